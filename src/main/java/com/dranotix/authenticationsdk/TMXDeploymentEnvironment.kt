package com.dranotix.authenticationsdk

/**
 * Deployment environment of the authentication services.
 */
enum class TMXDeploymentEnvironment {
    Production,
    Staging
}
