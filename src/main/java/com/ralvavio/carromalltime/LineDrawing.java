/*
 * Moves a point along the straight line y = m x + c through two points, one step per generate
 * call, with the step length set by speed and frame time.
 */
package com.ralvavio.carromalltime;

import com.ralvavio.framework.math.Vector2;

public class LineDrawing {
	float m,c;
	float sx,sy;
	float dx,dy;
	Vector2 start;
	Vector2 finish;
	
	public LineDrawing(){
		start = new Vector2();
		finish = new Vector2();
	}
	
	public void setVectors(Vector2 first,Vector2 second){
		start.set(first);
		finish.set(second);
		// For a vertical line m is set to 0 and c becomes finish.y; dx is then 0 and dy larger, so
		// generate moves only y and never uses c.
		if(Math.abs(finish.x-start.x)==0)
			m = 0;
		else
			m = (finish.y-start.y)/(finish.x-start.x);
		c = finish.y - m * finish.x;
		dy = Math.abs(finish.y-start.y);
		dx = Math.abs(finish.x-start.x);
		if(finish.y<start.y)
			sy = -1;
		else if(finish.y>start.y)
			sy = 1;
		else
			sy = 0;
		
		if(finish.x<start.x)
			sx = -1;
		else if(finish.x>start.x)
			sx = 1;
		else
			sx = 0;
	}
	
	// steps along the steeper axis and derives the other coordinate from the line equation
	public Vector2 generate(float deltaTime,float moveVelocity){
		if (dy>dx)
		{
			// For example, a speed of 12 at 1/60 s moves 12/60/1.5 = 0.133 units.
			start.y += sy * (moveVelocity * deltaTime) / 1.5f;
			if (Math.abs(m) != 0)
				start.x = (start.y - c) / m;
		}	
	else
		{
			start.x += sx * (moveVelocity * deltaTime) / 1.5f;
			if (Math.abs(m) != 0)
				start.y = m * start.x + c;
		}
	return start;
	}
}
