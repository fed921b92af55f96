/*
 * Provides static helpers for styling spans on Android text, converting durations and dates,
 * checking bounds and nulls, working with hex and byte arrays, suspending a coroutine for a delay,
 * and parsing a consent campaign map. The three span helpers all end in setSpan. delayDuration
 * first turns a duration into whole milliseconds with toDelayMillis and then calls delay, which
 * gets its scheduler from getDelay. The index checks build their messages through
 * badPositionIndex. An instance also serves several interfaces through small delegating methods,
 * and the mutable instance field is filled lazily by PerfLogger's constructor under a lock on this
 * class.
 */
package app.perf.util;

import an.Continuation;

import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import androidx.activity.o_2;

import b2.j_2;

import com.google.android.gms.internal.measurement.r2_2;
import com.sourcepoint.cmplibrary.exception.ExecutionInTheWrongThreadException;

import h6.e0_2;
import h6.f0_2;

import ho.c0_2;
import ho.r;

import j1.c_2;

import java.security.GeneralSecurityException;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jn.Intrinsics;

import k9.DetailClickHandler;

import kotlinx.coroutines.flow.g_2;
import kotlinx.coroutines.flow.u0_2;
import kotlinx.coroutines.internal.v_2;

import org.json.JSONObject;

import analytics.w0_2;

import pc.i2_2;

import rp.RetrofitConfig;

import s1.n_2;
import s1.s_2;

import uc.w_2;

import un.g0_2;
import un.j0_2;

import w0.m_2;

import wg.h_2;

import wm.Unit;

public final class DateConverter implements DetailClickHandler, w_2, w0_2, s_2, RetrofitConfig {
    /**
     * Lazily filled shared instance. PerfLogger's constructor creates it once while holding the
     * DateConverter class lock and reuses it afterwards.
     */
    public static DateConverter instance;
    public static final DateConverter DEFAULT = new DateConverter();
    public static final DateConverter SHARED = new DateConverter();
    public static final v_2 RESUME_TOKEN = new v_2("RESUME_TOKEN");
    public static final DateConverter COMMON = new DateConverter();
    public static final DateConverter STANDARD = new DateConverter();

    /**
     * Applies a ForegroundColorSpan over [start, end). A color equal to m_2.g_4 adds no span at
     * all.
     */
    public static final void applyForegroundColor(SpannableString string, long color, int start, int end) {
        if (color != m_2.g_4) {
            setSpan(string, new ForegroundColorSpan(g.b_2.L(color)), start, end);
        }
    }

    /**
     * The type tag that j_2.b reads from fontSize picks the span. The first tag gives an
     * AbsoluteSizeSpan in pixels (dip flag false), sized by density.k0 and then cp.b_2.q. The
     * second tag gives a RelativeSizeSpan using j_2.c. Any other tag leaves the text unchanged.
     */
    public static final void applyFontSize(SpannableString string, long fontSize, b2.b_2 density, int start, int end) {
        long type = j_2.b(fontSize);
        if (b2.k_2.a(type, 4294967296L)) {
            setSpan(string, new AbsoluteSizeSpan(cp.b_2.q(density.k0(fontSize)), false), start, end);
        } else if (b2.k_2.a(type, 8589934592L)) {
            setSpan(string, new RelativeSizeSpan(j_2.c(fontSize)), start, end);
        }
    }

    public static final void setSpan(Spannable spannable, Object span, int start, int end) {
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the
        // range is not covered by the span.
        spannable.setSpan(span, start, end, 33);
    }

    // Whole milliseconds of a positive duration, at least 1; otherwise 0.
    public static final long toDelayMillis(long duration) {
        long millis = 0L;
        if (tn.a_2.c(duration, 0L) > 0) {
            long wholeMillis = tn.a_2.e(duration);
            // Starting at 1 means a positive duration shorter than one whole millisecond still
            // yields 1 ms instead of 0, which would make delay return at once.
            millis = 1L;
            if (wholeMillis >= 1L) {
                millis = wholeMillis;
            }
        }
        return millis;
    }

