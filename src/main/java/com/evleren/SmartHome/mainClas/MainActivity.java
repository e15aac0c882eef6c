package com.evleren.SmartHome.mainClas;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.client.app.automation.AutomationFragment;
import com.client.app.automation.AutomationManager;
import app.command.BaseCommandManager.DeviceIcon;
import app.command.EventBusManager;
import app.command.GatewayManager;
import app.command.GroupManager;
import app.command.NetworkDeviceManager;
import app.command.FloormapAppDetailsRequester;
import app.command.SyncAllGroupNotifier;
import app.devicelist.AddDeviceDialog;
import app.devicelist.DeviceDialog;
import app.devicelist.DeviceListFragment;
import app.dialog.AlertDialog2;
import app.dialog.LoadingDialog;
import com.client.app.group.GroupEditor;
import app.group.GroupEntity2;
import com.client.app.group.GroupFragment;
import app.logging.AppLogger;
import app.res.message.MessageDialog;
import app.res.scene.SceneEditor;
import app.res.scene.SceneEntity2;
import app.res.scene.SceneFragment;
import com.client.app.schedule.ScheduleDetailPanel;
import app.schedule.ScheduleEntity;
import com.client.app.schedule.ScheduleFragment;
import com.client.app.schedule.ScheduleManager;
import app.gateway.settings.SettingFragment;
import core.control.app.util.ShareHandlers;
import app.device.store.ConnectionState;
import app.device.store.DeviceStore;
import com.client.app.strategy.StrategyDialog;
import com.client.app.strategy.StrategyFragment;

import app.entity.BaseEntity2;
import com.evleren.SmartHome.floormap.ColumnFragment;
import com.evleren.SmartHome.floormap.FloormapScreen;
import com.evleren.SmartHome.localLan.NetCommunication;
import com.evleren.SmartHome.localLan.TcpStateReceiver;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.BatteryReceiver;
import com.evleren.SmartHome.utils.CommonUtils;
import com.evleren.SmartHome.utils.DisplaySettings;
import com.evleren.SmartHome.utils.ExceptionReporter;
import com.evleren.SmartHome.utils.ResultDialogManager;
import com.evleren.SmartHome.utils.SortMenu;
import com.evleren.SmartHome.utils.ViewHolderHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;


/**
 * Also receives EasyPermissions callbacks, so permission results can initialise the logger.
 */
public class MainActivity extends ActivityBase implements EasyPermissions.PermissionCallbacks {
	/**
	 * Null until setupListeners assigns a MainHandler built around this activity; it is static, so
	 * it keeps pointing at that activity after the activity is destroyed.
	 */
	public static Handler handler = null;

	/**
	 * Compared with DisplaySettings.getDisplayMode in showPopupMenu and onPopupItemSelected to
	 * decide which device sort entries exist and what each position means.
	 */
	public static int DISPLAY_LIST = 1;
	public static int DISPLAY_GRID = 2;

	/**
	 * Popup menu types. showPopupMenu fills the menu for one of these and hands the same value to
	 * MenuItemClickListener, so onPopupItemSelected knows which position mapping to apply.
	 */
	public static int MENU_SORT = 1;
	public static int MENU_VIEW = 2;
	public static int MENU_DEVICE_TYPE = 3;
	public static int MENU_SCENE_ADD = 4;
	public static int MENU_EXTRA = 5;
	public static int MENU_STATISTIC = 6;
	public static int MENU_EXPORT = 7;

	/**
	 * Static copy of isEditMode, written only in setEditMode.
	 */
	public static boolean sEditMode = false;

	/**
	 * Despite the name, setupListeners overwrites LANG_OTHER with LANG_ZH or LANG_EN from the
	 * device locale, so after setup it holds the detected language.
	 */
	public static int LANG_OTHER = 0;
	public static int LANG_EN = 1;
	public static int LANG_ZH = 2;

	/**
	 * Number of the tab whose fragment is showing, or NO_TAB before the first switch. showFragment
	 * compares against it to skip a second replacement of the same tab.
	 */
	public static int currentTab = -1;
	public static int NO_TAB = -1;

	/**
	 * Search modes set by showFragment. The clear-search button uses them to restore the matching
	 * hint.
	 */
	public static int SEARCH_DEVICE = 1;
	public static int SEARCH_GROUP = 2;
	public static int SEARCH_SCENE = 3;
	public static int SEARCH_ALL = 4;
	public static int SEARCH_NONE = 5;

	/**
	 * Holds this activity from setupListeners until onDestroy, and null outside that window;
	 * getAppContext returns it.
	 */
	public static Context appContext = null;
	public static boolean sNeedRefresh = false;
	/**
	 * ScreenReceiver compares this timestamp against the current time to decide whether to send
	 * the user back to gateway selection.
	 */
	public static long lastActiveTime = 0;
	private static boolean sLocked = false;
	
	/**
	 * True only between onResume and onPause. The add-device dialogs check it so they do not open
	 * while the activity is not in the foreground.
	 */
	private boolean isResumed = false;

	TextView timeText ;

	private ImageView connectionIcon ;
	ImageView wifiIcon ;
    private ImageView batteryIcon ;

	boolean isReady = false;
	
	/**
	 * Each fragment is created once per activity instance and reused. showFragment only changes
	 * which one is attached to the container, so a fragment keeps its field state across tab
	 * switches.
	 */
	private MainFragment mainFragment = new MainFragment() ;
	
	GroupFragment groupFragment = new GroupFragment();
	SceneFragment sceneFragment = new SceneFragment();
	DeviceListFragment deviceFragment = new DeviceListFragment();
	private  ScheduleFragment scheduleFragment = new ScheduleFragment();
    private ShareHandlers statisticFragment = new ShareHandlers() ;
	private SettingFragment settingFragment = new SettingFragment() ;
	FloormapScreen floorFragment = new FloormapScreen() ;
	private ColumnFragment floorEmptyFragment = new ColumnFragment() ;
	StrategyFragment strategyFragment = new StrategyFragment();
	private GatewayFragment gatewayFragment = new GatewayFragment();
	AutomationFragment automationFragment = new AutomationFragment();

    /**
     * Reached only through the currentTab == 8 branches of the edit, select-all and delete paths.
     */
    SearchFragment extraFragment = new SearchFragment();
	FragmentManager fragmentManager ;

	Button searchButton	;

	/**
	 * Chooses the menu behind the filter button: 1 opens MENU_SORT and 3 opens MENU_STATISTIC.
	 * selectTab sets it for tabs 2, 3, 4, 6 and 12, and any other tab leaves the previous value in
	 * place.
	 */
	private int filterMode = 1 ;

	/**
	 * Read by setTabSelected and setTabUnselected, so both must be loaded before the first
	 * selectTab call.
	 */
	private int themeOrangeColor ;
	private int themeWhiteColor ;

	/**
	 * One SortMenu reused for every popup type; showPopupMenu clears its entries before refilling
	 * them.
	 */
	SortMenu popupMenu	;
	LoadingDialog dialogHolder ;

	ImageView selectAllIcon ;

	private RelativeLayout selectAllLayout ;
	private EditText searchEdit ;

	/**
	 * Flipped by each click on the select-all control, then passed on to setAllSelected.
	 */
	boolean isAllSelected = false ;
	private boolean isEditMode = false ;
	private int searchMode = -1 ;

