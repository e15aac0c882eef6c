/*
 * Binds a list of entities to grid cells inflated from one item layout and caches each cell's
 * views in a holder for reuse. Every bind wires new touch, click and long-click handlers that
 * carry this adapter and the current position. It shows select checkmarks while select mode is on.
 * It also derives the indicator text, the paused and not-available icons and the icon tint from
 * the entity's type and from the shared DeviceStore. The item and selection listener interfaces
 * are declared here and registered through setters.
 */
package com.evleren.SmartHome.mainClas;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.devicelist.Device;
import app.devicelist.DeviceStatus;
import app.entity.BaseEntity2;
import app.device.store.DeviceStore;
import app.res.scene.SceneEntity2;

import com.evleren.SmartHome.release.R;

import java.util.ArrayList;

public class DeviceListAdapter extends BaseAdapter {
	private int itemType;
	/**
	 * getView compares itemType to the literal 3 (the TYPE_SCENE value) and compares selectAction
	 * to TYPE_GROUP.
	 */
	public static int TYPE_DEVICE = 1;
	public static int TYPE_GROUP = 2;
	public static int TYPE_SCENE = 3;
	public static int TYPE_SENSOR = 4;
	Context context;
	boolean singleChoose;
	/**
	 * Set through setSelectMode; when it equals TYPE_GROUP, bound group devices lose their
	 * checkmark.
	 */
	int selectAction = 0;
	boolean selectMode = false;
	int indexId;
	/**
	 * The caller's list is kept by reference, so getCount, getItem and getView read its current
	 * contents; changes appear after notifyDataSetChanged.
	 */
	ArrayList<BaseEntity2> entities;
	/**
	 * Caches the child views of one inflated cell so a recycled cell skips the findViewById
	 * lookups.
	 */
	private class ViewHolder {
		private RelativeLayout root;
		private ImageView icon;
		private ImageView selectState;
		private TextView name;
		private TextView indicator;
		private ImageView naIcon;
		ImageView pausedIcon;
	}
	public DeviceListAdapter(int itemType, Context context,
							 boolean singleChoose, int itemId, ArrayList<BaseEntity2> entities) {
		super();
		this.context = context;
		this.entities = entities;
		this.itemType = itemType;
		this.singleChoose = singleChoose;
		this.indexId = itemId;
	}

