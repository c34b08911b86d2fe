/*
 * Maps each device kind listed here to an integer code and back. Codes are sparse: 0 to 13, then
 * single values from 20 up to 10001. UNKNOWN holds -1 and is reached only through the default
 * branch of valueOfInt.
 */
package com.ixvevan.client.constant;

public enum DACDevice {
    UNKNOWN(-1),//默认
    REMOTE_CTRLER(0),//遥控器
    DOOR_SWITCH(1),//门磁
    SMOKE_TRANSDUCER(2),//烟感
    GAS_SENSOR(3),//气感
    LIGHT_SWITCH(4),//灯控
    CURTAIN(5),//窗帘
    JACK(6),//墙插
    PIR(7),//红外
    WAT(8),//水感
    ERG(9),//电感
    ALARM_BEER(10),//警号
    JCAK_HVAC(11),//墙插
    MULTI_SWITCH(12),//多开关
    SHUTTER_MOTOR(13),
    GLASSBROKEN_SENSOR(20),
    INFRARED_SENSOR(23),
    BATTERY_VALVE(24),
    AIRFLOW_SENSOR(25),
    MULTICTR(32),
    INTEL_LOCK(33),
    DOORBELL(34),//门铃类
    CO_SENSOR(40),
    /**
     * Several names here also appear in EventType with other codes, such as MOTION being 100 here
     * and 1 there, so the two enums can't share raw numbers.
     */
    MOTION(100),
    HUMAN_DETECT(101),
    INNER_DOORBELL(102),//门铃类
    INNER_IRLED(103),
    INNER_LIGHT(104),
    MANUAL_SNAP(105),//手动截屏
    LOW_POWER_ALARM(10000),//低电量
    LOW_POWER_SHUTDOWN(10001)//掉电
    ;
    private int value;
    DACDevice(int value){
        this.value = value;
    }
    public static DACDevice valueOfInt(int value){
        switch (value){
            case 0: return REMOTE_CTRLER;
            case 1: return DOOR_SWITCH;
            case 2: return SMOKE_TRANSDUCER;
            case 3: return GAS_SENSOR;
            case 4: return LIGHT_SWITCH;
            case 5: return CURTAIN;
            case 6: return JACK;
            case 7: return PIR;
            case 8: return WAT;
            case 9: return ERG;
            case 10: return ALARM_BEER;
            case 11: return JCAK_HVAC;
            case 12: return MULTI_SWITCH;
            case 13: return SHUTTER_MOTOR;
            case 20: return GLASSBROKEN_SENSOR;
            case 23: return INFRARED_SENSOR;
            case 24: return BATTERY_VALVE;
            case 25: return AIRFLOW_SENSOR;
            case 32: return MULTICTR;
            case 33: return INTEL_LOCK;
            case 34: return DOORBELL;
            case 40: return CO_SENSOR;
            case 100: return MOTION;
            case 101: return HUMAN_DETECT;
            case 102: return INNER_DOORBELL;
            case 103: return INNER_IRLED;
            case 104: return INNER_LIGHT;
            case 105: return MANUAL_SNAP;
            case 10000: return LOW_POWER_ALARM;
            case 10001: return LOW_POWER_SHUTDOWN;
            // Gaps such as 14 to 19, 21 or 10002 land here, and so does -1 itself, so intValue of
            // the result is -1 for every unlisted code.
            default : return UNKNOWN;
        }
    }
    public int intValue(){return value;}
}
