/*
 * Serializable time plan: a start and end second within one day, a weekday bit mask, a
 * cross-midnight flag and an enable flag. Nothing here checks that the fields agree with each
 * other.
 */
package com.ixvevan.client.bean;

import java.io.Serializable;

/**
 * Function:定时计划信息
 */

public class ScheduleInfo implements Serializable {
    /**
     * 开始时间，从0点0分0秒开始的秒数。
     */
    private int startSecond;
    /**
     * 结束时间，开始时间-结束时间的范围不能跨24小时，
     * 如果结束时间小于开始时间，表示跨0点(0:0:0时)
     */
    private int endSecond;
    /**
     * 星期有效标志，对应 bit1-bit7为星期一到星期日。
     */
    private int weekFlag;
    /**
     * 是否跨0点，如开始23:10:00-结束01:10:00的定时计划
     */
    private boolean crossDay;
    /**
     * 是否生效
     */
    private boolean enable;

    /**
     * 开始时间，从0点0分0秒开始的秒数。
     */
    public int getStartSecond() {
        return startSecond;
    }

    public void setStartSecond(int startSecond) {
        this.startSecond = startSecond;
    }

    /**
     * 结束时间，开始时间-结束时间的范围不能跨24小时，
     * 如果结束时间小于开始时间，表示跨0点(0:0:0时)
     */
    public int getEndSecond() {
        // Example: start 23:10:00 is 83400 s and end 01:10:00 is 4200 s, so end is below start and
        // the plan runs past midnight. Valid seconds are 0 to 86399.
        return endSecond;
    }

    public void setEndSecond(int endSecond) {
        this.endSecond = endSecond;
    }

    /**
     * 星期有效标志，对应 bit1-bit7为星期一到星期日。
     */
    public int getWeekFlag() {
        return weekFlag;
    }

    public void setWeekFlag(int weekFlag) {
        this.weekFlag = weekFlag;
    }

    /**
     * 是否跨0点，如开始23:10:00-结束01:10:00的定时计划
     */
    public boolean isCrossDay() {
        return crossDay;
    }

    /**
     * 是否跨0点，如开始23:10:00-结束01:10:00的定时计划
     */
    public void setCrossDay(boolean crossDay) {
        // crossDay is stored on its own and is not derived from startSecond and endSecond, so the
        // caller must keep it in step with them.
        this.crossDay = crossDay;
    }

    /**
     * 是否生效，true有效，false无效
     */
    public boolean isEnable() {
        return enable;
    }

    /**
     * 是否生效，true有效，false无效
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
