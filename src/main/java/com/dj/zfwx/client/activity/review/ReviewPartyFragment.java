/*
 * Shows the detail page for one review party (an offline event) and switches between its course
 * text and its teacher list. onCreateView reads the party id and other values from the arguments,
 * binds the views and asks the presenter set through setPresent for the detail; the result arrives
 * as a PartyInforDate event in onEventMainThread, which fills the header, tag chips, dates, place,
 * organiser and price. It then clicks the second bottom navigation child, so bomInfoClickListener
 * and changeTextColorAndVisibility render the first section. Registration with EventBus in
 * onCreateView is undone in onDestroyView.
 */
package com.dj.zfwx.client.activity.review;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.view.FlowLayout;
import com.dj.zfwx.client.bean.OfflineInfo;
import com.dj.zfwx.client.util.AndroidUtil;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Vector;

public class ReviewPartyFragment extends Fragment {

    public static final int GET_FOR_DATAREADY = 3490;
    private PresentParty present;
    private Activity context;
    private FlowLayout mFlowlayout;
    private ImageView classImg;
    private TextView titleTextView, teacherTextView;//标题
    private TextView paymentTextView;
    private TextView contentTextView, priceText;//课程内容
    private TextView general_situationTextView, course_infoTextView;//导航，简介，课程信息
    private TextView lefttimeTextView, signFinishTxt;//报名结束时间
    private TextView jianjieText;
    private ScrollView contentScroll;
    private ImageView voiceImageView;
    private TextView partytimeTextView, placeTextView, openOgeText;
    private RelativeLayout signupRelativeLayout;
    private ListView teacher_info;
    
    private LinearLayout infoLinearLayout;

    private SpeechSynthesizer speechSynthesizer;
    private boolean isVoiceFinish;

    private String voiceString;
    private String voiceString1;
    private int wordsPerUnit = 500;
    private Vector<String> voiceStringVector = new Vector<String>();
    private int voiceStringVectorSize, voiceVectorTag = 0;
    private OfflineInfo offlineInfo;
    private int id;
    private String title;
    private long begianTime;

    /**
     * Keeps the host activity so the click listener can build the teacher adapter with it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_review_party, null);
        // The isRegistered check stops a second registration when the view is created again for
        // the same fragment instance.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // The arguments bundle must be set before the fragment is shown, because these reads
        // assume it is not null.
        title = getArguments().getString("title");
        id = getArguments().getInt("PartyId");
        begianTime = getArguments().getLong("begianTime");

        initView(view);
        // The presenter must already be assigned through setPresent, because the detail is
        // requested here, before the view is returned. The answer comes back through
        // onEventMainThread.
        present.getDetail(id);
        return view;
    }

    public void onDataReady(Object result) {
    }

    /**
     * Looks up every view once, then gives each child of the bottom navigation row the shared
     * click listener. Which section a child opens depends only on its view tag.
     */
    public void initView(View view) {
        titleTextView = (TextView) view.findViewById(R.id.information_title);//标题
        jianjieText = (TextView) view.findViewById(R.id.information_jianjie);
        partytimeTextView = (TextView) view.findViewById(R.id.review_party_class_time);
        placeTextView = (TextView) view.findViewById(R.id.review_party_class_place);
        openOgeText = (TextView) view.findViewById(R.id.review_party_class_open);
        priceText = (TextView) view.findViewById(R.id.review_party_price);
        mFlowlayout = (FlowLayout) view.findViewById(R.id.contract_flowlayout_ex);
        classImg = (ImageView) view.findViewById(R.id.review_party_img);
        teacher_info=(ListView) view.findViewById(R.id.informationdetail_teacherlist);

        lefttimeTextView = (TextView) view.findViewById(R.id.information_lefttime);//报名结束时间
        contentTextView = (TextView) view.findViewById(R.id.information_content);//课程内容
        general_situationTextView = (TextView) view.findViewById(R.id.information_general_situation); //导航：简介
        course_infoTextView = (TextView) view.findViewById(R.id.information_course_info); //导航：课程信息
        teacherTextView = (TextView) view
                .findViewById(R.id.information_teacher); //导航：老师介绍
        paymentTextView = (TextView) view.findViewById(R.id.information_payment); //导航：费用
        contentScroll = (ScrollView) view.findViewById(R.id.information_scroll);
        signFinishTxt = (TextView) view.findViewById(R.id.information_signup_finish_btn);
        signupRelativeLayout = (RelativeLayout) view.findViewById(R.id.informationdetail_signup_bom_rel);

        infoLinearLayout = (LinearLayout) view.findViewById(R.id.information_view_bom_info_lin);
        general_situationTextView.setTextColor(0xffff0000);
        voiceImageView = (ImageView) view.findViewById(R.id.information_voice);
        for (int i = 0; i < infoLinearLayout.getChildCount(); i++) {
            infoLinearLayout.getChildAt(i).setOnClickListener(bomInfoClickListener);
        }
    }