	/**
	 * Kept as fields so onDestroy can unregister the same instances that were registered.
	 */
	private ScreenReceiver screenReceiver ;
	private TcpStateReceiver netReceiver ;
	private ListenerReceiver timeReceiver;
	private BatteryReceiver batteryReceiver ;
	private AddDeviceDialog addDeviceDialog ;

	/**
	 * Set in onSaveInstanceState and cleared again in onResume.
	 */
	boolean isStateSaved = false;

	/**
	 * Inflates activity_main; each findViewById in setupListeners looks its view up in this
	 * layout.
	 */
	@Override
	public void initLayout(Bundle bundle) {
		setContentView(R.layout.activity_main);
	}

	/**
	 * Builds the screen in a fixed order: views and colours first, then the fragment manager and
	 * the first tab, then manager listeners, the handler and the status-bar receivers, and finally
	 * the gateway screen, the network service, the TCP receiver and the permission request.
	 */
	@Override
	public void setupListeners() {
		// Published first so that anything calling getAppContext during the rest of setup gets
		// this activity.
		appContext = this;
		DeviceStore.getInstance().init();
		registerScreenReceiver();
		
	    timeText =  (TextView) findViewById(R.id.status_bar_time);
	    // Shows the time at once; bindTimeView below attaches timeReceiver to this same view.
	    timeText.setText(CommonUtils.formatCurrentTime());
		
	    connectionIcon  =  (ImageView)  findViewById(R.id.status_bar_connection);
	    connectionIcon.setOnClickListener(this);
		
	    wifiIcon =  (ImageView)  findViewById(R.id.status_bar_wifi);
	    batteryIcon =  (ImageView)  findViewById(R.id.status_bar_battery);

		// Every tab layout routes its clicks to onClick, which turns the view id into a tab
		// number.
		ViewHolderHelper.setClickListener(this, R.id.main_layout, this);
		ViewHolderHelper.setClickListener(this, R.id.column_layout, this);
		ViewHolderHelper.setClickListener(this, R.id.scene_layout, this);
		ViewHolderHelper.setClickListener(this, R.id.device_layout, this);
		ViewHolderHelper.setClickListener(this, R.id.plan_layout, this);
		ViewHolderHelper.setClickListener(this, R.id.statistics_layout, this);
		ViewHolderHelper.setClickListener(this, R.id.setting_layout, this);
		ViewHolderHelper.setClickListener(this, R.id.floormap_layout, this);
		ViewHolderHelper.setClickListener(this, R.id.strategy_layout, this);
		ViewHolderHelper.setClickListener(this, R.id.gateway_layout, this);
		ViewHolderHelper.setClickListener(this, R.id.automation_layout, this);

	    

	    findViewById(R.id.add_layout).setOnClickListener(this);
	    findViewById(R.id.message_layout).setOnClickListener(this);

	    findViewById(R.id.edit_layout).setOnClickListener(this);

	    findViewById(R.id.filter_layout).setOnClickListener(this);
	    findViewById(R.id.more_layout).setOnClickListener(this);

	    searchEdit = findViewById(R.id.search_edit);

	    searchButton  = (Button) findViewById(R.id.search_btn) ;

	    findViewById(R.id.edit_back_layout).setOnClickListener(this);
	           
	    selectAllIcon = (ImageView) findViewById(R.id.group_edit_select_all) ;
	    selectAllLayout = (RelativeLayout) findViewById(R.id.group_edit_select_all_layout) ;
	    selectAllLayout.setOnClickListener(this);
	    
	    findViewById(R.id.group_edit_delete).setOnClickListener(this);
	  
	    findViewById(R.id.search_btn).setOnClickListener(this);
	    
	    findViewById(R.id.del_img).setOnClickListener(this);
	    
	    // The activity serves as both the context and the listener for the shared popup menu.
	    popupMenu = new SortMenu(this, this );
	    
	    Log.v("language " + Locale.getDefault().getLanguage(), "main activity language");
		
		// Only a language code of exactly "zh" selects LANG_ZH; "en", "de" or any other code gives
		// LANG_EN.
		if( Locale.getDefault().getLanguage().compareTo("zh") == 0) 
			  LANG_OTHER = LANG_ZH ;
		  else LANG_OTHER = LANG_EN ;
	    
		themeOrangeColor = getResources().getColor(R.color.theme_orange) ;
		themeWhiteColor = getResources().getColor(R.color.theme_white_text) ;

		// fragmentManager has to be set before selectTab, because showFragment opens a transaction
		// on it.
		fragmentManager = getSupportFragmentManager();
		// currentTab is static and may still hold the tab of an earlier instance; without this
		// reset, selectTab(1) could hit the early return in showFragment and leave the container
		// empty.
		currentTab = NO_TAB;
		selectTab(1);
		
		// Each manager gets a listener registered under the key "MainActivity", and each listener
		// wraps this activity.
		EventBusManager.getInstance().addListener("MainActivity", new RefreshFinishedListener(this));

		SyncAllGroupNotifier.getInstance().addListener("MainActivity", new OnSceneSyncDoneListener(this));

		GroupManager.getInstance().addListener("MainActivity", new OnFloormapSyncDoneListener(this));

		FloormapAppDetailsRequester.getInstance().addListener("MainActivity", new FloormapRefreshListener(this));
		
		ExceptionReporter.addListener("MainActivity", new ToggleImageListener(this));

		GatewayManager.getInstance().addListener("MainActivity", new ModeChangeListener(this));
		NetworkDeviceManager.getInstance().addStatusListener("MainActivity", new DeviceJoinedListener(this));

		// Assigned only after the listeners above are registered, so any of them that post to
		// handler before this point would find it null.
		handler = new MainHandler(this);

		batteryReceiver = new BatteryReceiver();

		// The battery, time and Wi-Fi icons in the status bar are each bound to their own receiver
		// or source.
		bindBatteryIcon(batteryIcon, batteryReceiver) ; 
		
		timeReceiver = new ListenerReceiver();
		bindTimeView(timeText, timeReceiver) ;
		bindWifiIcon(wifiIcon);		
	
		Log.v("oncreate", "mainActivity");
		// Gateway selection opens on top of this screen right after setup, and the
		// NetCommunication service is started alongside it.
		Intent intent = new Intent(MainActivity.this, GatewayActivity.class);
		startActivity(intent);
		Intent intent2 = new Intent(MainActivity.this, NetCommunication.class);
		startService(intent2);
		
		// The TCP state receiver is registered after the service start is requested; the
		// permission request runs last.
		registerNetReceiver();	
		requiresPermission();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing isStateSaved here means it stays true only while the activity is stopped with
		// its state saved.
		isResumed = true;
		isStateSaved = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		isResumed = false;
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		isStateSaved = true;
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d("MainActivity","onStop is performed") ;
	}
	
	/**
	 * Shows the given icon drawable with white label text; setTabSelected below does the same with
	 * orange text.
	 */
	private void setTabUnselected(int imgId, int resId, int txtId) {
		ViewHolderHelper.setImageResource(this, imgId, resId);
		ViewHolderHelper.setTextColor(this, txtId, themeWhiteColor);
	}

	private void setTabSelected(int imgId, int resId, int txtId) {
		ViewHolderHelper.setImageResource(this, imgId, resId);
		ViewHolderHelper.setTextColor(this, txtId, themeOrangeColor);
	}

