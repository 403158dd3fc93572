/*
 * A pooled queue of SharedBuffers that owns each buffer added: clear() and destroy() release all
 * of them, while walking through iterator() does not.
 */
package neat;

import java.util.ArrayList;

import neat.system.ObjectPool;
import neat.system.Poolable;

/**
* A pooled first-in, first-out list of SharedBuffers that it holds.
*/

public class MessageQueue implements Poolable
{
  private static ObjectPool pool;
  static
  {
    pool=new ObjectPool( MessageQueue.class );
  }

  private final ArrayList items=new ArrayList();

  public static MessageQueue obtain()
  {
    return ( MessageQueue)pool.obtain();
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

  /**
  * Adds a buffer at the end; the queue holds it until it is taken out or cleared.
  */
  public void add( SharedBuffer message )
  {
    items.add( message );
  }

  public boolean isEmpty()
  {
    return items.isEmpty();
  }

  /**
  * Walks the buffers in the order they were added.
  */
  public Cursor iterator()
  {
    return new Cursor( items.iterator() );
  }

  /**
  * Releases every buffer held and empties the queue.
  */
  public void clear()
  {
    // Each entry is released once per add, so a buffer added twice is released twice and each add
    // must bring its own reference; an empty queue releases nothing.
    for ( int i=0; i<items.size(); i++ )
      ( ( SharedBuffer)items.get( i ) ).release();
    items.clear();
  }
}