    /**
     * Parses the clicked view's tag as an integer: 1 shows the course text and 2 shows the teacher
     * list. Other values change nothing. It reads offlineInfo, which is assigned only in
     * onEventMainThread.
     */
    private View.OnClickListener bomInfoClickListener = new View.OnClickListener() {

        @SuppressWarnings("deprecation")
        public void onClick(View v) {
            int ii = Integer.parseInt(v.getTag().toString());
            switch (ii) {
                case 1:
                    contentScroll.setVisibility(View.VISIBLE);
                    changeTextColorAndVisibility(1);
                    String content;
                    // Style blocks are removed in both lowercase and uppercase spelling before
                    // Html.fromHtml, so CSS text is not rendered as plain text.
                    content = AndroidUtil.deleteHtml(offlineInfo.content, "style");
                    content = AndroidUtil.deleteHtml(content, "STYLE");

                    contentTextView.setText(Html.fromHtml(content,null,null));

                    break;

                case 2:
                    // INVISIBLE rather than GONE keeps the scroll area's space in the layout while
                    // the list is shown.
                    contentScroll.setVisibility(View.INVISIBLE);
                    changeTextColorAndVisibility(2);
                    // A new adapter is built on every click on this tab, from the teacher list
                    // carried in the current offlineInfo.
                    ReviewTeacherAdapter adapter = new ReviewTeacherAdapter(context,offlineInfo.teacherList);
                    teacher_info.setAdapter(adapter);
                    break;


            }
        }
    };


    void info_detail(String course, final int flag) {

    }

    void initInstance(Bundle savedinstances) {

    }

    /**
     * Resets the defaults first, with the content text visible and the teacher list hidden, then
     * lets each case set its own visibility and highlight. Example: 2 shows the list, hides the
     * text and colours only the teacher label with the highlight colour. Values outside 0 to 3
     * turn every label black.
     */
    private void changeTextColorAndVisibility(int ii) {
        contentTextView.setVisibility(View.VISIBLE);
        teacher_info.setVisibility(View.GONE);
        switch (ii) {
            case 0:
                paymentTextView.setTextColor(0xff000000);
                teacherTextView.setTextColor(0xff000000);

                course_infoTextView.setTextColor(0xff000000);
                general_situationTextView.setTextColor(0xff0000ff);
                break;
            case 1:
                contentTextView.setVisibility(View.VISIBLE);
                paymentTextView.setTextColor(0xff000000);
                teacherTextView.setTextColor(0xff000000);

                course_infoTextView.setTextColor(0xff4fc1e9);
                general_situationTextView.setTextColor(0xff000000);
                break;
            case 2:
                teacher_info.setVisibility(View.VISIBLE);
                contentTextView.setVisibility(View.GONE);
                paymentTextView.setTextColor(0xff000000);
                teacherTextView.setTextColor(0xff4fc1e9);

                course_infoTextView.setTextColor(0xff000000);
                general_situationTextView.setTextColor(0xff000000);
                break;

            case 3:
                paymentTextView.setTextColor(0xff4fc1e9);
                teacherTextView.setTextColor(0xff000000);

                course_infoTextView.setTextColor(0xff000000);
                general_situationTextView.setTextColor(0xff000000);
                break;

            default:
                paymentTextView.setTextColor(0xff000000);
                teacherTextView.setTextColor(0xff000000);

                course_infoTextView.setTextColor(0xff000000);
                general_situationTextView.setTextColor(0xff000000);
                break;
        }
    }

