/*
 * Runs one level of a libGDX ball game. Red balls bounce inside a bordered field, and the player
 * presses to place a cyan ball flagged as expanding, which joins the bouncing balls on release.
 * show sets up the camera and bounds, and initGame builds one red ball per level from the stored
 * "CurrentLevel". Each render draws the balls, turns the player's ball area into a coverage
 * percentage, draws the status text, then either steps the physics through gameUpdate or freezes
 * play once checkGameStatus reports the level is over. The touch handlers and pause share alagBall
 * and the drawing and touchup flags. After a win or loss, touches on HomeBall or playAgainBall go
 * to the menu or restart.
 */
package com.alravik.ballgame.Screens;

import com.alravik.ballgame.BallGame;
import com.alravik.ballgame.images.ImageProvider;
import com.alravik.ballgame.view.Ball;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

public class GameScreen2 implements Screen, InputProcessor {


	private BallGame game;
	private int boundx;
	private int boundy, adSize;
	private ShapeRenderer shapeRenderer;
	private ArrayList<Ball> balls;
	/**
	 * Balls the player may still place on this screen; touchDown spends one per press, and the
	 * count is saved as the level's best result on a win.
	 */
	private int totalBallsLeft = 25;
	/**
	 * The player's current ball while it is expanding; it stays out of balls, so the physics loop
	 * does not move it until touchUp or pause adds it.
	 */
	private Ball alagBall;

	private SpriteBatch batch;
	private BitmapFont font;
	private Ball playAgainBall, HomeBall;
	private boolean ballDrawn = false;
	private float score = 0;
	private float totalScore = 0;
	public float totalarea = 0;
	/**
	 * Number of frames during which the level number is appended to the status text.
	 */
	private int levelShowDuration = 200;

	private boolean gameover = false;
	private boolean nextLevel = false;
	private boolean boxDrawn = false;

	private ImageProvider imageProvider;
	private Sprite sprite;
	private Sprite sprite2;

	public boolean screenCleared = false;

	public boolean touched = false;

	private OrthographicCamera camera;
	private TextureRegion levelUp;
	private TextureRegion gameOver;

	private int level;

	static int yy = 0;

	/**
	 * Frames left to clear the screen white; set to 10 on a miss and 6 on a press with no balls
	 * left.
	 */
	private int flash = 0;

	/**
	 * True from a press that spawns a ball until release or pause; while true, running out of
	 * balls does not end the game.
	 */
	private boolean drawing = false;
	/**
	 * Allows only one ball per press: touchDown acts only after a touchUp has set this back to
	 * true.
	 */
	private boolean touchup = true;

	/**
	 * gameUpdate keeps sub-stepping until less than this fraction of the frame's unit time
	 * remains.
	 */
	private static final float EPSILON_TIME = 0.009f;

	@Override
	public void resize(int width, int height) {

	}

	public GameScreen2(BallGame game) {
		this.game = game;
	}

	@Override
	public void show() {
		imageProvider = game.getImageProvider();
		camera = new OrthographicCamera();
		camera.setToOrtho(false);

		shapeRenderer = new ShapeRenderer();
		batch = new SpriteBatch();

		int screenHeight = Gdx.graphics.getHeight();
		int screenWidth = Gdx.graphics.getWidth();
		float ar = ((float) screenHeight) / screenWidth;

		boundx = imageProvider.getScreenWidth();
		boundy = imageProvider.getScreenHeight();

		// Screens taller than 16:9 keep a viewport 270 wide, others keep it 480 high; for example
		// a 1080x2160 screen (ratio 2.0) gets a 270x540 viewport, and adSize, which sets the text
		// line, is 540.
		if (ar > 1.7778) {
			// taller than 16:9: fixed viewport width
			float viewWidth = 270;
			float viewHeight = viewWidth * ar;

			camera.viewportHeight = viewHeight;
			camera.viewportWidth = viewWidth;

			camera.position.set(viewWidth / 2, viewHeight / 2, 0);
			boundx = (int) viewWidth;
			boundy = (int) viewHeight;
			adSize = (int) viewHeight;
		} else {
			float viewHeight = 480;
			float viewWidth = viewHeight / ar;

			camera.viewportHeight = viewHeight;
			camera.viewportWidth = viewWidth;

			camera.position.set(viewWidth / 2, viewHeight / 2, 0);
			boundx = (int) viewWidth;
			boundy = (int) viewHeight;
			adSize = (int) viewHeight;

		}

		// Play bounds come from the image provider and replace the viewport-derived values; only
		// adSize keeps the viewport height.
		boundx = imageProvider.getScreenWidth();
		boundy = imageProvider.getScreenHeight();

		// Equals boundx * (boundy - game.locale), the area inside the balls' bounds, which the
		// coverage percentage is measured against.
		totalarea = boundx * boundy - game.locale * boundx;

		font = new BitmapFont(Gdx.files.internal("fonts/comic3.fnt"),
				Gdx.files.internal("fonts/comic3.png"), false);

		initGame();

		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);

