/*
 * Holds one build's feature settings in static fields, and manages a scene's attached context, its
 * entities, and the sprites, labels and shapes it gets from the renderer. A static initializer
 * fixes every setting by switching on one constant, so each switch takes a single branch when the
 * class loads. Instance state is created in initialize and torn down in dispose. Between those
 * calls a context must be attached with setContext, because every method that reaches the renderer
 * looks it up there and throws without it. Sprites come through two keyed tables and are handed to
 * labels and shapes. Those labels and shapes are tracked so syncRenderer and dispose can give back
 * everything the renderer handed out.
 */
package app.scene;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Concrete scenes subclass this and provide update, while this class supplies context handling,
 * entity delegation and renderer resource bookkeeping.
 */
public abstract class SceneBase implements neat.system.Component {
  /**
   * The settings from here to timerLabel are plain public statics with no synchronization, each
   * assigned in the static block below and open to reassignment by any code except the two finals.
   */
  public static boolean useDoubleBuffer;
  public static boolean useVsync;
  public static boolean fullscreen;
  public static neat.SharedBuffer background;
  public static int frameDelay;
  public static neat.SharedBuffer overlay;
  public static boolean showHud;
  public static boolean checkLicense;
  public static boolean showGrid;
  public static boolean hideGrid;
  public static boolean autoScroll;
  public static int lineCount;
  /**
   * Blank final, assigned exactly once inside the static block's only default branch.
   */
  public static final String defaultTitle;
  public static boolean useShadows;
  public static boolean useSound;
  public static boolean useMusic;
  public static int maxItems;
  public static boolean allowDrag;
  public static boolean allowZoom;
  public static boolean allowRotate;
  public static boolean useSnap;
  public static int snapSize;
  public static int snapX;
  public static int snapY;
  public static int snapZ;
  public static int gridOffset;
  public static boolean showBorder;
  public static int borderWidth;
  public static boolean invertColors;
  public static boolean showIcons;
  public static boolean showLabels;
  public static boolean showTooltips;
  public static boolean showTitles;
  public static boolean showFrame;
  public static int frameStyle;
  public static int frameWidth;
  public static int frameHeight;
  public static int frameX;
  public static int frameY;
  public static boolean visible;
  public static boolean hasCursor;
  public static boolean cursorHidden;
  public static neat.SharedBuffer cursorImage;
  public static int cursorSize;
  public static neat.SharedBuffer cursorHotspot;
  public static neat.SharedBuffer cursorOverlay;
  public static neat.SharedBuffer cursorShadow;
  public static boolean showMenu;
  public static boolean menuEnabled;
  public static boolean menuOpen;
  public static boolean menuLocked;
  public static neat.SharedBuffer menuIcon;
  public static int menuSize;
  public static neat.SharedBuffer menuLabel;
  public static neat.SharedBuffer menuBackground;
  public static neat.SharedBuffer menuBorder;
  public static boolean menuShadow;
  public static boolean menuGlow;
  public static boolean menuPulse;
  public static boolean menuFlip;
  public static neat.SharedBuffer menuTop;
  public static neat.SharedBuffer menuBottom;
  public static boolean menuWrap;
  public static boolean hudVisible;
  public static boolean hudEnabled;
  public static boolean hudShadow;
  public static boolean hudGlow;
  public static neat.SharedBuffer hudIcon;
  public static int hudSize;
  public static neat.SharedBuffer hudLabel;
  public static neat.SharedBuffer hudBackground;
  public static neat.SharedBuffer hudBorder;
  public static neat.SharedBuffer hudOverlay;
  public static neat.SharedBuffer hudTop;
  public static neat.SharedBuffer hudBottom;
  public static int hudLines;
  public static boolean timeoutEnabled;
  public static int timeoutSeconds;
  public static String timeoutMessage;
  public static boolean soundEnabled;
  public static boolean musicEnabled;
  public static int volumeLevel;
  public static boolean pauseEnabled;
  public static boolean pauseVisible;
  public static neat.SharedBuffer pauseIcon;
  public static int pauseSize;
  public static neat.SharedBuffer pauseLabel;
  public static boolean resumeEnabled;
  public static boolean resumeVisible;
  public static neat.SharedBuffer resumeIcon;
  public static int resumeSize;
  public static neat.SharedBuffer resumeLabel;
  public static boolean exitEnabled;
  public static neat.SharedBuffer exitIcon;
  public static neat.SharedBuffer exitLabel;
  public static boolean exitVisible;
  public static neat.SharedBuffer exitBackground;
  public static neat.SharedBuffer exitBorder;
  public static neat.SharedBuffer exitShadow;
  public static neat.SharedBuffer exitOverlay;
  public static neat.SharedBuffer exitTop;
  /**
   * Blank final like defaultTitle; its single assignment sits between the resume and exit switches
   * of the static block.
   */
  public static final neat.SharedBuffer defaultFont;
  public static boolean scoreEnabled;
  public static neat.SharedBuffer scoreIcon;
  public static neat.SharedBuffer scoreLabel;
  public static boolean timerEnabled;
  public static neat.SharedBuffer timerIcon;
  public static neat.SharedBuffer timerLabel;

  /**
   * Set only by setContext and cleared by clearContext or dispose; every renderer access in this
   * class goes through it.
   */
  private neat.system.Context context = null;
  /**
   * Created by initialize and released first in dispose; the entity methods below delegate to it
   * without checking for null.
   */
  private EntityManager entities = null;
  /**
   * Selects which threshold isExpired compares against; false after initialize until setLicense
   * changes it.
   */
  private boolean licensed;
  private long timeStamp;
  /**
   * Base name against which loadSprite and loadSpriteCached resolve every sprite name; this scene
   * owns the copy it holds and releases it when it is replaced and on dispose.
   */
  private neat.SharedBuffer pendingSprite = null;
  private neat.SharedBuffer primarySprite = null;
  private neat.SharedBuffer secondarySprite = null;
  /**
   * Layer sprites keyed by resolved name; loadSprite consults it and syncRenderer unloads its
   * entries.
   */
  private neat.Table layerSprites = null;
  /**
   * Renderer sprites keyed by a copy of the resolved name, each carrying a transient flag that
   * decides whether shape teardown may release it.
   */
  private neat.Table spriteCache = null;
  /**
   * Maps a name to a registered label; the renderer's default label can appear here too, under the
   * name applyLabelDef gives it.
   */
  private neat.Table labelMap = null;
  /**
   * Every shape made by createShape or buildShape, used to validate removeShape and to release
   * leftovers in syncRenderer.
   */
  private neat.Group shapeMap = null;
  /**
   * Created and started by the first resource request, and released by dispose.
   */
  private ResourceLoader loader = null;
  /**
   * Cleared by initialize; while true, both request methods refuse before contacting the loader.
   */
  private boolean loadingDisabled;
  /**
   * Number of requests the loader has accepted since initialize.
   */
  private int requestCount;

  public static boolean debugLogging = false;

  /**
   * Nine message strings built at class load and used by position: 0 and 8 on duplicate label
   * names, 1 on a second setContext, 2 when no context is attached, 3 and 4 around the two
   * contexts of a mismatched clearContext, 5 for an untracked shape, 6 as the isExpired lookup
   * key, 7 for an unregistered label. Each passes through both decodeText overloads. The array
   * must stay ahead of the static block, because static initializers run in text order and the
   * block reads it.
   */
  private static String[] messages = {
      decodeText(decodeText("")),
      decodeText(decodeText("")),
      decodeText(decodeText("")),
      decodeText(decodeText("")),
      decodeText(decodeText("")),
      decodeText(decodeText("")),
      decodeText(decodeText("")),
      decodeText(decodeText("")),
      decodeText(decodeText("")),
  };

