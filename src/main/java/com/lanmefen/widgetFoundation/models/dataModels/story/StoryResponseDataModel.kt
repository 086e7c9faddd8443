/*
 * Bundles one page of stories with whether it is the last page and the total item count, and lets
 * Android send it through a Parcel. Each story is nested using StoryDataModel's own writeToParcel
 * and CREATOR, so the field orders of both classes must stay aligned.
 */
package com.lanmefen.widgetFoundation.models.dataModels.story

import android.os.Parcel
import android.os.Parcelable

data class StoryResponseDataModel(
    val stories: List<StoryDataModel>,
    val isLastPage: Boolean,
    val totalItems: Int
): Parcelable {
    private constructor(p: Parcel) : this(
        mutableListOf<StoryDataModel>().apply {
            // The story count is read once before the loop, so a count of 0 gives an empty list.
            for (i in 0 until p.readInt()){
                add(StoryDataModel.CREATOR.createFromParcel(p))
            }
        },
        p.readInt() != 0,
        p.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(stories.size)
        stories.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(if (isLastPage) 1 else 0)
        dest.writeInt(totalItems)
    }

    companion object CREATOR : Parcelable.Creator<StoryResponseDataModel> {
        override fun createFromParcel(parcel: Parcel) = StoryResponseDataModel(parcel)

        override fun newArray(size: Int): Array<StoryResponseDataModel?> = arrayOfNulls(size)
    }
}