		levelUp = imageProvider.getLevelUp();
		playAgainBall = new Ball(135,
				260,
				49, 0, 0, 0, false, Color.YELLOW, false);
		HomeBall = new Ball(138, 168, 45, 0, 0, 0, false, Color.YELLOW, false);
		gameOver = imageProvider.getGameOver();
		sprite = new Sprite(levelUp);
		sprite2 = new Sprite(gameOver);

	}

	private void initGame() {

		level = BallGame.prefs.getInteger("CurrentLevel");

		// Sizes scale with screen width against 540; at 1080 wide the ratio is 2, giving a radius
		// of 10 and a speed of 8.
		float ratio = imageProvider.getScreenWidth() / 540f;

		float initialradius = 5 * ratio;
		float minSpeed = 4 * ratio;
		int multiplier = 6;
		float MinX = 2 * initialradius;
		float MaxX = boundx - 2 * initialradius;
		float MinY = 2 * initialradius;
		float MaxY = boundy - 2 * initialradius - game.locale;

		balls = new ArrayList<Ball>();
		float dir = 1;
		// The first level entries of balls are these red balls; render counts only later entries
		// as player coverage.
		for (int ii = 0; ii < level; ii++) {

			Ball ball = new Ball((int) (Math.random() * (MaxX - MinX)) + MinX,
					(int) (Math.random() * (MaxY - MinY)) + MinY,
					initialradius, dir * minSpeed, ii * multiplier + 50,
					1, false, Color.RED, false);

			ball.setBounds(0, boundx, 0, boundy - game.locale);
			balls.add(ball);
		}

		alagBall = null;
	}

	/**
	 * Returns true once the level has ended, and on every later call, since the gameover or
	 * nextLevel flag stays set. A win raises "LevelMax" if the next level is higher and stores
	 * totalBallsLeft under the level number when it beats the saved value.
	 */
	private boolean checkGameStatus() {
		if (!gameover && !nextLevel) {

			if (totalScore >= 100f) {
				game.soundManager.playDingDongSound();
				int MaxLevel = BallGame.prefs.getInteger("LevelMax");
				int NextLevel = level + 1;

				if (MaxLevel < NextLevel) {

					BallGame.prefs.putInteger("LevelMax", NextLevel);
					BallGame.prefs.flush();
				}

				int thisgameScore = BallGame.prefs.getInteger(Integer
						.toString(level));
				if (thisgameScore < totalBallsLeft) {
					BallGame.prefs.putInteger(Integer.toString(level),
							totalBallsLeft);
					BallGame.prefs.flush();
				}
				nextLevel = true;

				return true;

			} else if (totalBallsLeft <= 0 && !drawing) {
				game.soundManager.playBellSound();
				gameover = true;

				return gameover;
			}

		} else {
			return true;
		}
		return false;
	}

	/**
	 * Takes camera-space coordinates; the home button is tested first and returns, so one touch
	 * never triggers both buttons.
	 */
	private void CheckOverStatus(float screenX, float screenY) {

		if (MenuScreen2.isBallTouched(HomeBall.x, HomeBall.y, HomeBall.radius,
				screenX, screenY)) {

			screenCleared = true;

			Gdx.gl.glClearColor(0f, 0f, 0f, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

			game.gotoMenuScreen();
			dispose();
			touched = true;
			return;

		}

		if (MenuScreen2.isBallTouched(playAgainBall.x, playAgainBall.y,
				playAgainBall.radius, screenX, screenY)) {

			// A won level restarts at the next level, a lost one repeats the same level.
			if (nextLevel) {
				game.startGame(level + 1);
			} else {
				game.startGame(level);
			}

			Gdx.gl.glClearColor(0f, 0f, 0f, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			screenCleared = true;
			game.gotoGameScreen();
			touched = true;

		}
	}

	private void drawBoundaryLine(ShapeRenderer shapeRenderer) {

		shapeRenderer.begin(ShapeType.Line);
		shapeRenderer.setColor(Color.WHITE);
		shapeRenderer.rect(1, 1, boundx - 1, boundy - game.locale);
		shapeRenderer.end();
	}

	@Override
	public void render(float delta) {

		camera.update();
		
		// Each frame with flash above zero is cleared white, so flash = 10 gives ten white frames.
		if (flash > 0) {
			Gdx.gl.glClearColor(1f, 1f, 1f, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			flash--;
		} else {
			Gdx.gl.glClearColor(0f, 0f, 0f, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		}

		if (!screenCleared) {

			shapeRenderer.begin(ShapeType.Filled);
			score = 0;
			for (int i = 0; i < balls.size(); i++) {
				Ball ball = balls.get(i);
				ball.draw(shapeRenderer);

				// Indices at or above level are balls the player placed; their areas add to score,
				// which is reset every frame.
				if (!(i < level)) {
					score = (float) (score + ball.radius * ball.radius * Math.PI);
				}
			}
			shapeRenderer.setColor(0, 1, 1, 0);
			shapeRenderer.end();

			shapeRenderer.begin(ShapeType.Line);

			if (alagBall != null) {

				alagBall.draw(shapeRenderer);
				score = (float) (score + alagBall.radius * alagBall.radius * Math.PI);
			}

			if (touched) {
				Gdx.gl.glClearColor(0f, 0f, 0f, 1);
				Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

			}

			shapeRenderer.end();

		}

		shapeRenderer.begin(ShapeType.Filled);
		if (gameover || nextLevel) {
			// boxDrawn lets touchDown send touches to the end buttons only after a frame has been
			// drawn in the ended state.
			boxDrawn = true;
		}
		shapeRenderer.end();

		drawBoundaryLine(shapeRenderer);
		// draw text at upper left
		batch.setProjectionMatrix(camera.combined);

		batch.begin();

		float lineY = adSize - game.locale2;
		String m;
		// The factor 2.5 means covering 40% of totalarea reaches 100; for example with totalarea
		// 100000 and score 40000, 40000 * 2.5 / 100000 * 100 = 100, so "area left" shows 0.00 and
		// the level is won.
		float temp = (float) (score * 2.5 / totalarea * 100);

		if (temp <= 100) {
			m = String.format("%.2f", (100f - temp));
		} else {
			m = String.format("%.2f", 0f);
		}

		totalScore = (float) (score * 2.5 / totalarea * 100);

		String line = "area left: " + m;
		line = line + " Balls: " + Integer.toString(totalBallsLeft);

		if (levelShowDuration > 0) {
			line = line + "\nlevel: " + Integer.toString(level);
			levelShowDuration--;
		}

		BallGame.prefs.getInteger("LevelMax");

		shapeRenderer.begin(ShapeType.Filled);
		if (gameover || nextLevel) {
			boxDrawn = true;
		}
		shapeRenderer.end();
		font.getRegion()
				.getTexture()
				.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		font.drawMultiLine(batch, line, 0, lineY);

		if (gameover || nextLevel) {

			if (nextLevel) {
				sprite.draw(batch);
			} else {
				sprite2.draw(batch);
			}
		}
		batch.end();

		// Physics only advances while the level is running; afterwards the player's ball just
		// loses its expanding flag.
		if (!checkGameStatus()) {

			gameUpdate();

		} else {

			if (alagBall != null)
			{
				alagBall.expanding = false;

			}

		}

	}

	/**
	 * Returns true only if alagBall lies fully inside its bounds and touches no ball in balls;
	 * touching counts, so a ball of radius 20 at (100,100) and one of radius 10 at (130,100) are
	 * 30 apart, which equals 20 + 10 and collides.
	 */
	private boolean checkBallStatus() {
		if (!(alagBall.x + alagBall.radius > alagBall.boundMaxX))
		{
			if (!(alagBall.x - alagBall.radius < alagBall.boundMinX)) {

				if (!(alagBall.y + alagBall.radius > alagBall.boundMaxY)) {

					if (!(alagBall.y - alagBall.radius < alagBall.boundMinY)) {

						// inside the bounds; now check overlap with the other balls
						double temp1, temp2, dist;
						boolean collided = false;

						for (int i = 0; i < balls.size(); i++) {

							temp1 = Math.pow((alagBall.x - balls.get(i).x), 2);
							temp2 = Math.pow((alagBall.y - balls.get(i).y), 2);
							dist = Math.sqrt(temp1 + temp2);

							if (dist <= alagBall.radius + balls.get(i).radius) {
								collided = true;
								break;
							}
						}

						return !collided;
					}
				}
			}
		}

		return false;
	}

	private void gameUpdate() {
		boolean missed = false;

		// An expanding ball that touches a wall or ball is discarded; the ball it used stays
		// spent.
		if (alagBall != null && alagBall.expanding) {
			if (!checkBallStatus()) {
				missed = true;
			}
		}

		// the growing ball hit a wall or another ball
		if (missed) {

			alagBall = null;

			flash = 10;
			game.soundManager.playMissSound();
		}

		// advance the simulation in steps, each up to the earliest collision
		float timeLeft = 1.0f;
		float tMin;

		// The count is taken once, so the player's ball, which is not in balls while expanding,
		// takes no part in the stepping.
		int currentNumBalls = balls.size();

		// Each pass runs intersect on every pair with i < j and then on each ball alone, reads the
		// smallest earliestCollisionResponse.t, moves every ball by that amount, and repeats with
		// the rest of the unit time.
		do {
			tMin = timeLeft;

			for (int i = 0; i < currentNumBalls; i++) {
				for (int j = 0; j < currentNumBalls; j++) {
					if (i < j) {
						balls.get(i).intersect(balls.get(j), tMin);
						if (balls.get(i).earliestCollisionResponse.t < tMin) {
							tMin = balls.get(i).earliestCollisionResponse.t;
						}
					}
				}
			}
			for (int i = 0; i < currentNumBalls; i++) {
				balls.get(i).intersect(tMin);
				if (balls.get(i).earliestCollisionResponse.t < tMin) {
					tMin = balls.get(i).earliestCollisionResponse.t;

				}
			}

			for (int i = 0; i < currentNumBalls; i++) {
				balls.get(i).update(tMin);
			}
			timeLeft -= tMin;
		} while (timeLeft > EPSILON_TIME);

	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {

		// An interrupted press is released like a touchUp, so the expanding ball joins play
		// instead of staying frozen.
		boolean growing = false;

		if (alagBall != null && alagBall.expanding) {
			growing = true;
		}

		drawing = false;
		if (growing) {

			alagBall.expanding = false;

			balls.add(alagBall);
			gameUpdate();

			alagBall = null;
		}

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

		// Resources exist only after show, so dispose before show does nothing.
		if (batch != null) {
			batch.dispose();
			shapeRenderer.dispose();
			font.dispose();
		}

	}

	@Override
	public boolean keyDown(int keycode) {
		// Every key event is consumed; R reloads the game screen through the game object.
		if ((keycode == Input.Keys.BACK) || (keycode == Input.Keys.DEL)) {
			game.gotoMenuScreen();
		}

		if ((keycode == Input.Keys.P)) {
			pause();
		}

		if ((keycode == Input.Keys.R)) {
			game.gotoGameScreen();
		}
		return true;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// The camera-space point is used only for the end buttons; a new ball uses raw screen x
		// and y flipped against the provider's screen height.
		Vector3 touchPos = new Vector3();
		touchPos.set(screenX, screenY, 0);
		camera.unproject(touchPos);

		if ((!gameover && !nextLevel)) {

			if (touchup) {
				if (totalBallsLeft > 0) {

					ballDrawn = true;
					totalBallsLeft--;

					float mass = 5;
					drawing = true;
					alagBall = new Ball(0, 0, 5, 0, 0, mass, false, Color.CYAN, true);
					alagBall.setBounds(0, boundx, 0, boundy - game.locale);
					alagBall.x = screenX;
					alagBall.y = imageProvider.getScreenHeight() - screenY;
					alagBall.speedX = 0;
					alagBall.speedY = 0;

					alagBall.expanding = true;
				} else {

					// A press with no balls left only flashes the screen white.
					flash = 6;

				}

				touchup = false;

			}

		} else if (boxDrawn) {

			CheckOverStatus(touchPos.x, touchPos.y);

		}

		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {

		touchup = true;

		Vector3 touchPos = new Vector3();
		touchPos.set(screenX, screenY, 0);
		camera.unproject(touchPos);

		if ((!gameover && !nextLevel)) {

			boolean growing = false;

			if (alagBall != null && alagBall.expanding) {

				growing = true;

			}

			drawing = false;

			// release the growing ball into play
			if (growing) {
				alagBall.expanding = false;

				balls.add(alagBall);
				gameUpdate();

				alagBall = null;
				touchup = true;
			}
		} else {
			// After the level ends, any leftover player ball is still added to balls and stepped
			// once.
			if (alagBall != null) {
				balls.add(alagBall);
				gameUpdate();

				alagBall.expanding = false;
				alagBall = null;
			}
		}
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {

		// Any drag blocks new presses until touchUp.
		touchup = false;
		boolean growing = false;

		if (alagBall != null && alagBall.expanding) {
			growing = true;
		}

		if (growing) {

			Vector3 touchPos = new Vector3();
			touchPos.set(screenX, screenY, 0);
			camera.unproject(touchPos);
			// The expanding ball follows the finger and is re-checked right away, so dragging it
			// into a wall or ball discards it.
			alagBall.x = screenX;
			alagBall.y = imageProvider.getScreenHeight() - screenY;
			alagBall.speedX = 0;
			alagBall.speedY = 0;

			boolean missed = false;

			if (growing && !checkBallStatus()) {
				missed = true;
			}

			if (missed) {

				alagBall = null;

				flash = 10;
				game.soundManager.playMissSound();
			}

		}

		return true;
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
