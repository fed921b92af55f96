package app.text;

import tasks.TaskResult;

/**
 * A text value that can be read now, observed, or reloaded.
 */
public interface TextSource {
    String getText();

    TaskResult<String> observeText();

    void refresh();
}
