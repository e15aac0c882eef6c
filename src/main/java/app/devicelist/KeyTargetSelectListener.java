/*
 * Applies the target picked in the key configuration dialog to the switch shown by the key map
 * view, reached through the click listener. An owner pick binds the switch to that group at once;
 * a scene pick is first checked against the store, then bound to the chosen key.
 */
package app.devicelist;

import app.command.SwitchBindingManager;
import app.device.store.DeviceStore;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

class KeyTargetSelectListener implements StartTestClickListener.KeyConfigureListener {
    final KeyConfigureClickListener outer;

    KeyTargetSelectListener(KeyConfigureClickListener outer) {
        this.outer = outer;
    }

    
    @Override
    public void onTargetSelected(int keyKind, int type, String targetId) {
        // Any type other than owner or scene leaves the switch unchanged.
        if (type == StartTestClickListener.owner) {
            SwitchBindingManager.getInstance().bindSwitchToGroup(this.outer.outer.endpointEntity.getId(), targetId, true, true);
        } else if (type == StartTestClickListener.scene) {
            // A scene id missing from the store, or a scene with no groups, stops with a message
            // and no binding.
            if (!DeviceStore.getInstance().statesByKey.containsKey(targetId)) {
                ResultDialogManager.getInstance().showMessage(false, this.outer.outer.context.getResources().getString(R.string.invalid_scene_id));
                return;
            }
            if (DeviceStore.getInstance().statesByKey.get(targetId).getGroupIds().size() == 0) {
                ResultDialogManager.getInstance().showMessage(false, DeviceStore.getInstance().statesByKey.get(targetId).getName() + " " + this.outer.outer.context.getResources().getString(R.string.has_no_group));
                return;
            }
            SwitchBindingManager.getInstance().bindSwitchButtonToScene(this.outer.outer.endpointEntity.getId(), keyKind, targetId, true, true);
        }

    }
}
