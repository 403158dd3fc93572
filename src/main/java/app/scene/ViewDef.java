package app.scene;

/**
* The definition of a label: its sprite, bounds, padding and effect.
*/

public class ViewDef extends neat.Item
{
  private static neat.system.ObjectPool pool;
  static
  {
    pool=new neat.system.ObjectPool( ViewDef.class );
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
  public int paddingX;
  public int paddingY;
  /** Negative when the padding is unset. */
  public int paddingWidth;
  public int paddingHeight;
  /** Negative when there is no effect. */
  public float effectLevel;
  public int effectParam;
  public int state;

  public static ViewDef obtain()
  {
    return ( ViewDef)pool.obtain();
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
    paddingX=0;
    paddingY=0;
    paddingWidth=-1;
    paddingHeight=-1;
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
    super.dispose();
  }
}
