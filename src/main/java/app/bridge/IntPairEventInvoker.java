/*
 * Delivers a fixed width and height to a Player.Listener through onSurfaceSizeChanged.
 */
package app.bridge;

import androidx.media3.common.Player;

import androidx.media3.common.util.ListenerSet;

public final class IntPairEventInvoker implements ListenerSet.Event {
   public final int first;
   public final int second;
   /**
    * Read only by the switch in invoke.
    */
   public final int kind;

   public IntPairEventInvoker(int first, int second, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void invoke(Object listener) {
      int kind = this.kind;
      int secondValue = this.second;
      int firstValue = this.first;
      // kind does not change the outcome: both branches call onSurfaceSizeChanged with first, then
      // second.
      switch (kind) {
         case 0:
            Player.Listener listener2 = (Player.Listener) listener;
            listener2.onSurfaceSizeChanged(firstValue, secondValue);
            break;
         default:
            ((Player.Listener) listener).onSurfaceSizeChanged(firstValue, secondValue);
      }
   }
}
