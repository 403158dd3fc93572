package app.scene;

public class ComputedStyle extends Animation
{
    
	private static String[] lookupNames = lookupNames();	
    private static String[] lookupNames() {
        String[] names = new String[2];
        names[0] = decode("".toCharArray());
        names[1] = decode("".toCharArray());

        return names;
    }
    private static String decode(char[] enc) {
        int i = 0;
        int end = enc.length;
        
        // Main decode loop
        while (i < end) {
            char ch = enc[i];
            int key = (i % 5 == 0) ? 79 : (i % 5 == 1) ? 73 : (i % 5 == 2) ? 57 : (i % 5 == 3) ? 53 : 5;
            enc[i] = (char)(ch ^ key);
            i++;
        }
        
        // String conversion
        return new String(enc).intern();
    }
    private static neat.system.ObjectPool pool;
    
    private static Class cachedClass = null;
    static
    {
    	pool = new neat.system.ObjectPool(ComputedStyle.class);
    }

    /**
     * Resolves the skin's base width scaled by the factor (in thousandths) found for the given key.
     * If the target is itself a skin, both widths are blended.
     * 
     * @param key - The key whose scale factor is looked up.
     * @return The resolved width, or 0 when no scale factor applies.
     */
    public int resolveWidth(neat.SharedBuffer key)
    {
        Skin skinA = (Skin)this.getSkin();


        // Compute the transformed width of the primary skin.
        int widthA = skinA.baseWidth;
        boolean hasA = false;
        if (skinA.scales != null) {
            PooledTimer scaleA = (PooledTimer)skinA.scales.get(key);
            if (scaleA != null) {
                widthA = (widthA * scaleA.durationMs) / 1000;
                hasA = true;
            }
        }
        if (!hasA) widthA = 0;

        // Compute the transformed width of the target skin.
        if (this.target instanceof Skin) {
            Skin skinB = (Skin)this.target;
            int widthB = skinB.baseWidth;
            boolean hasB = false;
            if (skinB.scales != null) {
                PooledTimer scaleB = (PooledTimer)skinB.scales.get(key);
                if (scaleB != null) {
                    widthB = (widthB * scaleB.durationMs) / 1000;
                    hasB = true;
                }
            }
            if (!hasB) widthB = 0;
            if (!hasB && !hasA)
                widthA = 0;
            else
                widthA = lerp(widthA, widthB);
            
        }

        return widthA;
    }
    
    /*
     * Picks the appropriate drawable (static image or looping frame) for the current animation phase.
     * @param skin    the skin containing the drawable
     * @param elapsedMs  current elapsed time in milliseconds
     * @return        the drawable to display at the given time 
     */
    final static neat.Ref pickDrawable(Skin skin, int elapsedMs) {
        if (skin.image != null) {
            return skin.image;
        }
        if (skin.images != null) {
            int idx = elapsedMs;
            if (idx >= 0 && skin.images.size() > 0) {
                idx %= skin.images.size();
                return (neat.Ref) skin.images.get(idx);
            }
            return null;
        }
        return null;
    }

    
    /**
     * Resolves the image for the current animation phase and reports the picked drawable
     * to the frame tracker, if any.
     * 
     * @return The resolved Enemy, or null if the skin has no drawable.
     */
    public Enemy resolveImage() {
        Skin skin = (Skin) this.getSkin();
        

        // Get the base renderable by picking the correct drawable from the skin.
        neat.Ref source = pickDrawable(skin, this.getElapsed());
        if (source == null) {
            return null;
        }
        neat.Shadow newObj = source.get();

        if (!(newObj instanceof Enemy)) {
        	throw new RuntimeException(new StringBuffer(lookupNames[0]).append(source).toString());
        }
        Enemy baseFrame = (Enemy) newObj;

        // Report the picked drawable to the frame tracker.
        FrameTracker tracker = this.getFrameTracker();

        if (tracker != null)
           tracker.track(source.id);

        return baseFrame;
    }
    
    // --- Resolved Property Getters ---

    /**
     * @return The left border thickness, or 0 if not set.
     */
    public int getBorderLeft() {
        int val = 0;
        Skin skin = (Skin) this.getSkin();
        if (skin.box != null) {
            val = skin.box.left;
            if (this.target instanceof Skin) {
                Skin targetSkin = (Skin) this.target;
                if (targetSkin.box != null) {
                    val = lerp(val, targetSkin.box.left);
                }
            }
        }
        return val;
    }

    /**
     * @return The top border thickness, or 0 if not set.
     */
    public int getBorderTop() {
        int val = 0;
        Skin skin = (Skin) this.getSkin();
        if (skin.box != null) {
            val = skin.box.top;
            if (this.target instanceof Skin) {
                Skin targetSkin = (Skin) this.target;
                if (targetSkin.box != null) {
                    val = lerp(val, targetSkin.box.top);
                }
            }
        }
        return val;
    }

    /**
     * @return The right border thickness, or 0 if not set.
     */
    public int getBorderRight() {
        int val = 0;
        Skin skin = (Skin) this.getSkin();
        if (skin.box != null) {
            val = skin.box.right;
            if (this.target instanceof Skin) {
                Skin targetSkin = (Skin) this.target;
                if (targetSkin.box != null) {
                    val = lerp(val, targetSkin.box.right);
                }
            }
        }
        return val;
    }

    /**
     * @return The bottom border thickness, or 0 if not set.
     */
    public int getBorderBottom() {
        int val = 0;
        Skin skin = (Skin) this.getSkin();
        if (skin.box != null) {
            val = skin.box.bottom;
            if (this.target instanceof Skin) {
                Skin targetSkin = (Skin) this.target;
                if (targetSkin.box != null) {
                    val = lerp(val, targetSkin.box.bottom);
                }
            }
        }
        return val;
    }

