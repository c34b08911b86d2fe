/*
 * Base for fragments that inflate one layout and then set themselves up in two steps. onCreateView
 * inflates getLayoutId into mView. onActivityCreated then stores the fragment manager and calls
 * initView before initData, so views can be found in mView before they are filled. replaceFragment
 * pushes each swap onto the back stack so that navigateBack can pop it.
 */
package com.torrelia.care.viewer.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    protected View mView;
    private FragmentTransaction transaction;
    private FragmentManager fragmentManager;

    public void replaceFragment(int id, Fragment fragment) {
        // Uses the manager stored in onActivityCreated, so it must not be called before that.
        transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack("");
        transaction.replace(id, fragment);
        transaction.commit();

    }

    public void navigateBack() {
        getFragmentManager().popBackStack();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentManager = getFragmentManager();
        initView();
        initData();
    }

    protected abstract void initData();

    protected abstract void initView();

    public abstract int getLayoutId();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here (false), since the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(getLayoutId(), container, false);
        return mView;
    }
}
