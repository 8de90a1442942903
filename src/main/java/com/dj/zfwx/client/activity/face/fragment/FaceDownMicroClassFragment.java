/*
 * Fragment for a lower micro-class section, built on fragment_face_down_microclass. It looks up a
 * text view and creates a FaceTeachPresenter that reports back to this fragment. On success it
 * reads the page data, prints the first entry's name and puts the held adapter on the held list
 * view. On failure it only prints a message.
 */
package com.dj.zfwx.client.activity.face.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.face.adapter.FacePageRecyAdapter;
import com.dj.zfwx.client.activity.face.bean.FaceTeachBean;
import com.dj.zfwx.client.activity.face.presenter.FaceTeachPresenter;
import com.dj.zfwx.client.activity.face.view.FaceTeachViewCallBack;

import java.util.List;

public class FaceDownMicroClassFragment extends Fragment implements FaceTeachViewCallBack {


    private RecyclerView face_down_page_recyview;
    /**
     * Starts at 1 and is never changed here.
     */
    int pageNo = 1 ;
    private FaceTeachPresenter faceTeachPresenter;
    private TextView text;
    private FacePageRecyAdapter facePageRecyAdapter ;
    public FaceDownMicroClassFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_face_down_microclass, container, false);
        text = (TextView)view.findViewById(R.id.text);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This fragment is handed to the presenter as the callback that receives success or
        // failure.
        faceTeachPresenter = new FaceTeachPresenter(this);

    }

    @Override
    public void success(FaceTeachBean result) {
        if (result!=null) {
            List<FaceTeachBean.ResultBean.PageBean.DataBean> list = result.getResult().getPage().getData();
            // Reading index 0 requires a non-empty page for the print to run.
            System.out.println("面授下方 "+list.get(0).getName());
            face_down_page_recyview.setAdapter(facePageRecyAdapter);
        }
    }

    @Override
    public void failure() {
        System.out.println("面授下方有误");
    }
}
