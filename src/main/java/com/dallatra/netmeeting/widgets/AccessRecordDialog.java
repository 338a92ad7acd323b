/*
 * Shows a bottom sheet listing who joined and left the current meeting. onCreate inflates the
 * layout, stretches it to the screen width and builds the list adapter in initView. Each onStart
 * then requests the meeting's join/leave log through the host BaseActivity, showing that
 * activity's loading dialog while the request runs, and hands the sorted records to the adapter.
 * The meeting id is read once, when the dialog is constructed.
 */
package com.dallatra.netmeeting.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.BaseActivity;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.entity.AccessRecordInfo;
import com.dallatra.netmeeting.server.NetSubscriber;
import com.dallatra.netmeeting.server.TTApi;
import com.dallatra.netmeeting.server.response.GetUserJoinLeaveLogResponse;
import com.dallatra.netmeeting.utils.CommonUtil;
import com.dallatra.netmeeting.utils.DateUtil;

import java.util.List;
import java.util.stream.Collectors;

/**
 *
 * 进入记录
 *
 */
public class AccessRecordDialog extends Dialog {

    private RecyclerView rv_record_list;
    private CommonAdapter<AccessRecordInfo> adapter;


    /**
     * Captured at construction, so a dialog kept across meetings keeps querying the meeting that
     * was current when it was built.
     */
    private final String meetingId = App.getInstance().getCurrentMeetingId();

    public AccessRecordDialog(Context context) {
        super(context, R.style.BottomDialog);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void initView() {
        ImageView iv_close = findViewById(R.id.iv_close);
        rv_record_list = findViewById(R.id.rv_record_list);

        iv_close.setOnClickListener(this::onCloseClick);

        rv_record_list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no data; rows arrive only from setData in onStart. Both diff
        // callbacks use equals, so a record whose fields change counts as a different item rather
        // than an updated one.
        rv_record_list.setAdapter(adapter = new CommonAdapter<AccessRecordInfo>(null, new CommonAdapter.OnBindDataListener<AccessRecordInfo>() {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.access_record_list_item;
            }

            @Override
            public boolean areItemsTheSame(AccessRecordInfo oldData, AccessRecordInfo newData) {
                return oldData.equals(newData);
            }

            @Override
            public boolean areContentsTheSame(AccessRecordInfo oldData, AccessRecordInfo newData) {
                return oldData.equals(newData);
            }

            @Override
            public void onBindViewHolder(AccessRecordInfo model, CommonViewHolder viewHolder, int viewType, int position) {
                viewHolder.setText(R.id.tv_name, model.getUserName()+"（"+model.getClientType()+"）");

                String time = com.dallatra.netmeeting.utils.DateUtil.dateToString(model.getTime(), "HH:mm");
                time += " ";
                // Action 1 renders as entering and action 2 as leaving, e.g. a record at 09:05
                // with action 1 shows "09:05 进入". Any other action sets no time text on the row.
                if (model.getAction().equals(1)){
                    time+="进入";
                    viewHolder.setText(R.id.tv_time, time);
                }else if (model.getAction().equals(2)) {
                    time+="离开";
                    viewHolder.setText(R.id.tv_time, time);
                }
            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.access_record_dialog, null);
        setContentView(view);
        // Read after setContentView has attached the view and given it layout params; the width is
        // then forced to the full screen width so the bottom sheet spans the display.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        setCanceledOnTouchOutside(true);
        initView();
        refreshView();
        initEvent();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The log is fetched only when the dialog's context leads to a BaseActivity, whose
        // subscription container and loading dialog the request uses; otherwise no request is
        // made.
        Activity activity = CommonUtil.scanForActivity(getContext());
        if (activity instanceof BaseActivity) {
            BaseActivity activity1 = (BaseActivity) activity;

            TTApi.getApi().getUserJoinLeaveLog(
                    activity1.getCompositeSubscription(), meetingId,
                    new NetSubscriber<GetUserJoinLeaveLogResponse>() {
                        @Override
                        public void onComplete() {
                            activity1.getLoadingDialog().dismiss();
                        }

                        @Override
                        protected void onStart() {
                            activity1.getLoadingDialog().show();
                        }

                        @Override
                        public void onSuccess(GetUserJoinLeaveLogResponse model) {
                            if (adapter != null){
                                // sorted() uses the records' natural ordering, so AccessRecordInfo
                                // must be Comparable or the stream throws ClassCastException.
                                adapter.setData(model.getData().stream().sorted().collect(Collectors.toList()));
                            }
                        }
                    });
        }
    }

    @Override
    public void show() {
        super.show();
    }

    private void initEvent() {
    }

    private void refreshView() {
    }
}
