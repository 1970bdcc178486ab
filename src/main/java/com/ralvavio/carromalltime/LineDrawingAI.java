/*
 * Works the same line stepping as LineDrawing, but each generate call moves the steeper coordinate
 * by a tenth of rad toward finish, for example 0.4 units when rad is 4, and solves the other
 * coordinate from the line.
 */
package com.ralvavio.carromalltime;

import com.ralvavio.framework.math.Vector2;

public class LineDrawingAI {
	float m,c;
	float sx,sy;
	float dx,dy;
	Vector2 start;
	Vector2 finish;
	
	public LineDrawingAI(){
		start = new Vector2();
		finish = new Vector2();
	}
	
	public void setVectors(Vector2 first,Vector2 second){
		start.set(first);
		finish.set(second);
		if(Math.abs(finish.x-start.x)==0)
			m = 0;
		else
			m = (finish.y-start.y)/(finish.x-start.x);
		c = finish.y - m * finish.x;
		dy = Math.abs(finish.y-start.y);
		dx = Math.abs(finish.x-start.x);
		if(finish.y<start.y)
			sy = -.1f;
		else if(finish.y>start.y)
			sy = .1f;
		else
			sy = 0;
		
		if(finish.x<start.x)
			sx = -.1f;
		else if(finish.x>start.x)
			sx = .1f;
		else
			sx = 0;
	}
	
	public Vector2 generate(float rad){
		if (dy>dx)
		{
			start.y += sy  * (rad);
			if (Math.abs(m) != 0)
				start.x = (start.y - c) / m;
		}	
	else
		{
			start.x += sx * (rad);
			if (Math.abs(m) != 0)
				start.y = m * start.x + c;
		}
	return start;
	}
}
