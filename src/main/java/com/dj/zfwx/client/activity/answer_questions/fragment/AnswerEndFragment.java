/*
 * Counts the retry pages it is given and swaps the host activity's pager over to them. The same
 * list is both the number shown and the new pager content, so its size is what the label reports.
 */
package com.dj.zfwx.client.activity.answer_questions.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.answer_questions.adapter.ScreenSlidePagerAdapter;

import java.util.List;

/**
 * End page shown when the answer sheet still has wrong answers: it tells how many, and its
 * button puts the retry pages into the pager in its place.
 */
public class AnswerEndFragment extends Fragment {
    private List<Fragment> fragmentList;
    private boolean is_review;

    public AnswerEndFragment(List<Fragment> fragmentList, boolean is_review) {
        this.fragmentList = fragmentList;
        this.is_review = is_review;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_answer_end, container, false);
        TextView count = view.findViewById(R.id.answer_end_count);
        // E.g. a list of three retry pages gives 答错3题.
        count.setText("答错" + fragmentList.size() + "题");
        view.findViewById(R.id.answer_end_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pager belongs to the host activity, so it is looked up there. A new adapter
                // replaces the whole page set, which also drops this end page.
                ViewPager viewPager = getActivity().findViewById(R.id.view_pager);
                viewPager.setAdapter(new ScreenSlidePagerAdapter(getActivity().getSupportFragmentManager(), fragmentList));
            }
        });
        return view;
    }
}
