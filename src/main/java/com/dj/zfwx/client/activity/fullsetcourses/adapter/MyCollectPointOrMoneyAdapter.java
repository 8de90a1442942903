/*
 * Binds search-result rows to list items: BaseQuickAdapter calls convert once per displayed row
 * with its DataBean, and convert looks up that row's child views by id. The constructor passes the
 * layout id and list to the base class and also keeps the context and the same list in fields.
 * truncateDecimal is a standalone static helper that turns numeric text into floored whole-number
 * text.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.LectureSearchBean;

import java.util.List;

public class MyCollectPointOrMoneyAdapter extends BaseQuickAdapter<LectureSearchBean.ResultBean.DataBean, BaseViewHolder> {

    private Context context;

    List<LectureSearchBean.ResultBean.DataBean> mList;

    public MyCollectPointOrMoneyAdapter(Context context,int layoutResId, List<LectureSearchBean.ResultBean.DataBean> datas) {
        super(layoutResId, datas);
        this.context=context;
        // mList holds the same reference that was passed to super, not a copy.
        this.mList=datas;
    }
    /**
     * Parses the text as a double, floors it and casts to int: "3.7" gives "3", "-2.5" gives "-3",
     * and "1e10" is clamped by the cast to "2147483647". Unparsable text returns "Invalid input",
     * while a null argument is not caught because parseDouble throws NullPointerException for it.
     */
    public static String truncateDecimal(String numberString) {
        try {
            // 将字符串转换为double
            double number = Double.parseDouble(numberString);

            // 使用Math.floor向下取整
            int integerPart = (int) Math.floor(number);

            // 返回整数部分
            return String.valueOf(integerPart);
        } catch (NumberFormatException e) {
            // 处理格式异常，返回错误信息
            return "Invalid input";
        }
    }
    @Override
    protected void convert(BaseViewHolder helper, LectureSearchBean.ResultBean.DataBean item) {
        // A null item leaves the recycled row's views as they were.
        if (item!=null){
            //顶部灰色横线
            View itemtopline = helper.getView(R.id.itemtopline);
            //分项标题
            TextView select_view_learn = helper.getView(R.id.select_view_learn);
            TextView item_price_symbol = helper.getView(R.id.item_price_symbol);
            //最近播放的课节时间
            TextView recordTime_tv =helper.getView(R.id.recordtime_tv);

            //标题
            TextView item_title = helper.getView(R.id.item_title);
            //封面图
            ImageView item_Img = helper.getView(R.id.item_img);
            //价格
            TextView item_price = helper.getView(R.id.item_price);
            //得课提示
            LinearLayout item_danke_dbjglin = helper.getView(R.id.item_danke_dbjglin);
            //得课特卡
            TextView item_danke_qtk_issqt = helper.getView(R.id.item_danke_qtk);
            //序号
            TextView selcoHotcoXuhaoTv = helper.getView(R.id.selco_hotco_xuhao_tv);
            //标记
            RecyclerView itemCategoryRv = helper.getView(R.id.item_category_rv);
        }
    }


}
