package app.scene;

import neat.Label;
import neat.Shadow;
import neat.system.ObjectPool;

public class ShadowProxy extends Shadow {
    public static transient Label _default;

    /**
     * Static shadow factory for ShadowProxy.
     */
    private static ObjectPool shadowFactory;

    private static Class classRef;

    private static String className;

    /**
     * Creates a new ShadowProxy instance.
     */
    public ShadowProxy() {
        super();
    }

    @Override
    public void recycle() {
        shadowFactory.release(this);
    }

    /**
     * Creates a new ShadowProxy shadow instance.
     *
     * @return a new ShadowProxy as a Shadow
     */
    public static Shadow newShadow() {
        return (Shadow) shadowFactory.obtain();
    }

    /**
     * Obtains a ShadowProxy instance from the shadow factory.
     *
     * @return the ShadowProxy instance
     */
    public static ShadowProxy getInstance() {
        return (ShadowProxy)shadowFactory.obtain();
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /** Decodes an XOR-masked string constant. */
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 99;
                    break;
                case 1:
                    key = 64;
                    break;
                case 2:
                    key = 69;
                    break;
                case 3:
                    key = 16;
                    break;
                default:
                    key = 91;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    static {
        className = decode("");
        shadowFactory = new ObjectPool(ShadowProxy.class);
    }
}
