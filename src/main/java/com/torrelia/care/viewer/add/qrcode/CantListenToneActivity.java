/*
 * Shows the help screen for when the camera's prompt tone is not heard, reading "device_type" from
 * the launching intent. For "4g_device" it swaps in different third and fourth step texts and
 * hides the link to other ways of adding a device; for any other type the link stays and opens
 * OtherWayAddDeviceActivity.
 */
package com.torrelia.care.viewer.add.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.add.OtherWayAddDeviceActivity;
import com.torrelia.care.viewer.main.BaseActivity;

public class CantListenToneActivity extends BaseActivity {
  private String mDeviceType;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Window features must be requested before any content is added, so this has to come before
    // setContentView.
    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    super.onCreate(savedInstanceState);
    // Read before initView, which branches on it; a missing extra leaves null, which simply takes
    // the default layout.
    mDeviceType = getIntent().getStringExtra("device_type");
    setContentView(R.layout.cant_liten_prompt_tone);
    customTitleBar(R.layout.custom_title_bar_main,
        R.string.client_ap_setting_change_ipc_info_title, R.string.back_nav_item, 0,
        2);
    TextView select_other_tv= (TextView) findViewById(R.id.select_other_tv);
    select_other_tv.setText(getString(R.string.select_other_way_add_label) + "...");
    initView();
  }

  /**
   * This screen is not finished, so pressing back on the other-way screen returns here.
   */
  public void selectOtherWay(View view){
    Intent intent=new Intent(this,OtherWayAddDeviceActivity.class);
    startActivity(intent);
  }

  private void initView() {
    // Comparing from the constant side keeps a null device type out of the 4G branch without a
    // null check.
    if ("4g_device".equals(mDeviceType)) {
      TextView text_synopsis = (TextView) findViewById(R.id.textView18);
      TextView step1 = (TextView) findViewById(R.id.textView21);
      TextView step2 = (TextView) findViewById(R.id.textView23);
      TextView step3 = (TextView) findViewById(R.id.textView29);
      step3.setText(getResources().getString(R.string.camera_connected_failed_tips3));
      TextView step4 = (TextView) findViewById(R.id.textView37);
      step4.setText(getResources().getString(R.string.camera_connected_failed_tips4));
      TextView select_other_tv= (TextView) findViewById(R.id.select_other_tv);
      select_other_tv.setVisibility(View.GONE);
    }
  }
}
