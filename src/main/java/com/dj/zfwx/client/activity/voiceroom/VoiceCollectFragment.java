/*
 * Shows a paged list of courses from the presenter's collect-list call, 10 items per page, in a
 * pull-to-refresh RecyclerView. The fields pageNo and totalPage are shared by every loader.
 * Pull-to-refresh, onHiddenChanged and a post-login onResume reset pageNo to 1. Scrolling to the
 * bottom increments it. The presenter reports back through getDataSucess or getDataFailed: page 1
 * replaces the list and later pages append, while a failed later page steps pageNo back. Tapping a
 * row opens VoiceFreeLectureActivity with that row's course id.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.MyApplication;

import java.util.ArrayList;

/**
 * 课程收藏列表
 */
public class VoiceCollectFragment extends BaseVoiceFragment implements OnRecycleviewClickListener {
  private SwipeRefreshLayout mRefresh;
  private RecyclerView mRecyclerView;
  private VoiceStatisticPresenter mPresenter;
  private VoiceStatisticAdapter mAdapter;

  /**
   * The adapter is built on this same list object, so clearing or adding here and then calling
   * notifyDataSetChanged is what updates the rows.
   */
  private ArrayList<VoiceListData.ResultBean.DataBean> mList = new ArrayList<>();


  private LinearLayoutManager linearLayoutManager;
  /**
   * Page last requested; 1 means a fresh load that replaces the list.
   */
  private int pageNo = 1;
  /**
   * Set only from page-1 responses; until one succeeds it stays 0, so the scroll check pageNo <
   * totalPage never loads more.
   */
  private int totalPage;
  /**
   * Updated on every scroll and read when scrolling stops.
   */
  private int lastVisibleItem;
  private int updown;

  private RelativeLayout mEmptyView;
  private ImageView mEmptyIcon;
  private TextView mEmptyTitle;
  private TextView mEmptyButton;

  @Override
  protected View getContentView(LayoutInflater inflater, ViewGroup container) {
    return inflater.inflate(R.layout.fragment_voice_statistic, container, false);
  }

  @Override
  public void getDataFailed() {
    // A failed page 1 stops the spinner and empties the list; a failed later page undoes the
    // increment, e.g. a failed page 3 leaves pageNo at 2, so the next scroll to the bottom asks
    // for page 3 again.
    if(pageNo==1) {
      mRefresh.setRefreshing(false);
      mList.clear();
    } else {
      pageNo--;
    }
    mAdapter.notifyDataSetChanged();

  }

  @Override
  public void getDataSucess(Object data) {

    // Responses of any other type are ignored.
    if (data instanceof VoiceListData) {
      if(pageNo==1) {
        mRefresh.setRefreshing(false);
        mList.clear();
        // Page count is refreshed only with the first page.
        totalPage = ((VoiceListData) data).getResult().getTotalPage();
      }
      mList.addAll(((VoiceListData) data).getResult().getData());
      mAdapter.notifyDataSetChanged();



    }

  }

  @Override
  protected void initDatas() {
    // linearLayoutManager is created in initViews, so that must run before this.
    mRecyclerView.setLayoutManager(linearLayoutManager);
    mAdapter = new VoiceStatisticAdapter(mContext, mList, this);
    mRecyclerView.setAdapter(mAdapter);
    mAdapter.isNotSetRedPoint(true);
    mAdapter.setPageType(0);

  }

  @Override
  protected void initPresenter() {
    mPresenter = new VoiceStatisticPresenter();
    mPresenter.attachView(this);
    // The first page is requested as soon as the view is attached.
    mPresenter.getVoiceCollectList(pageNo, 10);
    System.out.println("230609---initPresenter里调接口");
    getActivity();
  }

  @Override
  protected void initViews(View view) {
    linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    mRefresh = view.findViewById(R.id.voice_refresh_view);
    mRecyclerView = view.findViewById(R.id.voice_statistic_recyclerview);
    // Refresh restarts at page 1; the page-1 branch of getDataSucess then clears the list and
    // stops the spinner.
    mRefresh.setOnRefreshListener(() -> {
      pageNo=1;
      mPresenter.getVoiceCollectList(pageNo, 10);
      System.out.println("230609---setOnRefreshListener里调接口");
    });



    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Loads the next page only when scrolling has stopped, the last item is visible (10 items,
        // last visible index 9: 9 + 1 >= 10), pages remain, and no refresh is running.
        if (newState == RecyclerView.SCROLL_STATE_IDLE
            && lastVisibleItem + 1 >= linearLayoutManager.getItemCount()
            && pageNo < totalPage&&!mRefresh.isRefreshing()) {
          pageNo++;
          mPresenter.getVoiceCollectList(pageNo, 10);
          System.out.println("230609---addOnScrollListener里调接口");


        }
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
      }
    });

  }
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Page 1 is reloaded both when the fragment is shown and when it is hidden, since hidden is
    // not checked.
    pageNo=1;
    mPresenter.getVoiceCollectList(1, 10);
    System.out.println("230609---onHiddenChanged里调接口");


  }

  @Override
  public void onRecycleviewClick(View view, int type) {
    // -111 is not a row index; it forwards the click to the activity's back view.
    if (type == -111) {
      getActivity().findViewById(R.id.voice_statistics_back).performClick();
      return;
    }

    if (view.getId() == R.id.select_out_rel) {
      Intent intent=new Intent (mContext, VoiceFreeLectureActivity.class);

      // type is the row index, so an empty list or out-of-range index returns without opening
      // anything.
      if( mList == null ||  mList.size() == 0||type>=mList.size()) {
        return;
      }

      intent.putExtra("VOICEFRAGMENTID", ""  + mList.get(type).getCourseId());
      startActivity(intent);
    }
  }

  public void fromVoiceInfo(){
    

  }


  @Override
  public void onResume() {
    super.onResume();

    // Only reloads while the fragment is visible to the user.
    if (!getUserVisibleHint()) {
      return;
    }
    if (MyApplication.getInstance().getCommonLoginSuc()) {
      pageNo=1;
      mPresenter.getVoiceCollectList(1, 10);
      // Clearing the flag keeps later resumes from reloading again.
      MyApplication.getInstance().setCommonLoginSuc(false);
      System.out.println("230609---onResume里调接口");

    }

  }

}
