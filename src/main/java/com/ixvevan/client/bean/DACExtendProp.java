/*
 * Plain data holder for one integer type value, exposed through a getter and setter pair.
 */
package com.ixvevan.client.bean;

/**
 * Extended property of a DAC (sensor); type tells the kind of sensor.
 */
public class DACExtendProp {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
