/*
 * Builds requests for user point records, download status, VIP info, share reporting and VIP
 * invoice details. Each request goes to ApiClient.request with a fixed URL, the result class,
 * request code and callback. Unlike most goods requests, every parameter here is sent
 * unconditionally, with no sentinel or empty-value checks. The logEnabled flag only decides
 * whether the URL and parameters are logged before sending.
 */
package app.api;

import com.loopj.android.http.RequestParams;
import android.util.Log;

import app.callback.ApiClient;
import app.callback.DataCallback;
import com.dj.zfwx.client.bean.ResponseData;

public class ShopUserApi {
	private boolean logEnabled = false;
	private static final String TAG = "ContractMarketManager";

	// 用户的点券记录
	public void getDjMoneyDetail(String token, int domain, int type, String time, int pageNumber, int pageSize,
			DataCallback callback, Class<?> clazz, int requestCode) {
		RequestParams param = new RequestParams();
		final ResponseData response = new ResponseData();
		response.requestCode = requestCode;
		param.put("access_token", token);
		// All six values go out as given, so the caller chooses domain, type and paging itself;
		// time is sent under the key date.
		param.put("domain", domain);
		param.put("type", type);
		param.put("pageNum", pageNumber);
		param.put("pageSize", pageSize);
		param.put("date", time);
		if (logEnabled)
			Log.i(TAG, "flag:getIsDownload||url:https://api.shop.example/v3/user/getDjMoneyDetail.json?"
					+ param.toString());
		ApiClient.request("https://api.shop.example/v3/user/getDjMoneyDetail.json", param, clazz, requestCode,
				callback);

	}

	// 判断用户是否下载过
	public void getIsDownload(String accessToken, String goodsId, DataCallback callback, Class<?> clazz,
			int requestCode) {
		RequestParams param = new RequestParams();
		final ResponseData response = new ResponseData();
		response.requestCode = requestCode;
		param.put("access_token", accessToken);
		// goodsId is a String here and is sent under goods_id exactly as passed.
		param.put("goods_id", goodsId);

		if (logEnabled)
			Log.i(TAG, "flag:getIsDownload||url:https://api.shop.example/v3/shop/getIsDownload.json?"
					+ param.toString());
		ApiClient.request("https://api.shop.example/v3/shop/getIsDownload.json", param, clazz, requestCode, callback);
	}

	// 获取vip信息
	public void getVip(String accessToken, DataCallback callback, Class<?> clazz, int requestCode) {
		RequestParams param = new RequestParams();
		final ResponseData response = new ResponseData();
		response.requestCode = requestCode;
		param.put("access_token", accessToken);

		if (logEnabled)
			Log.i(TAG, "flag:getVip||url:https://api.shop.example/v3/shop/getVip.json?" + param.toString());
		ApiClient.request("https://api.shop.example/v3/shop/getVip.json", param, clazz, requestCode, callback);
	}

	// 分享成功
	public void shareSuccess(String accessToken, int domain, int platType, DataCallback callback, Class<?> clazz,
			int requestCode) {
		RequestParams param = new RequestParams();
		final ResponseData response = new ResponseData();
		response.requestCode = requestCode;
		param.put("access_token", accessToken);
		param.put("domain", domain);
		// platType is sent under the key plat_type next to domain, with no range check.
		param.put("plat_type", platType);

		if (logEnabled)
			Log.i(TAG, "flag:getIsDownload||url:https://api.shop.example/v3/shop/shareSuccess.json?"
					+ param.toString());
		ApiClient.request("https://api.shop.example/v3/shop/shareSuccess.json", param, clazz, requestCode, callback);
	}

	// 保存vip发票信息
	public void saveInvoiceForVip(String accessToken, String invCompany, String invName, String invAddress,
			String invTele, DataCallback callback, Class<?> clazz, int requestCode) {
		RequestParams param = new RequestParams();
		final ResponseData response = new ResponseData();
		response.requestCode = requestCode;
		param.put("access_token", accessToken);
		// All four invoice fields are sent even if null or empty, and invAddress goes under the
		// key nv_address.
		param.put("inv_company", invCompany);
		param.put("inv_name", invName);
		param.put("nv_address", invAddress);
		param.put("inv_tele", invTele);

		if (logEnabled)
			Log.i(TAG,
					"flag:saveInvoiceInfoForVip||url:https://api.shop.example/v3/shop/saveInvoiceForVip.json?"
							+ param.toString());
		ApiClient.request("https://api.shop.example/v3/shop/saveInvoiceForVip.json", param, clazz, requestCode,
				callback);
	}
}
