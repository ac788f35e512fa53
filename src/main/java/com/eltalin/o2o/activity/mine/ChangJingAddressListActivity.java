/*
 * Shows the user's saved delivery addresses in a list with an A–Z plus "#" side letter index, and
 * hands the tapped address back to the caller through EventBus. onCreate registers for events,
 * builds the views and the adapter, then loads the list with getUserAddressList, or opens login
 * when there is no access token. On a successful load the shared addressList is refilled, and each
 * entry gets an uppercase initial: its first Latin letter, or the pinyin initial of its first
 * Chinese character, or "#". The list is then sorted and given to the adapter, whose letter
 * positions the side bar scrolls to. A tap posts PAOTUI_ADDRESS when the S_DATA extra is present,
 * or, for type 3, posts SELECTED_CHANGJING_ADDRESS with tabs and line breaks stripped; both then
 * leave the screen.
 */
package com.eltalin.o2o.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.ChangJingAddressListAdapter;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.SideLetterBar;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.common.LoginActivityV2;
import com.eltalin.o2o.bean.ChangJingAddressBean;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 用户收货地址列表界面
 * 选择收货地址列表的数据界面
 */
public class ChangJingAddressListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView tv_back, tv_main_title, tv_main_right;
    private ListView lv_address;
    private LinearLayout ll_empty;
    private RelativeLayout layoutHead;
    /**
     * Read from the I_SHOPID extra, defaulting to 0 when the extra is absent.
     */
    private long shopId;
    private TextView overlay; // 显示的字母提示
    private SideLetterBar mLetterBar; // 字母导航条
    private ChangJingAddressListAdapter addressListAdapter;
    /**
     * This one list instance is given to the adapter in initData and is cleared and refilled in
     * place, so the adapter always shows this same object.
     */
    private List<ChangJingAddressBean.DataBean> addressList = new ArrayList<ChangJingAddressBean.DataBean>();
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Stays 0 when the intent has no extras; of the handled values only 3 triggers the
     * SELECTED_CHANGJING_ADDRESS post in onClicks.
     */
    private int type = 0;
    private String isShowEgglaStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changjing_address_list);
        // Registering before the first load lets REFRESH_ADDRESS_LIST and LOGIN events reload the
        // list; onDestroy undoes this.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initDatas();
        // Must run after initData, because the success path ends in initIndicator, which uses the
        // adapter created there.
        getUserAddressList();

    }

    private boolean isEgglaStyle() {
        // True only when the stored flag is exactly "1"; a null or empty value gives false.
        if (!TextUtils.isEmpty(isShowEgglaStyle) && isShowEgglaStyle.equals("1")) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void initView() {
        isShowEgglaStyle = SharePreferenceMethodUtils.getIsShowEgglaStyle();
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        lv_address = (ListView) findViewById(R.id.lv_address);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        layoutHead = (RelativeLayout) findViewById(R.id.layout_head);
        tv_back.setVisibility(View.VISIBLE);
        tv_main_right.setVisibility(View.VISIBLE);
        tv_main_title.setText(com.eltalin.common.R.string.Receiving_address);
        tv_back.setOnClickListener(this);
        lv_address.setOnItemClickListener(this);
        mLetterBar = (SideLetterBar) findViewById(R.id.side_letter_bar);
        overlay = (TextView) findViewById(R.id.tv_letter_overlay);
        // The trailing "#" matches the key that findFirstWord and cn2FirstSpell give to addresses
        // with no letter or Chinese character.
        mLetterBar.setIndicatorDatas(new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"});
        mLetterBar.setOverlay(overlay);
        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // Before the first successful load the adapter has no floor data, so touching the
                // bar does nothing.
                if (addressListAdapter != null && ValidateUtil.isAbsList(addressListAdapter.getFloorDatas())) {
                    int position = addressListAdapter.getLetterPosition(letter);
                    lv_address.setSelection(position);
                }
            }
        });
    }

    @Override
    public void initData() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_TITLE))) {
            tv_main_title.setText(getIntent().getStringExtra(EXTRA_CODE.S_TITLE));
        }
        sharePreferenceUtils = new SharePreferenceUtils(this);
        try {
            // When the intent carries no extras, getExtras() returns null, and the catch resets
            // type to 0 while shopId keeps its default 0.
            type = getIntent().getExtras().getInt(EXTRA_CODE.I_TYPE);
            shopId = getIntent().getExtras().getLong(EXTRA_CODE.I_SHOPID, 0x00);
        } catch (Exception e) {
            type = 0x00;
        }
        Boolean isShowEgglaStyle = true;
        if (type > 0x00) {
            switch (type) {
                case 1:
                case 2:
                    break;
                case 3:
                    isShowEgglaStyle = true;
                    break;
            }
        }
        addressListAdapter = new ChangJingAddressListAdapter(this, addressList, isShowEgglaStyle);
        lv_address.setAdapter(addressListAdapter);
        // Row clicks reach onClicks through this adapter callback and also through the ListView's
        // onItemClick.
        initAdapterClick();
    }

    private void initAdapterClick() {
        addressListAdapter.setOnItemClick(new ChangJingAddressListAdapter.MyItemClick() {
            @Override
            public void onItemClick(View v, int position) {
                switch (v.getId()) {
                    // Only the ll_all view inside a row selects the address; clicks on other child
                    // views are ignored.
                    case R.id.ll_all:
                        onClicks(position, addressList);
                        break;
                }
            }
        });
    }

    /**
     * 获取用户所有的收货地址
     */
    private void getUserAddressList() {
        // Without a token the request is skipped; after login, the LOGIN event calls this method
        // again.
        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
            startActivity(new Intent(ChangJingAddressListActivity.this, LoginActivityV2.class));
            return;
        }
        ApiOrderActions.getChangJingAddress(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取用户所有的收货地址" + responseInfo.result.toString());
                ChangJingAddressBean bean;
                Gson gson = new Gson();
                bean = gson.fromJson(responseInfo.result, ChangJingAddressBean.class);
                // Status 1 means success; any other status shows the server's error text as a
                // toast.
                if (1 == bean.getStatus()) {//获取地址列表成功
                    // 如果地址列表集合不为空，则清空集合
                    if (null != addressList && addressList.size() > 0) {
                        // Clearing in place keeps the list that the adapter holds in sync instead
                        // of replacing it.
                        addressList.clear();
                    }
                    // 如果没有收货地址，就显示空布局
                    if (bean.getData() == null || bean.getData().size() <= 0) {
                        // On an empty result initIndicator is not called, so only the visibility
                        // of the empty layout and the list changes.
                        ll_empty.setVisibility(View.VISIBLE);
                        lv_address.setVisibility(View.GONE);
                    } else {
                        ll_empty.setVisibility(View.GONE);
                        lv_address.setVisibility(View.VISIBLE);
                        addressList.addAll(bean.getData());
                        // Example: an address starting "北京路" gets the initial "B", and "12 Park
                        // Rd" gets "P".
                        initIndicator(addressList);
                    }
                } else {
                    ToastUtil.showToast(ChangJingAddressListActivity.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(ChangJingAddressListActivity.this, "获取用户所有的收货地址失败");
            }
        });
    }

    /**
     * @param addressList 字母头部的逻辑
     */
    private void initIndicator(List<ChangJingAddressBean.DataBean> addressList) {
        // 取出每一项的首字母，并把他们转换成大写字符
        for (ChangJingAddressBean.DataBean dataBean : addressList) {
            // Null entries and entries with an empty address are skipped, so their pinyin field is
            // left as it was.
            if (dataBean != null && ValidateUtil.isNotNull(dataBean.getAddress())) {
                String firstWord = findFirstWord(dataBean.getAddress());
                String firstSpell = cn2FirstSpell(firstWord);
                dataBean.setPinyin(firstSpell.toUpperCase());
            }
        }
        // 把集合排序
        Collections.sort(addressList);
        // The adapter keeps this sorted list as its floor data, which getLetterPosition searches
        // when the side bar changes.
        addressListAdapter.setFloorDatas(addressList);
        addressListAdapter.notifyDataSetChanged();
    }

    /**
     * 选取地址的第一个文字（可以是中文或者是英文），找不到时返回 #
     */
    private String findFirstWord(String str) {
        // Scans left to right and skips digits, spaces and punctuation; for example, "3号楼" returns
        // "号".
        for (int i = 0; i <= str.length() - 1; i++) {
            String firstWord = str.substring(i, i + 1);
            // 英文字符直接判断是否为字母就行了
            if (is_alpha(firstWord)) {
                return firstWord;
// 中文字符要判断他的范围，判断是否是中文字符
            } else if (firstWord.compareTo("一") >= 0 && firstWord.compareTo("龥") < 0) {
                return firstWord;
            }
        }
        return "#";
    }

    /**
     * 判断是否是字母
     */
    private boolean is_alpha(String inputString) {
        if (inputString == null) {
            return false;
        } else {
            // The input is always a single character here, so only an ASCII letter passes.
            return inputString.matches("[a-zA-Z]+");
        }
    }

    /**
     * 将中文转换为拼音首字母
     */
    private String cn2FirstSpell(String cn) {
        // Keeps "#" unchanged so it lines up with the "#" entry on the side letter bar.
        if (cn.equals("#")) {
            return "#";
        }
        StringBuffer pybf = new StringBuffer();
        char[] arr = cn.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < arr.length; i++) {
            // Characters above 128 go to pinyin4j; ASCII letters are appended as they are and
            // uppercased later in initIndicator.
            if (arr[i] > 128) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(arr[i], defaultFormat);
                    // pinyin4j returns null for a character it has no reading for, which leaves
                    // nothing appended and can yield an empty initial.
                    if (temp != null) {
                        // With more than one reading, the first is used; for example, 北 gives
                        // "BEI", so 'B' is appended.
                        pybf.append(temp[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pybf.append(arr[i]);
            }
        }
        // \W removes every character that is not a letter, digit or underscore.
        return pybf.toString().replaceAll("\\W", "").trim();
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread, so the reload can update
     * views directly.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case CommonEventKey.REFRESH_ADDRESS_LIST://刷新列表
            case CommonEventKey.LOGIN://刷新列表
                getUserAddressList();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onClicks(position, addressList);
    }

    /**
     * The two branches are independent: an intent that has S_DATA and type 3 runs both.
     */
    private void onClicks(int pos, List<ChangJingAddressBean.DataBean> addressList) {
        //收货地址列表 选择 收货地址列表数据
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_DATA))) {
            // pos is used directly as an index into addressList, the same list the adapter
            // displays.
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAOTUI_ADDRESS, addressList.get(pos)));
            onBackPressed();
        }
        if (type != 0x00) {
            switch (type) {
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    setListener(pos);
                    break;
            }
        }
    }

    private void setListener(int position) {
        // The bean is changed in place, so the entry kept in addressList loses its tabs and line
        // breaks as well.
        ChangJingAddressBean.DataBean ziabanListBean = addressList.get(position);
        if (ziabanListBean != null && ValidateUtil.isNotNull(ziabanListBean.getAddress()))
            ziabanListBean.setAddress(replaceBlank(ziabanListBean.getAddress()));
        if (ziabanListBean != null && ValidateUtil.isNotNull(ziabanListBean.getAddress2()))
            ziabanListBean.setAddress2(replaceBlank(ziabanListBean.getAddress2()));
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.SELECTED_CHANGJING_ADDRESS, ziabanListBean));
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 去除制表符与换行
     */
    private String replaceBlank(String str) {
        // A null input returns an empty string rather than null.
        String dest = "";
        if (str != null) {
            // Removes only tab, CR and LF, and keeps spaces; for example, "A\n1" becomes "A1".
            Pattern p = Pattern.compile("\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * Keys for the intent extras this screen reads, so callers can build matching intents.
     */
    public class EXTRA_CODE {
        public static final String I_TYPE = "type";
        public static final String I_SHOPID = "shopId";//店铺id
        public static final String S_TITLE = "title";//title
        public static final String S_ORDERNUMBER = "orderNumber";//订单编号
        public static final String S_DATA = "data";//收货地址列表 选择 收货地址列表数据
    }

    private void initDatas() {
    }
}
