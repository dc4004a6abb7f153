/*
 * Presents a goals panel in the screen centre, then flies it shrinking and fading to the targets
 * slot of the upper HUD panel. It then removes itself, calls the listener with bannerId and plays
 * a sound. show runs the timed version, and a click before the fly-out starts cancels it and runs
 * a faster one. The animating flag blocks clicks once a fly-out has begun, and remove and
 * clearActions both reset it.
 */
package com.zentafen.three.game.banner;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.math.Interpolation;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.assets.SoundManager;
import com.zentafen.three.game.component.ComponentGroup;
import com.zentafen.three.game.component.GameComponent;
import com.zentafen.three.game.ui.goals.GoalsPanel;
import com.zentafen.three.game.hud.HudFramePanel;
import com.zentafen.three.game.hud2.GameHud;
import com.zentafen.three.game.screens.GamePlayScreen;

/**
 * Banner that shows a {@link GoalsPanel} in the centre of the screen, then
 * shrinks it toward its slot in the upper HUD panel and calls the
 * {@link BannerHub.BannerListener}. Tapping it skips straight to the shrink.
 */
public final class SlideBanner extends GameComponent {

	private com.zentafen.three.game.component.GameComponent content;
	private BannerHub.BannerListener listener;
	private int bannerId;

	private float targetX, targetY;   // target position for slide-out animation (Actor coords)

	private boolean animating;        // track if we're in slide-out animation

	public SlideBanner() {
		content = new GoalsPanel();
		setSize(content.getWidth(), content.getHeight());
		// Origin 1 is the centre alignment, so scaling shrinks and grows around the panel's
		// middle.
		setOrigin(1);
		// The banner stays transparent and hidden until show.
		setColor(1, 1, 1, 0);
		setVisible(false);
		addActor(content);
		// The target is computed once here from the current HUD layout, so the upper panel and its
		// targets child must already exist among the game logic's children, and later HUD moves
		// are not followed.
		GameHud hudFrame = (GameHud) ((ComponentGroup) GamePlayScreen.getInstance().getGameLogic()).getChild(HudFramePanel.upperPanelKey);
		// Subtracting half the panel size means the moveTo, which sets the lower-left corner, puts
		// the centre-scaled panel's middle on the targets child's position.
		targetX = hudFrame.getX() + hudFrame.getChild(GameHud.targetsKey).getX() - content.getWidth() / 2;
		targetY = hudFrame.getY() + hudFrame.getChild(GameHud.targetsKey).getY() - content.getHeight() / 2;

		addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
			@Override
			public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y)
			{
				// The flag is false during the entry and the hold, so clicks work then; once a
				// fly-out runs, clicks are ignored.
				if (!animating) {
					clearActions();
					// Set after clearActions, which resets it.
					animating = true;

					// This faster exit moves and shrinks to zero in 0.2 s, fading only in its last
					// 0.1 s.
					addAction(Actions.sequence(
							Actions.parallel(
									Actions.delay(0.1f, Actions.alpha(0, 0.1f, null)),
									Actions.moveTo(targetX, targetY, 0.2f, Interpolation.sineIn),
									Actions.scaleTo(0, 0, 0.2f, Interpolation.sineIn),
									Actions.delay(0.1f)
							),
							Actions.run(() -> {
								finish();
							})
					));
				}
			}

			private void finish()
			{
				// This matches dismiss: it removes first so the listener sees the banner detached,
				// and the flag is reset last.
				remove();
				clearActions();
				listener.onBannerFinished(bannerId);
				SoundManager.playSound(33);
				animating = false;
			}
		});
	}

	public final void show(int bannerId, BannerHub.BannerListener listener) {
		this.listener  = listener;
		this.bannerId  = bannerId;
		setVisible(true);
		setColor(1, 1, 1, 0);

		setScale(0.8f);
		content.show();

		// Alignment 1 positions the banner by its centre at the middle of design space.
		setPosition(GameConstants.designWidth / 2, GameConstants.designHeight / 2, 1);
		setOrigin(1);

		SlideBanner self = this;
		// The timeline is a 0.4 s wait, then a swingOut from 0.8 to full scale over 0.4 s and a
		// 1.3 s hold, so the fly-out starts at 2.1 s and ends at 2.45 s.
		addAction(Actions.sequence(
				Actions.delay(0.4f),
				Actions.parallel(
					Actions.alpha(1f, 0.2f, null),
					Actions.scaleTo(1f, 1f, 0.4f, Interpolation.swingOut)
					),
				Actions.delay(1.3f),
				Actions.run(() -> self.markDismissing()),
				Actions.parallel(
					Actions.delay(0.2f, Actions.alpha(0, 0.15f, null)),
					Actions.moveTo(targetX, targetY, 0.35f, Interpolation.sineIn),
					Actions.scaleTo(0.4f, 0.4f, 0.35f, Interpolation.sineIn)
					),
					Actions.run(() -> self.dismiss(listener, bannerId))
			));
	}

	/**
	 * Called as the timed fly-out begins, so a click can no longer start a second exit.
	 */
	private void markDismissing()
	{
		animating = true;
	}

	private void dismiss(BannerHub.BannerListener listener, int bannerId)
	{
		remove();
		clearActions();
		listener.onBannerFinished(bannerId);
		SoundManager.playSound(33);
		animating = false;
	}

	/**
	 * Resetting the flag here lets a banner removed from outside, as BannerHub.clearAll does,
	 * accept clicks on its next show.
	 */
	@Override
	public final boolean remove() {
		animating = false;
		return super.remove();
	}

	/**
	 * clearActions also resets the flag, because clearAll clears actions before removing.
	 */
	@Override
	public final void clearActions() {
		animating = false;
		super.clearActions();
	}
}
