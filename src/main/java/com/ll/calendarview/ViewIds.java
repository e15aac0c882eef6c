/*
 * Holds int values as public static final fields under fixed names. Most are assigned at their
 * declarations, which makes them compile-time constants. Nine are declared blank and assigned
 * instead in the static initializer at the end, which makes them ordinary static finals read at
 * run time. The class is final and declares no instance members.
 */
package com.ll.calendarview;

/**
 * View id constants of the calendar view library.
 */
public final class ViewIds {
	/**
	 * These are literal numbers, not references to generated resource ids, so each stays correct
	 * only while it equals the id assigned to the same name.
	 */
	public static final int action_bar = 2131296270;

	/**
	 * A constant initializer like this one lets the field serve as a switch case label. Callers
	 * also get the value copied in when they are compiled, so editing it here reaches them only
	 * after they are rebuilt.
	 */
	public static final int action_bar_activity_content = 2131296271;
	public static final int action_bar_container = 2131296272;
	public static final int action_bar_root = 2131296273;
	public static final int action_bar_spinner = 2131296274;
	public static final int action_bar_subtitle = 2131296275;
	public static final int action_bar_title = 2131296276;

	public static final int action_container = 2131296277;

	public static final int action_context_bar = 2131296278;

	public static final int action_divider = 2131296279;

	public static final int action_image = 2131296280;

	public static final int action_menu_divider = 2131296281;

	public static final int action_menu_presenter = 2131296282;

	public static final int action_mode_bar = 2131296283;
	public static final int action_mode_bar_stub = 2131296284;
	public static final int action_mode_close_button = 2131296285;

	public static final int action_text = 2131296286;

	public static final int actions = 2131296288;


	public static final int activity_chooser_view_content = 2131296295;

	public static final int add = 2131296296;

	public static final int alertTitle = 2131296309;


	public static final int async = 2131296332;

	public static final int blocking = 2131296385;

	public static final int bottom = 2131296386;


	public static final int buttonPanel = 2131296404;
	public static final int checkbox = 2131296457;
	public static final int chronometer = 2131296473;

	public static final int content = 2131296550;

	public static final int contentPanel = 2131296551;

	public static final int custom = 2131296586;

	public static final int customPanel = 2131296587;

	public static final int decor_content_parent = 2131296599;

	public static final int default_activity_button = 2131296600;

	public static final int edit_query = 2131296697;

	public static final int end = 2131296713;

	public static final int expand = 2131296739;

	public static final int expand_activities_button = 2131296740;

	public static final int expanded_menu = 2131296742;

	public static final int forever = 2131296783;

	public static final int frameContent = 2131296790;

	public static final int group_divider = 2131296821;

	public static final int home = 2131296862;

	public static final int horizontal = 2131296864;

	public static final int icon = 2131296873;

	public static final int icon_group = 2131296875;

	public static final int image = 2131296887;

	public static final int info = 2131296894;

	public static final int italic = 2131296918;

	public static final int item_touch_helper_previous_elevation = 2131296927;

	public static final int left = 2131296978;

	public static final int line1 = 2131297017;
	/**
	 * Declared after line1 although its value is one lower; declaration order has no effect on the
	 * values.
	 */
	public static final int line  = 2131297016;

	public static final int line3 = 2131297019;

	public static final int listMode = 2131297024;

	public static final int list_item = 2131297029;

	public static final int ll_week = 2131297036;

	public static final int message = 2131297104;

	/**
	 * Blank final: it gets its value only in the static block below, which must assign it exactly
	 * once or the class will not compile.
	 */
	public static final int month_frame;

	public static final int month_layout;

	public static final int multiply = 2131297166;

	public static final int none = 2131297188;

	public static final int normal = 2131297189;

	public static final int notification_background = 2131297191;

	public static final int notification_main_column = 2131297192;

	public static final int notification_main_column_container = 2131297193;

	public static final int parentPanel = 2131297254;

	public static final int progress_circular = 2131297292;

	public static final int progress_horizontal = 2131297293;

	public static final int radio = 2131297306;

	public static final int right = 2131297356;

	public static final int right_icon = 2131297359;

	public static final int right_side = 2131297362;

	public static final int screen = 2131297414;

	public static final int scrollIndicatorDown = 2131297415;

	public static final int scrollIndicatorUp = 2131297416;

	public static final int scrollView = 2131297417;

	public static final int search_badge = 2131297421;

	public static final int search_bar = 2131297422;

	public static final int search_button = 2131297424;

	public static final int search_close_btn = 2131297425;

	public static final int search_edit_frame = 2131297427;

	public static final int search_go_btn = 2131297428;

	public static final int search_mag_icon = 2131297431;

	public static final int search_plate = 2131297433;

	public static final int search_src_text = 2131297434;

	public static final int search_voice_btn = 2131297435;

	/**
	 * Assigned in the static block, so it is not a constant expression and cannot appear as a
	 * switch case label.
	 */
	public static final int selectLayout;

	public static final int selectView;

	public static final int select_dialog_listview = 2131297458;

	public static final int shortcut = 2131297494;

	public static final int shrink = 2131297498;

	public static final int spacer = 2131297510;

	public static final int split_action_bar = 2131297512;

	public static final int src_atop = 2131297515;

	public static final int src_in = 2131297516;

	public static final int src_over = 2131297517;

	public static final int start = 2131297524;

	public static final int submenuarrow = 2131297574;

	public static final int submit_area = 2131297575;

	public static final int tabMode = 2131297608;

	public static final int tag_transition_group = 2131297615;

	public static final int tag_unhandled_key_event_manager = 2131297616;

	public static final int tag_unhandled_key_listeners = 2131297617;

	public static final int text = 2131297636;

	public static final int text2 = 2131297638;

	public static final int textSpacerNoButtons = 2131297646;


	public static final int textSpacerNoTitle = 2131297647;


	public static final int time = 2131297651;

	public static final int title = 2131297665;

	public static final int titleDividerNoCustom = 2131297666;

	public static final int title_template = 2131297669;

	public static final int top = 2131297674;


	public static final int topPanel = 2131297675;

	/**
	 * Like the other blank finals, its value is visible only after the class has been initialized.
	 */
	public static final int tv_month;

	public static final int uniform = 2131297711;

	public static final int up = 2131297714;

	public static final int vertical = 2131297745;

	public static final int vp_calendar;

	public static final int vp_week;

	public static final int week_frame;

	public static final int week_layout;

	/**
	 * Reading wrap_content or any other constant-initialized field from another class uses the
	 * copied value and does not run the static block.
	 */
	public static final int wrap_content = 2131297769;

	static {
		// Runs once when the class is initialized and assigns each blank final declared above.
		// Reading any of those fields triggers initialization first, so callers never see them
		// unset.
		month_frame = 2131297155;
		month_layout = 2131297156;
		selectLayout = 2131297449;
		selectView = 2131297450;
		tv_month = 2131297689;
		vp_calendar = 2131297754;
		vp_week = 2131297755;
		week_frame = 2131297759;
		// Every blank final must be assigned in this block; dropping a line is a compile error,
		// not a silent zero value.
		week_layout = 2131297760;
	}

}
