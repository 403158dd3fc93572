package app.scene;

public class ExtendedStyle extends Style
{
    public neat.SharedBuffer hoverImage = null;
    public int tabIndex;
    private static String lookupName2 = lookupName2();
	private static String lookupName2() {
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
    private static neat.system.ObjectPool pool2;
	private static Class cachedClass2 = null;
	static
	{
		String lookup = lookupName2;
					
		pool2 = new neat.system.ObjectPool(ExtendedStyle.class);
	}
	public void reset()
	{
		super.reset();
		
    	this.tabIndex = -1;
    	}
	
    /**
     * Releases the held references.
     */
    public void dispose()
    {
    	if(this.hoverImage != null)
    	{

    		this.hoverImage.release();
    		this.hoverImage = null;
    	}
    	super.dispose();
    }

	
	static Class loadClass2(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
	public void recycle()
	{
		pool2.release(this);
	}
	public static neat.Shadow newShadow()
	{
		return (neat.Shadow)pool2.obtain();
	}
	public static ExtendedStyle obtain2()
	{
		return (ExtendedStyle)pool2.obtain();
	}
	
}
