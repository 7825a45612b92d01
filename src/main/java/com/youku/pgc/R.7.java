package com.youku.pgc;

/**
 * Resource identifiers of the application.
 */
public final class R {
	
	public static final class anim {
		public static final int activity_alpha_action_in = 0x7f040000;
		public static final int my_alpha_action_show = 0x7f040014;
		public static final int rotate_animation = 0x7f040023;
		public static final int loading_default = 0x7f040010;
		public static final int loading_gray = 0x7f040011;
		public static final int rotate=0x7f040022;
		public static final int up_in = 0x7f040038;
		public static final int down_out = 0x7f040004;
		/** Loading for player  **/
		public static final int loading_player = 0x7f040012;
		public static final int translate_up = 0x7f040036;
		public static final int translate_down = 0x7f040034;
		/** from right translate */
		public static final int silde_right_in = 0x7f04002d;
		public static final int silde_right_out = 0x7f04002e;
		/**  from left translate*/
		public static final int silde_left_in = 0x7f04002b;
		public static final int silde_left_out = 0x7f04002c;
		/**  from top translate */
		public static final int silde_top_in = 0x7f04002f;
		public static final int silde_top_out = 0x7f040030;
		public static final int poster_slide_in = 0x7f040019;
		public static final int poster_slide_out = 0x7f04001a;
		public static final int pb_default = 0x7f040016;
		public static final int fade = 0x7f040005;
		public static final int push_left_in=0x7f04001e;  
		public static final int push_left_out=0x7f04001f;  
		public static final int push_right_in=0x7f040020;  
		public static final int push_right_out=0x7f040021;  
		public static final int push_bottom_in=0x7f04001c;
		public static final int push_bottom_out=0x7f04001d;

		/** Popup menu in & out **/
		public static final int popup_from_right_in=0x7f040017;  
		public static final int popup_from_right_out=0x7f040018;  
		
		/** Fade In & Loading*/
		public static final int fade_in = 0x7f040006;
		public static final int fade_out = 0x7f040007;
		public static final int progressdialog_loading = 0x7f04001b;
		public static final int cancel_rc = 0x7f040001;
		public static final int cancel_rc2 = 0x7f040002;
		public static final int loading_rotate = 0x7f040013;
		public static final int window_open_up = 0x7f04003a;
		public static final int window_close_down = 0x7f040039;
		public static final int slide_bottom_in = 0x7f040031;
		public static final int slide_bottom_out = 0x7f040032;
		public static final int slide_up = 0x7f040033;
		
		public static final int shrink_from_bottomleft_to_topright=0x7f040025;
		
		public static final int shrink_from_topleft_to_bottomright=0x7f040029;
		
		public static final int grow_from_bottomleft_to_topright=0x7f04000a;
		
		public static final int grow_from_topleft_to_bottomright=0x7f04000d;
		
		public static final int grow_from_bottomright_to_topleft=0x7f04000b;
		
		public static final int grow_from_topright_to_bottomleft=0x7f04000e;
		
		public static final int shrink_from_bottomright_to_topleft=0x7f040026;
		
		public static final int shrink_from_topright_to_bottomleft=0x7f04002a;
		
		public static final int grow_from_bottom=0x7f040008;
		
		public static final int grow_from_top=0x7f04000c;
		
		public static final int shrink_from_bottom=0x7f040024;
		
		public static final int shrink_from_top=0x7f040027;
		
		public static final int grow_from_bottom_only_y=0x7f040009;
		
		public static final int shrink_from_top_only_y=0x7f040028;
		
		public static final int layout_random_fade=0x7f04000f;
		
		public static final int translate_down_current=0x7f040035;
		public static final int translate_up_current=0x7f040037;
		
		public static final int none = 0x7f040015;
		public static final int comment_from_bottom_in=0x7f040003;
	}

	public static final class attr {
		public static final int inputView=0x7f010013;
		public static final int adjustType=0x7f010014;
		
		public static final int gifSource=0x7f010015;
		
		public static final int isOpaque=0x7f010016;
		
		public static final int freezesAnimation=0x7f010017;
		
		/**
		 * R.attr.actionSheetBackground
		 */
		public static final int actionSheetBackground = 0x7f010000;

