/*
 * Runs purchases started from an embedded web page for a device. The page calls in through the JS
 * bridge callbacks. The manager builds a sub-order request and posts it to the pay server, and the
 * reply goes to a callback that starts the matching payment client. The outcome is then reported
 * back to the page, to the view handler, to the toast or progress UI and to analytics.
 * setCloudBase must run first, because it supplies the context, device id, handler and web view
 * and registers the payment receiver. initWebView then loads the page, and destory undoes the
 * registration. The current pay bean, order number, page callback ids and the pending-PayPal flag
 * are shared fields that tie the asynchronous callbacks back to the request that started them.
 */
package com.torrelia.care.viewer.cloud;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.util.BillingHelper;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.bean.UserVCardInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.HMUtil;
import com.torrelia.care.modelBean.UserOrderBean;
import com.torrelia.care.network.bean.CardPayInfo;
import com.torrelia.care.network.bean.PaidOrderReq;
import com.torrelia.care.network.bean.PayInfoBean;
import com.torrelia.care.network.bean.PayforCardReq;
import com.torrelia.care.network.bean.SuborderReqBean;
import com.torrelia.care.network.bean.SuborderRespData;
import com.torrelia.care.network.bean.UserLoginInfo;
import com.torrelia.care.viewer.JsBridge.bean.GooglePlayInfo;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.analytics.PurchaseStateManager;
import com.torrelia.care.viewer.bridge.JsBridgeDispatcher;
import com.torrelia.care.viewer.bridge.JsBridgeResponder;
import com.torrelia.care.viewer.bridge.JsWebChromeClient;
import com.torrelia.care.viewer.bridge.callback.JsBridgeCallback;
import com.torrelia.care.viewer.cloud.alipay.AlipayClient;
import com.torrelia.care.viewer.main.userconfig.UserConfigCache;
import com.torrelia.care.viewer.webview.GPRSWebViewActivity;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.device2.ChargeHelper;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.event.StatusHolder;
import com.torrelia.framwork.network.JsonSerializer;
import com.torrelia.framwork.util.DateUtils;
import com.torrelia.framwork.util.DensityUtils;
import com.torrelia.framwork.util.PreferenceStore;
import com.torrelia.framwork.util.StringUtils;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import care.common.app.network.http.HttpManager;
import care.common.app.wxpay.WeixinPayClient;

/**
 * 云服务购买
 *
 */
@EBean
public class CloudPayManager implements JsWebChromeClient.ProgressListener, JsBridgeCallback {

    /**
     * Values for buyType given to setCloudBase; with BUY_TYPE_SMS, requestNewOrder skips the
     * device online check.
     */
    public static final int BUY_TYPE_CLOUD = 1000;
    public static final int BUY_TYPE_SMS = 1001;
    final String TAG = CloudPayManager.class.getSimpleName();
    WebView cloud_webview;
    private TextView titleView;
    Context context;
    private ProgressDialogListener progressDialogCallback;

    Handler viewHandler;
    private String webUrl;
    private int buyType;

    /**
     * Count sent to the page by onGetSMSNum; it is only set through setMsgNum.
     */
    private int msgNum;
    /**
     * Set to true when the page starts a money or web purchase, but not by the SMS entry; it is
     * read through getPurchasing.
     */
    private boolean isPurchasing;

    /**
     * Callback ids handed over by the page. Each reply quotes the id of the request it answers, so
     * a newer call of the same kind replaces the id that an older pending reply will use.
     */
    private String moneyPayFunId, webPayFunId;
    String cardFunId;
    private WeixinPayClient weixinPay;
    /**
     * Order id most recently sent for verification; verifyOrder returns early on a repeat of it,
     * so the same order is never posted twice in a row.
     */
    private String lastOrderNo;
    boolean isFaild;
    long stayStartTime;// 停留页面时间

