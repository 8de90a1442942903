/*
 * Supplies ViewPager pages from a list of PagerItem: an item that carries its own fragment is used
 * as it is, and otherwise an ImageFragment is created to show the item's drawable.
 * FragmentStatePagerAdapter can restore a saved fragment instead of calling getItem, so
 * instantiateItem applies the drawable again to restored ImageFragments. ImageFragment keeps the
 * drawable in a field, so it can be given one before or after its view exists.
 */
package app.imagepager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class ImagePagerAdapter
        extends FragmentStatePagerAdapter {

    /**
     * Holds the activity; it is read only by getItem to create ImageFragment instances.
     */
    private Context context;
    /**
     * A page's position is its index in this list, and getCount reports the list's size.
     */
    private List<PagerItem> items;

    public ImagePagerAdapter(FragmentActivity fa, List<PagerItem> items) {
        super(fa.getSupportFragmentManager());
        context = fa;
        this.items = items;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object object = super.instantiateItem(container, position);
        PagerItem pagerItem = items.get(position);
        // A fragment restored from saved state comes back without its drawable field, so it is set
        // again here, but only for items that have no fragment of their own and do have a
        // drawable.
        if (pagerItem.fragment == null && pagerItem.drawable != null && object instanceof ImageFragment) {
            ((ImageFragment) object).setDrawable(pagerItem.drawable);
        }
        return object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        PagerItem pagerItem = items.get(position);

        if (pagerItem.fragment != null) {
            return pagerItem.fragment;
        }

        // Created through Fragment.instantiate, which uses the public no-argument constructor; the
        // fragment manager needs that same constructor to recreate the page later.
        ImageFragment fragment = (ImageFragment) Fragment.instantiate(context, ImageFragment.class.getName());
        if (pagerItem.drawable != null) {
            fragment.setDrawable(pagerItem.drawable);
        }

        return fragment;
    }

    public static final class ImageFragment extends Fragment {

        private Drawable drawable;

        /**
         * Before onCreateView has run, getView returns null, so only the field is set and
         * onCreateView applies it; after that, the ImageView is updated at once.
         */
        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
            View view = getView();
            if (view instanceof ImageView) {
                ((ImageView) view).setBackgroundDrawable(drawable);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The view is built in code rather than inflated, and the returned ImageView is what
            // getView hands back, which setDrawable relies on.
            ImageView imageView = new ImageView(getActivity());

            if (drawable != null) {
                imageView.setBackgroundDrawable(drawable);
            }

            return imageView;
        }
    }
}
