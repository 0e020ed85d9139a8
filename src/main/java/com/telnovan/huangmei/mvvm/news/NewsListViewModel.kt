package com.telnovan.huangmei.mvvm.news

/**
 * The view model variable of the news list layout (activity_news_list); the layout binds none of
 * its members.
 */
class NewsListViewModel
