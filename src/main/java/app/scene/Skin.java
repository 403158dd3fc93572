/*
 * A pooled KeyFrame with a base width, a scale table, images and optional box and text settings,
 * all of which dispose() releases before KeyFrame's and Item's own clean-up. The nested Box and
 * Text are plain objects, not pooled, and use -1 as the unset marker.
 */
package app.scene;

/**
* A key frame that styles a node: its width, images, box and text.
*/

public class Skin extends KeyFrame
{
  private static neat.system.ObjectPool pool;
  static
  {
    pool=new neat.system.ObjectPool( Skin.class );
  }

  /** The sizes of the box; a negative float is unset. */
  public static class Box
  {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public float lineSpacing=-1f;
    public float letterSpacing=-1f;
    public float textIndent=-1f;
    public float minSize=-1f;
    public float maxSize=-1f;
    public float flexGrow=-1f;
    public neat.SharedBuffer fontFamily=null;
  }

  /** The text settings; a negative index is unset. */
  public static class Text
  {
    public int selectionStart=-1;
    public int selectionEnd=-1;
    public neat.SharedBuffer selectionColor=null;
    public neat.SharedBuffer hintText=null;
  }

  public int baseWidth;

  /** Scale factors in thousandths, by key. */
  public neat.Table scales=null;

  /** The single image; when null, the frames of images are used. */
  public neat.Ref image=null;

  public neat.Group images=null;

  public Box box=null;

  public Text text=null;

  public static Skin obtain()
  {
    return ( Skin)pool.obtain();
  }

  public void recycle()
  {
    pool.release( this );
  }

  public void reset()
  {
    // Only baseWidth is set here; KeyFrame.reset() has already set value and duration.
    super.reset();
    baseWidth=0;
  }

  public void dispose()
  {
    if ( scales!=null )
    {
      scales.release();
      scales=null;
    }
    if ( image!=null )
    {
      image.release();
      image=null;
    }
    if ( images!=null )
    {
      images.release();
      images=null;
    }
    // Box is not pooled, so only its font buffer is released before the box is dropped.
    if ( box!=null && box.fontFamily!=null ) box.fontFamily.release();
    box=null;
    if ( text!=null && text.selectionColor!=null ) text.selectionColor.release();
    if ( text!=null && text.hintText!=null ) text.hintText.release();
    text=null;
    super.dispose();
  }
}
