/*
 * Holds status codes grouped as one nested enum per kind of device. Each nested enum has its own
 * integer band and an UNAVAILABLE constant at 255. Every valueOfInt matches exact codes and
 * returns its own UNAVAILABLE for anything else, so valueOfInt(intValue()) gives back the same
 * constant for each member. Bands from different nested enums can share numbers: 130 is ALLON in
 * MULTISWITCH_STATUS and UNLOCK in SHUTTER_MOTOR_STATUS, and 3 is SET_HOMEDEFENCE in
 * REMOTE_CTRL_STATUS and LOWPOWER in DOORBELL_STATUS. Nothing here ties a code to a device kind,
 * so the caller must choose which nested enum to decode with.
 */
package com.ixvevan.client.constant;

/**
 * The outer enum has a single constant, so it only carries the shared unavailable state at 255.
 */
public enum DACStatusType {
    UNAVAILABLE(255),
    ;

    /**
     * Integer code set once per constant by the constructor and returned by intValue.
     */
    private int value;

    DACStatusType(int value) {
        this.value = value;
    }

    /**
     * Returns UNAVAILABLE for every input, 255 or not, since both branches lead to the same
     * constant.
     */
    public static DACStatusType valueOfInt(int value) {
        switch (value) {
            case 255: return UNAVAILABLE;
            default:return UNAVAILABLE;
        }
    }
    /**
     * Returns 255, the one code of the outer enum.
     */
    public int intValue(){
        return value;
    }

    //--------------------------------------------
    //遥控器状态的定义：0x00 - 0x0F
    //--------------------------------------------
    public enum REMOTE_CTRL_STATUS {
        /**
         * Codes 0 to 3 are the only defined remote-control states; 4 to 15 lie in the band named
         * above yet decode to UNAVAILABLE.
         */
        SET_DEFENCE(0), //布防
        CLEAR_DEFENCE(1), //撤防
        SOS(2), //SOS
        SET_HOMEDEFENCE(3), //在家布防
        UNAVAILABLE(255), //该状态不可用
        ;

        /**
         * Each nested enum keeps its code in its own field, set once by its constructor.
         */
        private int value;
        REMOTE_CTRL_STATUS(int value) {
            this.value = value;
        }
        /**
         * Decodes by exact match: for example, 2 yields SOS and 16 yields UNAVAILABLE.
         */
        public static REMOTE_CTRL_STATUS valueOfInt(int value) {
            switch (value) {
                case 0: return SET_DEFENCE;
                case 1: return CLEAR_DEFENCE;
                case 2: return SOS;
                case 3: return SET_HOMEDEFENCE;
                // The default covers negative numbers and anything above 3, so 255 and
                // out-of-range input both give UNAVAILABLE.
                default:return UNAVAILABLE;
            }
        }
        public int intValue(){
            return value;
        }
    }

    //--------------------------------------------
    //门磁状态的定义
    //--------------------------------------------
    public enum DOOR_SWITCH_STATUS {
        /**
         * Door switch codes run from 10 to 15 with 14 unused, so valueOfInt(14) returns
         * UNAVAILABLE.
         */
        ALARM(10),    //报警
        LOWPOWER(11),    //低电量
        OFF(12),    //开关关闭
        ONLINE(13),    //在线
        POWER_OK(15),    //电量充足
        UNAVAILABLE(255),    //该状态不可用
        ;

        private int value;
        DOOR_SWITCH_STATUS(int value){
            this.value = value;
        }
        /**
         * A door switch reading must be decoded here and not in REMOTE_CTRL_STATUS, because 10 to
         * 15 match none of that enum's cases and would come back UNAVAILABLE.
         */
        public static DOOR_SWITCH_STATUS valueOfInt(int value){
            switch (value) {
                case 10: return ALARM;
                case 11: return LOWPOWER;
                case 12: return OFF;
                case 13: return ONLINE;
                case 15: return POWER_OK;
                default:return UNAVAILABLE;
            }
        }
        public int intValue(){
            return value;
        }
    }

