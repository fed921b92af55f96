/*
 * Maps small integer codes to fixed strings for intents, URI schemes, legal pages and layout or
 * content labels. Some tables throw NullPointerException for an unknown code, while others return
 * the literal text "null".
 */
package app.pur.flow;

import android.content.Intent;

/**
 * String tables keyed by small integer codes.
 */
public final class StringTables {

    public static String intentAction(int key) {
        switch (key) {
            // Keys 2 and 3 both yield the same SENDTO action.
            case 1: return Intent.ACTION_DIAL;
            case 2: return Intent.ACTION_SENDTO;
            case 3: return Intent.ACTION_SENDTO;
            case 4: return "";
            case 5: return "";
            case 6: return "";
            case 7: return "";
            // Any key outside 1 to 7 throws NullPointerException.
            default: throw null;
        }
    }

    public static String legalPage(int key) {
        switch (key) {
            case 1: return "datenschutz";
            case 2: return "impressum";
            case 3: return "https://www.publisher.example/informationen-gem-art-13-eu-dsgvo";
            default: throw null;
        }
    }

    public static String uriScheme(int key) {
        switch (key) {
            case 1: return "tel";
            case 2: return "sms";
            case 3: return "mailto";
            case 4: return "http";
            case 5: return "https";
            case 6: return "";
            case 7: return "";
            default: throw null;
        }
    }

    public static int hashMix(String tag, int a, int b) {
        // Example: hashMix("a", 1, 31) is (97 + 1) * 31 = 3038. A null tag throws
        // NullPointerException.
        return (tag.hashCode() + a) * b;
    }

    public static String constraintAnchorName(int key) {
        switch (key) {
            case 1: return "UNKNOWN";
            case 2: return "HORIZONTAL_DIMENSION";
            case 3: return "VERTICAL_DIMENSION";
            case 4: return "LEFT";
            case 5: return "RIGHT";
            case 6: return "TOP";
            case 7: return "BOTTOM";
            case 8: return "BASELINE";
            // An unknown key returns the four-letter string "null", not a null reference, so a
            // check against null will not detect it.
            default: return "null";
        }
    }

    public static String contentState(int key) {
        switch (key) {
            case 1: return "FIRST_CONTENT";
            case 2: return "UNKNOWN";
            default: return "null";
        }
    }

    public static String contentKind(int key) {
        // Unlike contentState, an unknown key here throws NullPointerException instead of
        // returning "null".
        switch (key) { case 1: return "firstContent"; case 2: return "unknown"; default: throw null; }
    }
}
