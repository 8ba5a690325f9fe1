package com.alravik.ballgame.Screens;

import com.alravik.ballgame.BallGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Help screen: the help image and, over it, the best balls-left of each level won so far. A touch,
 * BACK or DEL returns to the menu.
 */
public class HighScore extends InputAdapter implements Screen {

	private BallGame game;
	private SpriteBatch batch;
	private BitmapFont font;
	private Sprite sprite;
	private OrthographicCamera camera;
	private String line;

	public HighScore(BallGame game) {
		this.game = game;
	}

	@Override
	public void show() {
		// The menu's view: 270 wide when taller than 16:9, otherwise 480 high.
		camera = new OrthographicCamera();
		float aspectRatio = (float) Gdx.graphics.getHeight() / Gdx.graphics.getWidth();
		if (aspectRatio > 1.7778) {
			camera.setToOrtho(false, 270, 270 * aspectRatio);
		} else {
			camera.setToOrtho(false, 480 / aspectRatio, 480);
		}

		batch = new SpriteBatch();
		font = new BitmapFont(Gdx.files.internal("fonts/comic3.fnt"),
				Gdx.files.internal("fonts/comic3.png"), false);
		sprite = new Sprite(game.getImageProvider().getHelp());

		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);

		// LevelMax is one past the highest level won; each best is stored under its level number.
		int MaxLevel = BallGame.prefs.getInteger("LevelMax");
		line = "";
		for (int level = 1; level < MaxLevel; level++) {
			line = line + "level " + level + ": "
					+ BallGame.prefs.getInteger(Integer.toString(level)) + "\n";
		}
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		sprite.draw(batch);
		font.drawMultiLine(batch, line, 0, camera.viewportHeight - game.locale2);
		batch.end();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void hide() {
		dispose();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		if (batch != null) {
			batch.dispose();
			font.dispose();
		}
	}

	@Override
	public boolean keyDown(int keycode) {
		if ((keycode == Keys.BACK) || (keycode == Keys.DEL)) {
			game.gotoMenuScreen();
		}
		return true;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		game.gotoMenuScreen();
		return true;
	}
}
