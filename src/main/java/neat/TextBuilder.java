package neat;

import neat.system.ObjectPool;
import neat.system.Poolable;

/**
* A pooled, growable character buffer for building text.
* Its character arrays are taken from and returned to the pool.
*/

public class TextBuilder implements Poolable
{

  private static ObjectPool pool;
  static
  {
    pool=new ObjectPool( TextBuilder.class );
  }

  /**
  * Returns an empty TextBuilder from the pool.
  *
  * @return The next cached instance or a completely-new one.
  */
  public static TextBuilder obtain()
  {
    TextBuilder tb1=( TextBuilder)pool.obtain();
    tb1.initCapacity();
    return tb1;
  }

  /**
  * Returns a TextBuilder from the pool holding a copy of the specified string.
  *
  * @return The next cached instance or a completely-new one.
  */
  public static TextBuilder obtainWith( String text )
  {
    TextBuilder tb1=( TextBuilder)pool.obtain();
    tb1.setText( text );
    return tb1;
  }
  /**
  * Returns this builder to the pool.
  */
  public void release()
  {
    pool.release( this );
  }

  /**
  * Resets the builder to empty, keeping its buffer.
  */
  public void reset()
  {
    length=0;
  }

  public void destroy()
  {
  }

  /**
  * Returns the contents of the builder as a SharedBuffer.
  */
  public SharedBuffer toSharedBuffer()
  {
    return SharedBuffer.of( this, true );
  }

  /**
  * Returns the contents of the builder as a string, by way of a SharedBuffer that is released again.
  *
  * @return A string whose characters exactly match those in the buffer.
  */
  public String toStringValue()
  {
    SharedBuffer s=toSharedBuffer();
    String v=s.toString();
    s.release();
    return v;
  }


  private char[] buffer;

  private int length;

  {
    buffer=pool.obtainChars( 0 );
  }

  /**
  * Returns the underlying character array.
  *
  * @return The character array directly.  It can have excess length.
  */
  char[] getBuffer()
  {
    return buffer;
  }

  /**
  * Returns the offset within the buffer where the text starts.
  *
  * @return Always 0.
  */
  int getStart()
  {
    return 0;
  }

  /**
  * Returns the number of characters in the text of this builder.
  *
  * @return The length of the text.
  */
  int getLength()
  {
    return length;
  }

  /**
  * Makes sure the buffer holds at least 16 characters.
  */
  protected void initCapacity()
  {
    reserve( 16 );
  }

  /**
  * Replaces the buffer with one from the pool if it is smaller than the supplied size.
  * The contents are not kept.
  *
  * @param newCapacity The minimum size of the buffer.
  */
  protected void reserve( int newCapacity )
  {
    if ( buffer.length<newCapacity )
    {
      pool.releaseChars( buffer );
      buffer=pool.obtainChars( newCapacity );
    }
  }

  /**
  * Allocates the internal buffer and copies in the text.
  */
  protected void setText( String v )
  {
    reserve( v.length()+16 );
    appendString( v );
  }

  /**
  * Returns the number of characters in the text of this builder.
  *
  * @return The length of the text.
  */
  public int size()
  {
    return length;
  }

  /**
  * Enlarges the buffer to at least the specified length.
  * The size is at least doubled.  The contents of the builder are preserved.
  *
  * @param minLength The minimum capacity needed.
  */
  public void grow( int minLength )
  {
    int length=buffer.length;
    if ( minLength>length )
    {
      int newCapacity=( length+1 )*2;
      if ( minLength>newCapacity ) newCapacity=minLength;
      char[] t=pool.obtainChars( newCapacity );
      System.arraycopy( buffer, 0, t, 0, this.length );
      pool.releaseChars( buffer );
      buffer=t;
    }
  }


