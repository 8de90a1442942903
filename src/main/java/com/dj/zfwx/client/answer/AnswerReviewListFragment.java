/*
 * Shows the reviews of one answer under two tabs, helpful and not helpful, with paging driven by a
 * LoadMoreView. Requests go out through the presenter, and the results come back as
 * ReviewListWithPosition events on EventBus. The fragment registers for those events while
 * attached, and its onEventMainThread handler updates the list, shows the write button, or reports
 * an error. The host must be a ParentActivity, because the progress dialog is opened and closed
 * through that class.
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
import android.widget.Button;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.answer.adapter.ReviewAdapter;
import com.dj.zfwx.client.answer.model.ReviewListWithPosition;
import com.dj.zfwx.client.bean.AnswerReview;
import com.dj.zfwx.client.view.LoadMoreView;

import java.util.List;

import de.greenrobot.event.EventBus;

@SuppressLint("NewApi")
public class AnswerReviewListFragment extends Fragment implements View.OnClickListener, LoadMoreView.OnRefreshListioner{

    private Activity activity;

    private LoadMoreView loadMoreView;
    /**写评论按钮**/
    private Button writeButton;
    /**有帮助的**/
    private TextView helpButton;
    /**没帮助的**/
    private TextView noHelpButton;
    /**0有帮助的  1没有帮助的**/
    private int filterType = 0;

    private int answerId;

    private List<AnswerReview> reviews;

    private AnswerReviewListPresenter presenter;

    private ReviewAdapter adapter;

    public LoadMoreView getLoadMoreView() {
        return loadMoreView;
    }

    public void setPresenter(AnswerReviewListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadMore() {
        // Passes true here, while switchTab passes false when it starts a tab over.
        presenter.loadReviewList(answerId, true, filterType);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // Registered here and unregistered in onDetach, so events are delivered only while the
        // fragment is attached to an activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.answer_review_help: {
                switchTab(1);
            }break;

            case R.id.answer_review_no_help:{
                switchTab(2);
            }break;

            case R.id.answer_review_write:{
                Intent intent = new Intent(activity, AnswerReviewSubActivity.class);
                intent.putExtra("answerID", answerId);
                startActivity(intent);
            }break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle data = getArguments();
        // The arguments must have been set by the host before the view is created;
        // AnswerReviewListActivity sets them before the transaction.
        answerId = data.getInt("answerID");
        View view = inflater.inflate(R.layout.fragment_answer_review_list, null);
        writeButton = (Button) view.findViewById(R.id.answer_review_write);
        helpButton = (TextView) view.findViewById(R.id.answer_review_help);
        noHelpButton = (TextView) view.findViewById(R.id.answer_review_no_help);

        writeButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        noHelpButton.setOnClickListener(this);

        loadMoreView = (LoadMoreView) view.findViewById(R.id.answer_review_loadmore);
        adapter = new ReviewAdapter(activity);

        loadMoreView.getMoreViewListView().setAdapter(adapter);
        loadMoreView.setRefreshListioner(this);
        return view;
    }

    public void onEventMainThread(ReviewListWithPosition holder){
        ((ParentActivity)getActivity()).cancelProgressBarDialog();
        if(holder.getCode() == 0){
            // Paging is updated from the position carried by the event, together with the view's
            // current page number, before the adapter receives the new list.
            loadMoreView.setMore(holder.getPosition(), loadMoreView.getCurPageNo());
            loadMoreView.updateFootLayout();
            reviews = holder.getReviews();
            adapter.setReviews(reviews);
        }else if(holder.getCode() == 1){
            // Code 1 only reveals the write-review button; the list is left as it is.
            writeButton.setVisibility(View.VISIBLE);
        }else if(holder.getCode() == -1){
            ToastUtil.showToast(activity, "网络错误，请重试");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from writing a review resets the screen to the
        // helpful tab and reloads it from the start.
        switchTab(1);
        presenter.praiseReview(answerId);
    }

    private void switchTab(int tab){
        ((ParentActivity)getActivity()).showProgressBarDialog(R.id.answer_review_list);
        if(tab == 1){
            filterType = 0;
            helpButton.setTextColor(0xFF2081F8);
            helpButton.setBackgroundColor(0xFFF8F7F7);
            noHelpButton.setTextColor(0xFF5A5858);
            noHelpButton.setBackgroundColor(0xFFEDEDED);
            // The active tab is made unclickable, so tapping it again does not trigger a reload;
            // only the other tab responds.
            helpButton.setClickable(false);
            noHelpButton.setClickable(true);
            // Clears the adapter before the request, so rows from the previous tab are not shown
            // while the new ones load.
            adapter.setReviews(null);
            presenter.loadReviewList(answerId, false, filterType);
        }else{
            filterType = 1;
            helpButton.setTextColor(0xFF5A5858);
            helpButton.setBackgroundColor(0xFFEDEDED);
            noHelpButton.setTextColor(0xFF2081F8);
            noHelpButton.setBackgroundColor(0x0FF8F7F7);
            helpButton.setClickable(true);
            noHelpButton.setClickable(false);
            adapter.setReviews(null);
            presenter.loadReviewList(answerId, false, filterType);
        }
    }

}
