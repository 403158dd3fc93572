/*
 * Exercises SceneBase through a bare subclass. It covers the context and renderer, the entities
 * kept from commands, the sprites loaded and cached from a base directory, the labels and shapes
 * built from definitions, and the static settings and licence check. Each test starts from a scene
 * whose context holds a renderer that lists every label, shape and sprite handed out and not taken
 * back. disposedClean then checks that dispose gave all of them back and compares the pool count
 * with the one taken in start.
 */
package app.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import neat.Cursor;
import neat.Group;
import neat.ItemRef;
import neat.SharedBuffer;
import neat.system.Context;
import neat.system.ObjectPool;
import neat.system.graphics.renderer.Label;
import neat.system.graphics.renderer.Renderer;
import neat.system.graphics.renderer.Shape;
import neat.system.graphics.renderer.Sprite;

public class SceneBaseTest
{
  /**
   * Does nothing on update, so only the calls a test makes change the scene.
   */
  static class Scene extends SceneBase
  {
    public void update()
    {
    }
  }

  /**
   * Being Interactable makes addNode give PanelNode entries owned by this scene, as the entities
   * test checks.
   */
  static class InteractiveScene extends Scene implements Interactable
  {
  }

  /** A licence entry of a context: its volatile long is the date checked. */
  public static class Dated extends Context
  {
    public volatile long issued;
  }

  static SharedBuffer b( String s )
  {
    return SharedBuffer.of( s );
  }

  /**
   * Sets the name from a fresh buffer and returns the same item, so a definition can be made and
   * named in one expression.
   */
  static <T extends neat.Item> T named( T item, String name )
  {
    item.name=b( name );
    return item;
  }

  /** The references handed to the scene, released by their holder, the test. */
  private final List<ItemRef> refs=new ArrayList<>();

  /**
   * Records each reference so that disposedClean can release them all before disposing the scene.
   */
  ItemRef ref( neat.Item item )
  {
    ItemRef r=ItemRef.obtain();
    r.item=item;
    refs.add( r );
    return r;
  }

  /**
   * Passes only on a RuntimeException. The fail call sits outside the try, so its AssertionError
   * is not swallowed.
   */
  static void fails( Runnable r )
  {
    try
    {
      r.run();
    }
    catch ( RuntimeException expected )
    {
      return;
    }
    fail( "no error" );
  }

  private int out;
  private Scene scene;
  private Context context;
  private Renderer renderer;
  private SharedBuffer blank;

  @Before
  public void start() throws Exception
  {
    out=ObjectPool.count();
    scene=new Scene();
    scene.initialize();
    context=new Context();
    renderer=new Renderer();
    context.put( Renderer.KEY, renderer );
    scene.setContext( context );
    // The directory holding blank.png on the classpath, which sprite names are resolved against.
    File art=new File( getClass().getResource( "/art/blank.png" ).toURI() ).getParentFile();
    SharedBuffer base=b( art.getPath() );
    scene.setPendingSprite( base );
    // Released at once, yet getPendingSprite still gives the directory later, so the scene keeps
    // its own hold on it.
    base.release();
    blank=b( "blank.png" );
  }

  @After
  public void end()
  {
    blank.release();
    // dispose is called only while the scene still has a context.
    if ( scene.hasContext() ) scene.dispose();
  }

  private void disposedClean()
  {
    // The references go back before dispose. After that the renderer lists must be empty, which
    // shows that dispose gave back every label, shape and sprite the scene took.
    refs.forEach( ItemRef::release );
    scene.dispose();
    assertTrue( renderer.labels.isEmpty() && renderer.shapes.isEmpty() && renderer.sprites.isEmpty() );
    assertEquals( out+1, ObjectPool.count() );
  }

  @Test
  public void contextIsSetFoundAndCleared()
  {
    assertSame( renderer, scene.getRenderer() );
    assertSame( renderer, scene.findInContext( Renderer.KEY ) );
    // A second context cannot replace the current one, and only the current context can be
    // cleared.
    fails( () -> scene.setContext( new Context() ) );
    fails( () -> scene.clearContext( new Context() ) );
    scene.clearContext( context );
    assertFalse( scene.hasContext() );
    fails( () -> scene.getRenderer() );
    fails( () -> scene.findInContext( Renderer.KEY ) );
    fails( () -> scene.clearContext( context ) );
    // Set back so that end can dispose the scene.
    scene.setContext( context );
  }

