package com.eltalin.o2o.activity.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.blankj.utilcode.util.ToastUtils;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.activity.mine.ChangJingAddressListActivity;
import com.eltalin.o2o.bean.ChangJingAddressBean;
import com.eltalin.o2o.factory.DialogFactory;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Order submission screen that can switch between delivery, pickup and a scene address chosen from
 * the user's saved scene addresses.
 */
public class MeiTuanSubmitOrderActivity extends EgglaBaseActivity implements View.OnClickListener {
    private ChangJingAddressBean.DataBean changJingBean;
    private TextView egglaActivityShoppcarTvChangjing;
    private ImageView imgTopselect;
    private Switch integralSwBtn;
    private int isPeisong;
    private LinearLayout llChangjingContainer;
    private LinearLayout llChangjingInfo;
    private LinearLayout llPsinfo;
    private LinearLayout llZqinfo;
    private LinearLayout mEgglaActivityShoppcarLayoutPsmoney;
    private TextView mEgglaActivityShoppcarSelecttime;
    private TextView mEgglaActivityShoppcarTvWl;
    private TextView mEgglaActivityShoppcarTvZq;
    private Switch swChangjing;
    private Switch swTuishui;
    private TextView tvChangjingAddress;
    private TextView tv_shop_type;
    private String red_envelopes_id;
    private String red_envelopes_price;
    private boolean isOverRange;
    private String changJingdeliveryId;
    private String isZiQu;
    private String ChangJinghlat;
    private String ChangJinghlng;
    private String redpacketJson;
    private String postType;
    private String ChangJingCountryAndProvonce;
    private String ChangJingAddressCountryCode;

