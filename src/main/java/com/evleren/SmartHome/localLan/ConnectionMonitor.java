/*
 * Watches a TCP connection attempt for a fixed window by polling the Netty client's connected flag
 * on each tick. When a tick sees a connection, it broadcasts ACTION_TCP_END with tcp_result true
 * and cancels the timer held in the service's connectionMonitor field. If the window runs out
 * without a connection, it turns off reconnection and posts code 54 to the main activity handler.
 * In both outcomes onFinish broadcasts ACTION_TCP_END carrying the connected state it sampled.
 * NetCommunication creates it with a 30 second window and a 1 second interval, and restarts it
 * from connectTcp and after a connection break.
 */
package com.evleren.SmartHome.localLan;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;

import com.evleren.SmartHome.mainClas.MainActivity;
import com.evleren.SmartHome.mainClas.MyApplication;

import app.logging.AppLogger;

class ConnectionMonitor extends CountDownTimer {
    final NetCommunication service;

    ConnectionMonitor(NetCommunication service, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.service = service;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Log.v("connectionMonitor ", "connectionMonitor tick  "+ NettyClient.getInstance().isConnected());
        if(NettyClient.getInstance().isConnected()){
            //stop timer and send message to notify connect end
            Intent intent=new Intent(NetCommunication.ACTION_TCP_END);
            intent.putExtra("tcp_result",true);
            AppLogger.getInstance().log("communication broadcast ACTION_TCP_END");
            MyApplication.getAppContext().sendBroadcast(intent);
            // Cancels whichever timer the service currently holds, so a successful tick ends the
            // watch and onFinish does not run.
            service.connectionMonitor.cancel();
        }
    }

    @Override
    public void onFinish() {
        Log.v("connectionMonitor ", "connectionMonitor finsh  "+ NettyClient.getInstance().isConnected());
        boolean connect=NettyClient.getInstance().isConnected();
        // Disabling reconnect when time is up stops the Netty client from retrying after the
        // window has closed.
        if(!connect) {
            //monitor time is up,stop reconnect
            NettyClient.getInstance().setReconnectEnabled(false);
            if(MainActivity.handler!=null){
                MainActivity.handler.sendEmptyMessage(54);
            }
        }
        // The end broadcast goes out whether or not a connection was made; tcp_result is the value
        // sampled above, not a fresh check.
        service.connectionMonitor.cancel();

        Intent intent=new Intent( NetCommunication.ACTION_TCP_END);
        intent.putExtra("tcp_result",connect);
        Log.v("NetCommunication","connect tcp end broadcast");
        AppLogger.getInstance().log("communication broadcast ACTION_TCP_END");
        MyApplication.getAppContext().sendBroadcast(intent);
    }
}
