/*
 * Shows recipe categories as groups in a RecyclerView. Each category gets a header row with its
 * title and one image row per recipe; there are no footers. The titles are worked out once per
 * list into mTitleMap, keyed by group index, both in the constructor and in setData, so header
 * binding only has to look them up. Tapping a recipe row passes that recipe to the
 * OnEatItemClickListener, if one is set.
 */
package com.eltalin.o2o.adapter.eat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.o2o.bean.EatClassifyBean;
import com.eltalin.soudian.R;
import com.lidroid.xutils.util.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EatGroupClassifyAdapter extends GroupedRecyclerViewAdapter {
    private static final String TAG = "EatGroupClassifyAdapter";
    private Context mContext;
    private List<EatClassifyBean.DataBean> mDataBeanList = null;
    /**
     * Maps each group index to its header title. It is rebuilt whenever the list is replaced.
     */
    private Map<Integer, String> mTitleMap;

    public EatGroupClassifyAdapter(Context context, List<EatClassifyBean.DataBean> dataList) {
        super(context);
        mContext = context;
        mDataBeanList = dataList;
        mTitleMap = getTitleMap(dataList);
    }

    @Override
    public int getGroupCount() {
        return mDataBeanList == null ? 0 : mDataBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group index past the end of the list gives no children instead of an exception. A
        // group whose recipe list is null also has no children.
        if (mDataBeanList.size() <= groupPosition) {
            return 0;
        }
        return (mDataBeanList.get(groupPosition).getRecipeDataList() != null) ?
                mDataBeanList.get(groupPosition).getRecipeDataList().size() : 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        // An index that is missing from the map gives null text.
        holder.setText(R.id.tv_classify_title, mTitleMap.get(groupPosition));
        LogUtils.i(TAG + " onBindHeaderViewHolder groupPosition " + groupPosition + " " + mTitleMap.get(groupPosition));
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        holder.setText(R.id.tv_classify_title, mTitleMap.get(groupPosition));
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // Both the group index and the child index are range-checked, so a stale position binds
        // nothing.
        if (mDataBeanList.size() <= groupPosition) {
            return;
        }
        if (mDataBeanList.get(groupPosition).getRecipeDataList() != null
                && mDataBeanList.get(groupPosition).getRecipeDataList().size() > childPosition) {
            EatClassifyBean.DataBean.RecipeListBean bean = mDataBeanList.get(groupPosition).getRecipeDataList().get(childPosition);
            holder.setText(R.id.tv_classify_name, bean.getRecipeName());

            ImageView imageView = holder.get(R.id.img_classify);
            Glide.with(mContext).load(bean.getImageUrl()).error(R.mipmap.ic_launcher).into(imageView);
            // The click handler reads itemClickListener at tap time, so a listener set after
            // binding still applies.
            holder.get(R.id.cl_classify_item).
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemClickListener != null) {
                                itemClickListener.eatItemClickListener(bean);
                            }
                        }
                    });
        }
    }

    /**
     * The title map is rebuilt before notifyDataChanged, so the headers bind titles for the new
     * groups.
     */
    public void setData(List<EatClassifyBean.DataBean> dataList) {
        mDataBeanList = dataList;
        mTitleMap = getTitleMap(dataList);
        notifyDataChanged();
    }

    private Map<Integer, String> getTitleMap(List<EatClassifyBean.DataBean> dataList) {
        // Assigns the field as well as returning it, so the caller's assignment stores this same
        // map.
        mTitleMap = new HashMap<>();
        if (!dataList.isEmpty()) {
            for (int i = 0; i < dataList.size(); i++) {
                EatClassifyBean.DataBean bean = dataList.get(i);
                String nameLang = null;

                // The language setting is read once per group. An empty value or "cn" uses the
                // plain name.
                String languageCode = SharePreferenceMethodUtils.getSysSameLanguage();
                if (TextUtils.isEmpty(languageCode) || languageCode.equals("cn")) {
                    mTitleMap.put(i, bean.getName());
                } else {
                    // nameLang is serialized to JSON with Gson and then passed to
                    // LanguageUtils.getGsonString. It stays null when the bean has no nameLang.
                    if (bean.getNameLang() != null) {
                        Gson gson1 = new Gson();
                        nameLang = gson1.toJson(bean.getNameLang());
                    }
                    String cName = LanguageUtils.getGsonString(nameLang);
                    // An empty result, or the literal text "null", falls back to the plain name,
                    // and to an empty title if the name is empty too. Example: under a non-cn
                    // code, if a group's lookup returns empty, the header shows that group's name.
                    if (TextUtils.isEmpty(cName) || cName.equals("null")) {
                        if (!TextUtils.isEmpty(bean.getName())) {
                            mTitleMap.put(i, bean.getName());
                        } else {
                            mTitleMap.put(i, "");
                        }
                    } else {
                        mTitleMap.put(i, LanguageUtils.getGsonString(nameLang));
                    }
                }

            }
        }
        return mTitleMap;
    }


    public OnEatItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    @Override
    public int getChildLayout(int viewType) {

        return R.layout.item_eat_classify_img;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.item_eat_classify_title;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_eat_classify_title;
    }

    public void setOnEatItemClickListener(OnEatItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public OnEatItemClickListener itemClickListener;

    public interface OnEatItemClickListener {
        public void eatItemClickListener(EatClassifyBean.DataBean.RecipeListBean recipeListBean);
    }


}
