/*
 * Draws a circular dial as a custom view and turns touches on it into an integer value between
 * minValue and maxValue. The constructor reads styled attributes and tinted bitmaps, then
 * initPaints builds the paints and the evenly spaced scale labels. onMeasure forces a square size
 * and computes the rectangles and radii that every draw step reads. The shared sweepAngle, in
 * degrees past startAngle, drives the whole picture: onDraw paints the arc, ticks, labels, pointer
 * and knob from it, touch handling sets it from the finger position and derives realValue, and
 * setRealValue goes the other way.
 */
package com.evleren.SmartHome.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import app.res.StyleableAttrs;
import com.evleren.SmartHome.release.R;

public class DialView extends View {

    /**
     * Receives realValue each time a touch down or move recomputes it, even when the number is
     * unchanged; setRealValue does not call it.
     */
    public interface OnValueChangeListener{
        void onValueChange(int realValue);
    }

    public interface OnActionDownListener{
        void onActionDown();
    }

    /**
     * Fired on ACTION_UP, right after the parent is allowed to intercept touches again.
     */
    public interface OnActionUpListener{
        void onActionUp();
    }

    private Context context;

    //scale 实际最小值，最大值
   	private int minValue;

    private int maxValue;
   	private int realValue;

    /**
     * Canvas degrees, measured clockwise from the positive x axis as Canvas.drawArc uses them; the
     * constructor folds it into [0, 360).
     */
    private float startAngle;

    /**
     * Pointer position in degrees past startAngle, kept within [0, sweepRange] by updateAngle;
     * every draw step rotates or sweeps by it.
     */
    private float sweepAngle = 0;

    /**
     * Angular span of the dial; with the default start of 180 and span of 180 the arc runs from
     * nine o'clock over the top to three o'clock.
     */
    private float sweepRange;

    private int scaleCount;

    private int subdivisionCount;

    private int scaleColor;

    private int textColor;

    private int pointerColor;

    private float arcStrokeWidth;

    private float tickStrokeWidth;

    private float textSize;

    private String unitText;

    private float centerRadius;

    private int centerColor;

    private boolean showRealValue;

    private int knobColor;

    /**
     * Color for the filled part of the arc and for passed ticks and labels; the constructor sets
     * it equal to knobColor.
     */
    private int activeColor;

    private int backgroundResId;

    private int pointerResId;

    /**
     * Chooses pointer geometry in onMeasure and the rotation offset, label direction and center
     * cap position when drawing; the values handled are 1, 2 and 3.
     */
    private int pointerStyle;

    //圆弧的半径,Rect和RectF
    private RectF arcRect;

    /**
     * Half the arc rectangle's width minus one stroke width; drawTicks and drawKnob derive their
     * start point from it.
     */
    private float radius;

    private RectF textRect;

    private Rect textBounds;

    /**
     * Degrees between major ticks, and below it between minor ticks, both derived from sweepRange
     * in initPaints.
     */
    private float tickAngle;

    private float minorTickAngle;

    private String[] scaleTexts;

    private String[] customScaleTexts;

    private int majorTickLength;

    private int minorTickLength;

    private float centerX;

    private float centerY;

    private float knobRadius;

    private Bitmap backgroundBitmap;

    private Bitmap pointerBitmap;

    private RectF iconRect;

    private RectF pointerRect;

    private Path textPath;

    private Paint arcPaint;

    private Paint tickPaint;

    private Paint textPaint;

    private Paint pointerPaint;

    private Paint centerPaint;

    private Paint knobPaint;

    private int margin;

    private float touchX;

    private float touchY;

    /**
     * Set on the first ACTION_DOWN; move events do nothing until then.
     */
    private boolean touching;

    /**
     * Pointer sizing set in onMeasure; sectorHeight also places the value text and style 3's
     * rotation pivot.
     */
    private float sectorWidth;

    private float sectorHeight;

    /**
     * Length of the path pointer from the center to its tip.
     */
    private float pointerRadius;

    /**
     * Tick angles in degrees past startAngle; while null the evenly spaced scale and scaleTexts
     * are drawn, otherwise these and customScaleTexts replace them.
     */
    private int[] customScaleAngles = null;

    /**
     * Largest of the four paddings, reapplied to all sides in onMeasure so the geometry stays
     * symmetric about the center.
     */
    private int padding;

    public boolean enabled = true;

    private boolean touchable;

    private OnActionDownListener actionDownListener;

