/*
 * Holds one drawable reference and one label buffer in a neat.Shadow subclass that is handed out
 * through a static pool built for DrawableHolder. obtain and newShadow both draw from that pool,
 * and recycle hands the instance back to it. dispose releases and clears both references before
 * the parent's dispose runs, while reset only defers to the parent.
 */
package app.scene;

public class DrawableHolder extends neat.Shadow
{
	
	public neat.Ref drawable = null;
	public neat.SharedBuffer label = null;
	private static String lookupName = lookupName();
	private static String lookupName() {
        char[] enc = "".toCharArray();
        int i = 0;
        int end = enc.length;
        
        // Main decode loop
        while (i < end) {
            char ch = enc[i];
            // Each character is XORed with one of five keys picked by its index modulo 5, and the
            // string is interned.
            int key = (i % 5 == 0) ? 14 : (i % 5 == 1) ? 17 : (i % 5 == 2) ? 71 : (i % 5 == 3) ? 13 : 75;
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
		pool = new neat.system.ObjectPool(DrawableHolder.class);
	}
	public void reset()
	{
		super.reset();
		
    	}
	
    /**
     * Releases the held references.
     */
    public void dispose()
    {
    	// Each reference is released and then set to null, so a second dispose skips it instead of
    	// releasing it again.
    	if(this.drawable != null)
    	{

    		this.drawable.release();
    		this.drawable = null;
    	}
    	if(this.label != null)
    	{

    		this.label.release();
    		this.label = null;
    	}
    	super.dispose();
    }

	
	static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
	public void recycle()
	{
		pool.release(this);
	}
	/**
	 * Goes through the same pool as obtain, but is typed as the base neat.Shadow for callers that
	 * only know that type.
	 */
	public static neat.Shadow newShadow()
	{
		return (neat.Shadow)pool.obtain();
	}
	public static DrawableHolder obtain()
	{
		return (DrawableHolder)pool.obtain();
	}
}
