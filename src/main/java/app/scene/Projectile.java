/*
 * Pooled projectile record built on neat.Shadow, taken from one class-wide ObjectPool via obtain
 * or newShadow and returned with recycle. reset clears most ints to 0, but ownerId, angle,
 * wrapCount and spawnFrame go to -1, range to 1000, and homing and alive to false. dispose
 * releases and nulls body, target and shadow before the parent disposes.
 */
package app.scene;

public class Projectile extends neat.Shadow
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
               key=24;
               break;
            case 1:
               key=111;
               break;
            case 2:
               key=107;
               break;
            case 3:
               key=116;
               break;
            default:
               key=108;
               break;
         }
         chars[index]=(char)(chars[index]^key);
         index++;
      }
      className=new String(chars).intern();
      pool=new neat.system.ObjectPool(Projectile.class);
   }

   public void recycle() {
      pool.release(this);
   }

   public neat.SharedRef body=null;

   public int hitPoints;

   public int speedX;

   public int speedY;

   public neat.Ref target=null;

   public int damage;

   public int lifeTicks;

   public int ownerId;

   public boolean homing;

   public int range;

   public int angle;

   public int wrapCount;

   public neat.SharedRef shadow=null;

   public int bounce;

   public boolean alive;

   public static neat.Shadow newShadow() {
      return (neat.Shadow)pool.obtain();
   }
   public static Projectile obtain() {
      return (Projectile)Projectile.pool.obtain();
   }

   /**
    * reset also covers maxHitPoints, spawnFrame and pierce, which are declared at the end of the
    * class.
    */
   public void reset() {
      super.reset();
      this.hitPoints=0;
      this.maxHitPoints=0;
      this.speedX=0;
      this.speedY=0;
      this.damage=0;
      this.lifeTicks=0;
      this.ownerId=-1;
      this.homing=false;
      // range is the only field reset to a nonzero positive value, 1000.
      this.range=1000;
      this.angle=-1;
      this.wrapCount=-1;
      this.spawnFrame=-1;
      this.bounce=0;
      this.pierce=0;
      this.alive=false;
   }

   public void dispose() {
      // body and shadow are SharedRef and target a plain Ref; all three follow the same
      // release-then-null order, so a second dispose skips them.
      if (this.body!=null) {
         this.body.release();
         this.body=null;
      }

      if (this.target!=null) {
         this.target.release();
         this.target=null;
      }

      if (this.shadow!=null) {
         this.shadow.release();
         this.shadow=null;
      }

      super.dispose();
   }

   /**
    * Wraps a missing class in NoClassDefFoundError with the original message.
    */
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      }
      catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * Reset to 0 together with hitPoints.
    */
   public int maxHitPoints;

   public int spawnFrame;

   public int pierce;
}
