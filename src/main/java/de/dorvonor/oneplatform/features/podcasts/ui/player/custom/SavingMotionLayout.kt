/*
 * Keeps a MotionLayout's transition and position when instance state is saved and restored. The
 * save method packs the framework state together with the start state, end state and target
 * position into a SavedState, which is written to a Parcel and read back from it. The restore
 * method then reapplies the transition before it sets the progress.
 */
package de.dorvonor.oneplatform.features.podcasts.ui.player.custom

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout

open class SavingMotionLayout(context: Context, attributeSet: AttributeSet?) :
    MotionLayout(context, attributeSet, 0) {

    /**
     * The stored progress is targetPosition, so a layout saved mid-animation comes back at the
     * position it was heading to, not the one it was drawn at.
     */
    override fun onSaveInstanceState(): Parcelable {
        return SavedState(
            super.onSaveInstanceState(),
            startState,
            endState,
            targetPosition
        )
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            // The transition must be set before progress, because progress applies to whichever
            // transition is current.
            setTransition(state.startState, state.endState)
            progress = state.progress
        }
    }

    class SavedState : Parcelable {
        val superState: Parcelable?
        val startState: Int
        val endState: Int
        val progress: Float

        constructor(superState: Parcelable?, startState: Int, endState: Int, progress: Float) {
            this.superState = superState
            this.startState = startState
            this.endState = endState
            this.progress = progress
        }

        /**
         * Reads the fields in the same order that writeToParcel writes them. Changing one order
         * without the other corrupts the restored values.
         */
        constructor(source: Parcel) : this(
            source.readParcelable(SavedState::class.java.classLoader),
            source.readInt(),
            source.readInt(),
            source.readFloat()
        )

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(superState, flags)
            out.writeInt(startState)
            out.writeInt(endState)
            out.writeFloat(progress)
        }

        override fun describeContents(): Int = 0

        companion object {
            /**
             * Android looks up the static CREATOR field by reflection, and JvmField exposes it as
             * one.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = SavedStateCreator()
        }
    }

    class SavedStateCreator : Parcelable.Creator<SavedState> {
        override fun createFromParcel(source: Parcel) = SavedState(source)
        override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
    }
}
