/*
 * Stand-in for the vendor cloud's device service behind hm_sdk and for the cameras it reaches:
 * groups, binding, sharing and roles, each camera's presence, settings, sensors (DACs), scenes,
 * commands, the events it raises and its firmware.
 */
package hmsdk.standin;

import com.ixvevan.client.bean.AppDevCfg;
import com.ixvevan.client.bean.AudioParamInfo;
import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.ChargeInfo;
import com.ixvevan.client.bean.ChargePackageInfo;
import com.ixvevan.client.bean.CloudChargeInfo;
import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DacSetting;
import com.ixvevan.client.bean.DacStatus;
import com.ixvevan.client.bean.DeviceIdBySsidInfo;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.bean.DeviceSetting;
import com.ixvevan.client.bean.EventChargeInfo;
import com.ixvevan.client.bean.Group;
import com.ixvevan.client.bean.GrpMemDevice;
import com.ixvevan.client.bean.GrpMemRole;
import com.ixvevan.client.bean.GrpMemUser;
import com.ixvevan.client.bean.InnerDACOption;
import com.ixvevan.client.bean.MicInfo;
import com.ixvevan.client.bean.NetWorkInfo;
import com.ixvevan.client.bean.NoticeChargeInfo;
import com.ixvevan.client.bean.SceneDacSetting;
import com.ixvevan.client.bean.SceneInfo;
import com.ixvevan.client.bean.StreamInfo;
import com.ixvevan.client.bean.TimeRecordInfo;
import com.ixvevan.client.bean.VideoParamInfo;
import com.ixvevan.client.bean.WiFiInfo;
import com.ixvevan.client.constant.AudioEncodeType;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.DeviceCfgItem;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.IRMode;
import com.ixvevan.client.constant.NetWorkType;
import com.ixvevan.client.constant.OSType;
import com.ixvevan.client.constant.RotateMode;
import com.ixvevan.client.constant.SetDeviceNetStatus;
import com.ixvevan.client.constant.SimNetType;
import com.ixvevan.client.constant.UpdateMode;
import com.ixvevan.client.constant.UpdateStatus;
import com.ixvevan.client.constant.VideoEncodeType;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

/** Cameras and groups. Locks itself, then at most Accounts. */
public final class Cameras {

    static final String LATEST_FIRMWARE = "V2.1.0";
    /** The latest firmware's release notes; the cloud sends them to cameras older than NOTICE_BELOW (a major version behind). */
    static final String LATEST_NOTES = "Faster start, steadier Wi-Fi, human detection.", NOTICE_BELOW = "V2.0.0";
    static final int OPEN = DACSwitchStatus.OPEN.intValue(), CLOSE = DACSwitchStatus.CLOSE.intValue();

    public static final class Camera {
        public final String id;
        public final DeviceInfo info = new DeviceInfo();
        public final CameraInfo lens = new CameraInfo();
        public final List<DacInfo> dacs = new ArrayList<>();
        public final List<SceneInfo> scenes = new ArrayList<>();
        public final List<Record> records = new ArrayList<>();
        final MicInfo mic = new MicInfo();
        public final AppDevCfg cfg = new AppDevCfg();
        final Map<String, Integer> soundsKb = new LinkedHashMap<>();
        public String groupId, ip, mac, wifiSsid = "Home-WiFi", wifiPassword = "";
        public boolean powered = true, sleeping, onLan = true, legacy, downloaded;
        public int scene, cloudDays, sdTotalMb = 30436, sdUsedMb, sleepTime, timeZone = 28800, ntp = 1, pan, tilt;
        /** How far the camera's clock is from the right time, in milliseconds; it dates the events it raises. */
        public long clockOffset;
        /** When the cloud plan was set (Cameras.plan, or a purchase with no plan running): it starts then and lasts cloudDays days. */
        public long planStart;

        Camera(String id) {
            this.id = id;
        }

        long planEnd() {
            return planStart + cloudDays * 86400000L;
        }
    }

    /** Something the camera recorded: an alarm of a DAC type, or a presence change when dacType < 0. */
    public static final class Record {
        public final String id;
        public final int dacType, presence;
        public final long start, end;
        final boolean local, cloudClip;

        Record(String id, int dacType, int presence, long start, long end, boolean local, boolean cloudClip) {
            this.id = id;
            this.dacType = dacType;
            this.presence = presence;
            this.start = start;
            this.end = end;
            this.local = local;
            this.cloudClip = cloudClip;
        }
    }

    static final class Grp {
        final String id, ownerId, token = UUID.randomUUID().toString();
        String name = "My Home", desc = "";
        final List<String> devices = new ArrayList<>(), users = new ArrayList<>();
        final Map<String, String> roles = new LinkedHashMap<>();

        Grp(String id, String ownerId) {
            this.id = id;
            this.ownerId = ownerId;
        }
    }

    /**
     * Holds only the simulated cameras that reset() makes: four, with fixed ids, names, addresses
     * and firmware. No real device is ever reached.
     */
    private static final Map<String, Camera> cameras = new LinkedHashMap<>();
    private static final Map<String, Grp> groups = new LinkedHashMap<>();
    private static Camera placed, apLinked;
    /** Routers whose Wi-Fi password a test set: a camera sent to one with another password can't join it. */
    private static final Map<String, String> routers = new LinkedHashMap<>();
    /** Cameras that joined the Wi-Fi of a QR code and report themselves under its magic; the magic the phone listens for (0: none). */
    private static final Map<Integer, Camera> qrReports = new LinkedHashMap<>();
    private static int serial, listening;

    private Cameras() {
    }

    static synchronized void reset() {
        cameras.clear();
        groups.clear();
        placed = null;
        apLinked = null;
        routers.clear();
        qrReports.clear();
        listening = 0;
        add(HmCloud.LIVING_ROOM, "Living room", 1);
        Camera door = add(HmCloud.FRONT_DOOR, "Front door", 2);
        door.sleeping = true;
        door.info.setSaveEnergy(true);
        door.info.setPowerSupply(false);
        door.info.setDevWorkMode(0);
        door.info.setEnergySavingLevel(1);
        door.info.setBatteryFlag(1); // it has a battery, charged to 80 %
        door.info.setPowerLevel(80);
        Camera garage = add(HmCloud.GARAGE_4G, "Garage", 3);
        garage.onLan = false;
        garage.sdTotalMb = 0;
        garage.info.setSimMode(true);
        garage.info.setSetWifiMode(1);
        garage.info.setSimNetType(SimNetType._4G.intValue());
        garage.info.setSimCardID("89860117851234567893");
        garage.info.setSimSignalStrength(80);
        Camera old = add(HmCloud.OLD_CAMERA, "Camera", 4);
        old.legacy = true;
        old.info.setOsVersion("V1.0.8");
        old.info.setAppVersion("V1.0.8");
    }

