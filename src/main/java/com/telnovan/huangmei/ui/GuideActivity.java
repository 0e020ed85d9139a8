/*
 * An activity that only runs BaseActivity's creation and sets no layout of its own.
 */
package com.telnovan.huangmei.ui;

import android.os.Bundle;

import com.telnovan.huangmei.framework.BaseActivity;

public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
