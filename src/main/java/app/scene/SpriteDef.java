/*
 * A pooled DrawDef for shapes that adds an offset, a size and two lists of names. reset() marks
 * the offset unset with -1000 and the size with -1. dispose() releases both lists before DrawDef
 * releases the image and Item the name.
 */
package app.scene;

/**
* The definition of a shape: besides what DrawDef holds, its offset, size and the labels it shows.
*/

public class SpriteDef extends DrawDef
{
  private static neat.system.ObjectPool pool;
  static
  {
    pool=new neat.system.ObjectPool( SpriteDef.class );
  }

  /** -1000 or less when the offset is unset. */
  public int offsetX;
  public int offsetY;
  /** Negative when the size is unset. */
  public int width;
  public int height;
  /** The names of the labels shown; when null, all but the excludedLabels. */
  public neat.Group labels=null;
  public neat.Group excludedLabels=null;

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
    offsetX=-1000;
    offsetY=-1000;
    width=-1;
    height=-1;
  }

  public void dispose()
  {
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
