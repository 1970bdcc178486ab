package com.ralvavio.carromalltime;

import com.ralvavio.framework.math.Circle;
import com.ralvavio.framework.math.OverlapTester;
import com.ralvavio.framework.math.Vector2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one board layout: the striker, thirteen goti, four pockets and four borders. It moves them
 * each frame and resolves wall, pocket and contact collisions. A direction is stored as the point
 * where the current path meets the playing edge (x of 2 or 22, y of 10 or 30), not as a unit
 * vector. The reference is the point the current path started from.
 */
public class WorldChallenge5 {
	public static final float WORLD_WIDTH = 24;
	public static final float WORLD_HEIGHT = 40;
	public static final int WORLD_STATE_RUNNING = 0;
	public static final int WORLD_STATE_GAME_OVER = 1;

	public Striker striker;
	public List<Goti> goti;
	public List<GameObjectCircle> pockets;
	public List<GameObjectRectangle> borders;
	public Player playerOne;
	public int state;
	/**
	 * Set when the striker touches any goti other than index 0, when any two goti touch, or when
	 * the striker is pocketed. It is cleared only by the constructor and resetLevel.
	 */
	boolean lose;
	LineDrawingShort lineDrawShort;
	/**
	 * Records the indices of goti pocketed during one checkGotiCollisions call, with count entries
	 * used. It is zeroed at the start of every call, so it only describes the latest frame.
	 */
	public int[] remove;
	public int count;
	/**
	 * Squared distance from the other body's center to the mover's line of travel, written by
	 * validateCollision. The velocity split reads it right after that call, so no other
	 * validateCollision call may come between them.
	 */
	public float collisionDistance;

	public WorldChallenge5() {
		lose = false;
		striker = new Striker(12,12.6f);
		striker.setSide(Striker.STRIKER_SIDE_BOTTOM);
		goti =  new ArrayList<Goti>();
		pockets = new ArrayList<GameObjectCircle>();
		borders = new ArrayList<GameObjectRectangle>();
		playerOne = new Player(Player.PLAYER_ONE);
		state = WORLD_STATE_RUNNING;
		lineDrawShort = new LineDrawingShort();
		// Nineteen slots leave room beyond the thirteen goti that generateLevel creates.
		remove = new int[19];
		collisionDistance = 0;
		// Must run after the lists are created, since it only appends to them.
		generateLevel();
	}

	/**
	 * Index 0 must stay the queen: the striker handler treats index 0 as the one goti that
	 * does not set lose. The border order must match the switch cases: 0 left, 1 top, 2 right, 3
	 * bottom.
	 */
	private void generateLevel() {
		//Creating All the Goti objects and adding them to an ArrayList
		Goti got;

		//Initializing the queen
		got = new Goti(12,20,Goti.GOTI_TYPE_QUEEN);
		goti.add(got);

		//Initializing White Goti
		got = new Goti(8.5f,23.5f,Goti.GOTI_TYPE_WHITE);
		goti.add(got);
		got = new Goti(12,23.5f,Goti.GOTI_TYPE_WHITE);
		goti.add(got);
		got = new Goti(15.3f,23.5f,Goti.GOTI_TYPE_WHITE);
		goti.add(got);
		got = new Goti(8.6f,16.65f,Goti.GOTI_TYPE_WHITE);
		goti.add(got);
		got = new Goti(12,16.65f,Goti.GOTI_TYPE_WHITE);
		goti.add(got);
		got = new Goti(15.5f,16.65f,Goti.GOTI_TYPE_WHITE);
		goti.add(got);
		// These two white goti sit beside the board edge, apart from the centre group.
		got = new Goti(2.6f, 28, Goti.GOTI_TYPE_WHITE);		// Goti near pocket 2
		goti.add(got);
		got = new Goti(21.4f, 28, Goti.GOTI_TYPE_WHITE);		// Goti near pocket 3
		goti.add(got);

		// Initializing Black Goti
		got = new Goti(10.25f,23.5f,Goti.GOTI_TYPE_BLACK);
		goti.add(got);
		got = new Goti(13.65f,23.5f,Goti.GOTI_TYPE_BLACK);
		goti.add(got);
		got = new Goti(10.3f,16.65f,Goti.GOTI_TYPE_BLACK);
		goti.add(got);
		got = new Goti(13.75f,16.65f,Goti.GOTI_TYPE_BLACK);
		goti.add(got);
		
		//Creating All the Game Objects for pockets and adding them to an ArrayList
		GameObjectCircle pocket;
		
		// The pocket centers sit 0.46 inside the corners of the area bounded by x 2..22 and y
		// 10..30.
		pocket = new GameObjectCircle(2.46f, 10.46f, 0.4f);	//Pocket #1
		pockets.add(pocket);
		pocket = new GameObjectCircle(2.46f, 29.54f, 0.4f);	//Pocket #2
		pockets.add(pocket);
		pocket = new GameObjectCircle(21.54f, 29.54f, 0.4f);	//Pocket #3
		pockets.add(pocket);	
		pocket = new GameObjectCircle(21.54f, 10.46f, 0.4f);	//Pocket #4
		pockets.add(pocket);	
		

		//Creating All the borders and adding them to an ArrayList
		GameObjectRectangle border;

		// The inner faces of the borders lie at x = 2 and 22 and at y = 10 and 30. These are the
		// same edges that getDirectionPoint aims at.
		border = new GameObjectRectangle(1, 20, 2, 24);		//Border 1 Left
		borders.add(border);
		border = new GameObjectRectangle(12, 31, 24, 2);	//Border 2 Top
		borders.add(border);
		border = new GameObjectRectangle(23, 20, 2, 24);	//Border 3 Right	
		borders.add(border);
		border = new GameObjectRectangle(12, 9 , 24, 2);	//Border 4 Bottom
		borders.add(border);
	}

