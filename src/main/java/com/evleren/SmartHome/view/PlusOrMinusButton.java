/*
 * Button that draws a plus or minus sign as round-capped strokes over an optional background. The
 * background switches between normal and pressed resources as the button is pressed. A touch down
 * notifies the down listener and starts a Timer that runs a RepeatTask for this button at once and
 * then every 250 ms. Touch up or cancel stops that timer and notifies the up listener once. While
 * setTouchable(false) is in effect, all touches are consumed and ignored.
 */
package com.evleren.SmartHome.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import app.res.StyleableAttrs;

import java.util.Timer;
import java.util.TimerTask;

public class PlusOrMinusButton extends AppCompatButton {

    /**
     * These are plain static ints that mode is compared against; mode defaults to MODE_PLUS.
     */
    public static int MODE_PLUS = 1;
    public static int MODE_MINUS = 2;

    private Context context;

    private int padding;

    private int color;
    private int normalBackgroundRes = -1;
    private int pressedBackgroundRes = -1;
    int mode;
    int boundaryValue;
    int realValue;
    /**
     * Set on down and cleared on up or cancel; it selects the background and makes sure the up
     * listener fires only once per press.
     */
    private boolean pressed;

    private int width;
    private int height;
    private Paint paint;
    private RectF lineBounds;
    private RectF bounds;

    // 时间间隔
    private long lastActionTime = 0;

    private boolean touchable;

    private Timer repeatTimer;
    private TimerTask repeatTask;

    /**
     * Nothing in this file changes it, so up notifications are always sent.
     */
    private boolean notifyOnUp = true;

    Handler handler = new RepeatHandler(this);

    public PlusOrMinusButton(Context context) {
        this(context, null);
    }

