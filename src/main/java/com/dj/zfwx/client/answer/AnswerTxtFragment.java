/*
 * Shows the content of one text answer together with its teacher's details. Each resume asks the
 * presenter to load the answer, and the result comes back as an AnswerContentHolder event on
 * EventBus, which fills the views. Reward and thank dialogs open only after the content has
 * arrived, and they are kept so the host activity can close them. The host must be an
 * AnswerTxtActivity, since the event handler closes the progress dialog through that class.
 */
package com.dj.zfwx.client.answer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.answer.model.AnswerContentHolder;
import com.dj.zfwx.client.answer.view.AnswerRewardDialog;
import com.dj.zfwx.client.answer.view.DialogAnswerThank;
import com.dj.zfwx.client.bean.AnswerAnswerContent;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.view.RoundImageView;

import de.greenrobot.event.EventBus;

@SuppressLint("NewApi")
public class AnswerTxtFragment extends Fragment implements View.OnClickListener{
	
	private Activity activity;
	private TextView contentText;
	private TextView titleText;
	private TextView teacherHelpText;
	
	private ImageView titleImage;
	
	private RoundImageView teacherHeader;
	
	private ImageView thankButton;
	private ImageView rewardButton;
	private ImageView messageButton;
	
	private AnswerRewardDialog rewardDialog;
	private DialogAnswerThank thankDialog;
	
	private int answerId;
	
	private AnswerTxtPresenter presenter;
	
	/**
	 * Stays null until a code 0 event arrives; the reward and thank clicks check for this.
	 */
	private AnswerAnswerContent content;
	
	private void bindContent(){
		// Five line breaks are appended after the answer text, adding blank space below it.
		contentText.setText(content.answer + "\n\n\n\n\n");
		// For example, with a lookCount of 12 the line ends with "帮助12人" after the teacher's name.
		teacherHelpText.setText(content.tchName + "  |  帮助" + content.lookCount + "人");
		titleText.setText(content.answerTitle);
		AndroidUtil.loadNetImage(content.answerPic, titleImage, R.drawable.img_preview);
		// The teacher photo field holds a relative path, which is joined to a fixed base address;
		// the title picture is used as given.
		AndroidUtil.loadNetImage("https://admin.app.example/upload/" + content.tchPhoto, teacherHeader, R.drawable.img_preview);
	}
	
	/**
	 * Each dialog may never have been opened, hence the null checks.
	 */
	public void dismissDialogs(){
		if(rewardDialog!=null)
			rewardDialog.dismiss();
		if(thankDialog!=null)
			thankDialog.dismiss();
	}

	public void setPresenter(AnswerTxtPresenter presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDetach() {
		EventBus.getDefault().unregister(this);
		super.onDetach();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.answer_text_reward: {
			// Does nothing until the content has loaded, because the dialog needs the teacher's id
			// and details.
			if (content == null)
				break;
			rewardDialog = new AnswerRewardDialog(activity, content.teacherId);
			// The last argument joins the teacher's name and description with "|".
			rewardDialog.setTeacherInfo(content.tchPhoto, content.answerTitle, content.tchName + "|"+content.tchSpedesc);
			rewardDialog.show();
		}
			break;

		case R.id.answer_thank_img: {
			if (content == null)
				break;
			thankDialog = new DialogAnswerThank(activity, content.teacherId);
			thankDialog.setTeacherInfo(content.tchPhoto, content.answerTitle, content.tchName + "|"+content.tchSpedesc);
			thankDialog.show();
		}
			break;
		case R.id.answer_text_message:{
			Intent intent = new Intent(activity, AnswerReviewListActivity.class);
			// Opens the review list for the same answer, using the id read from the arguments.
			intent.putExtra("answerID", answerId);
			startActivity(intent);
		}break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_answer_text, null);
		contentText = (TextView) view.findViewById(R.id.answer_text_content);
		titleText = (TextView) view.findViewById(R.id.answer_text_title);
		teacherHelpText = (TextView) view.findViewById(R.id.answer_text_teacher_help);
		
		titleImage = (ImageView) view.findViewById(R.id.answer_content_title_img);
		
		teacherHeader = (RoundImageView) view.findViewById(R.id.answer_text_teacher_header);
		
		rewardButton = (ImageView) view.findViewById(R.id.answer_text_reward);
		thankButton = (ImageView) view.findViewById(R.id.answer_thank_img);
		messageButton = (ImageView) view.findViewById(R.id.answer_text_message);
		
		messageButton.setOnClickListener(this);
		
		thankButton.setOnClickListener(this);
		rewardButton.setOnClickListener(this);

		Bundle data = getArguments();
		// The host must supply arguments containing "answerID"; AnswerTxtActivity sets them before
		// adding the fragment.
		answerId = data.getInt("answerID");

		return view;
	}
	
	public void onEventMainThread(AnswerContentHolder holder){
		((AnswerTxtActivity)activity).cancelProgressBarDialog();
		switch (holder.code) {
		case 0:
			content= holder.content;
			bindContent();
			break;
		// Code 1 leaves the views unchanged.
		case 1:
			
			break;
		case -1:
			ToastUtil.showToast(activity, "网络错误，请重试");
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning from the review list or a dialog reloads the answer
		// and shows the latest data.
		presenter.loadAnswerContent(answerId);
	}
}
