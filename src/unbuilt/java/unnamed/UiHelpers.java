/*
 * Gathers static helpers of three kinds: iterator, collection, parcel and array utilities;
 * text-selection and pointer math over longs that pack two 32-bit halves; and composer-driven UI
 * functions (news tile, auto-scrolling pager with dots, login form and its text field, history
 * list with tabs, video card and player). Each UI function opens a restart group, builds dirty
 * bits from argument comparisons, then either emits layout nodes or skips to the group end, and
 * finally registers a restart lambda holding its arguments. Modifiers reach nodes through
 * wrapInGroup, which calls materialize. LoginScreen calls LoginTextField and checkboxColors, and
 * HistoryList calls IndexedTabRow, which calls TabRowLayout. Every composer start call must be
 * closed by a matching end call in the same nesting order.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import com.couplower.chuan.R;
import com.telnovan.huangmei.R$drawable;
import com.telnovan.huangmei.data.model.FocusNews;
import com.telnovan.huangmei.data.model.HmVideo;
import com.telnovan.huangmei.data.model.Opera;

import java.io.File;
import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;

/**
 * Abstract only because of the two abstract members at the bottom; every helper here is static and
 * needs no instance.
 */
public abstract class UiHelpers {
    /**
     * Shared arrangement instances built once from 0 and 1, so callers can use these constants
     * instead of allocating new ones.
     */
    public static final HorizontalArrangement INT_ZERO = new HorizontalArrangement(0);
    public static final HorizontalArrangement INT_ONE = new HorizontalArrangement(1);
    /**
     * Both content specs are assigned in the static block below, each from its own
     * ContentSwitchLambda variant, a fixed integer key and a false flag.
     */
    public static final ComposableContent SlideInSpec;
    public static final ComposableContent FadeOutSpec;
    /**
     * Assigned once in the static block and shared by every caller that reads it.
     */
    public static final CacheToken EmptyCache;
    /**
     * A LongKeyedArray of size 0, backed by zero-length long and Object arrays, and shared by
     * every caller that needs an empty instance.
     */
    public static final LongKeyedArray EmptyArray;

    static {
        // Each lambda is built before the spec that wraps it, and each of the four static finals
        // is written exactly once here, before any static method of the class can run.
        ContentSwitchLambda firstContent = new ContentSwitchLambda(15);
        SlideInSpec = new ComposableContent(firstContent, -1131826196, false);
        ContentSwitchLambda secondContent = new ContentSwitchLambda(26);
        FadeOutSpec = new ComposableContent(secondContent, 563201119, false);
        EmptyCache = new CacheToken();
        EmptyArray = new LongKeyedArray(0, new long[0], new Object[0]);
    }

    /**
     * Appends a ComposedElement that holds factory after every element already in modifier's
     * chain, and returns the combined chain without changing the original.
     */
    public static UiModifier applyModifier(UiModifier modifier, Func3 factory) {
        return modifier.then(new ComposedElement(factory));
    }

    /**
     * Advances the iterator only up to the first match, so a true result leaves any later elements
     * unread, and a false result leaves the iterator exhausted. A null target is compared with ==,
     * because calling equals on null would throw. Any other target uses its own equals, so
     * elements never have equals called on them.
     */
    public static boolean iteratorContains(Iterator it, Object t) {
        if (t == null) {
            while (it.hasNext()) {
                if (it.next() == null) {
                    return true;
                }
            }
        } else {
            while (it.hasNext()) {
                if (t.equals(it.next())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Accepts exactly two array types. An int[] is widened element by element into a new long[]
     * (for example {1, -2} becomes {1L, -2L}). A long[] is returned as the same array reference.
     * Any other Serializable, including null, yields null.
     */
    public static long[] toLongArray(Serializable value) {
        if (value instanceof int[]) {
            int[] source = (int[]) value;
            long[] target = new long[source.length];
            for (int i = 0; i < source.length; i++) {
                target[i] = source[i];
            }
            return target;
        }
        if (value instanceof long[]) {
            return (long[]) value;
        }
        return null;
    }

    /**
     * Recurses depth first through a directory tree and returns false if the directory listing
     * fails or any child call returns false.
     */
    public static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            // listFiles returns null when the directory can't be listed; this returns false before
            // any child is visited.
            if (listFiles == null) {
                return false;
            }
            boolean bool = true;
            // The recursive call comes first in the condition, so every child is still visited
            // after an earlier failure, and bool stays false once any child returns false.
            for (File child : listFiles) {
                if (deleteRecursively(child) && bool) {
                    bool = true;
                } else {
                    bool = false;
                }
            }
            return bool;
        }
        // For a plain file, the result of delete is not checked, so this branch returns true
        // whatever delete reports.
        file.delete();
        return true;
    }

    /**
     * Returns flow unchanged when it is already a StateSource or a WrappedFlow; anything else gets
     * exactly one WrappedFlow around it, so repeated calls never nest wrappers.
     */
    public static final DataFlow ensureWrapped(DataFlow flow) {
        if (flow instanceof StateSource) {
            return flow;
        }
        if (flow instanceof WrappedFlow) {
            return flow;
        }
        return new WrappedFlow(flow);
    }

    /**
     * Adjusts a selection during a handle drag so it snaps to a break computed by
     * TextAndStateHelpers. A non-null selection returns unchanged unless it is collapsed within
     * one selectable, or spans two selectables and covers this text from offset 0 to its full
     * length. Only after those early returns does the snapping logic run, and it runs only when
     * the layout carries a previous selection and the text is non-empty.
     */
    public static final SelectionRange adjustSelection(SelectionRange selection, SelectionLayoutInfo layout) {
        SelectableInfo info = (SelectableInfo) layout.info;
        if (selection != null) {
            SelectionAnchor start = selection.start;
            long startId = start.selectableId;
            SelectionAnchor end = selection.end;
            // Both anchors are in the same selectable here, so differing offsets mean a real
            // range, and the range is kept as it is.
            if (startId == end.selectableId) {
                if (start.offset != end.offset) {
                    return selection;
                }
            } else {
                boolean crossed = selection.crossed;
                // The crossed flag picks which anchor must sit at offset 0 and which must sit at
                // the end of the text. Any other position returns the selection untouched.
                if ((crossed ? start : end).offset != 0) {
                    return selection;
                }
                SelectionAnchor other = crossed ? end : start;
                if (((TextLayout) info.layoutResult).layoutInput.text.value.length() != other.offset) {
                    return selection;
                }
                new BooleanHolder().element = true;
            }
        }
        SelectionRange previous = (SelectionRange) layout.previousSelection;
        String text = ((TextLayout) info.layoutResult).layoutInput.text.value;
        // Snapping depends on the previous selection; with no previous selection or empty text,
        // the selection passes through unchanged.
        if (previous != null && text.length() != 0) {
            boolean isStartHandle = layout.isStartHandle;
            String currentText = ((TextLayout) info.layoutResult).layoutInput.text.value;
            int rawStart = info.rawStartOffset;
            int length = currentText.length();
            boolean crossed = false;
            // When the raw start is at offset 0, the boundary is the first break after 0. A start
            // handle gets a new start anchor and crossed true; an end handle gets a new end anchor
            // and crossed false.
            if (rawStart == 0) {
                int boundary = TextAndStateHelpers.followingBreak(0, currentText);
                if (isStartHandle) {
                    return SelectionRange.copy(selection, anchorAt(selection.start, info, boundary), null, true, 2);
                }
                return SelectionRange.copy(selection, null, anchorAt(selection.end, info, boundary), false, 1);
            }
            // The mirror case at the end of the text uses the last break before length, and the
            // crossed flags are swapped compared with the offset 0 case.
            if (rawStart == length) {
                int boundary = TextAndStateHelpers.precedingBreak(length, currentText);
                if (isStartHandle) {
                    return SelectionRange.copy(selection, anchorAt(selection.start, info, boundary), null, false, 2);
                }
                return SelectionRange.copy(selection, null, anchorAt(selection.end, info, boundary), true, 1);
            }
            // Between the two ends, crossed is taken from the previous selection, not from the
            // current one.
            if (previous.crossed) {
                crossed = true;
            }
            int boundary;
            // The XOR chooses the direction of the search. For example, a start handle on an
            // uncrossed previous selection (true ^ false) uses precedingBreak from rawStart. An
            // end handle on a crossed one (false ^ true) does the same, and the other two
            // combinations use followingBreak.
            if (isStartHandle ^ crossed) {
                boundary = TextAndStateHelpers.precedingBreak(rawStart, currentText);
            } else {
                boundary = TextAndStateHelpers.followingBreak(rawStart, currentText);
            }
            if (isStartHandle) {
                return SelectionRange.copy(selection, anchorAt(selection.start, info, boundary), null, crossed, 2);
            }
            // The end-handle result is not returned here; it is assigned to selection and returned
            // by the shared final return.
            selection = SelectionRange.copy(selection, null, anchorAt(selection.end, info, boundary), crossed, 1);
        }
        return selection;
    }

    /**
     * Builds the default checkbox palette once per ThemeColors object and caches it on that
     * object, so later calls return the same CheckColors without reading the tokens again.
     */
    public static CheckColors checkboxColors(ThemeColors colors) {
        CheckColors cached = colors.cachedCheckboxColors;
        if (cached == null) {
            long transparent;
            ColorKey checkedKey;
            ColorKey disabledKey;
            // The assignment stores the new palette and returns it in one step. Every slot built
            // from the DISABLED token (and the disabled unchecked border) is drawn at 0.38 alpha,
            // three slots are plain transparent, and the checked token fills both the checked box
            // and the checked border.
            return colors.cachedCheckboxColors = new CheckColors(
                    ThemeColorTokens.fromToken(colors, CheckTokens.CHECKMARK), transparent = ColorValues.TRANSPARENT,
                    ThemeColorTokens.fromToken(colors, checkedKey = CheckTokens.CHECKED), transparent,
                    ColorValues.withAlpha(ThemeColorTokens.fromToken(colors, disabledKey = CheckTokens.DISABLED), 0.38F),
                    transparent, ColorValues.withAlpha(ThemeColorTokens.fromToken(colors, disabledKey), 0.38F),
                    ThemeColorTokens.fromToken(colors, checkedKey),
                    ThemeColorTokens.fromToken(colors, CheckTokens.UNCHECKED_BORDER),
                    ColorValues.withAlpha(ThemeColorTokens.fromToken(colors, disabledKey), 0.38F),
                    ColorValues.withAlpha(ThemeColorTokens.fromToken(colors, CheckTokens.DISABLED_UNCHECKED_BORDER), 0.38F),
                    ColorValues.withAlpha(ThemeColorTokens.fromToken(colors, disabledKey), 0.38F));
        }
        return cached;
    }

    /**
     * Returns the next element when one exists, otherwise the given fallback; the iterator
     * advances by one only in the first case.
     */
    public static Object nextOrDefault(Iterator it, String t) {
        if (it.hasNext()) {
            return it.next();
        }
        return t;
    }

    /**
     * Codes 7 and 8 match on every API level. Codes 26 and 27 match only on API level S or later,
     * and code 30 only on TIRAMISU or later. So on an older device, isSpecialType(30) returns
     * false.
     */
    public static boolean isSpecialType(int mimeType) {
        if (mimeType == 8 || mimeType == 7)
            return true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && (mimeType == 26 || mimeType == 27))
            return true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && mimeType == 30)
            return true;

        return false;
    }

