// Stands in for com.kingja.loadsir.callback.Callback of the LoadSir library (com.kingja.loadsir:loadsir,
// not served): a state page given by its layout.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {

    /**
     * The layout of this state page.
     */
    protected abstract int onCreateView();

    /**
     * Called when the shown page is clicked; true keeps the click from reaching the reload listener.
     */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /**
     * A new view of this page for parent; a click goes to onReloadEvent, then to the listener.
     */
    public View createView(ViewGroup parent, OnReloadListener onReloadListener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(onCreateView(), parent, false);
        view.setOnClickListener(v -> {
            if (!onReloadEvent(v.getContext(), v) && onReloadListener != null) {
                onReloadListener.onReload(v);
            }
        });
        return view;
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
