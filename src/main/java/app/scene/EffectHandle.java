/*
 * Pooled value holder built on neat.ValueShadow, handed out by obtain or newShadow and returned
 * with recycle through one class-wide ObjectPool. It adds no instance state, only a static default
 * reference.
 */
package app.scene;

public final class EffectHandle extends neat.ValueShadow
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
               key=30;
               break;
            case 1:
               key=85;
               break;
            case 2:
               key=72;
               break;
            case 3:
               key=100;
               break;
            default:
               key=39;
               break;
         }
         chars[index]=(char)(chars[index]^key);
         index++;
      }
      className=new String(chars).intern();
      // Created at class initialization, so the pool exists before any obtain call.
      pool=new neat.system.ObjectPool(EffectHandle.class);
   }

   public void recycle() {
      pool.release(this);
   }

   public static neat.Shadow newShadow() {
      return (neat.Shadow)pool.obtain();
   }
   public static EffectHandle obtain() {
      return (EffectHandle)EffectHandle.pool.obtain();
   }

   /**
    * Class-wide rather than per instance; nothing here releases or resets it when an instance is
    * recycled.
    */
   public static transient neat.SharedRef _default;

   public EffectHandle() {
   }

   /**
    * Rethrows a missing class as NoClassDefFoundError with the same message.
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
