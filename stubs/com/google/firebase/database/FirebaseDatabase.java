// Stand-in for the Firebase Realtime Database SDK, which is not served: the database is a tree
// held in memory by this process, with no server behind it.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The tree and its listeners. Inner nodes are maps from key to child; leaves are String, Long,
 * Double or Boolean values, or lists. A listener hears of its location on the main thread, once
 * when it is added and again after each change at, above or below that location.
 */
public class FirebaseDatabase {

    private static final FirebaseDatabase sInstance = new FirebaseDatabase();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<ValueEventListener, List<String>> mListeners = new LinkedHashMap<>();
    private Object mRoot;

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return sInstance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    synchronized Object get(List<String> path) {
        Object node = mRoot;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    void set(List<String> path, Object value) {
        synchronized (this) {
            mRoot = with(mRoot, path, 0, value);
            for (Map.Entry<ValueEventListener, List<String>> entry : mListeners.entrySet()) {
                final List<String> at = entry.getValue();
                final int common = Math.min(at.size(), path.size());
                if (at.subList(0, common).equals(path.subList(0, common))) {
                    post(entry.getKey(), at);
                }
            }
        }
    }

    /**
     * A copy of node with the value at path[from..] replaced, so a snapshot already handed out
     * keeps its value. Empty maps are dropped, as a node without children holds nothing.
     */
    @SuppressWarnings("unchecked")
    private static Object with(Object node, List<String> path, int from, Object value) {
        if (from == path.size()) {
            return value;
        }
        final Map<String, Object> map = node instanceof Map
                ? new LinkedHashMap<>((Map<String, Object>) node) : new LinkedHashMap<String, Object>();
        final Object child = with(map.get(path.get(from)), path, from + 1, value);
        if (child == null) {
            map.remove(path.get(from));
        } else {
            map.put(path.get(from), child);
        }
        return map.isEmpty() ? null : map;
    }

    synchronized void addListener(List<String> path, ValueEventListener listener) {
        mListeners.put(listener, path);
        post(listener, path);
    }

    synchronized void removeListener(ValueEventListener listener) {
        mListeners.remove(listener);
    }

    private void post(final ValueEventListener listener, final List<String> path) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                final DataSnapshot snapshot;
                synchronized (FirebaseDatabase.this) {
                    if (mListeners.get(listener) != path) {
                        return;
                    }
                    snapshot = new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1),
                            get(path));
                }
                listener.onDataChange(snapshot);
            }
        });
    }
}
