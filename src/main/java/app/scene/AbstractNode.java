/*
 * Resolves the scene's current node as a PanelNode and exposes that panel's context, and leaves
 * release to subclasses. getContext goes through getActivePanel, so it throws in exactly the same
 * cases.
 */
package app.scene;

public abstract class AbstractNode extends BaseNode {
    public static boolean dirty;

    private static String errorMessagePrefix;

    /**
     * Creates a new AbstractNode instance.
     */
    public AbstractNode() {
        super();
    }

    /**
     * Returns the scene's current node cast to PanelNode. If that node is null or of any other
     * type, it throws a RuntimeException whose message is the shared prefix followed by the node's
     * string form, which reads "null" when no node is current.
     */
    public PanelNode getActivePanel() {
        final SceneNode current = scene.getCurrentNode();
        if (current != null && current instanceof PanelNode) {
            return (PanelNode)current;
        }
        throw new RuntimeException(errorMessagePrefix + current);
    }

    /**
     * Gets the context of the active panel.
     *
     * @return the context
     */
    public neat.system.Context getContext() {
        return this.getActivePanel().getContext();
    }

    public abstract void release();

    /** Decodes an XOR-masked string constant. */
    private static String decode(String value) {
        // Each character is XORed with one of five keys chosen by its index modulo 5, so the key
        // pattern repeats every five characters; the result is interned.
        char[] chars = value.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 13;
                    break;
                case 1:
                    key = 93;
                    break;
                case 2:
                    key = 126;
                    break;
                case 3:
                    key = 124;
                    break;
                default:
                    key = 122;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    static {
        // Runs once when the class is initialised, so the prefix is set before any instance can
        // reach getActivePanel.
        errorMessagePrefix = decode("");
    }

}
