/*
 * Drives ComputedStyle from outside. Each test obtains a style, attaches a KeyFrame or Skin, may
 * set a target with a count, and checks the output, width, image, box or text values that result.
 * Most tests read ObjectPool.count first and require the same number at the end, which proves that
 * the style and everything it took over were released.
 */
package app.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

import neat.Group;
import neat.Ref;
import neat.SharedBuffer;
import neat.Table;
import neat.system.Context;
import neat.system.ObjectPool;

public class AnimationStyleTest
{
  private static KeyFrame frame( int value )
  {
    KeyFrame f=KeyFrame.obtain();
    f.value=value;
    return f;
  }

  /**
   * A skin with a key gets a scale table holding a PooledTimer whose durationMs carries the
   * factor. The table owns the key buffer and releases it when the table is cleared.
   */
  private static Skin skin( int baseWidth, String key, int factor )
  {
    Skin s=Skin.obtain();
    s.baseWidth=baseWidth;
    if ( key!=null )
    {
      PooledTimer t=PooledTimer.obtain();
      t.durationMs=factor;
      s.scales=Table.create();
      s.scales.put( SharedBuffer.of( key ), t );
    }
    return s;
  }

  private static Ref ref( int id, neat.Shadow target )
  {
    Ref r=Ref.obtain();
    r.id=id;
    r.target=target;
    return r;
  }

  private static int width( ComputedStyle style, String key )
  {
    // The lookup key is itself pooled, so it is released after use to keep the count checks even.
    SharedBuffer k=SharedBuffer.of( key );
    int w=style.resolveWidth( k );
    k.release();
    return w;
  }

  private static void assertError( Runnable call )
  {
    try
    {
      call.run();
      fail( "no error" );
    }
    catch ( RuntimeException e )
    {
      // The check requires exactly RuntimeException, not a subclass. The AssertionError thrown by
      // fail is an Error, so this catch does not take it and the test fails.
      assertEquals( RuntimeException.class, e.getClass() );
    }
  }

  @Test
  public void animatesAKeyFrameTowardATarget()
  {
    int out=ObjectPool.count();
    ComputedStyle style=ComputedStyle.obtain();
    style.attach( frame( 40 ) );
    style.tick();
    assertEquals( 40, style.getOutput().value );
    style.setTarget( frame( 140 ), 250 );
    style.onStep( 16 );
    assertEquals( 65, style.getOutput().value );
    style.release();
    assertEquals( out, ObjectPool.count() );
  }

  @Test
  public void writesOnlyWhenDirtyAndOnlyASetValue()
  {
    ComputedStyle style=ComputedStyle.obtain();
    KeyFrame f=frame( 40 );
    style.attach( f );
    style.onStep( 1 );
    f.value=90;
    // Changing the frame and ticking does not reach the output: it keeps 40 until setTarget marks
    // the style for a new write.
    style.tick();
    style.onStep( 1 );
    assertEquals( 40, style.getOutput().value );
    style.setTarget( null, 0 );
    style.tick();
    assertEquals( 90, style.getOutput().value );

    f.value=-1;
    style.setTarget( null, 0 );
    // The frame now holds -1, which is not written, so the 7 set on the output by hand survives
    // the step; attaching a new frame then writes 55.
    style.getOutput().setValue( 7 );
    style.onStep( 1 );
    assertEquals( 7, style.getOutput().value );
    style.attach( frame( 55 ) );
    style.tick();
    assertEquals( 55, style.getOutput().value );
    style.release();
  }

  @Test
  public void blendsOverTheAttachedDurationAndReleasesReplacedTargets()
  {
    int out=ObjectPool.count();
    ComputedStyle style=ComputedStyle.obtain();
    KeyFrame f=frame( 0 );
    f.duration=200;
    style.attach( f );
    KeyFrame t=frame( 100 );
    t.duration=5000;
    style.setTarget( t, 50 );
    style.tick();
    // A count of 50 is a quarter of the attached frame's 200, so the output is a quarter of the
    // way from 0 to 100, which is 25; the target's own 5000 is not used.
    assertEquals( 25, style.getOutput().value );

    style.setTarget( frame( 300 ), 200 );
    // out+4 counts the style, its output, f and the 300 frame; t went back when it was replaced.
    assertEquals( out+4, ObjectPool.count() );
    style.tick();
    assertEquals( 300, style.getOutput().value );

    style.setTarget( null, 100 );
    // Clearing the target released the 300 frame, and the output falls back to the attached
    // frame's 0.
    assertEquals( out+3, ObjectPool.count() );
    style.tick();
    assertEquals( 0, style.getOutput().value );
    style.release();
    assertEquals( out, ObjectPool.count() );
  }

