package com.myapp.sdkproxy;

public final class R {
    private R() {}
    public static final class dimen {
        private dimen() {}
        public static final int excode_alert_dialog_button_text_padding=0x7f050056;
        public static final int excode_alert_dialog_button_text_size=0x7f050057;
        public static final int excode_alert_dialog_button_text_size_2=0x7f050058;
        public static final int excode_alert_dialog_msg_text_padding=0x7f050059;
        public static final int excode_alert_dialog_msg_text_size=0x7f05005a;
        public static final int excode_alert_dialog_title_text_size=0x7f05005b;
    }
    public static final class color {
        private color() {}
        public static final int excode_alert_dialog_bottom_background=0x7f040048;
        public static final int excode_alert_dialog_button_text_color=0x7f040049;
        public static final int excode_alert_dialog_dialogbackground=0x7f04004a;
        public static final int excode_alert_dialog_msg_background=0x7f04004b;
        public static final int excode_alert_dialog_msg_text_color=0x7f04004c;
        public static final int excode_alert_dialog_title_background=0x7f04004d;
        public static final int excode_alert_dialog_title_text_color=0x7f04004e;
    }
    public static final class drawable {
        private drawable() {}
        public static final int _cms_help_b_email=0x7f060001;
        public static final int _cms_help_b_qq=0x7f060002;
        public static final int _cms_help_b_tel=0x7f060003;
        public static final int _cms_help_diban=0x7f060004;
        public static final int _cms_help_fanhui=0x7f060005;
        public static final int _cms_help_x=0x7f060006;
        public static final int _failure=0x7f060007;
        public static final int _progress_dialog_background=0x7f060008;
        public static final int _protocol_shape_bg=0x7f060009;
        public static final int _round_spinner_fade=0x7f06000a;
        public static final int _round_spinner_fade_00=0x7f06000b;
        public static final int _round_spinner_fade_01=0x7f06000c;
        public static final int _round_spinner_fade_02=0x7f06000d;
        public static final int _round_spinner_fade_03=0x7f06000e;
        public static final int _round_spinner_fade_04=0x7f06000f;
        public static final int _round_spinner_fade_05=0x7f060010;
        public static final int _round_spinner_fade_06=0x7f060011;
        public static final int _round_spinner_fade_07=0x7f060012;
        public static final int _success=0x7f060013;
        public static final int excode_btn=0x7f060077;
        public static final int excode_dialog_center_2=0x7f060078;
        public static final int excode_dialog_new_bottom=0x7f060079;
        public static final int excode_dialog_new_top=0x7f06007a;
    }
    public static final class id {
        private id() {}
        public static final int _about_content=0x7f070006;
        public static final int _about_help_content=0x7f070007;
        public static final int _about_help_listview=0x7f070008;
        public static final int _cms_help_cancel_btn=0x7f070009;
        public static final int _cms_help_close_btn=0x7f07000a;
        public static final int _cms_help_inside_ll=0x7f07000b;
        public static final int _cms_help_listitem_tl=0x7f07000c;
        public static final int _cms_help_listitem_tv=0x7f07000d;
        public static final int _cms_help_listview=0x7f07000e;
        public static final int _cms_help_ll=0x7f07000f;
        public static final int _cms_help_middle_rl=0x7f070010;
        public static final int _cms_help_rl=0x7f070011;
        public static final int _cms_help_top_rl=0x7f070012;
        public static final int _cms_help_top_rll=0x7f070013;
        public static final int _cms_privacy_back_btn=0x7f070014;
        public static final int _cms_privacy_fl=0x7f070015;
        public static final int _cms_privacy_ll=0x7f070016;
        public static final int _cms_privacy_rl=0x7f070017;
        public static final int _cms_privacy_wv=0x7f070018;
        public static final int _excode_content_1=0x7f070019;
        public static final int _input_editText=0x7f07001a;
        public static final int _progress_dialog_message=0x7f07001b;
        public static final int _progress_dialog_spinner=0x7f07001c;
        public static final int _protocol_content=0x7f07001d;
        public static final int _protocol_content_1=0x7f07001e;
        public static final int _protocol_content_2=0x7f07001f;
        public static final int about_content1=0x7f070020;
        public static final int about_content2=0x7f070021;
        public static final int about_title=0x7f070022;
        public static final int btn_about_confirm=0x7f07004c;
        public static final int btn_input_confirm=0x7f070050;
        public static final int btn_protocol_agree=0x7f070052;
        public static final int btn_protocol_cancel=0x7f070053;
        public static final int btn_protocol_confirm=0x7f070054;
        public static final int btn_protocol_disagree=0x7f070055;
        public static final int excode=0x7f070083;
        public static final int excode_alert_dialog_button_left=0x7f070084;
        public static final int excode_alert_dialog_button_right=0x7f070085;
        public static final int excode_alert_dialog_msg=0x7f070086;
        public static final int excode_alert_dialog_title=0x7f070087;
        public static final int excode_button_left=0x7f070088;
        public static final int excode_button_right=0x7f070089;
        public static final int excode_msg=0x7f07008a;
        public static final int excode_title=0x7f07008b;
        public static final int protocol_content=0x7f070188;
        public static final int protocol_title=0x7f070189;
    }
    public static final class layout {
        private layout() {}
        public static final int _about_activity=0x7f090000;
        public static final int _about_activity_land=0x7f090001;
        public static final int _cms_help_activity=0x7f090005;
        public static final int _cms_help_listview_item=0x7f090006;
        public static final int _cms_privacy_activity=0x7f090007;
        public static final int _dialog_progress=0x7f090008;
        public static final int _excode_activity=0x7f090009;
        public static final int _excode_activity_land=0x7f09000a;
        public static final int _input_activity=0x7f09000b;
        public static final int _protocol_activity=0x7f09000c;
        public static final int _protocol_activity_land=0x7f09000d;
        public static final int excode_dialog=0x7f09002c;
    }
    public static final class string {
        private string() {}
        public static final int app_name=0x7f0b003d;
        public static final int excode_cancel=0x7f0b0047;
        public static final int excode_checking=0x7f0b0048;
        public static final int excode_length_error=0x7f0b0049;
        public static final int excode_msg=0x7f0b004a;
        public static final int excode_network_error=0x7f0b004b;
        public static final int excode_ok=0x7f0b004c;
        public static final int excode_service_error=0x7f0b004d;
        public static final int excode_title=0x7f0b004e;
    }
    public static final class style {
        private style() {}
        public static final int DialogTheme=0x7f0c00a6;
    }
}
