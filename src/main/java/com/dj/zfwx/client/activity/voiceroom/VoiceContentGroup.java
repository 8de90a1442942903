/*
 * Fills a LinearLayout with one VoiceContentView per Courseware, giving each child its index, the
 * Course and the flag, and using the index as its view tag. Listeners and the review flag are
 * copied into each child when it is created. So setClickListener, setNoBoughtListener and
 * setIsFromReviewActivity must be called before setContent. setContent only appends children, and
 * onDataChanged removes them all, so call it before refilling.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Courseware;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class VoiceContentGroup extends LinearLayout {

    private ArrayList<Courseware> vector;
    private OnClickListener voiceClickListener;
    private OnClickListener measureListClickListener;
    private Context context;
    /**
     * Refers only to the most recently created child.
     */
    private VoiceContentView contentView;
    private boolean isFromReviewActivity;


    @SuppressLint("LongLogTag")
    private void setViewContent(Course c, String flag) {

        // The list must be non-null. An empty list adds no children.
        for (int i = 0; i < this.vector.size(); i++) {
            Log.e("voicelecturecontent  in  group", "" + this.vector.size());
            contentView = new VoiceContentView(this.context);
            if (isFromReviewActivity) {
                contentView.setIsFromReview(true);
            }
            contentView.setClickListener(measureListClickListener, voiceClickListener);
            contentView.setViewContent(vector.get(i), i, c, flag);
            contentView.setTag(i);
            this.addView(contentView);
        }

    }

    public void onDataChanged() {
        this.removeAllViews();

    }

    public void setClickListener(OnClickListener voiceClickListener) {
        this.voiceClickListener = voiceClickListener;
    }

    public void setContent(ArrayList<Courseware> lists, Course c, String flag) {
        this.vector = lists;
        setViewContent(c, flag);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, which is why the class
     * suppresses NewApi.
     */
    public VoiceContentGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;

    }

    public VoiceContentGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

    }

    public VoiceContentGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public VoiceContentGroup(Context context) {
        super(context);
        this.context = context;

    }

    public void setIsFromReviewActivity(boolean isFrom) {
        isFromReviewActivity = isFrom;
    }

    public void setNoBoughtListener(
            OnClickListener measureListClickListener) {
        this.measureListClickListener = measureListClickListener;
    }
}
