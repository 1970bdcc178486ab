/*
 * Runs the physics for one fixed carrom layout. It builds the gotis, pockets and walls, then each
 * frame moves the striker and gotis and resolves wall bounces, pocketing and contacts between
 * pieces. A bounce or a hit is resolved by picking a new edge point with getDirectionPoint and
 * resetting the piece's reference to where it now is. update drives a frame, and checkCollisions
 * runs the striker pass before the goti pass, because the goti pass applies or drops speeds the
 * striker pass deferred in newFlag and newVelocity. validateCollision decides whether a contact
 * lies ahead of the mover and leaves the squared offset in collisionDistance, which callers read
 * straight after to split speeds.
 */
package com.ralvavio.carromalltime;

import com.ralvavio.framework.math.Circle;
import com.ralvavio.framework.math.OverlapTester;
import com.ralvavio.framework.math.Vector2;

import java.util.ArrayList;
import java.util.List;

/**
 * Carrom board world for challenge 3: builds a fixed layout of one queen and sixteen other
 * gotis, then moves and collides them each frame. The striker and each goti travel toward a
 * "direction" point that always lies on the rectangle x 2..22, y 10..30, measured from a
 * "reference" point.
 */
public class WorldChallenge3 {
	/**
	 * World size in world units. The collision code works inside the smaller playfield x 2..22, y
	 * 10..30, which sits within this area.
	 */
	public static final float WORLD_WIDTH = 24;
	public static final float WORLD_HEIGHT = 40;
	/**
	 * Only WORLD_STATE_RUNNING is ever assigned to state in this class, by the constructor and by
	 * resetLevel.
	 */
	public static final int WORLD_STATE_RUNNING = 0;
	public static final int WORLD_STATE_GAME_OVER = 1;
	/**
	 * Set when the striker is pocketed or when any touched piece is black. It is only reset by
	 * resetLevel, so once set it stays set for the rest of the shot.
	 */
	boolean lose = false;
	
	/**
	 * The striker is handled in checkStrikerCollisions, either as the hitter while MOVING or as
	 * the target while STOP. Once POCKET, neither branch touches it.
	 */
	public Striker striker;
	/**
	 * A goti's index in this list is its identity everywhere in this class: remove stores these
	 * indexes and each goti's gotiArray is indexed by them, so reordering the list would break
	 * those links.
	 */
	public List<Goti> goti;
	public List<GameObjectCircle> pockets;
	public List<GameObjectRectangle> borders;
	public Player playerOne;
	public int state;
	/**
	 * One path stepper shared by every sweep. Each sweep restarts it with setVectors before it
	 * calls generate.
	 */
	LineDrawingShort lineDrawShort;
	
	/**
	 * Indexes of the gotis pocketed during the latest checkGotiCollisions call, filled from slot
	 * 0, with count saying how many slots are valid. Each goti is visited once per call, so at
	 * most 17 of the 19 slots can be used.
	 */
	public int[] remove;
    public int count;
    /**
     * Written by every validateCollision call as the squared distance from the target centre to
     * the mover's path line. The speed splits read the value left by the most recent call.
     */
    public float collisionDistance;
	
	public WorldChallenge3() {
		// The striker starts at (12,12.6), centred on the 2..22 playfield and 2.6 above the bottom
		// edge at y 10.
		striker = new Striker(12,12.6f);
		striker.setSide(Striker.STRIKER_SIDE_BOTTOM);
		goti = new ArrayList<Goti>();
		pockets = new ArrayList<GameObjectCircle>();
		borders = new ArrayList<GameObjectRectangle>();
		playerOne = new Player(Player.PLAYER_ONE);
		state = WORLD_STATE_RUNNING;
		lineDrawShort = new LineDrawingShort();
		remove = new int[19];
		// Zero would give all speed to the struck piece if read as a ratio, but every speed split
		// reads this only after a validateCollision call has set it.
		collisionDistance = 0;
		// generateLevel runs last, after all three lists exist, because it only appends to them.
		generateLevel();
	}
	
	/**
	 * Adds 17 gotis, 4 pockets and 4 walls in a fixed order. Index 0 is the queen at the
	 * centre of the board, 1..8 are white and 9..16 are black. The wall order left, top, right,
	 * bottom is relied on by the switch statements in the collision checks.
	 */
	private void generateLevel() {
		// The queen sits at the playfield centre. Each corner area then gets two white and two
		// black gotis, every pair offset by 2 in x and 2 in y from each other.
		Goti gotiC = new Goti(12,20,Goti.GOTI_TYPE_QUEEN);
		goti.add(gotiC);
		
		Goti goti1 = new Goti(5.65f,27.3f,Goti.GOTI_TYPE_WHITE);
		goti.add(goti1);
	    Goti goti2 = new Goti(7.65f,25.3f,Goti.GOTI_TYPE_WHITE);
		goti.add(goti2);
		Goti goti3 = new Goti(18.4f,27.3f,Goti.GOTI_TYPE_WHITE);
		goti.add(goti3);
		Goti goti4 = new Goti(16.4f,25.3f,Goti.GOTI_TYPE_WHITE);
		goti.add(goti4);
		Goti goti5 = new Goti(19.4f,13.6f,Goti.GOTI_TYPE_WHITE);
		goti.add(goti5);
		Goti goti6 = new Goti(17.4f,15.6f,Goti.GOTI_TYPE_WHITE);
		goti.add(goti6);
		Goti goti7 = new Goti(4.55f,13.6f,Goti.GOTI_TYPE_WHITE);
		goti.add(goti7);
		Goti goti8 = new Goti(6.55f,15.6f,Goti.GOTI_TYPE_WHITE);
		goti.add(goti8);
        
		Goti goti9 = new Goti(4.55f,26.4f,Goti.GOTI_TYPE_BLACK);
		goti.add(goti9);
		Goti goti10 = new Goti(6.55f,24.4f,Goti.GOTI_TYPE_BLACK);
		goti.add(goti10);
		Goti goti11 = new Goti(19.4f,26.35f,Goti.GOTI_TYPE_BLACK);
		goti.add(goti11);
		Goti goti12 = new Goti(17.4f,24.35f,Goti.GOTI_TYPE_BLACK);
		goti.add(goti12);
		Goti goti13 = new Goti(18.4f,12.55f,Goti.GOTI_TYPE_BLACK);
		goti.add(goti13);
		Goti goti14 = new Goti(16.4f,14.55f,Goti.GOTI_TYPE_BLACK);
		goti.add(goti14);
		Goti goti15 = new Goti(5.65f,12.55f,Goti.GOTI_TYPE_BLACK);
		goti.add(goti15);
		Goti goti16 = new Goti(7.65f,14.55f,Goti.GOTI_TYPE_BLACK);
		goti.add(goti16);
		
		// Each pocket centre is 0.46 in from two playfield edges. A piece is pocketed as soon as
		// its bounds overlap one of these 0.4-radius circles.
		GameObjectCircle pocket1 = new GameObjectCircle(2.46f,10.46f,0.4f);//bottom left
		pockets.add(pocket1);
		GameObjectCircle pocket2 = new GameObjectCircle(2.46f,29.54f,0.4f);//top left
		pockets.add(pocket2);
		GameObjectCircle pocket3 = new GameObjectCircle(21.54f,29.54f,0.4f);//top right
		pockets.add(pocket3);
		GameObjectCircle pocket4 = new GameObjectCircle(21.54f,10.46f,0.4f);//bottom right
		pockets.add(pocket4);
		
		GameObjectRectangle wallLeft = new GameObjectRectangle(1f,20f,2f,24f);
		borders.add(wallLeft);
		GameObjectRectangle wallTop = new GameObjectRectangle(12f,31f,24f,2f);
		borders.add(wallTop);
		GameObjectRectangle wallRight = new GameObjectRectangle(23f,20f,2f,24f);
		borders.add(wallRight);
		GameObjectRectangle wallBottom = new GameObjectRectangle(12f,9f,24f,2f);
		borders.add(wallBottom);
	}

	
	 /**
	  * Every piece is advanced by deltaTime before any contact is resolved, so the collision
	  * passes work on this frame's positions.
	  */
	 public void update(float deltaTime) 
	 {
		 striker.update(deltaTime);
		 int len = goti.size();
	     for (int i = 0; i < len; i++) 
	     {
	            (goti.get(i)).update(deltaTime);
	     }
	     
	     // collisions are only checked while the striker or some goti is moving
	     if(striker.state != Striker.STRIKER_STATE_MOVING)
	     {
	    	 for(int i=0;i<len;i++)
             {
                 // The first moving goti found triggers one full collision pass and ends the scan,
                 // so the pass runs at most once per frame.
                 if(goti.get(i).state == Goti.GOTI_STATE_MOVING)
                 {                    
                     checkCollisions(deltaTime);
                     return;
                 }
             }
	     }
	     else 
	     {
	    	 checkCollisions(deltaTime);
             return;
	     }
	 }
	 
