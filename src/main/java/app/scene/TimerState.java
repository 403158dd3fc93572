/*
 * A pooled Shadow that tracks one panel and a handful of timing integers. reset marks startTime,
 * endTime and lastTick as -1 and sets elapsed and count to 0. release frees the panel before
 * calling the superclass release. Instances come from and go back to one static ObjectPool created
 * when the class loads.
 */
package app.scene;

import neat.Panel;
import neat.Shadow;
import neat.system.ObjectPool;

public class TimerState extends Shadow {
    /**
     * Static shadow factory for TimerState.
     */
    private static ObjectPool shadowFactory;

    private static Class classRef;

    private static String className;

    public Panel panel = null;

    /**
     * startTime, endTime and lastTick use -1 after reset, which keeps them apart from a real value
     * of 0.
     */
    public int startTime;

    public int endTime;

    public int elapsed;

    public int count;

    public int lastTick;

    /**
     * Creates a new TimerState instance.
     */
    public TimerState() {
        super();
    }

    @Override
    public void recycle() {
        // Returns this instance to the shared pool for reuse.
        shadowFactory.release(this);
    }

    /**
     * Creates a new TimerState shadow instance.
     *
     * @return a new TimerState as a Shadow
     */
    public static Shadow newShadow() {
        return (Shadow) shadowFactory.obtain();
    }

    /**
     * Obtains a TimerState instance from the shadow factory.
     *
     * @return the TimerState instance
     */
    public static TimerState getInstance() {
        // The cast is valid because the pool was built for TimerState.class.
        return (TimerState)shadowFactory.obtain();
    }

    @Override
    public void reset() {
        // super.reset runs first; the panel reference is left alone and is only freed in release.
        super.reset();
        this.startTime = -1;
        this.endTime = -1;
        this.elapsed = 0;
        this.count = 0;
        this.lastTick = -1;

    }

    @Override
    public void release() {
        // Frees the panel only if it is set and then nulls it, so a repeated release is harmless.
        if (this.panel != null) {
            this.panel.free();
            this.panel = null;
        }

        super.release();
    }

    /**
     * Keeps only the message of the ClassNotFoundException when it rethrows it as a
     * NoClassDefFoundError.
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
        // XORs each character with one of five keys cycled by index modulo 5, then interns the
        // result.
        char[] chars = value.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 35;
                    break;
                case 1:
                    key = 70;
                    break;
                case 2:
                    key = 49;
                    break;
                case 3:
                    key = 123;
                    break;
                default:
                    key = 24;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    static {
        // Sets className and then builds the pool, both once at class initialisation.
        className = decode("");
        shadowFactory = new ObjectPool(TimerState.class);
    }
}
