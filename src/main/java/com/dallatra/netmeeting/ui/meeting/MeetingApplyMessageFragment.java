/*
 * Shows the current meeting's permission requests as a list and lets the user agree to or reject
 * the pending ones. onViewCreated builds a two-layout adapter and loads the list from the server.
 * The list is replaced wholesale whenever a fetch succeeds or a MeetingUserApplyEvent arrives.
 * Each pending row stores its MeetingUserApply in its buttons' tags; onClick reads it back and
 * maps the button to a status, and handle sends that decision and then fetches the list again. The
 * meeting id and user info are read once from App when the fragment object is constructed.
 */
package com.dallatra.netmeeting.ui.meeting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fanchen.widgets.MyTextSpan;
import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.BaseFragment;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.base.BaseEnum;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.databinding.FragmentMeetingApplyMessageBinding;
import com.dallatra.netmeeting.entity.MeetingUserApply;
import com.dallatra.netmeeting.entity.UserInfo;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.server.NetSubscriber;
import com.dallatra.netmeeting.server.TTApi;
import com.dallatra.netmeeting.server.response.GetMeetingApplyAuditMessageResponse;
import com.dallatra.netmeeting.server.response.HandleApplyResponse;
import com.dallatra.netmeeting.utils.NetworkUtils;
import com.dallatra.netmeeting.widgets.CommonAdapter;
import com.dallatra.netmeeting.widgets.CommonViewHolder;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.m_2;

public class MeetingApplyMessageFragment extends BaseFragment implements View.OnClickListener {

    private FragmentMeetingApplyMessageBinding binding;

    /**
     * These are the values getItemType returns, and TYPE_APPLYING is also compared directly with a
     * request's status: status 1 means pending, and TYPE_OTHER covers every other status.
     */
    private final static int TYPE_APPLYING = 1;
    private final static int TYPE_OTHER = 2;

