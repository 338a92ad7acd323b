/*
 * Base activity for the meeting screens that runs a fixed setup order in onCreate and the matching
 * teardown in onDestroy. Setup covers the window feature, forced light mode, optional event bus
 * registration, registration with App, extras, the subclass layout, system-bar padding, the
 * presenter and then the subclass views and data. Dialogs and popup windows registered by
 * subclasses are detached and dismissed on destroy. A floating window is shown after resume when a
 * subclass opts in, and is closed by a runnable posted 50 ms after stop. Permission requests go
 * through a purpose dialog and then the system prompt. Results reach a single stored callback
 * field, so a newer request replaces the callback of an older one.
 */
package com.dallatra.nesthope.meeting;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dallatra.nesthope.component.permission.PermissionPurposeDialog;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.persenter.IBasePresenter;
import com.dallatra.nesthope.meeting.utils.LanguageUtil;
import com.dallatra.nesthope.meeting.view.IBaseView;
import com.dallatra.nesthope.meeting.widgets.BaseDialog;
import com.dallatra.nesthope.meeting.widgets.BasePopupWindow;
import com.dallatra.nesthope.meeting.widgets.LoadingDialog;
import com.dallatra.nesthope.meeting.widgets.floatview.FloatViewListener;
import com.dallatra.nesthope.meeting.widgets.floatview.FloatWinPermissionCompat;
import com.dallatra.nesthope.meeting.widgets.floatview.FloatWindowManager;
import com.dallatra.nesthope.meeting.widgets.floatview.IFloatView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * P is the presenter type returned by setPresenter; it is attached with this activity as its view
 * and detached in onDestroy.
 */
public abstract class BaseActivity<P extends IBasePresenter> extends AppCompatActivity implements IBaseView {

    /**
     * Static, so one value is shared by every activity instance; pauseRunnable closes the floating
     * window only while it is true.
     */
    public static boolean isForeground = false;

    public static final int REQUEST_CODE_GOTO_NEXT = 1100;
    /**
     * Disposed in onDestroy through unsubscribe; by RxJava rules, anything added to it after that
     * is disposed at once.
     */
    private final CompositeDisposable mCompositeSubscription = new CompositeDisposable();
    protected Toolbar toolbar;
    private P mPresenter;
    private boolean isMainActivity = false;
    /**
     * True from onResume until onStop; showFloatWindow checks it, so a show that runs after stop
     * does nothing.
     */
    private boolean isStart;

    /**
     * Created lazily by addDialog; being a set, adding the same dialog twice keeps one entry.
     */
    private Set<Dialog> dialogList;
    private Set<PopupWindow> popupWindowList;
    protected LoadingDialog loadingDialog;

    protected boolean editable;
    protected FloatWindowManager floatWindowManager;

    public interface RequestPermissionCallBack {
        void granted();

        void denied();
    }

    /**
     * Bound to the main looper, so pauseRunnable runs on the UI thread even though it is posted
     * from lifecycle callbacks.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Posted 50 ms after onStop and removed in onResume, so a resume within that window cancels
     * the close and the floating window stays up.
     */
    private final Runnable pauseRunnable = () -> {
        if (isForeground) {
            if (BaseActivity.this.isShowFloatWindow()) {
                closeFloatWindow();
            }
        }
    };

    // 是否显示悬浮窗，不同的activity，需要显示不同的悬浮窗
    protected int floatWindowType = 0;

    /**
     * A single instance is kept so removeCallbacks can cancel a queued show before a new post or a
     * close.
     */
    protected final Runnable floatWindowRunnable = this::showFloatWindow;

    /**
     * Only this code is handled in onRequestPermissionsResult; the next one is handled only in
     * onActivityResult.
     */
    private final int mRequestCode = 1024;
    private final int mMgrExtStorageRequestCode = 1025; // Android 11+：跳转系统「所有文件访问权限」页
    private RequestPermissionCallBack mRequestPermissionCallBack;
    /**
     * Set only on Android 11+ while the all-files-access page is pending; it is read and cleared
     * in onActivityResult or cleared by the purpose dialog's cancel action.
     */
    private RequestPermissionCallBack mPendingStorageCallback;
    /**
     * Runnable waiting for all-files access from checkRWAndRequestPermissions; it is cleared on
     * both grant and denial.
     */
    private Runnable mPendingStorageRunnable;

