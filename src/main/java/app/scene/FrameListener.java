/*
 * A callback with one method, tick(), for code that acts once per frame.
 */
package app.scene;

/**
* Told of each frame.
*/

public interface FrameListener
{
  void tick();
}
