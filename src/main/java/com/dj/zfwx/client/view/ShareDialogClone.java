/*
 * Builds a share dialog whose entries for SMS, WeChat chat, WeChat timeline, QQ, Qzone and weibo
 * are shown or hidden according to which apps answer a plain-text ACTION_SEND query. The
 * constructor stores every argument, creates the Tencent instance only when a QQ handler exists,
 * then calls createView, which starts a Picasso image load, inflates the layout, sets visibility
 * and wires click listeners. Clicks reach onClick, which sends to one share method and then
 * dismisses. The share methods split the send string at its first comma into title and summary.
 * For WeChat they take the thumbnail from GetImgBitmapListener first and fall back to the bitmap
 * Picasso stored in iconbitmap.
 */
package com.dj.zfwx.client.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.face.activity.FaceParentActivity;
import com.dj.zfwx.client.activity.wxapi.WXEntryActivity;
import com.dj.zfwx.client.util.AndroidUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import app.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog that also acts as the click listener for its own share entries; the layout is inflated in
 * the constructor but only attached in onCreate, so the view fields are usable before show().
 */
@SuppressLint("InflateParams")
public class ShareDialogClone extends Dialog implements DialogInterface,
        android.view.View.OnClickListener {
    private static final String TAG = "ShareDialogClone";
    private LinearLayout dxLinearLayout;
    private LinearLayout weixinLinearLayout;
    private LinearLayout wechatQuanLayout;
    private LinearLayout weiboLinearLayout;
    private LinearLayout qqLinearLayout;
    private LinearLayout qqZoneLinearLayout;
    private View view;
    private Context con;
    private TextView titleTextView;
    private String send;
    private SpannableString title;
    private int isShareFriendOrLecture;
    private IWXAPI wxApi;
    private View.OnClickListener weiboClickListener;
    private View.OnClickListener showProBarClickListener;
    private ActivityInfo qqInfo;
    private ActivityInfo duanXinInfo;
    private ActivityInfo weiXinInfo;
    /**
     * The two page flags choose which iconbitmap slot Picasso fills and which slot shareByWeiChat
     * reads as fallback; any other flag makes shareByWeiChat use the launcher icon.
     */
    public final static int PAGE_FLAG_yyjs = 0x21020002;
    public final static int PAGE_FLAG_dbke = 0x21020003;
    private int flag = PAGE_FLAG_dbke;
    /**
     * Slot 0 is written for PAGE_FLAG_yyjs and slot 1 for PAGE_FLAG_dbke; both stay null until
     * Picasso delivers a bitmap.
     */
    private Bitmap[] iconbitmap = new Bitmap[3];
    /**
     * Picasso holds targets weakly, so this field keeps the anonymous Target reachable until the
     * load finishes.
     */
    private Target mImgTarget;
    private String sendUrl;
    private String sendQQUrl;
    private CharSequence titleshare;
    private TextView miss;

    /**
     * Compared with wxApi.getWXAppSupportAPI() in hasWeChatQuan to decide whether the timeline
     * entry is shown.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    private android.view.View.OnClickListener weChatClickListener;
    private android.view.View.OnClickListener weQuanClickListener;
    private GetImgBitmapListener getImgBitmapListener;
    private String imgUrl;
    private String url2 = imgUrl;
    private ResultCallback mListener;
    private IUiListener mTencentUiListener;
    /**
     * Null when no QQ handler was found at construction; shareByQQ and shareByQQZone then do
     * nothing.
     */
    private final Tencent mTencentInstance;
    private IUiListener qqShareListener;

    public ShareDialogClone(Context con, SpannableString title, String send,
                            String sendUrl, String sendQQUrl, int isShareFriendOrLecture,
                            android.view.View.OnClickListener weiboClickListener,
                            android.view.View.OnClickListener weChatClickListener,
                            android.view.View.OnClickListener weQuanClickListener,
                            android.view.View.OnClickListener showProBarClickListener, int flag,
                            GetImgBitmapListener getImgBitmapListener,
                            String imgUrl, IUiListener qqShareListener) {
        // 指定风格
        super(con, R.style.Theme_CustomDialog5);
        // con is assigned first because isQQClientAvailable and createView both read it.
        this.con = con;
        this.setCanceledOnTouchOutside(true);
        this.flag = flag;
        this.title = title;
        this.send = send;
        this.sendUrl = sendUrl;
        this.sendQQUrl = sendQQUrl;
        this.isShareFriendOrLecture = isShareFriendOrLecture;
        this.weiboClickListener = weiboClickListener;
        this.showProBarClickListener = showProBarClickListener;
        this.weChatClickListener = weChatClickListener;
        this.weQuanClickListener = weQuanClickListener;
        this.getImgBitmapListener = getImgBitmapListener;
        this.imgUrl = imgUrl;
        this.qqShareListener = qqShareListener;

        // Creating the Tencent instance only when a QQ share target exists lets the final field be
        // null-checked later instead of failing inside the SDK.
        if (isQQClientAvailable()) {
            mTencentInstance =Tencent.createInstance( "YOUR_QQ_APP_ID", con.getApplicationContext());
        }else{
            mTencentInstance = null;
        }

        // Runs last because createView reads flag, imgUrl and the listener fields stored above.
        createView();
    }

    // 构建窗口
    private void createView() {

        // Starting the image load here gives the asynchronous download time to finish before the
        // user taps a WeChat entry.
        getImg();

        // 微信
        wxApi = WXAPIFactory.createWXAPI(con, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");
        // 加载自定义的Dialog窗口
        view = LayoutInflater.from(con).inflate(R.layout.dialog_sharemessage,
                null);
        // 点击事件
        dxLinearLayout = (LinearLayout) view
                .findViewById(R.id.dlg_share_dx_lin);
        weiboLinearLayout = (LinearLayout) view
                .findViewById(R.id.dlg_share_weibo_lin);
        weixinLinearLayout = (LinearLayout) view
                .findViewById(R.id.dlg_share_weixin_lin);
        wechatQuanLayout = (LinearLayout) view
                .findViewById(R.id.dlg_share_weixin_quan_lin);
        qqZoneLinearLayout = (LinearLayout) view
                .findViewById(R.id.dlg_share_qqzone_lin);
        qqLinearLayout = (LinearLayout) view.findViewById(R.id.dlg_share_qq_lin);
        miss = (TextView) view.findViewById(R.id.voice_share_miss);
        miss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Any dismissal, whether from miss, a share click or cancel in shareBySMS, also clears the
        // host ParentActivity's progress dialog.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (con instanceof ParentActivity) {
                    ((ParentActivity) con).cancelProgressBarDialog();
                }
            }
        });
        // Visibility is set only after every layout field has been found, because getPackageInfo
        // and hasWeChatQuan change those views.
        getPackageInfo();
        getShareTargets();
    }

    private void getImg() {
        if (flag == PAGE_FLAG_yyjs) {// yyjs
            // The load is asynchronous: onBitmapLoaded stores into slot 0, and a failure leaves
            // the slot null so shareByWeiChat skips that fallback.
            Picasso.with(con).load(imgUrl).into(mImgTarget = new Target() {

                @Override
                public void onPrepareLoad(Drawable placeholder) {

                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    iconbitmap[0] = bitmap;

                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }
            });
        } else {// dbke
            Picasso.with(con).load(imgUrl).into(mImgTarget = new Target() {

                @Override
                public void onPrepareLoad(Drawable placeholder) {

                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    iconbitmap[1] = bitmap;
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }
            });
        }
    }

    private void getPackageInfo() {
        // Queries every activity able to receive plain-text ACTION_SEND; the package name of each
        // result decides which entries appear.
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("text/plain");

        PackageManager packageManager = con.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(
                intent, 0);
        boolean hasWeiXin = false;
        boolean hasQ = false;
        boolean hasDuanXin = true;
        boolean has = false;
        for (int i = 0; i < activities.size(); i++) {
            ResolveInfo info = activities.get(i);
            ActivityInfo extinfo = info.activityInfo;
            String packageName = extinfo.packageName;

            // Package prefixes are tested in order, so a QQ package is never also counted as
            // WeChat or SMS.
            if (packageName.startsWith("com.tencent.mobileqq")) {
                hasQ = true;
                qqInfo = extinfo;
            } else if (packageName.startsWith("com.tencent.mm")) {

                hasWeiXin = true;
                hideView(hasWeiXin, weixinLinearLayout);
                // The timeline check runs once per matching WeChat activity; the last call's
                // result decides the timeline entry.
                has = hasWeChatQuan();

            } else if (packageName.startsWith("com.android.mms")
                    || packageName.startsWith("com.lenovo.ideafriend")
                    || packageName.startsWith("com.huawei.message")) {
                hasDuanXin = true;
                duanXinInfo = extinfo;
            } else {
                // Catch-all for messaging apps: a name such as "com.example.message" starts with
                // "com." and ends with ".message", so it is recorded as the SMS target.
                if (packageName.length() > 0
                        && packageName.startsWith("com.")
                        && packageName.endsWith(".message")) {
                    duanXinInfo = extinfo;
                    hasDuanXin = true;
                }
            }
        }
        // Visibility is applied after the loop, so it reflects every activity found rather than
        // only the first.
        hideView(hasDuanXin, dxLinearLayout);
        hideView(hasQ, qqLinearLayout);
        hideView(has, wechatQuanLayout);

    }

    /**
     * The last setOnClickListener call on a view replaces earlier ones, so weibo clicks go to
     * weiboClickListener, and the timeline entry uses weQuanClickListener whenever one was passed.
     */
    private void getShareTargets() {
        dxLinearLayout.setOnClickListener(this);
        weiboLinearLayout.setOnClickListener(this);
        dxLinearLayout.setOnClickListener(this);
        weiboLinearLayout.setOnClickListener(this);
        weixinLinearLayout.setOnClickListener(this);
        wechatQuanLayout
                .setOnClickListener(weQuanClickListener == null ? this
                        : weQuanClickListener);
        qqLinearLayout.setOnClickListener(this);
        qqZoneLinearLayout.setOnClickListener(this);
        weiboLinearLayout.setOnClickListener(weiboClickListener);
    }


    /**
     * Sets the timeline entry's visibility directly and also returns the result, which
     * getPackageInfo feeds back through hideView.
     */
    private boolean hasWeChatQuan() {
        int wxSdkVersion = wxApi.getWXAppSupportAPI();
        if (wxSdkVersion >= TIMELINE_SUPPORTED_VERSION) {
            wechatQuanLayout.setVisibility(View.VISIBLE);
            return true;
        }
        wechatQuanLayout.setVisibility(View.GONE);
        return false;
    }

    /**
     * GONE is used rather than INVISIBLE so hidden entries take no space in the row.
     */
    private void hideView(boolean showOrHide, View view) {
        if (showOrHide) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }


    /**
     * Same query as getPackageInfo, but it stops at the first QQ package; it runs in the
     * constructor before any view exists, so it touches no layout.
     */
    private boolean isQQClientAvailable() {
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("text/plain");

        PackageManager packageManager = con.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(
                intent, 0);

        for (int i = 0; i < activities.size(); i++) {
            ResolveInfo info = activities.get(i);
            ActivityInfo extinfo = info.activityInfo;
            String packageName = extinfo.packageName;
            if (packageName.startsWith("com.tencent.mobileqq")) {
                return true;
            }
        }
        return false;
    }


    /**
     * Width and height are scaled independently, so the aspect ratio is not kept: a 300x600 bitmap
     * scaled to 150x150 uses factors 0.5 and 0.25.
     */
    private Bitmap scaleImg(Bitmap bitmap, int width, int height) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scaleWidth = ((float) width) / w;
        float scaleHeight = ((float) height) / h;
        Matrix m = new Matrix();
        m.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, m, true);
    }

    /**
     * The title is the text before the first comma and the summary the text after it: "A,B,C"
     * gives title "A" and summary "B,C"; with no comma, indexOf returns -1, so both are the whole
     * string.
     */
    private void shareByQQ() {
        String img = "";
        // Both known flags use imgUrl; any other flag leaves the image as an empty string.
        switch (flag) {
            case PAGE_FLAG_yyjs:
                img = imgUrl;
                break;

            case PAGE_FLAG_dbke:
                img = imgUrl;
                break;
        }
        final Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,sendQQUrl);//这条分享消息被好友点击后的跳转URL。
        params.putString(QQShare.SHARE_TO_QQ_TITLE,
                ""+send.split(",")[0]);// 分享的标题
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, img);//分享图片的URL或者本地路径
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY,""+send.substring(send.indexOf(",") + 1));// 分享的消息摘要
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME,"??\u6211\u5728\u6d4b\u8bd5");
        if(mTencentInstance!=null){
            // The cast requires the dialog to have been built with an Activity context;
            // qqShareListener receives the SDK's result.
            mTencentInstance.shareToQQ((Activity)con, params, qqShareListener);
        }
    }



    /**
     * Same title, summary and link split as shareByQQ, but Qzone takes the image as a list of
     * URLs.
     */
    private void shareByQQZone() {
        String img = "";
        switch (flag) {
            case PAGE_FLAG_yyjs:
                img = imgUrl;
                break;

            case PAGE_FLAG_dbke:
                img = imgUrl;
                break;
        }
        Bundle params = new Bundle();
        ArrayList<String> imageUrl = new ArrayList<String>();
        imageUrl.add(img);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, ""+send.split(",")[0]);//分享的标题。
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY,""+send.substring(send.indexOf(",") + 1));//分享的摘要。
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, sendQQUrl);//需要跳转的链接。
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);//分享的图片
        params.putInt("req_type", QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        if(mTencentInstance!=null){
            mTencentInstance.shareToQzone((Activity)con, params, qqShareListener);
        }
    }

    private void shareBySMS() {
        // The mms-sms type asks for the system messaging composer, and sms_body pre-fills its
        // text.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setType("vnd.android-dir/mms-sms");

        String body = "";
        // Messages containing this marker get a fixed promotional line added, then sendUrl when it
        // is not empty; other messages get sendQQUrl appended when present.
        if (send.contains("有好消息啦……")) {
            // The "good news" branch appends sendUrl, so the choice depends on whether it is empty.
            if (AndroidUtil.isEmpty(sendUrl)) {
                body = send
                        + "示例网真心不错，律师执业神器，你想要的全都有！";
            } else {
                body = send
                        + "示例网真心不错，律师执业神器，你想要的全都有！"
                        + sendUrl;
            }
        } else {
            if (AndroidUtil.isEmpty(sendQQUrl)) {
                body = send;
            } else {
                body = send + sendQQUrl;
            }
        }

        i.putExtra("sms_body", body);
        // With no composer installed, a toast is shown instead of crashing, and the dialog is
        // still cancelled.
        try {
            con.startActivity(i);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(con, "no activity");
        }
        cancel();
    }

    /**
     * type 1 sends to a WeChat chat; any other value sends to the timeline, as onClick does with
     * 2.
     */
    private void shareByWeiChat(final int type) {
        final String url = sendUrl;
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);

        // A null send leaves title and description unset, while the link and thumbnail are still
        // sent.
        if (this.send != null) {
			msg.title = this.send.split(",")[0];
			msg.description = this.send.substring(send.indexOf(",") + 1);


		}

		// For both page flags the listener's bitmap wins and the Picasso bitmap is the fallback,
		// so getImgBitmapListener must be non-null for those flags.
		Bitmap thumb = null;
		switch (flag) {

			case PAGE_FLAG_yyjs:
				thumb = getImgBitmapListener.getImgBitmap();
				if (thumb != null) {
				} else {
					if (this.iconbitmap[0] != null) {
						thumb = this.iconbitmap[0];
					}
				}
				break;
			case PAGE_FLAG_dbke:
				thumb = getImgBitmapListener.getImgBitmap();
				if (thumb != null) {
				} else {
					thumb = this.iconbitmap[1];
				}
				break;
			default:
				thumb = BitmapFactory.decodeResource(this.getContext()
						.getResources(), R.drawable.ic_launcher);
				break;
		}

		// With no thumbnail nothing is sent, yet onClick still dismisses the dialog afterwards.
		if (thumb == null) {
			return;
		}
		// Scaled to 150x150 before it is attached to the message.
		msg.setThumbImage(scaleImg(thumb, 150, 150));
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "wechat_discuss_share_bind";
		req.message = msg;
		req.scene = type == 1 ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;
		// The callback is stored statically on WXEntryActivity, which calls it when WeChat
		// returns; success reports 4 for chat or 5 for timeline to mListener, or shows a toast
		// when no listener is set.
		WXEntryActivity
				.setInterface(new WXEntryActivity.wxEnterActivityInterface() {

					@Override
					public void showRefresh(boolean isTure, String from,
											String errorMsg) {

						if (con instanceof ParentActivity) {
							ParentActivity activity = (ParentActivity) con;
							if (isTure) {
								if (mListener != null) {
									mListener.OnSuccess(type == 1 ? 4 : 5);
								} else {
									activity.showRegToast("微信分享成功！");
								}
							}
						} else if (con instanceof FaceParentActivity) {
							FaceParentActivity activity = (FaceParentActivity) con;
							if (isTure) {
								if (mListener != null) {
									mListener.OnSuccess(type == 1 ? 4 : 5);
								} else {
									activity.showRegToast("微信分享成功！");
								}
							}
						}
					}
				});
		wxApi.sendReq(req);
	}

	@Override
	public void onClick(View v) {
		// A fresh WeChat API object is created and registered on every click before the share
		// method runs.
		wxApi = WXAPIFactory.createWXAPI(con, "YOUR_WX_APP_ID");
		wxApi.registerApp("YOUR_WX_APP_ID");
		switch (v.getId()) {
		case R.id.dlg_share_dx_lin:
			shareBySMS();
			break;

		case R.id.dlg_share_weixin_lin:
			shareByWeiChat(1);
			break;
		case R.id.dlg_share_weixin_quan_lin:
			shareByWeiChat(2);
			break;
		case R.id.dlg_share_qq_lin:
            shareByQQ();
            break;
        case R.id.dlg_share_qqzone_lin:
            shareByQQZone();
            break;

        default:
            break;
        }

        // Runs after every click, including ids that match no case.
        this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(view);
    }

    /**
     * Supplies the preferred WeChat thumbnail; it is called each time a WeChat share starts.
     */
    public interface GetImgBitmapListener {
        Bitmap getImgBitmap();

    }

    /**
     * When set, successful WeChat shares report to this callback instead of showing a toast.
     */
    public void setOnShareListener(ResultCallback listener) {
        this.mListener = listener;
    }

    /**
     * Affects only the two WeChat entries; setClickable restores them.
     */
    public void setUnclickable() {
        wechatQuanLayout.setClickable(false);
        weixinLinearLayout.setClickable(false);
    }

    public void setClickable() {
        wechatQuanLayout.setClickable(true);
        weixinLinearLayout.setClickable(true);
    }
}
