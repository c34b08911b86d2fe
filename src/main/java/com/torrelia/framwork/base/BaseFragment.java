/*
 * Base fragment that stacks a data-bound title bar above the subclass's content view in a vertical
 * LinearLayout. It also handles a single runtime permission request with a follow-up app-settings
 * dialog, shows framed dialogs and a reusable progress dialog, and navigates back through the
 * fragment manager's back stack. onActivityCreated caches fragmentManager and the screen size;
 * backClick, replaceFragment and showRootDialog rely on those values, so they must run after it.
 * onResume and onPause keep the resumed flag that the permission check reads. The dialog field is
 * shared by both dialog builders, the settings dialog's buttons and dismissCustomDialog.
 */
package com.torrelia.framwork.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrelia.framwork.DialogConfig;
import com.torrelia.framwork.R;
import com.torrelia.framwork.bean.TitleStatus;
import com.torrelia.framwork.callback.InvokeCallback;
import com.torrelia.framwork.callback.StepListener;
import com.torrelia.framwork.databinding.DialogBinding;
import com.torrelia.framwork.databinding.TitleLayoutBinding;
import com.torrelia.framwork.common.DensityUtil;
import com.torrelia.framwork.util.TextUtil;

/**
 * fragment父类
 */

public abstract class BaseFragment extends Fragment implements StepListener {
    private FragmentActivity activity;
    private FragmentTransaction transaction;
    private FragmentManager fragmentManager;
    private TitleLayoutBinding titleBinding;
    /**
     * The title status is set by createTitleView when the subclass supplies one, and it stays null
     * when the title bar is hidden.
     */
    public ObservableField<TitleStatus> titleStatus = new ObservableField<>();
    protected TextView titleText;
    /**
     * Holds only the most recently shown root or custom dialog. Showing another dialog replaces
     * the reference, so dismissCustomDialog and the settings buttons act on the newest one.
     */
    public Dialog dialog;
    /**
     * True between onResume and onPause. The delayed permission check reads it to tell whether a
     * system prompt has covered the fragment.
     */
    private boolean resumed;
    /**
     * Only one pending request is remembered, so a second requestPermission call overwrites both
     * the listener and the permission name.
     */
    private InvokeCallback permissionListener;
    private String permission;
    /**
     * screenWidth and screenHeight stay 0 until onActivityCreated fills them in pixels.
     */
    public int screenWidth;
    public int screenHeight;
    private ProgressDialog progressDialog;

