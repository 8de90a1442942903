/*
 * Binds lecture search results into two kinds of row through BaseMultiItemQuickAdapter. TYPE_DANKE
 * rows use item_ssresult_lecture and TYPE_TAOKE rows use item_ssresult_taoke. The library inflates
 * the layout registered for each item's type and then calls convert, which switches on the
 * holder's view type and fills that layout's views. A TYPE_TAOKE row also reads the item above it
 * from mList to decide its inner divider. Every field gets either a value or a blank or default
 * fallback, so recycled rows keep nothing from earlier items.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.fullsetcourses.bean.LectureSearchBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.TitleIconUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 课程-搜索结果   全部课程列表adapter
 */

public class SearchResultLectureMutiAdapter extends BaseMultiItemQuickAdapter<LectureSearchBean.ResultBean.DataBean, BaseViewHolder> {

    /**
     * Used to read colours and dimensions, for Picasso loads, and as the argument to the
     * TitleIconUtil span builders.
     */
    private Context context;
    /**
     * This is the same list reference passed to the superclass. TYPE_TAOKE reads the previous
     * row's item from it by layout position, so it must stay index-aligned with the rows shown.
     */
    List<LectureSearchBean.ResultBean.DataBean> mList;

    /**
     * data is both handed to the superclass and kept as mList, so both refer to one list and see
     * the same additions and removals.
     */
    public SearchResultLectureMutiAdapter(Context context, List<LectureSearchBean.ResultBean.DataBean> data) {
        super(data);
        this.context = context;
        this.mList = data;
        // Only view types TYPE_DANKE and TYPE_TAOKE are registered. convert has no branch for any
        // other type, so such rows get no data bound.
        addItemType(LectureSearchBean.ResultBean.DataBean.TYPE_DANKE, R.layout.item_ssresult_lecture);

        addItemType(LectureSearchBean.ResultBean.DataBean.TYPE_TAOKE, R.layout.item_ssresult_taoke);
    }

