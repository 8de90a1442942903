/*
 * Plain data holder for one VIP plan: its id, name, level, durations, prices, descriptive texts
 * and a selection flag, with getters and setters and no checks. The adapter and VipChooseLayout
 * read it: the level picks the row's image, the prices fill the text, and isSelect decides which
 * look a row is drawn with.
 */
package com.dj.zfwx.client.activity.vip.bean;

public class VIPInfoBean {

    private int vipId;
    private String vipName;
    /**
     * VipChooseLayout maps levels 1 to 6 to images; any other value leaves the row image
     * unchanged.
     */
    private int vipLevel;
    private int vipDays;
    /**
     * getPrice returns this value, so it is what the row shows as its main price.
     */
    private double vipPrice;
    /**
     * Drives three things in VipChooseLayout: the second price text, the coin amount in the bottom
     * label and the width of the strike line.
     */
    private double basicPrice;
    private String expireDate;
    private String singleDate;
    private double renewalPrice;
    private double renewalDb;
    private int domain;
    private int keshi;
    private int hour;
    private String convertString;
    private String desc1;
    private String stuLength;
    private String desc2;
    private String desc3;
    /**
     * Typed as Object, so no type is fixed for this value here; callers must cast what they get
     * back.
     */
    private Object vipMonth;
    private double price;
    private int learnDays;
    /**
     * UI state rather than plan data; after a click in the adapter, at most one bean in the list
     * holds it.
     */
    private boolean isSelect;

    public double getBasicPrice() {
        return basicPrice;
    }

    public String getConvertString() {
        return convertString;
    }

    public String getDesc1() {
        return desc1;
    }

    public String getDesc2() {
        return desc2;
    }

    public String getDesc3() {
        return desc3;
    }

    public int getDomain() {
        return domain;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public int getHour() {
        return hour;
    }

    public int getKeshi() {
        return keshi;
    }

    public int getLearnDays() {
        return learnDays;
    }

    /**
     * Returns vipPrice, not the price field, so setPrice has no effect on what this getter gives.
     */
    public double getPrice() {
        return getVipPrice();
    }

    public double getRenewalDb() {
        return renewalDb;
    }

    public double getRenewalPrice() {
        return renewalPrice;
    }

    public String getSingleDate() {
        return singleDate;
    }

    public String getStuLength() {
        return stuLength;
    }

    public int getVipDays() {
        return vipDays;
    }

    public int getVipId() {
        return vipId;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public Object getVipMonth() {
        return vipMonth;
    }

    public String getVipName() {
        return vipName;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setBasicPrice(double basicPrice) {
        this.basicPrice = basicPrice;
    }

    public void setConvertString(String convertString) {
        this.convertString = convertString;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    public void setDesc2(String desc2) {
        this.desc2 = desc2;
    }

    public void setDesc3(String desc3) {
        this.desc3 = desc3;
    }

    public void setDomain(int domain) {
        this.domain = domain;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setKeshi(int keshi) {
        this.keshi = keshi;
    }

    public void setLearnDays(int learnDays) {
        this.learnDays = learnDays;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRenewalDb(double renewalDb) {
        this.renewalDb = renewalDb;
    }

    public void setRenewalPrice(double renewalPrice) {
        this.renewalPrice = renewalPrice;
    }

    /**
     * Changing this alone does not redraw a row; the adapter calls notifyDataSetChanged after
     * writing it.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSingleDate(String singleDate) {
        this.singleDate = singleDate;
    }

    public void setStuLength(String stuLength) {
        this.stuLength = stuLength;
    }

    public void setVipDays(int vipDays) {
        this.vipDays = vipDays;
    }

    public void setVipId(int vipId) {
        this.vipId = vipId;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setVipMonth(Object vipMonth) {
        this.vipMonth = vipMonth;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }
}
