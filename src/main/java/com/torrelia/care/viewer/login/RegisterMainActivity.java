/*
 * Hosts registration as two pages in a ViewPager, with two tab labels above it and an indicator
 * bar half the screen wide that slides beneath them. Tapping a label jumps to its page, and
 * selecting a page recolours the labels. Scroll callbacks move the indicator by changing its left
 * margin. registerAndLoginSuccess replaces this screen with the main one.
 */
package com.torrelia.care.viewer.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.main.CareMainActivity;
import com.torrelia.framwork.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册页面
 */

public class RegisterMainActivity extends FragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private final String TAG = RegisterMainActivity.class.getSimpleName();
    private TextView phone_register_tv, email_register_tv; //注册方式切换的textView
    private View tab_indicator;  //切换标签下面的指示条
    private ViewPager viewPager;
    /**
     * Treated as pixels, because it sets both the indicator's width and its left margin.
     */
    private int screenWidth;

    private void initView() {
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.option_layout).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.title)).setText(R.string.login_register_btn);
        phone_register_tv = (TextView) findViewById(R.id.phone_register_tv);
        email_register_tv = (TextView) findViewById(R.id.email_register_tv);
        phone_register_tv.setOnClickListener(this);
        email_register_tv.setOnClickListener(this);
        screenWidth = DensityUtils.getScreenWidth(this);
        tab_indicator = findViewById(R.id.tab_indicator);
        ViewGroup.LayoutParams linearParams = tab_indicator.getLayoutParams();
        linearParams.width = screenWidth / 2;// 控件的宽强制设成占屏幕宽度的一半
        tab_indicator.setLayoutParams(linearParams);
        initViewPager();
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        RegisterPhoneFragment phoneFragment = new RegisterPhoneFragment();
        RegisterEmailFragment emailFragment = new RegisterEmailFragment();
        phone_register_tv.setText(R.string.register_by_phone_email_label);
        email_register_tv.setText(R.string.personal_user_info_mobile_label);
        // Labels and pages pair by position, not by name: phone_register_tv selects position 0,
        // which holds the email fragment, and email_register_tv selects position 1, which holds
        // the phone fragment.
        fragmentList.add(emailFragment);
        fragmentList.add(phoneFragment);
        RegisterPagerAdapter registerAdapter = new RegisterPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(registerAdapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.phone_register_tv:
                viewPager.setCurrentItem(0);
                HmLog.i(TAG, "show EmailRegisterFragment");
                break;
            case R.id.email_register_tv:
                viewPager.setCurrentItem(1);
                HmLog.i(TAG, "show PhoneRegisterFragment");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_main_layout);
        initView();
        HmLog.i(TAG, "onCreate");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        HmLog.i(TAG, "onDestroy");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The cast requires tab_indicator's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) tab_indicator.getLayoutParams();
        // Only position 0 moves the bar, because its offset covers the whole swipe between the two
        // pages. For example, on a 1080-pixel screen an offset of 0.5 gives a margin of 0.5 × 540
        // = 270.
        if (position == 0) {
            linearParams.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 2));
        }
        tab_indicator.setLayoutParams(linearParams);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }


    @Override
    public void onPageSelected(int position) {
        // The highlighted label is always the one whose tap opens the page now shown.
        if (position == 0) {
            phone_register_tv.setTextColor(getResources().getColor(R.color.care_btn_color));
            email_register_tv.setTextColor(getResources().getColor(R.color.cell_main_title_color));
            HmLog.i(TAG, "page select EmailRegisterFragment");
        } else {
            phone_register_tv.setTextColor(getResources().getColor(R.color.cell_main_title_color));
            email_register_tv.setTextColor(getResources().getColor(R.color.care_btn_color));
            HmLog.i(TAG, "page select PhoneRegisterFragment");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.onPageEnd("注册");
        EventTracker.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onPageStart("注册");
        EventTracker.onResume(this);
    }

    /**
     * Finishing after the start keeps Back from returning to registration.
     */
    public void registerAndLoginSuccess() {
        Intent intent = new Intent(this, CareMainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * FragmentPagerAdapter keeps the fragments it creates in the FragmentManager, so getItem is
     * asked for a position only when no fragment exists for it yet.
     */
    class RegisterPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public RegisterPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }
}
