/*
 * Lookup table from DACDevice ordinals to the case numbers 1 to 6, filled once in the static
 * initializer, for switching on the enum by ordinal.
 */
package com.torrelia.care.viewer.setting;

import com.ixvevan.client.constant.DACDevice;

class DacDeviceSwitchMap {
    /**
     * Sized to the enum at run time; any constant not assigned below keeps 0, which matches none
     * of the numbered cases.
     */
    static final int[] $SwitchMap$com$ixvevan$client$constant$DACDevice = new int[DACDevice.values().length];

    static {
        // Each assignment is guarded so a constant absent from the enum at run time leaves its
        // slot at 0 instead of failing class initialization.
        try {
            $SwitchMap$com$ixvevan$client$constant$DACDevice[DACDevice.PIR.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$ixvevan$client$constant$DACDevice[DACDevice.DOOR_SWITCH.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$ixvevan$client$constant$DACDevice[DACDevice.SMOKE_TRANSDUCER.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        // Here JACK is 4 and GAS_SENSOR 5, the reverse of DacDeviceOrdinalMap, so the two tables
        // are not interchangeable.
        try {
            $SwitchMap$com$ixvevan$client$constant$DACDevice[DACDevice.JACK.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$ixvevan$client$constant$DACDevice[DACDevice.GAS_SENSOR.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$ixvevan$client$constant$DACDevice[DACDevice.DOORBELL.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
