package org.quadanor.game;

/**
 * Orders scores by value and keeps the player they belong to.
 */
public interface IScore<T> extends Comparable<T> {

    long getValue();

    /**
     * Adds value to the current score instead of replacing it.
     */
    void updateValue(long value);

    IPlayer getPlayer();
}
