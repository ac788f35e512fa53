/*
 * Binds a list of user addresses to rows. Each row shows a letter header when its pinyin differs
 * from the row above, name and phone, a default badge, and an address string whose format depends
 * on a stored preference. letterIndexes maps each pinyin value to the row where its run starts, so
 * a side index can jump to it through getLetterPosition. In edit mode, taps, long presses and
 * selection changes go to listeners that the owner sets. Delete is handled here by calling the
 * server and posting REFRESH_ADDRESS_LIST on success, which lets the owner reload the list.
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
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class AddressListAdapter extends BaseAdapter {
    /**
     * Matches getItemViewType, which returns only 0, 1 or 2.
     */
    private static final int VIEW_TYPE_COUNT = 3;

    private LayoutInflater inflater;
    private List<AddressListBean.DataBean> mList;
    private Context context;
    /**
     * Set only by the three-argument constructor. When true, getView shows the image area and
     * attaches the click, long-click and delete handlers.
     */
    private boolean isShowEdit = false;
    private MyItemClick myItemClick;
    /**
     * When true, each row shows its checkbox. setShowItemSelect refreshes the list immediately.
     */
    private boolean isShowItemSelect = false;
    private OnItemSelectListener onItemSelectListener;
    private OnItemLongClickListener itemLongClickListener;
    /**
     * Keyed by the full string from getPinyin, with the row position as the value. A pinyin that
     * comes back after a different one is overwritten with the later start. For example, pinyins
     * A, A, B, A give {A:3, B:2}, so the index assumes the list is sorted by pinyin.
     */
    private HashMap<String, Integer> letterIndexes;// 字母索引
    /**
     * Has one slot per row. A slot is non-null only at rows where a new pinyin run starts; in the
     * A, A, B, A example those are slots 0, 2 and 3.
     */
    private String[] sections;// 每个字母

    public List<AddressListBean.DataBean> getFloorDatas() {
        return mList;
    }

    /**
     * Replaces the list and rebuilds letterIndexes and sections with the same rule the
     * constructors use. Unlike setShowItemSelect, it does not call notifyDataSetChanged itself.
     * The list must be non-null, because its size is read at once.
     */
    public void setFloorDatas(List<AddressListBean.DataBean> floorTypeBeans) {
        this.mList = floorTypeBeans;
        final int section = mList.size();
        // 存放存在的拼音和与之对应的列表位置
        if (letterIndexes == null) {
            letterIndexes = new HashMap<String, Integer>();
        } else {
            letterIndexes.clear();
        }

        sections = new String[section];
        for (int i = 0; i < section; i++) {
            // 当前拼音
            String currentStr = mList.get(i).getPinyin();
            // 上一个拼音，如果不存在设为""
            String previewStr = (i - 1) >= 0 ? mList.get(i - 1).getPinyin() : "";
            if (!TextUtils.equals(currentStr, previewStr)) {// 上一个和当前不同时
                letterIndexes.put(currentStr, i);// 添加新元素字母和index
                sections[i] = currentStr;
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

    public void setShowItemSelect(boolean showItemSelect) {
        isShowItemSelect = showItemSelect;
        this.notifyDataSetChanged();
    }

    public OnItemLongClickListener getItemLongClickListener() {
        return itemLongClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }


    public interface OnItemSelectListener {
        void onItemSelect(boolean isSelect, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    /**
     * The list must be non-null, because its size is read to build the index. Edit mode stays off
     * with this constructor.
     */
    public AddressListAdapter(Context context, List<AddressListBean.DataBean> list) {
        this.context = context;
        this.mList = list;
        inflater = LayoutInflater.from(context);
        final int section = mList.size();
        // 存放存在的拼音和与之对应的列表位置
        letterIndexes = new HashMap<String, Integer>();
        sections = new String[section];
        for (int i = 0; i < section; i++) {
            // 当前拼音
            String currentStr = mList.get(i).getPinyin();
            // 上一个拼音，如果不存在设为""
            String previewStr = (i - 1) >= 0 ? mList.get(i - 1).getPinyin() : "";
            if (!TextUtils.equals(currentStr, previewStr)) {// 上一个和当前不同时
                letterIndexes.put(currentStr, i);// 添加新元素字母和index
                sections[i] = currentStr;
            }
        }
    }

    /**
     * Builds the same pinyin index as the two-argument constructor and also fixes whether edit
     * controls are shown.
     */
    public AddressListAdapter(Context context, List<AddressListBean.DataBean> list, boolean isShowEdit) {
        this.context = context;
        this.mList = list;
        this.isShowEdit = isShowEdit;
        inflater = LayoutInflater.from(context);

        final int section = mList.size();
        // 存放存在的拼音和与之对应的列表位置
        letterIndexes = new HashMap<String, Integer>();
        sections = new String[section];
        for (int i = 0; i < section; i++) {
            // 当前拼音
            String currentStr = mList.get(i).getPinyin();
            // 上一个拼音，如果不存在设为""
            String previewStr = (i - 1) >= 0 ? mList.get(i - 1).getPinyin() : "";
            if (!TextUtils.equals(currentStr, previewStr)) {// 上一个和当前不同时
                letterIndexes.put(currentStr, i);// 添加新元素字母和index
                sections[i] = currentStr;
            }
        }


    }
    /**
     * 根据字母获取对应的索引，不存在时返回-1
     */
    public int getLetterPosition(String letter) {
        Integer integer = letterIndexes.get(letter);
        return integer == null ? -1 : integer;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public AddressListBean.DataBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = null;
        if ((mList == null && mList.size() == 0)) {
            view = inflater.inflate(R.layout.item_common_empty, null);
        } else {
            if (convertView == null) {
                view = inflater.inflate(R.layout.item_address_list, null);
                holder = new ViewHolder();
                holder.tv_name_or_phone = (TextView) view.findViewById(R.id.tv_name_or_phone);
                holder.tv_address = (TextView) view.findViewById(R.id.tv_address);
                holder.tv_status = (TextView) view.findViewById(R.id.tv_status);
                holder.tv_number = (TextView) view.findViewById(R.id.tv_number);
                holder.ll_image = (LinearLayout) view.findViewById(R.id.ll_image);

                holder.ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
                holder.itemAddressList = (CheckBox) view.findViewById(R.id.item_address_list);
                holder.letter = (TextView) view.findViewById(R.id.tv_item_city_listview_letter);

                holder.llDelete = (LinearLayout) view.findViewById(R.id.ll_delete);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }

            if (isShowEdit) {
                holder.ll_all.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (myItemClick != null) {
                            myItemClick.onItemClick(v, position);
                        }
                    }
                });
                holder.ll_all.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if(itemLongClickListener != null){
                            itemLongClickListener.onItemLongClick(position);
                        }
                        return true;
                    }
                });


                holder.ll_image.setVisibility(View.VISIBLE);
                holder.ll_image.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (myItemClick != null) {
                            myItemClick.onItemClick(v, position);
                        }
                    }
                });

                // The delete view may be missing from the inflated layout, so the listener is
                // attached only when it was found.
                if(holder.llDelete != null) {
                    holder.llDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The id and default flag are passed as strings; deleteAddress
                            // compares the flag with "1".
                            deleteAddress("" + mList.get(position).getId(), "" + mList.get(position).getIsDefault());
                        }
                    });
                }
            } else {
                holder.ll_image.setVisibility(View.GONE);
            }

            AddressListBean.DataBean dataBean = mList.get(position);
            // 获取当前item的拼音
            String currentStr = dataBean.getPinyin();
            // Uses the same rule as the index: a header appears only where the pinyin is non-empty
            // and differs from the previous row. Pinyins A, A, B show headers on rows 0 and 2.
            String previewStr = "";
            if (position >= 1) {
                // 上一个item的拼音
                previewStr = mList.get(position - 1).getPinyin();
            }

            if (ValidateUtil.isNotNull(currentStr) && !TextUtils.equals(currentStr, previewStr)) {
                holder.letter.setVisibility(View.VISIBLE);
                holder.letter.setText(currentStr);
            } else {
                holder.letter.setVisibility(View.GONE);
            }


            holder.itemAddressList.setVisibility(isShowItemSelect ? View.VISIBLE : View.GONE);
            // The old listener is removed before setChecked. Otherwise, setting the checked state
            // on a recycled row would report a selection change for the position it showed before.
            holder.itemAddressList.setOnCheckedChangeListener(null);
            holder.itemAddressList.setChecked(dataBean.isSelect());
            holder.itemAddressList.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(onItemSelectListener != null){
                        onItemSelectListener.onItemSelect(isChecked,position);
                    }
                }
            });

            // The default badge shows only when isDefault equals 1.
            if(dataBean.getIsDefault() == 1){
                holder.tv_status.setVisibility(View.VISIBLE);
            }else{
                holder.tv_status.setVisibility(View.GONE);
            }

            holder.tv_name_or_phone.setText(dataBean.getBuyer() + " " + dataBean.getTelephone());

            String adress = "";

            // When the stored flag is "1", the non-empty parts are joined with commas in the order
            // address, address2, city, province, extra2, address3; otherwise only address,
            // address2 and address3 are joined with spaces. With address "X", city "Y" and the
            // rest empty, the first format gives "X,Y," and the second gives "X ", because only
            // address3 is added without a separator.
            String isAddAddressUseInput = SharePreferenceMethodUtils.getIsAddAddressUseInput();
            if (ValidateUtil.isNotNull(isAddAddressUseInput) && isAddAddressUseInput.equals("1")) {
                if (ValidateUtil.isNotNull(dataBean.getAddress())) {
                    adress += dataBean.getAddress() + ",";
                }
                if (ValidateUtil.isNotNull(dataBean.getAddress2())) {
                    adress += dataBean.getAddress2() + ",";
                }
                if (ValidateUtil.isNotNull(dataBean.getCity())) {
                    adress += dataBean.getCity() + ",";
                }
                if (ValidateUtil.isNotNull(dataBean.getProvince())) {
                    adress += dataBean.getProvince() + ",";
                }

                if (ValidateUtil.isNotNull(dataBean.getExtra2())) {
                    adress += dataBean.getExtra2() + ",";
                }
                if (ValidateUtil.isNotNull(dataBean.getAddress3())) {
                    adress += dataBean.getAddress3();
                }
            } else {
                if (ValidateUtil.isNotNull(dataBean.getAddress())) {
                    adress += dataBean.getAddress() + " ";
                }
                if (ValidateUtil.isNotNull(dataBean.getAddress2())) {
                    adress += dataBean.getAddress2() + " ";
                }
                if (ValidateUtil.isNotNull(dataBean.getAddress3())) {
                    adress += dataBean.getAddress3();
                }
            }



            holder.tv_address.setText(adress);
        }
        return view;
    }

    /**
     * On status 1, if the deleted address was the default, the stored default longitude and
     * latitude are cleared. A success toast follows, and REFRESH_ADDRESS_LIST is posted. The
     * adapter does not remove the row itself; its owner must reload the list.
     */
    private void deleteAddress(String id, final String isDefault) {
        ApiMineActions.getUserAddressDelete( id, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                CommonResponseBean bean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);

                if (1 == bean.getStatus()) {
                    if("1".equals(isDefault)){
                        SharePreferenceMethodUtils.putShareUserDefaultLNG("");
                        SharePreferenceMethodUtils.putShareUserDefaultLAT("");
                    }

                    ToastUtil.showToast(context, context.getResources().getString(R.string.successfully_deleted));
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.REFRESH_ADDRESS_LIST));
                } else {
                    ToastUtil.showToast(context, bean.getError());

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(context, context.getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    /**
     * Position 0 maps to type 0, position 1 to type 1, and every later position to type 2; for
     * example, position 5 returns 2.
     */
    @Override
    public int getItemViewType(int position) {
        int p = position;
        return p >= 2 ? 2 : p;
    }

    /**
     * The same callback receives both the whole-row tap and the image-area tap, and the caller
     * tells them apart by the view passed in.
     */
    public void setOnItemClick(MyItemClick myItemClick) {
        this.myItemClick = myItemClick;
    }

    public interface MyItemClick {
        public void onItemClick(View v, int position);
    }



    /**
     * Holds the row's child views, looked up once at inflation and stored in the view tag for
     * reuse.
     */
    class ViewHolder {
        TextView letter;
        TextView tv_name_or_phone;
        TextView tv_address;
        TextView tv_status;
        TextView tv_number;
        LinearLayout ll_image;
        LinearLayout ll_all;
        LinearLayout llDelete;
        CheckBox itemAddressList;
    }
}
