/*
 * A pooled Shadow subclass carrying per-instance display state (lifetime, scale, rotation, offset,
 * alpha and frame counters) as public fields that callers read and write directly. Instances come
 * from one class-wide ObjectPool through obtain or newShadow and go back through recycle. reset
 * restores every field to a fixed default after the superclass reset, so values from an earlier
 * use do not carry over once reset has run.
 */
package app.scene;

import neat.Shadow;
import neat.system.ObjectPool;

/**
 * Recyclable Sprite
 */
public class PooledSprite extends Shadow {
    
    private static ObjectPool pool;

    
    /** 寿命 */
    public int lifetime;
    
    /** 缩放 X */
    public float scaleX;
    
    /** 缩放 Y */
    public float scaleY;
    
    /** 旋转角度 */
    public float rotation;
    
    /** 位置偏移 X */
    public float offsetX;
    
    /** 位置偏移 Y */
    public float offsetY;
    
    /** 透明度 */
    public float alpha;
    
    /** 帧索引 */
    public int frameIndex;
    
    /** 总帧数 */
    public int frameCount;
    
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
    public static PooledSprite obtain() {
        // The pool is created for PooledSprite.class, so this cast expects objects of that class.
        return (PooledSprite) pool.obtain();
    }
    
    @Override
    public void reset() {
        super.reset();
        // Defaults: lifetime 1000, scale factors and alpha 1.0, and rotation, offsets, frameIndex
        // and frameCount 0, so frame counts must be set by the caller after each reset.
        lifetime = 1000;
        scaleX = 1.0f;
        scaleY = 1.0f;
        rotation = 0.0f;
        offsetX = 0.0f;
        offsetY = 0.0f;
        alpha = 1.0f;
        frameIndex = 0;
        frameCount = 0;
    }
    
    @Override
    public void dispose() {
        // None of this class's fields holds a resource, so dispose has nothing to release beyond
        // the superclass.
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
                    key = 10;
                    break;
                case 1:
                    key = 7;
                    break;
                case 2:
                    key = 69;
                    break;
                case 3:
                    key = 30;
                    break;
                default:
                    key = 68;
                    break;
            }
            transformed[index] ^= key;
            loop = ++index < loopIndex;
        }
        lookupName = new String(working).intern();
        // Created last in the static block; obtain, newShadow and recycle all go through this
        // pool.
        pool = new ObjectPool(PooledSprite.class);
    }
}