    /**
     * Builds a campaign from a raw map. The optional "message" and "messageMetaData" maps become
     * JSONObjects, "url" is parsed, "applies" defaults to false, and "userConsent" is parsed with
     * id and applies. The whole map is also kept as a JSONObject.
     */
    public static final vg.k_2 parseGdprCampaign(String id, Map map) {
        try {
            Map messageMap = cp.b_2.h("message", map);
            JSONObject message = messageMap == null ? null : cp.b_2.z(messageMap);
            Map metaDataMap = cp.b_2.h("messageMetaData", map);
            JSONObject metaData;
            if (metaDataMap == null) {
                metaData = null;
            } else {
                metaData = cp.b_2.z(metaDataMap);
            }
            String url = (String) cp.b_2.g("url", map);
            h_2[] categories = h_2.values();
            int length = categories.length;
            int index = 0;
            h_2 category;
            // Linear search for the first h_2 constant whose field a equals the metadata's
            // subCategoryId. Without metadata every step sees null, so the loop runs out and
            // category stays null.
            while (true) {
                if (index >= length) {
                    category = null;
                    break;
                }
                category = categories[index];
                int categoryId = category.a;
                Integer subCategoryId;
                if (metaData == null) {
                    subCategoryId = null;
                } else {
                    subCategoryId = metaData.getInt("subCategoryId");
                }
                if (subCategoryId != null && categoryId == subCategoryId.intValue()) {
                    break;
                }
                index++;
            }
            Boolean appliesValue = (Boolean) cp.b_2.g("applies", map);
            boolean applies;
            if (appliesValue == null) {
                applies = false;
            } else {
                applies = appliesValue;
            }
            JSONObject json = new JSONObject(map);
            r parsedUrl = url == null ? null : r.h(url);
            Map consentMap = cp.b_2.h("userConsent", map);
            wg.f_2 consent;
            if (consentMap == null) {
                consent = null;
            } else {
                consent = o_2.b0(id, consentMap, applies);
            }
            if (consent == null) {
                r2_2.B("GDPRUserConsent");
                throw null;
            }
            return new vg.k_2(json, parsedUrl, consent, category, applies, message, metaData);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final byte[] xor(int offset, int otherOffset, int length, byte[] first, byte[] second) {
        // The bounds are checked by subtraction. For example, with first.length 8 and length 5,
        // offset 3 passes (8-5 is not below 3) and offset 4 fails, because it would read index 8.
        if (length < 0 || first.length - length < offset || second.length - length < otherOffset) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
        byte[] result = new byte[length];
        for (int index = 0; index < length; index++) {
            result[index] = (byte) (first[index + offset] ^ second[index + otherOffset]);
        }
        return result;
    }

    // Maps a zero-based index to its one-based value among three; defaults to 1.
    public static int fromIndexOfThree(int index) {
        int[] values = {1, 2, 3};
        // Example: index 2 matches value 3 and returns 3. Index 5 or -1 matches nothing and falls
        // through to 1.
        for (int position = 0; position < 3; position++) {
            int value = values[position];
            if (value - 1 == index) {
                return value;
            }
        }
        return 1;
    }

    /**
     * Writes each byte as two uppercase hex digits, so 0x0A gives "0A" and -1 gives "FF". An empty
     * array gives "".
     */
    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte value : bytes) {
            // Integer.toHexString drops the leading zero for values below 16, so a "0" is written
            // first to keep two digits per byte.
            if ((value & 0xf0) == 0) {
                builder.append("0");
            }
            builder.append(Integer.toHexString(value & 0xff));
        }
        return builder.toString().toUpperCase(Locale.ENGLISH);
    }

    public static void checkNotNullFromProvides(Object value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }

    // Maps a zero-based index to its one-based value among six; defaults to 1.
    public static int fromIndexOfSix(int index) {
        int[] values = {1, 2, 3, 4, 5, 6};
        for (int position = 0; position < 6; position++) {
            int value = values[position];
            if (value - 1 == index) {
                return value;
            }
        }
        return 1;
    }

    /**
     * Accepts upper or lower case because it uses Character.digit. For example, "0aFF" becomes
     * {0x0A, (byte) 0xFF}, and "" becomes an empty array.
     */
    public static byte[] fromHex(String hex) {
        int length = hex.length();
        if (length % 2 != 0) {
            throw new IllegalArgumentException("purported base16 string has odd number of characters");
        }
        byte[] bytes = new byte[length / 2];
        for (int index = 0; index < length; index += 2) {
            int high = Character.digit(hex.charAt(index), 16);
            int low = Character.digit(hex.charAt(index + 1), 16);
            if (high == -1 || low == -1) {
                throw new IllegalArgumentException("purported base16 string has illegal char");
            }
            // High nibble shifted plus low nibble: "FF" gives 240 + 15 = 255, and the cast to byte
            // stores -1.
            bytes[index / 2] = (byte) ((high << 4) + low);
        }
        return bytes;
    }

