/*
 * Lets the user change an existing meeting's order end time and four meeting permission switches,
 * then submit only what was changed. The meeting arrives as the serializable "meetingDetail" extra
 * in initExtrasData, and initData reads it to fill the views, so it needs that extra to have been
 * read first. Each edit goes into one lazily created update object that carries the meeting id.
 * Submitting sends that object through TTApi. On success the changed fields are copied back into
 * the meeting and returned to the caller with RESULT_OK.
 */
package com.dallatra.netmeeting.ui.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.suke.widget.SwitchButton;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.contract.EmptyContract;
import com.dallatra.netmeeting.databinding.ActivityEditMeetingBinding;
import com.dallatra.netmeeting.entity.MeetingDetailVO;
import com.dallatra.netmeeting.persenter.impl.EmptyPresenter;
import com.dallatra.netmeeting.server.NetSubscriber;
import com.dallatra.netmeeting.server.TTApi;
import com.dallatra.netmeeting.server.response.EmptyResponse;
import com.dallatra.netmeeting.utils.DateUtil;
import com.dallatra.netmeeting.utils.JsonUtil;
import com.dallatra.netmeeting.utils.PickerUtils;
import com.dallatra.netmeeting.utils.SystemUI;
import com.dallatra.netmeeting.utils.ToastUtil;
import com.dallatra.netmeeting.vo.MeetingAuthDto;
import com.dallatra.netmeeting.vo.MeetingOrderManageUpdateVo;

import java.util.Calendar;
import java.util.Date;

public class EditMeetingActivity extends BaseMeetingActivity<EmptyContract.IPresenter> implements EmptyContract.IView, View.OnClickListener, SwitchButton.OnCheckedChangeListener {

    private ActivityEditMeetingBinding binding;
    private MeetingDetailVO meetingDetailVO;
    /**
     * Stays null until the first edit; updateMeeting reads null as "nothing changed" and just
     * closes.
     */
    private MeetingOrderManageUpdateVo updateVo;

    @Override
    public View getRootView() {
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        binding.etMeetingTopic.setText(meetingDetailVO.getMeetingTopic());
        // Uses the Asia/Shanghai zone code rather than the device zone; updateEndTime formats a
        // picked time the same way, so the label stays consistent.
        binding.tvEndTime.setText(DateUtil.dateToString(meetingDetailVO.getOrderEndTime(), "MM/dd HH:mm zzz", Constant.TimeZoneEnum.ASIA_SHANGHAI.getCode()));
        MeetingAuthDto meetingAuthDto = meetingDetailVO.getMeetingAuth();
        //打开通讯设备
        binding.sbOpenMicrophone.setChecked(meetingAuthDto.getMicrophoneOn() == 1);
        //设备管理权限
        binding.sbDeviceManageAuth.setChecked(meetingAuthDto.getDeviceManage()==1);
        //共享桌面
        binding.sbScreenControlAuth.setChecked(meetingAuthDto.getScreenControl()==1);
        //标注权限
        binding.sbMarkAuth.setChecked(meetingAuthDto.getMark()==1);
        // The listeners are registered only after the initial setChecked calls, so filling the
        // switches never reaches onCheckedChanged and never creates an update object.
        binding.sbOpenMicrophone.setOnCheckedChangeListener(this);
        binding.sbDeviceManageAuth.setOnCheckedChangeListener(this);
        binding.sbScreenControlAuth.setOnCheckedChangeListener(this);
        binding.sbMarkAuth.setOnCheckedChangeListener(this);
        binding.tvEndTime.setOnClickListener(this);
        binding.btnSubmit.setOnClickListener(this);
    }

    @Override
    public void initExtrasData(Bundle bundle) {
        super.initExtrasData(bundle);
        meetingDetailVO = (MeetingDetailVO) bundle.getSerializable("meetingDetail");
    }

