/*
 * Draws one VIP plan as a selectable card: it inflates its own child views, fills their text from
 * a VIPInfoBean in setData, and switches between a selected and an unselected look. setData stores
 * the bean in data1, which select and unSelect then read to pick the level image, so setData must
 * run first or those calls fail on a null bean. Prices are shown as truncated whole numbers, and
 * the strike line's width is chosen from the size of the base price.
 */
package com.dj.zfwx.client.activity.vip.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.vip.bean.VIPInfoBean;

import java.text.DecimalFormat;

public class VipChooseLayout extends RelativeLayout {
    /**
     * Pixel width chosen for the strike line, recomputed on every setData call.
     */
    int henglineWidth;
    VIPInfoBean data1;
    private ImageView vip_top_image;

    private TextView yhjia_text;
    private TextView yhjia_renminbi;
    private TextView yhjia_jiaqian;
    private ImageView newvip_deleteline;
    private TextView bzjia_jiaqian;
    private RelativeLayout vip_linear;
    private TextView vip_bottom_db;
    private TextView vip_db_text;
    private TextView vip_name_text;

    /**
     * "#.##" keeps up to two decimals and drops trailing zeros, so 99.5 becomes "99.5" and 100.0
     * becomes "100".
     */
    private DecimalFormat mDf;
    private SpannableStringBuilder mSpannableStringBuilder;
    private AbsoluteSizeSpan mSpanNow;
    private AbsoluteSizeSpan mSpanOld;

    public VipChooseLayout(Context context) {
        this(context, null);
    }

    public VipChooseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors both end here, so init runs once whichever one is used.
     */
    public VipChooseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Attaching to this view puts the inflated children inside it, which is why findViewById
        // below is called on this layout.
        LayoutInflater.from(context).inflate(R.layout.item_vip_choose, this, true);
        yhjia_text = (TextView) findViewById(R.id.yhjia_text);
        yhjia_renminbi = (TextView) findViewById(R.id.yhjia_renminbi);
        yhjia_jiaqian = (TextView) findViewById(R.id.yhjia_jiaqian);
        vip_top_image = (ImageView) findViewById(R.id.vip_top_image);

        vip_linear = (RelativeLayout) findViewById(R.id.vip_linear);
        bzjia_jiaqian = (TextView) findViewById(R.id.bzjia_jiaqian);
        vip_bottom_db = (TextView) findViewById(R.id.vip_bottom_db);
        newvip_deleteline = (ImageView) findViewById(R.id.newvip_deleteline);
        vip_db_text = (TextView) findViewById(R.id.vip_db_text);
        vip_name_text = (TextView) findViewById(R.id.vip_name_text);

        mDf = new DecimalFormat("#.##");

