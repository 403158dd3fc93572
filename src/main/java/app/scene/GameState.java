/*
 * A pooled SceneState that holds many labels, panels and menus plus seven integer counters, and
 * hands handling off to PanelNode's static handler. Instances are taken from and returned to one
 * static ObjectPool built when the class loads. reset calls SceneState's reset and then sets every
 * counter to 0. release calls SceneState's release first and then frees and nulls each non-null
 * component, leaving the counters untouched.
 */
package app.scene;

import neat.Label;
import neat.Menu;
import neat.Panel;
import neat.Shadow;
import neat.system.ObjectPool;

public class GameState extends SceneState {
    /**
     * Static shadow factory for GameState.
     */
    private static ObjectPool shadowFactory;

    /**
     * Declared alongside className; nothing in this class reads or writes either of them.
     */
    private static Class classRef;

    private static String className;

    /**
     * Declared as a Panel despite its name, and freed through Panel.free; the button fields below
     * are Panels too.
     */
    public Panel headerLabel = null;

    /**
     * The four Menu fields (menuBar, bottomMenu, contextMenu and toolMenu) are freed in release
     * exactly like the panels.
     */
    public Menu menuBar = null;

    public Panel navigator = null;

    public Label titleLabel = null;

    public Label subtitleLabel = null;

    /**
     * The button panels hold no state of their own here; each is freed and cleared in release when
     * present.
     */
    public Panel okButton = null;

    public Panel cancelButton = null;

    public Panel upButton = null;

    public Panel downButton = null;

    public Panel leftButton = null;

    public Panel rightButton = null;

    public Panel helpButton = null;

    public Panel settingsButton = null;

    public Panel exitButton = null;

    public Panel startButton = null;

    public Panel pauseButton = null;

    public Panel resumeButton = null;

    /**
     * frameCount is one of the seven int fields; reset sets each of them to 0.
     */
    public int frameCount;

    public Label scoreLabel = null;

    public Label timerLabel = null;

    public Panel progressBar = null;

    /**
     * lifeCount, like the other counters, is not kept across a reset, so a pooled instance starts
     * from 0 each time it is reset.
     */
    public int lifeCount;

    public Label hintLabel = null;

    public Panel hintPanel = null;

    public int comboCount;

    public Label messageLabel = null;

    public Label errorLabel = null;

    public Label statusLabel = null;

    public Label infoLabel = null;

    public Label warningLabel = null;

    public Panel alertPanel = null;

    public Label footerLabel = null;

    public Panel statsPanel = null;

    public Panel bodyPanel = null;

    public Panel sidePanel = null;

    public Panel toolPanel = null;

    public Panel dialogPanel = null;

    public Panel popupPanel = null;

    /**
     * retryCount goes back to 0 on reset together with the other counters.
     */
    public int retryCount;

    public Panel leftPanel = null;

    public Panel rightPanel = null;

    public Panel topPanel = null;

    public Menu bottomMenu = null;

    public Menu contextMenu = null;

    public Panel tilePanel = null;

    public Panel cardPanel = null;

    public Panel gridPanel = null;

    public Panel listPanel = null;

    public Panel tabPanel = null;

    public Menu toolMenu = null;

    public Panel dockPanel = null;

    public Panel overlayPanel = null;

    /**
     * pageIndex and selectedIndex reset to 0, unlike LayoutState's layoutIndex, which resets to
     * -1.
     */
    public int pageIndex;

    /**
     * rowCount is a plain int and is reset to 0, like the other counters.
     */
    public int rowCount;

    public Label captionLabel = null;

    public Label tooltipLabel = null;

    public Label noteLabel = null;

    public int selectedIndex;

    /**
     * summaryLabel is the last component that release frees.
     */
    public Label summaryLabel = null;

    /**
     * Creates a new GameState instance.
     */
    public GameState() {
        super();
    }

    /**
     * Nothing is stored on the instance; each call returns whatever PanelNode.handler() gives at
     * that moment, so every GameState shares that source.
     */
    public Handler getHandler() {
        return PanelNode.handler();
    }

    @Override
    public void recycle() {
        shadowFactory.release(this);
    }

    /**
     * Creates a new GameState shadow instance.
     *
     * @return a new GameState as a Shadow
     */
    public static Shadow newShadow() {
        return (Shadow) shadowFactory.obtain();
    }

    /**
     * Obtains a GameState instance from the shadow factory.
     *
     * @return the GameState instance
     */
    public static GameState getInstance() {
        return (GameState)shadowFactory.obtain();
    }

    @Override
    public void reset() {
        super.reset();
        this.frameCount = 0;
        this.lifeCount = 0;
        this.comboCount = 0;
        this.retryCount = 0;
        this.pageIndex = 0;
        this.rowCount = 0;
        this.selectedIndex = 0;

    }

