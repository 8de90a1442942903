/*
 * Shows school images in a grid whose entries MyItemTouchCallback can drag into a new order or
 * swipe away, through the ItemTouchAdapter methods. onMove shifts the dragged entry by adjacent
 * swaps and notifies the move. It then joins every entry's domain with "_" and stores the result
 * in MyApplication, so the new order is kept outside the adapter. onSwiped removes the entry from
 * the same list. Each holder sizes its image from the screen width when it is built, through
 * getWindowValues, which reads context. For that reason onCreateViewHolder sets context from the
 * parent before it creates the holder.
 */
package com.dj.zfwx.client.activity.djyunshouye.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.bean.FindAllSchoolBean;
import com.dj.zfwx.client.activity.djyunshouye.biaodan.DensityUtil;
import com.dj.zfwx.client.activity.djyunshouye.helper.MyItemTouchCallback;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.util.MyApplication;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyViewHolder> implements MyItemTouchCallback.ItemTouchAdapter {

    /**
     * Kept by reference and changed in place by onMove and onSwiped, so the caller's list changes
     * too. It must not be null, since getItemCount calls size() on it directly.
     */
    private List<FindAllSchoolBean.ResultBean> allSchoolList;// 数据集合
    /**
     * This layout must contain item_jgg_img inside a LinearLayout, because the holder casts the
     * image's params to LinearLayout.LayoutParams.
     */
    private int layoutResId;// item布局文件Id
    /**
     * Null until the first onCreateViewHolder call. Binding and sizing both depend on that call
     * having happened.
     */
    private Context context;

    public RecyclerAdapter(int layoutResId, List<FindAllSchoolBean.ResultBean> allSchoolList) {
        this.allSchoolList = allSchoolList;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getItemCount() {
        return allSchoolList.size();
    }

    @Override
    public void onMove(int formPosition, int toPosition) {
        // Moving from 1 to 4 swaps (1,2), (2,3) and (3,4): the dragged entry ends at 4 and entries
        // 2 to 4 each move up one place. Moving from 4 to 1 swaps (4,3), (3,2) and (2,1).
        if (formPosition < toPosition) {
            for (int i = formPosition; i < toPosition; i++) {
                Collections.swap(allSchoolList, i, i + 1);// 交换位置
            }
        } else {
            for (int i = formPosition; i > toPosition; i--) {
                Collections.swap(allSchoolList, i, i - 1);// 交换位置
            }
        }
        // Called after the list is reordered, so the RecyclerView animates a move that already
        // matches the data.
        notifyItemMoved(formPosition, toPosition);

        // Every domain except the last is followed by "_": domains a, b, c give "a_b_c", one entry
        // gives just its domain, and an empty list gives "".
        String domainStr = "";
        for (int i = 0; i < allSchoolList.size(); i++) {
            if (i <= allSchoolList.size() - 1) {
                if (i < allSchoolList.size() - 1) {
                    domainStr = domainStr + allSchoolList.get(i).getDomain() + "_";
                } else if (i == allSchoolList.size() - 1) {
                    domainStr = domainStr + allSchoolList.get(i).getDomain();
                }
            }
        }
        System.out.println("拖动后domainStr: " + domainStr.toString());
        // Only onMove rebuilds the stored string. A swipe changes just the list and the view.
        MyApplication.getInstance().setDomainStr(domainStr);
    }

    @Override
    public void onSwiped(int position) {
        // The list shrinks by one and the removal is announced at the same index, which keeps
        // later positions in step with the data.
        allSchoolList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Loads the URL with corners rounded by RoundTransform(3). Null, empty or all-space URLs
        // get the placeholder instead.
        if (allSchoolList.size() > 0) {
            if (allSchoolList.get(position) != null) {
                if (allSchoolList.get(position).getImgurl() != null) {
                    if (!allSchoolList.get(position).getImgurl().equals("") && allSchoolList.get(position).getImgurl().trim().length() > 0) {

                        Picasso.with(context).load(allSchoolList.get(position).getImgurl())
                                .transform(new RoundTransform(3))
                                .placeholder(R.drawable.djy_jgg_zhanwei).error(R.drawable.djy_jgg_zhanwei).into(holder.item_jgg_img);
                    } else {
                        // Cancelling first stops a load started for this holder's earlier row from
                        // replacing the placeholder later.
                        Picasso.with(context).cancelRequest(holder.item_jgg_img);
                        holder.item_jgg_img.setImageResource(R.drawable.djy_jgg_zhanwei);
                    }
                } else {
                    Picasso.with(context).cancelRequest(holder.item_jgg_img);
                    holder.item_jgg_img.setImageResource(R.drawable.djy_jgg_zhanwei);
                }
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must come before new MyViewHolder, since the holder's constructor calls getWindowValues,
        // which reads context's resources.
        context = parent.getContext();

        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView item_jgg_img;

        /**
         * Sizing happens in every holder constructor, so each inflated row recomputes the same
         * screen-based size.
         */
        public MyViewHolder(View view) {
            super(view);
            item_jgg_img = (ImageView) view.findViewById(R.id.item_jgg_img);

            getWindowValues();

            // getLayoutParams returns the view's own params object, so setting its fields takes
            // effect when the newly inflated view is first laid out.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item_jgg_img.getLayoutParams();
            params.width = jggWidth;
            params.height = jggHeight;

            System.out.println("item_jgg_img宽度：" + params.width + ",item_jgg_img高度：" + params.height);
        }
    }

    //九宫格图片规格
    int jggWidth;
    /**
     * Both sizes are in pixels. getWindowValues writes them and each holder's constructor reads
     * them right after.
     */
    int jggHeight;

    //获取屏幕信息
    private void getWindowValues() {
        // The width is the screen width minus 17*3 dp in pixels, split four ways with integer
        // division. The height is that width divided by 2.025 and truncated. With a 1080 px screen
        // and dp2px returning 153, the width is 927/4 = 231 and the height is (int)(231/2.025) =
        // 114.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenwidthPx = dm.widthPixels;
        int screenheightPx = dm.heightPixels;
        System.out.println("px屏幕宽度：" + screenwidthPx + "," + "高度：" + screenheightPx);

        // The dp values are only printed; the sizing below uses pixels.
        int screenwidthDp = (int) DensityUtil.px2dp(context, screenwidthPx);
        int screenheightDp = (int) DensityUtil.px2dp(context, screenheightPx);
        System.out.println("dp屏幕宽度：" + screenwidthDp + "," + "高度：" + screenheightDp);

        jggWidth = (screenwidthPx - DensityUtil.dp2px(context, 17 * 3)) / 4;
        jggHeight = (int) (jggWidth / 2.025);
        System.out.println("九宫格图片宽度：" + jggWidth + ",图片高度：" + jggHeight);
    }
}
