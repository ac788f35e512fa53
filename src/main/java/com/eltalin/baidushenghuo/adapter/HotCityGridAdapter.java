/*
 * Backs a grid of popular cities with a fixed list of nine entries, built once in the constructor.
 * Each entry holds a name plus longitude and latitude strings. getView shows only the name and
 * reuses rows through a holder kept in the view's tag, while getItem hands out copies of the
 * entries.
 */
package com.eltalin.baidushenghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.City;

import java.util.ArrayList;
import java.util.List;

public class HotCityGridAdapter extends BaseAdapter {
    private Context mContext;
    private List<City> mCities;


    /**
     * The list is filled here and nothing in the class changes it afterwards, so the grid always
     * shows these nine cities in this order.
     */
    public HotCityGridAdapter(Context context) {
        mContext = context;
        //初始化固定的热门城市列表
        mCities = new ArrayList<City>();
        City city = new City();
        city.setName("北京");
        city.setLng("116.413624");
        city.setLat("39.91084");
        mCities.add(city);

        city = new City();
        city.setName("上海");
        city.setLng("121.480237");
        city.setLat("31.2363");
        mCities.add(city);

        city = new City();
        city.setName("广州");
        city.setLng("113.270793");
        city.setLat("23.135303");
        mCities.add(city);

        city = new City();
        city.setName("深圳");
        city.setLng("114.065944");
        city.setLat("22.548554");
        mCities.add(city);

        city = new City();
        city.setName("杭州");
        city.setLng("120.162142");
        city.setLat("30.278988");
        mCities.add(city);

        city = new City();
        city.setName("南京");
        city.setLng("118.802962");
        city.setLat("32.064792");
        mCities.add(city);

        city = new City();
        city.setName("天津");
        city.setLng("117.207137");
        city.setLat("39.089475");
        mCities.add(city);

        city = new City();
        city.setName("武汉");
        city.setLng("114.311831");
        city.setLat("30.598426");
        mCities.add(city);

        city = new City();
        city.setName("重庆");
        city.setLng("106.558106");
        city.setLat("29.56911");
        mCities.add(city);


    }

    @Override
    public int getCount() {
        return mCities == null ? 0 : mCities.size();
    }

    @Override
    public City getItem(int i) {
        // A new City is built with the same name, longitude and latitude, so a caller that edits
        // the returned object does not alter the adapter's list.
        if (mCities != null) {
            City city = new City();
            city.setName(mCities.get(i).getName());
            city.setLng(mCities.get(i).getLng());
            city.setLat(mCities.get(i).getLat());
            return city;
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotCityViewHolder viewHolder;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false lets the item layout's own
            // layout parameters apply inside the grid without adding the view to it.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hot_city_gridview, parent, false);
            viewHolder = new HotCityViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_hot_city_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HotCityViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(mCities.get(position).getName());
        return convertView;
    }


    /**
     * Static, so it holds no reference to the adapter. It only caches the name TextView.
     */
    public static class HotCityViewHolder {
        TextView name;
    }

}
