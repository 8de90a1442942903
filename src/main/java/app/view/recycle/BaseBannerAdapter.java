/*
 * Pages removed by destroyItem go into a RecycleBin keyed by position and view type, and
 * instantiateItem asks the bin for a match before calling getView, so a subclass can reuse
 * convertView instead of building a new page each time.
 */
package app.view.recycle;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * PagerAdapter that hands back pages removed from the pager to getView as convertView, through a
 * RecycleBin, so subclasses write a ListView-style getView.
 */
public abstract class BaseBannerAdapter extends PagerAdapter {
    private static final int IGNORE_ITEM_VIEW_TYPE = -1;

    private final RecycleBin recycleBin;

    public BaseBannerAdapter() {
        recycleBin = new RecycleBin();
        // getViewTypeCount runs here, before a subclass's own fields are assigned, so an override
        // must not depend on them.
        recycleBin.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        int viewType = getItemViewType(position);
        View view = null;
        // A type of -1 opts a position out of reuse: getView then gets a null convertView, and
        // destroyItem discards the page instead of storing it.
        if (viewType != IGNORE_ITEM_VIEW_TYPE) {
            view = recycleBin.getScrapView(position, viewType);
        }
        view = getView(position, view, container);
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        int viewType = getItemViewType(position);
        if (viewType != IGNORE_ITEM_VIEW_TYPE) {
            recycleBin.addScrapView(view, position, viewType);
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public abstract View getView(int position, View convertView, ViewGroup container);
}
