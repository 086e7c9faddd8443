/*
 * Holds the label, tag, optional content type, optional main story and carousel stories of a story
 * widget. It flattens these into a Parcel by hand and rebuilds them from one.
 */
package com.lanmefen.widgetFramework.ui.widgets.story

import android.os.Parcel
import android.os.Parcelable

import com.lanmefen.widgetFoundation.models.dataModels.story.StoryDataModel

data class StoryWidgetData(
    val labelText:String,
    val tag:String?,
    val contentType: String? = null,
    val mainStory:StoryDataModel? = null,
    val carouselItems:List<StoryDataModel>,
):Parcelable{
    override fun describeContents(): Int = 0

    /**
     * Write order must match the read order in createFromParcel. The list is written as its count
     * followed by each story.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run{
            writeString(labelText)
            writeString(tag)
            writeString(contentType)
            writeParcelable(mainStory,flags)
            writeInt(carouselItems.size)
            carouselItems.forEach{
                writeParcelable(it,flags)
            }
        }
    }
    companion object CREATOR: Parcelable.Creator<StoryWidgetData>{
        override fun createFromParcel(source: Parcel): StoryWidgetData = source.run{
            StoryWidgetData(
                labelText = readString()!!,
                tag = readString(),
                contentType = readString(),
                mainStory = readParcelable(StoryWidgetData::class.java.classLoader),
                carouselItems = mutableListOf<StoryDataModel>().apply {
                    val size = readInt()
                    repeat(size){
                        // Every carousel entry must read back non-null, or the assertion throws
                        // NullPointerException.
                        add(readParcelable(StoryWidgetData::class.java.classLoader)!!)
                    }
                }

            )
        }

        override fun newArray(size: Int): Array<StoryWidgetData?> {
            return arrayOfNulls(size)
        }

    }
}