    private OnActionUpListener actionUpListener;

    private OnValueChangeListener valueChangeListener;

    /**
     * drawScaleTexts reads both arrays by the text index, so customScaleTexts must not be longer
     * than customScaleAngles; passing null angles returns to the uniform scale.
     */
    public void setCustomScale(int[] customScaleAngles, String[] customScaleTexts){
        this.customScaleAngles = customScaleAngles;
        this.customScaleTexts = customScaleTexts;
        invalidate();
    }

    public int[] getCustomScaleAngles(){
        return customScaleAngles;
    }

    /**
     * Exact float comparison, so a minor tick is hidden only when j * minorTickAngle equals a
     * custom angle exactly; called only while customScaleAngles is non-null.
     */
    private boolean isCustomScaleAngle(float angle){
        for(float a: customScaleAngles){
            if(angle == a){
                return true;
            }
        }
        return false;
    }

    public DialView(Context context) {
        this(context,null);
    }

    /**
     * Attributes are read by index with fallback defaults. pointerColor must be read before the
     * two loadTintedBitmap calls because both bitmaps are tinted with it, and initPaints must run
     * last since it derives tick angles and labels from the values read here.
     */
    public DialView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.DialView);
        minValue = a.getInt(6,0);
        maxValue = a.getInt(5,100);
        startAngle = a.getFloat(17,180.0f);
        sweepRange = a.getFloat(18,180.0f);
        // Folds startAngle into [0, 360): 400 becomes 40 here, -30 skips this step and becomes 330
        // below, and -400 becomes -40 and then 320.
        if((int)startAngle/360 != 0) {
            startAngle = startAngle - (int)startAngle / 360 * 360;
        }
        if(startAngle < 0){
            startAngle = startAngle + 360;
        }
        // Caps the span at a full circle and wraps a negative span to positive, so -90 becomes
        // 270.
        if(sweepRange > 360){
            sweepRange = 360;
        }else if(sweepRange < 0){
            sweepRange = sweepRange - (int)sweepRange/360 * 360 + 360;
        }
        scaleCount = a.getInt(14,10);
        subdivisionCount = a.getInt(8,5);
        scaleColor = a.getColor(9,Color.GRAY);
        textColor = a.getColor(11,Color.GRAY);
        pointerColor = a.getColor(7,Color.RED);
        arcStrokeWidth = a.getDimension(0,dp2px(1.5f));
        tickStrokeWidth = a.getDimension(10,dp2px(1f));
        textSize = a.getDimension(12,sp2px(12f));
        unitText = a.getString(13);
        if (unitText == null){
            unitText = "";
        }
        centerRadius = a.getDimension(2,dp2px(4f));
        centerColor = a.getColor(1, Color.WHITE);
        showRealValue = a.getBoolean(15, true);
        knobColor = a.getColor(16,Color.WHITE);
        activeColor = knobColor;
        backgroundResId = a.getResourceId(4,-1);
        // When decoding yields null the bitmap stays null; onDraw then skips the background, and
        // draws the path pointer in place of a missing pointer bitmap.
        backgroundBitmap = loadTintedBitmap(backgroundResId);
        pointerResId = a.getResourceId(3,-1);
        pointerBitmap = loadTintedBitmap(pointerResId);
        pointerStyle = a.getInt(19,1);
        a.recycle();
        initPaints();
    }

    private void initPaints(){

        //画回路
        arcPaint = new Paint();
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(arcStrokeWidth);
        arcPaint.setColor(scaleColor);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        //画刻度线
        tickPaint = new Paint();
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setAntiAlias(true);
        tickPaint.setStrokeWidth(tickStrokeWidth);
        tickPaint.setColor(scaleColor);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);

        //画刻度文字
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);

        pointerPaint = new Paint();
        pointerPaint.setStyle(Paint.Style.FILL);
        pointerPaint.setAntiAlias(true);
        pointerPaint.setColor(pointerColor);

        centerPaint = new Paint();
        centerPaint.setAntiAlias(true);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setColor(centerColor);

        knobPaint = new Paint();
        knobPaint.setAntiAlias(true);
        knobPaint.setStyle(Paint.Style.FILL);

        // Defaults give 180 / 10 = 18 degrees per major tick and 180 / (5 * 10) = 3.6 per minor
        // tick.
        tickAngle = sweepRange / scaleCount;
        minorTickAngle = sweepRange / (subdivisionCount * scaleCount);

        scaleTexts = new String[scaleCount + 1];
        for (int i = 0;i < scaleTexts.length;i++){
            // Integer division truncates the step: 0 to 100 over 10 steps gives labels 0, 10, ...,
            // 100.
            int interval = ( maxValue - minValue)/scaleCount;
            scaleTexts[i] = String.valueOf(minValue + interval * i);
        }

        arcRect = new RectF();

        textRect = new RectF();

        textBounds = new Rect();

        textPath = new Path();

        iconRect = new RectF();

        pointerRect = new RectF();

        majorTickLength = dp2px(8f);

        minorTickLength = majorTickLength/2;

        margin = dp2px(10f);

        // With a 20 px margin and a 3 px stroke this is (20 + 1.5) * 4 / 5 = 17.2 px.
        knobRadius = (margin + arcStrokeWidth / 2)*4/5;// size of the knob on the arc

        touchable = true;

        // Starts at minValue so it agrees with the initial sweepAngle of 0.
        realValue = minValue;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width spec is used and the view is forced square, which updateAngle relies on
        // when it takes the center's y equal to its x.
        int width = MeasureSpec.getSize(widthMeasureSpec);

        setMeasuredDimension(width,width);

        int height = this.getMeasuredHeight();

        padding = Math.max(
                Math.max(getPaddingLeft(),getPaddingTop()),
                Math.max(getPaddingRight(),getPaddingBottom()));
        setPadding(padding,padding,padding,padding);

        // The arc rectangle sits margin inside the padding on every side; Canvas.drawArc centers
        // its stroke on this rectangle's oval.
        arcRect.set(getPaddingLeft() + margin,
                getPaddingTop() + margin,
                width - getPaddingRight() - margin,
                height - getPaddingBottom() - margin);
        //rectF 与半径
        float sweepWidth = arcRect.width();
        radius = sweepWidth/2 - arcStrokeWidth;

        // For a 400 px square with no padding, margin 20 and stroke 3 this is 200 - 20 - 1.5 =
        // 178.5, the same distance drawTicks uses for the tick start.
        pointerRadius = width/2f - padding - margin - 0.5f * arcStrokeWidth;

        //刻度文字width
        textRect.set(getPaddingLeft() + margin + arcStrokeWidth + majorTickLength + dp2px(2),
                getPaddingTop() + margin  + arcStrokeWidth + majorTickLength + dp2px(2),
                width - getPaddingRight() - margin - arcStrokeWidth - majorTickLength - dp2px(2),
                height - getPaddingBottom() - margin - arcStrokeWidth - majorTickLength - dp2px(2));

        // A 400 px view gives a 100 by 50 px sector.
        sectorWidth = width/4f;
        sectorHeight = sectorWidth/2;

        // The pointer box reaches two thirds of sectorWidth left of center and one third right:
        // for 400 px, x from 133.3 to 233.3 and y from 175 to 225.
        pointerRect.set(width/2f - sectorWidth*2/3, height/2f - sectorHeight/2,
                width/2f + sectorWidth*1/3, height/2f + sectorHeight/2);
        //根据不同的pointerstyle确定指针样式
        if(pointerStyle == 1) {
            iconRect.set(width / 2f - sectorWidth / 4, pointerRect.top + dp2px(2),
                    width / 2f + sectorWidth*3 / 4, pointerRect.top + (sectorHeight - dp2px(2)));
        }else if(pointerStyle == 2) {
            iconRect.set(width / 2f - sectorWidth / 4, pointerRect.top,
                    width / 2f + sectorWidth*3 / 4, pointerRect.bottom);
        }else if(pointerStyle == 3){
            // Style 3 resizes the sector to two sevenths of the width with sectorHeight truncated
            // to int, so 400 px gives 114.29 and 171, and takes the pointer box from dimension
            // resources.
            sectorWidth = width*2/7f;
            sectorHeight = (int)(sectorWidth * 1.5);
            pointerRect.set(width / 2f - getContext().getResources().getDimension(R.dimen.x60), height / 2f - getContext().getResources().getDimension(R.dimen.x80),
                    width / 2f + getContext().getResources().getDimension(R.dimen.x60), height / 2f + getContext().getResources().getDimension(R.dimen.x60));
            iconRect.set(0,height/7,width,height*3/5);
        }

        centerX = width / 2f;
        centerY = height / 2f;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true even when not touchable, so touches are still consumed rather than passed
        // to views beneath.
        if(!touchable) {
            return true;
        }
        touchX = event.getX();
        touchY = event.getY();
        Log.v("dialview touch event","mEventX " + touchX + " mEventY" + touchY);
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Keeps the parent from intercepting the drag while the finger is down; ACTION_UP
                // releases it.
                this.getParent().requestDisallowInterceptTouchEvent(true);
                touching = true;
                // Angle first, then value, because updateRealValue reads the sweepAngle just
                // computed.
                updateAngle(touchX,touchY);
                updateRealValue();
                invalidate();
                if(actionDownListener != null) {
                    actionDownListener.onActionDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(touching){
                    updateAngle(touchX,touchY);
                    updateRealValue();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                this.getParent().requestDisallowInterceptTouchEvent(false);
                if(actionUpListener != null) {
                    actionUpListener.onActionUp();
                }
                break;
        }
        return true;
    }

    private void updateAngle(float eventX, float eventY){

        // Half the width is used for both center coordinates, which holds because onMeasure makes
        // the view square.
        float sx = getWidth() / 2f;
        float sy = sx;

        double value = Math.sqrt(Math.pow(sx - eventX, 2) + (Math.pow(sy - eventY, 2)));

        // Degrees in [-90, 90], positive when the touch is above the center since screen y grows
        // downward.
        float angle = (float) (Math.asin((sy -eventY) / value) / Math.PI * 180);
        // Converts to a clockwise canvas angle: directly left gives 180, above-left at 45 gives
        // 225, straight above on the right gives 270; subtracting startAngle makes it relative to
        // the dial's start.
        if (eventX <= sx){
            sweepAngle = (180 + angle) - startAngle;
        }else {
            sweepAngle = (360 - angle) - startAngle;
        }
        Log.d("DialView","before correct,mPointSweepAngle = " + sweepAngle);
        // Wraps into [0, 360): with startAngle 180, a touch at canvas angle 90 gives -90, which
        // becomes 270.
        if((int)sweepAngle / 360 != 0) {
            sweepAngle = sweepAngle - (int)sweepAngle / 360 * 360;
            Log.d("DialView","after correct1,mPointSweepAngle = " + sweepAngle);
        }
        if(sweepAngle < 0){
            sweepAngle += 360;
            Log.d("DialView","after correct2,mPointSweepAngle = " + sweepAngle);
        }
        // Outside the span the pointer snaps to the nearer end by comparing with the middle of the
        // gap: with start 180 and span 180 the midpoint is 270, so 270 snaps to 180 and 280 snaps
        // to 0.
        if(sweepAngle > sweepRange)
        {
            if(sweepAngle > sweepRange + (360 - sweepRange)/2) {
                sweepAngle = 0;
            }else{
                sweepAngle = sweepRange;
            }
            Log.d("DialView","after correct3,mPointSweepAngle = " + sweepAngle);
        }

    }

    private void updateRealValue(){
        // Linear map rounded to nearest: 0 to 100 over 180 degrees is 0.556 per degree, so 90
        // degrees gives 50 and 91 gives (int)51.06 = 51.
        float ratio = (maxValue - minValue) * 1f / sweepRange;
         realValue = (int)(minValue +  sweepAngle * ratio + 0.5f);
        // Notified on every down and move, even when the value did not change.
        if(valueChangeListener != null){
            valueChangeListener.onValueChange(realValue);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The call order sets the stacking: arc, ticks and labels first, then the pointer, the
        // knob over it, and the value text last.
        drawArc(sweepAngle,canvas);
        drawTicks(sweepAngle,canvas);
        drawScaleTexts(sweepAngle,canvas);
        if(pointerBitmap != null) {
            drawBitmapPointer(sweepAngle, canvas);
        }else{
            drawPathPointer(sweepAngle,canvas);
        }
        drawKnob(sweepAngle,canvas);
        if(showRealValue) {
            drawRealValue(canvas);
        }
    }

    //画圆弧
    private void drawArc(float sweep, Canvas canvas){
        Log.d("DialView","drawArc,sweep angle = " + sweep);
        // The active part is drawn at twice the stroke width, then the paint returns to scaleColor
        // and the base width for the rest of the span.
        arcPaint.setColor(activeColor);
        arcPaint.setStrokeWidth(2 * arcStrokeWidth);
        canvas.drawArc(arcRect,startAngle,sweep,false,arcPaint);
        arcPaint.setColor(scaleColor);
        arcPaint.setStrokeWidth(arcStrokeWidth);
        canvas.drawArc(arcRect,startAngle+sweep,sweepRange-sweep,false,arcPaint);
    }

    //画刻度
    private void drawTicks(float sweep, Canvas canvas){
        // Tick geometry is computed once at startAngle, and each tick is placed by rotating the
        // canvas about the center.
        double unitCos = Math.cos(Math.toRadians(startAngle-180));
        double unitSin = Math.sin(Math.toRadians(startAngle-180));
        // For a 400 px square with no padding, margin 20 and stroke 3, this point lies 178.5 px
        // from the center at startAngle, half a stroke inside the arc's centerline, and the
        // cos/sin direction points toward the center.
        float startX = (float) (padding + margin + 0.5f * arcStrokeWidth + (radius + 0.5f * arcStrokeWidth) * (1 - unitCos));
        float startY = (float) (padding + margin + 0.5f * arcStrokeWidth + (radius + 0.5f * arcStrokeWidth) * (1 - unitSin));

        float stopX1 = (float) (startX + majorTickLength * unitCos);
        float stopY1 = (float) (startY + majorTickLength * unitSin);

        float stopX2 = (float) (startX + minorTickLength * unitCos);
        float stopY2 = (float) (startY + minorTickLength * unitSin);
        if(customScaleAngles == null) {
            //刻度线
            canvas.save();
            // The major tick at the start point is always active.
            tickPaint.setColor(activeColor);
            canvas.drawLine(startX, startY, stopX1, stopY1, tickPaint);
            for (int i = 0; i < scaleCount; i++) {
                // Rotation accumulates inside one save, so pass i sits at (i + 1) * tickAngle and
                // is active when that many whole ticks fit in sweep; sweep 40 with 18-degree ticks
                // lights the first two.
                if (i + 1 <= (int) (sweep / tickAngle)) {
                    tickPaint.setColor(activeColor);
                } else {
                    tickPaint.setColor(scaleColor);
                }
                canvas.rotate(tickAngle, centerX, centerY);
                canvas.drawLine(startX, startY, stopX1, stopY1, tickPaint);
            }
            canvas.restore();
            //子刻度线
            canvas.save();
            for (int i = 0; i < (scaleCount * subdivisionCount); i++) {
                if (i + 1 <= (int) (sweep / minorTickAngle)) {
                    tickPaint.setColor(activeColor);
                } else {
                    tickPaint.setColor(scaleColor);
                }
                canvas.rotate(minorTickAngle, centerX, centerY);
                // Every subdivisionCount-th minor position falls on a major tick and is skipped.
                if ((i + 1) % subdivisionCount != 0) {
                    canvas.drawLine(startX, startY, stopX2, stopY2, tickPaint);
                }
            }
            canvas.restore();
        }else{
        //自定义刻度线
            canvas.save();

            // Custom angles are absolute offsets from startAngle, so each gets its own save,
            // rotate and restore instead of accumulating.
            for(int a:customScaleAngles){
                if(a <= sweep) {
                    tickPaint.setColor(activeColor);
                }else{
                    tickPaint.setColor(scaleColor);
                }
                canvas.save();
                canvas.rotate(a,centerX,centerY);
                canvas.drawLine(startX, startY, stopX1, stopY1, tickPaint);
                canvas.restore();
            }

            canvas.restore();
            //子刻度线
            canvas.save();
            for (int j = 0; j < (scaleCount * subdivisionCount); j++) {
                // Here minor j sits at j * minorTickAngle from the start point, so index 0 is
                // active even at sweep 0.
                if (j  <= (int) (sweep / minorTickAngle)) {
                    tickPaint.setColor(activeColor);
                } else {
                    tickPaint.setColor(scaleColor);
                }
                if(!isCustomScaleAngle(j * minorTickAngle))
                {
                    canvas.save();
                    canvas.rotate(minorTickAngle * j, centerX, centerY);
                    canvas.drawLine(startX, startY, stopX2, stopY2, tickPaint);
                    canvas.restore();
                }
            }
            canvas.restore();
        }
    }

    //画刻度文字
    private void drawScaleTexts(float sweep, Canvas canvas){
        if(customScaleAngles == null) {
            for (int i = 0; i < scaleTexts.length; i++) {
                textPaint.getTextBounds(scaleTexts[i], 0, scaleTexts[i].length(), textBounds);
                textPath.reset();
                // The path is an arc of length sweepRange centered on the label's angle, so
                // center-aligned text with zero horizontal offset lands on that angle: label 2
                // with start 180, span 180 and 10 steps begins the path at 126 and centers at 216.
                // The positive vOffset moves text to the center side of the clockwise path.
                textPath.addArc(textRect, (startAngle + (i * ((1.0f) * sweepRange / scaleCount))) - sweepRange / 2, sweepRange);
                // Label i is active when i whole ticks fit in sweep, so label 0 always is.
                if (i <= (int) (sweep / tickAngle)) {
                    textPaint.setColor(activeColor);
                } else {
                    textPaint.setColor(textColor);
                }
                canvas.drawTextOnPath(scaleTexts[i], textPath, 0, textSize, textPaint);
            }
        }else{
            for(int j=0;j<customScaleTexts.length;j++){
                textPaint.getTextBounds(customScaleTexts[j],0,customScaleTexts[j].length(),textBounds);
                textPath.reset();
                float vOffset;
                // Style 3 starts the path half a span past the angle and sweeps back, reversing
                // the glyph direction; the negative offset still places the text on the center
                // side of the path.
                if(pointerStyle == 3){
                    vOffset = -textSize/2;
                    textPath.addArc(textRect,(startAngle + customScaleAngles[j]) + sweepRange/2,-sweepRange);
                }else{
                    vOffset = textSize;
                    textPath.addArc(textRect,(startAngle + customScaleAngles[j]) - sweepRange/2,sweepRange);
                }
                // Reads the field sweepAngle, which equals the sweep that onDraw passes in.
                if (customScaleAngles[j] <= sweepAngle) {
                    textPaint.setColor(activeColor);
                }else{
                    textPaint.setColor(textColor);
                }
                canvas.drawTextOnPath(customScaleTexts[j],textPath,0,vOffset,textPaint);
            }
        }
    }

    //画图片指针
    private void drawBitmapPointer(float sweep, Canvas canvas){
        canvas.save();
        // The canvas is rotated by sweep minus a fixed offset before the bitmap is drawn; style 3
        // uses 30 degrees and pivots sectorHeight / 15 below the center.
        if(pointerStyle == 3) {
            canvas.rotate(sweep - 30, centerX, centerY + sectorHeight/15);
        }else {
            canvas.rotate(sweep - 90, centerX, centerY);
        }
        canvas.drawBitmap(pointerBitmap, null, pointerRect, null);
        canvas.restore();
        // The background is drawn after the pointer and without rotation, so it lies over the
        // pointer where they overlap; the center cap goes on last.
        if (backgroundBitmap != null) {
            canvas.drawBitmap(backgroundBitmap, null, iconRect, null);
        }
        if(pointerStyle == 3) {
            canvas.drawCircle(centerX, centerY + getContext().getResources().getDimension(R.dimen.x16), centerRadius, centerPaint);
        }else {
            canvas.drawCircle(centerX, centerY, centerRadius, centerPaint);
        }
    }

    //画矢量指针
    private void drawPathPointer(float sweep,Canvas canvas){
        PointF point0 = new PointF();
        PointF point1 = new PointF();
        PointF point2 = new PointF();
        // Builds a triangle with its tip pointerRadius from the center toward startAngle and a
        // base 2 * centerRadius wide across the center; with startAngle 180 the tip is left of
        // center and the base runs vertically through it.
        double pointUnitCos = Math.cos(Math.toRadians(startAngle-180));
        double pointUnitSin = Math.sin(Math.toRadians(startAngle-180));
        point0.x = (float)(getWidth() / 2f - pointerRadius * pointUnitCos);
        point0.y = (float)(getHeight() / 2f - pointerRadius * pointUnitSin);
        double centerUnitCos = Math.cos(Math.toRadians(startAngle+90-180));
        double centerUnitSin = Math.sin(Math.toRadians(startAngle+90-180));
        point1.x = (float)(getWidth() / 2f - centerRadius * centerUnitCos);
        point1.y = (float)(getHeight() / 2f - centerRadius * centerUnitSin);
        point2.x = (float) (point1.x + centerRadius * centerUnitCos * 2);
        point2.y = (float) (point1.y + centerRadius * centerUnitSin * 2);
        // textPath is reused as a scratch path; in onDraw drawScaleTexts has already finished with
        // it.
        textPath.reset();
        textPath.moveTo(point0.x, point0.y);
        textPath.lineTo(point1.x, point1.y);
        textPath.lineTo(point2.x, point2.y);
        textPath.lineTo(point0.x, point0.y);

        canvas.save();
        canvas.rotate(sweep,centerX,centerY);
        canvas.drawPath(textPath,pointerPaint);
        canvas.drawCircle(centerX, centerY, centerRadius, centerPaint);
        canvas.restore();
    }

    //画滑块
    private void drawKnob(float sweep, Canvas canvas){
        PointF knobCenter = new PointF();
        // Same start-point formula as drawTicks, so before rotation the knob sits at the arc's
        // start.
        double knobUnitCos = Math.cos(Math.toRadians(startAngle-180));
        double knobUnitSin = Math.sin(Math.toRadians(startAngle-180));
        knobCenter.x = (float) (padding + margin + 0.5f * arcStrokeWidth + (radius + 0.5f * arcStrokeWidth) * (1 - knobUnitCos));
        knobCenter.y = (float) (padding + margin + 0.5f * arcStrokeWidth + (radius + 0.5f * arcStrokeWidth) * (1 - knobUnitSin));
        // The shader is rebuilt at the unrotated center each draw, and the canvas rotation then
        // carries the knob and its gradient along the arc.
        knobPaint.setShader(createKnobShader(knobCenter.x,knobCenter.y,knobColor));
        canvas.save();
        canvas.rotate(sweep,centerX,centerY);
        canvas.drawCircle(knobCenter.x, knobCenter.y, knobRadius, knobPaint);
        canvas.restore();
    }

    //画实际值
    private void drawRealValue(Canvas canvas){
        // The baseline sits sectorHeight / 2 + 2 dp above the center; textPaint is center-aligned
        // and keeps whichever color drawScaleTexts set last.
        canvas.drawText(realValue + unitText, getWidth()/2,getHeight()/2 - sectorHeight/2 - dp2px(2),textPaint);
        Log.d("DialView","draw real value,real value = "+realValue);
    }

    public void setRealValue(int keyValue){
        realValue = keyValue;
        // Inverse of updateRealValue with no rounding or range check: 50 on a 0 to 100 scale over
        // 180 degrees gives 50 / (100 / 180) = 90. The value listener is not called.
        sweepAngle = (realValue - minValue) / ((maxValue - minValue)/ sweepRange);
        Log.d("DialView","set real value,real value = "+realValue+",sweep angle = " + sweepAngle);
        invalidate();
    }

    public int getRealValue(){
        return realValue;
    }

    /**
     * When false, onTouchEvent still consumes touches but leaves the dial unchanged.
     */
    public void setTouchable(boolean touchable){
        this.touchable = touchable;
    }

    public void setOnActionDownListener(OnActionDownListener listener){
        this.actionDownListener = listener;
    }

    public void setOnActionUpListener(OnActionUpListener listener){
        this.actionUpListener = listener;
    }

    public void setOnValueChangeListener(OnValueChangeListener listener){
        this.valueChangeListener = listener;
    }

    private Bitmap loadTintedBitmap(int resId) {
        Bitmap src = BitmapFactory.decodeResource(context.getResources(), resId);
        if (src == null) {
            return null;
        }
        Bitmap dst = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        Canvas canvas = new Canvas(dst);
        Paint paint = new Paint();
        // SRC_IN keeps each source pixel's alpha and replaces its color with pointerColor, turning
        // the image into a single-color silhouette.
        paint.setColorFilter(new PorterDuffColorFilter(pointerColor, PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(src, 0f, 0f, paint);
        return dst;
    }

    private int dp2px(float dpValue) {
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        // Rounds to nearest: 8 dp is 16 px at density 2 and (int)12.5 = 12 px at density 1.5.
        return (int) (dpValue * dm.density + 0.5f);
    }

    private int sp2px(float spValue) {
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        // scaledDensity also carries the user's font size setting, so text sizes follow it.
        return (int) (spValue * dm.scaledDensity + 0.5f);
    }

    private RadialGradient createKnobShader(float x, float y, int color){
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // The gradient is fully opaque at the knob center and fades to alpha 80 at knobRadius,
        // clamped beyond.
        int color1 = Color.argb(255, red, green, blue);
        int color2 = Color.argb(80, red, green, blue);
        return new RadialGradient(x, y, knobRadius, new int[]{color1, color2}, null, Shader.TileMode.CLAMP);
    }

}
