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

}
