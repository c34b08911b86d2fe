/*
 * Base activity that removes the window title and registers itself with BaseApplication's activity
 * list for its lifetime. It can wrap a content view in a layout with a data-bound title bar, and
 * it passes permission results on to doRequestPermissionsResult. setContentView(View, TitleStatus)
 * must be called before setTitleVisible has any effect.
 */
package com.torrelia.framwork.base;

import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.torrelia.framwork.R;
import com.torrelia.framwork.bean.TitleStatus;
import com.torrelia.framwork.callback.StepListener;
import com.torrelia.framwork.databinding.BasicActivityBinding;

public abstract class BasicActivity extends FragmentActivity implements StepListener {
    private BasicActivityBinding mBinding;

    @Override
    public abstract void nextStep();

    /**
     * 判断是否有某项权限
     *
     * @param permission 权限
     * @return boolean
     */
    public boolean hasPermission(String... permission) {
        // Every permission must be granted. An empty argument list returns true.
        for (String p : permission) {
            if (ContextCompat.checkSelfPermission(this, p)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void backClick() {
        finish();
    }

    /**
     * Empty hook that subclasses override; it receives the same request code that was given to
     * requestPermission.
     */
    public void doRequestPermissionsResult(int requestCode, @NonNull int[] grantResults) {
    }

    private void registerReceiver() {
        new IntentFilter().addAction("android.net.conn.CONNECTIVITY_CHANGE");
    }

    /**
     * 请求权限
     * 详见onRequestPermissionsResult()和doRequestPermissionsResult()
     *
     * @param requestCode 请求码
     * @param permission  权限
     */
    public void requestPermission(int requestCode, String... permission) {
        // The results arrive in onRequestPermissionsResult, which forwards them to
        // doRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, permission, requestCode);
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The window feature is requested before super.onCreate and before any content is set,
        // which Android requires for it to take effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Pairs with removeActivity in onDestroy, so BaseApplication.removeAllActivity can finish
        // this activity.
        BaseApplication.getInstance().addActivity(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().removeActivity(this);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doRequestPermissionsResult(requestCode, grantResults);

    }

    public void setContentView(View view, TitleStatus titleViewModel) {
        // Inflated with no parent. The binding gets this activity as presenter and the given title
        // status, the content view goes into contentLayout, and then the root becomes the window
        // content.
        mBinding = (BasicActivityBinding) DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.basic_activity, null, false);
        mBinding.setPresenter(this);
        mBinding.setTitleStatus(titleViewModel);
        mBinding.contentLayout.addView(view);
        setContentView(mBinding.getRoot());
    }

    public void setTitleVisible(boolean show) {
        // Does nothing until setContentView(View, TitleStatus) has created the binding.
        if (mBinding != null) {
            mBinding.titleLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
