package com.common.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.soudian.R;

import java.util.List;

/**
 * Adapter for the conversation list. Each row keeps a MessageHolder in its view tag, so a recycled
 * row skips the findViewById lookups.
 */
public class MessageAdapter extends BaseAdapter {
	private Context mContext;
	private List<MessageBean> mData;
	private int count;
	private String type = "";

	public MessageAdapter(Context mContext, List<MessageBean> mData) {
		this.mContext = mContext;
		this.mData = mData;
	}

	public int getCount() {
		return mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// 重用convertView
		View view;
		MessageHolder holder;
		// A row is inflated only when the list has no recycled view. The holder is stored as the
		// tag so the else branch can get it back.
		if (convertView == null) {
			view = View.inflate(mContext, R.layout.item_message, null);
			holder = new MessageHolder(view);
			// This looks up tv_title again by the common module's id and overwrites the value the
			// holder constructor found with the same id.
			holder.tv_title = (TextView) view.findViewById(com.eltalin.common.R.id.tv_title);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (MessageHolder) view.getTag();
		}

		MessageBean bean = mData.get(position);
		// The time is set only when present. A recycled row keeps the previous row's time if this
		// bean has none.
		if (!StringUtils.isEmpty(bean.getLastMessageTime()))
			holder.tv_time.setText(DateTimeUtils.friendly_time(bean.getLastMessageTime()));
		// 赋值

		switch (bean.getMessageType()) {
		// Types 1 and 2 differ only in their avatar icon. Any other type leaves the recycled row's
		// icon, title and content unchanged.
		case 1:
			holder.iv_avatar.setImageResource(R.drawable.icon_system);
			holder.tv_title.setText(bean.getFromUserCode());
			holder.tv_content.setText(bean.getLastMessageContent());
			// The unread count is held as a string. A non-numeric value throws
			// NumberFormatException here.
			if (bean.getUnreadMsgCount() != null && Integer.parseInt(bean.getUnreadMsgCount()) > 0) {
				holder.tv_message_num.setVisibility(View.GONE);
				holder.tv_message_num.setText(bean.getUnreadMsgCount());
			} else {
				holder.tv_message_num.setVisibility(View.GONE);
			}
			break;
		case 2:
			holder.iv_avatar.setImageResource(R.drawable.icon_order);
			holder.tv_title.setText(bean.getFromUserCode());
			holder.tv_content.setText(bean.getLastMessageContent());
			if (bean.getUnreadMsgCount() != null && Integer.parseInt(bean.getUnreadMsgCount()) > 0) {
				holder.tv_message_num.setText(bean.getUnreadMsgCount());
				holder.tv_message_num.setVisibility(View.GONE);
			} else {
				holder.tv_message_num.setVisibility(View.GONE);
			}
			DebugUtils.print("ddd"+ bean.getUnreadMsgCount());

			break;
		}

		return view;
	}

	public class MessageHolder {
		private ImageView iv_avatar;// 头像
		private TextView tv_title;// 标题
		private TextView tv_time;// 时间
		private TextView tv_content;// 消息内容
		private TextView tv_publish;// 已发布
		private TextView tv_message_num;// 未读消息数
		private LinearLayout ln_item_message;

		public MessageHolder(View view) {
			iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
			tv_title = (TextView) view.findViewById(com.eltalin.common.R.id.tv_title);
			tv_publish = (TextView) view.findViewById(R.id.tv_publish);
			tv_time = (TextView) view.findViewById(R.id.tv_time);
			tv_content = (TextView) view.findViewById(R.id.tv_content);
			tv_message_num = (TextView) view.findViewById(R.id.tv_message_num);
			ln_item_message = (LinearLayout) view.findViewById(R.id.ln_item_message);

		}
	}

}
