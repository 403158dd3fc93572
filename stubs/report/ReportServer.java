/*
 * STAND-IN: the report server that neat.ErrorReporter posts to.  The real one cannot be had here.
 * It listens on 127.0.0.1, takes each request exactly as ErrorReporter sends it (its empty request header
 * included, which the JDK's own HTTP server refuses), decodes the record with the cipher and key text that
 * ErrorReporter uses, prints it in plain text and answers one line.
 *
 * Start it with: java -cp target/classes report.ReportServer <port>
 */
package report;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import neat.Encoder;
import neat.ErrorReporter;

public class ReportServer implements Runnable
{
  private final ServerSocket socket;

  /** Every line printed, in the order the requests came. */
  public final BlockingQueue<String> received=new LinkedBlockingQueue<>();

  /**
  * Listens on 127.0.0.1 at the port; 0 takes a free one.
  */
  public ReportServer( int port ) throws IOException
  {
    socket=new ServerSocket( port, 50, InetAddress.getLoopbackAddress() );
  }

  public int getPort()
  {
    return socket.getLocalPort();
  }

  /**
  * Serves in a daemon thread.
  */
  public void start()
  {
    Thread t=new Thread( this, "ReportServer" );
    t.setDaemon( true );
    t.start();
  }

  public void run()
  {
    while ( !socket.isClosed() )
    {
      try ( Socket s=socket.accept() )
      {
        serve( s.getInputStream(), s.getOutputStream() );
      }
      catch ( IOException e )
      {
        if ( !socket.isClosed() ) System.err.println( "report server: "+e );
      }
    }
  }

  private void serve( InputStream in, OutputStream out ) throws IOException
  {
    String requestLine=readLine( in );
    int contentLength=0;
    for ( String header=readLine( in ); !header.isEmpty(); header=readLine( in ) )
    {
      int colon=header.indexOf( ':' );
      if ( colon>0 && header.substring( 0, colon ).trim().equalsIgnoreCase( "Content-Length" ) )
        contentLength=Integer.parseInt( header.substring( colon+1 ).trim() );
    }
    String body=new String( in.readNBytes( contentLength ), StandardCharsets.ISO_8859_1 );

    String[] parts=requestLine.split( " " );
    String status="200 OK";
    try
    {
      if ( parts[ 0 ].equals( "POST" ) )
        print( "record: "+decode( body ) );
      else
      {
        // The query is the random number of one to four digits, then the padded Base64 of the error text.
        String query=parts[ 1 ].substring( 1 );
        int digits=query.length()%4==0 ? 4 : query.length()%4;
        print( "error report: "+decode( query.substring( digits ) ) );
      }
    }
    catch ( RuntimeException e )
    {
      status="400 Bad Request";
      print( "undecodable request: "+requestLine );
    }
    out.write( ( "HTTP/1.1 "+status+"\r\nContent-Type: text/plain\r\nContent-Length: 3\r\nConnection: close\r\n\r\nok\n" )
      .getBytes( StandardCharsets.ISO_8859_1 ) );
    out.flush();
  }

  private void print( String line )
  {
    System.out.println( line );
    received.add( line );
  }

  /**
  * Reverses Formats.encode and the cipher: encoding the cipher's output again with the same key gives the input.
  */
  public static String decode( String text )
  {
    byte[] data=Base64.getUrlDecoder().decode( text.trim() );
    byte[] plain=new byte[ data.length ];
    Encoder encoder=Encoder.create( 40 );
    boolean done=encoder.encode( ErrorReporter.cipherKey, data, data.length, plain );
    encoder.release();
    if ( !done ) throw new IllegalStateException( "cipher refused the record" );
    return new String( plain, StandardCharsets.ISO_8859_1 );
  }

  private static String readLine( InputStream in ) throws IOException
  {
    ByteArrayOutputStream line=new ByteArrayOutputStream();
    for ( int c=in.read(); c!='\n'; c=in.read() )
    {
      if ( c<0 ) throw new IOException( "request ended early" );
      if ( c!='\r' ) line.write( c );
    }
    return line.toString( StandardCharsets.ISO_8859_1 );
  }

  public static void main( String[] args ) throws IOException
  {
    ReportServer server=new ReportServer( Integer.parseInt( args[ 0 ] ) );
    System.out.println( "report server listening on 127.0.0.1:"+server.getPort() );
    server.run();
  }
}
