/*
 * Lets the user delete their account. Tapping delete loads the device list and shows one of two
 * dialogs through the overridden showPromtDialog. If devices remain, the dialog only informs. If
 * none remain, a warning appears whose confirm button shows progress, closes the dialog and sends
 * CancelAccountRequest with a DeleteAccountCallback. The dialog is kept in the inherited mBuilder
 * so the button listeners can dismiss it.
 */
package com.torrelia.care.viewer.user;

import android.app.AlertDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.binding.DeleteAccountActivityBinding;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.request.CancelAccountRequest;
import com.torrelia.framwork.DialogConfig;
import com.torrelia.framwork.bean.Device;
import com.torrelia.framwork.databinding.DialogBinding;
import com.torrelia.framwork.device2.DeviceManager;

import java.util.List;

public class DeleteAccountActivity extends BaseActivity {

    private DeleteAccountActivityBinding mBinding;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.delete_account:
                // A null list and an empty list both count as no devices and lead to the deletion
                // warning.
                List<Device> deviceList = DeviceManager.getInstance().loadDevices(false);
                DialogConfig dialogConfigEdit = new DialogConfig();
                if (deviceList != null && deviceList.size() > 0) {
                    //删除账号下面存在设备时，进行提示
                    dialogConfigEdit.setTitle(getString(R.string.prompt));
                    dialogConfigEdit.setMessage(getString(R.string.device_delete_account_tip4));
                    dialogConfigEdit.setCancelable(false);
                    dialogConfigEdit.setShowCancel(true);
                    dialogConfigEdit.setShowConfirm(true);
                    dialogConfigEdit.setConfirmText(getString(R.string.confirm_know_btn));
                    dialogConfigEdit.setTitleColor(R.color.care_title_bar_color);
                    // With devices present, confirming only closes the dialog; no request is sent.
                    dialogConfigEdit.setOnButtonClickListener(v -> {
                        if (v.getId() == R.id.ok_btn) {
                            if (mBuilder != null)
                                mBuilder.dismiss();
                        }
                    });
                } else {
                    dialogConfigEdit.setTitle(getString(R.string.warning));
                    dialogConfigEdit.setMessage(getString(R.string.device_delete_account_tip5));
                    dialogConfigEdit.setCancelable(true);
                    dialogConfigEdit.setShowCancel(true);
                    dialogConfigEdit.setShowConfirm(true);
                    dialogConfigEdit.setConfirmText(getString(R.string.delete));
                    dialogConfigEdit.setCancelText(getString(R.string.cancel_btn));
                    dialogConfigEdit.setTitleColor(R.color.care_title_bar_color);
                    dialogConfigEdit.setCancelTextColor(R.color.care_title_bar_color);
                    dialogConfigEdit.setOnButtonClickListener(v -> {

                        if (v.getId() == R.id.ok_btn) {
                            // The progress indicator appears before the request starts. The
                            // callback is given this activity so it can act on the outcome.
                            progressDialogs();
                            if (mBuilder != null)
                                mBuilder.dismiss();
                            CancelAccountRequest cancelAccountRequest = new CancelAccountRequest(DeleteAccountActivity.this);
                            cancelAccountRequest.request(new DeleteAccountCallback(DeleteAccountActivity.this));
                        } else if (v.getId() == R.id.cancel_btn) {
                            if (mBuilder != null)
                                mBuilder.dismiss();
                        }
                    });
                }
                showPromtDialog(DeleteAccountActivity.this, dialogConfigEdit);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        // When the activity is recreated from saved state it closes instead of rebuilding, so the
        // flow always starts fresh.
        if (null == savedInstanceState) {
            mBinding = DataBindingUtil.setContentView(this, R.layout.delete_account_activity);
            // Passes this activity to the layout as its binding variable.
            mBinding.setActivity(this);
            customTitleBar(R.layout.custom_title_bar_main, R.string.personal_user_info_btn, R.string.back_nav_item, 0, 2);
        } else {
            finish();
        }
    }

    @Override
    protected void showPromtDialog(Context context, DialogConfig dialogConfig) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int phoneWidth = dm.widthPixels;
        int phoneHeight = dm.heightPixels;
        View layout = LayoutInflater.from(context).inflate(R.layout.root_dialog_layout, null);
        mBuilder = new AlertDialog.Builder(this, R.style.dialogNoBg).create();
        DialogBinding dialogBinding = DataBindingUtil.bind(layout);
        dialogBinding.setConfig(dialogConfig);

        mBuilder.setCancelable(false);
        // The bound layout is placed into the window after show(). An AlertDialog installs its own
        // content when first shown, and that would replace anything set earlier.
        mBuilder.show();
        Window window = mBuilder.getWindow();
        window.setContentView(layout);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width is three quarters of the screen width, multiplied before the integer division: a
        // 1080-pixel screen gives 1080*3/4 = 810.
        layoutParams.width = phoneWidth * 3 / 4;
        window.setAttributes(layoutParams);
    }
}
