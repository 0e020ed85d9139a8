/*
 * Shows a full-screen pager over the pictures passed in the launch intent, and keeps a set of
 * Compose state values that the composed UI reads for the picture at currentIndex. onCreate keeps
 * only the HmPic items from the intent list, binds the starting picture, may start a
 * shared-element hero overlay, launches a picture-loading coroutine and then sets the composed
 * content. bindCurrentPic reads currentIndex each time it runs and rewrites the text, visibility
 * and download state from that picture. The like button depends on the signed-in user, which
 * onResume fetches once and then uses to load the liked pictures. Each share call starts its own
 * background thread.
 */
package com.telnovan.huangmei.ui.image;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.couplower.chuan.R;
import com.telnovan.huangmei.R$drawable;
import com.telnovan.huangmei.data.model.HmPic;
import com.telnovan.huangmei.data.model.User;
import com.telnovan.huangmei.wxapi.WXShareCenter;
import com.telnovan.huangmei.wxapi.WXShareCenterKt;

import java.io.File;
import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.CloseUtils;
import unnamed.Compose;
import unnamed.ComposeContent;
import unnamed.ComposeHost;
import unnamed.ContentLambda;
import unnamed.Coroutines;
import unnamed.DelegatingHandler;
import unnamed.DeviceUtils;
import unnamed.FaceFlags;
import unnamed.FeatureFlags;
import unnamed.FileNames;
import unnamed.FileOps;
import unnamed.Flag;
import unnamed.HeroEndCallback;
import unnamed.HeroLoadCallback;
import unnamed.IntentExtras;
import unnamed.LazyViewModel;
import unnamed.LikeToggle;
import unnamed.ListUtils;
import unnamed.LoadLikesBlock;
import unnamed.LoadPicsBlock;
import unnamed.PagerViewModelProducer;
import unnamed.PicDetailViewModel;
import unnamed.SharedElementHelper;
import unnamed.StateValue;
import unnamed.Storage;
import unnamed.StringPlus;
import unnamed.StringUtils;
import unnamed.TextChecks;
import unnamed.TextFormat;
import unnamed.WindowUtils;

public final class PicPager2Activity extends BaseActivity {

  /**
   * Built lazily by the producer; getValue in toggleLike and onResume returns it as a
   * PicDetailViewModel.
   */
  public final LazyViewModel viewModel =
      new LazyViewModel(new PagerViewModelProducer(this, 0), null, 2, null);

  /**
   * After onCreate this holds only HmPic items, so the casts to HmPic at each index are valid.
   */
  public ArrayList pics = new ArrayList<>();
  public int startIndex, currentIndex;
  /**
   * Set to true in onCreate for a hero transition and cleared by fadeOutHero.
   */
  public final StateValue heroPending = Compose.mutableStateOf(false);

  public User currentUser;
  public LikeToggle lb;
  public int lastPosition;
  /**
   * refreshLike uses contains(), so a match depends on how the list entries compare for equality.
   */
  public final ArrayList likedPics = new ArrayList<>();

  public final StateValue canShare = Compose.mutableStateOf(true);
  public final StateValue startHasObjectId = Compose.mutableStateOf(true);
  public final StateValue likeCountText = Compose.mutableStateOf("");

  // Hero 动画相关
  public ImageView ivHero;
  /**
   * fadeOutHero acts only when both flags are true and heroPending is still set.
   */
  public boolean heroLoaded, transitionDone;

  public final StateValue descriptionText = Compose.mutableStateOf("");
  public final StateValue descriptionVisible = Compose.mutableStateOf(false);
  public final StateValue uploaderVisible = Compose.mutableStateOf(false);
  public final StateValue uploaderText = Compose.mutableStateOf("");

  public final StateValue artistText = Compose.mutableStateOf("");
  public final StateValue artist2Visible = Compose.mutableStateOf(false);
  public final StateValue artist2Text = Compose.mutableStateOf("");

  public final StateValue hasObjectId = Compose.mutableStateOf(true);

