/*
 * Replaces the WebView's default SSL error handling with an alert dialog that names the
 * certificate problem and then refuses the page. The OK and Cancel buttons both call
 * handler.cancel(), and proceed() is never called. The context given to the constructor is used
 * only to build that dialog.
 */
package com.eltalin.o2o.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MWebViewClient extends WebViewClient {

    private Context context;

    public MWebViewClient(Context context) {
        this.context = context;
    }


    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        final AlertDialog builder = new AlertDialog.Builder(context).create();
        String message = "SSL Certificate error.";
        // Only the primary error is examined; any code not listed, such as SSL_DATE_INVALID or
        // SSL_INVALID, keeps the generic text set just above.
        switch (error.getPrimaryError()) {
            case SslError.SSL_UNTRUSTED:
                message = "The certificate authority is not trusted.";
                break;
            case SslError.SSL_EXPIRED:
                message = "The certificate has expired.";
                break;
            case SslError.SSL_IDMISMATCH:
                message = "The certificate Hostname mismatch.";
                break;
            case SslError.SSL_NOTYETVALID:
                message = "The certificate is not yet valid.";
                break;
        }
        // This is appended in every case, so an expired certificate gives "The certificate has
        // expired. The page will not be loaded."
        message += " The page will not be loaded.";

        builder.setTitle("SSL Certificate Error");
        builder.setMessage(message);
        builder.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.cancel();
            }
        });
        builder.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }

                });

        builder.show();
    }


}
