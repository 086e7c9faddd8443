// Stand-in for Firebase Realtime Database's ValueEventListener (firebase-database, not served by Maven Central).
package com.google.firebase.database

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}
