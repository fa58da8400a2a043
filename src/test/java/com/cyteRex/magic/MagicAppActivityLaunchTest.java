/*
 * Checks what a normal launch leaves behind. The activity is resumed, with the game's GL view and
 * the web layout stacked in its content view. The phone record has no battery reading yet. The
 * shaker stays registered for sensor events until destroy removes it.
 */
package com.cyteRex.magic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.Test;

public class MagicAppActivityLaunchTest extends GameTestBase {
    @Test
    public void launchJoinsTheGameViewsAndDestroyStopsTheShaker() throws Exception {
        assertTrue(activity.isResumed());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        // The web layout comes second, so it is drawn over the game view.
        assertSame(activity.m_webLayout, content.getChildAt(1));
        JSONObject record = new JSONObject(MagicAppActivity.GetRecordByPhone());
        assertEquals(0, record.getInt("powerlev"));
        assertTrue(shadowOf(sensors).hasListener(activity.mShaker));

        controller.destroy();
        assertFalse(shadowOf(sensors).hasListener(activity.mShaker));
    }
}