		/**
		 * R.attr.cancelButtonBackground
		 */
		public static final int cancelButtonBackground = 0x7f010001;

		/**
		 * The background of other button. R.attr.otherButtonTopBackground
		 */
		public static final int otherButtonTopBackground = 0x7f010002;

		/**
		 * The background of other button.
		 * R.attr.otherButtonMiddleBackground
		 */
		public static final int otherButtonMiddleBackground = 0x7f010003;

		/**
		 * The background of other button.
		 * R.attr.otherButtonBottomBackground
		 */
		public static final int otherButtonBottomBackground = 0x7f010004;

		/**
		 * The background of other button that are in single state.
		 * R.attr.otherButtonSingleBackground
		 */
		public static final int otherButtonSingleBackground = 0x7f010005;

		/**
		 * R.attr.otherButtonTextColor
		 */
		public static final int otherButtonTextColor = 0x7f010007;

		/**
		 * R.attr.cancelButtonTextColor
		 */
		public static final int cancelButtonTextColor = 0x7f010006;

		/**
		 * R.attr.actionSheetPadding
		 */
		public static final int actionSheetPadding = 0x7f010008;

		/**
		 * R.attr.otherButtonSpacing
		 */
		public static final int otherButtonSpacing = 0x7f010009;

		/**
		 * R.attr.cancelButtonMarginTop
		 */
		public static final int cancelButtonMarginTop = 0x7f01000a;

		/**
		 * R.attr.actionSheetTextSize
		 */
		public static final int actionSheetTextSize = 0x7f01000b;

		/**
		 * R.attr.actionSheetStyle
		 */
		public static final int actionSheetStyle = 0x7f01000c;

		/**
		 * R.attr.border_width
		 */
		public static final int border_width = 0x7f01000d;

		/**
		 * R.attr.border_color
		 */
		public static final int border_color = 0x7f01000e;

		/**
		 * R.attr.enabled_text_color
		 */
		public static final int enabled_text_color = 0x7f01000f;

		/**
		 * R.attr.disabled_text_color
		 */
		public static final int disabled_text_color = 0x7f010010;

		/**
		 * R.attr.select_text_color
		 */
		public static final int select_text_color = 0x7f010011;

		/**
		 * R.attr.unselect_text_color
		 */
		public static final int unselect_text_color = 0x7f010012;

		/**
		 * R.attr.progress_reached_color
		 */
		public static final int progress_reached_color = 0x7f010019;

		/**
		 * R.attr.progress_unreached_color
		 */
		public static final int progress_unreached_color = 0x7f010018;

		/**
		 * R.attr.progress_reached_bar_height
		 */
		public static final int progress_reached_bar_height = 0x7f01001a;

		/**
		 * R.attr.progress_unreached_bar_height
		 */
		public static final int progress_unreached_bar_height = 0x7f01001b;

		/**
		 * R.attr.progress_text_size
		 */
		public static final int progress_text_size = 0x7f01001c;

		/**
		 * R.attr.progress_text_color
		 */
		public static final int progress_text_color = 0x7f01001d;

		/**
		 * R.attr.progress_text_offset
		 */
		public static final int progress_text_offset = 0x7f01001e;

		/**
		 * R.attr.progress_text_visibility
		 */
		public static final int progress_text_visibility = 0x7f01001f;

		/**
		 * R.attr.radius
		 */
		public static final int radius = 0x7f010020;

		/**
		 * R.attr.text_prefix
		 */
		public static final int text_prefix = 0x7f010021;

		/**
		 * R.attr.text_subfix
		 */
		public static final int text_subfix = 0x7f010022;

		/**
		 * R.attr.menu_access_image
		 */
		public static final int menu_access_image = 0x7f010023;

		/**
		 * R.attr.menu_image_array
		 */
		public static final int menu_image_array = 0x7f010024;

		/**
		 * R.attr.menu_text_array
		 */
		public static final int menu_text_array = 0x7f010025;

		/**
		 * R.attr.menu_layout
		 */
		public static final int menu_layout = 0x7f010026;

		/**
		 * R.attr.state_selectable
		 */
		public static final int state_selectable = 0x7f010027;

		/**
		 * R.attr.state_current_month
		 */
		public static final int state_current_month = 0x7f010028;

		/**
		 * R.attr.state_today
		 */
		public static final int state_today = 0x7f010029;

