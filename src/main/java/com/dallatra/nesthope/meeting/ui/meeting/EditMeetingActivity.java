/*
 * Lets the user change an existing meeting's end time and four attendee permission switches, then
 * send only the changed fields and hand the updated meeting back to the caller. gotoActivity puts
 * a serialized MeetingDetailVO in the extras, initExtrasData reads it back, and initData fills the
 * form from it. The first edit lazily creates updateVo. The switch and time-picker callbacks write
 * into updateVo, and submit validates it and sends it through TTApi. On success update() merges
 * updateVo into meetingDetailVO, which is returned with RESULT_OK.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.suke.widget.SwitchButton;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.contract.EmptyContract;
import com.dallatra.nesthope.meeting.databinding.ActivityEditMeetingBinding;
import com.dallatra.nesthope.meeting.entity.MeetingDetailVO;
import com.dallatra.nesthope.meeting.persenter.impl.EmptyPresenter;
import com.dallatra.nesthope.meeting.server.NetSubscriber;
import com.dallatra.nesthope.meeting.server.TTApi;
import com.dallatra.nesthope.meeting.server.response.EmptyResponse;
import com.dallatra.nesthope.meeting.utils.DateUtil;
import com.dallatra.nesthope.meeting.utils.JsonUtil;
import com.dallatra.nesthope.meeting.utils.PickerUtils;
import com.dallatra.nesthope.meeting.utils.SystemUI;
import com.dallatra.nesthope.meeting.utils.ToastUtil;
import com.dallatra.nesthope.meeting.vo.MeetingAuthDto;
import com.dallatra.nesthope.meeting.vo.MeetingOrderManageUpdateVo;

import java.util.Calendar;

/**
 * @description 编辑会议
 */
