// Stand-in for the Firebase Realtime Database SDK, which is not served: the database is a tree
// held in memory by this process, with no server behind it.
package com.google.firebase.database;

import java.util.List;

/**
 * A location in the tree that listeners can watch.
 */
public class Query {

    final FirebaseDatabase mDatabase;
    final List<String> mPath;

    Query(FirebaseDatabase database, List<String> path) {
        mDatabase = database;
        mPath = path;
    }

    /**
     * The listener hears of this location on the main thread: first its current value, then each
     * change, until it is removed.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        mDatabase.addListener(mPath, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        mDatabase.removeListener(listener);
    }
}
