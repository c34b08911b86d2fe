/*
 * Runs the content check on a nickname off the calling thread. It posts 400 to the handler when
 * the status is 2 or 4, and 200 for any other status.
 */
package com.torrelia.framwork.l;

import android.os.Handler;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.framwork.censor.ContentCensorHelper;

public class NickNameThread extends Thread {
	private String nickName;
	private Handler handler;

	public NickNameThread(Handler handler, String nickName) {
		this.nickName = nickName;
		this.handler = handler;
	}

	@Override
	public void run() {
		int status = ContentCensorHelper.checkContent(nickName);
		HmLog.i("CheckNickName","status = "+status);
		if (status==2 || status==4) {
			handler.sendEmptyMessage(400);
			return;
		}
		handler.sendEmptyMessage(200);
	}
}
