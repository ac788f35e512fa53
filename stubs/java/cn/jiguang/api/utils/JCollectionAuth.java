// Stand-in written for this project for JCore's JCollectionAuth: the push SDK's data-collection consent switch.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    private JCollectionAuth() {
    }

    public static void setAuth(Context context, boolean auth) {
    }
}
