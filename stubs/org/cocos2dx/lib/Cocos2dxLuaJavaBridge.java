// Plain stand-in for the Cocos2d-x Lua bridge, which is not rebuilt here. With no Lua side to call,
// it logs each call, so a run shows what the game would have received.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    public static int callLuaGlobalFunctionWithString(String function, String value) {
        Log.d("Cocos2dxLuaJavaBridge", function + "(" + value + ")");
        return 0;
    }
}
