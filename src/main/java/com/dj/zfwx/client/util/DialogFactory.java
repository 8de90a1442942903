/*
 * Builds, configures and returns the app's dialogs without showing them; the caller decides when
 * to show each one. Each create method constructs a single dialog, mostly a custom class from the
 * view package but also a platform ProgressDialog, an AlertDialog and a plain Dialog, then fills
 * it with the caller's text and listeners. The int constants are ids for the Activity
 * managed-dialog API. Several fallback buttons call removeDialog with one of these ids, which only
 * affects a dialog that the activity created under that same id. The factory has no fields, so
 * calls share no state and may come in any order.
 */
package com.dj.zfwx.client.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.Specialty;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.view.ApplyDialog;
import com.dj.zfwx.client.view.BuyLectureDialog;
import com.dj.zfwx.client.view.CompleteUserinfoDialog;
import com.dj.zfwx.client.view.CustomCartDialog;
import com.dj.zfwx.client.view.ExamDialog;
import com.dj.zfwx.client.view.GroupDialog;
import com.dj.zfwx.client.view.LectureResendDialog;
import com.dj.zfwx.client.view.LectureWarnningDialog;
import com.dj.zfwx.client.view.LogoutDialog;
import com.dj.zfwx.client.view.PPTDialog;
import com.dj.zfwx.client.view.PPTbuyLecDialog;
import com.dj.zfwx.client.view.PPTbuyLecDoneDialog;
import com.dj.zfwx.client.view.ReviewSubmitDialog;
import com.dj.zfwx.client.view.ShareDialog;
import com.dj.zfwx.client.view.ShareDialogClone;
import com.dj.zfwx.client.view.ShareDialogNoWb;
import com.dj.zfwx.client.view.UserInfoDialog;
import com.tencent.tauth.IUiListener;

import app.callback.ResultCallback;

import java.util.Vector;

import org.json.JSONObject;

/**
 * 创建各种Dialog的工厂类
 * 
 */
@SuppressLint("InflateParams")
public class DialogFactory
{
	/** 进度条对话框 */
	public static final int DIALOG_PROGRESS = 9101;

	/** 两行 Info3对话框 对话框*/
	public static final int DIALOG_INFO2 = 9102;
	
	/** 一行信息框 红色按钮*/
	public static final int DIALOG_INFO3 = 9104;
	
	/**
	 * The ids declared here are all distinct and run from 9101 to 9132, so any one can be used as
	 * a managed-dialog id without clashing with the others; a new id must keep them distinct.
	 */
	public static final int DIALOG_UPDATE_CONF = 9106;
	
	/** 缴费确认框*/
	public static final int DIALOG_CART_SUREBTN = 9109;
	
	public static final int DIALOG_EXAM_CONF = 9110;
	
	public static final int DIALOG_LOGIN = 9111;
	
	public static final int DIALOG_USERINFO = 9112;
		
	/** 更换在读专业接口*/
	public static final int DIALOG_CHANGE_CASH = 9114;
	
	public static final int DIALOG_PUB_SHARE = 9115;
	
	public static final int DIALOG_SPECOURSE = 9117;
	
	/** 支付宝接口*/
	public static final int DIALOG_ZFB = 9113;
	
	/** 确定--取消对话框*/
	public static final int DIALOG_SUREBTN = 9107;
	
    /**（双）非灰取消确定对话框*/
    public static final int DIALOG_CONF = 9103;
    /**（双）红色取消确定对话框*/
    public static final int DIALOG_CONF_RED = 9105;
    /**（双）灰色取消确定对话框*/
    public static final int DIALOG_CONF_GREY = 9108;
    /**绑定分组 */
    public static final int DIALOG_GROUP = 9116;
    
    /** 上下布局--取消确认框 */
	 public static final int DIALOG_BUYLECTURE = 9119;
	 
	/** 充值已有课程 */
	public static final int DIALOG_BUYLECTURE_RECHARGE = 9120;
	 
	/**弹出警告框*/
    public static final int DIALOG_LECTURE_WARNNING=9121 ;
	
    /**同类专业重复报读*/
    public static final int DIALOG_LECTURE_RESEND = 9122;
    
	/**写评论dialog*/
    public static final int DIALOG_REVIEW_SUBMIT =9123 ;
    
    /**ppt买课弹出框 **/
    public static final int DIALOG_PPT_SUREBTN = 9124;
    
    /**ppt 支付成功  内部接口**/
    public static final int DIALOG_PPTBUYLECTURE_SUREBTN = 9125;
    