    /**
     * Order matters here: the window feature is requested before super.onCreate installs the
     * window, initLayout runs before the presenter is created, and initViews and initData run last
     * so they can use getPresenter().
     */
    @Subscribe
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!isShowTitle()) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);

        // Sets both the app-wide default and this activity's delegate, so this screen renders in
        // light mode whatever the system setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        if (supportEventBus()) {
            EventBusManager.getInstance().register(this);
        }

        // Paired with removeActivity in onDestroy.
        App.getInstance().pushActivity(this);

        // Extras are parsed only when the intent carries some; a launch without extras leaves
        // editable false.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            initExtrasData(extras);
        }

        initLayout(savedInstanceState);
        // Runs after initLayout so the padding lands on the content container that holds the
        // subclass layout.
        applySystemBarsSafeArea();

        // A manager that a subclass assigned during initLayout is kept rather than replaced.
        if (floatWindowManager == null) {
            floatWindowManager = new FloatWindowManager();
        }

        // May return null; every presenter call in this class is guarded for that case.
        mPresenter = setPresenter();
        if (mPresenter != null) {
            mPresenter.attach(this);
        }

        initViews();
        initData();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // For "en-US" this passes "en" and "US", for "en" no country; any further parts are ignored.
        String[] languages = App.getInstance().getLanguage().split("-");
        final Context context = LanguageUtil.changeLanguage(newBase, languages[0], languages.length > 1 ? languages[1] : "");
        super.attachBaseContext(context);
    }

    public void initExtrasData(Bundle extras) {
        // Missing key reads as false.
        editable = extras.getBoolean("editable");
    }

    protected abstract void initLayout(Bundle savedInstanceState);

    protected abstract void initViews();

    protected abstract void initData();

    public void invalidateView() {
    }

    public void updateDataIcon() {
    }

    /**
     * Called once from onCreate; returning null means the activity has no presenter.
     */
    protected abstract P setPresenter();

    public P getPresenter() {
        return mPresenter;
    }

    protected boolean isShowTitle() {
        return false;
    }

    protected boolean supportEventBus() {
        return false;
    }

    /**
     * After dispose the composite stays disposed, so this is meant only for teardown.
     */
    public void unsubscribe() {
        mCompositeSubscription.dispose();
    }

    public CompositeDisposable getCompositeSubscription() {
        return mCompositeSubscription;
    }

    protected void addPopupWindow(PopupWindow popupWindow) {
        if (popupWindowList == null) {
            popupWindowList = new HashSet<>();
        }
        popupWindowList.add(popupWindow);
    }

    protected void addDialog(Dialog dialog) {
        if (dialogList == null) {
            dialogList = new HashSet<>();
        }
        dialogList.add(dialog);
    }

    /**
     * BaseDialog instances are detached before being dismissed. The set is then nulled, so a later
     * addDialog starts a new set.
     */
    private void detachAllDialog() {
        if (dialogList != null) {
            for (Dialog dialog : dialogList) {
                if (dialog != null) {
                    if (dialog instanceof BaseDialog) {
                        ((BaseDialog) dialog).detach();
                    }
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
            dialogList.clear();
            dialogList = null;
        }
    }

    /**
     * Same steps as detachAllDialog, applied to popup windows, with BasePopupWindow detached
     * before dismissal.
     */
    private void detachAllPopupWindow() {
        if (popupWindowList != null) {
            for (PopupWindow popupWindow : popupWindowList) {
                if (popupWindow != null) {
                    if (popupWindow instanceof BasePopupWindow) {
                        ((BasePopupWindow) popupWindow).detach();
                    }
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            }
            popupWindowList.clear();
            popupWindowList = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cancels a close still pending from a recent onStop.
        handler.removeCallbacks(pauseRunnable);
        // Must be set before the show paths below, because showFloatWindow ignores calls while
        // this is false.
        isStart = true;
        if (floatWindowType == 12) {
            checkPermissionAndShow();
        } else {
            showFloatWindowDelay();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStart = false;
        handler.removeCallbacks(pauseRunnable);
        // Removing first keeps at most one pending close when stops repeat.
        handler.postDelayed(pauseRunnable, 50);

    }

    /**
     * Teardown runs after super.onDestroy: event bus and App registration first, then
     * subscriptions, popups, dialogs, pending close and floating window, and the presenter last.
     */
    @Override
    protected void onDestroy() {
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

    // 有已启用的返回回调时交给 OnBackPressedDispatcher 处理，否则关闭悬浮窗并结束页面
    @Override
    public void onBackPressed() {
        if (getOnBackPressedDispatcher().hasEnabledCallbacks()) {
            getOnBackPressedDispatcher().onBackPressed();
        } else {
            super.onBackPressed();
            // Closes the floating window on this path only; when a dispatcher callback handles
            // back, the window stays.
            destroyWindow();
            finish();
        }
    }

    /**
     * Starts the class with a plain intent that has no extras or flags.
     */
    public static void gotoActivity(Context context, Class classname) {
        context.startActivity(new Intent(context, classname));
    }

    // 设置MainActivity的 ActionBar 风格
    public void setMainStyleActionbar() {
        // Hides the up arrow but keeps the home area shown; it does nothing when no support action
        // bar is set.
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    public void setActionbarTitle(String str) {
        // A null or empty title leaves the current one; nothing happens until a subclass assigns
        // toolbar.
        if (!TextUtils.isEmpty(str)) {
            if (toolbar != null) {
                toolbar.setTitle(str);
            }
        }
    }

    public void setActionbarSubtitle(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (toolbar != null) {
                toolbar.setSubtitle(str);
            }
        }
    }

    public boolean isMainActivity() {
        return isMainActivity;
    }

    public void setMainActivity(boolean mainActivity) {
        isMainActivity = mainActivity;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN outside the focused EditText, the keyboard is hidden and focus is
        // cleared. The event is still passed to super, so the tap also reaches its target.
        if (isSoftKeyboardHidden()) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (isShouldHideKeyboard(v, ev)) {
                    hideKeyboard(v.getWindowToken());
                    v.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    protected boolean isSoftKeyboardHidden() {
        return true;
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * window bounds; a null focus fails instanceof and returns false. Example: an EditText at
     * (100, 200) of size 300x50 spans x 100–400 and y 200–250, so a tap at (150, 300) returns
     * true. The comparisons are strict, so a touch exactly on an edge counts as outside.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                top = l[1],
                bottom = top + v.getHeight(),
                right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * A null token, from a view no longer attached, skips the call.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void removeView(View view) {
        if (view != null) {
            // Assumes the parent, when present, is a ViewGroup.
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
        }
    }

    public boolean isStart() {
        return isStart;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Builds the name used in the settings dialog: the raw permissions joined with CRLF. Any
        // microphone request replaces that with the microphone label, ahead of camera and then
        // storage. Example: CAMERA plus RECORD_AUDIO gives the microphone label.
        StringBuilder permissionName = new StringBuilder();
        for (String permission : permissions) {
            permissionName.append(permission).append("\r\n");
        }

        if (permissionName.toString().contains(Manifest.permission.RECORD_AUDIO)) {
            permissionName = new StringBuilder(getString(R.string.microphone));
        } else if (permissionName.toString().contains(Manifest.permission.CAMERA)) {
            permissionName = new StringBuilder(getString(R.string.camera));
        } else if (permissionName.toString().contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionName = new StringBuilder(getString(R.string.external_storage));
        }

        switch (requestCode) {
            case mRequestCode:
                // The first denied entry decides the outcome. If the rationale check is true, the
                // user can still be asked and denied() is reported. If it is false after a denial,
                // the request was blocked for good, so a dialog offers the app's system settings
                // page instead.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        //判断是否是第一次请求某个权限，是则为false
                        boolean flag = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                        if (flag) {
                            if (mRequestPermissionCallBack != null) {
                                mRequestPermissionCallBack.denied();
                            }
                        } else {      //点击了不再提示
                            new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                                    .setTitle(getString(R.string.apply_permission))
                                    .setMessage(getString(R.string.failed_to_obtain_permission,
                                            permissionName))
                                    .setPositiveButton(getString(R.string.authorize), (dialog, which) -> {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                        dialog.dismiss();
                                    })
                                    .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                                    .setOnCancelListener(dialog -> {
                                        if (mRequestPermissionCallBack != null) {
                                            mRequestPermissionCallBack.denied();
                                        }
                                    })
                                    .show();
                        }
                        // Stops at the first denied entry, so later entries are not checked and
                        // granted() is not reported.
                        return;
                    }
                }
                // Reached when no entry is denied. An empty grantResults array means the request
                // was cancelled, which is reported as a denial.
                if (mRequestPermissionCallBack != null) {
                    if (grantResults.length == 0) {
                        mRequestPermissionCallBack.denied();
                    } else {
                        mRequestPermissionCallBack.granted();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 按需申请读写存储权限。
     */
    public void requestRWPermissions(Context context, RequestPermissionCallBack callback) {
        // Default purpose texts for saving files to the device.
        requestRWPermissions(context, "保存文件到设备", "用于将文件下载/保存到设备存储", callback);
    }

    /**
     * 同 {@link #requestRWPermissions(Context, RequestPermissionCallBack)} 但可指定弹窗用途文案。
     */
    public void requestRWPermissions(Context context,
                                     @Nullable String feature,
                                     @Nullable String usage,
                                     RequestPermissionCallBack callback) {
        // On Android 11+ the check is all-files access, not runtime permissions. An existing grant
        // calls back at once. Otherwise a purpose dialog leads to the system settings page, and
        // the answer arrives in onActivityResult under the 1025 code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                if (callback != null) {
                    callback.granted();
                }
                return;
            }
            // Stored before the dialog appears so onActivityResult can find it; a second call
            // before the result replaces the first callback.
            mPendingStorageCallback = callback;
            PermissionPurposeDialog.show(this,
                    new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE},
                    feature,
                    usage,
                    () -> {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, mMgrExtStorageRequestCode);
                    },
                    () -> {
                        if (callback != null) {
                            callback.denied();
                        }
                        mPendingStorageCallback = null;
                    });
            return;
        }
        // Below Android 11 this falls back to the runtime read/write permission request.
        requestPermissions(context, Constant.READ_WRITE_PERMISSION, feature, usage, callback);

    }

    /**
     * 授予或已授予权限时才执行 runnable。
     * Android 11+ 跳转系统「所有文件访问权限」页。
     */
    public void checkRWAndRequestPermissions(Runnable runnable) {
        checkRWAndRequestPermissions(runnable, "保存文件到设备", "用于将文件下载/保存到设备存储");
    }

    /**
     * @param runnable 已授权时执行；尚未授权时走系统授权流程，用户同意后回调
     */
    public void checkRWAndRequestPermissions(Runnable runnable,
                                             @Nullable String feature,
                                             @Nullable String usage) {
        // Android 11+ path: runs at once when all-files access is held. Otherwise the runnable is
        // stored and run from the inner callback once onActivityResult reports a grant. Both
        // pending fields are cleared on either outcome.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                if (runnable != null) {
                    runnable.run();
                }
                return;
            }
            mPendingStorageRunnable = runnable;
            requestRWPermissions(this, feature, usage, new RequestPermissionCallBack() {
                @Override
                public void granted() {
                    if (mPendingStorageRunnable != null) {
                        mPendingStorageRunnable.run();
                    }
                    mPendingStorageRunnable = null;
                    mPendingStorageCallback = null;
                }

                @Override
                public void denied() {
                    mPendingStorageRunnable = null;
                    mPendingStorageCallback = null;
                }
            });
            return;
        }
        // Below Android 11 this uses the runtime permission flow with the same runnable.
        checkAndRequestPermissions(Constant.READ_WRITE_PERMISSION, feature, usage, runnable);
    }

    /**
     * 按需请求权限，已授予或授予后执行 runnable。
     */
    public void checkAndRequestPermissions(String[] perms, Runnable runnable) {
        // Purpose texts are derived from the permission array itself.
        checkAndRequestPermissions(perms,
                PermissionPurposeDialog.defaultFeature(perms),
                PermissionPurposeDialog.defaultUsage(perms),
                runnable);
    }

    /**
     * @param feature 弹窗用途标题文案，如「麦克风/扬声器」
     * @param usage   弹窗用途说明文案，如「用于语音通话或参加会议」
     */
    public void checkAndRequestPermissions(String[] perms,
                                           @Nullable String feature,
                                           @Nullable String usage,
                                           final Runnable r) {
        // Runs the runnable synchronously when everything is already granted. Otherwise it runs
        // only on a later grant; a denial has no effect.
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            if (r != null) {
                r.run();
            }
        } else {
            requestPermissions(getContext(), perms, feature, usage,
                    new RequestPermissionCallBack() {
                        @Override
                        public void granted() {
                            if (r != null) {
                                r.run();
                            }
                        }

                        @Override
                        public void denied() {
                        }
                    });
        }
    }

    protected void showFloatWindowDelay() {
        // Posting to the root view delays the show until the current message finishes. Removing
        // first keeps only one show queued, and nothing is posted while getRootView() returns null
        // or the subclass has not opted in.
        if (getRootView() != null) {
            if (isShowFloatWindow()) {
                getRootView().removeCallbacks(floatWindowRunnable);
                getRootView().post(floatWindowRunnable);
            }
        }
    }

    /**
     * Draws edge to edge and pads the content container by the system bar, cutout and keyboard
     * insets. The original padding is captured once, so each pass adds to that base rather than to
     * the last result. Example: top padding 8 and a status bar inset of 63 give 71 on every pass,
     * never 134. Returning CONSUMED keeps child views from receiving the insets again.
     */
    private void applySystemBarsSafeArea() {
        if (!isDecorFitsSystemWindows()) {
            return;
        }
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        View content = findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        // The padded strips under the bars show this color, because the content background extends
        // under them.
        content.setBackgroundColor(resolveThemeStatusBarColor());
        int left = content.getPaddingLeft();
        int top = content.getPaddingTop();
        int right = content.getPaddingRight();
        int bottom = content.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(content, (v, insets) -> {
            Insets bars = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars()
                            | WindowInsetsCompat.Type.displayCutout()
                            | WindowInsetsCompat.Type.ime());
            v.setPadding(left + bars.left,
                    top + bars.top,
                    right + bars.right,
                    bottom + bars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
    }

    /**
     * Accepts only a color-int value of the theme's status bar color, following references. Any
     * other type, a missing attribute or any exception gives black.
     */
    private int resolveThemeStatusBarColor() {
        TypedValue typedValue = new TypedValue();
        try {
            if (getTheme().resolveAttribute(android.R.attr.statusBarColor, typedValue, true)) {
                if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT
                        && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                    return typedValue.data;
                }
            }
        } catch (Exception ignored) {
        }
        return Color.BLACK;
    }

    /**
     * Subclasses return false to skip the whole inset handling and keep the platform's default
     * window fitting.
     */
    protected boolean isDecorFitsSystemWindows() {
        return true;
    }

    /**
     * False by default, so showFloatWindowDelay and pauseRunnable do nothing unless a subclass
     * overrides this.
     */
    protected boolean isShowFloatWindow() {
        return false;
    }

    protected void onFloatWindowClick() {

    }

    protected boolean onlyEmcee() {
        return false;
    }

    protected void showFloatWindow() {
        // Needs a non-zero type and a started activity. The manager is asked only when no window
        // is showing, so repeated calls do not stack windows, but the listener is attached each
        // time.
        if (floatWindowType != 0 && isStart) {
            if (!floatWindowManager.isFloatWindowShowing()) {
                floatWindowManager.showFloatWindow(this, floatWindowType);
            }
            addFloatWindowClickListener();
        }
    }

    protected void closeFloatWindow() {
        // Cancels a queued show first so it cannot reopen the window after it is dismissed.
        if (getRootView() != null) {
            getRootView().removeCallbacks(floatWindowRunnable);
        }
        if (floatWindowManager != null) {
            floatWindowManager.dismissFloatWindow();
        }
    }

    private void addFloatWindowClickListener() {
        IFloatView floatView = floatWindowManager.getFloatView();
        if (floatView == null) {
            return;
        }
        // Routes close and click to overridable hooks; double clicks are ignored.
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


    protected void onCloseFloatWindow() {
        closeFloatWindow();
    }

    /**
     * Kept on only while this activity's window is visible; clearScreenOn removes the flag.
     */
    protected void keepScreenOn() {
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    protected void clearScreenOn() {
        //取消
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    protected void checkPermissionAndShow() {
        // When overlay permission is missing, a dialog offers to open the system grant flow and
        // the window is not shown on this pass. onResume calls this again for type 12, so the
        // check repeats after returning.
        boolean open = FloatWinPermissionCompat.getInstance().check(getContext());
        if (!open) {
            new AlertDialog.Builder(getContext(), R.style.AlertDialogCustom)
                    .setTitle(getString(R.string.hover_window_permission_is_not_enabled))
                    .setMessage(
                            getString(
                                    R.string.Your_phone_does_not_authorize_the_hover_window,
                                    getString(R.string.app_name)))
                    .setPositiveButton(
                            getString(R.string.on),
                            (dialog, which) -> {
                                try {
                                    // Any exception from the grant flow is printed and the dialog
                                    // simply closes.
                                    FloatWinPermissionCompat.getInstance().apply(getContext());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            })
                    .setNegativeButton(getString(R.string.cancel), null)
                    .show();
        } else {
            showFloatWindowDelay();
        }
    }

    private void destroyWindow() {
        closeFloatWindow();
    }

    public void requestPermissions(Context context,
                                   final String[] perceptualVal,
                                   RequestPermissionCallBack callBack) {
        // Uses purpose texts derived from the permission array.
        requestPermissions(context, perceptualVal,
                PermissionPurposeDialog.defaultFeature(perceptualVal),
                PermissionPurposeDialog.defaultUsage(perceptualVal),
                callBack);
    }

    public void requestPermissions(Context context,
                                   final String[] perceptualVal,
                                   @Nullable String feature,
                                   @Nullable String usage,
                                   final RequestPermissionCallBack callBack) {
        // Stored first, so even the already-granted path reports through this field, and it
        // replaces any earlier pending callback.
        this.mRequestPermissionCallBack = callBack;
        // At the first missing permission, the purpose dialog and then the system prompt cover the
        // whole array, including already granted entries. The answer arrives in
        // onRequestPermissionsResult under the 1024 code. context must be an Activity here, or the
        // cast fails. An empty array reports granted at once.
        for (String perm : perceptualVal) {
            if (ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_DENIED) {
                Activity activity = (Activity) context;
                PermissionPurposeDialog.request(activity, perceptualVal, feature, usage,
                        () -> ActivityCompat.requestPermissions(activity, perceptualVal, mRequestCode),
                        () -> {
                            if (mRequestPermissionCallBack != null) {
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == mMgrExtStorageRequestCode) {
            // Cleared before the callback runs, so a callback that starts a new request can store
            // a fresh one.
            RequestPermissionCallBack pending = mPendingStorageCallback;
            mPendingStorageCallback = null;
            if (Environment.isExternalStorageManager()) {
                if (pending != null) {
                    pending.granted();
                }
            } else {
                if (pending != null) {
                    pending.denied();
                }
                // On denial the stored runnable is dropped as well, so it never runs for this
                // request.
                mPendingStorageRunnable = null;
            }
            // This code is handled here only and is not forwarded to fragments.
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        // Forwards every other code to each fragment in this manager; nested child fragments are
        // not visited.
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // A null list from the system counts as not in the foreground.
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    public LoadingDialog getLoadingDialog() {
        // Created on first use and registered through addDialog, so it is dismissed and detached
        // in onDestroy.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            addDialog(loadingDialog);
        }
        return loadingDialog;
    }

    @Override
    public Context getContext() {
        return this;
    }

    protected void blackNavigationIcon() {
        Drawable icon = AppCompatResources.getDrawable(this, R.mipmap.back2);
        if (icon != null) {
            //将返回图标着色为 text9
            icon.setColorFilter(getColor(R.color.text9), PorterDuff.Mode.SRC_ATOP);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setHomeAsUpIndicator(icon);
            }
        }
    }


    protected void changeBlackNavigationIcon(int id) {
        Drawable icon = AppCompatResources.getDrawable(this, id);
        if (icon != null) {
            //将返回图标着色为 text9
            icon.setColorFilter(getColor(R.color.text9), PorterDuff.Mode.SRC_ATOP);
            // Nothing is applied when the activity has no support action bar.
            if (getSupportActionBar() != null) {
                getSupportActionBar().setHomeAsUpIndicator(icon);
            }
        }
    }
}
