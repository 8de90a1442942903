/*
 * Builds a mixed-layout RecyclerView feed of voice courses from one `VoiceMainData.ResultBean` and
 * an appendable list of `VoiceMainListData` items. `setVoiceMaidData` caches the size of each
 * section list. `getItemViewType`, `getItemCount` and every bind helper turn an adapter position
 * into a section and an index from those cached sizes, so the caches and `mData` must come from
 * the same call. The feed runs in this order: a banner head, then titled recommended, free and
 * paid course grids, then an ad, then an expert grid, then two gather tiles, then a titled hot
 * grid, then a "latest" title followed by the appended list rows. `onBindViewHolder` routes each
 * position to one helper by view type. `onAttachedToRecyclerView` makes heads, titles, the ad and
 * list rows span the full width of a `GridLayoutManager`.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dj.zfwx.client.activity.PersonalDetailActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.BuyDTBVipActivity;
import com.dj.zfwx.client.activity.market.utils.function.CircleTransform;
import com.dj.zfwx.client.util.AndroidUtil;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewVoiceHotAdapter extends RecyclerView.Adapter {

    private Context mContext;

    /**
     * Section sizes cached by `setVoiceMaidData`: recommended, free, paid, expert and hot. With R,
     * F, N, T and H, rows come in this order: head at 0; title at 1; recommended at 2..R+1; title
     * at R+2; free at R+3..R+F+2; title at R+F+3; paid at R+F+4..R+F+N+3; ad at R+F+N+4; title at
     * R+F+N+5; experts at R+F+N+6..R+F+N+T+5; gather at R+F+N+T+6 and +7; title at R+F+N+T+8; hot
     * items follow up to R+F+N+T+H+8; latest title at R+F+N+T+H+9; list rows from R+F+N+T+H+10.
     */
    private int tmpRecomd, tmpFree, tmpNotFree, tmpTeacher, tmpHot;

    /**
     * Source for the banner, ad, gather, expert and course sections. Every helper except
     * `setListView` returns without binding while this is null.
     */
    private VoiceMainData.ResultBean mData;
    /**
     * Rows shown after the "latest" title. Items are only ever appended here, and the list
     * position of item 0 is R+F+N+T+H+10.
     */
    private List<VoiceMainListData.ItemsBean> mList = new ArrayList<>();
    private OnRecycleviewClickListener mListener;

    /**
     * Indicator dots for the banner, one per banner image, held so `onPageSelected` can recolour
     * them and `setDot` can remove them again.
     */
    private ArrayList<ImageView> dotList;
    /**
     * Banner page last selected. `setHeadView` resets it on every bind, and the page listener
     * updates it on swipes.
     */
    private int currentItem;
    /**
     * True until the first `setDot` call, which forces dots to be built on the first head bind
     * even when the container and count already match.
     */
    private boolean isFirstSet = true;
    private int tmpId = 0;
    /**
     * Number of dots currently built. `onPageSelected` takes the page modulo this value to find
     * the active dot.
     */
    private int tmpSize;
    /**
     * Layout that currently holds the dots, compared on each head bind to detect that the head was
     * inflated into a new holder.
     */
    private LinearLayout mDotParent;
    /**
     * Page listener last attached by `setViewpager`, kept so the next call can detach it before
     * adding a new one.
     */
    private ViewPager.OnPageChangeListener mPageListener;

    private SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
    private Date date = new Date();

    //列表头布局
    public static final int TYPE_HEAD = 1044480;

    //列表中间布局（核心课程）
    public static final int TYPE_MAJOR_HEAD = 1044514;
    public static final int TYPE_MAJOR = 1044497;

    //列表中间广告布局
    public static final int TYPE_AD = 1044548;

    //列表名家大咖布局
    public static final int TYPE_EXPERT = 1044565;

    //列表精彩合集布局
    public static final int TYPE_GATHER = 1044582;

    //列表布局
    public static final int TYPE_LIST = 1044531;

    /**
     * The listener receives clicks from the three shortcut areas in the head row, all reported
     * with position 0.
     */
    public NewVoiceHotAdapter(Context mContext, OnRecycleviewClickListener mListener) {
        this.mContext = mContext;
        this.mListener = mListener;
    }

    //广告页
    private void setAdView(RecyclerView.ViewHolder holder, int position) {
        // Besides the type check, the position must equal the single ad slot R+F+N+4. Because
        // `onBindViewHolder` falls through into this helper from other cases, this check keeps the
        // image from landing on any other holder.
        if (holder instanceof VoiceMainAdViewHolder && position == tmpRecomd + tmpFree + tmpNotFree + 4) {
            // With no `advM3` entries the ad row stays unbound. Only the first entry's image is
            // shown.
            if (mData == null || mData.getAdvM3ListSize() == 0) {
                return;
            }
            String adImg = mData.getAdvM3List().get(0).getAdImg();
            final VoiceMainAdViewHolder mHolder = (VoiceMainAdViewHolder) holder;
            AndroidUtil.loadNetImage(adImg, mHolder.itemVoiceAd, R.drawable.voice_main_ad_load);
            // Tapping the ad opens the VIP purchase screen, with no data passed from the ad entry.
            mHolder.itemVoiceAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, BuyDTBVipActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    //设置点
    private void setDot(int size, LinearLayout layout) {
        // `tmpSize` and `isFirstSet` are recorded first, so the next head bind with the same
        // container and count skips rebuilding.
        tmpSize = size;
        isFirstSet = false;
        // Removes the old dots from the old container, so that a rebind into the same layout does
        // not stack a second set of dots.
        if (mDotParent != null && dotList != null) {
            for (ImageView dot : dotList) {
                mDotParent.removeView(dot);
            }
        }
        mDotParent = layout;
        dotList = new ArrayList<>();
        // Builds one 20×20 pixel dot per banner, with a 10 pixel right and bottom margin. Only the
        // first dot starts selected, to match the page `setHeadView` selects. A size of 0 leaves
        // the layout empty.
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(mContext);
            if (i == 0) {
                //当前项
                imageView.setImageResource(R.drawable.dot_selected);
            } else {
                //其他未选中项
                imageView.setImageResource(R.drawable.dot_nomal);
            }
            LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(20, 20);
            l.setMargins(0, 0, 10, 10);
            layout.addView(imageView, l);
            dotList.add(imageView);
        }
    }

    //名家大咖
    private void setExpertView(RecyclerView.ViewHolder holder, int position) {
        // Also reached by fall-through from the ad case. The type and range checks below stop this
        // helper from acting on a holder or position outside the expert grid.
        if (holder instanceof VoiceMainExpertHolder) {
            //数据异常
            if (mData == null) {
                return;
            }
            // Accepts positions R+F+N+6 through R+F+N+T+5 and maps them to teacher indexes 0..T-1.
            // For example, with R=2, F=3, N=1 and T=4, positions 12..15 give indexes 0..3.
            if (tmpRecomd + tmpFree + tmpNotFree + 5 < position
                    && position < tmpRecomd + tmpFree + tmpNotFree + tmpTeacher + 6
                    && position - (tmpRecomd + tmpFree + tmpNotFree + 6) < tmpTeacher) {
                final VoiceMainData.ResultBean.TeacherStarListBean teacherStarListBean = mData.getTeacherStarList().
                        get(position - (tmpRecomd + tmpFree + tmpNotFree + 6));
                VoiceMainExpertHolder mHolder = (VoiceMainExpertHolder) holder;
                mHolder.mVoiceExpertName.setText(teacherStarListBean.getTchName());
                // Only the round avatar is clickable. It opens the teacher's detail screen keyed
                // by `TEACHERID`.
                mHolder.mVoiceExpertIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PersonalDetailActivity.class);
                        intent.putExtra("TEACHERID", teacherStarListBean.getTeacherId());
                        mContext.startActivity(intent);
                    }
                });

                // The text is cleared because holders are recycled: without it, an expert with no
                // note would show the previous expert's note.
                String notedata = teacherStarListBean.getTchNote();
                // An empty note clears the text view.
                if (!TextUtils.isEmpty(notedata)) {
                    mHolder.mVoiceExpertMsg.setText(notedata);
                } else {
                    mHolder.mVoiceExpertMsg.setText("");
                }
                // The photo is cropped to a circle by `CircleTransform`. One drawable serves as
                // both the loading placeholder and the error image.
                Picasso.with(mContext).load(teacherStarListBean.getTchPhoto()).
                        transform(new CircleTransform()).
                        placeholder(R.drawable.voice_main_expert_load).
                        error(R.drawable.voice_main_expert_load).
                        into(mHolder.mVoiceExpertIcon);
            }
        }
    }

    //精彩合集
    private void setGatherView(RecyclerView.ViewHolder holder, int position) {
        // Also reached by fall-through from the ad and expert cases. Only a gather holder passes
        // this check.
        if (holder instanceof VoiceMainGatherHolder) {
            if (mData == null || position - (tmpRecomd + tmpFree + tmpNotFree + tmpTeacher + 6) >= mData.getAdvB4ListSize()) {
                return;
            }
            // The two gather rows map to indexes 0 and 1 of the advB4 list. The guard above skips
            // a row that has no matching entry.
            final int tmpPosition = position - (tmpRecomd + tmpFree + tmpNotFree + tmpTeacher + 6);
            String adImg = mData.getAdvB4List().get(tmpPosition).getAdImg();
            final VoiceMainGatherHolder mHolder = (VoiceMainGatherHolder) holder;
            AndroidUtil.loadNetImage(adImg, mHolder.itemVoiceGather, R.drawable.voice_main_gather_load);

            // Tapping a tile opens `VoiceMoreActivity` in classify mode, with the entry's id and
            // title.
            mHolder.itemVoiceGather.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, VoiceMoreActivity.class);
                    intent.putExtra("ISVOICECLASSIFY", true);
                    intent.putExtra("IDINT", Integer.valueOf(mData.getAdvB4List().get(tmpPosition).getId()));
                    intent.putExtra("TITLENAME", mData.getAdvB4List().get(tmpPosition).getAdTitle());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    //轮播图
    private void setHeadView(RecyclerView.ViewHolder holder, int position) {
        // Rebinding creates a fresh `ImageViewPagerAdapter` over the `advT2` list, so the banner
        // always reflects the current `mData`.
        if (holder instanceof VoiceMainHeadViewHolder) {
            if (mData == null) {
                return;
            }
            ImageViewPagerAdapter adapter = new ImageViewPagerAdapter(mContext, mData.getAdvT2List());
            VoiceMainHeadViewHolder mHolder = (VoiceMainHeadViewHolder) holder;
            mHolder.mViewPager.setAdapter(adapter);
            // Starts far from page 0 on a multiple of the banner count, so `position % tmpSize` is
            // 0 and the first dot is active. For example, 3 banners give page 3000, and 3000 % 3 =
            // 0.
            currentItem = mData.getAdvT2List().size() * 1000;
            // Dots are rebuilt when the dot container or the banner count changes. Other binds
            // reuse dotList and tmpSize.
            if (isFirstSet || mDotParent != mHolder.dotParent || tmpSize != mData.getAdvT2ListSize()) {
                setDot(mData.getAdvT2ListSize(), mHolder.dotParent);
            }
            // The page listener is attached before `setCurrentItem`, so the dots follow that
            // initial selection.
            setViewpager(mHolder.mViewPager);
            mHolder.mViewPager.setCurrentItem(currentItem);
            // All three shortcut areas report the same position, so the listener must tell them
            // apart by the view it receives.
            mHolder.mVoiceCategoryTotal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onRecycleviewClick(v, position);
                }
            });
            mHolder.mVoiceFreeTotal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onRecycleviewClick(v, position);
                }
            });
            mHolder.mVoiceOriginalTotal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onRecycleviewClick(v, position);
                }
            });
        }
    }


    //设置列表的item
    private void setListView(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VoiceMainListViewHolder) {
            // Turns the adapter position into an index into `mList` by subtracting the
            // R+F+N+T+H+10 rows above the list. For example, with section sizes 2, 3, 1, 4 and 2,
            // position 22 is item 0.
            final int tmppositon = position - (tmpRecomd + tmpFree + tmpNotFree + tmpTeacher + tmpHot + 10);
            VoiceMainListViewHolder adViewHolder = (VoiceMainListViewHolder) holder;
            final VoiceMainListData.ItemsBean bean = mList.get(tmppositon);
            if (bean == null) {
                return;
            }
            // The thumbnail URL is built from the trimmed `small_img`, converted by
            // `VoiceNetUtil`, then appended to a fixed base address. The result is also written to
            // the log.
            String smallImg = bean.getSmall_img().trim();
            String s = VoiceNetUtil.getInstance().getRealImageUrl(smallImg);
            String img = "https://www.courses.example/" + s;
            Log.e("dianduadapter",img);
            adViewHolder.titleTextView.setText(bean.getName());
            AndroidUtil.loadNetImage(img, adViewHolder.imgVoiceView, R.drawable.img_preview);
            // A course with `is_first` of "0" gets the first badge, and any other value gets the
            // second.
            if ("0".equals(bean.getIs_first().toString())){
                adViewHolder.imgIsOrFree.setImageResource(R.drawable.voice_list_shoudu);
            }else {
                adViewHolder.imgIsOrFree.setImageResource(R.drawable.voice_list_gendu);
            }
            // Runs after the `is_first` choice, so any course whose `pay_type` is not 1 shows the
            // free badge instead.
            if (bean.getPay_type()!=1){
                adViewHolder.imgIsOrFree.setImageResource(R.drawable.voice_course_free);
            }
        } }


    //页卡滑动监听
    private void setViewpager(ViewPager mViewPager) {
        // Detaches the previous listener first, so rebinding the head does not leave several
        // listeners on one pager all updating the dots.
        mViewPager.removeOnPageChangeListener(mPageListener);
        mPageListener = new ViewPager.OnPageChangeListener() {
            //当页面滚动完成后会调用位置position
            @Override
            public void onPageSelected(int position) {
                //更新position
                currentItem = position;

                // Exactly one dot is marked, the one whose index equals the page modulo the banner
                // count. For example, page 3001 with 3 banners marks dot 1. With no banners
                // `tmpSize` is 0 and the loop does nothing.
                for (int i = 0; i < tmpSize; i++) {
                    if (i == position % tmpSize) {
                        dotList.get(i).setImageResource(R.drawable.dot_selected);
                    } else {
                        dotList.get(i).setImageResource(R.drawable.dot_nomal);
                    }
                }
            }

            //页面滚动过程中调用
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            //页面滚动状态改变时调用
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mViewPager.addOnPageChangeListener(mPageListener);
    }


    //中间列表替换
    private void setMajorHeadView(RecyclerView.ViewHolder holder, int position) {
        // Picks the title by position. Each title slot gets its own text, icon and "more" target,
        // and a title holder at any other position is left unchanged.
        if (holder instanceof VoiceMainTitleHolder) {
            if (mData == null) {
                return;
            }
            // Created on each bind and reused only by this bind's branch. Each "more" click fills
            // it with that section's `VALUEINT` code and title before starting
            // `VoiceMoreActivity`.
            final Intent it = new Intent(mContext, VoiceMoreActivity.class);
            if (position == 1) {
                final VoiceMainTitleHolder mHolder = (VoiceMainTitleHolder) holder;
                // Every branch sets the "more" view visible because title holders are recycled,
                // and the "latest" branch below hides it.
                mHolder.mVoiceTitleMore.setVisibility(View.VISIBLE);
                mHolder.mVoiceTitleText.setText("小编推荐");
                mHolder.mVoiceTitleIcon.setImageResource(R.drawable.xiaobaintuijian);
                mHolder.mVoiceTitleMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        it.putExtra("VALUEINT", 12);
                        it.putExtra("TITLENAME", "小编推荐");
                        mContext.startActivity(it);
                    }
                });
            } else if (position == tmpRecomd + 2) {
                final VoiceMainTitleHolder mHolder = (VoiceMainTitleHolder) holder;
                mHolder.mVoiceTitleMore.setVisibility(View.VISIBLE);
                mHolder.mVoiceTitleText.setText("免费听读");
                mHolder.mVoiceTitleIcon.setImageResource(R.drawable.mianfeitingdu);
                mHolder.mVoiceTitleMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        it.putExtra("VALUEINT", 21);
                        it.putExtra("TITLENAME", "免费听读");
                        mContext.startActivity(it);
                    }
                });
            } else if (position == tmpRecomd + tmpFree + 3) {
                final VoiceMainTitleHolder mHolder = (VoiceMainTitleHolder) holder;
                mHolder.mVoiceTitleMore.setVisibility(View.VISIBLE);
                mHolder.mVoiceTitleText.setText("付费原创");
                mHolder.mVoiceTitleIcon.setImageResource(R.drawable.fufeiyuanchaung);
                mHolder.mVoiceTitleMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        it.putExtra("VALUEINT", 20);
                        it.putExtra("TITLENAME", "付费原创");
                        mContext.startActivity(it);
                    }
                });
            } else if (position == tmpRecomd + tmpFree + tmpNotFree + 5) {
                final VoiceMainTitleHolder mHolder = (VoiceMainTitleHolder) holder;
                mHolder.mVoiceTitleMore.setVisibility(View.VISIBLE);
                mHolder.mVoiceTitleText.setText("名家大咖");
                mHolder.mVoiceTitleIcon.setImageResource(R.drawable.mingjiadaka);
                mHolder.mVoiceTitleMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, BigNamesActivity.class);
                        intent.putExtra("TITLENAME", "名家大咖");
                        mContext.startActivity(intent);
                    }
                });
            } else if (position == tmpRecomd + tmpFree + tmpNotFree + tmpTeacher + 8) {
                final VoiceMainTitleHolder mHolder = (VoiceMainTitleHolder) holder;
                mHolder.mVoiceTitleMore.setVisibility(View.VISIBLE);
                mHolder.mVoiceTitleText.setText("热门排行");
                mHolder.mVoiceTitleIcon.setImageResource(R.drawable.remenpaihang);
                mHolder.mVoiceTitleMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        it.putExtra("VALUEINT", 1);
                        it.putExtra("TITLENAME", "热门排行");
                        mContext.startActivity(it);
                    }
                });
            }else if (position == tmpRecomd + tmpFree + tmpNotFree + tmpTeacher + tmpHot + 9) {
            final VoiceMainTitleHolder mHolder = (VoiceMainTitleHolder) holder;
            mHolder.mVoiceTitleMore.setVisibility(View.INVISIBLE);
            mHolder.mVoiceTitleText.setText("最新发布");
            mHolder.mVoiceTitleIcon.setImageResource(R.drawable.zuixinfabu);
            }
        }
    }

    //中间列表替换
    private void setMajorView(RecyclerView.ViewHolder holder, int position) {
        // Also called for `TYPE_MAJOR` positions only. The four range branches match the
        // recommended, free, paid and hot sections, and each subtracts its section's first
        // position to get a list index.
        if (holder instanceof VoiceMainViewHolder) {
            if (mData == null) {
                return;
            }
            // Every course cell, whatever its section, opens `VoiceFreeLectureActivity` with the
            // course id as a string.
            final Intent it = new Intent(mContext, VoiceFreeLectureActivity.class);
            // With R=2, positions 2 and 3 map to recommended indexes 0 and 1. The inner check
            // repeats the range bound before `get`.
            if (1 < position && position < tmpRecomd + 2) {
                if (position - 2 < tmpRecomd) {
                    final VoiceMainData.ResultBean.RecmdCsListBean recmdCsListBean = mData.getRecmdCsList().get(position - 2);
                    VoiceMainViewHolder mHolder = (VoiceMainViewHolder) holder;
                    mHolder.itemVoiceMainText.setText(recmdCsListBean.getCsName());
                    AndroidUtil.loadNetImage(recmdCsListBean.getCsImg(), mHolder.itemVoiceMainIcon, R.drawable.voice_main_icon_load);
                    mHolder.itemVoiceMainIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            it.putExtra("VOICEFRAGMENTID", recmdCsListBean.getCourseId() + "");
                            mContext.startActivity(it);
                        }
                    });
                }
            } else if (tmpRecomd + 2 < position && position < tmpRecomd + tmpFree + 3) {
                if (position - (tmpRecomd + 3) < tmpFree) {
                    final VoiceMainData.ResultBean.FreeCsListBean freeCsListBean = mData.getFreeCsList().get(position - (tmpRecomd + 3));
                    VoiceMainViewHolder mHolder = (VoiceMainViewHolder) holder;
                    mHolder.itemVoiceMainText.setText(freeCsListBean.getCsName());
                    AndroidUtil.loadNetImage(freeCsListBean.getCsImg(), mHolder.itemVoiceMainIcon, R.drawable.voice_main_icon_load);
                    mHolder.itemVoiceMainIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            it.putExtra("VOICEFRAGMENTID", freeCsListBean.getCourseId() + "");
                            mContext.startActivity(it);
                        }
                    });
                }
            } else if (tmpRecomd + tmpFree + 3 < position && position < tmpRecomd + tmpFree + tmpNotFree + 4
                    && position - (tmpRecomd + tmpFree + 4) < tmpNotFree) {
                final VoiceMainData.ResultBean.NotFreeCsListBean notFreeCsListBean = mData.getNotFreeCsList().get(position - (tmpRecomd + tmpFree + 4));
                VoiceMainViewHolder mHolder = (VoiceMainViewHolder) holder;
                mHolder.itemVoiceMainText.setText(notFreeCsListBean.getCsName());
                AndroidUtil.loadNetImage(notFreeCsListBean.getCsImg(), mHolder.itemVoiceMainIcon, R.drawable.voice_main_icon_load);
                mHolder.itemVoiceMainIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        it.putExtra("VOICEFRAGMENTID", notFreeCsListBean.getCourseId() + "");
                        mContext.startActivity(it);
                    }
                });
            } else if (tmpRecomd + tmpFree + tmpNotFree + tmpTeacher + 8 < position &&
                    position < tmpRecomd + tmpFree + tmpNotFree + tmpTeacher + tmpHot + 9
                    && position - (tmpRecomd + tmpFree + tmpNotFree + tmpTeacher + 9) < tmpHot) {
                final VoiceMainData.ResultBean.HotAndPhCsListBean hotAndPhCsListBean = mData.getHotAndPhCsList().get(position - (tmpRecomd + tmpFree + tmpNotFree + tmpTeacher + 9));
                VoiceMainViewHolder mHolder = (VoiceMainViewHolder) holder;
                mHolder.itemVoiceMainText.setText(hotAndPhCsListBean.getCsName());
                AndroidUtil.loadNetImage(hotAndPhCsListBean.getCsImg(), mHolder.itemVoiceMainIcon, R.drawable.voice_main_icon_load);
                mHolder.itemVoiceMainIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        it.putExtra("VOICEFRAGMENTID", hotAndPhCsListBean.getCourseId() + "");
                        mContext.startActivity(it);
                    }
                });
            }
        }
    }

    //设置总数量
    @Override
    public int getItemCount() {
        // The 10 rows counted here are the fixed ones: the head, six titles, the ad and two gather
        // tiles. Both branches give the same total when `mList` is empty.
        if (mList.size()==0){
            return tmpRecomd + tmpFree + tmpNotFree + tmpTeacher + tmpHot + 10;
        }
        return tmpRecomd + tmpFree + tmpNotFree + tmpTeacher + tmpHot + 10 + mList.size();
    }

    //设置item总类型
    @Override
    public int getItemViewType(int position) {
            // The checks run top to bottom with the same boundaries as the table on the
            // section-size fields. Any position past the "latest" title falls to `TYPE_LIST`,
            // which is why `getItemCount` must agree with these sizes.
            if (position == 0) {
                return TYPE_HEAD;
            } else if (position == 1) {
                return TYPE_MAJOR_HEAD;
            } else if (1 < position && position < tmpRecomd + 2) {
                return TYPE_MAJOR;
            } else if (position == tmpRecomd + 2) {
                return TYPE_MAJOR_HEAD;
            } else if (tmpRecomd + 2 < position && position < tmpRecomd + tmpFree + 3) {
                return TYPE_MAJOR;
            } else if (position == tmpRecomd + tmpFree + 3) {
                return TYPE_MAJOR_HEAD;
            } else if (tmpRecomd + tmpFree + 3 < position && position < tmpRecomd + tmpFree + tmpNotFree + 4) {
                return TYPE_MAJOR;
            } else if (position == tmpRecomd + tmpFree + tmpNotFree + 4) {
                return TYPE_AD;
            } else if (position == tmpRecomd + tmpFree + tmpNotFree + 5) {
                return TYPE_MAJOR_HEAD;
            } else if (tmpRecomd + tmpFree + tmpNotFree + 5 < position && position < tmpRecomd + tmpFree + tmpNotFree + tmpTeacher + 6) {
                return TYPE_EXPERT;
            } else if (position == tmpRecomd + tmpFree + tmpNotFree + tmpTeacher + 6
                    || position == tmpRecomd + tmpFree + tmpNotFree + tmpTeacher + 7) {
                return TYPE_GATHER;
            } else if (position == tmpRecomd + tmpFree + tmpNotFree + tmpTeacher + 8) {
                return TYPE_MAJOR_HEAD;
            } else if (tmpRecomd + tmpFree + tmpNotFree + tmpTeacher + 8 < position &&
                    position < tmpRecomd + tmpFree + tmpNotFree + tmpTeacher + tmpHot + 9) {
                return TYPE_MAJOR;
            }else if (position == tmpRecomd + tmpFree + tmpNotFree + tmpTeacher + tmpHot + 9) {
                                     //伪装成TYPE_MAJOR_HEAD布局了
            return TYPE_MAJOR_HEAD;
           }else {
               return TYPE_LIST;
           }

    }

    //根据position返回item id
    @Override
    public long getItemId(int position) {
        // Defers to `RecyclerView.Adapter`, which gives no stable ids unless stable ids are
        // enabled.
        return super.getItemId(position);
    }

    /**
     * Counts only the appended list items, not the fixed or section rows.
     */
    public int getListNum() {
        return mList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Span sizes are set only when the layout manager is a `GridLayoutManager`. With any other
        // manager the grid widths below have no effect.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) layoutManager;
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @SuppressLint("SwitchIntDef")
                @Override
                public int getSpanSize(int position) {
                    // Heads, titles, the ad and list rows fill the whole row. Gather tiles take 3
                    // spans, and course and expert cells take 2. For example, a span count of 6
                    // would fit two gather tiles or three course cells per row.
                    switch (getItemViewType(position)) {
                        case TYPE_HEAD: {
                            return manager.getSpanCount();
                        }
                        case TYPE_AD: {
                            return manager.getSpanCount();
                        }
                        case TYPE_LIST: {
                            return manager.getSpanCount();
                        }
                        case TYPE_MAJOR_HEAD:{
                            return manager.getSpanCount();
                        }
                        case TYPE_GATHER: {
                            return 3;
                        }
                        default:
                            return 2;
                    }
                }
            });
        }
    }

    //给item填充数据
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the head, gather, title and list cases end with `break`. An ad bind continues into
        // the expert and gather helpers, and a course bind into the title helper. Each helper's
        // `instanceof` and position checks mean only the one matching the holder writes anything.
        switch (getItemViewType(position)) {
            case TYPE_HEAD: {
                setHeadView(holder, position);
                break;
            }

            case TYPE_AD: {
                setAdView(holder, position);
            }
            case TYPE_EXPERT: {
                setExpertView(holder, position);
            }
            case TYPE_GATHER: {
                setGatherView(holder, position);
                break;
            }

            case TYPE_MAJOR: {
                setMajorView(holder, position);
            }

            case TYPE_MAJOR_HEAD: {
                setMajorHeadView(holder, position);
                break;
            }
            case TYPE_LIST:{
                setListView(holder, position);
                break;
            }
            default:
                break;
        }
    }

    //根据类型创建item布局
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Maps each view type to its layout and holder. `getItemViewType` only returns the seven
        // types listed, so the `null` branch is not reached from this adapter.
        switch (viewType) {
            case TYPE_HEAD:
                return new VoiceMainHeadViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_voice_hot, parent, false));
            case TYPE_AD:
                return new VoiceMainAdViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_voice_main_ad, parent, false));
            case TYPE_EXPERT:
                return new VoiceMainExpertHolder(LayoutInflater.from(mContext).inflate(R.layout.item_voice_main_expert, parent, false));
            case TYPE_GATHER:
                return new VoiceMainGatherHolder(LayoutInflater.from(mContext).inflate(R.layout.item_voice_gather, parent, false));
            case TYPE_MAJOR_HEAD:
                return new VoiceMainTitleHolder(LayoutInflater.from(mContext).inflate(R.layout.item_voice_main_title, parent, false));
            case TYPE_MAJOR:
                return new VoiceMainViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_voice_main_major, parent, false));
            case TYPE_LIST:
                return new VoiceMainListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.new_adapter_voice_courses_view, parent, false));
            default:
                return null;
        }
    }

    /**
     * Course cell holder. Only the icon and caption are looked up from the layout, and only those
     * two are bound by `setMajorView`.
     */
    class VoiceMainViewHolder extends RecyclerView.ViewHolder {
        private TextView itemVoiceMainText;
        private ImageView itemVoiceMainIcon;

        private ImageView itemVoiceAd;

        private TextView itemVoiceTtileText;
        private TextView itemVoiceTtileMore;
        private ImageView itemVoiceTtileIcon;

        private RelativeLayout itemVoiceMainTitle;


        public VoiceMainViewHolder(View itemView) {
            super(itemView);
            itemVoiceMainIcon = itemView.findViewById(R.id.item_voice_main_icon);
            itemVoiceMainText = itemView.findViewById(R.id.item_voice_main_icon_text);
        }
    }

    /**
     * Holder for rows below the "latest" title. `setListView` fills the title, the thumbnail and
     * the badge view `imgIsOrFree`.
     */
    class VoiceMainListViewHolder extends RecyclerView.ViewHolder {

        private TextView titleTextView;
        private ImageView imgVoiceView;
        private TextView contentTextView;
        private TextView timeTextView;

        private ImageView imgIsOrFree, imgIsOrShouCang;

        public VoiceMainListViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.voice_list_title);
            imgVoiceView = itemView.findViewById(R.id.voice_left_imgview);
            contentTextView = itemView.findViewById(R.id.voice_list_content);
            timeTextView = itemView.findViewById(R.id.voice_submit_time);
            imgIsOrFree = itemView.findViewById(R.id.voice_is_orfree);
            imgIsOrShouCang = itemView.findViewById(R.id.voice_shoucang);
        }
    }

    /**
     * Section title holder, shared by all six title slots. What it shows depends entirely on
     * position.
     */
    class VoiceMainTitleHolder extends RecyclerView.ViewHolder {

        private TextView mVoiceTitleText;
        private TextView mVoiceTitleMore;
        private ImageView mVoiceTitleIcon;

        public VoiceMainTitleHolder(View itemView) {
            super(itemView);
            mVoiceTitleIcon = itemView.findViewById(R.id.item_voice_main_title_icon);
            mVoiceTitleText = itemView.findViewById(R.id.item_voice_main_title_text);
            mVoiceTitleMore = itemView.findViewById(R.id.item_voice_main_title_more);
        }
    }

    /**
     * Holds the single image of a gather tile, bound from the `advB4` entry that matches its
     * position.
     */
    class VoiceMainGatherHolder extends RecyclerView.ViewHolder {

        private ImageView itemVoiceGather;

        public VoiceMainGatherHolder(View itemView) {
            super(itemView);
            itemVoiceGather = itemView.findViewById(R.id.item_voice_main_gather);
        }
    }

    /**
     * Expert cell holder. Its name, note and circular avatar are filled by `setExpertView`.
     */
    class VoiceMainExpertHolder extends RecyclerView.ViewHolder {

        private ImageView mVoiceMainGather;
        private RelativeLayout mVoiceExpertTotal;
        private ImageView mVoiceExpertIcon;
        private TextView mVoiceExpertName;
        private TextView mVoiceExpertMsg;

        public VoiceMainExpertHolder(View itemView) {
            super(itemView);
            mVoiceExpertTotal = itemView.findViewById(R.id.item_voice_main_expert_total);
            mVoiceExpertIcon = itemView.findViewById(R.id.item_voice_main_expert_icon);
            mVoiceExpertName = itemView.findViewById(R.id.item_voice_main_expert_name);
            mVoiceExpertMsg = itemView.findViewById(R.id.item_voice_main_expert_msg);
        }
    }

    class VoiceMainAdViewHolder extends RecyclerView.ViewHolder {

        private ImageView itemVoiceAd;

        public VoiceMainAdViewHolder(View itemView) {
            super(itemView);
            itemVoiceAd = itemView.findViewById(R.id.voice_main_ad);
        }
    }

    /**
     * Head row holder, holding the banner pager, the dot container and the three shortcut areas
     * wired in `setHeadView`.
     */
    class VoiceMainHeadViewHolder extends RecyclerView.ViewHolder {

        private ViewPager mViewPager;
        private LinearLayout dotParent;
        private RelativeLayout mVoiceCategoryTotal, mVoiceFreeTotal, mVoiceOriginalTotal;

        public VoiceMainHeadViewHolder(View itemView) {
            super(itemView);
            mViewPager = itemView.findViewById(R.id.voice_main_viewpager);
            mVoiceCategoryTotal = itemView.findViewById(R.id.voicemain_category_total);
            mVoiceFreeTotal = itemView.findViewById(R.id.voicemain_free_total);
            mVoiceOriginalTotal = itemView.findViewById(R.id.voicemain_original_total);
            dotParent = itemView.findViewById(R.id.dot_parent);
        }
    }

    //设置数据
    public void setVoiceMaidData(VoiceMainData.ResultBean data) {
        // `data` must not be null, because its sizes are read immediately. The sizes are
        // snapshots, so changing the lists inside `data` later does not change the layout until
        // this method runs again. It does not notify the `RecyclerView`.
        mData = data;
        tmpRecomd = mData.getRecmdCsListSize();
        tmpFree = mData.getFreeCsListSize();
        tmpNotFree = mData.getNotFreeCsListSize();
        tmpTeacher = mData.getTeacherStarListSize();
        tmpHot = mData.getHotAndPhCsListSize();
    }

    /**
     * Adds to the items from earlier calls, and nothing here clears `mList`. Callers must notify
     * the `RecyclerView` themselves.
     */
    public void setListData(List<VoiceMainListData.ItemsBean> list) {
        mList.addAll(list);
    }

}
