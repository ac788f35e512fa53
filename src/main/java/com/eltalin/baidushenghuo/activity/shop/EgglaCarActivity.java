/*
 * Hosts EgglaShopCarFragment in the fm_shop_car container of the shared cart layout, colors the
 * status bar white, and passes the fragment a showBack argument set to "show".
 */
package com.eltalin.baidushenghuo.activity.shop;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.eltalin.baidushenghuo.R;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.fragment.EgglaShopCarFragment;

public class EgglaCarActivity extends FragmentActivity {
    private LinearLayout ll_head;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_car);
        SystemBarTintManagerV2.setStatusBarColor(R.color.white, true, this);
        ll_head =  findViewById(R.id.ll_head);
        EgglaShopCarFragment shopCarFragment = new EgglaShopCarFragment();
        Bundle bundle = new Bundle();
        bundle.putString("showBack", "show");
        shopCarFragment.setArguments(bundle);
        // replace swaps out any fragment already in the container, and the arguments are set
        // before this commit so the fragment has them once it is attached.
        getSupportFragmentManager().beginTransaction().replace(R.id.fm_shop_car, shopCarFragment).commit();
    }
}
