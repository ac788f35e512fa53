/*
 * A list header that shows a banner for one top-level category above a four-option sort bar.
 * initDatas stores the category id and loads the banner, and refresh reloads the banner for that
 * same stored id. Picking a sort option only posts the option's sort code on the EventBus, and
 * whoever handles the event does the reloading. Auto-scroll requests are accepted but do nothing
 * here.
 */
package com.eltalin.easyinfo.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.adapter.EasyInfoBannerAdapter;
import com.eltalin.easyinfo.bean.EasyInfoInfoFilterBean;
import com.eltalin.easyinfo.widget.EasyInfoBannerView;
import com.eltalin.easyinfo.widget.multiplechoice.EasyInfoMultipleChoiceView;
import com.eltalin.easyinfo.widget.multiplechoice.EasyInfoSelectItemView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：信息列表公共头部view
 */
public class EasyInfoMeiTuanCommonListHeaderView extends EasyInfoBaseHomeHeaderView {
    private EasyInfoBannerView ebvTopbanner;
    private Handler handler = new Handler();
    private EasyInfoBannerAdapter easyInfoBannerAdapter;
    private EasyInfoMultipleChoiceView viewEasyinfohomeheaderEmcv;//筛选bar
    /**
     * Starts empty, so a refresh before initDatas passes "" to the banner.
     */
    private String typeId = "";//最顶级分类id

    public EasyInfoMeiTuanCommonListHeaderView(Context context) {
        this(context, null);
    }

    public EasyInfoMeiTuanCommonListHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyInfoMeiTuanCommonListHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated into this view before initView, because findViewById only
        // finds children that already exist.
        View.inflate(context, R.layout.easyinfo_view_meituan_commonlistheader, this);
        initView();
    }

    /**
     * Call this before refresh, because refresh reuses the id stored here and otherwise reloads
     * with the empty default.
     */
    public void initDatas(String topClassId) {
        this.typeId = topClassId;
        ebvTopbanner.initDatas(topClassId);
    }


    private void initView() {
        viewEasyinfohomeheaderEmcv = findViewById(R.id.view_easyinfohomeheader_emcv);
        ebvTopbanner = findViewById(R.id.ebv_topbanner);

        initFilter();
    }

    private void initFilter() {
        List<EasyInfoInfoFilterBean> list = new ArrayList<>();

        // Each option is built from a display string and a code string, "1" to "4" in display
        // order, which is the order the bar shows them.
        list.add(new EasyInfoInfoFilterBean(getResources().getString(R.string.Comprehensive_ranking), "1"));
        list.add(new EasyInfoInfoFilterBean(getResources().getString(R.string.Latest_release), "2"));
        list.add(new EasyInfoInfoFilterBean(getResources().getString(R.string.Most_likes), "3"));
        list.add(new EasyInfoInfoFilterBean(getResources().getString(R.string.latest_comment), "4"));

        // The item view class is handed to the bar so it can build one selectable view for each
        // bean in the list.
        viewEasyinfohomeheaderEmcv.setClassDatas(list, EasyInfoSelectItemView.class);
        viewEasyinfohomeheaderEmcv.setOnItemSelected(new EasyInfoMultipleChoiceView.OnItemChoice<EasyInfoInfoFilterBean>() {
            @Override
            public void onItemSelect(int idx, EasyInfoInfoFilterBean item) {
                // Listeners pick the sort code up from event 154. This header does not reload
                // anything itself.
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.EASYINFO_COMMONLIST_LISTSORT, item.getSortType()));
            }
        });
    }

    /**
     * 设置当前是否自动滚动
     */
    @Override
    public void setAutoScroll(boolean b) {

    }

    @Override
    public void refresh() {
        // Reloads the banner with the id last given to initDatas, and leaves the sort bar's
        // current choice as it is.
        ebvTopbanner.initDatas(typeId);
    }
}
