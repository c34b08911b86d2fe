/*
 * Reply with an AccountInfo only; no HmError is passed.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.bean.AccountInfo;

public interface GetAccountInfoCallback {
    /** 获取账户信息函数回调 */
    void onGetAccountInfo(int requestId, AccountInfo accountInfo);
}
