package neat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;

import neat.system.ObjectPool;
import neat.system.Poolable;
import neat.system.graphics.ExtendedRenderer;
import neat.system.graphics.Renderer;

/**
* Reports messages and errors to a server.
* Messages are queued, encoded and posted to the server URL
* by a worker thread.  Instances are kept in a pool.
*/

public class ErrorReporter implements Poolable, Runnable
{
  private static ObjectPool pool;
  static
  {
    pool = new ObjectPool( ErrorReporter.class );
  }

  /** Leading part of every request query. */
  public static final SharedBuffer prefixKey;
  static
  {
    prefixKey = SharedBuffer.of( "" );
  }

  /** Follows the prefix in every request query. */
  private static final SharedBuffer clientKey;
  static
  {
    clientKey = SharedBuffer.of( "" );
  }

  /** Separates the fields of a request query. */
  private static final SharedBuffer fieldSeparator;
  static
  {
    fieldSeparator = SharedBuffer.of( "" );
  }

  /** Separates a field name from its value. */
  private static final SharedBuffer valueSeparator;
  static
  {
    valueSeparator = SharedBuffer.of( "" );
  }

  /** Session field name. */
  public static final SharedBuffer sessionKey;
  static
  {
    sessionKey = SharedBuffer.of( "" );
  }

  /** Field name of the tag returned by the server and sent back with later requests. */
  public static final SharedBuffer resultKey;
  static
  {
    resultKey = SharedBuffer.of( "" );
  }

  /** Field name of the random number added to each request. */
  public static final SharedBuffer randomKey;
  static
  {
    randomKey = SharedBuffer.of( "" );
  }

  /** Field name of an encoded transport error. */
  public static final SharedBuffer errorKey;
  static
  {
    errorKey = SharedBuffer.of( "" );
  }

  /** Marks the start of the tag in a server response. */
  public static final SharedBuffer resultStart;
  static
  {
    resultStart = SharedBuffer.of( "" );
  }

  /** Marks the end of the tag in a server response. */
  public static final SharedBuffer resultEnd;
  static
  {
    resultEnd = SharedBuffer.of( "" );
  }

  /** Key used to encode the messages. */
  public static final SharedBuffer cipherKey;
  static
  {
    cipherKey = SharedBuffer.of( "" );
  }

  private URL baseUrl = null;
  private URL serverUrl = null;
  private WorkerThread worker;

  private Object lock = new Object();
  private MessageQueue queue = null;
  private SharedBuffer lastPayload = null;
  private SharedBuffer headerPayload = null;
  private boolean headerSent;
  private boolean stopRequested;
  private boolean flushOnIdle;
  private long requestDuration;
  private StatusMonitor listener = null;

  /**
  * Sets the URL that will respond to our reports.
  * Also computes the server root URL that requests are posted to.
  */
  public void setBaseUrl( URL url )
  {
    if ( url == null ) return;
    baseUrl = url;

    try
    {
      serverUrl = new URL( url.getProtocol(), url.getHost(), url.getPort(), "" );
    }
    catch ( MalformedURLException e )
    {
      serverUrl = null;
    }
  }

  /**
  * When set, the listener is flushed after each batch that was sent.
  */
  public void setFlushOnIdle( boolean flush )
  {
    flushOnIdle = flush;
  }

  /**
  * Starts the worker if a server URL is set.
  *
  * @param n Optional name added to the session header.
  * @return False if no server URL is set.
  */
  public boolean start( String n )
  {
    synchronized ( lock )
    {
      if ( worker != null ) return true;
      if ( serverUrl == null ) return false;
    }
    requestDuration = 0L;

    SharedBuffer workerName=SharedBuffer.of( "" );
    worker = WorkerThread.create( workerName );
    workerName.release();
    worker.prepare();
    worker.start( this );

    buildHeader( n );
    return true;
  }

