/*
 * Holds, in three sealed forms, the inputs a barcode bitmap is built from: a token, the bitmap's
 * width and height, and its barcode type. Default fixes the barcode type and allows a null token,
 * while Signed and Encrypted carry device key bytes and take their type as a parameter. Every form
 * also carries a getCurrentTime function that supplies the current Date.
 */
package com.dranotix.presence

import java.util.Date

/**
 * Subclasses override these open properties and pass the same values up, so code holding the base
 * type can read them without knowing the form.
 */
internal sealed class RetPollingData(
    open val token: String?,
    open val bitmapWidth: Int,
    open val bitmapHeight: Int,
    open val barcodeType: BarcodeType
) {
    /**
     * Every Default reports BarcodeType.Pdf417.Rotating.Default. As a plain data class, its
     * generated equality and hash also include the getCurrentTime function.
     */
    data class Default(
        override val token: String?,
        val customerKey: String?,
        val eventKey: String?,
        override val bitmapWidth: Int,
        override val bitmapHeight: Int,
        val getCurrentTime: () -> Date
    ) : RetPollingData(
        token,
        bitmapWidth,
        bitmapHeight,
        BarcodeType.Pdf417.Rotating.Default
    )

    data class Signed(
        override val token: String,
        val eventKey: String,
        val devicePublicKey: ByteArray,
        val devicePublicKeySignature: ByteArray,
        val deviceKey: DeviceKey,
        override val barcodeType: BarcodeType,
        override val bitmapWidth: Int,
        override val bitmapHeight: Int,
        val getCurrentTime: () -> Date
    ) : RetPollingData(token, bitmapWidth, bitmapHeight, barcodeType) {
        /**
         * Written by hand because generated data class equality compares ByteArray fields by
         * reference; here the key and signature bytes are compared by content. getCurrentTime is
         * left out, so two instances that differ only in their clock function compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Signed

            if (bitmapWidth != other.bitmapWidth) return false
            if (bitmapHeight != other.bitmapHeight) return false
            if (barcodeType != other.barcodeType) return false
            if (token != other.token) return false
            if (eventKey != other.eventKey) return false
            if (!devicePublicKey.contentEquals(other.devicePublicKey)) return false
            if (!devicePublicKeySignature.contentEquals(other.devicePublicKeySignature)) return false
            if (deviceKey != other.deviceKey) return false

            return true
        }

        /**
         * Mirrors equals: it uses the same fields, hashes the byte arrays by content and excludes
         * getCurrentTime, so equal objects hash alike. Int overflow wraps silently. For example,
         * width 2 and height 3 give 31 * 2 + 3 = 65 before the remaining fields are mixed in.
         */
        override fun hashCode(): Int {
            var result = bitmapWidth
            result = 31 * result + bitmapHeight
            result = 31 * result + barcodeType.hashCode()
            result = 31 * result + token.hashCode()
            result = 31 * result + eventKey.hashCode()
            result = 31 * result + devicePublicKey.contentHashCode()
            result = 31 * result + devicePublicKeySignature.contentHashCode()
            result = 31 * result + deviceKey.hashCode()
            return result
        }

        /**
         * Prints the byte arrays' contents, such as [1, 2], rather than array identity, and leaves
         * getCurrentTime out.
         */
        override fun toString(): String {
            return "Signed(token=$token, eventKey=$eventKey, devicePublicKey=${devicePublicKey.contentToString()}, devicePublicKeySignature=${devicePublicKeySignature.contentToString()}, deviceKey=$deviceKey, barcodeType=$barcodeType, bitmapWidth=$bitmapWidth, bitmapHeight=$bitmapHeight)"
        }
    }

    /**
     * Matches Signed except that it has no deviceKey, so no device key plays any part in its
     * equality, hash or text.
     */
    data class Encrypted(
        override val token: String,
        val eventKey: String,
        val devicePublicKey: ByteArray,
        val devicePublicKeySignature: ByteArray,
        override val barcodeType: BarcodeType,
        override val bitmapWidth: Int,
        override val bitmapHeight: Int,
        val getCurrentTime: () -> Date
    ) : RetPollingData(token, bitmapWidth, bitmapHeight, barcodeType) {
        /**
         * Follows the same content-based rules as Signed.equals, over the fields Encrypted has.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Encrypted

            if (bitmapWidth != other.bitmapWidth) return false
            if (bitmapHeight != other.bitmapHeight) return false
            if (barcodeType != other.barcodeType) return false
            if (token != other.token) return false
            if (eventKey != other.eventKey) return false
            if (!devicePublicKey.contentEquals(other.devicePublicKey)) return false
            if (!devicePublicKeySignature.contentEquals(other.devicePublicKeySignature)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = bitmapWidth
            result = 31 * result + bitmapHeight
            result = 31 * result + barcodeType.hashCode()
            result = 31 * result + token.hashCode()
            result = 31 * result + eventKey.hashCode()
            result = 31 * result + devicePublicKey.contentHashCode()
            result = 31 * result + devicePublicKeySignature.contentHashCode()
            return result
        }

        override fun toString(): String {
            return "Encrypted(token=$token, eventKey=$eventKey, devicePublicKey=${devicePublicKey.contentToString()}, devicePublicKeySignature=${devicePublicKeySignature.contentToString()}, barcodeType=$barcodeType, bitmapWidth=$bitmapWidth, bitmapHeight=$bitmapHeight)"
        }
    }
}
