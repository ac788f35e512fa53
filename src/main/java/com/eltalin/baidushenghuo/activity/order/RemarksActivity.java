/*
 * Edits an order's note, starting from the intent's "beizhu" extra. Save posts the trimmed text on
 * the default EventBus under the BEIZHU key and closes the screen, and back closes it without
 * posting. The layout must be set before initView looks views up, and initView must run before
 * initData uses them.
 */
package com.eltalin.baidushenghuo.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalin.baidushenghuo.R;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.app.SystemBarTintManagerV2;

import de.greenrobot.event.EventBus;

/**
 * Writes the note of an order (prefilled from the "beizhu" extra). Saving sends it to the order
 * screen as event 41 (value = the note).
 */
public class RemarksActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_back;
    private TextView tv_main_title;
    private EditText et_content;
    private TextView btn_do;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remarks);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        et_content = (EditText) findViewById(R.id.et_content);
        btn_do = (TextView) findViewById(R.id.btn_do);
    }

    @Override
    public void initData() {
        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(R.string.Order_Remarks);
        // A missing extra is null, which leaves the field empty.
        et_content.setText(getIntent().getStringExtra("beizhu"));
        tv_back.setOnClickListener(this);
        btn_do.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back goes through onBackPressed, so nothing is posted and the receiver keeps its
        // previous note.
        if (v.getId() == R.id.tv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_do) {
            // There is no empty check, unlike the contact screen: an empty or space-only note is
            // posted as "" and so can clear an earlier note.
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.BEIZHU, et_content.getText().toString().trim()));
            finish();
        }
    }
}