  /**
  * Asks the worker to stop once its queue is empty.
  */
  public void requestStop()
  {
    synchronized ( lock )
    {
      if ( worker == null ) return;
      stopRequested = true;
      lock.notify();
    }
  }

  /**
  * Creates a record in the message queue.
  * First the session header is queued if it hasn't been sent already.
  * 
  * @param type The text descriptor.
  * @param contents The text specific to this particular report, may be null.
  */
  protected void queueMessage( SharedBuffer type, SharedBuffer contents )
  {
    sendHeader();

    TextBuilder tb = TextBuilder.obtain();
    tb.appendString( "" );
    SharedBuffer x = Formats.timestamp();
    tb.appendBuffer( x );
    x.release();
    tb.appendString( "" );
    tb.appendLong( requestDuration );
    tb.appendString( "" );
    tb.appendString( "" );
    tb.appendBuffer( type );
    tb.appendString( "" );
    if ( contents != null ) tb.appendBuffer( contents );
    SharedBuffer payload = tb.toSharedBuffer();
    synchronized ( lock )
    {
      if ( worker != null )
      {
        queue.add( payload );
        payload = null;
        lock.notify();
      }
    }

    // Not queued, so it is released here.
    if ( payload != null ) payload.release();
  }

  /**
  * Sends a single text without contents.
  */
  public void sendPayload( SharedBuffer payload )
  {
    queueMessage( payload, null );
  }

  /**
  * Sends a simple message.
  *
  * @param msg The message to send in free form; it is copied.
  */
  public void logMessage( String msg )
  {
    SharedBuffer s = SharedBuffer.of( msg );
    sendPayload( s );
    s.release();
  }

  /**
  * Queues a report of the exception together with the session header,
  * if there is one, and anything added by appendExtra.
  *
  * @param type The text descriptor.
  * @param e The exception to report.
  */
  public void reportError( SharedBuffer type, Throwable e )
  {
    TextBuilder tb = TextBuilder.obtain();
    tb.appendString( "" );
    SharedBuffer sb = Formats.stackTrace( e );
    tb.appendBuffer( sb );
    sb.release();
    tb.appendString( "" );
    synchronized ( lock )
    {
      if ( headerPayload != null )
      {
        headerSent = true;
        tb.appendBuffer( headerPayload );
      }

      try
      {
        appendExtra( tb );
      }
      catch ( Throwable tt )
      {
      }
    }

    SharedBuffer payload = tb.toSharedBuffer();
    queueMessage( type, payload );
    payload.release();
  }

  /**
  * Copies the type and passes it to the SharedBuffer version.
  */
  public void reportErrorText( String type, Throwable e )
  {
    SharedBuffer t = SharedBuffer.of( type );
    reportError( t, e );
    t.release();
  }

  /**
  * Builds the header text shared by all reports of this session
  * from system properties, the graphics setup, memory use and the base URL.
  *
  * @param n Optional name added to the header.
  */
  private void buildHeader( String n )
  {
    TextBuilder tb = TextBuilder.obtain();
    tb.appendString( "" );
    try
    {
      String ua = System.getProperty( "" );
      tb.appendString( ua );
    }
    catch ( Throwable t )
    {
    }

    tb.appendString( "" );
    try
    {
      String pf = System.getProperty( "" );
      tb.appendString( "" );
      tb.appendString( pf );
      tb.appendString( "" );

      if ( pf.startsWith( "" ) )
      {
        // Looked up by reflection.
        Class c = Class.forName( "" );
        java.lang.reflect.Method m = c.getMethod( "", null );
        Properties p = ( Properties)m.invoke( null, null );
        String jv = p.getProperty( "" );
        tb.appendString( "" );
        tb.appendString( jv );
        tb.appendString( "" );
      }

      Renderer.initialize();

      // Graphics setup.
      tb.appendString( "" );
      Renderer root = Renderer.current();
      if ( root == null )
      {
        tb.appendString( "" );
      }
      else
      {
        if ( root instanceof ExtendedRenderer )
          tb.appendString( "" );
        else
          tb.appendString( "" );
      }
      tb.appendString( "" );
    }
    catch ( Throwable t )
    {
    }

    tb.appendString( "\n" );

    tb.appendString( "" );
    try
    {
      String pn = System.getProperty( "" );
      String pp = System.getProperty( "" );
      String pq = System.getProperty( "" );
      tb.appendString( pn );
      tb.appendString( "" );
      tb.appendString( pp );
      tb.appendString( "" );
      tb.appendString( pq );
    }
    catch ( Throwable t )
    {
    }

    tb.appendString( "" );
    tb.appendLong( Runtime.getRuntime().freeMemory() );
    tb.appendString( "" );
    tb.appendLong( Runtime.getRuntime().totalMemory() );
    tb.appendString( "" );

    tb.appendInt( ObjectPool.count() );

    tb.appendString( "" );

    tb.appendString( "" );
    tb.appendString( baseUrl.toExternalForm() );
    tb.appendString( "" );

    if ( n != null )
    {
      tb.appendString( "" );
      tb.appendString( n );
      tb.appendString( "" );
    }

    if ( headerPayload != null ) headerPayload.release();
    headerPayload = tb.toSharedBuffer();
  }

