/*
 * Hosts a purchase web page in a WebView and turns the page's JavaScript bridge calls into paid
 * orders. Money-payment calls parse a PayInfoBean and check that the device can be used, unless
 * the purchase is SMS. They then post a suborder request whose SuborderCallback stores the order
 * and, for paypal, posts PayPalRunnable to hand the suborder back to the page. PayPal completion
 * comes back through onNoticePaypalStatus, and verifyOrder posts a paid order once per order
 * number. UI work goes through a main-looper handler, and startLoad must run before any order
 * request because it sets the device id and the Retrofit base URL.
 */
package com.ixvevan.client.business.cloud.purchase;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ixvevan.client.R;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.HMUtil;

import org.json.JSONObject;

import java.util.Map;

public class CloudView extends FrameLayout implements JsBridgeChromeClient.LoadingProgressListener, JsBridgeCallback {


    private static final int BUY_TYPE_CLOUD = 1000; //购买云服务
    /**
     * buyType is only compared with BUY_TYPE_SMS: in requestNewOrder an SMS purchase skips the
     * device presence check, and any other value requires it.
     */
    private static final int BUY_TYPE_SMS = 1001; //购买短信服务


    final String TAG = CloudView.class.getSimpleName();
    Context context;
    WebView webview;
    ProgressBar webview_pb;
    LinearLayout load_fail_layout;
    ImageView title_line;
    private boolean isTimeout;
    private ProgressDialog loadingDialog;

    private String deviceId;
    private String price;
    private String currency;
    private int poid;
    String webUrl;
    /**
     * Page callback ids saved from bridge calls so that later asynchronous results reach the
     * matching JavaScript callback. PayPalRunnable answers webPayFunId with the suborder, and
     * paidSuccessForPayPal answers it with the final status. Each new bridge call overwrites the
     * previous id.
     */
    String webPayFunId   = null;
    String moneyPayFunId = null;
    private String obtainPriceFunId = null;
    private int buyType;//购买类型：云服务或短信
    private int msgNum;//短信数量

    /**
     * Latest pay info parsed from the page, replaced on every successful parse even when no order
     * request follows.
     */
    private PayInfoBean mPayInfoBean;
    /**
     * Order number last passed to verifyOrder; a repeat of the same number is dropped.
     */
    private String lastOrderNo;
    //paypal支付进行中标志。
    boolean payPalFlag;
    private final String PAYPLATFORM_PAYPAL = "paypal";
    private final String PAYPLATFORM_ALIPAY = "alipay";
    private final String PAYPLATFORM_GOOGLE = "google";
    private final String PAYPLATFORM_WEIXIN = "weixin";


    private final int PAY_SUCCESS = 1000;  //支付成功
    private final int PAY_FAILED = -1; //支付失败

    private int GET_PRICE_TIMEOUT = 10 * 1000;

    /**
     * Must be set through setLoadingDialogCallback before any order flow or page error.
     * createOrderFail, requestNewOrder, verifyOrder, PayPalRunnable and
     * CloudWebViewClient.onReceivedError all call it without a null check.
     */
    LoadingDialogCallback loadingDialogCallback;
    PurchaseCallback purchaseCallback;

    /**
     * While loadFail or buySucess is true, clickBack closes the activity at once, and it only
     * steps back in page history while finsh_flag is true. ReloadClickListener puts loadFail back
     * to false and finsh_flag to true.
     */
    boolean loadFail = false;
    boolean finsh_flag = true;
    boolean buySucess = false;
    /**
     * Cleared before each suborder request and filled by SuborderCallback on success, so a failed
     * request leaves it null.
     */
    SuborderRespData orderInfo;
    String curOrderNo;


    /**
     * Bound to the main looper so progress, page events and results posted from WebView, bridge
     * and Retrofit callbacks run on the UI thread. Message 0 carries progress in arg1, 10 carries
     * the finished URL, and -1 follows a load error.
     */
    Handler handler = new PurchaseHandler(this, Looper.getMainLooper());

    /**
     * All three constructors end in init, so the layout, WebView setup and bridge registration
     * happen however the view is created.
     */
    public CloudView(Context context) {
        super(context);
        init(context);
    }

