/*
 * Finds at runtime which optional sport module objects are on the classpath and starts them.
 * initialize first sets up the SportWidget providers, then loads each module by its fully
 * qualified name. It records the result in the matching availability flag and calls initModule on
 * each module it finds.
 */
package com.evdera.sportsCore.utils.module

import timber.log.Timber

object SportModules {

    /**
     * Readable anywhere but set only by initialize; stays false until initialize runs.
     */
    var isMlsModuleAvailable = false
        private set
    var isNhlModuleAvailable = false
        private set
    const val NHL_MODULE = "com.evdera.widgetsdkSportsNhl.configurator.NhlModule"
    const val MLS_MODULE = "com.evdera.widgetsdkSportsMls.configurator.MlsModule"

    fun initialize() {
        SportWidget.initialize()

        // Initialize NHL configurator
        findClass(NHL_MODULE)?.let {
            isNhlModuleAvailable = true
            it.initModule()
        } ?: run {
            isNhlModuleAvailable = false
        }

        // Initialize MLS configurator
        findClass(MLS_MODULE)?.let {
            isMlsModuleAvailable = true
            it.initModule()
        } ?: run {
            isMlsModuleAvailable = false
        }
    }

    /**
     * Returns null with a debug log when the class is missing or is not a SportModule; returns
     * null without a log when the class is not a Kotlin object, since objectInstance is then null.
     */
    private fun findClass(className: String): SportModule? {
        return runCatching {
            Class
                .forName(className)
                .asSubclass(SportModule::class.java)
                .kotlin
                .objectInstance
        }.onFailure {
            Timber.tag("SportCoreModule").d("Cannot find: ${className}")
        }.getOrNull()
    }
}
