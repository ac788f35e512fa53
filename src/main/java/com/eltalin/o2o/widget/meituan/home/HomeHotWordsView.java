/*
 * Shows a row of hot search words for the user's saved location, with an optional flag label in
 * front, and opens a shop search when a word is tapped. Location fields read from
 * SharePreferenceMethodUtils are sent through ApiHomeActions. A status-1 reply whose data
 * ValidateUtil.isAbsList accepts becomes hotWordsData and feeds a single reused adapter. The same
 * request runs at construction, on onRefresh and on the CommonEvent keys listed in
 * onEventMainThread. Once a list has loaded, failed or empty reloads leave it on screen, and the
 * view hides only while no list has been kept.
 */
package com.eltalin.o2o.widget.meituan.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.bean.HotWordsBean;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.List;

public class HomeHotWordsView extends FrameLayout implements EgglaViewRefreshListener {
    private TextView meituanViewHomeHotwordsTvFlag;
    private RecyclerView meituanViewHomeHotwordsRvWords;
    /**
     * The constructor replaces -1 with the default row layout before initAttrs runs, and the
     * adapter is built only after construction, so it never receives -1.
     */
    private int itemId = -1;
    private boolean isShowFlag = true;
    private float flagMargin = 0;
    /**
     * Field initializers run after the FrameLayout constructor, so getResources is usable here,
     * and initAttrs may overwrite this default.
     */
    private int flagTextColor = getResources().getColor(R.color.white);
    private BaseQuickAdapter<HotWordsBean.DataBean, BaseViewHolder> baseQuickAdapter;
    /**
     * Holds the last list accepted from the server and stays null until the first good reply.
     * Whether a failure hides the view depends on it.
     */
    private List<HotWordsBean.DataBean> hotWordsData;

    public HomeHotWordsView(Context context) {
        this(context, null);
    }

