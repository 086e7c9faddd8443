/*
 * A closed set of sports, each a singleton with a string id, made Parcelable by @Parcelize so they
 * can travel in Android Bundles and Intent extras.
 */
package com.lanmefen.widgetFoundation.models.sealed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The id is what toSportType compares against.
 */
sealed class SportType(val id: String) : Parcelable {
    @Parcelize
    data object MLS : SportType("MLS")

    @Parcelize
    data object CFL : SportType("CFL")

    @Parcelize
    data object NBA : SportType("NBA")

    @Parcelize
    data object NHL : SportType("NHL")
}
