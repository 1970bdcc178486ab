/*
 * Runs challenge 3 of a carrom game: each update reads touches, lets the player slide the striker
 * along its baseline and then drag back to aim, launches it, advances WorldChallenge3, removes
 * pocketed goti and decides win or loss, while present draws the world, GUI, aim arrow and power
 * bar. Touches pass through guiCam into 480 by 800 GUI units and are divided by 20 into world
 * units; present multiplies by 20 to go back. The aim fields xo, yo, newAngle, scalar, maxScalar
 * and scalarRender are written in updateRunning and read in present. A lost round resets the
 * level; a won round saves progress once and waits for a tap to leave.
 */
package com.ralvavio.carromalltime;

import com.ralvavio.framework.Game;
import com.ralvavio.framework.Input;
import com.ralvavio.framework.gl.Camera2D;
import com.ralvavio.framework.gl.FPSCounter;
import com.ralvavio.framework.gl.SpriteBatcher;
import com.ralvavio.framework.gl.SpriteBatcher2;
import com.ralvavio.framework.impl.GLScreen;
import com.ralvavio.framework.math.Circle;
import com.ralvavio.framework.math.OverlapTester;
import com.ralvavio.framework.math.Rectangle;
import com.ralvavio.framework.math.Vector2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import javax.microedition.khronos.opengles.GL10;

public class Challenge3Screen extends GLScreen {
	/**
	 * The three values pick which update and present branch runs; pause() only moves GAME_RUNNING
	 * to GAME_PAUSED.
	 */
	static final int GAME_RUNNING = 0;
	static final int GAME_PAUSED = 1;
	static final int GAME_OVER = 2;
	boolean aimReady = false;
	/**
	 * Aim state shared with present: (xo, yo) is the arrow tip in world units, newAngle its
	 * rotation in radians, scalar the squared touch distance from the striker capped at maxScalar,
	 * and scalarRender a 1 to 8 length step.
	 */
	float xo, yo, scalar, newAngle, scalarRender, maxScalar;
	
	int state;
	
	/**
	 * winFlag becomes 1 when nine non-black goti are pocketed, popUpFlag keeps the win message to
	 * one showing, and countCoins counts pocketed non-black goti and is cleared only on a lost
	 * reset.
	 */
	int winFlag = 0, popUpFlag = 0, countCoins = 0;
	
	
	Camera2D guiCam;
	Vector2 touchPoint, touchWorld;
	SpriteBatcher batcher;
	WorldChallenge3 world;
	WorldRendererC3 renderer;
	Rectangle pauseBounds, resumeBounds, quitBounds, pauseTouchBounds;
	Circle strikerTouchBounds;
	FPSCounter fpsCounter;
	Arrow arrow;
	Vector2 direct;
	SpriteBatcher2 batcher2;
	Vector2 screenPoint;

	public Challenge3Screen(Game game) {
		super(game);
		game.setPrevScreen(4);
		game.putMsg("--> Challenge 3 <--", "Pocket Only Queen and White coins.\nDo not hit any Black coin.");
		state = GAME_RUNNING;
		guiCam = new Camera2D(glGraphics, 480, 800);
		touchPoint = new Vector2();
		touchWorld = new Vector2();
		batcher = new SpriteBatcher(glGraphics, 1000);
		world = new WorldChallenge3();
		renderer = new WorldRendererC3(glGraphics, batcher, world);
		pauseBounds = new Rectangle(10, 730, 60, 60);
		resumeBounds = new Rectangle(146, 435, 188, 94);
		quitBounds = new Rectangle(171.5f, 271, 137, 94);
		// Touch circle of radius 1 in world units around the striker; its center is moved by hand
		// wherever the striker's position changes.
		strikerTouchBounds =new Circle(world.striker.position.x, world.striker.position.y, 1f);
		// pauseBounds divided by 20, so drags over the pause button can be ignored in world units.
		pauseTouchBounds =new Rectangle(0.5f, 36.5f, 3f, 3f);
		fpsCounter =new FPSCounter();
		arrow =new Arrow(12, 14);
		direct = new Vector2();
		batcher2 = new SpriteBatcher2(glGraphics, 1000);
		screenPoint =new Vector2();
	}

