/*
 * Holds one int that setValue overwrites; reset sets it back to 0 after Shadow's own reset.
 */
package neat;

/**
* A shared object that receives a single value, such as the output of an animation.
*/

public abstract class ValueShadow extends Shadow
{
  /** The last value set. */
  public int value;

  public void reset()
  {
    super.reset();
    value=0;
  }

  public void setValue( int value )
  {
    this.value=value;
  }
}
