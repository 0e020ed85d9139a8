/*
 * ValueTransform that returns the same instance it receives, null included.
 */
package unnamed;

public final class IdentityTransform implements ValueTransform {
   @Override
   public final TransformValue apply(TransformValue value) {
      return value;
   }
}
