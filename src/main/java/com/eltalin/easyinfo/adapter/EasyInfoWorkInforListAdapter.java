/*
 * Binds information records to two row styles, job-seeker rows and recruitment rows, with the
 * layout chosen by each item's view type. Seeker rows show the person's photo and name, a summary
 * of sex, experience, education and expected salary joined by bars, and a description. Recruitment
 * rows show the position, a category built from the top-level and sub type names, the description,
 * trimmed address, company and salary. Their avatar comes from EasyInfoDatasUtil rather than from
 * the item.
 */
package com.eltalin.easyinfo.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.ValidateUtil;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.bean.EasyInfoInformationBean;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class EasyInfoWorkInforListAdapter extends BaseMultiItemQuickAdapter<EasyInfoInformationBean.DataBean, BaseViewHolder> {

    public EasyInfoWorkInforListAdapter(List<EasyInfoInformationBean.DataBean> data) {
        super(data);
        // View type 0 maps to the seeker layout and type 1 to the recruitment layout; convert sets
        // nothing for any other type.
        addItemType(ProviderMultiEntity.STYLE_ONE, R.layout.easyinfo_item_work_qiuzhi);
        addItemType(ProviderMultiEntity.STYLE_TWO, R.layout.easyinfo_item_work_zhaopin);
    }

    @Override
    protected void convert(BaseViewHolder helper, EasyInfoInformationBean.DataBean item) {
        switch (helper.getItemViewType()) {
            case ProviderMultiEntity.STYLE_ONE: //求职
                CircleImageView cimgIcon = helper.getView(R.id.cimg_icon);
                // The photo URL is passed straight to Glide with no error drawable, unlike the
                // recruitment avatar below.
                Glide.with(mContext).load(item.getSignPhoto()).into(cimgIcon);
                helper.setText(R.id.tv_name, ValidateUtil.isNotNull(item.getName()) ? item.getName() : ""); //姓名
                // Present parts are joined with "|", and salary comes last with no bar after it,
                // so sex "M", experience "3", no education and no salary give "M|3|" with a
                // trailing bar.
                String info = "";
                if (ValidateUtil.isNotNull(item.getSex())) {
                    info += item.getSex() + "|";
                }
                if (ValidateUtil.isNotNull(item.getWorkYear())) {
                    info += item.getWorkYear() + "|";
                }
                if (ValidateUtil.isNotNull(item.getEducation())) {
                    info += item.getEducation() + "|";
                }
                if (ValidateUtil.isNotNull(item.getSalary())) {
                    info += item.getSalary();
                }
                helper.setText(R.id.tv_info, info); //性别、工作经验、学历、薪资期望值
                helper.setText(R.id.tv_desc, ValidateUtil.isNotNull(item.getContent()) ? item.getContent() : ""); //描述
                break;
            case ProviderMultiEntity.STYLE_TWO: //招聘
                CircleImageView cimgIcom = helper.getView(R.id.cimg_icom);
                helper.setText(R.id.tv_gangwei, ValidateUtil.isNotNull(item.getPosition()) ? item.getPosition() : ""); //岗位
                String categoryName = "";
                // Both names non-empty are joined with "-", so "A" and "B" give "A-B"; either name
                // alone is used as it is, and when both are empty the category text is blank.
                if (!TextUtils.isEmpty(item.getTop_type_name()) && !TextUtils.isEmpty(item.getType_name())) {
                    categoryName = item.getTop_type_name() + "-" + item.getType_name();
                } else if (TextUtils.isEmpty(item.getTop_type_name()) && !TextUtils.isEmpty(item.getType_name())) {
                    categoryName = item.getType_name();
                } else if (!TextUtils.isEmpty(item.getTop_type_name()) && TextUtils.isEmpty(item.getType_name())) {
                    categoryName = item.getTop_type_name();
                }
                helper.setText(R.id.tv_categoryname, categoryName); //业务类别名称
                helper.setText(R.id.tv_desc, ValidateUtil.isNotNull(item.getContent()) ? item.getContent() : ""); //描述
                // Only the address is trimmed before display; the other fields are shown as
                // received.
                helper.setText(R.id.tv_address, ValidateUtil.isNotNull(item.getAddress()) ? item.getAddress().trim() : ""); //信息地址
                helper.setText(R.id.tv_companyname, ValidateUtil.isNotNull(item.getCompanyName()) ? item.getCompanyName() : ""); //企业名称
                helper.setText(R.id.tv_xinzi, ValidateUtil.isNotNull(item.getSalary()) ? item.getSalary() : ""); //薪资
                // The avatar comes from EasyInfoDatasUtil.getUserIcon() rather than from the item
                // being bound; if loading fails, the default head drawable is shown.
                Glide.with(mContext).load(EasyInfoDatasUtil.getUserIcon()).error(R.drawable.easyinfo_bg_head).into(cimgIcom);
                break;
        }
    }

    public class ProviderMultiEntity {
        public final static int STYLE_ONE = 0x00;
        public final static int STYLE_TWO = 0x01;
    }
}
