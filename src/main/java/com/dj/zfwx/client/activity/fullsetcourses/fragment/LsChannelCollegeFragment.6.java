package com.dj.zfwx.client.activity.fullsetcourses.fragment;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import de.greenrobot.event.EventBus;
import app.home.adapter.CategoryAdapter;
import app.home.adapter.HomeCourseAdapter;
import app.home.adapter.HomeVideoAdapter;
import app.home.adapter.ReadAdapter;
import com.dj.zfwx.client.activity.BaseDialog;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.WebActivity;
import com.dj.zfwx.client.activity.YinSiDialog;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.LsVideoProfessTypeItemAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.CategorysBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.CourseFilterHelper;
import com.dj.zfwx.client.activity.robot.MyActivityManager;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.bean.HomeDataNewBean;
import com.dj.zfwx.client.bean.SkipBean;
import com.dj.zfwx.client.bean.StartActivityListPlayBean;
import com.dj.zfwx.client.bean.StartActvityListTitleBean;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.StartActivitySkipManager;

import in.srain.cube.views.ptr.LoadMoreListView;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fragment that builds the channel home page from HomeDataNewBean sections. It also shows the ad,
 * update and notice dialogs.
 */
public class LsChannelCollegeFragment extends BaseDiaFragment implements View.OnClickListener {

    private View view;
    private int mPageNum = 1;

    private HomeVideoAdapter lsChannelVideoAdapter;
    private CategoryAdapter mGridAdapter;
    private HomeCourseAdapter mListAdapter;

    private LoadMoreListView mLoadMore;
    private List<HomeDataNewBean.CsGkListBean> mLoadMoreList;
    private LinearLayout mContainer;
    private BaseDialog versionDialog;
    private TextView update;
    RecordClassDialog adDilaog;
    ImageView jump;
    ImageView close;
    private RecyclerView lschannel_type_rv;
    private LsVideoProfessTypeItemAdapter lsVideoProfessTypeItemAdapter;
    private Thread mLsVideoThread;

    private List<CategorysBean> categorysBeans = new ArrayList<>();

    /**
     * Builds the category grid and the five-column type row, then adds them to mContainer.
     */
    private void setGridData(List<HomeDataNewBean.MenuList> dataList, String type) {
        View view = View.inflate(getLifecycleActivity(), R.layout.item_lschannel_grid, null);

        RecyclerView mRvGrid = (RecyclerView) view.findViewById(R.id.rv_grid);
        // The column count comes from type and falls back to 4 when type is not an integer. For
        // example, "5" gives 5 columns and a limit of 10 passed to CategoryAdapter.
        int rv_num = 4;
        try {
            rv_num = Integer.parseInt(type);
        } catch (Exception e) {
        }
        mGridAdapter = new CategoryAdapter((ParentActivity) getLifecycleActivity(), dataList, 2 * rv_num, categorysBeans);

        // Vertical scrolling is off so this grid does not scroll on its own inside the page that
        // holds it.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getLifecycleActivity(), rv_num) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvGrid.setLayoutManager(mLayoutManager);
        mRvGrid.setAdapter(mGridAdapter);


        lschannel_type_rv = (RecyclerView) view.findViewById(R.id.lschannel_type_rv);
        // categorysBeans is the same list given to CategoryAdapter. Both adapters read it, and
        // getVideoItemCategory runs only after both exist.
        lsVideoProfessTypeItemAdapter = new LsVideoProfessTypeItemAdapter(R.layout.item_lsvideo_professtype, categorysBeans);
        lschannel_type_rv.setLayoutManager(new GridLayoutManager(getLifecycleActivity(), 5));
        lschannel_type_rv.setAdapter(lsVideoProfessTypeItemAdapter);

        mContainer.addView(view);
        setDots(dataList);

        getVideoItemCategory();
    }


    private void setListData(List<HomeDataNewBean.CsGkListBean> dataList) {
        // Page 1 is a refresh: old rows are dropped and the list head is added again before new
        // rows.
        if (mPageNum == 1) {
            mLoadMoreList.clear();
            addListHead();
        }

        mLoadMoreList.addAll(dataList);
        // A page of fewer than 10 rows is taken as the last one. For example, 7 rows stops further
        // loading.
        if (dataList.size() < 10) {
            System.out.println("211207 2.setNoMoreToLoad");
            mLoadMore.setNoMoreToLoad();
        }
        mListAdapter.notifyDataSetChanged();
    }

