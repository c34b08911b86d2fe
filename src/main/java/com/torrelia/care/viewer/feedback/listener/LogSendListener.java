/*
 * Reports a device log download's outcome; the fragment treats result as the device key.
 */
package com.torrelia.care.viewer.feedback.listener;

public interface LogSendListener {
    void onDownloadFailed(String result);
    void onDownloadSucceeded(String result);
}
