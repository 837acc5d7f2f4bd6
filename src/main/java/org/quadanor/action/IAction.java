package org.quadanor.action;

import java.util.List;

/**
 * A unit of work that may own child actions run after it succeeds.
 */
public interface IAction {

    /**
     * Método responsável por executar uma ação
     */
    void execute() throws Exception;

    /**
     * Método responsável por retornar os filhos da ação
     */
    List<IAction> getChildren();

    /**
     * Método responsável informar se possui filhos na ação
     */
    boolean hasChildren();
}
