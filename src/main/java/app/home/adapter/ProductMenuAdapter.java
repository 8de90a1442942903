/*
 * Shows up to maxCount product menu entries in a RecyclerView, each as a cell with an icon, a
 * title and a message badge. A tap on a cell opens a screen chosen by the entry's id. When there
 * are more menus than maxCount, the last visible cell becomes a 更多 cell that copies every menu
 * into a home menu bean and opens StartActivityMoreActivity with them. Other cells load their
 * image through Picasso and open the course center or login, the market guide or market home, or
 * whatever StartActivitySkipManager maps the id to. Every cell then places its badge and fills it
 * from msgCount.
 */
package app.home.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.StartActivityMoreActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonLoginActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CourseSelCenterContainerActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.DsProfesMarketGuideActivity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.TklsTestBean;
import com.dj.zfwx.client.activity.market.MarketHomePageActivity;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.bean.HomeDataNewBean;
import com.dj.zfwx.client.bean.SkipBean;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.StartActivitySkipManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ProductMenuAdapter extends RecyclerView.Adapter<ProductMenuAdapter.ProductViewHolder> {

    /**
     * Caps the cells shown. With 10 menus and maxCount 8, cells 0 to 6 show menus 0 to 6 and cell
     * 7 is the 更多 cell, so menus 7 to 9 are reached only from that screen.
     */
    private int maxCount;
    private ParentActivity activity;
    private List<TklsTestBean.ResultBean.ProductMenusBean> menus;

    public ProductMenuAdapter(ParentActivity activity, List<TklsTestBean.ResultBean.ProductMenusBean> menus, int maxCount) {
        this.activity = activity;
        this.menus = menus;
        this.maxCount = maxCount;
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, final int position) {
        // The 更多 cell appears only when there are more menus than maxCount; with exactly maxCount
        // menus, the last cell is an ordinary menu. Its icon is set as a background, while
        // ordinary cells load into the image itself.
        if (menus.size() > maxCount && position == maxCount - 1) {
            holder.icon.setBackgroundResource(R.drawable.img_start_activity_more);
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The 更多 screen reads its items as home menu cells.
                    ArrayList<HomeDataNewBean.MenuList> items = new ArrayList<>();
                    // Copies every menu, including those already shown as cells, copying only id,
                    // images, title and message count.
                    for (TklsTestBean.ResultBean.ProductMenusBean menu : menus) {
                        HomeDataNewBean.MenuList item = new HomeDataNewBean.MenuList();
                        item.id = menu.id;
                        item.thumbImageUrl = menu.thumbImageUrl;
                        item.imageUrl = menu.imageUrl;
                        item.title = menu.title;
                        item.msgCount = menu.msgCount;
                        items.add(item);
                    }
                    Intent intent = new Intent(activity, StartActivityMoreActivity.class);
                    // The list travels as a parcelable extra under the key items, which the
                    // receiving screen has to read.
                    intent.putParcelableArrayListExtra("items", items);
                    activity.startActivity(intent);
                }
            });
            holder.titleView.setText("更多");
        } else {
            Picasso.with(activity)
                    .load(menus.get(position).imageUrl)
                    .placeholder(R.drawable.shape_start_activity_grid_bg)
                    .error(R.drawable.shape_start_activity_grid_bg)
                    .into(holder.icon);
            // Ordinary cells listen on the whole item view, while the 更多 cell listens on the icon
            // only.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An entry with a null id does nothing when tapped.
                    if (menus.get(position).id != null) {
                        if (menus.get(position).id.equals("1")) {//--课程
                            // Logged-in users go to the course center, and everyone else goes to
                            // the login screen.
                            if (MyApplication.getInstance().isLogin()) {
                                Intent intent = new Intent(activity, CourseSelCenterContainerActivity.class);
                                activity.startActivity(intent);
                            } else {
                                Intent intent = new Intent(activity, CommonLoginActivity.class);
                                activity.startActivity(intent);
                            }
                        } else if (menus.get(position).id.equals("8")) {//---教学市场
                            // A true result from DataTools.getGuideLog opens the guide screen;
                            // otherwise the market home opens directly.
                            if (DataTools.getGuideLog(activity)) {
                                Intent intent = new Intent(activity, DsProfesMarketGuideActivity.class);
                                activity.startActivity(intent);
                            } else {
                                Intent intent = new Intent(activity, MarketHomePageActivity.class);
                                activity.startActivity(intent);
                            }
                        } else {
                            // Any other id goes through the skip manager; if it returns null for
                            // that id, the tap is ignored.
                            SkipBean skip = StartActivitySkipManager.getInstance(activity).getSkipBean(menus.get(position).id);
                            if (skip != null) {
                                skip.skip();
                            }

                        }
                    }
                }
            });
            holder.titleView.setText(menus.get(position).title);
        }

        // The badge's left margin depends on the id: 9 uses dp_31, 8 and 3 use dp_30, and any
        // other id uses dp_33, always with a dp_6 top margin. Because the params come from a
        // possibly reused view, they are set again on every bind. The 更多 cell takes the margin of
        // the menu at its position.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.msgCountView.getLayoutParams();
        if ("9".equals(menus.get(position).id)) {
            layoutParams.setMargins((int) activity.getResources().getDimension(R.dimen.dp_31), (int) activity.getResources().getDimension(R.dimen.dp_6), 0, 0);
        } else if ("8".equals(menus.get(position).id)) {
            layoutParams.setMargins((int) activity.getResources().getDimension(R.dimen.dp_30), (int) activity.getResources().getDimension(R.dimen.dp_6), 0, 0);
        } else if ("3".equals(menus.get(position).id)) {
            layoutParams.setMargins((int) activity.getResources().getDimension(R.dimen.dp_30), (int) activity.getResources().getDimension(R.dimen.dp_6), 0, 0);
        } else {
            layoutParams.setMargins((int) activity.getResources().getDimension(R.dimen.dp_33), (int) activity.getResources().getDimension(R.dimen.dp_6), 0, 0);
        }
        holder.msgCountView.setLayoutParams(layoutParams);


        // The 更多 cell never shows a badge, whatever its menu's msgCount is.
        int msgNum = (menus.size() > maxCount && position == maxCount - 1) ? 0 : menus.get(position).msgCount;
        // A zero or negative count hides the badge. Above 99 the badge shows 99+ on the wide
        // background, 10 to 99 show the number on the wide background, and 1 to 9 use the circle
        // background. For example, 7 shows a circle with 7, 42 shows wide 42, and 150 shows wide
        // 99+.
        if (msgNum <= 0) {
            holder.msgCountView.setVisibility(View.GONE);
        } else {
            if (msgNum > 99) {
                holder.msgCountView.setVisibility(View.VISIBLE);
                holder.msgCountView.setBackgroundResource(R.drawable.tkls_productmenu_msgnum_back);
                holder.msgCountView.setText("99+");
            } else {
                if (String.valueOf(msgNum).length() > 1) {
                    holder.msgCountView.setVisibility(View.VISIBLE);
                    holder.msgCountView.setBackgroundResource(R.drawable.tkls_productmenu_msgnum_back);
                    holder.msgCountView.setText("" + msgNum);
                } else {
                    holder.msgCountView.setVisibility(View.VISIBLE);
                    holder.msgCountView.setBackgroundResource(R.drawable.tkls_productmenu_msgnum_circle_back);
                    holder.msgCountView.setText("" + msgNum);
                }

            }
        }

    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_tklschannel_productmenu, parent, false));
    }

    @Override
    public int getItemCount() {
        // Never more than maxCount, so onBindViewHolder only sees positions below maxCount, and
        // the 更多 cell sits at position maxCount - 1.
        return Math.min(maxCount, menus.size());
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView titleView;
        public TextView msgCountView;

        public ProductViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_img);
            titleView = (TextView) itemView.findViewById(R.id.tv_name);
            msgCountView = (TextView) itemView.findViewById(R.id.msgcount_num);
        }
    }

}
