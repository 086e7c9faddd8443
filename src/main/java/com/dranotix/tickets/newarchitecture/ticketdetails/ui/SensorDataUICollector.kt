/*
 * Wraps a downstream collector of SensorDataUI, so a flow of sensor values can be collected
 * straight into it, mapping each value to its UI model on the way.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui

import com.dranotix.tickets.newarchitecture.ticketdetails.data.models.SensorData
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.mappers.toSensorDataUI
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.SensorDataUI

import kotlinx.coroutines.flow.FlowCollector

internal class SensorDataUICollector<T>(
    private val collector: FlowCollector<SensorDataUI>
) : FlowCollector<T> {

    /**
     * Each value is cast to SensorData, so any other type throws; a null mapping result is skipped
     * instead of emitted.
     */
    override suspend fun emit(value: T) {
        (value as SensorData).toSensorDataUI()?.let {
            collector.emit(it)
        }
    }
}
