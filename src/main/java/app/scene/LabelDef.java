/*
 * A pooled Item holding two buffers, image and text, either of which may be null. dispose()
 * releases and clears both before Item releases the name.
 */
package app.scene;

/**
* The definition of the default label: its text and sprite.
*/

public class LabelDef extends neat.Item
{
  private static neat.system.ObjectPool pool;
  static
  {
    pool=new neat.system.ObjectPool( LabelDef.class );
  }

  public neat.SharedBuffer image=null;

  public neat.SharedBuffer text=null;

  public static LabelDef obtain()
  {
    return ( LabelDef)pool.obtain();
  }

  public void recycle()
  {
    pool.release( this );
  }

  public void dispose()
  {
    if ( image!=null )
    {
      image.release();
      image=null;
    }
    if ( text!=null )
    {
      text.release();
      text=null;
    }
    super.dispose();
  }
}
