/*
 * Backs the group video screen. loadGroupBeans reads one group's saved slot rows from LitePal by
 * uuid and caches them, and hasDeviceAt and findGroupBean answer only from that cache, so both
 * report nothing until it has run. loadDeviceBeans fetches the device list from the
 * AppDataRepository passed to the constructor and caches it too.
 */
package com.torrelia.grouping.ui;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.callback.GroupNameListener;
import app.repository.AppDataRepository;

import com.ixvevan.client.bean.DeviceInfo;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.grouping.data.bean.ListDeviceBean;
import com.torrelia.grouping.data.bean.LocalDataGroupBean;

import java.util.List;

import org.litepal.LitePal;

public class GroupVideoViewModel extends AndroidViewModel {

    private AppDataRepository repository;
    private List<ListDeviceBean> deviceBeans;
    private List<LocalDataGroupBean> groupBeans;
    private GroupNameListener dataSource;


    private boolean initialized;                  // 已经初始化
    private boolean selecting;
    private boolean editMode;
    private boolean refreshing;
    private String groupId;                        // 当前组ID
    private boolean loadingDevices;
    private DeviceConfig deviceConfig;
    private DeviceInfo deviceInfo;                 // 设备信息
    private boolean ownerView;

    public GroupVideoViewModel(@NonNull Application application, AppDataRepository repository) {
        super(application);
        this.repository = repository;
    }

    public List<LocalDataGroupBean> loadGroupBeans(String uuid) {
        // Each call replaces the cached rows with those whose uuid column matches, discarding the
        // previous group.
        groupBeans = LitePal.where("uuid = ?", uuid).find(LocalDataGroupBean.class);
        return groupBeans;


    }

    /**
     * pos counts from 1 in list order, not by selectNum: with four cached rows, pos 4 reads index
     * 3 and pos 5 returns false. A slot counts as filled only when its row has a non-empty
     * deviceID.
     */
    public boolean hasDeviceAt(int pos) {
        // 判断该位置的分屏是否存有设备
        if (groupBeans == null || groupBeans.size() < pos) {
            return false;
        }
        LocalDataGroupBean bean = groupBeans.get(pos - 1);

        if (bean == null) {
            return false;
        }

        if (!TextUtils.isEmpty(bean.getDeviceID())) {
            return true;
        }
        return false;
    }


    /**
     * 根据对应的Selectnum获取库的数据
     *
     * @param num 分屏对应的序号
     */
    public LocalDataGroupBean findGroupBean(int num) {
        // Matches by selectNum instead of list position and returns the first match. It returns
        // null when nothing matches or when loadGroupBeans has not run yet.
        if (groupBeans != null) {
            for (LocalDataGroupBean bean : groupBeans) {
                Log.e("getCreentbean", "bean.getSelectNum()===" + bean.getSelectNum() + "  index===" + num);
                if (bean.getSelectNum() == num) {
                    return bean;
                }
            }
        }

        return null;
    }


    /**
     * 从仓库获取设备列表
     *
     * @return 设备列表
     */
    public List<ListDeviceBean> loadDeviceBeans() {
        // Stores the repository's list in deviceBeans as well as returning it.
        deviceBeans = repository.getDeviceList();
        return deviceBeans;
    }


    public void onViewClick(View view, String groupname) {

    }
}
