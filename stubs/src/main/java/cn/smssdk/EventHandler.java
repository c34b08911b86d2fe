/*
 * Stand-in for cn.smssdk.EventHandler (MobSDK SMSSDK), written from this project's callers, which
 * override what they need: SMSSDK answers every request through afterEvent on the main looper.
 */
package cn.smssdk;

public class EventHandler {

    /**
     * Called when the handler is registered with SMSSDK.
     */
    public void onRegister() {
    }

    /**
     * @param event  SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES or SMSSDK.EVENT_GET_VERIFICATION_CODE
     * @param result SMSSDK.RESULT_COMPLETE, or SMSSDK.RESULT_ERROR with a Throwable as data
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
