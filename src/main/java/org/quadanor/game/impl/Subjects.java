package org.quadanor.game.impl;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.quadanor.game.ISubjects;

public class Subjects<T> implements ISubjects<T> {

    /**
     * This initial list is always replaced by the constructor's argument.
     */
    private List<T> subjects = new LinkedList<T>();

    public Subjects(List<T> subjects) {
        initialize(subjects);
    }

    private void initialize(List<T> subjects) {
        // The caller's list is stored as is, so shuffling here reorders it, and later outside
        // changes show up here too.
        setSubjects(subjects);
        shuffle();
    }

    protected void shuffle() {
        // Throws if the list is unmodifiable or null.
        Collections.shuffle(subjects);
    }

    @Override
    public List<T> getSubjects() {
        return subjects;
    }

    private void setSubjects(List<T> subjects) {
        this.subjects = subjects;
    }

    @Override
    public T getSubject(int index) {
        // Throws IndexOutOfBoundsException for a bad index.
        return subjects.get(index);
    }
}
