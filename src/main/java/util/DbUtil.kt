/*
 * Fills episode durations and dates into their string resources.
 */
package util

import android.content.Context
import de.dorvonor.np.R
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.time.Duration

/** Episode duration and date texts, in the wording of the podcast detail list. */
object DbUtil {
    /**
     * inWholeMinutes drops the remainder, so 90 seconds show as 1 minute and 59 seconds as 0.
     */
    fun formatDuration(context: Context, duration: Duration): String =
        context.getString(R.string.podcast_episode_detail_duration, duration.inWholeMinutes.toInt())

    /**
     * The day has two digits and the month is spelled out in the device's default locale.
     */
    fun formatDate(context: Context, date: LocalDate): String =
        context.getString(R.string.podcast_episode_detail_date, DateTimeFormatter.ofPattern("dd. MMMM yyyy", Locale.getDefault()).format(date))
}
