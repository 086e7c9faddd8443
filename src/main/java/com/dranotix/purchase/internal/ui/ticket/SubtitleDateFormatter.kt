package com.dranotix.purchase.internal.ui.ticket

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dranotix.discoveryapi.models.DiscoveryEvent
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/** The purchase toolbar's subtitle: a given text, or the event's date and venue. */
interface SubtitleDateFormatter {
    fun getSubtitleLiveData(): LiveData<String>
    fun setSubtitle(subtitle: String)
    fun setSubtitle(event: DiscoveryEvent)
}

/** Writes the event's local start date (yyyy-MM-dd) as "Sat, Dec 20", then " · " and the venue. */
class SubtitleDateFormatterImpl(private val locale: Locale = Locale.getDefault()) : SubtitleDateFormatter {
    private val subtitleMutableLiveData = MutableLiveData<String>()

    override fun getSubtitleLiveData(): LiveData<String> = subtitleMutableLiveData

    override fun setSubtitle(subtitle: String) {
        subtitleMutableLiveData.postValue(subtitle)
    }

    override fun setSubtitle(event: DiscoveryEvent) {
        val date = event.localStartDate?.let {
            try {
                SimpleDateFormat("EEE, MMM d", locale).format(SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(it)!!)
            } catch (e: ParseException) {
                it
            }
        }
        setSubtitle(listOfNotNull(date, event.venueName).filter { it.isNotBlank() }.joinToString(" · "))
    }
}
