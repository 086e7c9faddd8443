// Stand-in for Firebase Realtime Database's DatabaseError (firebase-database, not served by Maven Central).
package com.google.firebase.database

class DatabaseError internal constructor(val message: String)