    @Override
    protected void convert(BaseViewHolder helper, LectureSearchBean.ResultBean.DataBean item) {
        // The switch uses the holder's view type, not a field read here. The ids looked up in each
        // case are therefore the ones present in the layout registered for that type.
        switch (helper.getItemViewType()) {
            case LectureSearchBean.ResultBean.DataBean.TYPE_DANKE:
                if (item != null) {
                    View item_topline = helper.getView(R.id.itemtopline);
                    TextView recordtime_tv = helper.getView(R.id.recordtime_tv);
                    TextView item_title = helper.getView(R.id.item_title);
                    ImageView item_img = helper.getView(R.id.item_img);
                    TextView item_ks = helper.getView(R.id.item_ks);
                    TextView item_min = helper.getView(R.id.item_min);
                    TextView item_price = helper.getView(R.id.item_price);
                    TextView item_studynum = helper.getView(R.id.item_studynum);
                    TextView item_likenum = helper.getView(R.id.item_likenum);
                    TextView item_commentnum = helper.getView(R.id.item_commentnum);
                    View item_outtopline = helper.getView(R.id.item_out_topline);
                    TextView item_stunum = helper.getView(R.id.item_stunum);
                    ImageView item_domainimg = helper.getView(R.id.item_domainimg);
                    TextView item_categorypath = helper.getView(R.id.item_categorypath);
                    LinearLayout item_danke_dbjglin = helper.getView(R.id.item_danke_dbjglin);
                    TextView item_danke_qtk = helper.getView(R.id.item_danke_qtk);
                    TextView item_jstchname = helper.getView(R.id.item_jstchname);


                    // On the first row the outer top line replaces the inner one. Every later row
                    // hides the outer line and shows the inner divider instead.
                    if (helper.getLayoutPosition() == 0) {
                        item_outtopline.setVisibility(View.VISIBLE);
                        item_topline.setVisibility(View.GONE);
                    } else {
                        item_outtopline.setVisibility(View.GONE);
                        item_topline.setVisibility(View.VISIBLE);
                    }
                    // Any non-null value other than "0" swaps the two views and greys the title. A
                    // null isBuy is shown like "0".
                    if (item.getIsBuy() != null) {
                        if (item.getIsBuy().equals("0")) {
                            //未购买显示分期
                            item_danke_dbjglin.setVisibility(View.VISIBLE);
                            item_danke_qtk.setVisibility(View.GONE);
                            item_title.setTextColor(context.getResources().getColor(R.color.color_333333));
                        } else {
                            item_danke_dbjglin.setVisibility(View.GONE);
                            item_danke_qtk.setVisibility(View.VISIBLE);
                            item_title.setTextColor(context.getResources().getColor(R.color.color_999999));
                        }

                    } else {
                        // Both views and the title colour are set in every branch, so a recycled
                        // row always reflects this item's isBuy and never the previous item's.
                        item_danke_dbjglin.setVisibility(View.VISIBLE);
                        item_danke_qtk.setVisibility(View.GONE);
                        item_title.setTextColor(context.getResources().getColor(R.color.color_333333));
                    }

                    // Both the title and the price are drawn in fake bold through their paints,
                    // whatever text is set on them afterwards.
                    item_title.getPaint().setFakeBoldText(true);
                    item_price.getPaint().setFakeBoldText(true);
                    String titleStr;
                    if (item.getCsName() != null) {
                        if (!item.getCsName().equals("")) {
                            //先拼接在加粗
                            titleStr = TitleIconUtil.str + item.getCsName();
                            // The title is TitleIconUtil.str followed by csName, parsed as HTML
                            // and passed to titleDankeLectureIcon. A null or empty name clears the
                            // title.
                            item_title.setText(TitleIconUtil.titleDankeLectureIcon(context, Html.fromHtml(titleStr)));
                        } else {
                            item_title.setText("");
                        }
                    } else {
                        item_title.setText("");
                    }

                    if (item.getTchNames() != null) {
                        if (!item.getTchNames().equals("")) {
                            // Teacher names are set as plain text here, unlike the HTML parsing
                            // used for them in the article list.
                            item_jstchname.setText(item.getTchNames());
                        } else {
                            item_jstchname.setText("");
                        }
                    } else {
                        item_jstchname.setText("");
                    }

                    if (item.getTranscribeTimeStr() != null) {
                        if (!item.getTranscribeTimeStr().equals("")) {
                            recordtime_tv.setText(item.getTranscribeTimeStr());
                        } else {
                            recordtime_tv.setText("");
                        }
                    } else {
                        recordtime_tv.setText("");
                    }

                    // The cover is rounded by RoundTransform using the dp_4 dimension, cast to int
                    // pixels. The rmjp_right drawable is shown while loading and on error.
                    if (item.getCsImg() != null && !item.getCsImg().equals("")) {
                        Picasso.with(context)
                                .load(item.getCsImg())
                                .transform(new RoundTransform((int) context.getResources().getDimension(R.dimen.dp_4)))
                                .placeholder(R.drawable.rmjp_right)
                                .error(R.drawable.rmjp_right)
                                .into(item_img);
                    } else {
                        // Cancelling first keeps a load still pending for this recycled view's
                        // previous item from replacing the default image.
                        Picasso.with(context).cancelRequest(item_img);
                        item_img.setImageResource(R.drawable.rmjp_right);
                    }

                    if (item.getCsPrice() != null) {
                        if (!item.getCsPrice().equals("")) {
                            // The price string is shown exactly as given, with no symbol or number
                            // formatting added here.
                            item_price.setText(item.getCsPrice());
                        } else {
                            item_price.setText("");
                        }
                    } else {
                        item_price.setText("");
                    }

                    // Lesson count and duration get unit suffixes. For example, csKs "12" shows
                    // "12课时" and csHour "90" shows "90分钟". Null or empty clears the field, so a
                    // unit never appears on its own.
                    if (item.getCsKs() != null) {
                        if (!item.getCsKs().equals("")) {
                            item_ks.setText(item.getCsKs() + "课时");
                        } else {
                            item_ks.setText("");
                        }
                    } else {
                        item_ks.setText("");
                    }
                    if (item.getCsHour() != null) {
                        if (!item.getCsHour().equals("")) {
                            item_min.setText(item.getCsHour() + "分钟");
                        } else {
                            item_min.setText("");
                        }
                    } else {
                        item_min.setText("");
                    }
                    // studyNumStr feeds two fields. item_studynum falls back to "0", while
                    // item_stunum below gets a "学员" prefix and falls back to blank.
                    if (item.getStudyNumStr() != null) {
                        if (!item.getStudyNumStr().equals("")) {
                            item_studynum.setText(item.getStudyNumStr());
                        } else {
                            item_studynum.setText("0");
                        }
                    } else {
                        item_studynum.setText("0");
                    }

                    if (item.getLikeNumStr() != null) {
                        if (!item.getLikeNumStr().equals("")) {
                            item_likenum.setText(item.getLikeNumStr());
                        } else {
                            item_likenum.setText("0");
                        }
                    } else {
                        item_likenum.setText("0");
                    }

                    if (item.getCommentNumStr() != null) {
                        if (!item.getCommentNumStr().equals("")) {
                            item_commentnum.setText(item.getCommentNumStr());
                        } else {
                            item_commentnum.setText("0");
                        }
                    } else {
                        item_commentnum.setText("0");
                    }
                    // For example, a studyNumStr of "350" gives "学员350", while an empty one gives
                    // "" rather than "学员0".
                    if (item.getStudyNumStr() != null) {
                        if (!item.getStudyNumStr().equals("")) {
                            item_stunum.setText("学员" + item.getStudyNumStr());
                        } else {
                            item_stunum.setText("");
                        }
                    } else {
                        item_stunum.setText("");
                    }

                    // The domain icon is shown only when a domain is present; otherwise it is cleared.
                    if (item.getDomain() != null) {
                        // getLecDomainImg is given the domain value and the context, and its
                        // drawable replaces whatever the recycled view showed.
                        item_domainimg.setImageDrawable(TitleIconUtil.getLecDomainImg(context, item.getDomain()));
                    } else {
                        item_domainimg.setImageDrawable(null);
                    }
                    // categoryPath is shown as plain text; null or empty blanks it.
                    if (item.getCategoryPath() != null) {
                        if (!item.getCategoryPath().equals("")) {
                            item_categorypath.setText(item.getCategoryPath());
                        } else {
                            item_categorypath.setText("");
                        }
                    } else {
                        item_categorypath.setText("");
                    }
                }
                break;
            // Package rows bind fewer fields than TYPE_DANKE: there is no price, teacher, record
            // time or like or comment count. Their isBuy value changes only the title colour, and
            // no views are swapped.
            case LectureSearchBean.ResultBean.DataBean.TYPE_TAOKE:
                if (item != null) {
                    View item_topline = helper.getView(R.id.itemtopline);
                    TextView item_title = helper.getView(R.id.item_title);
                    TextView item_packlevel = helper.getView(R.id.item_packlevel);
                    TextView item_stunum = helper.getView(R.id.item_stunum);
                    ImageView item_img = helper.getView(R.id.item_img);
                    ImageView item_domainimg = helper.getView(R.id.item_domainimg);
                    View item_outtopline = helper.getView(R.id.item_out_topline);
                    TextView item_categorypath = helper.getView(R.id.item_categorypath);

                    // The outer top line follows the same first-row rule as TYPE_DANKE. The inner
                    // line is decided separately below.
                    if (helper.getLayoutPosition() == 0) {
                        item_outtopline.setVisibility(View.VISIBLE);
                    } else {
                        item_outtopline.setVisibility(View.GONE);
                    }
                    // The inner top line of a TYPE_TAOKE row depends on the row above. It is
                    // visible when that item's unionType is 0, and hidden when it is any other
                    // value or when this is the first row. Example: a previous unionType of 0
                    // shows the line, while 1 hides it.
                    if (helper.getLayoutPosition() > 0) {
                        if (mList.get(helper.getLayoutPosition() - 1).getUnionType() == 0) {
                            item_topline.setVisibility(View.VISIBLE);
                        } else {
                            item_topline.setVisibility(View.GONE);
                        }
                    } else {
                        item_topline.setVisibility(View.GONE);
                    }
                    // Only the title colour depends on isBuy in this row type. "0" or null gives
                    // color_333333, and any other value gives color_999999.
                    if (item.getIsBuy() != null) {
                        if (item.getIsBuy().equals("0")) {
                            item_title.setTextColor(context.getResources().getColor(R.color.color_333333));
                        } else {
                            item_title.setTextColor(context.getResources().getColor(R.color.color_999999));
                        }

                    } else {
                        item_title.setTextColor(context.getResources().getColor(R.color.color_333333));
                    }
                    // The category path is bound before the title here, but each field is set on
                    // its own view, so the order has no effect on the result.
                    if (item.getCategoryPath() != null) {
                        if (!item.getCategoryPath().equals("")) {
                            item_categorypath.setText(item.getCategoryPath());
                        } else {
                            item_categorypath.setText("");
                        }
                    } else {
                        item_categorypath.setText("");
                    }
                    item_title.getPaint().setFakeBoldText(true);
                    String titleStr;
                    // The package title is TitleIconUtil.str followed by packName, parsed as HTML
                    // and passed to titleTaokeLectureIcon. Null or empty clears it.
                    if (item.getPackName() != null) {
                        if (!item.getPackName().equals("")) {
                            //先拼接在加粗
                            titleStr = TitleIconUtil.str + item.getPackName();
                            item_title.setText(TitleIconUtil.titleTaokeLectureIcon(context, Html.fromHtml(titleStr)));
                        } else {
                            item_title.setText("");
                        }
                    } else {
                        item_title.setText("");
                    }

                    // The banner placeholder is used while loading and on failure. No rounding is
                    // applied here, unlike TYPE_DANKE.
                    if (item.getPackAppImg() != null && !item.getPackAppImg().equals("")) {
                        Picasso.with(context)
                                .load(item.getPackAppImg())
                                .placeholder(R.drawable.djy_banner_zhanwei)
                                .error(R.drawable.djy_banner_zhanwei)
                                .into(item_img);
                    } else {
                        // Cancelling first keeps a load still pending for this recycled view from
                        // overwriting the banner placeholder.
                        Picasso.with(context).cancelRequest(item_img);
                        item_img.setImageResource(R.drawable.djy_banner_zhanwei);
                    }

                    if (item.getPackLevel() != null) {
                        if (!item.getPackLevel().equals("")) {
                            // The level is preceded by six spaces, so it starts indented within
                            // item_packlevel. For example, level "3" becomes six spaces followed
                            // by 3. Null or empty clears it with no padding.
                            item_packlevel.setText("      " + item.getPackLevel());
                        } else {
                            item_packlevel.setText("");
                        }
                    } else {
                        item_packlevel.setText("");
                    }

                    // Students are shown as "学员" plus studyNumStr, and the field is blank when the
                    // value is missing. This row type has no "0" fallback.
                    if (item.getStudyNumStr() != null) {
                        if (!item.getStudyNumStr().equals("")) {
                            item_stunum.setText("学员" + item.getStudyNumStr());
                        } else {
                            item_stunum.setText("");
                        }
                    } else {
                        item_stunum.setText("");
                    }
                    // The domain icon is handled as in TYPE_DANKE: a non-null domain gets its
                    // drawable from getLecDomainImg, and null clears the view.
                    if (item.getDomain() != null) {
                        item_domainimg.setImageDrawable(TitleIconUtil.getLecDomainImg(context, item.getDomain()));
                    } else {
                        item_domainimg.setImageDrawable(null);
                    }
                }
                break;


        }
    }
}
