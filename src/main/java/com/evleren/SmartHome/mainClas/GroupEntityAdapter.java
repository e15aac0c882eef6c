/*
 * Lists a parent entity's member entities as rows from one layout, each showing a name and an
 * orange-tinted icon. When showType equals ItemEditMode.MODE_EDIT, rows show an arrow and get an
 * EntityClickListener. That listener calls back into showDialog with the parent as a scene and the
 * row as a group. Otherwise the arrow is hidden, and select checkmarks are hidden in every mode.
 */
package com.evleren.SmartHome.mainClas;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.entity.BaseEntity2;
import app.group.GroupEntity2;
import app.res.scene.SceneEntity2;
import app.device.store.DeviceStore;

import com.evleren.SmartHome.ItemEditTools.DevicesInGroupDialog;
import com.evleren.SmartHome.ItemEditTools.ItemEditMode;
import com.evleren.SmartHome.release.R;

import java.util.ArrayList;

public class GroupEntityAdapter extends BaseAdapter {
	private int showType;

	private ArrayList<BaseEntity2> entities;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Package-private so EntityClickListener can read it; it must be a SceneEntity2 for edit-mode
	 * clicks to succeed.
	 */
	BaseEntity2 parentEntity;
	public GroupEntityAdapter(int showType, Context context, BaseEntity2 parentEntity, ArrayList<BaseEntity2> entities) {
		this.entities = entities;
		this.context = context;
		this.showType = showType;
		this.parentEntity = parentEntity;
		inflater = LayoutInflater.from(context);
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		BaseEntity2 entity = entities.get(position);
		GroupEntityHolder holder;
		// A row is inflated and its views cached only when no recycled view is passed in.
		if(convertView == null){
			holder = new GroupEntityHolder();
			convertView = inflater.inflate(R.layout.adapter_join_device, null);
			holder.rootLayout = (RelativeLayout)convertView.findViewById(R.id.device_layout);
			holder.icon = (ImageView) convertView.findViewById(R.id.device_img);
			holder.selectState = (ImageView) convertView.findViewById(R.id.device_select_state);
			holder.name = (TextView) convertView.findViewById(R.id.device_text);
			holder.arrow = (ImageView) convertView.findViewById(R.id.img_arrow_right);
			convertView.setTag(holder);
		}
		else{
			holder = (GroupEntityHolder)convertView.getTag();
		}

		holder.name.setText(entity.getName());
		// Unlike DeviceListAdapter, there is no null check here, so every entity needs an icon;
		// modeOff icons come from iconResByType by path, and other icons are bitmaps.
		if (entity.getIcon().getType() == DeviceStore.modeOff)
			holder.icon.setImageResource(DeviceStore.getInstance().iconResByType.get(entity.getIcon().getPath()));
		else
			holder.icon.setImageBitmap(entity.getIcon().getBitmap());
		// Every icon gets the same orange SRC_IN tint, whatever the entity's own colour is.
		holder.icon.setColorFilter(context.getResources().getColor(R.color.theme_orange), PorterDuff.Mode.SRC_IN);
		holder.selectState.setVisibility(View.GONE);
		if (showType == ItemEditMode.MODE_EDIT) {
			holder.arrow.setVisibility(View.VISIBLE);

			// showType is fixed for the adapter, so rows in a view-mode adapter never get a click
			// listener.
			convertView.setOnClickListener(new EntityClickListener(this, entity));
		}
		else
			holder.arrow.setVisibility(View.GONE);

		return convertView;
	}
	private class GroupEntityHolder{
		private RelativeLayout rootLayout;
		private ImageView icon;
		private ImageView selectState;
		private TextView name;
		private ImageView arrow;
	}

	/**
	 * Builds and shows a new dialog on each call.
	 */
	final void showDialog(SceneEntity2 sceneEntity, GroupEntity2 groupEntity) {
		DevicesInGroupDialog dialog = new DevicesInGroupDialog(context, sceneEntity, groupEntity);
		dialog.show();
	}
}
