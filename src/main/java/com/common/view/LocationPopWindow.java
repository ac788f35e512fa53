/*
 * Shows a dark AlertDialog offering manual location choice or relocation, either plain (show) or
 * with a saved address displayed (showCache). Each method inflates its own layout, builds and
 * shows the dialog, then installs the inflated view as window content and wires the two buttons to
 * OnConfirmClickListener. Both methods share isShowLocationPop, which is set on the first call and
 * never cleared here, so an instance displays at most one dialog in its lifetime.
 */
package com.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.eltalin.soudian.R;

public class LocationPopWindow {
    private Context context;
    private AlertDialog.Builder builder;
    private boolean isShowLocationPop = false;
    private OnConfirmClickListener onConfirmClickListener;
    private ViewHolder holder;
    private AlertDialog dialog;

    public LocationPopWindow(Context context) {
        this.context = context;
    }

    public void setOnPopConfirmListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }


    public void show() {

        if (isShowLocationPop) return;
        isShowLocationPop = true;

        LayoutInflater factory = LayoutInflater.from(context);
        builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        View view = factory.inflate(R.layout.pop_location, null);
        holder = new LocationPopWindow.ViewHolder();
        holder.tv_manual = (TextView) view.findViewById(R.id.tv_manual);
        holder.tv_renew = (TextView) view.findViewById(R.id.tv_renew);
        dialog = builder.create();
        // The dialog is shown before setContentView because AlertDialog installs its own layout
        // when first shown, which would replace a view set earlier.
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//可以弹出软键盘
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);//显示软件盘
        Window window = dialog.getWindow();
        window.setContentView(view);
        // A ColorDrawable with no color is transparent, so only the inflated layout's own
        // background shows.
        window.setBackgroundDrawable(new ColorDrawable());
        holder.tv_manual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a listener is set, taps do nothing and the dialog stays open. With one,
                // the callback runs first and the dialog is then dismissed.
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.ManualonClick();
                    dialog.dismiss();
                }
            }
        });

        holder.tv_renew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.RenewonClick();
                    dialog.dismiss();
                }
            }
        });

    }


    /**
     * 展示有历史记录的弹窗
     *
     * @param address
     */
    public void showCache(String address) {
        if (isShowLocationPop) return;
        isShowLocationPop = true;

        LayoutInflater factory = LayoutInflater.from(context);
        builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        View view = factory.inflate(R.layout.pop_location_cache, null);
        holder = new LocationPopWindow.ViewHolder();
        holder.tv_manual = (TextView) view.findViewById(R.id.tv_manual);
        holder.tv_renew = (TextView) view.findViewById(R.id.tv_renew);
        // Only showCache looks up tv_location; in show() this holder field stays null.
        holder.tv_location = (TextView) view.findViewById(R.id.tv_location);
        holder.tv_location.setText(address);
        dialog = builder.create();
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//可以弹出软键盘
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);//显示软件盘
        Window window = dialog.getWindow();
        window.setContentView(view);
        window.setBackgroundDrawable(new ColorDrawable());
        holder.tv_manual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.ManualonClick();
                    dialog.dismiss();
                }
            }
        });

        holder.tv_renew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.RenewonClick();
                    dialog.dismiss();
                }
            }
        });
    }


    /**
     * Holds the views of the latest dialog; each show call replaces it with a new holder.
     */
    static class ViewHolder {
        private TextView tv_manual, tv_renew, tv_location;
    }

    /**
     * The dialog is dismissed right after either method returns.
     */
    public interface OnConfirmClickListener {

        void ManualonClick();

        void RenewonClick();

    }

}
