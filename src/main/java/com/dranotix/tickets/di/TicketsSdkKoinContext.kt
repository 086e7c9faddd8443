/*
 * Builds a Koin container owned by the SDK, kept apart from any global Koin instance, and extends
 * it once an Android context is available. The base modules are installed when the object is first
 * initialised, and loadModules must run before anything that needs a Context or comes from
 * coreDatabaseModule is resolved.
 */
package com.dranotix.tickets.di

import android.content.Context

import com.dranotix.tickets.datastore.di.DataStorageModule
import com.dranotix.tickets.newarchitecture.assign.core.di.AssignModule
import com.dranotix.tickets.newarchitecture.cmsmodules.di.CMSModuleModule
import com.dranotix.tickets.newarchitecture.core.database.coreDatabaseModule
import com.dranotix.tickets.newarchitecture.core.network.CoreNetworkModule

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.koin.ksp.generated.defaultModule
import org.koin.ksp.generated.module

object TicketsSdkKoinContext {
	private val featureModules = module {
		includes(
			AssignModule().module,
			CMSModuleModule().module
		)
	}
	private val oldFeatureModules = module {
		includes(DataStorageModule().module)
	}

	val modules = module {
		includes(
			defaultModule,
			CoreNetworkModule().module,
			featureModules,
			oldFeatureModules
		)
	}

	val koinApp = koinApplication {
		modules(modules)
	}

	val koin = koinApp.koin

	fun loadModules(context: Context) {
		// The application context is the one stored, so the singleton does not keep an activity
		// alive.
		val appContext = context.applicationContext
		koin.loadModules(
			listOf(module {
				single<Context> {
					appContext
				}
			})
		)

		koin.loadModules(
			listOf(coreDatabaseModule)
		)
	}


}