	/**
	 * Each flag shows or hides one toolbar layout, in the order message, edit, add, filter, more.
	 * For example, selectTab(4) with device edit rights passes all true and shows all five.
	 */
	private void updateMenuVisibility(boolean hasMessage, boolean showEditView, boolean showAdd, boolean showFilter, boolean showMore) {
		if (hasMessage) {
			ViewHolderHelper.showView(this, R.id.message_layout);
		} else {
			ViewHolderHelper.hideView(this, R.id.message_layout);
		}

		if (showEditView) {
			ViewHolderHelper.showView(this, R.id.edit_layout);
		} else {
			ViewHolderHelper.hideView(this, R.id.edit_layout);
		}

		if (showAdd) {
			ViewHolderHelper.showView(this, R.id.add_layout);
		} else {
			ViewHolderHelper.hideView(this, R.id.add_layout);
		}

		if (showFilter) {
			ViewHolderHelper.showView(this, R.id.filter_layout);
		} else {
			ViewHolderHelper.hideView(this, R.id.filter_layout);
		}

		if (showMore) {
			ViewHolderHelper.showView(this, R.id.more_layout);
		} else {
			ViewHolderHelper.hideView(this, R.id.more_layout);
		}
	}

	/**
	 * Resets all eleven tab indicators to their unselected icons, highlights the requested one,
	 * sets the toolbar buttons for it and then swaps the fragment. Tabs 2, 3, 4 and 12 hide the
	 * edit and add buttons when ConnectionState does not allow editing.
	 */
	final void selectTab(int tab) {
		setTabUnselected(R.id.main_img, R.drawable.main_false, R.id.main_text);
		setTabUnselected(R.id.column_img, R.drawable.column_false, R.id.column_text);
		setTabUnselected(R.id.scene_img, R.drawable.scene_false, R.id.scene_text);
		setTabUnselected(R.id.device_img, R.drawable.device_false, R.id.device_text);
		setTabUnselected(R.id.plan_img, R.drawable.plan_false, R.id.plan_text);
		setTabUnselected(R.id.statistics_img, R.drawable.statistics_false, R.id.statistics_text);
		setTabUnselected(R.id.setting_img, R.drawable.setting_false, R.id.setting_text);
		setTabUnselected(R.id.floormap_img, R.drawable.floormap_false, R.id.floormap_text);
		setTabUnselected(R.id.strategy_img, R.drawable.strategy_false, R.id.strategy_text);
		setTabUnselected(R.id.gateway_img, R.drawable.gateway_false, R.id.gateway_text);
		// The automation tab reuses the strategy icons.
		setTabUnselected(R.id.automation_img, R.drawable.strategy_false, R.id.automation_text);

		switch (tab) {
			case 1: {
				setTabSelected(R.id.main_img, R.drawable.main_true, R.id.main_text);
				updateMenuVisibility(true, false, false, false, false);
				break;
			}
			case 2: {
				setTabSelected(R.id.column_img, R.drawable.column_true, R.id.column_text);
				// Without group edit rights, only the message and filter buttons stay visible.
				if (ConnectionState.getInstance().canEditGroup()) {
					updateMenuVisibility(true, true, true, true, false);
				} else {
					updateMenuVisibility(true, false, false, true, false);
				}
				filterMode = 1;
				break;
			}
			case 3: {
				setTabSelected(R.id.scene_img, R.drawable.scene_true, R.id.scene_text);
				if (ConnectionState.getInstance().canEditScene()) {
					updateMenuVisibility(true, true, true, true, false);
				} else {
					updateMenuVisibility(true, false, false, true, false);
				}
				filterMode = 1;
				break;
			}
			case 4: {
				setTabSelected(R.id.device_img, R.drawable.device_true, R.id.device_text);
				if (ConnectionState.getInstance().canEditDevices()) {
					// The device tab is the only one that can show all five buttons; its more
					// button opens the grid and list view menu.
					updateMenuVisibility(true, true, true, true, true);
				} else {
					updateMenuVisibility(true, false, false, true, false);
				}
				filterMode = 1;
				break;
			}
			case 5: {
				setTabSelected(R.id.plan_img, R.drawable.plan_true, R.id.plan_text);
				if ( ConnectionState.getInstance().canEditSchedules()) {
					// On the schedule tab the filter button is always hidden and the more button,
					// which opens the export menu, always shown; only edit and add depend on
					// schedule rights.
					updateMenuVisibility(true, true, true, false, true);
				} else {
					updateMenuVisibility(true, false, false, false, true);
				}
				break;
			}
			case 6: {
				setTabSelected(R.id.statistics_img, R.drawable.statistics_true, R.id.statistics_text);
				updateMenuVisibility(true, false, false, false, false);
				// filterMode 3 sends a filter click to the statistics menu instead of the sort
				// menu.
				filterMode = 3;
				break;
			}
			case 7: {
				setTabSelected(R.id.setting_img, R.drawable.setting_true, R.id.setting_text);
				updateMenuVisibility(true, false, false, false, false);
				break;
			}

			case 9: {

				setTabSelected(R.id.floormap_img, R.drawable.floormap_true, R.id.floormap_text);
				// The floor map tab hides every toolbar button, including the message button.
				updateMenuVisibility(false, false, false, false, false);
				break;
			}
			case 10: {

				setTabSelected(R.id.strategy_img, R.drawable.strategy_true, R.id.strategy_text);
				updateMenuVisibility(true, true, true, false, false);
				break;
			}
			case 11: {
				setTabSelected(R.id.gateway_img, R.drawable.gateway_true, R.id.gateway_text);
				updateMenuVisibility(true, false, false, false, false);
				break;
			}
			case 12: {
				setTabSelected(R.id.automation_img, R.drawable.strategy_true, R.id.automation_text);
				if ( ConnectionState.getInstance().canEditScene()) {
					updateMenuVisibility(true, true, true, true, false);
				} else {
					updateMenuVisibility(true, false, false, true, false);
				}
				filterMode = 1;
				break;
			}
		}
		// Runs after the header updates, so clicking the tab that is already showing still
		// refreshes the icons and buttons but changes no fragment.
		showFragment(tab);
	}
		
