/*
 * Renders the event-information entry of the ticket information bottom sheet's lazy list as a
 * collapsible section: a title row with a toggle, an animated details area for the ticket, and a
 * divider. The Column layout node is emitted by hand, and each sourceInformationMarkerStart,
 * startReplaceGroup and startReusableNode call must be closed in reverse order before invoke
 * returns. The shared expandedSection state decides whether the section is open. The toggle writes
 * that state, and both the title row and the visibility animation read it on each composition.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui.components.bottomsheet

import androidx.compose.animation.AnimatedVisibilityKt
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.DividerKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.unit.dp

import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.InfoSection
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.TicketUIItem
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * Invoked by the lazy list once per composition of this item. expandedSection holds a single
 * InfoSection, so opening this section replaces whatever value it held before.
 */
internal class EventInformationItem(
    private val expandedSection: MutableState<InfoSection?>,
    private val ticket: TicketUIItem,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        ComposerKt.sourceInformation(
            composer,
            "C161@6649L1075:TicketInformationBottomSheet.kt#mo5ggn"
        )
        // When the change flags show no changed inputs and the composer allows skipping, the whole
        // group is reused as is and nothing below runs.
        if (changed and 17 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Tracing calls run only while a composition trace is recording, and each
            // traceEventStart is matched by traceEventEnd at the end.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    1681493399,
                    changed,
                    -1,
                    "com.dranotix.tickets.newarchitecture.ticketdetails.ui.components.bottomsheet.TicketInfoContent.<anonymous>.<anonymous>.<anonymous> (TicketInformationBottomSheet.kt:161)"
                )
            }
            // Column(Modifier) { ... } laid out inline
            ComposerKt.sourceInformationMarkerStart(
                composer,
                1341605231,
                "CC(Column)N(modifier,verticalArrangement,horizontalAlignment,content)87@4443L61,88@4509L134:Column.kt#2w3rfo"
            )
            // Children are stacked from the top and aligned to the start edge, with no spacing
            // between them.
            val measurePolicy: MeasurePolicy =
                ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            ComposerKt.sourceInformationMarkerStart(
                composer,
                -1159599143,
                "CC(Layout)P(!1,2)81@3355L27,84@3521L416:Layout.kt#80mrfh"
            )
            // The key hash, the current composition locals and the materialized plain Modifier are
            // gathered before the node exists, so they can be applied to it through Updater below.
            val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
            val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
            val materializedModifier = ComposedModifierKt.materializeModifier(composer, Modifier)
            val factory = ComposeUiNode.Constructor
            ComposerKt.sourceInformationMarkerStart(
                composer,
                -553112988,
                "CC(ReusableComposeNode)N(factory,update,content)399@15590L9:Composables.kt#9igjgp"
            )
            // Node emission needs a real applier; otherwise invalidApplier throws before any node
            // is created.
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            // On first insertion a new layout node is built from the factory; on recomposition the
            // existing node at this slot is reused, and endNode later closes it.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            // `set` applies a value only when it differs from the last one, the key hash included.
            Updater.set(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater.set(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
            Updater.set(composer, compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            // Runs the assertion on reuse so that a deactivated node is not updated silently.
            Updater.reconcile(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
            Updater.set(composer, materializedModifier, ComposeUiNode.SetModifier)
            ComposerKt.sourceInformationMarkerStart(composer, 2093002350, "C89@4557L9:Column.kt#2w3rfo")
            // The shared ColumnScope instance is what lets AnimatedVisibility below use its
            // column-scoped overload.
            val columnScope: ColumnScope = ColumnScopeInstance
            ComposerKt.sourceInformationMarkerStart(
                composer,
                -604099679,
                "C163@6719L54,165@6887L315,162@6674L547,177@7425L71,174@7238L258,182@7632L6,180@7513L197:TicketInformationBottomSheet.kt#mo5ggn"
            )
            // Resolved from resources on each composition, so the title follows the current
            // locale.
            val title = StringResources_androidKt.stringResource(
                com.dranotix.tickets.R.string.ticket_info_event_information,
                composer,
                0
            )
            // Recomputed from the shared state on each recomposition, so the title row reflects a
            // change made by the toggle or by another writer.
            val isExpanded =
                this@EventInformationItem.expandedSection.value == InfoSection.EVENT_INFORMATION
            // The toggle is remembered once and flips the section open or closed
            composer.startReplaceGroup(534708337)
            ComposerKt.sourceInformation(composer, "CC(remember):TicketInformationBottomSheet.kt#9igjgp")
            // Composer.Empty marks a slot with nothing stored yet, so the lambda is created and
            // stored only on the first composition and reused after that.
            var remembered = composer.rememberedValue()
            if (remembered === Composer.Empty) {
                // Example: if the state holds EVENT_INFORMATION, a tap sets it to null and closes
                // the section; if it holds null or any other section, it is set to
                // EVENT_INFORMATION.
                remembered = { ->
                    this@EventInformationItem.expandedSection.value = if (this@EventInformationItem.expandedSection.value == InfoSection.EVENT_INFORMATION) null else InfoSection.EVENT_INFORMATION
                    Unit
                }
                composer.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val onToggle = remembered as () -> Unit
            // Closes the replace group opened just before the remember lookup, which keeps the
            // slot layout stable.
            composer.endReplaceGroup()
            // Receives the remembered lambda, so the title row gets the same onToggle instance on
            // each recomposition.
            SectionTitleRow(
                title = title,
                isExpanded = isExpanded,
                onToggle = onToggle,
                composer = composer,
                changed = 384
            )
            // Visibility is read from the shared state here as well, so the details slide in or
            // out when the section opens or closes. The details content is a remembered composable
            // lambda over this item's ticket.
            AnimatedVisibilityKt.AnimatedVisibility(
                columnScope,
                visible = this@EventInformationItem.expandedSection.value == InfoSection.EVENT_INFORMATION,
                modifier = Modifier
                    .padding(
                        horizontal = 16.dp
                    ),
                enter = null as EnterTransition?,
                exit = null as ExitTransition?,
                label = null as String?,
                content = ComposableLambdaKt.rememberComposableLambda(
                    -1948412443,
                    true,
                    EventInformationDetails(this@EventInformationItem.ticket),
                    composer,
                    54
                ),
                composer = composer,
                changed = 1573254,
                param = 28
            )
            // A full-width divider, 2 dp thick, in the theme's surfaceVariant colour, sits under
            // the section whether or not it is open.
            DividerKt.HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth(),
                thickness = 2.dp,
                color = TicketsSDKTheme.INSTANCE.getColors(composer, 6).getSurfaceVariant(),
                composer = composer,
                changed = 54,
                param = 0
            )
            // The marker ends and endNode unwind the groups and the node in the reverse of their
            // start order.
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerEnd(composer)
            composer.endNode()
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerEnd(composer)
            // Ends the trace event opened at the top of the non-skipped branch.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }
}
