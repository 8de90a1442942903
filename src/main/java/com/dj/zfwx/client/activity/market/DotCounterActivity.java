/*
 * Hosts a stack of contract-package fragments inside one activity, picking the first screen from
 * launch extras and pushing later screens on request. onCreate styles the status bar, shows a
 * progress dialog, reads the extras through inin and then builds the first fragment through
 * initView. Fragments later call setCurrentFragment to push a home, search, package-detail or
 * contract-list fragment into a container chosen by the "isSearch" and "moreSearch" flags. Every
 * fragment is added hidden in one transaction and made visible in a second one. A result for
 * request code 51 is rebroadcast on EventBus as a PayEvent.
 */
package com.dj.zfwx.client.activity.market;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.util.StatusBarUtils;
import com.dj.zfwx.client.activity.market.event.PayEvent;
import com.dj.zfwx.client.activity.market.fragment.dotcunter.ContractPackageDtailFragment;
import com.dj.zfwx.client.activity.market.fragment.dotcunter.CounterPackageContractListFragment;
import com.dj.zfwx.client.activity.market.fragment.dotcunter.DotCounterHomeFragment;
import com.dj.zfwx.client.activity.market.fragment.dotcunter.DotCounterListFragment;
import com.dj.zfwx.client.activity.market.fragment.dotcunter.DotCounterSearchFragment;
import com.dj.zfwx.client.activity.market.utils.view.ActivityStackManager;

import de.greenrobot.event.EventBus;

public class DotCounterActivity extends ParentActivity {

    /**
     * Launch intent, kept so initView can read "pkId" after inin has run.
     */
    private Intent mRIntent;
    private boolean mIsFromNotice;
    private boolean mIsFromBanner;
    /**
     * Set in inin, so addFragment, showFragment and hideFragment must not run before it.
     */
    private FragmentManager mFmanager;
    /**
     * Holds the "LawFirmId" extra (or -1 if it is absent) only when launched from a banner;
     * otherwise it stays at the default 0.
     */
    private long mLawFirmId;

    @Override
    protected void onActivityResult ( int requestCode , int resultCode , Intent data ) {
        // Only request code 51 is forwarded, tagged FROM_DOT_COUNTER, and it is posted before
        // super so EventBus subscribers see it whatever the superclass does next.
        if ( requestCode == 51 ) {
            EventBus.getDefault( ).post( new PayEvent( requestCode , resultCode , PayEvent.From.FROM_DOT_COUNTER ) );
        }
        super.onActivityResult( requestCode , resultCode , data );
    }


