// Stand-in for Umeng analytics (com.umeng.umsdk:common): the served jar fails bytecode verification under Robolectric.
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
