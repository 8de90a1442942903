/*
 * Shows four accounting pages in a ViewPager with a matching row of tab labels and a sliding
 * underline. The pages are divide, point, withdraw and statistics, in the order of the PAGE_FLAG
 * constants. onCreate first reads the extras in initData, then initView sets up the top bar, binds
 * the views, builds the pager, sizes the underline from the screen width and jumps to a page if
 * the "divide_push" extra asks for one. Page selection recolors the tabs and records currentIndex.
 * Scroll callbacks use currentIndex and screenWidth to move the underline. Activity results store
 * a page code readable through getCurrentPage, and always ask the withdraw fragment to refresh.
 */
package com.dj.zfwx.client.activity.market;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.adapter.FragAdapter;
import com.dj.zfwx.client.activity.market.fragment.property.AccountingDivideFragment;
import com.dj.zfwx.client.activity.market.fragment.property.AccountingPointFragment;
import com.dj.zfwx.client.activity.market.fragment.property.AccountingStatisticsFragment;
import com.dj.zfwx.client.activity.market.fragment.property.AccountingWithdrawCashFragment;
import com.dj.zfwx.client.activity.market.view.floatview.FloatViewHelper;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.DialogFactory;

import java.util.ArrayList;
import java.util.List;

public class MarketAccountingActivity extends ParentActivity implements View.OnClickListener {
    private final String TAG = "MarketAccountingActivity";
    private List<Fragment> mFragmentList = new ArrayList<>( );
    private FragAdapter mFragmentAdapter;
    private AccountingWithdrawCashFragment mWithdrawCashFragment;
    private AccountingStatisticsFragment mStatisticsFragment;
    private AccountingDivideFragment mDivideFragment;
    private AccountingPointFragment mPointFragment;
    /**
     * These values are both the adapter positions and the order in which init adds the fragments,
     * so the two must change together.
     */
    public static final int PAGE_FLAG_ACCOUNTING_DIVIDE = 0;
    public static final int PAGE_FLAG_ACCOUNTING_POINT = 1;
    public static final int PAGE_FLAG_ACCOUNTING_WITHDRAW = 2;
    public static final int PAGE_FLAG_ACCOUNTING_STATISTICS = 3;
    public ViewPager mPageVp;
    /**
     * Read from the "divide_push" extra in initData; initPush acts on 1 and 2.
     */
    public int mDividePush;
    /**
     * Stays -1 until the first activity result arrives.
     */
    private int mCurrentRefreshPage = -1;
    private RelativeLayout mTopToolsView;
    private TextView mTvTitleView;
    private TextView mTvTitleRightView;
    private View mListHeaderView;
    private ImageView mBackView;
    private TextView mTabStatics;
    private TextView mTabWithdrawCash;
    private TextView mTabPoint;
    private TextView mTabDivide;
    private ImageView mTabLineIv;
    /**
     * Set by initTabLineWidth. It must be set before any scroll callback, or the underline margin
     * computes to 0.
     */
    private int screenWidth;
    /**
     * Stays -1 only until initData runs, which replaces it with the "isDiandu" extra (0 if
     * absent).
     */
    public int isDiandu = -1;

    private void findById ( ) {
        mTabDivide = (TextView) findViewById( R.id.id_divide_tv );
        mTabWithdrawCash = (TextView) findViewById( R.id.id_withdraw_cash_tv );
        mTabStatics = (TextView) findViewById( R.id.id_statistics_tv );
        mTabPoint = (TextView) findViewById( R.id.id_point_tv );
        mTabLineIv = (ImageView) findViewById( R.id.id_tab_line_iv );
        mPageVp = (ViewPager) findViewById( R.id.vp_market_divide_accounting_content );
        // A limit of 4 exceeds the three neighbours any page can have, so all four fragments are
        // kept alive while paging.
        mPageVp.setOffscreenPageLimit( 4 );
        findViewById( R.id.id_tab_divide_ll ).setOnClickListener( this );
        findViewById( R.id.id_tab_point_ll ).setOnClickListener( this );
        findViewById( R.id.id_tab_withdraw_cash_ll ).setOnClickListener( this );
        findViewById( R.id.id_tab_statistics_ll ).setOnClickListener( this );
        // The divide tab starts highlighted because the pager opens on page 0.
        resetTextView( true );
    }

