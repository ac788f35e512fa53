/*
 * Builds the agreement dialog from a layout and routes each tap to a listener the caller set; an
 * unset listener is skipped. The asking flag is the only state. The first disagree just swaps the
 * message, and after that agree reports continue instead of confirm and disagree reports cancel.
 * Listeners are read when tapped, so they can be set before or after show().
 */
package com.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eltalin.soudian.R;

/**
 * The first-start agreement dialog. It lists the service agreement, the privacy policy and the
 * third-party policy (each opens when tapped) and can't be dismissed without a choice. "Agree"
 * confirms. "Disagree" first asks again: agreeing then continues, disagreeing again cancels.
 */
public class AgreementPop {
    private final Context context;
    private AlertDialog dialog;
    /**
     * False until the first disagree, and nothing sets it back; from then on agree calls the
     * continue listener, not the confirm one.
     */
    private boolean asking;
    private OnConfirmClickListener onConfirmClickListener;
    private OnCancelClickListener onCancelClickListener;
    /**
     * Shares the OnCancelClickListener type with the cancel listener; the two are told apart only
     * by which setter stored them.
     */
    private OnCancelClickListener onContinueClickListener;
    private OnPolicyClickListener onPolicyClickListener;
    private OnServiceClickListener onServiceClickListener;
    private OnYinSiZhenceClickListener onYinSiZhenceClickListener;

    public interface OnConfirmClickListener {
        void onClick();
    }

    public interface OnCancelClickListener {
        void onClick();
    }

    public interface OnPolicyClickListener {
        void onClick();
    }

    public interface OnServiceClickListener {
        void onClick();
    }

    public interface OnYinSiZhenceClickListener {
        void onClick();
    }

    public AgreementPop(Context context) {
        this.context = context;
    }

    public void setOnPopConfirmListener(OnConfirmClickListener listener) {
        onConfirmClickListener = listener;
    }

    /** Disagreed twice. */
    public void setOnPopCancelListener(OnCancelClickListener listener) {
        onCancelClickListener = listener;
    }

    /** Agreed when asked again. */
    public void setOnContinueClickListener(OnCancelClickListener listener) {
        onContinueClickListener = listener;
    }

    /** The third-party policy. */
    public void setOnPolicyClickListener(OnPolicyClickListener listener) {
        onPolicyClickListener = listener;
    }

    /** The service agreement. */
    public void setOnServiceClickListener(OnServiceClickListener listener) {
        onServiceClickListener = listener;
    }

    /** The privacy policy. */
    public void setYinSiZhenceClickListener(OnYinSiZhenceClickListener listener) {
        onYinSiZhenceClickListener = listener;
    }

    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_agreement, null);
        final TextView tvContent = view.findViewById(R.id.tv_content);
        // The listeners below rely on this order: 0 service agreement, 1 privacy policy, 2
        // third-party policy.
        final View[] links = {view.findViewById(R.id.tv_service), view.findViewById(R.id.tv_yinsi),
                view.findViewById(R.id.tv_policy)};
        links[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onServiceClickListener != null) {
                    onServiceClickListener.onClick();
                }
            }
        });
        links[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onYinSiZhenceClickListener != null) {
                    onYinSiZhenceClickListener.onClick();
                }
            }
        });
        links[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPolicyClickListener != null) {
                    onPolicyClickListener.onClick();
                }
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before either callback runs, so a callback that opens
                // another screen or dialog finds it already gone.
                dialog.dismiss();
                // With asking true and no continue listener, agree just closes the dialog.
                if (!asking && onConfirmClickListener != null) {
                    onConfirmClickListener.onClick();
                } else if (asking && onContinueClickListener != null) {
                    onContinueClickListener.onClick();
                }
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first disagree keeps the dialog open and only replaces the text with a
                // request to agree; the second closes it.
                if (!asking) {
                    asking = true;
                    tvContent.setText(R.string.Please_agree_to_the_agreement_first);
                    return;
                }
                dialog.dismiss();
                if (onCancelClickListener != null) {
                    onCancelClickListener.onClick();
                }
            }
        });

        // setCancelable(false) blocks the back key and outside taps, so only the two buttons close
        // the dialog.
        dialog = new AlertDialog.Builder(context).setView(view).setCancelable(false).create();
        dialog.show();
        // A ColorDrawable with no color is transparent, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
    }
}
