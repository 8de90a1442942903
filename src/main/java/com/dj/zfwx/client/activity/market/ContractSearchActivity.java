/*
 * Shows a search box plus two tag clouds, one for the user's recent searches and one for
 * server-suggested keywords, and hands a chosen term to ClassifyActivity. init sends the keyword
 * request from both onCreate and onResume, so the tags are fetched again each time the screen
 * returns to the foreground; showData then fills both FlowLayouts from the reply. A search can
 * start from the keyboard's search action, a tap on the box's left drawable, or a tap on a tag.
 * All three pass the term in a "parameters" bundle with isFrom set to this class's name, and only
 * a tag tap also finishes this screen.
 */
package com.dj.zfwx.client.activity.market;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.bean.SearchNetBean;
import com.dj.zfwx.client.activity.market.utils.view.ActivityStackManager;
import com.dj.zfwx.client.activity.market.view.FlowLayout;
import com.dj.zfwx.client.activity.market.view.StrongTouchEditText;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.MyApplication;

import app.callback.DataCallback;
import app.api.ShopGoodsApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives keyword replies through showData and back-button taps through onClick.
 */
public class ContractSearchActivity extends FragmentActivity implements DataCallback,View.OnClickListener{
	private StrongTouchEditText mSearchContent;
	private ImageView mSearchBack;
	private ImageView mSearchMic;
	private FlowLayout mSearchLately;
	private FlowLayout mSearchHot;
	
	/**
	 * Server-suggested keywords for the hot tag cloud; showData replaces this list object with the
	 * server's list.
	 */
	private List<String> mSyskeywordList;
	private List<String> mKeywordList;	 //用户的历史搜索
	
	private ShopGoodsApi mCMM;
	/**
	 * Lets showData match replies to the keyword request.
	 */
	private final int NET_REQUEST_CODE_GET_KEY_WORD = 1122867;
	/**
	 * Holds the "searchContent" extra, or "" when the extras lack that key, and prefills the
	 * search box. It stays null if the intent has no extras at all.
	 */
	private String lastSearchCont;
	
