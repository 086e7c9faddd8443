package com.dranotix.tickets.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.MaterialToolbar

/**
 * Base of the tickets SDK's activities: the subclass names its toolbar, which becomes the action
 * bar with an up arrow (the subclass handles android.R.id.home).
 */
abstract class TmxBaseActivity : AppCompatActivity() {

    abstract val toolbar: MaterialToolbar

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
