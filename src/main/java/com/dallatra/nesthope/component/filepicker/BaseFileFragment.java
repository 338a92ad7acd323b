/*
 * Base fragment for file-picker screens that puts off a one-time data load until the view is built
 * and the fragment is shown to the user. onAttach caches the host activity, arguments and child
 * fragment manager. onCreateView inflates the subclass layout, and initUI marks the view as
 * prepared. onVisible is called from onCreateView and from setUserVisibleHint, and it runs
 * lazyLoad once when the first-load, visible and prepared flags all hold. The class also sends and
 * registers event broadcasts through the host activity, and it clears the child fragment manager
 * on detach.
 */
package com.dallatra.nesthope.component.filepicker;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dallatra.nesthope.component.filepicker.model.FileScanFragEvent;

import java.lang.reflect.Field;

public abstract class BaseFileFragment extends Fragment {
    //region ================================常量 常量 常量 常量 常量 常量 常量 常量  ================================
    public static final String S_FileScanFragEvent = "com.dallatra.nesthope.component.FileScanFragEvent";//FragEvent
    public static final String S_FileScanActEvent = "com.dallatra.nesthope.component.FileScanActEvent";//ActEvent
    public static final String S_FileScanSortChangedEvent = "com.dallatra.nesthope.component.FileScanSortChangedEvent";
    //endregion

    //region ================================变量 变量 变量 变量 变量 变量 变量 变量 变量 变量 变量 ================================
    protected Activity mActivity = null;
    protected Bundle bundle = null;
    protected Fragment mFragment = null;
    protected FragmentManager mFManager = null;

    /**
     * Starts true and is cleared once lazyLoad has run; setFirstLoad(true) lets a subclass ask for
     * another load the next time the fragment is shown.
     */
    protected boolean isFirstLoad = true;
    protected boolean isPrepared = false;
    /**
     * Defaults to false, so the onVisible call from onCreateView loads nothing until
     * setUserVisibleHint(true) has arrived.
     */
    protected boolean isVisible;
    /**
     * Set to false in onAttach and true in onDetach, so subclasses can check whether the fragment
     * is still attached.
     */
    protected boolean isOnDetach = false;
    //endregion

    //region ================================初始化 初始化 初始化 初始化 初始化 初始化  ================================
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        mFragment = this;
        isOnDetach = false;
        // These are re-read on every attach; this matters because onDetach nulls the child manager
        // field and it must be fetched again.
        this.bundle = getArguments();
        this.mFManager = getChildFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(getFragmentLayout(), container, false);
        // initUI must run before onVisible so that isPrepared is true; a subclass that overrides
        // initUI without calling super never reaches lazyLoad.
        initUI(view);
        onVisible();
        return view;
    }

    public abstract int getFragmentLayout();

    public void setFirstLoad(boolean isFirstLoad) {
        this.isFirstLoad = isFirstLoad;
    }

    //endregion

    //region ================================  lifecycle lifecycle  ================================
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        }else{
            isVisible = false;
            onInvisible();
        }
    }

    private void onVisible() {
        // Example: the hint becomes true before the view exists, so isPrepared is false and
        // nothing happens; then onCreateView finds all three flags true, lazyLoad runs and later
        // visibility changes skip it.
        if (isFirstLoad && isVisible && isPrepared) {
            lazyLoad();
            // The flag is cleared only after lazyLoad returns, so a lazyLoad that throws leaves it
            // true and the load is tried again on the next visibility.
            isFirstLoad = false;
        }
    }

    protected abstract void lazyLoad();

    protected void onInvisible() {

    }

    /**
     * 初始化选项
     */
    protected void initUI(View view) {
        isPrepared = true;
    }

    //endregion

    //region ================================刷新相关================================
    protected void onRefresh(Message msg) {

    }
    //endregion

    //region ================================onDetach================================

    @Override
    public void onDetach() {
        super.onDetach();
        isOnDetach = true;
        // Clear the child fragment manager via reflection so it is recreated on re-attach
        try {
            Field childFieldManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFieldManager.setAccessible(true);
            childFieldManager.set(this, null);
        } catch (NoSuchFieldException e) {
            // Both reflection failures are rethrown unchecked, which makes onDetach itself fail.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
    //endregion

    //region ================================Event相关 发射通知 发射通知 发射通知 发射通知 发射通知 发射通知 发射通知  ================================
    public void sendBroadcast(String action, FileScanFragEvent event) {
        Intent intent = new Intent(action);
        // Receivers must read the event from the "data" extra; with no host activity, the
        // broadcast is silently dropped.
        intent.putExtra("data", event);
        if (getActivity() != null) {
            getActivity().sendBroadcast(intent);
        }
    }
    //endregion

    //region ================================服务接收器注册 服务接收器注册 服务接收器注册 服务接收器注册 服务接收器注册 服务接收器注册  ================================

    public void registerReceiver(BroadcastReceiver receiver, String... actions) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            IntentFilter intentFilter = new IntentFilter();
            // With no actions, the filter is empty and the receiver matches nothing.
            for (String action : actions) {
                intentFilter.addAction(action);
            }
            // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app rather than
            // other apps.
            activity.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }
    }


    public void unregisterReceiver(BroadcastReceiver receiver) {
        FragmentActivity activity = getActivity();
        // If the fragment is already detached this call is skipped, so receivers should be
        // unregistered before detach.
        if (activity != null) {
            activity.unregisterReceiver(receiver);
        }
    }
    //endregion
}
