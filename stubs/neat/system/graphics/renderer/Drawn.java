/*
 * STAND-IN: what the stand-in Label and Shape share.  It keeps what it is given and draws nothing.
 */
package neat.system.graphics.renderer;

public abstract class Drawn
{
  public Sprite sprite;
  public int x;
  public int y;
  public int width;
  public int height;
  public int color;
  /** Negative when there is no effect. */
  public float effectLevel=-1f;
  public int effectParam;
  public int state;

  public Sprite getSprite()
  {
    return sprite;
  }

  public void setSprite( Sprite sprite )
  {
    this.sprite=sprite;
  }

  public void clearSprite()
  {
    sprite=null;
  }

  public int getX()
  {
    return x;
  }

  public int getY()
  {
    return y;
  }

  public void setBounds( int x, int y, int width, int height )
  {
    this.x=x;
    this.y=y;
    this.width=width;
    this.height=height;
  }

  public void setColor( int color )
  {
    this.color=color;
  }

  public void setEffect( float level, int param )
  {
    effectLevel=level;
    effectParam=param;
  }

  public void clearEffect()
  {
    effectLevel=-1f;
    effectParam=0;
  }

  public void setState( int state )
  {
    this.state=state;
  }
}
