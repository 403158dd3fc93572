/*
 * Callbacks that EntityManager runs, in registration order, for each node added and removed.
 */
package app.scene;

/**
* Told of the nodes an EntityManager adds and removes.
*/

public interface Listener
{
  void added( SceneNode node );

  /**
  * Told before the node is released.
  */
  void removed( SceneNode node );
}
