/*
 * The plain node type that EntityManager.add() uses, drawn from and returned to its own pool.
 */
package app.scene;

/**
* A pooled node of a scene's entities.
*/

public class SceneNode extends BaseNode
{
  private static neat.system.ObjectPool pool;
  static
  {
    pool=new neat.system.ObjectPool( SceneNode.class );
  }

  public static SceneNode obtain()
  {
    return ( SceneNode)pool.obtain();
  }

  public void release()
  {
    pool.release( this );
  }
}
