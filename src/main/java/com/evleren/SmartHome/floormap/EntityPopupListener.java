/*
 * Handles taps on a scene block's grid items. A tap records when the entity was used in the item
 * store, then opens a scene operation dialog placed just below the tapped view. Long clicks and
 * selection changes do nothing.
 */
package com.evleren.SmartHome.floormap;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.database.ItemStore;
import app.database.SmartHomeDbHelper;
import app.entity.BaseEntity2;
import app.scene.SceneOperationDialog;
import com.evleren.SmartHome.mainClas.CommonGridView;

class EntityPopupListener implements CommonGridView.GridItemListener {

    final SceneBlock owner;
    final Context context;

    EntityPopupListener(SceneBlock o,Context c){
        owner = o;
        context = c;
    }

    @Override
    public void onItemClick(View view, final BaseEntity2 entity2) {
        // The entity's last-used time is written in epoch milliseconds.
        ItemStore.getInstance(context).setItemTime(entity2.getId(), SmartHomeDbHelper.versionTwo, SmartHomeDbHelper.typeTwo, System.currentTimeMillis());
        final int[] childViewLocation = new int[2];
        // The position is taken in screen coordinates so it can feed the window's layout params
        // directly.
        view.getLocationOnScreen(childViewLocation);
        SceneOperationDialog dialog2 = new SceneOperationDialog(context,entity2.getId(), 0);
        Window dialogWindow = dialog2.getWindow();
        // With TOP|LEFT gravity, lp.x and lp.y are offsets from the screen's top-left corner. A
        // view at (100, 200) with height 50 puts the dialog's corner at (100, 250).
        dialogWindow.setGravity(Gravity.TOP| Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = childViewLocation[0];
        lp.y = childViewLocation[1] + view.getHeight();
        dialogWindow.setAttributes(lp);
        dialog2.show();
    }

    @Override
    public void onItemLongClick(View view, BaseEntity2 entity2) {

    }

    @Override
    public void onItemSelected(int count, BaseEntity2 entity2) {

    }
}
