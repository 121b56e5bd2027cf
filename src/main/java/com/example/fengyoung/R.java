package com.example.fengyoung;

/* AUTO-GENERATED FILE.  DO NOT MODIFY.
 *
 * This class was automatically generated from the resource data.
 * It should not be modified by hand.
 */

public final class R {
    public static final class anim {
        public static final int load_animation=0x7f040000;
        public static final int slide_in_left=0x7f040001;
        public static final int slide_in_right=0x7f040002;
        public static final int slide_out_left=0x7f040003;
        public static final int slide_out_right=0x7f040004;
        public static final int zoom_in=0x7f040005;
        public static final int zoom_out=0x7f040006;
    }
    public static final class attr {
        public static final int animationVelocity=0x7f010010;
        public static final int drag_edge=0x7f010000;
        public static final int insetBottom=0x7f010016;
        public static final int insetLeft=0x7f010013;
        public static final int insetRight=0x7f010014;
        public static final int insetTop=0x7f010015;
        public static final int measureFactor=0x7f010012;
        public static final int offColor=0x7f01000d;
        public static final int offDrawable=0x7f010003;
        public static final int onColor=0x7f01000c;
        public static final int onDrawable=0x7f010002;
        public static final int radius=0x7f010011;
        public static final int show_mode=0x7f010001;
        public static final int thumbColor=0x7f01000e;
        public static final int thumbDrawable=0x7f010004;
        public static final int thumbPressedColor=0x7f01000f;
        public static final int thumb_height=0x7f01000b;
        public static final int thumb_margin=0x7f010005;
        public static final int thumb_marginBottom=0x7f010007;
        public static final int thumb_marginLeft=0x7f010008;
        public static final int thumb_marginRight=0x7f010009;
        public static final int thumb_marginTop=0x7f010006;
        public static final int thumb_width=0x7f01000a;
    }
    public static final class color {
        public static final int background=0x7f070000;
        public static final int blue_dark=0x7f07000a;
        public static final int bule=0x7f070005;
        public static final int gray=0x7f070007;
        public static final int gray_dark=0x7f07000c;
        public static final int green=0x7f070006;
        public static final int green_dark=0x7f07000b;
        public static final int lineColor=0x7f070004;
        public static final int pressColor=0x7f07000d;
        public static final int red_dark=0x7f070009;
        public static final int red_light=0x7f070008;
        public static final int releaseColor=0x7f07000e;
        public static final int smallTitle=0x7f070003;
        public static final int subTitle=0x7f070002;
        public static final int title=0x7f070001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
        public static final int button_height=0x7f080002;
        public static final int small_title_sp=0x7f080005;
        public static final int sub_title_sp=0x7f080004;
        public static final int title_sp=0x7f080003;
    }
    public static final class drawable {
        public static final int bg_ll_item=0x7f020000;
        public static final int btn_back=0x7f020001;
        public static final int btn_setup=0x7f020002;
        public static final int button_bule=0x7f020003;
        public static final int button_gray=0x7f020004;
        public static final int button_red=0x7f020005;
        public static final int button_white=0x7f020006;
        public static final int custom_progress_bar=0x7f020007;
        public static final int home_button_1=0x7f020008;
        public static final int home_button_2=0x7f020009;
        public static final int home_button_3=0x7f02000a;
        public static final int home_one=0x7f02000b;
        public static final int home_one_press=0x7f02000c;
        public static final int home_three=0x7f02000d;
        public static final int home_three_press=0x7f02000e;
        public static final int home_two=0x7f02000f;
        public static final int home_two_press=0x7f020010;
        public static final int ic_0=0x7f020011;
        public static final int ic_1=0x7f020012;
        public static final int ic_2=0x7f020013;
        public static final int ic_3=0x7f020014;
        public static final int ic_4=0x7f020015;
        public static final int ic_5=0x7f020016;
        public static final int ic_6=0x7f020017;
        public static final int ic_7=0x7f020018;
        public static final int ic_8=0x7f020019;
        public static final int ic_9=0x7f02001a;
        public static final int ic_99=0x7f02001b;
        public static final int ic_back_bule=0x7f02001c;
        public static final int ic_back_dark=0x7f02001d;
        public static final int ic_back_white=0x7f02001e;
        public static final int ic_joinnum=0x7f02001f;
        public static final int ic_launcher=0x7f020020;
        public static final int ic_left=0x7f020021;
        public static final int ic_no_data=0x7f020022;
        public static final int ic_remind=0x7f020023;
        public static final int ic_remind_text=0x7f020024;
        public static final int ic_right=0x7f020025;
        public static final int ic_setup_normal=0x7f020026;
        public static final int ic_setup_press=0x7f020027;
        public static final int ic_sign=0x7f020028;
        public static final int ic_sign_no=0x7f020029;
        public static final int ic_signed=0x7f02002a;
        public static final int ic_signnum=0x7f02002b;
        public static final int ic_th_bg=0x7f02002c;
        public static final int ic_top=0x7f02002d;
        public static final int ic_type0=0x7f02002e;
        public static final int ic_type1=0x7f02002f;
        public static final int ic_type2=0x7f020030;
        public static final int ic_type3=0x7f020031;
        public static final int ic_type4=0x7f020032;
        public static final int ic_type5=0x7f020033;
        public static final int ic_type6=0x7f020034;
        public static final int ic_y_1=0x7f020035;
        public static final int ic_y_2=0x7f020036;
        public static final int ic_y_3=0x7f020037;
        public static final int ico_young=0x7f020038;
        public static final int item_tauch=0x7f020039;
        public static final int loading=0x7f02003a;
        public static final int loading_0=0x7f02003b;
        public static final int loading_1=0x7f02003c;
        public static final int loading_10=0x7f02003d;
        public static final int loading_11=0x7f02003e;
        public static final int loading_2=0x7f02003f;
        public static final int loading_3=0x7f020040;
        public static final int loading_4=0x7f020041;
        public static final int loading_5=0x7f020042;
        public static final int loading_6=0x7f020043;
        public static final int loading_7=0x7f020044;
        public static final int loading_8=0x7f020045;
        public static final int loading_9=0x7f020046;
        public static final int loading_bg=0x7f020047;
        public static final int main_background=0x7f020048;
        public static final int main_logo=0x7f020049;
        public static final int md_back_off=0x7f02004a;
        public static final int md_back_on=0x7f02004b;
        public static final int md_switch_thumb_disable=0x7f02004c;
        public static final int md_switch_thumb_off_normal=0x7f02004d;
        public static final int md_switch_thumb_off_pressed=0x7f02004e;
        public static final int md_switch_thumb_on_normal=0x7f02004f;
        public static final int md_switch_thumb_on_pressed=0x7f020050;
        public static final int md_thumb=0x7f020051;
        public static final int pull_to_refresh_arrow=0x7f020052;
        public static final int search_bar_edit_bg=0x7f020053;
        public static final int search_bar_edit_normal=0x7f020054;
        public static final int search_bar_edit_pressed=0x7f020055;
        public static final int search_bar_icon_normal=0x7f020056;
        public static final int shape_blue=0x7f020057;
        public static final int shape_gray=0x7f020058;
        public static final int shape_green=0x7f020059;
    }
    public static final class id {
        public static final int arrow=0x7f090064;
        public static final int auto_login=0x7f090009;
        public static final int bottom=0x7f090000;
        public static final int change_pwd_newpwd=0x7f09000b;
        public static final int change_pwd_newpwd2=0x7f09000c;
        public static final int change_pwd_oldpwd=0x7f09000a;
        public static final int change_pwd_submit=0x7f09000d;
        public static final int context=0x7f090013;
        public static final int createplan_ll=0x7f090011;
        public static final int createplan_loading=0x7f090012;
        public static final int createplan_search=0x7f090010;
        public static final int createplan_tip=0x7f09000e;
        public static final int createplan_title=0x7f09000f;
        public static final int delete=0x7f090051;
        public static final int dialog_view=0x7f090057;
        public static final int homepage_create=0x7f09003b;
        public static final int homepage_ll=0x7f09003c;
        public static final int homepage_search=0x7f09003a;
        public static final int img=0x7f090058;
        public static final int item_content=0x7f09004a;
        public static final int item_image=0x7f09004c;
        public static final int item_sign=0x7f090056;
        public static final int item_sign_num=0x7f090052;
        public static final int item_submit=0x7f090049;
        public static final int item_sum=0x7f090048;
        public static final int item_tip=0x7f09004d;
        public static final int item_title=0x7f090047;
        public static final int joinplan_priv=0x7f090019;
        public static final int joinplan_remind=0x7f090016;
        public static final int joinplan_s1=0x7f090015;
        public static final int joinplan_s2=0x7f090018;
        public static final int joinplan_tip1=0x7f090017;
        public static final int joinplan_tip2=0x7f09001a;
        public static final int joinplan_tip3=0x7f09001b;
        public static final int joinplan_title=0x7f090044;
        public static final int lastUpdate=0x7f090063;
        public static final int lay_down=0x7f090004;
        public static final int layout=0x7f090060;
        public static final int left=0x7f090001;
        public static final int ll_menu=0x7f09004f;
        public static final int loadFull=0x7f09005a;
        public static final int loading=0x7f09005c;
        public static final int login_mail=0x7f09001c;
        public static final int login_pwd=0x7f09001d;
        public static final int login_reg=0x7f09001e;
        public static final int login_remberpwd=0x7f09001f;
        public static final int main_ll=0x7f090014;
        public static final int main_log=0x7f090022;
        public static final int main_reg=0x7f090021;
        public static final int main_setting=0x7f090020;
        public static final int me_exit=0x7f090042;
        public static final int me_head=0x7f09003d;
        public static final int me_name=0x7f09003e;
        public static final int me_pwd=0x7f09003f;
        public static final int me_set_remind=0x7f090040;
        public static final int me_update=0x7f090041;
        public static final int more=0x7f09005b;
        public static final int myplan_create=0x7f090045;
        public static final int myplan_edit=0x7f090043;
        public static final int myplan_ll=0x7f090046;
        public static final int noData=0x7f09005d;
        public static final int noData_ic=0x7f09005e;
        public static final int noData_text=0x7f09005f;
        public static final int planinfo_close=0x7f09002c;
        public static final int planinfo_context=0x7f09002a;
        public static final int planinfo_num=0x7f090025;
        public static final int planinfo_recode=0x7f09002b;
        public static final int planinfo_remind=0x7f090024;
        public static final int planinfo_remind_text=0x7f090027;
        public static final int planinfo_sign=0x7f090028;
        public static final int planinfo_sign_num=0x7f090026;
        public static final int planinfo_tip=0x7f090029;
        public static final int planinfo_title=0x7f090023;
        public static final int planlist_ll=0x7f09002d;
        public static final int planrecord_gv=0x7f090031;
        public static final int pull_out=0x7f090005;
        public static final int record_date=0x7f09002f;
        public static final int record_left=0x7f09002e;
        public static final int record_loading=0x7f090032;
        public static final int record_on=0x7f09004b;
        public static final int record_right=0x7f090030;
        public static final int refreshing=0x7f090061;
        public static final int register_mail=0x7f090037;
        public static final int register_name=0x7f090033;
        public static final int register_pwd=0x7f090038;
        public static final int register_pwd_true=0x7f090039;
        public static final int register_r0=0x7f090035;
        public static final int register_r1=0x7f090036;
        public static final int register_sex=0x7f090034;
        public static final int right=0x7f090002;
        public static final int sta_back=0x7f090006;
        public static final int sta_finish=0x7f090008;
        public static final int sta_title=0x7f090007;
        public static final int swipe=0x7f09004e;
        public static final int tip=0x7f090062;
        public static final int tipTextView=0x7f090059;
        public static final int top=0x7f090003;
        public static final int top_1=0x7f090053;
        public static final int top_2=0x7f090054;
        public static final int top_3=0x7f090055;
        public static final int trash=0x7f090050;
        public static final int xlistview_footer_content=0x7f090065;
        public static final int xlistview_footer_hint_textview=0x7f090067;
        public static final int xlistview_footer_progressbar=0x7f090066;
        public static final int xlistview_header_arrow=0x7f09006c;
        public static final int xlistview_header_content=0x7f090068;
        public static final int xlistview_header_hint_textview=0x7f09006a;
        public static final int xlistview_header_progressbar=0x7f09006d;
        public static final int xlistview_header_text=0x7f090069;
        public static final int xlistview_header_time=0x7f09006b;
    }
    public static final class layout {
        public static final int actionbar_finish=0x7f030000;
        public static final int auto_setting_dialog=0x7f030001;
        public static final int av_change_pwd=0x7f030002;
        public static final int av_createplan=0x7f030003;
        public static final int av_home=0x7f030004;
        public static final int av_joinplan=0x7f030005;
        public static final int av_login=0x7f030006;
        public static final int av_main=0x7f030007;
        public static final int av_planinfo=0x7f030008;
        public static final int av_planlist=0x7f030009;
        public static final int av_planrecord=0x7f03000a;
        public static final int av_register=0x7f03000b;
        public static final int fg_home_page=0x7f03000c;
        public static final int fg_me_page=0x7f03000d;
        public static final int fg_myjoin_page=0x7f03000e;
        public static final int fg_myjoin_page2=0x7f03000f;
        public static final int item_av_create=0x7f030010;
        public static final int item_av_record=0x7f030011;
        public static final int item_page_home=0x7f030012;
        public static final int item_page_myjoin=0x7f030013;
        public static final int loading_dialog=0x7f030014;
        public static final int other_listview_footer=0x7f030015;
        public static final int other_listview_nodata=0x7f030016;
        public static final int other_pull_to_refresh_header=0x7f030017;
        public static final int xlistview_footer=0x7f030018;
        public static final int xlistview_header=0x7f030019;
    }
    public static final class string {
        public static final int app_name=0x7f050007;
        public static final int d=0x7f050006;
        public static final int joinplan_nosetting=0x7f05000b;
        public static final int joinplan_title=0x7f05000d;
        public static final int lastUpdateTime=0x7f050002;
        public static final int load_full=0x7f050003;
        public static final int login_ing=0x7f050012;
        public static final int login_input_mail=0x7f050010;
        public static final int login_input_pwd=0x7f050011;
        public static final int login_log=0x7f05000a;
        public static final int login_reg=0x7f050009;
        public static final int main_reg=0x7f050008;
        public static final int more=0x7f050005;
        public static final int no_data=0x7f050004;
        public static final int priv_all=0x7f05000e;
        public static final int priv_onlyme=0x7f05000f;
        public static final int pull_to_refresh=0x7f050000;
        public static final int release_to_refresh=0x7f050001;
        public static final int tip_right=0x7f05000c;
        public static final int warning_internet=0x7f050013;
        public static final int xlistview_footer_hint_full=0x7f05001a;
        public static final int xlistview_footer_hint_normal=0x7f050018;
        public static final int xlistview_footer_hint_ready=0x7f050019;
        public static final int xlistview_header_hint_loading=0x7f050016;
        public static final int xlistview_header_hint_normal=0x7f050014;
        public static final int xlistview_header_hint_ready=0x7f050015;
        public static final int xlistview_header_last_time=0x7f050017;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060002;
        public static final int AppTheme=0x7f060003;
        public static final int MD=0x7f06000b;
        public static final int button_match=0x7f060007;
        public static final int customProgressBar=0x7f060000;
        public static final int dateStyle=0x7f06000a;
        public static final int edittext_nobg=0x7f060009;
        public static final int item_line=0x7f060005;
        public static final int lable_h1=0x7f060008;
        public static final int loading_dialog=0x7f060001;
        public static final int popwin_anim_style=0x7f060004;
        public static final int ver_line=0x7f060006;
    }
    public static final class styleable {
        public static final int[] SwipeLayout={
            0x7f010000, 0x7f010001
        };
        public static final int SwipeLayout_drag_edge=0;
        public static final int SwipeLayout_show_mode=1;
        public static final int[] SwitchButton={
            0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
            0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
            0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d,
            0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011,
            0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015,
            0x7f010016
        };
        public static final int SwitchButton_animationVelocity=14;
        public static final int SwitchButton_insetBottom=20;
        public static final int SwitchButton_insetLeft=17;
        public static final int SwitchButton_insetRight=18;
        public static final int SwitchButton_insetTop=19;
        public static final int SwitchButton_measureFactor=16;
        public static final int SwitchButton_offColor=11;
        public static final int SwitchButton_offDrawable=1;
        public static final int SwitchButton_onColor=10;
        public static final int SwitchButton_onDrawable=0;
        public static final int SwitchButton_radius=15;
        public static final int SwitchButton_thumbColor=12;
        public static final int SwitchButton_thumbDrawable=2;
        public static final int SwitchButton_thumbPressedColor=13;
        public static final int SwitchButton_thumb_height=9;
        public static final int SwitchButton_thumb_margin=3;
        public static final int SwitchButton_thumb_marginBottom=5;
        public static final int SwitchButton_thumb_marginLeft=6;
        public static final int SwitchButton_thumb_marginRight=7;
        public static final int SwitchButton_thumb_marginTop=4;
        public static final int SwitchButton_thumb_width=8;
    }
}
