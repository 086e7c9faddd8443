/*
 * Contract for each optional sport module, which SportModules finds by class name and starts
 * through initModule.
 */
package com.evdera.sportsCore.utils.module

interface SportModule {
    fun initModule()
}