    //--------------------------------------------
    //烟感传感器状态的定义
    //--------------------------------------------
    public enum SMOKE_TRANSDUCER_STATUS {
        /**
         * Smoke sensor codes are the contiguous run 20 to 23; any other value, including 24,
         * becomes UNAVAILABLE.
         */
        ALARM(20),    //报警
        LOWPOWER(21),    //低电量
        ONLINE(22),    //在线
        POWER_OK(23),    //电量充足
        UNAVAILABLE(255),    //该状态不可用
        ;

        private int value;
        SMOKE_TRANSDUCER_STATUS(int value){
            this.value = value;
        }
        public static SMOKE_TRANSDUCER_STATUS valueOfInt(int value) {
            switch (value) {
                case 20: return ALARM;
                case 21: return LOWPOWER;
                case 22: return ONLINE;
                case 23: return POWER_OK;
                default:return UNAVAILABLE;
            }
        }
        public int intValue(){
            return value;
        }
    }

    //--------------------------------------------
    //气感传感器状态的定义
    //--------------------------------------------
    public enum GAS_SENSOR_STATUS {
        /**
         * Only two gas sensor states exist, 30 and 31; this band has no low-power or power-ok
         * code.
         */
        ALARM(30),    //报警
        ONLINE(31),    //在线
        UNAVAILABLE(255),
        ;

        private int value;
        GAS_SENSOR_STATUS(int value){
            this.value = value;
        }
        /**
         * Values from 32 up fall to UNAVAILABLE here, even though 33 to 36 are valid in
         * CO_SENSOR_STATUS.
         */
        public static GAS_SENSOR_STATUS valueOfInt(int value) {
            switch (value) {
                case 30: return ALARM;
                case 31: return ONLINE;
                default:return UNAVAILABLE;
            }
        }
        public int intValue(){
            return value;
        }
    }

    //--------------------------------------------
    //CO传感器状态的定义
    //--------------------------------------------
    public enum CO_SENSOR_STATUS {
        /**
         * CO sensor codes run from 33 to 36, just above the gas band, with 32 left unmapped.
         */
        ALARM(33),    //报警
        ONLINE(34),    //在线
        LOWPOWER(35),    //低电量
        POWER_OK(36),    //电量充足
        UNAVAILABLE(255),    //该状态不可用
        ;

        private int value;
        CO_SENSOR_STATUS(int value){
            this.value = value;
        }
        /**
         * The state order differs from SMOKE_TRANSDUCER_STATUS: here ONLINE is the second code
         * (34) and LOWPOWER the third (35), so an offset within one band can't be reused for
         * another sensor.
         */
        public static CO_SENSOR_STATUS valueOfInt(int value) {
            switch (value) {
                case 33: return ALARM;
                case 34: return ONLINE;
                case 35: return LOWPOWER;
                case 36: return POWER_OK;
                default:return UNAVAILABLE;
            }
        }
        public int intValue(){
            return value;
        }
    }

    //--------------------------------------------
    //灯控状态的定义
    //--------------------------------------------
    public enum LIGHT_SWITCH_STATUS {
        /**
         * Light switch codes are 40, 41 and 43; 42 has no constant and decodes to UNAVAILABLE.
         */
        ON(40),    //开启
        OFF(41),    //关闭
        CHECK(43),    //查询
        UNAVAILABLE(255),    //该状态不可用
        ;

        private int value;
        LIGHT_SWITCH_STATUS(int value){
            this.value = value;
        }
        public static LIGHT_SWITCH_STATUS valueOfInt(int value) {
            switch (value) {
                case 40: return ON;
                case 41: return OFF;
                case 43: return CHECK;
                default:return UNAVAILABLE;
            }
        }
        public int intValue(){
            return value;
        }
    }

    //--------------------------------------------
    //窗帘状态的定义
    //--------------------------------------------
    public enum CURTAIN_STATUS {
        /**
         * Curtain codes are 50 to 54 plus 56; 55 is unmapped and returns UNAVAILABLE.
         */
        OPEN(50),    //开启
        CLOSE(51),    //关闭
        /**
         * HALF (52) is a separate code from HALF_OPEN (53) and HALF_CLOSE (54), and decoding keeps
         * the three apart.
         */
        HALF(52),    //半开/半闭
        HALF_OPEN(53),    //半开
        HALF_CLOSE(54),    //半闭
        CHECK(56),    //查询
        UNAVAILABLE(255),    //该状态不可用
        ;

