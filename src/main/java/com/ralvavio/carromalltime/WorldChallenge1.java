/*
 * Simulates one fixed board in which a striker, nine goti, four corner pockets and four wall
 * rectangles interact. Each update moves every piece, then resolves the striker's contacts before
 * each goti's contacts. Every moving body keeps a reference point where its current straight run
 * began, and a direction point on an inner edge (x 2 or 22, y 10 or 30) that getDirectionPoint
 * computes. Wall bounces and hits replace these points. validateCollision both tests whether a
 * body lies ahead on a path and leaves the squared offset in collisionDistance, which the callers
 * then use to split speed between the two bodies. The lose flag records forbidden contacts, and
 * resetLevel rebuilds the starting layout.
 */
package com.ralvavio.carromalltime;

import com.ralvavio.framework.gl.FPSCounter;
import com.ralvavio.framework.math.Circle;
import com.ralvavio.framework.math.OverlapTester;
import com.ralvavio.framework.math.Vector2;

import java.util.ArrayList;
import java.util.List;

/**
 * All pieces, pockets and walls are held in public lists and fields; update is the method here
 * that moves them, and resetLevel restores the layout generateLevel builds.
 */
public class WorldChallenge1 {
	/**
	 * Raised when the striker is pocketed, when it touches any goti other than index 0, or when
	 * two goti touch; only resetLevel sets it back to false.
	 */
	boolean lose = false;
	/**
	 * Whole board extent in world units; the collision code works with the inner edges 2, 22, 10
	 * and 30 directly rather than with these constants.
	 */
	public static final float WORLD_WIDTH = 24;
	public static final float WORLD_HEIGHT = 40;
	public static final int WORLD_STATE_RUNNING = 0;
	public static final int WORLD_STATE_GAME_OVER = 1;
	FPSCounter fpsCounter = new FPSCounter();
	
	/**
	 * Starts on the horizontal centre, 2.6 units above y 10, the bottom edge that
	 * getDirectionPoint aims at for downward runs.
	 */
	public Striker striker = new Striker(12,12.6F);
	/**
	 * Index 0 is the queen, and a goti's list index is also its slot in every gotiArray and in
	 * remove, so entries must keep their order while play runs.
	 */
	public List<Goti> goti;
	public List<GameObjectCircle> pockets;
	public List<GameObjectRectangle> borders;
    public Player playerOne;
        
    public int state;
    /**
     * One stepper shared by every sweep; each sweep calls setVectors before its first generate, so
     * reusing it in turn is fine as long as sweeps never interleave.
     */
    LineDrawingShort lineDrawShort;
    
    /**
     * Builds the empty lists and the remove buffer before generateLevel fills the lists;
     * checkGotiCollisions writes into remove on the first update, so it has to exist by then.
     */
    public WorldChallenge1() {
    	striker.setSide(Striker.STRIKER_SIDE_BOTTOM);
    	goti = new ArrayList<Goti>();
    	pockets = new ArrayList<GameObjectCircle>();
    	borders = new ArrayList<GameObjectRectangle>();
    	
    	playerOne = new Player(Player.PLAYER_ONE);
    	state = WORLD_STATE_RUNNING;
    	lineDrawShort = new LineDrawingShort();
    	remove = new int[19];
    	collisionDistance = 0;
    	generateLevel();
    }
 
    /**
     * Builds the fixed layout: goti 0, the queen, sits at the centre (12, 20), and the other eight
     * are placed around it, four white and four black. Border order matters: index 0 is left, 1
     * top, 2 right, 3 bottom, and the collision switches rely on that order.
     */
    private void generateLevel() {
        Goti got = new Goti(12,20,Goti.GOTI_TYPE_QUEEN); goti.add(got);
        Goti got1 = new Goti(4.55F,26.4F,Goti.GOTI_TYPE_WHITE); goti.add(got1);
        Goti got2 = new Goti(18.4F,27.3F,Goti.GOTI_TYPE_WHITE); goti.add(got2);
        Goti got3 = new Goti(19.4F,13.6F,Goti.GOTI_TYPE_WHITE); goti.add(got3);
        Goti got4 = new Goti(5.65F,12.55F,Goti.GOTI_TYPE_WHITE); goti.add(got4);
        Goti got5 = new Goti(5.65F,27.3F,Goti.GOTI_TYPE_BLACK); goti.add(got5);
        Goti got6 = new Goti(19.4F,26.35F,Goti.GOTI_TYPE_BLACK); goti.add(got6);
        Goti got7 = new Goti(18.4F,12.55F,Goti.GOTI_TYPE_BLACK); goti.add(got7);
        Goti got8 = new Goti(4.55F,13.6F,Goti.GOTI_TYPE_BLACK); goti.add(got8);
        
        // Each pocket centre lies 0.46 units in from a corner of the inner area bounded by x 2 and
        // 22 and y 10 and 30, with radius 0.4.
        GameObjectCircle pocket = new GameObjectCircle(2.46F,10.46F,0.4F); pockets.add(pocket);
        GameObjectCircle pocket1 = new GameObjectCircle(2.46F,29.54F,0.4F); pockets.add(pocket1);
        GameObjectCircle pocket2 = new GameObjectCircle(21.54F,29.54F,0.4F); pockets.add(pocket2);
        GameObjectCircle pocket3 = new GameObjectCircle(21.54F,10.46F,0.4F); pockets.add(pocket3);
        
        GameObjectRectangle border = new GameObjectRectangle(1,20,2,24); borders.add(border);
        GameObjectRectangle border1 = new GameObjectRectangle(12,31,24,2); borders.add(border1);
        GameObjectRectangle border2 = new GameObjectRectangle(23,20,2,24); borders.add(border2);
        GameObjectRectangle border3 = new GameObjectRectangle(12,9,24,2); borders.add(border3);
    }
    
