package com.evleren.SmartHome.ItemEditTools;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;
import app.device.store.DeviceStore;
import app.dialog.AlertDialog2;

import java.util.ArrayList;

/**
 * Confirms an area picked in the item dialog, refusing areas with no usable device before adding
 * the selection to the scene.
 */
class GroupSelectionListener implements ItemSelectDialog.OnConfirmListener
{
   GroupSelectionListener(AreaAddClickListener areaAddClickListener, final ItemSelectDialog dialog) {
      outer = areaAddClickListener;
      callback = dialog;
   }

   @Override
   public void onConfirm(final ArrayList<String> items) {
      boolean isNotEmpty = false;

      // Only the first selected key is checked; if it is not an area key in the store, the
      // emptiness check is skipped entirely.
      if (DeviceStore.getInstance().devicesByKey.containsKey(items.get(0))) {
         // an area only counts as non-empty if it holds at least one device whose status is not 65025
         for (final String deviceId : DeviceStore.getInstance().devicesByKey.get(items.get(0)).getDeviceIds())
            if (DeviceStore.getInstance().profilesByKey.containsKey(deviceId) && DeviceStore.getInstance().profilesByKey.get(deviceId).getDeviceType() != 65025)
               isNotEmpty = true;

         // A device whose profile is missing from the store does not count, so an area of only
         // unknown devices is rejected too.
         if (!isNotEmpty) {
            ResultDialogManager.getInstance().showMessage(false, outer.owner.context.getResources().getString(R.string.can_not_add_empty_area));
            return;
         }
      }

      // For an empty id (not yet saved) the selection replaces the current one at once; any other mode asks for
      // confirmation first.
      if (outer.owner.group.getId().compareTo("") == 0) {
         outer.owner.selectedKeys.clear();
         outer.owner.selectedKeys.addAll(items);
         outer.owner.refresh(outer.position);
         callback.dismissDialog();
      } else {
         final AlertDialog2 confirmation = new AlertDialog2(outer.owner.context, outer.owner.context.getResources().getString(R.string.action_alert), outer.owner.context.getResources().getString(R.string.sure_to_add_this_area_to_scene));
         confirmation.setActionListener(new ConfirmRemoveCallback(this, items));
         confirmation.show();
         // The picker closes right away; the confirmation dialog carries the items forward on its
         // own.
         callback.dismissDialog();
      }
   }

   final AreaAddClickListener outer;
   final ItemSelectDialog callback;
}
