package app.scene;

public class Style extends neat.jb
{
	public neat.sb content = null;

	public boolean enabled;
	public boolean clipped;
	public boolean visible;
	public int alpha;
	public boolean focusable;
	public int weight;

	public neat.sb leftEdge = null;
	public neat.sb topEdge = null;

	public neat.sb rightEdge = null;
	public neat.sb bottomEdge = null;

	public neat.sb cornerShape = null;
	public neat.sb shadow = null;

	public boolean pressed;
	public boolean selected;

	public boolean touchable;
	public boolean scrollable;
	public boolean wrapping;
	public boolean animated;
	public int zIndex;

	public neat.sb leftPadding = null;
	public neat.sb topPadding = null;

	public neat.sb rightPadding = null;
	public neat.sb bottomPadding = null;

	public neat.sb normalState = null;
	public neat.sb pressedState = null;
	public neat.sb disabledState = null;
	public neat.sb focusState = null;
	public int baseline;
	private static String lookupName = lookupName();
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
    public void h()
    {
    	if(this.leftEdge != null)
    	{

    		this.leftEdge.f();
    		this.leftEdge = null;
    	}
    	if(this.topEdge != null)
    	{

    		this.topEdge.f();
    		this.topEdge = null;
    	}
    	if(this.rightEdge != null)
    	{

    		this.rightEdge.f();
    		this.rightEdge = null;
    	}
    	if(this.bottomEdge != null)
    	{

    		this.bottomEdge.f();
    		this.bottomEdge = null;
    	}
    	if(this.cornerShape != null)
    	{

    		this.cornerShape.f();
    		this.cornerShape = null;
    	}
    	if(this.shadow != null)
    	{

    		this.shadow.f();
    		this.shadow = null;
    	}
    	if(this.leftPadding != null)
    	{

    		this.leftPadding.f();
    		this.leftPadding = null;
    	}
    	if(this.topPadding != null)
    	{

    		this.topPadding.f();
    		this.topPadding = null;
    	}
    	if(this.rightPadding != null)
    	{

    		this.rightPadding.f();
    		this.rightPadding = null;
    	}
    	if(this.bottomPadding != null)
    	{

    		this.bottomPadding.f();
    		this.bottomPadding = null;
    	}
    	if(this.normalState != null)
    	{

    		this.normalState.f();
    		this.normalState = null;
    	}
    	if(this.pressedState != null)
    	{

    		this.pressedState.f();
    		this.pressedState = null;
    	}
    	if(this.disabledState != null)
    	{

    		this.disabledState.f();
    		this.disabledState = null;
    	}
    	if(this.focusState != null)
    	{

    		this.focusState.f();
    		this.focusState = null;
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
	public static Style obtain()
	{
		return (Style)pool.a();
	}
}
