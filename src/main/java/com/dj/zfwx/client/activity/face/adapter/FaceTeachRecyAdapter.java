/*
 * Builds a RecyclerView with exactly two rows. Row 0 is an image banner filled from the activity
 * banners of the first stored result. Row 1 holds a five-button radio group that swaps fragments
 * into a container, and a five-page view pager backed by fragments. Data must come in through
 * addData before row 0 is bound, because that binding reads the list's first element. Every
 * fragment transaction and the pager adapter use the FragmentManager passed to the constructor.
 */
package com.dj.zfwx.client.activity.face.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.face.BannerImageUtils.GlideImageLoader;
import com.dj.zfwx.client.activity.face.bean.FaceTeachBean;
import com.dj.zfwx.client.activity.face.fragment.FaceDownClassFragment;
import com.dj.zfwx.client.activity.face.fragment.FaceDownMicroClassFragment;
import com.dj.zfwx.client.activity.face.fragment.FaceDownPageFragment;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class FaceTeachRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Supplied by the caller; each radio-group transaction, the first-bind transaction and every
     * pager adapter are created on it.
     */
    FragmentManager fragmentManager;
    private Context context;
    /**
     * Null until addData runs; only element 0 is ever read, and only for the banner.
     */
    private List<FaceTeachBean.ResultBean> list;
    /**
     * View type values: ONE for the banner row at position 0, TWO for every other position.
     */
    int ONE = 0;
    int TWO = 1;


    public FaceTeachRecyAdapter(Context context, FragmentManager supportsFragmentManager) {
        this.context = context;
        this.fragmentManager = supportsFragmentManager;
    }


    /**
     * Appends and rebinds both rows; the banner always uses element 0, however many elements later
     * calls add.
     */
    public void addData(List<FaceTeachBean.ResultBean> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // Fixed at two rows whatever the list size, so the banner row can be bound before any data
        // has been added.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets ONE; the other position, 1, gets TWO, which onCreateViewHolder
        // turns into a ViewHolder2.
        if (position == 0) {
            return ONE;
        } else  {
            return TWO;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FaceTeachRecyAdapter.ViewHolder1) {
            FaceTeachRecyAdapter.ViewHolder1 holder01 = (FaceTeachRecyAdapter.ViewHolder1) holder;
            List bannerImages = new ArrayList();
            // Precondition: addData must already have supplied at least one element, and its
            // banner list must not be null, or this line throws.
            List<FaceTeachBean.ResultBean.ActivityBannerBean> activityBanner = this.list.get(0).getActivityBanner();
            // Keeps only the image URLs; for example three banners give a list of three strings
            // for setImages.
            for (int i = 0; i < activityBanner.size(); i++) {
                String adImg = activityBanner.get(i).getAdImg();
                bannerImages.add(adImg);
            }
            // With no images the banner is neither given a loader nor started.
            if (bannerImages.size() != 0) {
                holder01.item_face_banner.setImageLoader(new GlideImageLoader());
                holder01.item_face_banner.setImages(bannerImages);
                holder01.item_face_banner.start();
            }

        }else if (holder instanceof FaceTeachRecyAdapter.ViewHolder2) {
            FaceTeachRecyAdapter.ViewHolder2 holder02 = (FaceTeachRecyAdapter.ViewHolder2) holder;
            // Each bind of the second row commits a new micro-class fragment into item_face_rela,
            // so the container starts with that content whichever radio button is checked.
            FaceDownMicroClassFragment faceDownMicroClassFragment00 = new FaceDownMicroClassFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.item_face_rela, faceDownMicroClassFragment00);
            transaction.commit();
            //holder02里面的5个布局
            holder02.item_face_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // A new transaction is made for each check change. Class and salon show
                    // FaceDownPageFragment, microclass and tribune show
                    // FaceDownMicroClassFragment, and association shows FaceDownClassFragment; any
                    // other id commits an empty transaction.
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    switch (checkedId) {
                        case R.id.item_face_btn_class:
                            FaceDownPageFragment faceDownPageFragment00 = new FaceDownPageFragment();
                            transaction.replace(R.id.item_face_rela, faceDownPageFragment00);
                            break;
                        case R.id.item_face_btn_microclass:
                            FaceDownMicroClassFragment faceDownMicroClassFragment01 = new FaceDownMicroClassFragment();
                            transaction.replace(R.id.item_face_rela, faceDownMicroClassFragment01);
                            break;
                        case R.id.item_face_btn_salon:
                            FaceDownPageFragment faceDownPageFragment01 = new FaceDownPageFragment();
                            transaction.replace(R.id.item_face_rela, faceDownPageFragment01);
                            break;
                        case R.id.item_face_btn_tribune:
                            FaceDownMicroClassFragment faceDownMicroClassFragment02 = new FaceDownMicroClassFragment();
                            transaction.replace(R.id.item_face_rela, faceDownMicroClassFragment02);
                            break;
                        case R.id.item_face_btn_association:
                            FaceDownClassFragment faceDownClassFragment00 = new FaceDownClassFragment();
                            transaction.replace(R.id.item_face_rela, faceDownClassFragment00);
                            break;
                    }
                    transaction.commit();
                }
            });
            // A limit of 5 with only five pages keeps every page fragment alive instead of
            // destroying the ones out of view.
            holder02.item_face_viewpager.setOffscreenPageLimit(5);
            // Each bind creates a new FragmentPagerAdapter on the same fragmentManager.
            holder02.item_face_viewpager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    Fragment fragment = null;
                    // Even positions give FaceDownClassFragment and odd ones give
                    // FaceDownMicroClassFragment; any position outside 0 to 4 would return null,
                    // and getCount keeps positions inside that range.
                    switch (position) {
                        case 0:
                            fragment = new FaceDownClassFragment();
                            break;
                        case 1:
                            fragment = new FaceDownMicroClassFragment();
                            break;
                        case 2:
                            fragment = new FaceDownClassFragment();
                            break;
                        case 3:
                            fragment = new FaceDownMicroClassFragment();
                            break;
                        case 4:
                            fragment = new FaceDownClassFragment();
                            break;
                    }

                    return fragment;
                }

                @Override
                public int getCount() {
                    // Must match the number of cases in getItem, or the pager would receive a null
                    // fragment.
                    return 5;
                }
            });
        }else if (holder instanceof FaceTeachRecyAdapter.ViewHolder3) {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ONE inflates the banner layout with no parent view; any other type inflates the pager
        // layout against parent without attaching it, as RecyclerView expects.
        if (viewType == ONE) {
            View inflate01 = LayoutInflater.from(context).inflate(R.layout.item_face_recy_banner,
                    null);
            FaceTeachRecyAdapter.ViewHolder1 holder01 = new FaceTeachRecyAdapter.ViewHolder1(inflate01);
            return holder01;
        } else {
            View inflate02 = LayoutInflater.from(context).inflate(R.layout.item_face_recy_downpager, parent, false);
            FaceTeachRecyAdapter.ViewHolder2 holder02 = new FaceTeachRecyAdapter.ViewHolder2(inflate02);
            return holder02;
        }

    }


    /**
     * Views of the second row: a radio group of five buttons, five images, the view pager, and the
     * layout that the fragment transactions target by id.
     */
    public static class ViewHolder2 extends RecyclerView.ViewHolder{
        private final RadioGroup item_face_group;
        private final RadioButton item_face_btn_class;
        private final RadioButton item_face_btn_microclass;
        private final RadioButton item_face_btn_salon;
        private final RadioButton item_face_btn_tribune;
        private final RadioButton item_face_btn_association;
        private final ImageView item_face_downline_class;
        private final ImageView item_face_downline_microclass;
        private final ImageView item_face_downline_salon;
        private final ImageView item_face_downline_tribune;
        private final ImageView item_face_downline_association;
        private final ViewPager item_face_viewpager;
        private final RelativeLayout item_face_rela;

        public ViewHolder2(View inflate02) {
            super(inflate02);
            item_face_group = inflate02.findViewById(R.id.item_face_group);
            item_face_btn_class =  inflate02.findViewById(R.id.item_face_btn_class);
            item_face_btn_microclass = inflate02.findViewById(R.id.item_face_btn_microclass);
            item_face_btn_salon =  inflate02.findViewById(R.id.item_face_btn_salon);
            item_face_btn_tribune =  inflate02.findViewById(R.id.item_face_btn_tribune);
            item_face_btn_association =  inflate02.findViewById(R.id.item_face_btn_association);
            item_face_downline_class =  inflate02.findViewById(R.id.item_face_downline_class);
            item_face_downline_microclass =  inflate02.findViewById(R.id.item_face_downline_microclass);
            item_face_downline_salon =  inflate02.findViewById(R.id.item_face_downline_salon);
            item_face_downline_tribune =  inflate02.findViewById(R.id.item_face_downline_tribune);
            item_face_downline_association =  inflate02.findViewById(R.id.item_face_downline_association);
            item_face_viewpager =  inflate02.findViewById(R.id.item_face_viewpager);
            item_face_rela =  inflate02.findViewById(R.id.item_face_rela);
        }


    }

    public static class ViewHolder3 extends RecyclerView.ViewHolder{

        private final RelativeLayout item_face_down_relalayout;

        public ViewHolder3(View inflate03) {
            super(inflate03);
            item_face_down_relalayout = inflate03.findViewById(R.id.item_face_down_relalayout);

        }

    }

    /**
     * Holds the Banner view that the first row fills with image URLs and starts.
     */
    public static class ViewHolder1 extends RecyclerView.ViewHolder{
        private final Banner item_face_banner;

        public ViewHolder1(View inflate01) {
            super(inflate01);
            item_face_banner = inflate01.findViewById(R.id.item_face_banner);
        }

    }

}
