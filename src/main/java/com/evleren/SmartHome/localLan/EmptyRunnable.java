/*
 * Runnable whose run does nothing; PingDialog.onRefresh posts it after two seconds.
 */
package com.evleren.SmartHome.localLan;

class EmptyRunnable implements Runnable
{
    final PingDialog owner;

    EmptyRunnable(PingDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {

    }
}
