/*
 * A SceneNode drawn from and returned to a pool of its own.
 */
package app.scene;

/**
* A node of a scene that lays out others.
*/

public class LayoutNode extends SceneNode
{
  private static neat.system.ObjectPool pool;
  static
  {
    pool=new neat.system.ObjectPool( LayoutNode.class );
  }

  /**
   * The handler casts what this pool hands out, so create() always yields a LayoutNode.
   */
  private static final Handler HANDLER=() -> ( LayoutNode)pool.obtain();

  /**
  * Returns the handler that makes layout nodes.
  */
  public static Handler handler()
  {
    return HANDLER;
  }

  public void release()
  {
    pool.release( this );
  }
}
