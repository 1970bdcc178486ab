/*
 * Runs the two-player match screen: a small state machine that first lets a player rotate the coin
 * cluster, then handles striker placement, aiming and shooting, and finally shows pause and
 * game-over overlays. update() reads touch input in 480x800 GUI units and divides by 20 to get
 * 24x40 world units for the World it drives. When all pieces settle, update() also applies the
 * scoring and turn rules. present() draws the board through WorldRenderer, then the overlay for
 * the current state. The aim fields written by updateRunning (xo, yo, newAngle, scalar, maxScalar,
 * scalarRender, arrow.visible) are read by present() to draw the arrow and power bar.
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

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Both update() and present() switch on state; GAME_START is the initial state and, once left, is
 * never entered again.
 */
public class TwoPlayerScreen extends GLScreen {
	static final int       GAME_RUNNING = 0;
	static final int       GAME_PAUSED = 1;
	static final int 	   GAME_OVER = 2;
	static final int	   GAME_START = 3;
	
	
	/**
	 * World position of the arrow's base, set while aiming and multiplied by 20 in present() to
	 * place the arrow in GUI units.
	 */
	float                  xo, yo;
	/**
	 * Arrow rotation in radians from straight up; stored negated when the shot aims right, so
	 * glRotatef turns the arrow clockwise.
	 */
	float                  newAngle;
	/**
	 * Squared distance from the striker to the board edge on the finger's side, capped at 64 (8
	 * units). scalar / maxScalar is the shot power in [0,1].
	 */
	float                  maxScalar;
	float                  scalar;
	/**
	 * Distance the aim line runs before reaching a coin or its end point, mapped to the range
	 * 1..8. It sets the arrow length and its offset from the striker.
	 */
	float                  scalarRender;
	/**
	 * Set once an aim drag has computed a direction; the next release event fires the striker with
	 * it and clears the flag.
	 */
	boolean                aimReady = false;
	int                    win;
	static final int       WIN_PLAYER_ONE = 0;
	static final int       WIN_PLAYER_TWO = 1;
	/**
	 * Lets updateStart show the start message only on its first call.
	 */
	int                    gotiCircleFlag = 0;
	/**
	 * In the start state, true while touchWorld holds the anchor point of the current drag; a
	 * release clears it.
	 */
	boolean                isDragging = false;
	int                    state;
	Camera2D               guiCam;
	Vector2                touchPoint;
	Vector2                touchWorld;
	SpriteBatcher          batcher;
	World                  world;
	WorldRenderer          renderer;
	Rectangle              pauseBounds;
	Rectangle              resumeBounds;
	Rectangle              quitBounds;
	/**
	 * Tap target of radius 1 world unit around the striker. Its centre must be updated by hand
	 * whenever the striker moves, or taps and drags are matched against a stale spot.
	 */
	Circle                 strikerTouchBounds;
	/**
	 * Radius-2 circle around the board centre (12,20); tapping inside it starts play, and drags
	 * inside it don't rotate the coins.
	 */
	Circle                 gotiCircleBounds;
	/**
	 * The pause button area in world units: each value times 20 gives pauseBounds. Drags inside it
	 * are ignored so they don't move or aim the striker.
	 */
	Rectangle              pauseTouchBounds;
	FPSCounter             fpsCounter;
	Arrow                  arrow;
	Vector2                direct;
	/**
	 * Counts the shooter's own coins pocketed during the current shot; it is added to the
	 * shooter's dues when the striker is pocketed and reset to zero when the turn resolves.
	 */
	int                    noOfGotiPocketed;
	SpriteBatcher2         batcher2;
	Vector2                screenPoint;
	
	public TwoPlayerScreen(Game game) {
		
		super(game);
		game.setPrevScreen(2);
		state = GAME_START;
		// A 480x800 GUI camera; every world coordinate in this class is a GUI coordinate divided
		// by 20, so the board spans 24 by 40 units.
		guiCam = new Camera2D(glGraphics, 480, 800); 
		touchPoint = new Vector2();
		touchWorld = new Vector2();
		batcher = new SpriteBatcher(glGraphics, 1000);
		world = new World();
		renderer = new WorldRenderer(glGraphics, batcher, world);
		pauseBounds = new Rectangle(10, 730, 60, 60);
		resumeBounds = new Rectangle(146, 435, 188, 94);
		quitBounds = new Rectangle(171.5f, 271, 137, 94);
		// Starts at the striker's spawn point; later moves keep it in sync by copying the
		// striker's x.
		strikerTouchBounds = new Circle(world.striker.position.x, world.striker.position.y, 1.0f);
		gotiCircleBounds = new Circle(12, 20, 2);
		pauseTouchBounds = new Rectangle(0.5f, 36.5f, 3.0f, 3.0f);
		fpsCounter = new FPSCounter();
		arrow = new Arrow(12, 14);
		direct = new Vector2();
		noOfGotiPocketed = 0;
		batcher2 = new SpriteBatcher2(glGraphics, 1000);
		screenPoint = new Vector2();
		
	}

	@Override
	public void update(float deltaTime) {
		// Clamps the step to roughly 1/60..1/30 s, for example 0.05 becomes 0.033 and 0.01 becomes
		// 0.016666.
		if(deltaTime > 0.034f)
			deltaTime = 0.033f;
		if(deltaTime < 0.0165f)
			deltaTime = 0.016666f;
		switch(state) {
		case GAME_START:
			updateStart(deltaTime);
			break;
		case GAME_RUNNING:
			updateRunning(deltaTime);
			break;
		case GAME_PAUSED:
			updatePaused();
			break;
		case GAME_OVER:
			updateGameOver();
			break;
		}
		
	}
	
