/*
 * Panorama material picker with two tabs, images and videos, each an ArMaterialFragment for the
 * same channel. Shared selection behaviour comes from BaseArMaterialSelectActivity. gotoActivity
 * passes the meeting type and channel as extras and starts it for a result.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.contract.ArMaterialSelectContract;
import com.dallatra.nesthope.meeting.dto.ArMaterialTypeDto;

import java.util.List;

public class PanoramaSelectActivity extends BaseArMaterialSelectActivity implements ArMaterialSelectContract.IView {

    @Override
    public CharSequence getViewTitle() {
        return getString(R.string.panorama);
    }

    @Override
    public String[] getTitles() {
        // The title order must match the fragment order in addFragment: image first, video second.
        return new String[]{
                getString(R.string.panorama_image),
                getString(R.string.panorama_video)
        };
    }

    @Override
    public void addFragment(List<ArMaterialFragment> fragments, Integer selectPanoramaIndex) {
        // Both fragments get the inherited channelNum and the same selectPanoramaIndex; only the
        // material type differs.
        fragments.add(ArMaterialFragment.newInstance(channelNum, ArMaterialTypeDto.PANORAMA_IMAGE, selectPanoramaIndex));
        fragments.add(ArMaterialFragment.newInstance(channelNum, ArMaterialTypeDto.PANORAMA_VIDEO, selectPanoramaIndex));
    }

    /**
     * 跳转全景选择界面
     *
     * @param context     {@link Activity}
     * @param meetingType 会议类型
     * @param channelNum  {@link  String} 频道
     * @param requestCode 跳转请求码
     */
    public static void gotoActivity(Activity context, int meetingType, String channelNum, int requestCode) {
        Intent intent = new Intent(context, PanoramaSelectActivity.class);
        Bundle bundle = new Bundle();
        // Extras go under the keys "meetingType" and "channelNum".
        bundle.putInt("meetingType", meetingType);
        bundle.putString("channelNum", channelNum);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, requestCode);
    }
}
