package app.devicelist;

import android.view.View;

import app.device.store.DeviceStore;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

/**
 * Secondary keys are blocked until the primary key has a target. For four-key models (K1 and K2
 * share the area) that means keys 3 and 4; for four-key toggle models, keys 2 to 4. Models in neither list allow every
 * key.
 */
class KeyConfigureClickListener implements View.OnClickListener {
    final int keyIndex;
    final SwitchKeyMapView outer;

    KeyConfigureClickListener(SwitchKeyMapView outer, int keyColumn) {
        this.outer = outer;
        this.keyIndex = keyColumn;
    }

    @Override
    public void onClick(View v) {
        SwitchBindEntity activeBind = null;
        if (DeviceStore.getInstance().controllersByName.containsKey(outer.endpointEntity.getId())) {
            activeBind = DeviceStore.getInstance().controllersByName.get(outer.endpointEntity.getId());
        }
        // getDeviceInfo() is called without a null check, so a null device info throws here.
        String modelId = outer.endpointEntity.getDeviceInfo().getModel();
        if (outer.endpointModel.getFourKeyModels().contains(modelId)) {
            if ((keyIndex == 3 || keyIndex == 4) && (activeBind == null || activeBind.getKey1Binding() == null || activeBind.getKey1Binding().targetId == null)) {
                ResultDialogManager.getInstance().showMessage(false, outer.context.getResources().getString(R.string.Please_configure_k1_k2_first));
                return;
            }
        } else if (outer.endpointModel.getFourKeyToggleModels().contains(modelId)) {
            if ((keyIndex == 2 || keyIndex == 3 || keyIndex == 4) && (activeBind == null || activeBind.getKey1Binding() == null || activeBind.getKey1Binding().targetId == null)) {
                ResultDialogManager.getInstance().showMessage(false, outer.context.getResources().getString(R.string.Please_configure_k1_first));
                return;
            }
        }
        StartTestClickListener dialog = new StartTestClickListener(outer.context, outer.endpointEntity, activeBind, keyIndex);
        dialog.setKeyConfigureListener(new KeyTargetSelectListener(this));
        dialog.show();
    }
}
