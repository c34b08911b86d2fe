/*
 * Hosts the help-and-feedback screen: a title-less activity that inflates a layout with a fragment
 * container and places a HelpAndFeedbackFragment into it on first creation.
 */
package com.torrelia.care.viewer.feedback;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.feedback.fragment.HelpAndFeedbackFragment;
import com.torrelia.care.viewer.main.BaseActivity;

/**
 * 帮助与反馈窗口
 */
public class HelpAndFeedbackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, which is why it comes ahead
        // of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_and_feedback_activity);
        initView();
    }

    private void initView() {
        FragmentManager fragmentManager=getSupportFragmentManager();
        // After a configuration change the fragment manager restores the previous fragment into
        // this container, so adding one again would stack a second copy.
        if (fragmentManager.findFragmentById(R.id.fragment_view) != null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_view, new HelpAndFeedbackFragment());
        transaction.commit();
    }

}