    private void showFragment(int tab){
		// This early return also skips setEditMode(false), so clicking the current tab again keeps
		// edit mode on.
		if (currentTab == tab) 
			return;

	    // Hides any keyboard opened from the search field before the fragment it was typing for
	    // goes away.
	    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		// Updated before the switch, which branches on it.
		currentTab = tab;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (currentTab) {
            case 1:
                transaction.replace(R.id.fragment_layout, mainFragment, "mainFrg");
				searchMode = SEARCH_DEVICE;
				searchEdit.setHint(getResources().getString(R.string.search_devices)) ;
                break;
		  	case 2:
				transaction.replace(R.id.fragment_layout, groupFragment, "groupFrg" );
				searchMode = SEARCH_GROUP;
				searchEdit.setHint(getResources().getString(R.string.search_groups)) ;
                break;
		   	case 3:
				transaction.replace(R.id.fragment_layout, sceneFragment, "sceneFrg" );
				searchMode = SEARCH_SCENE;
				searchEdit.setHint(getResources().getString(R.string.search_scenes)) ;
                break;
		    case 4:
				transaction.replace(R.id.fragment_layout, deviceFragment, "deviceFrg");
				searchMode = SEARCH_DEVICE;
				searchEdit.setHint(getResources().getString(R.string.search_devices)) ;
				break;
		    case 5:
				transaction.replace(R.id.fragment_layout, scheduleFragment, "scheduleFrg");
				searchMode = SEARCH_DEVICE;
				searchEdit.setHint(getResources().getString(R.string.search_devices)) ;
				break;

		    case 6:
				transaction.replace(R.id.fragment_layout, statisticFragment, "statisticFrg");
				searchMode = SEARCH_DEVICE;
				searchEdit.setHint(getResources().getString(R.string.search_devices)) ;
				break;
		    case 7:
				transaction.replace(R.id.fragment_layout, settingFragment, "settingFrg");
				searchMode = SEARCH_DEVICE;
				searchEdit.setHint(getResources().getString(R.string.search_devices)) ;
				break;
		    case 9:
			 
				// FloormapScreen.isReady is checked on every switch to tab 9, choosing the real
				// floor map or the empty placeholder fragment.
				if (FloormapScreen.isReady) 
					transaction.replace(R.id.fragment_layout, floorFragment, "floorFrg");
		        else transaction.replace(R.id.fragment_layout, floorEmptyFragment, "floorEmptyFrg");
				
				searchMode = SEARCH_DEVICE;
				searchEdit.setHint(getResources().getString(R.string.search_devices)) ;
				break;
		    case 10:
				transaction.replace(R.id.fragment_layout, strategyFragment, "strategyFrg");
				searchMode = SEARCH_DEVICE;
				searchEdit.setHint(getResources().getString(R.string.search_devices)) ;
				break;
		    case 11:
				transaction.replace(R.id.fragment_layout, gatewayFragment, "gatewayFrg");
				searchMode = SEARCH_DEVICE;
				searchEdit.setHint(getResources().getString(R.string.search_devices)) ;
				break;
            case 12:
                transaction.replace(R.id.fragment_layout, automationFragment, "automationFrg");
                // SEARCH_NONE matches none of the clear-search branches in onClick, so on this tab
                // clearing the search leaves the empty hint as it is.
                searchMode = SEARCH_NONE;
                searchEdit.setHint("") ;
                break;
        }
        // commitAllowingStateLoss commits even after onSaveInstanceState, where commit() would
        // throw IllegalStateException; the price is that this change can be lost if the state is
        // restored.
        transaction.commitAllowingStateLoss();      
                                     
		// A new tab always starts out of edit mode, which also puts the edit header and select-all
		// icon back to their defaults.
		setEditMode(false);
	}

	@Override 
    public void onClick(View view) {
        super.onClick(view);        	
        switch ( view.getId() ) {
        	case R.id.main_layout:       		  
		        selectTab(1);
			    break;
        	case R.id.column_layout:       		  
		        selectTab(2);
			    break;
		    case R.id.scene_layout:       		  
			    selectTab(3);
			    break;
		    case R.id.device_layout:   
   		      	selectTab(4);
			    break;
		    case R.id.plan_layout:   
			    selectTab(5);
			    break;
		    case R.id.statistics_layout:   
			    selectTab(6);
			    break;
		    case R.id.setting_layout:
			    selectTab(7);
			    break;
		    case R.id.floormap_layout:   
			    selectTab(9);
			    break;
		      case R.id.strategy_layout:   
			    selectTab(10);
			    break;
		    case R.id.gateway_layout:   
			    selectTab(11);
			    break;
            case R.id.automation_layout:
                selectTab(12);
                break;
		   
		    case R.id.add_layout:
		    	addItem();
		    	break;
		    	
		    case R.id.message_layout:
		    	showMessageDialog();
		    	break ;
		    	
		    case R.id.edit_layout:
		    	setEditMode(true);
		    	break ;
		    	
		    case R.id.filter_layout:
		    	// Any filterMode other than 1 or 3 makes the filter button do nothing.
		    	if ( filterMode == 1) showPopupMenu(MENU_SORT) ;
		    	else if ( filterMode == 3) showPopupMenu(MENU_STATISTIC ) ;     		
		    	break ;

		    case R.id.more_layout:
				// The more button opens the view menu on the device tab and the export menu on the
				// schedule tab; on any other tab it does nothing.
				if ( currentTab == 4 ) showPopupMenu(MENU_VIEW) ;
		    	else if ( currentTab == 5  ) showPopupMenu(MENU_EXPORT) ;
				break ;
		       
		    case R.id.edit_back_layout:
		    	setEditMode(false);
		    	break ;
		    	
		    case R.id.group_edit_select_all_layout:
		    	
		    	// Each click flips the stored flag and then pushes the new state to the icon and
		    	// the current fragment.
		    	isAllSelected = !isAllSelected;
		    	setAllSelected(isAllSelected);		    	
		    	break ;

			case R.id.group_edit_delete:
					deleteSelectedItems();
				break;
				
			case R.id.search_btn:
				performSearch() ;
				
				break ;
				
			case R.id.del_img:

				// Restores the hint for the current search mode and empties the text, but does not
				// rerun the filter; lists stay filtered until the next search or a back press.
				if( searchMode == SEARCH_DEVICE) 
					searchEdit.setHint(getResources().getString(R.string.search_devices)) ;
				else if (searchMode == SEARCH_GROUP )
					 searchEdit.setHint(getResources().getString(R.string.search_groups)) ;
				 else if( searchMode == SEARCH_SCENE )
				  	searchEdit.setHint(getResources().getString(R.string.search_scenes)) ;
				  		  
				searchEdit.setText("") ;
				break ;
        }
	}
	
	/**
	 * Trims the typed text and passes it to the refreshWithFilter of the current tab; for example,
	 * "  lamp " becomes "lamp". Only tabs 2, 3, 4 and 12 react, and a search on any other tab does
	 * nothing.
	 */
	private void performSearch() {
		Log.v("search devcie", "search device");
		
		String keyIn = searchEdit.getText().toString().trim() ;
		
		if( currentTab == 4) deviceFragment.refreshWithFilter( keyIn) ;
		else if( currentTab == 2) groupFragment.refreshWithFilter(keyIn) ;
		else if( currentTab == 3) sceneFragment.refreshWithFilter(keyIn) ;
        else if( currentTab == 12) automationFragment.refreshWithFilter(keyIn) ;
	}
	
	 /**
	  * A true argument hides the app toolbar and shows the edit header and footer, and false does
	  * the reverse. The select-all controls are made visible in both cases, so setEditMode must
	  * run its per-tab hiding after this call.
	  */
	 public void setEditHeaderVisible(boolean visible){

		int visibility = visible?View.GONE:View.VISIBLE ;

		findViewById(R.id.app_tool_bar).setVisibility(visibility) ;

		visibility = visible?View.VISIBLE:View.GONE ;
		findViewById(R.id.group_edit_header).setVisibility(visibility) ;
		findViewById(R.id.group_edit_footer).setVisibility(visibility) ;

		visibility = View.VISIBLE ;
		findViewById(R.id.group_edit_select_all_label).setVisibility(visibility) ;
		findViewById(R.id.group_edit_select_all).setVisibility(visibility) ;
		selectAllLayout.setVisibility(visibility) ;

	 }