  @Test
  public void disposeFreesWhatItHoldsAndResetGivesDefaults()
  {
    int out=ObjectPool.count();
    ComputedStyle style=ComputedStyle.obtain();
    EntityManager scene=EntityManager.create();
    style.scene=scene;
    style.attach( frame( 10 ) );
    style.setTarget( frame( 20 ), 300 );
    style.tick();
    scene.release();

    style.dispose();
    // Only the style itself is still out. Its output, frames and target went back, and the already
    // released scene was dropped without being released a second time.
    assertEquals( out+1, ObjectPool.count() );
    assertNull( style.getCommand() );
    assertNull( style.target );
    assertNull( style.getOutput() );
    assertNull( style.scene );

    style.reset();
    // reset obtains a fresh output, so the count rises to out+2 and the style works again.
    assertEquals( out+2, ObjectPool.count() );
    assertEquals( 0, style.getElapsed() );
    assertNotNull( style.getOutput() );
    style.attach( frame( 5 ) );
    style.tick();
    assertEquals( 5, style.getOutput().value );
    style.release();
    assertEquals( out, ObjectPool.count() );
  }

  @Test
  public void attachingACommandThatIsNotAKeyFrameIsAnError()
  {
    int out=ObjectPool.count();
    ComputedStyle style=ComputedStyle.obtain();
    style.attach( frame( 1 ) );
    // Attaching a plain Command after a KeyFrame must throw a bare RuntimeException, and the final
    // count shows that the rejected Command does not stay out.
    assertError( () -> style.attach( Command.obtain() ) );
    style.release();
    assertEquals( out, ObjectPool.count() );
  }

  @Test
  public void resolvesAScaledWidthAndGoesBackToItsPool()
  {
    int out=ObjectPool.count();
    ComputedStyle style=ComputedStyle.obtain();
    style.attach( skin( 200, "w", 1500 ) );
    // The factor is in thousandths: 200 × 1500 / 1000 = 300.
    assertEquals( 300, width( style, "w" ) );
    style.release();
    assertEquals( out, ObjectPool.count() );
    ComputedStyle again=ComputedStyle.obtain();
    assertSame( style, again );
    again.release();
  }

  @Test
  public void widthIsZeroWithoutAFactorAndBlendsTowardATargetSkin()
  {
    int out=ObjectPool.count();
    ComputedStyle style=ComputedStyle.obtain();
    style.attach( skin( 200, null, 0 ) );
    assertEquals( 0, width( style, "w" ) );
    style.attach( skin( 200, "w", 1500 ) );
    // Without scales, or without the key asked for, the width is 0.
    assertEquals( 0, width( style, "h" ) );

    style.setTarget( skin( 100, "w", 2000 ), 250 );
    // Own width 300 and target width 100 × 2000 / 1000 = 200; at 250, 275 is a quarter of the way
    // from 300 to 200. A KeyFrame target is not a skin, so the own 300 stands.
    assertEquals( 275, width( style, "w" ) );
    style.setTarget( frame( 1 ), 250 );
    assertEquals( 300, width( style, "w" ) );

    style.attach( skin( 200, null, 0 ) );
    style.setTarget( skin( 100, "w", 2000 ), 500 );
    // Own width 0 and target width 200 at 500 give 100, halfway; with no factor on either side,
    // both widths are 0.
    assertEquals( 100, width( style, "w" ) );
    style.setTarget( skin( 100, null, 0 ), 500 );
    assertEquals( 0, width( style, "w" ) );
    style.release();
    assertEquals( out, ObjectPool.count() );
  }

