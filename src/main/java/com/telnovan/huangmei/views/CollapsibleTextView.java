/*
 * Folds a text to collapsedLines lines. It measures the text with a StaticLayout at the view's
 * content width, cuts the last shown line so "…展开" fits, and appends a ClickableSpan toggle.
 * setCollapsibleText stores the text and resets it to folded. show rebuilds the displayed text
 * from fullText, expanded and the current width, and runs again on a width change and on each tap
 * of the toggle.
 */
package com.telnovan.huangmei.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A long description shown in its first few lines, ending in "…展开"; tapping that shows the
 * whole text followed by "收起", which folds it back.
 */
public class CollapsibleTextView extends AppCompatTextView {
    private static final int DEFAULT_LINES = 3;
    private static final String EXPAND = "展开";
    private static final String COLLAPSE = "收起";

    private CharSequence fullText;
    private BufferType bufferType = BufferType.NORMAL;
    private int collapsedLines = DEFAULT_LINES;
    /**
     * Reset to false by every setCollapsibleText, so a new text starts folded.
     */
    private boolean expanded;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Needed for ClickableSpan taps to fire. The transparent highlight hides the pressed
        // background on the toggle.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    public void setCollapsibleText(CharSequence text, BufferType type) {
        setCollapsibleText(text, type, DEFAULT_LINES);
    }

    /** Shows text folded to its first lines lines. */
    public void setCollapsibleText(CharSequence text, BufferType type, int lines) {
        fullText = text;
        bufferType = type;
        collapsedLines = lines;
        expanded = false;
        show();
    }

    public void setCollapsedText(CharSequence text, BufferType type, int lines) {
        setCollapsibleText(text, type, lines);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a width change alters line breaks. Posting lets the layout pass that set the new
        // size finish before show reads getWidth.
        if (fullText != null && w != oldw) {
            post(this::show);
        }
    }

    private void show() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            // Not measured yet: fold with a plain ellipsis until the width is known.
            setMaxLines(collapsedLines);
            setText(fullText, bufferType);
            return;
        }
        // Lifts the cap set while the view was unmeasured, so the built text is not clipped.
        setMaxLines(Integer.MAX_VALUE);
        // Built with the view's own paint, line spacing and padding, so its line breaks match what
        // the TextView will draw.
        Layout layout = StaticLayout.Builder.obtain(fullText, 0, fullText.length(), getPaint(), width)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
        // Text that already fits needs no toggle and is shown as is, whether expanded or not.
        if (layout.getLineCount() <= collapsedLines) {
            setText(fullText, bufferType);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (expanded) {
            builder.append(fullText).append("  ");
            appendToggle(builder, COLLAPSE);
        } else {
            // Cut the last shown line short enough for "…展开" to fit on it.
            int lineStart = layout.getLineStart(collapsedLines - 1);
            int end = layout.getLineEnd(collapsedLines - 1);
            float room = width - getPaint().measureText("…" + EXPAND);
            while (end > lineStart && (fullText.charAt(end - 1) == '\n'
                    || getPaint().measureText(fullText, lineStart, end) > room)) {
                end--;
            }
            builder.append(fullText.subSequence(0, end)).append("…");
            appendToggle(builder, EXPAND);
        }
        setText(builder, BufferType.SPANNABLE);
    }

    private void appendToggle(SpannableStringBuilder builder, String label) {
        int start = builder.length();
        builder.append(label);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Flips the state and rebuilds the text in place.
                expanded = !expanded;
                show();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
