/*
 * Shows a share sheet built from a ShareDialogBean and sends its title, text, link and image to
 * SMS, Weibo, WeChat chat, WeChat Moments or QQ. The constructor checks for a QQ app, then
 * createView inflates the layout, starts the image load into the bean, picks the visible rows from
 * the installed apps, and routes row clicks to onClick. onClick calls one share method and then
 * dismisses the dialog. Results come back through OnShareFinishListener with code 2 for Weibo, 4
 * for WeChat chat and 5 for Moments. The view is built in the constructor so that onCreate can
 * install it.
 */
package com.dj.zfwx.client.activity.market.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.utils.view.SuperToast;
import com.dj.zfwx.client.activity.wxapi.WXEntryActivity;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.weibo.RequestListener;
import com.dj.zfwx.client.util.weibo.StatusesAPI;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EasyShareDialogNoWb extends Dialog implements DialogInterface, View.OnClickListener {
    private static final String TAG = "EasyShareDialog";
    /**
     * Lowest value of wxApi.getWXAppSupportAPI() at which the Moments row is allowed to show.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    private LinearLayout dxLinearLayout;
    private ActivityInfo duanXinInfo;
    private LinearLayout qqLinearLayout;
    private ActivityInfo qqInfo;
    /**
     * Created on the thread that builds the dialog, so the delayed WeChat send runs there.
     */
    private Handler mTempHandler = new Handler();
    /**
     * Kept in a field because Picasso holds targets only weakly; without this reference the
     * anonymous target could be garbage-collected before either callback fires.
     */
    private Target mImgTarget;
    private View view;
    private TextView titleTextView;
    private LinearLayout weixinLinearLayout;
    private ActivityInfo weiXinInfo;
    private LinearLayout weiboLinearLayout;
    private LinearLayout wechatQuanLayout;
    private OnShareFinishListener mShareFinishListener;
    private ShareDialogBean mShareDialogBean;
    private IWXAPI wxApi;
    private IUiListener mTencentUiListener;
    private IUiListener qqShareListener;
    /**
     * Null when no QQ app answered the text share query during construction; shareByQQ then does
     * nothing.
     */
    private final Tencent mTencentInstance;

    public EasyShareDialogNoWb(ShareDialogBean bean, IUiListener listener) {
        super(bean.context, R.style.contract_property);
        mShareDialogBean = bean;
        // mShareDialogBean must be assigned before this check, because isQQClientAvailable reads
        // its context.
        if (isQQClientAvailable()) {
            mTencentInstance = Tencent.createInstance("YOUR_TENCENT_APP_ID",
                    mShareDialogBean.context.getApplicationContext());
        } else {
            mTencentInstance = null;
        }
        this.qqShareListener = listener;
        createView();
    }

    /**
     * Order matters: the image load starts first, wxApi must exist before getPackageInfo calls
     * hasWeChatQuan, and the row fields must be found before visibility and listeners are set.
     */
    private void createView() {
        getImg();
        wxApi = WXAPIFactory.createWXAPI(mShareDialogBean.context, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        LayoutInflater inflater = LayoutInflater.from(mShareDialogBean.context);
        view = inflater.inflate(R.layout.dialog_share_nowb, null);
        //获取短信布局
        dxLinearLayout = (LinearLayout) view.findViewById(R.id.dlg_share_dx_lin);
        //微博布局
        weiboLinearLayout = (LinearLayout) view.findViewById(R.id.dlg_share_weibo_lin);
        //获取微信好友布局
        weixinLinearLayout = (LinearLayout) view.findViewById(R.id.dlg_share_weixin_lin);
        //获取微信朋友圈布局
        wechatQuanLayout = (LinearLayout) view.findViewById(R.id.dlg_share_weixin_quan_lin);
        //获取QQ好友布局
        qqLinearLayout = (LinearLayout) view.findViewById(R.id.dlg_share_qq_lin);

        TextView textView = (TextView) view.findViewById(R.id.voice_share_miss);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The title row stays as the layout defines it unless a non-empty title is given;
        // appending "" turns the CharSequence into a String.
        if (!TextUtils.isEmpty(mShareDialogBean.shareDialogTitle)) {
            titleTextView = (TextView) view.findViewById(R.id.dlg_share_top_title);
            titleTextView.setText(mShareDialogBean.shareDialogTitle + "");
            titleTextView.setVisibility(View.VISIBLE);
        }
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Closing the dialog in any way also clears the host's progress dialog, but only
                // when the host is a ParentActivity.
                if (mShareDialogBean.context instanceof ParentActivity) {
                    ((ParentActivity) mShareDialogBean.context).cancelProgressBarDialog();
                }

            }
        });
        getPackageInfo();
        getShareTargets();
    }

    /**
     * Asynchronous: the bitmap lands in the bean later, and shareByWeiChat reads it after a delay.
     * With an empty URL nothing loads, and WeChat falls back to the bundled icon.
     */
    private void getImg() {
        Log.i(TAG, "imgurl : " + mShareDialogBean.shareImg);
        if (!TextUtils.isEmpty(mShareDialogBean.shareImg)) {
            Picasso.with(mShareDialogBean.context).load(mShareDialogBean.shareImg)
                    .placeholder(mShareDialogBean.context.getResources().getDrawable(R.drawable.market_share_icon_img))
                    .error(mShareDialogBean.context.getResources().getDrawable(R.drawable.market_share_icon_img))
                    .into(mImgTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // A bitmap the caller already put in the bean takes priority over the
                            // downloaded one.
                            if (mShareDialogBean.shareImgBitmap == null) {
                                mShareDialogBean.shareImgBitmap = bitmap;
                            }
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            if (mShareDialogBean.shareImgBitmap == null) {
                                // drawable2Bitmap returns null for drawables that are neither
                                // bitmap nor nine-patch, which leaves the field null for the
                                // WeChat fallback.
                                mShareDialogBean.shareImgBitmap = drawable2Bitmap(errorDrawable);
                            }

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });
        }


    }

    /**
     * Asks the system which activities accept plain-text ACTION_SEND and turns on the rows whose
     * app is present and whose bean flag equals 1. The else-if order means a package matching the
     * QQ prefix is never tested against the later branches.
     */
    private void getPackageInfo() {
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("text/plain");
        PackageManager pm = mShareDialogBean.context.getPackageManager();
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, 0);
        boolean isHasSMS = false;
        boolean isHasQQ = false;
        boolean isHasWXQuan = false;
        for (int i = 0; i < resolveInfoList.size(); i++) {
            ActivityInfo activityInfo = resolveInfoList.get(i).activityInfo;
            String packageName = activityInfo.packageName;
            if (packageName.startsWith("com.tencent.mobileqq") && mShareDialogBean.mShow_QQ == 1) {

                qqInfo = activityInfo;
                isHasQQ = true;

            } else if (packageName.startsWith("com.tencent.mm") && mShareDialogBean.mShow_WeiXinFrend == 1) {
                hideView(true, weixinLinearLayout);
                isHasWXQuan = hasWeChatQuan();

            } else if ((packageName.startsWith("com.android.mms") || packageName.startsWith("com" +
                    ".lenovo.ideafriend")
                    || packageName.startsWith("com" +
                    ".huawei" +
                    ".message")) && mShareDialogBean.mShow_DuanXin == 1) {
                duanXinInfo = activityInfo;
                isHasSMS = true;
            } else if (packageName.length() > 0 && packageName.startsWith("com.") && packageName.endsWith(".message")
                    && mShareDialogBean.mShow_DuanXin == 1) {
                //模棱两可的短信
                duanXinInfo = activityInfo;
                isHasSMS = true;
            }


        }
        // These calls run after the loop and override the visibility that hasWeChatQuan set. For
        // example, a new enough WeChat with mShow_WeiXinQuan = 0 gets shown inside hasWeChatQuan,
        // then hidden here by hideView(false).
        hideView(isHasSMS, dxLinearLayout);
        hideView(isHasQQ, qqLinearLayout);
        hideView(isHasWXQuan, wechatQuanLayout);
        hideView(isHasSMS, dxLinearLayout);
    }

    /**
     * Every row points at this dialog's onClick, which switches on the view id.
     */
    private void getShareTargets() {

        dxLinearLayout.setOnClickListener(this);
        // tengxun sina weixin duanxin
        weiboLinearLayout.setOnClickListener(this);
        weixinLinearLayout.setOnClickListener(this);
        wechatQuanLayout.setOnClickListener(this);
        qqLinearLayout.setOnClickListener(this);
        weiboLinearLayout.setOnClickListener(this);

    }

    /**
     * Sets the Moments row visibility from the WeChat API level alone. The returned value also
     * requires the bean flag, and the caller applies that result afterwards.
     */
    private boolean hasWeChatQuan() {
        int support = wxApi.getWXAppSupportAPI();
        if (support >= TIMELINE_SUPPORTED_VERSION) {
            wechatQuanLayout.setVisibility(View.VISIBLE);
        } else {
            wechatQuanLayout.setVisibility(View.GONE);
        }
        return support >= TIMELINE_SUPPORTED_VERSION && mShareDialogBean.mShow_WeiXinQuan == 1;
    }

    private void hideView(boolean isHas, View mView) {
        if (isHas) {
            mView.setVisibility(View.VISIBLE);
        } else {
            mView.setVisibility(View.GONE);
        }

    }

    /**
     * Runs in the constructor before any view exists. It reports only whether some plain-text
     * share target's package starts with the QQ prefix.
     */
    private boolean isQQClientAvailable() {
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("text/plain");
        PackageManager pm = mShareDialogBean.context.getPackageManager();
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, 0);

        for (int i = 0; i < resolveInfoList.size(); i++) {
            ActivityInfo activityInfo = resolveInfoList.get(i).activityInfo;
            String packageName = activityInfo.packageName;
            if (packageName.startsWith("com.tencent.mobileqq")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scales each axis on its own, so the aspect ratio is not kept. For example, a 300x600 bitmap
     * to 150x150 uses factors 0.5 and 0.25.
     */
    private Bitmap scaleImg(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);

        return newBm;
    }

    /**
     * Sends a link share through the Tencent SDK with req_type 1. The context must be a
     * FragmentActivity, or the cast throws. Results go to the listener passed to the constructor,
     * not to mTencentUiListener.
     */
    private void shareByQQ() {
        Log.i(TAG, "mShareDialogBean" + mShareDialogBean.toString());
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("targetUrl", mShareDialogBean.sharedUrl + "");
        params.putString("title", mShareDialogBean.shareTile + "");
        params.putString("imageUrl", mShareDialogBean.shareImg);
        params.putString("summary", mShareDialogBean.shareContent + "");
        params.putString("appName", "??我在测试");
        if (mTencentInstance != null) {
            mTencentInstance.shareToQQ((FragmentActivity) mShareDialogBean.context, params, qqShareListener);
        }
    }

    /**
     * Reached only from the SMS row, which is visible only when getPackageInfo set duanXinInfo.
     * The message is the content directly followed by the URL, with no separator.
     */
    private void shareBySMS() {
        Intent intentMessage = new Intent(Intent.ACTION_SEND);
        intentMessage.setClassName(duanXinInfo.packageName, duanXinInfo.name);
        intentMessage.setType("text/plain");
        intentMessage.putExtra(Intent.EXTRA_TEXT, mShareDialogBean.shareContent + mShareDialogBean.sharedUrl);
        mShareDialogBean.context.startActivity(intentMessage);
        cancel();
    }

    /**
     * mode 1 sends to a WeChat chat; any other value sends to Moments. The 1000 ms delay gives the
     * Picasso load started in getImg that long to fill shareImgBitmap. The post still runs after
     * onClick dismisses the dialog.
     */
    private void shareByWeiChat(int mode) {
        mTempHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                String url = mShareDialogBean.sharedUrl;
                WXWebpageObject wxWebpageObject = new WXWebpageObject();
                wxWebpageObject.webpageUrl = url;

                WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
                msg.title = mShareDialogBean.shareTile + "";
                msg.description = mShareDialogBean.shareContent + "";
                // With no downloaded bitmap, the bundled icon is used; it can still be null if
                // that resource is not a bitmap or nine-patch drawable.
                if (mShareDialogBean.shareImgBitmap == null) {
                    mShareDialogBean.shareImgBitmap = drawable2Bitmap(mShareDialogBean.context.getResources()
                            .getDrawable(R.drawable.market_share_icon_img));
                }
                Bitmap bmp = mShareDialogBean.shareImgBitmap;
                if (bmp != null) {
                    Bitmap thumbBmp = scaleImg(bmp, 150, 150);
                    msg.setThumbImage(thumbBmp);
                    // createBitmap may return the source itself, for example when the source is
                    // already 150x150. This check keeps the bean's cached bitmap from being
                    // recycled in that case.
                    if (thumbBmp != bmp) {
                        thumbBmp.recycle();
                    }
                }


                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "wechat_discuss_share_bind";
                req.message = msg;

                req.scene = mode == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

                // The result callback is set on WXEntryActivity before sendReq so that the reply
                // activity can reach it. It reports only when the host is a ParentActivity.
                WXEntryActivity.setInterface(new WXEntryActivity.wxEnterActivityInterface() {
                    @Override
                    public void showRefresh(boolean isSuccess, String hihi, String errorCode) {
                        if (mShareDialogBean.context instanceof ParentActivity) {
                            // Maps the mode to the listener code: mode 1 gives 4, mode 2 gives 5,
                            // and anything else gives 4.
                            int flag = mode == 1 ? 4 : mode == 2 ? 5 : 4;

                            if (isSuccess) {
                                if (mShareFinishListener != null) {
                                    mShareFinishListener.OnSuccess(EasyShareDialogNoWb.this, flag);
                                }
                            } else {
                                if (mShareFinishListener != null) {
                                    mShareFinishListener.OnFailed(EasyShareDialogNoWb.this, flag);
                                }
                            }
                        }


                    }
                });
                wxApi.sendReq(req);
            }
        }, 1000);


    }

    /**
     * Posts text as a Weibo status using the token stored in MyApplication slot 0. With no token,
     * nothing is sent and no listener is called. Callbacks switch to the UI thread only when the
     * host is a FragmentActivity; otherwise they report nothing.
     */
    private void shareSinaWeiBo(String text, int token) {
        String accessToken = MyApplication.getInstance().getLoginBindToken(0);
        if (accessToken != null) {
            Oauth2AccessToken mAccessToken = new Oauth2AccessToken(accessToken, null);
            StatusesAPI mStatusesAPI = new StatusesAPI(mAccessToken);
            mStatusesAPI.update(text, "0.0", "0.0", new RequestListener() {
                @Override
                public void onComplete(String response) {
                    if (mShareDialogBean.context instanceof FragmentActivity) {
                        ((FragmentActivity) mShareDialogBean.context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "shareSinaWeiBo--->onComplete");
                                if (mShareFinishListener != null) {
                                    Log.i(TAG, "shareSinaWeiBo--->onComplete---Not Null!");
                                    mShareFinishListener.OnSuccess(EasyShareDialogNoWb.this, 2);
                                } else {
                                    Log.i(TAG, "shareSinaWeiBo--->onComplete---Is Null!");
                                }
                            }
                        });
                    }

                }

                @Override
                public void onComplete4binary(ByteArrayOutputStream responseOS) {
                    Log.i(TAG, "shareSinaWeiBo--->onComplete4binary");
                }

                @Override
                public void onError(final WeiboException e) {
                    if (mShareDialogBean.context instanceof FragmentActivity) {
                        ((FragmentActivity) mShareDialogBean.context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "shareSinaWeiBo--->onError");
                                JSONObject json = null;
                                try {
                                    // The SDK error message is parsed as JSON. A message that
                                    // isn't JSON leaves json null and falls through to the generic
                                    // toast.
                                    json = new JSONObject(e.getMessage());
                                } catch (JSONException jsonException) {
                                    jsonException.printStackTrace();
                                }
                                if (json != null) {
                                    int errCode = json.optInt("error_code", -1);
                                    // Error code 20019 gets its own string,
                                    // lecture_talk_weibo_error_time. Any other code, including the
                                    // -1 default for a missing field, gets
                                    // lecture_talk_weibo_error.
                                    if (errCode == 20019) {
                                        SuperToast.showToast(mShareDialogBean.context, mShareDialogBean.context
                                                .getResources().getString(R.string.lecture_talk_weibo_error_time));
                                    } else {
                                        SuperToast.showToast(mShareDialogBean.context, mShareDialogBean.context
                                                .getResources().getString(R.string.lecture_talk_weibo_error));
                                    }
                                } else {
                                    SuperToast.showToast(mShareDialogBean.context, mShareDialogBean.context
                                            .getResources()
                                            .getString(R.string.lecture_talk_weibo_error));
                                }
                                if (mShareFinishListener != null) {
                                    mShareFinishListener.OnFailed(EasyShareDialogNoWb.this, 2);
                                }
                                e.printStackTrace();
                            }
                        });
                    }
                }

                @Override
                public void onIOException(IOException e) {

                }
            });
        }
    }

    /**
     * Without a bound Weibo account, this starts OAuth instead of posting. AuthListener only
     * stores the token, so posting happens through the bound branch on a later tap.
     */
    private void shareWeiBo() {
        if (!MyApplication.getInstance().getLoginBinded(0)) {
            // 创建微博实例
            WeiboAuth mWeiboAuth = new WeiboAuth(mShareDialogBean.context, "YOUR_WEIBO_APP_KEY",
                    "https://api.weibo.com/oauth2/default.html", "");
            mWeiboAuth.anthorize(new AuthListener(mShareDialogBean.shareContent + mShareDialogBean.sharedUrl, 0));

        } else {
            shareSinaWeiBo(mShareDialogBean.shareContent + mShareDialogBean.sharedUrl, 0);
        }
    }

    /**
     * Bitmap drawables return their own bitmap without a copy. A nine-patch is drawn at its
     * intrinsic size, in ARGB_8888 when translucent and RGB_565 when opaque. Any other drawable
     * type gives null.
     */
    public Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof NinePatchDrawable) {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * Only stores and returns the listener given to setTencentUiListener; nothing in this class
     * calls it.
     */
    public IUiListener getTencentUiListener() {
        return mTencentUiListener;
    }

    @Override
    public void onClick(View v) {
        // A fresh WeChat API object is created and registered on every click, replacing the one
        // from createView.
        wxApi = WXAPIFactory.createWXAPI(mShareDialogBean.context, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        switch (v.getId()) {
            case R.id.dlg_share_dx_lin:
                shareBySMS();
                break;
            case R.id.dlg_share_weibo_lin:
                shareWeiBo();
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
            default:
                break;
        }
        // Dismisses whichever row was tapped, which also fires the dismiss listener from
        // createView. Work already posted, or started in another app, keeps going.
        dismiss();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the constructor having inflated view; setContentView cannot happen earlier
        // because Dialog builds its window content in onCreate.
        setContentView(view);

    }

    public void setOnDxClickListener(View.OnClickListener listener) {
        dxLinearLayout.setOnClickListener(listener);
    }

    public void setOnPengYouQClickListener(View.OnClickListener listener) {
        dxLinearLayout.setOnClickListener(listener);
    }

    public void setOnQQClickListener(View.OnClickListener listener) {
        dxLinearLayout.setOnClickListener(listener);
    }

    /**
     * Gets code 2 for Weibo, 4 for WeChat chat and 5 for Moments. With no listener set, results
     * are dropped silently.
     */
    public void setOnShareFinishListener(OnShareFinishListener listener) {
        mShareFinishListener = listener;
    }

    public void setOnWeiBoClickListener(View.OnClickListener listener) {
        dxLinearLayout.setOnClickListener(listener);
    }

    public void setOnWeiXinClickListener(View.OnClickListener listener) {
        dxLinearLayout.setOnClickListener(listener);
    }

    public void setTencentUiListener(IUiListener mTencentUiListener) {
        this.mTencentUiListener = mTencentUiListener;
    }

    /**
     * Swaps the data used by later shares only. Row visibility, the title and the image load were
     * all decided from the earlier bean during construction.
     */
    public void setmShareDialogBean(ShareDialogBean bean) {
        mShareDialogBean = bean;
    }

    public interface OnShareFinishListener {
        /**
         * The int is the platform code described at setOnShareFinishListener.
         */
        void OnFailed(Dialog dialog, int i);

        void OnSuccess(Dialog dialog, int i);
    }

    @SuppressWarnings({"PointlessBooleanExpression", "UnnecessaryInterfaceModifier"})
    public static class ShareDialogBean {

        // Used for package queries, resources, starting activities and host casts; the QQ and
        // Weibo paths require a FragmentActivity.
        public Context context;
        // Row flags: only the value 1 lets a row show. SMS defaults to 0, so it stays hidden
        // unless the caller sets it.
        public int mShow_DuanXin = 0;
        public int mShow_WeiBo = 1;
        public int mShow_QQ = 1;
        public int mShow_WeiXinFrend = 1;
        public int mShow_WeiXinQuan = 1;
        public CharSequence shareDialogTitle = "";
        public String shareTile = "";
        public String shareContent = "";
        public String sharedUrl = "";
        public String shareImg = "https://img.example/photo/dht.png";
        // Filled by getImg or shareByWeiChat when null. A bitmap set before construction is never
        // replaced.
        public Bitmap shareImgBitmap;//网络图片有效

        public ShareDialogBean(Context context) {
            this.context = context;
        }

        @Override
        public String toString() {
            return "ShareDialogBean{" +
                    "shareDialogTitle=" + shareDialogTitle +
                    ", shareTile='" + shareTile + '\'' +
                    ", shareContent='" + shareContent + '\'' +
                    ", sharedUrl='" + sharedUrl + '\'' +
                    ", context=" + context +
                    ", shareImg='" + shareImg + '\'' +
                    ", shareImgBitmap=" + shareImgBitmap +
                    '}';
        }
    }

    /**
     * Result of the Weibo OAuth flow. Slot 0 in MyApplication holds the Weibo binding, and content
     * and tag are stored here but not read by onComplete.
     */
    class AuthListener implements WeiboAuthListener {
        private int tag;
        private String content;

        public AuthListener(String content, int tag) {
            this.tag = tag;
            this.content = content;
        }

        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
            if (accessToken.isSessionValid()) {
                // The expiry time becomes a 14-digit number whose digits read year, month, day,
                // hour, minute and second, so a later expiry gives a larger long.
                String date = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(accessToken
                        .getExpiresTime()));
                MyApplication.getInstance().setLoginBind(accessToken.getToken(), Long.parseLong
                        (date), accessToken.getUid(), 0);


            } else {
                // An invalid session shows the network_lost toast and stores nothing, so the next
                // tap starts authorization again.
                SuperToast.showToast(mShareDialogBean.context, mShareDialogBean.context.getResources()
                        .getString(R
                                .string
                                .network_lost));
            }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // SDK failures show the same network_lost toast as an invalid token and do not call
            // the share finish listener.
            SuperToast.showToast(mShareDialogBean.context, mShareDialogBean.context.getResources()
                    .getString(R
                            .string
                            .network_lost));
        }

    }
}