        private int value;
        CURTAIN_STATUS(int value){
            this.value = value;
        }
        public static CURTAIN_STATUS valueOfInt(int value) {
            switch (value) {
                case 50: return OPEN;
                case 51: return CLOSE;
                case 52: return HALF;
                case 53: return HALF_OPEN;
                case 54: return HALF_CLOSE;
                case 56: return CHECK;
                default:return UNAVAILABLE;
            }
        }
        public int intValue(){
            return value;
        }
    }

    //--------------------------------------------
    //墙插状态的定义
    //--------------------------------------------
    public enum JACK_STATUS {
        /**
         * Wall jack codes are 60, 61 and 66; 62 to 65 decode to UNAVAILABLE.
         */
        ON(60),    //开启
        OFF(61),    //关闭
        CHECK(66),    //查询
        UNAVAILABLE(255),    //该状态不可用
        ;

        private int value;
        JACK_STATUS(int value){
            this.value = value;
        }
        public static JACK_STATUS valueOfInt(int value) {
            switch (value) {
                case 60: return ON;
                case 61: return OFF;
                case 66: return CHECK;
                default:return UNAVAILABLE;
            }
        }
        public int intValue(){
            return value;
        }
    }

    //--------------------------------------------
    //红外状态的定义
    //--------------------------------------------
    public enum PIR_STATUS {
        /**
         * PIR codes fill 70 to 75 with no gaps; SWICHOFF (72) and SWICHON (74) are not adjacent,
         * with ONLINE between them.
         */
        ALARM(70),    //报警
        LOWPOWER(71),    //低电量
        SWICHOFF(72),    //开关关闭
        ONLINE(73),    //上线
        SWICHON(74),    //开关开启
        POWERON(75),    //电量充足
        UNAVAILABLE(255),    //该状态不可用
        ;

        private int value;
        PIR_STATUS(int value){
            this.value = value;
        }
        /**
         * For example, 73 yields ONLINE and 76 yields UNAVAILABLE.
         */
        public static PIR_STATUS valueOfInt(int value) {
            switch (value) {
                case 70: return ALARM;
                case 71: return LOWPOWER;
                case 72: return SWICHOFF;
                case 73: return ONLINE;
                case 74: return SWICHON;
                case 75: return POWERON;
                default:return UNAVAILABLE;
            }
        }
        public int intValue(){
            return value;
        }
    }

    //--------------------------------------------
    //水感状态的定义
    //--------------------------------------------
    public enum WATER_STATUS {
        /**
         * Water sensor codes are 80, 81, 83 and 85, which leaves 82 and 84 unmapped.
         */
        ALARM(80),    //报警
        LOWPOWER(81),    //低电量
        ONLINE(83),    //上线
        POWERON(85),    //电量充足
        UNAVAILABLE(255),    //该状态不可用
        ;

        private int value;
        WATER_STATUS(int value){
            this.value = value;
        }
        public static WATER_STATUS valueOfInt(int value) {
            switch (value) {
                case 80: return ALARM;
                case 81: return LOWPOWER;
                case 83: return ONLINE;
                case 85: return POWERON;
                default:return UNAVAILABLE;
            }
        }
        public int intValue(){
            return value;
        }
    }

    //--------------------------------------------
    //电感状态的定义
    //--------------------------------------------
    public enum ERG_STATUS {
        /**
         * Codes use the same offsets as WATER_STATUS (90, 91, 93 and 95), so 92 and 94 return
         * UNAVAILABLE.
         */
        ALARM(90), //报警
        LOWPOWER(91), //低电量
        ONLINE(93), //上线
        POWERON(95), //电量充足
        UNAVAILABLE(255), //该状态不可用
        ;

        private int value;
        ERG_STATUS(int value){
            this.value = value;
        }
        public static ERG_STATUS valueOfInt(int value) {
            switch (value) {
                case 90: return ALARM;
                case 91: return LOWPOWER;
                case 93: return ONLINE;
                case 95: return POWERON;
                default:return UNAVAILABLE;
            }
        }
        public int intValue(){
            return value;
        }
    }

