/* Stand-in for the Cocos2d-x engine's helper (stubs/): there is no GL thread here, so the game's
 * work runs at once on the calling thread. */
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    public static void runOnGLThread(Runnable runnable) {
        // Cocos2d-x instead queues this to run later on the GL thread.
        runnable.run();
    }
}