		/**
		 * R.attr.state_range_first
		 */
		public static final int state_range_first = 0x7f01002a;

		/**
		 * R.attr.state_range_middle
		 */
		public static final int state_range_middle = 0x7f01002b;

		/**
		 * R.attr.state_range_last
		 */
		public static final int state_range_last = 0x7f01002c;

		/**
		 * R.attr.isDropDownStyle
		 */
		public static final int isDropDownStyle = 0x7f01002d;

		/**
		 * R.attr.isOnBottomStyle
		 */
		public static final int isOnBottomStyle = 0x7f01002e;

		/**
		 * R.attr.isAutoLoadOnBottom
		 */
		public static final int isAutoLoadOnBottom = 0x7f01002f;
	}

	public static final class array {
		public static final int comment_more_items = 0x7f060000;
		public static final int group_create_type = 0x7f060001;
		public static final int apps_func = 0x7f060004;					//应用
		public static final int apps_func_icon = 0x7f060005;
		
		public static final int user_home_menu_str = 0x7f060002;
		
		public static final int user_home_menu_str2 = 0x7f060003;
		
		public static final int user_home_menu_icon = 0x7f060006;
		
		public static final int user_home_menu_icon2 = 0x7f060007;

	}
	
	public static final class color {
		public static final int transparent = 0x7f0800ba;
		public static final int text999999 = 0x7f08009e;
		public static final int drop_down_list_header_font_color = 0x7f08006d;
		public static final int drop_down_list_header_second_font_color = 0x7f08006e;
		public static final int drop_down_list_footer_font_color = 0x7f08006c;
		public static final int text333333 = 0x7f08009d;
		public static final int red_btn_disable = 0x7f080088;
		
		public static final int reg_btn = 0x7f080089;
		public static final int reg_disable = 0x7f08008a;
		public static final int btn_select = 0x7f08000f;
		public static final int blue = 0x7f08000b;
		public static final int black = 0x7f08000a;
		public static final int gray = 0x7f080070;
		public static final int text_content = 0x7f08009f; // 内容
		public static final int red = 0x7f080087;
		public static final int color_0099ff_half = 0x7f08001d;
		
		public static final int color_ffffff = 0x7f08005e;
		public static final int color_333333 = 0x7f08002a;
		public static final int color_999999 = 0x7f08003c;
		public static final int color_e2e2e2 = 0x7f08004b;
		public static final int color_c83b36 = 0x7f080041;
		public static final int color_f71616 = 0x7f080058;
		public static final int color_2e2e2e = 0x7f080028;
		public static final int color_303030 = 0x7f080029;
		public static final int color_ef3333 = 0x7f080052;
		public static final int color_b6b3b3 = 0x7f080040;
		public static final int color_4cb7ff = 0x7f080030;
		public static final int color_cc3333 = 0x7f080043;
		public static final int color_919191 = 0x7f08003b;
		public static final int color_a2a2a2 = 0x7f08003d;
		
		public static final int item_purchase_title = 0x7f08007b;
		public static final int item_purchase_desc = 0x7f080078;
		public static final int item_purchase_normal = 0x7f08007a;
		public static final int item_purchase_disable = 0x7f080079;
		public static final int text_search_view = 0x7f0800ac;

		public static final int color_0fb3f9 = 0x7f080022;
		public static final int color_44b7ef = 0x7f08002d;
		public static final int color_e7e7e7 = 0x7f08004f;
		public static final int color_f5f5f5 = 0x7f080057; 
		public static final int color_f9f9f9 = 0x7f080059; 
		public static final int color_767676 = 0x7f080034;
		public static final int color_0187c9 = 0x7f08001f; 
		public static final int color_018acc = 0x7f080020; 
		public static final int color_272727 = 0x7f080026; 
		public static final int color_d3d3d3 = 0x7f080046;
		public static final int color_e0e0e0 = 0x7f08004a;
		public static final int color_4c4c4c = 0x7f08002f; 
		
		public static final int image_loading = 0x7f080072;
		
		public static final int image_loading2 = 0x7f080073;
		
		public static final int border_image = 0x7f08000c;
		
		public static final int backgroud_image = 0x7f080000;
		
		public static final int color_cfcfcf = 0x7f080045;
		
