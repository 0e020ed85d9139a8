/*
 * Static helpers that apply images and labels to views: a drawable resource, a URL loaded with
 * Glide behind a default placeholder, or work handed off to SnsViewModel and BizUtil. Only the
 * first two check that the view is non-null.
 */
package com.telnovan.huangmei.mvvm.bindingadapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.mvvm.sns.SnsViewModel;
import com.telnovan.huangmei.utils.BizUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import net.wujingchao.android.view.SimpleTagImageView;

public final class ImageBindingAdapter {


  public static void setImageRes(ImageView imageView, int resId) {
    if(imageView!=null)
      imageView.setImageResource(resId);
  }

  /**
   * The placeholder shows until Glide finishes loading the URL; the request is tied to the view,
   * so Glide's lifecycle handling follows the view's host.
   */
  public static void loadImageUrl(ImageView imageView, String url) {
    if(imageView!=null) {
      Glide.with(imageView)
          .applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.ic_default))
          .load(url)
          .into(imageView);
    }
  }

  /**
   * The view model configures the image view itself; viewModel must be non-null.
   */
  public static void setupSnsView(ImageView imageView, SnsViewModel viewModel) {
      viewModel.setupImageView(imageView);
  }

  public static void setBorderColor(CircleImageView v, int borderColor) {
      v.setBorderColor(borderColor);
  }

  /**
   * The tag type is interpreted by BizUtil.bindCategoryTag.
   */
  public static void setImageTag(SimpleTagImageView imageView, int tagType) {
        BizUtil.bindCategoryTag(imageView, tagType);
  }

  public static void setBizText(TextView tv, String text) {
      BizUtil.setTypeTag(tv, text);
  }

}