    /**
     * Moves the striker and each goti by deltaTime first, then resolves contacts against those new
     * positions; the sweeps below read each body's previousPosition alongside its position.
     */
    public void update(float deltaTime) { 		       			        
        striker.update(deltaTime);
        int len = goti.size();
        for (int i = 0; i < len; i++) {
        	goti.get(i).update(deltaTime);        	
        }
        // When the striker is not moving, collisions still run if any goti is moving, and the
        // early return keeps them from running more than once.
        if (striker.state != Striker.STRIKER_STATE_MOVING) {
        	// striker at rest: only check collisions while some goti is still moving
        	for (int i = 0; i < len; i++) {
        		if (goti.get(i).state == Goti.GOTI_STATE_MOVING) {
        			checkCollisions(deltaTime);
        			return;
        		}
        	}        	
        } else {    
        	// A moving striker always triggers the full check, and that check also covers any goti
        	// that are moving.
        	checkCollisions(deltaTime);
        }
    }

	/**
	 * Striker first, then goti: speeds the striker gives to goti this frame, including deferred
	 * newVelocity values, are already in place when the goti pass reads them.
	 */
	private void checkCollisions(float deltaTime) { 		
		checkStrikerCollisions(deltaTime);
		checkGotiCollisions(deltaTime);
	}

	/**
	 * Squared offset left by the latest validateCollision call; callers read it right after that
	 * call to split speed, so any other validateCollision in between changes the split.
	 */
	public float collisionDistance;
	