    private static Camera add(String id, String name, int n) {
        Camera c = new Camera(id);
        c.ip = "192.168.1." + (100 + n);
        c.mac = String.format("00:1A:2B:3C:4D:%02X", n);
        DeviceInfo i = c.info;
        i.setDeviceId(id);
        i.setDeviceName(name);
        i.setProductId("HMC" + n);
        i.setLicence("LIC" + id);
        i.setOsVersion("V2.0.5");
        i.setAppVersion("V2.0.5");
        i.setOsType(OSType.LINUX.intValue());
        i.setDevWorkMode(1);
        i.setEnergySavingLevel(2);
        i.setLedOpenFlag(1);
        i.setLedCtrlType(2);
        i.setPushOpenFlag(1);
        i.setPushInterval(60);
        i.setVolume(6);
        i.setAudioOpenFlag(true);
        i.setPowerSupply(true);
        i.setCloudOpenFlag(1);
        i.setRsvDays(7);
        i.setLanguage(20);
        i.setAntennaFlag(true);
        i.setInnerDACOptionList(new ArrayList<>());
        c.lens.setCameraId(0);
        c.lens.setCameraName(name);
        c.lens.setIRMode(IRMode.AUTO.intValue());
        c.lens.setScanFrequency(50);
        c.lens.setRotateMode(RotateMode.VERTICAL_UP.intValue());
        c.lens.setAlarmRecordDuration(15);
        c.lens.setStreamCount(2);
        c.lens.setStreamInfoList(new ArrayList<>());
        c.lens.setTimeRecordInfoList(new ArrayList<>());
        for (int s = 0; s < 2; s++) {
            VideoParamInfo video = new VideoParamInfo();
            video.setVideoWidth(Media.width(s));
            video.setVideoHeight(Media.height(s));
            video.setFrameRate(15);
            video.setVideoEncodeType(VideoEncodeType.H264);
            StreamInfo stream = new StreamInfo();
            stream.setStreamId(s);
            stream.setVideoParamInfo(video);
            c.lens.getStreamInfoList().add(stream);
        }
        c.mic.setAudioParamInfo(new AudioParamInfo(AudioEncodeType.G711U, 8000, 1, 16));
        c.cfg.setAudioDecodeType(AudioEncodeType.G711U.intValue());
        c.cfg.setSupportSpeaker(true);
        c.cfg.setSupportAec(true);
        c.cfg.setSupportIRLed(true);
        c.cfg.setSupportLightingAlarm(true);
        c.cfg.setSupportRd(true);
        c.dacs.add(dac(DACDevice.MOTION.intValue(), 1, "Motion detection"));
        c.dacs.add(dac(DACDevice.HUMAN_DETECT.intValue(), 2, "Human detection"));
        cameras.put(id, c);
        return c;
    }

    private static DacInfo dac(int type, long id, String name) {
        DacSetting setting = new DacSetting();
        setting.setOpenFlag(OPEN);
        setting.setAlarmFlag(1);
        setting.setPushFlag(1);
        setting.setPushType(1);
        setting.setRecordFlag(1);
        setting.setSensitive(2);
        setting.setInterval(60);
        DacInfo dac = new DacInfo();
        dac.setDacType(type);
        dac.setDacId(id);
        dac.setDacName(name);
        dac.setDacSetting(setting);
        dac.setEnableFlag(true);
        dac.setScheduleInfoList(new ArrayList<>());
        return dac;
    }

    static synchronized Camera get(String id) {
        return id == null ? null : cameras.get(id);
    }

    private static Camera need(String id) {
        Camera c = get(id);
        if (c == null) {
            throw new IllegalArgumentException("no simulated camera " + id);
        }
        return c;
    }

    static int presence(Camera c) {
        return (!c.powered ? DevicePresenceState.OFFLINE : c.sleeping ? DevicePresenceState.SLEEP : DevicePresenceState.CANUSE).intValue();
    }

    static synchronized boolean reachable(String id) {
        Camera c = cameras.get(id);
        return c != null && c.powered && !c.sleeping;
    }

    private static boolean visible(Camera c, String userId) {
        Grp g = c.groupId == null ? null : groups.get(c.groupId);
        return g != null && userId != null && (g.ownerId.equals(userId) || g.users.contains(userId));
    }

    private static String me() {
        Accounts.Account account = Accounts.current();
        return account == null ? null : account.userId;
    }

    /**
     * Tells the logged-in app (or the phone linked to its hotspot) the camera's presence; with an
     * online camera of the app's list whose firmware is older than NOTICE_BELOW, the cloud also sends
     * the latest firmware's notice (its version, subject and JSON content: brief and notes page).
     */
    private static void announce(Camera c) {
        if (visible(c, me()) || c == apLinked) {
            HmCloud.deliver("onDeviceStateChange", c.groupId == null ? "" : c.groupId, c.id, presence(c));
        }
        if (visible(c, me()) && c.powered && NOTICE_BELOW.compareTo(c.info.getOsVersion()) > 0) {
            Map<String, String> content = new LinkedHashMap<>();
            content.put("brief", LATEST_NOTES);
            content.put("url", "https://api.example/firmware/" + LATEST_FIRMWARE);
            HmCloud.deliver("onDeviceVersionNotice", c.id, LATEST_FIRMWARE, "Firmware " + LATEST_FIRMWARE,
                    HmCloud.GSON.toJson(content), 0);
        }
    }

    static synchronized void announceAll() {
        HmCloud.deliver("onGroupStateChange");
        for (Camera c : cameras.values()) {
            if (visible(c, me())) {
                announce(c);
            }
        }
    }

    private static void changed(Camera c, DeviceCfgItem item) {
        HmCloud.deliver("onDeviceConfigUpdate", c.id, item.intValue());
    }

    // ---- groups, binding and sharing ----

    static synchronized int createGroup() {
        String userId = me();
        if (userId == null) {
            return HmCloud.request("onCreateNewGroup", "", "", HmError.HM_ERR_SVR_UTOKEN_NOTEXIST.intValue());
        }
        Grp g = new Grp("G" + (++serial) + "_" + Long.toHexString(System.nanoTime() & 0xffffff), userId);
        groups.put(g.id, g);
        return HmCloud.request("onCreateNewGroup", g.id, g.name, HmError.HM_OK.intValue());
    }

