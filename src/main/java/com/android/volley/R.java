package com.android.volley;

public final class R {
    private R() { }

    public static final class string {
        private string() { }

        public static final int auth_failed = 2131623985;
        public static final int generic_error = 2131624031;
        public static final int generic_server_down = 2131624032;
        public static final int generic_server_timeout = 2131624033;
        public static final int no_internet = 2131624057;
        public static final int no_network_connection = 2131624058;
        public static final int parsing_failed = 2131624060;
    }

    public static final class dimen {
        private dimen() { }

        // volley constants
        public static final int photo_preview_size = 2131099897;
        public static final int photo_crop_stroke_width = 2131099895;
        public static final int photo_crop_width = 2131099896;
    }

    public static final class color {
        private color() { }

        public static final int solid_black = 2131034274;

        // volley constants
        public static final int photo_crop_dim_color = 2131034255;
        public static final int photo_crop_highlight_color = 2131034256;
    }
}
