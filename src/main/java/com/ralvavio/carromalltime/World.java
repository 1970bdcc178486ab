/*
 * Simulates a carrom board: it builds nineteen gotis, four corner pockets, four border rectangles
 * and a striker, then each frame moves them and resolves hits against walls, pockets and each
 * other. update moves every body and, while anything is moving, calls checkCollisions. That method
 * replays each queued goti through checkGotiCollisions, then runs the striker through
 * checkStrikerCollisions, then renumbers the queue for pocketed gotis. A body's direction is a
 * target point on the playing edge (x 2 or 22, y 10 or 30), not a unit vector; getDirectionPoint
 * builds such points and validateCollision checks that a hit lies ahead of the mover. Most working
 * values are shared fields, so the methods overwrite each other's scratch state and rely on the
 * call order shown.
 */
package com.ralvavio.carromalltime;

import com.ralvavio.framework.gl.FPSCounter;
import com.ralvavio.framework.math.Circle;
import com.ralvavio.framework.math.OverlapTester;
import com.ralvavio.framework.math.Rectangle;
import com.ralvavio.framework.math.Vector2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class World {
	public static final int ROTATE_ANTICLOCK = 1;
	public static final int ROTATE_CLOCK = 0;
	public static final float WORLD_WIDTH = 24.0f;
	public static final float WORLD_HEIGHT = 40.0f;
	/**
	 * size through dist are scratch fields reused by every method; any call may overwrite them,
	 * e.g. getDirectionPoint and validateCollision both assign x and y.
	 */
	int size;
	int size2;
	int index;
	float x;
	float y;
	int inner;
	int search;
	/**
	 * Speed and direction of the body being resolved, captured before any hit in the current call
	 * changes them, so every hit in one call is worked out from the pre-collision motion.
	 */
	float preVelocity;
	Vector2 preDirection = new Vector2(); 
	float x1;
	float y1;
	float x2;
	float y2;
	float xNew;
	float yNew;
	float whichSide;
	float angle;
	/**
	 * Placeholders that are repointed at list entries: got at the moving goti, got2 at the goti it
	 * strikes.
	 */
	Goti got = new Goti(2, 2, Goti.GOTI_TYPE_WHITE);
	Goti got2 = new Goti(2, 2, Goti.GOTI_TYPE_BLACK);
	/**
	 * Lowest speed the mover receives among the hits of one call, with its direction; 100 is the
	 * sentinel for no hit, and the final step applies these only when minVelocity has changed.
	 */
	float minVelocity;
	Vector2 minVelDirection = new Vector2();
	public static final int WORLD_STATE_RUNNING = 0;
	public static final int WORLD_STATE_GAME_OVER = 1;
	FPSCounter fpsCounter;
	LineDrawingShort lineDrawShort;
	/**
	 * The single vector that getDirectionPoint fills and returns on every call; a caller that
	 * needs a result after a later call must copy it, as temp.set does.
	 */
	Vector2 point = new Vector2();
	/**
	 * Indices of gotis near the mover; 19 slots, one for each goti built in generateLevel.
	 */
	int[] gotiCheck = new int[19];
	int gotiCount;
	public Striker striker;
	public List<Goti> goti;
	public List<GameObjectCircle> pockets;
	public List<GameObjectRectangle> borders;
	public Player playerOne;
	public Player playerTwo;
	/**
	 * remove holds the indices of pocketed gotis in pocketing order, count how many are stored;
	 * checkCollisions reads every entry below count on each call.
	 */
	public int[] remove;
	public int count;
	public int state;
	public int queenFlag;
	/**
	 * Squared distance from the struck body's centre to the mover's path line, written by the
	 * latest validateCollision call and used as the glancing factor when velocities are split.
	 */
	public float collisionDistance;
	/**
	 * collList holds goti indices whose collisions are replayed on the next checkCollisions pass;
	 * tempList gathers gotis newly struck during the current pass.
	 */
	public List<Integer> collList = new ArrayList<Integer>(); 
	public List<Integer> tempList= new ArrayList<Integer>(); 
	float slope;
	float intercept;
	float dist;
	/**
	 * Striker starts at (12, 12.6) on the bottom side; the lists must exist before generateLevel
	 * fills them.
	 */
	public World(){
		striker = new Striker(12, 12.6f);
		striker.setSide(Striker.STRIKER_SIDE_BOTTOM);
		goti = new ArrayList<Goti>();
		pockets = new ArrayList<GameObjectCircle>();
		borders = new ArrayList<GameObjectRectangle>();
		playerOne = new Player(Player.PLAYER_ONE);
		playerTwo = new Player(Player.PLAYER_TWO);
		state = WORLD_STATE_RUNNING;
		fpsCounter = new FPSCounter();
		lineDrawShort = new LineDrawingShort();
		remove = new int[19];
		queenFlag = 0;
		collisionDistance = 0;
		generateLevel();
	}
	/**
	 * Index 0 is the queen at the board centre (12, 20); the other eighteen sit in rings
	 * around it, 0.8 apart in x and 0.69 apart in y (about 0.8 × sin 60°), so rows interlock. The
	 * order added fixes the indices used by every other method.
	 */
	private void generateLevel(){
		Goti goti0 = new Goti(12, 20, Goti.GOTI_TYPE_QUEEN);
		goti.add(goti0);
		Goti gotiWhite0 = new Goti(10.4f, 20, Goti.GOTI_TYPE_WHITE);
		goti.add(gotiWhite0);
		Goti gotiWhite1 = new Goti(12.8f, 20, Goti.GOTI_TYPE_WHITE);
		goti.add(gotiWhite1);
		Goti gotiWhite2 = new Goti(13.6f, 20, Goti.GOTI_TYPE_WHITE);
		goti.add(gotiWhite2);
		Goti gotiWhite3 = new Goti(11.6f, 20.69f, Goti.GOTI_TYPE_WHITE);
		goti.add(gotiWhite3);
		Goti gotiWhite4 = new Goti(11.2f, 21.38f, Goti.GOTI_TYPE_WHITE);
		goti.add(gotiWhite4);
		Goti gotiWhite5 = new Goti(12.8f, 21.38f, Goti.GOTI_TYPE_WHITE);
		goti.add(gotiWhite5);
		Goti gotiWhite6 = new Goti(11.6f, 19.31f, Goti.GOTI_TYPE_WHITE);
		goti.add(gotiWhite6);
		Goti gotiWhite7 = new Goti(11.2f, 18.62f, Goti.GOTI_TYPE_WHITE);
		goti.add(gotiWhite7);
		Goti gotiWhite8 = new Goti(12.8f, 18.62f, Goti.GOTI_TYPE_WHITE);
		goti.add(gotiWhite8);
		Goti gotiBlack0 = new Goti(11.2f, 20, Goti.GOTI_TYPE_BLACK);
		goti.add(gotiBlack0);
		Goti gotiBlack1 = new Goti(10.8f, 20.69f, Goti.GOTI_TYPE_BLACK);
		goti.add(gotiBlack1);
		Goti gotiBlack2 = new Goti(12.4f, 20.69f, Goti.GOTI_TYPE_BLACK);
		goti.add(gotiBlack2);
		Goti gotiBlack3 = new Goti(13.2f, 20.69f, Goti.GOTI_TYPE_BLACK);
		goti.add(gotiBlack3);
		Goti gotiBlack4 = new Goti(12, 21.38f, Goti.GOTI_TYPE_BLACK);
		goti.add(gotiBlack4);
		Goti gotiBlack5 = new Goti(10.8f, 19.31f, Goti.GOTI_TYPE_BLACK);
		goti.add(gotiBlack5);
		Goti gotiBlack6 = new Goti(12.4f, 19.31f, Goti.GOTI_TYPE_BLACK);
		goti.add(gotiBlack6);
		Goti gotiBlack7 = new Goti(13.2f, 19.31f, Goti.GOTI_TYPE_BLACK);
		goti.add(gotiBlack7);
		Goti gotiBlack8 = new Goti(12, 18.62f, Goti.GOTI_TYPE_BLACK);
		goti.add(gotiBlack8);
		
		
		// Pocket order is not relied on; any overlap with one of these radius 0.4 circles pockets
		// the body.
		GameObjectCircle pocket1 = new GameObjectCircle(2.46f, 10.46f, 0.4f);
		pockets.add(pocket1);
		GameObjectCircle pocket2 = new GameObjectCircle(2.46f, 29.54f, 0.4f);
		pockets.add(pocket2);
		GameObjectCircle pocket3 = new GameObjectCircle(21.54f, 29.54f, 0.4f);
		pockets.add(pocket3);
		GameObjectCircle pocket4 = new GameObjectCircle(21.54f, 10.46f, 0.4f);
		pockets.add(pocket4);
		
		// Border order is relied on by the switch statements in both collision methods: index 0 is
		// the left wall, 1 the top, 2 the right, 3 the bottom.
		GameObjectRectangle border1 = new GameObjectRectangle(1f, 20, 2f, 24f);
		borders.add(border1);
		GameObjectRectangle border2 = new GameObjectRectangle(12, 31f, 24f, 2f);
		borders.add(border2);
		GameObjectRectangle border3 = new GameObjectRectangle(23f, 20, 2f, 24f);
		borders.add(border3);		
		GameObjectRectangle border4 = new GameObjectRectangle(12, 9.0f, 24f, 2f);
		borders.add(border4);		
	}
	/**
	 * Rotates every goti except index 0 about the centre (12, 20) by an angle in radians, as
	 * Math.cos and Math.sin expect; direction ROTATE_ANTICLOCK turns counterclockwise, ROTATE_CLOCK
	 * clockwise, and any other value writes positions back unchanged. Example: (13.6, 20) shifts
	 * to (1.6, 0), turns anticlockwise by π/2 to (0, 1.6), and returns as (12, 21.6).
	 */
	public void rotateGotis(int direction, float radians){
		size = goti.size();	//Changing Goti Coordinate set to center of board
		for(index = 1; index < size; index++){
			x = goti.get(index).position.x;
			y = goti.get(index).position.y;
			x -= 12;
			y -=20;
			xNew = x;
			yNew = y;
			if(direction == ROTATE_ANTICLOCK){
				xNew = x * (float) Math.cos(radians) - y * (float) Math.sin(radians);
				yNew = x * (float) Math.sin(radians) + y * (float) Math.cos(radians);
			}else if(direction == ROTATE_CLOCK){
				xNew = x * (float) Math.cos(radians) + y * (float) Math.sin(radians);
				yNew = -x * (float) Math.sin(radians) + y * (float) Math.cos(radians);
			}
			//Changing Goti Coordinate set back to the origin of the board
			xNew += 12;
			yNew +=20;
			goti.get(index).setPosition(xNew, yNew);
		}
	}
	/**
	 * Moves all bodies first, then resolves collisions against their new positions; when nothing
	 * is moving, no collision work is done.
	 */
	public void update(float deltaTime){
		striker.update(deltaTime);
		size = goti.size();
		for(index = 0; index < size; index++){
			goti.get(index).update(deltaTime);
		}
		//Collisions are only checked while the striker or any goti is moving
		if(striker.state == Striker.STRIKER_STATE_MOVING){
			checkCollisions(deltaTime);
		}else{
			for(index = 0; index < size; index++){
				// The return is needed because checkCollisions reuses
				// index and size, so this loop must not continue, and it keeps checkCollisions to
				// one call per frame.
				if(goti.get(index).state == Goti.GOTI_STATE_MOVING){
					checkCollisions(deltaTime);
					return;
				}
			}
		}
	}
	/**
	 * collIndex is kept apart from index because checkGotiCollisions overwrites index while the
	 * replay loop is running.
	 */
	int collLen = 0, tempLen = 0, collIndex;
	private void checkCollisions(float deltaTime){
		tempLen = 0;
		tempList.clear();
		collLen = collList.size();
		// Each replayed goti may append newly struck goti indices to tempList and raise tempLen.
		for(collIndex = 0; collIndex < collLen; collIndex++){
			checkGotiCollisions(deltaTime, collList.get(collIndex));
		}
		// Drops from collList any goti that was struck again this pass, so it appears only once
		// after the merge below.
		for(inner = 0; inner < tempLen; inner++){
			for(index  = 0; index < collLen; index++){
				if(tempList.get(inner) == collList.get(index)){
					collList.remove(index);
					collLen--;
					break;
				}
			}
		}
		// Rebuilds collList as the newly struck gotis followed by the remaining earlier ones.
		// Example: collList [3, 5], and goti 3 hits 5 and 7, so tempList is [5, 7]; 5 leaves
		// collList, leaving [3], and the result is [5, 7, 3].
		collLen = collList.size();
		for(inner = 0; inner < collLen; inner++){
			tempList.add(collList.get(inner));
		}
		tempLen += collLen;
		collList.clear();
		for(inner = 0; inner < tempLen; inner++){
			collList.add(tempList.get(inner));
		}
		collLen = tempLen;
		// The striker is resolved after the gotis, and the gotis it hits are appended to collList.
		checkStrikerCollisions(deltaTime);
		// For each recorded pocket index, removes it from collList and lowers every larger index
		// by one. Example: remove [4] and collList [2, 6, 4] become [2, 5].
		for(index = 0; index < count; index++){
			for(inner = 0; inner < collLen; inner++){
				if(collList.get(inner) == remove[index]){
					collList.remove(inner);
					collLen--;
					break;
				}
			}
			for(inner = 0; inner < collLen; inner++){
				if(collList.get(inner) > remove[index]){
					collList.set(inner, collList.get(inner)-1);
				}
			}
		}
	}
	/**
	 * Handles the moving striker in three steps: reflect off walls, pocket it, then walk its path
	 * back from the previous frame to find the first goti touch and split speed and direction
	 * between striker and goti.
	 */
	private void checkStrikerCollisions(float deltaTime){
		//Striker Collisions
		y = 0; x = 0;
		whichSide = 0; angle = 0;
		//GameObjectRectangle Collision With Boundary
		preVelocity = striker.moveVelocity;
		preDirection.set(striker.direction);
		//Initialize striker to go with the same velocity and direction as before
		minVelocity = 100;
		minVelDirection.set(striker.direction);
		if(striker.state == Striker.STRIKER_STATE_MOVING){
			size = borders.size();	
			for(index  = 0; index < size; index++){
				GameObjectRectangle border = borders.get(index);
				// x1, y1 is the start of the current straight segment (reference) and x2, y2 is
				// the edge point the striker heads for.
				x1 = striker.reference.x;
				y1 = striker.reference.y;
				x2 = preDirection.x;
				y2 = preDirection.y;
				if(OverlapTester.overlapCircleRectangle(striker.bounds, border.bounds)){ //Check for collision
					Assets.playSound(Assets.strikerWall, striker.moveVelocity * deltaTime);
					switch(index){
					case 0: //Left Boundary Collision
						// Pushes the striker back to 2.6 if it has reached or passed 2.5, so it
						// sits inside the wall line.
						if(striker.position.x <= 2.5f){
							striker.setHorizontalPosition(2.5f+0.1f);
						}
						// Mirroring the segment start about the hit point's y reflects the path
						// off a vertical wall. Example: reference (12, 12), target (2, 17): y1
						// becomes 22, the line from (2, 17) through (12, 22) has slope 0.5 and
						// intercept 16, and it is cut at x 22, giving (22, 27).
						y1 = y2 + (y2 - y1);
						point.set(getDirectionPoint(x2, y2, x1, y1));
						break;
					case 1: //Top Boundary Collision
						if(striker.position.y >= 29.5f){
							striker.setVerticalPosition(29.5f-0.1f);
						}
						// A horizontal wall flips the horizontal component, so the segment start
						// is mirrored in x instead.
						x1 = x2 + (x2 - x1);
						point.set(getDirectionPoint(x2, y2, x1, y1));
						break;
					case 2: //Right Boundary Collision
						if(striker.position.x >= 21.5f){
							striker.setHorizontalPosition(21.5f-0.1f);
						}
						y1 = y2 + (y2 - y1);
						point.set(getDirectionPoint(x2, y2, x1, y1));
						break;
					case 3: //Bottom Boundary Collision
						if(striker.position.y <= 10.5f){
							striker.setVerticalPosition(10.5f+0.1f);
						}
						x1 = x2 + (x2 - x1);
						point.set(getDirectionPoint(x2, y2, x1, y1));
						break;
					}
					// Rounding to one decimal keeps edge coordinates at exactly 2, 22, 10 or 30,
					// which validateCollision compares with ==.
					striker.direction.x = roundOneDecimals(point.x);
					striker.direction.y = roundOneDecimals(point.y);
					// The reflected segment starts here, so the next wall hit mirrors about this
					// point.
					striker.reference.set(striker.position); //New reference for the reflected movement
				}	
			}
			size = pockets.size();
			for(index  = 0; index < size; index++){ //Check for collisions
				GameObjectCircle pocket = pockets.get(index);
				if(OverlapTester.overlapCircles(striker.bounds, pocket.bounds)){ //Striker Pocket Collisions
					Assets.playSound(Assets.strikerPocket, striker.moveVelocity * deltaTime);
					striker.state = Striker.STRIKER_STATE_POCKET;
					striker.moveVelocity = 0;
					striker.visible = false;
					// The striker is parked at (2, 2) and its bounds moved with it, so it stops
					// overlapping anything on the board.
					striker.position.set(2,2);
					striker.bounds.center.set(striker.position);
					// The striking side's player has due raised and again cleared; the early
					// return skips all goti checks.
					if(striker.side == Striker.STRIKER_SIDE_BOTTOM){
						playerOne.due++;
						playerOne.again = false;
					}else{
						playerTwo.due++;
						playerTwo.again = false;
					}
					return;
				}
			}
			if(striker.state == Striker.STRIKER_STATE_POCKET) return;
			boolean check = true;
			gotiCount = 0;
			// Candidates are gotis whose centres lie within 1.7 of the striker on both axes.
			Rectangle rect = new Rectangle(striker.position.x - 1.7f, striker.position.y - 1.7f, 3.4f, 3.4f);
			//Check Goti Collisions 
			//Collision Detection
			size = goti.size();	
			for(index  = 0; index < size; index++){
				if(OverlapTester.pointInRectangle(rect, goti.get(index).position)){
					gotiCheck[gotiCount] = index;
					gotiCount++;
				}
			}
			// With no candidates, the wall direction changes above stand and the final velocity
			// step is skipped.
			if(gotiCount == 0) return;
			//Collision Response 
			Circle bounds = new Circle(striker.previousPosition.x, striker.previousPosition.y, Striker.STRIKER_RADIUS);
			lineDrawShort.setVectors(striker.previousPosition, preDirection);
			dist = bounds.center.distSquared(striker.position);
			// The walk continues while the probe is between 0.01 and 2 units from the striker's
			// current position (squared distance 0.0001 to 4).
			while(dist>0.0001f && dist< 4f){
				bounds.center.set(lineDrawShort.generate());
				for(inner = 0; inner < gotiCount; inner++){
					index = gotiCheck[inner];
					got = goti.get(index);
					// Overlap alone is not enough: validateCollision requires the goti to lie
					// ahead of the probe on its path, and it also sets collisionDistance, which is
					// used below.
					if(OverlapTester.overlapCircles(bounds, got.bounds) && validateCollision(bounds.center, preDirection, got.position)) {
						// The first touching probe point becomes the striker's position. check
						// then ends the walk, but only after the other candidates at that same
						// point are tested, so a double hit is handled from one position.
						if(check == true){
							//The striker is placed at the first point of collision
							striker.setPosition(bounds.center.x, bounds.center.y);
							check = false;
						}
						//A collisions has deen detected with the Goti index
						//Very important to remove all the redundant collisions with THIS GOTI
						for(search = 0; search < collLen; search++){
							if(collList.get(search) == index){
								collList.remove(search);
								break;
							}
						}
						collList.add(index); //Add the index of the goti to be checked later
						x1 = got.position.x;
						y1 = got.position.y;
						x2 = striker.position.x;
						y2 = striker.position.y;
						if(got.state == Goti.GOTI_STATE_IDLE){ //The striker hits a still goti
							Assets.playSound(Assets.strikerGoti, striker.moveVelocity * deltaTime);
							// The goti leaves along the line of centres, from the striker through
							// the goti, extended to the edge.
							point = getDirectionPoint(x2, y2, x1, y1);
							//Goti Next Direction
							goti.get(index).direction.x = roundOneDecimals(point.x);
							goti.get(index).direction.y = roundOneDecimals(point.y);
							goti.get(index).state = Goti.GOTI_STATE_MOVING; 
							//Striker Next Direction
							x = x1;
							y = y1;
							x -= x2; 
							y -= y2; //Change the coordinates to the new origin [striker.position.x, striker.position.y]
							xNew = x;
							yNew = y;
							final float HALF_PI = 1.571f;
							// Cross product of (striker − direction point) and (goti − direction
							// point); its sign tells which side of the travel line the goti lies
							// on and picks the turning sense. At zero (dead centre) no turn is
							// made, so the striker's new direction equals the goti's.
							whichSide = (x2 - preDirection.x)*(y1 - preDirection.y) - (y2 - preDirection.y)*(x1 - preDirection.x);
							if(whichSide > 0){ //Right Collision
								angle = HALF_PI;
								// Turning the striker-to-goti vector by 90° (1.571 ≈ π/2) gives
								// the tangent along which the striker glances off.
								xNew = x * (float) Math.cos(angle) - y * (float) Math.sin(angle);
								yNew = x * (float) Math.sin(angle) + y * (float) Math.cos(angle);
							}else if(whichSide < 0){
								angle = HALF_PI;
								xNew = x * (float) Math.cos(angle) + y * (float) Math.sin(angle);
								yNew = -x * (float) Math.sin(angle) + y * (float) Math.cos(angle);
							}
							//Change the coordinates back to original [0,0]
							xNew += x2; 
							yNew += y2;
							point = getDirectionPoint(x2, y2, xNew, yNew); 
							striker.direction.x = roundOneDecimals(point.x);
							striker.direction.y = roundOneDecimals(point.y);
							//Goti And Striker Velocities
							goti.get(index).moveVelocity = preVelocity * (1 - (collisionDistance/0.81f));
							// Direction points are compared after truncation to whole units; if
							// both bodies head for the same edge point, the striker stops.
							if((int)striker.direction.x == (int)goti.get(index).direction.x && (int)striker.direction.y == (int)goti.get(index).direction.y){
								striker.moveVelocity = 0;
							}else{
								striker.moveVelocity = preVelocity * (collisionDistance/0.81f);
							}
							//Storing the least velocity of the striker and its direction
							if(striker.moveVelocity < minVelocity){
								minVelocity = striker.moveVelocity;
								minVelDirection.set(striker.direction);
							}
							//Reference is inititialized to currently obtained position, for replacement
							striker.reference.set(striker.position);
							goti.get(index).reference.set(goti.get(index).position);
						}else if(got.state == Goti.GOTI_STATE_MOVING){ //The Striker Hits a Moving Goti
							// Speeds within 2 of each other count as equal; the hit counts only if
							// each body is moving toward the other.
							if(Math.abs(striker.moveVelocity - got.moveVelocity) < 2){
								  //If both the stiker and the goti have same velocity
								if(validateCollision(striker.position, preDirection, got.position) && validateCollision(got.position, got.direction, striker.position)){ 
									Assets.playSound(Assets.strikerGoti, striker.moveVelocity * deltaTime);
									Vector2 temp = new Vector2();
									//Striker Collision Point
									temp.set(getDirectionPoint(preDirection.x, preDirection.y, striker.position.x, striker.position.y)); 
									//Goti Collision Point  
									if((int)got.direction.x == (int)temp.x && (int)got.direction.y == (int)temp.y){ //Striker and Goti Directly Hit Each Other
										striker.moveVelocity = 0;
										goti.get(index).moveVelocity = 0;
									}
									// preDirection is copied before striker.direction is
									// overwritten, so the two directions can be swapped.
									temp.set(preDirection);
									//Direction Swap
									striker.direction.set(got.direction);
									goti.get(index).direction.set(temp);
									if(striker.moveVelocity < minVelocity){
										minVelocity = striker.moveVelocity;
										minVelDirection.set(striker.direction);
									}
									striker.reference.set(striker.position);
									goti.get(index).reference.set(goti.get(index).position);
								}
							}else if(striker.moveVelocity > got.moveVelocity){ //The stiker Hits faster than the Goti
								Assets.playSound(Assets.strikerGoti, striker.moveVelocity * deltaTime);
								point = getDirectionPoint(x2, y2, x1, y1);
								//Goti Next Direction
								goti.get(index).direction.x = roundOneDecimals(point.x);
								goti.get(index).direction.y = roundOneDecimals(point.y);
								x = x1;
								y = y1;
								x -= x2; 
								y -= y2; //Change the coordinates to the new origin [striker.position.x, striker.position.y]
								xNew = x;
								yNew = y;
								final float HALF_PI = 1.571f;
								whichSide = (x2 - preDirection.x)*(y1 - preDirection.y) - (y2 - preDirection.y)*(x1 - preDirection.x);
								if(whichSide > 0){ //Right Collision
									angle = HALF_PI;
									xNew = x * (float) Math.cos(angle) - y * (float) Math.sin(angle);
									yNew = x * (float) Math.sin(angle) + y * (float) Math.cos(angle);
								}else if(whichSide < 0){
									angle = HALF_PI;
									xNew = x * (float) Math.cos(angle) + y * (float) Math.sin(angle);
									yNew = -x * (float) Math.sin(angle) + y * (float) Math.cos(angle);
								}
								//Change the coordinates back to original [0,0]
								xNew += x2; 
								yNew += y2;
								point = getDirectionPoint(x2, y2, xNew, yNew); 
								striker.direction.x = roundOneDecimals(point.x);
								striker.direction.y = roundOneDecimals(point.y);
								//Goti And Striker Velocities
								goti.get(index).moveVelocity = preVelocity * (1 - (collisionDistance/0.81f));
								if((int)striker.direction.x == (int)goti.get(index).direction.x && (int)striker.direction.y == (int)goti.get(index).direction.y){
									striker.moveVelocity = 0;
								}else{
									striker.moveVelocity = preVelocity * (collisionDistance/0.81f);
								}
								//Storing the least velocity of the striker and its direction
								if(striker.moveVelocity < minVelocity){
									minVelocity = striker.moveVelocity;
									minVelDirection.set(striker.direction);
								}
								//Reference is inititialized to currently obtained position, for replacement
								striker.reference.set(striker.position);
								goti.get(index).reference.set(goti.get(index).position);
							}
						}
					} 
				}
				// The walk ends once the first touching point has been handled.
				if(check == false) break;
				dist = bounds.center.distSquared(striker.position);
			}
			// The striker keeps the slowest outcome among all hits handled in this call.
			if(minVelocity != 100){ //Apply the least velocity found
				striker.moveVelocity = minVelocity;
				striker.direction.set(minVelDirection);
			}
		}
	}
	/**
	 * Resolves one moving goti the same way the striker is resolved: walls, pockets, the first
	 * goti touch along its path, then the striker if the goti is the faster one. Struck gotis go
	 * into tempList for the next pass.
	 */
	private void checkGotiCollisions(float deltaTime, int gotiIndex){
		// A queued index can be past the end of the list; such entries are ignored.
		if(gotiIndex >= goti.size()) return;
		//Moving Goti Collision Detection
		y = 0; x = 0;
		whichSide = 0; angle = 0;
		got = goti.get(gotiIndex); //Reference to Goti
		//GameObjectRectangle Collision With Boundary
		preVelocity = goti.get(gotiIndex).moveVelocity;
		preDirection.set(goti.get(gotiIndex).direction);
		//Initialize Goti to go with the same velocity and direction as before
		minVelocity = 100;
		minVelDirection.set(goti.get(gotiIndex).direction);
		if(got.state == Goti.GOTI_STATE_MOVING){
			size2 = borders.size();	
			for(index  = 0; index < size2; index++){
				GameObjectRectangle border = borders.get(index);
				x1 = got.reference.x;
				y1 = got.reference.y;
				x2 = preDirection.x;
				y2 = preDirection.y;
				if(OverlapTester.overlapCircleRectangle(got.bounds, border.bounds)){ //Collision with Rectangle Borders
					Assets.playSound(Assets.gotiWall, got.moveVelocity * deltaTime);
					switch(index){ //Collisions of Goti with Borders
					case 0: //Left Boundary Collision
						// Goti wall limits (2.4, 29.6, 21.6, 10.4) sit 0.1 further out than the
						// striker's.
						if(got.position.x <= 2.4f){
							goti.get(gotiIndex).setHorizontalPosition(2.4f+0.1f);
						}
						y1 = y2 + (y2 - y1);
						point = getDirectionPoint(x2, y2, x1, y1);
						break;
					case 1: //Top Boundary Collision
						if(got.position.y >= 29.6f){
							goti.get(gotiIndex).setVerticalPosition(29.6f-0.1f);
						}
						x1 = x2 + (x2 - x1);
						point = getDirectionPoint(x2, y2, x1, y1);
						break;
					case 2: //Right Boundary Collision
						if(got.position.x >= 21.6f){
							goti.get(gotiIndex).setHorizontalPosition(21.6f-0.1f);
						}
						y1 = y2 + (y2 - y1);
						point = getDirectionPoint(x2, y2, x1, y1);
						break;
					case 3: //Bottom Boundary Collision
						if(got.position.y <= 10.4f){
							goti.get(gotiIndex).setVerticalPosition(10.4f+0.1f);
						}
						x1 = x2 + (x2 - x1);
						point = getDirectionPoint(x2, y2, x1, y1);
						break;
					}
					goti.get(gotiIndex).direction.x = roundOneDecimals(point.x);
					goti.get(gotiIndex).direction.y = roundOneDecimals(point.y);
					goti.get(gotiIndex).reference.set(goti.get(gotiIndex).position); //New reference for the reflected movement
				}				
			}
			size2 = pockets.size();
			for(index  = 0; index < size2; index++){ //Check for collisions
				GameObjectCircle pocket = pockets.get(index);
				if(OverlapTester.overlapCircles(got.bounds, pocket.bounds)){ //Goti Pocket Collisions
					Assets.playSound(Assets.gotiPocket, got.moveVelocity * deltaTime);
					// The pocketed goti's index is recorded in remove so
					// checkCollisions can renumber collList.
					goti.get(gotiIndex).state = Goti.GOTI_STATE_POCKET;
					goti.get(gotiIndex).moveVelocity = 0;
					goti.get(gotiIndex).visible = false;
					remove[count] = gotiIndex;
					count++;
					goti.get(gotiIndex).position.set(2,2);
					goti.get(gotiIndex).bounds.center.set(goti.get(gotiIndex).position);	
					// Pocketing the queen sets compulsion and again for the player whose
					// side is currently striking.
					if( goti.get(gotiIndex).type == Goti.GOTI_TYPE_QUEEN){
						if(striker.side == Striker.STRIKER_SIDE_BOTTOM){
							playerOne.compulsion = true;
						}
						if(striker.side == Striker.STRIKER_SIDE_TOP){
							playerTwo.compulsion = true;
						}
						if(striker.side == Striker.STRIKER_SIDE_BOTTOM){
							playerOne.again = true;
						}
						if(striker.side == Striker.STRIKER_SIDE_TOP){
							playerTwo.again = true;
						}
					}
				}
			}
			// A pocketed goti takes no further collisions this call.
			if(goti.get(gotiIndex).state == Goti.GOTI_STATE_POCKET) return;
			boolean check = true;
			gotiCount = 0;
			// Candidates lie within 1.6 of this goti on both axes; the goti itself is excluded.
			Rectangle rect = new Rectangle(got.position.x - 1.6f, got.position.y - 1.6f, 3.2f, 3.2f);
			//Check Goti Goti Collisions 
			//Collision Detection
			size = goti.size();	
			for(index  = 0; index < size; index++){
				if(index!=gotiIndex && OverlapTester.pointInRectangle(rect, goti.get(index).position)){
					gotiCheck[gotiCount] = index;
					gotiCount++;
				}
			}
			Circle bounds; 
			if(gotiCount != 0){
				//Collision Response
				bounds = new Circle(got.previousPosition.x, got.previousPosition.y, Goti.GOTI_RADIUS);
				lineDrawShort.setVectors(got.previousPosition, preDirection);
				dist = bounds.center.distSquared(got.position);
				while(dist>0.0001f && dist < 4f){
					bounds.center.set(lineDrawShort.generate());
					for(inner = 0; inner < gotiCount; inner++){
						index = gotiCheck[inner];
						got2 = goti.get(index);
						if(OverlapTester.overlapCircles(bounds, got2.bounds) && validateCollision(bounds.center, preDirection, got2.position)){
							if(check == true){
								//The goti is placed at the first point of collision
								goti.get(gotiIndex).setPosition(bounds.center.x, bounds.center.y); 
								got = goti.get(gotiIndex); //The Goti position has changed
								check = false;
							}
							//A collisions has deen detected with the Goti index
							//Very important to remove all the redundant collisions with THIS GOTI
							for(search = 0; search < tempLen; search++){
								if(tempList.get(search) == index) break;
							}
							if(search == tempLen){
								tempList.add(index);
								tempLen++;
							}
							// got is refreshed because setPosition above may have moved this goti.
							got = goti.get(gotiIndex);
							x1 = got2.position.x;
							y1 = got2.position.y;
							x2 = got.position.x;
							y2 = got.position.y;
							if(got2.state == Goti.GOTI_STATE_IDLE){ //The goti hits a still goti
								Assets.playSound(Assets.gotiGoti, got.moveVelocity * deltaTime);
								point = getDirectionPoint(x2, y2, x1, y1);
								//Hit Goti Next Direction
								goti.get(index).direction.x = roundOneDecimals(point.x);
								goti.get(index).direction.y = roundOneDecimals(point.y);
								goti.get(index).state = Goti.GOTI_STATE_MOVING; 
								//Moving Goti Next Direction
								x = x1;
								y = y1;
								x -= x2; 
								y -= y2; //Change the coordinates to the new origin [got.position.x, got.position.y]
								xNew = x;
								yNew = y;
								final float HALF_PI = 1.571f;
								whichSide = (x2 - preDirection.x)*(y1 - preDirection.y) - (y2 - preDirection.y)*(x1 - preDirection.x);
								if(whichSide > 0){ //Right Collision
									angle = HALF_PI;
									xNew = x * (float) Math.cos(angle) - y * (float) Math.sin(angle);
									yNew = x * (float) Math.sin(angle) + y * (float) Math.cos(angle);
								}else if(whichSide < 0){
									angle = HALF_PI;
									xNew = x * (float) Math.cos(angle) + y * (float) Math.sin(angle);
									yNew = -x * (float) Math.sin(angle) + y * (float) Math.cos(angle);
								}
								//Change the coordinates back to original [0,0]
								xNew += x2; 
								yNew += y2;
								point = getDirectionPoint(x2, y2, xNew, yNew); 
								goti.get(gotiIndex).direction.x = roundOneDecimals(point.x);
								goti.get(gotiIndex).direction.y = roundOneDecimals(point.y);
								//Goti Velocities
								goti.get(index).moveVelocity = preVelocity * (1 - (collisionDistance/0.64f));
								if((int)goti.get(gotiIndex).direction.x == (int)goti.get(index).direction.x && (int)goti.get(gotiIndex).direction.y == (int)goti.get(index).direction.y){
									goti.get(gotiIndex).moveVelocity = 0;
								}else{
									goti.get(gotiIndex).moveVelocity = preVelocity * (collisionDistance/0.64f);
								}
								//Storing the least velocity of the goti and its direction
								if(goti.get(gotiIndex).moveVelocity < minVelocity){
									minVelocity = goti.get(gotiIndex).moveVelocity;
									minVelDirection.set(goti.get(gotiIndex).direction);
								}
								//Reference is inititialized to currently obtained position, for replacement
								goti.get(gotiIndex).reference.set(goti.get(gotiIndex).position);
								goti.get(index).reference.set(goti.get(index).position);
							}else if(got2.state == Goti.GOTI_STATE_MOVING){ //The got Hits a Moving Goti
								if(Math.abs(got.moveVelocity - got2.moveVelocity) < 2){
									  //If both gotis have same velocity
									if(validateCollision(got.position, preDirection, got2.position) && validateCollision(got2.position, got2.direction, got.position)){ 
										Assets.playSound(Assets.gotiGoti, got.moveVelocity * deltaTime);
										Vector2 temp = new Vector2();
										//Moving Goti Collision Point
										temp.set(getDirectionPoint(preDirection.x, preDirection.y, got.position.x, got.position.y)); 
										//Hit Goti Collision Point  
										if((int)got2.direction.x == (int)temp.x && (int)got2.direction.y == (int)temp.y){ //Gotis Directly Hit Each Other
											goti.get(gotiIndex).moveVelocity = 0;
											goti.get(index).moveVelocity = 0;
										}
										temp.set(preDirection);
										//Direction Swap
										goti.get(gotiIndex).direction.set(got2.direction);
										goti.get(index).direction.set(temp);
										if(goti.get(gotiIndex).moveVelocity < minVelocity){
											minVelocity = goti.get(gotiIndex).moveVelocity;
											minVelDirection.set(goti.get(gotiIndex).direction);
										}
										goti.get(gotiIndex).reference.set(goti.get(gotiIndex).position);
										goti.get(index).reference.set(goti.get(index).position);
									}
								}else if(got.moveVelocity > got2.moveVelocity){ 
									Assets.playSound(Assets.gotiGoti, got.moveVelocity * deltaTime);
									point = getDirectionPoint(x2, y2, x1, y1);
									//Hit Goti Next Direction
									goti.get(index).direction.x = roundOneDecimals(point.x);
									goti.get(index).direction.y = roundOneDecimals(point.y);
									x = x1;
									y = y1;
									x -= x2; 
									y -= y2; //Change the coordinates to the new origin [got.position.x, got.position.y]
									xNew = x;
									yNew = y;
									final float HALF_PI = 1.571f;
									whichSide = (x2 - preDirection.x)*(y1 - preDirection.y) - (y2 - preDirection.y)*(x1 - preDirection.x);
									if(whichSide > 0){ //Right Collision
										angle = HALF_PI;
										xNew = x * (float) Math.cos(angle) - y * (float) Math.sin(angle);
										yNew = x * (float) Math.sin(angle) + y * (float) Math.cos(angle);
									}else if(whichSide < 0){
										angle = HALF_PI;
										xNew = x * (float) Math.cos(angle) + y * (float) Math.sin(angle);
										yNew = -x * (float) Math.sin(angle) + y * (float) Math.cos(angle);
									}
									//Change the coordinates back to original [0,0]
									xNew += x2; 
									yNew += y2;
									point = getDirectionPoint(x2, y2, xNew, yNew); 
									goti.get(gotiIndex).direction.x = roundOneDecimals(point.x);
									goti.get(gotiIndex).direction.y = roundOneDecimals(point.y);
									//Goti Velocities
									goti.get(index).moveVelocity = preVelocity * (1 - (collisionDistance/0.64f));
									if((int)goti.get(gotiIndex).direction.x == (int)goti.get(index).direction.x && (int)goti.get(gotiIndex).direction.y == (int)goti.get(index).direction.y){
										goti.get(gotiIndex).moveVelocity = 0;
									}else{
										goti.get(gotiIndex).moveVelocity = preVelocity * (collisionDistance/0.64f);
									}
									//Storing the least velocity of the goti and its direction
									if(goti.get(gotiIndex).moveVelocity < minVelocity){
										minVelocity = goti.get(gotiIndex).moveVelocity;
										minVelDirection.set(goti.get(gotiIndex).direction);
									}
									//Reference is inititialized to currently obtained position, for replacement
									goti.get(gotiIndex).reference.set(goti.get(gotiIndex).position);
									goti.get(index).reference.set(goti.get(index).position);
								}
							}
						} 
					}
					if(check == false) break;
					dist = bounds.center.distSquared(got.position);
				}
			}
			//GotiStriker Collision Detection
			if(OverlapTester.overlapCircles(striker.bounds, got.bounds)){ //collisions between goti and striker
				//Collision Response
				if(got.moveVelocity > striker.moveVelocity){ //Only response if the goti has higher velocity than the striker
					// Walks the goti back along its path to the first point where it touches the
					// striker and places it there.
					bounds = new Circle(got.previousPosition.x, got.previousPosition.y, Goti.GOTI_RADIUS);
					lineDrawShort.setVectors(got.previousPosition, preDirection);
					dist = bounds.center.distSquared(got.position);
					while(dist>0.0001f && dist < 4f){
						bounds.center.set(lineDrawShort.generate());
						if(OverlapTester.overlapCircles(bounds, striker.bounds)){
							//The goti is placed at the point of collision
							goti.get(gotiIndex).setPosition(bounds.center.x, bounds.center.y); 
							break;
						}
						dist = bounds.center.distSquared(got.position);
					}
					// If the striker is not ahead of the goti, the method returns, which also
					// skips the final velocity step.
					if(validateCollision(got.position, preDirection, striker.position) == false) return;
					Assets.playSound(Assets.gotiStriker, got.moveVelocity * deltaTime);
					//supposed gotiCenter
					x2 = got.position.x;
					y2 = got.position.y;
					x1 = striker.position.x;
					y1 = striker.position.y;
					// The striker is sent along the line from the goti's centre through its own
					// centre and set moving, even if it was at rest.
					point = getDirectionPoint(x2, y2, x1, y1);
					//GotiCenter to GotiColidingEdge = Direction of striker
					striker.direction.x = roundOneDecimals(point.x);
					striker.direction.y = roundOneDecimals(point.y);
					striker.state = Striker.STRIKER_STATE_MOVING; 
					//Goti Next Direction: Tangent to direction of striker
					x = x1;
					y = y1;
					x -= x2; 
					y -= y2; //Change the coordinates to the new origin [goti.position.x, goti.position.y]
					xNew = x;
					yNew = y;
					final float HALF_PI = 1.571f;
					whichSide = (x2 - preDirection.x)*(y1 - preDirection.y) - (y2 - preDirection.y)*(x1 - preDirection.x);
					if(whichSide > 0){ //Right Collision
						angle = HALF_PI;
						xNew = x * (float) Math.cos(angle) - y * (float) Math.sin(angle);
						yNew = x * (float) Math.sin(angle) + y * (float) Math.cos(angle);
					}else if(whichSide < 0){
						angle = HALF_PI;
						xNew = x * (float) Math.cos(angle) + y * (float) Math.sin(angle);
						yNew = -x * (float) Math.sin(angle) + y * (float) Math.cos(angle);
					}
					//Change the coordinates back to original [0,0]
					xNew += x2;
					yNew += y2;
					point = getDirectionPoint(x2, y2, xNew, yNew); 
					goti.get(gotiIndex).direction.x = roundOneDecimals(point.x);
					goti.get(gotiIndex).direction.y = roundOneDecimals(point.y);
					//Goti And Striker Velocities
					striker.moveVelocity = got.moveVelocity * (1 - (collisionDistance/0.81f));
					if((int)striker.direction.x == (int)goti.get(gotiIndex).direction.x && (int)striker.direction.y == (int)goti.get(gotiIndex).direction.y){
						goti.get(gotiIndex).moveVelocity = 0;
					}else{
						goti.get(gotiIndex).moveVelocity = preVelocity * (collisionDistance/0.81f);
					}
					//Storing the least velocity of the goti and its direction
					if(goti.get(gotiIndex).moveVelocity < minVelocity){
						minVelocity = goti.get(gotiIndex).moveVelocity;
						minVelDirection.set(goti.get(gotiIndex).direction);
					}
					//Reference is inititialized to currently obtained position, for replacement
					striker.reference.set(striker.position);
					goti.get(gotiIndex).reference.set(goti.get(gotiIndex).position);
				}
			}
			//Final Check
			if(minVelocity != 100){ //Apply the least velocity found
				goti.get(gotiIndex).moveVelocity = minVelocity;
				goti.get(gotiIndex).direction.set(minVelDirection);
			}
		}
	}
	/**
	 * Extends the line from (x1, y1) through (x2, y2) until it meets the playing edge: y 30 when
	 * moving toward larger y, y 10 when moving toward smaller y, and x 22 or x 2 if it leaves the
	 * sides first. Example: (12, 12) to (14, 16) has slope 2 and intercept −12, so it reaches y 30
	 * at x 21 and returns (21, 30).
	 */
	public Vector2 getDirectionPoint(float x1, float y1, float x2, float y2){
		//Calculate the slope
		if(Math.abs(x1-x2) == 0){
			slope = 0;
		}else{
			slope = (y1-y2)/(x1-x2);			
		}
		//Calculate the line constant
		intercept = y1 - (slope * x1);
		if(y1 < y2){ //Goti Moves Up
			if(x1 == x2){
				y = 30;
				x = x1;
			}else if(x1 < x2){ //Goti Moves Right
				y = 30; //Boundary Y
				x = (y - intercept)/slope; //Boundary X
				// The line leaves the right side before reaching y 30, so it is cut at x 22
				// instead.
				if(x > 22){
					x = 22;
					y = (slope) * x + intercept;
				}
			}else{ //Goti Moves Left
				y = 30; //Ceiling Y 
				x = (y - intercept)/slope; //Boundary X
				if(x < 2){
					x = 2; 
					y = (slope) * x + intercept;
				}
			}
		}else if(y1 > y2){ //Goti Moves Down
			if(x1 == x2){
				y = 10;
				x = x1;
			}else if(x1 < x2){ //Goti Moves Right
				y = 10; //Boundary Y
				x = (y - intercept)/slope; //Boundary X
				if(x > 22){
					x = 22;
					y = (slope) * x + intercept;
				}
			}else{ //Goti Moves Left
				y = 10; //Floor Y 
				x = (y - intercept)/slope; //Boundary X
				if(x < 2){
					x = 2; 
					y = (slope) * x + intercept;
				}
			}
		}else if(x1 < x2){ //Goti Moves Right
			x = 22; //Boundary X //Y already same
			y = (slope) * x + intercept;
		}else if(x1 > x2){
			x = 2; //Boundary X //Y already same
			y = (slope) * x + intercept;
		}else{
			x = x1;
			y = y1;
		}
		// The result is written into the shared field point and returned, so the next call
		// overwrites it.
		point.set(roundOneDecimals(x),roundOneDecimals(y));
		return point;
	}
	/**
	 * Rounds to at most one decimal using DecimalFormat's default half-even rounding. The root
	 * locale's ASCII digits and a '.' separator let Float.valueOf parse the text in any locale. Example: 21.54 gives
	 * "21.5" and 3.0 gives "3".
	 */
	public float roundOneDecimals(float d) {
		DecimalFormat oneDForm = new DecimalFormat("##.#");
		DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.ROOT);
		dfs.setDecimalSeparator('.');
		oneDForm.setDecimalFormatSymbols(dfs);
	    return Float.valueOf(oneDForm.format(d));
	}
	float slope1;
	float slope2;
	float intercept1;
	float intercept2;
	/**
	 * Finds the foot of the perpendicular from center onto the line from pos toward dir, stores
	 * the squared distance from center to that foot in collisionDistance, and returns whether the
	 * foot lies ahead of pos in the travel direction.
	 */
	public boolean validateCollision(Vector2 pos, Vector2 dir, Vector2 center){
		boolean result = false;
		//Point of Collision
		if(Math.abs(dir.x-pos.x) < 0.01f){
			x = pos.x;
			y = center.y;
			//If X is equal, the y will be easily acquired
		}else if(Math.abs(dir.y-pos.y) < 0.01f){
			y = pos.y;
			x = center.x;  
			//If Y is equal, the x will be easily acquired
		}else{
			// The general case intersects the path line with the perpendicular through center.
			slope1 = (dir.y-pos.y)/(dir.x-pos.x); //slope of line formed by direction and pos
			intercept1 = dir.y - (slope1 * dir.x); //intercept of line formed by direction and pos
			slope2 = -1*((dir.x-pos.x)/(dir.y-pos.y)); //negative inverse of slope of line formed by direction and pos
			intercept2 = center.y - (slope2 * center.x);
			x = (intercept1 - intercept2) / (slope2 - slope1);
			y = (slope1 * x) + intercept1;
		}
		collisionDistance = center.distSquared(x, y);
		// The edge that dir lies on tells the travel direction. The tests run in order left,
		// right, bottom, top, so a corner such as (2, 30) is treated as moving left.
		if(dir.x == 2){ //Pos Is On the Right Of Collision Point
			if(!(pos.x < x)){ //Collision Direction
				result = true;
			}
		}else if(dir.x == 22){ //Pos Is On the Left Of Collision Point
			if(!(pos.x > x)){	//Collision Direction
				result = true;
			}
		}else if(dir.y == 10){ //Pos Is On the Top Of Collision Point
			if(!(pos.y < y)){ //Collision Direction
				result = true;
			}
		}else if(dir.y == 30){ //Pos Is On the Bottom Of Collision Point
			if(!(pos.y > y)){	//Collision Direction
				result = true;
			}
		}
		// The result is false when dir lies on none of the four edge lines, as with the
		// identical-point case of getDirectionPoint.
		return result;
	}
}
