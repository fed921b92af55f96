package onboarding

import com.github.appintro.AppIntroBaseFragment
import com.github.appintro.model.SliderPage

import de.dorvonor.np.R

/**
 * OnboardingFragment
 *
 * Beschreibung: Definiert ein Onboarding-Fragment zur Darstellung
 * einer einzelnen Slider-Seite im AppIntro-Framework. Das Fragment lädt ein definiertes
 * Layout und nutzt eine Factory, um eine neue Instanz mit individueller Konfiguration
 * (Titel, Beschreibung, Bild) zu erzeugen.
 */
class OnboardingFragment : AppIntroBaseFragment() {
	
	companion object {
		const val DEFAULT_PAGE = 0
	}
	
	/**
	 * Gibt die Layout-ID für die Darstellung der Seite zurück.
	 *
	 * @return Ressourcen-ID des zugehörigen XML-Layouts.
	 */
	override fun getLayoutId(): Int {
		// AppIntro inflates this layout instead of its default one, so its view IDs must match the
		// ones the base fragment binds for title, description and image.
		return R.layout.fragment_onboarding_custom
	}
	
	/**
	 * Factory zum Erstellen von [OnboardingFragment]-Instanzen.
	 */
	object OnboardingFactory {
		/**
		 * Erstellt eine neue Instanz eines OnboardingFragment mit definiertem Inhalt.
		 *
		 * @param title Titel der Seite.
		 * @param description Beschreibung unterhalb des Titels.
		 * @param imageRes Drawable-Ressource für das Bild auf der Seite.
		 * @return Konfigurierte Instanz von [OnboardingFragment].
		 */
		fun newInstance(
			title: CharSequence,
			description: CharSequence?,
			imageRes: Int,
		): OnboardingFragment {
			val sliderPage = SliderPage(
				title = title,
				description = description,
				imageDrawable = imageRes
			)
			// Content travels in the arguments bundle, not in constructor parameters, so the
			// framework can recreate the fragment with its page intact.
			return OnboardingFragment().apply {
				arguments = sliderPage.toBundle()
			}
		}
	}
}
