package com.dalreto.base.ui.delegate;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

/**
 * Contract for parts of a screen that get the host's lifecycle callbacks. The host must pass each
 * callback to ViewDelegateHelper with itself as target.
 */
public interface ViewDelegateIml {

    /**
     * 是否拦截处理回退键
     */
    boolean onBackPressed();

    /**
     * 在 onDestroy 回调中调用，用于执行释放操作
     */
    void onDestroy();

    /**
     * 在 onRestart 回调中调用
     */
    void onRestart();

    /**
     * 在 onStart 回调中执行
     */
    void onStart();

    /**
     * 在 onResume 回调中执行
     */
    void onResume();

    /**
     * 在 onPause 回调中执行
     */
    void onPause();

    /**
     * 在 onStop 回调中执行
     */
    void onStop();

    /**
     * 在 onActivityResult 回调中执行
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 在 onNewIntent 回调中执行
     */
    void onNewIntent(Intent intent);

    /**
     * 在 onSaveInstanceState 回调中执行
     */
    void onSaveInstanceState(Bundle outState);

    /**
     * 分发路由事件
     */
    boolean dispatchRouter();

    /**
     * 替换宿主的容器
     */
    <T extends ViewGroup> ViewDelegateIml replaceContainer(T container, Bundle bundle);
}
