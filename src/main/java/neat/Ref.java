/*
 * A pooled holder of one Shadow reference plus an int id. reset() sets the id to -1 and dispose()
 * releases the target, so get() lends the target without adding a reference.
 */
package neat;

import neat.system.ObjectPool;

/**
* A pooled reference to a Shadow, which it holds until it is released, with the id of what it refers to.
*/

public class Ref extends Shadow
{
  private static ObjectPool pool;
  static
  {
    pool=new ObjectPool( Ref.class );
  }

  public Shadow target=null;

  public int id;

  public static Ref obtain()
  {
    return ( Ref)pool.obtain();
  }

  public void recycle()
  {
    pool.release( this );
  }

  /**
  * Returns the Shadow referred to, still held by this reference.
  */
  public Shadow get()
  {
    return target;
  }

  public void reset()
  {
    super.reset();
    id=-1;
  }

  public void dispose()
  {
    if ( target!=null )
    {
      target.release();
      target=null;
    }
    super.dispose();
  }
}
