/*
 * Holds the values of one unified message request, joining constructor values with fixed members,
 * and defines value equality over both.
 */
package app.consent3

import app.campaign.CampaignsEnv
import org.json.JSONObject

class UnifiedMessageRequest(
    val accountId: Int,
    val propertyHref: String,
    val campaigns: CampaignCollection,
    val consentLanguage: ConsentLanguage,
    val campaignsEnv: CampaignsEnv,
    val localState: String?,
    val authId: String?
) {
    /**
     * These members are the same for every instance, so they never make two requests differ in
     * equals or hashCode.
     */
    val requestUUID = "test"
    val includeData = IncludeData(0)
    val hasCSP = true
    val pubData: JSONObject? = null

    /**
     * Checks every constructor value and fixed member; the order of the checks only decides how
     * early a mismatch returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnifiedMessageRequest) return false
        if (accountId != other.accountId) return false
        if (propertyHref != other.propertyHref) return false
        if (campaigns != other.campaigns) return false
        if (includeData != other.includeData) return false
        if (consentLanguage != other.consentLanguage) return false
        if (hasCSP != other.hasCSP) return false
        if (campaignsEnv != other.campaignsEnv) return false
        if (localState != other.localState) return false
        if (authId != other.authId) return false
        if (requestUUID != other.requestUUID) return false
        if (pubData != other.pubData) return false
        return true
    }

    /**
     * Folds the same fields that equals compares, using the multiply-by-31 pattern, so equal
     * requests always share a hash. Null values add 0, and hasCSP adds 1 or 0. Int overflow wraps
     * around without error.
     */
    override fun hashCode(): Int {
        var result = accountId.hashCode()
        result = result * 31 + propertyHref.hashCode()
        result = result * 31 + campaigns.hashCode()
        result = result * 31 + includeData.hashCode()
        result = result * 31 + consentLanguage.hashCode()
        result = result * 31 + (if (hasCSP) 1 else 0)
        result = result * 31 + campaignsEnv.hashCode()
        result = result * 31 + (localState?.hashCode() ?: 0)
        result = result * 31 + (authId?.hashCode() ?: 0)
        result = result * 31 + requestUUID.hashCode()
        result = result * 31 + (pubData?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every field, fixed members included, with pubData printed as null.
     */
    override fun toString() =
        "UnifiedMessageRequest(accountId=$accountId, propertyHref=$propertyHref, campaigns=$campaigns, includeData=$includeData, consentLanguage=$consentLanguage, hasCSP=$hasCSP, campaignsEnv=$campaignsEnv, localState=$localState, authId=$authId, requestUUID=$requestUUID, pubData=$pubData)"
}