    static synchronized ArrayList<Group> groupList() {
        ArrayList<Group> list = new ArrayList<>();
        String userId = me();
        for (Grp g : groups.values()) {
            if (userId == null || !(g.ownerId.equals(userId) || g.users.contains(userId))) {
                continue;
            }
            Group group = new Group();
            group.setGroupId(g.id);
            group.setGroupName(g.name);
            group.setGroupDesc(g.desc);
            group.setGroupToken(g.token);
            group.setOwnerId(g.ownerId);
            group.setParentGroupId("");
            ArrayList<GrpMemDevice> devices = new ArrayList<>();
            for (String id : g.devices) {
                GrpMemDevice device = new GrpMemDevice();
                device.setDeviceId(id);
                device.setJoinTime(Media.format(System.currentTimeMillis()));
                device.setCacheDevState(presence(cameras.get(id)));
                devices.add(device);
            }
            ArrayList<GrpMemUser> users = new ArrayList<>();
            List<String> members = new ArrayList<>(g.users);
            members.add(0, g.ownerId);
            for (String id : members) {
                GrpMemUser user = new GrpMemUser();
                user.setUserId(id);
                users.add(user);
            }
            ArrayList<GrpMemRole> roles = new ArrayList<>();
            for (Map.Entry<String, String> e : g.roles.entrySet()) {
                GrpMemRole role = new GrpMemRole();
                role.setRoleId(e.getKey());
                role.setRight(e.getValue());
                role.setDeviceList(new ArrayList<>(g.devices));
                role.setGroupList(new ArrayList<>());
                roles.add(role);
            }
            group.setDeviceList(devices);
            group.setDeviceNum(devices.size());
            group.setUserList(users);
            group.setUserNum(users.size());
            group.setRoleList(roles);
            group.setRoleNum(roles.size());
            group.setChildGroupList(new ArrayList<>());
            list.add(group);
        }
        return list;
    }

    private static Grp owned(String groupId) {
        Grp g = groupId == null ? null : groups.get(groupId);
        return g != null && g.ownerId.equals(me()) ? g : null;
    }

    static synchronized int setGroupInfo(String groupId, String name, String desc) {
        Grp g = owned(groupId);
        if (g != null) {
            g.name = name;
            g.desc = desc;
            HmCloud.deliver("onGroupStateChange");
        }
        return HmCloud.answer(g == null ? HmError.HM_ERR_SVR_GROUPNOTHERE : HmError.HM_OK);
    }

    /**
     * Binds the camera into the group (add by id, by hotspot with the Wi-Fi it joins, or by LAN
     * search) and answers onAddDevice. A camera bound elsewhere answers HM_ERR_ADDED_BY_OTHER.
     */
    static synchronized int bind(String groupId, String deviceId, String ssid, String password) {
        int requestId = HmCloud.nextRequestId();
        Camera c = cameras.get(deviceId);
        Grp g = owned(groupId);
        HmError error = c == null ? HmError.HM_ERR_DEVICE_IDINVALID
                : c.groupId != null ? (visible(c, me()) ? HmError.HM_ERR_ADDED_BY_SELF : HmError.HM_ERR_ADDED_BY_OTHER)
                : g == null ? HmError.HM_ERR_SVR_GROUPNOTHERE : HmError.HM_OK;
        if (ssid != null && c != null && !joins(ssid, password)) {
            return requestId; // it can't join that Wi-Fi, so it never reaches the cloud: no answer comes
        }
        if (ssid != null && c != null) {
            c.wifiSsid = ssid;
            c.wifiPassword = password;
            // Every pairing step is delivered at once, on the calling thread, before the bind
            // answer, whereas a real camera reports each step as it reaches it.
            for (SetDeviceNetStatus s : new SetDeviceNetStatus[] {SetDeviceNetStatus.GETADDR,
                    SetDeviceNetStatus.CONNECT_SERVER, SetDeviceNetStatus.REGIST, SetDeviceNetStatus.AUTH,
                    SetDeviceNetStatus.JOINGROUP, SetDeviceNetStatus.OK}) {
                HmCloud.deliver("onQRDeviceStatus", requestId, s.intValue());
            }
        }
        if (error == HmError.HM_OK) {
            c.groupId = groupId;
            c.info.setGroupId(groupId);
            c.powered = true;
            g.devices.add(deviceId);
            if (c == apLinked) {
                apLinked = null;
            }
        }
        HmCloud.deliver("onAddDevice", requestId, deviceId, error.intValue());
        if (error == HmError.HM_OK) {
            HmCloud.deliver("onGroupStateChange");
            announce(c);
            record(c, -1, DevicePresenceState.ONLINE.intValue(), System.currentTimeMillis(), 0);
        }
        return requestId;
    }

    static synchronized int remove(String groupId, String deviceId) {
        Grp g = groups.get(groupId);
        Camera c = cameras.get(deviceId);
        HmError error = g == null || c == null || !g.devices.contains(deviceId) ? HmError.HM_ERR_SVR_DEVICENOTINGROUP
                : !g.ownerId.equals(me()) ? HmError.HM_ERR_SVR_USERNOPRIVILEGE : HmError.HM_OK;
        if (error == HmError.HM_OK) {
            unbind(c, g);
            HmCloud.deliver("onGroupStateChange");
        }
        return HmCloud.answer(error);
    }

    private static void unbind(Camera c, Grp g) {
        g.devices.remove(c.id);
        c.records.removeIf(r -> !r.local);
        c.groupId = null;
        c.info.setGroupId(null);
        if (g.devices.isEmpty()) {
            groups.remove(g.id);
        }
    }

    /** Shares the group with another account (by user id) under a right. */
    static synchronized int share(String groupId, String userId, String right) {
        Grp g = owned(groupId);
        HmError error = g == null ? HmError.HM_ERR_SVR_GROUPNOTHERE
                : Accounts.byId(userId) == null ? HmError.HM_ERR_SVR_USERNOTHERE
                : g.ownerId.equals(userId) || g.users.contains(userId) ? HmError.HM_ERR_SVR_USERISINGROUP : HmError.HM_OK;
        if (error == HmError.HM_OK) {
            g.users.add(userId);
            HmCloud.deliver("onGroupStateChange");
        }
        return HmCloud.answer(error);
    }

    static synchronized int unshare(String groupId, String userId) {
        Grp g = owned(groupId);
        HmError error = g == null ? HmError.HM_ERR_SVR_GROUPNOTHERE
                : g.users.remove(userId) ? HmError.HM_OK : HmError.HM_ERR_SVR_USERNOTINGROUP;
        if (error == HmError.HM_OK) {
            HmCloud.deliver("onGroupStateChange");
        }
        return HmCloud.answer(error);
    }

