/*
 * A pooled Shadow handle; free() drops a reference just as release() does, and the last one
 * returns the menu to its pool.
 */
package neat;

import neat.system.ObjectPool;

/**
* A pooled handle of a menu, freed by its holder.
*/

public class Menu extends Shadow
{
  private static ObjectPool pool;
  static
  {
    pool=new ObjectPool( Menu.class );
  }

  public static Menu obtain()
  {
    return ( Menu)pool.obtain();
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
