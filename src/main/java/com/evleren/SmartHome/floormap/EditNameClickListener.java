/*
 * Turns a click on a row's edit icon into edit mode for that row. It finds the row's save button
 * and name field next to the icon, then passes them with the icon to the owning FloormapAdapter's
 * setEditable(true, ...).
 */
package com.evleren.SmartHome.floormap;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evleren.SmartHome.release.R;

class EditNameClickListener implements View.OnClickListener {
    final FloormapAdapter owner;

    EditNameClickListener(FloormapAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ImageView editImage = (ImageView) view;
        // The clicked view must be an ImageView whose direct parent is a LinearLayout holding
        // save_button and name_text. Any other layout fails the casts or yields null views.
        LinearLayout singleLayout = (LinearLayout)view.getParent();
        Button saveButton = singleLayout.findViewById(R.id.save_button);
        EditText nameText = singleLayout.findViewById(R.id.name_text);
        owner.setEditable(true, nameText, editImage, saveButton);
    }
}