    static synchronized int leave(String groupId) {
        Grp g = groups.get(groupId);
        HmError error = g == null ? HmError.HM_ERR_SVR_GROUPNOTHERE
                : g.users.remove(me()) ? HmError.HM_OK : HmError.HM_ERR_SVR_USERNOTINGROUP;
        if (error == HmError.HM_OK) {
            HmCloud.deliver("onGroupStateChange");
        }
        return HmCloud.answer(error);
    }

    static synchronized int createRole(String groupId, String right) {
        Grp g = owned(groupId);
        String roleId = g == null ? "" : "R" + (++serial);
        if (g != null) {
            g.roles.put(roleId, right);
        }
        return HmCloud.request("onCreateRole", roleId, (g == null ? HmError.HM_ERR_SVR_GROUPNOTHERE : HmError.HM_OK).intValue());
    }

    /** @param right null to delete the role */
    static synchronized int changeRole(String groupId, String roleId, String right) {
        Grp g = owned(groupId);
        HmError error = g == null ? HmError.HM_ERR_SVR_GROUPNOTHERE
                : !g.roles.containsKey(roleId) ? HmError.HM_ERR_SVR_ROLENOTEXIST : HmError.HM_OK;
        if (error == HmError.HM_OK && right == null) {
            g.roles.remove(roleId);
        } else if (error == HmError.HM_OK) {
            g.roles.put(roleId, right);
        }
        return HmCloud.answer(error);
    }

    /** The account is going away: its groups let their cameras go, its shares end. */
    static synchronized void forget(String userId) {
        for (Grp g : new ArrayList<>(groups.values())) {
            g.users.remove(userId);
            if (g.ownerId.equals(userId)) {
                for (String id : new ArrayList<>(g.devices)) {
                    unbind(cameras.get(id), g);
                }
                groups.remove(g.id);
            }
        }
    }

    /** @return the group's token, or null when there is no such group */
    static synchronized String groupToken(String groupId) {
        Grp g = groups.get(groupId);
        return g == null ? null : g.token;
    }

    /** The user joins the group through its share link. @return null, or why not */
    static synchronized String join(String groupId, String userId) {
        Grp g = groups.get(groupId);
        String refused = g == null ? "no such group" : Accounts.byId(userId) == null ? "no such user"
                : g.ownerId.equals(userId) || g.users.contains(userId) ? "user already in group" : null;
        if (refused == null) {
            g.users.add(userId);
            HmCloud.deliver("onGroupStateChange");
        }
        return refused;
    }

    /** @return whether the user owns the group and the camera is in it */
    static synchronized boolean ownsIn(String userId, String groupId, String deviceId) {
        Grp g = groups.get(groupId);
        return g != null && g.ownerId.equals(userId) && g.devices.contains(deviceId);
    }

    /** The camera moves from its group to the user's own group. @return null, or why not */
    static synchronized String handOver(String fromGroupId, String deviceId, String toGroupId, String userId) {
        Grp from = groups.get(fromGroupId), to = groups.get(toGroupId);
        String refused = from == null || !from.devices.contains(deviceId) ? "camera no longer in the group"
                : to == null || !to.ownerId.equals(userId) ? "no such group of the user"
                : from.ownerId.equals(userId) ? "user already owns the camera" : null;
        if (refused == null) {
            Camera c = cameras.get(deviceId);
            unbind(c, from);
            c.groupId = toGroupId;
            c.info.setGroupId(toGroupId);
            to.devices.add(deviceId);
            HmCloud.deliver("onGroupStateChange");
            announce(c);
        }
        return refused;
    }

    static synchronized void bindElsewhere(String deviceId) {
        Camera c = need(deviceId);
        Accounts.Account other = Accounts.create("owner-of-" + deviceId + "@example.com");
        Grp g = new Grp("G" + (++serial) + "_other", other.userId);
        groups.put(g.id, g);
        g.devices.add(deviceId);
        c.groupId = g.id;
        c.info.setGroupId(g.id);
    }

    // ---- pairing: the camera at hand, QR code, hotspot and LAN ----

    static synchronized void router(String ssid, String password) {
        routers.put(ssid, password);
    }

    /** @return whether a camera can join this Wi-Fi with this password (any, unless a test set the router's) */
    private static boolean joins(String ssid, String password) {
        return !routers.containsKey(ssid) || routers.get(ssid).equals(password);
    }

    static synchronized void place(String deviceId) {
        placed = need(deviceId);
    }

    private static Camera atHand() {
        if (placed != null) {
            return placed;
        }
        for (Camera c : cameras.values()) {
            if (c.groupId == null && !c.legacy) {
                return c;
            }
        }
        return null;
    }

    /** The phone listens for the camera that read its QR code (magic); one that did already reports itself. */
    static synchronized int qrCode(int magic) {
        listening = magic;
        if (qrReports.containsKey(magic)) {
            reportQr(qrReports.get(magic), magic);
        }
        return HmCloud.nextRequestId();
    }

    static synchronized void stopQr() {
        listening = 0;
    }

    private static void reportQr(Camera c, int magic) {
        String me = me();
        int code = c.groupId == null ? 0 : visible(c, me) ? 1 : 2;
        HmCloud.deliver("onGetQrDevice", magic, c.id, me == null ? "" : me, code);
    }

    static synchronized DeviceIdBySsidInfo apDevice() {
        Camera c = apLinked != null ? apLinked : atHand();
        if (c == null) {
            return null;
        }
        DeviceIdBySsidInfo info = new DeviceIdBySsidInfo();
        info.deviceId = c.id;
        info.groupId = c.groupId == null ? "" : c.groupId;
        return info;
    }

    static synchronized int apConnect(boolean connect) {
        Camera c = connect ? atHand() : apLinked;
        if (c == null) {
            return HmError.HM_ERR_UNEXIST.intValue();
        }
        apLinked = connect ? c : null;
        if (connect || !visible(c, me())) {
            c.sleeping &= !connect;
            HmCloud.deliver("onDeviceStateChange", c.groupId == null ? "" : c.groupId, c.id,
                    (connect ? DevicePresenceState.CANUSE : DevicePresenceState.OFFLINE).intValue());
        }
        return 0;
    }

    static synchronized int lanSearch() {
        for (Camera c : cameras.values()) {
            if (c.onLan && c.powered) {
                HmCloud.deliver("onLanSearchResult", c.info.getLicence(), c.groupId == null ? "" : c.groupId,
                        c.id, c.ip, OSType.LINUX.intValue());
                if (c.groupId == null) {
                    // The phone reaches an unbound camera it found over the LAN and hears its presence.
                    HmCloud.deliver("onDeviceStateChange", "", c.id, presence(c));
                }
            }
        }
        return HmCloud.nextRequestId();
    }

