/*
 * Shows the current meeting's settings as a list of switches, built by reflection from the
 * SettingsMapper-annotated boolean fields of the MeetingSettings held in the shared
 * MeetingViewModel. Tapping a switch does not flip it locally. Instead it shows the loading dialog
 * and publishes a copy of the settings with that one field inverted over MQTT. The list is
 * rebuilt, and the dialog dismissed, only when the view model emits new settings, so what the
 * switches show always follows the published state rather than the tap.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.suke.widget.SwitchButton;
import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.annotation.SettingsMapper;
import com.dallatra.nesthope.meeting.contract.MeetingSettingsContract;
import com.dallatra.nesthope.meeting.databinding.ActivityMeetingSettingsBinding;
import com.dallatra.nesthope.meeting.entity.MeetingSettings;
import com.dallatra.nesthope.meeting.entity.SettingsItem;
import com.dallatra.nesthope.meeting.persenter.impl.MeetingSettingsPresenter;
import com.dallatra.nesthope.meeting.utils.CommonUtil;
import com.dallatra.nesthope.meeting.utils.JsonUtil;
import com.dallatra.nesthope.meeting.utils.MeetingScreenUtils;
import com.dallatra.nesthope.meeting.utils.MqttUtils;
import com.dallatra.nesthope.meeting.utils.NetworkUtils;
import com.dallatra.nesthope.meeting.utils.SystemUI;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;
import com.dallatra.nesthope.meeting.widgets.CommonAdapter;
import com.dallatra.nesthope.meeting.widgets.CommonViewHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class MeetingSettingsActivity extends BaseMeetingActivity<MeetingSettingsContract.IPresenter>
        implements MeetingSettingsContract.IView {
    private ActivityMeetingSettingsBinding binding;
    private CommonAdapter<SettingsItem> adapter;
    /**
     * Read once when the activity is constructed, not on each publish.
     */
    private final String meetingId = App.getInstance().getCurrentMeetingId();
    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        binding = ActivityMeetingSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected MeetingSettingsContract.IPresenter setPresenter() {
        return new MeetingSettingsPresenter();
    }

    @Override
    protected void initViews() {
        SystemUI.setStatusBarColor(this, R.color.nav);
        setSupportActionBar(binding.toolbar);
    }

    @Override
    protected void initData() {
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        binding.rvSettings.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(Objects.requireNonNull(AppCompatResources.getDrawable(this, R.drawable.divider2)));
        binding.rvSettings.addItemDecoration(itemDecoration);
        // The adapter starts with no data; initObservable fills it.
        adapter = new CommonAdapter<>(null, new CommonAdapter.OnBindDataListener<SettingsItem>() {
            @Override
            public void onBindViewHolder(SettingsItem model, CommonViewHolder viewHolder, int type, int position) {
                viewHolder.setText(R.id.tv_label, model.getName());
                SwitchButton sw = (SwitchButton) viewHolder.getView(R.id.sw);
                sw.setChecked(model.getValue());
                // Consuming ACTION_DOWN keeps the SwitchButton's own touch handling from toggling
                // it. The switch only changes when new settings arrive and the row is rebound.
                sw.setOnTouchListener((view, motionEvent) -> {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        changeMeetingSettings(model);
                        return true;
                    }
                    return false;
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.meeting_settings_list_item;
            }

            @Override
            public boolean areItemsTheSame(@NonNull SettingsItem oldItem, @NonNull SettingsItem newItem) {
                // Rows are identified by the reflected field, so a value change updates a row in
                // place instead of replacing it.
                return oldItem.getField().equals(newItem.getField());
            }

            @Override
            public boolean areContentsTheSame(@NonNull SettingsItem oldItem, @NonNull SettingsItem newItem) {
                return oldItem.equals(newItem);
            }
        });
        binding.rvSettings.setAdapter(adapter);
        initObservable();
    }

    private void changeMeetingSettings(SettingsItem settingsItem) {
        // Without a network the tap is silently ignored and no dialog is shown.
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        try {
            getLoadingDialog().show();
            // Serialising and parsing the current value yields a separate object, so the toggle is
            // applied to it rather than to the instance the view model holds.
            String meetingSettingsJson = JsonUtil.obj2String(meetingViewModel.getMeetingSettings().getValue());
            MeetingSettings meetingSettings = JsonUtil.string2Obj(meetingSettingsJson, MeetingSettings.class);
            // getValue is the state captured when the row was bound; a switch showing true writes
            // false into the copy.
            settingsItem.getField().set(meetingSettings, !settingsItem.getValue());
            // For the item whose mapper order is 4, a screen-sync message carrying the current
            // screen type is sent before the settings message.
            if (settingsItem.getOrder() == 4) {
                MqttUtils.publishScreenSyncMessage(meetingId, null,
                        "screen", MeetingScreenUtils.getDataByScreenType(meetingViewModel.getCurrentScreenType().getValue()));
            }
            MqttUtils.publishMeetingSettingsMessage(meetingSettings);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void initObservable() {
        meetingViewModel.getMeetingSettings().observe(this, meetingSettings -> {
            if (meetingSettings != null) {
                List<SettingsItem> settingsItems = new ArrayList<>();
                // Every annotated field becomes one row. Declared-field order is not guaranteed,
                // which is why the list is sorted afterwards.
                Field[] fields = meetingSettings.getClass().getDeclaredFields();
                for (Field field : fields) {
                    // Access is opened here, and the same Field objects are later used to write
                    // the copy in changeMeetingSettings.
                    field.setAccessible(true);
                    SettingsMapper mapper = field.getAnnotation(SettingsMapper.class);
                    if (mapper != null) {
                        try {
                            // The cast requires each annotated field to be a boolean; any other
                            // type throws ClassCastException.
                            settingsItems.add(new SettingsItem(field, CommonUtil.getString(mapper.tag()),
                                    (boolean) field.get(meetingSettings), mapper.order()));
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
                Collections.sort(settingsItems);
                adapter.setData(settingsItems);
                // This closes the dialog opened by changeMeetingSettings once the published change
                // comes back as new settings.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public View getRootView() {
        // Returns null once onDestroy has cleared the binding.
        return binding == null ? null : binding.getRoot();
    }

    @Override
    protected void onDestroy() {
        // Removing the observer before binding is cleared means no late settings emission reaches
        // the adapter after the view is gone.
        meetingViewModel.getMeetingSettings().removeObservers(this);
        super.onDestroy();
        binding = null;
    }

    @Override
    protected boolean onlyEmcee() {
        return true;
    }
}
