package app.consent2

import cmpmodel.ConsentUpdate
import consent.ConsentType
import de.dorvonor.oneplatform.core.cmp.CmpManager
import flows.distinctValues
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

/**
 * Mirrors each distinct CMP consent update into the consent store for four tracking services.
 */
class ConsentChangeCollector(
  private val manager: CmpManager
) {

  suspend operator fun invoke() {
    // distinctValues skips repeats, so the store is only written when an update differs from the
    // previous one.
    distinctValues(this.manager.consentUpdates)
      .collect(ConsentChangeHandler(this.manager))
  }

  private class ConsentChangeHandler(
    private val manager: CmpManager
  ) : FlowCollector<ConsentUpdate> {

    override suspend fun emit(value: ConsentUpdate) {
      // Any missing level (data, vendors or a vendor entry) yields null, which counts as no
      // consent below.
      val consented = value.data?.vendors?.map()
      // A vendor is enabled only when its entry exists and enabled is exactly true.
      val gaConsent = consented?.get("5e542b3a4cd8884eb41b5a72")?.enabled == true
      val pwConsent = consented?.get("5f50c412e52b52073b3b8667")?.enabled == true
      val fcConsent = consented?.get("5e68f9f669e7a93e0b25906d")?.enabled == true
      val fpConsent = consented?.get("604a25de08e54425298a1b3d")?.enabled == true

      Logger.instance.info("Consent Google Analytics enabled: $gaConsent")
      this.manager.consentStore.setConsent(ConsentType.GOOGLE_ANALYTICS, gaConsent)

      Logger.instance.info("Consent PushWoosh enabled: $pwConsent")
      this.manager.consentStore.setConsent(ConsentType.PUSHWOOSH, pwConsent)

      Logger.instance.info("Consent Crashlytics enabled: $fcConsent")
      this.manager.consentStore.setConsent(ConsentType.CRASHLYTICS, fcConsent)

      Logger.instance.info("Consent Firebase Performance enabled: $fpConsent")
      this.manager.consentStore.setConsent(ConsentType.FIREBASE_PERFORMANCE, fpConsent)
    }
  }
}
