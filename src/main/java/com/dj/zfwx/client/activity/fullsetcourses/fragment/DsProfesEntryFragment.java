/*
 * One page of a guide pager: it shows the image resource passed as imgId in its arguments and
 * shows the entry button only when the indext argument is 7. The entry and skip buttons both call
 * skipApp on the host, which must be a DsProfesMarketGuideActivity.
 */
package com.dj.zfwx.client.activity.fullsetcourses.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.activity.DsProfesMarketGuideActivity;

public class DsProfesEntryFragment extends Fragment implements View.OnClickListener {
    private int mImgId;
    private int mIndex = -1;               //  控制注册按钮的显示
    private boolean mIsShowSkip = false;  //   是否显示跨过
    private ImageView mBackgroundImg;
    private Button mSkip;
    private Button mBtnEntry;

    public void onClick(View view) {
        // The cast throws ClassCastException if this page is hosted by any other activity.
        DsProfesMarketGuideActivity activity = (DsProfesMarketGuideActivity) getActivity();
        switch (view.getId()) {
            case R.id.btn_entry_skip:      // 跳过
                activity.skipApp();
                break;
            case R.id.btn_entry:
                activity.skipApp();
                break;
            default:
                break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must have been set, since the bundle is used without a null check; a missing
        // key falls back to -1.
        Bundle bundle = getArguments();
        mImgId = bundle.getInt("imgId", -1);
        mIndex = bundle.getInt("indext", -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("EntryFragment", "oncreate");
        View view = inflater.inflate(R.layout.fragment_market_guide_entry, null);

        // The skip button is wired, and given a white background on page 1, only when mIsShowSkip
        // is true.
        if (mIsShowSkip) {
            mSkip = (Button) view.findViewById(R.id.btn_entry_skip);
            mSkip.setOnClickListener(this);
            if (mIndex==1){
                mSkip.setBackgroundResource(R.drawable.market_guide_skip_whrite_bg);
            }
        }
        mBtnEntry = (Button) view.findViewById(R.id.btn_entry);
        mBackgroundImg = (ImageView) view.findViewById(R.id.background_img);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_4444;
        // An OutOfMemoryError while decoding is caught and ignored, so the view is still built and
        // the background is set by resource id below.
        try {
            BitmapFactory.decodeResource(getResources(), mImgId, options);
        } catch (OutOfMemoryError error) {
        }
        mBackgroundImg.setBackgroundResource(mImgId);
        mBtnEntry.setOnClickListener(this);
        // Pages 1 to 6 and a missing index (-1) hide the entry button, page 7 shows it, and any
        // other index keeps the layout's own visibility.
        switch (mIndex) {
            case -1:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                mBtnEntry.setVisibility(View.GONE);
                break;
            case 7:
                mBtnEntry.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
