/*
 * Runs single-player carrom: the human shoots from the bottom baseline by touch and a computer
 * opponent shoots from the top. update clamps the frame time and dispatches on state: a start
 * phase where drags rotate the coin cluster, the running game, a pause menu or a game-over screen.
 * present draws the world through WorldRenderer, then the HUD and, while aiming, an arrow and a
 * power bar. Human drags and the AI planners both fill the same aim fields that present reads.
 * After each world.update, pocketed coins are scored, and once all pieces stop, the turn, dues and
 * queen cover are settled.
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

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Positions come in three units: raw touch pixels, guiCam units on a 480 by 800 screen, and world
 * units, which are guiCam units divided by 20, giving a 24 by 40 field. Rectangles named Bounds
 * are in guiCam units except pauseTouchBounds; the circles are in world units. The AI works on the
 * top baseline at y 27.4, where striker x runs from 5.607 to 18.393, and on the edge lines x 2, x
 * 22, y 10 and y 30 used by getDirectionPoint.
 */
public class SinglePlayerScreen extends GLScreen {
	/**
	 * Values of state, which update and present both switch on. The constructor picks GAME_START,
	 * so a game opens with coin rotation.
	 */
	static final int GAME_RUNNING = 0;
	static final int GAME_PAUSED = 1;
	static final int GAME_OVER = 2;
	static final int GAME_START = 3;
	/**
	 * Values of win, read by presentGameOver to choose which winner caption to spell.
	 */
	static final int WIN_PLAYER_ONE = 0;
	static final int WIN_PLAYER_TWO = 1;
	/**
	 * Values of difficulty, picking lowLogic, mediumLogic or highLogic when the top side plans a
	 * shot.
	 */
	static final int DIFFICULTY_LOW = 0;
	static final int DIFFICULTY_MEDIUM = 1;
	static final int DIFFICULTY_HIGH = 2;
	/**
	 * Set by each aiming drag on the bottom side and cleared when the touch-up fires. A touch-up
	 * that ends a baseline slide or a tap therefore never launches the striker.
	 */
	boolean aimReady = false;
	/**
	 * Stays 0 until the start prompt has been posted once, then becomes 1, so updateStart does not
	 * post it again every frame.
	 */
	int gotiCircleFlag = 0;
	/**
	 * scalarRender is the arrow length factor in [1, 8], from the clear run ahead of the striker.
	 * scalar and maxScalar are squared distances in world units, and scalar never exceeds
	 * maxScalar. scalar / maxScalar is therefore a power ratio in [0, 1], used for launch speed,
	 * arrow width and bar height.
	 */
	float scalarRender, maxScalar, scalar;
	/**
	 * Arrow rotation in radians about the z axis, with 0 pointing along +y; present converts it to
	 * degrees for glRotatef.
	 */
	float newAngle;
	/**
	 * Arrow anchor in world units, offset from the striker along the aim. present multiplies it by
	 * 20 to place it in guiCam units.
	 */
	float xo, yo;
	/**
	 * phase drives the top side's turn: 0 idle, 1 plan, 2 slide to strPos, 3 enter aiming, 4 show
	 * the aim, 5 fire.
	 */
	int state, phase;
	int difficulty;
	int win;
	boolean isDragging = false;
	/**
	 * Number of entries written to id by the last getCleanShotData call. The AI reads it straight
	 * after each call, before the next call resets it.
	 */
	int count = 0;
	/**
	 * Coins of its own colour that the shooting side pocketed during the current shot. It decides
	 * whether the turn passes and how many dues a striker foul adds.
	 */
	int noOfGotiPocketed;
	/**
	 * Indices into world.goti of coins found in a shot corridor by getCleanShotData; only the
	 * first count entries are valid, out of 19 slots.
	 */
	int[] id = new int[19];
	/**
	 * Seconds spent in AI phase 4. It is reset to 0 on entering that phase, so the aim is computed
	 * on the first frame only.
	 */
	float timeWait;
	Camera2D guiCam;
	/**
	 * touchPoint and touchWorld are scratch values for the current event, except in updateStart,
	 * where they hold the drag origin. strPos and strDir are the AI's planned striker spot and aim
	 * point; the logic methods set them and phases 2 to 5 consume them.
	 */
	Vector2 touchPoint, touchWorld, strPos, strDir;
	SpriteBatcher batcher;
	World world;
	WorldRenderer renderer;
	/**
	 * pauseTouchBounds is pauseBounds divided by 20: (10, 730, 60, 60) becomes (0.5, 36.5, 3, 3)
	 * in world units, so aiming drags over the pause button are ignored.
	 */
	Rectangle pauseBounds, resumeBounds, quitBounds, pauseTouchBounds;
	/**
	 * strikerTouchBounds has a radius of 1 world unit and must be moved along with the striker by
	 * hand. gotiCircleBounds, with radius 2 at (12, 20), sits at the centre of the 24 by 40
	 * world-unit screen.
	 */
	Circle strikerTouchBounds, gotiCircleBounds;
	FPSCounter fpsCounter;
	Vector2 direct;
	Arrow arrow;
	SpriteBatcher2 batcher2;
	/**
	 * screenPoint receives the field-edge point used to bound maxScalar while aiming.
	 */
	Vector2 screenPoint, touchAim;
	/**
	 * AI shot power in [0, 1]; the planners set 0.4 or 0.5. It fixes both the launch speed and the
	 * power ratio shown on the bar.
	 */
	float powerCent;
	/**
	 * lineDrawShort is reset with setVectors and then stepped with generate to pull an aim point
	 * toward a coin centre.
	 */
	LineDrawingAI lineDrawAI;
	LineDrawingShort lineDrawShort;

	/**
	 * Builds the camera, batchers, world and UI bounds. The striker hit circle starts at the
	 * striker's initial position. The game opens in GAME_START with phase 0, so no AI plan runs
	 * until a turn passes to the top side.
	 */
	public SinglePlayerScreen(Game game, int difficulty) {
		super(game);
		game.setPrevScreen(3);
		this.difficulty = difficulty;
		state = GAME_START;
		// guiCam maps touches into a 480 by 800 space whatever the device resolution, and every
		// Bounds check relies on that.
		guiCam = new Camera2D(glGraphics, 480, 800);
		touchPoint = new Vector2();
		touchWorld = new Vector2();
		batcher = new SpriteBatcher(glGraphics, 1000);
		world = new World();
		renderer = new WorldRenderer(glGraphics, batcher, world);
		pauseBounds = new Rectangle(10, 730, 60, 60);
		resumeBounds = new Rectangle(218 - 72, 435, 192 - 4, 92 + 2);
		quitBounds = new Rectangle(171.5f, 271, 137, 94);
		strikerTouchBounds = new Circle(world.striker.position.x, world.striker.position.y, 1);
		gotiCircleBounds = new Circle(12, 20, 2);
		pauseTouchBounds = new Rectangle(0.5f, 36.5f, 3, 3);
		fpsCounter = new FPSCounter();
		arrow = new Arrow(12, 14);
		direct = new Vector2();
		noOfGotiPocketed = 0;
		batcher2 = new SpriteBatcher2(glGraphics, 1000);
		screenPoint = new Vector2();
		phase = 0;
		timeWait = 0.0f;
		strDir = new Vector2();
		strPos = new Vector2();
		powerCent = 0.0f;
		touchAim = new Vector2();
		lineDrawAI = new LineDrawingAI();
		lineDrawShort = new LineDrawingShort();
	}

	/**
	 * Clamps deltaTime into about [0.0167, 0.033] before dispatching. For example, a 0.05 stall
	 * becomes 0.033 and a 0.01 frame becomes 0.016666, so world.update and the AI wait never see a
	 * step outside that range.
	 */
	@Override
	public void update(float deltaTime) {
		if (deltaTime > 0.034f) {
			deltaTime = (float) 0.033;
		}
		if (deltaTime < 0.0165f) {
			deltaTime = 0.016666f;
		}
		switch (state) {
		case GAME_RUNNING:
			updateRunning(deltaTime);
			break;
		case GAME_PAUSED:
			updatePaused();
			break;
		case GAME_OVER:
			updateGameOver();
			break;
		case GAME_START:
			updateStart(deltaTime);
			break;
		}
	}

