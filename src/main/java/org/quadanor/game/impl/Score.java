package org.quadanor.game.impl;

import org.quadanor.game.IScore;

public class Score<T> implements IScore<T> {

    private long value;
    private Player player;

    public Score() {
        this(0);
    }

    public Score(long value) {
        this(value, new Player(""));
    }

    /**
     * The player passed in may be null; getPlayer then returns null.
     */
    public Score(long value, Player player) {
        this.value = value;
        this.player = player;
    }

    @Override
    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    @Override
    public final void updateValue(long value) {
        // final, so subclasses can change setValue but not the rule that updates add to the
        // current value.
        setValue(getValue() + value);
    }

    @Override
    public Player getPlayer() {
        return player;
    }

    @Override
    public int compareTo(T another) {
        if (another instanceof IScore<?>) {
            IScore<?> anotherScore = (IScore<?>) another;
            // Higher values sort first; equal values are ties.
            return Long.compare(anotherScore.getValue(), getValue());
        }
        // Any argument that is not a score compares as equal.
        return 0;
    }
}
