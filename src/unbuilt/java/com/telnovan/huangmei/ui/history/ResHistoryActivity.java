/*
 * History screen with two fixed tabs, opera and accompaniment. Both tabs share the "::history"
 * argument and differ only by their keys, "opera" and "acc". HistoryContent renders them.
 */
package com.telnovan.huangmei.ui.history;

import android.os.Bundle;
import android.view.WindowManager;

import com.couplower.chuan.R;

import java.util.List;
import java.util.Objects;

import unnamed.BaseActivity;
import unnamed.ComposableBlock;
import unnamed.ComposeHost;
import unnamed.HistoryContent;
import unnamed.KotlinExt;
import unnamed.StatusBars;
import unnamed.TabItem;

public final class ResHistoryActivity extends BaseActivity {
   public static final int $stable;

   static {
      $stable = 0;
   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);

      // Window styling is wrapped so that a failure here only prints a stack trace and the content
      // is still set below.
      try {
         this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
         StatusBars.setColor(this, this.mContext.getColor(R.color.colorPrimary));
         int color = this.mContext.getColor(R.color.transparent);
         this.getWindow().setNavigationBarColor(color);
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Each TabItem carries a label, a key and the "::history" third argument, in that order.
      List tabs = KotlinExt.listOf(new TabItem[]{new TabItem(Objects.requireNonNull(this.getString(R.string.opera)), "opera", "::history", null, 24), new TabItem(Objects.requireNonNull(this.getString(R.string.accompaniment)), "acc", "::history", null, 24)});
      HistoryContent content = new HistoryContent(tabs, this, 0);
      ComposeHost.setContent(this, new ComposableBlock(content, 558174502, true));
   }
}
