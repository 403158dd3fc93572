/*
 * A named Item in its own pool: obtain() hands one out and recycle() returns it once its last
 * reference is released.
 */
package app.scene;

/**
* A named definition that a scene makes a node of.
*/

public class Command extends neat.Item
{
  private static neat.system.ObjectPool pool;
  static
  {
    pool=new neat.system.ObjectPool( Command.class );
  }

  public static Command obtain()
  {
    return ( Command)pool.obtain();
  }

  public void recycle()
  {
    pool.release( this );
  }
}
