/*
 * Maps the volume SeekBar position to a volume level, shows the level in talk_volume_tv and stores
 * it in the cached device info.
 */
package com.torrelia.care.viewer.setting;

import android.widget.SeekBar;

class SaveEnergyVolumeListener implements SeekBar.OnSeekBarChangeListener {

    private final DeviceConfigSettingSaveEnergyActivity activity;

    SaveEnergyVolumeListener(DeviceConfigSettingSaveEnergyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Integer division already drops the remainder, so progress 57 gives 5 and 100 gives 10;
        // Math.floor leaves the result unchanged.
        activity.volume = (int) Math.floor(progress / 10);
        activity.talk_volume_tv.setText(String.valueOf(activity.volume));
        // This runs for programmatic changes too, since fromUser is not checked, and deviceInfo
        // must be non-null here.
        activity.deviceInfo.setVolume(activity.volume);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