    /**
     * The camera reads the phone's QR code: Wi-Fi ("n=ssid&p=password&f=...", with "i=magic" when
     * adding: it then reports itself to the phone listening for it) it joins, or, a 4G camera, a
     * group ("g=id&t=token&f=34") it joins when the token is the group's; it comes online, awake. With a
     * password the router refuses it joins nothing and stays as it was.
     */
    static synchronized void readWifiCode(String deviceId, String code) {
        Camera c = need(deviceId);
        String ssid = null, password = "", groupId = null, token = null;
        int magic = 0;
        for (String field : code.split("&")) {
            if (field.startsWith("n=")) {
                ssid = field.substring(2);
            } else if (field.startsWith("p=")) {
                password = field.substring(2);
            } else if (field.startsWith("i=")) {
                magic = Integer.parseInt(field.substring(2));
            } else if (field.startsWith("g=")) {
                groupId = field.substring(2);
            } else if (field.startsWith("t=")) {
                token = field.substring(2);
            }
        }
        if (ssid != null && !joins(ssid, password)) {
            return; // it can't join that Wi-Fi, so it never reaches the cloud
        }
        if (ssid != null) {
            c.wifiSsid = ssid;
            c.wifiPassword = password;
        }
        Grp g = groupId == null ? null : groups.get(groupId);
        if (g != null && g.token.equals(token) && c.groupId == null) {
            c.groupId = g.id;
            c.info.setGroupId(g.id);
            g.devices.add(c.id);
            HmCloud.deliver("onGroupStateChange");
        }
        c.sleeping = false; // it is awake, reading the code held in front of it
        power(deviceId, true);
        if (magic != 0) {
            qrReports.put(magic, c);
            if (listening == magic) {
                reportQr(c, magic);
            }
        }
    }

    static synchronized int sameLan(String deviceId) {
        Camera c = cameras.get(deviceId);
        return c != null && c.onLan && c.powered ? 1 : 0;
    }

    static synchronized int legacyOnLan() {
        for (Camera c : cameras.values()) {
            if (c.legacy && c.onLan && c.powered) {
                HmCloud.deliver("onGetCanUpdateToHmDevice", c.id);
            }
        }
        return 0;
    }

    // ---- presence ----

    static synchronized void power(String deviceId, boolean on) {
        Camera c = need(deviceId);
        c.powered = on;
        if (!on) {
            Media.endStreams(deviceId);
        }
        announce(c);
        record(c, -1, (on ? DevicePresenceState.ONLINE : DevicePresenceState.OFFLINE).intValue(), System.currentTimeMillis(), 0);
    }

    static synchronized int awake(String deviceId) {
        Camera c = cameras.get(deviceId);
        if (c == null || !c.powered) {
            return HmError.HM_ERR_SVR_DEVICEOFFLINE.intValue();
        }
        // The camera answers a wake-up with its state, also when it is awake already.
        c.sleeping = false;
        announce(c);
        return 0;
    }

    /** Answers a command to a camera: offline (or asleep) cameras fail it, others run it first. */
    private static int command(String deviceId, Consumer<Camera> action) {
        Camera c = cameras.get(deviceId);
        HmError error = c == null ? HmError.HM_ERR_SVR_DEVICENOTHERE
                : !c.powered ? HmError.HM_ERR_SVR_DEVICEOFFLINE
                : c.sleeping ? HmError.HM_ERR_SVR_DEVICE_ISSLEEP : HmError.HM_OK;
        if (error == HmError.HM_OK) {
            action.accept(c);
        }
        return HmCloud.answer(error);
    }

    private static void restart(Camera c) {
        HmCloud.deliver("onDeviceStateChange", c.groupId == null ? "" : c.groupId, c.id, DevicePresenceState.OFFLINE.intValue());
        announce(c);
    }

    static synchronized int reboot(String deviceId) {
        return command(deviceId, Cameras::restart);
    }

    static synchronized int setWifi(String deviceId, String ssid, String password) {
        Camera camera = cameras.get(deviceId);
        if (camera != null && camera.powered && !camera.sleeping && !joins(ssid, password)) {
            // It leaves its Wi-Fi for one it can't join: it no longer reaches the cloud and never answers.
            camera.powered = false;
            announce(camera);
            return HmCloud.nextRequestId();
        }
        return command(deviceId, c -> {
            c.wifiSsid = ssid;
            c.wifiPassword = password;
            restart(c);
        });
    }

    static synchronized int setSleepTime(String deviceId, int seconds) {
        return command(deviceId, c -> c.sleepTime = seconds);
    }

    static synchronized int setTime(String deviceId, String time, int zone, int ntp) {
        return command(deviceId, c -> {
            long set = Media.parse(time);
            c.clockOffset = set > 0 ? set - System.currentTimeMillis() : 0;
            c.timeZone = zone;
            c.ntp = ntp;
        });
    }

    static synchronized int getTime(String deviceId) {
        Camera c = cameras.get(deviceId);
        return c == null ? HmCloud.request("onGetTimeZone", "", 0, 0, HmError.HM_ERR_SVR_DEVICENOTHERE.intValue())
                : HmCloud.request("onGetTimeZone", Media.format(System.currentTimeMillis() + c.clockOffset), c.timeZone, c.ntp, HmError.HM_OK.intValue());
    }

    // ---- settings: what the app sets it reads back ----

    static synchronized DeviceInfo deviceInfo(String deviceId) {
        Camera c = cameras.get(deviceId);
        if (c == null) {
            return null;
        }
        c.info.setSDCardFlag(c.sdTotalMb > 0);
        // A camera with a speaker plays a custom alarm tone from its sound store; an old-protocol (legacy) one has none.
        c.info.setCustomSoundFlag(c.cfg.isSupportSpeaker() && !c.legacy);
        return HmCloud.copy(c.info);
    }

    static synchronized ArrayList<CameraInfo> cameraInfos(String deviceId) {
        Camera c = cameras.get(deviceId);
        ArrayList<CameraInfo> list = new ArrayList<>();
        if (c != null) {
            list.add(HmCloud.copy(c.lens));
        }
        return list;
    }

    static synchronized ArrayList<MicInfo> micInfos(String deviceId) {
        Camera c = cameras.get(deviceId);
        ArrayList<MicInfo> list = new ArrayList<>();
        if (c != null) {
            list.add(HmCloud.copy(c.mic));
        }
        return list;
    }

    static synchronized AppDevCfg appConfig(String deviceId) {
        Camera c = cameras.get(deviceId);
        return c == null ? null : HmCloud.copy(c.cfg);
    }

    static synchronized ArrayList<DacInfo> dacInfos(String deviceId) {
        Camera c = cameras.get(deviceId);
        return c == null ? new ArrayList<>() : HmCloud.copyAll(c.dacs);
    }

