/*
 * Confirms a QR-code login for the signed-in user: login posts the current user's ID and token to
 * the URL given in the intent extra qr_login_url, and QrLoginCallback handles the reply.
 */
package com.torrelia.care.viewer.login;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.ixvevan.client.business.HMViewer;
import com.torrelia.care.network.bean.QRLoginReq;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import app.network.client.RetrofitClient;

public class QRLoginActivity extends BaseActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The custom title feature is requested after super.onCreate but still before
        // setContentView, which it has to precede.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.qr_login_main);
        customTitleBar(R.layout.custom_title_bar_main, R.string.login_windows_label, R.string.back_nav_item, R.string.save_btn, 2);
    }

    /**
     * Public with a single View parameter, the shape a layout onClick handler needs; it shows the
     * progress dialog before the asynchronous enqueue.
     */
    public void login(View view)
    {
        progressDialogs();
        String url = getIntent().getStringExtra("qr_login_url");
        String usrId = HMViewer.getInstance().getHmViewerUser().getUsrId();
        String usrToken = HMViewer.getInstance().getHmViewerUser().getUsrToken();
        RetrofitClient.getInstance().createService().qrLogin(url, new QRLoginReq(usrId, usrToken)).enqueue(new QrLoginCallback(this));
    }

}
