/*
 * BaseQuickAdapter that binds each FindSocietyAccountBean.DataBean to a row with a selection
 * image, chosen from isSelect(), and the zyzh text; the library calls convert once per visible
 * row.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FindSocietyAccountBean;

import java.util.List;

public class DuplicateNameZyzhAdapter extends BaseQuickAdapter<FindSocietyAccountBean.DataBean, BaseViewHolder> {
    private Context context;
    /**
     * The same list reference that is passed to the base class in the constructor.
     */
    List<FindSocietyAccountBean.DataBean> data;


    public DuplicateNameZyzhAdapter(Context context, int resId, List<FindSocietyAccountBean.DataBean> data) {
        super(resId, data);
        this.context = context;
        this.data = data;
    }

    /**
     * Called by the library for each row. A null item binds nothing, so the recycled row keeps its
     * previous image and text.
     */
    @Override
    protected void convert(BaseViewHolder helper, FindSocietyAccountBean.DataBean datasBean) {
        if (datasBean != null) {
            // The layout given as resId must contain ycmqxz_img and item_zyzh_tv.
            ImageView selectImage = helper.getView(R.id.ycmqxz_img);
            TextView ycmmc = helper.getView(R.id.item_zyzh_tv);

            // The check image follows isSelect() for every item. A null or empty zyzh also clears
            // the text.
            selectImage.setImageResource(datasBean.isSelect() ? R.drawable.ycm_tuoyuan_check : R.drawable.tuoyuan_uncheck);
            if (datasBean.getZyzh() != null) {
                if (!datasBean.getZyzh().equals("")) {
                    ycmmc.setText(datasBean.getZyzh());
                    if (datasBean.isSelect()){
                        selectImage.setImageResource(R.drawable.ycm_tuoyuan_check);
                    }else {
                        selectImage.setImageResource(R.drawable.tuoyuan_uncheck);
                    }

                } else {
                    ycmmc.setText("");
                }
            } else {
                ycmmc.setText("");
            }

        }
    }
}
