/*
 * Drives the confirmation screen that starts adding a camera by AP direct connection. Ticking the
 * checkbox enables the next button. Tapping it asks for fine-location permission. On Android 10
 * and above it also needs location services to be on before gotoApDirectPage runs.
 * gotoApDirectPage reuses a group id saved under "created_group_id" if there is one, or creates a
 * group with CreateGroupRequest behind a cancellable progress dialog, where ResetCallback saves
 * the new id and moves on. The back key and the title-bar back both open CareMainActivity.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CareMainActivity;
import com.torrelia.care.viewer.request.CreateGroupRequest;
import com.torrelia.framwork.util.LocationDialogHelper;
import com.torrelia.framwork.util.PreferenceStore;

/**
 * AP直连的Activity.
 */
public class ApDirectResetActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private TextView textView2;
    private Button next_btn;
    private CheckBox checkbox;
    /**
     * Package-private so ResetCallback can write the id of a newly created group. It is also set
     * here from the saved preference.
     */
    String groupId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before super.onCreate and setContentView add
        // content, or Android throws.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap_setting_main);
        customTitleBar(R.layout.custom_title_bar_main, R.string.ap_direct_title, R.string.back_nav_item, 0, 2);
        checkbox = findViewById(R.id.checkbox);
        next_btn = findViewById(R.id.next_btn);
        textView2 = findViewById(R.id.textView2);
        // The click goes to onClick below, which tells the next button and the back layout apart
        // by view id.
        next_btn.setOnClickListener(this);
        // onCheckedChanged is the only code that changes the button's enabled state, so until the
        // box is first toggled the layout decides it.
        checkbox.setOnCheckedChangeListener(this);
        // Html.fromHtml renders the markup stored in the string resource instead of showing the
        // tags as text.
        textView2.setText(Html.fromHtml(getResources().getString(R.string.ap_setting_wifi_tips2)));
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // CareMainActivity is started, but the key still reaches super, so the default back
        // handling runs as well.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            Intent intent = new Intent(this, CareMainActivity.class);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

    }



    @Override
    public void onPause() {
        super.onPause();
        EventTracker.onPageEnd("AP添加");
        EventTracker.onPause(this);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 887 repeats the Android 10+ location-service check from onClick. If
        // location is still off, the method shows the prompt again and returns early, which also
        // skips super.onActivityResult.
        if (requestCode == 887) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!LocationDialogHelper.isLocationEnabled(this)) {
                    LocationDialogHelper.showGpsPrompt(this);
                    return;
                }
            }

            gotoApDirectPage();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void gotoApDirectPage() {
        // A saved id means an earlier group creation finished but the device was not added yet.
        // Reusing it avoids creating a second group. WaitingCallback removes the key only after a
        // successful add.
        groupId = PreferenceStore.getInstance(this).getString("created_group_id");
        if (TextUtils.isEmpty(groupId)) {
            progressDialogs();
            final CreateGroupRequest createGroupRequest = new CreateGroupRequest(this);
            // This overload attaches ResetCancelListener, so cancelling the dialog also cancels
            // the group request.
            progressDialogs(new ResetCancelListener(this, createGroupRequest));

            // ResetCallback dismisses the dialog in both outcomes and, on success, saves the id
            // and opens ApDirectConnectActivity.
            createGroupRequest.requestWithRetry(new ResetCallback(this, createGroupRequest));
        } else {
            // Unlike ResetCallback, this path puts no before_ssid extra on the intent.
            Intent intent = new Intent(ApDirectResetActivity.this, ApDirectConnectActivity.class);
            intent.putExtra("groupId", groupId);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onPageStart("AP添加");
        EventTracker.onResume(this);
    }



    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        next_btn.setEnabled(isChecked);
        // The background is swapped together with the enabled state, so a disabled button also
        // looks grey.
        next_btn.setBackgroundResource(isChecked ? R.drawable.care_btn_selector : R.drawable.care_btn_gray_selector);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.next_btn) {

            // The lambda runs as the continuation of the permission request. It repeats the same
            // location-service check as onActivityResult before gotoApDirectPage.
            requestPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                    getString(R.string.fine_location_propmt), () -> {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (!LocationDialogHelper.isLocationEnabled(this)) {
                                LocationDialogHelper.showGpsPrompt(this);
                                return;
                            }
                        }

                        gotoApDirectPage();

                    });

        } else if (id == R.id.back_layout) {
            Intent intent = new Intent(this, CareMainActivity.class);
            startActivity(intent);

        }
    }
}