    public static final Object[] newObjectArray(int capacity) {
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity must be non-negative.");
        }
        return new Object[capacity];
    }

    /**
     * Only builds the message text. A negative index gets the not-negative wording; otherwise the
     * index is taken to be above size. A negative size throws IllegalArgumentException instead of
     * returning a message.
     */
    public static String badPositionIndex(int index, int size, String description) {
        if (index < 0) {
            return nd.b_2.k("%s (%s) must not be negative", description, index);
        }
        if (size < 0) {
            throw new IllegalArgumentException(new StringBuilder(26).append("negative size: ").append(size).toString());
        }
        return nd.b_2.k("%s (%s) must not be greater than size (%s)", description, index, size);
    }

    /**
     * Element indexes must lie in [0, size), so index == size fails here, unlike
     * checkPositionIndex. A negative index is reported first; a negative size becomes
     * IllegalArgumentException rather than IndexOutOfBoundsException.
     */
    public static void checkElementIndex(int index, int size) {
        if (index >= 0 && index < size) {
            return;
        }
        String message;
        if (index >= 0) {
            if (size < 0) {
                String sizeMessage = new StringBuilder(26).append("negative size: ").append(size).toString();
                throw new IllegalArgumentException(sizeMessage);
            }
            message = nd.b_2.k("%s (%s) must be less than size (%s)", "index", index, size);
        } else {
            message = nd.b_2.k("%s (%s) must not be negative", "index", index);
        }
        throw new IndexOutOfBoundsException(message);
    }

    public static final void checkMainThread(String name) {
        // Compares the calling thread's Looper with the main Looper. A thread without a Looper
        // yields null, which does not match, so the call throws.
        if (!Intrinsics.a(Looper.myLooper(), Looper.getMainLooper())) {
            throw new ExecutionInTheWrongThreadException(Intrinsics.k(" must be called from the MainThread", name));
        }
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Position indexes may equal size (a position just past the end), so with size 3 the indexes 0
     * through 3 pass.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(badPositionIndex(index, size, "index"));
        }
    }

    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            // The message is chosen in order: a start outside [0, size] comes first, then an end
            // outside [0, size], and only then end < start. For example, start 2, end 1, size 5
            // reports end less than start.
            throw new IndexOutOfBoundsException(start >= 0 && start <= size
                    ? end >= 0 && end <= size
                    ? nd.b_2.k("end index (%s) must not be less than start index (%s)", Integer.valueOf(end),
                    Integer.valueOf(start)) : badPositionIndex(end, size, "end index") : badPositionIndex(start, size, "start index"));
        }
    }

    /**
     * The first pass sums the lengths and refuses a chunk that would push the total past
     * Integer.MAX_VALUE, checking before the addition so the sum cannot wrap. The second pass
     * copies the chunks in argument order. No chunks gives an empty array.
     */
    public static byte[] concat(byte[]... chunks) throws GeneralSecurityException {
        int total = 0;
        for (byte[] chunk : chunks) {
            if (total > Integer.MAX_VALUE - chunk.length) {
                throw new GeneralSecurityException("exceeded size limit");
            }
            total += chunk.length;
        }
        byte[] result = new byte[total];
        int offset = 0;
        for (byte[] chunk : chunks) {
            System.arraycopy(chunk, 0, result, offset, chunk.length);
            offset += chunk.length;
        }
        return result;
    }

    public static Typeface createTypeface(String familyName, n_2 fontWeight, int fontStyle) {
        // A normal style with weight n_2.d and no family name returns Typeface.DEFAULT directly.
        // Every other combination goes through the weighted Typeface.create, where fontStyle 1
        // means italic and a named family is first created with style 0 as the base.
        if (fontStyle == 0 && Intrinsics.a(fontWeight, n_2.d) && (familyName == null || familyName.length() == 0)) {
            Typeface typeface = Typeface.DEFAULT;
            return typeface;
        }
        Typeface typeface = Typeface.create(familyName == null ? Typeface.DEFAULT : Typeface.create(familyName, 0), fontWeight.a,
                fontStyle == 1);
        return typeface;
    }

    // Suspends for the given milliseconds; a non-positive time returns at once.
    public static final Object delay(long timeMillis, Continuation continuation) {
        if (timeMillis <= 0L) {
            return Unit.a;
        }
        // The continuation's context, read by getDelay, supplies the scheduler. When timeMillis is
        // Long.MAX_VALUE no wake-up is scheduled, so only some other resumption of cancellable
        // ends the wait.
        un.j_2 cancellable = new un.j_2<>(1, c_2.E(continuation));
        cancellable.s();
        if (timeMillis < Long.MAX_VALUE) {
            getDelay(cancellable.e).h(timeMillis, cancellable);
        }
        Object result = cancellable.r();
        // COROUTINE_SUSPENDED is passed back to the caller unchanged. Any other result means the
        // wait already finished, so Unit is returned.
        if (result == bn.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.a;
    }

    public static final Object delayDuration(long duration, Continuation continuation) {
        Object result = delay(toDelayMillis(duration), continuation);
        if (result == bn.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.a;
    }

    public static final h6.m_2 findNavController(View view) {
        // Starts a sequence at view, transforms it with e0_2.b and f0_2.b, and takes a result. A
        // null result means no controller was found and becomes IllegalStateException with the
        // view in the message.
        h6.m_2 controller = (h6.m_2) rn.n_2.Y(rn.n_2.Z(rn.j_2.W(view, e0_2.b), f0_2.b));
        if (controller == null) {
            throw new IllegalStateException("View " + view + " does not have a NavController set");
        }
        return controller;
    }

    /**
     * Null maps to null. Any other value is read as epoch milliseconds.
     */
    public static Date toDate(Long value) {
        Date date;
        if (value != null) {
            long millis = value.longValue();
            date = new Date(millis);
        } else {
            date = null;
        }
        return date;
    }

    public static final yd.d_2 getCrashlytics() {
        // Looks up the component by class from nd.e_2.c(). An absent component fails immediately
        // with a NullPointerException that names it.
        yd.d_2 crashlytics = nd.e_2.c().b(yd.d_2.class);
        if (crashlytics == null) {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }
        return crashlytics;
    }

    public static final j0_2 getDelay(an.f_2 context) {
        an.f_2.b_2 element = context.e(an.e_2.a_2.a);
        j0_2 delayElement;
        if (element instanceof j0_2) {
            delayElement = (j0_2) element;
        } else {
            delayElement = null;
        }
        // Uses the context element stored under an.e_2.a_2.a only when it is a j0_2. Otherwise,
        // including when the element is absent, it falls back to g0_2.a, so the result is never
        // null.
        return delayElement == null ? g0_2.a : delayElement;
    }

    public static final u0_2 asReadonlyFlow(g_2 flow) {
        ph.b_2 holder = new ph.b_2(null);
        return new u0_2(holder, flow);
    }

    /**
     * Nulls the slots in [fromIndex, toIndex). When fromIndex >= toIndex nothing changes, and no
     * bounds are checked beyond those of the array itself.
     */
    public static final void resetRange(int fromIndex, int toIndex, Object[] array) {
        for (; fromIndex < toIndex; fromIndex++) {
            array[fromIndex] = null;
        }
    }

    public static final float textUnitToPx(long fontSize, float baseSize, b2.b_2 density) {
        long type = j_2.b(fontSize);
        // The first tag goes through density.k0. The second scales baseSize, for example 1.5 × 16
        // = 24. Any other tag gives Float.NaN, so callers must handle NaN.
        return b2.k_2.a(type, 4294967296L) ? density.k0(fontSize) : b2.k_2.a(type, 8589934592L) ? j_2.c(fontSize) * baseSize : Float.NaN;
    }

    public static final void applyBackgroundColor(SpannableString string, long color, int start, int end) {
        if (color != m_2.g_4) {
            setSpan(string, new BackgroundColorSpan(g.b_2.L(color)), start, end);
        }
    }

    @Override
    public void a(String value) {
        g.a_2.o(value);
    }

    @Override
    public int b() {
        return 3;
    }

    @Override
    public Object c(Object value) {
        // Expects a c0_2 and returns its d() boxed as Short. Any other type fails the cast with
        // ClassCastException.
        return Short.valueOf(((c0_2) value).d());
    }

    @Override
    public Typeface d(s1.o_2 name, n_2 fontWeight, int fontStyle) {
        // Only name.b is passed as the family; the other parameters go through unchanged, so all
        // rules of createTypeface apply.
        return createTypeface(name.b, fontWeight, fontStyle);
    }

    @Override
    public void e(String value) {
        g.a_2.s(value);
    }

    @Override
    public Typeface f(n_2 fontWeight, int fontStyle) {
        // A null family name means only the weight and style decide between Typeface.DEFAULT and a
        // derived default typeface.
        return createTypeface(null, fontWeight, fontStyle);
    }

    @Override
    public Object n() {
        // Creates a new single-thread executor on every call, with threads made by i2_2.a, and
        // null-checks it with the same message used for providers.
        ExecutorService service = Executors.newSingleThreadExecutor(i2_2.a);
        checkNotNullFromProvides(service);
        return service;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
