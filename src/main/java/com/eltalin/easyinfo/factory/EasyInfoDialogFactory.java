/*
 * Builds bottom-anchored dialogs for sending a comment, picking an information category and
 * picking a pin-to-top option. Each dialog reports the user's choice through one of the three
 * listener interfaces at the end of the class. Each builder inflates a layout and wires click
 * handlers that capture both the Dialog and the selection view. It then pins the window to the
 * bottom edge at full width and content height. The confirm handlers do not dismiss the dialog
 * themselves; they pass it to the listener, which decides when to close it. createTopMoneyDialog
 * returns its dialog unshown, while the other three builders call show() before returning.
 */
package com.eltalin.easyinfo.factory;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.bean.EasyInfoInformationClassBean;
import com.eltalin.easyinfo.bean.EasyInfoTopMoneyListBean;
import com.eltalin.easyinfo.utils.EasyInfoGetTextUtil;
import com.eltalin.easyinfo.widget.EasyInfoGridTextView;
import com.eltalin.easyinfo.widget.EasyInfoNoticeSelectTopView;

import java.util.List;

/**
 * 这里是对话框的生成管理
 */

public class EasyInfoDialogFactory {

    /**
     * 显示底部的评论弹窗
     *
     * @param context
     * @param reviewSendListener
     */
    public static void showReviewDialog(Context context, final ReviewSendListener reviewSendListener) {
        // The layout is inflated with a null parent because the dialog window becomes its parent
        // through setContentView below.
        final View view = View.inflate(context, R.layout.easyinfo_dialog_sendreview, null);
        final EditText etReview = view.findViewById(R.id.easyinfo_dialog_sendreview_et_review);
        final ImageView imgReview = view.findViewById(R.id.easyinfo_dialog_sendreview_img_review);
        // The click handler captures this Dialog instance so the listener can dismiss it after the
        // comment is sent.
        final Dialog bottomDialog = new Dialog(context, R.style.dialog_bottom_full);
        imgReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reviewSendListener != null) {
                    // The text is read when the button is clicked and handed over with the dialog,
                    // which stays open until the listener closes it. This lets the listener turn
                    // down an empty comment and keep the dialog up.
                    reviewSendListener.onReviewSend(bottomDialog, EasyInfoGetTextUtil.getText(etReview));
                }
            }
        });
        // Outside taps and the back key both close the dialog, and no cancel listener is set, so
        // the caller is not notified of either.
        bottomDialog.setCanceledOnTouchOutside(true); // 外部点击取消
        bottomDialog.setCancelable(true);
        Window window = bottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);  // 添加动画
        // Zero dim leaves the screen behind fully visible; the other dialogs built here set no dim
        // amount.
        window.setDimAmount(0.0f);//设置昏暗度为0
        window.setContentView(view);

        // A MATCH_PARENT width with a WRAP_CONTENT height turns the bottom-gravity window into a
        // full-width strip sized to its content.
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setLayout(lp.width, lp.height);
        bottomDialog.show();
    }

    /**
     * 显示底部布局的选择发布信息的dialog
     */
    public static void showNoticeDialog(Context context, String title, List<EasyInfoInformationClassBean.DataBean> datas, final ChoiceNoticeListener choiceNoticeListener) {
        // The title fills the header and datas feeds the grid, which keeps track of the chosen
        // cell itself; OK reads the choice back through getChoiceItem and getChoiceData.
        final View view = View.inflate(context, R.layout.easyinfo_dialog_notice, null);
        final TextView easyinfoDialogNoticeTvCancle = (TextView) view.findViewById(R.id.easyinfo_dialog_notice_tv_cancle);
        final TextView easyinfoDialogNoticeTvOk = (TextView) view.findViewById(R.id.easyinfo_dialog_notice_tv_ok);
        final TextView easyinfoDialogNoticeTvTitle = (TextView) view.findViewById(R.id.easyinfo_dialog_notice_tv_title);
        easyinfoDialogNoticeTvTitle.setText(title);
        final EasyInfoGridTextView easyinfoGridTextView = (EasyInfoGridTextView) view.findViewById(R.id.easyinfo_dialog_notice_egt);
        easyinfoGridTextView.setDatas(datas);
        // The grid records the selection on its own, and this handler adds no behaviour.
        easyinfoGridTextView.setOnItemClickListener(new EasyInfoGridTextView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        final Dialog bottomDialog = new Dialog(context, R.style.dialog_bottom_full);
        // Cancel only dismisses, because ChoiceNoticeListener has no cancel callback.
        easyinfoDialogNoticeTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        easyinfoDialogNoticeTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A value of -1 counts as no selection. A toast asks the user to pick a type, and
                // the dialog stays open without calling the listener.
                if (easyinfoGridTextView.getChoiceItem() == -1) {
                    ToastUtils.showShort("请选择信息类型");
                    return;
                }
                if (choiceNoticeListener != null) {
                    // The chosen bean and its index go to the listener along with the dialog,
                    // which stays shown until the listener dismisses it.
                    choiceNoticeListener.onChoiceOk(bottomDialog, easyinfoGridTextView.getChoiceData(), easyinfoGridTextView.getChoiceItem());
                }
            }
        });
        bottomDialog.setCanceledOnTouchOutside(true); // 外部点击取消
        bottomDialog.setCancelable(true);
        Window window = bottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);  // 添加动画
        window.setContentView(view);

        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setLayout(lp.width, lp.height);
        bottomDialog.show();
    }

    /**
     * 创建选择置顶类型的dialog
     */
    public static Dialog createTopMoneyDialog(Context context, List<EasyInfoTopMoneyListBean.DataBean> datas, final ChoiceTopMoneyListener choiceTopMoneyListener) {
        // Follows the same structure as the notice dialog but uses a pin-to-top selection view
        // with no item listener; the caller must call show() on the returned Dialog.
        final View view = View.inflate(context, R.layout.easyinfo_dialog_topmoney, null);
        final TextView easyinfoDialogNoticeTvCancle = (TextView) view.findViewById(R.id.easyinfo_dialog_topmoney_tv_cancle);
        final TextView easyinfoDialogNoticeTvOk = (TextView) view.findViewById(R.id.easyinfo_dialog_topmoney_tv_ok);
        final EasyInfoNoticeSelectTopView easyinfoGridTextView = (EasyInfoNoticeSelectTopView) view.findViewById(R.id.easyinfo_dialog_topmoney_egt);
        easyinfoGridTextView.setDatas(datas);

        final Dialog bottomDialog = new Dialog(context, R.style.dialog_bottom_full);
        easyinfoDialogNoticeTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss runs before onCancle, so the listener sees a dialog that is already
                // closed. An outside tap or the back key closes it without reaching this callback.
                bottomDialog.dismiss();
                if (choiceTopMoneyListener != null) {
                    choiceTopMoneyListener.onCancle();
                }
            }
        });
        easyinfoDialogNoticeTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm is refused with a toast until an item is chosen, and the dialog stays
                // open.
                if (easyinfoGridTextView.getChoiceItem() == -1) {
                    ToastUtils.showShort("请选择置顶类型");
                    return;
                }
                if (choiceTopMoneyListener != null) {
                    choiceTopMoneyListener.onChoiceOk(bottomDialog, easyinfoGridTextView.getChoiceData(), easyinfoGridTextView.getChoiceItem());
                }
            }
        });
        bottomDialog.setCanceledOnTouchOutside(true); // 外部点击取消
        bottomDialog.setCancelable(true);
        Window window = bottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);  // 添加动画
        window.setContentView(view);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setLayout(lp.width, lp.height);

        // The dialog is returned without show(), so nothing appears until the caller shows it.
        return bottomDialog;
    }

    /**
     * 显示选择置顶类型并显示支付金额的dialog
     */
    public static void showAddTopMoneyDialog(Context context, List<EasyInfoTopMoneyListBean.DataBean> datas, final ChoiceTopMoneyListener choiceTopMoneyListener) {
        // Works like createTopMoneyDialog, except that picking an item also reveals a payment row
        // with that item's price, and the dialog is shown here.
        final View view = View.inflate(context, R.layout.easyinfo_dialog_addtopmoney, null);
        final TextView easyinfoDialogNoticeTvCancle = (TextView) view.findViewById(R.id.easyinfo_dialog_topmoney_tv_cancle);
        final TextView easyinfoDialogNoticeTvOk = (TextView) view.findViewById(R.id.easyinfo_dialog_topmoney_tv_submit);
        final TextView tvPayMoney = (TextView) view.findViewById(R.id.easyinfo_dialog_topmoney_tv_allmoney);
        final LinearLayout easyinfoDialogTopmoneyLayoutPay = (LinearLayout) view.findViewById(R.id.easyinfo_dialog_topmoney_layout_pay);
        final EasyInfoNoticeSelectTopView easyinfoGridTextView = (EasyInfoNoticeSelectTopView) view.findViewById(R.id.easyinfo_dialog_topmoney_egt);
        easyinfoGridTextView.setDatas(datas);
        // Each tap rewrites the total from the tapped item's price; for example, a price of 5
        // shows "￥5". It also makes the pay row visible, and nothing hides the row again
        // afterwards.
        easyinfoGridTextView.setOnItemClickListener(new EasyInfoNoticeSelectTopView.OnItemClickListener() {
            @Override
            public void onItemClick(EasyInfoTopMoneyListBean.DataBean currentData, int posiition) {
                tvPayMoney.setText("￥" + currentData.getPrice());
                easyinfoDialogTopmoneyLayoutPay.setVisibility(View.VISIBLE);
            }
        });
        final Dialog bottomDialog = new Dialog(context, R.style.dialog_bottom_full);
        easyinfoDialogNoticeTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel dismisses first and then notifies the listener, the same as in
                // createTopMoneyDialog.
                bottomDialog.dismiss();
                if (choiceTopMoneyListener != null) {
                    choiceTopMoneyListener.onCancle();
                }
            }
        });
        easyinfoDialogNoticeTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submit is refused until a choice exists. The price shown and the bean passed on
                // both come from the same selection view, so they match.
                if (easyinfoGridTextView.getChoiceItem() == -1) {
                    ToastUtils.showShort("请选择置顶类型");
                    return;
                }
                if (choiceTopMoneyListener != null) {
                    choiceTopMoneyListener.onChoiceOk(bottomDialog, easyinfoGridTextView.getChoiceData(), easyinfoGridTextView.getChoiceItem());
                }
            }
        });
        bottomDialog.setCanceledOnTouchOutside(true); // 外部点击取消
        bottomDialog.setCancelable(true);
        Window window = bottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);  // 添加动画
        window.setContentView(view);

        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setLayout(lp.width, lp.height);
        bottomDialog.show();
    }


    /**
     * 底部评论弹窗的监听事件
     */
    public interface ReviewSendListener {
        /**
         * Receives the still-open dialog so the implementer can dismiss it, and comment is
         * whatever EasyInfoGetTextUtil.getText returns for the input field.
         */
        void onReviewSend(Dialog dialog, String comment);
    }

    /**
     * 底部选择信息类型弹窗的监听器
     */
    public interface ChoiceNoticeListener {
        /**
         * Called only after the -1 check passes, so currentPosition is never -1 here.
         */
        void onChoiceOk(Dialog dialog, EasyInfoInformationClassBean.DataBean currentDataBean, int currentPosition);
    }

    /**
     * 选择置顶类型弹窗的监听器
     */
    public interface ChoiceTopMoneyListener {
        /**
         * Called only after a selection other than -1, while the dialog is still showing.
         */
        void onChoiceOk(Dialog dialog, EasyInfoTopMoneyListBean.DataBean currentDataBean, int currentPosition);

        /**
         * Called only from the cancel button, after the dialog has been dismissed.
         */
        void onCancle();
    }


}
