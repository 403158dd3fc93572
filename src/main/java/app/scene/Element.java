package app.scene;

/**
* A part of a scene.
*/

public interface Element
{
}
