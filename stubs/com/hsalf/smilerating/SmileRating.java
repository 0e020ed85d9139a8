// Stand-in for SmileRating (com.github.sujithkanna:smileyrating), which no registry serves.
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five faces in a row, from terrible (0) to great (4). The selected one is drawn larger and in
 * colour. Tapping a face selects it and tells the listener; tapping it again reports it as
 * reselected. setSelectedSmile does not call the listener.
 */
public class SmileRating extends View {
    public static final int NONE = -1;
    public static final int TERRIBLE = 0;
    public static final int BAD = 1;
    public static final int OKAY = 2;
    public static final int GOOD = 3;
    public static final int GREAT = 4;

    private static final int FACES = 5;

    private final Paint facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mouth = new RectF();
    private int selectedSmile = NONE;
    private OnSmileySelectionListener listener;

    public SmileRating(Context context) {
        this(context, null);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmileRating(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(0xFF353431);
    }

    public void setSelectedSmile(int smile) {
        selectedSmile = smile;
        invalidate();
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        // A tap picks the face under the finger when it lifts; the library also lets the selector
        // be dragged along the row, which this stub does not.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int smile = (int) (event.getX() * FACES / Math.max(1, getWidth()));
            smile = Math.max(TERRIBLE, Math.min(GREAT, smile));
            boolean reselected = smile == selectedSmile;
            setSelectedSmile(smile);
            if (listener != null) listener.onSmileySelected(smile, reselected);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (280 * density), widthMeasureSpec),
                resolveSize((int) (64 * density), heightMeasureSpec));
    }

    /**
     * Only circles, eyes and mouths are drawn here; the library also writes a name under each face
     * and animates the change of selection, which this stub leaves out.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) FACES;
        float cy = getHeight() / 2f;
        for (int i = 0; i < FACES; i++) {
            boolean selected = i == selectedSmile;
            float r = Math.min(cell, getHeight()) / 2 * (selected ? 0.9f : 0.7f);
            float cx = cell * i + cell / 2;
            facePaint.setColor(selected ? 0xFFFFD54F : 0xFFBDBDBD);
            canvas.drawCircle(cx, cy, r, facePaint);
            linePaint.setStrokeWidth(r / 8);
            canvas.drawPoint(cx - r / 3, cy - r / 4, linePaint);
            canvas.drawPoint(cx + r / 3, cy - r / 4, linePaint);
            // The mouth bends from a frown (0) to a wide smile (4).
            float bend = (i - 2) / 2f;
            float half = r / 2;
            if (bend == 0) {
                canvas.drawLine(cx - half, cy + r / 3, cx + half, cy + r / 3, linePaint);
            } else {
                float depth = Math.abs(bend) * r / 3;
                float top = bend > 0 ? cy + r / 3 - depth : cy + r / 3;
                mouth.set(cx - half, top, cx + half, top + 2 * depth);
                canvas.drawArc(mouth, bend > 0 ? 0 : 180, 180, false, linePaint);
            }
        }
    }

    public interface OnSmileySelectionListener {
        void onSmileySelected(int smiley, boolean reselected);
    }
}
