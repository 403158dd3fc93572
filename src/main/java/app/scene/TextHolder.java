/*
 * Wraps a single Icon reference in a neat.Shadow subclass. obtain and newShadow both draw from one
 * static pool built for TextHolder, and recycle returns the instance to it. dispose releases the
 * icon and clears the field before the parent's dispose runs, while reset only defers to the
 * parent.
 */
package app.scene;

public class TextHolder extends neat.Shadow
{
	
	public Icon icon = null;
	private static String lookupName = lookupName();
	private static String lookupName() {
        char[] enc = "".toCharArray();
        int i = 0;
        int end = enc.length;
        
        // Main decode loop
        while (i < end) {
            char ch = enc[i];
            int key = (i % 5 == 0) ? 12 : (i % 5 == 1) ? 97 : (i % 5 == 2) ? 103 : (i % 5 == 3) ? 54 : 72;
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
		pool = new neat.system.ObjectPool(TextHolder.class);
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
    	// Clearing the field after release keeps a second dispose from releasing the same icon
    	// again.
    	if(this.icon != null)
    	{

    		this.icon.release();
    		this.icon = null;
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
	public static neat.Shadow newShadow()
	{
		return (neat.Shadow)pool.obtain();
	}
	public static TextHolder obtain()
	{
		return (TextHolder)pool.obtain();
	}
}
