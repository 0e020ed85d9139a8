/*
 * Runs a screen where the user picks a photo and merges it with a chosen template model, keeping
 * the merged picture in the shared static FaceOffViewModel.resultBitmap. onCreate builds the view
 * tree by hand: a large image, plus a sliding bottom panel that holds a tag strip, a progress bar
 * and a model list. It also seeds the colour and tag state, starts two collectors and loads the
 * first page of models. Picking goes through ImagePicker, whose callbacks store the Uri and call
 * loadSelectedImage, which hands the image to a compressor. The preview, share and watermark paths
 * read resultBitmap and fall back to asking for a new image when it is null; onDestroy recycles
 * and clears it.
 */
package com.telnovan.huangmei.ui.faceoff;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.a;
import com.couplower.chuan.R;
import com.umeng.analytics.MobclickAgent;
import com.telnovan.huangmei.ui.image.DisplayBitmapActivity;
import com.telnovan.huangmei.wxapi.WXShareCenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AccentButton;
import unnamed.AppActivity;
import unnamed.BaseAdActivity;
import unnamed.BitmapTarget;
import unnamed.CallbackExecutors;
import unnamed.ColorPalette;
import unnamed.ComposableLambda;
import unnamed.ComposeActivities;
import unnamed.ComposeHostView;
import unnamed.CompressFilter;
import unnamed.CompressListener;
import unnamed.Coroutines;
import unnamed.DelegatingHandler;
import unnamed.EmptyItems;
import unnamed.FaceMergeApi;
import unnamed.FaceMergeApiProvider;
import unnamed.FaceOffClickListener;
import unnamed.FaceOffContent;
import unnamed.FaceOffViewModel;
import unnamed.GsonProvider;
import unnamed.ImageCompression;
import unnamed.ImageCompressor;
import unnamed.ImagePickCallback;
import unnamed.ImagePicker;
import unnamed.ImageRequest;
import unnamed.ImageUtils;
import unnamed.IntState;
import unnamed.Lifecycles;
import unnamed.ModelSync;
import unnamed.ModelsCollector;
import unnamed.MutableValue;
import unnamed.OperaComposables;
import unnamed.PaletteCallback;
import unnamed.PaletteListener;
import unnamed.PaletteTarget;
import unnamed.PrefKeys;
import unnamed.Prefs;
import unnamed.PrefsStore;
import unnamed.SlidingPanelLayout;
import unnamed.States;
import unnamed.StatusBars;
import unnamed.StringsExt;
import unnamed.TagConfig;
import unnamed.TagConfigs;
import unnamed.TagListType;
import unnamed.TagsCollector;
import unnamed.Texts;
import unnamed.ToastStyles;
import unnamed.Toasts;
import unnamed.WeightLayoutParams;

public final class FaceOffActivity extends BaseAdActivity implements ImagePickCallback {

    public static final int stable = 0;

    /**
     * Large image view created in onCreate; it starts with the default drawable and is later
     * replaced by the watermarked result, the join image or the big image.
     */
    public ImageView ivBig;

    /**
     * Last picked image; null until onImagePicked runs, and read by loadSelectedImage,
     * startFaceMerge and previewResult.
     */
    public Uri imageUri;

    /**
     * The picker receives this activity in both constructor roles, so its results come back
     * through onImagePicked and onPickFailed.
     */
    public final ImagePicker delegate = new ImagePicker(this, this);
    /**
     * Compose state read by the content lambdas; both colours start at 0 until onCreate sets real
     * values, and applyPalette overwrites them later.
     */
    public final MutableValue accentColor = States.mutableStateOf(0);
    public final MutableValue panelColor = States.mutableStateOf(0);
    public final MutableValue isLoading = States.mutableStateOf(Boolean.FALSE);
    /**
     * The tag and model lists start as the shared empty instance; tagList is filled at the end of
     * onCreate.
     */
    public final MutableValue tagList = States.mutableStateOf(EmptyItems.INSTANCE);
    public final MutableValue modelList = States.mutableStateOf(EmptyItems.INSTANCE);
    public final IntState selectedPosition = new IntState(0);
    public ComposeHostView rvTags;
    public ComposeHostView rvModels;
    public ProgressBar pbLoading;
    public LinearLayout rlPbg;
    public SlidingPanelLayout supl;
    /**
     * Created in onCreate, so every method that reads it needs onCreate to have run first.
     */
    public FaceOffViewModel viewModel;

    public static final AppActivity contextOf(FaceOffActivity activity) {
        return activity.mContext;
    }