  // Settings for each product build; the switch value selects this build
  static {
    // Every switch in this block tests the same constant 4041, so exactly one branch of each runs.
    // Here 4041 matches neither 12 nor 1011, and the default leaves both buffering flags and
    // fullscreen false, background and overlay null, and frameDelay at 80.
    switch (4041) {
      case 12:
        useDoubleBuffer = true;
        useVsync = true;
        fullscreen = false;
        background = null;
        frameDelay = 80;
        overlay = null;
        break;
      case 1011:
        useDoubleBuffer = false;
        useVsync = false;
        fullscreen = false;
        background = neat.SharedBuffer.of(decodeText(decodeText("")));
        frameDelay = 80;
        overlay = neat.SharedBuffer.of(decodeText(decodeText("")));
        break;
      default:
        useDoubleBuffer = false;
        useVsync = false;
        fullscreen = false;
        background = null;
        frameDelay = 80;
        overlay = null;
        break;
    }
    // 4041 is not among these labels; the nearest are 4010, 4040 and 4080. The default therefore
    // sets showHud and checkLicense false, and checkLicense false later makes isExpired return
    // true at once.
    switch (4041) {
      case 10:
      case 50:
      case 70:
      case 90:
      case 92:
      case 94:
      case 110:
      case 120:
        showHud = true;
        checkLicense = false;
        break;
      case 1010:
      case 1020:
      case 1030:
      case 1040:
      case 1050:
      case 1060:
        showHud = true;
        checkLicense = false;
        break;
      case 2010:
      case 2020:
      case 2040:
      case 2060:
      case 2090:
      case 2120:
        showHud = true;
        checkLicense = false;
        break;
      // Case 2012 is the only branch in this switch that turns checkLicense on.
      case 2012:
        showHud = true;
        checkLicense = true;
        break;
      case 3010:
        showHud = true;
        checkLicense = false;
        break;
      case 4010:
      case 4040:
      case 4080:
        showHud = true;
        checkLicense = false;
        break;
      default:
        showHud = false;
        checkLicense = false;
        break;
    }
    // hideGrid becomes true only together with showGrid, in the 4010 and 4011 branch; for 4041
    // both stay false.
    switch (4041) {
      case 2010:
      case 2011:
      case 2012:
      case 2040:
        showGrid = true;
        hideGrid = false;
        break;
      case 4010:
      case 4011:
        showGrid = true;
        hideGrid = true;
        break;
      default:
        showGrid = false;
        hideGrid = false;
        break;
    }
    // Only the listed values switch autoScroll off; 4041 is unlisted, so the default leaves it
    // true.
    switch (4041) {
      case 2030:
      case 2031:
      case 2050:
      case 2051:
      case 2070:
      case 2071:
      case 2100:
      case 2101:
      case 2110:
      case 2111:
        autoScroll = false;
        break;
      case 4020:
      case 4030:
      case 4050:
      case 4060:
      case 4061:
      case 4070:
      case 4080:
      case 4090:
      case 4100:
        autoScroll = false;
        break;
      default:
        autoScroll = true;
        break;
    }
    // lineCount is 1 only for 60; 4041 gives 0.
    switch (4041) {
      case 60:
        lineCount = 1;
        break;
      default:
        lineCount = 0;
        break;
    }
    // This switch has only a default branch, so its body runs exactly once for any constant. That
    // guarantees the blank finals defaultTitle and defaultFont are each definitely assigned once,
    // as the language requires of static finals, and it wraps all the nested switches that follow.
    switch (4041) {
      default:
        defaultTitle = decodeText(decodeText(""));
        // 4041 is listed in the last named group, which turns shadows and music on and sound off,
        // sets maxItems to 300, disables dragging and enables zoom and rotation.
        switch (4041) {
          case 10:
          case 11:
          case 12:
          case 30:
          case 50:
          case 70:
          case 71:
          case 80:
          case 90:
          case 91:
          case 92:
          case 93:
          case 94:
          case 95:
          case 110:
          case 111:
          case 120:
          case 121:
            useShadows = true;
            useSound = true;
            useMusic = true;
            maxItems = 300;
            allowDrag = true;
            allowZoom = false;
            allowRotate = false;
            break;
          case 1010:
          case 1011:
          case 1020:
          case 1021:
          case 1030:
          case 1040:
          case 1041:
          case 1050:
          case 1051:
          case 1060:
          case 1061:
            useShadows = true;
            useSound = true;
            useMusic = true;
            maxItems = 300;
            allowDrag = true;
            allowZoom = false;
            allowRotate = false;
            break;
          case 2010:
          case 2020:
          case 2040:
          case 2060:
          case 2090:
          case 2120:
            useShadows = true;
            useSound = true;
            useMusic = true;
            maxItems = 300;
            allowDrag = false;
            allowZoom = true;
            allowRotate = false;
            break;
          case 2011:
          case 2021:
          case 2041:
          case 2061:
          case 2080:
          case 2101:
          case 2121:
            useShadows = true;
            useSound = true;
            useMusic = true;
            maxItems = 300;
            allowDrag = false;
            allowZoom = true;
            allowRotate = false;
            break;
          case 4010:
          case 4040:
          case 4080:
            useShadows = true;
            useSound = true;
            useMusic = true;
            maxItems = 300;
            allowDrag = false;
            allowZoom = false;
            allowRotate = false;
            break;
          // This group is the only one in this switch that enables allowRotate.
          case 4011:
          case 4021:
          case 4031:
          case 4041:
          case 4051:
          case 4081:
          case 4091:
          case 4101:
            useShadows = true;
            useSound = false;
            useMusic = true;
            maxItems = 300;
            allowDrag = false;
            allowZoom = true;
            allowRotate = true;
            break;
          default:
            useShadows = false;
            useSound = false;
            useMusic = false;
            maxItems = 0;
            allowDrag = false;
            allowZoom = false;
            allowRotate = false;
            break;
        }
        // Unlisted values, 4041 among them, fall to the default, which turns snapping off with
        // snapSize -1. snapZ and gridOffset are -1 in every branch, and snapX and snapY are -1 in
        // all but case 50, where both are 2.
        switch (4041) {
          case 11:
          case 91:
          case 93:
          case 95:
          case 111:
          case 121:
            useSnap = true;
            snapSize = 7;
            snapX = -1;
            snapY = -1;
            snapZ = -1;
            gridOffset = -1;
            break;
          case 50:
            useSnap = true;
            snapSize = 5;
            snapX = 2;
            snapY = 2;
            snapZ = -1;
            gridOffset = -1;
            break;
          case 1011:
          case 1021:
          case 1041:
          case 1051:
          case 1061:
            useSnap = true;
            snapSize = 10;
            snapX = -1;
            snapY = -1;
            snapZ = -1;
            gridOffset = -1;
            break;
          case 2011:
          case 2021:
          case 2031:
          case 2041:
          case 2051:
          case 2061:
          case 2071:
          case 2080:
          case 2101:
          case 2111:
          case 2121:
            useSnap = true;
            snapSize = 10;
            snapX = -1;
            snapY = -1;
            snapZ = -1;
            gridOffset = -1;
            break;
          case 2012:
            useSnap = true;
            snapSize = 22;
            snapX = -1;
            snapY = -1;
            snapZ = -1;
            gridOffset = -1;
            break;
          default:
            useSnap = false;
            snapSize = -1;
            snapX = -1;
            snapY = -1;
            snapZ = -1;
            gridOffset = -1;
            break;
        }
        // 4041 takes the default, with no border and borderWidth 0; invertColors is false in both
        // branches.
        switch (4041) {
          case 11:
          case 12:
          case 30:
          case 50:
          case 70:
          case 71:
          case 80:
          case 91:
          case 93:
          case 95:
          case 110:
          case 111:
          case 120:
          case 121:
            showBorder = true;
            borderWidth = 5;
            invertColors = false;
            break;
          default:
            showBorder = false;
            borderWidth = 0;
            invertColors = false;
            break;
        }
        // 4041 is in the 4020 group, so only icons are shown. A frame with real size and position
        // is set only by 2050, 2110, 4060 and 4090. 2051 and 2111 turn the frame on with zero
        // width, height and position.
        switch (4041) {
          case 10:
          case 11:
          case 70:
            showIcons = true;
            showLabels = true;
            showTooltips = true;
            showTitles = true;
            showFrame = false;
            frameStyle = 0;
            frameWidth = 0;
            frameHeight = 0;
            frameX = 0;
            frameY = 0;
            break;
          case 12:
          case 20:
          case 30:
          case 71:
          case 80:
            showIcons = true;
            showLabels = true;
            showTooltips = false;
            showTitles = false;
            showFrame = false;
            frameStyle = 0;
            frameWidth = 0;
            frameHeight = 0;
            frameX = 0;
            frameY = 0;
            break;
          case 40:
          case 120:
          case 121:
            showIcons = true;
            showLabels = false;
            showTooltips = false;
            showTitles = false;
            showFrame = false;
            frameStyle = 0;
            frameWidth = 0;
            frameHeight = 0;
            frameX = 0;
            frameY = 0;
            break;
          case 50:
          case 100:
          case 101:
            showIcons = false;
            showLabels = false;
            showTooltips = false;
            showTitles = false;
            showFrame = false;
            frameStyle = 0;
            frameWidth = 0;
            frameHeight = 0;
            frameX = 0;
            frameY = 0;
            break;
          case 90:
          case 91:
          case 92:
          case 93:
          case 94:
          case 95:
            showIcons = true;
            showLabels = false;
            showTooltips = true;
            showTitles = true;
            showFrame = false;
            frameStyle = 0;
            frameWidth = 0;
            frameHeight = 0;
            frameX = 0;
            frameY = 0;
            break;
          case 96:
            showIcons = true;
            showLabels = false;
            showTooltips = true;
            showTitles = false;
            showFrame = false;
            frameStyle = 0;
            frameWidth = 0;
            frameHeight = 0;
            frameX = 0;
            frameY = 0;
            break;
          case 110:
          case 111:
            showIcons = true;
            showLabels = true;
            showTooltips = true;
            showTitles = false;
            showFrame = false;
            frameStyle = 0;
            frameWidth = 0;
            frameHeight = 0;
            frameX = 0;
            frameY = 0;
            break;
          case 1010:
          case 1011:
          case 1040:
          case 1041:
          case 1050:
          case 1051:
            showIcons = true;
            showLabels = true;
            showTooltips = false;
            showTitles = false;
            showFrame = false;
            frameStyle = 0;
            frameWidth = 0;
            frameHeight = 0;
            frameX = 0;
            frameY = 0;
            break;
          case 1020:
          case 1021:
          case 1060:
          case 1061:
            showIcons = true;
            showLabels = false;
            showTooltips = false;
            showTitles = false;
            showFrame = false;
            frameStyle = 0;
            frameWidth = 0;
            frameHeight = 0;
            frameX = 0;
            frameY = 0;
            break;
          case 1030:
            showIcons = true;
            showLabels = false;
            showTooltips = true;
            showTitles = false;
            showFrame = false;
            frameStyle = 0;
            frameWidth = 0;
            frameHeight = 0;
            frameX = 0;
            frameY = 0;
            break;
          case 2010:
          case 2011:
          case 2012:
          case 2060:
          case 2061:
          case 2080:
          case 2090:
            showIcons = true;
            showLabels = true;
            showTooltips = false;
            showTitles = false;
            showFrame = false;
            frameStyle = 0;
            frameWidth = 0;
            frameHeight = 0;
            frameX = 0;
            frameY = 0;
            break;
          case 2020:
          case 2021:
          case 2030:
          case 2031:
          case 2040:
          case 2041:
          case 2070:
          case 2071:
          case 2100:
          case 2101:
          case 2120:
            showIcons = true;
            showLabels = false;
            showTooltips = false;
            showTitles = false;
            showFrame = false;
            frameStyle = 0;
            frameWidth = 0;
            frameHeight = 0;
            frameX = 0;
            frameY = 0;
            break;
          case 2050:
            showIcons = true;
            showLabels = false;
            showTooltips = true;
            showTitles = true;
            showFrame = true;
            frameStyle = 1;
            frameWidth = 700;
            frameHeight = 470;
            frameX = 782;
            frameY = 495;
            break;
          case 2051:
            showIcons = true;
            showLabels = false;
            showTooltips = true;
            showTitles = true;
            showFrame = true;
            frameStyle = 1;
            frameWidth = 0;
            frameHeight = 0;
            frameX = 0;
            frameY = 0;
            break;
          case 2110:
            showIcons = true;
            showLabels = false;
            showTooltips = true;
            showTitles = true;
            showFrame = true;
            frameStyle = 2;
            frameWidth = 644;
            frameHeight = 516;
            frameX = 784;
            frameY = 568;
            break;
          case 2111:
            showIcons = true;
            showLabels = false;
            showTooltips = true;
            showTitles = true;
            showFrame = true;
            frameStyle = 2;
            frameWidth = 0;
            frameHeight = 0;
            frameX = 0;
            frameY = 0;
            break;
          case 2121:
            showIcons = true;
            showLabels = false;
            showTooltips = true;
            showTitles = true;
            showFrame = false;
            frameStyle = 0;
            frameWidth = 0;
            frameHeight = 0;
            frameX = 0;
            frameY = 0;
            break;
          case 4010:
          case 4011:
            showIcons = true;
            showLabels = true;
            showTooltips = false;
            showTitles = false;
            showFrame = false;
            frameStyle = 0;
            frameWidth = 0;
            frameHeight = 0;
            frameX = 0;
            frameY = 0;
            break;
          case 4020:
          case 4021:
          case 4040:
          case 4041:
          case 4050:
          case 4051:
          case 4061:
          case 4070:
          case 4080:
          case 4081:
          case 4100:
          case 4101:
            showIcons = true;
            showLabels = false;
            showTooltips = false;
            showTitles = false;
            showFrame = false;
            frameStyle = 0;
            frameWidth = 0;
            frameHeight = 0;
            frameX = 0;
            frameY = 0;
            break;
          case 4030:
          case 4031:
          case 4091:
            showIcons = true;
            showLabels = false;
            showTooltips = false;
            showTitles = false;
            showFrame = false;
            frameStyle = 0;
            frameWidth = 0;
            frameHeight = 0;
            frameX = 0;
            frameY = 0;
            break;
          case 4060:
            showIcons = true;
            showLabels = true;
            showTooltips = false;
            showTitles = false;
            showFrame = true;
            frameStyle = 1;
            frameWidth = 21;
            frameHeight = 21;
            frameX = 270;
            frameY = 102;
            break;
          case 4090:
            showIcons = true;
            showLabels = true;
            showTooltips = false;
            showTitles = false;
            showFrame = true;
            frameStyle = 2;
            frameWidth = 567;
            frameHeight = 141;
            frameX = 780;
            frameY = 219;
            break;
          default:
            showIcons = false;
            showLabels = false;
            showTooltips = false;
            showTitles = false;
            showFrame = false;
            frameStyle = 0;
            frameWidth = 0;
            frameHeight = 0;
            frameX = 0;
            frameY = 0;
            break;
        }
        // Every listed value, including 4041, sets visible true; only values missing from all four
        // groups reach the false default.
        switch (4041) {
          case 10:
          case 11:
          case 70:
          case 90:
          case 91:
          case 92:
          case 93:
          case 94:
          case 95:
          case 96:
          case 100:
          case 101:
          case 110:
          case 111:
          case 120:
          case 121:
            visible = true;
            break;
          case 1010:
          case 1011:
          case 1020:
          case 1021:
          case 1030:
          case 1040:
          case 1041:
          case 1050:
          case 1051:
          case 1060:
          case 1061:
            visible = true;
            break;
          case 2010:
          case 2011:
          case 2012:
          case 2020:
          case 2021:
          case 2030:
          case 2031:
          case 2040:
          case 2041:
          case 2050:
          case 2051:
          case 2060:
          case 2061:
          case 2070:
          case 2071:
          case 2080:
          case 2090:
          case 2100:
          case 2101:
          case 2110:
          case 2111:
          case 2120:
          case 2121:
            visible = true;
            break;
          case 4010:
          case 4011:
          case 4020:
          case 4021:
          case 4030:
          case 4031:
          case 4040:
          case 4041:
          case 4050:
          case 4051:
          case 4060:
          case 4061:
          case 4070:
          case 4080:
          case 4081:
          case 4090:
          case 4091:
          case 4100:
          case 4101:
            visible = true;
            break;
          default:
            visible = false;
            break;
        }
        // 4041 takes the default, with no cursor buffers and cursorSize still 80; only 11, 1011
        // and 2011 create cursor buffers, and all three leave cursorShadow null.
        switch (4041) {
          case 11:
            hasCursor = true;
            cursorHidden = false;
            cursorImage = neat.SharedBuffer.of(decodeText(decodeText("")));
            cursorSize = 80;
            cursorHotspot = neat.SharedBuffer.of(decodeText(decodeText("")));
            cursorOverlay = neat.SharedBuffer.of(decodeText(decodeText("")));
            cursorShadow = null;
            break;
          case 1011:
            hasCursor = true;
            cursorHidden = false;
            cursorImage = neat.SharedBuffer.of(decodeText(decodeText("")));
            cursorSize = 80;
            cursorHotspot = neat.SharedBuffer.of(decodeText(decodeText("")));
            cursorOverlay = neat.SharedBuffer.of(decodeText(decodeText("")));
            cursorShadow = null;
            break;
          case 2011:
            hasCursor = true;
            cursorHidden = false;
            cursorImage = neat.SharedBuffer.of(decodeText(decodeText("")));
            cursorSize = 80;
            cursorHotspot = neat.SharedBuffer.of(decodeText(decodeText("")));
            cursorOverlay = neat.SharedBuffer.of(decodeText(decodeText("")));
            cursorShadow = null;
            break;
          default:
            hasCursor = false;
            cursorHidden = false;
            cursorImage = null;
            cursorSize = 80;
            cursorHotspot = null;
            cursorOverlay = null;
            cursorShadow = null;
            break;
        }
        // 4041 is unlisted, so every menu flag is false and every menu buffer null, with menuSize
        // kept at 80 as in every branch.
        switch (4041) {
          case 10:
          case 11:
          case 70:
            showMenu = true;
            menuEnabled = true;
            menuOpen = false;
            menuLocked = true;
            menuIcon = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuSize = 80;
            menuLabel = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuBackground = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuBorder = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuShadow = true;
            menuGlow = true;
            menuPulse = true;
            menuFlip = false;
            menuTop = null;
            menuBottom = null;
            menuWrap = false;
            break;
          case 90:
          case 91:
          case 92:
          case 93:
          case 94:
          case 95:
            showMenu = true;
            menuEnabled = true;
            menuOpen = false;
            menuLocked = true;
            menuIcon = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuSize = 80;
            menuLabel = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuBackground = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuBorder = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuShadow = true;
            menuGlow = true;
            menuPulse = true;
            menuFlip = false;
            menuTop = null;
            menuBottom = null;
            menuWrap = true;
            break;
          case 110:
          case 1050:
            showMenu = true;
            menuEnabled = true;
            menuOpen = false;
            menuLocked = true;
            menuIcon = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuSize = 80;
            menuLabel = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuBackground = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuBorder = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuShadow = true;
            menuGlow = true;
            menuPulse = true;
            menuFlip = true;
            menuTop = null;
            menuBottom = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuWrap = false;
            break;
          case 1010:
            showMenu = true;
            menuEnabled = true;
            menuOpen = false;
            menuLocked = true;
            menuIcon = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuSize = 80;
            menuLabel = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuBackground = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuBorder = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuShadow = true;
            menuGlow = true;
            menuPulse = true;
            menuFlip = false;
            menuTop = null;
            menuBottom = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuWrap = false;
            break;
          case 1011:
            showMenu = true;
            menuEnabled = true;
            menuOpen = false;
            menuLocked = true;
            menuIcon = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuSize = 80;
            menuLabel = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuBackground = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuBorder = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuShadow = true;
            menuGlow = true;
            menuPulse = true;
            menuFlip = false;
            menuTop = null;
            menuBottom = null;
            menuWrap = false;
            break;
          case 1020:
            showMenu = true;
            menuEnabled = true;
            menuOpen = false;
            menuLocked = true;
            menuIcon = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuSize = 80;
            menuLabel = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuBackground = null;
            menuBorder = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuShadow = true;
            menuGlow = true;
            menuPulse = false;
            menuFlip = true;
            menuTop = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuBottom = null;
            menuWrap = true;
            break;
          case 1040:
            showMenu = true;
            menuEnabled = true;
            menuOpen = false;
            menuLocked = true;
            menuIcon = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuSize = 80;
            menuLabel = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuBackground = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuBorder = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuShadow = true;
            menuGlow = true;
            menuPulse = true;
            menuFlip = true;
            menuTop = null;
            menuBottom = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuWrap = false;
            break;
          case 2010:
          case 2090:
            showMenu = true;
            menuEnabled = true;
            menuOpen = false;
            menuLocked = true;
            menuIcon = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuSize = 80;
            menuLabel = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuBackground = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuBorder = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuShadow = true;
            menuGlow = true;
            menuPulse = true;
            menuFlip = false;
            menuTop = null;
            menuBottom = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuWrap = false;
            break;
          case 2011:
            showMenu = true;
            menuEnabled = true;
            menuOpen = false;
            menuLocked = true;
            menuIcon = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuSize = 80;
            menuLabel = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuBackground = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuBorder = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuShadow = true;
            menuGlow = true;
            menuPulse = true;
            menuFlip = false;
            menuTop = null;
            menuBottom = null;
            menuWrap = false;
            break;
          case 2012:
            showMenu = true;
            menuEnabled = true;
            menuOpen = false;
            menuLocked = true;
            menuIcon = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuSize = 80;
            menuLabel = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuBackground = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuBorder = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuShadow = true;
            menuGlow = true;
            menuPulse = true;
            menuFlip = false;
            menuTop = null;
            menuBottom = neat.SharedBuffer.of(decodeText(decodeText("")));
            menuWrap = true;
            break;
          default:
            showMenu = false;
            menuEnabled = false;
            menuOpen = false;
            menuLocked = false;
            menuIcon = null;
            menuSize = 80;
            menuLabel = null;
            menuBackground = null;
            menuBorder = null;
            menuShadow = false;
            menuGlow = false;
            menuPulse = false;
            menuFlip = false;
            menuTop = null;
            menuBottom = null;
            menuWrap = false;
            break;
        }
        // 4041 is in the 4011 group, which matches the default in every field except hudLines, set
        // to 1 instead of -1.
        switch (4041) {
          case 10:
          case 70:
          case 100:
          case 110:
          case 120:
          case 1010:
          case 1030:
          case 1040:
          case 1050:
          case 1060:
          case 2010:
          case 2012:
          case 2030:
          case 2040:
          case 2050:
          case 2060:
          case 2070:
          case 2090:
          case 2100:
          case 2110:
          case 2120:
          case 4010:
          case 4020:
          case 4030:
          case 4040:
          case 4050:
          case 4060:
          case 4061:
          case 4070:
          case 4080:
          case 4090:
          case 4100:
            hudVisible = true;
            hudEnabled = true;
            hudShadow = true;
            hudGlow = true;
            hudIcon = neat.SharedBuffer.of(decodeText(decodeText("")));
            hudSize = 80;
            hudLabel = neat.SharedBuffer.of(decodeText(decodeText("")));
            hudBackground = neat.SharedBuffer.of(decodeText(decodeText("")));
            hudBorder = neat.SharedBuffer.of(decodeText(decodeText("")));
            hudOverlay = neat.SharedBuffer.of(decodeText(decodeText("")));
            hudTop = neat.SharedBuffer.of(decodeText(decodeText("")));
            hudBottom = null;
            hudLines = 1;
            break;
          case 11:
          case 111:
          case 1011:
          case 1051:
            hudVisible = true;
            hudEnabled = false;
            hudShadow = true;
            hudGlow = true;
            hudIcon = neat.SharedBuffer.of(decodeText(decodeText("")));
            hudSize = 80;
            hudLabel = neat.SharedBuffer.of(decodeText(decodeText("")));
            hudBackground = neat.SharedBuffer.of(decodeText(decodeText("")));
            hudBorder = neat.SharedBuffer.of(decodeText(decodeText("")));
            hudOverlay = neat.SharedBuffer.of(decodeText(decodeText("")));
            hudTop = neat.SharedBuffer.of(decodeText(decodeText("")));
            hudBottom = null;
            hudLines = 1;
            break;
          case 90:
          case 92:
          case 94:
          case 96:
          case 1020:
          case 2020:
            hudVisible = true;
            hudEnabled = true;
            hudShadow = true;
            hudGlow = true;
            hudIcon = neat.SharedBuffer.of(decodeText(decodeText("")));
            hudSize = 80;
            hudLabel = neat.SharedBuffer.of(decodeText(decodeText("")));
            hudBackground = neat.SharedBuffer.of(decodeText(decodeText("")));
            hudBorder = neat.SharedBuffer.of(decodeText(decodeText("")));
            hudOverlay = neat.SharedBuffer.of(decodeText(decodeText("")));
            hudTop = neat.SharedBuffer.of(decodeText(decodeText("")));
            hudBottom = null;
            hudLines = 1;
            break;
          case 91:
          case 93:
          case 95:
          case 101:
          case 1021:
            hudVisible = true;
            hudEnabled = false;
            hudShadow = true;
            hudGlow = true;
            hudIcon = neat.SharedBuffer.of(decodeText(decodeText("")));
            hudSize = 80;
            hudLabel = neat.SharedBuffer.of(decodeText(decodeText("")));
            hudBackground = neat.SharedBuffer.of(decodeText(decodeText("")));
            hudBorder = neat.SharedBuffer.of(decodeText(decodeText("")));
            hudOverlay = neat.SharedBuffer.of(decodeText(decodeText("")));
            hudTop = neat.SharedBuffer.of(decodeText(decodeText("")));
            hudBottom = null;
            hudLines = 1;
            break;
          case 2011:
          case 2021:
          case 2031:
          case 2041:
          case 2051:
          case 2061:
          case 2071:
          case 2080:
          case 2101:
          case 2111:
          case 2121:
            hudVisible = true;
            hudEnabled = true;
            hudShadow = false;
            hudGlow = false;
            hudIcon = null;
            hudSize = 80;
            hudLabel = null;
            hudBackground = null;
            hudBorder = null;
            hudOverlay = null;
            hudTop = null;
            hudBottom = null;
            hudLines = 1;
            break;
          case 4011:
          case 4021:
          case 4031:
          case 4041:
          case 4051:
          case 4081:
          case 4091:
          case 4101:
            hudVisible = false;
            hudEnabled = false;
            hudShadow = false;
            hudGlow = false;
            hudIcon = null;
            hudSize = 80;
            hudLabel = null;
            hudBackground = null;
            hudBorder = null;
            hudOverlay = null;
            hudTop = null;
            hudBottom = null;
            hudLines = 1;
            break;
          default:
            hudVisible = false;
            hudEnabled = false;
            hudShadow = false;
            hudGlow = false;
            hudIcon = null;
            hudSize = 80;
            hudLabel = null;
            hudBackground = null;
            hudBorder = null;
            hudOverlay = null;
            hudTop = null;
            hudBottom = null;
            hudLines = -1;
            break;
        }
        // 4041 takes the default, with timeouts off and timeoutSeconds -1, yet timeoutMessage is
        // still assigned; 2012 is the only branch that uses 180 seconds instead of 60.
        switch (4041) {
          case 10:
          case 70:
          case 90:
          case 92:
          case 94:
          case 110:
          case 120:
            timeoutEnabled = true;
            timeoutSeconds = 60;
            timeoutMessage = decodeText(decodeText(""));
            break;
          case 1010:
          case 1020:
          case 1030:
          case 1040:
          case 1050:
          case 1060:
            timeoutEnabled = true;
            timeoutSeconds = 60;
            timeoutMessage = decodeText(decodeText(""));
            break;
          case 2010:
          case 2020:
          case 2040:
          case 2060:
          case 2090:
          case 2120:
            timeoutEnabled = true;
            timeoutSeconds = 60;
            timeoutMessage = decodeText(decodeText(""));
            break;
          case 2012:
            timeoutEnabled = true;
            timeoutSeconds = 180;
            timeoutMessage = decodeText(decodeText(""));
            break;
          case 4010:
          case 4040:
          case 4080:
            timeoutEnabled = true;
            timeoutSeconds = 60;
            timeoutMessage = decodeText(decodeText(""));
            break;
          default:
            timeoutEnabled = false;
            timeoutSeconds = -1;
            timeoutMessage = decodeText(decodeText(""));
            break;
        }
        // 4041 is absent from the 4010 group even though 4040 and 4050 are present, so sound and
        // music are off with volumeLevel 0.
        switch (4041) {
          case 10:
          case 70:
          case 90:
          case 92:
          case 94:
          case 96:
          case 110:
          case 120:
            soundEnabled = true;
            musicEnabled = true;
            volumeLevel = 7;
            break;
          case 1010:
          case 1020:
          case 1030:
          case 1040:
          case 1050:
          case 1060:
            soundEnabled = true;
            musicEnabled = true;
            volumeLevel = 5;
            break;
          case 2010:
          case 2012:
          case 2020:
          case 2030:
          case 2040:
          case 2050:
          case 2060:
          case 2070:
          case 2090:
          case 2100:
          case 2110:
          case 2120:
            soundEnabled = true;
            musicEnabled = true;
            volumeLevel = 1;
            break;
          case 4010:
          case 4020:
          case 4030:
          case 4040:
          case 4050:
          case 4060:
          case 4061:
          case 4070:
          case 4080:
          case 4090:
          case 4100:
            soundEnabled = true;
            musicEnabled = true;
            volumeLevel = 1;
            break;
          default:
            soundEnabled = false;
            musicEnabled = false;
            volumeLevel = 0;
            break;
        }
        // 4041 takes the default, so pause is disabled and hidden with null buffers.
        switch (4041) {
          case 2010:
          case 2040:
          case 2060:
          case 2090:
            pauseEnabled = true;
            pauseVisible = true;
            pauseIcon = neat.SharedBuffer.of(decodeText(decodeText("")));
            pauseSize = 80;
            pauseLabel = neat.SharedBuffer.of(decodeText(decodeText("")));
            break;
          case 4010:
          case 4040:
            pauseEnabled = true;
            pauseVisible = true;
            pauseIcon = neat.SharedBuffer.of(decodeText(decodeText("")));
            pauseSize = 80;
            pauseLabel = neat.SharedBuffer.of(decodeText(decodeText("")));
            break;
          default:
            pauseEnabled = false;
            pauseVisible = false;
            pauseIcon = null;
            pauseSize = 80;
            pauseLabel = null;
            break;
        }
        // Resume controls exist only for 2010, 2011, 2012, 4010 and 4011; 4041 gets the disabled
        // default.
        switch (4041) {
          case 2010:
          case 2012:
            resumeEnabled = true;
            resumeVisible = true;
            resumeIcon = neat.SharedBuffer.of(decodeText(decodeText("")));
            resumeSize = 80;
            resumeLabel = neat.SharedBuffer.of(decodeText(decodeText("")));
            break;
          case 2011:
            resumeEnabled = true;
            resumeVisible = true;
            resumeIcon = neat.SharedBuffer.of(decodeText(decodeText("")));
            resumeSize = 80;
            resumeLabel = neat.SharedBuffer.of(decodeText(decodeText("")));
            break;
          case 4010:
            resumeEnabled = true;
            resumeVisible = true;
            resumeIcon = neat.SharedBuffer.of(decodeText(decodeText("")));
            resumeSize = 80;
            resumeLabel = neat.SharedBuffer.of(decodeText(decodeText("")));
            break;
          case 4011:
            resumeEnabled = true;
            resumeVisible = true;
            resumeIcon = neat.SharedBuffer.of(decodeText(decodeText("")));
            resumeSize = 80;
            resumeLabel = neat.SharedBuffer.of(decodeText(decodeText("")));
            break;
          default:
            resumeEnabled = false;
            resumeVisible = false;
            resumeIcon = null;
            resumeSize = 80;
            resumeLabel = null;
            break;
        }
        // Runs unconditionally within the single default branch, so the final font buffer is set
        // once whatever the build constant is.
        defaultFont = neat.SharedBuffer.of(decodeText(decodeText("")));
        // Only 2101 enables the exit control. The default disables it yet sets exitVisible true,
        // the reverse of the 2101 branch.
        switch (4041) {
          case 2101:
            exitEnabled = true;
            exitIcon = neat.SharedBuffer.of(decodeText(decodeText("")));
            exitLabel = neat.SharedBuffer.of(decodeText(decodeText("")));
            exitVisible = false;
            exitBackground = neat.SharedBuffer.of(decodeText(decodeText("")));
            exitBorder = neat.SharedBuffer.of(decodeText(decodeText("")));
            exitShadow = neat.SharedBuffer.of(decodeText(decodeText("")));
            exitOverlay = neat.SharedBuffer.of(decodeText(decodeText("")));
            exitTop = neat.SharedBuffer.of(decodeText(decodeText("")));
            break;
          default:
            exitEnabled = false;
            exitIcon = null;
            exitLabel = null;
            exitVisible = true;
            exitBackground = null;
            exitBorder = null;
            exitShadow = null;
            exitOverlay = null;
            exitTop = null;
            break;
        }
        switch (4041) {
          case 91:
          case 93:
          case 95:
          case 97:
          case 1021:
          case 1022:
          case 2021:
          case 2022:
          case 4051:
            scoreEnabled = true;
            scoreIcon = neat.SharedBuffer.of(decodeText(decodeText("")));
            scoreLabel = neat.SharedBuffer.of(decodeText(decodeText("")));
            break;
          case 4031:
            scoreEnabled = true;
            scoreIcon = neat.SharedBuffer.of(decodeText(decodeText("")));
            scoreLabel = neat.SharedBuffer.of(decodeText(decodeText("")));
            break;
          // 4041 has a branch of its own here, so this build enables the score display with its
          // own icon and label buffers.
          case 4041:
            scoreEnabled = true;
            scoreIcon = neat.SharedBuffer.of(decodeText(decodeText("")));
            scoreLabel = neat.SharedBuffer.of(decodeText(decodeText("")));
            break;
          case 4081:
            scoreEnabled = true;
            scoreIcon = neat.SharedBuffer.of(decodeText(decodeText("")));
            scoreLabel = neat.SharedBuffer.of(decodeText(decodeText("")));
            break;
          case 4091:
            scoreEnabled = true;
            scoreIcon = neat.SharedBuffer.of(decodeText(decodeText("")));
            scoreLabel = neat.SharedBuffer.of(decodeText(decodeText("")));
            break;
          default:
            scoreEnabled = false;
            scoreIcon = null;
            scoreLabel = null;
            break;
        }
        // 4041 is unlisted, so the timer is off; every listed build except 91 enables a timer
        // label with no icon.
        switch (4041) {
          case 91:
            timerEnabled = true;
            timerIcon = neat.SharedBuffer.of(decodeText(decodeText("")));
            timerLabel = neat.SharedBuffer.of(decodeText(decodeText("")));
            break;
          case 1021:
          case 2021:
          case 4021:
          case 4051:
          case 4081:
          case 4091:
          case 4101:
            timerEnabled = true;
            timerIcon = null;
            timerLabel = neat.SharedBuffer.of(decodeText(decodeText("")));
            break;
          case 4031:
            timerEnabled = true;
            timerIcon = null;
            timerLabel = neat.SharedBuffer.of(decodeText(decodeText("")));
            break;
          default:
            timerEnabled = false;
            timerIcon = null;
            timerLabel = null;
            break;
        }
        break;
    }
  }

