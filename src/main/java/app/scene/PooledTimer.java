/*
 * A pooled Shadow subclass holding one duration in milliseconds, taken from a class-wide
 * ObjectPool through obtain or newShadow and returned through recycle. reset puts the duration
 * back to 1000 after the superclass reset.
 */
package app.scene;

import neat.Shadow;
import neat.system.ObjectPool;

/**
 * Recyclable Timer
 */
public class PooledTimer extends Shadow {
    
    private static ObjectPool pool;

    /**
     * Reset to 1000 by reset; callers assign their own value after obtaining an instance.
     */
    public int durationMs;
    
    public void recycle() {
        // Hands this instance to the shared pool's release; what happens to it there is decided by
        // ObjectPool.
        pool.release(this);
    }
    
    /**
     * 从对象池获取实例
     */
    public static Shadow newShadow() {
        // Same pool call as obtain, but typed as the base Shadow for callers that work with the
        // base type.
        return (Shadow) pool.obtain();
    }
    
    /**
     * 从对象池获取实例
     */
    public static PooledTimer obtain() {
        // The pool is created for PooledTimer.class, so this cast expects objects of that class.
        return (PooledTimer) pool.obtain();
    }
    
    @Override
    public void reset() {
        super.reset();
        durationMs = 1000;
    }
    
    @Override
    public void dispose() {
        // Only the superclass is cleaned up, since durationMs holds no resource.
        super.dispose();
    }
    
    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
     * same message, so callers need no try block.
     */
    static Class forName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    private static Class cachedClass;
    private static String lookupName;
    static {
        // Decodes the class name the pool is created for
        char[] data = "".toCharArray();
        char[] transformed = data;
        int length = data.length;
        char[] working = transformed;
        int index = 0;
        int loopIndex = length;
        boolean loop = index < loopIndex;
        while (loop) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 53;
                    break;
                case 1:
                    key = 100;
                    break;
                case 2:
                    key = 124;
                    break;
                case 3:
                    key = 54;
                    break;
                default:
                    key = 25;
                    break;
            }
            transformed[index] ^= key;
            loop = ++index < loopIndex;
        }
        lookupName = new String(working).intern();
        // Created last in the static block; obtain, newShadow and recycle all go through this
        // pool.
        pool = new ObjectPool(PooledTimer.class);
    }
}
