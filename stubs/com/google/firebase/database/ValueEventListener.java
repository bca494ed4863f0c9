// Stand-in for the Firebase Realtime Database SDK, which is not served: the database is a tree
// held in memory by this process, with no server behind it.
package com.google.firebase.database;

/**
 * Told of the value at a location once when it is added and again after each change there.
 */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
