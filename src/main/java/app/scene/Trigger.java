/*
 * Pooled trigger record built on neat.Shadow, handed out by obtain or newShadow and returned with
 * recycle through one class-wide ObjectPool. It holds four releasable references and a state id.
 * reset starts it active with stateId 1, and dispose releases and nulls all four references before
 * the parent disposes.
 */
package app.scene;

public class Trigger extends neat.Shadow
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
               key=89;
               break;
            case 1:
               key=122;
               break;
            case 2:
               key=67;
               break;
            case 3:
               key=42;
               break;
            default:
               key=6;
               break;
         }
         chars[index]=(char)(chars[index]^key);
         index++;
      }
      className=new String(chars).intern();
      pool=new neat.system.ObjectPool(Trigger.class);
   }

   public void recycle() {
      pool.release(this);
   }

   public neat.SharedRef onEnter=null;

   public static neat.Shadow newShadow() {
      return (neat.Shadow)pool.obtain();
   }
   public static Trigger obtain() {
      return (Trigger)Trigger.pool.obtain();
   }

   /**
    * onExit and onTrigger are NodeRef while onEnter and onStay are SharedRef; dispose handles all
    * four the same way.
    */
   public neat.NodeRef onExit=null;

   public neat.SharedRef onStay=null;

   public neat.NodeRef onTrigger=null;

   public int stateId;

   public boolean active;

   public Trigger() {
      super();
   }

   public void reset() {
      super.reset();
      // After reset a trigger is active with stateId 1, not cleared to 0 or false.
      this.stateId=1;
      this.active=true;
   }

   public void dispose() {
      // Release then null for each reference, so a second dispose skips it; the parent is disposed
      // last.
      if (this.onEnter!=null) {
         this.onEnter.release();
         this.onEnter=null;
      }

      if (this.onExit!=null) {
         this.onExit.release();
         this.onExit=null;
      }

      if (this.onStay!=null) {
         this.onStay.release();
         this.onStay=null;
      }

      if (this.onTrigger!=null) {
         this.onTrigger.release();
         this.onTrigger=null;
      }

      super.dispose();
   }

   /**
    * Converts ClassNotFoundException into NoClassDefFoundError with the same message.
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
