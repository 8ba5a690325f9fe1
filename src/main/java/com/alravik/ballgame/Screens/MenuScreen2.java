/*
 * Runs the main menu. show() sets up a camera that keeps either a 270-unit width or a 480-unit
 * height, depending on the screen's aspect. It also creates the batch and renderer, reads the
 * highest stored level and places five circular hit areas. render() draws one of two full-screen
 * background images, chosen by the game's sound flag; the circles themselves are never drawn.
 * touchDown converts each touch into camera units and tests it against every circle, and the index
 * of a circle that is hit picks an action in processBall. show() must run before render or
 * touchDown, because it creates the camera and list they use.
 */
package com.alravik.ballgame.Screens;

import com.alravik.ballgame.BallGame;
import com.alravik.ballgame.images.ImageProvider;
import com.alravik.ballgame.view.Ball;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

public class MenuScreen2 implements Screen, InputProcessor {

	private BallGame game;
	private ShapeRenderer shapeRenderer;
	private SpriteBatch batch;
	/**
	 * Highest level read from preferences; libGDX returns 0 when the key is absent, which the
	 * replay action treats as level 1.
	 */
	private int MaxLevel = 0;

	private TextureRegion backgroundImage;
	private TextureRegion backgroundImage2;

	private Sprite sprite;
	private Sprite sprite2;

	private ArrayList<Ball> mainBalls;
	private OrthographicCamera camera;
	private ImageProvider imageProvider;

	public MenuScreen2(BallGame game) {
		this.game = game;
	}

	@Override
	public void show() {
		imageProvider = game.getImageProvider();
		camera = new OrthographicCamera();
		camera.setToOrtho(false);
		int height = Gdx.graphics.getHeight();
		int width = Gdx.graphics.getWidth();

		// Example: a 1080x2340 screen gives 2.17, above 16:9, so the width stays 270 and the
		// height becomes about 585; a 1280x720 screen gives 0.5625, so the height stays 480 and
		// the width becomes about 853.
		float aspectRatio = (float) height / width;
		float X = 270;
		float Y = 480;

		if (aspectRatio > 1.7778) { // taller than 16:9: fixed width
			Y = X * aspectRatio;
			camera.viewportHeight = Y;
			camera.viewportWidth = X;
			// Centering at half the viewport puts world (0,0) at the bottom-left corner, the
			// origin the circle coordinates assume.
			camera.position.set(X / 2, Y / 2, 0);
		} else { // otherwise fixed height
			Y = 480;
			X = Y / aspectRatio;
			camera.viewportHeight = Y;
			camera.viewportWidth = X;
			camera.position.set(X / 2, Y / 2, 0);
		}
		shapeRenderer = new ShapeRenderer();
		shapeRenderer.setProjectionMatrix(camera.combined);

		batch = new SpriteBatch();
		// Makes this screen receive touches and keys; catching the back key routes it to keyDown
		// instead of the system.
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);

		MaxLevel = BallGame.prefs.getInteger("LevelMax");

		mainBalls = new ArrayList<Ball>();

		backgroundImage = imageProvider.getMain1();
		backgroundImage2 = imageProvider.getMain2();

		sprite = new Sprite(backgroundImage);
		sprite2 = new Sprite(backgroundImage2);

