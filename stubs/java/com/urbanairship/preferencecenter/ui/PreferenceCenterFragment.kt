// Stand-in for Airship's PreferenceCenterFragment (urbanairship-preference-center, not served by
// Maven Central): the preference center of stubs/data/airship/preference_centers/<id>.json
// ({"title", "items": [{"id", "title"}]}) as one switch a subscription; a switch adds or removes the
// subscription on the Airship channel. Uses the preference center's resources.
package com.urbanairship.preferencecenter.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.urbanairship.Airship
import com.urbanairship.preferencecenter.core.R
import org.json.JSONObject
import standin.StandInFiles

class PreferenceCenterFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val id = arguments?.getString(ARG_ID).orEmpty()
        // This fragment reads the preference center from a local data file, on the main thread,
        // each time its view is made. Airship's fragment gets its preference center configuration
        // from the SDK's remote data instead. When the file is missing, its title falls back to
        // the label string and the empty-list text is shown.
        val data = StandInFiles.read("airship/preference_centers/$id.json")?.let { JSONObject(it) }
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val textColor = ContextCompat.getColor(context, R.color.ua_preference_center_ui_text_color)
        list.addView(TextView(context).apply {
            text = data?.optString("title")?.ifBlank { null } ?: getString(R.string.ua_preference_center_label)
            textSize = 20f
            setTextColor(textColor)
            setPadding(48, 48, 48, 24)
        })
        val items = data?.optJSONArray("items")
        if (items == null || items.length() == 0) {
            list.addView(TextView(context).apply {
                setText(R.string.ua_preference_center_empty)
                setTextColor(textColor)
                setPadding(48, 24, 48, 24)
            })
        } else {
            val subscriptions = Airship.channel.subscriptions
            for (i in 0 until items.length()) {
                val item = items.getJSONObject(i)
                val subscriptionId = item.getString("id")
                list.addView(Switch(context).apply {
                    text = item.optString("title", subscriptionId)
                    setTextColor(textColor)
                    setPadding(48, 24, 48, 24)
                    isChecked = subscriptionId in subscriptions
                    contentDescription = describe(isChecked)
                    setOnCheckedChangeListener { button, checked ->
                        if (checked) subscriptions.add(subscriptionId) else subscriptions.remove(subscriptionId)
                        button.contentDescription = describe(checked)
                    }
                })
            }
        }
        return ScrollView(context).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.ua_preference_center_background))
            addView(list)
        }
    }

    private fun describe(subscribed: Boolean) = getString(
        if (subscribed) R.string.ua_preference_center_subscribed_description
        else R.string.ua_preference_center_unsubscribed_description
    )

    companion object {
        private const val ARG_ID = "pref_center_id"

        @JvmStatic
        fun create(preferenceCenterId: String): PreferenceCenterFragment =
            PreferenceCenterFragment().apply { arguments = bundleOf(ARG_ID to preferenceCenterId) }
    }
}
