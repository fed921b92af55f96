/*
 * A three-way value that tells unset, explicitly empty and present strings apart.
 */
package app.action

sealed class MaybeValue
{
    object Unset : MaybeValue( )
    object Empty : MaybeValue( )
    data class Present( val value : String ) : MaybeValue( )
}
