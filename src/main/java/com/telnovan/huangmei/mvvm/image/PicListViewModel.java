package com.telnovan.huangmei.mvvm.image;

import androidx.databinding.ObservableBoolean;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.telnovan.huangmei.entity.HmPic;

import java.util.ArrayList;
import java.util.List;

/**
 * The fans' pictures (HmPic status 1, not deleted), highest sort first, 20 a page. Each finished
 * load sets loading back to false; failed tells whether it brought nothing.
 */
public class PicListViewModel {
    static final int PAGE_SIZE = 20;

    public final ArrayList<HmPic> pics = new ArrayList<>();
    public final ObservableBoolean loading = new ObservableBoolean(false);
    public int page = 1;
    public boolean failed;
    public boolean endReached;

    public void loadPage() {
        loading.set(true);
        final int requestedPage = page;
        BmobQuery<HmPic> query = new BmobQuery<>();
        query.addWhereEqualTo("status", 1);
        query.addWhereNotEqualTo("isDeleted", true);
        query.order("-sort");
        query.include("user");
        query.setSkip(PAGE_SIZE * (page - 1));
        query.setLimit(PAGE_SIZE);
        query.findObjects(new FindListener<HmPic>() {
            @Override
            public void done(List<HmPic> list, BmobException e) {
                failed = e != null || list == null;
                if (failed) {
                    // Stepped back, so the next load-more asks for the same page again.
                    if (page > 1) page--;
                } else {
                    if (requestedPage == 1) pics.clear();
                    pics.addAll(list);
                    // A short page is the last one.
                    endReached = list.size() < PAGE_SIZE;
                }
                loading.set(false);
            }
        });
    }

    public void loadNextPage() {
        page++;
        loadPage();
    }
}