	/**
	 * Lets players spin the coin cluster before play. A release on the pause button pauses. A
	 * release inside the centre circle starts the game, and the rest of that event batch is
	 * dropped by the return. Drags rotate the coins.
	 */
	private void updateStart(float deltaTime) {
		
		if(gotiCircleFlag == 0) {
			game.putMsgPop("!!!  Adjust The Coins !!!\n\nTap on Coins to continue.");
			gotiCircleFlag = 1;
		}
		
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		int len = touchEvents.size();
		for(int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			// Fresh vectors per event, so the drag anchor held in touchWorld isn't overwritten by
			// the current point.
			Vector2 currTouchPoint = new Vector2();
			Vector2 currTouchWorld = new Vector2();
			currTouchPoint.set(event.x, event.y);
			guiCam.touchToWorld(currTouchPoint);
			currTouchWorld.set(currTouchPoint.x / 20.0f, currTouchPoint.y / 20.0f);
			
			if(event.type == TouchEvent.TOUCH_UP) {
				isDragging = false;
				if(OverlapTester.pointInRectangle(pauseBounds, currTouchPoint)) {
					state = GAME_PAUSED;
					return;
				}
				
				if(OverlapTester.pointInCircle(gotiCircleBounds, currTouchWorld)) {
					state = GAME_RUNNING;
					return;
				}
			}
			
			if(event.type == TouchEvent.TOUCH_DRAGGED) {
				// The first drag event after a release fixes the anchor. Later events measure from
				// that same anchor, so each event rotates by a tenth of the whole angle swept
				// since the drag began, not by the step since the previous event.
				if(isDragging == false) {
					touchPoint.set(event.x, event.y);
					guiCam.touchToWorld(touchPoint);
					touchWorld.set(touchPoint.x / 20.0f, touchPoint.y / 20.0f);
					isDragging = true;
				}
				if(OverlapTester.pointInCircle(gotiCircleBounds, currTouchWorld) == false) {
					// rotate the coin cluster by the angle swept around the board centre
					float p12 = touchWorld.dist(12, 20), p13 = currTouchWorld.dist(12, 20);					
					float p23 = touchWorld.dist(currTouchWorld);
					// Law of cosines at the centre. For example, anchor (12,24) and finger (16,20)
					// give p12=4, p13=4 and p23≈5.657, so cos=0 and the angle is π/2, scaled to
					// ≈0.157 rad.
					float angle = (float) Math.acos(Math.max(-1, Math.min(1, (p12 * p12 + p13 * p13 - p23 * p23) / (2 * p12 * p13)))) / 10.0f;
					if(touchWorld.y - currTouchWorld.y > 0)
						world.rotateGotis(World.ROTATE_CLOCK, angle);
					else
						world.rotateGotis(World.ROTATE_ANTICLOCK, angle);
				}
			}
		}
			
	}

