/*
 * Collects static helpers of several kinds: numeric helpers (a bitrate calculation, packing two
 * floats into one long with the first in the high 32 bits and the second in the low 32),
 * precondition checks that build formatted messages only when they fail, map and collection
 * helpers, Glide image loading, theme-overlay context wrapping, and an in-place byte patch on
 * parsed boxes. It also holds several composable UI functions, all following one sequence:
 * startRestartGroup, gather per-parameter change flags, run the body or skipToGroupEnd, then
 * endRestartGroup and store a restart block so the runtime can call the function again with the
 * same arguments. The shared state is static: a lazily created background executor read and
 * written under the class lock, plus converters, lambdas and modifier functions built once when
 * the class initializes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.couplower.chuan.R;
import com.telnovan.huangmei.data.model.Drama;
import com.telnovan.huangmei.data.model.FocusNews;
import com.telnovan.huangmei.data.model.HmPic;

import java.io.File;
import java.io.IOException;
import java.math.RoundingMode;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds only static members, and being abstract it cannot be instantiated directly.
 */
public abstract class ViewUtil {
    /**
     * Stays null until getBackgroundExecutor first creates it; that getter reads and assigns it
     * while holding the class lock.
     */
    public static ExecutorService backgroundExecutor;

    /**
     * Shared zero-length array, so an empty result can be returned without allocating a new array
     * each time.
     */
    public static final Element[] EMPTY_ELEMENTS = new Element[0];

    static {
        // 仅构造，不保存结果
        new ComposableLambda(new ComposableBlock(26), -1655619872, false);
    }

    /**
     * Each of these lambdas wraps a content object together with a fixed key and a false flag, and
     * is built once when the class initializes.
     */
    public static final ComposableLambda hashFunctionB = new ComposableLambda(new ComposableContent(18), -606304776, false);
    public static final ComposableLambda hashFunctionC = new ComposableLambda(new ComposableSection(17), -436750035, false);
    /**
     * mergeAttributes reads these two attributes at indexes 0 and 1, prefers index 0, and uses
     * index 1 only when index 0 resolves to 0.
     */
    public static final int[] themeAttrs = {16842752, R.attr.theme};
    public static final ComposableLambda hashFunctionE = new ComposableLambda(new ComposableSection(18), -664973340, false);

    /**
     * Single attribute that mergeAttributes reads at index 0 to find the theme overlay resource
     * id; 0 means no overlay.
     */
    public static final int[] overlayAttrs = {R.attr.materialThemeOverlay};

    /**
     * Each converter pairs a forward and a backward conversion whose numbers are consecutive, with
     * the same middle argument of 4.
     */
    public static final BidirectionalConverter firstConverter =
            new BidirectionalConverter(new ForwardConversion(21), 4, new BackwardConversion(22));
    public static final BidirectionalConverter secondConverter =
            new BidirectionalConverter(new ForwardConversion(22), 4, new BackwardConversion(23));
    public static final BidirectionalConverter thirdConverter =
            new BidirectionalConverter(new ForwardConversion(23), 4, new BackwardConversion(24));
    public static final BidirectionalConverter fourthConverter =
            new BidirectionalConverter(new ForwardConversion(24), 4, new BackwardConversion(25));
    public static final BidirectionalConverter fifthConverter =
            new BidirectionalConverter(new ForwardConversion(25), 4, new BackwardConversion(26));

    /**
     * Shared zero-length stack trace array, reused instead of allocating a new one.
     */
    public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

    /**
     * Four modifier functions numbered 1 to 4; applyDefaultModifier uses the one numbered 2.
     */
    public static final ModifierFunction firstModifierFunction = new ModifierFunction(1);
    public static final ModifierFunction defaultModifierFunction = new ModifierFunction(2);
    public static final ModifierFunction thirdModifierFunction = new ModifierFunction(3);
    public static final ModifierFunction fourthModifierFunction = new ModifierFunction(4);


    /**
     * 将数据大小和时间间隔换算为比特率（比特/秒）。
     * 参数不为正或结果无法用正的 int 表示时返回 -2147483647。
     * @param sizeBytes 数据大小（字节）
     * @param intervalUs 时间间隔（微秒）
     * @return 比特率（比特/秒）
     */
    public static int timeToBitrate(long sizeBytes, long intervalUs) {
        // A zero or negative size or interval cannot give a meaningful rate, so the sentinel is
        // returned before any division.
        if (sizeBytes <= 0L || intervalUs <= 0L) {
            return -2147483647;
        } else {

            // The factor 8,000,000 is 8 bits per byte times one million microseconds per second.
            // For example, 125,000 bytes over 500,000 µs gives 125,000 × 8,000,000 / 500,000 =
            // 2,000,000 bits per second, rounded half up.
            long bitrateBps = MediaUtil.scaleLargeValue(sizeBytes, 8000000L, intervalUs, RoundingMode.HALF_UP);
            // A result that is too large for an int, or that rounds down to 0, maps to the
            // sentinel, so the int cast below can never wrap.
            if (bitrateBps <= 0L || bitrateBps > Integer.MAX_VALUE) {
                return -2147483647;
            } else {
                return (int) bitrateBps;
            }
        }
    }

    /**
     * Picks the draw call by outline kind. A rectangle uses drawRect, a rounded outline uses its
     * path if it has one and otherwise drawRoundRect, and a generic outline uses drawPath; any
     * other kind reaches noBranchMatched. The long argument is passed unchanged as the first
     * argument of every draw call.
     */
    public static void drawPainter(DrawScope drawScope, OutlineShape painter, long size) {
        if (painter instanceof RectangleOutline) {
            Rect rect = ((RectangleOutline) painter).rect;
            float left = rect.left;
            float top = rect.top;
            // Packs left into the high 32 bits and top into the low 32. Masking top with
            // 0xffffffffL stops sign extension from overwriting the high half; for example, left
            // 1.0f (0x3F800000) and top 2.0f (0x40000000) pack to 0x3F80000040000000.
            long packedLeft = Float.floatToRawIntBits(left);
            drawScope.drawRect(size, Float.floatToRawIntBits(top) & 0xffffffffL | packedLeft << 32, packSize(rect), 1.0F, 3);
            return;
        }
        boolean rounded = painter instanceof RoundedOutline;
        Fill fill = Fill.INSTANCE;
        if (rounded) {
            RoundedOutline paintback = ((RoundedOutline) painter);
            Path pallayer = paintback.path;
            // A precomputed path takes priority, so the roundRect fields are read only when the
            // path is null.
            if (pallayer != null) {
                drawScope.drawPath(pallayer, size, 1.0F, fill);
                return;
            }
            RoundRect backrect = paintback.roundRect;
            float top = backrect.top;
            float left = backrect.left;
            // Only the first float of topLeftRadius, its high 32 bits, is used. It is copied into
            // both halves of the radius argument, so the drawn x and y radii are equal, and the
            // other corner radii of the RoundRect are not read.
            float radius = Float.intBitsToFloat((int) (backrect.topLeftRadius >> 32));
            long topLeft = (long) Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(top) & 0xffffffffL;
            // Width and height come from right minus left and bottom minus top, packed width-high
            // and height-low, the same layout packSize produces.
            float width = backrect.right - left;
            float height = backrect.bottom - top;
            drawScope.drawRoundRect(size, topLeft,
                    (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL,
                    (long) Float.floatToRawIntBits(radius) << 32 | 0xffffffffL & Float.floatToRawIntBits(radius),
                    fill);
            return;
        }
        if (painter instanceof GenericOutline) {
            drawScope.drawPath(((GenericOutline) painter).path, size, 1.0F, fill);
            return;
        }
        // Reached only when the outline is none of the three handled kinds.
        WhenErrors.noBranchMatched();
    }


    /**
     * 返回用于在后台执行媒体相关工作的单线程 {@link Executor}，首次调用时创建。
     */
    public static synchronized Executor getBackgroundExecutor() {
        // The method is synchronized on the class, so two threads that call it first at the same
        // time cannot each create an executor.
        ExecutorService executor = backgroundExecutor;
        if (executor == null) {
            String deviceInfo = MediaUtil.deviceInfo;
            // A single thread means submitted tasks run one at a time in submission order; the
            // thread factory gives the thread a fixed name.
            executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("ExoPlayer:BackgroundExecutor", 1));
            backgroundExecutor = executor;
        }
        return executor;
    }

    /**
     * Maps the platform key code to a key id through KeyCodes.keyOf, ignoring the action and meta
     * state.
     */
    public static final long keyEventToKeyId(KeyEvent keyEvent) {
        return KeyCodes.keyOf(keyEvent.getKeyCode());
    }

    public static final long dragEventOffset(DragAndDropEvent dragEvent) {
        // The wrapped event field must hold a DragEvent, otherwise this cast throws
        // ClassCastException. The result packs x into the high 32 bits and y into the low 32.
        DragEvent event = (DragEvent) dragEvent.event;
        float x = event.getX();
        float y = event.getY();
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }

