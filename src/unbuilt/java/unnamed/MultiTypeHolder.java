/*
 * Serves as one adapter for many unrelated callbacks and factories: each instance holds one
 * delegate object, and every interface method casts that delegate to the type it needs and
 * forwards the call, sometimes after a check or translation. The constructor chosen prepares the
 * delegate. It may be built from an int code, wrapped as given, picked by API level, or prepared
 * for reflective allocation through static state shared by all instances. Two measuring helpers
 * read snapshot state without recording the reads. uploadFile assembles the final request of a
 * chunked upload from the task's collected block or part data.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.media3.session.MediaSessionService;
import androidx.profileinstaller.ProfileInstallReceiver;

import cn.bmob.v3.BmobObject;

import com.telnovan.huangmei.data.model.Artist;
import com.telnovan.huangmei.ui.image.ImagePublishActivity;
import com.telnovan.huangmei.ui.opera.OperasActivity;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * kind records which role an instance plays. Only newInstance reads it: 4 means reflective
 * allocation of a class, and any other value means reading from an object stream.
 */
public final class MultiTypeHolder implements UploadCompleteHandler, ResultCallback, PairFunction, LoaderFactory, CompressListener, HttpCallback, ValueCallback, InstallResultCallback, SelectionListener, ValueStore, Instantiator {
    /**
     * Shared by every kind-4 instance and set up once by the first Class constructor; newInstance
     * for kind 4 depends on that constructor having run at least once.
     */
    public static Method newObjectMethod;
    public static EmptyObjectStream reflectionHelper;
    /**
     * Target of every forwarded call. Each method casts it to the type it drives, so calling a
     * method on a holder built for another role fails with ClassCastException.
     */
    public Object delegate;
    public final int kind;

    /**
     * Builds its own delegate for kinds 7, 9, 14, 22 and 27. Any other value gets a nested holder
     * of kind 22, so new MultiTypeHolder(3) wraps a holder whose delegate is a TimedStore of 500,
     * and the nesting stops after one level.
     */
    public MultiTypeHolder(int i) {
        this.kind = i;
        switch (i) {
            case 7:
                this.delegate = new LinkedHashMap<>();
                return;
            case 9:
                this.delegate = com.google.common.collect.g.builder();
                return;
            case 14:
                ValuesStore store = new ValuesStore();
                this.delegate = store;
                // A released store is left untouched; otherwise it is entered only once, with
                // tracking started before entered is set to true.
                if (!store.released) {
                    if (store.entered) {
                        RuntimeErrors.illegalState("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?");
                    }
                    store.startTracking();
                    store.entered = true;
                    return;
                }
                return;
            case 22:
                this.delegate = new TimedStore(500L);
                return;
            case 27:
                // API 28 and above gets Api28Helper; lower levels get ImageHelper(29).
                this.delegate = Build.VERSION.SDK_INT >= 28 ? new Api28Helper() : new ImageHelper(29);
                return;
            default:
                this.delegate = new MultiTypeHolder(22);
                return;
        }
    }

    /**
     * Wraps an existing delegate with no setup, so the object passed in decides which forwarding
     * methods can be used.
     */
    public MultiTypeHolder(Object obj, int i) {
        this.kind = i;
        this.delegate = obj;
    }

    // ObjectInputStream.newObject is used to create instances without running their constructors.
    public MultiTypeHolder(Class clazz) {
        this.kind = 4;
        this.delegate = clazz;
        // The reflective lookup runs only while the static field is still null, so later instances
        // reuse the same Method and helper stream.
        if (newObjectMethod == null) {
            try {
                Class[] parameterTypes = new Class[]{Class.class, Class.class};
                newObjectMethod = ObjectInputStream.class.getDeclaredMethod("newObject", parameterTypes);
                // setAccessible is needed because getDeclaredMethod can return a non-public
                // method, which could not be invoked otherwise.
                newObjectMethod.setAccessible(true);
                reflectionHelper = new EmptyObjectStream();
            } catch (RuntimeException e) {
                ErrorUtils.rethrow(e);
                throw null;
            } catch (NoSuchMethodException e2) {
                ErrorUtils.rethrow(e2);
                throw null;
            } catch (IOException e3) {
                ErrorUtils.rethrow(e3);
                throw null;
            }
        }
    }

    /**
     * Sets only kind; delegate stays null.
     */
    public MultiTypeHolder(int i, boolean z) {
        this.kind = i;
    }

