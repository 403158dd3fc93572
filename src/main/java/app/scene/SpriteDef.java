package app.scene;

/**
* The definition of a shape: its sprite, bounds, offset, size, effect and the labels it shows.
*/

public class SpriteDef extends neat.Item
{
  private static neat.system.ObjectPool pool;
  static
  {
    pool=new neat.system.ObjectPool( SpriteDef.class );
  }

  public neat.SharedBuffer image=null;
  public int imageFlags;
  public int style;
  public int boundsX;
  public int boundsY;
  /** Negative when the bounds are unset. */
  public int boundsWidth;
  public int boundsHeight;
  public int color;
  /** -1000 or less when the offset is unset. */
  public int offsetX;
  public int offsetY;
  /** Negative when the size is unset. */
  public int width;
  public int height;
  /** Negative when there is no effect. */
  public float effectLevel;
  public int effectParam;
  /** The names of the labels shown; when null, all but the excludedLabels. */
  public neat.Group labels=null;
  public neat.Group excludedLabels=null;
  public int state;

  public static SpriteDef obtain()
  {
    return ( SpriteDef)pool.obtain();
  }

  public void recycle()
  {
    pool.release( this );
  }

  public void reset()
  {
    super.reset();
    imageFlags=0;
    style=0;
    boundsX=0;
    boundsY=0;
    boundsWidth=-1;
    boundsHeight=-1;
    color=0;
    offsetX=-1000;
    offsetY=-1000;
    width=-1;
    height=-1;
    effectLevel=-1f;
    effectParam=0;
    state=0;
  }

  public void dispose()
  {
    if ( image!=null )
    {
      image.release();
      image=null;
    }
    if ( labels!=null )
    {
      labels.release();
      labels=null;
    }
    if ( excludedLabels!=null )
    {
      excludedLabels.release();
      excludedLabels=null;
    }
    super.dispose();
  }
}
