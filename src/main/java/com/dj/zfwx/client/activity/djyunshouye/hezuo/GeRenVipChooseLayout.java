/*
 * Builds one selectable VIP tier card. The constructor chain ends in init, which inflates
 * item_gerenvip_choose into this view and looks up its children. It then calls getWindowValues to
 * derive every card width, height, margin and text size from the screen width, so that three cards
 * plus a 50dp allowance span the screen. Those sizes are written into the children's text sizes
 * and layout params once, at construction. setData stores the bean and fills the current price,
 * original price and bottom 点币 labels. select and unSelect swap the top image by the bean's VIP
 * name and toggle the selected state and label colour, so setData must run before either of them.
 */
package com.dj.zfwx.client.activity.djyunshouye.hezuo;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.biaodan.DensityUtil;
import com.dj.zfwx.client.activity.vip.bean.VIPInfoBean;

import java.text.DecimalFormat;

/**
 * 个人vip选择一个模块
 */
public class GeRenVipChooseLayout extends RelativeLayout {

    /**
     * Null until setData runs; select and unSelect call getVipName on it, so they need setData
     * first.
     */
    VIPInfoBean data1;
    private RelativeLayout vip_linear,yuanjia_rela,xianjia_rela;//外框，原价和现价部分
    private TextView vip_bottom_db,xianjia_jiaqian,yuanjia_jiaqian;//底部点币，现价价钱和原价价钱
    private ImageView vip_top_image,vip_deleteline;//顶部Vip图片，和原价上的划线
    private TextView xianjia_text,xianjia_renminbi,yuanjia_text,yuanjia_renminbi;
    /**
     * Prints at most two decimals and drops trailing zeros, so 12.50 becomes 12.5 and 12.0 becomes
     * 12.
     */
    private DecimalFormat mDf;
    /**
     * Reused across calls; setData clears its text and spans before each new string.
     */
    private SpannableStringBuilder mSpannableStringBuilder;
    private AbsoluteSizeSpan mSpanNow, mSpanOld;

    //以下尺寸均在getWindowValues中按屏幕宽度计算
    int vipHeight;
    int vipWidth;//vip的宽和长度，固定分成3部分
    /**
     * The remaining fields are pixel values set once by getWindowValues. Each is a fixed fraction
     * of vipWidth, so the card scales with screen width only.
     */
    int vipTopMargin;
    int xjTopMargin;
    int yjTopMargin;
    int lineTopMargin;
    int lineWidth;
    int xjtextMargin;
    int xjrmbMarginTop;
    int xjrmbMarginLeft;
    int xianjiaSize;
    int xianjiaRmbSize;
    int xianjiaPriceSize;
    int yuanjiaSize;
    int yuanjiaRmbSize;
    int yuanjiaPriceSize;
    int dianbiSize;
    int dianbiWidth;
    int dianbiHeight;

    public GeRenVipChooseLayout(Context context) {
        this(context, null);
    }

