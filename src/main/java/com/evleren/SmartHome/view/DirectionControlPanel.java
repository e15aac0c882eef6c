package com.evleren.SmartHome.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.res.StyleableAttrs;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.CircleHitArea;

/**
 * Round direction pad: four bitmap keys in rects over a filled circle, plus a center button. Key
 * codes go to the listener on press and release.
 */
public class DirectionControlPanel extends View {

	private Context context;

	/** the resource for direction */
	private int leftKeyRes, rightKeyRes, upKeyRes, downKeyRes;

	/** bitmap caches for direction key */
	private Bitmap leftBitmap, rightBitmap, upBitmap, downBitmap;

	/** outer boundary of direction keys */
	RectF leftRect, rightRect, topRect, bottomRect;

	/** outer circle radius & position */
	float radius, centerX, centerY;

	/** the size of the direction keys, at most half the radius */
	float arrowSize;

	/** the radius of center button */
	float centerBtnRadius;

	private int panelColor;

	private int centerColor;

	/** keep tracks current key pressed */
	private int pressedKey = -1;

	/** the key that finger keep staying */
	private int hoverKey = -1;

	private DirectionKeyListener listener;

	private Paint panelPaint;

	private Paint centerPaint;

	private boolean keyFired = false;

	public DirectionControlPanel(Context context) {
		this(context, null);
	}

