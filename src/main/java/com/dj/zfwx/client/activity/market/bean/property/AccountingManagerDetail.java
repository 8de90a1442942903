/*
 * Holds one accounting record as public fields: withdrawal application, divide share, transfer,
 * invoice and bank details. It implements Parcelable so it can be packed into a Parcel and
 * rebuilt. writeToParcel and CREATOR.createFromParcel form a pair: the creator reads values back
 * in exactly the order they were written, with no field tags, so the two lists must stay in step.
 * Only some of the fields travel through the Parcel; the rest come back with Java defaults.
 * Several response classes reuse this type, both as list items and as single objects.
 */
package com.dj.zfwx.client.activity.market.bean.property;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountingManagerDetail implements Parcelable{

    /**
     * optRole, domain and optType are not written by writeToParcel, so a copy rebuilt from a
     * Parcel holds 0 in each.
     */
    public int optRole; // 操作账户所属
    public int domain;  // 操作域名
    public int optType; // 操作账户类型

    public double applyMoney;   //提现金额
    /**
     * transMoney is not parceled and reads 0.0 after a round trip, unlike applyMoney.
     */
    public double	transMoney	;	//	转账信息，转账金额
    public long	divideId	;	//	分成ID
    public long	applyAccount	;	//	申请人ID
    public long	applyId	;	//	申请ID
    public long	applyStoreId	;	//	申请店铺ID
    public long	reId	;	//	转款ID
    public int state;   //  状态
    /**
     * storeId and storeName are not parceled, while applyStoreId and applyStoreName are.
     */
    public long	storeId	;	//	店铺ID
    public String	storeName	;	//	店铺名称

    /**
     * applyNo is not parceled, so it comes back null after a round trip.
     */
    public String	applyNo	;	//	申请编号
    public String	applyStoreName	;	//	申请店铺名称
    public String	optedStoreName	;	//	金额来源，店铺名称
    public String	applyTel	;	//	申请电话
    public String	applyUsername	;	//	申请人

    public String firm;
    public String	invCompany	;	//	发票抬头


    public String invName;  //开票项目

    public String createTime;

    /**
     * isFirst, zzMoney and sdMoney are Strings, not numbers. They are the last three values
     * written and read.
     */
    public String isFirst;  // 是否是首次提现

    public String zzMoney;  // 资质分成数额
    public String sdMoney;  // 私单分成数额

    /**
     * isInv, invType and state are the only ints that are parceled; they are written right after
     * the long values.
     */
    public int isInv;   // 是否开发票
    public int	invType	;	//	发票类型
    /**
     * isRead and isRead2 are not parceled.
     */
    public int	isRead	;	//	是否已读
    public int	isRead2	;	//	是否已读2


//        用户信息

    public String	applyBankAccount	;	//	申请银行卡号
    public String	applyBankName	;	//	申请银行名称
    public String	applyCard	;	//	申请身份证
    public String	applyName	;	//	申请人实名
    public String	img	;
    public String	openBank	;	//	开户行
    /**
     * optAccount, optUsername and optTerminal are not parceled, while the applicant bank and
     * identity fields above them are.
     */
    public long	optAccount	;	//	操作人ID
    public String	optUsername	;	//	操作人
    public String	optTerminal	;


//    操作信息

        public double	divideMoney	;	//	信息，分成金额
        public double	optMoney	;	//	信息，操作金额（转入，转出都是这个值）
        public String readTime;  // 阅读时间


    /**
     * Of the transfer fields, only transId is parceled. transTime, transNo, optedUsername and
     * optedAccount are not, while optedStoreId is.
     */
    public long	transId	;	//	转款ID
    public String	transTime	;	//	转款时间
    public String	transNo	;	//	转款单号
    public String optedUsername; // 被操作人
    public long	optedStoreId	;	//	金额来源，店铺ID

    public long optedAccount;   //被操作人ID



    /**
     * orderNo is written between transId and optedStoreId, so this string sits inside the run of
     * long values in the Parcel.
     */
    public String	orderNo	;	//	订单编号
    /**
     * userMoney and counterRemainMoney are not parceled, so both read 0 after a round trip.
     */
    public double	userMoney	;	//	信息，账户内余额信息
    public int counterRemainMoney;

    public String	confirmTime	;	//	接收时间

    /**
     * agreementType is not parceled.
     */
    public int agreementType;   // 协议类型：0，无协议，1，需要万年历提供，2，需要自己提供


    //    提现小条目

    public String	acceptUsername	;	//	开票受益人
    /**
     * All accept fields are parceled, but not in declaration order. acceptString follows
     * acceptTel, and acceptDate comes after createTime.
     */
    public String	acceptString	;
    public String	acceptBank	;	//	开户行
    public String	acceptCard	;	//	银行账号
    public String	acceptDate	;	//	验收日期
    public String	acceptTel	;

    /**
     * optTime is parceled; goodsName, goodsId, goodsType and goodsPrice are not.
     */
    public String optTime;
    public String goodsName;
    public long	goodsId	;	//	商品ID
    /**
     * userPercent, fxPercent, djPercent and sdPercent are written as four consecutive doubles
     * after divideMoney, even though sdPercent is declared further down.
     */
    public double userPercent;
    public double fxPercent;    //FX提成
    public double djPercent;    //DJ提成
    public int	goodsType	;	//	商品类型
    public double	goodsPrice	;	//	商品单价
    /**
     * refuseType, refuseApply, refuseReason, isDivide and djMoney are not parceled.
     */
    public int refuseType;
    public String refuseApply;  //  申请拒绝原因
    public String refuseReason; //  接收拒绝人备注
    public int isDivide;    // 是否线下分成
    public double djMoney;  // DJ金额
    public double sdPercent;    //SD提成



    /**
     * Returning 0 means the flattened contents hold no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes seven longs with the orderNo string after the fourth, then 3 ints, 7 doubles and 26
     * strings; flags is not used. Any write added, removed or moved without the same change in
     * createFromParcel misaligns every later read. For example, dropping writeLong(transId) would
     * make the read for transId consume the bytes written for orderNo.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(applyStoreId);
        dest.writeLong(applyAccount);
        dest.writeLong(divideId);
        dest.writeLong(transId);
        dest.writeString(orderNo);
        dest.writeLong(optedStoreId);
        dest.writeLong(applyId);
        dest.writeLong(reId);
        dest.writeInt(isInv);
        dest.writeInt(invType);
        dest.writeInt(state);
        dest.writeDouble(applyMoney);
        dest.writeDouble(divideMoney);
        dest.writeDouble(userPercent);
        dest.writeDouble(fxPercent);
        dest.writeDouble(djPercent);
        dest.writeDouble(sdPercent);
        dest.writeDouble(optMoney);
        dest.writeString(applyStoreName);
        dest.writeString(readTime);
        dest.writeString(optedStoreName);
        dest.writeString(applyUsername);
        dest.writeString(applyTel);
        dest.writeString(invName);
        dest.writeString(img);
        dest.writeString(firm);
        dest.writeString(invCompany);
        dest.writeString(applyBankName);
        dest.writeString(applyBankAccount);
        dest.writeString(openBank);
        dest.writeString(acceptUsername);
        dest.writeString(acceptBank);
        dest.writeString(acceptCard);
        dest.writeString(acceptTel);
        dest.writeString(acceptString);
        dest.writeString(applyName);
        dest.writeString(applyCard);
        dest.writeString(createTime);
        dest.writeString(acceptDate);
        dest.writeString(confirmTime);
        dest.writeString(optTime);
        dest.writeString(isFirst);
        dest.writeString(zzMoney);
        dest.writeString(sdMoney);
    }

    /**
     * Android looks this object up by the exact name CREATOR, as a public static final field, when
     * it rebuilds the object from a Parcel.
     */
    public static final Parcelable.Creator<AccountingManagerDetail> CREATOR = new Parcelable.Creator<AccountingManagerDetail>() {
        @Override
        public AccountingManagerDetail createFromParcel(Parcel source) {
            AccountingManagerDetail accountingDetail = new AccountingManagerDetail();
            accountingDetail.applyStoreId = source.readLong();
            accountingDetail.applyAccount = source.readLong();
            accountingDetail.divideId = source.readLong();
            accountingDetail.transId = source.readLong();
            accountingDetail.orderNo = source.readString();
            accountingDetail.optedStoreId = source.readLong();
            accountingDetail.applyId = source.readLong();
            accountingDetail.reId = source.readLong();
            accountingDetail.isInv = source.readInt();
            accountingDetail.invType = source.readInt();
            accountingDetail.state = source.readInt();
            accountingDetail.applyMoney = source.readDouble();
            accountingDetail.divideMoney = source.readDouble();
            accountingDetail.userPercent = source.readDouble();
            accountingDetail.fxPercent = source.readDouble();
            accountingDetail.djPercent = source.readDouble();
            accountingDetail.sdPercent = source.readDouble();
            accountingDetail.optMoney = source.readDouble();
            accountingDetail.applyStoreName = source.readString();
            accountingDetail.readTime = source.readString();
            accountingDetail.optedStoreName = source.readString();
            accountingDetail.applyUsername = source.readString();
            accountingDetail.applyTel = source.readString();
            accountingDetail.invName = source.readString();
            accountingDetail.img = source.readString();
            accountingDetail.firm = source.readString();
            accountingDetail.invCompany = source.readString();
            accountingDetail.applyBankName = source.readString();
            accountingDetail.applyBankAccount = source.readString();
            accountingDetail.openBank = source.readString();
            accountingDetail.acceptUsername = source.readString();
            accountingDetail.acceptBank = source.readString();
            accountingDetail.acceptCard = source.readString();
            accountingDetail.acceptTel = source.readString();
            accountingDetail.acceptString = source.readString();
            accountingDetail.applyName = source.readString();
            accountingDetail.applyCard = source.readString();
            accountingDetail.createTime = source.readString();
            accountingDetail.acceptDate = source.readString();
            accountingDetail.confirmTime = source.readString();
            accountingDetail.optTime = source.readString();
            accountingDetail.isFirst=source.readString();
            accountingDetail.zzMoney=source.readString();
            accountingDetail.sdMoney=source.readString();
            return accountingDetail;
        }

        @Override
        public AccountingManagerDetail[] newArray(int size) {
            return new AccountingManagerDetail[size];
        }
    };



}
