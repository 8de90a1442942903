/*
 * Shows one page of face-teaching entries for category 2 in a vertical list. onCreateView finds
 * the list and a text view. onActivityCreated gives the list a layout manager, creates the
 * presenter with this fragment as callback and requests page 1. success builds a new
 * FacePageRecyAdapter over the returned page and attaches it, so each response replaces the shown
 * rows rather than adding to them. failure only prints a message.
 */
package com.dj.zfwx.client.activity.face.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.face.adapter.FacePageRecyAdapter;
import com.dj.zfwx.client.activity.face.bean.FaceTeachBean;
import com.dj.zfwx.client.activity.face.presenter.FaceTeachPresenter;
import com.dj.zfwx.client.activity.face.view.FaceTeachViewCallBack;

import java.util.List;

public class FaceDownPageFragment extends Fragment implements FaceTeachViewCallBack {


    private RecyclerView face_down_page_recyview;
    /**
     * Always 1 here, so only the first page is requested.
     */
    int pageNo = 1 ;
    private FaceTeachPresenter faceTeachPresenter;
    private TextView text;
    private FacePageRecyAdapter facePageRecyAdapter ;
    public FaceDownPageFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_face_down_page, container, false);
        face_down_page_recyview = (RecyclerView)view.findViewById(R.id.face_down_page_recyview);
        text = (TextView)view.findViewById(R.id.text);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout manager is set before the request, so it is in place when success attaches an
        // adapter.
        face_down_page_recyview.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        faceTeachPresenter = new FaceTeachPresenter(this);

        // Category 2 is fixed in code rather than read from the arguments.
        faceTeachPresenter.getData(2,pageNo);


    }

    @Override
    public void success(FaceTeachBean result) {
        if (result!=null) {
          // list.get(0) needs at least one entry, so the print is skipped for an empty page.
          List<FaceTeachBean.ResultBean.PageBean.DataBean> list = result.getResult().getPage().getData();
            if (!list.isEmpty()) {
                System.out.println("面授下方 "+list.get(0).getName());
            }
          // A fresh adapter wraps this response's list directly, so rows from any earlier response
          // are not kept.
          facePageRecyAdapter = new FacePageRecyAdapter(getActivity(), list);
          face_down_page_recyview.setAdapter(facePageRecyAdapter);
        }
    }

    @Override
    public void failure() {
        System.out.println("面授下方有误");
    }
}