  // 地址显示
  public final StateValue addressVisible = Compose.mutableStateOf(false);
  public final StateValue addressText = Compose.mutableStateOf("");

  // 角色显示
  public final StateValue characterVisible = Compose.mutableStateOf(false);
  public final StateValue roleText = Compose.mutableStateOf("");
  public final StateValue characterText = Compose.mutableStateOf("");

  // 换脸相关
  public final StateValue faceEnabled = Compose.mutableStateOf(false);
  public boolean entered;

  // 下载相关
  public final StateValue downloadLabel = Compose.mutableStateOf(R.string.download);
  public final StateValue downloadIcon = Compose.mutableStateOf(R$drawable.ic_download_white);
  /**
   * Holds the result of the last download check in bindCurrentPic.
   */
  public boolean downloaded;
  public boolean wxInstalled;

  /**
   * True only when DeviceUtils reports that the device has no navigation bar.
   */
  public boolean showAd;

  /**
   * heroPending is cleared before the visibility check, so the fade runs at most once per pending
   * hero. If the overlay is already not visible, only the flag changes; otherwise a 150 ms alpha
   * fade ends in HeroEndCallback.
   */
  public final void fadeOutHero() {
    if ((Boolean) heroPending.getValue() && heroLoaded && transitionDone) {
      // Hero 已加载且过渡完成，淡出 overlay
      heroPending.setValue(false);
      if (ivHero.getVisibility() != View.VISIBLE) return;
      ivHero.animate()
          .alpha(0.0F)
          .setDuration(150L)
          .withEndAction(new HeroEndCallback(this, 4))
          .start();
    }
  }

  /**
   * Without a signed-in user the button always shows as unliked. Otherwise it shows liked when the
   * current picture is in likedPics.
   */
  public final void refreshLike() {
    User user = currentUser;
    if (user != null) {
      Object pic = pics.get(currentIndex);
      lb.setLiked(likedPics.contains(pic));
    } else {
      lb.setLiked(false);
    }
  }

