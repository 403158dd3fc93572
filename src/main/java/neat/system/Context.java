/*
 * Maps keys to service Contexts, so services can nest. Both methods synchronize on the Context, so
 * calls from several threads never overlap on the HashMap.
 */
package neat.system;

import java.util.HashMap;

/**
* Holds the services a component finds by key; each service is itself a Context.
*/

public class Context
{
  private final HashMap services=new HashMap();

  /**
  * Returns the service held under the key, or null.
  */
  public synchronized Context lookup( Object key )
  {
    return ( Context)services.get( key );
  }

  /**
  * Holds a service under the key, replacing the one held before.
  */
  public synchronized void put( Object key, Context service )
  {
    services.put( key, service );
  }
}