	 /**
	  * The striker pass must come first: it may set newFlag and newVelocity on a goti, and the
	  * goti pass that follows applies or discards those deferred speeds.
	  */
	 private void checkCollisions(float deltaTime)
	 {
		 checkStrikerCollisions(deltaTime);
		 checkGotiCollisions(deltaTime);	 
	 }

    //striker collision 
    private void checkStrikerCollisions(float deltaTime)
    {
    	// Scratch result, reused for each new direction point computed below.
    	Vector2 point = new Vector2();
    	// This is the speed before any contact this frame. Hits on resting or slower gotis split
    	// this value, so a second goti touched in the same sweep step still splits the full speed,
    	// not an already reduced one.
    	float preVelocity = striker.moveVelocity;
    	float x;
        float y;
        float whichSide;
        float angle;
        
    	
    	// This branch handles the moving striker: wall bounce, pocketing and hitting gotis. The
    	// stopped-state branch below handles a goti running into a striker that is not moving.
    	if(striker.state == Striker.STRIKER_STATE_MOVING)
        {
        	 int len = borders.size();   
             
	        for (int i = 0; i < len; i++)
	        {
	        	GameObjectRectangle border = borders.get(i);
	            // x1,y1 is the start of the current straight path and x2,y2 is the edge point
	            // being aimed at, which lies on the wall being hit.
	            float x1 = striker.reference.x;
	            float y1 = striker.reference.y;
	            float x2 = striker.direction.x;
	            float y2 = striker.direction.y;
	            
	            // Each wall overlapping the striker this frame bounces it, and the border index
	            // picks the matching reflection.
	            if (OverlapTester.overlapCircleRectangle(striker.bounds, border.bounds)) 
	            {	
	            	Assets.playSound(Assets.strikerWall, striker.moveVelocity * deltaTime);
	                switch(i)
	                {
		                case 0://left wall x-2
		                	// A centre that has reached x 2.5 or less is put back at 2.6 before
		                	// the new path is set, keeping it inside the playfield.
		                	if(striker.position.x <= 2.5)
		                    {
		                		striker.setHorizontalPosition(2.6f);
		                    }
		                    // Mirroring the path start across the hit point in y reflects the path
		                    // off a vertical wall. Example: reference (12,15) and direction (2,25)
		                    // give y1 = 35, and getDirectionPoint(2,25,12,35) returns (7,30), so
		                    // the striker now heads up and right toward the top edge.
		                    y1 = y2 + (y2 - y1);
		                	point.set(getDirectionPoint(x2, y2, x1, y1));
		                	break;
		                case 1: //top wall y-30
		                	if(striker.position.y >= 29.5)
		                    {
		                		striker.setVerticalPosition(29.4f);
		                    }	
		                	// Horizontal walls mirror in x instead, keeping the horizontal part of
		                	// the motion and reversing the vertical part.
		                	x1 = x2 + (x2 - x1);
		                	point.set(getDirectionPoint(x2, y2, x1, y1));
		                	break;
		                case 2://right wall x-22
		                	if(striker.position.x >= 21.5)
		                    {
		                		striker.setHorizontalPosition(21.4f);
		                    }	
		                	y1 = y2 + (y2 - y1);
		                	point.set(getDirectionPoint(x2, y2, x1, y1));
		                	break;
		                case 3://bottom wall y-10
		                	if(striker.position.y <= 10.5)
		                    {
		                		striker.setVerticalPosition(10.6f);
		                    }	 
		                	x1 = x2 + (x2 - x1);
		                	point.set(getDirectionPoint(x2, y2, x1, y1));
		                	break;
	            }
	                striker.direction.x = point.x;
	                striker.direction.y = point.y;
	              
	                // The path restarts from the current position, so a later bounce mirrors this
	                // leg of the path and not the earlier one.
	                striker.reference.set(striker.position);
	    		}    
	        }
            
            // Pockets are tested after walls, so a striker that bounced and reached a pocket in
            // the same frame still ends up pocketed.
            len = pockets.size();
            for (int i = 0; i < len; i++) 
            {
                    GameObjectCircle pocket = pockets.get(i);
                    if (OverlapTester.overlapCircles(striker.bounds, pocket.bounds)) 
                    {
                    	Assets.playSound(Assets.strikerPocket, striker.moveVelocity * deltaTime);
                        // The pocketed striker is parked at (2,2), off the
                        // board, so no later overlap test can hit it, and the return skips goti
                        // contacts for this frame.
                        striker.state = Striker.STRIKER_STATE_POCKET;
                        striker.moveVelocity = 0;
                        striker.visible = false;
                        striker.position.set(2,2);
                        striker.bounds.center.set(striker.position);
                        
                        lose = true;
                        
                        return;
                    }
            }
            
            float dist;	
            int l1;
            
            // Sweeps a striker-sized circle from the previous position toward the target to find
            // the first touching point. Without the sweep a fast striker could tunnel through a
            // goti within a single frame.
            if(striker.state != Striker.STRIKER_STATE_POCKET)
            {
            		// step along the path from the previous position to find the first contact point
            		Circle bounds = new Circle(striker.previousPosition.x,striker.previousPosition.y,Striker.STRIKER_RADIUS);
                    lineDrawShort.setVectors(striker.previousPosition, striker.direction);	
                    // dist is the squared gap between the sweep start and the current position.
                    // When it is 3 or more, or at most 0.0001, the loop below does not run and
                    // this sweep finds no goti contact.
                    dist = bounds.center.distSquared(striker.position);
                    
                    while(dist>0.0001f && dist<3)
                    {
                        // The test circle moves to the next point lineDrawShort gives along the
                        // path from previousPosition toward direction.
                        bounds.center.set(lineDrawShort.generate());
                       
                        // colsFlag marks that this step found a valid contact. Only the first such
                        // contact moves the striker, but every goti touching at the same step is
                        // still resolved, and then the sweep ends.
                        int colsFlag = 0;
	                        int len1 = goti.size();
	                        for(l1 = 0; l1<len1;l1++)
	                        {
	                            Goti got = (goti.get(l1));
	                            if(OverlapTester.overlapCircles(bounds, got.bounds))
		                        {
		                            // A goti counts only if its centre lies ahead of the test
		                            // point along the striker's path, so one touched from behind
		                            // is ignored. This call also sets the collisionDistance used
		                            // for the speed split below.
		                            if(validateCollision(bounds.center, striker.direction, got.position))
		                            {
			                            if(colsFlag == 0)
			                            {striker.setPosition(bounds.center.x,bounds.center.y);colsFlag = 1;}
			                            
			                            // Touching any black goti sets lose, whichever case then
			                            // resolves the contact.
			                            if(got.type == Goti.GOTI_TYPE_BLACK)
			                            {
	                	                  	lose = true;
			                            }
	
			                            // Here x1,y1 is the goti centre and x2,y2 is the striker
			                            // centre, already snapped to the contact point.
			                            float x1 = got.position.x;
			                            float y1 = got.position.y;
			                            float x2 = striker.position.x;
			                            float y2 = striker.position.y;
					                    // A resting goti is set moving along the line from the
					                    // striker centre through its own centre.
					                    if(got.state == Goti.GOTI_STATE_IDLE)
	                                    {
	                                    	Assets.playSound(Assets.strikerGoti, striker.moveVelocity * deltaTime);
	                                    	
	                                    	// The goti heads along the line of centres, from the
	                                    	// striker through the goti out to the playfield edge.
	                                    	point = getDirectionPoint(x2, y2, x1, y1);
			                                goti.get(l1).direction.x = point.x;
			                                goti.get(l1).direction.y = point.y;
			                             	goti.get(l1).state = Goti.GOTI_STATE_MOVING;
			                             	
			                                x = (x1);
			                            	y = (y1);
			                            	x=x-x2;y=y-y2;
			                            	float xnew=x,ynew=y;
			                            	// whichSide is the cross product of (striker minus
			                            	// direction) and (goti minus direction), so its sign
			                            	// tells which side of the striker's path line the goti
			                            	// centre lies on.
			                            	whichSide = (x2 - striker.direction.x)*(y1 - striker.direction.y) - (y2 - striker.direction.y)*(x1 - striker.direction.x);
			                            	
			                            	if(whichSide > 0)
			                            	{
			                            		// 1.571 rad is about 90 degrees. The striker leaves
			                            		// perpendicular to the line of centres, turned
			                            		// clockwise or anticlockwise by the sign of whichSide. When
			                            		// whichSide is 0, a dead-centre hit, no rotation happens.
			                            		angle = (float) 1.571;
			                            		
			                            		// With x,y as the goti's offset from the striker,
			                            		// this turns the offset anticlockwise: an offset of
			                            		// (1,0) becomes about (0,1).
			                            		xnew = (float)Math.cos(angle)*x - (float)Math.sin(angle)*y;
			                                    ynew = (float)Math.sin(angle)*x + (float)Math.cos(angle)*y;
			                            	}
		
			                                else if(whichSide < 0)
			                                {
			                                	angle = (float) 1.571;
			                                	
			                                	// This is the clockwise turn: an offset of (1,0)
			                                	// becomes about (0,-1).
			                                	xnew = (float)Math.cos(angle)*x + (float)Math.sin(angle)*y;
			                                    ynew = -x*(float)Math.sin(angle) + (float)Math.cos(angle)*y;		                            		
			                                }
			                                // Adding the striker centre back turns the rotated
			                                // offset into a point beside the striker, and
			                                // getDirectionPoint then extends that point to the
			                                // edge.
			                                xnew=xnew+x2;ynew=ynew+y2; 
			                                
			                                point = getDirectionPoint(x2, y2, xnew, ynew);
			                                
			                                striker.direction.x = point.x;
			                                striker.direction.y = point.y;
			                                
			                                // collisionDistance/0.81 gives the split ratio: the
			                                // goti gets preVelocity times (1 minus ratio) and the
			                                // striker gets preVelocity times ratio. Example:
			                                // preVelocity 20 and collisionDistance 0.2025 give
			                                // ratio 0.25, so the goti moves at 15 and the striker
			                                // at 5. A dead-centre hit gives ratio 0, so all the
			                                // speed goes to the goti.
			                                goti.get(l1).moveVelocity = preVelocity*(1-(collisionDistance/0.81f));
			                                // The two edge points are compared after truncating to
			                                // whole numbers. When both pieces now aim at the same
			                                // point, as after a dead-centre hit where whichSide is
			                                // 0 and both follow the line of centres, the striker
			                                // stops instead of trailing the goti.
			                                if((int)striker.direction.x==(int)goti.get(l1).direction.x && (int)striker.direction.y==(int)goti.get(l1).direction.y)
			                                {
			                                	striker.moveVelocity = 0;
			                                }
			                                else striker.moveVelocity = preVelocity*((collisionDistance/0.81f));
                                         	
                                         	// Both paths restart at the contact positions, so
                                         	// later wall bounces mirror from here.
                                         	striker.reference.set(striker.position);
	                                        goti.get(l1).reference.set(goti.get(l1).position);
	                                    }
	                                    else if(got.state == Goti.GOTI_STATE_MOVING)
                                        {
                                         	// When the speeds are within 2 of each other, the two
                                         	// pieces swap paths instead of splitting speed.
                                         	if(Math.abs(striker.moveVelocity-got.moveVelocity) < 2)
                         	        		{
                         	        			// Both checks must pass: each piece must lie ahead
                         	        			// of the other along its own path.
                         	        			if(validateCollision(striker.position, striker.direction, got.position) && validateCollision(got.position, got.direction, striker.position))
                         	        			{
                         	        				Assets.playSound(Assets.strikerGoti, striker.moveVelocity * deltaTime);
                         	        				Vector2 temp = new Vector2();
                         	        				// temp is the edge point straight behind the
                         	        				// striker, found by extending from its target back
                         	        				// through its centre. A goti aiming there is moving
                         	        				// head-on against the striker, so both are stopped.
                         	        				temp.set(getDirectionPoint(striker.direction.x, striker.direction.y, striker.position.x, striker.position.y));
                         	        				if((int)got.direction.x==(int)temp.x && (int)got.direction.y==(int)temp.y)
                         	        				{
                         	        					striker.moveVelocity = 0;
		                         	                	goti.get(l1).moveVelocity = 0;
                         	        				}
                         	        			   
                         	        				// The directions are exchanged even after a head-on
                         	        				// stop, so each piece takes the other's former
                         	        				// target.
                         	        				temp.set(striker.direction);
                                                 	striker.direction.set(got.direction);
                                                 	goti.get(l1).direction.set(temp);
                                                	
                                                    striker.reference.set(striker.position);
                                            		goti.get(l1).reference.set(goti.get(l1).position);
                         	        			}
                         	        		}
                         	        		else if(striker.moveVelocity>got.moveVelocity)
                         	        		{
                         	        			Assets.playSound(Assets.strikerGoti, striker.moveVelocity * deltaTime);
			                                    
                         	        			point = getDirectionPoint(x2, y2, x1, y1);
			                                    goti.get(l1).direction.x = point.x;
			                                    goti.get(l1).direction.y = point.y;
			                                	
			                                	x = (x1);
			                                	y = (y1);
			                                	x=x-x2;y=y-y2;
			                                	float xnew=x,ynew=y;
			                                	whichSide = (x2 - striker.direction.x)*(y1 - striker.direction.y) - (y2 - striker.direction.y)*(x1 - striker.direction.x);
		
			                                	if(whichSide > 0)
			                                	{
			                                		angle = (float) 1.571;
			                                		xnew = (float)Math.cos(angle)*x - (float)Math.sin(angle)*y;
				                                    ynew = (float)Math.sin(angle)*x + (float)Math.cos(angle)*y;	
			                                	}
			
			                                    else if(whichSide < 0)
			                                    {
			                                    	angle = (float) 1.571;
			                                    	
			                                    	xnew = (float)Math.cos(angle)*x + (float)Math.sin(angle)*y;
			                                        ynew = -x*(float)Math.sin(angle) + (float)Math.cos(angle)*y;		                            		
			                                    }
			                                    xnew=xnew+x2;ynew=ynew+y2; 
			                                     
			                                    point = getDirectionPoint(x2, y2, xnew, ynew);
			                                    
			                                    striker.direction.x = point.x;
			                                    striker.direction.y = point.y;
			                                    
			                                    goti.get(l1).moveVelocity = preVelocity*(1-(collisionDistance/0.81f));
			                                    if((int)striker.direction.x==(int)goti.get(l1).direction.x && (int)striker.direction.y==(int)goti.get(l1).direction.y)
			                                    {
			                                    	striker.moveVelocity = 0;
			                                    }
			                                    else striker.moveVelocity = preVelocity*((collisionDistance/0.81f));
                                             	
                                            	striker.reference.set(striker.position);
                                        		goti.get(l1).reference.set(goti.get(l1).position);
                         	        		}
                         	        		else 
                         	        		{
                         	        			// Here the goti is faster and is treated as the
                         	        			// hitter, so it must have the striker ahead on its
                         	        			// own path. If it does not, nothing changes in this
                         	        			// case.
                         	        			if(validateCollision(got.position, got.direction, striker.position))
                         	        			{
			                                    	Assets.playSound(Assets.gotiStriker, got.moveVelocity * deltaTime);
	                                            
		                                            // The roles swap: the striker is pushed along the
		                                            // line from the goti centre through the striker
		                                            // centre, and the goti is deflected by the 1.571
		                                            // turn of its offset.
		                                            point = getDirectionPoint(x1, y1, x2, y2);
		                                    		striker.direction.x = point.x;
		                                    		striker.direction.y = point.y;
		                                    		
		                                    		x = (x2);
		                                        	y = (y2);
		                                        	x=x-x1;y=y-y1;
		                                        	float xnew=x,ynew=y;
		                                        	whichSide = (x1 - got.direction.x)*(y2 - got.direction.y) - (y1 - got.direction.y)*(x2 - got.direction.x);
		                                        	if(whichSide > 0)
		                                        	{
		                                        		angle = (float) 1.571;
		                                        		xnew = (float)Math.cos(angle)*x - (float)Math.sin(angle)*y;
			                                            ynew = (float)Math.sin(angle)*x + (float)Math.cos(angle)*y;	                                            		
		                                        	}
		
		                                            else if(whichSide < 0)
		                                            {
		                                            	angle = (float) 1.571;
		                                            	
		                                            	xnew = (float)Math.cos(angle)*x + (float)Math.sin(angle)*y;
		                                                ynew = -x*(float)Math.sin(angle) + (float)Math.cos(angle)*y;	                                            		
		                                            }
		                                            xnew=xnew+x1;ynew=ynew+y1; 
		                                            
		                                            point = getDirectionPoint(x1, y1, xnew, ynew);
		                                            
		                                            goti.get(l1).direction.x = point.x;
		                                            goti.get(l1).direction.y = point.y;
		                                            
		                                            // The validateCollision call above has replaced
		                                            // collisionDistance, so this split uses the
		                                            // striker's offset from the goti's path, scaled by
		                                            // the goti's speed.
		                                            striker.moveVelocity = got.moveVelocity*(1-(collisionDistance/0.81f));
		                                            if((int)striker.direction.x==(int)goti.get(l1).direction.x && (int)striker.direction.y==(int)goti.get(l1).direction.y)
		                                            {
		                                            	goti.get(l1).moveVelocity = 0;
		                                            }
		                                            else 
		                                            {
		                                            	// The goti's reduced speed is not set here. newFlag
		                                            	// and newVelocity hold it until checkGotiCollisions,
		                                            	// which keeps it only if the goti's speed is not
		                                            	// otherwise changed in that pass.
		                                            	goti.get(l1).newFlag = 1;
		                                            	goti.get(l1).newVelocity = got.moveVelocity*((collisionDistance/0.81f));
		                                            }
		                                        	
		                                            striker.reference.set(striker.position);
		                                            goti.get(l1).reference.set(goti.get(l1).position);
                         	        			}
                         	        		}		                                    
                                        }
                                    }
	                            }
	                        }
	                        // After the first step with a valid contact, stepping stops, so the
	                        // striker stays at that contact point.
	                        if(colsFlag == 1)break;
	                         // The loop ends once the test circle is within 0.01 of the current
	                         // position (0.0001 squared) or more than about 1.73 away from it (3
	                         // squared).
	                         dist = bounds.center.distSquared(striker.position);
	                    }
                }
        }
        else if(striker.state == Striker.STRIKER_STATE_STOP) 
        {
    		// A stopped striker can only be hit by a moving goti. Overlap at the current positions
    		// is tested first, and only then is the goti swept back along its own path.
    		int len = goti.size();
            for (int i = 0; i < len; i++) 
            {
                Goti got = (goti.get(i)); 
                
	            if(OverlapTester.overlapCircles(striker.bounds, got.bounds))
	            {
	            	if(got.state == Goti.GOTI_STATE_MOVING)
	                {
	            		float dist;	
	            	    
	                	// The sweep uses the goti's radius and path, and moves the goti back to
	                	// the first point that touches the striker. If no step touches, the goti
	                	// keeps its current position.
	                	Circle bounds = new Circle(got.previousPosition.x,got.previousPosition.y,Goti.GOTI_RADIUS);
	                    lineDrawShort.setVectors(got.previousPosition, got.direction);	
	                    dist = bounds.center.distSquared(got.position);
	                    
	                    while(dist>0.0001f && dist<3)
	                    {
	                        bounds.center.set(lineDrawShort.generate());
	                        if(OverlapTester.overlapCircles(bounds, striker.bounds))
	                        {
	                        	goti.get(i).setPosition(bounds.center.x,bounds.center.y);
	                            break;
	                        }
	                        
	                         dist = bounds.center.distSquared(got.position);
	                    }	
	            	
	                	// This runs after the snap, so the goti must still have the striker ahead
	                	// on its path. The call also sets collisionDistance for the split below.
	                	if(validateCollision(got.position, got.direction, striker.position))
		                {
	            			Assets.playSound(Assets.gotiStriker, got.moveVelocity * deltaTime);
	            			
	                        // Contact with a black goti ends in a loss. Here the moving goti
	                        // itself is tested, because the striker is the one being hit.
	                        if(got.type == Goti.GOTI_TYPE_BLACK)
	                        {
            	                  	lose = true;
	                        }
	                        
	                        float x2 = got.position.x;
	                        float y2 = got.position.y;
	                        float x1 = striker.position.x;
	                        float y1 = striker.position.y;
	                        
	                        // The striker is set moving along the line from the goti centre
	                        // through its own centre.
	                        point = getDirectionPoint(x2, y2, x1, y1);
	                        striker.direction.x = point.x;
	                        striker.direction.y = point.y;
	                     	striker.state = Striker.STRIKER_STATE_MOVING;
                            
                            x = (x1);
                        	y = (y1);
                        	x=x-x2;y=y-y2;
                        	float xnew=x,ynew=y;
                        	whichSide = (x2 - got.direction.x)*(y1 - got.direction.y) - (y2 - got.direction.y)*(x1 - got.direction.x);
                        	
                        	if(whichSide > 0)
                        	{
                        		angle = (float) 1.571;
                        		
                        		xnew = (float)Math.cos(angle)*x - (float)Math.sin(angle)*y;
                                ynew = (float)Math.sin(angle)*x + (float)Math.cos(angle)*y;
                        	}

                            else if(whichSide < 0)
                            {
                            	angle = (float) 1.571;
                            	
                            	xnew = (float)Math.cos(angle)*x + (float)Math.sin(angle)*y;
                                ynew = -x*(float)Math.sin(angle) + (float)Math.cos(angle)*y;		                            		
                            }
                            xnew=xnew+x2;ynew=ynew+y2; 
                            
                            point = getDirectionPoint(x2, y2, xnew, ynew);
                            
                            goti.get(i).direction.x = point.x;
                            goti.get(i).direction.y = point.y;
                            
                            // The split uses the goti's current speed: the striker gets that speed
                            // times (1 minus collisionDistance/0.81). The goti stops if both
                            // pieces aim at the same truncated edge point; otherwise its share
                            // waits in newVelocity for the goti pass.
                            striker.moveVelocity = got.moveVelocity*(1-(collisionDistance/0.81f));
                            if((int)striker.direction.x==(int)goti.get(i).direction.x && (int)striker.direction.y==(int)goti.get(i).direction.y)
                            {
                            	goti.get(i).moveVelocity = 0;
                            }
                            else 
                            {
                            	goti.get(i).newFlag = 1;
                            	goti.get(i).newVelocity = got.moveVelocity*((collisionDistance/0.81f));
                            }
                        	
	                        striker.reference.set(striker.position);
	                        goti.get(i).reference.set(goti.get(i).position);
		                }
	                }
	            }
            }
        }
    }

