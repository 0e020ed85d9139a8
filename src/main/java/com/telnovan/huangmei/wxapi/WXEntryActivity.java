package com.telnovan.huangmei.wxapi;

/**
 * The screen WeChat returns to after a login or a share.
 */
public class WXEntryActivity extends WXEntryBaseActivity {
}