  // Compares the volatile long fields of a context entry against fixed dates
  public boolean isExpired() {
    // Any Throwable raised inside is swallowed and reported as false. Examples are the
    // RuntimeException from findInContext when no context is attached, a null lookup result, or a
    // volatile field that cannot be read as a long.
    try {
      // With checkLicense off, as it is for 4041, the method returns true before touching the
      // context.
      if (!checkLicense) {
        return true;
      }
      // The entry is looked up under messages[6]. getFields returns only public fields, inherited
      // ones included, so non-public fields are never examined.
      neat.system.Context found = findInContext(messages[6]);
      Field[] fields = found.getClass().getFields();
      for (int i = 0; i < fields.length; i++) {
        final Field field = fields[i];
        // Only volatile fields are read as long values; every other public field is skipped.
        if (Modifier.isVolatile(field.getModifiers())) {
          long date = field.getLong(found);
          // A licensed scene compares against the smaller constant. So a field value lying between
          // the two constants counts as below the threshold only when the scene is unlicensed.
          if (licensed) {
            if (date < 1089025211849L) {
              // The first volatile field below its threshold ends the scan with true.
              return true;
            }
          } else {
            if (date < 1104577211849L) {
              return true;
            }
          }
        }
      }
    } catch (Throwable ignore) {
    }
    // Reached after a full scan finds no field below the threshold, or after any caught Throwable.
    return false;
  }