    //goti collision
    private void checkGotiCollisions(float deltaTime)
    {
    	Vector2 point = new Vector2();
    	
    	// count and all 19 remove slots are reset on every call, so they describe only this pass.
    	count = 0;
    	int l1;
        for(l1 = 0;l1<19;l1++)remove[l1] = 0;
        
        int len = goti.size();
        int len1;
        for (int l = 0; l < len; l++) 
        {                
            Goti got = (goti.get(l));
            // This is the speed before this goti's own contacts. It is the value split when this
            // goti hits another, and the newFlag check at the end compares against it to see
            // whether this pass changed the speed.
            float preVelocity = goti.get(l).moveVelocity;
            float dist;	
            float x;
            float y;
            float whichSide;
            float angle;
            
            if(got.state == Goti.GOTI_STATE_MOVING)
            {
            	len1 = borders.size();   
                
            	for (int i = 0; i < len1; i++) 
                {
    	        	GameObjectRectangle border = borders.get(i);
    	            // As for the striker, this is the path from the reference point to the edge
    	            // point on the wall being hit.
    	            float x1 = got.reference.x;
    	            float y1 = got.reference.y;
    	            float x2 = got.direction.x;
    	            float y2 = got.direction.y;
    	        	
    	            if (OverlapTester.overlapCircleRectangle(got.bounds, border.bounds)) 
    	            {
    	            	Assets.playSound(Assets.gotiWall, got.moveVelocity * deltaTime);
    	            	switch(i)
    		                {
    		                case 0://left wall x-2
    		                	// Gotis use their own limits: a centre at or beyond 2.4 goes back
    		                	// to 2.5, where the striker uses 2.5 and 2.6.
    		                	if(got.position.x <= 2.4f)
    		                    {
    		                		goti.get(l).setHorizontalPosition(2.5f);
    		                    }
    		                	// The same mirror reflection as for the striker: vertical walls
    		                	// mirror the start in y, horizontal walls mirror it in x.
    		                	y1 = y2 + (y2 - y1);
    		                	point = getDirectionPoint(x2, y2, x1, y1);
    		                	break;
    		                case 1: //top wall y-30
    		                	if(got.position.y >= 29.6f)
    		                    {
    		                		goti.get(l).setVerticalPosition(29.5f);
    		                    }
    		                	x1 = x2 + (x2 - x1);
    		                	point = getDirectionPoint(x2, y2, x1, y1);
    		                	break;
    		                case 2://right wall x-22
    		                	if(got.position.x >= 21.6f)
    		                    {
    		                		goti.get(l).setHorizontalPosition(21.5f);
    		                    }	
    		                	y1 = y2 + (y2 - y1);
    		                	point = getDirectionPoint(x2, y2, x1, y1);
    		                	break;
    		                case 3://bottom wall y-10
    		                	if(got.position.y <= 10.4f)
    		                    {
    		                		goti.get(l).setVerticalPosition(10.5f);
    		                    }
    		                	x1 = x2 + (x2 - x1);
    		                	point = getDirectionPoint(x2, y2, x1, y1);
    		                	break;
    		                }
    	            	goti.get(l).direction.x = point.x;
    	                goti.get(l).direction.y = point.y;
              		  	// The path restarts here, so the next bounce mirrors from this leg.
              		  	goti.get(l).reference.set(goti.get(l).position);
    	    		}   
                }
                
                len1 = pockets.size();
                for (int i = 0; i < len1; i++) 
                {
                        GameObjectCircle pocket = pockets.get(i);
                        if (OverlapTester.overlapCircles(got.bounds, pocket.bounds)) 
                        {
                        	Assets.playSound(Assets.gotiPocket, got.moveVelocity * deltaTime);
                            // A pocketed goti is recorded in remove and parked
                            // at (2,2), off the board, so the rest of this pass skips it.
                            goti.get(l).state = Goti.GOTI_STATE_POCKET;
                            goti.get(l).moveVelocity = 0;
                            goti.get(l).visible = false;
                            // Indexes are recorded in the order the gotis are pocketed, with count
                            // advancing once per entry.
                            remove[count] = l;
                            count++;
                            goti.get(l).position.set(2,2);
                            goti.get(l).bounds.center.set(goti.get(l).position);
                        }
                }
                
                if(goti.get(l).state == Goti.GOTI_STATE_POCKET)
                    continue;
                
                // step along the path from the previous position to find the first contact point
                Circle bounds = new Circle(got.previousPosition.x,got.previousPosition.y,Goti.GOTI_RADIUS);
                lineDrawShort.setVectors(got.previousPosition, got.direction);	
                dist = bounds.center.distSquared(got.position);
                
	            while(dist>0.0001f && dist<3)
	            {	
                    bounds.center.set(lineDrawShort.generate());
                    
                    int colsFlag = 0;
                    int len2 = goti.size();
                    for(int i = 0; i<len2;i++)
                    {
						// A pair is skipped when got.gotiArray[i] is set. Whenever one goti
						// resolves a contact with another, it marks itself in the other's
						// gotiArray, so the other's own turn does not resolve the same pair back.
						if(i != l && got.gotiArray[i] == false)
						{	
							Goti got2 = (goti.get(i));
	                        if(OverlapTester.overlapCircles(bounds, got2.bounds))
	                        {
	                            // The other goti must lie ahead of the test point along this
	                            // goti's path. The call also sets collisionDistance for the split.
	                            if(validateCollision(bounds.center, got.direction, got2.position))
	                            {
		                        	if(colsFlag == 0)
		                        	{goti.get(l).setPosition(bounds.center.x,bounds.center.y);colsFlag = 1;}
		                            
		                            // Touching a black goti sets lose, even when the mover is
		                            // white or the queen.
		                            if(got2.type == Goti.GOTI_TYPE_BLACK)
		                            {
		                            	lose = true;
		                            }
		    
		                            // This marks goti i so that its own turn skips goti l; got is
		                            // re-read from the list for the positions below.
		                            goti.get(i).gotiArray[l] = true;
		                            got = (goti.get(l));
		                            float x1 = got2.position.x;
		                            float y1 = got2.position.y;
		                            float x2 = got.position.x;
		                            float y2 = got.position.y;
		                            // A resting goti is pushed along the line of centres, and the
		                            // mover is turned 1.571 to one side by the sign of whichSide,
		                            // as in the striker case.
		                            if(got2.state == Goti.GOTI_STATE_IDLE)
		                            {
		                            	Assets.playSound(Assets.gotiGoti, got.moveVelocity * deltaTime);
		                                
		                                point = getDirectionPoint(x2, y2, x1, y1);
		                                goti.get(i).direction.x = point.x;
		                                goti.get(i).direction.y = point.y;
		                             	goti.get(i).state = Goti.GOTI_STATE_MOVING;
		                             	
		                                x = (x1);
		                            	y = (y1);
		                            	x=x-x2;y=y-y2;
		                            	float xnew=x,ynew=y;
		                            	whichSide = (x2 - got.direction.x)*(y1 - got.direction.y) - (y2 - got.direction.y)*(x1 - got.direction.x);
		                            	
		                            	if(whichSide > 0)
		                            	{
		                            		angle = (float) 1.571;
		                            		
		                            		xnew = (float)Math.cos(angle)*x - (float)Math.sin(angle)*y;
		                                    ynew = (float)Math.sin(angle)*x + (float)Math.cos(angle)*y;
		                            	}
	
		                                else if(whichSide < 0)
		                                {
		                                	angle = (float) 1.571;
		                                	
		                                	xnew = (float)Math.cos(angle)*x + (float)Math.sin(angle)*y;
		                                    ynew = -x*(float)Math.sin(angle) + (float)Math.cos(angle)*y;		                            		
		                                }
		                                xnew=xnew+x2;ynew=ynew+y2; 
		                                
		                                point = getDirectionPoint(x2, y2, xnew, ynew);
		                                
		                                goti.get(l).direction.x = point.x;
		                                goti.get(l).direction.y = point.y;
		                                
		                                // Goti-to-goti splits divide by 0.64 instead of 0.81.
		                                // Example: preVelocity 10 and collisionDistance 0.16 give
		                                // ratio 0.25, so the struck goti moves at 7.5 and the
		                                // mover at 2.5.
		                                goti.get(i).moveVelocity = preVelocity*(1-(collisionDistance/0.64f));
		                                if((int)goti.get(l).direction.x==(int)goti.get(i).direction.x && (int)goti.get(l).direction.y==(int)goti.get(i).direction.y)
		                                {
		                                	goti.get(l).moveVelocity = 0;
		                                }
		                                else goti.get(l).moveVelocity = preVelocity*((collisionDistance/0.64f));
	                                	
	                                	goti.get(l).reference.set(goti.get(l).position);
		                                goti.get(i).reference.set(goti.get(i).position);
		                            }		                            
		                            else if(got2.state == Goti.GOTI_STATE_MOVING)
	                                {
		                            	// When the speeds are within 2 of each other, the two
		                            	// gotis swap paths; a head-on pair, detected by the edge
		                            	// point behind the mover, is stopped first.
		                            	if(Math.abs(got.moveVelocity-got2.moveVelocity) < 2)
		                        		{
		                        			if(validateCollision(got.position, got.direction, got2.position) && validateCollision(got2.position, got2.direction, got.position))
		                        			{
		                        				Assets.playSound(Assets.gotiGoti, got.moveVelocity * deltaTime);
		                        				Vector2 temp = new Vector2();
		                        				temp.set(getDirectionPoint(got.direction.x, got.direction.y, got.position.x, got.position.y));
		                        				if((int)got2.direction.x==(int)temp.x && (int)got2.direction.y==(int)temp.y)
		                        				{
		                        					goti.get(l).moveVelocity = 0;
		                                 			goti.get(i).moveVelocity = 0;
		                        				}	
		                        			   
		                        				temp.set(got.direction);
		                                		got.direction.set(got2.direction);
		                                		got2.direction.set(temp);
		                                		
												goti.get(l).reference.set(goti.get(l).position);
		                		                goti.get(i).reference.set(goti.get(i).position);

		                        			}
		                        		}
		                        		else if(got.moveVelocity>got2.moveVelocity)
		                        		{
		                        			Assets.playSound(Assets.gotiGoti, got.moveVelocity * deltaTime);
		                                    
		                        			point = getDirectionPoint(x2, y2, x1, y1);
		                                    goti.get(i).direction.x = point.x;
		                                    goti.get(i).direction.y = point.y;
		                                	
		                                	x = (x1);
		                                	y = (y1);
		                                	x=x-x2;y=y-y2;
		                                	float xnew=x,ynew=y;
		                                	whichSide = (x2 - got.direction.x)*(y1 - got.direction.y) - (y2 - got.direction.y)*(x1 - got.direction.x);

		                                	if(whichSide > 0)
		                                	{
		                                		angle = (float) 1.571;
		                                		xnew = (float)Math.cos(angle)*x - (float)Math.sin(angle)*y;
			                                    ynew = (float)Math.sin(angle)*x + (float)Math.cos(angle)*y;	
		                                	}
		
		                                    else if(whichSide < 0)
		                                    {
		                                    	angle = (float) 1.571;
		                                    	
		                                    	xnew = (float)Math.cos(angle)*x + (float)Math.sin(angle)*y;
		                                        ynew = -x*(float)Math.sin(angle) + (float)Math.cos(angle)*y;		                            		
		                                    }
		                                    xnew=xnew+x2;ynew=ynew+y2; 
		                                     
		                                    point = getDirectionPoint(x2, y2, xnew, ynew);
		                                    
		                                    goti.get(l).direction.x = point.x;
		                                    goti.get(l).direction.y = point.y;
		                                    
		                                    goti.get(i).moveVelocity = preVelocity*(1-(collisionDistance/0.64f));
		                                    if((int)goti.get(l).direction.x==(int)goti.get(i).direction.x && (int)goti.get(l).direction.y==(int)goti.get(i).direction.y)
		                                    {
		                                    	goti.get(l).moveVelocity = 0;
		                                    }
		                                    else goti.get(l).moveVelocity = preVelocity*((collisionDistance/0.64f));
	                                    	
		                                    goti.get(l).reference.set(goti.get(l).position);
			                                goti.get(i).reference.set(goti.get(i).position);
		                                     
	                        	        }
	                        	        else 
	                        	        {
	                        	        	// Here the other goti is faster and is treated as the
	                        	        	// hitter, so it must have this goti ahead on its path.
	                        	        	if(validateCollision(got2.position, got2.direction, got.position))
		                        			{
	                        	        		Assets.playSound(Assets.gotiGoti, got2.moveVelocity * deltaTime);
	                        	        		
	                    	        			// This goti is pushed along the line from the faster
	                    	        			// goti's centre through its own centre.
	                    	        			point = getDirectionPoint(x1, y1, x2, y2);
	                                    		goti.get(l).direction.x = point.x;
	                                    		goti.get(l).direction.y = point.y;
	                                    		
	                                    		x = (x2);
		                                        	y = (y2);
		                                        	x=x-x1;y=y-y1;
		                                        	float xnew=x,ynew=y;
		                                        	whichSide = (x1 - got2.direction.x)*(y2 - got2.direction.y) - (y1 - got2.direction.y)*(x2 - got2.direction.x);
		                                        	if(whichSide > 0)
		                                        	{
		                                        		angle = (float) 1.571;
		                                        		xnew = (float)Math.cos(angle)*x - (float)Math.sin(angle)*y;
			                                            ynew = (float)Math.sin(angle)*x + (float)Math.cos(angle)*y;	                                            		
		                                        	}
		
		                                            else if(whichSide < 0)
		                                            {
		                                            	angle = (float) 1.571;
		                                            	
		                                            	xnew = (float)Math.cos(angle)*x + (float)Math.sin(angle)*y;
		                                                ynew = -x*(float)Math.sin(angle) + (float)Math.cos(angle)*y;	                                            		
		                                            }
		                                            xnew=xnew+x1;ynew=ynew+y1; 
		                                            
		                                            point = getDirectionPoint(x1, y1, xnew, ynew);
		                                            
		                                            goti.get(i).direction.x = point.x;
		                                            goti.get(i).direction.y = point.y;
		                                            
		                                            // This goti's speed is the faster goti's speed times
		                                            // (1 minus collisionDistance/0.64).
		                                            goti.get(l).moveVelocity = got2.moveVelocity*(1-(collisionDistance/0.64f));
		                                            if((int)goti.get(l).direction.x==(int)goti.get(i).direction.x && (int)goti.get(l).direction.y==(int)goti.get(i).direction.y)
		                                            {
		                                            	goti.get(i).moveVelocity = 0;
		                                            }
		                                            else 
		                                            {
		                                            	goti.get(i).newFlag = 1;
		                                            	// The faster goti's deferred speed is its own
		                                            	// current speed times the ratio. Its newFlag is
		                                            	// checked when the loop reaches its index, so a goti
		                                            	// with an index below l keeps the flag until the
		                                            	// next call.
		                                            	goti.get(i).newVelocity = goti.get(i).moveVelocity*(collisionDistance/0.64f);
		                                            }
		                                            goti.get(l).reference.set(goti.get(l).position);
		                                            goti.get(i).reference.set(goti.get(i).position);
		                        			}
	                        	        }
	                                }
	                            }
	                        }
                        }
                    }
                    if(colsFlag == 1)break;
                     dist = bounds.center.distSquared(got.position);
                }
            }
            else if(got.state == Goti.GOTI_STATE_IDLE)
            {
            	// A resting goti looks for moving gotis that overlap it. This catches contacts the
            	// moving goti's own sweep has not resolved, for example when that goti comes later
            	// in the list or its sweep did not run.
            	len1 = goti.size();   
                
            	for (int i = 0; i < len1; i++) 
                {
                    if(i != l && got.gotiArray[i] == false)
                    {
                    	Goti got2 = (goti.get(i));
	                    if(OverlapTester.overlapCircles(got.bounds, got2.bounds))
	                    {
		            		if(got2.state == Goti.GOTI_STATE_MOVING)
		                    {
		            			float dist2;	
		            		    
		                    	// The moving goti is swept back along its own path to the first
		                    	// point touching the resting one, and is placed there if such a
		                    	// step is found.
		                    	Circle bounds = new Circle(got2.previousPosition.x,got2.previousPosition.y,Goti.GOTI_RADIUS);
		                        lineDrawShort.setVectors(got2.previousPosition, got2.direction);	
		                        dist2 = bounds.center.distSquared(got2.position);
		                        
		                        while(dist2>0.0001f && dist2<3)
		                        {
		                            bounds.center.set(lineDrawShort.generate());
		                            if(OverlapTester.overlapCircles(bounds, got.bounds))
		                            {
		                            	goti.get(i).setPosition(bounds.center.x,bounds.center.y);
		                                break;
		                            }
		                            
		                             dist2 = bounds.center.distSquared(got2.position);
		                        }	                        
		            		
			    		        // The moving goti must have the resting one ahead on its path. The
			    		        // call also sets collisionDistance for the split.
			    		        if(validateCollision(got2.position, got2.direction, got.position))
				                {
			    		        	Assets.playSound(Assets.gotiGoti, got2.moveVelocity * deltaTime);
			                        
			                        // Both colours are tested here, so a loss is recorded if
			                        // either piece in the contact is black.
			                        if(got.type == Goti.GOTI_TYPE_BLACK)
			                        {
	                	                lose = true;
			                        }
			                        if(got2.type == Goti.GOTI_TYPE_BLACK)
			                        {
			                        	lose = true;
			                        }
			                        // Marking the mover's gotiArray stops the mover's own turn
			                        // from resolving this pair again.
			                        goti.get(i).gotiArray[l] = true;
			                        got2 = (goti.get(i));
			                        float x2 = got2.position.x;
			                        float y2 = got2.position.y;
			                        float x1 = got.position.x;
			                        float y1 = got.position.y;
			                    		
			                        // The resting goti is set moving along the line from the
			                        // hitter's centre through its own centre, and the hitter is
			                        // then deflected.
			                        point = getDirectionPoint(x2, y2, x1, y1);
			                        goti.get(l).direction.x = point.x;
		                            goti.get(l).direction.y = point.y;
			                        goti.get(l).state = Goti.GOTI_STATE_MOVING;
		                             	
			                        x = (x1);
			                    	y = (y1);
			                    	x=x-x2;y=y-y2;
			                    	float xnew=x,ynew=y;
			                    	whichSide = (x2 - got2.direction.x)*(y1 - got2.direction.y) - (y2 - got2.direction.y)*(x1 - got2.direction.x);
			                    	
			                    	if(whichSide > 0)
			                    	{
			                    		angle = (float) 1.571;
			                    		
			                    		xnew = (float)Math.cos(angle)*x - (float)Math.sin(angle)*y;
			                            ynew = (float)Math.sin(angle)*x + (float)Math.cos(angle)*y;
			                    	}

			                        else if(whichSide < 0)
			                        {
			                        	angle = (float) 1.571;
			                        	
			                        	xnew = (float)Math.cos(angle)*x + (float)Math.sin(angle)*y;
			                            ynew = -x*(float)Math.sin(angle) + (float)Math.cos(angle)*y;		                            		
			                        }
			                        xnew=xnew+x2;ynew=ynew+y2; 
			                        
			                        point = getDirectionPoint(x2, y2, xnew, ynew);
			                        
			                        goti.get(i).direction.x = point.x;
			                        goti.get(i).direction.y = point.y;
			                        
			                        // The resting goti's speed is the hitter's speed times (1
			                        // minus collisionDistance/0.64). The hitter stops on a
			                        // matching truncated edge point; otherwise its reduced speed
			                        // is deferred through newFlag.
			                        goti.get(l).moveVelocity = got2.moveVelocity*(1-(collisionDistance/0.64f));
			                        if((int)goti.get(l).direction.x==(int)goti.get(i).direction.x && (int)goti.get(l).direction.y==(int)goti.get(i).direction.y)
			                        {
			                        	goti.get(i).moveVelocity = 0;
			                        }
			                        else 
			                        {
			                        	goti.get(i).newFlag = 1;
			                        	goti.get(i).newVelocity = goti.get(i).moveVelocity*(collisionDistance/0.64f);
			                        }
            	                  	goti.get(l).reference.set(goti.get(l).position);
    	                	        goti.get(i).reference.set(goti.get(i).position);
			                        }
		                    }	
			            }
                    }
                }
            }
            
            // A deferred speed is applied only if this goti's speed equals its speed at the start
            // of its turn; if a contact in this pass already changed it, newVelocity is dropped.
            // Both fields are cleared whether or not the speed was applied.
            if(goti.get(l).newFlag == 1)
            {
            	if(preVelocity == goti.get(l).moveVelocity)goti.get(l).moveVelocity = goti.get(l).newVelocity;
            	goti.get(l).newFlag = 0;
            	goti.get(l).newVelocity = 0;
            }
        }
            
    }
    
