/*
 * Singleton source of data for the device list, group editing and group video screens. It reads
 * devices and online state from DeviceManager, names and stream settings from DeviceConfigCache,
 * and group records from LitePal tables: DeviceGroup rows keyed by user nickname and uuid,
 * LocalDataGroupBean member rows keyed by uuid, and ListDeviceBean rows holding selection flags.
 * Creating the instance wipes the ListDeviceBean table, so every device reads as unselected until
 * new rows are saved. buildVideoStates also prunes stored groups, removing members whose device is
 * gone and groups with no members.
 */
package app.repository;

import android.text.TextUtils;
import android.util.Log;

import app.viewmodel.NoOpAction;

import com.ixvevan.client.bean.UserVCardInfo;
import com.ixvevan.client.business.HMViewer;
import com.torrelia.care.modelBean.UserConfig;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.care.viewer.main.userconfig.UserConfigCache;
import com.torrelia.framwork.R;
import com.torrelia.framwork.bean.Device;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.util.DensityUtils;
import com.torrelia.framwork.util.PreferenceStore;
import com.torrelia.grouping.data.bean.ListDeviceBean;
import com.torrelia.grouping.data.bean.LocalDataGroupBean;
import com.torrelia.grouping.data.bean.VideoStateBean;
import com.torrelia.grouping.data.entity.DeviceGroup;
import com.torrelia.grouping.data.entity.DeviceVideoStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.litepal.LitePal;

public class AppDataRepository extends NoOpAction {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile AppDataRepository instance;
    private final DeviceDbHelper deviceDb;

