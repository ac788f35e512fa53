// Stand-in for the AMap search SDK (its servers cannot be reached here): suggests the places of the
// stand-in's place list whose name, address or type holds the keyword, those of the query's city
// first, on the main thread.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Place;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        List<Tip> elsewhere = new ArrayList<>();
        for (Place p : Place.all()) {
            if (query.keyword != null && !query.keyword.trim().isEmpty() && p.matches(query.keyword.trim())) {
                (p.inCity(query.city) ? tips : elsewhere).add(new Tip(p));
            }
        }
        if (!query.cityLimit) {
            tips.addAll(elsewhere);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, 1000);
                }
            }
        });
    }
}
