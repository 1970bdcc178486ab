/*
 * Draws a World through a 24x40 camera. The board background gets its own batch; then the striker
 * and each visible goti are drawn from the items texture with alpha blending. The World is read at
 * render time, so the picture follows its current state.
 */
package com.ralvavio.carromalltime;

import com.ralvavio.framework.gl.Camera2D;
import com.ralvavio.framework.gl.SpriteBatcher;
import com.ralvavio.framework.impl.GLGraphics;

import javax.microedition.khronos.opengles.GL10;

public class WorldRenderer {
	static final float FRUSTUM_WIDTH = 24;
	static final float FRUSTUM_HEIGHT = 40;
	GLGraphics glGraphics;
	World world;
	Camera2D cam;
	SpriteBatcher batcher;
	
	public WorldRenderer(GLGraphics glGraphics,SpriteBatcher batcher, World world){
		this.glGraphics = glGraphics;
		this.world = world;
		cam = new Camera2D(glGraphics,FRUSTUM_WIDTH, FRUSTUM_HEIGHT);
		this.batcher = batcher;
	}
	
	public void render(){
		// The camera is applied first so that the world units used below map onto the screen.
		cam.setViewportAndMatrices();
		renderBackground();
		renderObjects();
	}
	
	public void renderBackground() {
		batcher.beginBatch(Assets.gameback);
		// Sized to the full frustum and centred on the camera, the board fills the view wherever
		// the camera sits.
		batcher.drawSprite(cam.position.x, cam.position.y, FRUSTUM_WIDTH, FRUSTUM_HEIGHT, Assets.gamebackRegion);
		batcher.endBatch();
	}
	
	public void renderObjects() {
		GL10 gl = glGraphics.getGL();
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		batcher.beginBatch(Assets.items);
		// The striker is drawn before the goti in the same batch, so a goti overlapping it is
		// painted on top.
		renderStriker();
		renderGoti();
		batcher.endBatch();
		
		gl.glDisable(GL10.GL_BLEND);
	}
	
	private void renderStriker() {
		if(world.striker.visible){
			if (world.striker.state == Striker.STRIKER_STATE_TAP) {
				// In the tap state the striker is drawn 1.5 units wide; in every other state it is
				// drawn at 1.0, twice STRIKER_RADIUS.
				batcher.drawSprite(world.striker.position.x, world.striker.position.y,
						1.5f, 1.5f, Assets.striker);
			} else {
				batcher.drawSprite(world.striker.position.x, world.striker.position.y,
						1.0f, 1.0f, Assets.striker);
			}
		}
	}
	
	private void renderGoti() {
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
