package com.telnovan.huangmei.framework;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedList;

public class MyURLSpan extends ClickableSpan {
    private String url;
    private LinkedList urls;

    public MyURLSpan(String url, LinkedList urls) {
        this.url = url;
        this.urls = urls;
    }

    /**
     * The movement method is set first, so taps reach clickable spans even when the text is not
     * Spannable and nothing else changes.
     */
    public static void linkifyUrls(TextView view) {
        view.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = view.getText();
        int start = 0;
        int end;
        // 判断text的类型是否是Spannable的，如果是的话，开始进行链接化
        if (text instanceof Spannable){
            end = text.length();
            Spannable spannableText = (Spannable)view.getText();
            URLSpan[] spans = spannableText.getSpans(start, end, URLSpan.class);
            if (spans.length == 0){
                return;
            }
            // The builder copies the text together with its existing spans, and the new spans are
            // laid over the same ranges.
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            String url;
            LinkedList urls = new LinkedList();
            for (URLSpan span: spans) {
                url = span.getURL();
                if (url.indexOf("http://") == 0){
                    urls.add(url);
                }
            }
            for (URLSpan span: spans){
                url = span.getURL();
                if (url.indexOf("http://") == 0) {
                    // Every span gets the same list, and opens its own URL when tapped.
                    MyURLSpan clickable = new MyURLSpan(url, urls);
                    ssb.setSpan(clickable, spannableText.getSpanStart(span),
                            spannableText.getSpanEnd(span), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }

            view.setText(ssb);
        }
    }

    @Override
    public void onClick(View view) {
        String s = new String();
        // The list is never empty here, since a span exists only if its URL was added. With two or
        // more URLs, the tapped span's own URL is opened.
        if (urls.size() == 1) {
            s = (String)urls.get(0);
        } else {
            s = url;
        }
        WebActivity.launchWithUrl(view.getContext(), s);
    }
}
