/*
 * Holds the board state of one carrom layout and advances it each frame: a striker, fourteen
 * gotis, four corner pockets and four walls around a playfield running from x 2 to 22 and y 10 to
 * 30. update moves every piece first. It then resolves striker hits and after them goti hits,
 * whenever the striker is in state 2 or some goti is in state 0. Motion is stored as two points: a
 * reference where the current straight run began, and a direction point where that run meets the
 * playfield edge. Every bounce or impact rewrites both points through getDirectionPoint.
 * validateCollision checks whether a mover is heading toward a target and leaves the perpendicular
 * offset in collisionDistance, which the next lines use to split speed between the two pieces.
 */
package com.ralvavio.carromalltime;

import com.ralvavio.framework.math.Circle;
import com.ralvavio.framework.math.OverlapTester;
import com.ralvavio.framework.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class WorldChallenge4 {
	public static final float WORLD_WIDTH = 24f;
	public static final float WORLD_HEIGHT = 40f;
	public static final int WORLD_STATE_RUNNING = 0;
	public static final int WORLD_STATE_GAME_OVER = 1;
	public int state;
	/**
	 * Gotis by list position. These positions are also the indices stored in remove and in each
	 * goti's gotiArray, so the order built by generateLevel must stay fixed during a round.
	 */
	public List<Goti> goti;
	public Player playerOne;
	public List<GameObjectCircle> pockets;
	/**
	 * Order matters: the collision code treats index 0 as the left wall, 1 as top, 2 as right and
	 * 3 as bottom when reflecting, so generateLevel must add them in that order.
	 */
	public List<GameObjectRectangle> borders;
	public Striker striker;
	/**
	 * Set whenever the striker is pocketed or a black goti takes part in a hit; only resetLevel
	 * clears it.
	 */
	boolean lose = false;
	LineDrawingShort lineDrawShort;
	/**
	 * Indices of the gotis pocketed during the latest checkGotiCollisions call, with count giving
	 * how many entries are filled; the 19 slots exceed the fourteen gotis placed here.
	 */
	public int[] remove;
	public int count;
	/**
	 * Squared distance from a target's center to the mover's line of travel. Every
	 * validateCollision call writes it and the code straight after reads it to split speed, so any
	 * later validateCollision overwrites it.
	 */
	public float collisionDistance;


	/**
	 * Creates the striker and the empty lists first; generateLevel must run last because it fills
	 * those lists.
	 */
	public WorldChallenge4 () {
		striker = new Striker(12.0f, 12.6f);
		striker.setSide(Striker.STRIKER_SIDE_BOTTOM);
		goti = new ArrayList<Goti>();
		pockets = new ArrayList<GameObjectCircle>();
		borders = new ArrayList<GameObjectRectangle>();
		playerOne = new Player(Player.PLAYER_ONE);
		state = WORLD_STATE_RUNNING;
		lineDrawShort = new LineDrawingShort();
		remove = new int[19];
		collisionDistance = 0f;
		generateLevel();
	}

	/**
	 * Adds the queen first, so it sits at index 0, then four white and nine black gotis around it.
	 * It also adds pockets of radius 0.4 near the four playfield corners and the four walls in the
	 * index order the collision switches expect.
	 */
	private void generateLevel() {
		Goti queen = new Goti(12f, 20f, Goti.GOTI_TYPE_QUEEN);
    	goti.add(queen);
    	
    	Goti whiteA = new Goti(7.1f, 24.85f, Goti.GOTI_TYPE_WHITE);
    	goti.add(whiteA);
    	
    	Goti whiteB = new Goti(16.9f, 24.825f, Goti.GOTI_TYPE_WHITE);
    	goti.add(whiteB);
    	
    	Goti whiteC = new Goti(16.9f, 15.075f, Goti.GOTI_TYPE_WHITE);
    	goti.add(whiteC);
    	
    	Goti whiteD = new Goti(7.1f, 15.075f, Goti.GOTI_TYPE_WHITE);
    	goti.add(whiteD);
    	
    	Goti blackA = new Goti(5.1f, 26.85f, Goti.GOTI_TYPE_BLACK);
    	goti.add(blackA);
    	
    	Goti blackB = new Goti(9.1f, 22.85f, Goti.GOTI_TYPE_BLACK);
    	goti.add(blackB);
    	
    	Goti blackC = new Goti(18.9f, 26.825f, Goti.GOTI_TYPE_BLACK);
    	goti.add(blackC);
    	
    	Goti blackD = new Goti(14.9f, 22.825f, Goti.GOTI_TYPE_BLACK);
    	goti.add(blackD);
    	
    	Goti blackE = new Goti(18.9f, 13.075f, Goti.GOTI_TYPE_BLACK);
    	goti.add(blackE);
    	
    	Goti blackF = new Goti(14.9f, 17.075f, Goti.GOTI_TYPE_BLACK);
    	goti.add(blackF);
    	
    	Goti blackG = new Goti(5.1f, 13.075f, Goti.GOTI_TYPE_BLACK);
    	goti.add(blackG);
    	
    	Goti blackH = new Goti(9.1f, 17.075f, Goti.GOTI_TYPE_BLACK);
    	goti.add(blackH);
    	
    	Goti blackI = new Goti(12.0f, 22.825f, Goti.GOTI_TYPE_BLACK);
    	goti.add(blackI);
    	
    	GameObjectCircle pocketBottomLeft = new GameObjectCircle(2.46f, 10.46f, 0.4f);
        pockets.add(pocketBottomLeft);
        
        GameObjectCircle pocketTopLeft = new GameObjectCircle(2.46f, 29.54f, 0.4f);
        pockets.add(pocketTopLeft);
        
        GameObjectCircle pocketTopRight = new GameObjectCircle(21.54f, 29.54f, 0.4f);
        pockets.add(pocketTopRight);
        
        GameObjectCircle pocketBottomRight = new GameObjectCircle(21.54f, 10.46f, 0.4f);
        pockets.add(pocketBottomRight);
        
        GameObjectRectangle borderLeft = new GameObjectRectangle(1f, 
        		20f, 2f, 24f);
        borders.add(borderLeft);
        
        GameObjectRectangle borderTop = new GameObjectRectangle(12f,
        		31f, 24f, 2f);
        borders.add(borderTop);
        
        GameObjectRectangle borderRight = new GameObjectRectangle(23f,
        		20f, 2f, 24f);
        borders.add(borderRight);
        
        GameObjectRectangle borderBottom = new GameObjectRectangle(12f, 
        		9f, 24f, 2f);
        borders.add(borderBottom);
	}

	/**
	 * Advances every piece by deltaTime before any checks, so collision code sees this frame's
	 * position and previousPosition. When the striker isn't in state 2, collisions run only if at
	 * least one goti is in state 0; if neither holds, nothing is resolved.
	 */
	public void update(float deltaTime) {
		striker.update(deltaTime);
		int len = goti.size();

		for (int i = 0; i < len; i++) {
			goti.get(i).update(deltaTime);
		}

		if (striker.state != Striker.STRIKER_STATE_MOVING) {		
			for (int i = 0; i < len; i++) {
				if (goti.get(i).state == Goti.GOTI_STATE_MOVING) {
					// One goti in state 0 is enough; the return keeps checkCollisions from running
					// once for each such goti.
					checkCollisions(deltaTime);
					return;
				}	
			}
			return;
		}

		checkCollisions(deltaTime);
	}

	/**
	 * Striker first, then gotis: speeds that striker hits defer to a goti through newFlag are
	 * applied during the goti pass that follows.
	 */
	private void checkCollisions(float deltaTime) {
		checkStrikerCollisions(deltaTime);
		checkGotiCollisions(deltaTime);	
	}

	/**
	 * Works in two modes. In state 2 the striker reflects off walls, ends the shot if pocketed,
	 * then sweeps a probe along this frame's path to find and resolve the first goti it touched.
	 * In state 4 it waits for moving gotis to strike it and is then set moving. preVelocity keeps
	 * the speed the striker had on entry, so speed splits use that value.
	 */
	private void checkStrikerCollisions(float deltaTime) {
		Vector2 point = new Vector2();
		float preVelocity = striker.moveVelocity;
		float x, y, whichSide, angle;

		if (striker.state == Striker.STRIKER_STATE_MOVING) {
			int len = borders.size();
			int i;

			for (i = 0; i < len; i++) {
				GameObjectRectangle border = borders.get(i);
				float x1 = striker.reference.x;
				float y1 = striker.reference.y;
				float x2 = striker.direction.x;
				float y2 = striker.direction.y;

				// The reflection treats the direction point as the impact point and mirrors the
				// reference across it along the wall. Example at the left wall: reference (12,12)
				// and direction (2,22) give the mirrored point (12,32). The ray from (2,22)
				// through that point has slope 1 and meets the top edge at (10,30), which becomes
				// the new direction.
				if (OverlapTester.overlapCircleRectangle(striker.bounds, border.bounds)){
					Assets.playSound(Assets.strikerWall, striker.moveVelocity * deltaTime);
					switch (i) {
					case 0:
						//new collision point as left border
						if (striker.position.x <= 2.5f)
							striker.setHorizontalPosition(2.6f);
						
						// Mirrors the reference y about the impact y and keeps its x, so the ray
						// from the impact through it reverses only the horizontal part of the
						// motion.
						y1 = y2 + (y2 - y1);
						point.set(getDirectionPoint(x2, y2, x1, y1));
						break;
					case 1:
						//new collision point as top border
						if (striker.position.y >= 29.5f)
							striker.setVerticalPosition(29.4f);
						
						// Top and bottom walls mirror x instead, reversing only the vertical part.
						x1 = x2 + (x2 - x1);
						point.set(getDirectionPoint(x2, y2, x1, y1));
						break;
					case 2:
						//new collision point as right border
						if (striker.position.x >= 21.5f)
							striker.setHorizontalPosition(21.4f);
						
						y1 = y2 + (y2 - y1);
						point.set(getDirectionPoint(x2, y2, x1, y1));
						break;
					case 3:
						//new collision point as bottom border
						if (striker.position.y <= 10.5f)
							striker.setVerticalPosition(10.6f);
						
						x1 = x2 + (x2 - x1);
						point.set(getDirectionPoint(x2, y2, x1, y1));
						break;
					}
					striker.direction.x = point.x;
					striker.direction.y = point.y;
					// The bounce starts a new straight run, so the reference moves to where the
					// striker is now.
					striker.reference.set(striker.position);
				}
			}
			len = pockets.size();
			for (i = 0; i < len; i++) {
				GameObjectCircle pocket = pockets.get(i);
				// A pocketed striker is set to state 3, stopped, hidden and parked at (2,2),
				// outside the playfield; returning skips the goti sweep for this frame.
				if (OverlapTester.overlapCircles(striker.bounds, pocket.bounds)) {
					Assets.playSound(Assets.strikerPocket, striker.moveVelocity * deltaTime);
					striker.state = Striker.STRIKER_STATE_POCKET;					
					striker.moveVelocity = 0.0f;
					striker.visible = false;
					striker.position.set(2.0f, 2.0f);
					striker.bounds.center.set(striker.position);
					lose = true;
					return;
				}
			}

			if (striker.state != Striker.STRIKER_STATE_POCKET) {
				Circle bounds = new Circle(striker.previousPosition.x, striker.previousPosition.y,
						Striker.STRIKER_RADIUS);
				lineDrawShort.setVectors(striker.previousPosition, striker.direction);
				float dist = bounds.center.distSquared(striker.position);

				// The probe, radius 0.5, starts at previousPosition and moves to each point
				// lineDrawShort generates toward direction. The loop ends once the probe is within
				// 0.01 of the current position (squared distance below 0.0001) or about 1.73 or
				// more away (squared distance 3 or more). A striker that hasn't moved never enters
				// it.
				while (dist > 0.0001f && dist < 3.0f) {
					bounds.center.set(lineDrawShort.generate());
					int colsFlag = 0;
					int len1 = goti.size();

					for (i = 0; i < len1; i++) {
						Goti got = goti.get(i);

						if (OverlapTester.overlapCircles(bounds, got.bounds)) {

							// Only a goti whose center lies ahead along the striker's path counts;
							// this call also sets collisionDistance for the split below.
							if (validateCollision(bounds.center, striker.direction, got.position)) {

								// The first valid hit at this probe step pulls the striker back to
								// the contact point; other gotis touched at the same step are
								// still resolved, against that position.
								if (colsFlag == 0) {
									striker.setPosition(bounds.center.x, bounds.center.y);
									colsFlag = 1;
								}


								if (got.type == Goti.GOTI_TYPE_BLACK)
									lose = true;

								float x1 = got.position.x;
								float y1 = got.position.y;
								float x2 = striker.position.x;
								float y2 = striker.position.y;


								// A state 2 goti's own speed is ignored: it is sent along the line
								// of centers, from the striker through its center, and switched to
								// state 0.
								if (got.state == Goti.GOTI_STATE_IDLE) {
									Assets.playSound(Assets.strikerGoti, striker.moveVelocity * deltaTime);
									point = getDirectionPoint(x2, y2, x1, y1);
									goti.get(i).direction.x = point.x;
									goti.get(i).direction.y = point.y;
									goti.get(i).state = Goti.GOTI_STATE_MOVING;

									x = x1 - x2;
									y = y1 - y2;
									float xnew = x, ynew = y;
									// Cross product of the vectors from the direction point to the
									// striker and to the goti; its sign tells on which side of the
									// striker's path the goti center lies.
									whichSide = (x2 - striker.direction.x) * (y1 - striker.direction.y) -
											(y2 - striker.direction.y) * (x1 - striker.direction.x);

									// Turns the striker-to-goti vector by 1.571 rad, about a
									// quarter turn, with the turn direction chosen by that side,
									// so the striker leaves across the goti's new path. When
									// whichSide is 0 the hit is head-on, the vector is kept, and
									// striker and goti are aimed the same way.
									if (whichSide > 0.0f) {
										angle = 1.571f;
										xnew = (float) Math.cos(angle) * x - (float) Math.sin(angle) * y;
										ynew = (float) Math.sin(angle) * x + (float) Math.cos(angle) * y;
									}
									else if (whichSide < 0.0f) {
										angle = 1.571f;
										xnew = (float) Math.cos(angle) * x + (float) Math.sin(angle) * y;
										ynew = -x * (float) Math.sin(angle) + (float) Math.cos(angle) * y;
									}

									// The turned vector is relative to the striker, so it is
									// shifted back to world coordinates before being extended to
									// the edge.
									xnew += x2;
									ynew += y2;
									point = getDirectionPoint(x2, y2, xnew, ynew);
									striker.direction.x = point.x;
									striker.direction.y = point.y;

									// 0.81 is (0.5 + 0.4) squared, the striker and goti probe
									// radii, so collisionDistance / 0.81 runs from 0 for a head-on
									// hit to 1 at a grazing touch. Example: speed 10 with
									// collisionDistance 0.2025 gives a ratio of 0.25, so the goti
									// gets 7.5 and the striker keeps 2.5.
									goti.get(i).moveVelocity = (1.0f - collisionDistance / 0.81f) * preVelocity;
									// The int casts compare direction points to the whole unit.
									// When both point the same way, as after a head-on hit, the
									// striker stops and the goti keeps the speed it was just
									// given.
									if ((int) striker.direction.x == (int) goti.get(i).direction.x &&
											(int) striker.direction.y == (int) goti.get(i).direction.y)
										striker.moveVelocity = 0.0f;
									else
										striker.moveVelocity = collisionDistance / 0.81f * preVelocity;


									// Both pieces start new straight runs from their current
									// positions.
									striker.reference.set(striker.position);
									goti.get(i).reference.set(goti.get(i).position);


								}
								else if (got.state == Goti.GOTI_STATE_MOVING) {

									// With speeds within 2 of each other, a hit counts only when
									// each piece is heading toward the other; their directions are
									// then swapped.
									if (Math.abs(striker.moveVelocity - got.moveVelocity) < 2.0f) {
										if (validateCollision(striker.position, striker.direction, got.position) &&
												validateCollision(got.position, got.direction, striker.position)) {
											Assets.playSound(Assets.strikerGoti, striker.moveVelocity * deltaTime);
											Vector2 temp = new Vector2();
											// temp is the edge point behind the striker, the
											// reverse of its path. A goti aimed there is moving
											// straight at the striker, so both stop; the swap
											// below still runs and leaves them with exchanged
											// directions at zero speed.
											temp.set(getDirectionPoint(striker.direction.x, striker.direction.y,
													striker.position.x, striker.position.y));
											if ((int) got.direction.x == (int) temp.x && (int) got.direction.y == (int) temp.y) {
												striker.moveVelocity = 0f;
												goti.get(i).moveVelocity = 0f;
											}

											temp.set(striker.direction);
											striker.direction.set(got.direction);
											goti.get(i).direction.set(temp);

											striker.reference.set(striker.position);
											goti.get(i).reference.set(goti.get(i).position);

										}
									}
									else if (striker.moveVelocity > got.moveVelocity) {
										// A faster striker treats the goti as in the state 2 case,
										// except that the goti's state is left as it is.
										Assets.playSound(Assets.strikerGoti, striker.moveVelocity * deltaTime);
										point = getDirectionPoint(x2, y2, x1, y1);
										goti.get(i).direction.x = point.x;
										goti.get(i).direction.y = point.y;

										x = x1 - x2;
										y = y1 - y2;
										float xnew = x, ynew = y;
										whichSide = (x2 - striker.direction.x) * (y1 - striker.direction.y) -
												(y2 - striker.direction.y) * (x1 - striker.direction.x);

										if (whichSide > 0.0f) {
											angle = 1.571f;
											xnew = (float) Math.cos(angle) * x - (float) Math.sin(angle) * y;
											ynew = (float) Math.sin(angle) * x + (float) Math.cos(angle) * y;
										}
										else if (whichSide < 0.0f) {
											angle = 1.571f;
											xnew = (float) Math.cos(angle) * x + (float) Math.sin(angle) * y;
											ynew = -x * (float) Math.sin(angle) + (float) Math.cos(angle) * y;
										}

										xnew += x2;
										ynew += y2;
										point = getDirectionPoint(x2, y2, xnew, ynew);
										striker.direction.x = point.x;
										striker.direction.y = point.y;

										goti.get(i).moveVelocity = (1.0f - collisionDistance / 0.81f) * preVelocity;
										if ((int) striker.direction.x == (int) goti.get(i).direction.x &&
												(int) striker.direction.y == (int) goti.get(i).direction.y) {
											striker.moveVelocity = 0.0f;
										}
										else {
											striker.moveVelocity = collisionDistance / 0.81f * preVelocity;
										}

										striker.reference.set(striker.position);
										goti.get(i).reference.set(goti.get(i).position);

									}
									else {
										// A faster goti drives the exchange with the roles
										// reversed. The striker goes along the line from the
										// goti's center through its own, and the goti is turned a
										// quarter turn.
										if (validateCollision(got.position, got.direction, striker.position)) {
											Assets.playSound(Assets.gotiStriker, got.moveVelocity * deltaTime);
											point = getDirectionPoint(x1, y1, x2, y2);
											striker.direction.x = point.x;
											striker.direction.y = point.y;

											x = x2 - x1;
											y = y2 - y1;
											float xnew = x, ynew = y;
											whichSide = (x1 - got.direction.x) * (y2 - got.direction.y) -
													(y1 - got.direction.y) * (x2 - got.direction.x);

											if (whichSide > 0.0f) {
												angle = 1.571f;
												xnew = (float) Math.cos(angle) * x - (float) Math.sin(angle) * y;
												ynew = (float) Math.sin(angle) * x + (float) Math.cos(angle) * y;
											}
											else if (whichSide < 0.0f) {
												angle = 1.571f;
												xnew = (float) Math.cos(angle) * x + (float) Math.sin(angle) * y;
												ynew = -x * (float) Math.sin(angle) + (float) Math.cos(angle) * y;
											}

											xnew += x1;
											ynew += y1;
											point = getDirectionPoint(x1, y1, xnew, ynew);
											goti.get(i).direction.x = point.x;
											goti.get(i).direction.y = point.y;

											// The striker gets its share at once. The goti's new
											// speed is only stored in newVelocity with newFlag
											// set; checkGotiCollisions applies it at the end of
											// that goti's pass, and only if nothing in that pass
											// changed the goti's speed.
											striker.moveVelocity = (1.0f - collisionDistance / 0.81f) * got.moveVelocity;
											if ((int) striker.direction.x == (int) goti.get(i).direction.x &&
													(int) striker.direction.y == (int) goti.get(i).direction.y)
												goti.get(i).moveVelocity = 0.0f;
											else {
												goti.get(i).newFlag = 1;
												goti.get(i).newVelocity = got.moveVelocity * (collisionDistance / 0.81f);
											}


											striker.reference.set(striker.position);
											goti.get(i).reference.set(goti.get(i).position);

										}
									}
								}
							}
						}
					}
					// Stops at the first probe step that had a valid hit; later steps would lie
					// past the contact point.
					if (colsFlag == 1)
						return;

					dist = bounds.center.distSquared(striker.position);
				}
			}
		}

		else if (striker.state == Striker.STRIKER_STATE_STOP) {
			// In state 4 the striker only reacts to state 0 gotis that overlap it.
			int len = goti.size();

			for (int i = 0; i < len; i++) {
				Goti got = goti.get(i);
				if (OverlapTester.overlapCircles(striker.bounds, got.bounds)) {
					//get refined goti bounds logic
					if (got.state == Goti.GOTI_STATE_MOVING) {
						Circle bounds = new Circle(got.previousPosition.x, got.previousPosition.y,
								Goti.GOTI_RADIUS);
						// Backs the goti up along its path: the probe, radius 0.4, runs from its
						// previousPosition, and the goti is snapped to the first point that
						// overlaps the striker. If no point overlaps before the distance limits
						// end the loop, the goti stays where it is.
						lineDrawShort.setVectors(got.previousPosition, got.direction);
						float dist = bounds.center.distSquared(got.position);

						while (dist > 0.0001f && dist < 3.0f) {
							bounds.center.set(lineDrawShort.generate());
							if (OverlapTester.overlapCircles(bounds, striker.bounds)) {
								goti.get(i).setPosition(bounds.center.x, bounds.center.y);
								break;
							}
							dist = bounds.center.distSquared(got.position);
						}

						//cheking valid collision
						if (validateCollision(got.position, got.direction, striker.position)) {
							// Resolved only if the goti was heading toward the striker; the
							// collisionDistance from that call sets the split below.
							Assets.playSound(Assets.gotiStriker, got.moveVelocity * deltaTime);
							if (got.type == Goti.GOTI_TYPE_BLACK)
								lose = true;

							float x2 = got.position.x;
							float y2 = got.position.y;
							float x1 = striker.position.x;
							float y1 = striker.position.y;


							//Goti-Striker collision response
							point = getDirectionPoint(x2, y2, x1, y1);
							// The striker leaves along the line from the goti's center through its
							// own and switches to state 2, so from then on it is swept and bounced
							// like a shot striker.
							striker.direction.x = point.x;
							striker.direction.y = point.y;
							striker.state = Striker.STRIKER_STATE_MOVING;

							// Goti direction correction
							x = x1 - x2;
							y = y1 - y2;
							float xnew = x, ynew = y;
							whichSide = (x2 - got.direction.x) * (y1 - got.direction.y) -
									(y2 - got.direction.y) * (x1 - got.direction.x);

							if (whichSide > 0.0f) {
								angle = 1.571f;
								xnew = (float) Math.cos(angle) * x - (float) Math.sin(angle) * y;
								ynew = (float) Math.sin(angle) * x + (float) Math.cos(angle) * y;
							}
							else if (whichSide < 0.0f) {
								angle = 1.571f;
								xnew = (float) Math.cos(angle) * x + (float) Math.sin(angle) * y;
								ynew = -x * (float) Math.sin(angle) + (float) Math.cos(angle) * y;
							}

							xnew += x2;
							ynew += y2;
							point = getDirectionPoint(x2, y2, xnew, ynew);
							goti.get(i).direction.x = point.x;
							goti.get(i).direction.y = point.y;

							// Velocity correction
							striker.moveVelocity = (1.0f - collisionDistance / 0.81f) * got.moveVelocity;
							if ((int) striker.direction.x == (int) goti.get(i).direction.x &&
									(int) striker.direction.y == (int) goti.get(i).direction.y)
								goti.get(i).moveVelocity = 0.0f;
							else {
								goti.get(i).newFlag = 1;
								goti.get(i).newVelocity = got.moveVelocity * (collisionDistance / 0.81f);
							}


							striker.reference.set(striker.position);
							goti.get(i).reference.set(goti.get(i).position);

						}

					}
				}
			}
		}
	}

	/**
	 * Runs each goti j in list order. A state 0 goti bounces off walls, may be pocketed, and then
	 * has its frame path swept for the first other goti it hits. A state 2 goti instead checks
	 * whether some state 0 goti has run into it. At the end of j's pass, any speed deferred to j
	 * by an earlier hit is applied.
	 */
	private void checkGotiCollisions(float deltaTime) {
		Vector2 point = new Vector2();
		// count and remove restart on every call, so they only describe pocketings from this call.
		count = 0;
		int i;

		for (i = 0; i < 19; i++)
			remove[i] = 0;

		int len = goti.size();

		for (int j = 0; j < len; j++) {
			Goti got = goti.get(j);
			// j's speed at the start of its pass, used both for the speed splits and to tell
			// whether the pass changed j's speed before a deferred value is applied.
			float preVelocity = goti.get(j).moveVelocity;
			float x, y, whichSide, angle;

			if (got.state == Goti.GOTI_STATE_MOVING) {
				int len2 = borders.size();
				for (i = 0; i < len2; i++) {
					GameObjectRectangle border = borders.get(i);
					float x1 = got.reference.x;
					float y1 = got.reference.y;
					float x2 = got.direction.x;
					float y2 = got.direction.y;

					// Same mirror-about-impact reflection as the striker's, with slightly
					// different nudge limits.
					if (OverlapTester.overlapCircleRectangle(got.bounds, border.bounds)){
						Assets.playSound(Assets.gotiWall, got.moveVelocity * deltaTime);
						switch (i) {
						case 0:
							//new collision point as left border
							if (got.position.x <= 2.4f)
								goti.get(j).setHorizontalPosition(2.5f);
							
							y1 = y2 + (y2 - y1);
							point = getDirectionPoint(x2, y2, x1, y1);
							break;
						case 1:
							//new collision point as top border
							if (got.position.y >= 29.6f)
								goti.get(j).setVerticalPosition(29.5f);
							
							x1 = x2 + (x2 - x1);
							point = getDirectionPoint(x2, y2, x1, y1);
							break;
						case 2:
							//new collision point as right border
							if (got.position.x >= 21.6f)
								goti.get(j).setHorizontalPosition(21.5f);
							
							y1 = y2 + (y2 - y1);
							point = getDirectionPoint(x2, y2, x1, y1);
							break;
						case 3:
							//new collision point as bottom border
							if (got.position.y <= 10.4f)
								goti.get(j).setVerticalPosition(10.5f);
							
							x1 = x2 + (x2 - x1);
							point = getDirectionPoint(x2, y2, x1, y1);
							break;
						}
						goti.get(j).direction.x = point.x;
						goti.get(j).direction.y = point.y;
						goti.get(j).reference.set(goti.get(j).position);
					}
				}
				len2 = pockets.size();
				for (i = 0; i < len2; i++) {
					GameObjectCircle pocket = pockets.get(i);
					// A pocketed goti goes to state 1, stops, is hidden and moves to (2,2), and j
					// is added to remove.
					if (OverlapTester.overlapCircles(got.bounds, pocket.bounds)) {
						Assets.playSound(Assets.gotiPocket, got.moveVelocity * deltaTime);
						goti.get(j).state = Goti.GOTI_STATE_POCKET;					
						goti.get(j).moveVelocity = 0.0f;
						goti.get(j).visible = false;
						remove[count] = j;
						count++;
						goti.get(j).position.set(2.0f, 2.0f);
						goti.get(j).bounds.center.set(goti.get(j).position);
					}
				}

				// A goti pocketed just now skips the sweep; neither branch below handles state 1,
				// so it is not processed again.
				if (goti.get(j).state == Goti.GOTI_STATE_POCKET)
					continue;

				// Same probe sweep as the striker's, with radius 0.4.
				Circle bounds = new Circle(got.previousPosition.x, got.previousPosition.y,
						Goti.GOTI_RADIUS);
				lineDrawShort.setVectors(got.previousPosition, got.direction);
				float dist = bounds.center.distSquared(got.position);

				while (dist > 0.0001f && dist < 3.0f) {
					bounds.center.set(lineDrawShort.generate());
					int colsFlag = 0;
					int len21 = goti.size();

					for (i = 0; i < len21; i++) {
						// Skips j itself and any goti whose own pass already resolved a hit with
						// j; that pass set this entry in j's gotiArray. This class only sets these
						// flags and never clears them.
						if (i == j || got.gotiArray[i])
							continue;

						Goti got2 = goti.get(i);
						if (OverlapTester.overlapCircles(bounds, got2.bounds)) {
							// Only a goti ahead along j's path counts, and collisionDistance from
							// this call drives the split.
							if (validateCollision(bounds.center, got.direction, got2.position)) {
								if (colsFlag == 0) {
									goti.get(j).setPosition(bounds.center.x, bounds.center.y);
									got = goti.get(j);
									colsFlag = 1;
								}


								if (got2.type == Goti.GOTI_TYPE_BLACK)
									lose = true;

								goti.get(i).gotiArray[j] = true;
								got = goti.get(j);

								float x1 = got2.position.x;
								float y1 = got2.position.y;
								float x2 = got.position.x;
								float y2 = got.position.y;


								// As with the striker, a state 2 target ignores its own speed and
								// starts moving along the line of centers.
								if (got2.state == Goti.GOTI_STATE_IDLE) {
									Assets.playSound(Assets.gotiGoti, got.moveVelocity * deltaTime);
									point = getDirectionPoint(x2, y2, x1, y1);
									goti.get(i).direction.x = point.x;
									goti.get(i).direction.y = point.y;
									goti.get(i).state = Goti.GOTI_STATE_MOVING;

									x = x1 - x2;
									y = y1 - y2;
									float xnew = x, ynew = y;
									whichSide = (x2 - got.direction.x) * (y1 - got.direction.y) -
											(y2 - got.direction.y) * (x1 - got.direction.x);

									if (whichSide > 0.0f) {
										angle = 1.571f;
										xnew = (float) Math.cos(angle) * x - (float) Math.sin(angle) * y;
										ynew = (float) Math.sin(angle) * x + (float) Math.cos(angle) * y;
									}
									else if (whichSide < 0.0f) {
										angle = 1.571f;
										xnew = (float) Math.cos(angle) * x + (float) Math.sin(angle) * y;
										ynew = -x * (float) Math.sin(angle) + (float) Math.cos(angle) * y;
									}

									xnew += x2;
									ynew += y2;
									point = getDirectionPoint(x2, y2, xnew, ynew);
									goti.get(j).direction.x = point.x;
									goti.get(j).direction.y = point.y;

									// 0.64 is (0.4 + 0.4) squared, the two goti probe radii, so
									// the ratio is 0 head-on and 1 when grazing. Example:
									// preVelocity 8 with collisionDistance 0.32 gives a ratio of
									// 0.5, so each goti leaves at 4 unless both directions match,
									// in which case j stops.
									goti.get(i).moveVelocity = (1.0f - collisionDistance / 0.64f) * preVelocity;
									if ((int) goti.get(j).direction.x == (int) goti.get(i).direction.x &&
											(int) goti.get(j).direction.y == (int) goti.get(i).direction.y)
										goti.get(j).moveVelocity = 0.0f;
									else
										goti.get(j).moveVelocity = collisionDistance / 0.64f * preVelocity;


									goti.get(j).reference.set(goti.get(j).position);
									goti.get(i).reference.set(goti.get(i).position);


								}
								else if (got2.state == Goti.GOTI_STATE_MOVING) {

									// Near-equal speeds: the same mutual-approach test and
									// direction swap as the striker case.
									if (Math.abs(got.moveVelocity - got2.moveVelocity) < 2.0f) {
										if (validateCollision(got.position, got.direction, got2.position) &&
												validateCollision(got2.position, got2.direction, got.position)) {
											Assets.playSound(Assets.gotiGoti, got.moveVelocity * deltaTime);
											Vector2 temp = new Vector2();
											temp.set(getDirectionPoint(got.direction.x, got.direction.y,
													got.position.x, got.position.y));
											if ((int) got2.direction.x == (int) temp.x && (int) got2.direction.y == (int) temp.y) {
												goti.get(j).moveVelocity = 0f;
												goti.get(i).moveVelocity = 0f;
											}

											temp.set(got.direction);
											goti.get(j).direction.set(got2.direction);
											goti.get(i).direction.set(temp);

											goti.get(j).reference.set(goti.get(j).position);
											goti.get(i).reference.set(goti.get(i).position);

										}
									}
									else if (got.moveVelocity > got2.moveVelocity) {
										Assets.playSound(Assets.gotiGoti, got.moveVelocity * deltaTime);
										point = getDirectionPoint(x2, y2, x1, y1);
										goti.get(i).direction.x = point.x;
										goti.get(i).direction.y = point.y;

										x = x1 - x2;
										y = y1 - y2;
										float xnew = x, ynew = y;
										whichSide = (x2 - got.direction.x) * (y1 - got.direction.y) -
												(y2 - got.direction.y) * (x1 - got.direction.x);

										if (whichSide > 0.0f) {
											angle = 1.571f;
											xnew = (float) Math.cos(angle) * x - (float) Math.sin(angle) * y;
											ynew = (float) Math.sin(angle) * x + (float) Math.cos(angle) * y;
										}
										else if (whichSide < 0.0f) {
											angle = 1.571f;
											xnew = (float) Math.cos(angle) * x + (float) Math.sin(angle) * y;
											ynew = -x * (float) Math.sin(angle) + (float) Math.cos(angle) * y;
										}

										xnew += x2;
										ynew += y2;
										point = getDirectionPoint(x2, y2, xnew, ynew);
										goti.get(j).direction.x = point.x;
										goti.get(j).direction.y = point.y;

										goti.get(i).moveVelocity = (1.0f - collisionDistance / 0.64f) * preVelocity;
										if ((int) goti.get(j).direction.x == (int) goti.get(i).direction.x &&
												(int) goti.get(j).direction.y == (int) goti.get(i).direction.y) {
											goti.get(j).moveVelocity = 0.0f;
										}
										else {
											goti.get(j).moveVelocity = collisionDistance / 0.64f * preVelocity;
										}

										goti.get(j).reference.set(goti.get(j).position);
										goti.get(i).reference.set(goti.get(i).position);

									}
									else {
										// When the other goti is faster the roles are reversed: j
										// is pushed along the line from i's center through j's,
										// and i's new speed is deferred through newFlag.
										if (validateCollision(got2.position, got2.direction, got.position)) {
											Assets.playSound(Assets.gotiGoti, got2.moveVelocity * deltaTime);
											point = getDirectionPoint(x1, y1, x2, y2);
											goti.get(j).direction.x = point.x;
											goti.get(j).direction.y = point.y;

											x = x2 - x1;
											y = y2 - y1;
											float xnew = x, ynew = y;
											whichSide = (x1 - got2.direction.x) * (y2 - got2.direction.y) -
													(y1 - got2.direction.y) * (x2 - got2.direction.x);

											if (whichSide > 0.0f) {
												angle = 1.571f;
												xnew = (float) Math.cos(angle) * x - (float) Math.sin(angle) * y;
												ynew = (float) Math.sin(angle) * x + (float) Math.cos(angle) * y;
											}
											else if (whichSide < 0.0f) {
												angle = 1.571f;
												xnew = (float) Math.cos(angle) * x + (float) Math.sin(angle) * y;
												ynew = -x * (float) Math.sin(angle) + (float) Math.cos(angle) * y;
											}

											xnew += x1;
											ynew += y1;
											point = getDirectionPoint(x1, y1, xnew, ynew);
											goti.get(i).direction.x = point.x;
											goti.get(i).direction.y = point.y;

											goti.get(j).moveVelocity = (1.0f - collisionDistance / 0.64f) * got2.moveVelocity;
											if ((int) goti.get(j).direction.x == (int) goti.get(i).direction.x &&
													(int) goti.get(j).direction.y == (int) goti.get(i).direction.y)
												goti.get(i).moveVelocity = 0.0f;
											else {
												goti.get(i).newFlag = 1;
												goti.get(i).newVelocity = goti.get(i).moveVelocity * (collisionDistance / 0.64f);
											}


											goti.get(j).reference.set(goti.get(j).position);
											goti.get(i).reference.set(goti.get(i).position);

										}
									}
								}
							}
						}
					}
					// Unlike the striker sweep, this breaks instead of returning, so the remaining
					// gotis still get their pass.
					if (colsFlag == 1)	break;

					dist = bounds.center.distSquared(got.position);
				}

			}

			else if (got.state == Goti.GOTI_STATE_IDLE) {
				int len2 = goti.size();

				// A state 2 goti only reacts to an overlapping state 0 goti. That goti is first
				// backed up along its path to the contact point, as in the striker's state 4 case.
				for (i = 0; i < len2; i++) {
					if (i == j || got.gotiArray[i])
						continue;

					Goti got2 = goti.get(i);
					if (OverlapTester.overlapCircles(got.bounds, got2.bounds)) {
						//get refined goti bounds logic
						if (got2.state == Goti.GOTI_STATE_MOVING) {
							Circle bounds = new Circle(got2.previousPosition.x, got2.previousPosition.y,
									Goti.GOTI_RADIUS);
							lineDrawShort.setVectors(got2.previousPosition, got2.direction);
							float dist = bounds.center.distSquared(got2.position);

							while (dist > 0.0001f && dist < 3.0f) {
								bounds.center.set(lineDrawShort.generate());
								if (OverlapTester.overlapCircles(bounds, got.bounds)) {
									goti.get(i).setPosition(bounds.center.x, bounds.center.y);
									break;
								}
								dist = bounds.center.distSquared(got2.position);
							}

							//cheking valid collision
							if (validateCollision(got2.position, got2.direction, got.position)) {
								Assets.playSound(Assets.gotiGoti, got2.moveVelocity * deltaTime);

								if (got.type == Goti.GOTI_TYPE_BLACK)
									lose = true;

								if (got2.type == Goti.GOTI_TYPE_BLACK)
									lose = true;



								// Marks on goti i that j has already handled this pair.
								goti.get(i).gotiArray[j] = true;
								got2 = goti.get(i);
								float x2 = got2.position.x;
								float y2 = got2.position.y;
								float x1 = got.position.x;
								float y1 = got.position.y;


								//Goti-Goti collision response
								point = getDirectionPoint(x2, y2, x1, y1);
								goti.get(j).direction.x = point.x;
								goti.get(j).direction.y = point.y;
								// j leaves along the line from i's center through its own and
								// switches to state 0; j's speed is a share of i's, and i's
								// reduced speed is deferred.
								goti.get(j).state = Goti.GOTI_STATE_MOVING;

								// Goti direction correction
								x = x1 - x2;
								y = y1 - y2;
								float xnew = x, ynew = y;
								whichSide = (x2 - got2.direction.x) * (y1 - got2.direction.y) -
										(y2 - got2.direction.y) * (x1 - got2.direction.x);

								if (whichSide > 0.0f) {
									angle = 1.571f;
									xnew = (float) Math.cos(angle) * x - (float) Math.sin(angle) * y;
									ynew = (float) Math.sin(angle) * x + (float) Math.cos(angle) * y;
								}
								else if (whichSide < 0.0f) {
									angle = 1.571f;
									xnew = (float) Math.cos(angle) * x + (float) Math.sin(angle) * y;
									ynew = -x * (float) Math.sin(angle) + (float) Math.cos(angle) * y;
								}

								xnew += x2;
								ynew += y2;
								point = getDirectionPoint(x2, y2, xnew, ynew);
								goti.get(i).direction.x = point.x;
								goti.get(i).direction.y = point.y;

								// Velocity correction
								goti.get(j).moveVelocity = (1.0f - collisionDistance / 0.64f) * got2.moveVelocity;
								if ((int) goti.get(j).direction.x == (int) goti.get(i).direction.x &&
										(int) goti.get(j).direction.y == (int) goti.get(i).direction.y)
									goti.get(i).moveVelocity = 0.0f;
								else {
									goti.get(i).newFlag = 1;
									goti.get(i).newVelocity = goti.get(i).moveVelocity * (collisionDistance / 0.64f);
								}


								goti.get(j).reference.set(goti.get(j).position);
								goti.get(i).reference.set(goti.get(i).position);

							}

						}
					}
				}
			}

			// Applies a speed deferred to j by a hit in which j was the faster piece, but only if
			// j's pass left its speed as it was at the start; otherwise the pending value is
			// dropped. A goti that comes earlier in the list than the goti that deferred its speed
			// waits for the next call.
			if (goti.get(j).newFlag == 1) {
				if (preVelocity == goti.get(j).moveVelocity)
					goti.get(j).moveVelocity = goti.get(j).newVelocity;
				goti.get(j).newFlag = 0;
				goti.get(j).newVelocity = 0f;
			}

		}
	}

	/**
	 * Returns where the ray starting at (x3, y3) and passing through (x2, y2) meets the playfield
	 * edge: y = 30 going up, y = 10 going down, x = 2 or 22 going sideways. Example: from (12,12)
	 * through (14,16) the slope is 2, and the ray reaches y = 30 at x = 21. From (12,12) through
	 * (16,14) it would reach y = 30 at x = 48, so it is clamped to x = 22, y = 17.
	 */
	public Vector2 getDirectionPoint(float x3, float y3, float x2, float y2) {
		Vector2 point = new Vector2();
		// A vertical line gets slope 0 here, but the x3 == x2 branches below use x3 directly and
		// never divide by m.
		float m = (Math.abs(x3 - x2) == 0) ? 0 : (y3 - y2) / (x3 - x2);
		float c = y3 - m * x3;
		float xnew, ynew, y, x;

		if (y3 < y2) {	
			if (x3 == x2) {
				xnew = x3;
				ynew = 30.0f;
			}
			else if (x3 < x2) {
				y = 30.0f;
				x = (y - c) / m;
				// A line too flat to reach the top edge within x 22 meets the right edge instead.
				if (x > 22.0f) {
					x = 22.0f;
					y = m * x + c;
				}
				xnew = x;
				ynew = y;
			}
			else {
				y = 30.0f;
				x = (y - c) / m;
				if (x < 2.0f) {
					x = 2.0f;
					y = m * x + c;
				}
				xnew = x;
				ynew = y;
			}
		}

		else if (y3 > y2){
			// Same as the upward case, aimed at the bottom edge y = 10.
			if (x3 == x2) {
				xnew = x3;
				ynew = 10.0f;
			}
			else if (x3 < x2) {
				y = 10.0f;
				x = (y - c) / m;
				if (x > 22.0f) {
					x = 22.0f;
					y = m * x + c;
				}
				xnew = x;
				ynew = y;
			}
			else {
				y = 10.0f;
				x = (y - c) / m;
				if (x < 2.0f) {
					x = 2.0f;
					y = m * x + c;
				}
				xnew = x;
				ynew = y;
			}
		}

		else {
			// Horizontal ray: m is 0 and c is y3, so the result keeps y3 at a side edge. Two
			// identical points return that point itself.
			if (x3 < x2) {
				x = 22.0f;
				y = m * x + c;
				xnew = x;
				ynew = y;
			}
			else if (x3 > x2) {
				x = 2.0f;
				y = m * x + c;
				xnew = x;
				ynew = y;
			}
			else {
				xnew = x3;
				ynew = y3;
			}
		}

		point.set(xnew, ynew);
		return point;
	}


	/**
	 * Projects center onto the line through pos and dir, stores the squared distance from center
	 * to that foot in collisionDistance, and returns true only if the foot lies ahead of pos in
	 * the direction of travel. dir must be an edge point from getDirectionPoint, because it is
	 * compared exactly against the four edge values; any other dir returns false. Example: pos
	 * (12,12), dir (21,30) and center (13,15) give foot (13.4,14.8), collisionDistance 0.2, and
	 * true, since 12 < 14.8.
	 */
	public boolean validateCollision(Vector2 pos, Vector2 dir, Vector2 center) {
		float x, y;
		// Paths within 0.01 of vertical or horizontal use the foot point directly, avoiding the
		// huge or infinite slopes the general formula would produce.
		if (Math.abs(dir.x - pos.x) < 0.01f) {
			x = pos.x;
			y = center.y;
		}
		else if (Math.abs(dir.y - pos.y) < 0.01f) {
			y = pos.y;
			x = center.x;
		}
		else {
			// General case: intersects the path line with the perpendicular through center, whose
			// slope is -1/m1.
			float m1 = (dir.y - pos.y) / (dir.x - pos.x);
			float c1 = dir.y - (dir.x * m1);
			float m2 = -1.0f * ((dir.x - pos.x) / (dir.y - pos.y));
			float c2 = center.y - center.x * m2;
			x = (c1 - c2) / (m2 - m1);
			y = m1 * x + c1;
		}
		collisionDistance = center.distSquared(x, y);

		// A target at x = 2 means travel to the left, so the foot must lie at a smaller x than
		// pos; the other three edges follow the same pattern on their own axis.
		if (dir.x == 2.0f) {
			if (pos.x <= x)
				return false;
			else
				return true;
		}

		else if (dir.x == 22.0f) {
			if (pos.x >= x)
				return false;
			else
				return true;
		}

		else if (dir.y == 10.0f) {
			if (pos.y <= y)
				return false;
			else
				return true;
		}

		else if (dir.y == 30.0f) {
			if (pos.y >= y)
				return false;
			else
				return true;
		}

		else
			return false;
	}

	/**
	 * Rebuilds the layout from scratch; the clears are needed because generateLevel appends, and
	 * the new gotis come back in the same index order. The striker returns to side 0 and its
	 * default position, and lose and state are reset. remove and count are left as they are until
	 * the next checkGotiCollisions call clears them.
	 */
	public void resetLevel() {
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
