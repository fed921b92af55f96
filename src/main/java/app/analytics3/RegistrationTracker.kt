/*
 * Logs a sign_up event when isSignUp is true and a login event otherwise. The category is
 * registrieren_auswahlscreen, the label is the button and the method parameter is the action.
 */
package app.analytics3

class RegistrationTracker : AnalyticsTracker() {

  fun trackRegistration(registrationButton: String, action: String, isSignUp: Boolean) {
    this.logEvent(
      if(isSignUp) "sign_up" else "login",
      REGISTER_SELECT_SCREEN,
      registrationButton
    ) { params -> params.set("method", action) }
  }

  private companion object {
    const val REGISTER_SELECT_SCREEN = "registrieren_auswahlscreen"
  }
}
