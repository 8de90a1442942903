/*
 * Binds article search results from a caller-owned list into rows inflated from
 * item_ssresult_article, one list element per row. Binding a non-null element fills the title,
 * teacher image, teacher names, time and three counters, writing a blank, "0" or the placeholder
 * image when a field is null or empty, so recycled rows drop the previous element's content. Only
 * row 0 shows the header block, with the total passed to setTotalCount, and tapping that block
 * posts the string event "ssresult_all_totab_article" on the default EventBus. Tapping a row
 * forwards its position to the caller's AllLecItemClick, if one is set.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.ArticleSearchBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.TitleIconUtil;
import com.dj.zfwx.client.view.RoundImageView;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SearchResultAllArticleAdapter extends RecyclerView.Adapter<SearchResultAllArticleAdapter.ViewHolder> {


    private Context context;

    /**
     * The caller's list, stored by reference and not copied, so the caller changes it and then
     * notifies the adapter; it must be non-null because getItemCount calls size() on it without a
     * check.
     */
    private List<ArticleSearchBean.ResultBean.DataBean> itemList;


    /**
     * Shown in the row 0 header and read only while binding; it stays 0 until setTotalCount is
     * called.
     */
    private int totalCount;

    /**
     * May be null, in which case row taps do nothing.
     */
    AllLecItemClick allLecItemClick;




    public SearchResultAllArticleAdapter(Context context, List<ArticleSearchBean.ResultBean.DataBean> itemList) {
        this.context = context;
        this.itemList = itemList;
    }


    @Override
    public int getItemCount() {
        return itemList.size();
    }


    public void setAllLecItemClickListener(AllLecItemClick allLecItemClick) {
        this.allLecItemClick = allLecItemClick;
    }


    /**
     * The value reaches the screen only when row 0 is bound, so set it before the first layout or
     * rebind row 0 afterwards; this call alone redraws nothing.
     */
    public void setTotalCount(int totalCount){
        this.totalCount = totalCount;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // The size check also guards get(position); a null element leaves the holder untouched,
        // still showing whatever it was last bound with.
        if (itemList!=null&&itemList.size()>0) {

            final ArticleSearchBean.ResultBean.DataBean dataBean = itemList.get(position);
            if (dataBean != null) {


                viewHolder.item_title.getPaint().setFakeBoldText(true);

                // Null and empty names both clear the title; the explicit clear matters because
                // the holder is reused and would otherwise keep the text of the row it showed
                // before.
                if (dataBean.getCsName() != null) {
                    if (!dataBean.getCsName().equals("")) {
                        if (dataBean.getPayType()!=null){
                            // The name is prefixed with TitleIconUtil.str and parsed as HTML, then
                            // decorated by titleArticleIcon according to payType. Without payType
                            // the name is shown undecorated.
                            String mName = TitleIconUtil.str+dataBean.getCsName();
                            viewHolder.item_title.setText(TitleIconUtil.titleArticleIcon(context, Html.fromHtml(
                                    mName), dataBean.getPayType()));
                        } else {
                            viewHolder.item_title.setText(Html.fromHtml(dataBean.getCsName()));
                        }
                    } else {
                        viewHolder.item_title.setText("");
                    }
                } else {
                    viewHolder.item_title.setText("");
                }


                // A non-empty URL is loaded with the portrait drawable shown both while loading
                // and on failure.
                if (dataBean.getTchImg()!=null&&!dataBean.getTchImg().equals("")) {
                    Picasso.with(context)
                            .load(dataBean.getTchImg())
                            .placeholder(R.drawable.setting_portrait)
                            .error(R.drawable.setting_portrait)
                            .into(viewHolder.item_img);

                } else {
                    // Cancelling first stops a load started earlier for this recycled view from
                    // finishing later and replacing the placeholder.
                    Picasso.with(context).cancelRequest(viewHolder.item_img);
                    viewHolder.item_img.setImageResource(R.drawable.setting_portrait);
                }


                if (dataBean.getTchNames() != null) {
                    if (!dataBean.getTchNames().equals("")) {
                        // Parsed as HTML, so markup in the names is rendered and entities such as
                        // &amp; become plain characters.
                        viewHolder.item_author.setText(Html.fromHtml(dataBean.getTchNames()));
                    } else {
                        viewHolder.item_author.setText("");
                    }
                } else {
                    viewHolder.item_author.setText("");
                }

                if (dataBean.getCsAddtimeStr() != null) {
                    if (!dataBean.getCsAddtimeStr().equals("")) {
                        viewHolder.item_time.setText(dataBean.getCsAddtimeStr());
                    } else {
                        viewHolder.item_time.setText("");
                    }
                } else {
                    viewHolder.item_time.setText("");
                }

                // All three counters fall back to "0" rather than blank when their string is null
                // or empty.
                if (dataBean.getStudyNumStr() != null) {
                    if (!dataBean.getStudyNumStr().equals("")) {
                        viewHolder.item_studynum.setText(dataBean.getStudyNumStr());
                    } else {
                        viewHolder.item_studynum.setText("0");
                    }
                } else {
                    viewHolder.item_studynum.setText("0");
                }

                if (dataBean.getLikeNumStr() != null) {
                    if (!dataBean.getLikeNumStr().equals("")) {
                        viewHolder.item_likenum.setText(dataBean.getLikeNumStr());
                    } else {
                        viewHolder.item_likenum.setText("0");
                    }
                } else {
                    viewHolder.item_likenum.setText("0");
                }

                if (dataBean.getCommentNumStr() != null) {
                    if (!dataBean.getCommentNumStr().equals("")) {
                        viewHolder.item_commentnum.setText(dataBean.getCommentNumStr());
                    } else {
                        viewHolder.item_commentnum.setText("0");
                    }
                } else {
                    viewHolder.item_commentnum.setText("0");
                }


                // Only the first row shows the header, and its divider only if more rows follow:
                // with 3 items row 0 shows header and line while rows 1 and 2 hide both; with 1
                // item the line is INVISIBLE but keeps its space. Other rows hide the header with
                // GONE so it takes no space.
                if (position == 0) {
                    viewHolder.resultall_type.setVisibility(View.VISIBLE);
                    viewHolder.typename.getPaint().setFakeBoldText(true);
                    viewHolder.typenum.setText(totalCount + "");

                    if (position == itemList.size() - 1) {
                        viewHolder.itemline.setVisibility(View.INVISIBLE);
                    } else {
                        viewHolder.itemline.setVisibility(View.VISIBLE);
                    }

                } else {
                    viewHolder.resultall_type.setVisibility(View.GONE);
                    viewHolder.itemline.setVisibility(View.INVISIBLE);

                }

                // Attached on every bound row, though only row 0's block is visible; subscribers
                // on the default EventBus receive the plain String.
                viewHolder.typenumlinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post("ssresult_all_totab_article");

                    }
                });
                // The position is captured at bind time, so the callback reports the index the row
                // had when it was last bound.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (allLecItemClick != null) {
                            allLecItemClick.onItemClick(position);
                        }

                    }
                });

            }
        }

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ssresult_article, parent, false);
        return new ViewHolder(view);

    }


    /**
     * Looks up the row's child views once when the holder is created, so each bind reuses the
     * references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView item_title;


        private final RoundImageView item_img;

        private final TextView item_author;

        private final TextView item_introduction;

        private final TextView item_time;

        private final TextView item_studynum;

        private final TextView item_likenum;

        private final TextView item_commentnum;
        private final RelativeLayout resultall_type;
        private final TextView typename;
        private final TextView typenum;
        private final View itemline;

        private LinearLayout typenumlinear;

        public ViewHolder(View view) {
            super(view);

            item_title = (TextView) view.findViewById(R.id.item_title);
            item_img = (RoundImageView) view.findViewById(R.id.item_img);
            item_author = (TextView) view.findViewById(R.id.item_author);
            item_introduction = (TextView) view.findViewById(R.id.item_introduction);
            item_time = (TextView) view.findViewById(R.id.item_time);
            item_studynum = (TextView) view.findViewById(R.id.item_studynum);
            item_likenum = (TextView) view.findViewById(R.id.item_likenum);
            item_commentnum = (TextView) view.findViewById(R.id.item_commentnum);
            resultall_type = (RelativeLayout) view.findViewById(R.id.resultall_type);
            typename = (TextView) view.findViewById(R.id.typename);
            typenum = (TextView) view.findViewById(R.id.typenum);
            typenumlinear = (LinearLayout) view.findViewById(R.id.typenumlinear);
            itemline = view.findViewById(R.id.itemline);


        }
    }


    /**
     * Implemented by the caller to receive the index of the tapped row within itemList.
     */
    public interface AllLecItemClick {
        public void onItemClick(int position);
    }


}
