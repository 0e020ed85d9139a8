/*
 * Inserts content received by a TextView, such as a paste or drop, into the view's Editable. Each
 * clip item is coerced to plain or styled text according to the flags. The first non-null item
 * replaces the current selection, and each later one is inserted at the selection end after a
 * newline. Content from an input method is passed back unhandled; anything else is consumed, and
 * null is returned.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ContentInfoCompat;

import java.util.Objects;

public final class ReceiveContentHelper {

    public static ContentInfoCompat onReceiveContent(View view, ContentInfoCompat content) {
        if (Log.isLoggable("ReceiveContent", Log.DEBUG)) {
            Objects.toString(content);
        }
        // Content from an input method is returned untouched for other handling.
        if (content.getSource() == ContentInfoCompat.SOURCE_INPUT_METHOD) {
            return content;
        }
        ClipData clip = content.getClip();
        int flags = content.getFlags();
        // Assumes the view is a TextView whose text is an Editable; any other view or text type
        // fails with ClassCastException.
        TextView textView = (TextView) view;
        Editable editable = (Editable) textView.getText();
        Context context = textView.getContext();
        boolean replaced = false;
        for (int i = 0; i < clip.getItemCount(); i++) {
            ClipData.Item item = clip.getItemAt(i);
            CharSequence text = (flags & ContentInfoCompat.FLAG_CONVERT_TO_PLAIN_TEXT) != 0 ? item.coerceToText(context) : item.coerceToStyledText(context);
            // Plain-text mode drops any styling spans.
            if ((flags & ContentInfoCompat.FLAG_CONVERT_TO_PLAIN_TEXT) != 0 && text instanceof Spanned) {
                text = text.toString();
            }
            if (text != null) {
                if (!replaced) {
                    int selectionStart = Selection.getSelectionStart(editable);
                    int selectionEnd = Selection.getSelectionEnd(editable);
                    // Selection bounds are ordered and floored at zero because the selection may
                    // be reversed or absent (-1); for example start 7 and end 3 give the range 3
                    // to 7.
                    int start = Math.max(0, Math.min(selectionStart, selectionEnd));
                    int end = Math.max(0, Math.max(selectionStart, selectionEnd));
                    // Collapsing the cursor to the end before replace lets later items, which are
                    // inserted at the selection end, land after this one.
                    Selection.setSelection(editable, end);
                    editable.replace(start, end, text);
                    replaced = true;
                } else {
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), text);
                }
            }
        }
        return null;
    }
}
