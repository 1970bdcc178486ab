/*
 * Runs the fifth carrom challenge, in which only the queen may be pocketed. Each frame,
 * updateRunning reads touches to place the striker on its baseline, aim it by dragging and fire it
 * on release, then advances WorldChallenge5 and deletes the coins it marked as pocketed. Any other
 * coin pocketed sets world.lose; the queen pocketed before that sets winFlag. Once the striker is
 * done and no coin moves, either result moves to GAME_OVER, which resets the level on a loss or
 * records the win in Settings. present draws the world, then state overlays, then the aim arrow
 * and power bar from fields that updateRunning fills.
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

public class Challenge5Screen extends GLScreen{
	static final int GAME_RUNNING=0;
	static final int GAME_PAUSED=1;
	static final int GAME_OVER=2;
	
	/**
	 * One of GAME_RUNNING, GAME_PAUSED or GAME_OVER; both update and present switch on it.
	 */
	int state;
	Camera2D guiCam;
	/**
	 * touchPoint holds a touch in the 480x800 GUI space; touchWorld is the same touch divided by
	 * 20, the unit used by the world and the striker bounds.
	 */
	Vector2 touchPoint,touchWorld;
	SpriteBatcher batcher;
	
	WorldChallenge5 world;
	WorldRendererC5 renderer;
	
	Rectangle pauseBounds;
	Rectangle resumeBounds;
	Rectangle quitBounds;
	
	/**
	 * In world units, radius 1; its center is moved along with the striker on every drag and reset
	 * so taps keep finding it.
	 */
	Circle strikerTouchBounds;
	/**
	 * The pause button's area in world units, so drags over it neither move the striker nor aim.
	 */
	Rectangle pauseTouchBounds;
	
	/**
	 * Set by an aiming drag and consumed by the next touch-up, which fires the striker.
	 */
	boolean aimReady=false;
	FPSCounter fpsCounter;
	    
	Arrow arrow;
   	/**
   	 * xo, yo is the arrow's anchor point in world units; newAngle is the aim angle in radians,
   	 * signed for glRotatef.
   	 */
   	float xo, yo, newAngle;
    /**
     * scalar is the squared pull distance, maxScalar the squared room to the board edge (capped at
     * 110), scalarRender an arrow length factor from 1 to 8.
     */
    float scalar, scalarRender, maxScalar;
    /**
     * The aim target point returned by world.getDirectionPoint; copied into the striker's
     * direction on release.
     */
    Vector2 direct;
    
    int winFlag=0;
    /**
     * Stops the win message from being posted again on every GAME_OVER frame.
     */
    int popUpFlag=0;

    /**
     * Used only for the arrow, whose drawSprite takes the power ratio as an extra argument.
     */
    SpriteBatcher2 batcher2;    
    Vector2 screenPoint;

	public Challenge5Screen(Game game) {
		super(game);
		
		game.setPrevScreen(4);
		game.putMsg("--> Challenge 5 <--","Pocket Only Queen.\nDo not hit any other coin except queen.");
		
		state=GAME_RUNNING;
		guiCam = new Camera2D(glGraphics, 480, 800);

		touchPoint = new Vector2();
		touchWorld = new Vector2();

		batcher = new SpriteBatcher(glGraphics, 1000);	

		world = new WorldChallenge5();
		renderer = new WorldRendererC5(glGraphics, batcher, world);
				
		pauseBounds=new Rectangle(10.0f,730.0f,60.0f,60.0f);
		resumeBounds=new Rectangle(146.0f,435.0f,188.0f,94.0f);
		quitBounds=new Rectangle(171.5f,271.0f,137.0f,94.0f);
	
		strikerTouchBounds=new Circle(world.striker.position.x,world.striker.position.y,1.0f);
		pauseTouchBounds=new Rectangle(0.5f,36.5f,3.0f,3.0f);

		fpsCounter = new FPSCounter();
		arrow=new Arrow(12.0f,14.0f);
	    direct=new Vector2();
		
		batcher2 = new SpriteBatcher2(glGraphics, 1000);
	    screenPoint = new Vector2();
	}

	@Override
	public void update(float deltaTime) {
		// Frames longer than 0.034 s are run as 0.033 s, so one stall cannot make pieces jump far.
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
	
	/**
	 * Handles touches in arrival order, advances the world, deletes pocketed coins, then checks
	 * whether the shot has finished.
	 */
	private void updateRunning(float deltaTime) {
	    float xnew=0;
	    float ynew=0;
			List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
			game.getInput().getKeyEvents();
			
			int len = touchEvents.size();
			for(int i = 0; i < len; i++) {
				Input.TouchEvent event = touchEvents.get(i);				
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);
				
				touchWorld.set(touchPoint.x/20f, touchPoint.y/20f);
				
				// Firing is handled before the pause test, so a release that ends an aim over the
				// pause button both fires and pauses.
				if(event.type == Input.TouchEvent.TOUCH_UP) {	
					if(aimReady) {
						aimReady=false;
						world.striker.state=Striker.STRIKER_STATE_MOVING;
						
						world.striker.direction.set(direct);						
						// Speed is 60 times the pull ratio scalar/maxScalar (0..1), whatever the
						// frame time. For example, ratio 0.5 gives 30.
						world.striker.moveVelocity=60*(scalar/maxScalar);

						arrow.visible=false;
						world.striker.reference.set(world.striker.position);
					}	
					if(OverlapTester.pointInRectangle(pauseBounds, touchPoint)) {
						state=GAME_PAUSED;
						return;
					}
					// Tapping the striker toggles between placing and aiming and ends
					// this frame's input.
					if(OverlapTester.pointInCircle(strikerTouchBounds, touchWorld)) {
						if(world.striker.state==Striker.STRIKER_STATE_UNTAP) {
							world.striker.state=Striker.STRIKER_STATE_TAP;
							return;
						}
						if(world.striker.state==Striker.STRIKER_STATE_TAP) {
							world.striker.state=Striker.STRIKER_STATE_UNTAP;
						}
						return;
					}
					
				}
				
				// A drag over the striker itself or the pause area is ignored; elsewhere it moves
				// the striker in TAP state or aims in UNTAP state.
				if((event.type == Input.TouchEvent.TOUCH_DRAGGED) && !OverlapTester.pointInCircle(strikerTouchBounds,touchWorld)
								   && !OverlapTester.pointInRectangle(pauseTouchBounds, touchWorld)) {
					
					if(world.striker.state==Striker.STRIKER_STATE_TAP) {
						float temp=world.striker.position.x;
						
						// Inside 6.443..17.557 the striker follows the finger; beyond either end
						// it snaps to 5.607 or 18.393. A touch at x 3.0, for example, places it at
						// 5.607.
						if(touchWorld.x>6.443f  &&  touchWorld.x<17.557f) {
							world.striker.setHorizontalPosition(touchWorld.x);
							strikerTouchBounds.center.x=touchWorld.x;
						}							
						else if(touchWorld.x<6.444f) {																						
							world.striker.setHorizontalPosition(5.607f);
							strikerTouchBounds.center.x=5.607f;
						}
						else if(touchWorld.x>17.556f) {
							world.striker.setHorizontalPosition(18.393f);
							strikerTouchBounds.center.x=18.393f;
						}						
						// A new spot that overlaps a coin is undone by restoring the previous x.
						if((isStrikerSpotFree(world.striker.position.x,world.striker.position.y))==false) {
							world.striker.setHorizontalPosition(temp);
							strikerTouchBounds.center.x=temp;
						}
					}
					else if(world.striker.state==Striker.STRIKER_STATE_UNTAP) {
						    float x3=world.striker.position.x;
							float y3=world.striker.position.y;
							direct.set(world.getDirectionPoint(touchWorld.x, touchWorld.y, x3, y3));
						    
						    // The arrow length depends on how far the aim line runs before
						    // reaching a coin. For a free length of 4.7, (4.7 - 0.7) / 0.8 = 5,
						    // within the 1..8 clamp.
						    scalarRender=findClosestDistance(world.striker.position,direct);							
							scalarRender=scalarRender-0.7f;
							scalarRender=scalarRender/0.8f;
							
							if(scalarRender<1.0f) 
								scalarRender=1.0f;
							else if(scalarRender>8.0f)
								scalarRender=8.0f;
							
							// The power ratio is the squared pull distance over the squared
							// distance from the striker to the board edge in the pull direction.
							// Near an edge, full power is therefore reached with a shorter pull.
							screenPoint.set(getDirectionPointScreen(x3, y3, touchWorld.x, touchWorld.y));							
							maxScalar=screenPoint.distSquared(x3, y3);
				
							if(maxScalar>110.0f)
								maxScalar=110.0f;
							scalar=touchWorld.distSquared(world.striker.position);
				
							if(scalar>maxScalar)
								scalar=maxScalar;
							float x1,y1,x2,y2;
							// (x1, y1) mirrors the touch through the striker, so the shot points
							// away from the pull; (x2, y2) is 2 units straight above the striker.
							x1=x3+(x3-touchWorld.x);
							y1=y3+(y3-touchWorld.y);
							x2=x3; y2=y3+2.0f;
							
							// The law of cosines on the triangle (x1,y1), (x2,y2), striker gives
							// the angle at the striker between straight up and the shot direction,
							// from 0 to pi.
							float a,b,c;
							float Xa=x1-x2, Ya=y1-y2;
							a=(float)Math.sqrt((Xa*Xa+Ya*Ya));
							
							float Xb=x1-x3, Yb=y1-y3;
							b=(float)Math.sqrt((Xb*Xb+Yb*Yb));
							
							float Xc=x2-x3, Yc=y2-y3;
							c=(float)Math.sqrt((Xc*Xc+Yc*Yc));
							newAngle=(float)Math.acos(((b*b)+(c*c)-(a*a))/(2*b*c));
							
							x2=0.0f;
							// The arrow's length: 0.6 + 0.4 * scalarRender, for example 2.6 when
							// scalarRender is 5.
							y2=0.6f+(0.4f*scalarRender);
							
							// Rotates the upward vector (0, length) clockwise for shots to the
							// right and counterclockwise for shots to the left, then adds the
							// striker position. The angle is negated for the right-hand case
							// because glRotatef turns counterclockwise.
							if(x1>x3) {
								xnew=((float)Math.cos(newAngle)*x2) + ((float)Math.sin(newAngle)*y2);
								ynew=-(x2*(float)Math.sin(newAngle)) + (((float)Math.cos(newAngle)*y2));
								xnew=xnew+x3;
								ynew=ynew+y3;
								newAngle=-newAngle;
							}
							else if(x1<x3) {
								xnew=((float)Math.cos(newAngle)*x2) - ((float)Math.sin(newAngle)*y2);
								ynew=((float)Math.sin(newAngle)*x2) + (((float)Math.cos(newAngle)*y2));
								xnew=xnew+x3;
								ynew=ynew+y3;
							}
							// A shot with no sideways part points straight up or down; straight
							// down uses 180 degrees.
							if(x1==x3) {
								if(y1>=y3) {
									xnew=x3;
									ynew=y3+(0.6f+(0.4f*scalarRender));
								}
								else if(y1<y3) {
									newAngle=180*Vector2.TO_RADIANS;
									xnew=x3;
									ynew=y3-(0.6f+(0.4f*scalarRender));
								}
							}	
							xo=xnew; yo=ynew;
							if(!(aimReady==true)) {
								aimReady=true;
							}
							if(!(arrow.visible==true))
								arrow.visible=true;
					}
				}
			}
						
			world.update(deltaTime);
			int k=0,len2;
			// Each removal shifts later list elements left by one, so each stored index is reduced
			// by k, the count already removed. This holds when world.remove lists its indices in
			// ascending order.
			for(int i=0;i<world.count;i++) {
				// Pocketing the queen counts as a win unless the rule was already broken.
				// Pocketing any other coin breaks the rule.
				if(world.goti.get(world.remove[i]-k).type==Goti.GOTI_TYPE_QUEEN)
					if(!world.lose)
						winFlag=1;
				if(!(world.goti.get(world.remove[i]-k).type==Goti.GOTI_TYPE_QUEEN))
					world.lose=true;
				world.goti.remove(world.remove[i]-k);
				k++;
			}
			world.count=0;
			
		// All 19 slots of world.remove are cleared before the next world step.
		for(int i=0;i<19;i++)
			world.remove[i]=0;
		
		// A rule break in the same shot as the queen cancels the win.
		if(world.lose)
			winFlag=0;
		
		
		// After a shot (striker pocketed or stopped) nothing resets until no coin is moving.
		if(world.striker.state==Striker.STRIKER_STATE_STOP || world.striker.state==Striker.STRIKER_STATE_POCKET) {
			
			len2=world.goti.size();
			int i;
			// If the loop finishes with i equal to the list size, no coin is moving.
			for(i=0;i<len2;i++) {
				if(world.goti.get(i).state==Goti.GOTI_STATE_MOVING) {
					break;
				}						
			}				
			if(i==len2) {
				if(world.lose)
					state=GAME_OVER;
				if(winFlag==1)
					state=GAME_OVER;

				world.striker.setDefaultPosition();
				// The default spot may be covered by a coin, so the striker steps right by 0.1
				// until it is clear, going on from the baseline's left end (5.607) past its right
				// end (18.393).
				while(!(isStrikerSpotFree(world.striker.position.x, world.striker.position.y))) {
					world.striker.position.x+=0.1f;
					if(world.striker.position.x > 18.393f) world.striker.position.x = 5.607f;
				}
				
				// The striker is shown again in placing state, and its touch circle is moved onto
				// it.
				world.striker.state=Striker.STRIKER_STATE_TAP;
				world.striker.visible=true;
				strikerTouchBounds.center.x=world.striker.position.x;
				strikerTouchBounds.center.y=world.striker.position.y;

			}				
		}	
	}

	/**
	 * Only touch-ups count: Resume returns to GAME_RUNNING and Quit opens ChallengesScreen; either
	 * ends the frame's input.
	 */
	private void updatePaused() {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		
		int len = touchEvents.size();
		for(int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			if(event.type != Input.TouchEvent.TOUCH_UP)
				continue;
			
			touchPoint.set(event.x, event.y);
			guiCam.touchToWorld(touchPoint);
			
			if(OverlapTester.pointInRectangle(resumeBounds, touchPoint)) {
				state=GAME_RUNNING;
				return;
			}
			if(OverlapTester.pointInRectangle(quitBounds, touchPoint)) {				
				game.setScreen(new ChallengesScreen(game));
				return;
			}
			
		}					
	}
	
	/**
	 * On a loss the level resets and play resumes in the same frame. On a win the saved flag is
	 * written only if not yet set, the message is posted once, and any touch-up leaves for
	 * ChallengesScreen.
	 */
	private void updateGameOver(float deltaTime) {
		if(world.lose) {
			game.putMsgPop("Oh no!! .. You violated the rule... Resetting");
			state=GAME_RUNNING;
			world.resetLevel();
		}
		else {
			if(Settings.c5Tick==false)
			{
				Settings.c5Tick=true;
				Settings.save(game.getFileIO());
			}

			if(popUpFlag==0) {
				popUpFlag=1;
				game.putMsgPop("--> Congratulations <--\nYou compeleted challenge 5 successfully.");
			}
			
			List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
			game.getInput().getKeyEvents();
			
			int len = touchEvents.size();
			for(int i = 0; i < len; i++) {
				Input.TouchEvent event = touchEvents.get(i);
				if(event.type != Input.TouchEvent.TOUCH_UP)
					continue;					
				game.setScreen(new ChallengesScreen(game));				
			}
		}

	}

	/**
	 * The world is drawn with the renderer's own camera. guiCam's matrices are then set for the
	 * GUI overlays, the arrow and the bar.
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

	    // arrow.visible is set while aiming and cleared on release, so the arrow and power bar
	    // appear only during an aim.
	    if(arrow.visible==true) {		    	
	    	arrow.position.x=0.0f;
	    	arrow.position.y=0.0f;		    	
	    	
	    	batcher2.beginBatch(Assets.tArrow);
	    	// The arrow is placed at (xo, yo) scaled by 20 into GUI units and turned by newAngle.
	    	// Its width runs from 0.5 to 1 with the power ratio and its height from 0.125 to 1
	    	// with scalarRender / 8.
	    	gl.glTranslatef(xo*20.0f,yo*20.0f,0.0f);
	    	gl.glRotatef(newAngle*Vector2.TO_DEGREES,0.0f,0.0f,1.0f);
	    	gl.glScalef((((scalar/maxScalar)*0.5f)+0.5f),(0.125f+(((scalarRender/8)*0.875f))),1.0f);
	    	    	
		    batcher2.drawSprite(arrow.position.x, arrow.position.y, arrow.width, arrow.height, Assets.texRegionArrow,(scalar/maxScalar));
		    batcher2.endBatch();		
		    // Clears the arrow's translate, rotate and scale so the following sprites are not
		    // transformed by them.
		    gl.glLoadIdentity(); 
		    
		    batcher.beginBatch(Assets.barBorder);
		    batcher.drawSprite(20.0f , 400.0f, 16.0f, 256.0f, Assets.texRegionBarBorder);
		    batcher.endBatch();
		    
		    batcher.beginBatch(Assets.bar);
		    // The bar is scaled to ratio * 256 high, and its center is raised by ratio * 128, so
		    // its bottom stays at y 272. For ratio 0.5 it spans 272..400.
		    gl.glTranslatef(20.0f, (272.0f+(((scalar/maxScalar)*128.0f))), 0.0f);
		    gl.glScalef(1.0f,(scalar/maxScalar),1.0f);
		    batcher.drawSprite(0.0f, 0.0f, 16.0f, 256.0f, Assets.texRegionBar);
			batcher.endBatch();
		}
	    gl.glDisable(GL10.GL_BLEND);

		
	}

	/**
	 * The running and game-over overlays are only the pause icon.
	 */
	private void presentRunning() {
		batcher.drawSprite(40.0f, 760.0f, 60.0f, 60.0f, Assets.pause);			
	}
	
	/**
	 * Spells Resume and Quit one letter sprite at a time, 26 units apart. y 482 and 318 are the
	 * vertical centers of resumeBounds and quitBounds.
	 */
	private void presentPaused() {
		batcher.drawSprite(175.5f,482.0f,19.0f,32.0f,Assets.r);
		batcher.drawSprite(201.5f,482.0f,19.0f,32.0f,Assets.e);
		batcher.drawSprite(227.5f,482.0f,19.0f,32.0f,Assets.s);
		batcher.drawSprite(253.5f,482.0f,19.0f,32.0f,Assets.u);
		batcher.drawSprite(279.5f,482.0f,19.0f,32.0f,Assets.m);
		batcher.drawSprite(305.5f,482.0f,19.0f,32.0f,Assets.e);	
		
		batcher.drawSprite(201.0f,318.0f,19.0f,32.0f,Assets.q);
		batcher.drawSprite(227.0f,318.0f,19.0f,32.0f,Assets.u);
		batcher.drawSprite(253.0f,318.0f,19.0f,32.0f,Assets.i);
		batcher.drawSprite(279.0f,318.0f,19.0f,32.0f,Assets.t);							
	}
	
	private void presentGameOver() {
		batcher.drawSprite(40.0f, 760.0f, 60.0f, 60.0f, Assets.pause);			
	}
	
	/**
	 * Only a running game is switched to paused, so a game-over state is kept.
	 */
	@Override
	public void pause() {
		if(state==GAME_RUNNING)
			state=GAME_PAUSED;
	}

	@Override
	public void resume() {		
	}

	@Override
	public void dispose() {
	}
	
	/**
	 * Returns true when a circle of striker radius at (x, y) overlaps none of the remaining coins.
	 */
	public boolean isStrikerSpotFree(float x, float y) {
		GameObjectCircle temp;
		temp = new GameObjectCircle(x,y,Striker.STRIKER_RADIUS);
		int len=world.goti.size();
		int i;
		for(i=0;i<len;i++) {
			if((OverlapTester.overlapCircles(temp.bounds, world.goti.get(i).bounds)==true)) {
				break;
			}
		}
		if(i==len) {
			return true;
		}
		else 
			return false;
	}
	
	/**
	 * Returns the distance from pos along the line toward dir to the first point on a circle of
	 * radius 0.4 (0.16 squared) around any coin ahead of pos, or to dir itself if that is nearer.
	 * Distances are compared squared, starting from 400, and the square root is taken at the end.
	 */
	public float findClosestDistance(Vector2 pos, Vector2 dir) {
		
		float closestDistance=400.0f;
		Vector2 point1,point2;
		point1=new Vector2();
		point2=new Vector2();
		
		float m,cIntercept;		
		// Lines with |dx| under 0.01 are treated as vertical and solved for y in their own branch,
		// so the slope set to 0 here is not used for them.
		if(Math.abs(dir.x-pos.x)<0.01f)
			m=0.0f;
		else
			m=(dir.y-pos.y)/(dir.x-pos.x);
		cIntercept=pos.y-(m*pos.x);
		
		int len=world.goti.size();
		for(int i=0;i<len;i++) {
			Goti got=world.goti.get(i);
			
			// Coins whose projection onto the line falls behind the striker are skipped.
			if(!validateCollision(pos,dir,got.position))
				continue;
			
			//GETTING INTERSECTION POINT(S)
			float a,b,c;
			if(Math.abs(dir.x-pos.x)<0.01f) {
				point1.x=pos.x;
				point2.x=pos.x;
				
				a=1.0f;
				b=-2.0f*got.position.y;
				c=((pos.x*pos.x)+((-2*pos.x*got.position.x)+(got.position.x*got.position.x)+(got.position.y*got.position.y))-0.16000001f);
			}
			else if(Math.abs(dir.y-pos.y)<0.01f) {
				point1.y=pos.y;
				point2.y=pos.y;
				
				a=1.0f;
				b=-2.0f*got.position.x;
				c=((pos.y*pos.y)+((-2*pos.y*got.position.y)+(got.position.x*got.position.x)+(got.position.y*got.position.y))-0.16000001f);								
			}
			else {
				a=(m*m)+1;	
				b=-2*(got.position.x-(m*cIntercept)+(got.position.y*m));   
				c=(got.position.x*got.position.x)+(cIntercept*cIntercept)-(2*cIntercept*got.position.y)+
													     (got.position.y*got.position.y)-0.16000001f;
			}				
			
			// A negative discriminant means the line misses this coin's circle.
			float delta=((b*b)-(4*a*c));
			if(delta<0.0f)
				continue;
			
			if(Math.abs(dir.x-pos.x)<0.01f) {				
				point1.y=(-1.0f*b+(float)Math.sqrt(delta))/(2.0f*a);
				point2.y=(-1.0f*b-(float)Math.sqrt(delta))/(2.0f*a);				
			}
			else if(Math.abs(dir.y-pos.y)<0.01f) {				
				point1.x=(-1.0f*b+(float)Math.sqrt(delta))/(2.0f*a);
				point2.x=(-1.0f*b-(float)Math.sqrt(delta))/(2.0f*a);
			}
			else {
				point1.x=(-1.0f*b+(float)Math.sqrt(delta))/(2.0f*a);
				point1.y=(point1.x*m)+cIntercept;
				point2.x=(-1.0f*b-(float)Math.sqrt(delta))/(2.0f*a);
				point2.y=(point2.x*m)+cIntercept;						
			}
			float temp=pos.distSquared(point1.x, point1.y);			
			if(temp<closestDistance)
				closestDistance=temp;				
			temp=pos.distSquared(point2.x, point2.y);
			if(temp<closestDistance)
				closestDistance=temp;				
		}
			
		float temp;
		temp=pos.distSquared(dir.x, dir.y);
		if(temp<closestDistance)
			closestDistance=temp;
		
		return (float)Math.sqrt(closestDistance);
 	}
		
	/**
	 * Projects center onto the line through pos and dir and returns true when that foot lies
	 * beyond pos toward dir. The side is chosen by which of x 2, x 22, y 10 or y 30 dir lies on;
	 * any other dir gives false.
	 */
	public boolean validateCollision(Vector2 pos, Vector2 dir, Vector2 center) {
		boolean result=false;
		float x,y;
  		
  		// The foot of the perpendicular is read off directly for vertical and horizontal lines.
  		// Otherwise it is the crossing of the aim line with the perpendicular through center.
  		if(Math.abs(dir.x-pos.x)<0.01f) {
			x=pos.x;
  			y=center.y;
  		}
		else if(Math.abs(dir.y-pos.y)<0.01f) {
			y=pos.y;
  			x=center.x;
  		}
  		else {
  		    float m1=(dir.y-pos.y)/(dir.x-pos.x);
  			float c1=dir.y-(dir.x*m1);
  			
  			float m2=-1*((dir.x-pos.x)/(dir.y-pos.y));
  			float c2=center.y-(center.x*m2);
  			
  			x=(c1-c2)/(m2-m1);
  			y=((x*m1)+c1);
  		}
  			
  		if(dir.x==2) {
  			if(pos.x<=x)
  				result=false;
  			else
  				result=true;
  		}  			
  		else if(dir.x==22) {
  			if(pos.x>=x)
  				result=false;
  			else
  				result=true;
  		}
  		else if(dir.y==10) {
  			if(pos.y<=y)
  				result=false;
  			else
  				result=true;
  		}
  		else if(dir.y==30) { 				
  			if(pos.y>=y)
  				result=false;
  			else
  				result=true; 				  				
  		}  		
  		
  		return result;
	}
	
	/**
	 * Extends the line from (x3, y3) through (x2, y2) to the world border past (x2, y2). It hits
	 * the top or bottom edge first and falls back to a side edge when the x found lies outside
	 * 0..WORLD_WIDTH.
	 */
	public Vector2 getDirectionPointScreen(float x3,float y3,float x2,float y2) {
		  Vector2 point;
		  point=new Vector2();
		  float m,c,x,y;
		  
		  if(Math.abs(x3-x2)==0) {
			  m=0;
		  }
		  else {
			  m=(y3 - y2)/(x3 - x2);
		  }
		  
		  c=y3-(m*x3);
		  
		  if(y3<y2) {
			  	if(x3==x2) {
			  		y=World.WORLD_HEIGHT;
			  		x=x3;
			  	}
			  	else if(x3<x2) {
			  		y=World.WORLD_HEIGHT;
			  		x=(y-c)/m;
			  		
			  		if(x>World.WORLD_WIDTH) {
			  			x=World.WORLD_WIDTH;
			  			y=(m*x)+c;
			  		}
			  	}
			  	else {
			  		y=World.WORLD_HEIGHT;
			  		x=(y-c)/m;
			  		
			  		if(x<0) {
			  			x=0;
			  			y=(m*x)+c;
			  		}
			  	}
		  }
		  else if(y3>y2) {
			  	if(x3==x2) {
			  		y=0;
			  		x=x3;
			  	}
			  	else if(x3<x2) {
			  		y=0;
			  		x=(y-c)/m;
			  		
			  		if(x>World.WORLD_WIDTH) {
			  			x=World.WORLD_WIDTH;
			  			y=(m*x)+c;
			  		}
			  	}
			  	else {
			  		y=0;
			  		x=(y-c)/m;
			  		
			  		if(x<0) {
			  			x=0;
			  			y=(m*x)+c;
			  		}
			  	}
		  }
		  else {
			  	if(x3<x2) {
			  		x=World.WORLD_WIDTH;			  		
			  		y=(m*x)+c;
			  	}
			  	else if(x3>x2) {
			  		x=0;
			  		y=(m*x)+c;
			  	}
			  	else {
			  		x=x3;
			  		y=y3;
			  	}
		  }		  
		  // Both coordinates are rounded to one decimal before use.
		  point.set(roundOneDecimals(x),roundOneDecimals(y));
  
		  return point;
	}
	
	  /**
	   * The "##.#" pattern keeps at most one fractional digit using DecimalFormat's default
	   * half-even rounding, for example 12.34 to 12.3. Parsing the formatted text yields the
	   * rounded float.
	   */
	  public float roundOneDecimals(float d) {
	        DecimalFormat oneDForm = new DecimalFormat("##.#");
	        DecimalFormatSymbols dfs=new DecimalFormatSymbols(Locale.ROOT);
	        // The root locale's ASCII digits and a forced '.' separator let Float.valueOf parse the
	        // text in locales that use other digits or a comma.
	        dfs.setDecimalSeparator('.');
	        oneDForm.setDecimalFormatSymbols(dfs);
	        return Float.valueOf(oneDForm.format(d));
	  }
	
}
