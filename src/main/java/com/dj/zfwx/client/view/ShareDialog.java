/*
 * Shows a share dialog that lists only the targets found on the device: QQ, WeChat chat, WeChat
 * Moments, an SMS-style messaging app, and Weibo. The constructor runs create, which inflates the
 * layout, sets the optional title and a dismiss listener, then calls getShareTargets.
 * getShareTargets asks the package manager which activities accept plain-text ACTION_SEND and
 * keeps the first match for each target. It then shows or hides each row and wires its click
 * handler. Handlers either start an explicit send intent with composed text or post a web-page
 * request through the WeChat SDK. onCreate later attaches the view that create inflated.
 */
package com.dj.zfwx.client.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.wxapi.WXEntryActivity;
import com.dj.zfwx.client.util.AndroidUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * <p>Title: ShareDialog</p>
 * <p>Description: 分享界面</p>
 */
@SuppressLint("InflateParams")
public class ShareDialog extends Dialog implements DialogInterface {

    /**
     * Activities chosen by getShareTargets and read by clickListener to build explicit intents.
     * Each stays null when no matching app was found, and its row is then hidden, so its handler
     * never runs.
     */
    private ActivityInfo duanXinInfo, qqInfo, weiXinInfo;
    private LinearLayout dxLinearLayout, qqLinearLayout, weixinLinearLayout,
            weiboLinearLayout;
    private View view;
    private IWXAPI wxApi;
    private View.OnClickListener clickListener;
    private LinearLayout wechatQuanLayout;
    /**
     * Threshold compared with getWXAppSupportAPI(); the Moments row is shown only when the
     * reported value is at least this.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    private TextView titleTextView;
    /**
     * Set only when a non-null title is passed, so it stays null otherwise; the WeChat chat branch
     * checks for that.
     */
    private CharSequence titleshare;

    /**
     * All setup happens here rather than in onCreate, so the row views exist and are wired before
     * the dialog is shown. The Weibo, WeChat and Moments listeners may be null; type selects the
     * caller's WeChat listener when it equals 1.
     */
    @SuppressLint("DefaultLocale")
    public ShareDialog(Context con, SpannableString shareTitle, String send, String sendUrl, int type, View.OnClickListener weiboListener, View.OnClickListener weixinListener, View.OnClickListener wechatCricleListener, View.OnClickListener showProBarClickListener) {
        super(con, R.style.Theme_CustomDialog5);
        create(con, shareTitle, send, sendUrl, type, weiboListener, weixinListener, wechatCricleListener, showProBarClickListener);
    }