    // 判断是否为paypal
    private boolean payPalFlag;
    /**
     * Platform names compared against PayInfoBean.getPlatform() when deciding whether a new order
     * is allowed.
     */
    private final String PAYPLATFORM_PAYPAL = "paypal";
    private final String PAYPLATFORM_ALIPAY = "alipay";
    private final String PAYPLATFORM_GOOGLE = "google";
    private final String PAYPLATFORM_WEIXIN = "weixin";

    // 支付宝支付相关类
    private AlipayClient alipay;

    String deviceId;

    /**
     * Product id of the latest order request, copied from the pay bean in requestNewOrder.
     */
    private int poid;

    // 检查是否支付成功
    private boolean payResult;
    // get price
    String obtainPriceFunId;
    // 保存产品价格
    List<GooglePlayInfo> googlePlayInfoList;
    /**
     * Created lazily by loadingGooglePlayPrice and released and nulled by destory, so Google
     * purchase steps do nothing or fail until prices have been loaded.
     */
    private BillingHelper billingHandler;

    /**
     * Implemented by the host so it can show and hide a blocking progress dialog while a request
     * is outstanding.
     */
    public interface ProgressDialogListener {
        public void onShowProgressDialog();

        public void onDismissProgressDialog();
    }

    /**
     * Both handlers bind to the Looper of the constructing thread, so the manager must be built on
     * a thread that has one, normally the main thread. Their callbacks receive this manager to
     * report results.
     */
    public CloudPayManager() {
        googlePayHandler = new Handler(new GooglePayCallback(this));
        aliPayHandler = new Handler(new AlipayCallback(this));
    }


    /**
     * Reached when a sub-order cannot be created; the toast also dismisses the progress dialog
     * that requestNewOrder opened.
     */
    final void createOrderFail() {
        dismissProgressDialog();
        showToast(R.string.create_orderid_fail);
    }

    /**
     * The uid comes from the current viewer user, the language is the current language code as
     * text, and the platform is the name chosen by the page.
     */
    private SuborderReqBean createSuborderReq(String did, String type, int poid) {
        SuborderReqBean suborderReq = new SuborderReqBean();
        suborderReq.setDid(did);
        suborderReq.setUid(HMViewer.getInstance().getHmViewerUser().getUsrId());
        suborderReq.setPoid(poid);
        suborderReq.setApp_id("YOUR_APP_ID");
        suborderReq.setCompany_id("YOUR_COMPANY_ID");
        suborderReq.setLanguage(String.valueOf(HMUtil.getCurLanguage()));
        suborderReq.setPlatform(type);
        return suborderReq;
    }

    /**
     * Maps a payment result status string to a message resource, for example "6001" becomes
     * alipay_code_user_canceled. Any other value returns 0, which showToast(int) treats as no
     * message.
     */
    final int getErrorMsg(String result) {
        if (TextUtils.equals(result, "8000")) {
            return R.string.alipay_code_in_progress;
        }
        if (TextUtils.equals(result, "4000")) {
            return R.string.alipay_code_fail;
        }
        if (TextUtils.equals(result, "6001")) {
            return R.string.alipay_code_user_canceled;
        }
        if (TextUtils.equals(result, "6002")) {
            return R.string.alipay_code_net_error;
        }
        return 0;
    }

    /**
     * 充值卡服务充值
     *
     * @param cardCode
     *            卡号
     * @param pwd
     *            密码
     */
    public void buyCloudServiceByCloudCard(String cardCode, String pwd) {
        // Card top-up uses the device id and user id but no device state check and no progress
        // dialog; CardPayCallback handles the reply.
        PayforCardReq req = new PayforCardReq();
        req.setDid(deviceId);
        req.setUid(HMViewer.getInstance().getHmViewerUser().getUsrId());
        req.setApp_id("YOUR_APP_ID");
        req.setCompany_id("YOUR_COMPANY_ID");
        req.setLanguage(String.valueOf(HMUtil.getCurLanguage()));
        req.setCoupon(cardCode);
        req.setVerifycode(pwd);
        final String url = "http://pay.example/order/payforcard";
        HttpManager.getInstance().getApiService().post(url, req).enqueue(new CardPayCallback(this));
    }

