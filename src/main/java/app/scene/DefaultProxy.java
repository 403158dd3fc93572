package app.scene;

import neat.Shadow;
import neat.system.ObjectPool;

public class DefaultProxy extends Shadow {
    public static transient Element _default;

    /**
     * Static shadow factory for DefaultProxy.
     */
    private static ObjectPool shadowFactory;

    private static Class classRef;

    private static String className;
    
    /**
     * Creates a new DefaultProxy instance.
     */
    public DefaultProxy() {
        super();
    }

    @Override
    public void recycle() {
        shadowFactory.release(this);
    }

    /**
     * Creates a new DefaultProxy shadow instance.
     *
     * @return a new DefaultProxy as a Shadow
     */
    public static Shadow newShadow() {
        return (Shadow) shadowFactory.obtain();
    }

    /**
     * Obtains a DefaultProxy instance from the shadow factory.
     *
     * @return the DefaultProxy instance
     */
    public static DefaultProxy getInstance() {
        return (DefaultProxy)shadowFactory.obtain();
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
                    key = 108;
                    break;
                case 1:
                    key = 75;
                    break;
                case 2:
                    key = 107;
                    break;
                case 3:
                    key = 55;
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
        shadowFactory = new ObjectPool(DefaultProxy.class);
    }
}