  /**
  * Queues the session header once, if there is one and it wasn't sent yet.
  */
  public void sendHeader()
  {
    SharedBuffer header = null;
    synchronized ( lock )
    {
      if ( headerPayload == null ) return;
      if ( headerSent ) return;
      headerSent = true;
      header = headerPayload.copy();
    }

    if ( header == null ) return;
    logMessage( "" );
    SharedBuffer t = SharedBuffer.of( "" );
    queueMessage( t, header );
    t.release();
    header.release();
  }

  /**
  * Hook for subclasses to append extra text to error reports.
  *
  * @param tb The builder to append to.
  */
  protected void appendExtra( TextBuilder tb )
  {
  }

  /**
  * Worker loop: takes the queued messages, encodes each one
  * and posts it to the server.
  * A tag returned by the server is sent along with the following requests.
  */
  public void run()
  {
    Encoder encoder = Encoder.create( 40 );
    byte[] plain = new byte[ 0 ];
    byte[] cipher = new byte[ 0 ];
    // Short pause before the first poll.
    WorkerThread.sleep( 500L );
    MessageQueue spare = null;

    while ( true )
    {
      if ( spare == null ) spare = MessageQueue.obtain();
      SharedBuffer tag;
      URL url;
      MessageQueue pending;
      synchronized ( lock )
      {
        if ( worker == null )
        {
          if ( spare != null ) spare.release();
          encoder.release();
          return;
        }

        if ( queue.isEmpty() || serverUrl == null )
        {
          if ( stopRequested )
          {
            spare.release();
            encoder.release();
            release();
            break;
          }

          try
          {
            Thread.yield();
            lock.wait( 5000 );
          }
          catch ( InterruptedException e )
          {
          }
          continue;
        }

        url = serverUrl;

        // Swap in the spare queue so new messages can be added meanwhile.
        pending = queue;
        queue = spare;
        spare = null;
        if ( lastPayload == null )
          tag = null;
        else
          tag = lastPayload;
        if ( tag != null ) tag = tag.copy();
      }

      if ( listener != null ) listener.update( url, tag );
      // Failure seen while sending this batch.
      Throwable failure = null;

      Cursor messages = pending.iterator();
      while ( messages.hasNext() )
      {
        SharedBuffer message = ( SharedBuffer)messages.next();
        messages.remove();

        try
        {
          int size = message.length();
          if ( plain.length < size )
          {
            plain = new byte[ size + 100 ];
          }

          message.getBytes( 0, size, plain, 0 );
          message.release();
          int cipherSize = encoder.encodedLength( plain, size );
          if ( cipher.length < cipherSize )
          {
            cipher = new byte[ cipherSize + 100 ];
          }

          if ( !encoder.encode( cipherKey, plain, size, cipher ) )
            throw new IOException( "" );
          
          SharedBuffer cipherBuffer = Formats.encode( cipher, cipherSize );

          TextBuilder tb = TextBuilder.obtain();
          tb.appendBuffer( prefixKey );
          tb.appendBuffer( clientKey );
          tb.appendBuffer( sessionKey );
          tb.appendBuffer( valueSeparator );
          if ( tag != null )
          {
            tb.appendBuffer( fieldSeparator );
            tb.appendBuffer( resultKey );
            tb.appendBuffer( valueSeparator );
            tb.appendString( tag.toString() );
          }

          tb.appendBuffer( fieldSeparator );
          tb.appendBuffer( randomKey );
          tb.appendBuffer( valueSeparator );
          tb.appendInt( (int)( Math.random() * 10000.0 ) );
          SharedBuffer sb = tb.toSharedBuffer();
          String query = sb.toString();
          sb.release();

          // Post it to the server.
          String payload = cipherBuffer.toString();
          cipherBuffer.release();

          if ( url != null )
          {
            long startTime = System.currentTimeMillis();
            URL server = new URL( url, query );
            URLConnection con = server.openConnection();
            con.setDoOutput( true );
            con.setDoInput( true );
            con.setUseCaches( false );
            con.setRequestProperty( "", "" );

            try
            {
              PrintWriter pw = new PrintWriter(con.getOutputStream());
              pw.print( payload );
              pw.flush();
            }
            catch ( Throwable t )
            {
              failure = t;
            }

            BufferedReader input = new BufferedReader( new InputStreamReader( con.getInputStream() ) );
            try
            {
              // A single line is expected in response.
              SharedBuffer s = SharedBuffer.of( input.readLine() );
              // Takes the new tag between the markers after the key, if present.
              int index = s.indexOf( resultKey );
              if ( index >= 0 )
              {
                index += resultKey.length();
                int start = s.indexOf( resultStart, index );
                if ( start >= 0 )
                {
                  start += resultStart.length();
                  int end = s.indexOf( resultEnd, start );
                  if ( end > start )
                  {
                    if ( tag != null ) tag.release();
                    tag = s.substring( start, end );
                  }
                }
              }
              s.release();
            }
            catch ( Throwable t )
            {
              failure = t;
            }

            input.close();
            requestDuration = System.currentTimeMillis() - startTime;
            if ( ( listener != null ) && ( failure == null ) )
              listener.setDuration( (int)requestDuration );
          }
        }
        catch ( IOException e )
        {
          failure = e;
        }
      }

      messages.release();
      pending.release();
      if ( failure != null )
      {
        SharedBuffer report = SharedBuffer.of( failure.toString() );
        sendErrorReport( url, tag, report );
        report.release();
      }
try
      {
        synchronized ( lock )
        {
          if ( tag != null )
          {
            if ( lastPayload != null ) lastPayload.release();
            lastPayload = tag.copy();
          }
        }

        if ( tag != null ) tag.release();
      }
      catch ( Throwable tt )
      {
      }

      if ( ( listener != null ) && flushOnIdle )
      {
        WorkerThread.sleep( 5000 );
        listener.flush();
      }
    }
  }

