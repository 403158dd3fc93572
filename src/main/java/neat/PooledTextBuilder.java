package neat;

import neat.system.ObjectPool;

/**
* A TextBuilder kept in its own pool.
*/

public class PooledTextBuilder extends TextBuilder
{
  private static ObjectPool pool3;
  static
  {
    pool3 = new ObjectPool( PooledTextBuilder.class );
  }

  /**
  * Returns this builder to its pool.
  */
  public void release()
  {
    pool3.release(this);
  }

  /**
  * Returns an empty builder from the pool.
  *
  * @return An empty instance.
  * @see #obtainWith( String )
  */
  public static PooledTextBuilder obtain()
  {
    PooledTextBuilder setUrlCmap_ti =
      ( PooledTextBuilder)pool3.obtain();
    setUrlCmap_ti.initCapacity();
    return setUrlCmap_ti;
  }

  /**
  * Returns a builder from the pool holding a copy of the specified string.
  *
  * @return An instance containing the supplied text.
  */
  public static PooledTextBuilder obtainWith( String text )
  {
    PooledTextBuilder setUrlCmap_ti =
      ( PooledTextBuilder)pool3.obtain();
    setUrlCmap_ti.setText( text );
    return setUrlCmap_ti;
  }
}
