package com.dranotix.authenticationsdk

/**
 * Backends the user signs in to for a client configuration, the team's own first.
 */
data class LoginConfiguration(
    val backendsToLogin: List<AuthSource>
)

/**
 * The team backend (Archtics) comes first when the configuration has one, then the host login
 * (SportXR in its place when configured), then Microflex. A configuration naming none signs in to
 * the host.
 */
fun getLoginServiceCombination(configuration: TMApigeeConfig): LoginConfiguration {
    val backends = mutableListOf<AuthSource>()
    if (configuration.modernAccounts?.archtics != null || configuration.federated?.archtics != null) {
        backends.add(AuthSource.ARCHTICS)
    }
    if (configuration.hostLoginEnabled) {
        backends.add(if (configuration.sportXR != null) AuthSource.SPORTXR else AuthSource.HOST)
    }
    if (configuration.mfxLoginEnabled) {
        backends.add(AuthSource.MFX)
    }
    if (backends.isEmpty()) {
        backends.add(AuthSource.HOST)
    }
    return LoginConfiguration(backends)
}
