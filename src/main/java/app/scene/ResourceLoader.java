/*
 * Fetches a URL's contents as UTF-8 text on one worker thread while the caller polls for the
 * result. request() stores the address and settings under the object lock and wakes the worker;
 * run() takes the pending address, clears it, loads outside the lock, and stores the text only if
 * no newer request or release came in meanwhile. The stored result stays owned by the loader and
 * is released when it is replaced, so callers must not keep it past the next request() or
 * release(). start() must run before any request is served.
 */
package app.scene;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

/**
* Loads the text of a named resource (a file:, http: or other URL) in the background.
* A new request replaces the one before; the result of the last one is kept until the next.
*/

public class ResourceLoader implements Runnable
{
  private neat.WorkerThread worker;

  /**
   * The address waiting for the worker; null once the worker has taken it.
   */
  private URL pending;

  private int timeout;

  private boolean useCaches;

  /**
   * True only after the load for the latest request has finished, whether it succeeded or not.
   */
  private boolean ready;

  private neat.SharedBuffer result;

  private boolean released;

  public static ResourceLoader create()
  {
    return new ResourceLoader();
  }

  /**
  * Starts the background loader.
  */
  public void start()
  {
    neat.SharedBuffer name=neat.SharedBuffer.of( "ResourceLoader" );
    worker=neat.WorkerThread.create( name );
    name.release();
    worker.prepare();
    worker.start( this );
  }

  /**
  * Asks for a resource; the previous result is dropped.
  *
  * @param name The resource's address, resolved against base.
  * @param timeout Milliseconds to wait for a connection and for data; 0 waits for ever.
  * @param base The address the name is resolved against, or null.
  * @param useCaches Whether a cached copy may be used.
  * @return False if the address is malformed or the loader was released.
  */
  public synchronized boolean request( neat.SharedBuffer name, int timeout, neat.SharedBuffer base, boolean useCaches )
  {
    if ( released ) return false;
    try
    {
      pending=base==null ? new URL( name.toString() ) : new URL( new URL( base.toString() ), name.toString() );
    }
    catch ( MalformedURLException e )
    {
      return false;
    }
    this.timeout=timeout;
    this.useCaches=useCaches;
    // Dropping the old result and clearing ready here keeps isReady() from reporting the previous
    // load as the answer to this request.
    setResult( null, false );
    // Wakes the worker if it is waiting for work.
    notifyAll();
    return true;
  }

  /**
  * Tells whether the last request has finished.
  */
  public synchronized boolean isReady()
  {
    return ready;
  }

  /**
  * Returns the text loaded by the last request, still held by the loader; null if it failed.
  */
  public synchronized neat.SharedBuffer getResult()
  {
    return result;
  }

  private void setResult( neat.SharedBuffer text, boolean done )
  {
    if ( result!=null ) result.release();
    result=text;
    ready=done;
  }

  /**
  * Stops the loader and drops its result.
  */
  public synchronized void release()
  {
    released=true;
    setResult( null, false );
    worker.release();
    notifyAll();
  }

  public void run()
  {
    while ( true )
    {
      URL url;
      int wait;
      boolean caches;
      synchronized ( this )
      {
        // The loop guards against waking with nothing pending; an interrupt ends the worker.
        while ( pending==null && !released )
        {
          try
          {
            wait();
          }
          catch ( InterruptedException e )
          {
            return;
          }
        }
        if ( released ) return;
        // The settings are copied under the lock, so a request that arrives during the load cannot
        // change the timeout used for it.
        url=pending;
        pending=null;
        wait=timeout;
        caches=useCaches;
      }

      neat.SharedBuffer text=null;
      try
      {
        URLConnection con=url.openConnection();
        // A timeout of 0 means no limit for both, as URLConnection defines it; a negative one
        // makes the setter throw, which ends in a null result.
        con.setConnectTimeout( wait );
        con.setReadTimeout( wait );
        con.setUseCaches( caches );
        try ( InputStream in=con.getInputStream() )
        {
          ByteArrayOutputStream out=new ByteArrayOutputStream();
          in.transferTo( out );
          text=neat.SharedBuffer.of( out.toString( StandardCharsets.UTF_8 ) );
        }
      }
      catch ( Exception e )
      {
        // A failed load gives a null result.
      }

      synchronized ( this )
      {
        // A newer request, or a release, makes this result stale.
        if ( pending==null && !released ) setResult( text, true );
        else if ( text!=null ) text.release();
      }
    }
  }
}
