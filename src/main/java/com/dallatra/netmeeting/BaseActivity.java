/*
 * Base class for the app's activities: it runs a fixed setup order in onCreate, cleans up in
 * onDestroy, and gives subclasses shared helpers for overlay windows, permissions, the keyboard
 * and the toolbar. onCreate forces light mode, may drop the title and register on the event bus,
 * and registers the activity with App. It then reads the intent extras, calls initLayout, creates
 * the float window manager and presenter, and finally calls initViews and initData. Dialogs and
 * popup windows added through this class are dismissed on destroy. The float window is scheduled
 * on each resume and closed by a delayed task after stop. Permission requests share one request
 * code and one stored callback, which the system result later reports to.
 */
package com.dallatra.netmeeting;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.persenter.IBasePresenter;
import com.dallatra.netmeeting.utils.LanguageUtil;
import com.dallatra.netmeeting.view.IBaseView;
import com.dallatra.netmeeting.widgets.BaseDialog;
import com.dallatra.netmeeting.widgets.BasePopupWindow;
import com.dallatra.netmeeting.widgets.LoadingDialog;
import com.dallatra.netmeeting.widgets.floatview.FloatViewListener;
import com.dallatra.netmeeting.widgets.floatview.FloatWinPermissionCompat;
import com.dallatra.netmeeting.widgets.floatview.FloatWindowManager;
import com.dallatra.netmeeting.widgets.floatview.IFloatView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

import permission.helper.util.PermissionHelper;

/**
 * P is the presenter type returned by setPresenter. It is attached in onCreate and detached and
 * dropped in onDestroy, so getPresenter returns null before onCreate, after onDestroy, or whenever
 * setPresenter returns null.
 */
public abstract class BaseActivity<P extends IBasePresenter> extends AppCompatActivity implements IBaseView {

    public static final int REQUEST_CODE_GOTO_NEXT = 1100;
    /**
     * Final and disposed once in onDestroy through unsubscribe; in RxJava a disposed
     * CompositeDisposable disposes anything added to it afterwards straight away.
     */
    private final CompositeDisposable mCompositeSubscription = new CompositeDisposable();
    protected Toolbar toolbar;
    protected FloatWindowManager floatWindowManager;
    /**
     * Static, so one value is shared by every instance of every subclass; pauseRunnable reads it.
     */
    public static boolean isForeground = false;
    private boolean isMainActivity = false;
    /**
     * Both sets are created lazily by addDialog and addPopupWindow and set back to null on
     * destroy. Being HashSets, adding the same window twice keeps one entry.
     */
    private Set<Dialog> dialogList;
    private Set<PopupWindow> popupWindowList;
    /**
     * Bound to the main looper, so pauseRunnable runs on the UI thread even though it is posted
     * from lifecycle callbacks.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted 50 ms after onStop and removed in onResume and onDestroy, so a stop followed quickly
     * by a resume cancels it before it can close the window.
     */
    private final Runnable pauseRunnable = new Runnable() {
        @Override
        public void run() {
            if (isForeground && isShowFloatWindow()) {
                closeFloatWindow();
            }
        }
    };
    protected LoadingDialog loadingDialog;
    /**
     * 是否可编辑
     */
    protected boolean editable;

    private P mPresenter;
    /**
     * One code serves both the runtime permission dialog and the all-files-access settings screen;
     * onRequestPermissionsResult acts only on this code.
     */
    private final int mRequestCode = 0x0400;
    /**
     * Only one callback is held; each requestPermissions call replaces the previous one, so an
     * earlier request that is still pending reports to the newer callback.
     */
    private RequestPermissionCallBack mRequestPermissionCallBack;
    /**
     * True from onResume until onStop; showFloatWindow returns early while it is false.
     */
    private boolean isStart;

    /**
     * 悬浮窗类型{@link FloatWindowManager}
     */
    protected int floatWindowType = 0;

    /**
     * A single Runnable instance kept in a field lets removeCallbacks match it before it is posted
     * again. A fresh lambda on each call would not match, and the show requests would stack up.
     */
    protected final Runnable floatWindowRunnable = this::showFloatWindow;