	public void update(float deltaTime) {
		striker.update(deltaTime);
		int len = goti.size();
		int i;
		for(i=0; i<len; i++) {
			goti.get(i).update(deltaTime);
		}
		// Collisions are resolved only while the striker is in state 2 or at least one goti is in
		// state 0. When everything is at rest, the detection loops are skipped.
		if(striker.state!=Striker.STRIKER_STATE_MOVING) {
			for(i=0; i<len; i++) {
				if(goti.get(i).state == Goti.GOTI_STATE_MOVING) {
					// Run Collision Detection Loop to account for collisions.
					checkCollisions(deltaTime);
					break;
				}
			}
		} else {
			//Run Collision Detection Loop.
			checkCollisions(deltaTime);
		}		
	}

	private void checkCollisions(float deltaTime) {
		// Run Geneal Collision Detection
		checkStrikerCollisions(deltaTime);
		checkGotiCollisions(deltaTime);
	}

	private void checkStrikerCollisions(float deltaTime) {
		/* Check for three types of collisions possible with Striker
		 * 1-> Striker & Border collisions
		 * 2-> Striker & Pocket Collisions
		 * 3-> Striker & Goti Collisions
		 */
		//	Define a temporary vector
		Vector2 point = new Vector2();
		// This is captured before any handler changes the striker's speed, so every split in this
		// frame divides the same pre-impact speed.
		float preVelocity = striker.moveVelocity;
		int i,len;

		GameObjectRectangle border;
		GameObjectCircle pocket;
		Goti got;
		// Check for First two Collisions
		if(striker.state == Striker.STRIKER_STATE_MOVING) {
			// For the Border Collisions
			len = borders.size();
			for(i=0; i<len; i++) {
				border = borders.get(i);
				// The reference and the direction endpoint define the current path. The wall cases
				// below mirror the reference across the hit line to get the outgoing path.
				float x1 = striker.reference.x;
				float y1 = striker.reference.y;
				float x2 = striker.direction.x;
				float y2 = striker.direction.y;
				if(OverlapTester.overlapCircleRectangle(striker.bounds, border.bounds)) {
					Assets.playSound(Assets.strikerWall, striker.moveVelocity*deltaTime);
					switch(i) {
					case 0 :
						// The striker is nudged back inside before the new path is computed, so it
						// does not stay overlapping the border on the next frame.
						if(striker.position.x<=2.5f)
							striker.setHorizontalPosition(2.6f);		// Setting a position slightly inside the bounds
						// Mirrors the reference's y about the endpoint's y, so the new path leaves
						// the endpoint with the y-component reversed. For example, a reference of
						// (12,20) and an endpoint of (2,25) give y1 = 30, and the new endpoint is
						// on the line from (2,25) through (12,30).
						y1 = y2 + (y2 - y1);
						point.set(getDirectionPoint(x2, y2, x1, y1));
						break;
					case 1 :
						if(striker.position.y>=29.5f)
							striker.setVerticalPosition(29.4f);		// Setting a position slightly inside the bounds
						x1 = x2 + (x2 - x1);
						point.set(getDirectionPoint(x2, y2, x1, y1));			// Swapping X coordinate for a wall collision
						break;
					case 2 :
						if(striker.position.x>=21.5f)
							striker.setHorizontalPosition(21.4f);		// Setting a position slightly inside the bounds
						y1 = y2 + (y2 - y1);
						point.set(getDirectionPoint(x2, y2, x1, y1));			// Swapping Y coordinate for a wall collision
						break;
					case 3 :
						if(striker.position.y<=10.5f)
							striker.setVerticalPosition(10.6f);		// Setting a position slightly inside the bounds
						x1 = x2 + (x2 - x1);
						point.set(getDirectionPoint(x2, y2, x1, y1));
						break;
					default:
						break;
					}
					striker.direction.x = point.x;
					striker.direction.y = point.y;
					// The bounce point becomes the new reference, so the next wall reflection
					// mirrors from here.
					striker.reference.set(striker.position);
				}
			}
			// For the Pocket Collisions
			len = pockets.size();
			for(i=0; i<len; i++) {
				pocket = pockets.get(i);
				if(OverlapTester.overlapCircles(striker.bounds, pocket.bounds)) {
					Assets.playSound(Assets.strikerPocket, striker.moveVelocity*deltaTime);
					// A pocketed striker is parked at (2,2), inside the left border and away from
					// every goti, so later overlap tests in this frame miss it.
					striker.state = Striker.STRIKER_STATE_POCKET;
					striker.moveVelocity = 0;
					striker.visible = false;
					striker.position.set(2, 2);
					striker.bounds.center.set(striker.position);
					lose = true;
					return;
				}
			}
			// Only a striker that is not pocketed is checked against the goti.
			if(striker.state == Striker.STRIKER_STATE_POCKET)
				return;

			//Striker and Goti Collisions
			// Define a large bounds anticipating possible collisions.
			Circle bounds = new Circle(striker.previousPosition.x, striker.previousPosition.y, Striker.STRIKER_RADIUS);
			// Define a vector (collision predictor) through which the center of the bounds passes.
			lineDrawShort.setVectors(striker.previousPosition, striker.direction);
			// Define the distance till which it checks for collisions, and factor of that distance.
			float dist = bounds.center.distSquared(striker.position);
			// The distance is squared: the sweep stops once the probe is within 0.01 units of the
			// striker's current position, or if it starts more than about 1.73 units away.
			while (dist>0.0001f && dist<3) {
				// Update the predicted center of the bounds.
				bounds.center.set(lineDrawShort.generate());
				int colsFlag = 0;
				len = goti.size();
				for(i=0; i<len; i++) {
					got = goti.get(i);
					// The collision only counts when the goti lies ahead of the striker on its
					// path. This call also sets collisionDistance for the split below.
					if(OverlapTester.overlapCircles(bounds, got.bounds) && validateCollision(bounds.center, striker.direction, got.position)) {
						// Update the striker position to predicted center once and break out of all goti loops 
						if(colsFlag == 0) {
							striker.setPosition(bounds.center.x,bounds.center.y);
							colsFlag = 1;
						}

						// Initialize variables in case of collisions with Goti.
						float x1,x2,y1,y2;
						if(i!=0)
							lose = true;
						x1 = got.position.x;
						y1 = got.position.y;
						x2 = striker.position.x;
						y2 = striker.position.y;
						// Check for Striker & resting Goti Collisions
						if(got.state == Goti.GOTI_STATE_IDLE) {
							Assets.playSound(Assets.strikerGoti, striker.moveVelocity*deltaTime);
							point = getDirectionPoint(x2, y2, x1, y1);
							goti.get(i).direction.x = point.x;
							goti.get(i).direction.y = point.y;
							goti.get(i).state = Goti.GOTI_STATE_MOVING;
							float x = x1-x2;
							float y = y1-y2;
							float xnew = x;
							float ynew = y;
							// The sign of this cross product tells which side of the striker's
							// path the goti center lies on. It is zero when the goti is dead
							// ahead, and then the rotation is skipped.
							float whichSide = (x2-striker.direction.x)*(y1-striker.direction.y) - (y2-striker.direction.y)*(x1-striker.direction.x);
							if(whichSide>0) {
								// 1.571 is about a quarter turn. The striker leaves at right
								// angles to the line of centers, turned toward the side it was on.
								float angle = (float) 1.571;
								xnew = ((float) Math.cos(angle)*x)-((float) Math.sin(angle)*y);
								ynew = ((float) Math.sin(angle)*x)+((float) Math.cos(angle)*y);
							}
							else
								if(whichSide<0) {
									float angle = (float) 1.571;
									xnew = ((float) Math.cos(angle)*x)+((float) Math.sin(angle)*y);
									ynew = (-x*(float) Math.sin(angle)) + ((float) Math.cos(angle)*y);
								}
							xnew = xnew + x2;
							ynew = ynew + y2;
							point = getDirectionPoint(x2, y2, xnew, ynew);
							striker.direction.x = point.x;
							striker.direction.y = point.y;
							// The speed is split by the squared offset over 0.81. For example, an
							// offset of 0.2025 gives a ratio of 0.25: the goti takes 0.75 of the
							// speed and the striker keeps 0.25. A head-on hit (offset 0) hands
							// over all of the speed.
							goti.get(i).moveVelocity = preVelocity*(1-(collisionDistance/0.81f));
							// The endpoints are compared after truncation to int. If both bodies
							// would head for the same edge point, the striker stops instead of
							// riding along with the goti.
							if((int)striker.direction.x==(int)goti.get(i).direction.x && (int)striker.direction.y==(int)goti.get(i).direction.y)
								striker.moveVelocity = 0;
							else
								striker.moveVelocity = preVelocity*(collisionDistance/0.81f);
							striker.reference.set(striker.position);
							goti.get(i).reference.set(goti.get(i).position);
						} else if(got.state == Goti.GOTI_STATE_MOVING) {
							// Check for Striker & moving Goti Collisions
							if (Math.abs(striker.moveVelocity-got.moveVelocity) < 2.0f) {
								// Check if both goti move out of collision.
								if(!validateCollision(striker.position, striker.direction, got.position) || !validateCollision(got.position, got.direction, striker.position))
									continue;
								Assets.playSound(Assets.strikerGoti, striker.moveVelocity*deltaTime);
								Vector2 temp = new Vector2();
								temp.set(getDirectionPoint(striker.direction.x, striker.direction.y, striker.position.x, striker.position.y));
								// Stops both bodies when they are moving head-on along the same
								// line.
								if((int)got.direction.x==(int)temp.x && (int)got.direction.y==(int)temp.y) {
									striker.moveVelocity = 0;
									goti.get(i).moveVelocity = 0; 				
								}
								temp.set(striker.direction);
								striker.direction.set(got.direction);
								goti.get(i).direction.set(temp);
								striker.reference.set(striker.position);
								goti.get(i).reference.set(goti.get(i).position);
							} else {
								if(striker.moveVelocity>got.moveVelocity) {
									Assets.playSound(Assets.strikerGoti, striker.moveVelocity*deltaTime);
									// The faster striker pushes the moving Goti
									point = getDirectionPoint(x2, y2, x1, y1);
									goti.get(i).direction.x = point.x;
									goti.get(i).direction.y = point.y;
									float x = x1-x2;
									float y = y1-y2;
									float xnew = x;
									float ynew = y;
									float whichSide = (x2-striker.direction.x)*(y1-striker.direction.y) - (y2-striker.direction.y)*(x1-striker.direction.x);
									if(whichSide>0) {
										float angle = (float) 1.571;
										xnew = ((float) Math.cos(angle)*x)-((float) Math.sin(angle)*y);
										ynew = ((float) Math.sin(angle)*x)+((float) Math.cos(angle)*y);
									}
									else
										if(whichSide<0) {
											float angle = (float) 1.571;
											xnew = ((float) Math.cos(angle)*x)+((float) Math.sin(angle)*y);
											ynew = (-x*(float) Math.sin(angle)) + ((float) Math.cos(angle)*y);
										}
									xnew = xnew + x2;
									ynew = ynew + y2;
									point = getDirectionPoint(x2, y2, xnew, ynew);
									striker.direction.x = point.x;
									striker.direction.y = point.y;
									goti.get(i).moveVelocity = preVelocity*(1-(collisionDistance/0.81f));
									if((int)striker.direction.x == (int)goti.get(i).direction.x && (int)striker.direction.y == (int)goti.get(i).direction.y)
										striker.moveVelocity = 0;
									else
										striker.moveVelocity =  preVelocity*(collisionDistance/0.81f);
									striker.reference.set(striker.position);
									goti.get(i).reference.set(goti.get(i).position);
								} else {
									// Check if the moving Goti and Striker move out of collision
									if(!validateCollision(got.position, got.direction, striker.position))
										continue;
									Assets.playSound(Assets.gotiStriker, got.moveVelocity*deltaTime);
									// The faster Goti pushes the striker
									point = getDirectionPoint(x1, y1, x2, y2);
									striker.direction.x = point.x;
									striker.direction.y = point.y;
									float x = x2-x1;
									float y = y2-y1;
									float xnew = x;
									float ynew = y;
									float whichSide = (x1-got.direction.x)*(y2-got.direction.y) - (y1-got.direction.y)*(x2-got.direction.x);
									if(whichSide>0) {
										float angle = (float) 1.571;
										xnew = ((float) Math.cos(angle)*x)-((float) Math.sin(angle)*y);
										ynew = ((float) Math.sin(angle)*x)+((float) Math.cos(angle)*y);
									}
									else
										if(whichSide<0) {
											float angle = (float) 1.571;
											xnew = ((float) Math.cos(angle)*x)+((float) Math.sin(angle)*y);
											ynew = (-x*(float) Math.sin(angle)) + ((float) Math.cos(angle)*y);
										}
									xnew = xnew + x1;
									ynew = ynew + y1;
									point = getDirectionPoint(x1, y1, xnew, ynew);
									goti.get(i).direction.x = point.x;
									goti.get(i).direction.y = point.y;
									// The slower striker takes the goti's speed scaled by the
									// complement ratio. The goti's own reduced speed is deferred
									// through newFlag, so it is applied in checkGotiCollisions
									// only if no other change happened first.
									striker.moveVelocity = got.moveVelocity*(1-(collisionDistance/0.81f));
									if((int)striker.direction.x == (int)goti.get(i).direction.x && (int)striker.direction.y == (int)goti.get(i).direction.y)
										goti.get(i).moveVelocity = 0;
									else {
										goti.get(i).newFlag = 1;
										goti.get(i).newVelocity = got.moveVelocity*(collisionDistance/0.81f);
									}
									striker.reference.set(striker.position);
									goti.get(i).reference.set(goti.get(i).position);
								}
							}
						}
					}
				}
				// Only the first probe step with a contact is processed. The sweep then ends for
				// this frame.
				if(colsFlag==1)
					break;
				// Update the factor to check for collisions.
				dist = bounds.center.distSquared(striker.position);
			}
		} else if(striker.state == Striker.STRIKER_STATE_STOP) {
			len = goti.size();
			for(i=0; i<len; i++) {
				got = goti.get(i);
				if(OverlapTester.overlapCircles(striker.bounds, got.bounds) && got.state == Goti.GOTI_STATE_MOVING) {
					// Define a large bounds anticipating possible collisions.
					Circle bounds = new Circle(got.previousPosition.x, got.previousPosition.y, Goti.GOTI_RADIUS);
					// Define a vector (collision predictor) through which the center of the bounds passes.
					lineDrawShort.setVectors(got.previousPosition, got.direction);
					// Define the distance till which it checks for collisions, and factor of that distance.
					float dist = bounds.center.distSquared(got.position);
					while (dist>0.0001f && dist<3) {
						// Update the predicted center of the bounds.
						bounds.center.set(lineDrawShort.generate());
						if(OverlapTester.overlapCircles(bounds, striker.bounds)) {
							// Update the goti position to predicted center once
							goti.get(i).setPosition(bounds.center.x,bounds.center.y);
							break;
						}
						// Update the factor to check for collisions.
						dist = bounds.center.distSquared(got.position);
					}
					// Initialize variables in case of collisions with Goti.
					if(!validateCollision(got.position, got.direction, striker.position))
						continue;
					Assets.playSound(Assets.gotiStriker, got.moveVelocity*deltaTime);
					if(i!=0)
						lose = true;
					float x1,x2,y1,y2;
					x1 = got.position.x;
					y1 = got.position.y;
					x2 = striker.position.x;
					y2 = striker.position.y;
					point = getDirectionPoint(x1, y1, x2, y2);
					striker.direction.x = point.x;
					striker.direction.y = point.y;
					striker.state = Striker.STRIKER_STATE_MOVING;
					float x = x2-x1;
					float y = y2-y1;
					float xnew = x;
					float ynew = y;
					float whichSide = (x1-got.direction.x)*(y2-got.direction.y) - (y1-got.direction.y)*(x2-got.direction.x);
					if(whichSide>0) {
						float angle = (float) 1.571;
						xnew = ((float) Math.cos(angle)*x)-((float) Math.sin(angle)*y);
						ynew = ((float) Math.sin(angle)*x)+((float) Math.cos(angle)*y);
					}
					else
						if(whichSide<0) {
							float angle = (float) 1.571;
							xnew = ((float) Math.cos(angle)*x)+((float) Math.sin(angle)*y);
							ynew = (-x*(float) Math.sin(angle)) + ((float) Math.cos(angle)*y);
						}
					xnew = xnew + x1;
					ynew = ynew + y1;
					point = getDirectionPoint(x1, y1, xnew, ynew);
					goti.get(i).direction.x = point.x;
					goti.get(i).direction.y = point.y;
					striker.moveVelocity = got.moveVelocity*(1-(collisionDistance/0.81f));
					if((int)striker.direction.x == (int)goti.get(i).direction.x && (int)striker.direction.y == (int)goti.get(i).direction.y)
						goti.get(i).moveVelocity = 0;
					else {
						goti.get(i).newFlag = 1;
						goti.get(i).newVelocity = got.moveVelocity*(collisionDistance/0.81f);
					}
					striker.reference.set(striker.position);
					goti.get(i).reference.set(goti.get(i).position);
				}
			}
		}
	}