    public HomeHotWordsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeHotWordsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemId = R.layout.meituan_item_hotwords;
        // Attributes are read before initView because initView applies isShowFlag, flagTextColor
        // and flagMargin to the flag label.
        initAttrs(attrs);
        // Registered for CommonEvent here (and again in onAttachedToWindow after a detach) and
        // unregistered in onDetachedFromWindow.
        EventBus.getDefault().register(this);
        View.inflate(context, R.layout.meituan_view_home_hotwords, this);
        initView();
        initListener();
        // Starts the first hot-words request, so every instance begins loading as soon as it is
        // constructed.
        initDatas();
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attrs, com.eltalin.baidushenghuo.R.styleable.MeiTuanHomeHotWordsView);
        // Missing attributes fall back to the default row layout, a shown flag, white text and a
        // dp_1 margin, so flagMargin ends up positive unless an attribute sets it to zero or less.
        if (obtainStyledAttributes != null) {
            // Indices into the MeiTuanHomeHotWordsView styleable
            itemId = obtainStyledAttributes.getResourceId(3, R.layout.meituan_item_hotwords);
            isShowFlag = obtainStyledAttributes.getBoolean(2, true);
            flagTextColor = obtainStyledAttributes.getColor(1, getResources().getColor(R.color.white));
            flagMargin = obtainStyledAttributes.getDimension(0, getResources().getDimension(com.eltalin.common.R.dimen.dp_1));
            obtainStyledAttributes.recycle();
        }
    }

    private void initDatas() {
        initWords();
    }

    private void initWords() {
        String mLatitude = SharePreferenceMethodUtils.getUserSelectedLat();
        String mLongitude = SharePreferenceMethodUtils.getUserSelectedLng();
        // The location values are read again on every call, so a reload triggered by a selection
        // event sends the newly saved values.
        String selectCity = SharePreferenceMethodUtils.getUserSelectCity("");
        ApiHomeActions.getHomeHotWords(mLatitude, mLongitude, SharePreferenceMethodUtils.getUserSelectProvince(), selectCity, SharePreferenceMethodUtils.getUserSelectDistrict(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("热词", responseInfo.result);
                try {
                    HotWordsBean hotWordsBean = new Gson().fromJson(responseInfo.result, HotWordsBean.class);
                    // Status must be exactly 1. For example, status 1 with three words replaces
                    // hotWordsData and redraws, while status 0 falls to the else branch.
                    if (hotWordsBean.getStatus() != null && hotWordsBean.getStatus() - 1 == 0) {
                        if (ValidateUtil.isAbsList(hotWordsBean.getData())) {
                            hotWordsData = hotWordsBean.getData();
                            setVisibility(VISIBLE);
                            initAdapter(hotWordsData);
                        } else {
                            // An empty reply keeps an earlier list visible, and the view is hidden
                            // only when nothing has loaded yet.
                            if (!ValidateUtil.isAbsList(hotWordsData))
                                setVisibility(GONE);
                        }
                    } else {
                        if (!ValidateUtil.isAbsList(hotWordsData))
                            setVisibility(GONE);
                    }
                } catch (Exception e) {
                    // Any exception above, including a null bean from Gson reaching getStatus, is
                    // handled like a bad status.
                    if (!ValidateUtil.isAbsList(hotWordsData))
                        setVisibility(GONE);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A request failure follows the same rule, so a temporary error after a successful
                // load leaves the old words showing.
                if (!ValidateUtil.isAbsList(hotWordsData))
                    setVisibility(GONE);
            }
        });
    }

    private void initAdapter(List<HotWordsBean.DataBean> hotWordsData) {
        // The adapter is created once with itemId as its row layout, and later lists are swapped
        // in with setNewData.
        if (baseQuickAdapter == null) {
            baseQuickAdapter = new BaseQuickAdapter<HotWordsBean.DataBean, BaseViewHolder>(itemId, hotWordsData) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, HotWordsBean.DataBean hotWordsBean) {
                    TextView tvName = baseViewHolder.getView(R.id.meituan_item_hotwords_tv_name);
                    View vLine = baseViewHolder.getView(R.id.meituan_item_hotwords_v_line);
                    tvName.setText(hotWordsBean.getTagName());
                    // The divider after a word is hidden for the word found at the last index, so
                    // with three words only the third row drops its line.
                    if (baseQuickAdapter.getData().indexOf(hotWordsBean) == (baseQuickAdapter.getData().size() - 1)) {
                        vLine.setVisibility(GONE);
                    } else {
                        vLine.setVisibility(VISIBLE);
                    }
                }
            };
            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads the adapter's current data rather than the list captured at creation,
                    // so clicks follow lists installed later by setNewData.
                    List<HotWordsBean.DataBean> hotWords = baseQuickAdapter.getData();
                    // Items whose tag name ValidateUtil.isNotNull rejects are ignored on click.
                    if (hotWords.get(position) != null && ValidateUtil.isNotNull(hotWords.get(position).getTagName())) {
                        JumpUtil.gotoShopSearchActivity(getContext(), hotWords.get(position).getTagName());
                    }
                }
            });
            meituanViewHomeHotwordsRvWords.setAdapter(baseQuickAdapter);
        } else {
            baseQuickAdapter.setNewData(hotWordsData);
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus rejects a second registration of the same subscriber, so this only re-registers
        // after a detach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops CommonEvent reloads for a view that has left the window.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * EventBus calls this on the main thread because of its method name, and keys not listed in
     * the switch are ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        // Reload the hot words on address / home cache refresh events
        switch (event.getKey()) {
            case CommonEventKey.LOGIN:
            case CommonEventKey.CITY_SELECT:
            case CommonEventKey.ADDRESS_SELECT:
            case CommonEventKey.SEARCH_ADDRESS_SELECT:
            case CommonEventKey.UPDATE_HOME_LOCATION:
                initWords();
                break;
        }

    }

    private void initView() {
        meituanViewHomeHotwordsRvWords = findViewById(R.id.meituan_view_home_hotwords_rv_words);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        meituanViewHomeHotwordsRvWords.setLayoutManager(linearLayoutManager);
        meituanViewHomeHotwordsTvFlag = findViewById(R.id.meituan_view_home_hotwords_tv_flag);
        meituanViewHomeHotwordsTvFlag.setVisibility(isShowFlag ? VISIBLE : GONE);
        meituanViewHomeHotwordsTvFlag.setTextColor(flagTextColor);
        // A zero or negative margin leaves the layout's own right margin. The cast expects the
        // flag's parent in the inflated layout to be a LinearLayout, and the params are edited in
        // place before the first layout pass.
        if (flagMargin > 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) meituanViewHomeHotwordsTvFlag.getLayoutParams();
            layoutParams.rightMargin = (int) flagMargin;
        }
    }

    private void initListener() {
    }

    @Override
    public void onRefresh() {
        // Refresh reloads with the current saved location, and the shown list stays until a new
        // reply replaces it.
        initWords();
    }
}