    @Override
    public void release() {
        super.release();
        // Each block frees a component only if it is present and then nulls it, so a repeated
        // release skips what was already freed.
        if (this.headerLabel != null) {
            this.headerLabel.free();
            this.headerLabel = null;
        }

        if (this.menuBar != null) {
            this.menuBar.free();
            this.menuBar = null;
        }

        if (this.navigator != null) {
            this.navigator.free();
            this.navigator = null;
        }

        if (this.titleLabel != null) {
            this.titleLabel.free();
            this.titleLabel = null;
        }

        if (this.subtitleLabel != null) {
            this.subtitleLabel.free();
            this.subtitleLabel = null;
        }

        if (this.okButton != null) {
            this.okButton.free();
            this.okButton = null;
        }

        if (this.cancelButton != null) {
            this.cancelButton.free();
            this.cancelButton = null;
        }

        if (this.upButton != null) {
            this.upButton.free();
            this.upButton = null;
        }

        if (this.downButton != null) {
            this.downButton.free();
            this.downButton = null;
        }

        if (this.leftButton != null) {
            this.leftButton.free();
            this.leftButton = null;
        }

        if (this.rightButton != null) {
            this.rightButton.free();
            this.rightButton = null;
        }

        if (this.helpButton != null) {
            this.helpButton.free();
            this.helpButton = null;
        }

        if (this.settingsButton != null) {
            this.settingsButton.free();
            this.settingsButton = null;
        }

        if (this.exitButton != null) {
            this.exitButton.free();
            this.exitButton = null;
        }

        if (this.startButton != null) {
            this.startButton.free();
            this.startButton = null;
        }

        if (this.pauseButton != null) {
            this.pauseButton.free();
            this.pauseButton = null;
        }

        if (this.resumeButton != null) {
            this.resumeButton.free();
            this.resumeButton = null;
        }

        if (this.scoreLabel != null) {
            this.scoreLabel.free();
            this.scoreLabel = null;
        }

        if (this.timerLabel != null) {
            this.timerLabel.free();
            this.timerLabel = null;
        }

        if (this.progressBar != null) {
            this.progressBar.free();
            this.progressBar = null;
        }

        if (this.hintLabel != null) {
            this.hintLabel.free();
            this.hintLabel = null;
        }

        if (this.hintPanel != null) {
            this.hintPanel.free();
            this.hintPanel = null;
        }

        if (this.messageLabel != null) {
            this.messageLabel.free();
            this.messageLabel = null;
        }

        if (this.errorLabel != null) {
            this.errorLabel.free();
            this.errorLabel = null;
        }

        if (this.statusLabel != null) {
            this.statusLabel.free();
            this.statusLabel = null;
        }

        if (this.infoLabel != null) {
            this.infoLabel.free();
            this.infoLabel = null;
        }

        if (this.warningLabel != null) {
            this.warningLabel.free();
            this.warningLabel = null;
        }

        if (this.alertPanel != null) {
            this.alertPanel.free();
            this.alertPanel = null;
        }

        if (this.footerLabel != null) {
            this.footerLabel.free();
            this.footerLabel = null;
        }

        if (this.statsPanel != null) {
            this.statsPanel.free();
            this.statsPanel = null;
        }

        if (this.bodyPanel != null) {
            this.bodyPanel.free();
            this.bodyPanel = null;
        }

        if (this.sidePanel != null) {
            this.sidePanel.free();
            this.sidePanel = null;
        }

        if (this.toolPanel != null) {
            this.toolPanel.free();
            this.toolPanel = null;
        }

        if (this.dialogPanel != null) {
            this.dialogPanel.free();
            this.dialogPanel = null;
        }

        if (this.popupPanel != null) {
            this.popupPanel.free();
            this.popupPanel = null;
        }

        // rightPanel is freed before leftPanel; the blocks are independent, so only the sequence
        // of free calls changes.
        if (this.rightPanel != null) {
            this.rightPanel.free();
            this.rightPanel = null;
        }

        if (this.leftPanel != null) {
            this.leftPanel.free();
            this.leftPanel = null;
        }

        if (this.topPanel != null) {
            this.topPanel.free();
            this.topPanel = null;
        }

        // Menus are released in the same free-then-null way as the panels.
        if (this.bottomMenu != null) {
            this.bottomMenu.free();
            this.bottomMenu = null;
        }

        if (this.contextMenu != null) {
            this.contextMenu.free();
            this.contextMenu = null;
        }

        if (this.tilePanel != null) {
            this.tilePanel.free();
            this.tilePanel = null;
        }

        if (this.cardPanel != null) {
            this.cardPanel.free();
            this.cardPanel = null;
        }

        if (this.gridPanel != null) {
            this.gridPanel.free();
            this.gridPanel = null;
        }

        if (this.listPanel != null) {
            this.listPanel.free();
            this.listPanel = null;
        }

        // toolMenu is freed before tabPanel, which comes out of declaration order without
        // affecting the result.
        if (this.toolMenu != null) {
            this.toolMenu.free();
            this.toolMenu = null;
        }

        if (this.tabPanel != null) {
            this.tabPanel.free();
            this.tabPanel = null;
        }

        if (this.dockPanel != null) {
            this.dockPanel.free();
            this.dockPanel = null;
        }

        if (this.overlayPanel != null) {
            this.overlayPanel.free();
            this.overlayPanel = null;
        }

        if (this.captionLabel != null) {
            this.captionLabel.free();
            this.captionLabel = null;
        }

        if (this.tooltipLabel != null) {
            this.tooltipLabel.free();
            this.tooltipLabel = null;
        }

        if (this.noteLabel != null) {
            this.noteLabel.free();
            this.noteLabel = null;
        }

        if (this.summaryLabel != null) {
            this.summaryLabel.free();
            this.summaryLabel = null;
        }

    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, keeping the
     * message but not the original exception as its cause.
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
        // The key for each character is chosen by index modulo 5, so the same five keys repeat
        // over a longer input; the result is interned.
        char[] chars = value.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 97;
                    break;
                case 1:
                    key = 60;
                    break;
                case 2:
                    key = 51;
                    break;
                case 3:
                    key = 19;
                    break;
                default:
                    key = 78;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    static {
        // Runs once at class initialisation, so the pool exists before any instance can be
        // obtained or recycled.
        className = decode("");
        shadowFactory = new ObjectPool(GameState.class);
    }
}