  /**
   * Attaching is one-shot: a second call while a context is set throws with the rejected context
   * appended to messages[1], and the first context stays in place.
   */
  public void setContext(neat.system.Context newContext) {
    if (context != null) {
      throw new RuntimeException(new StringBuffer(messages[1]).append(newContext).toString());
    }
    context = newContext;
  }

  public boolean hasContext() {
    return context != null;
  }

  /**
   * The caller must pass the very instance that is attached, compared by identity. No context
   * throws messages[2]; a different instance throws a message naming both contexts.
   */
  public void clearContext(neat.system.Context oldContext) {
    if (context == null) {
      throw new RuntimeException(messages[2]);
    }
    if (context != oldContext) {
      throw new RuntimeException(new StringBuffer().append(messages[3]).append(context).append(messages[4]).append(oldContext).toString());
    }
    context = null;
  }

  /**
   * Every renderer-facing method depends on a lookup like this, so all of them throw messages[2]
   * until setContext runs, and again after clearContext or dispose.
   */
  public neat.system.Context findInContext(Object key) {
    if (context == null) {
      throw new RuntimeException(messages[2]);
    }
    return context.lookup(key);
  }

  public neat.system.graphics.renderer.Renderer getRenderer() {
    if (context == null) {
      throw new RuntimeException(messages[2]);
    }
    // The renderer is fetched on every call rather than stored, so it always comes from the
    // currently attached context.
    return (neat.system.graphics.renderer.Renderer) context.lookup(neat.system.graphics.renderer.Renderer.KEY);
  }

