/*
 * Hosts a ContractDtailFragment for one goods id, passing it the "goodsid" and "isFromOwn" values
 * read from the launching intent. Results with request code 51 are also broadcast as a PayEvent.
 */
package com.dj.zfwx.client.activity.market;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.event.PayEvent;
import com.dj.zfwx.client.activity.market.fragment.ContractDtailFragment;

import de.greenrobot.event.EventBus;

public class ContractDtailActivityOld extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_detail_layout);

        long goods_id = getIntent().getLongExtra("goodsid", -1);
        Bundle goodsBundle = getIntent().getExtras();
        // When the direct read returns -1, the id is read again from the extras bundle with the
        // same -1 default.
        if (goods_id == -1) {
            goods_id = goodsBundle.getLong("goodsid", -1);
        }
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        ContractDtailFragment fragment = new ContractDtailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("goodsid", goods_id);
        // isFromOwn defaults to false when absent and is forwarded under the same key.
        boolean isFromOwn = goodsBundle.getBoolean("isFromOwn", false);
        bundle.putBoolean("isFromOwn",isFromOwn);
        fragment.setArguments(bundle);
        // replace puts the fragment into R.id.fragment_replace and removes any fragment already
        // held there.
        transaction.replace(R.id.fragment_replace, fragment);
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 51 is also wrapped in a PayEvent and handed to EventBus.getDefault().g before the normal
        // dispatch.
        if (requestCode == 51)
            EventBus.getDefault().post(new PayEvent(requestCode, resultCode));
        super.onActivityResult(requestCode, resultCode, data);
    }


}
