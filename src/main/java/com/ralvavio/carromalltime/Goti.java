/*
 * Carrom piece that keeps its hit circle centred on its position and, while in the moving state,
 * advances a little each update along the line from where it is toward its direction point. Each
 * step comes from a LineDrawing set up again that frame. The speed falls by 1 at fixed time
 * intervals until it drops below zero, and then the piece turns idle.
 */
package com.ralvavio.carromalltime;

import com.ralvavio.framework.math.Vector2;

public class Goti extends GameObjectCircle {
	public static final int GOTI_STATE_MOVING = 0;
	public static final int GOTI_STATE_POCKET = 1;
	public static final int GOTI_STATE_IDLE = 2;
	public static final float GOTI_RADIUS = 0.4f;

	public static final int GOTI_TYPE_QUEEN = 0;
	public static final int GOTI_TYPE_BLACK = 1;
	public static final int GOTI_TYPE_WHITE = 2;
	
Vector2 direction;
Vector2 reference;
LineDrawing drawline;
Vector2 previousPosition;
int state;
int type;
float moveVelocity;
float moveTime;
float defx,defy;
boolean visible;
float newVelocity;
int newFlag;
boolean gotiArray[];


	public Goti(float x, float y, int type) {
		super(x, y, GOTI_RADIUS);
		direction = new Vector2();
		reference = new Vector2();
		drawline = new LineDrawing();
		previousPosition = new Vector2();
		state = GOTI_STATE_IDLE;
		this.type = type;
		this.moveVelocity = 0;
		this.moveTime = 0;
		this.direction.set(x,y);
		this.reference.set(x,y);
		this.defx=x;
		this.defy=y;
		this.visible=true;
		this.newVelocity=0;
		this.newFlag =0;
		this.previousPosition.set(x,y);
		// All 19 flags start false; update clears them again at the end of every call, moving or
		// not.
		this.gotiArray = new boolean[19];
		for(int i=0;i<19;i++)
			this.gotiArray[i]=false;
	}

	public void update(float deltaTime) {
		if(state==GOTI_STATE_MOVING){
			moveTime += deltaTime;
			previousPosition.set(position);
			// The line is rebuilt from the current position every frame, so the piece keeps
			// heading for the same direction point; generate returns LineDrawing's own vector,
			// which is copied here.
			drawline.setVectors(position,direction);
			position.set(drawline.generate(deltaTime,moveVelocity));
			bounds.center.set(position);
			// slow down once about every 1/12 s, whatever the frame rate
			if (moveTime > 4.5f/60)
				{
				// This takes away 1 from the speed every fifth frame at 60 fps, every third at
				// 30. The speed is float, so a value like 0.5 drops below 0 and the piece
				// stops.
				moveVelocity -= 1;
				moveTime = 0;
				}
			if(moveVelocity<0){
				moveVelocity = 0;
				state = GOTI_STATE_IDLE;
				}
		}
		for(int i=0;i<19;i++)
			this.gotiArray[i]=false;
	}
	
	public void setDefaultPosition(){
		position.set(defx,defy);
		bounds.center.set(position);
	}
	
	public void setHorizontalPosition(float x){
		position.set(x,position.y);
		bounds.center.set(position);
	}
	
	public void setVerticalPosition(float y){
		position.set(position.x,y);
		bounds.center.set(position);
	}
	
	public void setPosition(float x,float y){
		position.set(x,y);
		bounds.center.set(position);
	}
}
