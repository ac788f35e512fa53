package com.eltalin.gaodemap;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static final int system_bar_tint = 2131298636;
        public static final int navi_view = 2131298205;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_go_navigation = 2131492932;
        public static final int activity_navigationv2 = 2131492973;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131756289;
    }
}
