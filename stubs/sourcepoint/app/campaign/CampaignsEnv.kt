package app.campaign

/**
 * Which campaigns a message request asks for: the published ones or those on stage.
 */
enum class CampaignsEnv {
    PUBLIC,
    STAGE
}