        mSpannableStringBuilder = new SpannableStringBuilder();
        // The second argument true makes these sizes dp rather than pixels.
        mSpanNow = new AbsoluteSizeSpan(13, true);
        mSpanOld = new AbsoluteSizeSpan(9, true);

    }

    //选择状态
    public void select() {

        // Levels 1 to 6 each get their own checked image; any other level leaves the current image
        // unchanged.
        if (data1.getVipLevel() == 1) {
            vip_top_image.setImageResource(R.drawable.new_vip1_check);
        } else if (data1.getVipLevel() == 2) {
            vip_top_image.setImageResource(R.drawable.new_vip2_check);
        } else if (data1.getVipLevel() == 3) {
            vip_top_image.setImageResource(R.drawable.new_vip3_check);
        } else if (data1.getVipLevel() == 4) {
            vip_top_image.setImageResource(R.drawable.new_vip4_check);
        } else if (data1.getVipLevel() == 5) {
            vip_top_image.setImageResource(R.drawable.vip_five_checked);
        } else if (data1.getVipLevel() == 6) {
            vip_top_image.setImageResource(R.drawable.vip_six_checked);
        }
        vip_linear.setSelected(true);
        vip_bottom_db.setSelected(true);
        // Colors are set directly, so the text color does not rely on the selected state set
        // above.
        vip_bottom_db.setTextColor(Color.parseColor("#915914"));
        vip_db_text.setTextColor(Color.parseColor("#915914"));
        yhjia_text.setTextColor(Color.parseColor("#915914"));
        yhjia_renminbi.setTextColor(Color.parseColor("#915914"));
        yhjia_jiaqian.setTextColor(Color.parseColor("#915914"));
    }

    public void setData(VIPInfoBean data1) {
        this.data1 = data1;

        mSpannableStringBuilder.clear();
        mSpannableStringBuilder.clearSpans();
        mSpannableStringBuilder.append(String.format("现价￥%s", mDf.format(data1.getPrice())));
        mSpannableStringBuilder.setSpan(mSpanNow, 0, 3, Spanned.SPAN_POINT_POINT);

        mSpannableStringBuilder.clear();
        mSpannableStringBuilder.clearSpans();
        mSpannableStringBuilder.append(String.format("原价￥%s", mDf.format(data1.getBasicPrice())));
        mSpannableStringBuilder.setSpan(mSpanOld, 0, 2, Spanned.SPAN_POINT_POINT);

        vip_name_text.setText(data1.getVipName());
        // Casting to int truncates, so a price of 199.9 shows as "199".
        yhjia_jiaqian.setText("" + (int) data1.getPrice());
        bzjia_jiaqian.setText("" + (int) data1.getBasicPrice());
        // The coin amount is the truncated base price, e.g. 300.0 gives "充值300点币".
        vip_bottom_db.setText("充值" + (int) data1.getBasicPrice() + "点币");
        yhjia_jiaqian.getPaint().setFakeBoldText(true);

        // Bands by size: 100 to 999 uses dp_82, 1000 to 9999 dp_90, 10000 to 99999 dp_100, and
        // anything else, including prices under 100, falls back to dp_82; a base price of 1500
        // thus gets dp_90. Fractional prices such as 999.5 land in the band below the next whole
        // number.
        if (data1.getBasicPrice() > 99 && data1.getBasicPrice() < 1000) {
            henglineWidth = (int) getResources().getDimension(R.dimen.dp_82);
        } else if (data1.getBasicPrice() > 999 && data1.getBasicPrice() < 10000) {
            henglineWidth = (int) getResources().getDimension(R.dimen.dp_90);
        } else if (data1.getBasicPrice() > 9999 && data1.getBasicPrice() < 100000) {
            henglineWidth = (int) getResources().getDimension(R.dimen.dp_100);
        } else {
            henglineWidth = (int) getResources().getDimension(R.dimen.dp_82);
        }
        // The cast requires the line's parent to be a RelativeLayout; the width is written into
        // its existing params object.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) newvip_deleteline.getLayoutParams();
        params1.width = henglineWidth;
    }

    //未选择状态
    public void unSelect() {
        // Mirror of select: the same level mapping with unchecked images, the selected state
        // cleared and the texts set to #555555.
        if (data1.getVipLevel() == 1) {
            vip_top_image.setImageResource(R.drawable.new_vip1);
        } else if (data1.getVipLevel() == 2) {
            vip_top_image.setImageResource(R.drawable.new_vip2);
        } else if (data1.getVipLevel() == 3) {
            vip_top_image.setImageResource(R.drawable.new_vip3);
        } else if (data1.getVipLevel() == 4) {
            vip_top_image.setImageResource(R.drawable.new_vip4);
        } else if (data1.getVipLevel() == 5) {
            vip_top_image.setImageResource(R.drawable.vip_five_check);
        } else if (data1.getVipLevel() == 6) {
            vip_top_image.setImageResource(R.drawable.vip_six_check);
        }
        vip_linear.setSelected(false);
        vip_bottom_db.setSelected(false);
        vip_bottom_db.setTextColor(Color.parseColor("#555555"));
        vip_db_text.setTextColor(Color.parseColor("#555555"));
        yhjia_text.setTextColor(Color.parseColor("#555555"));
        yhjia_renminbi.setTextColor(Color.parseColor("#555555"));
        yhjia_jiaqian.setTextColor(Color.parseColor("#555555"));
    }
}
