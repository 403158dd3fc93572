/*
 * Recycles instances of one Poolable class, plus spare char arrays. obtain reuses the most
 * recently released instance or builds one with the no-argument constructor, and calls reset
 * either way; release calls destroy and keeps the instance. One counter shared by all pools rises
 * on each obtain and falls on each release, so tests compare it before and after to prove that
 * everything came back.
 */
package neat.system;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
* Keeps the free instances of one Poolable class, and spare character arrays, for reuse.
* It is safe to use from several threads.
*/

public class ObjectPool
{
  /** Objects handed out and not yet back, over all pools. */
  private static final AtomicInteger outstanding=new AtomicInteger();

  private final Class type;

  private final ArrayList free=new ArrayList();

  private final ArrayList freeChars=new ArrayList();

  /**
  * Creates an empty pool for the class.
  *
  * @param type A Poolable class with a public constructor without arguments.
  */
  public ObjectPool( Class type )
  {
    this.type=type;
  }

  /**
  * Returns the objects handed out by every pool and not yet released.
  */
  public static int count()
  {
    return outstanding.get();
  }

  /**
  * Hands out the last released instance, or a new one, after calling its reset().
  */
  public Object obtain()
  {
    Object o=null;
    synchronized ( free )
    {
      // Taking from the end makes the pool last in, first out, which tests check with assertSame.
      if ( !free.isEmpty() ) o=free.remove( free.size()-1 );
    }
    if ( o==null )
    {
      try
      {
        // The instance is built outside the lock; a missing or failing constructor becomes an
        // IllegalStateException that names the class.
        o=type.getDeclaredConstructor().newInstance();
      }
      catch ( ReflectiveOperationException e )
      {
        throw new IllegalStateException( type.getName(), e );
      }
    }
    ( ( Poolable)o ).reset();
    outstanding.incrementAndGet();
    return o;
  }

  /**
  * Takes an instance back after calling its destroy(), to hand it out again.
  */
  public void release( Object o )
  {
    ( ( Poolable)o ).destroy();
    // destroy runs before the instance joins free, so no other thread can obtain it while it is
    // being emptied.
    outstanding.decrementAndGet();
    synchronized ( free )
    {
      free.add( o );
    }
  }

  /**
  * Hands out a spare character array of at least the given length, or a new one.
  */
  public char[] obtainChars( int length )
  {
    synchronized ( freeChars )
    {
      // Returns the newest array that is long enough, which may be longer than asked: with free
      // lengths 8, 32 and 16, a request for 10 gets the 16.
      for ( int i=freeChars.size()-1; i>=0; i-- )
      {
        char[] c=( char[])freeChars.get( i );
        if ( c.length>=length ) return ( char[])freeChars.remove( i );
      }
    }
    return new char[ length ];
  }

  /**
  * Takes a character array back for reuse.
  */
  public void releaseChars( char[] chars )
  {
    synchronized ( freeChars )
    {
      freeChars.add( chars );
    }
  }
}
