/*
 * Returns the given push topic list unchanged, the same list instance.
 */
package push

import app.push.model.PushTopicListState as PushCategory

object IdentityListMapper : (List<PushCategory>) -> List<PushCategory> {
	override fun invoke(input: List<PushCategory>): List<PushCategory> {
		return input
	}
}