  /**
   * Null before initialize and after dispose; the entity methods below rely on being called
   * between the two.
   */
  protected EntityManager getEntities() {
    return entities;
  }

  /**
   * A scene that implements Interactable passes itself along, so the node is added as interactive;
   * any other scene adds a plain node.
   */
  public SceneNode addNode(Command command) {
    if (this instanceof Interactable) {
      return entities.addInteractive(command, (Interactable) this);
    }
    return entities.add(command);
  }

  /**
   * Each element is an ItemRef resolved on the spot. Command items go to addNode, anything else is
   * released at once, and the cursor is released after the loop.
   */
  public void addEach(neat.Group items) {
    final neat.Cursor iter = items.iterator();
    while (iter.hasNext()) {
      final neat.Item object = ((neat.ItemRef) iter.next()).resolve();
      if (object instanceof Command) {
        addNode((Command) object);
      } else {
        object.release();
      }
    }
    iter.release();
  }

  public void removeNode(SceneNode node) {
    entities.remove(node);
  }

  public void clearEntities() {
    entities.clear();
  }

  public boolean hasEntity(neat.SharedBuffer name) {
    return entities.contains(name);
  }

  public SceneNode findEntity(neat.SharedBuffer name) {
    return entities.find(name);
  }

  public neat.Cursor listEntities() {
    return entities.iterator();
  }

