/*
 * Displays the current version, the new version and the release note text received as intent
 * extras from CheckVersionActivity's viewReleaseNote, under a custom title bar with a back item.
 */
package com.torrelia.care.viewer.upgrade;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;

public class ReleaseNoteActivity extends BaseActivity {
    private void initView() {
        TextView curVersionTv = (TextView)this.findViewById(R.id.cur_version_tv);
        TextView newVersionTv = (TextView)this.findViewById(R.id.new_version_tv);
        TextView releaseNoteTv = (TextView)this.findViewById(R.id.release_note_tv);
        // A missing extra gives null, and setText with null leaves the TextView empty instead of
        // throwing.
        curVersionTv.setText(this.getIntent().getStringExtra("old_version"));
        newVersionTv.setText(this.getIntent().getStringExtra("new_version"));
        releaseNoteTv.setText(this.getIntent().getStringExtra("release_note"));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature has to be requested before setContentView for customTitleBar to
        // apply its layout.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setContentView(R.layout.release_note_main);
        this.customTitleBar(R.layout.custom_title_bar_main, R.string.release_note_label, R.string.back_nav_item, 0, 2);
        this.initView();
    }
}
