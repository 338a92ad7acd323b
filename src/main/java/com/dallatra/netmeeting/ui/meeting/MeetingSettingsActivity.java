/*
 * Shows the meeting's boolean settings as a list of switches and publishes a change over MQTT when
 * one is pressed. Each new value of the view model's settings LiveData goes to showSettings. It
 * reads every field of MeetingSettings that carries a SettingsMapper annotation by reflection,
 * sorts the items and hands them to the adapter. A press on a switch calls changeMeetingSettings,
 * which flips one field on a copy of the current settings and publishes the copy. The list redraws
 * only when updated settings come back through the LiveData. initViews and initData both read
 * binding, so initLayout has to have run first.
 */
package com.dallatra.netmeeting.ui.meeting;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.suke.widget.SwitchButton;
import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.annotation.SettingsMapper;
import com.dallatra.netmeeting.contract.MeetingSettingsContract;
import com.dallatra.netmeeting.databinding.ActivityMeetingSettingsBinding;
import com.dallatra.netmeeting.entity.MeetingSettings;
import com.dallatra.netmeeting.entity.SettingsItem;
import com.dallatra.netmeeting.persenter.impl.MeetingSettingsPresenter;
import com.dallatra.netmeeting.utils.CommonUtil;
import com.dallatra.netmeeting.utils.JsonUtil;
import com.dallatra.netmeeting.utils.MqttUtils;
import com.dallatra.netmeeting.utils.NetworkUtils;
import com.dallatra.netmeeting.utils.ScreenUtils;
import com.dallatra.netmeeting.utils.SystemUI;
import com.dallatra.netmeeting.viewmodel.MeetingViewModel;
import com.dallatra.netmeeting.widgets.CommonAdapter;
import com.dallatra.netmeeting.widgets.CommonViewHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class MeetingSettingsActivity extends BaseMeetingActivity<MeetingSettingsContract.IPresenter> implements MeetingSettingsContract.IView {
    private ActivityMeetingSettingsBinding binding;
    /**
     * Read once when the activity object is built, so a later change of the app's current meeting
     * is not seen by this instance.
     */
    private final String meetingId = App.getInstance().getCurrentMeetingId();
    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();
    private CommonAdapter<SettingsItem> adapter;

    /**
     * 修改会议设置
     *
     * @param item 设置项
     */
    private void changeMeetingSettings(SettingsItem item) {
        // 没网络就放弃吧
        if (!NetworkUtils.isNetworkAvailable()) return;
        // With no network the method returns before this point, so the press does nothing and no
        // loading dialog appears.
        try {
            // The dialog is dismissed in showSettings when the next settings value is observed,
            // not when publishing finishes.
            getLoadingDialog().show();
            // Serialising the LiveData value to JSON and parsing it back gives a separate object,
            // so the value the UI is showing is not mutated before the change is published.
            MeetingSettings meetingSettings = JsonUtil.string2Obj(JsonUtil.obj2String(meetingViewModel.getMeetingSettings().getValue()), MeetingSettings.class);
            // The Field was made accessible in showSettings; the published value is the opposite
            // of what the row showed, e.g. a row showing true is sent as false.
            item.getField().set(meetingSettings, !item.getValue());
            // 排序为4的设置项还需同步当前屏幕类型
            if (item.getOrder() == 4) {
                MqttUtils.publishScreenSyncMessage(meetingId, null, "screen", ScreenUtils.getDataByScreenType(meetingViewModel.getCurrentScreenType().getValue()));
            }
            // The whole copied settings object is published, not only the changed field.
            MqttUtils.publishMeetingSettingsMessage(meetingSettings);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化观察者
     */
    private void initObservable() {
        // 会议设置
        meetingViewModel.getMeetingSettings().observe(this, this::showSettings);
    }

    private void onNavigationClicked(View v) {
        finish();
    }

    /**
     * 展示会议设置
     *
     * @param settings 会议设置
     */
    private void showSettings(MeetingSettings settings) {
        // A null LiveData value leaves the list as it was and leaves any loading dialog showing.
        if (settings == null) return;
        List<SettingsItem> itemList = new ArrayList<>();
        // 获取所有成员
        Field[] fields = settings.getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            SettingsMapper settingsMapper = field.getAnnotation(SettingsMapper.class);
            if (settingsMapper != null) {
                try {
                    itemList.add(new SettingsItem(field, CommonUtil.getString(settingsMapper.tag()), (boolean) field.get(settings), settingsMapper.order()));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        // Depends on SettingsItem being Comparable; getDeclaredFields gives no guaranteed order,
        // so this sort is what fixes the row order on screen.
        Collections.sort(itemList);
        adapter.setData(itemList);
        if (loadingDialog != null) loadingDialog.dismiss();
    }
    @Override
    public View getRootView() {
        // Returns null before initLayout has run and after onDestroy has cleared binding.
        if(binding != null)
            return binding.getRoot();
        return null;
    }

    @Override
    protected boolean onlyEmcee() {
        return true;
    }

    @Override
    protected void initData() {
        binding.toolbar.setNavigationOnClickListener(view -> onNavigationClicked(view));
        binding.rvSettings.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        Drawable divider = AppCompatResources.getDrawable(this, R.drawable.divider2);
        // Fails at once with an exception if the divider drawable can't be loaded.
        Objects.requireNonNull(divider);
        dividerItemDecoration.setDrawable(divider);
        binding.rvSettings.addItemDecoration(dividerItemDecoration);
        // The adapter starts with no data; showSettings fills it once the observer delivers
        // settings.
        adapter = new CommonAdapter<SettingsItem>(null, new CommonAdapter.OnBindDataListener<SettingsItem>() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void onBindViewHolder(SettingsItem model, CommonViewHolder viewHolder, int viewType, int position) {
                viewHolder.setText(R.id.tv_label, model.getName());
                SwitchButton sb = viewHolder.getView(R.id.sw);
                sb.setChecked(model.getValue());
                // Returning true on ACTION_DOWN consumes the press and sends the change instead,
                // so the switch doesn't flip itself; its checked state changes only when the row
                // is rebound with new settings from the LiveData.
                sb.setOnTouchListener((v, event) -> {
                    //只有按下事件才响应
                    int action = event.getAction();
                    if(action == MotionEvent.ACTION_DOWN){
                        changeMeetingSettings(model);
                        return true;
                    }
                    return false;
                });
            }

            @Override
            public boolean areItemsTheSame(SettingsItem oldItem, SettingsItem newItem) {
                // Rows are identified by the reflected Field they map, so the same setting counts
                // as one item across settings updates.
                return oldItem.getField().equals(newItem.getField());
            }

            @Override
            public boolean areContentsTheSame(SettingsItem oldItem, SettingsItem newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.meeting_settings_list_item;
            }
        });
        binding.rvSettings.setAdapter(adapter);
        // Registered after the adapter is created, because the first value delivered goes straight
        // to showSettings, which calls adapter.setData.
        initObservable();
    }

    @Override
    protected void initLayout(@Nullable Bundle savedInstanceState) {
        binding = ActivityMeetingSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void initViews() {
        SystemUI.setStatusBarColor(this, R.color.nav);
        setSupportActionBar(binding.toolbar);
    }

    @Override
    protected void onDestroy() {
        // Observers are removed before binding is cleared, so showSettings can't be delivered
        // after the views are gone.
        meetingViewModel.getMeetingSettings().removeObservers(this);
        super.onDestroy();
        binding = null;
    }

    @Override
    protected MeetingSettingsContract.IPresenter setPresenter() {
        return new MeetingSettingsPresenter();
    }
}
