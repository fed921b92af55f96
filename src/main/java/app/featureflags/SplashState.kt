/*
 * Splash progress states; SplashScreenService treats INCOMPLETE and FINISHED as terminal.
 */
package app.featureflags

enum class SplashState {
    LOADING, INCOMPLETE, FINISHED
}
