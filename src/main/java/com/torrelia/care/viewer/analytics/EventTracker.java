/*
 * Wraps the Umeng analytics SDK so that screens can report named events with string parameters.
 * Call init first: it configures the SDK and turns on manual page mode, after which screens report
 * their own pages through onPageStart and onPageEnd and their sessions through onResume and
 * onPause. Most track methods build a fresh HashMap, fill it with keys from ParamKeys, and hand it
 * with an id from EventNames to sendEvent, which forwards both to MobclickAgent.onEvent. The map
 * holds only String values, so boolean arguments are first turned into fixed Chinese labels. The
 * class keeps no state of its own between calls.
 */
package com.torrelia.care.viewer.analytics;

import android.content.Context;
import android.os.Build;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

public class EventTracker {

  /**
   * Event ids passed to MobclickAgent. Interface fields are implicitly public static final, so
   * each one is a compile-time constant that every track method shares. cameraNameEvent has the
   * same text, camera_name, as ParamKeys.cameraNameKey, but one is an event id and the other a
   * parameter key.
   */
  public interface EventNames {
      static final String addDac = "add_dac";
      static final String cloudPayMethod = "cloud_pay_method";
      static final String accountLogin = "account_login";
      static final String bottomButton = "bottom_button";
      static final String menuClick = "menu_click";
      static final String hpTopButton = "hp_top_button";
      static final String seeLivevideo = "see_livevideo";
      static final String cloudBuy = "cloud_buy";
      static final String appLaunch = "app_Launch";
      static final String enterCloudpage = "enter_cloudpage";
      static final String seeDetail = "see_detail";
      static final String deviceListRefresh = "device_list_refresh";
      static final String cameraOnOff = "camera_on_off";
      static final String assistOnOff = "assist_on_off";
      static final String montionOnOff = "montion_on_off";
      static final String humanMontionOnOff = "human_montion_on_off";
      static final String alertOnOff = "alert_on_off";
      static final String fullscrAlertOnOff = "fullscr_alert_on_off";
      static final String sdcardQuery = "sdcard_query";
      static final String addDevice = "add_device";
      static final String deviceShare = "device_share";
      static final String registerEvent = "register";
      static final String cloudPay = "cloud_pay";
      static final String ownershipOnOff = "ownership_on_off";
      static final String settingInfo = "setting_info";
      static final String personalUserInfo = "personal_user_info";
      static final String cameraNameEvent = "camera_name";
      static final String alarmModeAssistant = "alarm_mode_assistant";
  }

  /**
   * Parameter keys used inside event maps. A key can appear in more than one event: resultCode is
   * sent by both trackSdcardQuery and trackRegister, and phoneId and completion by both login
   * methods. Keys are case-sensitive strings, so addResult is sent exactly as Add_result.
   */
  public interface ParamKeys {
	    static final String videoLocalNetwork = "video_local_network";
	    static final String videoNetworkMode = "video_network_mode";
	    static final String videoP2p = "video_p2p";
	    static final String cameraOnState = "camera_on_state";
	    static final String assistState = "assist_state";
	    static final String montionState = "montion_state";
	    static final String humanMontionState = "human_montion_state";
	    static final String alertOnState = "alert_on_state";
	    static final String fullscrAlertState = "fullscr_alert_state";
	    static final String resultCode = "resultCode";
	    static final String addMode = "add_mode";
	    static final String addResult = "Add_result";
	    static final String result = "result";
	    static final String failedReason = "failedReason";
	    static final String registerType = "registerType";
	    static final String moneyKind = "money_kind";
	    static final String ownershipTransferMethod = "ownership_transfer_method";
	    static final String personalInfoMap = "personal_info_map";
	    static final String settingEditMap = "setting_edit_map";
	    static final String assistantUsb = "assistant_usb";
	    static final String dacKind = "dac_kind";
	    static final String shareMethod = "share_method";
	    static final String phoneId = "phone_id";
	    static final String accountType = "account_type";
	    static final String botButtonName = "bot_button_name";
	    static final String menuButtonName = "menu_button_name";
	    static final String hpButtonName = "hp_button_name";
	    static final String livevideoEnterMode = "livevideo_enter_mode";
	    static final String livevideoLoadingTime = "livevideo_loading_time";
	    static final String cameraNameKey = "camera_name";
	    static final String vipLevel = "vip_level";
	    static final String videoEnterTime = "video_enter_time";
	    static final String videoExitTime = "video_exit_time";
	    static final String cloudKind = "cloud_kind";
	    static final String cloudRecordDays = "cloud_record_days";
	    static final String cloudTime = "cloud_time";
	    static final String paypageViewDur = "paypage_view_dur";
	    static final String paymentMethod = "payment_method";
	    static final String paymentResult = "payment_result";
	    static final String purchasTimes = "purchas_times";
	    static final String appLaunchTime = "app_launch_time";
	    static final String deviceLoadingTime = "device_loading_time";
	    static final String paidDeviceAvailable = "paid_device_available";
	    static final String appLaunchMode = "app_launch_mode";
	    static final String cloudpageSource = "cloudpage_source";
	    static final String deviceOnlineNot = "device_online_not";
	    static final String cloudpageViewDur = "cloudpage_view_dur";
	    static final String completion = "completion";
	}

