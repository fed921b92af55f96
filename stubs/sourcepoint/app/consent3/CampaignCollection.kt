package app.consent3

/**
 * The campaigns a message request asks for.
 */
class CampaignCollection
