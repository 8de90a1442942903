/*
 * Holds the fixed endpoint addresses and payment constants used by the live-course module as
 * static members. Callers read them without creating an instance, and nothing here sends requests.
 */
package com.dj.zfwx.client.activity.live_new.utils;

public class Api {
    /**
     * Addresses ending in a slash, like this one, form a directory-style base, while addresses
     * such as login_url end at a resource name.
     */
    public static final String index = "https://api.live.example/zhibopub/api/index/";//首页
    public static final String login_url = "https://api.live.example/zhibopub/api/login";//登录
    public static final String lunbo = "https://api.live.example/zhibopub/api/slideshow/";//轮播接口
    public static final String live_list = "https://api.live.example/zhibopub/api/livelist/";//直播视频列表
    public static final String type_list = "https://api.live.example/zhibopub/api/typelist/";//直播分类列表
    public static final String replay_list = "https://api.live.example/zhibopub/api/tapelist/";//回放列表
    public static final String pre_live_list = "https://api.live.example/zhibopub/api/prelivelist/";//预告列表
    public static final String live_detail = "https://api.live.example/zhibopub/api/coursedetail/";//课程详情
    public static final String isBuy_url = "https://api.live.example/zhibopub/api/checkPurchased";//判断是否购买

    public static final String get_share_url = "https://api.live.example/zhibopub/api/shareurl";//获取分享信息

    public static final String zfb_pay_url = "https://api.live.example/zhibopub/api/AliPay/payinfo";//支付宝
    public static final String wx_pay_url = "https://api.live.example/zhibopub/api/wxpay/payinfo";//微信
    public static final String create_url = "https://api.live.example/zhibopub/api/inorder/create";//生成订单

    public static final String get_Sign_Url = "https://api.live.example/zhibopub/api/im/getusersig";//获取sign
    public static final String get_message_url = "https://api.live.example/zhibopub/api/messagelist";//获取课程留言

    /**
     * The vendor ids 1 and 2 tell the two pay channels apart. Unlike the other members they are
     * not final, so any code can reassign them at runtime.
     */
    public static int WX_PAYVENDORID = 1;
    public static int ZFB_PAYVENDORID = 2;
    public static final int SDK_PAY_FLAG = 1;


}
