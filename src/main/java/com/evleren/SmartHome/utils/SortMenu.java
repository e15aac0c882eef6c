/*
 * Drives a title menu overlay that holds a list of sort options. Callers add entries and then call
 * refreshList to hand the list to the adapter. They then show it at chosen margins, and a tap on
 * the overlay hides it. The two constructors differ only in where the views are looked up, an
 * activity or an inflated view. Both require title_menu_layout and sort_listview to be present
 * there.
 */
package com.evleren.SmartHome.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.entity.SortItem;

import com.evleren.SmartHome.release.R;

import java.util.ArrayList;

public class SortMenu implements View.OnClickListener {

	private RelativeLayout title_menu_layout;
	private ListView listView;
	private ArrayList<SortItem> entries = new ArrayList<>();
	private SortMenuAdapter adapter;
	private Context context;

	public SortMenu(Activity activity, Context ctx) {
		this.context = ctx;

		title_menu_layout = (RelativeLayout) activity.findViewById(R.id.title_menu_layout);
		title_menu_layout.setOnClickListener(this);
		listView = (ListView) activity.findViewById(R.id.sort_listview);

		adapter = new SortMenuAdapter(ctx, entries);
		listView.setAdapter(adapter);
	}

	public SortMenu(View convertView, Context ctx) {
		this.context = ctx;

		title_menu_layout = (RelativeLayout) convertView.findViewById(R.id.title_menu_layout);
		title_menu_layout.setOnClickListener(this);
		listView = (ListView) convertView.findViewById(R.id.sort_listview);

		adapter = new SortMenuAdapter(ctx, entries);
		listView.setAdapter(adapter);
	}

	/**
	 * Icon entries show a drawable. addEntry below instead marks the entry as a checkbox item.
	 */
	public void addEntryWithIcon(int drawId, String content) {
		SortItem entity = new SortItem();
		entity.setIconRes(drawId);
		entity.setName(content);
		entries.add(entity);
	}

	public void addEntry(String content) {
		SortItem entity = new SortItem();
		entity.setCheckBoxItem(true);
		entity.setName(content);
		entries.add(entity);
	}

	public void refreshList() {
		adapter.setEntities(entries);
	}

	/**
	 * Swaps in a new empty list rather than clearing the old one, so any reference to the previous
	 * list keeps its entries.
	 */
	public void clearEntries() {
		entries = new ArrayList<SortItem>();
		adapter.setEntities(entries);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	public void show() {
		title_menu_layout.setVisibility(View.VISIBLE);
	}

	public void hide() {
		title_menu_layout.setVisibility(View.GONE);
	}

	/**
	 * View.isShown is also false when any ancestor is hidden, not just this layout.
	 */
	public boolean isShown() {
		return title_menu_layout.isShown();
	}

	public void showWithMargins(int rightMargin, int topMargin) {
		// The cast needs the list's parent to be a RelativeLayout, or it throws
		// ClassCastException.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
		layoutParams.rightMargin = rightMargin;
		layoutParams.topMargin = topMargin;
		listView.setLayoutParams(layoutParams);

		show();
	}

	public void showWithDefaultRightMargin(int topMargin) {
		float rightMargin = context.getResources().getDimension(R.dimen.x10);
		showWithMargins((int) rightMargin, topMargin);
	}

	public void showWithTopMargin(int topMargin) {
		showWithMargins(0, topMargin);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// A tap anywhere on the overlay outside the list closes the menu.
		case R.id.title_menu_layout:
			hide();
			break;

		default:
			break;
		}
	}
}
