/*
 * Hosts a WebView for a WebViewBaseActivity: attachWebView stores the view and its error overlay
 * and installs settings, clients and a script bridge, after which loadUrl starts navigation. The
 * WebViewClient filters or rewrites every link and hides page elements by script once a page
 * finishes. The WebChromeClient drives the progress bar, checks the finished page's title for an
 * error page and opens an image chooser for file inputs. The pending file-chooser callback is
 * shared state, answered from the dialog's cancel, from onActivityResult (request codes 0 gallery,
 * 1 camera) or from SendFileTask.
 */
package com.telnovan.huangmei.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.ui.WebViewBaseActivity;
import com.telnovan.huangmei.wxapi.WXShareCenter;

import java.io.File;

public class WebViewDisplayer {
    private ProgressBar progressBar;
    private View errorView;
    /**
     * Pending callback from onShowFileChooser; the cancel, non-OK and camera paths null it after
     * delivering a value so the same request is not answered twice through them.
     */
    private ValueCallback filePathCallback;
    /**
     * Target of the camera capture, set when the camera item is chosen and read back by
     * onActivityResult for request code 1.
     */
    private File cameraFile;

    private WebView webView = null;
    private WebViewBaseActivity activity;
    private boolean flag;

    public WebViewDisplayer(WebViewBaseActivity activity, Boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    /**
     * Runs when progress reaches 100 with the page title; a title containing 404 or the error-page
     * text shows the overlay. A tap then finishes the host activity, or reloads and hides the
     * overlay only when there is no activity. A null title or no overlay does nothing.
     */
    private void showErrorForTitle(String title) {
        if (title == null) return;
        if (title.contains("404") || title.contains("错误页")) {
            if (this.errorView == null) {
                return;
            }
            this.errorView.setVisibility(View.VISIBLE);
            ((TextView) this.errorView.findViewById(R.id.tv_web_error)).setText("哎呀加载失败,请客官查看其它信息~");
            this.errorView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (activity != null) {
                        activity.finish();
                    } else {
                        webView.reload();
                        errorView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Needs webView set first, which attachWebView does just before calling this; with no view it
     * returns without configuring anything.
     */
    private void configureWebView() {
        if (this.webView == null) {
            return;
        }
        // With caching off, every load goes to the network.
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.getSettings().setNeedInitialFocus(false);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        // 允许在js中调用本地方法
        this.webView.addJavascriptInterface(this, "hmm");
        this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        this.webView.requestFocus();
        // 不使用系统浏览器打开网页
        this.webView.setWebViewClient(new WebViewClient() {


            // Value from the last snssdk link, kept for the life of this client. It starts empty,
            // so the first such link only records its value and is dropped.
            String lastParsedUrl = "";

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each call runs one separate javascript: load that hides the first element with a
                // given class or id; void(0) stops the page from being replaced by the
                // expression's result.
                webView.loadUrl("javascript:document.getElementsByClassName('mdv__header__wrapper')[0].style.display = 'none'; void(0);");
                webView.loadUrl("javascript:document.getElementsByClassName('follow_btn')[0].style.display = 'none'; void(0);");
                webView.loadUrl("javascript:document.getElementsByClassName('infos')[0].style.display = 'none'; void(0);");
                webView.loadUrl("javascript:document.getElementsByClassName('zmt-info')[0].style.display = 'none'; void(0);");
                webView.loadUrl("javascript:document.getElementById('zmt_headimg').style.display = 'none'; void(0);");
                webView.loadUrl("javascript:document.getElementById('rel_news').style.display = 'none'; void(0);");
                webView.loadUrl("javascript:document.getElementById('QIHOO360COMMENT').style.display = 'none'; void(0);");
                webView.loadUrl("javascript:document.getElementsByClassName('header-wrap')[0].style.display = 'none'; void(0);");
                webView.loadUrl("javascript:document.getElementsByClassName('mdv__bottom__ad__wrapper')[0].style.display = 'none'; void(0);");
                webView.loadUrl("javascript:document.getElementsByClassName('mdv__header__single__wrapper')[0].style.display = 'none'; void(0);");
                webView.loadUrl("javascript:document.getElementsByClassName('article-footer-next center')[0].style.display = 'none'; void(0);");
                webView.loadUrl("javascript:document.getElementsByClassName('qh-reset-font qh-cmt-box-fix')[0].style.display = 'none'; void(0);");
                webView.loadUrl("javascript:document.getElementsByClassName('jsj-ad-footer')[0].style.display = 'none'; void(0);");
                webView.loadUrl("javascript:document.getElementsByClassName('hackday-ads')[0].style.display = 'none'; void(0);");
                webView.loadUrl("javascript:document.getElementsByClassName('published-form__footer center')[0].style.display = 'none'; void(0);");
                webView.loadUrl("javascript:document.getElementsByClassName('link-container published-form__report-link ')[0].style.display = 'none'; void(0);");
                webView.loadUrl("javascript:document.getElementsByClassName('published-form__like-link')[0].style.display = 'none'; void(0);");
                webView.loadUrl("javascript:document.getElementsByClassName('published text-center')[0].style.display = 'none'; void(0);");
                webView.loadUrl("javascript:document.getElementsByClassName('bottomBox')[0].style.display = 'none'; void(0);");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                // Any certificate error cancels that load instead of proceeding.
                handler.cancel();

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.log("webview load>>>>>>" + url);
                // Reaching that host's 404 page notifies the activity, yet the URL still falls
                // through and is loaded below.
                if (url.startsWith("http://m.look.360.cn/404.html")||url.startsWith("https://m.look.360.cn/404.html")) {
                    activity.onPageNotFound();
                }
                // Non-http schemes are dropped except snssdk links, which are converted into a web
                // URL; the https test is already covered by the http prefix.
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    if (url.startsWith("snssdk")) {
                        String valueP = BizUtil.parseLinkValue(url);
                        String destinationUrl;
                        // Example: a first snssdk link with value A stores A and is dropped, a
                        // repeat with A is dropped again, and a later link with B stores B and
                        // loads the BizUtil group URL built from B.
                        if (lastParsedUrl.equals("") || valueP.equals(lastParsedUrl)) {
                            lastParsedUrl = valueP;
                            return true;
                        } else {
                            lastParsedUrl = valueP;
                            destinationUrl = BizUtil.getToutiaoGroupUrl(valueP);
                        }
                        url = destinationUrl;
                    }
                    else return true;
                }
                // Any URL containing .apk anywhere is swallowed; the download listener below also
                // does nothing with downloads.
                if (url.contains(".apk")) return true;

                if (url.contains("https://www.360kuai.com/")){
                    url = url.replaceFirst("https://www.360kuai.com/","http://www.360kuai.com/");
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (WebViewDisplayer.this.errorView == null) {
                    return;
                }
                WebViewDisplayer.this.errorView.setVisibility(View.VISIBLE);
                ((TextView) WebViewDisplayer.this.errorView.findViewById(R.id.tv_web_error)).setText("哎呀加载失败");
                WebViewDisplayer.this.errorView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        WebViewDisplayer.this.webView.reload();
                        WebViewDisplayer.this.errorView.setVisibility(View.GONE);
                    }
                });
            }
        });
        this.webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

                // 捕捉全屏播放不兼容错误
                if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR &&
                        consoleMessage.message().contains("fullscreen error")) {
                    ToastUtil.showShortToast(activity, "全屏播放请点击顶部兼容模式");
                }
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (WebViewDisplayer.this.progressBar != null) {
                    LogUtil.log(">>>" + newProgress);
                    if (WebViewDisplayer.this.progressBar.getVisibility() == View.GONE) {
                        WebViewDisplayer.this.progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                    if (newProgress == 100) {
                        WebViewDisplayer.this.progressBar.setVisibility(View.GONE);
                        showErrorForTitle(webView.getTitle());
                        if (webView.getTitle() != null && !webView.getTitle().startsWith("http"))
                            activity.updateTitle(webView.getTitle());
                    }
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                WebViewDisplayer.this.filePathCallback = filePathCallback;
                showImageChooserDialog();
                return true;
            }
        });
        this.webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            }
        });
        this.webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves long presses to the WebView's default handling.
                return false;
            }
        });
    }

    @JavascriptInterface
    public void OpenSomeList(String res) {
    }


    /**
     * Item 0 of choose_image opens the gallery with request code 0; any other item starts the
     * camera with code 1. Cancelling the dialog answers the page with null so its file input is
     * released.
     */
    private void showImageChooserDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
            }
        });
        builder.setTitle("选择图片");
        builder.setItems(R.array.choose_image, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    activity.startActivityForResult(intent, 0);
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The name is fixed, so each capture overwrites the previous one.
                    cameraFile = new File(FileUtils.getDirPath(FileUtils.baseDir), "webcamera.jpg");
                    // The camera app gets a content Uri from the .fileprovider authority under the
                    // app's package name rather than a raw file path.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cameraFile));
                    activity.startActivityForResult(intent, 1);
                }
            }
        });
        builder.show();
    }

    /**
     * The host activity must forward its results here. Any non-OK result answers the pending
     * callback with null; on OK, code 0 passes the picked Uri straight through and code 1
     * compresses the capture off the main thread before answering. Other codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
            return;
        }
        if (requestCode == 0) {
            filePathCallback.onReceiveValue(new Uri[]{data.getData()});
        } else if (requestCode == 1) {
            new SendFileTask().execute(cameraFile.getAbsolutePath());
        }
    }

    public void setProgressBar(ProgressBar progressBar) {
        // A null argument keeps the previously set bar.
        if (progressBar != null) this.progressBar = progressBar;
    }

    /**
     * Configures each newly attached view; a null errorView keeps any overlay set by an earlier
     * call.
     */
    public void attachWebView(WebView webView, View errorView) {
        this.webView = webView;
        if (errorView != null) this.errorView = errorView;
        configureWebView();
    }

    @JavascriptInterface
    public void downloadImage(String data) {
        if (TextUtils.isEmpty(data)) {
            ToastUtil.showShortToast(activity, "数据为空");
            return;
        }
        final Bitmap bitmap = BusinessUtil.stringToBitmap(data);
        if (bitmap == null) {
            ToastUtil.showShortToast(activity, "图片为空");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
            }
        });
        builder.setTitle("上传图片");
        builder.setItems(R.array.share_image, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    ImageUtils.saveBitmap(activity, bitmap, FileUtils.getFilePath(System.currentTimeMillis() + ".jpg"));
                } else {
                    WXShareCenter.getInstance(activity).shareImage(bitmap, false);
                }
            }
        });
        builder.show();
    }


    /**
     * webView starts null, so attachWebView must run before this.
     */
    public void loadUrl(String url) {
        LogUtil.log("webview load>>>>>>1>>>>>" + url);
        webView.loadUrl(url);
    }


    /**
     * Decodes the camera file in the background, compresses it through ImageUtils.compressToFile,
     * then hands the resulting path to the pending callback on the main thread if one is still
     * waiting.
     */
    private class SendFileTask extends AsyncTask<String, Integer, String> {
        protected String doInBackground(String... paths) {
            return ImageUtils.compressToFile(BitmapFactory.decodeFile(paths[0]));
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Uri uri = Uri.fromFile(new File(result));
            if (WebViewDisplayer.this.filePathCallback != null) {
                WebViewDisplayer.this.filePathCallback.onReceiveValue(new Uri[]{uri});
                WebViewDisplayer.this.filePathCallback = null;
            }
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

}
