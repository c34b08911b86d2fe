/*
 * Declares a success notice and a callback that receives the raw result map.
 */
package com.torrelia.care.viewer.request;

import java.util.Map;

public interface ResponseHandler {
    void onSuccess();
    void onResult(Map result);
}
