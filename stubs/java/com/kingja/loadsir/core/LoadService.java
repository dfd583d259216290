// Stands in for com.kingja.loadsir.core.LoadService of the LoadSir library (com.kingja.loadsir:loadsir,
// not served): shows one registered state page over a target's content, or the content again.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shows a state page by hiding the target's own children and adding the page next to them, whereas
 * LoadSir wraps the target in its own layout.
 */
public class LoadService<T> {
    private final ViewGroup layer;
    private final Map<Class<? extends Callback>, Callback> callbacks;
    private final Callback.OnReloadListener onReloadListener;
    /**
     * The target's own children, hidden while a page shows, with the visibility each had.
     */
    private final Map<View, Integer> content = new LinkedHashMap<>();
    private View pageView;

    LoadService(ViewGroup layer, Map<Class<? extends Callback>, Callback> callbacks,
                Class<? extends Callback> defaultCallback, Callback.OnReloadListener onReloadListener) {
        this.layer = layer;
        this.callbacks = callbacks;
        this.onReloadListener = onReloadListener;
        if (defaultCallback != null) {
            showCallback(defaultCallback);
        }
    }

    public void showCallback(Class<? extends Callback> callbackClass) {
        Callback callback = callbacks.get(callbackClass);
        if (callback == null) {
            throw new IllegalArgumentException("The Callback (" + callbackClass.getSimpleName() + ") is nonexistent.");
        }
        removePage();
        if (content.isEmpty()) {
            for (int i = 0; i < layer.getChildCount(); i++) {
                View child = layer.getChildAt(i);
                content.put(child, child.getVisibility());
                child.setVisibility(View.GONE);
            }
        }
        pageView = callback.createView(layer, onReloadListener);
        layer.addView(pageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void showSuccess() {
        removePage();
        for (Map.Entry<View, Integer> e : content.entrySet()) {
            e.getKey().setVisibility(e.getValue());
        }
        content.clear();
    }

    private void removePage() {
        if (pageView != null) {
            layer.removeView(pageView);
            pageView = null;
        }
    }
}