    /**
     * 云服务购买
     *
     * @param json          支付信息
     * @param isWap         true代表是wap支付
     */
    public void buyCloudServiceByMoney(String json, boolean isWap) {// 云服务购买入口
        HmLog.i(TAG, "cloud payinfo===" + json);
        PayInfoBean bean = JsonSerializer.fromJson(json, PayInfoBean.class);
        // Empty or malformed JSON yields null and the call ends quietly, so the page gets no
        // reply.
        if (bean == null) {
            return;
        }
        // Kept so that onPurchaseEvent can later read the platform and product id for analytics.
        this.mPayInfoBean = bean;
        // 若是先前使用paypal付款, 且有未确认成功或失败的支付
        if (payPalFlag && (bean.getPlatform().equals(PAYPLATFORM_GOOGLE) || bean.getPlatform().equals(PAYPLATFORM_PAYPAL))) {
            openDialogMessage(R.string.alert_title, R.string.cloud_paypal_paying);
            return;
        }
        requestNewOrder(bean, isWap);
    }

    /**
     * Returns true when the device is in sim mode or online. Otherwise it toasts the offline tip
     * and returns false. It runs on the background thread of requestNewOrder, and the annotated
     * showToast moves the toast onto the UI thread.
     */
    boolean checkDeviceState(String deviceId) {
        // 如果是模拟模式
        if (DeviceManager.getInstance().isSimMode2(deviceId)) {
            return true;// 直接支付
        }
        // 如果在线
        if (DeviceManager.getInstance().isDeviceOnline(deviceId)) {
            return true; // 直接支付
        }
        showToast(R.string.purchase_cloudservice_tips_when_offline);
        return false;
    }

    @Override
    public void clickSuccess(String funId) {
        // Only signals the host's view handler with message 10000; what that message means is up
        // to the handler.
        viewHandler.sendEmptyMessage(10000);
    }

