/*
 * Shows a horizontal strip of hot search words fetched from the server for the user's selected
 * location. The constructor reads the styled attributes, inflates the layout, binds the child
 * views and then requests the words. A successful response fills an adapter that is built once and
 * reused when onRefresh asks for the words again. A failed or unusable response hides the view
 * only when no earlier words are held, so a bad refresh keeps the last good list on screen.
 * Tapping a word opens shop search with that word, and the view stays registered with EventBus
 * from construction until it is detached.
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
import com.eltalin.o2o.bean.HotWordsBean;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 *美团 热搜词 view
 */
public class MeiTuanHomeHotWordsView extends FrameLayout implements EgglaViewRefreshListener {

    private RecyclerView meituanViewHomeHotwordsRvWords;
    private TextView meituanViewHomeHotwordsTvFlag;
    private List<HotWordsBean.DataBean> hotWordsData;
    private BaseQuickAdapter<HotWordsBean.DataBean, BaseViewHolder> baseQuickAdapter;
    /**
     * 热词条目的布局id
     */
    private int itemId =-1;
    /**
     * This and the next two fields are applied once, in initView, so they must be set before it
     * runs.
     */
    private boolean isShowFlag;
    private float flagMargin;
    private int flagTextColor;

    public MeiTuanHomeHotWordsView(Context context) {
        this(context, null);
    }

    public MeiTuanHomeHotWordsView(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public MeiTuanHomeHotWordsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // These defaults are replaced by initAttrs whenever it gets a TypedArray, and initAttrs
        // falls back to dp_1 rather than 0 for the margin.
        itemId=R.layout.meituan_item_hotwords;
        isShowFlag=true;
        flagTextColor=getResources().getColor(R.color.white);
        flagMargin=0;
        //得到attrs文件中自定义的属性

        initAttrs(attrs);

        EventBus.getDefault().register(this);
        inflate(context, R.layout.meituan_view_home_hotwords, this);
        // Must run after inflate, because it looks up the inflated children, and after initAttrs,
        // because it applies the flag settings read there.
        initView();
        initListener();
        initDatas();
    }

    private void initAttrs(AttributeSet attrs) {
       TypedArray typedArray =getContext().obtainStyledAttributes(attrs, com.eltalin.baidushenghuo.R.styleable.MeiTuanHomeHotWordsView);
       if (typedArray!=null){
           //3:条目布局 2:是否显示标识 1:标识文字颜色 0:标识间距
           itemId=typedArray.getResourceId(3,R.layout.meituan_item_hotwords);
           isShowFlag=typedArray.getBoolean(2,true);
           flagTextColor=typedArray.getColor(1,getResources().getColor(R.color.white));
           flagMargin=typedArray.getDimension(0,getResources().getDimension(com.eltalin.common.R.dimen.dp_1));
           // The TypedArray is recycled only after all four values have been read.
           typedArray.recycle();
       }

    }

    private void initDatas() {
        initWords();
    }

    //获取热词
    private void initWords() {
        // Location is read again on every call, so a refresh uses whatever location is selected at
        // that moment.
        String sLat = SharePreferenceMethodUtils.getUserSelectedLat();
        String sLng = SharePreferenceMethodUtils.getUserSelectedLng();
        String sCity = SharePreferenceMethodUtils.getUserSelectCity("");

        String sProvince = SharePreferenceMethodUtils.getUserSelectProvince();
        String sDistrict = SharePreferenceMethodUtils.getUserSelectDistrict();
        ApiHomeActions.getHotWords(sLat, sLng, sProvince, sCity, sDistrict, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtils.eTag("热词", result);
                try {
                    Gson gson = new Gson();
                    HotWordsBean hotWordsBean = gson.fromJson(result, HotWordsBean.class);
                    // Status must be non-null and exactly 1. For example, status 0, or an empty
                    // data list, goes to the else branch.
                    if (hotWordsBean.getStatus()!=null && hotWordsBean.getStatus()-1==0
                            && ValidateUtil.isAbsList(hotWordsBean.getData())) {
                        hotWordsData = hotWordsBean.getData();
                        setVisibility(VISIBLE);
                        initAdapter(hotWordsData);
                    }else if (!ValidateUtil.isAbsList(hotWordsData)) {
                        setVisibility(GONE);

                    }
                } catch (Exception e) {
                    // A parse error, or a null bean from empty JSON, ends up here and follows the
                    // same keep-old-words rule.
                    if (!ValidateUtil.isAbsList(hotWordsData)) {
                        setVisibility(GONE);

                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure follows the same rule: the view is hidden only when no earlier
                // words exist.
                if (!ValidateUtil.isAbsList(hotWordsData)) {
                    setVisibility(GONE);
                }
            }
        });
    }

    private void initAdapter(List<HotWordsBean.DataBean> hotWordsData) {
        // The adapter is created, with its click listener, only once; later loads only swap its
        // data.
        if (baseQuickAdapter == null) {
            baseQuickAdapter = new BaseQuickAdapter<HotWordsBean.DataBean, BaseViewHolder>(itemId, hotWordsData) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, HotWordsBean.DataBean dataBean) {

                    TextView name=baseViewHolder.getView(R.id.meituan_item_hotwords_tv_name);
                    View line=baseViewHolder.getView(R.id.meituan_item_hotwords_v_line);
                    name.setText(dataBean.getWords());
                    //不是最后一个显示分隔线
                    if (baseQuickAdapter.getData().indexOf(dataBean)==baseQuickAdapter.getData().size()-1){
                        line.setVisibility(GONE);
                    }else {
                        line.setVisibility(VISIBLE);
                    }
                }
            };
            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    List<HotWordsBean.DataBean> data = baseQuickAdapter.getData();
                    // Items that are null, or whose words fail ValidateUtil.isNotNull, are ignored
                    // on click.
                    if (data.get(position) != null && ValidateUtil.isNotNull(data.get(position).getWords())) {
                        JumpUtil.gotoShopSearchActivity(getContext(), data.get(position).getWords());
                    }
                }
            });
            meituanViewHomeHotwordsRvWords.setAdapter(baseQuickAdapter);
        } else {
            baseQuickAdapter.setNewData(hotWordsData);
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    private void initListener() {

    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with the register call in the constructor; a view re-attached after this point is
        // not registered again.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Receives CommonEvent posts on the main thread and ignores them.
     */
    public void onEventMainThread(CommonEvent commonEvent) {

    }

    /**
     * 拿到view初始化
     */
    private void initView() {
        meituanViewHomeHotwordsRvWords = (RecyclerView) findViewById(R.id.meituan_view_home_hotwords_rv_words);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        meituanViewHomeHotwordsRvWords.setLayoutManager(linearLayoutManager);
        meituanViewHomeHotwordsTvFlag = (TextView) findViewById(R.id.meituan_view_home_hotwords_tv_flag);
        meituanViewHomeHotwordsTvFlag.setVisibility(isShowFlag?VISIBLE:GONE);
        meituanViewHomeHotwordsTvFlag.setTextColor(flagTextColor);
        //大于0才设置间距
        if (flagMargin>0){
            // The flag's parent in the inflated layout must use LinearLayout params for this cast.
            // The margin is written before the first layout pass, so it takes effect without a
            // request.
            LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) meituanViewHomeHotwordsTvFlag.getLayoutParams();
            layoutParams.rightMargin= (int) flagMargin;

        }
    }


    @Override
    public void onRefresh() {
        //刷新热词
        initWords();

    }
}
