/*
 * STAND-IN: the kind of renderer with extended features, a type only; the stand-in Renderer is never one.
 */
package neat.system.graphics;

public class ExtendedRenderer extends Renderer
{
}
