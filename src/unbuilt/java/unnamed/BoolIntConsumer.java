/*
 * Stores a visibility flag and a position and replays them onto a VisibilityTarget; accept throws
 * ClassCastException for any other target.
 */
package unnamed;

public final class BoolIntConsumer implements ValueConsumer {
   public final boolean visible;
   public final int position;

   public BoolIntConsumer(boolean visible, int position) {
      this.visible = visible;
      this.position = position;
   }

   @Override
   public final void accept(Object target) {
      int position = this.position;
      ((VisibilityTarget)target).onVisibilityChanged(position, this.visible);
   }
}
