/*
 * Builds a notice dialog from the pop_window_notice layout and reports back through a
 * CallBackInterface. onLoad runs once the dialog is shown, doSome runs after the sure button
 * dismisses it, and onFail runs when the picture cannot be loaded. showPop stores the dialog and
 * the sure button in fields, so setSureButtonText has an effect only after showPop has run, and
 * each new showPop replaces both.
 */
package com.common.CheckVersionV2;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.other.CallBackInterface;
import com.eltalin.soudian.R;

/**
 * A notice popup: title, text and an optional picture, with a sure button and a close button.
 */
public class PopWindow {
    private final Context context;
    private AlertDialog dialog;
    private TextView tvSure;

    public PopWindow(Context context) {
        this.context = context;
    }

    /** Changes the sure button's word; call it once the popup shows (from onLoad). */
    public void setSureButtonText(String text) {
        if (tvSure != null) {
            tvSure.setText(text);
        }
    }

    public void showPop(String title, String content, String imageUrl, final CallBackInterface callBack) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_window_notice, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        final ImageView imgImage = view.findViewById(R.id.img_image);
        View close = view.findViewById(R.id.tv_close);
        tvSure = view.findViewById(R.id.tv_sure);

        tvTitle.setText(title);
        // An empty or null title or text hides its view, so the layout keeps no blank line for it.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvContent.setText(content);
        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(imageUrl)) {
            imgImage.setVisibility(View.GONE);
        } else {
            // Glide loads the picture asynchronously, so the dialog below is shown before the
            // picture arrives.
            Glide.with(context).load(imageUrl).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    imgImage.setVisibility(View.GONE);
                    callBack.onFail();
                    // Returning true tells Glide the failure is handled, so it sets no error
                    // drawable; the view is hidden instead. The caller's onFail can arrive after
                    // onLoad has already run.
                    return true;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                               boolean isFromMemoryCache, boolean isFirstResource) {
                    // Returning false lets Glide put the drawable into imgImage as usual.
                    return false;
                }
            }).into(imgImage);
        }

        dialog = new AlertDialog.Builder(context).setView(view).create();
        // A touch outside dismisses the dialog without calling doSome, the same as the close
        // button.
        dialog.setCanceledOnTouchOutside(true);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.doSome();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The background is replaced only after show(), once the window exists. An empty
        // ColorDrawable is transparent, so the default dialog frame does not show around the
        // custom layout.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        // onLoad runs with the dialog already visible and tvSure already set, which is why callers
        // change the button's text from here.
        callBack.onLoad();
    }
}