		// Must follow the list's creation above, since it fills that list.
		initMainBalls();

	}

	/**
	 * List order defines the index processBall receives: 0 play, 1 replay, 2 sound, 3 quit, 4
	 * help. Speed and mass are zero, so the circles never move.
	 */
	private void initMainBalls() {

		Ball b = new Ball(95f, 342f, 57f, 0, 0, 0, false, Color.GREEN, true);
		mainBalls.add(b);

		b = new Ball(181f, 240f, 65f, 0, 0, 0, false, Color.BLUE, true);
		mainBalls.add(b);

		b = new Ball(41f, 57f, 27f, 0, 0, 0, false, Color.ORANGE, true);
		mainBalls.add(b);

		b = new Ball(235f, 57f, 25f, 0, 0, 0, false, Color.RED, true);
		mainBalls.add(b);

		b = new Ball(97f, 144f, 45f, 0, 0, 0, false, Color.YELLOW, false);
		mainBalls.add(b);

	}

	@Override
	public void render(float delta) {
		
		camera.update();

		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		Gdx.gl.glClearColor(0, 0, 0, 0);
		// Toggling sound in processBall swaps the background on the next frame.
		if (game.soundOn) {
			sprite.draw(batch);
		} else {
			sprite2.draw(batch);
		}
		batch.end();
	}

	@Override
	public void resize(int width, int height) {
	}

	/**
	 * The batch and renderer are released whenever the screen is hidden; show() creates new ones.
	 */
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
		// Skips disposal if show() never ran.
		if (batch != null) {
			batch.dispose();
			shapeRenderer.dispose();
		}
	}

	@Override
	public boolean keyDown(int keycode) {
		boolean processed = false;
		if (keycode == Keys.BACK) {
			Gdx.app.exit();
			processed = true;
		}
		return processed;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	private void processBall(int i) {

		switch (i) {
		// Stores level 1 and flushes before changing screens, so the stored current level is
		// written before the switch.
		case 0: // Play
			int CurrentLevel = 1;
			BallGame.prefs.putInteger("CurrentLevel", CurrentLevel); // LEVEL
			BallGame.prefs.flush();
			game.startGame(CurrentLevel);
			game.gotoGameScreen();

			break;
		case 1: // Replay
			// A missing stored level reads as 0 and is raised to 1.
			if (MaxLevel == 0) {
				MaxLevel = 1;
			}
			CurrentLevel = MaxLevel;
			BallGame.prefs.putInteger("CurrentLevel", CurrentLevel); // LEVEL
			BallGame.prefs.flush();
			game.startGame(CurrentLevel);
			game.gotoGameScreen();
			break;

		case 2: // Sound

			// Toggles from the stored flag rather than game.soundOn, then writes the inverse to
			// preferences, the sound manager and the game.
			boolean soundOn = BallGame.prefs.getBoolean("SoundOn");
			if (soundOn) {
				BallGame.prefs.putBoolean("SoundOn", false);
				BallGame.prefs.flush();
				game.soundManager.isSoundOn = false;
				game.soundOn = false;
			} else {
				BallGame.prefs.putBoolean("SoundOn", true);
				BallGame.prefs.flush();
				game.soundManager.isSoundOn = true;
				game.soundOn = true;
			}

			break;
		case 3: // Quit
			Gdx.app.exit();
			break;
		case 4: // Help
			game.showHigh();
			break;
		case 9:
			// Opens a link chosen by platform type; any other platform does nothing.
			switch (Gdx.app.getType()) {
			case Android:
				Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.rootuninstaller.bstats");
				break;
			case iOS:
				Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.rootuninstaller.bstats");
				break;
			case Desktop:
				Gdx.net.openURI("https:facebook.com");
				break;
			default:

			}
			break;
		}

	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		Vector3 touchPos = new Vector3();
		touchPos.set(screenX, screenY, 0);
		camera.unproject(touchPos);

		// Every circle containing the point fires in index order, so overlapping circles would
		// trigger several actions from one touch.
		for (int i = 0; i < mainBalls.size(); i++) {
			Ball ball = mainBalls.get(i);
			if (MenuScreen2.isBallTouched(ball.x, ball.y, ball.radius,
					touchPos.x, touchPos.y)) {
				processBall(i);
			}
		}

		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		Vector3 touchPos = new Vector3();
		touchPos.set(screenX, screenY, 0);
		camera.unproject(touchPos);

		return false;
	}

	/**
	 * Compares squared distance with squared radius to avoid a square root; a point exactly on the
	 * edge is not a hit. Example: ball (95,342), radius 57, touch (130,380): 35²+38² = 2669 <
	 * 3249, so it is a hit.
	 */
	public static boolean isBallTouched(float Ballx, float Bally,
			float BallRadius, float x, float y) {

		if (Math.pow(x - Ballx, 2) + Math.pow(y - Bally, 2) < Math.pow(
				BallRadius, 2)) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}
}
