/*
 * Keeps key–value pairs in a LinkedHashMap, so keys() walks them in first-put order, and owns the
 * keys: a Shadow key is released when an equal key replaces its entry or when the entry is
 * removed. put and remove hand the old value back to the caller without releasing it. Only clear,
 * which destroy calls when the table goes back to its pool, releases keys and values alike.
 */
package neat;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import neat.system.ObjectPool;
import neat.system.Poolable;

/**
* A pooled map that keeps its entries in the order they were put.
* It holds its keys: a key is released when its entry goes, and clear() releases the keys and values
* still held.  Keys and values that are not Shadows are only dropped.
*/

public class Table implements Poolable
{
  private static ObjectPool pool;
  static
  {
    pool=new ObjectPool( Table.class );
  }

  private final LinkedHashMap entries=new LinkedHashMap();

  public static Table create()
  {
    return ( Table)pool.obtain();
  }

  public void release()
  {
    pool.release( this );
  }

  /**
   * Empty, because destroy has already cleared the map when the table went back to its pool.
   */
  public void reset()
  {
  }

  public void destroy()
  {
    clear();
  }

  private static void drop( Object o )
  {
    if ( o instanceof Shadow ) ( ( Shadow)o ).release();
  }

  public Object get( Object key )
  {
    return entries.get( key );
  }

  /**
  * Puts the value under the key, which the table then holds.
  * Where an equal key is held already, that one stays and the given key is released.
  *
  * @return The value held before under the key, or null.
  */
  public Object put( Object key, Object value )
  {
    // LinkedHashMap.put keeps the key already held and its place in the order, so the new key is
    // the one released. Example: put(a,1) then put(b,2), with b equal to a, keeps a, releases b
    // and returns 1.
    boolean held=entries.containsKey( key );
    Object old=entries.put( key, value );
    if ( held ) drop( key );
    return old;
  }

  /**
  * Takes out the entry of the key and releases the key the table held.
  *
  * @return The value of the entry, or null.
  */
  public Object remove( Object key )
  {
    // This is a scan rather than entries.remove, so that the stored key object is released, not
    // the equal key passed in.
    for ( Iterator i=entries.entrySet().iterator(); i.hasNext(); )
    {
      Map.Entry e=( Map.Entry)i.next();
      if ( e.getKey().equals( key ) )
      {
        i.remove();
        drop( e.getKey() );
        return e.getValue();
      }
    }
    return null;
  }

  /**
  * Returns the first key whose value equals the given one, or null.
  */
  public Object keyOf( Object value )
  {
    for ( Iterator i=entries.entrySet().iterator(); i.hasNext(); )
    {
      Map.Entry e=( Map.Entry)i.next();
      if ( Objects.equals( e.getValue(), value ) ) return e.getKey();
    }
    return null;
  }

  /**
  * Walks the keys in the order they were put.
  */
  public Cursor keys()
  {
    return new Cursor( entries.keySet().iterator() );
  }

  public void clear()
  {
    for ( Iterator i=entries.entrySet().iterator(); i.hasNext(); )
    {
      Map.Entry e=( Map.Entry)i.next();
      drop( e.getKey() );
      drop( e.getValue() );
    }
    entries.clear();
  }
}
