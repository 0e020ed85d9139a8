// Stand-in for BoxedVerticalSeekBar (com.github.alpbak:BoxedVerticalSeekBar), which no registry serves.
package abak.tr.com.boxedverticalseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A rounded box filled from the bottom up to its value, with the value written at the bottom.
 * Dragging up and down sets the value between min and max, rounded to the step; the layout's
 * app:min, app:max, app:step and app:defaultValue set those (0, 100, 10 and the middle by default).
 */
public class BoxedVertical extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final Path clip = new Path();
    private final int min;
    private final int max;
    private final int step;
    private int points;
    private OnValuesChangeListener listener;

    public BoxedVertical(Context context) {
        this(context, null);
    }

    public BoxedVertical(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoxedVertical(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        min = intAttribute(attrs, "min", 0);
        max = intAttribute(attrs, "max", 100);
        step = Math.max(1, intAttribute(attrs, "step", 10));
        points = Math.max(min, Math.min(max, intAttribute(attrs, "defaultValue", (min + max) / 2)));
        // The colours and the 14sp text size are fixed in this stub, whereas the library's view
        // takes them from layout attributes such as app:backgroundColor and app:progressColor.
        backgroundPaint.setColor(0xFFAAAAAA);
        progressPaint.setColor(0xFFFFFFFF);
        textPaint.setColor(0xFF555555);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    private static int intAttribute(AttributeSet attrs, String name, int defaultValue) {
        if (attrs == null) return defaultValue;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) return attrs.getAttributeIntValue(i, defaultValue);
        }
        return defaultValue;
    }

    public void setOnBoxedPointsChangeListener(OnValuesChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this);
                updateOnTouch(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                updateOnTouch(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                updateOnTouch(event.getY());
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
            default:
                return false;
        }
    }

    private void updateOnTouch(float y) {
        float fraction = 1 - Math.max(0, Math.min(getHeight(), y)) / Math.max(1, getHeight());
        int value = min + Math.round(fraction * (max - min) / step) * step;
        value = Math.max(min, Math.min(max, value));
        if (value == points) return;
        points = value;
        invalidate();
        if (listener != null) listener.onPointsChanged(this, points);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float corner = 10 * getResources().getDisplayMetrics().density;
        box.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(box, corner, corner, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        canvas.drawRect(box, backgroundPaint);
        float top = getHeight() * (1 - (points - min) / (float) Math.max(1, max - min));
        canvas.drawRect(0, top, getWidth(), getHeight(), progressPaint);
        canvas.restore();
        canvas.drawText(String.valueOf(points), getWidth() / 2f, getHeight() - textPaint.getTextSize(), textPaint);
    }

    public interface OnValuesChangeListener {
        void onPointsChanged(BoxedVertical boxedPoints, int points);

        void onStartTrackingTouch(BoxedVertical boxedPoints);

        void onStopTrackingTouch(BoxedVertical boxedPoints);
    }
}
