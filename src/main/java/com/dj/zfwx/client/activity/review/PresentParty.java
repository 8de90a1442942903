/*
 * Presenter that loads one party activity's detail for ReviewPartyFragment and hands it out as an
 * EventBus event. The constructor registers itself with the fragment. getDetail shows progress on
 * the hosting ReviewMainActivity, parses result.djActivity into OfflineInfo, and posts a
 * PartyInforDate for subscribers.
 */
package com.dj.zfwx.client.activity.review;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.OfflineInfo;
import com.dj.zfwx.client.bean.OfflineSummary;

import app.api.LisreaManager;
import app.callback.ResponseCallback;

import de.greenrobot.event.EventBus;

import java.util.Vector;

import org.json.JSONObject;

public class PresentParty {
    public static final int PASSID = 1;
    public static final int FAILID = 2;
    public static final int MODIFYID = 3;
    public static final int RECOMMANDID = 4;
    public static final int DELETEID = 5;
    /**
     * Keeps the last parsed detail between calls.
     */
    private OfflineInfo offlineInfo;
    private ReviewPartyFragment fragment;
    private Vector<OfflineSummary> partyInfoVectors = new Vector<OfflineSummary>();
    PresentParty(ReviewPartyFragment fragmentPara){
        fragment = fragmentPara;
        fragment.setPresent(this);
    }
    public void getDetail(int id) {
        final ReviewMainActivity activity = (ReviewMainActivity) fragment.getActivity();
        activity.showProgressBarDialog(R.id.review_main);
        LisreaManager lisrea = new LisreaManager();
        lisrea.getActivityDetail(id, new ResponseCallback() {
            @Override
            public void handleResponse(JSONObject jdata) {
                activity.cancelProgressBarDialog();
                // If parsing throws, the exception is dropped and the event carries the previous
                // offlineInfo, which is null on the first call. A non-100 code or a transport
                // error posts no event at all.
                if (jdata.optInt("code") == 100) {
                    try {
                        offlineInfo = new OfflineInfo(jdata.getJSONObject("result").getJSONObject("djActivity"));
                    } catch (Exception e) {
                    }
                    EventBus.getDefault().post(new PartyInforDate(offlineInfo));
                }
            }

            @Override
            public void handleError(int error) {
                activity.cancelProgressBarDialog();
            }
        });
    }
}
