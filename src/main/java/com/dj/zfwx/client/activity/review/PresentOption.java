/*
 * Presenter that carries out a review status change for ReviewOptionFragment and reports the
 * result with a toast. The constructor registers itself with the fragment, so the fragment can
 * call changeState. The hosting activity must be a ReviewMainActivity, because the progress dialog
 * is shown and closed through that cast.
 */
package com.dj.zfwx.client.activity.review;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.util.MyApplication;

import app.api.LisreaManager;
import app.callback.ResponseCallback;

import org.json.JSONObject;

public class PresentOption {
    public static final int PASSID = 1;
    public static final int FAILID = 2;
    public static final int MODIFYID = 3;
    public static final int RECOMMANDID = 4;
    public static final int DELETEID = 5;
    public static final int SAVEID = 6;
    private ReviewOptionFragment fragment;

    PresentOption(ReviewOptionFragment fragmentPara){
        fragment = fragmentPara;
        fragment.setPresent(this);
    }
    /**
     * Maps the action to a status code: pass 1, fail 2 (with tip as the message), recommend 5, and
     * any other id -1. These codes differ from the ones DynamicActivity sends for the same
     * actions, and the channel is always 1.
     */
    public void changeState(String comId,int id,String tip){
        ((ReviewMainActivity) fragment.getActivity()).showProgressBarDialog(R.id.review_main);
        String access_token = MyApplication.getInstance().getAccess_token();
        int lisreaStatus = -1;
        String tipMessage = "";
        if (id == PASSID) {
            lisreaStatus = 1;
        } else if (id == FAILID) {
            lisreaStatus = 2;
            tipMessage = tip;
        } else if (id == RECOMMANDID) {
            lisreaStatus = 5;
        }
        LisreaManager lisreaManager = new LisreaManager();
        lisreaManager.changeStatus(access_token, comId, lisreaStatus, tipMessage, 1, new ResponseCallback() {
            @Override
            public void handleResponse(JSONObject jdata) {
                ((ReviewMainActivity) fragment.getActivity()).cancelProgressBarDialog();
                int code = jdata.optInt("code");
                if (code == 100) {
                    ToastUtil.showToast(fragment.getActivity(), "操作成功");
                } else {
                    ToastUtil.showToast(fragment.getActivity(), "操作失败");
                }
            }

            @Override
            public void handleError(int error) {
                ((ReviewMainActivity) fragment.getActivity()).cancelProgressBarDialog();
                ToastUtil.showToast(fragment.getActivity(), "操作失败");
            }
        }, false, 33);
    }
}
