package com.youku.pgc;

public final class R {

	public static final class styleable {
		/**
		 * Attributes that can be used with a ActionSheet.
		 * <p>
		 * Includes the following attributes:
		 * <p>
		 * <table> <colgroup align="left" /> <colgroup align="left" /> <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #ActionSheet_actionSheetBackground com.youku.pgc:actionSheetBackground}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #ActionSheet_cancelButtonBackground com.youku.pgc:cancelButtonBackground}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #ActionSheet_otherButtonTopBackground com.youku.pgc:otherButtonTopBackground}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #ActionSheet_otherButtonMiddleBackground com.youku.pgc:otherButtonMiddleBackground}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #ActionSheet_otherButtonBottomBackground com.youku.pgc:otherButtonBottomBackground}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #ActionSheet_otherButtonSingleBackground com.youku.pgc:otherButtonSingleBackground}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #ActionSheet_cancelButtonTextColor com.youku.pgc:cancelButtonTextColor}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #ActionSheet_otherButtonTextColor com.youku.pgc:otherButtonTextColor}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #ActionSheet_actionSheetPadding com.youku.pgc:actionSheetPadding}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #ActionSheet_otherButtonSpacing com.youku.pgc:otherButtonSpacing}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #ActionSheet_cancelButtonMarginTop com.youku.pgc:cancelButtonMarginTop}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #ActionSheet_actionSheetTextSize com.youku.pgc:actionSheetTextSize}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #ActionSheet_actionSheetBackground
		 * @see #ActionSheet_actionSheetPadding
		 * @see #ActionSheet_actionSheetTextSize
		 * @see #ActionSheet_cancelButtonBackground
		 * @see #ActionSheet_cancelButtonMarginTop
		 * @see #ActionSheet_cancelButtonTextColor
		 * @see #ActionSheet_otherButtonBottomBackground
		 * @see #ActionSheet_otherButtonMiddleBackground
		 * @see #ActionSheet_otherButtonSingleBackground
		 * @see #ActionSheet_otherButtonSpacing
		 * @see #ActionSheet_otherButtonTextColor
		 * @see #ActionSheet_otherButtonTopBackground
		 */
		public static final int[] ActionSheet = {0x7f010000, 0x7f010001,
				0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
				0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b};
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.youku.pgc.R.attr#actionSheetBackground} attribute's value
		 * can be found in the {@link #ActionSheet} array.
		 * 
		 * @attr name com.youku.pgc:actionSheetBackground
		 */
		public static final int ActionSheet_actionSheetBackground = 0;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.youku.pgc.R.attr#actionSheetPadding} attribute's value can
		 * be found in the {@link #ActionSheet} array.
		 * 
		 * @attr name com.youku.pgc:actionSheetPadding
		 */
		public static final int ActionSheet_actionSheetPadding = 8;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.youku.pgc.R.attr#actionSheetTextSize} attribute's value can
		 * be found in the {@link #ActionSheet} array.
		 * 
		 * @attr name com.youku.pgc:actionSheetTextSize
		 */
		public static final int ActionSheet_actionSheetTextSize = 11;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.youku.pgc.R.attr#cancelButtonBackground} attribute's value
		 * can be found in the {@link #ActionSheet} array.
		 * 
		 * @attr name com.youku.pgc:cancelButtonBackground
		 */
		public static final int ActionSheet_cancelButtonBackground = 1;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.youku.pgc.R.attr#cancelButtonMarginTop} attribute's value
		 * can be found in the {@link #ActionSheet} array.
		 * 
		 * @attr name com.youku.pgc:cancelButtonMarginTop
		 */
		public static final int ActionSheet_cancelButtonMarginTop = 10;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.youku.pgc.R.attr#cancelButtonTextColor} attribute's value
		 * can be found in the {@link #ActionSheet} array.
		 * 
		 * @attr name com.youku.pgc:cancelButtonTextColor
		 */
		public static final int ActionSheet_cancelButtonTextColor = 6;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.youku.pgc.R.attr#otherButtonBottomBackground} attribute's
		 * value can be found in the {@link #ActionSheet} array.
		 * 
		 * @attr name com.youku.pgc:otherButtonBottomBackground
		 */
		public static final int ActionSheet_otherButtonBottomBackground = 4;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.youku.pgc.R.attr#otherButtonMiddleBackground} attribute's
		 * value can be found in the {@link #ActionSheet} array.
		 * 
		 * @attr name com.youku.pgc:otherButtonMiddleBackground
		 */
		public static final int ActionSheet_otherButtonMiddleBackground = 3;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.youku.pgc.R.attr#otherButtonSingleBackground} attribute's
		 * value can be found in the {@link #ActionSheet} array.
		 * 
		 * @attr name com.youku.pgc:otherButtonSingleBackground
		 */
		public static final int ActionSheet_otherButtonSingleBackground = 5;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.youku.pgc.R.attr#otherButtonSpacing} attribute's value can
		 * be found in the {@link #ActionSheet} array.
		 * 
		 * @attr name com.youku.pgc:otherButtonSpacing
		 */
		public static final int ActionSheet_otherButtonSpacing = 9;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.youku.pgc.R.attr#otherButtonTextColor} attribute's value
		 * can be found in the {@link #ActionSheet} array.
		 * 
		 * @attr name com.youku.pgc:otherButtonTextColor
		 */
		public static final int ActionSheet_otherButtonTextColor = 7;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.youku.pgc.R.attr#otherButtonTopBackground} attribute's
		 * value can be found in the {@link #ActionSheet} array.
		 * 
		 * @attr name com.youku.pgc:otherButtonTopBackground
		 */
		public static final int ActionSheet_otherButtonTopBackground = 2;
		/**
		 * Attribute to customize ActionSheets.
		 * <p>
		 * Includes the following attributes:
		 * <p>
		 * <table> <colgroup align="left" /> <colgroup align="left" /> <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #ActionSheets_actionSheetStyle com.youku.pgc:actionSheetStyle}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #ActionSheets_actionSheetStyle
		 */
		public static final int[] ActionSheets = {0x7f01000c};
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.youku.pgc.R.attr#actionSheetStyle} attribute's value can
		 * be found in the {@link #ActionSheets} array.
		 * 
		 * @attr name com.youku.pgc:actionSheetStyle
		 */
		public static final int ActionSheets_actionSheetStyle = 0;

		public static final int[] SectinoTextView = {0x7f010021, 0x7f010022};

		public static final int SectinoTextView_text_prefix = 0;

		public static final int SectinoTextView_text_subfix = 1;

		public static final int[] ColoredTextView = {0x7f01000f, 0x7f010010,
				0x7f010011, 0x7f010012};

		public static final int ColoredTextView_enabled_text_color = 0;

		public static final int ColoredTextView_disabled_text_color = 1;

		public static final int ColoredTextView_select_text_color = 2;

		public static final int ColoredTextView_unselect_text_color = 3;

		/**
		 * Attributes that can be used with a RoundProgressBarWidthNumber.
		 * 
		 */
		public static final int[] RoundProgressBarWidthNumber = {0x7f010020};

		public static final int RoundProgressBarWidthNumber_radius = 0;

		/**
		 * Attributes that can be used with a HorizontalProgressBarWithNumber.
		 * 
		 */
		public static final int[] HorizontalProgressBarWithNumber = {0x7f010018,
				0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d,
				0x7f01001e, 0x7f01001f};

		public static final int HorizontalProgressBarWithNumber_progress_unreached_color = 0;

		public static final int HorizontalProgressBarWithNumber_progress_reached_color = 1;

		public static final int HorizontalProgressBarWithNumber_progress_reached_bar_height = 2;

		public static final int HorizontalProgressBarWithNumber_progress_unreached_bar_height = 3;

		public static final int HorizontalProgressBarWithNumber_progress_text_size = 4;

		public static final int HorizontalProgressBarWithNumber_progress_text_color = 5;

		public static final int HorizontalProgressBarWithNumber_progress_text_offset = 6;

		public static final int HorizontalProgressBarWithNumber_progress_text_visibility = 7;

		public static final int ViewMenu_menu_access_image = 0x00000000;
		public static final int ViewMenu_menu_image_array = 0x00000001;
		public static final int ViewMenu_menu_text_array = 0x00000002;
		public static final int ViewMenu_menu_layout = 0x00000003;

		public static final int[] ViewMenu = { 0x7f010023, 0x7f010024,
				0x7f010025, 0x7f010026, };

		public static final int CircularImage_border_width = 0;
		public static final int CircularImage_border_color = 1;

		public static final int[] CircularImage = { 0x7f01000d, 0x7f01000e, };

		public static final int EmoticonsRelativeLayout_adjustType = 0x00000001;
		public static final int EmoticonsRelativeLayout_inputView = 0x00000000;

		/**
		 * Attributes that can be used with a EmoticonsRelativeLayout.
		 * 
		 * 
		 * 
		 * @see #EmoticonsRelativeLayout_adjustType
		 * @see #EmoticonsRelativeLayout_inputView
		 */
		public static final int[] EmoticonsRelativeLayout = {
				0x7f010013,
				0x7f010014, };

		public static final int GifTextureView_gifSource = 0x00000000;
		public static final int GifTextureView_isOpaque = 0x00000001;

		public static final int[] GifTextureView = { 0x7f010015, 0x7f010016, };

		public static final int GifView_freezesAnimation = 0x00000000;

		public static final int[] GifView = { 0x7f010017, };

		public static final int drop_down_list_attr_isDropDownStyle = 0x00000000;
		public static final int drop_down_list_attr_isOnBottomStyle = 0x00000001;
		public static final int drop_down_list_attr_isAutoLoadOnBottom = 0x00000002;

		public static final int[] drop_down_list_attr = { 0x7f01002d,
				0x7f01002e, 0x7f01002f, };

		/**
		 * Attributes that can be used with a CalendarCellView.
		 * 
		 * 
		 * 
		 * <p>
		 * This symbol is the offset where the
		 * com.youku.pgc.R.attr.state_selectable attribute's value can be found
		 * in the {@link #calendar_cell} array.
		 * 
		 * @attr name com.youku.pgc.R.attr.state_selectable
		 */
		public static final int calendar_cell_state_selectable = 0x00000000;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * com.youku.pgc.R.attr.state_current_month attribute's value can be
		 * found in the {@link #calendar_cell} array.
		 * 
		 * @attr name com.youku.pgc.R.attr.state_current_month
		 */
		public static final int calendar_cell_state_current_month = 0x00000001;
		/**
		 * <p>
		 * This symbol is the offset where the com.youku.pgc.R.attr.state_today
		 * attribute's value can be found in the {@link #calendar_cell} array.
		 * 
		 * @attr name com.youku.pgc.R.attr.state_today
		 */
		public static final int calendar_cell_state_today = 0x00000002;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * com.youku.pgc.R.attr.state_range_first attribute's value can be found
		 * in the {@link #calendar_cell} array.
		 * 
		 * @attr name com.youku.pgc.R.attr.state_range_first
		 */
		public static final int calendar_cell_state_range_first = 0x00000003;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * com.youku.pgc.R.attr.state_range_middle attribute's value can be
		 * found in the {@link #calendar_cell} array.
		 * 
		 * @attr name com.youku.pgc.R.attr.state_range_middle
		 */
		public static final int calendar_cell_state_range_middle = 0x00000004;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * com.youku.pgc.R.attr.state_range_last attribute's value can be found
		 * in the {@link #calendar_cell} array.
		 * 
		 * @attr name com.youku.pgc.R.attr.state_range_last
		 */
		public static final int calendar_cell_state_range_last = 0x00000005;

		public static final int[] calendar_cell = { 0x7f010027, 0x7f010028,
				0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c, };
	}

	public static final class style {
		public static final int ActionSheetStyleIOS6 = 0x7f0c0000;
		public static final int ActionSheetStyleIOS7 = 0x7f0c0001;
		public static final int AnimationPreview = 0x7f0c0002;
		public static final int Animations = 0x7f0c0003;
		public static final int Animations_PopUpMenu = 0x7f0c0004;
		public static final int Animations_PopUpMenu_Bottom = 0x7f0c0005;

		/** Base Calendar Cell style. */
		public static final int CalendarCell = 0x7f0c0006;

		/** Calendar Cell Style to be applied to date numbers. */
		public static final int CalendarCell_CalendarDate = 0x7f0c0007;

		/** Calendar Cell Style to be applied to day of week header cells. */
		public static final int CalendarCell_DayHeader = 0x7f0c0008;

		public static final int CalendarTitle = 0x7f0c0009;

		public static final int CustomTheme = 0x7f0c000a;
		public static final int PopupAnimation = 0x7f0c000b;
		public static final int ProgressDialogView = 0x7f0c000c;

		public static final int Theme_AppStartLoad = 0x7f0c000d;

		public static final int Theme_SplashLoad = 0x7f0c000e;

		public static final int chat_content_date_style = 0x7f0c000f;
		public static final int chat_text_date_style = 0x7f0c0010;
		public static final int chat_text_name_style = 0x7f0c0011;
		public static final int custom_checkbox = 0x7f0c0012;

		public static final int drop_down_list_header_progress_bar_style = 0x7f0c0016;

		public static final int drop_down_list_footer_progress_bar_style = 0x7f0c0014;

		public static final int drop_down_list_header_font_style = 0x7f0c0015;

		public static final int drop_down_list_header_second_font_style = 0x7f0c0017;

		public static final int drop_down_list_footer_font_style = 0x7f0c0013;

		public static final int keyboard_dialog = 0x7f0c0018;
		public static final int mypopwindow_anim_style = 0x7f0c0019;
		public static final int popdown = 0x7f0c001a;
		public static final int popdown_center = 0x7f0c001b;
		public static final int popdown_left = 0x7f0c001c;
		public static final int popdown_right = 0x7f0c001d;
		public static final int popup = 0x7f0c001e;
		public static final int popup_from_right = 0x7f0c0021;

		public static final int popup_right = 0x7f0c0023;
		public static final int popup_bottom = 0x7f0c001f;
		public static final int popup_center = 0x7f0c0020;
		public static final int popup_left = 0x7f0c0022;
	}

	public static final class string {
        public static final int chat_msg_unsupport=0x7f070700;
        public static final int about_version=0x7f070580;
        public static final int user_info_title=0x7f070581;
        public static final int favorite_title=0x7f070582;
        public static final int photo_select_title=0x7f070583;
        public static final int my_fans_empty=0x7f070584;
        public static final int my_follows_empty=0x7f070585;
        public static final int my_friends_empty=0x7f070586;
        public static final int aboutAppQssk=0x7f070000;
        public static final int about_app_name=0x7f070001;
        public static final int about_check_update=0x7f070002;
        public static final int about_feed_book=0x7f070003;
        public static final int about_system_notification=0x7f070004;
        public static final int about_title=0x7f070005;
        public static final int action_settings=0x7f070006;
        public static final int app_name=0x7f070007;
        public static final int his_follows_empty=0x7f070600;
        public static final int his_fans_empty=0x7f070601;
        public static final int appid=0x7f070115;
        public static final int auto_play_when_open=0x7f070008;
        public static final int bad_internet=0x7f070009;
        public static final int barcode_group_prefix=0x7f070116;
        public static final int barcode_prefix=0x7f070117;
        public static final int barcode_user_prefix=0x7f070118;
        public static final int bind_new_phone_equal_old=0x7f07000a;
        public static final int bind_new_phone_used=0x7f07000b;
        public static final int btn_confirm=0x7f07000c;
        public static final int btn_edit=0x7f07000d;
        public static final int btn_text_send=0x7f070119;
        public static final int btn_text_speak=0x7f07011a;
        public static final int btn_text_speak2=0x7f07011b;
        public static final int btn_text_speak3=0x7f07011c;
        public static final int btn_text_speak4=0x7f07011d;
        public static final int btn_text_speak5=0x7f07011e;
        public static final int canRecceviceCommon=0x7f07000e;
        public static final int canRecevivceInfo=0x7f07000f;
        public static final int cancel=0x7f070010;
        public static final int chat_contacts=0x7f070011;
        public static final int chat_title=0x7f070012;
        public static final int coins_buy_record_hint=0x7f070013;
        public static final int coins_details_hint=0x7f070014;
        public static final int comemnt_control_bar_copy=0x7f07011f;
        public static final int comemnt_control_bar_delete=0x7f070120;
        public static final int comemnt_control_bar_like=0x7f070121;
        public static final int comemnt_control_bar_publish=0x7f070122;
        public static final int comemnt_control_bar_report=0x7f070123;
        public static final int comemnt_no_data_tips=0x7f070124;
        public static final int comment_content_short=0x7f070015;
        public static final int comment_hit_last=0x7f070016;
        public static final int comment_info_error=0x7f070017;
        public static final int comment_input_hint=0x7f070018;
        public static final int comment_more_item_cancel=0x7f070019;
        public static final int comment_more_item_delete=0x7f07001a;
        public static final int comment_more_item_report=0x7f07001b;
        public static final int comment_reply_item_single_user=0x7f07001c;
        public static final int comment_reply_item_two_user=0x7f07001d;
        public static final int comment_replylist_close=0x7f07001e;
        public static final int comment_replylist_more=0x7f07001f;
        public static final int comment_video_download_failed=0x7f070020;
        public static final int common_title=0x7f070021;
        public static final int content_status_error=0x7f070022;
        public static final int content_text_close=0x7f070023;
        public static final int content_text_show=0x7f070024;
        public static final int context_article_tips=0x7f070025;
        public static final int context_share_tips=0x7f070026;
        public static final int context_subject_create=0x7f070027;
        public static final int context_subject_forbidenshare=0x7f070028;
        public static final int context_subject_share=0x7f070029;
        public static final int continue_to_exit=0x7f07002a;
        public static final int current_time=0x7f07002b;
        public static final int current_time_null=0x7f07002c;
        public static final int customer_id=0x7f070125;
        public static final int day_name_format=0x7f070126;
        public static final int desc=0x7f07002d;
        public static final int done=0x7f07002e;
        public static final int drop_down_list_footer_default_text=0x7f07002f;
        public static final int drop_down_list_footer_loading_text=0x7f070030;
        public static final int drop_down_list_footer_no_more_text=0x7f070031;
        public static final int drop_down_list_header_default_text=0x7f070032;
        public static final int drop_down_list_header_loading_text=0x7f070033;
        public static final int drop_down_list_header_pull_text=0x7f070034;
        public static final int drop_down_list_header_release_text=0x7f070035;
        public static final int empty_notice_subject=0x7f070127;
        public static final int empty_sign=0x7f070036;
        public static final int error_code=0x7f070128;
        public static final int error_data=0x7f070037;
        public static final int exit=0x7f070038;
        public static final int extra_argv1=0x7f070129;
        public static final int extra_argv2=0x7f07012a;
        public static final int feedback_failed=0x7f070039;
        public static final int feedback_sucess=0x7f07003a;
        public static final int feedback_too_long=0x7f07003b;
        public static final int feedback_too_short=0x7f07003c;
        public static final int findTab_hotVideo=0x7f07003d;
        public static final int gender_female=0x7f07003e;
        public static final int gender_male=0x7f07003f;
        public static final int gender_unset=0x7f070040;
        public static final int give_mark=0x7f070041;
        public static final int groupNameUpdate=0x7f070042;
        public static final int hello_world=0x7f07012b;
        public static final int home_other_chat=0x7f07012c;
        public static final int home_other_follow=0x7f07012d;
        public static final int home_other_follow_cancle=0x7f07012e;
        public static final int home_other_followed=0x7f07012f;
        public static final int home_other_letter=0x7f070130;
        public static final int home_other_unfollow=0x7f070131;
        public static final int image_content=0x7f070132;
        public static final int inputFeedBook=0x7f070043;
        public static final int invalid_date=0x7f070133;
        public static final int live_system_unsupported_tips=0x7f070044;
        public static final int load_error=0x7f070045;
        public static final int login_email_empty=0x7f070046;
        public static final int login_isloading=0x7f070047;
        public static final int login_phone_empty=0x7f070048;
        public static final int login_pwd_empty=0x7f070049;
        public static final int menu_user_background_change=0x7f07004a;
        public static final int mode_setup_title=0x7f07004b;
        public static final int month_name_format=0x7f070134;
        public static final int more_auto_play_setting=0x7f07004c;
        public static final int msg_delete_failed=0x7f07004d;
        public static final int msg_delete_ok=0x7f07004e;
        public static final int msg_delete_tips=0x7f07004f;
        public static final int mySelfTab_Img=0x7f070050;
        public static final int mySelfTab_addr=0x7f070051;
        public static final int mySelfTab_bindphone=0x7f070052;
        public static final int mySelfTab_birth=0x7f070053;
        public static final int mySelfTab_board=0x7f070054;
        public static final int mySelfTab_btnRetunLogin=0x7f070135;
        public static final int mySelfTab_btnRetunLoginIn=0x7f070055;
        public static final int mySelfTab_btnRetunLoginOut=0x7f070056;
        public static final int mySelfTab_name=0x7f070057;
        public static final int mySelfTab_password=0x7f070058;
        public static final int mySelfTab_phone=0x7f070059;
        public static final int mySelfTab_sex=0x7f07005a;
        public static final int mySelfTab_sign=0x7f07005b;
        public static final int my_news=0x7f07005c;
        public static final int newInfoNotification=0x7f07005d;
        public static final int no=0x7f07005e;
        public static final int none_fetch_data_tip=0x7f07005f;
        public static final int none_network=0x7f070060;
        public static final int none_pid=0x7f070061;
        public static final int one_hundred_million=0x7f070062;
        public static final int onlyWifiDownloadVideo=0x7f070063;
        public static final int onlyWifiPlayVideo=0x7f070064;
        public static final int order_empty_emoticon_package=0x7f070136;
        public static final int order_empty_notice=0x7f070137;
        public static final int order_empty_notice_comment=0x7f070138;
        public static final int order_empty_notice_favorite=0x7f070139;
        public static final int order_empty_notice_follow=0x7f07013a;
        public static final int order_empty_notice_letter=0x7f07013b;
        public static final int order_empty_notice_like=0x7f07013c;
        public static final int order_empty_notice_message=0x7f07013d;
        public static final int order_empty_notice_order=0x7f07013e;
        public static final int order_empty_notice_publish=0x7f07013f;
        public static final int order_empty_notice_replay=0x7f070140;
        public static final int order_empty_notice_system=0x7f070141;
        public static final int order_empty_notice_ta_publish=0x7f070142;
        public static final int order_empty_search=0x7f070143;
        public static final int path_prefix=0x7f070144;
        public static final int pgc_update_cancel=0x7f070065;
        public static final int pgc_update_content=0x7f070066;
        public static final int pgc_update_exit=0x7f070067;
        public static final int pgc_update_failed=0x7f070068;
        public static final int pgc_update_ignore=0x7f070069;
        public static final int pgc_update_ignore_one_week=0x7f07006a;
        public static final int pgc_update_immediately=0x7f07006b;
        public static final int pgc_update_later=0x7f07006c;
        public static final int pgc_update_latest=0x7f07006d;
        public static final int pgc_update_package_size=0x7f07006e;
        public static final int pgc_update_progressing=0x7f07006f;
        public static final int pgc_update_tips=0x7f070070;
        public static final int pgc_update_title=0x7f070071;
        public static final int phote_view_desc=0x7f070072;
        public static final int phote_view_failed=0x7f070073;
        public static final int phote_view_param_error=0x7f070074;
        public static final int phote_view_success=0x7f070075;
        public static final int pid=0x7f070145;
        public static final int play_failed_tips=0x7f070076;
        public static final int play_limit_copyright_code=0x7f070077;
        public static final int play_limit_only_friend_code=0x7f070078;
        public static final int play_limit_oversea_code=0x7f070079;
        public static final int play_limit_password_code=0x7f07007a;
        public static final int play_shielded_tips=0x7f07007b;
        public static final int play_url_fetch_failure=0x7f07007c;
        public static final int play_video_error=0x7f07007d;
        public static final int play_video_none_exist=0x7f07007e;
        public static final int play_video_none_review=0x7f07007f;
        public static final int play_video_notwifi_ask_message=0x7f070080;
        public static final int player_cellular_cancel=0x7f070081;
        public static final int player_cellular_confirm=0x7f070082;
        public static final int player_cellular_tips=0x7f070083;
        public static final int player_error=0x7f070084;
        public static final int player_error_local=0x7f070085;
        public static final int player_failed_defualt=0x7f070146;
        public static final int player_tips_disable_auto_play=0x7f070086;
        public static final int player_tips_use_none_wifi=0x7f070087;
        public static final int player_tips_use_none_wifi_w=0x7f070088;
        public static final int popupwindow_address_list=0x7f070089;
        public static final int popupwindow_barcode=0x7f07008a;
        public static final int popupwindow_group_chat=0x7f07008b;
        public static final int popupwindow_group_subject=0x7f07008c;
        public static final int popupwindow_search=0x7f07008d;
        public static final int pref_key_enable_background_play=0x7f070147;
        public static final int pref_key_enable_detached_surface_texture=0x7f070148;
        public static final int pref_key_enable_no_view=0x7f070149;
        public static final int pref_key_enable_surface_view=0x7f07014a;
        public static final int pref_key_enable_texture_view=0x7f07014b;
        public static final int pref_key_last_directory=0x7f07014c;
        public static final int pref_key_pixel_format=0x7f07014d;
        public static final int pref_key_player=0x7f07014e;
        public static final int pref_key_using_media_codec=0x7f07014f;
        public static final int pref_key_using_media_codec_auto_rotate=0x7f070150;
        public static final int pref_key_using_opensl_es=0x7f070151;
        public static final int publish_read_normal=0x7f07008e;
        public static final int publish_read_video=0x7f07008f;
        public static final int publish_text=0x7f070090;
        public static final int publish_text_must=0x7f070091;
        public static final int publish_title=0x7f070092;
        public static final int publish_title_must=0x7f070093;
        public static final int pull_to_refresh_pull_label=0x7f070094;
        public static final int pull_to_refresh_refreshing_label=0x7f070095;
        public static final int pull_to_refresh_release_label=0x7f070096;
        public static final int pull_to_refresh_tap_label=0x7f070097;
        public static final int qssk_get_verifycode_confirm_cancel=0x7f070098;
        public static final int qssk_get_verifycode_confirm_ok=0x7f070099;
        public static final int qssk_get_verifycode_confirm_tips=0x7f07009a;
        public static final int qssk_get_verifycode_confirm_title=0x7f07009b;
        public static final int qssk_get_verifycode_next=0x7f07009c;
        public static final int qssk_get_verifycode_phone_hint=0x7f07009d;
        public static final int qssk_get_verifycode_title=0x7f07009e;
        public static final int qssk_password_hint=0x7f07009f;
        public static final int qssk_reset_password=0x7f0700a0;
        public static final int qssk_reset_password_title=0x7f0700a1;
        public static final int qssk_reset_passwork_done=0x7f0700a2;
        public static final int qssk_reset_passwork_sucess=0x7f0700a3;
        public static final int qssk_verify_code_hint=0x7f0700a4;
        public static final int qssk_verify_code_left=0x7f0700a5;
        public static final int qssk_verify_code_retry=0x7f0700a6;
        public static final int qssk_verify_code_retry_en=0x7f0700a7;
        public static final int reach_max_gif_file_size=0x7f0700a8;
        public static final int register_now=0x7f0700a9;
        public static final int relation_friends=0x7f0700aa;
        public static final int reply_content_empty=0x7f0700ab;
        public static final int reply_failed=0x7f0700ac;
        public static final int reply_input_hint=0x7f0700ad;
        public static final int reply_obj_error=0x7f0700ae;
        public static final int reply_self_error=0x7f0700af;
        public static final int reply_success=0x7f0700b0;
        public static final int report_cannel=0x7f0700b1;
        public static final int report_commit=0x7f0700b2;
        public static final int report_item_ad_harass=0x7f0700b3;
        public static final int report_item_guide_share=0x7f0700b4;
        public static final int report_item_illegality=0x7f0700b5;
        public static final int report_item_other=0x7f0700b6;
        public static final int report_item_pohtical_sens=0x7f0700b7;
        public static final int report_item_rumour=0x7f0700b8;
        public static final int report_item_sexy_vulgarity=0x7f0700b9;
        public static final int report_title=0x7f0700ba;
        public static final int require_sms_code=0x7f0700bb;
        public static final int retrieve_pwd=0x7f0700bc;
        public static final int save=0x7f0700bd;
        public static final int save_failure=0x7f0700be;
        public static final int search_input_hint=0x7f0700bf;
        public static final int share_btn_cancle=0x7f0700c0;
        public static final int share_btn_commit=0x7f0700c1;
        public static final int share_btn_copy_addr=0x7f0700c2;
        public static final int share_btn_return=0x7f0700c3;
        public static final int share_chat_title=0x7f0700c4;
        public static final int share_content_tips=0x7f0700c5;
        public static final int share_copy_addr_ok=0x7f0700c6;
        public static final int share_video_login=0x7f0700c7;
        public static final int share_video_no_login_tip=0x7f0700c8;
        public static final int share_video_to_wx=0x7f0700c9;
        public static final int space_video_transcoding=0x7f0700ca;
        public static final int strBack=0x7f0700cb;
        public static final int strChat=0x7f0700cc;
        public static final int strChat2=0x7f0700cd;
        public static final int strFans=0x7f0700ce;
        public static final int strFind=0x7f0700cf;
        public static final int strFollow=0x7f0700d0;
        public static final int strFriendTitle=0x7f0700d1;
        public static final int strFriends=0x7f0700d2;
        public static final int strGroup=0x7f0700d3;
        public static final int strMyComments=0x7f0700d4;
        public static final int strMyLetters=0x7f0700d5;
        public static final int strMyLikes=0x7f0700d6;
        public static final int strMyMentions=0x7f0700d7;
        public static final int strMyMsgTitle=0x7f0700d8;
        public static final int strMyNotice=0x7f0700d9;
        public static final int strMyself=0x7f0700da;
        public static final int strOrder=0x7f0700db;
        public static final int strSearch=0x7f0700dc;
        public static final int strSubscribe=0x7f0700dd;
        public static final int strTalk=0x7f0700de;
        public static final int strUnfollow=0x7f0700df;
        public static final int strfollow=0x7f0700e0;
        public static final int systemBeta=0x7f0700e1;
        public static final int system_time_error_tip=0x7f0700e2;
        public static final int ten_thousand=0x7f0700e3;
        public static final int tips=0x7f0700e4;
        public static final int tips_no_flash=0x7f0700e5;
        public static final int title_activity_login_register_auth=0x7f070152;
        public static final int title_regist_protocol=0x7f0700e6;
        public static final int total_time=0x7f0700e7;
        public static final int total_time_null=0x7f0700e8;
        public static final int txt_comment_reach_max=0x7f0700e9;
        public static final int umeng_appkey=0x7f070153;
        public static final int umeng_channel=0x7f070154;
        public static final int updateData=0x7f0700ea;
        public static final int userNameOrGroupName=0x7f0700eb;
        public static final int user_auth=0x7f0700ec;
        public static final int user_bind_failed=0x7f0700ed;
        public static final int user_bind_new_phone=0x7f0700ee;
        public static final int user_bind_sucess=0x7f0700ef;
        public static final int user_blocked_tips=0x7f0700f0;
        public static final int user_btn_next=0x7f0700f1;
        public static final int user_check_old_phone_title=0x7f0700f2;
        public static final int user_default_name=0x7f0700f3;
        public static final int user_default_sign=0x7f0700f4;
        public static final int user_done=0x7f0700f5;
        public static final int user_get_sms_failed=0x7f0700f6;
        public static final int user_input_new_pwd=0x7f0700f7;
        public static final int user_input_new_pwd_again=0x7f0700f8;
        public static final int user_input_old_pwd=0x7f0700f9;
        public static final int user_input_sms=0x7f0700fa;
        public static final int user_login=0x7f0700fb;
        public static final int user_login_name=0x7f0700fc;
        public static final int user_login_third=0x7f0700fd;
        public static final int user_login_use_weixin=0x7f0700fe;
        public static final int user_login_use_youkutudou=0x7f0700ff;
        public static final int user_mobile=0x7f070100;
        public static final int user_no_nickname=0x7f070101;
        public static final int user_no_signature=0x7f070102;
        public static final int user_pwd=0x7f070103;
        public static final int user_reg_pwd=0x7f070104;
        public static final int user_register=0x7f070105;
        public static final int user_resend_after=0x7f070106;
        public static final int user_set_new_pwd=0x7f070107;
        public static final int user_sms_code=0x7f070108;
        public static final int user_sms_leng_error=0x7f070109;
        public static final int user_sms_send_again=0x7f07010a;
        public static final int user_sms_sended=0x7f07010b;
        public static final int user_smscode_sent=0x7f07010c;
        public static final int version_scope=0x7f070155;
        public static final int webview_url_replace=0x7f07010d;
        public static final int xlistview_footer_hint_normal=0x7f07010e;
        public static final int xlistview_footer_hint_ready=0x7f07010f;
        public static final int xlistview_header_hint_loading=0x7f070110;
        public static final int xlistview_header_hint_normal=0x7f070111;
        public static final int xlistview_header_hint_ready=0x7f070112;
        public static final int xlistview_header_last_time=0x7f070113;
        public static final int yes=0x7f070114;
        public static final int ykclient_id=0x7f070156;
	}

	public static final class raw {
        public static final int barcode_beep=0x7f050000;
	}

	public static final class menu {
        public static final int main=0x7f0d0000;
        public static final int menu_long_click_del=0x7f0d0001;
        public static final int splash_menu=0x7f0d0002;
	}

	public static final class layout {
		public static final int about_point=0x7f030000;
		public static final int aboutapp=0x7f030001;
		public static final int activity_comment_me=0x7f030002;
		public static final int activity_download=0x7f030003;
		public static final int activity_first_start=0x7f030004;
		public static final int activity_my_favorite=0x7f030005;
		public static final int activity_my_message=0x7f030006;
		public static final int activity_photopreview=0x7f030007;
		public static final int activity_photoselector=0x7f030008;
		public static final int activity_regist_protocol=0x7f030009;
		public static final int activity_replay_me=0x7f03000a;
		public static final int activity_search_main=0x7f03000b;
		public static final int activity_search_result=0x7f03000c;
		public static final int activity_subject_create_1=0x7f03000d;
		public static final int activity_subject_create_2=0x7f03000e;
		public static final int activity_subject_home=0x7f03000f;
		public static final int activity_testconfig=0x7f030010;
		public static final int activity_user_home=0x7f030011;
		public static final int activity_video_show=0x7f030012;
		public static final int activity_vodplayer=0x7f030013;
		public static final int bar_comment=0x7f030014;
		public static final int bar_comment_control=0x7f030015;
		public static final int bar_comment_filter=0x7f030016;
		public static final int bar_comment_input=0x7f030017;
		public static final int bar_comment_stat=0x7f030018;
		public static final int bar_content_video_header=0x7f030019;
		public static final int barcode_capture=0x7f03001a;
		public static final int base_header_activity=0x7f03001b;
		public static final int calendar_month=0x7f03001c;
		public static final int calendar_week=0x7f03001d;
		public static final int chat=0x7f03001e;
		public static final int chat_friends_listview=0x7f03001f;
		public static final int chat_grid_item=0x7f030020;
		public static final int chat_input_view=0x7f030021;
		public static final int chat_item_conversation_tpl=0x7f030022;
		public static final int chat_item_conversaton_grid_item=0x7f030023;
		public static final int chat_main=0x7f030024;
		public static final int chat_tab_fragment=0x7f030025;
		public static final int chat_update_groupname=0x7f030026;
		public static final int chatfriends_item=0x7f030027;
		public static final int chatinfo=0x7f030028;
		public static final int check_in_activity=0x7f030029;
		public static final int check_in_dlg=0x7f03002a;
		public static final int check_in_list_activity=0x7f03002b;
		public static final int check_in_rights=0x7f03002c;
		public static final int check_in_succ_dlg=0x7f03002d;
		public static final int close_text_view=0x7f03002e;
		public static final int coins_activity=0x7f03002f;
		public static final int coins_activity_header=0x7f030030;
		public static final int coins_buy_record_activity=0x7f030031;
		public static final int comment_control_window=0x7f030032;
		public static final int comment_info_item=0x7f030033;
		public static final int comment_info_item_retweet=0x7f030034;
		public static final int comment_input_view=0x7f030035;
		public static final int comment_popup_window=0x7f030036;
		public static final int comment_popup_window_bak=0x7f030037;
		public static final int comment_reply_activity=0x7f030038;
		public static final int comment_reply_header=0x7f030039;
		public static final int comment_reply_item=0x7f03003a;
		public static final int comment_video_view=0x7f03003b;
		public static final int common_layout_error=0x7f03003c;
		public static final int config_barcode_scan=0x7f03003d;
		public static final int content_base_activity=0x7f03003e;
		public static final int content_base_listview=0x7f03003f;
		public static final int content_comment_audio_item=0x7f030040;
		public static final int content_comment_explistview=0x7f030041;
		public static final int content_comment_header=0x7f030042;
		public static final int content_comment_item=0x7f030043;
		public static final int content_comment_item_bar=0x7f030044;
		public static final int content_comment_item_footer=0x7f030045;
		public static final int content_comment_listview=0x7f030046;
		public static final int content_comment_listview_header=0x7f030047;
		public static final int content_comment_show=0x7f030048;
		public static final int content_comment_teletext_item=0x7f030049;
		public static final int content_comment_text_item=0x7f03004a;
		public static final int content_comment_video_item=0x7f03004b;
		public static final int content_detail_activity=0x7f03004c;
		public static final int content_detail_user_info=0x7f03004d;
		public static final int content_detail_view_back=0x7f03004e;
		public static final int content_html5_comment=0x7f03004f;
		public static final int content_html5_comment_attach=0x7f030050;
		public static final int content_html5_view=0x7f030051;
		public static final int content_image_activity=0x7f030052;
		public static final int content_reply_listview=0x7f030053;
		public static final int content_share_comment=0x7f030054;
		public static final int content_teletext_comment=0x7f030055;
		public static final int content_teletext_comment2=0x7f030056;
		public static final int content_teletext_comment_head=0x7f030057;
		public static final int content_user_info=0x7f030058;
		public static final int content_video_comment=0x7f030059;
		public static final int content_video_player=0x7f03005a;
		public static final int discover_banner=0x7f03005b;
		public static final int discover_banner2=0x7f03005c;
		public static final int discover_banner3=0x7f03005d;
		public static final int discover_banner_item=0x7f03005e;
		public static final int discover_big_video_item=0x7f03005f;
		public static final int discover_grid_item=0x7f030060;
		public static final int discover_head=0x7f030061;
		public static final int discover_horizontalpager=0x7f030062;
		public static final int discover_hot_user=0x7f030063;
		public static final int discover_hot_user_item=0x7f030064;
		public static final int discover_hot_user_title=0x7f030065;
		public static final int discover_hot_video=0x7f030066;
		public static final int discover_hot_video_item=0x7f030067;
		public static final int discover_hot_video_title=0x7f030068;
		public static final int discover_image_list_item=0x7f030069;
		public static final int discover_index_horizontal_item=0x7f03006a;
		public static final int discover_item_stats=0x7f03006b;
		public static final int discover_list_1pic=0x7f03006c;
		public static final int discover_list_item=0x7f03006d;
		public static final int discover_list_speak1=0x7f03006e;
		public static final int discover_list_speak9pic=0x7f03006f;
		public static final int discover_more_item=0x7f030070;
		public static final int discover_msg_list_item=0x7f030071;
		public static final int discover_new_title_item=0x7f030072;
		public static final int discover_simple_text_item=0x7f030073;
		public static final int discover_subject_item=0x7f030074;
		public static final int discover_tab_fragment=0x7f030075;
		public static final int discover_teletext_ritem=0x7f030076;
		public static final int discover_time=0x7f030077;
		public static final int discover_title_item=0x7f030078;
		public static final int discover_user_item=0x7f030079;
		public static final int discover_user_list_item=0x7f03007a;
		public static final int divider_area=0x7f03007b;
		public static final int divider_area_publish=0x7f03007c;
		public static final int divider_area_subject=0x7f03007d;
		public static final int divider_item=0x7f03007e;
		public static final int divider_item_padding=0x7f03007f;
		public static final int divider_item_subject=0x7f030080;
		public static final int divider_item_vertical_line=0x7f030081;
		public static final int divider_line=0x7f030082;
		public static final int divider_time=0x7f030083;
		public static final int dlg_alert_opt5=0x7f030084;
		public static final int dlg_order=0x7f030085;
		public static final int emoticon_mall_activity=0x7f030086;
		public static final int emoticon_mall_header=0x7f030087;
		public static final int emoticon_package_detail_activity=0x7f030088;
		public static final int face_gridvw_item=0x7f030089;
		public static final int feedback=0x7f03008a;
		public static final int form_style_title=0x7f03008b;
		public static final int form_style_title_text=0x7f03008c;
		public static final int fragment_downloaded=0x7f03008d;
		public static final int fragment_downloading=0x7f03008e;
		public static final int fragment_main_me=0x7f03008f;
		public static final int fragment_main_order=0x7f030090;
		public static final int fragment_main_subject=0x7f030091;
		public static final int friends_tab_activity=0x7f030092;
		public static final int friends_tab_fragment=0x7f030093;
		public static final int fuvideo_view=0x7f030094;
		public static final int group_barcode_activity=0x7f030095;
		public static final int headbar_add=0x7f030096;
		public static final int his_friends_tab_activity=0x7f030097;
		public static final int ic_spitview_horizontal=0x7f030098;
		public static final int ic_spitview_vertical=0x7f030099;
		public static final int image_preview_activity=0x7f03009a;
		public static final int image_show_activity=0x7f03009b;
		public static final int image_show_item=0x7f03009c;
		public static final int inc_bar_header=0x7f03009d;
		public static final int inc_bar_header2=0x7f03009e;
		public static final int inc_chat_image=0x7f03009f;
		public static final int inc_content_control=0x7f0300a0;
		public static final int inc_content_userinfo=0x7f0300a1;
		public static final int inc_hot_search=0x7f0300a2;
		public static final int inc_order_follow=0x7f0300a3;
		public static final int inc_public_comment=0x7f0300a4;
		public static final int inc_search_discover=0x7f0300a5;
		public static final int inc_search_input=0x7f0300a6;
		public static final int inc_search_inside=0x7f0300a7;
		public static final int inc_view_back=0x7f0300a8;
		public static final int inc_view_title_with_back=0x7f0300a9;
		public static final int inc_view_title_with_back_and_confirm=0x7f0300aa;
		public static final int inc_view_title_with_back_and_img=0x7f0300ab;
		public static final int inc_view_title_with_back_and_menu=0x7f0300ac;
		public static final int item_chatroom_header_item=0x7f0300ad;
		public static final int item_checkin_point=0x7f0300ae;
		public static final int item_common_empty=0x7f0300af;
		public static final int item_common_unknown=0x7f0300b0;
		public static final int item_favorite_article=0x7f0300b1;
		public static final int item_favorite_image=0x7f0300b2;
		public static final int item_favorite_share=0x7f0300b3;
		public static final int item_favorite_text=0x7f0300b4;
		public static final int item_favorite_video=0x7f0300b5;
		public static final int item_first_img=0x7f0300b6;
		public static final int item_gif_banner_item=0x7f0300b7;
		public static final int item_hotsearch=0x7f0300b8;
		public static final int item_icon_array=0x7f0300b9;
		public static final int item_image_banner=0x7f0300ba;
		public static final int item_image_banner_item=0x7f0300bb;
		public static final int item_main_footer=0x7f0300bc;
		public static final int item_mall_item_emoji=0x7f0300bd;
		public static final int item_me_access=0x7f0300be;
		public static final int item_me_check_in=0x7f0300bf;
		public static final int item_me_coins=0x7f0300c0;
		public static final int item_me_download=0x7f0300c1;
		public static final int item_me_favorite=0x7f0300c2;
		public static final int item_me_info=0x7f0300c3;
		public static final int item_me_mall=0x7f0300c4;
		public static final int item_me_news=0x7f0300c5;
		public static final int item_me_publish=0x7f0300c6;
		public static final int item_me_setting=0x7f0300c7;
		public static final int item_menu=0x7f0300c8;
		public static final int item_message_comment=0x7f0300c9;
		public static final int item_message_follow=0x7f0300ca;
		public static final int item_message_letter=0x7f0300cb;
		public static final int item_message_like=0x7f0300cc;
		public static final int item_message_replay=0x7f0300cd;
		public static final int item_message_stat=0x7f0300ce;
		public static final int item_message_system=0x7f0300cf;
		public static final int item_my_emoticon=0x7f0300d0;
		public static final int item_my_emoticon_header=0x7f0300d1;
		public static final int item_notice_follow=0x7f0300d2;
		public static final int item_notice_media=0x7f0300d3;
		public static final int item_notice_system=0x7f0300d4;
		public static final int item_notice_text=0x7f0300d5;
		public static final int item_order_article=0x7f0300d6;
		public static final int item_order_iamge_gridvw_item=0x7f0300d7;
		public static final int item_order_image=0x7f0300d8;
		public static final int item_order_image2=0x7f0300d9;
		public static final int item_order_share=0x7f0300da;
		public static final int item_order_text=0x7f0300db;
		public static final int item_order_video=0x7f0300dc;
		public static final int item_photoselector_camera=0x7f0300dd;
		public static final int item_point_detail=0x7f0300de;
		public static final int item_point_head=0x7f0300df;
		public static final int item_publish_article=0x7f0300e0;
		public static final int item_publish_image=0x7f0300e1;
		public static final int item_publish_share=0x7f0300e2;
		public static final int item_publish_stat=0x7f0300e3;
		public static final int item_publish_text=0x7f0300e4;
		public static final int item_publish_video=0x7f0300e5;
		public static final int item_search_result=0x7f0300e6;
		public static final int item_searchresult_div=0x7f0300e7;
		public static final int item_searchresult_more=0x7f0300e8;
		public static final int item_searchresult_msg=0x7f0300e9;
		public static final int item_searchresult_subject=0x7f0300ea;
		public static final int item_searchresult_title=0x7f0300eb;
		public static final int item_searchresult_user=0x7f0300ec;
		public static final int item_spinner_text=0x7f0300ed;
		public static final int item_streams=0x7f0300ee;
		public static final int item_subject_barcode=0x7f0300ef;
		public static final int item_subject_bg=0x7f0300f0;
		public static final int item_subject_checkbox=0x7f0300f1;
		public static final int item_subject_conv=0x7f0300f2;
		public static final int item_subject_list=0x7f0300f3;
		public static final int item_subject_nodata=0x7f0300f4;
		public static final int item_subject_op=0x7f0300f5;
		public static final int item_subject_quit=0x7f0300f6;
		public static final int item_subject_text=0x7f0300f7;
		public static final int item_subject_users=0x7f0300f8;
		public static final int item_testconfig=0x7f0300f9;
		public static final int item_toolbtn=0x7f0300fa;
		public static final int item_user_home=0x7f0300fb;
		public static final int just_for_test=0x7f0300fc;
		public static final int layout_album=0x7f0300fd;
		public static final int layout_floating=0x7f0300fe;
		public static final int layout_floating_bottom_vod_full=0x7f0300ff;
		public static final int layout_floating_bottom_vod_pip=0x7f030100;
		public static final int layout_floating_notice=0x7f030101;
		public static final int layout_floating_top=0x7f030102;
		public static final int layout_floating_top_full=0x7f030103;
		public static final int layout_photoitem=0x7f030104;
		public static final int layout_player_view=0x7f030105;
		public static final int list_item=0x7f030106;
		public static final int listview_horizontal=0x7f030107;
		public static final int listview_vertical=0x7f030108;
		public static final int login_main_activity=0x7f030109;
		public static final int login_register_activity=0x7f03010a;
		public static final int login_register_auth_activity=0x7f03010b;
		public static final int login_thirdparty_activity=0x7f03010c;
		public static final int login_wechat_activity=0x7f03010d;
		public static final int main_tab_activity=0x7f03010e;
		public static final int media_gridvw_item=0x7f03010f;
		public static final int mediaplayer_controller=0x7f030110;
		public static final int mini_video_view=0x7f030111;
		public static final int more_list_activity=0x7f030112;
		public static final int my_emoticon_activity=0x7f030113;
		public static final int my_letter=0x7f030114;
		public static final int my_letter_item=0x7f030115;
		public static final int my_message_activity=0x7f030116;
		public static final int my_news=0x7f030117;
		public static final int myself_barcode=0x7f030118;
		public static final int myself_cityandproviceinfo_item=0x7f030119;
		public static final int notice_dlg=0x7f03011a;
		public static final int notification_item=0x7f03011b;
		public static final int passport_retrieve_confirm=0x7f03011c;
		public static final int password_next_progress=0x7f03011d;
		public static final int password_reset_sucess=0x7f03011e;
		public static final int password_retrieve_activity=0x7f03011f;
		public static final int pgc_barcode_activity=0x7f030120;
		public static final int popupwindow=0x7f030121;
		public static final int popupwindow_add=0x7f030122;
		public static final int popupwindow_menu=0x7f030123;
		public static final int popupwindow_notice=0x7f030124;
		public static final int popupwindow_subject=0x7f030125;
		public static final int popupwindow_voice=0x7f030126;
		public static final int progress_common_loading=0x7f030127;
		public static final int progress_player_loading=0x7f030128;
		public static final int progress_web_loading=0x7f030129;
		public static final int progressdialog=0x7f03012a;
		public static final int publish_emoticons_input=0x7f03012b;
		public static final int publish_gridview_add_item=0x7f03012c;
		public static final int publish_gridview_photo_item=0x7f03012d;
		public static final int publish_gridview_video169_item=0x7f03012e;
		public static final int publish_gridview_video43_item=0x7f03012f;
		public static final int publish_main_activity=0x7f030130;
		public static final int publish_video_activity=0x7f030131;
		public static final int publish_voice_view=0x7f030132;
		public static final int pull_to_refresh_header=0x7f030133;
		public static final int purchase_confirm_dlg=0x7f030134;
		public static final int relation_item_user_tpl=0x7f030135;
		public static final int release_camera=0x7f030136;
		public static final int release_contextinfo=0x7f030137;
		public static final int release_gridview_item=0x7f030138;
		public static final int report_activity=0x7f030139;
		public static final int search_dlg_fragment=0x7f03013a;
		public static final int setting=0x7f03013b;
		public static final int share_activity=0x7f03013c;
		public static final int share_chat_activity=0x7f03013d;
		public static final int share_chat_conversation=0x7f03013e;
		public static final int share_chat_head_create=0x7f03013f;
		public static final int share_chat_head_title=0x7f030140;
		public static final int share_confirm_dlg=0x7f030141;
		public static final int share_emoticons_input=0x7f030142;
		public static final int share_popup_window=0x7f030143;
		public static final int share_subject_popup_window=0x7f030144;
		public static final int show_tips=0x7f030145;
		public static final int splash_activity=0x7f030146;
		public static final int style_title_img=0x7f030147;
		public static final int style_title_text=0x7f030148;
		public static final int sub_chat_avator=0x7f030149;
		public static final int sub_circle_avator=0x7f03014a;
		public static final int sub_common_article=0x7f03014b;
		public static final int sub_common_avator=0x7f03014c;
		public static final int sub_common_circle_avator=0x7f03014d;
		public static final int sub_common_share=0x7f03014e;
		public static final int sub_common_user=0x7f03014f;
		public static final int sub_favorite_image=0x7f030150;
		public static final int sub_favorite_share=0x7f030151;
		public static final int sub_favorite_text=0x7f030152;
		public static final int sub_favorite_user=0x7f030153;
		public static final int sub_favorite_video=0x7f030154;
		public static final int sub_message_user=0x7f030155;
		public static final int sub_order_image=0x7f030156;
		public static final int sub_order_image2=0x7f030157;
		public static final int sub_order_stat=0x7f030158;
		public static final int sub_order_text=0x7f030159;
		public static final int sub_order_video=0x7f03015a;
		public static final int sub_publish_date=0x7f03015b;
		public static final int sub_user_home_stat=0x7f03015c;
		public static final int subject_members_activity=0x7f03015d;
		public static final int sys_notification_detail_activity=0x7f03015e;
		public static final int sysnotification=0x7f03015f;
		public static final int tab_discover_activity=0x7f030160;
		public static final int update_user_addr_cityinfo=0x7f030161;
		public static final int update_user_birthday=0x7f030162;
		public static final int update_user_nameandsign=0x7f030163;
		public static final int update_user_newphone=0x7f030164;
		public static final int update_user_oldphone=0x7f030165;
		public static final int update_user_password=0x7f030166;
		public static final int update_user_sex=0x7f030167;
		public static final int upgrade_force_window=0x7f030168;
		public static final int upgrade_progress=0x7f030169;
		public static final int upgrade_window=0x7f03016a;
		public static final int user_info_activity=0x7f03016b;
		public static final int user_info_fragment=0x7f03016c;
		public static final int video_player_seek=0x7f03016d;
		public static final int view_9photo=0x7f03016e;
		public static final int view_9photo_separated=0x7f03016f;
		public static final int view_audio_player=0x7f030170;
		public static final int view_autoheight=0x7f030171;
		public static final int view_chat_item_notify=0x7f030172;
		public static final int view_chat_item_other=0x7f030173;
		public static final int view_chat_item_self=0x7f030174;
		public static final int view_chat_item_share=0x7f030175;
		public static final int view_chat_msg_audio=0x7f030176;
		public static final int view_chat_msg_image=0x7f030177;
		public static final int view_chat_msg_text=0x7f030178;
		public static final int view_chat_msg_unsuport=0x7f030179;
		public static final int view_chat_msg_video=0x7f03017a;
		public static final int view_chat_time_line=0x7f03017b;
		public static final int view_coins_detail_item=0x7f03017c;
		public static final int view_conv_members=0x7f03017d;
		public static final int view_download_none=0x7f03017e;
		public static final int view_downloaded_item=0x7f03017f;
		public static final int view_downloading_item=0x7f030180;
		public static final int view_emoticonspager=0x7f030181;
		public static final int view_emoticonstoolbar=0x7f030182;
		public static final int view_emticon_package_item=0x7f030183;
		public static final int view_float=0x7f030184;
		public static final int view_input_defalut=0x7f030185;
		public static final int view_keyboardbar=0x7f030186;
		public static final int view_keyboardpopwindow=0x7f030187;
		public static final int view_loading_little=0x7f030188;
		public static final int view_medias=0x7f030189;
		public static final int view_my_fragment_access=0x7f03018a;
		public static final int view_notice_point=0x7f03018b;
		public static final int view_notice_point2=0x7f03018c;
		public static final int view_notification=0x7f03018d;
		public static final int view_photopreview=0x7f03018e;
		public static final int view_player_thumb=0x7f03018f;
		public static final int view_publish_photo_list=0x7f030190;
		public static final int view_quality_popupwindown=0x7f030191;
		public static final int view_select_download=0x7f030192;
		public static final int view_select_download_item=0x7f030193;
		public static final int view_streams_layout=0x7f030194;
		public static final int view_tab_item=0x7f030195;
		public static final int view_thumb=0x7f030196;
		public static final int voice_rcd_hint_window=0x7f030197;
		public static final int webview_activity=0x7f030198;
		public static final int webview_popup_window=0x7f030199;
		public static final int xlistview_footer=0x7f03019a;
		public static final int xlistview_footer2=0x7f03019b;
		public static final int xlistview_header=0x7f03019c;
		public static final int zbarcode_activity=0x7f03019d;
	}

	public static final class id {
		public static final int vwKeyboardBar = 0x7f0a0702;
		public static final int vwGrpContent = 0x7f0a0703;
		public static final int btnEnter = 0x7f0a0705;
		public static final int imgVwCover = 0x7f0a0706;
		public static final int layoutBackground = 0x7f0a059b;
		public static final int ttVwCoins = 0x7f0a059c;
		public static final int ttVwFriends = 0x7f0a059d;
		public static final int llFriends = 0x7f0a059e;
		public static final int imgVwEdit = 0x7f0a059f;
		public static final int ttVwNoticeNews = 0x7f0a05a0;
		public static final int ttVwNoticeFavorite = 0x7f0a05a1;
		public static final int ttVwNoticeSetting = 0x7f0a05a2;
		public static final int rbFriends = 0x7f0a05a3;
		public static final int txtVwVersion = 0x7f0a05a4;
		public static final int imgVwBarcode = 0x7f0a05a5;
		public static final int gridVwPhotos = 0x7f0a05a6;
		public static final int btnSave = 0x7f0a05a7;
		public static final int edtTxtNick = 0x7f0a05a8;
		public static final int edtTxtSign = 0x7f0a05a9;
		public static final int bannerView = 0x7f0a06c0;
		public static final int commentControllerView = 0x7f0a06c3;
		public static final int commentDetailBar = 0x7f0a06c4;
		public static final int commnetemoticonLayout = 0x7f0a06c5;
		public static final int expMsgDetail = 0x7f0a06c7;
		public static final int html5View = 0x7f0a06c9;
		public static final int imgUserVerified = 0x7f0a06cd;
		public static final int imgVwArrow = 0x7f0a06cf;
		public static final int imgVwDownload = 0x7f0a06d1;
		public static final int imgVwFavorite = 0x7f0a06d3;
		public static final int imgVwGif = 0x7f0a06d4;
		public static final int imgVwImage = 0x7f0a06d5;
		public static final int imgVwMenu = 0x7f0a06d8;
		public static final int imgVwPlayCount = 0x7f0a06d9;
		public static final int imgVwReadCount = 0x7f0a06da;
		public static final int imgVwShare = 0x7f0a06db;
		public static final int incFollow = 0x7f0a06dc;
		public static final int incShare = 0x7f0a06dd;
		public static final int layoutComment = 0x7f0a06de;
		public static final int layoutCommentInfo = 0x7f0a06df;
		public static final int layoutContent = 0x7f0a06e0;
		public static final int layoutError = 0x7f0a06e1;
		public static final int layoutHeader = 0x7f0a06e2;
		public static final int layoutImage = 0x7f0a06e3;
		public static final int layoutLike = 0x7f0a06e4;
		public static final int layoutRealHeader = 0x7f0a06e5;
		public static final int layoutUserInfo = 0x7f0a06e6;
		public static final int layoutVideoInfo = 0x7f0a06e7;
		public static final int listVwReplyInfo = 0x7f0a06e8;
		public static final int pairScrollView = 0x7f0a06ea;
		public static final int progLoading = 0x7f0a06eb;
		public static final int scrollVwContent = 0x7f0a06ed;
		public static final int ttVwDelete = 0x7f0a06f1;
		public static final int ttVwNickName = 0x7f0a06f3;
		public static final int ttVwTime = 0x7f0a06f8;
		public static final int tvCount = 0x7f0a06fa;
		public static final int rlGrp = 0x7f0a05c0;
		public static final int checkBox = 0x7f0a05c1;
		public static final int grpPause = 0x7f0a05c2;
		public static final int imgBack = 0x7f0a05c3;
		public static final int imgStatus = 0x7f0a05c4;
		public static final int layoutData = 0x7f0a05c5;
		public static final int layoutNone = 0x7f0a05c6;
		public static final int listViewSelect = 0x7f0a05c7;
		public static final int listVwDownloaded = 0x7f0a05c8;
		public static final int listVwDownloading = 0x7f0a05c9;
		public static final int prgBarStorage = 0x7f0a05ca;
		public static final int realtabcontent = 0x7f0a05cb;
		public static final int sbDownload = 0x7f0a05cc;
		public static final int tabtitle = 0x7f0a05cd;
		public static final int ttVwAllPause = 0x7f0a05ce;
		public static final int ttVwAllStart = 0x7f0a05cf;
		public static final int ttVwCancle = 0x7f0a05d0;
		public static final int ttVwDelAll = 0x7f0a05d1;
		public static final int ttVwDoneSize = 0x7f0a05d2;
		public static final int ttVwDownloadCenter = 0x7f0a05d3;
		public static final int ttVwEdit = 0x7f0a05d4;
		public static final int ttVwInfo = 0x7f0a05d5;
		public static final int ttVwNetSpeed = 0x7f0a05d6;
		public static final int ttVwSelect = 0x7f0a05d7;
		public static final int ttVwSwitch = 0x7f0a05d8;
		public static final int ttVwTotalSize = 0x7f0a05d9;
		public static final int imgThumb = 0x7f0a03dc;
		public static final int half_back = 0x7f0a028c;
		public static final int full_hd = 0x7f0a0283;
		public static final int full_back = 0x7f0a028e;
		public static final int iv_full_half_selected = 0x7f0a0284;
		public static final int imgVwSplash = 0x7f0a0680;
		public static final int ttVwTabDiscover = 0x7f0a0681;
		public static final int ttVwTabMe = 0x7f0a0682;
		public static final int layoutTabMe = 0x7f0a0683;
		public static final int ttVwNoticeMe = 0x7f0a0684;
		public static final int listVwDiscover = 0x7f0a0685;
		public static final int layoutBefore = 0x7f0a0686;
		public static final int layoutAfter = 0x7f0a0687;
		public static final int layoutSearch = 0x7f0a0688;
		public static final int topView = 0x7f0a0689;
		public static final int ttVwMsg = 0x7f0a068a;
		public static final int listVwMe = 0x7f0a068b;
		public static final int listViewTpl = 0x7f0a068c;
		public static final int ttVwNoticeLetters = 0x7f0a068d;
		public static final int ttVwNoticeReply = 0x7f0a068e;
		public static final int ttVwNoticeFollow = 0x7f0a068f;
		public static final int ttVwNoticeSystem = 0x7f0a0690;
		public static final int layoutHotWords = 0x7f0a0691;
		public static final int listVwSearch = 0x7f0a0692;
		public static final int btnCancel = 0x7f0a0580;
		public static final int btnMySelfLogin = 0x7f0a0581;
		public static final int btnNext = 0x7f0a0582;
		public static final int btnOk = 0x7f0a0583;
		public static final int btnSmsRetry = 0x7f0a0584;
		public static final int chkBoxAgreement = 0x7f0a0585;
		public static final int edtTxtPhoneNumber = 0x7f0a0586;
		public static final int edtTxtSmsCode = 0x7f0a0587;
		public static final int imgAcceptStrangerMsg = 0x7f0a0588;
		public static final int imgAutoPlayVideo = 0x7f0a0589;
		public static final int imgNewMsgNotice = 0x7f0a058a;
		public static final int imgNoWifiDownload = 0x7f0a058b;
		public static final int imgNoWifiPlay = 0x7f0a058c;
		public static final int layoutAboutApp = 0x7f0a058d;
		public static final int layoutLogin = 0x7f0a058e;
		public static final int llBack = 0x7f0a058f;
		public static final int radioGroup = 0x7f0a0590;
		public static final int rbAdHarass = 0x7f0a0591;
		public static final int rbGuideShare = 0x7f0a0592;
		public static final int rbIllegality = 0x7f0a0593;
		public static final int rbOther = 0x7f0a0594;
		public static final int rbPohtical = 0x7f0a0595;
		public static final int rbRumour = 0x7f0a0596;
		public static final int rbSexy = 0x7f0a0597;
		public static final int tvAgreement = 0x7f0a0598;
		public static final int tvCommit = 0x7f0a0599;
		public static final int ttVwProtocol = 0x7f0a059a;
		public static final int tvMySelfSexTitle = 0x7f0a03a5;
		public static final int tvMySelfSignTitle = 0x7f0a03b1;
		public static final int tvName = 0x7f0a03a3;
		public static final int tvNotificationName = 0x7f0a02eb;
		public static final int tvNotificationTime = 0x7f0a02ec;
		public static final int tvReleaseFrom = 0x7f0a0183;
		public static final int tvReleaseTime = 0x7f0a0182;
		public static final int tvResleaseCont = 0x7f0a0184;
		public static final int tvSign = 0x7f0a03b3;
		public static final int tvSubscribe = 0x7f0a01d3;
		public static final int tvTemp = 0x7f0a01c1;
		public static final int tvTitle = 0x7f0a0145;
		public static final int tvTitleLeft = 0x7f0a00b2;
		public static final int tvTitleMid = 0x7f0a00b1;
		public static final int tvTitleRight = 0x7f0a00b3;
		public static final int tvTitleTitle = 0x7f0a0134;
		public static final int tvUpdateSexBm = 0x7f0a0392;
		public static final int tvUpdateSexBmChoose = 0x7f0a0393;
		public static final int tvUpdateSexO = 0x7f0a038f;
		public static final int tvUpdateSexOChoose = 0x7f0a0390;
		public static final int tvUpdateSexX = 0x7f0a038c;
		public static final int tvUpdateSexXChoose = 0x7f0a038d;
		public static final int tvUserInfoFragment = 0x7f0a03bc;
		public static final int tvUserNick = 0x7f0a0181;
		public static final int tvUserSign = 0x7f0a01ea;
		public static final int tv_album_ar = 0x7f0a0027;
		public static final int tv_camera_vc = 0x7f0a0245;
		public static final int tv_content1 = 0x7f0a01ae;
		public static final int tv_content2 = 0x7f0a01b0;
		public static final int tv_content3 = 0x7f0a01b2;
		public static final int tv_content4 = 0x7f0a01b4;
		public static final int tv_content5 = 0x7f0a01b6;
		public static final int tv_count_la = 0x7f0a0276;
		public static final int tv_line_ar = 0x7f0a0028;
		public static final int tv_name = 0x7f0a02c2;
		public static final int tv_name_la = 0x7f0a0275;
		public static final int tv_percent_app = 0x7f0a001d;
		public static final int tv_preview_ar = 0x7f0a0029;
		public static final int tv_text = 0x7f0a03c7;
		public static final int tv_time = 0x7f0a03d6;
		public static final int tv_title = 0x7f0a01ad;
		public static final int tv_title_lh = 0x7f0a0021;
		public static final int tv_title_vb = 0x7f0a0020;
		public static final int tv_toast_text = 0x7f0a030b;
		public static final int txtMsgCmt = 0x7f0a0171;
		public static final int txtMsgDesc = 0x7f0a018d;
		public static final int txtMsgTitle = 0x7f0a0169;
		public static final int txtMsgTitle1 = 0x7f0a0187;
		public static final int txtMsgTitle2 = 0x7f0a0189;
		public static final int txtMsgTitle3 = 0x7f0a018b;
		public static final int txtMsgUser = 0x7f0a016e;
		public static final int txtRegisterNow = 0x7f0a02a1;
		public static final int txtShowAllOrPart = 0x7f0a00d9;
		public static final int txtSmsMobile = 0x7f0a02aa;
		public static final int txtTitle = 0x7f0a013a;
		public static final int txtUserName1 = 0x7f0a01a2;
		public static final int txtUserName2 = 0x7f0a01a5;
		public static final int txtUserName3 = 0x7f0a01a8;
		public static final int txtUserName4 = 0x7f0a01ab;
		public static final int txtVmLoginThird = 0x7f0a02a2;
		public static final int txtVmRetrievePwd = 0x7f0a02a0;
		public static final int txtVwAudioDuration = 0x7f0a0110;
		public static final int txtVwBack = 0x7f0a0123;
		public static final int txtVwCmtCount = 0x7f0a0114;
		public static final int txtVwCommentCount = 0x7f0a0054;
		public static final int txtVwCommentName = 0x7f0a006d;
		public static final int txtVwConfigTips = 0x7f0a01e4;
		public static final int txtVwConfirm = 0x7f0a020b;
		public static final int txtVwConfirmTips = 0x7f0a02f0;
		public static final int txtVwConfirmTitle = 0x7f0a02ed;
		public static final int txtVwContent = 0x7f0a0344;
		public static final int txtVwCopy = 0x7f0a00e6;
		public static final int txtVwCurrentLiveTimes = 0x7f0a02d0;
		public static final int txtVwCurrentTimes = 0x7f0a02d2;
		public static final int txtVwDayMsgCount = 0x7f0a0190;
		public static final int txtVwDelete = 0x7f0a00ea;
		public static final int txtVwDesc = 0x7f0a0137;
		public static final int txtVwDesc1 = 0x7f0a02f4;
		public static final int txtVwDesc2 = 0x7f0a02f3;
		public static final int txtVwDetailInfo = 0x7f0a0378;
		public static final int txtVwDisplay = 0x7f0a021f;
		public static final int txtVwDuration = 0x7f0a013e;
		public static final int txtVwError = 0x7f0a0107;
		public static final int txtVwFollowerCount = 0x7f0a019d;
		public static final int txtVwGetMoreOrHide = 0x7f0a0117;
		public static final int txtVwHeader = 0x7f0a01f5;
		public static final int txtVwIgnoreUpdate = 0x7f0a039b;
		public static final int txtVwImgDesc = 0x7f0a012b;
		public static final int txtVwIsArticle = 0x7f0a017a;
		public static final int txtVwLeft = 0x7f0a02e8;
		public static final int txtVwLevel = 0x7f0a0264;
		public static final int txtVwLike = 0x7f0a00f9;
		public static final int txtVwLikeCount = 0x7f0a005d;
		public static final int txtVwListScore = 0x7f0a0211;
		public static final int txtVwLoading = 0x7f0a0084;
		public static final int txtVwMessageCount = 0x7f0a019e;
		public static final int txtVwName = 0x7f0a026c;
		public static final int txtVwNotice = 0x7f0a0086;
		public static final int txtVwPoint = 0x7f0a0223;
		public static final int txtVwPoints = 0x7f0a00d7;
		public static final int txtVwPublish = 0x7f0a00fa;
		public static final int txtVwPublishFrom = 0x7f0a00ef;
		public static final int txtVwPublishTime = 0x7f0a00ee;
		public static final int txtVwReadCount = 0x7f0a024a;
		public static final int txtVwReadView = 0x7f0a0249;
		public static final int txtVwReason = 0x7f0a0246;
		public static final int txtVwRefreshTips = 0x7f0a01e0;
		public static final int txtVwReply = 0x7f0a00f1;
		public static final int txtVwReplyInfo = 0x7f0a00f3;
		public static final int txtVwReport = 0x7f0a00e8;
		public static final int txtVwRetweet = 0x7f0a01fd;
		public static final int txtVwRetweetCount = 0x7f0a0070;
		public static final int txtVwRetweetName = 0x7f0a006f;
		public static final int txtVwRight = 0x7f0a02e9;
		public static final int txtVwSearch = 0x7f0a0205;
		public static final int txtVwSearchContext = 0x7f0a002c;
		public static final int txtVwSeekTo = 0x7f0a03c0;
		public static final int txtVwSend = 0x7f0a0315;
		public static final int txtVwShare = 0x7f0a01fc;
		public static final int txtVwSumPoint = 0x7f0a0247;
		public static final int txtVwText = 0x7f0a00d6;
		public static final int txtVwTime = 0x7f0a0242;
		public static final int txtVwTips = 0x7f0a004d;
		public static final int txtVwTitle = 0x7f0a00d8;
		public static final int txtVwTotalMsgCount = 0x7f0a0192;
		public static final int txtVwTotalTimes = 0x7f0a02d4;
		public static final int txtVwUserCount = 0x7f0a0191;
		public static final int txtVwUserName = 0x7f0a00ed;
		public static final int txtVwVideoName = 0x7f0a02c6;
		public static final int txtVwViewCount = 0x7f0a0140;
		public static final int uVideoView = 0x7f0a01db;
		public static final int update_progress = 0x7f0a0397;
		public static final int user1 = 0x7f0a014a;
		public static final int user2 = 0x7f0a014b;
		public static final int user3 = 0x7f0a014c;
		public static final int user4 = 0x7f0a014d;
		public static final int userName = 0x7f0a014f;
		public static final int vClearKeyworkd = 0x7f0a0208;
		public static final int vWEmIndicatVw = 0x7f0a03ef;
		public static final int vWEmPageVw = 0x7f0a03ee;
		public static final int vWEmToolBarVw = 0x7f0a03f1;
		public static final int vWMenu = 0x7f0a020d;
		public static final int v_spit = 0x7f0a01f1;
		public static final int videcoPlayButton = 0x7f0a015d;
		public static final int video1 = 0x7f0a0152;
		public static final int video2 = 0x7f0a0153;
		public static final int video3 = 0x7f0a0155;
		public static final int video4 = 0x7f0a0156;
		public static final int videoDuring = 0x7f0a015f;
		public static final int videoDuringTab = 0x7f0a015e;
		public static final int videoPublisher = 0x7f0a0161;
		public static final int videoThumb = 0x7f0a015c;
		public static final int videoTitle = 0x7f0a0160;
		public static final int videoView = 0x7f0a0102;
		public static final int videoVw = 0x7f0a004f;
		public static final int video_space = 0x7f0a02d5;
		public static final int video_stats_layout = 0x7f0a0179;
		public static final int view = 0x7f0a01f0;
		public static final int viewContainer = 0x7f0a02ae;
		public static final int viewFlipper = 0x7f0a01f6;
		public static final int viewGift = 0x7f0a00d5;
		public static final int viewIcon = 0x7f0a0174;
		public static final int viewPager = 0x7f0a021e;
		public static final int viewPagerFriendsMenu = 0x7f0a01d9;
		public static final int viewPagerImg = 0x7f0a0019;
		public static final int viewPagerMainMenu = 0x7f0a02b1;
		public static final int viewUserAvatar = 0x7f0a03c8;
		public static final int viewVip = 0x7f0a00d4;
		public static final int view_spit1 = 0x7f0a03ed;
		public static final int view_spit2 = 0x7f0a03f0;
		public static final int viewfinder_view = 0x7f0a0073;
		public static final int viewpagerFindTabImg = 0x7f0a0138;
		public static final int visible = 0x7f0a0006;
		public static final int vmGrpCmt = 0x7f0a0371;
		public static final int vmGrpComment = 0x7f0a0052;
		public static final int vmGrpLike = 0x7f0a036f;
		public static final int vmGrpOp2 = 0x7f0a01c7;
		public static final int vmGrpPublishComment = 0x7f0a0051;
		public static final int vmGrpReport = 0x7f0a0055;
		public static final int vmGrpShare = 0x7f0a036d;
		public static final int vmPublishTime = 0x7f0a0377;
		public static final int voice_hint_window = 0x7f0a0087;
		public static final int voice_rcd_hint_loading = 0x7f0a040c;
		public static final int voice_rcd_hint_rcding = 0x7f0a0406;
		public static final int voice_rcd_hint_tooshort = 0x7f0a040e;
		public static final int volume = 0x7f0a0408;
		public static final int vp_base_app = 0x7f0a001b;
		public static final int vp_face = 0x7f0a03e3;
		public static final int vwAudioPlayer = 0x7f0a03c4;
		public static final int vwGrpBg = 0x7f0a003b;
		public static final int vwGrpDownload = 0x7f0a0060;
		public static final int vwGrpFavorite = 0x7f0a005b;
		public static final int vwGrpImg = 0x7f0a0056;
		public static final int vwGrpInfo = 0x7f0a0015;
		public static final int vwGrpLike = 0x7f0a005a;
		public static final int vwGrpOp = 0x7f0a0012;
		public static final int vwGrpShare = 0x7f0a005e;
		public static final int vwGrpUser = 0x7f0a03da;
		public static final int vwGrpVideo = 0x7f0a004e;
		public static final int vwGrpVwUserAvatar = 0x7f0a008e;
		public static final int vwMenuOrder = 0x7f0a0201;
		public static final int vwRefreshSeparator = 0x7f0a01e1;
		public static final int vwTimeline = 0x7f0a03c6;
		public static final int webVwContent = 0x7f0a0127;
		public static final int webview = 0x7f0a02af;
		public static final int xlistview_footer_content = 0x7f0a0411;
		public static final int xlistview_footer_hint_textview = 0x7f0a0413;
		public static final int xlistview_footer_progressbar = 0x7f0a0412;
		public static final int xlistview_header_arrow = 0x7f0a0418;
		public static final int xlistview_header_content = 0x7f0a0414;
		public static final int xlistview_header_hint_textview = 0x7f0a0416;
		public static final int xlistview_header_progressbar = 0x7f0a0419;
		public static final int xlistview_header_text = 0x7f0a0415;
		public static final int xlistview_header_time = 0x7f0a0417;
		public static final int rLInputDefault = 0x7f0a0640;
		public static final int editTxtDefault = 0x7f0a0641;
		public static final int imgVwFaceDefault = 0x7f0a0642;
		public static final int imgVwMediaDefault = 0x7f0a0643;
		public static final int btnSendDefault = 0x7f0a0644;
		public static final int finderView = 0x7f0a0600;
		public static final int cameraPreview = 0x7f0a0601;
		public static final int ttVwNick = 0x7f0a0602;
		public static final int ttVwSign = 0x7f0a0603;
		public static final int ttVwFans = 0x7f0a0604;
		public static final int ttVwFollows = 0x7f0a0605;
		public static final int llFans = 0x7f0a0606;
		public static final int llFollows = 0x7f0a0607;
		public static final int btnFollow = 0x7f0a0608;
		public static final int btnChat = 0x7f0a0609;
		public static final int layoutTips = 0x7f0a060b;
		public static final int listVwMenu = 0x7f0a060c;
		public static final int ttVwTitle = 0x7f0a060d;
		public static final int ttVwText = 0x7f0a060e;
		public static final int ttVwShareLink = 0x7f0a060f;
		public static final int ttVwShareText = 0x7f0a0610;
		public static final int imageTrans = 0x7f0a0611;
		public static final int ttVwArticleTitle = 0x7f0a0612;
		public static final int ttVwArticleText = 0x7f0a0613;
		public static final int imageArticle = 0x7f0a0614;
		public static final int imgPhoto = 0x7f0a0615;
		public static final int gifTag = 0x7f0a0616;
		public static final int ll9Photo = 0x7f0a0617;
		public static final int imgVideo = 0x7f0a0618;
		public static final int imgVwLike = 0x7f0a0619;
		public static final int imgVwComment = 0x7f0a061a;
		public static final int ttVwShareStatNumber = 0x7f0a061b;
		public static final int ttVwLikeStatNumber = 0x7f0a061c;
		public static final int ttVwCommentStatNumber = 0x7f0a061d;
		public static final int rbFollows = 0x7f0a061e;
		public static final int rbFans = 0x7f0a061f;
		public static final int btnBuy = 0x7f0a0645;
		public static final int btnCheckIn = 0x7f0a0646;
		public static final int gridVwEmoticon = 0x7f0a0647;
		public static final int imgVwBackground = 0x7f0a0648;
		public static final int imgVwClose = 0x7f0a0649;
		public static final int imgVwItem = 0x7f0a064a;
		public static final int listViewPointDetail = 0x7f0a064b;
		public static final int listVwContent = 0x7f0a064c;
		public static final int monthView = 0x7f0a064d;
		public static final int pbProgressbar = 0x7f0a064e;
		public static final int scrollView = 0x7f0a064f;
		public static final int tTwWBuyRecord = 0x7f0a0650;
		public static final int tTwWCheckInButton = 0x7f0a0651;
		public static final int tTwWCoins = 0x7f0a0652;
		public static final int tTwWEmoticonMall = 0x7f0a0653;
		public static final int tvBuyRecordListView = 0x7f0a0654;
		public static final int tvCoinsDetailListView = 0x7f0a0655;
		public static final int tvDetailCoins = 0x7f0a0656;
		public static final int tvDetailOperation = 0x7f0a0657;
		public static final int tvDetailTime = 0x7f0a0658;
		public static final int tvMyEmoticonPackage = 0x7f0a0659;
		public static final int rlImage = 0x7f0a065a;
		public static final int imgPhotoPng = 0x7f0a065b;
		public static final int listVwChat = 0x7f0a065c;
		public static final int layoutMsg = 0x7f0a065d;
		public static final int chatEmoticonLayout = 0x7f0a065e;
		public static final int listVwConversation = 0x7f0a065f;
	}

	public static final class drawable {
		public static final int a = 0x7f020000;
		public static final int actionsheet_bottom_normal = 0x7f020001;
		public static final int actionsheet_bottom_pressed = 0x7f020002;
		public static final int actionsheet_middle_normal = 0x7f020003;
		public static final int actionsheet_middle_pressed = 0x7f020004;
		public static final int actionsheet_single_normal = 0x7f020005;
		public static final int actionsheet_single_pressed = 0x7f020006;
		public static final int actionsheet_top_normal = 0x7f020007;
		public static final int actionsheet_top_pressed = 0x7f020008;
		public static final int address_book_fans = 0x7f020009;
		public static final int address_book_focun_on = 0x7f02000a;
		public static final int address_book_friends = 0x7f02000b;
		public static final int address_book_group = 0x7f02000c;
		public static final int amp1 = 0x7f02000d;
		public static final int amp2 = 0x7f02000e;
		public static final int amp3 = 0x7f02000f;
		public static final int amp4 = 0x7f020010;
		public static final int amp5 = 0x7f020011;
		public static final int amp6 = 0x7f020012;
		public static final int amp7 = 0x7f020013;
		public static final int app_icon = 0x7f020014;
		public static final int app_lable = 0x7f020015;
		public static final int app_launch = 0x7f020016;
		public static final int app_update_check = 0x7f020017;
		public static final int app_update_check_down = 0x7f020018;
		public static final int app_update_check_selector = 0x7f020019;
		public static final int arrow_down = 0x7f02001a;
		public static final int arrow_right = 0x7f02001b;
		public static final int arrow_up = 0x7f02001c;
		public static final int as_bg_ios6 = 0x7f02001d;
		public static final int as_cancel_bt_bg = 0x7f02001e;
		public static final int as_other_bt_bg = 0x7f02001f;
		public static final int audio_recording = 0x7f020020;
		public static final int bar_comment_input_comment = 0x7f020021;
		public static final int bar_comment_popup = 0x7f020022;
		public static final int bar_down = 0x7f020023;
		public static final int bar_up = 0x7f020024;
		public static final int barcode_32_32 = 0x7f020025;
		public static final int barcode_48_48 = 0x7f020026;
		public static final int bg_album_border = 0x7f020027;
		public static final int bg_audio_layout = 0x7f020028;
		public static final int bg_audio_voice = 0x7f020029;
		public static final int bg_audio_voice_f1 = 0x7f02002a;
		public static final int bg_audio_voice_f2 = 0x7f02002b;
		public static final int bg_audio_voice_f3 = 0x7f02002c;
		public static final int bg_back_arrow_white_selector = 0x7f02002d;
		public static final int bg_bottom = 0x7f02002e;
		public static final int bg_chat_head_01 = 0x7f02002f;
		public static final int bg_chat_head_02 = 0x7f020030;
		public static final int bg_chat_media_left = 0x7f020031;
		public static final int bg_chat_media_right = 0x7f020032;
		public static final int bg_chat_video_left = 0x7f020033;
		public static final int bg_chat_video_left2 = 0x7f020034;
		public static final int bg_comment_control_more = 0x7f020035;
		public static final int bg_comment_item_bar = 0x7f020036;
		public static final int bg_comment_popup_btn = 0x7f020037;
		public static final int bg_comment_press_gray = 0x7f020038;
		public static final int bg_comment_reply_item = 0x7f020039;
		public static final int bg_comment_retweet = 0x7f02003a;
		public static final int bg_dark = 0x7f02003b;
		public static final int bg_dark_selector = 0x7f02003c;
		public static final int bg_dark_translucent = 0x7f02003d;
		public static final int bg_download_select_item = 0x7f02003e;
		public static final int bg_emoticon_face_press = 0x7f02003f;
		public static final int bg_emoticon_face_pressed = 0x7f020040;
		public static final int bg_favorite = 0x7f020041;
		public static final int bg_firsttab_focused = 0x7f020042;
		public static final int bg_firsttab_unfocused = 0x7f020043;
		public static final int bg_float = 0x7f020044;
		public static final int bg_grey_dark = 0x7f020045;
		public static final int bg_light_rectangle_editor = 0x7f020046;
		public static final int bg_login_back = 0x7f020047;
		public static final int bg_login_ededed = 0x7f020048;
		public static final int bg_login_wechat = 0x7f020049;
		public static final int bg_main_icon = 0x7f02004a;
		public static final int bg_more = 0x7f02004b;
		public static final int bg_publish = 0x7f02004c;
		public static final int bg_publish_icon = 0x7f02004d;
		public static final int bg_publish_video_start = 0x7f02004e;
		public static final int bg_quality = 0x7f02004f;
		public static final int bg_reply_popup = 0x7f020050;
		public static final int bg_search_input = 0x7f020051;
		public static final int bg_splash = 0x7f020052;
		public static final int bg_subject_btn = 0x7f020053;
		public static final int bg_tab_discover = 0x7f020054;
		public static final int bg_title = 0x7f020055;
		public static final int bg_title_normal = 0x7f020056;
		public static final int bg_title_pressed = 0x7f020057;
		public static final int bg_top = 0x7f020058;
		public static final int bg_user_default = 0x7f020059;
		public static final int bg_user_name = 0x7f02005a;
		public static final int bg_vantages = 0x7f02005b;
		public static final int bg_video_thumb = 0x7f02005c;
		public static final int bg_voice_tip = 0x7f02005d;
		public static final int bg_voice_win = 0x7f02005e;
		public static final int big_video_bg = 0x7f02005f;
		public static final int border_gray_gray = 0x7f020060;
		public static final int border_gray_null = 0x7f020061;
		public static final int border_white_null = 0x7f020062;
		public static final int bottom_seekbar_style = 0x7f020063;
		public static final int btn = 0x7f020064;
		public static final int btn_add_icon = 0x7f020065;
		public static final int btn_back_icon = 0x7f020066;
		public static final int btn_back_selector = 0x7f020067;
		public static final int btn_bg_default = 0x7f020068;
		public static final int btn_bg_discover = 0x7f020069;
		public static final int btn_bg_mainmenutext = 0x7f02006a;
		public static final int btn_bg_myself = 0x7f02006b;
		public static final int btn_bg_order = 0x7f02006c;
		public static final int btn_bg_share = 0x7f02006d;
		public static final int btn_bg_talk = 0x7f02006e;
		public static final int btn_black_textcolor_selector = 0x7f02006f;
		public static final int btn_blue = 0x7f020070;
		public static final int btn_blue_down = 0x7f020071;
		public static final int btn_camera_selector = 0x7f020072;
		public static final int btn_chat_add_selector = 0x7f020073;
		public static final int btn_checkbox_selector = 0x7f020074;
		public static final int btn_follow_both_selector = 0x7f020075;
		public static final int btn_followed_selector = 0x7f020076;
		public static final int btn_following_selector = 0x7f020077;
		public static final int btn_green_selector_rectangle = 0x7f020078;
		public static final int btn_input_bg = 0x7f020079;
		public static final int btn_item_purchase = 0x7f02007a;
		public static final int btn_keyboard = 0x7f02007b;
		public static final int btn_login_change = 0x7f02007c;
		public static final int btn_multi_bg = 0x7f02007d;
		public static final int btn_press_hot_search = 0x7f02007e;
		public static final int btn_press_red_grey = 0x7f02007f;
		public static final int btn_remove = 0x7f020080;
		public static final int btn_send_bg = 0x7f020081;
		public static final int btn_send_bg_disable = 0x7f020082;
		public static final int btn_send_selector = 0x7f020083;
		public static final int btn_try = 0x7f020084;
		public static final int btn_voice = 0x7f020085;
		public static final int btn_voice_nomal = 0x7f020086;
		public static final int btn_voice_or_text_bg = 0x7f020087;
		public static final int btn_voice_press = 0x7f020088;
		public static final int button_volume_hover = 0x7f020089;
		public static final int calendar_bg_selector = 0x7f02008a;
		public static final int camera_btn_nor = 0x7f02008b;
		public static final int chat_addgroup = 0x7f02008c;
		public static final int chat_btn_face_selector = 0x7f02008d;
		public static final int chat_face_btn_nomal = 0x7f02008e;
		public static final int chat_face_btn_press = 0x7f02008f;
		public static final int chat_follow = 0x7f020090;
		public static final int chat_followhl = 0x7f020091;
		public static final int chat_footer_bg = 0x7f020092;
		public static final int chat_friend = 0x7f020093;
		public static final int chat_friendhl = 0x7f020094;
		public static final int chat_friends = 0x7f020095;
		public static final int chat_friendshl = 0x7f020096;
		public static final int chat_group = 0x7f020097;
		public static final int chat_group_default = 0x7f020098;
		public static final int chat_group_fans = 0x7f020099;
		public static final int chat_group_fanshl = 0x7f02009a;
		public static final int chat_group_member_selector = 0x7f02009b;
		public static final int chat_grouphl = 0x7f02009c;
		public static final int chat_input_edit_bk = 0x7f02009d;
		public static final int chat_keyboard_btn = 0x7f02009e;
		public static final int chat_photo = 0x7f02009f;
		public static final int chat_photo_disable = 0x7f0200a0;
		public static final int chat_photo_press = 0x7f0200a1;
		public static final int chat_publish_photo = 0x7f0200a2;
		public static final int chat_publish_video = 0x7f0200a3;
		public static final int chat_search = 0x7f0200a4;
		public static final int chat_send_btn = 0x7f0200a5;
		public static final int chat_shape = 0x7f0200a6;
		public static final int chat_silent = 0x7f0200a7;
		public static final int chat_silent_list = 0x7f0200a8;
		public static final int chat_sound = 0x7f0200a9;
		public static final int chat_sound_mute = 0x7f0200aa;
		public static final int chat_sound_unmute = 0x7f0200ab;
		public static final int chat_video = 0x7f0200ac;
		public static final int chat_video_disable = 0x7f0200ad;
		public static final int chat_video_press = 0x7f0200ae;
		public static final int chat_voice = 0x7f0200af;
		public static final int chat_voice_disable = 0x7f0200b0;
		public static final int chat_voice_press = 0x7f0200b1;
		public static final int chatting_setmode_msg_btn = 0x7f0200b2;
		public static final int chatting_setmode_msg_btn_focused = 0x7f0200b3;
		public static final int chatting_setmode_msg_btn_normal = 0x7f0200b4;
		public static final int chatting_setmode_msg_btn_pressed = 0x7f0200b5;
		public static final int chatting_setmode_voice_btn = 0x7f0200b6;
		public static final int chatting_setmode_voice_btn_focused = 0x7f0200b7;
		public static final int chatting_setmode_voice_btn_normal = 0x7f0200b8;
		public static final int chatting_setmode_voice_btn_pressed = 0x7f0200b9;
		public static final int chatto_bg = 0x7f0200ba;
		public static final int chatto_bg_focused = 0x7f0200bb;
		public static final int chatto_bg_normal = 0x7f0200bc;
		public static final int chatto_bg_pressed = 0x7f0200bd;
		public static final int chatto_voice_playing = 0x7f0200be;
		public static final int chatto_voice_playing_f1 = 0x7f0200bf;
		public static final int chatto_voice_playing_f2 = 0x7f0200c0;
		public static final int mm_title_back_focused=0x7f0201dd;
        public static final int mm_title_back_normal=0x7f0201de;
        public static final int mm_title_back_pressed=0x7f0201df;
        public static final int mm_title_btn_compose_normal=0x7f0201e0;
        public static final int mm_title_btn_contact_normal=0x7f0201e1;
        public static final int mm_title_btn_focused=0x7f0201e2;
        public static final int mm_title_btn_normal=0x7f0201e3;
        public static final int mm_title_btn_pressed=0x7f0201e4;
        public static final int ic_back_arrow_white_normal=0x7f02012f;
        public static final int scan=0x7f020238;
        public static final int icon_back=0x7f020140;
        public static final int icon_logo_wechat=0x7f020161;
        public static final int icon_logo_yk=0x7f020162;
        public static final int icon_logo_yktd=0x7f020163;
        public static final int me_private_msg_selector=0x7f0201d5;
        
		public static final int chatto_voice_playing_f3=0x7f0200c1;
		public static final int close_8s=0x7f0200c2;
		public static final int close_8s_bg=0x7f0200c3;
		public static final int close_8s_press=0x7f0200c4;
		public static final int coins_background=0x7f0200c5;
		public static final int coins_buy_record=0x7f0200c6;
		public static final int coins_check_in=0x7f0200c7;
		public static final int coins_mall=0x7f0200c8;
		public static final int coins_slip=0x7f0200c9;
		public static final int coins_slip_bg=0x7f0200ca;
		public static final int comment_list_divider=0x7f0200cb;
		public static final int contacts_add_scan=0x7f0200cc;
		public static final int contacts_members=0x7f0200cd;
		public static final int contacts_selected=0x7f0200ce;
		public static final int contacts_unselected=0x7f0200cf;
		public static final int content_comment_like=0x7f0200d0;
		public static final int content_comment_publish=0x7f0200d1;
		public static final int content_comment_report=0x7f0200d2;
		public static final int content_detail_bar_comment=0x7f0200d3;
		public static final int content_detail_bar_comment_press_color_selector=0x7f0200d4;
		public static final int content_detail_bar_controller_press_color_selector=0x7f0200d5;
		public static final int content_detail_bar_report=0x7f0200d6;
		public static final int content_detail_download=0x7f0200d7;
		public static final int content_detail_favorite=0x7f0200d8;
		public static final int content_detail_favorite_hl=0x7f0200d9;
		public static final int content_detail_like=0x7f0200da;
		public static final int content_detail_like_hl=0x7f0200db;
		public static final int content_detail_picture_display=0x7f0200dc;
		public static final int content_detail_play_count=0x7f0200dd;
		public static final int content_detail_read_count=0x7f0200de;
		public static final int content_detail_refresh=0x7f0200df;
		public static final int content_detail_share=0x7f0200e0;
		public static final int content_detail_video_back=0x7f0200e1;
		public static final int copy_link_btn_bg=0x7f0200e2;
		public static final int copy_link_cancle_btn_bg=0x7f0200e3;
		public static final int default_image_156_156=0x7f0200e4;
		public static final int default_image_160_160=0x7f0200e5;
		public static final int default_image_184_144=0x7f0200e6;
		public static final int default_image_216_120=0x7f0200e7;
		public static final int default_image_216_176=0x7f0200e8;
		public static final int default_image_320_320=0x7f0200e9;
		public static final int default_image_720_352=0x7f0200ea;
		public static final int default_share_img=0x7f0200eb;
		public static final int default_user_100_100=0x7f0200ec;
		public static final int default_user_160_160=0x7f0200ed;
		public static final int default_user_64_64=0x7f0200ee;
		public static final int default_user_80_80=0x7f0200ef;
		public static final int default_user_avatar=0x7f0200f0;
		public static final int default_useravatar=0x7f0200f1;
		public static final int default_video_184_144=0x7f0200f2;
		public static final int demo_content_user_avatar=0x7f0200f3;
		public static final int demo_dialog_me=0x7f0200f4;
		public static final int demo_dialog_others=0x7f0200f5;
		public static final int demo_icon=0x7f0200f6;
		public static final int demo_login=0x7f0200f7;
		public static final int demo_login_press=0x7f0200f8;
		public static final int demo_return=0x7f0200f9;
		public static final int demo_upload_loading_01=0x7f0200fa;
		public static final int demo_upload_loading_02=0x7f0200fb;
		public static final int demo_upload_loading_03=0x7f0200fc;
		public static final int demo_upload_loading_04=0x7f0200fd;
		public static final int demo_upload_loading_05=0x7f0200fe;
		public static final int demo_upload_loading_06=0x7f0200ff;
		public static final int demo_upload_loading_07=0x7f020100;
		public static final int demo_upload_loading_08=0x7f020101;
		public static final int discover_banner_title=0x7f020102;
		public static final int discover_banner_title9=0x7f020103;
		public static final int discover_follow_bg=0x7f020104;
		public static final int discover_followed_bg=0x7f020105;
		public static final int discover_layout_bg=0x7f020106;
		public static final int discover_subject_tag=0x7f020107;
		public static final int discover_video_duration=0x7f020108;
		public static final int divider=0x7f020109;
		public static final int divider_line=0x7f02010a;
		public static final int download_processbar_style=0x7f02010b;
		public static final int drop_down_list_arrow=0x7f02010c;
		public static final int edit_background=0x7f02010d;
		public static final int edittext_shape=0x7f02010e;
		public static final int emoticon_mall_bg=0x7f02010f;
		public static final int extend_icon=0x7f020110;
		public static final int feed_link=0x7f020111;
		public static final int feedback_edit_style=0x7f020112;
		public static final int flash_8s=0x7f020113;
		public static final int flash_8s_bg=0x7f020114;
		public static final int flash_8s_press=0x7f020115;
		public static final int follow_both=0x7f020116;
		public static final int follow_both_press=0x7f020117;
		public static final int followed=0x7f020118;
		public static final int followed_press=0x7f020119;
		public static final int following=0x7f02011a;
		public static final int following_press=0x7f02011b;
		public static final int group_add_member=0x7f02011c;
		public static final int group_gridview_add=0x7f02011d;
		public static final int group_gridview_delete=0x7f02011e;
		public static final int group_msg_off=0x7f02011f;
		public static final int group_msg_on=0x7f020120;
		public static final int group_msg_switch=0x7f020121;
		public static final int group_user_delete=0x7f020122;
		public static final int growth_gift=0x7f020123;
		public static final int growth_vip=0x7f020124;
		public static final int head32_32=0x7f020125;
		public static final int headbar_btn_press=0x7f020126;
		public static final int headphoto_default_38x38=0x7f020127;
		public static final int headphoto_default_70x70=0x7f020128;
		public static final int hot_user_title=0x7f020129;
		public static final int hot_video_change=0x7f02012a;
		public static final int hot_video_more=0x7f02012b;
		public static final int hot_video_play_button_small=0x7f02012c;
		public static final int hot_video_title=0x7f02012d;
		public static final int ic_action_search=0x7f02012e;
		public static final int ic_back_arrow_white_pressed=0x7f020130;
		public static final int ic_camera_normal=0x7f020131;
		public static final int ic_camera_pressed=0x7f020132;
		public static final int ic_checkbox_normal=0x7f020133;
		public static final int ic_checkbox_pressed=0x7f020134;
		public static final int ic_choice_green=0x7f020135;
		public static final int ic_dialog_alert=0x7f020136;
		public static final int ic_launcher=0x7f020137;
		public static final int ic_loading_white=0x7f020138;
		public static final int ic_picture_loadfailed=0x7f020139;
		public static final int ic_picture_loading=0x7f02013a;
		public static final int ic_pulltorefresh_arrow=0x7f02013b;
		public static final int ic_spinner_white=0x7f02013c;
		public static final int ic_title_btn_back=0x7f02013d;
		public static final int icon_add_nomal=0x7f02013e;
		public static final int icon_add_press=0x7f02013f;
		public static final int icon_camera=0x7f020141;
		public static final int icon_camera_switch=0x7f020142;
		public static final int icon_comment=0x7f020143;
		public static final int icon_content_favorite=0x7f020144;
		public static final int icon_del=0x7f020145;
		public static final int icon_download_back=0x7f020146;
		public static final int icon_download_back2=0x7f020147;
		public static final int icon_download_big=0x7f020148;
		public static final int icon_download_mgr=0x7f020149;
		public static final int icon_download_paused=0x7f02014a;
		public static final int icon_download_quality=0x7f02014b;
		public static final int icon_download_selected=0x7f02014c;
		public static final int icon_download_unselected=0x7f02014d;
		public static final int icon_downloaded=0x7f02014e;
		public static final int icon_downloading=0x7f02014f;
		public static final int icon_emoji=0x7f020150;
		public static final int icon_face_nomal=0x7f020151;
		public static final int icon_face_pop=0x7f020152;
		public static final int icon_file=0x7f020153;
		public static final int icon_flash_auto=0x7f020154;
		public static final int icon_flash_close=0x7f020155;
		public static final int icon_flash_disable=0x7f020156;
		public static final int icon_flash_open=0x7f020157;
		public static final int icon_forward=0x7f020158;
		public static final int icon_full=0x7f020159;
		public static final int icon_gif=0x7f02015a;
		public static final int icon_great=0x7f02015b;
		public static final int icon_greathl=0x7f02015c;
		public static final int icon_half=0x7f02015d;
		public static final int icon_half_back=0x7f02015e;
		public static final int icon_light=0x7f02015f;
		public static final int icon_loaction=0x7f020160;
		public static final int icon_multi_img=0x7f020164;
		public static final int icon_my_setting=0x7f020165;
		public static final int icon_pause=0x7f020166;
		public static final int icon_pause_download=0x7f020167;
		public static final int icon_photo=0x7f020168;
		public static final int icon_play=0x7f020169;
		public static final int icon_publish_camera=0x7f02016a;
		public static final int icon_publish_photo=0x7f02016b;
		public static final int icon_publish_video=0x7f02016c;
		public static final int icon_publish_voice=0x7f02016d;
		public static final int icon_qaulity_switch=0x7f02016e;
		public static final int icon_remark=0x7f02016f;
		public static final int icon_report=0x7f020170;
		public static final int icon_rewind=0x7f020171;
		public static final int icon_search=0x7f020172;
		public static final int icon_search_content=0x7f020173;
		public static final int icon_silent=0x7f020174;
		public static final int icon_silent_notice=0x7f020175;
		public static final int icon_softkeyboard_nomal=0x7f020176;
		public static final int icon_softkeyboard_press=0x7f020177;
		public static final int icon_start_download=0x7f020178;
		public static final int icon_subject=0x7f020179;
		public static final int icon_swipe_down=0x7f02017a;
		public static final int icon_swipe_up=0x7f02017b;
		public static final int icon_video_27x27=0x7f02017c;
		public static final int icon_voice_nomal=0x7f02017d;
		public static final int icon_voice_press=0x7f02017e;
		public static final int icon_volume=0x7f02017f;
		public static final int icon_volume_notice=0x7f020180;
		public static final int icon_warning=0x7f020181;
		public static final int image_border=0x7f020182;
		public static final int img_divider=0x7f020183;
		public static final int img_first_start_1=0x7f020184;
		public static final int img_first_start_2=0x7f020185;
		public static final int img_first_start_3=0x7f020186;
		public static final int img_first_start_4=0x7f020187;
		public static final int img_frame_272727=0x7f020188;
		public static final int img_frame_c6c6c6=0x7f020189;
		public static final int img_frame_ccccccc_bak=0x7f02018a;
		public static final int img_frame_fbf6fc=0x7f02018b;
		public static final int img_frame_ffffff=0x7f02018c;
		public static final int img_frame_gif=0x7f02018d;
		public static final int img_frame_grey=0x7f02018e;
		public static final int img_frame_grey_bg=0x7f02018f;
		public static final int img_frame_hot=0x7f020190;
		public static final int img_frame_level=0x7f020191;
		public static final int img_frame_notice=0x7f020192;
		public static final int img_frame_red=0x7f020193;
		public static final int img_frame_search=0x7f020194;
		public static final int img_frame_search_inside=0x7f020195;
		public static final int img_frame_text=0x7f020196;
		public static final int img_frame_today=0x7f020197;
		public static final int img_header_return=0x7f020198;
		public static final int img_header_return_press=0x7f020199;
		public static final int img_item_purchase_disable=0x7f02019a;
		public static final int img_item_purchase_normal=0x7f02019b;
		public static final int img_item_purchase_pressed=0x7f02019c;
		public static final int img_myself_bs=0x7f02019d;
		public static final int indicator_point_nomal=0x7f02019e;
		public static final int indicator_point_select=0x7f02019f;
		public static final int input_bar_flat=0x7f0201a0;
		public static final int input_bg=0x7f0201a1;
		public static final int input_bg_gray=0x7f0201a2;
		public static final int input_bg_green=0x7f0201a3;
		public static final int invalid_user=0x7f0201a4;
		public static final int item_press_color_selector=0x7f0201a5;
		public static final int item_video_play=0x7f0201a6;
		public static final int layout_shape_solid=0x7f0201a7;
		public static final int level_sound_big_image=0x7f0201a8;
		public static final int level_sound_image=0x7f0201a9;
		public static final int list_selector_press_null=0x7f0201aa;
		public static final int loading=0x7f0201ab;
		public static final int loading_01=0x7f0201ac;
		public static final int loading_02=0x7f0201ad;
		public static final int loading_03=0x7f0201ae;
		public static final int loading_04=0x7f0201af;
		public static final int loading_05=0x7f0201b0;
		public static final int loading_06=0x7f0201b1;
		public static final int loading_07=0x7f0201b2;
		public static final int loading_1=0x7f0201b3;
		public static final int loading_10=0x7f0201b4;
		public static final int loading_2=0x7f0201b5;
		public static final int loading_3=0x7f0201b6;
		public static final int loading_4=0x7f0201b7;
		public static final int loading_5=0x7f0201b8;
		public static final int loading_6=0x7f0201b9;
		public static final int loading_7=0x7f0201ba;
		public static final int loading_8=0x7f0201bb;
		public static final int loading_9=0x7f0201bc;
		public static final int loading_gray=0x7f0201bd;
		public static final int loading_play=0x7f0201be;
		public static final int loading_rotate=0x7f0201bf;
		public static final int login_edit_normal=0x7f0201c0;
		public static final int login_mobile=0x7f0201c1;
		public static final int login_password=0x7f0201c2;
		public static final int logo_gray=0x7f0201c3;
		public static final int me_already_follow=0x7f0201c4;
		public static final int me_download=0x7f0201c5;
		public static final int me_edit_btn_bg=0x7f0201c6;
		public static final int me_edit_btn_pressed_bg=0x7f0201c7;
		public static final int me_edit_btn_selector=0x7f0201c8;
		public static final int me_favorite=0x7f0201c9;
		public static final int me_focus_on=0x7f0201ca;
		public static final int me_focus_on_bg=0x7f0201cb;
		public static final int me_focus_on_pressed_bg=0x7f0201cc;
		public static final int me_focus_on_selector=0x7f0201cd;
		public static final int me_head_edit=0x7f0201ce;
		public static final int me_header_img_bg=0x7f0201cf;
		public static final int me_msg=0x7f0201d0;
		public static final int me_private_msg=0x7f0201d1;
		public static final int me_private_msg_bg=0x7f0201d2;
		public static final int me_private_msg_disabled_bg=0x7f0201d3;
		public static final int me_private_msg_pressed_bg=0x7f0201d4;
		public static final int me_publish=0x7f0201d6;
		public static final int me_setting=0x7f0201d7;
		public static final int me_sign_in=0x7f0201d8;
		public static final int me_text_press_bg=0x7f0201d9;
		public static final int me_text_press_state_color=0x7f0201da;
		public static final int me_two_dim_code=0x7f0201db;
		public static final int message=0x7f0201dc;
		public static final int more=0x7f0201e5;
		public static final int msg_appreciate=0x7f0201e6;
		public static final int msg_cmt_me=0x7f0201e7;
		public static final int msg_follow_me=0x7f0201e8;
		public static final int msg_letter=0x7f0201e9;
		public static final int msg_notification=0x7f0201ea;
		public static final int msg_private_me=0x7f0201eb;
		public static final int msg_read=0x7f0201ec;
		public static final int msg_reply_me=0x7f0201ed;
		public static final int navbar_add=0x7f0201ee;
		public static final int navbar_back=0x7f0201ef;
		public static final int navbar_menu=0x7f0201f0;
		public static final int navbar_search=0x7f0201f1;
		public static final int navbar_searchbg=0x7f0201f2;
		public static final int order_commend=0x7f0201f3;
		public static final int order_commend_hl=0x7f0201f4;
		public static final int order_commend_select=0x7f0201f5;
		public static final int order_comment=0x7f0201f6;
		public static final int order_folllow_bg_focus=0x7f0201f7;
		public static final int order_followbg=0x7f0201f8;
		public static final int order_foucs_on=0x7f0201f9;
		public static final int picture_checked=0x7f0201fa;
		public static final int picture_unchecked=0x7f0201fb;
		public static final int picturecheckbox=0x7f0201fc;
		public static final int play_seekbar_style=0x7f0201fd;
		public static final int player_fullscreen_refresh=0x7f0201fe;
		public static final int player_pause=0x7f0201ff;
		public static final int player_play=0x7f020200;
		public static final int player_refresh=0x7f020201;
		public static final int popup_cancle_btn_selector=0x7f020202;
		public static final int popup_cancle_normal_bk=0x7f020203;
		public static final int popup_cancle_press_bk=0x7f020204;
		public static final int popup_corner_bk=0x7f020205;
		public static final int popup_corner_bk2=0x7f020206;
		public static final int popup_ok_btn_selector=0x7f020207;
		public static final int popup_ok_normal_bk=0x7f020208;
		public static final int popup_ok_press_bk=0x7f020209;
		public static final int popupwindow=0x7f02020a;
		public static final int popwindow_add_friends=0x7f02020b;
		public static final int popwindow_address_list=0x7f02020c;
		public static final int popwindow_group_chat=0x7f02020d;
		public static final int privatemessage_avatar_bg=0x7f02020e;
		public static final int privatemessage_dateline=0x7f02020f;
		public static final int privatemessage_senderror=0x7f020210;
		public static final int progress_download_style=0x7f020211;
		public static final int progress_indeterminate=0x7f020212;
		public static final int progress_loading=0x7f020213;
		public static final int progress_loading_01=0x7f020214;
		public static final int progress_loading_02=0x7f020215;
		public static final int progress_loading_03=0x7f020216;
		public static final int progress_loading_04=0x7f020217;
		public static final int progress_loading_05=0x7f020218;
		public static final int progress_loading_06=0x7f020219;
		public static final int progress_loading_07=0x7f02021a;
		public static final int progress_loading_08=0x7f02021b;
		public static final int progress_seekbar_bg=0x7f02021c;
		public static final int progress_storage_style=0x7f02021d;
		public static final int progress_thumb=0x7f02021e;
		public static final int progress_thumb_normal=0x7f02021f;
		public static final int progress_thumb_press=0x7f020220;
		public static final int progress_upload_loading=0x7f020221;
		public static final int progress_vertical=0x7f020222;
		public static final int progress_vertical_blue=0x7f020223;
		public static final int progress_vertical_style=0x7f020224;
		public static final int progressbar_btn=0x7f020225;
		public static final int progressbar_indeterminate_0=0x7f020226;
		public static final int progressbar_indeterminate_1=0x7f020227;
		public static final int progressbar_indeterminate_2=0x7f020228;
		public static final int progressbar_indeterminate_3=0x7f020229;
		public static final int progressbar_indeterminate_4=0x7f02022a;
		public static final int progressbar_indeterminate_5=0x7f02022b;
		public static final int progressbar_indeterminate_6=0x7f02022c;
		public static final int progressbar_indeterminate_7=0x7f02022d;
		public static final int progressbar_indeterminate_8=0x7f02022e;
		public static final int publish_add=0x7f02022f;
		public static final int publish_delete=0x7f020230;
		public static final int publish_video_play=0x7f020231;
		public static final int pull_to_refresh_header_background=0x7f020232;
		public static final int qr_code=0x7f020233;
		public static final int qssk_app_icon=0x7f020234;
		public static final int rcd_cancel_icon=0x7f020235;
		public static final int record_voice_btn_bg=0x7f020236;
		public static final int save_button_border=0x7f020237;
		public static final int scan_line=0x7f020239;
		public static final int search=0x7f02023a;
		public static final int search_delete=0x7f02023b;
		public static final int search_entry=0x7f02023c;
		public static final int search_icon=0x7f02023d;
		public static final int search_icon_blue=0x7f02023e;
		public static final int select_btn_gray=0x7f02023f;
		public static final int select_checkbox=0x7f020240;
		public static final int selector_my_view=0x7f020241;
		public static final int selector_tab_item_bg=0x7f020242;
		public static final int sequencebg=0x7f020243;
		public static final int shape_border_1=0x7f020244;
		public static final int shape_border_1_blue_bg_blue=0x7f020245;
		public static final int shape_border_1_gray=0x7f020246;
		public static final int shape_border_1_red=0x7f020247;
		public static final int shape_border_1_red_bg_red=0x7f020248;
		public static final int shape_circle_button=0x7f020249;
		public static final int shape_notice_border=0x7f02024a;
		public static final int shape_notice_border2=0x7f02024b;
		public static final int shape_page_select=0x7f02024c;
		public static final int shape_page_unselect=0x7f02024d;
		public static final int share_friend=0x7f02024e;
		public static final int share_friendcircle=0x7f02024f;
		public static final int share_globe=0x7f020250;
		public static final int share_link=0x7f020251;
		public static final int share_qssk=0x7f020252;
		public static final int share_refresh=0x7f020253;
		public static final int share_wechat=0x7f020254;
		public static final int shoot=0x7f020255;
		public static final int shoot_b_success=0x7f020256;
		public static final int shoot_delete=0x7f020257;
		public static final int shoot_delete_down=0x7f020258;
		public static final int shoot_down=0x7f020259;
		public static final int shoot_flash_state=0x7f02025a;
		public static final int shoot_number_bg=0x7f02025b;
		public static final int shoot_number_normal=0x7f02025c;
		public static final int shoot_recircle=0x7f02025d;
		public static final int shoot_recircle_down=0x7f02025e;
		public static final int shoot_refresh=0x7f02025f;
		public static final int shoot_refresh_down=0x7f020260;
		
        public static final int shoot_s_press=0x7f020261;
        public static final int shoot_sucess=0x7f020262;
        public static final int shoot_sucess_down=0x7f020263;
        public static final int shoot_video=0x7f020264;
        public static final int shoot_video_flash=0x7f020265;
        public static final int shoot_video_flash_bg=0x7f020266;
        public static final int shoot_video_press=0x7f020267;
        public static final int shoot_x_delete=0x7f020268;
        public static final int shoot_x_press=0x7f020269;
        public static final int shoot_x_recircle=0x7f02026a;
        public static final int shoot_x_success=0x7f02026b;
        public static final int shrink_icon=0x7f02026c;
        public static final int sign_in_pop_close=0x7f02026d;
        public static final int sign_in_pop_coin=0x7f02026e;
        public static final int sign_in_pop_title=0x7f02026f;
        public static final int sign_in_succ=0x7f020270;
        public static final int slt_as_ios7_cancel_bt=0x7f020271;
        public static final int slt_as_ios7_other_bt_bottom=0x7f020272;
        public static final int slt_as_ios7_other_bt_middle=0x7f020273;
        public static final int slt_as_ios7_other_bt_single=0x7f020274;
        public static final int slt_as_ios7_other_bt_top=0x7f020275;
        public static final int sub_comment=0x7f020276;
        public static final int sub_like=0x7f020277;
        public static final int sub_likehl=0x7f020278;
        public static final int sub_share=0x7f020279;
        public static final int switch_8s=0x7f02027a;
        public static final int switch_8s_bg=0x7f02027b;
        public static final int switch_8s_press=0x7f02027c;
        public static final int tab_address_normal=0x7f02027d;
        public static final int tab_current_point=0x7f02027e;
        public static final int tab_other_point=0x7f02027f;
        public static final int tabbar_add=0x7f020280;
        public static final int tabbar_back=0x7f020281;
        public static final int tabbar_camera=0x7f020282;
        public static final int tabbar_camera_gray=0x7f020283;
        public static final int tabbar_favorite=0x7f020284;
        public static final int tabbar_favoritehl=0x7f020285;
        public static final int tabbar_followers=0x7f020286;
        public static final int tabbar_followershl=0x7f020287;
        public static final int tabbar_friends=0x7f020288;
        public static final int tabbar_friendshl=0x7f020289;
        public static final int tabbar_home=0x7f02028a;
        public static final int tabbar_homehl=0x7f02028b;
        public static final int tabbar_like=0x7f02028c;
        public static final int tabbar_likehl=0x7f02028d;
        public static final int tabbar_me=0x7f02028e;
        public static final int tabbar_mehl=0x7f02028f;
        public static final int tabbar_more=0x7f020290;
        public static final int tabbar_rss=0x7f020291;
        public static final int tabbar_rsshl=0x7f020292;
        public static final int tabbar_share=0x7f020293;
        public static final int tabbar_share_white=0x7f020294;
        public static final int tabbar_sharehl=0x7f020295;
        public static final int tabbar_talk=0x7f020296;
        public static final int tabbar_talkhl=0x7f020297;
        public static final int tabbar_write=0x7f020298;
        public static final int talk=0x7f020299;
        public static final int talkblue=0x7f02029a;
        public static final int textfield_multiline_default_holo_light=0x7f02029b;
        public static final int thumbsharelink=0x7f02029c;
        public static final int timeline_default_big=0x7f02029d;
        public static final int timeline_default_small=0x7f02029e;
        public static final int timeline_player_play=0x7f02029f;
        public static final int title_bar=0x7f0202a0;
        public static final int title_btn_back=0x7f0202a1;
        public static final int title_btn_function=0x7f0202a2;
        public static final int title_btn_right=0x7f0202a3;
        public static final int title_function_bg=0x7f0202a4;
        public static final int tmore_camera=0x7f0202a5;
        public static final int tmore_camera_press=0x7f0202a6;
        public static final int tmore_emotion=0x7f0202a7;
        public static final int tmore_emotion_press=0x7f0202a8;
        public static final int tmore_photo=0x7f0202a9;
        public static final int tmore_photo_disable=0x7f0202aa;
        public static final int tmore_photo_press=0x7f0202ab;
        public static final int tmore_video=0x7f0202ac;
        public static final int tmore_video_disable=0x7f0202ad;
        public static final int tmore_video_press=0x7f0202ae;
        public static final int tmore_voice=0x7f0202af;
        public static final int tmore_voice_press=0x7f0202b0;
        public static final int today_message=0x7f0202b1;
        public static final int toolemotion=0x7f0202b2;
        public static final int toolmore=0x7f0202b3;
        public static final int transparent_background=0x7f0202f1;
        public static final int update_btn_gray_nomal=0x7f0202b4;
        public static final int update_btn_red_nomal=0x7f0202b5;
        public static final int user_check_in=0x7f0202b6;
        public static final int user_coins=0x7f0202b7;
        public static final int user_coins_mall=0x7f0202b8;
        public static final int user_earn_coins=0x7f0202b9;
        public static final int user_fans=0x7f0202ba;
        public static final int user_msgs=0x7f0202bb;
        public static final int verified_user_15_15=0x7f0202bc;
        public static final int verified_user_25_25=0x7f0202bd;
        public static final int verified_user_28_28=0x7f0202be;
        public static final int verified_user_30_30=0x7f0202bf;
        public static final int video_comment=0x7f0202c0;
        public static final int video_duration_bg=0x7f0202c1;
        public static final int video_play=0x7f0202c2;
        public static final int voice=0x7f0202c3;
        public static final int voice01=0x7f0202c4;
        public static final int voice02=0x7f0202c5;
        public static final int voice03=0x7f0202c6;
        public static final int voice_cancel=0x7f0202c7;
        public static final int voice_playing_left001=0x7f0202c8;
        public static final int voice_playing_left002=0x7f0202c9;
        public static final int voice_playing_left003=0x7f0202ca;
        public static final int voice_playing_right001=0x7f0202cb;
        public static final int voice_playing_right002=0x7f0202cc;
        public static final int voice_playing_right003=0x7f0202cd;
        public static final int voice_rcd_btn_disable=0x7f0202ce;
        public static final int voice_rcd_btn_nor=0x7f0202cf;
        public static final int voice_rcd_btn_pressed=0x7f0202d0;
        public static final int voice_rcd_cancel_bg=0x7f0202d1;
        public static final int voice_rcd_cancel_bg_focused=0x7f0202d2;
        public static final int voice_rcd_hint=0x7f0202d3;
        public static final int voice_rcd_hint_bg=0x7f0202d4;
        public static final int voice_signal001=0x7f0202d5;
        public static final int voice_signal002=0x7f0202d6;
        public static final int voice_signal003=0x7f0202d7;
        public static final int voice_signal004=0x7f0202d8;
        public static final int voice_signal005=0x7f0202d9;
        public static final int voice_signal006=0x7f0202da;
        public static final int voice_signal007=0x7f0202db;
        public static final int voice_signal008=0x7f0202dc;
        public static final int voice_to_short=0x7f0202dd;
        public static final int voice_volume1=0x7f0202de;
        public static final int voice_volume2=0x7f0202df;
        public static final int voice_volume3=0x7f0202e0;
        public static final int voice_volume4=0x7f0202e1;
        public static final int voice_volume5=0x7f0202e2;
        public static final int voice_volume6=0x7f0202e3;
        public static final int voice_volume7=0x7f0202e4;
        public static final int voice_warnning=0x7f0202e5;
        public static final int voicenode=0x7f0202e6;
        public static final int volume_bg=0x7f0202e7;
        public static final int volume_off=0x7f0202e8;
        public static final int volume_on=0x7f0202e9;
        public static final int wait_to_see=0x7f0202ea;
        public static final int web_arrow_down=0x7f0202eb;
        public static final int web_arrow_up=0x7f0202ec;
        public static final int xlistview_arrow=0x7f0202ed;
        public static final int xlistview_refresh=0x7f0202ee;
        public static final int youku_pause=0x7f0202ef;
        public static final int youku_play=0x7f0202f0;
	}

	public static final class dimen {
        public static final int activity_horizontal_margin=0x7f090000;
        public static final int activity_vertical_margin=0x7f090001;
        public static final int albumitem_content_height=0x7f090002;
        public static final int albumitem_height=0x7f090003;
        public static final int albumitem_image_height=0x7f090004;
        public static final int avatar_height=0x7f090005;
        public static final int avatar_width=0x7f090006;
        public static final int bar_height=0x7f090007;
        public static final int border_image=0x7f090008;
        public static final int calendar_day_headers_paddingbottom=0x7f090009;
        public static final int calendar_month_title_bottommargin=0x7f09000a;
        public static final int calendar_month_topmargin=0x7f09000b;
        public static final int calendar_text_medium=0x7f09000c;
        public static final int calendar_text_small=0x7f09000d;
        public static final int chat_list_item_text_size=0x7f09000e;
        public static final int chat_list_item_title_size=0x7f09000f;
        public static final int chat_msg_gap=0x7f090010;
        public static final int chat_notify_gap=0x7f090011;
        public static final int chat_notify_inner_gap=0x7f090012;
        public static final int chat_notify_text_size=0x7f090013;
        public static final int checkbox_height=0x7f090014;
        public static final int circle_padding=0x7f090015;
        public static final int circle_text_size=0x7f090016;
        public static final int circle_wid_hig=0x7f090017;
        public static final int cmt_stats_height=0x7f090018;
        public static final int cmt_stats_icon_width=0x7f090019;
        public static final int collection_photo_toolbar_height=0x7f09001a;
        public static final int comment_filter_height=0x7f09001b;
        public static final int contacts_img_size=0x7f09001c;
        public static final int contacts_item_size=0x7f09001d;
        public static final int contacts_sign_text_size=0x7f09001e;
        public static final int content_comment_popup_imgsize=0x7f09001f;
        public static final int content_comment_popup_margin=0x7f090020;
        public static final int content_comment_popup_textsize=0x7f090021;
        public static final int content_comment_reply_textsize=0x7f090022;
        public static final int content_detail_banner_margin=0x7f090023;
        public static final int content_detail_banner_vp_margin=0x7f090024;
        public static final int content_detail_picture_horizontal=0x7f090025;
        public static final int content_detail_picture_vertical=0x7f090026;
        public static final int content_teletext_web_height=0x7f090027;
        public static final int content_text_web_height=0x7f090028;
        public static final int content_video_height=0x7f090029;
        public static final int contentlist_comment_op_textzise=0x7f09002a;
        public static final int contentlist_item_size_1=0x7f09002b;
        public static final int contentlist_item_size_2=0x7f09002c;
        public static final int contentlist_item_size_normal=0x7f09002d;
        public static final int contentlist_item_size_small=0x7f09002e;
        public static final int contentlist_item_size_tiny=0x7f09002f;
        public static final int discover_avatar_item_size=0x7f090030;
        public static final int divider_area=0x7f090031;
        public static final int divider_area_me=0x7f090032;
        public static final int divider_area_me_setting=0x7f090033;
        public static final int divider_area_publish=0x7f090034;
        public static final int divider_area_subject=0x7f090035;
        public static final int divider_item=0x7f090036;
        public static final int divider_tabbar=0x7f090037;
        public static final int divider_time=0x7f090038;
        public static final int divider_time_text=0x7f090039;
        public static final int drop_down_list_footer_button_height=0x7f09003a;
        public static final int drop_down_list_footer_button_margin_left=0x7f09003b;
        public static final int drop_down_list_footer_progress_bar_height=0x7f09003c;
        public static final int drop_down_list_header_padding_bottom=0x7f09003d;
        public static final int drop_down_list_header_padding_top=0x7f09003e;
        public static final int drop_down_list_header_progress_bar_height=0x7f09003f;
        public static final int drop_down_list_header_release_min_distance=0x7f090040;
        public static final int friendsmenu_img=0x7f090041;
        public static final int gap_dist=0x7f090042;
        public static final int gap_image=0x7f090043;
        public static final int gap_item=0x7f090044;
        public static final int gap_item_large=0x7f090045;
        public static final int gap_item_small=0x7f090046;
        public static final int gap_line_space=0x7f090047;
        public static final int group_img_size=0x7f090048;
        public static final int group_list_item_img=0x7f090049;
        public static final int group_list_item_parentheight=0x7f09004a;
        public static final int headbar_add_margin=0x7f09004b;
        public static final int headbar_height=0x7f09004c;
        public static final int headbar_padding=0x7f09004d;
        public static final int height_top_bar=0x7f09004e;
        public static final int horizontalspit_view_height=0x7f09004f;
        public static final int hot_keyword=0x7f090050;
        public static final int hot_search=0x7f090051;
        public static final int hot_video_more_change=0x7f090052;
        public static final int hot_video_name=0x7f090053;
        public static final int hot_video_publisher=0x7f090054;
        public static final int hot_video_title=0x7f090055;
        public static final int hot_video_title_margin_bottom=0x7f090056;
        public static final int hot_video_title_margin_top=0x7f090057;
        public static final int indicator_margin=0x7f090058;
        public static final int input_btn_height=0x7f090059;
        public static final int input_btn_padding=0x7f09005a;
        public static final int input_btn_width=0x7f09005b;
        public static final int item_banner_height=0x7f09005c;
        public static final int item_banner_title_height=0x7f09005d;
        public static final int item_imgs_height=0x7f09005e;
        public static final int item_imgs_width=0x7f09005f;
        public static final int item_left_duration_height=0x7f090060;
        public static final int item_left_duration_width=0x7f090061;
        public static final int item_left_height=0x7f090062;
        public static final int item_left_text_height=0x7f090063;
        public static final int item_left_total_height=0x7f090064;
        public static final int item_left_width=0x7f090065;
        public static final int item_margin_hor=0x7f090066;
        public static final int item_margin_ver=0x7f090067;
        public static final int item_purchase_btn=0x7f090068;
        public static final int item_purchase_desc=0x7f090069;
        public static final int item_purchase_title=0x7f09006a;
        public static final int item_right_height=0x7f09006b;
        public static final int item_right_total_height=0x7f09006c;
        public static final int item_right_width=0x7f09006d;
        public static final int item_stats_height=0x7f09006e;
        public static final int item_stats_icon_width=0x7f09006f;
        public static final int item_stats_margin=0x7f090070;
        public static final int item_stats_nick_maxwidth=0x7f090071;
        public static final int item_user_height=0x7f090072;
        public static final int item_user_margin=0x7f090073;
        public static final int item_user_name_height=0x7f090074;
        public static final int item_user_width=0x7f090075;
        public static final int keyboard_height=0x7f090076;
        public static final int layout_title_content_heigh=0x7f090077;
        public static final int layout_title_heigh=0x7f090078;
        public static final int layout_title_mini_textsize=0x7f090079;
        public static final int list_padding=0x7f09007a;
        public static final int mainmenu_img=0x7f09007b;
        public static final int me_info_avatar_height=0x7f09007c;
        public static final int me_info_height=0x7f09007d;
        public static final int message_height=0x7f09007e;
        public static final int message_image_size=0x7f09007f;
        public static final int message_list_padding=0x7f090080;
        public static final int notice_point_size=0x7f090081;
        public static final int notice_point_size2=0x7f090082;
        public static final int od_i_c_pandding_bottom_offset=0x7f090083;
        public static final int od_i_c_pandding_top_offset=0x7f090084;
        public static final int od_i_u_ttVwTime_txtSize=0x7f090085;
        public static final int od_t_f_imgAdd_height=0x7f090086;
        public static final int od_t_f_imgAdd_marginRight=0x7f090087;
        public static final int od_t_f_imgAdd_marginTop=0x7f090088;
        public static final int od_t_f_imgAdd_width=0x7f090089;
        public static final int od_t_f_listViewTpl_marginLeft=0x7f09008a;
        public static final int od_t_f_listViewTpl_marginRight=0x7f09008b;
        public static final int od_t_f_title_height=0x7f09008c;
        public static final int od_t_f_tvTitle_size=0x7f09008d;
        public static final int padding_circle=0x7f09008e;
        public static final int padding_large=0x7f09008f;
        public static final int padding_medium=0x7f090090;
        public static final int padding_small=0x7f090091;
        public static final int player_tips_textsize=0x7f090092;
        public static final int popipwindow_item_img_martleft=0x7f090093;
        public static final int popupwindow_item_height=0x7f090094;
        public static final int popupwindow_item_img_width_height=0x7f090095;
        public static final int popupwindow_item_text_size=0x7f090096;
        public static final int popupwindow_line_height=0x7f090097;
        public static final int popupwindow_padding_right=0x7f090098;
        public static final int popupwindow_relative_height=0x7f090099;
        public static final int popupwindow_text_martleft=0x7f09009a;
        public static final int popupwindow_width=0x7f09009b;
        public static final int publish_list_padding=0x7f09009c;
        public static final int publish_text_linespace=0x7f09009d;
        public static final int publish_text_margin_left=0x7f09009e;
        public static final int publish_text_padding=0x7f09009f;
        public static final int reg_edit_height=0x7f0900a0;
        public static final int reg_margin_hor=0x7f0900a1;
        public static final int reg_margin_ver=0x7f0900a2;
        public static final int report_type_item_height=0x7f0900a3;
        public static final int report_type_item_text_size=0x7f0900a4;
        public static final int rss_image1_height=0x7f0900a5;
        public static final int rss_image1_width=0x7f0900a6;
        public static final int rss_image9_height=0x7f0900a7;
        public static final int rss_image9_list_width=0x7f0900a8;
        public static final int rss_image9_width=0x7f0900a9;
        public static final int rss_image_gap=0x7f0900aa;
        public static final int rss_stats_height=0x7f0900ab;
        public static final int rss_stats_icon_width=0x7f0900ac;
        public static final int rss_text_gap=0x7f0900ad;
        public static final int rss_video169_height=0x7f0900ae;
        public static final int rss_video43_height=0x7f0900af;
        public static final int rss_video_width=0x7f0900b0;
        public static final int search_img_size=0x7f0900b1;
        public static final int search_input_textsize=0x7f0900b2;
        public static final int search_margin_bottom=0x7f0900b3;
        public static final int search_margin_left=0x7f0900b4;
        public static final int search_margin_right=0x7f0900b5;
        public static final int search_margin_top=0x7f0900b6;
        public static final int share_height=0x7f0900b7;
        public static final int share_image_height=0x7f0900b8;
        public static final int share_img_height=0x7f0900b9;
        public static final int share_img_width=0x7f0900ba;
        public static final int share_item_height=0x7f0900bb;
        public static final int share_item_img_height=0x7f0900bc;
        public static final int share_item_img_width=0x7f0900bd;
        public static final int share_item_text_size=0x7f0900be;
        public static final int share_padding=0x7f0900bf;
        public static final int share_text_margin_left=0x7f0900c0;
        public static final int stat_margin_top=0x7f0900c1;
        public static final int stat_text_width=0x7f0900c2;
        public static final int sticky_item_horizontalSpacing=0x7f0900c3;
        public static final int sticky_item_verticalSpacing=0x7f0900c4;
        public static final int streams_item_height=0x7f0900c5;
        public static final int streams_item_width=0x7f0900c6;
        public static final int subject_bg_height=0x7f0900c7;
        public static final int subject_bg_width=0x7f0900c8;
        public static final int subject_enter_margin=0x7f0900c9;
        public static final int subject_enter_padding=0x7f0900ca;
        public static final int subject_info=0x7f0900cb;
        public static final int subject_info_bg=0x7f0900cc;
        public static final int subject_info_bg_height=0x7f0900cd;
        public static final int subject_info_bg_width=0x7f0900ce;
        public static final int subject_info_buttom=0x7f0900cf;
        public static final int subject_info_height=0x7f0900d0;
        public static final int subject_info_text_width=0x7f0900d1;
        public static final int subject_info_top=0x7f0900d2;
        public static final int subject_info_width=0x7f0900d3;
        public static final int subject_item_height=0x7f0900d4;
        public static final int subject_item_left=0x7f0900d5;
        public static final int subject_item_margin=0x7f0900d6;
        public static final int subject_item_width=0x7f0900d7;
        public static final int subject_list_txt_desc=0x7f0900d8;
        public static final int subject_list_txt_stat=0x7f0900d9;
        public static final int subject_list_txt_title=0x7f0900da;
        public static final int subject_list_user_margin=0x7f0900db;
        public static final int subject_list_user_margin_bottom=0x7f0900dc;
        public static final int subject_list_user_size=0x7f0900dd;
        public static final int subject_padding=0x7f0900de;
        public static final int subject_padding_top=0x7f0900df;
        public static final int tabbar_btn_height=0x7f0900e0;
        public static final int tabbar_btn_padding=0x7f0900e1;
        public static final int tabbar_btn_width=0x7f0900e2;
        public static final int tabbar_content_height=0x7f0900e3;
        public static final int tabbar_height=0x7f0900e4;
        public static final int tabbar_stats_margin_left=0x7f0900e5;
        public static final int tabbar_stats_margin_top=0x7f0900e6;
        public static final int tabbar_stats_padding=0x7f0900e7;
        public static final int txtsize_chat_text=0x7f0900e8;
        public static final int txtsize_cmt_stats=0x7f0900e9;
        public static final int txtsize_content=0x7f0900ea;
        public static final int txtsize_headbar=0x7f0900eb;
        public static final int txtsize_headbar_chat=0x7f0900ec;
        public static final int txtsize_more=0x7f0900ed;
        public static final int txtsize_notify_text=0x7f0900ee;
        public static final int txtsize_notify_title=0x7f0900ef;
        public static final int txtsize_pub_content=0x7f0900f0;
        public static final int txtsize_pub_title=0x7f0900f1;
        public static final int txtsize_reply=0x7f0900f2;
        public static final int txtsize_search_view=0x7f0900f3;
        public static final int txtsize_sign=0x7f0900f4;
        public static final int txtsize_source=0x7f0900f5;
        public static final int txtsize_stats=0x7f0900f6;
        public static final int txtsize_tabbar=0x7f0900f7;
        public static final int txtsize_tabbar_stats=0x7f0900f8;
        public static final int txtsize_title=0x7f0900f9;
        public static final int txtsize_user=0x7f0900fa;
        public static final int user_home_background_height=0x7f0900fb;
        public static final int user_home_background_width=0x7f0900fc;
        public static final int verticalspit_view_width=0x7f0900fd;
        public static final int video_content_text_size=0x7f0900fe;
        public static final int volume_seekbar_height=0x7f0900ff;
        public static final int volume_seekbar_width=0x7f090100;
        public static final int webview_url_replace_icon_size=0x7f090101;
	}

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