  /**
  * Sets the length of the text.
  * Increasing the length fills in the new characters with nulls.
  *
  * @param length The new length.
  * @throws StringIndexOutOfBoundsException If the length is negative.
  */
  public void setLength( int length )
  {
    if ( length<0 )
      throw new StringIndexOutOfBoundsException( length );
    grow( length );
    if ( this.length<length )
    {
      while ( this.length<length )
      {
        buffer[ this.length ]=0;
        this.length++;
      }
    }
    this.length=length;
  }

  /**
  * Copies characters of this builder into a character array.
  *
  * @param srcBegin The beginning index, inclusive.
  * @param srcEnd The end index, exclusive.
  * @param dst The character array to fill in.
  * @param dstBegin The start offset in the destination array.
  * @throws StringIndexOutOfBoundsException If an index is out of bounds.
  */
  public void getChars( int srcBegin, int srcEnd, char[] dst, int dstBegin )
  {
    if ( srcBegin<0 || srcBegin>length )
      throw new StringIndexOutOfBoundsException( srcBegin );
    if ( srcEnd<0 || srcEnd>length )
      throw new StringIndexOutOfBoundsException( srcEnd );
    if ( srcBegin<srcEnd )
      System.arraycopy( buffer, srcBegin, dst, dstBegin, srcEnd-srcBegin );
  }

  /**
  * Appends an object formatted using String.valueOf(Object).
  *
  * @param obj The object to append.
  * @return This builder to accept more text.
  */
  public TextBuilder appendObject( Object obj )
  {
    return appendString( String.valueOf( obj ) );
  }

  /**
  * Appends a string; null is appended as "null".
  *
  * @param s The string to copy.
  * @return This builder to accept more text.
  */
  public TextBuilder appendString( String s )
  {
    if ( s==null ) s=String.valueOf( s );
    int n=s.length();
    grow(length+n );
    s.getChars( 0, n, buffer, length );
    length+=n;
    return this;
  }

  /**
  * Copies characters from a SharedBuffer.
  *
  * @param sb The buffer to copy characters from.
  * @return This builder to accept more text.
  */
  public TextBuilder appendBuffer( SharedBuffer sb )
  {
    if ( sb==null ) sb=SharedBuffer.valueOf( sb );
    int n =sb.length();
    grow(length+n );
    sb.getChars(0, n, buffer, length );
    length+=n;
    return this;
  }

  /**
  * Appends the text of a boolean value.
  *
  * @param b The value to append.
  */
  public TextBuilder appendBoolean( boolean b )
  {
    SharedBuffer s=Formats.valueOf( b );
    appendBuffer( s );
    s.release();
    return this;
  }

  /*
  * Appends a single character to the end of this builder.
  */
  public TextBuilder appendChar( char value )
  {
    grow( length+1 );
    buffer[ length++]=value;
    return this;
  }

  /**
  * Appends the text of an int value.
  *
  * @param i The number to append.
  */
  public TextBuilder appendInt( int i )
  {
    SharedBuffer s=Formats.valueOf( i );
    appendBuffer( s );
    s.release();
    return this;
  }

  /**
  * Same as above but with a long.
  *
  * @param v The number to append.
  */
  public TextBuilder appendLong( long v )
  {
    SharedBuffer s=Formats.valueOf( v );
    appendBuffer( s );
    s.release();
    return this;
  }

  /**
  * Reverses the current contents of the build area.
  */
  public TextBuilder reverse()
  {
    char[] buf=buffer;
    int l=length-1;
    int k=( l-1 )>>1;
    for ( int i=k; i>=0; --i )
    {
      char t=buf[ i ];
      buf[ i ]=buf[ l-i ];
      buf[ l-i ]=t;
    }
    return this;
  }

  /**
  * Returns the contents of this builder as a SharedBuffer.
  */
  public SharedBuffer toBuffer()
  {
    return SharedBuffer. of( this );
  }

  /**
  * Returns a new string with the contents of the buffer.
  *
  * @return A new string exactly matching the text in the buffer.
  */
  public String toString()
  {
    return new String( buffer, 0, length );
  }
  
}