	public DirectionControlPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.DirectionControlPanel);// 获得属性
		// panel color defaults to translucent white
		panelColor = ta.getColor(4, Integer.MAX_VALUE);
		centerColor = ta.getColor(0, 0xffffffff);
		centerBtnRadius = ta.getDimension(1, 0);
		// The numeric indexes are positions in StyleableAttrs.DirectionControlPanel, so they must
		// follow that array's order.
		leftKeyRes = ta.getResourceId(3, R.drawable.triangle_left_false);
		rightKeyRes = ta.getResourceId(5, R.drawable.triangle_right_false);
		upKeyRes = ta.getResourceId(6, R.drawable.triangle_up_false);
		downKeyRes = ta.getResourceId(2, R.drawable.triangle_down_false);

		// load bitmaps
		loadLeftBitmap();
		loadRightBitmap();
		loadUpBitmap();
		loadDownBitmap();

		// The rects, radius and center are never computed in this class, but onDraw and the
		// hit tests use them. The pre-draw listener registered here gets this view so they can be
		// set before the first draw or touch.
		getViewTreeObserver().addOnPreDrawListener(new DirectionPanelPreDrawListener(this));

		// Must run after the attribute reads, because the paints copy panelColor and centerColor
		// at creation.
		initPaints();// 设置画笔
	}

	private void initPaints() {
		panelPaint = new Paint();
		panelPaint.setStyle(Paint.Style.FILL_AND_STROKE);// 填充并描边
		panelPaint.setAntiAlias(true);// 消除锯齿
		panelPaint.setDither(true);// 抗抖动
		panelPaint.setColor(panelColor);// 设置画笔颜色

		centerPaint = new Paint();
		centerPaint.setStyle(Paint.Style.FILL_AND_STROKE);// 填充并描边
		centerPaint.setAntiAlias(true);// 消除锯齿
		centerPaint.setDither(true);// 抗抖动
		centerPaint.setColor(centerColor);

	}

	private void loadLeftBitmap() {
		leftBitmap = BitmapFactory.decodeResource(context.getResources(), leftKeyRes);
	}

	private void loadRightBitmap() {
		rightBitmap = BitmapFactory.decodeResource(context.getResources(), rightKeyRes);
	}

	private void loadUpBitmap() {
		upBitmap = BitmapFactory.decodeResource(context.getResources(), upKeyRes);
	}

	private void loadDownBitmap() {
		downBitmap = BitmapFactory.decodeResource(context.getResources(), downKeyRes);
	}

	/**
	 * Draw order matters: outer circle, then center circle, then the key bitmaps on top. A null
	 * source rect scales the whole bitmap into each key rect.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// draw base circle
		canvas.drawCircle(centerX, centerY, radius, panelPaint);
		// draw center circle
		canvas.drawCircle(centerX, centerY, centerBtnRadius, centerPaint);

		// draw direction bitmaps
		canvas.drawBitmap(leftBitmap, null, leftRect, null);
		canvas.drawBitmap(rightBitmap, null, rightRect, null);
		canvas.drawBitmap(upBitmap, null, topRect, null);
		canvas.drawBitmap(downBitmap, null, bottomRect, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:// DOWN事件
				// keyFired is cleared on each DOWN so the release fires once per press.
				updatePressedKey(x, y);
				keyFired = false;
				if (pressedKey != -1 && listener != null) {// 是否有效按下一个按钮
					listener.onKeyPressed(pressedKey);// 如果有效 执行钩子函数 keyPress
				}
				break;
			case MotionEvent.ACTION_MOVE:// MOVE 事件
				updateHoverKey(x, y);// 记录手指当前所在的按钮
				// Sliding off the pressed key counts as releasing it.
				if (!keyFired && pressedKey != -1 && hoverKey != pressedKey) {// 到此，这里说明按下一个按钮后，还没有抬起却滑动到另外一个按钮上去了
					keyFired = true;
					if (listener != null) {
						listener.onKeyReleased(pressedKey);
					}
				}
				// Sliding onto another key makes it the pressed key. Sliding onto empty space
				// keeps the old pressedKey, and keyFired stays set so UP sends nothing.
				if (hoverKey != pressedKey && hoverKey != -1) {// 滑动到另一个按钮上，作为新的按下按钮
					pressedKey = hoverKey;
					keyFired = false;
					if (listener != null) {
						listener.onKeyPressed(pressedKey);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// keyFired stops a second release when MOVE already sent one.
				if (!keyFired && pressedKey != -1) {
					keyFired = true;
					if (listener != null) {
						listener.onKeyReleased(pressedKey);
					}
				}
				break;
		}
		// Returning true for every action keeps MOVE and UP coming to this view.
		return true;
	}

	// key codes: 1 left, 3 right, 2 up, 4 down, 5 center, -1 none
	private void updatePressedKey(float x, float y) {
		// The rects are tested before the center circle. A point in both counts as the direction
		// key.
		if (hitLeft(x, y)) {
			pressedKey = 1;
		} else if (hitRight(x, y)) {
			pressedKey = 3;
		} else if (hitUp(x, y)) {
			pressedKey = 2;
		} else if (hitDown(x, y)) {
			pressedKey = 4;
		} else if (hitCenter(x, y)) {
			pressedKey = 5;
		} else {
			pressedKey = -1;
		}
	}

	/**
	 * Same order and codes as updatePressedKey, so the two must change together.
	 */
	private void updateHoverKey(float x, float y) {
		if (hitLeft(x, y)) {
			hoverKey = 1;
		} else if (hitRight(x, y)) {
			hoverKey = 3;
		} else if (hitUp(x, y)) {
			hoverKey = 2;
		} else if (hitDown(x, y)) {
			hoverKey = 4;
		} else if (hitCenter(x, y)) {
			hoverKey = 5;
		} else {
			hoverKey = -1;
		}
	}

	private boolean hitLeft(float x, float y) {
		if (leftRect.contains(x, y)) {// 判断如果（按下时候的坐标）是否在left的辅助判断区域
			return true;
		}
		return false;
	}

	private boolean hitRight(float x, float y) {
		if (rightRect.contains(x, y)) {
			return true;
		}
		return false;
	}

	private boolean hitUp(float x, float y) {
		if (topRect.contains(x, y)) {
			return true;
		}
		return false;
	}

	private boolean hitDown(float x, float y) {
		if (bottomRect.contains(x, y)) {
			return true;
		}
		return false;
	}

	private boolean hitCenter(float x, float y) {
		// The circle is built per call from the current fields, so radius or center changes take
		// effect at once.
		CircleHitArea circle = new CircleHitArea(centerX, centerY, centerBtnRadius);// 确定中心圆辅助判断区域的位子和radius
		if (circle.contains(x, y)) {// 判断如果（按下时候的坐标）是否在circle的辅助判断区域
			return true;
		}
		return false;
	}

	/**
	 * keyCode is 1 left, 2 up, 3 right, 4 down, 5 center.
	 */
	public interface DirectionKeyListener {
		void onKeyReleased(int keyCode);

		void onKeyPressed(int keyCode);
	}

	// ----------properties set methods-------------

	public void setPanelColor(int panelColor) {
		this.panelColor = panelColor;
		panelPaint.setColor(panelColor);
		invalidate();
	}

	public void setCenterBtnRadius(float centerBtnRadius) {
		this.centerBtnRadius = centerBtnRadius;
		// The radius is clamped to [0, radius/2]. With radius 100, a request of 70
		// becomes 50. While radius is still 0, every value becomes 0.
		if (this.centerBtnRadius < 0) {
			this.centerBtnRadius = 0;
		}
		if (this.centerBtnRadius > radius / 2f) {// 最大不能超过外部圆的radius的一半
			this.centerBtnRadius = radius / 2f;
		}
		invalidate();
	}

	public void setCenterBtnColor(int centerColor) {
		this.centerColor = centerColor;
		centerPaint.setColor(centerColor);
		invalidate();
	}

	public void setLeftKeyRes(int leftKeyRes) {
		// Each key setter decodes the new bitmap at once, before the redraw.
		this.leftKeyRes = leftKeyRes;
		loadLeftBitmap();
		invalidate();
	}

	public void setRightKeyRes(int rightKeyRes) {
		this.rightKeyRes = rightKeyRes;
		loadRightBitmap();
		invalidate();
	}

	public void setUpKeyRes(int upKeyRes) {
		this.upKeyRes = upKeyRes;
		loadUpBitmap();
		invalidate();
	}

	public void setDownKeyRes(int downKeyRes) {
		this.downKeyRes = downKeyRes;
		loadDownBitmap();
		invalidate();
	}

}
