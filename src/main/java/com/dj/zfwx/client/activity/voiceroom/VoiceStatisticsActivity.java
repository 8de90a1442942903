/*
 * Screen that shows the user's voice-course statistics as two tabs, collected and read, each
 * hosted as a fragment in one content frame. Checking a radio button swaps the visible fragment
 * with a hide/show transaction, so a fragment keeps its state once it has been added. The
 * presenter is attached to this activity and asked for the online count. Its results come back
 * through getDataSucess and getDataFailed. Back, whether from the toolbar icon or the hardware
 * key, opens the main voice course screen and finishes this one.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CourseMainVoiceActivity;
import com.dj.zfwx.client.util.AndroidUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class VoiceStatisticsActivity extends BaseVoiceActivity {

    private VoiceStatisticPresenter mPresenter;
    private ImageView mBack;
    private RadioGroup mAll;
    private RadioButton mCollect, mRead, mProgress, mBought;

   private FrameLayout mContent;
   private TextView mOnlineNum;

    private TabLayout mTabLayout;

    private ArrayList<Fragment> fragmentArrayList;

    private Fragment currentFragment;

    private VoiceCollectFragment collectFragment;
    private VoiceReadedFragment readedFragment;
    private VoiceProgressFragment progressFragment;
    private VoiceBoughtFragment boughtFragment;

    private String[] tabTitles = {"收藏","已读"};

    @Override
    protected int getContentView() {
        return R.layout.activity_voice_statistics;
    }

    @Override
    protected void initViews() {
        AndroidUtil.setStatusBar(this);

        mBack = findViewById(R.id.voice_statistics_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back opens CourseMainVoiceActivity with isFromVoice set and bottom index 1, then
                // finishes this screen so it is not kept on the stack.
                Intent intent = new Intent(VoiceStatisticsActivity.this, CourseMainVoiceActivity.class);
                intent.putExtra("isFromVoice",true);

                intent.putExtra("BOTTOMINDEX", 1);
                startActivity(intent);
                finish();
            }
        });



        mContent = findViewById(R.id.voice_statistics_content);
        mAll = findViewById(R.id.voice_statistics_all);
        mCollect = findViewById(R.id.voice_statistics_collect);
        mRead = findViewById(R.id.voice_statistics_read);
        mOnlineNum = findViewById(R.id.voice_online_num);
        // The online-count label starts hidden, and getDataSucess later changes only its text.
        mOnlineNum.setVisibility(View.GONE);

        mAll.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The listener reads the group's checked id instead of the callback argument. Ids
                // other than collect and read do nothing.
                int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                switch (checkedRadioButtonId) {
                    case R.id.voice_statistics_collect:
                        changeFragment(collectFragment);
                        break;
                    case R.id.voice_statistics_read:
                        changeFragment(readedFragment);
                        break;
                }
            }
        });


    }




    @Override
    protected void initPresenter() {
        mPresenter = new VoiceStatisticPresenter();
        mPresenter.attachView(this);

        // Only the online count is requested here. The tab fragments load their own lists.
        mPresenter.getOnlineNum();
    }

    @Override
    protected void initDatas() {

        fragmentArrayList = new ArrayList<>();


        collectFragment = new VoiceCollectFragment();
        readedFragment = new VoiceReadedFragment();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // Only the collected fragment is added at first. The read fragment is added later, on its
        // first selection, in changeFragment.
        fragmentTransaction.add(R.id.voice_statistics_content, collectFragment);
        fragmentTransaction.show(collectFragment);
        currentFragment = collectFragment;

        fragmentArrayList.add(collectFragment);
        fragmentArrayList.add(readedFragment);


        // commitNow attaches the first fragment right away, so currentFragment already refers to
        // an added fragment before any tab switch.
        fragmentTransaction.commitNow();



    }

    /**
     * The switch runs as one transaction: hide the current fragment, then either add the target,
     * which is then shown, or show it if it is already added. Choosing the fragment already on
     * screen hides and then shows it again, which leaves it visible.
     */
    private void changeFragment(Fragment fragment) {

        if (fragment == null) {
            return;
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        if( !fragment.isAdded() ){
            if(currentFragment != null ){
                fragmentTransaction.hide(currentFragment);
            }
            fragmentTransaction.add(R.id.voice_statistics_content,fragment);

        }else{
            fragmentTransaction.hide(currentFragment);
            fragmentTransaction.show(fragment);

        }
        currentFragment = fragment;
        // This commit is asynchronous, unlike the initial commitNow, but currentFragment is
        // updated at once so the next switch hides the right one.
        fragmentTransaction.commit();
    }



    @Override
    public void getDataSucess(Object beanT) {

        // The presenter sends every result type through this one method. Only VoiceOnlineData is
        // handled, and it becomes the "在学 N人" label.
        if (beanT instanceof VoiceOnlineData) {
            VoiceOnlineData onlineData = (VoiceOnlineData) beanT;
            mOnlineNum.setText("在学 " + onlineData.getNum() + "人");
        }


    }

    @Override
    public void getDataFailed() {

    }

    @Override
    public void onBackPressed() {
        // The back-icon click already starts the main screen and finishes this one.
        // super.onBackPressed then runs as well.
        if (this.mBack != null)
            this.mBack.performClick();
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key-down runs the same back-icon path and returns true to mark the key as
        // handled. Other keys go to the default handling.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (this.mBack != null)
                this.mBack.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