    // --- Text Getters ---

    /**
     * Gets the space between lines of text.
     * 
     * @return The line spacing multiplier, or -1 if not set.
     */
    public float getLineSpacing() {
        float val = -1.0f;
        Skin skin = (Skin) this.getSkin();
        if (skin.box != null) {
            val = skin.box.lineSpacing;
            if (val >= 0) {
                if (this.target instanceof Skin) {
                    Skin targetSkin = (Skin) this.target;
                    if (targetSkin.box != null && targetSkin.box.lineSpacing >= 0) {
                        val = lerp(val, targetSkin.box.lineSpacing);
                    }
                }
            }
        }
        return val;
    }

    /**
     * Gets the additional spacing between characters.
     * 
     * @return The extra pixel spacing, or -1 if not set.
     */
    public float getLetterSpacing() {
        float val = -1.0f;
        Skin skin = (Skin) this.getSkin();
        if (skin.box != null) {
            val = skin.box.letterSpacing;
            if (val >= 0) {
                if (this.target instanceof Skin) {
                    Skin targetSkin = (Skin) this.target;
                    if (targetSkin.box != null && targetSkin.box.letterSpacing >= 0) {
                        val = lerp(val, targetSkin.box.letterSpacing);
                    }
                }
            }
        }
        return val;
    }

    /**
     * Gets the indentation of the first line of text in a paragraph.
     * 
     * @return The indentation width, or -1 if not set.
     */
    public float getTextIndent() {
        float val = -1.0f;
        Skin skin = (Skin) this.getSkin();
        if (skin.box != null) {
            val = skin.box.textIndent;
            if (val >= 0) {
                if (this.target instanceof Skin) {
                    Skin targetSkin = (Skin) this.target;
                    if (targetSkin.box != null && targetSkin.box.textIndent >= 0) {
                        val = lerp(val, targetSkin.box.textIndent);
                    }
                }
            }
        }
        return val;
    }

    // --- Layout Getters ---

    /**
     * Gets the minimum allowed size for the component.
     * 
     * @return The minimum size value, or -1 if not set.
     */
    public float getMinSize() {
        float val = -1.0f;
        Skin skin = (Skin) this.getSkin();
        if (skin.box != null) {
            val = skin.box.minSize;
            if (val >= 0) {
                if (this.target instanceof Skin) {
                    Skin targetSkin = (Skin) this.target;
                    if (targetSkin.box != null && targetSkin.box.minSize >= 0) {
                        val = lerp(val, targetSkin.box.minSize);
                    }
                }
            }
        }
        return val;
    }

    /**
     * Gets the maximum allowed size for the component.
     * 
     * @return The maximum size value, or -1 if not set.
     */
    public float getMaxSize() {
        float val = -1.0f;
        Skin skin = (Skin) this.getSkin();
        if (skin.box != null) {
            val = skin.box.maxSize;
            if (val >= 0) {
                if (this.target instanceof Skin) {
                    Skin targetSkin = (Skin) this.target;
                    if (targetSkin.box != null && targetSkin.box.maxSize >= 0) {
                        val = lerp(val, targetSkin.box.maxSize);
                    }
                }
            }
        }
        return val;
    }

    /**
     * Gets the flex grow factor for the component in a layout.
     * 
     * @return The flex grow factor, or -1 if not set.
     */
    public float getFlexGrow() {
        float val = -1.0f;
        Skin skin = (Skin) this.getSkin();
        if (skin.box != null) {
            val = skin.box.flexGrow;
            if (val >= 0) {
                if (this.target instanceof Skin) {
                    Skin targetSkin = (Skin) this.target;
                    if (targetSkin.box != null && targetSkin.box.flexGrow >= 0) {
                        val = lerp(val, targetSkin.box.flexGrow);
                    }
                }
            }
        }
        return val;
    }

    /**
     * Gets the font family for the text.
     * 
     * @return The font family string, or null if not set.
     */
    public neat.SharedBuffer getFontFamily() {
        Skin skin = (Skin) this.getSkin();
        if (skin.box == null || skin.box.fontFamily == null)
            return null;
        return skin.box.fontFamily.copy();
    }

    // --- Text Selection Getters ---

    /**
     * Gets the start of the text selection.
     * 
     * @return The start index, or -1 if not set.
     */
    public int getSelectionStart() {
        Skin skin = (Skin) this.getSkin();
        if (skin.text == null) return -1;
        return skin.text.selectionStart;
    }

    /**
     * Gets the end of the text selection.
     * 
     * @return The end index, or -1 if not set.
     */
    public int getSelectionEnd() {
        Skin skin = (Skin) this.getSkin();
        if (skin.text == null) return -1;
        return skin.text.selectionEnd;
    }

    /**
     * Gets the background color of the text selection.
     * 
     * @return The selection color, or null if not set.
     */
    public neat.SharedBuffer getSelectionColor() {
        Skin skin = (Skin) this.getSkin();
        if (skin.text == null || skin.text.selectionColor == null)
            return null;
        return skin.text.selectionColor.copy();
    }

    /**
     * Gets the placeholder text.
     * 
     * @return The hint text, or null if not set.
     */
    public neat.SharedBuffer getHintText() {
        Skin skin = (Skin) this.getSkin();
        if (skin.text == null || skin.text.hintText == null)
            return null;
        return skin.text.hintText.copy();
    }


    protected void update() {
        
        super.update();
    }

    protected void onUpdate() {
        super.onUpdate();
    }
    
    public static ComputedStyle obtain()
    {
		return (ComputedStyle)pool.obtain();
	}
	public void release()
	{
		pool.release(this);
   
	}
    
    public void reset()
    {
    	super.reset();

    }
    public void dispose()
    {
    	super.dispose();
    }
    
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
