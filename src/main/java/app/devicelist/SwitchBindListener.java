/*
 * Forwards binding results for the switch key map view. Device, group and scene bind results go to
 * its result display tagged with the target kind. The clear result either requests fresh binding
 * info or shows a failure message.
 */
package app.devicelist;

import app.command.SwitchBindingManager;
import app.command.SwitchBindingInfoRequest;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

class SwitchBindListener implements SwitchBindingManager.SwitchBindingListener {
    final SwitchKeyMapView outer;

    SwitchBindListener(SwitchKeyMapView outer) {
        this.outer = outer;
    }

    
    @Override
    public void onTargetBindResult(boolean success, String switchDeviceId, String controllerId, boolean isBind) {
        // Device and group binds are not tied to one key, so the key index passed is 0.
        outer.showBindResult(success, SwitchBindEntity.TARGET_DEVICE, 0, controllerId, isBind);
    }

    
    @Override
    public void onGroupBindResult(boolean success, String switchDeviceId, String groupId, boolean isBind) {
        outer.showBindResult(success, SwitchBindEntity.TARGET_GROUP, 0, groupId, isBind);
    }

    
    @Override
    public void onButtonBindResult(boolean success, String switchDeviceId, int keyIndex, String sceneId, String groupId, boolean isBind) {
        outer.showBindResult(success, SwitchBindEntity.TARGET_SCENE, keyIndex, sceneId, isBind);
    }

    
    @Override
    public void onResult(boolean success) {
        // On success no message is shown here; only a new binding info request is sent.
        if (success) {
            SwitchBindingInfoRequest.getInstance().requestBindingInfo();

        } else {
            ResultDialogManager.getInstance().showMessage(false, outer.context.getResources().getString(R.string.clear_key_configure_failed));
        }

    }
}