	/**
	 * Stores the flag in the field and in the static copy, swaps the header, clears any selection,
	 * then puts the current tab's fragment into or out of select mode. Tabs 2, 3 and 12 hide the
	 * select-all controls, tab 4 keeps them, and tab 5 forwards the flag to the schedule detail
	 * panel.
	 */
	void setEditMode(boolean isEditMode ) {
		
		this.isEditMode = isEditMode ;
		sEditMode = this.isEditMode;
		setEditHeaderVisible(isEditMode) ;
		// Runs on both entering and leaving edit mode, so each switch resets the select-all icon
		// and the fragment selection; isAllSelected itself is not reset here.
		setAllSelected(false);
		
	 	if( currentTab == 2 ) {
			selectAllLayout.setVisibility(View.GONE) ;
			findViewById(R.id.group_edit_select_all_label).setVisibility(View.GONE) ;
			findViewById(R.id.group_edit_select_all).setVisibility(View.GONE) ;
			groupFragment.setSelectMode( isEditMode, DeviceListAdapter.TYPE_SENSOR );
			
		} else if( currentTab == 3 ) {
			
			selectAllLayout.setVisibility(View.GONE) ;
			findViewById(R.id.group_edit_select_all_label).setVisibility(View.GONE) ;
			findViewById(R.id.group_edit_select_all).setVisibility(View.GONE) ;
			sceneFragment.setSelectMode( isEditMode, DeviceListAdapter.TYPE_DEVICE);
			
		} else if ( currentTab == 4 ) {
			
			 deviceFragment.applyCheckState( this, isEditMode, DeviceListAdapter.TYPE_GROUP);			 
		}
		 else if (currentTab == 5) {
            // detailPanel may be null, and the guard then skips the call so edit mode only changes
            // the header.
            ScheduleDetailPanel scheduleDetailPanel= scheduleFragment.detailPanel;
            if(scheduleDetailPanel!=null){
                scheduleDetailPanel.setEditMode(isEditMode);
            }
         } else if ( currentTab == 12) {
            selectAllLayout.setVisibility(View.GONE) ;
            findViewById(R.id.group_edit_select_all_label).setVisibility(View.GONE) ;
            findViewById(R.id.group_edit_select_all).setVisibility(View.GONE) ;
            automationFragment.setSelectMode( isEditMode, DeviceListAdapter.TYPE_DEVICE);

        }
		else if ( currentTab == 8) extraFragment.setSelectMode(isEditMode, DeviceListAdapter.TYPE_DEVICE);
		else if ( currentTab == 10) strategyFragment.setSelectMode(isEditMode, DeviceListAdapter.TYPE_DEVICE);
	}
	
	/**
	 * Sets the icon first and then forwards the flag to the current tab's fragment. On the device
	 * tab it calls setExpanded rather than a selection method, and on tabs without a branch only
	 * the icon changes.
	 */
	private void setAllSelected( boolean isSelected) {
			
		selectAllIcon.setImageResource( isSelected?R.drawable.group_state_selected:R.drawable.group_state_unselected);
		
		if( currentTab == 2 ) {
			
			groupFragment.setAllSelected(isSelected)	;
			
		} else if( currentTab == 3 ) {
			
			sceneFragment.setAllSelected(isSelected);
			
		} else if( currentTab == 4) {
			
			deviceFragment.setExpanded( this, isSelected);
			
		} else if ( currentTab == 5) {
			scheduleFragment.selectAll(isSelected);
		}
           else if ( currentTab == 12) {
              automationFragment.setAllSelected(isSelected);
        }

		else if ( currentTab == 8) extraFragment.setAllSelected(isSelected);
		else if ( currentTab == 10) strategyFragment.setAllSelected(isSelected);
		
	}

	/**
	 * Collects the selected entities of the current tab, refuses with a message when there are
	 * none, and otherwise asks for confirmation before handing the list to DeleteConfirmCallback.
	 */
	private void deleteSelectedItems() {

		ArrayList<BaseEntity2> itemsTobeDelete = null ;
		
	 	// The cast through the raw ArrayList retypes each fragment's list as
	 	// ArrayList<BaseEntity2> without copying it; it is unchecked, so it only succeeds when the
	 	// returned object really is an ArrayList.
	 	if( currentTab == 2 )  itemsTobeDelete = (ArrayList<BaseEntity2>) (ArrayList) groupFragment.getSelectedEntities() ;	
		else if( currentTab == 3 ) itemsTobeDelete = (ArrayList<BaseEntity2>) (ArrayList) sceneFragment.getSelectedEntities();	
		else if( currentTab == 4) itemsTobeDelete = (ArrayList<BaseEntity2>) (ArrayList) deviceFragment.getSelectedEntities() ;
		else if ( currentTab == 5) itemsTobeDelete = (ArrayList<BaseEntity2>) (ArrayList) scheduleFragment.getSelectedItems();
		else if ( currentTab == 12) itemsTobeDelete = (ArrayList<BaseEntity2>) (ArrayList) automationFragment.getSelectedEntities();
		else if ( currentTab == 8) itemsTobeDelete = (ArrayList<BaseEntity2>) (ArrayList) extraFragment.getSelectedEntities();
		else if ( currentTab == 10) itemsTobeDelete = (ArrayList<BaseEntity2>) (ArrayList) strategyFragment.getSelectedEntities();
		
		// A null list means the current tab has no branch above; both null and empty show the "no
		// items selected" message, and no dialog opens.
		if( (itemsTobeDelete == null  ) || (itemsTobeDelete.size() == 0)) {
			ResultDialogManager.getInstance().showMessage(false, getResources().getString(R.string.alert_when_no_items_selected)) ;
			return ;
		}

        // Both constructor arguments below refer to this same list object.
        final ArrayList<BaseEntity2> finalTobeDelete = itemsTobeDelete ;
		AlertDialog2 deleteTipDialog = new AlertDialog2(this, getResources().getString(R.string.action_alert), getResources().getString(R.string.sure_to_remove_these_items));
	    deleteTipDialog.setActionListener(new DeleteConfirmCallback(this, itemsTobeDelete, finalTobeDelete));
		deleteTipDialog.show() ;
	}