    /**ppt支付成功 外部接口 **/
    public static final int DIALOG_PPTBUYLECTUREDONE_BTN = 9126;
    
    /**身份认证申请按钮 **/
    public static final int DIALOG_APPLY_BTN = 9127;
    
    /**信息完善程度 **/
    public static final int DIALOG_COMPLETE_INFO = 9128;
    
    /**使用指南 **/
    public static final int DIALOG_WELCOME_USE = 9129;
    
	/** 新版双按钮图片案dialog*/
	public static final int 	DIALOG_BUY_NEW = 9130;

	/** 根据专业推荐分享插件**/
	public static final int DIALOG_SHARE = 9131;
	
	/**没有微博分享传参的分享插件 **/
	public static final int DIALOG_SHARE_NOWB = 9132;
	
	/**创建第三方支付的 分享形式的 直播 视频 等详情 */
	public Dialog creatLiveBuyDialog(final String price,final View.OnClickListener zfb,final View.OnClickListener weixin,final Context context)	{
		// The dialog is held in a final local so the close icon's anonymous listener can dismiss
		// it.
		final Dialog buydialog= new Dialog(context, R.style.live_dialog);
		// Inflating with a null parent drops the root element's layout params; the class-level
		// lint suppression covers this and every other null-root inflate in the class.
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_vertical_style, null);
		TextView mPriceBtn = (TextView) view.findViewById(R.id.dialog_buy_price);
		TextView mZFBBtn = (TextView) view.findViewById(R.id.dialog_buy_way_zfb);
		TextView mWXBtn = (TextView) view.findViewById(R.id.dialog_buy_way_winxin);
		ImageView dialogClose = (ImageView) view.findViewById(R.id.dialog_buy_cancel);
		
