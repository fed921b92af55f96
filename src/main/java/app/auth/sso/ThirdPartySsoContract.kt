/*
 * An activity result contract that launches the third-party SSO activity for a chosen provider and
 * reads back the account and provider it returns. The provider travels as its enum name, in both
 * directions, under the same extra key.
 */
package app.auth.sso

import android.accounts.Account
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import de.dorvonor.oneplatform.common.auth.ui.navigationlogin.thirdpartysso.ThirdPartySSOActivity
import de.dorvonor.oneplatform.manager.manager.authmanager.model.AuthRequest.Provider

object ThirdPartySsoContract : ActivityResultContract<Provider, ThirdPartySsoContract.Result>( )
{
    data class Result( val account : Account?, val ssoProvider : Provider? )

    override fun createIntent( context : Context, input : Provider ) = Intent(
        context, ThirdPartySSOActivity::class.java
                                                                                       ).apply {
        putExtra( "THIRD_PARTY_SSO_PROVIDER_KEY", input.name )
    }

    /**
     * Both fields are null when the intent is null; the account is also null when the extra is
     * missing or is not an Account.
     */
    override fun parseResult( resultCode : Int, intent : Intent? ) = Result(
        account = intent?.let { data ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            {
                data
                    .getParcelableExtra( "RND_ACCOUNT_EXTRA", Account::class.java )
            }
            else
            {
                @Suppress( "DEPRECATION" ) data.getParcelableExtra<Parcelable>( "RND_ACCOUNT_EXTRA" ) as? Account
            }
        },
        ssoProvider = runCatching { Provider.valueOf( intent?.getStringExtra( "THIRD_PARTY_SSO_PROVIDER_KEY" ) ?: "" ) }
            .getOrNull( )
    )
}
