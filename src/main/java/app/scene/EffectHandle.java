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
      do {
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
      } while (index<chars.length);
      className=new String(chars).intern();
      pool=new neat.system.ObjectPool(poolClass!=null ? poolClass : (poolClass=classForName(className)));
   }

   public void recycle() {
      pool.put(this);
   }

   public static neat.Shadow newShadow() {
      return (neat.Shadow)pool.take();
   }
   public static EffectHandle obtain() {
      return (EffectHandle)EffectHandle.pool.take();
   }

   public static transient neat.SharedRef _default;

   public EffectHandle() {
            {
      }

   }

   static Class classForName(String className) {
      try {
         return Class.forName(className);
      }
      catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
