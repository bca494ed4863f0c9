// Stand-in for the Firebase Realtime Database SDK, which is not served: the database is a tree
// held in memory by this process, with no server behind it.
package com.google.firebase.database;

/**
 * A failed database operation, such as a stored value that does not fit the class asked for.
 */
public class DatabaseException extends RuntimeException {

    DatabaseException(String message) {
        super(message);
    }

    DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
