/*
 * Keeps the game's textures, texture regions and sounds in public static fields so any class can
 * reach them by name. load must run first with a GLGame, because every field stays null until it
 * is assigned there. load creates six textures from image files, cuts the regions out of those
 * textures, and builds seven sounds through the game's audio. reload calls reload on those same
 * six textures. playSound plays a loaded sound only while Settings.soundEnabled is true.
 */
package com.ralvavio.carromalltime;

import com.ralvavio.framework.Sound;
import com.ralvavio.framework.gl.Texture;
import com.ralvavio.framework.gl.TextureRegion;
import com.ralvavio.framework.impl.GLGame;

public class Assets
{
	/**
	 * Each texture comes from one image file in load, and the items texture backs most of the
	 * regions below.
	 */
	public static Texture mainback, items, gameback, tArrow, barBorder, bar;
	/**
	 * Each region is cut from one of the six textures above and stays null until load runs.
	 */
	public static TextureRegion mainbackRegion, striker, gamebackRegion, texRegionArrow,
								a, c, d, e,
								g, h, i, l,
								m, n, o, p, 
								q, r, s, t, u,
								v, w, y, colon, five,
								four,three, two, one, queen, black,
								white, whiteText, blackText, soundOn, soundOff, next,
								set, difficulty, Bone, Btwo, Bthree, Bfour, Bfive,
								Bsix, Bseven,Beight, Bnine, Bzero,Wone, Wtwo, Wthree, Wfour,
								Wfive, Wsix, Wseven, Weight, Wnine, Wzero,
								Rone, Rtwo, Rthree, Rfour,
								Rfive, Rsix, Rseven, Reight, Rnine, Rzero,
								rotate, tick,texRegionBarBorder, texRegionBar, pause;
	/**
	 * These sounds are created by load and should be played through playSound so the sound setting
	 * applies.
	 */
	public static Sound strikerGoti, gotiGoti, gotiStriker, gotiWall, strikerWall, gotiPocket, strikerPocket;
	
