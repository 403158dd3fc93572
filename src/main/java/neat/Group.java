/*
 * A pooled list of any objects, walked with Cursor or by index. clear(), which destroy() also
 * runs, releases each Shadow still held and only drops other items, so the group owns the Shadows
 * added to it. remove() hands ownership back by taking an item out without releasing it.
 */
package neat;

import java.util.ArrayList;

import neat.system.ObjectPool;
import neat.system.Poolable;

/**
* A pooled list.  clear() releases the Shadows it still holds; other items are only dropped.
*/

public class Group implements Poolable
{
  private static ObjectPool pool;
  static
  {
    pool=new ObjectPool( Group.class );
  }

  private final ArrayList items=new ArrayList();

  public static Group create()
  {
    return ( Group)pool.obtain();
  }

  public void release()
  {
    pool.release( this );
  }

  public void reset()
  {
  }

  public void destroy()
  {
    clear();
  }

  public void add( Object item )
  {
    items.add( item );
  }

  /**
  * Takes out the item, which the caller then holds.
  *
  * @return False if the item was not in the group.
  */
  public boolean remove( Object item )
  {
    return items.remove( item );
  }

  public boolean contains( Object item )
  {
    return items.contains( item );
  }

  public Cursor iterator()
  {
    return new Cursor( items.iterator() );
  }

  public int size()
  {
    return items.size();
  }

  public Object get( int index )
  {
    return items.get( index );
  }

  public void clear()
  {
    // Each entry is tested on its own, so one list may mix Shadows and other objects.
    for ( int i=0; i<items.size(); i++ )
      if ( items.get( i ) instanceof Shadow ) ( ( Shadow)items.get( i ) ).release();
    items.clear();
  }
}
