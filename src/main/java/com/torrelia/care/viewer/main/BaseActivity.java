/*
 * Base activity that supplies shared lifecycle work and UI helpers to its subclasses. On create,
 * it registers itself with the application, records its simple class name in the static TAG,
 * registers with the default EventBus when the class carries Marker, and stores the display size;
 * onDestroy undoes the registrations and closes the progress dialog. One lazily created
 * ProgressDialog in the field dialog is reused by every progress method until dismissDialog or
 * onDestroy clears it. The permission flow is spread over several members: requestPermission
 * stores the permission and callback, onRequestPermissionsResult runs the callback, and a delayed
 * check of isFoucse (set by onResume and onPause) can open the settings prompt built by
 * showPromtDialog. That prompt's width comes from the display width stored in onCreate.
 */
package com.torrelia.care.viewer.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.annotation.Marker;

import com.ixvevan.client.bean.DacStatus;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.constant.EventType;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.view.CHSAlertDialog;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.DialogConfig;
import com.torrelia.framwork.base.BaseApplication;
import com.torrelia.framwork.callback.InvokeCallback;
import com.torrelia.framwork.databinding.DialogBinding;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.common.DensityUtil;
import com.torrelia.framwork.util.PreferenceStore;
import com.torrelia.framwork.util.TextUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class BaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Values for the hiddenOption argument of customTitleBar: 1 hides the back area, 2 hides the
     * option area, and 0 or 4 reach the final branch, which shows the option area. That method
     * also treats 3 as hiding both areas.
     */
    public static final int SHOW_OPT = 4;
    public static final int HIDDEN_BACK = 1;
    public static final int HIDDEN_OPT = 2;
    public static final int HIDDEN_NONE = 0;
    /**
     * Callback of the latest requestPermission call. Each call overwrites it, so only the most
     * recent request's callback can run from onRequestPermissionsResult.
     */
    private InvokeCallback callback;
    /**
     * Permission from the latest requestPermission call. The prompt's cancel handler reads it when
     * the button is clicked, not when the prompt is built.
     */
    private String permission;
    /**
     * True between onResume and onPause. The delayed runnable in requestPermission reads it to
     * decide whether to show the settings prompt.
     */
    private boolean isFoucse;
    /**
     * Display size in pixels, set once in onCreate. It stays 0 if the window manager or the
     * default display is null.
     */
    private int mDisplayWidth;
    private int mDisplayHeight;
    /**
     * Holds the prompt most recently built by showPromtDialog. The prompt's button handlers
     * dismiss whatever this field holds when they are clicked.
     */
    protected AlertDialog mBuilder;
    public ImageView opt_icon_image;
    /**
     * Shared by all the progressDialog methods. It is created on first use and set back to null by
     * dismissDialog and onDestroy.
     */
    public ProgressDialog dialog;
    public LinearLayout back_linlayout;
    public LinearLayout opt_linlayout;
    public TextView titleText;
    public TextView optBtn;
    private boolean registered;
    /**
     * Static, so all instances share one value. Each onCreate overwrites it with the simple name
     * of the activity being created.
     */
    public static String TAG = "";

    // Resets the activity's stored screen orientation to unspecified through reflection.
    private boolean fixOrientation() {
        try {
            // Reads the private mActivityInfo field that Activity declares. Any exception, such as
            // the field being absent, is caught below and gives false.
            Field f = Activity.class.getDeclaredField("mActivityInfo");
            f.setAccessible(true);
            ActivityInfo p = (ActivityInfo) f.get(this);
            p.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            // Restores the field's accessibility once the write is done.
            f.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reports whether the activity's window style is translucent or floating. It loads the
     * platform's internal Window styleable array by reflection, resolves it against this
     * activity's theme, and passes the result to ActivityInfo's non-public static
     * isTranslucentOrFloating. Any reflection failure is printed and the method returns false.
     */
    private boolean isTranslucentOrFloating() {
        boolean result = false;

        try {
            // Reads the static field, so a null receiver is passed to get.
            int[] windowStyleable = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get((Object) null);
            TypedArray ta = this.obtainStyledAttributes(windowStyleable);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            // The method is static, so it is invoked with a null receiver.
            result = ((Boolean) m.invoke((Object) null, ta)).booleanValue();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs only on API level 26, and only for translucent or floating windows. It happens
        // before super.onCreate, so the orientation is already reset when the base class runs its
        // creation logic.
        if (Build.VERSION.SDK_INT == 26) {
            if (this.isTranslucentOrFloating()) {
                boolean result = this.fixOrientation();
                Log.i(TAG, "onCreate fixOrientation when Oreo, result = " + result);
            }
        }
        super.onCreate(savedInstanceState);
        // This adds the activity only when the application instance exists; onDestroy removes it
        // again.
        if (BaseApplication.getInstance() != null) {
            BaseApplication.getInstance().addActivity(this);
        }
        TAG = getClass().getSimpleName();

        if (!this.registered) {
            this.registered = true;
        }

        // Only classes annotated with Marker subscribe. onDestroy tests the same annotation before
        // unregistering, which keeps register and unregister paired.
        if (this.getClass().isAnnotationPresent(Marker.class)) {
            EventBus.getDefault().register(this);
        }

        // Both the window manager and its default display are null-checked. If either is missing,
        // the stored width and height stay 0.
        if (this.getWindowManager() != null && this.getWindowManager().getDefaultDisplay() != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            this.mDisplayWidth = displayMetrics.widthPixels;
            this.mDisplayHeight = displayMetrics.heightPixels;
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reverses the addActivity call made in onCreate.
        BaseApplication.getInstance().removeActivity(this);
        // The dialog is dismissed whether or not it is showing. The reference is then dropped so
        // no later call reuses it.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        // Unregisters from EventBus, matching the registration condition used in onCreate.
        if (this.getClass().isAnnotationPresent(Marker.class)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Sizes a ListView so that every row fits without scrolling. It builds each row through the
     * adapter, measures it, and sums the heights, then adds one divider between each pair of rows
     * and the vertical padding. Example: 3 rows of 40 px, a 2 px divider and 8 px of padding at
     * top and bottom give 120 + 2×2 + 16 = 140. With zero rows, the divider term becomes minus one
     * divider height. A null adapter leaves the view unchanged.
     */
    protected void setListViewHeightBasedOnChildren(ListView listView) {
        try {
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter == null) {
                return;
            }

            int totalHeight = 0;

            for (int i = 0; i < listAdapter.getCount(); ++i) {
                View listItem = listAdapter.getView(i, (View) null, listView);
                // Passing 0 for both measure specs means unspecified mode with size 0. Each row
                // therefore reports its natural height, not a height limited by the list.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // The count minus one gives the number of gaps between rows, and each gap holds one
            // divider.
            params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1) + listView.getPaddingTop() + listView.getPaddingBottom();
            listView.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
            HmLog.e(TAG, "setListViewHeightBasedOnChildren: e:" + e.toString());
        }
    }

    /**
     * Sends the user to a home screen. Most devices get the standard MAIN/HOME intent. When the
     * device model contains either of the two listed substrings, a fixed launcher component is
     * started instead, with FLAG_ACTIVITY_NEW_TASK.
     */
    protected void startLauncher() {
        Intent startMain;
        if (!Build.MODEL.contains("华为 WAS") && !Build.MODEL.contains("SM N9500")) {
            startMain = new Intent("android.intent.action.MAIN");
            startMain.addCategory("android.intent.category.HOME");
            this.startActivity(startMain);
        } else {
            startMain = new Intent("com.huawei.android.launcher");
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName cm = new ComponentName("com.huawei.android.launcher", "com.huawei.android.launcher.powersavemode.PowerSaveModeLauncher");
            startMain.setComponent(cm);
            this.startActivity(startMain);
        }

    }

    public void showLongToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the shared progress dialog with the given string resource. The message is replaced on
     * every call. Touch-outside cancelling is turned off only when the dialog is created, but that
     * setting stays on the reused instance. Nothing is shown once the activity is finishing.
     */
    public void progressDialog(int messageId) {
        if (null == this.dialog) {
            this.dialog = new ProgressDialog(this);
            this.dialog.setCanceledOnTouchOutside(false);
        }

        this.dialog.setMessage(this.getString(messageId));
        if (!this.isFinishing()) {
            this.dialog.show();
        }

    }

    /**
     * Same as progressDialog, but always uses the loading label.
     */
    public void progressDialogs() {
        if (null == this.dialog) {
            this.dialog = new ProgressDialog(this);
            this.dialog.setCanceledOnTouchOutside(false);
        }

        this.dialog.setMessage(this.getString(R.string.loading_label));
        if (!this.isFinishing()) {
            this.dialog.show();
        }

    }

    /**
     * Sets the cancel listener on the shared instance. This replaces any listener set by an
     * earlier call that used the same dialog.
     */
    public void progressDialogs(DialogInterface.OnCancelListener cancelListener) {
        if (null == this.dialog) {
            this.dialog = new ProgressDialog(this);
            this.dialog.setCanceledOnTouchOutside(false);
        }

        this.dialog.setOnCancelListener(cancelListener);
        this.dialog.setMessage(this.getString(R.string.loading_label));
        if (!this.isFinishing()) {
            this.dialog.show();
        }

    }

    /**
     * When backFinized is true, cancelling the dialog, for example with the back key, finishes the
     * activity. Unlike the other overloads, this one skips show() if the dialog is already
     * visible.
     */
    public void progressDialogs(final boolean backFinized) {
        if (null == this.dialog) {
            this.dialog = new ProgressDialog(this);
            this.dialog.setCanceledOnTouchOutside(false);
        }

        this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                if (backFinized) {
                    BaseActivity.this.finish();
                }

            }
        });
        this.dialog.setMessage(this.getString(R.string.loading_label));
        if (!this.isFinishing() && !this.dialog.isShowing()) {
            this.dialog.show();
        }

    }

    /**
     * Dismisses and clears the dialog only while it is showing and the activity is not finishing.
     * In any other case the reference is kept, so the next progress call reuses that instance, and
     * onDestroy still dismisses it.
     */
    public void dismissDialog() {
        if (this.dialog != null && this.dialog.isShowing() && !this.isFinishing()) {
            this.dialog.dismiss();
            this.dialog = null;
        }

    }

    public void customTitleBar(int customTitleId, int title, int backTitle, int optTitle, int optICON, int hiddenOption) {
        // Requests window feature 7 with customTitleId as its value. The findViewById calls that
        // follow expect that layout to contain title, back_layout, option_layout, option_tv,
        // back_tv and option_iv.
        this.getWindow().setFeatureInt(7, customTitleId);
        this.titleText = (TextView) this.findViewById(R.id.title);
        this.titleText.setText(title);
        this.back_linlayout = (LinearLayout) this.findViewById(R.id.back_layout);
        this.opt_linlayout = (LinearLayout) this.findViewById(R.id.option_layout);
        this.optBtn = (TextView) this.opt_linlayout.findViewById(R.id.option_tv);
        TextUtil.setAutoSizeText(this.optBtn, this.optBtn.getTextSize());
        TextView backTextView = (TextView) this.back_linlayout.findViewById(R.id.back_tv);
        // Only the sign of backTitle is used: zero or less hides the back text, and a positive
        // value shows it and auto-sizes it. Its text is never set from backTitle here.
        if (backTitle <= 0) {
            backTextView.setVisibility(View.GONE);
        } else {
            backTextView.setVisibility(View.VISIBLE);
            TextUtil.setAutoSizeText(backTextView, backTextView.getTextSize());
        }

        this.opt_icon_image = (ImageView) this.findViewById(R.id.option_iv);
        // Branches on hiddenOption. 1 hides the back area and sets the option text; 2 hides the
        // option area; 3 hides both. Any other value sets the option text if optTitle is non-zero,
        // swaps the text for an icon if optICON is non-zero, and makes the option area visible.
        // Example: hiddenOption 0 with a non-zero optICON gives a GONE text view and a visible
        // icon.
        if (hiddenOption == 1) {
            // INVISIBLE, unlike GONE, keeps the layout space.
            this.back_linlayout.setVisibility(View.INVISIBLE);
            this.optBtn.setText(optTitle);
        } else if (hiddenOption == 2) {
            this.opt_linlayout.setVisibility(View.INVISIBLE);
        } else if (hiddenOption == 3) {
            this.back_linlayout.setVisibility(View.INVISIBLE);
            this.opt_linlayout.setVisibility(View.INVISIBLE);
        } else {
            if (optTitle != 0) {
                this.optBtn.setText(optTitle);
            }

            if (optICON != 0) {
                this.optBtn.setVisibility(View.GONE);
                this.opt_icon_image.setVisibility(View.VISIBLE);
                this.opt_icon_image.setImageResource(optICON);
            }

            this.opt_linlayout.setVisibility(View.VISIBLE);
        }

        // Clicks on both areas go to this activity's onClick, which acts only on back_layout.
        this.opt_linlayout.setOnClickListener(this);
        // Only hiddenOption -4 skips the back listener. That value still reaches the final branch
        // above, so the option area is shown, but tapping back does not reach onClick.
        if (hiddenOption != -4) {
            this.back_linlayout.setOnClickListener(this);
        }

    }

    /**
     * Same as the six-argument form with optICON set to 0, so no icon replaces the option text.
     */
    public void customTitleBar(int customTitleId, int title, int backTitle, int optTitle, int hiddenOption) {
        customTitleBar(customTitleId, title, backTitle, optTitle, 0, hiddenOption);
    }

    /**
     * String-title variant. It looks the back and option layouts up into locals, so the public
     * back_linlayout and opt_linlayout fields keep whatever they held before. It does no
     * auto-sizing, ignores backTitle, and always attaches the back listener.
     */
    public void customTitleBar(int customTitleId, String title, int backTitle, int optTitle, int hiddenOption) {
        this.getWindow().setFeatureInt(7, customTitleId);
        this.titleText = (TextView) this.findViewById(R.id.title);
        this.titleText.setText(title);
        LinearLayout back_linlayout = (LinearLayout) this.findViewById(R.id.back_layout);
        LinearLayout opt_linlayout = (LinearLayout) this.findViewById(R.id.option_layout);
        this.optBtn = (TextView) this.findViewById(R.id.option_tv);
        this.opt_icon_image = (ImageView) this.findViewById(R.id.option_iv);
        if (hiddenOption == 1) {
            back_linlayout.setVisibility(View.INVISIBLE);
            this.optBtn.setText(optTitle);
        } else if (hiddenOption == 2) {
            opt_linlayout.setVisibility(View.INVISIBLE);
        } else if (hiddenOption == 3) {
            back_linlayout.setVisibility(View.INVISIBLE);
            opt_linlayout.setVisibility(View.INVISIBLE);
        } else if (optTitle != 0) {
            this.optBtn.setText(optTitle);
        }

        opt_linlayout.setOnClickListener(this);
        back_linlayout.setOnClickListener(this);
    }

    /**
     * Reads a per-user boolean from the "full_screen_alert" store, keyed by userName. It returns
     * true when nothing has been saved for that user.
     */
    public boolean getMotionSwitch(String userName) {
        boolean loginNumberSave = PreferenceStore.getStore(this, "full_screen_alert").getBoolean(userName, true);
        return loginNumberSave;
    }

    /**
     * Writes the value that getMotionSwitch reads back for the same userName.
     */
    public void setMotionSwitch(String userName, boolean isFullSystem) {
        PreferenceStore.getStore(this, "full_screen_alert").putBoolean(userName, isFullSystem);
    }

    /**
     * Returns whether the GPS provider is enabled; it returns false if no LocationManager is
     * available. When the result is false, it also shows a dialog that cannot be cancelled with
     * the back key, but the method returns without waiting for the user to choose.
     */
    public boolean checkGPSContacts() {
        boolean gpsEnabled = false;
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }

        if (!gpsEnabled) {
            final AlertDialog.Builder alertLocation = new AlertDialog.Builder(this);
            alertLocation.setTitle(R.string.alert_title);
            alertLocation.setMessage(R.string.enable_location_access_tips);
            alertLocation.setCancelable(false);
            // The neutral button finishes this activity. The positive button opens the system
            // location settings and leaves this activity in place.
            alertLocation.setNeutralButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    alertLocation.create().cancel();
                    BaseActivity.this.finish();
                }
            });
            alertLocation.setPositiveButton(R.string.notification_setting_title, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                    BaseActivity.this.startActivity(intent);
                }
            });
            // The dialog is shown only while the activity is neither finishing nor destroyed.
            // Every other dialog helper below uses the same check.
            if (!this.isFinishing() && !this.isDestroyed()) {
                alertLocation.show();
            }
        }

        return gpsEnabled;
    }

    /**
     * The message parameter holds the text itself, not a resource id. confirmListener is handed
     * straight to the positive button.
     */
    public void showAlertDialog(String messageResid, DialogInterface.OnClickListener confirmListener) {
        CHSAlertDialog.Builder builder = new CHSAlertDialog.Builder(this);
        builder.setTitle(R.string.alert_title).setMessage(messageResid).setCancelable(false).setPositiveButton(R.string.ok_btn, confirmListener);
        if (!this.isFinishing() && !this.isDestroyed()) {
            builder.show();
        }

    }

    /**
     * Each button dismisses the dialog itself before calling the caller's listener. Either
     * listener may be null.
     */
    public void showAlertDialog(String messageResid, final DialogInterface.OnClickListener confirmListener, final DialogInterface.OnClickListener noListener) {
        CHSAlertDialog.Builder builder = new CHSAlertDialog.Builder(this);
        builder.setTitle(R.string.alert_title).setMessage(messageResid).setCancelable(false).setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(arg0, arg1);
                }

            }
        }).setNegativeButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
                if (noListener != null) {
                    noListener.onClick(arg0, arg1);
                }

            }
        });
        if (!this.isFinishing() && !this.isDestroyed()) {
            builder.show();
        }

    }

    /**
     * Uses a caller-supplied title. Unlike the previous overload, these button wrappers do not
     * call dismiss themselves; they only forward to the listeners, which may be null.
     */
    public void showAlertDialog(String title, String messageResid, final DialogInterface.OnClickListener confirmListener, final DialogInterface.OnClickListener noListener) {
        CHSAlertDialog.Builder builder = new CHSAlertDialog.Builder(this);
        builder.setTitle(title).setMessage(messageResid).setCancelable(false).setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                if (confirmListener != null) {
                    confirmListener.onClick(arg0, arg1);
                }

            }
        }).setNegativeButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                if (noListener != null) {
                    noListener.onClick(arg0, arg1);
                }

            }
        });
        if (!this.isFinishing() && !this.isDestroyed()) {
            builder.show();
        }

    }

    /**
     * The caller supplies the title, all three button labels and cancelability. Each wrapper
     * forwards to its listener only when that listener is non-null.
     */
    public void showAlertDialog(String title, String message, boolean cancelableFlag, String positiveText, String negativeText, String neutralText, final DialogInterface.OnClickListener confirmListener, final DialogInterface.OnClickListener negativeListener, final DialogInterface.OnClickListener neutralListener) {
        CHSAlertDialog.Builder builder = new CHSAlertDialog.Builder(this);
        builder.setTitle(title).setMessage(message).setCancelable(cancelableFlag).setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                if (confirmListener != null) {
                    confirmListener.onClick(arg0, arg1);
                }

            }
        }).setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                if (negativeListener != null) {
                    negativeListener.onClick(arg0, arg1);
                }

            }
        }).setNeutralButton(neutralText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                if (neutralListener != null) {
                    neutralListener.onClick(arg0, arg1);
                }

            }
        });
        if (!this.isFinishing() && !this.isDestroyed()) {
            builder.show();
        }

    }

    /**
     * runOnUiThread runs the task immediately when called on the UI thread and posts it otherwise.
     * This makes the method usable from background threads.
     */
    public void showToast(String text) {
        this.runOnUiThread(new ToastMessageTask(this, text));
    }

    public void showToast(int resId) {
        this.runOnUiThread(new ToastResourceTask(this, resId));
    }

    /**
     * Asks whether to upgrade the device now. Cancel dismisses the dialog and also finishes the
     * activity when isFinished is true. The upgrade button is handled by
     * CheckVersionClickListener, which receives this activity, the builder and deviceID.
     */
    public void openDeviceUpdateDialog(final String deviceID, final boolean isFinished) {
        AlertDialog.Builder alertOtaUpdate = new AlertDialog.Builder(this);
        alertOtaUpdate.setMessage(R.string.ask_upgrade_device_now_msg);
        alertOtaUpdate.setCancelable(false);
        alertOtaUpdate.setNegativeButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (isFinished) {
                    BaseActivity.this.finish();
                }

            }
        });
        alertOtaUpdate.setPositiveButton(R.string.upgrade_label, new CheckVersionClickListener(this, alertOtaUpdate, deviceID));
        if (!this.isFinishing() && !this.isDestroyed()) {
            alertOtaUpdate.show();
        }

    }

    /**
     * Cancel only closes the dialog. OK closes it and finishes the activity.
     */
    public void openDialogMessageTwoButton(int title, int message, boolean cancelableFlag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(cancelableFlag);
        builder.setNegativeButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                BaseActivity.this.finish();
            }
        });
        if (!this.isFinishing() && !this.isDestroyed()) {
            builder.show();
        }

    }

    /**
     * Can be cancelled with the back key. The single button closes the dialog and finishes the
     * activity only when finish is true.
     */
    public void openDialogMessage(int title, int message, int buttonName, final boolean finish) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(buttonName, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (finish) {
                    BaseActivity.this.finish();
                }

            }
        });
        if (!this.isFinishing() && !this.isDestroyed()) {
            builder.show();
        }

    }

    /**
     * Same as the four-argument form, but the caller also chooses whether the back key can cancel
     * it.
     */
    public void openDialogMessage(int title, int message, int buttonName, final boolean finish, boolean cancelableFlag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(cancelableFlag);
        builder.setPositiveButton(buttonName, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (finish) {
                    BaseActivity.this.finish();
                }

            }
        });
        if (!this.isFinishing() && !this.isDestroyed()) {
            builder.show();
        }

    }

    /**
     * The button opens CareMainActivity with a plain intent and no flags. backToMainActivity, by
     * contrast, clears the activities above an existing instance.
     */
    public void openDialogMessageToMain(int title, int message, int buttonName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(buttonName, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(BaseActivity.this, CareMainActivity.class);
                BaseActivity.this.startActivity(intent);
            }
        });
        if (!this.isFinishing() && !this.isDestroyed()) {
            builder.show();
        }

    }

    /**
     * One OK button that only closes the dialog. The back key cannot cancel it.
     */
    public void openDialogMessage(int title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });
        if (!this.isFinishing() && !this.isDestroyed()) {
            builder.show();
        }

    }

    /**
     * Same as the two-argument form, but cancelability comes from the caller.
     */
    public void openDialogMessage(int title, String message, boolean cancelableFlag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(cancelableFlag);
        builder.setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });
        if (!this.isFinishing() && !this.isDestroyed()) {
            builder.show();
        }

    }

    /**
     * Cannot be cancelled with the back key. OK closes the dialog and opens CareMainActivity with
     * a plain intent.
     */
    public void showAddDeviceFailDialog(int MESSAGE) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.alert_title);
        builder.setMessage(MESSAGE);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(BaseActivity.this, CareMainActivity.class);
                BaseActivity.this.startActivity(intent);
            }
        });
        if (!this.isFinishing() && !this.isDestroyed()) {
            builder.show();
        }

    }

    /**
     * Cancel only closes the dialog. The confirm button is handled by CloudBuyClickListener, which
     * receives this activity, the builder and deviceID.
     */
    public void openDialogToBuyCloud(int messageId, int confirmButton, final String deviceID) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.alert_title);
        builder.setMessage(messageId);
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(confirmButton, new CloudBuyClickListener(this, builder, deviceID));
        if (!this.isFinishing() && !this.isDestroyed()) {
            builder.show();
        }

    }

    /**
     * Fills an alert row with an icon, a title and HTML-formatted text chosen by the event type.
     * Motion and human-detect events insert deviceName into their text. The other types insert the
     * name that DeviceManager.getDacName returns for deviceId plus the event's extended DAC id and
     * DAC type. Any type not listed leaves all three views unchanged.
     */
    protected void showWeakAlarm(Event event, String deviceId, String deviceName, ImageView weakAlarmImgId, TextView titleId, TextView weakAlarmContent) {
        int eventTypeIntNumber = event.getEventType();
        if (eventTypeIntNumber == EventType.MOTION.intValue()) {
            weakAlarmImgId.setImageResource(R.drawable.message_motion);
            titleId.setText(this.getResources().getString(R.string.alarm_motion_detect_label));
            weakAlarmContent.setText(Html.fromHtml(String.format(this.getResources().getString(R.string.message_motion_detect_tips), deviceName)));
        } else if (eventTypeIntNumber == EventType.HUMAN_DETECT.intValue()) {
            weakAlarmImgId.setImageResource(R.drawable.person_alert);
            titleId.setText(this.getResources().getString(R.string.push_body_detected_alert_title));
            weakAlarmContent.setText(Html.fromHtml(String.format(this.getResources().getString(R.string.message_person_detect_tips), deviceName)));
        } else if (eventTypeIntNumber == EventType.DEVICE_ONLINE.intValue()) {
            weakAlarmImgId.setImageResource(R.drawable.message_online);
            titleId.setText(this.getResources().getString(R.string.message_type_online_label));
            weakAlarmContent.setText(Html.fromHtml(String.format(this.getResources().getString(R.string.messgae_device_online_tips), DeviceManager.getInstance().getDacName(deviceId,  event.getExtendedProperties().getDACId(), event.getExtendedProperties().getDACType()))));
        } else if (eventTypeIntNumber == EventType.DEVICE_OFFLINE.intValue()) {
            weakAlarmImgId.setImageResource(R.drawable.message_offline);
            titleId.setText(this.getResources().getString(R.string.message_type_offline_label));
            weakAlarmContent.setText(Html.fromHtml(String.format(this.getResources().getString(R.string.message_device_offline_tips),  DeviceManager.getInstance().getDacName(deviceId,  event.getExtendedProperties().getDACId(), event.getExtendedProperties().getDACType()))));
        } else if (eventTypeIntNumber == EventType.HUMAN_ALARM.intValue()) {
            weakAlarmImgId.setImageResource(R.drawable.message_body);
            titleId.setText(this.getResources().getString(R.string.setting_body_sensor_label));
            weakAlarmContent.setText(Html.fromHtml(String.format(this.getResources().getString(R.string.message_body_sensor_triggered_tips), DeviceManager.getInstance().getDacName(deviceId,  event.getExtendedProperties().getDACId(), event.getExtendedProperties().getDACType()))));
        } else if (eventTypeIntNumber == EventType.DOOR_ALARM.intValue()) {
            weakAlarmImgId.setImageResource(R.drawable.message_gate);
            titleId.setText(this.getResources().getString(R.string.setting_gate_sensor_label));
            weakAlarmContent.setText(Html.fromHtml(String.format(this.getResources().getString(R.string.message_magnetometer_sensor_triggered_tips), DeviceManager.getInstance().getDacName(deviceId,  event.getExtendedProperties().getDACId(), event.getExtendedProperties().getDACType()))));
        } else if (eventTypeIntNumber == EventType.SMOKE_ALARM.intValue()) {
            weakAlarmImgId.setImageResource(R.drawable.message_smoke);
            titleId.setText(this.getResources().getString(R.string.setting_smoke_sensor_label));
            weakAlarmContent.setText(Html.fromHtml(String.format(this.getResources().getString(R.string.message_smoke_sensor_triggered_tips), DeviceManager.getInstance().getDacName(deviceId,  event.getExtendedProperties().getDACId(), event.getExtendedProperties().getDACType()))));
        } else if (eventTypeIntNumber == EventType.GAS_ALARM.intValue()) {
            weakAlarmImgId.setImageResource(R.drawable.gas_sensor);
            titleId.setText(this.getResources().getString(R.string.setting_gas_sensor_label));
            weakAlarmContent.setText(Html.fromHtml(String.format(this.getResources().getString(R.string.message_gas_sensor_triggered_tips), DeviceManager.getInstance().getDacName(deviceId,  event.getExtendedProperties().getDACId(), event.getExtendedProperties().getDACType()))));
        } else if (eventTypeIntNumber == EventType.DOORBELL.intValue()) {
            weakAlarmImgId.setImageResource(R.drawable.doorbell_small);
            titleId.setText(R.string.doorbell_label);
            weakAlarmContent.setText(Html.fromHtml(String.format(this.getResources().getString(R.string.doorbell_someone_tap_tips), DeviceManager.getInstance().getDacName(deviceId,  event.getExtendedProperties().getDACId(), event.getExtendedProperties().getDACType()))));
        } else if (eventTypeIntNumber == EventType.INNER_DOORBELL.intValue()) {
            weakAlarmImgId.setImageResource(R.drawable.doorbell_small);
            titleId.setText(R.string.doorbell_label);
            weakAlarmContent.setText(Html.fromHtml(String.format(this.getResources().getString(R.string.doorbell_someone_tap_tips), DeviceManager.getInstance().getDacName(deviceId,  event.getExtendedProperties().getDACId(), event.getExtendedProperties().getDACType()))));
        }

    }

    /**
     * Runs the callback immediately on API levels below 23 or when the permission is already
     * granted. Otherwise it requests the permission with request code 1, and the callback runs
     * later from onRequestPermissionsResult, but only if the permission is granted.
     */
    public void requestPermission(String permission, final String message, final InvokeCallback callback) {
        this.permission = permission;
        this.callback = callback;
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this.getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
                (new Handler()).postDelayed(new Runnable() {
                    public void run() {
                        if (BaseActivity.this.isFoucse) {
                            BaseActivity.this.startPermissionDialog(message);
                        }

                    }
                }, 200L);
            } else {
                callback.onInvoke();
            }
        } else {
            callback.onInvoke();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reacts only to request code 1 and only to the first result, since requestPermission asks
        // for one permission at a time. A denial leaves the stored callback uncalled.
        if (requestCode == 1 && permissions != null && permissions.length > 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (this.callback != null) {
                this.callback.onInvoke();
            }
        }

    }

    /**
     * Builds the prompt that sends the user to this app's details screen in system settings.
     * Cancel dismisses it, and also finishes the activity if the stored permission is
     * WRITE_EXTERNAL_STORAGE. The settings button starts the details screen with request code 10,
     * then dismisses the prompt.
     */
    private void startPermissionDialog(String message) {
        DialogConfig config = new DialogConfig();
        config.setCancelable(true);
        config.setOutsideCancelable(true);
        config.setDimBackground(true);
        config.setNegativeText(this.getString(R.string.cancel_btn));
        config.setPositiveText(this.getString(R.string.goto_setting));
        config.setPositiveColor(this.getResources().getColor(R.color.color_007aff));
        config.setNegativeColor(this.getResources().getColor(R.color.color_007aff));
        config.setTitle(this.getString(R.string.alert_title));
        config.setOnButtonClickListener(v -> {
            if (v.getId() == R.id.cancel_btn) {
                BaseActivity.this.mBuilder.dismiss();
                if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(BaseActivity.this.permission)) {
                    BaseActivity.this.finish();
                }
            } else if (v.getId() == R.id.ok_btn) {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", BaseActivity.this.getPackageName(), (String) null);
                intent.setData(uri);
                BaseActivity.this.startActivityForResult(intent, 10);
                BaseActivity.this.mBuilder.dismiss();
            }

        });
        config.setMessage(message);
        this.showPromtDialog(this, config);
    }

    /**
     * Inflates the shared dialog layout and binds dialogConfig to it through data binding. It
     * shows an AlertDialog with the dialogNoBg style and then replaces that dialog's window
     * content with the inflated view. The content is swapped only after show(), once the dialog's
     * window has been set up.
     */
    protected void showPromtDialog(Context context, DialogConfig dialogConfig) {
        View view = LayoutInflater.from(context).inflate(R.layout.root_dialog_layout, (ViewGroup) null);
        // Overwrites mBuilder. A prompt created earlier is no longer reachable through this field.
        this.mBuilder = (new AlertDialog.Builder(this, R.style.dialogNoBg)).create();
        DialogBinding binding = (DialogBinding) DataBindingUtil.bind(view);
        binding.setConfig(dialogConfig);
        // The back key cannot cancel the dialog itself. It closes through the bound buttons, which
        // dismiss mBuilder.
        this.mBuilder.setCancelable(false);
        this.mBuilder.show();
        Window window = this.mBuilder.getWindow();
        window.setContentView(view);
        WindowManager.LayoutParams params = window.getAttributes();
        // Leaves a 30 dp margin from the display width stored in onCreate. Example: on a 1080 px
        // wide display where dpToPx returns 90, the width is 990 px.
        params.width = this.mDisplayWidth - DensityUtil.dpToPx(this, 30.0F);
        window.setAttributes(params);
    }

    /**
     * Starts CareMainActivity with FLAG_ACTIVITY_CLEAR_TOP, so if an instance already exists in
     * the task, the activities above it are cleared.
     */
    public void backToMainActivity() {
        Intent localToIntent = new Intent();
        localToIntent.setClass(this.getApplicationContext(), CareMainActivity.class);
        localToIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        localToIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(localToIntent);
    }

    /**
     * Does nothing for a null or empty list. Otherwise it passes the list, deviceID and this
     * activity to a task run on the UI thread.
     */
    public void showFailListDialog(final String deviceID, ArrayList<DacStatus> dacStatusList) {
        if (dacStatusList != null && dacStatusList.size() != 0) {
            this.runOnUiThread(new DacFailureDialogTask(this, dacStatusList, deviceID));
        }
    }

    /**
     * Only back_layout is acted on, and it finishes the activity. Clicks on option_layout, which
     * is also wired to this method, do nothing here.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.back_layout) {
            this.finish();
        }
    }

    /**
     * Shows a dialog, which the back key cannot cancel, reporting that the session is no longer
     * valid. Its OK button is handled by ReLoginClickListener. Nothing is shown while the activity
     * is destroyed or finishing.
     */
    private void ReLogin() {
        String message;
        if (!this.isDestroyed() && !this.isFinishing()) {
            message = this.getResources().getString(R.string.warnning_member_sessionid_invalid);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.ok_btn, new ReLoginClickListener(this));
            builder.create().show();
        }
    }


    protected void onPause() {
        super.onPause();
        // Clearing the flag stops the delayed runnable in requestPermission from showing the
        // settings prompt while the activity is paused.
        this.isFoucse = false;
    }

    protected void onResume() {
        super.onResume();
        // Marks the activity as resumed so the delayed permission check may show its prompt.
        this.isFoucse = true;
    }


}
