/*
 * Singleton stack of open popups, with the head as the top, shown on the Group passed to attach.
 * push adds a popup at the head, dismiss hides a popup and drops it, and closeTop pops the head
 * and calls its onBack.
 */
package com.zentafen.three.game.popup;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.zentafen.three.game.effects4.ConditionalRunner;

import java.util.LinkedList;

public final class PopupManager {
    private static PopupManager instance;
    public LinkedList<BasePopup> stack = new LinkedList<>();
    private Group stage;

    public static PopupManager attach(Group stage) {
        if (instance == null) instance = new PopupManager();
        // A different stage drops every tracked popup at once. On the first attach the stack is
        // still empty, because push tracks nothing without a stage.
        ConditionalRunner.runIf(instance.stage != stage, PopupManager::clearInstance);
        instance.stage = stage;
        return instance;
    }

    private static void clearInstance() {
        instance.removeAll();
    }

    public static PopupManager getInstance() {
        if (instance == null) {
            instance = new PopupManager();
        }
        return instance;
    }

    public final void push(BasePopup popup) {
        if (stage != null) {
            stack.addFirst(popup);
            stage.addActor(popup);
            popup.show();
        }
    }

    public final boolean dismiss(BasePopup popup) {
        popup.hide();
        // hide runs even when the popup is no longer in the stack, as after closeTop has popped
        // it; the result is then false.
        return stack.remove(popup);
    }

    public final void removeAll() {
        while (stack.peekFirst() != null) {
            // Removes actors immediately, skipping hide's animation and its spendMoves step.
            stack.pop().remove();
        }
    }

    public final boolean closeTop() {
        if (stack.peekFirst() != null) {
            stack.pop().onBack();
            return true;
        }
        return false;
    }
}