    /**
     * Chinese labels grouped by screen, for callers to pass in as parameter values such as button
     * or menu names. No method in this class reads them itself.
     */
    public static final String sdCardQuery = "sd卡查询";
    public static final String hotspotDirectConnect = "热点直连";

    public static final String cloudRecord = "云录制";
    public static final String shareDevice = "分享设备";
    public static final String inviteByQrCode = "通过二维码邀请";
    public static final String serviceMigration = "服务迁移";

    public static final String smsAlarm = "短信报警";

    public static final String personalProfile = "个人资料";
    public static final String bindPhoneNumber = "绑定手机号码";

    public static final String launchPage = "启动页";
    public static final String loginRegister = "登录/注册";
    public static final String accountLogin = "账号登录";
    public static final String smsLogin = "短信登录";
    public static final String registerPage = "注册";
    public static final String countryRegion = "国家地区";
    public static final String forgotPassword = "找回密码";

    public static final String myDevices = "我的设备";
    public static final String messages = "消息";
    public static final String mall = "商城";
    public static final String me = "我";

    public static final String settings = "设置";
    public static final String cameraName = "摄像机名称";
    public static final String sceneMode = "情景模式";
    public static final String motionDetection = "移动侦测";
    public static final String alarmNotification = "报警通知";
    public static final String scheduledRecord = "定时录制";
    public static final String cloudService = "云服务";
    public static final String networkInfo = "网络信息";
    public static final String sdCardCapacity = "SD卡容量";
    public static final String dateAndTime = "日期与时间";

    public static final String addPeripheral = "添加外设";
    public static final String editPeripheral = "编辑外设";

    public static final String scanQrCode = "扫描二维码";
    public static final String localAlbum = "本地相册";
    public static final String lanAdd = "局域网添加";
    public static final String apAdd = "AP添加";
    public static final String inviteByQrCodeAlt = "通过二维码邀请";

    /**
     * Must run before any other reporting call, because appkeyType and channel go straight to
     * UMConfigure.init. Manual page mode stops the SDK from collecting activity pages on its own,
     * so a page appears in the stats only if a screen calls onPageStart and onPageEnd with the
     * same name.
     */
    public static void init(Context context, int appkeyType, String channel) {
		UMConfigure.init(context, appkeyType, channel);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
	}

	/**
	 * Forwards to the SDK's session tracking. It is meant to be paired with onResume for the same
	 * Context, so that the time between the two counts as foreground use.
	 */
	public static void onPause(Context context) {
		MobclickAgent.onPause(context);
	}

	public static void onResume(Context context) {
		MobclickAgent.onResume(context);
	}

    /**
     * Sends add_dac with a single parameter, dac_kind, set to the caller's string. The argument is
     * named accountType but goes under dac_kind.
     */
    public static void trackAddDac(Context context, String accountType) {
        HashMap<String, String> map = new HashMap<>();
        map.put(ParamKeys.dacKind, accountType);
        sendEvent(context, EventNames.addDac, map);
    }

