/*
 * Static helpers that turn values into new SharedBuffers through their String forms, one fresh
 * buffer per call.
 */
package neat;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

/**
* Formats values as SharedBuffers.
*/

public final class Formats
{
  private Formats()
  {
  }

  public static SharedBuffer valueOf( boolean b )
  {
    return SharedBuffer.of( String.valueOf( b ) );
  }

  public static SharedBuffer valueOf( int i )
  {
    return SharedBuffer.of( String.valueOf( i ) );
  }

  public static SharedBuffer valueOf( long v )
  {
    return SharedBuffer.of( String.valueOf( v ) );
  }

  /**
  * Returns the current time in ISO-8601 form, in UTC.
  */
  public static SharedBuffer timestamp()
  {
    // Instant.toString writes UTC with a trailing Z and only as many fraction digits as are
    // needed.
    return SharedBuffer.of( Instant.now().toString() );
  }

  /**
  * Returns the text that printStackTrace writes for the throwable.
  */
  public static SharedBuffer stackTrace( Throwable t )
  {
    StringWriter w=new StringWriter();
    t.printStackTrace( new PrintWriter( w ) );
    return SharedBuffer.of( w.toString() );
  }

  /**
  * Returns the first size bytes in URL-safe Base64, padded.
  */
  public static SharedBuffer encode( byte[] data, int size )
  {
    // Copying first means only size bytes are encoded; 5 bytes give 8 characters, the last of them
    // an '=' pad.
    return SharedBuffer.of( Base64.getUrlEncoder().encodeToString( Arrays.copyOf( data, size ) ) );
  }
}
