package com.dj.zfwx.client.answer.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.wxapi.WXPayEntryActivity;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.pay.PayZFBTask;

/**
 * Shows a thank-you dialog with a message field alongside the same preset-or-typed amount choice,
 * then pays through one of two paths. A preset click highlights one image, clears the typed field
 * and stores the amount; touching the field resets the highlights. At payment time, non-empty
 * typed text takes priority over the stored preset. The PayZFBTask path sends order type "2" with
 * the message as the fourth argument. The WXPayEntryActivity path sends order type "3". Both use
 * request code 2416.
 */
public class DialogAnswerThank extends Dialog implements View.OnClickListener {
	private Activity activity;
	private ImageView rewardOneImage,rewardFiveImage,rewardTwentyImage;
	private ImageView rewardFiftyImage,rewardHundredImage,closeButton, teacherImage;
	private RelativeLayout aliPayLayout,wxPayLayout;
	private EditText otherMoneyEdit;
	/**
	 * 0 means no preset is chosen. It is cleared on close and kept when the typed field is
	 * touched.
	 */
	private double amount=0;
	/**
	 * Forwarded unchanged to both payment paths.
	 */
	private String teacherId;
	private EditText messageEdit;
	private TextView titleText, teacherInfoText;

	public DialogAnswerThank(Activity activity, String teacherId) {
		super(activity, R.style.live_dialog);
		// Inflated before setContentView so bindViews can look up the children, including the
		// message field.
		View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_answer_thank, null); 
		this.activity=activity;
		this.teacherId=teacherId;
		// Must precede resetRewardImages and setTeacherInfo, which use the bound views.
		bindViews(contentView);
		setContentView(contentView);
		
	}
	//奖励按钮处理  
	@SuppressLint("NewApi")
	public void resetRewardImages(){
		// Puts all five preset images back to unselected; callers highlight at most one
		// afterwards.
		rewardOneImage.setImageDrawable(activity.getResources().getDrawable(
				R.drawable.answer_reward_one_normal));
		rewardFiveImage.setImageDrawable(activity.getResources().getDrawable(
				R.drawable.answer_reward_five_norma));
		rewardTwentyImage.setImageDrawable(activity.getResources().getDrawable(
				R.drawable.answer_reward_tewnty_norma));
		rewardFiftyImage.setImageDrawable(activity.getResources().getDrawable(
				R.drawable.answer_reward_fifty_normal));
		rewardHundredImage.setImageDrawable(activity.getResources().getDrawable(
				R.drawable.answer_reward_handred_normal));
	}

	public void setTeacherInfo(String headImgUrl, String teaherInfo, String teacherPrise) {
		// Prefixes the image name with a fixed upload base path and shows img_preview as the
		// placeholder.
		AndroidUtil.loadNetImage("https://admin.example/upload/" + headImgUrl, teacherImage,R.drawable.img_preview);
		titleText.setText(teaherInfo);
		teacherInfoText.setText(teacherPrise);
	}


	public void bindViews(View view){
		rewardOneImage=(ImageView) view.findViewById(R.id.answer_reward_one); 
		rewardFiveImage=(ImageView) view.findViewById(R.id.answer_reward_five);
		rewardTwentyImage=(ImageView) view.findViewById(R.id.answer_reward_twenty);
		rewardFiftyImage=(ImageView) view.findViewById(R.id.answer_reward_fifty);
		rewardHundredImage=(ImageView) view.findViewById(R.id.answer_reward_hundred);
		aliPayLayout=(RelativeLayout)view.findViewById(R.id.answer_buy_aly_pay);
		wxPayLayout=(RelativeLayout)view.findViewById(R.id.answer_buy_wx_pay);
		closeButton=(ImageView)view.findViewById(R.id.answer_reward_close);
		otherMoneyEdit=(EditText)view.findViewById(R.id.answer_reward_othermoney);
		messageEdit=(EditText)view.findViewById(R.id.answer_thank_message);
		titleText = (TextView) view.findViewById(R.id.answer_thank_title);
		teacherInfoText = (TextView) view.findViewById(R.id.answer_thank_teacherInfor);
		teacherImage = (ImageView) view.findViewById(R.id.answer_teacher_header);


		rewardOneImage.setOnClickListener(this);
		rewardFiveImage.setOnClickListener(this);
		rewardTwentyImage.setOnClickListener(this);
		rewardFiftyImage.setOnClickListener(this);
		rewardHundredImage.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		aliPayLayout.setOnClickListener(this);
		wxPayLayout.setOnClickListener(this);

		// Returning false leaves focus and cursor handling to the EditText. Only the highlights
		// clear, so amount keeps any earlier preset.
		otherMoneyEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					resetRewardImages();
				}
				return false;
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.answer_reward_one:
			// Each preset case resets the images, highlights its own, empties the typed field so
			// the preset is used at payment, and stores the amount.
			resetRewardImages();
			rewardOneImage.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.answer_reward_one_select));
			otherMoneyEdit.setText("");
			otherMoneyEdit.clearFocus();
			amount=1;
			break;
		case R.id.answer_reward_five:
			resetRewardImages();
			rewardFiveImage.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.answer_reward_five_select));
			otherMoneyEdit.setText("");
			otherMoneyEdit.clearFocus();
			amount=5;
			break;
		case R.id.answer_reward_twenty:
			resetRewardImages();
			rewardTwentyImage.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.answer_reward_twenty_select));
			otherMoneyEdit.setText("");
			otherMoneyEdit.clearFocus();
			amount=20;
			break;
		case R.id.answer_reward_fifty:
			resetRewardImages();
			rewardFiftyImage.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.answer_reward_fifty_select));
			otherMoneyEdit.setText("");
			otherMoneyEdit.clearFocus();
			amount=50;
			break;
		case R.id.answer_reward_hundred:
			resetRewardImages();
			rewardHundredImage.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.answer_reward_hundred_select));
			otherMoneyEdit.setText("");
			otherMoneyEdit.clearFocus();
			amount=100;
			break;
		case R.id.answer_reward_close:
			// Cleared so the next opening starts with no preset.
			amount=0;
			dismiss();
			break;
		case R.id.answer_buy_aly_pay:
			try {
				String moneyText = otherMoneyEdit.getText().toString();
				// Read once for both branches; an empty message is passed as an empty string.
				String message = messageEdit.getText().toString();
				if (!moneyText.equals("")) {
					// parseDouble throws on non-numeric text, and the catch turns that into an
					// invalid-amount toast. For example, "3.5" becomes 3.5 and is sent as "3.5".
					amount = Double.parseDouble(moneyText);
					// Shows the typed amount text before the task starts.
					ToastUtil.showToast(activity, moneyText);
					// Positional arguments: amount, order type, teacher id, message, then two
					// fixed codes.
					new PayZFBTask(activity, 2416).execute(new String[]{
							amount + "",// 金额
							"2",// 订单类型
							teacherId,// 教师ID
							message,//留言信息
							"2",
							"Z"});// 支付方式
				}else if (amount != 0){
					// The preset is shown as a double string, e.g. "50.0".
					ToastUtil.showToast(activity,amount+"");
					new PayZFBTask(activity, 2416).execute(new String[] {
							amount + "",// 金额
							"2",// 订单类型
							teacherId,// 教师ID
							message,//留言信息
							"2",
							"Z" });// 支付方式
			}else{
				ToastUtil.showToast(activity,"请输入金额");
			}
			} catch (Exception e) {
				ToastUtil.showToast(activity, "请输入正确金额");
			}
			break;
		case R.id.answer_buy_wx_pay:
			try {
				String moneyText = otherMoneyEdit.getText().toString();
				messageEdit.getText().toString();
				// The text is not parsed on this path, so any non-empty input is forwarded as
				// typed and amount stays as it was.
				if (!moneyText.equals("")) {
					Intent intent=new Intent(activity, WXPayEntryActivity.class);
					intent.putExtra("answerId", moneyText);
					intent.putExtra("orderType","3");
					intent.putExtra("teacherId",teacherId);
					intent.putExtra("platformId","1");
					intent.putExtra("channelId", "2");
					intent.putExtra("payType","w");
					intent.putExtra("isfromeanswer", true);
					// The result returns through the activity's onActivityResult with request code
					// 2416.
					activity.startActivityForResult(intent, 2416);
				}else if (amount != 0){
					Intent intent=new Intent(activity, WXPayEntryActivity.class);
					// The preset is formatted as a double, e.g. "100.0".
					intent.putExtra("answerId", amount + "");
					intent.putExtra("orderType","3");
					intent.putExtra("teacherId",teacherId);
					intent.putExtra("platformId","1");
					intent.putExtra("channelId", "2");
					intent.putExtra("payType","w");
					intent.putExtra("isfromeanswer", true);
					activity.startActivityForResult(intent, 2416);
				}else{
					// Neither typed text nor a preset is present, so the user is prompted for an
					// amount.
					ToastUtil.showToast(activity,"请输入金额");
				}
			} catch (Exception e) {
				ToastUtil.showToast(activity, "请输入正确金额");
			}
			break;
		default:
			break;
		}
	}
}
