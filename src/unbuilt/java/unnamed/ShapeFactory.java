/*
 * Outline shape that ignores size, layout direction and density, returning a new PathOutline over
 * the same owner on each call.
 */
package unnamed;

public final class ShapeFactory implements OutlineShape {
    public final PathHandle owner;

    public ShapeFactory(PathHandle owner) {
        this.owner = owner;
    }

    @Override
    public final ShapeOutline create(long size, Direction direction, ScreenDensity density) {
        return new PathOutline(this.owner);
    }
}
