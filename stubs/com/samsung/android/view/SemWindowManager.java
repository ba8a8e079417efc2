package com.samsung.android.view;

import android.os.Handler;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Samsung platform's SemWindowManager, which this host lacks; only its fold-state
 * listeners. The fold state starts unfolded (folded with -Dsem.folded=true) and changes only
 * through setFolded/setTableMode, which tell the registered listeners, on the handler each gave
 * or else directly.
 */
public final class SemWindowManager {
    private static final SemWindowManager instance = new SemWindowManager();

    private final Map<FoldStateListener, Handler> listeners = new LinkedHashMap<>();
    private boolean folded = Boolean.getBoolean("sem.folded");
    private boolean tableMode;

    public interface FoldStateListener {
        void onFoldStateChanged(boolean folded);

        void onTableModeChanged(boolean tableMode);
    }

    private SemWindowManager() {
    }

    public static SemWindowManager getInstance() {
        return instance;
    }

    public synchronized void registerFoldStateListener(FoldStateListener listener, Handler handler) {
        listeners.put(listener, handler);
    }

    public synchronized void unregisterFoldStateListener(FoldStateListener listener) {
        listeners.remove(listener);
    }

    public synchronized boolean isFolded() {
        return folded;
    }

    /** For runs and tests: changes the fold state and tells the listeners if it changed. */
    public static void setFolded(boolean value) {
        synchronized (instance) {
            if (instance.folded == value) {
                return;
            }
            instance.folded = value;
        }
        instance.notifyListeners(true, value);
    }

    /** For runs and tests: changes table mode and tells the listeners if it changed. */
    public static void setTableMode(boolean value) {
        synchronized (instance) {
            if (instance.tableMode == value) {
                return;
            }
            instance.tableMode = value;
        }
        instance.notifyListeners(false, value);
    }

    private void notifyListeners(boolean fold, boolean value) {
        Map<FoldStateListener, Handler> copy;
        synchronized (this) {
            copy = new LinkedHashMap<>(listeners);
        }
        for (Map.Entry<FoldStateListener, Handler> entry : copy.entrySet()) {
            FoldStateListener listener = entry.getKey();
            Runnable call = () -> {
                if (fold) {
                    listener.onFoldStateChanged(value);
                } else {
                    listener.onTableModeChanged(value);
                }
            };
            if (entry.getValue() != null) {
                entry.getValue().post(call);
            } else {
                call.run();
            }
        }
    }
}
