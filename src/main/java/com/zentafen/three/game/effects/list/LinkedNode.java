package com.zentafen.three.game.effects.list;

import com.badlogic.gdx.utils.w;

public abstract class LinkedNode implements w.a_2 {
    public LinkedNode prev;
    public LinkedNode next;

    @Override
    public void a() {
        prev = next = null;
    }

}
