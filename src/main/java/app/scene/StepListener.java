/*
 * Callbacks for a run: onStart, then onStep with the elapsed delta of each step, then onStop.
 */
package app.scene;

/**
* Told of the steps of a run, from its start to its stop.
*/

public interface StepListener
{
  void onStep( int delta );

  void onStart();

  void onStop();
}
