/*
 * Runs one carrom challenge screen as a three-state machine (running, paused, game over): update
 * handles input and game logic, and present draws the frame. While running, taps on the striker
 * switch it between sliding along its baseline and aiming, and drags either move it or aim it. A
 * release after aiming launches the striker with a speed taken from the drag length; the world is
 * then stepped and pocketed coins are removed. Pocketing a black coin forces a level reset.
 * Pocketing seven other coins with no black wins, saves a completion flag and returns to the
 * challenges list. The fields scalar, maxScalar, scalarRender, newAngle, xo and yo carry aim data
 * from update to present.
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

public class Challenge2Screen extends GLScreen {
	
	/**
	 * These are the values of state; update and present both switch on it, and pause only moves
	 * GAME_RUNNING to GAME_PAUSED.
	 */
	static final int GAME_RUNNING = 0;
    static final int GAME_PAUSED = 1;
    static final int GAME_OVER = 2;
    /**
     * Set by the first aiming drag and cleared when the shot fires, so a touch-up with no aim
     * drawn never launches the striker.
     */
    boolean aimReady = false;
    /**
     * Becomes 1 when seven coins are pocketed with no loss; it is acted on only once the board is
     * still, and it is reset after a lost level.
     */
    int winFlag = 0;
    /**
     * Counts pocketed non-black coins; it is reset only when a lost level restarts.
     */
    int countCoins = 0;
    /**
     * Makes the congratulation popup post once, since updateGameOver runs every frame in
     * GAME_OVER.
     */
    int popUpFlag = 0;
    int state;
    /**
     * scalar and maxScalar are squared world distances, so scalar/maxScalar is a power ratio from
     * 0 to 1; scalarRender is the free distance ahead of the striker, mapped into 1..8 for the
     * arrow length.
     */
    float maxScalar, scalar, scalarRender;
    /**
     * Arrow rotation in radians; it is negated for aims to the right so that glRotatef turns the
     * arrow clockwise.
     */
    float newAngle;
    /**
     * Arrow anchor in world units; present multiplies it by 20 to draw in GUI pixels.
     */
    float xo, yo;
    Camera2D guiCam;
    Vector2 touchPoint;
    Vector2 touchWorld;
    SpriteBatcher batcher;
    WorldChallenge2 world;
    WorldRendererC2 renderer;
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

	public Challenge2Screen(Game game) {
		super(game);
		game.setPrevScreen(4);
		game.putMsg("--> Challenge 2 <--","Pocket Only Queen and White coins.\nDo not hit any Black coin.");
        state = GAME_RUNNING;
        // A 480 by 800 GUI camera; touch points converted through it are divided by 20 to get
        // world units, which makes the world 24 by 40.
        guiCam = new Camera2D(glGraphics, 480, 800);
        touchPoint = new Vector2();
        touchWorld = new Vector2();
        batcher = new SpriteBatcher(glGraphics, 1000);
        world = new WorldChallenge2();
        renderer = new WorldRendererC2(glGraphics, batcher, world);
        pauseBounds = new Rectangle( 10, 730, 60, 60);
        resumeBounds = new Rectangle(146, 435, 188, 94);
        quitBounds = new Rectangle(171.5F, 271, 137, 94);
        // Hit circle of radius 1 world unit around the striker; the code moves its centre by hand
        // whenever the striker moves.
        strikerTouchBounds = new Circle(world.striker.position.x, world.striker.position.y, 1.0F);
        // pauseBounds in world units: (10, 730, 60, 60) divided by 20 gives (0.5, 36.5, 3, 3);
        // drags over it are ignored.
        pauseTouchBounds = new Rectangle(0.5F, 36.5F, 3F, 3F);
        fpsCounter = new FPSCounter();
        arrow = new Arrow(12,14);
        direct = new Vector2();
        batcher2 = new SpriteBatcher2(glGraphics, 1000);
        screenPoint = new Vector2();
	}

	@Override
	public void update(float deltaTime) {
		// Frame time is clamped so a long stall cannot make the physics step jump.
		if(deltaTime > 0.034F)
			deltaTime = 0.033F;
		
		switch(state){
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
	 * Handles this frame's touches, then steps the world, removes pocketed coins and, once
	 * everything stops, decides the outcome and resets the striker. A touch that hits the pause
	 * button or the striker returns early, so that frame skips world.update.
	 */
	private void updateRunning(float deltaTime) {
		float x3,y3,x2,y2,x1,y1,xnew = 0.0F,ynew = 0.0F;
		float a,b,c,distX,distY,temp;
		int i;
		
        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
        game.getInput().getKeyEvents();
        
        int len = touchEvents.size();
        for(i = 0; i < len; i++) {
            TouchEvent event = touchEvents.get(i);
            touchPoint.set(event.x, event.y);
            guiCam.touchToWorld(touchPoint);
            // Dividing by 20 moves the point from 480x800 GUI space into the world units used by
            // the striker and coins.
            touchWorld.set(touchPoint.x/20, touchPoint.y/20);
            if(event.type == TouchEvent.TOUCH_UP) {
            	
            	// aimReady is set only once an aim has been drawn, so any touch-up after aiming fires
            	// the shot before the other tap checks run.
            	if(aimReady){
            		aimReady = false;
            		world.striker.state = Striker.STRIKER_STATE_MOVING; // launch the striker
            		world.striker.direction.set(direct);
            		// The speed scales with the fraction of maximum drag, 60 for a full drag
            		// whatever the length of the release frame.
            		world.striker.moveVelocity = 60*(scalar/maxScalar);
            		arrow.visible = false;
            		world.striker.reference.set(world.striker.position);
            	}
            	
                // This check comes after the shot code, so releasing over the pause button after
                // aiming both fires the shot and pauses.
                if(OverlapTester.pointInRectangle(pauseBounds, touchPoint)) {
                    state = GAME_PAUSED;
                    return;
                }

                // Tapping the striker toggles between positioning and aiming
                if(OverlapTester.pointInCircle(strikerTouchBounds, touchWorld)) {
                	if(world.striker.state == Striker.STRIKER_STATE_UNTAP){
            			world.striker.state = Striker.STRIKER_STATE_TAP;
            			return;
            		}
            		else if(world.striker.state == Striker.STRIKER_STATE_TAP){
            			world.striker.state = Striker.STRIKER_STATE_UNTAP;
            		}
                    // A tap while the striker is in any other state, such as moving, changes
                    // nothing but still returns, which drops the rest of this frame's events.
                    return;
                }
            }
            if(event.type == TouchEvent.TOUCH_DRAGGED) {
            	if(!(OverlapTester.pointInCircle(strikerTouchBounds, touchWorld)) && !(OverlapTester.pointInRectangle(pauseTouchBounds, touchWorld)) ){

            		if(world.striker.state == Striker.STRIKER_STATE_TAP){
            			// The old x is kept so the move can be undone if the new spot overlaps a
            			// coin.
            			temp = world.striker.position.x;
            			// Inside (6.443, 17.557) the striker follows the finger; beyond that range
            			// it snaps to an end of the baseline, so a touch at x = 4 gives 5.607 and
            			// one at x = 20 gives 18.393. Dragging never reaches positions between
            			// 5.607 and 6.443 or between 17.557 and 18.393.
            			if(touchWorld.x > 6.443F && touchWorld.x < 17.557F){
            				world.striker.setHorizontalPosition(touchWorld.x);
            				strikerTouchBounds.center.x = touchWorld.x;
            			}
            			else if(touchWorld.x < 6.444F){
            				world.striker.setHorizontalPosition(5.607F);
            				strikerTouchBounds.center.x = 5.607F;
            			}
            			else if(touchWorld.x > 17.556F){
            				world.striker.setHorizontalPosition(18.393F);
            				strikerTouchBounds.center.x = 18.393F;
            			}
            			if(!isStrikerSpotFree(world.striker.position.x,world.striker.position.y)){
            				world.striker.setHorizontalPosition(temp);
            				strikerTouchBounds.center.x = temp;
            			}
            		}
            		else if(world.striker.state == Striker.STRIKER_STATE_UNTAP){
            			x3 = world.striker.position.x;y3 = world.striker.position.y;
            			// In aim mode, findClosestDistance gives how far the aim line runs from
            			// the striker before it meets a coin ahead or the direction point.
            			direct.set(world.getDirectionPoint(touchWorld.x,touchWorld.y,x3,y3));
            			scalarRender = findClosestDistance(world.striker.position, direct);

            			// Maps the free distance into 1..8: for example, 4.7 gives (4.7 - 0.7) /
            			// 0.8 = 5. Anything under 1.5 gives 1, and anything over 7.1 gives 8.
            			scalarRender = scalarRender - 0.7F;
            			scalarRender = scalarRender / 0.8F;
            			if(scalarRender < 1.0F)
            				scalarRender = 1.0F;
            			else if(scalarRender > 8.0F)
            				scalarRender = 8.0F;
            			
            			// maxScalar is the squared distance from the striker to the board edge
            			// along the drag, capped at 110. scalar, the squared drag length, is
            			// capped to maxScalar, so their ratio stays between 0 and 1.
            			screenPoint.set(getDirectionPointScreen(x3,y3,touchWorld.x,touchWorld.y));
            			maxScalar = screenPoint.distSquared(x3, y3);
            			if(maxScalar > 110.0F)
            				maxScalar = 110.0F;

            			scalar = touchWorld.distSquared(world.striker.position);
            			if(scalar > maxScalar)
            				scalar = maxScalar;
            			
            			x1 = x3 + (x3-touchWorld.x); y1 = y3 + (y3-touchWorld.y);// direction point coordinates
            			
            			x2 = x3; y2 = y3 + 2.0F;// Vertical Point coordinates

            			distX = x2 - x1; distY = y2 - y1; //triangle side a
            			a = (float) Math.sqrt(distX*distX + distY*distY);

            			distX = x1 - x3; distY = y1 - y3; //triangle side b
            			b = (float) Math.sqrt(distX*distX + distY*distY);

            			distX = x2 - x3; distY = y2 - y3; //triangle side c
            			c = (float) Math.sqrt(distX*distX + distY*distY);

            			// The law of cosines at the striker gives the angle between straight up
            			// and the aim, from 0 to pi. For example, aiming right with x1 = x3 + d
            			// and y1 = y3 gives a squared = d squared + 4, b = d and c = 2, so the
            			// cosine is 0 and the angle is 90 degrees.
            			newAngle = (float) Math.acos((b*b + c*c - a*a) / (2*b*c));

            			x2 = 0.0F;
            			// Before rotation, the arrow sits this far above the striker: 1.0 at
            			// scalarRender 1, up to 3.8 at scalarRender 8.
            			y2 = 0.6F + 0.4F * scalarRender;


            			// Aims to the right rotate the offset clockwise and aims to the left
            			// rotate it counter-clockwise. In the 90 degree example the offset becomes
            			// (y2, 0), straight right, and newAngle becomes -90 degrees.
            			if(x1 > x3){
            				xnew = (float) Math.cos(newAngle)*x2 + (float) Math.sin(newAngle)*y2;
            				ynew = -x2 * (float) Math.sin(newAngle) + (float) Math.cos(newAngle) * y2;
            				xnew = xnew + x3; ynew = ynew + y3;
            				newAngle = -newAngle;
            			}
            			else if(x1 < x3){
            				xnew = (float) Math.cos(newAngle)*x2 - (float) Math.sin(newAngle)*y2;
            				ynew = (float) Math.sin(newAngle)*x2 + (float) Math.cos(newAngle) * y2;
            				xnew = xnew + x3; ynew = ynew + y3;
            			}
            			// A vertical aim skips the rotation: an upward aim keeps the acos result
            			// of 0, and a downward aim forces 180 degrees.
            			if(x1 == x3){
            				if(y1 >= y3){
            					xnew = x3;
            					ynew = y3 + (0.6F + 0.4F * scalarRender);
            				}
            				else if(y1 < y3){
            					newAngle = 180.0F * Vector2.TO_RADIANS;
            					xnew = x3;
            					ynew = y3 - (0.6F + 0.4F * scalarRender);
            				}
            			}
            			xo = xnew;
            			yo = ynew;

            			if(!aimReady)
            			{
            				aimReady = true;
            			}
            			if(arrow.visible == false){
                    		arrow.visible = true;
                    	}
            		}
            	}
            }
        }
            world.update(deltaTime);
            
            // Pocketed coin indices sit in world.remove from 0 to count. Each earlier removal
            // shifts later indices down by one, so k is subtracted; for example, remove = {2, 5}
            // removes index 2 and then index 4, which holds the coin that was at 5. This relies on
            // the indices being in ascending order.
            int k = 0;
            for(i = 0; i < world.count; i++){
            	if( world.goti.get( world.remove[i] - k ).type == Goti.GOTI_TYPE_BLACK){
            		// A black coin flags the loss but is still removed; every other coin adds to
            		// countCoins.
            		world.lose = true;
            	}
            	else
            		countCoins++;
            	
            	world.goti.remove( world.remove[i] - k ); // Remove coins!
            	
            	k++;
            }
            // Clears the count and the first 19 slots before the next step, so remove must hold at
            // least 19 entries.
            world.count = 0;
            for(i = 0; i < 19; i++)
            	world.remove[i] = 0;
            

            if(countCoins == 7 && world.lose == false){
            	winFlag = 1;
            }

            
            //striker back and reset
            	if(world.striker.state == Striker.STRIKER_STATE_STOP || world.striker.state == Striker.STRIKER_STATE_POCKET){
            		len = world.goti.size();
            		for(i = 0 ; i < len ; i++){
            			if(world.goti.get(i).state != Goti.GOTI_STATE_MOVING)
            				continue;
            			else
            				break;
            		}
            		// The reset waits until no coin is moving, i.e. until the loop finishes
            		// without breaking.
            		if(i == len){// No coin is moving
            			// Win or loss is decided only when the board is still, and the striker
            			// below is reset even when the state becomes GAME_OVER.
            			if(world.lose)
            				state = GAME_OVER;
            			
            			if(winFlag == 1)
            				state = GAME_OVER;
            			
            			world.striker.setDefaultPosition();
            			// The striker is nudged right in 0.1 steps until its circle no longer
            			// overlaps a coin, going on from the baseline's left end (5.607) past its
            			// right end (18.393). This does not terminate if the overlap persists.
            			while(isStrikerSpotFree(world.striker.position.x, world.striker.position.y) == false){
            				world.striker.position.x += 0.1F;
            				if(world.striker.position.x > 18.393F) world.striker.position.x = 5.607F;
            			}
            			
            			// Back in the TAP state, the next drag repositions the striker, and the
            			// hit circle follows it.
            			world.striker.state = Striker.STRIKER_STATE_TAP;
            			world.striker.visible = true;
            			strikerTouchBounds.center.x = world.striker.position.x;
            			strikerTouchBounds.center.y = world.striker.position.y;
            		}
            	}
	}

	private void updatePaused(){
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
        game.getInput().getKeyEvents();
        
        int len = touchEvents.size();
        for(int i = 0; i < len; i++) {
            TouchEvent event = touchEvents.get(i);
            
            // Resume and Quit are tested in GUI pixel space on touchPoint, not in world units.
            if(event.type == TouchEvent.TOUCH_UP) {
                touchPoint.set(event.x, event.y);
                guiCam.touchToWorld(touchPoint);
                if(OverlapTester.pointInRectangle(resumeBounds, touchPoint)) {
                	state = GAME_RUNNING;
                    return;
                }
                if(OverlapTester.pointInRectangle(quitBounds, touchPoint)) {
                	game.setScreen(new ChallengesScreen(game));
                    return;
                }
            }
        }
	}
	
	/**
	 * A loss resets the level and counters at once and goes straight back to running; a win stays
	 * in this state each frame until a touch-up.
	 */
	private void updateGameOver(float deltaTime){

		if(world.lose == true)
		{
			game.putMsgPop("Oh no!! .. You violated the rule... Resetting");
			state = GAME_RUNNING;
			world.resetLevel();
			countCoins = 0;
			winFlag = 0;
		}
		else
		{
			// The completion flag is written to storage only when it is not already set.
			if(Settings.c2Tick == false){
				Settings.c2Tick = true;
				Settings.save(game.getFileIO());
			}
			if(popUpFlag == 0){
				popUpFlag = 1;
				game.putMsgPop("--> Congratulations <--\nYou compeleted challenge 2 successfully.");
			}
			List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
	        game.getInput().getKeyEvents();
	        
	        int len = touchEvents.size();
	        for(int i = 0; i < len; i++) {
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

        
        // The world is drawn before the GUI camera's viewport and matrices are set, so everything
        // drawn after this uses 480x800 pixel coordinates.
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
        
        // The arrow is drawn at the origin and placed by the matrix: moved to the anchor times 20
        // and turned by newAngle. Its width scales from 0.5 to 1 with power, and its length is
        // 0.125 + 0.875 * scalarRender / 8, about 0.23 to 1.
        if(arrow.visible){

        	arrow.position.x = 0.0F; arrow.position.y = 0.0F;
        	batcher2.beginBatch(Assets.tArrow);
        	gl.glTranslatef(xo*20, yo*20, 0);
        	gl.glRotatef(newAngle * Vector2.TO_DEGREES, 0, 0, 1);
        	gl.glScalef(0.5F + 0.5F*(scalar/maxScalar), 0.125F + 0.875F*(scalarRender/8.0F) , 1);
        	batcher2.drawSprite(arrow.position.x, arrow.position.y, arrow.width, arrow.height,
                    Assets.texRegionArrow,scalar/maxScalar);
        	batcher2.endBatch();
        	// Clears the arrow's translate, rotate and scale from the current matrix before the
        	// power bar is drawn.
        	gl.glLoadIdentity();
        	
        	// The border spans y 272 to 528 around 400. The 256-high bar is scaled by the power
        	// ratio r and centred at 272 + 128r, so its bottom stays at 272 and it grows upward; r
        	// = 0.5 gives 272 to 400.
        	batcher.beginBatch(Assets.barBorder);
        	batcher.drawSprite(20, 400, 16, 256, Assets.texRegionBarBorder);
        	batcher.endBatch();
        	batcher.beginBatch(Assets.bar);
        	gl.glTranslatef(20, 272 + (scalar/maxScalar)*128 , 0);
        	gl.glScalef(1,(scalar/maxScalar), 1);
        	batcher.drawSprite(0, 0, 16, 256, Assets.texRegionBar);
        	batcher.endBatch();
        }
        gl.glDisable(GL10.GL_BLEND);

	}

    private void presentRunning() {
    	batcher.drawSprite(40, 760, 60, 60, Assets.pause);
    }
    
    /**
     * Letters are spaced 26 pixels apart and centred inside the resumeBounds and quitBounds
     * rectangles that updatePaused tests.
     */
    private void presentPaused() {
    	
    	// .. Resume
    	batcher.drawSprite(175.5F, 482, 19, 32, Assets.r);
    	batcher.drawSprite(201.5F, 482, 19, 32, Assets.e);
    	batcher.drawSprite(227.5F, 482, 19, 32, Assets.s);
    	batcher.drawSprite(253.5F, 482, 19, 32, Assets.u);
    	batcher.drawSprite(279.5F, 482, 19, 32, Assets.m);
    	batcher.drawSprite(305.5F, 482, 19, 32, Assets.e);
    	
    	// .. Quit
    	
    	batcher.drawSprite(201F , 318 , 19 , 32 , Assets.q);
    	batcher.drawSprite(227F , 318 , 19 , 32 , Assets.u);
    	batcher.drawSprite(253F , 318 , 19 , 32 , Assets.i);
    	batcher.drawSprite(279F , 318 , 19 , 32 , Assets.t);
    	
	}

	private void presentGameOver() {
        batcher.drawSprite(40, 760, 60, 60, Assets.pause);
    }

    @Override
    public void pause() {
        // Only a running game is paused here; a game-over state is kept.
        if(state == GAME_RUNNING) state = GAME_PAUSED;
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }
    
    /**
     * Tests a striker-sized circle at (x, y) against every coin and returns true only if the loop
     * ends without an overlap. An empty coin list gives true.
     */
    public boolean isStrikerSpotFree(float x, float y){
		GameObjectCircle temp = new GameObjectCircle(x, y, Striker.STRIKER_RADIUS);
		int i = 0, len = world.goti.size();
		
		for( i = 0; i < len; i++){
			if(OverlapTester.overlapCircles(temp.bounds, world.goti.get(i).bounds)){
				break;
			}
		}
		if(i == len)
			return true;
		else
			return false;
	}
	
	/**
	 * Casts the line through pos and dir and returns the distance from pos to the nearest hit on
	 * any coin ahead, or to dir if that is nearer. The squared minimum starts at 400, so the
	 * result never exceeds 20.
	 */
	public float findClosestDistance(Vector2 pos, Vector2 dir){
		Vector2 point1,point2;
		float closestDistance = 400.0F, a, b, c, delta, temp, m,cIntercept;
		
		point1 = new Vector2();
		point2 = new Vector2();
		// A line that is nearly vertical (x gap under 0.01) gets m = 0 and is handled by its own
		// branches, which ignore m and cIntercept.
		if(Math.abs(dir.x - pos.x) < 0.01F)
			m = 0;
		else
			m = (dir.y - pos.y) / (dir.x - pos.x); 
		cIntercept = pos.y - (pos.x * m);
		int len = world.goti.size();
		for(int i = 0; i < len; i++){
			Goti got = world.goti.get(i);
			if(validateCollision(pos,dir,got.position) == true){
				
				// Each branch builds the quadratic for where the line meets a circle of squared
				// radius 0.16000001 around the coin. A fixed x solves for y, a fixed y solves for
				// x, and otherwise y = mx + c is substituted into the circle equation.
				if(Math.abs(dir.x - pos.x) < 0.01F){
					point1.x = pos.x;point2.x = pos.x;
					a = 1; 
					b = -2 * got.position.y;
					c = (pos.x * pos.x) + (-2 * pos.x * got.position.x) + (got.position.x*got.position.x) 
								+ (got.position.y * got.position.y) - 0.16000001F;
				}
				else if(Math.abs(dir.y - pos.y) < 0.01F){
					point1.y = pos.y;point2.y = pos.y;
					a = 1; 
					b = -2 * got.position.x;
					c = (pos.y * pos.y) + (-2 * pos.y * got.position.y) + (got.position.x*got.position.x) 
							+ (got.position.y * got.position.y) - 0.16000001F;
				}
				else{
					a = (m*m) + 1; 
					b = -2 * (got.position.x - ( m * cIntercept ) + ( got.position.y * m));
					c = (got.position.x*got.position.x) + (cIntercept*cIntercept) - (2 * cIntercept * got.position.y) 
							+ (got.position.y * got.position.y) - 0.16000001F;
				}
				
				delta = b*b - 4*a*c;
				// A negative discriminant means the line misses this coin.
				if(delta < 0.0F)
					continue;
				else{
					
					if(Math.abs(dir.x - pos.x) < 0.01F){
						point1.y = (-1*b + (float) Math.sqrt(delta) ) / (2*a);
						point2.y = (-1*b - (float) Math.sqrt(delta) ) / (2*a);
					}
					else if(Math.abs(dir.y - pos.y) < 0.01F){
						point1.x = (-1*b + (float) Math.sqrt(delta) ) / (2*a);
						point2.x = (-1*b - (float) Math.sqrt(delta) ) / (2*a);
					}
					else{
						point1.x = (-1*b + (float) Math.sqrt(delta) ) / (2*a);
						point1.y = point1.x * m + cIntercept;
						point2.x = (-1*b - (float) Math.sqrt(delta) ) / (2*a);
						point2.y = point2.x * m + cIntercept;
					}
				}
				
				
				// Both crossing points are compared, so the nearer side of the coin wins.
				temp = pos.distSquared(point1.x, point1.y);
				if(temp < closestDistance)
					closestDistance = temp;
				
				temp = pos.distSquared(point2.x, point2.y);
				if(temp < closestDistance)
					closestDistance = temp;
			}
		}
		
		
		temp = pos.distSquared(dir.x, dir.y);// Distance to the direction point
		if(temp < closestDistance)
			closestDistance = temp;

		return (float) Math.sqrt(closestDistance);
	}
	
	/**
	 * Projects center onto the line through pos and dir, then reports whether that foot lies on
	 * dir's side of pos, so findClosestDistance skips coins behind the striker.
	 */
	public boolean validateCollision(Vector2 pos, Vector2 dir, Vector2 center){
		float x,y,m1 = 0.0F, c1 = 0.0F, m2, c2;
		boolean returnval = false;
		
		if(Math.abs(dir.x - pos.x) < 0.01F){
			x = pos.x;
			y = center.y;
		}
		else if(Math.abs(dir.y - pos.y) < 0.01F){
			y = pos.y;
			x = center.x;
		}
		else{
			m1 = (dir.y - pos.y) / (dir.x - pos.x);
			c1 = dir.y - (dir.x * m1);

			// The perpendicular through center has slope -dx/dy; dy is non-zero here because the
			// flat case was taken above.
			m2 = -1 * ((dir.x-pos.x) / (dir.y-pos.y) );
			c2 = center.y - (center.x * m2);
			
			x = (c1 - c2) / (m2 - m1);
			y = (m1*x + c1);
		}

		// The side is chosen by which line the direction point lies on: x = 2, x = 22, y = 10 or y
		// = 30, tested in that order. A direction point on none of them gives false for every
		// coin.
		if(dir.x == 2.0F)
			returnval = !(pos.x <= x);
		else if(dir.x == 22.0F)
			returnval = !(pos.x >= x);
		else if(dir.y == 10.0F)
			returnval = !(pos.y <= y); 
		else if(dir.y == 30.0F)
			returnval = !(pos.y >= y);
		
		return returnval;
		
	}
	
	/**
	 * Extends the ray from (x3, y3) through (x2, y2) to the world border. It tries the top or
	 * bottom edge first and falls back to a side wall if the x found there is outside
	 * 0..WORLD_WIDTH; a flat ray goes straight to a side wall. For example, from (12, 6) through
	 * (14, 8), m = 1 and c = -6, so the top gives x = WORLD_HEIGHT + 6.
	 */
	public Vector2 getDirectionPointScreen(float x3, float y3, float x2, float y2){
		float x,y,c,m;
		Vector2 point = new Vector2();
		
		// Equal x values set m to 0 only to avoid dividing by zero; the vertical branches then use
		// x3 directly.
		if(Math.abs(x3-x2) == 0.0F)
			m = 0.0F;
		else	
			m = (y3-y2) / (x3-x2);
	
		c = y3 - (m * x3);
		
		if(y3 < y2){
				if(x3 == x2){
					y = World.WORLD_HEIGHT;
					x = x3;
				}
				else if(x3 < x2){
					y = World.WORLD_HEIGHT;
					x = (y-c)/m;
					if( x > World.WORLD_WIDTH ){
						x = World.WORLD_WIDTH;
						y = (m*x)+c;
					}
				}
				else {
					y = World.WORLD_HEIGHT;
					x = (y-c)/m;
					if(x < 0.0F){
						x = 0.0F;
						y = (m*x)+c;
					}
				}
		}
		else if(y3 > y2){
			if(x3 == x2){
				y = 0.0F;
				x = x3;
			}
			else if(x3 < x2){
				y = 0.0F;
				x = (y-c)/m;
				if( x > World.WORLD_WIDTH ){
					x = World.WORLD_WIDTH;
					y = (m*x)+c;
				}
			}
			else {
				y = 0.0F;
				x = (y-c)/m;
				if(x < 0.0F){
					x = 0.0F;
					y = (m*x)+c;
				}
			}
		}
		else{
			if(x3 < x2){
				x = World.WORLD_WIDTH;
				y = (m*x)+c;
			}
			else if(x3 > x2){
				x = 0.0F;
				y = (m*x)+c;
			}
			else{
				// Identical points return the start point itself.
				x = x3; y = y3;
			}
		}
		
		
		point.set(roundOneDecimals(x), roundOneDecimals(y) );
		return point;
	}
	
	/**
	 * Formats with the pattern ##.# and parses the text back, so 12.34 becomes 12.3; DecimalFormat
	 * rounds half-even by default.
	 */
	public float roundOneDecimals(float d) {
        DecimalFormat oneDForm = new DecimalFormat("##.#");
        
        // The root locale's ASCII digits and minus sign, with the separator forced to '.', let
        // Float.valueOf parse the text in locales that use other digits or ',' as the separator.
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.ROOT);
        dfs.setDecimalSeparator('.');
        oneDForm.setDecimalFormatSymbols(dfs);
        
        d = Float.valueOf(oneDForm.format(d));
        
        return (d);
    }
	
	
}
