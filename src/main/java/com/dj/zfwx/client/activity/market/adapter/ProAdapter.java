/*
 * Renders a detail page as a RecyclerView list of mixed row kinds, where each PreviewDetailBean
 * supplies one row and its type field picks both the layout and the holder. onCreateViewHolder
 * maps that type to a holder class. onBindViewHolder then fills the holder from the same bean: an
 * HTML web view, a purchase panel, lists of related or recommended entries, an intro block,
 * authors, comments and users. The list rows are built by inflating child views into a
 * LinearLayout container, which is cleared on every bind. Buy clicks go to two optional listeners,
 * which must be registered before rows are bound.
 */
package com.dj.zfwx.client.activity.market.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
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
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.market.bean.PreviewDetailBean;
import com.dj.zfwx.client.activity.market.utils.function.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 详情adapter
 */

public class ProAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * One entry per list row. The list is kept as passed in and read on every count, type lookup,
     * bind and click.
     */
    private List<PreviewDetailBean> mList;
    /**
     * Both listeners are optional. Each is consulted only while a purchase row is being bound, so
     * setting one later has no effect on rows already on screen.
     */
    private OnBuyClickListener mOnBuyClickListener;
    private OnBuyDTBClickListener mOnBuyDTBClickListener;

    /**
     * Row type codes returned by getItemViewType. PreviewDetailBean.type must hold one of these
     * values for a row to get a holder and be filled.
     */
    private final static int WEB = 0;
    private final static int MORE = 1;
    private final static int RELEVANCE = 2;
    private final static int RECOMMEDN = 3;
    private final static int INTRO = 4;
    private final static int AUTHOR = 5;
    private final static int COMMEND = 6;
    private final static int USED = 7;


    /**
     * Stores the list by reference, so later edits to it become visible to the adapter, and
     * creates the inflater used for holder layouts and related/recommended child rows.
     */
    public ProAdapter(Context context, List<PreviewDetailBean> list) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        // Row count equals list size, with no extra header or footer rows.
        return mList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The view type is taken straight from the bean. RELEVANCE and RECOMMEDN resolve to the
        // same holder class, and so do COMMEND and USED.
        return mList.get(position).type;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int itemType = getItemViewType(position);
        switch (itemType) {
            case WEB:
                WebViewHolder webViewHolder = (WebViewHolder) holder;
                // Uses a plain WebViewClient, so link navigation is handled inside this WebView.
                WebViewClient wvc = new WebViewClient();
                webViewHolder.wv.setWebViewClient(wvc);
                webViewHolder.wv.getSettings().setDefaultTextEncodingName("utf-8");
                // TEXT_AUTOSIZING is only used from KitKat up; older releases fall back to the
                // NORMAL algorithm.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webViewHolder.wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                } else {
                    webViewHolder.wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                }
                webViewHolder.wv.getSettings().setJavaScriptEnabled(true);
                // Loads the bean's HTML string with a null base URL, so the page has no origin
                // against which relative links could resolve.
                webViewHolder.wv.loadDataWithBaseURL(null, mList.get(position).WebContent, "text/html", "utf-8", null);
                break;
            case MORE:
                final SeeAllViewHolder seeAllViewHolder = (SeeAllViewHolder) holder;
                // The state code selects one of three panel layouts. With 2, the message is hidden
                // and a single white "see all" button shows. With 1, the daily-limit message shows
                // with one buy button. Any other value shows the "buy to read" message plus both
                // the template buy button and the second purchase button.
                if (mList.get(position).state == 2) {
                    seeAllViewHolder.content.setVisibility(View.GONE);
                    seeAllViewHolder.buy.setText("查看全部");
                    seeAllViewHolder.buy.setTextColor(mContext.getResources().getColor(R.color.contract_detail_web_more));
                    seeAllViewHolder.buy.setBackgroundColor(Color.WHITE);
                    seeAllViewHolder.buy.setVisibility(View.VISIBLE);
                    seeAllViewHolder.buyDTB.setVisibility(View.GONE);
                } else if (mList.get(position).state == 1) {
                    seeAllViewHolder.content.setVisibility(View.VISIBLE);
                    seeAllViewHolder.content.setText("您今天已查看25份模板，请明天使用，若继续使用请选择");
                    seeAllViewHolder.buy.setVisibility(View.VISIBLE);
                    seeAllViewHolder.buy.setText("购买此模板");
                    seeAllViewHolder.buy.setTextColor(Color.WHITE);
                    seeAllViewHolder.buy.setBackgroundResource(R.drawable.shape_market_detail_buy);
                    seeAllViewHolder.buyDTB.setVisibility(View.GONE);
                } else {
                    seeAllViewHolder.content.setVisibility(View.VISIBLE);
                    seeAllViewHolder.content.setText("购买后可查看全文");
                    seeAllViewHolder.buy.setVisibility(View.VISIBLE);
                    seeAllViewHolder.buy.setText("购买此模板");
                    seeAllViewHolder.buy.setTextColor(mContext.getResources().getColor(R.color.contract_detail_vip_buy));
                    seeAllViewHolder.buy.setBackgroundResource(R.drawable.shape_market_detail_vip_buy);
                    seeAllViewHolder.buyDTB.setVisibility(View.VISIBLE);
                    seeAllViewHolder.buyDTB.setText("购买点同宝");
                    seeAllViewHolder.buyDTB.setTextColor(Color.WHITE);
                    seeAllViewHolder.buyDTB.setBackgroundResource(R.drawable.shape_market_detail_buy);
                }
                if (mOnBuyClickListener != null) {
                    // The click handler re-reads state from the list at click time by the bound
                    // position, so the listener receives the state of whatever bean sits at that
                    // index when tapped.
                    seeAllViewHolder.buy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnBuyClickListener.onBuyClick(mList.get(position).state);
                        }
                    });
                }

                if (mOnBuyDTBClickListener != null) {
                    seeAllViewHolder.buyDTB.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnBuyDTBClickListener.onBuyDTBClick(mList.get(position).state);
                        }
                    });
                }

                // Concatenating with an empty string turns the numeric counts into text; passing
                // an int to setText would instead be treated as a string resource id.
                seeAllViewHolder.usedNum.setText("" + mList.get(position).usedNum);
                seeAllViewHolder.downloadNum.setText("" + mList.get(position).downloadNum);
                seeAllViewHolder.markedNum.setText("" + mList.get(position).markedNum);
                break;

            case RELEVANCE:
                RecommendViewHolder relevanceViewHolder = (RecommendViewHolder) holder;
                // Related and recommended rows share one layout and holder; only this title
                // background drawable differs between the two branches.
                relevanceViewHolder.title.setBackgroundResource(R.drawable.img_contract_relevance);
                relevanceViewHolder.title.setText(mList.get(position).title);
                // Clears children left over from an earlier bind of this recycled holder; without
                // it, child rows would pile up on each rebind.
                relevanceViewHolder.container.removeAllViews();
                for (int i = 0; i < mList.get(position).item.size(); i++) {
                    // Each child is inflated without a parent and is added to the container
                    // afterwards, one per entry in the bean's item list. An empty item list leaves
                    // just the title.
                    View view = mInflater.inflate(R.layout.item_market_item, null, false);
                    PreviewDetailBean.Item item = mList.get(position).item.get(i);
                    ((TextView) view.findViewById(R.id.tv_title)).setText(item.itemTitle);
                    // The content line goes through setDetailText, which adds a colored prefix and
                    // substitutes placeholder text when the content is empty.
                    setDetailText(((TextView) view.findViewById(R.id.tv_content)), item.itemContent);
                    ((TextView) view.findViewById(R.id.tv_buy_price)).setText(item.itemPrice);
                    ((TextView) view.findViewById(R.id.tv_num)).setText("编号：" + item.itemNum);
                    ((TextView) view.findViewById(R.id.tv_used)).setText(item.itemUsedNum);
                    ((TextView) view.findViewById(R.id.tv_love)).setText(item.itemMarkNum);
                    // The tag carries the Item so the shared click handler can read it from the
                    // clicked view rather than from the loop index.
                    view.setTag(mList.get(position).item.get(i));
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap currently only shows a toast with the item's title.
                            ToastUtil.showToast(mContext, "type:" + ((PreviewDetailBean.Item) v.getTag()).itemTitle);
                        }
                    });
                    relevanceViewHolder.container.addView(view);
                }
                break;
            // Same building steps as the RELEVANCE branch, differing only in the title background
            // drawable.
            case RECOMMEDN:
                RecommendViewHolder layoutViewHolder = (RecommendViewHolder) holder;
                layoutViewHolder.title.setBackgroundResource(R.drawable.img_contract_recommend);
                layoutViewHolder.title.setText(mList.get(position).title);
                layoutViewHolder.container.removeAllViews();
                for (int i = 0; i < mList.get(position).item.size(); i++) {
                    View view = mInflater.inflate(R.layout.item_market_item, null, false);
                    PreviewDetailBean.Item item = mList.get(position).item.get(i);
                    ((TextView) view.findViewById(R.id.tv_title)).setText(item.itemTitle);
                    setDetailText(((TextView) view.findViewById(R.id.tv_content)), item.itemContent);
                    ((TextView) view.findViewById(R.id.tv_buy_price)).setText(item.itemPrice);
                    ((TextView) view.findViewById(R.id.tv_num)).setText("编号：" + item.itemNum);
                    ((TextView) view.findViewById(R.id.tv_used)).setText(item.itemUsedNum);
                    ((TextView) view.findViewById(R.id.tv_love)).setText(item.itemMarkNum);
                    view.setTag(mList.get(position).item.get(i));
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtil.showToast(mContext, "type:" + ((PreviewDetailBean.Item) v.getTag()).itemTitle);
                        }
                    });
                    layoutViewHolder.container.addView(view);
                }
                break;
            // Fills only the four text fields. The LinearLayout wrappers found by the holder are
            // not touched here, so they keep their layout visibility.
            case INTRO:
                IntroViewHolder introViewHolder = (IntroViewHolder) holder;
                introViewHolder.tvApply.setText(mList.get(position).apply);
                introViewHolder.tvCase.setText(mList.get(position).caseContent);
                introViewHolder.tvCompany.setText(mList.get(position).company);
                introViewHolder.tvDetail.setText(mList.get(position).detail);
                break;
            case AUTHOR:
                AuthorViewHolder authorVH = (AuthorViewHolder) holder;
                authorVH.container.removeAllViews();
                // An empty author list shows a single no-data view and returns at once. Nothing
                // follows the switch, so this return behaves like a break.
                if (mList.get(position).authorList.size() < 1) {
                    View view = View.inflate(mContext, R.layout.item_market_no_data, null);
                    authorVH.container.addView(view);
                    return;
                }

                for (int i = 0; i < mList.get(position).authorList.size(); i++) {
                    View view = View.inflate(mContext, R.layout.item_market_autho_item, null);
                    // A photo is loaded only for a non-empty URL, cropped round by
                    // CircleTransform, with the same drawable shown while loading and on error.
                    // Otherwise the freshly inflated ImageView keeps its layout default.
                    if (!TextUtils.isEmpty(mList.get(position).authorList.get(i).photo)) {
                        Picasso.with(mContext).load(mList.get(position).authorList.get(i).photo)
                                .transform(new CircleTransform())
                                .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                                .error(R.drawable.img_start_activity_new_home_bg_normal)
                                .into(((ImageView) view.findViewById(R.id.iv_photo)));
                    }
                    ((TextView) view.findViewById(R.id.tv_title)).setText(mList.get(position).authorList.get(i).name);
                    ((TextView) view.findViewById(R.id.tv_author_detail)).setText(mList.get(position).authorList.get(i).info);
                    // Each author view is tagged with its author bean, but no click listener is
                    // set on it here.
                    view.setTag(mList.get(position).authorList.get(i));
                    authorVH.container.addView(view);
                }
                break;
            case COMMEND:
                CommandViewHolder commandVH = (CommandViewHolder) holder;
                commandVH.container.removeAllViews();

                // commentsList feeds the tag rows with their counts; items holds the individual
                // comments, of which only the first is shown.
                List<PreviewDetailBean.Comments> comments = mList.get(position).commentsList;
                List<PreviewDetailBean.CommentItem> items = mList.get(position).items;

                // Tag rows hold three tags each, capped at three rows (nine tags). For example, 5
                // tags give ceil(5/3.0) = 2 rows, and 12 tags give 3 rows showing only the first
                // nine.
                int len = 0;
                if (comments.size() > 9) {
                    len = 3;
                } else {
                    len = (int) Math.ceil(comments.size() / 3.0);
                }

                // Everything, including the tag rows, depends on items being non-empty. With no
                // comment items, only the no-data view is added, even if tags exist.
                if (items.size() > 0) {

                    for (int i = 0; i < len; i++) {
                        View view = View.inflate(mContext, R.layout.item_market_command_title, null);
                        TextView one = (TextView) view.findViewById(R.id.tv_first);
                        TextView two = (TextView) view.findViewById(R.id.tv_second);
                        TextView three = (TextView) view.findViewById(R.id.tv_third);
                        one.setVisibility(View.VISIBLE);

                        // The first slot of row i always exists because i < ceil(size/3). The
                        // second and third slots are bounds-checked and set INVISIBLE when
                        // missing, so the first slot keeps its width. With 5 tags, row 1 shows
                        // indexes 3 and 4 and hides the third slot.
                        one.setText(comments.get(i * 3).name + "(" + comments.get(i * 3).count + ")");
                        if (i * 3 + 1 < comments.size()) {
                            two.setText(comments.get(i * 3 + 1).name + "(" + comments.get(i * 3 + 1).count + ")");
                            two.setVisibility(View.VISIBLE);
                        } else {
                            two.setVisibility(View.INVISIBLE);
                        }

                        if (i * 3 + 2 < comments.size()) {
                            three.setText(comments.get(i * 3 + 2).name + "(" + comments.get(i * 3 + 2).count + ")");
                            three.setVisibility(View.VISIBLE);
                        } else {
                            three.setVisibility(View.INVISIBLE);
                        }

                        commandVH.container.addView(view);
                    }

                    //set first comment
                    PreviewDetailBean.CommentItem item = items.get(0);
                    // Only items.get(0) is rendered as a full comment, with its rating, its text,
                    // and its time, where each "T" is replaced by a space.
                    View view = View.inflate(mContext, R.layout.item_market_command_list, null);
                    if (!TextUtils.isEmpty(item.Photo)) {
                        ((TextView) view.findViewById(R.id.tv_name)).setText(item.realName);
                    }
                    ((RatingBar) view.findViewById(R.id.rv_star)).setRating(item.starNum);
                    ((TextView) view.findViewById(R.id.tv_content)).setText(item.commentContent);
                    ((TextView) view.findViewById(R.id.tv_date)).setText(item.commentTime.replace("T", " "));
                    // accountStatus 1 shows the VIP badge and label. Otherwise the icon stays
                    // INVISIBLE, keeping its space, while the label is GONE.
                    if (item.accountStatus == 1) {
                        view.findViewById(R.id.iv_vip).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.tv_vip_text).setVisibility(View.VISIBLE);
                    } else {
                        view.findViewById(R.id.iv_vip).setVisibility(View.INVISIBLE);
                        view.findViewById(R.id.tv_vip_text).setVisibility(View.GONE);
                    }

                    commandVH.container.addView(view);
                    //set more button
                    view = View.inflate(mContext, R.layout.item_market_command_more, null);
                    TextView more = (TextView) view.findViewById(R.id.tv_check_all);
                    // The "see all comments" link is shown only when more than one comment item
                    // exists, since the first one is already displayed.
                    if (items.size() > 1) {
                        more.setText("查看全部评论");
                        more.setVisibility(View.VISIBLE);
                    } else {
                        more.setVisibility(View.GONE);
                    }
                    commandVH.container.addView(view);
                } else {
                    View view = View.inflate(mContext, R.layout.item_market_no_data, null);
                    commandVH.container.addView(view);

                }
                break;
            case USED:
                // The used-by row reuses CommandViewHolder and the same container layout as the
                // comment row.
                CommandViewHolder usedVH = (CommandViewHolder) holder;
                usedVH.container.removeAllViews();
                List<PreviewDetailBean.User> user = mList.get(position).userList;
                if (user.size() > 0) {
                    int mark;
                    // Users are shown three per row, at most two rows (six users). For example, 4
                    // users give ceil(4/3.0) = 2 rows, the second holding only user 3 with its
                    // second and third slots INVISIBLE; 8 users give 2 rows showing users 0 to 5.
                    if (user.size() > 6) {
                        mark = 2;
                    } else {
                        mark = (int) Math.ceil(user.size() / 3.0);
                    }
                    for (int i = 0; i < mark; i++) {
                        View view = View.inflate(mContext, R.layout.item_market_used_title, null);
                        view.findViewById(R.id.ll_first).setVisibility(View.VISIBLE);
                        TextView name = ((TextView) view.findViewById(R.id.tv_name_first));
                        // The first slot of each row always has a user, because the row count
                        // never exceeds ceil(size/3).
                        name.setText(user.get(i * 3).username);

                        if (!TextUtils.isEmpty(user.get(i * 3).photoUrl)) {
                            Picasso.with(mContext).load(user.get(i * 3).photoUrl).transform(new CircleTransform())
                                    .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                                    .error(R.drawable.img_start_activity_new_home_bg_normal)
                                    .into(((ImageView) view.findViewById(R.id.iv_photo_first)));
                        }

                        // The second and third slots repeat the first slot's fill, guarded by an
                        // index check. An INVISIBLE missing slot keeps the row's three-column
                        // spacing.
                        if (i * 3 + 1 < user.size()) {
                            view.findViewById(R.id.ll_second).setVisibility(View.VISIBLE);
                            ((TextView) view.findViewById(R.id.tv_name_second)).setText(user.get(i * 3 + 1).username);

                            if (!TextUtils.isEmpty(user.get(i * 3 + 1).photoUrl)) {
                                Picasso.with(mContext).load(user.get(i * 3 + 1).photoUrl)
                                        .transform(new CircleTransform())
                                        .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                                        .error(R.drawable.img_start_activity_new_home_bg_normal)
                                        .into(((ImageView) view.findViewById(R.id.iv_photo_second)));
                            }

                        } else {
                            view.findViewById(R.id.ll_second).setVisibility(View.INVISIBLE);
                        }

                        if (i * 3 + 2 < user.size()) {
                            view.findViewById(R.id.ll_third).setVisibility(View.VISIBLE);
                            ((TextView) view.findViewById(R.id.tv_name_third)).setText(user.get(i * 3 + 2).username);

                            if (!TextUtils.isEmpty(user.get(i * 3 + 2).photoUrl)) {
                                Picasso.with(mContext).load(user.get(i * 3 + 2).photoUrl)
                                        .transform(new CircleTransform())
                                        .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                                        .error(R.drawable.img_start_activity_new_home_bg_normal)
                                        .into(((ImageView) view.findViewById(R.id.iv_photo_third)));
                            }
                        } else {
                            view.findViewById(R.id.ll_third).setVisibility(View.INVISIBLE);
                        }

                        usedVH.container.addView(view);
                    }
                    //set more button
                    View view = View.inflate(mContext, R.layout.item_market_used_more, null);
                    TextView more = (TextView) view.findViewById(R.id.tv_check_all);
                    // The "see all users" link appears from six users up. Exactly six users fill
                    // both rows and still get the link.
                    if (user.size() < 6) {
                        more.setVisibility(View.GONE);
                    } else {
                        more.setText("查看全部用过用户");
                        more.setVisibility(View.VISIBLE);
                    }

                    usedVH.container.addView(view);
                } else {
                    View view = View.inflate(mContext, R.layout.item_market_no_data, null);
                    usedVH.container.addView(view);
                }

                break;
        }
    }


    /**
     * Prefixes the text with a three-character label and colors only that label, so the label and
     * its colon stand out from the body. Null or empty text is replaced by a placeholder word
     * before the prefix is added.
     */
    private void setDetailText(TextView tv, String text) {
        if (TextUtils.isEmpty(text)) {
            text = "暂无";
        }

        SpannableString spannableString = new SpannableString("亮点：" + text);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.contract_list_content_shine));
        // Span 0 to 3 covers exactly the three prefix characters; changing the prefix length needs
        // this end index changed to match.
        spannableString.setSpan(redSpan, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tv.setText(spannableString);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case WEB:
                holder = new WebViewHolder(mInflater.inflate(R.layout.item_market_detail_web, parent, false));
                break;

            case MORE:
                holder = new SeeAllViewHolder(mInflater.inflate(R.layout.item_market_detail_more, parent, false));
                break;

            case RELEVANCE:
                holder = new RecommendViewHolder(mInflater.inflate(R.layout.item_market_list, parent, false));
                break;

            case RECOMMEDN:
                holder = new RecommendViewHolder(mInflater.inflate(R.layout.item_market_list, parent, false));
                break;

            case INTRO:
                holder = new IntroViewHolder(mInflater.inflate(R.layout.item_market_intro, parent, false));
                break;

            case AUTHOR:
                holder = new AuthorViewHolder(mInflater.inflate(R.layout.item_market_autho, parent, false));
                break;
            case COMMEND:
                holder = new CommandViewHolder(mInflater.inflate(R.layout.item_market_command, parent, false));
                break;
            case USED:
                holder = new CommandViewHolder(mInflater.inflate(R.layout.item_market_command, parent, false));
                break;
        }
        return holder;

    }


    /**
     * Holds the single WebView that displays the bean's HTML content.
     */
    public class WebViewHolder extends RecyclerView.ViewHolder {

        WebView wv;

        public WebViewHolder(View itemView) {
            super(itemView);
            wv = (WebView) itemView.findViewById(R.id.wv);
        }
    }

    /**
     * Holds the purchase panel: a message line, two buy buttons whose text and style are set per
     * state at bind time, and three counters.
     */
    public class SeeAllViewHolder extends RecyclerView.ViewHolder {

        TextView content;
        TextView buy;
        TextView buyDTB;
        TextView usedNum;
        TextView downloadNum;
        TextView markedNum;

        public SeeAllViewHolder(View itemView) {
            super(itemView);
            buy = (TextView) itemView.findViewById(R.id.tv_buy);
            buyDTB = (TextView) itemView.findViewById(R.id.tv_buy_dtb);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            usedNum = (TextView) itemView.findViewById(R.id.used_num);
            downloadNum = (TextView) itemView.findViewById(R.id.download_num);
            markedNum = (TextView) itemView.findViewById(R.id.marked_num);
        }
    }

    /**
     * Holds a title and a LinearLayout into which one child view per item is added at bind time.
     */
    public class RecommendViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        LinearLayout container;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            container = (LinearLayout) itemView.findViewById(R.id.ll_container);
        }

    }

    public class RelevanceViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        LinearLayout container;

        public RelevanceViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            container = (LinearLayout) itemView.findViewById(R.id.ll_container);
        }

    }

    /**
     * The holder looks up the text views for company, usage, case and detail; onBindViewHolder
     * writes only the text views.
     */
    public class IntroViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llCompany;
        TextView tvCompany;

        LinearLayout llApply;
        TextView tvApply;

        LinearLayout llCase;
        TextView tvCase;

        LinearLayout llDetail;
        TextView tvDetail;

        public IntroViewHolder(View itemView) {
            super(itemView);
            tvCompany = (TextView) itemView.findViewById(R.id.tv_company);
            llApply = (LinearLayout) itemView.findViewById(R.id.ll_apply);
            tvApply = (TextView) itemView.findViewById(R.id.tv_apply);

            llCase = (LinearLayout) itemView.findViewById(R.id.ll_case);
            tvCase = (TextView) itemView.findViewById(R.id.tv_case);

            llDetail = (LinearLayout) itemView.findViewById(R.id.ll_detail);
            tvDetail = (TextView) itemView.findViewById(R.id.tv_detail);
        }
    }

    /**
     * Container for author rows or, when the list is empty, a single no-data view.
     */
    public class AuthorViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;

        public AuthorViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.ll_container);
        }
    }

    /**
     * Generic container holder, shared by the comment and used-by rows.
     */
    public class CommandViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;

        public CommandViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.ll_container);
        }
    }

    /**
     * Register before the adapter binds its purchase row. The listener is attached only during a
     * bind and only when it is non-null at that moment.
     */
    public void setOnBuyClickListener(OnBuyClickListener listener) {
        this.mOnBuyClickListener = listener;
    }

    public void setOnBuyDTBClickListener(OnBuyDTBClickListener listener) {
        this.mOnBuyDTBClickListener = listener;
    }


    /**
     * Receives the state code of the bound bean (2, 1 or another value), so the caller can tell
     * which purchase panel variant was tapped.
     */
    public interface OnBuyClickListener {
        void onBuyClick(int state);
    }

    public interface OnBuyDTBClickListener {
        void onBuyDTBClick(int state);
    }

}
