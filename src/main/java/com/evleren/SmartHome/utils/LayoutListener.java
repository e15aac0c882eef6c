package com.evleren.SmartHome.utils;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * The local listener used by the {@link LayoutWatcher}
 */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final View view;
	final LayoutWatcher owner;
	/**
	 * Holds the view until the first layout pass, then removes itself so the callback fires once.
	 */
	final LayoutWatcher.LayoutCallback callback;

	LayoutListener(LayoutWatcher owner,
			LayoutWatcher.LayoutCallback callback, View view) {
		this.owner = owner;
		this.callback = callback;
		this.view = view;
	}

	@Override
	public void onGlobalLayout() {
		// Notify the caller that the layout is ready
		callback.onLayoutReady(view.getId(), view.getHeight(), view.getWidth());

		// Be sure to always remove the listener to stop receiving more calls
		view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}
}