    /**
     * With no result bitmap, this shows a toast (only when a context exists) and opens the picker
     * instead of sharing; otherwise it shares with false as the second argument, where
     * shareToMoments passes true.
     */
    public static final void shareToFriend(FaceOffActivity activity) {
        Bitmap bitmap = FaceOffViewModel.resultBitmap;
        AppActivity context = activity.mContext;
        if (bitmap == null) {
            if (context != null) {
                Toasts.show(context, "请先选择图片变脸", ToastStyles.forContext(context));
            }
            activity.hidePanel();
        } else {
            WXShareCenter.Companion.getInstance(context).shareImage(FaceOffViewModel.resultBitmap, false);
            AppActivity context1 = activity.mContext;
            if (context1 != null) {
                MobclickAgent.onEvent(context1, "enter_face_merge_share", "微信好友");
            }
        }
    }

    /**
     * Same flow as shareToFriend, but the message and the analytics label come from string
     * resources, and the event is logged only when both the context and the label are non-null.
     */
    public static final void shareToMoments(FaceOffActivity activity) {
        Bitmap bitmap = FaceOffViewModel.resultBitmap;
        AppActivity context = activity.mContext;
        if (bitmap == null) {
            String message = activity.getString(R.string.please_select_image);
            if (context != null) {
                Toasts.show(context, message, ToastStyles.forContext(context));
            }
            activity.hidePanel();
        } else {
            WXShareCenter.Companion.getInstance(context).shareImage(FaceOffViewModel.resultBitmap, true);
            AppActivity context1 = activity.mContext;
            String label = activity.getString(R.string.wechat_moment);
            if (context1 != null && label != null) {
                MobclickAgent.onEvent(context1, "enter_face_merge_share", label);
            }
        }
    }

    /**
     * Both palette lookups fall back to the huangmei_accent colour when the palette has no such
     * target; rlPbg must already exist, so this must not run before onCreate.
     */
    public static final void applyPalette(FaceOffActivity activity, ColorPalette palette) {
        int color = activity.mContext.getColor(R.color.huangmei_accent);
        int accent = palette.getColor(PaletteTarget.ACCENT, color);
        activity.accentColor.setValue(accent);
        int background = palette.getColor(PaletteTarget.BACKGROUND, color);
        View panel = activity.rlPbg;
        panel.setBackgroundColor(background);
        // The background goes straight onto the panel view and is also copied into panelColor, so
        // Compose content can use the same colour.
        activity.panelColor.setValue(background);
    }

    @Override
    public final void onPickFailed() {
        AppActivity context = this.mContext;
        String message = "请选择其他的图片:".concat("");
        if (context != null) {
            Toasts.show(context, message, ToastStyles.forContext(context));
        }
    }

    @Override
    public final void onImagePicked(Uri uri) {
        // Stored before loading because loadSelectedImage reads the field, not a parameter.
        this.imageUri = uri;
        loadSelectedImage();
    }

    /**
     * With a result, the bitmap is handed to DisplayBitmapActivity through the static
     * OperaComposables.displayBitmap, because the Intent carries no extras. Without one, it shows
     * a toast and then either reloads the stored Uri or opens the picker.
     */
    public final void previewResult() {
        Bitmap bitmap = FaceOffViewModel.resultBitmap;
        if (bitmap == null) {
            AppActivity context = this.mContext;
            String message = getString(R.string.please_select_image);
            if (context != null) {
                Toasts.show(context, message, ToastStyles.forContext(context));
            }
            if (this.imageUri == null) {
                hidePanel();
                return;
            }
            loadSelectedImage();
            return;
        }
        Activity activity = this.ctx;
        OperaComposables.displayBitmap = bitmap;
        activity.startActivity(new Intent(activity, DisplayBitmapActivity.class));
    }

    /**
     * Only starts a new pick through the delegate; every path in this activity that lacks an image
     * ends here.
     */
    public final void hidePanel() {
        this.delegate.pick();
    }

    public final void loadSelectedImage() {
        // A null Uri, a null path or an empty path is rejected with a toast and a new pick, so the
        // compressor never gets an empty source.
        Uri uri = this.imageUri;
        if (uri == null || uri.getPath() == null || uri.getPath().length() == 0) {
            AppActivity context = this.mContext;
            if (context != null) {
                Toasts.show(context, "请选择图片!", ToastStyles.forContext(context));
            }
            hidePanel();
            return;
        }
        // Set before the destroyed check; a destroyed activity returns after this without
        // compressing.
        this.isLoading.setValue(Boolean.TRUE);
        Activity activity = this.mContext;
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        // Compresses the picked image using the 1000 threshold, plus a filter and listener built
        // with codes 23 and 29 that are bound to this activity; launch() starts the work, and its
        // output is handled by the listener, not here.
        ImageCompressor compressor = ImageCompression.with(this.mContext);
        compressor.load(this.imageUri);
        compressor.ignoreBy = 1000;
        compressor.filter = new CompressFilter(23);
        compressor.listener = new CompressListener(this, 29);
        compressor.launch();
    }

