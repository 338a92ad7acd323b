/*
 * Shows a dialog listing permission requests in a RecyclerView. Items with status 1 get a row with
 * agree and reject buttons, and any other status gets a read-only row saying the request was
 * agreed or rejected. Each button click goes through onClick to the ICallback. Agree sends 2 and
 * reject sends 3, either for one item (taken from the button's tag) or for all items. setData
 * fills the list, and dismissing clears it.
 */
package com.dallatra.netmeeting.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fanchen.widgets.MyTextSpan;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.base.BaseEnum;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.databinding.AuthApplyMessageDialogBinding;
import com.dallatra.netmeeting.entity.MeetingUserApply;

import java.util.List;
import java.util.Objects;

public class AuthApplyMessageDialog extends BaseEmceeDialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    private AuthApplyMessageDialogBinding binding;
    private CommonAdapter<MeetingUserApply> adapter;
    private ICallback callback;
    /**
     * View types returned by getItemType and used to pick the row layout and the binding branch.
     */
    private static final int TYPE_APPLYING = 1;
    private static final int TYPE_OTHER = 2;

    public AuthApplyMessageDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        this.init(context);
    }

    /**
     * Used as a method reference for the right-hand drawable on the title, so tapping it closes
     * the dialog.
     */
    private void dismissOnClick(View view) {
        this.dismiss();
    }

    private void init(final Context context) {
        binding = AuthApplyMessageDialogBinding.inflate(getLayoutInflater());
        binding.tvTitle.setDrawableRightListener(this::dismissOnClick);
        LinearLayout root = binding.getRoot();

        // The bulk buttons share the same onClick as the per-row buttons and are told apart by
        // view id.
        root.findViewById(R.id.btn_reject_all).setOnClickListener(this);
        root.findViewById(R.id.btn_agree_all).setOnClickListener(this);
        // Starts with no data. Rows appear only after setData.
        adapter = new CommonAdapter<>(null, new CommonAdapter.OnMoreBindDataListener<MeetingUserApply>() {

            @Override
            public int getLayoutId(int itemType) {
                if (TYPE_APPLYING == itemType) {
                    return R.layout.auth_apply_list_item1;
                } else {
                    return R.layout.auth_apply_list_item2;
                }
            }

            @Override
            public boolean areItemsTheSame(MeetingUserApply oldItem, MeetingUserApply newItem) {
                // Both the identity and the content check use equals, so they always agree.
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(MeetingUserApply oldItem, MeetingUserApply newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public int getItemType(int position, MeetingUserApply item) {
                // Objects.equals compares boxed values, so a null status falls to TYPE_OTHER
                // instead of failing on unboxing.
                if (Objects.equals(Integer.valueOf(1), item.getStatus())) {
                    return TYPE_APPLYING;
                } else {
                    return TYPE_OTHER;
                }
            }

            @Override
            public void onBindViewHolder(MeetingUserApply item, CommonViewHolder viewHolder, int type, int position) {
                if (TYPE_APPLYING == type) {
                    TextView tvContent = (TextView) viewHolder.getView(R.id.tv_content);
                    TextView btnReject = (TextView) viewHolder.getView(R.id.btn_reject);
                    TextView btnAgree = (TextView) viewHolder.getView(R.id.btn_agree);
                    // The item is stored on both buttons so onClick can recover which request was
                    // tapped.
                    btnReject.setTag(item);
                    btnAgree.setTag(item);
                    btnReject.setOnClickListener(AuthApplyMessageDialog.this);
                    btnAgree.setOnClickListener(AuthApplyMessageDialog.this);
                    // Sender name in colour text6, then the request type looked up in
                    // Constant.ApplyAuth in colour text7.
                    tvContent.setText(new MyTextSpan()
                            .append(item.getFromUserName(), new ForegroundColorSpan(getContext().getColor(R.color.text6)))
                            .append(" ")
                            .append(BaseEnum.getMessageByCode(Constant.ApplyAuth.class, item.getType()),
                                    new ForegroundColorSpan(getContext().getColor(R.color.text7)))
                            .ssb);
                } else if (TYPE_OTHER == type) {
                    TextView tvContent = (TextView) viewHolder.getView(R.id.tv_content);
                    MyTextSpan myTextSpan = new MyTextSpan();
                    // Status 2 reads as already agreed, and any other status, null included, as
                    // already rejected. The type text here comes from Constant.Auth, not
                    // ApplyAuth.
                    tvContent.setText(myTextSpan
                            .append(Objects.equals(Integer.valueOf(2), item.getStatus()) ? getContext().getString(R.string.already_agree) : getContext().getString(R.string.already_reject), new ForegroundColorSpan(getContext().getColor(R.color.text7)))
                            .append(" ")
                            .append(item.getFromUserName(), new ForegroundColorSpan(getContext().getColor(R.color.text7)))
                            .append(" ")
                            .append(BaseEnum.getMessageByCode(Constant.Auth.class, item.getType()),
                                    new ForegroundColorSpan(getContext().getColor(R.color.text7)))
                            .ssb);
                }
            }

        });
        DividerItemDecoration rvDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        // requireNonNull throws during construction if the divider drawable cannot be loaded.
        rvDecoration.setDrawable(Objects.requireNonNull(AppCompatResources.getDrawable(context, R.drawable.divider2)));
        binding.rvList.addItemDecoration(rvDecoration);
        binding.rvList.setLayoutManager(new LinearLayoutManager(context));
        binding.rvList.setAdapter(adapter);
        setContentView(root);
        setOnDismissListener(this);
    }

    @Override
    public void onClick(View v) {
        // The codes 2 (agree) and 3 (reject) match the status values the list reads back, where 2
        // is shown as already agreed.
        if (v.getId() == R.id.btn_agree) {
            MeetingUserApply userApply = (MeetingUserApply) v.getTag();
            // With no callback set, every click is silently ignored.
            if (callback != null) {
                callback.handleItem(userApply, 2);
            }
        } else if (v.getId() == R.id.btn_reject) {
            MeetingUserApply userApply = (MeetingUserApply) v.getTag();
            if (callback != null) {
                callback.handleItem(userApply, 3);
            }
        } else if (v.getId() == R.id.btn_agree_all) {
            if (callback != null) {
                callback.handleAll(2);
            }
        } else if (v.getId() == R.id.btn_reject_all) {
            if (callback != null) {
                callback.handleAll(3);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (adapter != null) {
            // Clears the rows so a later show does not briefly display stale requests before
            // setData is called.
            adapter.setData(null);
        }
    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    /**
     * Returns this so calls can be chained, for example setData(list, true).show(). When top is
     * true the list jumps to the first row.
     */
    public AuthApplyMessageDialog setData(List<MeetingUserApply> users, boolean top) {
        if (adapter != null) {
            adapter.setData(users);
        }
        if (top) {
            Objects.requireNonNull(binding.rvList.getLayoutManager()).scrollToPosition(0);
        }
        return this;
    }

    /**
     * Receives 2 for agree or 3 for reject, either for every pending request or for a single item.
     */
    public interface ICallback {
        void handleAll(int handleType);

        void handleItem(MeetingUserApply item, int handleType);
    }
}