	/**
	 * Must run before reload, playSound or any field read. Calling it again builds new objects and
	 * replaces the current references.
	 */
	public static void load(GLGame game)
	{
		mainback=new Texture(game, "mainback.png");
		// The two background regions use identical arguments, 0, 0, 480, 800, on their own
		// textures.
		mainbackRegion=new TextureRegion(mainback, 0, 0, 480, 800);
		
		gameback=new Texture(game, "gameback.png");
		gamebackRegion=new TextureRegion(gameback, 0, 0, 480, 800);
		
		items=new Texture(game, "items.png");
		
		// striker uses 31, 31, while black, white and queen share 16, 16 and second argument 240.
		striker=new TextureRegion(items, 418, 225, 31, 31);
		black=new TextureRegion(items, 475, 240, 16, 16);
		white=new TextureRegion(items, 496, 240, 16, 16);
		queen=new TextureRegion(items, 454, 240, 16, 16);
		
		// In this row the first argument runs 0, 23, then rises by 24 each step to 215. The first
		// entry has 20 where the others have 21.
		a=new TextureRegion(items, 0, 0, 20, 33);
		c=new TextureRegion(items, 23, 0, 21, 33);
		d=new TextureRegion(items, 47, 0, 21, 33);
		e=new TextureRegion(items, 71, 0, 21, 33);
		g=new TextureRegion(items, 95, 0, 21, 33);
		h=new TextureRegion(items, 119, 0, 21, 33);
		i=new TextureRegion(items, 143, 0, 21, 33);
		l=new TextureRegion(items, 167, 0, 21, 33);
		m=new TextureRegion(items, 191,0, 21,33);
		n=new TextureRegion(items, 215, 0, 21,33);
		
		// This row repeats the column steps above, with second argument 36 and last argument 34.
		o=new TextureRegion(items, 0, 36, 20, 34);
		p=new TextureRegion(items, 23, 36, 21, 34);
		q=new TextureRegion(items, 47, 36, 21, 34);
		r=new TextureRegion(items, 71, 36, 21, 34);
		s=new TextureRegion(items, 95, 36, 21, 34);
		t=new TextureRegion(items, 119, 36, 21, 34);
		u=new TextureRegion(items, 143, 36, 21, 34);
		v=new TextureRegion(items, 167, 36, 21, 34);
		w=new TextureRegion(items, 191,36, 21,34);
		y=new TextureRegion(items, 215, 36, 21,34);
		colon=new TextureRegion(items, 240, 74, 19, 32);
		
		// The first argument starts at 240 and then rises by 23, 24, 24, 24.
		one=new TextureRegion(items, 240, 147, 21, 34);
		two=new TextureRegion(items, 263, 147, 21, 34);
		three=new TextureRegion(items, 287, 147, 21, 34);
		four=new TextureRegion(items, 311, 147, 21, 34);
		five=new TextureRegion(items, 335, 147, 21, 34);
		
		whiteText=new TextureRegion(items, 390, 110, 122, 34);
		blackText=new TextureRegion(items, 263, 110, 123, 34);
		
		soundOn=new TextureRegion(items, 149, 205, 52, 51);
		soundOff=new TextureRegion(items, 94, 205, 52, 51);
		pause=new TextureRegion(items, 204, 205, 52, 51);
		
		next=new TextureRegion(items, 0, 206, 90, 50);
		
		set=new TextureRegion(items, 434, 38, 78, 38);
		
		difficulty=new TextureRegion(items, 248, 0, 264, 37);
		
		// The B, W and R sets use the same column steps, with second arguments 147, 110 and 73.
		// Each zero entry sits at 0 with 20 in place of 21.
		Bone=new TextureRegion(items, 23, 147, 21, 34);
		Btwo=new TextureRegion(items, 47, 147, 21, 34);
		Bthree=new TextureRegion(items, 71, 147, 21, 34);
		Bfour=new TextureRegion(items, 95, 147, 21, 34);
		Bfive=new TextureRegion(items, 119, 147, 21, 34);
		Bsix=new TextureRegion(items, 143, 147, 21, 34);
		Bseven=new TextureRegion(items, 167, 147, 21, 34);
		Beight=new TextureRegion(items, 191, 147, 21, 34);
		Bnine=new TextureRegion(items, 215, 147, 21, 34);
		Bzero=new TextureRegion(items, 0, 147, 20, 34);
		
		Wone=new TextureRegion(items, 23, 110, 21, 34);
		Wtwo=new TextureRegion(items, 47, 110, 21, 34);
		Wthree=new TextureRegion(items, 71, 110, 21, 34);
		Wfour=new TextureRegion(items, 95, 110, 21, 34);
		Wfive=new TextureRegion(items, 119, 110, 21, 34);
		Wsix=new TextureRegion(items, 143, 110, 21, 34);
		Wseven=new TextureRegion(items, 167, 110, 21, 34);
		Weight=new TextureRegion(items, 191, 110, 21, 34);
		Wnine=new TextureRegion(items, 215, 110, 21, 34);
		Wzero=new TextureRegion(items, 0, 110, 20, 34);
		
		Rone=new TextureRegion(items, 23, 73, 21, 34);
		Rtwo=new TextureRegion(items, 47, 73, 21, 34);
		Rthree=new TextureRegion(items, 71, 73, 21, 34);
		Rfour=new TextureRegion(items, 95, 73, 21, 34);
		Rfive=new TextureRegion(items, 119, 73, 21, 34);
		Rsix=new TextureRegion(items, 143, 73, 21, 34);
		Rseven=new TextureRegion(items, 167, 73, 21, 34);
		Reight=new TextureRegion(items, 191, 73, 21, 34);
		Rnine=new TextureRegion(items, 215, 73, 21, 34);
		Rzero=new TextureRegion(items, 0, 73, 20, 34);
		
		rotate=new TextureRegion(items, 339, 196, 20, 60);
		tick=new TextureRegion(items, 364, 206, 50, 50);
		
		tArrow=new Texture(game, "arrow.png");
		// 16 by 128 matches the width and height that Arrow sets by default.
		texRegionArrow=new TextureRegion(tArrow, 0, 0, 16, 128);
		
		barBorder=new Texture(game, "barBorder.png");
		// The border and bar regions use the same 0, 0, 16, 256 rectangle on their own textures.
		texRegionBarBorder=new TextureRegion(barBorder, 0, 0, 16, 256);
		
		bar=new Texture(game, "bar.png");
		texRegionBar=new TextureRegion(bar, 0, 0, 16, 256);
		
		strikerGoti=game.getAudio().newSound("strikerGoti.ogg");
		gotiGoti=game.getAudio().newSound("gotiGoti.ogg");
		gotiStriker=game.getAudio().newSound("gotiStriker.ogg");
		gotiWall=game.getAudio().newSound("gotiWall.ogg");
		strikerWall=game.getAudio().newSound("strikerWall.ogg");
		gotiPocket=game.getAudio().newSound("gotiPocket.ogg");
		strikerPocket=game.getAudio().newSound("strikerPocket.ogg");
	}

	/**
	 * Dereferences all six texture fields, so it throws NullPointerException if load has not run.
	 * Regions and sounds are left as they are.
	 */
	public static void reload()
	{
		mainback.reload();
		items.reload();
		gameback.reload();
		tArrow.reload();
		barBorder.reload();
		bar.reload();
	}
	
	public static void playSound(Sound sound, float volume)
	{
		// When sound is off, the method returns without touching sound. Otherwise sound must
		// already be set by load.
		if(Settings.soundEnabled)
			sound.play(volume);
	}
}
