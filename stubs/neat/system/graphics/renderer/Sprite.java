/*
 * STAND-IN: an image loaded by the renderer.  It keeps its name and settings and draws nothing.
 */
package neat.system.graphics.renderer;

public class Sprite
{
  /** The file it was loaded from, held until the renderer takes the sprite back. */
  public final neat.SharedBuffer name;
  public final int flags;
  public boolean transientSprite;
  /** A locked sprite is kept when it is released; set by its owner. */
  public boolean locked;
  public int style;
  public boolean visible;
  public int frame;

  Sprite( neat.SharedBuffer name, int flags )
  {
    this.name=name;
    this.flags=flags;
  }

  public neat.SharedBuffer getName()
  {
    return name;
  }

  public boolean isLocked()
  {
    return locked;
  }

  public boolean isTransient()
  {
    return transientSprite;
  }

  public void setTransient( boolean value )
  {
    transientSprite=value;
  }

  public void setStyle( int style )
  {
    this.style=style;
  }

  public void setVisible( boolean visible )
  {
    this.visible=visible;
  }

  /**
  * Goes back to the first frame.
  */
  public void rewind()
  {
    frame=0;
  }
}
