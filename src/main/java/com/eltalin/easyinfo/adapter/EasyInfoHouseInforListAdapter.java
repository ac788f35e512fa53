/*
 * Binds house listing records to rows of a multi-type list, with a single row style registered so
 * far. For each row it loads the first image and sets the title. It decodes the JSON string arrays
 * held in the house type and renovation fields into parts, joins some of those parts with the size
 * and community name into one info line, and uses the rest to show or hide two tags. The price
 * unit depends on the listing's type code, and the creation time is shown as month-day. One date
 * formatter, created with the adapter, is reused for every row it binds.
 */
package com.eltalin.easyinfo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.common.utils.ValidateUtil;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.bean.EasyInfoInformationBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class EasyInfoHouseInforListAdapter extends BaseMultiItemQuickAdapter<EasyInfoInformationBean.DataBean, BaseViewHolder> {

    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");

    public EasyInfoHouseInforListAdapter(List<EasyInfoInformationBean.DataBean> data) {
        super(data);
        // Only view type 0 has a layout, so an item must report STYLE_ONE to get the house row;
        // convert sets nothing for any other type.
        addItemType(ProviderMultiEntity.STYLE_ONE, R.layout.easyinfo_item_house);
    }

    @Override
    protected void convert(BaseViewHolder helper, EasyInfoInformationBean.DataBean item) {
        switch (helper.getItemViewType()) {
            case ProviderMultiEntity.STYLE_ONE:
                ImageView imgIcon = helper.getView(R.id.img_icon);
                TextView tvChaoxiang = helper.getView(R.id.tv_chaoxiang);
                TextView tvZhuangxiu = helper.getView(R.id.tv_zhuangxiu);
                // Anything ValidateUtil does not accept as a network URL becomes an empty string,
                // so the load fails and the error drawable, the default house picture, is shown
                // instead.
                Glide.with(mContext).load(ValidateUtil.isNetUrl(item.getImgUrl01()) ? item.getImgUrl01() : "").error(R.drawable.easyinfo_house_default).into(imgIcon);
                helper.setText(R.id.tv_title, ValidateUtil.isNotNull(item.getTitle()) ? item.getTitle() : "");
                Gson gson = new Gson(); //创建Gson实例
                String info1 = "";
                String info2 = "";
                String info3 = "";
                // houseType is read as a JSON array of strings: element 0 and element 2 go into
                // the info line, and element 1 goes to the tv_chaoxiang tag.
                if (ValidateUtil.isNotNull(item.getHouseType())) {
                    try {
                        // A malformed string or a short array throws, and the empty catch swallows
                        // it; fields assigned before the failure keep their values, so a
                        // two-element array fills info1 and info2 but leaves info3 empty.
                        List<String> userList = gson.fromJson(item.getHouseType(), new TypeToken<List<String>>() {
                        }.getType()); //需考虑解析问题
                        info1 = userList.get(0);
                        info2 = userList.get(1);
                        info3 = userList.get(2);
                    } catch (Exception e) {
                    }
                }
                String info4 = "";
                // Only element 2 of the renovation array reaches the view, through info4; an array
                // with fewer than three elements throws at an index and leaves info4 empty.
                if (ValidateUtil.isNotNull(item.getRenovation())) {
                    try {
                        List<String> userList = gson.fromJson(item.getRenovation(), new TypeToken<List<String>>() {
                        }.getType()); //需考虑解析问题
                        String info6 = userList.get(0);
                        String info7 = userList.get(1);
                        info4 = userList.get(2);
                    } catch (Exception e) {
                    }
                }
                // Each present part except the community name is followed by " | ", so parts "A",
                // size "90", no third element and community "B" give "A | 90 | B"; without a
                // community name the line ends with a trailing separator.
                String info = "";
                if (ValidateUtil.isNotNull(info1)) {
                    info += info1 + " | ";
                }
                if (ValidateUtil.isNotNull(item.getHouseSize())) {
                    info += item.getHouseSize() + " | ";
                }
                if (ValidateUtil.isNotNull(info3)) {
                    info += info3 + " | ";
                }
                if (ValidateUtil.isNotNull(item.getCommunityName())) {
                    info += item.getCommunityName();
                }
                helper.setText(R.id.tv_info, info);
                // The tags are hidden rather than just blanked when their part is empty, so a
                // recycled row never keeps showing the previous item's tag.
                if (ValidateUtil.isNotNull(info2)) {
                    tvChaoxiang.setVisibility(View.VISIBLE);
                    tvChaoxiang.setText(info2);
                } else {
                    tvChaoxiang.setVisibility(View.GONE);
                }
                if (ValidateUtil.isNotNull(info4)) {
                    tvZhuangxiu.setVisibility(View.VISIBLE);
                    tvZhuangxiu.setText(info4);
                } else {
                    tvZhuangxiu.setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_price, ValidateUtil.isNotNull(item.getSellPrice()) ? item.getSellPrice() : "");
                // For any other or missing typeCode, the unit text is cleared.
                switch (item.getTypeCode() == null ? "" : item.getTypeCode()){
                    case "shoufang":
                        helper.setText(R.id.tv_priceflag, mContext.getResources().getString(R.string.EasyInfo_Wan));
                        break;
                    case "zufang":
                        helper.setText(R.id.tv_priceflag, mContext.getResources().getString(R.string.EasyInfo_Price_EveryYear));
                        break;
                    default:
                        helper.setText(R.id.tv_priceflag, "");
                        break;
                }
                // createTim must be a decimal millisecond timestamp; a null or non-numeric value
                // throws, the exception is swallowed, and tv_date is not set during this binding.
                try {
                    String dateStr = simpleDateFormat.format(new Date(Long.parseLong(item.getCreateTim())));
                    helper.setText(R.id.tv_date, dateStr);
                } catch (Exception e) {
                }
                break;
        }
    }

    public class ProviderMultiEntity {
        /**
         * These constants are the view type keys passed to addItemType in the constructor.
         */
        public final static int STYLE_ONE = 0x00;
        //之后如有其他样式类型，直接按照前面的类型格式在下面添加
    }
}
