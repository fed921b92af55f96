// Stand-in for the Sourcepoint CMP SDK (not served here): only what the app calls.
package com.sourcepoint.cmplibrary.core.nativemessage

/** A native message's content; the stand-in shows no remote message, so it holds nothing. */
class MessageStructure
