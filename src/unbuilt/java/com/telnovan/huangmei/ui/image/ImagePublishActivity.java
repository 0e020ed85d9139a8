/*
 * Lets the user pick an image, preview it and publish it after a chain of checks. onImagePicked
 * stores the picked Uri and a File for it, then loads a cropped preview into uploadCallback.
 * checkAndPublish tests, in order, network, agreement, login, selection, phone verification and a
 * minimum size, and only then starts compression with a result listener. The ImageUploadModel
 * supplies the user, the UI state and image info, and onResume fills its userData from the current
 * BmobUser when that is empty.
 */
package com.telnovan.huangmei.ui.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import cn.bmob.v3.BmobUser;

import com.bumptech.glide.a;
import com.couplower.chuan.R;
import com.telnovan.huangmei.data.model.User;
import com.telnovan.huangmei.ui.mine.MyPublishActivity;
import com.telnovan.huangmei.ui.user.BindPhoneActivity;

import java.io.File;

import unnamed.BaseActivity;
import unnamed.Checks;
import unnamed.ClassRefs;
import unnamed.CommonCallbacks;
import unnamed.ComposableBlock;
import unnamed.ComposeHost;
import unnamed.CompressRequest;
import unnamed.ConfigStore;
import unnamed.CropTransform;
import unnamed.DelegatingHandler;
import unnamed.Dispatch;
import unnamed.FadeOptions;
import unnamed.ImageCompressor;
import unnamed.ImageInfo;
import unnamed.ImageOptions;
import unnamed.ImageRequest;
import unnamed.ImageUploadModel;
import unnamed.LiveValue;
import unnamed.MainThread;
import unnamed.Messages;
import unnamed.ModelLazy;
import unnamed.MultiTypeHolder;
import unnamed.OpenSdkClient;
import unnamed.PickContract;
import unnamed.PickResultCallback;
import unnamed.PreviewTarget;
import unnamed.PublishContent;
import unnamed.PublishModelParts;
import unnamed.PublishUiState;
import unnamed.RemoteConfig;
import unnamed.RemoteKeys;
import unnamed.ResultLauncher;
import unnamed.ScaleStrategy;
import unnamed.StateHolder;
import unnamed.States;
import unnamed.StringMatching;
import unnamed.ToastTask;
import unnamed.Uploader;
import unnamed.UriPaths;

public final class ImagePublishActivity extends BaseActivity {
   /**
    * Built lazily by ModelLazy from PublishModelParts variants 0, 1 and 2.
    */
   public final ModelLazy viewModel;
   public final StateHolder userState;
   public final StateHolder pendingState;
   public final StateHolder phoneState;
   public final StateHolder photoState;
   /**
    * Registered in the constructor because Android requires result launchers to be registered
    * before the activity is started.
    */
   public final ResultLauncher pickLauncher;
   /**
    * Receives the preview image loaded in onImagePicked.
    */
   public final PreviewTarget uploadCallback;
   /**
    * Null until onImagePicked receives a Uri; uploadImage returns early and checkAndPublish shows
    * a message while it is null.
    */
   public Uri selectedUri;
   /**
    * Built from the Uri's resolved path; when no path is found it is a File for the empty path.
    */
   public File imageFile;
   public static final int $stable;

   static {
      $stable = 0;
   }

   public ImagePublishActivity() {
      PublishModelParts factory = new PublishModelParts(this, 0);
      this.viewModel = new ModelLazy(ClassRefs.of(ImageUploadModel.class), new PublishModelParts(this, 1), factory, new PublishModelParts(this, 2));
      this.userState = States.create(null);
      this.pendingState = States.create(null);
      this.phoneState = States.create(null);
      this.photoState = States.create(null);
      PickContract contract = new PickContract(0);
      this.pickLauncher = this.registerForResult(new PickResultCallback(this), contract);
      this.uploadCallback = new PreviewTarget(this, 4);
   }

   public final ImageUploadModel getViewModel() {
      return (ImageUploadModel)this.viewModel.getValue();
   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      Window window = this.getWindow();
      window.setStatusBarColor(this.mContext.getColor(R.color.colorPrimary));
      PublishContent content = new PublishContent(this, 14);
      ComposeHost.setContent(this, new ComposableBlock(content, -724385857, true));
   }

   @Override
   public final void onResume() {
      super.onResume();
      LiveValue userData = this.getViewModel().userData;
      // Only filled when empty, so a user already held by the model is kept.
      if (userData.getValue() == null) {
         userData.update(BmobUser.getCurrentUser(User.class));
      }

   }

   /**
    * Does nothing without a selection; otherwise uploads the Uri under "huangmeixi-image", with
    * DelegatingHandler variant 6 handling the outcome.
    */
   public final void uploadImage() {
      Uri uri = this.selectedUri;
      if (uri == null) {
         return;
      }

      Uploader.upload(this.mContext, uri, "huangmeixi-image", new DelegatingHandler(this, 6));
   }

   public static final BaseActivity getHostContext(ImagePublishActivity activity) {
      return activity.mContext;
   }

   /**
    * A logged-out user goes to login with false; a logged-in user goes to MyPublishActivity.
    */
   public static final void onPublishClick(ImagePublishActivity activity) {
      if (activity.getViewModel().user.state.getValue() == null) {
         activity.toLogin(false);
      } else {
         Context context = activity.mContext;
         context.startActivity(new Intent(context, MyPublishActivity.class));
      }

   }

