package com.dranotix.authenticationsdk

/**
 * Deployment region of the authentication services.
 */
enum class TMXDeploymentRegion {
    US,
    UK
}