		// The price text is shown exactly as passed, with no formatting or currency handling
		// applied here.
		mPriceBtn.setText(price);
		// The two pay listeners are attached as given; the factory adds no dismiss to these taps,
		// so closing the dialog after a choice is left to the caller's listeners.
		mZFBBtn.setOnClickListener(zfb);
		mWXBtn.setOnClickListener(weixin);
		// The close icon is the only control this method itself wires to dismiss the dialog.
		dialogClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				buydialog.dismiss();
			}
		});
		buydialog.setContentView(view);
		
		return buydialog;
		
	}
    
    /** 报名身份认证弹出框 **/
    public Dialog createApplyDialog(Context context, String title, String content, String txt,
			View.OnClickListener listener,View.OnClickListener listener2){
		// The arguments are not mapped by their names: content becomes the button text through
		// setBtnText, txt goes to setConftx, the first listener is bound with its flag set to
		// true, and the second listener is bound to the conftx element.
		ApplyDialog dialog = new ApplyDialog(context);
		dialog.setTitle(title);
		dialog.setBtnText(content);
		dialog.setConftx(txt);
		dialog.setClickListener(listener, true);
		dialog.setConftxClickListener(listener2);
		return dialog;
	}

	/** 返回包报的dialog **/
	public Dialog createBuyLectureDialog(final Activity act,
			SpannableStringBuilder text_one, SpannableStringBuilder text_two, SpannableStringBuilder text_three,
			String btnText, View.OnClickListener btnLisener)
	{
		// Outside taps cancel this dialog, and its three text parts are passed straight through to
		// it.
		BuyLectureDialog alertDialog = new BuyLectureDialog(act);
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.setTextView(text_one, text_two, text_three);

		// A custom label is used only when a listener is also given. With a null listener the
		// label is ignored: the default string_ok text is shown and the button runs the fallback.
		// Example: ("Buy", null) shows string_ok, and a tap asks the activity to remove its
		// DIALOG_CONF dialog.
		if (btnText != null && btnLisener != null)
		{
			alertDialog.setPositiveButton(btnText, btnLisener);
		} else if (btnText == null && btnLisener != null)
		{
			alertDialog.setPositiveButton(act.getString(R.string.string_ok), btnLisener);
		} else
		{
			alertDialog.setPositiveButton(act.getString(R.string.string_ok),  new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The fallback removes the activity's managed dialog with the DIALOG_CONF id,
					// not a dialog that was built by this method.
					act.removeDialog(DIALOG_CONF);
				}

			});

		}

		return alertDialog;

	}
	/** 返回包报的 dialog,充值已有课程 **/
	public Dialog createBuyLectureForRechargeDialog(final Activity act,
			SpannableStringBuilder text_one, SpannableStringBuilder text_two, SpannableStringBuilder text_three,
			String btnText, SpannableStringBuilder textTwo, View.OnClickListener btnLisener, View.OnClickListener zfbLisener
			, View.OnClickListener wxLisener, View.OnClickListener vipLisener)
	{
		BuyLectureDialog alertDialog = new BuyLectureDialog(act);
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.setTextView(text_one, text_two, text_three);
		// Type 1 together with the extra text switches the shared BuyLectureDialog into its
		// recharge form; the button rules below are the same as in createBuyLectureDialog.
		alertDialog.setDialogType(1, textTwo);
		// All three pay listeners are passed through even when some of them are null.
		alertDialog.setPayClickListener(zfbLisener, wxLisener, vipLisener);
		if (btnText != null && btnLisener != null)
		{
			alertDialog.setPositiveButton(btnText, btnLisener);
		} else if (btnText == null && btnLisener != null)
		{
			alertDialog.setPositiveButton(act.getString(R.string.string_ok), btnLisener);
		} else
		{
			alertDialog.setPositiveButton(act.getString(R.string.string_ok),  new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					act.removeDialog(DIALOG_CONF);
				}

			});

		}

		return alertDialog;

	}
	/***
	 * 完善信息弹出框
	 */

	public Dialog createCompleteInfoDialog(Context context,UserInfo user){
		CompleteUserinfoDialog dialog = new CompleteUserinfoDialog(context,user);
		// Because the dialog is cancelable, the back key can close it.
		dialog.setCancelable(true);
		return dialog;
	}

	/**
	 * Two-button dialog. The positive side resolves three text and listener cases, and the
	 * negative side resolves all four. A custom positive label needs a listener or it is ignored,
	 * while a custom negative label is kept even without a listener. The fallbacks remove
	 * DIALOG_CONF.
	 */
	public Dialog createCustomDialog0(final Activity act, String title, String info, String postiveBtnText, String negBtnText,
			View.OnClickListener postiveListener, View.OnClickListener negListener)
	{
		View view = LayoutInflater.from(act).inflate(R.layout.dialog_infotext, null);
		TextView textTxt=(TextView) view.findViewById(R.id.dlg_info);
		textTxt.setText(info);
		// The color is read with the older Resources.getColor(int) overload; the other builders do
		// not recolor the text this way.
		textTxt.setTextColor(act.getResources().getColor(R.color.color_black_selectactivity_lecture));
		CustomCartDialog alertDialog = new CustomCartDialog(act);
		alertDialog.setTitle(title);
		alertDialog.setView(view);
		if (postiveBtnText != null && postiveListener != null)
		{
			alertDialog.setPositiveButton(postiveBtnText, postiveListener);
		} else if (postiveBtnText == null && postiveListener != null)
		{
			alertDialog.setPositiveButton(act.getString(R.string.string_ok), postiveListener);
		} else
		{
			alertDialog.setPositiveButton(act.getString(R.string.string_ok), new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					act.removeDialog(DIALOG_CONF);
				}
			});
		}
		// Example: ("No", null) shows "No" with a fallback that removes DIALOG_CONF; (null, null)
		// shows string_cancel with the same fallback.
		if (negBtnText != null && negListener != null)
		{
			alertDialog.setNegativeButton(negBtnText, negListener);
		} else if (negBtnText == null && negListener != null)
		{
			alertDialog.setNegativeButton(act.getString(R.string.string_cancel), negListener);
		} else if (negBtnText != null && negListener == null)
		{
			alertDialog.setNegativeButton(negBtnText, new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					act.removeDialog(DIALOG_CONF);
				}
			});
		} else
		{
			alertDialog.setNegativeButton(act.getString(R.string.string_cancel), new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					act.removeDialog(DIALOG_CONF);
				}

			});

		}

		return alertDialog;
	}
	
	/**
	 * Single-button dialog. The ternary folds the label choice into one branch: a listener with a
	 * null label gets string_ok. A null listener always gives string_ok plus a fallback that
	 * removes DIALOG_INFO2, even if a label was passed.
	 */
	public Dialog createCustomDialog1(final Activity act,  String title,String info, String postiveBtnText,
			View.OnClickListener postiveListener)
	{
		LayoutInflater factory = LayoutInflater.from(act);
		View view = factory.inflate(R.layout.dialog_infotext, null);
		((TextView) view.findViewById(R.id.dlg_info)).setText(info);
		CustomCartDialog alertDialog = new CustomCartDialog(act);
		alertDialog.setView(view);
		alertDialog.setTitle(title);
		if (postiveListener != null)
		{

			alertDialog.setPositiveButton(postiveBtnText != null ? postiveBtnText : act.getString(R.string.string_ok), postiveListener);
		} else
		{

			alertDialog.setPositiveButton(act.getString(R.string.string_ok), new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					act.removeDialog(DIALOG_INFO2);
				}
			});
		}
		return alertDialog;
	}

	/**
	 * Same flow as createCustomDialog1 but with no title set; its fallback button removes
	 * DIALOG_INFO3.
	 */
	public Dialog createCustomDialog2(final Activity act, String info, String postiveBtnText,
			View.OnClickListener postiveListener)
	{
		/** 使用的是infotext **/
		LayoutInflater factory = LayoutInflater.from(act);
		View view = factory.inflate(R.layout.dialog_infotext, null);
		((TextView) view.findViewById(R.id.dlg_info)).setText(info);
		CustomCartDialog alertDialog = new CustomCartDialog(act);
		alertDialog.setView(view);
		if (postiveListener != null)
		{

			alertDialog.setPositiveButton(postiveBtnText != null ? postiveBtnText : act.getString(R.string.string_ok), postiveListener);
		} else
		{

			alertDialog.setPositiveButton(act.getString(R.string.string_ok), new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					act.removeDialog(DIALOG_INFO3);
				}
			});
		}

		return alertDialog;
	}

	/**
	 * Taking a SpannableStringBuilder lets styled spans reach the text view. The head flag goes to
	 * the two-argument setView. Default labels come from btn_ok and btn_cancel instead of
	 * string_ok and string_cancel, and the fallbacks remove DIALOG_CONF_RED.
	 */
	public Dialog createCustomDialogRed(final Activity act, String title, SpannableStringBuilder info, String postiveBtnText,
			String negBtnText, View.OnClickListener postiveListener, View.OnClickListener negListener, boolean head)
	{
		View view = LayoutInflater.from(act).inflate(R.layout.dialog_infotext, null);
		TextView textTxt = (TextView) view.findViewById(R.id.dlg_info);
		textTxt.setText(info);
		textTxt.setTextColor(act.getResources().getColor(R.color.color_pure_black));
		// Left gravity overrides whatever alignment the shared info layout gives the text.
		textTxt.setGravity(Gravity.LEFT);

		CustomCartDialog alertDialog = new CustomCartDialog(act);
		alertDialog.setTitle(title);
		alertDialog.setView(view, head);
		if (postiveBtnText != null && postiveListener != null)
		{
			alertDialog.setPositiveButton(postiveBtnText, postiveListener);
		} else if (postiveBtnText == null && postiveListener != null)
		{
			alertDialog.setPositiveButton(act.getString(R.string.btn_ok), postiveListener);
		} else
		{
			alertDialog.setPositiveButton(act.getString(R.string.btn_ok), new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					act.removeDialog(DIALOG_CONF_RED);
				}
			});
		}

		if (negBtnText != null && negListener != null)
		{
			alertDialog.setNegativeButton(negBtnText, negListener);
		} else if (negBtnText == null && negListener != null)
		{
			alertDialog.setNegativeButton(act.getString(R.string.btn_cancel), negListener);
		} else if (negBtnText != null && negListener == null)
		{
			alertDialog.setNegativeButton(negBtnText, new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					act.removeDialog(DIALOG_CONF_RED);
				}
			});
		} else
		{
			alertDialog.setNegativeButton(act.getString(R.string.btn_cancel), new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					act.removeDialog(DIALOG_CONF_RED);
				}

			});

		}

		return alertDialog;
	}

	/**
	 * The text and listener resolution is the same four-case logic as createCustomDialogRed, but
	 * every fallback removes DIALOG_CONF_GREY.
	 */
	public Dialog createCustomDialogGrey(final Activity act, String title, String info, String info2, String postiveBtnText,
			String negBtnText, View.OnClickListener postiveListener, View.OnClickListener negListener, String[] help)
	{
		View view = LayoutInflater.from(act).inflate(R.layout.dialog_infotext, null);
		TextView textTxt = (TextView) view.findViewById(R.id.dlg_info);
		textTxt.setTextColor(act.getResources().getColor(R.color.color_pure_black));
		textTxt.setText(info);
		textTxt.setGravity(Gravity.LEFT);

		TextView textInfo2 = (TextView) view.findViewById(R.id.dlg_info_two);
		// Only this builder makes the second info line visible; the other builders that use this
		// layout leave it untouched.
		textInfo2.setVisibility(View.VISIBLE);
		textInfo2.setText(info2);
		textInfo2.setGravity(Gravity.LEFT);

		CustomCartDialog alertDialog = new CustomCartDialog(act);
		alertDialog.setTitle(title);
		alertDialog.setView(view);
		if (postiveBtnText != null && postiveListener != null)
		{
			alertDialog.setPositiveButton(postiveBtnText, postiveListener);
		} else if (postiveBtnText == null && postiveListener != null)
		{

			alertDialog.setPositiveButton(act.getString(R.string.btn_ok), postiveListener);
		} else
		{
			alertDialog.setPositiveButton(act.getString(R.string.btn_ok), new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					act.removeDialog(DIALOG_CONF_GREY);
				}
			});
		}
		if (negBtnText != null && negListener != null)
		{
			alertDialog.setNegativeButton(negBtnText, negListener);
		} else if (negBtnText == null && negListener != null)
		{
			alertDialog.setNegativeButton(act.getString(R.string.btn_cancel), negListener);
		} else if (negBtnText != null && negListener == null)
		{
			alertDialog.setNegativeButton(negBtnText, new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					act.removeDialog(DIALOG_CONF_GREY);
				}
			});
		} else
		{
			alertDialog.setNegativeButton(act.getString(R.string.btn_cancel), new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					act.removeDialog(DIALOG_CONF_GREY);
				}

			});

		}

		return alertDialog;
	}

	/**
	 * The type, name and sex values are handed to UserInfoDialog unchanged. The three listeners go
	 * to the confirm, cancel and resend buttons, and the factory adds no behavior to them.
	 */
	public Dialog createModifyDialog(final Context context, int type, String name, int sex, final View.OnClickListener btnLisener, final View.OnClickListener clk_cancel, View.OnClickListener clk_resend)
	{
		UserInfoDialog dialog = new UserInfoDialog(context);
		dialog.setTypeToChange(type);
		dialog.setName(name);
		dialog.setSex(sex);
		dialog.setReSendButton(clk_resend);
		dialog.setPositiveButton(btnLisener);
		dialog.setNegativeButton(clk_cancel);
		return dialog;
	}
	/**
	 * 分享弹框
	 * @param context
	 * @param title 标题
	 * @param content 内容
	 * @param shareItemType 分享选项
	 */
	public Dialog createShareDialog(Context context, SpannableString title, String sinaContent, String content,
			int shareItemType, View.OnClickListener onClickWeibo, View.OnClickListener onClickQZone, View.OnClickListener onClickWeixin, View.OnClickListener onClickFriend){
		// Unlike the other share builders, this one applies no window changes, so the dialog keeps
		// its default placement and width.
		return new ShareDialog(context, title, sinaContent, content, shareItemType,
				onClickWeibo, onClickQZone, onClickWeixin, onClickFriend);
	}
	
	public Dialog createShareDialog1(Context context, SpannableString title, String sinaContent,
			String content, String link, int shareType, View.OnClickListener onClickWeibo, View.OnClickListener onClickQZone,
			View.OnClickListener onClickWeixin, View.OnClickListener onClickFriend, int playType, ResultCallback result, 
			ShareDialogClone.GetImgBitmapListener listener, String title2, IUiListener iUiListener) {
		// The result callback is not passed to the constructor; it is attached through
		// setOnShareListener only after the window layout is adjusted.
		ShareDialogClone dialog = new ShareDialogClone(context, title, sinaContent,
				content, link, shareType, onClickWeibo, onClickQZone, onClickWeixin, onClickFriend, playType,listener,title2, iUiListener);
		// dialog显示在底部
		Window window = dialog.getWindow();
		// Bottom gravity, zero decor padding and MATCH_PARENT width together turn the dialog into
		// a full-width sheet at the bottom of the screen. Clearing the padding removes the window
		// background inset that would otherwise leave gaps at the sides.
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		window.getDecorView().setPadding(0, 0, 0, 0);
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Changes to the LayoutParams object take effect only once they are written back with
		// setAttributes.
		window.setAttributes(lp);
		dialog.setOnShareListener(result);
		return dialog;
	}
	/**	
	 * 没有微博分享
	 * @param context
	 * @param title
	 * @param content
	 * @param shareItemType
	 * @param onClickWeibo
	 * @param onClickQZone
	 * @param onClickWeixin
	 * @param onClickFriend
	 * @return
	 */
	public Dialog createShareDialogNoWb(Context context, SpannableString title, String sinaContent, String content,
			int shareItemType, View.OnClickListener onClickWeibo, View.OnClickListener onClickQZone, View.OnClickListener onClickWeixin, View.OnClickListener onClickFriend
			,boolean wb){
		// The wb flag is passed to ShareDialogNoWb; the window then gets the same full-width
		// bottom layout as createShareDialog1.
		Dialog dialog = new ShareDialogNoWb(context, title, sinaContent, content, shareItemType,
				onClickWeibo, onClickQZone, onClickWeixin, onClickFriend,wb);
		// dialog显示在底部
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		window.getDecorView().setPadding(0, 0, 0, 0);
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		return dialog;
	}

	/**
	 * 创建进度条对话框
	 * 
	 * @param context
	 * @return
	 */
	public Dialog createProgressDialog(Context context, String string)
	{
		// A message is set only for a non-null, non-empty string, so null and "" both give a
		// spinner with no message.
		ProgressDialog progressDialog = new ProgressDialog(context);
		if (string != null && string.length() > 0)
			progressDialog.setMessage(string);
		progressDialog.setIndeterminate(true);
		// Being non-cancelable, the dialog ignores the back key, so the caller must dismiss it
		// when its work ends.
		progressDialog.setCancelable(false);
		return progressDialog;
	}

    public AlertDialog createUpdateDialog(Context context, String title, String message, DialogInterface.OnClickListener
            positiveBtnLisener, DialogInterface.OnClickListener negativeBtnLisener)
    {
        // The custom content view is added only when message is non-null; with no message the
        // dialog shows just the title, icon and two buttons.
        AlertDialog.Builder aDlg = new AlertDialog.Builder(context);
        if (message != null)
        {
            View contextView = LayoutInflater.from(context).inflate(R.layout.dialog_update_content, null);
            TextView textInfo = (TextView) contextView.findViewById(R.id.dialog_content_textview);
            textInfo.setText(message);
            aDlg.setView(contextView);
        }
        aDlg.setTitle(title).setIcon(android.R.drawable.ic_dialog_info);
        // Button labels come from the upgrade strings. The builder's buttons dismiss the dialog
        // after a click, so either listener may be null.
        aDlg.setPositiveButton(R.string.upgrade_button_ok, positiveBtnLisener);
        aDlg.setNegativeButton(R.string.upgrade_button_cancel, negativeBtnLisener);
        aDlg.setCancelable(true);
        return aDlg.create();
    }
	/**
	 * The caller supplies the body view, and the title area is hidden. Confirm uses the caller's
	 * listener as given, and cancel removes the DIALOG_ZFB managed dialog.
	 */
	public Dialog createZFBDialog(final Activity act, View.OnClickListener ok, View view)
	{
		CustomCartDialog alertDialog = new CustomCartDialog(act);
		alertDialog.setTitleGone();
		alertDialog.setView(view);
		alertDialog.setPositiveButton(act.getString(R.string.btn_ok), ok);
		alertDialog.setNegativeButton(act.getString(R.string.btn_cancel), new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				act.removeDialog(DIALOG_ZFB);
			}
		});
		return alertDialog;
	}

	public LectureResendDialog  createResendDialog(Activity act,SpannableStringBuilder reText, 
			View.OnClickListener postiveBtnLisener){
		// The dialog is held in a final local so the second listener passed to setPositiveButton
		// can dismiss it.
		final LectureResendDialog lrd=new LectureResendDialog(act);
		lrd.setReTextView(reText);
		lrd.setPositiveButton(postiveBtnLisener,new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				lrd.dismiss();
			}});
		return lrd; 
	}
	public Dialog createReviewDialog(Context context){
		final ReviewSubmitDialog lrd=new ReviewSubmitDialog(context);
		// Being cancelable, the review dialog can be closed with the back key.
		lrd.setCancelable(true);
		return lrd;
	}
	public LectureWarnningDialog createLecWarnDialog(Activity act,View.OnClickListener postiveBtnLisener,
			View.OnClickListener negBtnLisener){
		final LectureWarnningDialog lrd=new LectureWarnningDialog (act);
		// Both listeners are passed in one call in positive-then-negative order, and nothing is
		// added to them here.
		lrd.setPositiveButton(postiveBtnLisener,negBtnLisener);
		return lrd;
	}

	/**
	 * 创建运营弹出框（只提供一个按钮）
	 * 
	 * @param context
	 * @param title
	 * @param body
	 * @param posButListener
	 * @return
	 */
	public Dialog createLogoutDialog(final Context context, String title, String body, final View.OnClickListener posButListener)
	{
		// This overload uses the two-argument LogoutDialog constructor with true and always binds
		// the listener with its flag set to true. The overload below uses the one-argument
		// constructor and takes its flag from the caller.
		LogoutDialog alertDialog = new LogoutDialog(context, true);
		alertDialog.setContent(body);
		alertDialog.setTitle(title);
		alertDialog.setClickListener(posButListener, true);
		return alertDialog;
	}

	public Dialog createLogoutDialog(Context context, String title, SpannableStringBuilder body, String btnText,
			View.OnClickListener posButListener, View.OnClickListener payListener, boolean dismissOnClick)
	{
		LogoutDialog alertDialog = new LogoutDialog(context);
		alertDialog.setContent(body);
		alertDialog.setTitle(title);
		// dismissOnClick is forwarded as the flag that goes with the listener, so the caller
		// controls this flag for the main button.
		alertDialog.setClickListener(posButListener, dismissOnClick);
		alertDialog.setBtnText(btnText);
		// The pay element is given the pay listener on both branches, and in the else branch that
		// value is null.
		if (payListener != null)
		{
			alertDialog.setPayClickListener(payListener);
		} else
		{
			alertDialog.setPayClickListener(null);
		}
		return alertDialog;
	}

	/** 使用指南弹出框 */
	public Dialog createwelcomeusedialog(Context context, String title, String body, View.OnClickListener posButListener)
	{
		LogoutDialog alertDialog = new LogoutDialog(context);
		alertDialog.setContent(body);
		alertDialog.setTitle(title);
		// The label is a fixed escaped literal, not a string resource, so it does not change with
		// the resource locale.
		alertDialog.setBtnText("\u77e5\u9053\u4e86");
		alertDialog.setClickListener(posButListener, true);
		return alertDialog;
	}

	public Dialog createPPTDialog(final Context context, String title, String body, final View.OnClickListener posButListener)
	{
		final PPTDialog alertDialog = new PPTDialog(context);
		alertDialog.setContent(body);
		alertDialog.setTitle(title);
		// The flag passed with the listener is always true here.
		alertDialog.setClickListener(posButListener, true);
		return alertDialog;
	}

	public Dialog createPPTbuyLecDialog(Context context, SpannableStringBuilder title, SpannableStringBuilder subTitle,
			SpannableStringBuilder topText, SpannableStringBuilder bottomText, String btnText, View.OnClickListener listener)
	{
		// The subtitle goes through setTitle1 and the bottom text through setBom; the listener is
		// bound with its flag set to true.
		PPTbuyLecDialog dialog = new PPTbuyLecDialog(context);
		dialog.setTitle(title);
		dialog.setTitle1(subTitle);
		dialog.setTop(topText);
		dialog.setBom(bottomText);
		dialog.setBtnText(btnText);
		dialog.setClickListener(listener, true);
		return dialog;
	}

	public Dialog createPPTbuyLecDoneDialog(Context context, String title, String btnText, String confText,
			View.OnClickListener listener, View.OnClickListener confListener)
	{
		// As in createApplyDialog, confText goes to setConftx with its own listener, apart from
		// the main button.
		PPTbuyLecDoneDialog dialog = new PPTbuyLecDoneDialog(context);
		dialog.setTitle(title);
		dialog.setBtnText(btnText);
		dialog.setConftx(confText);
		dialog.setClickListener(listener, true);
		dialog.setConftxClickListener(confListener);
		return dialog;
	}

	/** 专业弹出框 */
	public Dialog createExamDialog(final Activity act, String title, String[] detail, final View.OnClickListener positiveListener,
			final View.OnClickListener[] itemListeners, boolean goutou, boolean beyond)
	{
		// beyond controls two things. When it is false the top area is hidden and outside taps
		// cancel the dialog. It is also passed to setSingleLine, so when it is true each row is
		// limited to one line.
		final ExamDialog alertDialog = new ExamDialog(act);
		alertDialog.setTitle(title);
		if (!beyond)
		{
			alertDialog.setTopRelViewGone();
			alertDialog.setCanceledOnTouchOutside(true);
		}
		// With goutou the first entry is shown in the top view, and the caller's array is then
		// shifted left in place with its last slot blanked. Example: {"A","B","C"} shows "A" at
		// the top and leaves {"B","C",""}, whose blank slot the row loop skips.
		if (goutou)
		{
			alertDialog.setTopTextView(detail[0]);
			try
			{
				// 第一项已显示在顶部，其余项前移一位
				for (int i = 0; i < detail.length; i++)
				{
					if (i + 1 < detail.length)
					{
						detail[i] = detail[i + 1];
					} else
					{
						if (i == detail.length - 1)
						{
							detail[i] = "";
						}
					}
				}
			} catch (Exception e)
			{
				Log.e("DialogFactory", "insert infoStr has a exception!");
				e.printStackTrace();

			}

		}
		// The row container is cleared before rows are added.
		alertDialog.removeAllView();
		// When goutou is false, a null or empty array adds no rows, and only the positive button
		// is set.
		if (detail != null && detail.length != 0)
		{
			for (int i = 0; i < detail.length; i++)
			{
				// Empty strings make no row, and this includes the slot blanked by the goutou
				// shift.
				if (detail[i].length() <= 0)
				{
					continue;
				}
				View view = LayoutInflater.from(act).inflate(R.layout.dialog_exam_content, null);
				TextView content = (TextView) view.findViewById(R.id.dialog_exam_content_txt);
				ImageView dashLine = (ImageView) view.findViewById(R.id.dialog_exam_dashline);
				content.setText(detail[i]);
				content.setGravity(Gravity.LEFT);
				content.setSingleLine(beyond);
				// The dash line is hidden under the last visible row. Without goutou that is the
				// last index; with goutou the blanked final slot means index length-2. Example:
				// {"B","C",""} hides the dash under "C" at index 1.
				if ((i == detail.length - 1) || (goutou && i == detail.length - 2))
				{
					dashLine.setVisibility(View.INVISIBLE);
				} else
				{
					dashLine.setVisibility(View.VISIBLE);
				}
				// A one-element array whose entry is non-null sets that listener on every row.
				// Otherwise row i uses itemListeners[i], counted on the shifted array when goutou
				// is set, and a null entry leaves that row without a click listener.
				if (itemListeners.length == 1 && itemListeners[0] != null)
				{
					view.setOnClickListener(itemListeners[0]);
				} else if (itemListeners[i] != null)
				{
					view.setOnClickListener(itemListeners[i]);
				}
				// setView is called once for each non-empty entry in the list.
				alertDialog.setView(view);
			}
		}
		alertDialog.setPositiveButton(positiveListener);
		return alertDialog;
	}

	/** 组弹出框 */
	public GroupDialog createGroupDialog(final Activity act, String title, JSONObject obj, final View.OnClickListener positiveListener,
			final View.OnClickListener addListener, final View.OnClickListener itemListener, int type)
	{
		// The type is fixed when the dialog is constructed, the top text is cleared with null, and
		// the JSON is handed over only after all three listeners are set.
		final GroupDialog groupDialog = new GroupDialog(act, type);
		groupDialog.setTitle(title);
		groupDialog.setTopTextView(null);
		groupDialog.setPositiveButton(positiveListener);
		groupDialog.setAddListener(addListener);
		groupDialog.setItemListener(itemListener);
		groupDialog.setJsonToVector(obj);
		return groupDialog;
	}

	/** 自己专业显示专用 */
	public Dialog createSpeCourseDialog(final Activity act, Vector<Specialty> infor, final View.OnClickListener positiveListener,
			final View.OnClickListener itemListener)
	{
		// Rows come from each Specialty's specialty_name. Every name must be non-null, because an
		// empty one is checked with length() and skipped.
		final ExamDialog alertDialog = new ExamDialog(act);
		alertDialog.removeAllView();
		alertDialog.setTitle(R.string.study_myspecialty);
		for (int i = 0; i < infor.size(); i++)
		{
			String factor = infor.get(i).specialty_name;
			if (factor.length() <= 0)
			{
				continue;
			}
			View view = LayoutInflater.from(act).inflate(R.layout.dialog_exam_content, null);
			TextView content = (TextView) view.findViewById(R.id.dialog_exam_content_txt);
			ImageView dashLine = (ImageView) view.findViewById(R.id.dialog_exam_dashline);
			content.setText(factor);
			content.setGravity(Gravity.LEFT);
			// Only the row at the final list index hides its dash line.
			if ((i == infor.size() - 1))
			{
				dashLine.setVisibility(View.INVISIBLE);
			} else
			{
				dashLine.setVisibility(View.VISIBLE);
			}
			// The tag holds the index in the original vector, and skipped entries still use up an
			// index. Example: names {"X","","Z"} give rows tagged 0 and 2, so the shared listener
			// can use getTag to find the matching Specialty.
			view.setTag(Integer.valueOf(i));
			view.setOnClickListener(itemListener);
			alertDialog.setView(view);
		}
		alertDialog.setPositiveButton(positiveListener);
		return alertDialog;

	}
}
