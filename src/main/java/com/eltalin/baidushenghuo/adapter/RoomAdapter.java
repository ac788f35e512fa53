/*
 * Shows the specs of an order detail as list rows, each giving the spec's description in
 * parentheses, its name, its spec type name and, when set, its appointment time formatted by
 * DateTimeUtils. Row views are inflated once and their four text views cached in a
 * ResultViewHolder kept in the view's tag, so recycled rows skip the lookups.
 */
package com.eltalin.baidushenghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;

import java.util.List;

public class RoomAdapter extends BaseAdapter {
	private List<OrderDetailBean.InfoBean.SpecsBean> list;
	private Context mContext;

	public  RoomAdapter(Context context, List<OrderDetailBean.InfoBean.SpecsBean> lists){
		this.list = lists;
		this.mContext = context;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ResultViewHolder holder = null;
		if (convertView == null) {
			// Passing the parent with attachToRoot false lets the row take its layout parameters
			// from the list while leaving attachment to the list itself.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_room, parent, false);
			holder = new ResultViewHolder();
			holder.tv_room_desc = convertView.findViewById(R.id.tv_room_desc);
			holder.tv_room_name = convertView.findViewById(R.id.tv_room_name);
			holder.tv_room_time = convertView.findViewById(R.id.tv_room_time);
			holder.tv_name = convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		}
		else {
			holder = (ResultViewHolder) convertView.getTag();
		}

		// Example: a description of "Deluxe" is shown as "(Deluxe)".
		holder.tv_room_desc.setText("("+list.get(position).getDescs()+")");
		holder.tv_room_name.setText(list.get(position).getName());
		holder.tv_name.setText(list.get(position).getSpecsTypeName());
		// The time is a boxed value, so the null check must come first or unboxing in the > 0 test
		// would throw; null, zero and negative values all hide the time view.
		if(list.get(position).getAppointmentTime() != null && list.get(position).getAppointmentTime()>0){
			holder.tv_room_time.setVisibility(View.VISIBLE);
			holder.tv_room_time.setText(DateTimeUtils.timeStamp2Date(list.get(position).getAppointmentTime()));
		}else {
			holder.tv_room_time.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * The fields are private, but the enclosing adapter can still read and write them because this
	 * class is nested inside it.
	 */
	public static class ResultViewHolder {
		private TextView tv_room_desc,tv_room_name,tv_room_time,tv_name;
	}
}
