/*
 * Holds the state of one group being created: the cached device list, up to four selection slots,
 * a generated group uuid and the video preview state. toggleSelection flips a device's flag, and
 * updateSelection then places that device into a slot or empties its slot. It reports the slot
 * index to the registered DeviceChangeListener. countSelected counts the filled slots, and
 * saveGroup writes each filled slot as a LocalDataGroupBean, plus one DeviceGroup row, through
 * LitePal.
 */
package com.torrelia.grouping.ui.add_grouping;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import app.callback.DeviceChangeListener;
import app.repository.AppDataRepository;

import com.blankj.utilcode.util.ToastUtils;
import com.torrelia.framwork.R;
import com.torrelia.framwork.bean.Device;
import com.torrelia.grouping.data.bean.ListDeviceBean;
import com.torrelia.grouping.data.bean.LocalDataGroupBean;
import com.torrelia.grouping.data.bean.VideoStateBean;
import com.torrelia.grouping.data.entity.DeviceGroup;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class AddGroupingViewModel extends AndroidViewModel {
    private List<ListDeviceBean> cachedDevices;

    private AppDataRepository repository;

    public VideoStateBean videoState;

    private DeviceChangeListener callback;

    /**
     * A deselected device leaves an empty ListDeviceBean in its place, so the other slots keep
     * their index and the list size can be larger than countSelected.
     */
    private List<ListDeviceBean> selectedDevices = new ArrayList<>();

    private ListDeviceBean placeholderDevice;

    public List<ListDeviceBean> getSelectedDevices() {
        return selectedDevices;
    }

    private String uuid;

    public String getUuid() {
        return uuid;
    }

    private Application mApplication;

    /**
     * Counts by non-empty device ID, so placeholders are skipped. For example, slots [A, empty, C]
     * give 2.
     */
    public int countSelected() {
        int selectCount = 0;
        for (ListDeviceBean neighbor : selectedDevices) {
            if (!TextUtils.isEmpty(neighbor.getDeviceID())) {
                selectCount++;
            }
        }

        return selectCount;
    }

    /**
     * Slots are stored 1-based, and all rows of one save share the same createTime. For example,
     * slots [A, empty, C] save A with selectNum 1 and C with selectNum 3. A copy already found
     * among the rows for this uuid, as judged by contains, is not saved again. A DeviceGroup row
     * is saved on every call.
     */
    public void saveGroup() {
        List<LocalDataGroupBean> localAllBeans = LitePal.where("uuid = ?", uuid).find(LocalDataGroupBean.class);
        long createTime = System.currentTimeMillis();
        for (int index = 0; index < selectedDevices.size(); index++) {
            ListDeviceBean bean = selectedDevices.get(index);
            if (!TextUtils.isEmpty(bean.getDeviceID())) {
                bean.setUuid(uuid);
                bean.setSelectNum(index + 1);
                LocalDataGroupBean dataBean = new LocalDataGroupBean();
                dataBean.setCreateTime(createTime);
                LitePalSupport dataGroupBean = dataBean.copyDataBean(bean);
                if (!localAllBeans.contains(dataGroupBean)) {
                    dataGroupBean.save();
                }
            }
        }
        // 存储设备分组的用户信息
        DeviceGroup deviceGroup = new DeviceGroup();
        deviceGroup.setUserName(AppDataRepository.getNickName());
        deviceGroup.setUuid(uuid);
        deviceGroup.save();
    }

    public AddGroupingViewModel(@NonNull Application application) {
        this(application, null);
    }

    public AddGroupingViewModel(@NonNull Application application, AppDataRepository repository) {
        super(application);
        this.mApplication = application;
        videoState = repository.createVideoState();
        this.repository = repository;
        // The uuid is generated once per view model, so saveGroup and the naming step's update use
        // the same key.
        this.uuid = repository.generateUuid();
        this.placeholderDevice = new ListDeviceBean();
    }

    public void setCallback(DeviceChangeListener callback) {
        this.callback = callback;
    }

    /**
     * Loads the list on the first call only, and later calls return that same instance.
     */
    public List<ListDeviceBean> getCachedDevices() {
        if (cachedDevices == null)
            cachedDevices = this.repository.getDeviceList();
        return cachedDevices;
    }


    public void toggleSelection(View view, ListDeviceBean bean, int position) {
        // The flag is flipped first, because updateSelection reads it back through the row at
        // position to decide between adding and removing.
        bean.setSelectStatu(!bean.isSelectStatu());
        updateSelection(bean, position);
    }

    /**
     * The first selection goes to slot 0. Later, a selected device fills the first empty slot, or
     * is appended while fewer than four slots exist. A deselected device's slot is replaced by an
     * empty bean, and that empty bean is what gets reported. For example, with slots [A, B],
     * deselecting A gives [empty, B] and reports (0, empty), and then selecting C gives [C, B] and
     * reports (0, C).
     */
    private void updateSelection(ListDeviceBean device, int position) {
        int sourceIndex = cachedDevices.indexOf(device);
        ListDeviceBean bean = cachedDevices.get(position);
        int selectNum;
        ListDeviceBean needaddBean;

        if (bean.isSelectStatu() && selectedDevices.size() == 0) {
            selectedDevices.add(device);
            needaddBean = device;
            selectNum = 0;
        } else if (selectedDevices != null && selectedDevices.size() > 0) {
            if (bean.isSelectStatu() || !selectedDevices.contains(device)) {
                // put the device into the first empty slot
                selectNum = -1;
                for (ListDeviceBean neighbor : selectedDevices) {
                    if (TextUtils.isEmpty(neighbor.getDeviceID())) {
                        selectNum = selectedDevices.indexOf(neighbor);
                        selectedDevices.set(selectNum, device);
                        break;
                    }
                }
                // no empty slot: append while there is room
                if (bean.isSelectStatu() && !selectedDevices.contains(device) && selectedDevices.size() < 4) {
                    selectedDevices.add(device);
                    selectNum = selectedDevices.indexOf(device);
                }
                needaddBean = device;
            } else {
                // deselected: its slot becomes an empty item
                selectNum = selectedDevices.indexOf(device);
                needaddBean = new ListDeviceBean();
                selectedDevices.set(selectNum, needaddBean);
            }
        } else {
            needaddBean = device;
            selectNum = -1;
        }

        // With four slots full and no empty one, selecting E finds no slot (selectNum stays -1)
        // and the count is 4. The else branch then clears E's flag again and shows the
        // maximum-selection toast.
        if (selectNum != -1 && countSelected() <= 4) {
            int icon = selectNum;
            int subIcon = repository.getSubscriptIcon(icon);

            // The subscript icon shows the slot number on the row, and -1 is stored when the
            // device is no longer selected.
            device.setImageUrl(device.isSelectStatu() ? subIcon : -1);
            cachedDevices.set(sourceIndex, device);

            callback.onDeviceChanged(selectNum, needaddBean);
        } else if (countSelected() == 4) {
            needaddBean.setSelectStatu(false);
            ToastUtils.showLong(R.string.device_multiscreen_maxselect);
        }


    }

    public List<VideoStateBean> toVideoStates(List<Device> devices) {
        return repository.buildVideoStates(devices);
    }

    public void bindGroupUuid(String groupUuid) {
        // The uuid is passed to repository.deleteGroup, and nothing else is done with it.
        repository.deleteGroup(groupUuid);
    }
}
