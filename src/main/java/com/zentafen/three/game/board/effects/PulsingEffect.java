/*
 * Draws two additive glow layers that fade, scale and turn over time behind a gem, then the
 * primary sprite centred in the cell at the gem's size. Subclasses set primary in load after
 * calling super.load, which fetches the two glow regions. reset clears all three regions and the
 * timer, so a pooled instance starts its pulse from zero.
 */
package com.zentafen.three.game.board.effects;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.effects4.DrawUtils;

public abstract class PulsingEffect extends AbstractEffect {
    protected TextureRegion primary;
    protected TextureRegion glowA;
    protected TextureRegion glowB;
    protected float time;

    @Override
    public final void draw(Batch batch) {
        time += com.badlogic.gdx.Gdx.graphics.getDeltaTime();

        // sqrt(sin + 1) * 0.5 runs from 0 to about 0.707; for example, at sin 1 it is sqrt(2) *
        // 0.5.
        float pulseA = (float) (Math.sqrt(MathUtils.sin(time * 2.0F) + 1.0F) * 0.5);
        float swayA = MathUtils.sin(time * 1.5F);
        float pulseB = (float) (Math.sqrt(MathUtils.cos(time * 2.5F) + 1.0F) * 0.5);
        float swayB = MathUtils.cos(time * 2.5F);

        // Saved so the batch colour from before this draw is put back after the alpha changes
        // below.
        float packedColor = batch.getPackedColor();
        // additive blending for the glow layers
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);

        // glowA's alpha factor runs from 0.5 to about 0.78, and its scale from 0.75 to 1.25 as
        // swayA goes from -1 to 1.
        batch.setColor(batch.getColor().r, batch.getColor().g, batch.getColor().b, batch.getColor().a * (0.5F + 0.4F * pulseA));
        DrawUtils.drawActorScaled(batch, gem, glowA, -5.5F, -23.0F, 71.0F, 106.0F, 0.75F + 0.5F * ((swayA + 1.0F) * 0.5F), time * -43.0F);

        // getColor already holds the alpha set for glowA, so glowB's alpha is the starting alpha
        // times both factors, with glowB's own factor running from 0.4 to about 0.75.
        batch.setColor(batch.getColor().r, batch.getColor().g, batch.getColor().b, batch.getColor().a * (0.4F + 0.5F * pulseB));
        DrawUtils.drawActorScaled(batch, gem, glowB, -23.0F, -5.5F, 106.0F, 71.0F, 0.75F + 0.5F * ((swayB + 1.0F) * 0.5F), time * 32.0F);

        // Normal blending must be back before the primary sprite and later draws.
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        batch.setPackedColor(packedColor);

        // Centres primary in the cell on both axes; for example, a 50-unit gem in a 60-unit cell
        // gets offsets of 5.
        float x = (GameConstants.cellSize - gem.getWidth()) / 2.0F;
        float y = (GameConstants.cellSize - gem.getHeight()) / 2.0F;
        drawRegion(batch, primary, x, y, gem.getWidth(), gem.getHeight());
    }

    @Override
    public final void reset() {
        super.reset();
        primary = null;
        glowA = null;
        glowB = null;
        time = 0.0F;
    }

    @Override
    public void load() {
        TextureAtlas atlas = MatchThreeGame.getInstance().assets.loadAtlas("in_game");
        glowA = atlas.findRegion("fx1");
        glowB = atlas.findRegion("fx2");
    }
}
