/*
 * Screen with a back button and a fixed title that reads PartyId, title and time from the intent
 * extras. It then places two fragments: the party view in review_content and the option bar in
 * review_option. Both fragments receive the same Bundle of values. Each is also handed to a newly
 * made presenter object.
 */
package com.dj.zfwx.client.activity.review;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;

/**
 * 机构面授
 * 
 */
public class ReviewMainActivity extends ParentActivity {
	private ImageView backImg;
	private TextView topTitle;
	private int id;
	private String title;
	private String begianTmie;
	
	/**
	 * 初始化Framlayout
	 */
	private void setReviewContent() {
		// A presenter is constructed with each fragment; no reference to it is kept here.
		ReviewPartyFragment reviewPartyFragment = new ReviewPartyFragment();
		new PresentParty(reviewPartyFragment);
		Bundle bundle = new Bundle();
		bundle.putInt("PartyId", id);
		bundle.putString("title", title);
		bundle.putString("begianTime", begianTmie);
		reviewPartyFragment.setArguments(bundle);
		getFragmentManager().beginTransaction()
				.replace(R.id.review_content, reviewPartyFragment).commit();
	
		ReviewOptionFragment reviewOptionFragment = new ReviewOptionFragment();
		// The option fragment reads PartyId from this shared bundle.
		reviewOptionFragment.setArguments(bundle);
		new PresentOption(reviewOptionFragment);
		getFragmentManager().beginTransaction()
				.replace(R.id.review_option, reviewOptionFragment).commit();
	}

	public void getIntentDate(){
		Bundle bundle = getIntent().getExtras();
		// Without extras, id stays 0 and both strings stay null.
		if(bundle != null){
			id = bundle.getInt("PartyId");
			title = bundle.getString("title");
			begianTmie = bundle.getString("begianTmie");
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_review_main);

		backImg = (ImageView) findViewById(R.id.top_bar_left_back);
		backImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		topTitle = (TextView) findViewById(R.id.top_bar_title_label);
		topTitle.setText("机构面授");
		topTitle.setVisibility(View.VISIBLE);

		// Extras must be read first so the bundle built in setReviewContent carries them.
		getIntentDate();
		setReviewContent();
	}
}
