/*
 * Base activity that unregisters itself from `ViewDelegateHelper` when destroyed, and offers small
 * copies of string and int values between a `Bundle` and its launch `Intent`. On request it
 * registers a `ConnectivityManager` callback and forwards network availability and loss to two
 * overridable hooks.
 */
package com.dalreto.base.ui.delegate.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalreto.base.ui.delegate.ViewDelegateHelper;

public abstract class DelegateLibActivity extends AppCompatActivity {
    @Override
    protected void onDestroy() {
        ViewDelegateHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * The bundle must be non-null; a missing string key stores a null extra.
     */
    protected void bundleToIntentString(String key, Bundle bundle) {
        getIntent().putExtra(key, bundle.getString(key));
    }

    protected void bundleToIntentInt(String key, Bundle bundle, int def) {
        getIntent().putExtra(key, bundle.getInt(key, def));
    }

    protected void intentToBundleString(String key, Bundle bundle) {
        bundle.putString(key, getIntent().getStringExtra(key));
    }

    /**
     * The int helpers fall back to `def` when the key is absent on either side.
     */
    protected void intentToBundleInt(String key, Bundle bundle, int def) {
        bundle.putInt(key, getIntent().getIntExtra(key, def));
    }

    /**
     * Each call registers a new callback with no stored reference, so repeated calls produce
     * repeated notifications. The request uses the builder's default capabilities. Callbacks
     * arrive on a `ConnectivityManager` thread, not necessarily the main thread.
     */
    private void registerNetListener() {
        ConnectivityManager connectionManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectionManager != null) {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            NetworkRequest networkRequest = builder.build();
            connectionManager.requestNetwork(networkRequest, new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    // Forwards to the hook, so subclass code in `onNetAvailable` runs on the
                    // callback thread.
                    onNetAvailable();
                }

                @Override
                public void onLost(Network network) {
                    super.onLost(network);
                    onNetLost();
                }

                @Override
                public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                    super.onLinkPropertiesChanged(network, linkProperties);
                }

                @Override
                public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                    super.onCapabilitiesChanged(network, networkCapabilities);
                }

                @Override
                public void onLosing(Network network, int maxMsToLive) {
                    super.onLosing(network, maxMsToLive);
                }

                @Override
                public void onUnavailable() {
                    super.onUnavailable();
                }
            });

        }
    }

    /**
     * Empty hook, overridden by subclasses to react when a network becomes available.
     */
    public void onNetAvailable() {

    }

    public void onNetLost() {

    }


    /**
     * Public entry point; nothing here calls it automatically, so subclasses must invoke it to
     * receive the hooks.
     */
    public void registerNetStatusChangeListener() {
        registerNetListener();
    }
}
