/*
 * Pooled visual-effect record built on neat.Shadow, taken from one class-wide ObjectPool through
 * obtain or newShadow and returned with recycle. reset zeroes its five int fields. dispose
 * releases and nulls the sprite, trail and glow references, then lets the parent dispose.
 */
package app.scene;

public class SpriteEffect extends neat.Shadow
{
   private static neat.system.ObjectPool pool;

   private static Class poolClass;

   private static String className;

   static {
      char[] chars="".toCharArray();
      int index=0;
      // XOR-decode the pooled class name with a five-byte rolling key
      while (index<chars.length) {
         int key;
         switch (index%5) {
            case 0:
               key=40;
               break;
            case 1:
               key=10;
               break;
            case 2:
               key=18;
               break;
            case 3:
               key=109;
               break;
            default:
               key=96;
               break;
         }
         chars[index]=(char)(chars[index]^key);
         index++;
      }
      className=new String(chars).intern();
      // The pool exists from class initialization onward, before any obtain call.
      pool=new neat.system.ObjectPool(SpriteEffect.class);
   }

   public void recycle() {
      pool.release(this);
   }

   public neat.Ref sprite=null;

   /**
    * Uses the same pool as obtain, returned as the base neat.Shadow type.
    */
   public static neat.Shadow newShadow() {
      return (neat.Shadow)pool.obtain();
   }
   public static SpriteEffect obtain() {
      return (SpriteEffect)SpriteEffect.pool.obtain();
   }

   public int startX;

   public int startY;

   public int startFrame;

   public neat.Ref trail=null;

   public int fadeTicks;

   public int lifeTicks;

   public neat.Ref glow=null;

   public SpriteEffect() {
      super();
   }

   /**
    * reset leaves the three references alone; they are cleared only in dispose.
    */
   public void reset() {
      super.reset();
      this.startX=0;
      this.startY=0;
      this.startFrame=0;
      this.fadeTicks=0;
      this.lifeTicks=0;
   }

   public void dispose() {
      // Nulling each reference right after release means a repeated dispose does not release it
      // again.
      if (this.sprite!=null) {
         this.sprite.release();
         this.sprite=null;
      }

      if (this.trail!=null) {
         this.trail.release();
         this.trail=null;
      }

      if (this.glow!=null) {
         this.glow.release();
         this.glow=null;
      }

      // The parent is disposed last, after the three references are cleared.
      super.dispose();
   }

   /**
    * Rethrows a missing class as NoClassDefFoundError, keeping the message.
    */
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      }
      catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
