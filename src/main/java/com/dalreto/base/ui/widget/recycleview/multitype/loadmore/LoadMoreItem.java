/*
 * Holds the footer's current load status and the text shown for the loading, failed and no-more
 * states. LoadMoreDelegate and LoadMoreViewBinder both compare the status against the static codes
 * below. Changing the status here does not redraw anything by itself.
 */
package com.dalreto.base.ui.widget.recycleview.multitype.loadmore;

public class LoadMoreItem {

    public static String LOAD_NO_MORE_STR = "到底了";

    /**
     * Codes are compared with ==, so only being distinct matters, not their order.
     */
    public static int LOADING = 1;
    public static int LOAD_FAIL = 2;
    public static int LOAD_NORMAL = 4;
    public static int LOAD_NO_MORE = 3;

    /**
     * New items start idle, which the binder draws with the loading view invisible.
     */
    private int loadStatus = LOAD_NORMAL;

    private String loading = "加载中";
    private String loadFail = "点击加载";
    /**
     * Default no-more text is copied from LOAD_NO_MORE_STR when the object is created.
     */
    private String loadNoMore = LOAD_NO_MORE_STR;
    private String loadNormal;

    public String getLoading() {
        return loading;
    }

    public void setLoading(String loading) {
        this.loading = loading;
    }

    public String getLoadFail() {
        return loadFail;
    }

    public void setLoadFail(String loadFail) {
        this.loadFail = loadFail;
    }

    public String getLoadNoMore() {
        return loadNoMore;
    }

    public void setLoadNoMore(String loadNoMore) {
        this.loadNoMore = loadNoMore;
    }

    public String getLoadNormal() {
        return loadNormal;
    }

    public void setLoadNormal(String loadNormal) {
        this.loadNormal = loadNormal;
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
    }

    /**
     * These setters only change the field. A redraw needs LoadMoreViewBinder.setStatus, as
     * LoadMoreDelegate does. There is no setter for the idle status, so use
     * setLoadStatus(LOAD_NORMAL).
     */
    public void setStatusLoadFail() {
        loadStatus = LOAD_FAIL;
    }

    public void setStatusNoMore() {
        loadStatus = LOAD_NO_MORE;
    }

    public void setStatusLoading() {
        loadStatus = LOADING;
    }

    public boolean isLoading() {
        return loadStatus == LOADING;
    }

    public boolean isNoMore() {
        return loadStatus == LOAD_NO_MORE;
    }

    public boolean isFail() {
        return loadStatus == LOAD_FAIL;
    }

}
