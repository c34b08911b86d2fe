/*
 * Caches one UserConfig per user id in memory, built on demand from the viewer user that HMViewer
 * supplies. getUserConfig and getOwnerUserConfig return a stored entry when there is one and
 * otherwise call the matching refresh method, which builds a new config and stores it. The share
 * refresh also saves the user's nickname to PreferenceStore under the user id. One shared instance
 * serves callers until clearCache empties the map.
 */
package com.torrelia.care.viewer.main.userconfig;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixvevan.client.bean.AccountInfo;
import com.ixvevan.client.bean.UserVCardInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerUser;
import com.torrelia.care.modelBean.UserConfig;
import com.torrelia.care.viewer.login.BindPhoneNumberActivity;
import com.torrelia.care.viewer.login.RegisterPhoneFragment;
import com.torrelia.care.viewer.login.ResetPwdPhoneFragment;
import com.torrelia.framwork.util.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

public class UserConfigCache {
	private final String TAG = UserConfigCache.class.getSimpleName();
	/**
	 * Created on the first getInstance call; later calls ignore their context argument and return
	 * the same object.
	 */
	private static UserConfigCache instance;
	private Context appContext;
	private HMViewerUser viewerUser = HMViewer.getInstance().getHmViewerUser();
	/**
	 * Owner and share configs sit in this one map keyed only by user id, so whichever getter
	 * stores an id first decides what both getters return for it until clearCache.
	 */
	private Map<String, UserConfig> configMap = new HashMap();
	/**
	 * Maps the simple names of three login screens to 0; getIgnoredActivities returns this live
	 * map rather than a copy.
	 */
	private Map<String,Integer> ignoredActivities=new HashMap<String, Integer>();
	
	private UserConfigCache(Context context){
		appContext = context.getApplicationContext();
		ignoredActivities.put(RegisterPhoneFragment.class.getSimpleName(),0);
		ignoredActivities.put(ResetPwdPhoneFragment.class.getSimpleName(),0);
		ignoredActivities.put(BindPhoneNumberActivity.class.getSimpleName(),0);
	}

	public static UserConfigCache getInstance(Context context) {
		if (instance == null) {
			instance = new UserConfigCache(context);
		}

		return instance;
	}

	/**
	 * An empty or null id skips the lookup, so each such call builds and stores a new config.
	 */
	public UserConfig getUserConfig(String userId) {
		UserConfig config = TextUtils.isEmpty(userId) ? null : configMap
				.get(userId);
		if (config == null) {
			config = refreshShareUserConfig(userId);
		}
		return config;
	}

	/**
	 * The id serves only as the map key: the account and vCard data come from the current owner,
	 * and any earlier entry for the id is replaced.
	 */
	public UserConfig refreshOwnerUserConfig(String userId) {
		UserConfig config = new UserConfig();
		AccountInfo accountInfo = viewerUser.getOwnerAccountInfo();
		Log.i(TAG, "refreshOwnerUserConfig: getUserId:"+accountInfo.getUserId()+",getMobile:"+accountInfo.getMobile()+",getZone:"+accountInfo.getZone());
		config.setOwnerAccountInfo(accountInfo);
		config.setOwnerVCardInfo(viewerUser.getOwnerVCardInfo());
		configMap.put(userId, config);
		return config;
	}

	public UserConfig refreshShareUserConfig(String userId) {
		UserConfig config = new UserConfig();
		UserVCardInfo vCardInfo=viewerUser.getUserVCardInfo(userId);
	    config.setShareVCardInfo(vCardInfo);
	    // With no vCard the config holds a null share vCard and nothing is written; an empty
	    // nickname is saved as an empty string.
	    if(vCardInfo!=null){
	    String nikName = vCardInfo.getNickname();
	    nikName = TextUtils.isEmpty(nikName) ? "" : nikName;
		PreferenceStore.getInstance(appContext).putString(userId, nikName);
	  }
		configMap.put(userId, config);
		return config;
	}

	public UserConfig getOwnerUserConfig(String userId) {
		UserConfig config = TextUtils.isEmpty(userId) ? null : configMap
				.get(userId);
		if (config == null) {
			config = refreshOwnerUserConfig(userId);
		}
		return config;
	}

	public Map<String, Integer> getIgnoredActivities() {
		return ignoredActivities;
	}
	
	
	/**
	 * Only the config map is emptied; nicknames already written to PreferenceStore stay.
	 */
	public void clearCache(){
		configMap.clear();
	}

}