    /**
     * Reports whether function is a FunctionMarker whose arity equals arity. An ArityFunction
     * reports its own arity, and Func0 through Func8 are matched by interface. For example, a
     * Func2 queried with 2 returns true, and any object that is not a FunctionMarker returns
     * false.
     */
    public static boolean hasArity(int arity, Object function) {
        if (function instanceof FunctionMarker) {
            int actual;
            if (function instanceof ArityFunction) {
                actual = ((ArityFunction) function).getArity();
            } else if (function instanceof Func0) {
                actual = 0;
            } else if (function instanceof Func1) {
                actual = 1;
            } else if (function instanceof Func2) {
                actual = 2;
            } else if (function instanceof Func3) {
                actual = 3;
            } else if (function instanceof Func4) {
                actual = 4;
            } else if (function instanceof Func5) {
                actual = 5;
            } else if (function instanceof Func6) {
                actual = 6;
            } else {
                // If the object is neither Func7 nor Func8, every branch of the chain yields -1,
                // which never equals a non-negative arity, so the method returns false.
                boolean isSeven = function instanceof Func7;
                actual = isSeven ? 7
                        : function instanceof Func8 ? 8
                        : isSeven ? 9
                        : isSeven ? 10
                        : isSeven ? 11 : isSeven ? 13 : isSeven ? 14 : isSeven ? 15 : isSeven ? 16 : isSeven ? 17
                        : isSeven ? 18 : isSeven ? 19 : isSeven ? 20 : isSeven ? 21 : -1;
            }
            if (actual == arity) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decides whether a pointer lies outside a box of the given size. Position, size and padding
     * are longs packing x in the high 32 bits and y in the low 32 bits. Position and padding
     * halves are float bits, while size halves are read as plain ints.
     */
    public static final boolean isOutOfBounds(PointerChange change, long size, long extendedPadding) {
        // Extra padding is applied only when the change type is 1; for every other type the factor
        // is 0 and the bounds are the bare size.
        int touchFactor = change.type == 1 ? 1 : 0;
        long position = change.position;
        float x = Float.intBitsToFloat((int) (position >> 32));
        float y = Float.intBitsToFloat((int) (position & 0xffffffffL));
        float paddingX = Float.intBitsToFloat((int) (extendedPadding >> 32));
        float factor = touchFactor;
        float horizontal = paddingX * factor;
        float vertical = Float.intBitsToFloat((int) (extendedPadding & 0xffffffffL)) * factor;
        // Non-short-circuit | evaluates all four comparisons. Example with size 100x50, padding
        // 8x8 and type 1: the point (-5, 20) gives -5 < -8 false and 20 > 58 false, so the point
        // is inside. The same point with type 0 gives -5 < -0, so it is outside.
        return x > (int) (size >> 32) + horizontal | x < -horizontal | y < -vertical
                | y > (int) (size & 0xffffffffL) + vertical;
    }

    /**
     * Returns modifier untouched when every element passes the SwitchLambda(17) test. Otherwise it
     * folds the chain from EmptyModifier through MaterializeLambda inside its own composer group,
     * which end(false) closes before returning.
     */
    public static final UiModifier materialize(UiComposer composer, UiModifier modifier) {
        if (modifier.all(new SwitchLambda(17))) {
            return modifier;
        }
        ((UiComposerImpl) composer).start(null, 1219399079, null, 0);
        MaterializeLambda folder = new MaterializeLambda(composer, 8);
        UiModifier result = (UiModifier) modifier.foldIn(EmptyModifier.INSTANCE, folder);
        ((UiComposerImpl) composer).end(false);
        return result;
    }

    /**
     * Wraps materialize in a replace group with a fixed key, so each layout node set up below
     * receives its modifier from a group of its own.
     */
    public static final UiModifier wrapInGroup(UiComposer composer, UiModifier modifier) {
        UiComposerImpl impl = (UiComposerImpl) composer;
        impl.startReplaceGroup(439770924);
        UiModifier result = materialize(impl, modifier);
        impl.end(false);
        return result;
    }

    /**
     * Drains the iterator into a new ArrayList in iteration order; the iterator is exhausted
     * afterwards.
     */
    public static ArrayList toArrayList(Iterator iterator) {
        ArrayList list = new ArrayList<>();
        addAllFrom(list, iterator);
        return list;
    }

    /**
     * Returns an existing PeekingWrapper as is, so wrapping twice never stacks two wrappers.
     */
    public static PeekingWrapper toSafeIterator(Iterator it) {
        if (it instanceof PeekingWrapper) {
            return (PeekingWrapper) it;
        }
        return new PeekingWrapper(it);
    }

    /**
     * Removes and returns the next element, or returns null when none remains. The iterator must
     * support remove, and a null element can't be told apart from an empty iterator.
     */
    public static Object pollNext(Iterator it) {
        if (it.hasNext()) {
            Object t = it.next();
            it.remove();
            return t;
        }
        return null;
    }

    /**
     * Returns the movement since the previous position as a packed offset. A consumed change
     * reports 0L unless ignoreConsumed is true.
     */
    public static final long getVisibleOffset(PointerChange change, boolean ignoreConsumed) {
        long previous = change.previousPosition;
        long delta = OffsetMath.minus(change.position, previous);
        if (!ignoreConsumed && change.isConsumed()) {
            return 0L;
        }
        return delta;
    }

    /**
     * Ends writer groups one at a time until index lies strictly inside the current parent group,
     * or until both parent and index are 0 at the root. After skipping to the end of each group,
     * applier.up() is called when that parent is a node, so the applier stays at the same depth as
     * the writer.
     */
    public static final void closeGroupsUntil(SlotWriterState writer, NodeApplier applier, int index) {
        while (true) {
            int parent = writer.parent;
            // The test runs before anything is closed, so an index already inside the parent ends
            // no groups.
            if (index > parent && index < writer.currentGroupEnd || parent == 0 && index == 0) {
                return;
            }
            writer.skipToGroupEnd();
            if (writer.isNode(writer.parent)) {
                applier.up();
            }
            writer.endGroup();
        }
    }

    /**
     * Reads the int flag written by writeNullableParcelable: 0 means null, and any other value
     * means an object follows for creator to read. The two methods must be used as a pair, in the
     * same order.
     */
    public static Object readNullableParcelable(Parcel parcel, Parcelable.Creator creator) {
        if (parcel.readInt() != 0) {
            return creator.createFromParcel(parcel);
        }
        return null;
    }

    /**
     * Picks a reversed form suited to the input: ImmutableList uses its own reverse(),
     * RandomAccess lists get a RandomAccessReversedList and other lists a ReversedList.
     */
    public static List asReversedList(List list) {
        if (list instanceof com.google.common.collect.ImmutableList) {
            return ((com.google.common.collect.ImmutableList) list).reverse();
        }
        // Reversing a ReversedList returns its forwardList, so two reversals give back the list
        // first passed in instead of two layers of wrappers.
        if (list instanceof ReversedList) {
            return ((ReversedList) list).forwardList;
        }
        if (list instanceof RandomAccess) {
            return new RandomAccessReversedList(list);
        }
        return new ReversedList(list);
    }

    /**
     * Loads a 4x4 float array (at least 16 entries) into a 3x3 Matrix, using entries 0, 4, 12 as
     * the first row, 1, 5, 13 as the second and 3, 7, 15 as the third. The array is changed only
     * during the call and holds its original values again on return.
     */
    public static final void applyToMatrix(Matrix matrix, float[] values) {
        float m0 = values[0];
        float m1 = values[1];
        float m2 = values[2];
        float m3 = values[3];
        float m4 = values[4];
        float m5 = values[5];
        float m6 = values[6];
        float m7 = values[7];
        float m8 = values[8];
        float m12 = values[12];
        float m13 = values[13];
        float m15 = values[15];
        // The nine chosen entries are packed into slots 0 to 8 in the row-major order
        // Matrix.setValues reads them.
        values[0] = m0;
        values[1] = m4;
        values[2] = m12;
        values[3] = m1;
        values[4] = m5;
        values[5] = m13;
        values[6] = m3;
        values[7] = m7;
        values[8] = m15;
        matrix.setValues(values);
        // Restores the nine overwritten entries from the saved locals; slots 9 to 15 were never
        // touched.
        values[0] = m0;
        values[1] = m1;
        values[2] = m2;
        values[3] = m3;
        values[4] = m4;
        values[5] = m5;
        values[6] = m6;
        values[7] = m7;
        values[8] = m8;
    }

    /**
     * The reverse of applyToMatrix: reads the 3x3 matrix and spreads it into a 16-entry 4x4
     * layout, filling the rest with zeros and a 1 in slot 10.
     */
    public static final void readFromMatrix(Matrix matrix, float[] values) {
        matrix.getValues(values);
        float m0 = values[0];
        float m1 = values[1];
        float m2 = values[2];
        float m3 = values[3];
        float m4 = values[4];
        float m5 = values[5];
        float m6 = values[6];
        float m7 = values[7];
        float m8 = values[8];
        // The layout places matrix row 0 in slots 0, 4 and 12, row 1 in slots 1, 5 and 13, and row
        // 2 in slots 3, 7 and 15, matching the slots that applyToMatrix reads back.
        values[0] = m0;
        values[1] = m3;
        values[2] = 0.0F;
        values[3] = m6;
        values[4] = m1;
        values[5] = m4;
        values[6] = 0.0F;
        values[7] = m7;
        values[8] = 0.0F;
        values[9] = 0.0F;
        values[10] = 1.0F;
        values[11] = 0.0F;
        values[12] = m2;
        values[13] = m5;
        values[14] = 0.0F;
        values[15] = m8;
    }

    /**
     * Counts by consuming the iterator; the count is kept in a long and passed to
     * NumberMath.saturatedCast for the int result.
     */
    public static int countElements(Iterator iterator) {
        long count = 0L;
        while (iterator.hasNext()) {
            iterator.next();
            count += 1L;
        }
        return NumberMath.saturatedCast(count);
    }

    /**
     * Builds a message in the form "<class> cannot be cast to <s>", using the literal "null" for a
     * null object. It passes the exception through StackTraces.sanitize with this class's name and
     * always throws, so it never returns normally.
     */
    public static void throwClassCastException(Object o, String s) {
        String message = MiscHelpers.concat3(o == null ? "null" : o.getClass().getName(), " cannot be cast to ", s);
        ClassCastException exception = new ClassCastException(message);
        StackTraces.sanitize(exception, UiHelpers.class.getName());
        throw exception;
    }

    /**
     * Draws a clickable news tile: a box that fills the available size, a remote cover image
     * cropped to fill it, and the title in a full-width strip at the bottom over a translucent
     * background. onClick is attached to the whole box.
     */
    public static final void FocusNewsItem(FocusNews news, Func0 onClick, UiComposer composer, int changed) {
        UiComposerImpl impl = (UiComposerImpl) composer;
        impl.startRestartGroup(-500600122);
        // Each argument has a three-bit slot in dirty: the news slot holds 4 when its instance
        // changed and 2 when it did not, and the onClick slot holds 32 or 16 in the same way.
        int dirty = (impl.changedInstance(news) ? 4 : 2) | changed | (impl.changedInstance(onClick) ? 32 : 16);
        // (dirty & 0x13) equals 18 only when both slots report unchanged and bit 0 of changed is
        // clear. Any other value makes the condition true, and a false result takes the
        // skipToGroupEnd branch.
        if (impl.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            FillElement fillMaxSize = SizeModifiers.FILL_MAX_SIZE;
            UiModifier clickable = ClickModifiers.clickable(fillMaxSize, false, null, onClick, 15);
            LayoutPolicy boxPolicy = BoxLayouts.measurePolicy(LayoutKeys.TOP_START, false);
            int keyHash = Long.hashCode(impl.compoundKeyHash);
            LocalMap localMap = impl.currentCompositionLocalMap();
            UiModifier materialized = wrapInGroup(impl, clickable);
            UiNodeSpec.COMPANION.getClass();
            // Node setup shared by every layout in this class: start a reusable node, create a
            // node while inserting or reuse the existing one, then set measure policy, local map,
            // key hash, deferred apply and modifier in that order.
            impl.startReusableNode();
            if (impl.inserting) {
                impl.createNode(LayoutNodeKind.CONSTRUCTOR);
            } else {
                impl.useNode();
            }
            NodeUpdates.set(impl, LayoutKeys.SET_MEASURE_POLICY, boxPolicy);
            NodeUpdates.set(impl, LayoutKeys.SET_LOCAL_MAP, localMap);
            Integer hash = keyHash;
            NodeUpdates.set(impl, LayoutKeys.SET_COMPOSITE_KEY_HASH, hash);
            NodeUpdates.applyDeferred(impl, LayoutKeys.APPLY_DEFERRED);
            NodeUpdates.set(impl, LayoutKeys.SET_MODIFIER, materialized);
            // The title also serves as the image's description text, and the image fills the box
            // with center-crop scaling.
            UiKit.remoteImage(news.imageUrl, fillMaxSize, news.title, ImageView.ScaleType.CENTER_CROP, false, false, 0, 0,
                    null, impl, 3120, 496);
            String title = news.title;
            long white = ColorValues.WHITE;
            BoxAlignment bottom = LayoutKeys.BOTTOM_START;
            // The title text is aligned to the bottom start of the box, spans its full width, is
            // drawn in white over a translucent black rectangle, and has padding of 10, 10, 80 and
            // 10.
            TextViews.text(title,
                    UiKit.padding(ModifierExtras.decorate(ModifierOps.background(
                            BoxScopeImpl.INSTANCE.align(EmptyModifier.INSTANCE, bottom).then(SizeModifiers.FILL_MAX_WIDTH),
                            ComposeFunctions.colorResource(impl, R.color.background_22_transparent_black),
                            CommonUi.RECTANGLE)), 10.0F, 10.0F, 80.0F, 10.0F), white, 0L, null, null, 0L, null, null, 0L, 1,
                    false, 1, 0, null, null, impl, 384, 24960, 241656);
            // end(true) closes the box node opened by startReusableNode; each layout node must be
            // closed before the restart group ends.
            impl.end(true);
        } else {
            impl.skipToGroupEnd();
        }
        // When the composer returns a restart scope, it receives a lambda holding news, onClick
        // and the original changed flags.
        RestartScope scope = impl.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new RestartLambda(news, onClick, changed, 19);
        }
    }

    /**
     * Looks up one attribute from the Animation_Activity style and returns the resource id it
     * points to. If the attribute has no resource value, the result is -1.
     */
    public static int getThemeResourceId(Context context, int themeResId) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(
                android.R.style.Animation_Activity, new int[]{themeResId});
        int resourceId = obtainStyledAttributes.getResourceId(0, -1);
        // The TypedArray is recycled after the id is read; the int that was read stays valid after
        // recycling.
        obtainStyledAttributes.recycle();
        return resourceId;
    }

