package app.devicelist;

import app.command.GreenPowerJoinManager;
import app.entity.BaseEntity2;

import java.util.ArrayList;

/**
 * Green Power devices that joined through a repeater are listed at once.
 */
class GreenPowerJoinListener implements GreenPowerJoinManager.GreenPowerJoinListener {
    final DeviceListFragment outer;

    GreenPowerJoinListener(DeviceListFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onGreenPowerJoined(String repeaterId, ArrayList<BaseEntity2> newJoinedGreenPowers) {
        // A full reload picks up every joined device, whichever repeater it came through.
        outer.reloadData();
    }
}
