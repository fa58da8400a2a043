// Plain stand-in for the Cocos2d-x engine's GL view, which is not rebuilt here. It draws nothing.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    // With no engine there is no touch handling for this to change.
    public void setMultipleTouchEnabled(boolean enabled) {
    }
}
