/*
 * A pooled Shadow handle; free() and release() both drop a reference, and the last one sends the
 * panel back to its pool.
 */
package neat;

import neat.system.ObjectPool;

/**
* A pooled handle of a panel, freed by its holder.
*/

public class Panel extends Shadow
{
  private static ObjectPool pool;
  static
  {
    pool=new ObjectPool( Panel.class );
  }

  public static Panel obtain()
  {
    return ( Panel)pool.obtain();
  }

  public void recycle()
  {
    pool.release( this );
  }

  /**
  * Drops the holder's reference, as release() does.
  */
  public void free()
  {
    release();
  }
}
