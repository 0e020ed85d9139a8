/*
 * Draws a vertical A–Z plus "#" index and turns touches on it into list jumps. onSizeChanged
 * splits the view height into one equal slot per section, onDraw centres each label in its slot
 * and paints the selected one in the selected colour, and onTouchEvent maps the touch Y to a slot.
 * On a new selection it shows the label in hintView and scrolls the host adapter's layout manager
 * to the first item whose section shares that initial. selectedIndex, itemHeight and topOffset are
 * the state shared among these three methods; hintView and host are assigned from outside.
 */
package com.telnovan.huangmei.views.sib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telnovan.huangmei.R;

import java.util.ArrayList;
import java.util.Arrays;

public final class SideIndexBar extends View {

    /**
     * 27 labels in display order, top to bottom.
     */
    public static final String[] INDEX_LABELS = new String[]{"A", "B", "C", "D", "E",
            "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Filled from INDEX_LABELS in the constructor; its size sets the slot height and the bounds of
     * the touch clamp.
     */
    public final ArrayList<String> sections;
    public int viewWidth;
    public int viewHeight;
    /**
     * Used by onSizeChanged to recognise a height change caused by the navigation bar appearing or
     * disappearing.
     */
    public int navigationBarHeight;
    /**
     * The slot height is viewHeight divided by the section count, so this offset is zero except
     * for float rounding.
     */
    public float topOffset;
    public float itemHeight;
    /**
     * -1 means no selection; onDraw then paints every label with normalPaint.
     */
    public int selectedIndex;
    public final Paint normalPaint;
    public final Paint selectedPaint;
    public TextView hintView;
    /**
     * Touch selection changes nothing while this is null.
     */
    public SectionListHost host;

    // defaults is a bit mask: bit 2 means attrs was not passed.
    public SideIndexBar(Context context, AttributeSet attrs, int defaults) {
        super(context, (defaults & 2) != 0 ? null : attrs, 0);
        sections = new ArrayList<>();
        selectedIndex = -1;
        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        var sectionList = Arrays.asList(INDEX_LABELS);
        sections.addAll(sectionList);
        var typedValue = new TypedValue();
        var textSize = 0;
        // Size comes from the theme attribute when present; otherwise 11 sp is converted by hand,
        // so a scaledDensity of 2.0 gives (int)(22 + 0.5) = 22 px.
        if (context.getTheme().resolveAttribute(R.attr.cpIndexBarTextSize, typedValue, true)) {
            textSize = TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
        } else {
            int pSize = 11;
            var scale = context.getResources().getDisplayMetrics().scaledDensity;
            textSize = (int) (scale * pSize + 0.5f);
        }
        // A colour attribute that refers to a resource has a non-zero resourceId and is looked up;
        // an inline colour value is read from data.
        var normalTextColor = -7829368;
        if (context.getTheme().resolveAttribute(R.attr.cpIndexBarNormalTextColor, typedValue, true)) {
            normalTextColor = typedValue.resourceId != 0 ? context.getColor(typedValue.resourceId) : typedValue.data;
        }
        var selectedTextColor = -16737113;
        if (context.getTheme().resolveAttribute(R.attr.cpIndexBarSelectedTextColor, typedValue, true)) {
            selectedTextColor = typedValue.resourceId != 0 ? context.getColor(typedValue.resourceId) : typedValue.data;
        }
        normalPaint.setTextSize(textSize);
        normalPaint.setColor(normalTextColor);
        selectedPaint.setTextSize(textSize);
        selectedPaint.setColor(selectedTextColor);
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        // 4 leaves bit 2 clear, so attrs reaches the superclass.
        this(context, attrs, 4);
    }

    public SideIndexBar(Context context) {
        // 6 sets bit 2, so the primary constructor passes null attrs.
        this(context, null, 6);
    }

    public final int getNavigationBarHeight() {
        return this.navigationBarHeight;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        var sectionsSize = sections.size();
        for (int sectionIndex = 0; sectionIndex < sectionsSize; sectionIndex++) {
            var sectionObj = (String) sections.get(sectionIndex);
            var paint = normalPaint;
            // Metrics and width are taken from normalPaint for both paints; they share a text
            // size, so the selected label lands in the same place.
            var fontMetrics = paint.getFontMetrics();
            var bottom = fontMetrics.bottom;
            var top = fontMetrics.top;
            var itemWidth = this.viewWidth;
            var textWidth = paint.measureText(sectionObj);
            // Baseline is the slot centre plus half the text height minus the descent: with
            // itemHeight 40, top -20 and bottom 5 it is 20 + 12.5 - 5 = 27.5, plus 40 per slot and
            // topOffset.
            var baseY = ((itemHeight / 2) + ((bottom - top) / 2.0f) - bottom) + itemHeight * sectionIndex + topOffset;
            var center = (itemWidth - textWidth) / 2.0f;
            if (sectionIndex == selectedIndex) {
                paint = selectedPaint;
            }
            canvas.drawText(sectionObj, center, baseY, paint);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        int mergedHeight;
        // A change of exactly the navigation-bar height is taken as is; any other change keeps the
        // larger of the current and old height, so a shrink does not squeeze the slots. With
        // navigationBarHeight 120 and oldh 1000, h 880 gives 880, but h 600 keeps 1000.
        if (Math.abs(h - oldh) == navigationBarHeight) {
            mergedHeight = h;
        } else {
            mergedHeight = Math.max(getHeight(), oldh);
        }
        viewHeight = mergedHeight;
        // For example 1080 px over 27 sections gives a 40 px slot.
        var itemSize = (float) viewHeight / sections.size();
        this.itemHeight = itemSize;
        this.topOffset = (this.viewHeight - itemSize * sections.size()) / 2.0F;
    }

    public final void setNavigationBarHeight(int navigationBarHeight) {
        this.navigationBarHeight = navigationBarHeight;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // performClick runs on every event, whatever its action.
        super.performClick();
        // The action is not masked. DOWN and MOVE select, UP and CANCEL clear, and
        // anything else, including pointer actions with index bits, is consumed unchanged.
        var action = event.getAction();
        boolean resetSelection = false;
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                return true;
            }
            resetSelection = true;
        }
        if (resetSelection) {
            selectedIndex = -1;
            if (hintView != null) {
                hintView.setVisibility(GONE);
            }
            invalidate();
            return true;
        } else {
            var sectionSize = sections.size();
            // The slot index ignores topOffset: y 95 over 40 px slots gives 2, "C". A cast
            // truncates toward zero, so y -10 gives 0 and y -50 gives -1, which the clamp below
            // raises to 0.
            var newSelectedIndexTemp = (int) (event.getY() / itemHeight);
            int newSelectedIndex;
            if (newSelectedIndexTemp < 0) {
                newSelectedIndex = 0;
            } else if (newSelectedIndexTemp >= sectionSize) {
                newSelectedIndex = sectionSize - 1;
            } else {
                newSelectedIndex = newSelectedIndexTemp;
            }
            // Repeating the current index returns early, so a MOVE within one slot neither
            // rescrolls nor redraws.
            if (host == null || newSelectedIndex < 0 || newSelectedIndex >= sectionSize || newSelectedIndex == selectedIndex) {
                return true;
            }
            selectedIndex = newSelectedIndex;
            if (hintView != null) {
                hintView.setVisibility(VISIBLE);
                hintView.setText(sections.get(selectedIndex));
            }
            SectionListHost host = this.host;
            if (host != null) {
                var sectionName = sections.get(newSelectedIndex).toString();
                var headerHelper = host.listAdapter;
                if (headerHelper != null) {
                    var items = headerHelper.items;
                    // Only first characters are compared and the first matching item wins; if none
                    // matches, the list does not move but the new highlight is still drawn.
                    if (items != null && !items.isEmpty() && !TextUtils.isEmpty(sectionName)) {
                        var targetSectionInitial = sectionName.substring(0, 1);
                        var itemsSize = items.size();
                        for (var itemIndex = 0; itemIndex < itemsSize; itemIndex++) {
                            if (TextUtils.equals(targetSectionInitial, ((IndexedEntry) items.get(itemIndex)).getIndexSection().substring(0, 1))) {
                                // Scrolls the matching item to the top.
                                var layoutManager = headerHelper.layoutManager;
                                if (layoutManager != null) {
                                    // Offset 0 puts the matched item at the top edge of the list.
                                    layoutManager.scrollToPositionWithOffset(itemIndex, 0);
                                }
                                break;
                            }
                        }
                    }
                }
            }
            invalidate();
            return true;
        }
    }

}
