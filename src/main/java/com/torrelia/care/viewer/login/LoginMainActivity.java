/*
 * Hosts two login tabs as fragments in one container, main_layout, and shows one at a time. Each
 * switch is a single transaction: both existing fragments are hidden, then the chosen one is added
 * on first use or shown again. onCreate first looks up fragments restored under the tags tab0 and
 * tab1, so a recreated activity reuses them instead of stacking new copies. Pause and resume are
 * reported to EventTracker, and loginSuccess hands over to CareMainActivity.
 */
package com.torrelia.care.viewer.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.CareMainActivity;
import com.torrelia.care.viewer.analytics.EventTracker;

/**
 * Login host screen with an account tab, AccountLoginFragment, and an SMS code tab,
 * VerifyCodeLoginFragment, in main_layout.
 */
public class LoginMainActivity extends FragmentActivity implements View.OnClickListener {

    private FragmentManager fragmentManager;
    /**
     * Null until setTabSelection adds it, or until onCreate finds a restored fragment tagged tab0;
     * hideFragments and setTabSelection both check for null.
     */
    private AccountLoginFragment accountLoginFragment;
    private VerifyCodeLoginFragment verifyCodeLoginFragment;
    private final String TAG = LoginMainActivity.class.getSimpleName();

    @Override
    public void onClick(View view) {
        // Only back_layout is handled and it closes the screen; clicks from any other view are
        // ignored.
        switch (view.getId()) {
            case R.id.back_layout:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this has to stay ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_main_layout);
        initView();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The field must be set before setTabSelection below, which begins its transaction on it.
        this.fragmentManager = fragmentManager;
        // Tab fragments restored on recreation are found by tag, so setTabSelection reuses them.
        accountLoginFragment = (AccountLoginFragment) fragmentManager.findFragmentByTag("tab0");
        verifyCodeLoginFragment = (VerifyCodeLoginFragment) fragmentManager.findFragmentByTag("tab1");
        // The account tab is always selected on creation, even if the SMS tab was visible before
        // recreation; a restored tab1 fragment is hidden here.
        setTabSelection(0);
        HmLog.i(TAG, "onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HmLog.i(TAG, "onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onResume(this);
    }

    /**
     * Index 0 shows the account tab, 1 the SMS code tab; other values only hide the existing fragments.
     */
    public void setTabSelection(int index) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        // Example: the first call with 1 hides the account fragment and adds a new
        // VerifyCodeLoginFragment tagged tab1; a later call with 1 only shows that same instance.
        switch (index) {
            case 0:
                if (accountLoginFragment == null) {
                    accountLoginFragment = new AccountLoginFragment();
                    transaction.add(R.id.main_layout, accountLoginFragment, "tab0");
                } else {
                    transaction.show(accountLoginFragment);
                }
                break;
            case 1:
                if (verifyCodeLoginFragment == null) {
                    verifyCodeLoginFragment = new VerifyCodeLoginFragment();
                    transaction.add(R.id.main_layout, verifyCodeLoginFragment, "tab1");
                } else {
                    transaction.show(verifyCodeLoginFragment);
                }
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the commit go through even after state was saved; the tab
        // change may then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    private void initView() {
        findViewById(R.id.back_layout).setOnClickListener(this);
        // INVISIBLE keeps the option area's space in the title bar while hiding it.
        findViewById(R.id.option_layout).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.title)).setText(R.string.login_signin_btn);
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (accountLoginFragment != null) {
            transaction.hide(accountLoginFragment);
        }
        if (verifyCodeLoginFragment != null) {
            transaction.hide(verifyCodeLoginFragment);
        }
    }

    /**
     * Starts CareMainActivity and finishes this activity, so going back does not return to the
     * login screen.
     */
    public void loginSuccess() {
        HmLog.i(TAG, "loginSuccess");
        Intent intent = new Intent();
        intent.setClass(this, CareMainActivity.class);
        startActivity(intent);
        this.finish();
    }

}