	@Override
	public void update(float deltaTime) {
		// Long frames are capped so one step stays near 0.033 s; for example 0.05 becomes 0.033,
		// while 0.0335 passes unchanged.
		if (deltaTime > 0.034f)
			deltaTime = 0.033f;
		switch (state) {
		case GAME_RUNNING:
			updateRunning(deltaTime);
			break;
		case GAME_PAUSED:
			updatePaused();
			break;
		case GAME_OVER:
			updateGameOver(deltaTime);
			break;
		}
	}

	/**
	 * Handles one running frame in order: touch input, world.update, pocketed goti removal with
	 * win and loss checks, then the end-of-turn reset.
	 */
	private void updateRunning(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		float xnew = 0, ynew = 0;
// --------------------- TOUCH EVENTS ---------------------------
		int len = touchEvents.size();
		int i, k = 0;
		Input.TouchEvent event;
		for (i = 0; i < len; i++) {
			event = touchEvents.get(i);
			touchPoint.set(event.x, event.y);
			guiCam.touchToWorld(touchPoint);
			// World units are GUI units divided by 20, so a touch at GUI (240, 400) becomes (12,
			// 20).
			touchWorld.set(touchPoint.x / 20f, touchPoint.y / 20f);
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				// A release after aiming fires the shot with the last aimed direction and pull
				// fraction.
				if (aimReady) {
					aimReady = false;
					world.striker.state = Striker.STRIKER_STATE_MOVING;
					world.striker.direction.set(direct);
					// Release speed is scaled by the pull fraction scalar/maxScalar (0 to 1), so a
					// full pull gives 60 whatever the frame time.
					world.striker.moveVelocity =  60 * (scalar / maxScalar);
					arrow.visible =false;
					world.striker.reference.set(world.striker.position);
				}
				// Returning here drops the remaining touch events and skips world.update and the
				// pocket bookkeeping for this frame; the striker tap below returns the same way.
				if (OverlapTester.pointInRectangle(pauseBounds, touchPoint)) {
					state = GAME_PAUSED;
					return;
				}
				// A tap on the striker toggles between placing and aiming.
				if (OverlapTester.pointInCircle(strikerTouchBounds, touchWorld)) {
					if (world.striker.state == Striker.STRIKER_STATE_UNTAP) {
						world.striker.state = Striker.STRIKER_STATE_TAP;
						return;
					}
					else if (world.striker.state == Striker.STRIKER_STATE_TAP) {
						world.striker.state = Striker.STRIKER_STATE_UNTAP;
					}
					return;
				}
			}
			if (event.type == Input.TouchEvent.TOUCH_DRAGGED) {
				// Drags over the striker or the pause button are ignored, which also keeps the
				// touch at least 1 unit from the striker, so b below is never zero.
				if (!OverlapTester.pointInCircle(strikerTouchBounds,
						touchWorld)
						&& !OverlapTester.pointInRectangle(pauseTouchBounds,
								touchWorld)) {
					// In TAP state the drag slides the striker: touch x strictly between 6.443 and
					// 17.557 is followed, a smaller x snaps to 5.607 and a larger one to 18.393;
					// if the new spot overlaps a goti, the old x in temp is restored.
					if (world.striker.state == Striker.STRIKER_STATE_TAP) {
						float temp = world.striker.position.x;
						if (touchWorld.x > 6.443f && touchWorld.x < 17.557f) {
							world.striker.setHorizontalPosition(touchWorld.x);
							strikerTouchBounds.center.x = touchWorld.x;
						} else if (touchWorld.x < 6.444f) {
							world.striker.setHorizontalPosition(5.607f);
							strikerTouchBounds.center.x = 5.607f;
						} else if (touchWorld.x > 17.556f) {
							world.striker.setHorizontalPosition(18.393f);
							strikerTouchBounds.center.x = 18.393f;
						}
						if(!isStrikerSpotFree(world.striker.position.x, world.striker.position.y)){
							world.striker.setHorizontalPosition(temp);
							strikerTouchBounds.center.x = temp;
						}
					}
					else if (world.striker.state == Striker.STRIKER_STATE_UNTAP) {
						float x3 = world.striker.position.x;
						float y3 = world.striker.position.y;
						// direct is the point world.getDirectionPoint returns for the touch and
						// striker; findClosestDistance gives how far the aim line runs before
						// meeting a goti or direct.
						direct.set(world.getDirectionPoint(touchWorld.x, touchWorld.y, x3, y3));
						scalarRender =findClosestDistance(world.striker.position, direct);
						// The distance becomes a 1 to 8 length step as (d - 0.7) / 0.8 clamped, so
						// d = 4.7 gives 5 and anything under 1.5 gives 1.
						scalarRender =scalarRender- 0.7f ;
						scalarRender = scalarRender/0.8f;
						if(scalarRender < 1)
							scalarRender =1;
						else if(scalarRender >8)
							scalarRender = 8;
						screenPoint.set(getDirectionPointScreen(x3, y3, touchWorld.x, touchWorld.y));
						// maxScalar is the squared distance from the striker to where the line
						// toward the touch leaves the world, capped at 110, so scalar / maxScalar
						// is a pull fraction from 0 to 1; a touch 5 units away with a far edge
						// gives 25 / 110, about 0.23.
						maxScalar = screenPoint.distSquared(x3, y3);
						if(maxScalar > 110)
							maxScalar =110;
						scalar =touchWorld.distSquared(world.striker.position);
						if(scalar > maxScalar)
							scalar = maxScalar;
						// (x2, y2) lies 2 units straight above the striker and (x1, y1) is the
						// touch mirrored through the striker; the law of cosines on sides a, b, c
						// gives newAngle, the angle from straight up to the shot direction,
						// between 0 and pi.
						float x2 = x3;
						float y2 = y3 + 2;
						float x1 = x3 + (x3 - touchWorld.x);
						float y1 = y3 + (y3 - touchWorld.y);
						float a = (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
						float b = (float) Math.sqrt((x1 - x3) * (x1 - x3) + (y1 - y3) * (y1 - y3));
						float c = (float) Math.sqrt((x2 - x3) * (x2 - x3) + (y2 - y3) * (y2 - y3));
						newAngle = (float) Math.acos(((c * c) + (b * b) - (a * a)) / (2 * b * c));
						// The tip starts at (0, y) with y = 0.6 + 0.4 * scalarRender, 1.0 to 3.8,
						// and is rotated toward x1's side; a shot to the right turns clockwise,
						// and newAngle is negated so present turns the sprite the same way.
						float x = 0;
						float y = 0.6f+ 0.4f * (scalarRender);						
						if (x1 > x3) {
							xnew = (x * (float) Math.cos(newAngle)) + (y * (float) Math.sin(newAngle));
							ynew = -x * (float) Math.sin(newAngle) + y * (float) Math.cos(newAngle);
							xnew = xnew + x3;
							ynew = ynew + y3;
							newAngle = -newAngle;
						} else if (x1 < x3) {
							xnew = (x * (float) Math.cos(newAngle)) - (y * (float) Math.sin(newAngle));
							ynew = x * (float) Math.sin(newAngle) + y * (float) Math.cos(newAngle);
							xnew = xnew + x3;
							ynew = ynew + y3;
						}
						// An exactly vertical shot is set directly: straight up keeps the 0 angle
						// from the cosine step, straight down uses 180 degrees.
						if (x1 == x3) {
							if (y1 >= y3) {
								xnew = x3;
								ynew = y3 + (0.6f+ 0.4f * (scalarRender));
							} else if (y1 < y3) {
								newAngle = 180 * Vector2.TO_RADIANS;
								xnew = x3;
								ynew = y3 - (0.6f+ 0.4f * (scalarRender));
							}
						}
							// The tip is stored for present, and aimReady makes the next release
							// fire.
							xo = xnew;
							yo = ynew;
							if(!aimReady){
							aimReady = true;
							}
							if(!arrow.visible)
								arrow.visible = true;
					}
				}
			}
		}
// --------------------- TOUCH EVENTS ---------------------------

// --------------------- UPDATE WORLD ---------------------------
		world.update(deltaTime);
// --------------------- UPDATE WORLD ---------------------------
		
// --------------------- CHECK IF CASES ARE MET ---------------------------
		for (i = 0, k = 0; i < world.count; i++) {
			// world.remove holds indices into goti in ascending order; each removal shifts later
			// items down by one, so k subtracts the number already removed. A black goti
			// pocketed makes the challenge lost, any other type counts toward the win.
			if (world.goti.get(world.remove[i] - k).type == Goti.GOTI_TYPE_BLACK) {
				world.lose = true;
			} 
			else {
				countCoins++;
			}
			world.goti.remove(world.remove[i] - k);
			k++;
		}
		// Clears the pending removals by setting count to 0 and zeroing the first 19 entries of
		// remove.
		world.count = 0;
		for (i = 0; i < 19; i++) {
			world.remove[i] = 0;
		}
		
		// Nine pocketed non-black coins with no black coin pocketed ends the challenge as won.
		if (countCoins == 9 && !world.lose) { 
			winFlag = 1;
		}
		
		// A stopped or pocketed striker means the shot has finished; the turn resets only once no
		// goti is still moving.
		if (world.striker.state == Striker.STRIKER_STATE_STOP || world.striker.state == Striker.STRIKER_STATE_POCKET) {
			len = world.goti.size();
			for (i = 0; i < len; i++) {
				if (world.goti.get(i).state == Goti.GOTI_STATE_MOVING) {
					break;
				}
			}
			// i equals len only when the scan found no moving goti; a lost or won round switches
			// to GAME_OVER, and the striker is still put back on the baseline.
			if (i == len) {
				if (world.lose) {
					state = GAME_OVER;
				}
				if (winFlag == 1) {
					state = GAME_OVER;
				}
				world.striker.setDefaultPosition();
				// Slide the striker right in 0.1 steps until its 0.5 radius circle overlaps no
				// goti, so it is never placed on top of a coin; past the baseline's right end
				// (18.393) it goes on from the left end (5.607).
				while(!isStrikerSpotFree(world.striker.position.x, world.striker.position.y)){
					world.striker.position.x = world.striker.position.x + 0.1f;
					if(world.striker.position.x > 18.393f) world.striker.position.x = 5.607f;
				}
				// The striker comes back in TAP state so it is placed before aiming, and the touch
				// circle follows it.
				world.striker.state = Striker.STRIKER_STATE_TAP;
				world.striker.visible = true;
				strikerTouchBounds.center.x = world.striker.position.x;
				strikerTouchBounds.center.y = world.striker.position.y;
			}
		}
// --------------------- CHECK IF CASES ARE MET ---------------------------
	}

