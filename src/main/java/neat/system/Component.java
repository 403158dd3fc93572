/*
 * Declares the life cycle a runner drives on a part: initializing, context handling, repeated
 * updates and disposal.
 */
package neat.system;

/**
* A part that a runner initializes, hands a context, updates and disposes of.
*/

public interface Component
{
  void initialize();

  void setContext( Context context );

  boolean hasContext();

  void clearContext( Context context );

  void update();

  void dispose();
}
