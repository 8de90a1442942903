/*
 * Plain data holder for a reply listing organizations. Each has a fullname, an orgId, a state flag
 * and its own list of SubcasOrgSmpOrgIdNamesBean children, which hold only a name and an id.
 * XieHui2GridAdapter takes lists of this nested child type for its rows.
 */
package com.dj.zfwx.client.activity.djyunshouye.bean;

import java.util.List;

public class FindCSubBean {
    private String code;
    private String message;
    private String version;
    private List<ResultBean> result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public String getVersion() {
        return version;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public static class ResultBean {
        private String fullname;
        private int orgId;
        /**
         * The flag starts at 0 whether or not it is ever set, and setState accepts any int, not
         * only 0 and 1.
         */
        private int state = 0;//0为收起状态 1为打开状态
        /**
         * Children repeat the parent's fullname and orgId fields but are a separate nested type
         * without a state flag, and the list is null until it is set.
         */
        private List<SubcasOrgSmpOrgIdNamesBean> subcasOrgSmpOrgIdNames;

        public String getFullname() {
            return fullname;
        }

        public int getOrgId() {
            return orgId;
        }

        public int getState() {
            return state;
        }

        public List<SubcasOrgSmpOrgIdNamesBean> getSubcasOrgSmpOrgIdNames() {
            return subcasOrgSmpOrgIdNames;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        public void setOrgId(int orgId) {
            this.orgId = orgId;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setSubcasOrgSmpOrgIdNames(List<SubcasOrgSmpOrgIdNamesBean> subcasOrgSmpOrgIdNames) {
            this.subcasOrgSmpOrgIdNames = subcasOrgSmpOrgIdNames;
        }

        public static class SubcasOrgSmpOrgIdNamesBean {

            private String fullname;
            /**
             * The id is a primitive, so an unset id reads 0.
             */
            private int orgId;

            public String getFullname() {
                return fullname;
            }

            public int getOrgId() {
                return orgId;
            }

            public void setFullname(String fullname) {
                this.fullname = fullname;
            }

            public void setOrgId(int orgId) {
                this.orgId = orgId;
            }
        }

    }
}
