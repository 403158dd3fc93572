package app.scene;

import neat.ProxyShadow;
import neat.Shadow;
import neat.system.ShadowFactory;

public class DefaultProxy extends ProxyShadow {
    public static transient Element _default;

    /**
     * Static shadow factory for DefaultProxy.
     */
    private static ShadowFactory shadowFactory;

    private static Class classRef;

    private static String className;
    
    /**
     * Creates a new DefaultProxy instance.
     */
    public DefaultProxy() {
        super();
    }

    @Override
    public void attach() {
        shadowFactory.attach(this);
    }

    /**
     * Creates a new DefaultProxy shadow instance.
     *
     * @return a new DefaultProxy as a Shadow
     */
    public static Shadow newShadow() {
        return (Shadow) shadowFactory.create();
    }

    /**
     * Obtains a DefaultProxy instance from the shadow factory.
     *
     * @return the DefaultProxy instance
     */
    public static DefaultProxy getInstance() {
        return (DefaultProxy)shadowFactory.create();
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
        do {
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
        } while (index < chars.length);
        return new String(chars).intern();
    }

    static {
        className = decode("");
        shadowFactory = new ShadowFactory(
                classRef != null ? classRef : 
                    (classRef = loadClass(className)));
    }
}
