/*
 * Shows the device list passed in the launching intent, lets the user pick one device, and on
 * confirm saves it as a group record and returns it to the caller. onCreate reads the "uuid" and
 * "position" extras, and initRecyclerView builds the list from the "dataList" extra. Each row
 * click marks only the tapped device as selected and rebuilds the pending record mBean1. The
 * option button saves that record and returns it with result code 3000 and the same position,
 * while the back control just finishes.
 */
package com.torrelia.grouping.ui.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.callback.DeviceItemClickListener;
import app.viewmodel.ViewModelFactory;

import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.R;
import com.torrelia.grouping.data.bean.ListDeviceBean;
import com.torrelia.grouping.data.bean.LocalDataGroupBean;
import com.torrelia.grouping.ui.add_grouping.AddGroupingViewModel;
import com.torrelia.grouping.ui.add_grouping.adapter.DeviceListAdapter;

import java.util.ArrayList;

public class SelectDeviceActivity extends BaseActivity implements
        DeviceItemClickListener {
    private DeviceListAdapter mAdapter;
    private ArrayList<ListDeviceBean> mBeans;
    /**
     * Slot index taken from the "position" extra (0 when absent); it is stored in the record and
     * echoed back in the result.
     */
    private int mPosition;
    private String mUuid;
    /**
     * Stays null until a row is clicked, and the confirm button does nothing while it is null.
     */
    private LocalDataGroupBean mBean1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Android only accepts window features before content is added, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(com.torrelia.care.viewer.R.layout.select_device_activity);
        initViewmodel();
        mUuid = getIntent().getStringExtra("uuid");
        mPosition = getIntent().getIntExtra("position", 0);
        initRecyclerView();
    }

    private AddGroupingViewModel mViewModel;
    private void initViewmodel() {
        ViewModelFactory factory = ViewModelFactory
                .getInstance(getApplication());
        mViewModel = ViewModelProviders.of(this, factory).get(
                AddGroupingViewModel.class);
    }

    private void initRecyclerView() {
        // Both controls route to onClick below, which tells them apart by view id.
        findViewById(R.id.back_ll).setOnClickListener(this);
        findViewById(com.torrelia.care.viewer.R.id.option_tv).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(com.torrelia.care.viewer.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        // The adapter and setSelectStatus share this same list instance, so flags changed in
        // setSelectStatus show after notifyDataSetChanged.
        mBeans = getIntent()
                .getParcelableArrayListExtra("dataList");
        mAdapter = new DeviceListAdapter(SelectDeviceActivity.this, mBeans, SelectDeviceActivity.this);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Single choice by device ID: the matching entry is set true and every other entry false. For
     * example, with devices A, B and C, clicking B leaves only B selected, and then the whole list
     * is redrawn.
     */
    private void setSelectStatus(ListDeviceBean bean) {
        for (ListDeviceBean listDeviceBean : mBeans) {
            if (bean.getDeviceID().equals(listDeviceBean.getDeviceID()))
                listDeviceBean.setSelectStatu(true);
            else
                listDeviceBean.setSelectStatu(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Each tap replaces mBean1, so only the last tapped device is saved on confirm.
     */
    @Override
    public void itemClick(View view, ListDeviceBean listDeviceBean,
            int selectPosition) {
        setSelectStatus(listDeviceBean);

        mBean1 = new LocalDataGroupBean();
        mBean1.copyDataBean(listDeviceBean);
        mBean1.setUuid(mUuid);
        mBean1.setSelectNum(mPosition);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // The record is saved before it is returned, so the caller gets a bean that is already
        // stored under mUuid at slot mPosition.
        if (null != mBean1 && id == com.torrelia.care.viewer.R.id.option_tv) {
            // 保存数据
            mBean1.save();
            Intent intent = new Intent();
            intent.putExtra("position", mPosition);
            intent.putExtra("bean", mBean1);
            setResult(3000, intent);
            finish();
        } else if (id == R.id.back_ll) {
            finish();
        }
    }

}
