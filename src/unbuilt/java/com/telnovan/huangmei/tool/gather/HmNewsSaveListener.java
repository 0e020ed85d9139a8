/*
 * Callback for a Bmob save that posts one fixed toast through owner.service's main executor.
 */
package com.telnovan.huangmei.tool.gather;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import unnamed.ExecutorProvider;
import unnamed.SecretViewModel;
import unnamed.ToastTask;

@SuppressWarnings("unused")
public final class HmNewsSaveListener extends SaveListener<String> {

    final SecretViewModel owner;
    public HmNewsSaveListener(SecretViewModel owner) {
        super();
        this.owner = owner;
    }
    @Override
    public void done(String objectId, BmobException e) {
        // The same message is posted whatever objectId and e hold.
        ExecutorProvider.mainExecutor(owner.service).execute(new ToastTask(owner.service,"发布成功2",1));
    }
}
