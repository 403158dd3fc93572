/*
 * Builds a small scene with one entity, one label and one shape, prints a line summing up what the
 * scene and its renderer hold, then sends that line through the error reporter to the address
 * given as the first argument. The scene gets its renderer through a context before anything is
 * built. The line is printed before the reporter starts, so it still appears when start() fails.
 * The scene is disposed last, on both paths.
 */
package app.example;

import java.net.URL;

import app.scene.Command;
import app.scene.SceneBase;
import app.scene.SpriteDef;
import app.scene.ViewDef;
import neat.ErrorReporter;
import neat.Group;
import neat.SharedBuffer;
import neat.system.Context;
import neat.system.graphics.renderer.Label;
import neat.system.graphics.renderer.Renderer;
import neat.system.graphics.renderer.Shape;

/**
* One short example of the library: a small scene on the renderer stand-in, and an error reporter
* that logs what the scene holds to the report server stand-in.
*
* Usage: java -cp target/classes app.example.SceneExample http://127.0.0.1:8765/
*/

public class SceneExample
{
  /**
   * The smallest concrete scene: update() does nothing.
   */
  static class Scene extends SceneBase
  {
    public void update()
    {
    }
  }

  public static void main( String[] args ) throws Exception
  {
    Scene scene=new Scene();
    scene.initialize();
    Context context=new Context();
    Renderer renderer=new Renderer();
    // The renderer is stored under Renderer.KEY before the context is handed to the scene; the
    // label and shape counts printed below are read from this same object.
    context.put( Renderer.KEY, renderer );
    scene.setContext( context );

    Command player=Command.obtain();
    player.name=SharedBuffer.of( "player" );
    scene.addNode( player );

    ViewDef score=ViewDef.obtain();
    score.name=SharedBuffer.of( "score" );
    score.boundsX=10;
    score.boundsY=20;
    score.boundsWidth=120;
    score.boundsHeight=16;
    Label label=scene.buildLabel( score );

    SpriteDef hud=SpriteDef.obtain();
    hud.name=SharedBuffer.of( "hud" );
    hud.width=320;
    hud.height=40;
    hud.labels=Group.create();
    hud.labels.add( SharedBuffer.of( "score" ) );
    Shape shape=scene.buildShape( hud );

    SharedBuffer name=SharedBuffer.of( "player" );
    // The line reads back the renderer's lists and the built label and shape, so it shows what
    // buildLabel and buildShape made of the definitions above.
    String held="entity player: "+scene.hasEntity( name )
      +"; labels: "+renderer.labels.size()+", score at "+label.x+","+label.y+" size "+label.width+"x"+label.height
      +"; shapes: "+renderer.shapes.size()+", hud size "+shape.sizeWidth+"x"+shape.sizeHeight
      +" showing "+shape.labels.size()+" label";
    name.release();
    System.out.println( held );

    ErrorReporter reporter=ErrorReporter.getInstance();
    // args[0] is required here; without it this line throws ArrayIndexOutOfBoundsException after
    // the summary has already been printed.
    reporter.setBaseUrl( new URL( args[ 0 ] ) );
    if ( reporter.start( "example" ) )
    {
      reporter.logMessage( held );
      reporter.requestStop();
      // The reporter's worker is a daemon thread: give it time to deliver before the program ends.
      Thread.sleep( 3000 );
    }
    scene.dispose();
  }
}
