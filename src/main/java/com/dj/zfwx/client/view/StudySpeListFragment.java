/*
 * A list fragment that shows two collapsible lists: specialties in the fragment's own list and
 * specialty classes in a ListView found in the host activity's layout. Each list is backed by a
 * Vector the fragment owns. Callers hand over click listeners through
 * setStudySpeListFragmentClickListener, and onActivityCreated builds both adapters and wires the
 * activity's header rows with whatever listeners are stored at that moment, so the setter must run
 * first. Later, the two assemble methods refill the vectors from JSON and notify the adapters, and
 * the getters return the vectors themselves rather than copies.
 */
package com.dj.zfwx.client.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.ListFragment;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.StudyClassSlideAdapter;
import com.dj.zfwx.client.activity.StudySlideAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.util.StatusBarUtils;
import com.dj.zfwx.client.bean.Specialty;
import com.dj.zfwx.client.bean.SpecialtyClass;
import com.dj.zfwx.client.util.AndroidUtil;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class StudySpeListFragment extends ListFragment {

    /**
     * Set only by setStudySpeListFragmentClickListener and read only when the adapters and rows
     * are wired, so any listener still unset at that point is passed on as null.
     */
    private View.OnClickListener studySpecialtyOnClickListener, backOnClickListener,
            summaryOnClickListener, classOnClickListener,
            expertOnClickListener,liveOnClickListener,mVoiceDetailListener;
    private StudySlideAdapter slideAdapter;
    private StudyClassSlideAdapter classAdapter;

    /**
     * Both vectors are cleared and refilled in place and never reassigned, so the object handed to
     * each adapter stays the one that gets filled.
     */
    private Vector<Specialty> studySlideVectors = new Vector<Specialty>();
    private Vector<SpecialtyClass> studyClassSlideVectors = new Vector<SpecialtyClass>();

    /**
     * Data can arrive before onActivityCreated has built the adapters, so each adapter is notified
     * only if it already exists. Both adapters are notified whichever vector changed.
     */
    public void adapterNotify() {
        if (slideAdapter != null)
            slideAdapter.notifyDataSetChanged();
        if (classAdapter != null) {
            classAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Parses the "items" string as a JSON array and rebuilds the class vector only when the array
     * length differs from the current vector size. For example, a new response with the same three
     * entries but changed content leaves the old three in place. Unparsable input throws inside
     * the try and is only logged, leaving the vector unchanged.
     */
    public void assembleToSpecialtyClassVector(JSONObject items) {
        try {
            JSONArray array = new JSONArray(items.optString("items"));
            if (array.length() != studyClassSlideVectors.size()) {
                studyClassSlideVectors.clear();
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.optJSONObject(i);
                        // Elements that are not JSON objects are skipped, so the vector can end up
                        // shorter than the array. For example, an array of 4 with one number
                        // yields 3 entries, and the same array sent again rebuilds the vector
                        // because 4 differs from 3.
                        if (item != null) {
                            SpecialtyClass specialtySlide = new SpecialtyClass(item);
                            studyClassSlideVectors.add(specialtySlide);
                        }
                    }
                }
                adapterNotify();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works the same way as the class version, but fills the specialty vector shown by
     * slideAdapter.
     */
    public void assembleToSpecialtyVector(JSONObject items) {
        try {
            JSONArray array = new JSONArray(items.optString("items"));
            if (array.length() != studySlideVectors.size()) {
                studySlideVectors.clear();
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.optJSONObject(i);
                        if (item != null) {
                            Specialty specialtySlide = new Specialty(item);
                            studySlideVectors.add(specialtySlide);
                        }
                    }
                }
                adapterNotify();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Vector<Specialty> getVectorOfSpecialty() {
        return studySlideVectors;
    }

    public Vector<SpecialtyClass> getVectorOfSpecialtyClass() {
        return studyClassSlideVectors;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The null check means the views are looked up and the listeners attached only once for
        // each fragment instance, and every lookup assumes the host activity's layout contains
        // these ids.
        if (slideAdapter == null) {
            RelativeLayout studyRelativeLayout = (RelativeLayout) getActivity()
                    .findViewById(R.id.study_view_myCourse_top_rel);
            RelativeLayout summaryRelativeLayout = (RelativeLayout) getActivity()
                    .findViewById(R.id.study_view_myCourse_summary_rel);
            RelativeLayout classRelativeLayout = (RelativeLayout) getActivity()
                    .findViewById(R.id.study_view_myCourse_bom_rel);
            RelativeLayout expertRelativeLayout = (RelativeLayout) getActivity()
                    .findViewById(R.id.study_view_expertRoom_bom_rel);
            RelativeLayout liveRelativeLayout = (RelativeLayout) getActivity()
                    .findViewById(R.id.study_view_myLive_top_rel);
            RelativeLayout voiceRelativeLayout=(RelativeLayout)getActivity()
                    .findViewById(R.id.study_view_myCourse_voice);
            slideAdapter = new StudySlideAdapter(getActivity()
                    .getLayoutInflater(), studySlideVectors,
                    studySpecialtyOnClickListener);
            this.setListAdapter(slideAdapter);
                // The live row is hidden unless AndroidUtil.isGray("90003") returns true. The
                // voice row below follows the same pattern using isMainGray("90005").
                liveRelativeLayout.setVisibility(View.GONE);
                if(AndroidUtil.isGray("90003")){
                    liveRelativeLayout.setVisibility(View.VISIBLE);
                }
                voiceRelativeLayout.setVisibility(View.GONE);
                if(AndroidUtil.isMainGray("90005")){
                    voiceRelativeLayout.setVisibility(View.VISIBLE);
                }
            studyRelativeLayout.setOnClickListener(backOnClickListener);
            summaryRelativeLayout.setOnClickListener(summaryOnClickListener);
            expertRelativeLayout.setOnClickListener(expertOnClickListener);
            liveRelativeLayout.setOnClickListener(liveOnClickListener);
            voiceRelativeLayout.setOnClickListener(mVoiceDetailListener);
            // Tapping this row toggles the fragment's own specialty list between VISIBLE and GONE,
            // so the row acts as a collapse switch.
            classRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (getListView().getVisibility() == View.VISIBLE)
                        getListView().setVisibility(View.GONE);
                    else
                        getListView().setVisibility(View.VISIBLE);
                }
            });
        }

        // The class list is not part of this fragment's view. It is found in the activity by the
        // id class_list and captured by the toggle listener below.
        if (classAdapter == null) {
            RelativeLayout classRelativeLayout = (RelativeLayout) getActivity()
                    .findViewById(R.id.study_view_myClass_bom_rel);
            classAdapter = new StudyClassSlideAdapter(getActivity()
                    .getLayoutInflater(), studyClassSlideVectors,
                    classOnClickListener);
            ListView classListView = (ListView) getActivity()
                    .findViewById(R.id.class_list);
            classListView.setAdapter(classAdapter);

            classRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (classListView.getVisibility() == View.VISIBLE)
                        classListView.setVisibility(View.GONE);
                    else
                        classListView.setVisibility(View.VISIBLE);
                }
            });

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so layout parameters set on its root element
        // are not applied. The class-level SuppressLint silences the lint warning about this.
        View view = inflater.inflate(R.layout.study_view_spe, null);
        View statusBar = view.findViewById(R.id.v_status_bar);
        return view;
    }

    // 设置状态栏高度
    public void setStatusBarHeight(View statusBarHeightView){
        // The view must already carry layout params, which it gets from its parent layout. Its
        // height is then replaced with the status bar height that StatusBarUtils reports for the
        // host activity.
        ViewGroup.LayoutParams params = statusBarHeightView.getLayoutParams();
        params.height = StatusBarUtils.getHeight(getActivity());
        statusBarHeightView.setLayoutParams(params);
    }

    /**
     * Only stores the listeners. Calling this after onActivityCreated has wired the adapters and
     * rows does not change them.
     */
    public void setStudySpeListFragmentClickListener(
            android.view.View.OnClickListener studySpecialtyOnClickListener,
            android.view.View.OnClickListener backOnClickListener,
            android.view.View.OnClickListener summaryOnClickListener,
            android.view.View.OnClickListener classOnClickListener,
            android.view.View.OnClickListener expertOnClickListener,
            android.view.View.OnClickListener liveOnClickListener,
            android.view.View.OnClickListener mVoiceDetailListener) {
        this.studySpecialtyOnClickListener = studySpecialtyOnClickListener;
        this.backOnClickListener = backOnClickListener;
        this.summaryOnClickListener = summaryOnClickListener;
        this.classOnClickListener = classOnClickListener;
        this.expertOnClickListener = expertOnClickListener;
        this.mVoiceDetailListener=mVoiceDetailListener;
        this.liveOnClickListener=liveOnClickListener;
    }

}
