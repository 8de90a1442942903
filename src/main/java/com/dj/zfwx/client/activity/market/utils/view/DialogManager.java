/*
 * Builds the app's custom dialogs: a bottom action sheet, a centred two-button confirm box, a
 * success card, and a pick-one list. Each method inflates a layout into a Dialog with the
 * contract_detail style, wires its buttons and returns it. None of them calls show(), so the
 * caller must. The sheet, confirm box and list also widen their window to full width and blur what
 * is behind it.
 */
package com.dj.zfwx.client.activity.market.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.bean.PointDivideDataResponseItemBean;

import java.util.ArrayList;

/**
 * Dialog管理类
 */
public class DialogManager {

	
	
	
	/**
	 *  显示我的合同中的弹框
	 * @param context
	 * @param commentListener
	 * @param detailListener
	 * @param openListener
	 * @return
	 */
	public static Dialog showMyContractDialog(final Context context , OnClickListener commentListener , OnClickListener detailListener , OnClickListener openListener ){
		// Passes null texts and -1 for both color arguments, so the layout's own labels and colors
		// stay as they are.
		return showMyContractDialog(context, commentListener, detailListener, openListener, null, -1, -1);
		
	}
	
	/**
	 *  显示我的合同中的弹框
	 * @param context
	 * @param commentListener
	 * @param detailListener
	 * @param openListener
	 * @param texts
	 * @param colorFlag
	 * @param color
	 * @return
	 */
	public static Dialog showMyContractDialog(final Context context , OnClickListener commentListener , OnClickListener detailListener , OnClickListener openListener ,String[] texts , int colorFlag ,int color){
		final Dialog dialog = new Dialog(context, R.style.contract_detail);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_mycontract_item, null);
		TextView tv_comment = (TextView) view.findViewById(R.id.tv_comment);
		TextView tv_contract_detail = (TextView) view.findViewById(R.id.tv_contract_detail);
		TextView tv_contract_open = (TextView) view.findViewById(R.id.tv_contract_open);
		TextView tv_contract_cancel = (TextView) view.findViewById(R.id.tv_contract_cancel);
		
		// -1 works as "no color" here, so that exact value can't be passed as a real color.
		if (color != -1) {
			tv_contract_cancel.setTextColor(color);
		}
		
		// colorFlag only switches this on; the three action labels take the same color value as
		// the cancel label.
		if (colorFlag != -1) {
			tv_comment.setTextColor(color);
			tv_contract_detail.setTextColor(color);
			tv_contract_open.setTextColor(color);
		}
		
		// The array length picks the layout: 1 keeps only the detail row; 2 fills comment and open
		// and hides detail; 3 fills all three in the order comment, open, detail. A null array, or
		// any other length, leaves the layout's defaults.
		if (texts != null) {
			switch (texts.length) {
			case 1:
				tv_comment.setVisibility(View.GONE);
				tv_contract_open.setVisibility(View.GONE);
				tv_contract_detail.setText(texts[0]);
				break;
			case 2:
				tv_comment.setText(texts[0]);
				tv_contract_open.setText(texts[1]);
				tv_contract_detail.setVisibility(View.GONE);
				break;
			case 3:
				tv_comment.setText(texts[0]);
				tv_contract_open.setText(texts[1]);
				tv_contract_detail.setText(texts[2]);
				break;
			}
		}

		dialog.setContentView(view);
		
		Window window = dialog.getWindow();

		WindowManager.LayoutParams lp = window.getAttributes();
		
		// The width and alpha are set on the fetched params and then written back by
		// setAttributes, with the sheet pinned to the bottom of the screen.
		window.setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		lp.width = WindowManager.LayoutParams.FILL_PARENT; //宽度  
		lp.alpha = 0.8f; //透明度  
		window.setGravity(Gravity.BOTTOM);//设置dialog位置  
		window.setAttributes(lp);  
		
		// A null listener leaves that row with no click handler, so tapping it does nothing and
		// does not dismiss.
		if (commentListener != null)
			tv_comment.setOnClickListener(commentListener);
		
		if (detailListener != null)
			tv_contract_detail.setOnClickListener(detailListener);
		
		if (openListener != null)
			tv_contract_open.setOnClickListener(openListener);
		
