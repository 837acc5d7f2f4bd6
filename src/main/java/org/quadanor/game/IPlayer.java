package org.quadanor.game;

/**
 * A player identified only by a string id.
 */
public interface IPlayer {

    void setId(String id);

    String getId();
}
