// Stand-in for the Firebase Realtime Database, which can't be had here: hears a path's whole value.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
