/*
 * A Shadow in its own pool: obtain() hands out an icon holding one reference, and the last
 * release() sends it back.
 */
package app.scene;

/**
* A pooled icon handle.
*/

public class Icon extends neat.Shadow
{
  private static neat.system.ObjectPool pool;
  static
  {
    pool=new neat.system.ObjectPool( Icon.class );
  }

  public static Icon obtain()
  {
    return ( Icon)pool.obtain();
  }

  public void recycle()
  {
    pool.release( this );
  }
}
