/*
 * Shows the owner-change screen opened with a scanned QR URL. On create it binds its views, starts
 * a group-creation request whose result goes to GroupCreateCallback, and trims the URL. It then
 * shows the in-progress text with a disabled confirm button and starts the spinner animation.
 * refreshQRCode posts the owner change to the trimmed codeUrl and hands the response and group id
 * to HumanOwnerChangeCallback. Without a network the screen only shows a toast, and none of these
 * steps run.
 */
package com.torrelia.care.viewer.main;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.network.client.RetrofitClient;

import com.ixvevan.client.bean.Group;
import com.ixvevan.client.bean.GrpMemDevice;
import com.ixvevan.client.business.HMViewer;
import com.torrelia.care.network.bean.HumanOwnerChangeReq;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.request.CreateGroupRequest;
import com.torrelia.framwork.util.NetworkUtil;

import java.util.ArrayList;

public class HumanOwnerChangeActivity extends BaseActivity {
    Button human_owner_change_confirm;
    ImageView human_owner_change_failed;
    ImageView human_owner_change_on;
    TextView human_owner_change_state;
    private AnimationDrawable animation;
    /**
     * Target URL of changeHumanOwner, read from the intent extra and cut down in initView.
     */
    private String codeUrl;

    private void createNewGroup() {
        // The progress dialog is shown before the request starts.
        progressDialogs();
        CreateGroupRequest createGroupRequest = new CreateGroupRequest(this);
        createGroupRequest.request(new GroupCreateCallback(this,createGroupRequest));
    }

    final void deviceHumanSuccess() {
        this.human_owner_change_state.setText(R.string.device_owner_change_successful);
        this.human_owner_change_state.setTextColor(getResources()
                .getColor(R.color.main_bottom_text_pressed_color));
    }

    private void initEvnet() {
        human_owner_change_confirm.setOnClickListener(new CloseCaptureAndFinishListener(this));
    }

    private void initView() {
        this.codeUrl = getIntent().getStringExtra("qr_human_owner_change_url");
        // Keeps the text before the first "flag=" and drops its last character, e.g.
        // "a?x=1&flag=2" splits to "a?x=1&" and becomes "a?x=1". If "flag=" starts the string, the
        // first part is empty and substring(0, -1) throws.
        if (this.codeUrl.contains("flag=")) {
            this.codeUrl =
                    this.codeUrl.split("flag=")[0].substring(0, this.codeUrl.split("flag=")[0].length() - 1);
        }
        this.human_owner_change_state.setText(R.string.device_owner_change_on);
        this.human_owner_change_state.setTextColor(getResources().getColor(R.color.color_00CCFF));
        // The confirm button starts disabled at half opacity; nothing in this class turns it back
        // on.
        this.human_owner_change_confirm.setEnabled(false);
        this.human_owner_change_confirm.setAlpha(0.5f);
    }

    /**
     * Returns true when a group in the viewer user's list has this id and at least one device.
     * Groups with empty ids are skipped, so an empty or null argument never matches.
     */
    final boolean isOwnerChange(String tips) {
        for (Group group : HMViewer.getInstance().getHmViewerUser().getGroupList()) {
            if (!TextUtils.isEmpty(group.getGroupId()) && group.getGroupId().equals(tips)) {
                ArrayList<GrpMemDevice> deviceList = group.getDeviceList();
                if (deviceList != null && deviceList.size() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the request with the first argument as the group id and the second as the user token.
     * The call runs asynchronously, and its callback also gets the group id.
     */
    final void refreshQRCode(String tips, String hint) {
        HumanOwnerChangeReq changeReq = new HumanOwnerChangeReq();
        changeReq.setGid(tips);
        changeReq.setUtoken(hint);
        RetrofitClient.getInstance()
                .createService()
                .changeHumanOwner(this.codeUrl, changeReq)
                .enqueue(new HumanOwnerChangeCallback(this,tips));
    }

    private void startAnimation() {
        this.animation.start();
    }

    final void stopAnimation() {
        this.animation.stop();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // A window feature has to be requested before the content view is set, so this call comes
        // first, even ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(bundle);
        setContentView(R.layout.activity_human_owner_change);
        customTitleBar(R.layout.custom_title_bar_main, R.string.device_owner_qrcode_title_tips,
                R.string.back_nav_item, 0, 2);
        // This early return leaves the views unbound and animation null, which is why onDestroy
        // checks it.
        if (NetworkUtil.getNetworkType(this) == NetworkUtil.TYPE_NONE) {
            showToast(getString(R.string.warnning_request_failed));
            return;
        }
        this.human_owner_change_on = (ImageView) findViewById(R.id.human_owner_change_on);
        this.human_owner_change_failed = (ImageView) findViewById(R.id.human_owner_change_failed);
        this.human_owner_change_state = (TextView) findViewById(R.id.human_owner_change_state);
        this.human_owner_change_confirm = (Button) findViewById(R.id.human_owner_change_confirm);
        // The animation is the background drawable of the progress image, so that background has
        // to be an AnimationDrawable or this cast throws.
        this.animation = (AnimationDrawable) this.human_owner_change_on.getBackground();
        createNewGroup();
        initView();
        initEvnet();
        startAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate returned early because there was no network.
        if (this.animation != null) {
            stopAnimation();
        }
    }
}
