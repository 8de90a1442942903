/*
 * Builds a seven-page pager guide from GuideActivity. Each page is a DsProfesEntryFragment that
 * receives its page number and a background drawable. The dot indicator is turned off. Both exit
 * paths make the same DataTools.setGuideLog(false) call, forward a true FROM_ROBOT extra, and
 * finish the guide. entryApp goes to BuyDTBVipActivity, while skipApp goes to
 * MarketHomePageActivity.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.fragment.DsProfesEntryFragment;
import com.dj.zfwx.client.activity.market.BuyDTBVipActivity;
import com.dj.zfwx.client.activity.market.MarketHomePageActivity;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;

import app.imagepager.GuideActivity;
import app.imagepager.PagerItem;

import java.util.ArrayList;
import java.util.List;

public class DsProfesMarketGuideActivity extends GuideActivity {
    //引入想展示的碎片
    @Override
    public List<PagerItem> buildGuideContent() {

        List<PagerItem> pageItem = new ArrayList<>();

        //从1开始
        for (int i = 1; i < 8; i++) {
            // The loop runs i from 1 to 7, so the page numbers passed on line up with the cases in
            // getBgImgId.
            PagerItem item = new PagerItem();
            item.fragment = new DsProfesEntryFragment();//设置我们的碎片
            Bundle bundle = new Bundle();//往碎片里传参
            bundle.putInt("indext", i);//加入我们的页码
            // getBgImgId returns -1 only outside 1 to 7, so the fallback to market_guide01 does
            // not trigger for these pages.
            bundle.putInt("imgId",getBgImgId(i) == -1 ? R.drawable.market_guide01 : getBgImgId(i));//页面背景图
            item.fragment.setArguments(bundle);//加入我们的包
            pageItem.add(item);//加入我们的项目
        }

        return pageItem;
    }
    //不绘制指示点
    @Override
    public boolean drawDot() {
        return false;
    }

    @Override
    public Bitmap dotDefault() {
        return BitmapFactory.decodeResource(getResources(), 0);
    }

    @Override
    public Bitmap dotSelected() {
        return BitmapFactory.decodeResource(getResources(), 0);
    }

    @Override
    public int getPagerId() {
        return R.id.guide_container;
    }

    public void entryApp() {


        DataTools.setGuideLog(getApplicationContext(), false);
        Intent intent = new Intent(this, BuyDTBVipActivity.class);
        Bundle bundle = new Bundle();
        // The fromWhere value is passed to the purchase page as an int extra in the bundle.
        bundle.putInt("fromWhere",91);
        intent.putExtras(bundle);
        // getBooleanExtra defaults to false, so FROM_ROBOT is forwarded only when the caller set
        // it to true.
        if (getIntent().getBooleanExtra("FROM_ROBOT",false)){
            intent.putExtra("FROM_ROBOT",true);
        }
        startActivity(intent);
        // Finishing removes the guide from the back stack, so pressing back on the next page does
        // not return here.
        finish();

    }

    public void skipApp() {

        DataTools.setGuideLog(getApplicationContext(), false);

        Intent intent = new Intent(DsProfesMarketGuideActivity.this, MarketHomePageActivity.class);
        if (getIntent().getBooleanExtra("FROM_ROBOT",false)){
            intent.putExtra("FROM_ROBOT",true);
        }
        startActivity(intent);
        finish();
    }

    //    按页码返回引导图，其他页码返回-1
    public int getBgImgId(int pos) {
        // Stays -1 for any pos outside 1 to 7, because no case matches it.
        int imgId = -1;

        switch (pos) {
            case 1:
                imgId = R.drawable.market_guide01;
                break;
            case 2:
                imgId = R.drawable.market_guide02;
                break;
            case 3:
                imgId = R.drawable.market_guide03;
                break;
            case 4:
                imgId = R.drawable.market_guide04;
                break;
            case 5:
                imgId = R.drawable.market_guide05;
                break;
            case 6:
                imgId = R.drawable.market_guide06;
                break;
            case 7:
                imgId = R.drawable.market_guide07;
               } return imgId;
    }
}