    private void setNewsData(List<HomeDataNewBean.NewsOfSXListBean> newsBean, final String jumpurl) {
        // Registered as skip bean "16" and looked up only at click time. Nothing opens when
        // jumpurl is empty.
        SkipBean bean1 = new SkipBean() {
            @Override
            public void skip() {
                if (!TextUtils.isEmpty(jumpurl)) {
                    Intent intent = new Intent(getLifecycleActivity(), WebActivity.class);
                    intent.putExtra("url", jumpurl);
                    startActivity(intent);
                }
            }
        };

        View.OnClickListener listener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivitySkipManager.getInstance((ParentActivity) getLifecycleActivity()).getSkipBean("16").skip();
            }
        };
        StartActivitySkipManager.getInstance((ParentActivity) getLifecycleActivity()).putSkipBean("16", bean1);

        StartActvityListTitleBean companyNewsTitleBean = new StartActvityListTitleBean();
        companyNewsTitleBean.drawableId = R.drawable.img_start_acitivity_new_news;
        companyNewsTitleBean.name = "\u793a\u4f8b\u65f6\u8baf";
        companyNewsTitleBean.content = "";
        companyNewsTitleBean.listener = listener1;
        addTitle(companyNewsTitleBean, listener1);
        addNews(newsBean);
    }

    private void setOrgData(List<HomeDataNewBean.CsGkListBean> videoBean) {
        View.OnClickListener listener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivitySkipManager.getInstance((ParentActivity) getLifecycleActivity()).getSkipBean("13").skip();
            }
        };
        StartActvityListTitleBean varitiesTeacherTitleBean = new StartActvityListTitleBean();
        varitiesTeacherTitleBean.drawableId = R.drawable.img_start_activity_new_org;
        varitiesTeacherTitleBean.name = "\u673a\u6784";
        varitiesTeacherTitleBean.content = "\u8ba9\u6bcf\u4e00\u5bb6\u673a\u6784  \u90fd\u6709\u4e00\u6240\u5f8b\u5e08\u5b66\u9662";
        varitiesTeacherTitleBean.listener = listener1;
        addTitle(varitiesTeacherTitleBean, listener1);
        addVideo(videoBean);
    }


    private void setPlayData(List<HomeDataNewBean.CsLiveListBean> livesBean) {
        StartActivityListPlayBean companyPlayListBean = new StartActivityListPlayBean();
        companyPlayListBean.contentLeft = "\u6cd5\u5f8b\u76f4\u64ad";
        companyPlayListBean.contentRight = "\u54ab\u5c3a\u5929\u6daf";
        companyPlayListBean.list = livesBean;
        addPlay(companyPlayListBean);
    }

    private void setProfessionData(List<HomeDataNewBean.ZyListBean> professionBean) {
        View.OnClickListener listener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivitySkipManager.getInstance((ParentActivity) getLifecycleActivity()).getSkipBean("11").skip();
            }
        };
        StartActvityListTitleBean professionTitleBean = new StartActvityListTitleBean();
        professionTitleBean.drawableId = R.drawable.img_start_acitivity_profession;
        professionTitleBean.name = "\u4e13\u4e1a\u6559\u5ba4";
        professionTitleBean.content = "\u7cbe\u76ca\u6c42\u7cbe  \u6781\u81f4\u5230\u5e95";
        professionTitleBean.listener = listener1;
        addTitle(professionTitleBean, listener1);
        addProfession(professionBean);
    }

    private void setReadData(List<HomeDataNewBean.CsLdtListBean> readBean) {
        final ReadAdapter mAdapter;
        mAdapter = new ReadAdapter(getLifecycleActivity(), readBean);

        StartActvityListTitleBean companyReadTitleBean = new StartActvityListTitleBean();
        companyReadTitleBean.drawableId = R.drawable.img_start_activity_new_read;
        companyReadTitleBean.name = "\u70b9\u8bfb";
        companyReadTitleBean.content = "\u8bfb\u5c4f\u542c\u4e66  \u6587\u7ae0\u5171\u4eab";
        // The title's own listener calls mAdapter.change(). Opening skip bean "2" is left to
        // listener1 for the title row and the "more" row.
        companyReadTitleBean.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.change();
            }
        };

        View.OnClickListener listener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivitySkipManager.getInstance((ParentActivity) getLifecycleActivity()).getSkipBean("2").skip();
            }
        };
        addVideoTitle(companyReadTitleBean, listener1);
        addReadNew(mAdapter);
        addMore(listener1);
    }


    private void setTeachData(List<HomeDataNewBean.ActListBean> teachBean) {
        View.OnClickListener listener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivitySkipManager.getInstance((ParentActivity) getLifecycleActivity()).getSkipBean("9").skip();
            }
        };

        View.OnClickListener listener2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivitySkipManager.getInstance((ParentActivity) getLifecycleActivity()).getSkipBean("21").skip();
            }
        };

        // Group 12 goes to skip bean "21". Every other group goes to "9".
        View.OnClickListener listener3 = listener1;
        if (MyApplication.getInstance().getGroupChoose() == 12) {
            listener3 = listener2;
        }

        StartActvityListTitleBean companyTeachTitleBean = new StartActvityListTitleBean();
        companyTeachTitleBean.drawableId = R.drawable.img_start_activity_new_teach;
        companyTeachTitleBean.name = "\u9762\u6388";
        companyTeachTitleBean.content = "\u611f\u53d7\u4f53\u9a8c  \u5fc3\u9886\u795e\u4f1a";
        companyTeachTitleBean.listener = listener3;
        addStudyGuideTitle(companyTeachTitleBean, listener3);
        addTeachNew(teachBean);
    }


    private void setVideoData(List<HomeDataNewBean.CsGkListBean> videoBean) {
        final CourseFilterHelper courseFilterHelper = new CourseFilterHelper(getLifecycleActivity());

        View.OnClickListener listener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (courseFilterHelper != null) {
                    courseFilterHelper.showBottomSxDia();
                }
            }
        };

        lsChannelVideoAdapter = new HomeVideoAdapter(getLifecycleActivity(), videoBean);
        StartActvityListTitleBean companyVideoTitleBean = new StartActvityListTitleBean();
        companyVideoTitleBean.drawableId = R.drawable.img_start_activity_new_video;
        companyVideoTitleBean.name = "\u70b9\u89c6";
        companyVideoTitleBean.content = "\u7cbe\u5f69\u89c6\u9891 \u5929\u5929\u66f4\u65b0";
        // The title bean's listener opens the filter sheet, and results come back through
        // sxFilterData. The title row and the "more" row use listener2 instead.
        companyVideoTitleBean.listener = listener1;

        courseFilterHelper.setResultInterfaceListener(new CourseFilterHelper.ResultInterfaceListener() {
            @Override
            public void onResultInterface(String sumCounts, Map<String, String> sxHashMap) {
                sxFilterData(sumCounts, sxHashMap);
            }
        });

        View.OnClickListener listener2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivitySkipManager.getInstance((ParentActivity) getLifecycleActivity()).getSkipBean("1").skip();
            }
        };

        // Pending runs of mLsVideoTask are removed first so a repeat call does not leave an
        // earlier schedule alongside the new thread.
        if (null != handler) {
            handler.removeCallbacks(mLsVideoTask);
        }
        // More than four videos: run the looping task
        if (videoBean.size() > 4) {
            lsChannelVideoAdapter.startLoop();
            mLsVideoThread = new Thread(mLsVideoTask);
            mLsVideoThread.start();
        } else {
            lsChannelVideoAdapter.stopLoop();
        }
        addLsChannelVideoTitle(companyVideoTitleBean, listener2);
        addVideoNew(lsChannelVideoAdapter);
        addMore(listener2);
    }


    /**
     * Shows the popup ad at most once per chosen group. The close, skip and image taps all dismiss
     * it and stop the countdown.
     */
    private void showAd(HomeDataNewBean.IndexPop indexPop) {
        System.out.println("210713\u6267\u884c showAd 1111\uff1a");
        String nextOrgId = String.valueOf(MyApplication.getInstance().getGroupChoose());
        // The group id, as a string, is the key in the shown-set. The popup is skipped when that
        // group already showed it or when adStatus is "0".
        if (MyApplication.getInstance().getHaveshowedIndexpop().contains(nextOrgId) || "0".equals(indexPop.adStatus)) {
            // shown only once per group
            System.out.println("210713\u6267\u884c \u6b64\u5b66\u9662\u5e7f\u544a\u5f39\u7a97\u5df2\u5c55\u793a\u8fc7\uff1a" + MyApplication.getInstance().getHaveshowedIndexpop());
        } else {
            // The group is saved before the dialog is shown. It counts as shown even if the user
            // dismisses at once, so it never appears twice for that group.
            MyApplication.getInstance().saveHaveshowedIndexpop(nextOrgId);
            System.out.println("210713\u6267\u884c showAd 2222");
            // The dialog and its views are inflated once and reused. The listeners below are set
            // again on every call so they act on the current indexPop.
            if (adDilaog == null) {
                View adview = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.dialog_ad_view, null);
                adDilaog = new RecordClassDialog(getLifecycleActivity(), adview);
                jump = adview.findViewById(R.id.main_ad_jump);
                close = adview.findViewById(R.id.main_ad_close);
                djs_tv = adview.findViewById(R.id.djs_tv);
                skip_lin = adview.findViewById(R.id.skip_lin);
            }
            if (adDilaog != null) {
                AndroidUtil.loadNetImage(indexPop.adImg, jump, R.drawable.main_ad_img);
                adDilaog.setCancelable(false);
                adDilaog.show();
            }
            jump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adDilaog.dismiss();
                    switchActivity(indexPop.adType, indexPop.adUrl, indexPop.adTitle, indexPop.adUrl);
                    if (null != djsHandler) {
                        djsHandler.removeCallbacksAndMessages(null);
                    }
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adDilaog.dismiss();
                    if (null != djsHandler) {
                        djsHandler.removeCallbacksAndMessages(null);
                    }
                }
            });
            skip_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adDilaog.dismiss();
                    if (null != djsHandler) {
                        djsHandler.removeCallbacksAndMessages(null);
                    }
                }
            });
            // Message 1 starts the countdown. Every dismiss path clears all djsHandler messages so
            // the countdown stops with the dialog.
            djsHandler.sendEmptyMessage(1);
        }
    }


    private MyHandler handler;
    private TextView djs_tv;
    private LinearLayout skip_lin;

    private void showBaoHuTiShi() {
        // The dialog cannot be cancelled. Declining posts the "butongyi_bingtuichu" event, and the
        // other button only dismisses.
        YinSiDialog baohuTishiDialog = new YinSiDialog(getLifecycleActivity()).builder();
        View baohuView = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.baohutishi_dialog, null);
        TextView baohu_butongyi = baohuView.findViewById(R.id.baohu_butongyi);
        TextView baohu_zaixx = baohuView.findViewById(R.id.baohu_zaixx);
        baohuTishiDialog.setView(baohuView);
        baohuTishiDialog.setCancelable(false);
        baohuTishiDialog.show();

        baohu_butongyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post("butongyi_bingtuichu");
            }
        });

        baohu_zaixx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baohuTishiDialog.disMiss();
            }
        });
    }


    private void showUpdate(final String title, final int forceUpLoad, final String version, final boolean isForceShowed, final boolean isDownloadFinished) {
        String text = MyApplication.getInstance().getUpdateDesc();
        versionDialog = new BaseDialog(getLifecycleActivity()).builder();
        View inflate = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.dialog_version_update, null);
        update = (TextView) inflate.findViewById(R.id.liji_update);
        TextView update_title = (TextView) inflate.findViewById(R.id.update_title);
        TextView update_des = (TextView) inflate.findViewById(R.id.update_des);
        update_title.getPaint().setFakeBoldText(true);
        // When isDownloadFinished is false, the fixed texts and version are shown and the button
        // gets updateClickListener. When it is true, the server title and the update description
        // are shown and the button runs the first-update path.
        if (!isDownloadFinished) {
            update_title.setText("\u4e0b\u8f7d\u5b8c\u6210");
            update_des.setText("\u793a\u4f8b\u7f51V" + version + "\r\n");
            update.setText("\u4e0b\u4e00\u6b65");
        } else {
            update_title.setText(title);
            update_des.setText(text);
            update.setText("\u7acb\u5373\u5347\u7ea7");
        }

        ImageView imageView = (ImageView) inflate.findViewById(R.id.close_update);
        versionDialog.setView(inflate);
        versionDialog.setCanceledOnTouchOutside(false);
        versionDialog.setCancelable(false);
        // INVISIBLE rather than GONE keeps the close icon's space, so the layout does not shift
        // when isForceShowed hides it.
        imageView.setVisibility(isForceShowed ? View.INVISIBLE : View.VISIBLE);
        versionDialog.show();
        if (isDownloadFinished) {
            update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // API 23 and up need the runtime permission request before the update
                    // proceeds. Older versions go straight to the click handling.
                    if (Build.VERSION.SDK_INT >= 23) {
                        runPermission();
                    } else {
                        firstUpdateClick();
                    }
                }
            });
        } else {
            update.setOnClickListener(updateClickListener);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                versionDialog.disMiss();
                // Closing a forced update (forceUpLoad == 1) clears the invite code and exits the
                // app. Closing any other update only records that the optional prompt was shown.
                if (forceUpLoad == 1) {
                    MyApplication.getInstance().setInviteCode(null);
                    exitApp();
                    MyActivityManager.getInstance().finishAllActivity();
                } else {
                    MyApplication.getInstance().setNoForceShowed(true);
                }
            }
        });
    }

    private void showWelcome() {
        // Posted to handler, so this runs later on the handler's thread. handler must already
        // exist when this is called.
        handler.post(new Runnable() {
            @Override
            public void run() {
                showLoadingProgressBar();
                getData();
                log(false);
            }
        });
    }

    private View.OnClickListener updateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same split as the finished-download button: API 23 and up request runtime
            // permissions first.
            if (Build.VERSION.SDK_INT >= 23) {
                runOpenPermission();
            } else {
                updateClick();
            }
        }
    };

}
