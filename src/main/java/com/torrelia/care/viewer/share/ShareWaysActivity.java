/*
 * Lets the user choose between sharing by QR code and sharing by account, and forwards the
 * incoming extras to the chosen screen. Each screen is started for a result, with request codes
 * 1000 and 2000. RESULT_OK from either one also closes this chooser, returning the user to the
 * screen that opened it. Any other result leaves the chooser open.
 */
package com.torrelia.care.viewer.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;

public class ShareWaysActivity extends BaseActivity{
	private LinearLayout share_by_qrcode_ll;
	private LinearLayout share_by_account_ll;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title has to be requested before the content view is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_ways_layout);
		customTitleBar(R.layout.custom_title_bar_main,
				R.string.share_select_options_title, R.string.back_nav_item, 0,
				2);
		initView();
	}
	
	private void initView(){
		share_by_qrcode_ll = (LinearLayout) findViewById(R.id.share_by_qrcode_ll);
		share_by_account_ll = (LinearLayout) findViewById(R.id.share_by_account_ll);
		share_by_qrcode_ll.setOnClickListener(this);
		share_by_account_ll.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.share_by_qrcode_ll:
			Intent bq = new Intent(ShareWaysActivity.this, ShareByQrCodeActivity.class);
			// Forwarding all extras passes groupId and deviceId on unchanged.
			bq.putExtras(getIntent());
			startActivityForResult(bq, 1000);
			break;
		case R.id.share_by_account_ll:
			Intent ba = new Intent(ShareWaysActivity.this, ShareByAccountActivity.class);
			ba.putExtras(getIntent());
			startActivityForResult(ba, 2000);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1000:
			if(resultCode ==RESULT_OK){
				finish();
			}
			break;
		case 2000:
			if(resultCode ==RESULT_OK){
				finish();
			}
			break;
		}
	}
}
