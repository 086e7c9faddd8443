package com.dranotix.tickets.eventlist

import kotlin.DeprecationLevel
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Serializable
class TmxEventListResponseBody {

    /**
     * Instances can be written with both kotlinx.serialization and java.io serialization. The 56
     * elements below are identified by position: index n in the descriptor, the seen masks, the
     * child serializer table and the constructor call must all refer to the same property.
     */
    @Serializable
    class TmEvent : java.io.Serializable {

        @Deprecated(level = DeprecationLevel.HIDDEN, message = "This synthesized declaration should not be used directly")
        @OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
        object `$serializer` : GeneratedSerializer<TmEvent> {
            /**
             * The 56 must equal the number of elements decoded below and the length of the child
             * serializer table. Growing past 64 elements would need a third mask word.
             */
            override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
                "com.dranotix.tickets.eventlist.TmxEventListResponseBody.TmEvent", this, 56
            )

            @Suppress("UNCHECKED_CAST")
            override fun deserialize(decoder: Decoder): TmEvent {
                val descriptor = this.descriptor
                val composite: CompositeDecoder = decoder.beginStructure(descriptor)
                // Entries at positions 9, 10 and 46 are used. The casts on them are unchecked, so
                // a wrong table entry would not fail at the cast; it would fail later, when the
                // value is used.
                val serializers = TmEvent.`$childSerializers`
                // Bit masks of the decoded elements: seen0 for indices 0..31, seen1 for 32..55
                var seen0: Int
                var seen1: Int
                var element0: String?
                var element1: String?
                var element2: String?
                var element3: String?
                var element4: String?
                var element5: String?
                var element6: String?
                var element7: String?
                var element8: String?
                var element9: List<*>?
                var element10: List<*>?
                var element11: Boolean
                var element12: String?
                var element13: String?
                var element14: Link?
                var element15: EventDate?
                var element16: EventImage?
                var element17: ExternalLink?
                var element18: Venue?
                var element19: Attraction?
                var element20: String?
                var element21: Boolean
                var element22: Boolean
                var element23: Boolean
                var element24: Boolean
                var element25: Int
                var element26: Int
                var element27: Int
                var element28: Int
                var element29: Int
                var element30: Int
                var element31: Long
                var element32: String?
                var element33: String?
                var element34: Boolean
                var element35: PromoterBranding?
                var element36: HealthCheck?
                var element37: TicketManagement?
                var element38: Boolean
                var element39: String?
                var element40: String?
                var element41: String?
                var element42: String?
                var element43: Boolean
                var element44: Boolean
                var element45: Boolean
                var element46: EventSource?
                var element47: Boolean
                var element48: Boolean
                var element49: Boolean
                var element50: Boolean
                var element51: Boolean
                var element52: Boolean
                var element53: Boolean
                var element54: String?
                var element55: Boolean
                // With sequential decoding there is no index loop, so an element missing from the
                // input cannot be detected here. The format is relied on to supply all 56 in
                // order.
                if (composite.decodeSequentially()) {                  // sequential decoding protocol
                    element0 = composite.decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
                    element1 = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
                    element2 = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
                    element3 = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), null)
                    element4 = composite.decodeNullableSerializableElement(descriptor, 4, String.serializer(), null)
                    element5 = composite.decodeNullableSerializableElement(descriptor, 5, String.serializer(), null)
                    element6 = composite.decodeNullableSerializableElement(descriptor, 6, String.serializer(), null)
                    element7 = composite.decodeNullableSerializableElement(descriptor, 7, String.serializer(), null)
                    element8 = composite.decodeNullableSerializableElement(descriptor, 8, String.serializer(), null)
                    // The table entry at 9 is a list of EventGenre. Its declared type is only
                    // List<*>, so the element type comes from the table, not from this variable.
                    element9 = composite.decodeNullableSerializableElement(descriptor, 9, serializers[9] as DeserializationStrategy<List<*>?>, null)
                    element10 = composite.decodeNullableSerializableElement(descriptor, 10, serializers[10] as DeserializationStrategy<List<*>?>, null)
                    element11 = composite.decodeBooleanElement(descriptor, 11)
                    element12 = composite.decodeNullableSerializableElement(descriptor, 12, String.serializer(), null)
                    element13 = composite.decodeNullableSerializableElement(descriptor, 13, String.serializer(), null)
                    element14 = composite.decodeNullableSerializableElement(descriptor, 14, Link.serializer(), null)
                    element15 = composite.decodeNullableSerializableElement(descriptor, 15, EventDate.serializer(), null)
                    element16 = composite.decodeNullableSerializableElement(descriptor, 16, EventImage.serializer(), null)
                    element17 = composite.decodeNullableSerializableElement(descriptor, 17, ExternalLink.serializer(), null)
                    element18 = composite.decodeNullableSerializableElement(descriptor, 18, Venue.serializer(), null)
                    element19 = composite.decodeNullableSerializableElement(descriptor, 19, Attraction.serializer(), null)
                    element20 = composite.decodeNullableSerializableElement(descriptor, 20, String.serializer(), null)
                    element21 = composite.decodeBooleanElement(descriptor, 21)
                    element22 = composite.decodeBooleanElement(descriptor, 22)
                    element23 = composite.decodeBooleanElement(descriptor, 23)
                    element24 = composite.decodeBooleanElement(descriptor, 24)
                    element25 = composite.decodeIntElement(descriptor, 25)
                    element26 = composite.decodeIntElement(descriptor, 26)
                    element27 = composite.decodeIntElement(descriptor, 27)
                    element28 = composite.decodeIntElement(descriptor, 28)
                    element29 = composite.decodeIntElement(descriptor, 29)
                    element30 = composite.decodeIntElement(descriptor, 30)
                    element31 = composite.decodeLongElement(descriptor, 31)
                    element32 = composite.decodeNullableSerializableElement(descriptor, 32, String.serializer(), null)
                    element33 = composite.decodeNullableSerializableElement(descriptor, 33, String.serializer(), null)
                    element34 = composite.decodeBooleanElement(descriptor, 34)
                    element35 = composite.decodeNullableSerializableElement(descriptor, 35, PromoterBranding.serializer(), null)
                    element36 = composite.decodeNullableSerializableElement(descriptor, 36, HealthCheck.serializer(), null)
                    element37 = composite.decodeNullableSerializableElement(descriptor, 37, TicketManagement.serializer(), null)
                    element38 = composite.decodeBooleanElement(descriptor, 38)
                    element39 = composite.decodeNullableSerializableElement(descriptor, 39, String.serializer(), null)
                    element40 = composite.decodeNullableSerializableElement(descriptor, 40, String.serializer(), null)
                    element41 = composite.decodeNullableSerializableElement(descriptor, 41, String.serializer(), null)
                    element42 = composite.decodeNullableSerializableElement(descriptor, 42, String.serializer(), null)
                    element43 = composite.decodeBooleanElement(descriptor, 43)
                    element44 = composite.decodeBooleanElement(descriptor, 44)
                    element45 = composite.decodeBooleanElement(descriptor, 45)
                    // EventSource is decoded through the table entry at 46, like the lists, not
                    // through a direct serializer call.
                    element46 = composite.decodeNullableSerializableElement(descriptor, 46, serializers[46] as DeserializationStrategy<EventSource?>, null)
                    element47 = composite.decodeBooleanElement(descriptor, 47)
                    element48 = composite.decodeBooleanElement(descriptor, 48)
                    element49 = composite.decodeBooleanElement(descriptor, 49)
                    element50 = composite.decodeBooleanElement(descriptor, 50)
                    element51 = composite.decodeBooleanElement(descriptor, 51)
                    element52 = composite.decodeBooleanElement(descriptor, 52)
                    element53 = composite.decodeBooleanElement(descriptor, 53)
                    element54 = composite.decodeNullableSerializableElement(descriptor, 54, String.serializer(), null)
                    element55 = composite.decodeBooleanElement(descriptor, 55)
                    // Marks elements 32..55 as present. That is 24 bits, 2^24 - 1 = 16777215 =
                    // 0xFFFFFF. The bits above 23 stay clear because those indices do not exist.
                    seen1 = 16777215
                    // Marks elements 0..31 as present. All 32 bits are set, so the value is -1 as
                    // a signed Int.
                    seen0 = -1
                } else {
                    // Both masks start empty. A bit is only set once its element has actually been
                    // decoded, so a missing key leaves its bit at zero.
                    seen0 = 0
                    seen1 = 0
                    // These null, false and 0 values are only placeholders. If an element never
                    // arrives, its placeholder is passed on, and only the cleared mask bit tells
                    // it apart from a decoded value that happens to be the same.
                    element0 = null
                    element1 = null
                    element2 = null
                    element3 = null
                    element4 = null
                    element5 = null
                    element6 = null
                    element7 = null
                    element8 = null
                    element9 = null
                    element10 = null
                    element11 = false
                    element12 = null
                    element13 = null
                    element14 = null
                    element15 = null
                    element16 = null
                    element17 = null
                    element18 = null
                    element19 = null
                    element20 = null
                    element21 = false
                    element22 = false
                    element23 = false
                    element24 = false
                    element25 = 0
                    element26 = 0
                    element27 = 0
                    element28 = 0
                    element29 = 0
                    element30 = 0
                    element31 = 0L
                    element32 = null
                    element33 = null
                    element34 = false
                    element35 = null
                    element36 = null
                    element37 = null
                    element38 = false
                    element39 = null
                    element40 = null
                    element41 = null
                    element42 = null
                    element43 = false
                    element44 = false
                    element45 = false
                    element46 = null
                    element47 = false
                    element48 = false
                    element49 = false
                    element50 = false
                    element51 = false
                    element52 = false
                    element53 = false
                    element54 = null
                    element55 = false
                    var reading = true
                    while (reading) {
                        // The decoder returns element indices in input order, not in declaration
                        // order. It returns DECODE_DONE once the object is exhausted.
                        val index = composite.decodeElementIndex(descriptor)
                        when (index) {
                            CompositeDecoder.DECODE_DONE -> reading = false
                            0 -> {
                                // The earlier value is passed back in as the previous value, so a
                                // repeated key is decoded with whatever the first occurrence
                                // produced. ORing the same bit again leaves the mask unchanged.
                                element0 = composite.decodeNullableSerializableElement(descriptor, 0, String.serializer(), element0)
                                seen0 = seen0 or 1
                            }
                            1 -> {
                                element1 = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), element1)
                                seen0 = seen0 or 2
                            }
                            2 -> {
                                element2 = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), element2)
                                seen0 = seen0 or 4
                            }
                            3 -> {
                                element3 = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), element3)
                                seen0 = seen0 or 8
                            }
                            4 -> {
                                element4 = composite.decodeNullableSerializableElement(descriptor, 4, String.serializer(), element4)
                                seen0 = seen0 or 16
                            }
                            5 -> {
                                element5 = composite.decodeNullableSerializableElement(descriptor, 5, String.serializer(), element5)
                                seen0 = seen0 or 32
                            }
                            6 -> {
                                element6 = composite.decodeNullableSerializableElement(descriptor, 6, String.serializer(), element6)
                                seen0 = seen0 or 64
                            }
                            7 -> {
                                element7 = composite.decodeNullableSerializableElement(descriptor, 7, String.serializer(), element7)
                                seen0 = seen0 or 128
                            }
                            8 -> {
                                element8 = composite.decodeNullableSerializableElement(descriptor, 8, String.serializer(), element8)
                                seen0 = seen0 or 256
                            }
                            9 -> {
                                element9 = composite.decodeNullableSerializableElement(descriptor, 9, serializers[9] as DeserializationStrategy<List<*>?>, element9)
                                seen0 = seen0 or 512
                            }
                            10 -> {
                                element10 = composite.decodeNullableSerializableElement(descriptor, 10, serializers[10] as DeserializationStrategy<List<*>?>, element10)
                                seen0 = seen0 or 1024
                            }
                            11 -> {
                                // Primitive elements have no previous value to merge, so if a key
                                // repeats, the last occurrence wins.
                                element11 = composite.decodeBooleanElement(descriptor, 11)
                                seen0 = seen0 or 2048
                            }
                            12 -> {
                                element12 = composite.decodeNullableSerializableElement(descriptor, 12, String.serializer(), element12)
                                seen0 = seen0 or 4096
                            }
                            13 -> {
                                element13 = composite.decodeNullableSerializableElement(descriptor, 13, String.serializer(), element13)
                                seen0 = seen0 or 8192
                            }
                            14 -> {
                                element14 = composite.decodeNullableSerializableElement(descriptor, 14, Link.serializer(), element14)
                                seen0 = seen0 or 16384
                            }
                            15 -> {
                                element15 = composite.decodeNullableSerializableElement(descriptor, 15, EventDate.serializer(), element15)
                                seen0 = seen0 or 32768
                            }
                            16 -> {
                                element16 = composite.decodeNullableSerializableElement(descriptor, 16, EventImage.serializer(), element16)
                                seen0 = seen0 or 65536
                            }
                            17 -> {
                                element17 = composite.decodeNullableSerializableElement(descriptor, 17, ExternalLink.serializer(), element17)
                                seen0 = seen0 or 131072
                            }
                            18 -> {
                                element18 = composite.decodeNullableSerializableElement(descriptor, 18, Venue.serializer(), element18)
                                seen0 = seen0 or 262144
                            }
                            19 -> {
                                element19 = composite.decodeNullableSerializableElement(descriptor, 19, Attraction.serializer(), element19)
                                seen0 = seen0 or 524288
                            }
                            20 -> {
                                element20 = composite.decodeNullableSerializableElement(descriptor, 20, String.serializer(), element20)
                                seen0 = seen0 or 1048576
                            }
                            21 -> {
                                element21 = composite.decodeBooleanElement(descriptor, 21)
                                seen0 = seen0 or 2097152
                            }
                            22 -> {
                                element22 = composite.decodeBooleanElement(descriptor, 22)
                                seen0 = seen0 or 4194304
                            }
                            23 -> {
                                element23 = composite.decodeBooleanElement(descriptor, 23)
                                seen0 = seen0 or 8388608
                            }
                            24 -> {
                                element24 = composite.decodeBooleanElement(descriptor, 24)
                                seen0 = seen0 or 16777216
                            }
                            25 -> {
                                element25 = composite.decodeIntElement(descriptor, 25)
                                seen0 = seen0 or 33554432
                            }
                            26 -> {
                                element26 = composite.decodeIntElement(descriptor, 26)
                                seen0 = seen0 or 67108864
                            }
                            27 -> {
                                element27 = composite.decodeIntElement(descriptor, 27)
                                seen0 = seen0 or 134217728
                            }
                            28 -> {
                                element28 = composite.decodeIntElement(descriptor, 28)
                                seen0 = seen0 or 268435456
                            }
                            29 -> {
                                element29 = composite.decodeIntElement(descriptor, 29)
                                seen0 = seen0 or 536870912
                            }
                            30 -> {
                                element30 = composite.decodeIntElement(descriptor, 30)
                                seen0 = seen0 or 1073741824
                            }
                            31 -> {
                                element31 = composite.decodeLongElement(descriptor, 31)
                                // Element 31 uses the sign bit: 1 shl 31 is Int.MIN_VALUE
                                // (0x80000000). This makes seen0 negative whenever element 31 is
                                // present.
                                seen0 = seen0 or Int.MIN_VALUE
                            }
                            32 -> {
                                element32 = composite.decodeNullableSerializableElement(descriptor, 32, String.serializer(), element32)
                                // From index 32 on, bits go into seen1 at position index - 32. For
                                // example, index 40 sets 1 shl 8 = 256 and index 55 sets 1 shl 23
                                // = 8388608.
                                seen1 = seen1 or 1
                            }
                            33 -> {
                                element33 = composite.decodeNullableSerializableElement(descriptor, 33, String.serializer(), element33)
                                seen1 = seen1 or 2
                            }
                            34 -> {
                                element34 = composite.decodeBooleanElement(descriptor, 34)
                                seen1 = seen1 or 4
                            }
                            35 -> {
                                element35 = composite.decodeNullableSerializableElement(descriptor, 35, PromoterBranding.serializer(), element35)
                                seen1 = seen1 or 8
                            }
                            36 -> {
                                element36 = composite.decodeNullableSerializableElement(descriptor, 36, HealthCheck.serializer(), element36)
                                seen1 = seen1 or 16
                            }
                            37 -> {
                                element37 = composite.decodeNullableSerializableElement(descriptor, 37, TicketManagement.serializer(), element37)
                                seen1 = seen1 or 32
                            }
                            38 -> {
                                element38 = composite.decodeBooleanElement(descriptor, 38)
                                seen1 = seen1 or 64
                            }
                            39 -> {
                                element39 = composite.decodeNullableSerializableElement(descriptor, 39, String.serializer(), element39)
                                seen1 = seen1 or 128
                            }
                            40 -> {
                                element40 = composite.decodeNullableSerializableElement(descriptor, 40, String.serializer(), element40)
                                seen1 = seen1 or 256
                            }
                            41 -> {
                                element41 = composite.decodeNullableSerializableElement(descriptor, 41, String.serializer(), element41)
                                seen1 = seen1 or 512
                            }
                            42 -> {
                                element42 = composite.decodeNullableSerializableElement(descriptor, 42, String.serializer(), element42)
                                seen1 = seen1 or 1024
                            }
                            43 -> {
                                element43 = composite.decodeBooleanElement(descriptor, 43)
                                seen1 = seen1 or 2048
                            }
                            44 -> {
                                element44 = composite.decodeBooleanElement(descriptor, 44)
                                seen1 = seen1 or 4096
                            }
                            45 -> {
                                element45 = composite.decodeBooleanElement(descriptor, 45)
                                seen1 = seen1 or 8192
                            }
                            46 -> {
                                element46 = composite.decodeNullableSerializableElement(descriptor, 46, serializers[46] as DeserializationStrategy<EventSource?>, element46)
                                seen1 = seen1 or 16384
                            }
                            47 -> {
                                element47 = composite.decodeBooleanElement(descriptor, 47)
                                seen1 = seen1 or 32768
                            }
                            48 -> {
                                element48 = composite.decodeBooleanElement(descriptor, 48)
                                seen1 = seen1 or 65536
                            }
                            49 -> {
                                element49 = composite.decodeBooleanElement(descriptor, 49)
                                seen1 = seen1 or 131072
                            }
                            50 -> {
                                element50 = composite.decodeBooleanElement(descriptor, 50)
                                seen1 = seen1 or 262144
                            }
                            51 -> {
                                element51 = composite.decodeBooleanElement(descriptor, 51)
                                seen1 = seen1 or 524288
                            }
                            52 -> {
                                element52 = composite.decodeBooleanElement(descriptor, 52)
                                seen1 = seen1 or 1048576
                            }
                            53 -> {
                                element53 = composite.decodeBooleanElement(descriptor, 53)
                                seen1 = seen1 or 2097152
                            }
                            54 -> {
                                element54 = composite.decodeNullableSerializableElement(descriptor, 54, String.serializer(), element54)
                                seen1 = seen1 or 4194304
                            }
                            55 -> {
                                element55 = composite.decodeBooleanElement(descriptor, 55)
                                // Index 55 is the highest bit used in seen1. It is bit 23, which
                                // is why the sequential branch sets exactly 24 bits.
                                seen1 = seen1 or 8388608
                            }
                            else -> throw UnknownFieldException(index)
                        }
                    }
                }
                // Must run after the loop and before the object is built. It closes the structure
                // opened by beginStructure, so the decoder continues after this object rather than
                // inside it.
                composite.endStructure(descriptor)
                // The masks come first, then elements 0..55 in index order. A reordered argument
                // would bind a value to the wrong property whenever the types line up.
                return TmEvent(seen0, seen1, element0, element1, element2, element3, element4, element5, element6,
                    element7, element8, element9, element10, element11, element12, element13, element14, element15,
                    element16, element17, element18, element19, element20, element21, element22, element23, element24,
                    element25, element26, element27, element28, element29, element30, element31, element32, element33,
                    element34, element35, element36, element37, element38, element39, element40, element41, element42,
                    element43, element44, element45, element46, element47, element48, element49, element50, element51,
                    element52, element53, element54, element55, null)
            }
        }

        /**
         * The array has exactly 56 slots and is indexed by element index. Inserting or removing an
         * element shifts every later entry, so 9, 10 and 46 must move with it.
         */
        companion object {
            // Only the list and enum elements need a serializer from this table; the others are decoded directly.
            private val `$childSerializers`: Array<KSerializer<*>?> = arrayOf(
                null, null, null, null, null, null, null, null, null,
                ListSerializer(EventGenre.serializer()),
                ListSerializer(EventGenre.serializer()),
                null, null, null, null, null, null, null,
                null, null, null, null, null, null, null,
                null, null, null, null, null, null, null,
                null, null, null, null, null, null, null,
                null, null, null, null, null, null, null,
                EventSource.serializer(),
                null, null, null, null, null, null, null, null, null
            )
        }
    }
}
