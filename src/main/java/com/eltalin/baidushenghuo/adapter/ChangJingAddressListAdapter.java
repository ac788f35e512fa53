/*
 * Binds a list of address beans to rows that show a pinyin letter header at the start of each run
 * of equal pinyin values, an optional selection checkbox and the address text. The constructors
 * and setFloorDatas scan the list once to record where each pinyin run starts, and
 * getLetterPosition looks up that record. getView repeats the same neighbour comparison to decide
 * where headers appear, so the list is expected to be grouped by pinyin already. Row clicks and
 * checkbox changes are passed to the two listener interfaces with the row position, and the
 * address layout depends on a stored preference read on every bind.
 */
package com.eltalin.baidushenghuo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.o2o.bean.ChangJingAddressBean;

import java.util.HashMap;
import java.util.List;

public class ChangJingAddressListAdapter extends BaseAdapter {
    /**
     * Must cover every value getItemViewType returns, which are 0, 1 and 2.
     */
    private static final int VIEW_TYPE_COUNT = 3;

    private Context context;
    private List<ChangJingAddressBean.DataBean> mList;
    private LayoutInflater inflater;
    private MyItemClick myItemClick;
    /**
     * Parallel to the list: holds the pinyin at the first index of each run and null elsewhere, so
     * pinyins A, A, B, C, C give A, null, B, C, null.
     */
    private String[] sections;
    /**
     * Maps each pinyin to the index where its run starts; if the same pinyin forms two separate
     * runs, the later start overwrites the earlier one.
     */
    private HashMap<String, Integer> letterIndexes;
    private boolean isShowEdit = false;
    private OnItemSelectListener onItemSelectListener;
    /**
     * When true, getView shows each row's checkbox; changed through setShowItemSelect.
     */
    private boolean isShowItemSelect = false;

    public ChangJingAddressListAdapter(Context context, List<ChangJingAddressBean.DataBean> experienceList) {
        this.context = context;
        mList = experienceList;
        inflater = LayoutInflater.from(context);

        int section = experienceList.size();
        letterIndexes = new HashMap<String, Integer>();
        sections = new String[section];
        // An item starts a run when its pinyin differs from the previous item's, and the first
        // item is compared with an empty string; for A, A, B this records A at 0 and B at 2.
        for (int k = 0; k < section; k++) {
            String noSpaceLetter = experienceList.get(k).getPinyin();
            String preLetter;

            if (k >= 1) {
                preLetter = experienceList.get(k - 1).getPinyin();
            } else {
                preLetter = "";
            }

            if (!TextUtils.equals(noSpaceLetter, preLetter)) {
                letterIndexes.put(noSpaceLetter, k);
                sections[k] = noSpaceLetter;
            }
        }
    }

    /**
     * Builds the same indexes as the two-argument constructor and also stores isShowEdit.
     */
    public ChangJingAddressListAdapter(Context context, List<ChangJingAddressBean.DataBean> experienceList, boolean isShowEdit) {
        this.context = context;
        mList = experienceList;
        this.isShowEdit = isShowEdit;
        inflater = LayoutInflater.from(context);

        int section = experienceList.size();
        letterIndexes = new HashMap<String, Integer>();
        sections = new String[section];
        for (int k = 0; k < section; k++) {
            String noSpaceLetter = experienceList.get(k).getPinyin();
            String preLetter;

            if (k >= 1) {
                preLetter = experienceList.get(k - 1).getPinyin();
            } else {
                preLetter = "";
            }

            if (!TextUtils.equals(noSpaceLetter, preLetter)) {
                letterIndexes.put(noSpaceLetter, k);
                sections[k] = noSpaceLetter;
            }
        }

    }

    public List<ChangJingAddressBean.DataBean> getFloorDatas() {
        return mList;
    }

    /**
     * Replaces the data and rebuilds both indexes with the constructors' scan, reusing the map; it
     * does not call notifyDataSetChanged, so the caller must do that for the list to redraw.
     */
    public void setFloorDatas(List<ChangJingAddressBean.DataBean> floorBeanList) {
        mList = floorBeanList;
        int section = floorBeanList.size();
        if (letterIndexes == null) {
            letterIndexes = new HashMap<String, Integer>();
        } else {
            letterIndexes.clear();
        }
        sections = new String[section];
        for (int k = 0; k < section; k++) {
            String noSpaceLetter = floorBeanList.get(k).getPinyin();
            String preLetter;

            if (k >= 1) {
                preLetter = floorBeanList.get(k - 1).getPinyin();
            } else {
                preLetter = "";
            }

            if (!TextUtils.equals(noSpaceLetter, preLetter)) {
                letterIndexes.put(noSpaceLetter, k);
                sections[k] = noSpaceLetter;
            }
        }
    }

