/*
 * Reference counting for pooled objects: reset() sets the count to one, addReference() and
 * release() change it under the object's lock, and the release that reaches zero calls recycle()
 * so that the subclass returns the object to its pool.
 */
package neat;

import neat.system.Poolable;

/**
* Base of the pooled objects that are shared by reference.
* An object handed out by its pool holds one reference; release() drops one,
* and the last one sends the object back through recycle().
*/

public abstract class Shadow implements Poolable
{
  private int references;

  /**
  * Gives the object its defaults, holding one reference.
  */
  public void reset()
  {
    references=1;
  }

  /**
  * Frees what the object holds.
  */
  public void dispose()
  {
  }

  public void destroy()
  {
    dispose();
  }

  /**
  * Adds a reference, to be dropped by another release().
  */
  protected synchronized void addReference()
  {
    references++;
  }

  /**
  * Drops a reference; the last one sends the object back to its pool.
  */
  public void release()
  {
    synchronized ( this )
    {
      if ( --references!=0 ) return;
    }
    // recycle() runs outside the lock, so this object is not locked while its pool is entered.
    recycle();
  }

  /**
  * Sends the object back to its own pool.
  */
  public abstract void recycle();
}
