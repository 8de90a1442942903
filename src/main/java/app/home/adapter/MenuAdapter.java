/*
 * Binds a grid of menu items for a RecyclerView, showing at most maxCount cells. When there are
 * more items than that, the last cell becomes a "更多" cell that opens StartActivityMoreActivity
 * with the full list. Other cells load thumbImageUrl and show the title. On a tap they run the
 * SkipBean that StartActivitySkipManager returns for the item's id. The badge takes one of three
 * looks, chosen from msgCount.
 */
package app.home.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.StartActivityMoreActivity;
import com.dj.zfwx.client.bean.HomeDataNewBean;
import com.dj.zfwx.client.bean.SkipBean;
import com.dj.zfwx.client.util.StartActivitySkipManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

    private ParentActivity activity;
    /**
     * Must be an ArrayList: the constructor casts to one, and the 更多 cell passes the list whole as
     * a parcelable extra.
     */
    private ArrayList<HomeDataNewBean.MenuList> menuItems;
    private int maxCount;

    public MenuAdapter(ParentActivity activity, List<HomeDataNewBean.MenuList> menuItems, int maxCount) {
        this.activity = activity;
        this.menuItems = (ArrayList<HomeDataNewBean.MenuList>) menuItems;
        this.maxCount = maxCount;
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, final int position) {
        // Example: 10 items and maxCount 8 give 8 cells, with position 7 turned into 更多; with 8 or
        // fewer items every cell shows its own item.
        if (menuItems.size() > maxCount && position == maxCount - 1) {//超过限制则设置更多
            holder.icon.setBackgroundResource(R.drawable.img_start_activity_more);
            // Here the click goes on the icon only, not on the whole item view.
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, StartActivityMoreActivity.class);
                    intent.putParcelableArrayListExtra("items", menuItems);
                    activity.startActivity(intent);
                }
            });
            holder.title.setText("更多");
        } else {
            Picasso.with(activity).load(menuItems.get(position).thumbImageUrl)
                    .placeholder(R.drawable.shape_start_activity_grid_bg).error(R.drawable.shape_start_activity_grid_bg).into(holder.icon);// 设置图片
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When getSkipBean returns null, the tap has no effect.
                    SkipBean skipBean = StartActivitySkipManager.getInstance(activity).getSkipBean(menuItems.get(position).id);
                    if (skipBean != null) {
                        skipBean.skip();
                    }
                }
            });

            holder.title.setText(menuItems.get(position).title);// 设置标题

        }
        //处理徽标数字
        int count = (menuItems.size() > maxCount && position == maxCount - 1) ? 0 : menuItems.get(position).msgCount;
        if (count <= 0) {//隐藏徽标
            holder.badge.setVisibility(View.GONE);
        } else {
            // Worked cases: 150 shows 99+ on the wide background, 42 shows 42 on the wide
            // background and 7 shows 7 on the circular one; 0 or a negative count hides the badge.
            if (count > 99) {
                //设置99+徽标
                holder.badge.setVisibility(View.VISIBLE);
                holder.badge.setBackgroundResource(R.drawable.tkls_productmenu_msgnum_back);
                holder.badge.setText("99+");
            } else {
                // More than one digit here means 10 to 99, because counts at or below 0 and above
                // 99 were handled above.
                if (String.valueOf(count).length() > 1) {
                    //设置带数字的徽标(大于一位数)
                    holder.badge.setVisibility(View.VISIBLE);
                    holder.badge.setBackgroundResource(R.drawable.tkls_productmenu_msgnum_back);
                    holder.badge.setText("" + count);
                } else {
                    //设置带数字的徽标(一位数)
                    holder.badge.setVisibility(View.VISIBLE);
                    holder.badge.setBackgroundResource(R.drawable.tkls_productmenu_msgnum_circle_back);
                    holder.badge.setText("" + count);
                }
            }
        }

    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_otherchannel_productmenu, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return Math.min(maxCount, menuItems.size());// 显示maxCount或menuItems.size()个
    }

    /**
     * Holds the icon, title and badge views, looked up once per inflated row.
     */
    public class MenuViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView badge;

        public MenuViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_img);// 图标
            title = (TextView) itemView.findViewById(R.id.tv_name);// 标题
            badge = (TextView) itemView.findViewById(R.id.msgcount_num);//徽标
        }
    }

}
