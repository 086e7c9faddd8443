/*
 * Carries one story's fields and lets Android send it through a Parcel. writeToParcel writes the
 * fields in a fixed order, and the private Parcel constructor reads them back in that same order,
 * so the two must always change together. CREATOR is how Android rebuilds the object.
 */
package com.lanmefen.widgetFoundation.models.dataModels.story

import android.os.Parcel
import android.os.Parcelable
import com.lanmefen.widgetFoundation.models.enums.StoryType

data class StoryDataModel(
    val id: String = "",
    val title: String = "",
    val date: String = "",
    val url: String = "",
    val pictureUrl: String = "",
    val content: String = "",
    val author: String = "",
    val isYtVideo: Boolean = false,
    val ytVideoId: String? = null,
    val videoListId: String? = null,
    val storyType: StoryType = StoryType.Article,
    val videoUrl: String = "",
    val storyIcon: Int? = null,
    val photos: List<PhotoDataModel> = listOf(),
    val index: Int? = null,
    val webLink: String = "",
): Parcelable {
    /**
     * Each read mirrors the matching write in writeToParcel. A missing or reordered step shifts
     * every later field.
     */
    private constructor(p: Parcel) : this(
        p.readString()!!,
        p.readString()!!,
        p.readString()!!,
        p.readString()!!,
        p.readString()!!,
        p.readString()!!,
        p.readString()!!,
        p.readInt() != 0,
        p.readString(),
        p.readString(),
        StoryType.valueOf(p.readString()!!),
        p.readString()!!,
        if (p.readInt() == 0) null else p.readInt(),
        mutableListOf<PhotoDataModel>().apply {
            // The photo count is read once, when the range is built. Each photo is then read in
            // turn, and a count of 0 gives an empty list.
            for (i in 0 until p.readInt()) {
                add(PhotoDataModel.CREATOR.createFromParcel(p)!!)
            }
        },
        if (p.readInt() == 0) null else p.readInt(),
        p.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(date)
        dest.writeString(url)
        dest.writeString(pictureUrl)
        dest.writeString(content)
        dest.writeString(author)
        // The Boolean goes as 1 or 0. Reading treats any nonzero value as true.
        dest.writeInt(if(isYtVideo) 1 else 0)
        dest.writeString(ytVideoId)
        dest.writeString(videoListId)
        // Written by enum name and read back with valueOf, so renaming a constant breaks reading
        // of a Parcel written under the old name.
        dest.writeString(storyType.name)
        dest.writeString(videoUrl)
        // A nullable Int is preceded by a presence flag. Null writes just 0, while 5 writes 1 then
        // 5, and reading checks the flag before it reads the value.
        if(storyIcon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(storyIcon)
        }
        dest.writeInt(photos.size)
        photos.forEach {
            it.writeToParcel(dest, flags)
        }
        if(index == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(index)
        }
        dest.writeString(webLink)
    }

    companion object CREATOR : Parcelable.Creator<StoryDataModel> {
        override fun createFromParcel(parcel: Parcel) = StoryDataModel(parcel)

        override fun newArray(size: Int): Array<StoryDataModel?> = arrayOfNulls(size)
    }
}
