/*
 * A single-choice device picker that replaces one slot of an existing group and reports the result
 * through a LocalGroupClickListener. onViewCreated copies the "uuid", "position" and "dataList"
 * arguments into static fields, clears every selection and shows the list, and each tap then
 * selects just that device. Confirm saves a LocalDataGroupBean for the chosen device at that slot
 * and passes it to the listener. Cancel passes a null bean with the same position.
 */
package com.torrelia.grouping.ui.add_grouping;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.callback.DeviceItemClickListener;
import app.callback.LocalGroupClickListener;
import app.viewmodel.ViewModelFactory;

import com.blankj.utilcode.util.ToastUtils;
import com.torrelia.care.viewer.R;
import com.torrelia.grouping.data.bean.ListDeviceBean;
import com.torrelia.grouping.data.bean.LocalDataGroupBean;
import com.torrelia.grouping.ui.add_grouping.adapter.DeviceListAdapter;

import java.util.List;

public class DeviceSelectFragment extends Fragment implements DeviceItemClickListener, View.OnClickListener {
    /**
     * These are static, so all instances share them: a later instance's arguments overwrite them,
     * and an instance created without arguments keeps the previous values.
     */
    private static String uuid;
    private static int position;
    private static List<ListDeviceBean> deviceList;
    private LocalGroupClickListener callback;
    private AddGroupingViewModel viewModel;
    /**
     * Stays null until a row is tapped, and confirm is refused with a toast while it is null.
     */
    private ListDeviceBean selectedDevice;

    public static void readArguments(Bundle arguments) {
        uuid = arguments.getString("uuid");
        position = arguments.getInt("position");
        deviceList = arguments.getParcelableArrayList("dataList");
    }

    private DeviceListAdapter adapter;


    private void bindButtons(View rootView) {
        rootView.findViewById(R.id.cancel).setOnClickListener(this);
        rootView.findViewById(R.id.determine).setOnClickListener(this);
    }

    /**
     * The comparison is made from deviceId, so entries with a null ID are simply deselected.
     * Passing "" deselects every entry whose ID is not empty.
     */
    public void selectDeviceById(String deviceId) {
        for (ListDeviceBean bean : deviceList) {
            if (deviceId.equals(bean.getDeviceID())) {
                bean.setSelectStatu(true);
            } else {
                bean.setSelectStatu(false);
            }
        }
    }

    @Override
    public void itemClick(View view, ListDeviceBean listDeviceBean, int selectPosition) {
        // Tapping the device that is already selected is ignored, so the list is not redrawn for
        // nothing.
        if (selectedDevice != null && listDeviceBean.getDeviceID().equals(selectedDevice.getDeviceID()))
            return;
        selectDeviceById(listDeviceBean.getDeviceID());
        adapter.notifyDataSetChanged();
        selectedDevice = listDeviceBean;
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than cancel counts as confirm, and only cancel and determine are
        // bound to this listener.
        if (v.getId() == R.id.cancel) {
            if (callback != null) {
                callback.itemClick(null, null, position);
            }
        } else if (callback != null) {
            if (selectedDevice == null) {
                ToastUtils.showLong(getString(com.torrelia.framwork.R.string.please_select_device));
                return;
            }
            LocalDataGroupBean bean = new LocalDataGroupBean();
            bean.copyDataBean(selectedDevice);
            bean.setUuid(uuid);
            bean.setSelectNum(position);
            // The listener is told only when the save succeeds. On failure a toast is shown and
            // the picker stays open.
            if (bean.save())
                callback.itemClick(null, bean, position);
            else
                ToastUtils.showLong(getResources().getString(com.torrelia.framwork.R.string.save_faild));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.device_list_fragment, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewModelFactory factory = ViewModelFactory.getInstance(getActivity().getApplication());
        viewModel = ViewModelProviders.of(this, factory).get(AddGroupingViewModel.class);
        Bundle arguments = getArguments();
        // Arguments must be read before setupRecyclerView, because that method selects over and
        // displays deviceList.
        if (arguments != null) readArguments(arguments);
        bindButtons(view);
        setupRecyclerView(view);
    }

    private void setupRecyclerView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        selectDeviceById("");
        adapter = new DeviceListAdapter(getContext(), deviceList, this);
        recyclerView.setAdapter(adapter);
    }


    public void setCallback(LocalGroupClickListener callback) {
        this.callback = callback;
    }

}
