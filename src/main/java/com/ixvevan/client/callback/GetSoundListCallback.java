/*
 * Reply carrying sound names in soundList, with the total count and the start index alongside
 * them, plus an HmError.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

import java.util.ArrayList;

public interface GetSoundListCallback {
    /**
     * 获取声音列表信息
     * @param requestId
     * @param soundCount    总数
     * @param startSound    开始序号
     * @param soundList     声音列表
     * @param error         请求结果
     */
    void onGetSoundList(int requestId, int soundCount, int startSound, ArrayList<String> soundList, HmError error);
}