  public void refreshEntities() {
    entities.refresh();
  }

  public void resetEntities() {
    entities.reset();
  }

  public boolean isDirty() {
    return entities.isDirty();
  }

  public void addListener(Listener listener) {
    entities.addListener(listener);
  }

  public void removeListener(Listener listener) {
    entities.removeListener(listener);
  }

  /**
   * Stores the flag isExpired uses to pick its threshold, together with a timestamp.
   */
  public void setLicense(boolean arg0, long arg1) {
    licensed = arg0;
    timeStamp = arg1;
  }

  public boolean isLicensed() {
    return licensed;
  }

  /**
   * Replaces the stored base name with a private copy, releasing the previous one first; passing
   * null just clears it.
   */
  public void setPendingSprite(neat.SharedBuffer name) {
    if (pendingSprite != null) {
      pendingSprite.release();
      pendingSprite = null;
    }
    if (name != null) {
      pendingSprite = name.copy();
    }
  }

  /**
   * Returns the buffer this scene owns rather than a copy; it is released when replaced or on
   * dispose.
   */
  public neat.SharedBuffer getPendingSprite() {
    return pendingSprite;
  }

  /**
   * The two names are handled independently. Each old buffer is released before its replacement is
   * copied in, so null for one clears only that one.
   */
  public void setSprites(neat.SharedBuffer primary, neat.SharedBuffer secondary) {
    if (primarySprite != null) {
      primarySprite.release();
      primarySprite = null;
    }
    if (primary != null) {
      primarySprite = primary.copy();
    }

    if (secondarySprite != null) {
      secondarySprite.release();
      secondarySprite = null;
    }
    if (secondary != null) {
      secondarySprite = secondary.copy();
    }
  }

  public neat.SharedBuffer getPrimarySprite() {
    return primarySprite;
  }

  public neat.SharedBuffer getSecondarySprite() {
    return secondarySprite;
  }

  /**
   * Gives every tracked label, shape, layer sprite and cached sprite back to the renderer, then
   * empties the four collections while leaving them usable. An attached context is needed because
   * getRenderer throws without one.
   */
  public void syncRenderer() {
    neat.system.graphics.renderer.Renderer renderer = getRenderer();

    // Labels go first, then shapes, then layer sprites, then cached sprites, and each collection
    // is cleared right after its loop.
    neat.Cursor keys = labelMap.keys();
    while (keys.hasNext()) {
      neat.SharedBuffer key = (neat.SharedBuffer) keys.next();
      neat.system.graphics.renderer.Label value = (neat.system.graphics.renderer.Label) labelMap.get(key);
      renderer.releaseLabel(value);
    }
    keys.release();
    labelMap.clear();

    neat.Cursor iter = shapeMap.iterator();
    while (iter.hasNext()) {
      renderer.releaseShape((neat.system.graphics.renderer.Shape) iter.next());
    }
    iter.release();
    shapeMap.clear();

    keys = layerSprites.keys();
    while (keys.hasNext()) {
      neat.SharedBuffer key = (neat.SharedBuffer) keys.next();
      neat.system.graphics.renderer.Sprite value = (neat.system.graphics.renderer.Sprite) layerSprites.get(key);
      // Layer sprites go through unloadSprite and cached sprites through releaseSprite, the same
      // split configureLabel and releaseSprite use elsewhere in this class.
      renderer.unloadSprite(value);
    }
    keys.release();
    layerSprites.clear();

    keys = spriteCache.keys();
    while (keys.hasNext()) {
      neat.SharedBuffer key = (neat.SharedBuffer) keys.next();
      neat.system.graphics.renderer.Sprite value = (neat.system.graphics.renderer.Sprite) spriteCache.get(key);
      renderer.releaseSprite(value);
    }
    keys.release();
    spriteCache.clear();
  }

  /**
   * Resolves the name against pendingSprite and returns the layerSprites entry when one exists;
   * otherwise it asks the renderer for a layer sprite with the given flags. The resolved key is
   * temporary and is released before returning. Labels use this path, so their sprites are later
   * unloaded rather than released.
   */
  public neat.system.graphics.renderer.Sprite loadSprite(neat.SharedBuffer name, int flags) {
    neat.SharedBuffer key = neat.Paths.resolve(name, pendingSprite);
    neat.system.graphics.renderer.Sprite sprite = (neat.system.graphics.renderer.Sprite) layerSprites.get(key);
    if (sprite == null) {
      sprite = getRenderer().loadLayerSprite(key, flags, false);
    }
    key.release();
    return sprite;
  }

  /**
   * Public entry to the sprite cache that asks for a persistent sprite, so a cache hit clears any
   * transient flag.
   */
  public neat.system.graphics.renderer.Sprite loadSpriteDefault(neat.SharedBuffer name, int flags) {
    return loadSpriteCached(name, flags, false);
  }

  /**
   * On a hit, a persistent request clears the transient flag while a transient request leaves the
   * flag as it was. So once any caller asks for a sprite to be kept, a later shape request cannot
   * mark it disposable again. A null result from the renderer is not cached, so the next call
   * tries the renderer again.
   */
  private neat.system.graphics.renderer.Sprite loadSpriteCached(neat.SharedBuffer name, int flags, boolean transientSprite) {
    neat.SharedBuffer key = neat.Paths.resolve(name, pendingSprite);
    neat.system.graphics.renderer.Sprite sprite = (neat.system.graphics.renderer.Sprite) spriteCache.get(key);
    if (sprite != null) {
      if (!transientSprite) {
        sprite.setTransient(false);
      }
    } else {
      sprite = getRenderer().loadSprite(key, flags);
      if (sprite != null) {
        // The table receives its own copy of the key, because the resolved key is released at the
        // end of this method.
        spriteCache.put(key.copy(), sprite);
        sprite.setTransient(transientSprite);
      }
    }
    key.release();
    return sprite;
  }

  /**
   * A locked sprite is left alone. Otherwise the cache entry under the sprite's own name is
   * dropped, when the sprite has a name, and the sprite is released through the renderer whatever
   * its transient flag.
   */
  public void releaseSprite(neat.system.graphics.renderer.Sprite sprite) {
    if (!sprite.isLocked()) {
      neat.SharedBuffer key = sprite.getName();
      if (key != null) {
        spriteCache.remove(key);
      }
      getRenderer().releaseSprite(sprite);
    }
  }

  /**
   * Like releaseSprite but also spares persistent sprites: only an unlocked, transient sprite is
   * dropped. Shapes use this when replacing or removing their sprite, so a sprite also loaded
   * persistently survives.
   */
  private void releaseSpriteIfReady(neat.system.graphics.renderer.Sprite sprite) {
    if (!sprite.isLocked() && sprite.isTransient()) {
      neat.SharedBuffer key = sprite.getName();
      if (key != null) {
        spriteCache.remove(key);
      }
      getRenderer().releaseSprite(sprite);
    }
  }