    private void init ( ) {
        mWithdrawCashFragment = new AccountingWithdrawCashFragment( );
        mStatisticsFragment = new AccountingStatisticsFragment( );
        mDivideFragment = new AccountingDivideFragment( );
        mPointFragment = new AccountingPointFragment( );
        // The list order fixes each fragment's position: divide 0, point 1, withdraw 2, statistics
        // 3.
        mFragmentList.add( mDivideFragment );
        mFragmentList.add( mPointFragment );
        mFragmentList.add( mWithdrawCashFragment );
        mFragmentList.add( mStatisticsFragment );
        mFragmentAdapter = new FragAdapter( getSupportFragmentManager( ) , mFragmentList );
        mPageVp.setAdapter( mFragmentAdapter );
        mPageVp.setCurrentItem( PAGE_FLAG_ACCOUNTING_DIVIDE );
        mPageVp.setOnPageChangeListener( new ViewPager.OnPageChangeListener( ) {

            @Override
            public void onPageSelected ( int position ) {

                Log.i( TAG , "position" + position );
                // Turns all four tabs black, including divide, before the selected tab is made
                // blue.
                resetTextView( );
                switch ( position ) {
                    case PAGE_FLAG_ACCOUNTING_DIVIDE:
                        mTabDivide.setTextColor( 0xFF2081F8 );
                        break;
                    case PAGE_FLAG_ACCOUNTING_POINT:
                        mTabPoint.setTextColor( 0xFF2081F8 );
                        break;
                    case PAGE_FLAG_ACCOUNTING_WITHDRAW:
                        mTabWithdrawCash.setTextColor( 0xFF2081F8 );
                        break;
                    case PAGE_FLAG_ACCOUNTING_STATISTICS:
                        mTabStatics.setTextColor( 0xFF2081F8 );
                        break;
                    default:
                        break;
                }
                // Updated after the scroll that led here, and read by onPageScrolled to tell which
                // way the underline is moving.
                currentIndex = position;
            }

            @Override
            public void onPageScrolled ( int position , float offset , int offsetPixels ) {

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams( );
                Log.i( "setOnPageChangeListener:" , "offset:==" + offset );
                Log.i( "setOnPageChangeListener:" , "offsetPixels:==" + offsetPixels );
                // Each tab slot is screenWidth/4 wide and the line is screenWidth/8, so adding
                // screenWidth/16 centres it. With screenWidth 1080, currentIndex 0, position 0 and
                // offset 0.5: 0.5*270 + 0 = 135, plus 67 gives 202. The case currentIndex 1,
                // position 0 uses -(1-0.5)*270 + 270 = 135 and ends at 202 as well. Pairs not
                // listed, such as a jump across several pages, leave the margin unchanged.
                if ( currentIndex == 0 && position == 0 ) {
                    lp.leftMargin = (int) ( offset * ( (double) screenWidth * 1 / 4.0 ) + currentIndex * ( screenWidth / 4 ) ) + ( screenWidth / 16 );
                } else if ( currentIndex == 1 && position == 0 ) {
                    lp.leftMargin = (int) ( -( 1 - offset ) * ( (double) screenWidth * 1 / 4.0 ) + currentIndex * ( screenWidth / 4 ) ) + ( screenWidth / 16 );
                } else if ( currentIndex == 1 && position == 1 ) {
                    lp.leftMargin = (int) ( offset * ( (double) screenWidth * 1 / 4.0 ) + currentIndex * ( screenWidth / 4 ) ) + ( screenWidth / 16 );
                } else if ( currentIndex == 2 && position == 1 ) {
                    lp.leftMargin = (int) ( -( 1 - offset ) * ( (double) screenWidth * 1 / 4.0 ) + currentIndex * ( screenWidth / 4 ) ) + ( screenWidth / 16 );
                } else if ( currentIndex == 2 && position == 2 ) {
                    lp.leftMargin = (int) ( offset * ( (double) screenWidth * 1 / 4.0 ) + currentIndex * ( screenWidth / 4 ) ) + ( screenWidth / 16 );
                } else if ( currentIndex == 3 && position == 2 ) {
                    lp.leftMargin = (int) ( -( 1 - offset ) * ( (double) screenWidth * 1 / 4.0 ) + currentIndex * ( screenWidth / 4 ) ) + ( screenWidth / 16 );
                }
                // Reassigning the layout params makes the new margin take effect.
                mTabLineIv.setLayoutParams( lp );
            }

            @Override
            public void onPageScrollStateChanged ( int state ) {

            }
        } );
    }

    private int currentIndex;

    private void initData ( ) {

        FloatViewHelper.getInstance( MarketAccountingActivity.this ).hide( );
        Intent intent = getIntent( );
        // Both extras default to 0 when absent.
        isDiandu = intent.getIntExtra( "isDiandu", 0 );
        mDividePush = intent.getIntExtra( "divide_push", 0 );

    }

    private void initPush ( ) {

        // Both push codes 1 and 2 open the point page with a smooth scroll; any other value leaves
        // the pager on the divide page.
        switch ( mDividePush ) {
            case 1:
                mPageVp.setCurrentItem( PAGE_FLAG_ACCOUNTING_POINT, true );
                break;
            case 2:
                mPageVp.setCurrentItem( PAGE_FLAG_ACCOUNTING_POINT, true );
                break;
            default:
        }
    }

    /**
     * 初始化底部的线
     */
    private void initTabLineWidth ( ) {
        final DisplayMetrics outMetrics = new DisplayMetrics( );
        // Width comes from the default display's metrics, in pixels.
        getWindow( ).getWindowManager( ).getDefaultDisplay( ).getMetrics( outMetrics );

        screenWidth = outMetrics.widthPixels;

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams( );
        // One eighth of the screen, which is half of a tab slot, matching the screenWidth/16
        // centring offset used while scrolling.
        lp.width = screenWidth / 8;
        mTabLineIv.setLayoutParams( lp );
    }

