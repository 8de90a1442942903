/*
 * Shows search results for the keyword given in the fragment arguments under "SEARCHCONTEN", in a
 * paged LoadMoreView. Each resume runs the search again from page 1, reaching the list end asks
 * the presenter for the next page, and tapping a result opens AnswerDetailActivity. Results arrive
 * as SearchResultListHolder events on the main thread while attached: code 0 updates the paging
 * and the adapter, and any other code shows the network-error toast. The host must be an
 * AnswerSearchActivity, because the progress dialog calls cast to it.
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
import android.widget.AdapterView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.answer.adapter.SearchResultAdapter;
import com.dj.zfwx.client.answer.model.SearchResultListHolder;
import com.dj.zfwx.client.bean.AnswerSearchResult;
import com.dj.zfwx.client.view.LoadMoreView;

import java.util.List;

import de.greenrobot.event.EventBus;

@SuppressLint("NewApi")
public class SearchResultFragment extends Fragment implements AdapterView.OnItemClickListener,
														LoadMoreView.OnRefreshListioner{
	private SearchResultAdapter adapter;
	private List<AnswerSearchResult> resultList;
	private LoadMoreView moreView;
	private Activity activity;
	private SearchPresenter presenter;
	private String keyword;
	
	public LoadMoreView getMoreView(){
		return moreView;
	}
	
	public void setPresenter(SearchPresenter presenter){
		this.presenter = presenter;
	}
	
	@Override
	public void loadMore() {
		presenter.searchAnswers(keyword, true);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		// Registered here and unregistered in onDetach, so events arrive only while attached.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDetach() {
		EventBus.getDefault().unregister(this);
		super.onDetach();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_answer_search_result, null);
		moreView = (LoadMoreView)view.findViewById(R.id.answer_result_list);
		adapter = new SearchResultAdapter(activity);
		// Each page holds 6 results, as many as the search asks for.
		moreView.setPageSize(6);
		moreView.getMoreViewListView().setAdapter(adapter);
		moreView.getMoreViewListView().setOnItemClickListener(this);
		moreView.setRefreshListioner(this);
		// The arguments must be set before the view is created; onResume runs after this, so the
		// first search already has the keyword.
		this.keyword = getArguments().getString("SEARCHCONTEN");
		return view;
	}
	
	public void onEventMainThread(SearchResultListHolder holder){
		((AnswerSearchActivity)activity).cancelProgressBarDialog();
		// Any code other than 0 shows the network-error toast.
		if(holder.getCode()==0){
			// A new search counts its pages from 1 again; a load-more keeps the page it asked for.
			moreView.setMore(holder.getPosition(), presenter.isLoadingMore() ? moreView.getCurPageNo() : 1);
			moreView.updateFootLayout();
			resultList = holder.getResults();
			// The adapter gets the presenter's accumulated list of all pages loaded so far.
			adapter.setResults(resultList);
		}else{
			ToastUtil.showToast(activity, "网络错误，请重试");
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Ignores taps before results exist and positions past the end of the list.
		if(resultList!=null && position<resultList.size()){
			Intent intent = new Intent(activity, AnswerDetailActivity.class);
			// Passes the tapped result's id and type to the detail screen.
			intent.putExtra("answerID", resultList.get(position).answerId);
			intent.putExtra("answerType", resultList.get(position).answerType);
			startActivity(intent);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		((AnswerSearchActivity)activity).showProgressBarDialog(R.id.answer_search_main);
		// Load-more off makes the presenter clear its results and ask for page 1.
		presenter.searchAnswers(keyword, false);
	}
}
