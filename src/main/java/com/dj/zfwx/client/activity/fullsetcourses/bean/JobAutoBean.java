package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.util.List;

/**
 * Suggestions for a typed employer or society name; ret "0" means success.
 */
public class JobAutoBean {

    private String ret;
    private List<DataBean> data;

    public String getRet() {
        return ret;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int orgId;
        private String name;
        /** The name with the typed part marked up in HTML. */
        private String fullname;

        public int getOrgId() {
            return orgId;
        }

        public String getName() {
            return name;
        }

        public String getFullname() {
            return fullname;
        }
    }
}
