// Stand-in for the Firebase Realtime Database SDK, which is not served: the database is a tree
// held in memory by this process, with no server behind it.
package com.google.firebase.database;

/**
 * The value at one location when a listener was told of it.
 */
public class DataSnapshot {

    private final String mKey;
    private final Object mValue;

    DataSnapshot(String key, Object value) {
        mKey = key;
        mValue = value;
    }

    /**
     * False when nothing is stored at this location.
     */
    public boolean exists() {
        return mValue != null;
    }

    /**
     * The last key of the location's path; null for the root.
     */
    public String getKey() {
        return mKey;
    }

    /**
     * The value as the given class: a model class is filled field by field (see ValueMapper).
     * Null when nothing is stored.
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) ValueMapper.fromTree(mValue, valueType);
    }
}
