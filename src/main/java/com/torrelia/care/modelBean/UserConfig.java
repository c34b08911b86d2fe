/*
 * Groups the owner's AccountInfo with two separate UserVCardInfo slots, owner and share. None is
 * created by default, so each getter returns null until its setter runs.
 */
package com.torrelia.care.modelBean;

import com.ixvevan.client.bean.AccountInfo;
import com.ixvevan.client.bean.UserVCardInfo;

public class UserConfig {
	private AccountInfo ownerAccountInfo;// 用户的账户信息
	private UserVCardInfo ownerVCardInfo;// 子账号名片信息
	private UserVCardInfo shareVCardInfo;// 共享设备名片信息

	public AccountInfo getOwnerAccountInfo() {
		return ownerAccountInfo;
	}

	public UserVCardInfo getOwnerVCardInfo() {
		return ownerVCardInfo;
	}

	public UserVCardInfo getShareVCardInfo() {
		return shareVCardInfo;
	}

	public void setOwnerAccountInfo(AccountInfo ownerAccountInfo) {
		this.ownerAccountInfo = ownerAccountInfo;
	}

	public void setOwnerVCardInfo(UserVCardInfo ownerVCardInfo) {
		this.ownerVCardInfo = ownerVCardInfo;
	}

	public void setShareVCardInfo(UserVCardInfo shareVCardInfo) {
		this.shareVCardInfo = shareVCardInfo;
	}

}
