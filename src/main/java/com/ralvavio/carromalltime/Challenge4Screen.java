/*
 * Runs one carrom challenge level. The player slides the striker along its baseline, aims by
 * dragging and fires on release; the level is lost when a black coin is pocketed and won once five
 * other coins are pocketed. `update` and `present` both dispatch on `state` (running, paused, game
 * over). Touches are converted from GUI-camera units to world units: a drag either moves the
 * striker or computes the aim, and lifting the finger shoots. The aim fields (`newAngle`, `xo`,
 * `yo`, `scalar`, `maxScalar`, `scalarRender`) are written during input handling and read in
 * `present` to draw the arrow and the power bar.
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

public class Challenge4Screen extends GLScreen {
	
	static final int GAME_RUNNING = 0;
	static final int GAME_PAUSED = 1;
	static final int GAME_OVER = 2;

	/**
	 * Rotation of the arrow in radians. It is negated when the shot points right, because
	 * `glRotatef` turns counter-clockwise for positive angles.
	 */
	float newAngle;
	/**
	 * World-space anchor of the aim arrow; `present` multiplies it by 20 to draw in GUI units.
	 */
	float xo,yo;
	/**
	 * Both are squared distances: `scalar` is the drag length and `maxScalar` is the room to the
	 * world edge, capped at 110. `scalar` never exceeds `maxScalar`, so their ratio stays between
	 * 0 and 1.
	 */
	float scalar;
	float maxScalar;
	/**
	 * Set by an aiming drag and cleared when the shot fires, so a release without aiming does not
	 * shoot.
	 */
	boolean aimReady = false;
	int winFlag = 0;
	int popUpFlag = 0;

	/**
	 * Count of pocketed non-black coins; five with no loss sets `winFlag`.
	 */
	int countCoins = 0;

	int state;
	Camera2D guiCam;
	Vector2 touchPoint;
	Vector2 touchWorld;
	float scalarRender;
	SpriteBatcher batcher;
	WorldChallenge4 world;
	WorldRendererC4 renderer;
	Rectangle pauseBounds;
	Rectangle resumeBounds;
	Rectangle quitBounds;
	Circle strikerTouchBounds;
	Rectangle pauseTouchBounds;
	FPSCounter fpsCounter;
	Arrow arrow;
	Vector2 direct;
	SpriteBatcher2 batcher2;
	Vector2 screenPoint;
	
	public Challenge4Screen(Game game) {
		super(game);
		
		game.setPrevScreen(4);
		game.putMsg("--> Challenge 4 <--", "Pocket Only Queen and White coins.\nDo not hit any Black coin.");

		state = GAME_RUNNING;
		guiCam = new Camera2D(glGraphics, 480, 800);
		touchPoint = new Vector2();
		touchWorld = new Vector2();
		batcher = new SpriteBatcher(glGraphics, 1000);
		world = new WorldChallenge4();
		renderer = new WorldRendererC4(glGraphics, batcher, world);
		pauseBounds = new Rectangle(10, 730, 60, 60);
		resumeBounds = new Rectangle(146, 435, 188, 94);
		quitBounds = new Rectangle(171.5f, 271, 137, 94);
		// The touch circle has radius 1 in world units, which is 20 GUI pixels. Its centre must be
		// moved whenever the striker moves.
		strikerTouchBounds = new Circle(world.striker.position.x, world.striker.position.y, 1f);
		// Same area as `pauseBounds`, divided by 20 into world units: 10/20=0.5, 730/20=36.5,
		// 60/20=3. Drags are tested in world units.
		pauseTouchBounds = new Rectangle(0.5f, 36.5f,3,3);
		fpsCounter = new FPSCounter();
		
		this.arrow = new Arrow(12,14);
		direct = new Vector2();
		
		batcher2 = new SpriteBatcher2(glGraphics, 1000);
		screenPoint = new Vector2();
	}

	@Override
	public void update(float deltaTime) {
		
		// Frames longer than 34 ms are stepped as 33 ms, so a stall cannot push objects a large
		// distance in one update.
		if(deltaTime > 0.034f)
			deltaTime = 0.033f;
		switch(state) {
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
		
		float ynew=0,xnew=0; 
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();

		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			touchPoint.set(event.x, event.y);
			guiCam.touchToWorld(touchPoint);
			// Dividing by 20 turns GUI coordinates on the 480x800 camera into world units.
			touchWorld.set(touchPoint.x/20f, touchPoint.y/20f);

			if (event.type == TouchEvent.TOUCH_UP) {
				// Firing happens before the pause and striker tests, so a release over the pause
				// button still takes the shot and then pauses.
				if(aimReady){
					aimReady = false;
					world.striker.state = Striker.STRIKER_STATE_MOVING; 
					world.striker.direction.set(direct);
					// Shot speed scales with the drag fraction scalar/maxScalar, both squared
					// distances. Since it is 60 times that, a full drag gives 60 units per second
					// whatever the frame time.
					world.striker.moveVelocity = 60 * (scalar/maxScalar);
					arrow.visible = false;
					world.striker.reference.set(world.striker.position);
				}
				if (OverlapTester.pointInRectangle(pauseBounds, touchPoint)) {
					state = GAME_PAUSED;
					return;
				}

				// Tapping the striker toggles it between placement (TAP) and aiming (UNTAP).
				if(OverlapTester.pointInCircle(strikerTouchBounds, touchWorld)){
					if(world.striker.state == Striker.STRIKER_STATE_UNTAP){
						world.striker.state = Striker.STRIKER_STATE_TAP;
						return;
					}
					else if(world.striker.state == Striker.STRIKER_STATE_TAP){
						world.striker.state = Striker.STRIKER_STATE_UNTAP;
					}
					return;
				}
			}
			if(event.type == TouchEvent.TOUCH_DRAGGED && !OverlapTester.pointInCircle(strikerTouchBounds, touchWorld) && !OverlapTester.pointInRectangle(pauseTouchBounds, touchWorld)){
				if(world.striker.state == Striker.STRIKER_STATE_TAP){
					//Position Scroller With Boundary Check
					float temp = world.striker.position.x;

					// Inside the open range the striker follows the finger. Beyond it, the striker
					// snaps to the baseline ends 5.607 or 18.393.
					if(touchWorld.x > 6.443f && touchWorld.x < 17.557f){
						world.striker.setHorizontalPosition(touchWorld.x);
						strikerTouchBounds.center.x = touchWorld.x;
					}
					else if(touchWorld.x < 6.444f){
						world.striker.setHorizontalPosition(5.607f);
						strikerTouchBounds.center.x = 5.607f;
					}else if(touchWorld.x > 17.556f){
						world.striker.setHorizontalPosition(18.393f);
						strikerTouchBounds.center.x = 18.393f;
					}
					// If the new spot overlaps a coin, the striker and its touch circle go back to
					// the x they had before this drag.
					if(!isStrikerSpotFree(world.striker.position.x, world.striker.position.y)){
						world.striker.setHorizontalPosition(temp);
						strikerTouchBounds.center.x = temp;
					}
				}
				else if(world.striker.state == Striker.STRIKER_STATE_UNTAP){
					//Start rendering Arrow etc
					float strikerX = world.striker.position.x;
					float strikerY = world.striker.position.y;
					direct.set(world.getDirectionPoint(touchWorld.x, touchWorld.y, strikerX, strikerY));
					// Maps the clear distance along the aim line to an arrow size from 1 to 8. For
					// example, 4.7 gives (4.7−0.7)/0.8 = 5, and the arrow offset becomes 0.6+0.4·5
					// = 2.6.
					scalarRender = findClosestDistance(world.striker.position, direct);
					scalarRender -= 0.7f;
					scalarRender /= 0.8f;
					if(scalarRender < 1){
						scalarRender = 1;
					}else if(scalarRender > 8){
						scalarRender = 8;
					}
					// Extends the line from the striker through the finger to the world edge. Its
					// squared length sets the most power a drag can reach. With the edge 8 units
					// away, `maxScalar` is 64; a 4-unit drag gives `scalar` 16, a ratio of 0.25
					// and a speed of 15.
					screenPoint.set(getDirectionPointScreen(strikerX, strikerY, touchWorld.x, touchWorld.y));
					maxScalar = screenPoint.distSquared(strikerX, strikerY);
					if(maxScalar > 110){
						maxScalar = 110;
					}
					scalar = touchWorld.distSquared(world.striker.position);
					if(scalar > maxScalar)
						scalar = maxScalar;
					// The mirror point reflects the finger through the striker, so the arrow
					// points away from the drag, as with a slingshot.
					float mirrorX = strikerX + (strikerX-touchWorld.x);
					float mirrorY = strikerY + (strikerY-touchWorld.y);
					float anchorX = strikerX;
					float anchorY = strikerY+2;
					//Calculating Angle
					float distX = anchorX - mirrorX;
					float distY = anchorY - mirrorY;
					float a = (float) Math.sqrt(distX*distX + distY*distY);
					distX = mirrorX - strikerX;distY = mirrorY - strikerY;
					float b = (float) Math.sqrt(distX*distX + distY*distY);
					distX = anchorX - strikerX;distY = anchorY - strikerY;
					float c = (float) Math.sqrt(distX*distX + distY*distY);
					newAngle = (float) Math.acos((b*b+c*c-a*a)/(2*b*c));
					// The anchor is reused as the arrow's offset (0, 0.6+0.4·`scalarRender`)
					// before rotation.
					anchorX=0;
					anchorY=0.6f + 0.4f*scalarRender;

					// Rotating the offset clockwise by the angle places the arrow on the right.
					// For example, a mirror point straight right gives an angle of 90°, so `xnew`
					// = `strikerX`+offset, `ynew` = `strikerY`, and `newAngle` becomes −90°.
					if(mirrorX > strikerX){
						xnew = anchorX*(float)Math.cos(newAngle) + anchorY*(float)Math.sin(newAngle);
						ynew = -anchorX*(float)Math.sin(newAngle) + anchorY*(float)Math.cos(newAngle);
						xnew = xnew+strikerX;
						ynew = ynew+strikerY;
						newAngle = -1*newAngle;
					}
					else if(mirrorX < strikerX){
						xnew = anchorX*(float)Math.cos(newAngle) - anchorY*(float)Math.sin(newAngle);
						ynew = anchorX*(float)Math.sin(newAngle) + anchorY*(float)Math.cos(newAngle);
						xnew = xnew+strikerX;
						ynew = ynew+strikerY;					
					}
					// The cosine formula cannot tell straight up from straight down, so a vertical
					// shot is set directly: 0 when upward, 180° when downward.
					if(mirrorX == strikerX){
						if(mirrorY >= strikerY){
							xnew = strikerX;
							ynew = strikerY + (0.6f + 0.4f*scalarRender);
						}
						else if(mirrorY < strikerY){
							newAngle = 180*Vector2.TO_RADIANS;
							xnew = strikerX;
							ynew = strikerY - (0.6f + 0.4f*scalarRender);
						}
					}

					xo = xnew;
					yo = ynew;
					if(!aimReady)
						aimReady = true;
					if(arrow.visible == false)
						arrow.visible = true;
				}	  
			}
		}
		world.update(deltaTime);
		
		//Checking the status of pocketed Coins.
		int i=0,k=0;
		while(i<world.count){
			// Pocketing any black coin loses the challenge. Every other pocketed coin counts
			// toward the five that win.
			if(world.goti.get(world.remove[i]-k).type == Goti.GOTI_TYPE_BLACK)
				world.lose = true;
			else
				countCoins+=1;
			world.goti.remove(world.remove[i]-k);
			i++;k++;
		}
		// The removal list is cleared every frame so the same indices are not removed again next
		// frame.
		world.count=0;
		for(i=0;i<19;i++){
			world.remove[i]=0;
		}
		if(countCoins == 5 && (!world.lose)){ 
			winFlag = 1;
		}
		// Once the striker is pocketed or stopped, the turn only ends when no coin is moving. Then
		// the striker resets, and win or loss is checked.
		if(world.striker.state == Striker.STRIKER_STATE_STOP || world.striker.state == Striker.STRIKER_STATE_POCKET){
			len = world.goti.size();
			for(i=0;i<len;i++){
				if(world.goti.get(i).state==Goti.GOTI_STATE_MOVING)
					break;
			}		
			if(i==len){
				// Both a loss and a win enter GAME_OVER; `updateGameOver` tells them apart through
				// `world.lose`.
				if(world.lose){
					state = GAME_OVER;
				}
				if(winFlag == 1)
					state = GAME_OVER;
				world.striker.setDefaultPosition();
				// The striker is nudged right in steps of 0.1 until it clears every coin, going on
				// from the baseline's left end (5.607) past its right end (18.393). With no free
				// spot this loop would not stop.
				while(!isStrikerSpotFree(world.striker.position.x, world.striker.position.y)){
					world.striker.position.x+=0.1f;
					if(world.striker.position.x > 18.393f) world.striker.position.x = 5.607f;
				}
				// The striker returns to placement mode, and its touch circle is moved to the
				// reset position.
				world.striker.state = Striker.STRIKER_STATE_TAP;
				world.striker.visible = true;
				strikerTouchBounds.center.x = world.striker.position.x;
				strikerTouchBounds.center.y = world.striker.position.y;
			}
		}
	}

	private void updatePaused() {
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			if(event.type == TouchEvent.TOUCH_UP) {
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);
				// Hit tests here use GUI units, unlike the world-unit drag tests in running mode.
				if (OverlapTester.pointInRectangle(resumeBounds, touchPoint)) {
					state = GAME_RUNNING;
					return;
				}
				if(OverlapTester.pointInRectangle(quitBounds, touchPoint)){
					game.setScreen(new ChallengesScreen(game));
					return;
				}
			}
		}
	}

	private void updateGameOver(float deltaTime) {
		// A loss resets the level, the coin count and the win flag on the first frame of
		// GAME_OVER, with no touch needed.
		if(world.lose){
			game.putMsgPop("Oh no!! .. You violated the rule... Resetting");
			state = GAME_RUNNING;
			world.resetLevel();
			countCoins = 0;
			winFlag = 0;
		}
		else{
			// The completion flag is saved only the first time, and `popUpFlag` shows the message
			// once. After that, any finger lift returns to the challenges list.
			if(!Settings.c4Tick){
				Settings.c4Tick = true;
				Settings.save(game.getFileIO()); 
			}
			if(popUpFlag==0){
				popUpFlag = 1;
				game.putMsgPop("--> Congratulations <--\nYou compeleted challenge 4 successfully.");
			}
			List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
			game.getInput().getKeyEvents();
			int len = touchEvents.size();
			for (int i = 0; i < len; i++) {
				TouchEvent event = touchEvents.get(i);
				if(event.type == TouchEvent.TOUCH_UP) {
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
		// The world is drawn first. The GUI camera is then set, so everything after it uses
		// 480x800 coordinates.
		renderer.render();
		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		batcher.beginBatch(Assets.items);
		switch(state) {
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

		if(arrow.visible == true){
			arrow.position.x = 0;
			arrow.position.y = 0;

			batcher2.beginBatch(Assets.tArrow);
			// Translate, rotate, then scale positions the arrow about its anchor. Width grows from
			// 0.5 to 1 with power, and length grows from 0.125 to 1 with `scalarRender`/8.
			gl.glTranslatef(xo*20f, yo*20f, 0);
			gl.glRotatef(newAngle*Vector2.TO_DEGREES, 0, 0, 1);
			gl.glScalef(0.5f+0.5f*(scalar/maxScalar), 0.125f+0.875f*(scalarRender/8), 1);
			batcher2.drawSprite(arrow.position.x, arrow.position.y, arrow.width, arrow.height, Assets.texRegionArrow, scalar/maxScalar);
			batcher2.endBatch();

			// Resets the modelview matrix so the arrow transforms do not carry over to the power
			// bar.
			gl.glLoadIdentity();

			batcher.beginBatch(Assets.barBorder);
			batcher.drawSprite(20f, 400f, 16f, 256f, Assets.texRegionBarBorder);
			batcher.endBatch();

			batcher.beginBatch(Assets.bar);
			// The border is centred at y 400 and is 256 tall, so its lower edge is at 272. The
			// fill is scaled by the power ratio and centred 128·ratio above 272, which keeps its
			// bottom edge at 272 while it grows upward.
			gl.glTranslatef(20f, 272f+((scalar/maxScalar)*256f/2), 0);
			gl.glScalef(1, scalar/maxScalar, 1);
			batcher.drawSprite(0,0,16f, 256f, Assets.texRegionBar);
			batcher.endBatch();
		}

		gl.glDisable(GL10.GL_BLEND);
	}

	private void presentRunning() {
		batcher.drawSprite(40f, 760f, 60f, 60f, Assets.pause);
	}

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

	private void presentGameOver() {
		batcher.drawSprite(40f, 760f, 60f, 60f, Assets.pause);
	}

	@Override
	public void pause() {
		// A system pause moves a running game to the paused menu. `resume` leaves it there, so the
		// player must tap resume.
		if(state == GAME_RUNNING) state = GAME_PAUSED;
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
	
	/**
	 * Places a striker-sized circle at (x, y) and reports true only if it overlaps no coin. With
	 * no coins left it returns true.
	 */
	public boolean isStrikerSpotFree(float x, float y){ //x & y are the strikers transformed position
		GameObjectCircle temp = new GameObjectCircle(x, y, Striker.STRIKER_RADIUS);
		int len = world.goti.size();
		int i;
		for(i=0;i<len;i++){
			if(OverlapTester.overlapCircles(temp.bounds, world.goti.get(i).bounds) == true){
				break;
			}
		}
		if(i==len){
			return true;
		}	
		else	
			return false;
	}
	
	/**
	 * Returns the distance from `pos` to the nearest crossing of the aim line with a circle around
	 * a coin ahead, or to `dir` if that is nearer. It never exceeds 20, the square root of the
	 * starting 400. Each coin is tested with a quadratic whose roots are the line's crossings of
	 * that circle.
	 */
	public float findClosestDistance(Vector2 pos, Vector2 dir){
		float closestDistance=400;
		Vector2 point1 = new Vector2();
		Vector2 point2 = new Vector2();
		float m,cIntercept;
		float a,b,c;

		// A vertical line has no slope; 0 is stored, but the vertical branches below do not use
		// it.
		if(Math.abs(dir.x - pos.x)<0.01f)
			m=0;
		else
			m = (dir.y - pos.y)/(dir.x - pos.x);

		cIntercept = pos.y - pos.x*m;

		int len = world.goti.size();
		for(int i=0; i<len; i++){
			Goti got;
			got = world.goti.get(i);
			if(validateCollision(pos, dir,got.position) == false){
				continue;
			}

			if(Math.abs(dir.x - pos.x)<0.01f){
				point1.x = pos.x;
				point2.x = pos.x;
				a = 1;
				b = -2*got.position.y;
				// With x fixed, the circle equation becomes y² − 2·gy·y + (gy² + (px−gx)² −
				// 0.16000001) = 0, where the last constant acts as the squared radius.
				c = pos.x*pos.x+(-2*pos.x*got.position.x)+got.position.x*got.position.x+got.position.y*got.position.y-0.16000001f;
			}
			else if(Math.abs(dir.y - pos.y)<0.01f){
				point1.y = pos.y;
				point2.y = pos.y;
				a = 1;
				b = -2*got.position.x;
				c = (pos.y*pos.y)+(-2*pos.y*got.position.y)+got.position.x*got.position.x+got.position.y*got.position.y-0.16000001f;
			}
			else{
				// Substituting y = mx + c into the circle gives (1+m²)x² + 2(m(c−gy) − gx)x + … =
				// 0, which the b term expresses.
				a = 1+(m*m);
				b = -2*(got.position.x-m*cIntercept+got.position.y*m);
				c = (got.position.x*got.position.x)+(cIntercept*cIntercept)-(2*cIntercept*got.position.y)+(got.position.y*got.position.y)-0.16000001f;
			}
			float delta = b*b-4*a*c;
			// A negative discriminant means the line misses this coin.
			if(delta<0){
				continue;
			}

			if(Math.abs(dir.x - pos.x)<0.01f){
				point1.y = (-1*b+(float)(Math.sqrt(delta)))/(2*a);
				point2.y = (-1*b-(float)(Math.sqrt(delta)))/(2*a);
			}
			else if(Math.abs(dir.y - pos.y)<0.01f){
				point1.x = (-1*b+(float)(Math.sqrt(delta)))/(2*a);
				point2.x = (-1*b-(float)(Math.sqrt(delta)))/(2*a);
			}
			else{
				point1.x = (-1*b+(float)(Math.sqrt(delta)))/(2*a);
				point1.y = m*point1.x + cIntercept;		
				point2.x = (-1*b-(float)(Math.sqrt(delta)))/(2*a);
				point2.y = m*point2.x + cIntercept;
			}

			float temp = pos.distSquared(point1.x, point1.y);
			if(temp < closestDistance){
				closestDistance = temp;
			}
			temp = pos.distSquared(point2.x, point2.y);
			if(temp < closestDistance){
				closestDistance = temp;
			}
		}

		float temp = pos.distSquared(dir.x, dir.y);
		if(temp < closestDistance){
			closestDistance = temp;
		}

		return (float) Math.sqrt(closestDistance);
	}

	/**
	 * Finds the foot of the perpendicular from the coin centre to the aim line. The coin counts
	 * only if that foot lies past `pos` toward `dir`. Only `dir` values with x 2 or 22, or y 10 or
	 * 30, are recognised; any other leaves the result false, so that coin is skipped.
	 */
	public boolean validateCollision(Vector2 pos, Vector2 dir, Vector2 center){
		float x,y;
		float m1,m2,c1,c2;
		boolean result=false;

		if(Math.abs(dir.x - pos.x)<0.01f){					
			x = pos.x;
			y = center.y;
		}else if(Math.abs(dir.y - pos.y)<0.01f){
			y = pos.y;
			x = center.x;
		}else{
			m1 = (dir.y - pos.y)/(dir.x - pos.x);//striker and give direction
			c1 = dir.y - dir.x*m1 ;	//striker and give direction
			m2 = -1*((dir.x - pos.x)/(dir.y - pos.y));//striker and given direction
			c2 = center.y - center.x*m2;
			x = (c1-c2)/(m2-m1);
			y = m1*x + c1;
		}

		if(dir.x == 2){
			// For `dir.x` 2, the coin counts when the foot's x is less than `pos.x`.
			if(!(pos.x <= x))
				result = true;
		}else if(dir.x == 22){
			if(!(pos.x >= x))
				result = true;
		}else if(dir.y == 10){
			if(!(pos.y <= y))
				result = true;
		}else if(dir.y == 30){
			if(!(pos.y >= y))
				result = true;
		}
		return result;
	}

	/**
	 * Extends the ray from start through end until it meets the world border and returns that
	 * point. For example, start (12,5) and end (12,9) give (12, WORLD_HEIGHT). A sloped ray first
	 * hits the top or bottom and is pulled back to the side wall if that x lies outside the world.
	 */
	public Vector2 getDirectionPointScreen(float startX, float startY, float endX, float endY){
		Vector2 point = new Vector2();
		float m,c;
		float x,y;
		if(Math.abs(startX - endX)== 0)
			m = 0;
		else
			m = (startY - endY)/(startX - endX);
		c = startY - m*startX;

		if(startY < endY){
			if(startX == endX){
				x = startX;
				y = World.WORLD_HEIGHT;
			}else if(startX < endX){
				y=World.WORLD_HEIGHT;
				x = (y-c)/m;
				if(x > World.WORLD_WIDTH){
					x = World.WORLD_WIDTH;
					y = m*x+c;
				}
			}else{//(startX > endX)
				y=World.WORLD_HEIGHT;
				x = (y-c)/m;
				if(x < 0){
					x = 0;
					y = m*x+c;
				}
			}
		}else if(startY > endY){
			if(startX == endX){
				x = startX;
				y = 0;
			}else if(startX < endX){
				y=0;
				x = (y-c)/m;
				if(x > World.WORLD_WIDTH){
					x = World.WORLD_WIDTH;
					y = m*x+c;
				}
			}else{//(startX > endX)
				y=0;
				x = (y-c)/m;
				if(x < 0){
					x = 0;
					y = m*x+c;
				}
			}
		}else{//startY == endY
			if(startX < endX){
				x = World.WORLD_WIDTH;
				y = m*x+c;
			}else if(startX > endX){
				x = 0;
				y = m*x+c;
			}else{//startX == endX
				x = startX;
				y = startY;
			}
		}
		// Coordinates are rounded to one decimal. The root locale's ASCII digits and a '.'
		// separator let Float.valueOf parse the text under any locale.
		point.set(roundOneDecimals(x), roundOneDecimals(y));
		return point;
	}

	/**
	 * The "##.#" pattern keeps at most one fraction digit, so 12.34 becomes "12.3" and then 12.3f.
	 */
	public float roundOneDecimals(float d) {
		DecimalFormat oneDForm = new DecimalFormat("##.#");
		DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.ROOT);
		dfs.setDecimalSeparator('.');
		oneDForm.setDecimalFormatSymbols(dfs);
		return Float.valueOf(oneDForm.format(d));
	}
}
