/*
 * Holds pooled, reference-counted text as a slice of a char array. Every factory goes through
 * wrap, which takes an instance from the class pool and points it at a fresh copy of the text or,
 * with take, at a builder's own array and offset. All reads go through start and length, never
 * through the whole array. Every buffer handed out, including one from substring, must be released
 * by its holder, and dispose then releases any builder it took.
 */
package neat;

import neat.system.ObjectPool;

/**
* Pooled, read-only text shared by reference.
* A buffer made from a TextBuilder may use the builder's characters and release the builder with itself.
*/

public class SharedBuffer extends Shadow
{
  private static ObjectPool pool;
  static
  {
    pool=new ObjectPool( SharedBuffer.class );
  }

  private char[] chars;

  private int start;

  private int length;

  private TextBuilder owner;

  /**
   * The fields are set after obtain, which has already called reset, so the values given here are
   * the ones the buffer keeps.
   */
  private static SharedBuffer wrap( char[] chars, int start, int length, TextBuilder owner )
  {
    SharedBuffer sb=( SharedBuffer)pool.obtain();
    sb.chars=chars;
    sb.start=start;
    sb.length=length;
    sb.owner=owner;
    return sb;
  }

  /**
  * Returns a buffer holding a copy of the string.
  */
  public static SharedBuffer of( String s )
  {
    return wrap( s.toCharArray(), 0, s.length(), null );
  }

  /**
  * Returns a buffer holding a copy of the builder's text.
  */
  public static SharedBuffer of( TextBuilder tb )
  {
    return of( tb, false );
  }

  /**
  * Returns a buffer of the builder's text.
  *
  * @param take When set, the buffer uses the builder's characters and releases the builder with itself;
  * else it holds a copy.
  */
  public static SharedBuffer of( TextBuilder tb, boolean take )
  {
    // No characters are copied: the builder's array is read in place until dispose releases the
    // builder, so the caller does not release the builder itself.
    if ( take ) return wrap( tb.getBuffer(), tb.getStart(), tb.getLength(), tb );
    return of( tb.toString() );
  }

  /**
  * Returns a buffer of the text of String.valueOf(obj).
  */
  public static SharedBuffer valueOf( Object obj )
  {
    return of( String.valueOf( obj ) );
  }

  public void recycle()
  {
    pool.release( this );
  }

  public void dispose()
  {
    // Only take sets owner; nulling it after the release keeps a reused instance from releasing
    // the same builder twice.
    if ( owner!=null )
    {
      owner.release();
      owner=null;
    }
    chars=null;
    super.dispose();
  }

  /**
  * Returns another reference to the same text; each is released.
  */
  public SharedBuffer copy()
  {
    addReference();
    return this;
  }

  public int length()
  {
    return length;
  }

  /**
  * Copies characters into an array, as String.getChars does.
  */
  public void getChars( int srcBegin, int srcEnd, char[] dst, int dstBegin )
  {
    // Bounds are checked against the slice's length, because a builder's array may be longer than
    // the text and start past 0.
    if ( srcBegin<0 || srcBegin>srcEnd || srcEnd>length )
      throw new StringIndexOutOfBoundsException( srcBegin );
    System.arraycopy( chars, start+srcBegin, dst, dstBegin, srcEnd-srcBegin );
  }

  /**
  * Copies the low eight bits of each character into a byte array.
  */
  public void getBytes( int srcBegin, int srcEnd, byte[] dst, int dstBegin )
  {
    if ( srcBegin<0 || srcBegin>srcEnd || srcEnd>length )
      throw new StringIndexOutOfBoundsException( srcBegin );
    // The cast keeps only the low eight bits: 0x41 stays 0x41, while 0x20AC becomes 0xAC.
    for ( int i=srcBegin; i<srcEnd; i++ )
      dst[ dstBegin++ ]=( byte)chars[ start+i ];
  }

  public int indexOf( SharedBuffer s )
  {
    return indexOf( s, 0 );
  }

  public int indexOf( SharedBuffer s, int from )
  {
    return toString().indexOf( s.toString(), from );
  }

  /**
  * Returns a new buffer holding the characters from begin to end.
  */
  public SharedBuffer substring( int begin, int end )
  {
    return of( toString().substring( begin, end ) );
  }

  public String toString()
  {
    return new String( chars, start, length );
  }

  public boolean equals( Object o )
  {
    // Equality and hash go by content, so two buffers with the same text match each other as Table
    // keys.
    return o instanceof SharedBuffer && toString().equals( o.toString() );
  }

  public int hashCode()
  {
    return toString().hashCode();
  }
}
