/*
 * Adds its starting screen only on a fresh start. After a restore, the fragment manager brings the
 * fragments back and onAttachFragment wires them up again. While the recorder is on the back
 * stack, back presses go to the tone list first. Permission answers are passed on to whichever
 * fragment is in content_layout.
 */
package com.torrelia.prompttone;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.torrelia.framwork.base.BaseFragment;
import com.torrelia.prompttone.setting.PromptToneFragment;
import com.torrelia.prompttone.setting.SelectCycleNumFragment;

/**
 * Host of the alarm prompt-tone screens for the device in the "deviceID" extra: the tone list
 * (which opens the recorder over itself), or the loop-count list when the "selectCycle" extra is
 * present.
 */
public class PromptToneActivity extends FragmentActivity {
    private PromptToneFragment toneFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set, so this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prompt_tone_activity);
        // After a restore the fragments already exist; adding one here would stack a second copy
        // on top.
        if (savedInstanceState != null) {
            return;
        }
        Bundle args = new Bundle();
        // Only deviceID is passed on; selectCycle is tested for presence only, and its value is
        // never read.
        args.putString("deviceID", getIntent().getStringExtra("deviceID"));
        Fragment fragment = getIntent().hasExtra("selectCycle") ? new SelectCycleNumFragment() : new PromptToneFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.content_layout, fragment).commit();
    }

    /**
     * The screens open their dialogs and the recorder on the host set here, also after a restore.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).setHostActivity(this);
        }
        if (fragment instanceof PromptToneFragment) {
            // Kept so that onBackPressed can reach the tone list even while the recorder covers
            // it.
            toneFragment = (PromptToneFragment) fragment;
        }
    }

    /**
     * Back on the recorder asks it first (it confirms before dropping an unsaved recording).
     */
    @Override
    public void onBackPressed() {
        // All three conditions must hold: a tone list, an open recorder and a back-stack entry.
        // Otherwise the default back behaviour runs.
        if (toneFragment != null && toneFragment.getRecordingFragment() != null
                && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            toneFragment.handleBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The fragments ask for permissions through this activity, so the answer goes on to the one
     * shown (the recorder asks for the microphone).
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the fragment currently shown in content_layout receives the forwarded answer.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.content_layout);
        if (shown != null) {
            shown.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
