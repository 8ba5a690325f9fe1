package com.alravik.ballgame.desktop;

import com.alravik.ballgame.BallGame;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * Desktop start: a portrait window with no ad banner, so no listener and no strips.
 */
public class DesktopLauncher {
	public static void main(String[] arg) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.width = 540;
		config.height = 960;
		// Quit ends the program with status 0, not the -1 that forceExit would give.
		config.forceExit = false;
		new LwjglApplication(new BallGame(null, 0, 0), config);
	}
}