	/**
	 * clearDues runs first so the side about to shoot gets owed coins back before input is read.
	 * Input then either moves the striker (STRIKER_STATE_TAP), aims it (STRIKER_STATE_UNTAP) or
	 * fires it on release. After that the world steps and pocketed coins are scored, and once
	 * pieces settle the turn is resolved.
	 */
	private void updateRunning(float deltaTime) {
		clearDues();
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		int len = touchEvents.size();
		for(int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			touchPoint.set(event.x, event.y);
			guiCam.touchToWorld(touchPoint);
			touchWorld.set(touchPoint.x / 20.0f, touchPoint.y / 20.0f);
			if(event.type == TouchEvent.TOUCH_UP) {
				
				// Firing is checked before the pause button, so releasing over the pause button
				// after aiming still launches the shot. Speed is 60×(scalar/maxScalar), whatever
				// the frame time: with power 0.5 that is 30.
				if(aimReady == true) {
					aimReady = false;
					world.striker.state = Striker.STRIKER_STATE_MOVING;
					world.striker.direction.set(direct);
					world.striker.moveVelocity = (60 * (scalar / maxScalar));
					arrow.visible = false;
					world.striker.reference.set(world.striker.position);
				}
				if(OverlapTester.pointInRectangle(pauseBounds, touchPoint)) {
					state = GAME_PAUSED;
					return;
				}
				
				// Tapping the striker toggles between STRIKER_STATE_TAP (drag to slide it along its
				// line) and STRIKER_STATE_UNTAP (drag to aim); other striker states ignore the tap.
				if(OverlapTester.pointInCircle(strikerTouchBounds, touchWorld)) {
					
					if(world.striker.state == Striker.STRIKER_STATE_UNTAP) {
						world.striker.state = Striker.STRIKER_STATE_TAP;
						return;
					}
					
					if(world.striker.state == Striker.STRIKER_STATE_TAP)
						world.striker.state = Striker.STRIKER_STATE_UNTAP;
					return;
				}
				
			}
			
			if(event.type == TouchEvent.TOUCH_DRAGGED) {
				if(OverlapTester.pointInCircle(strikerTouchBounds, touchWorld) == false) {
					if(OverlapTester.pointInRectangle(pauseTouchBounds, touchWorld) == false) {
					
					// The striker follows the finger only inside x 6.443..17.557; beyond that it
					// snaps to 5.607 or 18.393. The three ranges together cover every x.
					if(world.striker.state == Striker.STRIKER_STATE_TAP) {
						float temp = world.striker.position.x;
						if(touchWorld.x > 6.443f && touchWorld.x < 17.557f) {
							world.striker.setHorizontalPosition(touchWorld.x);
							strikerTouchBounds.center.x = touchWorld.x;
						}
						else if(touchWorld.x < 6.444f) {
							world.striker.setHorizontalPosition(5.607f);
							strikerTouchBounds.center.x = 5.607f;
						}
						else if(touchWorld.x > 17.556f) {
							world.striker.setHorizontalPosition(18.393f);
							strikerTouchBounds.center.x = 18.393f;
						}
						// If the new spot overlaps a coin, the striker returns to where it was
						// before this drag event.
						if(isStrikerSpotFree(world.striker.position.x, world.striker.position.y) == false) {
							world.striker.setHorizontalPosition(temp);
							strikerTouchBounds.center.x = temp;
						}
							
						
					}
					else if(world.striker.state == Striker.STRIKER_STATE_UNTAP) {
						float x3 = world.striker.position.x;
						float y3 = world.striker.position.y;
						// The pull-back aim. scalarRender maps the clear distance d to
						// (d−0.7)/0.8, clamped to 1..8. For example d=3.9 gives 4, and d=13.6
						// gives about 16.1, which clamps to 8.
						direct.set(world.getDirectionPoint(touchWorld.x, touchWorld.y, x3, y3));
						
						scalarRender = findClosestDistance(world.striker.position, direct);
						
						scalarRender = scalarRender - 0.7f;
						scalarRender = scalarRender / 0.8f;
						
						if(scalarRender < 1)
							scalarRender = 1;
						else if(scalarRender > 8)
							scalarRender = 8;
						
						// maxScalar measures room on the finger's side up to the border. For
						// example, striker (12,6) and finger (16,10) hit the border at (24,18),
						// which is squared distance 288, capped at 64. A finger 4 units away then
						// gives scalar 16 and power 0.25.
						screenPoint.set(getDirectionPointScreen(x3, y3, touchWorld.x, touchWorld.y));
						maxScalar = screenPoint.distSquared(x3, y3);
						if(maxScalar > 64)
							maxScalar = 64;
						scalar = touchWorld.distSquared(world.striker.position);
						if(scalar > maxScalar)
							scalar = maxScalar;
						
						
						// (x1,y1) mirrors the finger through the striker, so the shot goes
						// opposite to the drag. (x2,y2) is a point 2 units straight above the
						// striker, used as the vertical reference.
						float x1 = x3 + (x3 - touchWorld.x);
						float y1 = y3 + (y3 - touchWorld.y);
						float x2 = x3;
						float y2 = y3 + 2;
						float a, b, c, xnew = 0, ynew = 0;
						
						a = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
						a = (float) Math.sqrt(a);
						
						b = (x3 - x1) * (x3 - x1) + (y3 - y1) * (y3 - y1);
						b = (float) Math.sqrt(b);
						
						c = (x3 - x2) * (x3 - x2) + (y3 - y2) * (y3 - y2);
						c = (float) Math.sqrt(c);
						
						// angle between the aim direction and the vertical, by the law of cosines
						newAngle = (float) Math.acos(((b * b + c * c - a * a) / (2 * b * c)));
						
						// The arrow base sits 0.6+0.4×scalarRender units from the striker along
						// the aim, for example 2.2 units when scalarRender is 4. This vector is
						// rotated by newAngle toward the aim side.
						x2 = 0;
						y2 = 0.6f + 0.4f * scalarRender;
						
						if(x1 > x3) {
							xnew = (float) Math.cos(newAngle) * x2 + (float) Math.sin(newAngle) * y2;
							ynew = -x2 * (float) Math.sin(newAngle) + (float) Math.cos(newAngle) * y2;
							xnew = xnew + x3;
							ynew = ynew + y3;
							newAngle = -newAngle;
						}
						else if(x1 < x3) {
							xnew = (float) Math.cos(newAngle) * x2 - (float) Math.sin(newAngle) * y2;
							ynew = (float) Math.sin(newAngle) * x2 + (float) Math.cos(newAngle) * y2;
							xnew = xnew + x3;
							ynew = ynew + y3;
						}
						
						// A perfectly vertical aim gets no rotation. It points straight up, or at
						// 180° when the aim points down.
						if(x1 == x3) {
							if(y1 >= y3) {
								xnew = x3;
								ynew = y3 + (0.6f + 0.4f * scalarRender);
							}
							else if(y1 < y3) {
								newAngle = 180 * Vector2.TO_RADIANS;
								xnew = x3;
								ynew = y3 - (0.6f + 0.4f * scalarRender);
							}
						}
						xo = xnew;
						yo = ynew;
						if(aimReady == false)
							aimReady = true;
						if(arrow.visible == false)
							arrow.visible = true;
						
					}
				}
			}
			}
			
		}
		
		// world.state is tested before this frame's pocket scoring, so a win set in the loop below
		// switches to GAME_OVER on the next update.
		world.update(deltaTime);
		if(world.state == World.WORLD_STATE_GAME_OVER) {
			state = GAME_OVER;
		}
		// world.remove holds world.count indices into world.goti, in the order the coins dropped.
		// Each removal shifts later entries down by one, so k is subtracted once the indices are
		// in ascending order. For example, {7,3} removes index 3, then index 6.
		java.util.Arrays.sort(world.remove, 0, world.count);
		int k = 0;
		for(int i = 0; i < world.count; i++) {
			
			// White coins count for player one and black coins for player two, and the bottom side
			// is player one's turn. Pocketing your own coin keeps the turn and, if compulsion is
			// set, converts it to queen. Clearing your last coin wins only if either player holds
			// queen; otherwise the opponent wins.
			if(world.goti.get(world.remove[i] - k).type == Goti.GOTI_TYPE_WHITE && world.striker.side == Striker.STRIKER_SIDE_BOTTOM) {
				noOfGotiPocketed++;
				world.playerOne.goti = world.playerOne.goti - 1;
				world.playerOne.again = true;
				if(world.playerOne.compulsion == true) {
					world.playerOne.compulsion = false;
					world.playerOne.queen = true;
					world.queenFlag = 0;
				}
				if(world.playerOne.goti == 0) {
					if(world.playerOne.queen == true || world.playerTwo.queen == true) {
						world.state = World.WORLD_STATE_GAME_OVER;
						win = WIN_PLAYER_ONE;
					}
					else {
						world.state = World.WORLD_STATE_GAME_OVER;
						win = WIN_PLAYER_TWO;
					}
				}
			}
			
			
			if(world.goti.get(world.remove[i] - k).type == Goti.GOTI_TYPE_BLACK && world.striker.side == Striker.STRIKER_SIDE_TOP) {
				noOfGotiPocketed++;
				world.playerTwo.goti = world.playerTwo.goti - 1;
				world.playerTwo.again = true;
				if(world.playerTwo.compulsion == true) {
					world.playerTwo.compulsion = false;
					world.playerTwo.queen = true;
					world.queenFlag = 0;
				}
				if(world.playerTwo.goti == 0) {
					if(world.playerTwo.queen == true || world.playerOne.queen == true) {
						world.state = World.WORLD_STATE_GAME_OVER;
						win = WIN_PLAYER_TWO;
					}
					else {
						world.state = World.WORLD_STATE_GAME_OVER;
						win = WIN_PLAYER_ONE;
					}
				}
			}
			
			
			// Pocketing an opponent's coin lowers their count, and if it reaches zero they win.
			// Coins of any other type are removed below without changing counts.
			if(world.goti.get(world.remove[i] - k).type == Goti.GOTI_TYPE_WHITE && world.striker.side == Striker.STRIKER_SIDE_TOP) {
				world.playerOne.goti = world.playerOne.goti - 1;
				if(world.playerOne.goti == 0) {
					world.state = World.WORLD_STATE_GAME_OVER;
					win = WIN_PLAYER_ONE;
				}
			}
			
			if(world.goti.get(world.remove[i] - k).type == Goti.GOTI_TYPE_BLACK && world.striker.side == Striker.STRIKER_SIDE_BOTTOM) {
				world.playerTwo.goti = world.playerTwo.goti - 1;
				if(world.playerTwo.goti == 0) {
					world.state = World.WORLD_STATE_GAME_OVER;
					win = WIN_PLAYER_TWO;
				}
			}
			world.goti.remove(world.remove[i] - k);
			k++;
		}
		world.count = 0;
		// Clears the first 19 slots of world.remove for the next frame.
		for(int i = 0; i < 19; i++)
			world.remove[i] = 0;
		// A shot resolves only after the striker is pocketed or stopped and no coin is moving.
		// Until then the shot is still running.
		if(world.striker.state == Striker.STRIKER_STATE_STOP || world.striker.state == Striker.STRIKER_STATE_POCKET) {
			
			len = world.goti.size();
			int i;
			for(i = 0; i < len; i++) {
				if(world.goti.get(i).state == Goti.GOTI_STATE_MOVING)
					break;
			}
			
			if(i == len) {
				// Striker pocketed: every own coin pocketed this shot becomes a due, any pending
				// compulsion is cancelled with the queen put back, and clearDues repays at
				// once; the shot then counts as pocketing none, so the turn passes. This must run
				// before setSide below, since clearDues serves the current side.
				if(world.striker.state == Striker.STRIKER_STATE_POCKET) {
					if(world.striker.side == Striker.STRIKER_SIDE_BOTTOM) {
						world.playerOne.due = world.playerOne.due + noOfGotiPocketed;
						if(world.playerOne.compulsion == true) {
							world.playerOne.compulsion = false;
							restoreGoti(Goti.GOTI_TYPE_QUEEN);
						}
						world.queenFlag = 0;
						clearDues();
					}
					else {
						world.playerTwo.due = world.playerTwo.due + noOfGotiPocketed;
						if(world.playerTwo.compulsion == true) {
							world.playerTwo.compulsion = false;
							restoreGoti(Goti.GOTI_TYPE_QUEEN);
						}
						world.queenFlag = 0;
						clearDues();
					}
					noOfGotiPocketed = 0;
				}
				// A shot that pockets nothing ends the turn. If queenFlag was set (the follow-up
				// shot), the queen is put back and compulsion is dropped.
				if(world.striker.side == Striker.STRIKER_SIDE_BOTTOM) {
					if(noOfGotiPocketed == 0 && world.playerOne.compulsion == false)
						world.playerOne.again = false;
					if(noOfGotiPocketed == 0 && world.queenFlag == 1)	{
						world.playerOne.again = false;
						world.playerOne.compulsion = false;
						restoreGoti(Goti.GOTI_TYPE_QUEEN);
						world.queenFlag = 0;
					}
				}
				else {
					if(noOfGotiPocketed == 0 && world.playerTwo.compulsion == false)
						world.playerTwo.again = false;
					if(noOfGotiPocketed == 0 && world.queenFlag == 1) {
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
				// Player one keeps the turn only while `again` holds. If compulsion is still
				// pending, queenFlag marks the next shot as its follow-up.
				if(world.striker.side == Striker.STRIKER_SIDE_BOTTOM) {
					if(world.playerOne.again == false)
						world.striker.setSide(Striker.STRIKER_SIDE_TOP);
					else if(world.playerOne.compulsion == true)
						world.queenFlag = 1;
				}
				else {
					if(world.playerTwo.again == false)
						world.striker.setSide(Striker.STRIKER_SIDE_BOTTOM);
					else if(world.playerTwo.compulsion == true)
						world.queenFlag = 1;
				}
				
				// Shifts right in 0.1 steps until the striker no longer overlaps a coin, going on
				// from the baseline's left end (5.607) past its right end (18.393), then re-syncs
				// the tap circle to the new spot.
				world.striker.setDefaultPosition();
				while(isStrikerSpotFree(world.striker.position.x, world.striker.position.y) == false){
					world.striker.position.x += 0.1f;
					if(world.striker.position.x > 18.393f) world.striker.position.x = 5.607f;
				}
				world.striker.state = Striker.STRIKER_STATE_TAP;
				world.striker.visible = true;
				strikerTouchBounds.center.x = world.striker.position.x;
				strikerTouchBounds.center.y = world.striker.position.y;
				noOfGotiPocketed = 0;
			}
		}
		
	}
	
	/**
	 * Only release events count, tested in GUI units: resume returns to running, and quit opens
	 * the main menu.
	 */
	private void updatePaused() {
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		int len = touchEvents.size();
		for(int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			if(event.type == TouchEvent.TOUCH_UP) {
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);
				if(OverlapTester.pointInRectangle(resumeBounds, touchPoint)) {
					state = GAME_RUNNING;
					return;
				}
				if(OverlapTester.pointInRectangle(quitBounds, touchPoint)) {
					game.setScreen(new MainMenuScreen(game));
					return;
				}
			}
		}
		
	}
	
	/**
	 * Any release opens the main menu; an IndexOutOfBoundsException while reading events is caught
	 * and dropped.
	 */
	private void updateGameOver() {
		
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		int len = touchEvents.size();
		try {
		for(int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			if(event.type == TouchEvent.TOUCH_UP) {
				game.setScreen(new MainMenuScreen(game));
			}
		}
		} catch(IndexOutOfBoundsException e) {}
		
	}

	/**
	 * The board is drawn first. Then the GUI camera and alpha blending are set for overlays, which
	 * are batched on Assets.items. GAME_START reuses presentRunning, which adds rotate hints for
	 * that state.
	 */
	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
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
		case GAME_START:
			presentRunning();
			break;
		}
		batcher.endBatch();
		if(arrow.visible == true) {
			arrow.position.x = 0;
			arrow.position.y = 0;
			batcher2.beginBatch(Assets.tArrow);
			// Moves the origin to the arrow base in GUI units and rotates by newAngle. The arrow
			// is scaled to width 0.5..1 by power and length 0.125..1 by scalarRender/8; power 0.5
			// with scalarRender 4 gives (0.75, 0.625). The sprite is then drawn at the origin.
			gl.glTranslatef(xo * 20.0f, yo * 20.0f, 0);
			gl.glRotatef(newAngle * Vector2.TO_DEGREES, 0, 0, 1);
			gl.glScalef(0.5f + 0.5f * (scalar / maxScalar), 0.125f + 0.875f * (scalarRender / 8.0f), 1);
			batcher2.drawSprite(arrow.position.x, arrow.position.y, arrow.width, arrow.height, Assets.texRegionArrow, scalar / maxScalar);
			batcher2.endBatch();
			// Resets the current matrix so the arrow transform doesn't carry into the bar border
			// batch.
			gl.glLoadIdentity();
			
			batcher.beginBatch(Assets.barBorder);
			// Player one's bar sits at the left edge. Player two's is drawn at the right edge with
			// negative size, so it reads from the opposite side of the device.
			if(world.striker.side == Striker.STRIKER_SIDE_BOTTOM)
				batcher.drawSprite(20, 400, 16, 256, Assets.texRegionBarBorder);
			else {
				
				batcher.drawSprite(460, 400, -16, -256, Assets.texRegionBarBorder);
			}
			batcher.endBatch();
			batcher.beginBatch(Assets.bar);
			if(world.striker.side == Striker.STRIKER_SIDE_BOTTOM) {
				// Keeps the bar's bottom at 272, the border's lower edge, while its height is
				// 256×power. For power 0.5, the centre is 336 and the bar spans 272..400. Player
				// two's bar instead keeps its top at 528 and grows downward.
				gl.glTranslatef(20, 272.0f + 128.0f * (scalar / maxScalar), 0);
				gl.glScalef(1, scalar / maxScalar, 1);
				batcher.drawSprite(0, 0, 16, 256, Assets.texRegionBar);
			}
			else {
				
				gl.glTranslatef(460, 528.0f - 128.0f * (scalar / maxScalar), 0);
				gl.glScalef(1, scalar / maxScalar, 1);
				batcher.drawSprite(0, 0, -16, -256, Assets.texRegionBar);
			}
			batcher.endBatch();
		}
		gl.glDisable(GL10.GL_BLEND);
	}
	
	/**
	 * HUD for both players. Each bottom label is repeated upside down with negative sizes at the
	 * top for the player seated opposite.
	 */
	private void presentRunning() {
		if(state == GAME_START) {
			batcher.drawSprite(160, 400, 20, 60, Assets.rotate);
			batcher.drawSprite(320, 400, -20, -60, Assets.rotate);
		}
		batcher.drawSprite(40, 760, 60, 60, Assets.pause);
		// Shows 9 minus the remaining coin count, that is, coins pocketed. Results outside 0..9
		// draw no digit.
		switch (9 - world.playerOne.goti) {
		case 0:
			batcher.drawSprite(42.5f, 120, 19, 32, Assets.Wzero);
			batcher.drawSprite(437.5f, 680, -19, -32, Assets.Wzero);				
			break;
		case 1:
			batcher.drawSprite(42.5f, 120, 19, 32, Assets.Wone);
			batcher.drawSprite(437.5f, 680, -19, -32, Assets.Wone);
			break;
		case 2:
			batcher.drawSprite(42.5f, 120, 19, 32, Assets.Wtwo);
			batcher.drawSprite(437.5f, 680, -19, -32, Assets.Wtwo);
			break;
		case 3:
			batcher.drawSprite(42.5f, 120, 19, 32, Assets.Wthree);
			batcher.drawSprite(437.5f, 680, -19, -32, Assets.Wthree);
			break;
		case 4:
			batcher.drawSprite(42.5f, 120, 19, 32, Assets.Wfour);
			batcher.drawSprite(437.5f, 680, -19, -32, Assets.Wfour);
			break;
		case 5:
			batcher.drawSprite(42.5f, 120, 19, 32, Assets.Wfive);
			batcher.drawSprite(437.5f, 680, -19, -32, Assets.Wfive);
			break;
		case 6:
			batcher.drawSprite(42.5f, 120, 19, 32, Assets.Wsix);
			batcher.drawSprite(437.5f, 680, -19, -32, Assets.Wsix);
			break;
		case 7:
			batcher.drawSprite(42.5f, 120, 19, 32, Assets.Wseven);
			batcher.drawSprite(437.5f, 680, -19, -32, Assets.Wseven);
			break;
		case 8:
			batcher.drawSprite(42.5f, 120, 19, 32, Assets.Weight);
			batcher.drawSprite(437.5f, 680, -19, -32, Assets.Weight);
			break;
		case 9:
			batcher.drawSprite(42.5f, 120, 19, 32, Assets.Wnine);
			batcher.drawSprite(437.5f, 680, -19, -32, Assets.Wnine);
			break;
		}
		switch (9 - world.playerTwo.goti) {
		case 0:
			batcher.drawSprite(94.5f, 120, 19, 32, Assets.Bzero);
			batcher.drawSprite(385.5f, 680, -19, -32, Assets.Bzero);
			break;
		case 1:
			batcher.drawSprite(94.5f, 120, 19, 32, Assets.Bone);
			batcher.drawSprite(385.5f, 680, -19, -32, Assets.Bone);
			break;
		case 2:
			batcher.drawSprite(94.5f, 120, 19, 32, Assets.Btwo);
			batcher.drawSprite(385.5f, 680, -19, -32, Assets.Btwo);
			break;
		case 3:
			batcher.drawSprite(94.5f, 120, 19, 32, Assets.Bthree);
			batcher.drawSprite(385.5f, 680, -19, -32, Assets.Bthree);
			break;
		case 4:
			batcher.drawSprite(94.5f, 120, 19, 32, Assets.Bfour);
			batcher.drawSprite(385.5f, 680, -19, -32, Assets.Bfour);
			break;
		case 5:
			batcher.drawSprite(94.5f, 120, 19, 32, Assets.Bfive);
			batcher.drawSprite(385.5f, 680, -19, -32, Assets.Bfive);
			break;
		case 6:
			batcher.drawSprite(94.5f, 120, 19, 32, Assets.Bsix);
			batcher.drawSprite(385.5f, 680, -19, -32, Assets.Bsix);
			break;
		case 7:
			batcher.drawSprite(94.5f, 120, 19, 32, Assets.Bseven);
			batcher.drawSprite(385.5f, 680, -19, -32, Assets.Bseven);
			break;
		case 8:
			batcher.drawSprite(94.5f, 120, 19, 32, Assets.Beight);
			batcher.drawSprite(385.5f, 680, -19, -32, Assets.Beight);
			break;
		case 9:
			batcher.drawSprite(94.5f, 120, 19, 32, Assets.Bnine);
			batcher.drawSprite(385.5f, 680, -19, -32, Assets.Bnine);
			break;
		}
		batcher.drawSprite(202.5f, 120, 19, 32, Assets.p);
		batcher.drawSprite(228.5f, 120, 19, 32, Assets.l);
		batcher.drawSprite(254.5f, 120, 19, 32, Assets.a);
		batcher.drawSprite(280.5f, 120, 19, 32, Assets.y);
		batcher.drawSprite(306.5f, 120, 19, 32, Assets.e);
		batcher.drawSprite(332.5f, 120, 19, 32, Assets.r);
    	batcher.drawSprite(384.5f, 120, 19, 32, Assets.one);
    	
    	
    	batcher.drawSprite(400, 40, 122, 32, Assets.whiteText);
    	batcher.drawSprite(42.5f, 40, 19, 32, Assets.d);
    	batcher.drawSprite(68.5f, 40, 19, 32, Assets.u);
    	batcher.drawSprite(94.5f, 40, 19, 32, Assets.e);
    	batcher.drawSprite(120.5f, 40, 19, 32, Assets.colon);
    	
    	// Dues above 9 fall to the default branch and display as nine.
    	switch (world.playerOne.due) {
		case 0:
			batcher.drawSprite(172.5f, 40, 19, 32, Assets.Rzero);
			break;
		case 1:
			batcher.drawSprite(172.5f, 40, 19, 32, Assets.Rone);
			break;
		case 2:
			batcher.drawSprite(172.5f, 40, 19, 32, Assets.Rtwo);
			break;
		case 3:
			batcher.drawSprite(172.5f, 40, 19, 32, Assets.Rthree);
			break;
		case 4:
			batcher.drawSprite(172.5f, 40, 19, 32, Assets.Rfour);
			break;
		case 5:
			batcher.drawSprite(172.5f, 40, 19, 32, Assets.Rfive);
			break;
		case 6:
			batcher.drawSprite(172.5f, 40, 19, 32, Assets.Rsix);
			break;
		case 7:
			batcher.drawSprite(172.5f, 40, 19, 32, Assets.Rseven);
			break;
		case 8:
			batcher.drawSprite(172.5f, 40, 19, 32, Assets.Reight);
			break;
		case 9:
			batcher.drawSprite(172.5f, 40, 19, 32, Assets.Rnine);
			break;
		
		default: batcher.drawSprite(172.5f, 40, 19, 32, Assets.Rnine);                                                      
		}
    	batcher.drawSprite(277.5f, 680, -19, -32, Assets.p);
		batcher.drawSprite(251.5f, 680, -19, -32, Assets.l);
		batcher.drawSprite(225.5f, 680, -19, -32, Assets.a);
		batcher.drawSprite(199.5f, 680, -19, -32, Assets.y);
		batcher.drawSprite(173.5f, 680, -19, -32, Assets.e);
		batcher.drawSprite(147.5f, 680, -19, -32, Assets.r);
		batcher.drawSprite(95.5f, 680, -19, -32, Assets.two);
		
		batcher.drawSprite(400, 760, -122, -32, Assets.blackText);
    	batcher.drawSprite(277.5f, 760, -19, -32, Assets.d);
    	batcher.drawSprite(251.5f, 760, -19, -32, Assets.u);
    	batcher.drawSprite(225.5f, 760, -19, -32, Assets.e);
    	batcher.drawSprite(199.5f, 760, -19, -32, Assets.colon);
		
		
		switch (world.playerTwo.due) {
		case 0:
			batcher.drawSprite(147.5f, 760, -19, -32, Assets.Rzero);
			break;
		case 1:
			batcher.drawSprite(147.5f, 760, -19, -32, Assets.Rone);
			break;
		case 2:
			batcher.drawSprite(147.5f, 760, -19, -32, Assets.Rtwo);
			break;
		case 3:
			batcher.drawSprite(147.5f, 760, -19, -32, Assets.Rthree);
			break;
		case 4:
			batcher.drawSprite(147.5f, 760, -19, -32, Assets.Rfour);
			break;
		case 5:
			batcher.drawSprite(147.5f, 760, -19, -32, Assets.Rfive);
			break;
		case 6:
			batcher.drawSprite(147.5f, 760, -19, -32, Assets.Rsix);
			break;
		case 7:
			batcher.drawSprite(147.5f, 760, -19, -32, Assets.Rseven);
			break;
		case 8:
			batcher.drawSprite(147.5f, 760, -19, -32, Assets.Reight);
			break;
		case 9:
			batcher.drawSprite(147.5f, 760, -19, -32, Assets.Rnine);
			break;
		
		default: batcher.drawSprite(147.5f, 760, -19, -32, Assets.Rnine);                                               
		}
	}
	
	/**
	 * Draws "resume" and "quit" at y 482 and 318, which are 435+94/2 and 271+94/2, the vertical
	 * midpoints of resumeBounds and quitBounds.
	 */
	private void presentPaused() {
		batcher.drawSprite(175.5f, 482, 19, 32, Assets.r);
		batcher.drawSprite(201.5f, 482, 19, 32, Assets.e);
		batcher.drawSprite(227.5f, 482, 19, 32, Assets.s);
		batcher.drawSprite(253.5f, 482, 19, 32, Assets.u);
		batcher.drawSprite(279.5f, 482, 19, 32, Assets.m);
		batcher.drawSprite(305.5f, 482, 19, 32, Assets.e);
		
		batcher.drawSprite(201.0f, 318, 19, 32, Assets.q);
		batcher.drawSprite(227.0f, 318, 19, 32, Assets.u);
		batcher.drawSprite(253.0f, 318, 19, 32, Assets.i);
		batcher.drawSprite(279.0f, 318, 19, 32, Assets.t);
	}
	
	private void presentGameOver() {
		batcher.drawSprite(137.0f, 482, 19, 32, Assets.g);
		batcher.drawSprite(163.0f, 482, 19, 32, Assets.a);
		batcher.drawSprite(190.0f, 482, 19, 32, Assets.m);
    	batcher.drawSprite(216.0f, 482, 19, 32, Assets.e);
    	batcher.drawSprite(268.0f, 482, 19, 32, Assets.o);
    	batcher.drawSprite(294.0f, 482, 19, 32, Assets.v);
    	batcher.drawSprite(320.0f, 482, 19, 32, Assets.e);
    	batcher.drawSprite(346.0f, 482, 19, 32, Assets.r);
    	
    	batcher.drawSprite(85.5f, 318, 19, 32, Assets.p);
        batcher.drawSprite(111.5f, 318, 19, 32, Assets.l);
        batcher.drawSprite(137.5f, 318, 19, 32, Assets.a);
        batcher.drawSprite(163.5f, 318, 19, 32, Assets.y);
        batcher.drawSprite(189.5f, 318, 19, 32, Assets.e);
        batcher.drawSprite(215.5f, 318, 19, 32, Assets.r);
        
        // win is written only in updateRunning when a player's coin count reaches zero.
        if(win == WIN_PLAYER_ONE)
        	batcher.drawSprite(267.5f, 318, 19, 32, Assets.one);
        else
        	batcher.drawSprite(267.5f, 318, 19, 32, Assets.two);
        batcher.drawSprite(319.5f, 318, 19, 32, Assets.w);
        batcher.drawSprite(345.5f, 318, 19, 32, Assets.i);
        batcher.drawSprite(371.5f, 318, 19, 32, Assets.n);
        batcher.drawSprite(397.5f, 318, 19, 32, Assets.s);
	}
	
	@Override
	public void pause() {
		
		// Only a running game is paused; the start and game-over states are left as they are.
		if(state == GAME_RUNNING)
			state = GAME_PAUSED;
	}

	@Override
	public void resume() {	
	}

	@Override
	public void dispose() {
	}
	
	// puts a coin back on the first free spot around the centre
	public void restoreGoti(int type) {
		// Scans a fixed list of spots, starting at the centre (12,20) and spreading outward, and
		// uses the first one isGotiSpotFree finds empty. If every spot is taken, the coin goes to the
		// fallback (16,24). The new coin is appended with the given type.
		float x = 16, y = 24;
		
		if(isGotiSpotFree(12, 20) == true) {
			x = 12;
			y = 20;
		}
		
		else if(isGotiSpotFree(10.4f, 20) == true) {
			x = 10.4f;
			y = 20;
		}
		
		else if(isGotiSpotFree(12.8f, 20) == true) {
			x = 12.8f;
			y = 20;
		}
		
		else if(isGotiSpotFree(13.6f, 20) == true) {
			x = 13.6f;
			y = 20;
		}
		
		else if(isGotiSpotFree(11.6f, 20.69f) == true) {
			x = 11.6f;
			y = 20.69f;
		}
		
		else if(isGotiSpotFree(11.2f, 21.38f) == true) {
			x = 11.2f;
			y = 21.38f;
		}
		
		else if(isGotiSpotFree(12.8f, 21.38f) == true) {
			x = 12.8f;
			y = 21.38f;
		}
		
		else if(isGotiSpotFree(11.6f, 19.31f) == true) {
			x = 11.6f;
			y = 19.31f;
		}
		
		else if(isGotiSpotFree(11.2f, 18.62f) == true) {
			x = 11.2f;
			y = 18.62f;
		}
		
		else if(isGotiSpotFree(12.8f, 18.62f) == true) {
			x = 12.8f;
			y = 18.62f;
		}
		
		else if(isGotiSpotFree(11.2f, 20.0f) == true) {
			x = 11.2f;
			y = 20f;
		}
		
		else if(isGotiSpotFree(10.8f, 20.69f) == true) {
			x = 10.8f;
			y = 20.69f;
		}
		
		else if(isGotiSpotFree(12.4f, 20.69f) == true) {
			x = 12.4f;
			y = 20.69f;
		}
		
		else if(isGotiSpotFree(13.2f, 20.69f) == true) {
			x = 13.2f;
			y = 20.69f;
		}
		
		else if(isGotiSpotFree(12.0f, 21.38f) == true) {
			x = 12.0f;
			y = 21.38f;
		}
		
		else if(isGotiSpotFree(10.8f, 19.31f) == true) {
			x = 10.8f;
			y = 19.31f;
		}
		
		else if(isGotiSpotFree(12.4f, 19.31f) == true) {
			x = 12.4f;
			y = 19.31f;
		}
		
		else if(isGotiSpotFree(13.2f, 19.31f) == true) {
			x = 13.2f;
			y = 19.31f;
		}
		
		else if(isGotiSpotFree(12.0f, 18.62f) == true) {
			x = 12.0f;
			y = 18.62f;
		}
		
		else if(isGotiSpotFree(14.5f, 20.0f) == true) {
			x = 14.5f;
			y = 20.0f;
		}
		
		else if(isGotiSpotFree(9.5f, 20.0f) == true) {
			x = 9.5f;
			y = 20.0f;
		}
		
		else if(isGotiSpotFree(12.0f, 22.5f) == true) {
			x = 12.0f;
			y = 22.5f;
		}
		
		else if(isGotiSpotFree(12.0f, 17.5f) == true) {
			x = 12.0f;
			y = 17.5f;
		}
		
		else if(isGotiSpotFree(9.5f, 22.5f) == true) {
			x = 9.5f;
			y = 22.5f;
		}
		
		else if(isGotiSpotFree(14.5f, 22.5f) == true) {
			x = 14.5f;
			y = 22.5f;
		}
		
		else if(isGotiSpotFree(14.5f, 17.5f) == true) {
			x = 14.5f;
			y = 17.5f;
		}
		
		else if(isGotiSpotFree(9.5f, 17.5f) == true) {
			x = 9.5f;
			y = 17.5f;
		}
		
		Goti got = new Goti(x, y, type);
		world.goti.add(got);
		
	}
	
	/**
	 * Tests a radius-0.4 probe circle against every coin's bounds and returns true only if none
	 * overlap. An empty coin list returns true. The striker is not checked.
	 */
	public boolean isGotiSpotFree(float x, float y) {
		
		Goti got;
		GameObjectCircle temp = new GameObjectCircle(x, y, Goti.GOTI_RADIUS);
		int i, len = world.goti.size();
		for(i = 0; i < len; i++) {
			got = world.goti.get(i);
			if(OverlapTester.overlapCircles(temp.bounds, got.bounds) == true)
				break;
		}
		if(i == len)
			return true;
		else
			return false;
	}
	
	/**
	 * Repays the side about to shoot: each unit of due puts one of that player's coins back (white
	 * for player one, black for player two) until dues run out or the count reaches 9. For
	 * example, due 2 with 8 coins restores one coin and leaves due 1.
	 */
	public void clearDues() {
		if(world.striker.side == Striker.STRIKER_SIDE_BOTTOM) {
			while(world.playerOne.due > 0 && world.playerOne.goti != 9) {
					restoreGoti(Goti.GOTI_TYPE_WHITE);
					world.playerOne.due--;
					world.playerOne.goti++;
			}
		}
		else {
			while(world.playerTwo.due > 0 && world.playerTwo.goti != 9) {
				restoreGoti(Goti.GOTI_TYPE_BLACK);
				world.playerTwo.due--;
				world.playerTwo.goti++;
			}
		}
	}
	
