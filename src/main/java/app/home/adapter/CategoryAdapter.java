/*
 * Binds a grid of home menu items in a RecyclerView, showing at most maxCount cells. When there
 * are more items than maxCount, the last cell becomes a "更多" cell that opens
 * StartActivityMoreActivity with the whole item list. Every other cell shows the item's picture,
 * title and message badge and routes a tap by the item's id. Items with id "1" get a highlighted
 * bold title. Id "8" chooses between a guide screen and MarketHomePageActivity from a stored guide
 * flag.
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
import com.dj.zfwx.client.activity.fullsetcourses.activity.DsProfesMarketGuideActivity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.CategorysBean;
import com.dj.zfwx.client.activity.market.MarketHomePageActivity;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.bean.HomeDataNewBean;
import com.dj.zfwx.client.bean.SkipBean;
import com.dj.zfwx.client.util.StartActivitySkipManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

   private ParentActivity activity;
   /**
    * Must be an ArrayList: the constructor casts the given list to one, and the 更多 cell passes it
    * whole as a parcelable list extra; any other List type fails the cast in the constructor.
    */
   private ArrayList<HomeDataNewBean.MenuList> items;
   private int maxCount;


   /**
    * The categorysBeans argument is accepted but not kept.
    */
   public CategoryAdapter(ParentActivity activity, List<HomeDataNewBean.MenuList> items, int maxCount, List<CategorysBean> categorysBeans) {
      this.activity = activity;
      this.items = (ArrayList<HomeDataNewBean.MenuList>) items;
      this.maxCount = maxCount;
   }

   @Override
   public void onBindViewHolder(CategoryViewHolder holder, final int position) {

      // Example: 12 items and maxCount 8 give 8 cells; position 7 becomes the 更多 cell, and items 7
      // to 11 are reached only from the screen it opens. With exactly 8 items, no cell is
      // replaced.
      if (items.size() > maxCount && position == maxCount - 1) {
         //超过限制则设置更多
         holder.icon.setBackgroundResource(R.drawable.img_start_activity_more);
         // On this cell the click goes on the icon rather than the whole item view, and the icon
         // gets a background resource instead of a loaded picture.
         holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent = new Intent(activity, StartActivityMoreActivity.class);
               intent.putParcelableArrayListExtra("items", items);
               activity.startActivity(intent);
            }
         });

         holder.title.setText("更多");

      } else {


         Picasso.with(activity).load(items.get(position).imageUrl).placeholder(R.drawable.shape_start_activity_grid_bg).error(R.drawable.shape_start_activity_grid_bg).into(holder.icon);// 设置图片
         holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Items without an id ignore taps and keep whatever title colour the view already
               // had.
               if (items.get(position).id != null) {
                  // Id "1" and every id other than "8" both look up a SkipBean from
                  // StartActivitySkipManager; when getSkipBean returns null the tap does nothing.
                  if (items.get(position).id.equals("1")) {
                     SkipBean skipBean = StartActivitySkipManager.getInstance(activity).getSkipBean(items.get(position).id);
                     if (skipBean != null) {
                        skipBean.skip();
                     }
                  } else if (items.get(position).id.equals("8")) {
                     // The stored guide flag from DataTools decides the target: true opens the
                     // guide screen, and false goes straight to MarketHomePageActivity.
                     boolean b = DataTools.getGuideLog(activity);
                     if (b) {
                        Intent intent = new Intent(activity, DsProfesMarketGuideActivity.class);
                        activity.startActivity(intent);
                     } else {
                        Intent intent = new Intent(activity, MarketHomePageActivity.class);
                        activity.startActivity(intent);
                     }
                  } else {
                     SkipBean skipBean = StartActivitySkipManager.getInstance(activity).getSkipBean(items.get(position).id);
                     if (skipBean != null) {
                        skipBean.skip();
                     }
                  }
               }

            }
         });

         holder.title.setText(items.get(position).title);// 设置标题

         if (items.get(position).id != null) {
            System.out.println("231103--- " + items.get(position).id);
            // Both branches set the colour and the boldness, so a recycled view that once showed
            // id "1" does not keep its highlighted bold title.
            if (items.get(position).id.equals("1")) {
               holder.title.setTextColor(activity.getResources().getColor(R.color.color_e2342f));
               holder.title.getPaint().setFakeBoldText(true);

            } else {
               holder.title.setTextColor(activity.getResources().getColor(R.color.color_333333));
               holder.title.getPaint().setFakeBoldText(false);
            }
         }
      }
      // The badge follows msgCount of the item at this position; the "更多" cell shows none.
      if (!(items.size() > maxCount && position == maxCount - 1) && items.get(position).msgCount > 0) {
         holder.badge.setVisibility(View.VISIBLE);
         int count = items.get(position).msgCount;
         holder.badge.setText("" + count);
         // Counts above 99 are capped: 150 shows 99+, while 42 shows 42.
         if (count > 99) {
            holder.badge.setText("99+");
         }

      } else {

         holder.badge.setVisibility(View.GONE);
      }
   }


   @Override
   public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(activity).inflate(R.layout.item_lschannel_recycler_banner, parent, false);
      return new CategoryViewHolder(view);
   }

   @Override
   public int getItemCount() {

      return Math.min(maxCount, items.size());
   }


   /**
    * Holds the icon, title and badge views, looked up once when the row is inflated.
    */
   public class CategoryViewHolder extends RecyclerView.ViewHolder {
      public ImageView icon;
      public TextView title;
      public TextView badge;

      public CategoryViewHolder(View itemView) {
         super(itemView);
         icon = (ImageView) itemView.findViewById(R.id.iv_img);// 图标
         title = (TextView) itemView.findViewById(R.id.tv_name);// 标题
         badge = (TextView) itemView.findViewById(R.id.msgcount_num);//徽标
      }
   }


}
