/*
 * Builds its layout in code: a white full-screen frame with a centred square image of the QR code
 * made from the "codeUrl" extra. Tapping anywhere on the frame finishes the activity.
 */
package com.common.QRCode;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the payment QR code for the "codeUrl" extra, for the payer to scan; a tap closes it.
 */
public class QRCodeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.WHITE);
        ImageView code = new ImageView(this);
        // Converts 260 dp to pixels (780 px at density 3), so the code has the same physical size
        // on every screen.
        int size = (int) (260 * getResources().getDisplayMetrics().density);
        root.addView(code, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        // A missing or empty extra makes createQRCode return null, which leaves the image blank.
        code.setImageBitmap(QRCode.createQRCode(getIntent().getStringExtra("codeUrl")));
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(root);
    }
}
