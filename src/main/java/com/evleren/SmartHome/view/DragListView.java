/*
 * Lets the user drag a list row to a new place. On a press, dispatchTouchEvent asks the listener
 * whether the row may be dragged; if so it snapshots the row into dragBitmap, which dispatchDraw
 * paints over the list at the finger. Each move hides the source row once, then updateDragPosition
 * steps from the source position toward the row under the finger, asking the listener to swap at
 * each step, and autoScrollIfNeeded scrolls near the edges by posting autoScrollTask. Release,
 * cancel, outside or a new press calls endDrag, which recycles the bitmap, reports onDragReleased
 * and cancels pending scrolling.
 */
package com.evleren.SmartHome.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

public class DragListView extends ListView {

	private DragItemListener dragListener;

	/** dragged item view, bitmap */
	private View dragItemView;
	/**
	 * Non-null only from a successful drag start until endDrag; every touch branch treats it as
	 * the drag-in-progress flag.
	 */
	Bitmap dragBitmap;

	private int touchSlop;
	/** current touch point position, in the view(list view) frame */
	private int touchX, touchY;
	/** offset between pointer and viewTop */
	private int touchOffsetY;
	/** pos of the dragged view in adapter */
	private int dragSourcePosition, dragPosition;
	/** swipe vertical top, bottom */
	private int scrollTopZone, scrollBottomZone;
	/** touch position at ACTION_DOWN */
	private int downX, downY;

	private Runnable autoScrollTask;
	/**
	 * Set while autoScrollTask is posted so autoScrollIfNeeded does not post a second copy;
	 * endDrag clears it.
	 */
	boolean scrollScheduled = false;
	//上次滚动执行的时间
	long lastScrollTime;

	/**
	 * False from drag setup until the first move, so the source row is hidden exactly once per
	 * drag.
	 */
	private boolean dragStarted = false;

	float dragY;

	public DragListView(Context context) {
		this(context, null);
	}

