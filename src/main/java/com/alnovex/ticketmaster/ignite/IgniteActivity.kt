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
 * The tickets screen of the current team (the tickets SDK's events), or, started through
 * getSignInIntent, the tickets SDK's sign-in whose token goes to IgniteManager's listener.
 */
class IgniteActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getBooleanExtra(EXTRA_SIGN_IN, false)) {
            if (savedInstanceState != null) return
            val login = TicketsSDKSingleton.getLoginIntent(this)
            if (login == null) {
                IgniteManager.notifySignInCancel()
                finish()
            } else {
                startActivityForResult(login, REQUEST_SIGN_IN)
            }
            return
        }
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        if (savedInstanceState == null) {
            val events = TicketsSDKSingleton.getEventsFragment(this)
            if (events == null) {
                finish()
            } else {
                supportFragmentManager.beginTransaction().replace(container.id, events).commit()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_SIGN_IN) return
        if (resultCode != RESULT_OK) {
            IgniteManager.notifySignInCancel()
            finish()
            return
        }
        lifecycleScope.launch {
            val token = TicketsSDKSingleton.getTMAuthentication()?.getToken(VzTmConfig.authSource)
            if (token.isNullOrEmpty()) IgniteManager.notifySignInCancel() else IgniteManager.notifyTokenReady(token)
            finish()
        }
    }

    companion object {
        private const val EXTRA_SIGN_IN = "ignite_sign_in"
        private const val REQUEST_SIGN_IN = 7001

        fun getSignInIntent(context: Context): Intent =
            Intent(context, IgniteActivity::class.java).putExtra(EXTRA_SIGN_IN, true)
    }
}
