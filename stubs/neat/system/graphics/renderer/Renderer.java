/*
 * STAND-IN: the renderer a scene draws with, found in the scene's context under KEY.
 * The real one is a graphics engine that cannot be had here.  This one keeps, in public lists, the labels,
 * shapes and sprites it has handed out and not taken back, and draws nothing.  A sprite is loaded
 * only from an image file that exists; otherwise loading gives null.
 */
package neat.system.graphics.renderer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import neat.SharedBuffer;

public class Renderer extends neat.system.Context
{
  /** The key the renderer is held under in a context. */
  public static final Object KEY="renderer";

  /** The position the scene asks about, such as the pointer's. */
  public int x;
  public int y;

  public final Label defaultLabel=new Label();
  public final List<Label> labels=new ArrayList<>();
  public final List<Shape> shapes=new ArrayList<>();
  public final List<Sprite> sprites=new ArrayList<>();

  public int getX()
  {
    return x;
  }

  public int getY()
  {
    return y;
  }

  public Label getDefaultLabel()
  {
    return defaultLabel;
  }

  public Label createLabel()
  {
    Label label=new Label();
    labels.add( label );
    return label;
  }

  public void releaseLabel( Label label )
  {
    labels.remove( label );
  }

  public Shape createShape()
  {
    Shape shape=new Shape();
    shapes.add( shape );
    return shape;
  }

  public void releaseShape( Shape shape )
  {
    shapes.remove( shape );
  }

  /**
  * Loads the image file of that name, or gives null when there is none.
  */
  public Sprite loadSprite( SharedBuffer name, int flags )
  {
    if ( !new File( name.toString() ).isFile() ) return null;
    Sprite sprite=new Sprite( name.copy(), flags );
    sprites.add( sprite );
    return sprite;
  }

  /**
  * Loads the image file of that name for a layer, as loadSprite does, transient or not.
  */
  public Sprite loadLayerSprite( SharedBuffer name, int flags, boolean transientSprite )
  {
    Sprite sprite=loadSprite( name, flags );
    if ( sprite!=null ) sprite.setTransient( transientSprite );
    return sprite;
  }

  /**
  * Takes a sprite back; one taken back before is left alone.
  */
  public void releaseSprite( Sprite sprite )
  {
    if ( sprites.remove( sprite ) ) sprite.name.release();
  }

  /**
  * Takes back a sprite of a label or layer, as releaseSprite does.
  */
  public void unloadSprite( Sprite sprite )
  {
    releaseSprite( sprite );
  }
}
