package com.evdera.sportsCore.utils.liveActivities

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import com.evdera.sportscore.R
import java.net.URL

/**
 * Builds the live game notification of the sport modules: team 1 is the visiting team, team 2
 * the home team.
 */
object CoreSportsLiveActivityUtils {

    /**
     * expandedLayoutId and collapsedLayoutId are core_airship_live_update_* layouts; the layouts
     * without names have no name views, so null names are left out. buttonsLayoutId, when given,
     * is put into the expanded layout's button container. Tapping the notification opens deepLink.
     */
    fun createNotification(
        context: Context,
        @LayoutRes expandedLayoutId: Int,
        @LayoutRes collapsedLayoutId: Int,
        channelId: String,
        team1Name: String?,
        team1Score: String,
        team1LogoUrl: String,
        team2Name: String?,
        team2Score: String,
        team2LogoUrl: String,
        gameStatus: String,
        @StringRes subtitleRes: Int,
        @LayoutRes buttonsLayoutId: Int?,
        deeplink: String,
        deepLink: Uri?
    ): NotificationCompat.Builder {
        val team1Logo = loadLogo(team1LogoUrl)
        val team2Logo = loadLogo(team2LogoUrl)
        val views = listOf(
            RemoteViews(context.packageName, expandedLayoutId),
            RemoteViews(context.packageName, collapsedLayoutId)
        )
        views.forEach { remoteViews ->
            remoteViews.setTextViewText(R.id.team_1_score, team1Score)
            remoteViews.setTextViewText(R.id.team_2_score, team2Score)
            remoteViews.setTextViewText(R.id.vst_status, gameStatus)
            team1Name?.let { remoteViews.setTextViewText(R.id.team_1_name, it) }
            team2Name?.let { remoteViews.setTextViewText(R.id.team_2_name, it) }
            team1Logo?.let { remoteViews.setImageViewBitmap(R.id.team_1_image, it) }
            team2Logo?.let { remoteViews.setImageViewBitmap(R.id.team_2_image, it) }
        }
        val expanded = views[0]
        if (buttonsLayoutId != null) {
            expanded.addView(R.id.button_container, RemoteViews(context.packageName, buttonsLayoutId))
            expanded.setViewVisibility(R.id.button_container, View.VISIBLE)
        }

        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(context.applicationInfo.icon)
            .setSubText(context.getString(subtitleRes))
            .setContentTitle(listOfNotNull(team1Name, team2Name).joinToString(" @ "))
            .setContentText(gameStatus)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(views[1])
            .setCustomBigContentView(expanded)
            .setOnlyAlertOnce(true)
            .setOngoing(true)

        // A blank link leaves the notification without a tap action.
        val link = deepLink ?: deeplink.takeIf { it.isNotBlank() }?.let { Uri.parse(it) }
        if (link != null) {
            val intent = Intent(Intent.ACTION_VIEW, link).setPackage(context.packageName)
            builder.setContentIntent(
                PendingIntent.getActivity(
                    context,
                    deeplink.hashCode(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        }
        return builder
    }

    // Live updates are built off the main thread, so the logo is fetched here; a failed fetch
    // leaves the layout's placeholder.
    private fun loadLogo(url: String): Bitmap? =
        url.takeIf { it.isNotBlank() }?.let {
            runCatching { URL(it).openStream().use(BitmapFactory::decodeStream) }.getOrNull()
        }
}
