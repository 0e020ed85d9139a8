/*
 * One Func1 that runs one of sixteen actions on its argument, chosen by caseId and each using the
 * stored string arg. The cases configure image views or property receivers, build text items or a
 * cropped image view, and run SQL against the history and key_value tables. Most cases return
 * UnitValue.INSTANCE, while cases 4, 5, 9, 11 and 14 return their own value. Any throwable,
 * checked or not, is rethrown unchanged.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.material.imageview.ShapeableImageView;

public final class ActionInvoker implements Func1 {
    /**
     * Selects the action in invoke; values outside 0 to 14 fall to the default case, which sets
     * labelKey.
     */
    public final int caseId;
    public final String arg;

    public ActionInvoker(String str, int i) {
        this.caseId = i;
        this.arg = str;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            int i = this.caseId;
            String str = this.arg;
            UnitValue done = UnitValue.INSTANCE;
            switch (i) {
                case 0: {
                    ShapeableImageView imageView = (ShapeableImageView) obj;
                    // The tag records the string last loaded into this view, so a repeat call with
                    // the same string skips the reload.
                    if (!Checks.areEqual(imageView.getTag(), str)) {
                        imageView.setTag(str);
                        ViewUtil.loadImage(imageView, str, 0, true, null, 54);
                        break;
                    }
                    break;
                }
                case 1: {
                    PropertyReceiver receiver = (PropertyReceiver) obj;
                    receiver.set(PropertyKeys.markerKey, new MarkerValue());
                    receiver.set(PropertyKeys.descriptionKey, str);
                    break;
                }
                case 2:
                    PropertySetters.setDescription((PropertyReceiver) obj, str);
                    break;
                case 3: {
                    PropertyReceiver receiver = (PropertyReceiver) obj;
                    receiver.set(PropertyKeys.descriptionKey, str);
                    break;
                }
                case 4:
                    ((FactoryScope) obj).getClass();
                    return new TextItem(str);
                case 5: {
                    Context context = (Context) obj;
                    context.getClass();
                    // The view fills its parent in both dimensions (-1 is MATCH_PARENT) and crops
                    // to the centre within its padding.
                    CropImageView imageView = new CropImageView(context);
                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP;
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                    imageView.setCropToPadding(true);
                    imageView.setContentDescription(str);
                    return imageView;
                }
                case 6: {
                    SqlConnection connection = (SqlConnection) obj;
                    // Keeps only the 100 most recently viewed rows of the given type and deletes
                    // the older ones; both type placeholders take the same string.
                    SqlStatement statement = connection.prepare("DELETE FROM history WHERE type = ? AND objectId NOT IN (SELECT objectId FROM history WHERE type = ? ORDER BY viewedAt DESC LIMIT ?)");
                    try {
                        statement.bindText(1, str);
                        statement.bindText(2, str);
                        statement.bindLong(3, 100L);
                        // step executes the DELETE. The statement is closed on success and on
                        // failure, and the error is rethrown.
                        statement.step();
                        statement.close();
                        break;
                    } catch (Throwable error) {
                        statement.close();
                        throw error;
                    }
                }
                case 7: {
                    PropertyReceiver receiver = (PropertyReceiver) obj;
                    receiver.getClass();
                    PropertySetters.setDescription(receiver, str);
                    PropertySetters.setKind(receiver, 5);
                    break;
                }
                case 8: {
                    PropertyReceiver receiver = (PropertyReceiver) obj;
                    receiver.getClass();
                    PropertySetters.setDescription(receiver, str);
                    PropertySetters.setKind(receiver, 5);
                    break;
                }
                case 9:
                    ((FactoryScope) obj).getClass();
                    return new TextEntry(str);
                case 10: {
                    SqlConnection connection = (SqlConnection) obj;
                    SqlStatement statement = connection.prepare("DELETE FROM key_value WHERE `key` = ?");
                    try {
                        statement.bindText(1, str);
                        statement.step();
                        statement.close();
                        break;
                    } catch (Throwable error) {
                        statement.close();
                        throw error;
                    }
                }
                case 11: {
                    SqlConnection connection = (SqlConnection) obj;
                    SqlStatement statement = connection.prepare("SELECT * FROM key_value WHERE `key` = ?");
                    try {
                        statement.bindText(1, str);
                        // Column positions are looked up by name, so the column order of the
                        // SELECT * result does not matter.
                        int keyIndex = StatementColumns.columnIndex(statement, "key");
                        int valueIndex = StatementColumns.columnIndex(statement, "value");
                        KeyValueEntry entry = null;
                        // Only the first matching row is read; with no match this case returns
                        // null rather than UnitValue.
                        if (statement.step()) {
                            String key = statement.getText(keyIndex);
                            String value = statement.getText(valueIndex);
                            entry = new KeyValueEntry(key, value);
                        }
                        statement.close();
                        return entry;
                    } catch (Throwable error) {
                        statement.close();
                        throw error;
                    }
                }
                case 12: {
                    PropertyReceiver receiver = (PropertyReceiver) obj;
                    receiver.set(PropertyKeys.descriptionKey, str);
                    receiver.set(PropertyKeys.floatKey, Float.valueOf(0.0f));
                    break;
                }
                case 13:
                    PropertySetters.setDescription((PropertyReceiver) obj, str);
                    break;
                case 14: {
                    String text = (String) obj;
                    text.getClass();
                    boolean blank = StringChecks.isBlank(text);
                    String current = this.arg;
                    // With blank input, the longer of input and arg is kept, and ties favour the
                    // input; otherwise the input is appended to arg. For example arg "ab" with
                    // input "x" gives "abx", and arg "ab" with input "   " gives "   ".
                    return blank ? text.length() >= current.length() ? text : current : current.concat(text);
                }
                default: {
                    PropertyReceiver receiver = (PropertyReceiver) obj;
                    receiver.set(PropertyKeys.labelKey, str);
                    break;
                }
            }
            return done;
        } catch (Throwable failure) {
            // rethrow lets checked exceptions from the cases escape invoke without being wrapped.
            throw rethrow(failure);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the compiler permits throwing a checked throwable from a
        // method that declares none. The RuntimeException return type only lets callers write
        // throw rethrow(...).
        throw (T) thrown;
    }
}