  @Test
  public void resolvesTheImageOrTheFrameOfTheElapsedCount()
  {
    int out=ObjectPool.count();
    ComputedStyle style=ComputedStyle.obtain();
    EntityManager scene=EntityManager.create();
    style.scene=scene;
    Skin s=skin( 0, null, 0 );
    Enemy[] enemies={ Enemy.obtain(), Enemy.obtain(), Enemy.obtain(), Enemy.obtain() };
    s.images=Group.create();
    for ( int i=0; i<3; i++ )
      s.images.add( ref( 10+i, enemies[ i ] ) );
    style.attach( s );
    style.setTarget( null, 4 );
    // With three images, the count given to setTarget picks index count mod 3: 4 gives enemies[1]
    // and 2 gives enemies[2]. A set single image wins over the group.
    assertSame( enemies[ 1 ], style.resolveImage() );
    style.setTarget( null, 2 );
    assertSame( enemies[ 2 ], style.resolveImage() );
    s.image=ref( 5, enemies[ 3 ] );
    assertSame( enemies[ 3 ], style.resolveImage() );
    FrameTracker tracker=scene.getFrameTracker();
    // Each resolve with a scene records the chosen ref's id in the scene's frame tracker; without
    // a scene the image still resolves but nothing more is tracked.
    assertEquals( Arrays.asList( 11, 12, 5 ), tracker.tracked );

    style.scene=null;
    assertSame( enemies[ 3 ], style.resolveImage() );
    assertEquals( 3, tracker.tracked.size() );
    style.release();
    scene.release();
    assertEquals( out, ObjectPool.count() );
  }

  @Test
  public void anImageIsNullWithoutADrawableAndAnErrorWhenNotAnEnemy()
  {
    int out=ObjectPool.count();
    ComputedStyle style=ComputedStyle.obtain();
    Skin s=skin( 0, null, 0 );
    style.attach( s );
    assertNull( style.resolveImage() );
    s.images=Group.create();
    assertNull( style.resolveImage() );
    s.images.add( ref( 1, Enemy.obtain() ) );
    style.setTarget( null, -1 );
    // No images, an empty group and a negative count each give null; an image whose target is not
    // an Enemy throws.
    assertNull( style.resolveImage() );

    s.image=ref( 2, KeyFrame.obtain() );
    assertError( () -> style.resolveImage() );
    style.release();
    assertEquals( out, ObjectPool.count() );
  }

  /**
   * Each field gets its own multiple of border or size, so assertBox can tell every getter apart.
   */
  private static Skin boxed( int border, float size )
  {
    Skin s=skin( 0, null, 0 );
    s.box=new Skin.Box();
    s.box.left=border;
    s.box.top=2*border;
    s.box.right=3*border;
    s.box.bottom=4*border;
    s.box.lineSpacing=size;
    s.box.letterSpacing=2*size;
    s.box.textIndent=3*size;
    s.box.minSize=4*size;
    s.box.maxSize=5*size;
    s.box.flexGrow=6*size;
    return s;
  }

  private static void assertBox( ComputedStyle style, int border, float size )
  {
    assertEquals( border, style.getBorderLeft() );
    assertEquals( 2*border, style.getBorderTop() );
    assertEquals( 3*border, style.getBorderRight() );
    assertEquals( 4*border, style.getBorderBottom() );
    assertEquals( size, style.getLineSpacing(), 0f );
    assertEquals( 2*size, style.getLetterSpacing(), 0f );
    assertEquals( 3*size, style.getTextIndent(), 0f );
    assertEquals( 4*size, style.getMinSize(), 0f );
    assertEquals( 5*size, style.getMaxSize(), 0f );
    assertEquals( 6*size, style.getFlexGrow(), 0f );
  }

  private static void assertUnsetSizes( ComputedStyle style )
  {
    float[] unset={ style.getLineSpacing(), style.getLetterSpacing(), style.getTextIndent(),
      style.getMinSize(), style.getMaxSize(), style.getFlexGrow() };
    for ( float f : unset )
      assertEquals( -1f, f, 0f );
  }

