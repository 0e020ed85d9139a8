/*
 * Image, font and media helpers. Static launchers pack pictures or a drama into intents for the
 * pager and detail screens, and further helpers decode base64 image data URLs, choose typefaces by
 * weight and pack scale factors into a long. The instance methods implement many callback
 * interfaces with fixed or pass-through answers, so one object can act as a byte converter, an
 * empty media source, a GIF file encoder or a signature reader. Its kind only changes toString.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.data.model.Drama;
import com.telnovan.huangmei.data.model.HmPic;
import com.telnovan.huangmei.ui.drama.DramaDetailActivity;
import com.telnovan.huangmei.ui.image.PicPager2Activity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

public class ImageHelper implements ByteArrayConverter, ProcessorFactory, ByteRangeCopier, ScaleCalculator,
        TypefaceProvider, ActivityListener, SampleReader, CacheKeyUpdater, FlagStateFactory, ValueSink,
        RequestHandler, FileEncoder, ContextLabel {

    /**
     * Read only by toString: kind 4 names itself CompositionErrorContext, and any other kind uses
     * the default form.
     */
    public final int kind;

    public ImageHelper(int kind) {
        this.kind = kind;
    }

    /**
     * Wraps one URL and description in a one-item HmPic list. The flags value 28 has bits 0x04 and
     * 0x10 set, so openImages forces index 0 and drops the animation view.
     */
    public static void showSingleImage(final Context context, final String imageUrl,final String desc){
        Objects.requireNonNull(context);
        Objects.requireNonNull(imageUrl);
        final ArrayList<HmPic> allPics = new ArrayList<>();
        HmPic pic = new HmPic();
        pic.url = imageUrl;
        pic.description = desc;
        allPics.add(pic);
        openImages(context,allPics,0,null,28);
    }


    public static Drawable getDefaultDrawable(Context context, final int drawable,int flags) {
        int imageRadius = ScaledDrawable.$stable;
        // Bit FLAG_DEFAULT (value 2) swaps the requested resource for R.drawable.ic_default.
        int defaultImageRes = ((flags & FLAG_DEFAULT) !=0) ? R.drawable.ic_default : drawable;
        // The resource is chosen before this check, but a null context still yields EmptyDrawable
        // whatever the flags are.
        if (context == null) {
            return EmptyDrawable.INSTANCE;
        }

        Drawable defaultImageDrawable = context.getDrawable(defaultImageRes);
        if (defaultImageDrawable == null) {
            return EmptyDrawable.INSTANCE;
        }
        // 68dp converted to pixels
        float textSizePx = 68f;
        // The 68 is scaled by screen density and cast to int. For example, density 2.75 gives 187,
        // which ScaledDrawable receives as its size.
        int iconre = (int) (textSizePx * context.getResources().getDisplayMetrics().density);
        return new ScaledDrawable(defaultImageDrawable, iconre);
    }



    public static Typeface createTypeface(String defaultFamilyName,FontStyle style, int alternativeWeight) {

        // Weight 0 with NORMAL style and no family name returns Typeface.DEFAULT directly. Every
        // other combination is mapped through TypefaceStyles.toTypefaceStyle.
        if(alternativeWeight == 0 && ObjectChecks.areEqual(style, FontStyle.NORMAL)){
            if(defaultFamilyName == null || defaultFamilyName.isEmpty()){
                return Typeface.DEFAULT;
            }
        }

        int androidStyle = TypefaceStyles.toTypefaceStyle(style, alternativeWeight);

        if(defaultFamilyName != null && !defaultFamilyName.isEmpty()){
            return Typeface.create(defaultFamilyName, androidStyle);
        }

        // With no family, the platform default face in the computed style is used.
        return Typeface.defaultFromStyle(androidStyle);
    }

    public static final int FLAG_DEFAULT = 1<<1;

    /**
     * Fails on the first item whose value is null and otherwise completes with the same list. An
     * empty list completes at once.
     */
    public static PendingResult toFutureList(List<ResultItem> list){
        for (ResultItem e : list) {
            if(e.value == null){
                return FutureFactory.failed(new UnsupportedOperationException());
            }
        }
        return FutureFactory.completed(list);
    }

    @Nullable
    public static ByteArrayInputStream decodeDataUrl(String url) {
        // Accepts only URLs that start with data:image and whose text before the first comma ends
        // in ;base64. Everything after that comma is decoded with Base64.DEFAULT. Each failed
        // check calls Errors.illegalArgument with its own message, and null is returned only if
        // that call comes back.
        if (url.startsWith("data:image")) {
            int commaIndex = url.indexOf(',');
            if (commaIndex != -1) {
                if (url.substring(0, commaIndex).endsWith(";base64")) {
                    return new ByteArrayInputStream(Base64.decode(url.substring(commaIndex + 1),
                            Base64.DEFAULT));
                }
                Errors.illegalArgument("Not a base64 image data URL.");
                return null;
            }
            Errors.illegalArgument("Missing comma in data URL.");
            return null;
        }
        Errors.illegalArgument("Not a valid image data URL.");
        return null;
    }

    public static void startDramaDetail(Context context,@NonNull String title,@Nullable Drama drama,View animView,int flags) {
        int stable = DramaDetailActivity.$stable;
        // Flag bits clear inputs: 0x02 blanks the title, 0x04 drops the drama and 0x08 drops the
        // animation view. After that, a drama's non-null name overrides the title.
        String desiredTitle = (flags & 0x02) != 0 ? "" : title;
        Drama newDrama = (flags & 0x04) != 0 ? null : drama;
        View animationTarget = (flags & 0x08) != 0 ? null : animView;
        Objects.requireNonNull(context);
        Objects.requireNonNull(desiredTitle);
        if(newDrama != null) {
            String name = newDrama.getName();
            if (name != null) {
                desiredTitle = name;
            }
        }
        // The 《 and 》 brackets are stripped before AppUtils.cleanTitle, and the cleaned text
        // becomes the name extra.
        title = AppUtils.cleanTitle(desiredTitle.replace("《", "").replace("》", ""));
        String image = newDrama != null ? newDrama.getImage() : null;
        String img = image != null ? image : "";
        Intent intent = new Intent(context, DramaDetailActivity.class);
        intent.putExtra("drama", newDrama);
        intent.putExtra("name", title);
        intent.putExtra("dramaImage", img);

        // The shared-element view is used only when TextChecks.isBlank reports the image string as
        // not blank. A missing image becomes "" and so launches without a target view.
        View targetIv = TextChecks.isBlank(img) ? null : animationTarget;
        AtomicLong counter = ActivityLauncher.counter;
        ActivityLauncher.start(context, intent, ActivityLauncher.sceneOptions(targetIv));
    }

    public static void openImages(Context context, ArrayList<HmPic> images, int index, View animIv, int flags) {
        // Bit 0x04 forces index 0 and bit 0x10 drops the animation view. The face button is always
        // off on this path.
        startImagePager(context, images, (flags & 0x04) != 0 ? 0 : index, false, (flags & 0x10) != 0 ? null : animIv);
    }

    public static void startImagePager(Context context, ArrayList<HmPic> images, int index, boolean enableFaceButton, View animIv) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(images);
        Intent intent = new Intent(context, PicPager2Activity.class);
        ArrayList<HmPic> newList = images;
        int newIndex = index;
        // Large lists are cut to start at the selected image
        if (images.size() > 200) {
            // For example, 250 images with index 240 send the 10 images from 240 onward with index
            // 0, so the selected image still shows first. An index above the list size makes
            // subList throw IndexOutOfBoundsException.
            newList = new ArrayList<>(images.subList(index, images.size()));
            newIndex = 0;
        }
        images.size();
        intent.putExtra(images_key, newList);
        intent.putExtra(intro_index_key, newIndex);
        intent.putExtra(enable_face_button_key, enableFaceButton);
        // With an animation view, the start goes through ActivityLauncher with scene options built
        // from that view. Otherwise it is a plain startActivity.
        if (animIv != null) {
            AtomicLong counter = ActivityLauncher.counter;
            ActivityLauncher.start(context, intent, ActivityLauncher.sceneOptions(animIv));
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Intent extra names for the image list, the start index and the face-button flag.
     */
    private static final String images_key = "images";
    private static final String intro_index_key = "intro_index";
    private static final String enable_face_button_key = "enable_face";

    @Override
    public Class getDataClass() {
        return InputStream.class;
    }

    @Override
    public long computeScaleFactor(long srcSize, long dstSize) {
        // Each long holds two floats as raw bits, with x in the high 32 and y in the low 32, and
        // each factor is dst over src. For example, src 100x50 and dst 200x25 give 2.0 and 0.5. A
        // zero source size gives Infinity or NaN, not an exception.
        float scaleX = Float.intBitsToFloat((int) (dstSize >> 32)) / Float.intBitsToFloat((int) (srcSize >> 32));
        float scaleY = Float.intBitsToFloat((int) (dstSize & 0xffffffffL)) / Float.intBitsToFloat((int) (srcSize & 0xffffffffL));
        // Packs both factors into one long, x in the high bits
        long packed = (long) Float.floatToRawIntBits(scaleX) << 32 | Float.floatToRawIntBits(scaleY) & 0xffffffffL;
        int stable = ScaleFactorValues.$stable;
        return packed;
    }

    @Override
    public Typeface createDefault(FontStyle style, int fontStyle) {
        // Asks for the default family, like createTypeface with a null name.
        return createTypeface(null, style, fontStyle);
    }

    @Override
    public void onActivity(HostActivity activity) {}

    @Override
    public void update(byte[] keyBytes, Object value, MessageDigest digest) {}

    @Override
    public byte[] copyRange(int offset, byte[] data, int length) {
        // Throws ArrayIndexOutOfBoundsException when offset plus length runs past data, and
        // NegativeArraySizeException when length is negative.
        byte[] copy = new byte[length];
        System.arraycopy(data, offset, copy, 0, length);
        return copy;
    }

    @Override
    public Response handle(Request request) {
        // Every request gets the shared EmptyResponse, whatever it contains.
        return EmptyResponse.INSTANCE;
    }

    @Override
    public void maybeThrowError() {}

    /**
     * Together with maybeThrowError and skipData, this acts as a source that is always ready,
     * raises nothing and skips 0.
     */
    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public int skipData(long position) {
        return 0;
    }

    // Always reports the end of the stream
    @Override
    public int readData(FormatSlot formatSlot, SampleBuffer buffer, int readFlags) {
        // No data is copied. The buffer gets flag 4 and the call returns -4 every time, whatever
        // the slot or read flags.
        buffer.flags = 4;
        return -4;
    }

    @Override
    public boolean encode(Object data, File file, EncodeOptions options) {
        // The casts require a GifImage whose frame loader is a GifFrameSource. Its raw bytes are
        // written unchanged through a read-only view, whose position is separate from the source
        // buffer's.
        GifImage gif = (GifImage) ((ResourceHolder) data).get();
        try {
            ByteBufferFiles.toFile(((GifFrameSource) gif.state.frameLoader).decoder.rawData.asReadOnlyBuffer(), file);
            return true;
        } catch (IOException e) {
            // A write failure is reported by returning false.
            Log.isLoggable("GifEncoder", 5);
            return false;
        }
    }

    @Override
    public Typeface createNamed(FontFamilyName familyName, FontStyle style, int fontStyle) {
        // Weight is grouped by hundreds using integer division. Groups 0–1 give thin, 2–3 light, 5
        // medium and 8–10 black, while 4, 6, 7, 11 and above, and negative groups give sans-serif.
        // For example, weight 700 gives group 7 and plain sans-serif.
        int weightGroup = style.weight / 100;
        String family;
        if (weightGroup >= 0 && weightGroup < 2) {
            family = "sans-serif-thin";
        } else if (2 <= weightGroup && weightGroup < 4) {
            family = "sans-serif-light";
        } else if (weightGroup != 4) {
            if (weightGroup == 5) {
                family = "sans-serif-medium";
            } else if ((6 > weightGroup || weightGroup >= 8) && 8 <= weightGroup && weightGroup < 11) {
                family = "sans-serif-black";
            } else {
                family = "sans-serif";
            }
        } else {
            family = "sans-serif";
        }
        int length = family.length();
        Typeface typeface = null;
        if (length != 0) {
            Typeface candidate = createTypeface(family, style, fontStyle);
            // Keep the candidate only if it differs from the plain fallbacks
            if (!ObjectChecks.areEqual(candidate, Typeface.create(Typeface.DEFAULT, TypefaceStyles.toTypefaceStyle(style, fontStyle)))
                    && !ObjectChecks.areEqual(candidate, createTypeface(null, style, fontStyle))) {
                typeface = candidate;
            }
        }
        // If the candidate matches either plain fallback, plain sans-serif in the same style is
        // returned instead.
        if (typeface == null) {
            return createTypeface("sans-serif", style, fontStyle);
        }
        return typeface;
    }

    @Override
    public void accept(Object value) {}

    @Override
    public FlagState createFlagState() {
        // Each call returns a new flag state starting at false.
        return new SimpleFlagState(false);
    }

    @Override
    public EncodingStrategy getEncodeStrategy(EncodeOptions options) {
        return EncodingStrategy.SOURCE;
    }

    @Override
    public Processor createProcessor(ProcessorConfig config) {
        // Returns a new IndexedProcessor with argument 1 for every call, and the config is not
        // read.
        return new IndexedProcessor(1);
    }

    @Override
    public String toString() {
        switch (kind) {
            case 4:
                return "CompositionErrorContext";
            default:
                return super.toString();
        }
    }

    @Override
    public Object convert(byte[] data) {
        // Wraps the given array as a stream, matching the InputStream type that getDataClass
        // reports.
        return new ByteArrayInputStream(data);
    }

    public Signature[] getSignatures(PackageManager manager, String packageName) throws PackageManager.NameNotFoundException {
        // An unknown package name throws NameNotFoundException to the caller.
        return manager.getPackageInfo(packageName, 64).signatures;
    }
}