    public CloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CloudView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * An unparseable payload yields null and is ignored, with no answer to the page. While
     * payPalFlag is set, a google or paypal request only reopens the paying dialog; for example,
     * an alipay request still creates an order. The h5 flag selects the MWEB trade type in
     * requestNewOrder.
     */
    private void buyCloudServiceByMoney(String payInfoCallback, boolean h5) {
        HmLog.i(TAG,"cloud payinfo==="+payInfoCallback);
        PayInfoBean payInfoBean = JsonUtil.fromJson(payInfoCallback, PayInfoBean.class);

        if (payInfoBean != null) {
            this.mPayInfoBean = payInfoBean;
            if (payPalFlag && (payInfoBean.getPlatform().equals(PAYPLATFORM_GOOGLE) || payInfoBean.getPlatform().equals(PAYPLATFORM_PAYPAL))) {
                openDialogMessage(R.string.alert_title, R.string.cloud_paypal_paying);
            } else {
                requestNewOrder(payInfoBean, h5);
            }
        }
    }


    /**
     * Reached from SuborderCallback on a network failure or on any reply that is not code 1000
     * with data; hides the loading dialog and posts the failure toast.
     */
    void createOrderFail() {
        loadingDialogCallback.onHideLodingDialog();
        showToast(R.string.create_orderid_fail);
    }

    /**
     * User, app and company ids come from the HMViewer singleton, and the language number becomes
     * a string by concatenation. trade_type keeps its APP default unless the caller changes it.
     */
    private SuborderReqBean createSuborderReq(String did, String platform, int poid) {
        SuborderReqBean req = new SuborderReqBean();
        req.setDid(did);
        req.setUid(HMViewer.getInstance().getHmViewerUser().getUsrId());
        req.setPoid(poid);
        req.setApp_id(HMViewer.getInstance().getAppId());
        req.setCompany_id(HMViewer.getInstance().getCompanyId());
        req.setLanguage(HMUtil.getCurLanguage() + "");
        req.setPlatform(platform);
        return req;
    }

