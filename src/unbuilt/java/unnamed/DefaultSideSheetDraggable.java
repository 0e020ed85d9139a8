/*
 * Concrete DraggableHelper subtype that declares no members of its own.
 */
package unnamed;

public final class DefaultSideSheetDraggable extends DraggableHelper {
}
