/*
 * Runs a web payment in two steps. doInBackground takes the order id, pay number and trade type,
 * parses the order with AndroidUtil, and asks the backend through OfflineManager for partner,
 * req_data and request_token. The response callback stores these in fields and posts to a Handler.
 * The Handler then builds the Alipay gateway request with AlipaySubmit and opens WebPayActivity
 * for a result under the given request code. A failure response opens it with an empty URL
 * instead.
 */
package com.dj.zfwx.client.activity.market.utils.view;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dj.zfwx.client.activity.WebPayActivity;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.pay.AlipaySubmit;

import app.callback.ResponseCallback;
import app.api.OfflineManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * zfb签名的异步请求网络
 * reference PayZFBTask
 */
public class MarketPayZFBTask extends AsyncTask<String, String , String> {
    private static final String TAG = "PayZFBTask";
    
	/**
	 * Held weakly, so a pending task doesn't keep the activity alive.
	 */
	protected WeakReference<Activity> mTarget;
	
    private String res_data = null;
    private String order_id;
    private String partner;
    private String request_token;

    private Handler hand = null;
    /**
     * Message code for a successful key fetch. 10001 is used as the failure code.
     */
    private static final int GET_PREPAYID_SUCCESS = 1400;

    private int code;
    
    /**
     * The Handler is created here, so it binds to this thread's Looper. Construct the task on the
     * main thread so the activity launches happen there.
     */
    public MarketPayZFBTask(Activity activity , int code) {
        mTarget = new WeakReference<>( activity );
        this.code = code;
        initHandle();
    }

    private void initHandle() {
        hand = new Handler() {
            @Override
            public void handleMessage( Message msg ) {
                switch ( msg.what ) {
                    case GET_PREPAYID_SUCCESS:
                        onDateReadyForGetPid();
                        break;
                    case 10001:
                        onDateReadyForGetPidIsError();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected String doInBackground( String... strings ) {
        try {
        	// Expects at least three arguments: order id, pay number, trade type. Any exception,
        	// including too few arguments, is printed and swallowed, and in that case no message
        	// is sent and nothing opens.
        	order_id = strings[0];
            //调用自己的接口获取
        	String tradetype = strings[2];
            get_zfbkey(strings[0], strings[1],tradetype);
        } catch ( Exception ex ) {
            ex.printStackTrace();
        }
        return null;
    }

    //从req_data中取出call_back_url的内容
    private String getContext(String req_data) {
    	// Returns the text between the call_back_url tags, skipping the 15 characters of
    	// "<call_back_url>". For example, "<r><call_back_url>abc</call_back_url></r>" gives "abc".
    	// If either tag is missing, it returns null.
    	int start_index = req_data.indexOf("<call_back_url>");
    	int end_index = req_data.indexOf("</call_back_url>");
    	String call_url = null;
    	if (start_index >= 0 && end_index > 0) {
    		call_url = req_data.substring(start_index + 15, end_index);
    	} 
    	return call_url;
    	
    	
    }

    private void get_zfbkey(String orderid, String payno ,String tradetype) {
        Log.i( "PayZFBTask", "sendToBack start!" );
        String []parse_str = AndroidUtil.parseNoCreate(orderid, tradetype);
        // When the order can't be parsed, it returns without sending either message, so no payment
        // screen opens.
        if (parse_str == null) {
        	return;
        }
        OfflineManager offlineManager = new OfflineManager();
        offlineManager.getZfbKey(parse_str[0], parse_str[1], parse_str[2], payno, tradetype,
        		MyApplication.getInstance().getAccess_token(), false, new ResponseCallback() {
			
			@Override
			public void handleResponse(JSONObject response) {
				 // A missing "ret" reads as 0 and is treated as success.
				 int iResult = response.optInt("ret", 0);
		            if( iResult == 0){
		              	try {
		              		String tradeNo = response.optString("order_id", null);
								MyApplication.getInstance().setPayMOrderid( tradeNo );
								 partner = response.optString("partner");
								 res_data = response.optString("req_data");
								 request_token = response.optString("request_token");
		                        // The fields are set before the message is sent, because
		                        // onDateReadyForGetPid reads them on the Handler's thread.
		                        hand.sendEmptyMessage( GET_PREPAYID_SUCCESS );
						} catch (Exception e) {
							e.printStackTrace();
							hand.sendEmptyMessage( 10001 );
						}
		            }else {
		            	hand.sendEmptyMessage( 10001 );
		            }
			}
			
			@Override
			public void handleError(int statusCode) {
				hand.sendEmptyMessage( 10001 );
			}
		});
    }

    private void onDateReadyForGetPid() {
		// 返回数据定义
		String format = "xml";
		String sec_id = "MD5";

		// Wraps the server's request token in the XML body of the second, execute-stage request.
		String req_data = "<auth_and_execute_req><request_token>" + request_token + "</request_token></auth_and_execute_req>";
		// 返回列表（普通表单方式）
		Map<String, String> sParaTemp = new HashMap<String, String>();

		sParaTemp.put( "service", "alipay.wap.auth.authAndExecute" );
		sParaTemp.put( "partner", partner );
		sParaTemp.put( "_input_charset", "utf-8" );
		sParaTemp.put( "sec_id", sec_id );
		sParaTemp.put( "format", format );
		sParaTemp.put( "v", "2.0" );
		sParaTemp.put( "req_data", req_data );

		// The built request string is passed on as the PAY_URL extra, with a fixed MD5 sign type,
		// XML format and UTF-8 charset.
		String sign = AlipaySubmit.buildRequest( "http://wappaygw.alipay.com/service/rest.htm?", sParaTemp, "get", "确认" );

		jumpToWebPayView(mTarget.get(), sign, order_id, code);
	}


    public void jumpToWebPayView(Activity act, String payurl, String order_id , int code) {
    	Intent intent = new Intent(act, WebPayActivity.class);
		intent.putExtra("PAY_URL", payurl);
		intent.putExtra("PAY_NO", "");
		// The callback URL comes from the server's req_data, not from the req_data built locally
		// in onDateReadyForGetPid.
		intent.putExtra("CALL_BACK_URL", getContext(res_data));
		act.startActivityForResult(intent, code);
    }

    //获取支付宝提交订单返回失败
    public void onDateReadyForGetPidIsError() {
        // The failure path still opens WebPayActivity, with an empty PAY_URL and no CALL_BACK_URL,
        // so the caller gets its result under the same request code.
        Intent intent = new Intent( mTarget.get(), WebPayActivity.class );
        intent.putExtra( "PAY_URL", "" );
        intent.putExtra( "PAY_NO", "" );
        mTarget.get().startActivityForResult( intent, code );
    }
}
