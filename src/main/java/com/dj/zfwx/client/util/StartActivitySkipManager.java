/*
 * Maps home-screen entry codes, the string constants below, to SkipBean actions that open the
 * matching screen from the current ParentActivity. A single eager instance fills mSkipMap once in
 * init; getInstance(contract) then stores the calling activity in static mContract, and its first
 * non-null call registers lifecycle callbacks that clear mContract when that activity is
 * destroyed. Every go helper reads mContract when skip() runs, not when the bean was built, so the
 * bean should be fetched and run while the stored activity is alive. Some entries check login or
 * gray-release ids before launching and show a toast otherwise.
 */
package com.dj.zfwx.client.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dj.zfwx.client.activity.CourseMainActivity;
import com.dj.zfwx.client.activity.DianGroupActivity;
import com.dj.zfwx.client.activity.LawActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.SfjdmlActivity;
import com.dj.zfwx.client.activity.StartActivityMoreActivity;
import com.dj.zfwx.client.activity.WebViewActivity;
import com.dj.zfwx.client.activity.alliance.AllianceMainActivity;
import com.dj.zfwx.client.activity.apply.ApplyGuideActivity;
import com.dj.zfwx.client.activity.apply.ApplyMainNoticeActivity;
import com.dj.zfwx.client.activity.classroom.ClassRoomActivity;
import com.dj.zfwx.client.activity.dianxiaoli.ChatSplashActivity;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.face.activity.FaceTeachRecyHeaderActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CourseMainVoiceActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CourseSelCenterContainerActivity;
import com.dj.zfwx.client.activity.live_new.LiveMainActivity;
import com.dj.zfwx.client.activity.market.BuyDTBVipActivity;
import com.dj.zfwx.client.activity.market.guide.MarketGuideActivity;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.activity.market.utils.view.SuperToast;
import com.dj.zfwx.client.activity.robot.activity.RobotOrderActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceGuideActivity;
import com.dj.zfwx.client.bean.SkipBean;

import java.util.HashMap;

public class StartActivitySkipManager {

    /**
     * Created at class load, before any activity is stored; this works because init only builds
     * beans, and none of them touches mContract until skip().
     */
    private static StartActivitySkipManager ourInstance = new StartActivitySkipManager();
    private HashMap<String, SkipBean> mSkipMap;
    /**
     * Read only by goProfessionActivity; when true it opens ClassRoomActivity with isFromZhuanye
     * and skips the gray check.
     */
    private boolean mIsTest = false;
    /**
     * Static, so it holds the activity from the latest getInstance call for every user of the
     * singleton.
     */
    private static ParentActivity mContract;
    /**
     * Keeps the lifecycle callbacks to one registration per process, however often getInstance is
     * called.
     */
    private static boolean sCallbacksRegistered;

