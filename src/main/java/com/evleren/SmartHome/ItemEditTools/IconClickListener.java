/*
 * Handles a tap on one icon cell. Camera and gallery entries open EmptyActivity with the matching
 * request code under the "select" key. Any other entry is passed to the adapter's
 * changeIconListener as a built-in icon of type modeOff. The adapter is refreshed after every tap.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.device.store.DeviceStore;
import app.entity.BaseEntity2;

class IconClickListener implements View.OnClickListener {

	private final IconSelectAdapter adapter;
	private final int position;

	IconClickListener(IconSelectAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		BaseEntity2 entity = adapter.entities.get(position);
		// 选择相机
		if (entity.getName().compareTo(DeviceStore.cameraType) == 0) {
			Intent intent = new Intent(adapter.context, EmptyActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("select", EmptyActivity.CAMERA_REQUEST_CODE);
			intent.putExtras(bundle);
			adapter.context.startActivity(intent);
		} else if (entity.getName().compareTo(DeviceStore.photoType) == 0) {
			// 选择相册
			Intent intent = new Intent(adapter.context, EmptyActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("select", EmptyActivity.GALLERY_REQUEST_CODE);
			intent.putExtras(bundle);
			adapter.context.startActivity(intent);
		} else {
			if (adapter.changeIconListener != null) {
				adapter.changeIconListener.onIconChanged(new DeviceStore.NameCode(
							entity.getName(), DeviceStore.modeOff));
			}
		}
		// This runs on every branch, including the branches that start EmptyActivity.
		adapter.notifyDataSetChanged();
	}
}
