/*
 * Lets a signed-in user pick one image, preview it, describe it and publish it. An image arrives
 * through the system photo picker, a bottom sheet of gallery tiles or a pick intent, and each
 * route ends in loadImage, which records the file size and URI and hands the file to Glide. The
 * Glide target then fills in the dimensions, plays a reveal animation and recolours the bars from
 * a Palette. submitImage runs a chain of checks, compresses with Luban, uploads with FileUtils and
 * passes the returned URL to the view model's savePic, whose callback ends loading and either
 * closes the screen or reports failure through this activity as its Loadingable.
 */
package com.telnovan.huangmei.mvvm.image;

import android.Manifest;
import android.animation.Animator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flipboard.bottomsheet.commons.ImagePickerSheetView;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ValueAnimator;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.databinding.ActivityImagePublishBinding;
import com.telnovan.huangmei.entity.User;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.mvvm.mine.MyPublishActivity;
import com.telnovan.huangmei.mvvm.news.Loadingable;
import com.telnovan.huangmei.utils.BizUtilKt;
import com.telnovan.huangmei.utils.Channel;
import com.telnovan.huangmei.utils.FileUploadListener;
import com.telnovan.huangmei.utils.FileUtils;
import com.telnovan.huangmei.utils.NetworkUtils;
import com.telnovan.huangmei.utils.SharedPreferencesUtil;
import com.telnovan.huangmei.utils.ToastUtil;

