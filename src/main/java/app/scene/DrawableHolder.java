package app.scene;

public class DrawableHolder extends neat.jb
{
	
	public neat.kb drawable = null;
	public neat.sb label = null;
	private static String lookupName = lookupName();
	private static String lookupName() {
        char[] enc = "".toCharArray();
        int i = 0;
        int end = enc.length;
        
        // Main decode loop
        while (i < end) {
            char ch = enc[i];
            int key = (i % 5 == 0) ? 14 : (i % 5 == 1) ? 17 : (i % 5 == 2) ? 71 : (i % 5 == 3) ? 13 : 75;
            enc[i] = (char)(ch ^ key);
            i++;
        }
        
        // String conversion
        return new String(enc).intern();
    }
	private static neat.system.g pool;
	
	private static Class cachedClass = null;
	static
	{
		String lookup = lookupName;
	
					
		pool = new neat.system.g(cachedClass != null ? cachedClass : (cachedClass = loadClass(lookup)));
	}
	public void g()
	{
		super.g();
		
    	}
	
    /**
     * Releases the held references.
     */
    public void h()
    {
    	if(this.drawable != null)
    	{

    		this.drawable.f();
    		this.drawable = null;
    	}
    	if(this.label != null)
    	{

    		this.label.f();
    		this.label = null;
    	}
    	super.h();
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
		pool.a(this);
	}
	public static neat.jb newShadow()
	{
		return (neat.jb)pool.a();
	}
	public static DrawableHolder obtain()
	{
		return (DrawableHolder)pool.a();
	}
}