	/**
	 * On each tab that supports adding, builds a blank entity with an empty name and id, status
	 * "0" and an off-mode icon, and opens its editor with a final argument of true. Tabs 3 and 4
	 * may show a type menu first, and tabs 5 and 10 hand off to their own helpers.
	 */
	private void addItem() {
		logMessage("currentState="+currentTab);
	 	if( currentTab == 2 ) {
			GroupEntity2 group = new GroupEntity2() ;
			group.setName("") ;
			group.setId("") ;
			group.setStatus("0") ;
			DeviceIcon deviceIcon = new DeviceIcon(DeviceStore.modeOff, DeviceStore.groupLightType) ;
			group.setIcon(deviceIcon);
			GroupEditor.getInstance().showGroupDialog(this, group, true);
		
		}else if ( currentTab == 3) {
			// gateways above version 208 let the user pick the scene type first
			if (CommonUtils.getGwAppVersion()[0] > 208 )
				showPopupMenu(MENU_SCENE_ADD) ;
			else {
				// At a gateway version of exactly 208 or below, this dialog opens directly with
				// scene type 0x00, the same call the first entry of the scene-type menu makes.
				SceneEntity2 scene = new SceneEntity2();
				scene.setName("");
				scene.setId("");
				scene.setStatus("0");
				DeviceIcon deviceIcon = new DeviceIcon(DeviceStore.modeOff, DeviceStore.sceneCommonType);
				scene.setIcon(deviceIcon);
				SceneEditor.getInstance().showSceneDialog(this, scene, 0x00, true );
			}
		}
		else if ( currentTab == 4) {

			// gateways above version 208 let the user pick the device type first
			if (CommonUtils.getGwAppVersion()[0] > 208)
				showPopupMenu( MENU_DEVICE_TYPE);
			else showAddDeviceDialog();
		}		
		else if ( currentTab == 5) addSchedule();
        else if ( currentTab == 12) {
            // Automations are built as SceneEntity2 objects but opened through AutomationManager
            // with type 0x01.
            SceneEntity2 scene = new SceneEntity2();

            scene.setName("");
            scene.setId("");
            scene.setStatus("0");
            DeviceIcon deviceIcon = new DeviceIcon(DeviceStore.modeOff, DeviceStore.sceneCommonType);
            scene.setIcon(deviceIcon);
            AutomationManager.getInstance().showAutomationDialog(this, scene, 0x01, true);
        }
		else if( currentTab == 10 ) showStrategyDialog();
	}

	/**
	 * Unlike the other new entities, a new schedule starts with the name "None" and the
	 * low-people-flow icon.
	 */
	private void addSchedule() {

		ScheduleEntity schedule = new ScheduleEntity() ;
		schedule.setName("None") ;
		schedule.setId("") ;
		schedule.setStatus("0") ;
		DeviceIcon deviceIcon = new DeviceIcon(DeviceStore.modeOff, DeviceStore.lowPeopleFlowMode) ;
		schedule.setIcon( deviceIcon ) ;

		ScheduleManager.getInstance().showScheduleDialog(this, schedule, true);
	}

	private void showStrategyDialog() {
		StrategyDialog dialog = new StrategyDialog(this);
		dialog.show();
	}

	private void showMessageDialog() {
		MessageDialog dialog = new MessageDialog(this ) ;
		dialog.show() ;
	}
	
	/**
	 * When the activity is not resumed, the call does nothing at all; addDeviceDialog keeps only
	 * the most recently opened dialog.
	 */
	final void showAddDeviceDialog() {
		if (isResumed) {
			addDeviceDialog = new AddDeviceDialog(this);
			addDeviceDialog.open();
		}
	}
	
	/**
	 * Clears the shared menu, adds entries for the requested type and the current tab, refreshes
	 * and shows it, then attaches a fresh listener carrying popupType. The order of entries here
	 * defines the positions onPopupItemSelected decodes, so adding or reordering entries needs a
	 * matching change there. All menus share the x135 top margin.
	 */
	private void showPopupMenu( int popupType ) {
		
		 int  topMargin = (int) getResources().getDimension(R.dimen.x135);
		 popupMenu.clearEntries() ;
	      
	      if( popupType == MENU_SORT) {
	
	      	if( currentTab == 2) {      
	      		      
	      	  popupMenu.addEntryWithIcon(R.drawable.sort_nearby_use, getResources().getString(R.string.recent)) ;
	      	  popupMenu.addEntryWithIcon(R.drawable.sort_word, getResources().getString(R.string.alphabetical)) ;
	      	  
	      	} else if( currentTab == 3) { 
	      		
	      	  popupMenu.addEntryWithIcon(R.drawable.sort_nearby_use, getResources().getString(R.string.recent)) ;
	      	  popupMenu.addEntryWithIcon(R.drawable.sort_word, getResources().getString(R.string.alphabetical)) ;
	      	  popupMenu.addEntryWithIcon(R.drawable.sort_status, getResources().getString(R.string.scene_status));
	      	  popupMenu.addEntryWithIcon(R.drawable.sort_type, getResources().getString(R.string.scene_type));
	      	  
	      	} else if( currentTab == 4) {  
	      		// Device sort entries depend on the display mode: five entries in list mode and
	      		// two in grid mode. onPopupItemSelected reads the mode again to decode the
	      		// position.
	      		int displayMode = DisplaySettings.getInstance().getDisplayMode(this) ;
	      		
	      		if( displayMode == DISPLAY_LIST) {

			      	  popupMenu.addEntryWithIcon(R.drawable.sort_nearby_use, getResources().getString(R.string.recent)) ;
			      	  popupMenu.addEntryWithIcon(R.drawable.sort_word, getResources().getString(R.string.alphabetical)) ;
			      	  popupMenu.addEntryWithIcon(R.drawable.sort_new, getResources().getString(R.string.join_date)) ;
			      	  popupMenu.addEntryWithIcon(R.drawable.sort_device_type, getResources().getString(R.string.device_type)) ;
			      	  popupMenu.addEntryWithIcon(R.drawable.sort_status, getResources().getString(R.string.device_status)) ;		      	  
			      	  
			    } else if( displayMode == DISPLAY_GRID) {
			    	popupMenu.addEntryWithIcon(R.drawable.sort_nearby_use, getResources().getString(R.string.recent)) ;
			    	popupMenu.addEntryWithIcon(R.drawable.sort_new, getResources().getString(R.string.join_date)) ;
			    }
			} else if ( currentTab == 12) {
                popupMenu.addEntryWithIcon(R.drawable.sort_nearby_use, getResources().getString(R.string.recent)) ;
                popupMenu.addEntryWithIcon(R.drawable.sort_word, getResources().getString(R.string.alphabetical)) ;

            }
	      
	      	popupMenu.refreshList();
	      	popupMenu.showWithMargins( (int)getResources().getDimension(R.dimen.x1), topMargin);
	      	
		 } else if( popupType == MENU_VIEW) {
			 
			 if( currentTab == 4) {
			     popupMenu.addEntryWithIcon(R.drawable.grid, getResources().getString(R.string.grid_view)) ;
			      popupMenu.addEntryWithIcon(R.drawable.sort_control_way, getResources().getString(R.string.controller)) ;
			      popupMenu.addEntry(getResources().getString(R.string.show_discard_devices)) ;
			  }
			 
			  popupMenu.refreshList();
			  popupMenu.showWithTopMargin( topMargin);
			 
		 } else if ( popupType == MENU_DEVICE_TYPE) {
			 
			 if ( currentTab == 4) {
							 
			     popupMenu.addEntryWithIcon(R.drawable.device_true, getResources().getString(R.string.zigbee_device)) ;
			     popupMenu.addEntryWithIcon(R.drawable.green_power_switch_on, getResources().getString(R.string.green_power_devices)) ;
			 }
			 
			 popupMenu.refreshList();
		     popupMenu.showWithMargins( (int)getResources().getDimension(R.dimen.x170), topMargin);
		     
		 } else if (  popupType == MENU_SCENE_ADD ) {
			 
			 if ( currentTab == 3) {
        
				 popupMenu.addEntryWithIcon(R.drawable.scene_commom_off, getResources().getString(R.string.zigbee_scene));
				 popupMenu.addEntryWithIcon(R.drawable.scene_commom_off, getResources().getString(R.string.specified_scene));
				 popupMenu.addEntryWithIcon(R.drawable.scene_commom_off, getResources().getString(R.string.scene_use_control_profile));
				 popupMenu.addEntryWithIcon(R.drawable.scene_commom_off, getResources().getString(R.string.circadian_scene));
				 popupMenu.addEntryWithIcon(R.drawable.scene_commom_off, getResources().getString(R.string.animation_scene));
			 }
			 
			 popupMenu.refreshList();
			 popupMenu.showWithMargins( (int)getResources().getDimension(R.dimen.x90) , topMargin) ;
			 
		 } else if (  popupType == MENU_STATISTIC ) {
			 
			 if ( currentTab == 6) {
        
				 popupMenu.addEntryWithIcon(R.drawable.meter, getResources().getString(R.string.power_consumption));
				 popupMenu.addEntryWithIcon(R.drawable.frequency, getResources().getString(R.string.events_of_sensor));
			 }
			 
			 popupMenu.refreshList();
			 popupMenu.showWithTopMargin(  topMargin) ;
			 
		 } else if (  popupType == MENU_EXPORT ) {
			 
			 if ( currentTab == 5) {

				 popupMenu.addEntryWithIcon(R.drawable.history, getResources().getString(R.string.export_logs));
			 }
			 
			 popupMenu.refreshList();
			 popupMenu.showWithTopMargin(  topMargin) ;
			 
		 }
		 
		 // The listener is replaced on every call, so it always reports the popupType of the menu
		 // on screen.
		 popupMenu.setOnItemClickListener(new MenuItemClickListener(this, popupType));
	 }
	 
