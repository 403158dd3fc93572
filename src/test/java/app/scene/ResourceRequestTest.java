/*
 * Checks that a scene's requestResource resolves a name against a base URL and waits for the
 * loaded text. It also checks that a missing resource or a name it cannot resolve gives null, and
 * that the last argument bounds the wait in seconds. Each test gets a fresh scene whose context
 * holds a renderer, and the scene is disposed afterwards.
 */
package app.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import neat.SharedBuffer;
import neat.system.Context;
import neat.system.graphics.renderer.Renderer;

public class ResourceRequestTest
{
  private SceneBaseTest.Scene scene;

  @Before
  public void start()
  {
    scene=new SceneBaseTest.Scene();
    scene.initialize();
    Context context=new Context();
    context.put( Renderer.KEY, new Renderer() );
    scene.setContext( context );
  }

  @After
  public void end()
  {
    scene.dispose();
  }

  /**
   * Wraps the name and base in shared buffers for the call and releases them afterwards. The
   * result is released too, once its text is read. A null base is passed on as null, and a null
   * result comes back as null.
   */
  private String request( String name, String base, int seconds )
  {
    SharedBuffer n=SharedBuffer.of( name );
    SharedBuffer b=base==null ? null : SharedBuffer.of( base );
    SharedBuffer result=scene.requestResource( n, 5000, b, false, seconds );
    n.release();
    if ( b!=null ) b.release();
    if ( result==null ) return null;
    String text=result.toString();
    result.release();
    return text;
  }

  @Test( timeout=30000 )
  public void requestsWaitForTheLoadedTextOrGiveNull()
  {
    // The classpath folder as a URL ending in a slash, so data.txt resolves inside it.
    String art=getClass().getResource( "/art/" ).toString();
    assertEquals( "resource text\n", request( "data.txt", art, 5 ) );
    assertNull( request( "missing.txt", art, 5 ) );
    // With no base, a name that is not a URL gives null.
    assertNull( request( "no scheme", null, 5 ) );
    // This name is already a full URL, so no base is passed.
    SharedBuffer n=SharedBuffer.of( art+"data.txt" );
    assertTrue( scene.tryRequestResource( n, 5000, null, true ) );
    n.release();
  }

  /** The answer comes after 600 ms: a wait of one second polls five times, and sees it. */
  @Test( timeout=30000 )
  public void requestsWaitUpToTheirLastArgumentInSeconds() throws Exception
  {
    // Port 0 takes a free port, and the handler holds every answer for 600 ms.
    HttpServer server=HttpServer.create( new InetSocketAddress( "127.0.0.1", 0 ), 0 );
    server.createContext( "/", exchange -> {
      try
      {
        Thread.sleep( 600 );
      }
      catch ( InterruptedException e )
      {
        Thread.currentThread().interrupt();
      }
      byte[] body="slow text".getBytes( StandardCharsets.UTF_8 );
      exchange.sendResponseHeaders( 200, body.length );
      exchange.getResponseBody().write( body );
      exchange.close();
    } );
    server.start();
    try
    {
      String base="http://127.0.0.1:"+server.getAddress().getPort()+"/";
      assertEquals( "slow text", request( "a", base, 1 ) );
      long started=System.currentTimeMillis();
      // A wait of zero seconds gives null at once: the call must return before the 600 ms answer
      // could arrive.
      assertNull( request( "b", base, 0 ) );
      assertFalse( System.currentTimeMillis()-started>=600 );
    }
    finally
    {
      // Runs even when an assertion fails, so the port is always freed.
      server.stop( 0 );
    }
  }
}