	// rotating the coins before the game starts
	private void updateStart(float deltaTime) {
		if (gotiCircleFlag == 0) {
			game.putMsgPop("!!!  Adjust The Coins !!!\n\nTap on Coins to continue.");
			gotiCircleFlag = 1;
		}
		// Events are handled in arrival order, and a state change returns at once, skipping any
		// later events in this batch.
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();

		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			// Fresh vectors for each event keep the current point apart from touchPoint and
			// touchWorld, which hold the drag origin until the next touch-up.
			Vector2 currTouchPoint = new Vector2();
			Vector2 currTouchWorld = new Vector2();
			currTouchPoint.set(event.x, event.y);
			guiCam.touchToWorld(currTouchPoint);
			// Dividing by 20 turns guiCam units into world units. For example, (240, 400) becomes
			// (12, 20), the centre of gotiCircleBounds.
			currTouchWorld.set(currTouchPoint.x/20, currTouchPoint.y/20);
			// A touch-up ends any drag. Tapping pause or the centre circle leaves the start
			// phase.
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				isDragging = false;
				if (OverlapTester.pointInRectangle(pauseBounds, currTouchPoint)) {
					state = GAME_PAUSED;
					return;
				}
				if (OverlapTester.pointInCircle(gotiCircleBounds, currTouchWorld)) {
					state = GAME_RUNNING;
					return;
				}
			}
			// On drag events, the first one records the drag origin and later ones rotate the
			// coins.
			if (event.type == Input.TouchEvent.TOUCH_DRAGGED) {
				// Only the first drag event after a touch-up records the origin, so the origin
				// stays fixed for the whole drag. Each later event therefore rotates by a tenth of
				// the full angle swept since the drag began, not by the step since the last event.
				if (!isDragging) {
					touchPoint.set(event.x, event.y);
					guiCam.touchToWorld(touchPoint);
					touchWorld.set(touchPoint.x/20, touchPoint.y/20);
					isDragging = true;
				}
				// Drag points within 2 world units of the centre rotate nothing, so a finger can
				// come to rest there and lift to start the game without turning the coins.
				if (!OverlapTester.pointInCircle(gotiCircleBounds, currTouchWorld)) {
					float dist12, dist13, dist23, angle;
					dist12 = touchWorld.dist(12, 20);
					dist13 = currTouchWorld.dist(12, 20);
					dist23 = touchWorld.dist(currTouchWorld);
					// This is the angle at the centre between the drag origin and the current
					// point, from the law of cosines, divided by 10 to slow the rotation. For
					// example, sides 3, 3 and 3 give 60 degrees, which is applied as 6 degrees.
					// The rotation sense is picked from whether the finger moved down or up.
					// The cosine is kept in [-1, 1]; rounding passes 1 on a drag straight out.
					angle = (float) (Math.acos(Math.max(-1, Math.min(1, (dist12 * dist12 + dist13 * dist13 - dist23 * dist23) / (2 * dist12 * dist13))))) / 10;
					if (touchWorld.y - currTouchWorld.y > 0) {
						world.rotateGotis(World.ROTATE_CLOCK, angle);
					} else {
						world.rotateGotis(World.ROTATE_ANTICLOCK, angle);
					}
				}
			}
		}
	}

	/**
	 * Runs one frame of play in this order: input or AI for the side holding the striker, then
	 * world.update, then removal and scoring of pocketed coins, then the turn handover once
	 * striker and coins are still. clearDues runs first in every frame, restoring coins owed by
	 * the side to move before it shoots.
	 */
	private void updateRunning(float deltaTime) {
		float xnew = 0, ynew = 0;
		clearDues();
		// Only the bottom side reads aiming input; during the top side's turn, touches can only
		// reach the pause button.
		if (world.striker.side == Striker.STRIKER_SIDE_BOTTOM) {
			List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
			game.getInput().getKeyEvents();

			int len = touchEvents.size();
			for (int i = 0; i < len; i++) {
				Input.TouchEvent event = touchEvents.get(i);
				// touchPoint stays in guiCam units for pauseBounds, and touchWorld holds the
				// world-unit copy for the striker circle.
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);
				touchWorld.set(touchPoint.x / 20, touchPoint.y / 20);
				if (event.type == Input.TouchEvent.TOUCH_UP) {
					// aimReady is set only while the player is aiming. Releasing the finger then fires
					// the striker in the last aimed direction.
					if (aimReady) {
						aimReady = false;
						world.striker.state = Striker.STRIKER_STATE_MOVING;
						world.striker.direction.set(direct);
						// Speed is 60 times the power ratio, which lies in [0, 1], whatever the
						// frame time. For example, ratio 0.5 gives 30. reference keeps the launch
						// position.
						world.striker.moveVelocity = (float) 60 * (scalar / maxScalar);
						arrow.visible = false;
						world.striker.reference.set(world.striker.position);
					}
					// The fire step above runs before this check, so a release over the pause
					// button still launches an aimed shot before pausing.
					if (OverlapTester.pointInRectangle(pauseBounds, touchPoint)) {
						state = GAME_PAUSED;
						return;
					}
					// Tapping the striker toggles between sliding on the baseline and
					// aiming.
					if (OverlapTester.pointInCircle(strikerTouchBounds, touchWorld)) {
						if (world.striker.state == Striker.STRIKER_STATE_UNTAP) {
							world.striker.state = Striker.STRIKER_STATE_TAP;
							return;
						} else if (world.striker.state == Striker.STRIKER_STATE_TAP) {
							world.striker.state = Striker.STRIKER_STATE_UNTAP;
						}
						return;
					}
				}

				if (event.type == Input.TouchEvent.TOUCH_DRAGGED) {
					// Drags over the striker or the pause button are ignored, so the tap toggle
					// and pause still work without moving the striker or the aim.
					if (!OverlapTester.pointInCircle(strikerTouchBounds, touchWorld) && !OverlapTester.pointInRectangle(pauseTouchBounds, touchWorld)) {
						if (world.striker.state == Striker.STRIKER_STATE_TAP) {
							float temp = world.striker.position.x;
							// Inside (6.443, 17.557) the striker follows the finger; outside that
							// range it snaps to the baseline ends 5.607 or 18.393. For example, a
							// touch at x 4 puts it at 5.607 and a touch at x 20 puts it at 18.393.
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
							// If the new spot overlaps a coin, both the striker and its hit circle
							// go back to temp, the x saved before the move.
							if (!isStrikerSpotFree(world.striker.position.x,world.striker.position.y)) {
								world.striker.setHorizontalPosition(temp);
								strikerTouchBounds.center.x = temp;
							}
						} else if (world.striker.state == Striker.STRIKER_STATE_UNTAP) {
							// In aiming, the finger pulls back from the striker and the shot goes
							// the opposite way. getDirectionPoint extends the line from the finger
							// through the striker to the first of the edge lines x 2, x 22, y 10
							// or y 30, and direct holds that point.
							float strikerX = world.striker.position.x;
							float strikerY = world.striker.position.y;
							direct.set(world.getDirectionPoint(touchWorld.x, touchWorld.y, strikerX, strikerY));
							// findClosestDistance gives the clear run from the striker to the
							// first coin edge, or to direct. (d - 0.7) / 0.8, clamped to [1, 8],
							// sizes the arrow. For example, 4.7 gives 5, and any run under 1.5
							// gives 1.
							scalarRender = findClosestDistance(world.striker.position, direct);
							scalarRender -= 0.7f;
							scalarRender /= 0.8f;

							if (scalarRender < 1) {
								scalarRender = 1;
							} else if (scalarRender > 8) {
								scalarRender = 8;
							}
							// screenPoint is where the line from the striker through the finger
							// leaves the field, so maxScalar is the squared room to pull back,
							// capped at 64, which is an 8-unit pull. For example, a 4-unit pull
							// with room to spare gives scalar 16 and ratio 16 / 64 = 0.25, a
							// launch speed of 15.
							screenPoint.set(getDirectionPointScreen(strikerX, strikerY, touchWorld.x, touchWorld.y));
							maxScalar = screenPoint.distSquared(strikerX, strikerY);
							if (maxScalar > 8 * 8) {
								maxScalar = 8 * 8;
							}
							scalar = touchWorld.distSquared(world.striker.position);
							if (scalar > maxScalar) {
								scalar = maxScalar;
							}
							// p1 mirrors the finger through the striker, giving the shot's
							// direction point, and p2 lies 2 above the striker. The law of cosines
							// on the triangle p1, striker, p2 gives the unsigned angle between the
							// shot and +y. For example, a finger 3 below the striker puts p1 3
							// above it, with sides a 1, b 3 and c 2, cosine (9 + 4 - 1) / 12 = 1
							// and angle 0.
							float p1x = strikerX + (strikerX - touchWorld.x);
							float p1y = strikerY + (strikerY - touchWorld.y);
							float p2x = strikerX;
							float p2y = strikerY + 2;
							float a, b, c;
							float distX = p2x - p1x;
							float distY = p2y - p1y;
							a = (float) Math.sqrt(distX * distX + distY * distY);
							distX = p1x - strikerX;
							distY = p1y - strikerY;
							b = (float) Math.sqrt(distX * distX + distY * distY);
							distX = p2x - strikerX;
							distY = p2y - strikerY;
							c = (float) Math.sqrt(distX * distX + distY * distY);
							newAngle = (float) Math.acos((b * b + c * c - a * a) / (2 * b * c));
							// rotate the arrow offset around the striker
							p2x = 0;
							// The offset length grows with scalarRender, from 0.6 + 0.4 = 1.0 at 1
							// to 0.6 + 3.2 = 3.8 at 8.
							p2y = 0.6f + 0.4f * scalarRender;
							// acos loses the side of the shot, so p1x restores it. A shot right of
							// +y turns the offset clockwise and negates newAngle, because
							// glRotatef turns anticlockwise for positive angles. A shot left of +y
							// turns it anticlockwise and keeps newAngle positive.
							if (p1x > strikerX) {
								xnew = (float) Math.cos(newAngle) * p2x + (float) Math.sin(newAngle) * p2y;
								ynew = -p2x * (float) Math.sin(newAngle) + (float) Math.cos(newAngle) * p2y;
								xnew += strikerX;
								ynew += strikerY;
								newAngle = -newAngle;
							} else if (p1x < strikerX) {
								xnew = (float) Math.cos(newAngle) * p2x - (float) Math.sin(newAngle) * p2y;
								ynew = (float) Math.sin(newAngle) * p2x + (float) Math.cos(newAngle) * p2y;
								xnew += strikerX;
								ynew += strikerY;
							}
							// A shot straight up or straight down skips the rotation. Straight up
							// keeps the angle computed above, straight down forces pi, and the
							// anchor sits directly above or below the striker.
							if (p1x == strikerX) {
								if (p1y >= strikerY) {
									xnew = strikerX;
									ynew = strikerY + (0.6f + 0.4f * scalarRender);
								} else if (p1y < strikerY) {
									newAngle = 180 * Vector2.TO_RADIANS;
									xnew = strikerX;
									ynew = strikerY - (0.6f + 0.4f * scalarRender);
								}
							}
							// present reads xo and yo on the next draw, together with scalar,
							// maxScalar and scalarRender set above, to place and size the arrow
							// and the bar.
							xo = xnew;
							yo = ynew;
							if (!aimReady) {
								aimReady = true;
							}
							if (!arrow.visible) {
								arrow.visible = true;
							}
						}
					}
				}
			}
		} else if (world.striker.side == Striker.STRIKER_SIDE_TOP) {
			// The top side advances at most one phase per frame, so planning, sliding, showing and
			// firing happen on separate frames while world.update keeps running below.
			switch (phase) {
			case 1: // logic stage caller
				// One planner runs per turn; each writes strPos, strDir and powerCent and then
				// returns.
				if (difficulty == DIFFICULTY_LOW) {
					lowLogic();
				} else if (difficulty == DIFFICULTY_MEDIUM) {
					mediumLogic();
				} else if (difficulty == DIFFICULTY_HIGH) {
					highLogic();
				}
				phase = 2;
				break;
			case 2: // move
				// The striker slides 0.1 world units per frame whatever deltaTime is, so a 3-unit
				// move takes 30 frames. Once it reaches or passes strPos.x it is snapped onto
				// strPos, which also sets its y.
				if (world.striker.position.x < strPos.x) {
					world.striker.position.x += 0.1;
					if (world.striker.position.x >= strPos.x) {
						phase = 3;
						world.striker.position.set(strPos);
					}
				} else if (world.striker.position.x > strPos.x) {
					world.striker.position.x -= 0.1;
					if (world.striker.position.x <= strPos.x) {
						phase = 3;
						world.striker.position.set(strPos);
					}
				} else if (world.striker.position.x == strPos.x) {
					phase = 3;
					world.striker.position.set(strPos);
				}
				break;
			case 3: // enter aiming
				// UNTAP is the same state the human's aiming drag uses, and a timeWait of 0 makes
				// phase 4 compute the aim on its first frame.
				world.striker.state = Striker.STRIKER_STATE_UNTAP;
				timeWait = 0;
				phase = 4;
				break;
			case 4:
				// On its first frame, phase 4 repeats the human aiming maths with strDir as the
				// aim, so the player sees the computer's arrow and bar before the shot.
				if (timeWait == 0) {
					world.striker.position.set(strPos);
					float strikerX = world.striker.position.x;
					float strikerY = world.striker.position.y;
					direct.set(strDir);
					scalarRender = findClosestDistance(world.striker.position, direct);
					scalarRender -= 0.7f;
					scalarRender /= 0.8f;

					if (scalarRender < 1) {
						scalarRender = 1;
					} else if (scalarRender > 8) {
						scalarRender = 8;
					}
					// Here the line runs from strDir through strPos to the field edge, on the
					// pull-back side, with the room capped at 7 units (49). Setting scalar to
					// powerCent times maxScalar makes the shown ratio equal powerCent, for example
					// 0.4.
					screenPoint.set(getDirectionPointScreen(strDir.x, strDir.y, strPos.x, strPos.y));
					maxScalar = screenPoint.distSquared(strPos.x, strPos.y);
					if (maxScalar > 7 * 7) {
						maxScalar = 7 * 7;
					}
					scalar = powerCent * maxScalar;
					// p1 reduces to strDir itself, so the angle is taken straight toward the
					// planned aim point.
					float p1x = strikerX - (strikerX - strDir.x);
					float p1y = strikerY - (strikerY - strDir.y);
					float p2x = strikerX;
					float p2y = strikerY + 2;
					float a, b, c;
					float distX = p2x - p1x;
					float distY = p2y - p1y;
					a = (float) Math.sqrt(distX * distX + distY * distY);
					distX = p1x - strikerX;
					distY = p1y - strikerY;
					b = (float) Math.sqrt(distX * distX + distY * distY);
					distX = p2x - strikerX;
					distY = p2y - strikerY;
					c = (float) Math.sqrt(distX * distX + distY * distY);
					newAngle = (float) Math.acos((b * b + c * c - a * a) / (2 * b * c));
					// rotate the arrow offset around the striker
					p2x = 0;
					p2y = 0.6f + 0.4f * scalarRender;
					if (p1x > strikerX) {
						xnew = (float) Math.cos(newAngle) * p2x + (float) Math.sin(newAngle) * p2y;
						ynew = -p2x * (float) Math.sin(newAngle) + (float) Math.cos(newAngle) * p2y;
						xnew += strikerX;
						ynew += strikerY;
						newAngle = -newAngle;
					} else if (p1x < strikerX) {
						xnew = (float) Math.cos(newAngle) * p2x - (float) Math.sin(newAngle) * p2y;
						ynew = (float) Math.sin(newAngle) * p2x + (float) Math.cos(newAngle) * p2y;
						xnew += strikerX;
						ynew += strikerY;
					}
					if (p1x == strikerX) {
						if (p1y >= strikerY) {
							xnew = strikerX;
							ynew = strikerY + (0.6f + 0.4f * scalarRender);
						} else if (p1y < strikerY) {
							newAngle = 180 * Vector2.TO_RADIANS;
							xnew = strikerX;
							ynew = strikerY - (0.6f + 0.4f * scalarRender);
						}
					}
					xo = xnew;
					yo = ynew;
					if (!arrow.visible) {
						arrow.visible = true;
					}
				}
				// With a steady frame time, timeWait reaches 16 times deltaTime on the sixteenth
				// frame in phase 4, the first frame to exceed 15 times deltaTime. The arrow
				// therefore stays up for 16 frames.
				timeWait = timeWait + deltaTime;
				if (timeWait > 15 * deltaTime) {
					phase = 5;
				}
				break;
			case 5:
				world.striker.state = Striker.STRIKER_STATE_MOVING;
				world.striker.direction.set(direct);
				// Speed is 60(powerCent + 0.5), whatever the frame time. For example, powerCent 0.4
				// gives 54.
				world.striker.moveVelocity = 60 * ((powerCent) + 0.5f);
				arrow.visible = false;
				world.striker.reference.set(world.striker.position);
				// Phase 0 keeps the top side idle until the turn handover below sets it to 1
				// again.
				phase = 0;
				break;
			default:
				break;
			}
			// While the computer plays, touch input can only pause the game.
			List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
			game.getInput().getKeyEvents();

			int len = touchEvents.size();
			for (int i = 0; i < len; i++) {
				Input.TouchEvent event = touchEvents.get(i);
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);
				touchWorld.set(touchPoint.x / 20, touchPoint.y / 20);
				if (event.type == Input.TouchEvent.TOUCH_UP) {
					if (OverlapTester.pointInRectangle(pauseBounds, touchPoint)) {
						state = GAME_PAUSED;
						return;
					}
				}
			}
		}

		world.update(deltaTime);
		// A game over raised inside world.update switches the screen state here. One raised by the
		// scoring below takes effect at this check on the next frame.
		if (world.state == World.WORLD_STATE_GAME_OVER) {
			state = GAME_OVER;
		}

		// Removes pocketed coins listed in world.remove. Each removal shifts later list indices
		// down by one, so k is subtracted. The indices are put in ascending order first, as they
		// come in the order the coins dropped. For example, {7, 3} removes index 3, then 7 - 1 = 6.
		java.util.Arrays.sort(world.remove, 0, world.count);
		// The loop treats the first world.count entries of world.remove as indices into
		// world.goti; k counts the removals made so far.
		int i = 0, k = 0;
		while (i < world.count) {
			// A white coin pocketed on the bottom side scores for player one. It earns another shot
			// and covers the queen if one was pending.
			if ((world.goti.get(world.remove[i] - k).type == Goti.GOTI_TYPE_WHITE) && (world.striker.side == Striker.STRIKER_SIDE_BOTTOM)) {
				noOfGotiPocketed++;
				world.playerOne.goti--;
				world.playerOne.again = true;
				if (world.playerOne.compulsion) {
					world.playerOne.compulsion = false;
					world.playerOne.queen = true;
					world.queenFlag = 0;
				}
				// Clearing one's last coin while neither side holds the queen loses; otherwise it
				// wins. Player two is the system.
				if (world.playerOne.goti == 0) {
					if (!(world.playerOne.queen) && !(world.playerTwo.queen)) {
						world.state = World.WORLD_STATE_GAME_OVER;
						win = WIN_PLAYER_TWO;
					} else {
						world.state = World.WORLD_STATE_GAME_OVER;
						win = WIN_PLAYER_ONE;
					}
				}
			}
			// Black is the computer's colour. A black pocketed from the top side scores for it,
			// with the same queen-cover and last-coin rules as the white case above and the roles
			// swapped.
			if ((world.goti.get(world.remove[i] - k).type == Goti.GOTI_TYPE_BLACK) && (world.striker.side == Striker.STRIKER_SIDE_TOP)) {
				noOfGotiPocketed++;
				world.playerTwo.goti--;
				world.playerTwo.again = true;
				if (world.playerTwo.compulsion) {
					world.playerTwo.compulsion = false;
					world.playerTwo.queen = true;
					world.queenFlag = 0;
				}
				if (world.playerTwo.goti == 0) {
					if (!(world.playerTwo.queen) && !(world.playerOne.queen)) {
						world.state = World.WORLD_STATE_GAME_OVER;
						win = WIN_PLAYER_ONE;
					} else {
						world.state = World.WORLD_STATE_GAME_OVER;
						win = WIN_PLAYER_TWO;
					}
				}
			}
			// Pocketing the opponent's colour only lowers the opponent's count. It earns no extra
			// shot and leaves noOfGotiPocketed alone. If it empties the opponent's coins, the
			// opponent wins whatever the queen.
			if ((world.goti.get(world.remove[i] - k).type == Goti.GOTI_TYPE_WHITE) && (world.striker.side == Striker.STRIKER_SIDE_TOP)) {
				world.playerOne.goti--;
				if (world.playerOne.goti == 0) {
					world.state = World.WORLD_STATE_GAME_OVER;
					win = WIN_PLAYER_ONE;
				}
			}
			if ((world.goti.get(world.remove[i] - k).type == Goti.GOTI_TYPE_BLACK) && (world.striker.side == Striker.STRIKER_SIDE_BOTTOM)) {
				world.playerTwo.goti--;
				if (world.playerTwo.goti == 0) {
					world.state = World.WORLD_STATE_GAME_OVER;
					win = WIN_PLAYER_TWO;
				}
			}
			// Coins of a type none of the four cases match, such as the queen, are removed here
			// without a count change.
			world.goti.remove(world.remove[i] - k);
			i++;
			k++;
		}
		// Reset so the next world.update starts from an empty list.
		world.count = 0;
		for (i = 0; i < 19; i++) {
			world.remove[i] = 0;
		}
		// A pocketed or stopped striker has finished its shot. The turn is settled only once
		// no coin is still moving.
		if ((world.striker.state == Striker.STRIKER_STATE_STOP) || (world.striker.state == Striker.STRIKER_STATE_POCKET)) {
			// The scan stops at the first moving coin, so i equals len only when every coin is
			// still.
			int len = world.goti.size();
			for (i = 0; i < len; i++) {
				if (world.goti.get(i).state == Goti.GOTI_STATE_MOVING)
					break;
			}
			if (i == len) {
				// A pocketed striker is a foul: pocketed coins are added back as dues, and a pending
				// queen is returned to the centre. The shot then counts as pocketing none, so the
				// turn passes even when a coin dropped after the striker.
				if (world.striker.state == Striker.STRIKER_STATE_POCKET) {
					if (world.striker.side == Striker.STRIKER_SIDE_BOTTOM) {
						// A foul adds this shot's own pocketed coins to the shooter's dues.
						// clearDues then restores them at once, because striker.side still names
						// the fouling side.
						world.playerOne.due += noOfGotiPocketed;
						if (world.playerOne.compulsion) {
							world.playerOne.compulsion = false;
							restoreGoti(Goti.GOTI_TYPE_QUEEN);
						}
						world.queenFlag = 0;
						clearDues();
					} else {
						world.playerTwo.due += noOfGotiPocketed;
						if (world.playerTwo.compulsion) {
							world.playerTwo.compulsion = false;
							restoreGoti(Goti.GOTI_TYPE_QUEEN);
						}
						world.queenFlag = 0;
						clearDues();
					}
					noOfGotiPocketed = 0;
				}
				// No own coin pocketed and no queen to cover ends the turn. With compulsion set,
				// again is left as it is, so a pending queen cover can keep the turn.
				if (world.striker.side == Striker.STRIKER_SIDE_BOTTOM) {
					if ((noOfGotiPocketed == 0) && (world.playerOne.compulsion == false)) {
						world.playerOne.again = false;
					}
					// queenFlag 1 marks this as the covering shot. Pocketing nothing returns the
					// queen to the centre and ends the turn.
					if ((noOfGotiPocketed == 0) && (world.queenFlag == 1)) {
						world.playerOne.again = false;
						world.playerOne.compulsion = false;
						restoreGoti(Goti.GOTI_TYPE_QUEEN);
						world.queenFlag = 0;
					}
				} else {
					if ((noOfGotiPocketed == 0) && (world.playerTwo.compulsion == false)) {
						world.playerTwo.again = false;
					}
					if ((noOfGotiPocketed == 0) && (world.queenFlag == 1)) {
						world.playerTwo.again = false;
						world.playerTwo.compulsion = false;
						restoreGoti(Goti.GOTI_TYPE_QUEEN);
						world.queenFlag = 0;
					}
				}
				world.collList.clear();
				world.collLen = 0;
				world.tempList.clear();
				world.tempLen = 0;
				// Passing the turn flips striker.side; keeping it leaves the side unchanged.
				// queenFlag is raised for a kept turn with a queen pending, so the next shot is
				// judged as the cover attempt.
				if (world.striker.side == Striker.STRIKER_SIDE_BOTTOM) {
					if (world.playerOne.again == false) {
						// Passing to the top side sets phase 1 so the AI plans its shot on the next
						// frame. An AI that keeps the turn also goes back to phase 1.
						world.striker.setSide(Striker.STRIKER_SIDE_TOP);
						phase = 1;
					} else {
						phase = 0;
						if (world.playerOne.compulsion) {
							world.queenFlag = 1;
						}
					}
				} else {
					if (world.playerTwo.again == false) {
						world.striker.setSide(Striker.STRIKER_SIDE_BOTTOM);
						phase = 0;
					} else {
						phase = 1;
						if (world.playerTwo.compulsion) {
							world.queenFlag = 1;
						}
					}
				}
				// setDefaultPosition puts the striker on its side's baseline; the steps below then
				// find a free spot and make the striker ready to slide.
				world.striker.setDefaultPosition();
				// If the default spot overlaps a coin, the striker steps right by 0.1 until it is
				// free, going on from the baseline's left end (5.607) past its right end (18.393).
				// This loop ends only once a free spot is found.
				while (isStrikerSpotFree(world.striker.position.x, world.striker.position.y) == false) {
					world.striker.position.x += 0.1f;
					if (world.striker.position.x > 18.393f) world.striker.position.x = 5.607f;
				}
				// TAP lets the human slide along the baseline first, and a tap on the striker
				// switches to aiming.
				world.striker.state = Striker.STRIKER_STATE_TAP;
				world.striker.visible = true;
				// The hit circle is a separate Circle that is not tied to the striker's position,
				// so it is moved here by hand.
				strikerTouchBounds.center.x = world.striker.position.x;
				strikerTouchBounds.center.y = world.striker.position.y;
				noOfGotiPocketed = 0;
			}
		}
	}

	/**
	 * Only touch-ups count. Resume returns to GAME_RUNNING even when the pause came from
	 * GAME_START, and quit opens the main menu.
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
					game.setScreen(new MainMenuScreen(game));
					return;
				}
			}
		}
	}

	/**
	 * The world is not updated in this state, so board and winner stay frozen while
	 * presentGameOver shows the result.
	 */
	private void updateGameOver() {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();

		int len = touchEvents.size();
		try {
			for (int i = 0; i < len; i++) {
				Input.TouchEvent event = touchEvents.get(i);
				if (event.type == Input.TouchEvent.TOUCH_UP) {
					// Any touch-up leaves the game-over screen for the main menu.
					game.setScreen(new MainMenuScreen(game));
				}
			}
		} catch (IndexOutOfBoundsException e) {

		}
	}

	/**
	 * Draws the world first with the renderer's own setup, then switches to guiCam for overlays
	 * with alpha blending. Sprites for every state share one batch on Assets.items. The arrow and
	 * bar follow in their own batches, drawn only while arrow.visible is set.
	 */
	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		renderer.render();
		// Switching to guiCam after renderer.render puts the overlay in 480 by 800 units.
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
		case GAME_START:
			presentRunning();
			break;
		}
		batcher.endBatch();
		// The arrow is drawn at the origin and placed by the GL matrix. It is translated to the
		// anchor in guiCam units and rotated by newAngle. Its width is then scaled from 0.5 to 1
		// by the power ratio and its length from 0.125 to 1 by scalarRender / 8. For example,
		// ratio 0.5 and scalarRender 4 give scale (0.75, 0.5625).
		if (arrow.visible) {
			arrow.position.x = 0;
			arrow.position.y = 0;
			batcher2.beginBatch(Assets.tArrow);
			gl.glTranslatef(xo * 20, yo * 20, 0);
			gl.glRotatef(newAngle * Vector2.TO_DEGREES, 0f, 0f, 1f);
			gl.glScalef(0.5f + (scalar / maxScalar) * 0.5f, 0.125f + (scalarRender / 8) * 0.875f, 1);
			batcher2.drawSprite(arrow.position.x, arrow.position.y, arrow.width, arrow.height, Assets.texRegionArrow, scalar / maxScalar);
			batcher2.endBatch();

			// Clearing the matrix stops the arrow's translate, rotate and scale from reaching the
			// bar sprites.
			gl.glLoadIdentity();
			batcher.beginBatch(Assets.barBorder);
			// Negative sizes flip a sprite, so the top side's border and bar face the player
			// across the board.
			if (world.striker.side == Striker.STRIKER_SIDE_BOTTOM) {
				batcher.drawSprite(20f, 400f, 16f, 256f, Assets.texRegionBarBorder);
			} else {
				batcher.drawSprite(480f - 20f, 400f, -16f, -256f, Assets.texRegionBarBorder);
			}
			batcher.endBatch();
			batcher.beginBatch(Assets.bar);
			if (world.striker.side == Striker.STRIKER_SIDE_BOTTOM) {
				// The bar sprite is centred, so moving it up by ratio * 128 while scaling by ratio
				// keeps its lower end at y 272. For example, ratio 0.5 is centred at 336 and is
				// 128 high. The top side's bar is mirrored from y 528.
				gl.glTranslatef(20, 272 + (scalar / maxScalar) * 128, 0);
				gl.glScalef(1, scalar / maxScalar, 1);
				batcher.drawSprite(0f, 0f, 16f, 256f, Assets.texRegionBar);
			} else {
				gl.glTranslatef(460f, 528 - (scalar / maxScalar) * 128, 0);
				gl.glScalef(1, scalar / maxScalar, 1);
				batcher.drawSprite(0f, 0f, -16f, -256f, Assets.texRegionBar);
			}
			batcher.endBatch();
		}
		gl.glDisable(GL10.GL_BLEND);
	}

	/**
	 * Draws the HUD, mirrored for the player at the top: each count sprite is drawn upright at the
	 * bottom and flipped with negative sizes at the top. In the start state it also shows the two
	 * rotate hints.
	 */
	private void presentRunning() {
		if (state == GAME_START) {
			batcher.drawSprite(480.0f / 3, 400, 20f, 60f, Assets.rotate);
			batcher.drawSprite(480.0f / 3 * 2, 400, -20f, -60f, Assets.rotate);
		}
		batcher.drawSprite(40, 800 - 40, 60, 60, Assets.pause);
		// 9 - goti is the number of that colour already off the board. For example, 6 white coins
		// left shows the digit three, and values outside 0 to 9 draw nothing.
		switch (9 - world.playerOne.goti) {
		case 0:
			batcher.drawSprite(42.5f, 120f, 19f, 32f, Assets.Wzero);
			batcher.drawSprite(480 - 42.5f, 800 - 120f, -19f, -32f, Assets.Wzero);
			break;
		case 1:
			batcher.drawSprite(42.5f, 120f, 19f, 32f, Assets.Wone);
			batcher.drawSprite(480 - 42.5f, 800 - 120f, -19f, -32f, Assets.Wone);
			break;
		case 2:
			batcher.drawSprite(42.5f, 120f, 19f, 32f, Assets.Wtwo);
			batcher.drawSprite(480 - 42.5f, 800 - 120f, -19f, -32f, Assets.Wtwo);
			break;
		case 3:
			batcher.drawSprite(42.5f, 120f, 19f, 32f, Assets.Wthree);
			batcher.drawSprite(480 - 42.5f, 800 - 120f, -19f, -32f, Assets.Wthree);
			break;
		case 4:
			batcher.drawSprite(42.5f, 120f, 19f, 32f, Assets.Wfour);
			batcher.drawSprite(480 - 42.5f, 800 - 120f, -19f, -32f, Assets.Wfour);
			break;
		case 5:
			batcher.drawSprite(42.5f, 120f, 19f, 32f, Assets.Wfive);
			batcher.drawSprite(480 - 42.5f, 800 - 120f, -19f, -32f, Assets.Wfive);
			break;
		case 6:
			batcher.drawSprite(42.5f, 120f, 19f, 32f, Assets.Wsix);
			batcher.drawSprite(480 - 42.5f, 800 - 120f, -19f, -32f, Assets.Wsix);
			break;
		case 7:
			batcher.drawSprite(42.5f, 120f, 19f, 32f, Assets.Wseven);
			batcher.drawSprite(480 - 42.5f, 800 - 120f, -19f, -32f, Assets.Wseven);
			break;
		case 8:
			batcher.drawSprite(42.5f, 120f, 19f, 32f, Assets.Weight);
			batcher.drawSprite(480 - 42.5f, 800 - 120f, -19f, -32f, Assets.Weight);
			break;
		case 9:
			batcher.drawSprite(42.5f, 120f, 19f, 32f, Assets.Wnine);
			batcher.drawSprite(480 - 42.5f, 800 - 120f, -19f, -32f, Assets.Wnine);
			break;
		default:
			break;
		}
		switch (9 - world.playerTwo.goti) {
		case 0:
			batcher.drawSprite(94.5f, 120f, 19f, 32f, Assets.Bzero);
			batcher.drawSprite(480 - 94.5f, 800 - 120f, -19f, -32f, Assets.Bzero);
			break;
		case 1:
			batcher.drawSprite(94.5f, 120f, 19f, 32f, Assets.Bone);
			batcher.drawSprite(480 - 94.5f, 800 - 120f, -19f, -32f, Assets.Bone);
			break;
		case 2:
			batcher.drawSprite(94.5f, 120f, 19f, 32f, Assets.Btwo);
			batcher.drawSprite(480 - 94.5f, 800 - 120f, -19f, -32f, Assets.Btwo);
			break;
		case 3:
			batcher.drawSprite(94.5f, 120f, 19f, 32f, Assets.Bthree);
			batcher.drawSprite(480 - 94.5f, 800 - 120f, -19f, -32f, Assets.Bthree);
			break;
		case 4:
			batcher.drawSprite(94.5f, 120f, 19f, 32f, Assets.Bfour);
			batcher.drawSprite(480 - 94.5f, 800 - 120f, -19f, -32f, Assets.Bfour);
			break;
		case 5:
			batcher.drawSprite(94.5f, 120f, 19f, 32f, Assets.Bfive);
			batcher.drawSprite(480 - 94.5f, 800 - 120f, -19f, -32f, Assets.Bfive);
			break;
		case 6:
			batcher.drawSprite(94.5f, 120f, 19f, 32f, Assets.Bsix);
			batcher.drawSprite(480 - 94.5f, 800 - 120f, -19f, -32f, Assets.Bsix);
			break;
		case 7:
			batcher.drawSprite(94.5f, 120f, 19f, 32f, Assets.Bseven);
			batcher.drawSprite(480 - 94.5f, 800 - 120f, -19f, -32f, Assets.Bseven);
			break;
		case 8:
			batcher.drawSprite(94.5f, 120f, 19f, 32f, Assets.Beight);
			batcher.drawSprite(480 - 94.5f, 800 - 120f, -19f, -32f, Assets.Beight);
			break;
		case 9:
			batcher.drawSprite(94.5f, 120f, 19f, 32f, Assets.Bnine);
			batcher.drawSprite(480 - 94.5f, 800 - 120f, -19f, -32f, Assets.Bnine);
			break;
		default:
			break;
		}
		// Spells the bottom label and the due line one letter sprite at a time, 26 units apart.
		batcher.drawSprite(202.5f, 120f, 19f, 32f, Assets.p);
		batcher.drawSprite(228.5f, 120f, 19f, 32f, Assets.l);
		batcher.drawSprite(254.5f, 120f, 19f, 32f, Assets.a);
		batcher.drawSprite(280.5f, 120f, 19f, 32f, Assets.y);
		batcher.drawSprite(306.5f, 120f, 19f, 32f, Assets.e);
		batcher.drawSprite(332.5f, 120f, 19f, 32f, Assets.r);
		batcher.drawSprite(384.5f, 120f, 19f, 32f, Assets.one);
		batcher.drawSprite(480 - 80, 40, 122, 32, Assets.whiteText);
		batcher.drawSprite(42.5f, 40f, 19f, 32f, Assets.d);
		batcher.drawSprite(68.5f, 40f, 19f, 32f, Assets.u);
		batcher.drawSprite(94.5f, 40f, 19f, 32f, Assets.e);
		batcher.drawSprite(120.5f, 40f, 19f, 32f, Assets.colon);
		// Dues above 9 still show the digit nine.
		switch (world.playerOne.due) {
		case 0:
			batcher.drawSprite(172.5f, 40f, 19f, 32f, Assets.Rzero);
			break;
		case 1:
			batcher.drawSprite(172.5f, 40f, 19f, 32f, Assets.Rone);
			break;
		case 2:
			batcher.drawSprite(172.5f, 40f, 19f, 32f, Assets.Rtwo);
			break;
		case 3:
			batcher.drawSprite(172.5f, 40f, 19f, 32f, Assets.Rthree);
			break;
		case 4:
			batcher.drawSprite(172.5f, 40f, 19f, 32f, Assets.Rfour);
			break;
		case 5:
			batcher.drawSprite(172.5f, 40f, 19f, 32f, Assets.Rfive);
			break;
		case 6:
			batcher.drawSprite(172.5f, 40f, 19f, 32f, Assets.Rsix);
			break;
		case 7:
			batcher.drawSprite(172.5f, 40f, 19f, 32f, Assets.Rseven);
			break;
		case 8:
			batcher.drawSprite(172.5f, 40f, 19f, 32f, Assets.Reight);
			break;
		case 9:
			batcher.drawSprite(172.5f, 40f, 19f, 32f, Assets.Rnine);
			break;
		default:
			batcher.drawSprite(172.5f, 40f, 19f, 32f, Assets.Rnine);
			break;
		}
		// The top label is mirrored, with x running right to left and negative sizes, so it reads
		// upright from the far side.
		batcher.drawSprite(280 - 2, 800 - 120, -19, -32, Assets.s);
		batcher.drawSprite(254 - 2, 800 - 120, -19, -32, Assets.y);
		batcher.drawSprite(228 - 2, 800 - 120, -19, -32, Assets.s);
		batcher.drawSprite(202 - 2, 800 - 120, -19, -32, Assets.t);
		batcher.drawSprite(176 - 2, 800 - 120, -19, -32, Assets.e);
		batcher.drawSprite(150 - 2, 800 - 120, -19, -32, Assets.m);
		batcher.drawSprite(480 - 80, 760, -122, -32, Assets.blackText);
		batcher.drawSprite(277.5f, 760f, -19f, -32f, Assets.d);
		batcher.drawSprite(251.5f, 760f, -19f, -32f, Assets.u);
		batcher.drawSprite(225.5f, 760f, -19f, -32f, Assets.e);
		batcher.drawSprite(199.5f, 760f, -19f, -32f, Assets.colon);
		switch (world.playerTwo.due) {
		case 0:
			batcher.drawSprite(147.5f, 760f, -19f, -32f, Assets.Rzero);
			break;
		case 1:
			batcher.drawSprite(147.5f, 760f, -19f, -32f, Assets.Rone);
			break;
		case 2:
			batcher.drawSprite(147.5f, 760f, -19f, -32f, Assets.Rtwo);
			break;
		case 3:
			batcher.drawSprite(147.5f, 760f, -19f, -32f, Assets.Rthree);
			break;
		case 4:
			batcher.drawSprite(147.5f, 760f, -19f, -32f, Assets.Rfour);
			break;
		case 5:
			batcher.drawSprite(147.5f, 760f, -19f, -32f, Assets.Rfive);
			break;
		case 6:
			batcher.drawSprite(147.5f, 760f, -19f, -32f, Assets.Rsix);
			break;
		case 7:
			batcher.drawSprite(147.5f, 760f, -19f, -32f, Assets.Rseven);
			break;
		case 8:
			batcher.drawSprite(147.5f, 760f, -19f, -32f, Assets.Reight);
			break;
		case 9:
			batcher.drawSprite(147.5f, 760f, -19f, -32f, Assets.Rnine);
			break;
		default:
			batcher.drawSprite(147.5f, 760f, -19f, -32f, Assets.Rnine);
			break;
		}
	}

	/**
	 * Spells the resume and quit labels from single letter sprites.
	 */
	private void presentPaused() {
		batcher.drawSprite(175.5f, 482f, 19f, 32f, Assets.r);
		batcher.drawSprite(201.5f, 482f, 19f, 32f, Assets.e);
		batcher.drawSprite(227.5f, 482f, 19f, 32f, Assets.s);
		batcher.drawSprite(253.5f, 482f, 19f, 32f, Assets.u);
		batcher.drawSprite(279.5f, 482f, 19f, 32f, Assets.m);
		batcher.drawSprite(305.5f, 482f, 19f, 32f, Assets.e);
		batcher.drawSprite(201f, 318f, 19f, 32f, Assets.q);
		batcher.drawSprite(227f, 318f, 19f, 32f, Assets.u);
		batcher.drawSprite(253f, 318f, 19f, 32f, Assets.i);
		batcher.drawSprite(279f, 318f, 19f, 32f, Assets.t);
	}

	/**
	 * Spells "game over", then, depending on win, either the bottom player's win line or the
	 * computer's.
	 */
	private void presentGameOver() {
		batcher.drawSprite(137f, 482f, 19f, 32f, Assets.g);
		batcher.drawSprite(163f, 482f, 19f, 32f, Assets.a);
		batcher.drawSprite(190f, 482f, 19f, 32f, Assets.m);
		batcher.drawSprite(216f, 482f, 19f, 32f, Assets.e);
		batcher.drawSprite(268f, 482f, 19f, 32f, Assets.o);
		batcher.drawSprite(294f, 482f, 19f, 32f, Assets.v);
		batcher.drawSprite(320f, 482f, 19f, 32f, Assets.e);
		batcher.drawSprite(346f, 482f, 19f, 32f, Assets.r);
		if (win == WIN_PLAYER_ONE) {
			batcher.drawSprite(85.5f, 318f, 19f, 32f, Assets.p);
			batcher.drawSprite(111.5f, 318f, 19f, 32f, Assets.l);
			batcher.drawSprite(137.5f, 318f, 19f, 32f, Assets.a);
			batcher.drawSprite(163.5f, 318f, 19f, 32f, Assets.y);
			batcher.drawSprite(189.5f, 318f, 19f, 32f, Assets.e);
			batcher.drawSprite(215.5f, 318f, 19f, 32f, Assets.r);
			batcher.drawSprite(267.5f, 318f, 19f, 32f, Assets.one);
			batcher.drawSprite(319.5f, 318f, 19f, 32f, Assets.w);
			batcher.drawSprite(345.5f, 318f, 19f, 32f, Assets.i);
			batcher.drawSprite(371.5f, 318f, 19f, 32f, Assets.n);
			batcher.drawSprite(397.5f, 318f, 19f, 32f, Assets.s);
		} else {
			batcher.drawSprite(111f, 318f, 19f, 32f, Assets.s);
			batcher.drawSprite(137f, 318f, 19f, 32f, Assets.y);
			batcher.drawSprite(163f, 318f, 19f, 32f, Assets.s);
			batcher.drawSprite(189f, 318f, 19f, 32f, Assets.t);
			batcher.drawSprite(215f, 318f, 19f, 32f, Assets.e);
			batcher.drawSprite(241f, 318f, 19f, 32f, Assets.m);
			batcher.drawSprite(293f, 318f, 19f, 32f, Assets.w);
			batcher.drawSprite(319f, 318f, 19f, 32f, Assets.i);
			batcher.drawSprite(345f, 318f, 19f, 32f, Assets.n);
			batcher.drawSprite(371f, 318f, 19f, 32f, Assets.s);
		}
	}

	/**
	 * Only a running game is paused when the app pauses; the start and game-over states are left
	 * as they are.
	 */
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
	 * Puts a coin of the given type back at the first free spot in a fixed list around (12, 20).
	 * The list starts at the centre, continues through spots on a grid about 0.8 apart within 1.6
	 * of it, then tries eight spots on a square 2.5 out. If all 27 are taken, it uses (16, 24)
	 * without checking. The coin is appended, so the indices of existing coins do not change.
	 */
	public void restoreGoti(int type) {
		float x = 16, y = 24;
		// Spots are tried in this order and the first free one wins, so the centre is used
		// whenever it is clear.
		if (isGotiSpotFree(12, 28 - 8.0f) == true) {
			x = 12;
			y = 28 - 8.0f;
		} else if (isGotiSpotFree(10.4f, 28 - 8.0f) == true) {
			x = 10.4f;
			y = 28 - 8.0f;
		} else if (isGotiSpotFree(12.8f, 28 - 8.0f) == true) {
			x = 12.8f;
			y = 28 - 8.0f;
		} else if (isGotiSpotFree(13.6f, 28 - 8.0f) == true) {
			x = 13.6f;
			y = 28 - 8.0f;
		} else if (isGotiSpotFree(11.6f, 28.69f - 8) == true) {
			x = 11.6f;
			y = 28.69f - 8;
		} else if (isGotiSpotFree(11.2f, 29.38f - 8) == true) {
			x = 11.2f;
			y = 29.38f - 8;
		} else if (isGotiSpotFree(12.8f, 29.38f - 8) == true) {
			x = 12.8f;
			y = 29.38f - 8;
		} else if (isGotiSpotFree(11.6f, 27.31f - 8) == true) {
			x = 11.6f;
			y = 27.31f - 8;
		} else if (isGotiSpotFree(11.2f, 26.62f - 8) == true) {
			x = 11.2f;
			y = 26.62f - 8;
		} else if (isGotiSpotFree(12.8f, 26.62f - 8) == true) {
			x = 12.8f;
			y = 26.62f - 8;
		} else if (isGotiSpotFree(11.2f, 28 - 8) == true) {
			x = 11.2f;
			y = 28 - 8;
		} else if (isGotiSpotFree(10.8f, 28.69f - 8) == true) {
			x = 10.8f;
			y = 28.69f - 8;
		} else if (isGotiSpotFree(12.4f, 28.69f - 8) == true) {
			x = 12.4f;
			y = 28.69f - 8;
		} else if (isGotiSpotFree(13.2f, 28.69f - 8) == true) {
			x = 13.2f;
			y = 28.69f - 8;
		} else if (isGotiSpotFree(12, 29.38f - 8) == true) {
			x = 12;
			y = 29.38f - 8;
		} else if (isGotiSpotFree(10.8f, 27.31f - 8) == true) {
			x = 10.8f;
			y = 27.31f - 8;
		} else if (isGotiSpotFree(12.4f, 27.31f - 8) == true) {
			x = 12.4f;
			y = 27.31f - 8;
		} else if (isGotiSpotFree(13.2f, 27.31f - 8) == true) {
			x = 13.2f;
			y = 27.31f - 8;
		} else if (isGotiSpotFree(12, 26.62f - 8) == true) {
			x = 12;
			y = 26.62f - 8;
		} else if (isGotiSpotFree(14.5f, 20) == true) {
			x = 14.5f;
			y = 20;
		} else if (isGotiSpotFree(9.5f, 20) == true) {
			x = 9.5f;
			y = 20;
		} else if (isGotiSpotFree(12, 28 - 5.5f) == true) {
			x = 12;
			y = 28 - 5.5f;
		} else if (isGotiSpotFree(12, 17.5f) == true) {
			x = 12;
			y = 17.5f;
		} else if (isGotiSpotFree(9.5f, 28 - 5.5f) == true) {
			x = 9.5f;
			y = 28 - 5.5f;
		} else if (isGotiSpotFree(14.5f, 28 - 5.5f) == true) {
			x = 14.5f;
			y = 28 - 5.5f;
		} else if (isGotiSpotFree(14.5f, 17.5f) == true) {
			x = 14.5f;
			y = 17.5f;
		} else if (isGotiSpotFree(9.5f, 17.5f) == true) {
			x = 9.5f;
			y = 17.5f;
		}
		Goti got = new Goti(x, y, type);
		world.goti.add(got);
	}

	/**
	 * True when a coin-sized circle at (x, y) touches no coin. It is true on an empty board.
	 */
	public boolean isGotiSpotFree(float x, float y) {
		GameObjectCircle temp = new GameObjectCircle(x, y, Goti.GOTI_RADIUS);
		int i, len;
		len = world.goti.size();
		for (i = 0; i < len; i++) {
			Goti got = world.goti.get(i);
			if (OverlapTester.overlapCircles(temp.bounds, got.bounds)) {
				break;
			}
		}
		if (i == len)
			return true;
		else
			return false;
	}

	/**
	 * Restores coins owed by the side to move, one per loop, until the due is paid or that colour
	 * is back to 9 on the board. For example, a due of 3 with 8 white coins restores one and
	 * leaves a due of 2. Only the side holding the striker pays, so dues wait for that side's
	 * turn.
	 */
	public void clearDues() {
		if (world.striker.side == Striker.STRIKER_SIDE_BOTTOM) {
			while (world.playerOne.due > 0 && world.playerOne.goti != 9) {
				restoreGoti(Goti.GOTI_TYPE_WHITE);
				world.playerOne.due--;
				world.playerOne.goti++;
			}
		} else {
			while (world.playerTwo.due > 0 && world.playerTwo.goti != 9) {
				restoreGoti(Goti.GOTI_TYPE_BLACK);
				world.playerTwo.due--;
				world.playerTwo.goti++;
			}
		}
	}

	/**
	 * True when a striker-sized circle at (x, y) overlaps no coin.
	 */
	public boolean isStrikerSpotFree(float x, float y) {
		GameObjectCircle temp = new GameObjectCircle(x, y, Striker.STRIKER_RADIUS);
		int i, len;
		// Used by the baseline slide, the turn reset loop and every AI spot scan; only coins are
		// tested, not the board edges.
		len = world.goti.size();
		for (i = 0; i < len; i++) {
			Goti got = world.goti.get(i);
			if (OverlapTester.overlapCircles(temp.bounds, got.bounds)) {
				break;
			}
		}
		if (i == len)
			return true;
		else
			return false;
	}

	/**
	 * Returns the clear run from pos along the line toward dir. That is the distance to the
	 * nearest point where the line enters a coin, among coins validateCollision puts ahead of pos,
	 * or the distance to dir when that is nearer. The start value 400 is 20 squared; distances are
	 * compared squared and rooted once at the end.
	 */
	public float findClosestDistance(Vector2 pos, Vector2 dir) {
		float m, cIntercept;
		float quadA, quadB, quadC, temp, delta, closestDistance;
		int len;
		closestDistance = 20 * 20;
		Vector2 point1, point2;
		point1 = new Vector2();
		point2 = new Vector2();
		// A line within 0.01 of vertical gets slope 0 here and is handled by the fixed-x branch
		// below, which solves for y instead.
		if (Math.abs(dir.x - pos.x) < 0.01f) {
			m = 0;
		} else {
			m = (dir.y - pos.y) / (dir.x - pos.x);
		}
		cIntercept = pos.y - pos.x * m;
		len = world.goti.size();
		for (int i = 0; i < len; i++) {
			Goti got = world.goti.get(i);

			if (validateCollision(pos, dir, got.position)) {
				// Each branch builds the quadratic for the line crossing a circle around the coin
				// centre. With x fixed it solves (x0 - cx)^2 + (y - cy)^2 = r^2 for y, and
				// likewise for x when y is fixed. For example, pos (12, 27.4) aimed straight down
				// at a coin at (12, 20) gives roots 20 ± r, and the nearer one is 7.4 - r away.
				if (Math.abs(dir.x - pos.x) < 0.01f) {
					point1.x = pos.x;
					point2.x = pos.x;
					quadA = 1;
					quadB = -2 * got.position.y;
					// Subtracting (2r)^2 / 4 = r^2 makes each coin a circle of its own radius r
					// when intersecting it with the line.
					quadC = pos.x * pos.x + (-2 * pos.x * got.position.x) + got.position.x * got.position.x + got.position.y * got.position.y - (2 * Goti.GOTI_RADIUS) * (2 * Goti.GOTI_RADIUS) / 4;
				} else if (Math.abs(dir.y - pos.y) < 0.01f) {
					point1.y = pos.y;
					point2.y = pos.y;
					quadA = 1;
					quadB = -2 * got.position.x;
					quadC = pos.y * pos.y + (-2 * pos.y * got.position.y) + got.position.x * got.position.x + got.position.y * got.position.y - (2 * Goti.GOTI_RADIUS) * (2 * Goti.GOTI_RADIUS) / 4;
				} else {
					// For a sloped line y = m x + c, substituting into the circle gives (m^2 + 1)
					// x^2 - 2 (cx - m c + m cy) x + (cx^2 + (c - cy)^2 - r^2) = 0.
					quadA = m * m + 1;
					quadB = -2 * (got.position.x - (m * cIntercept) + (got.position.y * m));
					quadC = got.position.x * got.position.x + cIntercept * cIntercept - 2 * cIntercept * got.position.y + got.position.y * got.position.y
							- (2 * Goti.GOTI_RADIUS) * (2 * Goti.GOTI_RADIUS) / 4;
				}
				// A negative discriminant means the line misses this coin, which is then skipped.
				// Both roots are checked, since either could be nearer pos.
				delta = quadB * quadB - 4 * quadA * quadC;
				if (!(delta < 0)) {
					if (Math.abs(dir.x - pos.x) < 0.01f) {
						point1.y = (-1 * quadB + (float) Math.sqrt(delta)) / (2 * quadA);
						point2.y = (-1 * quadB - (float) Math.sqrt(delta)) / (2 * quadA);
					} else if (Math.abs(dir.y - pos.y) < 0.01f) {
						point1.x = (-1 * quadB + (float) Math.sqrt(delta)) / (2 * quadA);
						point2.x = (-1 * quadB - (float) Math.sqrt(delta)) / (2 * quadA);
					} else {
						point1.x = (-1 * quadB + (float) Math.sqrt(delta)) / (2 * quadA);
						point1.y = (point1.x * m) + cIntercept;
						point2.x = (-1 * quadB - (float) Math.sqrt(delta)) / (2 * quadA);
						point2.y = (point2.x * m) + cIntercept;
					}
					temp = pos.distSquared(point1.x, point1.y);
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
		// dir itself caps the run, so a path with no coins gives the distance to the edge point.
		temp = pos.distSquared(dir.x, dir.y);
		if (temp < closestDistance) {
			closestDistance = temp;
		}
		return (float) Math.sqrt(closestDistance);
	}

	/**
	 * Tells whether center lies ahead of pos along the aim toward dir. (x, y) is the foot of the
	 * perpendicular from center to the line. Which coordinate is compared depends on which edge
	 * line dir lies on, as returned by getDirectionPoint: x 2 or x 22 first, then y 10 or y 30.
	 * Any other dir gives false, so no coin counts as ahead.
	 */
	public boolean validateCollision(Vector2 pos, Vector2 dir, Vector2 center) {
		float m1, c1, m2, c2, x, y;
		if (Math.abs(dir.x - pos.x) < 0.01f) {
			x = pos.x;
			y = center.y;
		} else if (Math.abs(dir.y - pos.y) < 0.01f) {
			y = pos.y;
			x = center.x;
		} else {
			// Intersecting the aim line (slope m1) with the perpendicular through center (slope -1
			// / m1) gives the foot. For example, pos (0, 0), dir (2, 2) and center (2, 0) give m1
			// 1, c1 0, m2 -1, c2 2 and foot (1, 1).
			m1 = (dir.y - pos.y) / (dir.x - pos.x);
			c1 = dir.y - dir.x * m1;
			m2 = (-1 * ((dir.x - pos.x) / (dir.y - pos.y)));
			c2 = (center.y - center.x * m2);
			x = (c1 - c2) / (m2 - m1);
			y = (m1 * x + c1);
		}

		boolean flag;
		// Exact float equality matches because getDirectionPoint writes these constants directly.
		// For example, a dir on y 10 counts a coin whose foot is below pos.y. A dir on a corner is
		// judged by x first.
		if (dir.x == 2) {
			flag = !(pos.x <= x);
		} else if (dir.x == 22) {
			flag = !(pos.x >= x);
		} else if (dir.y == 10) {
			flag = !(pos.y <= y);
		} else if (dir.y == 30) {
			flag = !(pos.y >= y);
		} else {
			flag = false;
		}
		return (flag);
	}

	/**
	 * Easy AI. It takes the last own (black) coin or the queen that has a clear path to
	 * a nearby pocket, and aims from the baseline y 27.4. If none is clear, it strikes the last
	 * candidate from the spot with the fewest coins in the way. Results go to strPos, strDir and
	 * powerCent.
	 */
	public void lowLogic() {
		int i, targetGoti;
		Random rand = new Random();
		targetGoti = 0;
		Vector2 strikePosition = new Vector2();
		Vector2 hitPoint1 = new Vector2();
		// With one coin left and no queen covered, it targets the queen. Clearing the
		// last coin first would lose.
		if (world.playerTwo.goti == 1 && !(world.playerTwo.queen) && !(world.playerOne.queen)) {
			int len = world.goti.size();
			for (i = 0; i < len; i++) {
				Goti got = world.goti.get(i);
				if (got.type == Goti.GOTI_TYPE_QUEEN) {
					targetGoti = i;
				}
			}
		} else {
			int len = world.goti.size();
			for (i = 0; i < len; i++) {
				Goti got = world.goti.get(i);
				// targetGoti ends up as the last black coin or queen in list order; the fallback
				// uses it if no clean shot returns earlier.
				if (got.type == Goti.GOTI_TYPE_QUEEN || got.type == Goti.GOTI_TYPE_BLACK) {
					targetGoti = i;
					// Coins above y 27, behind the top baseline, are played toward the nearer top
					// corner, and the rest toward the nearer bottom corner. The corner points pair
					// with pockets 1 and 2 at the top and with 0 and 3 at the bottom.
					if (got.position.y > 27) {
						float d1 = got.position.distSquared(2.46f, 29.54f);
						float d2 = got.position.distSquared(21.54f, 29.54f);
						if (d1 <= d2) {
							// The corridor from the pocket to the coin must be clear first,
							// ignoring the coin itself; t 2 picks the top-left corridor shape in
							// checkCleanShot.
							if (checkCleanShot(world.pockets.get(1).position, got.position, false, i, -1, 2)) {
								// test cleanShotReversed
								hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 2.46f, 29.54f, 0.9f));
								lineDrawShort.setVectors(hitPoint1, got.position);
								// generate is called until the point lies within 0.9 of the coin
								// centre; the loop has no other exit.
								while (hitPoint1.distSquared(got.position) > (0.9f * 0.9f)) {
									hitPoint1.set(lineDrawShort.generate());
								}
								float limit, k;
								// The scan runs from the right end down to 1 right of the coin,
								// going no lower than 5.607, so the striker approaches from the
								// right toward the left pocket.
								if (got.position.x + 1 < 6.444f) {
									limit = 5.607f;
								} else {
									limit = got.position.x + 1;
								}
								// Each free baseline spot at y 27.4 is tested for a clear corridor
								// between the hit point and the spot, and the first that passes is
								// used.
								for (k = 18.393f; k >= limit; k -= 0.5f) {
									strikePosition.set(k, 30 - 2.6f);
									if (isStrikerSpotFree(strikePosition.x, strikePosition.y)) {
										if (checkCleanShot(hitPoint1, strikePosition, true, i, -1, 2)) {
											strPos.set(strikePosition);

											// With probability 0.5 the aim point moves 1 up, which
											// puts an easy clean shot off its line.
											if (rand.nextFloat() > 0.5f) {
												hitPoint1.set(hitPoint1.x, hitPoint1.y + 1);
											}

											strDir.set(getDirectionPoint(strikePosition.x, strikePosition.y, hitPoint1.x, hitPoint1.y));
											powerCent = 0.4f;
											return;
										} else {
											// On a failed spot these resets move the scan onto a
											// new grid: after 18.393 the next spot is 17.5, and a
											// spot below 6 is followed by one last try near 5.607.
											if (k < 6) {
												k = 6.107f;
											}
											if (k == 18.393f) {
												k = 18;
											}
										}
									}
								}
							}
						} else {
							// Mirror case for the top-right corner: the scan runs left to right
							// from 5.607 up to 1 left of the coin, with the same resets at the
							// ends.
							if (checkCleanShot(world.pockets.get(2).position, got.position, false, i, -1, 3)) { // test
																												// cleanShot
								hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 21.54f, 29.54f, 0.9f));
								lineDrawShort.setVectors(hitPoint1, got.position);
								while (hitPoint1.distSquared(got.position) > (0.9f * 0.9f)) {
									hitPoint1.set(lineDrawShort.generate());
								}
								float limit, k;
								if (got.position.x - 1 > 17.5f) {
									limit = 18.393f;
								} else {
									limit = got.position.x - 1;
								}
								for (k = 5.607f; k <= limit; k += 0.5f) {
									strikePosition.set(k, 30 - 2.6f);
									if (isStrikerSpotFree(strikePosition.x, strikePosition.y)) {
										if (checkCleanShot(hitPoint1, strikePosition, true, i, -1, 3)) {
											strPos.set(strikePosition);
											if (rand.nextFloat() > 0.5f) {
												hitPoint1.set(hitPoint1.x, hitPoint1.y + 1);
											}
											strDir.set(getDirectionPoint(strikePosition.x, strikePosition.y, hitPoint1.x, hitPoint1.y));
											powerCent = 0.4f;
											return;
										} else {
											if (k > 17) {
												k = 17.893f;
											}
											if (k == 5.607f) {
												k = 6;
											}
										}
									}
								}
							}
						}
					} else {
						// Bottom-left corner: the corridor runs from the coin to pocket 0, and the
						// striker must sit at least 3 right of the coin.
						float d1 = got.position.distSquared(2.46f, 10.46f);
						float d2 = got.position.distSquared(21.54f, 10.46f);
						if (d1 <= d2) {
							if (checkCleanShot(got.position, world.pockets.get(0).position, false, i, -1, 1)) { // test
																												// cleanShot
								hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 2.46f, 10.46f, 0.9f));
								lineDrawShort.setVectors(hitPoint1, got.position);
								while (hitPoint1.distSquared(got.position) > (0.9f * 0.9f)) {
									hitPoint1.set(lineDrawShort.generate());
								}
								float limit, k;
								if (got.position.x + 3 < 6.444f) {
									limit = 5.607f;
								} else {
									limit = got.position.x + 3;
								}
								// Once k passes 17.4 it jumps to the right end 18.393 as the
								// scan's last try, and nothing beyond that is tested.
								for (k = limit; k < 17.6f; k += 0.5f) {
									if (k > 17.4f) {
										k = 18.393f;
									}
									strikePosition.set(k, 30 - 2.6f);
									if (isStrikerSpotFree(strikePosition.x, strikePosition.y)) {
										if (checkCleanShot(strikePosition, hitPoint1, true, i, -1, 1)) {
											strPos.set(strikePosition);
											if (rand.nextFloat() > 0.5f) {
												hitPoint1.set(hitPoint1.x, hitPoint1.y + 1);
											}
											strDir.set(getDirectionPoint(strikePosition.x, strikePosition.y, hitPoint1.x, hitPoint1.y));
											powerCent = 0.4f;
											return;
										}
									}
								}
							}
						} else {
							// Mirror of the bottom-left case for the bottom-right corner. It scans
							// right to left, and k reaches the left end by jumping to 5.607 once
							// it drops under 7.
							if (checkCleanShot(got.position, world.pockets.get(3).position, false, i, -1, 4)) { // test
																												// cleanShot
								hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 21.54f, 10.46f, 0.9f));
								lineDrawShort.setVectors(hitPoint1, got.position);
								while (hitPoint1.distSquared(got.position) > (0.9f * 0.9f)) {
									hitPoint1.set(lineDrawShort.generate());
								}
								float limit, k;
								if (got.position.x - 3 > 17.5f) {
									limit = 18.393f;
								} else {
									limit = got.position.x - 3;
								}
								for (k = limit; k > 6.4f; k -= 0.5f) {
									if (k < 7) {
										k = 5.607f;
									}
									strikePosition.set(k, 30 - 2.6f);
									if (isStrikerSpotFree(strikePosition.x, strikePosition.y)) {
										if (checkCleanShot(strikePosition, hitPoint1, true, i, -1, 4)) {
											strPos.set(strikePosition);
											if (rand.nextFloat() > 0.5f) {
												hitPoint1.set(hitPoint1.x, hitPoint1.y + 1);
											}
											strDir.set(getDirectionPoint(strikePosition.x, strikePosition.y, hitPoint1.x, hitPoint1.y));
											powerCent = 0.4f;
											return;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// no clean shot found: strike from the position with the fewest coins in the way
		int minCollision;
		minCollision = 100;
		// storeId copies id for the best spot so far, because each getCleanShotData call
		// overwrites id and count.
		int[] storeId = new int[19];
		Vector2 tempPos = new Vector2();
		// The fallback plays targetGoti, the last candidate the loop saw, with the same choice of
		// corner as above.
		Goti got = world.goti.get(targetGoti);
		if (got.position.y > 27) {
			float d1 = got.position.distSquared(2.46f, 29.54f);
			float d2 = got.position.distSquared(21.54f, 29.54f);
			if (d1 <= d2) {
				hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 2.46f, 29.54f, 0.9f));
				lineDrawShort.setVectors(hitPoint1, got.position);
				while (hitPoint1.distSquared(got.position) > (0.9f * 0.9f)) {
					hitPoint1.set(lineDrawShort.generate());
				}
				float limit, k;
				if (got.position.x + 1 < 6.444f) {
					limit = 5.607f;
				} else {
					limit = got.position.x + 1;
				}
				for (k = 18.393f; k >= limit; k -= 0.5f) {
					strikePosition.set(k, 30 - 2.6f);
					if (isStrikerSpotFree(strikePosition.x, strikePosition.y)) {
						// getCleanShotData counts the coins in the corridor instead of giving pass
						// or fail. A count of 0 is a clean shot; otherwise the spot with the
						// lowest count so far is remembered.
						getCleanShotData(hitPoint1, strikePosition, true, targetGoti, -1, 2);
						if (count == 0) {
							strPos.set(strikePosition);
							if (rand.nextFloat() > 0.5f) {
								hitPoint1.set(hitPoint1.x, hitPoint1.y + 1);
							}
							strDir.set(getDirectionPoint(strikePosition.x, strikePosition.y, hitPoint1.x, hitPoint1.y));
							powerCent = 0.4f;
							return;
						} else {
							if (count < minCollision) {
								tempPos.set(strikePosition);
								minCollision = count;
								for (i = 0; i < count; i++) {
									storeId[i] = id[i];
								}
							}
							if (k < 6) {
								k = 6.107f;
							}
							if (k == 18.393f) {
								k = 18;
							}
						}
					}
				}
				// Fires from the least-blocked spot. When no spot passed isStrikerSpotFree, tempPos keeps
				// its initial value.
				strPos.set(tempPos);
				strDir.set(getDirectionPoint(tempPos.x, tempPos.y, hitPoint1.x, hitPoint1.y));
				powerCent = 0.4f;
			} else {
				hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 21.54f, 29.54f, 0.9f));
				lineDrawShort.setVectors(hitPoint1, got.position);
				while (hitPoint1.distSquared(got.position) > (0.9f * 0.9f)) {
					hitPoint1.set(lineDrawShort.generate());
				}
				float limit, k;
				if (got.position.x - 1 > 17.5f) {
					limit = 18.393f;
				} else {
					limit = got.position.x - 1;
				}
				for (k = 5.607f; k <= limit; k += 0.5f) {
					strikePosition.set(k, 30 - 2.6f);
					if (isStrikerSpotFree(strikePosition.x, strikePosition.y)) {
						getCleanShotData(hitPoint1, strikePosition, true, targetGoti, -1, 3);
						if (count == 0) {
							strPos.set(strikePosition);
							if (rand.nextFloat() > 0.5f) {
								hitPoint1.set(hitPoint1.x, hitPoint1.y + 1);
							}
							strDir.set(getDirectionPoint(strikePosition.x, strikePosition.y, hitPoint1.x, hitPoint1.y));
							powerCent = 0.4f;
							return;
						} else {
							if (count < minCollision) {
								tempPos.set(strikePosition);
								minCollision = count;
								for (i = 0; i < count; i++) {
									storeId[i] = id[i];
								}
							}
							if (k > 17) {
								k = 17.893f;
							}
							if (k == 5.607f) {
								k = 6;
							}
						}
					}
				}
				strPos.set(tempPos);
				strDir.set(getDirectionPoint(tempPos.x, tempPos.y, hitPoint1.x, hitPoint1.y));
				powerCent = 0.4f;

			}
		} else {
			float d1 = got.position.distSquared(2.46f, 10.46f);
			float d2 = got.position.distSquared(21.54f, 10.46f);
			if (d1 <= d2) {
				hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 2.46f, 10.46f, 0.9f));
				lineDrawShort.setVectors(hitPoint1, got.position);
				while (hitPoint1.distSquared(got.position) > (0.9f * 0.9f)) {
					hitPoint1.set(lineDrawShort.generate());
				}
				float limit, k;
				if (got.position.x + 3 < 6.444f) {
					limit = 5.607f;
				} else {
					limit = got.position.x + 1;
				}
				for (k = limit; k < 17.6f; k += 0.5f) {
					if (k > 17.4f) {
						k = 18.393f;
					}
					strikePosition.set(k, 30 - 2.6f);
					if (isStrikerSpotFree(strikePosition.x, strikePosition.y)) {
						getCleanShotData(strikePosition, hitPoint1, true, targetGoti, -1, 1);
						if (count == 0) {
							strPos.set(strikePosition);
							if (rand.nextFloat() > 0.5f) {
								hitPoint1.set(hitPoint1.x, hitPoint1.y + 1);
							}
							strDir.set(getDirectionPoint(strikePosition.x, strikePosition.y, hitPoint1.x, hitPoint1.y));
							powerCent = 0.4f;
							return;
						} else {
							if (count < minCollision) {
								tempPos.set(strikePosition);
								minCollision = count;
								for (i = 0; i < count; i++) {
									storeId[i] = id[i];
								}
							}
						}
					}
				}
				strPos.set(tempPos);
				strDir.set(getDirectionPoint(tempPos.x, tempPos.y, hitPoint1.x, hitPoint1.y));
				// Bottom-corner fallbacks fire at 0.5, a launch speed of 60, against 54 for 0.4.
				powerCent = 0.5f;
			} else {
				hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 21.54f, 10.46f, 0.9f));
				lineDrawShort.setVectors(hitPoint1, got.position);
				while (hitPoint1.distSquared(got.position) > (0.9f * 0.9f)) {
					hitPoint1.set(lineDrawShort.generate());
				}
				float limit, k;
				if (got.position.x - 3 > 17.5f) {
					limit = 18.393f;
				} else {
					limit = got.position.x - 3;
				}
				for (k = limit; k > 6.4f; k -= 0.5f) {
					if (k < 7) {
						k = 5.607f;
					}
					strikePosition.set(k, 30 - 2.6f);
					if (isStrikerSpotFree(strikePosition.x, strikePosition.y)) {
						getCleanShotData(strikePosition, hitPoint1, true, targetGoti, -1, 4);
						if (count == 0) {
							strPos.set(strikePosition);
							if (rand.nextFloat() > 0.5f) {
								hitPoint1.set(hitPoint1.x, hitPoint1.y + 1);
							}
							strDir.set(getDirectionPoint(strikePosition.x, strikePosition.y, hitPoint1.x, hitPoint1.y));
							powerCent = 0.4f;
							return;
						} else {
							if (count < minCollision) {
								tempPos.set(strikePosition);
								minCollision = count;
								for (i = 0; i < count; i++) {
									storeId[i] = id[i];
								}
							}
						}
					}
				}
				strPos.set(tempPos);
				strDir.set(getDirectionPoint(tempPos.x, tempPos.y, hitPoint1.x, hitPoint1.y));
				powerCent = 0.5f;
			}
		}
	}

	/**
	 * Medium AI. It follows lowLogic's target order and scans, but for coins behind the baseline
	 * it tries both top corners, nearer first. Below the baseline, a blocked corner may be reached
	 * by a bank off the edge line y 10. Aim jitter is rarer, with probability 0.3 and on bottom
	 * shots only, and for top targets the fallback aims back through the chain of blocking coins.
	 */
	public void mediumLogic() {
		int i, targetGoti;
		Random rand = new Random();
		targetGoti = 0;
		Vector2 strikePosition = new Vector2();
		Vector2 hitPoint1 = new Vector2();
		Vector2 hitPoint2 = new Vector2();
		if (world.playerTwo.goti == 1 && !(world.playerTwo.queen) && !(world.playerOne.queen)) {
			int len = world.goti.size();
			for (i = 0; i < len; i++) {
				Goti got = world.goti.get(i);
				if (got.type == Goti.GOTI_TYPE_QUEEN) {
					targetGoti = i;
				}
			}
		} else {
			int len = world.goti.size();
			for (i = 0; i < len; i++) {
				Goti got = world.goti.get(i);
				if (got.type == Goti.GOTI_TYPE_QUEEN || got.type == Goti.GOTI_TYPE_BLACK) {
					targetGoti = i;
					if (got.position.y > 27) {
						float d1 = got.position.distSquared(2.46f, 29.54f);
						float d2 = got.position.distSquared(21.54f, 29.54f);
						if (d1 <= d2) {
							if (checkCleanShot(world.pockets.get(1).position, got.position, false, i, -1, 2)) { // test
																												// cleanShotReversed
								hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 2.46f, 29.54f, 0.9f));
								lineDrawShort.setVectors(hitPoint1, got.position);
								while (hitPoint1.distSquared(got.position) > (0.9f * 0.9f)) {
									hitPoint1.set(lineDrawShort.generate());
								}
								float limit, k;
								if (got.position.x + 1 < 6.444f) {
									limit = 5.607f;
								} else {
									limit = got.position.x + 1;
								}
								for (k = 18.393f; k >= limit; k -= 0.5f) {
									strikePosition.set(k, 30 - 2.6f);
									if (isStrikerSpotFree(strikePosition.x, strikePosition.y)) {
										if (checkCleanShot(hitPoint1, strikePosition, true, i, -1, 2)) {
											strPos.set(strikePosition);
											strDir.set(getDirectionPoint(strikePosition.x, strikePosition.y, hitPoint1.x, hitPoint1.y));
											powerCent = 0.4f;
											return;
										} else {
											if (k < 6) {
												k = 6.107f;
											}
											if (k == 18.393f) {
												k = 18;
											}
										}
									}
								}
							}
							// If the nearer top-left corner found no spot, the top-right corner is
							// tried next for the same coin.
							if (checkCleanShot(world.pockets.get(2).position, got.position, false, i, -1, 3)) {
								hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 21.54f, 29.54f, 0.9f));
								lineDrawShort.setVectors(hitPoint1, got.position);
								while (hitPoint1.distSquared(got.position) > (0.9f * 0.9f)) {
									hitPoint1.set(lineDrawShort.generate());
								}
								float limit, k;
								if (got.position.x - 1 > 17.5f) {
									limit = 18.393f;
								} else {
									limit = got.position.x - 1;
								}
								for (k = 5.607f; k <= limit; k += 0.5f) {
									strikePosition.set(k, 30 - 2.6f);
									if (isStrikerSpotFree(strikePosition.x, strikePosition.y)) {
										if (checkCleanShot(hitPoint1, strikePosition, true, i, -1, 3)) {
											strPos.set(strikePosition);
											strDir.set(getDirectionPoint(strikePosition.x, strikePosition.y, hitPoint1.x, hitPoint1.y));
											powerCent = 0.4f;
											return;
										} else {
											if (k > 17) {
												k = 17.893f;
											}
											if (k == 5.607f) {
												k = 6;
											}
										}
									}
								}
							}
						} else {
							if (checkCleanShot(world.pockets.get(2).position, got.position, false, i, -1, 3)) { // test
																												// cleanShot
								hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 21.54f, 29.54f, 0.9f));
								lineDrawShort.setVectors(hitPoint1, got.position);
								while (hitPoint1.distSquared(got.position) > (0.9f * 0.9f)) {
									hitPoint1.set(lineDrawShort.generate());
								}
								float limit, k;
								if (got.position.x - 1 > 17.5f) {
									limit = 18.393f;
								} else {
									limit = got.position.x - 1;
								}
								for (k = 5.607f; k <= limit; k += 0.5f) {
									strikePosition.set(k, 30 - 2.6f);
									if (isStrikerSpotFree(strikePosition.x, strikePosition.y)) {
										if (checkCleanShot(hitPoint1, strikePosition, true, i, -1, 3)) {
											strPos.set(strikePosition);
											strDir.set(getDirectionPoint(strikePosition.x, strikePosition.y, hitPoint1.x, hitPoint1.y));
											powerCent = 0.4f;
											return;
										} else {
											if (k > 17) {
												k = 17.893f;
											}
											if (k == 5.607f) {
												k = 6;
											}
										}
									}
								}
							}
							if (checkCleanShot(world.pockets.get(1).position, got.position, false, i, -1, 2)) { // test
																												// cleanShotReversed
								hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 2.46f, 29.54f, 0.9f));
								lineDrawShort.setVectors(hitPoint1, got.position);
								while (hitPoint1.distSquared(got.position) > (0.9f * 0.9f)) {
									hitPoint1.set(lineDrawShort.generate());
								}
								float limit, k;
								if (got.position.x + 1 < 6.444f) {
									limit = 5.607f;
								} else {
									limit = got.position.x + 1;
								}
								for (k = 18.393f; k >= limit; k -= 0.5f) {
									strikePosition.set(k, 30 - 2.6f);
									if (isStrikerSpotFree(strikePosition.x, strikePosition.y)) {
										if (checkCleanShot(hitPoint1, strikePosition, true, i, -1, 2)) {
											strPos.set(strikePosition);
											strDir.set(getDirectionPoint(strikePosition.x, strikePosition.y, hitPoint1.x, hitPoint1.y));
											powerCent = 0.4f;
											return;
										} else {
											if (k < 6) {
												k = 6.107f;
											}
											if (k == 18.393f) {
												k = 18;
											}
										}
									}
								}
							}
						}
					} else {
						float d1 = got.position.distSquared(2.46f, 10.46f);
						float d2 = got.position.distSquared(21.54f, 10.46f);
						if (d1 <= d2) {
							if (checkCleanShot(got.position, world.pockets.get(0).position, false, i, -1, 1)) { // test
																												// cleanShot
								hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 2.46f, 10.46f, 0.9f));
								lineDrawShort.setVectors(hitPoint1, got.position);
								while (hitPoint1.distSquared(got.position) > (0.9f * 0.9f)) {
									hitPoint1.set(lineDrawShort.generate());
								}
								float limit, k;
								if (got.position.x + 3 < 6.444f) {
									limit = 5.607f;
								} else {
									limit = got.position.x + 3;
								}
								for (k = limit; k < 17.6f; k += 0.5f) {
									if (k > 17.4f) {
										k = 18.393f;
									}
									strikePosition.set(k, 30 - 2.6f);
									if (isStrikerSpotFree(strikePosition.x, strikePosition.y)) {
										if (checkCleanShot(strikePosition, hitPoint1, true, i, -1, 1)) {
											strPos.set(strikePosition);
											if (rand.nextFloat() > 0.7f) {
												hitPoint1.set(hitPoint1.x, hitPoint1.y + 1);
											}
											strDir.set(getDirectionPoint(strikePosition.x, strikePosition.y, hitPoint1.x, hitPoint1.y));
											powerCent = 0.4f;
											return;
										}
									}
								}
							} else if (checkCleanShot(world.pockets.get(1).position, got.position, false, i, -1, 2) && got.position.y > 13) {
								// bank shot off the bottom wall
								hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 2.46f, 29.54f, 0.9f));
								lineDrawShort.setVectors(hitPoint1, got.position);
								while (hitPoint1.distSquared(got.position) > (0.9f * 0.9f)) {
									hitPoint1.set(lineDrawShort.generate());
								}
								// The bank needs a clear path from the coin to the top-left pocket
								// and a coin above y 13. hitPoint1 is then the contact point for
								// that pocket, and hitPoint2 walks along y 10 in whole steps, from
								// 1 right of it up to 17.
								hitPoint2.y = 10;
								for (float k = hitPoint1.x + 1; k < 17; k++) {
									hitPoint2.x = k;
									if (checkCleanShot(hitPoint1, hitPoint2, true, i, -1, 2)) {
										// Reflecting off the line y 10 mirrors x about hitPoint2:
										// x is where the line from hitPoint2 through hitPoint1
										// meets the baseline y 27.4, and the striker goes to 2
										// times hitPoint2.x minus x. For example, hitPoint1 (5,
										// 20) and hitPoint2 (8, 10) give m -10/3, x about 2.78 and
										// a striker at about 13.22.
										float m = (hitPoint1.y - 10) / (hitPoint1.x - k);
										float x = ((30 - 2.6f) - hitPoint1.y) / m + hitPoint1.x;
										strikePosition.y = 30 - 2.6f;
										strikePosition.x = hitPoint2.x + (hitPoint2.x - x);
										// A spot beyond 17.5 ends the scan. A nearer spot must be
										// free and have a clear corridor to hitPoint2, which
										// becomes strDir directly because it lies on y 10.
										if (strikePosition.x > 17.5f) {
											break;
										} else if (isStrikerSpotFree(strikePosition.x, strikePosition.y)) {
											if (checkCleanShot(strikePosition, hitPoint2, true, i, -1, 1)) {
												strPos.set(strikePosition);
												// With probability 0.3 the bank point moves 1 right.
												if (rand.nextFloat() > 0.7f) {
													hitPoint2.x += 1;
												}
												strDir.set(hitPoint2);
												powerCent = 0.4f;
												return;
											}
										}
									}
								}
							}
						} else {
							if (checkCleanShot(got.position, world.pockets.get(3).position, false, i, -1, 4)) { // test
																												// cleanShot
								hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 21.54f, 10.46f, 0.9f));
								lineDrawShort.setVectors(hitPoint1, got.position);
								while (hitPoint1.distSquared(got.position) > (0.9f * 0.9f)) {
									hitPoint1.set(lineDrawShort.generate());
								}
								float limit, k;
								if (got.position.x - 3 > 17.5f) {
									limit = 18.393f;
								} else {
									limit = got.position.x - 3;
								}
								for (k = limit; k > 6.4f; k -= 0.5f) {
									if (k < 7) {
										k = 5.607f;
									}
									strikePosition.set(k, 30 - 2.6f);
									if (isStrikerSpotFree(strikePosition.x, strikePosition.y)) {
										if (checkCleanShot(strikePosition, hitPoint1, true, i, -1, 4)) {
											strPos.set(strikePosition);
											if (rand.nextFloat() > 0.7f) {
												hitPoint1.set(hitPoint1.x, hitPoint1.y + 1);
											}
											strDir.set(getDirectionPoint(strikePosition.x, strikePosition.y, hitPoint1.x, hitPoint1.y));
											powerCent = 0.4f;
											return;
										}
									}
								}
							} else if (checkCleanShot(world.pockets.get(2).position, got.position, false, i, -1, 3) && got.position.y > 13) {
								// bank shot off the bottom wall
								hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 21.54f, 29.54f, 0.9f));
								lineDrawShort.setVectors(hitPoint1, got.position);
								while (hitPoint1.distSquared(got.position) > (0.9f * 0.9f)) {
									hitPoint1.set(lineDrawShort.generate());
								}
								hitPoint2.y = 10;
								// Mirror bank for the top-right pocket. hitPoint2 walks left from
								// 1 left of the contact point, the striker x is 2 times
								// hitPoint2.x minus x, and the scan stops below 6.5.
								for (float k = hitPoint1.x - 1; k > 6.5f; k--) {
									hitPoint2.x = k;
									if (checkCleanShot(hitPoint1, hitPoint2, true, i, -1, 3)) {
										float m = (hitPoint1.y - 10) / (hitPoint1.x - k);
										float x = ((30 - 2.6f) - hitPoint1.y) / m + hitPoint1.x;
										strikePosition.y = 30 - 2.6f;
										strikePosition.x = hitPoint2.x - (x - hitPoint2.x);
										if (strikePosition.x < 6.5f) {
											break;
										} else if (isStrikerSpotFree(strikePosition.x, strikePosition.y)) {
											if (checkCleanShot(strikePosition, hitPoint2, true, i, -1, 4)) {
												strPos.set(strikePosition);
												if (rand.nextFloat() > 0.7f) {
													hitPoint2.x += 1;
												}
												strDir.set(hitPoint2);
												powerCent = 0.4f;
												return;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// no clean shot found: strike from the position with the fewest coins in the way
		int blocker1, blocker2, minCollision;
		minCollision = 100;
		int[] storeId = new int[19];
		Vector2 tempPos = new Vector2();
		Goti got = world.goti.get(targetGoti);
		if (got.position.y > 27) {
			float d1 = got.position.distSquared(2.46f, 29.54f);
			float d2 = got.position.distSquared(21.54f, 29.54f);
			if (d1 <= d2) {
				hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 2.46f, 29.54f, 0.9f));
				lineDrawShort.setVectors(hitPoint1, got.position);
				while (hitPoint1.distSquared(got.position) > (0.9f * 0.9f)) {
					hitPoint1.set(lineDrawShort.generate());
				}
				float limit, k;
				if (got.position.x + 1 < 6.444f) {
					limit = 5.607f;
				} else {
					limit = got.position.x + 1;
				}
				for (k = 18.393f; k >= limit; k -= 0.5f) {
					strikePosition.set(k, 30 - 2.6f);
					if (isStrikerSpotFree(strikePosition.x, strikePosition.y)) {
						getCleanShotData(hitPoint1, strikePosition, true, targetGoti, -1, 2);
						if (count == 0) {
							strPos.set(strikePosition);
							strDir.set(getDirectionPoint(strikePosition.x, strikePosition.y, hitPoint1.x, hitPoint1.y));
							powerCent = 0.4f;
							return;
						} else {
							if (count < minCollision) {
								tempPos.set(strikePosition);
								minCollision = count;
								for (i = 0; i < count; i++) {
									storeId[i] = id[i];
								}
							}
							if (k < 6) {
								k = 6.107f;
							}
							if (k == 18.393f) {
								k = 18;
							}
						}
					}
				}
				// aim back through the chain of blocking coins
				hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 2.46f, 29.54f, 0.8f));
				lineDrawShort.setVectors(hitPoint1, got.position);
				while (hitPoint1.distSquared(got.position) > (0.8f * 0.8f)) {
					hitPoint1.set(lineDrawShort.generate());
				}
				// Starting 0.8 behind the target, each blocker from storeId[minCollision - 1] down
				// to storeId[1] gets a point 0.8 behind it on the line to the previous point. The
				// loop leaves blocker1 at 0, and the striker aims at the last point, 0.9 behind
				// storeId[0]. The chain follows the list order stored in id, not distance.
				for (blocker1 = minCollision - 1; blocker1 > 0; blocker1--) {
					hitPoint1.set(getRoughHitPoint(world.goti.get(storeId[blocker1]).position.x, world.goti.get(storeId[blocker1]).position.y, hitPoint1.x, hitPoint1.y, 0.8f));
					lineDrawShort.setVectors(hitPoint1, world.goti.get(storeId[blocker1]).position);
					while (hitPoint1.distSquared(world.goti.get(storeId[blocker1]).position) > (0.8f * 0.8f)) {
						hitPoint1.set(lineDrawShort.generate());
					}
				}
				hitPoint1.set(getRoughHitPoint(world.goti.get(storeId[blocker1]).position.x, world.goti.get(storeId[blocker1]).position.y, hitPoint1.x, hitPoint1.y, 0.9f));
				lineDrawShort.setVectors(hitPoint1, world.goti.get(storeId[blocker1]).position);
				while (hitPoint1.distSquared(world.goti.get(storeId[blocker1]).position) > (0.9f * 0.9f)) {
					hitPoint1.set(lineDrawShort.generate());
				}
				strPos.set(tempPos);
				strDir.set(getDirectionPoint(tempPos.x, tempPos.y, hitPoint1.x, hitPoint1.y));
				powerCent = 0.4f;
			} else {
				hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 21.54f, 29.54f, 0.9f));
				lineDrawShort.setVectors(hitPoint1, got.position);
				while (hitPoint1.distSquared(got.position) > (0.9f * 0.9f)) {
					hitPoint1.set(lineDrawShort.generate());
				}
				float limit, k;
				if (got.position.x - 1 > 17.5f) {
					limit = 18.393f;
				} else {
					limit = got.position.x - 1;
				}
				for (k = 5.607f; k <= limit; k += 0.5f) {
					strikePosition.set(k, 30 - 2.6f);
					if (isStrikerSpotFree(strikePosition.x, strikePosition.y)) {
						getCleanShotData(hitPoint1, strikePosition, true, targetGoti, -1, 3);
						if (count == 0) {
							strPos.set(strikePosition);
							strDir.set(getDirectionPoint(strikePosition.x, strikePosition.y, hitPoint1.x, hitPoint1.y));
							powerCent = 0.4f;
							return;
						} else {
							if (count < minCollision) {
								tempPos.set(strikePosition);
								minCollision = count;
								for (i = 0; i < count; i++) {
									storeId[i] = id[i];
								}
							}
							if (k > 17) {
								k = 17.893f;
							}
							if (k == 5.607f) {
								k = 6;
							}
						}
					}
				}
				// aim back through the chain of blocking coins
				hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 21.54f, 29.54f, 0.8f));
				lineDrawShort.setVectors(hitPoint1, got.position);
				while (hitPoint1.distSquared(got.position) > (0.8f * 0.8f)) {
					hitPoint1.set(lineDrawShort.generate());
				}
				for (blocker2 = minCollision - 1; blocker2 > 0; blocker2--) {
					hitPoint1.set(getRoughHitPoint(world.goti.get(storeId[blocker2]).position.x, world.goti.get(storeId[blocker2]).position.y, hitPoint1.x, hitPoint1.y, 0.8f));
					lineDrawShort.setVectors(hitPoint1, world.goti.get(storeId[blocker2]).position);
					while (hitPoint1.distSquared(world.goti.get(storeId[blocker2]).position) > (0.8f * 0.8f)) {
						hitPoint1.set(lineDrawShort.generate());
					}
				}
				hitPoint1.set(getRoughHitPoint(world.goti.get(storeId[blocker2]).position.x, world.goti.get(storeId[blocker2]).position.y, hitPoint1.x, hitPoint1.y, 0.9f));
				lineDrawShort.setVectors(hitPoint1, world.goti.get(storeId[blocker2]).position);
				while (hitPoint1.distSquared(world.goti.get(storeId[blocker2]).position) > (0.9f * 0.9f)) {
					hitPoint1.set(lineDrawShort.generate());
				}
				strPos.set(tempPos);
				strDir.set(getDirectionPoint(tempPos.x, tempPos.y, hitPoint1.x, hitPoint1.y));
				powerCent = 0.4f;

			}
		} else {
			// Bottom targets keep lowLogic's fallback here: no chain, power 0.5, and the 0.3
			// jitter only when a clean spot is found.
			float d1 = got.position.distSquared(2.46f, 10.46f);
			float d2 = got.position.distSquared(21.54f, 10.46f);
			if (d1 <= d2) {
				hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 2.46f, 10.46f, 0.9f));
				lineDrawShort.setVectors(hitPoint1, got.position);
				while (hitPoint1.distSquared(got.position) > (0.9f * 0.9f)) {
					hitPoint1.set(lineDrawShort.generate());
				}
				float limit, k;
				if (got.position.x + 3 < 6.444f) {
					limit = 5.607f;
				} else {
					limit = got.position.x + 1;
				}
				for (k = limit; k < 17.6f; k += 0.5f) {
					if (k > 17.4f) {
						k = 18.393f;
					}
					strikePosition.set(k, 30 - 2.6f);
					if (isStrikerSpotFree(strikePosition.x, strikePosition.y)) {
						getCleanShotData(strikePosition, hitPoint1, true, targetGoti, -1, 1);
						if (count == 0) {
							strPos.set(strikePosition);
							if (rand.nextFloat() > 0.7f) {
								hitPoint1.set(hitPoint1.x, hitPoint1.y + 1);
							}
							strDir.set(getDirectionPoint(strikePosition.x, strikePosition.y, hitPoint1.x, hitPoint1.y));
							powerCent = 0.4f;
							return;
						} else {
							if (count < minCollision) {
								tempPos.set(strikePosition);
								minCollision = count;
								for (i = 0; i < count; i++) {
									storeId[i] = id[i];
								}
							}
						}
					}
				}
				strPos.set(tempPos);
				strDir.set(getDirectionPoint(tempPos.x, tempPos.y, hitPoint1.x, hitPoint1.y));
				powerCent = 0.5f;
			} else {
				hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 21.54f, 10.46f, 0.9f));
				lineDrawShort.setVectors(hitPoint1, got.position);
				while (hitPoint1.distSquared(got.position) > (0.9f * 0.9f)) {
					hitPoint1.set(lineDrawShort.generate());
				}
				float limit, k;
				if (got.position.x - 3 > 17.5f) {
					limit = 18.393f;
				} else {
					limit = got.position.x - 3;
				}
				for (k = limit; k > 6.4f; k -= 0.5f) {
					if (k < 7) {
						k = 5.607f;
					}
					strikePosition.set(k, 30 - 2.6f);
					if (isStrikerSpotFree(strikePosition.x, strikePosition.y)) {
						getCleanShotData(strikePosition, hitPoint1, true, targetGoti, -1, 4);
						if (count == 0) {
							strPos.set(strikePosition);
							if (rand.nextFloat() > 0.7f) {
								hitPoint1.set(hitPoint1.x, hitPoint1.y + 1);
							}
							strDir.set(getDirectionPoint(strikePosition.x, strikePosition.y, hitPoint1.x, hitPoint1.y));
							powerCent = 0.4f;
							return;
						} else {
							if (count < minCollision) {
								tempPos.set(strikePosition);
								minCollision = count;
								for (i = 0; i < count; i++) {
									storeId[i] = id[i];
								}
							}
						}
					}
				}
				strPos.set(tempPos);
				strDir.set(getDirectionPoint(tempPos.x, tempPos.y, hitPoint1.x, hitPoint1.y));
				powerCent = 0.5f;
			}
		}
	}

	/**
	 * Hard AI. It works like mediumLogic with no aim jitter. For coins below the baseline it tries
	 * the nearer bottom corner, then its bank through the top pocket on the same side, then the
	 * other bottom corner and its bank. Its fallback chains through blockers for bottom targets as
	 * well.
	 */
	public void highLogic() {
		int i, targetGoti;
		targetGoti = 0;
		Vector2 strikePosition = new Vector2();
		Vector2 hitPoint1 = new Vector2();
		Vector2 hitPoint2 = new Vector2();
		if (world.playerTwo.goti == 1 && !(world.playerTwo.queen) && !(world.playerOne.queen)) {
			int len = world.goti.size();
			for (i = 0; i < len; i++) {
				Goti got = world.goti.get(i);
				if (got.type == Goti.GOTI_TYPE_QUEEN) {
					targetGoti = i;
				}
			}
		} else {
			int len = world.goti.size();
			for (i = 0; i < len; i++) {
				Goti got = world.goti.get(i);
				if (got.type == Goti.GOTI_TYPE_QUEEN || got.type == Goti.GOTI_TYPE_BLACK) {
					targetGoti = i;
					if (got.position.y > 27) {
						float d1 = got.position.distSquared(2.46f, 29.54f);
						float d2 = got.position.distSquared(21.54f, 29.54f);
						if (d1 <= d2) {
							if (checkCleanShot(world.pockets.get(1).position, got.position, false, i, -1, 2)) { // test
																												// cleanShotReversed
								hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 2.46f, 29.54f, 0.9f));
								lineDrawShort.setVectors(hitPoint1, got.position);
								while (hitPoint1.distSquared(got.position) > (0.9f * 0.9f)) {
									hitPoint1.set(lineDrawShort.generate());
								}
								float limit, k;
								if (got.position.x + 1 < 6.444f) {
									limit = 5.607f;
								} else {
									limit = got.position.x + 1;
								}
								for (k = 18.393f; k >= limit; k -= 0.5f) {
									strikePosition.set(k, 30 - 2.6f);
									if (isStrikerSpotFree(strikePosition.x, strikePosition.y)) {
										if (checkCleanShot(hitPoint1, strikePosition, true, i, -1, 2)) {
											strPos.set(strikePosition);
											strDir.set(getDirectionPoint(strikePosition.x, strikePosition.y, hitPoint1.x, hitPoint1.y));
											powerCent = 0.4f;
											return;
										} else {
											if (k < 6) {
												k = 6.107f;
											}
											if (k == 18.393f) {
												k = 18;
											}
										}
									}
								}
							}
							if (checkCleanShot(world.pockets.get(2).position, got.position, false, i, -1, 3)) {
								hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 21.54f, 29.54f, 0.9f));
								lineDrawShort.setVectors(hitPoint1, got.position);
								while (hitPoint1.distSquared(got.position) > (0.9f * 0.9f)) {
									hitPoint1.set(lineDrawShort.generate());
								}
								float limit, k;
								if (got.position.x - 1 > 17.5f) {
									limit = 18.393f;
								} else {
									limit = got.position.x - 1;
								}
								for (k = 5.607f; k <= limit; k += 0.5f) {
									strikePosition.set(k, 30 - 2.6f);
									if (isStrikerSpotFree(strikePosition.x, strikePosition.y)) {
										if (checkCleanShot(hitPoint1, strikePosition, true, i, -1, 3)) {
											strPos.set(strikePosition);
											strDir.set(getDirectionPoint(strikePosition.x, strikePosition.y, hitPoint1.x, hitPoint1.y));
											powerCent = 0.4f;
											return;
										} else {
											if (k > 17) {
												k = 17.893f;
											}
											if (k == 5.607f) {
												k = 6;
											}
										}
									}
								}
							}
						} else {
							if (checkCleanShot(world.pockets.get(2).position, got.position, false, i, -1, 3)) { // test
																												// cleanShot
								hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 21.54f, 29.54f, 0.9f));
								lineDrawShort.setVectors(hitPoint1, got.position);
								while (hitPoint1.distSquared(got.position) > (0.9f * 0.9f)) {
									hitPoint1.set(lineDrawShort.generate());
								}
								float limit, k;
								if (got.position.x - 1 > 17.5f) {
									limit = 18.393f;
								} else {
									limit = got.position.x - 1;
								}
								for (k = 5.607f; k <= limit; k += 0.5f) {
									strikePosition.set(k, 30 - 2.6f);
									if (isStrikerSpotFree(strikePosition.x, strikePosition.y)) {
										if (checkCleanShot(hitPoint1, strikePosition, true, i, -1, 3)) {
											strPos.set(strikePosition);
											strDir.set(getDirectionPoint(strikePosition.x, strikePosition.y, hitPoint1.x, hitPoint1.y));
											powerCent = 0.4f;
											return;
										} else {
											if (k > 17) {
												k = 17.893f;
											}
											if (k == 5.607f) {
												k = 6;
											}
										}
									}
								}
							}
							if (checkCleanShot(world.pockets.get(1).position, got.position, false, i, -1, 2)) { // test
																												// cleanShotReversed
								hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 2.46f, 29.54f, 0.9f));
								lineDrawShort.setVectors(hitPoint1, got.position);
								while (hitPoint1.distSquared(got.position) > (0.9f * 0.9f)) {
									hitPoint1.set(lineDrawShort.generate());
								}
								float limit, k;
								if (got.position.x + 1 < 6.444f) {
									limit = 5.607f;
								} else {
									limit = got.position.x + 1;
								}
								for (k = 18.393f; k >= limit; k -= 0.5f) {
									strikePosition.set(k, 30 - 2.6f);
									if (isStrikerSpotFree(strikePosition.x, strikePosition.y)) {
										if (checkCleanShot(hitPoint1, strikePosition, true, i, -1, 2)) {
											strPos.set(strikePosition);
											strDir.set(getDirectionPoint(strikePosition.x, strikePosition.y, hitPoint1.x, hitPoint1.y));
											powerCent = 0.4f;
											return;
										} else {
											if (k < 6) {
												k = 6.107f;
											}
											if (k == 18.393f) {
												k = 18;
											}
										}
									}
								}
							}
						}
					} else {
						float d1 = got.position.distSquared(2.46f, 10.46f);
						float d2 = got.position.distSquared(21.54f, 10.46f);
						if (d1 <= d2) {
							if (checkCleanShot(got.position, world.pockets.get(0).position, false, i, -1, 1)) { // test
																												// cleanShot
								hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 2.46f, 10.46f, 0.9f));
								lineDrawShort.setVectors(hitPoint1, got.position);
								while (hitPoint1.distSquared(got.position) > (0.9f * 0.9f)) {
									hitPoint1.set(lineDrawShort.generate());
								}
								float limit, k;
								if (got.position.x + 3 < 6.444f) {
									limit = 5.607f;
								} else {
									limit = got.position.x + 3;
								}
								for (k = limit; k < 17.6f; k += 0.5f) {
									if (k > 17.4f) {
										k = 18.393f;
									}
									strikePosition.set(k, 30 - 2.6f);
									if (isStrikerSpotFree(strikePosition.x, strikePosition.y)) {
										if (checkCleanShot(strikePosition, hitPoint1, true, i, -1, 1)) {
											strPos.set(strikePosition);
											strDir.set(getDirectionPoint(strikePosition.x, strikePosition.y, hitPoint1.x, hitPoint1.y));
											powerCent = 0.4f;
											return;
										}
									}
								}
							} else if (checkCleanShot(world.pockets.get(1).position, got.position, false, i, -1, 2) && got.position.y > 13) {
								// bank shot off the bottom wall
								hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 2.46f, 29.54f, 0.9f));
								lineDrawShort.setVectors(hitPoint1, got.position);
								while (hitPoint1.distSquared(got.position) > (0.9f * 0.9f)) {
									hitPoint1.set(lineDrawShort.generate());
								}
								hitPoint2.y = 10;
								for (float k = hitPoint1.x + 1; k < 17; k++) {
									hitPoint2.x = k;
									if (checkCleanShot(hitPoint1, hitPoint2, true, i, -1, 2)) {
										float m = (hitPoint1.y - 10) / (hitPoint1.x - k);
										float x = ((30 - 2.6f) - hitPoint1.y) / m + hitPoint1.x;
										strikePosition.y = 30 - 2.6f;
										strikePosition.x = hitPoint2.x + (hitPoint2.x - x);
										if (strikePosition.x > 17.5f)
											break;
										else if (isStrikerSpotFree(strikePosition.x, strikePosition.y))
											if (checkCleanShot(strikePosition, hitPoint2, true, i, -1, 1)) {
												strPos.set(strikePosition);
												strDir.set(hitPoint2);
												powerCent = 0.4f;
												return;
											}
									}
								}
							}
							// Even when the bottom-left options fail, the bottom-right pocket and
							// its bank are tried for the same coin before the loop moves to the
							// next candidate.
							if (checkCleanShot(got.position, world.pockets.get(3).position, false, i, -1, 4)) { // test
																												// cleanShot
								hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 21.54f, 10.46f, 0.9f));
								lineDrawShort.setVectors(hitPoint1, got.position);
								while (hitPoint1.distSquared(got.position) > (0.9f * 0.9f)) {
									hitPoint1.set(lineDrawShort.generate());
								}
								float limit, k;
								if (got.position.x - 3 > 17.5f) {
									limit = 18.393f;
								} else {
									limit = got.position.x - 3;
								}
								for (k = limit; k > 6.4f; k -= 0.5f) {
									if (k < 7) {
										k = 5.607f;
									}
									strikePosition.set(k, 30 - 2.6f);
									if (isStrikerSpotFree(strikePosition.x, strikePosition.y)) {
										if (checkCleanShot(strikePosition, hitPoint1, true, i, -1, 4)) {
											strPos.set(strikePosition);
											strDir.set(getDirectionPoint(strikePosition.x, strikePosition.y, hitPoint1.x, hitPoint1.y));
											powerCent = 0.4f;
											return;
										}
									}
								}
							} else if (checkCleanShot(world.pockets.get(2).position, got.position, false, i, -1, 3) && got.position.y > 13) {
								// bank shot off the bottom wall
								hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 21.54f, 29.54f, 0.9f));
								lineDrawShort.setVectors(hitPoint1, got.position);
								while (hitPoint1.distSquared(got.position) > (0.9f * 0.9f)) {
									hitPoint1.set(lineDrawShort.generate());
								}
								// hitPoint2 walks left along y 10. As in mediumLogic, the striker
								// x is the baseline crossing mirrored about hitPoint2.x, and
								// strDir is hitPoint2 itself.
								hitPoint2.y = 10;
								for (float k = hitPoint1.x - 1; k > 6.5f; k--) {
									hitPoint2.x = k;
									if (checkCleanShot(hitPoint1, hitPoint2, true, i, -1, 3)) {
										float m = (hitPoint1.y - 10) / (hitPoint1.x - k);
										float x = ((30 - 2.6f) - hitPoint1.y) / m + hitPoint1.x;
										strikePosition.y = 30 - 2.6f;
										strikePosition.x = hitPoint2.x - (x - hitPoint2.x);
										if (strikePosition.x < 6.5f)
											break;
										else if (isStrikerSpotFree(strikePosition.x, strikePosition.y))
											if (checkCleanShot(strikePosition, hitPoint2, true, i, -1, 4)) {
												strPos.set(strikePosition);
												strDir.set(hitPoint2);
												powerCent = 0.4f;
												return;
											}
									}
								}
							}
						} else {
							if (checkCleanShot(got.position, world.pockets.get(3).position, false, i, -1, 4)) { // test
																												// cleanShot
								hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 21.54f, 10.46f, 0.9f));
								lineDrawShort.setVectors(hitPoint1, got.position);
								while (hitPoint1.distSquared(got.position) > (0.9f * 0.9f)) {
									hitPoint1.set(lineDrawShort.generate());
								}
								float limit, k;
								if (got.position.x - 3 > 17.5f) {
									limit = 18.393f;
								} else {
									limit = got.position.x - 3;
								}
								for (k = limit; k > 6.4f; k -= 0.5f) {
									if (k < 7) {
										k = 5.607f;
									}
									strikePosition.set(k, 30 - 2.6f);
									if (isStrikerSpotFree(strikePosition.x, strikePosition.y)) {
										if (checkCleanShot(strikePosition, hitPoint1, true, i, -1, 4)) {
											strPos.set(strikePosition);
											strDir.set(getDirectionPoint(strikePosition.x, strikePosition.y, hitPoint1.x, hitPoint1.y));
											powerCent = 0.4f;
											return;
										}
									}
								}
							} else if (checkCleanShot(world.pockets.get(2).position, got.position, false, i, -1, 3) && got.position.y > 13) {
								// bank shot off the bottom wall
								hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 21.54f, 29.54f, 0.9f));
								lineDrawShort.setVectors(hitPoint1, got.position);
								while (hitPoint1.distSquared(got.position) > (0.9f * 0.9f)) {
									hitPoint1.set(lineDrawShort.generate());
								}
								hitPoint2.y = 10;
								for (float k = hitPoint1.x - 1; k > 6.5f; k--) {
									hitPoint2.x = k;
									if (checkCleanShot(hitPoint1, hitPoint2, true, i, -1, 3)) {
										float m = (hitPoint1.y - 10) / (hitPoint1.x - k);
										float x = ((30 - 2.6f) - hitPoint1.y) / m + hitPoint1.x;
										strikePosition.y = 30 - 2.6f;
										strikePosition.x = hitPoint2.x - (x - hitPoint2.x);
										if (strikePosition.x < 6.5f)
											break;
										else if (isStrikerSpotFree(strikePosition.x, strikePosition.y))
											if (checkCleanShot(strikePosition, hitPoint2, true, i, -1, 4)) {
												strPos.set(strikePosition);
												strDir.set(hitPoint2);
												powerCent = 0.4f;
												return;
											}
									}
								}
							}
							// For a coin nearer the bottom-right, the other corner comes next:
							// bottom-left directly, then its bank via the top-left pocket.
							if (checkCleanShot(got.position, world.pockets.get(0).position, false, i, -1, 1)) { // test
																												// cleanShot
								hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 2.46f, 10.46f, 0.9f));
								lineDrawShort.setVectors(hitPoint1, got.position);
								while (hitPoint1.distSquared(got.position) > (0.9f * 0.9f)) {
									hitPoint1.set(lineDrawShort.generate());
								}
								float limit, k;
								if (got.position.x + 3 < 6.444f) {
									limit = 5.607f;
								} else {
									limit = got.position.x + 3;
								}
								for (k = limit; k < 17.6f; k += 0.5f) {
									if (k > 17.4f) {
										k = 18.393f;
									}
									strikePosition.set(k, 30 - 2.6f);
									if (isStrikerSpotFree(strikePosition.x, strikePosition.y)) {
										if (checkCleanShot(strikePosition, hitPoint1, true, i, -1, 1)) {
											strPos.set(strikePosition);
											strDir.set(getDirectionPoint(strikePosition.x, strikePosition.y, hitPoint1.x, hitPoint1.y));
											powerCent = 0.4f;
											return;
										}
									}
								}
							} else if (checkCleanShot(world.pockets.get(1).position, got.position, false, i, -1, 2) && got.position.y > 13) {
								// bank shot off the bottom wall
								hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 2.46f, 29.54f, 0.9f));
								lineDrawShort.setVectors(hitPoint1, got.position);
								while (hitPoint1.distSquared(got.position) > (0.9f * 0.9f)) {
									hitPoint1.set(lineDrawShort.generate());
								}
								hitPoint2.y = 10;
								for (float k = hitPoint1.x + 1; k < 17; k++) {
									hitPoint2.x = k;
									if (checkCleanShot(hitPoint1, hitPoint2, true, i, -1, 2)) {
										float m = (hitPoint1.y - 10) / (hitPoint1.x - k);
										float x = ((30 - 2.6f) - hitPoint1.y) / m + hitPoint1.x;
										strikePosition.y = 30 - 2.6f;
										strikePosition.x = hitPoint2.x + (hitPoint2.x - x);
										if (strikePosition.x > 17.5f)
											break;
										else if (isStrikerSpotFree(strikePosition.x, strikePosition.y))
											if (checkCleanShot(strikePosition, hitPoint2, true, i, -1, 1)) {
												strPos.set(strikePosition);
												strDir.set(hitPoint2);
												powerCent = 0.4f;
												return;
											}
									}
								}
							}
						}
					}
				}
			}
		}
		// no clean shot found: strike from the position with the fewest coins in the way
		int blocker1, blocker2, minCollision;
		minCollision = 100;
		int[] storeId = new int[19];
		Vector2 tempPos = new Vector2();
		Goti got = world.goti.get(targetGoti);
		if (got.position.y > 27) {
			float d1 = got.position.distSquared(2.46f, 29.54f);
			float d2 = got.position.distSquared(21.54f, 29.54f);
			if (d1 <= d2) {
				hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 2.46f, 29.54f, 0.9f));
				lineDrawShort.setVectors(hitPoint1, got.position);
				while (hitPoint1.distSquared(got.position) > (0.9f * 0.9f)) {
					hitPoint1.set(lineDrawShort.generate());
				}
				float limit, k;
				if (got.position.x + 1 < 6.444f) {
					limit = 5.607f;
				} else {
					limit = got.position.x + 1;
				}
				for (k = 18.393f; k >= limit; k -= 0.5f) {
					strikePosition.set(k, 30 - 2.6f);
					if (isStrikerSpotFree(strikePosition.x, strikePosition.y)) {
						getCleanShotData(hitPoint1, strikePosition, true, targetGoti, -1, 2);
						if (count == 0) {
							strPos.set(strikePosition);
							strDir.set(getDirectionPoint(strikePosition.x, strikePosition.y, hitPoint1.x, hitPoint1.y));
							powerCent = 0.4f;
							return;
						} else {
							if (count < minCollision) {
								tempPos.set(strikePosition);
								minCollision = count;
								for (i = 0; i < count; i++) {
									storeId[i] = id[i];
								}
							}
							if (k < 6) {
								k = 6.107f;
							}
							if (k == 18.393f) {
								k = 18;
							}
						}
					}
				}
				// aim back through the chain of blocking coins
				hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 2.46f, 29.54f, 0.8f));
				lineDrawShort.setVectors(hitPoint1, got.position);
				while (hitPoint1.distSquared(got.position) > (0.8f * 0.8f)) {
					hitPoint1.set(lineDrawShort.generate());
				}
				for (blocker1 = minCollision - 1; blocker1 > 0; blocker1--) {
					hitPoint1.set(getRoughHitPoint(world.goti.get(storeId[blocker1]).position.x, world.goti.get(storeId[blocker1]).position.y, hitPoint1.x, hitPoint1.y, 0.8f));
					lineDrawShort.setVectors(hitPoint1, world.goti.get(storeId[blocker1]).position);
					while (hitPoint1.distSquared(world.goti.get(storeId[blocker1]).position) > (0.8f * 0.8f)) {
						hitPoint1.set(lineDrawShort.generate());
					}
				}
				hitPoint1.set(getRoughHitPoint(world.goti.get(storeId[blocker1]).position.x, world.goti.get(storeId[blocker1]).position.y, hitPoint1.x, hitPoint1.y, 0.9f));
				lineDrawShort.setVectors(hitPoint1, world.goti.get(storeId[blocker1]).position);
				while (hitPoint1.distSquared(world.goti.get(storeId[blocker1]).position) > (0.9f * 0.9f)) {
					hitPoint1.set(lineDrawShort.generate());
				}
				strPos.set(tempPos);
				strDir.set(getDirectionPoint(tempPos.x, tempPos.y, hitPoint1.x, hitPoint1.y));
				powerCent = 0.4f;
			} else {
				hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 21.54f, 29.54f, 0.9f));
				lineDrawShort.setVectors(hitPoint1, got.position);
				while (hitPoint1.distSquared(got.position) > (0.9f * 0.9f)) {
					hitPoint1.set(lineDrawShort.generate());
				}
				float limit, k;
				if (got.position.x - 1 > 17.5f) {
					limit = 18.393f;
				} else {
					limit = got.position.x - 1;
				}
				for (k = 5.607f; k <= limit; k += 0.5f) {
					strikePosition.set(k, 30 - 2.6f);
					if (isStrikerSpotFree(strikePosition.x, strikePosition.y)) {
						getCleanShotData(hitPoint1, strikePosition, true, targetGoti, -1, 3);
						if (count == 0) {
							strPos.set(strikePosition);
							strDir.set(getDirectionPoint(strikePosition.x, strikePosition.y, hitPoint1.x, hitPoint1.y));
							powerCent = 0.4f;
							return;
						} else {
							if (count < minCollision) {
								tempPos.set(strikePosition);
								minCollision = count;
								for (i = 0; i < count; i++) {
									storeId[i] = id[i];
								}
							}
							if (k > 17) {
								k = 17.893f;
							}
							if (k == 5.607f) {
								k = 6;
							}
						}
					}
				}
				// aim back through the chain of blocking coins
				hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 21.54f, 29.54f, 0.8f));
				lineDrawShort.setVectors(hitPoint1, got.position);
				while (hitPoint1.distSquared(got.position) > (0.8f * 0.8f)) {
					hitPoint1.set(lineDrawShort.generate());
				}
				for (blocker2 = minCollision - 1; blocker2 > 0; blocker2--) {
					hitPoint1.set(getRoughHitPoint(world.goti.get(storeId[blocker2]).position.x, world.goti.get(storeId[blocker2]).position.y, hitPoint1.x, hitPoint1.y, 0.8f));
					lineDrawShort.setVectors(hitPoint1, world.goti.get(storeId[blocker2]).position);
					while (hitPoint1.distSquared(world.goti.get(storeId[blocker2]).position) > (0.8f * 0.8f)) {
						hitPoint1.set(lineDrawShort.generate());
					}
				}
				hitPoint1.set(getRoughHitPoint(world.goti.get(storeId[blocker2]).position.x, world.goti.get(storeId[blocker2]).position.y, hitPoint1.x, hitPoint1.y, 0.9f));
				lineDrawShort.setVectors(hitPoint1, world.goti.get(storeId[blocker2]).position);
				while (hitPoint1.distSquared(world.goti.get(storeId[blocker2]).position) > (0.9f * 0.9f)) {
					hitPoint1.set(lineDrawShort.generate());
				}
				strPos.set(tempPos);
				strDir.set(getDirectionPoint(tempPos.x, tempPos.y, hitPoint1.x, hitPoint1.y));
				powerCent = 0.4f;

			}
		} else {
			float d1 = got.position.distSquared(2.46f, 10.46f);
			float d2 = got.position.distSquared(21.54f, 10.46f);
			if (d1 <= d2) {
				hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 2.46f, 10.46f, 0.9f));
				lineDrawShort.setVectors(hitPoint1, got.position);
				while (hitPoint1.distSquared(got.position) > (0.9f * 0.9f)) {
					hitPoint1.set(lineDrawShort.generate());
				}
				float limit, k;
				if (got.position.x + 3 < 6.444f) {
					limit = 5.607f;
				} else {
					limit = got.position.x + 1;
				}
				for (k = limit; k < 17.6f; k += 0.5f) {
					if (k > 17.4f) {
						k = 18.393f;
					}
					strikePosition.set(k, 30 - 2.6f);
					if (isStrikerSpotFree(strikePosition.x, strikePosition.y)) {
						getCleanShotData(strikePosition, hitPoint1, true, targetGoti, -1, 1);
						if (count == 0) {
							strPos.set(strikePosition);
							strDir.set(getDirectionPoint(strikePosition.x, strikePosition.y, hitPoint1.x, hitPoint1.y));
							powerCent = 0.4f;
							return;
						} else {
							if (count < minCollision) {
								tempPos.set(strikePosition);
								minCollision = count;
								for (i = 0; i < count; i++) {
									storeId[i] = id[i];
								}
							}
						}
					}
				}
				// aim back through the chain of blocking coins
				hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 2.46f, 10.46f, 0.8f));
				lineDrawShort.setVectors(hitPoint1, got.position);
				while (hitPoint1.distSquared(got.position) > (0.8f * 0.8f)) {
					hitPoint1.set(lineDrawShort.generate());
				}
				// Bottom targets chain too: the start point is 0.8 behind the target, away from
				// the chosen bottom corner, then the chain runs back through the stored blockers
				// as for top targets.
				for (blocker1 = minCollision - 1; blocker1 > 0; blocker1--) {
					hitPoint1.set(getRoughHitPoint(world.goti.get(storeId[blocker1]).position.x, world.goti.get(storeId[blocker1]).position.y, hitPoint1.x, hitPoint1.y, 0.8f));
					lineDrawShort.setVectors(hitPoint1, world.goti.get(storeId[blocker1]).position);
					while (hitPoint1.distSquared(world.goti.get(storeId[blocker1]).position) > (0.8f * 0.8f)) {
						hitPoint1.set(lineDrawShort.generate());
					}
				}
				hitPoint1.set(getRoughHitPoint(world.goti.get(storeId[blocker1]).position.x, world.goti.get(storeId[blocker1]).position.y, hitPoint1.x, hitPoint1.y, 0.9f));
				lineDrawShort.setVectors(hitPoint1, world.goti.get(storeId[blocker1]).position);
				while (hitPoint1.distSquared(world.goti.get(storeId[blocker1]).position) > (0.9f * 0.9f)) {
					hitPoint1.set(lineDrawShort.generate());
				}
				strPos.set(tempPos);
				strDir.set(getDirectionPoint(tempPos.x, tempPos.y, hitPoint1.x, hitPoint1.y));
				// Bottom fallbacks fire at 0.5, a launch speed of 60, against 54 for the 0.4 clean
				// shots.
				powerCent = 0.5f;
			} else {
				hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 21.54f, 10.46f, 0.9f));
				lineDrawShort.setVectors(hitPoint1, got.position);
				while (hitPoint1.distSquared(got.position) > (0.9f * 0.9f)) {
					hitPoint1.set(lineDrawShort.generate());
				}
				float limit, k;
				if (got.position.x - 3 > 17.5f) {
					limit = 18.393f;
				} else {
					limit = got.position.x - 3;
				}
				for (k = limit; k > 6.4f; k -= 0.5f) {
					if (k < 7) {
						k = 5.607f;
					}
					strikePosition.set(k, 30 - 2.6f);
					if (isStrikerSpotFree(strikePosition.x, strikePosition.y)) {
						getCleanShotData(strikePosition, hitPoint1, true, targetGoti, -1, 4);
						if (count == 0) {
							strPos.set(strikePosition);
							strDir.set(getDirectionPoint(strikePosition.x, strikePosition.y, hitPoint1.x, hitPoint1.y));
							powerCent = 0.4f;
							return;
						} else {
							if (count < minCollision) {
								tempPos.set(strikePosition);
								minCollision = count;
								for (i = 0; i < count; i++) {
									storeId[i] = id[i];
								}
							}
						}
					}
				}
				// aim back through the chain of blocking coins
				hitPoint1.set(getRoughHitPoint(got.position.x, got.position.y, 21.54f, 10.46f, 0.8f));
				lineDrawShort.setVectors(hitPoint1, got.position);
				while (hitPoint1.distSquared(got.position) > (0.8f * 0.8f)) {
					hitPoint1.set(lineDrawShort.generate());
				}
				for (blocker2 = minCollision - 1; blocker2 > 0; blocker2--) {
					hitPoint1.set(getRoughHitPoint(world.goti.get(storeId[blocker2]).position.x, world.goti.get(storeId[blocker2]).position.y, hitPoint1.x, hitPoint1.y, 0.8f));
					lineDrawShort.setVectors(hitPoint1, world.goti.get(storeId[blocker2]).position);
					while (hitPoint1.distSquared(world.goti.get(storeId[blocker2]).position) > (0.8f * 0.8f)) {
						hitPoint1.set(lineDrawShort.generate());
					}
				}
				hitPoint1.set(getRoughHitPoint(world.goti.get(storeId[blocker2]).position.x, world.goti.get(storeId[blocker2]).position.y, hitPoint1.x, hitPoint1.y, 0.9f));
				lineDrawShort.setVectors(hitPoint1, world.goti.get(storeId[blocker2]).position);
				while (hitPoint1.distSquared(world.goti.get(storeId[blocker2]).position) > (0.9f * 0.9f)) {
					hitPoint1.set(lineDrawShort.generate());
				}
				strPos.set(tempPos);
				strDir.set(getDirectionPoint(tempPos.x, tempPos.y, hitPoint1.x, hitPoint1.y));
				powerCent = 0.5f;
			}
		}
	}

	/**
	 * Extends the ray from (x1, y1) through (x2, y2) to the edge lines: y 30 going up and y 10
	 * going down, clipped to x 22 or x 2 when it would cross a side first. A level ray goes to x
	 * 22 or x 2, and equal points return (x1, y1). For example, (12, 27.4) through (10, 20) has m
	 * 3.7 and c -17 and meets y 10 at x about 7.30.
	 */
	public Vector2 getDirectionPoint(float x1, float y1, float x2, float y2) {
		float x, y, m, c;
		Vector2 point = new Vector2();
		// A vertical ray gets m 0 only to keep c defined; the x1 == x2 branches below set x
		// without using it.
		if (Math.abs(x1 - x2) == 0) {
			m = 0f;
		} else {
			m = (y1 - y2) / (x1 - x2);
		}
		c = y1 - m * x1;
		if (y1 < y2) {
			if (x1 == x2) {
				x = x1;
				y = 30;
			} else if (x1 < x2) {
				y = 30;
				x = (y - c) / m;
				// Clipping recomputes y on the line at the side, so the result can lie anywhere
				// between y 10 and y 30 on x 22 or x 2.
				if (x > 22) {
					x = 22;
					y = m * x + c;
				}
			} else {
				y = 30;
				x = (y - c) / m;
				if (x < 2) {
					x = 2;
					y = m * x + c;
				}
			}
		} else if (y1 > y2) {
			if (x1 == x2) {
				x = x1;
				y = 10;
			} else if (x1 < x2) {
				y = 10;
				x = (y - c) / m;
				if (x > 22) {
					x = 22;
					y = m * x + c;
				}
			} else {
				y = 10;
				x = (y - c) / m;
				if (x < 2) {
					x = 2;
					y = m * x + c;
				}
			}
		} else {
			if (x1 < x2) {
				x = 22;
				y = m * x + c;
			} else if (x1 > x2) {
				x = 2;
				y = m * x + c;
			} else {
				x = x1;
				y = y1;
			}
		}
		point.set(x, y);
		return point;
	}

	/**
	 * Takes a step from (x1, y1) toward (x2, y2), of length in y with the x part capped at length,
	 * then returns its mirror through (x1, y1), a point on the side away from (x2, y2). Its
	 * distance lies between length and about 1.41 times length, so callers pull it in with
	 * lineDrawShort. For example, (6, 12) toward (2.46, 10.46) with length 0.9 steps to (5.1,
	 * 11.61) and returns (6.9, 12.39), 0.98 away.
	 */
	public Vector2 getRoughHitPoint(float x1, float y1, float x2, float y2, float length) {
		float x, y, m, c;
		Vector2 point = new Vector2();
		if (Math.abs(x1 - x2) == 0) {
			m = 0f;
		} else {
			m = (y1 - y2) / (x1 - x2);
		}
		c = y1 - m * x1;
		if (y1 < y2) {
			if (x1 == x2) {
				x = x1;
				y = y1 + length;
			} else if (x1 < x2) {
				y = y1 + length;
				x = (y - c) / m;
				if (x > x1 + length) {
					x = x1 + length;
					y = m * x + c;
				}
			} else {
				y = y1 + length;
				x = (y - c) / m;
				if (x < x1 - length) {
					x = x1 - length;
					y = m * x + c;
				}
			}
		} else if (y1 > y2) {
			if (x1 == x2) {
				x = x1;
				y = y1 - length;
			} else if (x1 < x2) {
				y = y1 - length;
				x = (y - c) / m;
				if (x > x1 + length) {
					x = x1 + length;
					y = m * x + c;
				}
			} else {
				y = y1 - length;
				x = (y - c) / m;
				if (x < x1 - length) {
					x = x1 - length;
					y = m * x + c;
				}
			}
		} else {
			if (x1 < x2) {
				x = x1 + length;
				y = m * x + c;
			} else if (x1 > x2) {
				x = x1 - length;
				y = m * x + c;
			} else {
				x = x1;
				y = y1;
			}
		}
		// x1 - x + x1 is 2 times x1 minus x, the reflection through (x1, y1).
		point.set(x1 - x + x1, y1 - y + y1);
		return point;
	}

	/**
	 * Returns false when any coin other than index i1 lies inside a corridor between A and B, and
	 * true otherwise, including for an empty list. t picks the corner. The edge lines run from C
	 * to E and from D to F, built from points offset 1.5 along the axes at each end. i2 is skipped
	 * only when flag is false; every call here passes -1, which matches no index.
	 */
	public boolean checkCleanShot(Vector2 A, Vector2 B, boolean flag, int i1, int i2, int t) {
		int len, i;
		float a1, a2;
		Vector2 C = new Vector2();
		Vector2 D = new Vector2();
		Vector2 E = new Vector2();
		Vector2 F = new Vector2();
		switch (t) {
		case 1:
			// Cases 1 and 3 build the same points, as do cases 2 and 4; they differ only in the
			// bounding-box filter below.
			C.set(A.x - 1.5f, A.y);
			D.set(A.x, A.y - 1.5f);
			E.set(B.x, B.y + 1.5f);
			F.set(B.x + 1.5f, B.y);
			break;
		case 2:
			C.set(A.x, A.y - 1.5f);
			D.set(A.x + 1.5f, A.y);
			E.set(B.x - 1.5f, B.y);
			F.set(B.x, B.y + 1.5f);
			break;
		case 3:
			C.set(A.x - 1.5f, A.y);
			D.set(A.x, A.y - 1.5f);
			E.set(B.x, B.y + 1.5f);
			F.set(B.x + 1.5f, B.y);
			break;
		case 4:
			C.set(A.x, A.y - 1.5f);
			D.set(A.x + 1.5f, A.y);
			E.set(B.x - 1.5f, B.y);
			F.set(B.x, B.y + 1.5f);
			break;
		default:
			break;
		}
		len = world.goti.size();
		for (i = 0; i < len; i++) {
			if (!((i == i1) || (!flag && (i == i2)))) {
				Goti got = world.goti.get(i);
				// The box filter discards coins past the end that faces away from the corner. For
				// t 1, any coin right of A.x or above A.y is skipped.
				switch (t) {
				case 1:
					if (got.position.x > D.x || got.position.y > C.y) {
						continue;
					}
					break;
				case 2:
					if (got.position.x > F.x || got.position.y < E.y) {
						continue;
					}
					break;
				case 3:
					if (got.position.x < E.x || got.position.y < F.y) {
						continue;
					}
					break;
				case 4:
					if (got.position.x < C.x || got.position.y > D.y) {
						continue;
					}
					break;
				default:
					break;
				}
				// coin lies between the two edge lines of the shot corridor
				a1 = (C.x - E.x) * (got.position.y - E.y) - (C.y - E.y) * (got.position.x - E.x);
				// a1 is the cross product of C - E with the coin minus E, negative when the coin
				// lies clockwise of the line from E to C; a2 does the same for D - F and must be
				// positive. Only the coin centre is tested. For example, E (0, 0), C (0, 1) and a
				// coin at (1, 0) give a1 = -1.
				if (a1 < 0) {
					a2 = (D.x - F.x) * (got.position.y - F.y) - (D.y - F.y) * (got.position.x - F.x);
					if (a2 > 0) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Runs the same corridor test as checkCleanShot but collects instead of stopping: count is
	 * reset to 0 and the index of every blocking coin is written to id in list order. Callers must
	 * read count and id before the next call overwrites them.
	 */
	public void getCleanShotData(Vector2 A, Vector2 B, boolean flag, int i1, int i2, int t) {
		int len, i;
		float a1, a2;
		Vector2 C = new Vector2();
		Vector2 D = new Vector2();
		Vector2 E = new Vector2();
		Vector2 F = new Vector2();
		switch (t) {
		case 1:
			C.set(A.x - 1.5f, A.y);
			D.set(A.x, A.y - 1.5f);
			E.set(B.x, B.y + 1.5f);
			F.set(B.x + 1.5f, B.y);
			break;
		case 2:
			C.set(A.x, A.y - 1.5f);
			D.set(A.x + 1.5f, A.y);
			E.set(B.x - 1.5f, B.y);
			F.set(B.x, B.y + 1.5f);
			break;
		case 3:
			C.set(A.x - 1.5f, A.y);
			D.set(A.x, A.y - 1.5f);
			E.set(B.x, B.y + 1.5f);
			F.set(B.x + 1.5f, B.y);
			break;
		case 4:
			C.set(A.x, A.y - 1.5f);
			D.set(A.x + 1.5f, A.y);
			E.set(B.x - 1.5f, B.y);
			F.set(B.x, B.y + 1.5f);
			break;
		default:
			break;
		}
		count = 0;
		len = world.goti.size();
		for (i = 0; i < len; i++) {
			if (!((i == i1) || (!flag && (i == i2)))) {
				Goti got = world.goti.get(i);
				switch (t) {
				case 1:
					if (got.position.x > D.x || got.position.y > C.y) {
						continue;
					}
					break;
				case 2:
					if (got.position.x > F.x || got.position.y < E.y) {
						continue;
					}
					break;
				case 3:
					if (got.position.x < E.x || got.position.y < F.y) {
						continue;
					}
					break;
				case 4:
					if (got.position.x < C.x || got.position.y > D.y) {
						continue;
					}
					break;
				default:
					break;
				}
				// record every coin lying inside the shot corridor
				a1 = (C.x - E.x) * (got.position.y - E.y) - (C.y - E.y) * (got.position.x - E.x);
				if (a1 < 0) {
					a2 = (D.x - F.x) * (got.position.y - F.y) - (D.y - F.y) * (got.position.x - F.x);
					if (a2 > 0) {
						// count never exceeds the number of coins tested, and id has 19 slots.
						id[count] = i;
						count++;
					}
				}
			}
		}
	}

	/**
	 * Performs the same ray extension as getDirectionPoint, but to the field edges 0 and
	 * World.WORLD_WIDTH across and 0 and World.WORLD_HEIGHT up, instead of the board's edge lines.
	 * The aiming code uses it to measure how far the striker can be pulled back before the line
	 * leaves the field.
	 */
	public Vector2 getDirectionPointScreen(float x1, float y1, float x2, float y2) {
		float x, y, m, c;
		Vector2 point = new Vector2();
		if (Math.abs(x1 - x2) == 0) {
			m = 0f;
		} else {
			m = (y1 - y2) / (x1 - x2);
		}
		c = y1 - m * x1;
		if (y1 < y2) {
			if (x1 == x2) {
				x = x1;
				y = World.WORLD_HEIGHT;
			} else if (x1 < x2) {
				y = World.WORLD_HEIGHT;
				x = (y - c) / m;
				if (x > World.WORLD_WIDTH) {
					x = World.WORLD_WIDTH;
					y = m * x + c;
				}
			} else {
				y = World.WORLD_HEIGHT;
				x = (y - c) / m;
				if (x < 0) {
					x = 0;
					y = m * x + c;
				}
			}
		} else if (y1 > y2) {
			if (x1 == x2) {
				x = x1;
				y = 0;
			} else if (x1 < x2) {
				y = 0;
				x = (y - c) / m;
				if (x > World.WORLD_WIDTH) {
					x = World.WORLD_WIDTH;
					y = m * x + c;
				}
			} else {
				y = 0;
				x = (y - c) / m;
				if (x < 0) {
					x = 0;
					y = m * x + c;
				}
			}
		} else {
			if (x1 < x2) {
				x = World.WORLD_WIDTH;
				y = m * x + c;
			} else if (x1 > x2) {
				x = 0;
				y = m * x + c;
			} else {
				x = x1;
				y = y1;
			}
		}
		point.set(x, y);
		return point;
	}

}