	/**
	 * Resolves the striker against borders, pockets and goti. A moving striker hits them; a
	 * stopped striker may be struck by moving goti.
	 */
	private void checkStrikerCollisions(float deltaTime) {
		Vector2 point = new Vector2();    	    		
		// Speed before any contact this frame; every split below takes a fraction of this value,
		// so several goti hit at one sample do not shrink the speed again and again.
		float preVelocity = striker.moveVelocity;
        if (striker.state == Striker.STRIKER_STATE_MOVING) {
        	int len = borders.size();        		
        	for (int i = 0; i < len; i++) {  
        		GameObjectRectangle border = borders.get(i);
        		// The reflection mirrors the run's start point across the edge point it was aiming
        		// at, giving a new line that leaves at the angle it came in.
        		float x1 = striker.reference.x; float y1 = striker.reference.y;
        		float x2 = striker.direction.x; float y2 = striker.direction.y;    		            		
        		// Walls are tested in index order and each reads reference and direction afresh,
        		// so a second wall hit in the same frame (a corner) reflects the already reflected
        		// path.
        		if (OverlapTester.overlapCircleRectangle(striker.bounds, border.bounds)) {
        			Assets.playSound(Assets.strikerWall, deltaTime*striker.moveVelocity);        			
        			switch(i) {
        			// Left wall: push the striker out to x 2.6 if it has sunk in, then mirror the
        			// start's y about the hit point. Example: reference (12, 12) aiming at (2, 17)
        			// gives y1 22, and getDirectionPoint(2, 17, 12, 22) returns (22, 27) on the
        			// right wall.
        			case 0: if (striker.position.x <= 2.5f) striker.setHorizontalPosition(2.6f);
        				y1 = y2 + (y2 - y1);
        				point.set(getDirectionPoint(x2,y2,x1,y1));        				        									        									
        			break;
        			// Top wall mirrors x instead of y, keeping the horizontal heading while
        			// turning the vertical travel back down.
        			case 1: if (striker.position.y >= 29.5f) striker.setVerticalPosition(29.4f);
        				x1 = x2 + (x2 - x1);        				
        				point.set(getDirectionPoint(x2,y2,x1,y1)); 
        			break;
        			// Right wall: same as the left wall, pushing the striker back to x 21.4.
        			case 2: if (striker.position.x >= 21.5f) striker.setHorizontalPosition(21.4f);
	        			y1 = y2 + (y2 - y1);	        			
	        			point.set(getDirectionPoint(x2,y2,x1,y1));	        			
        			break;
        			// Bottom wall: same as the top wall, pushing the striker up to y 10.6.
        			case 3: if (striker.position.y <= 10.5f) striker.setVerticalPosition(10.6f);
	        			x1 = x2 + (x2 - x1);	        			
	        			point.set(getDirectionPoint(x2,y2,x1,y1));	        						       			
        			break;
        			}        			   
        			striker.direction.x = point.x;
    				striker.direction.y = point.y;
    				// The next run starts here, so a later reflection mirrors from the bounce
    				// point and not from the old start.
    				striker.reference.set(striker.position);        				
        		}
        	}
        	
        	len = pockets.size();
        	for (int i = 0; i < len; i++) {
        		GameObjectCircle pocket = pockets.get(i);
        		// A pocketed striker is parked at (2, 2), hidden and stopped; returning skips the
        		// goti sweep, and its pocket state keeps later frames out of both the moving and
        		// the stopped branches.
        		if (OverlapTester.overlapCircles(striker.bounds, pocket.bounds)) {
        			Assets.playSound(Assets.strikerPocket, deltaTime*striker.moveVelocity);
        			striker.state = Striker.STRIKER_STATE_POCKET;
        			striker.moveVelocity = 0;        			
        			striker.visible = false;        					
        			striker.position.set(2F,2F);    		
    				striker.bounds.center.set(striker.position);
    				lose = true;
        			return;
        		}
        	}

        	if (striker.state != Striker.STRIKER_STATE_POCKET) {
        		// step along the travelled path to find the first contact point
        		Circle bounds = new Circle(striker.previousPosition.x,striker.previousPosition.y,Striker.STRIKER_RADIUS);
        		lineDrawShort.setVectors(striker.previousPosition, striker.direction);
        		float dist = bounds.center.distSquared(striker.position);
    			// The sweep stops once the test circle is within 0.01 of the new position (squared
    			// 0.0001) or more than about 1.73 away (squared 3); a frame in which the striker
    			// moved that far, or did not move, runs no samples.
    			while (dist > 0.0001F && dist < 3f) {
    				bounds.center.set(lineDrawShort.generate());
    				// Set after the striker has been moved back to the first touching sample;
    				// other goti that overlap the same sample are still resolved, but the striker
    				// is not moved again.
    				int colsFlag = 0;
        			int len1 = goti.size();
            		for (int i = 0; i < len1; i++) {     
            			Goti got = goti.get(i);            			         			
            			if (OverlapTester.overlapCircles(bounds, got.bounds)) {
            				// A goti whose centre projects behind the sample along the path is
            				// ignored, even when it overlaps.
            				if (validateCollision(bounds.center,striker.direction,got.position)) {
            					if (colsFlag == 0) {
            						striker.setPosition(bounds.center.x,  bounds.center.y);
            						colsFlag = 1;
            					}
            					// Touching any goti other than index 0, the queen, raises lose.
            					if (i != 0) lose = true;
            					float x1 = got.position.x; float y1 = got.position.y;
            					float x2 = striker.position.x; float y2 = striker.position.y;
            					// The goti leaves along the line of
            					// centres, and the striker turns 90 degrees (1.571 rad) away from
            					// it, to the side given by the sign of the cross product against
            					// the striker's target.
            					if (got.state == Goti.GOTI_STATE_IDLE) {
            						Assets.playSound(Assets.strikerGoti, deltaTime*striker.moveVelocity);           			        
            						// The goti's new target is the edge point on the line from the
            						// striker centre through the goti centre.
            						point = getDirectionPoint(x2,y2,x1,y1);  
		            				goti.get(i).direction.x = point.x;
		            				goti.get(i).direction.y = point.y;
		            				goti.get(i).state = Goti.GOTI_STATE_MOVING;
		            				float x = x1 - x2;
		            				float y = y1 - y2;
		            				float xnew = x; float ynew = y;
		            				// whichSide is the cross product of (striker minus target) and
		            				// (goti minus target). Example: a striker at (12, 12) aiming
		            				// at (12, 30) and a goti at (12.5, 13) give 9, so the offset
		            				// (0.5, 1) turns to about (-1, 0.5), and the striker heads for
		            				// (2, 17) while the goti heads for (21, 30). At 0 the offset
		            				// stays unturned.
		            				float whichSide = (x2-striker.direction.x)*(y1-striker.direction.y)-(y2-striker.direction.y)*(x1-striker.direction.x);
		            				float angle;		            				
		            				if (whichSide > 0) {
		            					angle = 1.571F;
		            					xnew = x*(float)Math.cos(angle)-y*(float)Math.sin(angle);
		            					ynew = x*(float)Math.sin(angle)+y*(float)Math.cos(angle);
		            				} else if (whichSide < 0) {		            					
		            					angle = 1.571F;
		            					xnew = x*(float)Math.cos(angle)+y*(float)Math.sin(angle);
		            					ynew = -x*(float)Math.sin(angle)+y*(float)Math.cos(angle);		            					
		            				}		    
		            				xnew += x2; ynew += y2;		            		            				   
		            				point = getDirectionPoint(x2,y2,xnew,ynew); 
		            				striker.direction.x = point.x;
		            				striker.direction.y = point.y;
		            				// The goti keeps 1 - d²/0.81 of the old speed and the striker
		            				// d²/0.81, where d² is the goti centre's squared offset from
		            				// the path. In the example above d² is 0.25, giving about 0.69
		            				// and 0.31 of preVelocity; a dead-centre hit (d² 0) sends all
		            				// of it to the goti.
		            				goti.get(i).moveVelocity = (1-collisionDistance/0.81F)*preVelocity;
		            				// Targets that match after truncation to whole units mean both
		            				// would travel the same line, as in the unturned head-on case,
		            				// so the striker stops instead.
		            				if ((int) striker.direction.x == (int) goti.get(i).direction.x && (int) striker.direction.y == (int) goti.get(i).direction.y) {
		            					striker.moveVelocity = 0;
		            				} else {
		            					striker.moveVelocity = (collisionDistance/0.81F)*preVelocity;
		            				}
		            				// Both runs restart at the contact point, so later wall
		            				// reflections mirror from here.
		            				striker.reference.set(striker.position);
    								goti.get(i).reference.set(goti.get(i).position);    								    								
            					} else if (got.state == Goti.GOTI_STATE_MOVING) {            						            						
            						// Speeds within 2 of each other count as a mutual hit:
            						// directions are swapped only when each body lies ahead of the
            						// other, and speeds are kept as they were.
            						if (Math.abs(striker.moveVelocity-got.moveVelocity)<2) {
            							if (validateCollision(striker.position,striker.direction,got.position) && validateCollision(got.position,got.direction,striker.position)) {
            								Assets.playSound(Assets.strikerGoti, deltaTime*striker.moveVelocity);
		            						Vector2 temp = new Vector2();
		            						// temp is where the striker's path, run backwards from
		            						// its target through its centre, meets the edge; a
		            						// goti already aiming there is coming straight at the
		            						// striker, so both stop before the swap.
		            						temp.set(getDirectionPoint(striker.direction.x,striker.direction.y,striker.position.x,striker.position.y));
		            						if ((int) got.direction.x == (int) temp.x && (int) got.direction.y == (int) temp.y) {		            							
		            							striker.moveVelocity = 0;
		            							goti.get(i).moveVelocity = 0;
		            						}		            						
		            						temp.set(striker.direction);
		            						striker.direction.set(got.direction);
		            						goti.get(i).direction.set(temp);
		            						striker.reference.set(striker.position);
		            						goti.get(i).reference.set(goti.get(i).position);
		            				    }		            					
            						} else {
            							// A faster striker is handled like the idle case, except
            							// that the goti is already moving, so its state is left
            							// alone.
            							if (striker.moveVelocity > got.moveVelocity) {
            								Assets.playSound(Assets.strikerGoti, deltaTime*striker.moveVelocity);
            								point = getDirectionPoint(x2,y2,x1,y1);  
    			            				goti.get(i).direction.x = point.x;
    			            				goti.get(i).direction.y = point.y;		
    			            				float x = x1 - x2;
    			            				float y = y1 - y2;
    			            				float xnew = x; float ynew = y;
    			            				float whichSide = (x2-striker.direction.x)*(y1-striker.direction.y)-(y2-striker.direction.y)*(x1-striker.direction.x);
    			            				float angle;		            				
    			            				if (whichSide > 0) {
    			            					angle = 1.571F;
    			            					xnew = x*(float)Math.cos(angle)-y*(float)Math.sin(angle);
    			            					ynew = x*(float)Math.sin(angle)+y*(float)Math.cos(angle);
    			            				} else if (whichSide < 0) {		            					
    			            					angle = 1.571F;
    			            					xnew = x*(float)Math.cos(angle)+y*(float)Math.sin(angle);
    			            					ynew = -x*(float)Math.sin(angle)+y*(float)Math.cos(angle);		            					
    			            				}		    
    			            				xnew += x2; ynew += y2;		            		            				   
    			            				point = getDirectionPoint(x2,y2,xnew,ynew); 
    			            				striker.direction.x = point.x;
    			            				striker.direction.y = point.y;
    			            				goti.get(i).moveVelocity = (1-collisionDistance/0.81F)*preVelocity;
    			            				if ((int) striker.direction.x == (int) goti.get(i).direction.x && (int) striker.direction.y == (int) goti.get(i).direction.y) {
    			            					striker.moveVelocity = 0;
    			            				} else {
    			            					striker.moveVelocity = (collisionDistance/0.81F)*preVelocity;
    			            				}    			            				
    										striker.reference.set(striker.position);
    										goti.get(i).reference.set(goti.get(i).position);
    			            				
            							} else {		            									            					
			            					// A faster goti drives the striker, so the roles flip:
			            					// the striker leaves along the goti-to-striker line
			            					// with 1 - d²/0.81 of the goti's speed, and the goti
			            					// turns aside.
			            					if (validateCollision(got.position,got.direction,striker.position)) {
			            						Assets.playSound(Assets.gotiStriker, deltaTime*got.moveVelocity);
			            				        point = getDirectionPoint(x1,y1,x2,y2);
					            				striker.direction.x = point.x;
					            				striker.direction.y = point.y;
					            				float x = x2 - x1;
					            				float y = y2 - y1;
					            				float xnew = x; float ynew = y;
					            				float whichSide = (x1-got.direction.x)*(y2-got.direction.y)-(y1-got.direction.y)*(x2-got.direction.x);
					            				float angle;		            				
					            				if (whichSide > 0) {
					            					angle = 1.571F;
					            					xnew = x*(float)Math.cos(angle)-y*(float)Math.sin(angle);
					            					ynew = x*(float)Math.sin(angle)+y*(float)Math.cos(angle);
					            				} else if (whichSide < 0) {		            					
					            					angle = 1.571F;
					            					xnew = x*(float)Math.cos(angle)+y*(float)Math.sin(angle);
					            					ynew = -x*(float)Math.sin(angle)+y*(float)Math.cos(angle);		            					
					            				}		    
					            				xnew += x1; ynew += y1;		            		            				   
					            				point = getDirectionPoint(x1,y1,xnew,ynew); 
					            				goti.get(i).direction.x = point.x;
					            				goti.get(i).direction.y = point.y;
					            				striker.moveVelocity = (1-collisionDistance/0.81F)*got.moveVelocity;
					            				if ((int) striker.direction.x == (int) goti.get(i).direction.x && (int) striker.direction.y == (int) goti.get(i).direction.y) {
					            					goti.get(i).moveVelocity = 0;
					            				} else {
					            					// The goti's reduced speed is only stored, with
					            					// newFlag set; checkGotiCollisions applies it when
					            					// that goti's own pass ends, and only if nothing
					            					// else changed its speed in between.
					            					goti.get(i).newFlag = 1;
					            					goti.get(i).newVelocity = got.moveVelocity*(collisionDistance/0.81F);
					            				}					            				
					            				striker.reference.set(striker.position);
			    								goti.get(i).reference.set(goti.get(i).position);     
			    								            						
            								}		    
            							}                					
            						}
            					}
            				}            				
            			}
            		}
            		// After the first sample with any contact, all striker work for this frame
            		// ends; checkCollisions still runs the goti pass afterwards.
            		if (colsFlag == 1) return;
            		dist = bounds.center.distSquared(striker.position);
    			}
    			
        	}            
        } else if (striker.state == Striker.STRIKER_STATE_STOP) {    
        	// A resting striker is struck only when a goti overlaps it, is moving, and has the
        	// striker ahead on its path.
        	int len = goti.size();
        	for (int i = 0; i < len; i++) {        			        		
    			Goti got = goti.get(i);       			     			        				
    			if (OverlapTester.overlapCircles(striker.bounds, got.bounds)) {
    				// Only a moving goti can hit the resting striker.
    				if (got.state != Goti.GOTI_STATE_MOVING) continue; 
    				// Sweep the goti from previousPosition and move it back to the first sample
    				// that touches the striker, so the contact geometry uses the touching point;
    				// if no sample in range touches, the goti stays where update put it.
    				Circle bounds = new Circle(got.previousPosition.x,got.previousPosition.y,Goti.GOTI_RADIUS);
	        		lineDrawShort.setVectors(got.previousPosition, got.direction);
	        		float dist = bounds.center.distSquared(got.position);
	    			while (dist > 0.0001F && dist < 3f) {
	    				bounds.center.set(lineDrawShort.generate());
	    				if (OverlapTester.overlapCircles(bounds, striker.bounds)) {
	    					goti.get(i).setPosition(bounds.center.x,  bounds.center.y);
	    					break;
	    				}
	    				dist = bounds.center.distSquared(got.position);
	    			}
    				// This call also sets collisionDistance, here as the squared offset of the
    				// striker centre from the goti's path.
    				if (validateCollision(got.position,got.direction,striker.position)) {
    					Assets.playSound(Assets.gotiStriker, deltaTime*got.moveVelocity);        		        					
    					if (i != 0) lose = true;
	    				float x1 = got.position.x; float y1 = got.position.y;
	    				float x2 = striker.position.x; float y2 = striker.position.y;	    				        		
	    				point = getDirectionPoint(x1,y1,x2,y2);
	    				striker.direction.x = point.x;
	    				striker.direction.y = point.y;
	    				// Setting the striker moving makes the next update and collision check
	    				// take the moving branch for it.
	    				striker.state = Striker.STRIKER_STATE_MOVING;        					
	    				float x = x2 - x1;
	    				float y = y2 - y1;
	    				float xnew = x; float ynew = y;
	    				float whichSide = (x1-got.direction.x)*(y2-got.direction.y)-(y1-got.direction.y)*(x2-got.direction.x);
	    				float angle;		            				
	    				if (whichSide > 0) {
	    					angle = 1.571F;
	    					xnew = x*(float)Math.cos(angle)-y*(float)Math.sin(angle);
	    					ynew = x*(float)Math.sin(angle)+y*(float)Math.cos(angle);
	    				} else if (whichSide < 0) {		            					
	    					angle = 1.571F;
	    					xnew = x*(float)Math.cos(angle)+y*(float)Math.sin(angle);
	    					ynew = -x*(float)Math.sin(angle)+y*(float)Math.cos(angle);		            					
	    				}		    
	    				xnew += x1; ynew += y1;		            		            				   
	    				point = getDirectionPoint(x1,y1,xnew,ynew); 
	    				goti.get(i).direction.x = point.x;
	    				goti.get(i).direction.y = point.y;
	    				// The striker takes 1 - d²/0.81 of the goti's speed; the goti either stops
	    				// when the targets match or has its d²/0.81 share deferred through
	    				// newFlag.
	    				striker.moveVelocity = (1-collisionDistance/0.81F)*got.moveVelocity;
	    				if ((int) striker.direction.x == (int) goti.get(i).direction.x && (int) striker.direction.y == (int) goti.get(i).direction.y) {
	    					goti.get(i).moveVelocity = 0;
	    				} else {
	    					goti.get(i).newFlag = 1; 
	    					goti.get(i).newVelocity = got.moveVelocity*(collisionDistance/0.81F);
	    				}		            				
	    				striker.reference.set(striker.position);
						goti.get(i).reference.set(goti.get(i).position); 	
        			} 					
    			}
        	}
        }
    }
    // Extends the line from (x1, y1) through (x2, y2) and returns where it meets the board edge
    public Vector2 getDirectionPoint(float x1, float y1, float x2, float y2) {
    	Vector2 point = new Vector2();
    	float m;
    	float x;
        // For a vertical line m is set to 0, but those branches use x1 directly, so m is never
        // used there.
        if (Math.abs(x1-x2) == 0) {
        	m = 0;
        } else {
        	m = (y1-y2)/(x1-x2);
        }        
        // The result always has x at 2 or 22 or y at 10 or 30, except when both points coincide
        // and (x1, y1) comes back unchanged; validateCollision compares against those exact
        // values.
        float c = y1 - m*x1;                        
        float y;        
        // Upward run: aim at y 30, and if x there passes 22 or 2, pin x to that side and recompute
        // y. Example: (12, 20) to (14, 24) has slope 2 and c -4, giving (17, 30); (12, 20) to (20,
        // 22) has slope 0.25 and would reach x 52, so it gives (22, 22.5).
        if (y1 < y2) {
        	if (x1 == x2) {
        		y = 30;
        		x = x1;
        	} else if (x1 < x2) {
        		y = 30;        	   
		        x = (y - c)/m;
		        if (x > 22.0f) {
		        	x = 22.0f;
		        	y = m*x + c;
		        }
        	} else {
        		y = 30;        	   
		        x = (y - c)/m;
		        if (x < 2.0f) {
		        	x = 2.0f;
		        	y = m*x + c;
		        }        		
        	}
        } else if (y1 > y2) {
        	if (x1 == x2) {
        		y = 10;
        		x = x1;
        	} else if (x1 < x2) {
        		y = 10;        	   
		        x = (y - c)/m;
		        if (x > 22.0f) {
		        	x = 22.0f;
		        	y = m*x + c;
		        }
        	} else {
        		y = 10;        	   
		        x = (y - c)/m;
		        if (x < 2.0f) {
		        	x = 2.0f;
		        	y = m*x + c;
		        }        		
        	}
        } else {
        	// Level run: m is 0 and c is y1, so the result keeps y1 and sits on the wall in the
        	// direction of travel.
        	if (x1 < x2) {
        		x = 22.0f;
            	y = m*x + c;
            } else if (x1 > x2) {
            	x = 2.0f;
	        	y = m*x + c;
            } else {
            	x = x1;
            	y = y1;
            }        	
        }        
        point.set(x,y);                                
        return point;
    }
    // Projects center onto the movement line, stores the squared distance and checks the projection lies ahead of pos
    public boolean validateCollision(Vector2 pos, Vector2 dir, Vector2 center) {    	
    	boolean flag = false;    	    	
    	float x; float y;
    	// Paths within 0.01 of vertical or horizontal are projected directly, which also keeps the
    	// slope formulas below from dividing by zero or near zero.
    	if (Math.abs(dir.x - pos.x) < 0.01f) {
    		x = pos.x;
        	y = center.y;
    	} else if (Math.abs(dir.y - pos.y) < 0.01f) {
    		y = pos.y;
        	x = center.x;
    	} else {
    		// Intersect the path line (slope m1) with the perpendicular through center (slope m2 =
    		// -1/m1) to get the foot (x, y).
    		float m1 = (dir.y-pos.y)/(dir.x-pos.x);
        	float c1 = dir.y - m1*dir.x;
        	float m2 = -1*((dir.x-pos.x)/(dir.y-pos.y));
        	float c2 = center.y - m2*center.x;
        	x = (c1 - c2)/(m2 - m1);
        	y = m1*x + c1;
    	}               
    	// Example: pos (12, 12), dir (12, 30) and center (12.5, 13) take the vertical branch,
    	// giving foot (12, 13) and collisionDistance 0.25; dir.y is 30 and 12 is below 13, so the
    	// call returns true.
    	collisionDistance = center.distSquared(x, y);
    	// Which edge dir lies on decides the meaning of ahead, tested in this order. A dir on none
    	// of 2, 22, 10 or 30 returns false, and so does a foot level with pos.
    	if (dir.x == 2) {
    		if (!(pos.x <= x)) flag = true;
    	} else if (dir.x == 22) {
    		if (!(pos.x >= x)) flag = true;
    	} else if (dir.y == 10) {
    		if (!(pos.y <= y)) flag = true;
    	} else if (dir.y == 30) {
    		if (!(pos.y >= y)) flag = true;
    	}
    	return flag;    	
    }      
    
