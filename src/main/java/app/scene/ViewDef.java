/*
 * A pooled DrawDef for labels that adds padding. reset() puts the padding at 0,0 and its width and
 * height at -1, the unset marker, on top of DrawDef's defaults.
 */
package app.scene;

/**
* The definition of a label: besides what DrawDef holds, its padding.
*/

public class ViewDef extends DrawDef
{
  private static neat.system.ObjectPool pool;
  static
  {
    pool=new neat.system.ObjectPool( ViewDef.class );
  }

  public int paddingX;
  public int paddingY;
  /** Negative when the padding is unset. */
  public int paddingWidth;
  public int paddingHeight;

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
    paddingX=0;
    paddingY=0;
    paddingWidth=-1;
    paddingHeight=-1;
  }
}
