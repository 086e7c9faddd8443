// Stand-in for Firebase Realtime Database's DatabaseReference (firebase-database, not served by
// Maven Central): reads the node at its path in stubs/data/firebase/database.json.
package com.google.firebase.database

class DatabaseReference internal constructor(
    private val database: FirebaseDatabase,
    private val path: String
) {

    fun keepSynced(keepSynced: Boolean) {}

    /** Calls the listener once, with the node's current value (a snapshot that may not exist). */
    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        val root = database.root
        if (root == null) {
            listener.onCancelled(DatabaseError("No database data in stubs/data/firebase/database.json"))
            return
        }
        val value = path.split('/').filter { it.isNotEmpty() }.fold(root as Any?) { node, key ->
            when (node) {
                is Map<*, *> -> node[key]
                is List<*> -> key.toIntOrNull()?.let { node.getOrNull(it) }
                else -> null
            }
        }
        listener.onDataChange(DataSnapshot(path.substringAfterLast('/'), value))
    }
}
