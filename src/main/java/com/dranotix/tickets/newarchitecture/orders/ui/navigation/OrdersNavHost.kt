/*
 * Builds the orders flow's navigation graph, starting at the orders list. Two destinations only
 * perform a side effect and leave: one opens an SMS composer, the other starts the ticket barcode
 * activity. The third shows ticket details. The system back press pops the graph and falls back to
 * onFinish. The one OrdersViewModel is shared by every destination and gets ResetNavigation after
 * each destination's one-time effect. A private NavType lets a Parcelable event be carried as a
 * typed route argument.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.navigation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.Telephony
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.os.BundleCompat
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.event_tickets.TmxTicketAccessPagerView
import com.dranotix.tickets.newarchitecture.orders.ui.OrdersScreen
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.OrdersViewModel
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.TicketDetailsScaffold
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.TicketDetailsViewModel
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.koin.androidx.compose.koinViewModel
import kotlin.reflect.typeOf

@Composable
fun OrdersNavHost(
    navController: NavHostController,
    innerPadding: PaddingValues,
    modifier: Modifier = Modifier,
    onFinish: () -> Unit,
    viewModel: OrdersViewModel = koinViewModel(),
) {
    // onFinish runs only when popBackStack reports that nothing was popped.
    BackHandler {
        if (navController.popBackStack().not()) {
            onFinish()
        }
    }

    NavHost(
        navController = navController,
        startDestination = Orders,
    ) {
        // The orders screen gets the same viewModel instance that the other destinations reset.
        composable<Orders> {
            OrdersScreen(
                { onFinish() },
                innerPadding,
                modifier,
                viewModel,
            )
        }

        composable<SmsScreen> { backStackEntry ->
            val route = backStackEntry.toRoute<SmsScreen>()
            val context = LocalContext.current
            // Keyed on Unit, the block runs once when the destination enters composition, not on
            // recomposition.
            LaunchedEffect(Unit) {
                val smsIntent = Intent("android.intent.action.SENDTO")
                // The route's phone number is appended to the smsto scheme as given, without
                // encoding.
                smsIntent.setData(Uri.parse("smsto:" + route.phoneNumber))
                smsIntent.putExtra("sms_body", route.message)
                val defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(context)
                // With no default SMS app, the intent stays open to any activity that handles
                // SENDTO.
                if (defaultSmsPackageName != null) {
                    smsIntent.setPackage(defaultSmsPackageName)
                }
                // If no activity resolves, the launch is skipped, but the destination still pops
                // and resets below.
                if (smsIntent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(smsIntent)
                }
                // Popping and then resetting keeps this empty destination on the stack only for
                // one effect run.
                navController.popBackStack()
                viewModel(OrdersViewModel.Intent.ResetNavigation)
            }
        }

        composable<TicketsBarcodeScreenV1> { backStackEntry ->
            val viewArgs = backStackEntry.toRoute<TicketsBarcodeScreenV1>()
            val context = LocalContext.current
            LaunchedEffect(Unit) {
                val intent =
                    Intent(context, TmxTicketAccessPagerView::class.java)
                        .apply {
                            putExtra("ticket_display_from_start", true)
                            // Passes a fixed file name as the tickets extra, not ticket data from
                            // the route.
                            putExtra("event_tickets", "presence_sdk_tickets_for_barcode_view.ser")
                            putExtra(
                                "should_use_dependent_message",
                                viewArgs.shouldUseAlternateDependentMessaging,
                            )
                        }

                // Unlike the SMS case, this launch is not checked with resolveActivity first.
                context.startActivity(intent)
                navController.popBackStack()
                viewModel(OrdersViewModel.Intent.ResetNavigation)
            }
        }

        // The typeMap tells toRoute how to rebuild the EventInfo property, and it is declared
        // non-nullable.
        composable<TicketsBarcodeScreenV2>(
            typeMap =
                mapOf(
                    typeOf<TmxEventListModel.EventInfo>() to
                        parcelableType<TmxEventListModel.EventInfo>(
                            isNullableAllowed = false,
                        ),
                ),
        ) { backStackEntry ->
            val viewArgs = backStackEntry.toRoute<TicketsBarcodeScreenV2>()
            // Obtained inside the destination, so the view model belongs to this back stack
            // entry's owner.
            val ticketDetailsViewModel: TicketDetailsViewModel = koinViewModel()
            LaunchedEffect(Unit) {
                // Hands the route's event to the ticket details, from the first ticket as the first version's pages
                // start, and resets the pending navigation state; the screen's back arrow leaves this destination.
                ticketDetailsViewModel(
                    TicketDetailsViewModel.Intent.SetEventInfo(viewArgs.eventInfo, 0, viewArgs.shouldUseAlternateDependentMessaging)
                )
                viewModel(OrdersViewModel.Intent.ResetNavigation)
            }
            TicketDetailsScaffold(onFinish = { navController.popBackStack() })
        }
    }
}

// Nav argument type that stores a Parcelable in the bundle and uses JSON for its string form
private inline fun <reified T : Parcelable> parcelableType(
    isNullableAllowed: Boolean = false,
    json: Json = Json,
): NavType<T> =
    object : NavType<T>(isNullableAllowed = isNullableAllowed) {
        // BundleCompat performs the typed Parcelable lookup across API levels and yields null when
        // the key is absent.
        override fun get(
            bundle: Bundle,
            key: String,
        ): T? = BundleCompat.getParcelable(bundle, key, T::class.java)

        // Decoding reifies T, so T must also be kotlinx-serializable for the string form to work.
        override fun parseValue(value: String): T = json.decodeFromString<T>(value)

        // The value is a path segment of the route: encoded, as a link or a slash in it would split the route.
        override fun serializeAsValue(value: T): String = Uri.encode(json.encodeToString(value))

        override fun put(
            bundle: Bundle,
            key: String,
            value: T,
        ) {
            // The bundle holds the Parcelable itself, while the route string holds JSON. get and
            // put must therefore agree on putParcelable.
            bundle.putParcelable(key, value)
        }
    }