  @Test
  public void boxGettersGiveSetValuesBlendedTowardATargetSkin()
  {
    int out=ObjectPool.count();
    ComputedStyle style=ComputedStyle.obtain();
    style.attach( skin( 0, null, 0 ) );
    style.setTarget( boxed( 10, 2f ), 500 );
    // A skin with no box gives 0 borders and -1 sizes, and does not blend toward the target's box.
    assertEquals( 0, style.getBorderLeft()+style.getBorderTop()+style.getBorderRight()+style.getBorderBottom() );
    assertUnsetSizes( style );

    Skin s=boxed( 2, 1f );
    style.attach( s );
    // Halfway at 500: borders go from 2 to 10, giving 6, and sizes go from 1 to 2, giving 1.5.
    assertBox( style, 6, 1.5f );
    style.setTarget( frame( 1 ), 500 );
    assertBox( style, 2, 1f );
    Skin t=skin( 0, null, 0 );
    style.setTarget( t, 500 );
    assertBox( style, 2, 1f );
    t.box=new Skin.Box();
    // An empty target box pulls the borders halfway to 0 (2 becomes 1) but leaves the sizes at 1,
    // so an unset target size is not blended toward.
    assertBox( style, 1, 1f );
    s.box=new Skin.Box();
    style.setTarget( boxed( 10, 2f ), 500 );
    assertEquals( 5, style.getBorderLeft() );
    // Unset own sizes stay -1 even against a set target, while the border still blends from 0 to
    // 10 into 5.
    assertUnsetSizes( style );
    style.release();
    assertEquals( out, ObjectPool.count() );
  }

  @Test
  public void fontAndTextGettersGiveTheSkinsOwnOrUnset()
  {
    int out=ObjectPool.count();
    ComputedStyle style=ComputedStyle.obtain();
    Skin s=skin( 0, null, 0 );
    style.attach( s );
    // Font family is null without a box or when the box leaves it unset; without text the
    // selection bounds are -1 and the colour and hint are null.
    assertNull( style.getFontFamily() );
    s.box=new Skin.Box();
    assertNull( style.getFontFamily() );
    assertEquals( -1, style.getSelectionStart() );
    assertEquals( -1, style.getSelectionEnd() );
    assertNull( style.getSelectionColor() );
    assertNull( style.getHintText() );
    s.text=new Skin.Text();
    assertNull( style.getSelectionColor() );
    assertNull( style.getHintText() );

    s.box.fontFamily=SharedBuffer.of( "serif" );
    s.text.selectionStart=2;
    s.text.selectionEnd=5;
    s.text.selectionColor=SharedBuffer.of( "#00f" );
    s.text.hintText=SharedBuffer.of( "name" );
    assertEquals( 2, style.getSelectionStart() );
    assertEquals( 5, style.getSelectionEnd() );
    SharedBuffer[] got={ style.getFontFamily(), style.getSelectionColor(), style.getHintText() };
    String[] want={ "serif", "#00f", "name" };
    for ( int i=0; i<3; i++ )
    {
      assertEquals( want[ i ], got[ i ].toString() );
      // Each getter hands out a buffer that the caller releases, and the skin's own buffers stay
      // readable afterwards.
      got[ i ].release();
    }
    assertEquals( "serif", s.box.fontFamily.toString() );
    assertEquals( "#00f", s.text.selectionColor.toString() );
    assertEquals( "name", s.text.hintText.toString() );
    style.release();
    assertEquals( out, ObjectPool.count() );
  }

  @Test
  public void activePanelIsTheScenesCurrentNodeWhenAPanel()
  {
    int out=ObjectPool.count();
    ComputedStyle style=ComputedStyle.obtain();
    EntityManager scene=EntityManager.create();
    style.scene=scene;
    // With no panel as the scene's current node, the lookup throws. Once a PanelNode is current,
    // the lookup returns it and its context; adding a plain Command makes both calls throw again.
    assertError( () -> style.getActivePanel() );
    PanelNode panel=( PanelNode)scene.addInteractive( Command.obtain(), null );
    panel.context=new Context();
    assertSame( panel, style.getActivePanel() );
    assertSame( panel.context, style.getContext() );
    scene.add( Command.obtain() );
    assertError( () -> style.getActivePanel() );
    assertError( () -> style.getContext() );
    style.release();
    scene.release();
    assertEquals( out, ObjectPool.count() );
  }
}
