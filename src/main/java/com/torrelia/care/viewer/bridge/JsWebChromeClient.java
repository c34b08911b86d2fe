/*
 * WebView chrome client that carries the page-to-app half of the JS bridge and also reports load
 * progress and page titles. The page calls prompt() with a bridge URL. onJsPrompt splits it into a
 * functionId, a method name and JSON text, and dispatchJsMethod forwards them to
 * JsBridgeDispatcher, whose handler answers later through JsBridgeResponder. Parse failures get an
 * immediate failure response. Progress goes to the ProgressListener given at construction, and
 * titles go to the TextView set by setTitleView, if any.
 */
package com.torrelia.care.viewer.bridge;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.framwork.util.StringUtils;

public class JsWebChromeClient extends WebChromeClient {
    private final String logTag = JsWebChromeClient.class.getSimpleName();
    private ProgressListener listener;
    private TextView titleView;
    /**
     * Set only by setTitleView; until that is called, received titles are ignored.
     */
    boolean hasTitleView = false;

    public JsWebChromeClient(ProgressListener listener) {
        this.listener = listener;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
        hasTitleView = true;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Logs page console output with its line and source before the default handling.
        HmLog.d(logTag, "onConsoleMessage:" + consoleMessage.message() + " -- From line "
                + consoleMessage.lineNumber() + " of "
                + consoleMessage.sourceId());

        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Log.e(logTag, "onJsAlert: message:" + message);
        return super.onJsAlert(view, url, message, result);
    }


    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

        // Bridge calls arrive as "https://jsbridge/<functionId>/<methodName>?<jsonInfo>"
        if (StringUtils.isNotEmpty(message) && message.startsWith("https://jsbridge/")) {
            try {
                String funUrl = message.replace("https://jsbridge/", "");
                // Limit 2 splits only at the first '?', so any '?' inside the JSON stays in
                // jsonInfo. A message with no '?' makes splitUrl[1] throw, which ends in the
                // catch; a missing '/' does the same at split[1].
                String[] splitUrl = funUrl.split("[?]", 2);
                String methodAndFunctionId = splitUrl[0];
                String jsonInfo = splitUrl[1];
                String[] split = methodAndFunctionId.split("/");
                String methodName = split[1];
                String funId = split[0];
                // JsBridgeResponder splices functionId unquoted into javascript: URLs, so only
                // word characters, '$', '.' and '-' are accepted here.
                if (!funId.matches("[\\w$.-]+")) {
                    throw new IllegalArgumentException("invalid functionId: " + funId);
                }
                dispatchJsMethod(methodName, funId, jsonInfo);
                result.confirm("result");
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse or dispatch error is answered with functionId -1 and code -3, because
                // the real functionId may not be known.
                JsBridgeResponder.getInstance().sendFailure(view, "-1", -3, "");
            }

        }

        // The prompt is always confirmed and true is returned, so the WebView shows no prompt
        // dialog, whether or not the message was a bridge call.
        result.confirm("result");
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // listener must be non-null; it is set only in the constructor.
        listener.onLoadingProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A title is shown only if a title view was set, the title has no ".com" and the current
        // URL does not contain it. For example, a title that is a piece of the page URL is not
        // shown.
        if (title != null && !title.contains(".com") && hasTitleView) {
            if (!view.getUrl().contains(title)) {
                if (titleView != null)
                    titleView.setText(title);
            }
        }
    }

    private void dispatchJsMethod(String methodName, String functionId, String jsonInfo) {
        HmLog.i(logTag, "distribute methodname:" + methodName + ",functionId:" + functionId + ",jsonInfo:" + jsonInfo);
        // Names not listed fall to default and are ignored, so the page gets no answer. getSMSNum,
        // buyBackMain, firstPurchase, getUserLoginInfo and clickSuccess drop jsonInfo.
        switch (methodName) {
            case "buyCloudServiceByMoney":
                JsBridgeDispatcher.getInstance().buyCloudServiceByMoney(functionId, jsonInfo);
                break;
            case "buyCloudServiceWebscr":
                JsBridgeDispatcher.getInstance().buyCloudServiceWebscr(functionId, jsonInfo);
                break;
            case "buyCloudServiceByCloudCard":
                JsBridgeDispatcher.getInstance().buyCloudServiceByCloudCard(functionId, jsonInfo);
                break;
            case "obtainAppStorePrice":
                JsBridgeDispatcher.getInstance().obtainAppStorePrice(functionId, jsonInfo);
                break;
            case "noticePaypalStatus":
                JsBridgeDispatcher.getInstance().noticePaypalStatus(functionId, jsonInfo);
                break;
            case "getSMSNum":
                JsBridgeDispatcher.getInstance().getSMSNum(functionId);
                break;
            case "buySMSServiceByMoney":
                JsBridgeDispatcher.getInstance().buySMSServiceByMoney(functionId, jsonInfo);
                break;
            case "getDeviceInfo":
                JsBridgeDispatcher.getInstance().getDeviceInfo(functionId, jsonInfo);
                break;
            case "buyBackMain":
                JsBridgeDispatcher.getInstance().buyBackMain(functionId);
                break;
            case "firstPurchase":
                JsBridgeDispatcher.getInstance().firstPurchase(functionId);
                break;
            case "getUserLoginInfo":
                JsBridgeDispatcher.getInstance().getUserLoginInfo(functionId);
                break;
            case "get4GDeviceListInfo":
                JsBridgeDispatcher.getInstance().get4GDeviceListInfo(functionId, jsonInfo);
                break;
            case "clickSuccess":
                JsBridgeDispatcher.getInstance().clickSuccess(functionId);
                break;
            default:
                break;

        }
    }

    /**
     * Receives each progress value the WebView reports, from 0 to 100.
     */
    public interface ProgressListener {
        void onLoadingProgress(int newProgress);
    }
}
