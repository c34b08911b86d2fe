/*
 * Runnable that calls setSuccess on MultiLightSettingActivityEx wherever it is run.
 */
package com.torrelia.care.viewer.setting;

class MultiLightSetSuccessRunnable implements Runnable {

    private final MultiLightSettingActivityEx activity;

    MultiLightSetSuccessRunnable(MultiLightSettingActivityEx activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setSuccess();
    }
}
