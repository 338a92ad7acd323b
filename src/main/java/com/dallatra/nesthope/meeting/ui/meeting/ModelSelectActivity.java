/*
 * Sets up an AR model picker with two tabs, custom models and customized models, each an
 * ArMaterialFragment built for the current channelNum and meeting type. When the resource library
 * type changes to personal, the second tab is hidden and swiping is turned off. Any other type
 * shows the tab again and turns swiping back on.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.contract.ArMaterialSelectContract;
import com.dallatra.nesthope.meeting.dto.ArMaterialTypeDto;
import com.dallatra.nesthope.meeting.vo.ResourceLibraryType;

import java.util.List;
import java.util.Objects;

/**
 * AR 模型选择页
 */
public class ModelSelectActivity extends BaseArMaterialSelectActivity implements ArMaterialSelectContract.IView {

  @Override
  public CharSequence getViewTitle() {
    return getString(R.string.model);
  }

  @Override
  public String[] getTitles() {
    // Title order must match addFragment: index 0 is custom, index 1 customized, which is the tab
    // onResLibTypeChange hides.
    return new String[]{getString(R.string.custom_model), getString(R.string.customized_model)};
  }

  @Override
  public void addFragment(List<ArMaterialFragment> fragments, Integer meetingType) {
    fragments.add(ArMaterialFragment.newInstance(channelNum, ArMaterialTypeDto.MODEL_CUSTOM, meetingType));
    fragments.add(ArMaterialFragment.newInstance(channelNum, ArMaterialTypeDto.CUSTOMIZED_MODEL, meetingType));
  }

  @Override
  protected void onResLibTypeChange(ResourceLibraryType resourceLibraryType) {
    super.onResLibTypeChange(resourceLibraryType);
    // Objects.equals keeps a null type from throwing; null simply counts as not personal, so tab 1
    // stays visible.
    if (Objects.equals(Constant.ResourceLibraryType.PERSONAL.getCode(), resourceLibraryType.getType())) {
      hideTab(1);
      setCanSwipe(false);
    } else {
      showTab(1);
      setCanSwipe(true);
    }
  }

  public static void gotoActivity(Activity activity,
                                  int meetingType,
                                  String channelNum,
                                  int requestCode) {
    Intent intent = new Intent(activity, ModelSelectActivity.class);
    Bundle extras = new Bundle();
    // meetingType is stored as an int and channelNum as a string under these literal keys.
    extras.putInt("meetingType", meetingType);
    extras.putString("channelNum", channelNum);
    intent.putExtras(extras);
    // Started for a result, so the caller's onActivityResult receives requestCode when this screen
    // closes.
    activity.startActivityForResult(intent, requestCode);
  }
}
