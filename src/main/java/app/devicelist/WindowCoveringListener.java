package app.devicelist;

import app.command.WindowCoveringController;

/**
 * A device whose running mode changed (idType 1: the id is an endpoint key) is redrawn.
 */
class WindowCoveringListener implements WindowCoveringController.ModeChangeListener {
    final DeviceListFragment outer;

    WindowCoveringListener(DeviceListFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onModeChange(boolean success, String id, int action, int runningMode, int idType) {
        // Failed changes and ids of any other type leave the list as it is; only endpoint keys are
        // passed to refreshCard.
        if (success && idType == 1) {
            outer.refreshCard(id);
        }
    }
}