    public PlusOrMinusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs,
                StyleableAttrs.PlusOrMinusButton);

        // Indices follow StyleableAttrs.PlusOrMinusButton: 4 is the mode, 3 the stroke colour
        // (opaque white by default), 0 the boundary, and 1 and 2 the normal and pressed
        // backgrounds. A value of -1 means no resource.
        mode = styledAttrs.getInt(4, MODE_PLUS);
        color = styledAttrs.getColor(3, 0xFFFFFFFF);
        boundaryValue = styledAttrs.getInt(0, 0);
        normalBackgroundRes = styledAttrs.getResourceId(1, -1);
        pressedBackgroundRes = styledAttrs.getResourceId(2, -1);

        styledAttrs.recycle();

        init();
    }

    private void init() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 3 dp wide; at density 2 this is 6 px.
        paint.setStrokeWidth(dpToPx(3.0f));
        lineBounds = new RectF();

        touchable = true;
        bounds = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The largest of the four paddings is applied to every side.
        this.padding = Math.max(Math.max(getPaddingLeft(), getPaddingTop()),
                Math.max(getPaddingRight(), getPaddingBottom()));
        setPadding(this.padding, this.padding, this.padding, this.padding);

        this.width = getMeasuredWidth();
        this.height = getMeasuredHeight();

        // The sign spans half the shorter side. For a 100x80 button, lineRadius is 20, so
        // lineBounds becomes (30,20)-(70,60).
        float lineRadius = (Math.min(width, height) / 2.0f) / 2.0f;

        lineBounds
                .set((width / 2.0f - lineRadius),
                        (height / 2.0f - lineRadius),
                        (width / 2.0f - lineRadius)
                                + (lineRadius * 2.0f),
                        (height / 2.0f - lineRadius)
                                + (lineRadius * 2.0f));

        bounds.set(0, 0, this.width, this.height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The background is swapped at draw time, so it follows pressed after each invalidate. A
        // value of -1 leaves the current background as it is.
        if (pressed) {
            if (pressedBackgroundRes != -1) {
                setBackgroundResource(pressedBackgroundRes);
            }
        } else {
            if (normalBackgroundRes != -1) {
                setBackgroundResource(normalBackgroundRes);
            }
        }

        // Plus draws a horizontal and a vertical line through the centre, and minus draws only the
        // horizontal one. Any other mode value draws no sign.
        if (mode == MODE_PLUS) {
            canvas.drawLine(lineBounds.left, height / 2.0f, lineBounds.right, height / 2.0f, paint);
            canvas.drawLine(width / 2.0f, lineBounds.top, width / 2.0f, lineBounds.bottom, paint);
        } else if (mode == MODE_MINUS) {
            canvas.drawLine(lineBounds.left, height / 2.0f, lineBounds.right, height / 2.0f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true even while disabled stops the touch from reaching parents.
        if (!touchable) {
            return true;
        }

        // The action is not masked, so pointer events carrying an index fall through to the
        // default case.
        int actionId = event.getAction();

        switch (actionId) {
            case MotionEvent.ACTION_DOWN:
                Log.d("PlusOrMinusButton", "action down");
                pressed = true;
                if (onActionDownListener != null) {
                    onActionDownListener.onActionDown();
                }
                // The timer's first run is immediate, so a single tap already starts one repeat
                // cycle.
                startRepeat();
                invalidate();
                break;

            // The up case falls through into the cancel case. Because pressed is already false by
            // then, cancel only records the time and does not notify a second time.
            case MotionEvent.ACTION_UP:
                Log.d("PlusOrMinusButton", "action up");
                pressed = false;
                stopRepeat();
                if (notifyOnUp) {
                    if (onActionUpListener != null) {
                        onActionUpListener.onActionUp();
                    }
                }
                invalidate();
                // 抬起后继续执行取消的处理
            case MotionEvent.ACTION_CANCEL:
                Log.d("PlusOrMinusButton", "action cancel");
                lastActionTime = System.currentTimeMillis();
                // This guard lets a cancel that arrives without an up still stop the repeat and
                // notify the up listener once.
                if (pressed) {
                    pressed = false;
                    stopRepeat();
                    if (notifyOnUp) {
                        if (onActionUpListener != null) {
                            onActionUpListener.onActionUp();
                        }
                    }
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                Log.d("PlusOrMinusButton", "action move");
                break;

            default:
                break;
        }

        // The event is always consumed and super is never called, so the base button's own touch
        // handling does not run.
        return true;
    }

    private void startRepeat() {
        // Stopping first keeps a single timer alive even if a second down arrives without an up.
        stopRepeat();

        repeatTimer = new Timer();
        repeatTask = new RepeatTask(this);
        // A java.util.Timer runs its tasks on its own background thread, not on the thread that
        // handles touches.
        repeatTimer.schedule(repeatTask, 0, 250);
    }

    private void stopRepeat() {
        if (repeatTimer != null) {
            // A cancelled Timer cannot be scheduled again, which is why startRepeat always creates
            // a new one.
            repeatTimer.cancel();
            repeatTimer = null;
        }

        if (repeatTask != null) {
            repeatTask.cancel();
            repeatTask = null;
        }
    }

    /**
     * 设置边界值
     *
     * @param boundaryValue 边界值
     */
    public void setBoundaryValue(int boundaryValue) {
        this.boundaryValue = boundaryValue;
    }

    /**
     * 设置真实值
     *
     * @param realValue 真实值
     */
    public void setRealValue(int realValue) {
        this.realValue = realValue;
    }

    /**
     * 设置是否可触摸
     *
     * @param touchable 是否可触摸
     */
    public void setTouchable(boolean touchable) {
        // Turning touch off does not stop a repeat that is already running.
        this.touchable = touchable;
    }

    public interface OnValueChangeListener {
        public void onValueChanged(int value);
    }

    public interface OnActionDownListener {
        public void onActionDown();
    }

    public interface OnActionUpListener {
        public void onActionUp();
    }

    OnValueChangeListener onValueChangeListener;
    private OnActionDownListener onActionDownListener;
    private OnActionUpListener onActionUpListener;

    public void setOnValueChangeListener(
            OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }

    public void setOnActionDownListener(
            OnActionDownListener onActionDownListener) {
        this.onActionDownListener = onActionDownListener;
    }

    public void setOnActionUpListener(OnActionUpListener onActionUpListener) {
        this.onActionUpListener = onActionUpListener;
    }

    // dp 转换为 px
    private int dpToPx(float dpValue) {
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds to the nearest pixel.
        return (int) (dm.density * dpValue + 0.5f);
    }
}
