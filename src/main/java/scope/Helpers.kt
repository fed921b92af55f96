/*
 * Groups static helpers in a companion object. The JSON helpers turn org.json objects and arrays
 * into sorted maps and lists, and parseCampaignMessage reads such a map through getNullableValue,
 * getMapValue, parseTextBlock and parseStyle. The other groups are independent of one another:
 * rounding and progression arithmetic, L*-to-color and sRGB linearization built on the companion's
 * constants and ColorConverter, Material shape elevation updates, undispatched coroutine starts
 * built on Failure and JobStates, and Koin scope lookup tied to a lifecycle. Apart from Koin
 * registration and view or drawable updates, the helpers work only on their arguments and those
 * constants.
 */
package scope

import analytics.Component
import android.content.ComponentCallbacks
import android.view.View
import android.view.ViewParent
import android.widget.ImageView
import org.koin.core.component.getScopeId
import androidx.lifecycle.LifecycleOwner
import async.Failure
import campaign.CampaignAction
import campaign.CampaignContent
import campaign.CampaignMessage
import campaign.TextBlock
import campaign.TextStyle
import choice.ChoiceType
import codec.StructWriter
import colors.ColorConverter
import kotlinx.serialization.SerializationException
import com.google.android.gms.internal.measurement.u9_2
import androidx.core.content.ContextCompat
import config.Flags
import config.ValueSource
import de.dorvonor.np.R
import org.koin.core.Koin
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import factory.ObjectFactory
import com.sourcepoint.cmplibrary.exception.CampaignType
import jobs.JobStates
import com.google.android.material.shape.CornerTreatment as CursorUtil
import kotlinx.coroutines.internal.s_2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import androidx.lifecycle.DefaultLifecycleObserver
import org.koin.core.error.ScopeAlreadyCreatedException
import plugin.PolymorphicRegistry
import kotlinx.serialization.SerializationStrategy as Serializer
import com.google.android.material.shape.CutCornerTreatment as FrameworkEngine
import com.google.android.material.shape.MaterialShapeDrawable as ShadowDrawable
import com.google.android.material.shape.RoundedCornerTreatment as SqliteEngine
import androidx.core.view.ViewCompat
import java.util.TreeMap
import java.util.WeakHashMap
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.math.pow

