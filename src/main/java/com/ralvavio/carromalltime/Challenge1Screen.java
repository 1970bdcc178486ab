/*
 * Runs one carrom challenge where the player must pocket only the queen, switching between
 * running, paused and game-over states each frame. While running, touches are mapped to GUI pixels
 * (480x800) and to world units (pixels divided by 20): a tapped striker slides along the baseline,
 * an untapped striker is aimed by dragging and fires on release. After each world step, pocketed
 * coins are removed and judged, and once nothing moves the result is decided and the striker is
 * reset. present draws the world and GUI, plus the aiming arrow and power bar from the fields
 * updateRunning computes.
 */
package com.ralvavio.carromalltime;

import com.ralvavio.framework.Game;
import com.ralvavio.framework.Input.TouchEvent;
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

public class Challenge1Screen extends GLScreen {
	static final int GAME_RUNNING = 0;
	static final int GAME_PAUSED = 1;
	static final int GAME_OVER = 2;

 	/**
 	 * scalar is the squared touch distance from the striker, capped at maxScalar, the squared
 	 * distance to the board edge along the drag (at most 110), so scalar/maxScalar is the power
 	 * fraction 0..1. scalarRender (1..8) sets arrow length, and xo, yo, newAngle place and rotate
 	 * the arrow.
 	 */
 	float scalar, maxScalar, scalarRender, newAngle, xo, yo;
	boolean aimReady = false;
	/**
	 * winFlag becomes 1 when the queen is pocketed with no violation; popUpFlag keeps the
	 * congratulation popup to a single call.
	 */
	int winFlag = 0, popUpFlag = 0;	
	int state;
	Camera2D guiCam;
	Vector2 touchPoint;
	Vector2 touchWorld;
	SpriteBatcher batcher;
	WorldChallenge1 world;
	WorldRendererC1 renderer;
	Rectangle pauseBounds;
	Rectangle resumeBounds;
	Rectangle quitBounds;
	/**
	 * World-unit hit areas: a radius-1 circle that follows the striker, and pauseBounds divided by
	 * 20 (0.5..3.5, 36.5..39.5) so drags over the pause button are ignored.
	 */
	Circle strikerTouchBounds;
	Rectangle pauseTouchBounds;
	FPSCounter fpsCounter;
	Arrow arrow;
	Vector2 direct;
	SpriteBatcher2 batcher2;	
	Vector2 screenPoint;
	
