package app.devicelist;

import app.command.RenameDeviceCmd;

/**
 * A renamed device shows its new name on its card.
 */
class RenameDeviceListener implements RenameDeviceCmd.RenameDeviceListener {
    final DeviceListFragment outer;

    RenameDeviceListener(DeviceListFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onRenameResult(boolean success, String id, String name) {
        if (success) {
            // Only that card is redrawn, not the whole list; a failure changes nothing.
            outer.refreshCard(id);
        }
    }
}