    public GeRenVipChooseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * All three constructors chain here, so init runs once per instance whether the view is built
     * in code or inflated from XML.
     */
    public GeRenVipChooseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Works in pixels from dm.widthPixels; every fraction is truncated to int by its cast or by
     * integer division.
     */
    private void getWindowValues(Context context){
        //获取窗口的分辨率
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        System.out.println("px屏幕宽度：" + screenWidth + ",高度：" + screenHeight);

        // These dp values only feed the log line below; nothing else reads width or height.
        int width = (int) DensityUtil.px2dp(context, screenWidth);
        int height = (int)DensityUtil.px2dp(context, screenHeight);
        System.out.println("dp屏幕宽度：" + width + ",高度：" + height);

        // Three cards share the width left after dp2px(50). If the screen is 1080px and dp2px(50)
        // returns 150, vipWidth = (1080-150)/3 = 310 and vipHeight = (int)(310*1.21) = 375.
        vipWidth = (screenWidth - DensityUtil.dp2px(context, 50))/3;
        vipHeight = (int) (vipWidth*1.21);
        System.out.println("vip图片宽度：" + vipWidth + ",vip图片高度：" + vipHeight);

        //vip部分
        xianjiaSize=(int) (vipWidth/8.3);
        xianjiaRmbSize=(int) (vipWidth/6.75);
        xianjiaPriceSize=(int) (vipWidth/4.32);
        // For vipWidth 310 the three current-price sizes truncate to 37, 45 and 71 px.
        System.out.println("xianjiaSize：" + xianjiaSize + ",xianjiaRmbSize：" + xianjiaRmbSize + ",xianjiaPriceSize:" + xianjiaPriceSize);
        // Integer division gives 310/12 = 25. The chained assignment then gives the ￥ sign and the
        // original price number the same size, (int)(310/7.71) = 40.
        yuanjiaSize=vipWidth/12;
        yuanjiaRmbSize=yuanjiaPriceSize=(int) (vipWidth/7.71);
        System.out.println("yuanjiaSize：" + yuanjiaSize + ",yuanjiaRmbSize：" + yuanjiaRmbSize+ ",yuanjiaPriceSize:" + yuanjiaPriceSize);

        //底部状态
        dianbiSize= vipWidth/9;
        System.out.println("dianbiSize: " + dianbiSize);
        // A second dp2px call narrows the bottom label. If dp2px(38) returned 114, the width would
        // be 310-114 = 196 and the height (int)(196/3.38) = 57; dianbiSize above is 310/9 = 34.
        dianbiWidth = vipWidth - DensityUtil.dp2px(context, 38);
        dianbiHeight = (int) (dianbiWidth/3.38);

        //margin 部分（相对于上面）
        vipTopMargin = (int) (vipWidth/16.61);
        // Top offsets grow down the card. For 310 they are 18 for the image, 97 for the current
        // price, 189 for the original price and 216 for the strike line; lineWidth below is 206.
        xjTopMargin = (int) (vipWidth/3.17);
        yjTopMargin = (int) (vipWidth/1.64);
        lineTopMargin = (int) (vipWidth/1.43);
        System.out.println("vipTopMargin：" + vipTopMargin + ",xjTopMargin：" + xjTopMargin + ",yjTopMargin:" + yjTopMargin + ",lineTopMargin:" + lineTopMargin);
        lineWidth = (int) (vipWidth/1.5);

        //xjtext的数值
        xjtextMargin = (int) (vipWidth / 9.81);
        // For 310: xjtextMargin is (int)(310/9.81) = 31, and integer division gives 25 here and 8
        // for the left margin.
        xjrmbMarginTop = vipWidth / 12;
        xjrmbMarginLeft = vipWidth / 36;
        System.out.println("xjtextMargin: " + xjtextMargin + ",xjrmbMarginTop:" + xjrmbMarginTop + ",xjrmbMarginLeft:" + xjrmbMarginLeft);
    }

    private void init(Context context)
    {
        // With attachToRoot true, the inflated tree becomes a child of this view, so the
        // findViewById calls below search it.
        LayoutInflater.from(context).inflate(R.layout.item_gerenvip_choose, this, true);

        vip_top_image = findViewById(R.id.vip_top_image);
        vip_linear = findViewById(R.id.vip_linear);
        xianjia_text = findViewById(R.id.xianjia_text);
        xianjia_renminbi = findViewById(R.id.xianjia_renminbi);
        xianjia_jiaqian = findViewById(R.id.xianjia_jiaqian);
        yuanjia_text = findViewById(R.id.yuanjia_text);
        yuanjia_jiaqian = findViewById(R.id.yuanjia_jiaqian);
        yuanjia_renminbi = findViewById(R.id.yuanjia_renminbi);
        vip_bottom_db = findViewById(R.id.vip_bottom_db);
        xianjia_rela = findViewById(R.id.xianjia_rela);
        yuanjia_rela = findViewById(R.id.yuanjia_rela);
        vip_deleteline = findViewById(R.id.vip_deleteline);

        mDf = new DecimalFormat("#.##"); // 保留两位小数
        mSpannableStringBuilder = new SpannableStringBuilder();
        // The true argument makes these sizes dip: 13 for the 现价 prefix and 9 for the 原价 prefix.
        mSpanNow = new AbsoluteSizeSpan(13, true);
        mSpanOld = new AbsoluteSizeSpan(9, true);

        // Must run before the code below, which reads the size fields; until this call they are
        // all zero.
        getWindowValues(context);

        /*---------------------下面将指定的ui值赋予给对应的控件------------------------*/
        //原价现价部分部分
        LinearLayout.LayoutParams layoutParams1=(LinearLayout.LayoutParams)vip_linear.getLayoutParams();
        // The cast above requires vip_linear's parent in the inflated layout to be a LinearLayout,
        // or it throws ClassCastException.
        layoutParams1.width=vipWidth;
        layoutParams1.height=vipHeight;
        System.out.println("vip_linear宽度：" + layoutParams1.width + ",vip_linear高度：" + layoutParams1.height);
        // COMPLEX_UNIT_PX keeps setTextSize from scaling these already-pixel values again by
        // density or font scale.
        xianjia_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, xianjiaSize);
        xianjia_renminbi.setTextSize(TypedValue.COMPLEX_UNIT_PX, xianjiaRmbSize);
        xianjia_jiaqian.setTextSize(TypedValue.COMPLEX_UNIT_PX, xianjiaPriceSize);

