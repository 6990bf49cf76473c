package com.zenrilix.commonlib;

public final class R {

    public static final class anim {
        public static final int error_frame_in = 2130968576;
        public static final int error_x_in = 2130968577;
        public static final int fade_in = 2130968578;
        public static final int fade_out = 2130968579;
        public static final int head_in = 2130968580;
        public static final int head_out = 2130968581;
        public static final int hold = 2130968582;
        public static final int modal_in = 2130968583;
        public static final int modal_out = 2130968584;
        public static final int new_dync_in_from_right = 2130968585;
        public static final int new_dync_out_to_left = 2130968586;
        public static final int push_bottom_in = 2130968587;
        public static final int push_bottom_out = 2130968588;
        public static final int push_top_in = 2130968589;
        public static final int push_top_in2 = 2130968590;
        public static final int push_top_out = 2130968591;
        public static final int push_top_out2 = 2130968592;
        public static final int slide_in_from_bottom = 2130968593;
        public static final int slide_in_from_left = 2130968594;
        public static final int slide_in_from_right = 2130968595;
        public static final int slide_in_from_top = 2130968596;
        public static final int slide_out_to_bottom = 2130968597;
        public static final int slide_out_to_left = 2130968598;
        public static final int slide_out_to_right = 2130968599;
        public static final int slide_out_to_top = 2130968600;
        public static final int success_bow_roate = 2130968601;
        public static final int success_mask_layout = 2130968602;
        public static final int zoom_enter = 2130968611;
        public static final int zoom_exit = 2130968612;
    }

    public static final class attr {
        public static final int activeColor = 2130771981;
        public static final int activeType = 2130771987;
        public static final int centered = 2130771984;
        public static final int clipPadding = 2130771989;
        public static final int customTypeface = 2130771998;
        public static final int fadeOut = 2130771985;
        public static final int footerColor = 2130771996;
        public static final int footerLineHeight = 2130771995;
        public static final int footerTriangleHeight = 2130771997;
        public static final int fromDeg = 2130772000;
        public static final int inactiveColor = 2130771982;
        public static final int inactiveType = 2130771986;
        public static final int matProg_barColor = 2130772005;
        public static final int matProg_barSpinCycleTime = 2130772009;
        public static final int matProg_barWidth = 2130772012;
        public static final int matProg_circleRadius = 2130772010;
        public static final int matProg_fillRadius = 2130772011;
        public static final int matProg_linearProgress = 2130772013;
        public static final int matProg_progressIndeterminate = 2130772004;
        public static final int matProg_rimColor = 2130772006;
        public static final int matProg_rimWidth = 2130772007;
        public static final int matProg_spinSpeed = 2130772008;
        public static final int pivotX = 2130772002;
        public static final int pivotY = 2130772003;
        public static final int ptrAdapterViewBackground = 2130772030;
        public static final int ptrAnimationStyle = 2130772026;
        public static final int ptrDrawable = 2130772020;
        public static final int ptrDrawableBottom = 2130772032;
        public static final int ptrDrawableEnd = 2130772022;
        public static final int ptrDrawableStart = 2130772021;
        public static final int ptrDrawableTop = 2130772031;
        public static final int ptrHeaderBackground = 2130772015;
        public static final int ptrHeaderSubTextColor = 2130772017;
        public static final int ptrHeaderTextAppearance = 2130772024;
        public static final int ptrHeaderTextColor = 2130772016;
        public static final int ptrListViewExtrasEnabled = 2130772028;
        public static final int ptrMode = 2130772018;
        public static final int ptrOverScroll = 2130772023;
        public static final int ptrRefreshableViewBackground = 2130772014;
        public static final int ptrRotateDrawableWhilePulling = 2130772029;
        public static final int ptrScrollingWhileRefreshingEnabled = 2130772027;
        public static final int ptrShowIndicator = 2130772019;
        public static final int ptrSubHeaderTextAppearance = 2130772025;
        public static final int radius = 2130771983;
        public static final int rollType = 2130771999;
        public static final int selectedBold = 2130771991;
        public static final int selectedColor = 2130771990;
        public static final int selectedSize = 2130771992;
        public static final int sidebuffer = 2130771980;
        public static final int textColor = 2130771993;
        public static final int textSize = 2130771994;
        public static final int titlePadding = 2130771988;
        public static final int toDeg = 2130772001;
    }

