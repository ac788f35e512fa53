package com.eltalin.baidushenghuo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.message.MessageBean;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 消息列表适配器
 */
public class MessageListAdapter extends BaseAdapter {

    private Context context;
    private List<MessageBean> list;
    private LayoutInflater inflater;

    public MessageListAdapter(Context context, List<MessageBean> list) {
        super();
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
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
        // The id is just the position, so ids are not stable when the list is reordered or items
        // are inserted.
        return position;
    }

    HashMap<Integer, View> lmap = new HashMap<Integer, View>();
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        try {
            // A row is inflated and its views looked up only once; the holder is kept in the
            // view's tag, so reused rows skip findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_message_level_one, null);
                holder = new ViewHolder();
                holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
                holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
                holder.txt_info = (TextView) convertView.findViewById(R.id.txt_info);
                holder.tv_system_num = (TextView) convertView.findViewById(R.id.tv_system_num);
                holder.rl_message = (RelativeLayout) convertView.findViewById(R.id.rl_message);
                holder.img_photo=(ImageView) convertView.findViewById(R.id.img_photo);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            // Only rows with message type 3 are bound; for other types the row is returned as
            // inflated or as recycled.
            if(list.get(position).getMessageType()==3){

                if(!TextUtils.isEmpty(list.get(position).getFromUserNameStr())){
                    holder.txt_title.setText(list.get(position).getFromUserNameStr());
                }else {
                    // Without a sender name the title falls back to the position, e.g. position 4
                    // shows "用户4"; this label changes if the list order changes.
                    holder.txt_title.setText("用户"+position);
                }
                holder.txt_info.setText(list.get(position).getComment());
                if(!TextUtils.isEmpty(list.get(position).getCreateTim())){
                    // createTim must hold digits; a non-numeric value makes parseLong throw, and
                    // the catch below then skips binding the rest of this row.
                    holder.txt_time.setText(DateTimeUtils.getFriendlyTimestamp(context,Long.parseLong(list.get(position).getCreateTim())));
                }
                showNum(list.get(position).getNum(), holder.tv_system_num);

                //点击
                holder.rl_message.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click is read at tap time through the captured position; it only
                        // shows a toast when fromUser is empty and does nothing otherwise.
                        if(TextUtils.isEmpty(list.get(position).getFromUser())){
                            ToastUtil.showToast(context,"该用户未开通聊天");
                        }
                    }
                });
                if(!TextUtils.isEmpty(list.get(position).getImgUrl())){
                    Glide.with(context)
                            .load(list.get(position).getImgUrl())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE) // 如果你想缓存原始图片使用这个代码
                            .override(200,200)//这里的200是个数值， 参数是target（int width,ing height） 告诉Glide去获取那个尺寸的值，假如这张图你把他Glide成400x400的图片， Glide只会把原始图片Glide成400x400的大小，再则Glide会自己根据你的imageview的大小调整Glide适应于你的imageview的尺寸，
                            .error(R.mipmap.ic_launcher) // 如果你想在加载失败的时候显示特定的图片（error），使用这行代码
                            .into(holder.img_photo);
                }else {
                    // An empty URL sets the default head icon explicitly, so a recycled row does
                    // not keep the previous sender's image.
                    holder.img_photo.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_minehead));
                }


            }
        }catch (Exception e){
            // Any failure while binding is only printed; the row is still returned, possibly half
            // filled.
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * 对应的消息条数展示设置
     *
     * @param num 消息条数
     */
    private void showNum(int num, TextView tv_system_num) {
        // Badge rules: 0 hides it, 1 to 9 shows the number on the oval, 10 to 99 on the rectangle,
        // above 99 shows "99+". A negative count falls into the oval branch, e.g. -3 shows "-3".
        if (num == 0) {
            tv_system_num.setVisibility(View.GONE);
        } else {
            tv_system_num.setVisibility(View.VISIBLE);
            if (num > 9) {
                tv_system_num.setBackgroundResource(R.drawable.my_item_message_red_dot_rectangle_bg);
                if (num > 99) {
                    tv_system_num.setText("99+");
                } else {
                    tv_system_num.setText(num + "");
                }
            } else {
                tv_system_num.setText(num + "");
                tv_system_num.setBackgroundResource(R.drawable.my_item_message_red_dot_oval_bg);
            }
        }
    }

    public class ViewHolder {
        TextView txt_title;
        TextView txt_time;
        TextView txt_info;
        TextView tv_system_num;
        ImageView img_photo;
        RelativeLayout rl_message;
    }
}
