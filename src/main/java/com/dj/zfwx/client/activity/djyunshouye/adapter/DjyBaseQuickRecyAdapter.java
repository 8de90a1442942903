/*
 * Binds one home-page college card per list item in a RecyclerView through BaseQuickAdapter, whose
 * convert callback receives a reused BaseViewHolder and a CollegeListBean. The card has a title,
 * two picture slots (P1, P2) and three row slots (P3, P4, P5). Each row slot has three alternative
 * containers, and the slot's type number picks the one shown while the other two are hidden. Row
 * titles get a leading type icon drawn by a CenterAlignImageSpan, sized from dimension resources
 * read once in the constructor. Because holders are recycled, most branches write an empty string
 * or a placeholder image rather than leaving a field untouched, and the clickable child views are
 * registered at the end of every bind.
 */
package com.dj.zfwx.client.activity.djyunshouye.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.bean.NewNewShouYeBean;
import com.dj.zfwx.client.activity.djyunshouye.helper.CenterAlignImageSpan;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The element type is the nested CollegeListBean and the holder is the library's plain
 * BaseViewHolder, so every view is looked up by id through the holder on each bind.
 */
public class DjyBaseQuickRecyAdapter extends BaseQuickAdapter<NewNewShouYeBean.ResultBean.BasedataBean.CollegeListBean, BaseViewHolder> {
    /**
     * Used for Picasso requests and for reading drawables and dimensions; it is held for the
     * adapter's lifetime.
     */
    Context context;
    /**
     * The constructor replaces this initial empty ArrayList with the caller's list, the same
     * object handed to the superclass.
     */
    List<NewNewShouYeBean.ResultBean.BasedataBean.CollegeListBean> collegeList = new ArrayList<NewNewShouYeBean.ResultBean.BasedataBean.CollegeListBean>();
    /**
     * Icon size in pixels, set once in getWindowValues and then used as the bounds of every type
     * icon drawable.
     */
    private int iconwidth;
    private int iconHeight;
    /**
     * Two spaces are put in front of each row title; the icon span covers the first one, and the
     * second leaves a gap between the icon and the text.
     */
    String indent = "  ";

    /**
     * layoutResId is the item layout that BaseQuickAdapter inflates for each row. It must contain
     * every view id used in convert, because those lookups are made with no null check.
     */
    public DjyBaseQuickRecyAdapter(Context context, int layoutResId, List<NewNewShouYeBean.ResultBean.BasedataBean.CollegeListBean> collegeList) {
        // BaseQuickAdapter receives the list as its data, and each item passed to convert comes
        // from it.
        super(layoutResId, collegeList);
        this.context = context;
        this.collegeList = collegeList;
        // Must run after context is assigned, because it reads resources through it; the icon
        // sizes then stay fixed for this adapter instance.
        getWindowValues();
    }

    /**
     * 根据尺寸资源确定span图片的宽高
     */
    private void getWindowValues() {
        // getDimension returns a float in pixels for the current display metrics; the int cast
        // truncates, so 27.75 px becomes 27.
        iconwidth = (int) context.getResources().getDimension(R.dimen.dp_27);
        iconHeight = (int) context.getResources().getDimension(R.dimen.dp_15);
        // Prints the computed sizes to standard output each time an adapter is constructed.
        System.out.println("iconwidth: " + iconwidth + ",iconHeight:" + iconHeight);
    }


