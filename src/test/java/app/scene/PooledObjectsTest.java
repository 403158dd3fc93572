/*
 * Checks the pool contract of the app.scene Shadow classes with reflection and ObjectPool.count.
 * walk fills every field of a handed-out object, releases the object, and proves that each held
 * object went back to its own pool and that the next obtain returns the same object with its
 * starting values. The other tests check when states free their fields relative to going back,
 * that handlers and ExtendedStyle draw from their own pools, and that shared text stays out until
 * its last holder lets go.
 */
package app.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.junit.Test;

import neat.Panel;
import neat.Ref;
import neat.Shadow;
import neat.SharedBuffer;
import neat.system.ObjectPool;

public class PooledObjectsTest
{
  private static Shadow held( Class type ) throws Exception
  {
    // SharedBuffer has no obtain method, so it is made from a string; every other held type needs
    // a public static obtain that takes no arguments.
    return type==SharedBuffer.class ? SharedBuffer.of( "held" ) : ( Shadow)type.getMethod( "obtain" ).invoke( null );
  }

  /**
  * Fills each pooled field of s, just handed out, from that field's own pool and changes its other fields;
  * releases s; checks that s holds nothing, that each held object went back to its own pool, and that
  * obtain hands s out again with the values it was handed out with.
  */
  private static void walk( Shadow s, Supplier<Shadow> obtain ) throws Exception
  {
    int out=ObjectPool.count();
    List<Field> refs=new ArrayList<>();
    Map<Field, Object> defaults=new HashMap<>();
    Set<Shadow> held=Collections.newSetFromMap( new IdentityHashMap<>() );
    // The walk climbs superclasses only while their names start with app.scene., so fields of neat
    // classes are left alone.
    for ( Class c=s.getClass(); c.getName().startsWith( "app.scene." ); c=c.getSuperclass() )
      for ( Field f : c.getDeclaredFields() )
      {
        if ( Modifier.isStatic( f.getModifiers() ) ) continue;
        Object v=f.get( s );
        if ( Shadow.class.isAssignableFrom( f.getType() ) )
        {
          Shadow h=held( f.getType() );
          held.add( h );
          f.set( s, h );
          refs.add( f );
        }
        else
        {
          defaults.put( f, v );
          // Booleans are flipped, floats become 7f and other fields 7, so every non-Shadow field
          // must accept one of these values.
          f.set( s, v instanceof Boolean ? ( Object)!( Boolean)v : v instanceof Float ? ( Object)7f : ( Object)7 );
        }
      }
    // s was already out when out was read, so only the filled fields add to the count.
    assertEquals( out+refs.size(), ObjectPool.count() );

    s.release();
    // Releasing s must return s and every held object, which leaves the count one below the start.
    assertEquals( out-1, ObjectPool.count() );
    List<Shadow> back=new ArrayList<>();
    for ( Field f : refs )
    {
      assertNull( f.getName(), f.get( s ) );
      // Pools are last in, first out, so obtaining each held type again must give back an object
      // just released. Removing it from the identity set also catches one object being handed out
      // twice.
      back.add( held( f.getType() ) );
    }
    for ( Shadow b : back )
    {
      assertTrue( b.getClass().getName(), held.remove( b ) );
      b.release();
    }

    Shadow again=obtain.get();
    // The same instance must come back with every non-Shadow field at the value it had when first
    // handed out.
    assertSame( s, again );
    for ( Map.Entry<Field, Object> d : defaults.entrySet() )
      assertEquals( d.getKey().getName(), d.getValue(), d.getKey().get( again ) );
    again.release();
    assertEquals( out-1, ObjectPool.count() );
  }

  @Test
  public void aPooledObjectIsHandedOutResetFreesWhatItHoldsAndIsHandedOutAgain() throws Exception
  {
    Enemy enemy=Enemy.obtain();
    assertEquals( 75, enemy.maxHealth );
    assertEquals( -1, enemy.cooldown );
    walk( enemy, Enemy::obtain );

    ConfigState state=ConfigState.getInstance();
    assertEquals( -1, state.focusIndex );
    assertEquals( -1, state.anchorZ );
    walk( state, ConfigState::getInstance );

    walk( PooledResourceHolder.obtain(), PooledResourceHolder::obtain );

    Style style=Style.obtain();
    assertEquals( 100, style.alpha );
    assertEquals( -1, style.zIndex );
    assertTrue( style.visible );
    walk( style, Style::obtain );
  }