	public DragListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DragListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		if (Build.VERSION.SDK_INT >= 11) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();//该最小值也可以用来辅助用户判断是否要滑动了
		// One instance is kept so endDrag's removeCallbacks cancels the same task that
		// autoScrollIfNeeded posts.
		autoScrollTask = new AutoScrollRunnable(this);
	}

	/**
	 * ACTION_DOWN ACTION_MOVE ACTION_CANCEL/ACTION_UP 都会进入该方法
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {//获取动作类型。
			case MotionEvent.ACTION_MOVE: {
				if (dragBitmap != null) {
					//dragStarted 表示开始拖动了
					if (!this.dragStarted) {
						//通知拖动的item隐藏
						this.dragListener.onDragItemHidden(this.dragPosition, this.dragItemView);
						this.dragStarted = true;
					}
					// Y is clamped to the list's height: with height 800, a finger at -30 becomes
					// 0 and one at 850 becomes 800, keeping the bitmap and the position lookup
					// inside the list.
					int y = (int) ev.getY();// 获取当前的Y坐标
					if (y < 0) {//如果位置小于0，则置为0
						y = 0;
					} else if (y > getHeight()) {//如果Y坐标大于列表总高度，则置为列表总高度
						y = getHeight();
					}
					dragY = y;
					//更新拖动位置，判断能否滚动ListView
					updateDragPosition(y);
					this.touchY = y;//记录最后的位置
					this.touchX = ((int) ev.getX());
					invalidate();//该方法会执行dispatchDraw()
					//开始拖动状态，则消耗该事件
					return true;
				}
				break;
			}
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
			// The final touch point is stored before endDrag, because endDrag passes it to
			// onDragReleased.
			case MotionEvent.ACTION_UP: {
				if (dragBitmap != null) {
					this.touchX = ((int) ev.getX());
					this.touchY = ((int) ev.getY());
					endDrag();
					invalidate();
					return true;
				}
				break;
			}
			case MotionEvent.ACTION_DOWN: {
				// A press first closes any drag left from an earlier gesture; with no bitmap this
				// only clears the row reference and pending scrolling.
				endDrag();//证明上一次拖动未结束，需要结束
				this.downX = (int) ev.getX();//记录下的位置
				this.downY = (int) ev.getY();//记录下的位置
				int temp = pointToPosition(this.downX, this.downY);//获取按压位置的item的position
				if (temp == -1)//如果处于未涵盖在item的位置，直接返回
					return super.dispatchTouchEvent(ev);
				this.dragPosition = temp;//记录其对应在adapter中的position
				this.dragSourcePosition = temp;//记录其对应在adapter中的position
				// Child index is adapter position minus first visible position: position 12 with
				// first visible 10 is child 2. Rows must be ViewGroups or this cast throws.
				ViewGroup child = (ViewGroup) getChildAt(this.dragPosition - getFirstVisiblePosition());//获取position对应的view
				if (child != null) {//过滤掉哪些不涵盖在item中的位置
					if (this.dragListener != null && this.dragListener.canStartDrag(child, this.downX, this.downY)) {//判断该View是否可以拖动item
						//赋值拖动的偏移位置值
						this.touchOffsetY = (this.downY - child.getTop());
						this.dragListener.onDragStarted(child);

						//给该View绘图缓存
						child.setDrawingCacheEnabled(true);
						//创建有绘图缓存的View，做为拖动的View
						this.dragBitmap = Bitmap.createBitmap(child.getDrawingCache());
						// The cache is turned off right after copying, so the snapshot has to be
						// taken first.
						child.setDrawingCacheEnabled(false);
						//如果用户没有重新拖动的图片，则使用上面的拖动图片
						Bitmap bitmap = this.dragListener.createDragBitmap(child, this.dragBitmap);
						this.dragBitmap = (bitmap != null ? bitmap : this.dragBitmap);
						this.dragStarted = false;
						this.touchY = this.downY;
						this.touchX = this.downX;
						this.dragItemView = child;
						// Redraw at once to show the bitmap; the press is then returned as handled
						// without reaching ListView, so the list starts no press or scroll of its
						// own.
						invalidate();
						//开始拖动状态，则消耗该事件
						return true;
					}
				}
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Painted after the children so the bitmap floats above them, at x 0 and y following the
		// finger minus touchOffsetY.
		if ((this.dragBitmap != null) && (!this.dragBitmap.isRecycled())) {
			//绘制自定义的drag view图片
			canvas.drawBitmap(this.dragBitmap, 0.0F, this.touchY - this.touchOffsetY, null);
		}
	}

	/**
	 * View的尺寸发生变化时重新计算滚动区域
	 *
	 * @param w
	 * @param h
	 * @param oldw
	 * @param oldh
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// With density 2 and height 1000, the top zone is y below 160 and the bottom zone is y
		// above 840.
		super.onSizeChanged(w, h, oldw, oldh);
		//顶部滚动区域的范围
		scrollTopZone = dpToPx(getContext(), 80);
		//底部滚动区域的起始位置
		scrollBottomZone = (h - scrollTopZone);
	}

	public interface DragItemListener {

		/**
		 * 点击是否能够拖动View
		 *
		 * @param view
		 * @param x
		 * @param y
		 * @return
		 */
		boolean canStartDrag(View view, int x, int y);

		/**
		 * 创建拖动的绘图，默认的拖动bitmap为按住的item转成的
		 *
		 * @param itemView
		 * @param bitmap
		 * @return
		 */
		Bitmap createDragBitmap(View itemView, Bitmap bitmap);

		/**
		 * 开始拖动
		 *
		 * @param itemView
		 */
		void onDragStarted(View itemView);

		/**
		 * 正在拖动的item position和 View
		 *
		 * @param position
		 * @param draggedItemView
		 */
		void onDragItemHidden(int position, View draggedItemView);

		/**
		 * 拖动结束时调用
		 *
		 * @param position
		 * @param draggedItemView
		 * @param draggedItemViewY 最后拖动的View的Y坐标
		 * @param touchX           最后的触点的X坐标
		 * @param touchY           最后的触点的Y坐标
		 */
		void onDragReleased(int position, View draggedItemView, int draggedItemViewY, int touchX, int touchY);

		/**
		 * 交换位置
		 *
		 * @param srcIndex    正在拖动的or上一次交换的position
		 * @param targetIndex 将要和srcIndex位置交换的那个index
		 * @param srcItemView 正在拖动的View
		 * @param destItemView 交换前targetIndex的View
		 */
		void onItemSwapped(int srcIndex, int targetIndex, View srcItemView, View destItemView);

		/**
		 * 是否允许排序
		 *
		 * @param srcPosition
		 * @param dropPosition
		 * @return
		 */
		boolean canSwapItems(int srcPosition, int dropPosition);

	}

	/**
	 * Supplies default visuals for hide, release and swap; subclasses still implement
	 * canStartDrag, createDragBitmap, onDragStarted and canSwapItems.
	 */
	public static abstract class SimpleDragItemListener implements DragItemListener {

		@Override
		public void onDragReleased(int position, View draggedItemView, int draggedItemViewY, int touchX, int touchY) {
			if (draggedItemView != null)
				draggedItemView.setVisibility(View.VISIBLE);
			// Fades in from half opacity only if the drop lands more than a fifth of a row away:
			// with row height 100, the bitmap top must differ from the row top by over 20 px.
			if (draggedItemView != null && Math.abs(draggedItemViewY - draggedItemView.getTop()) > (draggedItemView.getHeight() / 5)) {
				//透明度动画
				AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.5F, 1.0F);
				localAlphaAnimation.setDuration(150L);
				draggedItemView.clearAnimation();
				draggedItemView.startAnimation(localAlphaAnimation);
			}
		}

		@Override
		public void onDragItemHidden(int position, View draggedItemView) {
			if (draggedItemView != null)
				draggedItemView.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onItemSwapped(int srcPosition, int targetPosition, View srcItemView, View destItemView) {
			if (srcItemView != null) {
				//srcItemView位移动画
				int offset = srcPosition > targetPosition ? -srcItemView.getHeight() : srcItemView.getHeight();
				TranslateAnimation mTranslateAnimation = new TranslateAnimation(0.0F, 0.0F, offset, 0.0F);
				mTranslateAnimation.setDuration(200L);
				srcItemView.clearAnimation();
				srcItemView.startAnimation(mTranslateAnimation);
				srcItemView.setVisibility(View.VISIBLE);
			}
			// The destination row is hidden since it now stands for the dragged item's slot.
			if (destItemView != null)
				destItemView.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * 最终置空所有的临时标记参数和移除在handler中未执行完的消息任务
	 */
	public void endDrag() {
		if (this.dragBitmap != null) {
			this.dragBitmap.recycle();
			this.dragBitmap = null;
			if (this.dragListener != null) {
				// The reported Y, touchY - touchOffsetY, is the bitmap's last drawn top;
				// dragItemView is still set here and cleared only afterwards.
				this.dragListener.onDragReleased(dragPosition, dragItemView, touchY - touchOffsetY, touchX, touchY);
			}
		}
		if (this.dragItemView != null) {
			this.dragItemView = null;
		}
		this.scrollScheduled = false;
		removeCallbacks(this.autoScrollTask);
	}

	public void autoScrollIfNeeded(int y) {
		int scrollOffset = 0;
		//拖动到顶部滚动区域，且已向上移动超过touchSlop
		if (y < this.scrollTopZone) {
			if (y <= this.downY - this.touchSlop) {
				scrollOffset = dpToPx(getContext(), 6);
			}
			//拖动到底部滚动区域，且已向下移动超过touchSlop
		} else if (y > this.scrollBottomZone && y >= this.downY + this.touchSlop) {
			scrollOffset = -dpToPx(getContext(), 6);
		}
		if (scrollOffset != 0) {
			//如果正在拖动的item position对应的VIEW还未创建，则这里获取到的是null
			//如果position对于的item view已经出现在列表中，且可见
			View draggedItemView = getChildAt(dragPosition - getFirstVisiblePosition());
			if (draggedItemView != null) {
				int top = draggedItemView.getTop();
				//定位指定位置的view，并加上偏移量。让列表滚动到指定位置的view的指定位置
				int newTop = top + scrollOffset;
				// Placing the dragged row 6 dp lower or higher than its current top moves the list
				// by that much per call.
				setSelectionFromTop(dragPosition, newTop);
				//第一次进入时为false
				if (!this.scrollScheduled) {
					this.scrollScheduled = true;
					long currTt = System.currentTimeMillis();//当前时间
					long lastScrollTime = this.lastScrollTime;//上次滚动的时间
					long timeSinceLastScroll = currTt - lastScrollTime;// 上次时间距此时过去了多少时间
					//如果过去的时间不超过15毫秒，那么就再过剩余时间执行滚动任务，
					// 否则延迟15毫秒执行
					long delayMillis = timeSinceLastScroll <= 15 ? 15 - timeSinceLastScroll : 15;
					postDelayed(this.autoScrollTask, delayMillis);
				}
			}
		}
	}

	public void updateDragPosition(int rawY) {
		// The row is found at the list's horizontal middle; -1 means no row there, but edge
		// scrolling is still checked.
		int position = pointToPosition(getWidth() / 2, rawY);//获取指定位置的adapter的position
		if (position == -1) {//如果没有的酌情还进行一次滚动
			autoScrollIfNeeded(rawY);
			return;
		}
		int from;
		//拖动源位置更大，说明是向上拖动
		if (this.dragSourcePosition > position) {
			from = -1;
			//否则，就是往下拖动
		} else {
			from = 1;
		}

		// Steps one position at a time so every row in between swaps in order: source 3 with the
		// finger over 6 visits 3, 4, 5 and 6.
		for (int i = this.dragSourcePosition; from > 0 ? i <= position : i >= position; i += from) {
			int pos = i - getFirstVisiblePosition();

			//根据页面情况，这里的pos可能超出可以处理的范围
			if (pos >= getChildCount() || pos < 0) {
				continue;
			}
			View localView = getChildAt(pos);
			//当前拖动前的item距离列表的top的距离
			int top = localView.getTop();
			int adapterPostion = pointToPosition(0, top);//获取指定位置的adapter的position
			if (adapterPostion != -1)
				this.dragPosition = adapterPostion;
			// Tops outside the visible children pin dragPosition to the first or last adapter
			// position.
			if (top < getChildAt(0).getTop()) {//如果在第一个可见item之上
				this.dragPosition = 0;
			} else if (top > getChildAt(getChildCount() - 1).getBottom()) {//如果在最后一个可见item之下
				this.dragPosition = (getAdapter().getCount() - 1);
			}
			swapDraggedItem(top);
		}
		autoScrollIfNeeded(rawY);
	}

	private void swapDraggedItem(int top) {
		//如果拖动的item和拖动的源不一样
		if (this.dragPosition != this.dragSourcePosition) {
			// After an approved swap, dragItemView becomes the view at the new position and the
			// source advances, so the next step compares against this spot.
			if ((this.dragListener != null) && (this.dragListener.canSwapItems(this.dragSourcePosition, this.dragPosition))) {
				View lastView = this.dragItemView;
				this.dragItemView = getChildAt(this.dragPosition - getFirstVisiblePosition());
				this.dragListener.onItemSwapped(this.dragSourcePosition, this.dragPosition, lastView, this.dragItemView);
				//更新一次拖动源
				this.dragSourcePosition = this.dragPosition;
			}
		}
	}

	public void setDragItemListener(DragItemListener dragListener) {
		this.dragListener = dragListener;
	}

	public DragItemListener getDragListener() {
		return this.dragListener;
	}

	public int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 to round: density 2.75 and 6 dp give 16.5 + 0.5, so 17 px.
		return (int) (scale * dp + 0.5F);
	}

}
