/*
 * Shows a list of permission requests. Pending rows carry per-row agree and reject buttons, and
 * handled rows show their outcome. The caller fills the list through setData. Every button, per
 * row and for the whole list, is routed through onClick to the ICallback with status 2 for agree
 * or 3 for reject. Dismissing the dialog empties the adapter, so the next setData starts from a
 * clean list.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dallatra.nesthope.component.widgets.MyTextSpan;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.base.BaseEnum;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.databinding.AuthApplyMessageDialogBinding;
import com.dallatra.nesthope.meeting.entity.MeetingUserApply;

import java.util.List;
import java.util.Objects;

public class AuthApplyMessageDialog extends BaseEmceeDialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    /**
     * The row view type comes from the item's status: 1 maps to TYPE_APPLYING and any other value
     * maps to TYPE_OTHER. getLayoutId picks the row layout from this type.
     */
    private static final int TYPE_APPLYING = 1;
    private static final int TYPE_OTHER = 2;
    private CommonAdapter<MeetingUserApply> adapter;
    private ICallback callback;
    private AuthApplyMessageDialogBinding binding;

    public AuthApplyMessageDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        init(context);
    }

    private void init(Context context) {
        binding = AuthApplyMessageDialogBinding.inflate(getLayoutInflater());
        binding.tvTitle.setDrawableRightListener(view -> {
            dismiss();
        });
        LinearLayout rootView = binding.getRoot();
        TextView btnReject = (TextView) rootView.findViewById(R.id.btn_reject_all);
        TextView btnAgree = (TextView) rootView.findViewById(R.id.btn_agree_all);
        btnReject.setOnClickListener(this);
        btnAgree.setOnClickListener(this);

        // The adapter starts with no data. Rows appear only after setData is called.
        adapter = new CommonAdapter<>(null, new CommonAdapter.OnMoreBindDataListener<MeetingUserApply>() {
            @Override
            public int getItemType(int position, MeetingUserApply t) {
                // status 1: still waiting for a decision
                if (Objects.equals(1, t.getStatus())) {
                    return TYPE_APPLYING;
                } else {
                    return TYPE_OTHER;
                }
            }

            @Override
            public void onBindViewHolder(MeetingUserApply data, CommonViewHolder holder, int itemType, int position) {
                if (TYPE_APPLYING == itemType) {
                    TextView tvContent = (TextView) holder.getView(R.id.tv_content);
                    TextView btnReject = (TextView) holder.getView(R.id.btn_reject);
                    TextView btnAgree = (TextView) holder.getView(R.id.btn_agree);
                    // Each button keeps its row's item as its tag. onClick reads the tag to know
                    // which request was tapped.
                    btnReject.setTag(data);
                    btnAgree.setTag(data);
                    btnReject.setOnClickListener(AuthApplyMessageDialog.this);
                    btnAgree.setOnClickListener(AuthApplyMessageDialog.this);
                    // A pending row reads as the requester's name followed by the request label,
                    // taken from Constant.ApplyAuth for the item's type.
                    tvContent.setText(new MyTextSpan().append(data.getFromUserName(), new ForegroundColorSpan(getContext().getColor(R.color.text6))).append(" ")
                            .append(BaseEnum.getMessageByCode(Constant.ApplyAuth.class, data.getType()), new ForegroundColorSpan(getContext().getColor(R.color.text7))).ssb);
                } else if (TYPE_OTHER == itemType) {
                    TextView tvContent = (TextView) holder.getView(R.id.tv_content);
                    // A handled row starts with "already agree" when status is 2. Any other status
                    // shows "already reject". The name and a label from Constant.Auth follow.
                    tvContent.setText(new MyTextSpan().append(Objects.equals(2, data.getStatus()) ? getContext().getString(R.string.already_agree) : getContext().getString(R.string.already_reject), new ForegroundColorSpan(getContext().getColor(R.color.text7))).append(" ")
                            .append(data.getFromUserName(), new ForegroundColorSpan(getContext().getColor(R.color.text7))).append(" ")
                            .append(BaseEnum.getMessageByCode(Constant.Auth.class, data.getType()), new ForegroundColorSpan(getContext().getColor(R.color.text7))).ssb);
                }
            }

            @Override
            public int getLayoutId(int viewType) {
                if(viewType == TYPE_APPLYING){
                    return R.layout.auth_apply_list_item1;
                } else {
                    return R.layout.auth_apply_list_item2;
                }
            }

            @Override
            public boolean areItemsTheSame(MeetingUserApply oldItem, MeetingUserApply newItem) {
                // Both identity and content use MeetingUserApply.equals. A changed field therefore
                // counts as a different item rather than an update.
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(MeetingUserApply oldItem, MeetingUserApply newItem) {
                return oldItem.equals(newItem);
            }
        });
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(Objects.requireNonNull(AppCompatResources.getDrawable(context, R.drawable.divider2)));
        binding.rvList.addItemDecoration(dividerItemDecoration);
        binding.rvList.setLayoutManager(new LinearLayoutManager(context));
        binding.rvList.setAdapter(adapter);
        // The root layout set as content is the same one whose bulk buttons were wired above.
        setContentView(rootView);
        setOnDismissListener(this);
    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    /**
     * Returns this so that show can be chained. When isFirst is true, the list jumps back to the
     * top after new data is set.
     */
    public AuthApplyMessageDialog setData(List<MeetingUserApply> mList, boolean isFirst) {
        if (null != adapter) {
            adapter.setData(mList);
        }
        if (isFirst) {
            Objects.requireNonNull(binding.rvList.getLayoutManager()).scrollToPosition(0);
        }
        return this;
    }

    @Override
    public void onClick(View view) {
        // 2 = agree, 3 = reject
        if (view.getId() == R.id.btn_agree) {
            MeetingUserApply meetingUserApply = (MeetingUserApply) view.getTag();
            if (null != callback) {
                callback.handleItem(meetingUserApply, 2);
            }
        } else if (view.getId() == R.id.btn_reject) {
            MeetingUserApply meetingUserApply = (MeetingUserApply) view.getTag();
            if (null != callback) {
                callback.handleItem(meetingUserApply, 3);
            }

        } else if (view.getId() == R.id.btn_agree_all) {
            if (null != callback) {
                callback.handleAll(2);
            }
        } else if (view.getId() == R.id.btn_reject_all) {
            if (null != callback) {
                callback.handleAll(3);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Clearing on dismiss releases the list, so stale rows do not appear when the dialog is
        // shown again.
        if (null != adapter) {
            adapter.setData(null);
        }
    }

    public interface ICallback {
        void handleItem(MeetingUserApply data, int status);

        void handleAll(int status);
    }

}
