/*
 * Shows a horizontal strip of categories, loaded by two chained requests. checkHasTuijian asks
 * whether recommended goods exist for the selected location shop. initClassDatas then fetches the
 * category list and, if recommendations exist, puts an entry with id -1 at the front. Selections
 * are broadcast as category DataBean objects over EventBus and scroll offsets as CommonEvent, so
 * other views can follow. setCurrentSelectItem, synPosition and synScrollPosition let outside code
 * move the strip in turn.
 */
package com.eltalin.o2o.widget.eggla.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.LogUtils;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.bean.EgglaHomeClassBean;
import com.eltalin.o2o.bean.EgglaHomeClassGoods;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.eltalin.o2o.widget.eggla.scroll.EgglaHomeScrollClassView;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.List;

public class EgglaHomeClassView extends FrameLayout implements EgglaViewRefreshListener {
    private EgglaHomeScrollClassView egglaHomeScrollClassView;
    /**
     * The index of the last chosen entry, updated on user selection and when hideOrShowClassItem
     * moves the selection forward.
     */
    private int currentSelect = 0;

    public EgglaHomeClassView(Context context) {
        this(context, null);
    }

    public EgglaHomeClassView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run before initListener, because the listener attaches to the scroll view
     * found there.
     */
    public EgglaHomeClassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.eggla_view_home_class, this);
        initView();
        initListener();
        initDatas();
    }

    private void initListener() {
        egglaHomeScrollClassView.setOnScrollListener(new EgglaHomeScrollClassView.OnScrollListener() {
            @Override
            public void onScroll(int dx, int dxConsumed, int dy, int dyConsumed) {
                // Every scroll posts the horizontal offset dx under the sync key for other
                // subscribers.
                CommonEvent eventInfo = new CommonEvent(CommonEventKey.EGGLA_SYN_HOME_CLASSSCROLLPOS);
                eventInfo.setOp(dx);
                EventBus.getDefault().post(eventInfo);
            }
        });

    }

    private void initView() {
        egglaHomeScrollClassView = findViewById(R.id.eggla_view_home_class_ehsc);
    }

    private void initDatas() {
        checkHasTuijian();
    }

    /**
     * A failed request, a parse error, a status other than 1 or an empty list all call
     * initClassDatas(false). The category list is therefore requested whatever this call returns.
     */
    private void checkHasTuijian() {
        ApiHomeActions.getHomeRecommend(SharePreferenceMethodUtils.getUserSelectLocationShopId(),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.eTag("Eggla推荐", responseInfo.result);
                        EgglaHomeClassGoods egglaHomeClassGoods;
                        try {
                            egglaHomeClassGoods = new Gson().fromJson(responseInfo.result, EgglaHomeClassGoods.class);
                        } catch (JsonSyntaxException e) {
                            egglaHomeClassGoods = null;
                        }
                        if (egglaHomeClassGoods != null && 1 == egglaHomeClassGoods.getStatus()) {
                            if (egglaHomeClassGoods.getData() != null && ValidateUtil.isAbsList(egglaHomeClassGoods.getData())) {
                                initClassDatas(true);
                                return;
                            }
                        }
                        initClassDatas(false);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        initClassDatas(false);
                    }
                });
    }

    /**
     * The list shown in the strip, including the inserted entry at index 0 when there is one, and
     * null until the first successful load. Its indices match the strip positions used by
     * hideOrShowClassItem and synPosition.
     */
    private List<EgglaHomeClassBean.DataBean> classDatas;

    private void initClassDatas(boolean hasTuijian) {
        ApiHomeActions.getCategoryList(SharePreferenceMethodUtils.getUserSelectLocationShopId(),
                "0", new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.eTag("Eggla分类列表", responseInfo.result);
                        EgglaHomeClassBean egglaHomeClassBean = new Gson().fromJson(responseInfo.result, EgglaHomeClassBean.class);
                        if(egglaHomeClassBean == null){
                            return;
                        }
                        // On a non-success status or an empty list the strip is hidden, and the
                        // earlier list and selection stay as they were.
                        if (1 == egglaHomeClassBean.getStatus() && egglaHomeClassBean.getData() != null && egglaHomeClassBean.getData().size() > 0) {
                            classDatas = egglaHomeClassBean.getData();
                            if (hasTuijian) {
                                EgglaHomeClassBean.DataBean dataBean = new EgglaHomeClassBean.DataBean();
                                dataBean.setName(GetTextUtil.getResText(EgglaHomeClassView.this.getContext(), R.string.eggla_home_tj));
                                dataBean.setDescs(GetTextUtil.getResText(EgglaHomeClassView.this.getContext(), R.string.eggla_home_cnxh));
                                // Id -1 marks the inserted recommendation entry, so synPosition
                                // can match it by id like a real category.
                                dataBean.setId(-1);
                                classDatas.add(0, dataBean);
                            }
                            initDatas2View(classDatas);
                            // An INVISIBLE view stays invisible after a reload, while GONE or
                            // VISIBLE become VISIBLE.
                            if(getVisibility() != View.INVISIBLE){
                                setVisibility(VISIBLE);
                            }
                        } else {
                            setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }


    /**
     * When an item is set to GONE and a next entry exists, the selection moves to position+1 and
     * that entry is posted. With 5 entries, hiding position 0 selects index 1. Hiding position 4
     * changes nothing, because a size of 5 is not greater than 5.
     */
    public void hideOrShowClassItem(int position, int state) {
        if (egglaHomeScrollClassView != null) {
            egglaHomeScrollClassView.hideOrShowItem(position, state);

            if (state == View.GONE && classDatas != null && classDatas.size() > position + 1) {
                setCurrentSelectItem(position+1);
                EgglaHomeClassBean.DataBean dataBean = classDatas.get(position+1);
                currentSelect = position+1;
                EventBus.getDefault().post(dataBean);
            }
        }
    }

    public void setCurrentSelectItem(int position) {
        if (egglaHomeScrollClassView != null) {
            egglaHomeScrollClassView.updateStatus(position);
        }
    }

    /**
     * Highlights the first entry whose id equals the given one, found by comparing unboxed ids. If
     * no id matches, or no list has loaded, the highlight stays as it was.
     */
    public void synPosition(EgglaHomeClassBean.DataBean classBean) {
        if (classDatas != null) {
            for (int i = 0; i < classDatas.size(); i++) {
                if (classDatas.get(i).getId() - classBean.getId() == 0) {
                    setCurrentSelectItem(i);
                    return;
                }
            }
        }
    }

    public void synScrollPosition(int position) {
        egglaHomeScrollClassView.scrollPosTo(position);
    }

    /**
     * The strip starts on index 0, and that entry is posted at once so subscribers show content
     * before any tap. The list must be non-empty, which initClassDatas checks first.
     */
    private void initDatas2View(List<EgglaHomeClassBean.DataBean> datas) {
        egglaHomeScrollClassView.setClassDatas(datas, 0);
        EventBus.getDefault().post(datas.get(0));
        egglaHomeScrollClassView.setOnItemSelected(new EgglaHomeScrollClassView.OnItemSelected() {
            @Override
            public void onItemSelected(int position, EgglaHomeClassBean.DataBean data) {
                currentSelect = position;
                EventBus.getDefault().post(data);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Reruns the whole chain, so the recommendation entry is added or dropped again based on
        // fresh data.
        checkHasTuijian();
    }
}
