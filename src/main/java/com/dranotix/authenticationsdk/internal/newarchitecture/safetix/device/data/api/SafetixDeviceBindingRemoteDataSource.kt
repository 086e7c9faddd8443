package com.dranotix.authenticationsdk.internal.newarchitecture.safetix.device.data.api

/**
 * Retrofit service of the device-binding (Safetix) endpoints.
 */
interface SafetixDeviceBindingRemoteDataSource