import java.io.File;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ImagePublishActivity extends BaseActivity implements Loadingable {

    /**
     * The image chosen last; it is null until loadImage runs, and submitImage refuses to publish
     * while it is null. After compression it is replaced by a file URI of the compressed copy.
     */
    private Uri imageUri;

    /**
     * Request code for the pick intent started from the sheet's picker tile; the system photo
     * picker and the permission request both use 101 instead.
     */
    private static final int REQUEST_PICKER = 2;

    ImagePublishViewModel viewModel;
    ActivityImagePublishBinding binding;

    /**
     * A content URI is resolved to a file path through FileUtils, and any other URI's path is used
     * as a file path directly, so the size can be read from disk before loading. Clearing the
     * drawable first keeps the old image off screen until the target below receives the new
     * bitmap.
     */
    private void loadImage(Uri uri) {

        File imageFile;
        if (uri.toString().startsWith("content")) {
            imageFile = new File(FileUtils.getFilePath(mContext, uri));
        } else {
            imageFile = new File(uri.getPath());
        }

        // fileSize feeds both the KB figure in the info message and the under-5 KB check in
        // submitImage; the int cast assumes a file below about 2 GB.
        viewModel.fileSize.set((int) imageFile.length());

        imageUri = uri;
        binding.ivImage.setImageDrawable(null);
        Glide.with(this).load(imageFile).apply(new RequestOptions().centerCrop())
                .transition(DrawableTransitionOptions.withCrossFade()).into(target);
    }

    /**
     * Returns a gallery pick intent only when some activity can handle it; a null result hides the
     * sheet's picker tile in showSheetView.
     */
    private Intent createImagePickIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (intent.resolveActivity(getPackageManager()) != null) {
            return intent;
        }
        return null;
    }

    /**
     * Glide target for loadImage. It receives the decoded bitmap, shows it, and stores its width
     * and height in the view model for savePic. It also builds the info text, where the size is
     * whole KB by integer division, so 250,000 bytes shows as 244k.
     */
    private SimpleTarget target = new SimpleTarget<BitmapDrawable>() {
        @Override
        public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable Transition<? super BitmapDrawable> transition) {
            Bitmap bitmap = resource.getBitmap();
            binding.ivImage.setImageBitmap(bitmap);
            String message = "[图片信息] 高度:" + bitmap.getHeight() + " 宽度:" + bitmap.getWidth()
                    + "大小:" + viewModel.fileSize.get() / 1024 + "k";
            viewModel.width.set(bitmap.getWidth());
            viewModel.height.set(bitmap.getHeight());
            viewModel.message.set(message);
            //实现揭露动画效果
            binding.ivImage.post(() -> revealImage());

            //根据产生颜色选择方案改变actionbar和status bar颜色
            Palette.PaletteAsyncListener listener = palette -> applyPaletteColors(palette);
            // Palette works in the background and calls applyPaletteColors when done, so the bar
            // colours change after the image is already shown.
            Palette.generateAsync(bitmap, listener);
        }

        // Posted from onResourceReady so the view has its laid-out size. The end radius is the
        // larger side, so a 1080 by 600 view grows to radius 1080, which reaches past every corner
        // from the centre.
        private void revealImage() {
            int centerX = (binding.ivImage.getLeft() + binding.ivImage.getRight()) / 2;
            int centerY = (binding.ivImage.getTop() + binding.ivImage.getBottom()) / 2;
            int endRadius = Math.max(binding.ivImage.getWidth(), binding.ivImage.getHeight());
            Animator anim = ViewAnimationUtils.createCircularReveal(binding.ivImage, centerX, centerY, 0, endRadius);
            anim.setDuration(300);
            binding.ivImage.setVisibility(View.VISIBLE);
            anim.start();
        }

        /**
         * 根据应用图片的颜色动态改变actionbar和status bar颜色
         */
        private void applyPaletteColors(Palette palette) {

            // Prefers the muted swatch and falls back to the vibrant one; when Palette finds
            // neither, the app bar and toolbar keep their colour.
            Palette.Swatch swatch = palette.getMutedSwatch() != null ? palette.getMutedSwatch() : palette.getVibrantSwatch();
            if (swatch != null) {
                Integer colorFrom = getResources().getColor(R.color.background_90_transparent);
                Integer colorTo = swatch.getRgb();
                // Fades from the translucent background colour to the swatch colour, writing each
                // step into both the app bar and the toolbar.
                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        binding.appBar.setBackgroundColor((int) animator.getAnimatedValue());
                        binding.toolbar.setBackgroundColor((int) animator.getAnimatedValue());
                    }
                });
                colorAnimation.start();
            }
            // The status and navigation bars use the dark muted swatch, or the dark vibrant one,
            // animated from colorPrimaryDark; with neither, they keep the colour set in onCreate.
            Palette.Swatch darkMutedSwatch = palette.getDarkMutedSwatch() != null ?
                    palette.getDarkMutedSwatch() : palette.getDarkVibrantSwatch();
            if (darkMutedSwatch != null) {
                Integer colorFrom = getResources().getColor(R.color.colorPrimaryDark);
                Integer colorTo = darkMutedSwatch.getRgb();
                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        Window window = getWindow();
                        window.setStatusBarColor((int) animator.getAnimatedValue());
                        window.setNavigationBarColor((int) animator.getAnimatedValue());
                    }
                });
                colorAnimation.start();
            }
        }
    };


    /**
     * Passing null makes showToast fall back to its generic error text.
     */
    private void showError() {
        showToast(null);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, ImagePublishActivity.class);
        context.startActivity(starter);
    }

    /**
     * Stores the flag that chooseImage reads, so later taps skip the explanation dialog, then
     * continues straight to requestImage.
     */
    private void onPermissionConfirmed(DialogInterface dialog, int id) {
        //记录已经申请权限
        SharedPreferencesUtil.putBoolean("huawei_image_permission", true);
        requestImage();
    }

    /**
     * Declining stores nothing, so chooseImage shows the dialog again on the next tap.
     */
    private static void onPermissionDenied(DialogInterface dialog, int id) {
        //不处理
    }

    /**
     * Anonymous is true only when the "yes" button is the checked one.
     */
    private void onAnonymousChanged(RadioGroup group, int id) {
        viewModel.anonymous.set(id == R.id.rb_anonymous_yes);
    }

    /**
     * Maps the fan button to type 1 and any other id to 0; savePic stores this value as the
     * picture's status. The label text follows the same split.
     */
    private void onTypeChanged(RadioGroup group, int id) {
        viewModel.type.set(id == R.id.rb_type_fan ? 1 : 0);
        if (id == R.id.rb_type_fan) {
            binding.tvImageType.setText(mContext.getString(R.string.image_type_fans));
        } else {
            binding.tvImageType.setText(mContext.getString(R.string.image_type_artist));
        }
    }

    /**
     * Luban filter: empty paths and GIFs, matched case-insensitively so ".GIF" counts too, are not
     * compressed.
     */
    private static boolean isCompressible(String path) {
        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
    }

    /**
     * Uploads whatever imageUri points at, compressed or original. On success the sort number is
     * one above the stored max_hmpic_order, or 10000 when none is stored and the default 9999
     * applies. Loading stays visible until savePic's callback hides it; on failure only the
     * loading indicator is hidden.
     */
    private void uploadImage() {
        FileUtils.uploadFile(ctx, imageUri, "huangmeixi-image", new FileUploadListener() {
            @Override
            public void onFail() {
                hideLoading();
            }

            @Override
            public void onSuccess(String url) {
                int max_hmpic_order = SharedPreferencesUtil.getInt("max_hmpic_order", 9999);
                ToastUtil.showShortToast(ctx, "上传成功");
                viewModel.savePic(url, max_hmpic_order + 1);
            }
        });
    }

    private void showToast(String message) {
        message = message == null ? "出错了" : message;
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Loadingable bridge that lets the view model drive BaseActivity's loading indicator.
     */
    @Override
    public void showLoading2() {
        showLoading();
    }

    /**
     * On API 33 and above (SDK_INT over 32) the system photo picker is used with no runtime
     * permission check, and its result comes back under code 101. Below that, the storage
     * permission gates the tile sheet; if the permission is missing, EasyPermissions asks under
     * the same code 101, and the annotated showSheetView is the continuation once it is granted.
     */
    public void requestImage() {
        if(Build.VERSION.SDK_INT > 32){
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_PICK_IMAGES);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 101);

        } else if (EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showSheetView();
        } else {
            EasyPermissions.requestPermissions(mContext,
                    "请允许读取相册已选取图片",
                    101,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Annotated with 101 so EasyPermissions can call it after that permission request is granted.
     */
    @AfterPermissionGranted(101)
    private void showSheetView() {
        // Sheet of up to 50 recent images with no camera tile; the picker tile appears only if
        // createImagePickIntent finds a handler. Thumbnails load through Glide with the same crop
        // and cross-fade as the main image.
        ImagePickerSheetView sheetView = new ImagePickerSheetView.Builder(this)
                .setMaxItems(50)
                .setShowPickerOption(createImagePickIntent() != null)
                .setShowCameraOption(false)
                .setImageProvider(new ImagePickerSheetView.ImageProvider() {
                    @Override
                    public void onProvideImage(ImageView imageView, Uri imageUri, int size) {
                        Glide.with(mContext).load(imageUri).apply(new RequestOptions().centerCrop())
                                .transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
                    }
                })
                .setOnTileSelectedListener(new ImagePickerSheetView.OnTileSelectedListener() {
                    @Override
                    public void onTileSelected(ImagePickerSheetView.ImagePickerTile selectedTile) {
                        // The sheet is dismissed before the tile is acted on. A picker tile starts
                        // REQUEST_PICKER, an image tile goes straight to loadImage, and any other
                        // tile shows the generic error.
                        binding.bottomSheet.dismissSheet();
                        if (selectedTile.isPickerTile()) {
                            startActivityForResult(createImagePickIntent(), REQUEST_PICKER);
                        } else if (selectedTile.isImageTile()) {
                            loadImage(selectedTile.getImageUri());
                        } else {
                            showError();
                        }
                    }
                })
                .setTitle("选择图片...").create();
        binding.bottomSheet.showWithSheetView(sheetView);
    }

    /**
     * Click handler for the image area. For the channel that isChannel checks, an explanation
     * dialog must be confirmed once before the first request; on other channels the tap goes
     * straight to requestImage.
     */
    public void chooseImage(View view) {

        //判断是否已经申请相册权限(仅华为版本)
        if (BizUtilKt.isChannel(this, Channel.HUAWEI)) {
            boolean permission = SharedPreferencesUtil.getBoolean("huawei_image_permission", false);
            if (!permission) {
                new AlertDialog.Builder(mContext)
                        .setTitle("权限申请")
                        .setMessage("从手机图片库中选择图片需要获取您的授权，如您确定要上传图片，请允许访问")
                        .setPositiveButton("✅允许", (dialog, id) -> {
                            onPermissionConfirmed(dialog, id);
                        })
                        .setNegativeButton("放弃", (dialog, id) -> {
                            onPermissionDenied(dialog, id);
                        }).show();
                // Returns so that nothing is requested until the user confirms in the dialog.
                return;
            }
        }
        requestImage();
    }

    @Override
    public void hideLoading2() {
        hideLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri selectedImage = null;
        if (resultCode == RESULT_OK) {

            if (requestCode == 101 && data != null) {
                selectedImage = data.getData();
            }
            if (requestCode == REQUEST_PICKER && data != null) {
                selectedImage = data.getData();
            }

            if (selectedImage != null) {
                loadImage(selectedImage);
            } else {
                showError();
            }
        }
    }

    /**
     * The view model gets this activity as loadingView before anything can call savePic, whose
     * callback relies on it to hide loading and finish. The user is loaded in onResume, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        binding = DataBindingUtil.setContentView(this, R.layout.activity_image_publish);
        viewModel = new ImagePublishViewModel();
        viewModel.loadingView = this;
        binding.setViewModel(viewModel);
        // Hides the et_facepattern field on this screen.
        findViewById(R.id.et_facepattern).setVisibility(View.GONE);
        //显示自定义标题栏
        setSupportActionBar(binding.toolbar);
        setTitle("发布图片");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.rgAnonymous.setOnCheckedChangeListener((RadioGroup group, int id) -> onAnonymousChanged(group, id));
        binding.rgType.setOnCheckedChangeListener((RadioGroup group, int id) -> onTypeChanged(group, id));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_my_image, menu);
        return true;
    }

    /**
     * My pictures needs a signed-in user; a null user field means loadCurrentUser found nobody, so
     * the login screen opens instead.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_my_pic) {
            if (viewModel.user == null) {
                openLogin();
            } else {
                MyPublishActivity.Companion.launch(mContext);
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Runs on every resume so a user who signs in through openLogin is picked up on return;
     * loadCurrentUser does nothing once a user is held.
     */
    @Override
    public void onResume() {
        super.onResume();
        viewModel.loadCurrentUser();
    }

    /**
     * Called by the view model when saving fails; only a toast is shown and the screen stays open
     * for another try.
     */
    @Override
    public void refresh() {
        ToastUtil.showShortToast(mContext, "发布失败，请稍后重试");
    }

    /**
     * Click handler that hides the tapped view and reveals the second artist field.
     */
    public void showArtist2(View view) {
        view.setVisibility(View.GONE);
        findViewById(R.id.et_image_aritst2).setVisibility(View.VISIBLE);
    }

    /**
     * The checks run in order, and the first failure stops with a toast or a redirect: network,
     * the content confirmation checkbox, login, a chosen image, a bound phone number, then size.
     * Size is whole KB, so 4,000 bytes gives 3 and is rejected, while 6,000 gives 5 and passes.
     */
    public void submitImage(View view) {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtil.showShortToast(mContext, "暂无网络连接");
        } else if (!binding.cbConfirm.isChecked()) {
            ToastUtil.showShortToast(mContext, "请确认上传图片不含敏感信息及侵犯版权内容");
        } else {

            if (viewModel.user == null) {
                openLogin(true);

            } else if (imageUri == null) {
                ToastUtil.showShortToast(mContext, "请先上传图片");

            } else if (phoneNumberNotBinded((User) viewModel.user.get())) {
                openBinding(true);

            } else if (viewModel.fileSize.get() / 1024 < 5) {
                ToastUtil.showShortToast(mContext, "图片不清晰，请重新选择，也可通过留言确认");
            }

            else {
                // Luban compresses imageUri, leaving files under the 300 KB ignoreBy size and
                // anything isCompressible rejects uncompressed. A compression error still uploads
                // the original URI, so uploadImage runs in either case.
                Luban.with(mContext).load(imageUri).ignoreBy(300)
                        .filter(s -> isCompressible(s))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                // Loading shown here is hidden only by an upload failure or by
                                // savePic's callback.
                                showLoading();
                            }

                            @Override
                            public void onSuccess(File file) {
                                // From here imageUri holds a file:// URI of the compressed
                                // file, which FileUtils reads as a plain path.
                                imageUri = Uri.fromFile(file);
                                uploadImage();
                            }

                            @Override
                            public void onError(Throwable e) {
                                uploadImage();
                            }
                        }).launch();
            }
        }
    }


}