    private CommonAdapter<MeetingUserApply> adapter;
    /**
     * Both fields are captured when the fragment is instantiated, not when its view is created, so
     * this instance never sees a later change of App's current meeting. userInfo must be non-null
     * before any resolved row is bound.
     */
    private final UserInfo userInfo = App.getInstance().getUserInfo();
    private final String meetingId = App.getInstance().getCurrentMeetingId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentMeetingApplyMessageBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter starts with no data; rows appear only after setData is called by the first
        // fetch, an event or the refetch after a decision.
        adapter = new CommonAdapter<>(null, new CommonAdapter.OnMoreBindDataListener<MeetingUserApply>() {
            @Override
            public int getLayoutId(int viewType) {
                switch (viewType) {
                    case TYPE_APPLYING:
                        return R.layout.auth_apply_list_item1;
                    default:
                        return R.layout.auth_apply_list_item2;
                }
            }

            // Both diff callbacks use equals, so a request whose status changed counts as a
            // different item and not just as changed content.
            @Override
            public boolean areContentsTheSame(MeetingUserApply oldItem, MeetingUserApply newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areItemsTheSame(MeetingUserApply oldItem, MeetingUserApply newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public int getItemType(int position, MeetingUserApply item) {
                // Objects.equals boxes TYPE_APPLYING, so this compares values. Status 1 gives the
                // layout with agree and reject buttons; status 2 or 3 gives the read-only layout.
                if (Objects.equals(TYPE_APPLYING, item.getStatus())) {
                    return TYPE_APPLYING;
                }
                return TYPE_OTHER;
            }

            @Override
            public void onBindViewHolder(MeetingUserApply entity, CommonViewHolder holder, int itemType, int position) {
                if (TYPE_APPLYING == itemType) {
                    TextView content = (TextView) holder.getView(R.id.tv_content);
                    TextView reject = (TextView) holder.getView(R.id.btn_reject);
                    TextView agree = (TextView) holder.getView(R.id.btn_agree);
                    // Tagging each button with its row's entity lets the single fragment-wide
                    // onClick know which request was answered. Rebinding a recycled view
                    // overwrites the tag, so a click refers to the row currently shown.
                    reject.setTag(entity);
                    agree.setTag(entity);
                    reject.setOnClickListener(MeetingApplyMessageFragment.this);
                    agree.setOnClickListener(MeetingApplyMessageFragment.this);
                    // Pending text is the requester's name followed by the requested permission,
                    // looked up in Constant.ApplyAuth by request type, in two different colours.
                    MyTextSpan msg = new MyTextSpan().append(entity.getFromUserName(), new ForegroundColorSpan(requireContext().getColor(R.color.text6)))
                            .append(" ").append(BaseEnum.getMessageByCode(Constant.ApplyAuth.class, entity.getType()), new ForegroundColorSpan(requireContext().getColor(R.color.text7)));
                    content.setText(msg.ssb);
                } else if (TYPE_OTHER == itemType) {
                    TextView content = (TextView) holder.getView(R.id.tv_content);

                    // Resolved rows use a single colour and look the permission up in
                    // Constant.Auth rather than Constant.ApplyAuth.
                    int colorId = requireContext().getColor(R.color.text7);
                    // status 2 means agreed, anything else rejected
                    if (TextUtils.equals(userInfo.getUserUUId(), entity.getFromUserUUId())) {
                        // When the current user made the request, the text reports the decision on
                        // "your" permission and leaves out the name.
                        MyTextSpan msg = new MyTextSpan().append(Objects.equals(2, entity.getStatus()) ?
                                        requireContext().getString(R.string.already_agree) : requireContext().getString(R.string.already_reject),
                                new ForegroundColorSpan(colorId))
                                .append(getString(R.string.your), new ForegroundColorSpan(colorId))
                                .append(BaseEnum.getMessageByCode(Constant.Auth.class, entity.getType()), new ForegroundColorSpan(colorId));
                        content.setText(msg.ssb);

                    } else {

                        // Otherwise the requester's name sits between the decision and the
                        // permission, with a space on each side.
                        MyTextSpan msg = new MyTextSpan().append(Objects.equals(2, entity.getStatus()) ?
                                        requireContext().getString(R.string.already_agree) : requireContext().getString(R.string.already_reject),
                                new ForegroundColorSpan(colorId))
                                .append(" ").append(entity.getFromUserName(), new ForegroundColorSpan(colorId))
                                .append(" ").append(BaseEnum.getMessageByCode(Constant.Auth.class, entity.getType()), new ForegroundColorSpan(colorId));
                        content.setText(msg.ssb);

                    }
                }
            }
        });
        DividerItemDecoration itemDecoration = new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
        // requireNonNull turns a missing divider drawable into an immediate NullPointerException
        // instead of a list drawn without dividers.
        itemDecoration.setDrawable(Objects.requireNonNull(AppCompatResources.getDrawable(requireContext(), R.drawable.divider2)));
        binding.rvList.addItemDecoration(itemDecoration);
        binding.rvList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvList.setAdapter(adapter);
        // The first fetch starts only after the adapter is attached, so its result always has an
        // adapter to land in.
        getApplyMessage();

    }

    @m_2(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.MeetingUserApplyEvent event) {
        if (event != null) {
            if (adapter != null) {
                List<MeetingUserApply> data = event.meetingUserApplyList;
                adapter.setData(data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // 2 = agree, 3 = reject
        if (v.getId() == R.id.btn_agree) {
            MeetingUserApply entity = (MeetingUserApply) v.getTag();
            handle(entity, 2);
        } else if (v.getId() == R.id.btn_reject) {
            MeetingUserApply entity = (MeetingUserApply) v.getTag();
            handle(entity, 3);
        }
    }

    private void getApplyMessage() {

        // With no network the fetch is skipped without any message, and the list stays as it was.
        if (!NetworkUtils.isNetworkAvailable()) return;

        TTApi.getApi()
                .getMeetingApplyAuditMessage(getCompositeSubscription(), meetingId,
                        new NetSubscriber<GetMeetingApplyAuditMessageResponse>() {
                            @Override
                            public void onSuccess(GetMeetingApplyAuditMessageResponse response) {
                                // The null check covers a response that arrives before any adapter
                                // was created.
                                if (adapter != null) {
                                    adapter.setData(response.getData());
                                }
                            }
                        });
    }

    /**
     * Sends one decision, identified by meeting id, request type and requester UUID. On success it
     * refetches the full list instead of editing the row locally, so the row switches to its
     * resolved layout using server data. With no network nothing is sent and nothing is shown.
     */
    private void handle(MeetingUserApply entity, int status) {

        if (!NetworkUtils.isNetworkAvailable()) return;

        TTApi.getApi()
                .handleApply(getCompositeSubscription(), meetingId, status, entity.getType(),
                        entity.getFromUserUUId(), new NetSubscriber<HandleApplyResponse>() {
                            @Override
                            public void onSuccess(HandleApplyResponse response) {
                                TTApi.getApi()
                                        .getMeetingApplyAuditMessage(getCompositeSubscription(), meetingId,
                                                new NetSubscriber<GetMeetingApplyAuditMessageResponse>() {
                                                    @Override
                                                    public void onSuccess(GetMeetingApplyAuditMessageResponse response) {
                                                        if (adapter != null) {
                                                            adapter.setData(response.getData());
                                                        }
                                                    }
                                                });
                            }
                        });
    }

    /**
     * Takes no arguments because the fragment reads everything it needs from App when it is
     * constructed.
     */
    public static MeetingApplyMessageFragment newInstance() {
        return new MeetingApplyMessageFragment();
    }
}