    @SuppressWarnings("ResourceType")
    private void create(final Context con, SpannableString shareTitle, final String send, final String sendUrl, final int type, View.OnClickListener weiboListener, View.OnClickListener weixinListener, View.OnClickListener wechatCricleListener, View.OnClickListener showProBarClickListener) {
        setCanceledOnTouchOutside(true);
        // The same API instance is used later both to query the installed WeChat's supported API
        // level and to send requests.
        wxApi = WXAPIFactory.createWXAPI(con, "YOUR_WECHAT_APP_ID");

        // Inflated with a null parent; onCreate later passes this view to setContentView.
        view = LayoutInflater.from(con).inflate(R.layout.dialog_easy_sharemessage, null);
        dxLinearLayout = (LinearLayout) view.findViewById(R.id.dlg_share_dx_lin);
        weiboLinearLayout = (LinearLayout) view.findViewById(R.id.dlg_share_weibo_lin);
        weixinLinearLayout = (LinearLayout) view.findViewById(R.id.dlg_share_weixin_lin);
        wechatQuanLayout = (LinearLayout) view.findViewById(R.id.dlg_share_weixin_quan_lin);
        qqLinearLayout = (LinearLayout) view.findViewById(R.id.dlg_share_qq_lin);

        // Without a title, the title view and its divider stay in their layout-defined visibility
        // and titleTextView stays null.
        if (shareTitle != null) {
            this.titleshare = shareTitle;
            titleTextView = (TextView) view.findViewById(R.id.dlg_share_top_title);
            titleTextView.setText(shareTitle);
            titleTextView.setVisibility(LinearLayout.VISIBLE);

            ImageView topTitleImg = (ImageView) view.findViewById(R.id.dlg_share_top_title_line_img);
            topTitleImg.setVisibility(LinearLayout.VISIBLE);
        }
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Only a ParentActivity context has a progress bar to cancel; any other context
                // skips this.
                if (con instanceof ParentActivity) {
                    ((ParentActivity) con).cancelProgressBarDialog();
                }
            }
        });
        getShareTargets(con, send, sendUrl, type, weiboListener, weixinListener, wechatCricleListener, showProBarClickListener);
    }

    /**
     * The row for each target ends up visible only if a matching activity was found, and only then
     * gets a click handler. The Weibo row is never hidden here.
     */
    private void getShareTargets(final Context con, final String send, final String sendUrl, final int type, View.OnClickListener weiboListener, View.OnClickListener weixinListener, View.OnClickListener wechatCricleListener,
                                 final View.OnClickListener showProBarClickListener) {
        Intent targetShareIntent = new Intent(Intent.ACTION_SEND, null);
        targetShareIntent.addCategory(Intent.CATEGORY_DEFAULT);
        targetShareIntent.setType("text/plain");

        // Flags 0 lists every activity that accepts plain-text sends; the loop below scans them in
        // the returned order.
        List<ResolveInfo> resInfo = con.getPackageManager().queryIntentActivities(
                targetShareIntent, 0);
        boolean hasDuanXin = false;
        boolean hasQQ = false;
        boolean hasWeiXin = false;
        String packageName;
        if (!resInfo.isEmpty()) {
            for (int i = 0; i < resInfo.size(); ++i) {
                ResolveInfo info = resInfo.get(i);
                ActivityInfo actInfo = info.activityInfo;

                // The has-flags make the first matching activity win for each target. A later QQ
                // entry falls through to the WeChat and SMS checks.
                if (!hasQQ && actInfo.packageName.startsWith("com.tencent.mobileqq")) {
                    qqInfo = actInfo;
                    hasQQ = true;
                } else if (!hasWeiXin && actInfo.packageName.startsWith("com.tencent.mm")) {
                    weiXinInfo = actInfo;
                    hasWeiXin = true;
                } else if (!hasDuanXin) {
                    if (actInfo.packageName.startsWith("com.android.mms")) {
                        duanXinInfo = actInfo;
                        hasDuanXin = true;
                    } else if (actInfo.packageName
                            .startsWith("com.lenovo.ideafriend")) {
                        duanXinInfo = actInfo;
                        hasDuanXin = true;
                    } else if (actInfo.packageName.startsWith("com.huawei.message")) {
                        duanXinInfo = actInfo;
                        hasDuanXin = true;
                    }
                    if (!hasDuanXin) {

                        packageName = actInfo.packageName;
                        // Fallback for other messaging apps: a package such as
                        // "com.example.message" matches because it starts with "com." and ends
                        // with ".message".
                        if (packageName != null
                                && packageName.length() > 0
                                && packageName.startsWith("com.")
                                && packageName.endsWith(".message")) {
                            duanXinInfo = actInfo;
                            hasDuanXin = true;
                        }
                    }
                }
            }
        }
        // One listener serves the QQ, WeChat chat and SMS rows and tells them apart by view id.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.dlg_share_qq_lin) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setClassName(qqInfo.packageName, qqInfo.name);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                    String text;
                    // When send contains the marker phrase, the fixed promotional sentence is
                    // inserted before the URL. Otherwise the URL is appended directly with no
                    // separator: send "Hi" and sendUrl "x.cn/a" give "Hix.cn/a". An empty URL
                    // leaves just the text.
                    if (send.contains("有好消息啦……")) {
                        if (!AndroidUtil.isEmpty(sendUrl))
                            text = send + "示例网真心不错，律师执业神器，你想要的全都有！" + sendUrl;
                        else
                            text = send + "示例网真心不错，律师执业神器，你想要的全都有！";
                    } else {
                        if (!AndroidUtil.isEmpty(sendUrl)) {
                            text = send + sendUrl;
                        } else {
                            text = send;
                        }
                    }
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                    intent.putExtra(Intent.EXTRA_TITLE, "示例移动");
                    con.startActivity(intent);
                    // cancel() also fires the dismiss listener, so a parent progress bar is
                    // cleared after handing off to QQ.
                    ShareDialog.this.cancel();
                } else if (v.getId() == R.id.dlg_share_weixin_lin) {
                    // Without a URL, WeChat gets the same plain-text intent as QQ. With a URL, it
                    // is shared as a web page through the SDK instead.
                    if (AndroidUtil.isEmpty(sendUrl)) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setClassName(weiXinInfo.packageName,
                                weiXinInfo.name);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                        String text;
                        if (send.contains("有好消息啦……")) {
                            if (!AndroidUtil.isEmpty(sendUrl))
                                text = send + "示例网真心不错，律师执业神器，你想要的全都有！" + sendUrl;
                            else
                                text = send + "示例网真心不错，律师执业神器，你想要的全都有！";
                        } else {
                            if (!AndroidUtil.isEmpty(sendUrl)) {
                                text = send + sendUrl;
                            } else {
                                text = send;
                            }
                        }
                        intent.putExtra(Intent.EXTRA_TEXT, text);
                        intent.putExtra(Intent.EXTRA_TITLE, "示例移动");
                        con.startActivity(intent);
                        ShareDialog.this.cancel();
                    } else {
                        WXWebpageObject webpage = new WXWebpageObject();
                        if (AndroidUtil.isEmpty(sendUrl)) {
                            // A fixed short link is used when sendUrl is empty, so the web-page
                            // object always has a URL.
                            webpage.webpageUrl = "http://t.cn/RhNi6a2";
                        } else {
                            webpage.webpageUrl = sendUrl;
                        }
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        if (send.contains("有好消息啦……")) {
                            msg.title = send;
                            // For marker messages, the title is the raw text and the description
                            // comes from a string resource instead of the promotional sentence.
                            msg.description = getContext().getResources().getString(R.string.classroom_share_description);
                        } else {
                            // Falls back to send when no shareTitle was given at construction,
                            // because titleshare is only assigned when a title was given.
                            msg.title = titleshare != null ? titleshare.toString() : send;
                            msg.description = send;
                            if (send.contains("直播课")) {
                                msg.description = send;
                            }
                        }

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "wechat_discuss_share_bind";
                        req.message = msg;
                        // WXSceneSession posts to a chat, unlike the Moments handler below, which
                        // uses WXSceneTimeline.
                        req.scene = SendMessageToWX.Req.WXSceneSession;

                        // Looked up here because titleTextView is only assigned when a title was
                        // passed to the constructor.
                        if (titleTextView == null) {
                            titleTextView = (TextView) view.findViewById(R.id.dlg_share_top_title);
                        }
                        titleTextView.setOnClickListener(showProBarClickListener);
                        // performClick runs the caller's showProBarClickListener synchronously
                        // with the title view as its argument. It is a no-op when that listener is
                        // null.
                        titleTextView.performClick();
                        // dismiss() fires the dismiss listener set in create before the request is
                        // sent.
                        ShareDialog.this.dismiss();
                        // The callback is registered before sendReq so that WXEntryActivity can
                        // report the result. A toast appears only on success and only for a
                        // ParentActivity.
                        WXEntryActivity.setInterface(new WXEntryActivity.wxEnterActivityInterface() {

                            @Override
                            public void showRefresh(boolean reState, String wXInfo, String bundle) {
                                if (con instanceof ParentActivity) {
                                    ParentActivity activity = (ParentActivity) con;
                                    if (reState) {
                                        activity.showRegToast("微信分享成功！");
                                    }
                                }

                            }
                        });
                        wxApi.sendReq(req);
                    }
                } else if (v.getId() == R.id.dlg_share_dx_lin) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setClassName(duanXinInfo.packageName,
                            duanXinInfo.name);
                    intent.setType("text/plain");
                    String text;
                    if (send.contains("有好消息啦……")) {
                        if (!AndroidUtil.isEmpty(sendUrl))
                            text = send + "示例网真心不错，律师执业神器，你想要的全都有！" + sendUrl;
                        else
                            text = send + "示例网真心不错，律师执业神器，你想要的全都有！";
                    } else {
                        if (!AndroidUtil.isEmpty(sendUrl)) {
                            text = send + sendUrl;
                        } else {
                            text = send;
                        }
                    }
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                    con.startActivity(intent);
                    ShareDialog.this.cancel();
                }

            }
        };
        if (hasQQ) {
            qqLinearLayout.setVisibility(ImageView.VISIBLE);
            qqLinearLayout.setOnClickListener(clickListener);
        } else {
            qqLinearLayout.setVisibility(ImageView.GONE);
        }
        if (hasWeiXin) {
            // Queried once and used both for visibility and for deciding whether to install a
            // Moments handler.
            int wxSdkVersion = wxApi.getWXAppSupportAPI();
            if (wxSdkVersion >= TIMELINE_SUPPORTED_VERSION) {
                wechatQuanLayout.setVisibility(LinearLayout.VISIBLE);
            } else {
                wechatQuanLayout.setVisibility(LinearLayout.GONE);
            }
            if (wxSdkVersion >= TIMELINE_SUPPORTED_VERSION) {
                // A default Moments handler is built only when the caller supplied none; a
                // caller's listener replaces all of the logic below.
                if (wechatCricleListener == null) {
                    wechatCricleListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WXWebpageObject webpage = new WXWebpageObject();
                            if (AndroidUtil.isEmpty(sendUrl)) {
                                webpage.webpageUrl = "http://t.cn/RhNi6a2";
                            } else {
                                webpage.webpageUrl = sendUrl;
                            }
                            WXMediaMessage msg = new WXMediaMessage(webpage);
                            if (send.contains("有好消息啦……")) {
                                // Moments shows only the title, so the promotional sentence goes
                                // into the title here. The description is always the same fixed
                                // word.
                                msg.title = send + "示例网真心不错，律师执业神器，你想要的全都有！";
                                msg.description = "分享";
                            } else {
                                msg.title = send;
                                msg.description = "分享";
                            }
                            // The app launcher icon is decoded as the thumbnail for the timeline
                            // post.
                            Bitmap thumb = BitmapFactory.decodeResource(
                                    getContext().getResources(),
                                    R.drawable.ic_launcher);
                            msg.setThumbImage(thumb);
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = "wechat_discuss_share_bind";
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;

                            if (titleTextView == null) {
                                titleTextView = (TextView) view.findViewById(R.id.dlg_share_top_title);
                            }
                            titleTextView.setOnClickListener(showProBarClickListener);
                            titleTextView.performClick();
                            // As in the chat branch, the caller's progress listener runs first,
                            // then the dialog is dismissed before the request goes out.
                            ShareDialog.this.dismiss();
                            WXEntryActivity.setInterface(new WXEntryActivity.wxEnterActivityInterface() {
                                @Override
                                public void showRefresh(boolean reState, String wXInfo, String bundle) {
                                    if (con instanceof ParentActivity) {
                                        ParentActivity activity = (ParentActivity) con;
                                        if (reState) {
                                            activity.showRegToast("微信朋友圈分享/转发成功！");
                                        }
                                    }
                                }
                            });
                            wxApi.sendReq(req);
                        }
                    };
                }
                wechatQuanLayout
                        .setOnClickListener(wechatCricleListener);
            } else {
                wechatQuanLayout.setVisibility(LinearLayout.GONE);
            }

            weixinLinearLayout.setVisibility(ImageView.VISIBLE);
            // When type is 1 and a WeChat listener was given, it replaces the built-in chat
            // handler entirely.
            weixinLinearLayout.setOnClickListener(type == 1 && weixinListener != null ? weixinListener : clickListener);
        } else {
            weixinLinearLayout.setVisibility(ImageView.GONE);
            wechatQuanLayout.setVisibility(LinearLayout.GONE);
        }

        if (hasDuanXin) {
            dxLinearLayout.setVisibility(ImageView.VISIBLE);
            dxLinearLayout.setOnClickListener(clickListener);
        } else {
            dxLinearLayout.setVisibility(ImageView.GONE);
        }
        // Wired unconditionally, even when weiboListener is null, which leaves the row with no
        // handler.
        weiboLinearLayout.setOnClickListener(weiboListener);
    }

    /**
     * The view was inflated in create, which runs in the constructor, so it exists by the time
     * onCreate runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