    /**
     * Chooses the tracker by API level: 29 and above uses Api29Tracker, earlier levels use
     * LegacyTracker, and both receive the same context and listener.
     */
    public MultiTypeHolder(Context context, TrackerListener listener) {
        this.kind = 19;
        Collections.synchronizedSet(new HashSet<>());
        if (Build.VERSION.SDK_INT >= 29) {
            this.delegate = new Api29Tracker(context, listener);
        } else {
            this.delegate = new LegacyTracker(context, listener);
        }
    }

    /**
     * Returns quietly for an empty list; otherwise it throws whatever IteratorErrors.forElement
     * builds from the iterator positioned at the first element.
     */
    public static void checkEmpty(List list) {
        Iterator it = list.iterator();
        if (it.hasNext()) {
            throw IteratorErrors.forElement(it);
        }
    }

    /**
     * Reads the item state under a non-observing snapshot, so the read is not recorded as a
     * dependency. The finally block restores the previous snapshot and read observer even if the
     * read throws. Measuring then runs outside that window, with index i, the state's key-index
     * map and the scope's constraints.
     */
    public static MeasuredItem resolveValue(MultiTypeHolder multiTypeHolder, int i) {
        ItemMeasureScope scope = (ItemMeasureScope) multiTypeHolder.delegate;
        StateSnapshot snapshot = SnapshotUtils.currentOrNull();
        UnaryFunction readObserver = snapshot != null ? snapshot.readObserver() : null;
        StateSnapshot previous = SnapshotUtils.makeCurrentNonObservable(snapshot);
        ItemState itemState;
        try {
            itemState = (ItemState) scope.stateValue.getValue();
        } finally {
            SnapshotUtils.restoreNonObservable(snapshot, previous, readObserver);
        }
        return scope.itemFactory.measure(i, itemState.keyIndexMap, scope.constraints, new ItemKeyLambda(i, itemState));
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        return ((ValueFunction) this.delegate).apply(obj2);
    }

