/*
 * A pooled Command that carries an output value and a blend duration. reset() sets the value to
 * -1, the unset marker, and the duration to 1000 ticks, after Shadow's reset has set the reference
 * count.
 */
package app.scene;

/**
* A command that gives an animation its value, and the time to blend into another frame.
*/

public class KeyFrame extends Command
{
  private static neat.system.ObjectPool pool;
  static
  {
    pool=new neat.system.ObjectPool( KeyFrame.class );
  }

  /** The value written to the output; negative when unset. */
  public int value;

  /** The ticks over which a target frame is blended in. */
  public int duration;

  public static KeyFrame obtain()
  {
    return ( KeyFrame)pool.obtain();
  }

  public void recycle()
  {
    pool.release( this );
  }

  public void reset()
  {
    super.reset();
    value=-1;
    duration=1000;
  }
}
