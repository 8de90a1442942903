/*
 * Builds the rows of a contract template detail screen in a RecyclerView, where each
 * ContractDetailBean becomes one row whose LinearLayout container is emptied and refilled with
 * views built by hand. The section drawn for a row depends on the mCurrentType fixed in the
 * constructor (PREVIEW, INTRO, AUTHOR, COMMOND or USED) and on which bean fields are non-null;
 * related and recommended template lists are appended to a row of any type when present. Buy and
 * DTB taps go to listeners set through the two setters, which are only attached if already set
 * when a row is bound. A tap on the favorite count posts an EventBus event, while related items,
 * author "view all", comment and user "view all" links start other activities with a goods id
 * extra.
 */
package com.dj.zfwx.client.activity.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.CommentListActivity;
import com.dj.zfwx.client.activity.market.ContractAuthorDetailActivity;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.market.ContractUsedListActivity;
import com.dj.zfwx.client.activity.market.bean.ContractDetailBean;
import com.dj.zfwx.client.activity.market.event.ContractDetailMarkEvent;
import com.dj.zfwx.client.activity.market.utils.function.CircleTransform;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 模板预览详情页面
 */

public class PreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<ContractDetailBean> mList;
    /**
     * Set once in the constructor and compared in onBindViewHolder to pick the single section
     * every row of this adapter shows.
     */
    private int mCurrentType;
    /**
     * Section codes accepted as currentType; the five values are distinct, so at most one section
     * branch in onBindViewHolder runs for a given adapter.
     */
    public static final int INTRO = 130;
    public static final int AUTHOR = 131;
    public static final int COMMOND = 132;
    public static final int USED = 133; //用过该合同的用户
    public static final int PREVIEW = 129;

    //关联合同和推荐合同的标识
    private static final int RELETYPE = 0;  //关联合同
    private static final int RECOTYPE = 1;  //推荐合同

    /**
     * The caller's list object itself is stored, so getItemCount and binding read whatever that
     * list holds at the time they run.
     */
    public PreviewAdapter(Context context, List<ContractDetailBean> list, int currentType) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mList = list;
        mCurrentType = currentType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout because getItemViewType is not overridden; rows differ
        // only in the child views added to the container during binding.
        return new Holder(mInflater.inflate(R.layout.item_market_contract_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder h = (Holder) holder;
        // Recycled holders still carry the child views from their previous bind, so the container
        // is cleared first; without this, sections from earlier rows would pile up.
        h.container.removeAllViews();
        final ContractDetailBean bean = mList.get(position);
        // The preview section needs non-empty HTML content and is built from three stacked views:
        // the goods number line, a WebView with the content, and the bottom bar with buy buttons
        // and counts.
        if (bean.goods != null && !TextUtils.isEmpty(bean.goods.content) && mCurrentType == PREVIEW) {
            //商品
            h.container.addView(initGoodsSn("编号：" + bean.goods.goodsSn));
            h.container.addView(initPreview(bean.goods.content));
            h.container.addView(initMore(bean.currentState, bean.goods.wordsNum, bean.goods.useNum, bean.goods.loveNum, bean.goods.isLoved,bean.goods.hasDown));
        }

        // The intro, author, comment and used-by sections each need their own data to be non-null
        // as well as the matching mCurrentType; a null field means that section is left out of the
        // row.
        if (bean.goods != null && mCurrentType == INTRO) {
            //介绍
            h.container.addView(initIntro(bean.goods));
        }

        if (bean.authorList != null && mCurrentType == AUTHOR) {
            //作者
            h.container.addView(initAuthor(bean.authorList));
        }

        if (bean.goods != null && bean.items != null && mCurrentType == COMMOND) {
            //评论
            h.container.addView(initCommond(bean.goods, bean.items, bean.allTags));
        }

        if (bean.goods != null && bean.userList != null && mCurrentType == USED) {
            //用过该合同的用户
            h.container.addView(initUsed(bean.goods, bean.userList));
        }

        // Related then recommended lists are appended after the section in that fixed order, and
        // an empty or null list adds nothing.
        if (bean.relevantGoodsList != null && bean.relevantGoodsList.size() > 0) {
            //关联合同
            h.container.addView(initRelevance(bean.relevantGoodsList, RELETYPE));
        }
        if (bean.recommendedGoodsList != null && bean.recommendedGoodsList.size() > 0) {
            //推荐合同
            h.container.addView(initRelevance(bean.recommendedGoodsList, RECOTYPE));
        }
    }

    /**
     * 文章编号
     */
    private View initGoodsSn(String num) {
        // Inflated with no parent and given a white background; the text is already prefixed by
        // the caller, for example "编号：" plus the goods number.
        View view = View.inflate(mContext, R.layout.item_market_contract_browser, null);
        view.setBackgroundColor(Color.WHITE);
        TextView tvnum = (TextView) view.findViewById(R.id.tv_num);
        tvnum.setText(num);
        return view;
    }

    /**
     * 文章预览
     */
    private View initPreview(String text) {
        // A new WebView is created on every bind, so a recycled row never reuses the previous
        // page.
        WebView webView = new WebView(mContext);
        webView.setBackgroundColor(Color.WHITE);
        // Setting a plain WebViewClient keeps any link navigation inside this WebView instead of
        // handing it to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // TEXT_AUTOSIZING is only available from KITKAT (API 19), so older devices fall back to
        // the NORMAL layout algorithm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // The HTML is loaded straight from the string with a null base URL and UTF-8 encoding,
        // matching the default text encoding set above.
        webView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
        return webView;
    }

    /**
     * 预览底部数据
     *
     * @param state  当前商品的状态
     * @param wordsNum  字数
     * @param useNum  使用人数
     * @param loveNum  想要人数
     * @param isLoved  当前登录用户是否已经收藏
     * @param isDown  当前登录用户是否已经下载
     */
    private View initMore(final int state,String wordsNum, String useNum, String loveNum, int isLoved,final boolean isDown) {
        // The bottom bar has three cases keyed on state: 2 shows only a white "view all" button
        // with no hint; 1 shows the daily-limit hint and a buy button; any other value shows the
        // "buy to see full text" hint with both the buy button and the DTB buy button.
        View view = View.inflate(mContext, R.layout.item_market_detail_more, null);
        final TextView tvBuy = (TextView) view.findViewById(R.id.tv_buy);
        TextView tvBuyDtb = (TextView) view.findViewById(R.id.tv_buy_dtb);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        TextView tvUsedNum = (TextView) view.findViewById(R.id.used_num);
        TextView tvDownloadNum = (TextView) view.findViewById(R.id.download_num);
        final TextView tvMarkedNum = (TextView) view.findViewById(R.id.marked_num);

        if (state == 2) {
            tvContent.setVisibility(View.GONE);
            tvBuy.setText("查看全部");
            tvBuy.setTextColor(mContext.getResources().getColor(R.color.contract_detail_web_more));
            tvBuy.setBackgroundColor(Color.WHITE);
            tvBuy.setVisibility(View.VISIBLE);
            tvBuyDtb.setVisibility(View.GONE);
        } else if (state == 1) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText("您今天已查看25份模板，请明天使用，若继续使用请选择");
            tvBuy.setVisibility(View.VISIBLE);
            tvBuy.setText("购买此模板");
            tvBuy.setTextColor(Color.WHITE);
            tvBuy.setBackgroundResource(R.drawable.shape_market_detail_buy);
            tvBuyDtb.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText("购买后可查看全文");
            tvBuy.setVisibility(View.VISIBLE);
            tvBuy.setText("购买此模板");
            tvBuy.setTextColor(mContext.getResources().getColor(R.color.contract_detail_vip_buy));
            tvBuy.setBackgroundResource(R.drawable.shape_market_detail_vip_buy);
            tvBuyDtb.setVisibility(View.VISIBLE);
            tvBuyDtb.setText("购买点同宝");
            tvBuyDtb.setTextColor(Color.WHITE);
            tvBuyDtb.setBackgroundResource(R.drawable.shape_market_detail_buy);
        }

        // Listeners are read when the row is bound, so a listener set afterwards has no effect on
        // rows already shown; both callbacks get the same state so the receiver can tell which
        // case was tapped.
        if (mOnBuyClickListener != null) {
            tvBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnBuyClickListener.onBuyClick(state);
                }
            });
        }
        if (mOnBuyDTBClickListener != null) {
            tvBuyDtb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnBuyDTBClickListener.onBuyDTBClick(state);
                }
            });
        }
        // Only the value 1 counts as favorited and gets the selected state plus the mark color;
        // any other value only clears the selection and keeps the layout's text color.
        if (isLoved == 1) {
            tvMarkedNum.setSelected(true);
            tvMarkedNum.setTextColor(mContext.getResources().getColor(R.color.contract_detail_mark));
        } else {
            tvMarkedNum.setSelected(false);
        }

        tvMarkedNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the count posts a ContractDetailMarkEvent on the EventBus only when isDown
                // is true, and the event carries the tapped TextView.
                if(isDown){
                    //只有已下载时才发送收藏事件
                    EventBus.getDefault().post(new ContractDetailMarkEvent((TextView) v));
                }
            }
        });

        // The three counts are written into the views in this order: wordsNum into used_num,
        // useNum into download_num, loveNum into marked_num.
        tvUsedNum.setText(wordsNum);
        tvDownloadNum.setText(useNum);
        tvMarkedNum.setText(loveNum);

        return view;
    }

    /**
     * 关联模板 / 推荐模板
     */
    private View initRelevance(final List<ContractDetailBean.Recommend> list, int type) {
        // Builds one titled block holding one child row per Recommend, in list order; the type
        // argument only changes the header and the price icon.
        View view = View.inflate(mContext, R.layout.item_market_list, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        if (type == RELETYPE) {
            tvTitle.setText("关联模板");
            tvTitle.setBackgroundResource(R.drawable.img_contract_relevance);
        } else {
            tvTitle.setText("推荐模板");
            tvTitle.setBackgroundResource(R.drawable.img_contract_recommend);
        }
        LinearLayout containner = (LinearLayout) view.findViewById(R.id.ll_container);
        // The view was just inflated, so this clears only any children that the layout file itself
        // puts in ll_container.
        containner.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View inflate = mInflater.inflate(R.layout.item_market_item, null, false);
            ContractDetailBean.Recommend recommend = list.get(i);

            ((TextView) inflate.findViewById(R.id.tv_title)).setText(recommend.goodsName);
            // The highlight goes through setDetailText so that empty values get a placeholder and
            // the prefix gets its color.
            setDetailText((TextView) inflate.findViewById(R.id.tv_content), recommend.highlight);
            TextView buyPrice = (TextView) inflate.findViewById(R.id.tv_buy_price);
            buyPrice.setText(recommend.price);
            if (type == RELETYPE) {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.img_contract_list_mark_rob);
                // setCompoundDrawables draws using the drawable's current bounds, so they are set
                // to its minimum size first; with empty bounds the icon would not be visible.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                buyPrice.setCompoundDrawables(null, null, drawable, null);
            } else {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.img_contract_list_mark);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                buyPrice.setCompoundDrawables(null, null, drawable, null);
            }

            ((TextView) inflate.findViewById(R.id.tv_num)).setText("编号：" + recommend.goodsSn);
            ((TextView) inflate.findViewById(R.id.tv_used)).setText(recommend.useNum);
            ((TextView) inflate.findViewById(R.id.tv_love)).setText(recommend.loveNum);

            // The Recommend is stored as the row's tag and read back in the click handler, so each
            // row opens its own item even though all rows share the same listener code.
            inflate.setTag(recommend);
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContractDetailBean.Recommend tag = (ContractDetailBean.Recommend) v.getTag();
                    Intent intent = new Intent(mContext, ContractDtailActivity.class);
                    // The detail screen receives the goods id under the key "goodsid".
                    intent.putExtra("goodsid", tag.goodsId);
                    mContext.startActivity(intent);
                }
            });
            containner.addView(inflate);
        }

        return view;
    }

    /**
     * 设置详情文字 及颜色
     */
    private void setDetailText(TextView tv, String content) {
        // Null or empty highlights are replaced with "暂无" so the line always has text after the
        // prefix.
        if (TextUtils.isEmpty(content)) {
            content = "暂无";
        }

        String text = "亮点：" + content;
        SpannableString spannableString = new SpannableString(text);
        // Span 0 to 3 covers exactly the three-character prefix "亮点："; for content "X" the text is
        // "亮点：X" and only characters 0 to 2 get the highlight color.
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.contract_list_content_shine)), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }

    /**
     * 合同介绍
     */
    private View initIntro(ContractDetailBean.Goods goods) {
        View view = View.inflate(mContext, R.layout.item_market_intro, null);
        LinearLayout llApply = (LinearLayout) view.findViewById(R.id.ll_apply);
        TextView tvApply = (TextView) view.findViewById(R.id.tv_apply);
        LinearLayout llCase = (LinearLayout) view.findViewById(R.id.ll_case);
        TextView tvCase = (TextView) view.findViewById(R.id.tv_case);
        LinearLayout llDetail = (LinearLayout) view.findViewById(R.id.ll_detail);
        TextView tvDetail = (TextView) view.findViewById(R.id.tv_detail);
        // Suitable uses are joined with "、" and no separator after the last one: ["A","B","C"]
        // becomes "A、B、C", one item stays as is, and a null list leaves the text empty.
        String setText = "";
        List<String> list = goods.goodsSuitables;
        if (list != null) {
            for (int i = 0; i < goods.goodsSuitables.size(); i++) {
                setText += goods.goodsSuitables.get(i);
                if (i != goods.goodsSuitables.size() - 1) {
                    setText += "、";
                }
            }
        }

        tvApply.setText(setText);
        tvCase.setText(goods.goodsCase);
        tvDetail.setText(goods.goodsInfo);

        return view;
    }

    /**
     * 作者介绍
     */
    private View initAuthor(final List<ContractDetailBean.Author> authorList) {
        // An empty author list shows the shared no-data view; otherwise one item per author is
        // added in list order.
        View view = View.inflate(mContext, R.layout.item_market_autho, null);
        LinearLayout containner = (LinearLayout) view.findViewById(R.id.ll_container);
        containner.removeAllViews();
        if (authorList.size() < 1) {
            View item = View.inflate(mContext, R.layout.item_market_no_data, null);
            containner.addView(item);
        } else {
            for (int i = 0; i < authorList.size(); i++) {
                View item = View.inflate(mContext, R.layout.item_market_autho_item, null);
                // The photo is only requested when a URL is present, so authors without one keep
                // the image given by the item layout; Picasso crops it to a circle and shows the
                // loading drawable while waiting and on error.
                if (!TextUtils.isEmpty(authorList.get(i).photoUrl)) {
                    Picasso.with(mContext).load(authorList.get(i).photoUrl)
                            .transform(new CircleTransform())
                            .placeholder(R.drawable.voice_main_expert_load)
                            .error(R.drawable.voice_main_expert_load)
                            .into(((ImageView) item.findViewById(R.id.iv_photo)));
                }

                ((TextView) item.findViewById(R.id.tv_title)).setText(authorList.get(i).authorName);
                setTextData((TextView) item.findViewById(R.id.tv_author_detail), authorList.get(i));
                item.setTag(authorList.get(i));
                containner.addView(item);
            }
        }

        return view;
    }

    /**
     * 设置 简介
     */
    private void setTextData(TextView tv, final ContractDetailBean.Author data) {
        // Intros longer than 45 characters are cut to their first 37 characters plus the
        // 8-character suffix " 查看全部 >>"; for a 50-character intro the text is 45 characters long
        // and characters 37 to 44 are the link.
        String intro = data.intro;
        SpannableString spannableString;
        if (intro.length() > 45) {
            String text = intro.substring(0, 37) + " 查看全部 >>";
            spannableString = new SpannableString(text);
            final ClickableSpan clickableSpan = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(mContext, ContractAuthorDetailActivity.class);
                    intent.putExtra("photo", data.photoUrl);
                    intent.putExtra("name", data.authorName);
                    intent.putExtra("intro", data.intro);
                    mContext.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Overriding updateDrawState removes the default underline that ClickableSpan
                    // draws.
                    ds.setUnderlineText(false);
                }
            };
            // ClickableSpan only gets taps when the TextView has LinkMovementMethod set.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            //末尾 8 个字符为可点击的文字
            spannableString.setSpan(clickableSpan, text.length() - 8, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            //可设置部分点击的文字部分颜色
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.contract_classify_filter_text)), text.length() - 8, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(spannableString);
        } else {
            // Intros of 45 characters or fewer are shown whole, with no link.
            tv.setText(intro);
        }
    }

    /**
     * 评论
     */
    private View initCommond(final ContractDetailBean.Goods goods, final List<ContractDetailBean.CommentItems> commonList, final List<ContractDetailBean.Comment> allTags) {
        // With at least one comment, this shows tag rows, then the newest comment, then a "view
        // all" link; with no comments it shows only the no-data view, and tags are then not shown
        // either.
        View view = View.inflate(mContext, R.layout.item_market_command, null);
        LinearLayout containner = (LinearLayout) view.findViewById(R.id.ll_container);
        containner.removeAllViews();
        if (commonList.size() > 0) {
            //显示 标签
            int roundNum;
            // Tags are laid out three per row with at most three rows, so only the first nine
            // appear; otherwise rows = ceil(n/3), for example 7 tags give 3 rows, the last holding
            // only tag 6.
            if (allTags.size() > 9) {
                roundNum = 3;
            } else {
                roundNum = (int) Math.ceil(allTags.size() / 3.0);
            }
            for (int j = 0; j < roundNum; j++) {
                View item = View.inflate(mContext, R.layout.item_market_command_title, null);
                TextView tvFirst = (TextView) item.findViewById(R.id.tv_first);
                TextView tvSec = (TextView) item.findViewById(R.id.tv_second);
                TextView tvThi = (TextView) item.findViewById(R.id.tv_third);
                tvFirst.setVisibility(View.VISIBLE);
                tvFirst.setText(setTag(allTags.get(j * 3).tagName, allTags.get(j * 3).count));
                // Empty second and third slots are made INVISIBLE instead of GONE, so they keep
                // their space and a short last row stays aligned with full rows above it.
                if ((j * 3 + 1) < allTags.size()) {
                    tvSec.setText(setTag(allTags.get(j * 3 + 1).tagName, allTags.get(j * 3 + 1).count));
                    tvSec.setVisibility(View.VISIBLE);
                } else {
                    tvSec.setVisibility(View.INVISIBLE);
                }

                if ((j * 3 + 2) < allTags.size()) {
                    tvThi.setText(setTag(allTags.get(j * 3 + 2).tagName, allTags.get(j * 3 + 2).count));
                    tvThi.setVisibility(View.VISIBLE);
                } else {
                    tvThi.setVisibility(View.INVISIBLE);
                }
                containner.addView(item);
            }

            //显示 最近评论
            ContractDetailBean.CommentItems data = commonList.get(0);
            View item = View.inflate(mContext, R.layout.item_market_command_list, null);

            LinearLayout llFa = (LinearLayout) item.findViewById(R.id.ll_fa);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llFa.getLayoutParams();
            // The margins on the comment's outer layout are set to zero for this inline use.
            layoutParams.setMargins(0, 0, 0, 0);
            llFa.setLayoutParams(layoutParams);

            if (!TextUtils.isEmpty(data.photo)) {
                // The comment's photo field is a file name appended to a fixed host path, unlike
                // author and user photos, which are full URLs.
                Picasso.with(mContext).load("https://photo-host.example/photo/" + data.photo)
                        .transform(new CircleTransform())
                        .placeholder(R.drawable.voice_main_expert_load)
                        .error(R.drawable.voice_main_expert_load)
                        .into(((ImageView) item.findViewById(R.id.iv_photo)));
            }

            ((TextView) item.findViewById(R.id.tv_name)).setText(data.realName);
            ((RatingBar) item.findViewById(R.id.rv_star)).setRating(data.starNum);
            ((TextView) item.findViewById(R.id.tv_content)).setText(data.commentContent);
            ((TextView) item.findViewById(R.id.tv_date)).setText(data.commentTime.replace("T", " "));

            // An accountStatus of 1 shows both VIP markers; otherwise the icon is INVISIBLE so it
            // keeps its space, while the label is GONE.
            if (data.accountStatus == 1) {
                item.findViewById(R.id.iv_vip).setVisibility(View.VISIBLE);
                item.findViewById(R.id.tv_vip_text).setVisibility(View.VISIBLE);
            } else {
                item.findViewById(R.id.iv_vip).setVisibility(View.INVISIBLE);
                item.findViewById(R.id.tv_vip_text).setVisibility(View.GONE);
            }
            containner.addView(item);

            //查看全部评论
            View itemMore = View.inflate(mContext, R.layout.item_market_command_more, null);
            TextView tvCheckAll = (TextView) itemMore.findViewById(R.id.tv_check_all);
            tvCheckAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CommentListActivity.class);
                    intent.putExtra("goods_id", goods.goodsId);
                    mContext.startActivity(intent);
                }
            });
            // The "view all" link is shown only when there is more than one comment, that is, when
            // some are not displayed; its listener is attached in both cases.
            if (commonList.size() > 1) {
                tvCheckAll.setText("查看全部评论");
                tvCheckAll.setVisibility(View.VISIBLE);
            } else {
                tvCheckAll.setVisibility(View.GONE);
            }

            containner.addView(itemMore);
        } else {
            View itemNo = View.inflate(mContext, R.layout.item_market_no_data, null);
            containner.addView(itemNo);
        }

        return view;
    }

    /**
     * 用过该合同的用户，每行最多三个，最多显示两行
     */
    private View initUsed(final ContractDetailBean.Goods goods, final List<ContractDetailBean.User> userList) {
        // Reuses the comment block layout as a container for user rows of three, with at most two
        // rows.
        View view = View.inflate(mContext, R.layout.item_market_command, null);
        LinearLayout containner = (LinearLayout) view.findViewById(R.id.ll_container);
        containner.removeAllViews();
        if (userList.size() > 0) {
            int roundNum;
            // More than six users still gives two rows; otherwise rows = ceil(n/3), for example 4
            // users give 2 rows, the second showing only its first slot.
            if (userList.size() > 6) {
                roundNum = 2;
            } else {
                roundNum = (int) Math.ceil(userList.size() / 3.0);
            }
            for (int j = 0; j < roundNum; j++) {
                View item = View.inflate(mContext, R.layout.item_market_used_title, null);
                item.findViewById(R.id.ll_first).setVisibility(View.VISIBLE);
                TextView tvNameFirst = (TextView) item.findViewById(R.id.tv_name_first);
                tvNameFirst.setText(userList.get(j * 3).username);
                if (!TextUtils.isEmpty(userList.get(j * 3).photoUrl)) {
                    Picasso.with(mContext).load(userList.get(j * 3).photoUrl)
                            .transform(new CircleTransform())
                            .placeholder(R.drawable.voice_main_expert_load)
                            .error(R.drawable.voice_main_expert_load)
                            .into(((ImageView) item.findViewById(R.id.iv_photo_first)));
                }
                // A role of 1 shows the VIP badge on that user's slot; any other role hides it but
                // keeps its space.
                if (userList.get(j * 3).role == 1) {
                    item.findViewById(R.id.iv_vip_first).setVisibility(View.VISIBLE);
                } else {
                    item.findViewById(R.id.iv_vip_first).setVisibility(View.INVISIBLE);
                }

                if ((j * 3 + 1) < userList.size()) {
                    item.findViewById(R.id.ll_second).setVisibility(View.VISIBLE);
                    ((TextView) item.findViewById(R.id.tv_name_second)).setText(userList.get(j * 3 + 1).username);
                    if (!TextUtils.isEmpty(userList.get(j * 3 + 1).photoUrl)) {
                        Picasso.with(mContext).load(userList.get(j * 3 + 1).photoUrl)
                                .transform(new CircleTransform())
                                .placeholder(R.drawable.voice_main_expert_load)
                                .error(R.drawable.voice_main_expert_load)
                                .into(((ImageView) item.findViewById(R.id.iv_photo_second)));
                    }
                    if (userList.get(j * 3 + 1).role == 1) {
                        item.findViewById(R.id.iv_vip_second).setVisibility(View.VISIBLE);
                    } else {
                        item.findViewById(R.id.iv_vip_second).setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Missing users leave their slot INVISIBLE, so a partial row keeps the
                    // three-column spacing.
                    item.findViewById(R.id.ll_second).setVisibility(View.INVISIBLE);
                }

                if ((j * 3 + 2) < userList.size()) {
                    item.findViewById(R.id.ll_third).setVisibility(View.VISIBLE);
                    ((TextView) item.findViewById(R.id.tv_name_third)).setText(userList.get(j * 3 + 2).username);
                    if (!TextUtils.isEmpty(userList.get(j * 3 + 2).photoUrl)) {
                        Picasso.with(mContext).load(userList.get(j * 3 + 2).photoUrl)
                                .transform(new CircleTransform())
                                .placeholder(R.drawable.voice_main_expert_load)
                                .error(R.drawable.voice_main_expert_load)
                                .into(((ImageView) item.findViewById(R.id.iv_photo_third)));
                    }
                    if (userList.get(j * 3 + 2).role == 1) {
                        item.findViewById(R.id.iv_vip_third).setVisibility(View.VISIBLE);
                    } else {
                        item.findViewById(R.id.iv_vip_third).setVisibility(View.INVISIBLE);
                    }
                } else {
                    item.findViewById(R.id.ll_third).setVisibility(View.INVISIBLE);
                }
                containner.addView(item);
            }

            //查看全部用过用户
            View itemMore = View.inflate(mContext, R.layout.item_market_used_more, null);
            TextView tvCheckAll = (TextView) itemMore.findViewById(R.id.tv_check_all);
            // The link to the full list is shown, and given a listener, only when more than six
            // users exist, which is exactly when some were left out of the two rows.
            if (userList.size() <= 6) {
                tvCheckAll.setVisibility(View.GONE);
            } else {
                tvCheckAll.setText("查看全部用过用户");
                tvCheckAll.setVisibility(View.VISIBLE);
                tvCheckAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ContractUsedListActivity.class);
                        intent.putExtra("goods_id", goods.goodsId);
                        mContext.startActivity(intent);
                    }
                });
            }
            containner.addView(itemMore);
        } else {
            View itemNo = View.inflate(mContext, R.layout.item_market_no_data, null);
            containner.addView(itemNo);
        }

        return view;
    }

    /**
     * 有数量的标签
     */
    private String setTag(String text, int count) {

        // A count above zero is appended in parentheses, so ("好",5) gives "好(5)", while zero or a
        // negative count gives the bare name.
        String tag = text;

        if (count > 0) {
            tag = text + "(" + count + ")";
        }

        return tag;

    }

    @Override
    public int getItemCount() {
        // One row per bean in the list.
        return mList.size();
    }

    /**
     * Holds only the ll_container of the shared row layout, which onBindViewHolder empties and
     * refills on every bind.
     */
    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout container;

        public Holder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.ll_container);
        }
    }

    /**
     * Null until setOnBuyClickListener is called, and while it stays null the buy button gets no
     * click handler.
     */
    private OnBuyClickListener mOnBuyClickListener;

    public void setOnBuyClickListener(OnBuyClickListener listener) {
        this.mOnBuyClickListener = listener;
    }

    /**
     * Null until setOnBuyDTBClickListener is called, and while it stays null the DTB button gets
     * no click handler.
     */
    private OnBuyDTBClickListener mOnBuyDTBClickListener;

    public void setOnBuyDTBClickListener(OnBuyDTBClickListener listener) {
        this.mOnBuyDTBClickListener = listener;
    }

    /**
     * Gets the state value that initMore branched on (2, 1 or any other value), so the handler can
     * act per case.
     */
    public interface OnBuyClickListener {
        void onBuyClick(int state);
    }

    /**
     * Gets the same state as the buy callback when the DTB button is tapped; in the shown layout
     * logic that button is only visible in the third state case.
     */
    public interface OnBuyDTBClickListener {
        void onBuyDTBClick(int state);
    }

}
