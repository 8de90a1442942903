/*
 * Binds online model rows: a rounded image, a bold title, a highlight line, and counts of uses,
 * likes and comments. Each field falls back to a fixed value when the bean's value is null or
 * empty. The bottom divider is hidden on the last row.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.fullsetcourses.bean.TklsTestBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.TitleIconUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TkLsOnlineModelAdapter extends BaseQuickAdapter<TklsTestBean.OnlineModelBean.ResultBean.DataBean, BaseViewHolder> {

    private Context context;
    /**
     * The list reference passed to the constructor, used only to find the last row.
     */
    List<TklsTestBean.OnlineModelBean.ResultBean.DataBean> data;

    public TkLsOnlineModelAdapter(Context context, int layoutResId, List<TklsTestBean.OnlineModelBean.ResultBean.DataBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, TklsTestBean.OnlineModelBean.ResultBean.DataBean item) {
        if (item != null){
            TextView item_title = (TextView) viewHolder.getView(R.id.item_title);
            TextView item_highlight = (TextView) viewHolder.getView(R.id.item_highlight);
            TextView item_studynum = (TextView) viewHolder.getView(R.id.item_studynum);
            TextView item_likenum = (TextView) viewHolder.getView(R.id.item_likenum);
            TextView item_commentnum = (TextView) viewHolder.getView(R.id.item_commentnum);

            View item_bottom_line = viewHolder.getView(R.id.item_bottom_line);

            ImageView item_img = (ImageView) viewHolder.getView(R.id.item_img);

            // INVISIBLE hides the divider but keeps its space. The check compares the layout
            // position with the last index of this list, so the bottom line is hidden only on the
            // row whose position equals size − 1.
            if (viewHolder.getLayoutPosition() == data.size()-1){
                item_bottom_line.setVisibility(View.INVISIBLE);
            }else{
                item_bottom_line.setVisibility(View.VISIBLE);
            }
            TextPaint tp = item_title.getPaint();
            // Fake bold is set on the title's own Paint on every bind, so recycled rows stay bold.
            tp.setFakeBoldText(true);
            if (item.getImgPath()!=null && !item.getImgPath().equals("")){
                // The corner radius is the dp_6 dimension, converted to whole pixels by the int
                // cast.
                Picasso.with(context).load(item.getImgPath()).fit()
                        .transform(new RoundTransform((int) context.getResources().getDimension(R.dimen.dp_6)))
                        .placeholder(R.drawable.rmjp_left_zhanwei)
                        .error(R.drawable.rmjp_left_zhanwei)
                        .into(item_img);
            }else{
                // Clears any pending Picasso load on a recycled ImageView before the placeholder
                // is set, so an old image cannot arrive on top of it.
                Picasso.with(context).cancelRequest(item_img);
                item_img.setImageResource(R.drawable.rmjp_left_zhanwei);
            }
            if (item.getGoodsName()!=null){
                if (!item.getGoodsName().equals("")){
                    item_title.setText(item.getGoodsName());
                }else{
                    item_title.setText("");
                }
            }else{
                item_title.setText("");
            }
            if (item.getHighlight()!=null){
                if (!item.getHighlight().equals("")){

                    // The literal string "empty" is handled the same as null or "", and all three
                    // show "亮点：无". Any other value is parsed as HTML after the "亮点：" prefix.
                    if (!item.getHighlight().equals("empty")){
                        item_highlight.setText(TitleIconUtil.hightlightModel(context,Html.fromHtml("亮点："+item.getHighlight())));
                    }else{
                        item_highlight.setText(TitleIconUtil.hightlightModel(context,Html.fromHtml("亮点：无")));
                    }

                }else{
                    item_highlight.setText(TitleIconUtil.hightlightModel(context,Html.fromHtml("亮点：无")));
                }
            }else{
                item_highlight.setText(TitleIconUtil.hightlightModel(context,Html.fromHtml("亮点：无")));
            }
            // Missing counts show "0" rather than blank text, for uses, likes and comments alike.
            if (item.getUseNumStr()!=null){
                if (!item.getUseNumStr().equals("")){
                    item_studynum.setText(item.getUseNumStr());
                }else{
                    item_studynum.setText("0");
                }
            }else{
                item_studynum.setText("0");
            }
            if (item.getLoveNumStr()!=null){
                if (!item.getLoveNumStr().equals("")){
                    item_likenum.setText(item.getLoveNumStr());
                }else{
                    item_likenum.setText("0");
                }
            }else{
                item_likenum.setText("0");
            }
            if (item.getCommentNumStr()!=null){
                if (!item.getCommentNumStr().equals("")){
                    item_commentnum.setText(item.getCommentNumStr());
                }else{
                    item_commentnum.setText("0");
                }
            }else{
                item_commentnum.setText("0");
            }
        }
    }
}
