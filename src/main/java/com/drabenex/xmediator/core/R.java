package com.drabenex.xmediator.core;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int color = 2130968843;
        public static final int showNavigationAsArrow = 2130969658;
        public static final int title = 2130969887;

        private attr() {
        }
    }

    public static final class color {
        public static final int com_weldedor_color_accent = 2131099739;
        public static final int com_weldedor_color_background = 2131099740;
        public static final int com_weldedor_color_background_custom = 2131099741;
        public static final int com_weldedor_color_background_event_viewer = 2131099742;
        public static final int com_weldedor_color_background_event_viewer_highlighted = 2131099743;
        public static final int com_weldedor_color_background_inverse = 2131099744;
        public static final int com_weldedor_color_black = 2131099745;
        public static final int com_weldedor_color_container_selected_partner_background = 2131099746;
        public static final int com_weldedor_color_container_selected_partner_stroke = 2131099747;
        public static final int com_weldedor_color_dark_gray = 2131099748;
        public static final int com_weldedor_color_divider = 2131099749;
        public static final int com_weldedor_color_extra_light_gray = 2131099750;
        public static final int com_weldedor_color_gray_100 = 2131099751;
        public static final int com_weldedor_color_gray_300 = 2131099752;
        public static final int com_weldedor_color_gray_500 = 2131099753;
        public static final int com_weldedor_color_green_chip_background = 2131099754;
        public static final int com_weldedor_color_green_chip_text = 2131099755;
        public static final int com_weldedor_color_light_gray = 2131099756;
        public static final int com_weldedor_color_loomit_background = 2131099757;
        public static final int com_weldedor_color_loomit_blue = 2131099758;
        public static final int com_weldedor_color_loomit_fab = 2131099759;
        public static final int com_weldedor_color_loomit_grey = 2131099760;
        public static final int com_weldedor_color_loomit_white = 2131099761;
        public static final int com_weldedor_color_loomit_yellow = 2131099762;
        public static final int com_weldedor_color_loomit_yellow_background = 2131099763;
        public static final int com_weldedor_color_loomit_yellow_stroke = 2131099764;
        public static final int com_weldedor_color_on_background = 2131099765;
        public static final int com_weldedor_color_on_background_highlight = 2131099766;
        public static final int com_weldedor_color_primary = 2131099767;
        public static final int com_weldedor_color_primary_dark = 2131099768;
        public static final int com_weldedor_color_red_chip_background = 2131099769;
        public static final int com_weldedor_color_red_chip_text = 2131099770;
        public static final int com_weldedor_color_white = 2131099771;
        public static final int com_weldedor_color_x3m_red = 2131099772;
        public static final int com_weldedor_color_yellow_chip_background = 2131099773;
        public static final int com_weldedor_color_yellow_chip_text = 2131099774;
        public static final int fab_background_color_new = 2131099875;
        public static final int fab_text_color_new = 2131099876;
        public static final int missing_adapter_text_color = 2131100575;
        public static final int tab_background_color = 2131100656;
        public static final int tab_selected_tint = 2131100657;
        public static final int tab_unselected_tint = 2131100658;

        private color() {
        }
    }

    public static final class dimen {
        public static final int fab_corner_radius_new = 2131165445;
        public static final int fab_drawable_icon_size = 2131165446;
        public static final int fab_drawable_padding = 2131165447;
        public static final int tab_icon_padding = 2131166177;
        public static final int tab_icon_size = 2131166178;
        public static final int tab_icon_top_margin = 2131166179;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int com_weldedor_drawable_ab_test_group_background = 2131230938;
        public static final int com_weldedor_drawable_ab_test_group_selected_background = 2131230939;
        public static final int com_weldedor_drawable_action_bar_logo = 2131230940;
        public static final int com_weldedor_drawable_arrow_right = 2131230941;
        public static final int com_weldedor_drawable_background_circle_gray_300 = 2131230942;
        public static final int com_weldedor_drawable_background_event_rounded_white = 2131230943;
        public static final int com_weldedor_drawable_background_event_rounded_white_bottom = 2131230944;
        public static final int com_weldedor_drawable_background_event_rounded_white_top = 2131230945;
        public static final int com_weldedor_drawable_background_event_white = 2131230946;
        public static final int com_weldedor_drawable_background_rounded_white = 2131230947;
        public static final int com_weldedor_drawable_baseline_arrow_back = 2131230948;
        public static final int com_weldedor_drawable_baseline_image_not_supported = 2131230949;
        public static final int com_weldedor_drawable_baseline_menu = 2131230950;
        public static final int com_weldedor_drawable_button_background_loomit = 2131230951;
        public static final int com_weldedor_drawable_button_open_debugging_suite_loomit = 2131230952;
        public static final int com_weldedor_drawable_button_open_debugging_suite_x3m = 2131230953;
        public static final int com_weldedor_drawable_checked_24 = 2131230954;
        public static final int com_weldedor_drawable_chip_background_gray = 2131230955;
        public static final int com_weldedor_drawable_chip_background_green = 2131230956;
        public static final int com_weldedor_drawable_chip_background_red = 2131230957;
        public static final int com_weldedor_drawable_chip_background_yellow = 2131230958;
        public static final int com_weldedor_drawable_container_selected_partner = 2131230959;
        public static final int com_weldedor_drawable_container_selected_partner_yellow = 2131230960;
        public static final int com_weldedor_drawable_copy = 2131230961;
        public static final int com_weldedor_drawable_dashed_line = 2131230962;
        public static final int com_weldedor_drawable_error_24 = 2131230963;
        public static final int com_weldedor_drawable_forced_pill_background = 2131230964;
        public static final int com_weldedor_drawable_icon_ad_type_apo = 2131230965;
        public static final int com_weldedor_drawable_icon_ad_type_ban = 2131230966;
        public static final int com_weldedor_drawable_icon_ad_type_itt = 2131230967;
        public static final int com_weldedor_drawable_icon_ad_type_rew = 2131230968;
        public static final int com_weldedor_drawable_list_divider = 2131230969;
        public static final int com_weldedor_drawable_list_divider_transparent = 2131230970;
        public static final int com_weldedor_drawable_loomit_logo = 2131230971;
        public static final int com_weldedor_drawable_loomit_logo_s = 2131230972;
        public static final int com_weldedor_drawable_mediator_admob = 2131230973;
        public static final int com_weldedor_drawable_mediator_levelplay = 2131230974;
        public static final int com_weldedor_drawable_mediator_max = 2131230975;
        public static final int com_weldedor_drawable_mediator_x3m = 2131230976;
        public static final int com_weldedor_drawable_network_consent_list_divider = 2131230977;
        public static final int com_weldedor_drawable_rounded_button = 2131230978;
        public static final int com_weldedor_drawable_rounded_button_blue = 2131230979;
        public static final int com_weldedor_drawable_share = 2131230980;
        public static final int com_weldedor_drawable_text_underline = 2131230981;
        public static final int com_weldedor_drawable_toolbar_ripple_effect = 2131230982;
        public static final int com_weldedor_drawable_vector_close = 2131230983;
        public static final int com_weldedor_drawable_viewer_event_instance_divider = 2131230984;
        public static final int com_weldedor_drawable_warning_red = 2131230985;
        public static final int com_weldedor_drawable_x3m_logo = 2131230986;
        public static final int com_weldedor_fab_background = 2131230987;
        public static final int com_weldedor_tab_selected_indicator = 2131230988;
        public static final int com_weldedor_tab_selector = 2131230989;

        private drawable() {
        }
    }

    public static final class id {
        public static final int abTestGroupContainer = 2131361809;
        public static final int ab_test_force_message = 2131361810;
        public static final int action_close = 2131361856;
        public static final int action_share = 2131361866;
        public static final int adNetwork = 2131361870;
        public static final int adapter_missing_integrations = 2131361882;
        public static final int app_key = 2131361899;
        public static final int app_version = 2131361902;
        public static final int arrowDown = 2131361920;
        public static final int bottomDivider = 2131361946;
        public static final int btnLaunchDebuggerSuite = 2131361956;
        public static final int bundle_id = 2131361957;
        public static final int buttonABTesting = 2131361962;
        public static final int buttonAppInfo = 2131361963;
        public static final int buttonEventViewer = 2131361964;
        public static final int buttonFinishTest = 2131361965;
        public static final int buttonInAppTesting = 2131361966;
        public static final int buttonIntegrationReport = 2131361967;
        public static final int buttonPrivacySettings = 2131361969;
        public static final int buttonResetABTest = 2131361970;
        public static final int buttonTestingTools = 2131361971;
        public static final int button_copy_ac_string = 2131361972;
        public static final int button_copy_tcstring = 2131361973;
        public static final int button_share = 2131362007;
        public static final int buttonsContainer = 2131362011;
        public static final int cmpIntegrationTitle = 2131362040;
        public static final int container = 2131362048;
        public static final int containerSelectedPartner = 2131362049;
        public static final int containerSelectedPartnerPartnerName = 2131362050;
        public static final int content = 2131362057;
        public static final int dashedLine = 2131362084;
        public static final int date = 2131362085;
        public static final int debug_settings = 2131362087;
        public static final int description = 2131362094;
        public static final int detailsLayout = 2131362101;
        public static final int developerSettingsText = 2131362102;
        public static final int divider = 2131362132;
        public static final int ecpm = 2131362147;
        public static final int eventName = 2131362170;
        public static final int eventNumber = 2131362171;
        public static final int eventsList = 2131362172;
        public static final int fabDebugger = 2131362226;
        public static final int forcedGroup = 2131362254;
        public static final int forcedPill = 2131362255;
        public static final int groupLetter = 2131362266;
        public static final int groupTitle = 2131362267;
        public static final int groups = 2131362270;
        public static final int iconToolbarClose = 2131362343;
        public static final int ifa_id = 2131362351;
        public static final int image = 2131362354;
        public static final int instancesContainer = 2131362399;
        public static final int iv_network_image = 2131362417;
        public static final int iv_warning = 2131362418;
        public static final int labelActive = 2131362421;
        public static final int latency = 2131362423;
        public static final int ll_ab_forced = 2131362460;
        public static final int ll_success_partner_adapter = 2131362461;
        public static final int ll_success_partner_sdk = 2131362462;
        public static final int loadingSpinner = 2131362463;
        public static final int mainContent = 2131362467;
        public static final int mediationName = 2131362685;
        public static final int mediatorIconsContainer = 2131362686;
        public static final int name = 2131362728;
        public static final int navigationButton = 2131362738;
        public static final int networkImage = 2131362746;
        public static final int networkName = 2131362747;
        public static final int networksList = 2131362748;
        public static final int networks_consent_list = 2131362749;
        public static final int notGrantedVendors = 2131362759;
        public static final int placementId = 2131362803;
        public static final int placementLabel = 2131362804;
        public static final int placementName = 2131362805;
        public static final int placementNameContainer = 2131362806;
        public static final int progressBarLoading = 2131362816;
        public static final int recyclerView = 2131362826;
        public static final int sdkInfoContainer = 2131362858;
        public static final int sdk_integrations = 2131362859;
        public static final int sdk_integrations_error_message = 2131362860;
        public static final int sdk_version = 2131362861;
        public static final int separator = 2131362879;
        public static final int spinner = 2131362904;
        public static final int statusChip = 2131362923;
        public static final int statusIcon = 2131362924;
        public static final int subtitleDefault = 2131362940;
        public static final int subtitleSuccess = 2131362941;
        public static final int tabContainer = 2131362952;
        public static final int testTitle = 2131362971;
        public static final int text1 = 2131362973;
        public static final int text2 = 2131362974;
        public static final int title = 2131363098;
        public static final int title_app_key = 2131363100;
        public static final int title_app_version = 2131363101;
        public static final int title_bundle_id = 2131363102;
        public static final int title_debug_settings = 2131363103;
        public static final int title_ifa_id = 2131363104;
        public static final int title_sdk_version = 2131363105;
        public static final int title_unity_package_version = 2131363107;
        public static final int title_user_id = 2131363108;
        public static final int title_xifa_id = 2131363109;
        public static final int toolbar = 2131363113;
        public static final int toolsContainer = 2131363114;
        public static final int topDivider = 2131363116;
        public static final int tvAdapterVersion = 2131363130;
        public static final int tvErrorInitialization = 2131363131;
        public static final int tvMediationAdapterVersion = 2131363132;
        public static final int tvMediationSdkVersion = 2131363133;
        public static final int tvMissingAdapter = 2131363134;
        public static final int tvNetworkName = 2131363135;
        public static final int tvSdkVersion = 2131363136;
        public static final int tv_adapter_error = 2131363137;
        public static final int tv_adapter_version = 2131363138;
        public static final int tv_adapter_version2_label = 2131363139;
        public static final int tv_adapter_version_label = 2131363140;
        public static final int tv_missing_adapter = 2131363141;
        public static final int tv_network_name = 2131363142;
        public static final int tv_no_configuration_found = 2131363143;
        public static final int tv_sdk_version = 2131363144;
        public static final int tv_sdk_version2_label = 2131363145;
        public static final int tv_sdk_version_label = 2131363146;
        public static final int unity_package_version = 2131363150;
        public static final int unsupportedVendors = 2131363153;
        public static final int userGroup = 2131363156;
        public static final int user_id = 2131363157;
        public static final int variationPercentage = 2131363165;
        public static final int vendorId = 2131363166;
        public static final int vendorsListButton = 2131363199;
        public static final int versionTextContainer = 2131363204;
        public static final int x3m_additional_consent = 2131363253;
        public static final int x3m_child_directed_flag = 2131363254;
        public static final int x3m_consent_information_container = 2131363255;
        public static final int x3m_gdpr_applies = 2131363256;
        public static final int x3m_has_user_consent_flag = 2131363257;
        public static final int x3m_missing_integrations_view = 2131363258;
        public static final int x3m_tcstring = 2131363259;
        public static final int x3m_title_additional_consent_id = 2131363260;
        public static final int x3m_title_child_directed_flag = 2131363261;
        public static final int x3m_title_gdpr_applies_id = 2131363262;
        public static final int x3m_title_has_user_consent_id = 2131363263;
        public static final int x3m_title_tcstring_id = 2131363264;
        public static final int x3m_title_us_privacy_flag = 2131363265;
        public static final int x3m_title_us_privacy_id = 2131363266;
        public static final int x3m_us_privacy = 2131363267;
        public static final int x3m_us_privacy_flag = 2131363268;
        public static final int xifa_id = 2131363271;

        private id() {
        }
    }

    public static final class layout {
        public static final int com_weldedor_ab_test_group = 2131558448;
        public static final int com_weldedor_ab_test_item = 2131558449;
        public static final int com_weldedor_in_app_network_testing_list_item = 2131558450;
        public static final int com_weldedor_integration_report_item = 2131558451;
        public static final int com_weldedor_layout_activity_ab_test = 2131558452;
        public static final int com_weldedor_layout_activity_app_info = 2131558453;
        public static final int com_weldedor_layout_activity_cmp_vendors = 2131558454;
        public static final int com_weldedor_layout_activity_debugging_suite = 2131558455;
        public static final int com_weldedor_layout_activity_debugging_suite_loomit = 2131558456;
        public static final int com_weldedor_layout_activity_event_viewer = 2131558457;
        public static final int com_weldedor_layout_activity_event_viewer_detail = 2131558458;
        public static final int com_weldedor_layout_activity_in_app_network_testing = 2131558459;
        public static final int com_weldedor_layout_activity_integration_report_loomit = 2131558460;
        public static final int com_weldedor_layout_activity_integration_report_x3m = 2131558461;
        public static final int com_weldedor_layout_activity_privacy_settings = 2131558462;
        public static final int com_weldedor_layout_activity_testing_tools = 2131558463;
        public static final int com_weldedor_layout_button_debugger_loomit_launch = 2131558464;
        public static final int com_weldedor_layout_button_debugger_x3m_launch = 2131558465;
        public static final int com_weldedor_layout_debugging_suite_container_ab_test_forced = 2131558466;
        public static final int com_weldedor_layout_debugging_suite_container_selected_partner = 2131558467;
        public static final int com_weldedor_layout_debugging_suite_toolbar = 2131558468;
        public static final int com_weldedor_layout_event_card_view = 2131558469;
        public static final int com_weldedor_layout_list_item_detail_header_view = 2131558470;
        public static final int com_weldedor_layout_list_item_event_instance = 2131558471;
        public static final int com_weldedor_layout_list_item_missing_partner = 2131558472;
        public static final int com_weldedor_layout_list_item_partner_v2 = 2131558473;
        public static final int com_weldedor_layout_list_item_success_partner = 2131558474;
        public static final int com_weldedor_layout_list_item_viewer_event = 2131558475;
        public static final int com_weldedor_layout_list_item_viewer_event_detail = 2131558476;
        public static final int com_weldedor_layout_toolbar = 2131558477;
        public static final int com_weldedor_layout_toolbar_button = 2131558478;
        public static final int com_weldedor_layout_viewer_event_instance_view = 2131558479;
        public static final int com_weldedor_list_item_ad_event = 2131558480;
        public static final int com_weldedor_list_item_cmp_vendor = 2131558481;
        public static final int com_weldedor_list_item_cpm_list_subtitle = 2131558482;
        public static final int com_weldedor_list_item_detail_header = 2131558483;
        public static final int com_weldedor_list_item_in_app_network = 2131558484;
        public static final int com_weldedor_list_item_integration_report = 2131558485;
        public static final int com_weldedor_list_item_viewer_event_detail = 2131558486;
        public static final int com_weldedor_simple_list_item = 2131558487;
        public static final int com_weldedor_view_tabs = 2131558488;

        private layout() {
        }
    }

    public static final class menu {
        public static final int com_weldedor_menu_close = 2131689472;
        public static final int com_weldedor_menu_share = 2131689473;

        private menu() {
        }
    }

    public static final class plurals {
        public static final int com_weldedor_string_time_plural_hours_ago = 2131820544;
        public static final int com_weldedor_string_time_plural_minutes_ago = 2131820545;
        public static final int com_weldedor_string_time_plural_seconds_ago = 2131820546;

        private plurals() {
        }
    }

    public static final class string {
        public static final int a_b_test_currently_forcing_group = 2131951655;
        public static final int com_weldedor_missing_adapter = 2131951726;
        public static final int com_weldedor_string_ab_testing_banner_restart_to_force = 2131951727;
        public static final int com_weldedor_string_ab_testing_banner_restart_to_original = 2131951728;
        public static final int com_weldedor_string_ab_testing_force_message = 2131951729;
        public static final int com_weldedor_string_ab_testing_force_title = 2131951730;
        public static final int com_weldedor_string_ab_testing_label = 2131951731;
        public static final int com_weldedor_string_ab_testing_reset_message = 2131951732;
        public static final int com_weldedor_string_ab_testing_undo_force_group = 2131951733;
        public static final int com_weldedor_string_ac_granted = 2131951734;
        public static final int com_weldedor_string_ac_not_granted = 2131951735;
        public static final int com_weldedor_string_active = 2131951736;
        public static final int com_weldedor_string_adapter_missing = 2131951737;
        public static final int com_weldedor_string_adapter_version_label = 2131951738;
        public static final int com_weldedor_string_app_info_label = 2131951739;
        public static final int com_weldedor_string_app_key_label = 2131951740;
        public static final int com_weldedor_string_app_version_label = 2131951741;
        public static final int com_weldedor_string_bundle_id_label = 2131951742;
        public static final int com_weldedor_string_button_a_b_testing = 2131951743;
        public static final int com_weldedor_string_button_app_info = 2131951744;
        public static final int com_weldedor_string_button_app_information = 2131951745;
        public static final int com_weldedor_string_button_event_viewer = 2131951746;
        public static final int com_weldedor_string_button_finish_test = 2131951747;
        public static final int com_weldedor_string_button_in_app_testing = 2131951748;
        public static final int com_weldedor_string_button_integration_report = 2131951749;
        public static final int com_weldedor_string_button_privacy_settings = 2131951750;
        public static final int com_weldedor_string_button_testing_tools = 2131951751;
        public static final int com_weldedor_string_button_testing_tools_fairbid = 2131951752;
        public static final int com_weldedor_string_button_testing_tools_google = 2131951753;
        public static final int com_weldedor_string_button_testing_tools_levelplay = 2131951754;
        public static final int com_weldedor_string_button_testing_tools_max = 2131951755;
        public static final int com_weldedor_string_cancel = 2131951756;
        public static final int com_weldedor_string_ccpa_flag = 2131951757;
        public static final int com_weldedor_string_cd_loomit_logo = 2131951758;
        public static final int com_weldedor_string_cd_navigate_back = 2131951759;
        public static final int com_weldedor_string_cd_network_image = 2131951760;
        public static final int com_weldedor_string_cd_x3m_logo = 2131951761;
        public static final int com_weldedor_string_child_directed_flag = 2131951762;
        public static final int com_weldedor_string_cmp_integration_label = 2131951763;
        public static final int com_weldedor_string_consent_label = 2131951764;
        public static final int com_weldedor_string_container_selected_partner_subtitle = 2131951765;
        public static final int com_weldedor_string_count_not_granted_vendors = 2131951766;
        public static final int com_weldedor_string_count_unsupported_vendors = 2131951767;
        public static final int com_weldedor_string_debug_settings = 2131951768;
        public static final int com_weldedor_string_debugging_suite_init_error = 2131951769;
        public static final int com_weldedor_string_do_not_sell = 2131951770;
        public static final int com_weldedor_string_ecpm = 2131951771;
        public static final int com_weldedor_string_event_type_clicked = 2131951772;
        public static final int com_weldedor_string_event_type_closed = 2131951773;
        public static final int com_weldedor_string_event_type_created = 2131951774;
        public static final int com_weldedor_string_event_type_destroyed = 2131951775;
        public static final int com_weldedor_string_event_type_earned_reward = 2131951776;
        public static final int com_weldedor_string_event_type_failed_request = 2131951777;
        public static final int com_weldedor_string_event_type_impression = 2131951778;
        public static final int com_weldedor_string_event_type_impression_error = 2131951779;
        public static final int com_weldedor_string_event_type_loading = 2131951780;
        public static final int com_weldedor_string_event_type_matched_request = 2131951781;
        public static final int com_weldedor_string_event_type_unmatched_request = 2131951782;
        public static final int com_weldedor_string_event_viewer = 2131951783;
        public static final int com_weldedor_string_event_viewer_description = 2131951784;
        public static final int com_weldedor_string_has_user_consent = 2131951785;
        public static final int com_weldedor_string_has_user_consent_flag = 2131951786;
        public static final int com_weldedor_string_iab_additional_consent = 2131951787;
        public static final int com_weldedor_string_iab_addtl_copied = 2131951788;
        public static final int com_weldedor_string_iab_gdpr_applies = 2131951789;
        public static final int com_weldedor_string_iab_gdpr_string = 2131951790;
        public static final int com_weldedor_string_iab_tcstring_copied = 2131951791;
        public static final int com_weldedor_string_iab_us_privacy = 2131951792;
        public static final int com_weldedor_string_ifa = 2131951793;
        public static final int com_weldedor_string_in_app_testing = 2131951794;
        public static final int com_weldedor_string_in_app_testing_description = 2131951795;
        public static final int com_weldedor_string_in_app_testing_dialog_start_message = 2131951796;
        public static final int com_weldedor_string_in_app_testing_dialog_start_test = 2131951797;
        public static final int com_weldedor_string_in_app_testing_dialog_stop_message = 2131951798;
        public static final int com_weldedor_string_in_app_testing_dialog_stop_test = 2131951799;
        public static final int com_weldedor_string_in_app_testing_dialog_title = 2131951800;
        public static final int com_weldedor_string_info_label = 2131951801;
        public static final int com_weldedor_string_integration_report_label = 2131951802;
        public static final int com_weldedor_string_missing_integrations_label = 2131951803;
        public static final int com_weldedor_string_partner_connections = 2131951804;
        public static final int com_weldedor_string_privacy_settings = 2131951805;
        public static final int com_weldedor_string_reset = 2131951806;
        public static final int com_weldedor_string_sdk_integrations_empty = 2131951807;
        public static final int com_weldedor_string_sdk_integrations_init_failed = 2131951808;
        public static final int com_weldedor_string_sdk_integrations_label = 2131951809;
        public static final int com_weldedor_string_sdk_integrations_missing_init = 2131951810;
        public static final int com_weldedor_string_sdk_version_label = 2131951811;
        public static final int com_weldedor_string_sdk_version_text = 2131951812;
        public static final int com_weldedor_string_select_network = 2131951813;
        public static final int com_weldedor_string_share = 2131951814;
        public static final int com_weldedor_string_start = 2131951815;
        public static final int com_weldedor_string_tcf_granted = 2131951816;
        public static final int com_weldedor_string_tcf_not_granted = 2131951817;
        public static final int com_weldedor_string_tcf_unavailable = 2131951818;
        public static final int com_weldedor_string_testing_tools = 2131951819;
        public static final int com_weldedor_string_testing_tools_description = 2131951820;
        public static final int com_weldedor_string_time_few_seconds_ago = 2131951821;
        public static final int com_weldedor_string_title_debugging_suite = 2131951822;
        public static final int com_weldedor_string_unity_package_version_label = 2131951823;
        public static final int com_weldedor_string_unsupported = 2131951824;
        public static final int com_weldedor_string_vendor_id = 2131951825;
        public static final int com_weldedor_string_vendors_list = 2131951826;
        public static final int com_weldedor_string_xifa = 2131951827;
        public static final int custom_country = 2131951853;
        public static final int developer_settings_label_country = 2131951858;
        public static final int empty_space = 2131952069;
        public static final int placement_label = 2131952340;
        public static final int str_reset_ab_button = 2131952365;

        private string() {
        }
    }

    public static final class style {
        public static final int DebuggingSuiteLoomitTheme = 2132017447;
        public static final int DebuggingSuiteLoomitTheme_Button = 2132017448;
        public static final int DebuggingSuiteLoomitTheme_Text = 2132017449;
        public static final int DebuggingSuiteLoomitTheme_Text_h4 = 2132017450;
        public static final int DebuggingSuiteLoomitTheme_Text_h6 = 2132017451;
        public static final int DebuggingSuiteLoomitTheme_Text_h8 = 2132017452;
        public static final int DebuggingSuiteTheme = 2132017453;
        public static final int DebuggingSuiteTheme_Button = 2132017454;
        public static final int DebuggingSuiteTheme_Text = 2132017455;
        public static final int DebuggingSuiteTheme_Text_Body = 2132017456;
        public static final int DebuggingSuiteTheme_Text_Chip = 2132017457;
        public static final int DebuggingSuiteTheme_Text_Chip_Gray = 2132017458;
        public static final int DebuggingSuiteTheme_Text_Chip_Green = 2132017459;
        public static final int DebuggingSuiteTheme_Text_Chip_Red = 2132017460;
        public static final int DebuggingSuiteTheme_Text_Chip_Yellow = 2132017461;
        public static final int DebuggingSuiteTheme_Text_h4 = 2132017462;
        public static final int DebuggingSuiteTheme_Text_h5 = 2132017463;
        public static final int DebuggingSuiteTheme_Text_h6 = 2132017464;
        public static final int DebuggingSuiteTheme_Text_h7 = 2132017465;
        public static final int com_weldedor_android_ActionBar_TitleTextStyle = 2132018454;
        public static final int com_weldedor_android_DebuggingSuite_ActionBar = 2132018455;
        public static final int com_weldedor_android_DebuggingSuite_Theme = 2132018456;

        private style() {
        }
    }

    public static final class styleable {
        public static final int X3MToolbar_color = 0;
        public static final int X3MToolbar_showNavigationAsArrow = 1;
        public static final int X3MToolbar_title = 2;
        public static final int[] X3MToolbar = {R.attr.color, R.attr.showNavigationAsArrow, R.attr.title};

        private styleable() {
        }
    }
}