    /**
     * @return 节点的文本布局回调填入列表的第一个结果；没有回调或回调返回 false 时为 null。
     */
    public static final TextLayout firstChangeOrNull(SemanticsNode pointerInputChange) {
        // The list is handed to the node's text-layout action, which fills it. A callback that
        // returns true is expected to have added at least one entry, because get(0) throws on an
        // empty list.
        ArrayList changeList = new ArrayList<>();
        SemanticsKey key = SemanticsActions.GET_TEXT_LAYOUT_RESULT;
        Object value = pointerInputChange.config.getOrNull(key);
        AccessibilityAction action = (AccessibilityAction) value;
        if (action != null) {
            UnaryFunction callback = (UnaryFunction) action.action;
            // A missing action, a missing callback or a false return all lead to null.
            if (callback != null && (Boolean) callback.invoke(changeList)) {
                return (TextLayout) changeList.get(0);
            }
        }
        return null;
    }

    /**
     * 将 KeyEvent 的动作映射为类型值：按下为 2，抬起为 1，其余为 0。
     */
    public static final int keyActionType(KeyEvent keyEvent) {
        int i;
        // KeyEvent.ACTION_DOWN is 0 and ACTION_UP is 1. Any other action, such as ACTION_MULTIPLE,
        // maps to 0.
        switch (keyEvent.getAction()) {
            case 0:
                i = 2;
                break;
            case 1:
                i = 1;
                break;
            default:
                i = 0;
                break;
        }
        return i;
    }


    /**
     * @param collection 要建立索引的集合。
     * @return 集合中每个元素到其迭代序号的映射。
     */
    public static IndexMap indexedCopy(Collection<? extends Object> collection) {
        // The builder is sized to the collection, and each element gets its position in iteration
        // order; for example, [a, b, c] maps a→0, b→1 and c→2.
        IndexMapBuilder addFun = new IndexMapBuilder(collection.size());
        int i = 0;
        for (Object address : collection) {
            addFun.put(address, i);
            i++;
        }
        IndexMap indexedMaps = addFun.build(true);

        return indexedMaps;
    }

    /**
     * @param entry 输入条目。
     * @return {@code entry} 的键，如果 {@code entry} 为 null，则为 null。
     */
    public static Object entryKeyOrNull(Map.Entry entry) {
        return entry == null ? null : entry.getKey();
    }

    /**
     * Bits of placeFlagHolder override the arguments: 0x2 resets drawableId to 0 (so the default
     * drawable is used), 0x8 turns off transAnimation, 0x10 forces the Drawables.load path, and
     * 0x20 drops the callback. For example, 0x22 gives the default placeholder and a plain load
     * into the view with no callback.
     */
    public static void loadImage(ImageView imageView, String url, int drawableId, boolean transAnimation, ImageCallback callback, int placeFlagHolder) {
        int useCompat = 0;
        if ((placeFlagHolder & 2) != 0) drawableId = 0;
        if ((placeFlagHolder & 8) != 0) transAnimation = false;
        if ((placeFlagHolder & 0x10) != 0) useCompat = 1;
        if ((placeFlagHolder & 0x20) != 0) callback = null;


        // A null view or url throws NullPointerException before any context check or Glide
        // request.
        Objects.requireNonNull(imageView);
        Objects.requireNonNull(url);

        // Loading stops quietly when the view has no context or its Activity is finishing or
        // destroyed; Glide rejects loads started for a destroyed Activity.
        Context cxt = imageView.getContext();
        if (cxt != null) {
            if (cxt instanceof Activity) {
                Activity ac = (Activity) cxt;
                if (ac.isDestroyed() || ac.isFinishing()) return;
            }
        } else {
            return;
        }

        // A resource id of 0 is replaced by the app's default drawable, so the placeholder lookup
        // never asks for id 0.
        if (drawableId == 0) {
            drawableId = com.telnovan.huangmei.R.drawable.ic_default;
        }
        Drawable defult;
        // With the compat flag, the drawable always comes from Drawables.load; otherwise the
        // framework getDrawable is tried first, and Drawables.load is used only when that returns
        // null.
        if (useCompat != 0) {
            int compatVersion = DrawableSupport.version;
            defult = Drawables.load(imageView.getContext(), drawableId, 4);
        } else {
            defult = imageView.getContext().getDrawable(drawableId);
            if (defult == null) {
                int compatVersion = DrawableSupport.version;
                defult = Drawables.load(imageView.getContext(), drawableId, 4);
            }
        }
        //RequestOptions 是一个图片载入配置类，用来配置载入时的各种参数。
        BaseImageOptions options = (ImageRequestOptions) new ImageRequestOptions().placeholder(defult);
        // When transAnimation is true, a center-crop transform is added to the options, so the
        // image fills the view and the overflow is cropped.
        if (transAnimation)
            options = (ImageRequestOptions) options.transform(ScaleStrategy.CENTER_CROP, new CenterCropTransformation());

        // Without a callback, the request decodes as a Drawable and goes straight into the
        // ImageView.
        if (callback == null) {
            StringChecks.isBlank(url);
            Glide.with(imageView).as(Drawable.class).load(url).apply(options).into(imageView);
            return;
        }
        // With a callback, the request goes to a CallbackTarget that reports to the callback, and
        // it runs on RefreshComposables.CALLBACK_EXECUTOR.
        ImageRequestBuilder builder = Glide.with(imageView).f();
        StringChecks.isBlank(url);
        ImageRequestBuilder requestListener = builder.load(url).apply(options);
        requestListener.intoTarget(new CallbackTarget(callback, 3), null, requestListener, RefreshComposables.CALLBACK_EXECUTOR);
    }


    /**
     * Map implementations may throw ClassCastException or NullPointerException for a key of the
     * wrong type or a null key; both become false here. A null map still throws.
     */
    public static boolean containsKeySafe(Object key, Map map) {
        Objects.requireNonNull(map);
        try {
            return map.containsKey(key);
        } catch (ClassCastException e) {
            return false;
        } catch (NullPointerException e2) {
            return false;
        }
    }

    /**
     * Returns null for a rejected key as well as for an absent one, so the caller cannot tell a
     * missing key apart from an incompatible key or a null value.
     */
    public static Object getSafe(Object key, Map map) {
        Objects.requireNonNull(map);
        try {
            return map.get(key);
        } catch (ClassCastException e) {
            return null;
        } catch (NullPointerException e2) {
            return null;
        }
    }

    /**
     * @param semanticsNodeId 要查找的节点 ID。
     * @return 节点 ID 与给定值匹配的 {@link AndroidViewHolder}，没有则为 null。
     */
    public static final AndroidViewHolder findHolderById(AndroidViewsHandler androidComposeViewAccessibilityDelegateCompat, int semanticsNodeId) {
        // Scans the layout-node-to-holder entries in order and takes the first whose LayoutNode
        // key has the requested semanticsId, which costs linear time. Every key must be a
        // LayoutNode, or the cast throws.
        Object obj = null;
        Iterator it = ((Iterable) androidComposeViewAccessibilityDelegateCompat.getLayoutNodeToHolder().entrySet()).iterator();
        while (true) {
            if (it.hasNext()) {
                obj = it.next();
                if (((LayoutNode) ((Map.Entry) obj).getKey()).semanticsId == semanticsNodeId) {
                    break;
                }
            } else {
                obj = null;
                break;
            }
        }
        Map.Entry entry = (Map.Entry) obj;
        if (entry != null) {
            return (AndroidViewHolder) entry.getValue();
        }
        return null;
    }


    /**
     * Width goes into the high 32 bits and height into the low 32. For example, the rect (0, 0,
     * 10, 20) gives width 10.0f (0x41200000) and height 20.0f (0x41A00000), which pack to
     * 0x4120000041A00000.
     */
    public static final long packSize(Rect rect) {
        float width = rect.right - rect.left;
        float height = rect.bottom - rect.top;
        long packedWidth = Float.floatToRawIntBits(width);
        return Float.floatToRawIntBits(height) & 0xffffffffL | packedWidth << 32;
    }

