/*
 * Loads one page from the getUserGoodDivides endpoint for a single goods item and forwards the
 * parsed RewardMoneyBean to the caller's RewardMoneyModelCallBack. The goods id, the paging fields
 * and the optional token make up the whole request.
 */
package com.dj.zfwx.client.activity.voiceroom.model;

import com.dj.zfwx.client.activity.voiceroom.bean.RewardMoneyBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.voiceroom.model.callback.RewardMoneyModelCallBack;
import com.dj.zfwx.client.util.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class RewardMoneyModel {

	public RewardMoneyModel() {
	}

	public void getData(String goodsId, int curPage, final RewardMoneyModelCallBack rewardMoneyModelCallBack) {
		String access_token = MyApplication.getInstance().getAccess_token();
		Map<String, String> param = new HashMap<String, String>();
		// goodsId is stored as given. With pageSize fixed at ten, a goodsId of "7" and a curPage
		// of 2 send goodsId "7", pageSize "10" and pageNo "2".
		param.put("goodsId", goodsId);
		param.put("pageSize", "10");
		param.put("pageNo", String.valueOf(curPage));
		if (access_token != null) {
			param.put("access_token", access_token);
		}
		OkhttpUtils.getInstance().asy(param, "https://api.voiceroom.example/v3/lisrea/getUserGoodDivides.json", new AbstractUiCallBack<RewardMoneyBean>() {

			@Override
			public void failure(Exception e) {
				rewardMoneyModelCallBack.failure();
			}

			@Override
			public void success(RewardMoneyBean rewardMoneyBean) {
				// A null bean stops here without calling either callback method.
				if (rewardMoneyBean == null) {
					return;
				}
				rewardMoneyModelCallBack.success(rewardMoneyBean);
			}
		});
	}
}
