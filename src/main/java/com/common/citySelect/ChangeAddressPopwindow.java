/*
 * Parses the province.json asset into JsonBean provinces once, in the constructor, and builds the
 * popup's button bar and three WheelViews in code. The wheels are chained: choosing a province
 * refills the cities, and that refills the districts, each time starting the lower wheels at their
 * first entry. setAddress runs the same chain with names to preselect. The sure button maps the
 * three selected indexes back into provinces and reports the names; both buttons dismiss the
 * popup.
 */
package com.common.citySelect;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.wheel.WheelView;
import com.eltalin.o2o.bean.JsonBean;
import com.eltalin.o2o.utils.GetJsonDataUtil;
import com.eltalin.soudian.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup with three wheels, province, city and district, read from the province.json
 * asset. Each district list starts with "不限" (any district).
 */
public class ChangeAddressPopwindow extends PopupWindow {
    private static final String ANY = "不限";
    private final List<JsonBean> provinces;
    private final WheelView wvProvince;
    private final WheelView wvCity;
    private final WheelView wvDistrict;
    private OnAddressCListener onAddressCListener;

    public interface OnAddressCListener {
        void onClick(String province, String city, String district);
    }

    public ChangeAddressPopwindow(Activity activity, String province, String city, String district) {
        super(activity);
        List<JsonBean> list = new Gson().fromJson(new GetJsonDataUtil().getJson(activity, "province.json"),
                new TypeToken<List<JsonBean>>() {
                }.getType());
        // A null parse result, such as from null asset text, becomes an empty list, so the wheels
        // stay empty and the sure button reports nothing.
        provinces = list == null ? new ArrayList<JsonBean>() : list;

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(activity);
        TextView cancel = barButton(activity, R.string.Cancel, Gravity.START | Gravity.CENTER_VERTICAL);
        TextView sure = barButton(activity, R.string.Sure, Gravity.END | Gravity.CENTER_VERTICAL);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        content.addView(bar);
        LinearLayout wheels = new LinearLayout(activity);
        wvProvince = new WheelView(activity);
        wvCity = new WheelView(activity);
        wvDistrict = new WheelView(activity);
        // A width of 0 with weight 1 gives the three wheels equal thirds of the width.
        for (WheelView wheel : new WheelView[]{wvProvince, wvCity, wvDistrict}) {
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        content.addView(wheels);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ArrayList<String> provinceNames = new ArrayList<>();
        for (JsonBean bean : provinces) {
            provinceNames.add(bean.getName());
        }
        wvProvince.setData(provinceNames);
        wvProvince.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // No names are passed, so a newly chosen province always starts its city and
                // district wheels at their first entries.
                showCities(id, null, null);
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
        wvCity.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // The district list depends on the province wheel's current index as well as on
                // the city just chosen.
                showDistricts(wvProvince.getSelected(), id, null);
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
        setAddress(province, city, district);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no provinces there is nothing to index, so sure then only dismisses.
                if (onAddressCListener != null && !provinces.isEmpty()) {
                    JsonBean province = provinces.get(wvProvince.getSelected());
                    List<JsonBean.CityBean> cities = province.getCityList();
                    // A province without cities reports an empty city name, and districtsOf then
                    // holds only 不限.
                    String city = cities == null || cities.isEmpty() ? "" : cities.get(wvCity.getSelected()).getName();
                    // The district names are rebuilt with districtsOf, which gives the same list
                    // the wheel was filled with, with 不限 at index 0.
                    onAddressCListener.onClick(province.getName(), city, districtsOf(wvProvince.getSelected(),
                            wvCity.getSelected()).get(wvDistrict.getSelected()));
                }
                dismiss();
            }
        });
    }

    /**
     * Builds one bar label with 14 dp of padding on every side (42 px at density 3) and the given
     * alignment. Equal weights in the bar put cancel on the left half and sure on the right.
     */
    private static TextView barButton(Activity activity, int textRes, int gravity) {
        TextView button = new TextView(activity);
        int padding = (int) (14 * activity.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setGravity(gravity);
        button.setText(textRes);
        return button;
    }

    /** Turns the wheels to these names; names not found leave the first entry. */
    public void setAddress(String province, String city, String district) {
        int p = 0;
        for (int i = 0; i < provinces.size(); i++) {
            // A later match overwrites an earlier one, so with duplicate names the last one wins;
            // with no match, p stays at 0.
            if (provinces.get(i).getName() != null && provinces.get(i).getName().equals(province)) {
                p = i;
            }
        }
        wvProvince.setDefault(p);
        showCities(p, city, district);
    }

    public void setAddresskListener(OnAddressCListener onAddressCListener) {
        this.onAddressCListener = onAddressCListener;
    }

    /**
     * Fills the city wheel for the province index and preselects selectCity by name, or the first
     * city if it is not found. It then fills the districts for that city index.
     */
    private void showCities(int province, String selectCity, String selectDistrict) {
        ArrayList<String> names = new ArrayList<>();
        int c = 0;
        // An index past the end, or a null city list, leaves the city wheel empty.
        if (province < provinces.size() && provinces.get(province).getCityList() != null) {
            for (JsonBean.CityBean city : provinces.get(province).getCityList()) {
                if (city.getName() != null && city.getName().equals(selectCity)) {
                    // names.size() before the add is the index this city is about to take.
                    c = names.size();
                }
                names.add(city.getName());
            }
        }
        wvCity.setData(names);
        wvCity.setDefault(c);
        showDistricts(province, c, selectDistrict);
    }

    private void showDistricts(int province, int city, String selectDistrict) {
        ArrayList<String> names = districtsOf(province, city);
        wvDistrict.setData(names);
        // indexOf gives -1 for a null or unknown name, and max turns that into 0, the 不限 entry.
        // With [不限, A, B] and "B", the wheel starts at 2.
        wvDistrict.setDefault(Math.max(names.indexOf(selectDistrict), 0));
    }

    private ArrayList<String> districtsOf(int province, int city) {
        ArrayList<String> names = new ArrayList<>();
        // 不限 always comes first, so the district at area index i sits at wheel index i + 1.
        names.add(ANY);
        if (province < provinces.size()) {
            List<JsonBean.CityBean> cities = provinces.get(province).getCityList();
            // A city index out of range, or a missing area list, leaves only 不限.
            if (cities != null && city < cities.size() && cities.get(city).getArea() != null) {
                names.addAll(cities.get(city).getArea());
            }
        }
        return names;
    }
}