    //--------------------------------------------
    //警号状态的定义
    //--------------------------------------------
    public enum ALARM_BEER_STATUS {
        /**
         * ALARM_BEER codes 100 to 102 are contiguous. They coincide with DACDevice codes such as
         * MOTION (100), which belong to a different enum.
         */
        ON(100),    //开启
        OFF(101),    //关闭
        CHECK(102),    //查询
        UNAVAILABLE(255),    //该状态不可用
        ;

        private int value;
        ALARM_BEER_STATUS(int value){
            this.value = value;
        }
        public static ALARM_BEER_STATUS valueOfInt(int value) {
            switch (value) {
                case 100: return ON;
                case 101: return OFF;
                case 102: return CHECK;
                default:return UNAVAILABLE;
            }
        }
        public int intValue(){
            return value;
        }
    }

    //--------------------------------------------
    //四路墙插状态的定义
    //--------------------------------------------
    public enum JCAK_HVAC_STATUS {
        /**
         * Codes are 110, 111 and 114 to 116; 112 and 113 have no constant and decode to
         * UNAVAILABLE.
         */
        ON(110),    //开启
        OFF(111),    //关闭
        OFF_INON(114),    // 关闭，定时器已经开启
        OFF_OFF(115),    // 关闭，定时器处于关闭状态
        CHECK(116),    //查询
        UNAVAILABLE(255),    //该状态不可用
        ;

        private int value;
        JCAK_HVAC_STATUS(int value){
            this.value = value;
        }
        public static JCAK_HVAC_STATUS valueOfInt(int value) {
            switch (value) {
                case 110: return ON;
                case 111: return OFF;
                case 114: return OFF_INON;
                case 115: return OFF_OFF;
                case 116: return CHECK;
                default:return UNAVAILABLE;
            }
        }
        public int intValue(){
            return value;
        }
    }

    //--------------------------------------------
    //多开关状态的定义：0x78 - 0x87
    //--------------------------------------------
    public enum MULTISWITCH_STATUS {
        /**
         * The eleven codes 120 to 130 are contiguous, with ALLOFF at the bottom and ALLON at the
         * top. Codes 131 to 135 lie inside the band named above but decode to UNAVAILABLE here.
         */
        ALLOFF(120),    //全部灯都关闭
        ON1(121),    //只开 1 路灯
        ON2(122),    //只开 2 路灯
        ON3(123),    //只开 3 路灯
        ON4(124),    //只开 4 路灯
        OFF1(125),    //只关闭 1 路灯
        OFF2(126),    //只关闭 2 路灯
        OFF3(127),    //只关闭 3 路灯
        OFF4(128),    //只关闭 4 路灯
        CHECK(129),    //查询所有灯的状态
        ALLON(130),    //全部灯都打开
        UNAVAILABLE(255),    //该状态不可用
        ;

        private int value;
        MULTISWITCH_STATUS(int value){
            this.value = value;
        }
        /**
         * For example, 123 yields ON3 and 127 yields OFF3; 130 yields ALLON here but UNLOCK in
         * SHUTTER_MOTOR_STATUS.
         */
        public static MULTISWITCH_STATUS valueOfInt(int value) {
            switch (value) {
                case 120: return ALLOFF;
                case 121: return ON1;
                case 122: return ON2;
                case 123: return ON3;
                case 124: return ON4;
                case 125: return OFF1;
                case 126: return OFF2;
                case 127: return OFF3;
                case 128: return OFF4;
                case 129: return CHECK;
                case 130: return ALLON;
                default:return UNAVAILABLE;
            }
        }
        public int intValue(){
            return value;
        }
    }

    //--------------------------------------------
    //门铃状态的定义
    //--------------------------------------------
    public enum DOORBELL_STATUS {
        /**
         * Constants are declared out of numeric order and use the low codes 3, 5, 6 and 8, which
         * also lie in the remote-control band; 4 and 7 are unmapped.
         */
        OPEN(8), //open
        LOWPOWER(3), //低电量
        POWER_OK(5), //电池充足
        ONLINE(6), //在线
        UNAVAILABLE(255), //该状态不可用
        ;

