/*
 * Defines the analytics events of the login choice screens as subclasses of one sealed event type,
 * each fixing its event name, category and label when it is constructed. The page-view event
 * reuses the same three slots for path and title. The trackEvent extension hands each event's
 * three strings to AnalyticsTracker.logEvent in that order, with an empty trailing block.
 */
package de.dorvonor.oneplatform.common.auth.ui.navigationlogin.loginregister

import app.analytics3.AnalyticsTracker

/** The flow a login-screen event belongs to. */
enum class Flow(val label: String) { Login("login") }

/** The third-party sign-in providers. */
enum class Provider(val label: String) { Apple("apple"), Google("google") }

/** An event of the login choice screens, logged as [event] in [category] with [label]. */
sealed class AnalyticsEvent(val event: String, val category: String, val label: String) {
    object Auth {
        class LoginOpen(flow: Flow) : AnalyticsEvent("login_open", flow.label, "mail")
        /**
         * The provider arrives as a raw string here, while the intent event takes the Provider
         * enum and logs its label.
         */
        class LoginThirdPartyClickSSO(flow: Flow, provider: String) : AnalyticsEvent("login_sso_click", flow.label, provider)
        class LoginLoginThirdPartyIntent(flow: Flow, provider: Provider) :
            AnalyticsEvent("login_sso_intent", flow.label, provider.label)
        /**
         * Always filed under the login flow's category, because it takes no flow parameter.
         */
        class LoginCreateAccountClick : AnalyticsEvent("login_create_account", Flow.Login.label, "mail")
    }
}

/** A page view: the page's [path] and [title]. */
class ComScorePageView(path: String, title: String) : AnalyticsEvent("page_view", path, title)

/** Logs each event in turn. */
fun AnalyticsTracker.trackEvent(vararg events: AnalyticsEvent) = events.forEach { logEvent(it.event, it.category, it.label) {} }
