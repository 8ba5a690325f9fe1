/*
 * Wraps one texture atlas loaded from "game.atlas" and hands out named regions from it. load()
 * must run before any getter, and dispose() frees the atlas textures that every returned region
 * draws from. libGDX's findRegion returns null for a name the atlas lacks.
 */
package com.alravik.ballgame.images;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ImageProvider {

	/**
	 * Captured once at construction, so later window resizes are not reflected.
	 */
	private int SCREEN_WIDTH = Gdx.graphics.getWidth();
	private int SCREEN_HEIGHT = Gdx.graphics.getHeight();

	private TextureAtlas atlas;

	private String locale;

	public ImageProvider(String locale) {
		this.locale = locale;
	}

	public void load() {
		 atlas = new TextureAtlas(Gdx.files
				.internal("game.atlas"));
	}

	public void dispose() {
		atlas.dispose();
	}

	public int getScreenWidth() {
		return SCREEN_WIDTH;
	}

	public int getScreenHeight() {
		return SCREEN_HEIGHT;
	}

	public TextureRegion getHelp() {

		return atlas.findRegion("Help"
				);
	}

	public TextureRegion getBack() {
		return atlas.findRegion("back");
	}

	public TextureRegion getBalls() {
		return atlas.findRegion("help");
	}

	public TextureRegion getLevelUp() {
		
		return atlas.findRegion("level_up");
	}

	public TextureRegion getGameOver() {

		return atlas.findRegion("Game_Over");
	}
	
	public TextureRegion getHelp1() {

		return atlas.findRegion("help1");
	}
	
	public TextureRegion getHelp2() {

		return atlas.findRegion("help2");
	}
	
	public TextureRegion getMain1() {

		return atlas.findRegion("menu_with_sound");
	}
	
	public TextureRegion getMain2() {

		return atlas.findRegion("menu_without_sound");
	}
}