    @Override
    public void onResult(Object obj) {
        ResultData result = (ResultData) obj;
        FragmentRegistry registry = (FragmentRegistry) this.delegate;
        LaunchedFragment launched = (LaunchedFragment) registry.launchedFragments.pollLast();
        if (launched != null) {
            String who = launched.who;
            HostedFragment fragment = registry.fragmentStore.findByWho(who);
            if (fragment != null) {
                int resultCode = result.resultCode;
                Intent data = result.data;
                if (FragmentRegistry.isLoggingEnabled(2)) {
                    fragment.toString();
                    Objects.toString(data);
                }
                fragment.onActivityResult(launched.requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void reportResult(int i, Object obj) {
        String str;
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                str = "";
                break;
        }
        // Only codes 6, 7 and 8 are logged as errors, and for them obj is cast to Throwable. For
        // example, reportResult(7, e) logs RESULT_IO_EXCEPTION with e. Every code, logged or not,
        // is then passed to the receiver.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, (Throwable) obj);
        }
        ((ProfileInstallReceiver) this.delegate).setResultCode(i);
    }

    @Override
    public Object updateData(BinaryFunction transform, CoroutineCallback continuation) {
        return ((ValueStore) this.delegate).updateData(new WrappedTransform(transform, null), continuation);
    }

    @Override
    public void upload(UploadResponse response, UploadMetrics metrics, JSONObject jSONObject) {
        SimpleUploader uploader = (SimpleUploader) this.delegate;
        if (metrics != null) {
            if (uploader.metrics == null) {
                uploader.metrics = metrics;
            } else {
                uploader.metrics.merge(metrics);
            }
        }
        // On success, progress is reported as finished, with both counts equal to the byte length.
        // A 2048-byte payload gives progress(2048, 2048, key) just before completion.
        if (response.isOK()) {
            uploader.progressHandler.progress((long) uploader.bytes.length, (long) uploader.bytes.length, uploader.key);
            uploader.complete(response, jSONObject);
            return;
        }
        // On failure, completion happens here only when tryRetry declines; when it accepts,
        // nothing is completed by this call.
        if (!uploader.tryRetry(response)) {
            uploader.complete(response, jSONObject);
        }
    }

    @Override
    public void onFailure(ApiCall call, Throwable th) {
        th.getClass();
        ((ContinuationHandle) this.delegate).resumeWith(Outcome.constructor_impl(new OutcomeFailure(th)));
    }

    @Override
    public void publishImage() {
        ((ImagePublishActivity) this.delegate).startPublish();
    }

    @Override
    public DataFlow getData() {
        return ((ValueStore) this.delegate).getData();
    }

    /**
     * Initializers are keyed by model class. A second add for the same class keeps the first entry
     * and reports the duplicate through MessageUtils.fail with the class's qualified name.
     */
    public void addInitializer(ModelClass modelClass, UnaryFunction initializer) {
        Map initializers = (LinkedHashMap) this.delegate;
        if (!initializers.containsKey(modelClass)) {
            initializers.put(modelClass, new InitializerEntry(modelClass, initializer));
            return;
        }
        MessageUtils.fail("A `initializer` with the same `clazz` has already been added: ", modelClass.qualifiedName(), 46);
    }

    /**
     * Copies the entries into an array in the order they were added, since LinkedHashMap.values
     * iterates in insertion order; an empty map yields an empty array.
     */
    public InitializerFactory createFactory() {
        Collection collection = ((LinkedHashMap) this.delegate).values();
        collection.getClass();
        InitializerEntry[] entries;
        return new InitializerFactory(Arrays.copyOf(entries = (InitializerEntry[]) collection.toArray(new InitializerEntry[0]), entries.length));
    }

    // Finishes a chunked upload: "mkfile" for block uploads, "complete_part" for multipart uploads.
    public void uploadFile() {
        ResumeUploadTask task = (ResumeUploadTask) ((DelegatingHandler) this.delegate).delegate;
        UploadSource source = task.performer.source;
        // Checks run in a fixed order: a missing or unusable source first retries or finishes with
        // the last response, then a zero-length source finishes with code -6, and only after both
        // is the finishing request built.
        if (source == null ? true : !source.canUpload()) {
            if (!task.shouldRetry(task.lastResponse)) {
                task.finish(task.lastResponse, task.lastBody);
            }
            return;
        }
        if (task.performer.source.size() == 0L) {
            task.finish(UploadResponse.create(-6, "file is empty"), null);
            return;
        }
        StringUtils.trace(task.tag);
        // handler wraps this holder and relay wraps the task together with that handler; each
        // branch hands relay to its ResultRelay, which links the request callback back to the
        // task.
        DelegatingHandler handler = new DelegatingHandler(this, 23);
        UploadPerformer performer = task.performer;
        CompletionRelay relay = new CompletionRelay(task, 26, handler, false);
        String keySegment = "";
        // Kind 0 finishes a block upload with mkfile; every other kind finishes a multipart upload
        // with complete_part.
        switch (performer.kind) {
            case 0: {
                BlockUploadSource blockSource = (BlockUploadSource) performer.source;
                AbstractCollection blocks = blockSource.blocks;
                ArrayList contexts;
                // Contexts are gathered only when blocks exist, and an empty result becomes null,
                // so both empty cases reach the same null check below.
                if (blocks != null && blocks.size() != 0) {
                    contexts = new ArrayList<>();
                    blockSource.blocks.enumerateObjects(new BlockContextCollector(contexts));
                } else {
                    contexts = null;
                }
                String[] contextArray;
                if (contexts != null && contexts.size() > 0) {
                    contextArray = (String[]) contexts.toArray(new String[contexts.size()]);
                } else {
                    contextArray = null;
                }
                RequestTransaction transaction = performer.createTransaction();
                long size = blockSource.size();
                String fileName = performer.fileName;
                ResultRelay resultRelay = new ResultRelay(9, performer, transaction, relay, false);
                UploadOptions options = (UploadOptions) transaction.options;
                ((RequestMetrics) transaction.metrics).action = "mkfile";
                // With no block contexts, the transaction fails with code -4 and no request is
                // sent.
                if (contextArray == null) {
                    transaction.fail(UploadResponse.create(-4, "invalid blockContexts"), null, null, resultRelay);
                    break;
                }
                String token = (String) ((ResultRelay) transaction.tokenHolder).token;
                // A null token yields "UpToken " with nothing after it, because keySegment is
                // still empty at this point.
                String authorization = "UpToken ".concat(token != null ? token : keySegment);
                HashMap headers = new HashMap<>();
                headers.put("Authorization", authorization);
                headers.put("Content-Type", "application/octet-stream");
                headers.put("User-Agent", (String) transaction.userAgent);
                String mimeType = (String) options.mimeType;
                HashMap metaData = (HashMap) options.metaData;
                HashMap customVars = (HashMap) options.customVars;
                // The path grows in a fixed order: size and mimeType, then key, custom variables,
                // metadata and finally fname, with each value Base64Url-encoded. A 1048576-byte
                // file with no key or variables gives /mkfile/1048576/mimeType/<enc>/fname/<enc>.
                String path = "/mkfile/" + size + CodeUtils.concat("/mimeType/", Base64Url.encode(mimeType));
                String key = (String) transaction.key;
                if (key != null) {
                    path = path.concat("/key/" + Base64Url.encode(key));
                }
                // For custom variables and metadata alike, entries whose value is null are left
                // out of the path.
                if (customVars != null) {
                    for (String name : (Set<String>) customVars.keySet()) {
                        String value = (String) customVars.get(name);
                        if (value != null) {
                            path = path.concat(TextJoin.builderOf("/", name, "/").append(Base64Url.encode(value)).toString());
                        }
                    }
                }
                if (metaData != null) {
                    for (String name : (Set<String>) metaData.keySet()) {
                        String value = (String) metaData.get(name);
                        if (value != null) {
                            path = path.concat(TextJoin.builderOf("/", name, "/").append(Base64Url.encode(value)).toString());
                        }
                    }
                }
                String url = path.concat("/fname/" + Base64Url.encode(fileName));
                // The body is the block contexts joined by commas in enumeration order, so two
                // blocks give "c1,c2".
                byte[] body = StringUtils.join(contextArray, ",").getBytes();
                RequestKind requestKind = new RequestKind(5);
                ((RequestTransaction) transaction.client).request(url, true, body, headers, requestKind, null, new CallbackHolder(transaction, resultRelay, 0));
                break;
            }
            default: {
                PartUploadSource partSource = (PartUploadSource) performer.source;
                String uploadId = partSource.uploadId;
                List parts;
                // Part data is collected only when the upload id is non-empty; otherwise parts
                // stays null and the failure below is reported.
                if (uploadId != null && uploadId.length() != 0) {
                    parts = new ArrayList<>();
                    partSource.parts.enumerateObjects(new PartInfoCollector(partSource, parts));
                } else {
                    parts = null;
                }
                RequestTransaction transaction = performer.createTransaction();
                String fileName = performer.fileName;
                String partUploadId = partSource.uploadId;
                ResultRelay resultRelay = new ResultRelay(10, performer, transaction, relay, false);
                ResultRelay tokenHolder = (ResultRelay) transaction.tokenHolder;
                UploadOptions options = (UploadOptions) transaction.options;
                ((RequestMetrics) transaction.metrics).action = "complete_part";
                if (parts != null && parts.size() != 0) {
                    String token = (String) tokenHolder.token;
                    String authorization = "UpToken ".concat(token == null ? "" : token);
                    HashMap headers = new HashMap<>();
                    headers.put("Authorization", authorization);
                    headers.put("Content-Type", "application/octet-stream");
                    headers.put("User-Agent", (String) transaction.userAgent);
                    String bucketPath = "/buckets/" + (String) tokenHolder.bucket;
                    StringBuilder builder = new StringBuilder("/objects/");
                    String key = (String) transaction.key;
                    // The key segment is "~" for a null key, stays empty for an empty key, and is
                    // the Base64Url encoding otherwise. A null key gives
                    // /buckets/<bucket>/objects/~/uploads/<id>.
                    if (key == null) {
                        keySegment = "~";
                    } else if (!key.equals("")) {
                        keySegment = Base64Url.encode(key);
                    }
                    String url = TextJoin.join3(bucketPath, builder.append(keySegment).toString(), CodeUtils.concat("/uploads/", partUploadId));
                    // The JSON body always carries parts, one object per collected part map;
                    // fname, mimeType, customVars and metaData are added only when non-null.
                    HashMap bodyMap = new HashMap<>();
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < parts.size(); i++) {
                        array.put(new JSONObject((Map) parts.get(i)));
                    }
                    bodyMap.put("parts", array);
                    if (fileName != null) {
                        bodyMap.put("fname", fileName);
                    }
                    String mimeType = (String) options.mimeType;
                    HashMap metaData = (HashMap) options.metaData;
                    HashMap customVars = (HashMap) options.customVars;
                    if (mimeType != null) {
                        bodyMap.put("mimeType", mimeType);
                    }
                    if (customVars != null) {
                        bodyMap.put("customVars", new JSONObject(customVars));
                    }
                    if (metaData != null) {
                        bodyMap.put("metaData", new JSONObject(metaData));
                    }
                    byte[] body = new JSONObject(bodyMap).toString().getBytes();
                    RequestKind requestKind = new RequestKind(3);
                    ((RequestTransaction) transaction.client).request(url, true, body, headers, requestKind, null, new ResponseRelay(resultRelay, 3));
                    break;
                }
                // Reached when no parts were collected, either because the upload id was empty or
                // the enumeration found none; the relay gets -4 and no request is sent.
                resultRelay.complete(UploadResponse.create(-4, "partInfoArray"), null, null);
                break;
            }
        }
    }

    @Override
    public void onArtistSelected(SelectableItem item) {
        Artist artist = (Artist) item;
        OperasActivity activity = (OperasActivity) this.delegate;
        PagerView pager = activity.pager;
        int defaultTab = OperasActivity.DEFAULT_TAB;
        activity.closeFilterMenu();
        ArrayList filters = activity.getFilterAdapter().filters;
        int size = filters.size();
        int i = 0;
        int index = 0;
        Object match;
        Object tab;
        // The loop leaves tab null once the list runs out, including for an empty list, so the
        // null check below covers a missing artist tab.
        do {
            match = null;
            if (index >= size) {
                tab = null;
                break;
            }
            tab = filters.get(index);
            index++;
        } while (!((FilterTab) tab).getKey().equals("artist"));
        FilterTab filterTab = (FilterTab) tab;
        if (filterTab != null) {
            filterTab.selected = true;
            filterTab.title = TextJoin.join2(artist.getName(), "\u25bc");
            activity.getFilterAdapter().selectedArtist = artist;
        }
        // Advances the pager by one position whether or not the tab was found.
        pager.setCurrentIndex(pager.getCurrentIndex() + 1);
        activity.getFilterAdapter().refresh();
        ArrayList allArtists = activity.allArtists;
        // allArtists must be loaded before a selection; a null list goes to
        // Checks.throwUninitialized.
        if (allArtists == null) {
            Checks.throwUninitialized("allArtists");
            throw null;
        }
        int artistCount = allArtists.size();
        // Matches by name, so the object updated is the first loaded artist with that name, not
        // necessarily the selected instance. With no match, nothing is saved.
        while (i < artistCount) {
            Object next = allArtists.get(i);
            i++;
            if (Checks.areEqual(((Artist) next).getName(), artist.getName())) {
                match = next;
                break;
            }
        }
        // The table name is set before searchCount is incremented and that single field is saved.
        BmobObject object = (Artist) match;
        if (object != null) {
            object.setTableName("Artist");
        }
        if (object != null) {
            object.increment("searchCount");
        }
        if (object != null) {
            CloudSync.save(object, "searchCount", 2);
        }
    }

    public void onAudioSinkError(Exception exception) {
        // Logs first, then posts the error on the dispatcher's handler; when there is no handler,
        // the error is only logged.
        Logs.error("MediaCodecAudioRenderer", "Audio sink error", exception);
        AudioEventDispatcher dispatcher = ((AudioRenderer) this.delegate).eventDispatcher;
        Handler handler = (Handler) dispatcher.handler;
        if (handler != null) {
            handler.post(new DispatchTask(dispatcher, exception, 7));
        }
    }

    public FutureResult startForegroundIfNeeded(SessionHandle session) {
        int i = Build.VERSION.SDK_INT;
        // Only API levels 31 and 32 take the checked path; every other level gets an already
        // completed TRUE.
        if (i >= 31 && i < 33) {
            // Off the main thread, the work is re-posted and the settable future is returned at
            // once. The future itself is what gets posted, carrying the session task as its body.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                SessionTask sessionTask = new SessionTask(this, 14, session);
                Handler handler = ((MediaSessionService) this.delegate).c;
                Objects.requireNonNull(handler);
                SettableTask future = new SettableTask();
                future.body = new TaskBody(future, sessionTask);
                handler.post(future);
                return future;
            }
            // On the main thread, j is called with the session and true unless l is set on the
            // result of c(null), in which case TRUE is returned directly.
            MediaSessionService service = (MediaSessionService) this.delegate;
            int i1 = MediaSessionService.i;
            if (!service.c(null).l) {
                return ((MediaSessionService) this.delegate).j(session, true);
            }
            return FutureUtils.immediate(Boolean.TRUE);
        }
        return FutureUtils.immediate(Boolean.TRUE);
    }

