package com.dranotix.tickets.newarchitecture.orders.ui

import android.app.Activity
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * A zero-argument function that calls finish() on its receiver. The receiver must be an Activity
 * or invoke throws ClassCastException. The superclass arguments name Activity.finish as the
 * referenced function.
 */
private class FinishActivityReference(receiver: Any?) :
        FunctionReferenceImpl(
            0,
            receiver,
            Activity::class.java,
            "finish",
            "finish()V",
            0,
        ),
        Function0<Unit> {

    override fun invoke() {
        (this.receiver as Activity).finish()
    }

}
