/*
 * Android service that owns the local TCP link to the gateway and the framing of messages on it. A
 * background HandlerThread runs ServiceHandler, which sends or queues outgoing text (code 1),
 * flushes queued text (4), runs the reconnect sequence (18) and restarts the connection monitor
 * after a break (19). Wi-Fi changes arrive from LanScanner through WifiStateForwarder, and Netty
 * events arrive through the NettyListener methods. Received bytes are appended to a 1 MB buffer
 * and cut into FE FF length-prefixed frames, whose text goes to the main activity handler as
 * message 13. Connection results are broadcast as intents. connectTcp needs connectionMonitor,
 * which only onStartCommand creates.
 */
package com.evleren.SmartHome.localLan;

import android.app.Service;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.evleren.SmartHome.mainClas.MainActivity;
import com.evleren.SmartHome.mainClas.MyApplication;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.PreferenceStore;

import app.logging.AppLogger;

import io.netty.buffer.ByteBuf;
import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NetCommunication extends Service implements NettyListener {

    /**
     * Set in onCreate and not cleared in onDestroy, so getInstance returns null until the service
     * has been created.
     */
    private  static NetCommunication instance;
    private ServiceHandler serviceHandler;
    /**
     * Holds the last value passed to onWifiStateChanged; initWifiState does not set it.
     */
    public boolean wifiConnected=false;
    public interface OnServiceStartListener {
        void run();
    }

    public static String defaultGatewayIp ="10.10.10.254";
    public static int defaultPort = 4433;
    /**
     * Action strings are built from this class's package name, so receivers should register with
     * these constants rather than typed literals.
     */
    public static final String ACTION_TCP_START= NetCommunication.class.getPackage().getName() + ".TCP_START";
    public static final String ACTION_TCP_END= NetCommunication.class.getPackage().getName() + ".TCP_END";
    public static final String ACTION_TCP_OUT_OF_RETRY= NetCommunication.class.getPackage().getName() + ".TCP_OUT_OF_RTY";
    public static final String ACTION_TCP_CONNECTION_BREAK= NetCommunication.class.getPackage().getName() + ".TCP_CONNECTION_BREAK";

    private Looper looper;
    /**
     * Static registry of callbacks keyed by name; runStartListeners runs every non-null entry on
     * each onStartCommand. It is a HashMap, so run order is not defined, and putting an existing
     * key replaces its callback.
     */
    public static Map<String, OnServiceStartListener> startListeners = new HashMap<String, OnServiceStartListener>();

    /**
     * Replaced by a new monitor on every onStartCommand and null before the first one.
     */
    CountDownTimer connectionMonitor;


    /**
     * Holds text queued by handler code 1 while disconnected; only handler code 4 sends and clears
     * it, and both run on the handler thread.
     */
    ArrayList<String>pendingMessages=new ArrayList<String>();
    boolean inConnecting=false;
    /**
     * Identifies the access point last accepted; onWifiStateChanged compares new Wi-Fi info
     * against these to tell an AP switch from a plain reconnect.
     */
    private String currentSsid ="";
    private String currentBssid ="";
    // Receive Buffer
    private byte[]receiveBuffer=new byte[1024*1024];
    /**
     * Count of valid bytes at the front of receiveBuffer; frame parsing always starts at index 0.
     */
    private int receiveLength=0;
    // Send buffer;
    private byte[]sendBuffer=new byte[1024*10];

    @Override
    public void onCreate() {
        // Handler work runs on this dedicated thread, so sends and reconnects happen one at a time
        // and off the main thread.
        HandlerThread thread = new HandlerThread("ServiceStartArguments");
        thread.start();
        // Get the HandlerThread's Looper and use it for our Handler
        looper = thread.getLooper();
        serviceHandler = new ServiceHandler(looper);
        instance=this;

        //init wifi manager object and set listener
        initWifiState();
        NettyClient.getInstance().setListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        runStartListeners();

        // The monitor window is 30 seconds, polled every second.
        connectionMonitor=new ConnectionMonitor(this,30*1000,1000);

        // With START_NOT_STICKY the system does not recreate the service after killing it unless a
        // new start command arrives.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static NetCommunication getInstance() {
        return instance;
    }

    /**
     * 获取Service Handler
     *
     * @return
     */
    public ServiceHandler getServiceHandler() {
        return serviceHandler;
    }

    /*如果wifi状态发生变化,会由系统回调.*/

    public void onWifiStateChanged(boolean bConnected){
        // Records the new state, tells the UI through codes 47 or 43, and treats a change of
        // access point as a reason to drop the TCP link.
        wifiConnected=bConnected;
        //通知更新
        Log.v("WiFiConnectedNotify "+ bConnected,"WiFiConnectedNotify");
        AppLogger.getInstance().log("communication wifi status "+bConnected);
        if(bConnected) {
            AppLogger.getInstance().log("wifi connected");
            /* 如果检测到wifi连接状态为连接的话*/
            String newSSID=LanScanner.getInstance().getWifiInfo().getSSID();
            String newBSSID=LanScanner.getInstance().getWifiInfo().getBSSID();
            Log.v("AP switch ","AP switch currentSSSID "+ currentSsid +" curent BSSID "+currentBssid
                    +" newSSID "+newSSID+" newBSSID "+newBSSID);

            AppLogger.getInstance().log("AP switch currentSSSID "+ currentSsid +" curent BSSID "+currentBssid
                    +" newSSID "+newSSID+" newBSSID "+newBSSID);

            //通过发过来的无线网络信息判断切换的无线AP还是普通的重连.
            if(MainActivity.handler!=null){
                MainActivity.handler.sendEmptyMessage(47);
            }
            // Counts as an AP switch only when both SSID and BSSID differ from the stored values
            // and none of them is null. For example, the same SSID with a new BSSID is not a
            // switch, so the stored values and the TCP link stay as they are.
            if(currentSsid !=null && newSSID!=null && currentSsid.compareTo(newSSID)!=0
                    && currentBssid!=null && newBSSID!=null && currentBssid.compareTo(newBSSID)!=0){
                currentSsid=newSSID;
                currentBssid=newBSSID;
                Log.v("WIFI switch AP ","NetCommunication");
                AppLogger.getInstance().log("wifi switch AP");
                // A new network clears the flag that marks the gateway IP as user-specified.
                PreferenceStore.getInstance().putBoolean(getApplicationContext(),PreferenceStore.isIpSpecifiedKey,false);

                if(MainActivity.handler!=null) {
                    MainActivity.handler.sendEmptyMessage(54);
                }
                // Drops the link and stops the monitor; nothing here starts a new connection.
                disconnectTcp(null);
                connectionMonitor.cancel();
            }
        }else{
            //notify ui that wifi is disconnected
            if(MainActivity.handler!=null) {
                MainActivity.handler.sendEmptyMessage(43);
            }
            AppLogger.getInstance().log("wifi disconnected");
        }
    }

    /**
     * Starts LanScanner and registers the forwarder under the key "NetCommunication". It also
     * seeds currentSsid and currentBssid so the first Wi-Fi callback has something to compare
     * against. With Wi-Fi off (code 42) or no WifiInfo (code 43), the UI is notified and the
     * stored values stay at their initial values.
     */
    void initWifiState() {

        // 0、获取wifi管理服务
        LanScanner.getInstance().init(this);
        LanScanner.getInstance().start();
        //register listener for wifi changed state
        LanScanner.getInstance().addWifiStateCallback("NetCommunication", new WifiStateForwarder(this));

        if(!LanScanner.getInstance().isWifiEnabled()){
            //notice ui now is not wifi connect
            if(MainActivity.handler!=null) {
                MainActivity.handler.sendEmptyMessage(42);
            }
        }else{
            WifiInfo info=LanScanner.getInstance().getWifiInfo();

            if(info==null){
                if(MainActivity.handler!=null) {
                    MainActivity.handler.sendEmptyMessage(43);
                }
            }else{
                currentSsid=info.getSSID();
                currentBssid=info.getBSSID();
                Log.v("init network id ","NetCommunication ssid "+currentSsid+" bssid "+currentBssid);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only LanScanner is stopped here; the handler thread and the TCP link are left as they
        // are.
        LanScanner.getInstance().stop();
    }


    /**
     * The listener, if given, is passed on to disconnect2; handler case 18 uses it to reconnect
     * after the disconnect completes.
     */
    public void disconnectTcp(final GenericFutureListener listener) {
        AppLogger.getInstance().log("tcp to disconnect");
        Log.v("NetCommunication", "tcp to disconnect");
        NettyClient.getInstance().disconnect2(listener);
    }

    /**
     * Frame: 0xFE 0xFF, then payload length low byte first, then the UTF-8 payload. For example FE
     * FF 05 00 followed by five bytes gives a five-byte message. Frames are removed from the front
     * of the buffer and it loops until none is complete.
     */
    public void processReceiveBuffer(){
        while(true){
        // Parsing needs at least five bytes: a four-byte header plus one payload byte.
        if(receiveLength<=4)return;
        if(254==  (receiveBuffer[0]&0xff) && 255==  (receiveBuffer[1]&0xff) ){
            //find head
            int recvLen=(receiveBuffer[2]& 0xff)+(((receiveBuffer[3])& 0xff)<<8);
            Log.v("tcp recv length "+ recvLen+" recvIndex "+ receiveLength,"tcp recv length "+ recvLen);
            // For an incomplete frame, the bytes stay in place and the next onDataReceived appends
            // more and retries.
            if(receiveLength-4<recvLen){
                //need to wait for next read
                return;
            }else{
                // A one-byte payload of 0xFE is treated as a server ack and only logged, not
                // forwarded.
                if(recvLen==1 && 254==(receiveBuffer[4]&0xff)){
                    Log.v("tcp ack from server","tcp ack from server");
                }else {

                    String recvBuffer;
                    try {
                        recvBuffer = new String(receiveBuffer, 4, recvLen, "UTF-8");
                        AppLogger.getInstance().log("recv:" + recvBuffer);
                        Log.v("recv data  ", "tcp recv data  " + recvBuffer);

                        //通过handler传送消息处理
                        if (MainActivity.handler != null) {
                            // Decoded text is delivered as message 13; if the main activity
                            // handler is null, the frame is consumed without being delivered.
                            Message message=MainActivity.handler.obtainMessage(13,recvBuffer);
                            message.sendToTarget();
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }
                //处理完成后继续处理后续数据,移动数据,如果有其它帧
                System.arraycopy(receiveBuffer, recvLen+4, receiveBuffer, 0,receiveLength-recvLen-4);
                // The rest of the buffer has been shifted to index 0. For example, 20 bytes held
                // with a 5-byte payload leaves 20 - 5 - 4 = 11.
                receiveLength=receiveLength-recvLen-4;
                //try to process next buffer;
                continue;
            }
        }else {
            //sync error,can not find 2 bytes header discard data;
            if(receiveLength>0) {
                // Without FE FF at the front, one byte is dropped per pass until a header lines up
                // again.
                System.arraycopy(receiveBuffer, 1, receiveBuffer, 0, receiveLength - 1);
                receiveLength = receiveLength - 1;
                continue;
            }
            return;
        }
        }
    }

    @Override
    public void onDataReceived(ByteBuf data) {
        while(data.isReadable())
        {
            // Copies only what fits in the free space. For example, 3000 readable bytes with 1000
            // free copies 1000, parses, and loops for the rest once frames have been removed.
            int length=Math.min(data.readableBytes(),receiveBuffer.length-receiveLength);
            Log.v("netty recv data length "+length,"netty recv");
            data.readBytes(receiveBuffer,receiveLength,length);
            receiveLength=receiveLength+length;
            // With a header and one byte not yet buffered, it waits for the next chunk.
            if(receiveLength<=4)return;
            //try to process [2 bytes head][2bytes length] [data]
            processReceiveBuffer();
        }
    }

    @Override
    public void onStatusChanged(int statusCode) {
        // Status 0 is a connect success, 1 a closed link and 3 a failed connect; any other code is
        // ignored.
        if(statusCode==0){
            AppLogger.getInstance().log("tcp connect success");
            Intent intent=new Intent( ACTION_TCP_END);
            intent.putExtra("tcp_result",true);
            AppLogger.getInstance().log("communication broadcast ACTION_TCP_END");
            Log.v("NetCommunication", "tcp connect success");
            MyApplication.getAppContext().sendBroadcast(intent);
            // Clears the flag that handler case 18 set, so a later case 18 can start a new
            // attempt.
            setInConnecting(false);
        }else if(statusCode==1){
            //get connect closed.
            AppLogger.getInstance().log("tcp connect close");
            AppLogger.getInstance().log("communication broadcast ACTION_TCP_CONNECTION_BREAK");
            Intent intent=new Intent(ACTION_TCP_CONNECTION_BREAK);
            // After the break broadcast, handler case 19 restarts the connection monitor on the
            // service thread.
            MyApplication.getAppContext().sendBroadcast(intent);
            //restart the connection monitor
            serviceHandler.sendEmptyMessage(19);
        }else if(statusCode==3){
            Intent intent=new Intent(ACTION_TCP_END);
            intent.putExtra("tcp_result",false);
            AppLogger.getInstance().log("communication broadcast ACTION_TCP_END");
            Log.v("NetCommunication", "tcp connect failed");
            MyApplication.getAppContext().sendBroadcast(intent);
            setInConnecting(false);
        }
    }

    /**
     * Enables Netty reconnect and starts GatewayConnectTask on a new thread only when not already
     * connected. It then cancels and starts the monitor, so the 30 second window begins from now.
     */
    public void connectTcp(){

        NettyClient.getInstance().setReconnectEnabled(true);
        AppLogger.getInstance().log("tcp try connect");
        if(!NettyClient.getInstance().isConnected()) {
            new Thread(new GatewayConnectTask(this)).start();
        }
        connectionMonitor.cancel();
        connectionMonitor.start();
    }

    /**
     * Left empty, so exhausted retries produce no broadcast or UI message here.
     */
    @Override
    public void onRetriesExhausted() {

    }
    /**
     * Frames text in the same layout processReceiveBuffer reads. For example, "hi" becomes FE FF
     * 02 00 68 69, six bytes in all.
     */
    private void sendMessage(String strMsg){
        Log.v("NetCommunication", "tcp send data "+strMsg);
        AppLogger.getInstance().log("send:"+strMsg);
        // This single zero byte is sent only if UTF-8 encoding throws.
        byte[]msgData={0};
        try {
             msgData=strMsg.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte []sLen=new byte[2];
        int sendSize=msgData.length;
        // Grows the reusable send buffer when header plus payload would not fit; sLen then stores
        // sendSize low byte first.
        if(sendSize+4>sendBuffer.length){
            sendBuffer=new byte[sendSize+4];
        }
        sLen[0]=(byte)(sendSize& 0xff);
        sLen[1]=(byte)((sendSize>>8) & 0xff);
        System.arraycopy(new byte[]{(byte)0xfe,(byte)0xff}, 0, sendBuffer, 0,2);
        System.arraycopy(sLen,0,sendBuffer,2,2);
        // sendBuffer starts at 10 KB and is grown above when a payload needs more room.
        System.arraycopy(msgData, 0, sendBuffer, 4,sendSize);
        // Passes the shared buffer together with the frame length, because bytes past the frame
        // may be left over from earlier, longer sends.
        NettyClient.getInstance().send(sendBuffer,sendSize+4,new SendResultListener(this));
    }

    /**
     * Static, so it can run without a created instance; entries with a null value are skipped.
     */
    public static void runStartListeners() {
        for (Iterator<Map.Entry<String, OnServiceStartListener>> i = startListeners.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry<String, OnServiceStartListener> entry = i.next();
            OnServiceStartListener listener = entry.getValue();
            if (listener != null) {
                listener.run();
            }
        }
    }

    /**
     * The synchronized accessors guard the flag that handler case 18 checks and sets and that
     * onStatusChanged clears.
     */
    public synchronized void setInConnecting(boolean bConnecting){
        Log.v("NetCommunication","setIsInConnecting "+bConnecting);
        inConnecting=bConnecting;
    }

    public synchronized boolean isInConnecting(){
        return inConnecting;
    }


    /**
     * Bound to the service's HandlerThread looper, so its cases run one at a time in the order
     * they were posted.
     */
    public class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //send message to the remote device
                    if (NettyClient.getInstance().isConnected()) {
                        // Sent at once when connected; otherwise the text is queued in
                        // pendingMessages and a long toast tells the user.
                        NetCommunication.this.sendMessage((String) msg.obj);
                    } else {
                        pendingMessages.add((String) msg.obj);
                        Toast.makeText(MyApplication.getAppContext(),
                                MyApplication.getAppContext().getResources().getString(R.string.connection_has_been_disconnected),
                                Toast.LENGTH_LONG).show();
                    }
                    break;
                case 4:
                    //send each pending message, then clear the pending list
                    for (String msgData : pendingMessages) {
                        NetCommunication.this.sendMessage(msgData);
                    }
                    pendingMessages.clear();
                    break;
                // Removes other queued reconnect requests first, so a burst of code 18 messages
                // collapses into one attempt.
                case 18:
                    //relink tcp
                    serviceHandler.removeMessages(18);
                    Log.v("NetCommunication", "start tcp conect1");

                    // This flag is the only guard against overlapping attempts, and only
                    // onStatusChanged clears it, on success or failure.
                    if(isInConnecting()){
                        //already in connecting status,do not send connect message some more
                        return;
                    }else{
                        setInConnecting(true);
                    }
                    if(NettyClient.getInstance().isConnected()){
                        //disconnect first, then reconnect
                        Log.v("NetCommunication", "disconect");
                        GenericFutureListener listener=new  GenericFutureListener (){

                            @Override
                            public void operationComplete(Future future) throws Exception {
                                // Runs once the disconnect future completes; connectTcp re-enables
                                // reconnect and starts a fresh attempt.
                                connectTcp();
                            }
                        };
                        //if reconnect disable,then netty will not trigger bind operation when disconnected
                        NettyClient.getInstance().setReconnectEnabled(false);
                        disconnectTcp(listener);
                    }else {
                        Log.v("NetCommunication", "start tcp conect23");
                        connectTcp();
                    }
                    break;
                // Restarting the monitor gives a broken link a new 30 second window, after which
                // onFinish stops reconnecting if still disconnected.
                case 19:
                    //notice connection break.
                    connectionMonitor.start();
                    break;
                default:
                    break;
            }
        }
    }
}
