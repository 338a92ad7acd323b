/*
 * Shows a bottom sheet listing who joined and left the current meeting. The meeting id is read
 * once when the dialog is constructed. onCreate sizes and places the window and binds a list
 * adapter that starts with no data. Each onStart then fetches the join/leave log through the host
 * BaseActivity and hands the sorted records to that adapter. The host's loading dialog stays up
 * while the request runs.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.BaseActivity;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.entity.AccessRecordInfo;
import com.dallatra.nesthope.meeting.server.NetSubscriber;
import com.dallatra.nesthope.meeting.server.TTApi;
import com.dallatra.nesthope.meeting.server.response.GetUserJoinLeaveLogResponse;
import com.dallatra.nesthope.meeting.utils.CommonUtil;
import com.dallatra.nesthope.meeting.utils.DateUtil;

import java.util.stream.Collectors;

public class AccessRecordDialog extends Dialog {

    /**
     * Read when the dialog object is created, so every fetch from this instance uses the meeting
     * that was current at construction.
     */
    private final String meetingId = App.getInstance().getCurrentMeetingId();

    private RecyclerView rv_record_list;

    private CommonAdapter<AccessRecordInfo> adapter;

    public AccessRecordDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.access_record_dialog, null);
        setContentView(contentView);
        // The layout params are read after setContentView, because the window gives the view its
        // params when it attaches it; the width is then forced to the full screen width.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        // Bottom gravity plus full width makes the window sit as a sheet along the screen's lower
        // edge.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        setCanceledOnTouchOutside(true);

        initView();
        refreshView();
        initEvent();
    }


    @Override
    public void show() {
        super.show();
    }

    private void initEvent() {

    }

    private void refreshView() {

    }

    private void initView() {
        ImageView iv_close = findViewById(R.id.iv_close);
        rv_record_list = findViewById(R.id.rv_record_list);
        iv_close.setOnClickListener(v -> dismiss());
        rv_record_list.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter is created with no data and is filled only by the fetch in onStart.
        adapter = new CommonAdapter<>(null, new CommonAdapter.OnBindDataListener<AccessRecordInfo>() {
            @Override
            public void onBindViewHolder(AccessRecordInfo model, CommonViewHolder viewHolder, int type, int position) {
                String name = model.getUserName();
                // The row title is the user name with the client type in full-width parentheses.
                viewHolder.setText(R.id.tv_name, name + "（" + model.getClientType() + "）");
                String time = DateUtil.dateToString(model.getTime(), "HH:mm");
                // Action 1 appends the entry label to the HH:mm time and action 2 the leave label;
                // any other action value sets no time text.
                if (model.getAction().equals(1)) {
                    time += " 进入";
                    viewHolder.setText(R.id.tv_time, time);
                } else if (model.getAction().equals(2)) {
                    time += " 离开";
                    viewHolder.setText(R.id.tv_time, time);
                }
            }


            @Override
            public int getLayoutId(int type) {
                return R.layout.access_record_list_item;
            }

            @Override
            public boolean areItemsTheSame(AccessRecordInfo oldItem, AccessRecordInfo newItem) {
                // Both diff callbacks use AccessRecordInfo.equals, so an item counts as the same
                // item only when it also counts as having the same content.
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(AccessRecordInfo oldItem, AccessRecordInfo newItem) {
                return oldItem.equals(newItem);
            }
        });
        rv_record_list.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The context is walked back to its Activity; without a BaseActivity host, no request is
        // made and the list stays empty.
        Activity activity = CommonUtil.scanForActivity(getContext());
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            // The request is registered on the activity's composite subscription, so its lifetime
            // follows that activity rather than this dialog.
            TTApi.getApi().getUserJoinLeaveLog(baseActivity.getCompositeSubscription(), meetingId,
                    new NetSubscriber<GetUserJoinLeaveLogResponse>() {
                        @Override
                        protected void onStart() {
                            baseActivity.getLoadingDialog().show();
                        }

                        @Override
                        public void onComplete() {
                            baseActivity.getLoadingDialog().dismiss();
                        }

                        @Override
                        public void onSuccess(GetUserJoinLeaveLogResponse getUserJoinLeaveLogResponse) {
                            if (adapter != null) {
                                // sorted() uses AccessRecordInfo's natural ordering, so the type
                                // must be Comparable or the stream throws ClassCastException.
                                adapter.setData(getUserJoinLeaveLogResponse.getData().stream().sorted().collect(Collectors.toList()));
                            }
                        }
                    });
        }
    }

}