    /**
     * 标题栏显示
     *
     * @return 默认不显示
     */
    protected boolean isShowTitle() {
        // When this returns false, onCreate requests FEATURE_NO_TITLE; subclasses return true to
        // keep the title.
        return false;
    }

    /**
     * 隐藏键盘
     *
     * @return true 隐藏
     */
    protected boolean isSoftKeyboardHidden() {
        // Checked by dispatchTouchEvent on every ACTION_DOWN; return false to keep the keyboard
        // open when touching outside an EditText.
        return true;
    }

    /**
     * 支持事件总线
     *
     * @return true 支持
     */
    protected boolean supportEventBus() {
        // Read in both onCreate and onDestroy, so it must give the same answer both times, or
        // event bus registration and unregistration fall out of step.
        return false;
    }

    /**
     * 初始化界面
     *
     * @param bundle 参数
     */
    protected abstract void initLayout(@Nullable Bundle bundle);

    /**
     * 初始化界面控件
     */
    protected abstract void initViews() ;

    /**
     * 初始请求参数数据
     */
    protected abstract void initData();

    /**
     * 设置页面请求持
     *
     * @return 返回页面请求
     */
    protected abstract P setPresenter();

    /**
     * Null before onCreate assigns it, after onDestroy clears it, or when setPresenter returned
     * null.
     */
    public P getPresenter() {
        return mPresenter;
    }

    @Subscribe
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Night mode is turned off both app-wide and for this activity's delegate, so the activity
        // stays light whatever the system setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        // Window features must be requested before any content is set, so this comes ahead of
        // initLayout and the other setup steps.
        if (!isShowTitle()) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (supportEventBus()) {
            EventBusManager.getInstance().register(this);
        }

        App.getInstance().pushActivity(this);

