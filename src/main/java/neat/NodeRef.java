/*
 * A Ref whose only change is a pool of its own, so recycled NodeRefs never mix with plain Refs.
 */
package neat;

import neat.system.ObjectPool;

/**
* A Ref to a node, kept in its own pool.
*/

public class NodeRef extends Ref
{
  private static ObjectPool pool;
  static
  {
    pool=new ObjectPool( NodeRef.class );
  }

  public static NodeRef obtain()
  {
    return ( NodeRef)pool.obtain();
  }

  public void recycle()
  {
    pool.release( this );
  }
}