  @Test
  public void entitiesAreAddedFoundListedAndRemoved()
  {
    List<String> told=new ArrayList<>();
    // Records a + or - with the command name of each node the scene reports added or removed.
    Listener listener=new Listener()
    {
      public void added( SceneNode node )
      {
        told.add( "+"+node.getCommand().getName() );
      }

      public void removed( SceneNode node )
      {
        told.add( "-"+node.getCommand().getName() );
      }
    };
    scene.addListener( listener );
    SceneNode a=scene.addNode( named( Command.obtain(), "a" ) );
    // A plain scene is not Interactable, so its node is not a PanelNode.
    assertFalse( a instanceof PanelNode );
    // This local Group shadows the refs field, but ref still records each reference in the field
    // for disposedClean.
    Group refs=Group.create();
    refs.add( ref( named( Command.obtain(), "b" ) ) );
    refs.add( ref( named( ViewDef.obtain(), "view" ) ) );
    // Both items are added, but only the command becomes an entity: view is not found below.
    scene.addEach( refs );
    refs.release();

    SharedBuffer nameB=b( "b" );
    SharedBuffer view=b( "view" );
    assertTrue( scene.hasEntity( nameB ) );
    assertFalse( scene.hasEntity( view ) );
    SharedBuffer nameA=b( "a" );
    assertSame( a, scene.findEntity( nameA ) );
    nameA.release();
    // Entities are listed in the order they were added: a, then b.
    Cursor c=scene.listEntities();
    assertSame( a, c.next() );
    assertSame( scene.findEntity( nameB ), c.next() );
    assertFalse( c.hasNext() );
    c.release();
    assertTrue( scene.isDirty() );
    scene.refreshEntities();
    assertFalse( scene.isDirty() );

    scene.removeNode( a );
    assertTrue( scene.isDirty() );
    // The listener goes before clearEntities, so the removal of b is not told. view was never told
    // at all, so told ends with +a, +b, -a.
    scene.removeListener( listener );
    scene.clearEntities();
    assertFalse( scene.hasEntity( nameB ) );
    assertEquals( Arrays.asList( "+a", "+b", "-a" ), told );
    // resetEntities leaves the scene clean even right after an add.
    scene.addNode( named( Command.obtain(), "c" ) );
    scene.resetEntities();
    assertFalse( scene.isDirty() );
    nameB.release();
    view.release();
    disposedClean();

    InteractiveScene interactive=new InteractiveScene();
    interactive.initialize();
    interactive.setContext( context );
    SceneNode panel=interactive.addNode( named( Command.obtain(), "p" ) );
    assertSame( interactive, ( ( PanelNode)panel ).owner );
    interactive.dispose();
  }

  @Test
  public void spritesAreLoadedCachedAndReleased()
  {
    // Resolved against the pending directory, as the name check shows. The second call gives the
    // cached sprite.
    Sprite sprite=scene.loadSpriteDefault( blank, 3 );
    assertEquals( new File( scene.getPendingSprite().toString(), "blank.png" ).getPath(), sprite.getName().toString() );
    assertSame( sprite, scene.loadSpriteDefault( blank, 3 ) );
    SharedBuffer missing=b( "missing.png" );
    assertNull( scene.loadSpriteDefault( missing, 0 ) );
    assertNull( scene.loadSprite( missing, 0 ) );
    missing.release();
    // loadSprite bypasses the cache and gives a new sprite, which the test unloads itself.
    Sprite layer=scene.loadSprite( blank, 1 );
    assertTrue( layer!=sprite && renderer.sprites.contains( layer ) );
    renderer.unloadSprite( layer );

    // A locked sprite survives releaseSprite and stays cached. Once it is unlocked, release hands
    // it back, and the next load makes a new sprite that dispose must give back.
    sprite.locked=true;
    scene.releaseSprite( sprite );
    assertSame( sprite, scene.loadSpriteDefault( blank, 3 ) );
    sprite.locked=false;
    scene.releaseSprite( sprite );
    assertFalse( renderer.sprites.contains( sprite ) );
    assertTrue( scene.loadSpriteDefault( blank, 3 )!=sprite );

    scene.setSprites( blank, null );
    assertEquals( blank, scene.getPrimarySprite() );
    assertNull( scene.getSecondarySprite() );

    SpriteDef def=named( SpriteDef.obtain(), "def" );
    def.image=b( "blank.png" );
    def.style=5;
    // A definition with an image applies. One without an image gives false, and so does no
    // definition at all.
    assertTrue( scene.applySpriteDef( def, true ) );
    assertFalse( scene.applySpriteDef( named( SpriteDef.obtain(), "none" ), true ) );
    assertFalse( scene.applySpriteDef( null, true ) );
    disposedClean();
  }