		public static final int color_727272 = 0x7f080033;
		
		public static final int item_bk_color = 0x7f080076;
		public static final int comment_time = 0x7f080061;
		public static final int discover_more_text = 0x7f080063;
		public static final int foucus_color = 0x7f08006f;
		public static final int divider_time_text = 0x7f08006a;
		public static final int item_bk_color_pressed = 0x7f080077;
		public static final int subject_bg=0x7f080096;
		public static final int subject_text_desc=0x7f08009a;
		public static final int subject_text_hint=0x7f08009b;
		public static final int subject_text_info=0x7f08009c;
		public static final int subject_quit_btn=0x7f080099;
		public static final int subject_list_text=0x7f080098;
		public static final int subject_list_cover=0x7f080097;
		public static final int bg_window_color=0x7f080009;
		public static final int coins_button_pressed = 0x7f08001c;
		public static final int color_e4e4e4 = 0x7f08004c;
		public static final int divider_item_subject = 0x7f080067;
		
		public static final int color_f0f0f0 = 0x7f080054;
		
		public static final int color_fdfdfd = 0x7f08005b;
		
		public static final int color_f1f1f1 = 0x7f080055;
		
		public static final int color_eeeeee = 0x7f080051;
		
		public static final int color_e6e6e6 = 0x7f08004e;
		
		public static final int color_b3b3b3 = 0x7f08003f;
		
		public static final int text_user_info = 0x7f0800b3;
		
		public static final int color_808080 = 0x7f080037;		
		
		public static final int color_a7a7a7 = 0x7f08003e;		
		
		public static final int color_ffe5e6= 0x7f08005d;
		
		public static final int color_cccccc = 0x7f080044;
		
		public static final int color_f4f4f4 = 0x7f080056;
		
		public static final int color_8f8f8f = 0x7f080039;
		
		public static final int color_e5e5e5 = 0x7f08004d;
		
		public static final int color_018dcf_t20 = 0x7f080021;
		
		public static final int divider_item=0x7f080066;
		public static final int divider_time=0x7f080069;
		
		public static final int backgroud_publish_item_text = 0x7f080001;
		
		public static final int text_normal = 0x7f0800a4;
		
		public static final int common_bg = 0x7f080062;
		
		public static final int linked_str = 0x7f08007e;
		
		public static final int text_press = 0x7f0800ab;
		
		public static final int layout_press = 0x7f08007d;
		
		public static final int layout_normal = 0x7f08007c;
		
		public static final int spilt_line = 0x7f080095;
		
		public static final int calendar_bg = 0x7f080013;
		public static final int calendar_divider = 0x7f080014;
		public static final int calendar_active_month_bg = 0x7f080012;
		public static final int calendar_inactive_month_bg = 0x7f080015;
		public static final int calendar_active_bg = 0x7f080011;
		public static final int calendar_text_active = 0x7f080018;
		public static final int calendar_text_inactive = 0x7f080019;
		public static final int calendar_text_unselectable = 0x7f08001b;
		public static final int calendar_text_selected = 0x7f08001a;
		public static final int calendar_selected_range_bg = 0x7f080017;
		public static final int calendar_selected_day_bg = 0x7f080016;
		public static final int calendar_text_selector = 0x7f0800bf;
		
		public static final int bg_me_default = 0x7f080003;
		public static final int text_tabbar = 0x7f0800ae;
		public static final int text_tabbar_hl = 0x7f0800af;
		
		public static final int text_list_points = 0x7f0800a2;
		public static final int bg_tabbar_stats = 0x7f080008;
		public static final int bg_tabbar = 0x7f080007;
		public static final int text_list_preview = 0x7f0800a3;
		public static final int bg_menu = 0x7f080004;
		public static final int text_title_viewed = 0x7f0800b1;
		
		public static final int drawable_divider = 0x7f08006b;
		
		public static final int divider_tabbar = 0x7f080068;
		
		public static final int result_view = 0x7f08008c;
		
