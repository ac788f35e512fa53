/*
 * Lists corridor entries whose pinyin field groups them, showing a letter header above the first
 * row of each run of equal pinyin values. The constructor scans the list once, recording where
 * each run starts in letterIndexes and sections, and getLetterPosition reads that map so a caller
 * can jump to a group. getView repeats the same comparison with the previous row to decide whether
 * to show the header, and row clicks are passed to the optional OnItemClickListener. The index is
 * built only in the constructor, so it matches the list given there and not one set later through
 * setFloorDatas.
 */
package com.eltalin.baidushenghuo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.baidushenghuo.R;
import com.eltalin.o2o.bean.CorridorBean;

import java.util.HashMap;
import java.util.List;

public class FloorListAdapter extends BaseAdapter {
    /**
     * Must be one more than the highest value getItemViewType returns (2).
     */
    private static final int VIEW_TYPE_COUNT=3;

    private Context mContext;
    private List<CorridorBean.DataBean> floorDatas;
    private LayoutInflater inflater;


    public List<CorridorBean.DataBean> getFloorDatas() {
        return floorDatas;
    }

    public void setFloorDatas(List<CorridorBean.DataBean> floorDatas) {
        this.floorDatas = floorDatas;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    public FloorListAdapter(Context context, List<CorridorBean.DataBean> floorDatas) {
        this.mContext = context;
        this.floorDatas = floorDatas;
        inflater = LayoutInflater.from(context);
        // The list must be non-null here, since its size is read at once. Tracing pinyin values A,
        // A, B, A: index 0 stores A at 0, index 1 is skipped, index 2 stores B at 2, and index 3
        // stores A at 3, overwriting the earlier A, so the map keeps the last start of each value.
        letterIndexes = new HashMap<>();
        int length = floorDatas.size();
        sections = new String[length];
        for (int index = 0; index < length; index++) {
            String currentStr = floorDatas.get(index).getPinyin();
            String previewStr = (index - 1) >= 0 ? floorDatas.get(index - 1).getPinyin() : "";
            if (!TextUtils.equals(previewStr, currentStr)) {
                letterIndexes.put(currentStr, index);//hashmap 没有顺序。
                sections[index] = currentStr;
            }

        }

    }

    private HashMap<String, Integer> letterIndexes;//key=全拼    value=位置
    /**
     * Holds a value only at run-start indexes and null everywhere else; in the A, A, B, A example
     * it is {A, null, B, A}.
     */
    private String[] sections; //保存全拼首字母，例：ABCDEFG...

    //根据传入的全拼 搜索位置
    public int getLetterPosition(String letter) {
        Integer integer = letterIndexes.get(letter);
        // -1 signals a value that begins no run, so callers must check for it before scrolling.
        return integer == null ? -1 : integer;
    }

    @Override
    public int getCount() {
        return floorDatas == null ? 0 : floorDatas.size();
    }

    @Override
    public CorridorBean.DataBean getItem(int position) {
        return floorDatas == null ? null : floorDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 get types 0 and 1 and all later rows share type 2, so the first two
        // rows are never recycled into other positions, though all three types inflate the same
        // layout.
        return position>=2?2:position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FloorViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_corridor, null);
            holder = new FloorViewHolder();
            holder.itemCorridorTvAddress = (TextView) convertView.findViewById(R.id.item_corridor_tv_address);
            holder.itemCorridorTvName = (TextView) convertView.findViewById(R.id.item_corridor_tv_name);
            holder.letter = (TextView) convertView.findViewById(R.id.tv_item_city_listview_letter);
            convertView.setTag(holder);
        } else {
            holder = (FloorViewHolder) convertView.getTag();
        }

        // Final so the click listener below reports this row's bean and position.
        final CorridorBean.DataBean dataBean = floorDatas.get(position);

        String currentStr = dataBean.getPinyin();
        String previewStr = (position - 1) >= 0 ? floorDatas.get(position - 1).getPinyin() : "";
        // Uses the same previous-row rule as the constructor, so a header appears exactly where
        // letterIndexes or sections recorded a run start, as long as the list is unchanged.
        if (!TextUtils.equals(previewStr, currentStr)) {
            holder.letter.setVisibility(View.VISIBLE);
            holder.letter.setText(currentStr);
        } else {
            holder.letter.setVisibility(View.GONE);
        }

        holder.itemCorridorTvAddress.setText(dataBean.getAddress());
        holder.itemCorridorTvName.setText(dataBean.getName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped when no listener is set, and a listener set later takes
                // effect without rebinding because the field is read at click time.
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(position, dataBean);
                }
            }
        });
        return convertView;
    }

    public static class FloorViewHolder {
        TextView itemCorridorTvAddress;//地址
        TextView itemCorridorTvName;//名称
        TextView letter;//字母
    }
    public interface OnItemClickListener {
        void onItemClick(int position, CorridorBean.DataBean floorBean);
    }
}