	private LinearLayout mLatelyLayout;
	private LinearLayout mNothingLayout;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 mSyskeywordList = new ArrayList<String>();
	     mKeywordList = new ArrayList<String>();
		 mCMM = new ShopGoodsApi();
		 Bundle bundle = this.getIntent().getExtras();
		 if (bundle != null) {
			 lastSearchCont = bundle.getString("searchContent", "");
		 }
		 // Registers this instance in ActivityStackManager under the key "ContractSearchActivity".
		 ActivityStackManager.add2Stack("ContractSearchActivity", this);
		 setContentView(R.layout.activity_market_contract_search);
		 // On first launch, this call and the one in onResume both run, so two keyword requests
		 // are sent.
		 init();  //联网
		 initView();
	}
	
	private void init(){
		mCMM.getSearchKeyword(1, 
	    		  			  20, 
	    		  			  MyApplication.getInstance().getAccess_token(),
	    		  			  this, 
	    		  			  SearchNetBean.class, 
	    		  			  NET_REQUEST_CODE_GET_KEY_WORD);
	}

	private void initView(){
		mNothingLayout = (LinearLayout)findViewById(R.id.market_my_contract_detail_nothing_layout);
		mSearchBack = (ImageView)findViewById(R.id.market_search_back);
		mLatelyLayout = (LinearLayout)findViewById(R.id.market_search_top_lately);
		mSearchMic = (ImageView)findViewById(R.id.market_search_mic);
		mSearchContent = (StrongTouchEditText)findViewById(R.id.market_search_content_in);
		// Prefills the box with the previous search; setEditTextCursorLocation at the end of this
		// method then moves the cursor after it.
		mSearchContent.setText(lastSearchCont);
		mSearchLately = (FlowLayout)findViewById(R.id.market_search_lately);
		mSearchHot = (FlowLayout)findViewById(R.id.market_search_hot);
		mSearchContent.setOnEditorActionListener(mEditorActionListener);
		//leftDrawable点击事件
		mSearchContent.setDrawableLeftListener(new StrongTouchEditText.DrawableLeftListener() {
			/**点击事件跳转到搜索结果界面*/
			@Override
            public void onDrawableLeftClick(View view) {
                Log.i("StrongTouchEditText","onDrawableLeftClick");
                goSearchJump();
            }
        });
		
		mSearchBack.setOnClickListener(this);
		mSearchMic.setOnClickListener(this);
		// The mic gets a click listener but is hidden, and onClick has no case for its id.
		mSearchMic.setVisibility(View.GONE);
		setEditTextCursorLocation(mSearchContent);
	}
	
	/**显示软键盘的搜索按钮,点击搜索逻辑*/
	private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the search IME action is consumed; any other action returns false so the editor
            // handles it itself.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                //搜索操作
                goSearchJump();
                return true;
            }
            return false;
        }
    };
    
    /**搜索操作,跳转搜索页面*/
    private boolean goSearchJump() {
    	// Returns true without navigating when the trimmed text is empty, as with "  "; otherwise
    	// it starts ClassifyActivity and returns false. Unlike a tag tap, this path leaves the
    	// search screen open.
    	String search = mSearchContent.getText().toString().trim();
    	if ((null == search) || ("".equals(search))) {
			return true;
		}
        Intent intent = new Intent(this, ClassifyActivity.class);
        Bundle bundle = new Bundle();
   	 	bundle.putString("isFrom", "ContractSearchActivity");
   	 	bundle.putString("searchFlags", mSearchContent.getText().toString().trim());
   	 	intent.putExtra("parameters", bundle); 
   	 	startActivity(intent);
        return false;
    }
	
	 /** 
	  * 设置EditText光标位置到内容最后
	  */  
	 public void setEditTextCursorLocation(EditText editText) {
		    Editable editable = editText.getText(); //获取EditText的文字
		    if (editable instanceof Spannable) {
		        // For the text "abc" the selection is set to 3, placing the cursor after the last
		        // character; text that is not Spannable is left as is.
		        Selection.setSelection(editable, editable.length()); //设置光标位置到文字最后
		    }
	}
	    
	@Override
	protected void onResume() {
		init();
		super.onResume();
	}
	
	/**
	 * 设置标签流式布局
	 */
	private LinearLayout.LayoutParams setFlowLayout(List<String> list, FlowLayout keyword) {
		// Clearing first keeps repeated replies, such as the one after each onResume, from
		// stacking duplicate tags.
		keyword.removeAllViews();
		int itemHeight = 80;
		// One LayoutParams instance is shared by every tag: 80 px tall, with a 20 px right margin
		// and a 10 px bottom margin.
		LinearLayout.LayoutParams layp= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight);
		layp.setMargins(0, 0, 20, 10);
		for (int i = 0; i < list.size(); i++) {
			TextView itemTv = new TextView(this);
			itemTv.setLayoutParams(layp);
			itemTv.setText(list.get(i));
			itemTv.setTextColor(0xff838383);
			itemTv.setGravity(Gravity.CENTER);
			itemTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.market_search_tag_bg));
			itemTv.setSingleLine();
			// Long keywords are held to 20 ems on a single line and cut with an ellipsis at the
			// end.
			itemTv.setMaxEms(20);
			itemTv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
			itemTv.setPadding(10, 0, 10, 0);
			itemTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TextView txt = (TextView) v;
					Intent intent = new Intent(ContractSearchActivity.this, ClassifyActivity.class);
					Bundle bundle = new Bundle();   
			   	 	bundle.putString("isFrom", "ContractSearchActivity");
			   	 	bundle.putString("searchFlags", txt.getText().toString().trim());
			   	 	intent.putExtra("parameters", bundle); 
			   	 	startActivity(intent);
			   	 	// Finishing here removes the search screen from the back stack once a tag is
			   	 	// chosen.
			   	 	ContractSearchActivity.this.finish();
				}
			});
			keyword.addView(itemTv);
		}
		// Both callers in showData ignore the returned params.
		return layp;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.market_search_back:
			finish();
			break;
		}
	}
	
	@Override
	public void showData(ResponseData data) {
		// A reply whose ret is not 0 leaves the current tags and layout visibility untouched.
		if (data.requestCode == NET_REQUEST_CODE_GET_KEY_WORD) {
			 SearchNetBean netBean = (SearchNetBean) data.obj;
			 if (netBean.ret == 0) {//ret=0---操作成功
				 // The old lists are emptied, then replaced by the server's lists. A missing list
				 // becomes empty.
				 mSyskeywordList.clear();
				 mKeywordList.clear();
				 mSyskeywordList = netBean.syskeyword != null ? netBean.syskeyword : new ArrayList<String>();
				 mKeywordList = netBean.userkeyword != null ? netBean.userkeyword : new ArrayList<String>();
			// The recent-search section is shown only to logged-in users. If their list is empty,
			// the placeholder layout appears instead of tags.
			if (MyApplication.getInstance().isLogin()) {
					mLatelyLayout.setVisibility(View.VISIBLE);
					if (null != mKeywordList && mKeywordList.size() != 0) {
						mNothingLayout.setVisibility(View.GONE);
						setFlowLayout(mKeywordList, mSearchLately);
					}else {
						mNothingLayout.setVisibility(View.VISIBLE);
					}
				}else {
					mLatelyLayout.setVisibility(View.GONE);
				}
				// Hot keywords are drawn whether or not the user is logged in.
				setFlowLayout(mSyskeywordList, mSearchHot);
			 }
		}
	}
	
}
