/*
 * Reports the outcome of a Bmob save by posting a toast through owner.service's main executor: a
 * null exception gives the success message and any exception gives the failure message.
 */
package com.telnovan.huangmei.tool.gather;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import unnamed.ExecutorProvider;
import unnamed.SecretViewModel;
import unnamed.ToastTask;

public final class ArticleSaveListener extends SaveListener<String> {
    final SecretViewModel owner;
    public ArticleSaveListener(SecretViewModel owner) {
        super();
        this.owner = owner;
    }
    @Override
    public void done(String objectId, BmobException e) {
        if (e == null) {
            // Going through the main executor keeps the toast on the main thread, whatever thread
            // calls done.
            ExecutorProvider.mainExecutor(owner.service).execute(new ToastTask(owner.service,"发布成功，请切换到首页查看",1));
        } else {
            ExecutorProvider.mainExecutor(owner.service).execute(new ToastTask(owner.service,"发布失败，请检查参数",1));
        }
    }
}
