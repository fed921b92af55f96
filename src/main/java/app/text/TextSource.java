/*
 * Contract for a text source: current text, an asynchronous Task, and refresh.
 */
package app.text;

import com.google.android.gms.tasks.Task;

public interface TextSource {
    String getText();

    Task<String> observeText();

    void refresh();
}
