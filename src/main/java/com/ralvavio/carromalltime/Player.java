/*
 * Holds one player's state: the constructor copies type, starts goti at 9 and due at 0, and clears
 * all three flags.
 */
package com.ralvavio.carromalltime;

public class Player {
	
	public static final int PLAYER_ONE = 0;
	public static final int PLAYER_TWO = 1;
	public int type;
	public int goti;
	public int due;
	public boolean compulsion;
	public boolean queen;
	public boolean again;
	
	public Player(int num){
		type = num;
		goti = 9;
		due = 0;
		queen = false;
		compulsion = false;
		again = false; 
	}
}
