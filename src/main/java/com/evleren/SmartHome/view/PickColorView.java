/*
 * Draws a magnifier dot at a pick point over a colour bitmap, which is taken to be centred in the
 * view. The colour under the dot is read from the bitmap. Each draw maps the view position into
 * bitmap coordinates and pulls points outside the circle of half the bitmap width back onto its
 * edge. It samples that pixel and paints a white outer circle with the sampled colour inside. When
 * setUsePickColor(true) is set, every draw also reports the colour to the listener.
 * updatePickFromHsv goes the other way: it searches the bitmap for the nearest matching pixel and
 * moves the pick point there.
 */
package com.evleren.SmartHome.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

import app.core.res.color.ColorHelper;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;

//主要用来选择颜色，放大显示颜色选择
public class PickColorView extends View {

    private int pickX, pickY; //选择的点位
    private Bitmap colorBitmap;
    private int brightness;
    private int viewWidth, viewHeight;
    private int bitmapWidth, bitmapHeight;
    private OnColorPickedListener listener;

    private ColorHelper helper;
    private boolean usePickColor;

    public PickColorView(Context context, Bitmap bitmap, int width, int height) {
        super(context);
        this.colorBitmap = bitmap;
        this.viewWidth = width; //view宽度
        this.viewHeight = height; //view高度
        this.usePickColor = false;
        this.bitmapWidth = bitmap.getWidth();
        this.bitmapHeight = bitmap.getHeight();
        helper = new ColorHelper();
        // The magnifier radii come from dimension resources. The pick circle takes half the bitmap
        // width and is centred on the view centre.
        outerRadius = (int) (context.getResources().getDimension(R.dimen.x25));
        innerRadius = (int) (context.getResources().getDimension(R.dimen.x20));
        radius = bitmapWidth / 2;
        centerX = width / 2;
        centerY = height / 2;
        Log.v("iw = " + width + "  bw = " + bitmapWidth, "pickcolor");
        LogUtils.logDebug("br=" + brightness);

    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    /**
     * Holds one candidate pixel from the colour search: its bitmap position, its summed RGB
     * distance from the target, and its colour.
     */
    public class ColorPositionAndDiff {
        public ColorPositionAndDiff(int x, int y, int diff, int color) {
            this.color = color;
            posX = x;
            posY = y;
            colorDiff = diff;
        }

        int posX;
        int posY;
        int colorDiff;
        int color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Converts the view position into bitmap coordinates, taking the bitmap's top-left corner
        // to be at (centerX - radius, centerY - radius). In a 300-wide view with a 200-wide
        // bitmap, view x 150 maps to bitmap x 100.
        int sx = pickX - (centerX - radius), sy = pickY - (centerY - radius);
        // 计算触点的距离
        double dis = Math.pow((Math.pow((pickX - centerX), 2) + Math.pow((pickY - centerY), 2)), 0.5);
        // Outside points are scaled toward the centre by radius/(dis+2). The +2 lands them just
        // inside the edge and also keeps the divisor above zero. With centre 150, radius 100 and
        // pick x 350, dis becomes 202 and pickX becomes about 249. The stored pick position itself
        // is moved.
        if (sx < 0 || sy < 0 || sx >= bitmapWidth || sy >= bitmapHeight || dis > radius) {
            dis += 2;
            pickX = (int) ((float) radius / dis * (float) (pickX - centerX) + (float) centerX);
            pickY = (int) ((float) radius / dis * (float) (pickY - centerY) + (float) centerY);
            Log.v("cx = " + pickX + " cy = " + pickY, "pick color3");
            sx = pickX - (centerX - radius);
            sy = pickY - (centerY - radius);
            // Clamping keeps getPixel inside the bitmap when rounding or a bitmap shorter than it
            // is wide still leaves a coordinate out of range.
            if (sx >= bitmapWidth) sx = bitmapWidth - 1;
            if (sy >= bitmapHeight) sy = bitmapHeight - 1;
            if (sx < 0) sx = 0;
            if (sy < 0) sy = 0;
        }
        int pickColor = colorBitmap.getPixel(sx, sy);

        // The listener fires on every redraw, not only when the pick point moves.
        if (listener != null && usePickColor) {
            listener.onColorPicked(pickColor); // 调用函数，同时更新颜色
        }

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#ffffff")); //放大镜外圆
        canvas.drawCircle(pickX, pickY, outerRadius, paint);
        paint.setColor(pickColor); //内圆显示选择的颜色
        canvas.drawCircle(pickX, pickY, innerRadius, paint);

        // The bitmap is not drawn here; only the two magnifier circles are painted over whatever
        // lies beneath.
        super.onDraw(canvas);
    }

    //定义颜色选择监听，只需要检测到颜色就调用更新或者修改
    public interface OnColorPickedListener {
        void onColorPicked(int pickedColor);
    }

    //通过选择的HSV颜色，计算最近的选择位置
    public int[] findClosestColorPosition(Bitmap selectBitmap, float[] hsv, int centerX) {
        // Forces the caller's hsv array to full value before converting it, so the array is
        // changed in place. A pixel counts as a candidate only if each RGB channel is within 10 of
        // the target. Its distance is the sum of the three channel differences; for example,
        // target (255,0,0) against (250,3,0) gives 8. The centerX argument sets the size of the
        // square scanned from (0,0). The first entry after sorting is returned, or {0,0} when
        // nothing matches.
        int curColor, curColorDiff;
        hsv[2] = 1f; //亮度取最大值
        int input_color = Color.HSVToColor(hsv);
        ArrayList<ColorPositionAndDiff> sameColorList = new ArrayList<ColorPositionAndDiff>();
        int r, g, b;
        r = Color.red(input_color);
        g = Color.green(input_color);
        b = Color.blue(input_color);
        Log.v("input color   " + Integer.toHexString(input_color), "edit color diff bmp w " + selectBitmap.getWidth() + " h " + selectBitmap.getHeight() + " diameter " + centerX);
        for (int posX = 0; posX < centerX; posX++) {
            for (int posY = 0; posY < centerX; posY++) {
                curColor = selectBitmap.getPixel(posX, posY);
                int r1, g1, b1;
                r1 = Color.red(curColor);
                g1 = Color.green(curColor);
                b1 = Color.blue(curColor);
                if (Math.abs(r - r1) < 10 && Math.abs(b - b1) < 10 && Math.abs(g - g1) < 10) {
                    curColorDiff = Math.abs(r - r1) + Math.abs(g - g1) + Math.abs(b - b1);
                    sameColorList.add(new ColorPositionAndDiff(posX, posY, curColorDiff, curColor));
                }
            }
        }
        Collections.sort(sameColorList, new ColorDiffComparator(this)); //根据颜色距离排序
        if (sameColorList.size() > 0) {
            int[] ret = {sameColorList.get(0).posX, sameColorList.get(0).posY};
            return ret;
        } else {
            int[] ret = {0, 0};
            return ret;
        }
    }

    /**
     * A result of {0,0} is treated as no match and puts the pick at the view centre. Any other
     * result is shifted by the centring offset; in a 300-wide view with a 200-wide bitmap, bitmap
     * x 120 becomes view x 170. No redraw is requested.
     */
    public void updatePickFromHsv(float[] hsv, int centerX) {
        int[] move_pos = findClosestColorPosition(this.colorBitmap, hsv, centerX);
        if (move_pos[0] == 0 && move_pos[1] == 0) {
            setPickPosition(viewWidth / 2, viewHeight / 2);
        } else {
            setPickPosition(move_pos[0] + (viewWidth - colorBitmap.getWidth()) / 2, move_pos[1] + (viewHeight - colorBitmap.getHeight()) / 2);
        }

    }

    //用来保存选择位置
    public void setPickPosition(int x, int y) {
        // Takes view coordinates and does not invalidate, so the new position shows only on the
        // next draw.
        pickX = x;
        pickY = y;
    }

    //设置颜色选择监听，只要检测到变化就调用此函数更新颜色
    public void setPickColorListener(OnColorPickedListener listener) {
        this.listener = listener;
    }

    /**
     * Off by default, so the listener is not called until this is enabled.
     */
    public void setUsePickColor(boolean yon) {
        this.usePickColor = yon;
    }

    /**
     * These three fields are package-private and are set once in the constructor from the view and
     * bitmap sizes.
     */
    int radius = 0; // 圆半径
    private int outerRadius = 0; //放大镜的外圆半径
    private int innerRadius = 0; //放大镜的内圆半径
    int centerX, centerY; // 圆心坐标值
}