    @Override
    public Object newInstance() {
        // Kind 4 allocates the delegate class reflectively; every other kind reads the next object
        // from the delegate stream.
        switch (this.kind) {
            case 4:
                try {
                    Object[] args = new Object[2];
                    Class clazz = (Class) this.delegate;
                    args[0] = clazz;
                    args[1] = Object.class;
                    // clazz.cast checks the returned object against the requested class before it
                    // is returned.
                    return clazz.cast(newObjectMethod.invoke(reflectionHelper, args));
                } catch (RuntimeException e) {
                    ErrorUtils.rethrow(e);
                } catch (IllegalAccessException e) {
                    ErrorUtils.rethrow(e);
                } catch (InvocationTargetException e) {
                    ErrorUtils.rethrow(e);
                }
                return null;
            default:
                try {
                    return ((ObjectInputStream) this.delegate).readObject();
                } catch (ClassNotFoundException e) {
                    ErrorMessages.raise(e.getMessage(), "ClassNotFoundException: ");
                } catch (Exception e) {
                    ErrorUtils.rethrow(e);
                }
                return null;
        }
    }

    public ArrayList measureItems(int i) {
        // The list stays empty when no line provider is available.
        ArrayList list = new ArrayList<>();
        GridMeasureScope scope = (GridMeasureScope) this.delegate;
        StateSnapshot snapshot = SnapshotUtils.currentOrNull();
        UnaryFunction readObserver;
        if (snapshot != null) {
            readObserver = snapshot.readObserver();
        } else {
            readObserver = null;
        }
        // As in resolveValue, state reads happen under a non-observable snapshot that the finally
        // block restores; here the whole item loop runs inside that window.
        StateSnapshot previous = SnapshotUtils.makeCurrentNonObservable(snapshot);
        try {
            // fixedLines selects the cached provider instead of forcing the lazy one.
            LineProvider provider = scope.fixedLines ? scope.cachedProvider : (LineProvider) scope.providerLazy.getValue();
            if (provider != null) {
                // One counter, starting at 1, is shared by the lambdas of every item created for
                // this line.
                IntHolder counter = new IntHolder();
                counter.element = 1;
                // Each span pair gives an item index and a packed value for the factory, so spans
                // [(3, p), (4, q)] produce items for indices 3 and 4 in that order.
                List spans = (List) provider.lineSpans.invoke(i);
                int size = spans.size();
                for (int i1 = 0; i1 < size; i1++) {
                    ValuePair pair = (ValuePair) spans.get(i1);
                    PlaceableFactory factory = scope.placeableFactory;
                    int intValue = ((Number) pair.getFirst()).intValue();
                    long packed = ((PackedValue) pair.getSecond()).packed;
                    CallbackHolder emptyCallback = GridMeasureScope.EMPTY_CALLBACK;
                    list.add(factory.createItem(intValue, packed, false, new SpanLineLambda(null, counter, spans, i, provider)));
                }
            }
        } finally {
            SnapshotUtils.restoreNonObservable(snapshot, previous, readObserver);
        }
        return list;
    }

