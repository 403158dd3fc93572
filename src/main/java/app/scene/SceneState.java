/*
 * A Shadow that names the Handler which makes the node of its type.
 */
package app.scene;

/**
* The state of a scene's node; it names the handler of its node type.
*/

public abstract class SceneState extends neat.Shadow
{
  public abstract Handler getHandler();
}
