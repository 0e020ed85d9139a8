/*
 * Records whether the point passed to trackMovement lies far from the stored last position; once
 * set, the moved flag stays true.
 */
package unnamed;

public final class MoveTracker {
   public float lastX;
   public float lastY;
   public boolean moved = false;
   public final float touchSlop;

   public MoveTracker(float touchSlop) {
      this.touchSlop = touchSlop;
   }

   public final void trackMovement(float x, float y) {
      float dx = this.lastX - x;
      float dy = this.lastY - y;
      // The distance is measured in touch-slop units: with a slop of 8, a 200-pixel move gives 25,
      // which exceeds 20.
      float distance = (float)Math.sqrt(dy * dy + dx * dx) / this.touchSlop;
      System.currentTimeMillis();
      if (!this.moved && distance > 20.0F) {
         this.moved = true;
      }

   }
}