    public OnItemSelectListener getOnItemSelectListener() {
        return onItemSelectListener;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public boolean isShowItemSelect() {
        return isShowItemSelect;
    }

    /**
     * Redraws at once because checkbox visibility is decided in getView.
     */
    public void setShowItemSelect(boolean showItemSelect) {
        isShowItemSelect = showItemSelect;
        notifyDataSetChanged();
    }

    public void setOnItemClick(MyItemClick itemClick) {
        myItemClick = itemClick;
    }

    /**
     * Returns the first position of the run for key, or -1 when no item has that pinyin; for A, A,
     * B, key B gives 2.
     */
    public int getLetterPosition(String key) {
        Integer i = letterIndexes.get(key);
        return i == null ? -1 : i;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ChangJingAddressBean.DataBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Positions 0 and 1 each get a type of their own and all later positions share type 2;
     * ListView only recycles a view into a row of the same type, so the first two rows never reuse
     * other rows' views.
     */
    @Override
    public int getItemViewType(int position) {
        if (position >= 2) {
            return 2;
        } else {
            return position;
        }
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (mList == null && mList.size() == 0) {
            convertView = inflater.inflate(R.layout.item_common_empty, null);
        } else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_changjing_address_list, null);
                holder = new ViewHolder();
                holder.tv_address = convertView.findViewById(R.id.tv_address);
                holder.ll_all = convertView.findViewById(R.id.ll_all);
                holder.itemAddressList = convertView.findViewById(R.id.item_address_list);
                holder.tvAddress2 = convertView.findViewById(R.id.tv_address2);
                holder.letter = convertView.findViewById(R.id.tv_item_city_listview_letter);

                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }
            // Set on every bind, including reused views, so the click reports this row's position
            // rather than the one the view was first built for.
            holder.ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (myItemClick != null) {
                        myItemClick.onItemClick(v, position);
                    }
                }
            });
            ChangJingAddressBean.DataBean bean = mList.get(position);
            //设置地址首字母
            String currentPinyin = bean.getPinyin();
            // The first row has no predecessor, so whether its header shows depends only on its
            // own pinyin passing isNotNull.
            String preFirstLetterText = "";
            if (position >= 1) {
                preFirstLetterText = mList.get(position - 1).getPinyin();
            }

            // Mirrors the index scan, so headers line up with the positions getLetterPosition
            // returns, except that an item whose pinyin fails isNotNull gets no header.
            boolean isNotNull = ValidateUtil.isNotNull(currentPinyin);
            if (isNotNull && !TextUtils.equals(currentPinyin, preFirstLetterText))//当前的拼音首字母和之前的不一样，添加英文字母的控件显示
            {
                holder.letter.setVisibility(View.VISIBLE);
                holder.letter.setText(currentPinyin);
            } else {
                holder.letter.setVisibility(View.GONE);
            }
            holder.itemAddressList.setVisibility(isShowItemSelect ? View.VISIBLE : View.GONE);

            // The old listener is detached first because a recycled view still holds the previous
            // row's listener, and setChecked would otherwise fire it with that row's position.
            holder.itemAddressList.setOnCheckedChangeListener(null);
            holder.itemAddressList.setChecked(bean.isSelect());
            holder.itemAddressList.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (onItemSelectListener != null) {
                        // Only reports the change; the bean's select flag is not updated here, so
                        // the listener has to store it or the box shows the old state on the next
                        // bind.
                        onItemSelectListener.onItemSelect(isChecked, position);
                    }
                }
            });


            //添加地址是否使用手动输入
            String IsAddAddressUseInput = SharePreferenceMethodUtils.getIsAddAddressUseInput();
            // With the preference set to 1, all four parts go on one line joined by commas and the
            // second line is emptied, skipping each missing part; address Elm St and city Leeds
            // with no address2 or province give Elm St,Leeds, with the trailing comma kept.
            if (ValidateUtil.isNotNull(IsAddAddressUseInput)
                    && IsAddAddressUseInput.equals("1")) {
                //街道地址  门牌号  城市  省份
                String add1 = "";
                if (ValidateUtil.isNotNull(bean.getAddress()))
                    add1 += bean.getAddress() + ",";
                if (ValidateUtil.isNotNull(bean.getAddress2()))
                    add1 += bean.getAddress2() + ",";
                if (ValidateUtil.isNotNull(bean.getCity()))
                    add1 += bean.getCity() + ",";
                if (ValidateUtil.isNotNull(bean.getProvince()))
                    add1 += bean.getProvince();
                holder.tv_address.setText(add1);
                holder.tvAddress2.setText("");
            } else {
                // Otherwise address and address2 go to separate lines, each cleared when absent so
                // a reused view shows no stale text.
                String address = "";
                if (ValidateUtil.isNotNull(bean.getAddress())) {
                    address += bean.getAddress() + " ";
                    holder.tv_address.setText(bean.getAddress());
                } else {
                    holder.tv_address.setText("");
                }
                if (ValidateUtil.isNotNull(bean.getAddress2())) {
                    address += bean.getAddress2();
                    holder.tvAddress2.setText(bean.getAddress2());
                } else {
                    holder.tvAddress2.setText("");
                }
            }
        }
        return convertView;
    }

    public interface OnItemSelectListener {
        void onItemSelect(boolean isSelected, int position);
    }

    public interface MyItemClick {
        void onItemClick(View view, int pos);
    }

    class ViewHolder {
        TextView tv_address;
        TextView tvAddress2;
        LinearLayout ll_all;
        CheckBox itemAddressList;
        TextView letter;

    }
}
