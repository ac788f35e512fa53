/*
 * Application form for becoming a city agent: it collects name, phone numbers and email, lets the
 * user pick a province, city and county, and posts everything through
 * ApiMineActions.submitcityAgent. initData posts MSG_LOAD_DATA to mHandler. That starts one worker
 * thread, which fills the three address lists either from the remote city API or from the bundled
 * province.json asset. The worker then posts MSG_LOAD_SUCCESS or MSG_LOAD_FAILED back to the
 * handler. The address row opens the picker only after a successful load, and the picker's
 * selection is stored in province, city and county for submit to send.
 */
package com.eltalin.o2o.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoCityBean;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.o2o.bean.JsonBean;
import com.eltalin.o2o.utils.GetJsonDataUtil;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 城市代理申请
 */
public class CityAgentActivity extends EgglaBaseActivity implements View.OnClickListener {

    /**
     * Form views assigned by ButterKnife.bind in onCreate through CityAgentActivity_ViewBinding;
     * they are null before that call and again after unbind.
     */
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_gdphone)
    EditText etGdphone;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.btn_ok)
    Button btnOk;
    /**
     * Handler message codes: LOAD_DATA starts the worker thread, LOAD_SUCCESS enables the address
     * picker, and LOAD_FAILED changes nothing, so the picker stays disabled.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Worker thread for loading address data, created at most once per instance; later LOAD_DATA
     * messages do nothing while it is non-null.
     */
    private Thread thread;

    /**
     * Static, but cleared when each instance starts loading, so a later instance cannot open the
     * picker before its own load succeeds. The address picker opens only while it is true.
     */
    private static boolean isLoaded = false;

    /**
     * Parallel lists for the picker, indexed by province and then city. Example: if
     * provinceItems.get(0) has cities C1 and C2, cityItems.get(0) is [C1, C2] and
     * countyItems.get(0).get(1) holds the counties of C2.
     */
    private List<JsonBean> provinceItems = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityItems = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> countyItems = new ArrayList<>();

    /**
     * Names from the last picker selection, null until the user picks; submit sends them as they
     * are.
     */
    private String province;
    private String city;
    private String county;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks views up in the window's decor view, so it follows super.onCreate
        // and precedes initListener, which dereferences btnOk and llAddress.
        ButterKnife.bind(this);
        initListener();
        // The info line is two string resources joined with no separator.
        tvInfo.setText(GetTextUtil.getResText(this, R.string.about_name) + GetTextUtil.getResText(this, R.string.Not_Disclose_Information));
    }

    private void initListener() {
        btnOk.setOnClickListener(this);
        llAddress.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cityagent;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    public void initView() {
        isShowBack(true);
        setCurrentTitle(R.string.City_Agent);
        setBackIcon(R.drawable.eggla_ic_back);
    }

    @Override
    public void initData() {
        // Clears the shared flag before requesting the load, so the picker stays closed until this
        // instance's load reports success; the load itself starts when mHandler processes the
        // message.
        isLoaded = false;
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; taps on the address row are ignored until isLoaded is true.
        switch (v.getId()) {
            case R.id.btn_ok:
                //申请提交
                submit();
                break;
            case R.id.ll_address:
                //地址选择
                if (isLoaded)
                    showPickerView();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh picker on every tap from the current lists. The selection listener checks
     * each index against its list, so a missing level yields an empty string instead of an
     * exception. For example, a province with no cities gives city "" and county "".
     */
    private void showPickerView() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String province = "";
                if (ValidateUtil.isAbsList(provinceItems) && options1 < provinceItems.size() && provinceItems.get(options1) != null) {
                    province = provinceItems.get(options1).getPickerViewText();
                }
                String city = "";
                if (ValidateUtil.isAbsList(cityItems) && options1 < cityItems.size()) {
                    if (ValidateUtil.isAbsList(cityItems.get(options1)) && options2 < cityItems.get(options1).size())
                        city = cityItems.get(options1).get(options2);
                }
                String county = "";
                if (ValidateUtil.isAbsList(cityItems) && ValidateUtil.isAbsList(countyItems) && options1 < countyItems.size()) {
                    if (ValidateUtil.isAbsList(countyItems.get(options1))) {
                        if (options2 < countyItems.get(options1).size() && ValidateUtil.isAbsList(countyItems.get(options1).get(options2))) {
                            if (options3 < countyItems.get(options1).get(options2).size()) {
                                county = countyItems.get(options1).get(options2).get(options3);
                            }
                        }
                    }
                }
                // Names are joined without separators, e.g. province P, city C, no county gives
                // "PC".
                String tx = province + city + county;
                // The local variables shadow the fields, so the qualified this is needed to store
                // the selection for submit.
                CityAgentActivity.this.province = province;
                CityAgentActivity.this.city = city;
                CityAgentActivity.this.county = county;
                tvAddress.setText(tx);
            }
        })
                .setTitleText(GetTextUtil.getResText(this, R.string.Address_Select))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // Relies on the three lists sharing indices, which both loaders build them to do.
        pvOptions.setPicker(provinceItems, cityItems, countyItems);
        pvOptions.show();
    }


    /**
     * Runs on the worker thread: it parses the asset and posts LOAD_FAILED when parsing yields no
     * provinces. Otherwise it replaces provinceItems and appends matching rows to cityItems and
     * countyItems.
     */
    private void initJsonDataLocal() {//子线程中解析省市区数据
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        if (!ValidateUtil.isAbsList(jsonBean)) {
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
            return;
        }
        provinceItems = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {
            JsonBean bean = jsonBean.get(i);
            if (bean == null) continue;
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> provinceAreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            // Both rows are added before the city loop fills them, so a province without cities
            // still gets an empty row at each level.
            cityItems.add(cityList);
            countyItems.add(provinceAreaList);
            if (ValidateUtil.isAbsList(bean.getCityList())) {
                for (int a = 0; a < bean.getCityList().size(); a++) {//遍历该省份的所有城市
                    JsonBean.CityBean cityItem = bean.getCityList().get(a);
                    // A null city is skipped in both cityList and provinceAreaList, keeping city
                    // and county indices paired.
                    if (cityItem == null) continue;
                    cityList.add(cityItem.getName());//添加城市
                    ArrayList<String> cityTree = new ArrayList<>();
                    if (ValidateUtil.isAbsList(cityItem.getArea())) {
                        // Areas are copied into a new list; a city without areas gets an empty
                        // list.
                        cityTree.addAll(cityItem.getArea());
                    }
                    provinceAreaList.add(cityTree);
                }
            }
        }
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    //处理省市区数据的加载消息
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //判断是使用数据库还是本地文件
                                if ("1".equals(SharePreferenceMethodUtils.getUseDatabaseArea())) { //从网络获取
                                    getJsonDataRemote();
                                } else { //从本地获取
                                    initJsonDataLocal();
                                }
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    // The only place isLoaded becomes true.
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    //数据解析出错
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 从远程获取城市地区信息
     */
    private void getJsonDataRemote() {
        // Only a parseable response with status "1" and usable data counts as success. A Gson
        // syntax error is caught and treated like a bad response, and a network failure also posts
        // LOAD_FAILED.
        EasyInfoApiActions.getCityList(this, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoCityBean bean;
                try {
                    bean = new Gson().fromJson(responseInfo.result, EasyInfoCityBean.class);
                } catch (JsonParseException e) {
                    bean = null;
                }
                if (bean != null && "1".equals(bean.getStatus()) && ValidateUtil.isAbsList(bean.getData())) {
                    parseRemoteAreaInfo(bean.getData());
                    mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
                    return;
                }
                mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
            }
        });
    }

    /**
     * 联网解析返回来的json
     */
    private void parseRemoteAreaInfo(List<EasyInfoCityBean.DataBean> data) {
        // Clears and rebuilds all three lists. Each province is wrapped in a JsonBean with
        // CityBean children, so the picker reads names the same way as for asset data. Example:
        // one province P with city C and counties X, Y gives provinceItems [P], cityItems [[C]],
        // countyItems [[[X, Y]]].
        if (data == null) return;
        if (provinceItems == null) provinceItems = new ArrayList<>();
        else provinceItems.clear();

        if (cityItems == null) cityItems = new ArrayList<>();
        else cityItems.clear();

        if (countyItems == null) countyItems = new ArrayList<>();
        else countyItems.clear();

        for (int i = 0; i < data.size(); i++) {
            EasyInfoCityBean.DataBean bean = data.get(i); //一级目录
            if (bean == null) continue;
            JsonBean provinceItem = new JsonBean();
            provinceItem.setName(bean.getProvince()); //名称
            List<JsonBean.CityBean> cityList = new ArrayList<>();
            ArrayList<String> provinceCityList = new ArrayList<>();//二级目录
            ArrayList<ArrayList<String>> provinceCountyList = new ArrayList<>();//三级目录
            // Rows are attached before being filled; the lists are filled afterwards through the
            // same references.
            cityItems.add(provinceCityList);
            countyItems.add(provinceCountyList);
            provinceItem.setCityList(cityList);
            provinceItems.add(provinceItem);
            if (ValidateUtil.isAbsList(bean.getCities())) {
                for (int a = 0; a < bean.getCities().size(); a++) {
                    EasyInfoCityBean.DataBean.CitiesBean cityItem = bean.getCities().get(a);
                    if (cityItem == null) continue;
                    provinceCityList.add(cityItem.getCity());
                    //市地区的实体 bean
                    JsonBean.CityBean cityAreaItem = new JsonBean.CityBean();
                    cityAreaItem.setName(cityItem.getCity());//市地区名称
                    cityList.add(cityAreaItem);
                    ArrayList<String> ercityAreaList = new ArrayList<>();//县三级目录
                    // The county list is attached even when the city has no counties, so
                    // countyItems stays index-aligned with cityItems.
                    provinceCountyList.add(ercityAreaList);
                    if (ValidateUtil.isAbsList(cityItem.getCounties())) { //三级目录
                        for (int b = 0; b < cityItem.getCounties().size(); b++) {
                            EasyInfoCityBean.DataBean.CitiesBean.CountiesBean countyBean = cityItem.getCounties().get(b);
                            if (countyBean == null) continue;
                            ercityAreaList.add(countyBean.getCounty());
                        }
                    }
                }
            }
        }
    }


    //将数据转换成集合形式
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        // Parses the text as a JSON array and converts each element with Gson. Any exception stops
        // parsing, posts LOAD_FAILED and returns the entries converted so far, possibly none. An
        // element that is not an object makes optJSONObject return null, which ends parsing at
        // that element.
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }


    //移除未处理的消息
    @Override
    protected void onDestroy() {
        // Drops any pending load messages so none are handled after the activity is gone.
        super.onDestroy();
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 申请提交
     */
    private void submit() {
        // Only name and phone are checked; landline and email are sent as entered, and the address
        // fields hold the last picker selection or null.
        String name = GetTextUtil.getTextViewText(etName);
        String phone = GetTextUtil.getTextViewText(etPhone);
        String gdphone = GetTextUtil.getTextViewText(etGdphone);
        String email = GetTextUtil.getTextViewText(etEmail);
        if (ValidateUtil.isNull(name)) {
            //请输入用户名
            ToastUtils.showShort(com.eltalin.common.R.string.FeedBack_name);
            return;
        }
        if (ValidateUtil.isNull(phone)) {
            ToastUtils.showShort(com.eltalin.common.R.string.FeedBack_phone);
            return;
        }
        //申请提交
        ApiMineActions.submitcityAgent(name, phone, gdphone, email, province, city, county, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonResponseBean bean;
                try {
                    bean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                } catch (JsonParseException e) {
                    bean = null;
                }
                if (bean != null) {
                    // Status is a nullable number, so it is null-checked before unboxing; the
                    // expression is zero only when status equals 1. Unparseable bodies, a null
                    // status or any other value fall through to the failure toast.
                    if (bean.getStatus() != null && 1-bean.getStatus() == 0) {
                        // 申請已提交
                        finish();
                        ToastUtils.showShort(R.string.submit_success);
                        return;
                    }
                }
                //提交失败
                ToastUtils.showShort(R.string.submit_Faild);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                //提交失败
                ToastUtils.showShort(R.string.submit_Faild);
            }
        });

    }
}
