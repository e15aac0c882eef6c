/*
 * Inflates the empty_view layout with no parent and returns it from getView; only the context-only
 * constructor inflates it, so getView returns null otherwise.
 */
package com.evleren.SmartHome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.evleren.SmartHome.release.R;

public class EmptyView extends View {

	View emptyView;

	public EmptyView(Context context) {
		super(context);
		emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view, null);
	}

	public EmptyView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public View getView() {
		return emptyView;
	}
}
