/*
 * Models the striker as a circle. While in the moving state, update steps its position along a
 * line toward direction and sheds speed over time until the striker stops. Each placement method
 * sets position and keeps bounds.center equal to it.
 */
package com.ralvavio.carromalltime;

import com.ralvavio.framework.math.Vector2;

public class Striker extends GameObjectCircle {
	public static final int STRIKER_SIDE_BOTTOM = 0;
	public static final int STRIKER_SIDE_TOP = 1;
	public static final int STRIKER_STATE_TAP = 0;
	public static final int STRIKER_STATE_UNTAP = 1;
	public static final int STRIKER_STATE_MOVING = 2;
	public static final int STRIKER_STATE_POCKET = 3;
	public static final int STRIKER_STATE_STOP = 4;
	public static final float STRIKER_RADIUS = 0.5f;
	int side;
	float defx;
	float defy;
	Vector2 direction = new Vector2();
	Vector2 reference = new Vector2();
	LineDrawing drawline = new LineDrawing();
	Vector2 previousPosition = new Vector2();
	int state = Striker.STRIKER_STATE_TAP;
	float moveVelocity = 0;
	float moveTime = 0;
	boolean visible;
	
	
	public Striker(float xC, float yC) {
		super(xC, yC, Striker.STRIKER_RADIUS);
		direction.set(xC, yC);
		reference.set(xC, yC);
		side = Striker.STRIKER_SIDE_BOTTOM;
		this.visible = true;
		previousPosition.set(xC, yC);
	}
	
	public void update(float deltaTime) {          
		if (state==STRIKER_STATE_MOVING) {
			moveTime += deltaTime;
			// previousPosition holds the point from before this step, so after update it and
			// position span the segment just travelled.
			previousPosition.set(position);
			drawline.setVectors(position, direction);
			position.set(drawline.generate(deltaTime, moveVelocity));
			bounds.center.set(position);
			// Speed drops by one about every 1/15 s of real time (every fourth frame at 60 fps,
			// every second one at 30), so a shot slows the same at any frame rate.
			if (moveTime > 3.5f / 60) {
				moveVelocity--;
				moveTime = 0;
			}
			// A leftover speed below 1, such as 0.5 after a drop from 1.5, is cut to zero, and the
			// move ends in the stop state.
			if (moveVelocity < 1) {
				moveVelocity = 0;
				state = STRIKER_STATE_STOP;
			}
		}
	}
	
	public void setSide(int ans) {
		side = ans;
		if (side == STRIKER_SIDE_BOTTOM) {
			defx = 12;
			defy = 12.6f;
		} else {
			defx = 12;
			defy = 27.4f;
		}
	}
	
	/**
	 * defx and defy come from setSide. If this runs before any setSide call, both are still 0 and
	 * the striker is placed at the origin.
	 */
	public void setDefaultPosition() {
		position.set(defx,defy);
		bounds.center.set(position);
		previousPosition.set(position);
	}
	
	public void setHorizontalPosition(float xCor){
		position.set(xCor,position.y);
		bounds.center.set(position);
		previousPosition.set(position);
	}
	
	public void setVerticalPosition(float yCor){
		position.set(position.x,yCor);
		bounds.center.set(position);
		previousPosition.set(position);
	}
	
	/**
	 * Unlike the two setters above, this leaves previousPosition untouched.
	 */
	public void setPosition(float xPos, float yPos){
		position.set(xPos, yPos);
		bounds.center.set(position);
	}
	
}
