/*
 * Abstract base joining the SurfaceOwner and SurfaceCallbacks interfaces, adding no members of its
 * own.
 */
package unnamed;

public abstract class BaseSurface implements SurfaceOwner, SurfaceCallbacks {
}
