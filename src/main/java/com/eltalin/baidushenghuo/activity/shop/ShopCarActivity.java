/*
 * Hosts ShopCarFragmentV2 in the same cart layout, with a translucent status bar and the layout's
 * own header hidden, and passes the fragment a showBack argument set to "show".
 */
package com.eltalin.baidushenghuo.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.eltalin.baidushenghuo.R;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.fragment.ShopCarFragmentV2;

public class ShopCarActivity extends FragmentActivity {
    private LinearLayout ll_head;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_car);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        ll_head =  findViewById(R.id.ll_head);
        // The layout's header row is hidden here, which leaves the top of the screen to the
        // fragment's content, unlike the other cart screen that keeps it.
        ll_head.setVisibility(View.GONE);
        ShopCarFragmentV2 shopCarFragment = new ShopCarFragmentV2();
        Bundle bundle = new Bundle();
        bundle.putString("showBack", "show");
        shopCarFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fm_shop_car, shopCarFragment).commit();
    }
}
