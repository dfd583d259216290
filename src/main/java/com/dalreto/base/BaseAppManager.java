package com.dalreto.base;

import android.app.Application;

import com.dalreto.base.i.ApplicationInitListener;

/**
 * Holds the host app's Application and debug flag for the base library. init must run before
 * getApplication or isDebug is used.
 */
public class BaseAppManager {
    private static volatile BaseAppManager instance;

    private ApplicationInitListener listener;

    private BaseAppManager() {
    }

    public static BaseAppManager getInstance() {
        if (instance == null) {
            synchronized (BaseAppManager.class) {
                if (instance == null) {
                    instance = new BaseAppManager();
                }
            }
        }
        return instance;
    }

    public void init(ApplicationInitListener listener) {
        this.listener = listener;
    }

    public Application getApplication() {
        return listener.getApplication();
    }

    public boolean isDebug() {
        return listener.isDebug();
    }
}
