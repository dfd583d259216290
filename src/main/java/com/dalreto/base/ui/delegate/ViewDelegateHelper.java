/*
 * Keeps a process-wide registry of delegates per host object and forwards the host's lifecycle
 * callbacks to them. Hosts are keyed by class name plus hashCode through getTarget, so a host's
 * hashCode must stay stable while it is registered. Each key maps to a list in registration order
 * in which a delegate appears once. build creates a delegate reflectively and registers it. The
 * single-delegate unregister calls invoke onDestroy, removeViewDelegateIml detaches a delegate
 * without it, and unregister(target) drops the whole list after destroying each delegate.
 */
package com.dalreto.base.ui.delegate;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.dalreto.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ViewDelegateHelper {
    /**
     * Keys are the strings made by getTarget even though the map is typed with Object.
     */
    Map<Object, List<ViewDelegateIml>> mTagDelegateMap = new ConcurrentHashMap<>();
    private static ViewDelegateHelper instance;

    private ViewDelegateHelper() {
    }

    /**
     * Creates the shared instance on the first call.
     */
    public static final ViewDelegateHelper getInstance() {
        if (instance == null) {
            synchronized (ViewDelegateHelper.class) {
                instance = new ViewDelegateHelper();
            }
        }
        return instance;
    }


    public String getTarget(Object target) {
        // Example: a host of class com.x.MainActivity with hashCode 12345 gives
        // "com.x.MainActivity_12345"; two hosts with the same class and hashCode would share one
        // list.
        return target == null ? null : target.getClass().getName() + "_" + target.hashCode();
    }

    public void register(Object target, ViewDelegateIml delegate) {
        if (target != null) {
            String key = getTarget(target);
            List<ViewDelegateIml> lists = mTagDelegateMap.get(key);
            if (lists == null) {
                lists = new LinkedList<>();
            } else {
                // Removing first moves an already registered delegate (matched by equals) to the
                // end instead of listing it twice, so it gets each callback once.
                lists.remove(delegate);
            }
            lists.add(delegate);
            // For an existing list this put stores the same list again; it matters only when the
            // list is new.
            mTagDelegateMap.put(key, lists);
        }
    }

    public List<ViewDelegateIml> getDelegates(Object target) {
        if (target != null) {
            String key = getTarget(target);
            // Returns the live list, not a copy, so changes made by the caller affect later
            // dispatch; null when the host never registered.
            return mTagDelegateMap.get(key);
        }
        return null;
    }

    public boolean unregister(Object target, ViewDelegateIml delegate) {
        if (target != null && delegate != null) {
            String key = getTarget(target);
            List<ViewDelegateIml> lists = mTagDelegateMap.get(key);
            if (lists != null) {
                // onDestroy is called and true returned whenever the host has a list, whether or
                // not the delegate was in it.
                lists.remove(delegate);
                delegate.onDestroy();
                return true;
            }
        }
        return false;
    }

    public boolean unregisterViewDelegateIml(ViewDelegateIml delegate) {
        if (delegate == null) {
            return false;
        }
        // Stops at the first host whose list holds the delegate, so a delegate registered under
        // two hosts is removed from only one.
        for (Object target : mTagDelegateMap.keySet()) {
            List<ViewDelegateIml> lists = mTagDelegateMap.get(target);
            if (lists != null && lists.contains(delegate)) {
                lists.remove(delegate);
                delegate.onDestroy();
                return true;
            }
        }
        return false;
    }

    /**
     * Same search as unregisterViewDelegateIml but without onDestroy, so the delegate can still be
     * used or registered elsewhere.
     */
    public boolean removeViewDelegateIml(ViewDelegateIml delegate) {
        if (delegate == null) {
            return false;
        }
        for (Object target : mTagDelegateMap.keySet()) {
            List<ViewDelegateIml> lists = mTagDelegateMap.get(target);
            if (lists != null && lists.contains(delegate)) {
                lists.remove(delegate);
                return true;
            }
        }
        return false;
    }

    public void unregister(Object target) {
        if (target != null) {
            String key = getTarget(target);
            // The list leaves the map first, so lifecycle dispatch for this host finds nothing
            // while its delegates are being destroyed.
            List<ViewDelegateIml> lists = mTagDelegateMap.remove(key);
            if (lists == null) {
                return;
            }
            // Iterating a copy lets an onDestroy implementation change the original list without
            // breaking this loop.
            List<ViewDelegateIml> oldLists = new ArrayList<>(lists);
            for (ViewDelegateIml delegate : oldLists) {
                if (delegate != null) {
                    delegate.onDestroy();
                }
            }
            // Clearing empties the list for anyone still holding it from getDelegates.
            lists.clear();
        }
    }

    /**
     * Each forwarder looks up the host's list and calls the matching method on every delegate in
     * registration order; a null host or an unknown host does nothing.
     */
    public void onRestart(Object target) {
        if (target != null) {
            String key = getTarget(target);
            List<ViewDelegateIml> lists = mTagDelegateMap.get(key);
            if (lists != null) {
                // The live list is iterated directly, so delegates must not register or remove
                // entries for this host from inside these callbacks.
                for (ViewDelegateIml delegate : lists) {
                    delegate.onRestart();
                }
            }
        }
    }

    public void onStart(Object target) {
        if (target != null) {
            String key = getTarget(target);
            List<ViewDelegateIml> lists = mTagDelegateMap.get(key);
            if (lists != null) {
                for (ViewDelegateIml delegate : lists) {
                    delegate.onStart();
                }
            }
        }
    }

    public void onResume(Object target) {
        if (target != null) {
            String key = getTarget(target);
            List<ViewDelegateIml> lists = mTagDelegateMap.get(key);
            if (lists != null) {
                for (ViewDelegateIml delegate : lists) {
                    delegate.onResume();
                }
            }
        }
    }

    public void onPause(Object target) {
        if (target != null) {
            String key = getTarget(target);
            List<ViewDelegateIml> lists = mTagDelegateMap.get(key);
            if (lists != null) {
                for (ViewDelegateIml delegate : lists) {
                    delegate.onPause();
                }
            }
        }
    }

    public void onStop(Object target) {
        if (target != null) {
            String key = getTarget(target);
            List<ViewDelegateIml> lists = mTagDelegateMap.get(key);
            if (lists != null) {
                for (ViewDelegateIml delegate : lists) {
                    delegate.onStop();
                }
            }
        }
    }

    public void onActivityResult(Object target, int requestCode, int resultCode, Intent data) {
        if (target != null) {
            String key = getTarget(target);
            List<ViewDelegateIml> viewDelegateImls = mTagDelegateMap.get(key);
            if (viewDelegateImls != null) {
                for (ViewDelegateIml delegate : viewDelegateImls) {
                    delegate.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    public void dispatchRouter(Object target) {
        if (target != null) {
            String key = getTarget(target);
            List<ViewDelegateIml> viewDelegateImls = mTagDelegateMap.get(key);
            if (viewDelegateImls != null) {
                for (ViewDelegateIml delegate : viewDelegateImls) {
                    // The boolean each delegate returns is ignored; every delegate is called
                    // regardless.
                    delegate.dispatchRouter();
                }
            }
        }
    }

    public void onNewIntent(Object target, Intent intent) {
        if (target != null) {
            String key = getTarget(target);
            List<ViewDelegateIml> viewDelegateImls = mTagDelegateMap.get(key);
            if (viewDelegateImls != null) {
                for (ViewDelegateIml delegate : viewDelegateImls) {
                    delegate.onNewIntent(intent);
                }
            }
        }
    }

    public void onSaveInstanceState(Object target, Bundle outState) {
        if (target != null) {
            String key = getTarget(target);
            List<ViewDelegateIml> viewDelegateImls = mTagDelegateMap.get(key);
            if (viewDelegateImls != null) {
                for (ViewDelegateIml delegate : viewDelegateImls) {
                    // All delegates write into the same outState, so their keys must not clash.
                    delegate.onSaveInstanceState(outState);
                }
            }
        }
    }

    /**
     * The shorter build overloads fill the missing savedInstanceState or container with null; a
     * null container skips replaceContainer.
     */
    public static <T extends ViewDelegateIml> T build(Object target, Class<? extends ViewDelegateIml> cls, Bundle savedInstanceState) {
        return build(target, cls, savedInstanceState, null);
    }

    public static <T extends ViewDelegateIml> T build(Object target, Class<? extends ViewDelegateIml> cls) {
        return build(target, cls, null, null);
    }

    public static <T extends ViewDelegateIml> T build(Object target, Class<? extends ViewDelegateIml> cls, ViewGroup container) {
        return build(target, cls, null, container);
    }

    public static <T extends ViewDelegateIml> T build(Object target, Class<? extends ViewDelegateIml> cls, Bundle savedInstanceState, ViewGroup container) {
        try {
            // Needs an accessible no-argument constructor; if construction fails, the error is
            // logged and null returned. The cast to T is unchecked, so a type mismatch surfaces at
            // the caller.
            ViewDelegateIml delegate = cls.newInstance();
            // Registration comes before replaceContainer, so if replaceContainer throws, the
            // delegate stays registered while null is returned.
            ViewDelegateHelper.getInstance().register(target, delegate);
            if (container != null) {
                // savedInstanceState is used only here, so without a container it is not passed
                // on.
                delegate.replaceContainer(container, savedInstanceState);
            }
            return (T) delegate;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("ViewDelegateHelper", e.toString());
        }
        return null;
    }

    public static <T extends ViewDelegate> T build(Object target, Class<? extends ViewDelegateIml> cls, Bundle saveInstanceState, boolean flag, ViewGroup container) {
        try {
            // cls must extend ViewDelegate; otherwise the cast fails inside the try and null is
            // returned after the stack trace is printed.
            ViewDelegate viewDelegate = (ViewDelegate) cls.newInstance();
            ViewDelegateHelper.getInstance().register(target, viewDelegate);
            if (container != null) {
                viewDelegate.replaceContainer(container, saveInstanceState);
            }
            return (T) viewDelegate;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