    /**
     * 设置状态栏颜色
     *
     * @param color 颜色资源id
     */
    protected void applyStatusBarColor(int color) {
        // From API 23 the bar is colored and the light-status-bar flag is set, so the icons draw
        // dark. The layout-fullscreen flag lets content extend under the bar.
        if (Build.VERSION.SDK_INT >= 23) {//android6.0以后可以对状态栏文字颜色和图标进行修改
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), color));
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // Below 23 only the color changes. Clearing the translucent flag and enabling
            // system-bar background drawing is what lets setStatusBarColor take effect.
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(getContext(), color));
        }
    }

    /**
     * 请求权限
     *
     * @param permission          请求权限
     * @param requestPermissionId 权限被拒绝 弹窗提示信息
     * @param listener            权限被允许 操作
     */
    protected void requestPermission(final String permission, final String requestPermissionId, InvokeCallback listener) {
        this.permission = permission;
        this.permissionListener = listener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext().getApplicationContext(), permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                // Request code 1 must match the check in onRequestPermissionsResult, or a grant
                // will never reach the listener.
                ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, 1);
                // The Handler is bound to the calling thread's looper, so this must be called from
                // a looper thread such as the main thread.
                Handler handler = new Handler();
                //延时后仍处于前台，则弹窗提示去设置
                handler.postDelayed(() -> {
                    // A visible system prompt pauses the fragment. If it is still resumed after
                    // 200 ms, no prompt appeared, so the user is sent to the settings dialog
                    // instead.
                    if (resumed) {
                        showPermissionSettingsDialog(requestPermissionId);
                    }
                }, 200);

            } else {
                // An already granted permission, or a device below API 23, runs the listener right
                // away and synchronously, with no dialog.
                listener.onInvoke();
            }
        } else {
            listener.onInvoke();
        }
    }

    /**
     * 显示请求权限弹窗
     *
     * @param message 消息
     */
    private void showPermissionSettingsDialog(String message) {
        DialogConfig config = new DialogConfig();
        config.setCancelVisible(true);
        config.setOkVisible(true);
        config.setTitleVisible(true);
        config.setCancelText(getString(R.string.cancel_btn));
        config.setOkText(getString(R.string.goto_setting));
        config.setOkTextColor(getResources().getColor(R.color.color_007aff));
        config.setCancelTextColor(getResources().getColor(R.color.color_007aff));
        config.setTitleText(getString(R.string.alert_title));
        // The listener runs only after showRootDialog has assigned the dialog field, so
        // dialog.dismiss() closes this same dialog.
        config.setClickListener(v -> {
            if (v.getId() == R.id.cancel_btn) {
                dialog.dismiss();
                "android.permission.WRITE_EXTERNAL_STORAGE".equals(permission);
            } else if (v.getId() == R.id.ok_btn) {
                Intent settingsIntent = new Intent();
                settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Builds a URI of the form package:<this app's package name>, which the app
                // details settings screen expects.
                Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                settingsIntent.setData(uri);
                startActivityForResult(settingsIntent, 10);
                dialog.dismiss();
            }
        });

        config.setMessage(message);
        // The root dialog is not cancelable, so the user has to choose one of the two buttons.
        showRootDialog(getContext(), config);

    }

    /**
     * 返回
     */
    @Override
    public void backClick() {
        // Needs fragmentManager from onActivityCreated. With an empty back stack the whole host
        // activity closes; otherwise only the top entry is popped.
        if (fragmentManager.getBackStackEntryCount() == 0) {
            getActivity().finish();
        } else {
            popBackStack2();
        }
    }

    public FragmentActivity getHostActivity() {
        // Returns the activity passed to setHostActivity, not getActivity(), so it stays null if
        // that setter was never called.
        return activity != null ? activity : null;
    }

    public abstract TitleStatus getTitleStatus();

    /**
     * 提供给子类布局
     *
     * @param container 父布局
     * @return 内容布局
     */
    @Nullable
    protected abstract View createContentView(ViewGroup container);

    /**
     * 标题视图创建后回调，子类可覆写
     *
     * @param titleText 标题右侧按钮
     */
    public void onTitleViewCreated(TextView titleText) {
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached for backClick and replaceFragment.
        fragmentManager = getFragmentManager();

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        // For example, a 1080 px wide display gives screenWidth 1080, which showRootDialog later
        // cuts to 810.
        screenHeight = metrics.heightPixels;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The vertical layout is passed as the parent only so the subclass can inflate against it.
        // The title is added first so it sits above the content.
        View view = createContentView(layout);
        layout.setOrientation(LinearLayout.VERTICAL);

        layout.addView(this.createTitleView(inflater, container));
        // A subclass that returns null gets a view holding just the title bar.
        if (view != null) {
            layout.addView(view);
        }
        return layout;

    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    public void popBackStack2() {
        // FragmentManager.popBackStack is asynchronous, so the pop takes effect on a later frame.
        getFragmentManager().popBackStack();

    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && permissions != null) {
            // Only the first permission's result is checked. A denial does nothing here; the
            // delayed settings dialog from requestPermission is the only follow-up.
            if (permissions.length > 0 && grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED && permissionListener != null) {
                permissionListener.onInvoke();
            }
        }
    }

    public void onResume() {
        super.onResume();
        resumed = true;
    }

    /**
     * 创建标题
     *
     * @param inflater  布局加载器
     * @param container 父布局
     * @return 标题布局
     */
    private View createTitleView(LayoutInflater inflater, ViewGroup container) {
        titleBinding = (TitleLayoutBinding) DataBindingUtil.inflate(
                inflater, R.layout.title_layout,
                container, false);
        // Subclasses get the right button before the title status is applied and before
        // auto-sizing is set on it.
        onTitleViewCreated(titleBinding.rightButton);
        TitleStatus titleStatus = getTitleStatus();
        TextUtil.setAutoSizeText(titleBinding.rightButton, titleBinding.rightButton.getTextSize());
        // With no title status the bar is hidden with GONE but still returned, so the layout keeps
        // the same child order.
        if (titleStatus == null) {
            titleBinding.getRoot().setVisibility(View.GONE);
        } else {
            this.titleStatus.set(titleStatus);
        }
        // The binding gets this whole fragment as its view model, so the layout can reach
        // titleStatus and its other public members.
        titleBinding.setViewModel(this);
        return titleBinding.getRoot();

    }

    public void replaceFragment(int layoutContainerId, Fragment fragment) {
        // Each call starts a new transaction and adds it to the back stack with no name, so
        // backClick pops one replacement at a time.
        transaction = fragmentManager.beginTransaction();
        transaction.replace(layoutContainerId, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * 自定义弹窗布局
     *
     * @param context 上下文
     * @param config  弹窗配置
     */
    protected void showCustomDialog(Context context, DialogConfig config) {
        View view = LayoutInflater.from(context).inflate(R.layout.root_dialog_layout, null);
        // Unlike the root dialog, this one is cancelable and sizes itself from freshly read
        // display metrics, so it does not depend on onActivityCreated.
        dialog = new Dialog(context, R.style.dialogNoBg);

        DialogBinding binding = DataBindingUtil.bind(view);
        binding.setConfig(config);
        dialog.setCancelable(true);
        dialog.show();

        WindowManager windowManager = getActivity().getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        Window window = dialog.getWindow();
        window.setContentView(binding.getRoot());
        WindowManager.LayoutParams lp = window.getAttributes();
        // For example, if dpToPx returns 150 on a 1080 px screen, the dialog is 930 px wide.
        lp.width = screenWidth - DensityUtil.dpToPx(getContext(), 50);
        window.setAttributes(lp);

    }

    protected void showRootDialog(Context context, DialogConfig config) {
        View view = LayoutInflater.from(context).inflate(R.layout.root_dialog_layout, null);
        // The builder uses the fragment's own context, not the context argument, which is used
        // only for inflation.
        dialog = new AlertDialog.Builder(getContext(), R.style.dialogNoBg).create();

        DialogBinding binding = DataBindingUtil.bind(view);
        binding.setConfig(config);
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        // The content is set after show(), once the AlertDialog has built its own layout, so the
        // bound view replaces it.
        window.setContentView(view);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Uses the cached width. For example, 1080 gives 810 px; before onActivityCreated the
        // width is 0.
        lp.width = screenWidth * 3 / 4;
        window.setAttributes(lp);
    }

    /**
     * 设置activity
     *
     * @param activity 宿主activity
     */
    public void setHostActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 显示加载view
     */
    public void showLoading(boolean cancelable) {
        // The dialog is built once and reused until dismissDialog clears it, so the key listener
        // keeps the cancelable value from the call that created it. Later calls with a different
        // value do not change how Back behaves.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnKeyListener((dialog, keyCode, event) -> {
                // A cancelable load reports Back through onLoadingCanceled.
                if (keyCode == KeyEvent.KEYCODE_BACK && cancelable) {
                    onLoadingCanceled();
                }
                // Returning false passes the key on, but because the dialog is never cancelable,
                // Back still does not close it.
                return false;
            });
        }
        // The dialog never closes itself on Back: a cancelable load keeps the dialog open so the
        // key listener handles the cancel instead of the dialog closing itself.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.loading_label));
        // A finishing activity skips show() but keeps the dialog instance for the next call.
        if (!getActivity().isFinishing()) {
            progressDialog.show();
        }
    }


    public void dismissDialog() {
        // Only a dialog that is showing gets dismissed and cleared. An unshown instance is kept
        // and reused by showLoading.
        if (progressDialog != null && progressDialog.isShowing() && !getActivity().isFinishing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

    }

    // 该方法可在子类覆写
    public void onLoadingCanceled() {
    }

    @Override
    public void nextStep() {

    }

    protected void dismissCustomDialog() {
        // Closes whichever root or custom dialog was shown last.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
