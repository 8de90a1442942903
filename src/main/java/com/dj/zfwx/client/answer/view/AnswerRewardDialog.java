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
 * Shows a reward dialog where the user picks one of five preset amounts or types their own, then
 * pays through one of two paths. A preset click highlights one image, clears the typed field and
 * stores the amount; touching the field resets the highlights. At payment time, non-empty typed
 * text takes priority over the stored preset, and with neither the user is asked for an amount.
 * One path runs PayZFBTask with positional string arguments; the other starts WXPayEntryActivity
 * for a result. Both use request code 2415.
 */
@SuppressLint("NewApi")
public class AnswerRewardDialog extends Dialog implements View.OnClickListener {
	private Activity activity;
	private ImageView rewardOneImage,rewardFiveImage,rewardTwentyImage;
	private ImageView rewardFiftyImage,rewardHundredImage, teacherImage;
	private ImageView closeButton;
	private RelativeLayout aliPayLayout,wxPayLayout;
	private EditText otherMoneyEdit;
	private TextView titleText, teacherInfoText;
	/**
	 * Passed unchanged to both payment paths.
	 */
	private String teacherId;
	/**
	 * Last chosen preset; 0 means none. It is cleared on close but not when the typed field is
	 * touched.
	 */
	private double amount=0;

	public AnswerRewardDialog(Activity activity, String teacherId) {
		super(activity, R.style.live_dialog);
		// Inflated before setContentView so bindViews can look up its children.
		View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_answer_reward, null); 
		this.activity=activity;
		this.teacherId=teacherId;
		// Must run before resetRewardImages or setTeacherInfo, which use the bound fields.
		bindViews(contentView);
		setContentView(contentView);
		
	}
	
	//奖励按钮处理
	@SuppressLint("NewApi")
	public void resetRewardImages(){
		// Puts all five presets back to their unselected images; callers then highlight at most
		// one.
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
		teacherImage = (ImageView) view.findViewById(R.id.answer_reward_dialog_teacherImg);
		titleText = (TextView) view.findViewById(R.id.answer_dialog_title);
		teacherInfoText = (TextView) view.findViewById(R.id.answr_teacher_infor);

		rewardOneImage.setOnClickListener(this);
		rewardFiveImage.setOnClickListener(this);
		rewardTwentyImage.setOnClickListener(this);
		rewardFiftyImage.setOnClickListener(this);
		rewardHundredImage.setOnClickListener(this);
		aliPayLayout.setOnClickListener(this);
		wxPayLayout.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		// Returning false keeps the EditText's own focus and cursor handling. Only the highlight
		// clears, so amount keeps any earlier preset until typed text overrides it.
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
			// The five preset cases share one pattern: reset the images, highlight this one, empty
			// the field so the preset is used at payment, and store the amount.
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
			// Cleared so a reopened dialog starts with no stored preset.
			amount=0;
			dismiss();
			break;
		case R.id.answer_buy_aly_pay:
			try {
				// Typed text wins over a preset. parseDouble throws on text such as "abc", and the
				// catch below turns that into an invalid-amount toast.
				if (!otherMoneyEdit.getText().toString().equals("")) {
					amount = Double.parseDouble(otherMoneyEdit.getText()
							.toString());
					// amount + "" renders the double. For example, typed "12.5" gives "12.5" and
					// preset 5 gives "5.0".
					new PayZFBTask(activity, 2415).execute(new String[] {
							amount + "",// 金额
							"3",// 订单类型
							teacherId,// 教师ID
							"1",// 平台类型
							"2",// 渠道类型
							"Z" });// 支付方式
				}else if (amount != 0){
				    // Same arguments as the typed branch, but using the stored preset.
				    new PayZFBTask(activity, 2415).execute(new String[] {
						amount + "",// 金额
						"3",// 订单类型
						teacherId,// 教师ID
						"1",// 平台类型
						"2",// 渠道类型
						"Z" });// 支付方式
                    }				
				else {
					ToastUtil.showToast(activity, "请输入金额");
				}
			} catch (Exception e) {
				ToastUtil.showToast(activity, "请输入正确金额");
			}
			break;
		case R.id.answer_buy_wx_pay:
			try {
				if (!otherMoneyEdit.getText().toString().equals("")) {
					// Parsing here only validates the text; the value sent below is the raw text.
					amount = Double.parseDouble(otherMoneyEdit.getText().toString());
					Intent intent=new Intent(activity, WXPayEntryActivity.class);
					// The typed text itself goes in the answerId extra. For example, "08" passes
					// parsing and is sent as "08".
					intent.putExtra("answerId", otherMoneyEdit.getText().toString());
					intent.putExtra("orderType","3");
					intent.putExtra("teacherId",teacherId);
					intent.putExtra("platformId","1");
					intent.putExtra("channelId", "2");
					intent.putExtra("payType","w");
					intent.putExtra("isfromeanswer", true);
					// The result returns through the activity's onActivityResult with request code
					// 2415.
					activity.startActivityForResult(intent, 2415);
				}else if(amount!=0){
					Intent intent=new Intent(activity, WXPayEntryActivity.class);
					// The preset is sent as its double string, e.g. "20.0".
					intent.putExtra("answerId", amount + "");
					intent.putExtra("orderType","3");
					intent.putExtra("teacherId",teacherId);
					intent.putExtra("platformId","1");
					intent.putExtra("channelId", "2");
					intent.putExtra("payType","w");
					intent.putExtra("isfromeanswer", true);
					activity.startActivityForResult(intent, 2415);
				}else {
					// Neither typed text nor a preset is present, so the user is prompted for an
					// amount.
					ToastUtil.showToast(activity, "请输入金额");

				}
			}catch (Exception e){
				ToastUtil.showToast(activity, "请输入正确金额");
			}
			break;
		default:
			break;
		}
	}
}
