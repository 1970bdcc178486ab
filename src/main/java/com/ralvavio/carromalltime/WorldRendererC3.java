/*
 * Draws one frame of the third challenge world without changing it. The camera first sets a 24 by
 * 40 unit view over the whole surface, and the background image fills that view. The striker and
 * each visible coin are then drawn in one alpha-blended batch from the items texture. The batcher
 * comes from the caller, and each pass begins and ends its own batch.
 */
package com.ralvavio.carromalltime;

import com.ralvavio.framework.gl.Camera2D;
import com.ralvavio.framework.gl.SpriteBatcher;
import com.ralvavio.framework.impl.GLGraphics;

import javax.microedition.khronos.opengles.GL10;

/**
 * Same drawing as WorldRenderer, reading from the third challenge world.
 */
public class WorldRendererC3 {
	/**
	 * The camera starts at half these sizes, (12, 20), so a sprite of this size drawn at its
	 * position covers the view exactly.
	 */
	static final float FRUSTUM_WIDTH = 24;
	static final float FRUSTUM_HEIGHT = 40;
	GLGraphics glGraphics;
	WorldChallenge3 world;
	Camera2D cam;
	SpriteBatcher batcher;
	
	public WorldRendererC3(GLGraphics glGraphics,SpriteBatcher batcher, WorldChallenge3 world){
		this.glGraphics = glGraphics;
		this.world = world;
		cam = new Camera2D(glGraphics,FRUSTUM_WIDTH, FRUSTUM_HEIGHT);
		this.batcher = batcher;
	}
	
	public void render(){
		// The projection must be set before either batch so sprite sizes and positions are read as
		// world units.
		cam.setViewportAndMatrices();
		renderBackground();
		renderObjects();
	}
	
	public void renderBackground() {
		batcher.beginBatch(Assets.gameback);
		batcher.drawSprite(cam.position.x, cam.position.y, FRUSTUM_WIDTH, FRUSTUM_HEIGHT, Assets.gamebackRegion);
		batcher.endBatch();
	}
	
	public void renderObjects() {
		GL10 gl = glGraphics.getGL();
		// Blending is on only around the items batch; the background batch drawn before it is
		// opaque.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		batcher.beginBatch(Assets.items);
		renderStriker();
		renderGoti();
		batcher.endBatch();
		
		gl.glDisable(GL10.GL_BLEND);
	}
	
	private void renderStriker() {
		if(world.striker.visible){
			// A striker in the tap state is drawn at 1.5 units across, in any other state at 1.0.
			if (world.striker.state == Striker.STRIKER_STATE_TAP) {
				batcher.drawSprite(world.striker.position.x, world.striker.position.y,
						1.5f, 1.5f, Assets.striker);
			} else {
				batcher.drawSprite(world.striker.position.x, world.striker.position.y,
						1.0f, 1.0f, Assets.striker);
			}
		}
	}
	
	private void renderGoti() {
		// Coins with visible false are skipped, and every drawn coin is 0.8 units across.
		int len = world.goti.size();
		for (int i = 0; i < len; i++) {
			Goti got = world.goti.get(i);
			if(got.visible){
				// Any type other than white or black draws the queen.
				if(got.type == Goti.GOTI_TYPE_WHITE)
					batcher.drawSprite(got.position.x, got.position.y , 0.8f, 0.8f, Assets.white);
				else if(got.type == Goti.GOTI_TYPE_BLACK)
						batcher.drawSprite(got.position.x, got.position.y , 0.8f, 0.8f, Assets.black);
						else
							batcher.drawSprite(got.position.x, got.position.y , 0.8f, 0.8f, Assets.queen);
			}
		}
	}

}
