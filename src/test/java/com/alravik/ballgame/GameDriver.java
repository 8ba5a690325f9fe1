package com.alravik.ballgame;

import com.alravik.ballgame.desktop.DesktopLauncher;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.ScreenUtils;
import org.junit.BeforeClass;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Starts the game once per test JVM as the desktop launcher does (540x960, so one camera unit is
 * two pixels), with its preferences under the temporary home that the build sets, and drives it
 * on the render thread through the input processor the shown screen set.
 */
public abstract class GameDriver {

    protected static BallGame game;
    protected static volatile Throwable failure;

    @BeforeClass
    public static void startGame() throws Exception {
        new File(System.getProperty("user.home"), ".prefs/settings.prefs").delete();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failure = e);
        DesktopLauncher.main(new String[0]);
        game = (BallGame) Gdx.app.getApplicationListener();
        frames(2);
    }

    /** Runs the call on the render thread, between two frames. */
    protected static <T> T onRender(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<T>(call);
        Gdx.app.postRunnable(task);
        return task.get(20, TimeUnit.SECONDS);
    }

    protected static void frames(int count) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        long target = Gdx.graphics.getFrameId() + count;
        while (Gdx.graphics.getFrameId() < target && System.currentTimeMillis() < end && failure == null) {
            Thread.sleep(5);
        }
        if (Gdx.graphics.getFrameId() < target) {
            throw new AssertionError("the game stopped rendering", failure);
        }
    }

    protected static InputProcessor input() {
        return Gdx.input.getInputProcessor();
    }

    /** Press at a point in camera units. */
    protected static void press(float x, float y) throws Exception {
        onRender(() -> input().touchDown((int) (2 * x), (int) (960 - 2 * y), 0, 0));
    }

    protected static void drag(float x, float y) throws Exception {
        onRender(() -> input().touchDragged((int) (2 * x), (int) (960 - 2 * y), 0));
    }

    protected static void release(float x, float y) throws Exception {
        onRender(() -> input().touchUp((int) (2 * x), (int) (960 - 2 * y), 0, 0));
    }

    protected static void touch(float x, float y) throws Exception {
        press(x, y);
        release(x, y);
    }

    protected static void key(int keycode) throws Exception {
        onRender(() -> input().keyDown(keycode));
    }

    /** A private field of the game's own classes, read as the test's view into a screen. */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /** True when a frame drawn now shows the atlas region's colour, away from the text line. */
    protected static boolean shows(TextureRegion region) throws Exception {
        Pixmap page = new Pixmap(Gdx.files.internal("game.png"));
        int expected = page.getPixel(region.getRegionX() + 1, region.getRegionY() + 1) >>> 8;
        page.dispose();
        return expected == colourAt(500, 100);
    }

    /** The RGB colour at a window pixel (y up) of a frame drawn now. */
    protected static int colourAt(int x, int y) throws Exception {
        byte[] pixel = onRender(() -> {
            game.render();
            return ScreenUtils.getFrameBufferPixels(x, y, 1, 1, false);
        });
        return (pixel[0] & 0xff) << 16 | (pixel[1] & 0xff) << 8 | (pixel[2] & 0xff);
    }
}
