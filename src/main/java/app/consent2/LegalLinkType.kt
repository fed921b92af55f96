/*
 * Lists the kinds of legal link, each with a fixed slug string; the GDPR slug is dsgvo.
 */
package app.consent2

enum class LegalLinkType(val slug: String) {
    PUR_SUBSCRIBE("pur_subscribe"),
    PUR_LOGIN("pur_login"),
    GDPR("dsgvo"),
    PRIVACY_NOTICE("privacy_notice"),
    LEGAL_NOTICE("legal_notice")
}
