/*
 * Builds the app's pop-up dialogs as static helpers, each inflating its own layout and wiring its
 * buttons to a nested callback interface. The centered AlertDialog variants are shown right away
 * and then sized from the screen width with a transparent window background. The bottom-sheet
 * variants are plain Dialogs using the dialog_bottom_full style, pinned to the bottom and returned
 * unshown, so the caller must call show(). Many callbacks receive the still-open dialog, so the
 * caller decides when to dismiss it. The two time pickers keep static state (adapter, chosen day
 * index, chosen slot): a reopened picker restores the last confirmed choice, and listeners always
 * refresh the adapter from the latest call.
 */
package com.eltalin.o2o.factory;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.adapter.home.DialogCategoryListAdapter;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.bean.HomeRecommendShopBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.common.utils.o2u.LocalManageUtil;
import com.eltalin.common.widget.ShadowLayout;
import com.eltalin.o2o.activity.MainActivityV2;
import com.eltalin.o2o.adapter.HomeSelectShopAdapter;
import com.eltalin.o2o.adapter.ShopCouponDiloagAdapter;
import com.eltalin.o2o.bean.DeliveryTimeBean;
import com.eltalin.o2o.bean.HeavenRedPacketBean;
import com.eltalin.o2o.bean.PsTimeDaysBean;
import com.eltalin.o2o.bean.ShopCategoryBean;
import com.eltalin.o2o.bean.ShopRedPacketListBean;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.signin.utils.SigninQRCode;
import com.eltalin.o2o.widget.PsTimeDaysView;
import com.eltalin.soudian.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DialogFactory {

    /**
     * Adapters of the latest createPsTimeDialog and createZQTimeDialog calls. They are static so
     * the anonymous row and day listeners can reach the list they refresh, and each new call
     * replaces them.
     */
    private static BaseQuickAdapter baseQuickAdapter, zqBaseQuickAdapter;
    /**
     * Index of the day tab last selected in each time picker. Submit reads it to pick the day
     * whose slots are checked, and show reads it to restore that tab. Being static, it survives
     * after the dialog closes.
     */
    private static int selectWorkDaysPos, selectZQWorkDaysPos;
    /**
     * Slot last confirmed in the delivery-time picker. It stays set after the dialog closes, and
     * while it is non-null a later picker marks it again when shown.
     */
    public static DeliveryTimeBean selectDeliveryTimeBean;
    /**
     * Slot last confirmed in the ZQ picker. The submit loop sets it, and the show listener uses it
     * the same way as selectDeliveryTimeBean.
     */
    public static DeliveryTimeBean selectZQTimeBean;
    /**
     * Slot currently marked while a picker is open. createPsTimeDialog moves it on every tap,
     * whereas createZQTimeDialog sets it only at creation and on show.
     */
    private static DeliveryTimeBean tempDeliveryTimeBean, tempZQTimeBean;

    /**
     * Receives the open dialog and the packet data when the receive image is tapped; nothing
     * dismisses the dialog before the call.
     */
    public interface RedPackListener {
        void onReceive(DialogInterface dialogInterface, HeavenRedPacketBean.DataDTO data);
    }

    /**
     * Called only with a non-empty email, while the dialog is still open, so the implementation
     * must dismiss it.
     */
    public interface EmailDialogCallBack {
        void onOk(DialogInterface dialogInterface, String email);
    }

    public interface SelectShopCallBack {
        void onSelect(HomeRecommendShopBean.DataBean shopBean);
    }

    /**
     * paydType comes from the spinner position through tempType, "pos" for position 0, and both
     * passwords are the raw field texts.
     */
    public interface PosPayCallBack {
        void onSubmit(DialogInterface dialogInterface, String operraPassword, String payPassword, String paydType);
    }

    /**
     * Receives the still-open dialog and a non-empty code typed by the user.
     */
    public interface ConvertOperaListener {
        void onClickOk(AlertDialog dialog, String content);
    }


    /**
     * Receives the edit text exactly as typed, possibly empty or non-numeric, after the dialog has
     * already been dismissed.
     */
    public interface OnShopCarNumberSubmit {
        void onNumberSubmit(String number);
    }

    /**
     * 语言选择弹窗
     *
     * @param context 上下文
     * @param currTag 当前页面标识
     */
    public static void showLanguageDialog(Context context, final int currTag) {
        View dialogView = View.inflate(context, R.layout.dialog_language, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        final LinearLayout llChinese = (LinearLayout) dialogView.findViewById(R.id.ll_chinese);
        final RadioButton rbChiness = (RadioButton) dialogView.findViewById(R.id.rb_chiness);
        final LinearLayout llEnglish = (LinearLayout) dialogView.findViewById(R.id.ll_english);
        final RadioButton rbEnglish = (RadioButton) dialogView.findViewById(R.id.rb_english);
        final ImageView imgClose = (ImageView) dialogView.findViewById(R.id.img_close);

        // The radio pair mirrors the saved language: "en" checks English, and any other saved
        // value checks Chinese.
        if (SharePreferenceMethodUtils.getSysSameLanguage().equals("en")) {
            rbEnglish.setChecked(true);
            rbChiness.setChecked(false);
        } else {
            rbEnglish.setChecked(false);
            rbChiness.setChecked(true);
        }


        // The English row is made visible here only when the international language setting
        // contains "en"; otherwise it keeps the visibility the layout gives it.
        String internationalLanguage = SharePreferenceMethodUtils.getInternationalLanguage();
        if (ValidateUtil.isNotNull(internationalLanguage) &&
                internationalLanguage.contains("en")) {
            llEnglish.setVisibility(View.VISIBLE);
        }

        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The row and radio handlers all run the same three steps: check the pair, save the code
        // ("cn" with 1, "en" with 2) to both stores, then restart. The saves come first so the
        // restarted screen reads the new language.
        llChinese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbChiness.setChecked(true);
                rbEnglish.setChecked(false);
                SharePreferenceMethodUtils.putSysSameLanguage("cn");
                LocalManageUtil.saveSelectLanguage(context, 1);
                restartMainActivity(currTag, context);
            }
        });

        llEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbChiness.setChecked(false);
                rbEnglish.setChecked(true);
                SharePreferenceMethodUtils.putSysSameLanguage("en");
                LocalManageUtil.saveSelectLanguage(context, 2);
                restartMainActivity(currTag, context);
            }
        });

        // The radio buttons need their own listeners because a clickable RadioButton consumes its
        // tap, which then never reaches the row's listener.
        rbChiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbChiness.setChecked(true);
                rbEnglish.setChecked(false);
                SharePreferenceMethodUtils.putSysSameLanguage("cn");
                LocalManageUtil.saveSelectLanguage(context, 1);
                restartMainActivity(currTag, context);
            }
        });

        rbEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                rbChiness.setChecked(false);
                rbEnglish.setChecked(true);
                SharePreferenceMethodUtils.putSysSameLanguage("en");
                LocalManageUtil.saveSelectLanguage(context, 2);
                restartMainActivity(currTag, context);
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        // The window is sized after show(). The division runs first, so a 1080-pixel-wide screen
        // gives 1080 / 6 * 5 = 900 pixels, and the transparent background lets the layout's own
        // shape show.
        Window window = dialog.getWindow();
        window.setLayout(ScreenUtils.getScreenWidth() / 6 * 5, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Marks the language as chosen, then reopens the screen named by currTag. Tags 2, 3 and 4
     * restart the login or register screens through JumpUtil, and any other value, such as 0 or 1,
     * restarts MainActivityV2.
     */
    private static void restartMainActivity(int currTag, Context context) {
        SharePreferenceMethodUtils.putIsInstalledLanguage(true);
        switch (currTag) {
            case 2:
                JumpUtil.restartLoginActivityV2(context);
                break;
            case 3:
                JumpUtil.restartRegisterActivity(context);
                break;
            case 4:
                JumpUtil.restartRegisterActivityV2(context);
                break;
            default:
                MainActivityV2.reStart(context);
        }
    }


    /**
     * 满件折扣信息
     */
    public static void showCompanyDiscountInfoDialog(Context context, List<GoodsBean.DataBean.GoodsListBean.NumPriceBean> list) {
        // Returns without building anything unless ValidateUtil.isAbsList accepts the list.
        if (!ValidateUtil.isAbsList(list)) return;
        // Sorts the caller's own list in place by NumPriceBean's compareTo, so the caller also
        // sees the new order.
        Collections.sort(list);
        View dialogView = View.inflate(context, R.layout.dialog_companydis, null);
        RecyclerView rvDiscount = (RecyclerView) dialogView.findViewById(R.id.dialog_companydis_rv);
        TextView tvClose = (TextView) dialogView.findViewById(R.id.dialog_companydis_tv_close);
        rvDiscount.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter adapter = new BaseQuickAdapter<GoodsBean.DataBean.GoodsListBean.NumPriceBean, BaseViewHolder>
                (R.layout.item_companydis, list) {
            @Override
            protected void convert(BaseViewHolder helper, GoodsBean.DataBean.GoodsListBean.NumPriceBean item) {
                TextView textView = helper.getView(R.id.item_companydis_tv);
                // The shown figure is (100 - scalePrice) / 10 in floating point: a scalePrice of
                // 20 gives 8.0, 0 gives 10.0, and 100 gives 0.0, formatted by NumberFormatUtil.
                double discount = (100.0 - item.getScalePrice()) / 10.0;
                // The row text joins localized fragments: the satisfy label, minNumber, the pieces
                // label, a comma, the total-price label, the figure and the discount suffix.
                textView.setText(GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Satisfy) + item.getMinNumber() + GetTextUtil.getResText(mContext, R.string.Pieces)
                        + "," + GetTextUtil.getResText(mContext, R.string.Total_price_will_be) + NumberFormatUtil.getDoublePointNum(discount, false) + GetTextUtil.getResText(mContext, R.string.Discount_flag)
                );
            }
        };
        rvDiscount.setAdapter(adapter);

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        Window window = dialog.getWindow();
        // Three quarters of the width, with the division done first: 1080 / 4 * 3 = 810 pixels.
        window.setLayout(ScreenUtils.getScreenWidth() / 4 * 3, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * 创建选择分类的Dialog
     */
    public static Dialog createCategoryDialog(Context mContext, List<ShopCategoryBean> mCategoryBeans, int itemPos, final OnCategorySelectListener onCategorySelectListener) {
        View inflate = View.inflate(mContext, R.layout.dialog_shopdetails_category, null);
        ImageView imgClose = (ImageView) inflate.findViewById(R.id.img_close);
        RecyclerView rvCategory = inflate.findViewById(R.id.rv_category);
        rvCategory.setLayoutManager(new LinearLayoutManager(mContext));
        // The dialog_bottom_full style, bottom gravity, the share animation and match-parent width
        // below turn this plain Dialog into a bottom sheet. It is returned without being shown.
        final Dialog bottomDialog = new Dialog(mContext, R.style.dialog_bottom_full);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        final DialogCategoryListAdapter categoryListAdapter = new DialogCategoryListAdapter(mContext);
        rvCategory.setAdapter(categoryListAdapter);
        categoryListAdapter.setData(mCategoryBeans);

        //子item的点击事件
        categoryListAdapter.setOnItemDetailClickListener(new DialogCategoryListAdapter.onItemDetailClickListener() {
            // A tap moves the highlight, redraws every row and reports the position and bean, but
            // it leaves the sheet open; only the close icon, back or an outside touch close it.
            @Override
            public void detailOnClick(ShopCategoryBean mCategoryBean, int position) {
                categoryListAdapter.setThisPosition(position);
                categoryListAdapter.notifyDataSetChanged();
                if (null != onCategorySelectListener) {
                    onCategorySelectListener.onCategorySelect(position, mCategoryBean);
                }
            }
        });
        // Highlights itemPos before the first show, so the current category is marked as soon as
        // the sheet appears.
        categoryListAdapter.setThisPosition(itemPos);
        categoryListAdapter.notifyDataSetChanged();
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.setCancelable(true);

        Window window = bottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        window.setContentView(inflate);
        // setLayout comes after setContentView so the sheet spans the full width and wraps its
        // content height.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return bottomDialog;
    }

    //切换收货地址后的提示
    public static void showConvertDialog(Context context) {
        View dialogView = View.inflate(context, R.layout.dialog_home_pop, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        ImageView imgImage = (ImageView) dialogView.findViewById(R.id.img_image);
        TextView tvContent = (TextView) dialogView.findViewById(R.id.tv_conetent);
        TextView tvOk = (TextView) dialogView.findViewById(R.id.tv_ok);
        // The image URL and message are read from preferences stored elsewhere. Glide shows the
        // default image while loading and when loading fails.
        String userSelectLocationShopPopupImageUrl = SharePreferenceMethodUtils.getUserSelectLocationShopPopupImageUrl();
        String userSelectLocationShopPopupContent = SharePreferenceMethodUtils.getUserSelectLocationShopPopupContent();
        Glide.with(context).load(userSelectLocationShopPopupImageUrl)
                .placeholder(com.eltalin.common.R.drawable.ease_default_image)
                .error(com.eltalin.common.R.drawable.ease_default_image).into(imgImage);
        tvContent.setText(userSelectLocationShopPopupContent);

        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        // Four fifths of the width: 1080 / 5 * 4 = 864 pixels.
        window.setLayout(ScreenUtils.getScreenWidth() / 5 * 4, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }


    /**
     * Called with the tapped position and its bean each time a category row is tapped; the sheet
     * stays open.
     */
    public interface OnCategorySelectListener {
        void onCategorySelect(int itemPos, ShopCategoryBean categoryBean);
    }


    public static Dialog createMapSelectDialog(Context mContext, final MapSelectListener mapSelectListener) {
        View inflate = View.inflate(mContext, R.layout.dialog_mapselect, null);

        TextView tvGoogle = inflate.findViewById(R.id.dialog_mapselect_tv_google);
        TextView tvGaoDe = inflate.findViewById(R.id.dialog_mapselect_tv_gaomap);
        final Dialog bottomDialog = new Dialog(mContext, R.style.dialog_bottom_full);
        // Both options are wired only when a listener exists. With null, the two texts do nothing
        // and the sheet closes only by back or an outside touch. The listener receives the sheet
        // and decides whether to dismiss it.
        if (null != mapSelectListener)
            tvGoogle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mapSelectListener.onSelectGoogle(bottomDialog);
                }
            });
        if (null != mapSelectListener)
            tvGaoDe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mapSelectListener.onSelectGaoDe(bottomDialog);
                }
            });

        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.setCancelable(true);

        Window window = bottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        window.setContentView(inflate);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return bottomDialog;
    }

    /**
     * Each method receives the sheet, so the implementation chooses whether to dismiss it after
     * handling the choice.
     */
    public interface MapSelectListener {
        void onSelectGoogle(DialogInterface dialog);

        void onSelectGaoDe(DialogInterface dialog);
    }


    /**
     * Builds the delivery-time bottom sheet: a PsTimeDaysView day strip above a list of the shown
     * day's slots. The list needs at least one day with at least one slot, because that first slot
     * is pre-marked. Each tap clears the bean in tempDeliveryTimeBean before marking the new one,
     * so one mark moves between days. Submit accepts only when the shown day holds a mark.
     */
    public static Dialog createPsTimeDialog(Context mContext, ArrayList<PsTimeDaysBean> psTimeDaysBeans, final OnPsTimeSelectListener onPsTimeSelectListener) {
        View inflate = View.inflate(mContext, R.layout.dialog_pstime, null);
        ImageView imgClose = (ImageView) inflate.findViewById(R.id.img_close);
        TextView tvSubmit = (TextView) inflate.findViewById(R.id.tv_submit);
        RecyclerView rvPsTimes = inflate.findViewById(R.id.rv_pstimes);
        rvPsTimes.setLayoutManager(new LinearLayoutManager(mContext));

        final PsTimeDaysView ptdPsdays = inflate.findViewById(R.id.ptd_psdays);
        ptdPsdays.setDatas(psTimeDaysBeans);
        final Dialog bottomDialog = new Dialog(mContext, R.style.dialog_bottom_full);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        // Pre-marks the first slot of the first day. An empty day list, or an empty first day,
        // throws IndexOutOfBoundsException here.
        psTimeDaysBeans.get(0).getDeliveryTimeBeans().get(0).setSelect(true);
        tempDeliveryTimeBean = psTimeDaysBeans.get(0).getDeliveryTimeBeans().get(0);

        // Stored in the static field so the row and day listeners refresh this dialog's list. The
        // list starts on day 0's slots.
        baseQuickAdapter = new BaseQuickAdapter<DeliveryTimeBean, BaseViewHolder>(R.layout.item_pstime, psTimeDaysBeans.get(0).getDeliveryTimeBeans()) {
            @Override
            protected void convert(BaseViewHolder helper, final DeliveryTimeBean item) {
                LinearLayout fl_container = (LinearLayout) helper.getView(R.id.fl_container);
                TextView tvTime = (TextView) helper.getView(R.id.tv_pstime);
                TextView tvDesc = (TextView) helper.getView(R.id.tv_psDesc);

                // The description line prefers psDesc, falls back to deliveryTimeDesc, and is
                // hidden when both are empty.
                if (ValidateUtil.isNotNull(item.getPsDesc())) {
                    tvDesc.setVisibility(View.VISIBLE);
                    tvDesc.setText(item.getPsDesc());
                } else if (ValidateUtil.isNotNull( item.getDeliveryTimeDesc())){
                    tvDesc.setVisibility(View.VISIBLE);
                    tvDesc.setText(item.getDeliveryTimeDesc());
                }else {
                    tvDesc.setVisibility(View.GONE);
                }
                // The container and time text take their selected state from the bean, so the
                // marked slot draws highlighted after each notifyDataSetChanged.
                fl_container.setSelected(item.getSelect());
                tvTime.setSelected(item.getSelect());
                // Each number below 10 gets a leading zero: a start of 9:5 and an end of 11:30
                // print as 09:05-11:30.
                String stratHour = item.getStratHour() > 9 ? item.getStratHour() + "" : "0" + item.getStratHour();
                String startMinute = item.getStartMinute() > 9 ? item.getStartMinute() + "" : "0" + item.getStartMinute();
                String end = (item.getEndHour() > 9 ? item.getEndHour() + "" : "0" + item.getEndHour()) + ":" + (item.getEndMinute() > 9 ? item.getEndMinute() + "" : "0" + item.getEndMinute());
                tvTime.setText(stratHour + ":" + startMinute + "-" + end);

                // The listener is reset on every bind because rows are recycled and item changes.
                // It moves the mark from tempDeliveryTimeBean to this item and redraws the whole
                // list.
                fl_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消之前的选中状态，并将当前点击的变成可选中状态
                        if (null != tempDeliveryTimeBean)
                            tempDeliveryTimeBean.setSelect(false);
                        tempDeliveryTimeBean = item;
                        tempDeliveryTimeBean.setSelect(true);
                        if (null != baseQuickAdapter)
                            baseQuickAdapter.notifyDataSetChanged();
                    }
                });
            }
        };

        // Switching day records the index for submit and show, then swaps in that day's slots
        // without changing which slot is marked.
        ptdPsdays.setOnItemSelectListener(new PsTimeDaysView.OnItemSelectListener() {
            @Override
            public void onItemSelect(PsTimeDaysBean psTimeDaysBean, int pos) {
                selectWorkDaysPos = pos;
                if (null != baseQuickAdapter) {
                    baseQuickAdapter.setNewData(psTimeDaysBean.getDeliveryTimeBeans());
                    baseQuickAdapter.notifyDataSetChanged();
                }

            }
        });
        // Highlights the first day tab so it matches the pre-marked slot and the initial list.
        ptdPsdays.updateStatus(0);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先判断选择的日期是否有选中的时间，
                PsTimeDaysBean psTimeDaysBean = psTimeDaysBeans.get(selectWorkDaysPos);
                boolean isSelect = false;
                for (DeliveryTimeBean bean : psTimeDaysBean.getDeliveryTimeBeans()) {
                    if (bean.getSelect()) {
                        isSelect = true;
                        break;
                    }
                }

                if (isSelect) {
                    //有选中项
                    //直接退出弹窗 并将数据回传
                    selectDeliveryTimeBean = tempDeliveryTimeBean;
                    if (null != onPsTimeSelectListener)
                        onPsTimeSelectListener.onPsTimeSelect(selectDeliveryTimeBean, psTimeDaysBean);
                    bottomDialog.dismiss();
                } else {
                    //没选中项
                    //提示
                    ToastUtils.showShort(GetTextUtil.getResText(mContext, R.string.Please_Choice_PsTime));
                }

            }
        });

        // On every show, a previously confirmed slot replaces the default mark, and the tab and
        // list jump to selectWorkDaysPos, so the picker reopens on the earlier choice. With no
        // earlier choice, the first-slot default stays.
        bottomDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                //如果有选中的，根据选中的来设置初始化
                if (null != selectDeliveryTimeBean) {
                    tempDeliveryTimeBean.setSelect(false);
                    selectDeliveryTimeBean.setSelect(true);
                    tempDeliveryTimeBean = selectDeliveryTimeBean;
                    //展示选中日期的数据
                    ptdPsdays.updateStatus(selectWorkDaysPos);

                    if (null != baseQuickAdapter) {
                        baseQuickAdapter.setNewData(psTimeDaysBeans.get(selectWorkDaysPos).getDeliveryTimeBeans());
                        baseQuickAdapter.notifyDataSetChanged();
                    }

                }

            }
        });

        // Uses the static field, which at this point holds the adapter just built in this call.
        rvPsTimes.setAdapter(baseQuickAdapter);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.setCancelable(true);

        Window window = bottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        window.setContentView(inflate);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return bottomDialog;
    }

    /**
     * Same layout and flow as createPsTimeDialog, but with its own static state and title, so the
     * two pickers keep separate choices. A tap clears the mark on every slot of every day before
     * marking the tapped one. Submit stores the first marked slot of the shown day. It likewise
     * needs at least one day whose first slot exists.
     */
    public static Dialog createZQTimeDialog(Context mContext, final List<PsTimeDaysBean> psTimeDaysBeans, final OnZQTimeSelectListener onZQTimeSelectListener) {
        View inflate = View.inflate(mContext, R.layout.dialog_pstime, null);
        TextView tvTitle = (TextView) inflate.findViewById(com.eltalin.common.R.id.tv_title);
        ImageView imgClose = (ImageView) inflate.findViewById(R.id.img_close);
        TextView tvSubmit = (TextView) inflate.findViewById(R.id.tv_submit);
        RecyclerView rvPsTimes = inflate.findViewById(R.id.rv_pstimes);
        rvPsTimes.setLayoutManager(new LinearLayoutManager(mContext));

        final PsTimeDaysView ptdPsdays = inflate.findViewById(R.id.ptd_psdays);
        ptdPsdays.setDatas(psTimeDaysBeans);
        tvTitle.setText(GetTextUtil.getResText(mContext,R.string.eggla_shopcar_choice_ddtime));
        final Dialog bottomDialog = new Dialog(mContext, R.style.dialog_bottom_full);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        // Pre-marks the first slot of the first day and remembers it in tempZQTimeBean, so the
        // show listener can unmark it when it restores a saved slot.
        psTimeDaysBeans.get(0).getDeliveryTimeBeans().get(0).setSelect(true);
        tempZQTimeBean = psTimeDaysBeans.get(0).getDeliveryTimeBeans().get(0);

        zqBaseQuickAdapter = new BaseQuickAdapter<DeliveryTimeBean, BaseViewHolder>(R.layout.item_pstime, psTimeDaysBeans.get(0).getDeliveryTimeBeans()) {
            @Override
            protected void convert(BaseViewHolder helper, final DeliveryTimeBean item) {
                LinearLayout fl_container = (LinearLayout) helper.getView(R.id.fl_container);
                TextView tvTime = (TextView) helper.getView(R.id.tv_pstime);
                TextView tvDesc = (TextView) helper.getView(R.id.tv_psDesc);

                // Only psDesc is shown here, with no deliveryTimeDesc fallback.
                if (ValidateUtil.isNotNull(item.getPsDesc())) {
                    tvDesc.setVisibility(View.VISIBLE);
                    tvDesc.setText(item.getPsDesc());
                } else {
                    tvDesc.setVisibility(View.GONE);
                }
                fl_container.setSelected(item.getSelect());
                tvTime.setSelected(item.getSelect());
                String stratHour = item.getStratHour() > 9 ? item.getStratHour() + "" : "0" + item.getStratHour();
                String startMinute = item.getStartMinute() > 9 ? item.getStartMinute() + "" : "0" + item.getStartMinute();
                String end = (item.getEndHour() > 9 ? item.getEndHour() + "" : "0" + item.getEndHour()) + ":" + (item.getEndMinute() > 9 ? item.getEndMinute() + "" : "0" + item.getEndMinute());
                tvTime.setText(stratHour + ":" + startMinute + "-" + end);

                fl_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消之前的选中状态，并将当前点击的变成可选中状态
                        for (PsTimeDaysBean psTimeDaysBean : psTimeDaysBeans) {
                            for (DeliveryTimeBean deliveryTimeBean : psTimeDaysBean.getDeliveryTimeBeans()) {
                                deliveryTimeBean.setSelect(false);
                            }
                        }

                        item.setSelect(true);
                        if (null != zqBaseQuickAdapter)
                            zqBaseQuickAdapter.notifyDataSetChanged();
                    }
                });
            }
        };

        ptdPsdays.setOnItemSelectListener(new PsTimeDaysView.OnItemSelectListener() {
            @Override
            public void onItemSelect(PsTimeDaysBean psTimeDaysBean, int pos) {
                selectZQWorkDaysPos = pos;
                if (null != zqBaseQuickAdapter) {
                    zqBaseQuickAdapter.setNewData(psTimeDaysBean.getDeliveryTimeBeans());
                    zqBaseQuickAdapter.notifyDataSetChanged();
                }

            }
        });
        ptdPsdays.updateStatus(0);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先判断选择的日期是否有选中的时间，
                PsTimeDaysBean psTimeDaysBean = psTimeDaysBeans.get(selectZQWorkDaysPos);
                boolean isSelect = false;
                for (DeliveryTimeBean bean : psTimeDaysBean.getDeliveryTimeBeans()) {
                    if (bean.getSelect()) {
                        isSelect = true;
                        selectZQTimeBean = bean;
                        break;
                    }
                }

                if (isSelect) {
                    //有选中项
                    //直接退出弹窗 并将数据回传
                    if (null != onZQTimeSelectListener)
                        onZQTimeSelectListener.onZQTimeSelect(selectZQTimeBean, psTimeDaysBean);
                    bottomDialog.dismiss();
                } else {
                    //没选中项
                    //提示
                    ToastUtils.showShort(GetTextUtil.getResText(mContext, R.string.Please_Choice_PsTime));
                }

            }
        });

        bottomDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                //如果有选中的，根据选中的来设置初始化
                if (null != selectZQTimeBean) {
                    tempZQTimeBean.setSelect(false);
                    selectZQTimeBean.setSelect(true);
                    tempZQTimeBean = selectZQTimeBean;
                    //展示选中日期的数据
                    ptdPsdays.updateStatus(selectZQWorkDaysPos);

                    if (null != zqBaseQuickAdapter) {
                        zqBaseQuickAdapter.setNewData(psTimeDaysBeans.get(selectZQWorkDaysPos).getDeliveryTimeBeans());
                        zqBaseQuickAdapter.notifyDataSetChanged();
                    }

                }

            }
        });

        rvPsTimes.setAdapter(zqBaseQuickAdapter);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.setCancelable(true);

        Window window = bottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        window.setContentView(inflate);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return bottomDialog;
    }

    /**
     * 选择配送时间
     */
    public interface OnPsTimeSelectListener {
        void onPsTimeSelect(DeliveryTimeBean selectedTime, PsTimeDaysBean psTimeDaysBean);
    }

    /**
     * Receives the ZQ picker's confirmed slot and the day that was shown when Submit was tapped.
     */
    public interface OnZQTimeSelectListener {
        void onZQTimeSelect(DeliveryTimeBean selectedTime, PsTimeDaysBean psTimeDaysBean);
    }


    /**
     * Receives the adapter and position along with the bean, so the caller can update that row
     * after claiming.
     */
    public interface OnCouponSelectListener {
        void onCouponSelect(ShopCouponDiloagAdapter adapter, int position, ShopRedPacketListBean.DataBean dataBean);
    }

    /**
     * Builds the coupon bottom sheet, returned unshown. Only taps on a row's tv_lingqu child are
     * forwarded, with the adapter, the position and that row's bean, and the sheet stays open
     * afterwards.
     */
    public static Dialog createShopCoupon(Context mContext, List<ShopRedPacketListBean.DataBean> data, final OnCouponSelectListener onCouponSelectListener) {
        View inflate = View.inflate(mContext, R.layout.dialog_shop_coupon, null);
        ImageView imgClose = (ImageView) inflate.findViewById(R.id.img_close);
        RecyclerView rvCoupon = inflate.findViewById(R.id.rv_coupon);
        rvCoupon.setLayoutManager(new LinearLayoutManager(mContext));
        final Dialog bottomDialog = new Dialog(mContext, R.style.dialog_bottom_full);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        final ShopCouponDiloagAdapter couponAdapter = new ShopCouponDiloagAdapter(data);
        rvCoupon.setAdapter(couponAdapter);
        //子item的点击事件
        couponAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_lingqu) {
                    if (null != onCouponSelectListener) {
                        onCouponSelectListener.onCouponSelect(couponAdapter, position, couponAdapter.getData().get(position));
                    }
                }
            }
        });
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.setCancelable(true);

        Window window = bottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        window.setContentView(inflate);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return bottomDialog;
    }


    /**
     * Shows a centered dialog with message and phone rows. Each row passes the open dialog to the
     * listener, which decides whether to dismiss it; with a null listener the rows do nothing.
     */
    public static void createConnectShopDialog(Context context, final OnConnectShopClickListener onConnectShopClickListener) {
        View dialogView = View.inflate(context, R.layout.dialog_connectshop, null);
        LinearLayout llMessage = dialogView.findViewById(R.id.ll_message);
        LinearLayout llPhone = dialogView.findViewById(R.id.ll_phone);
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();

        llMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onConnectShopClickListener)
                    onConnectShopClickListener.onClickMessage(dialog);
            }
        });

        llPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onConnectShopClickListener)
                    onConnectShopClickListener.onClickPhone(dialog);
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        // Two thirds of the width: 1080 / 3 * 2 = 720 pixels.
        window.setLayout(ScreenUtils.getScreenWidth() / 3 * 2, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Both methods receive the still-open dialog.
     */
    public interface OnConnectShopClickListener {
        void onClickMessage(DialogInterface dialogInterface);

        void onClickPhone(DialogInterface dialogInterface);
    }

    /**
     * Shows a quantity editor prefilled from tvNumber. OK dismisses first and then hands back the
     * typed text without any check, so the caller must parse and validate it.
     */
    public static void showShopCarEditDialog(Context context, final OnShopCarNumberSubmit onShopCarNumberSubmit, TextView tvNumber) {
        View dialogView = View.inflate(context, R.layout.dialog_shopcaredit, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final EditText etNumber = (EditText) dialogView.findViewById(R.id.et_number);
        TextView tvOk = (TextView) dialogView.findViewById(R.id.tv_ok);

        etNumber.setText(GetTextUtil.getTextViewText(tvNumber));
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (null != onShopCarNumberSubmit)
                    onShopCarNumberSubmit.onNumberSubmit(GetTextUtil.getTextViewText(etNumber));
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(ScreenUtils.getScreenWidth() / 4 * 3, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * 展示退单原因
     */
    public static void showReBackReasonDialog(Context context, String msg) {
        View dialogView = View.inflate(context, R.layout.dialog_rebackreason, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        ImageView imgClose = (ImageView) dialogView.findViewById(R.id.img_close);
        TextView tvReason = (TextView) dialogView.findViewById(R.id.tv_reason);
        // msg is shown as given; a null msg leaves the reason view empty.
        tvReason.setText(msg);
        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        // Three quarters of the width, as in the other centered dialogs: 1080 / 4 * 3 = 810
        // pixels.
        window.setLayout(ScreenUtils.getScreenWidth() / 4 * 3, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Shows a code-entry dialog whose confirm button reaches the listener only with a non-empty
     * code; an empty field shows a toast instead. Confirm never dismisses, so the listener must,
     * and with a null listener confirm does nothing.
     */
    public static void showConvertDialog(Context context, final ConvertOperaListener convertOperaListener) {
        View dialogView = View.inflate(context, R.layout.dialog_convert, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final EditText etConvertcode = (EditText) dialogView.findViewById(R.id.et_convertcode);
        ShadowLayout slOk = (ShadowLayout) dialogView.findViewById(R.id.sl_ok);
        ImageView imgClose = (ImageView) dialogView.findViewById(R.id.img_close);
        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        slOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != convertOperaListener) {
                    String cardCode = GetTextUtil.getTextViewText(etConvertcode);
                    if (ValidateUtil.isNull(cardCode)) {
                        ToastUtils.showShort(GetTextUtil.getResText(context, R.string.Please_Enter_Convert_Code));
                        return;
                    }

                    convertOperaListener.onClickOk(dialog, cardCode);
                }
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(ScreenUtils.getScreenWidth() / 5 * 4, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * 展示消息弹窗
     */
    public static void showMessageDialog(Context context, String title, String message, boolean isShowCanel, boolean isShowOK, final MessageDialogCallBack messageDialogCallBack) {
        // Delegates with null button texts so the layout's default labels stay.
        showMessageDialog(context, title, message, isShowCanel, isShowOK, null, null, messageDialogCallBack);
    }

    /**
     * onCancle runs after the close icon or cancel button has already dismissed the dialog; onOk
     * receives a dialog that is still open.
     */
    public interface MessageDialogCallBack {
        void onOk(DialogInterface dialogInterface);

        void onCancle(DialogInterface dialogInterface);
    }

    /**
     * 展示消息弹窗，可自定义确定和取消按钮文字
     */
    public static void showMessageDialog(Context context, String title, String message, boolean isShowCanel, boolean isShowOK, String ok, String cancel, final MessageDialogCallBack messageDialogCallBack) {
        View dialogView = View.inflate(context, R.layout.dialog_message, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        TextView tvTitle = (TextView) dialogView.findViewById(com.eltalin.common.R.id.tv_title);
        TextView tvMessage = (TextView) dialogView.findViewById(R.id.tv_message);
        ShadowLayout slCanle = (ShadowLayout) dialogView.findViewById(R.id.sl_cancle);
        ShadowLayout slOk = (ShadowLayout) dialogView.findViewById(R.id.sl_ok);
        ImageView imgClose = (ImageView) dialogView.findViewById(R.id.img_close);
        TextView tvCancle = (TextView) dialogView.findViewById(R.id.tv_cancle);
        TextView tvOk = (TextView) dialogView.findViewById(R.id.tv_ok);

        // A custom label replaces the layout's text only when it is non-empty.
        if (ValidateUtil.isNotNull(ok)){
            tvOk.setText(ok);
        }

        if (ValidateUtil.isNotNull(cancel)){
            tvCancle.setText(cancel);
        }


        tvTitle.setText(title);
        tvMessage.setText(message);
        builder.setView(dialogView);
        // Either button can be hidden; with both hidden, the close icon, back and an outside touch
        // still close the dialog.
        slCanle.setVisibility(isShowCanel ? View.VISIBLE : View.GONE);
        slOk.setVisibility(isShowOK ? View.VISIBLE : View.GONE);

        final AlertDialog dialog = builder.create();
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (null != messageDialogCallBack)
                    messageDialogCallBack.onCancle(dialog);
            }
        });

        slCanle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (null != messageDialogCallBack)
                    messageDialogCallBack.onCancle(dialog);
            }
        });

        // OK does not dismiss: the callback must call dismiss on the dialog it receives, or the
        // dialog stays open.
        slOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != messageDialogCallBack)
                    messageDialogCallBack.onOk(dialog);
            }
        });
        // Back and outside touches cancel the dialog without calling onCancle, since no cancel
        // listener is set.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(ScreenUtils.getScreenWidth() / 5 * 4, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }


    /**
     * Builds the POS payment bottom sheet, returned unshown. Submit requires the operator
     * password, requires the pay password only at spinner position 0, then passes both, the mapped
     * type and the open sheet to the callback, which must dismiss it.
     */
    public static Dialog createPosPayDialog(Context mContext, final PosPayCallBack posPayCallBack) {
        View inflate = View.inflate(mContext, R.layout.dialog_pospay, null);
        EditText etOperapassword = inflate.findViewById(R.id.et_operapassword);
        Spinner spPaytype = inflate.findViewById(R.id.sp_paytype);
        EditText etPaypassword = inflate.findViewById(R.id.et_paypassword);
        TextView tvSubmit = inflate.findViewById(R.id.tv_submit);
        LinearLayout llPayPassword = inflate.findViewById(R.id.ll_payPassword);
        View vLine = inflate.findViewById(R.id.v_line);


        // The spinner is given a single localized entry, so its only position is 0.
        List<String> payType = new ArrayList<>();
        payType.add(GetTextUtil.getResText(mContext, R.string.PosAlreadyGetMoney));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, payType);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Indexed by spinner position: position 0 gives "pos" and position 1 would give "cash".
        final String[] tempType = {"pos", "cash"};
        spPaytype.setAdapter(adapter);
        spPaytype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 shows the pay-password row and its divider; any other position hides
                // both.
                llPayPassword.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                vLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        final Dialog bottomDialog = new Dialog(mContext, R.style.dialog_bottom_full);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String operapassword = GetTextUtil.getTextViewText(etOperapassword);
                if (ValidateUtil.isNull(operapassword)) {
                    ToastUtils.showShort(GetTextUtil.getResText(mContext, R.string.PleaseInputOperaPassword));
                    return;
                }

                String payPassword = GetTextUtil.getTextViewText(etPaypassword);
                // The pay password is checked only at position 0; otherwise it is passed as typed,
                // possibly empty.
                if (spPaytype.getSelectedItemPosition() == 0) {
                    if (ValidateUtil.isNull(payPassword)) {
                        ToastUtils.showShort(GetTextUtil.getResText(mContext, R.string.PleaseInputPosCode));
                        return;
                    }
                }

                if (null != posPayCallBack) {
                    String paytype = tempType[spPaytype.getSelectedItemPosition()];
                    posPayCallBack.onSubmit(bottomDialog, operapassword, payPassword, paytype);
                }

            }
        });


        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.setCancelable(true);

        Window window = bottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        window.setContentView(inflate);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return bottomDialog;
    }


    /**
     * Shows the red-packet dialog at full screen width, with name and price from data, which must
     * be non-null. An empty name or price keeps the layout's text. Tapping the receive image hands
     * the open dialog and data to the listener.
     */
    public static void showHeavenRedPackDialog(Context context, final HeavenRedPacketBean.DataDTO data, final RedPackListener redPackListener) {
        View dialogView = View.inflate(context, R.layout.dialog_heavenredpack, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        TextView tvMoney = (TextView) dialogView.findViewById(R.id.tv_money);
        TextView tvName = (TextView) dialogView.findViewById(R.id.tv_name);
        ImageView imgGetRedPack = (ImageView) dialogView.findViewById(R.id.img_getredpacket);
        ImageView imgClose = (ImageView) dialogView.findViewById(R.id.img_close);
        if (ValidateUtil.isNotNull(data.getName())) {
            tvName.setText(data.getName());
        }
        if (ValidateUtil.isNotNull(data.getPrice())) {
            tvMoney.setText(data.getPrice());
        }

        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        imgGetRedPack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != redPackListener)
                    redPackListener.onReceive(dialog, data);
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        // Full screen width, unlike the fractional widths of the other centered dialogs.
        window.setLayout(ScreenUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * 请输入收款邮箱
     */
    public static void showEmailDialog(Context context, final EmailDialogCallBack emailDialogCallBack) {
        View dialogView = View.inflate(context, R.layout.dialog_pay_email, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final EditText etEmail = (EditText) dialogView.findViewById(R.id.et_email);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tvOk = (TextView) dialogView.findViewById(R.id.tv_ok);

        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();
        // An empty email shows a toast and keeps the dialog open; otherwise the callback gets the
        // open dialog and the text.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = GetTextUtil.getTextViewText(etEmail);
                if (ValidateUtil.isNull(email)) {
                    ToastUtils.showShort(GetTextUtil.getResText(context, R.string.Please_Enter_Email_Address));
                    return;
                }

                if (null != emailDialogCallBack)
                    emailDialogCallBack.onOk(dialog, email);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(ScreenUtils.getScreenWidth() / 5 * 4, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }


    /**
     * Shows a shop QR dialog. The bitmap is drawn only when the saved flag equals "1" and a
     * download URL is saved; the QR text is that URL plus "?shopId=" and shopId, so shop 12 gives
     * <url>?shopId=12. Download hands the listener the dialog and the LinearLayout around the QR,
     * and with a null listener both buttons do nothing.
     */
    public static void createsShopShopQRCode(Context context, String shopId, String shopName, final OnQrCodeOperaListener onQrCodeOperaListener) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View inflate = View.inflate(context, R.layout.dialog_shopwxqrcode, null);
        final LinearLayout shapeDialogShopwxcodeLlQrcode = (LinearLayout) inflate.findViewById(R.id.shape_dialog_shopwxcode_ll_qrcode);

        ImageView imgQrcode = (ImageView) inflate.findViewById(R.id.shape_dialog_shopwxcode_img_qrcode);
        TextView tvShopName = (TextView) inflate.findViewById(R.id.shape_dialog_shopwxcode_tv_shopName);
        TextView tvDownload = (TextView) inflate.findViewById(R.id.shape_dialog_shopwxcode_tv_DownloadQRCode);
        TextView tvClose = (TextView) inflate.findViewById(R.id.shape_dialog_shopwxcode_tv_Close);

        // The name line is shown only for a non-empty shopName and hidden otherwise.
        if (ValidateUtil.isNotNull(shopName)) {
            tvShopName.setText(shopName);
            tvShopName.setVisibility(View.VISIBLE);
        } else {
            tvShopName.setVisibility(View.GONE);
        }
        String hasAppDownloadUrl = SharePreferenceMethodUtils.getHasAppDownloadUrl();
        String appDownloadUrl = SharePreferenceMethodUtils.getAppDownloadUrl();
        if (ValidateUtil.isNotNull(hasAppDownloadUrl) &&
                hasAppDownloadUrl.equals("1") &&
                ValidateUtil.isNotNull(appDownloadUrl)) {
            imgQrcode.setImageBitmap(SigninQRCode.createQRCode(appDownloadUrl+"?shopId="+shopId));
        }

        builder.setView(inflate);
        final AlertDialog alertDialog = builder.create();
        if (null != onQrCodeOperaListener) {
            /**
             * 下载二维码和关闭事件
             */
            tvDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onQrCodeOperaListener.onDownload(alertDialog, shapeDialogShopwxcodeLlQrcode);
                }
            });

            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onQrCodeOperaListener.onClose(alertDialog);
                }
            });

        }

        // Outside touches close the dialog; cancelability is left at the dialog's default.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        Window window = alertDialog.getWindow();

        window.setLayout(ScreenUtils.getScreenWidth() / 4 * 3, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);


    }


    /**
     * onDownload also receives the QR container view to capture, and onClose is where the dialog
     * gets dismissed.
     */
    public interface OnQrCodeOperaListener {
        void onClose(Dialog dialog);

        void onDownload(Dialog dialog, View view);
    }

    /**
     * Shows a shop list. Tapping a row's tv_gotoShop reports that row's bean and then dismisses
     * the dialog. selectShopCallBack is called without a null check, so callers must pass one.
     */
    public static void showSelectShopDialog(Context context, List<HomeRecommendShopBean.DataBean> data, final SelectShopCallBack selectShopCallBack) {
        View dialogView = View.inflate(context, R.layout.dialog_selectshop, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        RecyclerView rvShopList = dialogView.findViewById(R.id.rv_shoplist);
        final HomeSelectShopAdapter homeSelectShopAdapter = new HomeSelectShopAdapter(data);
        rvShopList.setLayoutManager(new LinearLayoutManager(context));
        rvShopList.setAdapter(homeSelectShopAdapter);

        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();
        homeSelectShopAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId()==R.id.tv_gotoShop){
                    HomeRecommendShopBean.DataBean dataBean = homeSelectShopAdapter.getData().get(position);
                    selectShopCallBack.onSelect(dataBean);
                    dialog.dismiss();
                }
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        // Four fifths of the width: 1080 / 5 * 4 = 864 pixels.
        window.setLayout(ScreenUtils.getScreenWidth() / 5 * 4, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }
}
