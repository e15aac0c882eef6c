/*
 * Main-thread handler that appends each ping output line to PingDialog's text and keeps the view
 * scrolled to the end.
 */
package com.evleren.SmartHome.localLan;

import android.os.Handler;
import android.os.Message;

class OutputHandler extends Handler
{
    final PingDialog owner;

    OutputHandler(PingDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // Only what value 1, the value PingDialog sends, is handled; other messages are dropped.
        switch (msg.what)
        {
            //判断标志位
            case 1:
                //输出信息
                owner.outputText += "\n" + (String) msg.obj;
                owner.outputView.setText(owner.outputText);//setText()必须在主线程中执行
                owner.scrollView.post(new ScrollToBottomTask(this)); //滚到最下
                break;
        }
    }
}
