/*
 * Carries a component's style state: boolean flags, integer settings, and neat.SharedBuffer
 * references for content, edges, corner shape, shadow, padding and per-state appearances. reset
 * restores the primitive fields to their defaults. dispose releases and nulls every non-null
 * buffer and then calls the parent's dispose. Instances are obtained from and recycled into a
 * static pool built for Style.class, and ExtendedStyle adds its own fields on top of reset and
 * dispose.
 */
package app.scene;

public class Style extends neat.Shadow
{
	public neat.SharedBuffer content = null;

	public boolean enabled;
	public boolean clipped;
	public boolean visible;
	public int alpha;
	public boolean focusable;
	public int weight;

	public neat.SharedBuffer leftEdge = null;
	public neat.SharedBuffer topEdge = null;

	public neat.SharedBuffer rightEdge = null;
	public neat.SharedBuffer bottomEdge = null;

	public neat.SharedBuffer cornerShape = null;
	public neat.SharedBuffer shadow = null;

	public boolean pressed;
	public boolean selected;

	public boolean touchable;
	public boolean scrollable;
	public boolean wrapping;
	public boolean animated;
	public int zIndex;

	public neat.SharedBuffer leftPadding = null;
	public neat.SharedBuffer topPadding = null;

	public neat.SharedBuffer rightPadding = null;
	public neat.SharedBuffer bottomPadding = null;

	public neat.SharedBuffer normalState = null;
	public neat.SharedBuffer pressedState = null;
	public neat.SharedBuffer disabledState = null;
	public neat.SharedBuffer focusState = null;
	public int baseline;
	private static String lookupName = lookupName();
	/**
	 * Each character is XORed with one of five keys chosen by index modulo 5, and the interned
	 * result is returned.
	 */
	private static String lookupName() {
        char[] enc = "".toCharArray();
        int i = 0;
        int end = enc.length;
        
        // Main decode loop
        while (i < end) {
            char ch = enc[i];
            int key = (i % 5 == 0) ? 105 : (i % 5 == 1) ? 6 : (i % 5 == 2) ? 70 : (i % 5 == 3) ? 116 : 78;
            enc[i] = (char)(ch ^ key);
            i++;
        }
        
        // String conversion
        return new String(enc).intern();
    }
	private static neat.system.ObjectPool pool;
	
	private static Class cachedClass = null;
	/**
	 * Static initializers run in source order, so this runs after lookupName's initializer, and
	 * pool stays null until this block completes.
	 */
	static
	{
		pool = new neat.system.ObjectPool(Style.class);
	}
	/**
	 * Only primitive fields are touched here. Buffer references are left as they are and are freed
	 * only by dispose, so a reset instance can still hold buffers from earlier use.
	 */
	public void reset()
	{
		super.reset();
		
		this.enabled = true;
    	this.clipped = false;
    	this.visible = true;
    	this.alpha = 100;
        this.focusable = true;
    	this.weight = 100;
    	this.pressed = false;
    	this.selected = false;
    	this.touchable = true;
    	this.scrollable = true;
    	this.wrapping = true;
    	this.animated = true;
    	this.zIndex = -1;
    	this.baseline = -1;
    	}

    /**
     * Releases the held references.
     */
    public void dispose()
    {
    	// Each buffer is released and its field set to null, so calling dispose again skips it.
    	// Buffers go in declaration order, and super.dispose runs only after all of them.
    	if(this.content != null)
    	{

    		this.content.release();
    		this.content = null;
    	}
    	if(this.leftEdge != null)
    	{

    		this.leftEdge.release();
    		this.leftEdge = null;
    	}
    	if(this.topEdge != null)
    	{

    		this.topEdge.release();
    		this.topEdge = null;
    	}
    	if(this.rightEdge != null)
    	{

    		this.rightEdge.release();
    		this.rightEdge = null;
    	}
    	if(this.bottomEdge != null)
    	{

    		this.bottomEdge.release();
    		this.bottomEdge = null;
    	}
    	if(this.cornerShape != null)
    	{

    		this.cornerShape.release();
    		this.cornerShape = null;
    	}
    	if(this.shadow != null)
    	{

    		this.shadow.release();
    		this.shadow = null;
    	}
    	if(this.leftPadding != null)
    	{

    		this.leftPadding.release();
    		this.leftPadding = null;
    	}
    	if(this.topPadding != null)
    	{

    		this.topPadding.release();
    		this.topPadding = null;
    	}
    	if(this.rightPadding != null)
    	{

    		this.rightPadding.release();
    		this.rightPadding = null;
    	}
    	if(this.bottomPadding != null)
    	{

    		this.bottomPadding.release();
    		this.bottomPadding = null;
    	}
    	if(this.normalState != null)
    	{

    		this.normalState.release();
    		this.normalState = null;
    	}
    	if(this.pressedState != null)
    	{

    		this.pressedState.release();
    		this.pressedState = null;
    	}
    	if(this.disabledState != null)
    	{

    		this.disabledState.release();
    		this.disabledState = null;
    	}
    	if(this.focusState != null)
    	{

    		this.focusState.release();
    		this.focusState = null;
    	}
    	super.dispose();
    }

	
	/**
	 * Turns a missing class into NoClassDefFoundError, keeping only the exception's message.
	 */
	static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
	/**
	 * ExtendedStyle overrides this with its own pool, so an ExtendedStyle instance goes back to
	 * the pool its obtain drew from rather than to Style's.
	 */
	public void recycle()
	{
		pool.release(this);
	}
	/**
	 * Draws from the same pool as obtain, but is typed as the base neat.Shadow.
	 */
	public static neat.Shadow newShadow()
	{
		return (neat.Shadow)pool.obtain();
	}
	public static Style obtain()
	{
		return (Style)pool.obtain();
	}
}
