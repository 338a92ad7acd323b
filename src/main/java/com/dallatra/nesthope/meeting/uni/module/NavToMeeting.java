/*
 * Opens a meeting from the uni-app side after JS has handed over its pieces separately.
 * getJoinMeetingInfo stores the join data and the current meeting and tenant ids, getMeetingType
 * stores the join type, and getUserInfo stores the user. nav then launches MeetingActivity with
 * request code 1000, so these setters must run first, since nav passes the stored fields as they
 * are. When that activity returns OK for a login-join or login-fast type, the app entry activity
 * is started again with a leaveMeeting marker.
 */
package com.dallatra.nesthope.meeting.uni.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.entity.JoinMeetingVO;
import com.dallatra.nesthope.meeting.entity.UserInfo;
import com.dallatra.nesthope.meeting.ui.meeting.MeetingActivity;
import com.dallatra.nesthope.meeting.utils.JsonUtil;
import com.dallatra.nesthope.meeting.widgets.MeetingCallManager;

import io.dcloud.PandoraEntryActivity;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;

public class NavToMeeting extends BaseUniModule {
    private static final String TAG = "NavToMeeting";
    /**
     * 加入会议信息
     */
    private JoinMeetingVO joinMeetingVO;

    /**
     * 加入会议类型
     */
    private String joinMeetingType;


    /**
     * 获取加入会议信息
     */
    @UniJSMethod
    public void getJoinMeetingInfo(JSONObject params) {
        this.joinMeetingVO = JsonUtil.string2Obj(params.toString(), JoinMeetingVO.class);
        // The nested meeting detail must be present; its id and tenant are copied onto App.
        App.getInstance().setCurrentMeetingId(joinMeetingVO.getMeetingDetailVO().getMeetingId());
        App.getInstance().setCurrentMeetingTenantId(joinMeetingVO.getMeetingDetailVO().getTenantId());
    }

    /**
     * 获取会议类型
     */
    @UniJSMethod
    public void getMeetingType(JSONObject params) {
        joinMeetingType = params.getString("type");
        App.getInstance().setJoinMeetingType(joinMeetingType);
    }

    /**
     * 获取用户信息
     */
    @UniJSMethod
    public void getUserInfo(JSONObject params) {
        App.getInstance().setUserInfo(JsonUtil.string2Obj(params.toString(), UserInfo.class));
    }

    @UniJSMethod
    public void nav() {
        MeetingCallManager.getInstance().setHasMeeting(true);
        // 1000 is the request code that onActivityResult matches.
        MeetingActivity.gotoActivity((Activity) mUniSDKInstance.getContext(), this.joinMeetingVO, this.joinMeetingType, 1000);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                // Other join types, a cancelled result or another request code do nothing.
                if (TextUtils.equals(Constant.JoinMeetingType.LOGIN_JOIN.getCode(), joinMeetingType) || TextUtils.equals(Constant.JoinMeetingType.LOGIN_FAST.getCode(), joinMeetingType)) {
                    Context context = mUniSDKInstance.getContext();
                    context.startActivity(new Intent(context, PandoraEntryActivity.class).putExtra("type", "leaveMeeting"));
                }
            }

        }
    }
}