/**
 * Same test as isGotiSpotFree with a 0.5 probe. It is used to keep the striker from being placed over
 * a coin.
 */
public boolean isStrikerSpotFree(float x, float y) {
		
		Goti got;
		GameObjectCircle temp = new GameObjectCircle(x, y, Striker.STRIKER_RADIUS);
		int i, len = world.goti.size();
		for(i = 0; i < len; i++) {
			got = world.goti.get(i);
			if(OverlapTester.overlapCircles(temp.bounds, got.bounds) == true)
				break;
		}
		if(i == len)
			return true;
		else
			return false;
	}
	
	// distance from pos to the nearest coin hit along the line towards dir, or to dir itself
	public float findClosestDistance( Vector2 pos, Vector2 dir) {
		
		// Distances are compared squared. The starting value 400 corresponds to 20 units, so the
		// result is at most min(20, distance to dir).
		float closestDistance = 400, temp;
		Vector2 point1 = new Vector2(), point2 = new Vector2();
		float m, cIntercept, a, b, c, delta;
		Goti got;
		
		// Near-vertical lines (x differing by under 0.01) are solved as x = pos.x, so m is never
		// used for them and its set value doesn't matter.
		if(Math.abs(dir.x - pos.x) < 0.01f)
			m = 0;
		else
			m = (dir.y - pos.y) / (dir.x - pos.x);
		
		cIntercept = pos.y - m * pos.x;
		
		int len = world.goti.size();
		
		for(int i = 0; i < len; i++) {
			got = world.goti.get(i);
			if(validateCollision(pos, dir, got.position) == true) {
				
				// Intersects the aim line with a radius-0.4 circle around each coin ahead of pos,
				// by solving a quadratic in y (vertical line), in x (horizontal line) or in x
				// after substituting y=mx+c.
				if(Math.abs(dir.x - pos.x) < 0.01f) {
					point1.x = point2.x = pos.x;
					a = 1;
					b = -2 * got.position.y;
					c = pos.x * pos.x + -2 * pos.x * got.position.x + got.position.x * got.position.x + got.position.y * got.position.y - (Goti.GOTI_RADIUS * Goti.GOTI_RADIUS);
				}
				else if(Math.abs(dir.y - pos.y) < 0.01f) {
					point1.y = point2.y = pos.y;
					a = 1;
					b = -2 * got.position.x;
					c = pos.y * pos.y + -2 * pos.y * got.position.y + got.position.x * got.position.x + got.position.y * got.position.y - (Goti.GOTI_RADIUS * Goti.GOTI_RADIUS);
				}
				
				else {
					a = m * m + 1;
					b = -2 * (got.position.x - m * cIntercept + got.position.y * m);
					c = got.position.x * got.position.x + cIntercept * cIntercept - 2 * cIntercept * got.position.y + got.position.y * got.position.y - Goti.GOTI_RADIUS * Goti.GOTI_RADIUS;
				}
				
			// A negative discriminant means the line misses that coin. For example, pos (12,6)
			// aiming at (12,30) against a coin at (12,20) hits at y 19.6 and 20.4, giving 13.6 as
			// the nearer distance.
			delta = b * b - 4 * a * c;
				if(delta < 0)
					
					continue;
				
					if(Math.abs(dir.x - pos.x) < 0.01f) {
						point1.y = (-1 * b + (float) Math.sqrt(delta)) / (2 * a);
						point2.y = (-1 * b - (float) Math.sqrt(delta)) / (2 * a);
					}
					else if(Math.abs(dir.y - pos.y) < 0.01f) {
						point1.x = (-1 * b + (float) Math.sqrt(delta)) / (2 * a);
						point2.x = (-1 * b - (float) Math.sqrt(delta)) / (2 * a);
					}
					else {
						point1.x = (-1 * b + (float) Math.sqrt(delta)) / (2 * a);
						point1.y = point1.x * m + cIntercept;
						
						point2.x = (-1 * b - (float) Math.sqrt(delta)) / (2 * a);
						point2.y = point2.x * m + cIntercept;
					}
			
				temp = pos.distSquared(point1.x, point1.y);
				if(temp < closestDistance)
					closestDistance = temp;
				
				temp = pos.distSquared(point2.x, point2.y);
				if(temp < closestDistance)
					closestDistance = temp;
			} 
		}
		
		temp = pos.distSquared(dir.x, dir.y);
		if(temp < closestDistance)
			closestDistance = temp;
		
		return (float) Math.sqrt(closestDistance);
		
	}
	
	// true if the foot of the perpendicular from center lies ahead of pos towards the wall hit by dir
	public boolean validateCollision(Vector2 pos, Vector2 dir, Vector2 center) {
		// Finds the foot of the perpendicular from center onto the line through pos and dir, as
		// the intersection with a line of slope −1/m1.
		float x, y, m1, c1, m2, c2;
		
		if(Math.abs(dir.x - pos.x) < 0.01f) {
			x = pos.x;
			y = center.y;
		}
		else if(Math.abs(dir.y - pos.y) < 0.01f) {
			y = pos.y;
			x = center.x;
		}
		else {
			m1 = (dir.y - pos.y) / (dir.x - pos.x);
			c1 = dir.y - m1 * dir.x;
			m2 = -1 * ((dir.x - pos.x) / (dir.y - pos.y));
			c2 = center.y - m2 * center.x;
			x = (c1 - c2) / (m2 - m1);
			y = m1 * x + c1;
		}
		// Which boundary dir lies on decides the forward direction: x=2 leftward, x=22 rightward,
		// y=10 downward, y=30 upward. The foot must lie strictly beyond pos that way. The
		// comparisons are exact and x is checked first, so any other dir rejects every coin.
		if(dir.x == 2) {
			if(pos.x <= x)
				return false;
		}
		else if(dir.x == 22) {
			if(pos.x >= x)
				return false;
		}
		else if(dir.y == 10) {
			if(pos.y <= y)
				return false;
		}
		else if(dir.y == 30) {
			if(pos.y >= y)
				return false;
		}
		else
			return false;
		return true;
		
	}
	
	/**
	 * Extends the ray from (x3,y3) through (x2,y2) to the edge of the 24x40 world box. It hits the
	 * top or bottom first and clamps to the side wall when the crossing falls outside 0..24. Equal
	 * points return (x3,y3), which makes maxScalar zero.
	 */
	public Vector2 getDirectionPointScreen(float x3, float y3, float x2, float y2) {
		
			
			Vector2 point = new Vector2();
			float m, c, y, x;
			
			if(Math.abs(x3 - x2) == 0)
				m = 0;
			else
				m = (y3 - y2) / (x3 - x2);
			c = y3 - m * x3;
			
			
			if(y3 < y2) {
				
				if(x3 == x2) {
					y = World.WORLD_HEIGHT;
					x = x3;
				}
				
				else if(x3 < x2) {
					
					y = World.WORLD_HEIGHT;
					// Example: from (12,6) through (16,10), m=1 and c=−6, so y=40 gives x=46. That
					// is past 24, so x becomes 24 and y=18.
					x = (y - c) / m;
					if(x > World.WORLD_WIDTH) {
						
						x = World.WORLD_WIDTH;
						y = m * x + c;
					}
				}
				
				else {
					
					y = World.WORLD_HEIGHT;
					x = (y - c) / m;
					if(x < 0) {
						x = 0;
						y = m * x + c;
					}
				}
			}
			
			else if(y3 > y2) {
				
				if(x3 == x2) {
					y = 0;
					x = x3;
				}
				
				else if(x3 < x2) {
					
					y = 0;
					x = (y - c) / m;
					if(x > World.WORLD_WIDTH) {
						
						x = World.WORLD_WIDTH;
						y = m * x + c;
					}
				}
				
				else {
					
					y = 0;
					x = (y - c) / m;
					if(x < 0) {
						x = 0;
						y = m * x + c;
					}
				}
			}
			
			else {
				if(x3 < x2) {
					x = World.WORLD_WIDTH;
					y = m * x + c;
				}
				
				else if(x3 > x2) {
					x = 0;
					y = m * x + c;
				}
				
				else {	
					
					x = x3;
					y = y3;
				}
			}
			
			point.set(x, y);
			return point;

	}


}
