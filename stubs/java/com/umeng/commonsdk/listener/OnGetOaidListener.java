// Stand-in for com.umeng.commonsdk.listener.OnGetOaidListener of com.umeng.umsdk:common (see
// UMConfigure for why the served SDK is not used).
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