		// Cancel is the only control here that always dismisses. The other rows close the dialog
		// only if their listeners do so.
		tv_contract_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		return dialog;
	}
	
	
	
	
	/**
	 * 分成核实确认弹框
	 * @param context
	 * @param view 确认按钮的单击事件
	 * @return
	 */
	public static Dialog showNormalDialog(Context context,View.OnClickListener view){
		// Fixed confirm text. The left "确认" button runs the given listener, and the right "取消"
		// button gets null, so it just dismisses.
		return showNormalDialog(context, "是否确认", "#5c5c5c", "分成核实无误并发放？", "#777e8c", "确认", "#00adef", "取消", "#00adef", view, null);
	}
	/**
	 * 
	 * @param context  上下文
	 * @param title_content 标题内容
	 * @param title_color 标题颜色
	 * @param content  内容
	 * @param content_color 内容颜色
	 * @param left_content 左边内容
	 * @param left_color 左边颜色
	 * @param right_content 右边内容
	 * @param right_color 右边颜色
	 * @param leftListener 左边单击事件  可以为null
	 * @param rightListener 右边单击事件 可以为null
	 * @return
	 * Dialog
	 */
	public static Dialog showNormalDialog(Context context, String title_content , String title_color , String content ,  String content_color , String left_content , String left_color , String right_content , String right_color , OnClickListener leftListener , OnClickListener rightListener){
		// Each color argument must be a string that Color.parseColor accepts, such as "#5c5c5c".
		// Otherwise it throws before the dialog is built.
		final Dialog dialog = new Dialog(context, R.style.contract_detail);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_normal, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_normal_dialog_title);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_normal_dialog_content);
		TextView tv_left = (TextView) view.findViewById(R.id.tv_normal_dialog_left);
		TextView tv_right = (TextView) view.findViewById(R.id.tv_normal_dialog_right);
		
		tv_title.setText(title_content);
		tv_title.setTextColor(Color.parseColor(title_color));
		tv_content.setText(content);
		tv_content.setTextColor(Color.parseColor(content_color));
		tv_left.setText(left_content);
		tv_left.setTextColor(Color.parseColor(left_color));
		tv_right.setText(right_content);
		tv_right.setTextColor(Color.parseColor(right_color));
		
		// A caller-supplied listener replaces the default dismiss, so that listener must close the
		// dialog itself if needed.
		if(leftListener != null){
			tv_left.setOnClickListener(leftListener);
		}else{
			tv_left.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		if(rightListener != null){
			tv_right.setOnClickListener(rightListener);
		}else{
			tv_right.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		lp.width = WindowManager.LayoutParams.FILL_PARENT; //宽度  
		window.setGravity(Gravity.CENTER);//设置dialog位置  
		window.setAttributes(lp);
		return dialog;
	}
	
	
	/**
	 *  显示普通弹框
	 * @param context
	 * @param text 显示的内容
	 * @return
	 */
	public static Dialog showCommonSuccessDialog(Context context , String text  , View.OnClickListener backlistener , View.OnClickListener shareListener){
		// Both listeners are called without a null check, so both must be non-null. Each runs
		// before the dialog is dismissed.
		final Dialog dialog = new Dialog(context, R.style.contract_detail);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_comment_success, null);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		TextView tv_back = (TextView) view.findViewById(R.id.tv_back);
		TextView tv_share = (TextView) view.findViewById(R.id.tv_share);
		ImageView iv_cancel = (ImageView) view.findViewById(R.id.iv_cancel);
		
		tv_content.setText(text);
		
		
		tv_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				backlistener.onClick(v);
				dialog.dismiss();
			}
		});
		
		tv_share.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shareListener.onClick(v);
				dialog.dismiss();
			}
		});
		
		iv_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		dialog.setContentView(view);
		// This must follow setContentView. A view inflated with a null parent has no layout params
		// until it is attached to the dialog.
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		// Integer math multiplies before dividing. For example, a 1080-pixel screen gives 1080*4/5
		// = 864 pixels wide.
		layoutParams.width = screenWidth * 4/5;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		view.setLayoutParams(layoutParams);
		return dialog;
	    
	}
	
	//显示选分成比例
	public static Dialog showAccountingAllDialog(Context context , ArrayList<PointDivideDataResponseItemBean> datas ,final OnListItemClickListener listener ){
		// Adds one row per bean to the container in list order, and the listener gets that row's
		// index. The datas list must be non-null.
		final Dialog dialog = new Dialog(context, R.style.contract_detail);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_accounting_poing_all, null);
		TextView tv_third = (TextView) view.findViewById(R.id.tv_point_all_third);
		LinearLayout ll_list_container = (LinearLayout) view.findViewById(R.id.ll_list_container);
		for (int i = 0; i < datas.size(); i++) {
			View viewItem = View.inflate(context, R.layout.dialog_accounting_poing_item, null);
			TextView tv_dialog_item = (TextView) viewItem.findViewById(R.id.tv_dialog_item);
			tv_dialog_item.setText(datas.get(i).name);
			
			// Takes a final copy of the loop index, so each row's click reports its own position.
			final int j = i;
			// With no listener, the rows are shown but can't be tapped.
			if (listener != null) {
				viewItem.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						listener.onListItemClick(j);
						dialog.dismiss();
					}
				});
			}
			ll_list_container.addView(viewItem);
		}

		// The label is set in code to "取消", and tapping it only dismisses.
		tv_third.setText("取消");
		tv_third.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		dialog.setContentView(view);
		
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		lp.width = WindowManager.LayoutParams.FILL_PARENT; //宽度  
		window.setGravity(Gravity.CENTER);//设置dialog位置  
		window.setAttributes(lp);  
		return dialog;
	 }

	/**
	 * 数据项的点击事件
	 */
	public interface OnListItemClickListener{
		/**
		 * 点击事件
		 * @param pos 选择到的具体元素所在的位置
		 */
		void onListItemClick(int pos);
	}
	 
	 
}