        private int value;
        DOORBELL_STATUS(int value){
            this.value = value;
        }
        /**
         * Matching is by value, not by declaration order, so 8 yields OPEN even though OPEN is
         * listed first.
         */
        public static DOORBELL_STATUS valueOfInt(int value) {
            switch (value) {
                case 8: return OPEN;
                case 3: return LOWPOWER;
                case 5: return POWER_OK;
                case 6: return ONLINE;
                default:return UNAVAILABLE;
            }
        }
        public int intValue(){
            return value;
        }
    }

    //--------------------------------------------
    //卷帘电机状态的定义
    //--------------------------------------------
    public enum SHUTTER_MOTOR_STATUS {
        /**
         * Shutter codes 130 to 135 are contiguous and start on the number that MULTISWITCH_STATUS
         * ends on.
         */
        UNLOCK(130), //解锁
        LOCK(131), //锁止
        ON(132), //锁门中
        OFF(133), //开门中
        STOP(134), //停止
        CHECK(135), //查询
        UNAVAILABLE(255), //该状态不可用
        ;

        private int value;
        SHUTTER_MOTOR_STATUS(int value){
            this.value = value;
        }
        /**
         * For example, 134 yields STOP and 136 yields UNAVAILABLE.
         */
        public static SHUTTER_MOTOR_STATUS valueOfInt(int value) {
            switch (value) {
                case 130: return UNLOCK;
                case 131: return LOCK;
                case 132: return ON;
                case 133: return OFF;
                case 134: return STOP;
                case 135: return CHECK;
                default:return UNAVAILABLE;
            }
        }
        public int intValue(){
            return value;
        }
    }

    //--------------------------------------------
    //电池阀状态的定义
    //--------------------------------------------
    public enum BATTERY_VALVE_STATUS {
        /**
         * Valve codes are 180, 181 and 186; 182 to 185 decode to UNAVAILABLE.
         */
        OPEN(180), //阀门打开
        CLOSE(181), //阀门关闭
        CHECK(186), //查询
        UNAVAILABLE(255), //该状态不可用
        ;

        private int value;
        BATTERY_VALVE_STATUS(int value){
            this.value = value;
        }
        public static BATTERY_VALVE_STATUS valueOfInt(int value) {
            switch (value) {
                case 180: return OPEN;
                case 181: return CLOSE;
                case 186: return CHECK;
                default:return UNAVAILABLE;
            }
        }
        public int intValue(){
            return value;
        }
    }

    //--------------------------------------------
    //红外传感器状态的定义
    //--------------------------------------------
    public enum INFRARED_SENSOR_STATUS {
        /**
         * Only 173 is defined; every other code, including the PIR codes 70 to 75, decodes to
         * UNAVAILABLE.
         */
        ONLINE(173), //在线
        UNAVAILABLE(255), //该状态不可用
        ;

        private int value;
        INFRARED_SENSOR_STATUS(int value){
            this.value = value;
        }
        public static INFRARED_SENSOR_STATUS valueOfInt(int value) {
            switch (value) {
                case 173: return ONLINE;
                default: return UNAVAILABLE;
            }
        }
        public int intValue(){
            return value;
        }
    }

    //--------------------------------------------
    //气流传感器状态的定义
    //--------------------------------------------
    public enum AIRFLOW_SENSOR_STATUS {
        /**
         * Airflow codes are 190, 191 and 196; 192 to 195 are unmapped.
         */
        FLOW(190), //有气流
        NOTFLOW(191), //无气流
        CHECK(196), //查询状态
        UNAVAILABLE(255), //该状态不可用
        ;

        private int value;
        AIRFLOW_SENSOR_STATUS(int value){
            this.value = value;
        }
        public static AIRFLOW_SENSOR_STATUS valueOfInt(int value) {
            switch (value) {
                case 190: return FLOW;
                case 191: return NOTFLOW;
                case 196: return CHECK;
                default: return UNAVAILABLE;
            }
        }
        public int intValue(){
            return value;
        }
    }
}
