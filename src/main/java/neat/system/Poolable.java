package neat.system;

/**
* An object kept in an ObjectPool.
*/

public interface Poolable
{
  /**
  * Gives the object its defaults; called each time the pool hands it out.
  */
  void reset();

  /**
  * Frees what the object holds; called when it goes back to the pool.
  */
  void destroy();
}
