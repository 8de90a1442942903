/*
 * Builds a share dialog that offers only the targets installed on the device. It queries the
 * activities that handle plain-text ACTION_SEND, keeps the first QQ and WeChat matches, and lets
 * isShowDx decide whether the SMS row appears. The constructor runs create, which inflates the
 * layout and wires dismissal, then getShareTargets, which builds one shared click listener and
 * shows or hides each row. onCreate only attaches the view that is already built, so the
 * constructor's work must come first. QQ and SMS send composed text through intents, while WeChat
 * sends either text or a webpage message through the SDK, with a success callback registered on
 * WXEntryActivity first.
 */
package com.dj.zfwx.client.view;

import android.annotation.SuppressLint;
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
import android.os.Bundle;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.wxapi.WXEntryActivity;
import com.dj.zfwx.client.util.AndroidUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * 分享对话框
 */
@SuppressLint("InflateParams")
public class ShareDialogNoWb extends Dialog implements DialogInterface {

	/**
	 * Root of the inflated layout, kept so onCreate can set it as content and the click handlers
	 * can look up the title view later.
	 */
	private View view;
	private LinearLayout qqLinearLayout, dxLinearLayout, weixinLinearLayout, weiboLinearLayout, wechatQuanLayout;
	LinearLayout voice_share_two, dlg_share_qqzone_lin;
	private View.OnClickListener clickListener;
	/**
	 * Activities chosen by getShareTargets. qqInfo and weiXinInfo give the explicit component for
	 * the text-share intents and are read only from rows that were made clickable because they
	 * were found.
	 */
	private ActivityInfo weiXinInfo, qqInfo, duanXinInfo;
	/**
	 * Set only when a title was passed and null otherwise, which the WeChat chat share checks.
	 */
	private CharSequence titleshare;
	private TextView titleTextView;
	private IWXAPI wxApi;
	/**
	 * Compared against the API level reported by the installed WeChat to decide whether the
	 * Moments row is offered.
	 */
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

	/**
	 * Passes the custom dialog theme to the superclass and then does all setup at once, so the
	 * dialog is fully wired before anyone calls show.
	 */
	public ShareDialogNoWb(Context con, SpannableString title, final String send, final String sendUrl,
			final int shareType, View.OnClickListener weiboClickListener, View.OnClickListener windowClickListener,
			View.OnClickListener honorClickListener, View.OnClickListener showProBarClickListener, boolean isShowDx) {
		super(con, R.style.Theme_CustomDialog5);
		create(con, title, send, sendUrl, shareType, weiboClickListener, windowClickListener, honorClickListener,
				showProBarClickListener, isShowDx);
	}

