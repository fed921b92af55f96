// Stand-in for the Sourcepoint CMP SDK (not served here): only what the app calls.
package com.sourcepoint.cmplibrary.model

import com.sourcepoint.cmplibrary.model.exposed.ActionType

/** A user action in a message; custom actions carry the id set up for them. */
class ConsentAction(
    val actionType: ActionType,
    val customActionId: String? = null
)

/** The language messages are shown in. */
enum class MessageLanguage {
    /**
     * The library lists many more languages than these.
     */
    ENGLISH,
    GERMAN
}
