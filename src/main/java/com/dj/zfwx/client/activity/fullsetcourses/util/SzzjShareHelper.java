/*
 * Builds a bottom share dialog that sends one course page to WeChat chat, WeChat Moments, QQ or
 * QZone. showBottomSxDia must run first: it creates the WeChat and QQ API handles, copies the page
 * URL, title, description and thumbnail URL from the result bean into fields, starts the thumbnail
 * download, and wires the four dialog buttons. Each share method then reads those shared fields,
 * sends through its SDK and dismisses the dialog. The WeChat path also needs the downloaded
 * thumbnail, which it scales down before attaching.
 */
package com.dj.zfwx.client.activity.fullsetcourses.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.SzzjShareInfoBean;
import com.dj.zfwx.client.activity.wxapi.WXEntryActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SzzjShareHelper {

    /**
     * Must be an Activity when QQ or QZone sharing runs, because both share methods cast it to
     * Activity.
     */
    private Context context;
    private Dialog bottomSxDialog;

    private IWXAPI wxApi;
    private Tencent mTencentInstance;

    public interface ResultInterfaceListener {
        void onResultInterface(String message, Map<String, String> map);
    }

    ResultInterfaceListener resultInterfaceListener;

    public SzzjShareHelper(Context content) {
        this.context = content;
    }

    /**
     * Stays null until Picasso delivers the thumbnail; getImgBitmap reads it for the WeChat share.
     */
    Bitmap iconbitmap;
    /**
     * Picasso holds targets only weakly, so this field keeps the callback reachable until the
     * download finishes.
     */
    private Target mImgTarget;


    //加载分享用的缩略图
    private void getImg() {

        // The bitmap arrives through onBitmapLoaded, usually after this call returns; a failed
        // load leaves iconbitmap unchanged.
        Picasso.with(context).load(thumbImageUrl).into(mImgTarget = new Target() {


            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                iconbitmap = bitmap;
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        });


    }


    /**
     * Passed to both shareToQQ and shareToQzone; every callback is empty, so the share outcome is
     * ignored.
     */
    IUiListener qqShareListener = new DefaultUiListener() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onWarning(int code) {
        }
    };

    /**
     * Asks the package manager for activities that accept a text/plain ACTION_SEND and returns
     * true when any belongs to a package starting with the QQ prefix; an empty result gives false.
     */
    private boolean isQQClientAvailable() {
        final Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("text/plain");
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        if (resInfo.size() <= 0) {
            return false;
        } else {
            for (int i = 0; i < resInfo.size(); i++) {
                ResolveInfo ri = resInfo.get(i);
                if (ri.activityInfo.packageName.startsWith("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    private Bitmap scaleImg(Bitmap tempbitmap1, int newWidth, int newHeight) {

        Bitmap tempbitmap = tempbitmap1;
        // 获得图片的宽高
        int width = tempbitmap.getWidth();
        int height = tempbitmap.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        tempbitmap = Bitmap.createBitmap(tempbitmap, 0, 0, width, height, matrix, true);

        return tempbitmap;
    }

    /**
     * These start empty and are overwritten only by non-null bean values, so a null getter keeps
     * the value from an earlier call.
     */
    String sendQQUrl = "";
    String sendUrl = "";
    String title = "";
    String description = "";
    String thumbImageUrl = "";

    private void shareByQQ() {

        final String thumbImageUrl = this.thumbImageUrl;

        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("targetUrl", sendQQUrl);
        bundle.putString("title", title);
        bundle.putString("imageUrl", thumbImageUrl);
        bundle.putString("summary", description);

        // Null when no QQ client was found, in which case the tap only closes the dialog.
        if (mTencentInstance != null) {
            mTencentInstance.shareToQQ((Activity) context, bundle, qqShareListener);
        }

        if (bottomSxDialog != null) {
            bottomSxDialog.dismiss();
        }
    }


    //朋友圈和好友
    private void shareByWeiChat(int num) {


        String url = sendUrl;
        final String title = this.title;
        final String description = this.description;

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        //	获取图片资源
        Bitmap thumb;

        // Uses the thumbnail loaded by showBottomSxDia; if it is missing, a new load starts and
        // the field is checked again, and while it is still null the method returns before sending
        // and the dialog stays open.
        thumb = getImgBitmap();
        if (thumb == null){
            getImg();
            thumb = getImgBitmap();
        }
        if (thumb == null){
            System.out.println("240815---thumb=null");
            return;
        }


        // The bitmap is scaled to 150x150 before it is attached as the message thumbnail.
        msg.setThumbImage(scaleImg(thumb, 150, 150));

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "wechat_discuss_share_bind";
        req.message = msg;
        // The dialog passes 1 for the chat button and 2 for the Moments button; any value other
        // than 1 selects Moments.
        req.scene = num == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        // Registers a callback for the WeChat result; it only prints, so success or failure
        // changes nothing here.
        WXEntryActivity.setInterface(new WXEntryActivity.wxEnterActivityInterface() {
            @Override
            public void showRefresh(boolean is_success, String resultStr, String resultMapStr) {
                System.out.println("240815---showRefresh");
            }
        });

        wxApi.sendReq(req);
        if (bottomSxDialog != null) {
            bottomSxDialog.dismiss();
        }
    }


    public void showBottomSxDia(final SzzjShareInfoBean.ResultBean result) {

        // A new WeChat API handle is created and registered on every call, before any button can
        // be tapped.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");
        // The QQ instance is created only when a QQ client is installed; otherwise it is null so
        // both QQ share methods skip sending.
        if (isQQClientAvailable()) {
            mTencentInstance = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
        } else {
            mTencentInstance = null;
        }

        // Fields are filled before the dialog is built, because the click handlers read them at
        // tap time.
        if (result.getWebpageUrl() != null){
            sendUrl = result.getWebpageUrl();
        }
        if (result.getWappageUrl() != null){
            sendQQUrl = result.getWappageUrl();
        }
        if (result.getTitle() != null){
            title = result.getTitle();
        }
        if (result.getDescription() != null){
            description = result.getDescription();
        }
        if (result.getThumbImageUrl() != null){
            thumbImageUrl = result.getThumbImageUrl();
            // Starts the thumbnail download early so the bitmap is likely ready by the time a
            // WeChat button is tapped.
            getImg();
        }

        System.out.println("240815---result: "+result.toString());

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_szzj_share, null);
        LinearLayout dlg_share_wx_lin = (LinearLayout) view.findViewById(R.id.dlg_share_wx_lin);
        LinearLayout dlg_share_pyq_lin = (LinearLayout) view.findViewById(R.id.dlg_share_pyq_lin);
        LinearLayout dlg_share_qq_lin = (LinearLayout) view.findViewById(R.id.dlg_share_qq_lin);
        LinearLayout dlg_share_qqkj_lin = (LinearLayout) view.findViewById(R.id.dlg_share_qqkj_lin);

        dlg_share_wx_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareByWeiChat(1);
            }
        });
        dlg_share_pyq_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareByWeiChat(2);
            }
        });

        dlg_share_qq_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareByQQ();
            }
        });
        dlg_share_qqkj_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareByQQZone();
            }
        });

        // Stored last; each share method dismisses this dialog once it has sent.
        bottomSxDialog = BottomDialog.showDialogDimTrue(context, view);
    }

    private void shareByQQZone() {


        final String thumbImageUrl = this.thumbImageUrl;

        Bundle bundle = new Bundle();
        // QZone takes the image as a list of URLs, here holding the single thumbnail URL, even
        // when that URL is still empty.
        ArrayList<String> al = new ArrayList<>();
        al.add(thumbImageUrl);
        bundle.putString("title", title);
        bundle.putString("summary", description);
        bundle.putString("targetUrl", sendQQUrl);
        bundle.putStringArrayList("imageUrl", al);
        bundle.putInt("req_type", 1);
        if (mTencentInstance != null) {
            mTencentInstance.shareToQzone((Activity) context, bundle, qqShareListener);
        }

        if (bottomSxDialog != null) {
            bottomSxDialog.dismiss();
        }
    }

    /**
     * Returns the downloaded thumbnail, or null while the load has not finished or has failed.
     */
    public Bitmap getImgBitmap() {
        if (iconbitmap != null){
            return iconbitmap;
        }
        return null;
    }

    public void setResultInterfaceListener(ResultInterfaceListener resultInterfaceListener) {
        this.resultInterfaceListener = resultInterfaceListener;
    }
}