	/**
	 * Prepares everything except the share rows: outside taps cancel the dialog, the SDK handle is
	 * made, views are looked up and the optional title is shown. Then getShareTargets decides the
	 * rows.
	 */
	private void create(final Context con, SpannableString title, final String send, final String sendUrl,
			final int shareType, View.OnClickListener weiboClickListener, View.OnClickListener windowClickListener,
			View.OnClickListener honorClickListener, View.OnClickListener showProBarClickListener, boolean isShowDx) {
		this.setCanceledOnTouchOutside(true);

		wxApi = WXAPIFactory.createWXAPI(con, "YOUR_WECHAT_APP_ID");

		LayoutInflater inflater = LayoutInflater.from(con);
		view = inflater.inflate(R.layout.dialog_share_nowb, null);
		dxLinearLayout = (LinearLayout) view.findViewById(R.id.dlg_share_dx_lin);
		weiboLinearLayout = (LinearLayout) view.findViewById(R.id.dlg_share_weibo_lin);
		weixinLinearLayout = (LinearLayout) view.findViewById(R.id.dlg_share_weixin_lin);
		wechatQuanLayout = (LinearLayout) view.findViewById(R.id.dlg_share_weixin_quan_lin);
		qqLinearLayout = (LinearLayout) view.findViewById(R.id.dlg_share_qq_lin);

		TextView voice_share_miss = (TextView) view.findViewById(R.id.voice_share_miss);
		voice_share_two = (LinearLayout) view.findViewById(R.id.voice_share_two);
		dlg_share_qqzone_lin = (LinearLayout) view.findViewById(R.id.dlg_share_qqzone_lin);

		voice_share_miss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// With no title, the title view keeps its layout default, and the WeChat handlers look up
		// titleTextView lazily.
		if (title != null) {
			titleshare = title;
			titleTextView = (TextView) view.findViewById(R.id.dlg_share_top_title);
			titleTextView.setText(title);
			titleTextView.setVisibility(View.VISIBLE);
		}
		// Closing through dismiss or cancel, including the calls in the share handlers, reaches
		// this listener, which cancels the progress dialog when the host is a ParentActivity.
		this.setOnDismissListener(new OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				if (con instanceof ParentActivity) {
					((ParentActivity) con).cancelProgressBarDialog();
				}
			}
		});
		getShareTargets(con, send, sendUrl, shareType, weiboClickListener, windowClickListener, honorClickListener,
				showProBarClickListener, isShowDx);
	}

	private void getShareTargets(final Context con, final String send, final String sendUrl, final int shareType,
			View.OnClickListener weiboClickListener, View.OnClickListener windowClickListener,
			View.OnClickListener honorClickListener, final View.OnClickListener showProBarClickListener,
			boolean isShowDx) {
		// Asks the package manager for each activity that accepts plain-text sends. The list order
		// decides which activity wins when one app exposes several.
		Intent intent = new Intent(Intent.ACTION_SEND, null);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setType("text/plain");
		PackageManager pm = con.getPackageManager();
		List<ResolveInfo> ri = pm.queryIntentActivities(intent, 0);
		boolean fullQQ = false;
		boolean fullWX = false;
		boolean fullDX = false;
		// Each activity is claimed by at most one target. The QQ and WeChat checks end with
		// continue, so only the remaining activities reach the SMS checks, and matching is by
		// package-name prefix.
		for (int i = 0; i < ri.size(); i++) {
			ResolveInfo info = ri.get(i);
			ActivityInfo aInfo = info.activityInfo;
			if (!fullQQ && aInfo.packageName.startsWith("com.tencent.mobileqq")) {
				fullQQ = true;
				qqInfo = aInfo;
				continue;
			}
			if (!fullWX && aInfo.packageName.startsWith("com.tencent.mm")) {
				fullWX = true;
				weiXinInfo = aInfo;
				continue;
			}
			// The SMS checks run only while fullDX is still false.
			if (!fullDX) {
				if (aInfo.packageName.startsWith("com.android.mms")) {
					fullDX = true;
					duanXinInfo = aInfo;
				} else if (aInfo.packageName.startsWith("com.lenovo.ideafriend")) {
					fullDX = true;
					duanXinInfo = aInfo;
				} else if (aInfo.packageName.startsWith("com.huawei.message")) {
					fullDX = true;
					duanXinInfo = aInfo;
				}
				// A com.*.message package records the activity but does not set the flag.
				if (!fullDX) {
					String pk = aInfo.packageName;
					if (pk != null && pk.length() > 0 && pk.startsWith("com.") && pk.endsWith(".message")) {
						duanXinInfo = aInfo;
					}
				}
				// isShowDx overrides the checks above. When true, it keeps the current activity
				// and sets the flag, which ends further SMS checks. When false, it clears the
				// flag, so later activities keep being checked and the SMS row ends up hidden.
				if (isShowDx) {
					duanXinInfo = aInfo;
					fullDX = true;
					System.out.println("isShowDx: " + isShowDx);
				} else {
					fullDX = false;
					System.out.println("isShowDx: " + isShowDx);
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
					String qq = send;
					if (send.contains("有好消息啦……")) {
						if (!AndroidUtil.isEmpty(sendUrl)) {
							qq = send + "示例学堂真心不错，律师执业神器，你想要的全都有！" + sendUrl;
						} else {
							qq = send + "示例学堂真心不错，律师执业神器，你想要的全都有！";
						}
					} else {
						if (!AndroidUtil.isEmpty(sendUrl)) {
							qq = qq + sendUrl;
						}
					}
					intent.putExtra(Intent.EXTRA_TEXT, qq);
					intent.putExtra(Intent.EXTRA_TITLE, "示例学堂");
					con.startActivity(intent);
					// cancel dismisses the dialog, which also runs the dismiss listener.
					cancel();
				} else if (v.getId() == R.id.dlg_share_weixin_lin) {
					// With no URL, WeChat receives a plain text intent. With a URL, a webpage
					// message goes through the SDK instead.
					if (AndroidUtil.isEmpty(sendUrl)) {
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setClassName(weiXinInfo.packageName, weiXinInfo.name);
						intent.setType("text/plain");
						intent.putExtra(Intent.EXTRA_SUBJECT, "分享");

						String weixin = send;
						if (send.contains("有好消息啦……")) {
							if (!AndroidUtil.isEmpty(sendUrl)) {
								weixin = send + "示例学堂真心不错，律师执业神器，你想要的全都有！" + sendUrl;
							} else {
								weixin = send + "示例学堂真心不错，律师执业神器，你想要的全都有！";
							}
						} else {
							if (!AndroidUtil.isEmpty(sendUrl)) {
								weixin = weixin + sendUrl;
							}
						}
						intent.putExtra(Intent.EXTRA_TEXT, weixin);
						intent.putExtra(Intent.EXTRA_TITLE, "示例学堂");
						con.startActivity(intent);
						cancel();
					} else {
						String wxurl = "http://app.example/share";
						if (!AndroidUtil.isEmpty(sendUrl)) {
							wxurl = sendUrl;
						}
						// Builds a webpage message for a chat. The marker phrase selects a string
						// resource as the description; otherwise send is the description, and also
						// the title when no title was passed.
						WXWebpageObject webpage = new WXWebpageObject();
						webpage.webpageUrl = wxurl;
						WXMediaMessage msg = new WXMediaMessage(webpage);
						if (send.contains("有好消息啦……")) {
							msg.title = send;
							msg.description = getContext().getResources().getString(R.string.classroom_share_description);
						} else {
							// titleshare is set only when a title was passed; without one the
							// message text serves as the title.
							msg.title = titleshare != null ? titleshare.toString() : send;
							msg.description = send;
							if (send.contains("直播课")) {
								msg.description = send;
							}
						}
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = "wechat_discuss_share_bind";
						req.message = msg;
						// Scene 0 sends to a chat, not to Moments.
						req.scene = 0;
						// Clicking the title view is how the caller's showProBarClickListener gets
						// invoked. The view is looked up here when create found no title to show.
						if (titleTextView == null) {
							titleTextView = (TextView) view.findViewById(R.id.dlg_share_top_title);
						}
						titleTextView.setOnClickListener(showProBarClickListener);
						titleTextView.performClick();
						dismiss();
						// The callback is registered before sendReq so that WXEntryActivity can
						// show the success toast on a ParentActivity host when the result comes
						// back.
						WXEntryActivity.setInterface(new WXEntryActivity.wxEnterActivityInterface() {
							@Override
							public void showRefresh(boolean isSuccess, String imageurl, String name) {
								if (con instanceof ParentActivity) {
									ParentActivity parentActivity = (ParentActivity) con;
									if (isSuccess) {
										parentActivity.showRegToast("微信分享成功！");
									}
								}
							}
						});
						wxApi.sendReq(req);
					}
				} else if (v.getId() == R.id.dlg_share_dx_lin) {
					// SMS uses a generic messaging-view intent rather than duanXinInfo, so a
					// missing handler is caught and reported with a toast instead of crashing.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setType("vnd.android-dir/mms-sms");

					String dx = send;
					if (send.contains("有好消息啦……")) {
						if (!AndroidUtil.isEmpty(sendUrl)) {
							dx = send + "示例学堂真心不错，律师执业神器，你想要的全都有！" + sendUrl;
						} else {
							dx = send + "示例学堂真心不错，律师执业神器，你想要的全都有！";
						}
					} else {
						if (!AndroidUtil.isEmpty(sendUrl)) {
							dx = dx + sendUrl;
						}
					}
					intent.putExtra("sms_body", dx);
					try {
						con.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						ToastUtil.showToast(con, "no activity");
					}
					cancel();
				}
			}
		};
		// Rows appear only for targets found above, and hidden rows get no listener.
		if (fullQQ) {
			qqLinearLayout.setVisibility(View.VISIBLE);
			qqLinearLayout.setOnClickListener(clickListener);
		} else {
			qqLinearLayout.setVisibility(View.GONE);
		}
		if (fullWX) {
			// The Moments row is shown only when the installed WeChat reports an API level at or
			// above TIMELINE_SUPPORTED_VERSION.
			int wxSdkVersion = wxApi.getWXAppSupportAPI();
			if (wxSdkVersion >= TIMELINE_SUPPORTED_VERSION) {
				wechatQuanLayout.setVisibility(View.VISIBLE);
			} else {
				wechatQuanLayout.setVisibility(View.GONE);
			}
			if (wxSdkVersion >= TIMELINE_SUPPORTED_VERSION) {
				// A caller-supplied honorClickListener replaces the built-in Moments share
				// entirely.
				if (honorClickListener != null) {
					wechatQuanLayout.setOnClickListener(honorClickListener);
				} else {
					wechatQuanLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String wxurl = "http://app.example/share";
							if (!AndroidUtil.isEmpty(sendUrl)) {
								wxurl = sendUrl;
							}
							WXWebpageObject webpage = new WXWebpageObject();
							webpage.webpageUrl = wxurl;
							WXMediaMessage msg = new WXMediaMessage(webpage);
							// Moments messages put the text in the title, plus the promotional
							// sentence when the marker appears, use a fixed description and take
							// the app icon as thumbnail.
							if (send.contains("有好消息啦……")) {
								msg.title = send + "示例学堂真心不错，律师执业神器，你想要的全都有！";
								msg.description = "分享";
							} else {
								msg.title = send;
								msg.description = "分享";
							}
							Bitmap thumb = BitmapFactory.decodeResource(getContext().getResources(),
									R.drawable.ic_launcher);
							msg.setThumbImage(thumb);
							SendMessageToWX.Req req = new SendMessageToWX.Req();
							req.transaction = "wechat_discuss_share_bind";
							req.message = msg;
							// Follows the same sequence as the chat share, but the scene targets
							// Moments and the success toast text differs.
							req.scene = SendMessageToWX.Req.WXSceneTimeline;
							if (titleTextView == null) {
								titleTextView = (TextView) view.findViewById(R.id.dlg_share_top_title);
							}
							titleTextView.setOnClickListener(showProBarClickListener);
							titleTextView.performClick();
							dismiss();
							WXEntryActivity.setInterface(new WXEntryActivity.wxEnterActivityInterface() {
								@Override
								public void showRefresh(boolean isSuccess, String imageurl, String name) {
									if (con instanceof ParentActivity) {
										ParentActivity parentActivity = (ParentActivity) con;
										if (isSuccess) {
											parentActivity.showRegToast("微信朋友圈分享/转发成功！");
										}
									}
								}
							});
							wxApi.sendReq(req);
						}
					});
				}
			} else {
				wechatQuanLayout.setVisibility(View.GONE);
			}
			weixinLinearLayout.setVisibility(View.VISIBLE);
			// With shareType 1 and a caller-supplied windowClickListener, that listener handles
			// the WeChat chat row instead of the built-in handler.
			if (shareType == 1 && windowClickListener != null) {
				weixinLinearLayout.setOnClickListener(windowClickListener);
			} else {
				weixinLinearLayout.setOnClickListener(clickListener);
			}
		} else {
			weixinLinearLayout.setVisibility(View.GONE);
			wechatQuanLayout.setVisibility(View.GONE);
		}
		// voice_share_two is shown and hidden together with the SMS row.
		if (fullDX) {
			dxLinearLayout.setVisibility(View.VISIBLE);
			dxLinearLayout.setOnClickListener(clickListener);
			voice_share_two.setVisibility(View.VISIBLE);
		} else {
			dxLinearLayout.setVisibility(View.GONE);
			voice_share_two.setVisibility(View.GONE);
		}

		// The Weibo row keeps its layout visibility and always gets the caller's listener, which
		// may be null.
		weiboLinearLayout.setOnClickListener(weiboClickListener);
	}

	/**
	 * Runs when the dialog is first shown and only attaches the view built in the constructor.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view);
	}

	/**
	 * Defers entirely to Dialog's key handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

}