	/**
	 * Turns a popup position into an action for the current tab. Sort choices become numeric sort
	 * types that are saved in DisplaySettings and pushed to the fragment; other menus open dialogs
	 * or reload statistics.
	 */
	void onPopupItemSelected(int popupIcon, int pos ) {
			
		if( currentTab ==  2 ) {	  		
			
			int  displayMode = DISPLAY_LIST;
			int sortType = 1;
			
			if( popupIcon == MENU_SORT ) {
				
				// For groups, position 0 gives sort type 1 and position 1 gives 2; any other
				// position leaves 0.
				sortType = 0;
				if( pos == 0) sortType = 1 ;
				else if( pos == 1) sortType = 2 ;
			
				DisplaySettings.getInstance().setGroupSortType(this, sortType);
				
			} else if( popupIcon == MENU_VIEW) {
				
				sortType = DisplaySettings.getInstance().getGroupSortType(this);
				// Only position 0 gives a valid mode (DISPLAY_LIST); any other position stores 0.
				displayMode = 0 ;
				if( pos == 0) displayMode = DISPLAY_LIST ;
				
				DisplaySettings.getInstance().setGroupDisplayMode(this, displayMode);
			}
			
			groupFragment.setSortType(sortType);
			
		} else if( currentTab ==  3 ) {
			
			if( popupIcon == MENU_SORT ) {				
				
				// Scene positions 0 to 3 become sort types 1, 2, 3 and 9; for example, choosing
				// the fourth entry, "scene type", stores 9.
				int sortType = 0;
				if( pos == 0) sortType = 1 ;
				else if( pos == 1) sortType = 2 ;
				else if( pos == 2) sortType = 3 ;
				else if( pos == 3) sortType = 9 ;
				
				DisplaySettings.getInstance().setSceneSortType(this, sortType);
				sceneFragment.setSortType(sortType);
			}
			else if( popupIcon == MENU_VIEW) {
				
			} else if( popupIcon == MENU_SCENE_ADD ) {
				// The type code passed to showSceneDialog follows the menu order: positions 0 to 4
				// pass 0x00, 0x03, 0x02, 0x04 and 0x05. For example, the second entry, "specified
				// scene", passes 0x03.
				SceneEntity2 scene = new SceneEntity2();
				if (pos == 0) {
					scene.setName("");
					scene.setId("");
					scene.setStatus("0");
					DeviceIcon deviceIcon = new DeviceIcon(DeviceStore.modeOff, DeviceStore.sceneCommonType);
					scene.setIcon(deviceIcon);
					SceneEditor.getInstance().showSceneDialog(this, scene, 0x00, true );
				}else if (pos == 1) {
					scene.setName("");
					scene.setId("");
					scene.setStatus("0");
					DeviceIcon deviceIcon = new DeviceIcon(DeviceStore.modeOff, DeviceStore.sceneCommonType);
					scene.setIcon(deviceIcon);
					SceneEditor.getInstance().showSceneDialog(this, scene, 0x03, true );
				} else if (pos == 2) {
					scene.setName("");
					scene.setId("");
					scene.setStatus("0");
					DeviceIcon deviceIcon = new DeviceIcon(DeviceStore.modeOff, DeviceStore.sceneCommonType);
					scene.setIcon(deviceIcon);
					SceneEditor.getInstance().showSceneDialog(this, scene, 0x02, true );
				}else if (pos == 3) {
					scene.setName("");
					scene.setId("");
					scene.setStatus("0");
					DeviceIcon deviceIcon = new DeviceIcon(DeviceStore.modeOff, DeviceStore.sceneCommonType);
					scene.setIcon(deviceIcon);
					SceneEditor.getInstance().showSceneDialog(this, scene, 0x04, true );
				} else if (pos == 4) {
					scene.setName("");
					scene.setId("");
					scene.setStatus("0");
					DeviceIcon deviceIcon = new DeviceIcon(DeviceStore.modeOff, DeviceStore.sceneCommonType);
					scene.setIcon(deviceIcon);
					SceneEditor.getInstance().showSceneDialog(this, scene, 0x05, true );
				}
			}
			
		} else if( currentTab ==  4) {	  		
			
			// This check and the MENU_SORT check below are separate ifs, but popupIcon can match
			// only one of them.
			if( popupIcon == MENU_DEVICE_TYPE) {
				
				if( pos == 0) {					

					showAddDeviceDialog();

				} else if ( pos == 1) {
					if (isResumed) {
						DeviceDialog dialog = new DeviceDialog(this);
						dialog.open();
					}
				}
			}
			
			if( popupIcon == MENU_SORT ) {
				
				int sortType = 0 ;
				int displayMode = DisplaySettings.getInstance().getDisplayMode(this);
				
				if( displayMode == DISPLAY_LIST) {
					
					// In list mode, positions 0 to 4 become 1, 2, 5, 4 and 6. In grid mode,
					// positions 0 and 1 become 1 and 5, so "join date" maps to 5 in both layouts.
					if( pos == 0) sortType = 1 ;
					else if( pos == 1) sortType = 2 ;
					else if( pos == 2) sortType = 5 ;
					else if( pos == 3) sortType = 4 ;
					else if( pos == 4) sortType = 6 ;
					
			    } else if( displayMode == DISPLAY_GRID) {
			    	
			    	if( pos == 0) sortType = 1 ;		    		
			    	else if( pos == 1) sortType = 5 ;
			    }
				
				DisplaySettings.getInstance().setDeviceSortType(this, sortType);
				deviceFragment.sortDeviceList(displayMode, sortType);
				
			} else if( popupIcon == MENU_VIEW) {
				
				int sortType = DisplaySettings.getInstance().getDeviceSortType(this);
				int	  displayMode = DISPLAY_LIST ;

				// Position 2, the "show discard devices" entry, matches neither branch and falls
				// back to DISPLAY_LIST.
				if( pos == 0) {
					displayMode = DISPLAY_LIST ;
				} else if( pos == 1) {
					displayMode = DISPLAY_GRID ;
				}
				DisplaySettings.getInstance().setDisplayMode(this, displayMode);
				// The list is rebuilt with an empty filter for the new layout, then re-sorted with
				// the stored sort type.
				deviceFragment.fillDeviceList(displayMode, "");
				deviceFragment.sortDeviceList(displayMode, sortType);
			}
			
			
		} else  if( currentTab == 12 ) {
			
			if( popupIcon == MENU_SORT ) {				
				
				int sortType = 0;
				// Position 0 gives 1 and position 1 gives 2, and the value is saved through
				// setAutomationDisplayMode.
				if( pos == 0) sortType = 1 ;
				else if( pos == 1) sortType = 2 ;
				
				DisplaySettings.getInstance().setAutomationDisplayMode(this, sortType);
				automationFragment.setSortType(sortType);
			} 
		
	  	
		} else if( currentTab ==  6 ) {			
				
			if( popupIcon == MENU_STATISTIC) {
		      	if( pos == 0) {
		      		 // Power consumption uses statistic type 0 with period 0, and sensor events
		      		 // use type 1 with period 3; both clear the selected data.
		      		 ShareHandlers.statisticType = 0 ;
		      		 ShareHandlers.periodType = 0 ;
		      		 ShareHandlers.selectedData = null ;
		      		 Log.d("StatisticFragment","" + ShareHandlers.statisticType);
		      	} else if( pos == 1) {
		      		ShareHandlers.statisticType = 1 ;
		      		ShareHandlers.periodType = 3 ;		      		
		      		ShareHandlers.selectedData = null ;
		      		 Log.d("StatisticFragment","" + ShareHandlers.statisticType);
		      	} 
				
		      	// The fragment is updated in order: type, type view, period, data load, then chart
		      	// redraw with the cleared selection.
		      	statisticFragment.setStatisticType(ShareHandlers.statisticType);
		      	statisticFragment.updateTypeView(ShareHandlers.statisticType);
		      	statisticFragment.setPeriodType(ShareHandlers.periodType);
		      	statisticFragment.loadStatistics(ShareHandlers.statisticType, ShareHandlers.periodType);
				statisticFragment.refreshChart(ShareHandlers.periodType, ShareHandlers.selectedData);
				
		    }
		} else if (currentTab == 5 ) {

			 if ( popupIcon == MENU_EXPORT ) {

				 if (pos == 0) {
					 // Confirms the log folder path first; QueryLogLoadingCallback handles the
					 // user's answer.
					 AlertDialog2 dialog = new AlertDialog2(this, getResources().getString(R.string.action_alert), String.format(getResources().getString(R.string.log_file_store_path), "/ExampleHome/Schedule logs/"));
					 dialog.setActionListener(new QueryLogLoadingCallback(this));
					 dialog.show();
				 }
			 }
		}
	}
    
