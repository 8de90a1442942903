/*
 * Shows the user's search history in a paged LoadMoreView list. Each resume reloads the first page
 * through SearchPresenter, and reaching the list end asks for the next page. Tapping an entry
 * passes its question to AnswerSearchActivity as the keyword, and the adapter's clear action asks
 * the presenter to clear the history. Answers arrive as SearchHistoryListHolder events on the main
 * thread, only between onAttach and onDetach. The host must be an AnswerSearchActivity, since the
 * progress dialog calls cast to it.
 */
package com.dj.zfwx.client.answer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.answer.adapter.SearchHistoryAdapter;
import com.dj.zfwx.client.answer.model.SearchHistoryListHolder;
import com.dj.zfwx.client.bean.answerSearchHistory;
import com.dj.zfwx.client.view.LoadMoreView;

import java.util.List;

import de.greenrobot.event.EventBus;

@SuppressLint("NewApi")
public class SearchHistoryFragment extends Fragment implements LoadMoreView.OnRefreshListioner,
														AdapterView.OnItemClickListener{
	private List<answerSearchHistory> historyList;
	private Activity activity;
	private LoadMoreView moreView;
	private SearchHistoryAdapter adapter;
	private SearchPresenter presenter;
	
	public LoadMoreView getMoreView(){
		return moreView;
	}
	
	/**
	 * Takes any object but casts it, so anything other than a SearchPresenter throws
	 * ClassCastException.
	 */
	public void setPresenter(Object presenter){
		this.presenter = (SearchPresenter)presenter;
	}
	
	@Override
	public void loadMore() {
		presenter.loadSearchHistory(true);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Registered here and unregistered in onDetach, so holder events reach the fragment only
		// while it is attached.
		EventBus.getDefault().register(this);
		this.activity = activity;
	}

	@Override
	public void onDetach() {
		EventBus.getDefault().unregister(this);
		super.onDetach();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search_history, null);
		moreView = (LoadMoreView)view.findViewById(R.id.answer_history_moreview);
		
		moreView.getMoreViewListView().setOnItemClickListener(this);
		adapter = new SearchHistoryAdapter(activity);
		adapter.setClickListener(clearClickListener);
		moreView.setPageSize(20);
		moreView.setRefreshListioner(this);
		moreView.getMoreViewListView().setAdapter(adapter);
		return view;
	}
	
	public void onEventMainThread(SearchHistoryListHolder holder){
		((AnswerSearchActivity)activity).cancelProgressBarDialog();
		// Code 0 brings a list, 1 confirms the clear, -2 is ignored, and any other code shows the
		// network-error toast.
		if(holder.getCode()==0){
			// A first page (each resume asks for it again) counts its pages from 1 again; a
			// load-more keeps the page it asked for.
			moreView.setMore(holder.getPosition(), presenter.isLoadingMore() ? moreView.getCurPageNo() : 1);
			moreView.updateFootLayout();
			// The adapter gets the presenter's whole accumulated list, not just the latest page.
			adapter.setHistories(holder.getHistories());
			historyList = holder.getHistories();
		}else if(holder.getCode()==1){
			ToastUtil.showToast(activity, "清除成功");
			adapter.setHistories(null);
		}else if(holder.getCode()==-2){
		}else{
			ToastUtil.showToast(activity, "网络错误，请重试");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Ignores taps before the list has loaded and positions outside it, such as one equal to
		// the list size.
		if(historyList == null || position < 0 || position >= historyList.size()) return;
		answerSearchHistory history = historyList.get(position);
		String keyword = history.historyQuestion;
		((AnswerSearchActivity)activity).setKeyword(keyword);
	}
	
	/**
	 * Shows the dialog and then clears; the answer with code 1 empties the adapter.
	 */
	public View.OnClickListener clearClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			((AnswerSearchActivity)activity).showProgressBarDialog(R.id.answer_search_main);
			presenter.clearSearchHistory();
		}
	};
	
	@Override
	public void onResume() {
		super.onResume();
		((AnswerSearchActivity)activity).showProgressBarDialog(R.id.answer_search_main);
		// Asks for page 1 with load-more off, so the presenter empties its list before adding the
		// reply.
		presenter.loadSearchHistory(false);
	}
}
