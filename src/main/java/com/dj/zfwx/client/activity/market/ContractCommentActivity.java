/*
 * Hosts a ContractCommentFragment for one goods id. onCreate reads the goods id and a "fromWhere"
 * value, hands both to the fragment as arguments under the same keys, swaps the fragment into the
 * container and registers this activity with ActivityStackManager. Results with request code 51
 * are also broadcast as a PayEvent.
 */
package com.dj.zfwx.client.activity.market;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.event.PayEvent;
import com.dj.zfwx.client.activity.market.fragment.ContractCommentFragment;
import com.dj.zfwx.client.activity.market.utils.view.ActivityStackManager;

import de.greenrobot.event.EventBus;

/**
 * Description：合约评论界面
 */
public class ContractCommentActivity extends FragmentActivity {
    private long mGoodsId;
    private int mFromWhere;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_comment_all_layout);
        mGoodsId = getIntent().getLongExtra("goodsid", -1);
        mFromWhere = getIntent().getIntExtra("fromWhere", -1);
        // When the direct read gives -1, the goods id is read again from the extras bundle, whose
        // default is still -1.
        if (mGoodsId == -1) {
            Bundle bundle = getIntent().getExtras();
            mGoodsId = bundle.getLong("goodsid", -1);
        }

        // Here the fallback default differs: a missing "fromWhere" reads as -1 first and then as 1
        // from the bundle, so the fragment receives 1.
        if(mFromWhere==-1){
            Bundle bundle = getIntent().getExtras();
            mFromWhere = bundle.getInt("fromWhere", 1);
        }
        initComment();
    }

    private void initComment(){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        ContractCommentFragment fragment = new ContractCommentFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("goodsid", mGoodsId);
        bundle.putInt("fromWhere", mFromWhere);
        fragment.setArguments(bundle);

        transaction.replace(R.id.fragment_replace, fragment);
        transaction.commit();
        // The registration key is the Class.toString() form, "class " followed by the fully
        // qualified name.
        ActivityStackManager.add2Stack(ContractCommentActivity.class.toString(), this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 51 is wrapped in a PayEvent and handed to EventBus.getDefault().g. Every result
        // still reaches super, which passes it on to the fragments.
        if (requestCode == 51)
            EventBus.getDefault().post(new PayEvent(requestCode, resultCode));
        super.onActivityResult(requestCode, resultCode, data);
    }


}
