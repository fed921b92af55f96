/*
 * Serializable account profile; its SerialName fixes the type name used in serialized form,
 * whatever the package.
 */
package app.auth2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.dorvonor.oneplatform.manager.manager.authmanager.model.AccountData")
data class AccountData(
    val mail: String,
    val givenName: String,
    val familyName: String,
    val puid: String,
)
