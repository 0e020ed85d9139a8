package unnamed;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Applies one paint change: kind 0 needs a String value and any other kind a Typeface, or the cast
 * throws ClassCastException.
 */
public final class TextStyleSpan extends MetricAffectingSpan {
    public final int kind; // 0 = font feature settings, otherwise typeface
    public final Object value;

    public TextStyleSpan(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        int i = this.kind;
        Object obj = this.value;
        switch (i) {
            case 0:
                textPaint.setFontFeatureSettings((String) obj);
                break;
            default:
                textPaint.setTypeface((Typeface) obj);
                break;
        }
    }

    /**
     * Makes the same change as updateDrawState, so text is measured with the paint it is drawn
     * with.
     */
    @Override
    public final void updateMeasureState(TextPaint textPaint) {
        int i = this.kind;
        Object obj = this.value;
        switch (i) {
            case 0:
                textPaint.setFontFeatureSettings((String) obj);
                break;
            default:
                textPaint.setTypeface((Typeface) obj);
                break;
        }
    }
}
