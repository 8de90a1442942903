/*
 * Lets the user rate and comment on one contract item and submit the result through ShopGoodsApi.
 * onCreate reads the item's name, image, id and comment type from the launching intent's extras
 * before initUI runs, because initUI loads that image and name into the views. Tapping the confirm
 * view validates the text, then posts it with the rating truncated to an int. The reply comes back
 * through showData, matched by the request code, and the input is cleared only on success. Touches
 * outside a focused view hide the soft keyboard.
 */
package com.dj.zfwx.client.activity.market;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.market.bean.NetBean;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.MyApplication;
import com.squareup.picasso.Picasso;

import app.callback.DataCallback;
import app.api.ShopGoodsApi;

/**
 * 合约评论界面
 */

public class ContractEvaluateActivityOld extends Activity implements View.OnClickListener,DataCallback{
    private ImageView mContractImg;
    private TextView mContractName;
    private RatingBar mRatingBar;
    private EditText mConmmentInput;
    private TextView mConmmentConfirm;
    private TextView mTitle;
    private ImageView mBack;
    
    private String mContractNameStr;
    private String mContractImgStr;
    /**
     * Stays -1 only until onCreate overwrites it with the "goodsid" extra.
     */
    private long   mContractId = -1;
    private int    mConmentType;//评论类型
    /**
     * Created in onCreate; onClick uses it to send the comment request.
     */
    private ShopGoodsApi mCMM;
    
    /**
     * Trims the text and rejects it when nothing remains: "   " becomes "", a toast is shown and
     * false is returned. onClick sends the request only on true.
     */
    private boolean checkEditInput(String str){
    	String content = str.trim();
    	if("".equals(content) || content == null){
    		ToastUtil.showToast(this, "评论不能为空!");
    		return false;
    	}else {
			return true;
		}
    }
    
    private void initUI(){
	    mTitle = (TextView) findViewById(R.id.market_top_bar_title_label);
	    mBack = (ImageView) findViewById(R.id.market_top_bar_left_back);
	    
	    mContractImg = (ImageView) findViewById(R.id.contract_img);
	    mContractName = (TextView) findViewById(R.id.contract_name);
	    mRatingBar = (RatingBar) findViewById(R.id.ratingbar);
	    mConmmentInput = (EditText) findViewById(R.id.comment_input);
	    mConmmentConfirm = (TextView) findViewById(R.id.contract_input_tv);
	    
	    mTitle.setText("评论");
	    mBack.setOnClickListener(this);
	    mConmmentConfirm.setOnClickListener(this);
	    Picasso.with(this).load(mContractImgStr).placeholder(R.drawable.market_homepage_detail_compact_1).error(R.drawable.market_homepage_detail_compact_1).into(mContractImg);
	    mContractName.setText(mContractNameStr);
	    // Only user changes are clamped, so a drag down to 0 or 0.5 snaps back to 1, while
	    // setRating calls made from code pass through unchanged.
	    mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
	        @Override
	        public void onRatingChanged(RatingBar ratingBar, float rating,
	                boolean fromUser) {
	            // 评分最低为1
	            if(fromUser && rating <= 1){
	                mRatingBar.setRating(1);
	            }
	            
	        }
	    });
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contract_input_tv:
                //请求评论数据
            	boolean commentSuccess = checkEditInput(mConmmentInput.getText().toString());
            	// The float rating is cast to int when sent, so 3.5 stars is submitted as 3.
            	float contractSatisfaction = mRatingBar.getRating();
            	if(commentSuccess){
            		/**请求网络*/
            		mCMM.saveCommentBasic(  mConmentType, 
	        				  			    mContractId, 
	        				  			    mConmmentInput.getText().toString().trim(), 
	        				  			    (int) contractSatisfaction, 
	        				  			    MyApplication.getInstance().getAccess_token(), 
	        				  			    this, 
	        				  			    NetBean.class, 
	        				  			    NET_REQUEST_CODE_SAVE_COMMENT_A);
            	}
                break;
            case R.id.market_top_bar_left_back:
                //返回
                finish();
                break;
    	}
    }
    
    /**
     * Tags the save request so showData can tell its reply apart from other replies delivered to
     * the same callback.
     */
    private final int NET_REQUEST_CODE_SAVE_COMMENT_A = 262914;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_evaluate);
        Bundle bundle = this.getIntent().getExtras();
        mContractNameStr = bundle.getString("contractName");
        mContractImgStr = bundle.getString("contractImg");
        mContractId =  bundle.getLong("goodsid");
        
        // Passed unchanged as the first argument of saveCommentBasic.
        mConmentType = bundle.getInt("conmentType");
        
        mCMM = new ShopGoodsApi();
        
        // Runs after the extras are read because initUI displays mContractImgStr and
        // mContractNameStr.
        initUI();
    }
    
    /**点击屏幕空白处收起键盘*/
  	@Override
  	public boolean onTouchEvent(MotionEvent event) {
  	//如果有焦点则隐藏软键盘,否则交给父类处理
  	if (getCurrentFocus() != null) {
  	    // 拿到InputMethodManager
  	    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
  	      //收起系统软键盘
  	    return inputMethodManager.hideSoftInputFromWindow(
  	                    getCurrentFocus().getWindowToken(),
  	                    0);
  	   	}
  	   // Reached only when no view has focus. With focus, the method returns the keyboard
  	   // manager's result instead and skips the parent handler.
  	   return super.onTouchEvent(event);
  	}

	@Override
	public void showData(ResponseData data) {
		
			if(data.requestCode == NET_REQUEST_CODE_SAVE_COMMENT_A){
	    		NetBean netBean = (NetBean) data.obj;
	    		if(netBean.ret == 0){//ret=0---操作成功
	    			ToastUtil.showToast(this,netBean.msg);
	    			// After a successful save the box is empty, so a second tap on confirm is
	    			// rejected by checkEditInput until new text is typed.
	    			mConmmentInput.setText("");
	    		}else{
	    			ToastUtil.showToast(this,netBean.msg);
	    		}
	    	}
		}
}