  /**
   * Loads the definition's image as a persistent cached sprite, applies its style and releases it
   * straight away, since release is always true. The result tells whether a sprite was obtained. A
   * null item returns false without a release; otherwise the item is released after the try,
   * whether it succeeded or failed.
   */
  public boolean applySpriteDef(neat.Item item, boolean arg1) {
    if (item == null) {
      return false;
    }

    boolean release = true;
    // Called outside the try so a missing context throws to the caller instead of being turned
    // into false.
    getRenderer();
    boolean success = false;
    try {
      if (item instanceof SpriteDef) {
        SpriteDef def = (SpriteDef) item;
        if (def.image != null) {
          neat.system.graphics.renderer.Sprite sprite = loadSpriteCached(def.image, def.imageFlags, false);
          if (sprite != null) {
            success = true;
            sprite.setStyle(def.style);
            if (release) {
              releaseSprite(sprite);
            }
          }
        }
      }
    } catch (Throwable ignore) {
      // Any Throwable from loading, styling or releasing becomes a false result, and execution
      // goes on to release the item.
      success = false;
    }
    item.release();
    return success;
  }

  /**
   * Configures the renderer's default label from a LabelDef and registers it under the item's
   * name. resetRenderer runs first, so the default label loses any earlier sprite and its earlier
   * labelMap name before it is reused.
   */
  public boolean applyLabelDef(neat.Item item) {
    resetRenderer();

    boolean success = false;
    if (item instanceof LabelDef) {
      LabelDef def = (LabelDef) item;
      neat.system.graphics.renderer.Label value = getRenderer().getDefaultLabel();
      if (def.image != null) {
        // Flags -1 are passed to the layer-sprite loader, and the label is marked as owning the
        // sprite it receives.
        neat.system.graphics.renderer.Sprite sprite = loadSprite(def.image, -1);
        if (sprite != null) {
          value.setSprite(sprite);
          value.setOwnsSprite(true);
        }
      }

      value.setText(def.text);

      // Registered under a copy of the name, since the item is released below. A non-null return
      // from put means the name was already mapped, and a RuntimeException built from messages[0]
      // is thrown before the item release.
      if (labelMap.put(item.getName().copy(), value) != null) {
        throw new RuntimeException(new StringBuffer(messages[0]).append(value).toString());
      }
      success = true;
    }
    // A non-LabelDef item is released here too and the method returns false.
    item.release();
    return success;
  }

  /**
   * Strips the default label's sprite and unloads it, then removes whichever labelMap entry points
   * at the default label, found by reverse lookup. The label itself stays with the renderer.
   */
  public void resetRenderer() {
    neat.system.graphics.renderer.Renderer renderer = getRenderer();
    neat.system.graphics.renderer.Label label = renderer.getDefaultLabel();

    neat.system.graphics.renderer.Sprite sprite = label.getSprite();
    if (sprite != null) {
      label.clearSprite();
      renderer.unloadSprite(sprite);
    }

    neat.SharedBuffer key = (neat.SharedBuffer) labelMap.keyOf(label);
    if (key != null) {
      labelMap.remove(key);
    }
  }

  /**
   * Returns the first registered label whose coordinates equal the renderer's current x and y;
   * which one comes first depends on the table's key order. With no match, for instance when
   * labelMap is empty, the default label is returned. The cursor is released on both exits.
   */
  public neat.system.graphics.renderer.Label findLabelAtPosition() {
    neat.system.graphics.renderer.Renderer renderer = getRenderer();

    final int x = renderer.getX();
    final int y = renderer.getY();

    neat.Cursor keys = labelMap.keys();
    while (keys.hasNext()) {
      neat.SharedBuffer key = (neat.SharedBuffer) keys.next();
      neat.system.graphics.renderer.Label value = (neat.system.graphics.renderer.Label) labelMap.get(key);
      if (value.getX() == x && value.getY() == y) {
        keys.release();
        return value;
      }
    }
    keys.release();

    return renderer.getDefaultLabel();
  }

  /**
   * A null resolution returns null, and any item that is not a ViewDef is released and yields
   * null; a ViewDef goes to buildLabel, which releases it.
   */
  public neat.system.graphics.renderer.Label createLabelFrom(neat.ItemRef ref) {
    neat.Item object = ref.resolve();

    if (object == null) {
      return null;
    }
    if (!(object instanceof ViewDef)) {
      object.release();
      return null;
    }

    return buildLabel((ViewDef) object);
  }

  /**
   * Creates a fresh renderer label, configures it from the ViewDef and registers it under a copy
   * of the item's name; a name already present throws with messages[8]. A non-ViewDef item is
   * released and null is returned.
   */
  public neat.system.graphics.renderer.Label buildLabel(neat.Item item) {
    neat.system.graphics.renderer.Label label = null;
    if (item instanceof ViewDef) {
      ViewDef def = (ViewDef) item;
      label = getRenderer().createLabel();
      configureLabel(label, def);
      if (labelMap.put(item.getName().copy(), label) != null) {
        throw new RuntimeException(new StringBuffer(messages[8]).append(label).toString());
      }
    }
    item.release();
    return label;
  }

  /**
   * Reconfigures an existing label from a resolved ViewDef without registering it. A null or
   * non-ViewDef reference leaves the label untouched.
   */
  public void applyLabel(neat.system.graphics.renderer.Label label, neat.ItemRef ref) {
    neat.Item object = ref.resolve();

    if (object == null) {
      return;
    }
    if (!(object instanceof ViewDef)) {
      object.release();
      return;
    }

    configureLabel(label, (ViewDef) object);
    object.release();
  }

  /**
   * Only detaches and unloads the label's sprite; the label stays in labelMap and with the
   * renderer.
   */
  public void releaseLabel(neat.system.graphics.renderer.Label label) {
    neat.system.graphics.renderer.Sprite sprite = label.getSprite();
    if (sprite != null) {
      label.clearSprite();
      getRenderer().unloadSprite(sprite);
    }
  }

  /**
   * The old sprite is unloaded first so repeated configuration does not pile up sprites, and a new
   * one comes from loadSprite relative to pendingSprite. A negative boundsWidth or paddingWidth
   * leaves that setting alone, a negative effectLevel clears the effect, and color and state are
   * always applied.
   */
  public void configureLabel(neat.system.graphics.renderer.Label label, ViewDef def) {
    neat.system.graphics.renderer.Renderer renderer = getRenderer();
    neat.system.graphics.renderer.Sprite sprite = label.getSprite();
    if (sprite != null) {
      label.clearSprite();
      renderer.unloadSprite(sprite);
    }

    boolean spriteValid = false;
    if (def.image != null) {
      sprite = loadSprite(def.image, def.imageFlags);
      if (sprite != null) {
        label.setSprite(sprite);
        spriteValid = true;
        sprite.setStyle(def.style);
      }
    }

    // For example boundsWidth -1 keeps the current bounds, while 0 sets zero-width bounds;
    // boundsHeight is not checked.
    if (def.boundsWidth >= 0) {
      label.setBounds(def.boundsX, def.boundsY, def.boundsWidth, def.boundsHeight);
    }

    label.setColor(def.color);

    if (def.paddingWidth >= 0) {
      label.setPadding(def.paddingX, def.paddingY, def.paddingWidth, def.paddingHeight);
    }

    // effectLevel 0 still applies the effect; only values below zero clear it.
    if (def.effectLevel >= 0f) {
      label.setEffect(def.effectLevel, def.effectParam);
    } else {
      label.clearEffect();
    }

    label.setState(def.state);
  }

  /**
   * The default label is only reset, never released. Any other label must be registered: its key
   * is found by reverse lookup, and a missing key or failed removal throws with messages[7]. After
   * that its sprite is unloaded and the label goes back to the renderer.
   */
  public void removeLabel(neat.system.graphics.renderer.Label label) {
    neat.system.graphics.renderer.Renderer renderer = getRenderer();
    if (renderer.getDefaultLabel() == label) {
      resetRenderer();
      return;
    }
    neat.SharedBuffer key = (neat.SharedBuffer) labelMap.keyOf(label);
    if (key == null) {
      throw new RuntimeException(new StringBuffer(messages[7]).append(key).toString());
    }
    if (labelMap.remove(key) == null) {
      throw new RuntimeException(new StringBuffer(messages[7]).append(key).toString());
    }

    neat.system.graphics.renderer.Sprite sprite = label.getSprite();
    if (sprite != null) {
      label.clearSprite();
      renderer.unloadSprite(sprite);
    }
    renderer.releaseLabel(label);
  }

  public neat.system.graphics.renderer.Label getLabel(neat.SharedBuffer name) {
    return (neat.system.graphics.renderer.Label) labelMap.get(name);
  }

  /**
   * Returns labelMap's key cursor; the caller should release it, as every cursor is released
   * within this class.
   */
  public neat.Cursor iterateLabels() {
    return labelMap.keys();
  }

  /**
   * Recorded in shapeMap so removeShape can verify the shape and syncRenderer can release it.
   */
  public neat.system.graphics.renderer.Shape createShape() {
    neat.system.graphics.renderer.Shape result = getRenderer().createShape();
    shapeMap.add(result);
    return result;
  }

