/*
 * Touching the Quit ball at (235, 57) and then stopping the application must record no uncaught
 * exception. The help texture's handle must end at 0, the value a disposed libGDX texture holds.
 */
package com.alravik.ballgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import org.junit.Test;

import static org.junit.Assert.*;

/** The Quit ball ends the program, and BallGame.dispose frees everything. */
public class QuitTest extends GameDriver {

    @Test
    public void quitEndsTheGameAndDisposesWithoutException() throws Exception {
        touch(235, 57);
        ((LwjglApplication) Gdx.app).stop();
        assertNull(failure);
        assertEquals(0, BallGame.imageProvider.getHelp().getTexture().getTextureObjectHandle());
    }
}
