/*
 * Builds a guide screen entirely in code: a FrameLayout holding a full-size ViewPager fed by
 * ImagePagerAdapter with the list from buildGuideContent, plus, when drawDot is true, a row of dot
 * images pinned to the bottom centre. Subclasses supply the pager id, the pages and the two dot
 * bitmaps. onCreate calls each of these once, except the dot getters, which are called again for
 * every dot on each page change.
 */
package app.imagepager;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Guide screen base: shows the pages from buildGuideContent in a full-screen pager with id
 * getPagerId, and, when drawDot is true, a row of dots marking the current page.
 */
public abstract class GuideActivity extends FragmentActivity {

    public abstract int getPagerId();

    public abstract List<PagerItem> buildGuideContent();

    public abstract boolean drawDot();

    public abstract Bitmap dotDefault();

    public abstract Bitmap dotSelected();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        ViewPager pager = new ViewPager(this);
        // A ViewPager created in code has no id until one is set here; the subclass supplies it.
        pager.setId(getPagerId());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Read once, so the same list feeds the adapter and sets the dot count, keeping the two
        // equal; an empty list yields an empty dot row.
        List<PagerItem> items = buildGuideContent();
        pager.setAdapter(new ImagePagerAdapter(this, items));
        if (drawDot()) {
            final LinearLayout dots = new LinearLayout(this);
            dots.setOrientation(LinearLayout.HORIZONTAL);
            // 8 dp converted to pixels: at density 2.0 the margin is 16 px, so each dot gets 8 px
            // on either side and the row sits 64 px above the bottom edge.
            int margin = (int) (8 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < items.size(); i++) {
                ImageView dot = new ImageView(this);
                // The first dot starts selected because the pager opens on page 0.
                dot.setImageBitmap(i == 0 ? dotSelected() : dotDefault());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin / 2, 0, margin / 2, 0);
                dots.addView(dot, lp);
            }
            FrameLayout.LayoutParams dotsLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            dotsLp.bottomMargin = margin * 4;
            root.addView(dots, dotsLp);
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Repaints every dot on each page change and calls dotSelected or dotDefault
                    // for each one, so a getter that builds a new bitmap does so once per dot per
                    // change.
                    for (int i = 0; i < dots.getChildCount(); i++) {
                        ((ImageView) dots.getChildAt(i)).setImageBitmap(i == position ? dotSelected() : dotDefault());
                    }
                }
            });
        }
        setContentView(root);
    }
}
