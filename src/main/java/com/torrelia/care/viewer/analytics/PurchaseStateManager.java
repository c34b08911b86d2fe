/*
 * Keeps a marker file named .key in a per-package folder and reports whether it exists. The
 * constructor of the single instance picks the folder. If primary external storage is mounted, it
 * is used; otherwise the first volume from StorageManager's getVolumePaths that exists and reports
 * a nonzero size. When no folder is found, createKeyFile does nothing and isKeyMissing returns
 * false.
 */
package com.torrelia.care.viewer.analytics;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

public final class PurchaseStateManager {
	private static String keyFileName = ".key";
	/**
	 * Static and set only by the constructor; null means no storage folder was found.
	 */
	private static File directory;
	private static PurchaseStateManager instance;
	
	private PurchaseStateManager(Context context) {
		// For example, package a.b gives the folder <storage root>/Android_a.b.
		String path = "/Android_" + context.getPackageName();
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + path);
		} else {
			String storagePath = findStoragePath(context);
			if (storagePath != null) {
				directory = new File(storagePath + path);
			}
		}
		if (null != directory && !directory.exists()) {
			// mkdir creates only the last path level, under a root that must already exist.
			directory.mkdir();
		}
	}
	
	public static synchronized PurchaseStateManager getInstance(Context context) {
		if (instance == null) {
			instance = new PurchaseStateManager(context);
		}
		return instance;
	}
	
	public void createKeyFile() {
		if (null == directory) return;
		try {
			File keyFile = new File(directory, keyFileName);
			// An existing file is left untouched, so repeated calls are harmless.
			if (keyFile.exists()) {
				return;
			}
			keyFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public boolean isKeyMissing() {
		// With no folder, the key counts as present.
		if (null == directory) return false;
		File keyFile = new File(directory, keyFileName);
		return !keyFile.exists();
	}
	
	/**
	 * 查找sd卡存储路径
	 */
	private static String findStoragePath(Context context) {
		StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
		Class<?> storageManager = StorageManager.class;
		String storagePath = null;

		try {
			// getVolumePaths is looked up by reflection and made accessible. Any exception is
			// caught below and leaves the result null.
			Method getVolumePaths = storageManager.getDeclaredMethod("getVolumePaths");
			getVolumePaths.setAccessible(true);
			Object result = getVolumePaths.invoke(sm);
			if (result != null && result instanceof String[]) {
				String[] paths = (String[]) result;
				for (String path : paths) {
					if (!TextUtils.isEmpty(path) && new File(path).exists()) {
						StatFs statFs = new StatFs(path);
						// Volumes whose block count times block size is zero are skipped, and the
						// first other one is chosen.
						if (statFs.getBlockCount() * statFs.getBlockSize() != 0) {
							storagePath = path;
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return storagePath;
	}
}