    /**
     * Sends bottom_button with bot_button_name. Callers can pass one of the tab labels above, such
     * as myDevices or me.
     */
    public static void trackBottomButton(Context context, String buttonName) {
        HashMap<String, String> map = new HashMap<>();
        map.put(ParamKeys.botButtonName, buttonName);
        sendEvent(context, EventNames.bottomButton, map);
    }

    /**
     * Sends an event with no parameter map. trackSeeDetail uses it for see_detail.
     */
    public static void trackEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

	/**
	 * Sends menu_click with menu_button_name, one entry per call.
	 */
	public static void trackMenuClick(Context context, String buttonName) {
        HashMap<String, String> map = new HashMap<>();
        map.put(ParamKeys.menuButtonName, buttonName);
        sendEvent(context, EventNames.menuClick, map);
	}

    /**
     * The whole value arrives as one String and is sent unchanged under personal_info_map. Any
     * structure inside it is up to the caller.
     */
    public static void trackPersonalInfo(Context context, String infoMap) {
        HashMap<String, String> map = new HashMap<>();
        map.put(ParamKeys.personalInfoMap, infoMap);
        sendEvent(context, EventNames.personalUserInfo, map);
    }

    /**
     * Sends sdcard_query with the caller's result code as a string under resultCode.
     */
    public static void trackSdcardQuery(Context context, String resultCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put(ParamKeys.resultCode, resultCode);
        sendEvent(context, EventNames.sdcardQuery, map);
    }

    /**
     * Like trackPersonalInfo, the edit summary is a single String, sent under setting_edit_map
     * with the setting_info event.
     */
    public static void trackSettingInfo(Context context, String editMap) {
        HashMap<String, String> map = new HashMap<>();
        map.put(ParamKeys.settingEditMap, editMap);
        sendEvent(context, EventNames.settingInfo, map);
    }

	/**
	 * Sends hp_top_button with hp_button_name.
	 */
	public static void trackHpTopButton(Context context, String buttonName) {
		HashMap<String, String> map = new HashMap<>();
        map.put(ParamKeys.hpButtonName, buttonName);
        sendEvent(context, EventNames.hpTopButton, map);
	}

	/**
	 * The state string goes under ownership_transfer_method for the ownership_on_off event.
	 */
	public static void trackOwnershipOnOff(Context context, String state) {
		HashMap<String, String> map = new HashMap<>();
        map.put(ParamKeys.ownershipTransferMethod, state);
        sendEvent(context, EventNames.ownershipOnOff, map);
	}

	/**
	 * Because init chose manual page mode, each call should be matched by onPageEnd with the same
	 * pageName so that the SDK can close the page and measure its duration.
	 */
	public static void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    /**
     * The value goes under payment_method, and the event id is cloud_pay_method. This is a
     * separate event from cloud_pay, which trackCloudPay sends.
     */
    public static void trackPaymentMethod(Context context, String moneyKind) {
		HashMap<String, String> map = new HashMap<>();
        map.put(ParamKeys.paymentMethod, moneyKind);
        sendEvent(context, EventNames.cloudPayMethod, map);
	}

    /**
     * Passes the flag straight to UMConfigure to switch the SDK's own log output.
     */
    public static void setLogEnabled(boolean enabled) {
        UMConfigure.setLogEnabled(enabled);
    }

    /**
     * Sends three parameters: Build.SERIAL as phone_id, the account type, and completion.
     * completion is the Chinese label for success when success is true and for failure when it is
     * false. It uses the same account_login id as trackLoginCompletion, which sends the same map
     * minus account_type.
     */
    public static void trackAccountLogin(Context context, String accountType, boolean success) {
        HashMap<String, String> map = new HashMap<>();
        map.put(ParamKeys.phoneId, Build.SERIAL);
        map.put(ParamKeys.accountType, accountType);
        map.put(ParamKeys.completion, success ? "成功" : "失败");
        sendEvent(context, EventNames.accountLogin, map);
    }

