/*
 * Adapts one object to many callback interfaces by holding a target object and an integer kind.
 * Most methods cast target to the type they expect and forward to it, while onSuccess, onFailure
 * and handleResult also branch on kind. Besides forwarding, several methods hold real logic:
 * Matroska element parsing that reads and writes a shared MatroskaState across startElement,
 * onIntegerElement, onStringElement and readBlock, building a pic record after an upload,
 * converting show lists, media-browser result marshalling and pointer history tracking. A method
 * called on an instance whose target has another type throws ClassCastException at its cast.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;
import android.service.media.MediaBrowserService;
import android.support.v4.media.MediaBrowserCompat$MediaItem;
import android.util.SparseArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.telnovan.huangmei.data.model.FacePpEntity;
import com.telnovan.huangmei.data.model.HmPic;
import com.telnovan.huangmei.data.model.HmShow;
import com.telnovan.huangmei.data.model.TjShow;
import com.telnovan.huangmei.data.model.TjShowResponse;
import com.telnovan.huangmei.data.model.User;
import com.telnovan.huangmei.ui.image.ImagePublishActivity;
import com.telnovan.huangmei.ui.image.HmPicSaveListener;
import com.telnovan.huangmei.ui.image.PicPager2Activity;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class DelegatingHandler implements JsonResultListener,ProgressListener, PagingListener,ResponseCallback , ViewBoundsCallback , UploadListener , ResponseConverter  , StreamRewinder , EventHandler , FlingTarget , InstanceFactory
{
    /**
     * Chooses the branch in onSuccess, onFailure and handleResult, where 1 and 23 have their own
     * cases and every other value takes the default; the no-target constructors set it to 8, 9 or
     * 26, and the other methods ignore it.
     */
    public final int kind;
    /**
     * The object the forwarding methods cast and call; it is public and mutable, and the kind-only
     * constructor leaves it null, so a method that dereferences it would then throw
     * NullPointerException.
     */
    public Object target;

    public DelegatingHandler(Object  target,int kind){
        this.kind =kind;
        this.target = target;
    }

    /**
     * Leaves target null; it must be assigned before any method that uses it.
     */
    public DelegatingHandler(int kind) {
        this.kind = kind;
    }

    /**
     * The mark is set before anything is read, with a read limit of 5 * 1024 * 1024 = 5,242,880
     * bytes, so rewindStream's reset can go back to the first byte.
     */
    public DelegatingHandler(InputStream ins,ByteArrayPool pool){
        kind=8;
        MarkableInputStream markableInput = new MarkableInputStream(ins,pool);
        this.target = markableInput;
        markableInput.mark(5 * 1024 * 1024);
    }

    /**
     * Wraps the context in a ContextBinding that becomes the target.
     */
    public DelegatingHandler(Context context){
        kind=9;
        ContextBinding binding = new ContextBinding(context,2);
        this.target=binding;
    }

    /**
     * Starts with an empty SparseMap that buildTimeline uses as its pointer history.
     */
    public DelegatingHandler() {
        kind=26;
        this.target = new SparseMap(null);
    }


    /**
     * Bundle keys under which sendMediaItems packs the media id, the options, the change options
     * and the item list.
     */
    private static final String DATA_MEDIA_ITEM_ID = "data_media_item_id";
    private static final String DATA_OPTIONS = "data_options";
    private static final String DATA_NOTIFY_CHILDREN_CHANGED_OPTIONS =
            "data_notify_children_changed_options";
    private static final String DATA_MEDIA_ITEM_LIST = "data_media_item_list";

    /**
     * Identity transforms pass through unchanged; any other transform is wrapped in an
     * OffsetTransform carrying the provider's offset negated, so an offset of 12 becomes -12.
     */
    public Transform withNegatedOffset(Transform matrix) {
        if (!(matrix instanceof IdentityTransform)) {
            return new OffsetTransform(-((OffsetProvider) this.target).getOffset(), matrix);
        } else {
            return matrix;
        }
    }

    @Override
    public void abortScroll() {
        ((NestedScrollView)target).d.abortAnimation();
    }

    /**
     * Zero returns false so the caller knows nothing moved. Any other amount first goes through
     * abortScroll and is truncated toward zero by the int cast, so 3.7 becomes 3 and -3.7 becomes
     * -3.
     */
    @Override
    public boolean scrollByOffset(float f) {
        if (f == 0.0F) {
            return false;
        }
        abortScroll();
        ((NestedScrollView)this.target).j((int) f);
        return true;
    }


    /**
     * Negates the view's vertical scroll factor, so a positive factor yields a negative delta.
     */
    @Override
    public float getScrollDelta() {
        NestedScrollView nestedScrollView = (NestedScrollView) this.target;
        return -nestedScrollView.getVerticalScrollFactorCompat();
    }


    @Override
    public int getChildCount() {
        ListLayoutManager manager =((ListLayoutManager)this.target);
        return manager.getPaddingTop();
    }

    @Override
    public View getChildAt(int offset) {
        ListLayoutManager manager =((ListLayoutManager)this.target);
        return manager.getChildAt(offset);
    }


    /**
     * Computed as the layout manager's height minus its bottom padding; for example, a height of
     * 800 with 16 padding gives 784.
     */
    @Override
    public int getRemainingCount() {
        ListLayoutManager manager =((ListLayoutManager)this.target);
        return manager.height - manager.getPaddingBottom();
    }

    /**
     * Starts at the decorated bottom edge and adds the bottom margin, so the margin counts as part
     * of the child: a decorated bottom of 300 with margin 8 gives 308.
     */
    @Override
    public int getBottomOffset(View view) {
        ListLayoutParams c = (ListLayoutParams) view.getLayoutParams();
        return ListLayoutManager.getDecoratedBottom(view) + c.bottomMargin;
    }

    /**
     * Starts at the decorated top edge and subtracts the top margin: a decorated top of 50 with
     * margin 8 gives 42.
     */
    @Override
    public int getTopOffset(View view) {
        ListLayoutParams c = (ListLayoutParams) view.getLayoutParams();
        return ListLayoutManager.getDecoratedTop(view) - c.topMargin;
    }

    /**
     * Both paging callbacks only toggle paging on the target pager activity.
     */
    @Override
    public void enablePaging() {
        PicPager2Activity picPager2Activity = (PicPager2Activity) this.target;
        picPager2Activity.setPagingEnabled(true);
    }

    @Override
    public void disablePaging() {
        PicPager2Activity picPager2Activity = (PicPager2Activity) this.target;
        picPager2Activity.setPagingEnabled(false);
    }



    @Override
    public void release() {
        MarkableInputStream markableInputStream = (MarkableInputStream) this.target;
        markableInputStream.release();
    }

    /**
     * Resets the wrapped stream to the mark set in the constructor and returns the same stream
     * object, so the caller rereads from its start.
     */
    @Override
    public Object rewindStream() {
        MarkableInputStream markableInputStream = (MarkableInputStream) this.target;
        markableInputStream.reset();
        return this.target;
    }


    /**
     * Each holder field is cast to the exact type the ServiceGraph constructor expects, so a
     * holder filled with other types fails here with ClassCastException.
     */
    @Override
    public Object create() {
        DependencyHolder holder = (DependencyHolder)target;
        return new ServiceGraph((LazyValue) holder.firstValue, (LazyValue) holder.secondValue,
                (LazyValue) holder.thirdValue, (LazyValue) holder.fourthValue,
                (ValueFactory) holder.firstFactory, (ValueFactory) holder.secondFactory,
                (Settings) holder.settings);
    }

    /**
     * Returns true only for an index inside [0, size) whose interval has a span function that
     * reports FULL_LINE for the index local to that interval. Negative indexes, indexes past the
     * end and intervals without a span function all give false.
     */
    public boolean isSelectableAt(int i) {
        if (i >= 0) {
            IntervalList intervals = ((IntervalList)this.target);
            if (i < intervals.size) {
                Interval interval = intervals.intervalAt(i);
                IndexFunction span = ((TypedKeyValue)interval.content).value;
                // Converts the global index to one relative to the interval's start; index 12 in
                // an interval starting at 10 becomes 2.
                int localIndex = i - interval.startIndex;
                if (span != null && span.invoke(localIndex) == ItemSpan.FULL_LINE) {
                    return true;
                }
            }
        }

        return false;
    }

    // 依次把每个键值对以 "key=value" 形式追加，中间插入分隔符
    public void appendEntries(StringBuilder builder, Iterator iterator) throws IOException {
        // The first pair is written outside the loop, so the separator only ever comes before a
        // later pair and an empty iterator leaves the builder untouched. Keys and values go
        // through KeyValueJoiner.toText; with separator "&" the output takes the form k1=v1&k2=v2.
        KeyValueJoiner joiner = (KeyValueJoiner) this.target;
        if (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            builder.append(KeyValueJoiner.toText(entry.getKey()));
            builder.append("=");
            builder.append(KeyValueJoiner.toText(entry.getValue()));
            while (iterator.hasNext()) {
                builder.append(joiner.separator);
                Map.Entry nextEntry = (Map.Entry) iterator.next();
                builder.append(KeyValueJoiner.toText(nextEntry.getKey()));
                builder.append("=");
                builder.append(KeyValueJoiner.toText(nextEntry.getValue()));
            }
        }
    }

    /**
     * Lets the delegate parse the body and wraps its result in Optional.ofNullable, so a null
     * parse result becomes Optional.empty() rather than null.
     */
    @Override
    public Object parseResponseBody(Object o) throws IOException {
        ResponseConverter converter = (ResponseConverter) this.target;
        ResponseBody responseBody = (ResponseBody) o;
         return Optional.ofNullable(converter.parseResponseBody(responseBody));
    }

    /**
     * Forwards both byte counts to the source's listener along with the source's tag, so the
     * listener receives which source reported.
     */
    @Override
    public void onProgress(long bytesRead, long contentLength) {
        ProgressSource source = (ProgressSource) this.target;
        source.listener.reportProgress(bytesRead,contentLength,source.tag);
    }

    @Override
    public void finishPublish() {
        ImagePublishActivity activity = (ImagePublishActivity) target;
        activity.onPublishFinished();
    }

    /**
     * Builds and saves a new HmPic for the uploaded URL from the view model's form, image size and
     * user, one sort position after the stored lastPicSort. A toast is shown first when the
     * activity context is present. The save result goes to an HmPicSaveListener that wraps an
     * ActivityAction of kind 13.
     */
    @Override
    public void onUploadSuccess(String url) {
        PreferenceStore store = SettingsStore.instance;
        // The last sort value defaults to 9999 when none is stored, so the new pic's sort becomes
        // 10000; a stored 41 gives 42.
        int max = ((Number) SettingsStore.get(SettingKeys.lastPicSort, 9999)).intValue();
        ImagePublishActivity activity = (ImagePublishActivity) target;
        ActivityContext context = activity.ctx;
        if(context!=null){
            UiUtils.showToast(context,"上传成功",MainExecutors.of(context));
        }
        int counter = ImagePublishActivity.stability;
        PublishViewModel viewModel = activity.getViewModel();
        int savedPageIndex = max + 1 ;
        ActivityAction action = new ActivityAction(activity,13);
        // The form value is dereferenced below without a check, so it must be set before an upload
        // succeeds.
        PublishForm form = (PublishForm) viewModel.form.getValue();
        ImageSize size = (ImageSize) viewModel.imageSize.getValue();
        User user = (User) viewModel.user.getValue();
        HmPic pic = new HmPic();
        pic.url = url;
        pic.description = form.description;
        pic.isDeleted = false;
        // A pic from a user whose status is 1 is saved already flagged deleted. With no user, the
        // pic carries no user and stays not deleted.
        if (user != null) {
            pic.user = user;
            if (user.status == 1) {
                pic.isDeleted = true;
            }
        }
        // A missing image size is stored as 0 by 0.
        pic.height = size != null ? size.height : 0;
        pic.width = size != null ? size.width : 0;
        pic.status = form.status;
        pic.sort = savedPageIndex;
        pic.artist = form.artist;
        pic.artist2 = form.artist2;
        pic.isAnonymous = form.anonymous;
        pic.character = form.character;
        pic.save(new HmPicSaveListener(action));
    }

    @Override
    public void onJsonResult(RequestResult response, RequestContext json, JSONObject newJson) {
        JsonResultHandler handler = (JsonResultHandler)this.target;
        handler.onJsonResult(response,json,newJson);
    }

    /**
     * Kind 1 handles a face-transform reply. A non-empty result string is decoded into the static
     * transformedImage and the loading state is cleared. A missing body or an empty result falls
     * through to posting a failure message on the main executor, but only while the activity is
     * not destroyed. Every other kind treats the body as a show list, converts it and saves it in
     * the background.
     */
    @Override
    public void onSuccess(ApiCall call, ApiResponse response) {
        switch (this.kind){
            case 1: {
                FaceTransformer transformer = (FaceTransformer)this.target;
                Activity activity = transformer.activity;
                MutableState state = transformer.loadingState;
                Object rawBody = response.body;
                if (rawBody!=null){
                    FacePpEntity body = (FacePpEntity) rawBody;
                    if (body.getResult().length()!=0 ){
                        ImageCodecCompanion companion = ImageCodec.Companion;
                        FaceTransformer.transformedImage = ImageCodecCompanion.decode(body.getResult());
                        state.update(null,Boolean.FALSE);
                        rawBody.toString();
                        return;
                    }
                }
                // Reached only when there was no body or its result was empty; the image is
                // cleared and loading stopped only while the activity is alive.
                ResponseBody errorBody = response.errorBody;
                String.valueOf(errorBody);
                if (!activity.isDestroyed()) {
                    MainExecutors.of(activity).execute(new MessageTask(activity,"变装失败，请更换其他图片或稍后重试",1));
                    FaceTransformer.transformedImage=null;
                    state.update(null,Boolean.FALSE);
                }
                break;
            }
            default: {
                // Conversion and saving happen only when both the body and its info list are
                // non-null. An empty info list still launches a save of an empty list.
                ObjectRef result =new ObjectRef();
                List<HmShow> shows;
                TjShowResponse body2 = (TjShowResponse) response.body;
                if (body2!=null){
                    ArrayList<TjShow> info = body2.getInfo();
                    if (info!=null){
                        shows = new ArrayList<>(CollectionUtils.collectionSize(info));
                        Iterator<TjShow> it = info.iterator();
                        while (it.hasNext()){
                            TjShow next = it.next();
                            // Each show gets a fixed city and source. Its show time is used for
                            // the display time, the expiry and, through DateUtils.toTimestamp, the
                            // timestamp. The ticket info is a detail-page link built from the show
                            // id.
                            HmShow hmShow = new HmShow();
                            hmShow.setTitle(next.getName());
                            hmShow.setCity("天津");
                            hmShow.setTime(next.getShowTime());
                            SimpleDateFormat format = DateUtils.dateFormat;
                            hmShow.setTimeStamp(DateUtils.toTimestamp(next.getShowTime()));
                            hmShow.setExpireTime(next.getShowTime());
                            hmShow.setTheater(next.getShowPlace());
                            hmShow.setSource("tjyy");
                            hmShow.setExtraId(next.getId());
                            hmShow.setPrice(next.getPrice());
                            hmShow.setDeleted(false);
                            hmShow.setTicketInfo("http://weixin.tjyy8.com/repertory/repertoryDetail/?id="+next.getId());
                            hmShow.setAvatar(next.getUrl_thumb());
                            shows.add(hmShow);
                        }
                        // The converted list is handed over through an ObjectRef to a
                        // SaveShowsTask, launched on a scope built from the IO dispatcher.
                        result.element = shows;
                        SchedulerDispatcher dispatcher = DispatcherProvider.defaultDispatcher;
                        ShowRepository repository = (ShowRepository)this.target;
                        CoroutineLaunchers.launch(ScopeFactory.create(DispatcherRegistry.io), null, null, new SaveShowsTask(repository,result, null), 3);
                    }
                }
                break;
            }
        }
    }
    /**
     * Kind 1 clears the loading state unconditionally. While the activity is alive, it also posts
     * the failure text joined with the throwable's message. Other kinds take no visible action.
     */
    @Override
    public void onFailure(ApiCall call, Throwable t) {
        switch (this.kind){
            case 1: {
                FaceTransformer transformer = (FaceTransformer)this.target;
                transformer.loadingState.update(null,false);
                Activity activity = transformer.activity;
                if (!activity.isDestroyed()) {
                    String  errorMsg = UiUtils.concat("变装失败，请更换其他图片或稍后重试:",t.getMessage());
                    MainExecutors.of(activity).execute(new MessageTask(activity, errorMsg, 1));
                }
                break;
            }
            default:
                t.getLocalizedMessage();
                break;
        }
    }

    /**
     * Kind 23 reaches its dispatcher two hops away: target is a MultiTypeHolder whose delegate is
     * another DelegatingHandler, and that handler's target is the ResultDispatcher. Deferred
     * results are delivered at once. Other results go to tryHandle first and are delivered only if
     * it returns false.
     */
    public void handleResult(RequestResult response, JSONObject objs) {
        switch (kind){
            case 23:
                if (response.isDeferred()){
                    ((ResultDispatcher)(((DelegatingHandler)((MultiTypeHolder)this.target).delegate).target)).deliver(response,objs);
                }else {
                    if (!((ResultDispatcher)(((DelegatingHandler)((MultiTypeHolder)this.target).delegate).target)).tryHandle(response)){
                        ((ResultDispatcher)(((DelegatingHandler)((MultiTypeHolder)this.target).delegate).target)).deliver(response,objs);
                    }
                }
                break;
            default:
                // For the default kind a deferred result is not delivered here; instead this
                // handler is wrapped in a MultiTypeHolder of kind 26 and posted to the dispatcher.
                if (response.isDeferred()){
                    CompatUtils.verify(((ResultDispatcher)this.target).handle);
                    MultiTypeHolder  multiTypeHolder = new MultiTypeHolder(this,26);
                    CompatUtils.verify(((ResultDispatcher)this.target).handle);
                    ((ResultDispatcher)this.target).post(multiTypeHolder);
                }else {
                    if (!((ResultDispatcher)this.target).tryHandle(response)){
                        ((ResultDispatcher)this.target).deliver(response,objs);
                    }
                }
                break;
        }
    }

    /**
     * Reads the body of a binary element. For ids 161 and 163 it runs a three-step state machine
     * kept in blockState on the shared MatroskaState: 0 reads the track number, 1 parses the
     * timecode, flags and lacing into per-sample sizes, and 2 writes sample data. Other ids read
     * whole payloads into the current track or the seek state, and an unknown id throws
     * ParserException.
     */
    public void readBlock(int elementId, int contentSize, ExtractorInput input) throws ParserException {
        MatroskaState matroskaState = (MatroskaState) target;
        VarintReader varintReader = matroskaState.varintReader;
        SparseArray tracks = matroskaState.tracks;
        ParsableByteArray defaultStdOutInternalInfo = matroskaState.seekEntryIdBytes;
        ParsableByteArray subtitleSample = matroskaState.scratch;

        if (elementId == 161 || elementId == 163) {
            if (matroskaState.blockState == 0) {
                // The track number is a variable-length integer of at most 8 bytes. Its byte
                // length is kept because every size below subtracts it from contentSize. Block
                // duration restarts at the unset sentinel -9223372036854775807.
                matroskaState.blockTrackNumber = (int) varintReader.readUnsignedVarint(input, false, true, 8);
                matroskaState.blockTrackNumberLength = varintReader.length;
                matroskaState.blockDurationUs = -9223372036854775807L;
                matroskaState.blockState = 1;
                subtitleSample.reset(0);
            }

            TrackInfo track = (TrackInfo) tracks.get(matroskaState.blockTrackNumber);

            // A block for an unregistered track is skipped. Only the track-number bytes have been
            // consumed, so the rest is contentSize minus that length, and the state returns to 0
            // for the next block.
            if (track == null) {
                input.skipFully(contentSize - matroskaState.blockTrackNumberLength);
                matroskaState.blockState = 0;
                return;
            }
            // getClass() throws NullPointerException when the track has no output, failing before
            // any sample is read.
            track.output.getClass();

            if (matroskaState.blockState == 1) {
                matroskaState.readScratch(input, 3);
                // Bits 1 and 2 of the flags byte hold the lacing mode: flags 0x02 give 1, 0x04
                // give 2, 0x06 give 3, and neither bit set means a single unlaced sample.
                int lacing = (subtitleSample.data[2] & 0x06) >> 1;
                if (lacing == 0) {
                    matroskaState.blockSampleCount = 1;
                    // The size array is reused across blocks and only reallocated when too small,
                    // growing to the larger of double its length and the count needed; length 4
                    // needing 10 grows to 10, and length 8 needing 10 grows to 16.
                    int[] sizes = matroskaState.blockSampleSizes;
                    if (sizes == null) {
                        sizes = new int[1];
                    } else if (sizes.length < 1) {
                        sizes = new int[Math.max(sizes.length * 2, 1)];
                    }
                    matroskaState.blockSampleSizes = sizes;
                    // The lone sample fills what follows the 3 header bytes (2 timecode, 1 flags):
                    // contentSize 100 with a 1-byte track number gives 96.
                    sizes[0] = contentSize - matroskaState.blockTrackNumberLength - 3;
                } else {
                    // Read the sample count (Byte).
                    matroskaState.readScratch(input, 4);
                    // The count byte stores the sample count minus one, so 0x03 means 4 samples.
                    int sampleCount = (subtitleSample.data[3] & 0xFF) + 1;
                    matroskaState.blockSampleCount = sampleCount;
                    int[] sizes = matroskaState.blockSampleSizes;
                    if (sizes == null) {
                        sizes = new int[sampleCount];
                    } else if (sizes.length < sampleCount) {
                        sizes = new int[Math.max(sizes.length * 2, sampleCount)];
                    }
                    matroskaState.blockSampleSizes = sizes;
                    if (lacing == 2) {
                        // Fixed-size lacing
                        int blockLacingSampleSize = (contentSize - matroskaState.blockTrackNumberLength - 4) / matroskaState.blockSampleCount;
                        Arrays.fill(matroskaState.blockSampleSizes, 0, matroskaState.blockSampleCount, blockLacingSampleSize);
                    } else if (lacing == 1) {
                        // Xiph lacing
                        int totalSamplesSize = 0;
                        int headerSize = 4;
                        // Every sample but the last has its size written as a run of bytes that
                        // are added together while each byte is 255, so bytes 255, 255, 10 give
                        // 520. headerSize grows by one per byte read, and the last sample gets
                        // whatever remains of contentSize.
                        for (int sampleIndex = 0; sampleIndex < matroskaState.blockSampleCount - 1; sampleIndex++) {
                            matroskaState.blockSampleSizes[sampleIndex] = 0;
                            int byteValue;
                            do {
                                matroskaState.readScratch(input, ++headerSize);
                                byteValue = subtitleSample.data[headerSize - 1] & 0xFF;
                                matroskaState.blockSampleSizes[sampleIndex] += byteValue;
                            } while (byteValue == 255);
                            totalSamplesSize += matroskaState.blockSampleSizes[sampleIndex];
                        }
                        matroskaState.blockSampleSizes[matroskaState.blockSampleCount - 1] =
                                contentSize - matroskaState.blockTrackNumberLength - headerSize - totalSamplesSize;
                    } else if (lacing == 3) {
                        // EBML lacing
                        int totalSamplesSize = 0;
                        int headerSize = 4;
                        // The first sample size is a plain varint. Each later one is a signed
                        // difference added to the previous size, and the last sample again gets
                        // the remainder.
                        for (int sampleIndex = 0; sampleIndex < matroskaState.blockSampleCount - 1; sampleIndex++) {
                            matroskaState.blockSampleSizes[sampleIndex] = 0;
                            matroskaState.readScratch(input, ++headerSize);
                            // Parse the first byte of the varint.
                            if (subtitleSample.data[headerSize - 1] == 0) {
                                throw ParserException.createForMalformedContainer("No valid varint length mask found", null);
                            }
                            long readValue = 0;
                            for (int i = 0; i < 8; i++) {
                                // The position i of the highest set bit gives the number of extra
                                // bytes. That marker bit is masked off, and the following bytes
                                // are shifted in most significant first.
                                int lengthMask = 1 << (7 - i);
                                if ((subtitleSample.data[headerSize - 1] & lengthMask) != 0) {
                                    int readPosition = headerSize - 1;
                                    headerSize += i;
                                    matroskaState.readScratch(input, headerSize);
                                    readValue = subtitleSample.data[readPosition++] & 0xFF & ~lengthMask;
                                    while (readPosition < headerSize) {
                                        readValue <<= 8;
                                        readValue |= subtitleSample.data[readPosition] & 0xFF;
                                        readPosition++;
                                    }
                                    // The first read value is the first size. Later values are signed offsets.
                                    if (sampleIndex > 0) {
                                        // Differences are stored with a bias of 2^(6 + 7i) - 1,
                                        // which is 63 for a one-byte value; byte 0xBF (value 63)
                                        // is therefore a difference of 0, and 0x80 (value 0) is
                                        // -63.
                                        readValue -= (1L << (6 + i * 7)) - 1;
                                    }
                                    break;
                                }
                            }
                            // A size outside the int range cannot be stored in blockSampleSizes
                            // and is rejected as malformed.
                            if (readValue < Integer.MIN_VALUE || readValue > Integer.MAX_VALUE) {
                                throw ParserException.createForMalformedContainer("EBML lacing sample size out of range.", null);
                            }
                            int intReadValue = (int) readValue;
                            matroskaState.blockSampleSizes[sampleIndex] =
                                    sampleIndex == 0 ? intReadValue : matroskaState.blockSampleSizes[sampleIndex - 1] + intReadValue;
                            totalSamplesSize += matroskaState.blockSampleSizes[sampleIndex];
                        }
                        matroskaState.blockSampleSizes[matroskaState.blockSampleCount - 1] =
                                contentSize - matroskaState.blockTrackNumberLength - headerSize - totalSamplesSize;
                    } else {
                        throw ParserException.createForMalformedContainer(
                                "Unexpected lacing value: " + lacing, null);
                    }
                }

                // The relative timecode is a signed 16-bit value: the first byte keeps its sign
                // through the shift, so bytes 0xFF 0xFE give -2. It is scaled and added to the
                // cluster timecode.
                int timecode = (subtitleSample.data[0] << 8) | (subtitleSample.data[1] & 0xFF);
                matroskaState.blockTimeUs = matroskaState.clusterTimecodeUs + matroskaState.scaleTimecodeToUs(timecode);
                // A track of type 1 marks every block as a keyframe. Otherwise, only an id 163
                // block with flag bit 0x80 set counts as one.
                boolean isKeyframe =
                        track.type == 1
                                || (elementId == 163 && (subtitleSample.data[2] & 0x80) == 0x80);
                matroskaState.blockFlags = isKeyframe ? 1 : 0;
                matroskaState.blockState = 2;
                matroskaState.blockSampleIndex = 0;
            }

            // For id 163 each sample is written and committed at once, spaced by the track's
            // default duration: sample index 2 with 20,000,000 ns lands 40,000 us after
            // blockTimeUs. Afterwards the state returns to 0.
            if (elementId == 163) {
                while (matroskaState.blockSampleIndex < matroskaState.blockSampleCount) {
                    int writtenSampleSize = matroskaState.writeSampleData(input, track, matroskaState.blockSampleSizes[matroskaState.blockSampleIndex], false);
                    long sampleTimeUs =
                            matroskaState.blockSampleIndex * track.defaultSampleDurationNs / 1000 + matroskaState.blockTimeUs;
                    matroskaState.commitSampleToOutput(
                            track,
                            sampleTimeUs,
                            matroskaState.blockFlags,
                            writtenSampleSize,
                            0);
                    matroskaState.blockSampleIndex++;
                }
                matroskaState.blockState = 0;
            } else {
                // For id 161 the samples are written but not committed here. Each size is replaced
                // by the byte count actually written, and blockState stays 2, which the case 165
                // branch checks.
                while (matroskaState.blockSampleIndex < matroskaState.blockSampleCount) {
                    matroskaState.blockSampleSizes[matroskaState.blockSampleIndex] =
                            matroskaState.writeSampleData(input, track, matroskaState.blockSampleSizes[matroskaState.blockSampleIndex], true);
                    matroskaState.blockSampleIndex++;
                }
            }
            return;
        }

        switch (elementId) {
            case 165:
                // While a block is in state 2, the payload is skipped unless the additional id is
                // 4 and the track codec is V_VP9; when both hold, it is read into
                // supplementalData.
                if (matroskaState.blockState == 2) {
                    TrackInfo blockTrack = (TrackInfo) tracks.get(matroskaState.blockTrackNumber);
                    ParsableByteArray supplementalData = matroskaState.supplementalData;
                    if (matroskaState.blockAdditionalId != 4 || !"V_VP9".equals(blockTrack.codecId)) {
                        input.skipFully(contentSize);
                        return;
                    }
                    supplementalData.reset(contentSize);
                    input.readFully(supplementalData.data, 0, contentSize);
                    // 数据以固定前缀开头时丢弃
                    if (!matroskaState.keepPrefixedSupplementalData) {
                        // A payload shorter than the prefix, or one differing from it in any byte,
                        // is kept as read; only a full prefix match empties the buffer.
                        byte[] data = supplementalData.data;
                        byte[] prefix = MetadataPrefixes.supplementalPrefix;
                        if (contentSize >= prefix.length) {
                            for (int j = 0; j < prefix.length; j++) {
                                if (data[j] != prefix[j]) {
                                    return;
                                }
                            }
                            supplementalData.reset(0);
                        }
                    }
                }
                break;
            case 30322:
                matroskaState.checkInTrackEntry(elementId);
                matroskaState.currentTrack.projectionData = new byte[contentSize];
                input.readFully(matroskaState.currentTrack.projectionData, 0, contentSize);
                break;
            case 18402: {
                // The whole payload becomes the key id of a KeyInitData stored on the current
                // track.
                byte[] keyId = new byte[contentSize];
                input.readFully(keyId, 0, contentSize);
                matroskaState.checkInTrackEntry(elementId);
                matroskaState.currentTrack.cryptoData = new KeyInitData(1, keyId, 0, 0);
                break;
            }
            case 21419:
                // The seek id is read right-aligned into a zeroed 4-byte buffer and parsed as an
                // unsigned big-endian int: a 2-byte payload 0x12 0x34 lands in bytes 2 and 3 and
                // reads as 4660.
                Arrays.fill(defaultStdOutInternalInfo.data, (byte) 0);
                input.readFully(defaultStdOutInternalInfo.data, 4 - contentSize, contentSize);
                defaultStdOutInternalInfo.setPosition(0);
                matroskaState.seekEntryId = (int) defaultStdOutInternalInfo.readUnsignedInt();
                break;
            case 25506:
                matroskaState.checkInTrackEntry(elementId);
                input.readFully(matroskaState.currentTrack.codecPrivate = new byte[contentSize], 0, contentSize);
                break;
            case 16981:
                matroskaState.checkInTrackEntry(elementId);
                matroskaState.currentTrack.sampleStrippedBytes = new byte[contentSize];
                input.readFully(matroskaState.currentTrack.sampleStrippedBytes, 0, contentSize);
                break;
            case 16877: {
                matroskaState.checkInTrackEntry(elementId);
                TrackInfo trackInfo = matroskaState.currentTrack;

                // The payload is kept only for the two blockAddIdType values tested here. For
                // other types it is skipped, so the input still moves past it.
                if (trackInfo.blockAddIdType == 1685485123
                        || trackInfo.blockAddIdType == 1685480259) {
                    input.readFully(trackInfo.dolbyVisionConfigBytes = new byte[contentSize], 0, contentSize);
                } else {
                    input.skipFully(contentSize);
                }
                break;
            }
            default:
                throw ParserException.createForMalformedContainer("Unexpected id: " + elementId, null);
        }
    }

    /**
     * Stores one integer element into the shared MatroskaState. The value goes into the current
     * track after checkInTrackEntry, into the current time range through requireTimeRange, or into
     * cue and block fields. Some ids only check that the file uses a supported value and throw
     * ParserException otherwise. Unknown ids are ignored.
     */
    public void onIntegerElement(int id, long value) throws ParserException {
        MatroskaState matroskaState = (MatroskaState) this.target;
        switch (id) {
            case 136:
                matroskaState.checkInTrackEntry(id);
                matroskaState.currentTrack.flagDefault = value == 1;
                break;
            case 137:
                matroskaState.requireTimeRange(id).trackNumber = value;
                break;
            case 145:
                matroskaState.requireTimeRange(id).startTime = value;
                break;
            case 146:
                matroskaState.requireTimeRange(id).endTime = value;
                break;
            case 240:
                // Cue fields are only written while cues are not yet parsed. A cue position is
                // taken only from the first element after startElement reset it to -1, so later
                // duplicates are ignored.
                if (!matroskaState.cuesParsed) {
                    matroskaState.checkInCues(id);
                    if (matroskaState.cueRelativePosition == -1L) {
                        matroskaState.cueRelativePosition = value;
                    }
                }
                break;
            case 241:
                if (!matroskaState.cuesParsed) {
                    matroskaState.checkInCues(id);
                    if (matroskaState.cueClusterPosition == -1L) {
                        matroskaState.cueClusterPosition = value;
                    }
                }
                break;
            case 20529:
                // This case and the other checks for ids 20530, 16980, 17143, 18401 and 18408
                // store nothing and throw for any value but the one they accept; 17029 accepts 1
                // or 2.
                if (value != 0L) {
                    throw ParserException.createForMalformedContainer("ContentEncodingOrder " + value
                            + " not supported", null);
                }
                break;
            case 20530:
                if (value != 1) {
                    throw ParserException.createForMalformedContainer("ContentEncodingScope " + value
                            + " not supported", null);
                }
                break;
            case 29636:
                matroskaState.requireTimeRange(id).uid = value;
                break;
            case 29637:
                matroskaState.checkInTrackEntry(id);
                matroskaState.currentTrack.uid = value;
                break;
            case 131:
                matroskaState.checkInTrackEntry(id);
                // The file's type code is remapped: 1 becomes 2, 2 becomes 1, 17 becomes 3, 33
                // becomes 5, and anything else -1.
                switch ((int) value) {
                    case 1:
                        matroskaState.currentTrack.type = 2;
                        break;
                    case 2:
                        matroskaState.currentTrack.type = 1;
                        break;
                    case 17:
                        matroskaState.currentTrack.type = 3;
                        break;
                    case 33:
                        matroskaState.currentTrack.type = 5;
                        break;
                    default:
                        matroskaState.currentTrack.type = -1;
                        break;
                }
                break;
            case 152:
                matroskaState.requireTimeRange(id).hidden = value == 1;
                break;
            case 155:
                // Converted through scaleTimecodeToUs, like the cluster time and cue time below.
                matroskaState.blockDurationUs = matroskaState.scaleTimecodeToUs(value);
                break;
            case 159:
                matroskaState.checkInTrackEntry(id);
                matroskaState.currentTrack.channelCount = (int) value;
                break;
            case 176:
                matroskaState.checkInTrackEntry(id);
                matroskaState.currentTrack.width = (int) value;
                break;
            case 179:
                if (!matroskaState.cuesParsed) {
                    matroskaState.checkInCues(id);
                    matroskaState.cueTimeUs = matroskaState.scaleTimecodeToUs(value);
                }
                break;
            case 186:
                matroskaState.checkInTrackEntry(id);
                matroskaState.currentTrack.height = (int) value;
                break;
            case 215:
                matroskaState.checkInTrackEntry(id);
                matroskaState.currentTrack.number = (int) value;
                break;
            case 231:
                matroskaState.clusterTimecodeUs = matroskaState.scaleTimecodeToUs(value);
                break;
            case 238:
                matroskaState.blockAdditionalId = (int) value;
                break;
            case 247:
                if (!matroskaState.cuesParsed) {
                    matroskaState.checkInCues(id);
                    matroskaState.cueTrackNumber = (int) value;
                }
                break;
            case 251:
                matroskaState.blockHasReferenceBlock = true;
                break;
            case 16871:
                matroskaState.checkInTrackEntry(id);
                matroskaState.currentTrack.blockAddIdType = (int) value;
                break;
            case 16980:
                if (value != 3) {
                    throw ParserException.createForMalformedContainer(
                            "ContentCompAlgo " + value + " not supported", null);
                }
                break;
            case 17029:
                if (value < 1 || value > 2) {
                    throw ParserException.createForMalformedContainer(
                            "DocTypeReadVersion " + value + " not supported", null);
                }
                break;
            case 17143:
                if (value != 1) {
                    throw ParserException.createForMalformedContainer("EBMLReadVersion " + value
                            + " not supported", null);
                }
                break;
            case 18401:
                if (value != 5) {
                    throw ParserException.createForMalformedContainer(
                            "ContentEncAlgo " + value + " not supported", null);
                }
                break;
            case 18408:
                if (value != 1) {
                    throw ParserException.createForMalformedContainer(
                            "AESSettingsCipherMode " + value + " not supported", null);
                }
                break;
            case 21420:
                // The seek position is made absolute by adding the segment's content position:
                // 4096 relative to a segment starting at 59 gives 4155.
                matroskaState.seekEntryPosition = value + matroskaState.segmentContentPosition;
                break;
            case 21432:
                matroskaState.checkInTrackEntry(id);
                // Value 1 maps to 2 and 3 maps to 1. Values other than 0, 1, 3 and 15 leave the
                // field at the -1 default set by startElement.
                switch ((int) value) {
                    case 0:
                        matroskaState.currentTrack.stereoMode = 0;
                        break;
                    case 1:
                        matroskaState.currentTrack.stereoMode = 2;
                        break;
                    case 3:
                        matroskaState.currentTrack.stereoMode = 1;
                        break;
                    case 15:
                        matroskaState.currentTrack.stereoMode = 3;
                        break;
                    default:
                        break;
                }
                break;
            case 21680:
                matroskaState.checkInTrackEntry(id);
                matroskaState.currentTrack.displayWidth = (int) value;
                break;
            case 21682:
                matroskaState.checkInTrackEntry(id);
                matroskaState.currentTrack.displayUnit = (int) value;
                break;
            case 21690:
                matroskaState.checkInTrackEntry(id);
                matroskaState.currentTrack.displayHeight = (int) value;
                break;
            case 21930:
                matroskaState.checkInTrackEntry(id);
                matroskaState.currentTrack.flagForced = value == 1;
                break;
            case 21938:
                matroskaState.checkInTrackEntry(id);
                matroskaState.currentTrack.bitsPerChannel = (int) value;
                break;
            case 21998:
                matroskaState.checkInTrackEntry(id);
                matroskaState.currentTrack.maxBlockAdditionId = (int) value;
                break;
            case 22186:
                matroskaState.checkInTrackEntry(id);
                matroskaState.currentTrack.codecDelayNs = value;
                break;
            case 22203:
                matroskaState.checkInTrackEntry(id);
                matroskaState.currentTrack.seekPreRollNs = value;
                break;
            case 25188:
                matroskaState.checkInTrackEntry(id);
                matroskaState.currentTrack.audioBitDepth = (int) value;
                break;
            case 30114:
                matroskaState.blockDiscardPadding = value;
                break;
            case 30321:
                matroskaState.checkInTrackEntry(id);
                switch ((int) value) {
                    case 0:
                        matroskaState.currentTrack.projectionType = 0;
                        break;
                    case 1:
                        matroskaState.currentTrack.projectionType = 1;
                        break;
                    case 2:
                        matroskaState.currentTrack.projectionType = 2;
                        break;
                    case 3:
                        matroskaState.currentTrack.projectionType = 3;
                        break;
                    default:
                        break;
                }
                break;
            case 2352003:
                matroskaState.checkInTrackEntry(id);
                matroskaState.currentTrack.defaultSampleDurationNs = (int) value;
                break;
            case 2807729:
                matroskaState.timecodeScale = value;
                break;
            case 21945:
                matroskaState.checkInTrackEntry(id);
                // Range 1 maps to 2 and 2 maps to 1; other values keep the -1 default.
                switch ((int) value) {
                    case 1:
                        matroskaState.currentTrack.colorRange = 2;
                        break;
                    case 2:
                        matroskaState.currentTrack.colorRange = 1;
                        break;
                    default:
                        break;
                }
                break;
            case 21946: {
                matroskaState.checkInTrackEntry(id);
                // A result of -1 from the mapping means the code is not mapped, in which case the
                // earlier value is kept; the same holds for the color space below.
                int colorTransfer = ColorMapping.toColorTransfer((int) value);
                if (colorTransfer != -1) {
                    matroskaState.currentTrack.colorTransfer = colorTransfer;
                }
                break;
            }
            case 21947: {
                matroskaState.checkInTrackEntry(id);
                int colorSpace = ColorMapping.toColorSpace((int) value);
                if (colorSpace != -1) {
                    matroskaState.currentTrack.colorSpace = colorSpace;
                }
                break;
            }
            case 21948:
                matroskaState.checkInTrackEntry(id);
                matroskaState.currentTrack.maxContentLuminance = (int) value;
                break;
            case 21949:
                matroskaState.checkInTrackEntry(id);
                matroskaState.currentTrack.maxFrameAverageLuminance = (int) value;
                break;
            default:
                break;
        }
    }

    /**
     * Stores string elements into the current track or time range and validates DocType; other ids
     * are ignored.
     */
    public void onStringElement(int id, String value) throws ParserException {
        MatroskaState matroskaState = (MatroskaState) this.target;
        switch (id) {
            case 134:
                matroskaState.checkInTrackEntry(id);
                matroskaState.currentTrack.codecId = value;
                break;
            case 133:
                matroskaState.requireTimeRange(id).title = value;
                break;
            case 17276:
                matroskaState.requireTimeRange(id).language = value;
                break;
            case 2274716:
                matroskaState.checkInTrackEntry(id);
                matroskaState.currentTrack.language = value;
                break;
            case 21358:
                matroskaState.checkInTrackEntry(id);
                matroskaState.currentTrack.name = value;
                break;
            case 17026:
                // Only "webm" and "matroska" pass. isWebm is copied into a track when startElement
                // creates it, so it affects only tracks started after this element.
                if (!("webm".equals(value) || "matroska".equals(value))) {
                    throw ParserException.createForMalformedContainer("DocType " + value + " not supported",
                            null);
                }
                matroskaState.isWebm = "webm".equals(value);
                break;
            default:
                break;
        }
    }

    /**
     * 元素开始
     * @param id 开始元素id
     * @param contentPosition 开始位置
     * @param contentSize 元素大小
     * @throws ParserException 异常定位
     */
    public void startElement(int id, long contentPosition, long contentSize) throws ParserException {
        // getClass() throws NullPointerException when no output is set, before any state changes.
        MatroskaState matroskaState = (MatroskaState) this.target;
        matroskaState.output.getClass();

        switch (id) {
            case 128:
                matroskaState.requireTimeRange(id).title = null;
                matroskaState.requireTimeRange(id).language = null;
                break;
            case 160:
                // A new block group starts with no reference block and zero discard padding, so
                // values from the previous group do not carry over.
                matroskaState.blockHasReferenceBlock = false;
                matroskaState.blockDiscardPadding = 0;
                break;
            case 174: {
                // A fresh track uses -1 for unset numeric fields. It also gets defaults that later
                // elements may override: one channel, sample rate 8000, luminance limits 1000 and
                // 200, language eng and flagDefault true.
                TrackInfo track = new TrackInfo();
                track.width = -1;
                track.height = -1;
                track.bitsPerChannel = -1;
                track.displayWidth = -1;
                track.displayHeight = -1;
                track.displayUnit = 0;
                track.projectionType = -1;
                track.projectionPoseYaw = 0.0F;
                track.projectionPosePitch = 0.0F;
                track.projectionPoseRoll = 0.0F;
                track.projectionData = null;
                track.stereoMode = -1;
                track.colorSpace = -1;
                track.colorTransfer = -1;
                track.colorRange = -1;
                track.maxContentLuminance = 1000;
                track.maxFrameAverageLuminance = 200;
                track.primaryRChromaticityX = -1.0F;
                track.primaryRChromaticityY = -1.0F;
                track.primaryGChromaticityX = -1.0F;
                track.primaryGChromaticityY = -1.0F;
                track.primaryBChromaticityX = -1.0F;
                track.primaryBChromaticityY = -1.0F;
                track.whitePointChromaticityX = -1.0F;
                track.whitePointChromaticityY = -1.0F;
                track.maxMasteringLuminance = -1.0F;
                track.minMasteringLuminance = -1.0F;
                track.channelCount = 1;
                track.audioBitDepth = -1;
                track.sampleFormat = -1;
                track.sampleRate = 8000;
                track.codecDelayNs = 0L;
                track.seekPreRollNs = 0L;
                track.hasColorInfo = false;
                track.flagDefault = true;
                track.language = "eng";
                matroskaState.currentTrack = track;
                track.isWebm = matroskaState.isWebm;
                break;
            }
            case 187:
                if (!matroskaState.cuesParsed) {
                    matroskaState.checkInCues(id);
                    matroskaState.cueTimeUs = -9223372036854775807L;
                }
                break;
            case 19899:
                matroskaState.seekEntryId = -1;
                matroskaState.seekEntryPosition = -1L;
                break;
            case 20533:
                matroskaState.checkInTrackEntry(id);
                matroskaState.currentTrack.hasContentEncryption = true;
                break;
            case 408125543:
                // Only one segment is allowed: a start at a different position throws, while a
                // repeated start at the same position is accepted.
                if (matroskaState.segmentContentPosition != -1L && matroskaState.segmentContentPosition != contentPosition) {
                    throw ParserException.createForMalformedContainer(
                            "Multiple Segment elements not supported", null);
                }
                matroskaState.segmentContentPosition = contentPosition;
                matroskaState.segmentContentSize = contentSize;
                break;
            case 475249515:
                if (!matroskaState.cuesParsed) {
                    matroskaState.inCues = true;
                }
                break;
            case 524531317:
                // 已知 Cues 位置但尚未输出 SeekMap 时，先去读取 Cues
                if (matroskaState.cuesContentPosition != -1L && !matroskaState.seekMapSent) {
                    matroskaState.seekForCues = true;
                    break;
                }
                matroskaState.outputSeekMap();
                break;
            case 182:
                // Start and end begin at the unset sentinel until later elements fill them.
                matroskaState.currentTimeRange = new TimeRange();
                matroskaState.currentTimeRange.startTime = -9223372036854775807L;
                matroskaState.currentTimeRange.endTime = -9223372036854775807L;
                break;
            case 183:
                if (!matroskaState.cuesParsed) {
                    matroskaState.checkInCues(id);
                    // Resetting to -1 lets onIntegerElement take the first track number and
                    // positions inside this cue point.
                    matroskaState.cueTrackNumber = -1;
                    matroskaState.cueClusterPosition = -1L;
                    matroskaState.cueRelativePosition = -1L;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Turns parceled media items back into MediaBrowser.MediaItem objects for the service result.
     * Each parcel is rewound to 0 before reading and recycled right after, so callers must not
     * reuse it. An empty list sends an empty list; any other value, including null, sends null.
     */
    public void sendResultItems(Object r) {
        MediaBrowserService.Result result = (MediaBrowserService.Result) this.target;
        if (r instanceof List) {
            List<Parcel> parcelList = (List<Parcel>) r;
            List<MediaBrowser.MediaItem> itemList = new ArrayList<>(parcelList.size());
            for (Parcel parcel : parcelList) {
                parcel.setDataPosition(0);
                itemList.add(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
                parcel.recycle();
            }
            result.sendResult(itemList);
            return;
        }
        if (r instanceof Parcel) {
            // r is a single parceled MediaItem.
            Parcel result1 = (Parcel) r;
            result1.setDataPosition(0);
            result.sendResult(MediaBrowser.MediaItem.CREATOR.createFromParcel(result1));
            result1.recycle();
            return;
        }
        result.sendResult(null);
    }

    // 通过 Messenger 发送媒体项列表
    public void sendMediaItems(
            String mediaId, List result, Bundle options)
            throws RemoteException {
        // The bundle always carries the media id, the options and an explicit null for the change
        // options. The item list key is present only when result is non-null, converted through
        // MediaBrowserCompat$MediaItem.CREATOR.
        Bundle data = new Bundle();
        data.putString(DATA_MEDIA_ITEM_ID, mediaId);
        data.putBundle(DATA_OPTIONS, options);
        data.putBundle(DATA_NOTIFY_CHILDREN_CHANGED_OPTIONS, null);
        if (result != null) {
            data.putParcelableArrayList(
                    DATA_MEDIA_ITEM_LIST,
                    CompatUtils.convertList(result, MediaBrowserCompat$MediaItem.CREATOR));
        }
        Messenger service = (Messenger) this.target;
        // The message comes from the shared pool with fixed what and arg1 codes, and any
        // RemoteException from send reaches the caller.
        Message message = Message.obtain();
        message.what = 3;
        message.arg1 = 2;
        message.setData(data);
        service.send(message);
    }

    /**
     * Pairs each pointer in the new event with what the target map remembers from the previous
     * event, producing a PointerChange keyed by id. A pointer with no history uses its current
     * uptime and position as the previous values, with a previous down flag of false. Otherwise
     * the remembered uptime and down flag are used, with the remembered screen position mapped to
     * local coordinates.
     */
    public ProcessedPointerEvent buildTimeline(PointerEvent window, PositionMapper positionMapper) {
        SparseMap map = (SparseMap)target;
        ArrayList list = (ArrayList) window.pointers;
        SparseMap map2 = new SparseMap(list.size());
        int count = list.size();
        for(int i = 0; i< count; i++){
            PointerData eventData = (PointerData) list.get(i);
            long indexAnchor = eventData.id;
            PreviousPointerData previous = (PreviousPointerData) map.get(indexAnchor);
            long startTimeUs;
            boolean isRemoved;
            long displayPositionUs;
            if(previous==null){
                 isRemoved = false;
                 startTimeUs = eventData.uptime;
                 displayPositionUs = eventData.position;
            }else {
                 isRemoved = previous.down;
                 startTimeUs = previous.uptime;
                 displayPositionUs = positionMapper.screenToLocal(previous.positionOnScreen);
            }
            PreviousPointerData pointerData;
            map2.put(eventData.id, new PointerChange(eventData.id, eventData.uptime, eventData.position, eventData.down, eventData.pressure, startTimeUs, displayPositionUs, isRemoved, eventData.type, eventData.historical, eventData.scrollDelta, eventData.originalPosition, eventData.activeHover, eventData.classification));
            // Pointers that are down are remembered for the next event and released ones are
            // dropped. A pointer pressed at uptime 100 and still down at 116 therefore reports
            // previous uptime 100 and previous down true.
            boolean removed = eventData.down;
            if(removed){
                pointerData = new PreviousPointerData(removed,eventData.uptime,eventData.positionOnScreen);
                map.put(indexAnchor,pointerData);
            }else {
                map.remove(indexAnchor);
            }
        }
        // The result wraps the new map of changes together with the original event.
        return new ProcessedPointerEvent(map2,window);
    }
}
