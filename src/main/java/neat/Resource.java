/*
 * A Ref in its own pool; like Ref, it starts with id -1 and releases its target when disposed.
 */
package neat;

import neat.system.ObjectPool;

/**
* A Ref to a loaded resource, kept in its own pool.
*/

public class Resource extends Ref
{
  private static ObjectPool pool;
  static
  {
    pool=new ObjectPool( Resource.class );
  }

  public static Resource obtain()
  {
    return ( Resource)pool.obtain();
  }

  public void recycle()
  {
    pool.release( this );
  }
}