    public void destory() {
        // A null context means setCloudBase never ran, so no receiver was registered and there is
        // nothing to undo.
        if (context == null) {
            return;
        }
        payPalFlag = false;
        // Same condition as in setCloudBase, so the receiver is unregistered from the same place
        // it was registered. Unregistering a receiver from a Context that never registered it
        // throws IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.MODEL.contains("V1818A")
                && Build.MODEL.contains("A3000") && Build.MODEL.contains("A6000")) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(WxPayReceiver);
        } else {
            context.unregisterReceiver(WxPayReceiver);
        }
        if (billingHandler != null) {
            billingHandler.destroy();
            billingHandler = null;
        }
    }

    @UiThread
    void dismissProgressDialog() {
        if (progressDialogCallback != null) {
            progressDialogCallback.onDismissProgressDialog();
        }
    }

    @Override
    public void get4GDeviceListInfo(String funId, String json) {
        // Inside the GPRS web view activity, the page's JSON is replaced by the activity's own
        // device JSON before the reply is sent.
        if(context instanceof GPRSWebViewActivity){
            json = ((GPRSWebViewActivity)context).getGprsDeviceJson();
        }
        obtainPriceFunId = funId;
        JsBridgeResponder.getInstance().sendGet4GDeviceListInfo(cloud_webview, funId, json);
    }

    public String getCurrency() {
        return currency;
    }

    public boolean getPurchasing() {
        return isPurchasing;
    }

    /**
     * Needs setCloudBase and setTitleView first, because it uses cloud_webview, webUrl and
     * titleView. The dispatcher is a singleton, so the most recently initialised manager receives
     * every bridge call.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        // Setting option
        WebSettings ws = cloud_webview.getSettings();
        ws.setJavaScriptEnabled(true);
        // With caching off, every load fetches the page from the network again.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        JsWebChromeClient jQueryChromeClient = new JsWebChromeClient(this);
        JsBridgeDispatcher.getInstance().setCallback(this);
        // Disables saving the view's instance state, so the page is not restored from a saved
        // state.
        cloud_webview.setSaveEnabled(false);
        jQueryChromeClient.setTitleView(titleView);
        cloud_webview.setWebChromeClient(jQueryChromeClient);
        cloud_webview.setWebViewClient(new CloudWebViewClient(this));
        cloud_webview.loadUrl(webUrl);
    }


    /** H5发起,加载google play */
    public void loadingGooglePlayPrice(String json) {
        // The type token gives the generic List<GooglePlayInfo> type that list deserialization
        // needs.
        GooglePlayInfoListType googlePlayInfo = new GooglePlayInfoListType(CloudPayManager.this);
        googlePlayInfoList = JsonSerializer.fromJsonList(json, googlePlayInfo.getType());
        HmLog.i(TAG, "google productInfo===" + json);
        // The helper is built once and then reused. Later calls only call initBilling again with
        // the new product list. The cast requires the context to be an Activity.
        if (billingHandler == null) {
            billingHandler = new BillingHelper((Activity) context, googlePayHandler);
        }
        billingHandler.initBilling(googlePlayInfoList);
        // 设置获取价格超时
        googlePayHandler.removeCallbacks(getPriceTimeout);
        googlePayHandler.postDelayed(getPriceTimeout, GET_PRICE_TIMEOUT);
        isTimeout = false;
    }

    @Override
    public void onBuyBackMain(String funId) {
        // Posts a StatusHolder with code 1032 to the EventBus for whichever subscriber handles it.
        EventBus.getDefault().post(new StatusHolder(1032));
    }

    @Override
    public void onBuyCloudServiceByCloudCard(String funId, String json) {
        // The id is stored before parsing, so it is updated even when the JSON then fails to parse
        // and no purchase starts.
        this.cardFunId = funId;
        CardPayInfo cardInfo = JsonSerializer.fromJson(json, CardPayInfo.class);
        if (cardInfo == null) {
            return;
        }
        buyCloudServiceByCloudCard(cardInfo.getCoupon(), cardInfo.getVerifycode());
    }

    @Override
    public void onBuyCloudServiceByMoney(String funId, String json) {
        moneyPayFunId = funId;
        // The plain money entry keeps the app payment path, while onBuyCloudServiceWebscr sets
        // webPayFunId and wap mode.
        isPurchasing = true;
        buyCloudServiceByMoney(json,false);
    }

    @Override
    public void onBuyCloudServiceWebscr(String funId, String json) {
        webPayFunId = funId;
        isPurchasing = true;
        buyCloudServiceByMoney(json, true);
    }

    /**
     * 短信购买入口
     */
    @Override
    public void onBuySMSServiceByMoney(String funId, String json) {
        // Shares the money path and its callback id with cloud purchases, but leaves isPurchasing
        // unchanged.
        moneyPayFunId = funId;
        buyCloudServiceByMoney(json,false);
    }

    @Override
    public void onFirstPurchase(String funId) {
        // isKeyMissing is true until showOrderToast creates the key file after a successful
        // payment, so true here means no purchase has been recorded yet.
        boolean firstPurchase = PurchaseStateManager.getInstance(context).isKeyMissing();
        Log.e(TAG,"onFirstPurchase: "+firstPurchase);
        JsBridgeResponder.getInstance().sendFirstPurchaseStatus(cloud_webview,funId,firstPurchase);
    }

    @Override
    public void onGetDeviceInfo(String funId, String data) {
        // Expects a cached config for deviceId. An empty device name is replaced by the default
        // name resource.
        DeviceInfo deviceInfo = DeviceConfigCache.getInstance().getDeviceConfig(deviceId).getDeviceInfo();
        String deviceName = deviceInfo.getDeviceName();
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = context.getString(R.string.default_new_device_name);
        }
        JsBridgeResponder.getInstance().sendDeviceInfo(cloud_webview, funId, deviceId, deviceName,
                String.valueOf(deviceInfo.getOsType()), deviceInfo.getAppVersion());
    }

    @Override
    public void onGetSMSNum(String funId) {
        JsBridgeResponder.getInstance().sendNumber(cloud_webview, msgNum, funId);
    }

    @Override
    public void onGetUserLoginInfo(String funId) {
        // The name comes from the vCard nickname first. If that is empty, it comes from the stored
        // nickname for third-party logins, or from the stored account passed through maskAccount.
        String uid = HMViewer.getInstance().getHmViewerUser().getUsrId();
        boolean isLoginByThird = PreferenceStore.getInstance(context).getBoolean("isLoginByThird", false);
        UserVCardInfo userVCardInfo = UserConfigCache.getInstance(context).getOwnerUserConfig(uid).getOwnerVCardInfo();
        String userName = "";
        if (userVCardInfo != null) {
            userName = userVCardInfo.getNickname();
        }
        if (TextUtils.isEmpty(userName)) {
            if (isLoginByThird) {
                userName = PreferenceStore.getInstance(context).getString("nickname", "");
            } else {
                userName = PreferenceStore.getInstance(context).getString("useraccount", "");
                userName = DensityUtils.maskAccount(userName);
            }
        }
        UserLoginInfo userInfo = new UserLoginInfo();
        userInfo.setCompany_id("YOUR_COMPANY_ID");
        userInfo.setApp_id("YOUR_APP_ID");
        userInfo.setUid(HMViewer.getInstance().getHmViewerUser().getUsrId());
        userInfo.setName(userName);
        String face = "";
        // An avatar is sent only for third-party logins; otherwise the face field is an empty
        // string.
        if (isLoginByThird) {
            face = PreferenceStore.getInstance(context).getString("userIcon");
        }
        userInfo.setFace(face);
        JsBridgeResponder.getInstance().sendUserLoginInfo(cloud_webview, funId, userInfo);
    }

    @Override
    public void onLoadingProgress(int progress) {
        // Progress travels in arg1 of message 0 so the host handler can update its UI.
        viewHandler.sendMessage(viewHandler.obtainMessage(0, progress, 0));
    }

    @Override
    public void onNoticePaypalStatus(String funId, String data) {
        // Data without a "status" key does nothing. Parse errors are printed and swallowed, so in
        // both cases the page gets no reply.
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("status")) {
                String status = jsonObject.getString("status");
                paidSuccessForPayPal(status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onObtainAppStorePrice(String funId, String json) {
        obtainPriceFunId = funId;
        loadingGooglePlayPrice(json);
    }

    public void onPurchaseEvent() {
        if (mPayInfoBean == null) {
            return;
        }

        // Turns the product id into tier and duration labels for analytics. Three id families are
        // used: 1–4, 51–54 and 81–84 are basic, 5–8, 61–64 and 91–94 are standard, and all others
        // fall to advanced. The position within a family gives 1, 3, 6 or 12 months, so poid 62 is
        // standard, 3 months. An advanced id not listed in its switch leaves week empty.
        String level = "";
        String week = "";
        int poid = mPayInfoBean.getPoid();
        if (poid <= 84 && poid >= 81
                || poid <= 4 && poid >= 1
                || poid <= 54 && poid >= 51) {
            //基础
            level = "基础";
            switch (poid) {
                case 1:
                case 51:
                case 81:
                    week = "1个月";
                    break;
                case 2:
                case 52:
                case 82:
                    week = "3个月";
                    break;
                case 3:
                case 53:
                case 83:
                    week = "6个月";
                    break;
                case 4:
                case 54:
                case 84:
                    week = "12个月";
                    break;
            }
        } else if (poid <= 94 && poid >= 91
                || poid <= 8 && poid >= 5
                || poid <= 64 && poid >= 61) {
            //标准
            level = "标准";
            switch (poid) {
                case 5:
                case 61:
                case 91:
                    week = "1个月";
                    break;
                case 6:
                case 62:
                case 92:
                    week = "3个月";
                    break;
                case 7:
                case 63:
                case 93:
                    week = "6个月";
                    break;
                case 8:
                case 64:
                case 94:
                    week = "12个月";
                    break;
            }
        } else {
            //高级
            level = "高级";
            switch (poid) {
                case 9:
                case 71:
                case 101:
                    week = "1个月";
                    break;
                case 10:
                case 72:
                case 102:
                    week = "3个月";
                    break;
                case 11:
                case 73:
                case 103:
                   week = "6个月";
                    break;
                case 12:
                case 74:
                case 104:
                    week = "12个月";
                    break;
            }
        }
        final boolean isFirst = PurchaseStateManager.getInstance(context).isKeyMissing();
        // frequentUser is true when getPackageId2 returns 5 or more.
        final boolean frequentUser = ChargeHelper.getInstance().getPackageId2(context, deviceId) >= 5;
        // The stayDuration field holds a start time in milliseconds, set by setStayDuration, and
        // this converts the elapsed time to whole seconds. For example, a start of 1000 and a
        // current time of 61000 gives 60.
        final long stayDuration = (System.currentTimeMillis() - this.stayDuration) / 1000;
        EventTracker.trackCloudBuy(context, level, week, String.valueOf(stayDuration), mPayInfoBean.getPlatform(), payResult, isFirst, frequentUser);
    }

    /**
     * The builder needs an Activity context to show a dialog. The OK click is handled by
     * OrderDialogClickListener, which holds the builder.
     */
    public void openDialogMessage(int title, int msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.ok_btn, new OrderDialogClickListener(this, builder));
        builder.show();
    }

    /**
     * The page is always answered on webPayFunId and payPalFlag is always cleared before the
     * status is checked, so new PayPal or Google orders become possible again. A null status
     * throws inside the try and only dismisses the dialog.
     */
    void paidSuccessForPayPal(String status) {
        HmLog.i(TAG, "paypal result===" + status);
        JsBridgeResponder.getInstance().sendSuccess(cloud_webview, webPayFunId);
        payPalFlag = false;
        try {
            if (status.equals("success")) {
                // On success, the current date and time are stored in the "file_common"
                // preferences under the device id, and then the success path of showOrderToast
                // runs.
                PreferenceStore.getInstance(context, "file_common").putString(deviceId, DateUtils.currentDateTime());
                showOrderToast(true, 0);
            } else {
                dismissProgressDialog();
                showToast(R.string.alipay_code_fail);
                // On failure, the host handler gets message 2 after the failure toast.
                viewHandler.sendEmptyMessage(2);
            }

        } catch (Exception e) {
            dismissProgressDialog();
        }
    }

    public void reSetFaildFlag(boolean falg) {
        isFaild = falg;
    }

    @Background
    void requestNewOrder(PayInfoBean bean, boolean wapFlag) {
        if(TextUtils.isEmpty(bean.getPhoneNo())){
            if (!(buyType == BUY_TYPE_SMS) && !checkDeviceState(deviceId)) {
                return;
            }
        }
        SuborderReqBean suorderReq = createSuborderReq(deviceId, bean.getPlatform(), bean.getPoid());
        if (wapFlag) {
            suorderReq.setTrade_type("MWEB"); //微信WAP 固定值MWEB
            suorderReq.setShow_url(bean.getShow_url());
        }
        if (suorderReq == null) {
            return;
        }
        suorderReq.setIccid(bean.getPhoneNo());
        // The product id, price and currency are kept for the order callbacks and analytics.
        // orderInfo is cleared so a response from an earlier order cannot be reused.
        poid = bean.getPoid();
        price = bean.getPrice();
        currency = bean.getCurrency_symbol();
        // The dialog is opened before the post; CreateOrderCallback and the later result paths are
        // left to dismiss it.
        showProgressDialog();
        orderInfo = null;
        final String url = "http://pay.example/order/suborder";
        HttpManager.getInstance().getApiService().post(url, suorderReq).enqueue(new CreateOrderCallback(this, bean));
    }

    /**
     * Must run before any other call. The context is cast to Activity for the Alipay client, so
     * any other Context throws ClassCastException.
     */
    public void setCloudBase(Context context, String deviceId, Handler viewHandler, String url, int type,
                             WebView view, ProgressDialogListener listener) {
        this.context = context;
        this.deviceId = deviceId;
        this.viewHandler = viewHandler;
        this.webUrl = url;
        buyType = type;
        cloud_webview = view;
        progressDialogCallback = listener;
        alipay = new AlipayClient((Activity) context, aliPayHandler);
        weixinPay = new WeixinPayClient(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.torrelia.care.viewer.wxpay");
        // The priority only has an effect for ordered broadcasts of the wxpay action.
        intentFilter.setPriority(1000);
        // destory tests the same condition, so unregistration matches this registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.MODEL.contains("V1818A")
                && Build.MODEL.contains("A3000") && Build.MODEL.contains("A6000")) {
            LocalBroadcastManager.getInstance(context).registerReceiver(WxPayReceiver, intentFilter);
        } else {
            context.registerReceiver(WxPayReceiver, intentFilter);
        }
        HmLog.i(TAG, "webUrl is " + webUrl);

    }

    public void setMsgNum(int num) {
        msgNum = num;
    }

    /**
     * Clears the pending-PayPal block so the next google or paypal order is accepted.
     */
    public void setPayFlag() {
        payPalFlag = false;
    }

    /**
     * Takes a start timestamp in milliseconds, not a duration; onPurchaseEvent subtracts it from
     * the current time.
     */
    public void setStayDuration(long stayDuration) {
        this.stayDuration = stayDuration;
    }

    public void setTitleView(TextView v) {
        titleView = v;
    }

    /**
     * On success, it records payResult, sends analytics, returns the order number to the page on
     * moneyPayFunId, creates the purchase-state key and sends message 1. On failure, a code of 0
     * becomes the generic failure message. Both paths show the toast and clear payPalFlag.
     * Currency falls back to "￥" when none was received.
     */
    @UiThread
    void showOrderToast(boolean success, int code) {
        String isFist = "";
        // Read before createKeyFile, so a first successful purchase is still reported as first.
        if (PurchaseStateManager.getInstance(context).isKeyMissing()) {
            isFist = "是";
        } else {
            isFist = "否";
        }
        String curr = "￥";
        if (success) {
            payResult = true;
            // Also runs before the key file is created, so its isFirst value matches isFist here.
            onPurchaseEvent();
            code = R.string.order_paid_success;
            EventTracker.trackCloudPay(context, "成功", isFist, currency != null ? currency : curr);
            JsBridgeResponder.getInstance().sendOrderNo(cloud_webview, curOrderNo, moneyPayFunId);
            // 购买成功后记录已购买状态
            PurchaseStateManager.getInstance(context).createKeyFile();
            viewHandler.sendEmptyMessage(1);
        } else {
            EventTracker.trackCloudPay(context, "失败", isFist, currency != null ? currency : curr);
            payResult = false;
            onPurchaseEvent();
            if (code == 0) {
                code = R.string.order_paid_fail;
            }
        }
        showToast(code);
        setPayFlag();
    }

    @UiThread
    void showProgressDialog() {
        if (progressDialogCallback != null) {
            progressDialogCallback.onShowProgressDialog();
        }
    }

    @UiThread
    public void showToast(int text_id) {
        dismissProgressDialog();
        // The progress dialog is always dismissed. The toast is skipped for resource 0 and when
        // the host handler is the GPRS web view handler.
        if (text_id != 0 && !(viewHandler instanceof GPRSWebViewActivity.GprsWebViewHandler)) {
            Toast.makeText(context, text_id, Toast.LENGTH_SHORT).show();
        }
    }

    @UiThread
    public void showToast(String error_str) {
        dismissProgressDialog();
        // Same rules as the resource version: empty text and GPRS hosts show nothing.
        if (StringUtils.isNotEmpty(error_str) && !(viewHandler instanceof GPRSWebViewActivity.GprsWebViewHandler)) {
            Toast.makeText(context, error_str, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hands the order string to the Alipay client; its result comes back through aliPayHandler to
     * AlipayCallback.
     */
    public void startAliPay(String url) {
        alipay.payWithOrderString(url);
    }

    @UiThread
    void startGooglePay(String mGoogleProductId) {
        // Does nothing unless prices were loaded first, because only loadingGooglePlayPrice
        // creates billingHandler. The current order number goes along with the product id.
        if (billingHandler != null) {
            HmLog.i(TAG, "google play curOrderNo=======" + curOrderNo);
            billingHandler.doGooglePay(mGoogleProductId, curOrderNo);
        }
    }

    @UiThread
    void startPayPal(SuborderRespData orderInfo) {
        // The flag blocks further google and paypal orders until onNoticePaypalStatus, setPayFlag
        // or destory clears it. The page then completes the payment with the order data sent on
        // webPayFunId.
        payPalFlag = true;
        openDialogMessage(R.string.alert_title, R.string.cloud_paypal_paying);
        dismissProgressDialog();
        HmLog.i(TAG, "paypal curOrderNo=======" + curOrderNo);
        JsBridgeResponder.getInstance().sendPayPalResult(cloud_webview, webPayFunId, orderInfo);
    }

    @UiThread
    void startWeiXinPay(SuborderRespData orderInfo) {
        // A false return from pay is reported as the client not being installed.
        boolean isPay = weixinPay.pay(orderInfo);
        if (!isPay) {
            showToast(R.string.wxclient_is_not_installed_tips);
        }
    }

    /**
     * Forwards the activity result to the billing helper, which must already have been created by
     * loadingGooglePlayPrice.
     */
    public void verifyGooglePayOrder(final int requestCode, final int resultCode, final Intent data) {
        // 验证谷歌付款订单
        billingHandler.verifyGooglePay(requestCode, resultCode, data);
    }
    @Background
    void verifyOrder(String order_id, String transactionId, String receipt) {
        // Repeats of the last verified order are dropped, so a duplicate purchase report does not
        // start a second verification.
        if (order_id.equals(lastOrderNo)) {
            return;
        }
        lastOrderNo = order_id;
        showProgressDialog();
        // The order is saved locally before the server post; OrderVerifyCallback handles the reply
        // for this order id.
        new UserOrderBean(order_id, transactionId, receipt).save();
        PaidOrderReq orderReq = new PaidOrderReq(order_id, transactionId, receipt);
        final String url = "http://pay.example/order/paidorder";
        HttpManager.getInstance().getApiService().post(url, orderReq).enqueue(new OrderVerifyCallback(this, order_id));
    }

    @Override
    public void buyCloudServiceByMoney(String funId, String json) {
    }


    private String currency;
    private String price;
    private Handler aliPayHandler;
    private long stayDuration;
    private PayInfoBean mPayInfoBean;
    Handler googlePayHandler;
    String curOrderNo;
    SuborderRespData orderInfo;
    /**
     * Price loading timeout in milliseconds, used by loadingGooglePlayPrice.
     */
    private int GET_PRICE_TIMEOUT = 10000;
    private final int PAY_SUCCESS = 1000;
    private final int PAY_FAILED = -1;
    /**
     * Reset to false each time a price load starts.
     */
    boolean isTimeout;
    /**
     * Posted on googlePayHandler by loadingGooglePlayPrice and removed again there before each new
     * post.
     */
    Runnable getPriceTimeout = new PriceTimeoutTask(this);

    /**
     * Receives the wxpay action; it is registered in setCloudBase and unregistered in destory.
     */
    private BroadcastReceiver WxPayReceiver = new WeixinPayReceiver(this);

}
