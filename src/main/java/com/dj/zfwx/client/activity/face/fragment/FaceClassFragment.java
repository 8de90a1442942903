/*
 * Shows a paged list of face-teaching entries for the category given in the "type" argument. Each
 * page the presenter returns is appended to one list that the adapter wraps. onCreateView wires
 * the views and creates the presenter. onActivityCreated reads the type, requests page 1, builds
 * the adapter and adds a scroll listener that loads the next page at the bottom. Two bottom
 * triggers share pageNo, the LRecyclerView onBottom callback and the idle check on the plain
 * RecyclerView, and each advances it before requesting.
 */
package com.dj.zfwx.client.activity.face.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyletix.recyclerview.LRecyclerView;
import com.cyletix.recyclerview.LRecyclerViewAdapter;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.face.activity.FaceTeachDetailActivity;
import com.dj.zfwx.client.activity.face.adapter.FacePageRecyAdapter;
import com.dj.zfwx.client.activity.face.bean.FaceTeachBean;
import com.dj.zfwx.client.activity.face.presenter.FaceTeachPresenter;
import com.dj.zfwx.client.activity.face.view.FaceTeachViewCallBack;

import java.util.ArrayList;
import java.util.List;

public class FaceClassFragment extends Fragment implements FaceTeachViewCallBack {

    private RecyclerView face_class_recyview;
    private LinearLayoutManager linearLayoutManager;
    private FacePageRecyAdapter facePageRecyAdapter ;
    private FaceTeachPresenter faceTeachPresenter;
    /**
     * Next page to request, starting at 1; it only ever grows in this class.
     */
    int pageNo = 1 ;
    /**
     * Backing list given to the adapter; success appends to it in place, so the adapter shows new
     * rows once notified.
     */
    private List<FaceTeachBean.ResultBean.PageBean.DataBean> list = new ArrayList<>();
    /**
     * Category code taken from the arguments and sent with every request.
     */
    private int type ;
    private LRecyclerViewAdapter adapter;
    private LRecyclerView face_class_lrecyview;

    public FaceClassFragment(){

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_face_class, container, false);
        face_class_recyview = (RecyclerView) view.findViewById(R.id.face_class_recyview);
        face_class_lrecyview = (LRecyclerView)view.findViewById(R.id.face_class_lrecyview);
        // Kept in a field because the scroll listener asks it for the last visible position and
        // item count.
        linearLayoutManager = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
        face_class_recyview.setLayoutManager(linearLayoutManager);
        // Created here so it exists before onActivityCreated and the scroll callbacks call
        // getData.
        faceTeachPresenter = new FaceTeachPresenter(this);

        face_class_lrecyview.setLayoutManager(new LinearLayoutManager(getActivity()));



        face_class_lrecyview.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {
                System.out.println("LRecyclerView向上滑动的监听事件");
            }


            @Override
            public void onScrollDown() {
                System.out.println("LRecyclerView向下滑动的监听事件");


            }
            @Override
            public void onBottom() {
                System.out.println("LRecyclerView滑动到底部的监听事件");
                // The page is bumped before the request, so from page 1 the first bottom event
                // loads page 2.
                pageNo++;
                faceTeachPresenter.getData(type,pageNo);
            }



            @Override
            public void onScrolled(int distanceX, int distanceY) {
                System.out.println("LRecyclerView正在滚动的监听事件");
            }

            @Override
            public void onRefresh() {
                System.out.println("LRecyclerView下拉刷新事件");
            }

        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
       // Bundle.getInt returns 0 when the "type" key is absent.
       type = bundle.getInt("type");


        faceTeachPresenter.getData(type,pageNo);
        // The adapter wraps the shared list, so rows appended by success appear without building a
        // new adapter.
        facePageRecyAdapter = new FacePageRecyAdapter(getActivity(), list);
        if (facePageRecyAdapter!=null){
            // A click passes the adapter position as the "activityId" extra to the detail screen.
            facePageRecyAdapter.setPageClickListener(new FacePageRecyAdapter.PageClickListener() {
                @Override
                public void onPageClick(int position) {

                    Intent intent = new Intent(getActivity(),FaceTeachDetailActivity.class);
                    intent.putExtra("activityId",position);
                    startActivity(intent);

                }
            });


        }

        face_class_recyview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                System.out.println(" === 滑到ing");
                // With 10 items loaded, totalItemCount is 10 and the next page loads once
                // scrolling stops with position 9 or later visible.
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = linearLayoutManager.getItemCount();
                // Nothing is checked while no child view is laid out, so an empty list never
                // triggers a load.
                if (linearLayoutManager.getChildCount() > 0) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= totalItemCount - 1 ) {
                        System.out.println("滑到了底端");
                        pageNo ++;
                        faceTeachPresenter.getData(type,pageNo);
                    }
                }
            }
        });

    }

    @Override
    public void success(FaceTeachBean result) {

      if (result!=null) {
          list.addAll(result.getResult().getPage().getData());

          // The first response with a result attaches the adapter. Later ones only notify it,
          // because it already wraps the same list.
          if (face_class_recyview.getAdapter() != facePageRecyAdapter) {
              face_class_recyview.setAdapter(facePageRecyAdapter);
          } else {
              facePageRecyAdapter.notifyDataSetChanged();
          }

      }
        

    }

    @Override
    public void failure() {
      System.out.println("FaceClassFragment :出错");
    }
}
