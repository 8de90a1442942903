/*
 * Reuses the class-star layout with its own titles, fetches one page of up to 100 teachers for the
 * selected domain, fills three podium slots from the first three entries and hands the rest to a
 * RecyclerView adapter. The adapter shares teacherList, which is cleared and refilled in place
 * before notifyDataSetChanged. Failures and responses whose code is not "100" leave the page
 * empty.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.WeeklyFamousTeacherAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.WeekFamousTeacherBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.StatusBarUtils;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.util.MyApplication;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：周热课名师（本周名师榜）. Same page as WeeklyClassStarActivity: the first three teachers
 * stand on the podium, the rest are listed from rank 4 on.
 */
public class WeeklyFamousTeacherActivity extends ParentActivity implements View.OnClickListener {
    /**
     * Same list object the adapter was built with; replacing it instead of mutating it would leave
     * the adapter showing the old data.
     */
    private List<WeekFamousTeacherBean.ResultBean.DataBean> teacherList = new ArrayList<>();
    private WeeklyFamousTeacherAdapter teacherAdapter;
    /**
     * Each of the four arrays is indexed by position in the response, so slot i of every array
     * belongs to the same podium place.
     */
    private ImageView[] rankImgs = new ImageView[3];
    private TextView[] rankNames = new TextView[3];
    private TextView[] rankNums = new TextView[3];
    private LinearLayout[] rankLins = new LinearLayout[3];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weeklyclassstar);
        StatusBarUtils.setTextDark(this, false);
        initView();
        getWeekFamousTeacher();
    }

    private void initView() {
        // Both back controls, the in-page one and the top bar's, close the page through onClick.
        findViewById(R.id.lecstar_back_lin).setOnClickListener(this);
        findViewById(R.id.top_lecstar_back_lin).setOnClickListener(this);
        ((TextView) findViewById(R.id.hotfam_title)).setText("周热课名师");
        ((TextView) findViewById(R.id.top_hotfam_title)).setText("周热课名师");
        // The podium is laid out second, first, third: slot 0 (the first) sits in rank2_lin, as in
        // WeeklyClassStarActivity.
        rankImgs[0] = findViewById(R.id.rank_first_img);
        rankImgs[1] = findViewById(R.id.rank_second_img);
        rankImgs[2] = findViewById(R.id.rank_third_img);
        rankNames[0] = findViewById(R.id.rank_first_name);
        rankNames[1] = findViewById(R.id.rank_second_name);
        rankNames[2] = findViewById(R.id.rank_third_name);
        rankNums[0] = findViewById(R.id.rank_first_min);
        rankNums[1] = findViewById(R.id.rank_second_min);
        rankNums[2] = findViewById(R.id.rank_third_min);
        rankLins[0] = findViewById(R.id.rank2_lin);
        rankLins[1] = findViewById(R.id.rank1_lin);
        rankLins[2] = findViewById(R.id.rank3_lin);

        RecyclerView recy = findViewById(R.id.hotfa_recy);
        recy.setLayoutManager(new LinearLayoutManager(this));
        teacherAdapter = new WeeklyFamousTeacherAdapter(this, R.layout.item_weeklyclassstar, teacherList);
        recy.setAdapter(teacherAdapter);
    }

    private void getWeekFamousTeacher() {
        int station = MyApplication.getInstance().getGroupChoose();
        // pageNo 1 with pageSize 100 requests a single page, so at most 100 teachers are shown and
        // no further pages are loaded.
        String url = "https://app.coursehub.example/phb/findAppWeekFamousTeacher.json?domain=" + station + "&pageNo=1&pageSize=100";
        OkhttpUtils.getInstance().asy(null, url, new AbstractUiCallBack<WeekFamousTeacherBean>() {
            @Override
            public void success(WeekFamousTeacherBean response) {
                // Any null level or a code other than "100" is dropped silently, leaving the
                // podium and list as laid out.
                if (response != null && "100".equals(response.getCode())
                        && response.getResult() != null && response.getResult().getData() != null) {
                    showTeachers(response.getResult().getData());
                }
            }

            @Override
            public void failure(Exception e) {
                // Failures are only printed; the user sees no message.
                System.out.println("WeeklyFamousTeacher---e:" + e);
            }
        });
    }

    private void showTeachers(List<WeekFamousTeacherBean.ResultBean.DataBean> data) {
        for (int i = 0; i < 3; i++) {
            if (i >= data.size()) {
                // INVISIBLE rather than GONE keeps the slot's space so the podium does not shift;
                // with two teachers only slot 2 is hidden.
                rankLins[i].setVisibility(View.INVISIBLE);
                continue;
            }
            WeekFamousTeacherBean.ResultBean.DataBean bean = data.get(i);
            rankLins[i].setVisibility(View.VISIBLE);
            String photo = bean.getTchPhoto();
            // A blank or whitespace-only URL uses the default icon directly; otherwise Picasso
            // shows that icon while loading and if loading fails.
            if (photo == null || photo.trim().length() == 0) {
                rankImgs[i].setImageResource(R.drawable.tkstudent_normalicon);
            } else {
                Picasso.with(this).load(photo).placeholder(R.drawable.tkstudent_normalicon).error(R.drawable.tkstudent_normalicon).into(rankImgs[i]);
            }
            rankNames[i].setText(bean.getTeachName() != null ? bean.getTeachName() : "");
            rankNums[i].setText(bean.getCsStudyWeekNum() != null ? bean.getCsStudyWeekNum() : "");
        }
        // Clearing first keeps a repeated load from appending duplicates.
        teacherList.clear();
        if (data.size() > 3) {
            // With 10 teachers this copies positions 3 to 9, so the list shows 7 rows beginning at
            // rank 4; three or fewer leave it empty.
            teacherList.addAll(data.subList(3, data.size()));
        }
        teacherAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lecstar_back_lin:
            case R.id.top_lecstar_back_lin:
                finish();
                break;
        }
    }
}
