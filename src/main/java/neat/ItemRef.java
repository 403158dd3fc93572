/*
 * A pooled Shadow wrapping one Item; dispose() releases that item, so the ref owns one reference
 * to it.
 */
package neat;

import neat.system.ObjectPool;

/**
* A pooled reference to an Item, which it holds until it is released.
*/

public class ItemRef extends Shadow
{
  private static ObjectPool pool;
  static
  {
    pool=new ObjectPool( ItemRef.class );
  }

  public Item item=null;

  public static ItemRef obtain()
  {
    return ( ItemRef)pool.obtain();
  }

  public void recycle()
  {
    pool.release( this );
  }

  /**
  * Hands out another reference to the item, for the caller to release; null without one.
  */
  public Item resolve()
  {
    // addReference keeps the count equal to the holders: the ref and the caller each need their
    // own release.
    if ( item!=null ) item.addReference();
    return item;
  }

  public void dispose()
  {
    if ( item!=null )
    {
      item.release();
      item=null;
    }
    super.dispose();
  }
}
