/*
 * Extends Style with a hover image buffer and a tab index, pooled through its own static pool,
 * separate from Style's. reset applies Style's defaults first and then sets tabIndex to -1.
 * dispose releases the hover image, then lets Style release its own buffers.
 */
package app.scene;

public class ExtendedStyle extends Style
{
    public neat.SharedBuffer hoverImage = null;
    public int tabIndex;
    private static String lookupName = lookupName();
	private static String lookupName() {
        char[] enc = "".toCharArray();
        int i = 0;
        int end = enc.length;
        
        // Main decode loop
        while (i < end) {
            char ch = enc[i];
            int key = (i % 5 == 0) ? 10 : (i % 5 == 1) ? 46 : (i % 5 == 2) ? 41 : (i % 5 == 3) ? 94 : 102;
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
		pool = new neat.system.ObjectPool(ExtendedStyle.class);
	}
	public void reset()
	{
		super.reset();
		
    	// Set after super.reset so it is not overwritten. The field has no initializer, so until
    	// reset runs it holds Java's default of 0.
    	this.tabIndex = -1;
    	}
	
    /**
     * Releases the held references.
     */
    public void dispose()
    {
    	// Clearing the field after release means a repeated dispose does not release the same
    	// buffer twice.
    	if(this.hoverImage != null)
    	{

    		this.hoverImage.release();
    		this.hoverImage = null;
    	}
    	super.dispose();
    }

	
	/**
	 * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError and keeps
	 * only the message.
	 */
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
	public static neat.Shadow newShadow()
	{
		return (neat.Shadow)pool.obtain();
	}
	public static ExtendedStyle obtain()
	{
		return (ExtendedStyle)pool.obtain();
	}
	
}