  /**
  * Passes the progress value to the listener, if there is one.
  *
  * @param requestsQueued The progress value.
  */
  protected void reportProgress( int requestsQueued )
  {
    if ( listener != null )
    {
      listener.setProgress( requestsQueued );
    }
  }

  /**
  * Reports an error that happened while posting messages in run().
  * The error text is encoded and sent in the query of a single request,
  * together with the session fields and the given tag.
  *
  * @param url The server URL to send the request to.
  * @param tag The tag returned by the server, may be null.
  * @param message The error text to report.
  */
  private void sendErrorReport( URL url, SharedBuffer tag, SharedBuffer message )
  {
    Encoder encoder = Encoder.create( 40 );
    try
    {
      TextBuilder tb = TextBuilder.obtain();
      tb.appendBuffer( prefixKey );
      tb.appendBuffer( clientKey );
      tb.appendBuffer( sessionKey );
      tb.appendBuffer( valueSeparator );
      if ( tag != null )
      {
        tb.appendBuffer( fieldSeparator );
        tb.appendBuffer( resultKey );
        tb.appendBuffer( valueSeparator );
        tb.appendString( tag.toString() );
      }

      tb.appendBuffer( fieldSeparator );
      tb.appendBuffer( randomKey );
      tb.appendBuffer( valueSeparator );
      tb.appendInt( (int)( Math.random() * 10000.0 ) );
      tb.appendBuffer( fieldSeparator );
      tb.appendBuffer( errorKey );
      tb.appendBuffer( valueSeparator );

      // The error text is encoded like a normal message before it goes into the query.
      TextBuilder tb2 = TextBuilder.obtain();
      tb2.appendString( "" );
      tb2.appendBuffer( message );
      tb2.appendString( "" );
      SharedBuffer s = tb2.toSharedBuffer();

      SharedBuffer es;
      try
      {
        int size = s.length();
        byte[] unencoded = new byte[ size + 100 ];
        s.getBytes( 0, size, unencoded, 0 );
        s.release();
        int encodedSize = encoder.encodedLength( unencoded, size );
        byte[] encoded = new byte[ encodedSize + 100 ];
        if ( !encoder.encode( cipherKey, unencoded, size, encoded ) )
          throw new IOException( "" );
        
        es = Formats.encode( encoded, encodedSize );
      }
      catch ( Throwable t )
      {
        // Falls back to a fixed text if encoding fails.
        es = SharedBuffer.of( "" );
      }

      tb.appendBuffer( es );
      es.release();
      SharedBuffer sb = tb.toSharedBuffer();
      String query = sb.toString();
      sb.release();
      URL server = new URL( url, query );
      URLConnection con = server.openConnection();
      con.setDoOutput( false );
      con.setDoInput( true );
      con.setUseCaches( false );
      con.setRequestProperty( "", "" );

      // The reply is read and ignored.
      try ( BufferedReader input = new BufferedReader( new InputStreamReader( con.getInputStream() ) ) )
      {
        input.readLine();
      }
    }
    catch ( Throwable t2 )
    {
    }
    encoder.release();
  }