    /**
     * Indices of goti pocketed during the current checkGotiCollisions pass; the first count
     * entries are valid, and the array and count are cleared at the start of each pass.
     */
    public int[] remove;
    public int count;
    /**
     * Handles each goti j in list order. A moving goti is bounced off walls, tested for pockets
     * and then swept against the others; an idle one is checked for being struck by a moving
     * neighbour. Any deferred speed for j is applied at the end of its own iteration.
     */
    private void checkGotiCollisions(float deltaTime) {
    	Vector2 point = new Vector2();
    	count = 0;         		     		
        for (int j = 0; j < 19; j++) {
        	remove[j] = 0;
        }    	        
    	       	
        int len = this.goti.size();            	
        for (int j = 0; j < len; j++) {
        	Goti got = goti.get(j);  
        	// Speed of goti j at the start of its iteration, used for the splits and, at the end,
        	// to tell whether anything changed j's speed.
        	float preVelocity = this.goti.get(j).moveVelocity;        	
        	if (got.state == Goti.GOTI_STATE_MOVING) {
        		int len2 = borders.size();
            	for (int i = 0; i < len2; i++) {
            		GameObjectRectangle border = borders.get(i);            		            		
            		float x1 = got.reference.x; float y1 = got.reference.y;
            		float x2 = got.direction.x; float y2 = got.direction.y;    		           		
            		if (OverlapTester.overlapCircleRectangle(got.bounds, border.bounds)) {
            			Assets.playSound(Assets.gotiWall, deltaTime*got.moveVelocity);            		            			
            			// Same mirroring as for the striker, except that a goti may sit 0.1 closer
            			// to each wall before it is pushed out, for example 2.4 and 2.5 on the
            			// left instead of 2.5 and 2.6.
            			switch(i) {
            			case 0: if (got.position.x <= 2.4f) this.goti.get(j).setHorizontalPosition(2.5f);
            				y1 = y2 + (y2 - y1);       				
            				point = getDirectionPoint(x2,y2,x1,y1);        				        									        									
            			break;
            			case 1: if (got.position.y >= 29.6f) this.goti.get(j).setVerticalPosition(29.5f);
            				x1 = x2 + (x2 - x1);        				
            				point = getDirectionPoint(x2,y2,x1,y1);
            			break;
            			case 2: if (got.position.x >= 21.6f) this.goti.get(j).setHorizontalPosition(21.5f);
    	        			y1 = y2 + (y2 - y1);	        			
    	        			point = getDirectionPoint(x2,y2,x1,y1);	        			
            			break;
            			case 3: if (got.position.y <= 10.4f) this.goti.get(j).setVerticalPosition(10.5f);
    	        			x1 = x2 + (x2 - x1);	        			
    	        			point = getDirectionPoint(x2,y2,x1,y1);	        						       			
            			break;
            			}       				    				        				
        				this.goti.get(j).direction.x = point.x;
        				this.goti.get(j).direction.y = point.y; 
        				this.goti.get(j).reference.set(this.goti.get(j).position);
            			            			            			           			
            		}
            	}
		        len2 = pockets.size();
		    	for (int i = 0; i < len2; i++) {
		    		GameObjectCircle pocket = pockets.get(i);
		    		if (OverlapTester.overlapCircles(got.bounds, pocket.bounds)) {
		    			Assets.playSound(Assets.gotiPocket, deltaTime*got.moveVelocity);
		    			// The pocketed goti is parked at (2, 2), hidden and
		    			// stopped, and is then skipped for goti contacts.
		    			this.goti.get(j).state = Goti.GOTI_STATE_POCKET;
		    			this.goti.get(j).moveVelocity = 0;
		    			this.goti.get(j).visible = false;        					
		    			// Record j in remove; count is both the number of entries used this pass
		    			// and the next free slot.
		    			remove[count] = j;
		    			count++;
		    			this.goti.get(j).position.set(2F,2F);    		
		    			this.goti.get(j).bounds.center.set(this.goti.get(j).position);
		    			
		    		}
		    	}
		    	// A goti pocketed just now skips the sweep against the others.
		    	if (this.goti.get(j).state == Goti.GOTI_STATE_POCKET) continue;
		    	// Same sweep as the striker's, using the goti radius; it ends with break rather
		    	// than return, so the deferred-speed step still runs for j and later goti still
		    	// get their turn.
		    	Circle bounds = new Circle(got.previousPosition.x,got.previousPosition.y,Goti.GOTI_RADIUS);
        		lineDrawShort.setVectors(got.previousPosition, got.direction);
        		float dist = bounds.center.distSquared(got.position);
    			while (dist > 0.0001F && dist < 3f) {
    				bounds.center.set(lineDrawShort.generate());
    				int colsFlag = 0;
            		int len1 = this.goti.size();
                	for (int i = 0; i < len1; i++) {
                		if (i == j) continue;            		
                		// Skip any goti recorded in j's gotiArray as having already struck j, so a
                		// contact resolved from the other side is not resolved a second time.
                		if (got.gotiArray[i]) continue;
                		Goti got2 = this.goti.get(i);
                		if (OverlapTester.overlapCircles(bounds, got2.bounds)) {
                			if (validateCollision(bounds.center,got.direction,got2.position)) {
                				if (colsFlag == 0) {
                					this.goti.get(j).setPosition(bounds.center.x, bounds.center.y);
		        					Goti goti = this.goti.get(j);		        					
		        					colsFlag = 1;
		        				}
                				// Any contact between two goti raises lose.
                				lose = true;
		        				// Record on goti i that j struck it, so that i's own iteration
		        				// skips j.
		        				this.goti.get(i).gotiArray[j] = true;
		        				got = this.goti.get(j);
		        				float x1 = got2.position.x; float y1 = got2.position.y;
		        				float x2 = got.position.x; float y2 = got.position.y;
		        				// An idle goti is deflected as in the striker case, with 0.64 in
		        				// place of 0.81 in the split. Example: d² 0.16 gives the struck
		        				// goti 0.75 and goti j 0.25 of preVelocity.
		        				if (got2.state == Goti.GOTI_STATE_IDLE) {
		        					Assets.playSound(Assets.gotiGoti, deltaTime*got.moveVelocity);
		        					point = getDirectionPoint(x2,y2,x1,y1);
		        					this.goti.get(i).direction.x = point.x;
		        					this.goti.get(i).direction.y = point.y;
		        					this.goti.get(i).state = Goti.GOTI_STATE_MOVING;
		        					float x = x1 - x2;
		        					float y = y1 - y2;
		        					float xnew = x; float ynew = y;
		        					float whichSide = (x2-got.direction.x)*(y1-got.direction.y)-(y2-got.direction.y)*(x1-got.direction.x);
		        					float angle;		            				
		        					if (whichSide > 0) {
		        						angle = 1.571F;
		        						xnew = x*(float)Math.cos(angle)-y*(float)Math.sin(angle);
		        						ynew = x*(float)Math.sin(angle)+y*(float)Math.cos(angle);
		        					} else if (whichSide < 0) {		            					
		        						angle = 1.571F;
		        						xnew = x*(float)Math.cos(angle)+y*(float)Math.sin(angle);
		        						ynew = -x*(float)Math.sin(angle)+y*(float)Math.cos(angle);		            					
		        					}		    
		        					xnew += x2; ynew += y2;		            		            				   
		        					point = getDirectionPoint(x2,y2,xnew,ynew); 
		        					this.goti.get(j).direction.x = point.x;
		        					this.goti.get(j).direction.y = point.y;
		        					this.goti.get(i).moveVelocity = (1-collisionDistance/0.64F)*preVelocity;
		        					// Matching truncated targets mean both goti would run along
		        					// the same line, so j stops.
		        					if ((int) this.goti.get(j).direction.x == (int) this.goti.get(i).direction.x && (int) this.goti.get(j).direction.y == (int) this.goti.get(i).direction.y) {
		        						this.goti.get(j).moveVelocity = 0;
		        					} else {
		        						this.goti.get(j).moveVelocity = (collisionDistance/0.64F)*preVelocity;
		        					}		
		        					this.goti.get(j).reference.set(this.goti.get(j).position);
		        					this.goti.get(i).reference.set(this.goti.get(i).position);
		        				} else if (got2.state == Goti.GOTI_STATE_MOVING) {
		        					// Near-equal speeds are treated as a mutual hit: directions
		        					// are swapped when each goti lies ahead of the other, and both
		        					// stop if they were heading straight at each other.
		        					if (Math.abs(got.moveVelocity-got2.moveVelocity)<2) {
		        						if (validateCollision(got.position,got.direction,got2.position) && validateCollision(got2.position,got2.direction,got.position)) {
		        							Assets.playSound(Assets.gotiGoti, deltaTime*got.moveVelocity);
		        							Vector2 temp = new Vector2();
		        							temp.set(getDirectionPoint(got.direction.x,got.direction.y,got.position.x,got.position.y));
		        							if ((int) got2.direction.x == (int) temp.x && (int) got2.direction.y == (int) temp.y) {		                					
		        								this.goti.get(j).moveVelocity = 0;		
		        								this.goti.get(i).moveVelocity = 0;		                						
		        							}		 
		        							temp.set(got.direction);
		        							this.goti.get(j).direction.set(got2.direction);
		        							this.goti.get(i).direction.set(temp);
		        							this.goti.get(j).reference.set(this.goti.get(j).position);
		            						this.goti.get(i).reference.set(this.goti.get(i).position);
		        						}
		        					} else {
		        						// A faster j drives i, as in the idle case, with i's
		        						// moving state left as it is.
		        						if (got.moveVelocity > got2.moveVelocity) {
		        							Assets.playSound(Assets.gotiGoti, deltaTime*got.moveVelocity);
		        							point = getDirectionPoint(x2,y2,x1,y1);
		                					this.goti.get(i).direction.x = point.x;
		                					this.goti.get(i).direction.y = point.y;		        							
		                					float x = x1 - x2;
		                					float y = y1 - y2;
		                					float xnew = x; float ynew = y;
		                					float whichSide = (x2-got.direction.x)*(y1-got.direction.y)-(y2-got.direction.y)*(x1-got.direction.x);
		                					float angle;		            				
		                					if (whichSide > 0) {
		                						angle = 1.571F;
		                						xnew = x*(float)Math.cos(angle)-y*(float)Math.sin(angle);
		                						ynew = x*(float)Math.sin(angle)+y*(float)Math.cos(angle);
		                					} else if (whichSide < 0) {		            					
		                						angle = 1.571F;
		                						xnew = x*(float)Math.cos(angle)+y*(float)Math.sin(angle);
		                						ynew = -x*(float)Math.sin(angle)+y*(float)Math.cos(angle);		            					
		                					}		    
		                					xnew += x2; ynew += y2;		            		            				   
		                					point = getDirectionPoint(x2,y2,xnew,ynew); 
		                					this.goti.get(j).direction.x = point.x;
		                					this.goti.get(j).direction.y = point.y;
		                					this.goti.get(i).moveVelocity = (1-collisionDistance/0.64F)*preVelocity;
		                					if ((int) this.goti.get(j).direction.x == (int) this.goti.get(i).direction.x && (int) this.goti.get(j).direction.y == (int) this.goti.get(i).direction.y) {
		                						this.goti.get(j).moveVelocity = 0;
		                					} else {
		                						this.goti.get(j).moveVelocity = (collisionDistance/0.64F)*preVelocity;
		                					}              					
		                					this.goti.get(j).reference.set(this.goti.get(j).position);
		        							this.goti.get(i).reference.set(this.goti.get(i).position);
		        						} else {
		        							// A slower j is struck by i: j leaves along the i-to-j
		        							// line with 1 - d²/0.64 of i's speed, and i turns
		        							// aside with its remainder deferred through newFlag.
		        							if (validateCollision(got2.position,got2.direction,got.position)) {
		        								Assets.playSound(Assets.gotiGoti, deltaTime*got2.moveVelocity);
		        								point = getDirectionPoint(x1,y1,x2,y2);
		        								this.goti.get(j).direction.x = point.x;
		        								this.goti.get(j).direction.y = point.y;            				
		        								float x = x2 - x1;
		        								float y = y2 - y1;
		        								float xnew = x; float ynew = y;
		        								float whichSide = (x1-got2.direction.x)*(y2-got2.direction.y)-(y1-got2.direction.y)*(x2-got2.direction.x);
		        								float angle;		            				
		        								if (whichSide > 0) {
		        									angle = 1.571F;
		        									xnew = x*(float)Math.cos(angle)-y*(float)Math.sin(angle);
		        									ynew = x*(float)Math.sin(angle)+y*(float)Math.cos(angle);
		        								} else if (whichSide < 0) {		            					
		        									angle = 1.571F;
		        									xnew = x*(float)Math.cos(angle)+y*(float)Math.sin(angle);
		        									ynew = -x*(float)Math.sin(angle)+y*(float)Math.cos(angle);		            					
		        								}		    
		        								xnew += x1; ynew += y1;		            		            				   
		        								point = getDirectionPoint(x1,y1,xnew,ynew); 
		        								this.goti.get(i).direction.x = point.x;
		        								this.goti.get(i).direction.y = point.y;
		        								this.goti.get(j).moveVelocity = (1-collisionDistance/0.64F)*got2.moveVelocity;
		        								if ((int) this.goti.get(j).direction.x == (int) this.goti.get(i).direction.x && (int) this.goti.get(j).direction.y == (int) this.goti.get(i).direction.y) {
		        									this.goti.get(i).moveVelocity = 0;
		        								} else {
		            								this.goti.get(i).newFlag = 1;
		            								this.goti.get(i).newVelocity = this.goti.get(i).moveVelocity*(collisionDistance/0.64F);
		            							}
		        								this.goti.get(j).reference.set(this.goti.get(j).position);
		            							this.goti.get(i).reference.set(this.goti.get(i).position);
		        							}
		        						}
		        					}
		        				}		        				    	
                			}                			
                		}
                	}
                	// The first sample with a contact ends j's sweep.
                	if (colsFlag == 1) break;
                	dist = bounds.center.distSquared(got.position);
    			}        		
        	} else if (got.state == Goti.GOTI_STATE_IDLE) {        		
        		int len2 = this.goti.size();
            	for (int i = 0; i < len2; i++) {
            		if (i == j) continue;            		
            		if (got.gotiArray[i]) continue;
            		Goti got2 = this.goti.get(i); 
            		if (OverlapTester.overlapCircles(got.bounds, got2.bounds)) {
            			if (got2.state != Goti.GOTI_STATE_MOVING) continue;
        				Circle bounds = new Circle(got2.previousPosition.x,got2.previousPosition.y,Goti.GOTI_RADIUS);
    	        		lineDrawShort.setVectors(got2.previousPosition, got2.direction);
    	        		float dist = bounds.center.distSquared(got2.position);
    	    			while (dist > 0.0001F && dist < 3f) {
    	    				bounds.center.set(lineDrawShort.generate());
    	    				if (OverlapTester.overlapCircles(bounds, got.bounds)) {
    	    					this.goti.get(i).setPosition(bounds.center.x,  bounds.center.y);
    	    					break;
    	    				}
    	    				dist = bounds.center.distSquared(got2.position);
    	    			}
        				if (validateCollision(got2.position,got2.direction,got.position)) {
        					Assets.playSound(Assets.gotiGoti, deltaTime*got2.moveVelocity);        		        					
        					// Being struck while idle also counts as goti-to-goti contact and
        					// raises lose.
        					lose = true;
        					this.goti.get(i).gotiArray[j] = true;
                			got2 = this.goti.get(i);                			
	        				float x1 = got2.position.x; float y1 = got2.position.y;
	        				float x2 = got.position.x; float y2 = got.position.y;	    				        		
	        				point = getDirectionPoint(x1,y1,x2,y2);
	        				this.goti.get(j).direction.x = point.x;
	        				this.goti.get(j).direction.y = point.y;
	        				// j becomes moving here, so from the next frame it takes the moving
	        				// branch and its own wall and pocket checks.
	        				this.goti.get(j).state = Goti.GOTI_STATE_MOVING;        					
	        				float x = x2 - x1;
	        				float y = y2 - y1;
	        				float xnew = x; float ynew = y;
	        				float whichSide = (x1-got2.direction.x)*(y2-got2.direction.y)-(y1-got2.direction.y)*(x2-got2.direction.x);
	        				float angle;		            				
	        				if (whichSide > 0) {
	        					angle = 1.571F;
	        					xnew = x*(float)Math.cos(angle)-y*(float)Math.sin(angle);
	        					ynew = x*(float)Math.sin(angle)+y*(float)Math.cos(angle);
	        				} else if (whichSide < 0) {		            					
	        					angle = 1.571F;
	        					xnew = x*(float)Math.cos(angle)+y*(float)Math.sin(angle);
	        					ynew = -x*(float)Math.sin(angle)+y*(float)Math.cos(angle);		            					
	        				}		    
	        				xnew += x1; ynew += y1;		            		            				   
	        				point = getDirectionPoint(x1,y1,xnew,ynew); 
	        				this.goti.get(i).direction.x = point.x;
	        				this.goti.get(i).direction.y = point.y;
	        				// j takes 1 - d²/0.64 of i's speed, where d² is j's squared offset
	        				// from i's path as left by the check above.
	        				this.goti.get(j).moveVelocity = (1-collisionDistance/0.64F)*got2.moveVelocity;
	        				if ((int) this.goti.get(j).direction.x == (int) this.goti.get(i).direction.x && (int) this.goti.get(j).direction.y == (int) this.goti.get(i).direction.y) {
	        					this.goti.get(i).moveVelocity = 0;
	        				} else {
	        					this.goti.get(i).newFlag = 1;
	        					this.goti.get(i).newVelocity = this.goti.get(i).moveVelocity*(collisionDistance/0.64F);
	        				}		        								
	        				this.goti.get(j).reference.set(this.goti.get(j).position);
							this.goti.get(i).reference.set(this.goti.get(i).position);  						
        				}
            			
            		}        			
        		}
        	}
        	// The deferred speed is applied only if j's moveVelocity still equals its value at the
        	// start of j's iteration, so a speed set by a contact in this pass wins; the flag is
        	// cleared either way. A flag set by a goti with a higher index waits until the next
        	// pass.
        	if (this.goti.get(j).newFlag == 1) {
        		if (preVelocity == this.goti.get(j).moveVelocity) this.goti.get(j).moveVelocity = this.goti.get(j).newVelocity;
    			this.goti.get(j).newFlag = 0;
    			this.goti.get(j).newVelocity = 0;    			
    		}    		
        }
    }
    
    /**
     * Rebuilds goti, pockets and borders from scratch so the lists regain the index order the
     * collision code relies on. It then returns the striker to the bottom side at its default
     * position and clears lose and state.
     */
    public void resetLevel() {    	
    	goti.clear();
    	pockets.clear();
    	borders.clear();
    	generateLevel();
    	//resetting    	
    	striker.setSide(Striker.STRIKER_SIDE_BOTTOM);
    	striker.setDefaultPosition();
		lose = false;
		state = WORLD_STATE_RUNNING;		
	}
}
