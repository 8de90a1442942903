/*
 * Supplies the pages of a banner pager from a list of MarketHomeBanner entries. getView builds a
 * page or reuses one, loads the entry's picture with Picasso and stores the page position on the
 * image. A tap reads that position back, looks up the same entry and hands it to
 * handleBannerClick, which starts a screen chosen by bJumpType. The list given to the constructor
 * is read directly both when a page is bound and when it is tapped, so its contents must still
 * match the pages on screen. Jump types 1 to 7 cast the context to MarketHomePageActivity, so the
 * adapter expects to run inside that screen.
 */
package app.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.BuyDTBVipActivity;
import com.dj.zfwx.client.activity.market.ClassifyActivity;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.market.DotCounterActivity;
import com.dj.zfwx.client.activity.market.MarketHomePageActivity;
import com.dj.zfwx.client.activity.market.ThreeSearchPageActivity;
import com.dj.zfwx.client.activity.market.bean.MarketHomeBanner;
import com.squareup.picasso.Picasso;

import java.util.List;

import app.callback.ApiClient;
import app.util.ListUtils;
import app.view.recycle.BaseBannerAdapter;

public class BannerAdapter extends BaseBannerAdapter {
    /**
     * Used to inflate pages, to run Picasso and to start activities; handleBannerClick and
     * startSearchPage cast it to MarketHomePageActivity.
     */
    private Context context;
    private List<MarketHomeBanner> banners;
    private LayoutInflater inflater;
    /**
     * The constructor sets this to false, so getCount reports the banner count rather than
     * Integer.MAX_VALUE.
     */
    private boolean infinite;


    public BannerAdapter(Context context, List<MarketHomeBanner> banners) {
        this.context = context;
        this.banners = banners;
        ListUtils.sizeOf(banners);
        infinite = false;
        this.inflater = LayoutInflater.from(context);
    }






    @Override
    public int getCount() {
        return infinite ? Integer.MAX_VALUE : ListUtils.sizeOf(banners);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {

        BannerViewHolder holder = null;
        // A page is inflated only when the pager has no view to reuse; the holder is kept as the
        // view's tag so a reused view skips the findViewById lookup.
        if (convertView == null) {
            holder = new BannerViewHolder();
            convertView = inflater.inflate(R.layout.adapter_viewpager_imageview, null);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_viewpager_img);
            // The listener is attached only when a new view is created and reads the position
            // stored on the image at each bind.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //设置点击事件
                    int clickedPosition = (Integer) v.getTag();
                    Log.i("BannerAdapter", "position " + clickedPosition);
                    MarketHomeBanner data = banners.get(clickedPosition);
                    handleBannerClick(data);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (BannerViewHolder) convertView.getTag();
        }
        // Refreshed on every bind, reused views included, so the listener made with the view reads
        // the position of the banner shown now and not the one it was first made for.
        holder.image.setTag(position);
        MarketHomeBanner advertisPicture = banners.get(position);
        String imgUrl = "";
        // Only the last path segment of img_path is kept and appended to the GI/ base address, which
        // ApiClient.toServer moves to the configured server when the picture is loaded.
        if (advertisPicture.img_path != null && !"".equals(advertisPicture.img_path)) {
            // For example, img_path "upload/2/abc.jpg" splits into three segments and only
            // "abc.jpg" is kept.
            String urls[] = advertisPicture.img_path.split("/");
            imgUrl = "https://admin.example/GI/" + urls[urls.length - 1];
        }
        // An empty or null img_path loads nothing, so the view is cleared.
        if (!"".equals(imgUrl)) {
            Picasso.with(context).load(ApiClient.toServer(imgUrl)).into(holder.image);
        } else {
            // Cancelling first keeps an earlier load for a reused view from landing after the
            // image has been cleared.
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
        }
        return convertView;
    }

    // 根据 bJumpType 打开对应页面
    protected void handleBannerClick(MarketHomeBanner data) {
        // Values other than 1 to 8 match no case and the tap does nothing; goods_id serves as a
        // different identifier for each type: goods id, law firm id, notice id or category id.
        switch (data.bJumpType) {
            case 1://合同详情
                Intent intent = new Intent((MarketHomePageActivity) context, ContractDtailActivity.class);
                Bundle contractData = new Bundle();
                contractData.putLong("goodsid", data.goods_id);
                // putExtras copies the bundle's keys into the intent, so goodsid arrives as a
                // top-level extra; case 4 instead nests its bundle under a single key.
                intent.putExtras(contractData);
                context.startActivity(intent);
                return;
            case 2:
                //点讯律所
                Intent lawFirmIntent = new Intent((MarketHomePageActivity) context, DotCounterActivity.class);
                lawFirmIntent.putExtra("LawFirmId", data.goods_id);
                lawFirmIntent.putExtra("isFromBanner", true);
                context.startActivity(lawFirmIntent);
                return;
            case 3:
                //律所通知跳转
                Intent noticeIntent = new Intent((MarketHomePageActivity) context, DotCounterActivity.class);
                noticeIntent.putExtra("isFromNotice", true);
                noticeIntent.putExtra("pkId", data.goods_id);
                context.startActivity(noticeIntent);
                return;
            case 4:
                //分类界面
                Intent classifyIntent = new Intent((MarketHomePageActivity) context, ClassifyActivity.class);
                Bundle classifyParams = new Bundle();
                classifyParams.putString("isFrom", "MarketHomePageActivity");
                classifyParams.putLong("catId", data.goods_id);
                // The category values stay inside the nested bundle stored as the parameters
                // extra.
                classifyIntent.putExtra("parameters", classifyParams);
                context.startActivity(classifyIntent);
                return;
            case 5:
                // Types 5, 6 and 7 open the same search screen and differ only in the fromWhere
                // value passed on.
                startSearchPage(17);
                return;
            case 6:
                startSearchPage(34);
                return;
            case 7:
                startSearchPage(51);
                return;
            case 8:
                // Unlike the other cases, this intent uses the context without casting it.
                Intent wkVIP = new Intent(context, BuyDTBVipActivity.class);
                context.startActivity(wkVIP);
                return;
        }
    }

    /**
     * Shared by jump types 5 to 7; fromWhere is the only extra the search screen receives.
     */
    private void startSearchPage(int fromWhere) {
        Intent searchIntent = new Intent((MarketHomePageActivity) context, ThreeSearchPageActivity.class);
        searchIntent.putExtra("fromWhere", fromWhere);
        context.startActivity(searchIntent);
    }




    /**
     * Keeps the page's ImageView so binding a reused page needs no view lookup.
     */
    private static class BannerViewHolder {
        ImageView image;
    }


}
