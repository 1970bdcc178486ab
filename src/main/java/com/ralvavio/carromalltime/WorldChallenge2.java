/*
 * Simulates one carrom challenge board: it lays out a queen, six white and six black gotis, four
 * corner pockets and four border rectangles, then on each update moves the striker and every goti
 * and resolves their contacts. Walls mirror a mover's heading, and pockets park the piece off the
 * board. In body contacts the struck piece goes along the line of centres while the mover takes a
 * quarter turn, and the incoming speed is split by the collisionDistance that the latest
 * validateCollision call stored. The lose flag is raised when the striker is pocketed or when
 * certain contacts involve a black goti, and resetLevel rebuilds the layout and clears it.
 */
package com.ralvavio.carromalltime;

import com.ralvavio.framework.math.Circle;
import com.ralvavio.framework.math.OverlapTester;
import com.ralvavio.framework.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class WorldChallenge2 {
	/**
	 * The border clamps and getDirectionPoint's edges keep play within x 2 to 22 and y 10 to 30, a
	 * square inside this 24 by 40 world.
	 */
	public static final float WORLD_WIDTH = 24.0f;
	public static final float WORLD_HEIGHT = 40.0f;
	public static final int WORLD_STATE_RUNNING = 0;
	public static final int WORLD_STATE_GAME_OVER = 1;
	
	/**
	 * Set when the striker is pocketed or when a black goti is involved in a checked contact; once
	 * true it stays true until resetLevel.
	 */
	boolean lose =false;
	/**
	 * Starts at (12, 12.6), just above the bottom edge y 10 of the play area.
	 */
	public Striker striker = new Striker(12.0f, 12.6f);   // x, y
	/**
	 * List positions double as goti ids: gotiArray flags and the remove array both hold indexes
	 * into this list, so reordering it would change which goti those refer to.
	 */
	public List<Goti> goti; 
	public List<GameObjectCircle> pockets;
	public List<GameObjectRectangle> borders;
	public Player playerOne;
	
	/**
	 * Only WORLD_STATE_RUNNING is assigned within this class, by the constructor and by
	 * resetLevel.
	 */
	public int state;
	/**
	 * One sweep helper shared by every swept check; each use calls setVectors with a fresh start
	 * and direction before taking samples from it.
	 */
	LineDrawingShort lineDrawShort;
	public int count;
	/**
	 * Indexes of gotis pocketed during the latest checkGotiCollisions call. Only the first count
	 * entries are filled; the rest are 0, which is also a real index. The 13 gotis fit in the 19
	 * slots.
	 */
	public int remove[];
	
	/**
	 * Squared distance from a target's centre to the mover's line of travel, written by every
	 * validateCollision call and read by the speed splits that follow it; 0 means a dead-centre
	 * hit.
	 */
	public float collisionDistance;
	
	
	public WorldChallenge2(){
		// The bottom side is the only side used by this challenge, and resetLevel sets it again.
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
	 * Fills the three lists with the fixed layout; it only appends, so resetLevel clears them
	 * first to avoid duplicates.
	 */
	private void generateLevel(){
		//-------Carrom Disc Size = 24x24
		//----------Center Goti
		Goti goti1 = new Goti( 12, 20, Goti.GOTI_TYPE_QUEEN);
        // The queen sits at the board centre (12,20), and the other twelve ring it on a 2-unit
        // grid at x 8 to 16 and y 17, 20 and 23, with whites and blacks alternating along the
        // rows.
        goti.add(goti1);
        
     //----------White Goti
        Goti goti2 = new Goti( 12, 23, Goti.GOTI_TYPE_WHITE);
        goti.add(goti2);
        Goti goti3 = new Goti( 12,17, Goti.GOTI_TYPE_WHITE);
        goti.add(goti3);
        Goti goti4 = new Goti( 8,23, Goti.GOTI_TYPE_WHITE);
        goti.add(goti4);
        Goti goti5 = new Goti( 8,17, Goti.GOTI_TYPE_WHITE);
        goti.add(goti5);
        Goti goti6 = new Goti( 16, 23, Goti.GOTI_TYPE_WHITE);
        goti.add(goti6);
        Goti goti7 = new Goti( 16,17, Goti.GOTI_TYPE_WHITE);
        goti.add(goti7);
        
     //------------Black Goti
        Goti goti8 =new Goti( 10, 23, Goti.GOTI_TYPE_BLACK);
        goti.add(goti8);
        Goti goti9 =new Goti( 10,17, Goti.GOTI_TYPE_BLACK);
        goti.add(goti9);
        Goti goti10 =new Goti( 8, 20, Goti.GOTI_TYPE_BLACK);
        goti.add(goti10);
        Goti goti11 =new Goti( 14, 23, Goti.GOTI_TYPE_BLACK);
        goti.add(goti11);
        Goti goti12 =new Goti( 14,17, Goti.GOTI_TYPE_BLACK);
        goti.add(goti12);
        Goti goti13 =new Goti( 16, 20, Goti.GOTI_TYPE_BLACK);
        goti.add(goti13);
        
        
        //-----Pockets
       GameObjectCircle pocket1 = new GameObjectCircle(2.46f, 10.46f, 0.4f);   //x, y, r
       // Each pocket sits 0.46 in from a corner of the 2 to 22 by 10 to 30 area, with radius 0.4.
       this.pockets.add(pocket1);
       
       GameObjectCircle pocket2 = new GameObjectCircle(2.46f, 29.54f, 0.4f);
       this.pockets.add(pocket2);
       
       GameObjectCircle pocket3 = new GameObjectCircle(21.54f, 29.54f, 0.4f);
       this.pockets.add(pocket3);
       
       GameObjectCircle pocket4 = new GameObjectCircle(21.54f, 10.46f, 0.4f);
       this.pockets.add(pocket4);

        
       
     //---------Boundaries
       GameObjectRectangle border1 = new GameObjectRectangle(1.0f, 20.0f, 2.0f, 24.0f);
       // Added in the order left, top, right, bottom; switch cases 0 to 3 in both collision passes
       // rely on this order to pick which wall to mirror against and which clamp to apply.
       this.borders.add(border1);
       
       GameObjectRectangle border2 = new GameObjectRectangle(12.0f, 31.0f, 24.0f, 2.0f);
       this.borders.add(border2);
       
       GameObjectRectangle border3 = new GameObjectRectangle(23.0f, 20.0f, 2.0f, 24.0f);
       this.borders.add(border3);
       
       GameObjectRectangle border4 = new GameObjectRectangle(12.0f, 9.0f, 24.0f, 2.0f);
       this.borders.add(border4);      

		
	}
	
	/**
	 * Advances every body, pocketed gotis included, then resolves contacts; collisions are skipped
	 * only when the striker is not moving and no unpocketed goti is moving.
	 */
	public void update(float deltaTime){
		
		striker.update(deltaTime);
		int len = goti.size();
		for(int i =0; i<len; i++)
		{
			goti.get(i).update(deltaTime);
		}
		
		// When the striker is not moving, collisions are only checked while at least one goti is
		// moving.
		if(striker.state!= Striker.STRIKER_STATE_MOVING)
		{
			boolean gotiMovingFlag = false;
			len = goti.size();
			for(int i =0; i<len; i++)
			{
				if((goti.get(i).state != Goti.GOTI_STATE_POCKET))
				{
					if(goti.get(i).state == Goti.GOTI_STATE_MOVING)
					{
						gotiMovingFlag = true;
						break;	
					}
				}
			}
			
			if(gotiMovingFlag == true)
			{
				checkCollisions(deltaTime);
			}
		}
		else
		{
			checkCollisions(deltaTime);
		}
	}
	
	
	//------,Checking Collisions
	
	private void checkCollisions(float deltaTime)
	{
		// Striker contacts go first, so a goti it strikes is already MOVING with its new direction
		// when the goti pass runs in the same frame, and a deferred speed flagged on a goti there
		// can be settled in that goti's turn.
		checkStrikerCollisions(deltaTime);
		checkGotiCollisions(deltaTime);	
	}
	
	//------Checking Striker Collisions
	
	private void checkStrikerCollisions(float deltaTime)
	{
		// The incoming speed is saved before anything changes it, because the splits below share
		// it out after striker.moveVelocity has been overwritten, and each goti hit at the same
		// sample point gets a share of this same original speed.
		Vector2 point = new Vector2();
		float preVelocity = striker.moveVelocity;
		
		
		if(striker.state == Striker.STRIKER_STATE_MOVING)
		{
			//------Checking DeFlect Collisions
			int len = borders.size();
			// A striker touching two walls in a corner is mirrored twice, the second time from the
			// reference and direction the first mirror just set.
			for(int i =0; i<len ; i++)
			{
				GameObjectRectangle rect = borders.get(i);
				
				float x1 = striker.reference.x;
				float y1 = striker.reference.y;
				
				float x2 = striker.direction.x;
				float y2 = striker.direction.y;
				
				if(OverlapTester.overlapCircleRectangle(striker.bounds, rect.bounds)){
					Assets.playSound(Assets.strikerWall, striker.moveVelocity * deltaTime); //sound effect			
					switch(i)
					{
						case 0:
							// The striker is pulled back to 2.6 only when its centre has reached
							// 2.5 or less; a smaller overlap leaves it in place.
							if(striker.position.x <= 2.5f)
								striker.setHorizontalPosition(2.6f);
							// Side walls flip the vertical offset of the ray's start about the
							// wall point, and a new ray is cast from the wall point through that
							// mirror. Example: reference (12,20) and direction (2,25) give y1 =
							// 30, and getDirectionPoint(2,25,12,30) returns (12,30), so the slope
							// of -0.5 becomes 0.5.
							y1 = y2 + (y2 - y1);
							point.set(getDirectionPoint(x2, y2, x1, y1));
							break;
						case 1:
							if(striker.position.y >= 29.5f)
								striker.setVerticalPosition(29.4f);
							// Top and bottom walls mirror the horizontal offset the same way and
							// keep y.
							x1 = x2 + (x2 - x1);
							point.set(getDirectionPoint(x2, y2, x1, y1));
							break;
						case 2:
							if(striker.position.x >= 21.5f)
								striker.setHorizontalPosition(21.4f);
							y1 = y2 + (y2 - y1);
							point.set(getDirectionPoint(x2, y2, x1, y1));
							break;
						case 3:
							if(striker.position.y <= 10.5f)
								striker.setVerticalPosition(10.6f);
							x1 = x2 + (x2 - x1);
							point.set(getDirectionPoint(x2, y2, x1, y1));
							break;
						default:
							
					}
					// The new heading is cast from the wall point, while the reference moves to
					// the striker's actual position so the next mirror starts from there.
					striker.direction.x = point.x;
					striker.direction.y = point.y;
					striker.reference.set(striker.position);
				}
				
				
			}
			
					
			len = pockets.size();
			for(int i =0; i<len ; i++)
			{
				GameObjectCircle circle = pockets.get(i);
				if(OverlapTester.overlapCircles(striker.bounds, circle.bounds)){
					Assets.playSound(Assets.strikerPocket, striker.moveVelocity * deltaTime); //sound effect
					 
					// Pocketing ends striker processing for this frame. The position is parked off
					// the board at (2,2) so no further overlap is detected.
					striker.state = Striker.STRIKER_STATE_POCKET;
					striker.moveVelocity = 0;
					striker.visible = false;
					striker.position.set(2,2);
					striker.bounds.center.set(striker.position);
					lose = true;
					
					
					return;
				}
				
				
			}		
								
			
			//------Checking Goti Collisions
			
			
			if(striker.state == Striker.STRIKER_STATE_POCKET)
				return;
			
			// This sweeps a striker-sized circle from the previous position toward the current one.
			// Fast strikes cannot then tunnel through a goti between frames. The loop ends once
			// the sample is within 0.01 of the current position, or 3 or more squared units past
			// it.
			Circle sBounds =  new Circle(striker.previousPosition.x, striker.previousPosition.y, Striker.STRIKER_RADIUS);
			// The helper is given the current direction edge point, which a wall mirror above may
			// already have changed this frame.
			lineDrawShort.setVectors(striker.previousPosition, striker.direction);
			
			
			float distance =  sBounds.center.distSquared(striker.position);
			while(distance > 0.0001f && distance <3.0f)
			{			
				sBounds.center.set(lineDrawShort.generate());
				boolean gotiFlag = false;
				len = goti.size();
				
				for(int i =0; i<len; i++)
				{
					Goti got = goti.get(i);
					
					if (OverlapTester.overlapCircles(sBounds, got.bounds))
					{
						// Overlap alone is not enough: the goti must lie ahead of the sample point
						// along the heading, so a goti the striker is already moving away from is
						// ignored. This call also sets collisionDistance for the split below.
						if(validateCollision(sBounds.center, striker.direction,got.position))
						{
							// Only the first validated goti moves the striker to the sample point;
							// any further gotis touching that same sample are still resolved from
							// there.
							if(gotiFlag == false)
							{
								striker.setPosition(sBounds.center.x, sBounds.center.y);
								gotiFlag = true;
							}
							
							if(got.type == Goti.GOTI_TYPE_BLACK)//---Hitting a black goti loses the challenge
							{
								lose = true;
							}
							
							float x1 = got.position.x;
							float y1 = got.position.y;
							
							float x2 = striker.position.x;
							float y2 = striker.position.y;
							
							
							
							// An idle goti is sent along the line from the striker's centre
							// through its own and becomes MOVING.
							if(got.state == Goti.GOTI_STATE_IDLE) // --- STRIKER HIT A STILL GOTI
							{
								Assets.playSound(Assets.strikerGoti,  striker.moveVelocity * deltaTime); //sound effect
								//GOTI CALCULATION
								point =  getDirectionPoint(x2, y2, x1, y1);
								goti.get(i).direction.x =	point.x;					
								goti.get(i).direction.y = point.y;
								goti.get(i).state = Goti.GOTI_STATE_MOVING;
								
								//striker computing
								float x =  x1 - x2;
								float y =  y1 - y2;
								float xnew =  x;
								float ynew =  y;		
								
								// The sign of this cross product tells which side of the striker's
								// path the goti is on. It selects a counter-clockwise or clockwise
								// quarter turn of the striker-to-goti vector, and zero, a
								// dead-centre hit, gets no turn. Example: striker (12,12) heading
								// to (12,30) with the goti at (12.5,13) gives whichSide 9, (0.5,1)
								// turns to about (-1,0.5), and the striker's new edge point is
								// (2,17) while the goti's is (21,30).
								float whichSide = ((x2 - striker.direction.x) * (y1 - striker.direction.y))-((y2 - striker.direction.y) * (x1 - striker.direction.x));
								if (whichSide > 0) {
									float angle =  1.571f;
									xnew =   ((float) Math.cos(angle) * x) - ((float) Math.sin(angle) * y);
						            ynew =   ((float) Math.sin(angle) * x) + ((float) Math.cos(angle) * y);
								}
								else if (whichSide < 0) 
								{
									float angle =  1.571f;
									xnew =  ((float) Math.cos(angle) * x) + ((float) Math.sin(angle) * y);
									ynew = (- x * (float) Math.sin(angle)) + ((float) Math.cos(angle) * y);
								}						
								xnew += x2; // re-translate 
								ynew += y2;
								point =  getDirectionPoint(x2, y2, xnew, ynew);
								striker.direction.x = point.x;
								striker.direction.y = point.y;
								
								// The goti keeps more of the incoming speed the closer the hit is
								// to centre. In the example above, collisionDistance 0.25 gives
								// the goti about 0.69 and the striker about 0.31 of preVelocity;
								// at 0 the goti gets all of it.
								goti.get(i).moveVelocity = (1 - (collisionDistance/0.81f)) * preVelocity;
								// When the two edge points match after truncation to whole
								// numbers, both bodies now head for about the same spot, as on a
								// dead-centre hit with no turn, so the striker stops.
								if(((int)striker.direction.x ==(int) goti.get(i).direction.x)   && ((int)striker.direction.y ==(int) goti.get(i).direction.y))
									striker.moveVelocity = 0;
								else
									striker.moveVelocity = (collisionDistance/0.81f) * preVelocity;
								
								// Both references move to the current positions, so the next wall
								// mirror for each body starts from the collision point.
								striker.reference.set(striker.position);
								goti.get(i).reference.set(goti.get(i).position);
									
							}
							else if(got.state == Goti.GOTI_STATE_MOVING)
							{
								
								// Speeds within 2 of each other count as a meeting rather than a
								// chase, and directions are exchanged only when each body lies
								// ahead of the other. These re-checks overwrite collisionDistance,
								// which this branch does not use.
								if(Math.abs(striker.moveVelocity - got.moveVelocity) < 2) // --- STRIKER AND GOTI HAVE ALMOST EQUAL VELOCITY (2)
								{
									if(validateCollision(striker.position, striker.direction, got.position))
									{

										if(validateCollision(got.position, got.direction, striker.position))
										{
											Assets.playSound(Assets.strikerGoti, striker.moveVelocity * deltaTime); //sound effect
											
											Vector2 temp = new Vector2();
											// temp is the edge point behind the striker, the
											// reverse of its heading; a goti heading there too,
											// compared as whole numbers, is coming straight at it,
											// so both stop before the swap.
											temp.set(getDirectionPoint(striker.direction.x, striker.direction.y, striker.position.x, striker.position.y));
											
											if( ((int)got.direction.x == (int)temp.x )   && ((int)got.direction.y ==(int) temp.y))
											{
												striker.moveVelocity = 0;
												goti.get(i).moveVelocity = 0;
											}
												
											temp.set(striker.direction);
											striker.direction.set(got.direction);
											goti.get(i).direction.set(temp);
											
											striker.reference.set(striker.position);
											goti.get(i).reference.set(goti.get(i).position);
										}
									}
								}
								else if(striker.moveVelocity > got.moveVelocity) // --- STRIKER MOVING WITH MORE VELOCITY && GOTI MOVING WITH LESS VELOCIYT
								{
								
									// When a faster striker catches a goti, it is handled like the
									// idle case, except that the goti is already MOVING and is not
									// re-checked for having the striker ahead of it.
									Assets.playSound(Assets.strikerGoti, striker.moveVelocity * deltaTime); //sound effect

									point =  getDirectionPoint(x2, y2, x1, y1);
									goti.get(i).direction.x =	point.x;					
									goti.get(i).direction.y = point.y;
									
									//striker computing
									float x =  x1 - x2;
									float y =  y1 - y2;
									float xnew =  x;
									float ynew =  y;		
									
									float whichSide = ((x2 - striker.direction.x) * (y1 - striker.direction.y))-((y2 - striker.direction.y) * (x1 - striker.direction.x));
									if (whichSide > 0) {
										float angle =  1.571f;
										xnew =   ((float) Math.cos(angle) * x) - ((float) Math.sin(angle) * y);
							           
										ynew =   ((float) Math.sin(angle) * x) + ((float) Math.cos(angle) * y);
									}
									else if (whichSide < 0) 
									{
										
										float angle =  1.571f;
										xnew =  ((float) Math.cos(angle) * x) + ((float) Math.sin(angle) * y);
										ynew = (- x * (float) Math.sin(angle)) + ((float) Math.cos(angle) * y);
									}						
									xnew += x2; // re-translate 
									ynew += y2;
									point =  getDirectionPoint(x2, y2, xnew, ynew);
									striker.direction.x = point.x;
									striker.direction.y = point.y;
									
									goti.get(i).moveVelocity = (1 - (collisionDistance/0.81f)) * preVelocity;
									if(((int)striker.direction.x ==(int) goti.get(i).direction.x)   && ((int)striker.direction.y ==(int) goti.get(i).direction.y))
										striker.moveVelocity = 0;
									else
										striker.moveVelocity = (collisionDistance/0.81f) * preVelocity;
									
									striker.reference.set(striker.position);
									goti.get(i).reference.set(goti.get(i).position);
									
								}
								else // --- STRIKER MOVING WITH LESS VELOCITY && GOTI MOVING WITH MORE VELOCITY
								{						
									// When a faster goti runs into the striker, the roles swap:
									// the goti must have the striker ahead of it, and this call's
									// collisionDistance, measured from the goti's line, drives the
									// split below.
									if(validateCollision(got.position, got.direction, striker.position))
									{
										Assets.playSound(Assets.gotiStriker,  got.moveVelocity * deltaTime); //sound effect


										// The striker is pushed straight away from the goti's
										// centre, and the goti takes the quarter turn.
										point =  getDirectionPoint(x1, y1, x2, y2);  //striker Direction
										striker.direction.x =	point.x;					
										striker.direction.y = point.y;
										
										
										//goti computing
										float x =  x2 - x1;
										float y =  y2 - y1;
										float xnew =  x;
										float ynew =  y;		
										
										float whichSide = ((x1 - got.direction.x) * (y2 - got.direction.y))-((y1 - got.direction.y) * (x2 - got.direction.x));
										if (whichSide > 0) {
											float angle =  1.571f;
											xnew =   ((float) Math.cos(angle) * x) - ((float) Math.sin(angle) * y);
								            ynew =   ((float) Math.sin(angle) * x) + ((float) Math.cos(angle) * y);
										}
										else if (whichSide < 0) 
										{
											float angle =  1.571f;
											xnew =  ((float) Math.cos(angle) * x) + ((float) Math.sin(angle) * y);
											ynew = (- x * (float) Math.sin(angle)) + ((float) Math.cos(angle) * y);
										}						
										xnew += x1; // re-translate 
										ynew += y1;
										
										point =  getDirectionPoint(x1, y1, xnew, ynew);
										goti.get(i).direction.x = point.x;
										goti.get(i).direction.y = point.y;

										striker.moveVelocity = (1 - (collisionDistance/0.81f)) * got.moveVelocity;
										if(((int)striker.direction.x ==(int) goti.get(i).direction.x)   && ((int)striker.direction.y ==(int) goti.get(i).direction.y))
											goti.get(i).moveVelocity = 0;
										else
										{
											// The goti's reduced speed is only flagged here;
											// checkGotiCollisions applies newVelocity at the end
											// of that goti's turn if nothing else has changed its
											// speed by then.
											goti.get(i).newFlag = 1;
											goti.get(i).newVelocity = got.moveVelocity * (collisionDistance/0.81f);
										}
										striker.reference.set(striker.position);
										goti.get(i).reference.set(goti.get(i).position);
									}
									
	
								}								
							}						
						}
					}
				}
				
				// Contacts found at one sample end both the sweep and the method, so later samples
				// are not examined this frame.
				if(gotiFlag == true)
					return;
				
				distance =  sBounds.center.distSquared(striker.position);
			
			}	
			
		}
		else if(striker.state == Striker.STRIKER_STATE_STOP)
		{
			// A stopped striker is only checked against moving gotis that already overlap it.
			int len = goti.size();
			for(int i =0; i<len; i++)
			{	
				Goti got = goti.get(i);
				if (OverlapTester.overlapCircles(striker.bounds, got.bounds))
				{
					if(got.state == Goti.GOTI_STATE_MOVING)
					{
						
						// The goti is walked back along its path from previousPosition and placed
						// at the first sample that touches the striker; if no sample touches it,
						// its position is left as it is.
						Circle gBounds =  new Circle(got.previousPosition.x, got.previousPosition.y, Goti.GOTI_RADIUS);
						lineDrawShort.setVectors(got.previousPosition, got.direction);
						
						float distance =  gBounds.center.distSquared(got.position);
						while(distance > 0.0001f && distance <3.0f)
						{			
							gBounds.center.set(lineDrawShort.generate());
							
							if (OverlapTester.overlapCircles(gBounds, striker.bounds))
							{
								goti.get(i).setPosition(gBounds.center.x, gBounds.center.y);
								break;
							}
							distance =  gBounds.center.distSquared(got.position);	
						}
						
						// If the striker lies ahead of the goti, it is driven away along the line
						// of centres with (1 - collisionDistance/0.81) of the goti's speed. The
						// goti takes the quarter turn, and its reduced speed is deferred through
						// newFlag.
						if(validateCollision(got.position, got.direction, striker.position))
						{
							Assets.playSound(Assets.gotiStriker,  got.moveVelocity * deltaTime); //sound effect


							if(got.type == Goti.GOTI_TYPE_BLACK)//---Hitting a black goti loses the challenge
							{
								lose = true;
							}
							float x1 = got.position.x;
							float y1 = got.position.y;
							
							float x2 = striker.position.x;
							float y2 = striker.position.y;
							
							point =  getDirectionPoint(x1, y1, x2, y2);
							striker.direction.x =	point.x;					
							striker.direction.y = point.y;
							// The striker is set moving again so the moving-state handling applies from
							// the next frame.
							striker.state = Striker.STRIKER_STATE_MOVING;
							
							
							//goti computing
							float x =  x2 - x1;
							float y =  y2 - y1;
							float xnew =  x;
							float ynew =  y;		
							
							float whichSide = ((x1 - got.direction.x) * (y2 - got.direction.y))-((y1 - got.direction.y) * (x2 - got.direction.x));
							if (whichSide > 0) {
								float angle =  1.571f;
								xnew =   ((float) Math.cos(angle) * x) - ((float) Math.sin(angle) * y);
					            ynew =   ((float) Math.sin(angle) * x) + ((float) Math.cos(angle) * y);
							}
							else if (whichSide < 0) 
							{
								float angle =  1.571f;
								xnew =  ((float) Math.cos(angle) * x) + ((float) Math.sin(angle) * y);
								ynew = (- x * (float) Math.sin(angle)) + ((float) Math.cos(angle) * y);
							}						
							xnew += x1; // re-translate 
							ynew += y1;
							
							point =  getDirectionPoint(x1, y1, xnew, ynew);
							goti.get(i).direction.x = point.x;
							goti.get(i).direction.y = point.y;

							striker.moveVelocity = (1 - (collisionDistance/0.81f)) * got.moveVelocity;
							if(((int)striker.direction.x ==(int) goti.get(i).direction.x)   && ((int)striker.direction.y ==(int) goti.get(i).direction.y))
								goti.get(i).moveVelocity = 0;
							else
							{
								goti.get(i).newFlag = 1;
								goti.get(i).newVelocity = got.moveVelocity * (collisionDistance/0.81f);
							}
							striker.reference.set(striker.position);
							goti.get(i).reference.set(goti.get(i).position);
						}
					}
				}					
							
			}
			
		}
		
		
	}
	
	//------Checking Goti Collisions
	
	private void checkGotiCollisions(float deltaTime)
	{	
		// Each goti j is resolved in list order against walls, pockets and other gotis, and its
		// deferred speed is settled at the end of its own turn.
		Vector2 point = new Vector2();
		
		// The pocket record is rebuilt on every call, so count and remove describe only the latest
		// update.
		count = 0;
		for(int i = 0; i < 19; i++)
			remove[i] = 0;
	
		for(int j =0; j<goti.size(); j++)
		{
			Goti got= goti.get(j);
			
			// This is the speed at the start of this goti's turn: the splits after a hit share it
			// out, and the deferred-speed test at the end compares against it.
			float preVelocity = goti.get(j).moveVelocity;
			
			
			if(got.state == Goti.GOTI_STATE_MOVING)
			{				
				//------Checking DeFlect Collisions
				int len = borders.size();
				// Goti clamps sit 0.1 closer to the wall than the striker's (2.4 and 2.5 instead
				// of 2.5 and 2.6); otherwise the mirror works exactly as in the striker pass.
				for(int i =0; i<len ; i++)
				{
					GameObjectRectangle rect = borders.get(i);
					
					float x1 = got.reference.x;
					float y1 = got.reference.y;
					
					float x2 = got.direction.x;
					float y2 = got.direction.y;
					
					if(OverlapTester.overlapCircleRectangle(got.bounds, rect.bounds)){
						
						Assets.playSound(Assets.gotiWall, got.moveVelocity * deltaTime); //sound effect
						
						switch(i)
						{
							case 0:
								if(got.position.x <= 2.4f)
									goti.get(j).setHorizontalPosition(2.5f);
								y1 = y2 + (y2 - y1);
								point.set(getDirectionPoint(x2, y2, x1, y1));
								break;
							case 1:
								if(got.position.y >= 29.6f)
									goti.get(j).setVerticalPosition(29.5f);
								x1 = x2 + (x2 - x1);
								point.set(getDirectionPoint(x2, y2, x1, y1));
								break;
							case 2:
								if(got.position.x >= 21.6f)
									goti.get(j).setHorizontalPosition(21.5f);
								y1 = y2 + (y2 - y1);
								point.set(getDirectionPoint(x2, y2, x1, y1));
								break;
							case 3:
								if(got.position.y <= 10.4f)
									goti.get(j).setVerticalPosition(10.5f);
								x1 = x2 + (x2 - x1);
								point.set(getDirectionPoint(x2, y2, x1, y1));
								break;
							default:
								
						}
						goti.get(j).direction.x = point.x;
						goti.get(j).direction.y = point.y;
						goti.get(j).reference.set(goti.get(j).position);
					}		
				}
						
				
				
				//---Checking if goti enters the pocket
				len = pockets.size();
				// A pocketed goti is parked at (2,2) and recorded in remove. The continue below
				// then makes it skip body contacts and the deferred-speed step on this call.
				for(int i =0; i<len ; i++)
				{
					GameObjectCircle circle = pockets.get(i);
					if(OverlapTester.overlapCircles(got.bounds, circle.bounds)){
						 Assets.playSound(Assets.gotiPocket, got.moveVelocity * deltaTime); //sound effect
						goti.get(j).state = Goti.GOTI_STATE_POCKET;
						goti.get(j).moveVelocity = 0;
						goti.get(j).visible = false;
						remove[count] = j;
						count++;
						goti.get(j).position.set(2,2);
						goti.get(j).bounds.center.set(goti.get(j).position);
					}
					
				}
				
				
				//------Checking Goti Collisions
				if(goti.get(j).state == Goti.GOTI_STATE_POCKET)
					continue;
				
				
				
				// This is the same sweep as for the striker. A goti that moved 2 units since the
				// previous frame gives a squared distance of 4, so no sample is taken for it this
				// frame.
				Circle gBounds =  new Circle(got.previousPosition.x, got.previousPosition.y, Goti.GOTI_RADIUS);
				lineDrawShort.setVectors(got.previousPosition, got.direction);
				
				
				float distance =  gBounds.center.distSquared(got.position);
				while(distance > 0.0001f && distance <3.0f)
				{			
					gBounds.center.set(lineDrawShort.generate());
					boolean gotiFlag = false;
					len = goti.size();
					
					for(int i =0; i<len; i++)
					{
						if(i !=j )
						{
							// When gotiArray[i] is true, goti i has already resolved a hit on this
							// goti. A hit by j marks goti i's entry for j, so i's own turn skips j
							// and the pair is not resolved twice. This class only ever sets these
							// flags to true.
							if(got.gotiArray[i] == false)
							{						
								Goti got2 = goti.get(i);
								
								if (OverlapTester.overlapCircles(gBounds, got2.bounds))
								{
									if(validateCollision(gBounds.center, got.direction, got2.position))
									{
											// validated 
										
										if(gotiFlag == false)
										{
											// Only the first validated contact moves this goti to
											// the sample point.
											goti.get(j).setPosition(gBounds.center.x, gBounds.center.y);
											Goti goti = this.goti.get(j);
											gotiFlag = true;
										}
										
										if(got2.type == Goti.GOTI_TYPE_BLACK)//---Hitting a black goti loses the challenge
										{
											lose = true;
										}
										goti.get(i).gotiArray[j] = true;
										got = goti.get(j);
										float x1 = got2.position.x;
										float y1 = got2.position.y;
										
										float x2 = got.position.x;
										float y2 = got.position.y;
										
										
										
										if(got2.state == Goti.GOTI_STATE_IDLE) // --- GOT HIT A STILL GOTI
										{
											Assets.playSound(Assets.gotiGoti,  got.moveVelocity * deltaTime); //sound effect


											//GOTI CALCULATION
											point =  getDirectionPoint(x2, y2, x1, y1);
											goti.get(i).direction.x =	point.x;					
											goti.get(i).direction.y = point.y;
											goti.get(i).state = Goti.GOTI_STATE_MOVING;
											
											//moving goti computing
											float x =  x1 - x2;
											float y =  y1 - y2;
											float xnew =  x;
											float ynew =  y;		
											
											float whichSide = ((x2 - got.direction.x) * (y1 - got.direction.y))-((y2 - got.direction.y) * (x1 - got.direction.x));
											if (whichSide > 0) {
												float angle =  1.571f;
												xnew =   ((float) Math.cos(angle) * x) - ((float) Math.sin(angle) * y);
									            ynew =   ((float) Math.sin(angle) * x) + ((float) Math.cos(angle) * y);
											}
											else if (whichSide < 0) 
											{
												float angle =  1.571f;
												xnew =  ((float) Math.cos(angle) * x) + ((float) Math.sin(angle) * y);
												ynew = (- x * (float) Math.sin(angle)) + ((float) Math.cos(angle) * y);
											}						
											xnew += x2; // re-translate 
											ynew += y2;
											point =  getDirectionPoint(x2, y2, xnew, ynew);
											goti.get(j).direction.x = point.x;
											goti.get(j).direction.y = point.y;
											
											// These are the same turn and split as in the striker
											// case, but with divisor 0.64. For example,
											// collisionDistance 0.16 sends the struck goti off
											// with 0.75 of preVelocity and leaves this one 0.25.
											goti.get(i).moveVelocity = (1 - (collisionDistance/0.64f)) * preVelocity;
											if(((int)goti.get(j).direction.x ==(int) goti.get(i).direction.x)   && ((int)goti.get(j).direction.y ==(int) goti.get(i).direction.y))
												goti.get(j).moveVelocity = 0;
											else
												goti.get(j).moveVelocity = (collisionDistance/0.64f) * preVelocity;
											
											goti.get(j).reference.set(goti.get(j).position);
											goti.get(i).reference.set(goti.get(i).position);		
												
										}
										else if(got2.state == Goti.GOTI_STATE_MOVING)
										{
											
											// The meeting rule is the striker's: directions are
											// exchanged only when each goti is ahead of the other,
											// and both stop first if they head straight at each
											// other.
											if(Math.abs(got.moveVelocity - got2.moveVelocity) < 2) // --- GOT MOVING WITH ALMOST SAME VELOCITY
											{
												if(validateCollision(got.position, got.direction, got2.position))
												{

													if(validateCollision(got2.position, got2.direction, got.position))
													{
														Assets.playSound(Assets.gotiGoti,  got.moveVelocity * deltaTime); //sound effect

														
														Vector2 temp = new Vector2();
														temp.set(getDirectionPoint(got.direction.x, got.direction.y, got.position.x, got.position.y));
														
														if( ((int)got2.direction.x == (int)temp.x )   && ((int)got2.direction.y ==(int) temp.y))
														{
															goti.get(j).moveVelocity = 0;
															goti.get(i).moveVelocity = 0;
														}
															
														temp.set(got.direction);
														goti.get(j).direction.set(got2.direction);
														goti.get(i).direction.set(temp);
														
														goti.get(j).reference.set(goti.get(j).position);
														goti.get(i).reference.set(goti.get(i).position);
													}
												}
											}
											else if(got.moveVelocity > got2.moveVelocity) // --- GOT MOVING WITH MORE VELOCITY && GOT2 MOVING WITH LESS VELOCIYT
											{
												Assets.playSound(Assets.gotiGoti,  got.moveVelocity * deltaTime); //sound effect


												point =  getDirectionPoint(x2, y2, x1, y1);
												goti.get(i).direction.x =	point.x;					
												goti.get(i).direction.y = point.y;
												
												//moving goti computing
												float x =  x1 - x2;
												float y =  y1 - y2;
												float xnew =  x;
												float ynew =  y;		
												
												float whichSide = ((x2 - got.direction.x) * (y1 - got.direction.y))-((y2 - got.direction.y) * (x1 - got.direction.x));
												if (whichSide > 0) {
													float angle =  1.571f;
													xnew =   ((float) Math.cos(angle) * x) - ((float) Math.sin(angle) * y);
										            ynew =   ((float) Math.sin(angle) * x) + ((float) Math.cos(angle) * y);
												}
												else if (whichSide < 0) 
												{
													float angle =  1.571f;
													xnew =  ((float) Math.cos(angle) * x) + ((float) Math.sin(angle) * y);
													ynew = (- x * (float) Math.sin(angle)) + ((float) Math.cos(angle) * y);
												}						
												xnew += x2; // re-translate 
												ynew += y2;
												point =  getDirectionPoint(x2, y2, xnew, ynew);
												goti.get(j).direction.x = point.x;
												goti.get(j).direction.y = point.y;
												
												goti.get(i).moveVelocity = (1 - (collisionDistance/0.64f)) * preVelocity;
												if(((int)goti.get(j).direction.x ==(int) goti.get(i).direction.x)   && ((int)goti.get(j).direction.y ==(int) goti.get(i).direction.y))
													goti.get(j).moveVelocity = 0;
												else
													goti.get(j).moveVelocity = (collisionDistance/0.64f) * preVelocity;
												
												goti.get(j).reference.set(goti.get(j).position);
												goti.get(i).reference.set(goti.get(i).position);
												
											}
											else // --- GOT MOVING WITH LESS VELOCITY && GOT2 MOVING WITH MORE VELOCITY
											{						
												// When the faster goti i hits this one, this goti is
												// pushed straight away from i's centre and takes (1
												// - collisionDistance/0.64) of i's speed, while i
												// takes the quarter turn.
												if(validateCollision(got2.position, got2.direction, got.position))
												{
													Assets.playSound(Assets.gotiGoti,  got2.moveVelocity * deltaTime); //sound effect


													point =  getDirectionPoint(x1, y1, x2, y2);  //moving goti Direction
													goti.get(j).direction.x =	point.x;					
													goti.get(j).direction.y = point.y;
													
													
													//goti computing
													float x =  x2 - x1;
													float y =  y2 - y1;
													float xnew =  x;
													float ynew =  y;		
													
													float whichSide = ((x1 - got2.direction.x) * (y2 - got2.direction.y))-((y1 - got2.direction.y) * (x2 - got2.direction.x));
													if (whichSide > 0) {
														float angle =  1.571f;
														xnew =   ((float) Math.cos(angle) * x) - ((float) Math.sin(angle) * y);
											            ynew =   ((float) Math.sin(angle) * x) + ((float) Math.cos(angle) * y);
													}
													else if (whichSide < 0) 
													{
														float angle =  1.571f;
														xnew =  ((float) Math.cos(angle) * x) + ((float) Math.sin(angle) * y);
														ynew = (- x * (float) Math.sin(angle)) + ((float) Math.cos(angle) * y);
													}						
													xnew += x1; // re-translate 
													ynew += y1;
													
													point =  getDirectionPoint(x1, y1, xnew, ynew);
													got2.direction.x = point.x;
													got2.direction.y = point.y;

													goti.get(j).moveVelocity = (1 - (collisionDistance/0.64f)) * got2.moveVelocity;
													if(((int)goti.get(j).direction.x ==(int) goti.get(i).direction.x)   && ((int)goti.get(j).direction.y ==(int) goti.get(i).direction.y))
														got2.moveVelocity = 0;
													else
													{
														// If i comes before j in the list, its turn has
														// already ended, so this flag waits for the next
														// checkGotiCollisions call.
														got2.newFlag = 1;
														got2.newVelocity = got2.moveVelocity * (collisionDistance/0.64f);
													}
													goti.get(j).reference.set(goti.get(j).position);
													goti.get(i).reference.set(goti.get(i).position);
														
												}
												
				
											}								
										}
									}
								}
							}
						}
					}
					
					// As in the striker sweep, a contact at one sample ends this goti's sweep, but
					// here a break is used, so the deferred-speed step below still runs.
					if(gotiFlag == true)
						break;
					
					distance =  gBounds.center.distSquared(got.position);	
				}
			}
			else if(got.state == Goti.GOTI_STATE_IDLE)
			{
				
				// An idle goti checks whether a moving goti i has run into it; before the hit is
				// resolved, the mover is walked back to the first sample that touches it.
				int len = goti.size();
				for(int i =0; i<len; i++)
				{		
					if(i !=j )
					{
						if(got.gotiArray[i] == false)
						{
							Goti got2= goti.get(i);
							
							if (OverlapTester.overlapCircles(got.bounds, got2.bounds))
							{
								if(got2.state == Goti.GOTI_STATE_MOVING)
								{
									
									Circle gBounds =  new Circle(got2.previousPosition.x, got2.previousPosition.y, Goti.GOTI_RADIUS);
									lineDrawShort.setVectors(got2.previousPosition, got2.direction);
									
									float distance =  gBounds.center.distSquared(got2.position);
									while(distance > 0.0001f && distance <3.0f)
									{			
										gBounds.center.set(lineDrawShort.generate());
										
										if (OverlapTester.overlapCircles(gBounds, got.bounds))
										{
											goti.get(i).setPosition(gBounds.center.x, gBounds.center.y);
											break;
										}
										distance =  gBounds.center.distSquared(got2.position);	
									}
									
									// The hit counts only if this idle goti lies ahead of the
									// mover, and then a black goti on either side raises lose.
									if(validateCollision(got2.position, got2.direction, got.position))
									{
										
										Assets.playSound(Assets.gotiGoti,  got2.moveVelocity * deltaTime); //sound effect

										
										if(got.type == Goti.GOTI_TYPE_BLACK)//---Hitting a black goti loses the challenge
										{
											lose = true;
										}
										if(got2.type == Goti.GOTI_TYPE_BLACK)//---Hitting a black goti loses the challenge
										{
											lose = true;
										}
										
										// This marks the pair on i's side, so i's later turn does
										// not resolve the same contact again.
										goti.get(i).gotiArray[j] = true;
										got2 = goti.get(i);
										float x2 = got2.position.x;
										float y2 = got2.position.y;
										
										float x1 = got.position.x;
										float y1 = got.position.y;
										
										// The idle goti j is sent along the line from i's centre
										// through its own and becomes MOVING, while the mover i
										// takes the quarter turn.
										point =  getDirectionPoint(x2, y2, x1, y1);
										goti.get(j).direction.x =	point.x;					
										goti.get(j).direction.y = point.y;
										goti.get(j).state = Goti.GOTI_STATE_MOVING;
										
										
										//moving goti computing
										float x =  x1 - x2;
										float y =  y1 - y2;
										float xnew =  x;
										float ynew =  y;		
										
										float whichSide = ((x2 - got2.direction.x) * (y1 - got2.direction.y))-((y2 - got2.direction.y) * (x1 - got2.direction.x));
										if (whichSide > 0) {
											float angle =  1.571f;
											xnew =   ((float) Math.cos(angle) * x) - ((float) Math.sin(angle) * y);
								            ynew =   ((float) Math.sin(angle) * x) + ((float) Math.cos(angle) * y);
										}
										else if (whichSide < 0) 
										{
											
											float angle =  1.571f;
											xnew =  ((float) Math.cos(angle) * x) + ((float) Math.sin(angle) * y);
											ynew = (- x * (float) Math.sin(angle)) + ((float) Math.cos(angle) * y);
										}					
										
										
										
										xnew += x2; // re-translate 
										ynew += y2;
										point =  getDirectionPoint(x2, y2, xnew, ynew);
										goti.get(i).direction.x = point.x;
										goti.get(i).direction.y = point.y;
										
										// The idle goti gets (1 - collisionDistance/0.64) of i's
										// speed, i's reduced speed is deferred, and on a
										// dead-centre hit i stops instead.
										goti.get(j).moveVelocity = (1 - (collisionDistance/0.64f)) * got2.moveVelocity;
										if(((int)goti.get(j).direction.x ==(int) goti.get(i).direction.x)   && ((int)goti.get(j).direction.y ==(int) goti.get(i).direction.y))
											got2.moveVelocity = 0;
										else
										{
											got2.newFlag = 1;
											got2.newVelocity = got2.moveVelocity * (collisionDistance/0.64f);
										}
										goti.get(j).reference.set(goti.get(j).position);
										goti.get(i).reference.set(goti.get(i).position);
									}
								}
							}	
						}
					}
				}
			}
			/**below is to take care of velocity of two movements simultaneously take part in a collision*/
			if(goti.get(j).newFlag == 1)
			{
				// A deferred speed is applied only if nothing during this turn changed the speed.
				// Example: preVelocity 10 with newVelocity 4 flagged ends at 4, but if a hit here
				// had already set the speed to 6, 6 stays and 4 is dropped. The flag and value are
				// cleared either way.
				if(preVelocity == goti.get(j).moveVelocity)
				{
					goti.get(j).moveVelocity = goti.get(j).newVelocity;
				}			
				goti.get(j).newFlag = 0;
				goti.get(j).newVelocity = 0;
			}
		}			
	}
	
	/**
	 * Returns the point where the ray from (x3,y3) through (x2,y2) meets the play-area edge: y=30
	 * when moving up, y=10 when moving down, clamped to x=2 or x=22 at the sides. Example: from
	 * (12,20) through (14,22) the slope is 1, c is 8, y=30 gives x=22. Direction vectors across
	 * this class hold such edge points, not unit vectors.
	 */
	public Vector2 getDirectionPoint(float x3, float y3, float x2, float y2) 
	{
		Vector2 point = new Vector2();
		float m,c;
		float x,y;
		
		// A vertical ray gets slope 0 here, but the vertical branches below take x from x3 and
		// never divide by m.
		if(Math.abs(x3 - x2) == 0.0f)
		{
			m = 0.0f;
		}
		else
		{
			m = (y3 - y2) / (x3 - x2);
		}
		
		c = y3 - (m * x3);
		
		// y3 < y2 means the ray heads up toward y 30, y3 > y2 means it heads down toward y 10, and
		// equal y means a horizontal ray.
		if (y3 < y2) {
			
			if (x3 == x2) 
			{
				y = 30.0f;
				x = x3;
			} else if (x3 < x2) 
			{
				y = 30.0f;
				x = (y - c) / m;

				// If the line would cross y 30 beyond x 22, it reaches the right side first, so
				// the point is taken on x 22 instead.
				if (x > 22)
				{
					x = 22;
					y = m * x + c;
				}
			} else {
				y = 30.0f;
				x = (y - c) / m;

				if (x < 2) 
				{
					x = 2;
					y = m * x + c;

				}
			}
		} else if (y3 > y2) {
			if (x3 == x2) {
				y = 10;
				x = x3;

			} else if (x3 < x2)
			{
				y = 10;
				x = (y - c) / m;

				if (x > 22) {
					x = 22;
					y = m * x + c;

				}
			} 
			else 
			{
				y = 10;
				x = (y - c) / m;

				if (x < 2) 
				{
					x = 2;
					y = m * x + c;

				}
			}
		} 
		else 
		{
			// A horizontal ray has slope 0, so y stays at y3 and only x moves to the side edge.
			if (x3 < x2)
			{
				x = 22;
				y = m * x + c;
			} 
			else if (x3 > x2) 
			{
				x = 2;
				y = m * x + c;
			} else 
			{
				// Identical points give no heading, so the start point itself is returned;
				// validateCollision's edge tests then pass only if that point happens to lie on an
				// edge value.
				x = x3;
				y = y3;
			}
		}

		point.set(x, y);
		return point;
	}	
	
	
	/**
	 * Projects center onto the line through pos and dir, stores the squared distance to that foot
	 * in collisionDistance, and returns true only when the foot is strictly ahead of pos toward
	 * dir's edge. Example: pos (12,12), dir (12,30) and center (12.5,13) give a vertical line with
	 * its foot at (12,13) and collisionDistance 0.25, and since 12 < 13 the result is true; a
	 * center at (12.5,11) gives false.
	 */
	public boolean validateCollision(Vector2 pos, Vector2 dir, Vector2 center)
	{
		
		float x, y, m1, m2, c1, c2;
		boolean value = false;

		// Offsets under 0.01 are treated as exactly vertical or horizontal, which keeps the slopes
		// below from growing huge.
		if (Math.abs((dir.x - pos.x)) < 0.01f)
	     {
		  x = pos.x;
		  y = center.y;
	     }
		else if (Math.abs((dir.y - pos.y)) < 0.01f)
	     {
		  y = pos.y;
		  x = center.x;
	     }

		else 
	     {
	            m1 = (dir.y - pos.y) / (dir.x - pos.x);
	            c1 = dir.y - (dir.x * m1);

	            // m2 is the negative reciprocal of m1, which gives the perpendicular through
	            // center; (x, y) is where the two lines cross.
	            m2 = (-1)*((dir.x - pos.x) / (dir.y - pos.y));
	            c2 = center.y - (center.x * m2);

	            x = (c1 - c2) / (m2 - m1);
	            y = m1 * x + c1;
	     }

	  collisionDistance = center.distSquared(x, y); 

	  // The edge that dir lies on selects the test. The x edges are checked first, so a corner
	  // point such as (2,30) is judged on x alone, and a dir on no edge value leaves the result
	  // false.
	  if (dir.x == 2)
	   {
		if (!(pos.x <= x)) 	
	        {
		 value = true;
	        }
	   }
	  else if (dir.x == 22) 
	   {
		if(!(pos.x >= x)) 		
	             {
		  value = true;
	             }	 
	   }
	  else if (dir.y == 10) 
	   {
		if (!(pos.y <= y)) 
	              {
		   value = true;
	              }
	   }
	  else if (dir.y == 30) 
	  	   {
	  		if (!(pos.y >= y)) 
	  	              {
	  		   value = true;
	  	              }
	  	   }
	  
	  
	  return value;
	}
	
	/**
	 * Rebuilds the layout from scratch and returns the striker to its default bottom position with
	 * lose cleared, so play can restart without building a new world.
	 */
	public void resetLevel(){
		goti.clear();
		pockets.clear();
		borders.clear();
		generateLevel();
		
		striker.setSide(Striker.STRIKER_SIDE_BOTTOM);
		striker.setDefaultPosition();
		
		lose = false;
		
		
		
		
		state = WORLD_STATE_RUNNING;
		
		
	}
	
}
