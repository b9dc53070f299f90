/*
 * A FrameLayout that paints a gradient shadow strip along one chosen edge. The constructor reads
 * the direction, colors and size from XML attributes. It then pads that same edge by the shadow
 * size so children are kept out of the strip. onDraw picks one of four edge painters. Each builds
 * a gradient from the start color at the inner edge to the end color at the outer edge and fills a
 * rectangle shadowSize thick using the shared paint.
 */
package com.garmevik.qilongapp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.garmevik.qilongapp.R;

public class ShadowLayout extends FrameLayout {

    //阴影方向
    private ShadowDirection shadowDirection;
    //阴影大小
    private int shadowSize;
    //阴影起始颜色
    private int shadowStartColor;
    //阴影结束颜色
    private int shadowEndColor;
    //画笔
    private Paint paint;

    public ShadowLayout(@NonNull Context context) {
        this(context, null);
    }

    public ShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        shadowDirection = ShadowDirection.BOTTOM;
        shadowSize = 0;
        shadowStartColor = Color.parseColor("#88000000");
        // Color value 0 is fully transparent, so by default the shadow fades to nothing.
        shadowEndColor = 0;
        paint = new Paint();
        // While a shader is set it supplies the colors, and the opaque alpha of white leaves the
        // gradient's own alpha unchanged.
        paint.setColor(Color.WHITE);

        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ShadowLayout, defStyleAttr, 0);
        int size = array.getIndexCount();
        for (int i = 0; i < size; i++) {
            int index = array.getIndex(i);
            switch (index) {
                case R.styleable.ShadowLayout_shadowDirection:
                    // The attribute's integer is used as an ordinal, so the attr enum values must
                    // follow TOP, RIGHT, BOTTOM, LEFT order; a value outside 0..3 throws.
                    shadowDirection = ShadowDirection.values()[array.getInt(index, 0)];
                    break;
                case R.styleable.ShadowLayout_shadowStartColor:
                    shadowStartColor = array.getColor(index, shadowStartColor);
                    break;
                case R.styleable.ShadowLayout_shadowEndColor:
                    shadowEndColor = array.getColor(index, shadowEndColor);
                    break;
                case R.styleable.ShadowLayout_shadowSize:
                    // The dimension is in pixels and is rounded, e.g. 4.6px becomes 5.
                    shadowSize = Math.round(array.getDimension(index, 5));
                    break;
            }
        }
        array.recycle();

        // 根据阴影方向调整padding
        switch (shadowDirection) {
            case TOP:
                // setPadding sets all four sides, so any padding declared in XML is replaced; e.g.
                // TOP with size 12 gives padding (0, 12, 0, 0).
                setPadding(0, shadowSize, 0, 0);
                break;
            case RIGHT:
                setPadding(0, 0, shadowSize, 0);
                break;
            case BOTTOM:
                setPadding(0, 0, 0, shadowSize);
                break;
            case LEFT:
                setPadding(shadowSize, 0, 0, 0);
                break;
        }

        // 该值设为false否则onDraw方法不执行
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Calling super first draws the background, then the shadow on top of it; children are
        // drawn afterwards, outside the padded strip.
        super.onDraw(canvas);
        drawShadow(canvas);
    }

    private void drawShadow(Canvas canvas) {
        switch (shadowDirection) {
            case TOP:
                drawTopShadow(canvas);
                break;
            case RIGHT:
                drawRightShadow(canvas);
                break;
            case BOTTOM:
                drawBottomShadow(canvas);
                break;
            case LEFT:
                drawLeftShadow(canvas);
                break;
        }
    }

    private void drawLeftShadow(Canvas canvas) {
        // The gradient runs from x = shadowSize back to x = 0, darkest beside the content; CLAMP
        // keeps the edge colors beyond that range.
        LinearGradient linearGradient = new LinearGradient(shadowSize, 0, 0, 0, new int[]{shadowStartColor, shadowEndColor}, null, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        canvas.drawRect(0, 0, shadowSize, getMeasuredHeight(), paint);
    }

    private void drawRightShadow(Canvas canvas) {
        // With a measured width of 300 and size 10, the strip spans x 290 to 300 and fades toward
        // 300.
        LinearGradient linearGradient = new LinearGradient(getMeasuredWidth() - shadowSize, 0, getMeasuredWidth(), 0, new int[]{shadowStartColor, shadowEndColor}, null, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        canvas.drawRect(getMeasuredWidth() - shadowSize, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
    }

    private void drawTopShadow(Canvas canvas) {
        // The gradient runs upward from y = shadowSize to the top edge.
        LinearGradient linearGradient = new LinearGradient(0, shadowSize, 0, 0, new int[]{shadowStartColor, shadowEndColor}, null, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        canvas.drawRect(0, 0, getMeasuredWidth(), shadowSize, paint);
    }

    private void drawBottomShadow(Canvas canvas) {
        // The gradient runs downward to the bottom edge; the measured height is valid only after
        // layout.
        LinearGradient linearGradient = new LinearGradient(0, getMeasuredHeight() - shadowSize, 0, getMeasuredHeight(), new int[]{shadowStartColor, shadowEndColor}, null, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        canvas.drawRect(0, getMeasuredHeight() - shadowSize, getMeasuredWidth(), getMeasuredHeight(), paint);
    }

    /**
     * Declaration order is the ordinal mapping used when reading the shadowDirection attribute.
     */
    private enum ShadowDirection {
        TOP,
        RIGHT,
        BOTTOM,
        LEFT
    }
}