    static synchronized ArrayList<SceneInfo> scenes(String deviceId) {
        Camera c = cameras.get(deviceId);
        return c == null ? new ArrayList<>() : HmCloud.copyAll(c.scenes);
    }

    static synchronized int currentScene(String deviceId) {
        Camera c = cameras.get(deviceId);
        return c == null ? 0 : c.scene;
    }

    /** Changes a stored setting of the camera and tells the app which part changed. */
    static synchronized int set(String deviceId, DeviceCfgItem item, Consumer<Camera> change) {
        Camera c = cameras.get(deviceId);
        if (c == null) {
            return HmError.HM_ERR_SVR_DEVICENOTHERE.intValue();
        }
        change.accept(c);
        changed(c, item);
        return 0;
    }

    static int setInfo(String deviceId, Consumer<DeviceInfo> change) {
        return set(deviceId, DeviceCfgItem.DEVINF, c -> change.accept(c.info));
    }

    static int setLens(String deviceId, Consumer<CameraInfo> change) {
        return set(deviceId, DeviceCfgItem.CAMIF, c -> change.accept(c.lens));
    }

    static int setDac(String deviceId, int dacType, long dacId, Consumer<DacInfo> change) {
        return set(deviceId, DeviceCfgItem.DAC, c -> {
            for (DacInfo dac : c.dacs) {
                if (dac.getDacType() == dacType && dac.getDacId() == dacId) {
                    change.accept(dac);
                }
            }
        });
    }

    static void replaceOption(DeviceInfo info, InnerDACOption option) {
        List<InnerDACOption> options = info.getInnerDACOptionList();
        options.removeIf(o -> o.getDacType() == option.getDacType());
        options.add(HmCloud.copy(option));
    }

    static void setTimeRecords(CameraInfo lens, List<TimeRecordInfo> records) {
        lens.setTimeRecordInfoList(records == null ? new ArrayList<>() : HmCloud.copyAll(records));
    }

    static int scene(String deviceId, int sceneId, boolean create, Consumer<SceneInfo> change) {
        return set(deviceId, DeviceCfgItem.SCENE, c -> {
            SceneInfo found = null;
            for (SceneInfo s : c.scenes) {
                found = s.getSceneId() == sceneId ? s : found;
            }
            if (found == null && create) {
                found = new SceneInfo();
                found.setSceneId(sceneId);
                found.setSceneName("Scene " + sceneId);
                DeviceSetting setting = new DeviceSetting();
                setting.setOpenFlag(OPEN);
                found.setDeviceSetting(setting);
                c.scenes.add(found);
            }
            if (found != null && change != null) {
                change.accept(found);
            }
        });
    }

    static synchronized int removeScene(String deviceId, int sceneId) {
        return set(deviceId, DeviceCfgItem.SCENE, c -> c.scenes.removeIf(s -> s.getSceneId() == sceneId));
    }

    static void putSceneDac(SceneInfo scene, int dacType, long dacId, DacSetting setting) {
        scene.getSceneDacSettingList().removeIf(d -> d.getDacType() == dacType && d.getDacId() == dacId);
        if (setting != null) {
            SceneDacSetting entry = new SceneDacSetting();
            entry.setDacType(dacType);
            entry.setDacId(dacId);
            entry.setDacSetting(HmCloud.copy(setting));
            scene.getSceneDacSettingList().add(entry);
        }
    }

    static synchronized ChargeInfo charge(String deviceId, boolean current) {
        Camera c = cameras.get(deviceId);
        if (c == null) {
            return null;
        }
        CloudChargeInfo cloud = new CloudChargeInfo();
        cloud.setSupport(current && c.cloudDays > 0);
        cloud.setStorageDay(current ? c.cloudDays : 0);
        cloud.setStorageMode(1);
        EventChargeInfo event = new EventChargeInfo();
        event.setSupport(true);
        event.setStorageFlag(true);
        event.setStorageDay(current && c.cloudDays > 3 ? c.cloudDays : 3);
        event.setEventMode(1);
        NoticeChargeInfo notice = new NoticeChargeInfo();
        notice.setSupport(true);
        notice.setStorageFlag(true);
        notice.setPushMode(1);
        ChargeInfo info = new ChargeInfo();
        info.setCloudChargeInfo(cloud);
        info.setEventChargeInfo(event);
        info.setNoticeChargeInfo(notice);
        return info;
    }

    static synchronized ArrayList<ChargePackageInfo> packages(String deviceId) {
        Camera c = cameras.get(deviceId);
        ArrayList<ChargePackageInfo> list = new ArrayList<>();
        if (c != null && c.cloudDays > 0) {
            list.add(HmCloud.GSON.fromJson("{\"packageId\":5,\"flag\":1,\"startTime\":\"" + Media.format(c.planStart)
                    + "\",\"expireDate\":\"" + Media.format(c.planEnd()) + "\"}", ChargePackageInfo.class));
        }
        return list;
    }

    static synchronized void plan(String deviceId, int days) {
        Camera c = need(deviceId);
        c.cloudDays = days;
        c.planStart = System.currentTimeMillis();
        changed(c, DeviceCfgItem.CURCHARGEINF);
        changed(c, DeviceCfgItem.CHARGEPACKAGE);
    }

    /** A purchase: its days go onto the camera's plan, from the same start, while that still runs, else start now. @return the plan's end */
    static synchronized long purchase(String deviceId, int days) {
        Camera c = need(deviceId);
        if (c.planEnd() <= System.currentTimeMillis()) {
            plan(deviceId, days);
        } else {
            c.cloudDays += days;
            changed(c, DeviceCfgItem.CURCHARGEINF);
            changed(c, DeviceCfgItem.CHARGEPACKAGE);
        }
        return c.planEnd();
    }

    // ---- commands answered by the camera ----

    static synchronized int addDac(String deviceId, int dacType, long dacId, DacSetting setting) {
        Camera c = cameras.get(deviceId);
        if (c != null && c.powered && !c.sleeping) {
            for (DacInfo dac : c.dacs) {
                if (dac.getDacType() == dacType && dac.getDacId() == dacId) {
                    return HmCloud.answer(HmError.HM_ERR_DEV_EXIST);
                }
            }
        }
        return command(deviceId, cam -> {
            DacInfo dac = dac(dacType, dacId, "Sensor " + Long.toHexString(dacId).toUpperCase());
            if (setting != null) {
                dac.setDacSetting(HmCloud.copy(setting));
            }
            cam.dacs.add(dac);
            changed(cam, DeviceCfgItem.DAC);
        });
    }

