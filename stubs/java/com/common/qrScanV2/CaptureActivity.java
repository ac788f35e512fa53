// Stand-in for the camera QR scanner (a device): no camera runs here, so a person types what the
// code in front of the camera holds.
package com.common.qrScanV2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The QR / bar code scanner screen: a field (id edit) and a button (确定). The button returns the
 * typed text with RESULT_OK under "codedContent" and "result", the extras that the callers read;
 * back returns RESULT_CANCELED and nothing.
 */
public class CaptureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText code = new EditText(this);
        code.setId(android.R.id.edit);
        code.setHint("二维码内容");
        Button scanned = new Button(this);
        scanned.setText("确定");
        scanned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = code.getText().toString();
                setResult(RESULT_OK, new Intent().putExtra("codedContent", text).putExtra("result", text));
                finish();
            }
        });
        root.addView(code);
        root.addView(scanned);
        setContentView(root);
        setResult(RESULT_CANCELED);
    }
}