	/**
	 * Resolves each moving goti against walls, pockets and the other goti, in list order. The
	 * gotiArray flags keep a pair from being handled twice when the second goti of the pair takes
	 * its turn.
	 */
	private void checkGotiCollisions(float deltaTime) {
		//	Define a temporary vector
		Vector2 point = new Vector2();
		float preVelocity;
		count = 0;
		int i,j,len,len2;
		for(i=0; i<19; i++) {
			remove[i] = 0;
		}
		len = goti.size();
		for(j=0; j<len; j++) {
			Goti got = goti.get(j);
			// This is the goti's speed before its own turn. The deferred newVelocity is applied at
			// the end only if the speed still equals this value.
			preVelocity = goti.get(j).moveVelocity;
			// Check for First two Collisions
			if(got.state == Goti.GOTI_STATE_MOVING) {
				// For the Border Collisions
				len2 = borders.size();
				for(i=0; i<len2; i++) {
					GameObjectRectangle border = borders.get(i);
					float x1 = got.reference.x;
					float y1 = got.reference.y;
					float x2 = got.direction.x;
					float y2 = got.direction.y;
					if(OverlapTester.overlapCircleRectangle(got.bounds, border.bounds)) {
						Assets.playSound(Assets.gotiWall, got.moveVelocity*deltaTime);
						switch(i) {
						case 0 :
							// These clamp limits differ slightly from the striker's (2.4 and 2.5
							// instead of 2.5 and 2.6).
							if(got.position.x<=2.4f) {
								goti.get(j).setHorizontalPosition(2.5f);		// Setting a position slightly inside the bounds
							}
							y1 = y2 + (y2 - y1);
							point = getDirectionPoint(x2, y2, x1, y1);
							break;
						case 1 :
							if(got.position.y>=29.6f) {
								goti.get(j).setVerticalPosition(29.5f);		// Setting a position slightly inside the bounds
							}
							x1 = x2 + (x2 - x1);
							point = getDirectionPoint(x2, y2, x1, y1);
							break;
						case 2 :
							if(got.position.x>=21.6f) {
								goti.get(j).setHorizontalPosition(21.5f);		// Setting a position slightly inside the bounds
							}
							y1 = y2 + (y2 - y1);
							point = getDirectionPoint(x2, y2, x1, y1);
							break;
						case 3 :
							if(got.position.y<=10.4f) {
								goti.get(j).setVerticalPosition(10.5f);		// Setting a position slightly inside the bounds
							}
							x1 = x2 + (x2 - x1);
							point = getDirectionPoint(x2, y2, x1, y1);
							break;
						default:
							break;
						}
						goti.get(j).direction.x = point.x;
						goti.get(j).direction.y = point.y;
						goti.get(j).reference.set(goti.get(j).position);
					}
				}
				// For the Pocket Collisions
				len2 = pockets.size();
				for(i=0; i<len2; i++) {
					GameObjectCircle pocket = pockets.get(i);
					if(OverlapTester.overlapCircles(got.bounds, pocket.bounds)) {
						Assets.playSound(Assets.gotiPocket, got.moveVelocity*deltaTime);
						// State 1 means pocketed. The goti is hidden, parked at (2,2) and recorded
						// in remove, and the continue below skips its contact checks.
						goti.get(j).state = Goti.GOTI_STATE_POCKET;
						goti.get(j).moveVelocity = 0;
						goti.get(j).visible = false;
						remove[count] = j;
						count++;
						goti.get(j).position.set(2, 2);
						goti.get(j).bounds.center.set(goti.get(j).position);
					}
				}
				if(goti.get(j).state == Goti.GOTI_STATE_POCKET)
					continue;

				//Checking all collisions with other Goti
				// Define a large bounds anticipating possible collisions.
				Circle bounds = new Circle(got.previousPosition.x, got.previousPosition.y, Goti.GOTI_RADIUS);
				// Define a vector (collision predictor) through which the center of the bounds passes.
				lineDrawShort.setVectors(got.previousPosition, got.direction);
				// Define the distance till which it checks for collisions, and factor of that distance.
				float dist = bounds.center.distSquared(got.position);
				while (dist>0.0001f && dist<3 ) {
					// Update the predicted center of the bounds.
					bounds.center.set(lineDrawShort.generate());
					int colsFlag = 0;
					len2 = goti.size();
					for(i=0; i<len2; i++) {
						// Skips itself and any goti that already resolved a contact with this one
						// in this pass.
						if(i == j || got.gotiArray[i]==true)			//If the goti has already been checked for a collision no need to go into inner loops.
							continue;
						Goti got2 = goti.get(i);
						if(OverlapTester.overlapCircles(bounds, got2.bounds) && validateCollision(bounds.center, got.direction, got2.position)) {
							// Update the goti position to predicted center once and break out of all goti loops 
							if(colsFlag == 0) {
								goti.get(j).setPosition(bounds.center.x,bounds.center.y);
								got=goti.get(j);
								colsFlag = 1;
							}

							// Initialize variables in case of collisions with Goti.
							float x1,x2,y1,y2;
							lose = true;
							// Marks the pair on the other goti, so it does not answer the same
							// contact when its own turn comes.
							goti.get(i).gotiArray[j] = true;
							x1 = got2.position.x;
							y1 = got2.position.y;
							x2 = got.position.x;
							y2 = got.position.y;
							// Check for collisions with a resting Goti
							if(got2.state == Goti.GOTI_STATE_IDLE) {
								Assets.playSound(Assets.gotiGoti, got.moveVelocity*deltaTime);
								point = getDirectionPoint(x2, y2, x1, y1);
								goti.get(i).direction.x = point.x;
								goti.get(i).direction.y = point.y;
								goti.get(i).state = Goti.GOTI_STATE_MOVING;
								float x = x1-x2;
								float y = y1-y2;
								float xnew = x;
								float ynew = y;
								float whichSide = (x2-got.direction.x)*(y1-got.direction.y) - (y2-got.direction.y)*(x1-got.direction.x);
								if(whichSide>0) {
									float angle = (float) 1.571;
									xnew = ((float) Math.cos(angle)*x)-((float) Math.sin(angle)*y);
									ynew = ((float) Math.sin(angle)*x)+((float) Math.cos(angle)*y);
								}
								else
									if(whichSide<0) {
										float angle = (float) 1.571;
										xnew = ((float) Math.cos(angle)*x)+((float) Math.sin(angle)*y);
										ynew = (-x*(float) Math.sin(angle)) + ((float) Math.cos(angle)*y);
									}
								xnew = xnew + x2;
								ynew = ynew + y2;
								point = getDirectionPoint(x2, y2, xnew, ynew);
								goti.get(j).direction.x = point.x;
								goti.get(j).direction.y = point.y;
								// Goti pairs split speed using 0.64 where the striker uses 0.81,
								// so a goti-goti hit hands over all of the speed over a smaller
								// range of offsets.
								goti.get(i).moveVelocity = preVelocity*(1-(collisionDistance/0.64f));
								if((int)goti.get(j).direction.x==(int)goti.get(i).direction.x && (int)goti.get(j).direction.y==(int)goti.get(i).direction.y)
									goti.get(j).moveVelocity = 0;
								else
									goti.get(j).moveVelocity = preVelocity*(collisionDistance/0.64f);
								goti.get(j).reference.set(goti.get(j).position);
								goti.get(i).reference.set(goti.get(i).position);
							} else if(got2.state == Goti.GOTI_STATE_MOVING) {
								// Check for collisions with a moving Goti
								if (Math.abs(got.moveVelocity-got2.moveVelocity) < 2.0f) {
									// Check if both goti move out of collision.
									if(!validateCollision(got.position, got.direction, got2.position) || !validateCollision(got2.position, got2.direction, got.position))
										continue;
									Assets.playSound(Assets.gotiGoti, got.moveVelocity*deltaTime);
									Vector2 temp = new Vector2();
									temp.set(getDirectionPoint(got.direction.x, got.direction.y, got.position.x, got.position.y));
									if((int)got2.direction.x==(int)temp.x && (int)got2.direction.y==(int)temp.y) {
										goti.get(j).moveVelocity = 0;
										goti.get(i).moveVelocity = 0; 				
									}
									temp.set(got.direction);
									goti.get(j).direction.set(got2.direction);
									goti.get(i).direction.set(temp);
									goti.get(j).reference.set(goti.get(j).position);
									goti.get(i).reference.set(goti.get(i).position);
								} else {
									if(got.moveVelocity>got2.moveVelocity) {
										Assets.playSound(Assets.gotiGoti, got.moveVelocity*deltaTime);
										// The faster Goti pushes the other one
										point = getDirectionPoint(x2, y2, x1, y1);
										goti.get(i).direction.x = point.x;
										goti.get(i).direction.y = point.y;
										float x = x1-x2;
										float y = y1-y2;
										float xnew = x;
										float ynew = y;
										float whichSide = (x2-got.direction.x)*(y1-got.direction.y) - (y2-got.direction.y)*(x1-got.direction.x);
										if(whichSide>0) {
											float angle = (float) 1.571;
											xnew = ((float) Math.cos(angle)*x)-((float) Math.sin(angle)*y);
											ynew = ((float) Math.sin(angle)*x)+((float) Math.cos(angle)*y);
										}
										else
											if(whichSide<0) {
												float angle = (float) 1.571;
												xnew = ((float) Math.cos(angle)*x)+((float) Math.sin(angle)*y);
												ynew = (-x*(float) Math.sin(angle)) + ((float) Math.cos(angle)*y);
											}
										xnew = xnew + x2;
										ynew = ynew + y2;
										point = getDirectionPoint(x2, y2, xnew, ynew);
										goti.get(j).direction.x = point.x;
										goti.get(j).direction.y = point.y;
										goti.get(i).moveVelocity = preVelocity*(1-(collisionDistance/0.64f));
										if((int)goti.get(j).direction.x == (int)goti.get(i).direction.x && (int)goti.get(j).direction.y == (int)goti.get(i).direction.y)
											goti.get(j).moveVelocity = 0;
										else
											goti.get(j).moveVelocity =  preVelocity*(collisionDistance/0.64f);
										goti.get(j).reference.set(goti.get(j).position);
										goti.get(i).reference.set(goti.get(i).position);
									} else {
										// Check if both goti move out of collision
										if(!validateCollision(got2.position, got2.direction, got.position))
											continue;
										Assets.playSound(Assets.gotiGoti, got2.moveVelocity*deltaTime);
										// The faster other Goti pushes this one
										point = getDirectionPoint(x1, y1, x2, y2);
										goti.get(j).direction.x = point.x;
										goti.get(j).direction.y = point.y;
										float x = x2-x1;
										float y = y2-y1;
										float xnew = x;
										float ynew = y;
										float whichSide = (x1-got2.direction.x)*(y2-got2.direction.y) - (y1-got2.direction.y)*(x2-got2.direction.x);
										if(whichSide>0) {
											float angle = (float) 1.571;
											xnew = ((float) Math.cos(angle)*x)-((float) Math.sin(angle)*y);
											ynew = ((float) Math.sin(angle)*x)+((float) Math.cos(angle)*y);
										}
										else
											if(whichSide<0) {
												float angle = (float) 1.571;
												xnew = ((float) Math.cos(angle)*x)+((float) Math.sin(angle)*y);
												ynew = (-x*(float) Math.sin(angle)) + ((float) Math.cos(angle)*y);
											}
										xnew = xnew + x1;
										ynew = ynew + y1;
										point = getDirectionPoint(x1, y1, xnew, ynew);
										goti.get(i).direction.x = point.x;
										goti.get(i).direction.y = point.y;
										goti.get(j).moveVelocity = got2.moveVelocity*(1-(collisionDistance/0.64f));
										if((int)goti.get(j).direction.x == (int)goti.get(i).direction.x && (int)goti.get(j).direction.y == (int)goti.get(i).direction.y)
											goti.get(i).moveVelocity = 0;
										else {
											goti.get(i).newFlag = 1;
											// This scales the pushed goti's current speed, not the
											// speed of the goti doing the pushing.
											goti.get(i).newVelocity = goti.get(i).moveVelocity*(collisionDistance/0.64f);
										}
										goti.get(j).reference.set(goti.get(j).position);
										goti.get(i).reference.set(goti.get(i).position);
									}
								}
							}
						}
					}
					if(colsFlag==1)
						break;
					// Update the factor to check for collisions.
					dist = bounds.center.distSquared(got.position);
				}
			} else if(got.state == Goti.GOTI_STATE_IDLE)  {
				// Check for Collisions from other Goti
				len2 = goti.size();
				for(i=0; i<len2; i++) {
					if(i==j || got.gotiArray[i] == true)
						continue;
					Goti got2 = goti.get(i);
					if(OverlapTester.overlapCircles(got.bounds, got2.bounds) && got2.state == Goti.GOTI_STATE_MOVING) {
						// Define a large bounds anticipating possible collisions.
						Circle bounds = new Circle(got2.previousPosition.x, got2.previousPosition.y, Goti.GOTI_RADIUS);
						// Define a vector (collision predictor) through which the center of the bounds passes.
						lineDrawShort.setVectors(got2.previousPosition, got2.direction);
						// Define the distance till which it checks for collisions, and factor of that distance.
						float dist = bounds.center.distSquared(got2.position);
						while (dist>0.0001f && dist<3) {
							// Update the predicted center of the bounds.
							bounds.center.set(lineDrawShort.generate());
							if(OverlapTester.overlapCircles(bounds, got.bounds)) {
								// Update the moving goti position to predicted center once
								goti.get(i).setPosition(bounds.center.x,bounds.center.y);
								break;
							}
							// Update the factor to check for collisions.
							dist = bounds.center.distSquared(got2.position);
						}
						// Initialize variables in case of collisions with Goti.
						if(!validateCollision(got2.position, got2.direction, got.position))
							continue;
						Assets.playSound(Assets.gotiGoti, got2.moveVelocity*deltaTime);
						goti.get(i).gotiArray[j] = true;
						lose = true;
						float x1,x2,y1,y2;
						got2 = goti.get(i);
						x2 = got2.position.x;
						y2 = got2.position.y;
						x1 = got.position.x;
						y1 = got.position.y;
						point = getDirectionPoint(x2, y2, x1, y1);
						goti.get(j).direction.x = point.x;
						goti.get(j).direction.y = point.y;
						goti.get(j).state = Goti.GOTI_STATE_MOVING;
						float x = x1-x2;
						float y = y1-y2;
						float xnew = x;
						float ynew = y;
						float whichSide = (x2-got2.direction.x)*(y1-got2.direction.y) - (y2-got2.direction.y)*(x1-got2.direction.x);
						if(whichSide>0) {
							float angle = (float) 1.571;
							xnew = ((float) Math.cos(angle)*x)-((float) Math.sin(angle)*y);
							ynew = ((float) Math.sin(angle)*x)+((float) Math.cos(angle)*y);
						}
						else
							if(whichSide<0) {
								float angle = (float) 1.571;
								xnew = ((float) Math.cos(angle)*x)+((float) Math.sin(angle)*y);
								ynew = (-x*(float) Math.sin(angle)) + ((float) Math.cos(angle)*y);
							}
						xnew = xnew + x2;
						ynew = ynew + y2;
						point = getDirectionPoint(x2, y2, xnew, ynew);
						goti.get(i).direction.x = point.x;
						goti.get(i).direction.y = point.y;
						goti.get(j).moveVelocity = got2.moveVelocity*(1-(collisionDistance/0.64f));
						if((int)goti.get(j).direction.x == (int)goti.get(i).direction.x && (int)goti.get(j).direction.y == (int)goti.get(i).direction.y)
							goti.get(i).moveVelocity = 0;
						else {
							goti.get(i).newFlag = 1;
							goti.get(i).newVelocity = goti.get(i).moveVelocity*(collisionDistance/0.64f);
						}
						goti.get(j).reference.set(goti.get(j).position);
						goti.get(i).reference.set(goti.get(i).position);
					}
				}
			}	
			// The deferred speed from being pushed is applied only if nothing else changed this
			// goti's speed during its turn. The flag is always cleared either way.
			if(goti.get(j).newFlag==1) {
				if(preVelocity==goti.get(j).moveVelocity)
					goti.get(j).moveVelocity = goti.get(j).newVelocity;
				goti.get(j).newFlag = 0;
				goti.get(j).newVelocity = 0;
			} 
		}
	}

