/*
 * Holds the drawing fields that ViewDef and SpriteDef add to an Item. reset() marks the bounds and
 * effect unset with negative values, and dispose() releases the image buffer before Item releases
 * the name.
 */
package app.scene;

/**
* What the definitions of labels and shapes share: a sprite, bounds, colour, effect and state.
*/

public abstract class DrawDef extends neat.Item
{
  /**
   * Held by the definition and released in dispose().
   */
  public neat.SharedBuffer image=null;
  public int imageFlags;
  public int style;
  public int boundsX;
  public int boundsY;
  /** Negative when the bounds are unset. */
  public int boundsWidth;
  public int boundsHeight;
  public int color;
  /** Negative when there is no effect. */
  public float effectLevel;
  public int effectParam;
  public int state;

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
