// Stand-in for the Sourcepoint CMP SDK (not served here): the native-message model that
// scope.Helpers parses into, only what the app calls.
package campaign

import choice.ChoiceType
import com.sourcepoint.cmplibrary.exception.CampaignType

/** A native consent message of one campaign; [content] is null when the message had none. */
data class CampaignMessage(val content: CampaignContent?, val campaignId: CampaignType)

data class CampaignContent(
    val name: String,
    val header: TextBlock?,
    val body: TextBlock?,
    val actions: List<CampaignAction>,
    val customFields: Map<*, *>
)

/** A button of the message: its label, style and the choice it makes. */
data class CampaignAction(
    val text: String,
    val style: TextStyle,
    val type: ChoiceType,
    val campaignId: CampaignType
)

data class TextBlock(val text: String?, val style: TextStyle?, val customFields: Map<*, *>)

data class TextStyle(
    val fontFamily: String,
    val fontSize: Float,
    val fontWeight: Float,
    val backgroundColor: String,
    val color: String?
)
