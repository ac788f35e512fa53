/*
 * Feeds a ListView of message rows from a list of MyMessageListBean.DataBean entries, one row per
 * entry in list order. getView inflates item_my_message only for fresh rows, caches the row's
 * views in a ViewHolder kept as its tag, and then fills the time, title, summary, optional first
 * image and unread marker for the position. Title and summary come from the per-language fields,
 * turned into JSON with Gson and resolved by LanguageUtils, whenever the stored language is set
 * and is not "cn". Otherwise the plain type name and content are shown.
 */
package com.eltalin.baidushenghuo.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.min.MyMessageListBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;

import java.util.List;

public class MyMessageAdapter extends BaseAdapter {

    private Context context;
    private List<MyMessageListBean.DataBean> list;
    private LayoutInflater inflater;
    /**
     * One Gson instance is shared by every row to turn the title and content language beans into
     * JSON strings.
     */
    private Gson gson = new Gson();

    public MyMessageAdapter(Context context, List<MyMessageListBean.DataBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list given to the constructor must be non-null; its size is the row count.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Only rows the ListView has not recycled reach this branch; recycled rows get their
            // holder back from the tag.
            convertView = inflater.inflate(R.layout.item_my_message, null);
            viewHolder = new ViewHolder();
            viewHolder.item_message_tv_created = (TextView) convertView
                    .findViewById(R.id.item_message_tv_created);
            viewHolder.item_message_tv_title = (TextView) convertView
                    .findViewById(R.id.item_message_tv_title);
            viewHolder.item_message_tv_summary = (TextView) convertView
                    .findViewById(R.id.item_message_tv_summary);

            viewHolder.item_message_iv_image = (ImageView) convertView
                    .findViewById(R.id.item_message_iv_image);

            viewHolder.item_message_tv_unread = (TextView) convertView
                    .findViewById(R.id.tv_unread_tag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Keeps the bound bean on the holder so code holding a row's tag can reach its entry
        // through getData.
        viewHolder.data = list.get(position);
        String time = DateTimeUtils.getFriendlyTimestamp(context, list.get(position).getCreateTim());
        viewHolder.item_message_tv_created.setText(time);


        //语言切换
        String nowLanguage = SharePreferenceMethodUtils.getSysSameLanguage();//获取现在的语言
        // Any stored language other than "cn" uses the language fields; a null or empty language,
        // or "cn", takes the plain fields.
        if (ValidateUtil.isNotNull(nowLanguage) && !nowLanguage.equals("cn")) {
            // A missing language bean leaves an empty string, which is still passed to
            // LanguageUtils instead of skipping it.
            String titleLang = "";
            if (list.get(position).getTitleLang()!=null) {
                titleLang = gson.toJson(list.get(position).getTitleLang());
            }
            String contentLang = "";
            if (list.get(position).getContentLang()!=null) {
                contentLang = gson.toJson(list.get(position).getContentLang());
            }
            String titleForUse = LanguageUtils.getGsonString(titleLang, context);
            viewHolder.item_message_tv_title.setText(titleForUse);
            String contentForUse = LanguageUtils.getGsonString(contentLang, context);
            viewHolder.item_message_tv_summary.setText(contentForUse);
        } else {
            viewHolder.item_message_tv_title.setText(list.get(position).getTypeName());
            viewHolder.item_message_tv_summary.setText(list.get(position).getContent());
        }

        List<MyMessageListBean.DataBean.imageBean> images = list.get(position).getImages();
        // Only the first image is shown; an empty or null image list hides the view so a recycled
        // row does not keep an older picture.
        if (images != null && images.size() >= 1) {
            viewHolder.item_message_iv_image.setVisibility(View.VISIBLE);

            Glide.with(context).load(list.get(position).getImages().get(0).getUrlB())
                    .error(R.mipmap.ic_launcher).into(viewHolder.item_message_iv_image);
        } else {
            viewHolder.item_message_iv_image.setVisibility(View.GONE);
        }

        // Only isRead == 0 shows the unread tag; any other value hides it.
        viewHolder.item_message_tv_unread.setVisibility((list.get(position).getIsRead() == 0) ? View.VISIBLE : View.GONE);//0未读
        return convertView;
    }


    /**
     * Caches one row's views so findViewById runs once per inflated row, and holds the bean last
     * bound to it.
     */
    public class ViewHolder {
        TextView item_message_tv_created;

        TextView item_message_tv_title;

        TextView item_message_tv_summary;

        ImageView item_message_iv_image;

        TextView item_message_tv_unread;

        MyMessageListBean.DataBean data;

        public MyMessageListBean.DataBean getData() {
            return data;
        }
    }

}
