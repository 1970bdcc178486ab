package com.ralvavio.carromalltime;

import com.ralvavio.framework.math.Circle;
import com.ralvavio.framework.math.OverlapTester;
import com.ralvavio.framework.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class WorldChallenge2 {
	public static final float WORLD_WIDTH = 24.0f;
	public static final float WORLD_HEIGHT = 40.0f;
	public static final int WORLD_STATE_RUNNING = 0;
	public static final int WORLD_STATE_GAME_OVER = 1;
	
	boolean lose =false;
	public Striker striker = new Striker(12.0f, 12.6f);   // x, y
	public List<Goti> goti; 
	public List<GameObjectCircle> pockets;
	public List<GameObjectRectangle> borders;
	public Player playerOne;
	
	public int state;
	LineDrawingShort lineDrawShort;
	public int count;
	public int remove[];
	
	public float collisionDistance;
	
	
	public WorldChallenge2(){
		// Side 0 is the only side used by this challenge, and resetLevel sets it again.
		striker.setSide(0);
		goti = new ArrayList<Goti>();
		pockets = new ArrayList<GameObjectCircle>();
		borders = new ArrayList<GameObjectRectangle>();
		playerOne = new Player(0);
		
		state = WORLD_STATE_RUNNING;
		lineDrawShort = new LineDrawingShort();
		
		// One slot per possible pocketing in a single collision pass.
		remove = new int[19]; 
		
		collisionDistance = 0;
		
		generateLevel();
	}
	
	
	private void generateLevel(){
		//-------Carrom Disc Size = 24x24
		//----------Center Goti
		Goti goti1 = new Goti( 12, 20, 0);
        goti.add(goti1);
        
     //----------White Goti
        Goti goti2 = new Goti( 12, 23, 2);
        goti.add(goti2);
        Goti goti3 = new Goti( 12,17, 2);
        goti.add(goti3);
        Goti goti4 = new Goti( 8,23, 2);
        goti.add(goti4);
        Goti goti5 = new Goti( 8,17, 2);
        goti.add(goti5);
        Goti goti6 = new Goti( 16, 23, 2);
        goti.add(goti6);
        Goti goti7 = new Goti( 16,17, 2);
        goti.add(goti7);
        
     //------------Black Goti
        Goti goti8 =new Goti( 10, 23, 1);
        goti.add(goti8);
        Goti goti9 =new Goti( 10,17, 1);
        goti.add(goti9);
        Goti goti10 =new Goti( 8, 20, 1);
        goti.add(goti10);
        Goti goti11 =new Goti( 14, 23, 1);
        goti.add(goti11);
        Goti goti12 =new Goti( 14,17, 1);
        goti.add(goti12);
        Goti goti13 =new Goti( 16, 20, 1);
        goti.add(goti13);
        
        
        //-----Pockets
       GameObjectCircle pocket1 = new GameObjectCircle(2.46f, 10.46f, 0.4f);   //x, y, r
       this.pockets.add(pocket1);
       
       GameObjectCircle pocket2 = new GameObjectCircle(2.46f, 29.54f, 0.4f);
       this.pockets.add(pocket2);
       
       GameObjectCircle pocket3 = new GameObjectCircle(21.54f, 29.54f, 0.4f);
       this.pockets.add(pocket3);
       
       GameObjectCircle pocket4 = new GameObjectCircle(21.54f, 10.46f, 0.4f);
       this.pockets.add(pocket4);

        
       
     //---------Boundaries
       GameObjectRectangle border1 = new GameObjectRectangle(1.0f, 20.0f, 2.0f, 24.0f);
       this.borders.add(border1);
       
       GameObjectRectangle border2 = new GameObjectRectangle(12.0f, 31.0f, 24.0f, 2.0f);
       this.borders.add(border2);
       
       GameObjectRectangle border3 = new GameObjectRectangle(23.0f, 20.0f, 2.0f, 24.0f);
       this.borders.add(border3);
       
       GameObjectRectangle border4 = new GameObjectRectangle(12.0f, 9.0f, 24.0f, 2.0f);
       this.borders.add(border4);      

		
	}
	
	public void update(float deltaTime){
		
		striker.update(deltaTime);
		int len = goti.size();
		for(int i =0; i<len; i++)
		{
			goti.get(i).update(deltaTime);
		}
		
		// When the striker is not moving, collisions are only checked while at least one goti is
		// in state 0.
		if(striker.state!= 2)
		{
			boolean gotiMovingFlag = false;
			len = goti.size();
			for(int i =0; i<len; i++)
			{
				// State 1 is pocketed, 0 is moving and 2 is still, so only moving gotis set the
				// flag.
				if((goti.get(i).state != 1))
				{
					if(goti.get(i).state == 0)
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
		checkStrikerCollisions(deltaTime);
		checkGotiCollisions(deltaTime);	
	}
	
	//------Checking Striker Collisions
	
	private void checkStrikerCollisions(float deltaTime)
	{
		Vector2 point = new Vector2();
		// This is captured before any handler runs, because the velocity split must use the speed
		// the striker had entering the frame.
		float preVelocity = striker.moveVelocity;
		
		
		if(striker.state == 2)//---MOVING STATE	
		{
			//------Checking DeFlect Collisions
			int len = borders.size();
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
							// This pushes the striker back inside before reflecting, so it does
							// not stay overlapping the wall and reflect again next frame.
							if(striker.position.x <= 2.5f)
								striker.setHorizontalPosition(2.6f);
							// This mirrors the reference point through the wall hit point,
							// reflecting the path off a vertical border. Horizontal borders mirror
							// x instead.
							y1 = y2 + (y2 - y1);
							point.set(getDirectionPoint(x2, y2, x1, y1));
							break;
						case 1:
							if(striker.position.y >= 29.5f)
								striker.setVerticalPosition(29.4f);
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
					striker.direction.x = point.x;
					striker.direction.y = point.y;
					// The reference becomes the bounce point, so the next reflection mirrors from
					// here.
					striker.reference.set(striker.position);
				}
				
				
			}
			
					
			len = pockets.size();
			for(int i =0; i<len ; i++)
			{
				GameObjectCircle circle = pockets.get(i);
				if(OverlapTester.overlapCircles(striker.bounds, circle.bounds)){
					Assets.playSound(Assets.strikerPocket, striker.moveVelocity * deltaTime); //sound effect
					 
					// State 3 ends striker processing for this frame. The position is parked off
					// the board at (2,2) so no further overlap is detected.
					striker.state = 3; // pocketed
					striker.moveVelocity = 0;
					striker.visible = false;
					striker.position.set(2,2);
					striker.bounds.center.set(striker.position);
					lose = true;
					
					
					return;
				}
				
				
			}		
								
			
			//------Checking Goti Collisions
			
			
			if(striker.state == 3)
				return;
			
			// This sweeps a 0.5-radius circle from the previous position toward the current one.
			// Fast strikes cannot then tunnel through a goti between frames. The loop ends once
			// the sample is within 0.01 of the current position, or 3 or more squared units past
			// it.
			Circle sBounds =  new Circle(striker.previousPosition.x, striker.previousPosition.y, 0.5f);
			lineDrawShort.setVectors(striker.previousPosition, striker.direction);
			
			
			float distance =  sBounds.center.distSquared(striker.position);
			// The upper bound of 3 also stops the sweep if the generator overshoots or runs away
			// from the current position.
			while(distance > 0.0001f && distance <3.0f)
			{			
				sBounds.center.set(lineDrawShort.generate());
				boolean gotiFlag = false;
				len = goti.size();
				
				for(int i =0; i<len; i++)
				{
					Goti gori = goti.get(i);
					
					if (OverlapTester.overlapCircles(sBounds, gori.bounds))
					{
						if(validateCollision(sBounds.center, striker.direction,gori.position))
						{
							if(gotiFlag == false)
							{
								// Only the first goti met along the sweep moves the striker back
								// to the contact point. Further overlaps at the same sample still
								// get resolved from that position.
								striker.setPosition(sBounds.center.x, sBounds.center.y);
								gotiFlag = true;
							}
							
							if(gori.type == 1)//---Hitting a black goti loses the challenge
							{
								lose = true;
							}
							
							float x1 = gori.position.x;
							float y1 = gori.position.y;
							
							float x2 = striker.position.x;
							float y2 = striker.position.y;
							
							
							
							if(gori.state == 2) // --- STRIKER HIT A STILL GOTI
							{
								Assets.playSound(Assets.strikerGoti,  striker.moveVelocity * deltaTime); //sound effect
								//GOTI CALCULATION
								point =  getDirectionPoint(x2, y2, x1, y1);
								goti.get(i).direction.x =	point.x;					
								goti.get(i).direction.y = point.y;
								goti.get(i).state = 0;
								
								//striker computing
								float x =  x1 - x2;
								float y =  y1 - y2;
								float xnew =  x;
								float ynew =  y;		
								
								// This is the cross product sign, showing which side of the
								// striker's path the goti centre lies on. It picks whether the
								// striker is deflected by +90 or -90 degrees around the contact
								// line.
								float whichSide = ((x2 - striker.direction.x) * (y1 - striker.direction.y))-((y2 - striker.direction.y) * (x1 - striker.direction.x));
								if (whichSide > 0) {
									// 1.571 is roughly pi/2, so this rotates the striker-to-goti
									// vector by a quarter turn to get the glancing direction.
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
								// The rotation was done around the origin, so the striker position
								// is added back before extending the line to the edge.
								xnew += x2; // re-translate 
								ynew += y2;
								point =  getDirectionPoint(x2, y2, xnew, ynew);
								striker.direction.x = point.x;
								striker.direction.y = point.y;
								
								// The speed is split by how off-centre the hit was. For a distance
								// of 0.81 (0.9 squared, roughly the sum of radii 0.5+0.4) the goti
								// gets 0 and the striker keeps all of preVelocity. For a head-on
								// hit (distance 0) the goti gets everything.
								goti.get(i).moveVelocity = (1 - (collisionDistance/0.81f)) * preVelocity;
								// The directions are compared after truncating to int. If both
								// bodies head to the same edge cell, the striker is stopped
								// instead of following the goti.
								if(((int)striker.direction.x ==(int) goti.get(i).direction.x)   && ((int)striker.direction.y ==(int) goti.get(i).direction.y))
									striker.moveVelocity = 0;
								else
									striker.moveVelocity = (collisionDistance/0.81f) * preVelocity;
								
								striker.reference.set(striker.position);
								goti.get(i).reference.set(goti.get(i).position);
									
							}
							else if(gori.state == 0)
							{
								
								if(Math.abs(striker.moveVelocity - gori.moveVelocity) < 2) // --- STRIKER AND GOTI HAVE ALMOST EQUAL VELOCITY (2)
								{
									if(validateCollision(striker.position, striker.direction, gori.position))
									{

										if(validateCollision(gori.position, gori.direction, striker.position))
										{
											Assets.playSound(Assets.strikerGoti, striker.moveVelocity * deltaTime); //sound effect
											
											Vector2 temp = new Vector2();
											temp.set(getDirectionPoint(striker.direction.x, striker.direction.y, striker.position.x, striker.position.y));
											
											if( ((int)gori.direction.x == (int)temp.x )   && ((int)gori.direction.y ==(int) temp.y))
											{
												striker.moveVelocity = 0;
												goti.get(i).moveVelocity = 0;
											}
												
											temp.set(striker.direction);
											striker.direction.set(gori.direction);
											goti.get(i).direction.set(temp);
											
											striker.reference.set(striker.position);
											goti.get(i).reference.set(goti.get(i).position);
										}
									}
								}
								else if(striker.moveVelocity > gori.moveVelocity) // --- STRIKER MOVING WITH MORE VELOCITY && GOTI MOVING WITH LESS VELOCIYT
								{
								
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
									if(validateCollision(gori.position, gori.direction, striker.position))
									{
										Assets.playSound(Assets.gotiStriker,  gori.moveVelocity * deltaTime); //sound effect


										point =  getDirectionPoint(x1, y1, x2, y2);  //striker Direction
										striker.direction.x =	point.x;					
										striker.direction.y = point.y;
										
										
										//gori computing
										float x =  x2 - x1;
										float y =  y2 - y1;
										float xnew =  x;
										float ynew =  y;		
										
										float whichSide = ((x1 - gori.direction.x) * (y2 - gori.direction.y))-((y1 - gori.direction.y) * (x2 - gori.direction.x));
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

										// The slower striker takes its speed from the goti. The
										// goti's own reduced speed is deferred through newFlag and
										// newVelocity, so its loop iteration can still see its
										// original moveVelocity.
										striker.moveVelocity = (1 - (collisionDistance/0.81f)) * gori.moveVelocity;
										if(((int)striker.direction.x ==(int) goti.get(i).direction.x)   && ((int)striker.direction.y ==(int) goti.get(i).direction.y))
											goti.get(i).moveVelocity = 0;
										else
										{
											goti.get(i).newFlag = 1;
											goti.get(i).newVelocity = gori.moveVelocity * (collisionDistance/0.81f);
										}
										striker.reference.set(striker.position);
										goti.get(i).reference.set(goti.get(i).position);
									}
									
	
								}								
							}						
						}
					}
				}
				
				if(gotiFlag == true)
					return;
				
				distance =  sBounds.center.distSquared(striker.position);
			
			}	
			
		}
		else if(striker.state == 4)
		{
			int len = goti.size();
			for(int i =0; i<len; i++)
			{	
				Goti gori = goti.get(i);
				if (OverlapTester.overlapCircles(striker.bounds, gori.bounds))
				{
					if(gori.state == 0)
					{
						
						Circle gBounds =  new Circle(gori.previousPosition.x, gori.previousPosition.y, 0.4f);
						lineDrawShort.setVectors(gori.previousPosition, gori.direction);
						
						float distance =  gBounds.center.distSquared(gori.position);
						while(distance > 0.0001f && distance <3.0f)
						{			
							gBounds.center.set(lineDrawShort.generate());
							
							if (OverlapTester.overlapCircles(gBounds, striker.bounds))
							{
								goti.get(i).setPosition(gBounds.center.x, gBounds.center.y);
								break;
							}
							distance =  gBounds.center.distSquared(gori.position);	
						}
						
						if(validateCollision(gori.position, gori.direction, striker.position))
						{
							Assets.playSound(Assets.gotiStriker,  gori.moveVelocity * deltaTime); //sound effect


							if(gori.type == 1)//---Hitting a black goti loses the challenge
							{
								lose = true;
							}
							float x1 = gori.position.x;
							float y1 = gori.position.y;
							
							float x2 = striker.position.x;
							float y2 = striker.position.y;
							
							point =  getDirectionPoint(x1, y1, x2, y2);
							striker.direction.x =	point.x;					
							striker.direction.y = point.y;
							// The striker is set moving again so the state-2 handling applies from
							// the next frame.
							striker.state = 2;
							
							
							//gori computing
							float x =  x2 - x1;
							float y =  y2 - y1;
							float xnew =  x;
							float ynew =  y;		
							
							float whichSide = ((x1 - gori.direction.x) * (y2 - gori.direction.y))-((y1 - gori.direction.y) * (x2 - gori.direction.x));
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

							striker.moveVelocity = (1 - (collisionDistance/0.81f)) * gori.moveVelocity;
							if(((int)striker.direction.x ==(int) goti.get(i).direction.x)   && ((int)striker.direction.y ==(int) goti.get(i).direction.y))
								goti.get(i).moveVelocity = 0;
							else
							{
								goti.get(i).newFlag = 1;
								goti.get(i).newVelocity = gori.moveVelocity * (collisionDistance/0.81f);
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
		Vector2 point = new Vector2();
		
		count = 0;
		// remove holds the indices pocketed this pass, with count as the fill level. There are 19
		// slots, and more pocketings in one pass than that would overflow the array.
		for(int i = 0; i < 19; i++)
			remove[i] = 0;
	
		for(int j =0; j<goti.size(); j++)
		{
			Goti gori= goti.get(j);
			
			float preVelocity = goti.get(j).moveVelocity;
			
			
			if(gori.state == 0)//---MOVING STATE
			{				
				//------Checking DeFlect Collisions
				int len = borders.size();
				for(int i =0; i<len ; i++)
				{
					GameObjectRectangle rect = borders.get(i);
					
					float x1 = gori.reference.x;
					float y1 = gori.reference.y;
					
					float x2 = gori.direction.x;
					float y2 = gori.direction.y;
					
					if(OverlapTester.overlapCircleRectangle(gori.bounds, rect.bounds)){
						
						Assets.playSound(Assets.gotiWall, gori.moveVelocity * deltaTime); //sound effect
						
						switch(i)
						{
							case 0:
								if(gori.position.x <= 2.4f)
									goti.get(j).setHorizontalPosition(2.5f);
								y1 = y2 + (y2 - y1);
								point.set(getDirectionPoint(x2, y2, x1, y1));
								break;
							case 1:
								if(gori.position.y >= 29.6f)
									goti.get(j).setVerticalPosition(29.5f);
								x1 = x2 + (x2 - x1);
								point.set(getDirectionPoint(x2, y2, x1, y1));
								break;
							case 2:
								if(gori.position.x >= 21.6f)
									goti.get(j).setHorizontalPosition(21.5f);
								y1 = y2 + (y2 - y1);
								point.set(getDirectionPoint(x2, y2, x1, y1));
								break;
							case 3:
								if(gori.position.y <= 10.4f)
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
				for(int i =0; i<len ; i++)
				{
					GameObjectCircle circle = pockets.get(i);
					if(OverlapTester.overlapCircles(gori.bounds, circle.bounds)){
						 Assets.playSound(Assets.gotiPocket, gori.moveVelocity * deltaTime); //sound effect
						goti.get(j).state = 1; // pocketed
						goti.get(j).moveVelocity = 0;
						goti.get(j).visible = false;
						remove[count] = j;
						count++;
						goti.get(j).position.set(2,2);
						goti.get(j).bounds.center.set(goti.get(j).position);
					}
					
				}
				
				
				//------Checking Goti Collisions
				if(goti.get(j).state == 1)
					continue;
				
				
				
				Circle gBounds =  new Circle(gori.previousPosition.x, gori.previousPosition.y, 0.4f);
				lineDrawShort.setVectors(gori.previousPosition, gori.direction);
				
				
				float distance =  gBounds.center.distSquared(gori.position);
				while(distance > 0.0001f && distance <3.0f)
				{			
					gBounds.center.set(lineDrawShort.generate());
					boolean gotiFlag = false;
					len = goti.size();
					
					for(int i =0; i<len; i++)
					{
						if(i !=j )
						{
							// gotiArray[i] marks that goti i already struck this goti. The same
							// pair is not then resolved twice from both sides in one pass.
							if(gori.gotiArray[i] == false)
							{						
								Goti newGori = goti.get(i);
								
								if (OverlapTester.overlapCircles(gBounds, newGori.bounds))
								{
									if(validateCollision(gBounds.center, gori.direction, newGori.position))
									{
											// validated 
										
										if(gotiFlag == false)
										{
											goti.get(j).setPosition(gBounds.center.x, gBounds.center.y);
											Goti goti = this.goti.get(j);
											gotiFlag = true;
										}
										
										if(newGori.type == 1)//---Hitting a black goti loses the challenge
										{
											lose = true;
										}
										// The struck goti records j so that its own iteration
										// skips the pair.
										goti.get(i).gotiArray[j] = true;
										gori = goti.get(j);
										float x1 = newGori.position.x;
										float y1 = newGori.position.y;
										
										float x2 = gori.position.x;
										float y2 = gori.position.y;
										
										
										
										if(newGori.state == 2) // --- GORI HIT A STILL GOTI
										{
											Assets.playSound(Assets.gotiGoti,  gori.moveVelocity * deltaTime); //sound effect


											//GOTI CALCULATION
											point =  getDirectionPoint(x2, y2, x1, y1);
											goti.get(i).direction.x =	point.x;					
											goti.get(i).direction.y = point.y;
											goti.get(i).state = 0;
											
											//moving goti computing
											float x =  x1 - x2;
											float y =  y1 - y2;
											float xnew =  x;
											float ynew =  y;		
											
											float whichSide = ((x2 - gori.direction.x) * (y1 - gori.direction.y))-((y2 - gori.direction.y) * (x1 - gori.direction.x));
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
											
											// Gotis use 0.64 (0.8 squared, twice the 0.4 radius)
											// as the maximum contact distance, where the striker
											// uses 0.81.
											goti.get(i).moveVelocity = (1 - (collisionDistance/0.64f)) * preVelocity;
											if(((int)goti.get(j).direction.x ==(int) goti.get(i).direction.x)   && ((int)goti.get(j).direction.y ==(int) goti.get(i).direction.y))
												goti.get(j).moveVelocity = 0;
											else
												goti.get(j).moveVelocity = (collisionDistance/0.64f) * preVelocity;
											
											goti.get(j).reference.set(goti.get(j).position);
											goti.get(i).reference.set(goti.get(i).position);		
												
										}
										else if(newGori.state == 0)
										{
											
											if(Math.abs(gori.moveVelocity - newGori.moveVelocity) < 2) // --- GORI MOVING WITH ALMOST SAME VELOCITY
											{
												if(validateCollision(gori.position, gori.direction, newGori.position))
												{

													if(validateCollision(newGori.position, newGori.direction, gori.position))
													{
														Assets.playSound(Assets.gotiGoti,  gori.moveVelocity * deltaTime); //sound effect

														
														Vector2 temp = new Vector2();
														temp.set(getDirectionPoint(gori.direction.x, gori.direction.y, gori.position.x, gori.position.y));
														
														if( ((int)newGori.direction.x == (int)temp.x )   && ((int)newGori.direction.y ==(int) temp.y))
														{
															goti.get(j).moveVelocity = 0;
															goti.get(i).moveVelocity = 0;
														}
															
														temp.set(gori.direction);
														goti.get(j).direction.set(newGori.direction);
														goti.get(i).direction.set(temp);
														
														goti.get(j).reference.set(goti.get(j).position);
														goti.get(i).reference.set(goti.get(i).position);
													}
												}
											}
											else if(gori.moveVelocity > newGori.moveVelocity) // --- GORI MOVING WITH MORE VELOCITY && NEW GORI MOVING WITH LESS VELOCIYT
											{
												Assets.playSound(Assets.gotiGoti,  gori.moveVelocity * deltaTime); //sound effect


												point =  getDirectionPoint(x2, y2, x1, y1);
												goti.get(i).direction.x =	point.x;					
												goti.get(i).direction.y = point.y;
												
												//moving goti computing
												float x =  x1 - x2;
												float y =  y1 - y2;
												float xnew =  x;
												float ynew =  y;		
												
												float whichSide = ((x2 - gori.direction.x) * (y1 - gori.direction.y))-((y2 - gori.direction.y) * (x1 - gori.direction.x));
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
											else // --- GORI MOVING WITH LESS VELOCITY && NEW GORI MOVING WITH MORE VELOCITY
											{						
												if(validateCollision(newGori.position, newGori.direction, gori.position))
												{
													Assets.playSound(Assets.gotiGoti,  newGori.moveVelocity * deltaTime); //sound effect


													point =  getDirectionPoint(x1, y1, x2, y2);  //moving goti Direction
													goti.get(j).direction.x =	point.x;					
													goti.get(j).direction.y = point.y;
													
													
													//gori computing
													float x =  x2 - x1;
													float y =  y2 - y1;
													float xnew =  x;
													float ynew =  y;		
													
													float whichSide = ((x1 - newGori.direction.x) * (y2 - newGori.direction.y))-((y1 - newGori.direction.y) * (x2 - newGori.direction.x));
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
													newGori.direction.x = point.x;
													newGori.direction.y = point.y;

													goti.get(j).moveVelocity = (1 - (collisionDistance/0.64f)) * newGori.moveVelocity;
													if(((int)goti.get(j).direction.x ==(int) goti.get(i).direction.x)   && ((int)goti.get(j).direction.y ==(int) goti.get(i).direction.y))
														newGori.moveVelocity = 0;
													else
													{
														newGori.newFlag = 1;
														newGori.newVelocity = newGori.moveVelocity * (collisionDistance/0.64f);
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
					
					// Only the first contact along the sweep is handled per goti per frame.
					if(gotiFlag == true)
						break;
					
					distance =  gBounds.center.distSquared(gori.position);	
				}
			}
			else if(gori.state == 2)
			{
				
				int len = goti.size();
				for(int i =0; i<len; i++)
				{		
					if(i !=j )
					{
						if(gori.gotiArray[i] == false)
						{
							Goti newGori= goti.get(i);
							
							if (OverlapTester.overlapCircles(gori.bounds, newGori.bounds))
							{
								if(newGori.state == 0)
								{
									
									Circle gBounds =  new Circle(newGori.previousPosition.x, newGori.previousPosition.y, 0.4f);
									lineDrawShort.setVectors(newGori.previousPosition, newGori.direction);
									
									float distance =  gBounds.center.distSquared(newGori.position);
									while(distance > 0.0001f && distance <3.0f)
									{			
										gBounds.center.set(lineDrawShort.generate());
										
										if (OverlapTester.overlapCircles(gBounds, gori.bounds))
										{
											goti.get(i).setPosition(gBounds.center.x, gBounds.center.y);
											break;
										}
										distance =  gBounds.center.distSquared(newGori.position);	
									}
									
									if(validateCollision(newGori.position, newGori.direction, gori.position))
									{
										
										Assets.playSound(Assets.gotiGoti,  newGori.moveVelocity * deltaTime); //sound effect

										
										if(gori.type == 1)//---Hitting a black goti loses the challenge
										{
											lose = true;
										}
										if(newGori.type == 1)//---Hitting a black goti loses the challenge
										{
											lose = true;
										}
										
										goti.get(i).gotiArray[j] = true;
										newGori = goti.get(i);
										float x2 = newGori.position.x;
										float y2 = newGori.position.y;
										
										float x1 = gori.position.x;
										float y1 = gori.position.y;
										
										point =  getDirectionPoint(x2, y2, x1, y1);
										goti.get(j).direction.x =	point.x;					
										goti.get(j).direction.y = point.y;
										goti.get(j).state = 0;
										
										
										//moving goti computing
										float x =  x1 - x2;
										float y =  y1 - y2;
										float xnew =  x;
										float ynew =  y;		
										
										float whichSide = ((x2 - newGori.direction.x) * (y1 - newGori.direction.y))-((y2 - newGori.direction.y) * (x1 - newGori.direction.x));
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
										
										goti.get(j).moveVelocity = (1 - (collisionDistance/0.64f)) * newGori.moveVelocity;
										if(((int)goti.get(j).direction.x ==(int) goti.get(i).direction.x)   && ((int)goti.get(j).direction.y ==(int) goti.get(i).direction.y))
											newGori.moveVelocity = 0;
										else
										{
											newGori.newFlag = 1;
											newGori.newVelocity = newGori.moveVelocity * (collisionDistance/0.64f);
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
	 * Returns the point where the ray from (x2,y2) through (x3,y3) meets the play-area edge: y=30
	 * when moving up, y=10 when moving down, clamped to x=2 or x=22 at the sides. Example: from
	 * (12,20) through (14,22) the slope is 1, c is 8, y=30 gives x=22. Direction vectors across
	 * this class hold such edge points, not unit vectors.
	 */
	public Vector2 getDirectionPoint(float x3, float y3, float x2, float y2) 
	{
		Vector2 point = new Vector2();
		float m,c;
		float x,y;
		
		// A vertical line has no finite slope, so m is set to 0 here. The x3 == x2 branches below
		// then never divide by it.
		if(Math.abs(x3 - x2) == 0.0f)
		{
			m = 0.0f;
		}
		else
		{
			m = (y3 - y2) / (x3 - x2);
		}
		
		c = y3 - (m * x3);
		
		if (y3 < y2) {
			
			if (x3 == x2) 
			{
				y = 30.0f;
				x = x3;
			} else if (x3 < x2) 
			{
				y = 30.0f;
				x = (y - c) / m;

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
			// When y3 equals y2 the motion is horizontal, so the target is the left or right edge.
			// If both points coincide, the start point itself is returned.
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
				x = x3;
				y = y3;
			}
		}

		point.set(x, y);
		return point;
	}	
	
	
	/**
	 * Projects center onto the line from pos toward dir and records the squared distance from
	 * center to that foot in collisionDistance. It returns true only when dir lies on an edge (x 2
	 * or 22, y 10 or 30) and the foot is ahead of pos in the direction of travel. It returns false
	 * for any other dir.
	 */
	public boolean validateCollision(Vector2 pos, Vector2 dir, Vector2 center)
	{
		
		float x, y, m1, m2, c1, c2;
		boolean value = false;

		// Lines within 0.01 of vertical or horizontal skip the slope formulas below, which would
		// divide by a near-zero value.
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

	            m2 = (-1)*((dir.x - pos.x) / (dir.y - pos.y));
	            c2 = center.y - (center.x * m2);

	            x = (c1 - c2) / (m2 - m1);
	            y = m1 * x + c1;
	     }

	  // The collision handlers read this field right after the call. It must be recomputed for
	  // each pair before its velocities are split.
	  collisionDistance = center.distSquared(x, y); 

	  // These comparisons are exact float equality. They only match because getDirectionPoint
	  // writes these edge values literally, so dir must come from that method.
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
	 * The level is rebuilt from scratch. Lists are cleared first so that generateLevel does not
	 * append duplicates.
	 */
	public void resetLevel(){
		goti.clear();
		pockets.clear();
		borders.clear();
		generateLevel();
		
		striker.setSide(0);
		striker.setDefaultPosition();
		
		lose = false;
		
		
		
		
		state = WORLD_STATE_RUNNING;
		
		
	}
	
}
