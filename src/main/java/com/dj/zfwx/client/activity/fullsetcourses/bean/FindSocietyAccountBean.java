package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.util.List;

/**
 * Answer of the society-account lookup: ret "0" not found, "1" found (msg1..msg4), "2" several
 * people share the name (data), "3" the society does not cooperate.
 */
public class FindSocietyAccountBean {

    private String ret;
    private String msg1;
    private String msg2;
    private String msg3;
    private String msg4;
    private List<DataBean> data;

    public String getRet() {
        return ret;
    }

    public String getMsg1() {
        return msg1;
    }

    public String getMsg2() {
        return msg2;
    }

    public String getMsg3() {
        return msg3;
    }

    public String getMsg4() {
        return msg4;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String zyzh;
        /** Local selection state of the row, not sent by the server. */
        private boolean isSelect;

        public String getZyzh() {
            return zyzh;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
