package neat;

import neat.system.ObjectPool;

/**
* A TextBuilder kept in its own pool.
*/

public class PooledTextBuilder extends TextBuilder
{
  private static ObjectPool pool;
  static
  {
    pool = new ObjectPool( PooledTextBuilder.class );
  }

  /**
  * Returns this builder to its pool.
  */
  public void release()
  {
    pool.release(this);
  }

  /**
  * Returns an empty builder from the pool.
  *
  * @return An empty instance.
  * @see #obtainWith( String )
  */
  public static PooledTextBuilder obtain()
  {
    PooledTextBuilder builder =
      ( PooledTextBuilder)pool.obtain();
    builder.initCapacity();
    return builder;
  }

  /**
  * Returns a builder from the pool holding a copy of the specified string.
  *
  * @return An instance containing the supplied text.
  */
  public static PooledTextBuilder obtainWith( String text )
  {
    PooledTextBuilder builder =
      ( PooledTextBuilder)pool.obtain();
    builder.setText( text );
    return builder;
  }
}
