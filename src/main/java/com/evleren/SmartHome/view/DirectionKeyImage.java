/*
 * Turns touches on an image into press and release callbacks: a finger going down calls
 * onKeyPressed on the registered listener, and lifting or a cancelled gesture calls onKeyReleased.
 */
package com.evleren.SmartHome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class DirectionKeyImage extends AppCompatImageView {

	private Context context;

	private KeyStateListener keyListener;

	public DirectionKeyImage(Context context) {
		this(context, null);
	}

	public DirectionKeyImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (keyListener != null) {
					keyListener.onKeyPressed();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (keyListener != null) {
					keyListener.onKeyReleased();
				}
				break;
		}
		// Returning true for every action, moves included, claims the whole gesture, so the up or
		// cancel that fires onKeyReleased is delivered here.
		return true;
	}

	public void setKeyListener(KeyStateListener keyListener) {
		this.keyListener = keyListener;
	}

	public interface KeyStateListener {
		void onKeyReleased();

		void onKeyPressed();
	}

}
