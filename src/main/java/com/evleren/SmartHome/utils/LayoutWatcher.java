package com.evleren.SmartHome.utils;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * A class that can be used to force waiting for bound activity layout
 */
public class LayoutWatcher {

	/* The listener interface if you like to get asynchronous reply */
	public interface LayoutCallback {
		/**
		 * Called once on the UI thread after a layout pass, with height before width.
		 */
		void onLayoutReady(int id, int height, int width);
	}

	/* Reports the view's id and size once its layout is done */
	public void waitForLayout(View view, LayoutCallback callback) {
		// Used to catch when the view layout is done
		ViewTreeObserver observer = view.getViewTreeObserver();
		// Each call adds a new listener, so repeated calls give one callback each.
		observer.addOnGlobalLayoutListener(new LayoutListener(this, callback,
				view));
	}
}