    private void initTopView ( ) {

        mTopToolsView = (RelativeLayout) findViewById( R.id.tools_bar_rl_view_bar );
        mTvTitleView = (TextView) findViewById( R.id.market_top_bar_title_label );
        mTvTitleRightView = (TextView) findViewById( R.id.tv_market_top_bar_right );
        mBackView = (ImageView) findViewById( R.id.market_top_bar_left_back );
        mTvTitleView.setText( "财务管理" );
        mBackView.setOnClickListener( this );

        mTvTitleRightView.setText( "" );
        mTvTitleRightView.setVisibility( View.GONE );

        AndroidUtil.setStatusBar( this , R.color.color_title_blue );
        mTopToolsView.setBackgroundColor( getResources( ).getColor( R.color.color_title_blue ) );
    }

    private void initView ( ) {

        // The order matters. findById needs the top bar set up, init needs mPageVp from findById,
        // initTabLineWidth needs mTabLineIv, and initPush needs the adapter already set.
        initTopView( );
        findById( );
        init( );
        initTabLineWidth( );
        initPush( );
    }

    /**
     * With true, the divide tab is blue; with false, every tab is black.
     */
    private void resetTextView ( boolean flag ) {
        if ( flag ) {
            mTabDivide.setTextColor( 0xFF2081F8 );
        } else {
            mTabDivide.setTextColor( Color.BLACK );
        }
        mTabStatics.setTextColor( Color.BLACK );
        mTabWithdrawCash.setTextColor( Color.BLACK );
        mTabPoint.setTextColor( Color.BLACK );
    }

    private void resetTextView ( ) {
        resetTextView( false );
    }

    @Override
    protected void onActivityResult ( int requestCode , int resultCode , Intent data ) {

        // Request code 0 stores the result code as the page code; any other request stores the
        // request code itself. For example, request 0 with result 2 stores 2, and request 3 stores
        // 3.
        if ( requestCode == 0 ) {
            mCurrentRefreshPage = resultCode;
        } else {
            mCurrentRefreshPage = requestCode;
        }
        super.onActivityResult( requestCode , resultCode , data );
        // Runs after super for every result, whatever its codes.
        getRefreshFragment( );
    }

    private void refreshList ( ) {
    }

    protected void loadMoreList ( ) {
    }

    @Override
    public void cancelProgressBarDialog ( ) {
        super.cancelProgressBarDialog( );
    }

    /**
     * 重新获取 Fragment 中的界面数据
     */
    public void getRefreshFragment ( ) {
        // Only the withdraw page is refreshed here, whatever mCurrentRefreshPage holds.
        mWithdrawCashFragment.refreshForResult( );
    }

    /**
     * Returns the code stored by the latest onActivityResult, or -1 before any result.
     */
    public int getCurrentPage ( ) {
        return mCurrentRefreshPage;
    }

    @Override
    public void onClick ( View v ) {

        // The tab rows map to pager positions through the PAGE_FLAG constants, and the page
        // listener then updates the colours and the underline.
        switch ( v.getId( ) ) {
            case R.id.id_tab_divide_ll:
                mPageVp.setCurrentItem( PAGE_FLAG_ACCOUNTING_DIVIDE , true );
                break;
            case R.id.id_tab_point_ll:
                mPageVp.setCurrentItem( PAGE_FLAG_ACCOUNTING_POINT , true );
                break;
            case R.id.id_tab_withdraw_cash_ll:
                mPageVp.setCurrentItem( PAGE_FLAG_ACCOUNTING_WITHDRAW , true );
                break;
            case R.id.id_tab_statistics_ll:
                mPageVp.setCurrentItem( PAGE_FLAG_ACCOUNTING_STATISTICS , true );
                break;
            case R.id.market_top_bar_left_back:
                finish( );
                break;
            default:
                break;
        }
    }

    private DialogFactory dialogFactory;
    private Dialog mWatiting;

    @Override
    public void onCreate ( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_market_user_accounting );

        initData( );
        initView( );
    }

    public void showLoadingProgressBar ( ) {
        showProgressBarDialog( R.id.rl_activity_market_user_rel_all );
    }

    /**
     * 展示等待对话框
     *
     * @param message 内容提示
     */
    public void showWaitingDialog ( String message ) {
        // The factory is created only while no dialog exists yet. Each call then builds and shows
        // a new dialog and overwrites mWatiting with it.
        if ( mWatiting == null ) {
            dialogFactory = new DialogFactory( );
        }
        mWatiting = dialogFactory.createProgressDialog( MarketAccountingActivity.this , message );
        mWatiting.show( );
    }

    /**
     * 取消等待对话框
     */
    public void cancelWatingDialog ( ) {
        // Dismisses only the most recently created dialog; it is a no-op if none was ever shown.
        if ( mWatiting != null ) {
            mWatiting.dismiss( );
        }
    }
}
