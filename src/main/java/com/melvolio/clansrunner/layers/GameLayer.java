package com.melvolio.clansrunner.layers;

import android.view.MotionEvent;

import com.melvolio.clansrunner.common.Game;
import com.melvolio.clansrunner.common.Levels;
import com.melvolio.clansrunner.manager.LocalDataManager;
import com.melvolio.clansrunner.scenes.GameOverScene;
import com.melvolio.clansrunner.sprites.Bridge;
import com.melvolio.clansrunner.sprites.GameSprite;
import com.melvolio.clansrunner.sprites.GoSign;
import com.melvolio.clansrunner.sprites.SpriteType;
import com.melvolio.clansrunner.sprites.Stone;
import com.melvolio.clansrunner.sprites.StopSign;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGRect;

/**
 * Plays one level. The level file lists its pieces in order, one a line: "code x y", a SpriteType
 * code and a position in the 480 x 320 design space; '#' starts a comment. Ground lines (GROUND_L/M/H,
 * GAP) set the ground from their x on and ignore y. The runner runs right through a world node
 * that scrolls left; a tap jumps, or resumes a paused game.
 */
public class GameLayer extends CCLayer {

	/** Design pixels per second, by Game.difficulty. */
	private static final float[] SPEEDS = { 140, 170, 200 };
	/**
	 * Gravity is in design pixels per second squared. A jump rises 480² / 2400 = 96 design pixels
	 * and lasts 0.8 s.
	 */
	private static final float GRAVITY = 1200;
	private static final float JUMP_SPEED = 480;
	/** Where the runner stays on screen, in design pixels. */
	private static final float RUNNER_SCREEN_X = 100;
	/**
	 * GameOverStarLayer gives a star per 20 points, so two obstacles passed earn one star.
	 */
	private static final int SCORE_PER_OBSTACLE = 10;
	/**
	 * This is the height of a gap; heights are compared with ==, so it must differ from every real
	 * ground height.
	 */
	private static final float NO_GROUND = -1;

	private CCNode world = CCNode.node();
	private GameSprite runner = new GameSprite("runner01.png");
	private GameSprite stopSign;
	/** Ground heights from each x on, in screen pixels, ordered by x. */
	private ArrayList<Float> groundX = new ArrayList<Float>();
	/**
	 * This list uses the same indexes as groundX; a NO_GROUND entry starts a gap.
	 */
	private ArrayList<Float> groundY = new ArrayList<Float>();
	private ArrayList<GameSprite> bridges = new ArrayList<GameSprite>();
	/** Pieces that canCollision() and are not yet touched or passed. */
	private ArrayList<GameSprite> pieces = new ArrayList<GameSprite>();
	/**
	 * This holds the largest x of any piece or ground line, so the last ground can be closed past
	 * it.
	 */
	private float levelEnd = 0;
	private float speed;
	private float vy = 0;
	private boolean onGround = false;
	/**
	 * Each LIFE touched adds one life; a fatal touch with lives left takes one instead of ending
	 * the run.
	 */
	private int lives = 0;
	private long score = 0;
	private boolean paused = false;

	/**
	 * Loads the level asset; a missing file throws RuntimeException, an unknown code
	 * IllegalArgumentException.
	 */
	public GameLayer(String levelDataPath) {
		this(openLevel(levelDataPath));
	}

	/**
	 * Builds the level from its text, in the level file's format.
	 */
	public GameLayer(Reader level) {
		// On easy with scale_ratio_x 1.5, the runner moves 140 × 1.5 = 210 screen pixels a second.
		speed = SPEEDS[Game.difficulty] * Game.scale_ratio_x;
		// This is the start used when the file has no RUNNER line.
		runner.setPosition(40 * Game.scale_ratio_x, Game.groundL_y);
		try {
			BufferedReader in = new BufferedReader(level);
			String line;
			while ((line = in.readLine()) != null) {
				int comment = line.indexOf('#');
				if (comment >= 0) {
					line = line.substring(0, comment);
				}
				line = line.trim();
				if (line.length() == 0) {
					continue;
				}
				String[] fields = line.split("\\s+");
				// Scaling happens here, so everything after works in screen pixels. A line with
				// fewer than three fields, or a field that is not a number, throws.
				addPiece(Integer.parseInt(fields[0]), Float.parseFloat(fields[1]) * Game.scale_ratio_x,
						Float.parseFloat(fields[2]) * Game.scale_ratio_y);
			}
			in.close();
		} catch (IOException e) {
			throw new RuntimeException("Cannot read the level", e);
		}
		// The last ground reaches one screen past the last piece.
		addGround(levelEnd + CCDirector.sharedDirector().winSize().width, NO_GROUND);
		// Z order puts the runner (2) above the pieces (1), which are above the ground (0).
		world.addChild(runner, 2);
		runRunner();
		world.setPosition(RUNNER_SCREEN_X * Game.scale_ratio_x - runner.getPosition().x, 0);
		this.addChild(world);
		this.setIsTouchEnabled(true);
		// update(float) is called by its name, so renaming it stops the game loop.
		this.schedule("update");
	}

