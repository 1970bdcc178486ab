/*
 * Holds a position vector plus a 16 by 128 size and a visibility flag, which starts hidden.
 */
package com.ralvavio.carromalltime;

import com.ralvavio.framework.math.Vector2;

public class Arrow
{
	public Vector2 position;
	float width, height;
	public boolean visible;
	public Arrow(float x,float y)
	{
		position=new Vector2(x,y);
		width=16;
		height=128;
		visible=false;
	}
}
