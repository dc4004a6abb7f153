/*
 * Builds a tutorial banner from its definition: an image scaled to two thirds of the defined
 * scale, with text centred on it. For continue banners the text is raised towards the top, and a
 * button below it closes the tutorial.
 */
package com.zentafen.three.game.ui.goals;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.zentafen.three.game.screens.GamePlayScreen;
import com.zentafen.three.game.tutorial.TutorialBannerDef;
import com.zentafen.three.game.component.GameComponent;
import com.zentafen.three.game.hud2.ClickableButton;
import com.zentafen.three.game.hud2.ColoredLabel;
import com.zentafen.three.game.hud2.ScaledImage;

public final class TutorialBanner extends GameComponent {

  public TutorialBanner(TutorialBannerDef bannerDef) {
    super();

    GameComponent bannerIcon = new ScaledImage("in_game_tutorial", bannerDef.region, bannerDef.scale * 0.6667f, -1);
    GameComponent bannerText = new ColoredLabel(bannerDef.text, "TutorialBannerComp", Color.valueOf("913802"), Align.center);

    if (!bannerDef.isContinue) {
      bannerText.setPosition(bannerIcon.getX(Align.center) + 3, bannerIcon.getY(Align.center), Align.center);
    }
    else {
      // Subtracting -10 puts the text's centre 10 units above the point one text height below the
      // image top.
      bannerText.setPosition(bannerIcon.getX(Align.center) + 3, bannerIcon.getY(Align.top) - bannerText.getHeight() - -10, Align.center);
    }

    bannerText.setOrigin(Align.center);
    // Text wider than the image less 10 is shrunk about its centre to fit: a text width of 580 on
    // a 300-wide image scales by 290/580 = 0.5.
    if (bannerText.getWidth() > bannerIcon.getWidth() - 10) {
      bannerText.setScale((bannerIcon.getWidth() - 10) / bannerText.getWidth());
    }
    addActor(bannerIcon);

    addActor(bannerText);

    setSize(bannerIcon.getWidth(), bannerIcon.getHeight());

    if (bannerDef.isContinue) {
      Runnable listener = () -> onContinue ();
      GameComponent continueButton = new ClickableButton("in_game_tutorial", "continue_btn", listener);
      continueButton.setOrigin(Align.center);
      continueButton.setScale(0.8f);
      continueButton.setPosition(bannerIcon.getX(Align.center) - continueButton.getX(Align.center), 30);
      addActor(continueButton);
    }
  }

  private static void onContinue () {
    GamePlayScreen.getInstance().getTutorial().clear();
    GamePlayScreen.getInstance().getTutorial().fadeOut(.4f);
  }
}
