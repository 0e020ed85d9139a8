/*
 * Reports a Bmob save to a ResultCallback as a single boolean, true when no exception came back
 * and false otherwise; the objectId is ignored.
 */
package com.telnovan.huangmei.ui.image;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import unnamed.ResultCallback;

public final class HmPicSaveListener extends SaveListener<String> {
   final ResultCallback onComplete;

   public HmPicSaveListener(ResultCallback onComplete) {
      this.onComplete = onComplete;
   }

   @Override
   public void done(String objectId, BmobException e) {
      this.onComplete.invoke(e == null);
   }
}
