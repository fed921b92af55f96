/*
 * Reads a named file from the app's assets when run and passes its text to the callback's
 * onSuccess. A null file name, a null stream and an IOException all report onFailure with the same
 * arguments (0, 2), so the callback cannot tell these cases apart. The Android context comes from
 * the loader's contextHolder.
 */
package analytics;

import android.content.Context;

import timber.log.Timber;

/** Loads a default asset file from the app's assets and reports it to a callback. */
public final class DefaultAssetLoadTask implements Runnable {
  public final AssetLoader loader;
  public final AssetLoadCallback callback;
  public final String containerName;
  public final String fileName;

  public DefaultAssetLoadTask(
      AssetLoader loader, String containerName, String fileName, AssetLoadCallback callback) {
    this.loader = loader;
    this.containerName = containerName;
    this.fileName = fileName;
    this.callback = callback;
  }

  @Override
  public final void run() {
    AssetLoader loader = this.loader;
    Timber.d("Starting to load a default asset file from Disk.");
    if (fileName == null) {
      Timber.d("Default asset file is not specified. Not proceeding with the loading");
      // Failure is reported before the context is touched, so a null name never reaches open.
      callback.onFailure(0, 2);
      return;
    }

    android.content.Context context = (Context) loader.contextHolder.context;
    try {
      java.io.InputStream inJsonStream = context.getAssets().open(fileName);

      if (inJsonStream != null) {
        // AssetLoader.readStream turns the stream into the string handed to onSuccess.
        String data = AssetLoader.readStream(inJsonStream);
        callback.onSuccess(data);
      } else {
        callback.onFailure(0, 2);
      }
    } catch (java.io.IOException e) {
      Timber.w(
          "Default asset file not found. " + containerName + ". Filename: " + fileName);
      callback.onFailure(0, 2);
    }
  }
}