        yuanjia_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, yuanjiaSize);
        yuanjia_renminbi.setTextSize(TypedValue.COMPLEX_UNIT_PX, yuanjiaRmbSize);
        yuanjia_jiaqian.setTextSize(TypedValue.COMPLEX_UNIT_PX, yuanjiaPriceSize);


        //底部点数状态
        vip_bottom_db.setTextSize(TypedValue.COMPLEX_UNIT_PX, dianbiSize);
        // This cast and the margin casts that follow need each child to sit directly inside a
        // RelativeLayout.
        RelativeLayout.LayoutParams vip_bottom_db_lay = (RelativeLayout.LayoutParams) vip_bottom_db.getLayoutParams();
        vip_bottom_db_lay.width = dianbiWidth;
        vip_bottom_db_lay.height = dianbiHeight;
        System.out.println("vip_bottom_db宽度：" + vip_bottom_db_lay.width + ",vip_bottom_db高度：" + vip_bottom_db_lay.height);

        //margin部分
        ((RelativeLayout.LayoutParams)vip_top_image.getLayoutParams()).setMargins(0, vipTopMargin, 0, 0);
        ((RelativeLayout.LayoutParams)xianjia_rela.getLayoutParams()).setMargins(0,xjTopMargin,0,0);
        ((RelativeLayout.LayoutParams)yuanjia_rela.getLayoutParams()).setMargins(0,yjTopMargin,0,0);
        ((RelativeLayout.LayoutParams)vip_deleteline.getLayoutParams()).setMargins(0, lineTopMargin, 0, 0);
        ((RelativeLayout.LayoutParams)vip_deleteline.getLayoutParams()).width = lineWidth;

        //xjTop部分的值
        ((RelativeLayout.LayoutParams)xianjia_text.getLayoutParams()).setMargins(0, xjtextMargin, 0, 0);
        ((RelativeLayout.LayoutParams)xianjia_renminbi.getLayoutParams()).setMargins(xjrmbMarginLeft, xjrmbMarginTop, 0, 0);
    }

    /**
     * Shows the selected artwork for VIP1, VIP2 or VIP3. Any other name leaves the image as it
     * was, while the frame and 点币 label still switch to the selected state.
     */
    public void select()
    {
        if (data1.getVipName().equals("VIP1")) {
            vip_top_image.setImageResource(R.drawable.vip1_selected);
        } else if (data1.getVipName().equals("VIP2")) {
            vip_top_image.setImageResource(R.drawable.vip2_selected);
        } else if (data1.getVipName().equals("VIP3")) {
            vip_top_image.setImageResource(R.drawable.vip3_selected);
        }
        vip_linear.setSelected(true);
        vip_bottom_db.setSelected(true);
        vip_bottom_db.setTextColor(getResources().getColor(R.color.geren_vip_anniu_selected));
    }

    public void setData(VIPInfoBean data)
    {
        this.data1=data;
        mSpannableStringBuilder.clear();
        mSpannableStringBuilder.clearSpans();
        mSpannableStringBuilder.append(String.format("现价￥%s", mDf.format(data.getPrice())));
        // The span covers indices 0 to 2, the three characters 现价￥; the digits after them keep the
        // default size.
        mSpannableStringBuilder.setSpan(mSpanNow, 0, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        mSpannableStringBuilder.clear();
        mSpannableStringBuilder.clearSpans();
        mSpannableStringBuilder.append(String.format("原价￥%s", mDf.format(data.getBasicPrice())));
        // Here the range 0 to 2 covers only 原价, so the ￥ is not resized.
        mSpannableStringBuilder.setSpan(mSpanOld, 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // The int cast drops any fraction rather than rounding, so 99.9 would show as 99.
        xianjia_jiaqian.setText(((int)data.getPrice())+"");
        yuanjia_jiaqian.setText(((int)data.getBasicPrice())+"");
        // The bottom label uses the original price, not the current one.
        vip_bottom_db.setText(((int)data.getBasicPrice())+"点币");
    }

    /**
     * Reverses select: unselected artwork for the same three names, unselected state, and white
     * label text.
     */
    public void unSelect()
    {
        if (data1.getVipName().equals("VIP1")) {
            vip_top_image.setImageResource(R.drawable.vip1_unselected);
        } else if (data1.getVipName().equals("VIP2")) {
            vip_top_image.setImageResource(R.drawable.vip2_unselected);
        } else if (data1.getVipName().equals("VIP3")) {
            vip_top_image.setImageResource(R.drawable.vip3_unselected);
        }
        vip_linear.setSelected(false);
        vip_bottom_db.setSelected(false);
        vip_bottom_db.setTextColor(getResources().getColor(R.color.white));
    }
}
