/*
 * Renders one row per Spec in a list of product options. Each row shows the spec name, a hint
 * about how many values must or may be picked, and the spec's values as selectable tags in a flow
 * layout, named in Chinese or in localized text depending on the stored language. Tapping tags
 * rebuilds the SpecUpData entry at that row's position in the shared specUpDatas list and calls
 * the OnGetSpec listener so the caller can reread the choices. Until the first tap on any row,
 * each bound row preselects its first value and fills empty entries with that default.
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
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SpecLvAdapter extends BTAdapterBase<Spec> {

    /**
     * Shared with the caller; index i holds the current choice for spec row i, and entries are
     * replaced with set, so the list must already hold one entry per row.
     */
    private List<SpecUpData> specUpDatas = new ArrayList<>();

    /**
     * Adapter-wide, not per row: the first tag tap on any row turns off default selection for all
     * later binds.
     */
    private boolean isFirstSelect = true;

    public SpecLvAdapter(Context context, int layout, List<SpecUpData> specUpDatas) {
        super(context, layout);
        this.specUpDatas = specUpDatas;
        this.language = SharePreferenceMethodUtils.getSysSameLanguage();
    }

    /**
     * These view fields are rebound to whichever row setItemData is filling, so they refer to the
     * most recently bound row.
     */
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tag_flow)
    TagFlowLayout tagFlow;
    @BindView(R.id.tv_sub_title)
    TextView tv_sub_title;
    /**
     * Compared with "cn" to choose between the plain name and the localized nameLang text.
     */
    private String language;

    @Override
    protected void setItemData(View view, Spec item, int position) {
        ButterKnife.bind(this, view);
        Spec spec = item;
        if (spec == null) {
            return;
        }
        //项目名称    如：类型
        tvName.setText(spec.name);

        //选中数量
        if (ValidateUtil.isAbsInteger(spec.maxCount)) {
            // Without a valid maxCount the tags fall back to single choice.
            tagFlow.setMaxSelectCount(spec.maxCount);
        } else {
            tagFlow.setMaxSelectCount(1);
        }
        //Must_Select 必选    More_SelectNum 可选
        String tvSubStr = "";

        // Hint examples: min 1 and max 3 gives the optional-count text with 3; min 2, max 3 with 4
        // values gives must-select 2 plus optional 3; min 2 with only 2 values, or any invalid
        // count, leaves the hint empty and hidden.
        if (!ValidateUtil.isAbsInteger(spec.minCount) ||
                !ValidateUtil.isAbsInteger(spec.maxCount)) {
            tvSubStr = "";
        } else if (spec.minCount == 1 &&
                spec.maxCount > 1) {
            tvSubStr = mContext.getResources().getString(R.string.More_SelectNum) + spec.maxCount;
        } else if (spec.minCount > 1) {
            if (spec.values != null && spec.values.size() > spec.minCount) {
                tvSubStr = mContext.getResources().getString(R.string.Must_Select) + spec.minCount + "," +
                        mContext.getResources().getString(R.string.More_SelectNum) + spec.maxCount;
            }
        }

        if (ValidateUtil.isNotNull(tvSubStr)) {
            tv_sub_title.setText("(" + tvSubStr + ")");
            tv_sub_title.setVisibility(View.VISIBLE);
        } else {
            tv_sub_title.setVisibility(View.GONE);
        }

        //规格标题集合
        List<String> specVales = new ArrayList<>();
        // Null values are dropped here, so shownValues keeps tag index i aligned with the label in
        // specVales; click handling looks values up in shownValues, not spec.values.
        List<SpecValues> shownValues = new ArrayList<>();
        if (ValidateUtil.isAbsList(spec.values)) {
            for (SpecValues specValues : spec.values) {
                if (specValues == null) {
                    continue;
                }
                shownValues.add(specValues);
                switch (language) {
                case "cn":
                    //中文
                    specVales.add(specValues.name);
                    break;
                default:
                    String nameLang = LanguageUtils.getGsonString(specValues.nameLang, mContext);
                    //如果没有对应语言
                    if (ValidateUtil.isNotNull(nameLang)) {
                        specVales.add(nameLang);
                    } else {
                        specVales.add(specValues.name);
                    }
                    break;
                }
            }
        }

        // Each tag is a TextView inflated from the spec-tag layout and labelled with the matching
        // string.
        final TagAdapter tagAdapter = new TagAdapter<String>(specVales) {

            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView inflate = (TextView) LayoutInflater.from(mContext)
                        .inflate(R.layout.item_spec_tv, tagFlow, false);
                inflate.setText(o);
                return inflate;
            }
        };
        tagFlow.setAdapter(tagAdapter);

        tagFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int tagPosition, FlowLayout parent) {
                isFirstSelect = false;

                if (!ValidateUtil.isAbsList(specUpDatas)) {
                    specUpDatas = new ArrayList<>();
                }


                TagFlowLayout tagFlowLayout = (TagFlowLayout) parent;

                Set<Integer> selectedList = tagFlowLayout.getSelectedList();
                // With nothing selected, the entry keeps the spec's own id, name and price but has
                // empty value text, weight and packet price.
                if (selectedList == null || selectedList.size() == 0) {
                    SpecUpData specUpData = new SpecUpData(!spec.isSpecs, spec.id, spec.name, spec.nameLang, spec.price + "",
                            spec.originalPrice, "", "", "", spec.minCount,spec.maxCount);
                    specUpDatas.set(position, specUpData);
                } else {
                    String name = spec.name;
                    String values = "";
                    // Indices are sorted so the value text follows tag order, and each pass
                    // overwrites the entry. For example, choosing tags 2 and 0 sorts to [0, 2] and
                    // builds " A", then " A C". The entry ends with the last value's id, weight
                    // and price, the joined text, and nowCount 2.
                    List<Integer> low = new ArrayList<>(selectedList);
                    Collections.sort(low);

                    int selectIndex = 0;


                    if (ValidateUtil.isAbsList(low)) {
                        for (int i = 0; i < low.size(); i++) {
                            Integer integer = low.get(i);
                            if (integer == null) {
                                continue;
                            }
                            String id = shownValues.get(integer).id;
                            String weight = shownValues.get(integer).weight;
                            String packetPrice = shownValues.get(integer).packetPrice;
                            switch (language) {
                            case "cn":
                                //中文
                                values = values + " " + shownValues.get(integer).name;
                                break;
                            default:
                                String valueLang = LanguageUtils.getGsonString(shownValues.get(integer).nameLang, mContext);
                                //如果没有对应语言
                                values = values + " " + (ValidateUtil.isNotNull(valueLang) ? valueLang : shownValues.get(integer).name);
                                break;
                            }
                            String price;
                            Double originalPrice;
                            // Specs flagged isSpecs take price and original price from the chosen
                            // value; otherwise the spec-level price applies to every value.
                            if (spec.isSpecs) {
                                price = shownValues.get(integer).price;
                                originalPrice = shownValues.get(integer).getOriginalPrice();
                            } else {
                                price = spec.price + "";
                                originalPrice = spec.originalPrice;
                            }
                            Integer stock = shownValues.get(integer).stock;
                            Integer checkStock = shownValues.get(integer).checkStock;
                            selectIndex += 1;

                            SpecUpData specUpData = new SpecUpData(!spec.isSpecs, id, name, shownValues.get(integer).nameLang,
                                    price, originalPrice, values, weight,
                                    packetPrice, stock, checkStock,spec.minCount,spec.maxCount);
                            specUpData.nowCount = selectIndex;

                            specUpDatas.set(position, specUpData);
                        }
                    }
                }

                // The listener must be set before any tap, since it is called without a null
                // check.
                listener.OnGetSpec();

                return true;
            }
        });
        // Default selection checks the first tag view and marks index 0 in the adapter; if the row
        // has no tags, the exception is caught and printed.
        if (isFirstSelect) {
            try {
                ((TagView) tagFlow.getChildAt(0)).setChecked(true);
                HashSet<Integer> defSelect = new HashSet<>();
                defSelect.add(0);
                tagAdapter.setSelectedList(defSelect);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // While defaults are active, every entry whose valuesName is empty is replaced, at this
        // row's position, by one built from the spec's first value, with localized text when
        // available and nowCount 1; the listener is then notified once.
        if (ValidateUtil.isAbsList(specUpDatas) && isFirstSelect) {

            for (SpecUpData value : specUpDatas) {
                if (ValidateUtil.isNull(value.valuesName)) {

                    String name = spec.name;
                    String id = spec.values.get(0).id;
                    String weight = spec.values.get(0).weight;
                    String packetPrice = spec.values.get(0).packetPrice;
                    String valuesStr = " " + spec.values.get(0).name;
                    if (!"cn".equals(language)) {
                        String nameLang = LanguageUtils.getGsonString(spec.values.get(0).nameLang, mContext);
                        if (ValidateUtil.isNotNull(nameLang)) {
                            valuesStr = " " + nameLang;
                        }
                    }
                    String price;
                    Double originalPrice;
                    if (spec.isSpecs) {
                        price = spec.values.get(0).price;
                        originalPrice = spec.values.get(0).getOriginalPrice();
                    } else {
                        price = spec.price + "";
                        originalPrice = spec.originalPrice;
                    }
                    Integer stock = spec.values.get(0).stock;
                    Integer checkStock = spec.values.get(0).checkStock;

                    SpecUpData specUpData = new SpecUpData(!spec.isSpecs, id, name, spec.values.get(0).nameLang,
                            price, originalPrice, valuesStr, weight,
                            packetPrice, stock, checkStock,spec.minCount,spec.maxCount);
                    specUpData.nowCount = 1;
                    specUpDatas.set(position, specUpData);
                }

            }
            listener.OnGetSpec();
        }


        // Selection changes are copied back into the tag adapter so its selected set matches the
        // layout's.
        tagFlow.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                tagAdapter.setSelectedList(selectPosSet);
            }
        });

    }

    /**
     * Receiver of change notifications; it must be set before rows are bound while defaults are
     * active, or before any tag is tapped.
     */
    private OnGetSpec listener;

    public void setOnGetSpec(OnGetSpec listener) {
        this.listener = listener;
    }

    /**
     * The callback carries no arguments, so the new choices are visible only through the
     * specUpDatas list.
     */
    public interface OnGetSpec {
        void OnGetSpec();
    }

}
