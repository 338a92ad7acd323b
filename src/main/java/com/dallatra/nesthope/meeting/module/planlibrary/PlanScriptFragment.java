/*
 * Shows the current and next step of a plan script and drives its playback over MQTT, keeping no
 * local timeline of its own. Button taps in onClick only publish requests (start/pause toggle,
 * stop, previous, next) after local guards; the actual state and position arrive back as EventBus
 * events, which update the shared state and currentPos fields and redraw through executeScript.
 * The step list, user id and project id must be supplied through newInstance, since onCreate reads
 * them from the arguments and immediately publishes the project id. Stopping, whether requested
 * locally or received as a STOP state, posts a stop event and removes the fragment from its parent
 * manager.
 */
package com.dallatra.nesthope.meeting.module.planlibrary;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatra.nesthope.meeting.BaseFragment;
import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant.PlanScriptState;
import com.dallatra.nesthope.meeting.databinding.FragmentPlanScriptBinding;
import com.dallatra.nesthope.meeting.entity.PlanScriptEntity;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.utils.MqttUtils;
import com.dallatra.nesthope.meeting.utils.NetworkUtils;
import com.dallatra.nesthope.meeting.utils.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlanScriptFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "PlanScriptFragment";

    /**
     * Argument bundle keys written by newInstance and read back in onCreate; PARAM_PROJECT_ID is
     * also reused as the message key when announcing the project.
     */
    public static final String PARAM_USER_UUID = "userUUId";
    public static final String PARAM_PROJECT_ID = "projectId";
    public static final String PARAM_SCRIPT_LIST = "script_list";

    /**
     * Message keys passed to MqttUtils.publishPlanLibraryMessage; previous and next requests carry
     * a null payload.
     */
    public static final String SYNC_SCRIPT_STATE = "syncScriptState";
    public static final String PRE_SCRIPT = "preStep";
    public static final String NEXT_SCRIPT = "nextStep";
    public static final String SYNC_CURRENT_SCRIPT = "syncCurrentScript";

    private String userUUId;
    private long projectId;
    private ArrayList<PlanScriptEntity> planScriptEntityList;

    /**
     * Last state code received from SyncScriptStateEvent, starting at 0 until the first event
     * arrives; checkReady and checkPause compare it numerically against PlanScriptState codes.
     */
    private int state;
    /**
     * Index of the displayed step, changed only by SyncCurrentScriptEvent; it starts at 0, so the
     * first step is shown before any event.
     */
    private int currentPos;

    private FragmentPlanScriptBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userUUId = getArguments().getString(PARAM_USER_UUID);
            projectId = getArguments().getLong(PARAM_PROJECT_ID);
            planScriptEntityList = (ArrayList<PlanScriptEntity>) getArguments().getSerializable(PARAM_SCRIPT_LIST);
        }
        // Runs even when arguments are missing, in which case userUUId is null and projectId is 0.
        MqttUtils.publishPlanLibraryMessage(userUUId, PARAM_PROJECT_ID, String.valueOf(projectId));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPlanScriptBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.tvStart.setOnClickListener(this);
        binding.tvStop.setOnClickListener(this);
        binding.tvPreStep.setOnClickListener(this);
        binding.tvNextStep.setOnClickListener(this);
        // Draws the initial step in the idle (white, no running icon) style, since nothing has
        // been confirmed as running yet.
        executeScript(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_start) {
            if (!NetworkUtils.isNetworkAvailable() || !checkReady()) return;
            // The button stays disabled until a START or PAUSE state event comes back and
            // re-enables it, which blocks repeated toggles while a request is in flight.
            v.setEnabled(false);
            // Toggles against the last confirmed state: if the script is running, a PAUSE is
            // requested, otherwise (ready, paused or any other code) a START.
            PlanScriptState syncScriptState = this.state == PlanScriptState.START.getCode() ? PlanScriptState.PAUSE : PlanScriptState.START;
            MqttUtils.publishPlanLibraryMessage(userUUId, SYNC_SCRIPT_STATE, syncScriptState.getCode());
        } else if (v.getId() == R.id.tv_stop) {
            if (!NetworkUtils.isNetworkAvailable()) return;
            // Stop publishes and then tears down locally without waiting for confirmation; it is
            // not gated on checkReady.
            MqttUtils.publishPlanLibraryMessage(userUUId, SYNC_SCRIPT_STATE, PlanScriptState.STOP.getCode());
            stop();
        } else if (v.getId() == R.id.tv_pre_step) {
            // Stepping is only allowed when ready, paused and not already at the first step; the
            // position itself moves only when the SyncCurrentScriptEvent reply arrives.
            if (!NetworkUtils.isNetworkAvailable() || !checkReady() || !checkPause() || this.currentPos <= 0)
                return;
            MqttUtils.publishPlanLibraryMessage(userUUId, PRE_SCRIPT, null);
        } else if (v.getId() == R.id.tv_next_step) {
            // With 3 steps, currentPos 2 is the last index (size - 1), so a next request is not
            // sent.
            if (!NetworkUtils.isNetworkAvailable() || !checkReady() || !checkPause() || this.currentPos >= this.planScriptEntityList.size() - 1)
                return;
            MqttUtils.publishPlanLibraryMessage(userUUId, NEXT_SCRIPT, null);
        }
    }

    /**
     * Shared by the stop button and a received STOP state; commitNowAllowingStateLoss removes the
     * fragment synchronously even if the host state has already been saved.
     */
    private void stop() {
        EventBusManager.getInstance().post(Event.getStopPlanScriptEvent());
        getParentFragmentManager().beginTransaction()
                .remove(PlanScriptFragment.this)
                .commitNowAllowingStateLoss();
    }

    /**
     * Renders planScriptEntityList[currentPos] as the current step and the following entry as the
     * next one, with running choosing highlight colour and icon. An index of -1 is normalised to 0
     * and redrawn in idle style; an index at or past the list size leaves the views unchanged.
     * Positions are shown 1-based: with 3 steps and currentPos 1, the current label reads 2 and
     * the next reads 3; at currentPos 2 the next labels are cleared.
     */
    private void executeScript(boolean running) {
        if (this.currentPos == -1) {
            this.currentPos = 0;
            executeScript(false);
            return;
        }

        if (this.currentPos < this.planScriptEntityList.size()) {
            int currentPosTemp = this.currentPos;
            PlanScriptEntity scriptEntity = this.planScriptEntityList.get(currentPosTemp);
            int nextPos = currentPosTemp + 1;

            if (running) {
                int color = requireContext().getColor(R.color.plan_script_running);
                binding.ivRunning.setVisibility(View.VISIBLE);
                binding.tvScriptCurrentPos.setTextColor(color);
                binding.tvScriptCurrent.setTextColor(color);
            } else {
                binding.ivRunning.setVisibility(View.GONE);
                binding.tvScriptCurrentPos.setTextColor(Color.WHITE);
                binding.tvScriptCurrent.setTextColor(Color.WHITE);
            }

            binding.tvScriptCurrentPos.setText(String.valueOf(currentPosTemp + 1));
            binding.tvScriptCurrent.setText(scriptEntity.getScriptName());

            if (currentPosTemp + 1 < this.planScriptEntityList.size()) {
                PlanScriptEntity nextScriptEntity = this.planScriptEntityList.get(nextPos);
                binding.tvScriptNextPos.setText(String.valueOf(currentPosTemp + 2));
                binding.tvScriptNext.setText(nextScriptEntity.getScriptName());
            } else {
                binding.tvScriptNextPos.setText(null);
                binding.tvScriptNext.setText(null);
            }
        }
    }

    /**
     * Passes only when the state code is at least READY's code, so it depends on the ordering of
     * PlanScriptState codes; shows a toast when it fails.
     */
    private boolean checkReady() {
        boolean ready = state >= PlanScriptState.READY.getCode();
        if (!ready)
            ToastUtil.showLongToast(requireContext(), getString(R.string.pc_client_is_not_ready));
        return ready;
    }

    private boolean checkPause() {
        boolean pause = state == PlanScriptState.PAUSE.getCode();
        if (!pause)
            ToastUtil.showLongToast(requireContext(), getString(R.string.script_is_not_pause));
        return pause;
    }

    /**
     * Applies a state pushed from the other side: START and PAUSE re-enable the toggle and set its
     * label to the action it will now request, STOP closes the fragment, and other codes only
     * update the stored state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SyncScriptStateEvent event) {
        if (event == null)
            return;

        this.state = event.state;

        if (event.state == PlanScriptState.START.getCode()) {
            binding.tvStart.setEnabled(true);
            binding.tvStart.setText(getString(R.string.pause));
        } else if (event.state == PlanScriptState.PAUSE.getCode()) {
            binding.tvStart.setEnabled(true);
            binding.tvStart.setText(getString(R.string.start));
        } else if (event.state == PlanScriptState.STOP.getCode()) {
            stop();
        }
    }

    /**
     * Moves to the index announced by the other side and redraws it with the running highlight.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SyncCurrentScriptEvent event) {
        if (event == null)
            return;

        this.currentPos = event.index;
        executeScript(true);
    }

    /**
     * Packs the arguments onCreate expects; the list travels as a Serializable, so its entries
     * must be serializable too.
     */
    public static PlanScriptFragment newInstance(String userUUId, long projectId, ArrayList<PlanScriptEntity> scriptEntityList) {
        PlanScriptFragment fragment = new PlanScriptFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_USER_UUID, userUUId);
        args.putLong(PARAM_PROJECT_ID, projectId);
        args.putSerializable(PARAM_SCRIPT_LIST, scriptEntityList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

}