    /**
     * Extends the line from (x3,y3) through (x2,y2) beyond (x2,y2) until it meets the boundary of
     * the rectangle x 2..22, y 10..30. Example: from (12,15) through (12,20) it returns (12,30).
     */
    public Vector2 getDirectionPoint(float x3, float y3, float x2, float y2)
    {
    	Vector2 point = new Vector2();
    	float m,c,x,y;
    	
    	// A vertical line leaves m at 0. Every branch below where x3 equals x2 ignores m, and c
    	// then equals y3.
    	if(Math.abs(x3 - x2)== 0 )
    	{
    		m = 0;
    	}
    	else
    	{
    		m = (y3 - y2)/(x3 - x2);
    	}
    	// c is the line's y-intercept, so any x on the line gives y = m*x + c.
    	c = y3 - m*x3;
    	
    	// For upward motion the code aims at y 30 first and falls back to a side edge if the line
    	// leaves the rectangle before reaching it. Example: from (12,20) through (20,24), m is 0.5
    	// and c is 14, so y 30 gives x 32, which is past 22, and the result becomes (22,25).
    	if(y3<y2)
    	{
    		if(x3==x2)
    		{
    			y = 30;
    			x = x3;
    		}
    		else if(x3<x2)
    		{
    			y = 30;
    			x = (y-c)/m;
    			// Because x grows along this path, only the right edge can be crossed before the
    			// top; the branch below handles the left edge.
    			if(x>22)
    			{
    				x = 22;
    				y = m*x + c;
    			}
    		}
    		else
    		{
    			y = 30;
    			x = (y-c)/m;
    			if(x<2)
    			{
    				x = 2;
    				y = m*x + c;
    			}
    		}
    	}
    	else if(y3>y2)
    	{
    		// Downward motion mirrors the case above, with y 10 as the first target.
    		if(x3==x2)
    		{
    			y = 10;
    			x = x3;
    		}
    		else if(x3<x2)
    		{
    			y = 10;
    			x = (y-c)/m;
    			if(x>22)
    			{
    				x = 22;
    				y = m*x + c;
    			}
    		}
    		else
    		{
    			y = 10;
    			x = (y-c)/m;
    			if(x<2)
    			{
    				x = 2;
    				y = m*x + c;
    			}
    		}
    	}
    	else
    	{
    		// On a horizontal path y stays at y3 because m is 0, and x is set to the side edge the
    		// path points toward.
    		if(x3<x2)
    		{
    			x = 22;
    			y = m*x + c;
    		}
    		else if(x3>x2)
    		{
    			x = 2;
    			y = m*x + c;
    		}
    		else
    		{
    			// Coincident points give no direction, so the start point itself is returned, and
    			// it need not lie on any edge.
    			x = x3;
    			y = y3;
    		}
    	}
    	
    	// Except for coincident points, each result has x exactly 2 or 22, or y exactly 10 or 30.
    	// The exact comparisons in validateCollision depend on that.
    	point.set(x, y);
    	
    	return point;
	}
    
