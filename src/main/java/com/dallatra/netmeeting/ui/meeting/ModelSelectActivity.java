/*
 * Lets the user pick an AR model from two tabs, custom models and customized models, each shown by
 * an ArMaterialFragment for the given channel and user. When the resource library switches to
 * personal, the second tab is hidden and swiping stops; other library types restore both.
 */
package com.dallatra.netmeeting.ui.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.contract.ArMaterialSelectContract;
import com.dallatra.netmeeting.dto.ArMaterialTypeDto;
import com.dallatra.netmeeting.vo.ResourceLibraryType;

import java.util.List;
import java.util.Objects;

/**
 * 模型选择界面
 */
public class ModelSelectActivity extends BaseArMaterialSelectActivity implements ArMaterialSelectContract.IView {

    /**
     * Passes the meeting type and channel number as extras and starts the screen for a result
     * under requestCode.
     */
    public static void gotoActivity(Activity from, int meetingType, String channelNum, int requestCode) {
        Intent intent = new Intent(from, ModelSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("meetingType", meetingType);
        bundle.putString("channelNum", channelNum);
        intent.putExtras(bundle);
        from.startActivityForResult(intent, requestCode);
    }


    @Override
    public String[] getTitles() {
        // Title order must match the fragment order in addFragment, since index 1 is the tab
        // hidden for the personal library.
        return new String[]{getString(R.string.custom_model), getString(R.string.customized_model)};
    }

    @Override
    public CharSequence getViewTitle() {
        return getString(R.string.model);
    }

    @Override
    public void addFragment(List<ArMaterialFragment> fragments, Integer userId) {
        fragments.add(ArMaterialFragment.newInstance(channelNum, ArMaterialTypeDto.MODEL_CUSTOM, userId));
        fragments.add(ArMaterialFragment.newInstance(channelNum, ArMaterialTypeDto.CUSTOMIZED_MODEL, userId));
    }

    @Override
    protected void onResLibTypeChange(ResourceLibraryType resourceLibraryType) {
        super.onResLibTypeChange(resourceLibraryType);
        // For the personal library, only the first tab is reachable: tab 1 is hidden and swiping
        // is turned off so it cannot be reached by swiping either.
        if (Objects.equals(Constant.ResourceLibraryType.PERSONAL.getCode(), resourceLibraryType.getType())) {
            hideTab(1);
            setCanSwipe(false);
        } else {
            showTab(1);
            setCanSwipe(true);
        }
    }
}