	public void setSelectMode(boolean selectMode, int selectType) {
		this.selectMode = selectMode;
		this.selectAction = selectType;
	}
	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		// A new cell is inflated only when there is no recycled view; its size is fixed from the
		// x465 by x350 dimensions as AbsListView params.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.adapter_child_item, null);
			holder.root = (RelativeLayout)convertView.findViewById(R.id.device_layout);
			holder.icon = (ImageView)convertView.findViewById(R.id.device_img);
			holder.name = (TextView)convertView.findViewById(R.id.device_text);
			holder.selectState = (ImageView)convertView.findViewById(R.id.device_select_state);
			holder.naIcon = (ImageView)convertView.findViewById(R.id.device_na);
			holder.indicator = (TextView)convertView.findViewById(R.id.indic_txt);
			holder.pausedIcon = (ImageView)convertView.findViewById(R.id.scene_paused);
			int sizew = (int)context.getResources().getDimension(R.dimen.x465);
			int sizeh = (int)context.getResources().getDimension(R.dimen.x350);
			AbsListView.LayoutParams param = new AbsListView.LayoutParams(sizew, sizeh);
			convertView.setLayoutParams(param);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder)convertView.getTag();
		}

		// Handlers are recreated on every bind so they capture this position; otherwise a recycled
		// cell would report the position it had before.
		holder.root.setOnTouchListener(new GridTouchListener(this));
		holder.root.setOnClickListener(new GridItemClickHandler(this, position));
		holder.root.setOnLongClickListener(new GridItemLongClickHandler(this, position));

		final BaseEntity2 entity = entities.get(position);
		String disName = entity.getName();
		// Indicator, paused and not-available icons start hidden each bind; later branches only turn them on.
		holder.indicator.setVisibility(View.GONE);
		holder.naIcon.setVisibility(View.GONE);
		holder.pausedIcon.setVisibility(View.GONE);
		int type = itemType;
		// The checkmark's visibility follows selectMode, and its image follows the entity's own
		// selected flag.
		holder.selectState.setVisibility(selectMode ? View.VISIBLE:View.GONE);
		if (selectMode) {
			int selRes = entity.isSelected() ? R.drawable.group_state_selected : R.drawable.group_state_unselected;
			holder.selectState.setBackgroundResource(selRes);
		}
		if (entity instanceof Device) {
			Device device = (Device) entity;
			// naIcon is only updated for keys found in sensorsByKey; other entries keep the
			// hidden state set above.
			if (DeviceStore.getInstance().sensorsByKey
					.containsKey(((Device) entity)
							.getDeviceId())) {
				if (DeviceStore
						.getInstance().sensorsByKey
						.get(((Device) entity)
								.getDeviceId())
						.getStatus() == DeviceStatus.OFFLINE) {
					holder.naIcon.setVisibility(View.VISIBLE);
				} else
					holder.naIcon.setVisibility(View.GONE);
			}
			// A disabled device shows the disabled text, but the binding check below can overwrite
			// it with "G", so the binding label wins when both apply.
			if (device.getDisabled() == 1) {
				holder.indicator.setVisibility(View.VISIBLE);
				holder.indicator.setText(MyApplication.getAppContext()
						.getText(R.string.disabled));
			} else
				holder.indicator.setVisibility(View.GONE);
			// A binding with flag "1" and state 0 shows "G"; during a group selection action its
			// checkmark is hidden so it cannot be picked.
			if (device.getBinding() != null && device.getBinding().getFlag().compareTo("1") == 0 && device.getBinding().getState() == 0) {
				holder.indicator.setVisibility(View.VISIBLE);
				holder.indicator.setText("G");
				if (selectAction == TYPE_GROUP)
					holder.selectState.setVisibility(View.GONE);
			}
		}

		// With itemType 3 every entity is cast to SceneEntity2, so a non-scene entry would throw
		// ClassCastException; scene type 2 adds a "sensor" label and paused scenes get an orange
		// paused icon.
		if (itemType == 3) {
			if (((SceneEntity2)entity).getSceneType() == 2) {
				holder.indicator.setText("sensor");
				holder.indicator.setVisibility(View.VISIBLE);
			}
			if (((SceneEntity2)entity).isPaused()){
				holder.pausedIcon.setVisibility(View.VISIBLE);
				holder.pausedIcon.setColorFilter(context.getResources().getColor(R.color.theme_orange), PorterDuff.Mode.SRC_IN);
			}

		}

		holder.name.setText(disName);
		// The filter is cleared first because a recycled cell may still carry the previous tint,
		// and the branch for device type 65534 sets none.
		holder.icon.clearColorFilter();
		if (entity.getIcon() != null) {
			// Icons in modeOff are drawable resources looked up by path in iconResByType and
			// tinted SRC_IN (a solid colour in the shape); bitmaps are tinted MULTIPLY so their
			// detail stays visible.
			if (entity.getIcon().getType() == DeviceStore.modeOff) {
				holder.icon.setImageResource(DeviceStore.getInstance().iconResByType.get(entity.getIcon().getPath()));
				if (!(entity instanceof Device) || (((Device)entity).getDeviceType() != 65534))
					holder.icon.setColorFilter(entity.getColor(), PorterDuff.Mode.SRC_IN);
			}
			else {
				holder.icon.setImageBitmap(entity.getIcon().getBitmap());
				holder.icon.setColorFilter(entity.getColor(), PorterDuff.Mode.MULTIPLY);
			}
		}
		else {
			// Entities without an icon get the star outline drawable, tinted with the entity
			// colour.
			holder.icon.setImageResource(R.drawable.ic_star_outline_white_48dp);
			holder.icon.setColorFilter(entity.getColor(), PorterDuff.Mode.SRC_IN);
		}
		return convertView;
	}

	ItemActionListener itemListener;
	SelectionListener selectionListener;

	public void setItemListener(ItemActionListener itemListener) {
		this.itemListener = itemListener;
	}

	public void setSelectionListener(SelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	/**
	 * Callers receive clicked and long-clicked entities, plus change notifications with an action
	 * code.
	 */
	public interface ItemActionListener {
		void onItemClick(View view, BaseEntity2 entity);
		void onItemLongClick(View view, BaseEntity2 entity);
		void onItemChanged(int action, BaseEntity2 entity);

	}

	public interface SelectionListener {
		void onSelectChanged(boolean selected);
	}
}
