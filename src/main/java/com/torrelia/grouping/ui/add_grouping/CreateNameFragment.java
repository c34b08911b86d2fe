/*
 * Second step: asks for a group name and writes it onto the saved group records that share the
 * given uuid. The arguments "uuid" and "groupName" set the mode. With no original name it is a new
 * group: the button reads next step, and confirming first calls stepListener.onRefresh so the
 * selection is saved before the name is written. With an original name the button reads OK, and
 * the name is written only if it changed. Confirming then opens CareMainActivity with the uuid,
 * and a clear icon at the end of the input empties the field.
 */
package com.torrelia.grouping.ui.add_grouping;

import android.content.ContentValues;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.callback.RefreshCallback;

import com.blankj.utilcode.util.ToastUtils;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.binding.CreateNameFragmentBinding;
import com.torrelia.care.viewer.main.CareMainActivity;
import com.torrelia.framwork.base.BaseFragment;
import com.torrelia.framwork.bean.TitleStatus;
import com.torrelia.grouping.data.bean.LocalDataGroupBean;

import org.litepal.LitePal;

public class CreateNameFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, TextWatcher {
    private String uuid;


    public String groupName;

    private String originalName;

    private CreateNameFragmentBinding binding;

    private RefreshCallback stepListener;

    @Override
    protected View createContentView(ViewGroup container) {
        // Arguments must be set before the view is created. nextStep in AddGroupingFragment passes
        // only "uuid", so originalName is null there and the new-group mode applies.
        uuid = getArguments().getString("uuid");
        originalName = getArguments().getString("groupName");
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.create_name_fragment, container, false);

        if(TextUtils.isEmpty(originalName))
            binding.confirmButton.setText(getResources().getString(com.torrelia.framwork.R.string.next_step));
        else
            binding.confirmButton.setText(getResources().getString(com.torrelia.framwork.R.string.ok_btn));

        if(!TextUtils.isEmpty(originalName))
            groupName = originalName;
        // The layout binding gets this fragment as its model. onClick reads the name from the
        // public groupName field.
        binding.setModel(this);
        binding.nameInput.setOnTouchListener(this);
        binding.nameInput.addTextChangedListener(this);
        return binding.getRoot();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The icon is placed in the end slot (index 2), which is the slot onTouch checks, so it
        // only appears while the field holds text.
        if (TextUtils.isEmpty(s.toString())) {
            binding.nameInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.xx);
            binding.nameInput.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            binding.nameInput.setCompoundDrawablePadding(4);
        }
    }

    @Override
    public TitleStatus getTitleStatus() {
        TitleStatus titleStatus = new TitleStatus();
        titleStatus.setTitle(getResources().getString(com.torrelia.framwork.R.string.device_multiscreen_create));
        titleStatus.setBackVisible(true);
        titleStatus.setRightText(getString(com.torrelia.framwork.R.string.next_step));
        return titleStatus;
    }

    @Override
    public void onClick(View v) {
        // An empty name stops here with a toast, before anything is saved or updated.
        if (TextUtils.isEmpty(groupName)) {
            ToastUtils.showLong(getResources().getString(com.torrelia.framwork.R.string.please_int_group_name));
            return;
        }

        // The selection must be saved first, because the update below only reaches rows that
        // already exist for this uuid.
        if (stepListener != null && TextUtils.isEmpty(originalName))
            stepListener.onRefresh();

        // For a new group originalName is null, so equals is false and the name is always written.
        if(!groupName.equals(originalName))
        {
            ContentValues values = new ContentValues();
            values.put("groupname", groupName);
            // Sets the groupname column on every LocalDataGroupBean row stored under this uuid.
            LitePal.updateAll(LocalDataGroupBean.class, values, "uuid = ?", uuid);
        }

        // goto Home acitivity
        Intent intent = new Intent(getContext(), CareMainActivity.class);
        intent.putExtra("uuid",uuid);
        startActivity(intent);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every path returns false, so the EditText still handles the touch as usual. A release
        // counts as a clear tap when its x lies within the icon width left of the right padding.
        // For example, with width 600, padding 20 and a 48-wide icon, any x above 532 clears the
        // text.
        Drawable drawable = binding.nameInput.getCompoundDrawables()[2];
        if (drawable == null) {
            return false;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        if (event.getX() > binding.nameInput.getWidth()
                - binding.nameInput.getPaddingRight()
                - drawable.getIntrinsicWidth()) {
            binding.nameInput.setText("");
        }
        return false;
    }

    public void setStepListener(RefreshCallback stepListener) {
        this.stepListener = stepListener;
    }
}
