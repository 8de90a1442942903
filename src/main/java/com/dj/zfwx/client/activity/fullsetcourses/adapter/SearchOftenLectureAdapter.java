/*
 * Shows lecture search results with a title and a rounded image, choosing between the package
 * fields and the single-course fields by the row's unionType. A non-empty domain adds the
 * TitleIconUtil prefix and icon to the title. A tap first passes the parsed domain to
 * TitleIconUtil.changeDomain, then starts the matching detail screen. The Context is captured in
 * onCreateViewHolder and reused for resources, Picasso and intents.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.fullsetcourses.activity.FullSetCourseDetailActivity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.LectureSearchBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.TitleIconUtil;
import com.dj.zfwx.client.bean.Course;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Adapter for lecture search results. unionType 2 rows are packages that open
 * FullSetCourseDetailActivity, and unionType 0 rows open LectureSetNewActivity. Rows with any
 * other unionType are shown without text or image.
 */
public class SearchOftenLectureAdapter extends RecyclerView.Adapter<SearchOftenLectureAdapter.MyViewHolder> {

    /**
     * Kept by reference; getItemCount reads its size directly.
     */
    private List<LectureSearchBean.ResultBean.DataBean> searchHisList;
    /**
     * Layout resource id inflated for each row.
     */
    private int src;
    /**
     * Set from the parent in onCreateViewHolder; later used in binds and clicks.
     */
    private Context context;


    public SearchOftenLectureAdapter(int mainlecsearch, List<LectureSearchBean.ResultBean.DataBean> resultlist) {
        super();
        this.searchHisList = resultlist;
        this.src = mainlecsearch;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView oftenlec_tv;
        private final ImageView oftenlec_img;

        public MyViewHolder(View view) {
            super(view);
            oftenlec_tv = view.findViewById(R.id.oftenlec_tv);
            oftenlec_img = view.findViewById(R.id.oftenlec_img);
        }
    }


    @Override
    public int getItemCount() {
        return searchHisList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int index) {

        if (searchHisList.size() > 0) {
            final LectureSearchBean.ResultBean.DataBean s = searchHisList.get(index);
            if (s != null) {
                // The row is cleared first, so a null unionType leaves a recycled view blank
                // and without a listener.
                Picasso.with(context).cancelRequest(holder.oftenlec_img);
                holder.oftenlec_img.setImageDrawable(null);
                holder.oftenlec_tv.setText("");
                holder.itemView.setOnClickListener(null);
                // unionType is a boxed value, so it is checked for null before being compared with
                // int literals, which would unbox it and throw on null.
                if (s.getUnionType() != null) {
                    if (s.getUnionType() == 2) {
                        if (s.getPackName() != null) {
                            if (!s.getPackName().equals("")) {
                                if (s.getDomain() != null) {
                                    if (!s.getDomain().equals("")) {
                                        // The prefixed name is rendered from HTML and passed with
                                        // the domain to TitleIconUtil.titleDomainOftenLectureIcon;
                                        // whatever that returns becomes the title.
                                        String titleStr = TitleIconUtil.str + s.getPackName();
                                        holder.oftenlec_tv.setText(TitleIconUtil.titleDomainOftenLectureIcon(context, Html.fromHtml(titleStr), s.getDomain()));
                                    } else {
                                        // An empty domain shows the plain package name without the
                                        // prefix.
                                        holder.oftenlec_tv.setText(Html.fromHtml(s.getPackName()));
                                    }
                                } else {
                                    holder.oftenlec_tv.setText(Html.fromHtml(s.getPackName()));
                                }
                            } else {
                                holder.oftenlec_tv.setText("");
                            }
                        } else {
                            holder.oftenlec_tv.setText("");
                        }
                        // Unlike the class adapter, there is no fit(), so the image is rounded at
                        // its loaded size. A null or empty URL leaves the image cleared above.
                        if (s.getPackAppImg() != null) {
                            if (!s.getPackAppImg().equals("")) {
                                // The corner radius is the dimension in pixels, truncated; 6.75 px
                                // becomes 6.
                                float radius = context.getResources().getDimension(R.dimen.dp_4);
                                Picasso.with(context).load(s.getPackAppImg())
                                        .transform(new RoundTransform((int) radius))
                                        .placeholder(R.drawable.rmjp_right)
                                        .error(R.drawable.rmjp_right)
                                        .into(holder.oftenlec_img);
                            }
                        }
                    } else {
                        // Single-course rows use the cs name and image fields, with the same
                        // domain rules as packages.
                        if (s.getUnionType() == 0) {//单课
                            if (s.getCsName() != null) {
                                if (!s.getCsName().equals("")) {
                                    if (s.getDomain() != null) {
                                        if (!s.getDomain().equals("")) {
                                            String titleStr = TitleIconUtil.str + s.getCsName();
                                            holder.oftenlec_tv.setText(TitleIconUtil.titleDomainOftenLectureIcon(context, Html.fromHtml(titleStr), s.getDomain()));
                                        } else {
                                            holder.oftenlec_tv.setText(Html.fromHtml(s.getCsName()));
                                        }
                                    } else {
                                        holder.oftenlec_tv.setText(Html.fromHtml(s.getCsName()));
                                    }
                                } else {
                                    holder.oftenlec_tv.setText("");
                                }
                            } else {
                                holder.oftenlec_tv.setText("");
                            }
                            if (s.getCsImg() != null) {
                                if (!s.getCsImg().equals("")) {
                                    float radius = context.getResources().getDimension(R.dimen.dp_4);
                                    Picasso.with(context).load(s.getCsImg())
                                            .transform(new RoundTransform((int) radius))
                                            .placeholder(R.drawable.rmjp_right)
                                            .error(R.drawable.rmjp_right)
                                            .into(holder.oftenlec_img);
                                }
                            }
                        }
                    }

                    // The listener is attached only when unionType is non-null. A value other than
                    // 0 or 2 still gets a listener, but it only updates the domain.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The domain change runs before either launch. A non-numeric domain
                            // throws NumberFormatException here, before any screen starts.
                            if (s.getDomain() != null && !s.getDomain().equals("")) {
                                int domain = Integer.parseInt(s.getDomain());
                                TitleIconUtil.changeDomain(domain);
                            }
                            // unionType is read again from the captured item at click time, not
                            // from the bind.
                            if (s.getUnionType() == 2) {
                                if (s.getPackId() != null) {
                                    Intent intent = new Intent(context, FullSetCourseDetailActivity.class);
                                    // packId is sent as an int, so a non-numeric id throws before
                                    // the activity starts.
                                    intent.putExtra("packId", Integer.parseInt(s.getPackId()));
                                    context.startActivity(intent);
                                }
                            } else {
                                if (s.getUnionType() == 0) {
                                    if (s.getCourseId() != null) {
                                        Course course = new Course();
                                        // The Course carries only the course id plus zero and
                                        // "false" values, so LectureSetNewActivity gets just
                                        // enough to identify the course.
                                        course.setNewCourse(s.getCourseId(), 0.0, 0, 0d, "false");
                                        // Study and comment counts are sent as the string "0".
                                        course.setStudyAndCommentNum("0", "0");
                                        Intent intent = new Intent(context, LectureSetNewActivity.class);
                                        intent.putExtra("COURSE", course);
                                        context.startActivity(intent);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The Context used by every later bind and click comes from here.
        context = viewGroup.getContext();
        // attachToRoot is false, so RecyclerView attaches the view itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(src, viewGroup, false);
        //初始化view
        return new MyViewHolder(inflate);
    }
}
