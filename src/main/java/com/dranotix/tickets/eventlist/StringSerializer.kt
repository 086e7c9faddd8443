/*
 * With a JSON decoder, it reads the raw element and takes its primitive content, so 42 and "42"
 * both give "42". A JSON null gives the text null, an object or array throws, and other decoders
 * read a plain string.
 */
package com.dranotix.tickets.eventlist

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonPrimitive

// Reads a JSON string, number or boolean into a String (ids come as numbers or strings).
object StringSerializer : KSerializer<String> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("StringSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): String =
        (decoder as? JsonDecoder)?.decodeJsonElement()?.jsonPrimitive?.content ?: decoder.decodeString()

    /**
     * Always writes a string, so a number read in is written back quoted.
     */
    override fun serialize(encoder: Encoder, value: String) = encoder.encodeString(value)
}