  /**
   * A null resolution returns null and a non-SpriteDef item is released and yields null; a
   * SpriteDef goes to buildShape, which releases it.
   */
  public neat.system.graphics.renderer.Shape createShapeFrom(neat.ItemRef ref) {
    neat.Item object = ref.resolve();

    if (object == null) {
      return null;
    }
    if (!(object instanceof SpriteDef)) {
      object.release();
      return null;
    }

    return buildShape((SpriteDef) object);
  }

  /**
   * The shape is added to shapeMap before configuration, so it is tracked even if configuring it
   * throws.
   */
  public neat.system.graphics.renderer.Shape buildShape(neat.Item item) {
    neat.system.graphics.renderer.Shape result = null;
    if (item instanceof SpriteDef) {
      SpriteDef def = (SpriteDef) item;
      result = getRenderer().createShape();
      shapeMap.add(result);
      configureShape(result, def);
    }
    item.release();
    return result;
  }

  /**
   * The image is fetched from the cache as a transient sprite and rewound before use. Bounds,
   * offset and size each have a marker value that leaves the current setting alone. Labels come
   * from an explicit list, or else from all registered labels minus an exclusion set, or else none
   * are added.
   */
  private void configureShape(neat.system.graphics.renderer.Shape shape, SpriteDef def) {
    // Called so a missing context throws before any work, since loadSpriteCached reaches the
    // renderer only on a cache miss.
    getRenderer();

    if (def.image != null) {
      neat.system.graphics.renderer.Sprite sprite = loadSpriteCached(def.image, def.imageFlags, true);
      if (sprite != null) {
        sprite.rewind();

        neat.system.graphics.renderer.Sprite previous = shape.getSprite();
        shape.setSprite(sprite);
        // The new sprite is installed before the old one is considered for release, and the old
        // one goes only if it is unlocked and transient.
        if (previous != null) {
          releaseSpriteIfReady(previous);
        }

        sprite.setStyle(def.style);
        sprite.setVisible(true);
      }
    }

    if (def.boundsWidth >= 0) {
      shape.setBounds(def.boundsX, def.boundsY, def.boundsWidth, def.boundsHeight);
    }

    shape.setColor(def.color);

    // offsetX of -1000 or lower means no offset: -1000 skips the call and -999 applies it; offsetY
    // is not checked.
    if (def.offsetX > -1000) {
      shape.setOffset(def.offsetX, def.offsetY);
    }

    // A negative width keeps the current size; height is not checked.
    if (def.width >= 0) {
      shape.setSize(def.width, def.height);
    }

    if (def.effectLevel >= 0f) {
      shape.setEffect(def.effectLevel, def.effectParam);
    } else {
      shape.clearEffect();
    }

    // An explicit list wins: names that resolve to registered labels are attached and unknown
    // names are skipped. excludedLabels is consulted only when labels is null.
    if (def.labels != null) {
      neat.Cursor iter = def.labels.iterator();
      while (iter.hasNext()) {
        neat.SharedBuffer key = (neat.SharedBuffer) iter.next();
        neat.system.graphics.renderer.Label value = getLabel(key);
        if (value != null) {
          shape.addLabel(value);
        }
      }
      iter.release();
    } else if (def.excludedLabels != null) {
      // Every registered label whose name is not in the exclusion set is attached, so an empty
      // exclusion set attaches them all.
      neat.Cursor keys = labelMap.keys();
      while (keys.hasNext()) {
        neat.SharedBuffer key = (neat.SharedBuffer) keys.next();
        if (!def.excludedLabels.contains(key)) {
          neat.system.graphics.renderer.Label value = getLabel(key);
          if (value != null) {
            shape.addLabel(value);
          }
        }
      }
      keys.release();
    }

    shape.setState(def.state);
  }

  /**
   * Only tracked shapes may be removed, and an untracked one throws with messages[5] before
   * anything changes. Teardown then resets an animated shape to frame 0, strips labels and effect,
   * and detaches the sprite before deciding whether to release it. Last, the shape goes back to
   * the renderer.
   */
  public void removeShape(neat.system.graphics.renderer.Shape shape) {
    if (!shapeMap.remove(shape)) {
      throw new RuntimeException(new StringBuffer(messages[5]).append(shape).toString());
    }

    if (shape.isAnimated()) {
      shape.setFrame(0);
    }
    shape.removeLabels();
    shape.clearEffect();

    neat.system.graphics.renderer.Sprite sprite = shape.getSprite();
    shape.clearSprite();
    if (sprite != null) {
      releaseSpriteIfReady(sprite);
    }

    getRenderer().releaseShape(shape);
  }

  /**
   * Starts the loader lazily on first use, even when loading is disabled, then issues a request
   * and polls for a result. A ready loader with a result returns a copy owned by the caller. A
   * ready loader with no result, a refused request, disabled loading or running out of attempts
   * all return null.
   */
  public final neat.SharedBuffer requestResource(neat.SharedBuffer name, int timeout, neat.SharedBuffer base, boolean useCaches, int waitSeconds) {
    if (loader == null) {
      loader = ResourceLoader.create();
      loader.start();
    }

    if (loadingDisabled) {
      return null;
    }

    if (!loader.request(name, timeout, base, useCaches)) {
      return null;
    }

    neat.SharedBuffer result = null;
    // Counted only once the loader has accepted the request.
    requestCount++;
    // Polls run 200 ms apart, so waitSeconds 3 gives 15 attempts, about 3000 ms. Zero or negative
    // waitSeconds skips polling and returns null right after the request is sent. Values above
    // 429496729 overflow the product, which shortens or skips the wait.
    int attempts = waitSeconds * 5;
    for (int pass = 0; pass < attempts; pass++) {
      if (loader.isReady()) {
        result = loader.getResult();
        if (result == null) {
          return null;
        }
        return result.copy();
      }
      neat.WorkerThread.sleep(200L);
    }
    return result;
  }

  /**
   * Same lazy loader start and the same checks as requestResource, but returns as soon as the
   * loader accepts the request; true means it was accepted and counted.
   */
  public final boolean tryRequestResource(neat.SharedBuffer name, int timeout, neat.SharedBuffer base, boolean useCaches) {
    if (loader == null) {
      loader = ResourceLoader.create();
      loader.start();
    }

    if (loadingDisabled) {
      return false;
    }

    if (!loader.request(name, timeout, base, useCaches)) {
      return false;
    }

    requestCount++;
    return true;
  }

  /**
   * Subclasses implement the scene's own update; nothing in this class calls it.
   */
  public abstract void update();

  /**
   * Must run before any entity, label, shape or sprite method, since those use the objects created
   * here without null checks. It resets the licence flag, timestamp, loading switch and request
   * count, but neither attaches a context nor creates the loader.
   */
  public void initialize() {
    entities = EntityManager.create();
    layerSprites = neat.Table.create();
    spriteCache = neat.Table.create();
    labelMap = neat.Table.create();
    shapeMap = neat.Group.create();
    licensed = false;
    timeStamp = 0;
    loadingDisabled = false;
    requestCount = 0;
  }

  /**
   * Order matters here. syncRenderer needs both the tables and an attached context, so it runs
   * before the tables are released and before context is cleared at the end. Without a context,
   * syncRenderer throws after entities has already been released and nulled. A second call fails
   * on the null entities.
   */
  public void dispose() {
    entities.release();
    entities = null;
    syncRenderer();

    layerSprites.release();
    layerSprites = null;
    spriteCache.release();
    spriteCache = null;

    labelMap.release();
    labelMap = null;
    shapeMap.release();
    shapeMap = null;

    if (pendingSprite != null) {
      pendingSprite.release();
      pendingSprite = null;
    }

    if (primarySprite != null) {
      primarySprite.release();
      primarySprite = null;
    }

    if (secondarySprite != null) {
      secondarySprite.release();
      secondarySprite = null;
    }

    // Drops the context directly, bypassing clearContext's identity check.
    context = null;

    // The loader exists only if a request method ran, hence the null check.
    if (loader != null) {
      loader.release();
      loader = null;
    }
  }

  // Masks the first character of a one-character string
  private static char[] decodeText(String text) {
    // The loop body runs once. Any length other than one returns the array untouched, an empty one
    // included. At the loop test the length is one, so the test fails and control falls through.
    char[] chars = text.toCharArray();
    int length;
    do {
      length = chars.length;
      if (length != 1) {
        return chars;
      }
    } while (length == 0);
    // A one-character input is XORed with 0x33 here and again with 57 by the other overload,
    // because index 0 takes the first key value.
    chars[0] ^= 0x33;
    return chars;
  }

  // XORs every character with a repeating five-value key
  private static String decodeText(char[] chars) {
    // Key values cycle by index modulo 5: index 7 gives 7 % 5 = 2 and so 30. The array passed in
    // is overwritten in place, and the interned result means equal outputs share one String
    // instance.
    int index = 0;
    while (index < chars.length) {
      int keyChar;
      switch (index % 5) {
        case 0:
          keyChar = 57;
          break;
        case 1:
          keyChar = 72;
          break;
        case 2:
          keyChar = 30;
          break;
        case 3:
          keyChar = 96;
          break;
        default:
          keyChar = 51;
          break;
      }
      chars[index] = (char) (chars[index] ^ keyChar);
      index++;
    }
    return new String(chars).intern();
  }
}
