// Stand-in for SimpleTagImageView (net.wujingchao.android.view:simple-tag-imageview), which no registry serves.
package net.wujingchao.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView with a diagonal tag band across its top-left corner, drawn over the image. */
public class SimpleTagImageView extends ImageView {
    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path band = new Path();
    private String tagText;
    private boolean tagEnable = true;

    public SimpleTagImageView(Context context) {
        this(context, null);
    }

    public SimpleTagImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleTagImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The simple_tag_* XML attributes that the library reads are ignored here, so colours,
        // text size, corner distance and band width are fixed, and the band is only ever drawn at
        // the top-left corner.
        bandPaint.setColor(0x9F27CDE0);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
        invalidate();
    }

    public String getTagText() {
        return tagText;
    }

    public void setTagBackgroundColor(int color) {
        bandPaint.setColor(color);
        invalidate();
    }

    public void setTagTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setTagEnable(boolean tagEnable) {
        this.tagEnable = tagEnable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!tagEnable || tagText == null || tagText.isEmpty()) return;
        float density = getResources().getDisplayMetrics().density;
        float distance = 20 * density;
        float width = 20 * density;
        band.reset();
        band.moveTo(0, distance);
        band.lineTo(distance, 0);
        band.lineTo(distance + width, 0);
        band.lineTo(0, distance + width);
        band.close();
        canvas.drawPath(band, bandPaint);
        float centre = (distance + width / 2) / 2;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.save();
        canvas.rotate(-45, centre, centre);
        canvas.drawText(tagText, centre, centre - (fm.ascent + fm.descent) / 2, textPaint);
        canvas.restore();
    }
}
