package com.garnetix.bsf;

public final class R {
    public static final class anim {
        public static final int alpha=0x7F040000;
        public static final int fade_in=0x7F040001;
        public static final int periodpicker_anim_enter_top=0x7F040002;
        public static final int periodpicker_anim_exit_top=0x7F040003;
        public static final int pop_in=0x7F040004;
        public static final int push_bottom_in=0x7F040005;
        public static final int push_bottom_out=0x7F040006;
        public static final int scale=0x7F040007;
        public static final int slide_in_from_bottom=0x7F040008;
        public static final int slide_in_from_top=0x7F040009;
        public static final int slide_left_in=0x7F04000A;
        public static final int slide_left_out=0x7F04000B;
        public static final int slide_out_to_bottom=0x7F04000C;
        public static final int slide_out_to_top=0x7F04000D;
        public static final int slide_right_in=0x7F04000E;
        public static final int slide_right_out=0x7F04000F;
        public static final int timepicker_anim_enter_bottom=0x7F040010;
        public static final int timepicker_anim_exit_bottom=0x7F040011;
    }
    public static final class array {
        public static final int days_28=0x7F0C0010;
        public static final int days_29=0x7F0C0011;
        public static final int days_30=0x7F0C0012;
        public static final int days_31=0x7F0C0013;
        public static final int exercise_type_preference=0x7F0C0006;
        public static final int exercise_type_preference_values=0x7F0C0007;
        public static final int height=0x7F0C000D;
        public static final int maintain_preference=0x7F0C0008;
        public static final int maintain_preference_values=0x7F0C0009;
        public static final int months=0x7F0C000F;
        public static final int operation_level_preference=0x7F0C0002;
        public static final int operation_level_preference_values=0x7F0C0003;
        public static final int sensitivity_preference=0x7F0C0000;
        public static final int sensitivity_preference_values=0x7F0C0001;
        public static final int sex=0x7F0C000C;
        public static final int speaking_interval_preference=0x7F0C000A;
        public static final int speaking_interval_preference_values=0x7F0C000B;
        public static final int units_preference=0x7F0C0004;
        public static final int units_preference_values=0x7F0C0005;
        public static final int years=0x7F0C000E;
    }
    public static final class attr {
        public static final int animationDuration=0x7F01003E;
        public static final int border_color=0x7F010028;
        public static final int border_width=0x7F010027;
        public static final int columnGap=0x7F010018;
        public static final int dayBackgroundColor=0x7F01001C;
        public static final int dayNameLength=0x7F010024;
        public static final int duration=0x7F01002B;
        public static final int maxValue=0x7F01002A;
        public static final int minValue=0x7F010029;
        public static final int noOfVisibleDays=0x7F01001A;
        public static final int todayBackgroundColor=0x7F01001E;
        public static final int todayHeaderTextColor=0x7F01001F;
        public static final int hourSeparatorHeight=0x7F010020;
        public static final int eventTextColor=0x7F010021;
        public static final int eventPadding=0x7F010022;
        public static final int headerColumnBackground=0x7F010023;
        public static final int overlappingEventGap=0x7F010025;
        public static final int eventMarginVertical=0x7F010026;
        public static final int galleryStyle=0x7F01003D;
        public static final int paused=0x7F010039;
        public static final int gif=0x7F010038;
        public static final int gifViewStyle=0x7F01003A;
        public static final int spacing=0x7F01003F;
        public static final int unselectedAlpha=0x7F010040;
        public static final int height=0x7F01002D;
        public static final int width=0x7F01002C;
        public static final int style=0x7F010037;
        public static final int starmenu=0x7F01002E;
        public static final int orientation=0x7F01002F;
        public static final int roundColor=0x7F010030;
        public static final int roundProgressColor=0x7F010031;
        public static final int roundWidth=0x7F010032;
        public static final int textColor=0x7F010033;
        public static final int textSize=0x7F010034;
        public static final int max=0x7F010035;
        public static final int textIsDisplayable=0x7F010036;
        public static final int hourSeparatorColor=0x7F01001D;
        public static final int firstDayOfWeek=0x7F010013;
        public static final int headerColumnPadding=0x7F010016;
        public static final int ptrMode=0x7F010004;
        public static final int ptrDrawableStart=0x7F010007;
        public static final int eventTextSize=0x7F010015;
        public static final int ptrAnimationStyle=0x7F01000C;
        public static final int ptrDrawableTop=0x7F010011;
        public static final int ptrAdapterViewBackground=0x7F010010;
        public static final int ptrShowIndicator=0x7F010005;
        public static final int ptrOverScroll=0x7F010009;
        public static final int entries=0x7F01003B;
        public static final int ptrSubHeaderTextAppearance=0x7F01000B;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7F01000D;
        public static final int ptrRotateDrawableWhilePulling=0x7F01000F;
        public static final int ptrDrawableBottom=0x7F010012;
        public static final int ptrRefreshableViewBackground=0x7F010000;
        public static final int hourHeight=0x7F010014;
        public static final int ptrDrawable=0x7F010006;
        public static final int headerColumnTextColor=0x7F010019;
        public static final int gravity=0x7F01003C;
        public static final int headerRowPadding=0x7F010017;
        public static final int headerRowBackgroundColor=0x7F01001B;
        public static final int ptrHeaderTextAppearance=0x7F01000A;
        public static final int ptrDrawableEnd=0x7F010008;
        public static final int ptrHeaderTextColor=0x7F010002;
        public static final int ptrListViewExtrasEnabled=0x7F01000E;
        public static final int ptrHeaderSubTextColor=0x7F010003;
        public static final int ptrHeaderBackground=0x7F010001;
    }
    public static final class color {
        public static final int black=0x7F070002;
        public static final int black_light=0x7F070003;
        public static final int blue_dark=0x7F070006;
        public static final int blue_darker=0x7F070007;
        public static final int blue_light=0x7F070008;
        public static final int blue_text=0x7F070005;
        public static final int display_background=0x7F070019;
        public static final int grey_bg=0x7F070010;
        public static final int grey_dark=0x7F070012;
        public static final int grey_light=0x7F070011;
        public static final int grey_lighter=0x7F07000F;
        public static final int grey_lightest=0x7F07000E;
        public static final int grey_line=0x7F070013;
        public static final int grey_line2=0x7F070014;
        public static final int grey_text_dark=0x7F070015;
        public static final int grey_text_light=0x7F070016;
        public static final int history=0x7F07000A;
        public static final int interest1=0x7F07001A;
        public static final int interest10=0x7F070023;
        public static final int interest2=0x7F07001B;
        public static final int interest3=0x7F07001C;
        public static final int interest4=0x7F07001D;
        public static final int interest5=0x7F07001E;
        public static final int interest6=0x7F07001F;
        public static final int interest7=0x7F070020;
        public static final int interest8=0x7F070021;
        public static final int interest9=0x7F070022;
        public static final int ranking1=0x7F070024;
        public static final int ranking10=0x7F07002D;
        public static final int ranking2=0x7F070025;
        public static final int ranking3=0x7F070026;
        public static final int ranking4=0x7F070027;
        public static final int ranking5=0x7F070028;
        public static final int ranking6=0x7F070029;
        public static final int ranking7=0x7F07002A;
        public static final int ranking8=0x7F07002B;
        public static final int ranking9=0x7F07002C;
        public static final int red=0x7F070009;
        public static final int screen_background=0x7F070018;
        public static final int transparency=0x7F070017;
        public static final int wheel_timebtn_nor=0x7F070000;
        public static final int wheel_timebtn_pre=0x7F070001;
        public static final int white=0x7F070004;
        public static final int yellow=0x7F07000B;
        public static final int yellow_light=0x7F07000C;
        public static final int yellow_text=0x7F07000D;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7F0B0005;
        public static final int activity_vertical_margin=0x7F0B0006;
        public static final int box_width=0x7F0B0053;
        public static final int button=0x7F0B004C;
        public static final int button_sign=0x7F0B004D;
        public static final int desired_pace=0x7F0B004A;
        public static final int desired_pace_width=0x7F0B004B;
        public static final int distance=0x7F0B0051;
        public static final int distance1=0x7F0B0007;
        public static final int distance10=0x7F0B000F;
        public static final int distance100=0x7F0B0027;
        public static final int distance105=0x7F0B0028;
        public static final int distance110=0x7F0B0029;
        public static final int distance12=0x7F0B0010;
        public static final int distance120=0x7F0B002A;
        public static final int distance13=0x7F0B0011;
        public static final int distance14=0x7F0B0012;
        public static final int distance140=0x7F0B002B;
        public static final int distance15=0x7F0B0013;
        public static final int distance150=0x7F0B002C;
        public static final int distance160=0x7F0B002D;
        public static final int distance18=0x7F0B0014;
        public static final int distance180=0x7F0B002E;
        public static final int distance2=0x7F0B0008;
        public static final int distance20=0x7F0B0015;
        public static final int distance200=0x7F0B002F;
        public static final int distance210=0x7F0B0030;
        public static final int distance22=0x7F0B0016;
        public static final int distance23=0x7F0B0017;
        public static final int distance230=0x7F0B0031;
        public static final int distance24=0x7F0B0018;
        public static final int distance25=0x7F0B0019;
        public static final int distance250=0x7F0B0032;
        public static final int distance26=0x7F0B001A;
        public static final int distance3=0x7F0B0009;
        public static final int distance30=0x7F0B001B;
        public static final int distance300=0x7F0B0033;
        public static final int distance35=0x7F0B001C;
        public static final int distance4=0x7F0B000A;
        public static final int distance40=0x7F0B001D;
        public static final int distance400=0x7F0B0034;
        public static final int distance45=0x7F0B001E;
        public static final int distance48=0x7F0B001F;
        public static final int distance5=0x7F0B000B;
        public static final int distance50=0x7F0B0020;
        public static final int distance55=0x7F0B0021;
        public static final int distance60=0x7F0B0022;
        public static final int distance7=0x7F0B000C;
        public static final int distance70=0x7F0B0023;
        public static final int distance75=0x7F0B0024;
        public static final int distance8=0x7F0B000D;
        public static final int distance80=0x7F0B0025;
        public static final int distance9=0x7F0B000E;
        public static final int distance90=0x7F0B0026;
        public static final int header_footer_left_right_padding=0x7F0B0003;
        public static final int header_footer_top_bottom_padding=0x7F0B0004;
        public static final int indicator_corner_radius=0x7F0B0001;
        public static final int indicator_internal_padding=0x7F0B0002;
        public static final int text_size10=0x7F0B0035;
        public static final int indicator_right_padding=0x7F0B0000;
        public static final int text_size11=0x7F0B0036;
        public static final int text_size12=0x7F0B0037;
        public static final int text_size13=0x7F0B0038;
        public static final int text_size14=0x7F0B0039;
        public static final int text_size15=0x7F0B003A;
        public static final int text_size16=0x7F0B003B;
        public static final int text_size17=0x7F0B003C;
        public static final int text_size18=0x7F0B003D;
        public static final int text_size20=0x7F0B003E;
        public static final int text_size22=0x7F0B003F;
        public static final int text_size23=0x7F0B0040;
        public static final int text_size24=0x7F0B0041;
        public static final int text_size25=0x7F0B0042;
        public static final int large_half=0x7F0B0045;
        public static final int text_size30=0x7F0B0043;
        public static final int text_size35=0x7F0B0044;
        public static final int small_value=0x7F0B0047;
        public static final int step_count=0x7F0B0048;
        public static final int third_box_width=0x7F0B0054;
        public static final int units=0x7F0B0049;
        public static final int third_box_width_middle=0x7F0B0055;
        public static final int value=0x7F0B0046;
        public static final int margin=0x7F0B004E;
        public static final int padding=0x7F0B004F;
        public static final int row_spacing=0x7F0B0050;
        public static final int row_height=0x7F0B0052;
    }
    public static final class drawable {
        public static final int alert_bottom=0x7F020000;
        public static final int arrow_grey_right=0x7F020001;
        public static final int arrow_left=0x7F020002;
        public static final int arrow_right=0x7F020003;
        public static final int arrow_right_personal=0x7F020004;
        public static final int auth_follow_cb_unc=0x7F020005;
        public static final int auth_title_back=0x7F020006;
        public static final int back=0x7F020007;
        public static final int back_black=0x7F020008;
        public static final int back_white=0x7F020009;
        public static final int baoming_style=0x7F02000A;
        public static final int bg_above_timepicker=0x7F02000B;
        public static final int bg_dongao=0x7F02000C;
        public static final int bg_head=0x7F02000D;
        public static final int bg_line_timepicker=0x7F02000E;
        public static final int bg_malasong=0x7F02000F;
        public static final int bg_olympic_share=0x7F020010;
        public static final int bg_transparent=0x7F020011;
        public static final int bg_white=0x7F020012;
        public static final int bianji_bg=0x7F020013;
        public static final int bianji_icon=0x7F020014;
        public static final int blue_point=0x7F020015;
        public static final int bottom_academician_white=0x7F020016;
        public static final int bottom_academician_yellow=0x7F020017;
        public static final int bottom_competition_white=0x7F020018;
        public static final int bottom_competition_yellow=0x7F020019;
        public static final int bottom_information_notice_white=0x7F02001A;
        public static final int bottom_information_notice_yellow=0x7F02001B;
        public static final int bottom_mysport_white=0x7F02001C;
        public static final int bottom_mysport_yellow=0x7F02001D;
        public static final int bottom_olympic_white=0x7F02001E;
        public static final int bottom_olympic_yellow=0x7F02001F;
        public static final int bottom_personal_center_white=0x7F020020;
        public static final int bottom_personal_center_yellow=0x7F020021;
        public static final int bt_blud_dark_round=0x7F020022;
        public static final int bt_blue_dark=0x7F020023;
        public static final int bt_grey=0x7F020024;
        public static final int bt_grey_round=0x7F020025;
        public static final int bt_grey_round_small=0x7F020026;
        public static final int bt_yellow_round=0x7F020027;
        public static final int bt_yellow_round_small=0x7F020028;
        public static final int bt_yellow_round_smaller=0x7F020029;
        public static final int btn_back_nor=0x7F02002A;
        public static final int bubble_01=0x7F02002B;
        public static final int bubble_02=0x7F02002C;
        public static final int bubble_03=0x7F02002D;
        public static final int bubble_04=0x7F02002E;
        public static final int bubble_05=0x7F02002F;
        public static final int bubble_06=0x7F020030;
        public static final int bubble_28=0x7F020031;
        public static final int bubble_29=0x7F020032;
        public static final int bubble_30=0x7F020033;
        public static final int bubble_31=0x7F020034;
        public static final int bubble_32=0x7F020035;
        public static final int bubble_33=0x7F020036;
        public static final int bubble_34=0x7F020037;
        public static final int bubble_36=0x7F020038;
        public static final int bubble_40=0x7F020039;
        public static final int bubble_41=0x7F02003A;
        public static final int bubble_42=0x7F02003B;
        public static final int bubble_43=0x7F02003C;
        public static final int bubble_44=0x7F02003D;
        public static final int bushu=0x7F02003E;
        public static final int checkbox_bg=0x7F02003F;
        public static final int checkbox_bg_round=0x7F020040;
        public static final int checkbox_cheked=0x7F020041;
        public static final int checkbox_mianze=0x7F020042;
        public static final int checkbox_uncheked=0x7F020043;
        public static final int chenggong=0x7F020044;
        public static final int classic_platform_corners_bg=0x7F020045;
        public static final int close=0x7F020046;
        public static final int coluli=0x7F020047;
        public static final int coluli_grey=0x7F020048;
        public static final int competition_bg1=0x7F020049;
        public static final int competition_bg2=0x7F02004A;
        public static final int competition_bg_white=0x7F02004B;
        public static final int competition_bottom=0x7F02004C;
        public static final int competition_bottom2=0x7F02004D;
        public static final int config=0x7F02004E;
        public static final int count_down=0x7F02004F;
        public static final int csrs=0x7F020050;
        public static final int cy=0x7F020051;
        public static final int daxzs=0x7F020052;
        public static final int default_ptr_flip=0x7F020053;
        public static final int default_ptr_rotate=0x7F020054;
        public static final int dingwei=0x7F020055;
        public static final int dlh2x=0x7F020056;
        public static final int dlz2x=0x7F020057;
        public static final int dongao=0x7F020058;
        public static final int edit_back=0x7F020059;
        public static final int edit_back_short=0x7F02005A;
        public static final int edittext_back=0x7F02005B;
        public static final int fabu_b=0x7F02005C;
        public static final int fabu_r=0x7F02005D;
        public static final int federation_brief_introduction=0x7F02005E;
        public static final int federation_competition=0x7F02005F;
        public static final int federation_information=0x7F020060;
        public static final int federation_member=0x7F020061;
        public static final int federation_membership_fees=0x7F020062;
        public static final int federation_phone=0x7F020063;
        public static final int fenxiang=0x7F020064;
        public static final int fx_ju=0x7F020065;
        public static final int fx_licheng=0x7F020066;
        public static final int fx_pm=0x7F020067;
        public static final int fx_time=0x7F020068;
        public static final int gonggao=0x7F020069;
        public static final int gps=0x7F02006A;
        public static final int gps_running=0x7F02006B;
        public static final int guanbi=0x7F02006C;
        public static final int gywm_bg=0x7F02006D;
        public static final int hdgz=0x7F02006E;
        public static final int head_find_password=0x7F02006F;
        public static final int head_login=0x7F020070;
        public static final int head_regist=0x7F020071;
        public static final int hf=0x7F020072;
        public static final int home_page_dot_select=0x7F020073;
        public static final int huangguan=0x7F020074;
        public static final int huangtiao=0x7F020075;
        public static final int huikuang=0x7F020076;
        public static final int ic_launcher=0x7F020077;
        public static final int ic_notification=0x7F020078;
        public static final int icon=0x7F020079;
        public static final int icon_dot_normal=0x7F02007A;
        public static final int indicator_arrow=0x7F02007B;
        public static final int indicator_bg_bottom=0x7F02007C;
        public static final int indicator_bg_top=0x7F02007D;
        public static final int interest1=0x7F02007E;
        public static final int interest10=0x7F02007F;
        public static final int interest2=0x7F020080;
        public static final int interest3=0x7F020081;
        public static final int interest4=0x7F020082;
        public static final int interest5=0x7F020083;
        public static final int interest6=0x7F020084;
        public static final int interest7=0x7F020085;
        public static final int interest8=0x7F020086;
        public static final int interest9=0x7F020087;
        public static final int interest_big1=0x7F020088;
        public static final int interest_big10=0x7F020089;
        public static final int interest_big2=0x7F02008A;
        public static final int interest_big3=0x7F02008B;
        public static final int interest_big4=0x7F02008C;
        public static final int interest_big5=0x7F02008D;
        public static final int interest_big6=0x7F02008E;
        public static final int interest_big7=0x7F02008F;
        public static final int interest_big8=0x7F020090;
        public static final int interest_big9=0x7F020091;
        public static final int interest_grey=0x7F020092;
        public static final int interest_more=0x7F020093;
        public static final int interest_white=0x7F020094;
        public static final int jiahao=0x7F020095;
        public static final int jiantou=0x7F020096;
        public static final int jiantou_xl=0x7F020097;
        public static final int jiaofei_grey=0x7F020098;
        public static final int jiaofei_yellow=0x7F020099;
        public static final int jiesu=0x7F02009A;
        public static final int jilu=0x7F02009B;
        public static final int jindou=0x7F02009C;
        public static final int jingcai=0x7F02009D;
        public static final int jixu=0x7F02009E;
        public static final int jnhf=0x7F02009F;
        public static final int kaluli=0x7F0200A0;
        public static final int licheng=0x7F0200A1;
        public static final int line40=0x7F0200A2;
        public static final int line_blue=0x7F0200A3;
        public static final int lishijilu=0x7F0200A4;
        public static final int loading_01=0x7F0200A5;
        public static final int loading_02=0x7F0200A6;
        public static final int loading_03=0x7F0200A7;
        public static final int loading_04=0x7F0200A8;
        public static final int location=0x7F0200A9;
        public static final int location_marker=0x7F0200AA;
        public static final int location_red=0x7F0200AB;
        public static final int login=0x7F0200AC;
        public static final int login_bt=0x7F0200AD;
        public static final int login_regist=0x7F0200AE;
        public static final int logo=0x7F0200AF;
        public static final int logo_qq=0x7F0200B0;
        public static final int logo_sinaweibo=0x7F0200B1;
        public static final int logo_wechatmoments=0x7F0200B2;
        public static final int lxfs=0x7F0200B3;
        public static final int map_running=0x7F0200B4;
        public static final int marker=0x7F0200B5;
        public static final int message_num_bg=0x7F0200B6;
        public static final int mingci=0x7F0200B7;
        public static final int mrtx=0x7F0200B8;
        public static final int my_progress_draw=0x7F0200B9;
        public static final int myapply_bg=0x7F0200BA;
        public static final int myprogressdia_bg=0x7F0200BB;
        public static final int mysport_share_bg=0x7F0200BC;
        public static final int mysport_share_bg1=0x7F0200BD;
        public static final int mysport_share_head=0x7F0200BE;
        public static final int mysport_share_qq=0x7F0200BF;
        public static final int mysport_share_weibo=0x7F0200C0;
        public static final int mysport_share_weixin=0x7F0200C1;
        public static final int nan=0x7F0200C2;
        public static final int nv=0x7F0200C3;
        public static final int olimpic_background=0x7F0200C4;
        public static final int olympic_result_bg=0x7F0200C5;
        public static final int olympic_result_bt=0x7F0200C6;
        public static final int olympic_share_qq=0x7F0200C7;
        public static final int olympic_share_weibo=0x7F0200C8;
        public static final int olympic_share_weixin=0x7F0200C9;
        public static final int p1=0x7F0200CA;
        public static final int p10=0x7F0200CB;
        public static final int p11=0x7F0200CC;
        public static final int p12=0x7F0200CD;
        public static final int p13=0x7F0200CE;
        public static final int p14=0x7F0200CF;
        public static final int p15=0x7F0200D0;
        public static final int p16=0x7F0200D1;
        public static final int p17=0x7F0200D2;
        public static final int p18=0x7F0200D3;
        public static final int p19=0x7F0200D4;
        public static final int p2=0x7F0200D5;
        public static final int p20=0x7F0200D6;
        public static final int p21=0x7F0200D7;
        public static final int p22=0x7F0200D8;
        public static final int p23=0x7F0200D9;
        public static final int p24=0x7F0200DA;
        public static final int p25=0x7F0200DB;
        public static final int p26=0x7F0200DC;
        public static final int p27=0x7F0200DD;
        public static final int p28=0x7F0200DE;
        public static final int p29=0x7F0200DF;
        public static final int p3=0x7F0200E0;
        public static final int p30=0x7F0200E1;
        public static final int p31=0x7F0200E2;
        public static final int p32=0x7F0200E3;
        public static final int p33=0x7F0200E4;
        public static final int p34=0x7F0200E5;
        public static final int p35=0x7F0200E6;
        public static final int p36=0x7F0200E7;
        public static final int p37=0x7F0200E8;
        public static final int p38=0x7F0200E9;
        public static final int p39=0x7F0200EA;
        public static final int p4=0x7F0200EB;
        public static final int p40=0x7F0200EC;
        public static final int p41=0x7F0200ED;
        public static final int p42=0x7F0200EE;
        public static final int p43=0x7F0200EF;
        public static final int p44=0x7F0200F0;
        public static final int p45=0x7F0200F1;
        public static final int p5=0x7F0200F2;
        public static final int p6=0x7F0200F3;
        public static final int p7=0x7F0200F4;
        public static final int p8=0x7F0200F5;
        public static final int p9=0x7F0200F6;
        public static final int p_bottom=0x7F0200F7;
        public static final int p_route=0x7F0200F8;
        public static final int paox=0x7F0200F9;
        public static final int person_center_cal=0x7F0200FA;
        public static final int person_center_kilometer=0x7F0200FB;
        public static final int person_center_step=0x7F0200FC;
        public static final int personal_center=0x7F0200FD;
        public static final int personal_center_aboatus=0x7F0200FE;
        public static final int personal_center_apply=0x7F0200FF;
        public static final int personal_center_bg=0x7F020100;
        public static final int personal_center_message=0x7F020101;
        public static final int personal_center_olympic=0x7F020102;
        public static final int personal_center_set=0x7F020103;
        public static final int personal_center_suggest=0x7F020104;
        public static final int personal_popview_bg=0x7F020105;
        public static final int pin=0x7F020106;
        public static final int putong=0x7F020107;
        public static final int qingchu=0x7F020108;
        public static final int qsrh=0x7F020109;
        public static final int rangking_blue=0x7F02010A;
        public static final int ranking=0x7F02010B;
        public static final int ranking_grey=0x7F02010C;
        public static final int rb_chech=0x7F02010D;
        public static final int rb_nocheck=0x7F02010E;
        public static final int re=0x7F02010F;
        public static final int regist=0x7F020110;
        public static final int renshu=0x7F020111;
        public static final int round_progress=0x7F020112;
        public static final int round_progress_share=0x7F020113;
        public static final int round_select=0x7F020114;
        public static final int round_unselect=0x7F020115;
        public static final int run=0x7F020116;
        public static final int run_1=0x7F020117;
        public static final int run_2=0x7F020118;
        public static final int run_3=0x7F020119;
        public static final int run_4=0x7F02011A;
        public static final int run_5=0x7F02011B;
        public static final int run_6=0x7F02011C;
        public static final int run_anim=0x7F02011D;
        public static final int run_bupin=0x7F02011E;
        public static final int run_kaluli=0x7F02011F;
        public static final int run_line=0x7F020120;
        public static final int run_listview1=0x7F020121;
        public static final int run_listview2=0x7F020122;
        public static final int run_listview_anim=0x7F020123;
        public static final int run_peisu=0x7F020124;
        public static final int run_peisu_grey=0x7F020125;
        public static final int run_time=0x7F020126;
        public static final int search=0x7F020127;
        public static final int search_bg=0x7F020128;
        public static final int sex_nan=0x7F020129;
        public static final int shenheshibai=0x7F02012A;
        public static final int shenhetongguo=0x7F02012B;
        public static final int shenhezhong=0x7F02012C;
        public static final int shibai=0x7F02012D;
        public static final int shizhi=0x7F02012E;
        public static final int skyblue_actionbar_back_btn=0x7F02012F;
        public static final int skyblue_actionbar_ok_btn=0x7F020130;
        public static final int skyblue_editpage_bg=0x7F020131;
        public static final int skyblue_editpage_close=0x7F020132;
        public static final int skyblue_editpage_divider=0x7F020133;
        public static final int skyblue_editpage_image_bg=0x7F020134;
        public static final int skyblue_editpage_image_remove=0x7F020135;
        public static final int skyblue_platform_checked=0x7F020136;
        public static final int skyblue_platform_checked_disabled=0x7F020137;
        public static final int skyblue_platform_list_item=0x7F020138;
        public static final int skyblue_platform_list_item_selected=0x7F020139;
        public static final int skyblue_platform_list_selector=0x7F02013A;
        public static final int sousuo=0x7F02013B;
        public static final int ssdk_auth_title_back=0x7F02013C;
        public static final int ssdk_back_arr=0x7F02013D;
        public static final int ssdk_logo=0x7F02013E;
        public static final int ssdk_oks_ptr_ptr=0x7F02013F;
        public static final int ssdk_oks_shake_to_share_back=0x7F020140;
        public static final int sshd=0x7F020141;
        public static final int tijiaochengong=0x7F020142;
        public static final int time=0x7F020143;
        public static final int time_bg=0x7F020144;
        public static final int tongji=0x7F020145;
        public static final int tu1=0x7F020146;
        public static final int tu2=0x7F020147;
        public static final int walk_icon=0x7F020148;
        public static final int walk_step=0x7F020149;
        public static final int walk_step_grey=0x7F02014A;
        public static final int wdlc=0x7F02014B;
        public static final int wdpm=0x7F02014C;
        public static final int wdys=0x7F02014D;
        public static final int weixin=0x7F02014E;
        public static final int welcom=0x7F02014F;
        public static final int welcom_360=0x7F020150;
        public static final int welcome1=0x7F020151;
        public static final int welcome2=0x7F020152;
        public static final int welcome3=0x7F020153;
        public static final int welcome_start=0x7F020154;
        public static final int wheel_bg=0x7F020155;
        public static final int wheel_line=0x7F020156;
        public static final int wheel_timebtn=0x7F020157;
        public static final int wheel_val=0x7F020158;
        public static final int xhgg=0x7F020159;
        public static final int xhhf=0x7F02015A;
        public static final int xhhy=0x7F02015B;
        public static final int xhjj=0x7F02015C;
        public static final int xiehui=0x7F02015D;
        public static final int xiehuihuiyuan=0x7F02015E;
        public static final int xlistview_arrow=0x7F02015F;
        public static final int xmsh=0x7F020160;
        public static final int xuanzhong=0x7F020161;
        public static final int xxxx=0x7F020162;
        public static final int yellow_round=0x7F020163;
        public static final int yellow_tab=0x7F020164;
        public static final int yjfk=0x7F020165;
        public static final int yujia=0x7F020166;
        public static final int yunkuang=0x7F020167;
        public static final int zanwu=0x7F020168;
        public static final int zhifubao=0x7F020169;
        public static final int zhifubao_select=0x7F02016A;
        public static final int zhjj=0x7F02016B;
        public static final int zxgg=0x7F02016C;
    }
    public static final class id {
        public static final int FILL=0x7F0A001B;
        public static final int STROKE=0x7F0A001A;
        public static final int action_settings=0x7F0A0224;
        public static final int actionbarLayout=0x7F0A0204;
        public static final int approve_addressbody=0x7F0A01F0;
        public static final int atDescTextView=0x7F0A0210;
        public static final int atLayout=0x7F0A020B;
        public static final int atTextView=0x7F0A020F;
        public static final int auto_cityvip=0x7F0A0141;
        public static final int auto_listview=0x7F0A0139;
        public static final int backImageView=0x7F0A0213;
        public static final int baomingren=0x7F0A0039;
        public static final int baomingren1=0x7F0A0038;
        public static final int both=0x7F0A0003;
        public static final int bottom=0x7F0A001D;
        public static final int box_calories=0x7F0A01E0;
        public static final int box_distance=0x7F0A01D7;
        public static final int box_pace=0x7F0A01DA;
        public static final int box_speed=0x7F0A01DD;
        public static final int box_steps=0x7F0A01D4;
        public static final int btnCancel=0x7F0A0200;
        public static final int btnSubmit=0x7F0A0201;
        public static final int btn_cancel=0x7F0A01EF;
        public static final int btn_pick_photo=0x7F0A01EE;
        public static final int btn_take_photo=0x7F0A01ED;
        public static final int button_desired_pace_lower=0x7F0A01E4;
        public static final int button_desired_pace_raise=0x7F0A01E7;
        public static final int calories_units=0x7F0A01E2;
        public static final int calories_value=0x7F0A01E1;
        public static final int canel=0x7F0A0148;
        public static final int cb_state=0x7F0A007F;
        public static final int center=0x7F0A0024;
        public static final int center_horizontal=0x7F0A0022;
        public static final int center_vertical=0x7F0A0020;
        public static final int changci=0x7F0A006C;
        public static final int changci3=0x7F0A006E;
        public static final int checkBox_nan=0x7F0A0041;
        public static final int checkBox_nv=0x7F0A0042;
        public static final int checkedImageView=0x7F0A0218;
        public static final int clip_horizontal=0x7F0A0027;
        public static final int clip_vertical=0x7F0A0026;
        public static final int closeImageView=0x7F0A0208;
        public static final int date_no=0x7F0A01F2;
        public static final int date_yes=0x7F0A01F4;
        public static final int day=0x7F0A01A8;
        public static final int desired_pace_control=0x7F0A01E3;
        public static final int desired_pace_label=0x7F0A01E5;
        public static final int desired_pace_value=0x7F0A01E6;
        public static final int dialog_content=0x7F0A01D1;
        public static final int dialog_layout_txt=0x7F0A01D2;
        public static final int disabled=0x7F0A0000;
        public static final int disordered=0x7F0A0019;
        public static final int distance_units=0x7F0A01D8;
        public static final int distance_value=0x7F0A00CE;
        public static final int divider=0x7F0A0209;
        public static final int email=0x7F0A0044;
        public static final int etCitySearch=0x7F0A0138;
        public static final int et_apply_type=0x7F0A0069;
        public static final int et_batch1=0x7F0A006B;
        public static final int et_batch2=0x7F0A006D;
        public static final int et_batch3=0x7F0A006F;
        public static final int et_contact_name=0x7F0A007A;
        public static final int et_contact_phone=0x7F0A007B;
        public static final int et_email=0x7F0A0045;
        public static final int et_feedback=0x7F0A00A2;
        public static final int et_id=0x7F0A0074;
        public static final int et_id_number=0x7F0A003E;
        public static final int et_login_password=0x7F0A00A6;
        public static final int et_login_password_affirm=0x7F0A00A7;
        public static final int et_login_phone=0x7F0A00A5;
        public static final int et_name=0x7F0A0073;
        public static final int et_nickname=0x7F0A0111;
        public static final int et_phone=0x7F0A003C;
        public static final int et_qq=0x7F0A0048;
        public static final int et_real_name=0x7F0A003A;
        public static final int et_realname=0x7F0A0112;
        public static final int et_team_name=0x7F0A0071;
        public static final int et_verification_code=0x7F0A00A9;
        public static final int fill=0x7F0A0025;
        public static final int fill_horizontal=0x7F0A0023;
        public static final int fill_parent=0x7F0A0015;
        public static final int fill_vertical=0x7F0A0021;
        public static final int fl=0x7F0A00CA;
        public static final int fl_fragment=0x7F0A00C2;
        public static final int fl_inner=0x7F0A01FB;
        public static final int fl_message=0x7F0A0197;
        public static final int fl_pause=0x7F0A0134;
        public static final int flip=0x7F0A0008;
        public static final int fr_map=0x7F0A012C;
        public static final int frameLayout=0x7F0A00DE;
        public static final int friday=0x7F0A0011;
        public static final int gallery=0x7F0A005D;
        public static final int girdview_interest=0x7F0A0194;
        public static final int gps=0x7F0A0124;
        public static final int gps_map=0x7F0A012E;
        public static final int gridView=0x7F0A0215;
        public static final int gridView_interest=0x7F0A010D;
        public static final int gridView_interest_viewpager=0x7F0A01BC;
        public static final int hScrollView=0x7F0A020D;
        public static final int hour=0x7F0A01A9;
        public static final int imageRemoveBtn=0x7F0A0212;
        public static final int imagesLinearLayout=0x7F0A020E;
        public static final int imageview=0x7F0A0219;
        public static final int iv_aponsor_adv=0x7F0A009E;
        public static final int iv_apply=0x7F0A0053;
        public static final int iv_arrow_left=0x7F0A01C0;
        public static final int iv_arrow_right=0x7F0A01C1;
        public static final int iv_association=0x7F0A01AC;
        public static final int iv_back=0x7F0A0152;
        public static final int iv_background=0x7F0A0052;
        public static final int iv_bg=0x7F0A01B3;
        public static final int iv_bottom=0x7F0A0059;
        public static final int iv_calorie=0x7F0A01A1;
        public static final int iv_channel=0x7F0A01CB;
        public static final int iv_continue=0x7F0A0137;
        public static final int iv_cost=0x7F0A013D;
        public static final int iv_detail_pic=0x7F0A0084;
        public static final int iv_dongao=0x7F0A015E;
        public static final int iv_gps=0x7F0A011E;
        public static final int iv_head=0x7F0A00A4;
        public static final int iv_head_before=0x7F0A0169;
        public static final int iv_head_first=0x7F0A0175;
        public static final int iv_history=0x7F0A011F;
        public static final int iv_huangguan=0x7F0A0166;
        public static final int iv_huangguan_before=0x7F0A016A;
        public static final int iv_huangguan_first=0x7F0A0176;
        public static final int iv_jingcai=0x7F0A018B;
        public static final int iv_kilometer=0x7F0A015D;
        public static final int iv_level=0x7F0A018C;
        public static final int iv_logo=0x7F0A00B8;
        public static final int iv_myHead=0x7F0A00E6;
        public static final int iv_myHead_three1=0x7F0A00EB;
        public static final int iv_myHead_three1_before=0x7F0A0170;
        public static final int iv_myHead_three1_first=0x7F0A017C;
        public static final int iv_myHead_three2=0x7F0A00EC;
        public static final int iv_myHead_three2_before=0x7F0A0171;
        public static final int iv_myHead_three2_first=0x7F0A017D;
        public static final int iv_myHead_three3=0x7F0A00ED;
        public static final int iv_myHead_three3_before=0x7F0A0172;
        public static final int iv_myHead_three3_first=0x7F0A017E;
        public static final int iv_myHead_two1=0x7F0A00E8;
        public static final int iv_myHead_two1_before=0x7F0A016D;
        public static final int iv_myHead_two1_first=0x7F0A0179;
        public static final int iv_myHead_two2=0x7F0A00E9;
        public static final int iv_myHead_two2_before=0x7F0A016E;
        public static final int iv_myHead_two2_first=0x7F0A017A;
        public static final int iv_peisu=0x7F0A01CE;
        public static final int iv_people_before=0x7F0A016B;
        public static final int iv_people_first=0x7F0A0177;
        public static final int iv_person_center=0x7F0A014E;
        public static final int iv_pic=0x7F0A00B3;
        public static final int iv_pic1=0x7F0A01B8;
        public static final int iv_pic2=0x7F0A01B9;
        public static final int iv_pic3=0x7F0A01BA;
        public static final int iv_qq=0x7F0A0102;
        public static final int iv_run=0x7F0A0154;
        public static final int iv_rungif=0x7F0A0122;
        public static final int iv_search=0x7F0A0149;
        public static final int iv_share=0x7F0A0082;
        public static final int iv_shizhi=0x7F0A01AE;
        public static final int iv_sina=0x7F0A0101;
        public static final int iv_stop=0x7F0A0136;
        public static final int iv_tag=0x7F0A00B1;
        public static final int iv_tongji=0x7F0A0155;
        public static final int iv_type=0x7F0A00B4;
        public static final int iv_verification_code=0x7F0A00BA;
        public static final int iv_walk=0x7F0A01A0;
        public static final int iv_wechat=0x7F0A0100;
        public static final int left=0x7F0A001E;
        public static final int length_long=0x7F0A0014;
        public static final int length_short=0x7F0A0013;
        public static final int lineChartView=0x7F0A00DB;
        public static final int lineChartView1=0x7F0A00DC;
        public static final int listView=0x7F0A0151;
        public static final int listView_competition=0x7F0A009F;
        public static final int listView_contact=0x7F0A00A1;
        public static final int listView_cost=0x7F0A004D;
        public static final int listView_history=0x7F0A011D;
        public static final int listView_information=0x7F0A0150;
        public static final int listView_member=0x7F0A0050;
        public static final int listView_message=0x7F0A00C6;
        public static final int listview_myapply=0x7F0A00D8;
        public static final int listview_myolympic=0x7F0A00D9;
        public static final int listview_ranking=0x7F0A00EF;
        public static final int ll1=0x7F0A0127;
        public static final int ll2=0x7F0A012A;
        public static final int ll_bg_white=0x7F0A005A;
        public static final int ll_bottom=0x7F0A0054;
        public static final int ll_check=0x7F0A00F2;
        public static final int ll_contact=0x7F0A019B;
        public static final int ll_container=0x7F0A00B0;
        public static final int ll_cover=0x7F0A01B7;
        public static final int ll_edit=0x7F0A018F;
        public static final int ll_item=0x7F0A01C2;
        public static final int ll_mysport=0x7F0A0190;
        public static final int ll_nogps=0x7F0A0120;
        public static final int ll_olympic_zanwu=0x7F0A00DA;
        public static final int ll_pay=0x7F0A0104;
        public static final int ll_pay_time=0x7F0A01C7;
        public static final int ll_pay_total=0x7F0A007C;
        public static final int ll_pay_type=0x7F0A007E;
        public static final int ll_person=0x7F0A0072;
        public static final int ll_point=0x7F0A010F;
        public static final int ll_price=0x7F0A0067;
        public static final int ll_ranking=0x7F0A01CC;
        public static final int ll_share=0x7F0A00FA;
        public static final int ll_stop_continue=0x7F0A0135;
        public static final int ll_verification_code=0x7F0A00A8;
        public static final int ll_zanwu=0x7F0A004E;
        public static final int loadingImageView=0x7F0A01E8;
        public static final int login_passed=0x7F0A011B;
        public static final int logoImageView=0x7F0A0216;
        public static final int mCaloriesValueView=0x7F0A01BE;
        public static final int mStepValueView=0x7F0A00CC;
        public static final int main=0x7F0A0028;
        public static final int mainRelLayout=0x7F0A0205;
        public static final int manualOnly=0x7F0A0004;
        public static final int map=0x7F0A00A0;
        public static final int mapView=0x7F0A012D;
        public static final int match_parent=0x7F0A0016;
        public static final int min=0x7F0A01AA;
        public static final int monday=0x7F0A000D;
        public static final int month=0x7F0A01A7;
        public static final int nameTextView=0x7F0A0217;
        public static final int nan=0x7F0A0078;
        public static final int notificationImage=0x7F0A01E9;
        public static final int notificationPercent=0x7F0A01EB;
        public static final int notificationProgress=0x7F0A01EC;
        public static final int notificationTitle=0x7F0A01EA;
        public static final int nv=0x7F0A0079;
        public static final int okImageView=0x7F0A0214;
        public static final int options1=0x7F0A01A3;
        public static final int options2=0x7F0A01A4;
        public static final int options3=0x7F0A01A5;
        public static final int optionspicker=0x7F0A0202;
        public static final int ordered=0x7F0A0018;
        public static final int pace_units=0x7F0A01DC;
        public static final int pace_value=0x7F0A01DB;
        public static final int pop_layout=0x7F0A013F;
        public static final int poptite=0x7F0A01F3;
        public static final int pullDownFromTop=0x7F0A0005;
        public static final int pullFromEnd=0x7F0A0002;
        public static final int pullFromStart=0x7F0A0001;
        public static final int pullUpFromBottom=0x7F0A0006;
        public static final int pull_refresh_grid=0x7F0A00C3;
        public static final int pull_to_refresh_image=0x7F0A01FC;
        public static final int pull_to_refresh_progress=0x7F0A01FD;
        public static final int pull_to_refresh_sub_text=0x7F0A01FF;
        public static final int pull_to_refresh_text=0x7F0A01FE;
        public static final int qq=0x7F0A0047;
        public static final int relative=0x7F0A01F1;
        public static final int reminder=0x7F0A01D0;
        public static final int right=0x7F0A001F;
        public static final int rl1=0x7F0A0160;
        public static final int rl_agreement=0x7F0A011A;
        public static final int rl_baoming=0x7F0A0096;
        public static final int rl_borthday=0x7F0A0115;
        public static final int rl_bottom=0x7F0A00E3;
        public static final int rl_bubble=0x7F0A017F;
        public static final int rl_calorie=0x7F0A00D2;
        public static final int rl_checking=0x7F0A0032;
        public static final int rl_competition=0x7F0A0051;
        public static final int rl_current=0x7F0A00F3;
        public static final int rl_failure=0x7F0A0034;
        public static final int rl_guize=0x7F0A0094;
        public static final int rl_head=0x7F0A0029;
        public static final int rl_head_before=0x7F0A0167;
        public static final int rl_head_first=0x7F0A0173;
        public static final int rl_head_image=0x7F0A0165;
        public static final int rl_head_image_before=0x7F0A0168;
        public static final int rl_head_image_first=0x7F0A0174;
        public static final int rl_headimage=0x7F0A00E5;
        public static final int rl_headimage_three=0x7F0A00EA;
        public static final int rl_headimage_three_before=0x7F0A016F;
        public static final int rl_headimage_three_first=0x7F0A017B;
        public static final int rl_headimage_two=0x7F0A00E7;
        public static final int rl_headimage_two_before=0x7F0A016C;
        public static final int rl_headimage_two_first=0x7F0A0178;
        public static final int rl_huodong=0x7F0A0092;
        public static final int rl_kilometre=0x7F0A0125;
        public static final int rl_main=0x7F0A01AB;
        public static final int rl_name=0x7F0A01CD;
        public static final int rl_normal=0x7F0A0123;
        public static final int rl_olympic=0x7F0A0156;
        public static final int rl_pass=0x7F0A002D;
        public static final int rl_person=0x7F0A00FB;
        public static final int rl_qita=0x7F0A0098;
        public static final int rl_ranking=0x7F0A015F;
        public static final int rl_ranking_first=0x7F0A0180;
        public static final int rl_ranking_nofirst=0x7F0A0184;
        public static final int rl_ranking_toolong=0x7F0A0189;
        public static final int rl_result=0x7F0A0157;
        public static final int rl_result1=0x7F0A0158;
        public static final int rl_sex=0x7F0A0075;
        public static final int rl_share=0x7F0A00C9;
        public static final int rl_success=0x7F0A0049;
        public static final int rl_team=0x7F0A0070;
        public static final int rl_text=0x7F0A01B4;
        public static final int rl_time=0x7F0A01B6;
        public static final int rl_total=0x7F0A00F6;
        public static final int rl_walk=0x7F0A00CF;
        public static final int rotate=0x7F0A0007;
        public static final int roundProgressBar=0x7F0A00CB;
        public static final int row_1=0x7F0A01D3;
        public static final int row_2=0x7F0A01D9;
        public static final int runRectangleView=0x7F0A00DD;
        public static final int saturday=0x7F0A0012;
        public static final int sex=0x7F0A0076;
        public static final int sex1=0x7F0A0077;
        public static final int sex_no=0x7F0A01F8;
        public static final int sex_yes=0x7F0A01F9;
        public static final int shenfenzheng=0x7F0A003D;
        public static final int shoujihao=0x7F0A003B;
        public static final int speed_units=0x7F0A01DF;
        public static final int speed_value=0x7F0A01DE;
        public static final int start_btn=0x7F0A01A2;
        public static final int step_units=0x7F0A01D6;
        public static final int step_value=0x7F0A01D5;
        public static final int sunday=0x7F0A000C;
        public static final int sv_apply=0x7F0A005F;
        public static final int sv_detail=0x7F0A0083;
        public static final int syllabus_course_viewpager=0x7F0A0153;
        public static final int textCounterTextView=0x7F0A020C;
        public static final int textEditText=0x7F0A020A;
        public static final int thursday=0x7F0A0010;
        public static final int timepicker=0x7F0A0203;
        public static final int title=0x7F0A0143;
        public static final int titleEditText=0x7F0A0207;
        public static final int titleLayout=0x7F0A0206;
        public static final int toastdialog_linear=0x7F0A01CF;
        public static final int top=0x7F0A001C;
        public static final int tuesday=0x7F0A000E;
        public static final int tv1=0x7F0A002E;
        public static final int tv11=0x7F0A0181;
        public static final int tv111=0x7F0A0161;
        public static final int tv2=0x7F0A002F;
        public static final int tv3=0x7F0A0186;
        public static final int tv_aboutus=0x7F0A019A;
        public static final int tv_academician=0x7F0A00BE;
        public static final int tv_activity_name=0x7F0A01C3;
        public static final int tv_adderss=0x7F0A01C5;
        public static final int tv_address=0x7F0A005C;
        public static final int tv_address_left=0x7F0A0091;
        public static final int tv_affirm=0x7F0A00AD;
        public static final int tv_affirm_pass=0x7F0A0031;
        public static final int tv_agreement=0x7F0A011C;
        public static final int tv_alert=0x7F0A004C;
        public static final int tv_aponsor=0x7F0A014F;
        public static final int tv_apply=0x7F0A002C;
        public static final int tv_apply_time=0x7F0A01B5;
        public static final int tv_audit_description=0x7F0A0035;
        public static final int tv_back=0x7F0A002A;
        public static final int tv_before_distance=0x7F0A0187;
        public static final int tv_before_distance_unit=0x7F0A0188;
        public static final int tv_bind=0x7F0A013B;
        public static final int tv_borthday=0x7F0A0116;
        public static final int tv_bupin=0x7F0A012B;
        public static final int tv_calorie=0x7F0A00E2;
        public static final int tv_calorie_num=0x7F0A00D4;
        public static final int tv_calorie_text=0x7F0A00D3;
        public static final int tv_cancel=0x7F0A00AE;
        public static final int tv_close=0x7F0A00F9;
        public static final int tv_code=0x7F0A019E;
        public static final int tv_competition=0x7F0A00BF;
        public static final int tv_competition_name=0x7F0A0060;
        public static final int tv_competition_title=0x7F0A005B;
        public static final int tv_contact=0x7F0A013E;
        public static final int tv_contact_title=0x7F0A019C;
        public static final int tv_content=0x7F0A01BD;
        public static final int tv_cost=0x7F0A013C;
        public static final int tv_cost_total=0x7F0A00C5;
        public static final int tv_count=0x7F0A004F;
        public static final int tv_current=0x7F0A00F4;
        public static final int tv_date=0x7F0A00B6;
        public static final int tv_distance=0x7F0A00FE;
        public static final int tv_distance_before=0x7F0A0182;
        public static final int tv_dues_type=0x7F0A00C4;
        public static final int tv_email=0x7F0A019F;
        public static final int tv_end_time=0x7F0A01B0;
        public static final int tv_enroll_end=0x7F0A00C8;
        public static final int tv_enroll_price=0x7F0A01C6;
        public static final int tv_enroll_start=0x7F0A00C7;
        public static final int tv_events_name=0x7F0A01CA;
        public static final int tv_exit=0x7F0A013A;
        public static final int tv_feedback=0x7F0A0199;
        public static final int tv_finish=0x7F0A00A3;
        public static final int tv_grey=0x7F0A00DF;
        public static final int tv_height=0x7F0A0117;
        public static final int tv_home_page=0x7F0A0106;
        public static final int tv_home_pass=0x7F0A0030;
        public static final int tv_homepage=0x7F0A0033;
        public static final int tv_index=0x7F0A0163;
        public static final int tv_indicator=0x7F0A00F7;
        public static final int tv_indicator2=0x7F0A00F8;
        public static final int tv_info_title=0x7F0A00B2;
        public static final int tv_information=0x7F0A0057;
        public static final int tv_information_notice=0x7F0A00C0;
        public static final int tv_interest=0x7F0A01BB;
        public static final int tv_introduction=0x7F0A0055;
        public static final int tv_jindou=0x7F0A018E;
        public static final int tv_kilometre=0x7F0A00E0;
        public static final int tv_kilometre_map=0x7F0A0131;
        public static final int tv_kilometre_text=0x7F0A0126;
        public static final int tv_kilometre_text_map=0x7F0A0132;
        public static final int tv_level=0x7F0A018D;
        public static final int tv_line1=0x7F0A0093;
        public static final int tv_line2=0x7F0A0095;
        public static final int tv_line3=0x7F0A0097;
        public static final int tv_line4=0x7F0A0099;
        public static final int tv_list=0x7F0A0109;
        public static final int tv_login=0x7F0A00BB;
        public static final int tv_login_forget_password=0x7F0A00B9;
        public static final int tv_login_login=0x7F0A00AB;
        public static final int tv_login_regist=0x7F0A00AC;
        public static final int tv_map=0x7F0A0090;
        public static final int tv_member=0x7F0A0058;
        public static final int tv_message=0x7F0A0198;
        public static final int tv_mianze=0x7F0A0080;
        public static final int tv_money=0x7F0A01B2;
        public static final int tv_msg=0x7F0A010A;
        public static final int tv_myKilometre=0x7F0A00EE;
        public static final int tv_myRanking=0x7F0A00E4;
        public static final int tv_my_sport=0x7F0A00C1;
        public static final int tv_myapply=0x7F0A0195;
        public static final int tv_myolympic=0x7F0A0196;
        public static final int tv_name=0x7F0A00B5;
        public static final int tv_nointerest=0x7F0A010E;
        public static final int tv_normal=0x7F0A012F;
        public static final int tv_num=0x7F0A010C;
        public static final int tv_num_person=0x7F0A01AD;
        public static final int tv_number=0x7F0A0085;
        public static final int tv_number_people=0x7F0A0162;
        public static final int tv_olympic_winter=0x7F0A00BD;
        public static final int tv_order_id=0x7F0A0103;
        public static final int tv_order_name=0x7F0A0107;
        public static final int tv_order_status=0x7F0A01C9;
        public static final int tv_order_total=0x7F0A0105;
        public static final int tv_paiming=0x7F0A015C;
        public static final int tv_pay=0x7F0A0081;
        public static final int tv_pay_time=0x7F0A01C8;
        public static final int tv_pay_type=0x7F0A010B;
        public static final int tv_peisu=0x7F0A0129;
        public static final int tv_period=0x7F0A00F1;
        public static final int tv_person=0x7F0A019D;
        public static final int tv_phone=0x7F0A0113;
        public static final int tv_price=0x7F0A007D;
        public static final int tv_price_one=0x7F0A0068;
        public static final int tv_qingchu=0x7F0A0142;
        public static final int tv_qq=0x7F0A00D7;
        public static final int tv_ranking=0x7F0A00FC;
        public static final int tv_regist=0x7F0A00BC;
        public static final int tv_result=0x7F0A015B;
        public static final int tv_ruhui_huifei=0x7F0A0056;
        public static final int tv_rule=0x7F0A0037;
        public static final int tv_run_continue=0x7F0A0121;
        public static final int tv_runking=0x7F0A015A;
        public static final int tv_runking1=0x7F0A0159;
        public static final int tv_select=0x7F0A006A;
        public static final int tv_setpnum=0x7F0A00E1;
        public static final int tv_sex=0x7F0A0114;
        public static final int tv_share=0x7F0A00F0;
        public static final int tv_shizhi=0x7F0A0061;
        public static final int tv_shizhi_bisai=0x7F0A0064;
        public static final int tv_start_time=0x7F0A01AF;
        public static final int tv_status=0x7F0A01B1;
        public static final int tv_style=0x7F0A0086;
        public static final int tv_submit_again=0x7F0A0036;
        public static final int tv_target=0x7F0A0119;
        public static final int tv_target_num=0x7F0A00CD;
        public static final int tv_target_num_calories=0x7F0A01BF;
        public static final int tv_tiaoguo=0x7F0A0110;
        public static final int tv_tijiaochenggong1=0x7F0A004A;
        public static final int tv_tijiaochenggong2=0x7F0A004B;
        public static final int tv_time=0x7F0A0128;
        public static final int tv_time1=0x7F0A0087;
        public static final int tv_time2=0x7F0A0088;
        public static final int tv_time3=0x7F0A0089;
        public static final int tv_time4=0x7F0A008A;
        public static final int tv_time5=0x7F0A008B;
        public static final int tv_time6=0x7F0A008C;
        public static final int tv_time7=0x7F0A008D;
        public static final int tv_time8=0x7F0A008E;
        public static final int tv_time9=0x7F0A008F;
        public static final int tv_time_end=0x7F0A0063;
        public static final int tv_time_end_bisai=0x7F0A0066;
        public static final int tv_time_map=0x7F0A0133;
        public static final int tv_time_start=0x7F0A0062;
        public static final int tv_time_start_bisai=0x7F0A0065;
        public static final int tv_title=0x7F0A002B;
        public static final int tv_toolong=0x7F0A018A;
        public static final int tv_total=0x7F0A00F5;
        public static final int tv_total_calorie=0x7F0A0193;
        public static final int tv_total_distance=0x7F0A0191;
        public static final int tv_total_person=0x7F0A00FD;
        public static final int tv_total_step=0x7F0A0192;
        public static final int tv_total_time=0x7F0A00FF;
        public static final int tv_type=0x7F0A0108;
        public static final int tv_unit=0x7F0A0185;
        public static final int tv_unit_before=0x7F0A0183;
        public static final int tv_unit_time=0x7F0A0164;
        public static final int tv_user_name=0x7F0A01C4;
        public static final int tv_verification_code=0x7F0A00AA;
        public static final int tv_walk_num=0x7F0A00D1;
        public static final int tv_walk_text=0x7F0A00D0;
        public static final int tv_weibo=0x7F0A00D6;
        public static final int tv_weight=0x7F0A0118;
        public static final int tv_weixin=0x7F0A00D5;
        public static final int tv_xinlang=0x7F0A0140;
        public static final int tv_xx=0x7F0A0043;
        public static final int tv_xxx=0x7F0A0046;
        public static final int tv_zanwu=0x7F0A005E;
        public static final int view_pager=0x7F0A00AF;
        public static final int webView_baoming=0x7F0A009C;
        public static final int webView_guize=0x7F0A009B;
        public static final int webView_huodong=0x7F0A009A;
        public static final int webView_qita=0x7F0A009D;
        public static final int wednesday=0x7F0A000F;
        public static final int wheel_day=0x7F0A01F7;
        public static final int wheel_month=0x7F0A01F6;
        public static final int wheel_sex=0x7F0A01FA;
        public static final int wheel_year=0x7F0A01F5;
        public static final int wrap_content=0x7F0A0017;
        public static final int wv_content=0x7F0A00B7;
        public static final int xingbie=0x7F0A0040;
        public static final int xingbie2=0x7F0A003F;
        public static final int xlistview_footer_content=0x7F0A021B;
        public static final int xlistview_footer_hint_textview=0x7F0A021D;
        public static final int xlistview_footer_progressbar=0x7F0A021C;
        public static final int xlistview_header_arrow=0x7F0A0222;
        public static final int xlistview_header_content=0x7F0A021E;
        public static final int xlistview_header_hint_textview=0x7F0A0220;
        public static final int xlistview_header_progressbar=0x7F0A0223;
        public static final int xlistview_header_text=0x7F0A021F;
        public static final int xlistview_header_time=0x7F0A0221;
        public static final int year=0x7F0A01A6;
        public static final int iv_close=0x7F0A021A;
        public static final int view=0x7F0A0130;
        public static final int view2=0x7F0A0146;
        public static final int cityllParent=0x7F0A014A;
        public static final int gv=0x7F0A014B;
        public static final int view1=0x7F0A0144;
        public static final int z_tvShowCity=0x7F0A014D;
        public static final int confim=0x7F0A0147;
        public static final int z_myView=0x7F0A014C;
        public static final int imageView=0x7F0A0211;
        public static final int gridview=0x7F0A0009;
        public static final int webview=0x7F0A000A;
        public static final int scrollview=0x7F0A000B;
        public static final int content=0x7F0A0145;
    }
    public static final class layout {
        public static final int activity_apply_jion=0x7F030000;
        public static final int activity_apply_jion_write=0x7F030001;
        public static final int activity_association_cost=0x7F030002;
        public static final int activity_association_member=0x7F030003;
        public static final int activity_association_rule=0x7F030004;
        public static final int activity_competition=0x7F030005;
        public static final int activity_competition_apply=0x7F030006;
        public static final int activity_competition_detail=0x7F030007;
        public static final int activity_competition_list=0x7F030008;
        public static final int activity_competition_map=0x7F030009;
        public static final int activity_contact=0x7F03000A;
        public static final int activity_feedback=0x7F03000B;
        public static final int activity_find_password=0x7F03000C;
        public static final int activity_find_password1=0x7F03000D;
        public static final int activity_guide=0x7F03000E;
        public static final int activity_information=0x7F03000F;
        public static final int activity_information_detail=0x7F030010;
        public static final int activity_login=0x7F030011;
        public static final int activity_login1=0x7F030012;
        public static final int activity_login_regist=0x7F030013;
        public static final int activity_main=0x7F030014;
        public static final int activity_member=0x7F030015;
        public static final int activity_membership_fee=0x7F030016;
        public static final int activity_message=0x7F030017;
        public static final int activity_my_apply_detail=0x7F030018;
        public static final int activity_my_sport_share=0x7F030019;
        public static final int activity_myapply=0x7F03001A;
        public static final int activity_myolympic=0x7F03001B;
        public static final int activity_mysprot_history=0x7F03001C;
        public static final int activity_mysprot_history1=0x7F03001D;
        public static final int activity_olympic_past_ranking=0x7F03001E;
        public static final int activity_olympic_ranking=0x7F03001F;
        public static final int activity_olympic_share=0x7F030020;
        public static final int activity_pay_result_fail=0x7F030021;
        public static final int activity_pay_result_fail_membership_fee=0x7F030022;
        public static final int activity_pay_result_success=0x7F030023;
        public static final int activity_pay_result_success_membership_fee=0x7F030024;
        public static final int activity_personal_interest=0x7F030025;
        public static final int activity_personal_message=0x7F030026;
        public static final int activity_regist=0x7F030027;
        public static final int activity_run_history=0x7F030028;
        public static final int activity_run_start=0x7F030029;
        public static final int activity_running=0x7F03002A;
        public static final int activity_running_map=0x7F03002B;
        public static final int activity_search=0x7F03002C;
        public static final int activity_set=0x7F03002D;
        public static final int activity_sports_federation=0x7F03002E;
        public static final int alert_dialog=0x7F03002F;
        public static final int cityvip_seach_list_item=0x7F030030;
        public static final int cityvip_seach_list_item_last=0x7F030031;
        public static final int configurenet_work=0x7F030032;
        public static final int fragment_academician=0x7F030033;
        public static final int fragment_competition=0x7F030034;
        public static final int fragment_information=0x7F030035;
        public static final int fragment_my_sport=0x7F030036;
        public static final int fragment_my_sport_main=0x7F030037;
        public static final int fragment_olympic_winter=0x7F030038;
        public static final int fragment_personal_center=0x7F030039;
        public static final int guidance=0x7F03003A;
        public static final int head_contact=0x7F03003B;
        public static final int head_my_sport=0x7F03003C;
        public static final int huanyin_item=0x7F03003D;
        public static final int huanyin_item2=0x7F03003E;
        public static final int huanyin_item3=0x7F03003F;
        public static final int include_numpicker=0x7F030040;
        public static final int include_optionspicker=0x7F030041;
        public static final int include_periodpicker=0x7F030042;
        public static final int include_timepicker=0x7F030043;
        public static final int item_academician=0x7F030044;
        public static final int item_academician_head=0x7F030045;
        public static final int item_association_cost=0x7F030046;
        public static final int item_association_member=0x7F030047;
        public static final int item_competition=0x7F030048;
        public static final int item_competition_list=0x7F030049;
        public static final int item_contact=0x7F03004A;
        public static final int item_information_adv=0x7F03004B;
        public static final int item_information_more_img=0x7F03004C;
        public static final int item_information_no_img=0x7F03004D;
        public static final int item_information_one_img=0x7F03004E;
        public static final int item_interest=0x7F03004F;
        public static final int item_interest_big=0x7F030050;
        public static final int item_interest_grey=0x7F030051;
        public static final int item_interest_viewpager=0x7F030052;
        public static final int item_member=0x7F030053;
        public static final int item_message=0x7F030054;
        public static final int item_my_sport_progressbar_calorie=0x7F030055;
        public static final int item_my_sport_progressbar_step=0x7F030056;
        public static final int item_my_sport_step=0x7F030057;
        public static final int item_myapply=0x7F030058;
        public static final int item_myolympic=0x7F030059;
        public static final int item_mysprot_history1=0x7F03005A;
        public static final int item_ranking=0x7F03005B;
        public static final int item_ranking_list=0x7F03005C;
        public static final int item_run_history=0x7F03005D;
        public static final int layout_dialog=0x7F03005E;
        public static final int main=0x7F03005F;
        public static final int myprogressdialog=0x7F030060;
        public static final int notification_item=0x7F030061;
        public static final int pop_graph=0x7F030062;
        public static final int pop_syllabus_date=0x7F030063;
        public static final int pop_syllabus_sex=0x7F030064;
        public static final int pull_to_refresh_header_horizontal=0x7F030065;
        public static final int pull_to_refresh_header_vertical=0x7F030066;
        public static final int pw_options=0x7F030067;
        public static final int pw_period=0x7F030068;
        public static final int pw_time=0x7F030069;
        public static final int skyblue_editpage=0x7F03006A;
        public static final int skyblue_editpage_at_layout=0x7F03006B;
        public static final int skyblue_editpage_inc_image_layout=0x7F03006C;
        public static final int skyblue_share_actionbar=0x7F03006D;
        public static final int skyblue_share_platform_list=0x7F03006E;
        public static final int skyblue_share_platform_list_item=0x7F03006F;
        public static final int text_style=0x7F030070;
        public static final int wait_review=0x7F030071;
        public static final int xlistview_footer=0x7F030072;
        public static final int xlistview_header=0x7F030073;
    }
    public static final class menu {
        public static final int association_cost=0x7F0D0000;
        public static final int association_member=0x7F0D0001;
        public static final int competition_list=0x7F0D0002;
        public static final int contact=0x7F0D0003;
        public static final int information=0x7F0D0004;
        public static final int information_detail=0x7F0D0005;
        public static final int main=0x7F0D0006;
        public static final int my_apply_detail=0x7F0D0007;
        public static final int olympic_past_ranking=0x7F0D0008;
        public static final int olympic_share=0x7F0D0009;
    }
    public static final class raw {
        public static final int run=0x7F060000;
        public static final int run_start=0x7F060001;
    }
    public static final class string {
        public static final int action_settings=0x7F080063;
        public static final int activity_settings=0x7F080087;
        public static final int app_name=0x7F080064;
        public static final int baidutieba=0x7F080059;
        public static final int baidutieba_client_inavailable=0x7F08002B;
        public static final int bluetooth=0x7F08004F;
        public static final int body_weight_setting=0x7F0800A3;
        public static final int body_weight_setting_details=0x7F0800A4;
        public static final int body_weight_setting_title=0x7F0800A5;
        public static final int calories_burned=0x7F08007C;
        public static final int cancel=0x7F080000;
        public static final int centimeters=0x7F08007D;
        public static final int day=0x7F080004;
        public static final int default_error=0x7F080065;
        public static final int desired_pace=0x7F080081;
        public static final int desired_speed=0x7F080082;
        public static final int douban=0x7F08003C;
        public static final int dropbox=0x7F080046;
        public static final int email=0x7F080037;
        public static final int evernote=0x7F08003E;
        public static final int exercise_type_running=0x7F0800A9;
        public static final int exercise_type_setting=0x7F0800A6;
        public static final int exercise_type_setting_details=0x7F0800A7;
        public static final int exercise_type_setting_title=0x7F0800A8;
        public static final int exercise_type_walking=0x7F0800AA;
        public static final int extra_high=0x7F08008C;
        public static final int extra_low=0x7F080094;
        public static final int facebook=0x7F080033;
        public static final int facebookmessenger=0x7F080058;
        public static final int find_password=0x7F08006C;
        public static final int finish=0x7F08000F;
        public static final int flickr=0x7F080044;
        public static final int forget_password=0x7F080068;
        public static final int foursquare=0x7F080041;
        public static final int google_plus_client_inavailable=0x7F080022;
        public static final int googleplus=0x7F080040;
        public static final int hello_world=0x7F0800CC;
        public static final int high=0x7F08008E;
        public static final int higher=0x7F08008F;
        public static final int hours=0x7F080005;
        public static final int inches=0x7F08007E;
        public static final int incorrect_step_length=0x7F0800C9;
        public static final int instagram=0x7F080048;
        public static final int instagram_client_inavailable=0x7F080025;
        public static final int instapaper=0x7F080052;
        public static final int instapaper_email=0x7F080053;
        public static final int instapaper_login=0x7F080055;
        public static final int instapaper_logining=0x7F080056;
        public static final int instapager_email_or_password_incorrect=0x7F080057;
        public static final int instapager_login_html=0x7F08000E;
        public static final int instapaper_pwd=0x7F080054;
        public static final int interval_10_minutes=0x7F0800BB;
        public static final int interval_15_seconds=0x7F0800B6;
        public static final int interval_1_minute=0x7F0800B8;
        public static final int interval_2_minutes=0x7F0800B9;
        public static final int interval_30_seconds=0x7F0800B7;
        public static final int interval_5_minutes=0x7F0800BA;
        public static final int kaixin=0x7F080036;
        public static final int kakaostory=0x7F08004D;
        public static final int kakaostory_client_inavailable=0x7F080029;
        public static final int kakaotalk=0x7F08004C;
        public static final int kakaotalk_client_inavailable=0x7F080028;
        public static final int keep_screen_on=0x7F080099;
        public static final int kilograms=0x7F08007F;
        public static final int kilometers=0x7F080077;
        public static final int kilometers_per_hour=0x7F08007A;
        public static final int laiwang=0x7F08005A;
        public static final int laiwang_client_inavailable=0x7F08002C;
        public static final int laiwangmoments=0x7F08005B;
        public static final int line=0x7F08004E;
        public static final int line_client_inavailable=0x7F080027;
        public static final int linkedin=0x7F08003F;
        public static final int list_friends=0x7F080017;
        public static final int login=0x7F080066;
        public static final int low=0x7F080092;
        public static final int lower=0x7F080091;
        public static final int maintain_nothing=0x7F0800AE;
        public static final int maintain_pace=0x7F0800AF;
        public static final int maintain_setting=0x7F0800AB;
        public static final int maintain_setting_details=0x7F0800AC;
        public static final int maintain_setting_title=0x7F0800AD;
        public static final int maintain_speed=0x7F0800B0;
        public static final int medium=0x7F080090;
        public static final int miles=0x7F080078;
        public static final int miles_per_hour=0x7F08007B;
        public static final int mingdao=0x7F08004B;
        public static final int mingdao_share_content=0x7F08005F;
        public static final int minutes=0x7F080006;
        public static final int month=0x7F080003;
        public static final int multi_share=0x7F080013;
        public static final int neteasemicroblog=0x7F08003B;
        public static final int notification_subtitle=0x7F080073;
        public static final int operation_level_setting=0x7F080095;
        public static final int operation_level_setting_details=0x7F080096;
        public static final int operation_level_setting_title=0x7F080097;
        public static final int password=0x7F080069;
        public static final int pause=0x7F080083;
        public static final int phone=0x7F08006A;
        public static final int pinterest=0x7F080043;
        public static final int pinterest_client_inavailable=0x7F080024;
        public static final int pocket=0x7F080051;
        public static final int pounds=0x7F080080;
        public static final int pull_to_refresh=0x7F080019;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7F08000B;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7F08000D;
        public static final int pull_to_refresh_from_bottom_release_label=0x7F08000C;
        public static final int pull_to_refresh_pull_label=0x7F080008;
        public static final int pull_to_refresh_refreshing_label=0x7F08000A;
        public static final int pull_to_refresh_release_label=0x7F080009;
        public static final int pwSubmit=0x7F080001;
        public static final int qq=0x7F080042;
        public static final int qq_client_inavailable=0x7F080023;
        public static final int quit=0x7F0800CA;
        public static final int qzone=0x7F08002F;
        public static final int refreshing=0x7F08001B;
        public static final int regist=0x7F080067;
        public static final int release_to_refresh=0x7F08001A;
        public static final int renren=0x7F080035;
        public static final int reset=0x7F080085;
        public static final int resume=0x7F080084;
        public static final int run_in_background=0x7F080098;
        public static final int seconds=0x7F080007;
        public static final int select_a_friend=0x7F08001D;
        public static final int select_one_plat_at_least=0x7F080016;
        public static final int sensitivity_setting=0x7F080089;
        public static final int sensitivity_setting_details=0x7F08008A;
        public static final int sensitivity_setting_title=0x7F08008B;
        public static final int settings=0x7F080086;
        public static final int shake2share=0x7F08001C;
        public static final int share=0x7F080012;
        public static final int share_canceled=0x7F080015;
        public static final int share_completed=0x7F080014;
        public static final int share_failed=0x7F080018;
        public static final int share_to=0x7F080011;
        public static final int share_to_baidutieba=0x7F08005C;
        public static final int share_to_mingdao=0x7F080060;
        public static final int share_to_qq=0x7F08005E;
        public static final int share_to_qzone=0x7F08005D;
        public static final int share_to_qzone_default=0x7F080061;
        public static final int sharing=0x7F080010;
        public static final int shortmessage=0x7F080038;
        public static final int sinaweibo=0x7F08002D;
        public static final int sohumicroblog=0x7F080039;
        public static final int sohusuishenkan=0x7F08003A;
        public static final int speaking_interval_setting=0x7F0800B4;
        public static final int speaking_interval_setting_details=0x7F0800B5;
        public static final int started=0x7F080074;
        public static final int step_length_setting=0x7F0800A0;
        public static final int step_length_setting_details=0x7F0800A1;
        public static final int step_length_setting_title=0x7F0800A2;
        public static final int steps=0x7F080076;
        public static final int steps_per_minute=0x7F080079;
        public static final int steps_settings_title=0x7F080088;
        public static final int stopped=0x7F080075;
        public static final int tell_calories_setting=0x7F0800C5;
        public static final int tell_calories_setting_details=0x7F0800C6;
        public static final int tell_distance_setting=0x7F0800C1;
        public static final int tell_distance_setting_details=0x7F0800C2;
        public static final int tell_fasterslower_setting=0x7F0800C7;
        public static final int tell_fasterslower_setting_details=0x7F0800C8;
        public static final int tell_pace_setting=0x7F0800BF;
        public static final int tell_pace_setting_details=0x7F0800C0;
        public static final int tell_speed_setting=0x7F0800C3;
        public static final int tell_speed_setting_details=0x7F0800C4;
        public static final int tell_steps_setting=0x7F0800BD;
        public static final int tell_steps_setting_details=0x7F0800BE;
        public static final int tell_what=0x7F0800BC;
        public static final int tencentweibo=0x7F08002E;
        public static final int title_activity_association_cost=0x7F0800D0;
        public static final int title_activity_association_member=0x7F0800D1;
        public static final int title_activity_competition_list=0x7F0800D2;
        public static final int title_activity_contact=0x7F0800CE;
        public static final int title_activity_information=0x7F0800CF;
        public static final int title_activity_information_detail=0x7F0800CD;
        public static final int title_activity_my_apply_detail=0x7F0800D5;
        public static final int title_activity_my_olympic=0x7F0800CB;
        public static final int title_activity_olympic_past_ranking=0x7F0800D3;
        public static final int title_activity_olympic_share=0x7F0800D4;
        public static final int tumblr=0x7F080045;
        public static final int twitter=0x7F080034;
        public static final int units_imperial=0x7F08009F;
        public static final int units_metric=0x7F08009E;
        public static final int units_setting=0x7F08009B;
        public static final int units_setting_details=0x7F08009C;
        public static final int units_setting_title=0x7F08009D;
        public static final int use_login_button=0x7F080062;
        public static final int very_high=0x7F08008D;
        public static final int very_low=0x7F080093;
        public static final int vkontakte=0x7F080047;
        public static final int voice_setting=0x7F0800B2;
        public static final int voice_setting_details=0x7F0800B3;
        public static final int voice_settings_title=0x7F0800B1;
        public static final int wake_up=0x7F08009A;
        public static final int website=0x7F08001F;
        public static final int wechat=0x7F080030;
        public static final int wechat_client_inavailable=0x7F080021;
        public static final int wechatfavorite=0x7F080032;
        public static final int wechatmoments=0x7F080031;
        public static final int weibo_oauth_regiseter=0x7F08001E;
        public static final int weibo_upload_content=0x7F080020;
        public static final int welcom_login=0x7F08006B;
        public static final int whatsapp=0x7F080050;
        public static final int whatsapp_client_inavailable=0x7F08002A;
        public static final int xlistview_footer_hint_normal=0x7F080071;
        public static final int xlistview_footer_hint_ready=0x7F080072;
        public static final int xlistview_header_hint_loading=0x7F08006F;
        public static final int xlistview_header_hint_normal=0x7F08006D;
        public static final int xlistview_header_hint_ready=0x7F08006E;
        public static final int xlistview_header_last_time=0x7F080070;
        public static final int year=0x7F080002;
        public static final int yixin=0x7F080049;
        public static final int yixin_client_inavailable=0x7F080026;
        public static final int yixinmoments=0x7F08004A;
        public static final int youdao=0x7F08003D;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7F090002;
        public static final int AppTheme=0x7F090003;
        public static final int CustomDialog=0x7F090004;
        public static final int MyProgressDialog=0x7F090005;
        public static final int TextHeadMiddle=0x7F090006;
        public static final int TextHeadMiddleWhite=0x7F090007;
        public static final int BackHead=0x7F090008;
        public static final int BackHeadWhite=0x7F090009;
        public static final int EditText=0x7F09000A;
        public static final int textView_Personal_Message=0x7F09000B;
        public static final int editText_Personal_Message=0x7F09000C;
        public static final int textView_right_Personal_Message=0x7F09000D;
        public static final int rela_Personal_Message=0x7F09000E;
        public static final int line_grey=0x7F090010;
        public static final int line_grey_short=0x7F090011;
        public static final int Widget_GifView=0x7F09000F;
        public static final int AnimBottom=0x7F090012;
        public static final int PopupAnimation=0x7F090013;
        public static final int ZDTheme=0x7F090014;
        public static final int ZDTheme_NormalTheme=0x7F090015;
        public static final int ActivityAnimation=0x7F090016;
        public static final int timepopwindow_anim_style=0x7F090000;
        public static final int periodpopwindow_anim_style=0x7F090001;
    }
    public static final class styleable {
        /** Attributes that can be used with a AbsSpinner.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #AbsSpinner_entries com.garnetix.bsf:entries}</code></td><td></td></tr>
           </table>
           @see #AbsSpinner_entries
         */
        public static final int[] AbsSpinner={
            0x7f01003b
        };
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#entries}
          attribute's value can be found in the {@link #AbsSpinner} array.
          @attr name com.garnetix.bsf:entries
        */
        public static final int AbsSpinner_entries=0;
        /** Attributes that can be used with a CardContainer.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #CardContainer_android_gravity android:gravity}</code></td><td></td></tr>
           <tr><td><code>{@link #CardContainer_orientation com.garnetix.bsf:orientation}</code></td><td></td></tr>
           </table>
           @see #CardContainer_android_gravity
           @see #CardContainer_orientation
         */
        public static final int[] CardContainer={
            0x010100af, 0x7f01002f
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#gravity}
          attribute's value can be found in the {@link #CardContainer} array.
          @attr name android:gravity
        */
        public static final int CardContainer_android_gravity=0;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#orientation}
          attribute's value can be found in the {@link #CardContainer} array.
          @attr name com.garnetix.bsf:orientation
        */
        public static final int CardContainer_orientation=1;
        /** Attributes that can be used with a CircleImageView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #CircleImageView_border_color com.garnetix.bsf:border_color}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleImageView_border_width com.garnetix.bsf:border_width}</code></td><td></td></tr>
           </table>
           @see #CircleImageView_border_color
           @see #CircleImageView_border_width
         */
        public static final int[] CircleImageView={
            0x7f010027, 0x7f010028
        };
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#border_color}
          attribute's value can be found in the {@link #CircleImageView} array.
          @attr name com.garnetix.bsf:border_color
        */
        public static final int CircleImageView_border_color=1;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#border_width}
          attribute's value can be found in the {@link #CircleImageView} array.
          @attr name com.garnetix.bsf:border_width
        */
        public static final int CircleImageView_border_width=0;
        /** Attributes that can be used with a CustomTheme.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #CustomTheme_gifViewStyle com.garnetix.bsf:gifViewStyle}</code></td><td></td></tr>
           </table>
           @see #CustomTheme_gifViewStyle
         */
        public static final int[] CustomTheme={
            0x7f01003a
        };
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#gifViewStyle}
          attribute's value can be found in the {@link #CustomTheme} array.
          @attr name com.garnetix.bsf:gifViewStyle
        */
        public static final int CustomTheme_gifViewStyle=0;
        /** Attributes that can be used with a Gallery.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #Gallery_animationDuration com.garnetix.bsf:animationDuration}</code></td><td></td></tr>
           <tr><td><code>{@link #Gallery_gravity com.garnetix.bsf:gravity}</code></td><td></td></tr>
           <tr><td><code>{@link #Gallery_spacing com.garnetix.bsf:spacing}</code></td><td></td></tr>
           <tr><td><code>{@link #Gallery_unselectedAlpha com.garnetix.bsf:unselectedAlpha}</code></td><td></td></tr>
           </table>
           @see #Gallery_animationDuration
           @see #Gallery_gravity
           @see #Gallery_spacing
           @see #Gallery_unselectedAlpha
         */
        public static final int[] Gallery={
            0x7f01003c, 0x7f01003e, 0x7f01003f, 0x7f010040
        };
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#animationDuration}
          attribute's value can be found in the {@link #Gallery} array.
          @attr name com.garnetix.bsf:animationDuration
        */
        public static final int Gallery_animationDuration=1;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#gravity}
          attribute's value can be found in the {@link #Gallery} array.
          @attr name com.garnetix.bsf:gravity
        */
        public static final int Gallery_gravity=0;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#spacing}
          attribute's value can be found in the {@link #Gallery} array.
          @attr name com.garnetix.bsf:spacing
        */
        public static final int Gallery_spacing=2;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#unselectedAlpha}
          attribute's value can be found in the {@link #Gallery} array.
          @attr name com.garnetix.bsf:unselectedAlpha
        */
        public static final int Gallery_unselectedAlpha=3;
        /** Attributes that can be used with a GifView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #GifView_gif com.garnetix.bsf:gif}</code></td><td></td></tr>
           <tr><td><code>{@link #GifView_paused com.garnetix.bsf:paused}</code></td><td></td></tr>
           </table>
           @see #GifView_gif
           @see #GifView_paused
         */
        public static final int[] GifView={
            0x7f010038, 0x7f010039
        };
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#gif}
          attribute's value can be found in the {@link #GifView} array.
          @attr name com.garnetix.bsf:gif
        */
        public static final int GifView_gif=0;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#paused}
          attribute's value can be found in the {@link #GifView} array.
          @attr name com.garnetix.bsf:paused
        */
        public static final int GifView_paused=1;
        /** Attributes that can be used with a PullToRefresh.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #PullToRefresh_ptrAdapterViewBackground com.garnetix.bsf:ptrAdapterViewBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrAnimationStyle com.garnetix.bsf:ptrAnimationStyle}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawable com.garnetix.bsf:ptrDrawable}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawableBottom com.garnetix.bsf:ptrDrawableBottom}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawableEnd com.garnetix.bsf:ptrDrawableEnd}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawableStart com.garnetix.bsf:ptrDrawableStart}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawableTop com.garnetix.bsf:ptrDrawableTop}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderBackground com.garnetix.bsf:ptrHeaderBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderSubTextColor com.garnetix.bsf:ptrHeaderSubTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderTextAppearance com.garnetix.bsf:ptrHeaderTextAppearance}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderTextColor com.garnetix.bsf:ptrHeaderTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrListViewExtrasEnabled com.garnetix.bsf:ptrListViewExtrasEnabled}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrMode com.garnetix.bsf:ptrMode}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrOverScroll com.garnetix.bsf:ptrOverScroll}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrRefreshableViewBackground com.garnetix.bsf:ptrRefreshableViewBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrRotateDrawableWhilePulling com.garnetix.bsf:ptrRotateDrawableWhilePulling}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrScrollingWhileRefreshingEnabled com.garnetix.bsf:ptrScrollingWhileRefreshingEnabled}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrShowIndicator com.garnetix.bsf:ptrShowIndicator}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrSubHeaderTextAppearance com.garnetix.bsf:ptrSubHeaderTextAppearance}</code></td><td></td></tr>
           </table>
           @see #PullToRefresh_ptrAdapterViewBackground
           @see #PullToRefresh_ptrAnimationStyle
           @see #PullToRefresh_ptrDrawable
           @see #PullToRefresh_ptrDrawableBottom
           @see #PullToRefresh_ptrDrawableEnd
           @see #PullToRefresh_ptrDrawableStart
           @see #PullToRefresh_ptrDrawableTop
           @see #PullToRefresh_ptrHeaderBackground
           @see #PullToRefresh_ptrHeaderSubTextColor
           @see #PullToRefresh_ptrHeaderTextAppearance
           @see #PullToRefresh_ptrHeaderTextColor
           @see #PullToRefresh_ptrListViewExtrasEnabled
           @see #PullToRefresh_ptrMode
           @see #PullToRefresh_ptrOverScroll
           @see #PullToRefresh_ptrRefreshableViewBackground
           @see #PullToRefresh_ptrRotateDrawableWhilePulling
           @see #PullToRefresh_ptrScrollingWhileRefreshingEnabled
           @see #PullToRefresh_ptrShowIndicator
           @see #PullToRefresh_ptrSubHeaderTextAppearance
         */
        public static final int[] PullToRefresh={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012
        };
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#ptrAdapterViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.garnetix.bsf:ptrAdapterViewBackground
        */
        public static final int PullToRefresh_ptrAdapterViewBackground=16;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#ptrAnimationStyle}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.garnetix.bsf:ptrAnimationStyle
        */
        public static final int PullToRefresh_ptrAnimationStyle=12;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#ptrDrawable}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.garnetix.bsf:ptrDrawable
        */
        public static final int PullToRefresh_ptrDrawable=6;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#ptrDrawableBottom}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.garnetix.bsf:ptrDrawableBottom
        */
        public static final int PullToRefresh_ptrDrawableBottom=18;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#ptrDrawableEnd}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.garnetix.bsf:ptrDrawableEnd
        */
        public static final int PullToRefresh_ptrDrawableEnd=8;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#ptrDrawableStart}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.garnetix.bsf:ptrDrawableStart
        */
        public static final int PullToRefresh_ptrDrawableStart=7;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#ptrDrawableTop}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.garnetix.bsf:ptrDrawableTop
        */
        public static final int PullToRefresh_ptrDrawableTop=17;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#ptrHeaderBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.garnetix.bsf:ptrHeaderBackground
        */
        public static final int PullToRefresh_ptrHeaderBackground=1;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#ptrHeaderSubTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.garnetix.bsf:ptrHeaderSubTextColor
        */
        public static final int PullToRefresh_ptrHeaderSubTextColor=3;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#ptrHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.garnetix.bsf:ptrHeaderTextAppearance
        */
        public static final int PullToRefresh_ptrHeaderTextAppearance=10;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#ptrHeaderTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.garnetix.bsf:ptrHeaderTextColor
        */
        public static final int PullToRefresh_ptrHeaderTextColor=2;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#ptrListViewExtrasEnabled}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.garnetix.bsf:ptrListViewExtrasEnabled
        */
        public static final int PullToRefresh_ptrListViewExtrasEnabled=14;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#ptrMode}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.garnetix.bsf:ptrMode
        */
        public static final int PullToRefresh_ptrMode=4;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#ptrOverScroll}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.garnetix.bsf:ptrOverScroll
        */
        public static final int PullToRefresh_ptrOverScroll=9;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#ptrRefreshableViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.garnetix.bsf:ptrRefreshableViewBackground
        */
        public static final int PullToRefresh_ptrRefreshableViewBackground=0;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#ptrRotateDrawableWhilePulling}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.garnetix.bsf:ptrRotateDrawableWhilePulling
        */
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling=15;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#ptrScrollingWhileRefreshingEnabled}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.garnetix.bsf:ptrScrollingWhileRefreshingEnabled
        */
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled=13;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#ptrShowIndicator}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.garnetix.bsf:ptrShowIndicator
        */
        public static final int PullToRefresh_ptrShowIndicator=5;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#ptrSubHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.garnetix.bsf:ptrSubHeaderTextAppearance
        */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance=11;
        /** Attributes that can be used with a RoundProgressBar.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #RoundProgressBar_max com.garnetix.bsf:max}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundProgressBar_roundColor com.garnetix.bsf:roundColor}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundProgressBar_roundProgressColor com.garnetix.bsf:roundProgressColor}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundProgressBar_roundWidth com.garnetix.bsf:roundWidth}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundProgressBar_style com.garnetix.bsf:style}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundProgressBar_textColor com.garnetix.bsf:textColor}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundProgressBar_textIsDisplayable com.garnetix.bsf:textIsDisplayable}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundProgressBar_textSize com.garnetix.bsf:textSize}</code></td><td></td></tr>
           </table>
           @see #RoundProgressBar_max
           @see #RoundProgressBar_roundColor
           @see #RoundProgressBar_roundProgressColor
           @see #RoundProgressBar_roundWidth
           @see #RoundProgressBar_style
           @see #RoundProgressBar_textColor
           @see #RoundProgressBar_textIsDisplayable
           @see #RoundProgressBar_textSize
         */
        public static final int[] RoundProgressBar={
            0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033,
            0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037
        };
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#max}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name com.garnetix.bsf:max
        */
        public static final int RoundProgressBar_max=5;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#roundColor}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name com.garnetix.bsf:roundColor
        */
        public static final int RoundProgressBar_roundColor=0;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#roundProgressColor}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name com.garnetix.bsf:roundProgressColor
        */
        public static final int RoundProgressBar_roundProgressColor=1;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#roundWidth}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name com.garnetix.bsf:roundWidth
        */
        public static final int RoundProgressBar_roundWidth=2;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#style}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name com.garnetix.bsf:style
        */
        public static final int RoundProgressBar_style=7;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#textColor}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name com.garnetix.bsf:textColor
        */
        public static final int RoundProgressBar_textColor=3;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#textIsDisplayable}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name com.garnetix.bsf:textIsDisplayable
        */
        public static final int RoundProgressBar_textIsDisplayable=6;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#textSize}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name com.garnetix.bsf:textSize
        */
        public static final int RoundProgressBar_textSize=4;
        /** Attributes that can be used with a RoundView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #RoundView_starmenu com.garnetix.bsf:starmenu}</code></td><td></td></tr>
           </table>
           @see #RoundView_starmenu
         */
        public static final int[] RoundView={
            0x7f01002e
        };
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#starmenu}
          attribute's value can be found in the {@link #RoundView} array.
          @attr name com.garnetix.bsf:starmenu
        */
        public static final int RoundView_starmenu=0;
        /** Attributes that can be used with a SeekBarPressure.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #SeekBarPressure_duration com.garnetix.bsf:duration}</code></td><td></td></tr>
           <tr><td><code>{@link #SeekBarPressure_height com.garnetix.bsf:height}</code></td><td></td></tr>
           <tr><td><code>{@link #SeekBarPressure_maxValue com.garnetix.bsf:maxValue}</code></td><td></td></tr>
           <tr><td><code>{@link #SeekBarPressure_minValue com.garnetix.bsf:minValue}</code></td><td></td></tr>
           <tr><td><code>{@link #SeekBarPressure_width com.garnetix.bsf:width}</code></td><td></td></tr>
           </table>
           @see #SeekBarPressure_duration
           @see #SeekBarPressure_height
           @see #SeekBarPressure_maxValue
           @see #SeekBarPressure_minValue
           @see #SeekBarPressure_width
         */
        public static final int[] SeekBarPressure={
            0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c,
            0x7f01002d
        };
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#duration}
          attribute's value can be found in the {@link #SeekBarPressure} array.
          @attr name com.garnetix.bsf:duration
        */
        public static final int SeekBarPressure_duration=2;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#height}
          attribute's value can be found in the {@link #SeekBarPressure} array.
          @attr name com.garnetix.bsf:height
        */
        public static final int SeekBarPressure_height=4;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#maxValue}
          attribute's value can be found in the {@link #SeekBarPressure} array.
          @attr name com.garnetix.bsf:maxValue
        */
        public static final int SeekBarPressure_maxValue=1;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#minValue}
          attribute's value can be found in the {@link #SeekBarPressure} array.
          @attr name com.garnetix.bsf:minValue
        */
        public static final int SeekBarPressure_minValue=0;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#width}
          attribute's value can be found in the {@link #SeekBarPressure} array.
          @attr name com.garnetix.bsf:width
        */
        public static final int SeekBarPressure_width=3;
        /** Attributes that can be used with a WeekView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #WeekView_columnGap com.garnetix.bsf:columnGap}</code></td><td></td></tr>
           <tr><td><code>{@link #WeekView_dayBackgroundColor com.garnetix.bsf:dayBackgroundColor}</code></td><td></td></tr>
           <tr><td><code>{@link #WeekView_dayNameLength com.garnetix.bsf:dayNameLength}</code></td><td></td></tr>
           <tr><td><code>{@link #WeekView_eventMarginVertical com.garnetix.bsf:eventMarginVertical}</code></td><td></td></tr>
           <tr><td><code>{@link #WeekView_eventPadding com.garnetix.bsf:eventPadding}</code></td><td></td></tr>
           <tr><td><code>{@link #WeekView_eventTextColor com.garnetix.bsf:eventTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #WeekView_eventTextSize com.garnetix.bsf:eventTextSize}</code></td><td></td></tr>
           <tr><td><code>{@link #WeekView_firstDayOfWeek com.garnetix.bsf:firstDayOfWeek}</code></td><td></td></tr>
           <tr><td><code>{@link #WeekView_headerColumnBackground com.garnetix.bsf:headerColumnBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #WeekView_headerColumnPadding com.garnetix.bsf:headerColumnPadding}</code></td><td></td></tr>
           <tr><td><code>{@link #WeekView_headerColumnTextColor com.garnetix.bsf:headerColumnTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #WeekView_headerRowBackgroundColor com.garnetix.bsf:headerRowBackgroundColor}</code></td><td></td></tr>
           <tr><td><code>{@link #WeekView_headerRowPadding com.garnetix.bsf:headerRowPadding}</code></td><td></td></tr>
           <tr><td><code>{@link #WeekView_hourHeight com.garnetix.bsf:hourHeight}</code></td><td></td></tr>
           <tr><td><code>{@link #WeekView_hourSeparatorColor com.garnetix.bsf:hourSeparatorColor}</code></td><td></td></tr>
           <tr><td><code>{@link #WeekView_hourSeparatorHeight com.garnetix.bsf:hourSeparatorHeight}</code></td><td></td></tr>
           <tr><td><code>{@link #WeekView_noOfVisibleDays com.garnetix.bsf:noOfVisibleDays}</code></td><td></td></tr>
           <tr><td><code>{@link #WeekView_overlappingEventGap com.garnetix.bsf:overlappingEventGap}</code></td><td></td></tr>
           <tr><td><code>{@link #WeekView_todayBackgroundColor com.garnetix.bsf:todayBackgroundColor}</code></td><td></td></tr>
           <tr><td><code>{@link #WeekView_todayHeaderTextColor com.garnetix.bsf:todayHeaderTextColor}</code></td><td></td></tr>
           </table>
           @see #WeekView_columnGap
           @see #WeekView_dayBackgroundColor
           @see #WeekView_dayNameLength
           @see #WeekView_eventMarginVertical
           @see #WeekView_eventPadding
           @see #WeekView_eventTextColor
           @see #WeekView_eventTextSize
           @see #WeekView_firstDayOfWeek
           @see #WeekView_headerColumnBackground
           @see #WeekView_headerColumnPadding
           @see #WeekView_headerColumnTextColor
           @see #WeekView_headerRowBackgroundColor
           @see #WeekView_headerRowPadding
           @see #WeekView_hourHeight
           @see #WeekView_hourSeparatorColor
           @see #WeekView_hourSeparatorHeight
           @see #WeekView_noOfVisibleDays
           @see #WeekView_overlappingEventGap
           @see #WeekView_todayBackgroundColor
           @see #WeekView_todayHeaderTextColor
         */
        public static final int[] WeekView={
            0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
            0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
            0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e,
            0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022,
            0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026
        };
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#columnGap}
          attribute's value can be found in the {@link #WeekView} array.
          @attr name com.garnetix.bsf:columnGap
        */
        public static final int WeekView_columnGap=5;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#dayBackgroundColor}
          attribute's value can be found in the {@link #WeekView} array.
          @attr name com.garnetix.bsf:dayBackgroundColor
        */
        public static final int WeekView_dayBackgroundColor=9;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#dayNameLength}
          attribute's value can be found in the {@link #WeekView} array.
          @attr name com.garnetix.bsf:dayNameLength
        */
        public static final int WeekView_dayNameLength=17;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#eventMarginVertical}
          attribute's value can be found in the {@link #WeekView} array.
          @attr name com.garnetix.bsf:eventMarginVertical
        */
        public static final int WeekView_eventMarginVertical=19;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#eventPadding}
          attribute's value can be found in the {@link #WeekView} array.
          @attr name com.garnetix.bsf:eventPadding
        */
        public static final int WeekView_eventPadding=15;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#eventTextColor}
          attribute's value can be found in the {@link #WeekView} array.
          @attr name com.garnetix.bsf:eventTextColor
        */
        public static final int WeekView_eventTextColor=14;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#eventTextSize}
          attribute's value can be found in the {@link #WeekView} array.
          @attr name com.garnetix.bsf:eventTextSize
        */
        public static final int WeekView_eventTextSize=2;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#firstDayOfWeek}
          attribute's value can be found in the {@link #WeekView} array.
          @attr name com.garnetix.bsf:firstDayOfWeek
        */
        public static final int WeekView_firstDayOfWeek=0;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#headerColumnBackground}
          attribute's value can be found in the {@link #WeekView} array.
          @attr name com.garnetix.bsf:headerColumnBackground
        */
        public static final int WeekView_headerColumnBackground=16;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#headerColumnPadding}
          attribute's value can be found in the {@link #WeekView} array.
          @attr name com.garnetix.bsf:headerColumnPadding
        */
        public static final int WeekView_headerColumnPadding=3;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#headerColumnTextColor}
          attribute's value can be found in the {@link #WeekView} array.
          @attr name com.garnetix.bsf:headerColumnTextColor
        */
        public static final int WeekView_headerColumnTextColor=6;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#headerRowBackgroundColor}
          attribute's value can be found in the {@link #WeekView} array.
          @attr name com.garnetix.bsf:headerRowBackgroundColor
        */
        public static final int WeekView_headerRowBackgroundColor=8;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#headerRowPadding}
          attribute's value can be found in the {@link #WeekView} array.
          @attr name com.garnetix.bsf:headerRowPadding
        */
        public static final int WeekView_headerRowPadding=4;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#hourHeight}
          attribute's value can be found in the {@link #WeekView} array.
          @attr name com.garnetix.bsf:hourHeight
        */
        public static final int WeekView_hourHeight=1;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#hourSeparatorColor}
          attribute's value can be found in the {@link #WeekView} array.
          @attr name com.garnetix.bsf:hourSeparatorColor
        */
        public static final int WeekView_hourSeparatorColor=10;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#hourSeparatorHeight}
          attribute's value can be found in the {@link #WeekView} array.
          @attr name com.garnetix.bsf:hourSeparatorHeight
        */
        public static final int WeekView_hourSeparatorHeight=13;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#noOfVisibleDays}
          attribute's value can be found in the {@link #WeekView} array.
          @attr name com.garnetix.bsf:noOfVisibleDays
        */
        public static final int WeekView_noOfVisibleDays=7;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#overlappingEventGap}
          attribute's value can be found in the {@link #WeekView} array.
          @attr name com.garnetix.bsf:overlappingEventGap
        */
        public static final int WeekView_overlappingEventGap=18;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#todayBackgroundColor}
          attribute's value can be found in the {@link #WeekView} array.
          @attr name com.garnetix.bsf:todayBackgroundColor
        */
        public static final int WeekView_todayBackgroundColor=11;
        /**
          <p>This symbol is the offset where the {@link com.garnetix.bsf.R.attr#todayHeaderTextColor}
          attribute's value can be found in the {@link #WeekView} array.
          @attr name com.garnetix.bsf:todayHeaderTextColor
        */
        public static final int WeekView_todayHeaderTextColor=12;
    };
    public static final class xml {
        public static final int preferences = 0x7f050000;
    }
}