    /**
     * Decides whether center lies ahead of pos on the path from pos toward the edge point dir, and
     * stores in collisionDistance the squared distance from center to its foot on that path line.
     * The test used depends on which edge dir lies on, checked in the order x 2, x 22, y 10, y 30.
     * If dir lies on none of them, the result is false.
     */
    public boolean validateCollision(Vector2 pos, Vector2 dir, Vector2 center)
    {   
    	boolean valid = false;
    	float x,y,m1,c1,m2,c2;
    	// On a near-vertical path the foot of the perpendicular keeps pos.x and takes center's y.
    	if(Math.abs(dir.x-pos.x)<0.01f)
    	{
    		x = pos.x;
    		y = center.y;
    	}
    	else if(Math.abs(dir.y-pos.y)<0.01f)
    	{
    		// On a near-horizontal path the foot keeps pos.y and takes center's x.
    		y = pos.y;
    		x = center.x;
    	}
    	else 
    	{
    		// In the general case the path line runs through dir with slope m1, the perpendicular
    		// through center has slope m2 = -1/m1, and their crossing is the foot. Example: pos
    		// (10,15), dir (22,27) and center (14,20) give m1 1, c1 5, m2 -1 and c2 34, so the
    		// foot is (14.5,19.5) and collisionDistance is 0.5.
    		m1 = (dir.y-pos.y)/(dir.x-pos.x);
    		c1 = dir.y-(dir.x*m1);
    		m2 = -1* ((dir.x-pos.x)/(dir.y-pos.y));
    		c2 = center.y - center.x*m2;
    		x = (c1-c2)/(m2-m1);
    		y = m1*x + c1;
    	}
    	
    	// The distance is stored on the object rather than returned, and callers read it right
    	// after this call.
    	collisionDistance =  center.distSquared(x, y);
    	
    	// For dir on x 2 the foot must lie left of pos, for x 22 right of it, for y 10 below it
    	// and for y 30 above it. In the example above dir.x is 22 and the foot x 14.5 is past
    	// pos.x 10, so the contact is valid.
    	if(dir.x==2)
    	{
    		if(!(pos.x<=x))
    		{
    			valid = true;
    		}
    		else valid = false;
    	}
    	else if(dir.x==22)
    	{
    		if(!(pos.x>=x))
    		{
    			valid = true;
    		}
    		else valid = false;
    	}
    	else if(dir.y==10)
    	{
    		if(!(pos.y<=y))
    		{
    			valid = true;
    		}
    		else valid = false;
    	}
    	else if(dir.y==30)
    	{
    		if(!(pos.y>=y))
    		{
    			valid = true;
    		}
    		else valid = false;
    	}
    	
    	return valid;
    }  
    
    /**
     * Rebuilds all objects in the original order, because the collision switches depend on wall
     * indexes. It also puts the striker back on the bottom side and clears the loss flag.
     */
    public void resetLevel() {
        // generateLevel only appends, so the lists are emptied first to keep exactly 17 gotis, 4
        // pockets and 4 walls, with the walls at indexes 0..3.
        goti.clear();
        pockets.clear();
        borders.clear();
        generateLevel();
        
        striker.setSide(Striker.STRIKER_SIDE_BOTTOM);
        striker.setDefaultPosition();
        lose = false;
        
        // remove and count keep their old values until the next goti pass clears them.
        state = WORLD_STATE_RUNNING;
    }
}
