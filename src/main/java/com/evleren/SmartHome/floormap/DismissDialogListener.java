/*
 * Closes the confirm dialog it was built with when that dialog reports a cancel.
 */
package com.evleren.SmartHome.floormap;

import app.dialog.ConfirmDialog;

class DismissDialogListener implements ConfirmDialog.DialogDismissListener
{
   DismissDialogListener(FloormapScreen floormapFragment, ConfirmDialog dialog) {
      outer = floormapFragment;
      this.dialog = dialog;
   }
   public void onCancel() {
      dialog.dismiss();
   }

   final FloormapScreen outer;
   final ConfirmDialog dialog;
}
