// Stands in for com.kingja.loadsir.core.LoadSir of the LoadSir library (com.kingja.loadsir:loadsir,
// not served): a builder registers the state pages once, and register() puts them over a target.
package com.kingja.loadsir.core;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.kingja.loadsir.callback.Callback;

import java.util.LinkedHashMap;
import java.util.Map;

public class LoadSir {
    private static volatile LoadSir loadSir;
    private Builder builder = new Builder();

    public static LoadSir getDefault() {
        if (loadSir == null) {
            synchronized (LoadSir.class) {
                if (loadSir == null) {
                    loadSir = new LoadSir();
                }
            }
        }
        return loadSir;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    /**
     * target is a view group (an Activity's content frame) or a Fragment whose view is created; the
     * pages are shown inside it, over its content. The default page, if any, shows at once.
     */
    public <T> LoadService<T> register(Object target, Callback.OnReloadListener onReloadListener) {
        ViewGroup layer = (ViewGroup) (target instanceof Fragment ? ((Fragment) target).requireView() : target);
        return new LoadService<>(layer, builder.callbacks, builder.defaultCallback, onReloadListener);
    }

    public static class Builder {
        private final Map<Class<? extends Callback>, Callback> callbacks = new LinkedHashMap<>();
        private Class<? extends Callback> defaultCallback;

        public Builder addCallback(Callback callback) {
            callbacks.put(callback.getClass(), callback);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> defaultCallback) {
            this.defaultCallback = defaultCallback;
            return this;
        }

        /**
         * Makes these pages the ones LoadSir.getDefault() registers.
         */
        public void commit() {
            getDefault().builder = this;
        }
    }
}