  @Test
  public void labelsAreBuiltFoundConfiguredAndRemoved()
  {
    LabelDef title=named( LabelDef.obtain(), "title" );
    title.text=b( "Hello" );
    title.image=b( "blank.png" );
    // Fills the renderer's default label, which loads and owns its sprite and is then found under
    // the definition's name.
    assertTrue( scene.applyLabelDef( title ) );
    Label defaultLabel=renderer.getDefaultLabel();
    assertEquals( "Hello", defaultLabel.text );
    assertTrue( defaultLabel.ownsSprite && renderer.sprites.contains( defaultLabel.sprite ) );
    SharedBuffer titleName=b( "title" );
    assertSame( defaultLabel, scene.getLabel( titleName ) );
    // A definition that is not a label gives false and undoes the earlier one: the name no longer
    // finds the default label, and its sprite is gone.
    assertFalse( scene.applyLabelDef( named( Command.obtain(), "not a label" ) ) );
    assertNull( scene.getLabel( titleName ) );
    assertNull( defaultLabel.sprite );

    ViewDef info=named( ViewDef.obtain(), "info" );
    info.image=b( "blank.png" );
    info.style=2;
    info.boundsX=10;
    info.boundsY=20;
    info.boundsWidth=30;
    info.paddingWidth=4;
    info.effectLevel=0.5f;
    // Bounds, padding, effect and style carry over: width 30 comes from boundsWidth, and the
    // sprite loaded from the image takes style 2.
    Label label=scene.buildLabel( info );
    assertTrue( renderer.labels.contains( label ) );
    assertEquals( 30, label.width );
    assertEquals( 4, label.paddingWidth );
    assertEquals( 0.5f, label.effectLevel, 0f );
    assertEquals( 2, label.sprite.style );
    Label other=scene.createLabelFrom( ref( named( ViewDef.obtain(), "other" ) ) );
    assertTrue( renderer.labels.contains( other ) );
    // Only a view definition makes a label; a command, or a reference with no item, gives null.
    assertNull( scene.createLabelFrom( ref( named( Command.obtain(), "x" ) ) ) );
    assertNull( scene.createLabelFrom( ref( null ) ) );

    // At the info label's own x and y it is found. At x 11 the default label is given instead.
    renderer.x=10;
    renderer.y=20;
    assertSame( label, scene.findLabelAtPosition() );
    renderer.x=11;
    assertSame( defaultLabel, scene.findLabelAtPosition() );

    ViewDef plain=named( ViewDef.obtain(), "plain" );
    plain.color=7;
    // Applying a plain view resets what it does not set: the effect goes back to -1, meaning none,
    // and with no image the sprite is cleared.
    scene.applyLabel( label, ref( plain ) );
    assertEquals( 7, label.color );
    assertEquals( -1f, label.effectLevel, 0f );
    assertNull( label.sprite );
    // Names come back in build order. title is absent because it was cleared above.
    Cursor keys=scene.iterateLabels();
    assertEquals( "info", keys.next().toString() );
    assertEquals( "other", keys.next().toString() );
    keys.release();

    Sprite sprite=scene.loadSprite( blank, 0 );
    label.setSprite( sprite );
    // releaseLabel drops the label's sprite and hands it back, but the label stays listed until
    // removeLabel.
    scene.releaseLabel( label );
    assertTrue( label.sprite==null && !renderer.sprites.contains( sprite ) );
    scene.removeLabel( label );
    assertFalse( renderer.labels.contains( label ) );
    SharedBuffer infoName=b( "info" );
    assertNull( scene.getLabel( infoName ) );
    fails( () -> scene.removeLabel( label ) );
    scene.removeLabel( defaultLabel );
    ViewDef duplicate=named( ViewDef.obtain(), "other" );
    // The name other is already taken by a built label, so building under it fails.
    fails( () -> scene.buildLabel( duplicate ) );
    // The duplicate took the name's entry: the label it replaced, and the definition, stay with the caller.
    renderer.releaseLabel( other );
    duplicate.release();
    titleName.release();
    infoName.release();
    disposedClean();
  }

