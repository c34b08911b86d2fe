/*
 * Describes one scheduled detection rule: a type code, a loop code, an operation code and the list
 * of per-day schedule entries, each held directly.
 */
package com.ixvevan.client.bean;

import java.util.List;

public class InnerDACOption {
    private int dacType;     //事件类型16:运动检测 17:人体检测
    private int loopType;    //循环方式 0=单次   1=按日循环
    private int optType;      //操作方式 control in dac_schedule 0:打开 2或3:关闭
    private List<OptionSchedule>   optionScheduleList;

    public int getDacType() {
        return dacType;
    }

    public int getLoopType() {
        return loopType;
    }

    public int getOptType() {
        return optType;
    }

    /**
     * Returns the stored list itself, which stays null until set. Each OptionSchedule entry
     * creates its ScheduleInfo lazily, but this list is not created lazily.
     */
    public List<OptionSchedule> getOptionScheduleList() {
        return optionScheduleList;
    }

    public void setDacType(int dacType) {
        this.dacType = dacType;
    }

    public void setLoopType(int loopType) {
        this.loopType = loopType;
    }

    public void setOptType(int optType) {
        this.optType = optType;
    }

    public void setOptionScheduleList(List<OptionSchedule> optionScheduleList) {
        this.optionScheduleList = optionScheduleList;
    }
}
