/*
 * Shows one subscription offer as a styled button with an optional description line under it.
 * setUpButton picks one of three styles: a free-trial phase takes precedence over an intro-price
 * phase, and an offer with neither gets the plain style, with an optional savings line measured
 * against a reference offer. Each path stores the matching offer token in offerToken, which is
 * readable from outside. The highlighted styles zero the stroke, and the plain style restores the
 * width captured at inflation, so the same view can be set up again with another offer.
 */
package billing.ui

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible

import com.google.android.material.button.MaterialButton

import de.dorvonor.np.R

import subscription.SubscriptionOffer

class AboButton(context: Context) : LinearLayout(context) {

    private val button: MaterialButton
    private val descriptionView: TextView

    private val primaryColor = R.color.colorPrimary
    private val backgroundColor = R.color.neutral_100

    /**
     * Read once in init, before any setup changes it, so the plain style can restore the layout's
     * original stroke after a trial or intro setup has set it to 0.
     */
    private val defaultStrokeWidth: Int

    /**
     * Holds the token of whichever phase or offer the last setUpButton call chose.
     */
    var offerToken: String = ""
        private set

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.view_abo_button, this)

        button = findViewById(R.id.btn_abo)
        descriptionView = findViewById(R.id.text_desc)

        defaultStrokeWidth = button.strokeWidth
    }

    private fun setDescriptionText(text: String) {
        // A blank text hides the view entirely, so the plain style with no savings leaves no empty
        // gap.
        descriptionView.isVisible = text.isNotBlank()
        descriptionView.text = text
    }

    private fun setUpFoIntro(offer: SubscriptionOffer) {
        // Throws IllegalArgumentException if the offer has no intro phase, so this is only called
        // after setUpButton has checked for one.
        val phase = requireNotNull(offer.introPhase())
        offerToken = phase.offerToken
        button.background.setTint(context.getColor(primaryColor))
        button.strokeWidth = 0
        button.setTextColor(context.getColor(R.color.neutral_000))

        // A phase shorter than a month gives 0 here, so the day plural is used with the period's
        // days, for example 7 days of P7D.
        val months = phase.period.toTotalMonths().toInt()
        // In the day branch the plural quantity is fixed at 1, while the day count still goes into
        // the formatted text.
        button.text = if (months < 1) context.resources.getQuantityString(
            R.plurals.billing_button_intro_price_day,
            1,
            phase.period.days,
            phase.formattedPrice
        ) else context.resources.getQuantityString(
            R.plurals.billing_button_intro_price_month,
            months,
            months,
            phase.formattedPrice
        )

        // The description shows the regular price and billing period that apply after the intro
        // phase ends.
        val monthsNormal = offer.period.toTotalMonths().toInt()
        setDescriptionText(
            context.resources.getQuantityString(
                R.plurals.billing_button_desc_after_month,
                monthsNormal,
                offer.formattedPrice,
                monthsNormal
            )
        )
    }

    private fun setUpForFreeTrial(offer: SubscriptionOffer) {
        val phase = requireNotNull(offer.freeTrialPhase())
        offerToken = phase.offerToken
        button.background.setTint(context.getColor(primaryColor))
        button.strokeWidth = 0
        button.setTextColor(context.getColor(R.color.neutral_000))

        val months = phase.period.toTotalMonths().toInt()
        // Unlike the intro button, the day branch uses the day count as the plural quantity.
        button.text = if (months < 1) context.resources.getQuantityString(
            R.plurals.billing_button_free_trial_day,
            phase.period.days,
            phase.period.days
        ) else context.resources.getQuantityString(
            R.plurals.billing_button_free_trial_month,
            months,
            months,
        )

        val monthsNormal = offer.period.toTotalMonths().toInt()
        setDescriptionText(
            context.resources.getQuantityString(
                R.plurals.billing_button_desc_after_month,
                monthsNormal,
                offer.formattedPrice,
                monthsNormal
            )
        )
    }

    fun setUpButton(offer: SubscriptionOffer, referenceOffer: SubscriptionOffer?) {
        when {
            // The order of the checks decides the style: an offer carrying both phases is shown as
            // a free trial.
            offer.freeTrialPhase() != null -> setUpForFreeTrial(offer)
            offer.introPhase() != null -> setUpFoIntro(offer)
            else -> {
                offerToken = offer.offerToken
                button.background.setTint(context.getColor(backgroundColor))
                button.strokeWidth = defaultStrokeWidth

                button.text = offer.period.run {
                    when {
                        // When years is 0, the total months are shown, so a twelve-month period
                        // reads as 12 months. Otherwise only the years count is shown.
                        years == 0 -> {
                            val months = toTotalMonths()
                            context.resources.getQuantityString(
                                R.plurals.billing_button_price_month,
                                months.toInt(),
                                offer.formattedPrice,
                                months
                            )
                        }

                        else -> {
                            val year = years
                            context.resources.getQuantityString(
                                R.plurals.billing_button_price_year,
                                year,
                                offer.formattedPrice,
                                year
                            )
                        }
                    }
                }

                // The savings line is skipped for monthly offers and when there is nothing to
                // compare with. For example, a price of 120 over 12 months gives 10 per month;
                // against a reference price of 20, this yields 100 - 10*100/20 = 50.
                val savePerMonth = when {
                    offer.period.toTotalMonths() == 1L || referenceOffer == null -> null
                    else -> {
                        val months = offer.period.toTotalMonths()
                        val pricePerMonth = offer.price / months
                        // percentage saved per month compared to the reference offer's price
                        (100 - (pricePerMonth * 100 / referenceOffer.price))
                    }
                }

                setDescriptionText(
                    when (savePerMonth) {
                        // A null savings value maps to an empty string, which hides the
                        // description view.
                        null -> ""
                        else -> context.getString(
                            R.string.billing_button_description,
                            offer.period.toTotalMonths(),
                            offer.price / offer.period.toTotalMonths(),
                            savePerMonth
                        )
                    }
                )
            }
        }
    }

    /**
     * The listener goes on the inner button, not on this layout, so taps on the description do not
     * trigger it.
     */
    fun setOnButtonClickListener(listener: OnClickListener) {
        button.setOnClickListener(listener)
    }
}
