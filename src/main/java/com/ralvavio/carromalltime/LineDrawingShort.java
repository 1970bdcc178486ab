/*
 * Works the same line stepping as LineDrawing with a fixed step: each generate call moves the
 * steeper coordinate 0.01 toward finish and derives the other from the line, so covering 1 unit
 * takes 100 calls. When both points are equal, both signs are 0 and the point stays put.
 */
package com.ralvavio.carromalltime;

import com.ralvavio.framework.math.Vector2;

public class LineDrawingShort {
	float m,c;
	float sx,sy;
	float dx,dy;
	Vector2 start;
	Vector2 finish;
	
	public LineDrawingShort(){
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
			sy = -.01f;
		else if(finish.y>start.y)
			sy = .01f;
		else
			sy = 0;
		
		if(finish.x<start.x)
			sx = -.01f;
		else if(finish.x>start.x)
			sx = .01f;
		else
			sx = 0;
	}
	
	public Vector2 generate(){
		if (dy>dx)
		{
			start.y += sy ;
			if (Math.abs(m) != 0)
				start.x = (start.y - c) / m;
		}	
	else
		{
			start.x += sx ;
			if (Math.abs(m) != 0)
				start.y = m * start.x + c;
		}
	return start;
	}
}