    /**
     * 在缓冲区中原位改写类型为 5、头部值为 4 的 box：把其数据起始字节改为 31。
     * {@code zeroFirstByte} 为真时，数据以 {@link #headerBytes} 开头的 box 保持不变。
     *
     * @param byteBuffer 要修改的缓冲区。
     * @param zeroFirstByte 是否跳过以 {@link #headerBytes} 开头的 box。
     */
    public static void fixGzipMagic(ByteBuffer byteBuffer, boolean zeroFirstByte) {
        // Parsing reads a read-only view, so the position of byteBuffer itself does not move. The
        // patch is an absolute put that uses each box's data.position() as an index into
        // byteBuffer, so the parsed data buffers must share byteBuffer's indexing.
        ArrayList<Mp4Box> metamdaList = BoxParser.parseBoxes(byteBuffer.asReadOnlyBuffer());
        boxes:
        for (Mp4Box metadata : metamdaList) {
            int type = metadata.type;
            ByteBuffer data = metadata.data;
            // Only boxes of type 5 are examined; all others are left unchanged.
            if (type != 5) {
                continue;
            }
            ByteBuffer byteBuffer2;
            try {
                ensureTrue(type == 5);
                byteBuffer2 = data.asReadOnlyBuffer();
                // The header value is read from a read-only copy, so only the copy advances. A box
                // whose value is not 4 is skipped, and a box too short to read throws
                // BufferUnderflowException, which skips that box instead of stopping the loop.
                if (BoxParser.readBoxVersion(byteBuffer2) != 4) {
                    continue;
                }
            } catch (BufferUnderflowException e) {
                continue;
            }
            // When zeroFirstByte is true and at least six bytes follow the header value, those
            // bytes are compared with headerBytes using absolute gets. A full match continues to
            // the next box without patching, and the first mismatch breaks out so the box is
            // patched. With fewer than six bytes left, the box is patched without comparing.
            if (zeroFirstByte && byteBuffer2.remaining() >= 6) {
                int position = byteBuffer2.position();
                int i = 0;
                while (true) {
                    if (i >= 6) {
                        continue boxes;
                    }
                    if (byteBuffer2.get(position + i) != ViewUtil.headerBytes[i]) {
                        break;
                    }
                    i++;
                }
            }
            // Overwrites the single byte at the start of the box data. byteBuffer must be
            // writable, or the put throws ReadOnlyBufferException.
            byteBuffer.put(data.position(), (byte) GZIP_IDENTIFIER);
        }

    }

    /**
     * Six-byte prefix that fixGzipMagic compares at the box data, starting just after the header
     * value.
     */
    public static final byte[] headerBytes = {-75, 0, 60, 0, 1, 4};

    /** 将整数模式解析为 {@link Shader.TileMode}，未知值为 CLAMP。 */
    public static final Shader.TileMode tileModeFor(int mode) {

        // Maps 0 to CLAMP, 1 to REPEAT and 2 to MIRROR. Any other value falls through to CLAMP.
        if (mode == 0) {
            return Shader.TileMode.CLAMP;
        }
        if (mode == 1) {
            return Shader.TileMode.REPEAT;
        }
        if (mode == 2) {
            return Shader.TileMode.MIRROR;
        }
        if (mode == 3) {
            // Shader.TileMode.DECAL exists only from API 31, so mode 3 falls back to CLAMP on
            // older devices.
            if (Build.VERSION.SDK_INT >= 31) {
                return TileModes.decal();
            }
            return Shader.TileMode.CLAMP;
        }
        return Shader.TileMode.CLAMP;

    }

    /**
     * 返回角色值对应的 Android 控件类名，不适用时为 null。
     */
    public static final String widgetClassName(int ownProps) {
        // The values 2 and 4, and any value not listed, return null; for example, 5 returns
        // "android.widget.ImageView".
        if (ownProps == 0) {
            return "android.widget.Button";
        }
        if (ownProps == 1) {
            return "android.widget.CheckBox";
        }
        if (ownProps == 3) {
            return "android.widget.RadioButton";
        }
        if (ownProps == 5) {
            return "android.widget.ImageView";
        }
        if (ownProps == 6) {
            return "android.widget.Spinner";
        }
        if (ownProps == 7) {
            return "android.widget.NumberPicker";
        }
        return null;
    }

    /**
     * 将浮点值四舍五入到一位小数并转换为字符串。
     *
     * @param value 要四舍五入并转换为字符串的浮点值。
     * @return 四舍五入后的字符串表示；NaN 和无穷大按名称返回。
     */
    public static final String floatToRoundedString(float value) {
        if (Float.isNaN(value)) return "NaN";
        if (Float.isInfinite(value)) return value < 0 ? "-Infinity" : "Infinity";

        // decimals is always 1, so factor is 10 and the result always keeps one decimal place.
        int decimals = Math.max(1, 0);
        float factor = (float) Math.pow(10.0, decimals);

        float scaled = value * factor;
        // Rounds half up toward positive infinity after flooring. For example, 0.25 scales to 2.5,
        // floors to 2, has a fraction of 0.5 and becomes 3, giving "0.3"; -0.25 scales to -2.5,
        // floors to -3, has a fraction of 0.5 and becomes -2, giving "-0.2".
        int intValue = (int) Math.floor(scaled); // 向下取整
        // 根据小数部分进行四舍五入，再缩放回原来的小数位数
        float rounded = (scaled - intValue >= 0.5F ? intValue + 1 : intValue) / factor;
        // 将浮点数转化为字符串
        return decimals > 0 ? String.valueOf(rounded) : String.valueOf((int) rounded);
    }


    public static final void ChipLabel(final String tag, final boolean todoTxt, final NullaryFunction nDialog, final Composer $composer, final int $changed) {
        ComposerImpl $composer2 = (ComposerImpl) $composer;
        $composer2.startRestartGroup(267678357);
        // Each parameter has its own 3-bit slot, recording 4/32/256 when changed and 2/16/128 when
        // unchanged. Mask 147 reads bit 0 and the low flag bit of each slot, so it equals 146 only
        // when all three parameters report unchanged, which is the one case where the body may be
        // skipped.
        int i = ($composer2.changed(tag) ? 4 : 2) | $changed | ($composer2.changedBoolean(todoTxt) ? 32 : 16)
                | ($composer2.changedInstance(nDialog) ? 256 : 128);
        if ($composer2.shouldExecute(i & 1, (i & 147) != 146)) {
            long labelBox = ComposeEffects.colorResource($composer2, R.color.colorAccent);


            String txt = ComposeInlines.concat("  ", tag, "  ");
            long labelColor;
            if (todoTxt) {
                labelColor = labelBox;
            } else {
                labelColor = Colors.white;
            }

            long estmodify = TextUnits.sp(14);
            UiModifier chioerModify = EmptyModifier.INSTANCE;
            // Modifier order matters: outer padding 5, then a rounded background, then the border,
            // then the click handler, then inner padding of 10 horizontally and 2 vertically, so
            // the click area includes the background and the text is inset inside it.
            UiModifier backGrond = ComposeFactories.background(LayoutHelpers.padding(chioerModify, 5.0F),
                    todoTxt ? Colors.white : labelBox, Shapes.rounded(30.0F));

            if (todoTxt) {
                $composer2.startReplaceGroup(-1347786335);
                chioerModify = OutlineShape.border(chioerModify, 2.0F, ComposeEffects.colorResource($composer2, R.color.green),
                        Shapes.rounded(30.0F));
                $composer2.end(false);
            } else {
                $composer2.startReplaceGroup(-1347551851);
                $composer2.end(false);
            }

            UiModifier inModify = LayoutHelpers.paddingSides(
                    ClickModifiers.clickable(backGrond.then(chioerModify), false, null, nDialog, 15), 10.0F, 2.0F, 10.0F, 2.0F);

            TextComposables.text(txt, inModify, labelColor, estmodify, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, $composer2, 24576, 0, 262120);
        } else {
            $composer2.skipToGroupEnd();
        }
        // When a scope is returned, ChipRestart holds the same arguments so the runtime can run
        // ChipLabel again on its own.
        RecomposeScope scope = $composer2.endRestartGroup();
        if (scope != null) {
            ChipRestart block = new ChipRestart(tag, todoTxt, nDialog, $changed);
            scope.block = block;
        }
    }