    static synchronized int removeDac(String deviceId, int dacType, long dacId) {
        return command(deviceId, c -> {
            c.dacs.removeIf(d -> d.getDacType() == dacType && d.getDacId() == dacId);
            changed(c, DeviceCfgItem.DAC);
        });
    }

    static synchronized int operateDac(String deviceId, int dacType, long dacId, int openFlag) {
        return command(deviceId, c -> setDac(deviceId, dacType, dacId, d -> d.getDacSetting().setOpenFlag(openFlag)));
    }

    private static ArrayList<DacStatus> dacStatus(Camera c, boolean lightsOnly) {
        ArrayList<DacStatus> list = new ArrayList<>();
        for (DacInfo dac : c.dacs) {
            DacStatus status = new DacStatus();
            status.setDacId(dac.getDacId());
            status.setDacType(dac.getDacType());
            status.setStatus(dac.getDacSetting().getOpenFlag());
            list.add(status);
        }
        if (lightsOnly) {
            list.clear();
            for (InnerDACOption option : c.info.getInnerDACOptionList()) {
                DacStatus status = new DacStatus();
                status.setDacType(option.getDacType());
                status.setStatus(option.getOptType());
                list.add(status);
            }
        }
        return list;
    }

    /** @param receiver onGetDacStatus, onGetLedStatus or onSwitchSceneStatus */
    private static int statusRequest(String deviceId, String receiver, int sceneId) {
        Camera c = cameras.get(deviceId);
        if (c == null || !c.powered || c.sleeping) {
            return HmCloud.request(receiver, new ArrayList<DacStatus>(), HmError.HM_ERR_SVR_DEVICEOFFLINE.intValue());
        }
        if (sceneId >= 0) {
            c.scene = sceneId;
            for (SceneInfo s : c.scenes) {
                // A scene whose camera setting is "No change" (NOTENABLE) leaves the camera's switch as it is.
                if (s.getSceneId() == sceneId && s.getDeviceSetting() != null
                        && s.getDeviceSetting().getOpenFlag() != DACSwitchStatus.NOTENABLE.intValue()) {
                    c.info.setOpenFlag(s.getDeviceSetting().getOpenFlag());
                }
            }
            changed(c, DeviceCfgItem.SCENE);
        }
        return HmCloud.request(receiver, dacStatus(c, receiver.equals("onGetLedStatus")), HmError.HM_OK.intValue());
    }

    static synchronized int dacStatus(String deviceId) {
        return statusRequest(deviceId, "onGetDacStatus", -1);
    }

    static synchronized int ledStatus(String deviceId) {
        return statusRequest(deviceId, "onGetLedStatus", -1);
    }

    static synchronized int switchScene(String deviceId, int sceneId) {
        return statusRequest(deviceId, "onSwitchSceneStatus", sceneId);
    }

    static synchronized int wifiList(String deviceId) {
        Camera c = cameras.get(deviceId);
        ArrayList<WiFiInfo> list = new ArrayList<>();
        // A fixed list of four networks with made-up strengths, whatever the camera, whereas a
        // real camera lists what its own scan finds.
        String[] names = {"Home-WiFi", "Home-WiFi-5G", "Neighbour", "Cafe-Guest"};
        for (int n = 0; n < names.length; n++) {
            WiFiInfo wifi = new WiFiInfo();
            wifi.setWifiSSID(names[n]);
            wifi.setSignalStrength(90 - n * 20);
            wifi.setEncrypted(n != 3);
            list.add(wifi);
        }
        HmError error = c == null || !c.powered ? HmError.HM_ERR_SVR_DEVICEOFFLINE : HmError.HM_OK;
        return HmCloud.request("onGetWifiList", list, error.intValue());
    }

    static synchronized int networkInfo(String deviceId, boolean list) {
        Camera c = cameras.get(deviceId);
        HmError error = c == null || !c.powered ? HmError.HM_ERR_SVR_DEVICEOFFLINE : HmError.HM_OK;
        if (!list) {
            // The signal strength of 80 is fixed, and the network name, IP and MAC are the
            // simulated camera's fields, not values reported by a real device.
            return c == null ? HmCloud.request("onGetNetworkInfo", 0, "", 0, "", "", error.intValue())
                    : HmCloud.request("onGetNetworkInfo", (c.info.isSimMode() ? NetWorkType.NET_4G : NetWorkType.WIFI).intValue(), c.wifiSsid, 80, c.ip, c.mac, error.intValue());
        }
        ArrayList<NetWorkInfo> infos = new ArrayList<>();
        if (c != null) {
            NetWorkInfo wired = new NetWorkInfo();
            wired.setNetType(NetWorkType.WIRED.intValue());
            wired.setIpAddress("0.0.0.0");
            wired.setMacAddress(c.mac.replaceFirst("..$", "FF"));
            infos.add(wired);
            NetWorkInfo info = new NetWorkInfo();
            info.setConnectFlag(1);
            info.setNetType((c.info.isSimMode() ? NetWorkType.NET_4G : NetWorkType.WIFI).intValue());
            info.setWifiSSID(c.wifiSsid);
            info.setSignalStrength(80);
            info.setIpAddress(c.ip);
            info.setMacAddress(c.mac);
            infos.add(info);
        }
        return HmCloud.request("onGetNetworkInfoEx", infos, error.intValue());
    }

    static synchronized int sdCard(String deviceId) {
        Camera c = cameras.get(deviceId);
        HmError error = c == null || !c.powered || c.sleeping ? HmError.HM_ERR_SVR_DEVICEOFFLINE
                : c.sdTotalMb == 0 ? HmError.HM_ERR_UNEXIST : HmError.HM_OK;
        return HmCloud.request("onGetSDCardInfo", c == null ? 0 : c.sdTotalMb,
                c == null ? 0 : c.sdTotalMb - c.sdUsedMb, error.intValue());
    }

    static synchronized int formatSd(String deviceId) {
        // Only the used-space counter and the local records are cleared; no card is formatted.
        return command(deviceId, c -> {
            c.sdUsedMb = 0;
            c.records.removeIf(r -> r.local);
        });
    }

    static synchronized int torch(String deviceId, int openFlag) {
        return command(deviceId, c -> {
            c.lens.setTorchMode(openFlag);
            changed(c, DeviceCfgItem.CAMIF);
        });
    }

    static synchronized int ping(String deviceId) {
        return command(deviceId, c -> { });
    }

    /** The camera records its lens's stream: 0 the HD one, 1 the SD one. A camera that is off refuses. */
    static synchronized int setRecordStream(String deviceId, int type) {
        Camera c = cameras.get(deviceId);
        return c != null && !c.powered ? HmError.HM_ERR_SVR_DEVICEOFFLINE.intValue()
                : setLens(deviceId, l -> l.setRecordStreamType(type));
    }

