/*
 * Renders the result screen after a review, choosing button text, visibility and the apology
 * message from a satisfaction level of 0, 1 or 2 read from the fragment arguments. onAttach keeps
 * the host activity for building intents. onCreateView reads the level and then calls initViews,
 * which wires the buttons and calls updateButtons, so both the views and satisfy must already be
 * set by that point.
 */
package com.dj.zfwx.client.answer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;

/**
 * 功能：评论提交后的界面
 */
@SuppressLint("NewApi")
public class AnswerAfterReviewFragment extends Fragment {

    /**
     * Host captured in onAttach; both click listeners use it as the Intent context.
     */
    private Activity activity;

    private int satisfy = 0;


    private View.OnClickListener searchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent i = new Intent(activity, AnswerSearchActivity.class);
            startActivity(i);
        }
    };


    private View.OnClickListener homeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent i = new Intent(activity, AnswerMainActivity.class);
            startActivity(i);
        }
    };
    private TextView sorryText;
    private Button askAnotherButton,returnHomeButton;

    private void initViews(View root){
        sorryText = (TextView) root.findViewById(R.id.answer_after_review_sorry);
        askAnotherButton = (Button) root.findViewById(R.id.answer_after_review_askanother);
        returnHomeButton = (Button) root.findViewById(R.id.answer_after_review_return_home);
        returnHomeButton.setOnClickListener(homeListener);
        updateButtons();
    }

    /**
     * Each level picks a layout: 2 hides the ask-another button, restyles return-home as a blue
     * button with white text and shows the sorry text; 1 shows the read-other label and the
     * two-chance text; 0 shows the ask-another label and hides the sorry text but keeps its space.
     * Any other value leaves the inflated defaults. For example, a review submitted with choice 2
     * arrives here as 2 and leaves only return-home visible.
     */
    private void updateButtons(){
        if(satisfy == 2){
            askAnotherButton.setVisibility(View.GONE);
            returnHomeButton.setBackground(getResources().getDrawable(R.drawable.blue_coner_button));
            returnHomeButton.setTextColor(Color.WHITE);
            sorryText.setText(getString(R.string.answer_ask_sorry));
        }else if(satisfy == 1){
            askAnotherButton.setText(getString(R.string.answer_ask_readother));
            // Levels 1 and 0 both send the second button to the search screen; level 2 never
            // attaches a listener because that button is gone.
            askAnotherButton.setOnClickListener(searchListener);
            sorryText.setText(getString(R.string.answer_ask_two_chance));
        }else if(satisfy ==0){
            askAnotherButton.setText(getString(R.string.answer_ask_another));
            askAnotherButton.setOnClickListener(searchListener);
            sorryText.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }


    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainRoot = inflater.inflate(R.layout.fragment_answer_after_review_submit,null);
        // getInt falls back to 0 if the key is missing, which picks the level 0 layout.
        satisfy = getArguments().getInt("SATISFY");
        initViews(mainRoot);
        return mainRoot;
    }
}
