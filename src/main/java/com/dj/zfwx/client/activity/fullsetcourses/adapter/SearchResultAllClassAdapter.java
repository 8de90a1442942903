/*
 * Binds class search results from a caller-owned list into rows inflated from item_ssresult_class.
 * Binding a non-null element sets the title, a rounded cover image, a description and a start
 * time, blanking each field or showing the placeholder when its source is null or empty, so
 * recycled rows keep nothing from earlier elements. Only row 0 shows the header with the count
 * passed to setTotalCount; tapping its block posts "ssresult_all_totab_class" on the default
 * EventBus. Tapping any row passes its bind-time position to the registered AllLecItemClick.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.fullsetcourses.bean.ClassSearchBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.TitleIconUtil;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SearchResultAllClassAdapter extends RecyclerView.Adapter<SearchResultAllClassAdapter.ViewHolder> {


    private Context context;

    /**
     * Held by reference and must be non-null, since getItemCount calls size() on it unguarded.
     */
    private List<ClassSearchBean.ResultBean.DataBean> itemList;


    /**
     * Read only when row 0 is bound and 0 by default, so set it before the list is laid out or
     * rebind row 0 afterwards.
     */
    private int totalCount;

    AllLecItemClick allLecItemClick;


    public SearchResultAllClassAdapter(Context context, List<ClassSearchBean.ResultBean.DataBean> itemList) {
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

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // A null element skips binding entirely, leaving the recycled holder showing its previous
        // content.
        if (itemList != null && itemList.size() > 0) {

            final ClassSearchBean.ResultBean.DataBean dataBean = itemList.get(position);
            if (dataBean != null) {

                viewHolder.item_title.getPaint().setFakeBoldText(true);

                // Null and empty names clear the title explicitly so that a reused holder does not
                // keep an earlier row's text.
                if (dataBean.getActivityName() != null) {
                    if (!dataBean.getActivityName().equals("")) {
                        if (dataBean.getStatus() != null) {
                            // The name is prefixed with TitleIconUtil.str, parsed as HTML and
                            // decorated by titleClassIcon according to status. Without status
                            // the name is shown undecorated.
                            String actName = TitleIconUtil.str + dataBean.getActivityName();
                            viewHolder.item_title.setText(TitleIconUtil.titleClassIcon(context, Html.fromHtml(
                                    actName), dataBean.getStatus()));

                        } else {
                            viewHolder.item_title.setText(Html.fromHtml(dataBean.getActivityName()));
                        }
                    } else {
                        viewHolder.item_title.setText("");
                    }
                } else {
                    viewHolder.item_title.setText("");
                }


                // fit() scales the image to the ImageView's measured size, and RoundTransform
                // receives the dp_4 dimension in pixels truncated to int, e.g. 10.5 pixels becomes
                // 10.
                if (dataBean.getActivityImg() != null && !dataBean.getActivityImg().equals("")) {

                    Picasso.with(context)
                            .load(dataBean.getActivityImg())
                            .fit()
                            .transform(new RoundTransform((int)context.getResources().getDimension(R.dimen.dp_4)))
                            .placeholder(R.drawable.img_preview)
                            .error(R.drawable.img_preview)
                            .into(viewHolder.item_img);
                } else {
                    // Cancels any load still pending for this recycled view before the placeholder
                    // is shown, so that load cannot replace it later.
                    Picasso.with(context).cancelRequest(viewHolder.item_img);
                    viewHolder.item_img.setImageResource(R.drawable.img_preview);
                }


                // Parsed as HTML, so markup in the text is rendered rather than shown as tags.
                if (dataBean.getCsAdvertising() != null) {
                    if (!dataBean.getCsAdvertising().equals("")) {
                        viewHolder.item_des.setText(Html.fromHtml(dataBean.getCsAdvertising()));
                    } else {
                        viewHolder.item_des.setText("");
                    }
                } else {
                    viewHolder.item_des.setText("");
                }

                // The fixed label is prepended only when the time string is non-empty; otherwise
                // the field is blank, with no label.
                if (dataBean.getBeginTimeStr() != null) {
                    if (!dataBean.getBeginTimeStr().equals("")) {
                        viewHolder.item_time.setText("开课：" + dataBean.getBeginTimeStr());
                    } else {
                        viewHolder.item_time.setText("");

                    }
                } else {
                    viewHolder.item_time.setText("");
                }


                // Header and divider appear only on row 0, and the divider only when more rows
                // follow: with 2 items row 0 shows both and row 1 hides both; with 1 item the
                // divider is INVISIBLE but keeps its space.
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

                // Attached on every bound row, though the block is visible only on row 0.
                viewHolder.typenumlinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post("ssresult_all_totab_class");
                    }
                });
                // Reports the position captured at bind time and does nothing while no listener is
                // set.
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ssresult_class, parent, false);
        return new ViewHolder(view);

    }


    /**
     * Caches the row's child views once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView item_title;
        private ImageView item_img;
        private final TextView item_des;
        private final TextView item_time;

        private RelativeLayout resultall_type;
        private final TextView typename;
        private final TextView typenum;
        private final View itemline;

        private LinearLayout typenumlinear;

        public ViewHolder(View view) {
            super(view);
            item_title = (TextView) view.findViewById(R.id.item_title);
            item_img = (ImageView) view.findViewById(R.id.item_img);
            item_des = (TextView) view.findViewById(R.id.item_des);
            item_time = (TextView) view.findViewById(R.id.item_time);
            resultall_type = (RelativeLayout) view.findViewById(R.id.resultall_type);
            typename = (TextView) view.findViewById(R.id.typename);
            typenum = (TextView) view.findViewById(R.id.typenum);
            itemline = view.findViewById(R.id.itemline);
            typenumlinear = (LinearLayout) view.findViewById(R.id.typenumlinear);
        }
    }


    /**
     * Caller-implemented callback that receives the tapped row's index in itemList.
     */
    public interface AllLecItemClick {
        public void onItemClick(int position);
    }


}
