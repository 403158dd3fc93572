/*
 * Gives Ref a pool of its own: obtain draws a SharedRef from that pool, and recycle puts the
 * instance back there.
 */
package neat;

import neat.system.ObjectPool;

/**
* A Ref shared between several holders, kept in its own pool.
*/

public class SharedRef extends Ref
{
  private static ObjectPool pool;
  static
  {
    pool=new ObjectPool( SharedRef.class );
  }

  public static SharedRef obtain()
  {
    return ( SharedRef)pool.obtain();
  }

  public void recycle()
  {
    pool.release( this );
  }
}
