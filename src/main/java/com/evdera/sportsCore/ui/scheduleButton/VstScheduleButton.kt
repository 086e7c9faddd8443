/*
 * Describes a schedule button for parceling: its button style, which schedule action it is, and an
 * optional callback run with a game. Both enums are written by constant name and restored with
 * valueOf, which throws on an unknown name, so renaming a constant breaks reading a parcel written
 * before the rename. The callback survives parceling only when it is Serializable and serializes
 * without error; otherwise it comes back as null.
 */
package com.evdera.sportsCore.ui.scheduleButton

import android.os.Parcel
import android.os.Parcelable

import com.evdera.sportsCore.data.dataModel.game.GameDataModel
import com.lanmefen.widgetFoundation.models.enums.ButtonType

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectOutputStream
import java.io.Serializable

data class VstScheduleButton(
    val type: ButtonType,
    val scheduleButtonType: VstScheduleButtonType,
    val action: ((GameDataModel) -> Unit)? = null
) : Parcelable {
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VstScheduleButton> =
            object : Parcelable.Creator<VstScheduleButton> {
                override fun createFromParcel(parcel: Parcel): VstScheduleButton {
                    return VstScheduleButton(
                        ButtonType.valueOf(parcel.readString()!!),
                        VstScheduleButtonType.valueOf(parcel.readString()!!),
                        parcel.readSerializable() as ((GameDataModel) -> Unit)?
                    )
                }

                override fun newArray(size: Int): Array<VstScheduleButton?> {
                    return arrayOfNulls(size)
                }
            }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(type.name)
            writeString(scheduleButtonType.name)
            // A null action, or one that cannot be serialized, is written as null and read back as null.
            writeSerializable(serializableOrNull(action))
        }
    }

    private fun serializableOrNull(value: Any?): Serializable? {
        // Lambdas that do not implement Serializable return null here without any write attempt.
        val candidate = value as? Serializable ?: return null
        return try {
            // A trial write into a throwaway buffer checks whether the whole object graph
            // serializes; a NotSerializableException is an IOException and lands in the catch.
            ObjectOutputStream(ByteArrayOutputStream()).use { it.writeObject(candidate) }
            candidate
        } catch (e: IOException) {
            null
        }
    }
}
