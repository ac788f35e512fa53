/*
 * Lists the building entries for a shop, indexed by an A–Z side letter bar, and returns the chosen
 * entry as a SiteBean. initData reads the shop id and the province, city and county from the
 * intent. initCorridorDatas falls back to the stored shop id and requests the list. When the reply
 * has status 1 and isAbsList accepts its data, each entry gets the pinyin initial of the first
 * Chinese character in its address, or "Z" if there is none. The list is then sorted and shown
 * through a new FloorListAdapter. Tapping an entry posts CORRIDOR_SELECT with the entry's name,
 * address, coordinates and id, then finishes the screen.
 */
package com.eltalin.o2o.activity.mine;

import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.FloorListAdapter;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.SideLetterBar;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.CorridorBean;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class ChoiceCorridorActivity extends EgglaBaseActivity {

    /**
     * May become null when the intent lacks SHOP_ID; initCorridorDatas then tries the stored
     * value.
     */
    private String shopId = "";
    private ListView listviewAllCity;

    private FloorListAdapter floorListAdapter;
    private SideLetterBar mLetterBar; // 字母导航条
    private String selectprovonce, selectcity, selectcountry;

    @Override
    public void initView() {
        listviewAllCity = (ListView) findViewById(R.id.listview_all_city);

        mLetterBar = (SideLetterBar) findViewById(R.id.side_letter_bar);
        TextView overlay = (TextView) findViewById(R.id.tv_letter_overlay);
        // There is no "#" entry here, because entries with no Chinese character are given "Z" by
        // findFirstWord.
        mLetterBar.setIndicatorDatas(new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"});
        mLetterBar.setOverlay(overlay);
        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // The adapter exists only after a successful load, so the bar does nothing until
                // then.
                if (floorListAdapter != null && ValidateUtil.isAbsList(floorListAdapter.getFloorDatas())) {
                    int position = floorListAdapter.getLetterPosition(letter);
                    listviewAllCity.setSelection(position);
                }
            }
        });
    }

    @Override
    public void initData() {
        setCurrentTitle(R.string.Select_building_number);
        setBackIcon(R.drawable.eggla_ic_back);

        shopId = getIntent().getStringExtra(Extra.SHOP_ID);
        selectprovonce = getIntent().getStringExtra(Extra.SELECT_PROVINCE);
        selectcity = getIntent().getStringExtra(Extra.SELECT_CITY);
        selectcountry = getIntent().getStringExtra(Extra.SELECT_COUNTY);

        initCorridorDatas();
    }

    private void initCorridorDatas() {
        // A missing id falls back to the user's stored shop id; if that is also empty, no request
        // is sent and the list stays blank.
        if (ValidateUtil.isNull(shopId)) {
            shopId = SharePreferenceMethodUtils.getUserSelectLocationShopId();
        }
        if (ValidateUtil.isNotNull(shopId)) {
            ApiMineActions.getCorridorList(shopId, selectprovonce, selectcity, selectcountry, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.eTag("楼道列表", responseInfo.result);
                    // Any exception while parsing or building the list is caught and dropped,
                    // which leaves the list empty.
                    try {
                        Gson gson = new Gson();
                        CorridorBean bean = gson.fromJson(responseInfo.result, CorridorBean.class);
                        // The null check comes before unboxing; the subtraction is a test for
                        // status 1.
                        if (bean != null && bean.getStatus() != null && bean.getStatus() - 1 == 0) {
                            // No adapter is created unless isAbsList accepts the data, so a reply
                            // without data shows nothing.
                            if (ValidateUtil.isAbsList(bean.getData()))
                                initIndicator(bean.getData());
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                }
            });
        }
    }

    /**
     * @param list 字母头部的逻辑
     */
    private void initIndicator(List<CorridorBean.DataBean> list) {
        // 取出每一项的首字母，并把他们转换成大写字符
        for (CorridorBean.DataBean dataBean : list) {
            if (dataBean != null && ValidateUtil.isNotNull(dataBean.getAddress())) {
                String firstWord = findFirstWord(dataBean.getAddress());
                String firstSpell = cn2FirstSpell(firstWord);
                dataBean.setPinyin(firstSpell.toUpperCase());
            }
        }
        // 把集合排序
        Collections.sort(list);
        initAdapter(list);
    }

    /**
     * 选取楼道地址的第一个中文字，找不到时返回 Z
     */
    private String findFirstWord(String str) {
        // Only Chinese characters count; Latin letters and digits are skipped, so "A栋" returns
        // "栋".
        for (int i = 0; i <= str.length() - 1; i++) {
            String firstWord = str.substring(i, i + 1);
            // 中文字符要判断他的范围，判断是否是中文字符
            if (firstWord.compareTo("一") >= 0 && firstWord.compareTo("龥") < 0) {
                return firstWord;
            }
        }
        // Addresses with no Chinese character are placed under the bar's "Z" entry.
        return "Z";
    }

    /**
     * 将中文转换为拼音首字母
     */
    private String cn2FirstSpell(String cn) {
        // The input is one Chinese character or "Z"; "Z" is at most 128, so it is appended
        // unchanged.
        StringBuffer pybf = new StringBuffer();
        char[] arr = cn.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] > 128) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(arr[i], defaultFormat);
                    if (temp != null) {
                        // With more than one reading, the first reading's first letter is used;
                        // for example, 楼 gives "LOU", so 'L' is appended.
                        pybf.append(temp[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pybf.append(arr[i]);
            }
        }
        return pybf.toString().replaceAll("\\W", "").trim();
    }

    private void initAdapter(List<CorridorBean.DataBean> list) {
        // A new adapter is built on each successful load and replaces any earlier one.
        floorListAdapter = new FloorListAdapter(this, list);
        floorListAdapter.setOnItemClickListener(new FloorListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, CorridorBean.DataBean corridor) {
                if (corridor != null) {
                    SiteBean siteBean = new SiteBean();
                    siteBean.setName(corridor.getName());
                    siteBean.setAdress(corridor.getAddress());
                    siteBean.setLng(corridor.getLng());
                    siteBean.setLat(corridor.getLat());
                    // A null id becomes an empty string rather than "null".
                    siteBean.setAgentAddressId(corridor.getId() != null ? corridor.getId() + "" : "");
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.CORRIDOR_SELECT, siteBean));
                    // The screen closes right after posting, so subscribers receive the SiteBean
                    // after this screen has finished.
                    ChoiceCorridorActivity.this.finish();
                }
            }
        });
        listviewAllCity.setAdapter(floorListAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choicecorridor;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    /**
     * Intent extra keys that callers use to pass the shop and the selected region.
     */
    public class Extra {
        public static final String SHOP_ID = "shopId";
        public static final String SELECT_PROVINCE = "province";
        public static final String SELECT_CITY = "city";
        public static final String SELECT_COUNTY = "county";

    }
}
