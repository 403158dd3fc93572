/*
 * Keeps a scene's nodes in the order they were added, each attached to its command, and tells
 * registered listeners of every addition and removal. Both add paths go through insert(), which
 * links the node to this manager, attaches the command, appends the node, marks the manager dirty
 * and then notifies. Removal notifies before the node goes back to its pool. refresh() starts a
 * frame by clearing the dirty flag and the tracked frames, and reset() and destroy() empty the
 * manager first.
 */
package app.scene;

import java.util.ArrayList;

import neat.system.Poolable;

/**
* The nodes of a scene, one for each command added, with the listeners told of them.
* The last node added is the scene's current node.
*/

public class EntityManager implements Poolable
{
  private static neat.system.ObjectPool pool;
  static
  {
    pool=new neat.system.ObjectPool( EntityManager.class );
  }

  private final ArrayList nodes=new ArrayList();

  private final ArrayList listeners=new ArrayList();

  private final FrameTracker frameTracker=new FrameTracker();

  private boolean dirty;

  public static EntityManager create()
  {
    return ( EntityManager)pool.obtain();
  }

  public void release()
  {
    pool.release( this );
  }

  /**
  * Adds a node attached to the command, which the node then holds.
  */
  public SceneNode add( Command command )
  {
    return insert( SceneNode.obtain(), command );
  }

  /**
  * Adds a panel node attached to the command, owned by the scene given.
  */
  public SceneNode addInteractive( Command command, Interactable owner )
  {
    // The handler draws a PanelNode from its own pool, so release() on this node later returns it
    // there rather than to SceneNode's pool.
    PanelNode node=( PanelNode)PanelNode.handler().create();
    node.owner=owner;
    return insert( node, command );
  }

  private SceneNode insert( SceneNode node, Command command )
  {
    // The link is set before attach and before the listeners run, so a listener already sees the
    // node's frame tracker.
    node.scene=this;
    node.attach( command );
    nodes.add( node );
    dirty=true;
    for ( int i=0; i<listeners.size(); i++ )
      ( ( Listener)listeners.get( i ) ).added( node );
    return node;
  }

  /**
  * Takes the node out, tells the listeners and releases it; a node not held is left alone.
  */
  public void remove( SceneNode node )
  {
    // Returns early for a node not held, so removing the same node twice neither notifies nor
    // releases twice.
    if ( !nodes.remove( node ) ) return;
    dirty=true;
    for ( int i=0; i<listeners.size(); i++ )
      ( ( Listener)listeners.get( i ) ).removed( node );
    // Release comes after the listeners, so they still see the node's command and output.
    node.release();
  }

  /**
  * Removes every node, the last added first.
  */
  public void clear()
  {
    // Taking the last node each time means no list entries shift; with A then B added, B is
    // removed and reported first.
    while ( !nodes.isEmpty() )
      remove( ( SceneNode)nodes.get( nodes.size()-1 ) );
  }

  public boolean contains( neat.SharedBuffer name )
  {
    return find( name )!=null;
  }

  /**
  * Returns the first node whose command has the name, or null.
  */
  public SceneNode find( neat.SharedBuffer name )
  {
    for ( int i=0; i<nodes.size(); i++ )
    {
      SceneNode node=( SceneNode)nodes.get( i );
      // Nodes without a command are skipped; name must not be null, since equals is called on it.
      if ( node.getCommand()!=null && name.equals( node.getCommand().getName() ) ) return node;
    }
    return null;
  }

  /**
  * Walks the nodes in the order they were added.
  */
  public neat.Cursor iterator()
  {
    // The cursor walks the live list, so its remove() takes a node out without telling listeners,
    // marking the manager dirty or releasing the node.
    return new neat.Cursor( nodes.iterator() );
  }

  /**
  * Returns the last node added, or null.
  */
  public SceneNode getCurrentNode()
  {
    return nodes.isEmpty() ? null : ( SceneNode)nodes.get( nodes.size()-1 );
  }

  public FrameTracker getFrameTracker()
  {
    return frameTracker;
  }

  /**
  * Starts a new frame: the nodes are no longer dirty and no frame is tracked.
  */
  public void refresh()
  {
    dirty=false;
    // Only the ids are cleared; the tracker object stays the same for the manager's whole life.
    frameTracker.tracked.clear();
  }

  /**
  * Removes every node, then starts a new frame.
  */
  public void reset()
  {
    clear();
    refresh();
  }

  /**
  * Tells whether nodes were added or removed since the last refresh.
  */
  public boolean isDirty()
  {
    return dirty;
  }

  public void addListener( Listener listener )
  {
    listeners.add( listener );
  }

  public void removeListener( Listener listener )
  {
    listeners.remove( listener );
  }

  public void destroy()
  {
    // reset() removes every node first, so the listeners hear of each removal before they are
    // dropped.
    reset();
    listeners.clear();
  }
}
