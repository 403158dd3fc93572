/*
 * Pooled enemy record built on neat.Shadow, obtained through obtain or newShadow and returned with
 * recycle via one class-wide ObjectPool. It holds fourteen releasable references plus a few
 * counters and flags. reset restores the counters, and dispose releases and nulls every one of the
 * fourteen references before disposing the parent.
 */
package app.scene;

public class Enemy extends neat.Shadow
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
               key=13;
               break;
            case 1:
               key=47;
               break;
            case 2:
               key=21;
               break;
            case 3:
               key=9;
               break;
            default:
               key=83;
               break;
         }
         chars[index]=(char)(chars[index]^key);
         index++;
      }
      className=new String(chars).intern();
      pool=new neat.system.ObjectPool(Enemy.class);
   }

   public void recycle() {
      pool.release(this);
   }

   public neat.Ref body=null;

   public int health;

   public int score;

   public neat.SharedRef weapon=null;

   public int maxHealth;

   public neat.Ref move=null;

   public neat.Ref attack=null;

   public neat.Ref hurt=null;

   public neat.Ref die=null;

   public neat.Ref spawn=null;

   public neat.Ref idle=null;

   public neat.Ref chase=null;

   public neat.Ref flee=null;

   public neat.SharedRef sprite=null;

   public int cooldown;

   public neat.Ref aura=null;

   public static neat.Shadow newShadow() {
      return (neat.Shadow)pool.obtain();
   }
   public static Enemy obtain() {
      return (Enemy)Enemy.pool.obtain();
   }

   /**
    * Static, so it is shared by all enemies and is not touched by reset or dispose here.
    */
   public static int instances;

   public boolean alerted;

   public neat.Ref drop=null;

   public neat.Ref label=null;

   public Enemy() {
      super();
   }

   public void reset() {
      super.reset();
      // After reset health is 0 against a maxHealth of 75; nothing here raises health, so it stays
      // 0 until other code sets it.
      this.health=0;
      this.score=0;
      this.maxHealth=75;
      // cooldown resets to -1, unlike health and score, which reset to 0.
      this.cooldown=-1;
      this.alerted=false;
   }

   public void dispose() {
      // Release-then-null for each reference means a repeated dispose does no double release.
      if (this.body!=null) {
         this.body.release();
         this.body=null;
      }

      if (this.weapon!=null) {
         this.weapon.release();
         this.weapon=null;
      }

      if (this.move!=null) {
         this.move.release();
         this.move=null;
      }

      if (this.attack!=null) {
         this.attack.release();
         this.attack=null;
      }

      if (this.hurt!=null) {
         this.hurt.release();
         this.hurt=null;
      }

      if (this.die!=null) {
         this.die.release();
         this.die=null;
      }

      if (this.spawn!=null) {
         this.spawn.release();
         this.spawn=null;
      }

      if (this.idle!=null) {
         this.idle.release();
         this.idle=null;
      }

      if (this.chase!=null) {
         this.chase.release();
         this.chase=null;
      }

      if (this.flee!=null) {
         this.flee.release();
         this.flee=null;
      }

      if (this.sprite!=null) {
         this.sprite.release();
         this.sprite=null;
      }

      if (this.aura!=null) {
         this.aura.release();
         this.aura=null;
      }

      if (this.drop!=null) {
         this.drop.release();
         this.drop=null;
      }

      if (this.label!=null) {
         this.label.release();
         this.label=null;
      }

      // The parent is disposed only after all fourteen references are cleared.
      super.dispose();
   }

   /**
    * Converts ClassNotFoundException into NoClassDefFoundError, keeping its message.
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
