/*
 * Read-only holder three levels deep: result, then a data list, then entries with one
 * historyQuestion string each; every level stays null unless populated, so callers check each.
 */
package com.dj.zfwx.client.activity.face.bean;

import java.util.List;

/**
 * 面授搜索历史记录
 */
public class FaceHistoryRecordBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String historyQuestion;

            public String getHistoryQuestion() {
                return historyQuestion;
            }
        }
    }
}