    /**
     * Shows items in a full-size pager. When there is more than one item, the pager is given a
     * large initial page so it can wrap around, and a row of page dots appears at the bottom end.
     * Two remembered effects are launched alongside the pager.
     */
    public static final void PagerWithDots(List items, UiModifier modifier, Func1 itemContent, UiComposer composer,
            int changed) {
        // getClass() on a null argument throws NullPointerException, so null items or itemContent
        // fail before any group is started.
        items.getClass();
        itemContent.getClass();
        UiComposerImpl impl = (UiComposerImpl) composer;
        impl.startRestartGroup(-205238993);
        // Only the items and itemContent slots are compared here; the modifier slot (16/32) comes
        // only from the caller's changed bits.
        int dirty = changed | (impl.changedInstance(items) ? 4 : 2) | (impl.changedInstance(itemContent) ? 256 : 128);
        if (impl.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            boolean infinite;
            if (items.size() > 1) {
                infinite = true;
            } else {
                infinite = false;
            }
            DensityInfo density = (DensityInfo) impl.consume(DensityLocals.LOCAL_DENSITY);
            int initialPage;
            if (infinite) {
                // start near the middle so the pager can scroll both ways
                initialPage = 1073741823 - 1073741823 % items.size();
            } else {
                initialPage = 0;
            }
            // Remember pattern used throughout: the stored value is reused unless one of its keys
            // changed or the slot still holds the EMPTY marker. Here the page-count lambda is
            // rebuilt when items or infinite change.
            boolean pageCountChanged = impl.changedInstance(items) | impl.changedBoolean(infinite);
            Object pageCount = impl.rememberedValue();
            EmptyMarker empty = ComposerConstants.EMPTY;
            if (pageCountChanged || pageCount == empty) {
                pageCount = new PageCountLambda(items, infinite, 3);
                impl.updateRememberedValue(pageCount);
            }
            PagerStateImpl pagerState = PagerStates.remember(initialPage, (Func0) pageCount, impl, 2);
            Integer size = items.size();
            boolean scrollChanged = impl.changedBoolean(infinite) | impl.changedObject(pagerState)
                    | impl.changedInt(initialPage);
            Object scrollEffect = impl.rememberedValue();
            if (scrollChanged || scrollEffect == empty) {
                // The auto-scroll effect is rebuilt when infinite, the pager state or the initial
                // page changes, and is then launched with the item count as its key.
                scrollEffect = new AutoScrollEffect(infinite, pagerState, initialPage, null);
                impl.updateRememberedValue(scrollEffect);
            }
            ComposeFunctions.launchedEffect(impl, (Func2) scrollEffect, size);
            Integer sizeKey = items.size();
            boolean resumeChanged = impl.changedBoolean(infinite) | impl.changedInstance(density)
                    | impl.changedObject(pagerState);
            Object resumeEffect = impl.rememberedValue();
            if (resumeChanged || resumeEffect == empty) {
                // A second effect holding density and the pager state is launched with the item
                // count, the pager state and the density as keys.
                resumeEffect = new ScrollResumeEffect(infinite, density, pagerState, null);
                impl.updateRememberedValue(resumeEffect);
            }
            ComposeFunctions.launchedEffect3(sizeKey, pagerState, density, (Func2) resumeEffect, impl);
            LayoutPolicy boxPolicy = BoxLayouts.measurePolicy(LayoutKeys.TOP_START, false);
            int keyHash = Long.hashCode(impl.compoundKeyHash);
            LocalMap localMap = impl.currentCompositionLocalMap();
            UiModifier materialized = wrapInGroup(impl, modifier);
            UiNodeSpec.COMPANION.getClass();
            impl.startReusableNode();
            boolean inserting = impl.inserting;
            NodeConstructor constructor = LayoutNodeKind.CONSTRUCTOR;
            if (inserting) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            NodeSetter setMeasurePolicy = LayoutKeys.SET_MEASURE_POLICY;
            NodeUpdates.set(impl, setMeasurePolicy, boxPolicy);
            NodeSetter setLocalMap = LayoutKeys.SET_LOCAL_MAP;
            NodeUpdates.set(impl, setLocalMap, localMap);
            Integer hash = keyHash;
            NodeSetter setKeyHash = LayoutKeys.SET_COMPOSITE_KEY_HASH;
            NodeUpdates.set(impl, setKeyHash, hash);
            SwitchLambda applyDeferred = LayoutKeys.APPLY_DEFERRED;
            NodeUpdates.applyDeferred(impl, applyDeferred);
            NodeSetter setModifier = LayoutKeys.SET_MODIFIER;
            NodeUpdates.set(impl, setModifier, materialized);
            // The page content lambda receives itemContent and items; the pager fills the whole
            // box.
            UiKit.pager(pagerState, SizeModifiers.FILL_MAX_SIZE, null, null, null, null, false, null, null, null,
                    ComposeCore.rememberLambda(1246347958, new PageContentLambda(1, itemContent, items), impl), impl, 48,
                    16380);
            // Dots are drawn only in the wrapping case. With one item or none, an empty replace
            // group keeps the group structure balanced.
            if (infinite) {
                impl.startReplaceGroup(-1257386814);
                // The dots sit in a row with 5-unit spacing, aligned to the bottom end of the box
                // with padding of 10 and 8 on two of its sides.
                SpacedArrangement spacing = new SpacedArrangement(5.0F, true, new AlignmentLambda(23));
                BoxAlignment bottomEnd = LayoutKeys.BOTTOM_END;
                BoxScopeImpl boxScope = BoxScopeImpl.INSTANCE;
                EmptyModifier base = EmptyModifier.INSTANCE;
                UiModifier dotsModifier = UiKit.paddingDefault(boxScope.align(base, bottomEnd), 0.0F, 0.0F, 10.0F, 8.0F, 3);
                RowPolicy rowPolicy = RowLayouts.measurePolicy(spacing, LayoutKeys.TOP, impl, 6);
                int rowKeyHash = Long.hashCode(impl.compoundKeyHash);
                LocalMap rowLocalMap = impl.currentCompositionLocalMap();
                UiModifier rowMaterialized = wrapInGroup(impl, dotsModifier);
                impl.startReusableNode();
                if (impl.inserting) {
                    impl.createNode(constructor);
                } else {
                    impl.useNode();
                }
                NodeUpdates.set(impl, setMeasurePolicy, rowPolicy);
                NodeUpdates.set(impl, setLocalMap, rowLocalMap);
                MiscHelpers.applyKeyHash(rowKeyHash, impl, setKeyHash, impl, applyDeferred);
                NodeUpdates.set(impl, setModifier, rowMaterialized);
                impl.startReplaceGroup(-138509479);
                // Iterates over indexes 0 to size - 1, drawing one 5-unit circular dot per item.
                Iterator iterator = new IntRangeProgression(0, items.size() - 1, 1).iterator();
                while (true) {
                    IntRangeIterator rangeIterator = (IntRangeIterator) iterator;
                    if (!rangeIterator.hasMore) {
                        break;
                    }
                    int index = rangeIterator.nextInt();
                    // The current page is reduced modulo the item count to find the selected dot.
                    // For example, page 1073741821 with 4 items gives 1, so dot 1 uses the accent
                    // color and the others are white.
                    int selected = ((IntState) pagerState.scrollPosition.currentPageState).getIntValue() % items.size()
                            == index ? 1 : 0;
                    UiModifier dot = SizeModifiers.size(base, 5.0F);
                    long dotColor;
                    if (selected != 0) {
                        dotColor = GroupHelpers.colorInGroup(impl, 550120412, R.color.colorAccent, impl, false);
                    } else {
                        // The white branch opens and closes an empty group with its own key, so
                        // both branches leave a group at the same position.
                        impl.startReplaceGroup(550246675);
                        impl.end(false);
                        dotColor = ColorValues.WHITE;
                    }
                    BoxLayouts.box(ModifierOps.background(dot, dotColor, RoundShapes.CIRCLE), impl, 0);
                }
                // Closes, in order, the dot loop group, the row node, the outer replace group and
                // the box node.
                impl.end(false);
                impl.end(true);
            } else {
                impl.startReplaceGroup(-1260364147);
            }
            impl.end(false);
            impl.end(true);
        } else {
            impl.skipToGroupEnd();
        }
        RestartScope scope = impl.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new PagerRestartLambda(changed, 0, itemContent, modifier, items);
        }
    }

    /**
     * Chooses a random-access or sequential transformed list depending on whether the source
     * implements RandomAccess; mapper is handed to the new list together with the source.
     */
    public static AbstractList transformList(List list, ListMapper mapper) {
        if (list instanceof RandomAccess) {
            return new TransformedRandomAccessList(list, mapper);
        }
        return new TransformedSequentialList(list, mapper);
    }

    /**
     * Lays out the login screen: a background image filling the screen, a back icon at the top
     * start, a logo row, a form with phone and code fields and a send-code button, a login button,
     * an agreement row with a checkbox and tappable texts, and an optional WeChat icon. Every
     * callback is only forwarded to a child.
     */
    public static final void LoginScreen(String phone, String code, String phoneError, String codeError, boolean agreed,
            String sendCodeText, boolean sendCodeEnabled, boolean showWechat, FocusHandle phoneFocus,
            FocusHandle codeFocus, Func1 onPhoneChange, Func1 onCodeChange, Func0 onBack, Func0 onLogoTap,
            Func0 onSendCode, Func0 onLogin, Func1 onAgreeChange, Func0 onUserAgreement, Func0 onPrivacyPolicy,
            Func0 onWechatLogin, Func0 extraAction, UiComposer composer, int changed) {
        UiComposerImpl impl = (UiComposerImpl) composer;
        impl.startRestartGroup(-733974536);
        // Ten arguments pack three-bit slots into dirty, starting at bits 1 to 3; the 2 in the
        // slot for the fixed false argument comes from comparing the constant false.
        int dirtyPart1 = changed | (impl.changedObject(phone) ? 4 : 2) | (impl.changedObject(code) ? 32 : 16);
        int dirtyPart2 = dirtyPart1 | (impl.changedObject(phoneError) ? 256 : 128);
        int dirtyPart3 = dirtyPart2 | (impl.changedObject(codeError) ? 2048 : 1024);
        int dirtyPart4 = dirtyPart3 | (impl.changedBoolean(agreed) ? 16384 : 8192);
        int dirtyPart5 = dirtyPart4 | (impl.changedObject(sendCodeText) ? 131072 : 65536);
        int dirtyPart6 = dirtyPart5 | (impl.changedBoolean(sendCodeEnabled) ? 1048576 : 524288);
        int dirtyPart7 = dirtyPart6 | (impl.changedBoolean(false) ? 8388608 : 4194304);
        int dirtyPart8 = dirtyPart7 | (impl.changedBoolean(showWechat) ? 67108864 : 33554432);
        int dirty = dirtyPart8 | (impl.changedObject(phoneFocus) ? 536870912 : 268435456);
        // dirty1 holds ten more slots for codeFocus and nine callbacks, and dirty2 holds the last
        // two callbacks.
        int dirty1 = (impl.changedObject(codeFocus) ? 4 : 2) | (impl.changedInstance(onPhoneChange) ? 32 : 16)
                | (impl.changedInstance(onCodeChange) ? 256 : 128) | (impl.changedInstance(onBack) ? 2048 : 1024)
                | (impl.changedInstance(onLogoTap) ? 16384 : 8192) | (impl.changedInstance(onSendCode) ? 131072 : 65536)
                | (impl.changedInstance(onLogin) ? 1048576 : 524288)
                | (impl.changedInstance(onAgreeChange) ? 8388608 : 4194304)
                | (impl.changedInstance(onUserAgreement) ? 67108864 : 33554432)
                | (impl.changedInstance(onPrivacyPolicy) ? 536870912 : 268435456);
        int dirty2 = (impl.changedInstance(onWechatLogin) ? 4 : 2) | (!impl.changedInstance(extraAction) ? 16 : 32);
        // 306783378 is 0x12492492, the pattern where every one of the ten slots reports unchanged
        // and bit 0 is clear. A mismatch in any of the three words makes the condition true.
        if (impl.shouldExecute(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirty1 & 0x12492493) != 306783378
                || (dirty2 & 0x13) != 18)) {
            FillElement fillMaxSize = SizeModifiers.FILL_MAX_SIZE;
            BoxAlignment topStart = LayoutKeys.TOP_START;
            LayoutPolicy boxPolicy = BoxLayouts.measurePolicy(topStart, false);
            int keyHash = Long.hashCode(impl.compoundKeyHash);
            LocalMap localMap = impl.currentCompositionLocalMap();
            UiModifier materialized = wrapInGroup(impl, fillMaxSize);
            UiNodeSpec.COMPANION.getClass();
            impl.startReusableNode();
            boolean inserting = impl.inserting;
            NodeConstructor constructor = LayoutNodeKind.CONSTRUCTOR;
            if (inserting) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            NodeSetter setMeasurePolicy = LayoutKeys.SET_MEASURE_POLICY;
            NodeUpdates.set(impl, setMeasurePolicy, boxPolicy);
            NodeSetter setLocalMap = LayoutKeys.SET_LOCAL_MAP;
            NodeUpdates.set(impl, setLocalMap, localMap);
            Integer hash = keyHash;
            NodeSetter setKeyHash = LayoutKeys.SET_COMPOSITE_KEY_HASH;
            NodeUpdates.set(impl, setKeyHash, hash);
            SwitchLambda applyDeferred = LayoutKeys.APPLY_DEFERRED;
            NodeUpdates.applyDeferred(impl, applyDeferred);
            NodeSetter setModifier = LayoutKeys.SET_MODIFIER;
            NodeUpdates.set(impl, setModifier, materialized);
            Widgets.image(ResourceLoaders.painter(R$drawable.sss, 0, impl), null, fillMaxSize, null, CropScale.INSTANCE,
                    0.0F, null, impl, 25016, 104);
            ImagePainter backIcon = ResourceLoaders.painter(R$drawable.ic_back, 0, impl);
            long gray = ComposeFunctions.colorResource(impl, R.color.gray);
            TintFilter tint = new TintFilter(gray, 5);
            BoxScopeImpl boxScope = BoxScopeImpl.INSTANCE;
            EmptyModifier base = EmptyModifier.INSTANCE;
            // The back icon is tinted gray, placed at the top start with padding of 20 and 40, and
            // calls onBack when clicked.
            Widgets.image(backIcon, null,
                    ClickModifiers.clickable(UiKit.paddingDefault(boxScope.align(base, topStart), 20.0F, 40.0F, 0.0F, 0.0F, 12),
                            false, null, onBack, 15), null, null, 0.0F, tint, impl, 56, 56);
            VerticalArrangement top = Arrangements.TOP;
            HorizontalAlign start = LayoutKeys.START;
            ColumnPolicy columnPolicy = ColumnLayouts.measurePolicy(top, start, impl, 0);
            int columnKeyHash = Long.hashCode(impl.compoundKeyHash);
            LocalMap columnLocalMap = impl.currentCompositionLocalMap();
            UiModifier columnMaterialized = wrapInGroup(impl, fillMaxSize);
            impl.startReusableNode();
            if (impl.inserting) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            NodeUpdates.set(impl, setMeasurePolicy, columnPolicy);
            NodeUpdates.set(impl, setLocalMap, columnLocalMap);
            MiscHelpers.applyKeyHash(columnKeyHash, impl, setKeyHash, impl, applyDeferred);
            NodeUpdates.set(impl, setModifier, columnMaterialized);
            CenteredArrangement center = Arrangements.CENTER;
            FillElement fillMaxWidth = SizeModifiers.FILL_MAX_WIDTH;
            // The logo row is centered horizontally and spans the full width, with 80 units of
            // padding on one side, and holds a 70-unit logo and a 200-unit-wide brand image.
            UiModifier logoRowModifier = UiKit.paddingDefault(fillMaxWidth, 0.0F, 80.0F, 0.0F, 0.0F, 13);
            VerticalAlign topAlign = LayoutKeys.TOP;
            RowPolicy logoRowPolicy = RowLayouts.measurePolicy(center, topAlign, impl, 6);
            int logoRowKeyHash = Long.hashCode(impl.compoundKeyHash);
            LocalMap logoRowLocalMap = impl.currentCompositionLocalMap();
            UiModifier logoRowMaterialized = wrapInGroup(impl, logoRowModifier);
            impl.startReusableNode();
            if (impl.inserting) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            NodeUpdates.set(impl, setMeasurePolicy, logoRowPolicy);
            NodeUpdates.set(impl, setLocalMap, logoRowLocalMap);
            MiscHelpers.applyKeyHash(logoRowKeyHash, impl, setKeyHash, impl, applyDeferred);
            NodeUpdates.set(impl, setModifier, logoRowMaterialized);
            Widgets.image(ResourceLoaders.painter(R$drawable.logo, 0, impl), null, SizeModifiers.size(base, 70.0F), null,
                    null, 0.0F, null, impl, 440, 120);
            ImagePainter brandPainter = ResourceLoaders.painter(R$drawable.logo_brand, 0, impl);
            UiModifier brandModifier = SizeModifiers.width(base, 200.0F);
            // 16384 in bits 13 to 15 of dirty1 means the onLogoTap slot reported changed, so the
            // tap handler is rebuilt with the new callback.
            int logoTapChanged = (dirty1 & 0xe000) == 16384 ? 1 : 0;
            Object tapHandler = impl.rememberedValue();
            if (logoTapChanged != 0 || tapHandler == ComposerConstants.EMPTY) {
                tapHandler = new TapLambda(0, onLogoTap);
                impl.updateRememberedValue(tapHandler);
            }
            PointerInputEventHandler handler = (PointerInputEventHandler) tapHandler;
            // The tap handler is attached through pointerInput with the constant UnitKey, so a new
            // handler reaches the image only through the rebuilt remembered value.
            Widgets.image(brandPainter, null, PointerInputs.pointerInput(brandModifier, UnitKey.INSTANCE, handler), null,
                    null, 0.0F, null, impl, 56, 120);
            impl.end(true);
            // The form column spans the full width, with horizontal padding of 18 and then 30 on
            // all sides.
            UiModifier formModifier = UiKit.paddingAll(UiKit.paddingDefault(fillMaxWidth, 18.0F, 0.0F, 18.0F, 0.0F, 10),
                    30.0F);
            ColumnPolicy formPolicy = ColumnLayouts.measurePolicy(top, start, impl, 0);
            int formKeyHash = Long.hashCode(impl.compoundKeyHash);
            LocalMap formLocalMap = impl.currentCompositionLocalMap();
            UiModifier formMaterialized = wrapInGroup(impl, formModifier);
            impl.startReusableNode();
            if (impl.inserting) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            NodeUpdates.set(impl, setMeasurePolicy, formPolicy);
            NodeUpdates.set(impl, setLocalMap, formLocalMap);
            MiscHelpers.applyKeyHash(formKeyHash, impl, setKeyHash, impl, applyDeferred);
            NodeUpdates.set(impl, setModifier, formMaterialized);
            // The shift-and-mask expression moves this screen's slots for phone, onPhoneChange,
            // phoneError and phoneFocus into the field's slots, and adds the fixed bits 0x180000.
            LoginTextField(phone, onPhoneChange, ResourceLoaders.string(impl, R.string.input_phone_number), phoneError,
                    phoneFocus, null, UiKit.paddingDefault(fillMaxWidth, 0.0F, 20.0F, 0.0F, 0.0F, 13), impl,
                    dirty & 0xe | 0x180000 | dirty1 & 0x70 | dirty << 3 & 0x1c00 | dirty >> 15 & 0xe000, 32);
            UiModifier codeRowModifier = UiKit.paddingDefault(base, 0.0F, 20.0F, 0.0F, 0.0F, 13);
            HorizontalArrangement startArrangement = Arrangements.START;
            RowPolicy codeRowPolicy = RowLayouts.measurePolicy(startArrangement, topAlign, impl, 0);
            int codeRowKeyHash = Long.hashCode(impl.compoundKeyHash);
            LocalMap codeRowLocalMap = impl.currentCompositionLocalMap();
            UiModifier codeRowMaterialized = wrapInGroup(impl, codeRowModifier);
            impl.startReusableNode();
            if (impl.inserting) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            NodeUpdates.set(impl, setMeasurePolicy, codeRowPolicy);
            NodeUpdates.set(impl, setLocalMap, codeRowLocalMap);
            MiscHelpers.applyKeyHash(codeRowKeyHash, impl, setKeyHash, impl, applyDeferred);
            NodeUpdates.set(impl, setModifier, codeRowMaterialized);
            String codeLabel = ResourceLoaders.string(impl, R.string.input_auth_code);
            UiModifier codeFieldModifier = RowModifiers.weighted(base);
            int dirty1Shifted3 = dirty1 >> 3;
            // The code field is weighted within its row and receives onLogin as its done action,
            // so the keyboard action on this field triggers login.
            LoginTextField(code, onCodeChange, codeLabel, codeError, codeFocus, onLogin, codeFieldModifier, impl,
                    dirty >> 3 & 0xe | dirty1Shifted3 & 0x70 | dirty & 0x1c00 | dirty1 << 12 & 0xe000
                            | dirty1Shifted3 & 0x70000, 0);
            ButtonDefaultValue buttonDefaults = ButtonDefaultsHolder.DEFAULT_VALUE;
            ButtonColorSet buttonColors = ButtonDefaultsHolder.colors(
                    ComposeFunctions.colorResource(impl, R.color.colorPrimary), ColorValues.WHITE, impl, 12);
            // The send-code button is weighted in the same row, 40 units tall with 10 units of
            // padding, colored with colorPrimary on white, and enabled by sendCodeEnabled.
            UiModifier sendButtonModifier = RowModifiers.weighted(SizeModifiers.height(UiKit.paddingAll(base, 10.0F), 40.0F));
            ComposableContent sendButtonContent = ComposeCore.rememberLambda(-1975933454,
                    new ButtonTextLambda(sendCodeText, 1), impl);
            int dirtyShifted12 = dirty >> 12;
            ComposeFunctions.button(onSendCode, sendButtonModifier, sendCodeEnabled, null, buttonColors, null, null,
                    sendButtonContent, impl, dirty1 >> 15 & 0xe | 0x30000000 | dirtyShifted12 & 0x380, 488);
            // Closes the code row and then the form column, so the login button and the rows after
            // it sit in the outer column.
            impl.end(true);
            impl.end(true);
            UiModifier loginButtonModifier = UiKit.paddingDefault(fillMaxWidth, 40.0F, 20.0F, 40.0F, 0.0F, 8);
            ComposableContent loginContent = CommonUi.SECONDARY_CONTENT;
            int dirty1Shifted18 = dirty1 >> 18;
            // The login button spans the width with padding of 40 and 20 and shows the shared
            // SECONDARY_CONTENT; its third argument is the constant false.
            ComposeFunctions.button(onLogin, loginButtonModifier, false, null, null, null, null, loginContent, impl,
                    dirty1Shifted18 & 0xe | 0x30000030, 508);
            VerticalAlign centerVertically = LayoutKeys.CENTER_VERTICALLY;
            UiModifier agreementModifier = UiKit.paddingDefault(base, 40.0F, 10.0F, 0.0F, 0.0F, 12);
            RowPolicy agreementPolicy = RowLayouts.measurePolicy(startArrangement, centerVertically, impl, 48);
            int agreementKeyHash = Long.hashCode(impl.compoundKeyHash);
            LocalMap agreementLocalMap = impl.currentCompositionLocalMap();
            UiModifier agreementMaterialized = wrapInGroup(impl, agreementModifier);
            impl.startReusableNode();
            if (impl.inserting) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            NodeUpdates.set(impl, setMeasurePolicy, agreementPolicy);
            NodeUpdates.set(impl, setLocalMap, agreementLocalMap);
            MiscHelpers.applyKeyHash(agreementKeyHash, impl, setKeyHash, impl, applyDeferred);
            NodeUpdates.set(impl, setModifier, agreementMaterialized);
            long primary = ComposeFunctions.colorResource(impl, R.color.colorPrimary);
            long unspecified = ColorValues.UNSPECIFIED;
            // The theme palette from checkboxColors supplies the fallback for each slot below.
            CheckColors defaults = checkboxColors((ThemeColors) impl.consume(ThemeColorTokens.LOCAL_COLORS));
            long transparent = ColorValues.TRANSPARENT;
            // 16L marks an unspecified color, which falls back to the theme default
            long checkedCheckmark;
            // Each slot keeps its local value unless it equals 16L. The checked box and border
            // come from colorPrimary, the unchecked checkmark and box are transparent, and every
            // other slot uses UNSPECIFIED.
            if (unspecified != 16L) {
                checkedCheckmark = unspecified;
            } else {
                checkedCheckmark = defaults.checkedCheckmarkColor;
            }
            int transparentCompare = transparent < 16L ? -1 : transparent == 16L ? 0 : 1;
            long uncheckedCheckmark;
            if (transparentCompare != 0) {
                uncheckedCheckmark = transparent;
            } else {
                uncheckedCheckmark = defaults.uncheckedCheckmarkColor;
            }
            int primaryCompare = primary < 16L ? -1 : primary == 16L ? 0 : 1;
            long checkedBox;
            if (primaryCompare != 0) {
                checkedBox = primary;
            } else {
                checkedBox = defaults.checkedBoxColor;
            }
            long uncheckedBox = transparentCompare != 0 ? transparent : defaults.uncheckedBoxColor;
            long disabledCheckedBox = unspecified != 16L ? unspecified : defaults.disabledCheckedBoxColor;
            long disabledUncheckedBox = transparentCompare != 0 ? transparent : defaults.disabledUncheckedBoxColor;
            long disabledIndeterminateBox = unspecified != 16L ? unspecified : defaults.disabledIndeterminateBoxColor;
            long checkedBorder = primaryCompare != 0 ? primary : defaults.checkedBorderColor;
            long uncheckedBorder = unspecified != 16L ? unspecified : defaults.uncheckedBorderColor;
            long disabledBorder = unspecified != 16L ? unspecified : defaults.disabledBorderColor;
            long disabledUncheckedBorder = unspecified != 16L ? unspecified : defaults.disabledUncheckedBorderColor;
            long disabledIndeterminateBorder = unspecified == 16L ? defaults.disabledIndeterminateBorderColor : unspecified;
            // The checkbox receives agreed and onAgreeChange and is drawn with the palette built
            // above.
            Arrangements.checkbox(agreed, onAgreeChange, null, false, new CheckColors(checkedCheckmark, uncheckedCheckmark,
                    checkedBox, uncheckedBox, disabledCheckedBox, disabledUncheckedBox, disabledIndeterminateBox,
                    checkedBorder, uncheckedBorder, disabledBorder, disabledUncheckedBorder, disabledIndeterminateBorder),
                    impl, dirtyShifted12 & 0xe | dirty1Shifted18 & 0x70, 44);
            ModifierOps.spacer(impl, SizeModifiers.width(base, 3.0F));
            String agreeText = ResourceLoaders.string(impl, R.string.agree_with);
            long agreeColor = ComposeFunctions.colorResource(impl, R.color.gray);
            long agreeSize = TextUnits.sp(12);
            // The four 12sp gray texts after the checkbox are tappable. The first three call
            // onUserAgreement, and the fourth calls onPrivacyPolicy.
            TextViews.text(agreeText, ClickModifiers.clickable(base, false, null, onUserAgreement, 15), agreeColor,
                    agreeSize, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 24576, 0, 262120);
            long termsColor = ComposeFunctions.colorResource(impl, R.color.gray);
            long termsSize = TextUnits.sp(12);
            UiModifier termsModifier = ClickModifiers.clickable(base, false, null, onUserAgreement, 15);
            TextDecorationStyle underline = TextDecorationStyle.UNDERLINE;
            // A fixed literal label, underlined; the literal following it for the privacy link is
            // styled the same way.
            TextViews.text("\u300a\u7528\u6237\u534f\u8bae\u300b", termsModifier, termsColor, termsSize, null, null, 0L,
                    underline, null, 0L, 0, false, 0, 0, null, null, impl, 805330950, 0, 261608);
            String andText = ResourceLoaders.string(impl, R.string.and);
            long andColor = ComposeFunctions.colorResource(impl, R.color.gray);
            long andSize = TextUnits.sp(12);
            TextViews.text(andText, ClickModifiers.clickable(base, false, null, onUserAgreement, 15), andColor, andSize,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 24576, 0, 262120);
            long privacyColor = ComposeFunctions.colorResource(impl, R.color.gray);
            long privacySize = TextUnits.sp(12);
            TextViews.text("\u300a\u9690\u79c1\u653f\u7b56\u300b",
                    ClickModifiers.clickable(base, false, null, onPrivacyPolicy, 15), privacyColor, privacySize, null,
                    null, 0L, underline, null, 0L, 0, false, 0, 0, null, null, impl, 805330950, 0, 261608);
            impl.end(true);
            UiModifier socialModifier = UiKit.paddingDefault(fillMaxWidth, 0.0F, 40.0F, 0.0F, 0.0F, 13);
            RowPolicy socialPolicy = RowLayouts.measurePolicy(center, topAlign, impl, 6);
            int socialKeyHash = Long.hashCode(impl.compoundKeyHash);
            LocalMap socialLocalMap = impl.currentCompositionLocalMap();
            UiModifier socialMaterialized = wrapInGroup(impl, socialModifier);
            impl.startReusableNode();
            if (impl.inserting) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            NodeUpdates.set(impl, setMeasurePolicy, socialPolicy);
            NodeUpdates.set(impl, setLocalMap, socialLocalMap);
            MiscHelpers.applyKeyHash(socialKeyHash, impl, setKeyHash, impl, applyDeferred);
            NodeUpdates.set(impl, setModifier, socialMaterialized);
            // The two branches open replace groups with different keys, so switching showWechat
            // swaps the group instead of reusing the icon's slots.
            if (showWechat) {
                impl.startReplaceGroup(1261420009);
                Widgets.image(ResourceLoaders.painter(R$drawable.ic_wechat, 0, impl), null,
                        ClickModifiers.clickable(SizeModifiers.size(base, 60.0F), false, null, onWechatLogin, 15), null,
                        null, 0.0F, null, impl, 56, 120);
            } else {
                impl.startReplaceGroup(1241948258);
            }
            impl.end(false);
            // An extra empty group is opened and closed after the WeChat branch whichever branch
            // ran.
            impl.startReplaceGroup(1241948258);
            impl.end(false);
            // Closes the social row, the outer column and the background box, in that order.
            impl.end(true);
            impl.end(true);
            impl.end(true);
        } else {
            impl.skipToGroupEnd();
        }
        RestartScope scope = impl.endRestartGroup();
        if (scope != null) {
            // The restart lambda holds every argument and the original changed flags.
            scope.updateBlock = new LoginRestartLambda(phone, code, phoneError, codeError, agreed, sendCodeText,
                    sendCodeEnabled, showWechat, phoneFocus, codeFocus, onPhoneChange, onCodeChange, onBack, onLogoTap,
                    onSendCode, onLogin, onAgreeChange, onUserAgreement, onPrivacyPolicy, onWechatLogin, extraAction,
                    changed);
        }
    }

    /**
     * Picks the selection anchor for the handle being dragged. It returns the anchor unchanged
     * when the handle offset has not moved, and a precise anchorForOffset when the selection
     * shrinks or the anchor sits inside a word. It uses the lazy fallback when the selectable id
     * is not 1, the line changed, or an expanding drag starts on a word edge.
     */
    public static final SelectionAnchor updateAnchor(SelectionLayoutInfo layout, SelectableInfo info,
            SelectionAnchor anchor) {
        int rawEnd = info.rawEndOffset;
        int rawStart = info.rawStartOffset;
        boolean isStartHandle = layout.isStartHandle;
        int offset;
        if (isStartHandle) {
            offset = rawStart;
        } else {
            offset = rawEnd;
        }
        TextLayout layoutResult = (TextLayout) info.layoutResult;
        int previousOffset = info.rawPreviousOffset;
        ThreadSafety mode = ThreadSafety.NONE;
        // Both values are lazy without thread-safety, so the line lookup and the fallback anchor
        // are computed only on the paths that read them.
        LazyValue currentLine = SharedFunctions.lazy(mode, new LineLambda(info, offset, 2));
        int otherOffset = isStartHandle ? rawEnd : rawStart;
        LazyValue fallback = SharedFunctions.lazy(mode, new AnchorLambda(info, offset, otherOffset, layout, currentLine));
        // Only an anchor whose selectable id is 1 is adjusted in place; every other anchor takes
        // the fallback.
        if (1L != anchor.selectableId) {
            return (SelectionAnchor) fallback.getValue();
        }
        if (offset == previousOffset) {
            return anchor;
        }
        // Moving to another line always uses the fallback.
        int previousLine = layoutResult.paragraphs.lineForOffset(previousOffset);
        if (((Number) currentLine.getValue()).intValue() != previousLine) {
            return (SelectionAnchor) fallback.getValue();
        }
        int anchorOffset = anchor.offset;
        long wordBoundary = layoutResult.wordBoundary(anchorOffset);
        // The XOR of crossed and isStartHandle chooses the direction that counts as expanding. An
        // uncrossed start handle expands when the offset decreases, and an uncrossed end handle
        // expands when it increases. A previous offset of -1 is treated as expanding.
        if (previousOffset == -1 || offset != previousOffset
                && ((rawStart < rawEnd ? CrossStatus.NOT_CROSSED : rawStart > rawEnd ? CrossStatus.CROSSED
                        : CrossStatus.COLLAPSED) == CrossStatus.CROSSED ^ isStartHandle ? offset < previousOffset
                                : offset > previousOffset)) {
            int emptyMarker = TextRanges.EMPTY_MARKER;
            // wordBoundary packs the word's start in the high 32 bits and its end in the low 32
            // bits. Example: for the word "cat" spanning 4 to 7, anchor offset 5 is inside the
            // word and gets a precise anchor, while offset 4 or 7 takes the fallback.
            if (anchorOffset != (int) (wordBoundary >> 32) && anchorOffset != (int) (0xffffffffL & wordBoundary)) {
                return info.anchorForOffset(offset);
            }
            return (SelectionAnchor) fallback.getValue();
        }
        // A shrinking drag always gets an anchor at the exact offset.
        return info.anchorForOffset(offset);
    }

    /**
     * Draws one login field. The label and any error text are shown by the field, the keyboard
     * action runs onDone when one is given, and focus is tied to the given FocusHandle. The
     * defaults bit 0x20 marks onDone as left at its default, which becomes null.
     */
    public static final void LoginTextField(String value, Func1 onValueChange, String label, String error,
            FocusHandle focus, Func0 onDone, UiModifier modifier, UiComposer composer, int changed, int defaults) {
        UiComposerImpl impl = (UiComposerImpl) composer;
        impl.startRestartGroup(436794242);
        int dirtyValue;
        // A slot is compared only when the caller left its bits at zero; otherwise the caller's
        // bits are taken as they are. The same rule applies to the other slots below.
        if ((changed & 6) == 0) {
            dirtyValue = (impl.changedObject(value) ? 4 : 2) | changed;
        } else {
            dirtyValue = changed;
        }
        int dirty = ((changed & 0x30) == 0 ? dirtyValue | (impl.changedInstance(onValueChange) ? 32 : 16) : dirtyValue)
                | (impl.changedObject(label) ? 256 : 128);
        if ((changed & 0xc00) == 0) {
            dirty |= impl.changedObject(error) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= impl.changedObject(focus) ? 16384 : 8192;
        }
        int onDoneDefault = defaults & 0x20;
        Func0 doneAction;
        if (onDoneDefault != 0) {
            // With onDone defaulted, both bits of its slot are set, so the later test for 131072
            // does not match, and only a keyboard change rebuilds the action.
            dirty |= 0x30000;
            doneAction = onDone;
        } else if ((0x30000 & changed) == 0) {
            doneAction = onDone;
            dirty |= impl.changedInstance(onDone) ? 131072 : 65536;
        } else {
            doneAction = onDone;
        }
        int dirtyAll = (0x180000 & changed) == 0 ? dirty | (impl.changedObject(modifier) ? 1048576 : 524288) : dirty;
        boolean alwaysTrue = true;
        if (impl.shouldExecute(dirtyAll & 1, (dirtyAll & 0x92493) != 599186)) {
            if (onDoneDefault != 0) {
                doneAction = null;
            }
            long green = ComposeFunctions.colorResource(impl, R.color.green);
            KeyboardHandle keyboard = (KeyboardHandle) impl.consume(UiLocals.KEYBOARD);
            boolean hasError = error != null;
            ComposableContent supportingText;
            // A null error opens and closes an empty group and passes no supporting text. A
            // non-null error becomes remembered supporting content and also sets the error flag
            // passed to the field.
            if (error == null) {
                impl.startReplaceGroup(-1212911733);
                impl.end(false);
                supportingText = null;
            } else {
                impl.startReplaceGroup(-1212911732);
                supportingText = ComposeCore.rememberLambda(445649731, new TextLambda(error, 5), impl);
                impl.end(false);
            }
            // The field's text is 13sp; every other style value is passed as zero or null.
            TextStyleSpec style = new TextStyleSpec(0L, TextUnits.sp(13), null, 0L, 0, 0L, null, null, 16777213);
            // The keyboard spec depends on whether a done action exists; its numeric arguments are
            // passed unchanged to KeyboardSpec.
            KeyboardSpec keyboardSpec = doneAction != null ? new KeyboardSpec(4, 2, 115) : new KeyboardSpec(4, 0, 123);
            // The action lambda is rebuilt when the keyboard handle changes or when onDone's slot
            // reports changed (131072).
            boolean actionChanged = impl.changedObject(keyboard) | ((dirtyAll & 0x70000) != 131072 ? false : alwaysTrue);
            Object imeAction = impl.rememberedValue();
            if (actionChanged || imeAction == ComposerConstants.EMPTY) {
                imeAction = new ImeActionLambda(keyboard, doneAction, 0);
                impl.updateRememberedValue(imeAction);
            }
            Func1 onImeAction = (Func1) imeAction;
            KeyboardActionSpec actions = new KeyboardActionSpec(onImeAction, null, 61);
            long transparent = ColorValues.TRANSPARENT;
            // Transparent values fill the first two color slots and green the next three.
            FieldColors colors = CenteredArrangement.textFieldColors(transparent, transparent, green, green, green, impl);
            TextFields.textField(value, onValueChange,
                    ModifierOps.focusRequester(modifier, focus).then(SizeModifiers.FILL_MAX_WIDTH), false, style,
                    ComposeCore.rememberLambda(1968358653, new TextLambda(label, 6), impl), supportingText, hasError, null,
                    keyboardSpec, actions, true, 0, 0, null, colors, impl, dirtyAll & 0xe | 0xc30000 | dirtyAll & 0x70,
                    12582912, 3952472);
        } else {
            impl.skipToGroupEnd();
        }
        RestartScope scope = impl.endRestartGroup();
        if (scope != null) {
            // The restart lambda receives doneAction after any defaulting, together with the
            // original changed and defaults, so defaults bit 0x20 still applies when the function
            // is called again.
            scope.updateBlock = new FieldRestartLambda(value, onValueChange, label, error, focus, doneAction, modifier,
                    changed, defaults);
        }
    }

    /**
     * Writes 1 and then the object, or just 0 for null, so readNullableParcelable can tell the two
     * apart. writeToParcel is called with flags 0.
     */
    public static void writeNullableParcelable(Parcel parcel, Parcelable parcelable) {
        if (parcelable != null) {
            parcel.writeInt(1);
            parcelable.writeToParcel(parcel, 0);
            return;
        }
        parcel.writeInt(0);
    }

    /**
     * Draws one history row. A column holds a row with a circular avatar, a weighted text column
     * (title, optional mark badge and artist) and a delete icon, followed by a divider. A null
     * opera is allowed and shows empty text and no avatar URL.
     */
    public static final void HistoryItem(Opera opera, UiModifier modifier, Func1 onDelete, UiComposer composer,
            int changed) {
        UiComposerImpl impl = (UiComposerImpl) composer;
        impl.startRestartGroup(154121021);
        int dirty = changed | (impl.changedInstance(opera) ? 4 : 2) | (impl.changedObject(modifier) ? 32 : 16)
                | (impl.changedInstance(onDelete) ? 256 : 128);
        if (impl.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            // The marks flow is collected as state here even when the row has no badge; its value
            // is read only when a badge is drawn.
            ObservedState marks = TextAndStateHelpers.collectState(OperaMarks.MARK_FLOW, impl);
            // marked is 1 only for a non-null opera that OperaMarks reports as marked.
            int marked = opera != null && OperaMarks.isMarked(opera) ? 1 : 0;
            VerticalArrangement top = Arrangements.TOP;
            HorizontalAlign start = LayoutKeys.START;
            ColumnPolicy columnPolicy = ColumnLayouts.measurePolicy(top, start, impl, 0);
            int keyHash = Long.hashCode(impl.compoundKeyHash);
            LocalMap localMap = impl.currentCompositionLocalMap();
            UiModifier materialized = wrapInGroup(impl, modifier);
            UiNodeSpec.COMPANION.getClass();
            impl.startReusableNode();
            boolean inserting = impl.inserting;
            NodeConstructor constructor = LayoutNodeKind.CONSTRUCTOR;
            if (inserting) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            NodeSetter setMeasurePolicy = LayoutKeys.SET_MEASURE_POLICY;
            NodeUpdates.set(impl, setMeasurePolicy, columnPolicy);
            NodeSetter setLocalMap = LayoutKeys.SET_LOCAL_MAP;
            NodeUpdates.set(impl, setLocalMap, localMap);
            Integer hash = keyHash;
            NodeSetter setKeyHash = LayoutKeys.SET_COMPOSITE_KEY_HASH;
            NodeUpdates.set(impl, setKeyHash, hash);
            SwitchLambda applyDeferred = LayoutKeys.APPLY_DEFERRED;
            NodeUpdates.applyDeferred(impl, applyDeferred);
            NodeSetter setModifier = LayoutKeys.SET_MODIFIER;
            NodeUpdates.set(impl, setModifier, materialized);
            UiModifier rowModifier = UiKit.paddingSymmetricDefault(SizeModifiers.FILL_MAX_WIDTH, 10.0F, 0.0F, 2);
            VerticalAlign centerVertically = LayoutKeys.CENTER_VERTICALLY;
            HorizontalArrangement startArrangement = Arrangements.START;
            RowPolicy rowPolicy = RowLayouts.measurePolicy(startArrangement, centerVertically, impl, 48);
            int rowKeyHash = Long.hashCode(impl.compoundKeyHash);
            LocalMap rowLocalMap = impl.currentCompositionLocalMap();
            UiModifier rowMaterialized = wrapInGroup(impl, rowModifier);
            impl.startReusableNode();
            if (impl.inserting) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            NodeUpdates.set(impl, setMeasurePolicy, rowPolicy);
            NodeUpdates.set(impl, setLocalMap, rowLocalMap);
            MiscHelpers.applyKeyHash(rowKeyHash, impl, setKeyHash, impl, applyDeferred);
            NodeUpdates.set(impl, setModifier, rowMaterialized);
            String avatar = opera != null ? opera.avatar : null;
            EmptyModifier base = EmptyModifier.INSTANCE;
            UiModifier avatarModifier = SizeModifiers.size(UiKit.paddingAll(base, 10.0F), 60.0F);
            RoundShape circle = RoundShapes.CIRCLE;
            // The avatar is clipped to a circle and given a 1-unit white circular border.
            UiKit.remoteImage(avatar, Widgets.border(ClipModifiers.clip(avatarModifier, circle), 1.0F, ColorValues.WHITE,
                    circle), null, null, false, false, 0, 0, null, impl, 0, 508);
            // The text column takes the remaining row width through a weight of 1 and has 10 units
            // of padding.
            UiModifier textColumnModifier = UiKit.paddingAll(new WeightElement(1.0F, true), 10.0F);
            ColumnPolicy textColumnPolicy = ColumnLayouts.measurePolicy(top, start, impl, 0);
            int textColumnKeyHash = Long.hashCode(impl.compoundKeyHash);
            LocalMap textColumnLocalMap = impl.currentCompositionLocalMap();
            UiModifier textColumnMaterialized = wrapInGroup(impl, textColumnModifier);
            impl.startReusableNode();
            if (impl.inserting) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            NodeUpdates.set(impl, setMeasurePolicy, textColumnPolicy);
            NodeUpdates.set(impl, setLocalMap, textColumnLocalMap);
            MiscHelpers.applyKeyHash(textColumnKeyHash, impl, setKeyHash, impl, applyDeferred);
            NodeUpdates.set(impl, setModifier, textColumnMaterialized);
            RowPolicy titleRowPolicy = RowLayouts.measurePolicy(startArrangement, centerVertically, impl, 48);
            int titleRowKeyHash = Long.hashCode(impl.compoundKeyHash);
            LocalMap titleRowLocalMap = impl.currentCompositionLocalMap();
            UiModifier titleRowMaterialized = wrapInGroup(impl, base);
            impl.startReusableNode();
            if (impl.inserting) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            NodeUpdates.set(impl, setMeasurePolicy, titleRowPolicy);
            NodeUpdates.set(impl, setLocalMap, titleRowLocalMap);
            MiscHelpers.applyKeyHash(titleRowKeyHash, impl, setKeyHash, impl, applyDeferred);
            NodeUpdates.set(impl, setModifier, titleRowMaterialized);
            String title;
            if (opera != null) {
                title = opera.displayTitleWithoutArtist();
            } else {
                title = null;
            }
            // A null title becomes an empty string; the 16sp text is always emitted.
            String titleText = title == null ? "" : title;
            TextViews.text(titleText, null, 0L, TextUnits.sp(16), null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, impl, 24576, 0, 262126);
            // The badge branch and the empty branch use different group keys, so the composer does
            // not reuse badge slots when marked changes.
            if (marked != 0) {
                impl.startReplaceGroup(-1217113004);
                SharedFunctions.markBadge(((MarkInfo) marks.getValue()).icon,
                        UiKit.paddingDefault(base, 6.0F, 0.0F, 0.0F, 0.0F, 14), 0L, 0.0F, 0.0F, 0.0F, impl, 48, 60);
            } else {
                impl.startReplaceGroup(-1219759567);
            }
            impl.end(false);
            impl.end(true);
            String artist;
            if (opera != null) {
                artist = opera.artist;
            } else {
                artist = null;
            }
            String artistText = artist == null ? "" : artist;
            TextViews.text(artistText, UiKit.paddingDefault(base, 0.0F, 10.0F, 0.0F, 0.0F, 13),
                    ComposeFunctions.colorResource(impl, R.color.gray_dark), TextUnits.sp(14), null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null, impl, 24624, 0, 262120);
            impl.end(true);
            ImagePainter deleteIcon = ResourceLoaders.painter(R$drawable.ic_delete, 0, impl);
            UiModifier deleteModifier = UiKit.paddingAll(base, 10.0F);
            // The delete lambda holds both opera and onDelete, so it is rebuilt when onDelete's
            // slot reports changed (256) or the opera instance changes.
            boolean deleteChanged = (dirty & 0x380) == 256 | impl.changedInstance(opera);
            Object deleteClick = impl.rememberedValue();
            if (deleteChanged || deleteClick == ComposerConstants.EMPTY) {
                deleteClick = new DeleteClickLambda(opera, 3, onDelete);
                impl.updateRememberedValue(deleteClick);
            }
            Widgets.image(deleteIcon, null, ClickModifiers.clickable(deleteModifier, false, null, (Func0) deleteClick, 15),
                    null, null, 0.0F, null, impl, 56, 120);
            impl.end(true);
            // The divider is 1 unit thick, drawn in line_gray and indented 20 units.
            Widgets.divider(UiKit.paddingDefault(base, 20.0F, 0.0F, 0.0F, 0.0F, 14), 1.0F,
                    ComposeFunctions.colorResource(impl, R.color.line_gray), impl, 54, 0);
            impl.end(true);
        } else {
            impl.skipToGroupEnd();
        }
        RestartScope scope = impl.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new OperaRowRestartLambda(changed, 12, opera, modifier, onDelete);
        }
    }

    /**
     * Converts a packed offset and a packed size into edges. For example, offset (10, 20) and size
     * (30, 40) give left 10, top 20, right 40 and bottom 60.
     */
    public static final RectBounds rectOf(long offset, long size) {
        int xBits = (int) (offset >> 32);
        float left = Float.intBitsToFloat(xBits);
        int yBits = (int) (offset & 0xffffffffL);
        float top = Float.intBitsToFloat(yBits);
        float x = Float.intBitsToFloat(xBits);
        float right = Float.intBitsToFloat((int) (size >> 32)) + x;
        float y = Float.intBitsToFloat(yBits);
        float bottom = Float.intBitsToFloat((int) (size & 0xffffffffL)) + y;
        return new RectBounds(left, top, right, bottom);
    }

    /**
     * Shows a title bar with onBack and, when items is non-empty, a tab row above a pager that
     * shares the same pager state.
     */
    public static final void HistoryList(List items, Func0 onBack, UiComposer composer, int changed) {
        UiComposerImpl impl = (UiComposerImpl) composer;
        impl.startRestartGroup(1773376957);
        int dirty = (impl.changedInstance(items) ? 4 : 2) | changed | (impl.changedInstance(onBack) ? 32 : 16);
        if (impl.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            boolean itemsChanged = impl.changedInstance(items);
            Object pageCount = impl.rememberedValue();
            EmptyMarker empty = ComposerConstants.EMPTY;
            if (itemsChanged || pageCount == empty) {
                pageCount = new ListSizeLambda(items, 9);
                impl.updateRememberedValue(pageCount);
            }
            // The pager starts at page 0, and its page-count lambda is rebuilt whenever the items
            // instance changes.
            PagerStateBase pagerState = PagerStates.remember(0, (Func0) pageCount, impl, 3);
            Object rememberedScope = impl.rememberedValue();
            // The task scope is created only when the slot is EMPTY and has no key, so it lives as
            // long as this composition slot.
            if (rememberedScope == empty) {
                rememberedScope = ComposeFunctions.createScope(EmptyContext.INSTANCE, impl);
                impl.updateRememberedValue(rememberedScope);
            }
            TaskScope taskScope = (TaskScope) rememberedScope;
            FillElement fillMaxSize = SizeModifiers.FILL_MAX_SIZE;
            ColumnPolicy columnPolicy = ColumnLayouts.measurePolicy(Arrangements.TOP, LayoutKeys.START, impl, 0);
            int keyHash = Long.hashCode(impl.compoundKeyHash);
            LocalMap localMap = impl.currentCompositionLocalMap();
            UiModifier materialized = wrapInGroup(impl, fillMaxSize);
            UiNodeSpec.COMPANION.getClass();
            impl.startReusableNode();
            if (impl.inserting) {
                impl.createNode(LayoutNodeKind.CONSTRUCTOR);
            } else {
                impl.useNode();
            }
            NodeUpdates.set(impl, LayoutKeys.SET_MEASURE_POLICY, columnPolicy);
            NodeUpdates.set(impl, LayoutKeys.SET_LOCAL_MAP, localMap);
            Integer hash = keyHash;
            NodeUpdates.set(impl, LayoutKeys.SET_COMPOSITE_KEY_HASH, hash);
            NodeUpdates.applyDeferred(impl, LayoutKeys.APPLY_DEFERRED);
            NodeUpdates.set(impl, LayoutKeys.SET_MODIFIER, materialized);
            CommonUi.titleBar(ResourceLoaders.string(impl, R.string.res_history), onBack, null, 0L, null, impl,
                    dirty & 0x70, 28);
            if (!items.isEmpty()) {
                impl.startReplaceGroup(65864955);
                int currentPage = ((IntState) pagerState.scrollPosition.currentPageState).getIntValue();
                int lastIndex = items.size() - 1;
                // The selected tab is clamped to the last index. For example, current page 5 with
                // 3 items selects tab 2.
                IndexedTabRow(currentPage > lastIndex ? lastIndex : currentPage, null, ColorValues.WHITE, 0L,
                        ComposeCore.rememberLambda(761005734, new TabIndicatorLambda(pagerState, 0), impl),
                        UiKit.DEFAULT_DIVIDER,
                        ComposeCore.rememberLambda(1796192422, new TabsLambda(items, pagerState, taskScope, 0), impl),
                        impl, 1794432, 10);
                // The pager fills the width and takes the remaining column height through a weight
                // of 1.
                UiKit.pager(pagerState, SizeModifiers.FILL_MAX_WIDTH.then(new WeightElement(1.0F, true)), null, null, null,
                        null, false, null, null, null,
                        ComposeCore.rememberLambda(1913573967, new HistoryPageLambda(items, 0), impl), impl, 0, 16380);
            } else {
                impl.startReplaceGroup(62619503);
            }
            impl.end(false);
            impl.end(true);
        } else {
            impl.skipToGroupEnd();
        }
        RestartScope scope = impl.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new HistoryRestartLambda(items, onBack, changed, 3);
        }
    }

    /**
     * Resolves defaults for the tab row and then delegates all drawing to TabRowLayout. Bit 2 of
     * defaults replaces modifier with EmptyModifier. When defaults are computed, contentColor is
     * always replaced by the theme's surface content color.
     */
    public static final void IndexedTabRow(int selectedIndex, UiModifier modifier, long containerColor,
            long contentColor, ComposableContent indicator, ComposableContent divider, ComposableContent tabs,
            UiComposer composer, int changed, int defaults) {
        UiComposerImpl impl = (UiComposerImpl) composer;
        impl.startRestartGroup(1445190381);
        int dirtyIndex = (impl.changedInt(selectedIndex) ? 4 : 2) | changed;
        int modifierDefault = defaults & 2;
        int dirtyModifier;
        if (modifierDefault != 0) {
            dirtyModifier = dirtyIndex | 0x30;
        } else {
            dirtyModifier = dirtyIndex | (impl.changedObject(modifier) ? 32 : 16);
        }
        // The contentColor slot is forced to 0x400 here, and those bits are cleared again before
        // the flags are passed on.
        int dirty = ((changed & 0x180) == 0 ? dirtyModifier | (impl.changedLong(containerColor) ? 256 : 128)
                : dirtyModifier) | 0x400;
        UiModifier actualModifier;
        if (impl.shouldExecute(dirty & 1, (0x92493 & dirty) != 599186)) {
            impl.startDefaults();
            int innerDirty;
            // When the caller reports defaults already applied and they are still valid, the given
            // modifier and contentColor are kept.
            if ((changed & 1) != 0 && !impl.defaultsInvalid()) {
                impl.skipToGroupEnd();
                actualModifier = modifier;
                innerDirty = dirty & ~0x1c00;
            } else {
                actualModifier = modifierDefault != 0 ? EmptyModifier.INSTANCE : modifier;
                contentColor = ThemeColorTokens.colorValue(SurfaceTokens.CONTENT, impl);
                innerDirty = dirty & ~0x1c00;
            }
            impl.endDefaults();
            // Shifting right by 3 drops selectedIndex's slot, so the remaining slots line up with
            // TabRowLayout's parameters starting at modifier.
            TabRowLayout(actualModifier, containerColor, contentColor, indicator, divider, tabs, impl,
                    innerDirty >> 3 & 0x7fffe);
        } else {
            impl.skipToGroupEnd();
            actualModifier = modifier;
        }
        RestartScope scope = impl.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new TabRowRestartLambda(selectedIndex, actualModifier, containerColor, contentColor,
                    indicator, divider, tabs, changed, defaults);
        }
    }

    /**
     * Wraps the tab content in a surface with the given colors and a semantics modifier. The
     * remembered content lambda holds tabs, divider and indicator.
     */
    public static final void TabRowLayout(UiModifier modifier, long containerColor, long contentColor,
            ComposableContent indicator, ComposableContent divider, ComposableContent tabs, UiComposer composer,
            int changed) {
        UiComposerImpl impl = (UiComposerImpl) composer;
        impl.startRestartGroup(148841506);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (impl.changedObject(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= impl.changedLong(containerColor) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= impl.changedLong(contentColor) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= impl.changedInstance(indicator) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= impl.changedInstance(divider) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= impl.changedInstance(tabs) ? 131072 : 65536;
        }
        // 74898 is 0x12492, the pattern where the five slots under the mask report unchanged and
        // bit 0 is clear.
        if (impl.shouldExecute(dirty & 1, (0x12493 & dirty) != 74898)) {
            UiModifier semanticsModifier = Semantics.semantics(modifier, false, new SemanticsLambda(2));
            ComposableContent content = ComposeCore.rememberLambda(-1815327065,
                    new TabRowContentLambda(tabs, divider, indicator), impl);
            // Shifting left by 3 moves the colors' slots into the surface's color slots, which
            // come one slot later in its parameter list.
            int shifted = dirty << 3;
            Surfaces.surface(semanticsModifier, null, containerColor, contentColor, 0.0F, 0.0F, null, content, impl,
                    shifted & 0x380 | 0xc00000 | shifted & 0x1c00, 114);
        } else {
            impl.skipToGroupEnd();
        }
        RestartScope scope = impl.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new TabRowLayoutRestartLambda(modifier, containerColor, contentColor, indicator, divider,
                    tabs, changed);
        }
    }

    /**
     * Draws a full-width white rectangular card with padding of 10 and 5 that runs onClick. Its
     * remembered content holds the video, the chosen cover URL and the label.
     */
    public static final void VideoCard(HmVideo video, String label, Func0 onClick, UiComposer composer, int changed) {
        UiComposerImpl impl = (UiComposerImpl) composer;
        impl.startRestartGroup(-1435216163);
        int dirty = changed | (impl.changedInstance(video) ? 4 : 2) | (impl.changedObject(label) ? 32 : 16)
                | (impl.changedInstance(onClick) ? 256 : 128);
        if (impl.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            // without a cover image, a frame of the video serves as cover
            String cover = video.getCoverImage().length() == 0
                    ? MiscHelpers.concat2(video.getUrl(), "?vframe/png/offset/5")
                    : video.getCoverImage();
            UiShape shape = CommonUi.RECTANGLE;
            CardColorSet colors = LayoutHelpers.cardColors(ColorValues.WHITE, impl, 6);
            ComposeCore.card(onClick, UiKit.paddingSymmetric(SizeModifiers.FILL_MAX_WIDTH, 10.0F, 5.0F), false, shape,
                    colors, null, ComposeCore.rememberLambda(357057874, new VideoCardLambda(video, 4, cover, label), impl),
                    impl, dirty >> 6 & 0xe | 0x6000c30, 228);
        } else {
            impl.skipToGroupEnd();
        }
        RestartScope scope = impl.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new VideoCardRestartLambda(video, label, onClick, changed, 1);
        }
    }

    /**
     * Builds a player layout that fills the available size. All arguments go into one remembered
     * content lambda, which constraintsBox calls to draw the player.
     */
    public static final void VideoPlayerView(String videoUrl, String coverUrl, List subtitles, int selectedIndex,
            boolean playing, List audioTracks, List videoTracks, boolean fullScreen, float volume, ImageView coverView,
            VideoView videoView, VideoStateHolder playerState, FrameLayout container, Func0 onClick,
            Func1 onValueChange, Func0 onFirstAction, Func0 onSecondAction, Func0 onThirdAction, Func1 onError,
            UiComposer composer, int changed) {
        UiComposerImpl impl = (UiComposerImpl) composer;
        impl.startRestartGroup(-1512003491);
        int dirtyPart1 = changed | (impl.changedObject(videoUrl) ? 4 : 2) | (impl.changedObject(coverUrl) ? 32 : 16)
                | (impl.changedInstance(subtitles) ? 256 : 128);
        int dirtyPart2 = dirtyPart1 | (impl.changedInt(selectedIndex) ? 2048 : 1024);
        int dirtyPart3 = dirtyPart2 | (impl.changedBoolean(playing) ? 16384 : 8192);
        int dirtyPart4 = dirtyPart3 | (impl.changedInstance(audioTracks) ? 131072 : 65536);
        int dirtyPart5 = dirtyPart4 | (impl.changedInstance(videoTracks) ? 1048576 : 524288);
        int dirtyPart6 = dirtyPart5 | (impl.changedBoolean(fullScreen) ? 8388608 : 4194304);
        int dirty = dirtyPart6 | (impl.changedFloat(volume) ? 67108864 : 33554432)
                | (impl.changedInstance(coverView) ? 536870912 : 268435456);
        int dirty1 = (impl.changedInstance(videoView) ? 4 : 2) | (impl.changedInstance(playerState) ? 32 : 16)
                | (impl.changedInstance(container) ? 256 : 128) | (impl.changedInstance(onClick) ? 2048 : 1024)
                | (impl.changedInstance(onValueChange) ? 16384 : 8192)
                | (impl.changedInstance(onFirstAction) ? 131072 : 65536)
                | (impl.changedInstance(onSecondAction) ? 1048576 : 524288)
                | (impl.changedInstance(onThirdAction) ? 8388608 : 4194304)
                | (impl.changedInstance(onError) ? 67108864 : 33554432);
        boolean neverChanged = false;
        if (impl.shouldExecute(dirty & 1, (dirty & 0x12492493) != 306783378 || (0x2492493 & dirty1) != 38347922)) {
            FillElement fillMaxSize = SizeModifiers.FILL_MAX_SIZE;
            // The content lambda is rebuilt when any captured argument reports changed, through
            // either its dirty slot or a direct changedInstance check.
            boolean contentChanged = (dirty & 0x1c00) == 2048 | ((dirty & 0x1c00000) == 8388608
                    | ((dirty & 0xe000000) == 67108864 | impl.changedInstance(videoView) | impl.changedInstance(coverView))
                    | (dirty1 & 0x1c00) == 2048 | (dirty & 0xe) == 4 | (0x70000 & dirty1) == 131072
                    | (dirty & 0x70) == 32 | impl.changedInstance(playerState) | (dirty & 0xe000) == 16384)
                    | (0x380000 & dirty1) == 1048576 | (dirty1 & 0x1c00000) == 8388608 | impl.changedInstance(container)
                    | impl.changedInstance(subtitles) | (dirty1 & 0xe000) == 16384 | impl.changedInstance(audioTracks)
                    | ((dirty1 & 0xe000000) == 67108864 ? true : neverChanged) | impl.changedInstance(videoTracks);
            Object content = impl.rememberedValue();
            if (contentChanged || content == ComposerConstants.EMPTY) {
                PlayerContentLambda lambda = new PlayerContentLambda(subtitles, audioTracks, videoTracks, volume, videoView,
                        coverView, fullScreen, onClick, videoUrl, onFirstAction, coverUrl, playerState, playing,
                        selectedIndex, onSecondAction, onThirdAction, container, onValueChange, onError);
                impl.updateRememberedValue(lambda);
                content = lambda;
            }
            LayoutHelpers.constraintsBox(fillMaxSize, null, null, null, null, null, false, null, (Func1) content, impl, 6,
                    510);
        } else {
            impl.skipToGroupEnd();
        }
        RestartScope scope = impl.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new PlayerRestartLambda(videoUrl, coverUrl, subtitles, selectedIndex, playing, audioTracks,
                    videoTracks, fullScreen, volume, coverView, videoView, playerState, container, onClick, onValueChange,
                    onFirstAction, onSecondAction, onThirdAction, onError, changed);
        }
    }

    /**
     * Adds every remaining element and returns true if at least one add changed the collection.
     * The getClass calls throw NullPointerException on a null argument before anything is read.
     */
    public static boolean addAllFrom(Collection collection, Iterator iterator) {
        collection.getClass();
        iterator.getClass();
        boolean changed = false;
        while (iterator.hasNext()) {
            changed |= collection.add(iterator.next());
        }
        return changed;
    }

    /**
     * Builds a selection from the layout's raw offsets, snapping each end through finder. crossed
     * is true only when the layout reports CROSSED.
     */
    public static final SelectionRange selectionFrom(SelectionLayoutInfo layout, BoundaryFinder finder) {
        CrossStatus status = layout.crossStatus();
        SelectableInfo info = (SelectableInfo) layout.info;
        boolean crossed;
        if (status == CrossStatus.CROSSED) {
            crossed = true;
        } else {
            crossed = false;
        }
        return new SelectionRange(anchorFor(info, crossed, true, finder), anchorFor(info, crossed, false, finder), crossed);
    }

    /**
     * finder returns a packed range with the start in the high 32 bits and the end in the low 32
     * bits. An uncrossed start takes the high half and an uncrossed end takes the low half;
     * crossing swaps the halves.
     */
    public static final SelectionAnchor anchorFor(SelectableInfo info, boolean crossed, boolean isStart,
            BoundaryFinder finder) {
        long range = finder.boundaryOf(info, isStart ? info.rawStartOffset : info.rawEndOffset);
        long offset;
        if (crossed ^ isStart) {
            int emptyMarker = TextRanges.EMPTY_MARKER;
            offset = range >> 32;
        } else {
            int emptyMarker = TextRanges.EMPTY_MARKER;
            offset = 0xffffffffL & range;
        }
        return info.anchorForOffset((int) offset);
    }

    /**
     * Rejects an object marked by KotlinMarker but not by MutableListMarker, raising a
     * ClassCastException that names the mutable list type. Anything else is simply cast, and a
     * failing cast has its exception sanitized with this class's name before being rethrown.
     */
    public static List asMutableList(Object o) {
        if (o instanceof KotlinMarker && !(o instanceof MutableListMarker)) {
            throwClassCastException(o, "kotlin.collections.MutableList");
            // Never reached, because throwClassCastException always throws; it ends the branch for
            // the compiler.
            throw null;
        }
        try {
            return (List) o;
        } catch (ClassCastException e) {
            StackTraces.sanitize(e, UiHelpers.class.getName());
            throw e;
        }
    }

    /**
     * Same checks as asMutableList, for maps and MutableMapMarker.
     */
    public static Map asMutableMap(Object o) {
        if (o instanceof KotlinMarker && !(o instanceof MutableMapMarker)) {
            throwClassCastException(o, "kotlin.collections.MutableMap");
            throw null;
        }
        try {
            return (Map) o;
        } catch (ClassCastException e) {
            StackTraces.sanitize(e, UiHelpers.class.getName());
            throw e;
        }
    }

    /**
     * A null function always passes. Otherwise hasArity must match, or the helper throws a
     * ClassCastException naming the Function type for that arity.
     */
    public static void checkFunctionType(int arity, Object function) {
        if (function != null && !hasArity(arity, function)) {
            throwClassCastException(function, "kotlin.jvm.functions.Function" + arity);
            throw null;
        }
    }

    /**
     * Binary search on a long array sorted in ascending order. It returns the index of a match, or
     * -(insertion point + 1) when the key is absent. For example, key 5 in {1, 3, 7} ends with low
     * 2 and returns -3. With duplicates, any matching index may be returned.
     */
    public static final int binarySearchLong(long key, long[] array) {
        int high = array.length - 1;
        int low = 0;
        while (low <= high) {
            // The unsigned shift keeps the midpoint correct even when low + high overflows int.
            int mid = (low + high) >>> 1;
            long value = array[mid];
            if (key > value) {
                low = mid + 1;
            } else if (key >= value) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return -(low + 1);
    }

    /**
     * Two lowercase hex digits per byte; the %02x conversion treats a negative byte as unsigned,
     * so (byte) -1 becomes "ff".
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);

        for (int i = 0; i < bytes.length; i++) {
            sb.append(String.format("%02x", bytes[i]));
        }
        return sb.toString();
    }

    /**
     * Collects, in ascending order, the item indices to keep: every index from the smallest
     * interval start to the largest interval end (capped at itemCount - 1), plus each pinned
     * item's current index outside that span. With no intervals and no pinned items, the shared
     * empty list is returned.
     */
    public static final IntList pinnedItemIndices(ItemProvider provider, PinnedList pinned, BeyondBoundsInfo info) {
        ItemList pinnedItems = SharedFunctions.snapshotOf(pinned.items).values;
        MutableVector intervals = info.intervals;
        int intervalCount = intervals.size;
        // minIndex starts at 1 and maxIndex at 0 when there are no intervals. Then 1 <= 0 fails,
        // so only pinned items are added.
        int minIndex = 1;
        if ((intervalCount != 0 ? 1 : 0) == 0 && pinnedItems.isEmpty()) {
            return IntLists.EMPTY;
        }
        IntList result = new IntList();
        int maxIndex;
        if (info.intervals.size != 0) {
            int count = intervals.size;
            if (count == 0) {
                Errors.throwNoSuchElement("MutableVector is empty.");
                return null;
            }
            Object[] content = intervals.content;
            minIndex = ((BoundsInterval) content[0]).start;
            for (int index = 0; index < count; index++) {
                int start = ((BoundsInterval) content[index]).start;
                if (start < minIndex) {
                    minIndex = start;
                }
            }
            if (minIndex < 0) {
                Checks.throwIllegalArgument("negative minIndex");
            }
            int endCount = intervals.size;
            if (endCount == 0) {
                Errors.throwNoSuchElement("MutableVector is empty.");
                return null;
            }
            Object[] endContent = intervals.content;
            int end = ((BoundsInterval) endContent[0]).end;
            for (int index = 0; index < endCount; index++) {
                int itemEnd = ((BoundsInterval) endContent[index]).end;
                if (itemEnd > end) {
                    end = itemEnd;
                }
            }
            // The end is capped at the last valid index. For example, an interval end of 12 with
            // 10 items gives 9.
            maxIndex = Math.min(end, provider.itemCount() - 1);
        } else {
            maxIndex = 0;
        }
        int size = pinnedItems.size();
        for (int index = 0; index < size; index++) {
            PinnedItem item = (PinnedItem) pinnedItems.get(index);
            Object key = item.key;
            // Each pinned item is looked up by key, starting from its stored index. Indices inside
            // the interval span are skipped because the loop below adds them, and indices outside
            // 0 to itemCount - 1 are dropped.
            int found = KeyIndexes.findIndexByKey(item.index, provider, key);
            if ((minIndex > found || found > maxIndex) && found >= 0 && found < provider.itemCount()) {
                result.add(found);
            }
        }
        if (minIndex <= maxIndex) {
            while (true) {
                result.add(minIndex);
                if (minIndex == maxIndex) {
                    break;
                }
                minIndex++;
            }
        }
        int resultSize = result.size;
        if (resultSize == 0) {
            return result;
        }
        int[] values = result.content;
        values.getClass();
        // Sorting covers only the first size entries of content; the slots past size are not part
        // of the list.
        Arrays.sort(values, 0, resultSize);
        return result;
    }

    /**
     * Keeps the anchor's selectable id, moves it to offset and takes the text direction from the
     * layout at that offset.
     */
    public static final SelectionAnchor anchorAt(SelectionAnchor anchor, SelectableInfo info, int offset) {
        TextDirection direction = ((TextLayout) info.layoutResult).directionAt(offset);
        long id = anchor.selectableId;
        return new SelectionAnchor(direction, offset, id);
    }

    /**
     * True for a change that became pressed in this event and is not consumed.
     */
    public static final boolean isAnchorDragging(PointerChange change) {
        return !change.isConsumed() && !change.previousPressed && change.pressed;
    }

    /**
     * Like isAnchorDragging, but also true for a change that is already consumed.
     */
    public static final boolean isEndDragging(PointerChange change) {
        return !change.previousPressed && change.pressed;
    }

    /**
     * True for a change that was released in this event and is not consumed.
     */
    public static final boolean isStartDragging(PointerChange change) {
        return !change.isConsumed() && change.previousPressed && !change.pressed;
    }

    /**
     * Like isStartDragging, but also true for a change that is already consumed.
     */
    public static final boolean isCollapsedDragging(PointerChange change) {
        return change.previousPressed && !change.pressed;
    }

    /**
     * Removes every remaining element through the iterator, which must support remove.
     */
    public static void clearIterator(Iterator iterator) {
        while (iterator.hasNext()) {
            iterator.next();
            iterator.remove();
        }
    }

    public abstract boolean matches(CacheToken token);

    public abstract Object getCurrentValue();
}
