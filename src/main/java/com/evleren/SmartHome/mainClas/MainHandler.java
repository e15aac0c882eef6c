/*
 * Turns numeric message codes into UI updates and follow-up work for the main activity, on the
 * looper of the thread that created the handler. The codes cover the add-device dialog, a clock
 * loop, wifi state, UDP discovery, session start and close, exception logging, and export and
 * download results. Session start (code 23) picks a tab by connection mode, then registers
 * MainInitCallback and requests the DFU version. It also starts a 15-second FloorSwitchTimer.
 * Download results are passed on to the floor map, main fragment and statistics handlers when
 * those handlers exist.
 */
package com.evleren.SmartHome.mainClas;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import app.database.ExceptionInfoDao;
import app.device.store.ConnectionState;
import app.command.DfuVersionQueryCmd;
import app.command.MessageDispatcher;
import core.control.app.util.FileMessageFactory;
import core.control.app.util.ShareHandlers;

import com.evleren.SmartHome.ItemEditTools.DeviceStatisticsChart;
import com.evleren.SmartHome.floormap.FloormapScreen;
import com.evleren.SmartHome.floormap.HeatMapHelper;
import com.evleren.SmartHome.floormap.FileDownloadThread.FileEntity;
import com.evleren.SmartHome.localLan.UdpDiscovery;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.CommonUtils;
import com.evleren.SmartHome.utils.ExceptionReporter;
import com.evleren.SmartHome.utils.ResultDialogManager;