	private static Reader openLevel(String levelDataPath) {
		try {
			return new InputStreamReader(CCDirector.theApp.getAssets().open(levelDataPath), "UTF-8");
		} catch (IOException e) {
			throw new RuntimeException("Cannot read the level " + levelDataPath, e);
		}
	}

	private void addPiece(int code, float x, float y) {
		GameSprite piece;
		switch (code) {
		case SpriteType.GROUND_L:
			addGround(x, Game.groundL_y);
			return;
		case SpriteType.GROUND_M:
			addGround(x, Game.groundM_y);
			return;
		case SpriteType.GROUND_H:
			addGround(x, Game.groundH_y);
			return;
		case SpriteType.GAP:
			addGround(x, NO_GROUND);
			return;
		case SpriteType.RUNNER:
			runner.setPosition(x, y);
			return;
		case SpriteType.BRIDGE:
			piece = new Bridge();
			bridges.add(piece);
			break;
		case SpriteType.STONE:
			piece = new Stone();
			break;
		case SpriteType.GO_SIGN:
			piece = new GoSign();
			break;
		case SpriteType.STOP_SIGN:
			piece = new StopSign();
			// If the file has several stop signs, the last one is the finish line.
			stopSign = piece;
			break;
		case SpriteType.FLOWER:
			piece = new GameSprite("flower01.png");
			break;
		case SpriteType.LIFE:
			piece = new GameSprite("life01.png", true, false);
			break;
		case SpriteType.BOX:
			piece = new GameSprite("box01.png", true, true);
			break;
		case SpriteType.DINORSAUR_1:
		case SpriteType.DINORSAUR_2:
		case SpriteType.DINORSAUR_3:
			// The dinosaur codes must be consecutive: DINORSAUR_2 gives dinorsaur02.png.
			piece = new GameSprite(String.format("dinorsaur0%d.png", code - SpriteType.DINORSAUR_1 + 1), true, true);
			break;
		case SpriteType.FIRE:
			piece = new GameSprite("fire01.png", true, true);
			break;
		case SpriteType.TRAP:
			piece = new GameSprite("trap01.png", true, true);
			break;
		default:
			throw new IllegalArgumentException("Unknown sprite code " + code);
		}
		piece.setPosition(x, y);
		world.addChild(piece, 1);
		if (piece.canCollision()) {
			pieces.add(piece);
		}
		levelEnd = Math.max(levelEnd, x);
	}

	/**
	 * Ends the ground before x and starts the next one (NO_GROUND for a gap), drawn in ground01.png.
	 */
	private void addGround(float x, float y) {
		int last = groundX.size() - 1;
		// A segment is drawn only once the next line closes it, from the previous x to this one; a
		// gap draws nothing.
		if (last >= 0 && groundY.get(last) != NO_GROUND) {
			GameSprite ground = new GameSprite("ground01.png");
			ground.setAnchorPoint(0.0f, 0.0f);
			ground.setPosition(groundX.get(last), 0);
			// The frame is stretched to fit: a 200 px span from a 50 px wide frame gives a scale
			// of 4.
			ground.setScaleX((x - groundX.get(last)) / ground.getContentSize().width);
			ground.setScaleY(groundY.get(last) / ground.getContentSize().height);
			world.addChild(ground, 0);
		}
		groundX.add(x);
		groundY.add(y);
		levelEnd = Math.max(levelEnd, x);
	}

