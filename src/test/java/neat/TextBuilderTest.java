/*
 * Checks TextBuilder's appends, reversal, length changes, copies and pooling. toStringValue and
 * toSharedBuffer give a builder back to its own pool, where the next obtain finds it.
 */
package neat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

import neat.system.ObjectPool;

public class TextBuilderTest
{
  @Test
  public void buildsTextAndGoesBackToItsPool()
  {
    int out=ObjectPool.count();
    TextBuilder tb=TextBuilder.obtainWith( "ab" );
    SharedBuffer bang=SharedBuffer.of( "!" );
    // A null object and a null string each append null, and the long is written in full.
    tb.appendChar( 'c' ).appendInt( -12 ).appendLong( 3000000000L ).appendBoolean( true )
      .appendObject( null ).appendString( null ).appendBuffer( bang );
    bang.release();
    assertEquals( "abc-123000000000truenullnull!", tb.toString() );

    // Cutting to 3 keeps abc, which reverse turns into cba.
    tb.setLength( 3 );
    assertEquals( "cba", tb.reverse().toString() );
    // toStringValue gives this second builder back to the pool before tb goes back.
    assertEquals( "abcd", TextBuilder.obtainWith( "dcba" ).reverse().toStringValue() );
    char[] dst=new char[ 2 ];
    // Chars 1 up to 3 of cba are b and a.
    tb.getChars( 1, 3, dst, 0 );
    assertEquals( "ba", new String( dst ) );
    // Growing the length pads with the NUL char.
    tb.setLength( 4 );
    assertEquals( "cba\0", tb.toString() );

    // The buffer is a copy, so appending afterwards leaves it unchanged.
    SharedBuffer copy=tb.toBuffer();
    tb.appendChar( 'x' );
    assertEquals( "cba\0", copy.toString() );
    copy.release();

    assertEquals( "cba\0x", tb.toStringValue() );
    TextBuilder again=TextBuilder.obtain();
    // tb was given back last, by toStringValue, so obtain hands it out again, emptied.
    assertSame( tb, again );
    assertEquals( 0, again.size() );

    PooledTextBuilder p=PooledTextBuilder.obtainWith( "xy" );
    SharedBuffer shared=p.appendInt( 7 ).toSharedBuffer();
    assertEquals( "xy7", shared.toString() );
    shared.release();
    PooledTextBuilder pAgain=PooledTextBuilder.obtain();
    assertSame( p, pAgain );
    // PooledTextBuilder keeps its own pool, apart from TextBuilder's.
    assertNotSame( pAgain, TextBuilder.obtain() );
    assertEquals( out+3, ObjectPool.count() );
  }

  @Test
  public void copiesAnEmptyRangeAtItsEndAndRefusesIndexesOutOfItsText()
  {
    TextBuilder empty=TextBuilder.obtain();
    empty.getChars( 0, 0, new char[ 0 ], 0 );
    empty.release();
    TextBuilder tb=TextBuilder.obtainWith( "abc" );
    char[] dst={ 'x' };
    // An empty range at the end is allowed and copies nothing.
    tb.getChars( 3, 3, dst, 0 );
    assertEquals( 'x', dst[ 0 ] );
    try
    {
      tb.setLength( -1 );
      fail( "negative length" );
    }
    catch ( StringIndexOutOfBoundsException expected )
    {
    }
    try
    {
      tb.getChars( 0, 4, new char[ 4 ], 0 );
      fail( "end past the text" );
    }
    catch ( StringIndexOutOfBoundsException expected )
    {
    }
    tb.release();
  }
}
