package com.dranotix.presence.signing.di

import com.dranotix.presence.signing.RetSigner
import org.koin.core.annotation.Module
import org.koin.core.annotation.Single

/**
 * The secure-entry SDK's signing: one signer of rotating barcodes.
 */
@Module
class SigningModule {
    @Single
    fun provideRetSigner(): RetSigner = RetSigner()
}