	@Override
	public void onBackPressed() {

		// In edit mode, back only leaves edit mode. Otherwise it clears the search text and
		// reloads the unfiltered list on tabs 4, 2 and 3. Because super is not called, back never
		// closes this activity.
		if( isEditMode) setEditMode(false) ;
		else {
			searchEdit.setText("") ;
			if (currentTab == 4)
				deviceFragment.refreshWithFilter("");
			else if (currentTab == 2)
				groupFragment.refreshWithFilter("");
			else if(currentTab == 3)
				sceneFragment.refreshWithFilter("");
	}
}

	/**
	 * Returns null before setupListeners and after onDestroy.
	 */
	public static Context getAppContext() {
		return appContext;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// These are the four receivers registered during setup.
		this.unregisterReceivers(new BroadcastReceiver[]{screenReceiver, netReceiver, timeReceiver,
				batteryReceiver});
		appContext = null ;
	}

	/**
	 * Listens for screen on, screen off and user present, although only screen-on triggers any
	 * action.
	 */
	private void registerScreenReceiver() {
		screenReceiver = new ScreenReceiver();

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);

		registerReceiver(screenReceiver, filter);
	}

	/**
	 * Listens for the TCP start, out-of-retry, end and connection-break broadcasts sent under
	 * NetCommunication action names; MainConnectionListener handles them for this activity.
	 */
	private void registerNetReceiver() {
		netReceiver = new TcpStateReceiver();
		netReceiver.setListener(new MainConnectionListener(this));

		IntentFilter inf = new IntentFilter();
		{
			inf.addAction(NetCommunication.ACTION_TCP_START);
			inf.addAction(NetCommunication.ACTION_TCP_OUT_OF_RETRY);
			inf.addAction(NetCommunication.ACTION_TCP_END);
			inf.addAction(NetCommunication.ACTION_TCP_CONNECTION_BREAK);
		}
		registerReceiver(netReceiver, inf);
	}


	/**
	 * Keeps the last action it received; on a screen-on event it checks how long the app has been
	 * idle.
	 */
	private class ScreenReceiver extends BroadcastReceiver {
		private String lastAction = null;

		@Override
		public void onReceive(Context context, Intent intent) {

			lastAction = intent.getAction();
			if( Intent.ACTION_SCREEN_ON.equals(lastAction)) {


				// The threshold of 3600000 ms is 60 × 60 × 1000. While lastActiveTime is still 0,
				// the difference is the whole epoch time, so every screen-on goes back to gateway
				// selection.
				long nowTime = System.currentTimeMillis();

				// back to gateway selection after one hour of inactivity
				if( nowTime - MainActivity.lastActiveTime > 3600000L) {


					// Resets the login state to ACCOUNT_ADMIN and clears the device selection
					// before reopening gateway selection.
					LoginActivity.loginState = LoginActivity.ACCOUNT_ADMIN;

					DeviceStore.getInstance().resetSelection();
					Intent intent2 = new Intent(MainActivity.this, GatewayActivity.class);
					startActivity(intent2);
				}


			} else if (Intent.ACTION_SCREEN_OFF.equals(lastAction)) {

			} else if( Intent.ACTION_USER_PRESENT.equals(lastAction)) {

			}

		}
	}

	/**
	 * The annotation value 1 matches the request code below, so EasyPermissions runs this method
	 * again once all three permissions are granted, and the logger is initialised then.
	 */
	@AfterPermissionGranted(1)
	final void requiresPermission() {
		String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA,Manifest.permission.ACCESS_FINE_LOCATION};
		if (EasyPermissions.hasPermissions(this, perms)) {
			// Already have permission, do the thing
			AppLogger.getInstance().init();
		} else {
			// Do not have permissions, request them now
			EasyPermissions.requestPermissions(this, "need write external storage", 1, perms);
		}
	}


	/**
	 * Passing the result to EasyPermissions is what triggers onPermissionsGranted,
	 * onPermissionsDenied and the annotated method.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Forward results to EasyPermissions
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	/**
	 * Initialises the logger when EasyPermissions reports granted permissions for the request.
	 */
	@Override
	public void onPermissionsGranted(int requestCode, List<String> list) {
		AppLogger.getInstance().init();
	}

	/**
	 * On denial nothing happens and the logger stays uninitialised until a later grant.
	 */
	@Override
	public void onPermissionsDenied(int requestCode, List<String> list) {
	}
}
