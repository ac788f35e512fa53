/*
 * Edits the contact name and phone for an order. Both start from the intent's extras, and on save
 * each must be non-empty after trimming. Both are then posted on the default EventBus under the
 * ORDERUSER key, and the screen closes. Back leaves without posting anything. onCreate must set
 * the layout before initView looks views up, and initView must run before initData, which uses the
 * views it found.
 */
package com.eltalin.baidushenghuo.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.app.SystemBarTintManagerV2;

import de.greenrobot.event.EventBus;

/**
 * Edits the contact of an order (name and phone, prefilled from the "name" and "phone" extras).
 * Saving sends them to the order screen as event 32 (value = name, otherValue = phone).
 */
public class EditUserActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_back;
    private TextView tv_main_title;
    private EditText et_name;
    private EditText et_phone;
    private TextView btn_do;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user);
        // Runs after setContentView, so the translucent status bar applies to the window that now
        // holds the layout.
        SystemBarTintManagerV2.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        btn_do = (TextView) findViewById(R.id.btn_do);
    }

    @Override
    public void initData() {
        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(R.string.Contact_Info);
        // A missing extra is null, which setText shows as an empty field.
        et_name.setText(getIntent().getStringExtra("name"));
        et_phone.setText(getIntent().getStringExtra("phone"));
        tv_back.setOnClickListener(this);
        btn_do.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_do) {
            // Trimmed, so input made only of spaces counts as empty and is rejected. What is
            // posted never has leading or trailing spaces.
            String name = et_name.getText().toString().trim();
            String phone = et_phone.getText().toString().trim();
            // The name is checked first, so when both fields are empty only the name message
            // shows.
            if (StringUtils.isEmpty(name)) {
                ToastUtil.showToast(mContext, R.string.User_name_cannot_be_empty);
                return;
            }
            // Only emptiness is checked; any non-empty text is accepted as a phone number.
            if (StringUtils.isEmpty(phone)) {
                ToastUtil.showToast(mContext, R.string.User_phone_number_can_not_be_empty);
                return;
            }
            // The name is the first value and the phone the second; a receiver reads them in that
            // order. The event is posted before finish() closes the screen.
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.ORDERUSER, name, phone));
            finish();
        }
    }
}