    public final FaceOffViewModel getViewModel() {
        return this.viewModel;
    }

    /**
     * The image is encoded to Base64 through mContext; an empty string means encoding failed, so
     * the user is told, the spinner state is cleared and nothing is sent.
     */
    public final void startFaceMerge() {
        Uri uri = this.imageUri;
        String path = ImageUtils.encodeBase64(this.mContext, uri);
        if (path.equals("")) {
            AppActivity context = this.mContext;
            if (context != null) {
                Toasts.show(context, "解析图片出错，请更换其他的图片", ToastStyles.forContext(context));
            }
            this.isLoading.setValue(Boolean.FALSE);
            return;
        }
        this.viewModel.mergeBase64 = path;
        // A request is sent only when the selected model has a template URL, but the analytics
        // event at the end is logged in both cases.
        if (this.viewModel.model.modelUrl != null) {
            // compareAndSet flips loading to TRUE only while it is still null; then the model's
            // readCount is increased and saved before the request goes out.
            this.viewModel.loading.compareAndSet(null, Boolean.TRUE);
            this.viewModel.model.increment("readCount");
            ModelSync.save(this.viewModel.model, null, 3);
            // Parameters of the face merge request
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("api_key", "YOUR_API_KEY");
            hashMap.put("api_secret", "YOUR_API_SECRET");
            hashMap.put("template_url", this.viewModel.model.modelUrl);
            hashMap.put("template_rectangle", this.viewModel.model.faceZone);
            hashMap.put("merge_base64", this.viewModel.mergeBase64);
            // The merge rate is always the string "50".
            hashMap.put("merge_rate", String.valueOf(50));
            FaceMergeApi api = this.viewModel.api;
            if (api == null) {
                // The API is fetched lazily once and cached on the view model, so later merges
                // reuse the same instance.
                Object value = FaceMergeApiProvider.lazyApi.getValue();
                api = (FaceMergeApi) value;
                this.viewModel.api = api;
            }
            // The request is asynchronous; its response is handled by DelegatingHandler against
            // the view model, not in this method.
            api.merge(hashMap).enqueue(new DelegatingHandler(this.viewModel, 1));
        }
        AppActivity context = this.mContext;
        String label = Texts.concat(this.viewModel.model.modelId, this.viewModel.model.modelUrl);
        if (context != null) {
            MobclickAgent.onEvent(context, "enter_face_merge_model", label);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The window setup and status bar colour are applied before super.onCreate.
        prepareWindow();
        StatusBars.setStatusBarColor(this, 16777215);
        super.onCreate(bundle);
        // The view model is built first because the content lambdas, collectors and the tag setup
        // below all use it.
        this.viewModel = new FaceOffViewModel(this);
        int color = this.mContext.getColor(R.color.black);
        this.accentColor.setValue(Integer.valueOf(color));
        int color2 = this.mContext.getColor(R.color.colorPrimary);
        this.panelColor.setValue(Integer.valueOf(color2));
        // Pixel size for every dp value below; at density 2.0 the tag strip becomes 100 px tall,
        // and the spinner is 40 px square with 40 px top and bottom margins.
        float f = getResources().getDisplayMetrics().density;
        ImageView imageView = new ImageView(this.mContext);
        this.ivBig = imageView;
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.ivBig.setImageResource(com.telnovan.huangmei.R.drawable.face_off);
        // Each FaceOffClickListener is told apart by its second argument: 0 for the big image, 1
        // for the top spacer, 2 for the choose-image button and 3 for the backdrop view.
        this.ivBig.setOnClickListener(new FaceOffClickListener(this, 0));
        ComposeHostView tagsView = new ComposeHostView(this.mContext);
        FaceOffContent tagsContent = new FaceOffContent(this, 3);
        tagsView.setContent(new ComposableLambda(tagsContent, 1277051115, true));
        this.rvTags = tagsView;
        ComposeHostView modelsView = new ComposeHostView(this.mContext);
        FaceOffContent modelsContent = new FaceOffContent(this, 4);
        modelsView.setContent(new ComposableLambda(modelsContent, -981773956, true));
        this.rvModels = modelsView;
        ProgressBar progressBar = new ProgressBar(this.mContext);
        this.pbLoading = progressBar;
        // The spinner starts hidden (View.GONE = 8).
        progressBar.setVisibility(8);
        LinearLayout linearLayout = new LinearLayout(this.mContext);
        this.rlPbg = linearLayout;
        linearLayout.setOrientation(1);
        this.rlPbg.setBackgroundColor(this.mContext.getColor(R.color.background_gray));
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT in the layout params here.
        this.rlPbg.addView(this.rvTags, new LinearLayout.LayoutParams(-1, (int) (50.0f * f)));
        int i4 = (int) (20.0f * f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(i4, i4);
        layoutParams.gravity = 1;
        layoutParams.topMargin = i4;
        layoutParams.bottomMargin = i4;
        this.rlPbg.addView(this.pbLoading, layoutParams);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -1);
        layoutParams2.gravity = 1;
        this.rlPbg.addView(this.rvModels, layoutParams2);
        View view = new View(this.mContext);
        view.setOnClickListener(new FaceOffClickListener(this, 1));
        AccentButton button = new AccentButton(this.mContext);
        button.setBackgroundResource(com.telnovan.huangmei.R.drawable.selector_btn_accent);
        button.setTextColor(this.mContext.getColor(R.color.white));
        button.setMinWidth(0);
        button.setMinHeight(0);
        button.setText(getString(R.string.choose_image));
        button.setTextSize(15.0f);
        int i5 = (int) (40.0f * f);
        button.setPadding(i5, button.getPaddingTop(), i5, button.getPaddingBottom());
        button.setOnClickListener(new FaceOffClickListener(this, 2));
        // Vertical stack of the 80dp spacer, the choose-image button and rlPbg, which fills the
        // rest; this stack becomes the sliding panel's content.
        LinearLayout linearLayout5 = new LinearLayout(this.mContext);
        linearLayout5.setOrientation(1);
        linearLayout5.addView(view, new LinearLayout.LayoutParams(-1, (int) (80.0f * f)));
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams3.gravity = 17;
        layoutParams3.bottomMargin = (int) (f * 5.0f);
        linearLayout5.addView(button, layoutParams3);
        linearLayout5.addView(this.rlPbg, new LinearLayout.LayoutParams(-1, -1));
        View view2 = new View(this.mContext);
        view2.setOnClickListener(new FaceOffClickListener(this, 3));
        // The full-size backdrop view2 is added first and the panel stack second; the panel is
        // 350dp tall, so 1050 px at density 3.0, with no shadow and no fade colour.
        SlidingPanelLayout panelLayout = new SlidingPanelLayout(this.mContext);
        this.supl = panelLayout;
        panelLayout.setGravity(80);
        this.supl.setPanelHeight((int) (350.0f * f));
        this.supl.setShadowHeight(0);
        this.supl.setCoveredFadeColor(0);
        this.supl.addView(view2, new ViewGroup.LayoutParams(-1, -1));
        WeightLayoutParams panelParams = new WeightLayoutParams(-1, -1);
        panelParams.weight = 0.0f;
        int i6 = (int) (2.0f * f);
        panelParams.setMargins(i6, i6, i6, i6);
        this.supl.addView(linearLayout5, panelParams);
        FaceOffContent rootContent = new FaceOffContent(this, 1);
        // The Compose root content is set only after all the hand-built views and state holders
        // above exist.
        ComposeActivities.setContent(this, new ComposableLambda(rootContent, 1148955142, true));
        // The models collector starts before page is reset to 1 and loadModels runs.
        Coroutines.launch(Lifecycles.scopeOf(this), null, null, new ModelsCollector(this, null), 3);
        this.viewModel.page = 1;
        this.viewModel.loadModels();
        PrefsStore prefsStore = Prefs.STORE;
        // The stored tag JSON defaults to "", and an empty value is then swapped for the built-in
        // list below.
        String json = (String) Prefs.get(PrefKeys.FACE_TAGS, "");

        // Built-in tag list used when no tags are stored
        if (json.length() == 0) {
            json = "[\n  {\"field\": \"\", \"isChecked\": true, \"order\": 0, \"text\": \"全部\"},\n  {\"field\": \"popular\", \"isChecked\": false, \"order\": 1, \"text\": \"最热门\"},\n  {\"field\": \"type\", \"isChecked\": false, \"order\": 2, \"text\": \"双人模式\"},\n  {\"field\": \"genre\", \"isChecked\": false, \"order\": 3, \"text\": \"黄梅戏\"},\n  {\"field\": \"genre\", \"isChecked\": false, \"order\": 4, \"text\": \"越剧\"},\n  {\"field\": \"genre\", \"isChecked\": false, \"order\": 5, \"text\": \"京剧\"},\n  {\"field\": \"tag1\", \"isChecked\": false, \"order\": 6, \"text\": \"五朵金花\"},\n  {\"field\": \"tag1\", \"isChecked\": false, \"order\": 7, \"text\": \"再芬黄梅\"},\n  {\"field\": \"tag\", \"isChecked\": false, \"order\": 8, \"text\": \"龙女\"},\n  {\"field\": \"tag\", \"isChecked\": false, \"order\": 9, \"text\": \"女驸马\"},\n  {\"field\": \"artist\", \"isChecked\": false, \"order\": 10, \"text\": \"王君安\"},\n  {\"field\": \"genre\", \"isChecked\": false, \"order\": 11, \"text\": \"影视明星\"},\n  {\"field\": \"genre\", \"isChecked\": false, \"order\": 12, \"text\": \"其他剧种\"},\n  {\"field\": \"genre\", \"isChecked\": false, \"order\": 13, \"text\": \"古装人物\"},\n  {\"field\": \"genre\", \"isChecked\": false, \"order\": 14, \"text\": \"军装\"}\n]";
        }
        if (json.length() > 0) {
            TagConfig tagConfig = TagConfigs.DEFAULT;
            Type type = new TagListType().getType();
            // Gson parses the JSON into the list type from TagListType; a null result becomes an
            // empty list, and malformed JSON is not caught here.
            Object fromJson = GsonProvider.getGson().fromJson(json, type);
            ArrayList arrayList = (ArrayList) fromJson;
            if (arrayList == null) arrayList = new ArrayList();
            this.viewModel.tags = arrayList;
        } else {
            TagConfig tagConfig2 = TagConfigs.DEFAULT;
            this.viewModel.tags = TagConfig.defaultTags();
        }
        ArrayList src = this.viewModel.tags;
        // tagList gets the same list object that viewModel.tags holds, not a copy.
        this.tagList.setValue(src);
        // The tags collector starts only after the initial tag list has been set.
        Coroutines.launch(Lifecycles.scopeOf(this), null, null, new TagsCollector(this, null), 3);
    }

    @Override
    public final void onDestroy() {
        // resultBitmap is static, so it is recycled and set to null here; the next instance then
        // starts with no result.
        super.onDestroy();
        Bitmap bitmap = FaceOffViewModel.resultBitmap;
        if (bitmap != null) {
            bitmap.recycle();
        }
        FaceOffViewModel.resultBitmap = null;
    }

    /**
     * With no result, this opens the picker; otherwise it starts loading an interstitial ad before
     * updating the big image.
     */
    public final void refreshJoinImage() {
        if (FaceOffViewModel.resultBitmap == null) {
            hidePanel();
            return;
        }
        loadInterstitialAd();
        if (this.viewModel.model.joinImage == null || this.viewModel.model.joinImage.length() == 0) {
            // Without a join image, the watermark is drawn onto the result
            Bitmap result = FaceOffViewModel.resultBitmap;
            Bitmap watermark = BitmapFactory.decodeResource(this.mContext.getResources(), com.telnovan.huangmei.R.drawable.ic_face_watermark);
            Context context = this.mContext;
            Bitmap bitmap = FaceOffViewModel.resultBitmap = ImageUtils.addWatermark(result, watermark, (int) (float) context.getResources().getDisplayMetrics().widthPixels);
            this.ivBig.setImageBitmap(bitmap);
            return;
        }
        String joinImage = this.viewModel.model.joinImage;
        // Values starting with "http" are used as they are; any other value loses its first two
        // characters before loading.
        if (!StringsExt.startsWith(joinImage, "http", false)) {
            joinImage = joinImage.substring(2);
            try {
                Integer.parseInt(joinImage.substring(0, 1));
            } catch (Exception e) {
            }
        }
        // The load is skipped once the context activity is destroyed.
        if (this.mContext.isDestroyed()) {
            return;
        }
        ImageRequest request = a.e(this.ivBig).f().load(joinImage);
        // The join image is delivered to a BitmapTarget with code 1, and its callbacks run on the
        // main-thread executor.
        request.into(new BitmapTarget(this, 1), null, request, CallbackExecutors.MAIN_THREAD);
    }

    public final void loadBigImage(String imageUrl) {
        // Nothing is loaded once the activity is destroyed.
        if (isDestroyed()) {
            return;
        }
        // The request carries a PaletteListener holding the URL and a PaletteCallback with code 2,
        // then loads straight into ivBig.
        ImageRequest request = a.b(this).c(this).l(imageUrl).listener(new PaletteListener(imageUrl, new PaletteCallback(this, 2)));
        request.into(this.ivBig);
    }
}