  @Test
  public void shapesShowTheirLabelsAndGoWithTheirSprites()
  {
    Label info=scene.buildLabel( named( ViewDef.obtain(), "info" ) );
    Label note=scene.buildLabel( named( ViewDef.obtain(), "note" ) );
    SpriteDef only=named( SpriteDef.obtain(), "only" );
    only.image=b( "blank.png" );
    only.offsetX=3;
    only.width=8;
    only.labels=Group.create();
    only.labels.add( b( "note" ) );
    // labels names the only labels the shape shows. Its sprite is visible and transient, and the
    // offset and width carry over.
    Shape shape=scene.createShapeFrom( ref( only ) );
    assertEquals( Arrays.asList( note ), shape.labels );
    assertTrue( shape.sprite.visible && shape.sprite.isTransient() );
    assertEquals( 3, shape.offsetX );
    assertEquals( 8, shape.sizeWidth );

    SpriteDef allBut=named( SpriteDef.obtain(), "allBut" );
    allBut.excludedLabels=Group.create();
    allBut.excludedLabels.add( b( "note" ) );
    // excludedLabels works the other way: the shape gets every built label except those named,
    // here info alone.
    Shape other=scene.buildShape( allBut );
    assertEquals( Arrays.asList( info ), other.labels );
    assertNull( scene.createShapeFrom( ref( named( ViewDef.obtain(), "v" ) ) ) );

    Sprite sprite=shape.sprite;
    // Removing a shape hands back both the shape and its sprite and empties its label list. A
    // second removal fails.
    scene.removeShape( shape );
    assertFalse( renderer.shapes.contains( shape ) || renderer.sprites.contains( sprite ) );
    assertTrue( shape.labels.isEmpty() );
    fails( () -> scene.removeShape( shape ) );
    assertTrue( renderer.shapes.contains( scene.createShape() ) );
    disposedClean();
  }

  @Test
  public void syncRendererHandsEverythingBack()
  {
    scene.buildLabel( named( ViewDef.obtain(), "info" ) );
    scene.createShape();
    scene.loadSpriteDefault( blank, 0 );
    // Everything goes back to the renderer and the label name is freed as well, so building info
    // again is not a duplicate.
    scene.syncRenderer();
    assertTrue( renderer.labels.isEmpty() && renderer.shapes.isEmpty() && renderer.sprites.isEmpty() );
    assertNotNull( scene.buildLabel( named( ViewDef.obtain(), "info" ) ) );
    disposedClean();
  }

  @Test
  public void settingsAreThoseOfBuild4041()
  {
    // These settings are static and shared by every scene. licenceIsCheckedAsCoded turns
    // checkLicense off again in its finally, so this test sees it off.
    assertTrue( SceneBase.useShadows && SceneBase.useMusic && SceneBase.allowZoom && SceneBase.allowRotate );
    assertFalse( SceneBase.useSound || SceneBase.allowDrag || SceneBase.showHud || SceneBase.checkLicense );
    assertEquals( 300, SceneBase.maxItems );
    assertTrue( SceneBase.showIcons && SceneBase.visible && SceneBase.autoScroll );
    assertFalse( SceneBase.showLabels || SceneBase.showFrame || SceneBase.useSnap || SceneBase.showGrid );
    assertEquals( 80, SceneBase.frameDelay );
    assertNull( SceneBase.cursorImage );
  }

  @Test
  public void licenceIsCheckedAsCoded()
  {
    // With checking off, a licensed scene reports expired. With checking on and no dated entry, it
    // does not.
    scene.setLicense( true, 5L );
    assertTrue( scene.isLicensed() );
    assertTrue( scene.isExpired() );
    SceneBase.checkLicense=true;
    try
    {
      assertFalse( scene.isExpired() );
      Dated entry=new Dated();
      // From here the issued value decides. For a licensed scene the boundary lies between the two
      // values one apart. An unlicensed scene is expired at the later of those two values but not
      // at the much later one.
      context.put( "", entry );
      entry.issued=1089025211848L;
      assertTrue( scene.isExpired() );
      entry.issued=1089025211849L;
      assertFalse( scene.isExpired() );
      scene.setLicense( false, 0L );
      assertTrue( scene.isExpired() );
      entry.issued=1104577211849L;
      assertFalse( scene.isExpired() );
    }
    finally
    {
      // Restored so that other tests see the default setting.
      SceneBase.checkLicense=false;
    }
  }
}