    public static final class color {
        public static final int blue_btn_bg_color = 2131165216;
        public static final int blue_btn_bg_pressed_color = 2131165217;
        public static final int button_text_color = 2131165213;
        public static final int error_stroke_color = 2131165220;
        public static final int float_transparent = 2131165211;
        public static final int gray_btn_bg_color = 2131165214;
        public static final int gray_btn_bg_pressed_color = 2131165215;
        public static final int material_blue_grey_80 = 2131165225;
        public static final int material_blue_grey_90 = 2131165226;
        public static final int material_blue_grey_95 = 2131165227;
        public static final int material_deep_teal_20 = 2131165228;
        public static final int material_deep_teal_50 = 2131165229;
        public static final int red_btn_bg_color = 2131165218;
        public static final int red_btn_bg_pressed_color = 2131165219;
        public static final int success_stroke_color = 2131165221;
        public static final int sweet_dialog_bg_color = 2131165212;
        public static final int text_color = 2131165224;
        public static final int title_bg = 2131165210;
        public static final int trans_success_stroke_color = 2131165222;
        public static final int warning_stroke_color = 2131165223;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131230745;
        public static final int activity_vertical_margin = 2131230746;
        public static final int alert_width = 2131230742;
        public static final int call_button_padding_left = 2131230757;
        public static final int call_button_padding_right = 2131230758;
        public static final int call_button_padding_vertical = 2131230756;
        public static final int common_circle_width = 2131230743;
        public static final int field_margin_right = 2131230755;
        public static final int field_textsize = 2131230754;
        public static final int header_footer_left_right_padding = 2131230765;
        public static final int header_footer_top_bottom_padding = 2131230766;
        public static final int height_row_weixin = 2131230751;
        public static final int height_top_bar = 2131230749;
        public static final int image_thumbnail_size = 2131230760;
        public static final int image_thumbnail_spacing = 2131230761;
        public static final int indicator_corner_radius = 2131230763;
        public static final int indicator_internal_padding = 2131230764;
        public static final int indicator_right_padding = 2131230762;
        public static final int margin_chat_activity = 2131230753;
        public static final int padding_search_bar = 2131230750;
        public static final int progress_circle_radius = 2131230744;
        public static final int sidebar_text_size = 2131230759;
        public static final int size_avatar = 2131230752;
        public static final int title_logo_height = 2131230748;
        public static final int title_logo_width = 2131230747;
    }

    public static final class drawable {
        public static final int blue_button_background = 2130837522;
        public static final int default_ptr_flip = 2130837668;
        public static final int default_ptr_rotate = 2130837669;
        public static final int dialog_background = 2130837670;
        public static final int emotionstore_progresscancelbtn = 2130837715;
        public static final int error_center_x = 2130837717;
        public static final int error_circle = 2130837718;
        public static final int gray_button_background = 2130837732;
        public static final int ic_empty = 2130837770;
        public static final int ic_launcher = 2130837771;
        public static final int indicator_arrow = 2130837864;
        public static final int indicator_bg_bottom = 2130837865;
        public static final int indicator_bg_top = 2130837866;
        public static final int red_button_background = 2130837961;
        public static final int sidebar_background = 2130837998;
        public static final int sidebar_background_pressed = 2130837999;
        public static final int success_bow = 2130838017;
        public static final int success_circle = 2130838018;
        public static final int warning_circle = 2130838192;
        public static final int warning_sigh = 2130838193;
    }

