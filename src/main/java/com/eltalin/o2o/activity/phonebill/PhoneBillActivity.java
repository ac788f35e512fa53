/*
 * Phone top-up screen. On start it loads the stored account and registers it with the top-up
 * service to get a payment token, which it caches. It then looks up the carrier of the selected
 * number and fills a grid of top-up products. Each resume re-reads a remote switch into property;
 * when the switch reads 0 a blocking dialog appears, and product taps reopen that dialog instead
 * of ordering. The user can change the number by picking a contact, which needs the contacts
 * permission and returns through onActivityResult. Tapping a product submits an order for
 * selectPhone and hands a JSON payment description to the payment screen.
 */
package com.eltalin.o2o.activity.phonebill;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.adapter.PhoneBillListAdapter;
import com.eltalin.o2o.bean.PhoneBillCheckBean;
import com.eltalin.o2o.bean.PhoneBillListBean;
import com.eltalin.o2o.bean.PhoneBillPropertyBean;
import com.eltalin.o2o.bean.PhoneBillSubmitOrderBean;
import com.eltalin.o2o.bean.PhoneBillUserInfo;
import com.eltalin.o2o.bean.PowerAuthorizationH5ResultBean;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.PayUtils;
import com.eltalin.o2o.widget.WripGridView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mobile.auth.R;

import java.util.List;

/**
 *  充话费
 */
public class PhoneBillActivity extends EgglaBaseActivity {

    private TextView tvPhonenum,tvPhoneinfo;
    private WripGridView wgvPhonebilllist;
    private ImageView imgConnects;

    /**
     * The account from preferences is also the default phone number; name falls back to the
     * account when it is empty.
     */
    private String username,name;//用户账号，姓名

    /**
     * Starts at 1 so ordering is allowed until the remote switch answers; only the value 0 blocks
     * ordering, and any other value permits it.
     */
    private int property = 1;//充话费开关

    @Override
    protected int getLayoutId() {
        return com.eltalin.soudian.R.layout.activity_phonebill;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initListener dereferences imgConnects, which is only assigned inside getExtras, so that
        // lookup must already have run when this line executes.
        initListener();
    }

