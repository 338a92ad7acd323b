/*
 * Activity that lets the user pick panorama material, using two tabs built on the shared AR
 * material selection base. gotoActivity passes the meeting type and channel as extras and starts
 * the activity for a result. The base then asks addFragment for the tab fragments and getTitles
 * for their labels, so both must list the tabs in the same order.
 */
package com.dallatra.netmeeting.ui.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.contract.ArMaterialSelectContract;
import com.dallatra.netmeeting.dto.ArMaterialTypeDto;

import java.util.List;

/**
 * AR素材选择页面
 */
public class PanoramaSelectActivity extends BaseArMaterialSelectActivity implements ArMaterialSelectContract.IView {

    /**
     * The caller receives the outcome in onActivityResult under the given requestCode. The extras
     * keys "meetingType" and "channelNum" are the ones the base reads.
     */
    public static void gotoActivity(Activity activity, int meetingType, String channelNum, int requestCode) {
        Intent intent = new Intent(activity, PanoramaSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("meetingType", meetingType);
        bundle.putString("channelNum", channelNum);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void addFragment(List<ArMaterialFragment> fragments, Integer meetingType) {
        // Image tab first, then video tab. Each gets the same channel and meeting type, and
        // differs only by material type.
        fragments.add(ArMaterialFragment.newInstance(channelNum, ArMaterialTypeDto.PANORAMA_IMAGE, meetingType));
        fragments.add(ArMaterialFragment.newInstance(channelNum, ArMaterialTypeDto.PANORAMA_VIDEO, meetingType));
    }

    @Override
    public String[] getTitles() {
        // The titles are indexed in parallel with the fragments added above, so reordering one
        // list requires reordering the other.
        return new String[]{
                getString(R.string.panorama_image),
                getString(R.string.panorama_video),
        };
    }

    @Override
    public CharSequence getViewTitle() {
        return getString(R.string.panorama);
    }
}