	public Challenge1Screen(Game game) {
		super(game);
		game.setPrevScreen(4);
		game.putMsg(	"--> Challenge 1 <--",
						"Pocket Only Queen.\n"
						+ "Do not hit any other coin except queen."		);
		state = GAME_RUNNING;
		guiCam = new Camera2D(glGraphics, 480, 800);
		touchPoint = new Vector2();
		touchWorld = new Vector2();
		batcher = new SpriteBatcher(glGraphics, 1000);
		world = new WorldChallenge1();		
		renderer = new WorldRendererC1(glGraphics, batcher, world);
		pauseBounds = new Rectangle(10, 730, 60, 60);
		resumeBounds = new Rectangle(146, 435, 188, 94);
		quitBounds = new Rectangle(171.5f, 271, 137, 94);
		strikerTouchBounds = new Circle(world.striker.position.x, world.striker.position.y, 1);
		pauseTouchBounds = new Rectangle(0.5f, 36.5f, 3f, 3f);	
		fpsCounter = new FPSCounter();
		arrow = new Arrow(12, 14);
		direct = new Vector2();
		batcher2 = new SpriteBatcher2(glGraphics, 1000);		
		screenPoint = new Vector2();
	}
	@Override
	public void update(float deltaTime) {
		// A long frame is run as 0.033 s so a stall cannot move objects far in one step.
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

	private void updateRunning(float deltaTime) {
		float xnew = 0, ynew = 0;
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			touchPoint.set(event.x, event.y);
			guiCam.touchToWorld(touchPoint);
			// one world unit is 20 pixels
			touchWorld.set(touchPoint.x/20f, touchPoint.y/20f);
			// On release the shot fires first and does not return, so a release over the pause
			// button still launches an aimed shot before pausing.
			if (event.type == TouchEvent.TOUCH_UP) {
				if(aimReady){
					aimReady = false;
					world.striker.state = Striker.STRIKER_STATE_MOVING;
					world.striker.direction.set(direct);
					// Launch speed is 60 times the power fraction, whatever the length of the
					// release frame.
					world.striker.moveVelocity = 60 * (scalar/maxScalar);
					arrow.visible = false;
					world.striker.reference.set(world.striker.position);
				}				
				if (OverlapTester.pointInRectangle(pauseBounds, touchPoint)) {
					state = GAME_PAUSED;
					return;
				}
				// tapping the striker toggles between positioning and aiming
				if (OverlapTester.pointInCircle(strikerTouchBounds, touchWorld)) {
					if (world.striker.state == Striker.STRIKER_STATE_UNTAP) {
						world.striker.state = Striker.STRIKER_STATE_TAP;
						return;
					}					
					if (world.striker.state == Striker.STRIKER_STATE_TAP)
						world.striker.state = Striker.STRIKER_STATE_UNTAP;
					return;
				}
			}
			if (event.type == TouchEvent.TOUCH_DRAGGED) {				
				// Drags inside the striker circle or over the pause button do nothing; otherwise
				// the striker state picks positioning (TAP) or aiming (UNTAP).
				if (!OverlapTester.pointInCircle(strikerTouchBounds, touchWorld) && !OverlapTester.pointInRectangle(pauseTouchBounds, touchWorld)) {
					if (world.striker.state == Striker.STRIKER_STATE_TAP) {
						// Old x kept so the move can be undone when the new spot overlaps a coin.
						float temp = world.striker.position.x;
						// The striker slides only within the baseline; outside it snaps to the end
						// positions 5.607 and 18.393. If the new spot overlaps a coin (isStrikerSpotFree
						// fails) it goes back to where it was.
						if (touchWorld.x > 6.443f && touchWorld.x < 17.557f) {
							world.striker.setHorizontalPosition(touchWorld.x);
							strikerTouchBounds.center.x = touchWorld.x;
						}
						else if (touchWorld.x < 6.444f) {
							world.striker.setHorizontalPosition(5.607f);
							strikerTouchBounds.center.x = 5.607f;
						}
						else if (touchWorld.x > 17.556f) {
							world.striker.setHorizontalPosition(18.393f);
							strikerTouchBounds.center.x = 18.393f;
						}
						if (!isStrikerSpotFree(world.striker.position.x, world.striker.position.y)) {
							world.striker.setHorizontalPosition(temp);
							strikerTouchBounds.center.x = temp;
						}
					}
					else if (world.striker.state == Striker.STRIKER_STATE_UNTAP) {												
						float x3 = world.striker.position.x;
						float y3 = world.striker.position.y;
						// direct is both the launch direction on release and the far end of the
						// line findClosestDistance scans for coins.
						direct.set(world.getDirectionPoint(touchWorld.x, touchWorld.y, x3, y3));
						// Distance to the first coin hit (or to direct) maps to (d - 0.7) / 0.8
						// clamped to 1..8; d = 4.7 gives 5.
						scalarRender = findClosestDistance(world.striker.position, direct);
						scalarRender -= 0.7f;
						scalarRender /= 0.8f;
						if (scalarRender < 1)
							scalarRender = 1;
						else if (scalarRender > 8)
							scalarRender = 8;
						screenPoint.set(getDirectionPointScreen(x3, y3, (touchWorld.x), (touchWorld.y)));
						// Example: touch 5 units away and edge 12 units away gives maxScalar
						// min(144, 110) = 110 and scalar 25, power about 0.23.
						maxScalar = screenPoint.distSquared(x3, y3);
						if (maxScalar > 110)
							maxScalar = 110;
						scalar = touchWorld.distSquared(world.striker.position);
						if (scalar > maxScalar)
							scalar = maxScalar;
						// (x1, y1) mirrors the touch through the striker, so the shot goes
						// opposite the drag; (x2, y2) points 2 units straight up, and the law of
						// cosines gives the angle between them.
						float x1 = x3 + (x3 - touchWorld.x);
						float y1 = y3 + (y3 - touchWorld.y);
						float x2 = x3;
						float y2 = y3 + 2;
						float dis1 = (float) Math.sqrt(((x2 - x1) * (x2 - x1)) + ((y2 - y1) * (y2 - y1)));
						float dis2 = (float) Math.sqrt(((x1 - x3) * (x1 - x3)) + ((y1 - y3) * (y1 - y3)));
						float dis3 = (float) Math.sqrt(((x2 - x3) * (x2 - x3)) + ((y2 - y3) * (y2 - y3)));
						newAngle = (float) Math.acos(((dis2 * dis2) + (dis3 * dis3) - (dis1 * dis1)) / (2 * dis2 * dis3));
						x2 = 0;
						// The arrow offset (0, 0.6 + 0.4 * scalarRender) is rotated by that angle,
						// clockwise when aiming right (angle then negated for glRotatef) and
						// counterclockwise when aiming left; scalarRender 5 puts the arrow 2.6
						// units out.
						y2 = 0.6f + 0.4f * scalarRender;
						if (x1 > x3) {
							xnew = (float) Math.cos(newAngle) * x2 + (float) Math.sin(newAngle) * y2;
							ynew = (-x2) * (float) Math.sin(newAngle) + (float) Math.cos(newAngle) * y2;
							xnew = xnew + x3;
							ynew = ynew + y3;
							newAngle = -newAngle;
						} else if (x1 < x3) {
							xnew = (float) Math.cos(newAngle) * x2 - (float) Math.sin(newAngle) * y2;
							ynew = (float) Math.sin(newAngle) * x2 + (float) Math.cos(newAngle) * y2;
							xnew = xnew + x3;
							ynew = ynew + y3;
						}
						// A straight vertical aim gets its angle and position set directly: 0
						// upward, 180 degrees downward.
						if (x1 == x3) {
							if (y1 >= y3) {
								xnew = x3;
								ynew = y3 + (0.6f + 0.4f * scalarRender);
							} else if (y1 < y3) {
								newAngle = 180 * Vector2.TO_RADIANS;
								xnew = x3;
								ynew = y3 - (0.6f + 0.4f * scalarRender);
							}
						}				
						xo = xnew;
						yo = ynew;
						if (!aimReady)
							aimReady = true;
						if(!arrow.visible)
							arrow.visible = true;
					}						
				}
			}
		}
		world.update(deltaTime);
		int len2, k;
		k = 0;
		// pocketing any coin other than the queen loses the challenge
		for (int i = 0; i < world.count; i++) {
			if (world.goti.get(world.remove[i] - k).type != Goti.GOTI_TYPE_QUEEN)
				world.lose = true;
			else if (!world.lose)
				winFlag = 1;
			world.goti.remove(world.remove[i] - k);
			k++;
		}
		// Clears the removal record (19 slots) so the next frame starts empty.
		world.count = 0;
		for (int i = 0; i < 19; i++)
			world.remove[i] = 0;
		// A violation cancels a queen pocketed earlier.
		if(world.lose)
			winFlag = 0;
		// After a shot (striker stopped or pocketed), wait until no coin is moving before
		// judging the result and resetting the striker to the baseline.
		if(world.striker.state == Striker.STRIKER_STATE_STOP || world.striker.state == Striker.STRIKER_STATE_POCKET){
			int i = 0;
			len2 = world.goti.size();
			for(;i<len2;i++)
				if(world.goti.get(i).state==Goti.GOTI_STATE_MOVING)
					break;
			// i reaching len2 means no coin is still moving.
			if(i==len2){
				if(world.lose)
					state = GAME_OVER;
				if(winFlag==1)
					state = GAME_OVER;
				world.striker.setDefaultPosition();
				// Nudge the striker right in 0.1 steps until it no longer overlaps a coin; past the
				// baseline's right end (18.393) it goes on from the left end (5.607). This never
				// ends if every position on the baseline is blocked.
				while(!isStrikerSpotFree(world.striker.position.x, world.striker.position.y)){
					world.striker.position.x += 0.1f;
					if(world.striker.position.x > 18.393f) world.striker.position.x = 5.607f;
				}
				// Back to TAP so the player positions the striker before aiming again.
				world.striker.state = Striker.STRIKER_STATE_TAP;
				world.striker.visible = true;
				strikerTouchBounds.center.x = world.striker.position.x;
				strikerTouchBounds.center.y = world.striker.position.y;
			}
		}
	}

