package media.uri.mapper

import media.request.LoadOptions

/**
 * Maps a model to another type.
 *
 * @param <T> The type of the model object being mapped.
 * @param <V> The type of object this loader produces.
 */
interface ModelLoader<T : Any, V : Any> {

  /**
   * Maps the raw model and returns the result.
   *
   * If the model cannot be mapped, this returns null.
   */
  fun load(model: T, options: LoadOptions): V?
}
