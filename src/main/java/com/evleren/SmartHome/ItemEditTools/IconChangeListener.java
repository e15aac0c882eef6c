/*
 * Shows the icon picked in IconSelectView and records it as owner.selectedIcon. A modeOff choice
 * is a built-in icon, looked up by name in iconResByType and tinted theme orange. Any other code
 * treats the name as an image path and shows a small rounded bitmap with the tint removed.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.graphics.Bitmap;

import app.device.store.DeviceStore;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.CommonUtils;

class IconChangeListener implements IconSelectAdapter.OnIconChangeListener{

    private final IconSelectView owner;

    IconChangeListener(IconSelectView owner) {
        this.owner = owner;
    }

    @Override
    public void onIconChanged(DeviceStore.NameCode iconPathAndType) {
        // 内置图标
        owner.selectedIcon = iconPathAndType;
        if (iconPathAndType.code == DeviceStore.modeOff) {
            owner.iconImage.clearColorFilter();
            owner.iconImage.setImageResource(DeviceStore.getInstance().iconResByType.get
                    (iconPathAndType.name));
            owner.iconImage.setColorFilter(owner.context.getResources().getColor(R.color.theme_orange));
        } else {// 相册或相机图片
            Bitmap bm = CommonUtils.loadSmallRoundedBitmap(owner.context, iconPathAndType.name);
            // If loading fails the previous image stays on screen, although selectedIcon has
            // already been updated above.
            if (bm != null) {
                owner.iconImage.clearColorFilter();
                owner.iconImage.setImageBitmap(bm);
            }
        }
    }
}
