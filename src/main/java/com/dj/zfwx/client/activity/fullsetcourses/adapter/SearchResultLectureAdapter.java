/*
 * Binds lecture search results into rows through BaseQuickAdapter, which calls convert once for
 * each item it displays. Each row shows either a pack or a single course, chosen by unionType.
 * Type 2 reads the name, image and price from pack fields, while type 0 reads them from course
 * fields and also adds the record time. A title gets the TitleIconUtil prefix and domain icon only
 * when the domain is non-empty. Lesson count, duration, and the study, like and comment counts are
 * read from shared fields for every type. Images load through Picasso with a rounded-corner
 * transform, using a preview drawable as both placeholder and error image.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.fullsetcourses.bean.LectureSearchBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.TitleIconUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SearchResultLectureAdapter extends BaseQuickAdapter<LectureSearchBean.ResultBean.DataBean, BaseViewHolder> {
    /**
     * Used for Picasso, for reading dimension resources, and for the TitleIconUtil title builders.
     */
    private Context context;

    /**
     * The layout passed to the base class must contain every view id that convert looks up.
     */
    public SearchResultLectureAdapter(Context context, int layoutResId, @Nullable List<LectureSearchBean.ResultBean.DataBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LectureSearchBean.ResultBean.DataBean item) {
        // A null item skips binding entirely.
        if (item != null) {
            //课件录制时间
            TextView recordtimetv = helper.getView(R.id.recordtime_tv);
            //课件标题
            TextView lectitletv = helper.getView(R.id.item_title);
            //课件头图
            ImageView lecimgv = helper.getView(R.id.item_img);
            //课件课时
            TextView lecks = helper.getView(R.id.item_ks);
            //课件时长
            TextView lecmin = helper.getView(R.id.item_min);
            //价格
            TextView price = helper.getView(R.id.item_price);
            //学习人数
            TextView studynum = helper.getView(R.id.item_studynum);
            //点赞人数
            TextView likenum = helper.getView(R.id.item_likenum);
            //评论数
            TextView commentnum = helper.getView(R.id.item_commentnum);
            // Bold is set on every bind because the views may come from a recycled row.
            lectitletv.getPaint().setFakeBoldText(true);
            price.getPaint().setFakeBoldText(true);
            // Only unionType 2 (pack fields) and 0 (course fields) are handled. A null or other
            // type leaves title, price and record time blank and the image on the placeholder.
            lectitletv.setText("");
            price.setText("");
            recordtimetv.setText("");
            // Cancelling any pending load for this view keeps a slower request from an earlier
            // item from replacing the new image.
            Picasso.with(context).cancelRequest(lecimgv);
            lecimgv.setImageResource(R.drawable.img_preview);
            if (item.getUnionType() != null) {
                // The null check comes first, since comparing a null boxed type with 2 would throw
                // on unboxing.
                if (item.getUnionType() == 2) {
                    if (item.getPackName() != null) {
                        if (!item.getPackName().equals("")) {
                            // A non-empty domain gives a prefixed title with the domain icon.
                            // Otherwise the plain HTML-parsed name is shown without the prefix.
                            if(item.getDomain() != null){
                                if(!item.getDomain().equals("")){
                                    String title=TitleIconUtil.str+item.getPackName();
                                    lectitletv.setText(TitleIconUtil.titleDomainLectureIcon(context,Html.fromHtml(title),item.getDomain()));
                                }else{
                                    lectitletv.setText(Html.fromHtml(item.getPackName()));
                                }
                            }else{
                                lectitletv.setText(Html.fromHtml(item.getPackName()));
                            }
                        } else {
                            lectitletv.setText("");
                        }
                    } else {
                        lectitletv.setText("");
                    }
                    // A null or empty image URL starts no load, so the image view keeps the
                    // placeholder set above.
                    if (item.getPackImg() != null) {
                        if (!item.getPackImg().equals("")) {
                            // The corner radius comes from dp_4, which getDimension converts to
                            // pixels; the cast to int truncates any fraction.
                            Picasso.with(context).load(item.getPackImg()).transform(new RoundTransform((int) context.getResources().getDimension(R.dimen.dp_4))).placeholder(R.drawable.img_preview).error(R.drawable.img_preview).into(lecimgv);
                        }
                    }
                    if (item.getPackPrice() != null) {
                        if (!item.getPackPrice().equals("")) {
                            // The price string is shown exactly as given, with no formatting.
                            price.setText(item.getPackPrice());
                        } else {
                            price.setText("");
                        }
                    } else {
                        price.setText("");
                    }
                }else if (item.getUnionType() == 0) {
                    if (item.getCsName() != null) {
                        if (!item.getCsName().equals("")) {
                            if(item.getDomain() != null){
                                if(!item.getDomain().equals("")){
                                    String title=TitleIconUtil.str+item.getCsName();
                                    lectitletv.setText(TitleIconUtil.titleDomainLectureIcon(context,Html.fromHtml(title),item.getDomain()));
                                }else{
                                    lectitletv.setText(Html.fromHtml(item.getCsName()));
                                }
                            }else{
                                lectitletv.setText(Html.fromHtml(item.getCsName()));
                            }
                        } else {
                            lectitletv.setText("");
                        }
                    } else {
                        lectitletv.setText("");
                    }
                    // Record time is set only for unionType 0. For type 2 the view stays blank.
                    if (item.getTranscribeTimeStr() != null) {
                        if (!item.getTranscribeTimeStr().equals("")) {
                            recordtimetv.setText(item.getTranscribeTimeStr());
                        } else {
                            recordtimetv.setText("");
                        }
                    } else {
                        recordtimetv.setText("");
                    }
                    if (item.getCsImg() != null) {
                        if (!item.getCsImg().equals("")) {
                            // This is the same rounded load as the pack image, so a failed load
                            // also falls back to the preview drawable.
                            Picasso.with(context).load(item.getCsImg())
                                    .transform(new RoundTransform((int) context.getResources().getDimension(R.dimen.dp_4)))
                                    .placeholder(R.drawable.img_preview)
                                    .error(R.drawable.img_preview)
                                    .into(lecimgv);
                        }
                    }
                    if (item.getCsPrice() != null) {
                        if (!item.getCsPrice().equals("")) {
                            price.setText(item.getCsPrice());
                        } else {
                            price.setText("");
                        }
                    } else {
                        price.setText("");
                    }
                }
            }
            // These fields are read for every unionType, including null. A count of "12" shows as
            // "12课时", and a missing value leaves the view blank.
            if (item.getCsKs() != null) {
                if (!item.getCsKs().equals("")) {
                    lecks.setText(item.getCsKs() + "课时");
                } else {
                    lecks.setText("");
                }
            } else {
                lecks.setText("");
            }
            // A duration of "45" shows as "45分钟", and a missing value leaves the view blank.
            if (item.getCsHour() != null) {
                if (!item.getCsHour().equals("")) {
                    lecmin.setText(item.getCsHour() + "分钟");
                } else {
                    lecmin.setText("");
                }
            } else {
                lecmin.setText("");
            }
            // Unlike lesson count and duration, the three counters below fall back to "0" rather
            // than blank.
            if (item.getStudyNumStr() != null) {
                if (!item.getStudyNumStr().equals("")) {
                    studynum.setText(item.getStudyNumStr());
                } else {
                    studynum.setText("0");
                }
            } else {
                studynum.setText("0");
            }
            if (item.getLikeNumStr() != null) {
                if (!item.getLikeNumStr().equals("")) {
                    likenum.setText(item.getLikeNumStr());
                } else {
                    likenum.setText("0");
                }
            } else {
                likenum.setText("0");
            }
            if (item.getCommentNumStr() != null) {
                if (!item.getCommentNumStr().equals("")) {
                    commentnum.setText(item.getCommentNumStr());
                } else {
                    commentnum.setText("0");
                }
            } else {
                commentnum.setText("0");
            }
        }
    }
}
