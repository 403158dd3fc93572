/*
 * Turns a name and an optional base into a new buffer; on a '/' system, base "a/b" and name
 * "c.txt" give "a/b/c.txt".
 */
package neat;

import java.nio.file.Path;

/**
* Resolves names of files.
*/

public final class Paths
{
  private Paths()
  {
  }

  /**
  * Returns a new buffer of the name resolved against the base path; without a base, a copy of the name.
  */
  public static SharedBuffer resolve( SharedBuffer name, SharedBuffer base )
  {
    if ( base==null ) return SharedBuffer.of( name.toString() );
    return SharedBuffer.of( Path.of( base.toString() ).resolve( name.toString() ).toString() );
  }
}
