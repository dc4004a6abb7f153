/*
 * Starts hyper-collect effects by taking a pooled HyperCollectAction, setting it up from a source
 * gem and attaching it to the source's board. The static fields are shared by every action and
 * trail: a particle pool, a map from each live action to its queue of moving gems, and six paths
 * picked at random.
 */
package com.zentafen.three.game.effects3;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.ReflectionPool;
import com.zentafen.three.game.assets.SoundManager;
import com.zentafen.three.game.board.gem.Gem;
import com.zentafen.three.game.effects4.BezierCurve;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public final class Effects {

    /**
     * ReflectionPool starting at 1024 and keeping at most 1024 free particles; ParticleBurst
     * obtains from it and frees back into it.
     */
    public static Pool<Particle> pool = new ReflectionPool<>(Particle.class, 1024, 1024);
    public static Map<HyperCollectAction, LinkedList<Gem>> waitingByAction = new HashMap<>();

    public static BezierCurve[] curves = {
        BezierCurve.quadraticCurve(35.32f, 64.17f, 83.49f),
        BezierCurve.quadraticCurve(52.26f, 9.71f, 121.04f),
        BezierCurve.quadraticCurve(84.53f, -132.21f, 267.88f),
        BezierCurve.cubicCurve(135.0f, 129.0f, 187.31f, -135.46f, 325.0f),
        BezierCurve.cubicCurve(199.86f, -52.03f, 217.12f, 73.39f, 332.21f),
        BezierCurve.cubicCurve(186.71f, -195.04f, 202.98f, 234.66f, 429.28f),
    };

    /**
     * Each entry equals the last argument of the curve at the same index, and HyperCollectAction
     * divides trail distance by it to get the path scale, so both arrays must keep the same length
     * and order.
     */
    public static float[] lengths = {
        83.49f,
        121.04f,
        267.88f,
        325.0f,
        332.21f,
        429.28f,
    };

    public static void launchChain(Gem source, Gem target, final boolean fullChain) {
        final HyperCollectAction action = Actions.action(HyperCollectAction.class);
        action.target = target;
        // A releasing or dead target is left alone; otherwise it is reset and given a ref that
        // collectPiece removes.
        action.targetReady = !target.isReleasing() && !target.isDead();
        if (action.targetReady) {
            target.resetState();
            target.addRef();
        }
        action.setup(source, target.getColorIndex(), target.getType(), fullChain);
        source.getBoard().addAction(action);
        SoundManager.playSound(55);
    }

    public static void launchAt(Gem source, int colorIndex, final int pieceType) {
        final HyperCollectAction action = Actions.action(HyperCollectAction.class);
        action.setup(source, colorIndex, pieceType, false);
        source.getBoard().addAction(action);
        SoundManager.playSound(55);
    }
}
