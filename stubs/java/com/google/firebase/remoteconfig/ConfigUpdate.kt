// Stand-in for Firebase Remote Config's ConfigUpdate (firebase-config, not served by Maven Central).
package com.google.firebase.remoteconfig

class ConfigUpdate(val updatedKeys: Set<String>)
