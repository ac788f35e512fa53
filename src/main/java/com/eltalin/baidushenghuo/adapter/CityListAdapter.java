/*
 * Lists cities with a locate row at position 0, so every city's list position is its index plus
 * one. A letter header shows only over the first city of each run that shares an initial, so
 * cities must arrive sorted by initial if each letter is to appear once. getLetterPosition uses
 * the same letterOf rule to turn an index-bar letter into a list position. updateLocateState sets
 * the state, which decides what row 0 shows and what tapping it does.
 */
package com.eltalin.baidushenghuo.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.City;
import com.eltalin.baidushenghuo.utils.PinyinUtils;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.List;

/**
 * The city picker list: first the located city (or the locating state), then every city under
 * the initial letter of its pinyin.
 */
public class CityListAdapter extends BaseAdapter {

    /**
     * Only the three-argument onCityClick and onLocateClick are called from this adapter.
     */
    public interface OnCityClickListener {
        void onCityClick(String name);

        void onCityClick(String name, String lat, String lng);

        void onLocateClick();
    }

    /** Locate states: locating, failed, located. */
    private static final int LOCATING = 111;
    private static final int FAILED = 666;
    private static final int SUCCESS = 888;

    private final Activity activity;
    private final List<City> cities;
    private OnCityClickListener listener;
    /**
     * Starts as LOCATING, so row 0 shows the locating text until updateLocateState is first
     * called.
     */
    private int locateState = LOCATING;
    private String locatedCity;
    private double locatedLng;
    private double locatedLat;

    public CityListAdapter(Activity activity, List<City> cities) {
        this.activity = activity;
        this.cities = cities;
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    /** The located city with its coordinates (longitude first), once state is 888. */
    public void updateLocateState(int state, String city, double lng, double lat) {
        // Any state other than 666 or 888 is shown, and handled on tap, the same way as locating.
        locateState = state;
        locatedCity = city;
        locatedLng = lng;
        locatedLat = lat;
        notifyDataSetChanged();
    }

    /** The list position of the first city under the letter, or -1 when there is none. */
    public int getLetterPosition(String letter) {
        // The same header text that getView writes over row 0, so that index-bar entry jumps to
        // the top.
        if ("定位".equals(letter)) {
            return 0;
        }
        for (int i = 0; i < cities.size(); i++) {
            if (letterOf(cities.get(i)).equals(letter)) {
                // The result adds one for the locate row. For example, if the first city with
                // initial B is at index 3, the result is position 4. The scan returns the first
                // match.
                return i + 1;
            }
        }
        return -1;
    }

    /**
     * An empty or null name goes straight to PinyinUtils. Otherwise the pinyin of the first
     * character is used. pinyin4j gives null for a character that is not Chinese, and in that
     * case, or if it throws, the whole name is used.
     */
    private static String letterOf(City city) {
        String name = city.getName();
        if (TextUtils.isEmpty(name)) {
            return PinyinUtils.getFirstLetter(name);
        }
        String[] pinyin = null;
        try {
            pinyin = PinyinHelper.toHanyuPinyinStringArray(name.charAt(0));
        } catch (Exception ignored) {
            // not a Chinese character
        }
        // For a character with several readings, only the first reading sets the initial.
        return PinyinUtils.getFirstLetter(pinyin != null && pinyin.length > 0 ? pinyin[0] : name);
    }

    @Override
    public int getCount() {
        // One more than the city count, for the locate row.
        return cities.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 gives the located city name, which is null until a location arrives.
        return position == 0 ? locatedCity : cities.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Converts dp to pixels and rounds. For example, at density 2.75, 12 dp becomes 33 px.
     */
    private int dp(int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, and a new row is built on every call, so no recycled row can
        // keep an old header or click listener.
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        TextView letter = new TextView(activity);
        letter.setBackgroundColor(Color.parseColor("#F3F3F3"));
        letter.setPadding(dp(12), dp(4), dp(12), dp(4));
        TextView name = new TextView(activity);
        name.setPadding(dp(12), dp(12), dp(12), dp(12));
        row.addView(letter);
        row.addView(name);
        if (position == 0) {
            letter.setText("定位");
            if (locateState == SUCCESS) {
                name.setText(locatedCity);
            } else if (locateState == FAILED) {
                name.setText(R.string.located_failed);
            } else {
                name.setText(R.string.Locating);
            }
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    if (locateState == SUCCESS) {
                        // The listener takes latitude before longitude, the reverse of
                        // updateLocateState's parameter order, and both arrive as strings.
                        listener.onCityClick(locatedCity, String.valueOf(locatedLat), String.valueOf(locatedLng));
                    } else if (locateState == FAILED) {
                        // Only the failed state asks for another location; a tap while locating
                        // does nothing.
                        listener.onLocateClick();
                    }
                }
            });
            return row;
        }
        final City city = cities.get(position - 1);
        String initial = letterOf(city);
        // The header shows when this city's initial differs from the one before it. For example,
        // cities with initials B, B, C at positions 1 to 3 show headers B and C at positions 1 and
        // 3, and none at 2.
        boolean first = position == 1 || !initial.equals(letterOf(cities.get(position - 2)));
        letter.setText(initial);
        letter.setVisibility(first ? View.VISIBLE : View.GONE);
        name.setText(city.getName());
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The city's own name and coordinates are passed as City returns them, with
                    // latitude first.
                    listener.onCityClick(city.getName(), city.getLat(), city.getLng());
                }
            }
        });
        return row;
    }
}