    public static final class id {
        public static final int auto_focus = 2131361795;
        public static final int decode = 2131361796;
        public static final int decode_failed = 2131361797;
        public static final int decode_succeeded = 2131361798;
        public static final int encode_failed = 2131361799;
        public static final int encode_succeeded = 2131361800;
        public static final int launch_product_query = 2131361801;
        public static final int quit = 2131361802;
        public static final int restart_preview = 2131361803;
        public static final int return_scan_result = 2131361804;
        public static final int search_book_contents_failed = 2131361805;
        public static final int search_book_contents_succeeded = 2131361806;
        public static final int textViewMessage = 2131362951;
        public static final int loading = 2131361916;
        public static final int both = 2131361830;
        public static final int manualOnly = 2131361832;
        public static final int pullDownFromTop = 2131361833;
        public static final int pullFromEnd = 2131361834;
        public static final int pullFromStart = 2131361835;
        public static final int pullUpFromBottom = 2131361836;
        public static final int flip = 2131361837;
        public static final int rotate = 2131361838;
        public static final int disabled = 2131361831;
        public static final int fill = 2131361825;
        public static final int stroke = 2131361826;
        public static final int x = 2131361827;
        public static final int y = 2131361828;
        public static final int z = 2131361829;
        public static final int progress_dialog = 2131362874;
        public static final int progressWheel = 2131362875;
        public static final int error_frame = 2131362867;
        public static final int error_x = 2131362868;
        public static final int success_frame = 2131362869;
        public static final int mask_right = 2131362870;
        public static final int mask_left = 2131362871;
        public static final int success_tick = 2131362872;
        public static final int warning_frame = 2131362873;
        public static final int title_text = 2131362876;
        public static final int content_text = 2131362877;
        public static final int cancel_button = 2131362878;
        public static final int confirm_button = 2131362879;
        public static final int custom_image = 2131362866;
        public static final int scrollview = 2131361794;
        public static final int gridview = 2131361792;
        public static final int webview = 2131361793;
        public static final int fl_inner = 2131362710;
        public static final int pull_to_refresh_image = 2131362711;
        public static final int pull_to_refresh_progress = 2131362712;
        public static final int pull_to_refresh_text = 2131362713;
        public static final int pull_to_refresh_sub_text = 2131362714;
    }

    public static final class layout {
        public static final int activity_main = 2130903057;
        public static final int view_empty = 2130903369;
        public static final int sweet_alert_dialog = 2130903348;
        public static final int pull_to_refresh_header_horizontal = 2130903266;
        public static final int pull_to_refresh_header_vertical = 2130903267;
    }

    public static final class string {
        public static final int action_settings = 2131099788;
        public static final int app_name = 2131099786;
        public static final int default_progressbar = 2131099789;
        public static final int dialog_cancel = 2131099792;
        public static final int dialog_default_title = 2131099790;
        public static final int dialog_ok = 2131099791;
        public static final int hello_world = 2131099787;
        public static final int LOADING = 2131099793;
        public static final int pull_to_refresh_pull_label = 2131099693;
        public static final int pull_to_refresh_refreshing_label = 2131099695;
        public static final int pull_to_refresh_release_label = 2131099694;
        public static final int pull_to_refresh_from_bottom_pull_label = 2131099794;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 2131099796;
        public static final int pull_to_refresh_from_bottom_release_label = 2131099795;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296290;
        public static final int AppTheme = 2131296291;
        public static final int alert_dialog = 2131296292;
        public static final int dialog_blue_button = 2131296293;
    }

