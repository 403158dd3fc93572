/*
 * Base of the named definitions; dispose() releases the name before the Shadow clean-up runs.
 */
package neat;

/**
* A named, pooled definition.  It holds its name and releases it with itself.
*/

public abstract class Item extends Shadow
{
  public SharedBuffer name=null;

  public SharedBuffer getName()
  {
    return name;
  }

  public void dispose()
  {
    if ( name!=null )
    {
      name.release();
      name=null;
    }
    super.dispose();
  }
}
