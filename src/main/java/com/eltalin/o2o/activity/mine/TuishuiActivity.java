/*
 * Collects a passport number, last name, first name and country, prefills them from intent extras,
 * and submits them to the server. initView binds the views and the two agreement links. initData
 * fills the fields, sets the title and trip text, wires the submit button and then loads the
 * country list. The list callback fills the spinner and preselects a country. The spinner
 * listener, the free-text country field and the prefill all write the shared huzhaoCountry, which
 * submitTuiShui sends after checking that the agreement box is ticked, posting an EventBus event
 * first and closing the screen when the server answers status 1.
 */
package com.eltalin.o2o.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.min.RichTextBean;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.TuishuiCountryListBean;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TuishuiActivity extends EgglaBaseActivity implements View.OnClickListener {
    private EditText etHuzhaoNum;
    private EditText etHuzhaoLastName;
    private EditText etHuzhaoFirstName;
    private Spinner spCountry;
    private TextView tvTuishuitrip,tvKuajiingXingGM,tvKuajiingMingGM,tvKuajiingHZingGM,tv_agreement,tv_privacy_agreement;
    private Button btnOk;
    private CheckBox cb_agree;
    private EditText et_country;
    private LinearLayout ll_otherCountry;
    /**
     * Holds the detail content last fetched by getRichText; it is written just before being shown
     * and is not read anywhere else here.
     */
    private String richText = "";
     /**
      * Fetches one rich-text entry by numeric id, sending the sysCustomer string resource. On
      * status 1 with a non-empty list, the first entry's content and title open in a local web
      * view. On status 1 with no data, a no-agreement toast shows. Any other status does nothing,
      * and a network failure shows a connection-error toast.
      */
     private void getRichText(int id) {
         ApiMineActions.getRichText(id + "", getResources().getString(R.string.sysCustomer) ,new RequestCallBack<String>() {
             @Override
             public void onSuccess(ResponseInfo<String> responseInfo) {
                 Gson gson = new Gson();
                 RichTextBean threeBackBean = gson.fromJson(responseInfo.result, RichTextBean.class);
                 if (threeBackBean != null && 1 == threeBackBean.getStatus()) {
                     if (threeBackBean.getData() != null && threeBackBean.getData().size()>0) {
                         richText = threeBackBean.getData().get(0).getDetailContent();
                         WebViewUtils.openLocalWebView(mContext, richText,threeBackBean.getData().get(0).getTitle(),"","richText");
                     } else {
                         ToastUtil.showToast(mContext, getResources().getString(R.string.No_agreement));
                     }
                 }
             }
             @Override
             public void onFailure(HttpException e, String s) {
                 ToastUtil.showToast(mContext, com.eltalin.common.R.string.Network_connection_error);
             }
         });
    }

    @Override
    public void initView() {
        etHuzhaoNum = (EditText) findViewById(R.id.et_huzhao_num);
        etHuzhaoLastName = (EditText) findViewById(R.id.et_huzhao_lastname);
        etHuzhaoFirstName = (EditText) findViewById(R.id.et_huzhao_firstname);
        spCountry = (Spinner) findViewById(R.id.sp_country);
        tvTuishuitrip = (TextView) findViewById(R.id.tv_tuishuitrip);
        btnOk = (Button) findViewById(R.id.btn_ok) ;
        tv_privacy_agreement = findViewById(R.id.tv_privacy_agreement);
        tv_agreement = findViewById(R.id.tv_agreement);
        cb_agree = findViewById(R.id.cb_agree);
        et_country = findViewById(R.id.et_country);
        ll_otherCountry = (LinearLayout) findViewById(R.id.ll_otherCountry);
        tvKuajiingXingGM = (TextView) findViewById(R.id.tv_kuajiingXingGM);
        tvKuajiingMingGM = (TextView) findViewById(R.id.tv_kuajiingMingGM);
        tvKuajiingHZingGM = (TextView) findViewById(R.id.tv_kuajiingHZingGM);
        tv_agreement.setOnClickListener(this);
        tv_privacy_agreement.setOnClickListener(this);
    }

    /**
     * Country value sent on submit. The intent prefill, the spinner listener and the free-text
     * field in submitTuiShui all overwrite it, and the last writer wins.
     */
    private String huzhaoCountry;
    @Override
    public void initData() {
        // Each extra fills its field only when ValidateUtil.isNotNull accepts it, so a missing or
        // empty extra leaves the layout's own text in place.
        String huzhaoNum = getIntent().getStringExtra(Extras.PASSPORTNO);
        String huzhaoFirstName = getIntent().getStringExtra(Extras.PASSPORTFIRSTNAME);
        String huzhaoLastName = getIntent().getStringExtra(Extras.PASSPORTLASTNAME);
        String passportCountry = getIntent().getStringExtra(Extras.PASSPORTCOUNTRY);
        if (ValidateUtil.isNotNull(huzhaoNum)) {
            etHuzhaoNum.setText(huzhaoNum);
        }
        if (ValidateUtil.isNotNull(huzhaoFirstName)) {
            etHuzhaoFirstName.setText(huzhaoFirstName);
        }
        if (ValidateUtil.isNotNull(huzhaoLastName)) {
            etHuzhaoLastName.setText(huzhaoLastName);
        }
        if (ValidateUtil.isNotNull(passportCountry)) {
            // The country is only stored here because the spinner has no entries yet;
            // getNetAreaCode matches it against the list once that arrives.
            huzhaoCountry = passportCountry;
        }
        //退税行程
        String drawbackTripTwo = SharePreferenceMethodUtils.getDrawbackTripTwo();
        // Trip text comes from a stored preference and is shown only when non-empty. When a system
        // language preference exists, it is replaced by the LanguageUtils result, but only if that
        // result is non-empty.
        if(ValidateUtil.isNotNull(drawbackTripTwo)){
            tvTuishuitrip.setText(drawbackTripTwo);
            tvTuishuitrip.setVisibility(View.VISIBLE);
            if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getSysSameLanguage())) {
                String gsontext = LanguageUtils.getGsonString(drawbackTripTwo, this);
                if (ValidateUtil.isNotNull(gsontext)) {
                    tvTuishuitrip.setText(gsontext);
                }
            }
        }
        String title = getIntent().getStringExtra(Extras.TITLE);
        // A title extra selects the variant screen. It replaces the trip text set just above with
        // the KusJingTrip resource and shows the three extra labels. Without a title, the
        // tuishuiInfo title is used and those labels are hidden. This block runs after the trip
        // block, so its text wins.
        if(ValidateUtil.isNotNull(title)){
            setCurrentTitle(title);
            tvTuishuitrip.setText(GetTextUtil.getResText(this,R.string.KusJingTrip));
            tvKuajiingXingGM.setVisibility(View.VISIBLE);
            tvKuajiingMingGM.setVisibility(View.VISIBLE);
            tvKuajiingHZingGM.setVisibility(View.VISIBLE);
        }else{
           setCurrentTitle(GetTextUtil.getResText(this,R.string.tuishuiInfo));
            tvKuajiingXingGM.setVisibility(View.GONE);
            tvKuajiingMingGM.setVisibility(View.GONE);
            tvKuajiingHZingGM.setVisibility(View.GONE);
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast text is built from four resources joined in order. If cb_agree is
                // null, the check is skipped and submission goes ahead.
                if(cb_agree!=null && !cb_agree.isChecked()) {
                    String ss=getResources().getString(R.string.Please_Agree)+
                                    getResources().getString(com.eltalin.common.R.string.Service_agreement) +
                            getResources().getString(com.eltalin.common.R.string.and) +
                            getResources().getString(com.eltalin.common.R.string.Privacy_Policy);
                    ToastUtils.showShort(ss);
                }else{
                    submitTuiShui();
                }
            }
        });
        // Requested last, after huzhaoCountry has been filled from the intent, so the list
        // callback can match against it.
        getNetAreaCode();
    }
    /**
     * Kept parallel to the spinner's label list: both get one element in the same loop under the
     * same condition, so spinner position i is areaData index i.
     */
    private List<TuishuiCountryListBean.DataDTO> areaData;
    private void getNetAreaCode() {
        ApiHomeActions.getCountryList( new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                TuishuiCountryListBean threeBackBean = gson.fromJson(responseInfo.result, TuishuiCountryListBean.class);
                // Only status 1 with a non-empty list fills the spinner; otherwise the spinner
                // stays empty and the country comes only from the prefill.
                if (1 == threeBackBean.getStatus()) {
                    if (ValidateUtil.isAbsList(threeBackBean.getData())) {
                        final List<String> areas = new ArrayList<>();
                        areaData = new ArrayList<>();
                        for(TuishuiCountryListBean.DataDTO data:threeBackBean.getData()){
                            if(data!=null && ValidateUtil.isNotNull(data.getCountryName())){
                                areaData.add(data);
                                String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
                                // Label choice: when the language preference is set and is not
                                // "cn", the label is the LanguageUtils result for
                                // getCountryNameLang; otherwise it is the plain country name.
                                if (ValidateUtil.isNotNull(sysSameLanguage) && !sysSameLanguage.equals("cn")) {
                                    areas.add(LanguageUtils.getGsonString(data.getCountryNameLang(), TuishuiActivity.this));
                                }else {
                                    areas.add(data.getCountryName());
                                }
                            }
                        }
                        boolean  isSetHuzhao=false;
                        //号码地区
                        int passcode_position=0;
                        // The prefilled country is also copied into the free-text field. The first
                        // entry whose localized or plain name contains it is chosen. For example,
                        // a prefill of "France" against entries [Italy, France] gives position 1.
                        if(ValidateUtil.isNotNull(huzhaoCountry)){
                            et_country.setText(huzhaoCountry);
                            for(TuishuiCountryListBean.DataDTO data:areaData){
                                if(data!=null && ValidateUtil.isNotNull(data.getCountryName())){
                                    if(data.getCountryNameLang().contains(huzhaoCountry) || data.getCountryName().contains(huzhaoCountry)){
                                        // indexOf returns the first equal element, and because
                                        // areaData and the labels are parallel, this index is also
                                        // the spinner position.
                                        passcode_position=areaData.indexOf(data);
                                        isSetHuzhao=true;
                                        break;
                                    }
                                }
                            }
                        }

                        ArrayAdapter<String> adapterClass = new ArrayAdapter<String>(
                                TuishuiActivity.this, android.R.layout.simple_spinner_item, areas);
                        adapterClass
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spCountry.setAdapter(adapterClass);
                        spCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Choosing the entry coded "ZZ" shows the free-text row and leaves
                                // huzhaoCountry unchanged until submit reads et_country. Any other
                                // entry hides the row and stores its displayed label, which may be
                                // translated, replacing the prefill.
                                if (position < areaData.size() && areaData.get(position).getCountryCode().equals("ZZ")) {
                                    //其它
                                    ll_otherCountry.setVisibility(View.VISIBLE);
                                } else {
                                    ll_otherCountry.setVisibility(View.GONE);
                                    huzhaoCountry = areas.get(position);
                                }
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                        // With no prefill match, the last entry in the list is preselected.
                        if(!isSetHuzhao) {
                            spCountry.setSelection(areas.size() - 1);
                        }else{
                            spCountry.setSelection(passcode_position);
                        }
                    }
                }
            }

            // A failed request is ignored, and the spinner stays empty.
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * 提交退税信息
     */
    private void submitTuiShui() {
        String HuzhaoNum=GetTextUtil.getTextViewText(etHuzhaoNum);
        String HuzhaoLastName=GetTextUtil.getTextViewText(etHuzhaoLastName);
        String HuzhaoFirstName=GetTextUtil.getTextViewText(etHuzhaoFirstName);
        // The free-text country is required only while the other-country row is visible, and it
        // overwrites huzhaoCountry. This check runs before the name checks, so its toast comes
        // first.
        if(ll_otherCountry.getVisibility()==View.VISIBLE){
            String country=GetTextUtil.getTextViewText(et_country);
            if(ValidateUtil.isNull(country)){
                ToastUtils.showShort(GetTextUtil.getResText(this,R.string.Please_Enter_Country));
                return;
            }else{
                huzhaoCountry=country;
            }
        }
        // Number, last name and first name must all be non-empty; otherwise nothing is posted or
        // sent.
        if(ValidateUtil.isNull(HuzhaoNum)||ValidateUtil.isNull(HuzhaoLastName)||ValidateUtil.isNull(HuzhaoFirstName)){
            ToastUtils.showShort(GetTextUtil.getResText(this,R.string.PleaseCompleteInformation));
            return;
        }
        // Posted before the request, so subscribers get the values even if the server rejects
        // them. Mapping: value is the number, otherValue the first name, value1 the last name,
        // value2 the country.
        CommonEvent commonEvent=new CommonEvent(CommonEventKey.SUBMIT_TUISHUI_INFO);
        commonEvent.setValue(HuzhaoNum);
        commonEvent.setOtherValue(HuzhaoFirstName);
        commonEvent.setValue1(HuzhaoLastName);
        commonEvent.setValue2(huzhaoCountry);
        EventBus.getDefault().post(commonEvent);
       // On status 1 the screen closes. Any other status shows the server's error text if there is
       // one, and a network failure is silent.
       ApiMineActions.submitTuiShuiInfo(HuzhaoNum, HuzhaoLastName, HuzhaoFirstName, huzhaoCountry,"0", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("测试", responseInfo.result);
                Gson gson = new Gson();
                CommonRequestResultBean threeBackBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (threeBackBean != null && threeBackBean.getStatus() != null && 1 == threeBackBean.getStatus()) {
                    TuishuiActivity.this.finish();
                }else if(threeBackBean != null && ValidateUtil.isNotNull(threeBackBean.getError())){
                    ToastUtils.showShort(threeBackBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both links reuse getRichText, with id 5 for the agreement link and 4 for the privacy
            // link.
            case R.id.tv_agreement:
                getRichText(5);
                break;
            case R.id.tv_privacy_agreement:
                getRichText(4);
                break;
        }
    }
    /**
     * Intent keys read by initData. TITLE switches to the variant screen, and the passport keys
     * prefill the fields.
     */
    public class Extras {
        public static final String TITLE = "title";
        public static final String PASSPORTNO = "passportNo";
        public static final String PASSPORTFIRSTNAME = "passportFirstName";
        public static final String PASSPORTLASTNAME = "passportLastName";
        public static final String PASSPORTCOUNTRY = "passportCountry";
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tuishui;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

}
