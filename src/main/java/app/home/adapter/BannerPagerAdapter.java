/*
 * Feeds a home-page banner pager that looks endless: getCount reports Integer.MAX_VALUE whenever
 * there is at least one banner, and getPosition folds each page index back onto the banner list
 * with a modulo. getView reuses a holder kept in the view's tag, loads the banner image with
 * Picasso and attaches a click handler. A click with a positive jump type goes to switchActivity.
 * That method maps the type to a target screen, fills the extras that screen reads from the
 * banner's id, title and link, and starts it only when the type matched a case.
 */
package app.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.util.ListUtils;
import app.view.recycle.BaseBannerAdapter;

import com.dj.zfwx.client.activity.CoursesActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.WebActivity;
import com.dj.zfwx.client.activity.apply.ApplyNoticeDetailActivity;
import com.dj.zfwx.client.activity.classroom.ClassDetailActivity;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.face.activity.FaceTeachDetailActivity;
import com.dj.zfwx.client.activity.market.BuyDTBVipActivity;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.market.MarketHomePageActivity;
import com.dj.zfwx.client.activity.market.bean.MarketHomeBanner;
import com.dj.zfwx.client.activity.market.guide.MarketGuideActivity;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.activity.voiceroom.VoiceFreeLectureActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceMoreActivity;
import com.dj.zfwx.client.bean.Course;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BannerPagerAdapter extends BaseBannerAdapter {


    /**
     * Used as the Picasso context and as the context that starts the target screens in
     * switchActivity.
     */
    private Context context;
    private List<MarketHomeBanner> banners;

    /**
     * Captured once in the constructor, and positions are folded over this count. Later changes to
     * the size of the banners list are not seen, and the list must keep at least this many
     * entries.
     */
    private int bannerCount;
    private LayoutInflater inflater;

    public BannerPagerAdapter(Context context, List<MarketHomeBanner> banner) {
        this.context = context;
        this.banners = banner;
        this.bannerCount=ListUtils.sizeOf(this.banners);
        this.inflater=LayoutInflater.from(context);
    }

    /**
     * Maps a virtual pager index onto the banner list: with 3 banners, index 7 gives 7 % 3 = 1. It
     * is only reached when bannerCount is above zero, because getCount returns 0 otherwise and the
     * pager then asks for no views.
     */
    private int getPosition(int position){

        return position % bannerCount;
    }

    /**
     * Stored in the item view's tag so that a recycled view skips the findViewById lookup.
     */
    private static class BannerViewHolder {
        ImageView imageView;
    }


    @Override
    public int getCount() {

        // Endless paging: positions wrap around the banner list
        return bannerCount == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        BannerViewHolder holder;
        final int position=getPosition(i);
        if (view == null) {
            holder = new BannerViewHolder();
            // Inflated with no parent, so layout attributes on the layout's root are not applied
            // from a container.
            view = inflater.inflate(R.layout.adapter_viewpager_imageview, null);
            holder.imageView = (ImageView) view.findViewById(R.id.iv_viewpager_img);
            view.setTag(holder);
        } else {
            holder = (BannerViewHolder) view.getTag();
        }
        // An empty or null img_path skips the network load and shows the local background shape
        // instead. The same shape covers the loading state and failed loads.
        if (!TextUtils.isEmpty(banners.get(position).img_path)) {
            Picasso.with(context).load(banners.get(position).img_path).placeholder(R.drawable.shape_start_activity_banner_bg).error(R.drawable.shape_start_activity_banner_bg).into(holder.imageView);
        } else {
            Picasso.with(context).load(R.drawable.shape_start_activity_banner_bg).into(holder.imageView);
        }
        // Each bind sets a new listener, replacing the one left from the view's previous position.
        // The listener captures the folded index, so it always points into banners.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type = banners.get(position).bJumpType;
                long id = banners.get(position).goods_id;
                // A jump type of 0 or below means the banner has no target, and the click does
                // nothing.
                if(type>0) {
                    System.out.println("首页banner 的id:" + id);
                    switchActivity(banners.get(position).bJumpType, banners.get(position).goods_id, banners.get(position).title, banners.get(position).burl);
                }
            }
        });

        return view;
    }
    /**
     * Builds one explicit intent per jump type. flag starts at 1 and each matched case clears it,
     * so an unknown type such as 12 leaves it at 1 and nothing is started. The id travels as a
     * string in cases 2, 4, 7 and 8, as an int in cases 3 and 5, and as a long in case 10.
     */
    private void switchActivity(int type, long id, String title, String burl) {
        Intent intent = new Intent();
        int flag = 1;
        switch (type) {
            case 1:
                flag = 0;
                // The course screen receives a Course built from only the id as a string, with the
                // other values set to zero or "false" and study and comment counts of "0".
                Course course = new Course();
                course.setNewCourse((id + ""), 0.0,
                        0, 0.0, "false");
                course.setStudyAndCommentNum("0", "0");
                intent.setClass(context, LectureSetNewActivity.class);
                intent.putExtra("COURSE", course);
                break;
            case 2:
                flag = 0;
                intent.setClass(context, VoiceFreeLectureActivity.class);
                intent.putExtra("VOICEFRAGMENTID", id + "");
                break;
            case 3:
                flag = 0;
                intent.setClass(context, FaceTeachDetailActivity.class);
                // Integer.parseInt on the decimal text of id succeeds only for ids within int
                // range; a larger id throws NumberFormatException.
                intent.putExtra("activityId", Integer.parseInt(String.valueOf(id)));
                break;
            case 4:
                flag = 0;
                intent.setClass(context, CoursesActivity.class);
                intent.putExtra("from_home", true);
                intent.putExtra("title", title);
                intent.putExtra("id", id + "");
                break;
            case 5:
                flag = 0;
                intent.setClass(context, VoiceMoreActivity.class);
                intent.putExtra("ISVOICECLASSIFYOLD", true);
                intent.putExtra("IDINT", (int) id);
                intent.putExtra("TITLENAME", title);
                break;
            case 6:
                flag = 0;
                // Which of the two screens opens depends on the stored value that
                // DataTools.getGuideLog reads. No extras are passed either way.
                if (DataTools.getGuideLog(context)) {
                    intent.setClass(context, MarketGuideActivity.class);
                } else {
                    intent.setClass(context, BuyDTBVipActivity.class);
                }
                break;
            case 7:
                flag = 0;
                intent.setClass(context, ClassDetailActivity.class);
                intent.putExtra("CLASSID", id + "");
                intent.putExtra("IFCOMPLETE", 1);
                break;
            case 8:
                flag = 0;
                intent.setClass(context, ApplyNoticeDetailActivity.class);
                intent.putExtra("NEWSID", id + "");
                break;

            case 9:
                flag = 0;
                intent.setClass(context, MarketHomePageActivity.class);
                break;


            case 10:  //商品ID
                flag = 0;
                intent.setClass(context, ContractDtailActivity.class);
                intent.putExtra("goodsid", id);
                break;
            case 11: //h5


                flag = 0;
                // Case 11 opens the banner's burl link in a web screen and passes the banner title
                // with it.
                intent.setClass(context, WebActivity.class);
                intent.putExtra("url", burl);
                intent.putExtra("title", title);


                break;

        }
        // Only a matched case clears flag, so only a matched case gets its intent started.
        if (flag == 0) {
            context.startActivity(intent);
        }
    }
}
