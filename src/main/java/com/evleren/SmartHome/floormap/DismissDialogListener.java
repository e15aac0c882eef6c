package com.evleren.SmartHome.floormap;

import app.dialog.ConfirmDialog;

/**
 * Dismisses the dialog when it is cancelled.
 */
class DismissDialogListener implements ConfirmDialog.DialogDismissListener
{
   DismissDialogListener(FloormapFragment floormapFragment, ConfirmDialog dialog) {
      outer = floormapFragment;
      this.dialog = dialog;
   }
   public void onCancel() {
      dialog.dismiss();
   }

   final FloormapFragment outer;
   final ConfirmDialog dialog;
}
