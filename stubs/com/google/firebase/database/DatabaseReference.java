// Stand-in for the Firebase Realtime Database SDK, which is not served: the database is a tree
// held in memory by this process, with no server behind it.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A location in the tree, named by its path of keys from the root.
 */
public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    /**
     * The location below this one at the given path ("a" or "a/b").
     */
    public DatabaseReference child(String pathString) {
        final List<String> path = new ArrayList<>(mPath);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                path.add(key);
            }
        }
        return new DatabaseReference(mDatabase, Collections.unmodifiableList(path));
    }

    /**
     * Stores the value here, replacing what was here (null removes it), and tells the listeners
     * at, above and below this location.
     */
    public void setValue(Object value) {
        mDatabase.set(mPath, ValueMapper.toTree(value));
    }
}
