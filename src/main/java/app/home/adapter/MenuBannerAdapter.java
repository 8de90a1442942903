/*
 * Shows the home menu entries as icon-and-title rows, one per element of menus. Tapping an icon
 * asks StartActivitySkipManager, for this activity, for the SkipBean that matches the menu's id,
 * and runs its skip(). A menu id with no bean does nothing. Icons load through Picasso with a
 * grid-shaped placeholder that also covers failed loads.
 */
package app.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.HomeDataNewBean;
import com.dj.zfwx.client.bean.SkipBean;
import com.dj.zfwx.client.util.StartActivitySkipManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 菜单页面Adapter
 */
public class MenuBannerAdapter extends RecyclerView.Adapter<MenuBannerAdapter.MenuViewHolder> {
    /**
     * Serves as the Picasso context, the inflater source and the argument passed to
     * StartActivitySkipManager.getInstance.
     */
    private ParentActivity activity;
    private ArrayList<HomeDataNewBean.MenuList> menus;

    public MenuBannerAdapter(ParentActivity activity, ArrayList<HomeDataNewBean.MenuList> menus) {
        this.activity = activity;
        this.menus = menus;
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        Picasso.with(activity).load(menus.get(position).thumbImageUrl).placeholder(R.drawable.shape_start_activity_grid_bg).error(R.drawable.shape_start_activity_grid_bg).into(holder.iconView);
        // Only the icon is clickable, not the title or the rest of the row. The lookup runs at
        // click time, so it uses whatever the manager maps the id to at that moment.
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipBean bean = StartActivitySkipManager.getInstance(activity).getSkipBean(menus.get(position).id);
                if (bean != null)
                    bean.skip();
            }
        });
        holder.nameView.setText(menus.get(position).title);

    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_start_activity_new_recycler_banner, parent, false);
        return new MenuViewHolder(view);
    }


    @Override
    public int getItemCount() {
        // Follows the live size of menus, which must not be null.
        return menus.size();
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {


        public ImageView iconView;
        public TextView nameView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_img);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }

}
