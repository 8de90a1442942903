/*
 * Binds lecture search results into rows inflated from item_ssresult_lecture. Each element is a
 * package (unionType 2) or a single course (unionType 0), and its title, cover image and price
 * come from the matching set of fields. Binding a non-null element first clears the title, price,
 * image and tap listener and then refills them, so recycled rows keep nothing from earlier
 * elements; csKs, csHour and the three counters are bound for any type. Only row 0 shows the
 * header with the count from setTotalCount, and tapping it posts "ssresult_all_totab_lecture" on
 * the default EventBus.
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
import com.dj.zfwx.client.activity.fullsetcourses.bean.LectureSearchBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.TitleIconUtil;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SearchResultAllLectureAdapter extends RecyclerView.Adapter<SearchResultAllLectureAdapter.ViewHolder> {


    private Context context;

    /**
     * The caller's list, kept by reference; it must be non-null because getItemCount calls size()
     * on it without a check.
     */
    private List<LectureSearchBean.ResultBean.DataBean> itemList;


    /**
     * Shown only in row 0's header and read only at bind time; it is 0 until setTotalCount is
     * called.
     */
    private int totalCount;

    /**
     * May stay null, in which case row taps are ignored.
     */
    AllLecItemClick allLecItemClick;




    public SearchResultAllLectureAdapter(Context context, List<LectureSearchBean.ResultBean.DataBean> itemList) {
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
     * Has no visible effect until row 0 is rebound, so call it before the list is laid out or
     * rebind row 0 afterwards.
     */
    public void setTotalCount(int totalCount){
        this.totalCount = totalCount;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // Guards get(position); a null element is skipped entirely, so its holder keeps everything
        // from the row it last showed.
        if (itemList!=null&&itemList.size()>0) {

            final LectureSearchBean.ResultBean.DataBean dataBean = itemList.get(position);
            if (dataBean != null) {



                // Title and price are both drawn bold each time a non-null element is bound.
                viewHolder.item_title.getPaint().setFakeBoldText(true);
                viewHolder.item_price.getPaint().setFakeBoldText(true);

                // The reset runs before the type branches because they can leave fields untouched:
                // an element with no image URL keeps this placeholder, and a unionType other than
                // 0 or 2 keeps a blank title and price. Cancelling also stops a pending load for
                // an earlier element from landing on this reused view.
                viewHolder.item_title.setText("");
                viewHolder.item_price.setText("");
                Picasso.with(context).cancelRequest(viewHolder.item_img);
                viewHolder.item_img.setImageResource(R.drawable.img_preview);
                viewHolder.itemView.setOnClickListener(null);

                // Title, image, price and the tap listener are cleared above and filled only inside
                // this block, that is, only when unionType is non-null. The counts below are bound
                // for every row.
                if (dataBean.getUnionType()!=null){
                    // Type 2 reads packName, packImg and packPrice; unionType is compared through
                    // intValue().
                    if(dataBean.getUnionType().intValue()==2){


                        if (dataBean.getPackName() != null) {
                            if (!dataBean.getPackName().equals("")) {
                                // The domain badge is added only when domain is non-empty; with a
                                // null or empty domain the name is parsed as HTML and shown
                                // without the TitleIconUtil.str prefix.
                                if (dataBean.getDomain()!=null) {
                                    if (!dataBean.getDomain().equals("")) {
                                        String classNameStr = TitleIconUtil.str + dataBean.getPackName();
                                        viewHolder.item_title.setText(TitleIconUtil.titleDomainLectureIcon(context, Html.fromHtml(
                                                classNameStr), dataBean.getDomain()));
                                    }else {
                                        viewHolder.item_title.setText(Html.fromHtml(
                                                dataBean.getPackName()));
                                    }
                                }else {
                                    viewHolder.item_title.setText(Html.fromHtml(
                                            dataBean.getPackName()));
                                }

                            } else {
                                viewHolder.item_title.setText("");
                            }
                        } else {
                            viewHolder.item_title.setText("");
                        }


                        // There is no else branch: with no image URL, the placeholder set during
                        // the reset stays.
                        if (dataBean.getPackImg()!=null&&!dataBean.getPackImg().equals("")) {
                            Picasso.with(context)
                                    .load(dataBean.getPackImg())
                                    .transform(new RoundTransform((int) context.getResources().getDimension(R.dimen.dp_4)))
                                    .placeholder(R.drawable.img_preview)
                                    .error(R.drawable.img_preview)
                                    .into(viewHolder.item_img);

                        }


                        // The price text is shown as given, with no formatting; null and empty
                        // both leave it blank.
                        if (dataBean.getPackPrice()!=null){
                            if (!dataBean.getPackPrice().equals("")){
                                viewHolder.item_price.setText(dataBean.getPackPrice());
                            }else {
                                viewHolder.item_price.setText("");
                            }
                        }else {
                            viewHolder.item_price.setText("");
                        }
                    }else if(dataBean.getUnionType().intValue()==0){



                        if (dataBean.getCsName()!=null) {
                            if (!dataBean.getCsName().equals("")) {
                                if (dataBean.getDomain()!=null) {
                                    if (!dataBean.getDomain().equals("")) {
                                        String classNameStr = TitleIconUtil.str+dataBean.getCsName();
                                        viewHolder.item_title.setText(TitleIconUtil.titleDomainLectureIcon(context, Html.fromHtml(
                                                classNameStr), dataBean.getDomain()));
                                    }else {
                                        viewHolder.item_title.setText(Html.fromHtml(
                                                dataBean.getCsName()));
                                    }
                                }else {
                                    viewHolder.item_title.setText(Html.fromHtml(
                                            dataBean.getCsName()));
                                }

                            } else {
                                viewHolder.item_title.setText("");
                            }
                        } else {
                            viewHolder.item_title.setText("");
                        }

                        if (dataBean.getCsImg()!=null&&!dataBean.getCsImg().equals("")) {

                            Picasso.with(context)
                                    .load(dataBean.getCsImg())
                                    .transform(new RoundTransform((int) context.getResources().getDimension(R.dimen.dp_4)))
                                    .placeholder(R.drawable.img_preview)
                                    .error(R.drawable.img_preview)
                                    .into(viewHolder.item_img);

                        }


                        if (dataBean.getCsPrice()!=null){
                            if (!dataBean.getCsPrice().equals("")){
                                viewHolder.item_price.setText(dataBean.getCsPrice());
                            }else {
                                viewHolder.item_price.setText("");
                            }
                        }else {
                            viewHolder.item_price.setText("");
                        }

                    }


                    // Set for every non-null unionType, including values other than 0 and 2, whose
                    // rows stay blank but still report the position captured at this bind.
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (allLecItemClick != null) {
                                allLecItemClick.onItemClick(position);
                            }

                        }
                    });



                }

                // The suffix is appended only to a non-empty value, e.g. a csKs of 12 shows as 12
                // followed by the suffix; null or empty shows nothing at all.
                if (dataBean.getCsKs() != null) {
                    if (!dataBean.getCsKs().equals("")) {
                        viewHolder.item_ks.setText(dataBean.getCsKs()+"课时");
                    } else {
                        viewHolder.item_ks.setText("");
                    }
                } else {
                    viewHolder.item_ks.setText("");
                }

                // Follows the same rule for csHour with its own suffix.
                if (dataBean.getCsHour() != null) {
                    if (!dataBean.getCsHour().equals("")) {
                        viewHolder.item_min.setText(dataBean.getCsHour()+"分钟");
                    } else {
                        viewHolder.item_min.setText("");
                    }
                } else {
                    viewHolder.item_min.setText("");
                }




                // All three counters show "0" rather than blank when their string is null or
                // empty.
                if (dataBean.getStudyNumStr()!=null){
                    if (!dataBean.getStudyNumStr().equals("")){
                        viewHolder.item_studynum.setText(dataBean.getStudyNumStr());
                    }else {
                        viewHolder.item_studynum.setText("0");
                    }
                }else {
                    viewHolder.item_studynum.setText("0");
                }


                if (dataBean.getLikeNumStr()!=null){
                    if (!dataBean.getLikeNumStr().equals("")){
                        viewHolder.item_likenum.setText(dataBean.getLikeNumStr());
                    }else {
                        viewHolder.item_likenum.setText("0");
                    }
                }else {
                    viewHolder.item_likenum.setText("0");
                }


                if (dataBean.getCommentNumStr()!=null){
                    if (!dataBean.getCommentNumStr().equals("")){
                        viewHolder.item_commentnum.setText(dataBean.getCommentNumStr());
                    }else {
                        viewHolder.item_commentnum.setText("0");
                    }
                }else {
                    viewHolder.item_commentnum.setText("0");
                }

                // Only row 0 shows the header; its divider is VISIBLE when more rows follow and
                // INVISIBLE, keeping its space, when row 0 is the only row. With 4 items, row 0
                // has header and divider, and rows 1 to 3 have the header GONE and the divider
                // INVISIBLE.
                if(position==0){
                    viewHolder.resultall_type.setVisibility(View.VISIBLE);
                    viewHolder.typename.getPaint().setFakeBoldText(true);
                    viewHolder.typenum.setText(totalCount+"");


                    if (position==itemList.size()-1){
                        viewHolder.itemline.setVisibility(View.INVISIBLE);
                    }else {
                        viewHolder.itemline.setVisibility(View.VISIBLE);
                    }


                }else {
                    viewHolder.resultall_type.setVisibility(View.GONE);
                    viewHolder.itemline.setVisibility(View.INVISIBLE);

                }

                // Attached on every row, though only row 0's block is visible to tap; subscribers
                // on the default EventBus receive the plain String.
                viewHolder.typenumlinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post("ssresult_all_totab_lecture");
                    }
                });

            }
        }

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ssresult_lecture, parent, false);
        return new ViewHolder(view);

    }


    /**
     * Looks up all child views once per inflated row, so binding only reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView item_title;


        private final ImageView item_img;

        private final TextView item_ks;

        private final TextView item_min;

        private final TextView item_price;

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
            item_img = (ImageView) view.findViewById(R.id.item_img);
            item_ks= (TextView) view.findViewById(R.id.item_ks);
            item_min = (TextView) view.findViewById(R.id.item_min);
            item_price = (TextView) view.findViewById(R.id.item_price);
            item_studynum = (TextView) view.findViewById(R.id.item_studynum);
            item_likenum = (TextView) view.findViewById(R.id.item_likenum);
            item_commentnum = (TextView) view.findViewById(R.id.item_commentnum);
            resultall_type = (RelativeLayout) view.findViewById(R.id.resultall_type);
            typename = (TextView) view.findViewById(R.id.typename);
            typenum = (TextView) view.findViewById(R.id.typenum);
            itemline = view.findViewById(R.id.itemline);
            typenumlinear = (LinearLayout) view.findViewById(R.id.typenumlinear);


        }
    }


    /**
     * Implemented by the caller to receive the tapped row's index within itemList.
     */
    public interface AllLecItemClick {
        public void onItemClick(int position);
    }


}
