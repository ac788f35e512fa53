// Stand-in for the camera QR scanner: no camera runs here, so the screen only shows and returns no result.
package com.common.qrScanV2;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The QR / bar code scanner screen. Callers start it for a result and read "codedContent" from a
 * RESULT_OK answer; this stand-in finishes with RESULT_CANCELED when tapped or left.
 */
public class CaptureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(root);
        setResult(RESULT_CANCELED);
    }
}
