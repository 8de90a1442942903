/*
 * Carries a withdrawal's invoice details in twelve String fields and implements Parcelable so they
 * can be passed in a Parcel and rebuilt. writeToParcel writes the fields in declaration order, and
 * CREATOR reads them back in that same order. Because the values are positional, the two lists
 * must change together. WithdrawCashInvoiceInfoNet and WithdrawCashSaveInfo both hold it as info.
 */
package com.dj.zfwx.client.activity.market.bean.property;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.zfwx.client.activity.market.bean.NetBean;

/**
 * 提现开票信息
 */
public class WithdrawCashInvoiceInfo extends NetBean implements Parcelable{



    public String	invCompany	;	//	发票抬头
    public String	invAddress	;	//	开票地址
    public String	invTel	;	//	验收电话
    public String	invFlag	;	//	发票标志
    public String	invOpenBank	;	//	开户行
    public String	invBankNum	;	//	开户行账号
    public String	invAccept	;	//	发票受益人
    public String	invAcceptTel	;	//	发票受益人电话
    public String	invAcceptAddress	;	//	发票受益邮寄地址
    public String	invZipCode	;	//	发票邮编
    /**
     * invType is a String here, while the other accounting beans keep invType as an int.
     */
    public String	invType	;	//	发票类型
    public String	invBackupTel	;	//	验收备用电话

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the twelve fields declared here are written. Nothing inherited from NetBean goes into
     * the Parcel, so those values are not restored on the rebuilt copy.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(invCompany);
        dest.writeString(invAddress);
        dest.writeString(invTel);
        dest.writeString(invFlag);
        dest.writeString(invOpenBank);
        dest.writeString(invBankNum);
        dest.writeString(invAccept);
        dest.writeString(invAcceptTel);
        dest.writeString(invAcceptAddress);
        dest.writeString(invZipCode);
        dest.writeString(invType);
        dest.writeString(invBackupTel);
    }

    public static final Parcelable.Creator<WithdrawCashInvoiceInfo> CREATOR = new Parcelable.Creator<WithdrawCashInvoiceInfo>() {
        @Override
        public WithdrawCashInvoiceInfo createFromParcel(Parcel source) {
            WithdrawCashInvoiceInfo withdrawCashInvoiceInfo = new WithdrawCashInvoiceInfo();
            withdrawCashInvoiceInfo.invCompany = source.readString();
            withdrawCashInvoiceInfo.invAddress = source.readString();
            withdrawCashInvoiceInfo.invTel = source.readString();
            withdrawCashInvoiceInfo.invFlag = source.readString();
            withdrawCashInvoiceInfo.invOpenBank = source.readString();
            withdrawCashInvoiceInfo.invBankNum = source.readString();
            withdrawCashInvoiceInfo.invAccept = source.readString();
            withdrawCashInvoiceInfo.invAcceptTel = source.readString();
            withdrawCashInvoiceInfo.invAcceptAddress = source.readString();
            withdrawCashInvoiceInfo.invZipCode = source.readString();
            withdrawCashInvoiceInfo.invType = source.readString();
            withdrawCashInvoiceInfo.invBackupTel = source.readString();
            return withdrawCashInvoiceInfo;
        }

        @Override
        public WithdrawCashInvoiceInfo[] newArray(int size) {
            return new WithdrawCashInvoiceInfo[size];
        }
    };
}
