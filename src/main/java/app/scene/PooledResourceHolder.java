/*
 * Holds up to two Resource references in a Shadow subclass whose instances are reused through one
 * class-wide ObjectPool. Callers take an instance with obtain or newShadow, fill the public
 * resource fields and hand it back with recycle. The pool is built in the static initializer,
 * which runs before any static method or instance of this class can be used. dispose releases and
 * clears both resources, while reset leaves them as they are.
 */
package app.scene;

import neat.Shadow;
import neat.Resource;
import neat.system.ObjectPool;

/**
 * Recyclable resource holder.
 */
public class PooledResourceHolder extends Shadow {
    
    private static ObjectPool pool;

    
    /** Primary allocated resource */
    public Resource primaryResource = null;
    
    /** Secondary allocated resource */
    public Resource secondaryResource = null;
    
    /**
     * Hands this instance to the shared pool's release; what happens to it there is decided by
     * ObjectPool.
     */
    public void recycle() {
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
    public static PooledResourceHolder obtain() {
        // The pool is created for PooledResourceHolder.class, so this cast expects objects of that
        // class.
        return (PooledResourceHolder) pool.obtain();
    }
    
    @Override
    public void reset() {
        // Only the superclass state is reset; primaryResource and secondaryResource are not
        // cleared here, so a recycled holder keeps its resources unless dispose ran.
        super.reset();
    }
    
    @Override
    public void dispose() {
        // Superclass cleanup runs first, then each non-null resource is released and its field
        // nulled, so a second dispose finds nulls and releases nothing again.
        super.dispose();
        if (primaryResource != null) {
            primaryResource.release();
            primaryResource = null;
        }
        if (secondaryResource != null) {
            secondaryResource.release();
            secondaryResource = null;
        }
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
                    key = 87;
                    break;
                case 1:
                    key = 118;
                    break;
                case 2:
                    key = 27;
                    break;
                case 3:
                    key = 118;
                    break;
                default:
                    key = 79;
                    break;
            }
            transformed[index] ^= key;
            loop = ++index < loopIndex;
        }
        lookupName = new String(working).intern();
        // Created last in the static block; obtain, newShadow and recycle all go through this
        // pool.
        pool = new ObjectPool(PooledResourceHolder.class);
    }
}