    @Override
    public void onError(Throwable th) {
        ImagePublishActivity imagePublishActivity = (ImagePublishActivity) this.delegate;
        int i = ImagePublishActivity.DEFAULT_INDEX;
        imagePublishActivity.uploadImage();
    }

    @Override
    public Loader build(LoaderRegistry registry) {
        // Each build wraps the same nested holder in a new HolderLoader; the registry argument is
        // not used.
        return new HolderLoader((MultiTypeHolder) this.delegate);
    }

    @Override
    public void onFileReady(File file) {
        file.getClass();
        ImagePublishActivity imagePublishActivity = (ImagePublishActivity) this.delegate;
        // The absolute path is parsed as a Uri without a scheme, so the stored Uri carries only a
        // path, and the upload starts right after.
        imagePublishActivity.selectedUri = Uri.parse(file.getAbsolutePath());
        imagePublishActivity.uploadImage();
    }

    @Override
    public void onComplete(ApiCall call, ApiResponse response) {
        // A successful raw response resumes the continuation with the body; any other status
        // resumes it with an HttpError built from the whole response.
        boolean successful = response.raw.isSuccessful();
        ContinuationHandle continuation = (ContinuationHandle) this.delegate;
        if (successful) {
            continuation.resumeWith(Outcome.constructor_impl(response.body));
            return;
        }
        HttpError error = new HttpError(response);
        continuation.resumeWith(Outcome.constructor_impl(new OutcomeFailure(error)));
    }
}