  @Test
  public void everyPooledClassGoesBackToThePoolEachOfItsEntryPointsDrawsFrom() throws Exception
  {
    walk( Bullet.newShadow(), Bullet::obtain );
    walk( Enemy.newShadow(), Enemy::obtain );
    walk( Projectile.newShadow(), Projectile::obtain );
    walk( SpriteEffect.newShadow(), SpriteEffect::obtain );
    walk( Trigger.newShadow(), Trigger::obtain );
    walk( EffectHandle.newShadow(), EffectHandle::obtain );
    walk( ConfigState.newShadow(), ConfigState::getInstance );
    walk( GameState.newShadow(), GameState::getInstance );
    walk( LayoutState.newShadow(), LayoutState::getInstance );
    walk( TimerState.newShadow(), TimerState::getInstance );
    walk( DefaultProxy.newShadow(), DefaultProxy::getInstance );
    walk( ShadowProxy.newShadow(), ShadowProxy::getInstance );
    walk( PooledResourceHolder.newShadow(), PooledResourceHolder::obtain );
    walk( PooledSprite.newShadow(), PooledSprite::obtain );
    walk( PooledTimer.newShadow(), PooledTimer::obtain );
    walk( Style.newShadow(), Style::obtain );
    walk( ExtendedStyle.newShadow(), ExtendedStyle::obtain );
    walk( DrawableHolder.newShadow(), DrawableHolder::obtain );
    walk( TextHolder.newShadow(), TextHolder::obtain );
  }

  /**
  * Releases the state holding a panel set by fill; returns 1 when the state was still out as the panel
  * was freed, 0 when it was back in its pool already.
  */
  private static int outWhenItsPanelIsFreed( Shadow state, Consumer<Panel> fill )
  {
    // MIN_VALUE stays if free is never called, so the result is far from 0 or 1 and the check
    // fails.
    int[] seen={ Integer.MIN_VALUE };
    fill.accept( new Panel()
    {
      public void free()
      {
        seen[ 0 ]=ObjectPool.count();
      }
    } );
    state.release();
    // In ObjectPool.release, destroy runs before the count drops. A panel freed while its state is
    // still out sees one more than the count after, giving 1; one freed after the state is back
    // gives 0.
    return seen[ 0 ]-ObjectPool.count();
  }

  @Test
  public void configAndTimerStatesFreeTheirFieldsBeforeGoingBackGameAndLayoutStatesAfter()
  {
    ConfigState config=ConfigState.getInstance();
    assertEquals( 1, outWhenItsPanelIsFreed( config, p -> config.footerPanel=p ) );
    TimerState timer=TimerState.getInstance();
    assertEquals( 1, outWhenItsPanelIsFreed( timer, p -> timer.panel=p ) );
    GameState game=GameState.getInstance();
    assertEquals( 0, outWhenItsPanelIsFreed( game, p -> game.bodyPanel=p ) );
    LayoutState layout=LayoutState.getInstance();
    assertEquals( 0, outWhenItsPanelIsFreed( layout, p -> layout.centerPanel=p ) );
  }

  @Test
  public void gameAndLayoutStatesGiveTheHandlerOfTheirNodeType()
  {
    int out=ObjectPool.count();
    GameState game=GameState.getInstance();
    LayoutState layout=LayoutState.getInstance();
    SceneNode panel=game.getHandler().create();
    SceneNode node=layout.getHandler().create();
    assertTrue( panel instanceof PanelNode );
    assertTrue( node instanceof LayoutNode );
    panel.release();
    node.release();
    // The node types are pooled, so the node just released is what create hands out next.
    assertSame( panel, game.getHandler().create() );
    assertSame( node, layout.getHandler().create() );
    panel.release();
    node.release();
    game.release();
    layout.release();
    assertEquals( out, ObjectPool.count() );
  }

  @Test
  public void extendedStyleHasAPoolOfItsOwn()
  {
    int out=ObjectPool.count();
    Style style=Style.obtain();
    ExtendedStyle ext=ExtendedStyle.obtain();
    assertEquals( -1, ext.tabIndex );
    assertEquals( 100, ext.alpha );
    style.release();
    ext.release();
    assertSame( style, Style.obtain() );
    // newShadow draws from ExtendedStyle's own pool and returns the ext just released, while
    // Style.obtain returns the plain style.
    assertSame( ext, ExtendedStyle.newShadow() );
    style.release();
    ext.release();
    assertEquals( out, ObjectPool.count() );
  }

  @Test
  public void aHeldObjectStaysOutUntilItsLastHolderIsReleased()
  {
    int out=ObjectPool.count();
    SharedBuffer edge=SharedBuffer.of( "edge" );
    Style style=Style.obtain();
    style.leftEdge=edge;
    DrawableHolder holder=DrawableHolder.obtain();
    // copy adds a second reference to the same buffer, so edge now has two holders.
    holder.label=edge.copy();
    TextHolder inner=TextHolder.obtain();
    inner.icon=Icon.obtain();
    holder.drawable=Ref.obtain();
    holder.drawable.target=inner;

    style.release();
    // After style lets go, five objects are still out: edge, holder, inner, its icon and the Ref;
    // edge still reads its text.
    assertEquals( out+5, ObjectPool.count() );
    assertEquals( "edge", holder.label.toString() );
    holder.release();
    assertNull( inner.icon );
    // Releasing holder drops the label's last reference and the Ref; the Ref's target, inner, goes
    // back too and drops its icon, so the count returns to out.
    assertEquals( out, ObjectPool.count() );
  }
}