	/**
	 * The height of the ground or bridge top at x, or NO_GROUND.
	 */
	private float groundAt(float x) {
		float y = NO_GROUND;
		// The last entry at or before x applies; before the first entry there is no ground.
		for (int i = 0; i < groundX.size() && groundX.get(i) <= x; i++) {
			y = groundY.get(i);
		}
		for (GameSprite bridge : bridges) {
			CGRect r = bridge.getBoundingBox();
			if (x >= CGRect.minX(r) && x <= CGRect.maxX(r)) {
				// Where a bridge top is higher than the ground, the bridge top wins.
				y = Math.max(y, CGRect.maxY(r));
			}
		}
		return y;
	}

	private void runRunner() {
		CCSpriteFrameCache cache = CCSpriteFrameCache.sharedSpriteFrameCache();
		ArrayList<CCSpriteFrame> frames = new ArrayList<CCSpriteFrame>();
		frames.add(cache.getSpriteFrame("runner01.png"));
		frames.add(cache.getSpriteFrame("runner02.png"));
		runner.runAction(CCRepeatForever.action(CCAnimate.action(CCAnimation.animation("run", 0.1f, frames))));
	}

	public void update(float dt) {
		float oldY = runner.getPosition().y;
		float x = runner.getPosition().x + speed * dt;
		// Gravity pulls on every frame, even on the ground; landing sets vy back to zero.
		vy -= GRAVITY * Game.scale_ratio_y * dt;
		float y = oldY + vy * dt;
		// The ground is taken at the new x, so a step up is met before the runner enters it.
		float ground = groundAt(x);
		// One pixel of slack, so a bridge meeting the ground at the same height is no wall.
		if (ground > oldY + 1) {
			endGame(false);
			return;
		}
		// The runner lands only when falling through the top during this frame, with one pixel of
		// slack.
		onGround = ground != NO_GROUND && oldY >= ground - 1 && y <= ground;
		if (onGround) {
			y = ground;
			vy = 0;
		}
		runner.setPosition(x, y);
		world.setPosition(RUNNER_SCREEN_X * Game.scale_ratio_x - x, 0);
		// A height below zero means the runner fell into a gap.
		if (y < 0) {
			endGame(false);
			return;
		}
		CGRect box = runner.getBoundingBox();
		// The loop runs backwards so that remove(i) leaves the indexes still to visit unchanged.
		for (int i = pieces.size() - 1; i >= 0; i--) {
			GameSprite piece = pieces.get(i);
			CGRect r = piece.getBoundingBox();
			if (CGRect.intersects(box, r)) {
				if (piece.isFatal() && lives == 0) {
					endGame(false);
					return;
				}
				// The only piece that collides without killing is LIFE.
				lives += piece.isFatal() ? -1 : 1;
				pieces.remove(i);
				world.removeChild(piece, true);
			} else if (CGRect.maxX(r) < CGRect.minX(box)) {
				pieces.remove(i);
				if (piece.isFatal()) {
					score += SCORE_PER_OBSTACLE;
				}
			}
		}
		// A level without a stop sign is never won.
		if (stopSign != null && x >= stopSign.getPosition().x) {
			endGame(true);
		}
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// A tap while paused only resumes; it does not also jump.
		if (paused) {
			resumeGame();
		} else if (onGround) {
			// Jumping works only from the ground, so there is no second jump in the air.
			vy = JUMP_SPEED * Game.scale_ratio_y;
			onGround = false;
		}
		return true;
	}

	public void pauseGame() {
		paused = true;
		this.unschedule("update");
		runner.stopAllActions();
	}

	public void resumeGame() {
		if (paused) {
			paused = false;
			this.schedule("update");
			// stopAllActions dropped the run animation, so it is started again.
			runRunner();
		}
	}

	private void endGame(boolean win) {
		// Unscheduling comes first so that no later update can end the game a second time.
		this.unschedule("update");
		runner.stopAllActions();
		Game.isWin = win;
		Game.score = score;
		if (win) {
			LocalDataManager.getInstance().saveBestScore(Game.level, score);
			// Winning the last level unlocks nothing.
			if (Game.level < Levels.getLevelCount()) {
				LocalDataManager.getInstance().unlockLevel(Game.level + 1);
			}
		}
		CCDirector.sharedDirector().replaceScene(GameOverScene.scene());
	}
}
