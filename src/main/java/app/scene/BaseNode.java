/*
 * Gives pooled scene nodes what they share: an owned command, an output handle taken fresh on each
 * reset, and a link to the EntityManager that holds them. attach() releases any earlier command
 * before taking the new one, and dispose() releases the command and output and clears the link.
 * getOutput() is null until reset() has run, and getFrameTracker() is null until a manager sets
 * the link.
 */
package app.scene;

import neat.system.Poolable;

/**
* Base of the pooled nodes: a node is attached to a command, writes to an output of its own
* and belongs to the entities of a scene.
*/

public abstract class BaseNode implements Poolable
{
  /** The entities the node belongs to; their current node is the scene's. */
  protected EntityManager scene=null;

  private Command command=null;

  private EffectHandle output=null;

  /**
  * Attaches the command, which the node then holds; a command attached before is released.
  */
  protected void attach( Command command )
  {
    if ( this.command!=null ) this.command.release();
    this.command=command;
  }

  public Command getCommand()
  {
    return command;
  }

  /**
  * Returns the attached command when it is a Skin, else null.
  */
  public Command getSkin()
  {
    return command instanceof Skin ? command : null;
  }

  /**
  * Returns the output the node writes its value to.
  */
  public neat.ValueShadow getOutput()
  {
    return output;
  }

  /**
  * Returns the frame tracker of the node's scene, or null outside a scene.
  */
  public FrameTracker getFrameTracker()
  {
    return scene==null ? null : scene.getFrameTracker();
  }

  public void reset()
  {
    // Each reset takes a new EffectHandle, which dispose() releases.
    output=EffectHandle.obtain();
  }

  public void destroy()
  {
    dispose();
  }

  public void dispose()
  {
    if ( command!=null )
    {
      command.release();
      command=null;
    }
    output.release();
    output=null;
    scene=null;
  }
}
