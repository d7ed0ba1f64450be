package com.vallanix.fpresenter.bluetooth;

public final class R {
    private R() {
    }

    public static final class string {
        public static int app_name;
        public static int label_car;
        public static int label_fax;
        public static int label_home;
        public static int label_idsn;
        public static int label_message;
        public static int label_mobile;
        public static int label_other;
        public static int label_pager;
        public static int label_pref;
        public static int label_voice;
        public static int label_work;
        public static int network_cmcc;
        public static int network_ctcc;
        public static int network_cucc;
        public static int network_unknown;

        private string() {
        }
    }
}
