/*
 * Stacks one ReviewVoiceContentView per Courseware, in list order, and hands each row the shared
 * voice listener, its index and the review flag. Those settings are read only while rows are
 * built, so setClickListener and setIsFromReviewActivity must be called before setContent or
 * onDataChanged.
 */
package com.dj.zfwx.client.activity.voiceroom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.dj.zfwx.client.bean.Courseware;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ReviewVoiceContentGroup extends LinearLayout {


    private Context context;
    private ArrayList<Courseware> vector;
    private View.OnClickListener measureListClickListener;
    private View.OnClickListener voiceClickListener;

    public ReviewVoiceContentGroup(Context context) {
        super(context);
        this.context = context;
    }

    public ReviewVoiceContentGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ReviewVoiceContentGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @SuppressLint("NewApi")
    public ReviewVoiceContentGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    private void setViewContent() {
        for (int i = 0; i < vector.size(); i++) {
            Log.e("voicelecturecontent  in  group", vector.size() + "");
            ReviewVoiceContentView voiceContentView = new ReviewVoiceContentView(context);
            if (isFromReviewActivity) {
                voiceContentView.setIsFromReview(true);
            }
            voiceContentView.setClickListener(measureListClickListener, voiceClickListener);
            voiceContentView.setViewContent(vector.get(i), i);
            // The index tag lets callers find which list item a row shows.
            voiceContentView.setTag(i);
            this.addView(voiceContentView);
        }

    }

    /**
     * Clears every row, then rebuilds from the current list. setContent must have run first, since
     * the list is null until then.
     */
    public void onDataChanged() {
        this.removeAllViews();
        setViewContent();
    }

    public void setClickListener(View.OnClickListener voiceClickListener) {
        this.voiceClickListener = voiceClickListener;
    }

    /**
     * Keeps the caller's list and appends rows without clearing, so a second call duplicates rows;
     * use onDataChanged to refresh.
     */
    public void setContent(ArrayList<Courseware> vectorList) {
        this.vector = vectorList;
        setViewContent();
    }

    private boolean isFromReviewActivity;

    public void setIsFromReviewActivity(boolean isFromReviewActivity) {
        this.isFromReviewActivity = isFromReviewActivity;
    }

}
