/*
 * Keeps one process-wide holder of the alarm sound name and loop count for the prompt-tone
 * settings screens. The sound name comes either from the device's live DAC list through HMViewer,
 * mapped to a display string, or raw from DeviceConfigCache, and both read only the MOTION entry.
 * The loop count is the value saved by setLoopCount, falling back to the MOTION entry's sound loop
 * count while nothing nonzero has been saved. Given a callback, getLoopCount hands every DAC to it
 * instead of returning a count.
 */
package com.torrelia.prompttone.setting;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DacSetting;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.DACDevice;
import com.torrelia.framwork.base.BaseApplication;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.prompttone.R;
import com.torrelia.prompttone.callback.DacInfoCallback;

import java.util.List;

public class PromptToneManager {
    private Context context;
    String soundName = "";
    private String soundNameDeviceID;
    private static PromptToneManager instance;
    private int loopCount;
    public PromptToneManager(Context context) {
        this.context = context;
    }

    /**
     * The context of the first call is kept for the life of the instance; contexts passed later
     * are ignored.
     */
    public static PromptToneManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PromptToneManager.class) {
                if (instance == null) {
                    instance = new PromptToneManager(context);
                }
            }
        }

        return instance;
    }
    /**
     * Maps stored sound codes to display strings: "b1" and "c1" get their own alarm strings, "a1"
     * or an empty or null code gets R.string.alarm_sound, and anything else is returned as is.
     */
    private String toDisplaySoundName(String soundEx) {
        String soundDisPlay = "";
        Resources r=null;
        if (!TextUtils.isEmpty(soundEx) && "b1".equals(soundEx)) {
            r = BaseApplication.getInstance().getResources();
            soundDisPlay = r.getString(R.string.alarm_siren);
        } else if (!TextUtils.isEmpty(soundEx) && "c1".equals(soundEx)) {
            r = BaseApplication.getInstance().getResources();
            soundDisPlay = r.getString(R.string.alarm_caveat);
        } else if (!TextUtils.isEmpty(soundEx) && soundEx.equals("a1") || TextUtils.isEmpty(soundEx)) {
            soundDisPlay = BaseApplication.getInstance().getString(R.string.alarm_sound);
        } else {
            soundDisPlay = soundEx;
        }
        return soundDisPlay;
    }

    public String loadSoundNameFromDevice(String deviceID) {
        // The name is fetched from the MOTION DAC only when none is cached for this device. A cached name is
        // mapped again, and a name that is already a display name passes through unchanged.
        if (TextUtils.isEmpty(soundName) || (soundNameDeviceID != null && !soundNameDeviceID.equals(deviceID))) {
            soundName = "";
            // Remembering the device lets a later call for another device refetch instead of
            // reusing this name.
            soundNameDeviceID = deviceID;
            List<DacInfo> dacInfoList = HMViewer.getInstance().getHmViewerDevice().getDACList(deviceID);
            // With no MOTION entry the name stays empty, so the next call fetches again.
            if (dacInfoList != null && dacInfoList.size() > 0) {
                for (DacInfo dac : dacInfoList) {
                    if (dac.getDacType() == DACDevice.MOTION.intValue()) {
                        soundName = dac.getDacSetting().getSoundName();
                        soundName = toDisplaySoundName(soundName);
                        break;
                    }
                }
            }
        } else {
            soundName = toDisplaySoundName(soundName);
        }

        return soundName;
    }

    public void setSoundName(String name) {
        this.soundName = name;
    }

    /**
     * Returns the raw stored name without display mapping; with no config or no MOTION entry the
     * name held before is returned unchanged, and the device tracked by loadSoundNameFromDevice is
     * not updated.
     */
    public String loadSoundNameFromConfig(String deviceID) {
        DeviceConfig config =  DeviceConfigCache.getInstance().getDeviceConfig(deviceID);
        if (config != null) {
            List<DacInfo> list = config.getDacInfoList();
            if (list != null) {
                for (DacInfo dac2 : list) {
                    if (dac2.getDacType() == DACDevice.MOTION.intValue()) {
                        // 获取声音名称
                        soundName = dac2.getDacSetting().getSoundName();
                       break;
                    }
                }
            }
        }
        return soundName;
    }

    public String getSoundName2() {
        return soundName;
    }

    /**
     * With a null callback, returns the first MOTION entry's loop count, or 0 when the list is
     * null or has none. With a callback, every entry goes to it and the result is always 0.
     */
    public int getLoopCount(String deviceID, DacInfoCallback dacInfoCallback) {
        List<DacInfo> dacInfoList = HMViewer.getInstance().getHmViewerDevice().getDACList(deviceID);
        if (dacInfoList != null) {
            for (DacInfo dac2 : dacInfoList) {
                if (dacInfoCallback != null) {
                    dacInfoCallback.onDacInfo(dac2);
                    continue;
                }

                DacSetting dacSetting = dac2.getDacSetting();
                if (dac2.getDacType() == DACDevice.MOTION.intValue()) {
                    return dacSetting.getSoundLoopCount();
                }

            }
        }
        return 0;
    }

    //保存循环次数在进行设置
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }
    //已保存的循环次数为0时从设备读取
    public int resolveLoopCount(String deviceID, DacInfoCallback dacInfoCallback) {
        return loopCount == 0 ? getLoopCount(deviceID, dacInfoCallback) : loopCount;
    }
}