		public static final int possible_result_points = 0x7f080086;	
		public static final int tips_bg = 0x7f0800b6;
		public static final int selector_black_white_gray = 0x7f0800c0; 
		public static final int selector_tab_item_textcolor = 0x7f0800c3; 
		public static final int selector_red_white_gray = 0x7f0800c2; 
		public static final int selector_enable_white_gray = 0x7f0800c1;
		public static final int share_content_text_color = 0x7f080093;
		/** 发布框字体的颜色值*/
		public static final int btn_send_textcolor = 0x7f080010;
		/** 分享字体的颜色值 */
		public static final int share_item_text_color=0x7f080094;
		public static final int comment_reply_text_color = 0x7f080060;
		
		public static final int text_notify_title=0x7f0800aa;
		public static final int text_notify_text=0x7f0800a9;
		public static final int text_notice=0x7f0800a5;
		public static final int text_notice_bg=0x7f0800a7;
		public static final int text_notice2=0x7f0800a6;
		public static final int text_notice_bg2=0x7f0800a8;
		
		public static final int color_half_transparent_black=0x7f08005f;

		public static final int bg_headbar = 0x7f080002;
		public static final int toolbar_spilt_line = 0x7f0800b9;
		public static final int viewfinder_mask = 0x7f0800bd;
		public static final int viewfinder_frame = 0x7f0800bb;
		public static final int viewfinder_laser = 0x7f0800bc;

		public static final int bg_menu_divider = 0x7f080005;
		public static final int divider_area2 = 0x7f080065;
		public static final int divider_area = 0x7f080064;

		public static final int bg_popupwin = 0x7f080006;
		public static final int btn_bg_normal = 0x7f08000d;
		public static final int btn_bg_press = 0x7f08000e;
		public static final int color_00a9ee = 0x7f08001e;
		public static final int color_1b96d5 = 0x7f080023;
		public static final int color_242424 = 0x7f080024;
		public static final int color_242424_t10 = 0x7f080025;
		public static final int color_282828 = 0x7f080027;
		public static final int color_336699 = 0x7f08002b;
		public static final int color_3399e0 = 0x7f08002c;
		public static final int color_4a4a4a = 0x7f08002e;
		public static final int color_666666 = 0x7f080031;
		public static final int color_6d6d6d = 0x7f080032;
		public static final int color_777777 = 0x7f080035;
		public static final int color_7d7d7d = 0x7f080036;
		public static final int color_8b8b8b = 0x7f080038;
		public static final int color_909090 = 0x7f08003a;
		public static final int color_c8c8c8 = 0x7f080042;
		public static final int color_d4d4d5 = 0x7f080047;
		public static final int color_d7d7d7 = 0x7f080048;
		public static final int color_dcdcdc = 0x7f080049;
		public static final int color_ededed = 0x7f080050;
		public static final int color_f00000 = 0x7f080053;
		public static final int color_fafafa = 0x7f08005a;
		public static final int color_ff00a0e9 = 0x7f08005c;
		public static final int headbar_btn_press = 0x7f080071;
		public static final int indeterminate_center = 0x7f080074;
		public static final int indeterminate_end = 0x7f080075;
		public static final int od_i_s_liner_bkcolor = 0x7f08007f;
		public static final int od_i_u_ttVwTime_txtcolor = 0x7f080080;
		public static final int od_t_f_tvTitle_txtcolor = 0x7f080081;
		public static final int player_tips_textcolor = 0x7f080082;
		public static final int popupwindow_background = 0x7f080083;
		public static final int popupwindow_item_background = 0x7f080084;
		public static final int popupwindow_line_color = 0x7f080085;
		public static final int report_type_item = 0x7f08008b;
		public static final int seekbar_background = 0x7f08008d;
		public static final int seekbar_progress = 0x7f08008e;
		public static final int seekbar_second_progress = 0x7f08008f;
		public static final int setting_app_name = 0x7f080090;
		public static final int shape_page_select = 0x7f080091;
		public static final int shape_page_unselect = 0x7f080092;
		public static final int text_filter = 0x7f0800a0;
		public static final int text_headbar = 0x7f0800a1;
		public static final int text_stats = 0x7f0800ad;
		public static final int text_title = 0x7f0800b0;
		public static final int text_user = 0x7f0800b2;
		public static final int textcc3333 = 0x7f0800b4;
		public static final int textff3333 = 0x7f0800b5;
		public static final int toolbar_btn_nomal = 0x7f0800b7;
		public static final int toolbar_btn_select = 0x7f0800b8;
		public static final int white = 0x7f0800be;
	}
}
