/*
 * Fires the special effect of a gem once its swap action runs. setup stores colour, piece type and
 * the matched set, and takes one reference on the gem. run releases that reference on the actor,
 * and one on other when set, which setup does not take. It then dispatches on the actor's type.
 * Types 1, 2 and 3 hand the matched set to their effect; types 4, 8, 9, 18, 19 and 20 return it to
 * SetPool first. Any other type starts no effect, and its set is neither passed on nor released.
 */
package com.zentafen.three.game.stage.action;

import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.effects.attract.AttractLauncher;
import com.zentafen.three.game.effects.beam.BeamLauncher;
import com.zentafen.three.game.effects3.Effects;
import com.zentafen.three.game.effects.clock.ClockSpawner;
import com.zentafen.three.game.effects.bonus3.ComboBonusHandler;
import com.zentafen.three.game.effects.spawn.EffectSpawner;
import com.zentafen.three.game.effects.special.SpecialBonusHandler;
import com.zentafen.three.game.board.gem.Gem;
import com.zentafen.three.game.board.gem.GemTypes;
import com.zentafen.three.game.board2.Board;
import com.zentafen.three.game.board3.SetPool;

import java.util.HashSet;

public class SwapAction extends OnceAction {

	// second gem; when null, colorIndex and pieceType are used instead
	public Gem other;

	private int colorIndex;

	private int pieceType;

	// gems handed to the effect; may be null
	private HashSet<Gem> matched;


	@Override
	public final void run() {

		// Releases one reference that setup did not take on other.
		if (other != null) {
			other.removeRef();
		}

		((Gem) actor).removeRef();

		// The branches differ only in type 4: with other the chain runs between both gems,
		// otherwise for colorIndex and pieceType.
		if (other != null) {
			Gem gem = (Gem) actor;
			Gem swapGem = other;

			// Types not listed in the cases fall through silently, leaving matched untouched.
			switch (gem.getType()) {
				case 1:
					BeamLauncher.fireFromGem(gem, matched);
					break;
				case 2:
				case 3:
					EffectSpawner.spawnForPiece(gem, matched);
					break;
				case 4:
					// The effect here does not receive the set, so a non-null set goes back to the
					// pool before the chain starts.
					if (matched != null) {SetPool.releaseSet(matched);}
					// Runs the chain between the two swapped gems; the third argument is false.
					Effects.launchChain(gem, swapGem, false);
					break;
				case 8:
					if (matched != null) {SetPool.releaseSet(matched);}
					ClockSpawner.spawnClock(gem);
					break;
				case 18:
					if (matched != null) {SetPool.releaseSet(matched);}
					ComboBonusHandler.advanceBonus(gem);
					break;
				case 19:
					if (matched != null) {SetPool.releaseSet(matched);}
					ComboBonusHandler.finishBonus(gem);
					break;
				case 20:
					if (matched != null) {SetPool.releaseSet(matched);}
					SpecialBonusHandler.advanceSpecialBonus(gem);
					break;
				case 9:
					if (matched != null) {SetPool.releaseSet(matched);}
					AttractLauncher.launch(gem);
					break;
			}
		} else {
			Gem gem = (Gem) actor;

			switch (gem.getType()) {
				case 1:
					BeamLauncher.fireFromGem(gem, matched);
					break;
				case 2:
				case 3:
					EffectSpawner.spawnForPiece(gem, matched);
					break;
				case 4:
					if (matched != null) {SetPool.releaseSet(matched);}
					// Uses the colour and piece type stored by setup in place of a second gem.
					Effects.launchAt(gem, colorIndex, pieceType);
					break;
				case 8:
					if (matched != null) {SetPool.releaseSet(matched);}
					ClockSpawner.spawnClock(gem);
					break;
				case 18:
					if (matched != null) {SetPool.releaseSet(matched);}
					ComboBonusHandler.advanceBonus(gem);
					break;
				case 19:
					if (matched != null) {SetPool.releaseSet(matched);}
					ComboBonusHandler.finishBonus(gem);
					break;
				case 20:
					if (matched != null) {SetPool.releaseSet(matched);}
					SpecialBonusHandler.advanceSpecialBonus(gem);
					break;
				case 9:
					if (matched != null) {SetPool.releaseSet(matched);}
					AttractLauncher.launch(gem);
					break;
			}
		}
	}

	public final void setup(Gem gem, int colorIndex, int pieceType, HashSet<Gem> matches) {
		this.colorIndex = colorIndex;
		this.pieceType = pieceType;
		this.matched = matches;

		// The gem centre is mapped to a column and row; the bounds check comes before cellAt, so a
		// gem off the grid schedules nothing.
		int matchedCol = Board.xToColumn(gem.getCenterX());
		int matchedRow = Board.yToRow(gem.getCenterY());

		// Only type 2 gems schedule the dark dim shade on the cell under them.
		if (Board.isInBounds(matchedCol, matchedRow) && gem.getType() == 2) {
			gem.getBoard().cellAt(matchedCol, matchedRow).scheduleFlagged(GameConstants.dimShadeDark, false);
		}

		// run releases one reference on the actor, so the counts pair up when this action is
		// attached to this same gem.
		gem.addRef();

		// Locked gem types have flag 32 cleared as they are set up.
		if (GemTypes.isLockedType(gem)) {
			gem.clearFlag(32);
		}
	}

	@Override
	public final void reset() {
		super.reset();

		// other, colorIndex and pieceType are reset here; matched is not.
		other = null;
		// super.reset also calls restart, so done is cleared for reuse; setup always overwrites
		// matched.
		colorIndex = pieceType = 0;
	}
}
