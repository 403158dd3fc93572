/*
 * A SceneNode from its own pool that also carries the Interactable it belongs to and a context of
 * its own. EntityManager.addInteractive() sets the owner. dispose() clears both links before the
 * base releases the command and output.
 */
package app.scene;

/**
* A node of a scene that can be interacted with; it has a context of its own.
*/

public class PanelNode extends SceneNode
{
  private static neat.system.ObjectPool pool;
  static
  {
    pool=new neat.system.ObjectPool( PanelNode.class );
  }

  private static final Handler HANDLER=() -> ( PanelNode)pool.obtain();

  /** The scene that the panel's interactions go to. */
  public Interactable owner=null;

  public neat.system.Context context=null;

  /**
  * Returns the handler that makes panel nodes.
  */
  public static Handler handler()
  {
    return HANDLER;
  }

  public neat.system.Context getContext()
  {
    return context;
  }

  public void release()
  {
    pool.release( this );
  }

  public void dispose()
  {
    owner=null;
    context=null;
    super.dispose();
  }
}
