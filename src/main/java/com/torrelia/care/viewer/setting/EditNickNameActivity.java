/*
 * Edits the owner's nickname. It prefills the field from the nick_name extra and wires the button
 * to NickNameClickListener. changeNickName writes nickName into the owner's vCard through
 * HMViewer. On success it posts status 1045 on EventBus, returns the name as the nick_name result
 * extra, and finishes.
 */
package com.torrelia.care.viewer.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.ixvevan.client.bean.UserVCardInfo;
import com.ixvevan.client.business.HMViewer;
import com.torrelia.care.modelBean.UserConfig;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.userconfig.UserConfigCache;
import com.torrelia.framwork.event.StatusHolder;
import com.torrelia.framwork.l.NickNameThread;
import com.torrelia.framwork.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class EditNickNameActivity extends BaseActivity {
    EditText nickname_et;
    String nickName;
    Button update_nickname_btn;
    InputMethodManager imm;
    String deviceId;
    private NickNameThread mNickNameThread;
    private UserConfig userConfig;
    private UserVCardInfo userVCardInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_nickname_name);
        customTitleBar(R.layout.custom_title_bar_main, R.string.share_people_nickname_tips,
                R.string.back_nav_item, 0, 2);
		// The owner config is looked up by the current user id. If none is found, userVCardInfo
		// stays null and every later save counts as a failure.
		userConfig = UserConfigCache.getInstance(this).getOwnerUserConfig(HMViewer.getInstance().getHmViewerUser().getUsrId());
        if (userConfig != null) {
            userVCardInfo = userConfig.getOwnerVCardInfo();
        }
        deviceId = getIntent().getStringExtra("deviceId");
        // changeNickName saves whatever nickName holds when it is called. At this point that is
        // still the value passed in the intent.
        nickName = getIntent().getStringExtra("nick_name");
        nickname_et = findViewById(R.id.nickname_et);
        if (StringUtils.isNotEmpty(nickName)) {
            nickname_et.setText(nickName);
            nickname_et.setSelection(nickname_et.getText().toString().length());
        }
        update_nickname_btn = findViewById(R.id.update_nickname_btn);
        // imm is stored, but it is not used in this class.
        imm = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
        update_nickname_btn.setOnClickListener(new NickNameClickListener(this));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_layout) {
            finish();
        }
    }

    /**
     * flag stays false when there is no vCard, and a non-zero return from setOwnerVCardInfo also
     * counts as failure. The dialog is dismissed on both paths before the toast.
     */
    final void changeNickName() {
        boolean flag = false;
        // update user card
        if (userVCardInfo != null) {
            userVCardInfo.setNickname(nickName);
            flag = HMViewer.getInstance().getHmViewerUser().setOwnerVCardInfo(userVCardInfo) == 0;
        }
        dismissDialog();
        if (flag) {
            showToast(R.string.warnning_save_successfully);
            EventBus.getDefault().post(new StatusHolder<>(1045,nickName));
            Intent intent = new Intent();
            intent.putExtra("nick_name", nickName);
            // The caller gets the saved name back through onActivityResult under the nick_name
            // key.
            setResult(RESULT_OK, intent);
            finish();
        } else {
            showToast(R.string.warnning_request_failed);
        }
    }

    protected void onPause() {
        super.onPause();
        // Page tracking is paired: onResume starts the page and onPause ends it under the same
        // page name.
        EventTracker.onPageEnd("摄像机名称");
        EventTracker.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        EventTracker.onPageStart("摄像机名称");
        EventTracker.onResume(this);
    }
}
