/*
 * Captures a marker's color, modifier, position and size and draws the marker when invoked.
 * Variant 0 uses drawPrimary and every other variant uses drawSecondary. Both paths pass the
 * stored change bits with bit 0 forced on.
 */
package unnamed;

public final class MarkerInvoker implements BinaryFunction {
   public final int variant;
   public final long color;
   public final LayoutModifier modifier;
   public final float x;
   public final float y;
   public final float size;
   /**
    * These are the caller's change bits; invoke sets bit 0 on them before passing them to
    * ChangeFlags.update.
    */
   public final int changed;

   public MarkerInvoker(long color, LayoutModifier modifier, float x, float y, float size, int changed, int variant) {
      this.variant = variant;
      this.color = color;
      this.modifier = modifier;
      this.x = x;
      this.y = y;
      this.size = size;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object scope, Object flags) {
      int variant = this.variant;
      UnitResult result = UnitResult.INSTANCE;
      int changed = this.changed;
      switch (variant) {
         case 0: {
            RenderContext context = (RenderContext)scope;
            ((Integer)flags).intValue();
            // For example, changed 6 becomes 6 | 1 = 7 before the update.
            int updated = ChangeFlags.update(changed | 1);
            MarkerGraphics.drawPrimary(this.color, this.modifier, this.x, this.y, this.size, context, updated);
            break;
         }
         // Any variant other than 0, negative values included, takes the secondary drawing.
         default: {
            RenderContext context = (RenderContext)scope;
            ((Integer)flags).intValue();
            int updated = ChangeFlags.update(changed | 1);
            MarkerGraphics.drawSecondary(this.color, this.modifier, this.x, this.y, this.size, context, updated);
         }
      }

      return result;
   }
}
