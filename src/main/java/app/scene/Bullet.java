/*
 * Pooled bullet record built on neat.Shadow: instances come from one class-wide ObjectPool through
 * obtain or newShadow and go back with recycle. reset sets all six int fields to -1 and clears
 * active. dispose releases and nulls the sprite, trail, hitbox and effect references, then hands
 * on to the parent.
 */
package app.scene;

public class Bullet extends neat.Shadow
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
               key=73;
               break;
            case 1:
               key=28;
               break;
            case 2:
               key=92;
               break;
            case 3:
               key=58;
               break;
            default:
               key=21;
               break;
         }
         chars[index]=(char)(chars[index]^key);
         index++;
      }
      className=new String(chars).intern();
      // The pool is created when the class is first initialized, so obtain works from then on.
      pool=new neat.system.ObjectPool(Bullet.class);
   }

   public void recycle() {
      pool.release(this);
   }

   public neat.Ref sprite=null;

   public boolean active;

   public neat.Ref trail=null;

   /**
    * Draws from the same pool as obtain, only returned as the base neat.Shadow type.
    */
   public static neat.Shadow newShadow() {
      return (neat.Shadow)pool.obtain();
   }
   public static Bullet obtain() {
      return (Bullet)Bullet.pool.obtain();
   }

   public int speedX;

   public int speedY;

   public neat.Ref hitbox=null;

   public int damage;

   public int lifeTicks;

   public neat.SharedRef effect=null;

   public int ownerId;

   public int bounces;

   public Bullet() {
      super();
   }

   public void reset() {
      super.reset();
      this.active=false;
      this.speedX=-1;
      this.speedY=-1;
      this.damage=-1;
      this.lifeTicks=-1;
      this.ownerId=-1;
      this.bounces=-1;
   }

   public void dispose() {
      // Each reference is nulled right after release, so a second dispose skips it rather than
      // releasing it twice.
      if (this.sprite!=null) {
         this.sprite.release();
         this.sprite=null;
      }

      if (this.trail!=null) {
         this.trail.release();
         this.trail=null;
      }

      if (this.hitbox!=null) {
         this.hitbox.release();
         this.hitbox=null;
      }

      if (this.effect!=null) {
         this.effect.release();
         this.effect=null;
      }

      // The parent is disposed last, after this class's own references are gone.
      super.dispose();
   }

   /**
    * Turns a missing class into NoClassDefFoundError, an unchecked Error, keeping the original
    * message.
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