    /**
     * Loads the user's scene addresses and switches the screen into scene mode. On failure, a bad
     * status or no data it shows a toast and unchecks swChangjing, so the switch never stays on
     * without an address.
     */
    private void checkHasChangJingAddress() {
        ApiOrderActions.getChangJingAddress(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print("获取用户所有的收货地址" + responseInfo.result.toString());
                        ChangJingAddressBean bean = new Gson().fromJson(responseInfo.result, ChangJingAddressBean.class);
                        // Gson returns null for an empty body. Only a status of 1 with a list that
                        // passes isAbsList reaches the code below, which reads bean.getData() by
                        // size and by index 0.
                        if (bean == null || 1 != bean.getStatus() || !ValidateUtil.isAbsList(bean.getData())) {
                            ToastUtils.showShort(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.NoChangJing));
                            swChangjing.setChecked(false);
                            return;
                        }
                        // From here the view switches to scene mode: the delivery/pickup blocks
                        // are hidden and the scene container and info are shown.
                        isZiQu = "4";
                        mEgglaActivityShoppcarTvWl.setSelected(true);
                        mEgglaActivityShoppcarTvZq.setSelected(false);
                        egglaActivityShoppcarTvChangjing.setVisibility(View.VISIBLE);
                        mEgglaActivityShoppcarTvWl.setVisibility(View.GONE);
                        mEgglaActivityShoppcarSelecttime.setText(com.eltalin.soudian.R.string.eggla_shopcar_choice_pstime);
                        mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.VISIBLE);
                        llZqinfo.setVisibility(View.GONE);
                        llPsinfo.setVisibility(View.GONE);
                        llChangjingContainer.setVisibility(View.VISIBLE);
                        llChangjingInfo.setVisibility(View.VISIBLE);
                        imgTopselect.setImageResource(com.eltalin.soudian.R.drawable.meituan_ic_backleft);
                        tv_shop_type.setText(postType);
                        // Points are switched off whenever scene mode is entered.
                        integralSwBtn.setChecked(false);
                        // The notice text is stored in preferences and localized through
                        // LanguageUtils before it is shown in the dialog.
                        String ScenarioDelivery = SharePreferenceMethodUtils.getScenarioDelivery();
                        String gsmegg = LanguageUtils.getGsonString(ScenarioDelivery, MeiTuanSubmitOrderActivity.this);
                        DialogFactory.showMessageDialog(MeiTuanSubmitOrderActivity.this, GetTextUtil.getResText(
                                        MeiTuanSubmitOrderActivity.this, R.string.notifyTitle), gsmegg, false, true,
                                GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.common.R.string.Sure), ""
                                , new DialogFactory.MessageDialogCallBack() {
                                    // onCancle and onOk run the same steps, so either button
                                    // leaves the screen in the same state. Any change must be made
                                    // in both.
                                    @Override
                                    public void onCancle(DialogInterface dialog) {
                                        // If a scene address is already chosen, only the range
                                        // check is rerun with the stored coordinates and nothing
                                        // is picked again.
                                        if (ValidateUtil.isNotNull(changJingdeliveryId)) {
                                            isOverRange(ChangJinghlat, ChangJinghlng);
                                        } else {
                                            // With more than one address the user picks one from
                                            // the list screen (type 3), but only when isPeisong is
                                            // nonzero. With exactly one address it is taken
                                            // without asking.
                                            if (bean.getData().size() > 1) {
                                                if (isPeisong != 0) {
                                                    Intent intent = new Intent(MeiTuanSubmitOrderActivity.this, ChangJingAddressListActivity.class);
                                                    intent.putExtra("type", 3);
                                                    startActivity(intent);
                                                } else {
                                                    ToastUtils.showShort(com.eltalin.soudian.R.string.not_support_delivery);
                                                }
                                            } else {
                                                // Taking the address clears the tuishui switch and
                                                // any chosen red packet (id, price and JSON) before
                                                // the new address is stored.
                                                swTuishui.setChecked(false);
                                                red_envelopes_price = "";
                                                redpacketJson = "";
                                                red_envelopes_id = "";
                                                changJingBean = bean.getData().get(0);
                                                tvChangjingAddress.setVisibility(View.VISIBLE);
                                                changJingdeliveryId = "" + changJingBean.getId();
                                                // Address and address2 are joined with no separator,
                                                // and null parts are skipped. For example "Block A"
                                                // + "Room 5" gives "Block ARoom 5".
                                                String ChangJingAddress = "";
                                                if (ValidateUtil.isNotNull(changJingBean.getAddress())) {
                                                    ChangJingAddress = ChangJingAddress + changJingBean.getAddress();
                                                }
                                                if (ValidateUtil.isNotNull(changJingBean.getAddress2())) {
                                                    ChangJingAddress = ChangJingAddress + changJingBean.getAddress2();
                                                }
                                                tvChangjingAddress.setText(ChangJingAddress);
                                                ChangJingCountryAndProvonce = "";
                                                if (ValidateUtil.isNotNull(changJingBean.getCountry())) {
                                                    ChangJingCountryAndProvonce = ChangJingCountryAndProvonce + changJingBean.getCountry();
                                                }
                                                if (ValidateUtil.isNotNull(changJingBean.getProvince())) {
                                                    ChangJingCountryAndProvonce = ChangJingCountryAndProvonce + changJingBean.getProvince();
                                                } else {
                                                    ChangJingCountryAndProvonce = "";
                                                }
                                                if (ValidateUtil.isNotNull(changJingBean.getCity())) {
                                                    ChangJingCountryAndProvonce = ChangJingCountryAndProvonce + changJingBean.getCity();
                                                }
                                                // The country code is appended to the display string
                                                // and also kept on its own in
                                                // ChangJingAddressCountryCode. It stays unchanged
                                                // when the address has none.
                                                if (ValidateUtil.isNotNull(changJingBean.getCountryCode())) {
                                                    ChangJingCountryAndProvonce = ChangJingCountryAndProvonce + changJingBean.getCountryCode();
                                                    ChangJingAddressCountryCode = changJingBean.getCountryCode();
                                                }
                                                ChangJinghlat = "" + changJingBean.getLat();
                                                ChangJinghlng = "" + changJingBean.getLng();
                                                // The delivery time dialog is prepared from the
                                                // chosen address before the range check runs on its
                                                // coordinates.
                                                preChangJingDeliveryTimeDialog(changJingBean);
                                                isOverRange(ChangJinghlat, ChangJinghlng);
                                            }
                                        }
                                        // The dialog is dismissed only after the branch has run,
                                        // on every path.
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onOk(DialogInterface dialog) {
                                        // Same steps as onCancle: rerun the range check for an
                                        // already chosen address, otherwise pick from the list or
                                        // take the only address.
                                        if (ValidateUtil.isNotNull(changJingdeliveryId)) {
                                            isOverRange(ChangJinghlat, ChangJinghlng);
                                        } else {
                                            // More than one address needs the list screen, and
                                            // that is only opened when isPeisong is nonzero.
                                            if (bean.getData().size() > 1) {
                                                if (isPeisong != 0) {
                                                    Intent intent = new Intent(MeiTuanSubmitOrderActivity.this, ChangJingAddressListActivity.class);
                                                    intent.putExtra("type", 3);
                                                    startActivity(intent);
                                                } else {
                                                    ToastUtils.showShort(com.eltalin.soudian.R.string.not_support_delivery);
                                                }
                                            } else {
                                                // The tuishui switch and the red packet selection
                                                // are cleared here, just as they are in onCancle.
                                                swTuishui.setChecked(false);
                                                red_envelopes_price = "";
                                                redpacketJson = "";
                                                red_envelopes_id = "";
                                                changJingBean = bean.getData().get(0);
                                                tvChangjingAddress.setVisibility(View.VISIBLE);
                                                changJingdeliveryId = "" + changJingBean.getId();
                                                // The address parts are joined the same way as in
                                                // onCancle, with no separator and null parts
                                                // skipped.
                                                String ChangJingAddress = "";
                                                if (ValidateUtil.isNotNull(changJingBean.getAddress())) {
                                                    ChangJingAddress = ChangJingAddress + changJingBean.getAddress();
                                                }
                                                if (ValidateUtil.isNotNull(changJingBean.getAddress2())) {
                                                    ChangJingAddress = ChangJingAddress + changJingBean.getAddress2();
                                                }
                                                tvChangjingAddress.setText(ChangJingAddress);
                                                ChangJingCountryAndProvonce = "";
                                                if (ValidateUtil.isNotNull(changJingBean.getCountry())) {
                                                    ChangJingCountryAndProvonce = ChangJingCountryAndProvonce + changJingBean.getCountry();
                                                }
                                                if (ValidateUtil.isNotNull(changJingBean.getProvince())) {
                                                    ChangJingCountryAndProvonce = ChangJingCountryAndProvonce + changJingBean.getProvince();
                                                } else {
                                                    ChangJingCountryAndProvonce = "";
                                                }
                                                if (ValidateUtil.isNotNull(changJingBean.getCity())) {
                                                    ChangJingCountryAndProvonce = ChangJingCountryAndProvonce + changJingBean.getCity();
                                                }
                                                if (ValidateUtil.isNotNull(changJingBean.getCountryCode())) {
                                                    ChangJingCountryAndProvonce = ChangJingCountryAndProvonce + changJingBean.getCountryCode();
                                                    ChangJingAddressCountryCode = changJingBean.getCountryCode();
                                                }
                                                ChangJinghlat = "" + changJingBean.getLat();
                                                ChangJinghlng = "" + changJingBean.getLng();
                                                // The time dialog is prepared before isOverRange
                                                // runs, as in onCancle.
                                                preChangJingDeliveryTimeDialog(changJingBean);
                                                isOverRange(ChangJinghlat, ChangJinghlng);
                                            }
                                        }
                                        dialog.dismiss();
                                    }
                                });
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A network failure is handled like an empty list: the same toast is shown
                        // and scene mode is switched back off.
                        ToastUtils.showShort(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.soudian.R.string.NoChangJing));
                        swChangjing.setChecked(false);
                    }
                }
        );
    }
}