	/**
	 * While paused, only a release inside resumeBounds or quitBounds acts; quit builds a new
	 * ChallengesScreen.
	 */
	private void updatePaused() {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);
				if (OverlapTester.pointInRectangle(resumeBounds, touchPoint)) {
					state = GAME_RUNNING;
					return;
				}
				if (OverlapTester.pointInRectangle(quitBounds, touchPoint)) {
					game.setScreen(new ChallengesScreen(game));
					return;
				}
			}
		}
	}

	private void updateGameOver(float deltaTime) {
		// A lost round restarts the same challenge instead of leaving the screen; the pocketed
		// coin count and the win flag are cleared with the level.
		if(world.lose){
			game.putMsgPop("Oh no!! .. You violated the rule... Resetting");
			state = GAME_RUNNING;
			world.resetLevel();
			countCoins =0;
			winFlag = 0;
		} else {
		// The completion flag in Settings is set and saved once; later frames skip the save.
		if(!Settings.c3Tick){
			Settings.c3Tick = true;
			Settings.save(game.getFileIO());			
		}
		if(popUpFlag == 0){
			popUpFlag = 1;
			game.putMsgPop("--> Congratulations <--\nYou compeleted challenge 3 successfully.");
		}
		// After a win, any release leaves for the challenges screen.
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				game.setScreen(new ChallengesScreen(game));
			}
		}
		}
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		// Each frame clears the color buffer, draws the world through renderer, then switches to
		// guiCam for the GUI layer with alpha blending.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		renderer.render();
		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		batcher.beginBatch(Assets.items);
		switch (state) {
		case GAME_RUNNING:
			presentRunning();
			break;
		case GAME_PAUSED:
			presentPaused();
			break;
		case GAME_OVER:
			presentGameOver();
			break;
		}
		batcher.endBatch();
		// Arrow and power bar are drawn only while aiming; the brace after the bar section closes
		// this block, so the bar also hides once a shot is fired.
		if(arrow.visible){
			arrow.position.x = 0;
			arrow.position.y = 0;
		batcher2.beginBatch(Assets.tArrow);
		// The arrow goes to the tip converted back to GUI units, turned by newAngle in degrees,
		// and scaled: width 0.5 to 1 by the pull fraction, height 0.125 + scalarRender / 8 *
		// 0.875, so scalarRender 8 gives 1 and 1 gives about 0.23.
		gl.glTranslatef(xo*20f, yo*20f, 0);
		gl.glRotatef( newAngle * Vector2.TO_DEGREES, 0, 0, 1 );
		gl.glScalef(0.5f+ (scalar/maxScalar)*(0.5f), 0.125f+(scalarRender/8f) * 0.875f,1);
		batcher2.drawSprite(arrow.position.x, arrow.position.y, arrow.width, arrow.height, Assets.texRegionArrow,
				scalar/maxScalar);
		batcher2.endBatch();
		// Drops the arrow's translate, rotate and scale before the bar is placed.
		gl.glLoadIdentity();
		
// ------------------- BAR --------------------------------------------------------------
		batcher.beginBatch(Assets.barBorder);
		batcher.drawSprite(20, 400, 16, 256, Assets.texRegionBarBorder);
		batcher.endBatch();
		
		batcher.beginBatch(Assets.bar);
		// The fill is raised by half its scaled 256 height and scaled by the pull fraction; with
		// fraction 0.5 it sits at y 336 and is 128 tall.
		gl.glTranslatef(20, 272+(scalar/maxScalar)*(128), 0);
		gl.glScalef(1, (scalar/maxScalar),1);
		batcher.drawSprite(0, 0, 16, 256, Assets.texRegionBar);
		batcher.endBatch();
// ------------------- BAR --------------------------------------------------------------
	}
		gl.glDisable(GL10.GL_BLEND);
	}

	private void presentRunning() {
		batcher.drawSprite(40, 760, 60, 60, Assets.pause);
	}

	private void presentPaused() {
		// Letter sprites 26 units apart spell resume at y 482 and quit at y 318 for the two pause
		// choices.
		batcher.drawSprite(175.5f, 482, 19, 32, Assets.r);
		batcher.drawSprite(201.5f, 482, 19, 32, Assets.e);
		batcher.drawSprite(227.5f, 482, 19, 32, Assets.s);
		batcher.drawSprite(253.5f, 482, 19, 32, Assets.u);
		batcher.drawSprite(279.5f, 482, 19, 32, Assets.m);
		batcher.drawSprite(305.5f, 482, 19, 32, Assets.e);
		batcher.drawSprite(201, 318, 19, 32, Assets.q);
		batcher.drawSprite(227, 318, 19, 32, Assets.u);
		batcher.drawSprite(253, 318, 19, 32, Assets.i);
		batcher.drawSprite(279, 318, 19, 32, Assets.t);
	}

	private void presentGameOver() {
		batcher.drawSprite(40, 760, 60, 60, Assets.pause);
	}

	@Override
	public void pause() {
		// A system pause only interrupts a running game; a game over state is kept.
		if (state == GAME_RUNNING)
			state = GAME_PAUSED;
	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}
	/**
	 * Returns true when a circle of Striker.STRIKER_RADIUS at (x, y) overlaps no goti bounds,
	 * scanning all goti and stopping at the first overlap; an empty goti list gives true.
	 */
	public boolean isStrikerSpotFree(float x, float y){
		GameObjectCircle temp  = new GameObjectCircle(x, y, Striker.STRIKER_RADIUS);
		int len = world.goti.size(), i;
		for(i=0;i < len;i++){
			if(OverlapTester.overlapCircles(temp.bounds ,world.goti.get(i).bounds))
				break;
		}
		if(i == len){
			return true;
		}
		return false;
	}
	/**
	 * Measures how far along the line from pos through dir the nearest goti lies: each goti that
	 * validateCollision puts ahead is a circle of radius 0.4, and the line y = m x + cIntercept is
	 * substituted into its equation. Both quadratic roots are compared by squared distance from
	 * pos, dir itself also competes, and the start value 400 is 20 squared; the square root of the
	 * smallest is returned.
	 */
	public float findClosestDistance(Vector2 pos, Vector2 dir) {
		float closestDistance =  400;
		Vector2 point1 = new Vector2();
		Vector2 point2 = new Vector2();
		float m, delta, cIntercept, a, b, c;
		if (Math.abs(dir.x - pos.x) < 0.01f) {
			m = 0;
		} else {
			m = (dir.y - pos.y) / (dir.x - pos.x);
		}
		cIntercept = pos.y - (pos.x * m);
		Goti got;
		for (int i = 0, len = world.goti.size(); i < len; i++) {
			got = world.goti.get(i);
			if (!validateCollision(pos, dir, got.position))
				continue;
			else {
				// A near-vertical line, x change under 0.01, uses x = pos.x and solves for y; a
				// near-horizontal one uses y = pos.y and solves for x; the 0.16000001 term is 0.4
				// squared.
				if (Math.abs(dir.x - pos.x) < 0.01f) {
					point1.x = pos.x;
					point2.x = pos.x;
					a = 1;
					b = -2 * got.position.y;
					c = pos.x * pos.x + (-2 * pos.x * got.position.x) + got.position.x * got.position.x +
							got.position.y * got.position.y - 0.16000001f;
				} else if (Math.abs(dir.y - pos.y) < 0.01f) {
					point1.y = pos.y;
					point2.y = pos.y;
					a = 1;
					b = -2 * got.position.x;
					c = pos.y * pos.y + (-2 * pos.y * got.position.y) + got.position.x * got.position.x +
							got.position.y * got.position.y - 0.16000001f;
				} else {
					a = m * m + 1;
					b = -2 * (got.position.x - (m * cIntercept) + (got.position.y * m));
					c = (got.position.x * got.position.x) + (cIntercept * cIntercept) - (2 * cIntercept * got.position.y) +
							(got.position.y * got.position.y) - 0.16000001f;
				}
				// A negative discriminant means the line misses this goti's circle, so it is
				// skipped.
				delta = b * b - (4 * a * c);
				if (delta < 0)
					continue;
				else {
					if (Math.abs(dir.x - pos.x) < 0.01f) {
						point1.y = (-1 * b + (float) Math.sqrt(delta)) / (2 * a);
						point2.y = (-1 * b - (float) Math.sqrt(delta)) / (2 * a);
					} else if (Math.abs(dir.y - pos.y) < 0.01f) {
						point1.x = (-1 * b + (float) Math.sqrt(delta)) / (2 * a);
						point2.x = (-1 * b - (float) Math.sqrt(delta)) / (2 * a);
					} else {
						point1.x = (-1 * b + (float) Math.sqrt(delta)) / (2 * a);
						point1.y = (point1.x) * m + cIntercept;
						point2.x = (-1 * b - (float) Math.sqrt(delta)) / (2 * a);
						point2.y = (point2.x) * m + cIntercept;
					}
					float temp = pos.distSquared(point1.x, point1.y);
					if (temp < closestDistance) {
						closestDistance = temp;
					}
					temp = pos.distSquared(point2.x, point2.y);
					if (temp < closestDistance) {
						closestDistance = temp;
					}
				}
			}
		}
		float temp = pos.distSquared(dir.x, dir.y);
		if (temp < closestDistance) {
			closestDistance = temp;
		}
		return (float) Math.sqrt(closestDistance);
	}

	/**
	 * Finds the foot (xc, yc) of the perpendicular from center onto the aim line, then reports
	 * whether it lies ahead of pos. The test depends on dir's exact coordinate: dir.x of 2 means
	 * ahead is xc below pos.x, 22 means xc above it, dir.y of 10 means yc below pos.y and 30 above
	 * it; any other dir leaves ahead false. With dir.x 2 and pos.x 12, a foot at xc 9 is ahead.
	 */
	public boolean validateCollision(Vector2 pos, Vector2 dir, Vector2 center) {
		boolean ahead = false;
		float xc, yc;
		if (Math.abs(dir.x - pos.x) < 0.01f) {
			xc = pos.x;
			yc = center.y;
		} else if (Math.abs(dir.y - pos.y) < 0.01f) {
			yc = pos.y;
			xc = center.x;
		} else {
			// m2 is the perpendicular slope through center, and the two lines meet at xc = (c1 -
			// c2) / (m2 - m1).
			float m1 = (dir.y - pos.y) / (dir.x - pos.x);
			float c1 = (dir.y - (dir.x * m1));
			float m2 = (-1) * ((dir.x - pos.x) / (dir.y - pos.y));
			float c2 = center.y - (center.x * m2);
			xc = (c1 - c2) / (m2 - m1);
			yc = (m1 * xc) + c1;
		}
		if (dir.x == 2) {
			if (pos.x <= xc)
				ahead = false;
			else
				ahead = true;
		} else if (dir.x == 22) {
			if (pos.x >= xc)
				ahead = false;
			else
				ahead = true;
		} else if (dir.y == 10) {
			if (pos.y <= yc)
				ahead = false;
			else
				ahead = true;
		} else if (dir.y == 30) {
			if (pos.y >= yc)
				ahead = false;
			else
				ahead = true;
		}
		return ahead;
	}
	/**
	 * Extends the ray from (x3, y3) through (x2, y2) to the world edge: a rising ray stops at
	 * WORLD_HEIGHT and a falling one at 0, unless it first passes WORLD_WIDTH heading right or 0
	 * heading left, where y is recomputed on that side. A level ray ends at x = WORLD_WIDTH or 0,
	 * equal points return (x3, y3), and both coordinates are rounded to one decimal.
	 */
	public Vector2 getDirectionPointScreen(float x3, float y3, float x2, float y2) {
		Vector2 point = new Vector2();
		float m, c, x, y;
		// The slope of 0 here is never used, since every case with x3 equal to x2 sets x = x3
		// directly.
		if(Math.abs(x3 - x2) == 0){
			m = 0;
		}
		else
			m = (y3 - y2) / (x3 - x2);
		c = y3 - (m * x3);
		if (y3 < y2) {
			if (x3 == x2) {
				x = x3;
				y = World.WORLD_HEIGHT;
			} else if (x3 < x2) {
				y = World.WORLD_HEIGHT;
				x = (y - c) / m;
				if (x > World.WORLD_WIDTH)
				{
					x = World.WORLD_WIDTH;
					y = (m * x) + c;
				}
			} else {
				y = World.WORLD_HEIGHT;
				x = (y - c) / m;
				if (x < 0)
				{
					x = 0;
					y = (m * x) + c;
				}
			}
		} else if (y3 > y2) {
			if (x3 == x2) {
				x = x3;
				y = 0;
			} else if (x3 < x2) {
				y = 0;
				x = (y - c) / m;
				if (x > World.WORLD_WIDTH)
				{
					x = World.WORLD_WIDTH;
					y = (m * x) + c;
				}
			} else {
				y = 0;
				x = (y - c) / m;
				if (x < 0)
				{
					x = 0;
					y = (m * x) + c;
				}
			}
		} else {
			if (x3 < x2) {
				x = World.WORLD_WIDTH;
				y = (m * x) + c;
			} else if (x3 > x2) {
				x = 0;
				y = (m * x) + c;
			} else {
				x = x3;
				y = y3;
			}
		}
		point.set(roundOneDecimals(x), roundOneDecimals(y));
		return point;
	}
	/**
	 * The root locale's ASCII digits and a '.' separator let Float.valueOf parse the text under
	 * any locale.
	 */
	public float roundOneDecimals(float d) {
		// The pattern ##.# keeps at most one decimal with DecimalFormat's default HALF_EVEN
		// rounding, so 12.34 becomes 12.3 and 5.0 prints as 5.
		DecimalFormat oneDForm = new DecimalFormat("##.#");
		DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.ROOT);
		dfs.setDecimalSeparator('.');
		oneDForm.setDecimalFormatSymbols(dfs);
		return Float.valueOf(oneDForm.format(d));
	}
}
