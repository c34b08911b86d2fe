/*
 * Hosts one fragment in R.id.content_layout for building a screen group. With no uuid extra it
 * shows AddGroupingFragment. Otherwise it shows CreateNameFragment, with the uuid and groupName
 * extras passed as arguments. Before any fragment runs, onCreate deletes every stored
 * ListDeviceBean row and sets result code 200. After recreation the fragment manager restores the
 * fragment itself, so onCreate only looks it up again instead of adding a second copy.
 */
package com.torrelia.grouping.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Window;

import com.torrelia.care.viewer.R;
import com.torrelia.grouping.data.bean.ListDeviceBean;
import com.torrelia.grouping.ui.add_grouping.AddGroupingFragment;
import com.torrelia.grouping.ui.add_grouping.CreateNameFragment;

import org.litepal.LitePal;

public class MoreScreenGroupActivity extends FragmentActivity {

    private Fragment mFragment;
    private String mUuid;


    /**
     * Saved fragment states keyed by an int index. saveFragmentState writes entries, and
     * restoreFragmentState applies an entry to a new fragment, which must happen before that
     * fragment is added.
     */
    SparseArray<Fragment.SavedState> savedStateSparseArray = new SparseArray<Fragment.SavedState>();

    private void initView() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (TextUtils.isEmpty(mUuid)) {
            mFragment = new AddGroupingFragment();
        } else {
            mFragment = new CreateNameFragment();
            Bundle bundle = new Bundle();
            bundle.putString("uuid", mUuid);
            bundle.putString("groupName", getIntent().getStringExtra("groupName"));
            mFragment.setArguments(bundle);
        }
        fragmentTransaction.add(R.id.content_layout, mFragment);
        fragmentTransaction.commit();
    }

    /**
     * 恢复 fragment 的State
     */
    private void restoreFragmentState(int index, Fragment fragment) {
        // An index with no saved entry gives null, which leaves the fragment to start from
        // scratch.
        Fragment.SavedState fragmentSavedState = savedStateSparseArray.get(index);
        fragment.setInitialSavedState(fragmentSavedState);
    }

    /**
     * 保存当前 fragment 的 State
     */
    private void saveFragmentState(int index, Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment.SavedState fragmentSavedState = fragmentManager.saveFragmentInstanceState(fragment);
        savedStateSparseArray.put(index, fragmentSavedState);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this comes ahead of
        // setContentView.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Runs on every creation, including recreation after a configuration change, so any stored
        // device rows are gone before a fragment reads them.
        LitePal.deleteAll(ListDeviceBean.class);
        setContentView(R.layout.more_screen_group_activity);
        mUuid = getIntent().getStringExtra("uuid");
        // Set at the start, so the caller receives 200 however the activity finishes, unless later
        // code sets a different result.
        setResult(200);
        if (savedInstanceState == null) {
            initView();
        } else {
            // The fragment added earlier is restored by the fragment manager, and this only takes
            // it back into mFragment.
            mFragment = getSupportFragmentManager().findFragmentById(R.id.content_layout);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        mFragment.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
}
