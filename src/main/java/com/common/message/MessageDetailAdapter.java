/*
 * Adapts a list of MessageDetailBean, passed in by the caller, to item_my_message rows, reusing
 * recycled row views. getList returns that same list object, so changes made through it show after
 * notifyDataSetChanged.
 */
package com.common.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.baidushenghuo.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The notices of one kind: title, text, time, and a mark on the unread ones. */
public class MessageDetailAdapter extends BaseAdapter {
    private final Context context;
    private final List<MessageDetailBean> list;
    /**
     * One formatter is shared by all rows and is used only from getView. It shows times to the
     * minute and drops the seconds.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public MessageDetailAdapter(Context context, List<MessageDetailBean> list) {
        this.context = context;
        this.list = list;
    }

    public List<MessageDetailBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is fully rebound below, including the unread tag, so nothing from its
        // previous item remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_message, parent, false);
        }
        MessageDetailBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_message_tv_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.item_message_tv_summary)).setText(bean.getContent());
        ((TextView) convertView.findViewById(R.id.item_message_tv_created))
                .setText(bean.getTime() == null ? "" : timeFormat.format(new Date(bean.getTime())));
        // An isRead of 0 shows the unread tag; any other value hides it.
        convertView.findViewById(R.id.tv_unread_tag).setVisibility(bean.getIsRead() == 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
