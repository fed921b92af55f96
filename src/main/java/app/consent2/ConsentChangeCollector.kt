/*
 * Copies vendor grants from the consent platform into stored preferences. invoke collects the
 * CmpManager's consentUpdates and skips an update equal to the one just before it. For each update
 * a private collector reads four vendor grants from the GDPR consent, logs each one and writes it
 * as a boolean under its ConsentType key. The Google Analytics key it writes is the one
 * AnalyticsEnabledCollector observes.
 */
package app.consent2

import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import consent.ConsentType
import de.dorvonor.oneplatform.core.cmp.CmpManager
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import logging.Logger

class ConsentChangeCollector(
  private val manager: CmpManager
) {

  suspend operator fun invoke() {
    this.manager.consentUpdates.distinctUntilChanged()
      .collect(ConsentChangeHandler(this.manager))
  }

  private class ConsentChangeHandler(
    private val manager: CmpManager
  ) : FlowCollector<SPConsents> {

    override suspend fun emit(value: SPConsents) {
      // Any missing level (gdpr, consent or a vendor entry) yields null, which counts as no
      // consent below.
      val consented = value.gdpr?.consent?.grants
      // A vendor is enabled only when its entry exists and granted is exactly true.
      val gaConsent = consented?.get("5e542b3a4cd8884eb41b5a72")?.granted == true
      // Example: if grants holds only the id read for gaConsent, with granted true, then gaConsent
      // is true and pwConsent, fcConsent and fpConsent are all false.
      val pwConsent = consented?.get("5f50c412e52b52073b3b8667")?.granted == true
      val fcConsent = consented?.get("5e68f9f669e7a93e0b25906d")?.granted == true
      val fpConsent = consented?.get("604a25de08e54425298a1b3d")?.granted == true

      Logger.instance.info("Consent Google Analytics enabled: $gaConsent")
      this.manager.consentStore.setPreference(ConsentType.GOOGLE_ANALYTICS.key, gaConsent)

      Logger.instance.info("Consent PushWoosh enabled: $pwConsent")
      this.manager.consentStore.setPreference(ConsentType.PUSHWOOSH.key, pwConsent)

      Logger.instance.info("Consent Crashlytics enabled: $fcConsent")
      this.manager.consentStore.setPreference(ConsentType.CRASHLYTICS.key, fcConsent)

      Logger.instance.info("Consent Firebase Performance enabled: $fpConsent")
      this.manager.consentStore.setPreference(ConsentType.FIREBASE_PERFORMANCE.key, fpConsent)
    }
  }
}