    public static final class styleable {
        public static final int CircleFlowIndicator_activeColor = 0;
        public static final int CircleFlowIndicator_activeType = 6;
        public static final int CircleFlowIndicator_centered = 3;
        public static final int CircleFlowIndicator_fadeOut = 4;
        public static final int CircleFlowIndicator_inactiveColor = 1;
        public static final int CircleFlowIndicator_inactiveType = 5;
        public static final int CircleFlowIndicator_radius = 2;
        public static final int ProgressWheel_matProg_barColor = 1;
        public static final int ProgressWheel_matProg_barSpinCycleTime = 5;
        public static final int ProgressWheel_matProg_barWidth = 8;
        public static final int ProgressWheel_matProg_circleRadius = 6;
        public static final int ProgressWheel_matProg_fillRadius = 7;
        public static final int ProgressWheel_matProg_linearProgress = 9;
        public static final int ProgressWheel_matProg_progressIndeterminate = 0;
        public static final int ProgressWheel_matProg_rimColor = 2;
        public static final int ProgressWheel_matProg_rimWidth = 3;
        public static final int ProgressWheel_matProg_spinSpeed = 4;
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int Rotate3dAnimation_fromDeg = 1;
        public static final int Rotate3dAnimation_pivotX = 3;
        public static final int Rotate3dAnimation_pivotY = 4;
        public static final int Rotate3dAnimation_rollType = 0;
        public static final int Rotate3dAnimation_toDeg = 2;
        public static final int TitleFlowIndicator_clipPadding = 1;
        public static final int TitleFlowIndicator_customTypeface = 10;
        public static final int TitleFlowIndicator_footerColor = 8;
        public static final int TitleFlowIndicator_footerLineHeight = 7;
        public static final int TitleFlowIndicator_footerTriangleHeight = 9;
        public static final int TitleFlowIndicator_selectedBold = 3;
        public static final int TitleFlowIndicator_selectedColor = 2;
        public static final int TitleFlowIndicator_selectedSize = 4;
        public static final int TitleFlowIndicator_textColor = 5;
        public static final int TitleFlowIndicator_textSize = 6;
        public static final int TitleFlowIndicator_titlePadding = 0;
        public static final int ViewFlow_sidebuffer = 0;
        public static final int[] CircleFlowIndicator = {R.attr.activeColor, R.attr.inactiveColor, R.attr.radius, R.attr.centered, R.attr.fadeOut, R.attr.inactiveType, R.attr.activeType};
        public static final int[] ProgressWheel = {R.attr.matProg_progressIndeterminate, R.attr.matProg_barColor, R.attr.matProg_rimColor, R.attr.matProg_rimWidth, R.attr.matProg_spinSpeed, R.attr.matProg_barSpinCycleTime, R.attr.matProg_circleRadius, R.attr.matProg_fillRadius, R.attr.matProg_barWidth, R.attr.matProg_linearProgress};
        public static final int[] PullToRefresh = {R.attr.ptrRefreshableViewBackground, R.attr.ptrHeaderBackground, R.attr.ptrHeaderTextColor, R.attr.ptrHeaderSubTextColor, R.attr.ptrMode, R.attr.ptrShowIndicator, R.attr.ptrDrawable, R.attr.ptrDrawableStart, R.attr.ptrDrawableEnd, R.attr.ptrOverScroll, R.attr.ptrHeaderTextAppearance, R.attr.ptrSubHeaderTextAppearance, R.attr.ptrAnimationStyle, R.attr.ptrScrollingWhileRefreshingEnabled, R.attr.ptrListViewExtrasEnabled, R.attr.ptrRotateDrawableWhilePulling, R.attr.ptrAdapterViewBackground, R.attr.ptrDrawableTop, R.attr.ptrDrawableBottom};
        public static final int[] Rotate3dAnimation = {R.attr.rollType, R.attr.fromDeg, R.attr.toDeg, R.attr.pivotX, R.attr.pivotY};
        public static final int[] TitleFlowIndicator = {R.attr.titlePadding, R.attr.clipPadding, R.attr.selectedColor, R.attr.selectedBold, R.attr.selectedSize, R.attr.textColor, R.attr.textSize, R.attr.footerLineHeight, R.attr.footerColor, R.attr.footerTriangleHeight, R.attr.customTypeface};
        public static final int[] ViewFlow = {R.attr.sidebuffer};
    }
}