  public final void bindCurrentPic() {
    // An empty list gives an upper bound of -1, so any index leaves all state unchanged.
    if (currentIndex < 0 || currentIndex > pics.size() - 1) return;

    HmPic pic = (HmPic) pics.get(currentIndex);

    // 更新描述
    String description = pic.description;
    if (description != null && description.length() != 0) {
      // Literal backslash-n pairs in the stored text become real line breaks before trimming.
      descriptionText.setValue(
          TextFormat.trim(StringUtils.replace(pic.description, "\\n", "\n")));
      descriptionVisible.setValue(true);
    } else {
      descriptionVisible.setValue(false);
    }

    // 更新点赞数
    likeCountText.setValue(String.valueOf(pic.likeCount));

    // 更新上传者
    if (!pic.isAnonymous && pic.user != null && pic.user.getDisplayName() != null) {
      uploaderText.setValue(StringPlus.plus("上传:", pic.user.getDisplayName()));
      uploaderVisible.setValue(true);
    } else {
      uploaderVisible.setValue(false);
    }

    // 更新艺术家
    String artist = pic.artist;
    // artist2 is checked only when artist is present; without an artist, artist2 is hidden
    // whatever it holds.
    if (artist != null && artist.length() != 0) {
      artistText.setValue(TextFormat.trim(pic.artist));

      String artist2 = pic.artist2;
      if (artist2 != null && artist2.length() != 0) {
        artist2Visible.setValue(true);
        artist2Text.setValue(TextFormat.trim(pic.artist2));
      } else {
        artist2Visible.setValue(false);
      }
    } else {
      artistText.setValue("");
      artist2Visible.setValue(false);
    }

    // 更新点赞相关
    String objectId = pic.getObjectId();
    // For a picture with no object id, the like button keeps whatever state it had before.
    hasObjectId.setValue(objectId != null && objectId.length() != 0);
    if ((Boolean) hasObjectId.getValue()) refreshLike();

    // 更新地址显示
    String address = pic.address;
    if (address != null && address.length() != 0) {
      addressVisible.setValue(true);
      addressText.setValue(pic.address == null ? "" : pic.address);
    } else {
      addressVisible.setValue(false);
    }

    // 更新角色显示
    if (!TextChecks.isBlank(pic.character)) {
      characterVisible.setValue(true);
      characterText.setValue(pic.character);
      roleText.setValue(getString(R.string.role));
    } else {
      characterVisible.setValue(false);
    }

    // 更新换脸按钮可见性
    updateFaceEnabled();

    // 检查下载状态
    boolean downloaded = true;
    if (Build.VERSION.SDK_INT >= 29) {
      String url = ((HmPic) pics.get(currentIndex)).url;
      Context context = ctx;
      String fileName = FileNames.concat(TextFormat.hashPrefix(16, url), ".jpg");
      int version = Build.VERSION.SDK_INT;

      if (version >= 29) {
        // 在 MediaStore 中按文件名查找已保存的图片
        String[] projection = new String[]{"_id", "_display_name"};
        String selection = "_display_name == ?";
        String[] selectionArgs = new String[]{fileName};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);

        // Stays false when the cursor is null or has no matching row.
        downloaded = false;
        if (cursor != null) {
          try {
            cursor.getColumnIndexOrThrow("_id");
            if (cursor.moveToFirst()) {
              long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
              Uri contentUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
              contentUri.toString();

              downloaded = true;
            }
          } catch (Throwable ex) {
            CloseUtils.closeFinally(cursor, ex);
            throw ex;
          }
          cursor.close();
        }
      } else {
        downloaded = FileOps.exists(Storage.picFilePath(fileName.concat(".jpg")));
      }
    } else {
      String url = ((HmPic) pics.get(currentIndex)).url;
      String fileName = "";
      try {
        fileName = StringUtils.replace(StringUtils.replace(StringUtils.replace(url, "/", "_"), ".", "_"), ":", "-");
        // A 30-character name keeps only its last 20 characters, dropping the first 10.
        if (fileName.length() > 20) {
          fileName = fileName.substring(fileName.length() - 20);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      String path = Storage.picFilePath(fileName.concat(".jpg"));
      downloaded = new File(path).exists();
    }
    this.downloaded = downloaded;
    // The label and icon always switch together so the button stays consistent.
    if (downloaded) {
      downloadLabel.setValue(R.string.downloaded);
      downloadIcon.setValue(R$drawable.ic_downloaded_white);
    } else {
      downloadLabel.setValue(R.string.download);
      downloadIcon.setValue(R$drawable.ic_download_white);
    }
  }

  /**
   * The picture is read before the thread starts, so a later page change does not affect this
   * share. The false flag is what separates this from shareToTimeline.
   */
  public final void shareToSession() {
    WXShareCenter shareCenter = WXShareCenter.Companion.getInstance(mContext);
    HmPic pic = (HmPic) pics.get(currentIndex);

    Runnable task =
        new Runnable() {
          @Override
          public void run() {
            WXShareCenter.prepareShareImage(pic, shareCenter, false);
          }
        };
    new Thread(task).start();
  }

  public final void shareToTimeline() {
    WXShareCenter shareCenter = WXShareCenter.Companion.getInstance(mContext);
    HmPic pic = (HmPic) pics.get(currentIndex);

    Runnable task =
        new Runnable() {
          @Override
          public void run() {
            // The true flag is the only difference from shareToSession.
            WXShareCenter.prepareShareImage(pic, shareCenter, true);
          }
        };
    new Thread(task).start();
  }

  /**
   * Needs both the remote face flag and the "enable_face" intent extra; a missing extra counts as
   * false.
   */
  public final void updateFaceEnabled() {
    Flag flag = FaceFlags.FACE_ENABLED;
    boolean enable = (Boolean) FeatureFlags.getValue(flag, flag.defaultValue) && getIntent().getBooleanExtra("enable_face", false);
    faceEnabled.setValue(enable);
  }

  /**
   * A signed-out user is sent to login and the button is reset. Otherwise a coroutine in the view
   * model's scope receives the toggle flag, the current picture and the user.
   */
  public final void toggleLike(boolean toggle) {
    User user = currentUser;
    if (user == null) {
      toLogin(false);
      lb.setLiked(false);
    } else {
      PicDetailViewModel vm = (PicDetailViewModel) viewModel.getValue();
      HmPic pic = (HmPic) pics.get(currentIndex);
      Coroutines.launch(
          Compose.scopeOf(vm), null, null, new PicViewModel$toggleLike$1(toggle, pic, user, vm, null), 3);
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupFullScreen();
    // Makes the status bar fully transparent and the navigation bar black.
    WindowUtils.setStatusBarColor(this, Color.parseColor("#00ffffff"));
    getWindow().setNavigationBarColor(Color.parseColor("#000000"));
    Intent intent = getIntent();
    ArrayList list = (ArrayList) IntentExtras.getSerializable(intent, "images", ArrayList.class);
    // Returns before the like button, hero view or content are set up.
    if (list == null || list.isEmpty()) {
      finish();
      return;
    }
    // Items of other types are dropped, so "intro_index" below refers to positions in the filtered
    // list.
    ArrayList list2 = new ArrayList();
    for (Object item : list) {
      if (item instanceof HmPic) {
        list2.add(item);
      }
    }
    pics = new ArrayList<>(list2);

    LikeToggle likeBtn = new LikeToggle(mContext);
    likeBtn.setIconSizeDp(15);
    // Like taps are routed back to this activity through DelegatingHandler.
    likeBtn.setOnLikeListener(new DelegatingHandler(this, 25));
    lb = likeBtn;

    new ImageView(mContext);
    ImageView imageView = new ImageView(mContext);
    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    imageView.setVisibility(View.GONE);
    // Stays hidden unless a hero transition is detected.
    ivHero = imageView;

    currentIndex = getIntent().getIntExtra("intro_index", 0);
    // Binds the starting picture before the picture-loading coroutine below is launched.
    bindCurrentPic();

    if (SharedElementHelper.isHeroTransition(getIntent())) {
      ivHero.setVisibility(View.VISIBLE);
      heroPending.setValue(true);
      // 启动 Hero 动画
      SharedElementHelper.startHeroAnimation(this, ivHero, new HeroLoadCallback(this), 4);
    }

    Coroutines.launch(IntentExtras.lifecycleScope(this), null, null, new LoadPicsBlock(this, null), 3);

    // getOrNull turns an out-of-range index into null instead of throwing. Only a null object id
    // clears this flag, while hasObjectId also treats an empty id as missing.
    HmPic pic = (HmPic) ListUtils.getOrNull(currentIndex, pics);
    String objectId = pic != null ? pic.getObjectId() : null;
    if (objectId == null) {
      startHasObjectId.setValue(false);
    }

    // 检查微信是否安装
    wxInstalled = WXShareCenterKt.isWxInstalled(ctx);

    showAd = !DeviceUtils.hasNavigationBar(this);

    // 检查换脸是否启用
    updateFaceEnabled();

    int idx = currentIndex;
    // The composed content receives the starting index.
    ComposeContent content = new ComposeContent(this, idx, 0);
    ComposeHost.setContent(this, new ContentLambda(content, 1160883791, true));
  }

  @Override
  public final void onResume() {
    super.onResume();
    // The user is fetched only while none is set, for example on return from the login screen.
    // Once set, it is not refreshed here, and likes are loaded only at that moment.
    if (currentUser == null) {
      User user = User.Companion.getCurrentUser(User.class);
      currentUser = user;
      if (user != null) {
        PicDetailViewModel vm = (PicDetailViewModel) viewModel.getValue();
        Coroutines.launch(Compose.scopeOf(vm), null, null, new LoadLikesBlock(vm, user, null), 3);
      }
    }
  }
}
