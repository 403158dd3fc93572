/*
 * STAND-IN: a shape of the renderer, showing a sprite and labels.  It keeps what it is given and draws nothing.
 */
package neat.system.graphics.renderer;

import java.util.ArrayList;
import java.util.List;

public class Shape extends Drawn
{
  public int offsetX;
  public int offsetY;
  public int sizeWidth;
  public int sizeHeight;
  public final List<Label> labels=new ArrayList<>();
  /** Set by whoever animates the shape's frames. */
  public boolean animated;
  public int frame;

  public void setOffset( int x, int y )
  {
    offsetX=x;
    offsetY=y;
  }

  public void setSize( int width, int height )
  {
    sizeWidth=width;
    sizeHeight=height;
  }

  public void addLabel( Label label )
  {
    labels.add( label );
  }

  public void removeLabels()
  {
    labels.clear();
  }

  public boolean isAnimated()
  {
    return animated;
  }

  public void setFrame( int frame )
  {
    this.frame=frame;
  }
}
