/*
 * Maps integer codes to names: an unknown view mode returns the text "null", while an unknown
 * action code reaches throw null, which throws a NullPointerException.
 */
package app.podcasts.ui;

public final class CommandNames {
    public static String viewModeName(int v) {
        if (v == 1) return "HIGHLIGHT";
        if (v == 2) return "LIST";
        return "null";
    }

    public static String actionName(int i) {
        if (i == 1) return "logout";
        if (i == 2) return "register";
        if (i == 3) return "login";
        if (i == 4) return "cancel";
        if (i == 5) return "";
        throw null;
    }

}
