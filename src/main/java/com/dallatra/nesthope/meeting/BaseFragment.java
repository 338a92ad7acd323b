/*
 * Base fragment that ties optional event-bus registration, Rx subscriptions, tracked dialogs and
 * popup windows, and a runtime-permission flow to the fragment lifecycle. onCreate registers with
 * EventBusManager when supportEventBus returns true, and onViewCreated calls the initViewModel and
 * initObserve hooks. onResume and onPause toggle the visibility flag. onDestroy unregisters,
 * disposes subscriptions, then detaches and dismisses every tracked dialog and popup window.
 * requestPermissions shows a purpose dialog before the system request, and
 * onRequestPermissionsResult turns the grant results into a single granted or denied call on the
 * stored callback.
 */
package com.dallatra.nesthope.meeting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dallatra.nesthope.component.permission.PermissionPurposeDialog;
import com.dallatra.nesthope.meeting.listener.ViewModelLifeCycle;
import com.dallatra.nesthope.meeting.widgets.BaseDialog;
import com.dallatra.nesthope.meeting.widgets.BasePopupWindow;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseFragment extends Fragment implements ViewModelLifeCycle {

  private boolean isStart;
  /**
   * Request code that tags this fragment's permission requests; onRequestPermissionsResult ignores
   * results carrying any other code.
   */
  private final int mRequestCode = 0x400;
  /**
   * Holds the callback of the latest requestPermissions call; a newer call replaces it, so only
   * the latest requester hears the result.
   */
  private BaseActivity.RequestPermissionCallBack mRequestPermissionCallBack;
  /**
   * Created lazily by getCompositeSubscription and disposed in onDestroy through unsubscribe.
   */
  private CompositeDisposable mCompositeSubscription;

  /**
   * Filled through addPopupWindow and addDialog and created on first add; the sets keep one entry
   * per instance, and onDestroy dismisses and nulls them.
   */
  private Set<PopupWindow> popupWindowList;
  private Set<Dialog> dialogList;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (supportEventBus()) {
      EventBusManager.getInstance().register(this);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // initViewModel runs first, so observers set up in initObserve can use view models created by
    // the first hook.
    initViewModel();
    initObserve();
  }

  @Override
  public void initObserve() {

  }

  @Override
  public void initViewModel() {

  }

  @Override
  public void onResume() {
    super.onResume();
    isStart = true;
  }

  public void invalidateView() {
  }

  @Override
  public void onPause() {
    super.onPause();
    isStart = false;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (supportEventBus()) {
      EventBusManager.getInstance().unRegister(this);
    }
    unsubscribe();
    detachAllDialog();
    detachAllPopupWindow();
  }

  public void clearViewState() {

  }

  public CompositeDisposable getCompositeSubscription() {
    if (this.mCompositeSubscription == null) {
      this.mCompositeSubscription = new CompositeDisposable();
    }

    return this.mCompositeSubscription;
  }

  public void unsubscribe() {
    if (this.mCompositeSubscription != null) {
      this.mCompositeSubscription.dispose();
    }

  }

  protected boolean supportEventBus() {
    return false;
  }

  protected void addPopupWindow(PopupWindow popupWindow){
    if(popupWindowList == null){
      popupWindowList = new HashSet<>();
    }
    popupWindowList.add(popupWindow);
  }

  protected void addDialog(Dialog dialog){
    if(dialogList == null){
      dialogList = new HashSet<>();
    }
    dialogList.add(dialog);
  }

  private void detachAllDialog(){
    if(dialogList == null){
      return;
    }

    // Null entries are skipped; a BaseDialog is detached before it is dismissed, and only a dialog
    // that is still showing is dismissed.
    for(Dialog dialog : dialogList){
      if(dialog != null){
        if(dialog instanceof BaseDialog){
          ((BaseDialog)dialog).detach();
        }

        if(dialog.isShowing()){
          dialog.dismiss();
        }
      }
    }

    // Clearing and nulling the set lets a later addDialog start a fresh set.
    dialogList.clear();
    dialogList = null;
  }

  private void detachAllPopupWindow(){
    if(popupWindowList == null){
      return;
    }

    for(PopupWindow window : popupWindowList){
      if(window != null){
        if(window instanceof BasePopupWindow){
          ((BasePopupWindow)window).detach();
        }

        if(window.isShowing()){
          window.dismiss();
        }
      }
    }

    popupWindowList.clear();
    popupWindowList = null;
  }

  /**
   * Convenience overload that takes the feature and usage texts from PermissionPurposeDialog
   * defaults for the given permissions.
   */
  public void requestPermissions(Context context, final String[] permissions, BaseActivity.RequestPermissionCallBack runnable) {
    requestPermissions(context, permissions, PermissionPurposeDialog.defaultFeature(permissions),
            PermissionPurposeDialog.defaultUsage(permissions), runnable);
  }

  public void requestPermissions(Context context, final String[] permissions, String feature,
                                 String usage, BaseActivity.RequestPermissionCallBack runnable) {

    this.mRequestPermissionCallBack = runnable;
    // At the first denied permission, the purpose dialog is shown for the whole array and the
    // method returns; confirming requests all of them with mRequestCode, cancelling calls denied.
    // For example, with CAMERA granted and RECORD_AUDIO denied, both are requested again. granted
    // is called at once only when none is denied.
    for (String permission : permissions) {
      int result = ContextCompat.checkSelfPermission(context, permission);
      if (result == PackageManager.PERMISSION_DENIED) {
        // The context must be an Activity, because the purpose dialog is shown on it.
        Activity activity = (Activity) context;
        PermissionPurposeDialog.request(activity, permissions, feature, usage, () -> {
          requestPermissions(permissions, mRequestCode);
        }, () -> {
          if (mRequestPermissionCallBack != null) {
            //拒绝
            mRequestPermissionCallBack.denied();
          }

        });
        return;
      }
    }

    if (mRequestPermissionCallBack != null) {
      mRequestPermissionCallBack.granted();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Results for another request code, or arriving with no callback stored, are dropped.
    if (requestCode != mRequestCode || mRequestPermissionCallBack == null) {
      return;
    }
    // An empty result array, which Android delivers when the request is interrupted, counts as
    // denied.
    if (grantResults.length == 0) {
      mRequestPermissionCallBack.denied();
      return;
    }
    // Every permission must be granted; for example, [GRANTED, DENIED] calls denied once and
    // stops.
    for (int grantResult : grantResults) {
      if (grantResult != PackageManager.PERMISSION_GRANTED) {
        mRequestPermissionCallBack.denied();
        return;
      }
    }
    mRequestPermissionCallBack.granted();
  }

  /**
   * 将view从父ViewGroup中移除
   */
  public void removeView(View itemView) {
    // A null view, or a view with no parent, is left as it is.
    if (itemView != null) {
      ViewGroup parent = (ViewGroup) itemView.getParent();
      if (parent != null) {
        parent.removeView(itemView);
      }
    }
  }

  /**
   * 当前视图是否处于可见状态
   * 已经执行了onResume并且未执行pause方法
   *
   * @return true 可见 false 不可见
   */
  public boolean isStart() {
    return isStart;
  }

}
