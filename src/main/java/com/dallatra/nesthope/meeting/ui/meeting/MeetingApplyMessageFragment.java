/*
 * Shows the current meeting's permission applications as a list and lets the user agree to or
 * reject the pending ones. Three sources fill the list, and each replaces the adapter's whole data
 * set: the first fetch in onViewCreated, a refetch after each successful decision, and
 * MeetingUserApplyEvent posts received on the main thread. Pending entries (status 1) get a layout
 * with agree and reject buttons, whose clicks go through this fragment's onClick into handle.
 * Decided entries get a text-only layout that shows the outcome.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dallatra.nesthope.component.widgets.MyTextSpan;
import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.BaseFragment;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.base.BaseEnum;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.databinding.FragmentMeetingApplyMessageBinding;
import com.dallatra.nesthope.meeting.entity.MeetingUserApply;
import com.dallatra.nesthope.meeting.entity.UserInfo;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.server.NetSubscriber;
import com.dallatra.nesthope.meeting.server.TTApi;
import com.dallatra.nesthope.meeting.server.response.GetMeetingApplyAuditMessageResponse;
import com.dallatra.nesthope.meeting.server.response.HandleApplyResponse;
import com.dallatra.nesthope.meeting.utils.NetworkUtils;
import com.dallatra.nesthope.meeting.widgets.CommonAdapter;
import com.dallatra.nesthope.meeting.widgets.CommonViewHolder;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MeetingApplyMessageFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MeetingApplyMessageFragment extends BaseFragment implements View.OnClickListener {
    private static final int TYPE_APPLYING = 1;
    private static final int TYPE_OTHER = 2;
    /**
     * Read once when the fragment object is constructed, so it holds whichever meeting id App had
     * at that moment. MeetingCallReceiveActivity is one place that sets that id.
     */
    private final String meetingId = App.getInstance().getCurrentMeetingId();
    /**
     * Used only when binding decided rows, to tell whether the signed-in user made the
     * application, which changes the wording.
     */
    private final UserInfo userInfo = App.getInstance().getUserInfo();
    private FragmentMeetingApplyMessageBinding binding;
    private CommonAdapter<MeetingUserApply> adapter;

    public static MeetingApplyMessageFragment newInstance() {
        return new MeetingApplyMessageFragment();
    }

    /**
     * Returning true asks BaseFragment for event-bus support, which onEventMainThread needs in
     * order to receive MeetingUserApplyEvent.
     */
    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMeetingApplyMessageBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Data starts as null and arrives later through setData. The listener chooses one of two
        // row layouts for each item and fills it.
        adapter = new CommonAdapter<>(null, new CommonAdapter.OnMoreBindDataListener<MeetingUserApply>() {
            @Override
            public int getItemType(int position, MeetingUserApply item) {
                // status 1: still waiting for a decision
                if (Objects.equals(Integer.valueOf(1), item.getStatus())) {
                    return TYPE_APPLYING;
                } else {
                    return TYPE_OTHER;
                }
            }

            @Override
            public int getLayoutId(int itemType) {
                // The literal 1 equals TYPE_APPLYING, so pending rows get the layout with buttons
                // and every other type gets the text-only one.
                if (itemType == 1) {
                    return R.layout.auth_apply_list_item1;
                } else {
                    return R.layout.auth_apply_list_item2;
                }
            }

            @Override
            public void onBindViewHolder(MeetingUserApply data, CommonViewHolder holder, int itemType, int position) {
                if (TYPE_APPLYING == itemType) {
                    TextView tvContent = (TextView) holder.getView(R.id.tv_content);
                    TextView btnReject = (TextView) holder.getView(R.id.btn_reject);
                    TextView btnAgree = (TextView) holder.getView(R.id.btn_agree);
                    // Storing the item as the view tag lets the one shared onClick find which
                    // application a button belongs to. The tag is reset on each bind, so a
                    // recycled holder points at its current row.
                    btnReject.setTag(data);
                    btnAgree.setTag(data);
                    btnReject.setOnClickListener(MeetingApplyMessageFragment.this);
                    btnAgree.setOnClickListener(MeetingApplyMessageFragment.this);
                    // Pending rows read as the applicant's name, a space, then the requested
                    // permission taken from Constant.ApplyAuth, each in its own colour.
                    tvContent.setText(new MyTextSpan()
                            .append(data.getFromUserName(), new ForegroundColorSpan(requireContext().getColor(R.color.text6)))
                            .append(" ")
                            .append(BaseEnum.getMessageByCode(Constant.ApplyAuth.class, data.getType()), new ForegroundColorSpan(requireContext().getColor(R.color.text7)))
                            .ssb
                    );
                } else if (TYPE_OTHER == itemType) {
                    TextView tvContent = (TextView) holder.getView(R.id.tv_content);
                    int color = requireContext().getColor(R.color.text7);
                    // status 2: agreed, anything else: rejected
                    if (TextUtils.equals(userInfo.getUserUUId(), data.getFromUserUUId())) {
                        // The current user's own application reads as status text, then the "your"
                        // string, then the permission name from Constant.Auth. For example, status
                        // 2 starts with the already-agree string, and status 3 starts with the
                        // already-reject string.
                        tvContent.setText(new MyTextSpan()
                                .append((Objects.equals(Integer.valueOf(2), data.getStatus()) ? requireContext().getString(R.string.already_agree) : requireContext().getString(R.string.already_reject)), new ForegroundColorSpan(color))
                                .append(getString(R.string.your), new ForegroundColorSpan(color))
                                .append(BaseEnum.getMessageByCode(Constant.Auth.class, data.getType()), new ForegroundColorSpan(color))
                                .ssb
                        );
                    } else {
                        // For someone else's application, the applicant's name sits between the
                        // status text and the permission name, with a space on each side.
                        tvContent.setText(new MyTextSpan()
                                .append((Objects.equals(Integer.valueOf(2), data.getStatus()) ? requireContext().getString(R.string.already_agree) : requireContext().getString(R.string.already_reject)), new ForegroundColorSpan(color))
                                .append(" ")
                                .append(data.getFromUserName(), new ForegroundColorSpan(color))
                                .append(" ")
                                .append(BaseEnum.getMessageByCode(Constant.Auth.class, data.getType()), new ForegroundColorSpan(color))
                                .ssb
                        );
                    }
                }
            }

            @Override
            public boolean areItemsTheSame(MeetingUserApply oldItem, MeetingUserApply newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(MeetingUserApply oldItem, MeetingUserApply newItem) {
                return oldItem.equals(newItem);
            }
        });
        DividerItemDecoration itemDecoration = new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
        // requireNonNull makes a missing divider2 drawable fail right here with a
        // NullPointerException, instead of passing null on to setDrawable.
        itemDecoration.setDrawable(Objects.requireNonNull(AppCompatResources.getDrawable(requireContext(), R.drawable.divider2)));
        binding.rvList.addItemDecoration(itemDecoration);
        binding.rvList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvList.setAdapter(adapter);

        // Runs after setAdapter, so a response that arrives finds the adapter already assigned.
        getApplyMessage();
    }

    @Override
    public void onClick(View v) {
        // The status sent to handleApply is 2 for agree and 3 for reject. Value 2 is also what
        // decided rows display as already agreed.
        if (v.getId() == R.id.btn_agree) {
            handle((MeetingUserApply) v.getTag(), 2);
        } else if (v.getId() == R.id.btn_reject) {
            handle((MeetingUserApply) v.getTag(), 3);
        }
    }

    /**
     * Without a network connection it returns quietly: the list stays as it is and the user sees
     * nothing. Request failures go to NetSubscriber's own onFailure, since only onSuccess is
     * overridden here.
     */
    private void getApplyMessage() {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        TTApi.getApi().getMeetingApplyAuditMessage(getCompositeSubscription(), meetingId, new NetSubscriber<GetMeetingApplyAuditMessageResponse>() {
            @Override
            public void onSuccess(GetMeetingApplyAuditMessageResponse response) {
                // The adapter is created only in onViewCreated, so this guard covers a response
                // that arrives while it is still unset.
                if (adapter != null) {
                    adapter.setData(response.getData());
                }
            }
        });
    }

    /**
     * Sends the decision together with the application's type and applicant id. Only if that
     * succeeds does it fetch the whole list again, so the handled entry shows its new status. This
     * nested fetch skips the network check that getApplyMessage performs.
     */
    private void handle(MeetingUserApply data, int status) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        TTApi.getApi().handleApply(getCompositeSubscription(), meetingId, status, data.getType(), data.getFromUserUUId(), new NetSubscriber<HandleApplyResponse>() {
            @Override
            public void onSuccess(HandleApplyResponse response) {
                TTApi.getApi().getMeetingApplyAuditMessage(getCompositeSubscription(), meetingId, new NetSubscriber<GetMeetingApplyAuditMessageResponse>() {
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
     * A pushed list replaces the current data wholesale. A null event, or an adapter not yet
     * created, means the update is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.MeetingUserApplyEvent event) {
        if (null != event && adapter != null) {
            adapter.setData(event.meetingUserApplyList);
        }
    }
}
