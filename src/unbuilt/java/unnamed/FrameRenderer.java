/*
 * Captures every argument of a frame drawing call and replays them when invoked with a render
 * context, returning UnitResult. Each invocation draws with the same captured values.
 */
package unnamed;

public final class FrameRenderer implements BinaryFunction {
   public final LayoutModifier modifier;
   public final FrameShape shape;
   public final long fillColor;
   public final long strokeColor;
   public final long textColor;
   public final long iconColor;
   public final ComposableSlot content;
   public final TextStyleSpec titleStyle;
   public final TextStyleSpec bodyStyle;
   public final ActionFunction onClick;
   public final ComposableSlot leading;
   public final ComposableSlot trailing;
   public final float elevation;

   public FrameRenderer(LayoutModifier modifier, FrameShape shape, long fillColor, long strokeColor, long textColor, long iconColor, ComposableSlot content, TextStyleSpec titleStyle, TextStyleSpec bodyStyle, ActionFunction onClick, ComposableSlot leading, ComposableSlot trailing, float elevation, int flags) {
      this.modifier = modifier;
      this.shape = shape;
      this.fillColor = fillColor;
      this.strokeColor = strokeColor;
      this.textColor = textColor;
      this.iconColor = iconColor;
      this.content = content;
      this.titleStyle = titleStyle;
      this.bodyStyle = bodyStyle;
      this.onClick = onClick;
      this.leading = leading;
      this.trailing = trailing;
      this.elevation = elevation;
   }

   @Override
   public final Object invoke(Object scope, Object flags) {
      // scope must be a RenderContext and flags an Integer, or these casts throw
      // ClassCastException.
      RenderContext context = (RenderContext)scope;
      ((Integer)flags).intValue();
      // The change flags are derived from the constant 1 and not from the incoming flags, so every
      // invocation passes the same value.
      int updated = ChangeFlags.update(1);
      // All thirteen captured values pass through in constructor order, from modifier to
      // elevation, followed by the context and the updated flags.
      FrameComposables.frame(this.modifier, this.shape, this.fillColor, this.strokeColor, this.textColor, this.iconColor, this.content, this.titleStyle, this.bodyStyle, this.onClick, this.leading, this.trailing, this.elevation, context, updated);
      return UnitResult.INSTANCE;
   }
}
