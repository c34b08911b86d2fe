/*
 * Passes the ShareSDK country-list result to the picker screen. A successful payload is cast to a
 * list of country maps and handed to onCountryListGot. A failed one is treated as a Throwable,
 * printed, and the picker is closed. Any other event is ignored.
 */
package com.torrelia.care.viewer.login;

import cn.smssdk.EventHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 获取国家列表事件监听器
 */
class CountryListListener extends EventHandler {

    final CountryPickerActivity pickerActivity;

    CountryListListener(CountryPickerActivity telCodePickerActivity) {
        this.pickerActivity = telCodePickerActivity;
    }

    @Override
    public void afterEvent(int event, int result, Object o) {
        if (event == 1) {// 获取国家列表返回
            if (result == -1) {// 获取国家列表成功
                ArrayList<HashMap<String, Object>> countryArrayList = (ArrayList<HashMap<String, Object>>) o;
                pickerActivity.onCountryListGot(countryArrayList);
            } else {// 获取国家列表失败
                ((Throwable) o).printStackTrace();
                pickerActivity.finish();
            }
        }
    }
}
