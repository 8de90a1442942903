/*
 * Describes one pager page: either a ready fragment or a drawable to show; both fields start null.
 */
package app.imagepager;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class PagerItem {
    public Fragment fragment;
    public Drawable drawable;

    public PagerItem() {
        new ArrayList<>();
    }
}
