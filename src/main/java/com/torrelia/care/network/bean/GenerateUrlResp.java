/*
 * Read-only reply tree filled by JSON parsing: a code and desc at the top, and under data a list
 * of rel and href pairs. A caller checks code, then walks getData().getBring() to find the entry
 * it needs; data or bring is null when the JSON lacks that field.
 */
package com.torrelia.care.network.bean;

import java.util.List;

/**
 * Reply to a link request; on code 1000 data.bring lists the links, the one with rel "self"
 * being the link to share.
 */
public class GenerateUrlResp {
    private int code;
    private String desc;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BringBean> bring;

        public List<BringBean> getBring() {
            return bring;
        }

        public static class BringBean {
            private String rel;
            private String href;

            public String getRel() {
                return rel;
            }

            public String getHref() {
                return href;
            }
        }
    }
}
