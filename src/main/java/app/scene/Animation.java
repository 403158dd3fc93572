/*
 * Drives an output value from the attached KeyFrame command, optionally blending toward a second
 * KeyFrame target by elapsed ticks. setTarget, attach and reset only mark the node dirty; the next
 * tick or onStep then runs update, which interpolates and writes the result to the output. The
 * target is owned here: it is released when replaced, cleared or disposed. Subclasses hook in
 * through onUpdate and must supply release.
 */
package app.scene;

public abstract class Animation extends AbstractNode implements FrameListener,StepListener
{

   /**
    * Key frame to blend toward; while null, update writes the command's own value unchanged.
    */
   protected KeyFrame target=null;

   private int elapsed;

   private boolean needsUpdate;

   protected void update() {
      this.onUpdate();
      this.needsUpdate=false;
      // Example: command value 10, target value 30, 5 of 10 ticks elapsed gives 10+(30-10)*5/10 =
      // 20.
      int startValue=((KeyFrame)this.getCommand()).value;
      if (this.target!=null) {
         startValue=this.lerp(startValue,this.target.value);
      }

      // A negative result leaves the output at its previous value.
      if (startValue>=0) {
         this.getOutput().setValue(startValue);
      }

   }

   protected void onUpdate() {
   }

   /**
    * The old target is released before the new one is stored; passing null just clears it, yet
    * elapsedTicks is still recorded and an update is still flagged.
    */
   void setTarget(KeyFrame newTarget, int elapsedTicks) {
      if (this.target!=null) {
         this.target.release();
         this.target=null;
      }

      if (newTarget!=null) {
         this.target=newTarget;
      }

      this.elapsed=elapsedTicks;
      this.needsUpdate=true;
   }

   protected int getElapsed() {
      return this.elapsed;
   }

   protected int lerp(int fromValue, int toValue) {
      if (this.target==null) {
         return fromValue;
      }
      KeyFrame t1=(KeyFrame)this.getCommand();
      // Multiplies before dividing, so truncation happens once; the command's duration must be
      // nonzero or integer division throws ArithmeticException.
      return fromValue+(toValue-fromValue)*this.elapsed/t1.duration;
   }

   protected float lerp(float fromValue, float toValue) {
      if (this.target==null) {
         return fromValue;
      }
      KeyFrame t1=(KeyFrame)this.getCommand();
      return fromValue+(toValue-fromValue)*this.elapsed/t1.duration;
   }

   public abstract void release();

   protected void attach(Command command) {
      super.attach(command);
      // The type check runs after super.attach, so any non-KeyFrame command fails here with
      // errorPrefix plus the command's text.
      if (!(command instanceof KeyFrame)) {
         throw new RuntimeException(new StringBuffer(errorPrefix).append(command).toString());
      }

      this.needsUpdate=true;
   }

   public void tick() {
      if (this.needsUpdate) {
         this.update();
      }

   }

   public void onStep(int delta) {
      if (this.needsUpdate) {
         this.update();
      }

   }

   public void onStart() {
   }

   public void onStop() {
   }

   public void reset() {
      super.reset();
      // The target is kept across reset; only the elapsed count and the dirty flag change.
      this.needsUpdate=true;
      this.elapsed=0;
   }

   public void dispose() {
      // The hook runs before the target is released, so a subclass can still read it.
      this.onUpdate();
      if (this.target!=null) {
         this.target.release();
         this.target=null;
      }

      super.dispose();
   }

   private static String errorPrefix;

   static {
      char[] chars="".toCharArray();
      int index=0;
      // XOR-decode the error message prefix with a five-byte rolling key
      while (index<chars.length) {
         int key;
         switch (index%5) {
            case 0:
               key=110;
               break;
            case 1:
               key=77;
               break;
            case 2:
               key=17;
               break;
            case 3:
               key=83;
               break;
            default:
               key=32;
               break;
         }
         chars[index]=(char)(chars[index]^key);
         index++;
      }
      errorPrefix=new String(chars).intern();
   }

   public Animation() {
      super();
   }
}