class MainHandler extends Handler {
    final MainActivity activity;
    MainHandler(MainActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 38:
	        activity.showAddDeviceDialog();
	        break;
	    case 39:
	        // Code 39 reschedules itself every 1000 ms, so one message starts a clock loop;
	        // sending 39 twice would run two loops side by side.
	        activity.timeText.setText(CommonUtils.formatCurrentTime());
	        MainActivity.handler.sendEmptyMessageDelayed(39, 1000);
	        break;
	    // Codes 47, 42 and 43 mean connected, wifi off and disconnected; each sets the wifi icon
	    // and shows a message, and code 48 does nothing.
	    case 47:
	        ResultDialogManager.getInstance().showMessage(false, "wifi is connected");
	        activity.wifiIcon.setImageResource(R.drawable.wifi4);
	        break;
	    case 42:
	        activity.wifiIcon.setImageResource(R.drawable.wifi0);
	        ResultDialogManager.getInstance().showMessage(false, activity
			    .getResources().getString(R.string.wifi_is_not_enable));
	        break;
	    case 48:
	        break;
	    case 43:
	        activity.wifiIcon.setImageResource(R.drawable.wifi0);
	        ResultDialogManager.getInstance().showMessage(false, "wifi is disconnected");
	        break;
	    case 71:
	        activity.requiresPermission();
	        break;
            case 13:
	        // Code 13 carries a String in obj, which is handed to the message dispatcher.
	        MessageDispatcher.getInstance().dispatch(activity, (String)msg.obj);
	        break;
	    case 51:
	        UdpDiscovery.getInstance().startDiscovery();
	        Log.v("start udp discover","start udp discover");
	        break;
	    case 55:
	        ResultDialogManager.getInstance().showMessage(false, activity
			    .getResources().getString(R.string.udp_discovery_failed));
	        break;
	    case 56:
	        ResultDialogManager.getInstance().showMessage(false, activity
			       .getResources().getString(R.string.remove_device_timeout));
	        break;
	    case 37:
	        activity.deviceFragment.reloadData();
	        break;
		case 23:
	        // Open dialogs are dismissed first; connection mode 2 selects tab 9, the tab
	        // FloorSwitchTimer checks, and any other mode selects tab 1.
	        DialogRegistry.dismissAll();
	        if (ConnectionState.getInstance().getMode() == 2) {
	            activity.selectTab(9);
	        }
	        else
	            activity.selectTab(1);
	        MainActivity.sNeedRefresh = true;
	        MainActivity.lastActiveTime = System.currentTimeMillis();
	        // The listener is registered under "MainActivityInit" before the request is sent, so
	        // the reply cannot arrive first; MainInitCallback clears that key afterwards.
	        DfuVersionQueryCmd.getInstance().addListener("MainActivityInit", new MainInitCallback(this));
	        DfuVersionQueryCmd.getInstance().requestDfuVersion();
	        // The timer runs for 15000 ms with 1000 ms ticks, and only its finish does anything.
	        FloorSwitchTimer floortime = new FloorSwitchTimer(this, 15000, 1000);
	        floortime.start();
	        break;
	    case 54:
	        // Session close clears the refresh flag, returns to tab 1, sets admin login state and
	        // opens GatewayActivity.
	        Log.v("MainActivity", "session close");
	        MainActivity.sNeedRefresh = false;
	        activity.selectTab(1);
	        LoginActivity.loginState = LoginActivity.ACCOUNT_ADMIN;
	        Intent intent = new Intent(activity, GatewayActivity.class);
	        // The intent is started from the application context, not the activity, so in a task of its own.
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        activity.getApplication().startActivity(intent);
	        break;
	    case 49:
	        // Code 49 puts the exception text in obj and its type in arg1; it is stored with the
	        // current time before the report is sent.
	        String info = (String) msg.obj;
	        int type = msg.arg1;
	        ExceptionInfoDao.getInstance(activity).insert(CommonUtils.getCurrentMillis(), info, type);
	        ExceptionReporter.report();
	        Log.d("MainActivity", info + " excepTime "+ CommonUtils.formatDateTime(CommonUtils.getCurrentMillis()));
	        break;
	    case 60:
	        // Codes 60 and 59 carry the exported file name in obj and show the failure or success
	        // message.
	        String expName  = (String) msg.obj;
	        ResultDialogManager.getInstance().showMessage(false, String.format(activity.getResources().getString(R.string.export_file_failed_msg),expName));
	        break;
	    case 59:
	        String expSuccessName  = (String) msg.obj;
	        ResultDialogManager.getInstance().showMessage(true, String.format(activity.getResources().getString(R.string.export_file_success_msg),expSuccessName));
	        break;
	    case 58:
	        // Code 58 is a failed download with a FileEntity in obj; arg1 is passed on unchanged.
	        FileEntity entity = (FileEntity) msg.obj;
	        String failedMsg = String.format(activity.getResources().getString(R.string.download_file_failed_msg),entity.getName());
	        Toast.makeText(activity, failedMsg, Toast.LENGTH_SHORT).show();
	        if(entity.getType() == 6){
		        // Type 6 failures are forwarded to the floor map handler as code 65 with the same
		        // arg1.
		        Message msg2 = new Message();
		        msg2.what = 65;
		        msg2.arg1 = msg.arg1;
		        Handler heatMapHandler = FloormapScreen.refreshHandler;
		        if(heatMapHandler != null){
			        heatMapHandler.sendMessage(msg2);
		        }
	        }
           	// Type 8 failures send a failure message to each of the three handlers that is not
           	// null.
           	if(entity.getType() == 8){
				Handler handler1 = MainFragment.messageHandler;
			    if(handler1 != null){
					handler1.sendMessage(FileMessageFactory.createFailedMessage(msg.arg1));
			    }
			
		    	Handler hander2 = ShareHandlers.statisticsHandler;
		    	if(hander2 != null){
		    		hander2.sendMessage(FileMessageFactory.createFailedMessage(msg.arg1));
		    	}
			
			    Handler handler3 = DeviceStatisticsChart.refreshHandler;
			    if(handler3 != null){
					handler3.sendMessage(FileMessageFactory.createFailedMessage(msg.arg1));
			    }
		    }
	        break;
	   case 57:
	        // Code 57 is a successful download: type 6 files are imported as heat-map triggers and
	        // type 8 files through FileMessageFactory, both with arg1.
	        FileEntity entity1 = (FileEntity) msg.obj;
	       String successMsg = String.format(activity.getResources().getString(R.string.download_file_success_msg),entity1.getName());
	        Toast.makeText(activity, successMsg, Toast.LENGTH_SHORT).show();
	        if(entity1.getType() == 6) {
				HeatMapHelper.importTriggersFromFile(activity, entity1.getPath(), msg.arg1);
            }
            if (entity1.getType() == 8) {
                FileMessageFactory.importFile(activity, entity1.getPath(), msg.arg1);
            }
			break;
	    default:
	        break;
        }
        super.handleMessage(msg);
    }
}
