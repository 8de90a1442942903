/*
 * Bottom action bar for a review with pass, fail, modify, recommend and delete buttons. A tap maps
 * the view id to an action code and highlights that button's icon. It then shows a toast for
 * modify, or a ReviewDialog for the other codes. Confirming the dialog calls present.changeState
 * with PartyId as a string, the action code, and either the typed fail reason or null. The
 * activity captured in onAttach serves as the dialog and toast context. setPresent must be called
 * before any confirmation.
 */
package com.dj.zfwx.client.activity.review;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;

/**
 * Fragment for checking pass or fail and uplate or cancel
 * 现场选择状态
 */
public class ReviewOptionFragment extends Fragment implements View.OnClickListener{

	private LinearLayout passLinear;
	private LinearLayout failLinear;
	private LinearLayout modifyLinear;
	private LinearLayout recommandLinear;
	private LinearLayout deleteLinear;

	private ImageView passIv;
	private ImageView failIv;
	private ImageView modifyIv;
	private ImageView recommandIv;
	private ImageView deleteIv;
	private int reviewActivityCourseId;
	/**
	 * Action codes passed to the presenter; SAVEID (6) has no button of its own in this bar.
	 */
	public final static int PASSID = 1;
	public final static int FAILID = 2;
	public final static int MODIFYID = 3;
	public final static int RECOMMANDID = 4;
	public final static int DELETEID = 5;
	public final static int SAVEID = 6;
	
	private Activity activity;
	
	private PresentOption present;
	

	/**
	 * change state and detail explain the reason
	 */
	private void changeImageResourse(int id) {
		// Each icon shows its selected image only when its code matches id, so at most one is
		// highlighted; SAVEID leaves all five normal.
		passIv.setImageResource(id==PASSID?R.drawable.review_activity_bottom_pass_select:R.drawable.review_activity_bottom_pass_normal);
		failIv.setImageResource(id==FAILID?R.drawable.review_activity_bottom_fail_select:R.drawable.review_activity_bottom_fail_noraml);
		modifyIv.setImageResource(id==MODIFYID?R.drawable.review_activity_bottom_modify_select:R.drawable.review_activity_bottom_modify_noraml);
		recommandIv.setImageResource(id==RECOMMANDID?R.drawable.review_activity_bottom_recommand_select:R.drawable.review_activity_bottom_recommand_normal);
		deleteIv.setImageResource(id==DELETEID?R.drawable.review_activity_bottom_delete_select:R.drawable.review_activity_bottom_delete_normal);
		
		// Modify opens no dialog and only shows a toast.
		if(id != MODIFYID){
			showStateDialog(id);
		}else{
			ToastUtil.showToast(activity, "面授不支持修改");
		}
	}
	
	private void changeState(String finalComIds, int id,String content){
		present.changeState(finalComIds, id, content);
	}
	
	private void initOnClickListener(){
		passLinear.setOnClickListener(this);
		failLinear.setOnClickListener(this);
		modifyLinear.setOnClickListener(this);
		recommandLinear.setOnClickListener(this);
		deleteLinear.setOnClickListener(this);
	}
	

	/**
	 * Chooses the dialog title by code. FAILID uses createFail with reason checkboxes; every other
	 * code uses createOther. SAVEID also changes the submit label and reveals the cancel row.
	 */
	private void showStateDialog(final int id) {
		String title = "";
		boolean visible = false;
		// PartyId as text, for example 12 becomes "12".
		final String finalComIds = String.valueOf(reviewActivityCourseId);
		String submit = getString(R.string.review_detail_activity_submit);
		
		
		switch (id) {
		case PASSID://通过
			title = getString(R.string.review_activity_dialog_pass);
			break;
		case FAILID://不通过
			title = getString(R.string.review_activity_dialog_fail);
			visible = true;
			break;
		case RECOMMANDID://推荐
			title = getString(R.string.review_activity_dialog_recommand);
			break;
		case DELETEID://删除
			title = getString(R.string.review_activity_dialog_delete);
			break;
		case SAVEID://保存
			title = getString(R.string.review_detail_activity_save_pass);
			submit = getString(R.string.review_detail_activity_save);
			visible = true;
			break;
		}
		if(id != FAILID){
			new ReviewDialog.Builder(activity)
						.setTitle(title)
						.setSubmitContent(submit)
						.setVisible(visible)
						.setOnOtherSubmitClickListener(new ReviewDialog.Builder.OnOtherSubmitClickListener() {
							
							@Override
							public void otherSubmitClick() {

							// Non-fail actions send null content; cancel does nothing beyond
							// closing.
							changeState(finalComIds, id, null);
							}
							@Override
							public void otherCancleClick() {
							}
						}).createOther().show();
		}else{
			// Only FAILID reaches this branch.
			if(id == FAILID){
				new ReviewDialog.Builder(activity)
						.setTitle(title)
						.setVisible(visible)
						.setOnSubmitClickListener(new ReviewDialog.Builder.OnSubmitClickListener() {
							
							@Override
							public void submitClick(String content) {
								// content is the joined reason text, which may be "".
								changeState(finalComIds, id, content);
							}
		
						}).createFail().show();
			}
		}
	}

	public void initView(View view){
		passLinear = (LinearLayout) view.findViewById(R.id.review_activity_bottom_pass_linear);
		failLinear = (LinearLayout) view.findViewById(R.id.review_activity_bottom_fail_linear);
		modifyLinear = (LinearLayout) view.findViewById(R.id.review_activity_bottom_modify_linear);
		recommandLinear = (LinearLayout) view.findViewById(R.id.review_activity_bottom_recommand_linear);
		deleteLinear = (LinearLayout) view.findViewById(R.id.review_activity_bottom_delete_linear);
		
		passIv = (ImageView) view.findViewById(R.id.review_activity_bottom_pass_iv);
		failIv = (ImageView) view.findViewById(R.id.review_activity_bottom_fail_iv);
		modifyIv = (ImageView) view.findViewById(R.id.review_activity_bottom_modify_iv);
		recommandIv = (ImageView) view.findViewById(R.id.review_activity_bottom_recommand_iv);
		deleteIv = (ImageView) view.findViewById(R.id.review_activity_bottom_delete_iv);
		// Listeners are attached only after all five rows are found.
		initOnClickListener();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for use as the context of dialogs and toasts.
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.review_activity_bottom_pass_linear:
			changeImageResourse(PASSID);
			break;
		case R.id.review_activity_bottom_fail_linear:
			changeImageResourse(FAILID);
			break;
		case R.id.review_activity_bottom_modify_linear:
			changeImageResourse(MODIFYID);
			break;
		case R.id.review_activity_bottom_recommand_linear:
			changeImageResourse(RECOMMANDID);
			break;
		case R.id.review_activity_bottom_delete_linear:
			changeImageResourse(DELETEID);
			break;
		case R.id.top_bar_right_kequn_txt:
			changeImageResourse(SAVEID);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.review_activity_bottom, null);
		// Arguments must be set before the view is created; a missing PartyId reads as 0.
		reviewActivityCourseId = getArguments().getInt("PartyId");
		initView(view);
		return view;
	}
	
	/**
	 * Supplies the presenter that receives every confirmed state change.
	 */
	public void setPresent(PresentOption present) {
		this.present = present;
	}
}