	/* 
	 * Params Definition:-
	 * x3 and y3 are the co-ordinates the line starts from.
	 * x2 and y2 are a co-ordinate the line passes through.
	 */
	public Vector2 getDirectionPoint(float x3, float y3, float x2, float y2) {
		/* Idea of the algorithm is to find the end point of the line using the points and the slope of the line passing through them.
		 * The end point lies on the edge of the playing area, x being 2 or 22 and y being 10 or 30.
		 */
		Vector2 point = new Vector2();
		float m, c,x,y;
		// Checking and taking care of the special case when an object goes straight
		if(Math.abs(x3-x2)==0) {
			// For a vertical line the slope is set to 0 only to avoid dividing by zero. The
			// branches with x3 == x2 never use it.
			m = 0;
		}
		else
			m = (y3-y2)/(x3-x2);
		c = y3 -  m*x3;		 
		// Lower y to higher y heads for the top edge at y = 30, and the reverse heads for the
		// bottom edge at y = 10. A horizontal line goes to x = 22 or x = 2.
		if(y3<y2) {
			if(x3==x2)
			{
				y = WORLD_HEIGHT-10;
				x = x3;
			}
			else
				if(x3<x2) {
					y = WORLD_HEIGHT-10;
					x = (y-c)/m;
					// Checking if a positive slope hits the other extreme wall
					if(x>WORLD_WIDTH-2) {
						x = WORLD_WIDTH-2;
						y=m*x+c;
					}
				}
				else {
					y = WORLD_HEIGHT-10;
					x = (y-c)/m;
					// Checking if a negative slope hits the other extreme wall
					if(x<2) {
						x = 2;
						y=(m*x)+c;
					}
				}
		}else
			if(y3>y2) {
				if(x3==x2)
				{
					y =  (float) 10;
					x = x3;
				}
				else
					if(x3<x2) {
						y = (float) 10;
						x = (y-c)/m;
						// Checking if a negative slope hits the other extreme wall
						if(x>WORLD_WIDTH-2) {
							x = WORLD_WIDTH-2;
							y=(m*x)+c;
						}
					} else {
						y = 10;
						x = (y-c)/m;
						// Checking if a positive slope hits the other extreme wall
						if(x<2) {
							x = 2;
							y=(m*x)+c;
						}
					}
			} else if(x3 < x2) {
				x = WORLD_WIDTH-2;
				y=(m*x)+c;
			} else if(x3 > x2) {
				x = 2;
				y=m*x+c;
			} else {
				x = x3;
				y = y3;
			}
		point.set(x,y);
		return point;
	}