public class EditMeetingActivity extends BaseMeetingActivity<EmptyContract.IPresenter>
        implements EmptyContract.IView, View.OnClickListener, SwitchButton.OnCheckedChangeListener {

    private ActivityEditMeetingBinding binding;
    /**
     * Original meeting received from the caller. It is changed only after a successful update, and
     * it serves as the baseline for validation and the picker range.
     */
    private MeetingDetailVO meetingDetailVO;
    /**
     * Sparse update request that stays null until the user changes something. Only its non-null
     * fields are applied on success.
     */
    private MeetingOrderManageUpdateVo updateVo;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        binding = ActivityEditMeetingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected EmptyContract.IPresenter setPresenter() {
        return new EmptyPresenter();
    }

    @Override
    public void initExtrasData(Bundle bundle) {
        super.initExtrasData(bundle);
        meetingDetailVO = (MeetingDetailVO) bundle.getSerializable("meetingDetail");
    }

    @Override
    protected void initViews() {
        setSupportActionBar(binding.toolbar);
        SystemUI.setStatusBarColor(this, R.color.white);
        blackNavigationIcon();
    }

    @Override
    protected void initData() {
        binding.toolbar.setNavigationOnClickListener(v -> finish());

        binding.etMeetingTopic.setText(meetingDetailVO.getMeetingTopic());
        binding.tvEndTime.setText(DateUtil.dateToString(meetingDetailVO.getOrderEndTime(), "MM/dd HH:mm zzz", Constant.TimeZoneEnum.ASIA_SHANGHAI.getCode()));

        MeetingAuthDto meetingAuth = meetingDetailVO.getMeetingAuth();
        binding.sbOpenMicrophone.setChecked(meetingAuth.getMicrophoneOn() == 1);
        binding.sbDeviceManageAuth.setChecked(meetingAuth.getDeviceManage() == 1);
        binding.sbScreenControlAuth.setChecked(meetingAuth.getScreenControl() == 1);
        binding.sbMarkAuth.setChecked(meetingAuth.getMark() == 1);

        // Listeners are attached after the initial setChecked calls, so filling the form does not
        // fire onCheckedChanged and create an update with unchanged permissions.
        binding.sbOpenMicrophone.setOnCheckedChangeListener(this);
        binding.sbDeviceManageAuth.setOnCheckedChangeListener(this);
        binding.sbScreenControlAuth.setOnCheckedChangeListener(this);
        binding.sbMarkAuth.setOnCheckedChangeListener(this);
        binding.tvEndTime.setOnClickListener(this);
        binding.btnSubmit.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    public View getRootView() {
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_end_time) {
            showTimePicker((date, v1) -> {
                getUpdateVo().setOrderEndTime(date);
                binding.tvEndTime.setText(DateUtil.dateToString(date, "MM/dd HH:mm zzz", Constant.TimeZoneEnum.ASIA_SHANGHAI.getCode()));
            });
        } else if (v.getId() == R.id.btn_submit) {
            updateMeeting();
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // getUpdateVo() guarantees updateVo is non-null from here on, so the following
        // setMeetingAuth call is valid.
        MeetingAuthDto meetingAuth = getUpdateVo().getMeetingAuth();
        if (meetingAuth == null) {
            // The first switch change copies the original permissions by a JSON round trip, so
            // untouched switches keep their current values and the original object is not modified
            // before the server accepts the change.
            meetingAuth = JsonUtil.string2Obj(JsonUtil.obj2String(meetingDetailVO.getMeetingAuth()), MeetingAuthDto.class);
            updateVo.setMeetingAuth(meetingAuth);
        }
        if (view.getId() == R.id.sb_open_microphone) {
            // 参会人开麦控制（0：FALSE - 否，1：TRUE - 是）
            meetingAuth.setMicrophoneOn(isChecked ? 1 : 0);
        } else if (view.getId() == R.id.sb_device_manage_auth) {
            // 设备管理权限（0：FALSE - 否，1：TRUE - 是）
            meetingAuth.setDeviceManage(isChecked ? 1 : 0);
        } else if (view.getId() == R.id.sb_screen_control_auth) {
            // 投屏遥控权限（0：FALSE - 否，1：TRUE - 是）
            meetingAuth.setScreenControl(isChecked ? 1 : 0);
        } else if (view.getId() == R.id.sb_mark_auth) {
            // 在屏端标注权限（0：FALSE - 否，1：TRUE - 是）
            meetingAuth.setMark(isChecked ? 1 : 0);
        }
    }

    /**
     * Creates the request on first use and stamps it with the meeting id. Until then updateMeeting
     * treats the form as unchanged.
     */
    private MeetingOrderManageUpdateVo getUpdateVo() {
        if (updateVo == null) {
            updateVo = new MeetingOrderManageUpdateVo();
            updateVo.setId(meetingDetailVO.getId());
        }
        return updateVo;
    }

    private void showTimePicker(OnTimeSelectListener listener) {
        Calendar start = Calendar.getInstance();
        // The picker starts at the original end time, so the user is offered only the same or a
        // later moment.
        start.setTime(meetingDetailVO.getOrderEndTime());
        Calendar end = Calendar.getInstance();
        // Calendar months are zero-based, so index 11 is December. The upper bound is 31 December
        // of the current year at the current time of day.
        end.set(end.get(Calendar.YEAR), 11, 31);
        // The type flags select year, month, day, hour and minute, and hide seconds.
        PickerUtils.getDefaultTimePickerBuilder(this, listener)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setRangDate(start, end)
                .build()
                .show();
    }

    private void updateMeeting() {
        // Nothing was edited, so the activity closes without a request. No result is set, so the
        // caller gets the default cancelled result.
        if (updateVo == null) {
            finish();
            return;
        }
        if (!checkInput()) {
            return;
        }
        TTApi.getApi().updateMeeting(getCompositeSubscription(), updateVo, new NetSubscriber<EmptyResponse>() {
            @Override
            protected void onStart() {
                getLoadingDialog().setCanceledOnTouchOutside(false);
                getLoadingDialog().show();
            }

            @Override
            public void onSuccess(EmptyResponse data) {
                ToastUtil.showLongToast(getContext(), R.string.edit_success);
                // The merge runs before the result intent is built, so the returned meetingDetail
                // already carries the new end time and permissions.
                update();
                getLoadingDialog().dismiss();
                Intent intent = new Intent();
                intent.putExtra("meetingDetail", meetingDetailVO);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                getLoadingDialog().dismiss();
            }
        });
    }

    private boolean checkInput() {
        // Only an end time strictly earlier than the original is rejected; an equal time passes.
        // For example, an original of 14:30 with a picked 14:00 shows the toast and stops the
        // submit.
        if (updateVo.getOrderEndTime() != null && updateVo.getOrderEndTime().before(meetingDetailVO.getOrderEndTime())) {
            ToastUtil.showLongToast(this, R.string.meeting_order_end_time_can_not_before_original_order_end_time);
            return false;
        }
        return true;
    }

    private void update() {
        // Null fields in the request mean "not changed", so those fields of meetingDetailVO keep
        // their original values.
        if (updateVo.getOrderEndTime() != null) {
            meetingDetailVO.setOrderEndTime(updateVo.getOrderEndTime());
        }
        if (updateVo.getMeetingAuth() != null) {
            meetingDetailVO.setMeetingAuth(updateVo.getMeetingAuth());
        }
    }

    /**
     * The caller reads the updated meeting from the "meetingDetail" extra when the result is
     * RESULT_OK.
     */
    public static void gotoActivity(Activity activity, MeetingDetailVO meetingDetailVO, int requestCode) {
        Intent intent = new Intent(activity, EditMeetingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("meetingDetail", meetingDetailVO);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }
}
