/*
 * A pooled SceneState for a layout made of eight panel fields and a few grid and spacing integers,
 * whose handling goes to LayoutNode's static handler. reset zeroes columns, rows, gap and spacing
 * but sets layoutIndex to -1. release runs SceneState's release first and then frees and nulls
 * each non-null panel. The single ObjectPool is built in the static initializer.
 */
package app.scene;

import neat.Panel;
import neat.Shadow;
import neat.system.ObjectPool;

public class LayoutState extends SceneState {
    /**
     * Static shadow factory for LayoutState.
     */
    private static ObjectPool shadowFactory;

    private static Class classRef;

    private static String className;

    public Panel leftPanel = null;

    public Panel rightPanel = null;

    public Panel topPanel = null;

    public Panel bottomPanel = null;

    public Panel centerPanel = null;

    public Panel marginPanel = null;

    public Panel paddingPanel = null;

    /**
     * columns, rows, gap and spacing are plain ints that reset returns to 0.
     */
    public int columns;

    public int rows;

    public int gap;

    public int spacing;

    /**
     * Reset to -1 rather than 0, so a reset state holds no layout index at all.
     */
    public int layoutIndex;

    public Panel footerPanel = null;

    /**
     * Creates a new LayoutState instance.
     */
    public LayoutState() {
        super();
    }

    /**
     * Returns LayoutNode's static handler at call time; nothing is cached on the instance.
     */
    public Handler getHandler() {
        return LayoutNode.handler();
    }

    @Override
    public void recycle() {
        shadowFactory.release(this);
    }

    /**
     * Creates a new LayoutState shadow instance.
     *
     * @return a new LayoutState as a Shadow
     */
    public static Shadow newShadow() {
        return (Shadow) shadowFactory.obtain();
    }

    /**
     * Obtains a LayoutState instance from the shadow factory.
     *
     * @return the LayoutState instance
     */
    public static LayoutState getInstance() {
        // The cast depends on the pool having been built for LayoutState.class.
        return (LayoutState)shadowFactory.obtain();
    }

    @Override
    public void reset() {
        // SceneState's reset runs before the layout fields are overwritten, so these values are
        // the ones left afterwards.
        super.reset();
        this.columns = 0;
        this.rows = 0;
        this.gap = 0;
        this.spacing = 0;
        this.layoutIndex = -1;

    }

    @Override
    public void release() {
        // The superclass release runs first; each panel is then freed once and nulled, so a second
        // release frees nothing.
        super.release();
        if (this.leftPanel != null) {
            this.leftPanel.free();
            this.leftPanel = null;
        }

        if (this.rightPanel != null) {
            this.rightPanel.free();
            this.rightPanel = null;
        }

        if (this.topPanel != null) {
            this.topPanel.free();
            this.topPanel = null;
        }

        if (this.bottomPanel != null) {
            this.bottomPanel.free();
            this.bottomPanel = null;
        }

        if (this.centerPanel != null) {
            this.centerPanel.free();
            this.centerPanel = null;
        }

        if (this.marginPanel != null) {
            this.marginPanel.free();
            this.marginPanel = null;
        }

        if (this.paddingPanel != null) {
            this.paddingPanel.free();
            this.paddingPanel = null;
        }

        if (this.footerPanel != null) {
            this.footerPanel.free();
            this.footerPanel = null;
        }

    }

    /**
     * Converts the checked ClassNotFoundException into a NoClassDefFoundError carrying only its
     * message.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /** Decodes an XOR-masked string constant. */
    private static String decode(String value) {
        // XORs each character with one of five keys selected by index modulo 5, then interns the
        // result.
        char[] chars = value.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 102;
                    break;
                case 1:
                    key = 2;
                    break;
                case 2:
                    key = 14;
                    break;
                case 3:
                    key = 13;
                    break;
                default:
                    key = 33;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    static {
        // The pool is created for LayoutState.class here, before any getInstance, newShadow or
        // recycle call can run.
        className = decode("");
        shadowFactory = new ObjectPool(LayoutState.class);
    }
}
