/*
 * Wraps one shared content-censor client in static methods. init builds the client with fixed app
 * id, keys and timeouts, and checkContent sends text for review and returns the conclusionType
 * number from the reply.
 */
package com.torrelia.framwork.censor;

import android.util.Log;

import com.baidu.aip.contentcensor.AipContentCensor;

import org.json.JSONObject;

public class ContentCensorHelper  {

    public static final String APP_ID = "YOUR_APP_ID";
    public static final String API_KEY = "YOUR_API_KEY";
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";

    private static AipContentCensor client;

   private ContentCensorHelper(){

   }

    public static void init() {
        client = new AipContentCensor(APP_ID, API_KEY, SECRET_KEY);
        // Connection attempts give up after 2 seconds, and reads give up after 60 seconds.
        client.setConnectionTimeoutInMillis(2000);
        client.setSocketTimeoutInMillis(60000);

    }

    /**
     * 检查昵称
     * @param nickName
     * @return 审核结论类型，失败时返回-1
     */
    public static int checkContent(String nickName) {
        // The client stays null until init runs. Any exception, including that null client or a
        // reply without conclusionType, is logged and turned into -1, so callers cannot tell a
        // failed request from a missing field.
        try {
            JSONObject res = client.textCensorUserDefined(nickName);
            System.out.println("AipContentCensor = " + res.toString());
            return res.getInt("conclusionType");
        } catch (Exception e) {
            Log.d("CheckNickName", e.toString());
            return -1;
        }
    }

}
