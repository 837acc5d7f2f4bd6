package org.quadanor.game.impl;

import org.quadanor.game.IPlayer;

/**
 * Holds only an id, which setId may replace after construction.
 */
public class Player implements IPlayer {

    private String id;

    public Player(String id) {
        this.id = id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }
}
