package com.telnovan.huangmei.mvvm.news;

/**
 * A screen that a view model drives while it saves: show and hide the loading view, and
 * refresh() when the work failed.
 */
public interface Loadingable {
    void showLoading2();

    void hideLoading2();

    void refresh();
}
