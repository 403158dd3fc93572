/*
 * A factory for SceneNodes; LayoutNode and PanelNode each supply one that draws from its own pool.
 */
package app.scene;

/**
* Makes the nodes of one type, from that type's pool.
*/

public interface Handler
{
  SceneNode create();
}
