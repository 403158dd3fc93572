/*
 * Loads each class named in FIRST_COMMIT with Class.forName, which also runs its static
 * initializers, such as pool creation. A missing class throws ClassNotFoundException and fails the
 * test, and the ten-second timeout fails it if loading never finishes.
 */
package app.scene;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class LoadTest
{
  private static final String[] FIRST_COMMIT={
    "neat.ErrorReporter", "neat.TextBuilder", "neat.PooledTextBuilder",
    "app.scene.AbstractNode", "app.scene.Animation", "app.scene.Bullet", "app.scene.ComputedStyle",
    "app.scene.ConfigState", "app.scene.DefaultProxy", "app.scene.DrawableHolder", "app.scene.EffectHandle",
    "app.scene.Enemy", "app.scene.ExtendedStyle", "app.scene.GameState", "app.scene.LayoutState",
    "app.scene.PooledResourceHolder", "app.scene.PooledSprite", "app.scene.PooledTimer", "app.scene.Projectile",
    "app.scene.SceneBase", "app.scene.ShadowProxy", "app.scene.SpriteEffect", "app.scene.Style",
    "app.scene.TextHolder", "app.scene.TimerState", "app.scene.Trigger"
  };

  @Test( timeout=10000 )
  public void everyClassOfTheFirstCommitLoads() throws Exception
  {
    for ( String name : FIRST_COMMIT )
      assertNotNull( name, Class.forName( name ) );
  }
}