    /**
     * Every track method that builds a map ends here. params goes to the SDK as given, and a new
     * map is built on each call, so no call sees another call's entries.
     */
    public static void sendEvent(Context context, String id, HashMap<String, String> params) {
        MobclickAgent.onEvent(context, id, params);
    }

    /**
     * Like sendEvent, but also attaches an int value to the event through
     * MobclickAgent.onEventValue. No method in this class calls it, so callers use it directly.
     */
    public static void sendEventValue(Context context, String id, HashMap<String, String> params, int value) {
        MobclickAgent.onEventValue(context, id, params, value);
    }

    /**
     * Puts two keys into the register event: resultCode and registerType, both taken as the caller
     * supplies them.
     */
    public static void trackRegister(Context context, String resultCode, String registerType) {
		HashMap<String, String> map = new HashMap<>();
        map.put(ParamKeys.resultCode, resultCode);
        map.put(ParamKeys.registerType, registerType);
        sendEvent(context, EventNames.registerEvent, map);
	}

    /**
     * Closes a page opened by onPageStart. The name must match exactly, because manual page mode
     * pairs the two calls by pageName.
     */
    public static void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    /**
     * The same account_login event as trackAccountLogin, with only phone_id and completion.
     * Reports against that event id therefore come in two shapes, with and without account_type.
     */
    public static void trackLoginCompletion(Context context, boolean success) {
        HashMap<String, String> map = new HashMap<>();
        map.put(ParamKeys.phoneId, Build.SERIAL);
        map.put(ParamKeys.completion, success ? "成功" : "失败");
        sendEvent(context, EventNames.accountLogin, map);
    }

    /**
     * mode is stored under app_launch_time and value under app_launch_mode, in that order.
     */
    public static void trackAppLaunch(Context context, String mode, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(ParamKeys.appLaunchTime, mode);
        map.put(ParamKeys.appLaunchMode, value);
        sendEvent(context, EventNames.appLaunch, map);
    }

    /**
     * Sends add_device with add_mode and Add_result. Note the capital A in the result key.
     */
    public static void trackAddDevice(Context context, String addMode, String result) {
        HashMap<String, String> map = new HashMap<>();
        map.put(ParamKeys.addMode, addMode);
        map.put(ParamKeys.addResult, result);
        sendEvent(context, EventNames.addDevice, map);
    }

	/**
	 * All three keys are put on every call, including failedReason when the share succeeded.
	 * HashMap accepts null values, so a caller can pass null for a field that does not apply.
	 */
	public static void trackDeviceShare(Context context, String result, String failedReason, String shareMethod) {
		HashMap<String, String> map = new HashMap<>();
        map.put(ParamKeys.result, result);
        map.put(ParamKeys.failedReason, failedReason);
        map.put(ParamKeys.shareMethod, shareMethod);
        sendEvent(context, EventNames.deviceShare, map);
	}

	/**
	 * Times and levels arrive as strings and are stored as given. Each boolean becomes a label:
	 * localNetwork and p2p become the Chinese yes/no labels, while networkMode true becomes
	 * "Wi-Fi" and false becomes "WLAN". For example, (true, false, true) gives yes, WLAN, yes.
	 */
	public static void trackLiveVideo(Context context, String enterMode, String loadingTime, String cameraNameParam, String vipLevel,
			String enterTime, String exitTime, boolean localNetwork, boolean networkMode, boolean p2p) {
		HashMap<String, String> map = new HashMap<>();
        map.put(ParamKeys.livevideoEnterMode, enterMode);
        map.put(ParamKeys.livevideoLoadingTime, loadingTime);
        map.put(ParamKeys.vipLevel, vipLevel);
        map.put(ParamKeys.videoEnterTime, enterTime);
        map.put(ParamKeys.videoExitTime, exitTime);
        map.put(ParamKeys.videoLocalNetwork, localNetwork ? "是" : "否");
        map.put(ParamKeys.videoNetworkMode, networkMode ? "Wi-Fi" : "WLAN");
        map.put(ParamKeys.videoP2p, p2p ? "是" : "否");
        sendEvent(context, EventNames.seeLivevideo, map);
	}