open class Helpers() :
    Component, ObjectFactory, ValueSource
{

    // Each call returns a new, empty LinkedHashSet, so iteration follows insertion order and
    // callers never share a set.
    override fun createSet(): Any {
        return LinkedHashSet<Any?>()
    }

    constructor(value: Int) : this()

    @Throws(JSONException::class)
    constructor(json: JSONObject) : this() {
        val maximumQuantity: Int? = json.getInt("maximumQuantity")
        val remainingQuantity: Int? = json.getInt("remainingQuantity")
    }

    override fun getIntValue(): Any {
        val all: List<*> = Flags.all
        return u9_2.b.n().y().toInt()
    }

    fun setFlag(flag: Boolean) {
    }

    fun isEnabled(): Boolean {
        throw NullPointerException()
    }

    fun setEnabled(enabled: Boolean) {
        throw NullPointerException()
    }

    // DEFAULT, SHARED and GLOBAL are three distinct Helpers objects created when the companion
    // initializes; the remaining members are functions and constants.
    companion object {

        @JvmField
        val DEFAULT = Helpers()

        @JvmField
        val SHARED = Helpers()

        private const val gammaExponent: Float = 2.4f

        @JvmField
        val cam16RgbToLms: Array<FloatArray> = arrayOf(
            floatArrayOf(0.401288f, 0.650173f, -0.051461f),
            floatArrayOf(-0.250268f, 1.204414f, 0.045854f),
            floatArrayOf(-0.002079f, 0.048952f, 0.953127f))

    @JvmField
    val cam16LmsToRgb: Array<FloatArray> = arrayOf(
        floatArrayOf(1.8620678f, -1.0112547f, 0.14918678f),
        floatArrayOf(0.38752654f, 0.62144744f, -0.00897398f),
        floatArrayOf(-0.0158415f, -0.03412294f, 1.0499644f))

    private const val EPSILON: Float = 0.008856452f

    private const val linearLimit: Float = 0.04045f

    private const val linearSlopeInverse: Float = 12.92f

    private const val gammaLinearSlope: Float = 1.055f

    private const val lumaCoefficient: Float = 0.7152f

    private const val redCoefficient: Float = 0.2126f

    private const val KAPPA: Float = 903.2963f

        @JvmField
        val GLOBAL = Helpers()


        /**
         * Returns an empty TreeMap when json equals JSONObject.NULL; otherwise it returns the
         * recursive conversion, whose keys come out in sorted order.
         */
        @JvmStatic
        fun toMapOrEmpty(json: JSONObject): TreeMap<String?, Any?> {
            return if (json == JSONObject.NULL) TreeMap() else jsonObjectToMap(json)
        }

        @JvmStatic
        fun toJsonObject(anyMap: Map<*, *>): JSONObject {
            return JSONObject(anyMap)
        }

        /**
         * Rebuilds a JSONObject from the whole map on every call so that isNull can decide: an
         * absent key or a JSON null value gives null, and any other key returns the raw map value
         * rather than the wrapped one.
         */
        @JvmStatic
        fun getNullableValue(key: String, anyMap: Map<*, *>): Any? {
            val json = toJsonObject(anyMap)

            return if (json.isNull(key)) {
                null
            } else {
                anyMap[key]
            }
        }

        /**
         * Gives null both for a missing key and for a value that is not a Map, for example a list
         * or a string under that key.
         */
        @JvmStatic
        fun getMapValue(key: String, anyMap: Map<*, *>): Map<*, *>? {
            return anyMap[key] as? Map<*, *>
        }

        /**
         * Nested objects and arrays are converted recursively, so the result contains no
         * JSONObject or JSONArray. JSON null values are stored as the JSONObject.NULL sentinel,
         * which getNullableValue later reports as null.
         */
        @JvmStatic
        fun jsonObjectToMap(`object`: JSONObject): TreeMap<String?, Any?> {
            val retMap = TreeMap<String?, Any?>()
            val keysIterator = `object`.keys()
            while (keysIterator.hasNext()) {
                val key: String? = keysIterator.next()
                var value = `object`.get(key!!)

                if (value is JSONArray) {
                    value = jsonArrayToList(value)
                } else if (value is JSONObject) {
                    value = jsonObjectToMap(value)
                }
                retMap.put(key, value)
            }
            return retMap
        }

        /**
         * Keeps the array's order and converts nested objects and arrays recursively; the length
         * check before the do-while makes an empty array produce an empty list.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun jsonArrayToList(array: JSONArray): ArrayList<Any?> {
            val retList = ArrayList<Any?>()
            val length = array.length()
            if (length > 0) {
                var i = 0
                do {
                    val index = i
                    i = index + 1
                    var value = array.get(index)

                    if (value is JSONArray) {
                        value = jsonArrayToList(value)
                    } else if (value is JSONObject) {
                        value = jsonObjectToMap(value)
                    }
                    retList.add(value)
                } while (i < length)
            }
            return retList
        }

        /**
         * NaN is rejected, and out-of-range values are clamped before Math.round, so the
         * Long-to-Int narrowing cannot wrap. Examples: 2.5 gives 3, -2.5 gives -2 and 1e12 gives
         * Int.MAX_VALUE.
         */
        @JvmStatic
        fun roundToInt(x: Double): Int {
            if (x.isNaN()) throw java.lang.IllegalArgumentException("Cannot round NaN value.")
            return when {
                x > Int.MAX_VALUE -> Int.MAX_VALUE
                x < Int.MIN_VALUE -> Int.MIN_VALUE
                else -> Math.round(x).toInt()
            }
        }

        /**
         * Math.round on a Float already returns an Int and saturates at the Int bounds, so only
         * NaN needs an explicit check.
         */
        @JvmStatic
        fun roundFloatToInt(x: Float): Int {
            if (x.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
            return Math.round(x)
        }

        /**
         * The campaign type is copied into the message and into every action, so all actions carry
         * the same campaignId.
         */
        @JvmStatic
        fun parseCampaignMessage(
            jsonData: JSONObject,
            campaignType: CampaignType
        ): CampaignMessage {
            val messageData = toMapOrEmpty(jsonData)
            val messageJson = getMapValue("message_json", messageData)
            // A missing or non-map message_json yields a message with null content rather than an
            // exception.
            val content = if (messageJson == null) {
                null
            } else {
                CampaignContent(
                    name = getNullableValue("name", messageJson) as String? ?: "",
                    header = (getMapValue("title", messageJson)?.let { parseTextBlock(it) }),
                    body = getMapValue("body", messageJson)?.let {
                        parseTextBlock(it)
                    },
                    actions = (getNullableValue("actions", messageJson) as Iterable<*>?)
                        ?.filterIsInstance<Map<*, *>>()
                        ?.map { actionMap ->
                            CampaignAction(
                                text = actionMap["text"]?.toString()?.takeIf { it != "null" }
                                    ?: throw RuntimeException(),
                                style = (actionMap["style"] as? Map<*, *>)
                                    ?.let { parseStyle(it) }
                                    ?: throw RuntimeException(),
                                type = ChoiceType.values().find {
                                    // Only an Int choiceType can match a ChoiceType value; a
                                    // missing value, a Long or a non-numeric value falls back to
                                    // UNKNOWN.
                                    it.value == actionMap["choiceType"] as? Int
                                } ?: ChoiceType.UNKNOWN,
                                campaignId = campaignType
                            )
                        } ?: emptyList(),
                    customFields = getMapValue(
                        "customFields", messageJson
                    ) ?: emptyMap<Any?, Any?>()
                )
            }
            return CampaignMessage(
                content = content,
                campaignId = campaignType
            )
        }

        /**
         * Text and style may both be null, and style goes through the same defaults as in
         * parseStyle.
         */
        @JvmStatic
        fun parseTextBlock(blockMap: Map<*, *>): TextBlock {
            return TextBlock(
                text = getNullableValue("text", blockMap) as String?,
                style = getMapValue("style", blockMap)?.let { parseStyle(it) },
                customFields = getMapValue("customFields", blockMap) ?: emptyMap<Any?, Any?>()
            )
        }

        /**
         * Defaults are Arial, size 16, weight 400 and background #FFFFFF; color has no default and
         * may be null. fontSize must be an Int, so a JSON 14.5 fails the cast. fontWeight is a
         * string parsed as a float, so "700" gives 700f and "bold" throws NumberFormatException.
         */
        @JvmStatic
        fun parseStyle(styleMap: Map<*, *>): TextStyle {
            return TextStyle(
                fontFamily = (getNullableValue("fontFamily", styleMap) as String?) ?: "Arial",
                fontSize = (getNullableValue("fontSize", styleMap) as Int?)?.toFloat() ?: 16f,
                fontWeight = (getNullableValue("fontWeight", styleMap) as String?)
                    ?.toFloat() ?: 400f,
                backgroundColor = (getNullableValue("backgroundColor", styleMap)
                        as String?) ?: "#FFFFFF",
                color = getNullableValue("color", styleMap) as String?
            )
        }

        /**
         * Y (0-100) of the color whose L* is 50.
         */
        @JvmStatic
        fun midToneY(): Float {
            // Worked value: (50 + 16) / 116 = 0.5690, cubed gives 0.18418, and times 100 gives
            // about 18.42.
            return ((50.0f + 16.0) / 116.0).pow(3.0).toFloat() * 100.0f
        }

        /**
         * java.util.concurrent.CancellationException has no constructor that takes a cause, so the
         * cause is attached with initCause; a null cause is accepted.
         */
        @JvmStatic
        fun cancellationException(message: String?, cause: Throwable?): CancellationException {
            val exception = CancellationException(message)
            exception.initCause(cause)
            return exception
        }

        /**
         * Compares two values where null sorts before any non-null value.
         */
        @JvmStatic
        fun <T : Comparable<T>> compareNullable(first: T?, second: T?): Int {
            // The identity check also covers the case where both values are null, so
            // compareNullable(null, null) returns 0 before the one-sided null checks run.
            // compareNullable(null, 3) returns -1.
            if (first === second) return 0
            if (first == null) return -1
            if (second == null) return 1
            return first.compareTo(second)
        }

        /**
         * Type 1 yields a CutCornerTreatment; 0 and every other value yield a
         * RoundedCornerTreatment, so unknown codes never throw.
         */
        @JvmStatic
        fun createEngine(type: Int): CursorUtil {
            return when (type) {
                0 -> SqliteEngine()
                1 -> FrameworkEngine()
                else -> SqliteEngine()
            }
        }

        /**
         * The registry's findSerializer decides the result. On a miss, the exception names the
         * value's simple class name, or its toString for anonymous classes, together with the
         * registry's base class.
         */
        @JvmStatic
        fun requireSerializer(registry: PolymorphicRegistry, encoder: StructWriter, value: Any): Serializer<*> {
            val serializer = registry.findSerializer(encoder, value)
            if (serializer == null) {
                val valueClass = value::class
                val baseClass = registry.baseClass
                // Throws because the value's class is not registered.
                throw SerializationException("Class '${valueClass.simpleName ?: valueClass.toString()}' is not registered for polymorphic serialization in the scope of '${baseClass.simpleName}'.")
            }
            return serializer
        }

        /**
         * Last element of the progression from [start] to [end] with the given [step].
         */
        @JvmStatic
        fun progressionLastElement(start: Int, end: Int, step: Int): Int {
            // When the progression is empty or has one element, that is start >= end for a
            // positive step or start <= end for a negative one, end is returned unchanged.
            var last = end
            if (step > 0) {
                if (start < end) {
                    // Both remainders are normalized to 0 until step, so the subtraction also
                    // works for negative bounds. Example: start 0, end 10, step 3 gives endMod 1,
                    // startMod 0 and diff 1, so the result is 9. With start 1 the diff is 0, and
                    // 10 itself is the last element.
                    val endRem = end % step
                    val endMod = if (endRem < 0) endRem + step else endRem
                    val startRem = start % step
                    val diff = (endMod - (if (startRem < 0) startRem + step else startRem)) % step
                    last -= if (diff < 0) diff + step else diff
                }
            } else {
                // The step is reached here only when it is not positive, so this check isolates
                // zero.
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                if (start > end) {
                    // This mirrors the positive case with the roles of start and end swapped.
                    // Example: start 10, end 0, step -3 gives negStep 3, startMod 1, endMod 0 and
                    // diff 1, so the result is 1, matching 10, 7, 4, 1.
                    val negStep = -step
                    val startRem = start % negStep
                    val startMod = if (startRem < 0) startRem + negStep else startRem
                    val endRem = end % negStep
                    val diff = (startMod - (if (endRem < 0) endRem + negStep else endRem)) % negStep
                    last += if (diff < 0) diff + negStep else diff
                }
            }
            return last
        }

        @JvmStatic
        fun lstarToColor(lstar: Float): Int {
            // L* below 1 and above 99 return fixed color ints without any conversion.
            if (lstar < 1.0f) return -16777216

            if (lstar > 99.0f) return -1

            val fy = (lstar + 16.0f) / 116.0f
            // L* above 8 uses the cube of fy; smaller values use the linear segment lstar / KAPPA.
            // Example: L* 50 gives fy 0.5690 and y 0.1842, which is midToneY() / 100.
            val y = if (lstar > 8.0f) {
                fy * fy * fy
            } else {
                lstar / KAPPA
            }

            // fxfz is the same cube as y. In the else branch, fy * 116 - 16 reduces back to lstar,
            // so x and z equal lstar / KAPPA. In either branch x and z share one value derived
            // from fy alone.
            val fxfz = fy * fy * fy
            val x: Float
            val z: Float
            if (fxfz > EPSILON) {
                x = fxfz
                z = fxfz
            } else {
                val fzfx = (fy * 116.0f - 16.0f) / KAPPA
                x = fzfx
                z = fzfx
            }
            // Multiplying by the white point moves the factors from the 0-1 range to the 0-100
            // scale that ColorConverter.xyzToColor receives.
            return ColorConverter.xyzToColor(
                (x * whitePointD65[0]),
                (y * whitePointD65[1]),
                (z * whitePointD65[2])
            )
        }

        /**
         * Scales x, y and z in lstarToColor; y's factor of 100 makes Y run from 0 to 100.
         */
        @JvmField
        val whitePointD65 = floatArrayOf(95.047f, 100.0f, 108.883f)

    @JvmField
    val srgbToXyz: Array<FloatArray> = arrayOf(
        floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f),
        floatArrayOf(redCoefficient, lumaCoefficient, 0.0722f),
        floatArrayOf(0.01932141f, 0.11916382f, 0.9503448f))

            /**
             * Converts an sRGB color channel (0-255) to linear RGB scaled to 0-100.
             */
            @JvmStatic
            fun colorChannelToLinear(value: Int): Float {
                // Channels at or below the linear limit, after division by 255, are divided by
                // 12.92, and brighter ones use the 2.4 power curve. Examples: 10 gives 0.0392, so
                // 0.3035 after scaling; 255 gives exactly 100; 0 gives 0.
                val v = value / 255f
                return (if (v <= linearLimit) {
                    v / linearSlopeInverse
                } else {
                    ((v + 0.055f) / gammaLinearSlope).pow(gammaExponent)
                }) * 100f
            }

        /**
         * Wraps the name in a Koin StringQualifier, so equal strings select the same named
         * definition.
         */
        @JvmStatic
        fun named(name: String): StringQualifier {
            return StringQualifier(name)
        }

        /**
         * Only a Failure becomes Result.failure of its cause, boxed as Any?; every other state,
         * null included, passes through unchanged.
         */
        @JvmStatic
        fun recoverResult(state: Any?): Any? {
            return if (state is Failure) Result.failure<Any?>(state.cause) else state
        }

        /**
         * Views whose background is not a MaterialShapeDrawable are ignored, so this is safe to
         * call on any view.
         */
        @JvmStatic
        fun applyElevation(view: View, elevation: Float) {
            val background = view.background
            if (background is ShadowDrawable) {
                background.setElevation(elevation)
            }
        }

        @JvmStatic
        fun refreshElevation(view: View) {
            val background = view.background
            if (background is ShadowDrawable) {
                setParentElevation(view, background)
            }
        }

        /**
         * Sums the elevation of all parent views and stores it on the drawable.
         */
        @JvmStatic
        fun setParentElevation(view: View, drawable: ShadowDrawable) {
            // With the elevation overlay disabled, ancestors are not walked and the stored parent
            // elevation keeps its previous value.
            if (drawable.isElevationOverlayEnabled) {
                var parent: ViewParent? = view.parent
                var elevation = 0.0f
                // The walk stops at null or at the first ViewParent that is not a View, so only
                // View ancestors count. Example: ancestors at 4 and 2 give 6.
                while (parent is View) {
                    elevation += ViewCompat.getElevation(parent)
                    parent = parent.parent
                }
                // The drawable redraws its shadow only when the sum changes, so repeated calls with an
                // unchanged hierarchy do not redraw.
                if (drawable.parentAbsoluteElevation != elevation) {
                    drawable.parentAbsoluteElevation = elevation
                }
            }
        }

        /**
         * A playing state shows the pause icon, and a stopped one shows the play icon; the
         * drawable is reloaded from the view's own context on every call.
         */
        @JvmStatic
        fun setPlayPauseIcon(view: ImageView, isPlaying: Boolean) {
            val icon = when (isPlaying) {
                true -> R.drawable.ic_pause_circle
                false -> R.drawable.ic_play_circle
            }
            val context = view.context
            view.setImageDrawable(ContextCompat.getDrawable(context, icon))
        }

        /**
         * Runs [block] directly in the current thread and resumes [completion] unless it suspended.
         */
        @JvmStatic
        fun startUndispatched(receiver: Any?, completion: Continuation<Any?>, block: suspend Any?.() -> Any?) {
            val result: Any?
            try {
                // A suspend lambda compiles to a function that takes its receiver and a
                // Continuation, so the cast lets it run here with completion as its continuation
                // instead of being dispatched.
                result = (block as Function2<Any?, Continuation<Any?>, Any?>).invoke(receiver, completion)
            } catch (e: Throwable) {
                completion.resumeWith(Result.failure(e))
                return
            }
            // A block that suspended resumes completion itself later, so resuming here as well
            // would resume it twice.
            if (result !== COROUTINE_SUSPENDED) {
                completion.resumeWith(Result.success(result))
            }
        }

        /**
         * Runs [block] directly and returns its result, or [COROUTINE_SUSPENDED] when it has to wait.
         */
        @JvmStatic
        fun startUndispatchedOrReturn(
            coroutine: s_2<Any?>,
            receiver: s_2<Any?>,
            block: suspend s_2<Any?>.() -> Any?
        ): Any? {
            var result: Any?
            try {
                result = (block as Function2<Any?, Continuation<Any?>, Any?>).invoke(receiver, coroutine)
            } catch (e: Throwable) {
                // A synchronous throw is wrapped as a Failure so it goes through the same state
                // path as a normal result.
                result = Failure(e, false)
            }
            var returned: Any? = COROUTINE_SUSPENDED
            if (result !== COROUTINE_SUSPENDED) {
                // The state returned by r0 decides the outcome: WAITING_CHILDREN keeps
                // COROUTINE_SUSPENDED as the return value, a Failure state rethrows its cause, and
                // any other state is unboxed through JobStates.unbox.
                val state = coroutine.r0(result)
                if (state !== JobStates.WAITING_CHILDREN) {
                    if (state is Failure) {
                        throw state.cause
                    }
                    returned = JobStates.unbox(state)
                }
            }
            return returned
        }

        /**
         * The scope ID comes from componentCallbacks, while the lifecycle that ends the scope
         * comes from owner, so both arguments must describe the same component.
         */
        @JvmStatic
        fun getOrCreateScope(componentCallbacks: ComponentCallbacks, owner: LifecycleOwner): Scope {
            val koin: Koin = componentCallbacks.getKoin()
            val scopeId = componentCallbacks.getScopeId()
            // The qualifier is the runtime class of componentCallbacks, so subclasses get their
            // own scope definitions.
            val qualifier = TypeQualifier(componentCallbacks::class)

            // The lookup must run first because createScope rejects an ID that is already
            // registered. An existing scope is returned without a new observer, so each scope is
            // closed by a single observer.
            val existing = koin.getScopeOrNull(scopeId)
            if (existing != null) return existing
            val scope = koin.createScope(scopeId, qualifier, componentCallbacks)

            // Closes the scope when the owner is destroyed.
            owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    scope.close()
                }
            })

            return scope
        }
    }
}
