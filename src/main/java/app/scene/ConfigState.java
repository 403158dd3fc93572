/*
 * A pooled Shadow holding many labels and panels plus integer layout, counter, flag and state
 * values; instances come from one static ObjectPool and go back to it through recycle. reset
 * restores the integer fields to their start values, four of them -1 and the rest 0, and leaves
 * the component references as they are. release frees each non-null label and panel, clears its
 * reference, and only then calls the superclass release. The pool is created in the static
 * initializer, which runs before getInstance, newShadow or recycle can be called.
 */
package app.scene;

import neat.Label;
import neat.Panel;
import neat.Shadow;
import neat.system.ObjectPool;

public class ConfigState extends Shadow {
    /**
     * Static shadow factory for ConfigState.
     */
    private static ObjectPool shadowFactory;

    private static Class classRef;

    private static String className;

    /**
     * Component fields start null and are filled in elsewhere; release frees each non-null one and
     * sets it back to null, so calling release a second time frees nothing twice.
     */
    public Label titleLabel = null;

    public Panel titlePanel = null;

    public Label bodyLabel = null;

    public Panel bodyPanel = null;

    /**
     * reset sets this and lastIndex to -1 rather than 0, which keeps a reset instance distinct
     * from one whose index is 0.
     */
    public int focusIndex;

    public int lastIndex;

    public Panel footerPanel = null;

    /**
     * The side counts, gaps and paddings all go back to 0 on reset.
     */
    public int leftCount;

    public int rightCount;

    public int topCount;

    public int bottomCount;

    public int gapX;

    public int gapY;

    public int padX;

    public int padY;

    public Label iconLabel = null;

    public Label iconLeftLabel = null;

    public Label iconRightLabel = null;

    public Label iconBottomLabel = null;

    /**
     * Of the six anchor fields, reset sets anchorZ and anchorW to -1 and the other four to 0.
     */
    public int anchorX;

    public int anchorY;

    public int anchorZ;

    public int anchorW;

    public int anchorH;

    public int anchorD;

    public Label hintLabel = null;

    public Label noteLabel = null;

    public int offsetX;

    public int offsetY;

    public Label valueLabel = null;

    public Label unitLabel = null;

    public int speedX;

    public int speedY;

    public Label startLabel = null;

    public Label endLabel = null;

    public int stepX;

    public int stepY;

    public Label cursorLabel = null;

    public Label selectLabel = null;

    public int minX;

    public int minY;

    public Label keyLabel = null;

    public Label valLabel = null;

    public int maxX;

    public int maxY;

    public Label modeLabel = null;

    public Label kindLabel = null;

    public Label typeLabel = null;

    public Label nameLabel = null;

    public Label tagLabel = null;

    public Label groupLabel = null;

    public Label itemLabel = null;

    public Label lineLabel = null;

    public Label columnLabel = null;

    public Label rowLabel = null;

    public Panel firstPanel = null;

    public Panel secondPanel = null;

    public Panel thirdPanel = null;

    public Panel fourthPanel = null;

    public Panel fifthPanel = null;

    /**
     * The counters, the flags and the state fields are plain ints that reset clears to 0.
     */
    public int counterA;

    public int counterB;

    public Panel sixthPanel = null;

    public Panel seventhPanel = null;

    public int flagA;

    public int flagB;

    public int flagC;

    public int flagD;

    public int flagE;

    public int flagF;

    public int flagG;

    public Label extraLabel = null;

    public Panel extraItemPanel = null;

    public int stateA;

    public int stateB;

    public int stateC;

    public Panel extraPanel = null;

    public int stateD;

    public int stateE;

    public int stateF;

    public int stateG;

    public int stateH;

    public int stateI;

    public int stateJ;

    /**
     * Creates a new ConfigState instance.
     */
    public ConfigState() {
        super();
    }

    @Override
    public void recycle() {
        shadowFactory.release(this);
    }

    /**
     * Creates a new ConfigState shadow instance.
     *
     * @return a new ConfigState as a Shadow
     */
    public static Shadow newShadow() {
        return (Shadow) shadowFactory.obtain();
    }

    /**
     * Obtains a ConfigState instance from the shadow factory.
     *
     * @return the ConfigState instance
     */
    public static ConfigState getInstance() {
        return (ConfigState)shadowFactory.obtain();
    }

    @Override
    public void reset() {
        super.reset();
        this.focusIndex = -1;
        this.lastIndex = -1;
        this.leftCount = 0;
        this.rightCount = 0;
        this.topCount = 0;
        this.bottomCount = 0;
        this.gapX = 0;
        this.gapY = 0;
        this.padX = 0;
        this.padY = 0;
        this.anchorX = 0;
        this.anchorY = 0;
        // anchorZ and anchorW are the only anchor fields reset to -1.
        this.anchorZ = -1;
        this.anchorW = -1;
        this.anchorH = 0;
        this.anchorD = 0;
        this.offsetX = 0;
        this.offsetY = 0;
        this.speedX = 0;
        this.speedY = 0;
        this.stepX = 0;
        this.stepY = 0;
        this.counterA = 0;
        this.counterB = 0;
        this.minX = 0;
        this.minY = 0;
        this.maxX = 0;
        this.maxY = 0;
        this.flagA = 0;
        this.flagB = 0;
        this.flagC = 0;
        this.flagD = 0;
        this.flagE = 0;
        this.flagF = 0;
        this.flagG = 0;
        this.stateA = 0;
        this.stateB = 0;
        this.stateC = 0;
        this.stateD = 0;
        this.stateE = 0;
        this.stateF = 0;
        this.stateG = 0;
        this.stateH = 0;
        this.stateI = 0;
        this.stateJ = 0;

    }

