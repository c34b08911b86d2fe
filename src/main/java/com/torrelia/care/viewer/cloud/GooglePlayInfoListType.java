/*
 * A Gson type token for an ArrayList of GooglePlayInfo, so JSON can be read back into that generic
 * list type.
 */
package com.torrelia.care.viewer.cloud;

import com.google.gson.reflect.TypeToken;
import com.torrelia.care.viewer.JsBridge.bean.GooglePlayInfo;

import java.util.ArrayList;

class GooglePlayInfoListType extends TypeToken<ArrayList<GooglePlayInfo>> {
    final CloudPayManager owner;

    GooglePlayInfoListType(CloudPayManager owner) {
        this.owner = owner;
    }
}
