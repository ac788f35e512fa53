/*
 * Hosts the order details screen. It reads an optional order number from the intent and places an
 * OrderDetailsFragment built with it into the layout's container. A title bar's back view acts
 * like the system back button.
 */
package com.eltalin.baidushenghuo.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.fragment.OrderDetailsFragment;
import com.eltalin.o2o.app.SystemBarTintManagerV2;

public class OrderDetailBaseActivity extends FragmentActivity {

	private TextView tv_back;
	private TextView tv_main_title;
	private TextView tv_main_right;
	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_order_details);
		SystemBarTintManagerV2.setTranslucentStatus(OrderDetailBaseActivity.this);
		String orderNo=null;
		// An empty extra is treated the same as a missing one, so the fragment receives null in
		// both cases.
		if(!TextUtils.isEmpty(getIntent().getStringExtra("orderNo"))){
			orderNo = getIntent().getStringExtra("orderNo");
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// commitAllowingStateLoss lets the commit go ahead even after state has been saved, but
		// the transaction may then be lost if the activity is restored.
		transaction.replace(R.id.fm_order_details, new OrderDetailsFragment(orderNo)).commitAllowingStateLoss();
		initView();
	}

	private void initView(){
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		tv_main_title.setText("订单详情");

		tv_back.setVisibility(View.VISIBLE);
		tv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				OrderDetailBaseActivity.this.onBackPressed();
			}
		});
	}
}
