/*
 * List adapter that shows one icon per entity and turns taps into icon choices. getView binds each
 * cell to a fresh IconClickListener for its position. That listener either opens EmptyActivity for
 * camera or gallery, or passes a built-in icon to changeIconListener. Entities, context and
 * listener are package-visible so the click listener can reach them. The constructor also hands
 * EmptyActivity a StatusForwarder built on this adapter.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.device.store.DeviceStore;
import app.entity.BaseEntity2;

import com.evleren.SmartHome.release.R;

import java.util.List;

public class IconSelectAdapter extends BaseAdapter {

	private class ViewHolder {
		private ImageView iconView;
		RelativeLayout iconLayout;
	}

	List<BaseEntity2> entities;
	Context context;
	OnIconChangeListener changeIconListener;

	public IconSelectAdapter(Context context, List<BaseEntity2> entities) {
		this.entities = entities;
		this.context = context;
		// 及时显示通过相机或者相册所拍摄的图片
		EmptyActivity.setResultListener(new StatusForwarder(this));
	}

	@Override
	public int getCount() {
		// A null list is treated as empty instead of throwing.
		if (entities == null) {
			return 0;
		}
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Each cell is inflated once and then reused through the ViewHolder stored as its tag, so
		// the orange tint is applied only at inflation.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.adapter_device_select_icon_item, null);
			viewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.select_icon_option);
			viewHolder.iconView.setColorFilter(context.getResources().getColor(R.color.theme_orange));
			viewHolder.iconLayout = (RelativeLayout) convertView
					.findViewById(R.id.icon_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		BaseEntity2 entity = entities.get(position);
		// modeOff icons come from built-in resources keyed by the icon path; every other type
		// shows the entity's bitmap.
		if (entity.getIcon().getType() == DeviceStore.modeOff) {
			viewHolder.iconView.setImageResource(DeviceStore
					.getInstance().iconResByType.get(entity.getIcon().getPath()));
		} else {
			viewHolder.iconView.setImageBitmap(entity.getIcon().getBitmap());
		}
		// A new listener is attached on every bind so that a recycled cell reports its current
		// position rather than the one it was first created for.
		viewHolder.iconLayout.setOnClickListener(new IconClickListener(
				this, position));
		return convertView;
	}

	public void setChangeIconListener(OnIconChangeListener changeIconListener) {
		this.changeIconListener = changeIconListener;
	}

	public interface OnIconChangeListener {
		void onIconChanged(DeviceStore.NameCode iconPathAndType);
	}
}
