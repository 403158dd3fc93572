/*
 * A pooled Shadow handle whose free() is release() under another name, so the last free() or
 * release() sends it back to the Label pool.
 */
package neat;

import neat.system.ObjectPool;

/**
* A pooled handle of a text label, freed by its holder.
*/

public class Label extends Shadow
{
  private static ObjectPool pool;
  static
  {
    pool=new ObjectPool( Label.class );
  }

  public static Label obtain()
  {
    return ( Label)pool.obtain();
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
