/*
 * Renders each spec group of an item as a row with a name, an optional hint about how many options
 * may be picked, and a flow of selectable option tags. It also records the pick for that row in
 * the caller's SpecUpData list. setItemData builds the tag labels from the group's non-null
 * values. On each tag click it reads the selected indices, builds one SpecUpData from them, stores
 * it at the row's position and then calls the OnGetSpec listener. The list is shared by reference
 * with the caller, who learns of changes only through that no-argument callback.
 */
package com.eltalin.baidushenghuo.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.guigeBean.Spec;
import com.eltalin.baidushenghuo.bean.guigeBean.SpecUpData;
import com.eltalin.baidushenghuo.bean.guigeBean.SpecValues;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.o2o.adapter.UbuyTagAdapter;
import com.eltalin.o2o.widget.UbuySpecItemView;
import com.eltalin.o2o.widget.UbuyTagFlowLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The three view fields are rebound on every setItemData call, so between calls they point at the
 * views of the row bound most recently.
 */
public class UbuySpecLvAdapter extends BTAdapterBase<Spec> {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sub_title)
    TextView tv_sub_title;
    @BindView(R.id.tag_flow)
    UbuyTagFlowLayout tagFlow;

    /**
     * Holds one entry per spec row, indexed by adapter position. Clicks replace entries with set,
     * which never grows the list, so it must already hold an element for every row that can be
     * clicked.
     */
    private List<SpecUpData> specUpDatas = new ArrayList<>();

    /**
     * Called after every tag click with no null check, so setOnGetSpec has to run before the user
     * can tap a tag.
     */
    private OnGetSpec listener;
    /**
     * Read once in the constructor. "cn" shows each value's plain name, and any other value shows
     * the text LanguageUtils extracts from nameLang; a later language change needs a new adapter.
     */
    private String language;

    public UbuySpecLvAdapter(Context context, int itemLayoutId, List<SpecUpData> specUpDatas) {
        super(context, itemLayoutId);
        this.specUpDatas = specUpDatas;
        language = SharePreferenceMethodUtils.getSysSameLanguage();
    }


    @Override
    protected void setItemData(View view, Spec spec, int position) {

        // Binding runs before the null check, so even a null spec leaves the fields pointing at
        // this row's views.
        ButterKnife.bind(this, view);

        if (spec == null) return;

        tvName.setText(spec.name);

        // Without a maxCount accepted by isAbsInteger, the row falls back to single selection.
        if (ValidateUtil.isAbsInteger(spec.maxCount)) {
            tagFlow.setMaxSelectCount(spec.maxCount);
        } else {
            tagFlow.setMaxSelectCount(1);
        }

        // Example: minCount 1 and maxCount 3 give the More_SelectNum text followed by 3. minCount
        // 2, maxCount 4 and five values give the Must_Select text, 2, a comma, then the
        // More_SelectNum text and 4. minCount 2 with only two values, or minCount 1 with maxCount
        // 1, leaves the hint empty and hides it.
        String subTitle = "";
        if (ValidateUtil.isAbsInteger(spec.minCount) && ValidateUtil.isAbsInteger(spec.maxCount)) {
            if (spec.minCount == 1 && spec.maxCount > 1) {
                subTitle = mContext.getResources().getString(R.string.More_SelectNum) + spec.maxCount;
            } else if (spec.minCount > 1 && spec.values != null && spec.values.size() > spec.minCount) {
                subTitle = mContext.getResources().getString(R.string.Must_Select) + spec.minCount + "," + mContext.getResources().getString(R.string.More_SelectNum) + spec.maxCount;
            }

        }

        if (ValidateUtil.isNotNull(subTitle)) {
            tv_sub_title.setText("(" + subTitle + ")");
            tv_sub_title.setVisibility(View.VISIBLE);
        } else {
            tv_sub_title.setVisibility(View.GONE);
        }

        // Labels and shownValues are filled in step and skip null entries together, so tag index i
        // always maps to shownValues.get(i). That can differ from spec.values.get(i) once a null
        // has been skipped.
        List<String> list = new ArrayList<>();
        List<SpecValues> shownValues = new ArrayList<>();
        if (ValidateUtil.isAbsList(spec.values)) {
            for (SpecValues values : spec.values) {
                if (values == null) continue;
                shownValues.add(values);
                switch (language) {
                    case "cn":
                        list.add(values.name);
                        break;
                    default:
                        list.add(LanguageUtils.getGsonString(values.nameLang, mContext));
                        break;
                }
            }
        }

        UbuyTagAdapter tagAdapter = new UbuyTagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflated with attachToRoot false, so the view comes back unattached for the flow
                // layout to place.
                UbuySpecItemView tv = (UbuySpecItemView) LayoutInflater.from(mContext).inflate(R.layout.ubuy_item_spec_tv,
                        tagFlow, false);
                tv.setName(s);
                return tv;
            }
        };

        tagAdapter.setSelected(0, null);
        tagFlow.setAdapter(tagAdapter);


        tagFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View tagView, int tagPosition, FlowLayout parent) {
                if (!ValidateUtil.isAbsList(specUpDatas)) {
                    specUpDatas = new ArrayList<>();
                }


                String values = "";
                Set<Integer> list = ((UbuyTagFlowLayout) parent).getSelectedList();
                // With nothing selected the row still gets an entry: empty option names, weight
                // and packet price, plus the group's own id, name and price, with the first flag
                // set to the inverse of isSpecs.
                if (list == null || list.size() == 0) {
                    specUpDatas.set(position, new SpecUpData(!spec.isSpecs, spec.id, spec.name, spec.nameLang, spec.price + "", spec.originalPrice, values, "", "", spec.minCount, spec.maxCount));
                } else {
                    //将Set转换成ArrayList
                    List<Integer> objects = new ArrayList<>(list);
                    //按照升序排列
                    Collections.sort(objects);
                    if (ValidateUtil.isAbsList(objects)) {
                        String id = spec.id;
                        String name = spec.name;
                        String price = "";
                        Double originalPrice = 0.0;
                        Integer stock;
                        String packetPrice;
                        String weight;
                        Integer checkStock;
                        int nowCount = 0;
                        // Each selected index, taken in ascending order, overwrites the row's
                        // entry, so the stored entry carries the id, price, stock and weight of
                        // the highest index while values and nowCount accumulate. Example:
                        // selections {2, 0} with option names A and C sort to [0, 2] and end as
                        // values " A C" and nowCount 2, with C's id and price.
                        for (int i = 0; i < objects.size(); i++) {
                            if (objects.get(i) != null) {
                                SpecValues chosen = shownValues.get(objects.get(i));
                                id = chosen.id;
                                weight = chosen.weight;
                                packetPrice = chosen.packetPrice;
                                // When the group has per-option pricing, the chosen option's price
                                // is used; otherwise every option carries the group's price.
                                if (spec.isSpecs) {
                                    price = chosen.price;
                                    originalPrice = chosen.getOriginalPrice();
                                } else {
                                    price = spec.price + "";
                                    originalPrice = spec.originalPrice;
                                }
                                // Option names are joined with a leading space and use the plain
                                // name field, whichever language the tags display.
                                values = values + " " + chosen.name;
                                stock = chosen.stock;
                                checkStock = chosen.checkStock;
                                nowCount += 1;
                                SpecUpData underData = new SpecUpData(!spec.isSpecs, id, name, chosen.nameLang, price, originalPrice, values, weight, packetPrice, stock, checkStock, spec.minCount, spec.maxCount);
                                underData.nowCount = nowCount;
                                specUpDatas.set(position, underData);
                            }
                        }
                    }
                }
                // Runs whether or not anything is selected; returning true marks the click as
                // handled.
                listener.OnGetSpec();
                return true;
            }
        });

        if (position == 0) {
            tagFlow.onChanged();
        }


        // Copies each new selection set into the tag adapter so the adapter's selected list tracks
        // the layout.
        tagFlow.setOnSelectListener(new com.zhy.view.flowlayout.TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                tagAdapter.setSelectedList(selectPosSet);
            }
        });

    }

    /**
     * Must be set before any row can receive a tag click, since the click handler calls the
     * listener unguarded.
     */
    public void setOnGetSpec(OnGetSpec listener) {
        this.listener = listener;
    }

    /**
     * Carries no data; the receiver reads the SpecUpData list it passed to the constructor to see
     * the new selection.
     */
    public interface OnGetSpec {
        void OnGetSpec();
    }


}