    @Override
    public void onCreate ( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_market_dot_counter );
        // Lollipop and later: the layout draws behind a transparent status bar, and the window
        // paints the bar background itself.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
            Window window = getWindow( );
            window.clearFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS );
            window.getDecorView( ).setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE );
            window.addFlags( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS );
            window.setStatusBarColor( Color.TRANSPARENT );
        }

        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            // setSystemUiVisibility replaces the whole flag set, so on API 23+ LAYOUT_STABLE from
            // the block above is dropped and LIGHT_STATUS_BAR is added.
            getWindow( ).getDecorView( ).setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN );
        }
        StatusBarUtils.setTextDark( this , false );
        showLoadingProgressBar( );
        inin( );
        // On recreation the FragmentManager restores the fragments it already holds, so adding the
        // first one again would stack a duplicate.
        if ( savedInstanceState == null ) {
            initView( );
        }
        // Registers this instance with ActivityStackManager under the class's toString as the key.
        ActivityStackManager.add2Stack( DotCounterActivity.class.toString( ) , this );
    }

    public void showLoadingProgressBar ( ) {
        showProgressBarDialog( R.id.rl_act_market_dot_counter_root_layout );
    }

    /**
     * Reads the launch flags, which choose the branch in initView, and caches the fragment
     * manager.
     */
    private void inin ( ) {
        mRIntent = getIntent( );
        mIsFromNotice = mRIntent.getBooleanExtra( "isFromNotice" , false );
        mIsFromBanner = mRIntent.getBooleanExtra( "isFromBanner" , false );
        if ( mIsFromBanner ) {
            mLawFirmId = mRIntent.getLongExtra( "LawFirmId" , -1 );
        }
        mFmanager = getSupportFragmentManager( );
    }

    /**
     * A notice launch wins over a banner launch, and the list fragment is the fallback. None of
     * these first fragments go on the back stack, so Back then leaves the activity instead of
     * emptying the container.
     */
    private void initView ( ) {
        if ( mIsFromNotice ) {
            ContractPackageDtailFragment packageDtailFragment = new ContractPackageDtailFragment( );
            Bundle args = new Bundle( );
            // The package id falls back to -1 when the notice intent has no "pkId".
            args.putLong( "pkId" , mRIntent.getLongExtra( "pkId" , -1 ) );
            packageDtailFragment.setArguments( args );
            addFragment( packageDtailFragment , false , R.id.fl_fragment_replace_list_layout );
            showFragment( packageDtailFragment );
        } else if ( mIsFromBanner ) {
            DotCounterHomeFragment dotCounterHomeFragment = new DotCounterHomeFragment( );
            Bundle args = new Bundle( );
            args.putLong( "LawFirmId" , mLawFirmId );
            args.putBoolean( "isSearch" , false );
            dotCounterHomeFragment.setArguments( args );
            addFragment( dotCounterHomeFragment , false , R.id.fl_fragment_replace_list_layout );
            showFragment( dotCounterHomeFragment );
        } else {
            DotCounterListFragment counterFragment = new DotCounterListFragment( );
            addFragment( counterFragment , false , R.id.fl_fragment_replace_list_layout );
            showFragment( counterFragment );

        }
    }

    /**
     * Type 1 to 4 picks the fragment class, and args is read with getBoolean, so it must be
     * non-null for those types. Any other type does nothing. The container is chosen with
     * "moreSearch" first, then "isSearch", then a plain layout. For example, type 3 with isSearch
     * true and moreSearch false goes into fl_fragment_replace_package_detail_search_layout. Each
     * pushed fragment goes on the back stack so Back pops it.
     */
    public void setCurrentFragment ( int type , Bundle args ) {
        Fragment fragment = null;
        switch ( type ) {
            case 1: {
                fragment = new DotCounterHomeFragment( );
                fragment.setArguments( args );
                // The home fragment checks only "isSearch", because it has no "moreSearch"
                // container.
                boolean isSearch = args.getBoolean( "isSearch" , false );
                if ( isSearch ) {
                    addFragment( fragment , true , R.id.fl_fragment_replace_home_search_layout );
                } else {
                    addFragment( fragment , true , R.id.fl_fragment_replace_home_layout );
                }
                showFragment( fragment );
                break;
            }
            case 2: {
                fragment = new DotCounterSearchFragment( );
                fragment.setArguments( args );
                boolean isSearch = args.getBoolean( "isSearch" , false );
                boolean moreSearch = args.getBoolean( "moreSearch" , false );
                if ( moreSearch ) {
                    addFragment( fragment , true , R.id.fl_fragment_replace_search_packagedetail_layout_more );
                } else if ( isSearch ) {
                    addFragment( fragment , true , R.id.fl_fragment_replace_search_packagedetail_layout );
                } else {
                    addFragment( fragment , true , R.id.fl_fragment_replace_search_layout );
                }
                showFragment( fragment );
                break;
            }
            case 3: {
                fragment = new ContractPackageDtailFragment( );
                fragment.setArguments( args );
                boolean isSearch = args.getBoolean( "isSearch" , false );
                boolean moreSearch = args.getBoolean( "moreSearch" , false );
                if ( moreSearch ) {
                    addFragment( fragment , true , R.id.fl_fragment_replace_package_detail_search_layout_more );
                } else if ( isSearch ) {
                    addFragment( fragment , true , R.id.fl_fragment_replace_package_detail_search_layout );
                } else {
                    addFragment( fragment , true , R.id.fl_fragment_replace_package_detail_layout );
                }
                showFragment( fragment );
                break;
            }
            case 4: {
                fragment = new CounterPackageContractListFragment( );
                fragment.setArguments( args );
                boolean isSearch = args.getBoolean( "isSearch" , false );
                boolean moreSearch = args.getBoolean( "moreSearch" , false );
                if ( moreSearch ) {
                    addFragment( fragment , true , R.id.fl_fragment_replace_package_contract_list_search_layout_more );
                } else if ( isSearch ) {
                    addFragment( fragment , true , R.id.fl_fragment_replace_package_contract_list_search_layout );
                } else {
                    addFragment( fragment , true , R.id.fl_fragment_replace_package_contract_list_layout );
                }
                showFragment( fragment );
                break;
            }
            default:
                break;
        }
    }

    /**
     * The tag is the class's toString, so two instances of one class share a tag. The fragment is
     * hidden in the same transaction as the add, so it stays invisible until showFragment commits
     * its own transaction. A null fragment is ignored.
     */
    private void addFragment ( Fragment fragment , boolean addToBackStack , int containId ) {
        if ( fragment != null ) {
            FragmentTransaction transaction = mFmanager.beginTransaction();
            transaction.add( containId , fragment , fragment.getClass( ).toString( ) );
            if ( addToBackStack ) {
                transaction.addToBackStack(null);
            }
            transaction.hide( fragment );
            transaction.commit();
        }
    }

    private void showFragment ( Fragment fragment ) {
        if ( fragment != null ) {
            FragmentTransaction transaction = mFmanager.beginTransaction();
            // The show is animated with the close transition. Because it is committed after the
            // add, the fragment appears with that transition.
            transaction.setTransition( FragmentTransaction.TRANSIT_FRAGMENT_CLOSE );
            transaction.show( fragment );
            transaction.commit();
        }
    }

    /**
     * Hides the fragment without removing it, so it stays in the manager and on any back stack
     * entry it was added with.
     */
    private void hideFragment ( Fragment fragment ) {
        if ( fragment != null ) {
            FragmentTransaction transaction = mFmanager.beginTransaction();
            transaction.hide( fragment );
            transaction.commit();
        }
    }

}
