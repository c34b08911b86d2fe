/*
 * Reports results back to page script by loading javascript: URLs that call torrelia.success or
 * torrelia.failure with a function id and a string payload. The payload is escaped before it is
 * placed inside a single-quoted literal. One shared instance is created lazily under a lock.
 */
package com.torrelia.framwork.i.api

import android.webkit.WebView
import com.torrelia.framwork.i.model.ValueBean
import com.torrelia.framwork.network.JsonSerializer

class JavaCallJS private constructor(){


    fun sendFailure(webView: WebView,functionId:String,
                   errorCode: Int,errCodeDes:String?) {
        // The failure payload is the JSON form of ValueBean built from errorCode and errCodeDes.
        webView.loadUrl("javascript:torrelia.failure($functionId, '${escapeJsString(JsonSerializer.toJson(ValueBean(errorCode,errCodeDes)))}');")
    }

    fun sendSuccess(view: WebView?, functionId:String, deviceList: String) {
        val url = java.lang.StringBuilder()
            .append("javascript:torrelia.success(")
            .append("$functionId, '")
            .append(escapeJsString(deviceList))
            .append("');")
            .toString()
        com.ixvevan.client.internal.HmLog.i("get4GDeviceListInfo", "url:$url")
        view!!.loadUrl(url)
    }

    private fun escapeJsString(value: String): String {
        val sb = java.lang.StringBuilder(value.length + 16)
        for (c in value) {
            if (c < ' ' || c == '\\' || c == '\'' || c == '"' || c == '%' || c == '<' || c == '>'
                || c == '\u2028' || c == '\u2029') {
                sb.append("\\u").append(Integer.toHexString(c.toInt() or 0x10000).substring(1))
            } else {
                sb.append(c)
            }
        }
        return sb.toString()
    }
    companion object {
        val instance: JavaCallJS by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            JavaCallJS()
        }
    }
}