    @Override
    protected void initLayout(@Nullable Bundle savedInstanceState) {
        binding = ActivityEditMeetingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void initViews() {
        setSupportActionBar(binding.toolbar);
        SystemUI.setStatusBarColor(this, R.color.white);
        blackNavigationIcon();
    }

    @Override
    protected EmptyContract.IPresenter setPresenter() {
        return new EmptyPresenter();
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // On the first toggle, the meeting's current permissions are copied through a JSON round
        // trip. The update therefore always carries all four flags, and edits don't touch
        // meetingDetailVO until the save succeeds. For example, if the microphone is on and the
        // mark switch is turned off, the update holds microphoneOn 1 and mark 0.
        MeetingAuthDto meetingAuth = getUpdateVo().getMeetingAuth();
        if (meetingAuth == null){
            meetingAuth = JsonUtil.string2Obj(JsonUtil.obj2String(meetingDetailVO.getMeetingAuth()), MeetingAuthDto.class);
            // The field is non-null here because getUpdateVo() has just run above.
            updateVo.setMeetingAuth(meetingAuth);
        }
        if (view.getId() == R.id.sb_open_microphone){
            meetingAuth.setMicrophoneOn(isChecked ? 1 : 0);
        } else if (view.getId() == R.id.sb_device_manage_auth){
            meetingAuth.setDeviceManage(isChecked ? 1 : 0);
        } else if (view.getId() == R.id.sb_screen_control_auth){
            meetingAuth.setScreenControl(isChecked ? 1 : 0);
        } else if (view.getId() == R.id.sb_mark_auth){
            meetingAuth.setMark(isChecked ? 1 : 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_end_time){
            showTimePicker((date, v1) -> updateEndTime(date, v1));
        } else if (v.getId() == R.id.btn_submit){
            updateMeeting();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    private boolean checkInput() {
        // A null end time means the time was not edited. Because before() is strict, an end time
        // equal to the original passes and only an earlier one is rejected.
        if (updateVo.getOrderEndTime() != null && updateVo.getOrderEndTime().before(meetingDetailVO.getOrderEndTime())) {
            ToastUtil.showLongToast(this, R.string.meeting_order_end_time_can_not_before_original_order_end_time);
            return false;
        }

        return true;
    }

    /**
     * Creates the update on first use and stamps it with the meeting id, so every request names
     * the meeting it changes.
     */
    private MeetingOrderManageUpdateVo getUpdateVo(){
        if (updateVo == null){
            updateVo = new MeetingOrderManageUpdateVo();
            updateVo.setId(meetingDetailVO.getId());
        }
        return updateVo;
    }

    /**
     * Starts this screen for a result; on a successful save the caller gets the edited meeting
     * back under "meetingDetail".
     */
    public static void gotoActivity(Activity activity, MeetingDetailVO meetingDetailVO, int requestCode){
        Intent intent = new Intent(activity, EditMeetingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("meetingDetail", meetingDetailVO);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void showTimePicker(OnTimeSelectListener listener){
        //时间选择器
        Calendar startCalendar = Calendar.getInstance();
        // The picker cannot go earlier than the current end time, which matches the check in
        // checkInput.
        startCalendar.setTime(meetingDetailVO.getOrderEndTime());
        Calendar endCalendar = Calendar.getInstance();

        // Calendar months are zero-based, so 11 is December. The latest selectable date is
        // therefore December 31 of the current year, at the current time of day.
        endCalendar.set(endCalendar.get(Calendar.YEAR), 11, 31);
        // The type flags show year, month, day, hour and minute but not seconds.
        PickerUtils.getDefaultTimePickerBuilder(this, listener)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setRangDate(startCalendar, endCalendar)
                .build()
                .show();
    }

    private void updateEndTime(Date date, View v){
        getUpdateVo().setOrderEndTime(date);
        binding.tvEndTime.setText(DateUtil.dateToString(date, "MM/dd HH:mm zzz", Constant.TimeZoneEnum.ASIA_SHANGHAI.getCode()));
    }

    /**
     * Copies only the fields the user edited. It runs only after the server accepts the change, so
     * the returned meeting reflects saved state.
     */
    private void update(){
        if (updateVo.getOrderEndTime() != null){
            meetingDetailVO.setOrderEndTime(updateVo.getOrderEndTime());
        }
        if (updateVo.getMeetingAuth() != null){
            meetingDetailVO.setMeetingAuth(updateVo.getMeetingAuth());
        }
    }

    private void updateMeeting(){

        // With no edits, no request is sent. The activity closes without calling setResult, so the
        // caller sees the default cancelled result.
        if (updateVo == null){
            finish();
            return;
        }
        if (!checkInput()){
            return;
        }

        // The request is tied to the composite subscription. The loading dialog is shown in
        // onStart and dismissed on both failure and success.
        TTApi.getApi().updateMeeting(getCompositeSubscription(), updateVo, new NetSubscriber<EmptyResponse>() {
            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                getLoadingDialog().dismiss();
            }

            @Override
            protected void onStart() {
                getLoadingDialog().setCanceledOnTouchOutside(false);
                getLoadingDialog().show();
            }

            @Override
            public void onSuccess(EmptyResponse emptyResponse) {
                ToastUtil.showLongToast(getContext(), R.string.edit_success);
                // update() must run before the meeting is put into the result intent, or the
                // caller would get the unedited values.
                update();
                getLoadingDialog().dismiss();
                Intent intent = new Intent();
                intent.putExtra("meetingDetail",meetingDetailVO);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }
}
