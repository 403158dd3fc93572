/*
 * Keeps frame ids in the order track() was called, duplicates included; EntityManager.refresh()
 * empties the list.
 */
package app.scene;

import java.util.ArrayList;
import java.util.List;

/**
* Records the ids of the frames drawn since the scene was last refreshed.
*/

public class FrameTracker
{
  public final List<Integer> tracked=new ArrayList<>();

  public void track( int id )
  {
    tracked.add( id );
  }
}