    /**
     * Each call overwrites mContract, even with null; a null contract registers nothing, so
     * registration waits for the first non-null call.
     */
    public static StartActivitySkipManager getInstance(ParentActivity contract) {
        mContract = contract;
        if (!sCallbacksRegistered && contract != null) {
            sCallbacksRegistered = true;
            contract.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Identity check: only the currently stored activity is cleared, so if a newer
                    // activity has called getInstance since, destroying the older one changes
                    // nothing. After clearing, go helpers that start an activity throw until
                    // getInstance is called again, since they call methods on mContract.
                    if (activity == mContract) {
                        mContract = null;
                    }
                }
            });
        }
        return ourInstance;
    }

    private StartActivitySkipManager() {
        init();
    }

    /**
     * Codes are string keys into mSkipMap; e.g. SEARCH "7" opens LawActivity. NEWS "16" is
     * declared but init registers no bean for it, so getSkipBean("16") returns the fallback toast
     * action.
     */
    public static final String VIDEO = "1";
    public static final String READ = "2";
    public static final String PLAY = "3";
    public static final String TEACH = "9";
    public static final String CONTRACT = "8";
    public static final String PROFESSION = "11";
    public static final String EXPERT = "10";
    public static final String SEARCH = "7";
    public static final String MORE = "0";
    public static final String APPLY = "21";
    public static final String GROUP = "6";
    public static final String ALLIANCE = "5";
    public static final String ORG = "13";
    public static final String STATION = "14";
    public static final String BOOK = "15";
    public static final String NEWS = "16";
    public static final String FILE = "17";
    public static final String ASSO = "18";
    public static final String GUIDE = "19";
    public static final String ARGUMENT = "20";
    public static final String DIANXIAOLI = "23";
    public static final String DZ_AI = "25";

    /**
     * 跳转逻辑（仅包括 goActivityNormal 无需额外信息的正常跳转）
     * @param targetActivityClass 目标Activity
     */
    private void goActivityNormal(Class<? extends FragmentActivity> targetActivityClass) {
        // mContract must be non-null here, as both the Intent and the launch use it.
        Intent intent = new Intent(mContract, targetActivityClass);
        mContract.startActivity(intent);
    }

    private void goApply(Class<? extends FragmentActivity> targetActivityClass) {
        Intent intent = new Intent(mContract, targetActivityClass);
        // Adds from_home = true; shared by the APPLY and GUIDE entries with different targets.
        intent.putExtra("from_home", true);
        mContract.startActivity(intent);
    }

    private void goVideoActivity() {
        Intent intent = new Intent(mContract, CourseSelCenterContainerActivity.class);
        mContract.startActivity(intent);
        // Resets organization to 0 after launching; goOrgaizationActivity sets it to 1, so the two
        // entries toggle the shared MyApplication flag.
        MyApplication.getInstance().setOrganization(0);
    }

    //语音
    private void goReadActivity() {
        // When the voice guide flag from DataTools is true the guide screen opens; otherwise the
        // voice course screen opens with isFromVoice and BOTTOMINDEX 1.
        if (DataTools.getVoiceGuideLog(mContract)) {
            Intent intent = new Intent(mContract, VoiceGuideActivity.class);
            mContract.startActivity(intent);
        } else {
            Intent intent = new Intent(mContract, CourseMainVoiceActivity.class);
            intent.putExtra("isFromVoice", true);
            intent.putExtra("BOTTOMINDEX", 1);
            mContract.startActivity(intent);
        }
    }

    //直播
    private void goPlayActivity() {
        Intent intent = new Intent(mContract, LiveMainActivity.class);
        mContract.startActivity(intent);
    }

    //按需学习
    private void goContractActivity() {
        // Same guide-first pattern: the market guide, or else BuyDTBVipActivity with fromWhere 91
        // in a Bundle.
        if (DataTools.getGuideLog(mContract)) {
            Intent intent = new Intent(mContract, MarketGuideActivity.class);
            mContract.startActivity(intent);
        } else {
            Intent intent = new Intent(mContract, BuyDTBVipActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("fromWhere", 91);
            intent.putExtras(bundle);
            mContract.startActivity(intent);
        }
    }

    //专业课程
    private void goProfessionActivity() {
        if (mIsTest) {
            Intent intent = new Intent(mContract, ClassRoomActivity.class);
            intent.putExtra("isFromZhuanye", true);
            mContract.startActivity(intent);
            return;
        }
        // Gray id "90001" gates the classroom; without it the user sees the coming-soon toast.
        if (AndroidUtil.isGray("90001")) {
            Intent intent = new Intent(mContract, ClassRoomActivity.class);
            mContract.startActivity(intent);
        } else {
            SuperToast.showToast(mContract, "此功能近期开通!");
        }
    }

    //全员培训
    private void goOrgaizationActivity() {
        // Sets organization to 1 before the launch, the reverse of goVideoActivity; request code
        // 222 routes the result to mContract's onActivityResult.
        MyApplication.getInstance().setOrganization(1);
        Intent intent = new Intent(mContract, CourseMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContract.startActivityForResult(intent, 222);
    }

    //名师专家
    private void goExpertActivity(int groupType) {
        // groupType comes from MyApplication.getGroupChoose. Types 2, 5, 6, 7, 8, 9 and 13 always
        // get the coming-soon toast; any other type needs gray id "90002". E.g. type 3 with
        // "90002" in the partial list opens CourseMainActivity with ISFROMEXPERTCLASS and
        // BOTTOMINDEX 1, while type 6 toasts whatever the lists hold.
        if (!(groupType == 6 || groupType == 2 || groupType == 5 || groupType == 7 || groupType == 8 || groupType == 9 || groupType == 13)) {
            //判断三级灰度是否有权限
            String casid = "90002";
            String grayReleaseAllList = MyApplication.getInstance()
                    .getGrayReleaseAllList();
            String grayReleasePartList = MyApplication.getInstance()
                    .getGrayReleasePartList();
            boolean isGray = false;
            // Same rule as GrayLevelHelper: if either list is null, isGray stays false.
            if (grayReleaseAllList != null && grayReleasePartList != null) {
                if (AndroidUtil.findIdInJsonArray(grayReleaseAllList,
                        "functionid", casid)
                        || AndroidUtil
                        .findIdInJsonArray(grayReleasePartList,
                                "functionid", casid)) {
                    isGray = true;
                } else {
                    isGray = false;
                }
            }
            if (isGray) {
                //名师专家
                Intent intent = new Intent(mContract, CourseMainActivity.class);
                intent.putExtra("ISFROMEXPERTCLASS", true);
                intent.putExtra("BOTTOMINDEX", 1);
                mContract.startActivity(intent);
            } else {
                SuperToast.showToast(mContract, "此功能近期开通!");
            }
        } else {
            SuperToast.showToast(mContract, "此功能近期开通!");
        }
    }

    //学习群

    private void goGroupActivity() {
        // Logged-in users go straight to the group screen with ISFROMAPPLY true; others get the
        // login dialog with a callback.
        if (MyApplication.getInstance().isLogin()) {
            Intent intent = new Intent(mContract, DianGroupActivity.class);
            intent.putExtra("ISFROMAPPLY", true);
            mContract.startActivity(intent);
        } else {
            mContract.showLoginDialog(new InterfaceForJump() {
                @Override
                public void viewRefresh() {
                    // This path, run through viewRefresh, omits ISFROMAPPLY and reads mContract as
                    // it is when the callback fires.
                    Intent intent = new Intent(mContract, DianGroupActivity.class);
                    mContract.startActivity(intent);
                }
            });
        }
    }

    private void goDianXiaoLi() {
        // Same login pattern as goGroupActivity, with no extras on either path.
        if (MyApplication.getInstance().isLogin()) {
            Intent intent = new Intent(mContract, ChatSplashActivity.class);
            mContract.startActivity(intent);
        } else {
            mContract.showLoginDialog(new InterfaceForJump() {
                @Override
                public void viewRefresh() {
                    Intent intent = new Intent(mContract, ChatSplashActivity.class);
                    mContract.startActivity(intent);
                }
            });
        }
    }

    private void goDzRobot() {
        // Opens the robot order screen with no login check, unlike the DIANXIAOLI entry.
        Intent intent = new Intent(mContract, RobotOrderActivity.class);
        mContract.startActivity(intent);
    }

    /**
     * Builds one anonymous SkipBean per code, each delegating to a go helper; after this, 21 codes
     * are registered.
     */
    private void init() {
        mSkipMap = new HashMap<>();
        SkipBean videoSkip = new SkipBean() {
            @Override
            public void skip() {
                goVideoActivity();
            }
        };
        mSkipMap.put(VIDEO, videoSkip);

        SkipBean readSkip = new SkipBean() {
            @Override
            public void skip() {
                goReadActivity();
            }
        };
        mSkipMap.put(READ, readSkip);

        SkipBean playSkip = new SkipBean() {
            @Override
            public void skip() {
                goPlayActivity();
            }
        };
        mSkipMap.put(PLAY, playSkip);

        SkipBean teachSkip = new SkipBean() {
            @Override
            public void skip() {
                goActivityNormal(FaceTeachRecyHeaderActivity.class);
            }
        };
        mSkipMap.put(TEACH, teachSkip);

        SkipBean contractSkip = new SkipBean() {
            @Override
            public void skip() {
                goContractActivity();
            }
        };
        mSkipMap.put(CONTRACT, contractSkip);

        SkipBean professionSkip = new SkipBean() {
            @Override
            public void skip() {
                goProfessionActivity();
            }
        };
        mSkipMap.put(PROFESSION, professionSkip);

        SkipBean expertSkip = new SkipBean() {
            @Override
            public void skip() {
                // The group choice is read at skip time, so a change in MyApplication after init
                // still takes effect.
                goExpertActivity(MyApplication.getInstance().getGroupChoose());
            }
        };
        mSkipMap.put(EXPERT, expertSkip);

        SkipBean lawSkip = new SkipBean() {
            @Override
            public void skip() {
                goActivityNormal(LawActivity.class);
            }
        };
        mSkipMap.put(SEARCH, lawSkip);

        SkipBean moreSkip = new SkipBean() {
            @Override
            public void skip() {
                goActivityNormal(StartActivityMoreActivity.class);
            }
        };
        mSkipMap.put(MORE, moreSkip);

        SkipBean applySkip = new SkipBean() {
            @Override
            public void skip() {
                goApply(ApplyMainNoticeActivity.class);
            }
        };
        mSkipMap.put(APPLY, applySkip);

        SkipBean allianceSkip = new SkipBean() {
            @Override
            public void skip() {
                goActivityNormal(AllianceMainActivity.class);
            }
        };
        mSkipMap.put(ALLIANCE, allianceSkip);

        SkipBean groupSkip = new SkipBean() {
            @Override
            public void skip() {
                goGroupActivity();
            }
        };
        mSkipMap.put(GROUP, groupSkip);

        SkipBean orgSkip = new SkipBean() {
            @Override
            public void skip() {
                goOrgaizationActivity();
            }
        };
        mSkipMap.put(ORG, orgSkip);

        // STATION, FILE and ASSO are registered but only show the not-yet-open toast.
        SkipBean stationSkip = new SkipBean() {
            @Override
            public void skip() {
                unUseable();
            }
        };
        mSkipMap.put(STATION, stationSkip);

        SkipBean bookSkip = new SkipBean() {
            @Override
            public void skip() {
                goActivityNormal(SfjdmlActivity.class);
            }
        };
        mSkipMap.put(BOOK, bookSkip);

        SkipBean fileSkip = new SkipBean() {
            @Override
            public void skip() {
                unUseable();
            }
        };
        mSkipMap.put(FILE, fileSkip);

        //社团暂无
        SkipBean assoSkip = new SkipBean() {
            @Override
            public void skip() {
                unUseable();
            }
        };
        mSkipMap.put(ASSO, assoSkip);

        SkipBean guideSkip = new SkipBean() {
            @Override
            public void skip() {
                goApply(ApplyGuideActivity.class);
            }
        };
        mSkipMap.put(GUIDE, guideSkip);

        SkipBean argumentSkip = new SkipBean() {
            @Override
            public void skip() {
                goActivityNormal(WebViewActivity.class);
            }
        };
        mSkipMap.put(ARGUMENT, argumentSkip);

        SkipBean dianxiaoliSkip = new SkipBean() {
            @Override
            public void skip() {
                goDianXiaoLi();
            }
        };
        mSkipMap.put(DIANXIAOLI, dianxiaoliSkip);

        SkipBean robotSkip = new SkipBean() {
            @Override
            public void skip() {
                goDzRobot();
            }
        };
        mSkipMap.put(DZ_AI, robotSkip);
    }

    /**
     * Uses ToastUtil, while the gray-release refusals in this class use SuperToast with a
     * different message.
     */
    private void unUseable() {
        ToastUtil.showToast(mContract, "此功能暂未开通");
    }

    /**
     * 21 after init, growing only when putSkipBean adds a new key.
     */
    public int getListSize() {
        return mSkipMap.size();
    }

    /**
     * Never returns null: an unknown code, or one mapped to null, gets a fresh fallback bean that
     * shows the not-yet-open toast and is not stored in the map.
     */
    public SkipBean getSkipBean(String index) {
        SkipBean mSkipBean = mSkipMap.get(index);

        if (mSkipBean == null) {
            mSkipBean = new SkipBean() {
                @Override
                public void skip() {
                    unUseable();
                }
            };
        }
        return mSkipBean;
    }

    /**
     * The remove before put gives the same result as a plain put; a null bean is stored and later
     * makes getSkipBean fall back.
     */
    public void putSkipBean(String key, SkipBean bean) {
        if (mSkipMap.get(key) != null) {
            mSkipMap.remove(key);
        }
        mSkipMap.put(key, bean);
    }
}
