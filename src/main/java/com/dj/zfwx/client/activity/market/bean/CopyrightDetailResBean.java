package com.dj.zfwx.client.activity.market.bean;

import java.util.List;

public class CopyrightDetailResBean {

    public ResultBean result;
    public int ret;
    public String msg;
    public List<ItemsBean> items;


    @Override
    public String toString() {
        return "CopyrightDetailResBean{" +
                "result=" + result +
                ", ret=" + ret +
                ", msg='" + msg + '\'' +
                ", items=" + items +
                '}';
    }

    public static class ResultBean {

        public int contractNum;
        public int downloadTime;
        public double moneyCopyright;
        public double moneyDownload;
    }

    public static class ItemsBean {

        public String createTime;
        public double downMoney;
        public double edtionMoney;
        public String goodsName;
        public String realName;

        @Override
        public String toString() {
            // Text fields are wrapped in single quotes and numbers are not, e.g.
            // ItemsBean{createTime='x', downMoney=1.5, edtionMoney=0.0, goodsName='A',
            // realName='B'}.
            return "ItemsBean{" +
                    "createTime='" + createTime + '\'' +
                    ", downMoney=" + downMoney +
                    ", edtionMoney=" + edtionMoney +
                    ", goodsName='" + goodsName + '\'' +
                    ", realName='" + realName + '\'' +
                    '}';
        }
    }
}
