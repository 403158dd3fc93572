/*
 * STAND-IN: a text label of the renderer.  It keeps what it is given and draws nothing.
 */
package neat.system.graphics.renderer;

public class Label extends Drawn
{
  public String text;
  public boolean ownsSprite;
  public int paddingX;
  public int paddingY;
  public int paddingWidth;
  public int paddingHeight;

  /**
  * Keeps a copy of the text; null clears it.
  */
  public void setText( neat.SharedBuffer text )
  {
    this.text=text==null ? null : text.toString();
  }

  public void setOwnsSprite( boolean owns )
  {
    ownsSprite=owns;
  }

  public void setPadding( int x, int y, int width, int height )
  {
    paddingX=x;
    paddingY=y;
    paddingWidth=width;
    paddingHeight=height;
  }
}
