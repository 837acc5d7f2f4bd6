package org.quadanor.game;

import java.util.List;

/**
 * Indexed access to an ordered list of subjects.
 */
public interface ISubjects<T> {

    T getSubject(int index);

    List<T> getSubjects();
}
