package com.dranotix.authenticationsdk.internal.configuration.mappers

import com.dranotix.authenticationsdk.TMXDeploymentEnvironment
import com.dranotix.authenticationsdk.TMXDeploymentRegion

/**
 * Path of the client configuration for a deployment, relative to the auth base URL.
 */
internal class ApigeePathBuilder {
    fun build(environment: TMXDeploymentEnvironment, region: TMXDeploymentRegion): String =
        "auth/config/${environment.name.lowercase()}/${region.name.lowercase()}/clientconfig.json"
}
