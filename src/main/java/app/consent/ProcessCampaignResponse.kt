package app.consent

import app.action.ConsentAction
import app.consent.metrics.LogSeparator
import app.consent.metrics.Legislation
import app.consent.metrics.MetricsLogger as Logger
import app.consent.model.CampaignModel
import app.consent3.Campaign
import app.consent3.UnifiedMessageResponse
import java.util.LinkedList

internal class ProcessCampaignResponse(private val state: ConsentStore) :
    (UnifiedMessageResponse) -> Unit {

    /**
     * Queues the parsed campaigns after the first in [ConsentStore.campaignList] and shows the first one by
     * sending a [ShowFirstCampaign].
     */
    override operator fun invoke(messageResp: UnifiedMessageResponse) {
        // Local state is stored before parsing, so it is kept even when no campaign survives the
        // filter.
        state.actions.dispatch(ConsentAction.UpdateLocalState(messageResp.localState))
        val parsedCampaigns = messageResp.campaigns.toCampaignModelList(state.logger)
        // The progress count is the number of campaigns kept after filtering, not the number
        // received.
        state.progress.setCount(parsedCampaigns.size)
        val firstCampaign = parsedCampaigns.firstOrNull()

        // An empty or fully filtered response only resets the action state and sends no effect.
        if (firstCampaign == null) {
            // no campaign available, reset the action state
            state.actions.reset()
        } else {
            // there are campaigns to show, add them to queue
            state.campaignList.apply {
                // Clearing first means a new response replaces any queue left from an earlier one.
                clear()
                addAll(LinkedList(parsedCampaigns.drop(1)))
            }
            state.effectSender.send(
                ShowFirstCampaign(
                    firstCampaign = firstCampaign,
                    state = state,
                    currentPrivacyManagerTab = startIndex,
                )
            )
        }
    }

    /**
     * Keeps only campaigns that have a message, an url and a sub category and maps them to
     * [CampaignModel]s.
     */
    private fun List<Campaign>.toCampaignModelList(logger: Logger): List<CampaignModel> {
        if (isEmpty()) return emptyList()
        // Campaigns missing a message, url or sub category are dropped and only counted in the
        // log; for example, 3 received with 1 lacking a url gives 2 models.
        val (complete, incomplete) = partition {
            it.message != null && it.url != null && it.messageSubCategory != null
        }
        logger.logInfo(
            "toCampaignModelList",
            "parsed campaigns" + LogSeparator.NL.value + incomplete.size + " Null messages" +
                LogSeparator.NL.value + complete.size + " Not Null message"
        )
        return complete.map {
            CampaignModel(
                it.message!!,
                it.messageMetaData!!,
                Legislation.valueOf(it.type),
                it.url!!,
                it.messageSubCategory!!,
            )
        }
    }

    val startIndex: Int? = null
}
