/*
 * A pooled effect drawing beam arms from a source point in up to four directions plus an end cap
 * at the source. setup must follow Pools.obtain, since it places the beam, picks the active arms,
 * sets the vertical lengths and restarts elapsed. act advances elapsed and, after the beam
 * animation's frame count times 0.04s, removes the beam from the effect list and the stage and
 * returns it to the pool.
 */
package com.zentafen.three.game.effects.beam;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pools;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.effects.layer.Effect;
import com.zentafen.three.game.effects.layer.EffectLayer;
import com.zentafen.three.game.effects4.DrawUtils;

class Beam extends Effect {
  
  private int leftDistance;
  private int rightDistance;
  /**
   * Distances from the source to the top and bottom of the design area; they crop the vertical
   * arms.
   */
  private int topLength;
  private int bottomLength;
  private boolean rightActive;
  private boolean leftActive;
  private boolean topActive;
  private boolean bottomActive;
  
  private float elapsed;
  
  private final TextureRegion slice = new TextureRegion();

  @Override public void act (float delta) {
    super.act(delta);
    elapsed += delta;
    // Lifetime uses a fixed 0.04s per frame, independent of the animation's own frame duration.
    if (elapsed > BeamAssets.beamFrames.getKeyFrames().length * 0.04F) {
      EffectLayer.effects.remove(this);
      remove();
      Pools.free(this);
    }
  }
  
  @Override public final void drawEffect (Batch batch) {
    float originX = getX();
    float originY = getY();

    TextureRegion frame = BeamAssets.beamFrames.getKeyFrame(elapsed);
    int width = frame.getRegionWidth();
    int height = frame.getRegionHeight();
    // The frame is drawn centred on the source horizontally with its bottom edge at the source,
    // which is also the rotation origin (-xOffset, 0) for the other arms.
    float xOffset = -width / 2.0F;
    if (topActive && (topLength > 0)) {
      int draw = Math.min(topLength, height);
      // Takes the top draw rows of the frame: height 400 and topLength 150 give rows 250–400,
      // drawn 150 tall.
      slice.setRegion(frame, 0, (height - draw), width, draw);
      batch.draw(slice, (originX + xOffset), (originY), width, draw);
    }
    if (rightActive) {
      slice.setRegion(frame, 0, 0, width, height);
      // Side arms use the full frame rotated about the source, with no length cropping.
      batch.draw(slice, (originX + xOffset), (originY),
          -xOffset, 0, width, height, 1, 1, 90);
    }
    if (bottomActive & (bottomLength > 0)) {
      int draw = Math.min(bottomLength, height);
      slice.setRegion(frame, 0, (height - draw), width, draw);
      batch.draw(slice, (originX + xOffset), (originY),
          -xOffset, 0, width, draw, 1, 1, 180);
    }
    if (leftActive) {
      slice.setRegion(frame, 0, 0, width, height);
      batch.draw(slice, (originX + xOffset), (originY),
          -xOffset, 0, width, height, 1, 1, -90);
    }
    // Drops the slice's texture reference once drawing is done.
    slice.setTexture(null);
    
    TextureRegion end = BeamAssets.endFrames.getKeyFrame(elapsed);
    DrawUtils.drawRegion(batch, end, getX(), getY());
  }
  
  public final void setup (float srcX, float srcY,
                           boolean right, boolean left,
                           boolean up, boolean down) {
    setX(srcX);
    setY(srcY);
    leftDistance = Math.round(srcX);
    rightDistance = Math.round(GameConstants.designHeight - srcX);
    topLength = Math.round(GameConstants.designHeight - srcY);
    bottomLength = Math.round(srcY);
    rightActive = right;
    leftActive = left;
    topActive = up;
    bottomActive = down;
    elapsed = 0.0F;
  }
}
