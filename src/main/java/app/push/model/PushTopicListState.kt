package app.push.model

import zn.l_2

/**
 * The title may be null, and the list keeps the order it is given.
 */
@l_2
data class PushTopicListState constructor(val title: String?, val list: List<PushTopicState>)