        // getExtras returns null when the intent carries no extras, and initExtrasData is only
        // called with a non-null bundle.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            initExtrasData(extras);
        }

        initLayout(savedInstanceState);

        // Runs after initLayout, so a manager that a subclass assigned there is kept rather than
        // replaced.
        if (floatWindowManager == null) {
            floatWindowManager = new FloatWindowManager();
        }
        // The presenter is created and attached after initLayout and before initViews and
        // initData, so those two may use getPresenter.
        mPresenter = setPresenter();
        if (mPresenter != null) {
            mPresenter.attach(this);
        }
        initViews();
        initData();
    }

    /**
     * 初始intent传递的参数
     *
     * @param extras extras
     */
    public void initExtrasData(Bundle extras) {
        // getBoolean gives false when the key is missing. Subclasses that override this should
        // call super to keep editable set.
        editable = extras.getBoolean("editable");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is also passed to every fragment currently held by the support fragment
        // manager, whatever request code it carries.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 是否拉起悬浮窗
     */
    protected boolean isShowFloatWindow() {
        // With the default false, showFloatWindowDelay schedules nothing and pauseRunnable never
        // closes the window.
        return false;
    }

    /**
     * 延时拉起悬浮窗
     */
    protected void showFloatWindowDelay() {
        // posting defers the show until the current UI message finishes, and the preceding
        // removeCallbacks keeps at most one show pending. Nothing is scheduled when getRootView
        // returns null.
        if (getRootView() != null && isShowFloatWindow()) {
            getRootView().removeCallbacks(floatWindowRunnable);
            getRootView().post(floatWindowRunnable);
        }
    }

    protected void showFloatWindow() {
        // Returns early for type 0 or when the activity is between onStop and the next onResume. A
        // window that is already showing is not shown twice, but the listener is attached again
        // either way.
        if (floatWindowType == 0) {
            return;
        }
        if (!isStart) {
            return;
        }
        if (!floatWindowManager.isFloatWindowShowing()) {
            floatWindowManager.showFloatWindow(BaseActivity.this, floatWindowType);
        }
        addFloatWindowClickListener();
    }

    /**
     * Pending show requests are removed first, so a show already queued cannot reopen the window
     * right after it is dismissed.
     */
    protected void closeFloatWindow() {
        if (getRootView() != null) {
            getRootView().removeCallbacks(floatWindowRunnable);
        }
        if (floatWindowManager != null) {
            floatWindowManager.dismissFloatWindow();
        }
    }

    /**
     * Empty hook called when the float window is clicked; override to react.
     */
    protected void onFloatWindowClick() {

    }

    /**
     * 关闭悬浮窗
     */
    protected void onCloseFloatWindow() {
        // Default close behavior; subclasses may override to do more before or instead of closing.
        closeFloatWindow();
    }

    /**
     * Forwards the window's close and click events to the overridable hooks and ignores double
     * clicks. Nothing is attached when the manager has no float view.
     */
    private void addFloatWindowClickListener() {
        IFloatView floatView = floatWindowManager.getFloatView();
        if (null == floatView) {
            return;
        }
        floatView.setFloatViewListener(new FloatViewListener() {
            @Override
            public void onClose() {
                onCloseFloatWindow();
            }

            @Override
            public void onClick() {
                onFloatWindowClick();
            }

            @Override
            public void onDoubleClick() {

            }
        });
    }

    protected void checkPermissionAndShow() {
        // With overlay permission the window is scheduled. Without it, a dialog offers to open the
        // permission screen and nothing is shown now; for type 12 the check runs again on the next
        // onResume.
        if (FloatWinPermissionCompat.getInstance().check(getContext())) {
            showFloatWindowDelay();
        } else {
            new AlertDialog.Builder(getContext(), R.style.AlertDialogCustom)
                    .setTitle(getString(R.string.hover_window_permission_is_not_enabled))
                    .setMessage(getString(R.string.Your_phone_does_not_authorize_the_hover_window, getString(R.string.app_name)))
                    .setPositiveButton(getString(R.string.on), (dialog, which) -> applyFloatPermission(dialog, which))
                    .setNegativeButton(getString(R.string.cancel), null)
                    .show();
        }
    }

    private void applyFloatPermission(DialogInterface dialog, int which) {
        try {
            // Any exception is printed and swallowed, so a failed apply just leaves the dialog
            // closed with nothing else happening.
            FloatWinPermissionCompat.getInstance().apply(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cancels a pauseRunnable still pending from the last onStop, so returning quickly does
        // not close the window.
        handler.removeCallbacks(pauseRunnable);
        isStart = true;
        // Only type 12 goes through the overlay permission check before showing; every other type
        // is scheduled directly.
        if (floatWindowType == 12) {
            checkPermissionAndShow();
        } else {
            showFloatWindowDelay();
        }
    }



    @Override
    protected void onStop() {
        super.onStop();
        // isStart is cleared first so that a floatWindowRunnable still queued does nothing.
        // pauseRunnable is removed before it is posted again, so repeated stops leave only one
        // pending.
        isStart = false;
        handler.removeCallbacks(pauseRunnable);
        handler.postDelayed(pauseRunnable, 50);
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs in this order: unregister from the event bus if onCreate registered, leave
        // App, dispose subscriptions, dismiss tracked windows and dialogs, cancel pauseRunnable,
        // close the float window, and finally detach the presenter.
        super.onDestroy();
        if (supportEventBus()) {
            EventBusManager.getInstance().unRegister(this);
        }
        App.getInstance().removeActivity(this);
        unsubscribe();
        detachAllPopupWindow();
        detachAllDialog();
        handler.removeCallbacks(pauseRunnable);
        destroyWindow();
        if (mPresenter != null) {
            mPresenter.detach();
            mPresenter = null;
        }
    }

    private void destroyWindow() {
        closeFloatWindow();
    }

    /**
     * 添加弹窗对象
     *
     * @param dialog
     */
    protected void addDialog(Dialog dialog) {
        // The set is created on demand, so a call after onDestroy has nulled it starts a new,
        // empty set.
        if (dialogList == null) {
            dialogList = new HashSet<>();
        }
        dialogList.add(dialog);
    }

    /**
     * 添加窗口对象
     *
     * @param popupWindow
     */
    protected void addPopupWindow(PopupWindow popupWindow) {
        if (popupWindowList == null) {
            popupWindowList = new HashSet<>();
        }
        popupWindowList.add(popupWindow);
    }

    /**
     * 窗口关闭
     */
    private void detachAllPopupWindow() {
        // A BasePopupWindow is detached before it is dismissed. Null entries are skipped, and the
        // set is cleared and dropped so each window is handled once.
        if (popupWindowList != null) {
            for (PopupWindow popupWindow : popupWindowList) {
                if (popupWindow == null)
                    continue;
                if (popupWindow instanceof BasePopupWindow) {
                    ((BasePopupWindow) popupWindow).detach();
                }
                if (popupWindow.isShowing())
                    popupWindow.dismiss();
            }
            popupWindowList.clear();
            popupWindowList = null;
        }
    }

    /**
     * 弹窗关闭
     */
    private void detachAllDialog() {
        // Same pattern as the popup windows: BaseDialog instances are detached, showing dialogs
        // are dismissed, and the set is then dropped.
        if (dialogList != null) {
            for (Dialog dialog : dialogList) {
                if (dialog == null) {
                    continue;
                }

                if (dialog instanceof BaseDialog) {
                    ((BaseDialog) dialog).detach();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            dialogList.clear();
            dialogList = null;
        }
    }


    /**
     * Created once and registered with addDialog, so onDestroy dismisses it along with the other
     * tracked dialogs.
     */
    @Override
    public LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(BaseActivity.this);
            addDialog(loadingDialog);
        }
        return loadingDialog;
    }

    /**
     * 关闭请求对象
     */
    public void unsubscribe() {
        // Disposes every subscription added so far; the container stays disposed, so this is meant
        // to run once, at onDestroy.
        mCompositeSubscription.dispose();
    }

    /**
     * 开启屏幕常量
     */
    protected void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 停用屏幕常量
     */
    protected void clearScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Returns true only for an EditText that the touch falls outside of; the edges count as
     * outside. Example: an EditText at (100,200) sized 300x80 spans x 100–400 and y 200–280. A
     * touch at (150,250) returns false, while one at (50,250) or (100,250) returns true. A null or
     * non-EditText view returns false.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(IBinder token) {
        // A null token, as for a view that is no longer attached, is skipped. HIDE_NOT_ALWAYS
        // leaves alone a keyboard the user opened explicitly.
        if (token != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked. v cannot be null once isShouldHideKeyboard returns true,
        // and super is always called, so the touch still reaches its target.
        if (isSoftKeyboardHidden() && event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, event)) {
                hideKeyboard(v.getWindowToken());
                v.clearFocus();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public Context getContext() {
        // Returns the activity itself, which requestPermissions relies on when it casts the
        // context to Activity.
        return this;
    }

    public void invalidateView() {

    }

    public CompositeDisposable getCompositeSubscription() {
        return mCompositeSubscription;
    }


    /**
     * 将当前的语言设置 或者其他配置
     *
     * @param newBase
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // "zh-CN" gives language and country, "zh" no country. Text after a second hyphen is ignored.
        String[] splitLan = App.getInstance().getLanguage().split("-");
        // attachBaseContext runs before onCreate, so every resource the activity loads, including
        // the permission dialog strings, comes from the context returned by LanguageUtil.
        super.attachBaseContext(LanguageUtil.changeLanguage(newBase, splitLan[0], splitLan.length > 1 ? splitLan[1] : ""));
    }

    /**
     * SRC_ATOP paints text9 over the icon's opaque pixels and keeps its shape. The icon is applied
     * only when a support action bar exists.
     */
    protected void blackNavigationIcon() {
        Drawable drawable = AppCompatResources.getDrawable(this, R.mipmap.back2);
        if (drawable != null) {
            drawable.setColorFilter(getColor(R.color.text9), PorterDuff.Mode.SRC_ATOP);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setHomeAsUpIndicator(drawable);
            }
        }
    }

    /**
     * Same tint and placement as blackNavigationIcon, but for a drawable the caller chooses; an id
     * that resolves to null changes nothing.
     */
    protected void changeBlackNavigationIcon(@DrawableRes int id) {
        Drawable drawable = AppCompatResources.getDrawable(this, id);
        if (drawable != null) {
            drawable.setColorFilter(getColor(R.color.text9), PorterDuff.Mode.SRC_ATOP);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setHomeAsUpIndicator(drawable);
            }
        }
    }

    /**
     * 设置主页面样式的标题栏
     */
    public void setMainStyleActionbar() {
        // Shows the home icon without the up arrow and makes it non-clickable, as on a top-level
        // screen.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    protected boolean onlyEmcee() {
        return false;
    }

    /**
     * 设置标题
     */
    public void setActionbarTitle(String title) {
        // Null or empty titles are ignored, so this cannot clear a title. It also does nothing
        // until a subclass assigns toolbar.
        if (!TextUtils.isEmpty(title)) {
            if (toolbar != null) {
                toolbar.setTitle(title);
            }
        }
    }

    /**
     * 设置副标题
     */
    public void setActionbarSubtitle(String subtitle) {
        if (!TextUtils.isEmpty(subtitle)) {
            if (toolbar != null) {
                toolbar.setSubtitle(subtitle);
            }
        }
    }

    /**
     * requestPermissions and onRequestPermissionsResult report to this through the single field
     * mRequestPermissionCallBack.
     */
    public interface RequestPermissionCallBack {
        void granted();

        void denied();
    }

    public void setMainActivity(boolean mainActivity) {
        isMainActivity = mainActivity;
    }

    public boolean isMainActivity() {
        return isMainActivity;
    }

    /**
     * When every permission is already held, runnable runs at once. Otherwise it runs only from
     * granted(); a denial runs nothing.
     */
    public void checkAndRequestPermissions(String[] permissions, Runnable runnable) {
        if (PermissionHelper.hasPermissions(getContext(), permissions)) {
            if (runnable != null) {
                runnable.run();
            }
        } else {
            requestPermissions(getContext(), permissions, new RequestPermissionCallBack() {
                @Override
                public void granted() {
                    if (runnable != null) {
                        runnable.run();
                    }
                }

                @Override
                public void denied() {

                }
            });
        }
    }

    /**
     * On Android 11 and later, access is decided by all-files access alone. When that is missing,
     * the settings screen is opened with no callback and runnable is not run on that path. Older
     * versions use the normal runtime flow.
     */
    public void checkRWAndRequestPermissions(Runnable runnable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            boolean isExternalStorageManager = Environment.isExternalStorageManager();
            if (isExternalStorageManager) {
                if (runnable != null) {
                    runnable.run();
                }
            } else {
                requestRWPermissions(this, null);
            }
        } else {
            checkAndRequestPermissions(Constant.READ_WRITE_PERMISSION, runnable);
        }
    }

    /**
     * 请求权限
     *
     * @param context  上下文
     * @param requests 需要请求权限
     * @param callBack 请求结查回调
     */
    public void requestPermissions(Context context, String[] requests, RequestPermissionCallBack callBack) {
        // Stored before any checks, so both the immediate grant below and the later system result
        // report to this callback.
        mRequestPermissionCallBack = callBack;
        // The names are joined only so they can be searched with contains. The label then becomes
        // microphone, camera or storage, in that order of priority. Example: {CAMERA,
        // RECORD_AUDIO} gives the microphone label because RECORD_AUDIO is tested first. Any other
        // set keeps the raw joined names.
        StringBuilder requestBuilder = new StringBuilder();
        for (String request : requests) {
            requestBuilder.append(request).append("\r\n");
        }
        String tips = requestBuilder.toString();
        boolean isGranted = true;
        if (tips.contains(Manifest.permission.RECORD_AUDIO)) {
            requestBuilder = new StringBuilder(getString(R.string.microphone));
        } else if (tips.contains(Manifest.permission.CAMERA)) {
            requestBuilder = new StringBuilder(getString(R.string.camera));
        } else if (tips.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestBuilder = new StringBuilder(getString(R.string.external_storage));
        }
        // Stops at the first denied permission and shows either a rationale dialog or the system
        // prompt. Either way the whole array is requested, including permissions already held.
        // Only when none are denied does granted() fire at once, without any prompt.
        for (String request : requests) {
            int permission = ContextCompat.checkSelfPermission(context, request);
            if (permission == PackageManager.PERMISSION_DENIED) {
                isGranted = false;
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, request)) {
                    new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                            .setTitle(getString(R.string.apply_permission))
                            .setMessage(getString(R.string.please_allow_permission, requestBuilder))
                            .setPositiveButton(getString(R.string.confirm2), (dialog, which) -> retryPermissionRequest(context, requests, dialog, which))
                            .show();
                } else {
                    ActivityCompat.requestPermissions((Activity) context, requests, mRequestCode);
                }
                break;
            }
        }
        if (isGranted) {
            mRequestPermissionCallBack.granted();
        }
    }

    /**
     * On Android 11 and later this opens the all-files-access settings page for this package. The
     * outcome comes back through onActivityResult and callBack is not used. Earlier versions fall
     * back to requestPermissions.
     */
    public void requestRWPermissions(Context context, RequestPermissionCallBack callBack) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            Uri uri = Uri.parse("package:" + getPackageName());
            intent.setData(uri);
            startActivityForResult(intent, mRequestCode);
        } else {
            requestPermissions(context, Constant.READ_WRITE_PERMISSION, callBack);
        }
    }

    /**
     * Fired by the rationale dialog's confirm button; it requests the full array again under the
     * shared request code.
     */
    private void retryPermissionRequest(Context context, String[] requests, DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions((Activity) context, requests, mRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // isGranted starts true only when results exist, so an empty result, as from an
        // interrupted request, fires neither callback.
        boolean isGranted = grantResults.length > 0;
        StringBuilder requestBuilder = new StringBuilder();
        for (String permission : permissions) {
            requestBuilder.append(permission).append("\r\n");
        }
        String tips = requestBuilder.toString();
        if (tips.contains(Manifest.permission.RECORD_AUDIO)) {
            requestBuilder = new StringBuilder(getString(R.string.microphone));
        } else if (tips.contains(Manifest.permission.CAMERA)) {
            requestBuilder = new StringBuilder(getString(R.string.camera));
        } else if (tips.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestBuilder = new StringBuilder(getString(R.string.external_storage));
        }
        switch (requestCode) {
            case mRequestCode:
                // Acts on the first denied entry only. If a rationale can still be shown, denied()
                // fires at once. Otherwise a dialog points to app settings, and only cancelling it
                // by back or an outside touch calls denied(); its Cancel button dismisses without
                // calling it.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        isGranted = false;
                        if (ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.this, permissions[i])) {
                            if (mRequestPermissionCallBack != null) {
                                mRequestPermissionCallBack.denied();
                            }
                        } else {
                            new AlertDialog.Builder(BaseActivity.this, R.style.AlertDialogCustom)
                                    .setTitle(getString(R.string.apply_permission))
                                    .setMessage(getString(R.string.failed_to_obtain_permission, requestBuilder))
                                    .setPositiveButton(getString(R.string.authorize), (dialog, which) -> openAppSettings(dialog, which))
                                    .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                                    .setOnCancelListener(dialog -> notifyPermissionDenied(dialog))
                                    .show();
                        }
                        break;
                    }
                }
                // granted() fires only when every result is granted.
                if (isGranted) {
                    if (mRequestPermissionCallBack != null) {
                        mRequestPermissionCallBack.granted();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void notifyPermissionDenied(DialogInterface dialog) {
        if (mRequestPermissionCallBack != null) {
            mRequestPermissionCallBack.denied();
        }
    }

    /**
     * Opens this app's system details page, where the user can grant the permission by hand. No
     * callback fires from here.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
        dialog.dismiss();
    }

    /**
     * Looks for a process whose name exactly matches the package name and has
     * IMPORTANCE_FOREGROUND; processes with a suffix such as ":remote" do not match. A null
     * process list counts as background.
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts clazz from the given context with an intent that has no extras or flags.
     */
    public static void gotoActivity(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        context.startActivity(intent);
    }

    public boolean isStart() {
        return isStart;
    }

    /**
     * Does nothing for a null view or one without a parent; otherwise the parent is cast to
     * ViewGroup and the view removed from it.
     */
    public void removeView(View view) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
    }

    public void updateDataIcon() {
    }
}
