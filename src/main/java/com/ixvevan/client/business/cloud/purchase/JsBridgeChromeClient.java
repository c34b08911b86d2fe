package com.ixvevan.client.business.cloud.purchase;

import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixvevan.client.internal.HmLog;

class JsBridgeChromeClient extends WebChromeClient {
    private TextView titleView; // 页面内容title
    /**
     * Off by default; only when it is set does onReceivedTitle try to copy the page title into
     * titleView.
     */
    boolean updateTitle = false;
    private LoadingProgressListener progressListener;


    /**
     * 监听webView加载进度条
     */
    public interface LoadingProgressListener {
        /**
         * Gets the value WebView passes to onProgressChanged (0 to 100) on every change.
         */
        void onLoadingProgress(int newProgress);
    }
    
    /**
     * The listener must not be null, because onProgressChanged calls it without a check.
     */
    public JsBridgeChromeClient(LoadingProgressListener l) {
        progressListener = l;
    }

    /**
     * 分发处理services
     * @param methodName
     * @param functionId
     * @param jsonInfo
     */
    private void dispatch(String methodName, String functionId, String jsonInfo) {

        HmLog.i("JSBridgeWebChromeClient",
                "distribute methodname:" + methodName + ",functionId:" + functionId + ",jsonInfo:" + jsonInfo);
        // A method name that matches no case is dropped with no reply to the page. Every case goes
        // through the PurchaseBridge singleton, so a callback must already be registered there.
        switch (methodName) {
            case "getSMSNum":
                PurchaseBridge.getInstance().getSmsNum(functionId);
                break;
            case "buySMSServiceByMoney":
                PurchaseBridge.getInstance().buySmsServiceByMoney(functionId, jsonInfo);
                break;
            case "getDeviceInfo":
                PurchaseBridge.getInstance().getDeviceInfo(functionId, jsonInfo);
                break;
            case "noticePaypalStatus":
                PurchaseBridge.getInstance().noticePaypalStatus(functionId, jsonInfo);
                break;
            case "obtainAppStorePrice":
                PurchaseBridge.getInstance().obtainAppStorePrice(functionId, jsonInfo);
                break;
            case "buyCloudServiceWebscr":
                PurchaseBridge.getInstance().buyCloudServiceWebscr(functionId, jsonInfo);
                break;
            case "buyCloudServiceByMoney":
                PurchaseBridge.getInstance().buyCloudServiceByMoney(functionId, jsonInfo);
                break;
            case "buyBackMain":
                PurchaseBridge.getInstance().buyBackMain(functionId);
                break;
        }

    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        HmLog.d("onConsoleMessage", consoleMessage.message() + " -- From line "
                + consoleMessage.lineNumber() + " of "
                + consoleMessage.sourceId());

        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onJsAlert(WebView view, final String url,
                             final String message, JsResult result) {

        return super.onJsAlert(view, url, message, result);
    }

    /**
     * 监听js 交互，js-webview
     *
     * @param view
     * @param url
     * @param message       js传过来的格式为：https://jsbridge/functionId/functionName?jsondata
     * @param defaultValue
     * @param result
     * @return
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // 判断输入框内容是否为我们所约定的协议开头
        HmLog.i("", "onJsPrompt: message============" + message);
        // Only prompts that start with the bridge prefix are parsed. Any other prompt is still
        // confirmed below, and the method returns true, so WebView never shows its own prompt
        // dialog.
        if (!TextUtils.isEmpty(message) && message.startsWith("https://jsbridge/")) {
            String msg_str = null;
            try {
                msg_str = message.replace("https://jsbridge/", "");
                String[] minormsg = msg_str.split("[?]", 2);
                String[] minormsg2 = minormsg[0].split("/");

                String functionId = minormsg2[0];
                // If there is no ? or no / before it, one of these array indexes throws
                // ArrayIndexOutOfBoundsException and control passes to the catch.
                String methodName = minormsg2[1];
                String jsondata = minormsg[1];
                dispatch(methodName, functionId, jsondata);
                result.confirm("result");
            } catch (Exception e) {
                e.printStackTrace();
                // Parse errors answer the page with functionId -1 and error code -3, because the
                // request's own functionId may not have been read yet.
                JsCallbackInvoker.getInstance().callFailure(view, "-1", -3, "");//js参数解析异常
            }
        }
        // Every prompt is confirmed with the fixed string "result", so the page's prompt() call
        // never receives data from this method.
        result.confirm("result");
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress reaches the listener before the default handling runs.
        progressListener.onLoadingProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (updateTitle) {
            // A title is shown only if it is not null and not contained in the current URL;
            // nothing is shown while titleView is null.
            if (title != null
                    && !view.getUrl().contains(title) && titleView != null) {
                titleView.setText(title);
            }
        }
    }
}
