// Stand-in for Firebase Crashlytics' settings and report files, internals it keeps out of its public
// API: the type that analytics/Runtime.java names; only the members its callers use, written from
// them.
package pc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import je.SettingsData;
import timber.log.Timber;

/** The report files of one directory; the first line of each holds the settings version it was written under. */
public final class ReportFileStore {
    public final File directory;
    public final SettingsData settings;

    public ReportFileStore(File directory, SettingsData settings) {
        this.directory = directory;
        this.settings = settings;
    }

    public final ArrayList<File> listFiles() {
        File[] files = directory.listFiles();
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }

    /** The version in the file's first line, or -1 when it cannot be read (logged if logFailure). */
    public static int readVersion(File file, boolean logFailure) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = reader.readLine();
            return line == null ? -1 : Integer.parseInt(line.trim());
        } catch (IOException | NumberFormatException e) {
            if (logFailure) {
                Timber.w(e, "Could not read the version of %s", file);
            }
            return -1;
        }
    }

    public static void delete(File file) {
        if (!file.delete()) {
            Timber.w("Could not delete %s", file);
        }
    }
}
