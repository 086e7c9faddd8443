package com.alnovex.ticketmaster.ignite

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import kotlinx.coroutines.launch

/**
 * The tickets screen of the current team (the tickets SDK's events, after its sign-in when no member
 * has signed in), or, started through getSignInIntent, the tickets SDK's sign-in whose token goes to
 * IgniteManager's listener.
 */
class IgniteActivity : FragmentActivity() {

    // A restored events fragment targets the container id of the saved instance, so it is kept.
    private var containerId = CONTAINER_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val signIn = intent.getBooleanExtra(EXTRA_SIGN_IN, false)
        containerId = savedInstanceState?.getInt(KEY_CONTAINER_ID, CONTAINER_ID) ?: CONTAINER_ID
        if (!signIn) setContentView(FrameLayout(this).apply { id = containerId })
        if (savedInstanceState != null) return
        lifecycleScope.launch {
            setUpTicketsClient(this@IgniteActivity)
            // The tickets show once a member has signed in.
            if (signIn || !IgniteManager(null, application).isLoggedIn()) startSignIn() else showEvents()
        }
    }

    private fun startSignIn() {
        val login = TicketsSDKSingleton.getLoginIntent(this)
        if (login == null) {
            IgniteManager.notifySignInCancel()
            finish()
        } else {
            startActivityForResult(login, REQUEST_SIGN_IN)
        }
    }

    private fun showEvents() {
        val events = TicketsSDKSingleton.getEventsFragment(this)
        if (events == null) {
            finish()
        } else {
            supportFragmentManager.beginTransaction().replace(containerId, events).commit()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CONTAINER_ID, containerId)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_SIGN_IN) return
        val signIn = intent.getBooleanExtra(EXTRA_SIGN_IN, false)
        if (resultCode != RESULT_OK) {
            if (signIn) IgniteManager.notifySignInCancel()
            finish()
            return
        }
        if (!signIn) return showEvents()
        lifecycleScope.launch {
            val token = TicketsSDKSingleton.getTMAuthentication()?.getToken(VzTmConfig.authSource)
            if (token.isNullOrEmpty()) IgniteManager.notifySignInCancel() else IgniteManager.notifyTokenReady(token)
            finish()
        }
    }

    companion object {
        private const val EXTRA_SIGN_IN = "ignite_sign_in"
        private const val REQUEST_SIGN_IN = 7001
        private const val KEY_CONTAINER_ID = "ignite_container_id"
        private val CONTAINER_ID = View.generateViewId()

        fun getSignInIntent(context: Context): Intent =
            Intent(context, IgniteActivity::class.java).putExtra(EXTRA_SIGN_IN, true)

        /**
         * The current team's tickets SDK client, built as IgniteManager's calls build it; without a team (or when it
         * can't be built) the current client is kept.
         */
        internal suspend fun setUpTicketsClient(activity: FragmentActivity) {
            runCatching { VzTmConfig.tmAuthenticationBuilder }.getOrNull()?.forceNewSession(VzTmConfig.forceNewSession)
                ?.build(activity)?.getOrNull()?.let {
                    TicketsSDKSingleton.setTicketsSdkClient(
                        VzTmConfig.ticketsSDKClientBuilder.authenticationSDKClient(it).build(activity)
                    )
                }
        }
    }
}