	/* 
	 * Parameters:-
	 * 1) center is the center of Object 2
	 * 2) dir is the direction vector of Object 1
	 * 3) pos is the position vector of Object 1
	 */
	public boolean validateCollision(Vector2 pos, Vector2 dir, Vector2 center) {
		float m1,c1;
		float x,y;
		float m2,c2;
		// Paths within 0.01 of vertical or horizontal are handled directly, to avoid a near-zero
		// divisor in the slope formulas.
		if(Math.abs(dir.x-pos.x)<0.01f) {
			x = pos.x;
			y = center.y;
		} else
			if(Math.abs(dir.y-pos.y)<0.01f) {
				y = pos.y;
				x = center.x;
			} else {
				m1 = (dir.y-pos.y)/(dir.x-pos.x);
				c1 = dir.y - (m1*dir.x);
				m2 = (-1)*(dir.x-pos.x)/(dir.y-pos.y);
				c2 = center.y - (m2*center.x);
				x = (c1-c2)/(m2-m1);
				y = (m1*x) + c1;
			}
		// The following has been done to calculate the collision distance i.e. the factor by which the velocities
		// are scaled in the collision handlers
		collisionDistance = center.distSquared(x, y);
		// Following if() is to check if the object is moving out of collision or not.
		if(dir.x==2) {
			if(pos.x <= x)
				return false;
			else
				return true;
		} else if(dir.x==22) {
			if(pos.x >= x)
				return false;
			else
				return true;
		} else if(dir.y==10) {
			if(pos.y <= y) {
				return false;
			} else
				return true;
		} else if(dir.y==30) {
			if(pos.y >= y) {
				return false;
			} else
				return true;
		} else return false;
	}

	/**
	 * The lists are cleared before generateLevel, which only appends; without the clear the
	 * objects would be duplicated.
	 */
	public void resetLevel() {
		goti.clear();
		pockets.clear();
		borders.clear();
		generateLevel();
		striker.setSide(Striker.STRIKER_SIDE_BOTTOM);
		striker.setDefaultPosition();
		lose = false;
		this.state = WORLD_STATE_RUNNING;
	}
}