    /**
     * Only the pan and tilt counters change; no lens turns.
     */
    static synchronized int ptz(String deviceId, int cmd, int step) {
        Camera c = cameras.get(deviceId);
        if (c == null || !c.powered) {
            return HmError.HM_ERR_SVR_DEVICEOFFLINE.intValue();
        }
        if (cmd % 2 == 0) {
            c.pan += step;
        } else {
            c.tilt += step;
        }
        return 0;
    }

    static synchronized int soundList(String deviceId) {
        Camera c = cameras.get(deviceId);
        if (c == null || !c.powered) {
            return HmCloud.request("onGetSoundList", 0, 0, new ArrayList<String>(), HmError.HM_ERR_SVR_DEVICEOFFLINE.intValue());
        }
        int used = 0;
        for (int kb : c.soundsKb.values()) {
            used += kb;
        }
        return HmCloud.request("onGetSoundList", 512, 512 - used, new ArrayList<>(c.soundsKb.keySet()), HmError.HM_OK.intValue());
    }

    static synchronized int pushSound(String deviceId, String path) {
        File file = new File(path == null ? "" : path);
        if (!file.isFile()) {
            return HmCloud.answer(HmError.HM_ERR_UNEXIST);
        }
        String name = file.getName().replaceFirst("\\.[^.]*$", "");
        // Only the name and a size in kilobytes are kept; no sound data reaches a camera, unlike a
        // real push, which uploads the file.
        return command(deviceId, c -> c.soundsKb.put(name, (int) Math.max(1, file.length() / 1024)));
    }

    static synchronized int sound(String deviceId, String name, boolean delete) {
        Camera c = cameras.get(deviceId);
        if (c != null && !c.soundsKb.containsKey(name)) {
            return HmCloud.answer(HmError.HM_ERR_UNEXIST);
        }
        return command(deviceId, cam -> {
            if (delete) {
                cam.soundsKb.remove(name);
            }
        });
    }

    static synchronized int collectLog(String deviceId, String path) {
        return command(deviceId, c -> {
            File file = new File(path);
            if (file.isDirectory()) {
                file = new File(file, c.id + "_device.log");
            }
            // Writes a made-up one-line log instead of fetching the camera's own log.
            Media.write(file, ("device " + c.id + " firmware " + c.info.getOsVersion() + " up, wifi " + c.wifiSsid + "\n").getBytes());
        });
    }

    // ---- events ----

    /** The camera raises an alarm of this DAC type (or a presence change when dacType < 0). */
    static synchronized String raise(String deviceId, int dacType, int presence) {
        Camera c = need(deviceId);
        long now = System.currentTimeMillis() + c.clockOffset;
        // The event holds only times and flags; no video clip or picture is recorded.
        return record(c, dacType, presence, now - c.lens.getAlarmRecordDuration() * 1000L, now);
    }

    private static String record(Camera c, int dacType, int presence, long start, long end) {
        boolean clip = dacType >= 0;
        Record r = new Record("E" + c.id.substring(c.id.length() - 4) + "_" + start, dacType, presence, start,
                Math.max(start, end), c.sdTotalMb > 0, clip && c.cloudDays > 0);
        c.records.add(r);
        if (clip && r.local) {
            c.sdUsedMb = Math.min(c.sdTotalMb, c.sdUsedMb + 2);
        }
        if (visible(c, me())) {
            HmCloud.deliver("onNewCloudEventNotify", c.id, 1, c.info.getDeviceName());
            if (r.local) {
                HmCloud.deliver("onNewLocalEventNotify", c.id, clip ? 1 : 2, Media.format(start));
            }
        }
        return r.id;
    }

    static synchronized List<Record> records(String deviceId) {
        Camera c = cameras.get(deviceId);
        return c == null ? new ArrayList<>() : new ArrayList<>(c.records);
    }

    // ---- firmware ----

    static synchronized int checkVersion(String deviceId) {
        Camera c = cameras.get(deviceId);
        boolean old = c != null && LATEST_FIRMWARE.compareTo(c.info.getOsVersion()) > 0;
        // The package size is a fixed 4 MB, not that of any real firmware image.
        HmCloud.deliver("onCheckVersionNotice", deviceId, (old ? UpdateMode.NEEDUPDATE : UpdateMode.NOUPDATE).intValue(),
                LATEST_FIRMWARE, 4 * 1024 * 1024, (c == null ? HmError.HM_ERR_SVR_DEVICENOTHERE : HmError.HM_OK).intValue());
        return 0;
    }

    static synchronized int download(String deviceId, boolean cancel) {
        Camera c = cameras.get(deviceId);
        if (c == null || cancel) {
            if (c != null) {
                c.downloaded = false;
            }
            return 0;
        }
        // Progress 0, 20, … 100 is delivered at once on the calling thread, and no firmware file
        // is fetched, unlike a real download, which reports progress as it goes.
        for (int p = 0; p <= 100; p += 20) {
            HmCloud.deliver("onDownloadVersionStatus", deviceId, p, HmError.HM_OK.intValue());
        }
        c.downloaded = true;
        return 0;
    }

    static synchronized int upgrade(String deviceId) {
        Camera c = cameras.get(deviceId);
        if (c == null || !c.downloaded || !c.powered) {
            HmCloud.deliver("onUpdateVersionStatus", deviceId, UpdateStatus.ERROR.intValue(), 0, HmError.HM_ERR.intValue());
            return 0;
        }
        // Both phases report 0 to 100 in steps of 25 at once, and the version simply becomes
        // LATEST_FIRMWARE; no image is written to a camera.
        for (UpdateStatus status : new UpdateStatus[] {UpdateStatus.UPLOAD, UpdateStatus.RECORVER}) {
            for (int p = 0; p <= 100; p += 25) {
                HmCloud.deliver("onUpdateVersionStatus", deviceId, status.intValue(), p, HmError.HM_OK.intValue());
            }
        }
        c.info.setOsVersion(LATEST_FIRMWARE);
        c.info.setAppVersion(LATEST_FIRMWARE);
        c.legacy = false;
        c.downloaded = false;
        HmCloud.deliver("onUpdateVersionStatus", deviceId, UpdateStatus.COMPLETE.intValue(), 100, HmError.HM_OK.intValue());
        restart(c);
        if (!visible(c, me())) {
            // The phone that upgraded it over the LAN sees it come back.
            HmCloud.deliver("onDeviceStateChange", "", c.id, presence(c));
        }
        changed(c, DeviceCfgItem.DEVINF);
        return 0;
    }
}
