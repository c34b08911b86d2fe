/*
 * Models a response to a card payment: an int code, a desc text and a DataBean payload with ets,
 * ots, number, packageid and unit. Nothing here interprets code, so callers decide which values
 * mean success.
 */
package com.torrelia.care.network.bean;

public class PayforCardResp {

    private DataBean data;
    private int code;
    private String desc;

    public DataBean getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Declared static, unlike the Content classes in the modelBean package, so it can be created
     * without a PayforCardResp instance.
     */
    public static class DataBean {

        /**
         * ets and ots are long, so they hold values past Integer.MAX_VALUE (2147483647) that
         * number and packageid, being int, could not.
         */
        private long ets;
        private int number;
        private long ots;
        private int packageid;
        private String unit;

        public long getEts() {
            return ets;
        }

        public int getNumber() {
            return number;
        }

        public long getOts() {
            return ots;
        }

        public int getPackageid() {
            return packageid;
        }

        public String getUnit() {
            return unit;
        }

        public void setEts(long ets) {
            this.ets = ets;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setOts(long ots) {
            this.ots = ots;
        }

        public void setPackageid(int packageid) {
            this.packageid = packageid;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