    private AppDataRepository() {
        this.deviceDb = new DeviceDbHelper();
        // Runs only when the singleton is first built, so selection rows survive later getInstance
        // calls but not a new process.
        LitePal.deleteAll(ListDeviceBean.class);// 清空本地设备列表
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances and clearing the table twice.
     */
    public static AppDataRepository getInstance() {
        if (instance == null) {
            synchronized (AppDataRepository.class) {
                if (instance == null) {
                    instance = new AppDataRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Uses the nickname from the owner's vCard when one is present; otherwise falls back to the
     * stored nickname after a third-party login, or to the converted account name. The result is
     * the username key used to find this user's groups.
     */
    public static String getNickName() {
        CareViewerApplication context = CareViewerApplication.getInstance();
        boolean isThirdLogin = PreferenceStore.getInstance(context).getBoolean("isLoginByThird", false);
        String userId = HMViewer.getInstance().getHmViewerUser().getUsrId();
        UserConfig mUserConfig = UserConfigCache.getInstance(context).getOwnerUserConfig(userId);
        String nickname = "";
        UserVCardInfo vCardInfo;
        if (mUserConfig != null && (vCardInfo = mUserConfig.getOwnerVCardInfo()) != null) {
            nickname = vCardInfo.getNickname();
        }
        if (TextUtils.isEmpty(nickname)) {
            if (isThirdLogin) {
                nickname = PreferenceStore.getInstance(context).getString("nickname", "");

            } else {
                nickname = DensityUtils.convertAccount(PreferenceStore.getInstance(context).getString("useraccount", ""));
            }
        }
        return nickname;
    }

    /**
     * Resolves the string through the application's resources, so it works without an Activity
     * context.
     */
    public String getString2(int id) {
        return CareViewerApplication.getInstance().getResources().getString(id);
    }

    /**
     * Builds one list entry per device returned by loadDevices(false), filling name, owner data,
     * online flag with its localized label, and the selection flag read back from the
     * ListDeviceBean table.
     */
    public List<ListDeviceBean> getDeviceList() {
        //查询所有设备并转换为列表数据
        List<Device> deviceList = DeviceManager.getInstance().loadDevices(false);
        List<ListDeviceBean> dataList = new ArrayList<>();
        for (Device device : deviceList) {
            String deviceID = device.getDeviceId();
            ListDeviceBean localBean = new ListDeviceBean();
            localBean.setDeviceID(deviceID);
            localBean.setGroupID(device.getGroupId());
            localBean.setOwner(device.isOwner());
            localBean.setOwnerID(device.getOwnerId());
            String name = DeviceConfigCache.getInstance().getDeviceConfig(deviceID).getDeviceInfo().getDeviceName();
            localBean.setDeviceName(name);
            boolean deviceIsOnline = DeviceManager.getInstance().isDeviceOnline(deviceID);
            localBean.setDeviceStatus(deviceIsOnline);
            String status = getString2(deviceIsOnline ? R.string.online_label : R.string.offline_label);
            localBean.setDeviceSateText(status);
            boolean isSelectDevice = isDeviceSelected(deviceID);
            localBean.setSelectStatu(isSelectDevice);
            dataList.add(localBean);
        }
        return dataList;
    }

    //本地多组数据
    public List<LocalDataGroupBean> getLocalGroups() {
        // Returns member rows of every group with no uuid filter.
        List<LocalDataGroupBean> localBeans = LitePal.findAll(LocalDataGroupBean.class);
        return localBeans;
    }

    // 生成uuid
    public String generateUuid() {
        UUID uuid = UUID.randomUUID();
        String uuidString = uuid.toString();
        Log.d("debug", "----->UUID" + uuid);
        return uuidString;
    }

    public VideoStateBean createVideoState() {
        return new VideoStateBean();
    }
    /**
     * For each group saved under the current nickname, loads its member rows by uuid and fills up
     * to four video slots. A group with no member rows has its DeviceGroup record deleted and is
     * left out of the result.
     */
    public List<VideoStateBean> buildVideoStates(List<Device> deviceList) {
        List<DeviceGroup> deviceGroups = LitePal.where("username = ?", getNickName()).find(DeviceGroup.class);
        List<VideoStateBean> dataList = new ArrayList<>();
        for (DeviceGroup deviceGroup : deviceGroups) {
            List<LocalDataGroupBean> mLocalGroup =
                    LitePal.where("uuid = ?",
                            deviceGroup.getUuid()).
                            find(LocalDataGroupBean.class);
            // True exactly when the member list is non-null and not empty.
            if (mLocalGroup != null && (mLocalGroup == null || mLocalGroup.size() != 0)) {
                VideoStateBean videoStateBean = createVideoState();

                for (LocalDataGroupBean groupBean : mLocalGroup) {
                    Device device = new Device();
                    device.setDeviceId(groupBean.getDeviceID());
                    // Membership is tested with a new Device carrying only the id, so the match
                    // depends on how Device.equals compares devices.
                    if (!deviceList.contains(device)) {
                        // Stale members are removed from the database and skipped, so their slot
                        // stays unset; a group whose members are all removed is still returned
                        // with empty slots.
                        groupBean.delete();// 设备已不在设备列表中，从多组中删除
                        continue;
                    }
                    DeviceVideoStatus deviceVideoStatus = new DeviceVideoStatus();
                    int selectNum = groupBean.getSelectNum();
                    deviceVideoStatus.setDeviceId(groupBean.getDeviceID());
                    // The flag passed is the negation of online, so true here means the device is
                    // offline.
                    deviceVideoStatus.setDeviceStatus(!DeviceManager.getInstance().isDeviceOnline(groupBean.getDeviceID()));
                    deviceVideoStatus.setNumVisisble(false);
                    deviceVideoStatus.setOwner(groupBean.isOwner());
                    deviceVideoStatus.setOwnerId(groupBean.getOwnerID());
                    // The group name comes from the first surviving member with a non-empty name.
                    if (TextUtils.isEmpty(videoStateBean.getGroupName())) {
                        videoStateBean.setGroupName(groupBean.getGroupName());
                    }
                    // Slot numbers are one-based here: selectNum 3 fills video3, and values
                    // outside 1 to 4 fill no slot.
                    if (selectNum == 1) {
                        videoStateBean.video1.set(deviceVideoStatus);
                    } else if (selectNum == 2) {
                        videoStateBean.video2.set(deviceVideoStatus);
                    } else if (selectNum == 3) {
                        videoStateBean.video3.set(deviceVideoStatus);
                    } else if (selectNum == 4) {
                        videoStateBean.video4.set(deviceVideoStatus);
                    }
                }
                videoStateBean.setUuid(deviceGroup.getUuid());
                // A group entry carries only its uuid; the per-device ids are left blank.
                videoStateBean.setGroupId("");
                videoStateBean.setDeviceId("");
                videoStateBean.setOwnerId("");
                dataList.add(videoStateBean);
            } else {
                deviceGroup.delete();
            }
        }
        return dataList;
    }

    /**
     * Checks the ListDeviceBean selection table, not the device manager, so after the
     * constructor's wipe this is false until a row is saved.
     */
    public boolean hasDevice(String deviceId) {
        List<ListDeviceBean> mlist = LitePal.where("deviceID = ?", deviceId).find(ListDeviceBean.class);

        return mlist != null && mlist.size() > 0;
    }

    public String getStreamerQuality(String deviceID) {
        // A prior streamer value of 0 gives the HD label; every other value gives the VGA label.
        return DeviceConfigCache.getInstance().getDeviceConfig(deviceID).getDeviceInfo().getPriorStreamer() == 0 ? getString2(R.string.streamer_qulity_label_hd) : getString2(R.string.streamer_qulity_label_vga);
    }

    // 判断设备是否被选取
    public boolean isDeviceSelected(String deviceID) {
        return deviceDb.isDeviceSelected(deviceID);
    }
    /**
     * 根据uuid删除多组
     *
     * @param uuid
     */
    public void deleteGroup(String uuid) {
        // Both the group record and all its member rows share the uuid, so deleting by uuid in
        // both tables removes the whole group.
        LitePal.deleteAll(DeviceGroup.class, "uuid = ?", uuid);
        LitePal.deleteAll(LocalDataGroupBean.class, "uuid = ?", uuid);
    }

    /**
     * 根据序号返回角标图标
     *
     * @param selectNum
     * @return
     */
    public int getSubscriptIcon(int selectNum) {
        // Zero-based here: 0 maps to subscript1, 1 to subscript2, 2 to subscript3, and every other
        // value, including negatives, to subscript4.
        if (selectNum == 0) {
            return com.torrelia.care.viewer.R.drawable.selectsubscript1;
        } else if (selectNum == 1) {
            return com.torrelia.care.viewer.R.drawable.selectsubscript2;
        } else if (selectNum == 2) {
            return com.torrelia.care.viewer.R.drawable.selectsubscript3;
        } else {
            return com.torrelia.care.viewer.R.drawable.selectsubscript4;
        }
    }

}