    @Override
    public void initView() {
        isShowBack(true);
        setStatusBarColor(R.color.colorAccent,true);//设置状态栏颜色，不自适应为图片也变色(特殊情况)
        setTitleBg(R.color.colorAccent);
        setBackIcon(com.eltalin.soudian.R.drawable.eggla_ic_back);//设置左侧图片
        setCurrentTitle(GetTextUtil.getResText(this,com.eltalin.soudian.R.string.CallChargeRecharge));
        setFTitle(GetTextUtil.getResText(this,com.eltalin.soudian.R.string.RechargeRecord), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtil.gotoPhoneBillRecoder(PhoneBillActivity.this);
            }
        });


        tvPhonenum = findViewById(com.eltalin.soudian.R.id.tv_phonenum);
        tvPhoneinfo = findViewById(com.eltalin.soudian.R.id.tv_phoneinfo);

        wgvPhonebilllist = findViewById(com.eltalin.soudian.R.id.wgv_phonebilllist);
    }

    @Override
    public void initData() {
        getExtras();
        // The carrier lookup and the product list are requested only from this call's success
        // path, so both depend on it.
        getUserInfo();//获取充话费用户信息
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so a switch that was turned off while
        // another screen was in front is re-read and the dialog is shown again.
        getProperty();//获取充话费开关
    }

    private void getProperty(){
        ApiHomeActions.getPhoneBillProperty(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("充话费配置",responseInfo.result);
                PhoneBillPropertyBean propertyBean = new Gson().fromJson(responseInfo.result,PhoneBillPropertyBean.class);
                // The null check comes first because getCode()-200 unboxes the Integer, and a null
                // code would throw.
                if (propertyBean != null && propertyBean.getCode()!= null && propertyBean.getCode()-200 == 0){
                    // Only the first data entry is read; property changes only when that entry's
                    // code equals the expected key and its value is non-null, otherwise it keeps
                    // its previous value.
                    if (ValidateUtil.isAbsList(propertyBean.getData()) && propertyBean.getData().get(0) != null
                            && ValidateUtil.isNotNull(propertyBean.getData().get(0).getCode())){
                        PhoneBillPropertyBean.DataBean dataBean = propertyBean.getData().get(0);
                        if (dataBean.getCode().equals("kujiangPhone") && dataBean.getVal()!= null){
                            property = dataBean.getVal();
                            if (property==0){
                                showCantChargDialog();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.eTag("充话费配置失败",s);
            }
        });
    }

    /**
     * Built once and reused; later calls only re-show it when it is hidden, so repeated switch
     * responses never stack several dialogs.
     */
    private AlertDialog dialog;
    private void showCantChargDialog(){
        if (dialog == null){
            View view = View.inflate(this,com.eltalin.soudian.R.layout.dialog_cantcharg,null);
            TextView tvClose = view.findViewById(com.eltalin.soudian.R.id.tv_close);
            ImageView imgClose = view.findViewById(com.eltalin.soudian.R.id.img_close);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);

            dialog = builder.create();

            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            // The window is sized after show(), because the dialog's own window setup when it is
            // shown would otherwise replace these layout values.
            dialog.show();

            // Width is four fifths of the screen, and the integer division runs first: a 1080 px
            // screen gives 1080/5*4 = 216*4 = 864 px.
            dialog.getWindow().setLayout(ScreenUtils.getScreenWidth()/5*4, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }else{
            if (!dialog.isShowing()){
                dialog.show();
            }
        }
    }

    private void getExtras() {
        username = SharePreferenceMethodUtils.getShareUserName();
        // selectPhone starts as the account number, so the first carrier lookup and any order
        // target the user's own number until a contact is picked.
        selectPhone = username;

        name = SharePreferenceMethodUtils.getShareName();
        tvPhonenum.setText(selectPhone);

        imgConnects = findViewById(com.eltalin.soudian.R.id.img_connects);

        if (ValidateUtil.isNull(name)){
            name = username;
        }
    }

    private static final String[] mPermissions = new String[]{Manifest.permission.READ_CONTACTS};
    /**
     * With the permission already granted the picker opens at once; otherwise it opens only from
     * the granted callback, and a denial does nothing.
     */
    private void requestPermissions() {
        if (PermissionsUtil.hasPermission(this,mPermissions)){
            openConnects();
        }else{
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(String[] permissions) {
                    openConnects();
                }

                @Override
                public void permissionDenied(String[] permissions) {

                }
            },mPermissions );
        }
    }

    private void openConnects() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);//跳转到联系人界面
        startActivityForResult(intent,PICK_CONTACT);
    }

    public static final int PICK_CONTACT = 101;//如果执行到onActivityResult方法,先把请求码进行判断,是不是我们自己请求的
    /**
     * Number shown on screen and used for orders; getPhoneInfo compares each response against it
     * to drop stale lookups.
     */
    private String selectPhone = "";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only PICK_CONTACT results go to getContacts, whatever the resultCode; other request
        // codes go to the superclass.
        switch (requestCode) {
            case PICK_CONTACT:
                getContacts(data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Reads the picked contact in two queries: the contact row gives its id and its has-number
     * flag, then the phone table is filtered by that id.
     */
    private void getContacts(Intent data){
        if (data == null) {
            return;
        }
        if (data.getData() == null) {
            return;
        }
        //1.获取uri
        Uri uri =  data.getData();
        //2.查询uri
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        // This local name shadows the field, so the contact's name never replaces the account name
        // sent to the server.
        String name = "";
        String phoneNum = "";
        if(cursor.moveToFirst()) {
            int nameIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            name = cursor.getString(nameIdx); //联系人姓名

            int phoneTag = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER);
            String phoneStas = cursor.getString(phoneTag);//查看是否有对应的电话号码

            int contactIdx = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            String contactId = cursor.getString(contactIdx);//匹配电话号码

            // HAS_PHONE_NUMBER must read exactly "1" (case ignored) to count as true; any other
            // string gives false and skips the phone query.
            Boolean isHasPhoneNum = Boolean.parseBoolean(phoneStas.equalsIgnoreCase("1")?"true":"false");//将字符串转为boolean
            if (isHasPhoneNum) {//是否有电话号码
                Cursor phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " +contactId,null , null);
                // Each row overwrites phoneNum, so the number on the last returned row is the one
                // kept.
                while (phones.moveToNext()) {//获取查询到的所有手机号，因为有可能有两个手机号，这里只取其一
                    phoneNum = phones.getString(phones.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                phones.close();
            }
        }
        cursor.close();//查询结束,关闭资源
        // Spaces are stripped, so "123 4567 8900" becomes "12345678900", before the number
        // replaces selectPhone and its carrier is looked up; a contact without numbers leaves the
        // current selection unchanged.
        if (ValidateUtil.isNotNull(phoneNum)) {
            phoneNum = phoneNum.replace(" ","");
            selectPhone = phoneNum;
            tvPhonenum.setText(phoneNum);
            getPhoneInfo( phoneNum);
        }
    }

    /**
     * The token is cached, and the follow-up requests made, only when status equals 1 and the
     * token is non-empty; any other reply leaves the carrier label and the product grid empty.
     */
    private void getUserInfo(){
        ApiHomeActions.getPhoneBillUserInfo(username, name, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("充话费用户信息",responseInfo.result);
                PhoneBillUserInfo userInfo = new Gson().fromJson(responseInfo.result,PhoneBillUserInfo.class);
                if (userInfo.getStatus()!= null && userInfo.getStatus()-1 == 0 && ValidateUtil.isNotNull(userInfo.getToken())){
                    SharePreferenceMethodUtils.putPhoneBillToken(userInfo.getToken());//缓存充话费token,主要是用于支付
                    getPhoneInfo(username);
                    getPhoneBillList();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.eTag("充话费用户信息失败",s);
            }
        });
    }

    /**
     * Asynchronous carrier lookup; phone is captured for each call so every response can be
     * matched to the number it was asked for.
     */
    private void getPhoneInfo(String phone){
        ApiHomeActions.getPhoneInfo(phone, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("充话费检测",responseInfo.result);
                // Drops a response for a number that is no longer selected, such as the account
                // lookup finishing after a contact was picked, so the label never shows another
                // number's carrier.
                if (!phone.equals(selectPhone)){
                    return;
                }
                PhoneBillCheckBean check = new Gson().fromJson(responseInfo.result,PhoneBillCheckBean.class);
                if (check != null && check.getCode()!= null && check.getCode()-200 == 0 && ValidateUtil.isNotNull(check.getData())){
                    String phoneInfo = "";
                    // The default-number prefix is added only when the looked-up number equals the
                    // account; a picked contact gets just the carrier in brackets.
                    if (phone.equals(username)){
                        phoneInfo = GetTextUtil.getResText(PhoneBillActivity.this,com.eltalin.soudian.R.string.DefaultNumber);
                    }
                    // A carrier code outside these three cases adds nothing, leaving only the
                    // prefix or an empty label.
                    switch (check.getData()){
                        case "mobile":
                            phoneInfo +="（"+GetTextUtil.getResText(PhoneBillActivity.this,com.eltalin.soudian.R.string.ChinaMobile)+"）";
                            break;
                        case "telecom":
                            phoneInfo +="（"+GetTextUtil.getResText(PhoneBillActivity.this,com.eltalin.soudian.R.string.ChinaTelecom)+"）";
                            break;
                        case "unicom":
                            phoneInfo +="（"+GetTextUtil.getResText(PhoneBillActivity.this,com.eltalin.soudian.R.string.ChinaUnicom)+"）";
                            break;
                    }
                    tvPhoneinfo.setText(phoneInfo);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.eTag("充话费检测失败",s);
            }
        });
    }

    private void getPhoneBillList(){
        ApiHomeActions.getPhoneBillList(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("充话费商品",responseInfo.result);
                PhoneBillListBean phoneBillListBean = new Gson().fromJson(responseInfo.result,PhoneBillListBean.class);
                // A missing or non-200 code returns before initAdapter, so the grid keeps whatever
                // adapter it already had.
                if (phoneBillListBean ==null || phoneBillListBean.getCode() == null || phoneBillListBean.getCode()-200!= 0){
                    return;
                }
                initAdapter(phoneBillListBean.getData());
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.eTag("充话费商品",s);
            }
        });
    }

    /**
     * A new adapter is created on each call; the click handler reads property when the tap
     * happens, so a switch change after the list loaded still takes effect.
     */
    private void initAdapter(List<PhoneBillListBean.DataBean> dataBeans){
        PhoneBillListAdapter adapter = new PhoneBillListAdapter(dataBeans,this);
        adapter.setOnItemClickListener(new PhoneBillListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PhoneBillListBean.DataBean dataBean, int position) {
                if (property==0){
                    showCantChargDialog();
                }else{
                    submitOrder(dataBean);
                }
            }
        });
        wgvPhonebilllist.setAdapter(adapter);
    }

    private void submitOrder(PhoneBillListBean.DataBean dataBean){
        // The product id is sent as a string, together with selectPhone as it stands at tap time.
        ApiHomeActions.getSubmitPhoneBillOrder(dataBean.getId()+"", selectPhone, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("提交订单",responseInfo.result);
                PhoneBillSubmitOrderBean phoneBillSubmitOrderBean = new Gson().fromJson(responseInfo.result,PhoneBillSubmitOrderBean.class);
                if (phoneBillSubmitOrderBean ==null || phoneBillSubmitOrderBean.getCode() == null || phoneBillSubmitOrderBean.getCode()-200!= 0){
                    return;
                }
                // Packs the order number, the amount as a string, the cached token and the
                // pay-sign endpoint, plus fixed customer, order-type and pay-type values, into one
                // JSON string for the payment screen.
                if (phoneBillSubmitOrderBean.getData() != null){
                    PowerAuthorizationH5ResultBean h5ResultBean = new PowerAuthorizationH5ResultBean();
                    h5ResultBean.setOrderNo(phoneBillSubmitOrderBean.getData().getOrderNo());
                    h5ResultBean.setMoney(phoneBillSubmitOrderBean.getData().getMoney()+"");
                    h5ResultBean.setSysCustomer("kujiang-charge");
                    h5ResultBean.setOrderType("3");
                    h5ResultBean.setToken(SharePreferenceMethodUtils.getPhoneBillToken());
                    h5ResultBean.setPayUrl(ApiConstants.power_base_host+"/v1/user/phone/charge/order/paySign");
                    h5ResultBean.setPayType("phonebill");
                    String url = new Gson().toJson(h5ResultBean);
                    LogUtils.eTag("充话费支付",url);
                    PayUtils.gotoPowerPay(PhoneBillActivity.this,url);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.eTag("提交订单失败",s);
            }
        });
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    public void initListener() {

        // The contact icon first checks the contacts permission and then opens the picker.
        imgConnects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //请求通讯录权限
                requestPermissions();
            }
        });
    }
}
