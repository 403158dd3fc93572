/*
 * Drives the shared ErrorReporter against two local servers. One is a ReportServer that decodes
 * and records every request; the other is a raw socket server that fails the first post. The tests
 * check what the worker sends, that a failed post is itself reported and the worker goes on, that
 * nothing starts without a base URL, and that the cipher undoes itself with the same key. Every
 * test that starts the worker asks it to stop and waits in awaitStopped, so the shared instance is
 * idle for the next test.
 */
package neat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import report.ReportServer;

public class ErrorReporterTest
{
  /**
   * Waits up to 20 seconds, so a missing request fails with a message instead of hanging until the
   * timeout.
   */
  private static String next( BlockingQueue<String> q ) throws InterruptedException
  {
    String s=q.poll( 20, TimeUnit.SECONDS );
    if ( s==null ) throw new AssertionError( "nothing received" );
    return s;
  }

  /** Waits for the worker to end: the reporter then goes back to its pool without a server. */
  private static void awaitStopped( ErrorReporter r ) throws InterruptedException
  {
    // Retries start every 50 ms, up to 200 times or about ten seconds, until it gives false.
    for ( int i=0; i<200 && r.start( null ); i++ ) Thread.sleep( 50 );
    assertSame( r, ErrorReporter.getInstance() );
  }

  @Test( timeout=60000 )
  public void deliversHeaderMessageAndReportToTheServer() throws Exception
  {
    ReportServer server=new ReportServer( 0 );
    server.start();
    String base="http://127.0.0.1:"+server.getPort()+"/reports";
    ErrorReporter r=ErrorReporter.getInstance();
    r.setBaseUrl( new URL( base ) );
    assertTrue( r.start( "unit-session" ) );
    r.logMessage( "hello there" );
    r.reportErrorText( "failure", new IllegalStateException( "boom" ) );
    r.requestStop();

    // The first line is skipped unchecked. The next three come in the order the worker posted
    // them.
    next( server.received );
    String header=next( server.received );
    assertTrue( header, header.startsWith( "record: " ) && header.contains( base ) && header.contains( "unit-session" ) );
    String message=next( server.received );
    assertTrue( message, message.endsWith( "hello there" ) );
    String report=next( server.received );
    // The report holds the text, the exception line, a stack frame of this method (where the
    // exception was made) and the base URL.
    assertTrue( report, report.contains( "failure" ) && report.contains( "java.lang.IllegalStateException: boom" )
      && report.contains( "at neat.ErrorReporterTest.deliversHeaderMessageAndReportToTheServer" ) && report.contains( base ) );
    awaitStopped( r );
    // Nothing more arrived after the stop.
    assertTrue( server.received.isEmpty() );
  }

  @Test
  public void doesNotStartWithoutAServer()
  {
    ErrorReporter r=ErrorReporter.getInstance();
    // Without a base URL, start gives false, and a message logged in between does not change that.
    assertFalse( r.start( "x" ) );
    r.logMessage( "dropped" );
    assertFalse( r.start( "x" ) );
  }

  /**
  * A server that fails the first record it is posted and takes every other request,
  * keeping each request line, each decoded in the case of an error report.
  */
  @Test( timeout=60000 )
  public void aFailedPostIsReportedAndTheWorkerGoesOn() throws Exception
  {
    ServerSocket socket=new ServerSocket( 0, 50, InetAddress.getLoopbackAddress() );
    BlockingQueue<String> requests=new LinkedBlockingQueue<>();
    Thread t=new Thread( () -> {
      try
      {
        for ( int n=0; ; n++ )
        {
          // One connection per request, closed after each answer to match the Connection: close
          // header.
          try ( Socket s=socket.accept() )
          {
            // ISO-8859-1 maps each byte to one char, so skipping Content-Length chars skips
            // exactly the body.
            BufferedReader in=new BufferedReader( new InputStreamReader( s.getInputStream(), StandardCharsets.ISO_8859_1 ) );
            String line=in.readLine();
            int length=0;
            // Headers end at an empty line. 15 is the length of content-length: with its colon.
            for ( String h=in.readLine(); !h.isEmpty(); h=in.readLine() )
              if ( h.toLowerCase().startsWith( "content-length:" ) ) length=Integer.parseInt( h.substring( 15 ).trim() );
            in.skip( length );
            requests.add( line );
            // Only the first request, with n equal to zero, gets a 500.
            String status=n==0 ? "500 Server Error" : "200 OK";
            s.getOutputStream().write( ( "HTTP/1.1 "+status+"\r\nContent-Length: 3\r\nConnection: close\r\n\r\nok\n" ).getBytes() );
          }
        }
      }
      catch ( Exception e )
      {
        // The socket is closed at the end of the test.
      }
    } );
    t.setDaemon( true );
    t.start();

    ErrorReporter r=ErrorReporter.getInstance();
    r.setBaseUrl( new URL( "http://127.0.0.1:"+socket.getLocalPort()+"/" ) );
    assertTrue( r.start( null ) );
    r.logMessage( "first" );
    assertTrue( next( requests ).startsWith( "POST " ) );
    // More posts may come before the GET that carries the error report, so they are skipped.
    String error=next( requests );
    while ( error.startsWith( "POST " ) ) error=next( requests );
    assertTrue( error, error.startsWith( "GET " ) );
    String query=error.split( " " )[ 1 ].substring( 1 );
    // The query is one to four digits, then Base64 whose length is a multiple of four. So the
    // length modulo four gives the digit count, with zero meaning four. For example, 3 digits and
    // 12 Base64 chars make 15, and 15%4 is 3.
    String text=ReportServer.decode( query.substring( query.length()%4==0 ? 4 : query.length()%4 ) );
    assertTrue( text, text.contains( "500" ) );

    // The worker still posts after a failed one.
    r.logMessage( "after the failure" );
    assertTrue( next( requests ).startsWith( "POST " ) );
    r.requestStop();
    awaitStopped( r );
    // Closing makes accept throw, which ends the server thread.
    socket.close();
  }

  @Test
  public void theCipherOutputDecodesBackToItsInput()
  {
    byte[] in="a record of text".getBytes( StandardCharsets.ISO_8859_1 );
    byte[] once=new byte[ in.length ];
    byte[] twice=new byte[ in.length ];
    byte[] otherKey=new byte[ in.length ];
    Encoder e=Encoder.create( 40 );
    // The cipher output is exactly as long as its input.
    assertEquals( in.length, e.encodedLength( in, in.length ) );
    assertTrue( e.encode( ErrorReporter.cipherKey, in, in.length, once ) );
    // Encoding the output again with the same key restores the input, while another key gives
    // other output.
    assertTrue( e.encode( ErrorReporter.cipherKey, once, once.length, twice ) );
    SharedBuffer key=SharedBuffer.of( "another key" );
    assertTrue( e.encode( key, in, in.length, otherKey ) );
    key.release();
    e.release();
    assertNotEquals( new String( in, StandardCharsets.ISO_8859_1 ), new String( once, StandardCharsets.ISO_8859_1 ) );
    assertEquals( new String( in, StandardCharsets.ISO_8859_1 ), new String( twice, StandardCharsets.ISO_8859_1 ) );
    assertNotEquals( new String( once, StandardCharsets.ISO_8859_1 ), new String( otherKey, StandardCharsets.ISO_8859_1 ) );
  }
}
