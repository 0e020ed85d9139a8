/*
 * Holds a left and top pair copied from a view holder's item view and wraps it in a
 * BoundsSnapshot.
 */
package unnamed;

import android.view.View;

public final class ViewBounds {
   public int left;
   public int top;

   public ViewBounds() {
      this.left = 2097152;
      this.top = -1;
   }

   public BoundsSnapshot snapshot() {
      // A top of -1, which the no-argument constructor sets, becomes 0 before the snapshot is
      // made.
      if (this.top == -1) {
         this.top = 0;
      }

      return new BoundsSnapshot(this);
   }

   public void captureFrom(ViewHolderRef holder) {
      View view = holder.itemView;
      this.left = view.getLeft();
      this.top = view.getTop();
      view.getRight();
      view.getBottom();
   }

   public ViewBounds(int left, int top) {
      this.left = left;
      this.top = top;
   }

   /**
    * Both fields keep Java's default of 0.
    */
   public ViewBounds(int value) {
   }
}