    @Override
    public void release() {
        if (this.titleLabel != null) {
            this.titleLabel.free();
            this.titleLabel = null;
        }

        if (this.titlePanel != null) {
            this.titlePanel.free();
            this.titlePanel = null;
        }

        if (this.bodyLabel != null) {
            this.bodyLabel.free();
            this.bodyLabel = null;
        }

        if (this.bodyPanel != null) {
            this.bodyPanel.free();
            this.bodyPanel = null;
        }

        if (this.footerPanel != null) {
            this.footerPanel.free();
            this.footerPanel = null;
        }

        if (this.iconLabel != null) {
            this.iconLabel.free();
            this.iconLabel = null;
        }

        // iconRightLabel is freed before iconLeftLabel. The blocks do not depend on each other, so
        // their order affects only the sequence of free calls.
        if (this.iconRightLabel != null) {
            this.iconRightLabel.free();
            this.iconRightLabel = null;
        }

        if (this.iconLeftLabel != null) {
            this.iconLeftLabel.free();
            this.iconLeftLabel = null;
        }

        if (this.iconBottomLabel != null) {
            this.iconBottomLabel.free();
            this.iconBottomLabel = null;
        }

        if (this.hintLabel != null) {
            this.hintLabel.free();
            this.hintLabel = null;
        }

        if (this.noteLabel != null) {
            this.noteLabel.free();
            this.noteLabel = null;
        }

        if (this.valueLabel != null) {
            this.valueLabel.free();
            this.valueLabel = null;
        }

        if (this.unitLabel != null) {
            this.unitLabel.free();
            this.unitLabel = null;
        }

        if (this.startLabel != null) {
            this.startLabel.free();
            this.startLabel = null;
        }

        if (this.endLabel != null) {
            this.endLabel.free();
            this.endLabel = null;
        }

        if (this.cursorLabel != null) {
            this.cursorLabel.free();
            this.cursorLabel = null;
        }

        if (this.selectLabel != null) {
            this.selectLabel.free();
            this.selectLabel = null;
        }

        if (this.keyLabel != null) {
            this.keyLabel.free();
            this.keyLabel = null;
        }

        if (this.valLabel != null) {
            this.valLabel.free();
            this.valLabel = null;
        }

        if (this.modeLabel != null) {
            this.modeLabel.free();
            this.modeLabel = null;
        }

        if (this.kindLabel != null) {
            this.kindLabel.free();
            this.kindLabel = null;
        }

        if (this.typeLabel != null) {
            this.typeLabel.free();
            this.typeLabel = null;
        }

        if (this.nameLabel != null) {
            this.nameLabel.free();
            this.nameLabel = null;
        }

        if (this.tagLabel != null) {
            this.tagLabel.free();
            this.tagLabel = null;
        }

        if (this.groupLabel != null) {
            this.groupLabel.free();
            this.groupLabel = null;
        }

        if (this.itemLabel != null) {
            this.itemLabel.free();
            this.itemLabel = null;
        }

        if (this.lineLabel != null) {
            this.lineLabel.free();
            this.lineLabel = null;
        }

        if (this.columnLabel != null) {
            this.columnLabel.free();
            this.columnLabel = null;
        }

        if (this.rowLabel != null) {
            this.rowLabel.free();
            this.rowLabel = null;
        }

        // Panel fields follow the same pattern as the labels: free if present, then null out.
        if (this.firstPanel != null) {
            this.firstPanel.free();
            this.firstPanel = null;
        }

        if (this.secondPanel != null) {
            this.secondPanel.free();
            this.secondPanel = null;
        }

        if (this.thirdPanel != null) {
            this.thirdPanel.free();
            this.thirdPanel = null;
        }

        if (this.fourthPanel != null) {
            this.fourthPanel.free();
            this.fourthPanel = null;
        }

        if (this.fifthPanel != null) {
            this.fifthPanel.free();
            this.fifthPanel = null;
        }

        if (this.sixthPanel != null) {
            this.sixthPanel.free();
            this.sixthPanel = null;
        }

        if (this.seventhPanel != null) {
            this.seventhPanel.free();
            this.seventhPanel = null;
        }

        if (this.extraLabel != null) {
            this.extraLabel.free();
            this.extraLabel = null;
        }

        if (this.extraItemPanel != null) {
            this.extraItemPanel.free();
            this.extraItemPanel = null;
        }

        if (this.extraPanel != null) {
            this.extraPanel.free();
            this.extraPanel = null;
        }

        // Runs after every component field has been freed and cleared.
        super.release();
    }

    /**
     * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError that keeps
     * only the message, not the original exception as its cause.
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
        // Each character is XORed with one of five keys picked by index modulo 5, and the result
        // is interned.
        char[] chars = value.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 48;
                    break;
                case 1:
                    key = 55;
                    break;
                case 2:
                    key = 77;
                    break;
                case 3:
                    key = 32;
                    break;
                default:
                    key = 127;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    static {
        // className is assigned first and the pool second; both are in place before any static
        // method of the class can run.
        className = decode("");
        shadowFactory = new ObjectPool(ConfigState.class);
    }
}
