/*
 * Carries a mobile number, a nickname and a photo URL, and passes them between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor handle the three strings in the same
 * order.
 */
package com.dj.zfwx.client.activity.dianxiaoli.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DianXiaoLiBean implements Parcelable{
    public String mobile;
    public String nickname;
    public String photoUrl;


    public DianXiaoLiBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mobile);
        dest.writeString(this.nickname);
        dest.writeString(this.photoUrl);
    }

    /**
     * Reads mobile, nickname and photoUrl in the order they were written; reordering either side
     * would swap values between fields.
     */
    protected DianXiaoLiBean(Parcel in) {
        this.mobile = in.readString();
        this.nickname = in.readString();
        this.photoUrl = in.readString();
    }

    public static final Creator<DianXiaoLiBean> CREATOR = new Creator<DianXiaoLiBean>() {
        @Override
        public DianXiaoLiBean createFromParcel(Parcel source) {
            return new DianXiaoLiBean(source);
        }

        @Override
        public DianXiaoLiBean[] newArray(int size) {
            return new DianXiaoLiBean[size];
        }
    };
}
