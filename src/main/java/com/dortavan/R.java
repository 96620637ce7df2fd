package com.dortavan;

/**
 * Resource IDs used by the dortavan library (view IDs are in {@link id}).
 */
public final class R {
    private R() {}

    public static final class anim {
        public static int fade_in = 2130771998;

        public static int in_up = 2130772000;

        public static int out_up = 2130772018;

        private anim() {}
    }

    public static final class color {
        public static int black = 2131099686;

        public static int colorAccent = 2131099710;

        public static int colorPrimary = 2131099711;

        public static int colorPrimaryDark = 2131099712;

        public static int white = 2131100502;

        private color() {}
    }

    public static final class dimen {
        public static int gpd = 2131165510;

        private dimen() {}
    }

    public static final class drawable {
        public static int ad_bg = 2131230848;

        public static int baseline_arrow_forward_ios_24 = 2131230867;

        public static int bottom_shadow = 2131230887;

        public static int button_stroke = 2131230902;

        public static int download = 2131230958;

        public static int ggp = 2131230969;

        public static int google_play = 2131230971;

        public static int ic_android_grey600_48dp = 2131230985;

        public static int install_bg = 2131231102;

        public static int iv_shadow = 2131231105;

        public static int rounded_bg = 2131231208;

        public static int rounded_bg_bottom = 2131231209;

        public static int rounded_bg_continue = 2131231210;

        public static int rounded_bg_top = 2131231211;

        public static int rounded_stroke = 2131231215;

        public static int star = 2131231232;

        private drawable() {}
    }

    public static final class font {
        public static int poppins_medium = 2131296260;

        public static int poppins_regular = 2131296261;

        public static int poppins_semi_bold = 2131296262;

        public static int roboto_medium = 2131296266;

        public static int roboto_regular = 2131296267;

        private font() {}
    }

    public static final class id {
        public static int adText = 2131361871;

        public static int adTextDesc = 2131361872;

        public static int ad_advertiser = 2131361875;

        public static int ad_app_icon = 2131361876;

        public static int ad_app_icon_card = 2131361877;

        public static int ad_banner_image = 2131361878;

        public static int ad_banner_section = 2131361879;

        public static int ad_body = 2131361880;

        public static int ad_call_to_action = 2131361881;

        public static int ad_choices_container = 2131361882;

        public static int ad_headline = 2131361883;

        public static int ad_headline_rl = 2131361884;

        public static int ad_label = 2131361885;

        public static int ad_media = 2131361886;

        public static int ad_stars = 2131361888;

        public static int appIcon = 2131361906;

        public static int app_info_section = 2131361907;

        public static int app_logo = 2131361908;

        public static int app_name = 2131361909;

        public static int app_price = 2131361910;

        public static int call_to_action = 2131361994;

        public static int cardImage = 2131361996;

        public static int cta_parent = 2131362034;

        public static int exit_big_image = 2131362099;

        public static int flMedia = 2131362114;

        public static int icon = 2131362151;

        public static int installText = 2131362205;

        public static int install_button = 2131362206;

        public static int ivIcon = 2131362213;

        public static int ivPlay = 2131362217;

        public static int ivback = 2131362227;

        public static int linButtons = 2131362248;

        public static int linData = 2131362253;

        public static int linRate = 2131362258;

        public static int ll = 2131362295;

        public static int mainRel = 2131362307;

        public static int primary = 2131362456;

        public static int relContinue = 2131362491;

        public static int relDownload = 2131362492;

        public static int relDownloads = 2131362493;

        public static int relInstall = 2131362495;

        public static int relRate = 2131362499;

        public static int relRating = 2131362500;

        public static int secondary = 2131362593;

        public static int tertiary = 2131362678;

        public static int top_parent = 2131362722;

        public static int tvClose = 2131362732;

        public static int tvDown = 2131362735;

        public static int tvDownloads = 2131362736;

        public static int tvFree = 2131362738;

        public static int tvInstall = 2131362741;

        public static int tvInstallApp = 2131362742;

        public static int tvRate = 2131362749;

        public static int tvRating = 2131362750;

        public static int tvfree = 2131362769;

        public static int txtAppName = 2131362771;

        public static int txtContinue = 2131362773;

        public static int txt_sponsered = 2131362829;

        public static int view = 2131362859;

        private id() {}
    }

    public static final class layout {
        public static int activity_app_open_ads = 2131558431;

        public static int activity_intertial = 2131558440;

        public static int my_ads = 2131558546;

        public static int my_bignative_ads = 2131558547;

        public static int my_inter_ads = 2131558548;

        public static int my_native_ads = 2131558549;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;

        public static int ic_launcher_round = 2131755009;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 2131951678;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 2132017165;

        public static int AppTheme_AdAttribution = 2132017166;

        public static int CustomAlertDialog = 2132017451;

        public static int NoActionBar = 2132017478;

        public static int ShapeAppearance4 = 2132017560;

        public static int Theme_Transparent = 2132017809;

        public static int myFullscreenAlertDialogStyle = 2132018307;

        private style() {}
    }
}
