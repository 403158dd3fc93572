/*
 * Wraps one daemon Thread under a fixed name. prepare creates the thread and start stores the task
 * and starts it, so prepare must come first or start meets a null thread.
 */
package neat;

/**
* A named daemon thread that runs one task.
*/

public class WorkerThread
{
  private final String name;

  private Thread thread;

  private Runnable task;

  private WorkerThread( String name )
  {
    this.name=name;
  }

  /**
  * Returns a worker with a copy of the name.
  */
  public static WorkerThread create( SharedBuffer name )
  {
    return new WorkerThread( name.toString() );
  }

  /**
  * Creates the daemon thread, not yet started.
  */
  public void prepare()
  {
    // The lambda reads task only when the thread runs, so the task that start stores before
    // thread.start() is the one that runs.
    thread=new Thread( () -> task.run(), name );
    thread.setDaemon( true );
  }

  /**
  * Starts the prepared thread on the task.
  */
  public void start( Runnable task )
  {
    this.task=task;
    thread.start();
  }

  /**
  * Drops the thread and its task; a running task goes on to its end.
  */
  public void release()
  {
    thread=null;
    task=null;
  }

  /**
  * Sleeps the current thread, ending early if it is interrupted.
  */
  public static void sleep( long millis )
  {
    try
    {
      Thread.sleep( millis );
    }
    catch ( InterruptedException e )
    {
      // Catching the exception clears the interrupt flag; setting it again lets callers still see
      // the interrupt.
      Thread.currentThread().interrupt();
    }
  }
}