    /**
     * 获取时间
     */
    private String getTimeByFormat(String s) {
        // Parses a "yyyy-MM-dd HH:mm:ss" string and returns only its date part in the
        // year-month-day pattern of sdf2. On a ParseException it prints the stack trace and
        // returns null.
        String formattedDate = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            formattedDate = sdf2.format(sdf.parse(s));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * EventBus calls this on the main thread when the presenter posts the detail, so views can be
     * changed directly. The host must be a ReviewMainActivity, whose progress dialog is closed
     * first.
     */
    public void onEventMainThread(PartyInforDate result) {
        ReviewMainActivity mReviewMainActivity= (ReviewMainActivity) getActivity();
        mReviewMainActivity.cancelProgressBarDialog();
        offlineInfo=result.offlineInfo;
        titleTextView.setText(offlineInfo.activityName);

        jianjieText.setText(Html.fromHtml(offlineInfo.generalSituation, null, null));

        // The pipe is escaped because split takes a regular expression. Example: "a||b" gives "a",
        // "" and "b", and the empty piece is skipped in the loop below.
        String[] tag=offlineInfo.biaoqian.split("\\|");
        // Each tag chip is wrap-content wide and 24dp high, with that height converted to pixels
        // for the current screen. All chips share this one params object.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, AndroidUtil.dip2px(getActivity(),24.0F));
        layoutParams.setMargins(5,0,5,0);

        AndroidUtil.loadNetImage("https://www.app-server.example/"+offlineInfo.ImgPath,classImg, R.drawable.headimg);
        for (int i = 0; i <tag.length; i++) {
            if(tag[i].equals("")||tag[i]==null){
                continue;
            }
            TextView note = new TextView(getActivity());
            note.setLayoutParams(layoutParams);
            note.setText(tag[i]);
            note.setTextColor(0xFF4FC1E9);
            note.setTextSize(12);
            note.setGravity(Gravity.CENTER);
            note.setBackgroundDrawable(getResources().getDrawable(R.drawable.review_party_biaoqian));
            mFlowlayout.addView(note);
        }

        // begintime and endTime must be numeric strings for Long.valueOf. After dashes become
        // slashes, only the text before the first space is shown, so the period reads as start
        // date "-" end date.
        String[] starTime= AndroidUtil.formatReviewTime(Long.valueOf(offlineInfo.begintime)).replace("-","/").split(" ");
        String[] endTime=AndroidUtil.formatReviewTime(Long.valueOf(offlineInfo.endTime)).replace("-","/").split(" ");

        partytimeTextView.setText(starTime[0]+"-"+endTime[0]);
        placeTextView.setText(offlineInfo.addr);
        openOgeText.setText(offlineInfo.orgName);
        priceText.setText("¥"+offlineInfo.price);

        // Simulates a tap on the second navigation child so its tag drives the listener. This
        // shows the section that goes with that tag as soon as the data is in place.
        infoLinearLayout.getChildAt(1).performClick();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Matches the registration in onCreateView, so events no longer reach views that are being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Has to be called before the view is created, since onCreateView calls present.getDetail
     * straight away.
     */
    public void setPresent(PresentParty present) {
        this.present = present;
    }

}
