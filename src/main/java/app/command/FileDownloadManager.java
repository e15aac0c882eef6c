/*
 * Builds file download requests for floormaps, named files, sensor data and power data, and acts
 * on the replies. Every request goes out under the same command id and is told apart by its
 * filetype field; FileDownloadHandler, registered in the constructor, passes the replies back
 * here. A floormap reply is checked against the floormap remembered from the last request before a
 * download thread is started, and listeners hear only whether that thread was started. Other types
 * are downloaded into the folder that the dirs table in downloadFile gives for their filetype.
 */
package app.command;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import app.logging.AppLogger;

import com.evleren.SmartHome.floormap.FileDownloadThread;
import com.evleren.SmartHome.floormap.FloormapItem;
import com.evleren.SmartHome.localLan.NetCommunication;
import com.evleren.SmartHome.utils.PreferenceStore;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FileDownloadManager extends BaseCommandManager {
	private static FileDownloadManager instance;
    private Map<String, DownloadListener> listeners = new HashMap<String, DownloadListener>();

    /**
     * Each destination folder is resolved once, at class load, under external storage;
     * downloadFile picks one by filetype index.
     */
    public static final String floormapDir =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/Norvane/Floormaps/";
    public static final String deviceDbDir =
    		Environment.getExternalStorageDirectory().getAbsolutePath() + "/Norvane/Device dbs/";
    public static final String sysConfigDir =
    		Environment.getExternalStorageDirectory().getAbsolutePath() + "/Norvane/System configs/";
    public static final String sysLogDir =
    		Environment.getExternalStorageDirectory().getAbsolutePath() + "/Norvane/System logs/";
    public static final String debugLogDir =
    		Environment.getExternalStorageDirectory().getAbsolutePath() + "/Norvane/Debug logs/";
    public static final String sensorDataDir =
    		Environment.getExternalStorageDirectory().getAbsolutePath() + "/Norvane/Sensor data/raw data/";
    public static final String powerDataDir =
    		Environment.getExternalStorageDirectory().getAbsolutePath() + "/Norvane/Power Consumption/raw data/";

    public synchronized static FileDownloadManager getInstance() {
        if (instance == null)   instance = new FileDownloadManager();
        return instance;
    }

    private FileDownloadManager() {
		// The reply handler is registered here, in the constructor that runs on the first
		// getInstance call, so it is in place before any request can be sent.
		MessageDispatcher.getInstance().registerHandler(android.R.id.tabcontent, new FileDownloadHandler(this));

	}
    
    public interface DownloadListener {
    	void onDownloadStarted(boolean success);
    }
    
    /**
     * requestFp is stored before sending because handleDownloadResponse checks the reply against
     * it. Only one floormap is tracked, so a second call made before the first reply replaces it.
     * The listener stays registered after it has been notified.
     */
    public void requestFloormap(FloormapItem fp, String uniqueIndex, DownloadListener listener) {
       	requestFp = fp;
    	params.clear();
    	params.put("commandid", android.R.attr.process);
    	params.put("filetype", 0);
    	params.put("mapid", fp.getId());
    	MessageDispatcher.getInstance().send(params);
    	addListener(uniqueIndex, listener);
    }
    
    /**
     * The filetype picks the destination folder when the reply arrives, e.g. 3 lands in the system
     * log folder; no listener is involved.
     */
    public void requestFile(int fileType, String fileName) {
    	params.clear();
    	params.put("commandid", android.R.attr.process);
    	params.put("filetype", fileType);
    	params.put("filename", fileName);
    	MessageDispatcher.getInstance().send(params);    	
    }
    
    /**
     * Filetype 6 matches sensorDataDir in downloadFile's table; the time range goes out under the
     * keys starttime and endtime.
     */
    public void requestSensorData(long starttime, long endtime, int transactionid) {
    	params.clear();
    	params.put("commandid", android.R.attr.process);
    	params.put("filetype", 6);
    	params.put("starttime", starttime);
    	params.put("endtime", endtime);
    	params.put("transactionid", transactionid);
    	MessageDispatcher.getInstance().send(params);    	
    }    
   
    /**
     * Filetype 8 matches powerDataDir; unlike sensor data, the range keys here are start and end.
     */
    public void requestPmData(long start, long end, int transactionid) {
    	params.clear();
    	params.put("commandid", android.R.attr.process);
    	params.put("filetype", 8);
    	params.put("start", start);
    	params.put("end", end);
    	params.put("transactionid", transactionid);
    	MessageDispatcher.getInstance().send(params);    	
    }      
    
    /**
     * The last floormap asked for. It is null until requestFloormap runs, and while it is null a
     * successful reply is dropped with only a log line.
     */
    private FloormapItem requestFp;
    void handleDownloadResponse(Context context, JSONObject jsonObj) throws JSONException {
    	// The folder is created before the status is checked, so it exists even after a refused
    	// request.
    	ensureDirectory(floormapDir);
		int status = jsonObj.getInt("status");
	    	// Status 0 is the only accepted outcome; any other value reports failure to listeners.
	    	if (status == 0) {
	            int mapid = jsonObj.getInt("mapid");
	            int filesize = jsonObj.getInt("filesize");
	            String filemd5 = jsonObj.getString("filemd5");
	            int openport = jsonObj.getInt("openport");
	            if (requestFp == null) {
	            	Log.d("FileDownloadJson", "requestFp is null");
	            	return;
	            }
	            Log.d("FileDownloadJson", "requestFp.getMd5()= " + requestFp.getMd5()
	            		+ ",requestFp.getName()= " + requestFp.getName() 
	            		+ ",requestFp.getId()= " + requestFp.getId()
	            		+ ",mapId= " + mapid + ",fileMd5= " + filemd5);
	            //check whether the returned md5 is the same as request md5
	            if (!filemd5.equals(requestFp.getMd5()))  notifyListeners(false);
	            else {
	                       // The file is saved under its md5 rather than its display name, as
	                       // floormapDir followed by the digest string; the display name goes only
	                       // to the thread.
	                       String path = floormapDir + filemd5;
	                       // The gateway address comes from stored preferences, falling back to
	                       // the default gateway ip when none is saved.
	                       String ip = PreferenceStore.getInstance().getString(context, PreferenceStore.gatewayIpAddrKey, NetCommunication.defaultGatewayIp);
	                       String filename = requestFp.getName();
                           FileDownloadThread task = new FileDownloadThread(0, ip, openport,
		                   filename, filesize, filemd5, path);
		              Thread handleFileClient = new Thread(task);
		              handleFileClient.start();
                          // True is reported as soon as the thread starts, before any bytes
                          // arrive, so listeners learn only that the download began.
                          notifyListeners(true);
	          }
	    }
	    else  notifyListeners(false);   	
    }
    
    /**
     * mkdirs also creates any missing parent folders.
     */
    private void ensureDirectory(String dirname) {
    	File dir = new File(dirname);
    	if (!dir.exists()) dir.mkdirs();
    }
    
    private void addListener(String uniqueIndex, DownloadListener listener) {
    	listeners.put(uniqueIndex, listener);
    }
    
    /**
     * Every non-null listener receives the same flag, in HashMap order.
     */
    void notifyListeners(boolean success) {
        Iterator it = listeners.entrySet().iterator();
        while (it.hasNext()) {
            @SuppressWarnings("rawtypes")
			Map.Entry pairs = (Map.Entry) it.next();
            if (pairs.getValue() != null)   ((DownloadListener) pairs.getValue()).onDownloadStarted(success);
        }
    }
    
    /**
     * A file other than a floor map is fetched into the folder of its type, on its own thread,
     * like a floor map; the thread reports to the main screen with the request's transaction id.
     * A refused request, or a type without a folder, is only logged.
     */
    void downloadFile(Context context, JSONObject jsonObj, int status) throws JSONException {
        int fileType = jsonObj.getInt("filetype");
        // Indexed by filetype: 0 floormap, 1 device db, 2 system config, 3 system log, 4 debug
        // log, 6 sensor data, 8 power data; 5 and 7 have no folder.
        String[] dirs = {floormapDir, deviceDbDir, sysConfigDir, sysLogDir, debugLogDir, null, sensorDataDir, null, powerDataDir};
        // Types past the end of the table count as having no folder: the table has 9 entries, so
        // filetype 9 gives null, and so does filetype 5.
        String dir = fileType < dirs.length ? dirs[fileType] : null;
        AppLogger.getInstance().log(fileTypeName(fileType) + " file request status " + status);
        // Logging comes first, so refused requests and types without a folder still leave a
        // record.
        if (status != 0 || dir == null) return;
        ensureDirectory(dir);
        String filename = jsonObj.getString("filename");
        String ip = PreferenceStore.getInstance().getString(context, PreferenceStore.gatewayIpAddrKey, NetCommunication.defaultGatewayIp);
        // The local path keeps only the last name segment of the remote filename, so "logs/a.txt"
        // is saved as "a.txt" inside the type's folder.
        FileDownloadThread task = new FileDownloadThread(fileType, ip, jsonObj.getInt("openport"), filename,
                jsonObj.getInt("filesize"), jsonObj.getString("filemd5"), dir + new File(filename).getName());
        // optInt yields 0 when the reply carries no transactionid.
        task.setTransId(jsonObj.optInt("transactionid"));
        new Thread(task).start();
    }

    /**
     * The label is used only in the log line; filetype 7 and unknown types give an empty string.
     */
    private String fileTypeName(int fileType) {
    	if (fileType == 0)	  return "Floormap";
    	else if (fileType == 1)	  return "Device DB";
    	else if (fileType == 2)	  return "System Config";
    	else if (fileType == 3)	       return "System Log";
    	else if (fileType == 4)	  return "Debug Log";
    	else if (fileType == 5)  return "System Data";
    	else if (fileType == 6)	 return "Sensor Data";
    	else if (fileType == 8)	  return "PM Data";
    	else	 return "";
    }
}
