/*
 * Wraps a java.util.Iterator so the pooled collections can hand out walks; each call passes
 * straight through, and after release() any call throws NullPointerException.
 */
package neat;

import java.util.Iterator;

/**
* Walks the items of a collection; remove() takes out the last item returned.
*/

public class Cursor
{
  private Iterator items;

  public Cursor( Iterator items )
  {
    this.items=items;
  }

  public boolean hasNext()
  {
    return items.hasNext();
  }

  public Object next()
  {
    return items.next();
  }

  public void remove()
  {
    items.remove();
  }

  /**
  * Drops the walk; the cursor is not used again.
  */
  public void release()
  {
    items=null;
  }
}