   /**
    * Each failed check shows a message or opens another screen and returns, so compression starts
    * only when every check passes.
    */
   public static final void checkAndPublish(ImagePublishActivity activity) {
      Context context = activity.mContext;
      Object service = context.getSystemService("connectivity");
      ConnectivityManager manager = (ConnectivityManager)service;
      Network activeNetwork = manager.getActiveNetwork();
      // No active network, no capabilities, or no Wi-Fi, cellular or Ethernet transport all fall
      // through to the no-network message at the end.
      if (activeNetwork != null) {
         NetworkCapabilities capabilities = manager.getNetworkCapabilities(activeNetwork);
         if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
            // The agreement flag in uiState must be set before anything else is checked.
            if (!((PublishUiState)activity.getViewModel().uiState.state.getValue()).agreed) {
               BaseActivity host = activity.mContext;
               if (host != null) {
                  Messages.show(host, "请确认上传图片不含敏感信息及侵犯版权内容", MainThread.executor(host));
               }

               return;
            }

            if (activity.getViewModel().user.state.getValue() == null) {
               // Login is requested with true here, unlike the false passed from onPublishClick.
               activity.toLogin(true);
               return;
            }

            Uri uri = activity.selectedUri;
            if (uri == null) {
               BaseActivity host = activity.mContext;
               if (host != null) {
                  Messages.show(host, "请先上传图片", MainThread.executor(host));
               }

               return;
            }

            BmobUser user = (User)activity.getViewModel().user.state.getValue();
            // Breaking out of this labelled block leads to the phone-binding step; a null user
            // also falls through to it.
            bindPhone: {
               if (user != null) {
                  // Unverified users have to bind a phone unless the remote switch is off
                  if (!Checks.areEqual(user.getMobilePhoneNumberVerified(), Boolean.TRUE)) {
                     ConfigStore store = RemoteConfig.store;
                     // phoneBindLevel defaults to 1, so any nonzero value sends unverified users
                     // to binding, and only 0 lets them continue.
                     if (((Number)RemoteConfig.get(RemoteKeys.phoneBindLevel, Integer.valueOf(1))).intValue() != 0) {
                        break bindPhone;
                     }
                  }

                  ImageInfo info = (ImageInfo)activity.getViewModel().imageInfo.state.getValue();
                  // Integer division makes this a 5 KiB floor: 5119 bytes gives 4 and is refused,
                  // while 5120 gives 5 and passes. Missing info skips the check.
                  if (info != null && info.sizeBytes / 1024 < 5) {
                     BaseActivity host = activity.mContext;
                     if (host != null) {
                        Messages.show(host, "图片不清晰，请重新选择，也可通过留言确认", MainThread.executor(host));
                     }

                     return;
                  }

                  // The compressor is given the Uri, an ignoreSizeKb of 300, CommonCallbacks
                  // variant 14 as the filter and MultiTypeHolder variant 6 as the listener.
                  CompressRequest request = ImageCompressor.with(activity.mContext);
                  request.load(uri);
                  request.ignoreSizeKb = 300;
                  request.filter = new CommonCallbacks(14);
                  request.listener = new MultiTypeHolder(activity, 6);
                  request.launch();
                  return;
               }
            }

            // Reached for an unverified user with a nonzero level, or a null user: open
            // BindPhoneActivity and post a toast giving the reason on the main thread.
            activity.startActivity(new Intent(activity, BindPhoneActivity.class));
            MainThread.executor(activity).execute(new ToastTask(activity, "根据《互联网安全法》，用户需绑定手机号后才能发表信息", 1));
            return;
         }
      }

      // Reached only when no usable network was found above.
      BaseActivity host = activity.mContext;
      if (host != null) {
         Messages.show(host, "暂无网络连接", MainThread.executor(host));
      }

   }

   public static final void onImagePicked(ImagePublishActivity activity, Uri uri) {
      // A null Uri means nothing was picked, so only the error toast at the end is shown.
      if (uri != null) {
         String text = uri.toString();
         boolean isContent = StringMatching.startsWith(text, "content", false);
         String fallback = "";
         File file;
         // Content Uris are resolved to a file path through UriPaths; other Uris use getPath
         // directly. Either null becomes the empty fallback.
         if (isContent) {
            String path = UriPaths.pathOf(activity.mContext, uri);
            file = new File(path != null ? path : fallback);
         } else {
            String path = uri.getPath();
            file = new File(path != null ? path : fallback);
         }

         activity.imageFile = file;
         activity.selectedUri = uri;
         // userState is reset to null on every new pick.
         activity.userState.setValue(null);
         // Loads the file as a Drawable with a crop transform and a fade transition, delivering
         // the result to uploadCallback.
         ImageRequest request = a.b(activity).c(activity).e(Drawable.class).load(file).apply(new ImageOptions().transform(ScaleStrategy.preset, new CropTransform()));
         FadeOptions fade = new FadeOptions();
         fade.factory = new OpenSdkClient(27, false);
         ImageRequest faded = request.transition(fade);
         faded.into(activity.uploadCallback, null, faded, Dispatch.direct);
         return;
      }

      Toast.makeText(activity, "出错了", Toast.LENGTH_SHORT).show();
   }
}
