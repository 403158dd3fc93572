package app.scene;

public class ExtendedStyle extends Style
{
    public neat.sb hoverImage = null;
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
    private static neat.system.g pool2;
	private static Class cachedClass2 = null;
	static
	{
		String lookup = lookupName2;
					
		pool2 = new neat.system.g(cachedClass2 != null ? cachedClass2 : (cachedClass2 = loadClass2(lookup)));
	}
	public void g()
	{
		super.g();
		
    	this.tabIndex = -1;
    	}
	
    /**
     * Releases the held references.
     */
    public void h()
    {
    	if(this.hoverImage != null)
    	{

    		this.hoverImage.f();
    		this.hoverImage = null;
    	}
    	super.h();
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
		pool2.a(this);
	}
	public static neat.jb newShadow()
	{
		return (neat.jb)pool2.a();
	}
	public static ExtendedStyle obtain2()
	{
		return (ExtendedStyle)pool2.a();
	}
	
}
