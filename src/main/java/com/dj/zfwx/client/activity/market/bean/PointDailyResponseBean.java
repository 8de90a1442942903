/*
 * Holds a daily division response: ret is 1 on success and 0 on failure, result gives the day's
 * contract and download totals with planned amounts, and items lists each administrator's share.
 * Provisioned amounts are doubles, while the distributed amounts are ints.
 */
package com.dj.zfwx.client.activity.market.bean;

import java.util.List;

public class PointDailyResponseBean {

    public int ret;//1成功，0失败
    public String msg;//描述
    public ResultBean result;

    public List<ItemsBean> items;

    public static class ResultBean {
        public int id;
        public String divideDate;//分成时间
        public int numContractTotal;//合同总量
        public double moneyEditionPlan;//版权计划金额
        public int numDownloadTotal;//下载总量
        public double moneyDownloadPlan;//下载计划金额
    }

    public static class ItemsBean {

        public int id;//每日分成
        public int accountId;//管理员ID
        public String realName;//管理员姓名
        public int downloadTime;//下载总量
        public double moneyDownload;//下载计提金额
        public int downloadDistributeDone;//下载已分发金额
        public int contractNum;//版权总量
        public double moneyCopyright;//版权计提金额
        public int editionDistributeDone;//版权已分发金额
        public String divideDate;//分成时间
    }
}
