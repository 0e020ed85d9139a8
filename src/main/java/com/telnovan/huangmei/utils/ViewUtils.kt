/*
 * Extension helpers for Android views: fading a view out and then removing it from layout, bumping
 * a numeric TextView, checking and trimming EditText input, reading the screen width in pixels,
 * and filling or hiding a container's title text.
 */
package com.telnovan.huangmei.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.EditText
import android.widget.TextView

/**
 * After a 1000 ms delay, alpha falls from 1 to 0 over 1000 ms with acceleration, so the view
 * disappears about 2 s after the call. AnimationSet(false) lets the child keep its own
 * interpolator.
 */
fun View.fadeOut() {
    val fadeOffsetTime = 1000L
    val fadeTime = 1000L
    val animation = AlphaAnimation(1f, 0f)
    animation.interpolator = AccelerateInterpolator()
    animation.startOffset = fadeOffsetTime
    animation.duration = fadeTime
    val animationSet = AnimationSet(false)
    animationSet.addAnimation(animation)
    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {

        }

        override fun onAnimationEnd(animation: Animation) {
            // Setting GONE at the end keeps the view hidden, because the view itself was never
            // changed and would otherwise reappear at full alpha.
            this@fadeOut.visibility = View.GONE
        }

        override fun onAnimationRepeat(animation: Animation) {

        }
    })

    startAnimation(animationSet)
}

/**
 * "41" becomes "42"; text that is not an integer, such as "" or "abc", is left unchanged.
 */
fun TextView.incrementText() {
    try {
        text = (text.toString().toInt() + 1).toString()
    } catch (e: NumberFormatException) {

    }
}
/**
 * Input made only of whitespace counts as empty.
 */
fun EditText.isEmpty(): Boolean = (text.toString().trim().isEmpty())

/** 获取屏幕宽度（像素） */
val Context.screenWidth
    get() = resources.displayMetrics.widthPixels

/**
 * * 自动过滤内容索引为空的字段，以及设置相关文本
 * @receiver 包含标题栏的容器
 * @param string 要设定的文本，在为空时自动变容器为不可见，为非空时设置文本并显示
 * @param targetTextView 要设定标题的TextView，若空，则在容器下找第一个TextView
 * */
fun ViewGroup.setTextOrHide(string: String, targetTextView: TextView? = null) {
    // Only direct children are searched, and the first TextView wins; if there is none, a
    // non-blank string still makes the container visible but sets no text.
    var _targetTextView = targetTextView
    if (targetTextView == null) {
        for (i in 0 until childCount) {
            if (getChildAt(i) is TextView) {
                _targetTextView = getChildAt(i) as TextView
                break
            }
        }
    }
    if (string.isBlank()) { //需要过滤
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
        if (_targetTextView != null) _targetTextView.text = string
    }
}

/** 获取当前EditText输入的去掉首尾空格的String */
fun EditText.getTrimmedText() = text.toString().trim()