    /**
     * BaseQuickAdapter calls this each time a row is bound, including when a recycled holder is
     * reused for another item. Anything not overwritten here can still show the previous item's
     * value.
     */
    @Override
    protected void convert(BaseViewHolder helper, NewNewShouYeBean.ResultBean.BasedataBean.CollegeListBean item) {
        // A null item skips all binding and leaves the holder's previous content in place, but the
        // child click registrations below still run.
        if (item != null) {
            // The cast assumes college_title is a TextView in the row layout.
            TextView cg_title = (TextView) helper.getView(R.id.college_title);
            // Fake bold is set on the paint on every bind; it thickens the drawn glyphs without
            // needing a bold typeface.
            cg_title.getPaint().setFakeBoldText(true);
            // A null title and an empty title both clear the field, so a recycled row never keeps
            // the prior card's title.
            if (item.getTitle() != null) {
                if (!item.getTitle().equals("")) {
                    cg_title.setText(item.getTitle());
                } else {
                    cg_title.setText("");
                }
            } else {
                cg_title.setText("");
            }

            // A null P1 leaves both the image and its overlay exactly as the recycled holder last
            // had them.
            if (item.getP1() != null) {
                if (item.getP1().getImg() != null) {
                    // Picasso rejects a path that is empty after trimming. Blank or
                    // whitespace-only URLs such as " " therefore go to the static drawable instead
                    // of the loader.
                    if (!item.getP1().getImg().equals("") && item.getP1().getImg().trim().length() > 0) {
                        // Loads asynchronously into new_imageview1 through RoundTransform(5).
                        // rmjp_right shows while loading and again if the load fails, and a new
                        // into call on the same ImageView cancels a pending request from the
                        // previous item.
                        Picasso.with(context).load(item.getP1().getImg()).transform(new RoundTransform(5)).placeholder(R.drawable.rmjp_right).error(R.drawable.rmjp_right).into((ImageView) helper.getView(R.id.new_imageview1));
                    } else {
                        // Setting the drawable directly matters for recycled rows; otherwise the
                        // previous card's picture would stay in the view.
                        helper.setImageResource(R.id.new_imageview1, R.drawable.rmjp_right);
                    }
                } else {
                    helper.setImageResource(R.id.new_imageview1, R.drawable.rmjp_right);
                }
                // Type 0 shows the newimageview1_sp overlay and type 4 hides it. Any other type, 1
                // for example, changes nothing, so the overlay keeps whatever visibility the
                // recycled view had.
                if (item.getP1().getType() == 0) {
                    helper.setVisible(R.id.newimageview1_sp, true);
                } else if (item.getP1().getType() == 4) {
                    // In BaseViewHolder, setGone with false sets the view to GONE and removes it
                    // from layout, whereas setVisible with false would only make it INVISIBLE.
                    helper.setGone(R.id.newimageview1_sp, false);
                }
            }

            // P2 follows the same rules as P1, applied to new_imageview2 and its newimageview2_sp
            // overlay.
            if (item.getP2() != null) {
                if (item.getP2().getImg() != null) {
                    if (!item.getP2().getImg().equals("") && item.getP2().getImg().trim().length() > 0) {
                        Picasso.with(context).load(item.getP2().getImg()).transform(new RoundTransform(5)).placeholder(R.drawable.rmjp_right).error(R.drawable.rmjp_right).into((ImageView) helper.getView(R.id.new_imageview2));
                    } else {
                        helper.setImageResource(R.id.new_imageview2, R.drawable.rmjp_right);
                    }
                } else {
                    helper.setImageResource(R.id.new_imageview2, R.drawable.rmjp_right);
                }
                // Same rule as P1: type 0 shows the overlay, type 4 hides it, and other types
                // leave it unchanged.
                if (item.getP2().getType() == 0) {
                    helper.setVisible(R.id.newimageview2_sp, true);
                } else if (item.getP2().getType() == 4) {
                    helper.setGone(R.id.newimageview2_sp, false);
                }
            }


            // P3, P4 and P5 each choose one of three sibling containers by type; a null slot
            // leaves all three of its containers untouched.
            if (item.getP3() != null) {
                // For P3, type 1 shows linear1_third, types 2 and 5 show linear1_first, and type 3
                // shows linear1_second. The suffixes do not follow one order across rows, so P4
                // and P5 map the same types to different containers.
                if (item.getP3().getType() == 1) {
                    // Exactly one of the three containers stays visible and the other two go GONE,
                    // so the row's height depends only on the chosen layout.
                    helper.setVisible(R.id.linear1_third, true);
                    helper.setGone(R.id.linear1_first, false);
                    helper.setGone(R.id.linear1_second, false);

                    // Same blank-URL guard as P1, aimed at the image view inside linear1_third.
                    if (item.getP3().getImg() != null) {
                        if (!item.getP3().getImg().equals("") && item.getP3().getImg().trim().length() > 0) {
                            Picasso.with(context).load(item.getP3().getImg()).transform(new RoundTransform(5)).placeholder(R.drawable.rmjp_right).error(R.drawable.rmjp_right).into((ImageView) helper.getView(R.id.linear1_third_imageview3));
                        } else {
                            helper.setImageResource(R.id.linear1_third_imageview3, R.drawable.rmjp_right);
                        }
                    } else {
                        helper.setImageResource(R.id.linear1_third_imageview3, R.drawable.rmjp_right);
                    }
                    //绑定标题；绑定简介；绑定时间
                    if (item.getP3().getName() != null) {
                        if (!item.getP3().getName().equals("")) {
                            // 标题前的空格位置替换为类型图标
                            String text = indent + item.getP3().getName();
                            // For a name "Labor law" the text becomes "  Labor law", eleven
                            // characters long. The span over index 0 to 1 draws the icon in place
                            // of the first space, and index 1 stays a space before the name.
                            SpannableString spannableString = new SpannableString(text);
                            // Type 1 rows always use the type_wz_new icon, whatever the item's
                            // domain.
                            Drawable drawable = context.getResources().getDrawable(R.drawable.type_wz_new);
                            // A drawable from resources starts with empty bounds, and ImageSpan
                            // measures and draws from those bounds, so without this call the icon
                            // would take no space. Every icon gets the same iconwidth by
                            // iconHeight box.
                            drawable.setBounds(0, 0, iconwidth, iconHeight);
                            // CenterAlignImageSpan is an ImageSpan subclass; it takes the sized
                            // drawable and replaces the character range it is attached to.
                            ImageSpan span = new CenterAlignImageSpan(drawable);
                            // The span covers only the first character, the range from 0 up to 1;
                            // the last argument is the raw span-flags integer 1.
                            spannableString.setSpan(span, 0, 1, 1);
                            // BaseViewHolder.setText takes a CharSequence, so the span is kept
                            // when the text reaches the TextView.
                            helper.setText(R.id.linear1_third_name, spannableString);
                        } else {
                            // An empty name clears the text with no icon, so a nameless entry
                            // shows no lone icon.
                            helper.setText(R.id.linear1_third_name, "");
                        }
                    } else {
                        helper.setText(R.id.linear1_third_name, "");
                    }

                    // The description is copied as is; null and empty both clear the view.
                    if (item.getP3().getAdv() != null) {
                        if (!item.getP3().getAdv().equals("")) {
                            helper.setText(R.id.linear1_third_adver, item.getP3().getAdv());
                        } else {
                            helper.setText(R.id.linear1_third_adver, "");
                        }
                    } else {
                        helper.setText(R.id.linear1_third_adver, "");
                    }
                    // The time is shown as the ready-made string from the bean; nothing is parsed
                    // or formatted here.
                    if (item.getP3().getTimeStr() != null) {
                        if (!item.getP3().getTimeStr().equals("")) {
                            helper.setText(R.id.linear1_third_timeStr, item.getP3().getTimeStr());
                        } else {
                            helper.setText(R.id.linear1_third_timeStr, "");
                        }
                    } else {
                        helper.setText(R.id.linear1_third_timeStr, "");
                    }

                } else if (item.getP3().getType() == 2 || item.getP3().getType() == 5) {
                    // Same pattern of hiding two and showing one, here with linear1_first as the
                    // visible container.
                    helper.setGone(R.id.linear1_third, false);
                    helper.setVisible(R.id.linear1_first, true);
                    helper.setGone(R.id.linear1_second, false);
                    // The image for the type 2 and 5 layout loads into linear1_first_imageview3,
                    // with the same blank-URL guard.
                    if (item.getP3().getImg() != null) {
                        if (!item.getP3().getImg().equals("") && item.getP3().getImg().trim().length() > 0) {
                            Picasso.with(context).load(item.getP3().getImg()).transform(new RoundTransform(5)).placeholder(R.drawable.rmjp_right).error(R.drawable.rmjp_right).into((ImageView) helper.getView(R.id.linear1_first_imageview3));
                        } else {
                            helper.setImageResource(R.id.linear1_first_imageview3, R.drawable.rmjp_right);
                        }
                    } else {
                        helper.setImageResource(R.id.linear1_first_imageview3, R.drawable.rmjp_right);
                    }
                    //绑定标题；绑定简介；绑定时间
                    if (item.getP3().getName() != null) {
                        if (!item.getP3().getName().equals("")) {
                            String text = indent + item.getP3().getName();
                            SpannableString spannableString = new SpannableString(text);
                            Drawable drawable;
                            // Domain 12 selects the type_bm_new icon; any other domain, including
                            // 0, selects type_ms_new. The domain belongs to the whole item, so P3,
                            // P4 and P5 of one card all make the same choice.
                            if (item.getDomain() == 12) {
                                drawable = context.getResources().getDrawable(R.drawable.type_bm_new);
                            } else {
                                drawable = context.getResources().getDrawable(R.drawable.type_ms_new);
                            }
                            // Same bounds as the type 1 icon, so all icons render at one size.
                            drawable.setBounds(0, 0, iconwidth, iconHeight);
                            ImageSpan span = new CenterAlignImageSpan(drawable);
                            spannableString.setSpan(span, 0, 1, 1);
                            helper.setText(R.id.linear1_first_name, spannableString);
                        } else {
                            helper.setText(R.id.linear1_first_name, "");
                        }
                    } else {
                        helper.setText(R.id.linear1_first_name, "");
                    }
                    // The type 2 and 5 layout binds description and time just as type 1 does, into
                    // the linear1_first views.
                    if (item.getP3().getAdv() != null) {
                        if (!item.getP3().getAdv().equals("")) {
                            helper.setText(R.id.linear1_first_adver, item.getP3().getAdv());
                        } else {
                            helper.setText(R.id.linear1_first_adver, "");
                        }
                    } else {
                        helper.setText(R.id.linear1_first_adver, "");
                    }
                    if (item.getP3().getTimeStr() != null) {
                        if (!item.getP3().getTimeStr().equals("")) {
                            helper.setText(R.id.linear1_first_timeStr, item.getP3().getTimeStr());
                        } else {
                            helper.setText(R.id.linear1_first_timeStr, "");
                        }
                    } else {
                        helper.setText(R.id.linear1_first_timeStr, "");
                    }
                } else if (item.getP3().getType() == 3) {
                    // Type 3 shows linear1_second and hides the other two containers.
                    helper.setGone(R.id.linear1_third, false);
                    helper.setGone(R.id.linear1_first, false);
                    helper.setVisible(R.id.linear1_second, true);
                    // Image for the type 3 layout, with the same blank-URL guard.
                    if (item.getP3().getImg() != null) {
                        if (!item.getP3().getImg().equals("") && item.getP3().getImg().trim().length() > 0) {
                            Picasso.with(context).load(item.getP3().getImg()).transform(new RoundTransform(5)).placeholder(R.drawable.rmjp_right).error(R.drawable.rmjp_right).into((ImageView) helper.getView(R.id.linear1_second_imageview3));
                        } else {
                            helper.setImageResource(R.id.linear1_second_imageview3, R.drawable.rmjp_right);
                        }
                    } else {
                        helper.setImageResource(R.id.linear1_second_imageview3, R.drawable.rmjp_right);
                    }

                    //绑定标题；绑定时间
                    if (item.getP3().getName() != null) {
                        // Type 3 titles use the type_zb_new icon. This layout binds no
                        // description, so only image, name and time are written into
                        // linear1_second.
                        if (!item.getP3().getName().equals("")) {
                            String text = indent + item.getP3().getName();
                            SpannableString spannableString = new SpannableString(text);
                            Drawable drawable = context.getResources().getDrawable(R.drawable.type_zb_new);
                            drawable.setBounds(0, 0, iconwidth, iconHeight);
                            ImageSpan span = new CenterAlignImageSpan(drawable);
                            spannableString.setSpan(span, 0, 1, 1);
                            helper.setText(R.id.linear1_second_name, spannableString);
                        } else {
                            helper.setText(R.id.linear1_second_name, "");
                        }
                    } else {
                        helper.setText(R.id.linear1_second_name, "");
                    }
                    // Same null-or-empty rule for the time string in the type 3 layout.
                    if (item.getP3().getTimeStr() != null) {
                        if (!item.getP3().getTimeStr().equals("")) {
                            helper.setText(R.id.linear1_second_timeStr, item.getP3().getTimeStr());
                        } else {
                            helper.setText(R.id.linear1_second_timeStr, "");
                        }
                    } else {
                        helper.setText(R.id.linear1_second_timeStr, "");
                    }
                } else {
                    // Any other type, such as 0 or 4, hides all three containers, so the row
                    // collapses entirely and no text or image is bound.
                    helper.setGone(R.id.linear1_third, false);
                    helper.setGone(R.id.linear1_first, false);
                    helper.setGone(R.id.linear1_second, false);
                }
            }

            // P4 repeats P3's pattern in the linear2 containers, but with a different mapping from
            // type to container.
            if (item.getP4() != null) {
                // For P4, type 1 uses linear2_second, types 2 and 5 use linear2_third, and type 3
                // uses linear2_first.
                if (item.getP4().getType() == 1) {
                    helper.setVisible(R.id.linear2_second, true);
                    helper.setGone(R.id.linear2_first, false);
                    helper.setGone(R.id.linear2_third, false);
                    if (item.getP4().getImg() != null) {
                        if (!item.getP4().getImg().equals("") && item.getP4().getImg().trim().length() > 0) {
                            Picasso.with(context).load(item.getP4().getImg()).transform(new RoundTransform(5)).placeholder(R.drawable.rmjp_right).error(R.drawable.rmjp_right).into((ImageView) helper.getView(R.id.linear2_second_imageview4));
                        } else {
                            helper.setImageResource(R.id.linear2_second_imageview4, R.drawable.rmjp_right);
                        }
                    } else {
                        helper.setImageResource(R.id.linear2_second_imageview4, R.drawable.rmjp_right);
                    }
                    //绑定标题；绑定简介；绑定时间

                    if (item.getP4().getName() != null) {
                        if (!item.getP4().getName().equals("")) {
                            // Same icon construction as P3's type 1: two spaces plus the name,
                            // with type_wz_new over the first character.
                            String text = indent + item.getP4().getName();
                            SpannableString spannableString = new SpannableString(text);
                            Drawable drawable = context.getResources().getDrawable(R.drawable.type_wz_new);
                            drawable.setBounds(0, 0, iconwidth, iconHeight);
                            ImageSpan span = new CenterAlignImageSpan(drawable);
                            spannableString.setSpan(span, 0, 1, 1);
                            helper.setText(R.id.linear2_second_name, spannableString);
                        } else {
                            helper.setText(R.id.linear2_second_name, "");
                        }
                    } else {
                        helper.setText(R.id.linear2_second_name, "");
                    }

                    if (item.getP4().getAdv() != null) {
                        if (!item.getP4().getAdv().equals("")) {
                            helper.setText(R.id.linear2_second_adver, item.getP4().getAdv());
                        } else {
                            helper.setText(R.id.linear2_second_adver, "");
                        }
                    } else {
                        helper.setText(R.id.linear2_second_adver, "");
                    }
                    if (item.getP4().getTimeStr() != null) {
                        if (!item.getP4().getTimeStr().equals("")) {
                            helper.setText(R.id.linear2_second_timeStr, item.getP4().getTimeStr());
                        } else {
                            helper.setText(R.id.linear2_second_timeStr, "");
                        }
                    } else {
                        helper.setText(R.id.linear2_second_timeStr, "");
                    }
                } else if (item.getP4().getType() == 2 || item.getP4().getType() == 5) {
                    // linear2_third is the visible container for types 2 and 5 in this row.
                    helper.setGone(R.id.linear2_second, false);
                    helper.setGone(R.id.linear2_first, false);
                    helper.setVisible(R.id.linear2_third, true);
                    if (item.getP4().getImg() != null) {
                        if (!item.getP4().getImg().equals("") && item.getP4().getImg().trim().length() > 0) {
                            Picasso.with(context).load(item.getP4().getImg()).transform(new RoundTransform(5)).placeholder(R.drawable.rmjp_right).error(R.drawable.rmjp_right).into((ImageView) helper.getView(R.id.linear2_third_imageview4));
                        } else {
                            helper.setImageResource(R.id.linear2_third_imageview4, R.drawable.rmjp_right);
                        }
                    } else {
                        helper.setImageResource(R.id.linear2_third_imageview4, R.drawable.rmjp_right);
                    }
                    //绑定标题；绑定简介；绑定时间
                    if (item.getP4().getName() != null) {
                        if (!item.getP4().getName().equals("")) {
                            String text = indent + item.getP4().getName();
                            SpannableString spannableString = new SpannableString(text);
                            Drawable drawable;
                            // Same domain check as in P3: 12 picks type_bm_new and any other value
                            // picks type_ms_new.
                            if (item.getDomain() == 12) {
                                drawable = context.getResources().getDrawable(R.drawable.type_bm_new);
                            } else {
                                drawable = context.getResources().getDrawable(R.drawable.type_ms_new);
                            }
                            drawable.setBounds(0, 0, iconwidth, iconHeight);
                            ImageSpan span = new CenterAlignImageSpan(drawable);
                            spannableString.setSpan(span, 0, 1, 1);
                            helper.setText(R.id.linear2_third_name, spannableString);
                        } else {
                            helper.setText(R.id.linear2_third_name, "");
                        }
                    } else {
                        helper.setText(R.id.linear2_third_name, "");
                    }
                    if (item.getP4().getAdv() != null) {
                        if (!item.getP4().getAdv().equals("")) {
                            helper.setText(R.id.linear2_third_adver, item.getP4().getAdv());
                        } else {
                            helper.setText(R.id.linear2_third_adver, "");
                        }
                    } else {
                        helper.setText(R.id.linear2_third_adver, "");
                    }
                    if (item.getP4().getTimeStr() != null) {
                        if (!item.getP4().getTimeStr().equals("")) {
                            helper.setText(R.id.linear2_third_timeStr, item.getP4().getTimeStr());
                        } else {
                            helper.setText(R.id.linear2_third_timeStr, "");
                        }
                    } else {
                        helper.setText(R.id.linear2_third_timeStr, "");
                    }
                } else if (item.getP4().getType() == 3) {
                    // Type 3 in P4 uses linear2_first and, as in P3, binds no description.
                    helper.setGone(R.id.linear2_second, false);
                    helper.setVisible(R.id.linear2_first, true);
                    helper.setGone(R.id.linear2_third, false);
                    if (item.getP4().getImg() != null) {
                        if (!item.getP4().getImg().equals("") && item.getP4().getImg().trim().length() > 0) {
                            Picasso.with(context).load(item.getP4().getImg()).transform(new RoundTransform(5)).placeholder(R.drawable.rmjp_right).error(R.drawable.rmjp_right).into((ImageView) helper.getView(R.id.linear2_first_imageview4));
                        } else {
                            helper.setImageResource(R.id.linear2_first_imageview4, R.drawable.rmjp_right);
                        }
                    } else {
                        helper.setImageResource(R.id.linear2_first_imageview4, R.drawable.rmjp_right);
                    }
                    //绑定标题；绑定时间
                    if (item.getP4().getName() != null) {
                        if (!item.getP4().getName().equals("")) {
                            String text = indent + item.getP4().getName();
                            SpannableString spannableString = new SpannableString(text);
                            Drawable drawable = context.getResources().getDrawable(R.drawable.type_zb_new);
                            drawable.setBounds(0, 0, iconwidth, iconHeight);
                            ImageSpan span = new CenterAlignImageSpan(drawable);
                            spannableString.setSpan(span, 0, 1, 1);
                            helper.setText(R.id.linear2_first_name, spannableString);
                        } else {
                            helper.setText(R.id.linear2_first_name, "");
                        }
                    } else {
                        helper.setText(R.id.linear2_first_name, "");
                    }
                    if (item.getP4().getTimeStr() != null) {
                        if (!item.getP4().getTimeStr().equals("")) {
                            helper.setText(R.id.linear2_first_timeStr, item.getP4().getTimeStr());
                        } else {
                            helper.setText(R.id.linear2_first_timeStr, "");
                        }
                    } else {
                        helper.setText(R.id.linear2_first_timeStr, "");
                    }
                } else {
                    // Any P4 type other than 1, 2, 3 or 5 collapses all three linear2 containers.
                    helper.setGone(R.id.linear2_second, false);
                    helper.setGone(R.id.linear2_first, false);
                    helper.setGone(R.id.linear2_third, false);
                }
            }


            // P5 maps type 1 to linear3_first, types 2 and 5 to linear3_second, and type 3 to
            // linear3_third.
            if (item.getP5() != null) {
                if (item.getP5().getType() == 1) {
                    helper.setVisible(R.id.linear3_first, true);
                    helper.setGone(R.id.linear3_second, false);
                    helper.setGone(R.id.linear3_third, false);
                    if (item.getP5().getImg() != null) {
                        if (!item.getP5().getImg().equals("") && item.getP5().getImg().trim().length() > 0) {
                            Picasso.with(context).load(item.getP5().getImg()).transform(new RoundTransform(5)).placeholder(R.drawable.rmjp_right).error(R.drawable.rmjp_right).into((ImageView) helper.getView(R.id.linear3_first_imageview5));
                        } else {
                            helper.setImageResource(R.id.linear3_first_imageview5, R.drawable.rmjp_right);
                        }
                    } else {
                        helper.setImageResource(R.id.linear3_first_imageview5, R.drawable.rmjp_right);
                    }
                    //绑定标题；绑定简介；绑定时间
                    if (item.getP5().getName() != null) {
                        if (!item.getP5().getName().equals("")) {
                            String text = indent + item.getP5().getName();
                            SpannableString spannableString = new SpannableString(text);
                            // Type 1 in P5 again uses the type_wz_new icon.
                            Drawable drawable = context.getResources().getDrawable(R.drawable.type_wz_new);
                            drawable.setBounds(0, 0, iconwidth, iconHeight);
                            ImageSpan span = new CenterAlignImageSpan(drawable);
                            spannableString.setSpan(span, 0, 1, 1);
                            helper.setText(R.id.linear3_first_name, spannableString);
                        } else {
                            helper.setText(R.id.linear3_first_name, "");
                        }
                    } else {
                        helper.setText(R.id.linear3_first_name, "");
                    }
                    if (item.getP5().getAdv() != null) {
                        if (!item.getP5().getAdv().equals("")) {
                            helper.setText(R.id.linear3_first_adver, item.getP5().getAdv());
                        } else {
                            helper.setText(R.id.linear3_first_adver, "");
                        }
                    } else {
                        helper.setText(R.id.linear3_first_adver, "");
                    }
                    if (item.getP5().getTimeStr() != null) {
                        if (!item.getP5().getTimeStr().equals("")) {
                            helper.setText(R.id.linear3_first_timeStr, item.getP5().getTimeStr());
                        } else {
                            helper.setText(R.id.linear3_first_timeStr, "");
                        }
                    } else {
                        helper.setText(R.id.linear3_first_timeStr, "");
                    }
                } else if (item.getP5().getType() == 2 || item.getP5().getType() == 5) {
                    helper.setGone(R.id.linear3_first, false);
                    helper.setVisible(R.id.linear3_second, true);
                    helper.setGone(R.id.linear3_third, false);
                    if (item.getP5().getImg() != null) {
                        if (!item.getP5().getImg().equals("") && item.getP5().getImg().trim().length() > 0) {
                            Picasso.with(context).load(item.getP5().getImg()).transform(new RoundTransform(5)).placeholder(R.drawable.rmjp_right).error(R.drawable.rmjp_right).into((ImageView) helper.getView(R.id.linear3_second_imageview5));
                        } else {
                            helper.setImageResource(R.id.linear3_second_imageview5, R.drawable.rmjp_right);
                        }
                    } else {
                        helper.setImageResource(R.id.linear3_second_imageview5, R.drawable.rmjp_right);
                    }
                    //绑定标题；绑定简介；绑定时间
                    if (item.getP5().getName() != null) {
                        if (!item.getP5().getName().equals("")) {

                            String text = indent + item.getP5().getName();
                            SpannableString spannableString = new SpannableString(text);
                            Drawable drawable;
                            // The domain rule is repeated for P5, so all three rows of one card
                            // show the same icon for types 2 and 5.
                            if (item.getDomain() == 12) {
                                drawable = context.getResources().getDrawable(R.drawable.type_bm_new);
                            } else {
                                drawable = context.getResources().getDrawable(R.drawable.type_ms_new);
                            }
                            drawable.setBounds(0, 0, iconwidth, iconHeight);
                            ImageSpan span = new CenterAlignImageSpan(drawable);
                            spannableString.setSpan(span, 0, 1, 1);
                            helper.setText(R.id.linear3_second_name, spannableString);
                        } else {
                            helper.setText(R.id.linear3_second_name, "");
                        }
                    } else {
                        helper.setText(R.id.linear3_second_name, "");
                    }
                    if (item.getP5().getAdv() != null) {
                        if (!item.getP5().getAdv().equals("")) {
                            helper.setText(R.id.linear3_second_adver, item.getP5().getAdv());
                        } else {
                            helper.setText(R.id.linear3_second_adver, "");
                        }
                    } else {
                        helper.setText(R.id.linear3_second_adver, "");
                    }
                    if (item.getP5().getTimeStr() != null) {
                        if (!item.getP5().getTimeStr().equals("")) {
                            helper.setText(R.id.linear3_second_timeStr, item.getP5().getTimeStr());
                        } else {
                            helper.setText(R.id.linear3_second_timeStr, "");
                        }
                    } else {
                        helper.setText(R.id.linear3_second_timeStr, "");
                    }
                } else if (item.getP5().getType() == 3) {
                    helper.setGone(R.id.linear3_first, false);
                    helper.setGone(R.id.linear3_second, false);
                    // Type 3 in P5 shows linear3_third; only image, name and time are written
                    // there.
                    helper.setVisible(R.id.linear3_third, true);
                    if (item.getP5().getImg() != null) {
                        if (!item.getP5().getImg().equals("") && item.getP5().getImg().trim().length() > 0) {
                            Picasso.with(context).load(item.getP5().getImg()).transform(new RoundTransform(5)).placeholder(R.drawable.rmjp_right).error(R.drawable.rmjp_right).into((ImageView) helper.getView(R.id.linear3_third_imageview5));
                        } else {
                            helper.setImageResource(R.id.linear3_third_imageview5, R.drawable.rmjp_right);
                        }
                    } else {
                        helper.setImageResource(R.id.linear3_third_imageview5, R.drawable.rmjp_right);
                    }
                    //绑定标题；绑定时间
                    if (item.getP5().getName() != null) {
                        if (!item.getP5().getName().equals("")) {
                            String text = indent + item.getP5().getName();
                            SpannableString spannableString = new SpannableString(text);
                            Drawable drawable = context.getResources().getDrawable(R.drawable.type_zb_new);
                            drawable.setBounds(0, 0, iconwidth, iconHeight);
                            ImageSpan span = new CenterAlignImageSpan(drawable);
                            spannableString.setSpan(span, 0, 1, 1);
                            helper.setText(R.id.linear3_third_name, spannableString);
                        } else {
                            helper.setText(R.id.linear3_third_name, "");
                        }
                    } else {
                        helper.setText(R.id.linear3_third_name, "");
                    }
                    if (item.getP5().getTimeStr() != null) {
                        if (!item.getP5().getTimeStr().equals("")) {
                            helper.setText(R.id.linear3_third_timeStr, item.getP5().getTimeStr());
                        } else {
                            helper.setText(R.id.linear3_third_timeStr, "");
                        }
                    } else {
                        helper.setText(R.id.linear3_third_timeStr, "");
                    }
                } else {
                    // Any P5 type other than 1, 2, 3 or 5 collapses all three linear3 containers.
                    helper.setGone(R.id.linear3_first, false);
                    helper.setGone(R.id.linear3_second, false);
                    helper.setGone(R.id.linear3_third, false);
                }
            }

        }

        // Child click registration runs on every bind, even when item is null. Clicks on these
        // views go to the adapter's item-child click listener with the view id, so a listener can
        // tell the slots apart.
        helper.addOnClickListener(R.id.new_imageview1);
        helper.addOnClickListener(R.id.new_imageview2);
        // Containers are registered whether they are visible or GONE; a GONE view receives no
        // touches, so only the shown layout of each row can fire.
        helper.addOnClickListener(R.id.linear1_first);
        helper.addOnClickListener(R.id.linear1_second);
        helper.addOnClickListener(R.id.linear1_third);
        helper.addOnClickListener(R.id.linear2_first);
        helper.addOnClickListener(R.id.linear2_second);
        helper.addOnClickListener(R.id.linear2_third);
        helper.addOnClickListener(R.id.linear3_first);
        helper.addOnClickListener(R.id.linear3_second);
        helper.addOnClickListener(R.id.linear3_third);
        // college_more and cgdk_lin get no data in convert; only their clicks are registered here.
        helper.addOnClickListener(R.id.college_more);
        helper.addOnClickListener(R.id.cgdk_lin);
    }

}