    /**
     * 弹出提示信息dialog
     */
    void openDialogMessage(int titleId, int messageId) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(titleId);
        dialog.setMessage(messageId);
        dialog.setPositiveButton(R.string.ok_btn, new DismissDialogListener(this,dialog));
        dialog.show();
    }

    /**
     * 服务云订阅时，设备是否可用：无法使用设备不能订阅云服务
     */
    boolean checkDeviceState(String deviceId) {
        Map<String, Integer> devicesState = HMViewer.getInstance().getNativeInternal().getDeviceStates();
        Integer state = devicesState.get(deviceId);
        // A device missing from the state map is refused silently, with no toast.
        if (state == null) {
            return false;
        }
        // Only ONLINE and CANUSE allow a purchase; every other state shows the offline tip and
        // returns false.
        if (state.intValue() == DevicePresenceState.ONLINE.intValue() || state.intValue() == DevicePresenceState.CANUSE.intValue()) {
            return true;
        } else {
            showToast(R.string.purchase_cloudservice_tips_when_offline);
            return false;
        }
    }

    /**
     * @return true表示已经处理了该事件
     */
    public boolean clickBack() {
        // Always consumes the back press. After a successful purchase or a failed load it closes
        // the host activity. Otherwise it steps back in page history, clearing payPalFlag, and
        // closes the activity when there is no history or finsh_flag is false. The cast requires
        // the view's context to be an Activity.
        if (buySucess || loadFail) {
            ((Activity) context).finish();
            return true;
        }
        if (webview.canGoBack() && finsh_flag) {
            webview.goBack();
            this.payPalFlag = false;
        } else {
            ((Activity) context).finish();
        }
        return true;
    }

    /**
     * 退出时，初始化状态和变量
     */
    public void destory() {
        if (context == null) {
            return;
        }
        // Only payPalFlag is reset; lastOrderNo, the saved callback ids and orderInfo keep their
        // values.
        payPalFlag = false;

    }

    void init(Context context) {
        this.context = context;

        // Inflating with this view as root attaches the layout to this FrameLayout, so the child
        // views are found inside it.
        View parent = LayoutInflater.from(context).inflate(R.layout.purchase_main, this);
        webview = parent.findViewById(R.id.webview);
        webview_pb = parent.findViewById(R.id.webview_pb);
        load_fail_layout = parent.findViewById(R.id.load_fail_layout);
        load_fail_layout.setOnClickListener(new ReloadClickListener(this));
        title_line = parent.findViewById(R.id.title_line);

        initWebView();
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    void initWebView() {
        WebSettings mWebSettings = webview.getSettings();
        // JavaScript must be on for the page to reach the bridge callbacks.
        mWebSettings.setJavaScriptEnabled(true);
        // The purchase page is always fetched from the network, so prices and page state are never
        // served from the cache.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        JsBridgeChromeClient mWebChromeClient = new JsBridgeChromeClient(this);

        // The bridge singleton holds one callback, so the most recently initialised CloudView
        // receives every bridge call.
        PurchaseBridge.getInstance().setCallback(this);
        // This view's state is neither saved nor restored by the framework.
        this.setSaveEnabled(false);
        webview.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        webview.setVerticalScrollBarEnabled(false); //垂直不显示小方块
        webview.setWebChromeClient(mWebChromeClient);
        webview.setWebViewClient(new CloudWebViewClient(this));
    }

    @Override
    public void onBuyBackMain(String data) {
        // The data argument is ignored; the request is only passed on as message 1 to the
        // main-thread handler.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onBuyCloudServiceByMoney(String funID, String data) {
        this.moneyPayFunId = funID;
        buyCloudServiceByMoney(data, false);
    }

    @Override
    public void onBuyCloudServiceWebscr(String funID, String data) {
        // Same path as a money payment, but with h5 true, so the suborder carries the MWEB trade
        // type and the page's show_url.
        this.webPayFunId = funID;
        buyCloudServiceByMoney(data, true);
    }

    @Override
    public void onBuySMSServiceByMoney(String funID, String data) {
        // An SMS purchase follows the same order path as a cloud purchase; only buyType decides
        // whether the device check runs.
        this.moneyPayFunId = funID;
        buyCloudServiceByMoney(data, false);
    }


    @Override
    public void onGetDeviceInfo(String funID, String data) {
        // Uses the deviceId from startLoad and ignores data. An unknown device is reported with an
        // empty name, "android" as OS type and an empty version.
        DeviceInfo deviceInfo = HMViewer.getInstance().getHmViewerDevice().getDeviceInfo(deviceId);
        if (deviceInfo != null) {
            JsCallbackInvoker.getInstance().callSuccessWithDeviceInfo(webview, funID, deviceId, deviceInfo.getDeviceName(), deviceInfo.getOsType() + "", deviceInfo.getAppVersion());
        } else {
            JsCallbackInvoker.getInstance().callSuccessWithDeviceInfo(webview, funID, deviceId, "", "android", "");
        }
    }

    @Override
    public void onGetSMSNum(String data) {
        // data is passed on as the page's callback id, matching the interface's callbackId
        // parameter.
        JsCallbackInvoker.getInstance().callSuccessWithNumber(webview, msgNum, data);
    }


    @Override
    public void onLoadingProgress(int progress) {
        // Progress travels as arg1 of message 0 so the progress bar is updated on the main thread.
        handler.sendMessage(handler.obtainMessage(0, progress, 0));
    }

    @Override
    public void onNoticePaypalStatus(String funID, String dataJson) {
        // For example, {"status":"success"} reaches paidSuccessForPayPal("success"). A payload
        // without "status" is ignored, and malformed JSON is only logged.
        try {
            JSONObject data = new JSONObject(dataJson);
            if (data.has("status")) {
                paidSuccessForPayPal(data.getString("status"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onObtainAppStorePrice(String funID, String data) {
        // Only the callback id is stored; data is not read.
        this.obtainPriceFunId = funID;
    }


    void paidSuccessForPayPal(String status) {
        HmLog.i(TAG,"paypal result==="+status);
        // The page's callback is answered with success whatever the status, and payPalFlag is
        // cleared before the status is examined.
        JsCallbackInvoker.getInstance().callSuccess(webview, this.webPayFunId);
        payPalFlag = false;
        try {
            // Only the exact text "success" counts as paid; any other value hides the loader,
            // shows the failure toast and sends message 2. A null status throws inside the try,
            // which only hides the loading dialog.
            if (status.equals("success"))
                showOrderToast(true, 0);
            else {
                loadingDialogCallback.onHideLodingDialog();
                showToast(R.string.alipay_code_fail);
                this.handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            loadingDialogCallback.onHideLodingDialog();
        }
    }

    void requestNewOrder(PayInfoBean payInfoBean, boolean h5) {
        // poid, price and currency are saved only when the device check passes, or when the
        // purchase is SMS, just before the request is sent.
        if (buyType == BUY_TYPE_SMS || checkDeviceState(deviceId)) {
            SuborderReqBean suborderReq = createSuborderReq(deviceId, payInfoBean.getPlatform(), payInfoBean.getPoid());
            if (h5) {
                suborderReq.setTrade_type(SuborderReqBean.TRADE_TYPE_MWEB);
                suborderReq.setShow_url(payInfoBean.getShow_url());
            }
            if (suborderReq != null) {
                this.poid = payInfoBean.getPoid();
                this.price = payInfoBean.getPrice();
                this.currency = payInfoBean.getCurrency_symbol();

                loadingDialogCallback.onShowLoadingDialog();
                // Cleared first so a failed request cannot leave the previous order in place.
                orderInfo = null;
                // Asynchronous; the reply arrives in SuborderCallback, which also keeps the pay
                // info to choose the platform flow.
                RetrofitClient.getInstance().getApi().createSuborder("order/suborder", suborderReq).enqueue(new SuborderCallback(this, payInfoBean));
            }
        }
    }

    public void setLoadingDialogCallback(LoadingDialogCallback callback) {
        this.loadingDialogCallback = callback;
    }


    void showOrderToast(boolean paySucc, int errCode) {
        // Posted so PayResultTask runs on the main thread whichever thread reports the result.
        handler.post(new PayResultTask(this, paySucc, errCode));
    }

    void showToast(int msgId) {
        handler.post(new HideLoadingToastTask(this, msgId));
    }

    /**
     * deviceId feeds later device checks and order requests, and the base URL must be set before
     * any order call goes through RetrofitClient.
     */
    public void startLoad(String deviceId, String webUrl, String baseUrl, PurchaseCallback purchaseCallback) {
        HmLog.i(TAG,"webUrl is "+webUrl);
        this.deviceId = deviceId;
        this.webUrl = webUrl;
        this.purchaseCallback = purchaseCallback;
        webview.loadUrl(webUrl);
        RetrofitClient.getInstance().initRetrofit(baseUrl);
    }

    void startPayPal(SuborderRespData suborderData) {
        handler.post(new PayPalRunnable(this, suborderData));
    }

    /**
     * 支付完成后，将订单信息传给服务器进行验证
     */
    void verifyOrder(String orderno, String payedid, String platform) {
        // For example, calling verifyOrder("A", ...) twice sends one request. A null orderno
        // throws here.
        if (orderno.equals(this.lastOrderNo)) {
            return;
        }
        // Recorded before the request is sent, so the same order number is not verified again even
        // if this request fails.
        this.lastOrderNo = orderno;
        loadingDialogCallback.onShowLoadingDialog();
        PaidOrderReq paidOrderReq = new PaidOrderReq(orderno, payedid, platform);
        RetrofitClient.getInstance().getApi().createPaidOrder("order/paidorder", paidOrderReq).enqueue(new PaidOrderCallback(this));
    }


    @Keep
    public interface LoadingDialogCallback {
        void onShowLoadingDialog();

        void onHideLodingDialog();
    }

    @Keep
    public interface PurchaseCallback {
        @Keep
        void onPurchaseFail();

        @Keep
        void onPurchaseSuccess();
    }




}