	/**
	 * Sends the camera_name event with the name under the camera_name key. Both strings are the
	 * same text.
	 */
	public static void trackCameraName(Context context, String cameraNameParam) {
		HashMap<String, String> map = new HashMap<>();
        map.put(ParamKeys.cameraNameKey, cameraNameParam);
        sendEvent(context, EventNames.cameraNameEvent, map);
	}

	/**
	 * Keys follow the code, not the argument names: cameraNameParam goes to cloud_kind, enterTime
	 * to cloud_time and exitTime to paypage_view_dur. allDayOrEvent chooses the cloud_record_days
	 * label: true gives the all-day storage text and false gives the event storage text.
	 */
	public static void trackCloudBuy(Context context, String cameraNameParam, String enterTime, String exitTime, 
			String moneyKind, boolean specialOffer, boolean cloudPayment, boolean allDayOrEvent) {
		HashMap<String, String> map = new HashMap<>();
        map.put(ParamKeys.cloudKind, cameraNameParam);
        map.put(ParamKeys.cloudTime, enterTime);
        map.put(ParamKeys.paypageViewDur, exitTime);
        map.put(ParamKeys.cloudRecordDays, allDayOrEvent ? "全天存储" : "事件存储");
        sendEvent(context, EventNames.cloudBuy, map);
	}

	/**
	 * The loading time is passed through as a string. available becomes the Chinese yes label when
	 * true and the no label when false, under paid_device_available.
	 */
	public static void trackDeviceListRefresh(Context context, String time, boolean available) {
		HashMap<String, String> map = new HashMap<>();
        map.put(ParamKeys.deviceLoadingTime, time);
        map.put(ParamKeys.paidDeviceAvailable, available ? "是" : "否");
        sendEvent(context, EventNames.deviceListRefresh, map);
	}

	/**
	 * cameraNameParam is reported as cloudpage_source. online becomes a yes/no label under
	 * device_online_not, and dur goes to cloudpage_view_dur.
	 */
	public static void trackEnterCloudpage(Context context, String cameraNameParam, boolean online, String dur) {
		HashMap<String, String> map = new HashMap<>();
        map.put(ParamKeys.cloudpageSource, cameraNameParam);
        map.put(ParamKeys.deviceOnlineNot, online ? "是" : "否");
        map.put(ParamKeys.cloudpageViewDur, dur);
        sendEvent(context, EventNames.enterCloudpage, map);
	}

	/**
	 * A parameterless event, sent through trackEvent rather than sendEvent.
	 */
	public static void trackSeeDetail(Context context) {
        trackEvent(context, EventNames.seeDetail);
    }

	/**
	 * A generic on/off reporter where the caller supplies both the event id and the key. An
	 * example pair is EventNames.cameraOnOff with ParamKeys.cameraOnState. open true sends the
	 * Chinese "on" label and false sends the "off" label, so the map always has exactly one entry.
	 */
	public static void trackSwitchState(Context context, String eventId, String key, boolean open) {
		HashMap<String, String> map = new HashMap<>();
        map.put(key, open ? "开" : "关");
        sendEvent(context, eventId, map);
	}

	/**
	 * payVal goes under payment_result and times under purchas_times for the cloud_pay event.
	 */
	public static void trackCloudPay(Context context, String payVal, String times, String additionalVal) {
		HashMap<String, String> map = new HashMap<>();
        map.put(ParamKeys.paymentResult, payVal);
        map.put(ParamKeys.purchasTimes, times);
        sendEvent(context, EventNames.cloudPay, map);
	}

	/**
	 * Reports the USB flag under assistant_usb, using the alarm_mode_assistant event id.
	 */
	public static void trackAssistantUsb(Context context, String usbFlag) {
    HashMap<String, String> map = new HashMap<>();
    map.put(ParamKeys.assistantUsb, usbFlag);
    sendEvent(context, EventNames.alarmModeAssistant, map);
  }
}