  public static ErrorReporter getInstance()
  {
    return ( ErrorReporter)pool.obtain();
  }

  public void release()
  {
    pool.release( this );
  }

  public void reset()
  {
    queue = MessageQueue.obtain();
    stopRequested = false;
    flushOnIdle = false;
    headerSent = false;
    listener = new StatusMonitor();
  }

  public void destroy()
  {
    if ( listener != null ) listener.cancel();
    synchronized ( lock )
    {
      worker.release();
      worker = null;
      baseUrl = null;
      serverUrl = null;
      queue.clear();
      queue.release();
      queue = null;
      if ( lastPayload != null )
      {
        lastPayload.release();
        lastPayload = null;
      }

      if ( headerPayload != null )
      {
        headerPayload.release();
        headerPayload = null;
      }
    }
  }

  /**
  * Keeps the latest status of the worker: server, tag, request time and progress.
  */
  private class StatusMonitor
  {
    private boolean cancelled;
    private URL url;
    private SharedBuffer tag;
    private int duration;
    private int progress;

    void cancel()
    {
      cancelled = true;
      if ( tag != null )
      {
        tag.release();
        tag = null;
      }
    }

    void update( URL url, SharedBuffer tag )
    {
      this.url = url;
      if ( this.tag != null ) this.tag.release();
      this.tag = tag == null ? null : tag.copy();
    }

    void setDuration( int millis )
    {
      duration = millis;
    }

    void setProgress( int value )
    {
      progress = value;
    }

    void flush()
    {
      if ( cancelled || stopRequested ) return;
      progress = 0;
    }
  }
}
