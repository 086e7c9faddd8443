/*
 * Receives lifecycle callbacks for each activity once it is registered on the Application, and
 * logs every transition under one Timber tag. Only state saving and creation do more than log:
 * both call WidgetFwkManager with the Bundle the system provides, which is saved on the way out
 * and handed back when the activity is recreated.
 */
package com.evdera.sports

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import timber.log.Timber

/**
 * The application is kept only so onActivityCreated can pass it to WidgetFwkManager.
 */
class ActivityLifecycleHandler(private val application: Application): Application.ActivityLifecycleCallbacks {

    companion object {
        private const val TAG = "#LifecycleCallbacks"
    }

    override fun onActivityPaused(activity: Activity) {
        Timber.tag(TAG).d("onActivityPaused at ${activity.localClassName}")
    }

    override fun onActivityStarted(activity: Activity) {
        Timber.tag(TAG).d("onActivityStarted at ${activity.localClassName}")
    }

    override fun onActivityDestroyed(activity: Activity) {
        Timber.tag(TAG).d("onActivityDestroyed at ${activity.localClassName}")
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        // This runs before the log line, with the outgoing bundle that the system later returns to
        // onActivityCreated.
        WidgetFwkManager.onSaveInstanceState(bundle)
        Timber.tag(TAG).d("onActivitySaveInstanceState at ${activity.localClassName} bundle: ${bundle}")
    }

    override fun onActivityStopped(activity: Activity) {
        Timber.tag(TAG).d("onActivityStopped at ${activity.localClassName}")
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        // bundle is null on a first creation and non-null on recreation from saved state; it is
        // passed through unchanged in both cases. The ProcessLifecycleOwner scope is tied to the
        // process, not this activity, so its work is not cancelled when this activity is
        // destroyed.
        WidgetFwkManager.onRestoreState(application, bundle, ProcessLifecycleOwner.get().lifecycleScope)
        Timber.tag(TAG).d("onActivityCreated at ${activity.localClassName} bundle: ${bundle}")
    }

    override fun onActivityResumed(activity: Activity) {
        Timber.tag(TAG).d("onActivityResumed at ${activity.localClassName}")
    }


}
