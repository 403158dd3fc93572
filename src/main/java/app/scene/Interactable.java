package app.scene;

/**
* Marks a scene whose nodes can be interacted with: its nodes are PanelNodes owned by the scene.
*/

public interface Interactable
{
}
