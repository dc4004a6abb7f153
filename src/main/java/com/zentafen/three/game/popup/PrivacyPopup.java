/*
 * Framed privacy popup with a message, an accept button and two link labels. Accept records the
 * minimum age and dismisses the popup. Each link opens its page in the platform browser and logs
 * the stored user age to two analytics calls. onShown logs a first-show or show-again event,
 * depending on whether an age is already stored.
 */
package com.zentafen.three.game.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.screen.effects.ButtonHelper;
import com.zentafen.three.game.hud2.ClickableButton;

import java.util.HashMap;

public class PrivacyPopup extends FramedPopup {

    public static float topPadding = 70;
    public static float popupHeight = 200f;
    /**
     * Derived once when the class initialises: buttonY 110, textY 80, linkY 240 and footerY 280.
     * Changing topPadding later does not move them.
     */
    public static float buttonY = topPadding + 40;
    public static float textY = topPadding + 10;
    public static float linkY = textY + 160;
    public static float footerY = linkY + 40;

    /**
     * Parsed once from a hex string and shared by the message label.
     */
    public static final Color textColor = Color.valueOf("883a0a");

    public PrivacyPopup() {
        super("small_popup", "Privacy");
        build(panel);
    }

    @Override
    public final void build(Group root) {
        super.build(root);
        final PrivacyPopup self = this;
        final ClickableButton playButton = new ClickableButton(defaultFolder, "accept_btn", self::restoreLevel);

        // Alignment 1 is libGDX Align.center, so the button's middle sits on the root's horizontal
        // centre, 12 units above its bottom.
        playButton.setX(root.getWidth() / 2, 1);
        playButton.setY(12);

        root.addActor(playButton);

        final Label priv = MatchThreeGame.createLabel(
                "To play this game you must accept\n" +
                "our Terms of Service\n" +
                "Please also read our Privacy\n" +
                "Notice, as it explains how\n" +
                "your data is processed along with\n" +
                "your rights over that data",
                "universal_20",
                textColor);
        // Layout runs before the width and height are read for centring.
        priv.layout();
        // Centred with a 4-unit shift, its top edge textY below the root's top.
        priv.setPosition(root.getWidth() / 2 - priv.getWidth() / 2 + 4, root.getHeight() - priv.getHeight() - textY);
        root.addActor(priv);

        final Label termsText = MatchThreeGame.createLabel("Terms Of Service", "universal_23", Color.valueOf("0f4773"));
        final Group contTerms = new Group();
        contTerms.addActor(termsText);
        // The wrapper group is sized to its label so its own bounds match the text it wraps.
        contTerms.setSize(termsText.getWidth(), termsText.getHeight());
        // Terms sits 95 units left of centre and Privacy 103 units right. Both top edges are linkY
        // below the root's top.
        contTerms.setPosition(
                root.getWidth() / 2 - contTerms.getWidth() / 2 - 95,
                root.getHeight() - contTerms.getHeight() - linkY);

        root.addActor(contTerms);
        ButtonHelper.addClickAction(contTerms, PrivacyPopup::showAdThenRestart);

        final Label privacyText = MatchThreeGame.createLabel("Privacy Policy", "universal_23", Color.valueOf("0f4773"));
        final Group contPrivacy = new Group();
        contPrivacy.addActor(privacyText);
        contPrivacy.setSize(privacyText.getWidth(), privacyText.getHeight());
        contPrivacy.setPosition(
                root.getWidth() / 2 - contPrivacy.getWidth() / 2 + 103,
                root.getHeight() - privacyText.getHeight() - linkY);

        root.addActor(contPrivacy);
        ButtonHelper.addClickAction(contPrivacy, PrivacyPopup::onHideDone);
    }

    private void restoreLevel() {
        // The age is stored before dismissing.
        MatchThreeGame.getProgress().setMinimumAge();
        PopupManager.getInstance().dismiss(this);
    }

    private static void showAdThenRestart() {
        // Opens the terms page through libGDX's platform network interface, then logs the click.
        Gdx.net.openURI("https://legal.game.example/terms.html");

        // Reloaded on every click, so the logs carry whatever age is stored at that moment.
        int userAge = MatchThreeGame.getProgress().loadUserAge();

        MatchThreeGame.getInstance().logEvent("entrance_popup", "terms", String.valueOf(userAge));
        final HashMap<String, String> map = new HashMap<>();
        map.put("age", String.valueOf(userAge));
        MatchThreeGame.getInstance().logFirebaseEvent("entrance_popup_terms", map);
    }

    private static void onHideDone() {
        // Same flow as the terms link, but with the privacy page and privacy event names.
        Gdx.net.openURI("https://legal.game.example/privacy.html");

        int userAge = MatchThreeGame.getProgress().loadUserAge();

        MatchThreeGame.getInstance().logEvent("entrance_popup", "privacy", String.valueOf(userAge));
        final HashMap<String, String> map = new HashMap<>();
        map.put("age", String.valueOf(userAge));
        MatchThreeGame.getInstance().logFirebaseEvent("entrance_popup_privacy", map);
    }

    @Override
    public final void onShown() {
        // An age other than -1 counts as already stored, so the show-again events are logged.
        // Otherwise the first-show events are logged.
        boolean show = MatchThreeGame.getProgress().loadUserAge() != -1;

        if (show) {
            MatchThreeGame.getInstance().logEvent("entrance_popup_again", "show", "new");
            MatchThreeGame.getInstance().logFirebaseEvent("entrance_popup_show_again", null);
        } else {
            MatchThreeGame.getInstance().logEvent("entrance_popup", "show", "new");
            MatchThreeGame.getInstance().logFirebaseEvent("entrance_popup_show", null);
        }
    }
}
