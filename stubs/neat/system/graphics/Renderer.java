/*
 * STAND-IN: the graphics system that ErrorReporter describes in its session header.
 * The real one is a device driver that cannot be had here; this keeps one current renderer and draws nothing.
 */
package neat.system.graphics;

public class Renderer
{
  private static Renderer current;

  /**
  * Sets up the current renderer once.
  */
  public static synchronized void initialize()
  {
    if ( current==null ) current=new Renderer();
  }

  /**
  * Returns the current renderer, or null before initialize().
  */
  public static synchronized Renderer current()
  {
    return current;
  }
}