    public static String mapToString(Map map) {
        // checkNonNegative guards against a map reporting a negative size, which would otherwise
        // give a negative capacity.
        int keysize = map.size();
        checkNonNegative(keysize, "size");
        // The capacity is estimated at 8 characters per entry. The multiplication is done in long
        // so it cannot overflow, and it is capped at 2^30 so the int cast stays in range.
        StringBuilder result = new StringBuilder((int) Math.min(keysize * 8L, 1073741824L));
        result.append('{');
        boolean first = true;
        // Produces {k1=v1, k2=v2} in entry-set order, with ", " only between entries; an empty map
        // gives "{}".
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (!first) {
                result.append(", ");
            }
            result.append(entry.getKey());
            result.append('=');
            result.append(entry.getValue());
            first = false;
        }
        return result.append('}').toString();
    }

    /**
     * 按对齐方式测量并放置内容的容器。
     */
    public static final void ProgressBox(UiModifier modifier, Alignment category, ComposableLambda onClick, Composer $composer, final int $changed, final int $default) {
        final ComposerImpl $composer2 = (ComposerImpl) $composer;
        $composer2.startRestartGroup(380139498);

        // Bit 1 of $default means modifier was omitted. Its slot is then forced to 6, so it is
        // never compared, and the body substitutes EmptyModifier.
        int modifierDefault = $default & 1;
        int n;
        if (modifierDefault != 0) {
            n = $changed | 6;
        } else if (($changed & 6) == 0) {
            n = ($composer2.changed(modifier) ? 4 : 2) | $changed;
        } else {
            n = $changed;
        }
        // Bit 2 of $default means category was omitted; its slot is forced to 48, and the body
        // substitutes topStart.
        int categoryDefault = $default & 2;
        if (categoryDefault != 0) {
            n |= 48;
        } else if (($changed & 48) == 0) {
            n |= $composer2.changed(category) ? 32 : 16;
        }
        // The slot at bits 7 to 8 is set to 384 unconditionally, while onClick is tracked in the
        // slot at bits 10 to 11 (1024 or 2048).
        int i = n | 384;
        if (($changed & 0xc00) == 0) {
            i |= $composer2.changedInstance(onClick) ? 2048 : 1024;
        }

        boolean z = false;
        if ($composer2.shouldExecute(i & 1, (i & 0x493) != 1170)) {
            if (modifierDefault != 0) {
                modifier = EmptyModifier.INSTANCE;
            }
            if (categoryDefault != 0) {
                category = LayoutConstants.topStart;
            }
            MeasurePolicy measurePolicy = BoxPolicies.measurePolicy(category, false);
            // The content counts as changed only when the onClick slot reads exactly 2048.
            boolean contentChanged = (i & 0x1c00) == 2048 ? true : z;
            boolean invalid = $composer2.changed(measurePolicy) | contentChanged;
            Object remembered = $composer2.rememberedValue();
            // The measure lambda is rebuilt on first composition, when the measure policy changes
            // or when onClick changes; otherwise the remembered instance is reused so the layout
            // is not invalidated.
            if (invalid || remembered == ComposerConstants.EMPTY) {
                remembered = new MeasureContentLambda(measurePolicy, 5, onClick);
                $composer2.updateRememberedValue(remembered);
            }
            // i & 0xe passes on only the modifier slot as the flags for the layout call.
            SubcomposeLayouts.subcomposeLayout(modifier, (BinaryFunction) remembered, $composer2, i & 0xe);
        } else {
            $composer2.skipToGroupEnd();
        }
        UiModifier modifier2 = modifier;
        Alignment category2 = category;
        RecomposeScope scope = $composer2.endRestartGroup();
        if (scope != null) {
            ComposableRestarter block = new ComposableRestarter(modifier2, category2, onClick, $changed, $default, 2);
            scope.block = block;
        }
    }

    public static UiModifier applyDefaultModifier(UiModifier modifier) {
        // Appends a FunctionModifierElement that wraps defaultModifierFunction to the end of the
        // given chain.
        return thenFunctionModifier(modifier, defaultModifierFunction);
    }

    /**
     * Keeps a PinnableItem remembered per item and selection, updates its index on every
     * composition, and links it to the pinnable container inherited from the composition local. It
     * releases the item through a disposable effect and provides the item as the new container for
     * the onLoading content.
     */
    public static final void ObservedItem(Object item, int index, PinnedItemList selection, ComposableLambda onLoading, Composer $composer, int $changed) {
        ComposerImpl $composer2 = (ComposerImpl) $composer;
        $composer2.startRestartGroup(872548579);
        int flags;
        if (($changed & 6) == 0) {
            flags = ($composer2.changedInstance(item) ? 4 : 2) | $changed;
        } else {
            flags = $changed;
        }
        if (($changed & 0x30) == 0) {
            flags |= $composer2.changedInt(index) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            flags |= $composer2.changedInstance(selection) ? 256 : 128;
        }
        if (($changed & 0xc00) == 0) {
            flags |= $composer2.changedInstance(onLoading) ? 2048 : 1024;
        }
        if ($composer2.shouldExecute(flags & 1, (flags & 0x493) != 1170)) {
            boolean invalid = $composer2.changed(item) | $composer2.changed(selection);
            Object remembered = $composer2.rememberedValue();
            EmptyMarker empty = ComposerConstants.EMPTY;
            // A new PinnableItem is made when item or selection changes, so pins held for an old
            // item are not carried over to a new one.
            if (invalid || remembered == empty) {
                remembered = new PinnableItem(item, selection);
                $composer2.updateRememberedValue(remembered);
            }
            PinnableItem componentState = (PinnableItem) remembered;
            componentState.index = index;
            SnapshotState parentState = componentState.parentHandleState;
            CompositionLocalKey pinnableLocal = PinnableLocals.localPinnableContainer;
            // The parent is read from the composition local before the snapshot switch, so the
            // comparison below uses the container that encloses this call.
            PinnableItem parent = (PinnableItem) $composer2.consume(pinnableLocal);
            Snapshot snapshot = SharedComposables.currentSnapshot();
            UnaryFunction observer;
            if (snapshot != null) {
                observer = snapshot.readObserver();
            } else {
                observer = null;
            }
            Snapshot previous = SharedComposables.makeCurrent(snapshot);
            // The state reads and writes happen with snapshot current, and the finally block
            // restores the previous snapshot and observer even if pin or release throws.
            try {
                // 父容器变化时，把已有的固定转移到新的父容器
                if (parent != (PinnableItem) parentState.getValue()) {
                    parentState.setValue(parent);
                    // Pins move only when this item holds some: the old parent is released once
                    // and the new one pinned once, so each parent's count stays balanced. With no
                    // pins held, parentHandle keeps its old value.
                    if (componentState.pinsCount > 0) {
                        PinnableItem oldParent = componentState.parentHandle;
                        if (oldParent != null) {
                            oldParent.release();
                        }
                        if (parent != null) {
                            parent.pin();
                        } else {
                            parent = null;
                        }
                        componentState.parentHandle = parent;
                    }
                }
            } finally {
                SharedComposables.restoreCurrent(snapshot, previous, observer);
            }
            boolean stateChanged = $composer2.changed(componentState);
            Object disposer = $composer2.rememberedValue();
            // The disposer is rebuilt whenever componentState changes, so the effect always cleans
            // up the current item.
            if (stateChanged || disposer == empty) {
                disposer = new PinnableItemDisposer(componentState, 19);
                $composer2.updateRememberedValue(disposer);
            }
            ComposeEffects.disposableEffect(componentState, (UnaryFunction) disposer, $composer2);
            // flags >> 6 & 0x70 moves the onLoading slot from bits 10 to 11 into bits 4 to 5, the
            // content slot of the provide call.
            States.provide(pinnableLocal.provides(componentState), onLoading, $composer2, flags >> 6 & 0x70 | 8);
        } else {
            $composer2.skipToGroupEnd();
        }
        RecomposeScope scope = $composer2.endRestartGroup();
        if (scope != null) {
            scope.block = new ComposableRestarter(item, index, selection, onLoading, $changed);
        }
    }

    public static final void OrgsOverlay(int $changed, Composer $composer, NullaryFunction onRefresh,
            NullaryFunction onRecommendClick, NullaryFunction onHeaderAction, NullaryFunction onFloatingButtonClick,
            UnaryFunction onOrgClick, UnaryFunction onListState, List orgs, boolean refreshing, boolean overlayHidden,
            boolean showFloatingButton, boolean headerSelected) {
        ComposerImpl $composer2 = (ComposerImpl) $composer;
        $composer2.startRestartGroup(-1075998126);
        // The flag slots follow a different order from the parameters: orgs, refreshing,
        // overlayHidden, showFloatingButton, headerSelected, onRefresh, onOrgClick, onListState,
        // onRecommendClick and onHeaderAction. onFloatingButtonClick does not fit in the int, so
        // it is tracked in extraFlags.
        int flags = $changed | ($composer2.changedInstance(orgs) ? 4 : 2) | ($composer2.changedBoolean(refreshing) ? 32 : 16)
                | ($composer2.changedBoolean(overlayHidden) ? 256 : 128)
                | ($composer2.changedBoolean(showFloatingButton) ? 2048 : 1024)
                | ($composer2.changedBoolean(headerSelected) ? 16384 : 8192)
                | ($composer2.changedInstance(onRefresh) ? 131072 : 65536)
                | ($composer2.changedInstance(onOrgClick) ? 1048576 : 524288)
                | ($composer2.changedInstance(onListState) ? 8388608 : 4194304)
                | ($composer2.changedInstance(onRecommendClick) ? 67108864 : 33554432)
                | ($composer2.changedInstance(onHeaderAction) ? 536870912 : 268435456);
        int extraFlags;
        if ($composer2.changedInstance(onFloatingButtonClick)) {
            extraFlags = 4;
        } else {
            extraFlags = 2;
        }
        if ($composer2.shouldExecute(flags & 1, (0x12492493 & flags) != 306783378 || (extraFlags & 3) != 2)) {
            Object remembered = $composer2.rememberedValue();
            float zero = 0.0F;
            EmptyMarker empty = ComposerConstants.EMPTY;
            // heightState is created once and holds the header's measured height, which the
            // size-change recorder below writes. The offset animates over 200 ms to minus that
            // height when overlayHidden is true and to 0 otherwise, so the header slides up by
            // exactly its own height.
            if (remembered == empty) {
                remembered = States.mutableStateOf(0.0F);
                $composer2.updateRememberedValue(remembered);
            }
            MutableValue heightState = (MutableValue) remembered;
            // 隐藏时向上偏移自身高度
            AnimatedValue offset = Animations.animateFloat(
                    overlayHidden ? -((Number) heightState.getValue()).floatValue() : zero,
                    ComposeFactories.tween(200, 6, null), "orgsOverlayOffset", $composer2, 3120, 20);
            // The icon is chosen again only when the showFloatingButton slot reads changed (2048)
            // or on first composition, so a random pick stays stable across recompositions.
            int iconChanged = (flags & 0x1c00) == 2048 ? 1 : 0;
            Object icon = $composer2.rememberedValue();
            if (iconChanged != 0 || icon == empty) {
                icon = showFloatingButton ? FloatingIcons.INSTANCE.pick() : com.telnovan.huangmei.R.drawable.ic_opera_error_1;
                $composer2.updateRememberedValue(icon);
            }
            int iconRes = ((Number) icon).intValue();
            ListStateHolder listState = ListStates.remember($composer2);
            // The scroll effect restarts when onListState or the list state changes, which cancels
            // the previous collector.
            boolean effectChanged = (flags & 0x1c00000) == 8388608 | $composer2.changed(listState);
            Object effect = $composer2.rememberedValue();
            if (effectChanged || effect == empty) {
                effect = new ScrollEffect(listState, onListState, null);
                $composer2.updateRememberedValue(effect);
            }
            ComposeEffects.launchedEffect($composer2, (BinaryFunction) effect, listState);
            FillModifier fillSize = SizeModifiers.FILL_SIZE;
            MeasurePolicy boxPolicy = BoxPolicies.measurePolicy(LayoutConstants.topStart, false);
            // Node emission order: start a reusable node, create it or reuse it, then set the
            // measure policy, locals and key hash, apply the reuse callback, and set the modifier
            // last. Later nodes in this file repeat the same order.
            int keyHash = Long.hashCode($composer2.compoundKeyHash);
            LocalMap localMap = $composer2.currentLocalMap();
            UiModifier boxModifier = ModifierMaterializer.materialize($composer2, fillSize);
            $composer2.startReusableNode();
            boolean inserting = $composer2.inserting;
            NodeFactory factory = LayoutNode.CONSTRUCTOR;
            if (inserting) {
                $composer2.createNode(factory);
            } else {
                $composer2.useNode();
            }
            NodeSetter setMeasurePolicy = LayoutConstants.setMeasurePolicy;
            Updater.set($composer2, setMeasurePolicy, boxPolicy);
            NodeSetter setLocalMap = LayoutConstants.setLocalMap;
            Updater.set($composer2, setLocalMap, localMap);
            Integer hashValue = keyHash;
            NodeSetter setKeyHash = LayoutConstants.setCompositeKeyHash;
            Updater.set($composer2, setKeyHash, hashValue);
            NodeApplier applyOnReuse = LayoutConstants.applyOnReuse;
            Updater.apply($composer2, applyOnReuse);
            NodeSetter setModifier = LayoutConstants.setModifier;
            Updater.set($composer2, setModifier, boxModifier);
            RefreshState refreshState = RefreshComposables.rememberRefreshState($composer2);
            long background = ComposeEffects.colorResource($composer2, R.color.background_gray);
            PlainShape rectangle = SharedComposables.RECTANGLE;
            // flags >> 3 & 0xe moves refreshing from bits 4 to 6 into bits 1 to 3, and flags >> 12
            // & 0x70 moves onRefresh from bits 16 to 18 into bits 4 to 6, the first two slots of
            // the refresh box.
            RefreshComposables.pullRefreshBox(refreshing, onRefresh, ComposeFactories.background(fillSize, background, rectangle),
                    refreshState, null,
                    MaterialHelpers.composableLambda(-954870061,
                            new RefreshIndicatorContent(refreshState, refreshing, heightState, 6), $composer2),
                    MaterialHelpers.composableLambda(-1922830990,
                            new OrgListContent(listState, orgs, refreshing, showFloatingButton, onOrgClick, heightState, 5),
                            $composer2),
                    $composer2, flags >> 3 & 0xe | 0x1b0000 | flags >> 12 & 0x70, 16);
            if (showFloatingButton) {
                $composer2.startReplaceGroup(-1941510755);
                BoxAlignment bottomEnd = LayoutConstants.bottomEnd;
                // extraFlags << 3 & 0x70 moves the click flag into slot 1; for example, a changed
                // value of 4 becomes 32.
                OutlineShape.floatingImageButton(iconRes, onFloatingButtonClick,
                        BoxScopes.INSTANCE.align(EmptyModifier.INSTANCE, bottomEnd), $composer2, extraFlags << 3 & 0x70, 0);
            } else {
                $composer2.startReplaceGroup(-1949959402);
            }
            $composer2.end(false);
            FillModifier fillWidth = SizeModifiers.FILL_WIDTH;
            Object recorder = $composer2.rememberedValue();
            // The recorder is remembered without a key because heightState, its only input, is
            // itself remembered once.
            if (recorder == empty) {
                recorder = new HeightRecorder(heightState, 20);
                $composer2.updateRememberedValue(recorder);
            }
            UiModifier measured = SharedComposables.onSizeChanged(fillWidth, (UnaryFunction) recorder);
            boolean offsetChanged = $composer2.changed(offset);
            Object offsetLambda = $composer2.rememberedValue();
            if (offsetChanged || offsetLambda == empty) {
                offsetLambda = new OffsetProvider(offset, 10);
                $composer2.updateRememberedValue(offsetLambda);
            }
            // The header fills the width, records its size, is shifted by the animated offset and
            // has a white background; its column holds the recommendation section header with its
            // action.
            UiModifier header = ComposeFactories.background(MaterialHelpers.offset(measured, (UnaryFunction) offsetLambda),
                    Colors.white, rectangle);
            ColumnMeasurePolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.TOP, LayoutConstants.start,
                    $composer2, 0);
            int columnKeyHash = Long.hashCode($composer2.compoundKeyHash);
            LocalMap columnLocalMap = $composer2.currentLocalMap();
            UiModifier columnModifier = ModifierMaterializer.materialize($composer2, header);
            $composer2.startReusableNode();
            if ($composer2.inserting) {
                $composer2.createNode(factory);
            } else {
                $composer2.useNode();
            }
            Updater.set($composer2, setMeasurePolicy, columnPolicy);
            Updater.set($composer2, setLocalMap, columnLocalMap);
            ComposeInlines.setCompositeKeyHash(columnKeyHash, $composer2, setKeyHash, $composer2, applyOnReuse);
            Updater.set($composer2, setModifier, columnModifier);
            SharedComposables.sectionHeader(ResourceComposables.stringResource($composer2, R.string.org_recommend),
                    onRecommendClick, null, 0L,
                    MaterialHelpers.composableLambda(2062228247, new HeaderAction(headerSelected, onHeaderAction), $composer2),
                    $composer2, flags >> 21 & 0x70 | 0x6000, 12);
            // The two end calls close the column node and then the box node, the reverse of the
            // order they were opened.
            $composer2.end(true);
            $composer2.end(true);
        } else {
            $composer2.skipToGroupEnd();
        }
        RecomposeScope scope = $composer2.endRestartGroup();
        if (scope != null) {
            scope.block = new OverlayRestart(orgs, refreshing, overlayHidden, showFloatingButton, headerSelected, onRefresh,
                    onOrgClick, onListState, onRecommendClick, onHeaderAction, onFloatingButtonClick, $changed);
        }
    }

    /**
     * Shows a card with the drama image and its title centered below. The image height follows the
     * image's aspect ratio once known and is a fixed 180 until then.
     */
    public static final void DramaCard(Drama drama, UiModifier modifier, String leftColWidth, Composer $composer, int $changed) {
        ComposerImpl $composer2 = (ComposerImpl) $composer;
        $composer2.startRestartGroup(-1484087119);
        int flags = $changed | ($composer2.changedInstance(drama) ? 4 : 2) | ($composer2.changed(modifier) ? 32 : 16)
                | ($composer2.changed(leftColWidth) ? 256 : 128);
        if ($composer2.shouldExecute(flags & 1, (flags & 0x93) != 146)) {
            String name = drama.getName();
            String emptyTitle = "";
            // Corner brackets 《 and 》 are stripped before normalizing and added back for the
            // label, so a name that already has them is not wrapped twice; for example, "《Foo》"
            // becomes "Foo" and then "《Foo》".
            String title = TextNormalizer.normalize(name != null
                    ? StringReplace.replace(StringReplace.replace(name, "\u300a", ""), "\u300b", "") : null);
            String image = drama.getImage();
            Context applicationContext = ((Context) $composer2.consume(AndroidLocals.localContext)).getApplicationContext();
            boolean imageChanged = $composer2.changed(image);
            Object remembered = $composer2.rememberedValue();
            EmptyMarker empty = ComposerConstants.EMPTY;
            // The ratio state resets to null whenever the image URL changes, so the previous
            // image's ratio is never applied to the new one.
            if (imageChanged || remembered == empty) {
                remembered = States.mutableStateOf(null);
                $composer2.updateRememberedValue(remembered);
            }
            MutableValue ratioState = (MutableValue) remembered;
            // The effect is rebuilt when the URL, the state holder or the application context
            // changes, and it receives ratioState so the ratio can be filled in.
            boolean effectChanged = $composer2.changed(image) | $composer2.changed(ratioState)
                    | $composer2.changedInstance(applicationContext);
            Object effect = $composer2.rememberedValue();
            if (effectChanged || effect == empty) {
                effect = new ImageRatioEffect(image, applicationContext, ratioState);
                $composer2.updateRememberedValue(effect);
            }
            ComposeEffects.disposableEffect(image, (UnaryFunction) effect, $composer2);
            Float value = (Float) ratioState.getValue();
            FillModifier fillWidth;
            UiModifier imageModifier;
            // 已知图片宽高比时按比例显示，否则固定高度
            if (value != null) {
                fillWidth = SizeModifiers.FILL_WIDTH;
                imageModifier = OutlineShape.aspectRatio(fillWidth, value);
            } else {
                fillWidth = SizeModifiers.FILL_WIDTH;
                imageModifier = SizeModifiers.height(fillWidth, 180.0F);
            }
            UiModifier padded = LayoutHelpers.padding(modifier, 6.0F);
            ColumnMeasurePolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.TOP, LayoutConstants.start,
                    $composer2, 0);
            int keyHash = Long.hashCode($composer2.compoundKeyHash);
            LocalMap localMap = $composer2.currentLocalMap();
            UiModifier columnModifier = ModifierMaterializer.materialize($composer2, padded);
            $composer2.startReusableNode();
            if ($composer2.inserting) {
                $composer2.createNode(LayoutNode.CONSTRUCTOR);
            } else {
                $composer2.useNode();
            }
            Updater.set($composer2, LayoutConstants.setMeasurePolicy, columnPolicy);
            Updater.set($composer2, LayoutConstants.setLocalMap, localMap);
            Integer hashValue = keyHash;
            Updater.set($composer2, LayoutConstants.setCompositeKeyHash, hashValue);
            Updater.apply($composer2, LayoutConstants.applyOnReuse);
            Updater.set($composer2, LayoutConstants.setModifier, columnModifier);
            MaterialHelpers.card(LayoutHelpers.padding(fillWidth, 10.0F), Shapes.rounded(12.0F),
                    CardStyles.colors(Colors.transparent, $composer2, 6), null,
                    MaterialHelpers.composableLambda(-745189431, new DramaImageContent(image, 6, imageModifier, leftColWidth),
                            $composer2),
                    $composer2, 196614, 24);
            // A blank title gives an empty label instead of an empty pair of brackets.
            String label = !StringChecks.isBlank(title) ? ComposeInlines.concat("\u300a", title, "\u300b") : emptyTitle;
            long fontSize = TextUnits.sp(18);
            FontWeights weight = FontWeights.BOLD;
            HorizontalAlignment center = LayoutConstants.centerHorizontally;
            TextComposables.text(label, new HorizontalAlignModifier(center), 0L, fontSize, null, weight, 0L, null, null, 0L,
                    0, false, 0, 0, null, null, $composer2, 1597440, 0, 262060);
            $composer2.end(true);
        } else {
            $composer2.skipToGroupEnd();
        }
        RecomposeScope scope = $composer2.endRestartGroup();
        if (scope != null) {
            scope.block = new CardRestart($changed, 6, drama, modifier, leftColWidth);
        }
    }

    /**
     * 检查主题叠加，必要时返回包装后的上下文。
     */
    public static Context mergeAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes,
            int[] themeStyleAttrs) {
        // The resolved overlay id is taken out of the TypedArray before recycle, because a
        // recycled array must not be read.
        int[] overlayIds = new int[1];
        // Obtain the material theme overlay and if it is available (not 0) then
        // return a wrapped context with the overlay, otherwise return the context
        TypedArray array = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        overlayIds[0] = array.getResourceId(0, 0);
        array.recycle();
        int overlayId = overlayIds[0];
        // We need to check if the context is already wrapped with the same overlay
        // so we don't wrap it twice
        int wrapped = context instanceof ThemeOverlayContext && ((ThemeOverlayContext) context).themeResId == overlayId ? 1 : 0;
        // A context already wrapped with the same overlay is returned as is, so repeated inflation
        // does not stack identical overlays.
        if (overlayId != 0 && wrapped == 0) {
            ThemeOverlayContext themed = new ThemeOverlayContext(context, overlayId);
            int length = themeStyleAttrs.length;
            int[] styles = new int[length];
            // Style ids are read from the original context's attributes. Each nonzero id is then
            // applied in array order with force set to true, so later styles override earlier
            // ones.
            if (themeStyleAttrs.length > 0) {
                TypedArray styleArray = context.obtainStyledAttributes(attrs, themeStyleAttrs, defStyleAttr, defStyleRes);
                for (int index = 0; index < themeStyleAttrs.length; index++) {
                    styles[index] = styleArray.getResourceId(index, 0);
                }
                styleArray.recycle();
            }
            for (int index = 0; index < length; index++) {
                int style = styles[index];
                if (style != 0) {
                    themed.getTheme().applyStyle(style, true);
                }
            }
            // Only the attribute set is consulted here, with no default style. The first theme
            // attribute wins, and the second is used only when the first is missing.
            TypedArray themeArray = context.obtainStyledAttributes(attrs, themeAttrs);
            int resourceId = themeArray.getResourceId(0, 0);
            int resourceId1 = themeArray.getResourceId(1, 0);
            themeArray.recycle();
            if (resourceId == 0) {
                resourceId = resourceId1;
            }
            if (resourceId != 0) {
                themed.getTheme().applyStyle(resourceId, true);
            }
            return themed;
        }
        return context;
    }

    /**
     * Passes no extra style attributes, so only the overlay and the theme attribute are applied.
     */
    public static Context wrapContextIfNeeded(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        return mergeAttributes(context, attributeSet, defStyleAttr, defStyleRes, new int[0]);
    }

    /**
     * The byte value that fixGzipMagic writes at the start of each matching box's data.
     */
    static final int GZIP_IDENTIFIER = 31;

    /**
     * Returns for a non-null reference; otherwise passes the message to Errors.throwNullPointer.
     */
    public static void checkNotNull(Object reference, String message) {
        if (reference != null) {
            return;
        }
        Errors.throwNullPointer(message);
    }

    /**
     * Valid positions run from 0 to size inclusive. For size 3, index 3 passes here but fails
     * checkElementIndex.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index >= 0 && index <= size) {
            return;
        }
        IndexErrors.outOfBounds(badPositionIndex(index, size, "index"));
    }

    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            // The message describes the first rule broken, checked in this order: start out of
            // range, end out of range, then end before start. For example, start 2, end 1 and size
            // 5 give "end index (1) must not be less than start index (2)".
            throw new IndexOutOfBoundsException(start >= 0 && start <= size
                    ? end >= 0 && end <= size
                    ? StringFormat.lenientFormat("end index (%s) must not be less than start index (%s)",
                    Integer.valueOf(end), Integer.valueOf(start)) : badPositionIndex(end, size, "end index")
                    : badPositionIndex(start, size, "start index"));
        }
    }

    public static void checkRemove(boolean canRemove) {
        // Passes only when next() has been called since the last remove(), following the
        // Iterator.remove contract.
        checkState("no calls to next() since the last call to remove()", canRemove);
    }

    /**
     * The template is formatted only on failure, so a passing check costs no string work.
     */
    public static void checkStateFormatted(String template, Object arg, boolean expression) {
        if (expression) {
            return;
        }
        StateErrors.illegalState(StringFormat.lenientFormat(template, arg));
    }

    public static void checkState(String message, boolean expression) {
        if (expression) {
            return;
        }
        StateErrors.illegalState(message);
    }

    public static void requireTrue(boolean expression) {
        if (expression) {
            return;
        }
        // Reports failure through Errors.fail with no message.
        Errors.fail();
    }

    public static final UiModifier thenFunctionModifier(UiModifier modifier, UnaryFunction function) {
        // Wraps the function in a new FunctionModifierElement and appends it after the given
        // modifier.
        return modifier.then(new FunctionModifierElement(function));
    }

    /**
     * A null news item is allowed: the image URL becomes null, the title "" and the read count 0,
     * so the card still lays out.
     */
    public static final void FocusNewsCard(FocusNews news, UiModifier modifier, Composer $composer, int $changed) {
        ComposerImpl $composer2 = (ComposerImpl) $composer;
        $composer2.startRestartGroup(848915704);
        int flags = ($composer2.changedInstance(news) ? 4 : 2) | $changed | ($composer2.changed(modifier) ? 32 : 16);
        // Mask 0x13 covers bit 0 and the two parameter slots; only 18, with both unchanged, allows
        // skipping.
        if ($composer2.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
            FillModifier fillWidth = SizeModifiers.FILL_WIDTH;
            UiModifier columnModifier = LayoutHelpers.paddingSidesDefault(modifier.then(fillWidth), 0.0F, 10.0F, 0.0F, 0.0F, 13);
            HorizontalAlignment center = LayoutConstants.centerHorizontally;
            ColumnMeasurePolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.TOP, center, $composer2, 48);
            int keyHash = Long.hashCode($composer2.compoundKeyHash);
            LocalMap localMap = $composer2.currentLocalMap();
            UiModifier materialized = ModifierMaterializer.materialize($composer2, columnModifier);
            $composer2.startReusableNode();
            if ($composer2.inserting) {
                $composer2.createNode(LayoutNode.CONSTRUCTOR);
            } else {
                $composer2.useNode();
            }
            Updater.set($composer2, LayoutConstants.setMeasurePolicy, columnPolicy);
            Updater.set($composer2, LayoutConstants.setLocalMap, localMap);
            Integer hashValue = keyHash;
            Updater.set($composer2, LayoutConstants.setCompositeKeyHash, hashValue);
            Updater.apply($composer2, LayoutConstants.applyOnReuse);
            Updater.set($composer2, LayoutConstants.setModifier, materialized);
            String title = null;
            String imageUrl = news != null ? news.imageUrl : null;
            EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
            UiModifier imageModifier = SizeModifiers.size(emptyModifier, 110.0F);
            RoundedShape circle = Shapes.CIRCLE;
            // The 110dp image is clipped to a circle and then given a 1dp white border with the
            // same circle shape, so the border follows the clip.
            LayoutHelpers.remoteImage(imageUrl,
                    OutlineShape.border(ClipModifiers.clip(imageModifier, circle), 1.0F, Colors.white, circle), null, null,
                    false, false, 0, 0, null, $composer2, 0, 508);
            if (news != null) {
                title = news.title;
            }
            TextComposables.text(title == null ? "" : title, LayoutHelpers.padding(fillWidth, 10.0F), 0L, TextUnits.sp(18),
                    null, FontWeights.BOLD, 0L, null, new TextAlignment(3), 0L, 0, false, 0, 0, null, null, $composer2,
                    1597488, 0, 261036);
            // The label is the literal prefix 关注度: followed by the read count.
            TextComposables.text(StringConcat.joinInt(news != null ? news.readCount : 0, "\u5173\u6ce8\u5ea6:"),
                    LayoutHelpers.paddingSidesDefault(emptyModifier, 0.0F, 0.0F, 0.0F, 10.0F, 7),
                    ComposeEffects.colorResource($composer2, R.color.gray_dark), TextUnits.sp(13), null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, $composer2, 24624, 0, 262120);
            $composer2.end(true);
        } else {
            $composer2.skipToGroupEnd();
        }
        RecomposeScope scope = $composer2.endRestartGroup();
        if (scope != null) {
            scope.block = new NewsRestart(news, modifier, $changed, 1);
        }
    }

    /**
     * Shows a pull-to-refresh grid over a gray background, with an optional floating button at the
     * bottom end. The grid gets half the screen width in pixels along with the items, the extra
     * items and their callbacks.
     */
    public static final void RefreshableList(List items, int index, List extraItems, boolean refreshing,
            boolean showFloatingButton, NullaryFunction onRefresh, UnaryFunction onItemClick, UnaryFunction onExtraAction,
            NullaryFunction onFloatingButtonClick, Composer $composer, int $changed) {
        ComposerImpl $composer2 = (ComposerImpl) $composer;
        $composer2.startRestartGroup(-694489193);
        int flags = $changed | ($composer2.changedInstance(items) ? 4 : 2) | ($composer2.changedInt(index) ? 32 : 16)
                | ($composer2.changedInstance(extraItems) ? 256 : 128) | ($composer2.changedBoolean(refreshing) ? 2048 : 1024)
                | ($composer2.changedBoolean(showFloatingButton) ? 16384 : 8192)
                | ($composer2.changedInstance(onRefresh) ? 131072 : 65536)
                | ($composer2.changedInstance(onItemClick) ? 1048576 : 524288)
                | ($composer2.changedInstance(onExtraAction) ? 8388608 : 4194304)
                | ($composer2.changedInstance(onFloatingButtonClick) ? 67108864 : 33554432);
        if ($composer2.shouldExecute(flags & 1, (0x2492493 & flags) != 38347922)) {
            // The icon is chosen again only when the showFloatingButton slot, at bits 13 to 15,
            // reads changed (16384).
            int iconChanged = (0xe000 & flags) == 16384 ? 1 : 0;
            Object icon = $composer2.rememberedValue();
            if (iconChanged != 0 || icon == ComposerConstants.EMPTY) {
                icon = showFloatingButton ? FloatingIcons.INSTANCE.pick() : com.telnovan.huangmei.R.drawable.ic_opera_error_1;
                $composer2.updateRememberedValue(icon);
            }
            int iconRes = ((Number) icon).intValue();
            GridState gridState = ResourceComposables.rememberGridState($composer2);
            // screenWidthDp is converted to pixels and halved; for example, 360dp at density 3
            // gives 1080 px, so halfWidth is 540.
            $composer2.startReplaceGroup(-1684163555);
            // 屏幕宽度的一半（像素）
            int halfWidth = (int) (((ScreenDensity) $composer2.consume(UiLocals.localDensity))
                    .dpToPx(((Configuration) $composer2.consume(AndroidLocals.localConfiguration)).screenWidthDp) / 2.0F);
            $composer2.end(false);
            FillModifier fillSize = SizeModifiers.FILL_SIZE;
            MeasurePolicy boxPolicy = BoxPolicies.measurePolicy(LayoutConstants.topStart, false);
            int keyHash = Long.hashCode($composer2.compoundKeyHash);
            LocalMap localMap = $composer2.currentLocalMap();
            UiModifier boxModifier = ModifierMaterializer.materialize($composer2, fillSize);
            $composer2.startReusableNode();
            if ($composer2.inserting) {
                $composer2.createNode(LayoutNode.CONSTRUCTOR);
            } else {
                $composer2.useNode();
            }
            Updater.set($composer2, LayoutConstants.setMeasurePolicy, boxPolicy);
            Updater.set($composer2, LayoutConstants.setLocalMap, localMap);
            Integer hashValue = keyHash;
            Updater.set($composer2, LayoutConstants.setCompositeKeyHash, hashValue);
            Updater.apply($composer2, LayoutConstants.applyOnReuse);
            Updater.set($composer2, LayoutConstants.setModifier, boxModifier);
            // flags >> 9 & 0xe moves refreshing from bits 10 to 12 into bits 1 to 3, and flags >>
            // 12 & 0x70 moves onRefresh from bits 16 to 18 into bits 4 to 6.
            RefreshComposables.pullRefreshBox(refreshing, onRefresh,
                    ComposeFactories.background(fillSize, ComposeEffects.colorResource($composer2, R.color.background_gray),
                            SharedComposables.RECTANGLE),
                    null, null, null,
                    MaterialHelpers.composableLambda(2094574263,
                            new GridContent(gridState, items, index, onItemClick, extraItems, halfWidth, onExtraAction),
                            $composer2),
                    $composer2, flags >> 9 & 0xe | 0x180000 | flags >> 12 & 0x70, 56);
            if (showFloatingButton) {
                $composer2.startReplaceGroup(989808152);
                BoxAlignment bottomEnd = LayoutConstants.bottomEnd;
                // flags >> 21 & 0x70 moves the onFloatingButtonClick slot from bits 25 to 27 into
                // bits 4 to 6 for the button call.
                OutlineShape.floatingImageButton(iconRes, onFloatingButtonClick,
                        BoxScopes.INSTANCE.align(EmptyModifier.INSTANCE, bottomEnd), $composer2, flags >> 21 & 0x70, 0);
            } else {
                $composer2.startReplaceGroup(981348593);
            }
            $composer2.end(false);
            $composer2.end(true);
        } else {
            $composer2.skipToGroupEnd();
        }
        RecomposeScope scope = $composer2.endRestartGroup();
        if (scope != null) {
            scope.block = new ListRestart(items, index, extraItems, refreshing, showFloatingButton, onRefresh, onItemClick,
                    onExtraAction, onFloatingButtonClick, $changed);
        }
    }

    public static final void PicCard(HmPic pic, int width, String caption, NullaryFunction onClick, Composer $composer, int $changed) {
        ComposerImpl $composer2 = (ComposerImpl) $composer;
        $composer2.startRestartGroup(-1763666473);
        int flags = $changed | ($composer2.changedInstance(pic) ? 4 : 2) | ($composer2.changedInt(width) ? 32 : 16)
                | ($composer2.changed(caption) ? 256 : 128) | ($composer2.changedInstance(onClick) ? 2048 : 1024);
        if ($composer2.shouldExecute(flags & 1, (flags & 0x493) != 1170)) {
            int picWidth = pic.width;
            int picHeight;
            float ratio;
            // The ratio is width over height only when both are positive; otherwise it is 1, which
            // keeps the card square and avoids dividing by 0.
            if (picWidth > 0 && (picHeight = pic.height) > 0) {
                ratio = (float) picWidth / picHeight;
            } else {
                ratio = 1.0F;
            }
            // The displayed height is the given width divided by the ratio; for example, an
            // 800×600 picture at width 300 gives ratio 1.333 and height 225.
            int height = ratio > 0.0F ? (int) (width / ratio) : width;
            RoundedShape shape = Shapes.rounded(4.0F);
            CardColorSet colors = CardStyles.colors(ColorFactory.fromArgb(4294506744L), $composer2, 6);
            CardElevationSet elevation = CardStyles.elevation(1.0F, 62);
            MaterialHelpers.card(
                    ClickModifiers.clickable(OutlineShape.aspectRatio(SizeModifiers.FILL_WIDTH, ratio), false, null, onClick, 15),
                    shape, colors, elevation,
                    MaterialHelpers.composableLambda(95638693, new PicContent(pic, width, height, caption, 1), $composer2),
                    $composer2, 196608, 16);
        } else {
            $composer2.skipToGroupEnd();
        }
        RecomposeScope scope = $composer2.endRestartGroup();
        if (scope != null) {
            scope.block = new PicRestart(pic, width, caption, onClick, $changed);
        }
    }

    /**
     * An empty or inverted range returns 0 when reversed and end − start otherwise. With start 2
     * and end 10, not reversed: offset 5 gives 3, and offset 1 gives 1. Reversed: offset 5 gives
     * 5, and offset 9 gives 9 − 2 = 7.
     */
    public static final int resolveOffset(int offset, int start, int end, boolean reversed) {
        if (start >= end) {
            if (reversed) {
                return 0;
            }
            return end - start;
        }
        // For an ordered range, the first branch handles the forward case with offset at or after
        // start, and the reversed case with offset below the range length.
        if (!reversed ? start <= offset : end - start > offset) {
            if (!reversed) {
                return offset - start;
            }
        } else {
            // A forward offset before start returns 0 only when offset is at least the range
            // length. A reversed offset returns end − start when it is before start, and otherwise
            // offset − start.
            if (reversed ? start > offset : end - start <= offset) {
                if (!reversed) {
                    return 0;
                }
                return end - start;
            }
            if (reversed) {
                return offset - start;
            }
        }
        return offset;
    }

    /** 按三个顶点坐标（x0, y0, x1, y1, x2, y2）计算三角形面积，不足 6 个值时为 0。 */
    public static float triangleArea(float[] points) {
        if (points.length < 6) {
            return 0.0F;
        }
        float x0 = points[0];
        float y0 = points[1];
        float x1 = points[2];
        float y1 = points[3];
        float x2 = points[4];
        float y2 = points[5];
        // Shoelace formula halved, with its sign dropped below. For example, (0,0), (4,0), (0,3)
        // gives (4·3)·0.5 = 6. Values after the first six are ignored.
        float area = (x1 * y2 + (y0 * x2 + x0 * y1) - y1 * x2 - y0 * x1 - x0 * y2) * 0.5F;
        if (area < 0.0F) {
            return -area;
        }
        return area;
    }

    /**
     * Wraps cause with a message giving the canonical path and free bytes. If canonicalization
     * itself fails, a fixed note replaces those details, and cause is still chained.
     */
    public static IOException describeFileFailure(File file, IOException cause) {
        StringBuilder builder = new StringBuilder("Inoperable file:");
        try {
            builder.append(" canonical[" + file.getCanonicalPath() + "] freeSpace[" + file.getFreeSpace() + "]");
        } catch (IOException e) {
            builder.append(" failed to attach additional metadata");
        }
        String message = builder.toString();
        return new IOException(message, cause);
    }

    /**
     * The parent checks query the file system, but every branch returns describeFileFailure(file,
     * cause), so a missing or null parent gives the same kind of result.
     */
    public static IOException wrapFileFailure(File file, IOException cause) {
        File parentFile = file.getParentFile();
        if (parentFile == null) {
            return describeFileFailure(file, cause);
        }
        if (parentFile.exists()) {
            if (parentFile.isFile()) {
                if (parentFile.canRead()) {
                    if (parentFile.canWrite()) {
                        return describeFileFailure(file, cause);
                    }
                    return describeFileFailure(file, cause);
                }
                if (parentFile.canWrite()) {
                    return describeFileFailure(file, cause);
                }
                return describeFileFailure(file, cause);
            }
            if (parentFile.canRead()) {
                if (parentFile.canWrite()) {
                    return describeFileFailure(file, cause);
                }
                return describeFileFailure(file, cause);
            }
            if (parentFile.canWrite()) {
                return describeFileFailure(file, cause);
            }
            return describeFileFailure(file, cause);
        }
        return describeFileFailure(file, cause);
    }

    /**
     * A negative index takes priority over the size check. For example, (7, 5, "index") gives
     * "index (7) must not be greater than size (5)". A negative size is reported through
     * illegalArgument, and null is returned only if that call returns.
     */
    public static String badPositionIndex(int index, int size, String desc) {
        if (index < 0) {
            return StringFormat.lenientFormat("%s (%s) must not be negative", desc, index);
        }
        if (size >= 0) {
            return StringFormat.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size);
        }
        ArgumentErrors.illegalArgument(StringConcat.joinInt(size, "negative size: "));
        return null;
    }

    /**
     * Sizes below 3 get one extra slot, and 0 gives 1. Larger sizes get ceil(n / 0.75), so a table
     * with a 0.75 load factor holds n entries without resizing; for example, 12 gives 16. From
     * 2^30 upward, the result is capped at Integer.MAX_VALUE.
     */
    public static int capacity(int expectedSize) {
        if (expectedSize < 3) {
            // A negative expected size is rejected here before the + 1 can hide it.
            checkNonNegative(expectedSize, "expectedSize");
            return expectedSize + 1;
        }
        if (expectedSize < 1073741824) {
            return (int) Math.ceil(expectedSize / 0.75);
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Like the other checkArgument variants, the message is formatted only when the check fails,
     * and each %s in the template takes the next argument.
     */
    public static void checkArgumentTwoInts(int first, int second, String template, boolean expression) {
        if (expression) {
            return;
        }
        ArgumentErrors.illegalArgument(StringFormat.lenientFormat(template, first, second));
    }

    public static void checkArgumentInt(int value, String template, boolean expression) {
        if (expression) {
            return;
        }
        ArgumentErrors.illegalArgument(StringFormat.lenientFormat(template, value));
    }

    public static void checkArgumentLong(long value, String template, boolean expression) {
        if (expression) {
            return;
        }
        ArgumentErrors.illegalArgument(StringFormat.lenientFormat(template, value));
    }

    public static void checkArgumentObject(String template, Object arg, boolean expression) {
        if (expression) {
            return;
        }
        ArgumentErrors.illegalArgument(StringFormat.lenientFormat(template, arg));
    }

    public static void checkArgument(String message, boolean expression) {
        if (expression) {
            return;
        }
        ArgumentErrors.illegalArgument(message);
    }

    /**
     * fixGzipMagic calls this to confirm the box type before reading the box's data.
     */
    public static void ensureTrue(boolean expression) {
        if (expression) {
            return;
        }
        StateErrors.fail();
    }

    public static void checkArgumentTwoObjects(boolean expression, String template, Object first, Object second) {
        if (expression) {
            return;
        }
        ArgumentErrors.illegalArgument(StringFormat.lenientFormat(template, first, second));
    }

    /**
     * Valid indexes run from 0 to size − 1. For example, index 3 with size 3 gives "index (3) must
     * be less than size (3)", and index −1 gives "index (-1) must not be negative".
     */
    public static void checkElementIndex(int index, int size) {
        if (index >= 0 && index < size) {
            return;
        }
        String message;
        if (index >= 0) {
            // A negative size is reported as an argument error instead of an index error.
            if (size < 0) {
                ArgumentErrors.illegalArgument(StringConcat.joinInt(size, "negative size: "));
                return;
            }
            message = StringFormat.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size);
        } else {
            message = StringFormat.lenientFormat("%s (%s) must not be negative", "index", index);
        }
        throw new IndexOutOfBoundsException(message);
    }

    public static void checkEntryNotNull(Object key, Object value) {
        // The key is checked first, so a null key with a value v gives "null key in entry: null=v"
        // even when the value is also null.
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        }
        if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }

    public static void checkNonNegative(int value, String name) {
        // Used by mapToString and capacity; for example, −2 with name "size" gives "size cannot be
        // negative but was: -2".
        if (value < 0) {
            throw new IllegalArgumentException(new StringBuilder(name).append(" cannot be negative but was: ").append(value)
                    .toString());
        }
    }

    public static void checkNonNegativeDistance(long distance) {
        // Zero passes; a negative distance is reported with its value appended to the message.
        if (distance >= 0L) {
            return;
        }
        ArgumentErrors.illegalArgument(StringConcat.joinLong(distance, "distance cannot be negative but was: "));
    }

    public static void checkNotNullValue(Object reference) {
        // Throws NullPointerException without a message for a null reference.
        Objects.requireNonNull(reference);
    }

}
