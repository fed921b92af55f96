/*
 * Holds a PodcastRadioClient instance, exposed read-only as client.
 */
package podcast.data

import api.PodcastRadioClient

class PodcastClientHolder(val client: PodcastRadioClient)