	/**
	 * Only releases count; resume returns to running and quit replaces this screen with the
	 * challenge list.
	 */
	private void updatePaused() {
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			if (event.type == TouchEvent.TOUCH_UP) {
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
		// A loss shows a popup, resets the level and resumes play; the state change means this
		// runs once per loss.
		if(world.lose){
			game.putMsgPop("Oh no!! .. You violated the rule... Resetting");
			state = GAME_RUNNING;
			world.resetLevel();
		}
		else {
			// Completion is saved only the first time.
			if(!Settings.c1Tick){
				Settings.c1Tick = true;
				Settings.save(game.getFileIO());				
			}
			if(popUpFlag==0){
				popUpFlag = 1;
				game.putMsgPop("--> Congratulations <--\nYou compeleted challenge 1 successfully.");				
			}
			List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
			game.getInput().getKeyEvents();
			int len = touchEvents.size();
			// Any release after a win leaves for the challenge list.
			for (int i = 0; i < len; i++) {
				TouchEvent event = touchEvents.get(i);
				if (event.type == TouchEvent.TOUCH_UP) {					
					game.setScreen(new ChallengesScreen(game));
				}
			}
		}
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		// The world renderer draws first; guiCam then sets pixel coordinates for the GUI sprites.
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
		// The arrow is placed with matrix calls: translated to (xo, yo) in pixels, rotated by
		// newAngle, its width scaled 0.5..1 by power and its height 0.125..1 by scalarRender;
		// glLoadIdentity clears these before the bar.
		if(arrow.visible){
			arrow.position.x = 0;
			arrow.position.y = 0;
			batcher2.beginBatch(Assets.tArrow);
			gl.glTranslatef(xo * 20f, yo * 20f, 0);
			gl.glRotatef(newAngle * Vector2.TO_DEGREES, 0, 0, 1);
			gl.glScalef((scalar/maxScalar)*0.5f+0.5f, 0.125f+(scalarRender/8)*0.875f, 1);
			batcher2.drawSprite(arrow.position.x, arrow.position.y, arrow.width, arrow.height, Assets.texRegionArrow, scalar/maxScalar);
			batcher2.endBatch();
			gl.glLoadIdentity();
			batcher.beginBatch(Assets.barBorder);
			batcher.drawSprite(20, 400, 16, 256, Assets.texRegionBarBorder);
			batcher.endBatch();
			batcher.beginBatch(Assets.bar);
			// The bar border spans y 272..528; the bar is scaled by power and centred at 272 + 128
			// * power so its bottom stays at 272. Power 0.5 gives a bar from 272 to 400.
			gl.glTranslatef(20, 272+((scalar/maxScalar)*128), 0);
			gl.glScalef(1, scalar/maxScalar, 1);
			batcher.drawSprite(0, 0, 16, 256, Assets.texRegionBar);
			batcher.endBatch();
		}		
		gl.glDisable(GL10.GL_BLEND);
	}	
	private void presentRunning() {
		batcher.drawSprite(40, 760, 60, 60, Assets.pause);		
	}
	private void presentPaused() {
		// Draws the resume and quit labels one letter sprite at a time, 26 pixels apart, inside
		// resumeBounds and quitBounds.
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
	 * Builds a striker-sized circle at (x, y) and returns true only when it overlaps no coin; with
	 * no coins it returns true.
	 */
	public boolean isStrikerSpotFree(float x, float y){
		GameObjectCircle temp = new GameObjectCircle(x, y, Striker.STRIKER_RADIUS);
		int i = 0, len = world.goti.size();
		for(;i<len;i++)
			if(OverlapTester.overlapCircles(temp.bounds, world.goti.get(i).bounds))
				break;
		if(i==len)
			return true;
		return false;
	}
	/**
	 * For each coin validateCollision places ahead of pos, intersects the line pos-dir with a
	 * radius-0.4 circle around it and keeps the smallest squared distance from pos. The start
	 * value 400 and dir itself also bound the result, and the square root is returned.
	 * Near-vertical lines solve for y at fixed x, near-horizontal ones for x at fixed y. Example:
	 * coin 3 units straight above gives roots 2.6 and 3.4, so 2.6.
	 */
	public float findClosestDistance(Vector2 pos, Vector2 dir){
		float closestDistance = 400.0f, temp;
		Vector2 point1 = new Vector2();
		Vector2 point2 = new Vector2();
		float m, cIntercept;
		if (Math.abs(dir.x - pos.x) < 0.01f)
			m = 0;
		else
			m = (dir.y - pos.y) / (dir.x - pos.x);
		cIntercept = pos.y - m * pos.x;		
		Goti got;
		int len = world.goti.size();
		// 0.16000001f is the squared collision radius
		for (int i = 0; i < len; i++) {
			got = world.goti.get(i);
			if (validateCollision(pos, dir, got.position)) {
				float a, b, c;
				if (Math.abs(dir.x - pos.x) < 0.01f) {
					point1.x = pos.x;
					point2.x = pos.x;
					a = 1;
					b = -2 * got.position.y;
					c = pos.x * pos.x + -2 * pos.x * got.position.x + got.position.x * got.position.x + got.position.y * got.position.y - 0.16000001f;
				} else if (Math.abs(dir.y - pos.y) < 0.01f) {
					point1.y = pos.y;
					point2.y = pos.y;
					a = 1;
					b = -2 * got.position.x;
					c = pos.y * pos.y + -2 * pos.y * got.position.y + got.position.x * got.position.x + got.position.y * got.position.y - 0.16000001f;
				} else {
					a = m * m + 1;
					b = -2 * (got.position.x - m * cIntercept + got.position.y * m);
					c = got.position.x * got.position.x + cIntercept * cIntercept - 2 * cIntercept * got.position.y + got.position.y * got.position.y - 0.16000001f;
				}
				float delta;
				delta = b * b - 4 * a * c;
				// Negative discriminant: the line misses this coin.
				if (delta < 0);
				else {
					if (Math.abs(dir.x - pos.x) < 0.01f) {
						point1.y = (-1 * b + (float) Math.sqrt(delta)) / (2 * a);
						point2.y = (-1 * b - (float) Math.sqrt(delta)) / (2 * a);
					} else if (Math.abs(dir.y - pos.y) < 0.01f) {
						point1.x = (-1 * b + (float) Math.sqrt(delta)) / (2 * a);
						point2.x = (-1 * b - (float) Math.sqrt(delta)) / (2 * a);
					} else {
						point1.x = (-1 * b + (float) Math.sqrt(delta)) / (2 * a);
						point1.y = point1.x * m + cIntercept;
						point2.x = (-1 * b - (float) Math.sqrt(delta)) / (2 * a);
						point2.y = point2.x * m + cIntercept;
					}
					temp = pos.distSquared(point1.x, point1.y);
					if (temp < closestDistance)
						closestDistance = temp;
					temp = pos.distSquared(point2.x, point2.y);
					if (temp < closestDistance)
						closestDistance = temp;					
				}
			}
		}
		temp = pos.distSquared(dir.x, dir.y);
		if (temp < closestDistance)
			closestDistance = temp;
		return (float) Math.sqrt(closestDistance);
	}
	/**
	 * Finds the foot of the perpendicular from center onto the line, then requires it to lie
	 * beyond pos toward dir. dir must sit on x = 2, x = 22, y = 10 or y = 30, checked in that
	 * order; any other dir reports no hit.
	 */
	public boolean validateCollision(Vector2 pos, Vector2 dir, Vector2 center) {
		float x, y;		
		if (Math.abs(dir.x - pos.x) < 0.01f) {
			x = pos.x;
			y = center.y;
		} 
		else if (Math.abs(dir.y - pos.y) < 0.01f) {
			y = pos.y;
			x = center.x;
		} 
		else {
			float m1 = (dir.y - pos.y) / (dir.x - pos.x);
			float c1 = dir.y - m1 * dir.x;
			float m2 = -1 * ((dir.x - pos.x) / (dir.y - pos.y));
			float c2 = center.y - m2 * center.x;
			x = (c1 - c2) / (m2 - m1);
			y = m1 * x + c1;
		}		
		if(dir.x == 2){
			if(pos.x <= x)
				return false;
		}
		else if(dir.x == 22){
			if(pos.x >= x)
				return false;
		}
		else if(dir.y == 10){
			if(pos.y <= y)
				return false;
		}
		else if(dir.y == 30){
			if(pos.y >= y)
				return false;
		}
		else
			return false;
		return true;
	}
	/**
	 * Extends the ray from (x3, y3) through (x2, y2) to the world rectangle: up or down it meets
	 * the top or bottom edge, moved onto a side wall if it crosses one first. At equal heights it
	 * meets the left or right edge, and at equal points it returns the start. Both coordinates are
	 * rounded to one decimal.
	 */
	public Vector2 getDirectionPointScreen(float x3, float y3, float x2, float y2){
		float x = 0, y = 0, m, c;
		Vector2 point = new Vector2();
		if(Math.abs(x3-x2)==0.0f)
			m = 0;
		else
			m = (y3-y2)/(x3-x2);
		c = y3 - m * x3;
		if(y3 < y2){
			if(x3==x2){
				x=x3;
				y = World.WORLD_HEIGHT;
			}
			else if(x3<x2){
				y = World.WORLD_HEIGHT;
				x = (y - c)/m;
				if(x > World.WORLD_WIDTH){
					x = World.WORLD_WIDTH;
					y = m*x + c;
				}
			}
			else{
				y = World.WORLD_HEIGHT;
				x = (y-c)/m;
				if(x < 0){
					x = 0;
					y = m*x + c;
				}
			}
		}
		else if(y3 > y2){
			if(x3==x2){
				x=x3;
				y = 0;
			}
			else if(x3<x2){
				y = 0;
				x = (y - c)/m;
				if(x > World.WORLD_WIDTH){
					x = World.WORLD_WIDTH;
					y = m*x + c;
				}
			}
			else{
				y = 0;
				x = (y-c)/m;
				if(x < 0){
					x = 0;
					y = m*x + c;
				}
			}
		}
		else {
			if(x3<x2){
				x = World.WORLD_WIDTH;
				y = m*x + c;
			}
			else if(x3>x2){
				x = 0;
				y = m*x + c;
			}
			else{
				x = x3;
				y = y3;
			}
		}	
		point.set(roundOneDecimals(x), roundOneDecimals(y));
		return point;
	}
	/**
	 * Rounds to one decimal using the root locale's ASCII digits and '.' as the separator so
	 * Float.valueOf can parse the text in every locale.
	 */
	public float roundOneDecimals(float d) {
		// The "##.#" pattern keeps all integer digits and one decimal, so 12.37 becomes 12.4.
		DecimalFormat oneDForm = new DecimalFormat("##.#");
		DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.ROOT);
        dfs.setDecimalSeparator('.');
        oneDForm.setDecimalFormatSymbols(dfs);
    	return (Float.valueOf(oneDForm.format(d)));
	}
}
